package com.fenmezo.platform;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.dataholder.LocationInfo;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the per-instance location state for one locationInstance. The fields are public, so other
 * code can read and reset them directly.
 */
public class LocationPlugin {

    public LocationManager locationManager = null;

    /**
     * Set when a provider callback has delivered a fix. publishLocationToUi consumes them and
     * resets both to false after publishing.
     */
    public boolean gpsCallbackReceived = false, networkCallbackReceived = false;

    public long gpsFixTime, networkFixTime;

    /**
     * The published pair is the fix last chosen for the UI, and the callback branches of
     * publishLocationToUi format from it. The gps and network pairs hold what each provider last
     * returned from getLastKnownLocation.
     */
    public double publishedLatitude, publishedLongitude, gpsLatitude, gpsLongitude, networkLatitude, networkLongitude;

    public String gpsLatitudeText, gpsLongitudeText, networkLatitudeText, networkLongitudeText;

    public double cachedLatitude, cachedLongitude;

    public float cachedAccuracy;

    public LocationListener gpsListener;

    public final LocationListener networkListener;

    /**
     * Location fallback mechanism variables
     */
    public LocationListener gpsFallbackListener;
    public LocationListener networkFallbackListener;

    /**
     * Used as the key in the shared GPS and network provider lists, so it should stay the same
     * while updates are registered.
     */
    public enumLocationInstance locationInstance;

    public void publishLocationToUi(final boolean nativeCall) {

        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Entering getUILocationInfo");
        StringBuffer buff = new StringBuffer();
        boolean gpsLoc = false, networkLoc = false, gpsEnabled = false, networkEnabled = false;

        float accuracy = (float) 0.00;
        String longitudeCoordinateValue = "NA", latitudeCoordinateValue = "NA", desc = "";

        try {
            if (gpsCallbackReceived) {
                // A GPS callback fix takes priority over a network one. The UI gets the last
                // published coordinates, with a null text field shown as "NA".
                formatCoordinates(publishedLatitude, publishedLongitude, true);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", " GPS After mLastUIPublishedLatitudeDegrees =" + publishedLatitude + " mLastUIPublishedLongitudeDegrees = " + publishedLongitude);
                latitudeCoordinateValue = (gpsLatitudeText == null) ? "NA" : gpsLatitudeText;
                longitudeCoordinateValue = (gpsLongitudeText == null) ? "NA" : gpsLongitudeText;
                buff.append(APIAgent.getOrCreateInstance().formatTime(gpsFixTime)).append(";").append(latitudeCoordinateValue).append(";").append(longitudeCoordinateValue);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Gps Location is Found :- " + buff.toString());
            } else if (networkCallbackReceived) {
                formatCoordinates(publishedLatitude, publishedLongitude, false);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", " Network After mLastUIPublishedLatitudeDegrees =" + publishedLatitude + " mLastUIPublishedLongitudeDegrees = " + publishedLongitude);
                latitudeCoordinateValue = (networkLatitudeText == null) ? "NA" : networkLatitudeText;
                longitudeCoordinateValue = (networkLongitudeText == null) ? "NA" : networkLongitudeText;
                buff.append(APIAgent.getOrCreateInstance().formatTime(networkFixTime)).append(";").append(latitudeCoordinateValue).append(";").append(longitudeCoordinateValue);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Network Location is Found :- " + buff.toString());
            } else {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "No Location callback. Query using Fused Location API");

                // Fused location is asked for only when neither provider callback has arrived
                // since the last publish. An empty array makes getJSONObject(0) throw, so the
                // outer catch runs, the coordinates stay "NA" and the callback flags are not
                // cleared.
                JSONArray aLocationInfo = ((IKnGeoLocation) ((AppInterfaceFactory.getInstance()).getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE))).getLocation();
                if (aLocationInfo != null) {
                    JSONObject oLocationInfo = aLocationInfo.getJSONObject(0);
                    if (oLocationInfo != null) {
                        longitudeCoordinateValue = oLocationInfo.getString("locLong");
                        latitudeCoordinateValue = oLocationInfo.getString("locLat");
                        // A non-numeric accuracy throws here after latitude and longitude are
                        // already set, so they are published with accuracy 0.0.
                        accuracy = Float.parseFloat(oLocationInfo.getString("accuracy"));
                    }
                } else {
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "No callback from both the providers GSP or Network fetching last known location as fused location info null");
                    if (locationManager == null) {
                        locationManager = (LocationManager) (APIAgent.getOrCreateInstance().getContext2()).getSystemService(Context.LOCATION_SERVICE);
                    }
                    if (locationManager != null) {
                        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- isGProviderEnabled:- " + gpsEnabled);
                        int requestCounter = 0;
                        // Up to three attempts, stopping as soon as either provider yields a location
                        while ((!gpsLoc && !networkLoc) && (requestCounter != 3)) {
                            if (gpsEnabled) {
                                try {
                                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before getUILocationInfo GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
                                    // Asks for updates every 1000 ms with no distance filter on
                                    // the worker looper, so the provider can refresh its
                                    // last-known fix before it is read after the pause. The
                                    // listener is not removed in this method. A null listener
                                    // throws IllegalArgumentException, which is caught below.
                                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0.0F, gpsListener, APIAgent.getOrCreateInstance().getWorkerLooper());// GPS LocationProvider
                                    // The contains check keeps this instance in the shared GPS
                                    // list at most once, however many attempts or calls register
                                    // it.
                                    if (GlobalSettingsAgent.getInstance().getGpsProviderList().contains(locationInstance)) {
                                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUILocationInfo instance exist in GPS_LIST");
                                    } else {
                                        GlobalSettingsAgent.getInstance().getGpsProviderList().add(locationInstance);
                                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUILocationInfo instance added in GPS_LIST");
                                    }
                                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After getUILocationInfo GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
                                } catch (IllegalArgumentException e) {
                                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " + e.getMessage());
                                } catch (SecurityException s) {
                                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " + s.getMessage());
                                }
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                            Location clientLocation = null;
                            if (gpsEnabled) {
                                try {
                                    // This check only logs. getLastKnownLocation still runs, and a
                                    // SecurityException from it lands in the catch below with
                                    // clientLocation left null.
                                    if (ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                            && ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "----- getUILocationINFO() >> Location Permission disabled. ----");
                                    }
                                    clientLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                } catch (Exception e) {
                                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " + e.getMessage());
                                }
                                if (clientLocation == null) {
                                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "---GPS_PROVIDER enabled last known location is Null---");
                                } else {
                                    gpsLatitude = clientLocation.getLatitude();
                                    gpsLongitude = clientLocation.getLongitude();
                                    // The shared settings get the raw fix and its provider time
                                    // before it is formatted for display, so they change even if
                                    // formatting fails later.
                                    GlobalSettingsAgent.getInstance().setLatitude(gpsLatitude);
                                    GlobalSettingsAgent.getInstance().setLongitude(gpsLongitude);
                                    GlobalSettingsAgent.getInstance().setLocationTime(clientLocation.getTime());
                                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getLocationInfo GPS latitude =" + gpsLatitude + " longtitude = " + gpsLongitude);
                                    publishedLatitude = gpsLatitude;
                                    publishedLongitude = gpsLongitude;
                                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "GPS Provider getAccuracy : " + clientLocation.getAccuracy());
                                    formatCoordinates(publishedLatitude, publishedLongitude, true);
                                    latitudeCoordinateValue = (gpsLatitudeText == null) ? "NA" : gpsLatitudeText;
                                    longitudeCoordinateValue = (gpsLongitudeText == null) ? "NA" : gpsLongitudeText;
                                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- GPS_PROVIDER hasAccuracy :- " + clientLocation.hasAccuracy());
                                    if (clientLocation.hasAccuracy()) {
                                        accuracy = clientLocation.getAccuracy();
                                        // The shared setting keeps whole metres only, so 12.7
                                        // becomes 12, while the published JSON keeps 12.7.
                                        GlobalSettingsAgent.getInstance().setAccuracy((int) accuracy);
                                    }
                                    /*
                                     * GPS_PROVIDER LOCATION is found
                                     */
                                    gpsLoc = true;
                                }
                            }

