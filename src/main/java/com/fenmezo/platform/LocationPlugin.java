/*
 * Gathers locations from the Android GPS and network providers, a geolocation interface, the Play
 * Services fused client and encrypted preferences, and turns them into semicolon records and JSON
 * for reporting, the UI, geofences and calls. Each LocationPlugin serves one enumLocationInstance.
 * Its listeners feed processLocationUpdate or processFallbackLocation, which fill the per-provider
 * fields, raise gpsCallbackReceived or networkCallbackReceived, and stage a LocationData that
 * sendLocToCdeIfValid routes by instance. Builders such as getLocationInfo check those flags, GPS
 * first, and otherwise poll last known locations. Registering gpsListener or networkListener also
 * adds the instance to a shared GlobalSettingsAgent list. formatCoordinates fills the text
 * coordinate fields, so it must run before they are read.
 */
package com.fenmezo.platform;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.dataholder.LocationInfo;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.POCMisc;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.fenmezo.ui.macro.PoCMacro;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import android.os.Message;
import com.sylenor.enums.EnumForTimers;
import com.kn.jni.KN_LOCATION_TRIGGER_IDS;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.geofence.GeoFenceManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Core Location - Manages the location framework.
 */
public class LocationPlugin {

    /**
     * This field is static, so every LocationPlugin shares it. Each processLocationUpdate and
     * processFallbackLocation call on any instance overwrites it with a copy of the newest
     * location. getLocationInfo passes it to mostRecent as the fourth candidate when nothing is
     * staged, so one instance can report a location that arrived through another instance's
     * listener.
     */
    public static LocationData           latestGlobalLocation;
    /**
     * The last location reported to CDE.
     */
    public static LocationData           lastGlobalLocationSent;
    /**
     * GPS location cached for the geofence instance. sendLocToCdeIfValid writes it while holding
     * the geoFenceListenerData lock, and getLatLong reads it under the same lock. getLatLong
     * prefers it over geoFenceFallbackData when its accuracy radius is equal or smaller.
     * updateFenceInfo sets it back to null when asked to reset.
     */
    public GeoFenceLocationData fenceLocation;
    public GeoFenceLocationData lastFenceLocation;
    /**
     * Most methods obtain this lazily from the application context when it is still null.
     * requestInitialLocationUpdate, requestSLCBasedLocation, requestGeoFenceLocation and
     * restartAlarm fetch it again each time the context is available. removeLocationUpdates and
     * unRegisterLocationListener skip every removal while it is null, for example before any
     * request method has run.
     */
    public LocationManager       locationManager      = null;
    /**
     * Set by processLocationUpdate for a gps location, and by getLocationInfo when the staged
     * location came from gps. The builders test it before networkCallbackReceived, so when both
     * are set the GPS fields win. publishLocationToUi, getLocationInfoForCellTower and
     * getLocationInfo clear both flags after a run that does not throw. buildCheckInfoJson and
     * publishLocationInfo leave them set.
     */
    public boolean gpsCallbackReceived = false;
    /**
     * Network counterpart of gpsCallbackReceived. processLocationUpdate sets it for any provider
     * label other than gps, and getLocationInfo sets it when the staged provider is network. A
     * builder uses it only when gpsCallbackReceived is false.
     */
    public boolean networkCallbackReceived = false;
    public final boolean      geoFenceEnabled = false;
    /**
     * Text written only by formatCoordinates with isGps true. It has the degrees:minutes:seconds
     * form with a hemisphere letter, for example 33:52:07.68S. It is null until the first
     * formatting and again after requestInitialLocationUpdate, and the callers that build records
     * substitute NA for null.
     */
    public String gpsLatitudeText = null;
    public String gpsLongitudeText = null;
    public int roundTripTripPeriod = 0;
    public int gpsAge = 0;
    //Network Location Parameters
    public long   networkFixTime = 0L;
    /**
     * Gps last fix location latitude in degree.
     */
    public double gpsLatitude = 0.0;
    /**
     * Gps last fix location longitude in degree.
     */
    public double gpsLongitude = 0.0;
    /**
     * Network last fix location latitude in degree.
     */
    public double networkLatitude = 0.0;
    /**
     * Network last fix location longitude in degree.
     */
    public double networkLongitude = 0.0;
    /**
     * Point last handed to the geofences through updateFenceInfo. It starts at 0,0. getLatLong
     * returns it when the cache flag is set but neither fenceLocation nor geoFenceFallbackData is
     * stored.
     */
    public double commonLatitude = 0.0;
    public double commonLongitude = 0.0;
    /**
     * Network-side text written by formatCoordinates with isGps false. The interface fallback in
     * buildCheckInfoJson also formats into these two fields. They can therefore hold text for a
     * location that did not come from the network provider.
     */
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
    /**
     * False until the first geofence location reaches sendLocToCdeIfValid. While it is false,
     * getLatLong ignores the cached fence locations and polls last known locations instead. The
     * step from false to true also starts one fence update thread. No method of this class sets it
     * back to false.
     */
    public boolean      geoFenceCacheFound     = false;
    public double nativePublishedLatitude = 0.0;
    public double nativePublishedLongitude = 0.0;
    /**
     * Gps last fix bearing.
     */
    public float  gpsBearing = 0.0F;
    public float gpsSpeed = 0.0F;
    /**
     * Network last fix speed in meters/second.
     */
    public float networkSpeed = 0.0F;
    public float       commonSpeed = 0.0F;
    /**
     * cellId, cellLabel, cellStatus, bluetoothStatus, wifiStatus, networkType, lastStatus and
     * fusedStatus start as UNSUPPORTED, and getLocationMetaData appends them as they stand. No
     * method of this class assigns any of these eight.
     */
    public String      cellId             = "UNSUPPORTED";
    public String      cellLabel          = "UNSUPPORTED";
    public String      cellStatus         = "UNSUPPORTED";
    public String      bluetoothStatus    = "UNSUPPORTED";
    public String      wifiStatus         = "UNSUPPORTED";
    public String      networkType        = "UNSUPPORTED";
    public String      lastStatus         = "UNSUPPORTED";
    public String gpsStatus = "UNSUPPORTED";
    public String fusedStatus = "UNSUPPORTED";
    /**
     * Fix time of the location last passed to getGeoFenceLocationInfo. getLocationMetaData appends
     * it and treats it as the current time when deriving velocity. A record built by
     * getLocationInfo therefore still carries that earlier geofence time, or 0 if no geofence
     * location has been seen.
     */
    public long fixTimestamp = 0L;
    public String  commonAltitude = "0.0";
    public String commonVAccuracy = "0.0";
    /**
     * Accuracy text set by getGeoFenceLocationInfo in whole metres, so an 8.9 m radius is stored
     * as 8. getLocationMetaData appends it. bearingText and speedText are filled from the same
     * location in the same method.
     */
    public String accuracyText = "0.0";
    public String bearingText = "0.0";
    public String speedText = "0.0";
    public String courseText = "0";
    public final long    minUpdateIntervalMs   = 1000L;
    public int gpsAccuracyRank = 0;
    public int networkAccuracyRank = 0;
    /**
     * Upper bound in metres for staging a fallback location in processFallbackLocation. The
     * accuracy is cast to int before the comparison. A 500.9 m radius becomes 500 and passes; a
     * 501.2 m radius becomes 501 and is rejected.
     */
    public int    accuracyLimit  = 500;
    /**
     * Treated as the last location sent for this instance. isLocationValidToSend returns true
     * while it is null. The SLC branch of sendLocToCdeIfValid checks whether it is null to choose
     * between an immediate first trigger, a distance check, or dropping the staged location.
     */
    public LocationData gpsLocationData = null;
    /**
     * Location queued for the next report to CDE.
     */
    public LocationData stagedLocation = null;
    /**
     * Used to track last location sent in each location instance.
     */
    public LocationData      latestInstanceLocation  = null;

