package com.fenmezo.platform;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Message;

import com.sylenor.enums.EnumForTimers;
import com.kn.jni.KN_LOCATION_TRIGGER_IDS;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.geofence.GeoFenceManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.dataholder.LocationInfo;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationPlugin {
    public static LocationData latestGlobalLocation;
    public GeoFenceLocationData fenceLocation;
    public GeoFenceLocationData geoFenceFallbackData;
    public LocationManager locationManager = null;
    public boolean gpsCallbackReceived = false;
    public final boolean mIsGeoFenceEnabled;
    public String networkLatitudeText;
    public long gpsFixTime;
    public double publishedLatitude;
    public double publishedLongitude;
    public double gpsLatitude;
    public double gpsLongitude;
    public String gpsLatText;
    public long networkFixTime;
    public final String MCDE_END_POINT;
    public final String MCDE_SESSION_ID;
    public boolean mGeoFenceCacheFound;
    public float accuracy;
    public float networkVerticalAccuracy;
    public float mAccuracyThreshold;
    public String cellId;
    public String cellLabel;
    public String fusedStatus;
    public String lastStatus;
    public String cellStatus;
    public String networkType;
    public String bluetoothStatus;
    public String wifiStatus;
    public String altitudeText;
    public String accuracyText;
    public long fixTimestamp;
    public String verticalAccuracyText;
    public String distanceDiffText;
    public String bearingText;
    public String speedText;
    public String velocityText;
    public String lastFixTimeText;
    public int mGpsAccuracy;
    public int mNetworkAccuracy;
    public int mAccuracyLimit;
    public LocationData latestInstanceLocation;
    public LocationData gpsLocationData;
    public LocationData stagedLocation;
    public LocationListener gpsFallbackListener;
    public LocationListener networkFallbackListener;
    public LocationListener gpsListener;
    public final LocationListener networkListener;
    public final GeoFenceLocationData geoFenceListenerData;
    public enumLocationInstance locationInstance;

    public final void processFallbackLocation(Location loc, String locProvider) {
        try {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "processFallbackLocationUpdate LocationUpdate rawLocation " + loc + " for instance " + locationInstance);
            LocationData rawFallbackLocationData = LocationData.Companion.fromLocation(loc, locProvider);
            // The cast truncates, so 12.9 m counts as 12. Lower means better, because accuracy is
            // a radius in metres.
            int rawFallbackAccuracy = (int) rawFallbackLocationData.getAccuracy();
            boolean locSendCDE = isReportingInstance(locationInstance);
            // The static, process-wide latest fix is replaced by every fallback fix, before and
            // regardless of either accuracy check.
            latestGlobalLocation = rawFallbackLocationData.copy();
            // Any provider other than "gps" is measured against the network accuracy, so a "fused"
            // or "passive" fix competes with network fixes.
            int currentProviderAccuracy = "gps".equals(locProvider) ? mGpsAccuracy : mNetworkAccuracy;

            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "processFallbackLocationUpdate: latestFwGlobalLoc " + latestGlobalLocation + " accuracyLimit " + mAccuracyLimit + " fallbackProvider " + locProvider);

            if (rawFallbackAccuracy <= currentProviderAccuracy) {
                latestInstanceLocation = rawFallbackLocationData.withSendToCde(locSendCDE);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Updated latestFwLocPerInstance new location from Fallback " + latestInstanceLocation + " locationInstance " + locationInstance);
            }

            // Staging uses a second, separate bar. With mGpsAccuracy 20 and mAccuracyLimit 15, a
            // GPS fix of 12.7 m casts to 12 and passes both checks. It then tightens mGpsAccuracy
            // to 12, so later GPS fixes must be 12 m or better to replace latestInstanceLocation.
            if (rawFallbackAccuracy <= mAccuracyLimit) {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Fallback success: New accuracy (" + rawFallbackAccuracy + ") is better than accuracyLimit (" + mAccuracyLimit + ").");

                if ("gps".equals(locProvider)) {
                    mGpsAccuracy = rawFallbackAccuracy;
                } else {
                    mNetworkAccuracy = rawFallbackAccuracy;
                }

                // The staged copy is taken from latestInstanceLocation, so it holds this fix only
                // when the check above also passed. Otherwise it is the earlier instance fix. If
                // no instance fix exists yet, this throws and the catch below drops the update.
                stagedLocation = latestInstanceLocation.copy();
                cacheLocationData(stagedLocation, locSendCDE);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Accepted and staged new location from Fallback " + stagedLocation + " locationInstance " + locationInstance);
                LocationReporting.LocationReportingHelper.getInstance().onLocationStaged(locationInstance, true);
            } else {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Rejected not staged new location from  Fallback " + latestInstanceLocation + " locationInstance " + locationInstance);
            }
        } catch (Exception e) {
            Logger.logIfN1Enabled("com.fenmezo.platform.LocationPlugin", "Error in processFallbackLocationUpdate", e);
            e.printStackTrace();
        }
    }

    public void sendLocToCdeIfValid(LocationData LocationRecived, int newLocAccuraccy, enumLocationInstance locationInstance, String processTrig) {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "sendLocToCDEIfValid: " + LocationRecived + " newAccuracy " + newLocAccuraccy + " locationInstance " + locationInstance + " reason " + processTrig + " QueuedLocForCDE " + stagedLocation);

        // Dispatch uses the instance parameter, not the field. Each handled instance returns, and
        // instances with no branch (for example ODL or APIAGENT) only reach the final log.
        if (locationInstance == enumLocationInstance.INSTANCE_GEOLOCATION) {
            publishLocationInfo(false);
            return;
        }

        if (locationInstance == enumLocationInstance.INSTANCE_EMERGENCY) {
            // The alert is sent on its own thread so this caller is not blocked. Its failures are
            // logged there and never reach this method.
            new Thread(() -> {
                try {
                    EmrgCallsManager.EmrgCallsManagerHelper.getInstance().sendEmergencyAlert2(null);
                } catch (Exception e) {
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "SEND_EMR_UPDATE_ALERT Exception: " + e.getMessage());
                }
            }, "Thread-sendEmrgUpdateAlert").start();
            return;
        }

        if (locationInstance == enumLocationInstance.INSTANCE_USER_CHECK) {
            UserCheckManager.getInstance().sendUserCheckInfo(null, buildCheckInfoJson(), true);
            return;
        }

        if (locationInstance == enumLocationInstance.INSTANCE_STATUS_MESSAGE) {
            StatusMessageManager.getInstance().onLocationChanged2(new LocationInfo(LocationRecived));
            return;
        }

        // No action for this instance; returning early keeps it out of the fallthrough log.
        if (locationInstance == enumLocationInstance.INSTANCE_CELLTOWERANDLOCATION) {
            return;
        }

        if (locationInstance == enumLocationInstance.INSTANCE_LOCATION_REPORTING) {
            Message message = new Message();
            message.what = 1;
            LocationReporting.LocationReportingHelper.getInstance().sendTriggerMsg2(message);
            return;
        }

        if (locationInstance == enumLocationInstance.INSTANCE_SLC) {
            // A failed check clears the staged fix, so a later unregister with processing will
            // fall back to latestInstanceLocation.
            if (!isLocationValidToSend()) {
                stagedLocation = null;
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Rejected not staged new location was set before since failed validation check " + latestInstanceLocation + " locationInstance " + this.locationInstance + " sendLocToCDEIfValid: Not valid");
                return;
            }

            // A published position of exactly 0.0/0.0 is taken to mean nothing has been published
            // yet. In that case the first staged fix is published at once, with no distance check,
            // but only if there is no previous GPS fix to compare against.
            if (publishedLatitude == 0.0 && publishedLongitude == 0.0) {
                if (gpsLocationData == null) {
                    publishedLatitude = stagedLocation.getLatitude();
                    publishedLongitude = stagedLocation.getLongitude();
                    LocationReporting.LocationReportingHelper.getInstance().processTriggerToCDE(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE);
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "slcProcessTrigger: Triggering SLC update with QueuedLocForCDE " + stagedLocation + " lastInstanceLocSentToCDE " + gpsLocationData + " locationInstance " + this.locationInstance);
                    return;
                }

                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "slcProcessTrigger: No last updates to CDE, so not triggering SLC update with QueuedLocForCDE " + stagedLocation + " lastInstanceLocSentToCDE " + gpsLocationData + " locationInstance " + this.locationInstance);
            }

            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "slcProcessTrigger: Processing SLC trigger with QueuedLocForCDE " + stagedLocation + " lastInstanceLocSentToCDE " + gpsLocationData + " locationInstance " + this.locationInstance);

            if (gpsLocationData != null) {
                LocationData.Companion companion = LocationData.Companion;
                Location lastSentLocation = companion.toLocation(gpsLocationData, gpsLocationData.getProvider());
                Location queuedLocation = companion.toLocation(stagedLocation, stagedLocation.getProvider());
                // Location.distanceTo gives metres along the WGS84 ellipsoid. The result is
                // compared against the configured travelled distance.
                float distance = lastSentLocation.distanceTo(queuedLocation);

                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "slcProcessTrigger: distance" + distance + " travelled to trigger SLC update for locationInstance " + this.locationInstance);

                // Below the threshold, the staged fix is discarded. At or above it, the trigger is
                // sent and stagedLocation is kept.
                if (distance < LocationReporting.travelledDistanceValue) {
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Rejected not staged new location from ProcessTrigger(Not enough distance travelled: " + distance + " ) " + stagedLocation + " locationInstance " + this.locationInstance);
                    stagedLocation = null;
                    return;
                }

                LocationReporting.LocationReportingHelper.getInstance().processTriggerToCDE(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE);
            } else {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "QueuedLocForCDE : " + stagedLocation + " lastInstanceLocSentToCDE : " + null + " locationInstance " + this.locationInstance);
                stagedLocation = null;
            }
            return;
        }

        if (locationInstance == enumLocationInstance.INSTANCE_INITIAL_PERIODIC) {
            removeLocationUpdates();
            LocationReporting.LocationReportingHelper.getInstance().sendInitialPeriodicTrigger();
            return;
        }

        if (locationInstance == enumLocationInstance.INSTANCE_INITIAL_EMERGENCY) {
            APIAgent.getInstance().stopTimer(679928L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            APIAgent.getInstance().onInitialEmergencyLocationReceived();
            return;
        }

        if (locationInstance == enumLocationInstance.INSTANCE_MID_CALL) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "INSTANCE_MID_CALL location received");
            APIAgent.getInstance().stopTimer(679929L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            LocationReporting.LocationReportingHelper.getInstance().cancelMidCallLocationUpdates();
            // The mid-call report takes its position from latestInstanceLocation rather than the
            // passed location, and its time from gpsFixTime. Only the first argument differs from
            // the video-call branch (0 here, 1 there).
            LocationReporting.LocationReportingHelper.getInstance().sendUpdateMidCallLocation(0, latestInstanceLocation.getLatitude(), latestInstanceLocation.getLongitude(), newLocAccuraccy, gpsFixTime);
            return;
        }

        if (locationInstance == enumLocationInstance.INSTANCE_MID_VIDEO_CALL) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "INSTANCE_MID_VIDEO_CALL location received");
            APIAgent.getInstance().stopTimer(679930L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            LocationReporting.LocationReportingHelper.getInstance().cancelMidVideoCallLocationUpdates();
            LocationReporting.LocationReportingHelper.getInstance().sendUpdateMidCallLocation(1, latestInstanceLocation.getLatitude(), latestInstanceLocation.getLongitude(), newLocAccuraccy, gpsFixTime);
            return;
        }

        if (locationInstance == enumLocationInstance.INSTANCE_GEO_FENCE_LOCATION) {
            String provider = LocationRecived.getProvider();
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "INSTANCE_GEO_FENCE_LOCATION location received from " + provider);

            // Writes to both fence holders are serialised on the final geoFenceListenerData. A
            // "gps" fix fills fenceLocation, a "network" fix fills geoFenceFallbackData, and any
            // other provider changes neither.
            synchronized (geoFenceListenerData) {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "gps onLocationChange entry synchronize");

                if (provider.equalsIgnoreCase("gps")) {
                    if (fenceLocation == null) {
                        fenceLocation = new GeoFenceLocationData();
                    }
                    fenceLocation.setLatitude(LocationRecived.getLatitude());
                    fenceLocation.setLongitude(LocationRecived.getLongitude());
                    fenceLocation.setAccuracy(LocationRecived.getAccuracy());
                    // The stored timestamp is the receive time on this device, not the fix time of
                    // the Location.
                    fenceLocation.setTimestamp(System.currentTimeMillis());
                } else if (provider.equalsIgnoreCase("network")) {
                    if (geoFenceFallbackData == null) {
                        geoFenceFallbackData = new GeoFenceLocationData();
                    }
                    geoFenceFallbackData.setLatitude(LocationRecived.getLatitude());
                    geoFenceFallbackData.setLongitude(LocationRecived.getLongitude());
                    geoFenceFallbackData.setTimestamp(System.currentTimeMillis());
                    geoFenceFallbackData.setAccuracy(LocationRecived.getAccuracy());
                }
            }

            // Only the first geofence fix after the flag is cleared starts a fence update. Later
            // fixes just refresh the data above. Both threads make the same call and differ only
            // in name.
            if (!mGeoFenceCacheFound) {
                mGeoFenceCacheFound = true;

                if (LocationRecived.getProvider().equalsIgnoreCase("gps")) {
                    new Thread(() -> {
                        Thread.currentThread().setName("GEO_FENCE_GPS_PROVIDER");
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "GPS INSTANCE_GEO_FENCE_LOCATION: Called geoFenceThreadExecutorService API");
                        GeoFenceManager.getInstance().runFenceUpdateThread(false);
                    }).start();
                } else {
                    new Thread(() -> {
                        Thread.currentThread().setName("GEO_FENCE_NETWORK_PROVIDER");
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Network INSTANCE_GEO_FENCE_LOCATION: Called geoFenceThreadExecutorService API");
                        GeoFenceManager.getInstance().runFenceUpdateThread(false);
                    }).start();
                }
            }
            return;
        }

        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "sendLocToCDEIfValid: No specific action for locationInstance " + locationInstance + ", QueuedLocForCDE: " + stagedLocation);
    }

    public final void cacheLocationData(LocationData data,  boolean isCacheConstraintsAccepted) {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin","cacheLocationData: Caching location data: "+data+" isCacheConstraintsAccepted: "+isCacheConstraintsAccepted+" locationInstance: "+locationInstance);
        GlobalSettingsAgent.getInstance().setCachedLatitude(data.getLatitude());
        GlobalSettingsAgent.getInstance().setCachedLongitude( data.getLongitude());
        GlobalSettingsAgent.getInstance().setCachedTime( data.getTime());
        GlobalSettingsAgent.getInstance().setCachedAccuracy((int) data.getAccuracy());

        // Latitude, longitude, time and truncated accuracy are always cached. Vertical accuracy
        // and altitude are added only for network fixes, or for GPS fixes when the flag is set. A
        // null provider throws here, after the first four values were already written.
        boolean isNetwork = data.getProvider().equals("network");
        boolean isGpsAndAllowed = isCacheConstraintsAccepted && data.getProvider().equals("gps");

        if (isNetwork || isGpsAndAllowed) {
            GlobalSettingsAgent.getInstance().setCachedVerticalAccuracy( data.getVerticalAccuracy());
            GlobalSettingsAgent.getInstance().setCachedAltitude( data.getAltitude());
        }

        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "cacheLocationData: Cache update complete");
    }

    public void unregisterAccLocUpdates(enumLocationInstance instance, String provider,
                                        boolean isProcessTriggerNeeded, String processTrig) {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "unRegAccLocUpdates: Entering method with provider: " + provider + " locationInstance " + instance + " isProcessTriggerNeeded " + isProcessTriggerNeeded);

        if (locationManager == null) {
            locationManager = (LocationManager) APIAgent.getInstance().getContext2().getSystemService(Context.LOCATION_SERVICE);
        }

        if (locationManager != null) {
            // Only the fallback listener of the named provider is removed. Any other provider
            // string removes nothing, but processing below still runs.
            if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
                locationManager.removeUpdates(networkFallbackListener);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "NETWORK_PROVIDER fallback unregistered for locationInstance " + instance);
            } else if (LocationManager.GPS_PROVIDER.equals(provider)) {
                locationManager.removeUpdates(gpsFallbackListener);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "GPS_PROVIDER fallback unregistered for locationInstance " + instance);
            }
        }

        if (isProcessTriggerNeeded) {
            // With nothing staged, the latest instance fix is sent instead. If that is also null,
            // this throws.
            if (stagedLocation == null) {
                stagedLocation = latestInstanceLocation.copy();
            }
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "fallback processTrigger QueuedLocForCDE " + stagedLocation + "  for locationInstance " + instance);
            // The location is processed for the instance passed in, which can differ from this
            // plugin's own locationInstance.
            sendLocToCdeIfValid(stagedLocation, (int) stagedLocation.getAccuracy(), instance, processTrig);
        }
    }


    public final void reportLocation(String latitude, String longitude, String accuracy, long lastFixGPSTimeStamp,
                                float verticalAccuracy, String altitudeText2, String bearingText, String speedText,
                                String courseText) {
        // Pure delegate: the stored preferences are the only effect.
        storeLatLngPreferences(latitude, longitude, accuracy, lastFixGPSTimeStamp, verticalAccuracy, altitudeText2, bearingText, speedText, courseText);
    }

    public final void getLocationMetaData2(StringBuffer metaDataBuffer) {
        try {
            double latitude = 0.0;
            double longtitude = 0.0;
            long lastFixGPSTimeStamp = 0;

            JSONObject locationJsonObj = UIController.getInstance().getLastReportedLocInfo2();
            if (locationJsonObj != null) {
                // org.json's getJSONArray throws when the key is missing rather than returning
                // null. This also happens when the value array has fewer than three entries. In
                // every such case the outer catch runs and nothing is appended to the buffer.
                JSONArray argumentDataJArr = locationJsonObj.getJSONArray("argumenData");
                if (argumentDataJArr != null) {
                    JSONArray valueJArr = argumentDataJArr.getJSONObject(0).getJSONArray("value");
                    if (valueJArr != null && valueJArr.length() > 0) {
                        // Index 0 is latitude, 1 is longitude and 2 is the fix time in the stored
                        // report. "NA" keeps the default 0.
                        if (!valueJArr.getString(0).equals("NA")) {
                            try {
                                latitude = Double.parseDouble(valueJArr.getString(0));
                            } catch (NumberFormatException e) {
                                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "---getLocationMetaData()" + e.getMessage());
                                latitude = 0.0;
                            }
                        }
                        if (!valueJArr.getString(1).equals("NA")) {
                            try {
                                longtitude = Double.parseDouble(valueJArr.getString(1));
                            } catch (NumberFormatException e) {
                                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "---getLocationMetaData()" + e.getMessage());
                            }
                        }
                        if (!valueJArr.getString(2).equals("NA")) {
                            try {
                                lastFixGPSTimeStamp = Long.parseLong(valueJArr.getString(2));
                            } catch (NumberFormatException e) {
                                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "---getLocationMetaData()" + e.getMessage());
                            }
                        }
                    }
                } }

            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "---getLocationMetaData()---Revd from CDE :- latitude :" + latitude + "longtitude :" + longtitude + "lastFixGPSTimeStamp :" + lastFixGPSTimeStamp);

            // Distance is measured from the last reported position to the currently published one.
            // When the report was missing, that is from 0.0/0.0.
            int distanceDiff = findLocationDiff(latitude, longtitude, publishedLatitude, publishedLongitude);
            // These three text fields are overwritten as a side effect, even though they are also
            // public state.
            distanceDiffText = distanceDiff + "";
            lastFixTimeText = lastFixGPSTimeStamp+"";
            velocityText = getVelocityOnDeltaDistance2(lastFixGPSTimeStamp, fixTimestamp, distanceDiff)+"";

            // Every field is prefixed with ';', so the appended text starts with a separator.
            // Readers go by position alone, so the order must not change. A null String field
            // appears as "null".
            metaDataBuffer.append(";" + altitudeText
                    + ";" + accuracyText
                    + ";" + fixTimestamp //timeStamp
                    + ";" + APIAgent.getInstance().getBatteryPercentage() //PhoneBattery
                    + ";" + verticalAccuracyText
                    + ";" + distanceDiffText
                    + ";" + lastFixTimeText
                    + ";" + bearingText
                    + ";" + speedText
                    + ";" + cellId
                    + ";" + cellLabel
                    + ";" + velocityText
                    + ";" + fusedStatus
                    + ";" + lastStatus
                    + ";" + cellStatus
                    + ";" + networkType
                    + ";" + wifiStatus
                    + ";" + bluetoothStatus
            );
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "---getLocationMetaData()---" + e.getMessage());
        }
    }


    public boolean restartAlarm(long timeout) {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Entering restartAlarm:" + locationInstance);

        if (APIAgent.getInstance().getContext2() == null) {
            return false;
        }

        // The manager is fetched again on each restart. Without a context or manager, no updates
        // are requested and false is returned.
        locationManager = (LocationManager) APIAgent.getInstance().getContext2().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }

        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (isGpsEnabled) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Gps Location Provider is Enabled :- ");
            try {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before restartAlarm GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
                // Updates arrive every 1000 ms with no minimum distance, delivered on the worker
                // looper rather than the caller's thread.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0.0F, gpsListener, APIAgent.getInstance().getWorkerLooper());

                // The contains check keeps each instance in the shared provider list only once,
                // however often the alarm restarts.
                if (GlobalSettingsAgent.getInstance().getGpsProviderList().contains(locationInstance)) {
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "restartAlarm Instance exist in GPS_LIST");
                } else {
                    GlobalSettingsAgent.getInstance().getGpsProviderList().add(locationInstance);
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "restartAlarm Instance added in GPS_LIST");
                }

                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After restartAlarm GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
            } catch (IllegalArgumentException e) {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "IllegalArgumentException = " + e.toString());
            } catch (NullPointerException e) {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "NullPointerException = " + e.toString());
            } catch (SecurityException e) {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "NullPointerException = " + e.toString());
            }
        } else {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Gps Location Provider not Enabled :- ");
        }

        if (isNetworkEnabled) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Network Location Provider has Enabled :- ");
            try {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before restartAlarm NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 0.0F, networkListener, APIAgent.getInstance().getWorkerLooper());

                if (GlobalSettingsAgent.getInstance().getNetworkProviderList().contains(locationInstance)) {
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "restartAlarm Instance exist in NET_LIST");
                } else {
                    GlobalSettingsAgent.getInstance().getNetworkProviderList().add(locationInstance);
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "restartAlarm Instance added in NET_LIST");
                }

                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After restartAlarm NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
            } catch (IllegalArgumentException e) {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "IllegalArgumentException = " + e.toString());
            } catch (NullPointerException e) {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "NullPointerException = " + e.toString());
            } catch (SecurityException e) {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "NullPointerException = " + e.toString());
            }
        } else {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Network Location Provider not Enabled :- ");
        }

        // The result reflects which providers are enabled, not whether the requests succeeded.
        return isGpsEnabled || isNetworkEnabled;
    }

    /**
     * These are the instances whose fixes are marked for sending, and whose GPS fixes may cache
     * altitude and vertical accuracy. Call, video-call, user-check and status-message instances
     * are not included.
     */
    public final boolean isReportingInstance(enumLocationInstance instance) {
        return instance == enumLocationInstance.INSTANCE_LOCATION_REPORTING ||
                instance == enumLocationInstance.INSTANCE_SLC ||
                instance == enumLocationInstance.INSTANCE_ODL ||
                instance == enumLocationInstance.INSTANCE_APIAGENT ||
                instance == enumLocationInstance.INSTANCE_INITIAL_PERIODIC ||
                instance == enumLocationInstance.INSTANCE_GEO_FENCE_LOCATION ||
                instance == enumLocationInstance.INSTANCE_INITIAL_EMERGENCY ||
                instance == enumLocationInstance.INSTANCE_EMERGENCY;
    }

    public final boolean isValidValue(String value) {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "validate value : " + value);
        // Null, "NA" in any case and the empty string are invalid. Whitespace-only text counts as
        // valid.
        return value != null && !value.equalsIgnoreCase("NA") && !value.equalsIgnoreCase("");
    }

}
