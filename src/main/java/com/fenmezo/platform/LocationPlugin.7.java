package com.fenmezo.platform;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;

/**
 * Holds the latest GPS and network fixes and registers location listeners with LocationManager. It
 * also builds coordinate data for geofence lookups and emergency reports.
 */
public class LocationPlugin {

    /**
     * Serves as the lock in getLatLong. Being final keeps every caller synchronizing on the same
     * object.
     */
    public final GeoFenceLocationData geoFenceListenerData;

    public GeoFenceLocationData geoFenceFallbackData;
    public GeoFenceLocationData fenceLocation;

    public int maxUpdateInterval;
    public final String cdeEndpoint;
    /**
     * Returned by getLatLong when the fence cache is marked found but neither fenceLocation nor
     * geoFenceFallbackData is set.
     */
    public double commonLatitude;
    public double commonLongitude;
    public boolean geoFenceCacheFound;
    public int accuracyRank;
    public enumLocationInstance locationInstance;


    //Gps Location Parameters
    public String gpsLatitudeText;
    public String gpsLongitudeText;
    public double gpsLatitude;
    public double gpsLongitude;
    public long gpsFixTime;
    public int gpsAccuracy;
    public double gpsAltitude;
    public float gpsVerticalAccuracy;
    /**
     * Selects GPS values over network values in getEmrgLocationInfo2. When neither flag is set,
     * persisted preferences are read instead.
     */
    public boolean gpsCallbackReceived = false;

    //Network Location Parameters
    public long networkFixTime;
    public int networkAccuracy;
    public double networkAltitude;
    public float networkVerticalAccuracy;
    public String networkLatitudeText;
    public String networkLongitudeText;
    public double networkLatitude;
    public double networkLongitude;
    public final String clientPrefix;
    public LocationManager locationManager = null;
    public LocationListener gpsListener;
    public boolean networkCallbackReceived = false;
    public final boolean geoFenceEnabled;
    public final LocationListener networkListener;

