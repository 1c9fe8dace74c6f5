package com.fenmezo.platform;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

/**
 * Handles location updates from the GPS and network providers.
 */
public class LocationPlugin  {

    public LocationManager locationManager = null;
    public boolean gpsCallbackReceived = false;
    public boolean networkCallbackReceived = false;
    public String gpsLatText;
    public String gpsLatitudeText;
    public double publishedLatitude;
    public double publishedLongitude;
    public double gpsLatitude;
    public double gpsLongitude;
    public double networkLatitude;
    public double networkLongitude;
    public String networkLatitudeText;
    public String networkLongitudeText;
    public final String providerTag;
    public final String sourceTag;
    public float currentAccuracy;
    public String extraInfoText;
    public String lastProviderText;
    public String lastStatusText;
    public String altitudeText;
    public String accuracyText;
    public long fixTimestamp;
    public String verticalAccuracyText;
    public String bearingText;
    public String speedText;
    public int gpsAccuracy;
    public LocationData gpsLocationData;
    public LocationData stagedLocation;
    public LocationListener gpsListener;
    public final LocationListener networkListener;
    /**
     * Key used to record this plugin in the shared GPS and network provider lists, and to choose
     * the fused-location fallback.
     */
    public enumLocationInstance locationInstance;

    /**
     * Builds one semicolon-separated record in this fixed order:
     * latitude;longitude;time;gpsLatText;gpsLatitudeText;cellID;mcc;mnc;lac. Location metadata
     * follows it. If anything throws before the append, an empty string is returned. If the
     * metadata step throws, the record is returned without its metadata.
     */
    public String getGeoFenceLocationInfo(Location loc) {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Entering getGeoFenceLocationInfo :- " + locationInstance);

        String mcc = null;
        String mnc = null;
        String lac = null;
        String cellID = null;
        double latitude = 0;
        double longitude = 0;
        long time = 0;
        String newLatitude = null;
        String newLongitude = null;
        String upDateTime;
        StringBuffer sb = new StringBuffer();
        try {
            mcc = APIAgent.getOrCreateInstance().getCurrentMcc();
            mnc = APIAgent.getOrCreateInstance().getCurrentMNC2();
            lac = APIAgent.getOrCreateInstance().getLac2();
            cellID = APIAgent.getOrCreateInstance().getCellId();

            // A zero or empty cell value is sent as NA. A null value throws here and ends in the
            // catch, so the result is empty.
            if (mcc.equals("000") || mcc.equals("")) {
                mcc = "NA";
            }
            if (mnc.equals("000") || mnc.equals("")) {
                mnc = "NA";
            }
            if (lac.equals("000") || lac.equals("0000") || lac.equals("") || lac.equals("0")) {
                lac = "NA";
            }
            if (cellID.equals("000") || cellID.equals("0000000") || cellID.equals("") || cellID.equals("0")) {
                cellID = "NA";
            }

            latitude = loc.getLatitude();
            longitude = loc.getLongitude();
            // Side effect: the published coordinates and the text fields below always reflect the
            // last location passed in here, even if building the record later fails.
            publishedLatitude = latitude;
            publishedLongitude = longitude;
            time = loc.getTime();
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getGeoFenceLocationInfo latitude =" + latitude + " longitude = " + longitude + " time = " + time);
            newLatitude = String.valueOf(publishedLatitude);
            newLongitude = String.valueOf(publishedLongitude);

            formatCoordinates(publishedLatitude, publishedLongitude, true);
            // Read only after formatCoordinates runs. Either value that is still null is sent as
            // NA.
            String temp = gpsLatText;
            String temp1 = gpsLatitudeText;

            if (temp == null) {
                temp = "NA";
            }
            if (temp1 == null) {
                temp1 = "NA";
            }

            String gpsLat = temp;
            // This local shadows the double field gpsLatitude. The field is not changed here.
            String gpsLatitude = temp1;
            fixTimestamp = time;
            // Accuracy is cut to whole meters, so 12.7 becomes "12".
            accuracyText = "" + (int) loc.getAccuracy();
            altitudeText = "" + loc.getAltitude();
            verticalAccuracyText = "" + verticalAccuracyOrZero(loc);
            speedText = "" + loc.getSpeed();
            bearingText = "" + loc.getBearing();

            upDateTime = APIAgent.getOrCreateInstance().getFormattedTime(time);
            sb.append(newLatitude + ";" + newLongitude + ";" + upDateTime + ";" + gpsLat + ";" + gpsLatitude + ";" + cellID + ";" + mcc + ";" + mnc + ";" + lac);
            getLocationMetaData2(sb);
        } catch (Exception ex) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getGeoFenceLocationInfo exception : " + ex.getMessage());
            ex.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Unregisters both listeners and removes this instance from the shared GPS and network
     * provider lists. Each step is skipped if its listener or the LocationManager is null. Unlike
     * unRegisterLocationListener, this does not stop fused updates.
     */
    public void removeLocationUpdates() {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "removeLocationUpdates Start =" + locationInstance);

        if (gpsListener != null && locationManager != null) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before removeLocationUpdates GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
            locationManager.removeUpdates(gpsListener);

            // The lists are shared across instances. Only this instance's entry is removed, and
            // only if it is present.
            if (GlobalSettingsAgent.getInstance().getGpsProviderList().contains(locationInstance)) {
                GlobalSettingsAgent.getInstance().getGpsProviderList().remove(locationInstance);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "removeLocationUpdates instance removed from GPS_LIST");
            } else {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "removeLocationUpdates instance not exist in GPS_LIST");
            }

            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After removeLocationUpdates GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "removeLocationUpdates mLocationListener");
        }

        if (networkListener != null && locationManager != null) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before removeLocationUpdates NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetProviderList());
            locationManager.removeUpdates(networkListener);

            if (GlobalSettingsAgent.getInstance().getNetProviderList().contains(locationInstance)) {
                GlobalSettingsAgent.getInstance().getNetProviderList().remove(locationInstance);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "removeLocationUpdates Instance removed in NET_LIST");
            } else {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "removeLocationUpdates Instance not exist in NET_LIST");
            }

            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After removeLocationUpdates NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetProviderList());
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "removeLocationUpdates mNetLocationListener");
        }

        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "removeLocationUpdates End");
    }

    /**
     * Returns 0 when the timestamps match, the distance is 0, time runs backwards, or any
     * exception is raised. The division is done in whole numbers: 25 m over 4500 ms gives 4500 /
     * 1000 = 4 s, then 25 / 4 = 6, so the result is 6.0 and not 5.55.
     */
    public final float getVelocityOnDeltaDistance2(long lastFixTimeStamp, long currentTimeStamp, int distancefromLastFix) {
        float velocity = 0.0f;
        try {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "---Entering getVelocityOnDeltaDistance()---" + "lastFixTimeStamp " + lastFixTimeStamp + "currentTimeStamp " + currentTimeStamp + "distancefromLastFix" + distancefromLastFix);
            if (lastFixTimeStamp != currentTimeStamp) {
                if (distancefromLastFix != 0) {
                    long timdiff = currentTimeStamp - lastFixTimeStamp;
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "---getVelocityOnDeltaDistance() timdiff---" + timdiff);
                    if (timdiff > 0) {
                        // Both divisions are integer divisions, and only the final quotient is
                        // widened to float.
                        velocity = distancefromLastFix / (timdiff / 1000);
                    }
                }
            }
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "---Exiting in getVelocityOnDeltaDistance()---" + velocity);
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "---Exception in getVelocityOnDeltaDistance()---" + e.getMessage());
        }
        return velocity;
    }


    /**
     * Clears all coordinate state and callback flags before registering. If the context or
     * LocationManager is null, the method stops with the state cleared and no listener registered.
     */
    public void requestInitialLocationUpdate2() {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Entering requestInitialLocationUpdate:" + locationInstance);

        publishedLatitude = 0.0D;
        publishedLongitude = 0.0D;
        gpsLatitude = 0.0D;
        gpsLongitude = 0.0D;
        networkLatitude = 0.0D;
        networkLongitude = 0.0D;
        gpsLatText = null;
        gpsLatitudeText = null;
        networkLatitudeText = null;
        networkLongitudeText = null;

        gpsCallbackReceived = false;
        networkCallbackReceived = false;
        gpsAccuracy = 0;


        boolean isGpsEnabled = false;
        boolean isNetworkEnabled = false;
        Context activity = APIAgent.getOrCreateInstance().getContext2();
        if (activity != null) {
            locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                if (isGpsEnabled) {
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Gps Location Provider is Enabled :- ");
                    try {
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before requestInitialLocationUpdate GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
                        // Asks for updates every 1000 ms with no minimum distance, so every fix is
                        // delivered. Callbacks run on the worker looper, not on the calling
                        // thread.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, gpsListener, APIAgent.getOrCreateInstance().getWorkerLooper());
                        // The shared list holds each instance at most once, so a repeated request
                        // does not add a duplicate entry.
                        if (GlobalSettingsAgent.getInstance().getGpsProviderList().contains(locationInstance)) {
                            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "requestInitialLocationUpdate Instance exist in GPS_LIST");
                        } else {
                            GlobalSettingsAgent.getInstance().getGpsProviderList().add(locationInstance);
                            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "requestInitialLocationUpdate Instance added in GPS_LIST");
                        }
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After requestInitialLocationUpdate GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
                    } catch (IllegalArgumentException ie) {
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " + ie.getMessage());
                    } catch (SecurityException se) {
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " + se.getMessage());
                    }
                } else {
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Gps Location Provider not Enabled :- ");
                }

                if (isNetworkEnabled) {
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Network Location Provider is Enabled :- ");
                    try {
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before requestInitialLocationUpdate NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetProviderList());
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, networkListener, APIAgent.getOrCreateInstance().getWorkerLooper());
                        if (GlobalSettingsAgent.getInstance().getNetProviderList().contains(locationInstance)) {
                            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "requestInitialLocationUpdate Instance exist in NET_LIST");
                        } else {
                            GlobalSettingsAgent.getInstance().getNetProviderList().add(locationInstance);
                            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "requestInitialLocationUpdate Instance added in NET_LIST");
                        }
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After requestInitialLocationUpdate NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetProviderList());
                    } catch (IllegalArgumentException ie) {
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " + ie.getMessage());
                    } catch (SecurityException se) {
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " + se.getMessage());
                    }
                } else {
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Network Location Provider not Enabled :- ");
                }

                try {
                    // Blocks the calling thread for 300 ms before the last-known locations are
                    // read.
                    Thread.sleep(300);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    // This check only logs. The last-known lookups below still run, and a
                    // SecurityException from them falls into the broad catch.
                    if ((ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(),
                            android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(),
                            android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "----- requestInitialLocationUpdate() >> Location Permission disabled. ----");

                    }

                    Location lastKnownGpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    Location lastKnownNetwLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                    // Fused location is requested only when neither provider has a last-known fix,
                    // and only for the INSTANCE_GEOLOCATION instance.
                    if (lastKnownGpsLocation != null || lastKnownNetwLocation != null) {
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Found");
                    } else {
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "No LastKnown location found from GPS/Network providers. Invoke Fused Location");
                        if (locationInstance == enumLocationInstance.INSTANCE_GEOLOCATION) {
                            IKnGeoLocation location_interface = (IKnGeoLocation) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);
                            location_interface.createLocationRequest();
                        }
                    }
                } catch (Exception ex) {
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " + ex.getMessage());
                }

            }
        }
    }

    /**
     * Same unregistering as removeLocationUpdates, plus it stops fused location updates. Any
     * exception is printed and swallowed, so callers never see a failure.
     */
    public void unRegisterLocationListener() {
        try {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--- unRegisterLocationListner called ---" + locationInstance);

            if (gpsListener != null && locationManager != null) {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before unRegisterLocationListner GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
                locationManager.removeUpdates(gpsListener);

                if (GlobalSettingsAgent.getInstance().getGpsProviderList().contains(locationInstance)) {
                    GlobalSettingsAgent.getInstance().getGpsProviderList().remove(locationInstance);
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "unRegisterLocationListner Instance removed in GPS_LIST");
                } else {
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "unRegisterLocationListner Instance not exist in GPS_LIST");
                }

                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After unRegisterLocationListner GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--- mLocationListener removeUpdates Done ---");
            }

            if (networkListener != null && locationManager != null) {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before unRegisterLocationListner NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetProviderList());
                locationManager.removeUpdates(networkListener);

                if (GlobalSettingsAgent.getInstance().getNetProviderList().contains(locationInstance)) {
                    GlobalSettingsAgent.getInstance().getNetProviderList().remove(locationInstance);
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "unRegisterLocationListner Instance removed in NET_LIST");
                } else {
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "unRegisterLocationListner Instance not exist in NET_LIST");
                }

                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After unRegisterLocationListner NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetProviderList());
            }

            // This runs for every instance, not only INSTANCE_GEOLOCATION, whenever the
            // geolocation interface is available.
            IKnGeoLocation location_interface = (IKnGeoLocation) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);
            if (location_interface != null) {
                location_interface.stopLocationUpdates();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the distance between two points in meters, rounded to the nearest whole meter: 12.4
     * gives 12 and 12.5 gives 13. Returns 0 if the points are the same or if computing the
     * distance throws.
     */
    public int findLocationDiff(double oldLat, double oldLong, double newLat, double newLong) {

        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "findLocationDiff:- " + "oldLat = " + oldLat + " oldLong = "
                + oldLong + " newLat = " + newLat + " newLong = " + newLong);

        int distanceInt = 0;
        try {
            float distance = 0;
            Location loc1 = new Location("point 1");
            loc1.setLatitude(oldLat);
            loc1.setLongitude(oldLong);
            Location loc2 = new Location("point 2");
            loc2.setLatitude(newLat);
            loc2.setLongitude(newLong);
            distance = loc1.distanceTo(loc2);
            distanceInt = Math.round(distance);

            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "distanceInt = " + distanceInt + "  distanceFloat = " + distance);

        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "findLocationDiff = " + e.getMessage());
        }
        return distanceInt;
    }

    /**
     * Decides whether the staged location should be sent. It returns true when nothing has been
     * sent yet, returns false when nothing is staged, and otherwise returns true only when the two
     * points differ.
     */
    public boolean isLocationValidToSend() {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "isLocValidToSendToCDE: Checking validity for locationInstance " + locationInstance);
        if (gpsLocationData == null) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "isLocValidToSendToCDE: No previous location update, returning true.");
            return true;
        }
        Location lastLoc = null;
        Location currentLoc = null;

        if (stagedLocation == null) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "isLocValidToSendToCDE: No staged location, returning false.");
            return false;
        }
        // The provider strings are only labels on the temporary Location objects. They do not
        // affect the distance.
        lastLoc = LocationData.Companion.toLocation(gpsLocationData, "last-" + locationInstance + "-location-updated-to-cde");
        currentLoc = LocationData.Companion.toLocation(stagedLocation, "new-" + locationInstance + "-location-about-to-send-to-cde");
        float distance = lastLoc.distanceTo(currentLoc);
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "isLocValidToSendToCDE: Distance calculated: " + distance + " for locationInstance " + locationInstance);
        float distanceinMeter = distance;
        // Only an exact zero distance is rejected. Any movement, however small, counts as valid.
        return distanceinMeter != 0;
    }
}
