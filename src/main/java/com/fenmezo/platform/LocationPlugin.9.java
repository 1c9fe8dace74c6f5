package com.fenmezo.platform;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Location plugin using the Android location manager and fused API
 */
public class LocationPlugin {

    /**
     * Latest location known to the framework, shared by all location instances.
     */
    public static LocationData latestGlobalLocation;

    /**
     * The last location reported to CDE.
     */
    public static LocationData lastGlobalLocationSent;

    /**
     * Obtained lazily from LOCATION_SERVICE when null. While it is null, the last-known GPS and
     * network reads are skipped.
     */
    public LocationManager locationManager = null;

    /**
     * Flag indicating if gps callback is received.
     */
    public boolean gpsCallbackReceived = false;

    /**
     * Set when the staged location's provider is "network". Cleared after each report and whenever
     * nothing is staged.
     */
    public boolean networkCallbackReceived = false;

    /**
     * Read after formatCoordinates(..., true); a null value is reported as "NA".
     */
    public String gpsLatitudeText;

    public String gpsLongtitudeText;

    /**
     * Cleared to 0 after each report.
     */
    public int accuracyRank;

    /**
     * Cleared to 0 after each report.
     */
    public int maxUpdateInterval;

    /**
     * Fix time in milliseconds, taken from the staged GPS location.
     */
    public long gpsFixTime;

    /**
     * Last coordinate put in the record. It is replaced only when a new fix differs by more than
     * the provider's threshold.
     */
    public double publishedLatitude;

    public double publishedLongitude;

    /**
     * Gps last fix location latitude in degree.
     */
    public double gpsLatitude;

    /**
     * Gps last fix location longitude in degree.
     */
    public double gpsLongitude;

    /**
     * Network last fix location latitude in degree.
     */
    public double networkLatitude;

    /**
     * Network last fix location longitude in degree.
     */
    public double networkLongitude;

    public String networkLatitudeText;

    public String networkLongitudeText;

    public long networkFixTime;

    public final String logTag;

    public final String locationTag;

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
     * Gps last fix vertical accuracy in meters.
     */
    public float gpsVerticalAccuracy;

    /**
     * Network last fix vertical accuracy in meters.
     */
    public float networkVerticalAccuracy;

    /**
     * Gps last fix bearing.
     */
    public float gpsBearing;

    /**
     * Network last fix bearing direction in degrees.
     */
    public float accuracy;

    /**
     * Gps last fix speed in meters/second.
     */
    public float accuracyThreshold;

    /**
     * Network last fix speed in meters/second.
     */
    public float networkSpeed;

    public String locationSource;

    /**
     * One of the record metadata strings reset to numeric defaults at the start of each call.
     */
    public String altitudeDD;

    public String accuracyDD;

    /**
     * Fix time of the reported location. It becomes the current time when no fix was found.
     */
    public long timeStamp;

    public String vAccuracyDD;

    public String vAltitudeDD;

    public String bearingDD;

    public String speedDD;

    public String patternDD;

    /**
     * Reset to "0" at the start of each call.
     */
    public String cellIdVGS;

    /**
     * Gps last fix location accuracy.
     */
    public int gpsAccuracy;

    /**
     * Network last fix location accuracy.
     */
    public int networkAccuracy;

    public LocationData latestLocationPerInstance;

    /**
     * Used to track last location sent in each location instance.
     */
    public LocationData latestInstanceLocation;

    /**
     * Location queued for the next report to CDE.
     */
    public LocationData stagedLocation;

    /**
     * Gps provider listener.
     */
    public LocationListener gpsListener;

    /**
     * Network provider listener.
     */
    public final LocationListener networkListener;

    /**
     * The current location instance.
     */
    public enumLocationInstance locationInstance;

