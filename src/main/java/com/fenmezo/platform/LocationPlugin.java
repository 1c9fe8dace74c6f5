package com.fenmezo.platform;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

/**
 * Core Location - Manages the location framework.
 */
public class LocationPlugin {

    /**
     * Static, so this and lastGlobalLocationSent are shared by every LocationPlugin, while
     * latestInstanceLocation belongs to one instance.
     */
    public static LocationData           latestGlobalLocation;
    public static LocationData           lastGlobalLocationSent;
    public GeoFenceLocationData fenceLocation;
    public GeoFenceLocationData lastFenceLocation;
    public LocationManager       locationManager      = null;
    public boolean gpsCallbackReceived = false;
    public boolean networkCallbackReceived = false;
    public final boolean      geoFenceEnabled = false;
    public String gpsLatitudeText = null;
    public String gpsLongitudeText = null;
    public int roundTripTripPeriod = 0;
    public int gpsAge = 0;
    public long   networkFixTime = 0L;
    public double gpsLatitude = 0.0;
    public double gpsLongitude = 0.0;
    public double networkLatitude = 0.0;
    public double networkLongitude = 0.0;
    public double commonLatitude = 0.0;
    public double commonLongitude = 0.0;
    public String networkLatitudeText = null;
    public String networkLongitudeText = null;
    public long gpsFixTime = 0L;
    public final String      cdeEndpoint        = "0000";
    public final String cdeSessionId="0000000";
    public final String locationTag="0";
    public final String logTag="0";
    public final String clientPrefix="NA";
    public final String clientSuffix="000";
    public double gpsLastKnownLatitude = 0.0;
    public double gpsLastKnownLongitude = 0.0;
    public boolean      geoFenceCacheFound     = false;
    public double nativePublishedLatitude = 0.0;
    public double nativePublishedLongitude = 0.0;
    public float  gpsAccuracy = 0.0F;
    public float  networkAccuracy = 0.0F;
    public float  gpsBearing = 0.0F;
    public float gpsSpeed = 0.0F;
    public float networkSpeed = 0.0F;
    public float       commonSpeed = 0.0F;
    public String      cellId             = "UNSUPPORTED";
    public String      cellLabel          = "UNSUPPORTED";
    public String      cellStatus         = "UNSUPPORTED";
    public String      bluetoothStatus    = "UNSUPPORTED";
    public String      wifiStatus         = "UNSUPPORTED";
    public String      networkType        = "UNSUPPORTED";
    public String      lastStatus         = "UNSUPPORTED";
    public String gpsStatus = "UNSUPPORTED";
    public String fusedStatus = "UNSUPPORTED";
    public String gpsAltitude = "0.0";
    public String networkAltitude = "0.0";
    public long fixTimestamp = 0L;
    public String  commonAltitude = "0.0";
    public String commonVAccuracy = "0.0";
    public String accuracyText = "0.0";
    public String bearingText = "0.0";
    public String speedText = "0.0";
    public String courseText = "0";
    /**
     * 1000 ms is one second.
     */
    public final long    minUpdateIntervalMs   = 1000L;
    public int gpsAccuracyRank = 0;
    public int networkAccuracyRank = 0;
    public int    accuracyLimit  = 500;
    public LocationData gpsLocationData = null;
    public LocationData stagedLocation = null;
    public LocationData      latestInstanceLocation  = null;