                            // Network is tried only when GPS gave no fix in this attempt, so a GPS
                            // fix is never overwritten by a network one in the same pass.
                            if (networkEnabled && !gpsLoc) { // Asynchronous Location Request
                                if (buff.toString().length() > 0) {
                                    // Clears text logged by an earlier attempt so the buffer holds
                                    // at most one result.
                                    buff.delete(0, buff.length());
                                }
                                try {
                                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before getUILocationInfo NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetProviderList());
                                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0.0F, networkListener, APIAgent.getOrCreateInstance().getWorkerLooper());// Network LocationProvider
                                    if (GlobalSettingsAgent.getInstance().getNetProviderList().contains(locationInstance)) {
                                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUILocationInfo Instance exist in NET_LIST");
                                    } else {
                                        // Same rule as the GPS list: this instance appears in the
                                        // shared network list once.
                                        GlobalSettingsAgent.getInstance().getNetProviderList().add(locationInstance);
                                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUILocationInfo Instance added in NET_LIST");
                                    }
                                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After getUILocationInfo NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetProviderList());
                                } catch (Exception e) {
                                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " + e.getMessage());
                                }
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                clientLocation = null;
                                try {
                                    clientLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                } catch (Exception e) {
                                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " + e.getMessage());
                                }
                                if (clientLocation == null) {
                                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "---NETWORK_PROVIDER enabled client location obj is null---");
                                } else {

                                    networkLatitude = clientLocation.getLatitude();
                                    networkLongitude = clientLocation.getLongitude();
                                    GlobalSettingsAgent.getInstance().setLatitude(networkLatitude);
                                    GlobalSettingsAgent.getInstance().setLongitude(networkLongitude);
                                    GlobalSettingsAgent.getInstance().setLocationTime(clientLocation.getTime());

                                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getLocationInfo NETWORK latitude =" + networkLatitude + " longtitude = " + networkLongitude);
                                    publishedLatitude = networkLatitude;
                                    publishedLongitude = networkLongitude;

                                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Network Provider getAccuracy : " + clientLocation.getAccuracy());
                                    formatCoordinates(publishedLatitude, publishedLongitude, false);
                                    latitudeCoordinateValue = (networkLatitudeText == null) ? "NA" : networkLatitudeText;
                                    longitudeCoordinateValue = (networkLongitudeText == null) ? "NA" : networkLongitudeText;
                                    if (clientLocation.hasAccuracy()) {
                                        accuracy = clientLocation.getAccuracy();
                                        GlobalSettingsAgent.getInstance().setAccuracy((int) accuracy);
                                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "---NETWORK_PROVIDER hasAccuracy :- " + clientLocation.hasAccuracy());
                                    }
                                    /*
                                     * NETWORK_PROVIDER LOCATION is found
                                     */
                                    networkLoc = true;
                                }
                            } else {
                                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Network Provider Not Enabled Or Gps Location Found :- ");
                            }
                            // The counter stops the loop after three passes even when no provider
                            // yields a fix. In that case the values stay "NA" and 0.0.
                            ++requestCounter;
                        }

                    }
                }
            }

            // The flags are cleared after each publish, so the next call uses a callback fix only
            // if a new one has arrived. Any exception thrown earlier in the try skips this reset.
            gpsCallbackReceived = false;
            networkCallbackReceived = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The location is pushed to the UI only when one of these two feature bits is on.
        // Otherwise the call just refreshes fields and shared settings.
        if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
            JSONArray aLocationInfo = new JSONArray();
            JSONObject oLocationInfo = new JSONObject();
            try {

                oLocationInfo.put("Longitude", longitudeCoordinateValue);
                oLocationInfo.put("Latitude", latitudeCoordinateValue);
                // This is 0.0 when no source reported an accuracy.
                oLocationInfo.put("Accuracy", accuracy);
                // Report time in epoch milliseconds
                oLocationInfo.put("clientReportTime", System.currentTimeMillis());
                // The description is always empty here.
                oLocationInfo.put("description", desc);
                aLocationInfo.put(oLocationInfo);
                UIController.getInstance().getLocationReceiver().publishLocationInfo(aLocationInfo);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns the GPS last-known fix, falls back to the network one, and otherwise returns null.
     * Null is also returned when permission is denied or the location service is unavailable. No
     * updates are requested, so the fix may be old.
     */
    public LocationInfo getLocationObject() {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Entering getLocationObject Entry :- " + locationInstance);
        LocationInfo objLocationInfo = null;
        try {
            // The manager is created lazily and cached in the field, where the other methods reuse
            // it.
            if (locationManager == null) {
                locationManager = (LocationManager) (APIAgent.getOrCreateInstance().getContext2()).getSystemService(Context.LOCATION_SERVICE);
            }
            Location clientLocation = null;
            try {
                clientLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (clientLocation == null)
                    clientLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (SecurityException e) {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- getLocationObject SecurityException !!! " + e.getMessage());
                // A denied permission is treated the same as having no fix, not as an error.
                clientLocation = null;
            }

            if (clientLocation != null) {
                objLocationInfo = new LocationInfo(clientLocation);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- getLocationObject ret = " + objLocationInfo);
            } else {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- getLocationObject No Location found");
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- getLocationObject Exception !!! " + e.getMessage());
        }
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Entering getLocationObject Exit :- " + locationInstance);
        return objLocationInfo;
    }

    /**
     * Registers the fallback listener for one provider with no time or distance filter, so every
     * fix the provider produces is delivered. Any provider other than network or GPS is ignored. A
     * SecurityException from the request is not caught here and reaches the caller.
     */
    public void registerFallbackLocationUpdates(String provider) {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "regAccLocUpdates: Entering method with provider: " + provider + " locationInstance " + locationInstance);
        if (locationManager == null) {
            locationManager = (LocationManager) (APIAgent.getOrCreateInstance().getContext2()).getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager != null) {
            if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
                // Register for 0ms and 0m.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,

                        0, 0.0F, networkFallbackListener, APIAgent.getOrCreateInstance().getWorkerLooper());
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "NETWORK_PROVIDER fallback registered with (0ms & 0m) for locationInstance " + locationInstance);
            } else if (LocationManager.GPS_PROVIDER.equals(provider)) {
                // Register for 0ms and 0m.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,

                        0, 0.0F, gpsFallbackListener, APIAgent.getOrCreateInstance().getWorkerLooper());
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "GPS_PROVIDER fallback registered with (0ms & 0m) for locationInstance " + locationInstance);
            }

        }
    }

}