    /**
     * Returns a one-entry map whose key is the latitude and whose value is the longitude, or null
     * when no cached fence data exists and no last known location could be read. The whole lookup
     * holds the geoFenceListenerData monitor, so concurrent callers are served one at a time.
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
                    if (PoCMacro.singleLocationLookup){
                        count=2;
                    }else{
                        count=0;
                    }
                    Location lastKnownLocation=null;
                    // With singleLocationLookup the counter starts at 2, so this runs one pass.
                    // Otherwise it runs up to three passes (count 0, 1, 2). It stops at the first
                    // pass that yields a location.
                    while (!isLocationReceived && count != 3) {

                        // Each pass tries GPS before network, so a GPS fix always wins over a
                        // network fix from the same pass.
                        if (isFenceGProviderEnabled) {
                            try {

                                // Check if permissions are Enabled or not
                                if (ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                        ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                                    com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "----- getLocationInfo() >> Location Permission not enabled ----");
                                }
                                // A failure here, such as a SecurityException when no location
                                // permission is held, leaves lastKnownLocation null. The network
                                // provider is then tried in the same pass.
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

                        // This runs only if GPS gave nothing in this pass, so a GPS result is
                        // never overwritten by a network one.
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
                            // This branch is reached both when the network provider is disabled
                            // and when GPS already produced a location.
                            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- geo fence Network Provider Not Enabled Or Gps Location Found :- ");
                        }
                        count = count + 1;
                    }// end of while loop

                    // The last-known-location path returns without calling updateFenceInfo, so
                    // needToResetLocData has no effect on it.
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
                // A smaller accuracy value means a tighter radius, so the lower one is chosen. On
                // a tie, fenceLocation is used.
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
                com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getLatLong sending the common lat, lng");
                ret_map.put(this.commonLatitude, this.commonLongitude);
                this.updateFenceInfo(this.commonLatitude, this.commonLongitude, needToResetLocData);
            }

            return ret_map;
        }
    }

    /**
     * Picks the first available source in this order: the GPS callback values, the network
     * callback values, then the values persisted in encrypted preferences. Every value except the
     * timestamp is put into the JSON as a string.
     */
    public JSONObject getEmrgLocationInfo2() {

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
                // With nothing stored yet, the coordinates come back as "NA" and the time as 0.
                SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(),DroidApiManager.getAppContext().getPackageName()+"_preferences_new");
                strLat = prefs.getString("last_latitude","NA");
                strLong = prefs.getString("last_longitude","NA");
                time = prefs.getLong("last_latlng_time",0);
                accuracy = accuracy + prefs.getFloat("last_accuracy",0);
                verticalAccuracy = verticalAccuracy + prefs.getString("last_vaccuracy","NA");
                altitude = altitude + prefs.getString("last_accuracy","NA");

            }

            // The JSON is filled in before any parsing, so it is still returned with its values
            // when the parsing below throws.
            jsonEmrgObj.put("strLat",strLat);
            jsonEmrgObj.put("strLong",strLong);
            jsonEmrgObj.put("accuracy", accuracy);
            jsonEmrgObj.put("verticalAccuracy",verticalAccuracy);
            jsonEmrgObj.put("altitude",altitude);
            jsonEmrgObj.put("timeStamp",time);

            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","---getEmrgLocationInfo()---"+jsonEmrgObj);
            // Double.parseDouble("NA") throws NumberFormatException. The outer catch then skips
            // both formatting and reportLocation.
            formatCoordinates(Double.parseDouble(strLat), Double.parseDouble(strLong), true);
            reportLocation(null, strLat, strLong, time, Float.parseFloat(accuracy), gpsLatitudeText, gpsLongitudeText, altitude, verticalAccuracy);

        }catch (Exception e){
            com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Error in getEmrgLocationInfo()"+e.getMessage());
        }
        return jsonEmrgObj;
    }

    /**
     * Turns decimal degrees into "DD:MM:SS.ssH" text, with the hemisphere letter H taken from the
     * sign. The result is stored in the GPS or network text fields, depending on isGps. Example:
     * lat -33.8688 converts to "-33:52:7.68". The minus sign is dropped and the seconds are
     * padded, giving "33:52:07.68". Then "S" is appended, giving "33:52:07.68S".
     */
    public final void formatCoordinates(double lat, double lon, boolean isGps) {
        StringBuffer strLat = new StringBuffer();
        StringBuffer strLong = new StringBuffer();

        String strLatLocation="",strlonLocation="";

        // Only when the default language is Arabic are the converted strings passed through
        // normalizeDigits before the index searches below.
        if(Locale.getDefault().getLanguage().equals("ar")){
            strLatLocation = APIAgent.getOrCreateInstance().normalizeDigits(android.location.Location.convert(lat, android.location.Location.FORMAT_SECONDS));
            strlonLocation = APIAgent.getOrCreateInstance().normalizeDigits(android.location.Location.convert(lon, android.location.Location.FORMAT_SECONDS));
        }else{
            strLatLocation = android.location.Location.convert(lat, android.location.Location.FORMAT_SECONDS);
            strlonLocation = android.location.Location.convert(lon, android.location.Location.FORMAT_SECONDS);
        }

        char seperator = '.';
        // The seconds part of Location.convert output carries the default locale's decimal
        // separator. All searches below therefore look for that character rather than '.'.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
        seperator = otherSymbols.getDecimalSeparator();
        com.fenmezo.ui.util.Logger.logInfo("com.fenmezo.platform.LocationPlugin","Co-Ordinates :-"+"  strLat = " + lat+";"+strLatLocation + " strLong = " + lon+";"+strlonLocation + " Seperator = " + seperator);
        strLat.append(strLatLocation);
        strLong.append(strlonLocation);

        int minCount = 2;

        // Only a leading minus is removed. The sign is put back later as a hemisphere letter based
        // on the original lat value.
        int negIndex = strLat.indexOf("-");
        if(negIndex != -1 && negIndex == 0){
            strLat.deleteCharAt(negIndex);
        }

        int negIndex1 = strLong.indexOf("-");
        if(negIndex1 != -1 && negIndex1 == 0){
            strLong.deleteCharAt(negIndex1);
        }


        int decimalPoint = strLat.indexOf(seperator+"");
        if(decimalPoint != -1)
        {
            int decimalCount = 0;
            decimalCount = strLat.length() - decimalPoint;
            // The text keeps at most two digits after the separator. "7.6812" becomes "7.68".
            // "7.5" stays as it is, because fewer than two digits are never padded.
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

        int colonCount = 0;
        int lastIndex = strLat.lastIndexOf(":");
        if(lastIndex != -1)
        {
            decimalPoint = strLat.indexOf(seperator+"",lastIndex);
            if(decimalPoint != -1){
                colonCount = decimalPoint - lastIndex;

            }

            // Seconds with a single digit get a leading zero: ":7.68" becomes ":07.68". Whole
            // seconds written without a separator are left unpadded.
            if(decimalPoint != -1 && colonCount <= minCount)
            {
                // The insertion is after the last colon, so the colon positions used for the
                // minutes check below are unchanged.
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

        int startIndex = strLat.indexOf(":");
        int endIndex = strLat.lastIndexOf(":");;
        int decimalPointDiff = 0;
        if(endIndex != -1 && startIndex != -1){
            decimalPointDiff = endIndex - startIndex;
            // Minutes with a single digit get a leading zero: "33:5:07.68" becomes "33:05:07.68".
            // A colon gap of 2 or less means one digit lies between the colons.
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

        // The output always uses '.' whatever the locale, so "33:52:07,68" becomes "33:52:07.68".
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

        // Zero counts as north or east, because only strictly negative values map to S or W.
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
     * Registers both providers with a 1000 ms minimum interval and switchDistance as the minimum
     * movement in metres. Callbacks arrive on the worker looper. Each call replaces
     * locationManager with a fresh service lookup.
     */
    public void requestSLCBasedLocation2(float switchDistance) {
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
                            // locationInstance is added to the global GPS list at most once, so
                            // repeated requests do not duplicate it. The add happens only after
                            // requestLocationUpdates returns without throwing.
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
     * Same registration as requestSLCBasedLocation2, except the interval comes from updateInterval
     * in milliseconds. The minimum distance is 0, so updates are driven by time alone.
     */
    public void requestGeoFenceLocation2(int updateInterval) {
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
}