    public LocationListener gpsAccLocListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin",
                    "gpsAccLocListener: onLocationChanged called locationInstance " + LocationPlugin.this.locationInstance);
            // Unlike the update listeners, this path has no null check and no try/catch, so the
            // location is passed on as received and exceptions propagate to the caller.
            LocationPlugin.notifyAccuracyLocation(LocationPlugin.this, location, "gps");
        }
    };

    public LocationListener netAccLocListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin",
                    "netAccLocListener: onLocationChanged called locationInstance " + LocationPlugin.this.locationInstance);
            LocationPlugin.notifyAccuracyLocation(LocationPlugin.this, location, "network");
        }
    };

    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            try {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin",
                        "----------mLocationListener onLocationChanged ----------- " + LocationPlugin.this.locationInstance);
                // A null fix is ignored. Any exception is caught and printed here, so it never
                // reaches the LocationManager that called this listener.
                if (location != null) {
                    // The "gps" tag tells processLocationUpdate which provider produced the fix.
                    // The network listener below passes "network".
                    LocationPlugin.notifyLocationUpdate(LocationPlugin.this, location, "gps");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProviderDisabled(String provider) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    public final LocationListener netLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            try {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin",
                        "---------- mNetLocationListener onLocationChanged ----------- " + LocationPlugin.this.locationInstance);
                if (location != null) {
                    LocationPlugin.notifyLocationUpdate(LocationPlugin.this, location, "network");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProviderDisabled(String provider) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    public final GeoFenceLocationData geoFenceFallbackData = new GeoFenceLocationData();

    public enumLocationInstance  locationInstance;


    public LocationPlugin(enumLocationInstance locInstance) {

        // Location instance
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Created LocationPlugin for :" + locInstance);
        // The listeners are created before this runs, so they log whatever locationInstance holds
        // when a callback arrives.
        this.locationInstance  =   locInstance;
    }

    /**
     * Forwards an accurate-location callback to the given plugin.
     */
    public static void notifyAccuracyLocation(LocationPlugin plugin, Location location, String locationProvider) {
        // The plugin must be non-null. This only forwards the call together with its provider tag.
        plugin.onAccuracyLocationChanged(location, locationProvider);
    }

    /**
     * Returns the vertical accuracy of the location, or 0 when it is not positive.
     */
    public static float verticalAccuracyOrZero(Location location) {
        // A value of 0 or less means no usable vertical accuracy and is returned as 0. For
        // example, -1.5 gives 0 and 3.2 gives 3.2. The location must not be null.
        float verticalAccuracyMeters = location.getVerticalAccuracyMeters();
        if (verticalAccuracyMeters <= 0.0F) {
            return 0.0F;
        }
        return verticalAccuracyMeters;
    }

    /**
     * Forwards a location update to the given plugin.
     */
    public static void notifyLocationUpdate(LocationPlugin plugin, Location location, String locationProvider) {
        plugin.processLocationUpdate(location, locationProvider);
    }

    public final void storeLatLngPreferences(String local_lat_lng_values,String latitude, String longitude, long latitudeLongitudeCurrentTime, float accuracy,String latitudeDegrees, String longitudeDegrees,String local_vaccuracy,String local_altitude) {

	boolean validlat = true;
 	boolean validlong = true;

 	Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Storing latlng values into preferences.");
		// Store last Lat Long values in preferences.
		SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(),
				DroidApiManager.getAppContext().getPackageName() + "_preferences_new").edit();
		Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before set to preferences values, latitude" + latitude + ", longitude : " + longitude
				+ ", time : " + latitudeLongitudeCurrentTime + ", accuracy : " + accuracy + ", lat degrees : " + latitudeDegrees
				+ ", lng degrees : " + longitudeDegrees + " local_vaccuracy: "+local_vaccuracy
				+" local_altitude:"+local_altitude);

		validlat = isValidValue(latitude);
		if(validlat){
			editor.putString("last_latitude",latitude);
		}

		// Each value is checked on its own, so latitude and its degrees form can be stored without
		// the other. Longitude follows the same rule.
		validlat = isValidValue(latitudeDegrees);
		if(validlat){
			editor.putString("last_latitude_degrees",latitudeDegrees);
		}

        validlong = isValidValue(longitude);
		if(validlong){
			editor.putString("last_longitude",longitude);
		}

		validlong = isValidValue(longitudeDegrees);
		if(validlong){
			editor.putString("last_longitude_degrees",longitudeDegrees);
		}
		// This key and the three after it are written on every call, but each string above is
		// written only when it passes isValidValue. A rejected latitude therefore leaves the
		// previous stored latitude beside a new time and accuracy.
		editor.putLong("last_latlng_time", latitudeLongitudeCurrentTime);

		if(isValidValue(local_lat_lng_values))
			{
				editor.putString("last_lat_lng", local_lat_lng_values);
			}
			else
			{
				Logger.logInfo("com.fenmezo.platform.LocationPlugin", "local_lat_lng_values is null.");
			}
		editor.putFloat("last_accuracy", accuracy);
		editor.putString("last_vaccuracy", local_vaccuracy);
		editor.putString("last_altitude", local_altitude);


		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so this method returns before the write finishes. Readers must open the same file name,
		// package name plus "_preferences_new", through ObscuredSharedPreferences.
		editor.apply();
		Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Storing latlng values into preferences is completed.");
	}
}