    /**
     * Receives locations only after registerFallbackLocationUpdates has registered it for gps with
     * a 0 ms interval and 0 m distance, so every GPS location is delivered.
     * unregisterAccLocUpdates removes it. Each location goes to processFallbackLocation tagged
     * gps, which applies the accuracy bars instead of staging it outright. This listener is never
     * added to the shared provider lists.
     */
    public LocationListener gpsFallbackListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin",
                    "gpsAccLocListener: onLocationChanged called locationInstance " + LocationPlugin.this.locationInstance);
            LocationPlugin.notifyAccuracyLocation(LocationPlugin.this, location, "gps");
        }
    };

    /**
     * Network counterpart of gpsFallbackListener, registered and removed through the same two
     * methods for the network provider. Its locations reach processFallbackLocation tagged
     * network, so they are compared with and update mNetworkAccuracy rather than mGpsAccuracy.
     */
    public LocationListener networkFallbackListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin",
                    "netAccLocListener: onLocationChanged called locationInstance " + LocationPlugin.this.locationInstance);
            LocationPlugin.notifyAccuracyLocation(LocationPlugin.this, location, "network");
        }
    };

    /**
     * Main GPS listener. Every registration in this class uses the worker looper from APIAgent,
     * with intervals chosen by the calling method. A null location is ignored. Any Exception from
     * processing is printed and swallowed here, so it does not leave the callback.
     */
    public LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            try {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin",
                        "----------mLocationListener onLocationChanged ----------- " + LocationPlugin.this.locationInstance);
                if (location != null) {
                    LocationPlugin.notifyLocationUpdate(LocationPlugin.this, location, "gps");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Provider state changes are ignored here. The builders call isProviderEnabled again each
        // time they run, so this class notices a disabled provider only at its next build.
        @Override
        public void onProviderDisabled(String provider) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    /**
     * Network counterpart of gpsListener, declared final. Its locations go to
     * processLocationUpdate tagged network, which raises networkCallbackReceived and stages the
     * location exactly as for GPS.
     */
    public final LocationListener networkListener = new LocationListener() {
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

    /**
     * Role of this plugin, fixed at construction. It picks the branch in sendLocToCdeIfValid and
     * decides which metadata getLocationInfo fills. It is also the element added to and removed
     * from the shared GPS and network lists. Two plugins with the same instance therefore share
     * one list entry, and a removal by either one clears it.
     */
    public enumLocationInstance  locationInstance;


    /**
     * The constructor only stores the instance. No listener is registered, and locationManager
     * stays null until a request, polling or registration method runs.
     */
    public LocationPlugin(enumLocationInstance locInstance) {

        // Location instance
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Created LocationPlugin for :" + locInstance);
        this.locationInstance  =   locInstance;
    }

    /**
     * Forwards an accurate-location callback to the given plugin.
     */
    public static void notifyAccuracyLocation(LocationPlugin plugin, Location location, String locationProvider) {
        // Static entry points let the anonymous listeners pass their outer plugin explicitly. The
        // fallback path goes to processFallbackLocation, which stages only locations that meet the
        // accuracy bars.
        plugin.processFallbackLocation(location, locationProvider);
    }

    /**
     * Returns the vertical accuracy of the location, or 0 when it is not positive.
     */
    public static float verticalAccuracyOrZero(Location location) {
        // A location without vertical accuracy reports 0 from getVerticalAccuracyMeters. A missing
        // value and a negative one therefore both come back as 0 here. getGeoFenceLocationInfo and
        // the polling in getLocationInfo use this helper.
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

    /**
     * Saves the last report to an encrypted preferences file named after the package plus
     * _preferences_new. getEmrgLocationInfo and the last fallback of getLocationInfo read the same
     * keys back. String coordinates are written only when isValidValue accepts them, so NA or
     * empty text keeps the earlier saved value. For example, latitude NA with latitudeDegrees
     * 33:52:07.68S updates last_latitude_degrees and leaves last_latitude alone.
     */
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
		// The fix time is stored even when every coordinate check failed, so last_latlng_time can
		// be newer than the saved coordinates. getLocationInfo reads a stored 0 as no saved time
		// and substitutes another timestamp.
		editor.putLong("last_latlng_time", latitudeLongitudeCurrentTime);

		// last_lat_lng is the complete semicolon record. Callers that pass null, such as
		// buildCheckInfoJson and getEmrgLocationInfo through reportLocation, leave the saved
		// record as it was. getLocationInfo replays that record verbatim when no live source
		// produces one.
		if(isValidValue(local_lat_lng_values))
			{
				editor.putString("last_lat_lng", local_lat_lng_values);
			}
			else
			{
				Logger.logInfo("com.fenmezo.platform.LocationPlugin", "local_lat_lng_values is null.");
			}
		editor.putFloat("last_accuracy", accuracy);
		// Vertical accuracy and altitude are stored as given, without the isValidValue check. An
		// NA string from getEmrgLocationInfo's preference fallback therefore replaces the saved
		// value.
		editor.putString("last_vaccuracy", local_vaccuracy);
		editor.putString("last_altitude", local_altitude);


		editor.apply();
		Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Storing latlng values into preferences is completed.");
	}

    /**
     * Coordinates last chosen for publishing. The update paths replace them only when a new
     * location lies farther than the provider's threshold from them, so small jitter keeps the old
     * point. requestInitialLocationUpdate zeroes them. getGeoFenceLocationInfo overwrites them
     * with no threshold. The SLC branch of sendLocToCdeIfValid treats 0,0 as nothing published
     * yet.
     */
    public double publishedLatitude, publishedLongitude;

    public double cachedLatitude, cachedLongitude;

    public float cachedAccuracy;

	/**
	 * Variable for locationListener instance from gps location provider.
	 */


	/**
	 * Variable for locationListener instance from network location provider.
	 */


    /**
     * Location fallback mechanism variables
     */

    public void publishLocationToUi(final boolean nativeCall) {

        // Builds the UI location for this instance. It hands the result to the UI location
        // receiver only when the FD or SDS feature bit is on. The GPS and network branches format
        // publishedLatitude and publishedLongitude, the point last accepted by the threshold
        // paths, not the newest raw location. With neither flag set it asks the geolocation
        // interface, and if that returns null it polls the enabled providers.
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Entering getUILocationInfo");
        StringBuffer buff = new StringBuffer();
        boolean gpsLoc = false, networkLoc = false, gpsEnabled = false, networkEnabled = false;

        float accuracy = (float) 0.00;
        // Defaults used when no source yields anything: NA coordinates, accuracy 0 and an empty
        // description. If every source fails, the JSON carries exactly these values.
        String longitudeCoordinateValue = "NA", latitudeCoordinateValue = "NA", desc = "";

        try {
            if (gpsCallbackReceived) {
                formatCoordinates(publishedLatitude, publishedLongitude, true);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", " GPS After mLastUIPublishedLatitudeDegrees =" + publishedLatitude + " mLastUIPublishedLongitudeDegrees = " + publishedLongitude);
                latitudeCoordinateValue = (gpsLatitudeText == null) ? "NA" : gpsLatitudeText;
                longitudeCoordinateValue = (gpsLongitudeText == null) ? "NA" : gpsLongitudeText;
                // buff holds a time;latitude;longitude string for the log. The JSON sent at the
                // end is built from the separate coordinate and accuracy variables.
                buff.append(APIAgent.getOrCreateInstance().formatTimeStamp(gpsFixTime)).append(";").append(latitudeCoordinateValue).append(";").append(longitudeCoordinateValue);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Gps Location is Found :- " + buff.toString());
            } else if (networkCallbackReceived) {
                formatCoordinates(publishedLatitude, publishedLongitude, false);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", " Network After mLastUIPublishedLatitudeDegrees =" + publishedLatitude + " mLastUIPublishedLongitudeDegrees = " + publishedLongitude);
                latitudeCoordinateValue = (networkLatitudeText == null) ? "NA" : networkLatitudeText;
                longitudeCoordinateValue = (networkLongitudeText == null) ? "NA" : networkLongitudeText;
                buff.append(APIAgent.getOrCreateInstance().formatTimeStamp(networkFixTime)).append(";").append(latitudeCoordinateValue).append(";").append(longitudeCoordinateValue);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Network Location is Found :- " + buff.toString());
            } else {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "No Location callback. Query using Fused Location API");

                // getJSONObject(0) throws on an empty array. getString throws on a missing key,
                // and parseFloat throws on non-numeric accuracy text. The outer catch absorbs any
                // of these, which skips the flag reset below, while the JSON at the end still goes
                // out with whatever values were set before the failure.
                JSONArray aLocationInfo = ((IKnGeoLocation) ((AppInterfaceFactory.getInstance()).getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE))).getLocation();
                if (aLocationInfo != null) {
                    JSONObject oLocationInfo = aLocationInfo.getJSONObject(0);
                    if (oLocationInfo != null) {
                        longitudeCoordinateValue = oLocationInfo.getString("locLong");
                        latitudeCoordinateValue = oLocationInfo.getString("locLat");
                        accuracy = Float.parseFloat(oLocationInfo.getString("accuracy"));
                    }
                } else {
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "No callback from both the providers GSP or Network fetching last known location as fused location info null");
                    // Reached only when the interface returned null. The listeners registered in
                    // the loop below stay registered after this method returns;
                    // removeLocationUpdates or publishLocationInfo with publish true takes them
                    // off.
                    if (locationManager == null) {
                        locationManager = (LocationManager) (APIAgent.getOrCreateInstance().getContext2()).getSystemService(Context.LOCATION_SERVICE);
                    }
                    if (locationManager != null) {
                        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- isGProviderEnabled:- " + gpsEnabled);
                        // Worst case with both providers enabled and no location anywhere is three
                        // rounds. Each round sleeps 300 ms after the GPS request and 300 ms after
                        // the network request, about 1.8 s of blocking on the calling thread.
                        int requestCounter = 0;
                        // Up to three attempts, stopping as soon as either provider yields a location
                        while ((!gpsLoc && !networkLoc) && (requestCounter != 3)) {
                            if (gpsEnabled) {
                                try {
                                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before getUILocationInfo GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
                                    // The request uses a 1000 ms interval and 0 m distance.
                                    // Repeating the call with the same listener updates the
                                    // existing request rather than adding another. The list check
                                    // below keeps a single entry per instance.
                                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0.0F, gpsListener, APIAgent.getOrCreateInstance().getWorkerLooper());// GPS LocationProvider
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
                                    // The permission test only logs. getLastKnownLocation still
                                    // runs, and any SecurityException it throws is caught and
                                    // logged below, leaving clientLocation null for this round.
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
                                    // A GPS location found here sets the gps fields, the global
                                    // settings and publishedLatitude directly. The distance
                                    // threshold used by the callback paths is not applied on this
                                    // path.
                                    gpsLatitude = clientLocation.getLatitude();
                                    gpsLongitude = clientLocation.getLongitude();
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
                                        // hasAccuracy guards against locations without a radius.
                                        // The global setting stores the truncated value, so a 12.7
                                        // m radius is saved as 12, while the JSON keeps 12.7.
                                        accuracy = clientLocation.getAccuracy();
                                        GlobalSettingsAgent.getInstance().setAccuracy((int) accuracy);
                                    }
                                    /*
                                     * GPS_PROVIDER LOCATION is found
                                     */
                                    gpsLoc = true;
                                }
                            }

                            // The network provider is polled only in a round where GPS found
                            // nothing. buff is emptied first so that it holds only this provider's
                            // text.
                            if (networkEnabled && !gpsLoc) { // Asynchronous Location Request
                                if (buff.toString().length() > 0) {
                                    buff.delete(0, buff.length());
                                }
                                try {
                                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before getUILocationInfo NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
                                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0.0F, networkListener, APIAgent.getOrCreateInstance().getWorkerLooper());// Network LocationProvider
                                    if (GlobalSettingsAgent.getInstance().getNetworkProviderList().contains(locationInstance)) {
                                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUILocationInfo Instance exist in NET_LIST");
                                    } else {
                                        GlobalSettingsAgent.getInstance().getNetworkProviderList().add(locationInstance);
                                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUILocationInfo Instance added in NET_LIST");
                                    }
                                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After getUILocationInfo NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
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
                            ++requestCounter;
                        }

                    }
                }
            }

            // Clearing both flags sends the next call back to the interface or polling unless a
            // new callback arrives first. An exception anywhere above jumps past these two
            // assignments.
            gpsCallbackReceived = false;
            networkCallbackReceived = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The receiver gets a one-object array. Accuracy goes in as a float, the coordinates as
        // formatted text or NA, clientReportTime as the current epoch milliseconds, and
        // description as an empty string.
        if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
            JSONArray aLocationInfo = new JSONArray();
            JSONObject oLocationInfo = new JSONObject();
            try {

                oLocationInfo.put("Longitude", longitudeCoordinateValue);
                oLocationInfo.put("Latitude", latitudeCoordinateValue);
                oLocationInfo.put("Accuracy", accuracy);
                // Report time in epoch milliseconds
                oLocationInfo.put("clientReportTime", System.currentTimeMillis());
                oLocationInfo.put("description", desc);
                aLocationInfo.put(oLocationInfo);
                UIController.getInstance().getLocationReceiver().onLocationReceived(aLocationInfo);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns a LocationInfo for the last known GPS location, or for the network location when GPS
     * has none. It returns null when neither exists or permission is refused. It registers no
     * listeners and does not touch the callback fields or flags.
     */
    public LocationInfo getLocationObject() {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Entering getLocationObject Entry :- " + locationInstance);
        LocationInfo objLocationInfo = null;
        try {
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
     * Registers the fallback listener for the named provider with a 0 ms interval and 0 m
     * distance, so every location goes to processFallbackLocation until unregisterAccLocUpdates
     * removes it. Any other provider string registers nothing. There is no try block here, so a
     * SecurityException from requestLocationUpdates reaches the caller. The shared provider lists
     * are not touched.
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
    /**
     * Network last fix vertical accuracy in meters.
     */
    public float networkVerticalAccuracy;

    /**
     * Refreshes the UI; sendLocToCdeIfValid calls it with publish false for the geolocation
     * instance. A new location is shown only if it lies farther from the published point than the
     * provider's distance threshold. With a 50 m threshold, a location 73 m away moves the
     * published point and is sent, while one 30 m away sends nothing. Neither callback flag is
     * cleared here.
     */
    public void publishLocationInfo(boolean publish) {
        String longitude = "NA";
        String latitude = "NA";
        boolean locationFound = false;
        // A failure before the published coordinates are compared cancels the report; later failures keep it.
        boolean coordinatesCompared = false;
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Entering getUILocationInfoOnEvent");
        StringBuffer locationString = new StringBuffer();
        try {
            if (this.gpsCallbackReceived) {
                locationFound = true;
                boolean gpsLocationAvailable = false;
                if (this.locationManager == null) {
                    this.locationManager = (LocationManager) APIAgent.getOrCreateInstance().getContext2().getSystemService("location");
                }
                if (this.locationManager != null) {
                    // The provider state only decides whether the formatted text or NA is sent.
                    // The distance comparison and the published update run either way.
                    gpsLocationAvailable = this.locationManager.isProviderEnabled("gps");
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Location Providers State :- " + gpsLocationAvailable);
                }
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "GPS compare UI coords: publishedLat=" + this.publishedLatitude + " publishedLng=" + this.publishedLongitude + " currentLat=" + this.gpsLatitude + " currentLng=" + this.gpsLongitude);
                // Distance is measured from the published point, not from the previous location.
                // Many small steps in one direction are therefore reported once their total passes
                // the threshold.
                int difffLocation = findLocationDiff(this.publishedLatitude, this.publishedLongitude, this.gpsLatitude, this.gpsLongitude);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Location provider difffLocation = " + difffLocation);
                if (difffLocation > GlobalSettingsAgent.getInstance().getGpsDistanceThreshold()) {
                    this.publishedLatitude = this.gpsLatitude;
                    this.publishedLongitude = this.gpsLongitude;
                } else {
                    locationFound = false;
                }
                coordinatesCompared = true;
                formatCoordinates(this.publishedLatitude, this.publishedLongitude, true);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", " GPS After mLastUIPublishedLatitudeDegrees =" + this.publishedLatitude + " mLastUIPublishedLongitudeDegrees = " + this.publishedLongitude);
                latitude = (!gpsLocationAvailable || this.gpsLatitudeText == null) ? "NA" : this.gpsLatitudeText;
                longitude = (!gpsLocationAvailable || this.gpsLongitudeText == null) ? "NA" : this.gpsLongitudeText;
                locationString.append(APIAgent.getOrCreateInstance().formatTimeStamp(this.gpsFixTime) + ";" + latitude + ";" + longitude);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Gps Location is Found :- " + locationString.toString());
                // With publish true, both main listeners are removed whichever provider delivered
                // the location, and the instance leaves both shared lists. The fallback listeners
                // stay registered.
                if (publish) {
                    if (this.gpsListener != null) {
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before getUILocationInfoOnEvent GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
                        this.locationManager.removeUpdates(this.gpsListener);
                        if (GlobalSettingsAgent.getInstance().getGpsProviderList().contains(this.locationInstance)) {
                            GlobalSettingsAgent.getInstance().getGpsProviderList().remove(this.locationInstance);
                            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUILocationInfoOnEvent Instance removed in GPS_LIST");
                        } else {
                            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUILocationInfoOnEvent Instance not exist in GPS_LIST");
                        }
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After getUILocationInfoOnEvent GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
                    }
                    if (this.networkListener != null) {
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before getUILocationInfoOnEvent NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
                        this.locationManager.removeUpdates(this.networkListener);
                        if (GlobalSettingsAgent.getInstance().getNetworkProviderList().contains(this.locationInstance)) {
                            GlobalSettingsAgent.getInstance().getNetworkProviderList().remove(this.locationInstance);
                            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUILocationInfoOnEvent Instance removed in NET_LIST");
                        } else {
                            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUILocationInfoOnEvent Instance not exist in NET_LIST");
                        }
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After getUILocationInfoOnEvent NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
                    }
                }
                // gpsAccuracy is zeroed while gpsCallbackReceived stays set. A later
                // getEmrgLocationInfo or buildCheckInfoJson that takes the GPS branch reports
                // accuracy 0 until the next GPS callback.
                this.gpsAccuracy = 0;
            } else if (this.networkCallbackReceived) {
                locationFound = true;
                boolean networkLocationAvailable = false;
                if (this.locationManager == null) {
                    this.locationManager = (LocationManager) APIAgent.getOrCreateInstance().getContext2().getSystemService("location");
                }
                if (this.locationManager != null) {
                    networkLocationAvailable = this.locationManager.isProviderEnabled("network");
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Location Providers State :- " + networkLocationAvailable);
                }
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Network compare UI coords: publishedLat=" + this.publishedLatitude + " publishedLng=" + this.publishedLongitude + " currentLat=" + this.networkLatitude + " currentLng=" + this.networkLongitude);
                int difffLocation2 = findLocationDiff(this.publishedLatitude, this.publishedLongitude, this.networkLatitude, this.networkLongitude);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", " Network Provider difffLocation = " + difffLocation2);
                if (difffLocation2 > GlobalSettingsAgent.getInstance().getNetworkDistanceThreshold()) {
                    this.publishedLatitude = this.networkLatitude;
                    this.publishedLongitude = this.networkLongitude;
                } else {
                    locationFound = false;
                }
                coordinatesCompared = true;
                formatCoordinates(this.publishedLatitude, this.publishedLongitude, false);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", " Network After mLastUIPublishedLatitudeDegrees =" + this.publishedLatitude + " mLastUIPublishedLongitudeDegrees = " + this.publishedLongitude);
                latitude = (!networkLocationAvailable || this.networkLatitudeText == null) ? "NA" : this.networkLatitudeText;
                longitude = (!networkLocationAvailable || this.networkLongitudeText == null) ? "NA" : this.networkLongitudeText;
                locationString.append(APIAgent.getOrCreateInstance().formatTimeStamp(this.networkFixTime) + ";" + latitude + ";" + longitude);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Network Location is Found :- " + locationString.toString());
                if (publish) {
                    if (this.gpsListener != null) {
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before getUILocationInfoOnEvent GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
                        this.locationManager.removeUpdates(this.gpsListener);
                        if (GlobalSettingsAgent.getInstance().getGpsProviderList().contains(this.locationInstance)) {
                            GlobalSettingsAgent.getInstance().getGpsProviderList().remove(this.locationInstance);
                            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUILocationInfoOnEvent Instance removed in GPS_LIST");
                        } else {
                            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUILocationInfoOnEvent Instance not exist in GPS_LIST");
                        }
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After getUILocationInfoOnEvent GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
                    }
                    if (this.networkListener != null) {
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before getUILocationInfoOnEvent NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
                        this.locationManager.removeUpdates(this.networkListener);
                        if (GlobalSettingsAgent.getInstance().getNetworkProviderList().contains(this.locationInstance)) {
                            GlobalSettingsAgent.getInstance().getNetworkProviderList().remove(this.locationInstance);
                            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUILocationInfoOnEvent Instance removed in NET_LIST");
                        } else {
                            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUILocationInfoOnEvent Instance not exist in NET_LIST");
                        }
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After getUILocationInfoOnEvent NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
                    }
                }
                this.networkAccuracy = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!coordinatesCompared) {
                locationFound = false;
            }
        }
        if (locationFound) {
            JSONArray arr1 = new JSONArray();
            JSONObject obj1 = new JSONObject();
            try {
                obj1.put("Longitude", longitude);
                obj1.put("Latitude", latitude);
                // Accuracy is sent as 0 on every path of this method. publishLocationToUi forwards
                // the real radius instead.
                obj1.put("Accuracy", 0.0f);
                obj1.put("clientReportTime", System.currentTimeMillis());
                obj1.put("description", "");
                arr1.put(obj1);
                UIController.getInstance().getLocationReceiver().onLocationReceived(arr1);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Tag for the debug logging in getLocationInfoForCellTower. It yields the same class name text
     * that the other methods pass as a literal.
     */
    private final static String TAG = LocationPlugin.class.getName();

    /**
     * Collects latitude, longitude and accuracy from the GPS or network callback, the fused
     * location API or the last known location, and hands them to CellTowerAndLocation.
     */
    public void getLocationInfoForCellTower() {
        Boolean isGProviderEnabled = false;
        Boolean isNwrkProviderEnabled = false;
        // accuracy is text here and stays NA until the interface or polling path sets it. When a
        // callback flag is set, the block at the end reports gpsAccuracy or networkAccuracy
        // instead.
        String accuracy = "NA";
        try {

            String longitude = "NA";
            String latitude = "NA";
            // This branch formats the current gpsLatitude and gpsLongitude rather than the
            // published point, and applies no distance threshold. A disabled GPS provider gives NA
            // even though callback data exists.
            if (gpsCallbackReceived) {
                    if (null == locationManager) {
                        locationManager = (LocationManager) APIAgent.getOrCreateInstance().getContext2().getSystemService(Context.LOCATION_SERVICE);
                    }
                    if (null != locationManager) {
                        isGProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        Logger.debug(TAG, "--------- Location Providers State :- " + isGProviderEnabled);
                    }
                    Logger.debug(TAG, " GPS mLastKnownGLatitudeDegrees =" + gpsLatitude + " mLastKnownGLongitudeDegrees = " + gpsLongitude);
                    formatCoordinates(gpsLatitude, gpsLongitude , true);

                    if (isGProviderEnabled && (null != gpsLatitudeText)) {
                        latitude = gpsLatitudeText;
                    }

                    if ( isGProviderEnabled && ((null != gpsLongitudeText))) {
                        longitude = gpsLongitudeText;
                    }
            } else if (networkCallbackReceived) {

                if (null == locationManager) {
                    locationManager = (LocationManager) APIAgent.getOrCreateInstance().getContext2().getSystemService(Context.LOCATION_SERVICE);
                }
                if (null != locationManager) {
                    isNwrkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    Logger.debug(TAG, "--------- Location Providers State :- " + isNwrkProviderEnabled);
                }
                Logger.debug(TAG, " Network mLastKnownNLatitudeDegrees =" + networkLatitude + " mLastKnownNLongitudeDegrees = " + networkLongitude);
                formatCoordinates(networkLatitude, networkLongitude  , false);
                if (isNwrkProviderEnabled && (null != networkLatitudeText)) {
                    latitude = networkLatitudeText;
                }
                if (isNwrkProviderEnabled && (null != networkLongitudeText)) {
                    longitude = networkLongitudeText;
                }
            }else{
                Logger.debug(TAG, "No Location callback. Query using Fused Location API");
                // This method catches only JSONException. A null interface, or any other runtime
                // exception from here on, reaches the caller and skips the flag reset and listener
                // removal at the end.
                IKnGeoLocation geoLocationInterface =  (IKnGeoLocation)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);
                JSONArray jArrLocation = geoLocationInterface.getLocation();
                if (null != jArrLocation ) {
                    JSONObject jobjLoc = jArrLocation.getJSONObject(0);
                    if (null != jobjLoc) {
                        longitude = jobjLoc.getString("locLong");
                        latitude = jobjLoc.getString("locLat");
                        accuracy = jobjLoc.getString("accuracy");
                    }
                }else if (null == jArrLocation){
                    Logger.debug(TAG, "No callback from both the providers GPS or Network also fetching last known location as fused location info null");
                    if (null == locationManager) {
                        locationManager = (LocationManager) APIAgent.getOrCreateInstance().getContext2().getSystemService(Context.LOCATION_SERVICE);
                    }
                    if (null != locationManager) {
                        isGProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        isNwrkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        Logger.debug(TAG, "--------- isGProviderEnabled:- " + isGProviderEnabled + "--------- isNwrkProviderEnabled:- " + isNwrkProviderEnabled);

                        // Up to three attempts: request updates, wait briefly, then read the last known location.
                        // GPS is tried first; the network provider only if GPS gave no location.
                        boolean isClientLocationAvailable = false;
                        int attempt = 0;
                        // One round can take up to 600 ms when both providers are enabled and GPS
                        // finds nothing, so three rounds can block for about 1.8 s. The listeners
                        // registered here come off through removeLocationUpdates at the end of the
                        // method.
                        while (!isClientLocationAvailable && attempt != 3) {
                            if (isGProviderEnabled) {
                                try {
                                    Logger.debug(TAG, "Before getLocationUpdateForCTL GPS_PROVIDER_LIST: size="
                                            + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data="
                                            + GlobalSettingsAgent.getInstance().getGpsProviderList());
                                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0.0F, gpsListener, APIAgent.getOrCreateInstance().getWorkerLooper());
                                    if (GlobalSettingsAgent.getInstance().getGpsProviderList().contains(locationInstance)) {
                                        Logger.debug(TAG, "getLocationUpdateForCTL Instance exist in GPS_LIST");
                                    } else {
                                        GlobalSettingsAgent.getInstance().getGpsProviderList().add(locationInstance);
                                        Logger.debug(TAG, "getLocationUpdateForCTL Instance added in GPS_LIST");
                                    }
                                    Logger.debug(TAG, "After getLocationUpdateForCTL GPS_PROVIDER_LIST: size="
                                            + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data="
                                            + GlobalSettingsAgent.getInstance().getGpsProviderList());
                                } catch (IllegalArgumentException | SecurityException ex) {
                                    Logger.debug(TAG, "Exception : " + ex.getMessage());
                                }
                                try {
                                    Thread.sleep(300L);
                                } catch (InterruptedException ex) {
                                    ex.printStackTrace();
                                }
                                Location gpsLocation;
                                try {
                                    if (ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                                            && ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                                        Logger.debug(TAG, "----- getLocationUpdateForCTL() >> Location Permission disabled. ----");
                                    }
                                    gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                } catch (Exception ex) {
                                    Logger.debug(TAG, "Exception : " + ex.getMessage());
                                    gpsLocation = null;
                                }
                                if (gpsLocation != null) {
                                    gpsLatitude = gpsLocation.getLatitude();
                                    gpsLongitude = gpsLocation.getLongitude();
                                    GlobalSettingsAgent.getInstance().setLatitude(gpsLatitude);
                                    GlobalSettingsAgent.getInstance().setLongitude(gpsLongitude);
                                    GlobalSettingsAgent.getInstance().setLocationTime(gpsLocation.getTime());
                                    Logger.debug(TAG, " GPS mLastKnownGLatitudeDegrees =" + gpsLatitude + " mLastKnownGLongitudeDegrees = " + gpsLongitude);
                                    formatCoordinates(gpsLatitude, gpsLongitude, true);
                                    if (null != gpsLatitudeText) {
                                        latitude = gpsLatitudeText;
                                    }
                                    if (null != gpsLongitudeText) {
                                        longitude = gpsLongitudeText;
                                    }
                                    boolean hasAccuracy = gpsLocation.hasAccuracy();
                                    Logger.debug(TAG, "--------- GPS_PROVIDER hasAccuracy :- " + hasAccuracy);
                                    if (hasAccuracy) {
                                        // Float.toString keeps the fraction, for example 12.7,
                                        // while the global accuracy setting gets the truncated 12.
                                        accuracy = Float.toString(gpsLocation.getAccuracy());
                                        GlobalSettingsAgent.getInstance().setAccuracy((int) gpsLocation.getAccuracy());
                                        Logger.debug(TAG, "GPS Provider getAccuracy : " + accuracy);
                                    }
                                    isClientLocationAvailable = true;
                                } else {
                                    Logger.debug(TAG, "---GPS_PROVIDER enabled last known location is Null---");
                                }
                            }

                            if (!isNwrkProviderEnabled || isClientLocationAvailable) {
                                Logger.debug(TAG, "--------- Network Provider Not Enabled Or Gps Location Found :- ");
                            } else {
                                try {
                                    Logger.debug(TAG, "Before getLocationUpdateForCTL NET_PROVIDER_LIST: size="
                                            + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data="
                                            + GlobalSettingsAgent.getInstance().getNetworkProviderList());
                                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 0.0F, networkListener, APIAgent.getOrCreateInstance().getWorkerLooper());
                                    if (GlobalSettingsAgent.getInstance().getNetworkProviderList().contains(locationInstance)) {
                                        Logger.debug(TAG, "getLocationUpdateForCTL Instance exist in NET_LIST");
                                    } else {
                                        GlobalSettingsAgent.getInstance().getNetworkProviderList().add(locationInstance);
                                        Logger.debug(TAG, "getLocationUpdateForCTL Instance added in NET_LIST");
                                    }
                                    Logger.debug(TAG, "After getLocationUpdateForCTL NET_PROVIDER_LIST: size="
                                            + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data="
                                            + GlobalSettingsAgent.getInstance().getNetworkProviderList());
                                } catch (Exception ex) {
                                    Logger.debug(TAG, "Exception : " + ex.getMessage());
                                }
                                try {
                                    Thread.sleep(300L);
                                } catch (InterruptedException ex) {
                                    ex.printStackTrace();
                                }
                                Location networkLocation = null;
                                try {
                                    networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                } catch (Exception ex) {
                                    Logger.debug(TAG, "Exception : " + ex.getMessage());
                                }
                                if (networkLocation != null) {
                                    networkLatitude = networkLocation.getLatitude();
                                    networkLongitude = networkLocation.getLongitude();
                                    GlobalSettingsAgent.getInstance().setLatitude(networkLatitude);
                                    GlobalSettingsAgent.getInstance().setLongitude(networkLongitude);
                                    GlobalSettingsAgent.getInstance().setLocationTime(networkLocation.getTime());
                                    Logger.debug(TAG, "getLocationInfo NETWORK latitude =" + networkLatitude + " longtitude = " + networkLongitude);
                                    formatCoordinates(networkLatitude, networkLongitude, false);
                                    if (null != networkLatitudeText) {
                                        latitude = networkLatitudeText;
                                    }
                                    if (null != networkLongitudeText) {
                                        longitude = networkLongitudeText;
                                    }
                                    boolean hasAccuracy = networkLocation.hasAccuracy();
                                    Logger.debug(TAG, "---NETWORK_PROVIDER hasAccuracy :- " + hasAccuracy);
                                    if (hasAccuracy) {
                                        accuracy = Float.toString(networkLocation.getAccuracy());
                                        GlobalSettingsAgent.getInstance().setAccuracy((int) networkLocation.getAccuracy());
                                        Logger.debug(TAG, "Network Provider getAccuracy : " + accuracy);
                                    }
                                    isClientLocationAvailable = true;
                                } else {
                                    Logger.debug(TAG, "---NETWORK_PROVIDER enabled client location obj is null---");
                                }
                            }
                            attempt++;
                        }
                    }
                }
            }

            // Only the cell tower instance writes into CellTowerAndLocation. A plugin with any
            // other instance still does the lookup, clears the flags and removes its listeners,
            // but the values it gathered are discarded.
            if (locationInstance == enumLocationInstance.INSTANCE_CELLTOWERANDLOCATION) {
                CellTowerAndLocation mCellInfoLoc = CellTowerAndLocation.getInstance();
                mCellInfoLoc.setLongitude(longitude);
                mCellInfoLoc.setLatitude(latitude);

                // The flags are still set at this point, so the accuracy source matches the branch
                // that produced the coordinates. gpsAccuracy and networkAccuracy are whole metres,
                // so a 12.7 m location is sent as 12.
                if(gpsCallbackReceived){
                    // accuracy already stored by the GPS callback
                    mCellInfoLoc.setAccuracy(Integer.toString(gpsAccuracy));
                }else if (networkCallbackReceived){
                    // accuracy already stored by the network callback
                    mCellInfoLoc.setAccuracy(Integer.toString(networkAccuracy));
                }else {
                    // no provider callback: fused or last known location accuracy
                    mCellInfoLoc.setAccuracy(accuracy);
                }

            }

            // The flags are cleared only now, after the accuracy choice above has read them.
            gpsCallbackReceived = false;
            networkCallbackReceived = false;
            removeLocationUpdates();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Network last fix bearing direction in degrees.
     */
	public float accuracy;

	/**
	 * Filled by getGeoFenceLocationInfo from the geofence location. getLocationMetaData reads
	 * them, and so do the reportLocation calls in buildCheckInfoJson. Those reports therefore save
	 * the altitude and vertical accuracy of the last geofence location, or null before there is
	 * one.
	 */
	public String altitudeText, verticalAccuracyText;

	/**
	 * Whole-metre accuracies of the last GPS and network locations. processLocationUpdate and
	 * getLocationInfo truncate them from the float radius, and publishLocationInfo zeroes the one
	 * for the provider it used.
	 */
	public int gpsAccuracy, networkAccuracy;

	/**
	 * Builds the JSON that sendLocToCdeIfValid sends for the user check instance, with keys mcc,
	 * mnc, lac, cellId, long, lat, hacc and tStamp. With no flag set it polls the providers up to
	 * three times, then asks the geolocation interface. With only the network flag it uses the
	 * network fields; otherwise it uses the GPS fields. Locations found are saved through
	 * reportLocation, except the interface result. The callback flags are left as they are.
	 */
	public JSONObject buildCheckInfoJson() {

		Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Entering updateUConLocationEvent :- " +this.locationInstance);

		String loc_long = "NA";

		String loc_lat = "NA";

		float hacc = 0.0F;

		String mcc = "NA";

		String mnc = "NA";

		String lac = "NA";

		String cellId = "NA";

		String bbTimeStampV2 = "";

		try {

			mcc = APIAgent.getOrCreateInstance().getCurrentMcc();

			mnc = APIAgent.getOrCreateInstance().getCurrentMNC();

			lac = APIAgent.getOrCreateInstance().getLac();

			cellId = APIAgent.getOrCreateInstance().getCellId();

			// MCC and MNC values of 000 or empty become NA. For lac and cellId, the listed
			// all-zero forms and empty text become NA as well.
			if (mcc.equals("000") || mcc.equals(""))

				mcc = "NA";

			if (mnc.equals("000") || mnc.equals(""))

				mnc = "NA";

			if (lac.equals("000") || lac.equals("0000") || lac.equals("") || lac.equals("0"))

				lac = "NA";

			if (cellId.equals("000") || cellId.equals("0000000") || cellId.equals("") || cellId.equals("0"))

				cellId = "NA";

			/* No callback from either provider yet: poll the providers, then fall back to the Fused Location API */

			if (!this.gpsCallbackReceived && !this.networkCallbackReceived) {

				Logger.logInfo("com.fenmezo.platform.LocationPlugin", "No callback from both the providers GSP or Network fetching last known location");

				if (this.locationManager == null) {

					this.locationManager = (LocationManager) APIAgent.getOrCreateInstance().getContext2().getSystemService(Context.LOCATION_SERVICE);
				}

				if (this.locationManager != null) {

					boolean isGProviderEnabled = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

					boolean isNwrkProviderEnabled = this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

					Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- isGProviderEnabled:- " +isGProviderEnabled+ "--------- isNwrkProviderEnabled:- " +isNwrkProviderEnabled);

					// Same poll as getLocationInfoForCellTower, but a location found here is
					// formatted straight from the Location. gpsLatitude, networkLatitude and
					// publishedLatitude are not changed.
					int count = 0;

					boolean found = false;

					// The loop ends on the first location found or after three rounds. Each round
					// requests updates and waits 300 ms before reading the last known location,
					// for GPS and then, only if GPS found nothing, for the network provider.
					while (!found && count != 3) {

						String provider = null;

						if (isGProviderEnabled) {

							provider = LocationManager.GPS_PROVIDER;

							try {

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before getUCLocationObject GPS_PROVIDER_LIST: size=" +GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" +GlobalSettingsAgent.getInstance().getGpsProviderList());

								/* MinTime = 1000ms, MinDistance = 0m */

								this.locationManager.requestLocationUpdates(provider, 1000, 0, this.gpsListener, APIAgent.getOrCreateInstance().getWorkerLooper());

								if (GlobalSettingsAgent.getInstance().getGpsProviderList().contains(this.locationInstance))

									Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUCLocationObject Instance exist in GPS_LIST");

								else {
									GlobalSettingsAgent.getInstance().getGpsProviderList().add(this.locationInstance);

									Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUCLocationObject Instance added in GPS_LIST");
								}

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After getUCLocationObject GPS_PROVIDER_LIST: size=" +GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" +GlobalSettingsAgent.getInstance().getGpsProviderList());

							}

							catch (IllegalArgumentException iae) {

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " +iae.getMessage());
							}

							catch (SecurityException se) {

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " +se.getMessage());
							}

							/* Give the update request a moment before reading the last known location */

							try {

								Thread.sleep(300);
							}

							catch (InterruptedException e1) {

								e1.printStackTrace();
							}

							Location location = null;

							try {

								if (ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

									Logger.logInfo("com.fenmezo.platform.LocationPlugin", "----- getUCLocationObject() >> Location Permission disabled. ----");
								}

								location = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
							}

							catch (Exception e) {

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " +e.getMessage());
							}

							if (location != null) {

								formatCoordinates(location.getLatitude(), location.getLongitude(), true);

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "GPS Provider clientLocation : " +location.toString());

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "GPS Provider getAccuracy : " +location.getAccuracy());

								if (this.gpsLatitudeText != null)

									loc_lat = this.gpsLatitudeText;

								if (this.gpsLongitudeText != null)

									loc_long = this.gpsLongitudeText;

								bbTimeStampV2 = APIAgent.getOrCreateInstance().formatTimeStamp(location.getTime());

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- GPS_PROVIDER hasAccuracy :- " +location.hasAccuracy());

								// hacc is a float but receives the truncated int, so a 12.7 m
								// radius is sent as 12.0. Without hasAccuracy it stays 0.
								if (location.hasAccuracy())

									hacc = (int) location.getAccuracy();

								// The first argument is null, so the saved full record is kept.
								// The coordinates, time, accuracy and formatted text are updated,
								// and verticalAccuracyText and altitudeText go in as they
								// currently are.
								reportLocation(null, "" + location.getLatitude(), "" + location.getLongitude(), location.getTime(), hacc, loc_lat, loc_long, this.verticalAccuracyText, this.altitudeText);

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Gps Location is Found :- " +bbTimeStampV2 +";" +loc_lat +";" +loc_long +";" +cellId +";" +mcc +";" +mnc +";" +lac +";" +hacc);

								found = true;
							}
						}

						if (isNwrkProviderEnabled && !found) {

							provider = LocationManager.NETWORK_PROVIDER;

							try {

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before getUCLocationObject NET_PROVIDER_LIST: size=" +GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" +GlobalSettingsAgent.getInstance().getNetworkProviderList());

								/* MinTime = 1000ms, MinDistance = 0m */

								this.locationManager.requestLocationUpdates(provider, 1000, 0, this.networkListener, APIAgent.getOrCreateInstance().getWorkerLooper());

								if (GlobalSettingsAgent.getInstance().getNetworkProviderList().contains(this.locationInstance))

									Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUCLocationObject Instance exist in NET_LIST");

								else {

									GlobalSettingsAgent.getInstance().getNetworkProviderList().add(this.locationInstance);

									Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUCLocationObject Instance added in NET_LIST");
								}

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After getUCLocationObject NET_PROVIDER_LIST: size=" +GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" +GlobalSettingsAgent.getInstance().getNetworkProviderList());

							}

							catch (Exception e1) {

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " +e1.getMessage());
							}

							try {

								Thread.sleep(300);
							}

							catch (InterruptedException e1) {

								e1.printStackTrace();
							}

							Location location = null;

							try {

								location = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
							}

							catch (Exception e1) {

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " +e1.getMessage());
							}

							if (location != null) {

								formatCoordinates(location.getLatitude(), location.getLongitude(), false);

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Network Provider clientLocation : " +location.toString());

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Network Provider getAccuracy : " +location.getAccuracy());

								if (this.networkLatitudeText != null)

									loc_lat = this.networkLatitudeText;

								if (this.networkLongitudeText != null)

									loc_long = this.networkLongitudeText;

								bbTimeStampV2 = APIAgent.getOrCreateInstance().formatTimeStamp(location.getTime());

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- NETWORK_PROVIDER hasAccuracy :- " +location.hasAccuracy());

								if (location.hasAccuracy())

									hacc = (int) location.getAccuracy();

								reportLocation(null, "" + location.getLatitude(), "" + location.getLongitude(), location.getTime(), hacc, loc_lat, loc_long, this.verticalAccuracyText, this.altitudeText);

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Network Location is Found :- " +bbTimeStampV2 +";" +loc_lat +";" +loc_long +";" +cellId +";" +mcc +";" +mnc +";" +lac +";" +hacc);

								found = true;
							}

						}
						else

							Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Network Provider Not Enabled Or Gps Location Found :- ");

						++count;

					}

					// Reached after three empty rounds, including when no provider is enabled. The
					// interface values are formatted into the network text fields, and the time
					// comes from the interface timestamp; without an array the current time is
					// used.
					if (!found) {

						/* No location from the providers: query the Fused Location API */
						long current = System.currentTimeMillis();

						Logger.logInfo("com.fenmezo.platform.LocationPlugin", "No Location callback. Query using Fused Location API");

						JSONObject jsonObject;

						IKnGeoLocation IGloc = (IKnGeoLocation) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);

						if (IGloc != null) {

							JSONArray jArray = IGloc.getLocation();

							if (jArray != null) {

								// The interface object must supply locLongdd and locLatdd as
								// numbers and accuracy as numeric text. A missing key throws, and
								// the outer catch then blanks tStamp.
								jsonObject = jArray.getJSONObject(0);

								if (jsonObject != null) {

									Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Location found from fused location jsonObject=> " +jsonObject.toString());

									double mlLongVar = jsonObject.getDouble("locLongdd");

									double mlLatVar = jsonObject.getDouble("locLatdd");

									current = jsonObject.getLong("timestamp");

									formatCoordinates(mlLatVar, mlLongVar, false);

									hacc = Float.parseFloat(jsonObject.getString("accuracy"));
								}
							}

							// These read networkLatitudeText even when the interface returned no
							// array. In that case they carry whatever formatCoordinates last
							// produced for the network side, or stay NA while that text is null.
							// The interface location is not saved through reportLocation.
							if (this.networkLatitudeText != null)

								loc_lat = this.networkLatitudeText;

							if (this.networkLongitudeText != null)

								loc_long = this.networkLongitudeText;

							bbTimeStampV2 = APIAgent.getOrCreateInstance().formatTimeStamp(current);
						}
					}
					else

						Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Could Not Able to get the Location Info :- " +bbTimeStampV2 +";" +loc_lat +";" +loc_long +";" +cellId +";" +mcc +";" +mnc +";" +lac +";" +hacc);
				}

			}
			else if (!this.gpsCallbackReceived){

				// Network flag without the GPS flag. The stored network fields are used as they
				// are. A disabled provider sends NA text, but the raw values are still saved
				// through reportLocation, with networkAccuracy as the whole-metre hacc.
				if (this.locationManager == null) {

					this.locationManager = (LocationManager) APIAgent.getOrCreateInstance().getContext2().getSystemService(Context.LOCATION_SERVICE);
				}
				boolean isNwrkProviderEnabled = false;

				if (this.locationManager != null) {

					isNwrkProviderEnabled = this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

					Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Location Providers State :- " +isNwrkProviderEnabled);
				}
				Logger.logInfo("com.fenmezo.platform.LocationPlugin", " Network mLastKnownNLatitudeDegrees =" +this.networkLatitude + " mLastKnownNLongitudeDegrees = " +this.networkLongitude);

				formatCoordinates(this.networkLatitude, this.networkLongitude, false);

				loc_lat = "NA";

				if (isNwrkProviderEnabled && this.networkLatitudeText != null)

					loc_lat = this.networkLatitudeText;

				loc_long = "NA";

				if (isNwrkProviderEnabled && this.networkLongitudeText != null)

					loc_long = this.networkLongitudeText;

				bbTimeStampV2 = APIAgent.getOrCreateInstance().formatTimeStamp(this.networkFixTime);

				hacc = this.networkAccuracy;

				reportLocation(null, "" + this.networkLatitude, "" + this.networkLongitude, this.networkFixTime, hacc, loc_lat, loc_long, this.verticalAccuracyText, this.altitudeText);

				Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Network Location is Found :- " +bbTimeStampV2 +";" +loc_lat +";" +loc_long +";" +cellId +";" +mcc +";" +mnc +";" +lac +";" +hacc);
			}

			else {

				// GPS flag set, whatever the network flag says, so this branch wins when both are
				// set. It uses the stored GPS fields and gpsAccuracy the same way as the network
				// branch.
				if (this.locationManager == null) {

					this.locationManager = (LocationManager) APIAgent.getOrCreateInstance().getContext2().getSystemService(Context.LOCATION_SERVICE);
				}
				boolean isGProviderEnabled = false;

				if (this.locationManager != null) {

					isGProviderEnabled = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

					Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Location Providers State :- " +isGProviderEnabled);
				}
				Logger.logInfo("com.fenmezo.platform.LocationPlugin", " GPS After mLastKnownGLatitudeDegrees =" +this.gpsLatitude + " mLastKnownGLongitudeDegrees = " +this.gpsLongitude);

				formatCoordinates(this.gpsLatitude, this.gpsLongitude, true);

				loc_lat = "NA";

				if (isGProviderEnabled && this.gpsLatitudeText != null)

					loc_lat = this.gpsLatitudeText;

				if (isGProviderEnabled && this.gpsLongitudeText != null)

					loc_long = this.gpsLongitudeText;

				bbTimeStampV2 = APIAgent.getOrCreateInstance().formatTimeStamp(this.gpsFixTime);

				hacc = this.gpsAccuracy;

				reportLocation(null, "" + this.gpsLatitude, "" + this.gpsLongitude, this.gpsFixTime, hacc, loc_lat, loc_long, this.verticalAccuracyText, this.altitudeText);

				Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Gps Location is Found :- " +bbTimeStampV2 +";" +loc_lat +";" +loc_long +";" +cellId +";" +mcc +";" +mnc +";" +lac +";" +hacc);
			}

		}

		catch (Exception exception) {

			Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Exception !!! " +exception.getMessage());

			// An exception blanks only the timestamp. Cell values and any coordinates gathered
			// before it are still returned in the object.
			bbTimeStampV2 = "";
		}

		// Runs after every path, including the exception path, so the main listeners registered
		// while polling are removed before the object is built.
		removeLocationUpdates();

		// Each value is put with its own key. A put failure is logged, and the object is returned
		// with the keys added before it.
		JSONObject mLocationInfo = new JSONObject();

		try {

			mLocationInfo.put("mcc", mcc);

			mLocationInfo.put("mnc", mnc);

			mLocationInfo.put("lac", lac);

			mLocationInfo.put("cellId", cellId);

			mLocationInfo.put("long", loc_long);

			mLocationInfo.put("lat", loc_lat);

			mLocationInfo.put("hacc", hacc);

			mLocationInfo.put("tStamp", bbTimeStampV2);
		}

		catch (JSONException e) {

			Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Exception !!! " +e.getMessage());
		}

		Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- sendUserCheckInfo " +mLocationInfo.toString());

		return (mLocationInfo);
	}
    public float currentAccuracy;
    public String extraInfoText;
    public String lastProviderText;
    public String lastStatusText;

    /**
     * Builds one semicolon-separated record in this fixed order:
     * latitude;longitude;time;gpsLatitudeText;gpsLongitudeText;cellID;mcc;mnc;lac. Location metadata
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
            mnc = APIAgent.getOrCreateInstance().getCurrentMNC();
            lac = APIAgent.getOrCreateInstance().getLac();
            cellID = APIAgent.getOrCreateInstance().getCellId();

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
            // The published point is replaced without any distance threshold. The next
            // getLocationInfo therefore compares its location against this geofence location.
            publishedLatitude = latitude;
            publishedLongitude = longitude;
            time = loc.getTime();
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getGeoFenceLocationInfo latitude =" + latitude + " longitude = " + longitude + " time = " + time);
            newLatitude = String.valueOf(publishedLatitude);
            newLongitude = String.valueOf(publishedLongitude);

            formatCoordinates(publishedLatitude, publishedLongitude, true);
            String temp = gpsLatitudeText;
            String temp1 = gpsLongitudeText;

            if (temp == null) {
                temp = "NA";
            }
            if (temp1 == null) {
                temp1 = "NA";
            }

            String gpsLat = temp;
            // This local gpsLatitude holds the longitude text taken from temp1, and it shadows the
            // field of the same name within this method.
            String gpsLatitude = temp1;
            fixTimestamp = time;
            // These fields feed getLocationMetaData below. Accuracy is cut to whole metres, so 8.9
            // m becomes 8. Altitude, vertical accuracy, speed and bearing keep their float text.
            accuracyText = "" + (int) loc.getAccuracy();
            altitudeText = "" + loc.getAltitude();
            verticalAccuracyText = "" + verticalAccuracyOrZero(loc);
            speedText = "" + loc.getSpeed();
            bearingText = "" + loc.getBearing();

            upDateTime = APIAgent.getOrCreateInstance().formatTimeStamp(time);
            sb.append(newLatitude + ";" + newLongitude + ";" + upDateTime + ";" + gpsLat + ";" + gpsLatitude + ";" + cellID + ";" + mcc + ";" + mnc + ";" + lac);
            getLocationMetaData(sb);
        } catch (Exception ex) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getGeoFenceLocationInfo exception : " + ex.getMessage());
            ex.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Takes gpsListener and networkListener off the location manager and removes the instance from
     * both shared lists. The fallback listeners and the geolocation interface keep running.
     * Nothing happens while locationManager is null.
     */
    public void removeLocationUpdates() {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "removeLocationUpdates Start =" + locationInstance);

        if (gpsListener != null && locationManager != null) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before removeLocationUpdates GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
            locationManager.removeUpdates(gpsListener);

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
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before removeLocationUpdates NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
            locationManager.removeUpdates(networkListener);

            if (GlobalSettingsAgent.getInstance().getNetworkProviderList().contains(locationInstance)) {
                GlobalSettingsAgent.getInstance().getNetworkProviderList().remove(locationInstance);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "removeLocationUpdates Instance removed in NET_LIST");
            } else {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "removeLocationUpdates Instance not exist in NET_LIST");
            }

            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After removeLocationUpdates NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "removeLocationUpdates mNetLocationListener");
        }

        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "removeLocationUpdates End");
    }

    /**
     * Speed in metres per second from a distance in metres and two millisecond timestamps. timdiff
     * / 1000 is whole-second long division, so 150 m over 10500 ms gives 150 / 10 = 15.0. Under
     * 1000 ms the divisor is 0, and the caught ArithmeticException leaves 0. Equal timestamps,
     * zero distance or a current time earlier than the last also give 0.
     */
    public final float getVelocityOnDeltaDistance(long lastFixTimeStamp, long currentTimeStamp, int distancefromLastFix) {
        float velocity = 0.0f;
        try {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "---Entering getVelocityOnDeltaDistance()---" + "lastFixTimeStamp " + lastFixTimeStamp + "currentTimeStamp " + currentTimeStamp + "distancefromLastFix" + distancefromLastFix);
            if (lastFixTimeStamp != currentTimeStamp) {
                if (distancefromLastFix != 0) {
                    long timdiff = currentTimeStamp - lastFixTimeStamp;
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "---getVelocityOnDeltaDistance() timdiff---" + timdiff);
                    if (timdiff > 0) {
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
     * Starts a fresh session. Published, raw and text coordinates, both flags and gpsAccuracy are
     * cleared, so the next location is measured from 0,0. Both providers are registered with 1000
     * ms and 0 m. After a 300 ms pause, the last known locations are checked only to decide
     * whether the geolocation interface should start its own request, which happens for the
     * geolocation instance alone.
     */
    public void requestInitialLocationUpdate() {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Entering requestInitialLocationUpdate:" + locationInstance);

        publishedLatitude = 0.0D;
        publishedLongitude = 0.0D;
        gpsLatitude = 0.0D;
        gpsLongitude = 0.0D;
        networkLatitude = 0.0D;
        networkLongitude = 0.0D;
        gpsLatitudeText = null;
        gpsLongitudeText = null;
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
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, gpsListener, APIAgent.getOrCreateInstance().getWorkerLooper());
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
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before requestInitialLocationUpdate NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, networkListener, APIAgent.getOrCreateInstance().getWorkerLooper());
                        if (GlobalSettingsAgent.getInstance().getNetworkProviderList().contains(locationInstance)) {
                            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "requestInitialLocationUpdate Instance exist in NET_LIST");
                        } else {
                            GlobalSettingsAgent.getInstance().getNetworkProviderList().add(locationInstance);
                            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "requestInitialLocationUpdate Instance added in NET_LIST");
                        }
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After requestInitialLocationUpdate NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
                    } catch (IllegalArgumentException ie) {
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " + ie.getMessage());
                    } catch (SecurityException se) {
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " + se.getMessage());
                    }
                } else {
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Network Location Provider not Enabled :- ");
                }

                try {
                    Thread.sleep(300);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    if ((ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(),
                            android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(),
                            android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "----- requestInitialLocationUpdate() >> Location Permission disabled. ----");

                    }

                    // The last known locations are only tested for null here. Their values are not
                    // copied into any field or staged.
                    Location lastKnownGpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    Location lastKnownNetwLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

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
     * Like removeLocationUpdates, but it also stops the geolocation interface's updates.
     * Everything sits in one try block, so a failure on the GPS side skips the network removal and
     * the interface stop.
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
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before unRegisterLocationListner NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
                locationManager.removeUpdates(networkListener);

                if (GlobalSettingsAgent.getInstance().getNetworkProviderList().contains(locationInstance)) {
                    GlobalSettingsAgent.getInstance().getNetworkProviderList().remove(locationInstance);
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "unRegisterLocationListner Instance removed in NET_LIST");
                } else {
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "unRegisterLocationListner Instance not exist in NET_LIST");
                }

                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After unRegisterLocationListner NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
            }

            IKnGeoLocation location_interface = (IKnGeoLocation) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);
            if (location_interface != null) {
                location_interface.stopLocationUpdates();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Distance in metres between two points as computed by Location.distanceTo, rounded to the
     * nearest metre: 49.5 m becomes 50 and 49.4 m becomes 49. After a reset the old point is 0,0,
     * so the first location is measured from there. Any failure returns 0.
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
     * Used by the SLC branch of sendLocToCdeIfValid. Any non-zero separation counts, so a 0.3 m
     * move passes while an identical point fails. The travelled-distance test in that branch
     * enforces the real minimum afterwards.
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
        lastLoc = LocationData.Companion.toLocation(gpsLocationData, "last-" + locationInstance + "-location-updated-to-cde");
        currentLoc = LocationData.Companion.toLocation(stagedLocation, "new-" + locationInstance + "-location-about-to-send-to-cde");
        float distance = lastLoc.distanceTo(currentLoc);
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "isLocValidToSendToCDE: Distance calculated: " + distance + " for locationInstance " + locationInstance);
        float distanceinMeter = distance;
        return distanceinMeter != 0;
    }


    /**
     * Used as a monitor. sendLocToCdeIfValid and getLatLong synchronize on it so that the two
     * cached fence locations are not read while they are being written. It is final so that both
     * sides always lock the same object.
     */
    public final GeoFenceLocationData geoFenceListenerData = new GeoFenceLocationData();

    /**
     * Network location cached for the geofence instance. It is written and read under the
     * geoFenceListenerData lock like fenceLocation, and updateFenceInfo clears it on reset.
     */
    public GeoFenceLocationData geoFenceFallbackData;

    /**
     * Both are reset to 0 at the end of each getLocationInfo run that does not throw.
     */
    public int maxUpdateInterval;
    public int accuracyRank;
    /**
     * Gps last fix vertical accuracy in meters.
     */
    public float gpsVerticalAccuracy;

    /**
     * Returns a one-entry map from latitude to longitude for the geofence code, or null when
     * nothing is found. Before the first fence location arrives, it reads the last known GPS and
     * then network locations, without registering or sleeping. That takes up to three rounds, or
     * one when PoCMacro.singleLocationLookup is set. Afterwards it chooses between the cached
     * fence locations and records the choice with updateFenceInfo. All of this holds the
     * geoFenceListenerData lock.
     */
    public Map getLatLong(boolean needToResetLocData) {

        Map<Double, Double> ret_map = null;
        double latitude = 0;
        double longitude = 0;
        boolean isLocationReceived=false;


        com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getLatLong entry: before synchronized, needToResetLocData=" + needToResetLocData);
        synchronized (geoFenceListenerData) {

            ret_map = new HashMap<Double, Double>();

            if (!geoFenceCacheFound) {
                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Geo fence cache location not found query using GSP or Network fetching last known location");
                if (locationManager == null){
                    locationManager = (LocationManager) APIAgent.getOrCreateInstance().getContext2().getSystemService(Context.LOCATION_SERVICE);

                }

                if (locationManager != null) {

                    boolean isFenceGProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean isFenceNwrkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Fence provider enabled state: isFenceGProviderEnabled="+isFenceGProviderEnabled+ " isFenceNwrkProviderEnabled="+isFenceNwrkProviderEnabled);
                    int count = 0;
                    // Starting the counter at 2 leaves room for exactly one round before it
                    // reaches 3.
                    if (PoCMacro.singleLocationLookup){
                        count=2;
                    }else{
                        count=0;
                    }
                    Location lastKnownLocation=null;
                    while (!isLocationReceived && count != 3) {

                        if (isFenceGProviderEnabled) {
                            try {

                                // Check if permissions are Enabled or not
                                if (ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                        ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                                    com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "----- getLocationInfo() >> Location Permission not enabled ----");
                                }
                                // Only last known locations are read here. No request is made, so
                                // a device without a cached location returns null on this path
                                // however many rounds run.
                                lastKnownLocation=locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                            } catch (Exception e) {
                                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " + e.getMessage());
                                lastKnownLocation = null;
                            }

                            if (lastKnownLocation != null) {
                                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Geo fence gps last known location found");
                                latitude = lastKnownLocation.getLatitude();
                                longitude = lastKnownLocation.getLongitude();
                                ret_map.put(latitude, longitude);
                                isLocationReceived = true;

                            } else {
                                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Geo fence GPS_PROVIDER Null :- ");
                            }
                        }

                        if (isFenceNwrkProviderEnabled && !isLocationReceived) {
                            try {
                                lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            } catch (Exception e) {
                                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " + e.getMessage());
                                lastKnownLocation = null;
                            }

                            if (lastKnownLocation != null) {
                                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Geo fence nwk last known location found");
                                latitude = lastKnownLocation.getLatitude();
                                longitude = lastKnownLocation.getLongitude();
                                ret_map.put(latitude, longitude);
                                isLocationReceived = true;
                            } else {
                                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- geo fence NETWORK_PROVIDER Null :- ");
                            }
                        } else {
                            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- geo fence Network Provider Not Enabled Or Gps Location Found :- ");
                        }
                        count = count + 1;
                    }// end of while loop

                    // A location found during polling is returned as it is. This path does not
                    // call updateFenceInfo, so commonLatitude keeps its earlier value.
                    if (isLocationReceived) {
                        return ret_map;
                    }else{
                        com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Geo fence Last known location not found.");
                        return null;
                    }
                } else {
                    com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Geo fence location not found.");
                    return null;
                }
            }

            System.currentTimeMillis();
            if (this.fenceLocation != null  && this.geoFenceFallbackData != null) {
                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getLatLong gps and nwk location found");
                // Accuracy is a radius, so the smaller number wins and a tie goes to GPS. GPS at
                // 20 m against network at 12 m returns the network point; 15 m against 15 m
                // returns the GPS point.
                if (this.fenceLocation.getAccuracy() <= this.geoFenceFallbackData.getAccuracy()) {
                    com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getLatLong gps accuracy is less than nwk accuracy");
                    ret_map.put(this.fenceLocation.getLatitude(), this.fenceLocation.getLongitude());
                    this.updateFenceInfo(this.fenceLocation.getLatitude(), this.fenceLocation.getLongitude(), needToResetLocData);
                } else {
                    com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getLatLong nwk accuracy is less than gps accuracy");
                    ret_map.put(this.geoFenceFallbackData.getLatitude(), this.geoFenceFallbackData.getLongitude());
                    this.updateFenceInfo(this.geoFenceFallbackData.getLatitude(), this.geoFenceFallbackData.getLongitude(), needToResetLocData);
                }
            } else if (this.fenceLocation != null) {
                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getLatLong gps location data is not null");
                ret_map.put(this.fenceLocation.getLatitude(), this.fenceLocation.getLongitude());
                this.updateFenceInfo(this.fenceLocation.getLatitude(), this.fenceLocation.getLongitude(), needToResetLocData);
            } else if (this.geoFenceFallbackData != null) {
                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getLatLong nwk location data is not null");
                ret_map.put(this.geoFenceFallbackData.getLatitude(), this.geoFenceFallbackData.getLongitude());
                this.updateFenceInfo(this.geoFenceFallbackData.getLatitude(), this.geoFenceFallbackData.getLongitude(), needToResetLocData);
            } else {
                // Reached when the cache flag is set but both stored locations are null, for
                // example after a reset. The last common point is returned and written back
                // unchanged.
                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getLatLong sending the common lat, lng");
                ret_map.put(this.commonLatitude, this.commonLongitude);
                this.updateFenceInfo(this.commonLatitude, this.commonLongitude, needToResetLocData);
            }

            return ret_map;
        }
    }

    /**
     * Keeps the point last given to the fences as the common location. With needToResetLocData
     * the cached GPS and network fence fixes are dropped, so later lookups get the common
     * location until a new fix arrives.
     */
    public final void updateFenceInfo(double latitude, double longitude, boolean needToResetLocData) {
        commonLatitude = latitude;
        commonLongitude = longitude;
        if (needToResetLocData) {
            fenceLocation = null;
            geoFenceFallbackData = null;
        }
    }

    /**
     * Builds the emergency location JSON with keys strLat, strLong, accuracy, verticalAccuracy,
     * altitude and timeStamp. It takes the GPS callback fields first, then the network ones, and
     * otherwise the values saved in preferences. Every value except timeStamp is a string. The
     * object is filled before anything is parsed, so it comes back complete even when the
     * reporting step fails.
     */
    public JSONObject getEmrgLocationInfo() {

        com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","----Entering getEmrgLocationInfo----");

        JSONObject jsonEmrgObj = new JSONObject();
        try {
            String strLat = "";
            String strLong = "";
            String accuracy = "";
            String altitude = "";
            String verticalAccuracy = "";
            long time = 0;

            if(gpsCallbackReceived)
            {
                strLat = strLat + gpsLatitude;
                strLong = strLong + gpsLongitude;
                // Each value is built by string concatenation. gpsAccuracy 12 gives 12, and a
                // saved preference float gives text such as 12.0. Float.parseFloat below accepts
                // both.
                accuracy = accuracy + gpsAccuracy;
                verticalAccuracy = verticalAccuracy + gpsVerticalAccuracy;
                altitude = altitude + gpsAltitude;
                time = gpsFixTime;
                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","--------- Gps Location is Found :- ");
            }
            else if(networkCallbackReceived)
            {
                strLat = strLat + networkLatitude;
                strLong = strLong + networkLongitude;
                accuracy = accuracy + networkAccuracy;
                verticalAccuracy = verticalAccuracy + networkVerticalAccuracy;
                altitude = altitude + networkAltitude;
                time = networkFixTime;
                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","--------- Network Location is Found :- ");
            }
            else
            {
                // The saved values come from storeLatLngPreferences. A missing latitude or
                // longitude yields NA, and a missing time yields 0.
                SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(),DroidApiManager.getAppContext().getPackageName()+"_preferences_new");
                strLat = prefs.getString("last_latitude","NA");
                strLong = prefs.getString("last_longitude","NA");
                time = prefs.getLong("last_latlng_time",0);
                accuracy = accuracy + prefs.getFloat("last_accuracy",0);
                verticalAccuracy = verticalAccuracy + prefs.getString("last_vaccuracy","NA");
                altitude = altitude + prefs.getString("last_altitude","NA");

            }

            jsonEmrgObj.put("strLat",strLat);
            jsonEmrgObj.put("strLong",strLong);
            jsonEmrgObj.put("accuracy", accuracy);
            jsonEmrgObj.put("verticalAccuracy",verticalAccuracy);
            jsonEmrgObj.put("altitude",altitude);
            jsonEmrgObj.put("timeStamp",time);

            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","---getEmrgLocationInfo()---"+jsonEmrgObj);
            // The point is formatted as GPS text even when it came from the network fields or from
            // preferences, and that GPS text is what reportLocation saves. An NA from preferences
            // makes parseDouble throw, so nothing is saved while the JSON is still returned.
            formatCoordinates(Double.parseDouble(strLat), Double.parseDouble(strLong), true);
            reportLocation(null, strLat, strLong, time, Float.parseFloat(accuracy), gpsLatitudeText, gpsLongitudeText, verticalAccuracy, altitude);

        }catch (Exception e){
            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Error in getEmrgLocationInfo()"+e.getMessage());
        }
        return jsonEmrgObj;
    }

    /**
     * Turns decimal degrees into degrees:minutes:seconds text with two decimals of seconds, a dot
     * separator and a hemisphere letter, and stores it in the GPS or network text fields. For
     * -33.8688, Location.convert gives -33:52:7.68. The minus is dropped, two decimals are already
     * present, the seconds are padded to 07.68, the minutes need nothing, and S is appended:
     * 33:52:07.68S.
     */
    public final void formatCoordinates(double lat, double lon, boolean isGps) {
        StringBuffer strLat = new StringBuffer();
        StringBuffer strLong = new StringBuffer();

        String strLatLocation="",strlonLocation="";

        // For an Arabic default locale, the converted text goes through APIAgent.normalizeDigits
        // before the separator handling below.
        if(Locale.getDefault().getLanguage().equals("ar")){
            strLatLocation = APIAgent.getOrCreateInstance().normalizeDigits(android.location.Location.convert(lat, android.location.Location.FORMAT_SECONDS));
            strlonLocation = APIAgent.getOrCreateInstance().normalizeDigits(android.location.Location.convert(lon, android.location.Location.FORMAT_SECONDS));
        }else{
            strLatLocation = android.location.Location.convert(lat, android.location.Location.FORMAT_SECONDS);
            strlonLocation = android.location.Location.convert(lon, android.location.Location.FORMAT_SECONDS);
        }

        // The separator comes from the default locale's DecimalFormatSymbols. Converted text such
        // as 7,68 under a comma locale is therefore recognised and later turned into 7.68.
        char seperator = '.';
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
        seperator = otherSymbols.getDecimalSeparator();
        com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Co-Ordinates :-"+"  strLat = " + lat+";"+strLatLocation + " strLong = " + lon+";"+strlonLocation + " Seperator = " + seperator);
        strLat.append(strLatLocation);
        strLong.append(strlonLocation);

        int minCount = 2;

        // Only a minus sign at index 0 is removed. The hemisphere letter appended at the end
        // carries the sign instead.
        int negIndex = strLat.indexOf("-");
        if(negIndex != -1 && negIndex == 0){
            strLat.deleteCharAt(negIndex);
        }

        int negIndex1 = strLong.indexOf("-");
        if(negIndex1 != -1 && negIndex1 == 0){
            strLong.deleteCharAt(negIndex1);
        }


        // decimalCount includes the separator itself, so 3 or more means at least two digits
        // follow it. Everything after the second digit is deleted without rounding, so 7.67999
        // becomes 7.67.
        int decimalPoint = strLat.indexOf(seperator+"");
        if(decimalPoint != -1)
        {
            int decimalCount = 0;
            decimalCount = strLat.length() - decimalPoint;
            if(decimalCount >= 3)
            {
                strLat.delete(decimalPoint+3,strLat.length());
            }
        }

        int decimalPoint1 = strLong.indexOf(seperator+"");
        if(decimalPoint1 != -1)
        {
            int decimalCount1 = 0;
            decimalCount1 = strLong.length() - decimalPoint1;
            if(decimalCount1 >= 3)
            {
                strLong.delete(decimalPoint1+3,strLong.length());
            }
        }

        // Pads seconds to two digits. When the separator sits at most two places after the last
        // colon, the seconds have one integer digit and a 0 is inserted after that colon. Whole
        // seconds with no separator are left unpadded.
        int colonCount = 0;
        int lastIndex = strLat.lastIndexOf(":");
        if(lastIndex != -1)
        {
            decimalPoint = strLat.indexOf(seperator+"",lastIndex);
            if(decimalPoint != -1){
                colonCount = decimalPoint - lastIndex;

            }

            if(decimalPoint != -1 && colonCount <= minCount)
            {
                strLat.insert(lastIndex+1, "0");

            }
        }

        int colonCount1 = 0;
        int lastIndex1 = strLong.lastIndexOf(":");
        if(lastIndex1 != -1)
        {
            decimalPoint1 = strLong.indexOf(seperator+"",lastIndex1);
            if(decimalPoint1 != -1){
                colonCount1 = decimalPoint1 - lastIndex1;

            }

            if(decimalPoint1 != -1 && colonCount1 <= minCount)
            {
                strLong.insert(lastIndex1+1, "0");
            }
        }

        // Pads minutes the same way. A gap of two or less between the first and last colon means a
        // single minute digit, so 151:3:0 becomes 151:03:0.
        int startIndex = strLat.indexOf(":");
        int endIndex = strLat.lastIndexOf(":");;
        int decimalPointDiff = 0;
        if(endIndex != -1 && startIndex != -1){
            decimalPointDiff = endIndex - startIndex;
            if(decimalPointDiff <= minCount)
            {
                strLat.insert(startIndex+1, "0");
            }
        }

        int startIndex1 = strLong.indexOf(":");
        int endIndex1 = strLong.lastIndexOf(":");;
        int decimalPointDiff1 = 0;
        if(endIndex1 != -1 && startIndex1 != -1){
            decimalPointDiff1 = endIndex1 - startIndex1;
            if(decimalPointDiff1 <= minCount)
            {
                strLong.insert(startIndex1+1, "0");
            }
        }

        // Only the first separator is replaced, which after the steps above is the one inside the
        // seconds.
        if (seperator != '.') {
            int seperatorIndex = strLat.indexOf(seperator+"");
            if (seperatorIndex != -1) {
                strLat.replace(seperatorIndex, seperatorIndex + 1, ".");
            }

            int seperatorIndex1 = strLong.indexOf(seperator+"");
            if (seperatorIndex1 != -1) {
                strLong.replace(seperatorIndex1, seperatorIndex1 + 1, ".");
            }
        }

        // The letter follows the original sign. A negative latitude gets S and anything else N, so
        // 0.0 gets N. Longitudes get W or E by the same rule.
        if(lat < 0.0)
        {
            strLat.append("S");
        }
        else
        {
            strLat.append("N");
        }

        if(lon < 0.0)
        {
            strLong.append("W");
        }
        else
        {
            strLong.append("E");
        }

        // The result lands only in fields. Callers read gpsLatitudeText or networkLatitudeText
        // afterwards, matching the isGps value they passed.
        if(isGps)
        {
            gpsLatitudeText = strLat.toString();
            gpsLongitudeText = strLong.toString();
            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","--------- Gps CO-Ordinates :- "+" strLat = " + gpsLatitudeText  + " strLong = " + gpsLongitudeText);
        }
        else
        {
            networkLatitudeText = strLat.toString();
            networkLongitudeText = strLong.toString();
            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","--------- Network CO-Ordinates:- "+" strLat = " + networkLatitudeText + " strLong = " + networkLongitudeText);
        }
    }

    /**
     * Registers both main listeners with a 1000 ms interval and a minimum distance of
     * switchDistance metres. With 25 m, a location is delivered only after the device has moved
     * about that far. Unlike requestInitialLocationUpdate, it clears no state, does not wait and
     * checks no last known location. Any failure is logged and the method returns normally.
     */
    public void requestSLCBasedLocation(float switchDistance) {
        try {
            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Entering requestSLCBasedLocation:" + locationInstance);
            Context context = APIAgent.getOrCreateInstance().getContext2();
            if (context != null) {
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null) {
                    boolean isSLCGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean isSLCNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                    if (isSLCGpsEnabled) {
                        com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","--------- Gps Location Provider is Enabled :- ");
                        try {
                            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before requestSLCBasedLocation GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, switchDistance, gpsListener, APIAgent.getOrCreateInstance().getWorkerLooper());
                            if (!GlobalSettingsAgent.getInstance().getGpsProviderList().contains(locationInstance)) {
                                GlobalSettingsAgent.getInstance().getGpsProviderList().add(locationInstance);
                                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "requestSLCBasedLocation Instance added in GPS_LIST");
                            } else {
                                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "requestSLCBasedLocation Instance exist in GPS_LIST");
                            }
                            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After requestSLCBasedLocation GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
                        } catch (IllegalArgumentException e) {
                            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Exception : "+e.getMessage());
                        } catch (SecurityException e) {
                            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Exception : "+e.getMessage());
                        }
                    } else {
                        com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","--------- Gps Location Provider not Enabled :- ");
                    }
                    if (isSLCNetworkEnabled) {
                        com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","--------- Network Location Provider is Enabled :- ");
                        try {
                            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before requestSLCBasedLocation NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, switchDistance, networkListener, APIAgent.getOrCreateInstance().getWorkerLooper());
                            if (!GlobalSettingsAgent.getInstance().getNetworkProviderList().contains(locationInstance)) {
                                GlobalSettingsAgent.getInstance().getNetworkProviderList().add(locationInstance);
                                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "requestSLCBasedLocation Instance added in NET_LIST");
                            } else {
                                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "requestSLCBasedLocation Instance exist in NET_LIST");
                            }
                            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After requestSLCBasedLocation NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
                        } catch (IllegalArgumentException e) {
                            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Exception : "+e.getMessage());
                        } catch (SecurityException e) {
                            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Exception"+e.getMessage());
                        }
                    } else {
                        com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","--------- Network Location Provider not Enabled :- ");
                    }
                }
            }
            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Exiting requestSLCBasedLocation:" + locationInstance);
        } catch (Exception e) {
            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","---Exception in requestSLCBasedLocation()---"+e.getMessage());
        }

    }

    /**
     * Same registration as requestSLCBasedLocation, except the interval comes from updateInterval
     * in milliseconds. The minimum distance is 0, so updates are driven by time alone.
     */
    public void requestGeoFenceLocation(int updateInterval) {
        try {
            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Entering requestGeoFenceLocation:" + locationInstance);
            Context context = APIAgent.getOrCreateInstance().getContext2();
            if (context != null) {
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null) {
                    boolean isSLCGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean isSLCNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                    if (isSLCGpsEnabled) {
                        com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","--------- Gps Location Provider is Enabled :- ");
                        try {
                            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before requestGeoFenceLocation GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
                            // The int interval widens to the long the API takes. Locations
                            // therefore arrive on time alone, whatever the device's movement.
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, updateInterval, 0.0F, gpsListener, APIAgent.getOrCreateInstance().getWorkerLooper());
                            if (!GlobalSettingsAgent.getInstance().getGpsProviderList().contains(locationInstance)) {
                                GlobalSettingsAgent.getInstance().getGpsProviderList().add(locationInstance);
                                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "requestGeoFenceLocation Instance added in GPS_LIST");
                            } else {
                                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "requestGeoFenceLocation Instance exist in GPS_LIST");
                            }
                            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After requestGeoFenceLocation GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
                        } catch (IllegalArgumentException e) {
                            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Exception : "+e.getMessage());
                        } catch (SecurityException e) {
                            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Exception : "+e.getMessage());
                        }
                    } else {
                        com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","--------- Gps Location Provider not Enabled :- ");
                    }
                    if (isSLCNetworkEnabled) {
                        com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","--------- Network Location Provider is Enabled :- ");
                        try {
                            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before requestGeoFenceLocation NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, updateInterval, 0.0F, networkListener, APIAgent.getOrCreateInstance().getWorkerLooper());
                            if (!GlobalSettingsAgent.getInstance().getNetworkProviderList().contains(locationInstance)) {
                                GlobalSettingsAgent.getInstance().getNetworkProviderList().add(locationInstance);
                                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "requestGeoFenceLocation Instance added in NET_LIST");
                            } else {
                                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "requestGeoFenceLocation Instance exist in NET_LIST");
                            }
                            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After requestGeoFenceLocation NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
                        } catch (IllegalArgumentException e) {
                            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Exception : "+e.getMessage());
                        } catch (SecurityException e) {
                            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Exception"+e.getMessage());
                        }
                    } else {
                        com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","--------- Network Location Provider not Enabled :- ");
                    }
                }
            }
            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Exiting requestGeoFenceLocation:" + locationInstance);
        } catch (Exception e) {
            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","---Exception in requestGeoFenceLocation()---" + e.getMessage());
        }

    }
    public float mAccuracyThreshold;
    /**
     * distanceDiffText, velocityText and lastFixTimeText are rewritten each time
     * getLocationMetaData runs and appended to the record it extends.
     */
    public String distanceDiffText;
    public String velocityText;
    public String lastFixTimeText;
    /**
     * Accuracy bar in whole metres for GPS fallback locations in processFallbackLocation. It
     * starts at 0 and takes the value of each fallback location within accuracyLimit, so it can
     * tighten or loosen. After 12 m, a 300 m location still passes an accuracyLimit of 500 and
     * sets the bar to 300.
     */
    public int mGpsAccuracy;
    /**
     * Same role as mGpsAccuracy for network fallback locations.
     */
    public int mNetworkAccuracy;

    /**
     * Handles a location from a fallback listener, and every such location becomes
     * latestGlobalLocation. It replaces latestInstanceLocation only when its whole-metre accuracy
     * is at or below the provider's bar. It is staged only when within accuracyLimit, and staging
     * copies latestInstanceLocation, which is this location only if the first test passed in the
     * same call. Unlike processLocationUpdate, it raises no callback flag and does not call
     * sendLocToCdeIfValid.
     */
    public final void processFallbackLocation(Location loc, String locProvider) {
        try {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "processFallbackLocationUpdate LocationUpdate rawLocation " + loc + " for instance " + locationInstance);
            LocationData rawFallbackLocationData = LocationData.Companion.fromLocation(loc, locProvider);
            int rawFallbackAccuracy = (int) rawFallbackLocationData.getAccuracy();
            boolean locSendCDE = isReportingInstance(locationInstance);
            latestGlobalLocation = rawFallbackLocationData.copyWith();
            int currentProviderAccuracy = "gps".equals(locProvider) ? mGpsAccuracy : mNetworkAccuracy;

            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "processFallbackLocationUpdate: latestFwGlobalLoc " + latestGlobalLocation + " accuracyLimit " + accuracyLimit + " fallbackProvider " + locProvider);

            if (rawFallbackAccuracy <= currentProviderAccuracy) {
                latestInstanceLocation = rawFallbackLocationData.withOptionalFields(locSendCDE);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Updated latestFwLocPerInstance new location from Fallback " + latestInstanceLocation + " locationInstance " + locationInstance);
            }

            // Staging uses a second, separate bar. With mGpsAccuracy 20 and accuracyLimit 15, a
            // GPS fix of 12.7 m casts to 12 and passes both checks. It then tightens mGpsAccuracy
            // to 12, so later GPS fixes must be 12 m or better to replace latestInstanceLocation.
            if (rawFallbackAccuracy <= accuracyLimit) {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Fallback success: New accuracy (" + rawFallbackAccuracy + ") is better than accuracyLimit (" + accuracyLimit + ").");

                if ("gps".equals(locProvider)) {
                    mGpsAccuracy = rawFallbackAccuracy;
                } else {
                    mNetworkAccuracy = rawFallbackAccuracy;
                }

                stagedLocation = latestInstanceLocation.copyWith();
                cacheLocationData(stagedLocation, locSendCDE);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Accepted and staged new location from Fallback " + stagedLocation + " locationInstance " + locationInstance);
                // A staged fallback location also goes to the cache and calls cancelAccLocTimer
                // for this instance. A rejected one changes neither the cache nor the provider
                // bar.
                LocationReporting.LocationReportingHelper.getInstance().cancelAccLocTimer(locationInstance, true);
            } else {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Rejected not staged new location from  Fallback " + latestInstanceLocation + " locationInstance " + locationInstance);
            }
        } catch (Exception e) {
            Logger.logIfTraceEnabled("com.fenmezo.platform.LocationPlugin", "Error in processFallbackLocationUpdate", e);
            e.printStackTrace();
        }
    }

    /**
     * Handles a fix from the GPS or network listener of this instance. It becomes the latest
     * global and instance fix and the provider's last fix, is staged for the next report, and is
     * handed to the instance's consumer through sendLocToCdeIfValid.
     */
    public final void processLocationUpdate(Location loc, String locProvider) {
        try {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "processLocationUpdate rawLocation " + loc + " provider " + locProvider + " for instance " + locationInstance);
            LocationData locationData = LocationData.Companion.fromLocation(loc, locProvider);
            boolean locSendCDE = isReportingInstance(locationInstance);
            latestGlobalLocation = locationData.copyWith();
            latestInstanceLocation = locationData.withOptionalFields(locSendCDE);
            // The provider string chooses the field set. Exactly gps writes the GPS fields;
            // anything else, including a label other than network, writes the network fields and
            // raises networkCallbackReceived.
            if ("gps".equals(locProvider)) {
                gpsLatitude = loc.getLatitude();
                gpsLongitude = loc.getLongitude();
                gpsFixTime = loc.getTime();
                // The radius is truncated to whole metres, so a 12.7 m location stores 12.
                gpsAccuracy = (int) loc.getAccuracy();
                gpsCallbackReceived = true;
            } else {
                networkLatitude = loc.getLatitude();
                networkLongitude = loc.getLongitude();
                networkFixTime = loc.getTime();
                networkAccuracy = (int) loc.getAccuracy();
                networkCallbackReceived = true;
            }
            // Unlike the fallback path, this location is staged without any accuracy or distance
            // test. sendLocToCdeIfValid decides what happens to it next.
            stagedLocation = latestInstanceLocation.copyWith();
            cacheLocationData(stagedLocation, locSendCDE);
            sendLocToCdeIfValid(stagedLocation, (int) loc.getAccuracy(), locationInstance, "processLocationUpdate");
        } catch (Exception e) {
            Logger.logIfTraceEnabled("com.fenmezo.platform.LocationPlugin", "Error in processLocationUpdate", e);
        }
    }

    /**
     * Routes a staged location by the instance argument, which unregisterAccLocUpdates may pass
     * separately from this plugin's own locationInstance. Each branch returns at once. Instances
     * without a branch, such as ODL and APIAGENT, only log. The cell tower branch does nothing,
     * which leaves the callback fields for getLocationInfoForCellTower to read.
     */
    public void sendLocToCdeIfValid(LocationData LocationRecived, int newLocAccuraccy, enumLocationInstance locationInstance, String processTrig) {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "sendLocToCDEIfValid: " + LocationRecived + " newAccuracy " + newLocAccuraccy + " locationInstance " + locationInstance + " reason " + processTrig + " QueuedLocForCDE " + stagedLocation);

        if (locationInstance == enumLocationInstance.INSTANCE_GEOLOCATION) {
            publishLocationInfo(false);
            return;
        }

        if (locationInstance == enumLocationInstance.INSTANCE_EMERGENCY) {
            // The emergency alert runs on a new thread, so the listener callback that triggered it
            // does not wait for the send.
            new Thread(() -> {
                try {
                    EmrgCallsManager.EmrgCallsManagerHelper.getInstance().sendEmergencyAlert(null);
                } catch (Exception e) {
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "SEND_EMR_UPDATE_ALERT Exception: " + e.getMessage());
                }
            }, "Thread-sendEmrgUpdateAlert").start();
            return;
        }

        if (locationInstance == enumLocationInstance.INSTANCE_USER_CHECK) {
            // The check info is rebuilt from the callback fields rather than from LocationRecived.
            // buildCheckInfoJson also removes this plugin's main listeners.
            UserCheckManager.getInstance().sendUserCheckInfo(null, buildCheckInfoJson(), true);
            return;
        }

        if (locationInstance == enumLocationInstance.INSTANCE_STATUS_MESSAGE) {
            StatusMessageManager.getInstance().onLocationChanged(new LocationInfo(LocationRecived));
            return;
        }

        if (locationInstance == enumLocationInstance.INSTANCE_CELLTOWERANDLOCATION) {
            return;
        }

        if (locationInstance == enumLocationInstance.INSTANCE_LOCATION_REPORTING) {
            Message message = new Message();
            message.what = 1;
            LocationReporting.LocationReportingHelper.getInstance().sendTriggerMsg(message);
            return;
        }

        // SLC applies its checks in order. isLocationValidToSend drops a location identical to the
        // last one sent. If the published point is 0,0 and nothing was sent, the staged point
        // becomes the published one and a travelled-distance trigger fires at once. Otherwise the
        // distance from the last sent location must reach
        // LocationReporting.travelledDistanceValue: with 100 m, 80 m clears stagedLocation and 120
        // m fires the trigger.
        if (locationInstance == enumLocationInstance.INSTANCE_SLC) {
            if (!isLocationValidToSend()) {
                stagedLocation = null;
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Rejected not staged new location was set before since failed validation check " + latestInstanceLocation + " locationInstance " + this.locationInstance + " sendLocToCDEIfValid: Not valid");
                return;
            }

            if (publishedLatitude == 0.0 && publishedLongitude == 0.0) {
                if (gpsLocationData == null) {
                    publishedLatitude = stagedLocation.getLatitude();
                    publishedLongitude = stagedLocation.getLongitude();
                    LocationReporting.LocationReportingHelper.getInstance().processTriggerToCDE(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE);
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "slcProcessTrigger: Triggering SLC update with QueuedLocForCDE " + stagedLocation + " lastInstanceLocSentToCDE " + gpsLocationData + " locationInstance " + this.locationInstance);
                    return;
                }

                // The published point is 0,0 but a last sent location exists, so control falls
                // through to the distance check below.
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "slcProcessTrigger: No last updates to CDE, so not triggering SLC update with QueuedLocForCDE " + stagedLocation + " lastInstanceLocSentToCDE " + gpsLocationData + " locationInstance " + this.locationInstance);
            }

            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "slcProcessTrigger: Processing SLC trigger with QueuedLocForCDE " + stagedLocation + " lastInstanceLocSentToCDE " + gpsLocationData + " locationInstance " + this.locationInstance);

            if (gpsLocationData != null) {
                LocationData.Companion companion = LocationData.Companion;
                Location lastSentLocation = companion.toLocation(gpsLocationData, gpsLocationData.getProvider());
                Location queuedLocation = companion.toLocation(stagedLocation, stagedLocation.getProvider());
                float distance = lastSentLocation.distanceTo(queuedLocation);

                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "slcProcessTrigger: distance" + distance + " travelled to trigger SLC update for locationInstance " + this.locationInstance);

                // Only strictly smaller distances are rejected, so moving exactly the configured
                // distance still triggers.
                if (distance < LocationReporting.travelledDistanceValue) {
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Rejected not staged new location from ProcessTrigger(Not enough distance travelled: " + distance + " ) " + stagedLocation + " locationInstance " + this.locationInstance);
                    stagedLocation = null;
                    return;
                }

                LocationReporting.LocationReportingHelper.getInstance().processTriggerToCDE(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE);
            } else {
                // A published point without any last sent location only discards the staged
                // location and sends nothing.
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "QueuedLocForCDE : " + stagedLocation + " lastInstanceLocSentToCDE : " + null + " locationInstance " + this.locationInstance);
                stagedLocation = null;
            }
            return;
        }

        if (locationInstance == enumLocationInstance.INSTANCE_INITIAL_PERIODIC) {
            // The main listeners are removed before the initial periodic trigger, so this instance
            // stops after its first routed location.
            removeLocationUpdates();
            LocationReporting.LocationReportingHelper.getInstance().sendInitialPeriodicTrigger();
            return;
        }

        if (locationInstance == enumLocationInstance.INSTANCE_INITIAL_EMERGENCY) {
            APIAgent.getInstance().cancelCDEAlarm(679928L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            APIAgent.getInstance().onInitialEmergencyLocationReceived();
            return;
        }

        // Both mid-call branches cancel their alarm and pending updates before sending. The first
        // argument to sendUpdateMidCallLocation is 0 here and 1 for video. The time passed is
        // gpsFixTime, even when the location came from the network provider.
        if (locationInstance == enumLocationInstance.INSTANCE_MID_CALL) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "INSTANCE_MID_CALL location received");
            APIAgent.getInstance().cancelCDEAlarm(679929L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            LocationReporting.LocationReportingHelper.getInstance().cancelMidCallLocationUpdates();
            LocationReporting.LocationReportingHelper.getInstance().sendUpdateMidCallLocation(0, latestInstanceLocation.getLatitude(), latestInstanceLocation.getLongitude(), newLocAccuraccy, gpsFixTime);
            return;
        }

        if (locationInstance == enumLocationInstance.INSTANCE_MID_VIDEO_CALL) {
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "INSTANCE_MID_VIDEO_CALL location received");
            APIAgent.getInstance().cancelCDEAlarm(679930L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            LocationReporting.LocationReportingHelper.getInstance().cancelMidVideoCallLocationUpdates();
            LocationReporting.LocationReportingHelper.getInstance().sendUpdateMidCallLocation(1, latestInstanceLocation.getLatitude(), latestInstanceLocation.getLongitude(), newLocAccuraccy, gpsFixTime);
            return;
        }

        // Geofence locations are split by provider label: gps fills fenceLocation and network
        // fills geoFenceFallbackData. Other labels store nothing but can still set the cache flag
        // below. The saved timestamp is the current wall time, not the fix time.
        if (locationInstance == enumLocationInstance.INSTANCE_GEO_FENCE_LOCATION) {
            String provider = LocationRecived.getProvider();
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "INSTANCE_GEO_FENCE_LOCATION location received from " + provider);

            synchronized (geoFenceListenerData) {
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "gps onLocationChange entry synchronize");

                if (provider.equalsIgnoreCase("gps")) {
                    if (fenceLocation == null) {
                        fenceLocation = new GeoFenceLocationData();
                    }
                    fenceLocation.setLatitude(LocationRecived.getLatitude());
                    fenceLocation.setLongitude(LocationRecived.getLongitude());
                    fenceLocation.setAccuracy(LocationRecived.getAccuracy());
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

            // The first geofence location of this plugin starts one fence update thread. Later
            // locations only refresh the cached data that getLatLong reads. The two branches make
            // the same call and differ only in the thread name.
            if (!geoFenceCacheFound) {
                geoFenceCacheFound = true;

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

    /**
     * Copies the location into GlobalSettingsAgent's cached values. Position, time and whole-metre
     * accuracy are written every time. Vertical accuracy and altitude are written only for a
     * network location, or for a gps location when isCacheConstraintsAccepted is true; callers set
     * that flag from isReportingInstance. A gps location for the status message instance therefore
     * updates the position but leaves the cached altitude alone.
     */
    public final void cacheLocationData(LocationData data,  boolean isCacheConstraintsAccepted) {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin","cacheLocationData: Caching location data: "+data+" isCacheConstraintsAccepted: "+isCacheConstraintsAccepted+" locationInstance: "+locationInstance);
        GlobalSettingsAgent.getInstance().setCachedLatitude(data.getLatitude());
        GlobalSettingsAgent.getInstance().setCachedLongitude( data.getLongitude());
        GlobalSettingsAgent.getInstance().setCachedTime( data.getTimeInMillis());
        GlobalSettingsAgent.getInstance().setCachedAccuracy((int) data.getAccuracy());

        boolean isNetwork = data.getProvider().equals("network");
        boolean isGpsAndAllowed = isCacheConstraintsAccepted && data.getProvider().equals("gps");

        if (isNetwork || isGpsAndAllowed) {
            GlobalSettingsAgent.getInstance().setCachedVerticalAccuracy( data.getVerticalAccuracy());
            GlobalSettingsAgent.getInstance().setCachedAltitude( data.getAltitude());
        }

        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "cacheLocationData: Cache update complete");
    }

    /**
     * Removes the fallback listener for one provider and, when asked, pushes a location through
     * sendLocToCdeIfValid for the given instance. If nothing is staged, a copy of
     * latestInstanceLocation is staged in its place, so the last instance location is sent even if
     * it never met accuracyLimit. An unknown provider string removes nothing, but the trigger step
     * still runs.
     */
    public void unregisterAccLocUpdates(enumLocationInstance instance, String provider,
                                        boolean isProcessTriggerNeeded, String processTrig) {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "unRegAccLocUpdates: Entering method with provider: " + provider + " locationInstance " + instance + " isProcessTriggerNeeded " + isProcessTriggerNeeded);

        if (locationManager == null) {
            locationManager = (LocationManager) APIAgent.getInstance().getContext2().getSystemService(Context.LOCATION_SERVICE);
        }

        if (locationManager != null) {
            if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
                locationManager.removeUpdates(networkFallbackListener);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "NETWORK_PROVIDER fallback unregistered for locationInstance " + instance);
            } else if (LocationManager.GPS_PROVIDER.equals(provider)) {
                locationManager.removeUpdates(gpsFallbackListener);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "GPS_PROVIDER fallback unregistered for locationInstance " + instance);
            }
        }

        if (isProcessTriggerNeeded) {
            if (stagedLocation == null) {
                stagedLocation = latestInstanceLocation.copyWith();
            }
            Logger.logInfo("com.fenmezo.platform.LocationPlugin", "fallback processTrigger QueuedLocForCDE " + stagedLocation + "  for locationInstance " + instance);
            sendLocToCdeIfValid(stagedLocation, (int) stagedLocation.getAccuracy(), instance, processTrig);
        }
    }


    /**
     * Passes its nine arguments in the same order to storeLatLngPreferences, whose parameter names
     * give their roles: full record or null, latitude, longitude, fix time, accuracy, formatted
     * latitude, formatted longitude, vertical accuracy and altitude. Callers pass values in that
     * order.
     */
    public final void reportLocation(String latitude, String longitude, String accuracy, long lastFixGPSTimeStamp,
                                float verticalAccuracy, String altitudeText2, String bearingText, String speedText,
                                String courseText) {
        storeLatLngPreferences(latitude, longitude, accuracy, lastFixGPSTimeStamp, verticalAccuracy, altitudeText2, bearingText, speedText, courseText);
    }

    /**
     * Appends 18 semicolon-prefixed metadata fields to the record. The reference point is the last
     * report held by UIController. Entries 0, 1 and 2 of argumenData[0].value give latitude,
     * longitude and fix time, and NA or unparsable entries stay 0. With no report, distance is
     * measured from 0,0. Any exception, such as a value array shorter than three, appends nothing.
     */
    public final void getLocationMetaData(StringBuffer metaDataBuffer) {
        try {
            double latitude = 0.0;
            double longtitude = 0.0;
            long lastFixGPSTimeStamp = 0;

            JSONObject locationJsonObj = UIController.getInstance().getLastReportedLocInfo();
            if (locationJsonObj != null) {
                JSONArray argumentDataJArr = locationJsonObj.getJSONArray("argumenData");
                if (argumentDataJArr != null) {
                    JSONArray valueJArr = argumentDataJArr.getJSONObject(0).getJSONArray("value");
                    if (valueJArr != null && valueJArr.length() > 0) {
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

            // Distance is taken to the published point, so it reflects the coordinates this record
            // publishes rather than the raw location.
            int distanceDiff = findLocationDiff(latitude, longtitude, publishedLatitude, publishedLongitude);
            distanceDiffText = distanceDiff + "";
            lastFixTimeText = lastFixGPSTimeStamp+"";
            // fixTimestamp serves as the current time here, and it comes from
            // getGeoFenceLocationInfo. For other callers it may be older than the last report, and
            // the velocity then comes out as 0.
            velocityText = getVelocityOnDeltaDistance(lastFixGPSTimeStamp, fixTimestamp, distanceDiff)+"";

            // String concatenation appends a null field as the text null. The battery value is
            // read from APIAgent at call time.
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


    /**
     * Registers both main listeners again with 1000 ms and 0 m, and returns whether at least one
     * provider is enabled. A registration that throws is only logged, so true can still come back.
     * It returns false without registering when the context or location manager is missing, and it
     * resets no state.
     */
    public boolean restartAlarm(long timeout) {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Entering restartAlarm:" + locationInstance);

        if (APIAgent.getInstance().getContext2() == null) {
            return false;
        }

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
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0.0F, gpsListener, APIAgent.getInstance().getWorkerLooper());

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

        return isGpsEnabled || isNetworkEnabled;
    }

    /**
     * Eight instances count as reporting ones: their staged data gets optional fields, and their
     * GPS locations may update the cached altitude. The six-instance checks inside getLocationInfo
     * are a separate list that leaves out INSTANCE_INITIAL_EMERGENCY and INSTANCE_EMERGENCY. Those
     * two get optional fields here but default metadata there.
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

    /**
     * Rejects null, empty text and NA in any letter case, so na and Na also count as missing.
     * Whitespace and other non-numeric text such as abc pass.
     */
    public final boolean isValidValue(String value) {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "validate value : " + value);
        return value != null && !value.equalsIgnoreCase("NA") && !value.equalsIgnoreCase("");
    }


    public double bearingDegrees;

    /**
     * Gps last fix altitude in meters.
     */
    public double gpsAltitude;

    /**
     * Network last fix altitude in meters.
     */
    public double networkAltitude;

    /**
     * Gps last fix speed in meters/second.
     */
    public float accuracyThreshold;

    public String locationSource;

    /**
     * altitudeDD, accuracyDD, vAccuracyDD, vAltitudeDD, bearingDD, speedDD, patternDD, cellIdVGS
     * and timeStamp are reset to numeric defaults early in each getLocationInfo run, then filled
     * from the chosen source. getLocationInfo parses four of them when it builds a LocationData
     * without a staged location.
     */
    public String altitudeDD;

    public String accuracyDD;

    public long timeStamp;

    public String vAccuracyDD;

    public String vAltitudeDD;

    public String bearingDD;

    public String speedDD;

    public String patternDD;

    public String cellIdVGS;

    public LocationData latestLocationPerInstance;

    /**
     * Builds one semicolon-separated location record for the current locationInstance, hands it to
     * reportLocation and returns it. Sources are tried in a fixed order: a location already
     * staged, then the newest of the last-known GPS, network, fused and global fixes, then a
     * polling loop over the enabled providers, then the geolocation interface, and finally values
     * saved in encrypted preferences. The record begins
     * latDD;lngDD;formattedTime;lat;lng;cellId;MCC;MNC;LAC, and getLocationMetaData may add to
     * it. An exception in the main block skips both the report and the flag reset. The method then
     * returns whatever the buffer holds, which may be an empty string.
     */
    public String getLocationInfo() {
        final String tag = "com.fenmezo.platform.LocationPlugin";
        Logger.logInfo(tag, "--------- Entering getLocationInfo :- " + locationInstance);
        StringBuffer _sbCoordinates = new StringBuffer();
        String _latitude = "NA";
        String _longitude = "NA";
        String _latitudeDD = "NA";
        String _longitudeDD = "NA";
        String _locationProvider = null;
        // The context is read once. The last-known and fused lookups use it, while the polling
        // loop asks APIAgent for it again.
        Context _context = APIAgent.getOrCreateInstance().getContext2();
        boolean _isReportingSource = isReportingInstance(locationInstance);
        float _accuracy = 0.0F;
        String _localMNC, _localMCC, _cellid, _lac;
        try {
            _localMCC = APIAgent.getOrCreateInstance().getCurrentMcc();
            _localMNC = APIAgent.getOrCreateInstance().getCurrentMNC();
            _lac = APIAgent.getOrCreateInstance().getLac();
            _cellid = APIAgent.getOrCreateInstance().getCellId();

            // Same cell normalisation as the other builders, written with nested tests. 000 and
            // empty become NA for all four values, and lac and cellId also treat their listed zero
            // forms as NA.
            if (!_localMCC.equals("000")) {
                if (_localMCC.equals("")) {
                    _localMCC = "NA";
                }
            } else {
                _localMCC = "NA";
            }
            if (!_localMNC.equals("000")) {
                if (_localMNC.equals("")) {
                    _localMNC = "NA";
                }
            } else {
                _localMNC = "NA";
            }
            if (!_lac.equals("000")) {
                if (_lac.equals("0000") || _lac.equals("")
                        || _lac.equals("0")) {
                    _lac = "NA";
                }
            } else {
                _lac = "NA";
            }
            if (!_cellid.equals("000")) {
                if (_cellid.equals("0000000") || _cellid.equals("")
                        || _cellid.equals("0")) {
                    _cellid = "NA";
                }
            } else {
                _cellid = "NA";
            }

            Logger.logInfo(tag, "getLocationInfo Entry: QueuedLocForCDE " + stagedLocation + " latestFwGlobalLoc " + latestGlobalLocation + " lastGlobalLocSentToCDE " + lastGlobalLocationSent + " lastInstanceLocSentToCDE " + latestInstanceLocation + " locationInstance " + locationInstance);
            // A location staged by a listener or the fallback path takes priority over every other
            // source and skips the last-known lookup.
            if (stagedLocation != null) {
                _locationProvider = "QueuedLocForCDE " + stagedLocation.getProvider();
            } else {
                // The AtomicReference lets the success lambda hand its result out, since a lambda
                // can capture only effectively final locals.
                AtomicReference<LocationData> mostRecentLastKnownLocation = new AtomicReference<>();

                LocationData getGpsLastKnownLocation = null;
                LocationData getNetworkLastKnownLocation = null;
                try {
                    // Without a location manager, both provider candidates stay null and only the
                    // fused client and latestGlobalLocation can supply a location. Each provider
                    // is read only when its matching permission is granted, so no
                    // SecurityException comes from these reads.
                    if (locationManager != null) {
                        // Try to get the last known location from GPS provider
                        if (ContextCompat.checkSelfPermission(_context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (gpsLocation != null) {
                                getGpsLastKnownLocation = LocationData.Companion.fromLocation(gpsLocation, LocationManager.GPS_PROVIDER);
                                Logger.logInfo(tag, "Last known GPS location: " + getGpsLastKnownLocation);
                            }
                        }

                        // Last known location from the network provider
                        if (ContextCompat.checkSelfPermission(_context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (networkLocation != null) {
                                getNetworkLastKnownLocation = LocationData.Companion.fromLocation(networkLocation, LocationManager.NETWORK_PROVIDER);
                                Logger.logInfo(tag, "Last known Network location: " + getNetworkLastKnownLocation);
                            }
                        }
                    }

                    // Last known location from the Fused Location Provider (Google Play Services); the result arrives asynchronously
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(_context) == ConnectionResult.SUCCESS) {
                        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(_context);
                        // getLastLocation returns a Task. If its success listener has not run by
                        // the time mostRecent reads the reference below, the fused candidate is
                        // null for this call.
                        mFusedLocationClient.getLastLocation()
                                .addOnSuccessListener(location -> {
                                    if (location != null) {
                                        Logger.logInfo(tag, "Last known FusedLocationClient location: " + location);
                                        mostRecentLastKnownLocation.set(LocationData.Companion.fromLocation(location, LocationManager.NETWORK_PROVIDER));
                                    }
                                })
                                .addOnFailureListener(e2 -> {
                                    Logger.logInfo(tag, "Error retrieving location from FusedLocationClient: " + e2.getMessage());
                                });
                    } else {
                        Logger.logInfo(tag, "Google Play Services not available");
                    }
                } catch (SecurityException e2) {
                    Logger.logIfTraceEnabled(tag, "Permission issue while retrieving last known location", e2);
                } catch (Exception e2) {
                    Logger.logIfTraceEnabled(tag, "Unexpected error while retrieving last known location", e2);
                }

                // Any of the four candidates may be null. A non-null result is staged with this
                // instance's optional fields, so it then goes down the same path as a listener
                // location.
                LocationData mostRecentLastKnownLocation2 = LocationData.Companion.mostRecent(getGpsLastKnownLocation, getNetworkLastKnownLocation, mostRecentLastKnownLocation.get(), latestGlobalLocation);

                Logger.logInfo(tag, "getLocationInfo: QueuedLocForCDE is null so copying the mostRecentLastKnownLocation " + mostRecentLastKnownLocation2 + " locationInstance " + locationInstance);
                if (mostRecentLastKnownLocation2 != null) {
                    stagedLocation = mostRecentLastKnownLocation2.withOptionalFields(_isReportingSource);
                    _locationProvider = "latestFwGlobalLoc " + stagedLocation.getProvider();
                }

                Logger.logInfo(tag, "getLocationInfo: latestFwLocPerInstance " + latestLocationPerInstance + " latestFwGlobalLoc " + latestGlobalLocation + " locationInstance " + locationInstance);
            }

            Logger.logInfo(tag, "getLocationInfo: getLocationProvider " + _locationProvider + " QueuedLocForCDE " + stagedLocation + " locationInstance " + locationInstance);
            // With nothing staged, both flags are forced false even if a callback arrived earlier.
            // That sends the method into the polling loop below.
            if (stagedLocation == null) {
                gpsCallbackReceived = false;
                networkCallbackReceived = false;
            } else {
                // A staged provider other than gps or network leaves both flags as they were. On
                // the network side, the bearing is kept in the field named accuracy and the speed
                // in networkSpeed.
                if (!stagedLocation.getProvider().equals("gps")) {
                    if (stagedLocation.getProvider().equals("network")) {
                        networkAccuracy = (int) stagedLocation.getAccuracy();
                        networkLatitude = stagedLocation.getLatitude();
                        networkLongitude = stagedLocation.getLongitude();
                        networkFixTime = stagedLocation.getTimeInMillis();

                        networkCallbackReceived = true;
                        if (isReportingInstance(locationInstance)) {
                            networkAltitude = stagedLocation.getAltitude();
                            networkVerticalAccuracy = stagedLocation.getVerticalAccuracy();
                            accuracy = stagedLocation.getBearing();
                            networkSpeed = stagedLocation.getVelocity();
                        }
                    }
                } else {
                    // On the GPS side, the speed from getVelocity is kept in accuracyThreshold and
                    // the bearing in gpsBearing.
                    gpsAccuracy = (int) stagedLocation.getAccuracy();
                    gpsLatitude = stagedLocation.getLatitude();
                    gpsLongitude = stagedLocation.getLongitude();
                    gpsFixTime = stagedLocation.getTimeInMillis();

                    gpsCallbackReceived = true;
                    if (isReportingInstance(locationInstance)) {
                        gpsAltitude = stagedLocation.getAltitude();
                        gpsVerticalAccuracy = stagedLocation.getVerticalAccuracy();
                        gpsBearing = stagedLocation.getBearing();
                        accuracyThreshold = stagedLocation.getVelocity();
                    }
                }
            }

            // These defaults are the metadata for instances outside the six-instance lists below.
            altitudeDD = "0.0";
            accuracyDD = "0";
            vAccuracyDD = "0.0";
            vAltitudeDD = "0.0";
            bearingDD = "0.0";
            speedDD = "0.0";
            patternDD = "0.0";
            cellIdVGS = "0";
            timeStamp = 0L;
            if (gpsCallbackReceived) {
                Logger.logInfo(tag, "getLocationInfo from GpsLocationProvider");
                if (locationManager == null) {
                    locationManager = (LocationManager) (APIAgent.getOrCreateInstance().getContext2().getSystemService(Context.LOCATION_SERVICE));
                }
                if (locationManager != null) {
                    Logger.logInfo(tag, "--------- Location Providers State :- " +
                            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
                }
                Logger.logInfo(tag, "GPS compare coords: publishedLat=" + publishedLatitude + " publishedLng=" + publishedLongitude + " currentLat=" + gpsLatitude + " currentLng=" + gpsLongitude);
                int difffLocation = findLocationDiff(publishedLatitude, publishedLongitude, gpsLatitude, gpsLongitude);
                Logger.logInfo(tag, "Location provider difffLocation = " + difffLocation);
                // getGpsDiffThreshold is a different setting from the getGpsDistanceThreshold used
                // by publishLocationInfo, although both move the same published point. With a 20 m
                // threshold, a location 35 m away replaces that point, and one 10 m away leaves
                // the old point in the record.
                if (difffLocation > GlobalSettingsAgent.getInstance().getGpsDiffThreshold()) {
                    publishedLatitude = gpsLatitude;
                    publishedLongitude = gpsLongitude;
                }
                // The DD values are the published point. A move below the threshold is therefore
                // reported with the previous coordinates and the new time.
                _latitudeDD = String.valueOf(publishedLatitude);
                _longitudeDD = String.valueOf(publishedLongitude);
                // Must run before gpsLatitudeText and gpsLongitudeText are read below. A null in
                // either is reported as "NA".
                formatCoordinates(publishedLatitude, publishedLongitude, true);
                Logger.logInfo(tag, " GPS After mLastCdePublishedLatitudeDegrees =" + publishedLatitude + " mLastCdePublishedLongitudeDegrees = " + publishedLongitude);
                _latitude = gpsLatitudeText;
                if (_latitude == null) {
                    _latitude = "NA";
                }
                _longitude = gpsLongitudeText;
                if (_longitude == null) {
                    _longitude = "NA";
                }
                // Only these six instances copy the GPS metadata into the DD fields. timeStamp and
                // the accuracy below are set for every instance.
                if (locationInstance == enumLocationInstance.INSTANCE_LOCATION_REPORTING || locationInstance == enumLocationInstance.INSTANCE_SLC
                        || locationInstance == enumLocationInstance.INSTANCE_ODL || locationInstance == enumLocationInstance.INSTANCE_APIAGENT
                        || locationInstance == enumLocationInstance.INSTANCE_INITIAL_PERIODIC || locationInstance == enumLocationInstance.INSTANCE_GEO_FENCE_LOCATION) {
                    altitudeDD = "" + gpsAltitude;
                    vAccuracyDD = "" + gpsVerticalAccuracy;
                    speedDD = "" + accuracyThreshold;
                    bearingDD = "" + gpsBearing;
                    timeStamp = gpsFixTime;
                    accuracyDD = "" + gpsAccuracy;
                }
                _accuracy = gpsAccuracy;
                timeStamp = gpsFixTime;
                logLocationInfo("GPS_PROVIDER");
                _sbCoordinates.append(_latitudeDD + ";" + _longitudeDD + ";" +
                        APIAgent.getOrCreateInstance().formatTimeStamp(gpsFixTime) + ";");
                _sbCoordinates.append(_latitude + ";" + _longitude + ";" + _cellid + ";" + _localMCC + ";" + _localMNC + ";" + _lac);
                getLocationMetaData(_sbCoordinates);
                Logger.logInfo(tag, "--------- Gps Location is Found :- " + _sbCoordinates.toString() + " locationInstace " + locationInstance + " mPeriodicityVal " + LocationReporting.periodicityValue);
                // Listeners stay registered for EMERGENCY and SLC, and for the geofence instance
                // unless geofence updates are enabled. For APIAGENT they stay while
                // LocationReporting.periodicityValue is 60 or less: at 30 they stay, at 120 they
                // are removed. Every other instance has them removed after this report.
                if ((locationInstance != enumLocationInstance.INSTANCE_EMERGENCY)
                        && (locationInstance != enumLocationInstance.INSTANCE_SLC)
                        && ((locationInstance != enumLocationInstance.INSTANCE_GEO_FENCE_LOCATION)
                        || GlobalSettingsAgent.getInstance().isGeoFenceLocationUpdateEnabled())
                        && ((locationInstance != enumLocationInstance.INSTANCE_APIAGENT)
                        || (LocationReporting.periodicityValue > 60L))) {
                    removeLocationUpdates();
                }
            } else if (networkCallbackReceived) {
                Logger.logInfo(tag, "getLocationInfo from Network LocationProvider");
                if (locationManager == null) {
                    locationManager = (LocationManager) (APIAgent.getOrCreateInstance().getContext2().getSystemService(Context.LOCATION_SERVICE));
                }
                if (locationManager != null) {
                    Logger.logInfo(tag, "--------- Location Providers State :- " +
                            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
                }
                Logger.logInfo(tag, "Network compare coords: publishedLat=" + publishedLatitude + " publishedLng=" + publishedLongitude + " currentLat=" + networkLatitude + " currentLng=" + networkLongitude);
                int difffLocation = findLocationDiff(publishedLatitude, publishedLongitude, networkLatitude, networkLongitude);
                Logger.logInfo(tag, " Network Provider difffLocation = " + difffLocation);
                if (difffLocation > GlobalSettingsAgent.getInstance().getNetworkDiffThreshold()) {
                    publishedLatitude = networkLatitude;
                    publishedLongitude = networkLongitude;
                }
                _latitudeDD = String.valueOf(publishedLatitude);
                _longitudeDD = String.valueOf(publishedLongitude);
                formatCoordinates(publishedLatitude, publishedLongitude, false);
                Logger.logInfo(tag, " Network After mLastCdePublishedLatitudeDegrees =" + publishedLatitude + " mLastCdePublishedLongitudeDegrees = " + publishedLongitude);
                _latitude = networkLatitudeText;
                if (_latitude == null) {
                    _latitude = "NA";
                }
                _longitude = networkLongitudeText;
                if (_longitude == null) {
                    _longitude = "NA";
                }
                if (locationInstance == enumLocationInstance.INSTANCE_LOCATION_REPORTING || locationInstance == enumLocationInstance.INSTANCE_SLC
                        || locationInstance == enumLocationInstance.INSTANCE_ODL || locationInstance == enumLocationInstance.INSTANCE_APIAGENT
                        || locationInstance == enumLocationInstance.INSTANCE_INITIAL_PERIODIC || locationInstance == enumLocationInstance.INSTANCE_GEO_FENCE_LOCATION) {
                    altitudeDD = "" + networkAltitude;
                    vAccuracyDD = "" + networkVerticalAccuracy;
                    speedDD = "" + networkSpeed;
                    bearingDD = "" + accuracy;
                    timeStamp = networkFixTime;
                    accuracyDD = "" + networkAccuracy;
                }
                _accuracy = networkAccuracy;
                timeStamp = networkFixTime;
                Logger.logInfo(tag, "timestamp : " + networkFixTime);
                logLocationInfo("NETWORK_PROVIDER");
                _sbCoordinates.append(_latitudeDD + ";" + _longitudeDD + ";" +
                        APIAgent.getOrCreateInstance().formatTimeStamp(networkFixTime) + ";");
                _sbCoordinates.append(_latitude + ";" + _longitude + ";" + _cellid + ";" + _localMCC + ";" + _localMNC + ";" + _lac);
                getLocationMetaData(_sbCoordinates);
                Logger.logInfo(tag, "--------- Network Location is Found :- " + _sbCoordinates.toString() + " locationInstace " + locationInstance + " mPeriodicityVal " + LocationReporting.periodicityValue);
                if ((locationInstance != enumLocationInstance.INSTANCE_EMERGENCY)
                        && (locationInstance != enumLocationInstance.INSTANCE_SLC)
                        && ((locationInstance != enumLocationInstance.INSTANCE_GEO_FENCE_LOCATION)
                        || GlobalSettingsAgent.getInstance().isGeoFenceLocationUpdateEnabled())
                        && ((locationInstance != enumLocationInstance.INSTANCE_APIAGENT)
                        || (LocationReporting.periodicityValue > 60L))) {
                    removeLocationUpdates();
                }
            } else {
                // Fetch last Known Location from the current location providers
                Logger.logInfo(tag, "getLocationInfo from last known location: no callback from both providers (GPS/Network), fetching last known location");
                if (locationManager == null) {
                    locationManager = (LocationManager) (APIAgent.getOrCreateInstance().getContext2().getSystemService(Context.LOCATION_SERVICE));
                }
                if (locationManager != null) {
                    boolean hasLocationInfoFound = false;
                    boolean isGProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean isNwrkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    Logger.logInfo(tag, "Provider enabled state: isGProviderEnabled=" + isGProviderEnabled + " isNwrkProviderEnabled=" + isNwrkProviderEnabled);
                    // Starting the counter at 2 leaves a single round. The same flag also skips
                    // both 300 ms pauses below.
                    int index = 0;

                    // with reduced polling only a single pass is made
                    if (PoCMacro.reducedLocationPolling) {
                        index = 2;
                    }

                    while (!hasLocationInfoFound && index != 3) {
                        if (isGProviderEnabled) {
                            // The buffer is emptied at the start of each provider step, so only
                            // the last step's record survives the loop.
                            if (_sbCoordinates.toString().length() > 0) {
                                _sbCoordinates.delete(0, _sbCoordinates.length());
                            }
                            try {
                                // For the geofence instance with geofence updates disabled, only
                                // the last known location is read and no listener is registered.
                                if ((locationInstance != enumLocationInstance.INSTANCE_GEO_FENCE_LOCATION)
                                        || GlobalSettingsAgent.getInstance().isGeoFenceLocationUpdateEnabled()) {
                                    Logger.logInfo(tag, "Before getLocationInfo GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
                                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                            1000, 0, gpsListener, APIAgent.getOrCreateInstance().getWorkerLooper());
                                    if (GlobalSettingsAgent.getInstance().getGpsProviderList().contains(locationInstance)) {
                                        Logger.logInfo(tag, "getLocationInfo instance exist in GPS_LIST");
                                    } else {
                                        GlobalSettingsAgent.getInstance().getGpsProviderList().add(locationInstance);
                                        Logger.logInfo(tag, "getLocationInfo adding instance to the GPS_LIST");
                                    }
                                    Logger.logInfo(tag, "After getLocationInfo GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
                                } else {
                                    Logger.logInfo(tag, "not requesting gps location updates in loop");
                                }
                            } catch (IllegalArgumentException IllegalArgExc) {
                                Logger.logInfo(tag, "Exception : " + IllegalArgExc.getMessage());
                            } catch (SecurityException SecurExc) {
                                Logger.logInfo(tag, "Exception : " + SecurExc.getMessage());
                            }

                            // Reduced polling skips this pause, so the last known location is read
                            // right after the request.
                            if (!PoCMacro.reducedLocationPolling) {
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            Location _location = null;
                            try {
                                if (ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    Logger.logInfo(tag, "----- getLocationInfo() >> Location Permission not enabled ----");
                                }
                                _location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            } catch (Exception exc) {
                                Logger.logInfo(tag, "Exception : " + exc.getMessage());
                            }
                            long _fixTime;
                            if (_location != null) {
                                double latitudeD = _location.getLatitude();
                                double longitudeD = _location.getLongitude();
                                // Staging this last known location lets the final block copy it
                                // into latestInstanceLocation and lastGlobalLocationSent.
                                stagedLocation = LocationData.Companion.fromLocation(_location, LocationManager.GPS_PROVIDER);

                                gpsLatitude = latitudeD;
                                gpsLongitude = longitudeD;

                                GlobalSettingsAgent.getInstance().setLastLatitude(latitudeD);
                                GlobalSettingsAgent.getInstance().setLastLongitude(longitudeD);

                                Logger.logInfo(tag, "getLocationInfo GPS latitude =" + latitudeD + " longtitude = " + longitudeD);
                                Logger.logInfo(tag, "GPS compare coords: publishedLat=" + publishedLatitude + " publishedLng=" + publishedLongitude + " currentLat=" + gpsLatitude + " currentLng=" + gpsLongitude);
                                int difffLocation = findLocationDiff(publishedLatitude, publishedLongitude, gpsLatitude, gpsLongitude);
                                Logger.logInfo(tag, "Location provider difffLocation = " + difffLocation);
                                // Same threshold rule as the callback branch. A last known
                                // location within the threshold reports the previous published
                                // point.
                                if (difffLocation > GlobalSettingsAgent.getInstance().getGpsDiffThreshold()) {
                                    publishedLatitude = gpsLatitude;
                                    publishedLongitude = gpsLongitude;
                                }
                                Logger.logInfo(tag, "GPS Provider getAccuracy : " + _location.getAccuracy());
                                _fixTime = _location.getTime();
                                GlobalSettingsAgent.getInstance().setLastLocationTime(_fixTime);

                                _latitudeDD = String.valueOf(publishedLatitude);
                                _longitudeDD = String.valueOf(publishedLongitude);
                                formatCoordinates(publishedLatitude, publishedLongitude, true);
                                if (locationInstance == enumLocationInstance.INSTANCE_LOCATION_REPORTING || locationInstance == enumLocationInstance.INSTANCE_SLC
                                        || locationInstance == enumLocationInstance.INSTANCE_ODL || locationInstance == enumLocationInstance.INSTANCE_APIAGENT
                                        || locationInstance == enumLocationInstance.INSTANCE_INITIAL_PERIODIC || locationInstance == enumLocationInstance.INSTANCE_GEO_FENCE_LOCATION) {
                                    gpsBearing = _location.getBearing();
                                    accuracyThreshold = _location.getSpeed();
                                    gpsAltitude = _location.getAltitude();
                                    gpsVerticalAccuracy = verticalAccuracyOrZero(_location);
                                    accuracyDD = "" + _location.getAccuracy();
                                    altitudeDD = "" + gpsAltitude;
                                    vAccuracyDD = "" + gpsVerticalAccuracy;
                                    speedDD = "" + accuracyThreshold;
                                    bearingDD = "" + gpsBearing;
                                    timeStamp = _location.getTime();
                                }
                                if (gpsLatitudeText != null)
                                    _latitude = gpsLatitudeText;
                                if (gpsLongitudeText != null)
                                    _longitude = gpsLongitudeText;
                                Logger.logInfo(tag, "--------- GPS_PROVIDER hasAccuracy :- " + _location.hasAccuracy());
                                if (_location.hasAccuracy()) {
                                    _accuracy = _location.getAccuracy();
                                    GlobalSettingsAgent.getInstance().setLastAccuracy((int) _accuracy);
                                }
                                hasLocationInfoFound = true;
                            } else {
                                // With no location, the record still gets the current time plus
                                // whatever coordinates earlier rounds left, or NA. The network
                                // step or a later round can replace it.
                                _fixTime = System.currentTimeMillis();
                                Logger.logInfo(tag, "--------- GPS_PROVIDER Null :- ");
                            }
                            timeStamp = _fixTime;
                            _sbCoordinates.append(_latitudeDD + ";" + _longitudeDD + ";" +
                                    APIAgent.getOrCreateInstance().formatTimeStamp(_fixTime) + ";");
                            _sbCoordinates.append(_latitude + ";" + _longitude + ";" + _cellid + ";" + _localMCC + ";" + _localMNC + ";" + _lac);
                        }
                        // The network provider is polled only while GPS has found nothing in this
                        // round or an earlier one.
                        if (isNwrkProviderEnabled && !hasLocationInfoFound) {
                            if (_sbCoordinates.toString().length() > 0) {
                                _sbCoordinates.delete(0, _sbCoordinates.length());
                            }
                            try {
                                if ((locationInstance == enumLocationInstance.INSTANCE_GEO_FENCE_LOCATION)
                                        && !GlobalSettingsAgent.getInstance().isGeoFenceLocationUpdateEnabled()) {
                                    Logger.logInfo(tag, "not requesting gps location updates in loop");
                                } else {
                                    Logger.logInfo(tag, "requesting network location updates in loop");
                                    Logger.logInfo(tag, "Before getLocationInfo NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
                                    locationManager.requestLocationUpdates(
                                            LocationManager.NETWORK_PROVIDER, 1000, 0, networkListener, APIAgent.getOrCreateInstance().getWorkerLooper());
                                    if (GlobalSettingsAgent.getInstance().getNetworkProviderList().contains(locationInstance)) {
                                        Logger.logInfo(tag, "getLocationInfo Instance exist in NET_LIST");
                                    } else {
                                        GlobalSettingsAgent.getInstance().getNetworkProviderList().add(locationInstance);
                                        Logger.logInfo(tag, "getLocationInfo Instance added in NET_LIST");
                                    }
                                    Logger.logInfo(tag, "After getLocationInfo NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetworkProviderList());
                                }
                            } catch (Exception Exc) {
                                Logger.logInfo(tag, "Exception : " + Exc.getMessage());
                            }
                            if (!PoCMacro.reducedLocationPolling) {
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            Location _location = null;
                            try {
                                _location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            } catch (Exception Exc) {
                                Logger.logInfo(tag, "Exception : " + Exc.getMessage());
                            }
                            long _fixTime;
                            if (_location != null) {
                                double latitudeD = _location.getLatitude();
                                double longitudeD = _location.getLongitude();
                                stagedLocation = LocationData.Companion.fromLocation(_location, LocationManager.NETWORK_PROVIDER);

                                networkLatitude = latitudeD;
                                networkLongitude = longitudeD;

                                GlobalSettingsAgent.getInstance().setLastLatitude(latitudeD);
                                GlobalSettingsAgent.getInstance().setLastLongitude(longitudeD);

                                Logger.logInfo(tag, "getLocationInfo NETWORK latitude =" + latitudeD + " longtitude = " + longitudeD);
                                Logger.logInfo(tag, "Network compare coords: publishedLat=" + publishedLatitude + " publishedLng=" + publishedLongitude + " currentLat=" + networkLatitude + " currentLng=" + networkLongitude);
                                int difffLocation = findLocationDiff(publishedLatitude, publishedLongitude, networkLatitude, networkLongitude);
                                Logger.logInfo(tag, " Network Provider difffLocation = " + difffLocation);
                                if (difffLocation > GlobalSettingsAgent.getInstance().getNetworkDiffThreshold()) {
                                    publishedLatitude = networkLatitude;
                                    publishedLongitude = networkLongitude;
                                }
                                Logger.logInfo(tag, "Network Provider getAccuracy : " + _location.getAccuracy());
                                _fixTime = _location.getTime();
                                GlobalSettingsAgent.getInstance().setLastLocationTime(_fixTime);
                                _latitudeDD = String.valueOf(publishedLatitude);
                                _longitudeDD = String.valueOf(publishedLongitude);
                                formatCoordinates(publishedLatitude, publishedLongitude, false);
                                if (locationInstance == enumLocationInstance.INSTANCE_LOCATION_REPORTING || locationInstance == enumLocationInstance.INSTANCE_SLC
                                        || locationInstance == enumLocationInstance.INSTANCE_ODL || locationInstance == enumLocationInstance.INSTANCE_APIAGENT
                                        || locationInstance == enumLocationInstance.INSTANCE_INITIAL_PERIODIC || locationInstance == enumLocationInstance.INSTANCE_GEO_FENCE_LOCATION) {
                                    // As on the staged path, the network bearing goes into the
                                    // field accuracy and the speed into networkSpeed.
                                    accuracy = _location.getBearing();
                                    networkSpeed = _location.getSpeed();
                                    networkAltitude = _location.getAltitude();
                                    accuracyDD = "" + _location.getAccuracy();
                                    networkVerticalAccuracy = verticalAccuracyOrZero(_location);
                                    altitudeDD = "" + networkAltitude;
                                    vAccuracyDD = "" + networkVerticalAccuracy;
                                    speedDD = "" + networkSpeed;
                                    bearingDD = "" + accuracy;
                                    timeStamp = _location.getTime();
                                }
                                if (networkLatitudeText != null) {
                                    _latitude = networkLatitudeText;
                                }
                                if (networkLongitudeText != null) {
                                    _longitude = networkLongitudeText;
                                }

                                Logger.logInfo(tag, "--------- NETWORK_PROVIDER hasAccuracy :- " + _location.hasAccuracy());
                                if (_location.hasAccuracy()) {
                                    _accuracy = _location.getAccuracy();
                                    GlobalSettingsAgent.getInstance().setLastAccuracy((int) _accuracy);
                                }
                                hasLocationInfoFound = true;
                            } else {
                                _fixTime = System.currentTimeMillis();
                            }
                            timeStamp = _fixTime;
                            _sbCoordinates.append(_latitudeDD + ";" + _longitudeDD + ";" +
                                    APIAgent.getOrCreateInstance().formatTimeStamp(_fixTime) + ";");
                            _sbCoordinates.append(_latitude + ";" + _longitude + ";" + _cellid + ";" + _localMCC + ";" + _localMNC + ";" + _lac);
                        } else {
                            Logger.logInfo(tag, "Network provider not enabled or GPS location found: hasLocationInfoFound=" + hasLocationInfoFound);
                            if (!hasLocationInfoFound) {
                                if (_sbCoordinates.toString().length() > 0) {
                                    _sbCoordinates.delete(0, _sbCoordinates.length());
                                }
                                timeStamp = System.currentTimeMillis();
                                _sbCoordinates.append(_latitudeDD + ";" + _longitudeDD + ";" +
                                        APIAgent.getOrCreateInstance().formatTimeStamp(timeStamp) + ";");
                                _sbCoordinates.append(_latitude + ";" + _longitude + ";" + _cellid + ";" + _localMCC + ";" + _localMNC + ";" + _lac);
                            }
                            Logger.logInfo(tag, "------mTimeStamp----" + timeStamp);
                        }
                        index++;
                    }

                    // The metadata is appended to whatever record the loop left, found or not. The
                    // interface fallback below may then empty the buffer and rebuild it.
                    logLocationInfo("last known location");
                    getLocationMetaData(_sbCoordinates);
                    Logger.logInfo(tag, "--------- Last Known Location Info :- " + _sbCoordinates.toString() + " locationInstace " + locationInstance + " mPeriodicityVal " + LocationReporting.periodicityValue);
                    if ((locationInstance != enumLocationInstance.INSTANCE_EMERGENCY)
                            && (locationInstance != enumLocationInstance.INSTANCE_SLC)
                            && ((locationInstance != enumLocationInstance.INSTANCE_GEO_FENCE_LOCATION)
                            || GlobalSettingsAgent.getInstance().isGeoFenceLocationUpdateEnabled())
                            && ((locationInstance != enumLocationInstance.INSTANCE_APIAGENT)
                            || (LocationReporting.periodicityValue > 60L))) {
                        removeLocationUpdates();
                    }
                    // Runs only when every round failed. The geolocation interface is asked; its
                    // text and DD values replace the record fields, and for the six listed
                    // instances its strings replace the metadata defaults.
                    if (!hasLocationInfoFound) {
                        long lastTimeStamp = System.currentTimeMillis();
                        Logger.logInfo(tag, "No Location callback. Query using Fused Location API");
                        IKnGeoLocation iKnGeoLocation = (IKnGeoLocation)
                                AppInterfaceFactory.getInstance().
                                        getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);
                        if (iKnGeoLocation != null) {
                            JSONArray mLocations = iKnGeoLocation.getLocation();
                            if (mLocations != null) {
                                JSONObject location = mLocations.getJSONObject(0);
                                if (location != null) {
                                    _longitude = location.getString("locLong");
                                    _latitude = location.getString("locLat");
                                    _latitudeDD = location.getString("locLatdd");
                                    _longitudeDD = location.getString("locLongdd");
                                    accuracyDD = location.getString("accuracy");
                                    lastTimeStamp = location.getLong("timestamp");
                                    if ((locationInstance == enumLocationInstance.INSTANCE_LOCATION_REPORTING) || (locationInstance == enumLocationInstance.INSTANCE_SLC)
                                            || (locationInstance == enumLocationInstance.INSTANCE_ODL) || (locationInstance == enumLocationInstance.INSTANCE_APIAGENT)
                                            || (locationInstance == enumLocationInstance.INSTANCE_INITIAL_PERIODIC) || (locationInstance == enumLocationInstance.INSTANCE_GEO_FENCE_LOCATION)) {
                                        altitudeDD = location.getString("altitude");
                                        vAccuracyDD = location.getString("vAccuracy");
                                        speedDD = location.getString("velocity");
                                        bearingDD = location.getString("dirHor");
                                    }
                                }
                            }
                        }
                        if (_sbCoordinates.toString().length() > 0) {
                            _sbCoordinates.delete(0, _sbCoordinates.length());
                        }

                        Logger.logInfo(tag, "Before apply lastKnownDetails strLatitudeDD : " + _latitudeDD + ", strLongitudeDD : " + _longitudeDD);
                        boolean fusionProviderFlag = true;
                        // Usable DD values from the interface build the record with the interface
                        // timestamp. Otherwise the values saved by storeLatLngPreferences are
                        // used.
                        if (!_latitudeDD.equalsIgnoreCase("NA") && !_longitudeDD.equalsIgnoreCase("NA")) {
                            Logger.logInfo(tag, "Location permission is not mandatory and lat/lng is not NA.");
                            timeStamp = lastTimeStamp;
                            _sbCoordinates.append(_latitudeDD + ";" + _longitudeDD + ";" +
                                    APIAgent.getOrCreateInstance().formatTimeStamp(lastTimeStamp) + ";");
                            _sbCoordinates.append(_latitude + ";" + _longitude + ";" + _cellid + ";" + _localMCC + ";" + _localMNC + ";" + _lac);
                        } else {
                            SharedPreferences encryptedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new");
                            _latitudeDD = encryptedPreferences.getString("last_latitude", "NA");
                            _longitudeDD = encryptedPreferences.getString("last_longitude", "NA");
                            timeStamp = encryptedPreferences.getLong("last_latlng_time", 0L);
                            // A saved time of 0 means none was stored, so the current time or the
                            // interface timestamp is used instead.
                            if (timeStamp == 0L)
                                timeStamp = lastTimeStamp;
                            _accuracy = encryptedPreferences.getFloat("last_accuracy", 0.0F);
                            String lastLatLng = encryptedPreferences.getString("last_lat_lng", "");
                            // A saved full record is used as is, and getLocationMetaData is not
                            // applied to it. Without one, a record is built from the saved DD
                            // values.
                            if (!lastLatLng.equalsIgnoreCase("")) {
                                Logger.logInfo(tag, "Coordinates are read from prefs");
                                _sbCoordinates.append(encryptedPreferences.getString("last_lat_lng", ""));
                                fusionProviderFlag = false;
                            } else {
                                Logger.logInfo(tag, "Coordinates are not read from prefs");
                                timeStamp = lastTimeStamp;
                                _sbCoordinates.append(_latitudeDD + ";" + _longitudeDD + ";" +
                                        APIAgent.getOrCreateInstance().formatTimeStamp(lastTimeStamp) + ";");
                                _sbCoordinates.append(_latitude + ";" + _longitude + ";" + _cellid + ";" + _localMCC + ";" + _localMNC + ";" + _lac);
                            }

                            Logger.logInfo(tag, "After apply lastKnownDetails : " + _sbCoordinates.toString());
                        }
                        logLocationInfo("Fused Location");
                        if (fusionProviderFlag) {
                            Logger.logInfo(tag, "Coordinates are not read from preferences");
                            getLocationMetaData(_sbCoordinates);
                        } else {
                            Logger.logInfo(tag, "Coordinates are read from preferences");
                        }
                        Logger.logInfo(tag, "--------- Fused Location Info :- " + _sbCoordinates.toString());
                    }
                    Logger.logInfo(tag, "--------- Received recent Location Co-Ordinates :- " + _sbCoordinates.toString());
                } else {
                    // Without a location manager, the coordinates stay NA and the buffer stays
                    // empty. reportLocation then keeps the saved record, because empty text fails
                    // isValidValue.
                    _latitudeDD = "NA";
                    _longitudeDD = "NA";
                    _longitude = "NA";
                    _latitude = "NA";
                }
            }

            Logger.logInfo(tag, "--------- Sending Location info :- " + _sbCoordinates.toString());
            // The DD values are saved under last_latitude and last_longitude, and the formatted
            // text under the _degrees keys. The preference fallback above reads last_latitude back
            // as a DD value.
            reportLocation(_sbCoordinates.toString(), _latitudeDD, _longitudeDD, timeStamp, _accuracy, _latitude, _longitude, vAccuracyDD, altitudeDD);

            // Flags and the two counters are reset only when the main block finished. An exception
            // leaves the flags set for the next call.
            gpsCallbackReceived = false;
            networkCallbackReceived = false;
            accuracyRank = 0;
            maxUpdateInterval = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logInfo(tag, "getLocationInfo Entry: QueuedLocForCDE " + stagedLocation + " latestFwGlobalLoc " + latestGlobalLocation + " lastGlobalLocSentToCDE " + lastGlobalLocationSent + " lastInstanceLocSentToCDE " + latestInstanceLocation + " coordinates " + _sbCoordinates + " getLocationProvider " + _locationProvider + " locationInstance " + locationInstance);

        // The LocationData is built after the main block, so it reflects stagedLocation or the DD
        // values as they stand, even when the block above threw.
        LocationData _locationData = null;
        try {
            if (stagedLocation != null) {
                _locationData = stagedLocation.copyWith();
            } else {
                // Fallback when nothing was staged. It parses the DD forms _latitudeDD and
                // _longitudeDD. Any "NA" or other non-numeric text throws
                // NumberFormatException, which is caught below and leaves _locationData null. The
                // numeric defaults set at the start of the call keep altitudeDD, vAccuracyDD,
                // speedDD and bearingDD parseable.
                _locationData = new LocationData(
                        "UNKNOWN",
                        Double.parseDouble(_latitudeDD),
                        Double.parseDouble(_longitudeDD),
                        timeStamp,
                        _accuracy,
                        Double.parseDouble(altitudeDD),
                        Float.parseFloat(vAccuracyDD),
                        Float.parseFloat(speedDD),
                        Float.parseFloat(bearingDD)
                );
            }
        } catch (Exception e) {
            Logger.logIfTraceEnabled(tag, "Exception in getLocationInfo with _locationData: " + e.getMessage());
            e.printStackTrace();
        } finally {
            Logger.logInfo(tag, "getLocationInfo End with _locationData " + _locationData);
            // stagedLocation is cleared in every case, so the next call will not pick up this
            // staged location again. The two last-sent copies change only when a LocationData was
            // built.
            stagedLocation = null;
            if (_locationData != null) {
                // lastGlobalLocationSent is static, so it records the last report of any instance.
                lastGlobalLocationSent = _locationData.copyWith();
                latestInstanceLocation = _locationData.copyWith();
            }
        }

        Logger.logInfo(tag, "Location send to CDE : _locationData " + _locationData + " locationInstance " + locationInstance + " coordinates " + _sbCoordinates + " LocationProvider " + _locationProvider);

        // The returned text can differ from the LocationData above. It holds published coordinates
        // and may be empty, while the LocationData holds the staged location.
        return _sbCoordinates.toString();
    }

    /**
     * Logs the metadata of the record being reported and where it was taken from.
     */
    public final void logLocationInfo(String source) {
        Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Location info from " + source + ": altitude " + altitudeDD + " vAccuracy " + vAccuracyDD
                + " speed " + speedDD + " bearing " + bearingDD + " accuracy " + accuracyDD + " timeStamp " + timeStamp + " locationInstance " + locationInstance);
    }

    /**
     * The owners of a LocationPlugin. The instance decides how a fix is handled
     * (sendLocToCdeIfValid) and is the key in the shared provider lists.
     */
    public enum enumLocationInstance {
        INSTANCE_GEOLOCATION,
        INSTANCE_EMERGENCY,
        INSTANCE_INITIAL_EMERGENCY,
        INSTANCE_USER_CHECK,
        INSTANCE_STATUS_MESSAGE,
        INSTANCE_CELLTOWERANDLOCATION,
        INSTANCE_LOCATION_REPORTING,
        INSTANCE_SLC,
        INSTANCE_ODL,
        INSTANCE_APIAGENT,
        INSTANCE_INITIAL_PERIODIC,
        INSTANCE_GEO_FENCE_LOCATION,
        INSTANCE_MID_CALL,
        INSTANCE_MID_VIDEO_CALL
    }
}