    /**
     * Builds one semicolon-separated location record for the current locationInstance, hands it to
     * reportLocation and returns it. Sources are tried in a fixed order: a location already
     * staged, then the newest of the last-known GPS, network, fused and global fixes, then a
     * polling loop over the enabled providers, then the geolocation interface, and finally values
     * saved in encrypted preferences. The record begins
     * latDD;lngDD;formattedTime;lat;lng;cellId;MCC;MNC;LAC, and getLocationMetaData2 may add to
     * it. An exception in the main block skips both the report and the flag reset. The method then
     * returns whatever the buffer holds, which may be an empty string.
     */
    public String getLocationInfo2() {
        final String tag = "com.fenmezo.platform.LocationPlugin";
        Logger.logInfo(tag, "--------- Entering getLocationInfo :- " + locationInstance);
        StringBuffer _sbCoordinates = new StringBuffer();
        String _latitude = "NA";
        String _longitude = "NA";
        String _latitudeDD = "NA";
        String _longitudeDD = "NA";
        String _locationProvider = null;
        Context _context = APIAgent.getOrCreateInstance().getContext2();
        // Computed once at entry and applied when staging a location.
        boolean _isReportingSource = isReportingInstance(locationInstance);
        float _accuracy = 0.0F;
        String _localMNC, _localMCC, _cellid, _lac;
        try {
            _localMCC = APIAgent.getOrCreateInstance().getCurrentMcc();
            _localMNC = APIAgent.getOrCreateInstance().getCurrentMNC2();
            _lac = APIAgent.getOrCreateInstance().getLac2();
            _cellid = APIAgent.getOrCreateInstance().getCellId();

            // Normalises the cell identifiers so the record never carries a blank or listed
            // all-zero field. MCC and MNC map "000" and "" to "NA". LAC also maps "0000" and "0",
            // and the cell id also maps "0000000" and "0". Other zero runs pass through, so a LAC
            // of "00" stays "00". A null from any getter throws here and ends the call in the
            // outer catch without a report.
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
            // A staged location takes priority, and no last-known sources are queried. It is
            // consumed at the end of this call.
            if (stagedLocation != null) {
                _locationProvider = "QueuedLocForCDE " + stagedLocation.getProvider();
            } else {
                // A holder is needed because the success listener is a lambda and can only capture
                // effectively final locals.
                AtomicReference<LocationData> mostRecentLastKnownLocation = new AtomicReference<>();

                LocationData getGpsLastKnownLocation = null;
                LocationData getNetworkLastKnownLocation = null;
                try {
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
                        mFusedLocationClient.getLastLocation()
                                .addOnSuccessListener(location -> {
                                    if (location != null) {
                                        Logger.logInfo(tag, "Last known FusedLocationClient location: " + location);
                                        // The fused result is tagged as a network fix. If it is
                                        // the one chosen below, it fills the network fields and
                                        // sets networkCallbackReceived.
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
                    Logger.logIfN1Enabled(tag, "Permission issue while retrieving last known location", e2);
                } catch (Exception e2) {
                    Logger.logIfN1Enabled(tag, "Unexpected error while retrieving last known location", e2);
                }

                // Any of the four candidates may be null here, including the fused one when no
                // success callback has set it by this point.
                LocationData mostRecentLastKnownLocation2 = LocationData.Companion.mostRecent(getGpsLastKnownLocation, getNetworkLastKnownLocation, mostRecentLastKnownLocation.get(), latestGlobalLocation);

                Logger.logInfo(tag, "getLocationInfo: QueuedLocForCDE is null so copying the mostRecentLastKnownLocation " + mostRecentLastKnownLocation2 + " locationInstance " + locationInstance);
                if (mostRecentLastKnownLocation2 != null) {
                    // Uses the reporting flag computed once at entry.
                    stagedLocation = mostRecentLastKnownLocation2.copyForInstance(_isReportingSource);
                    _locationProvider = "latestFwGlobalLoc " + stagedLocation.getProvider();
                }

                Logger.logInfo(tag, "getLocationInfo: latestFwLocPerInstance " + latestLocationPerInstance + " latestFwGlobalLoc " + latestGlobalLocation + " locationInstance " + locationInstance);
            }

            Logger.logInfo(tag, "getLocationInfo: getLocationProvider " + _locationProvider + " QueuedLocForCDE " + stagedLocation + " locationInstance " + locationInstance);
            // With nothing staged, both flags are cleared so the polling path below runs.
            if (stagedLocation == null) {
                gpsCallbackReceived = false;
                networkCallbackReceived = false;
            } else {
                // Only the exact provider strings "gps" and "network" set a callback flag. Any
                // other provider string leaves both flags as they were, so the call falls through
                // to the polling path even though stagedLocation is set. A fix found there
                // replaces the staged one.
                if (!stagedLocation.getProvider().equals("gps")) {
                    if (stagedLocation.getProvider().equals("network")) {
                        // Accuracy is truncated to int, so 12.9 becomes 12.
                        networkAccuracy = (int) stagedLocation.getAccuracy();
                        networkLatitude = stagedLocation.getLatitude();
                        networkLongitude = stagedLocation.getLongitude();
                        networkFixTime = stagedLocation.getTimeInMillis();

                        networkCallbackReceived = true;
                        // Altitude, vertical accuracy, bearing and speed are copied only for
                        // reporting instances. Other instances keep the previous values of these
                        // fields.
                        if (isReportingInstance(locationInstance)) {
                            networkAltitude = stagedLocation.getAltitude();
                            networkVerticalAccuracy = stagedLocation.getVerticalAccuracy();
                            accuracy = stagedLocation.getBearing();
                            networkSpeed = stagedLocation.getVelocity();
                        }
                    }
                } else {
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

            // Reset on every call so metadata from a previous call is never reported. Instances
            // outside the six reporting ones keep these defaults. The fallback LocationData later
            // parses four of them, so those must stay numeric.
            altitudeDD = "0.0";
            accuracyDD = "0";
            vAccuracyDD = "0.0";
            vAltitudeDD = "0.0";
            bearingDD = "0.0";
            speedDD = "0.0";
            patternDD = "0.0";
            cellIdVGS = "0";
            timeStamp = 0L;
            // GPS takes precedence when both flags are set.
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
                // The published point moves only when the difference exceeds the GPS threshold.
                // Otherwise the previous published point is reported again, while gpsLatitude and
                // gpsLongitude hold the new fix. With a threshold of 50, a difference of 50 keeps
                // the old point and 51 replaces it.
                int difffLocation = findLocationDiff(publishedLatitude, publishedLongitude, gpsLatitude, gpsLongitude);
                Logger.logInfo(tag, "Location provider difffLocation = " + difffLocation);
                if (difffLocation > GlobalSettingsAgent.getInstance().getGpsDiffThreshold()) {
                    publishedLatitude = gpsLatitude;
                    publishedLongitude = gpsLongitude;
                }
                _latitudeDD = String.valueOf(publishedLatitude);
                _longitudeDD = String.valueOf(publishedLongitude);
                // Must run before gpsLatitudeText and gpsLongtitudeText are read below. A null in
                // either is reported as "NA".
                formatCoordinates(publishedLatitude, publishedLongitude, true);
                Logger.logInfo(tag, " GPS After mLastCdePublishedLatitudeDegrees =" + publishedLatitude + " mLastCdePublishedLongitudeDegrees = " + publishedLongitude);
                _latitude = gpsLatitudeText;
                if (_latitude == null) {
                    _latitude = "NA";
                }
                _longitude = gpsLongtitudeText;
                if (_longitude == null) {
                    _longitude = "NA";
                }
                // Only these six instances report altitude, vertical accuracy, speed, bearing and
                // accuracy. The others keep the defaults set above.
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
                // Set for every instance, so the record and reportLocation always carry this
                // provider's fix time.
                timeStamp = gpsFixTime;
                logLocationInfo("GPS_PROVIDER");
                _sbCoordinates.append(_latitudeDD + ";" + _longitudeDD + ";" +
                        APIAgent.getOrCreateInstance().formatTimeStamp(gpsFixTime) + ";");
                _sbCoordinates.append(_latitude + ";" + _longitude + ";" + _cellid + ";" + _localMCC + ";" + _localMNC + ";" + _lac);
                getLocationMetaData2(_sbCoordinates);
                Logger.logInfo(tag, "--------- Gps Location is Found :- " + _sbCoordinates.toString() + " locationInstace " + locationInstance + " mPeriodicityVal " + LocationReporting.periodicityValue);
                // Updates stay registered for EMERGENCY and SLC, for GEO_FENCE_LOCATION when
                // geofence updates are disabled, and for APIAGENT when periodicityValue is 60 or
                // less. Every other instance removes them here. For example, APIAGENT with a
                // periodicity of 60 keeps its updates and 61 removes them. The same test appears
                // after the network branch and after the polling loop, and all three must stay
                // identical.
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
                // Same rule as the GPS branch, but measured against the separately configured
                // network threshold.
                int difffLocation = findLocationDiff(publishedLatitude, publishedLongitude, networkLatitude, networkLongitude);
                Logger.logInfo(tag, " Network Provider difffLocation = " + difffLocation);
                if (difffLocation > GlobalSettingsAgent.getInstance().getNetworkDiffThreshold()) {
                    publishedLatitude = networkLatitude;
                    publishedLongitude = networkLongitude;
                }
                _latitudeDD = String.valueOf(publishedLatitude);
                _longitudeDD = String.valueOf(publishedLongitude);
                // Called with false here and with true on the GPS path. networkLatitudeText and
                // networkLongitudeText are read right after.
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
                getLocationMetaData2(_sbCoordinates);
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
                // Obtained lazily. If the system service is unavailable, the else branch below
                // reports an empty record with every coordinate set to "NA".
                if (locationManager == null) {
                    locationManager = (LocationManager) (APIAgent.getOrCreateInstance().getContext2().getSystemService(Context.LOCATION_SERVICE));
                }
                if (locationManager != null) {
                    boolean hasLocationInfoFound = false;
                    boolean isGProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean isNwrkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    Logger.logInfo(tag, "Provider enabled state: isGProviderEnabled=" + isGProviderEnabled + " isNwrkProviderEnabled=" + isNwrkProviderEnabled);
                    int index = 0;

                    // with reduced polling only a single pass is made
                    if (PoCMacro.reducedLocationPolling) {
                        index = 2;
                    }

                    // Runs until a fix is found or index reaches 3. That gives three passes
                    // normally, and one pass when reduced polling starts index at 2. Each normal
                    // pass can sleep 300 ms for GPS and 300 ms for network. A search that finds
                    // nothing therefore blocks this thread for up to 3 × 600 = 1800 ms. Reduced
                    // polling makes no sleep at all.
                    while (!hasLocationInfoFound && index != 3) {
                        if (isGProviderEnabled) {
                            // Cleared before each attempt so only the latest attempt's record is
                            // kept.
                            if (_sbCoordinates.toString().length() > 0) {
                                _sbCoordinates.delete(0, _sbCoordinates.length());
                            }
                            try {
                                // Registers GPS updates with a 1000 ms minimum interval and 0 m
                                // minimum distance, delivered on the worker looper. Geofence
                                // lookups without geofence updates enabled skip registration but
                                // still read the last known fix below.
                                if ((locationInstance != enumLocationInstance.INSTANCE_GEO_FENCE_LOCATION)
                                        || GlobalSettingsAgent.getInstance().isGeoFenceLocationUpdateEnabled()) {
                                    Logger.logInfo(tag, "Before getLocationInfo GPS_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getGpsProviderList());
                                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                            1000, 0, gpsListener, APIAgent.getOrCreateInstance().getWorkerLooper());
                                    // The instance is added at most once, so the GPS provider list
                                    // holds no duplicates however many passes run.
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

                            if (!PoCMacro.reducedLocationPolling) {
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            Location _location = null;
                            try {
                                // This check only logs. The read below is attempted anyway, and a
                                // SecurityException from it is caught and logged.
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
                                // A polled fix replaces any staged location, and this is the value
                                // copied into the last-sent fields at the end.
                                stagedLocation = LocationData.Companion.fromLocation(_location, LocationManager.GPS_PROVIDER);

                                gpsLatitude = latitudeD;
                                gpsLongitude = longitudeD;

                                // The raw fix is saved globally even when the published point
                                // below does not move.
                                GlobalSettingsAgent.getInstance().setLastLatitude(latitudeD);
                                GlobalSettingsAgent.getInstance().setLastLongitude(longitudeD);

                                Logger.logInfo(tag, "getLocationInfo GPS latitude =" + latitudeD + " longtitude = " + longitudeD);
                                Logger.logInfo(tag, "GPS compare coords: publishedLat=" + publishedLatitude + " publishedLng=" + publishedLongitude + " currentLat=" + gpsLatitude + " currentLng=" + gpsLongitude);
                                int difffLocation = findLocationDiff(publishedLatitude, publishedLongitude, gpsLatitude, gpsLongitude);
                                Logger.logInfo(tag, "Location provider difffLocation = " + difffLocation);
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
                                if (gpsLongtitudeText != null)
                                    _longitude = gpsLongtitudeText;
                                Logger.logInfo(tag, "--------- GPS_PROVIDER hasAccuracy :- " + _location.hasAccuracy());
                                if (_location.hasAccuracy()) {
                                    _accuracy = _location.getAccuracy();
                                    // Saved as int, so an accuracy of 12.9 m is stored as 12.
                                    GlobalSettingsAgent.getInstance().setLastAccuracy((int) _accuracy);
                                }
                                hasLocationInfoFound = true;
                            } else {
                                // With no fix, the record carries the current time with whatever
                                // coordinate text is still set. That text is "NA" when no pass has
                                // found anything.
                                _fixTime = System.currentTimeMillis();
                                Logger.logInfo(tag, "--------- GPS_PROVIDER Null :- ");
                            }
                            timeStamp = _fixTime;
                            _sbCoordinates.append(_latitudeDD + ";" + _longitudeDD + ";" +
                                    APIAgent.getOrCreateInstance().formatTimeStamp(_fixTime) + ";");
                            _sbCoordinates.append(_latitude + ";" + _longitude + ";" + _cellid + ";" + _localMCC + ";" + _localMNC + ";" + _lac);
                        }
                        // Network is tried only when GPS gave nothing in this pass.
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
                                    Logger.logInfo(tag, "Before getLocationInfo NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetProviderList());
                                    locationManager.requestLocationUpdates(
                                            LocationManager.NETWORK_PROVIDER, 1000, 0, networkListener, APIAgent.getOrCreateInstance().getWorkerLooper());
                                    // Same rule for the network provider list: the instance is
                                    // added at most once.
                                    if (GlobalSettingsAgent.getInstance().getNetProviderList().contains(locationInstance)) {
                                        Logger.logInfo(tag, "getLocationInfo Instance exist in NET_LIST");
                                    } else {
                                        GlobalSettingsAgent.getInstance().getNetProviderList().add(locationInstance);
                                        Logger.logInfo(tag, "getLocationInfo Instance added in NET_LIST");
                                    }
                                    Logger.logInfo(tag, "After getLocationInfo NET_PROVIDER_LIST: size=" + GlobalSettingsAgent.getInstance().getNetProviderList().size() + " data=" + GlobalSettingsAgent.getInstance().getNetProviderList());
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

                    logLocationInfo("last known location");
                    getLocationMetaData2(_sbCoordinates);
                    Logger.logInfo(tag, "--------- Last Known Location Info :- " + _sbCoordinates.toString() + " locationInstace " + locationInstance + " mPeriodicityVal " + LocationReporting.periodicityValue);
                    if ((locationInstance != enumLocationInstance.INSTANCE_EMERGENCY)
                            && (locationInstance != enumLocationInstance.INSTANCE_SLC)
                            && ((locationInstance != enumLocationInstance.INSTANCE_GEO_FENCE_LOCATION)
                            || GlobalSettingsAgent.getInstance().isGeoFenceLocationUpdateEnabled())
                            && ((locationInstance != enumLocationInstance.INSTANCE_APIAGENT)
                            || (LocationReporting.periodicityValue > 60L))) {
                        removeLocationUpdates();
                    }
                    // Reached only when no pass produced a fix. The geolocation interface is asked
                    // next, then saved preferences.
                    if (!hasLocationInfoFound) {
                        // Default time used when the interface supplies none; a "timestamp" entry
                        // replaces it.
                        long lastTimeStamp = System.currentTimeMillis();
                        Logger.logInfo(tag, "No Location callback. Query using Fused Location API");
                        IKnGeoLocation iKnGeoLocation = (IKnGeoLocation)
                                AppInterfaceFactory.getInstance().
                                        getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);
                        if (iKnGeoLocation != null) {
                            JSONArray mLocations = iKnGeoLocation.getLocation();
                            if (mLocations != null) {
                                // Only the first entry is used. An empty array makes getJSONObject
                                // throw, and a missing key makes getString or getLong throw.
                                // Either case ends the call in the outer catch without a report.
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
                        // Coordinates from the interface are used only when both DD values are
                        // present. "NA" in either one, in any letter case, falls back to saved
                        // preferences.
                        if (!_latitudeDD.equalsIgnoreCase("NA") && !_longitudeDD.equalsIgnoreCase("NA")) {
                            Logger.logInfo(tag, "Location permission is not mandatory and lat/lng is not NA.");
                            timeStamp = lastTimeStamp;
                            _sbCoordinates.append(_latitudeDD + ";" + _longitudeDD + ";" +
                                    APIAgent.getOrCreateInstance().formatTimeStamp(lastTimeStamp) + ";");
                            _sbCoordinates.append(_latitude + ";" + _longitude + ";" + _cellid + ";" + _localMCC + ";" + _localMNC + ";" + _lac);
                        } else {
                            // Reads from the encrypted preference file named after the package
                            // plus "_preferences_new". A missing time (0) falls back to
                            // lastTimeStamp, and a missing accuracy falls back to 0.
                            SharedPreferences encryptedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new");
                            _latitudeDD = encryptedPreferences.getString("last_latitude", "NA");
                            _longitudeDD = encryptedPreferences.getString("last_longitude", "NA");
                            timeStamp = encryptedPreferences.getLong("last_latlng_time", 0L);
                            if (timeStamp == 0L)
                                timeStamp = lastTimeStamp;
                            _accuracy = encryptedPreferences.getFloat("last_accuracy", 0.0F);
                            String lastLatLng = encryptedPreferences.getString("last_lat_lng", "");
                            // A saved full record is used as is, and getLocationMetaData2 is not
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
                            getLocationMetaData2(_sbCoordinates);
                        } else {
                            Logger.logInfo(tag, "Coordinates are read from preferences");
                        }
                        Logger.logInfo(tag, "--------- Fused Location Info :- " + _sbCoordinates.toString());
                    }
                    Logger.logInfo(tag, "--------- Received recent Location Co-Ordinates :- " + _sbCoordinates.toString());
                } else {
                    // No LocationManager means nothing is appended, so an empty record is reported
                    // with every coordinate set to "NA".
                    _latitudeDD = "NA";
                    _longitudeDD = "NA";
                    _longitude = "NA";
                    _latitude = "NA";
                }
            }

            Logger.logInfo(tag, "--------- Sending Location info :- " + _sbCoordinates.toString());
            // Reported on every path that reaches here. The flags and counters are cleared
            // afterwards so the next call does not reuse this call's callback state.
            reportLocation(_sbCoordinates.toString(), _latitudeDD, _longitudeDD, timeStamp, _accuracy, _latitude, _longitude, altitudeDD, vAccuracyDD);

            gpsCallbackReceived = false;
            networkCallbackReceived = false;
            accuracyRank = 0;
            maxUpdateInterval = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logInfo(tag, "getLocationInfo Entry: QueuedLocForCDE " + stagedLocation + " latestFwGlobalLoc " + latestGlobalLocation + " lastGlobalLocSentToCDE " + lastGlobalLocationSent + " lastInstanceLocSentToCDE " + latestInstanceLocation + " coordinates " + _sbCoordinates + " getLocationProvider " + _locationProvider + " locationInstance " + locationInstance);

        LocationData _locationData = null;
        try {
            if (stagedLocation != null) {
                _locationData = stagedLocation.copy();
            } else {
                // Fallback when nothing was staged. It parses the text forms _latitude and
                // _longitude, not the DD forms. Any "NA" or other non-numeric text throws
                // NumberFormatException, which is caught below and leaves _locationData null. The
                // numeric defaults set at the start of the call keep altitudeDD, vAccuracyDD,
                // speedDD and bearingDD parseable.
                _locationData = new LocationData(
                        "UNKNOWN",
                        Double.parseDouble(_latitude),
                        Double.parseDouble(_longitude),
                        timeStamp,
                        _accuracy,
                        Double.parseDouble(altitudeDD),
                        Float.parseFloat(vAccuracyDD),
                        Float.parseFloat(speedDD),
                        Float.parseFloat(bearingDD)
                );
            }
        } catch (Exception e) {
            Logger.logIfN1Enabled(tag, "Exception in getLocationInfo with _locationData: " + e.getMessage());
            e.printStackTrace();
        } finally {
            Logger.logInfo(tag, "getLocationInfo End with _locationData " + _locationData);
            stagedLocation = null;
            if (_locationData != null) {
                lastGlobalLocationSent = _locationData.copy();
                latestInstanceLocation = _locationData.copy();
            }
        }

        Logger.logInfo(tag, "Location send to CDE : _locationData " + _locationData + " locationInstance " + locationInstance + " coordinates " + _sbCoordinates + " LocationProvider " + _locationProvider);

        // Empty when no record was built.
        return _sbCoordinates.toString();
    }
}
