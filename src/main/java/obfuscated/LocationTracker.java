/*
 * Tracks device location through a Google Play services API client and the fused location API, and
 * reports each fix to other parts of the app. initLocationApis builds the client.
 * setLocationRequest or startTracking sets up a request, and startLocationUpdates2 registers it.
 * startLocationUpdates2 sets updatesRequested even when it can't register yet, so onConnected
 * retries later. Each fix that arrives in onLocationChanged goes to the CbLiteInterface service or
 * to the UI session manager, depending on a setting. getCurrentLocation2 and getLocation2 format
 * the last known fix, and lastLocation is shared by all three paths.
 */
package obfuscated;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationTracker implements LocationProvider,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Created lazily by getInstance, so every caller that goes through getInstance shares one
     * client, one request and one last fix.
     */
    public static LocationTracker instance = null;
    public final String logTag = LocationTracker.class.getSimpleName();
    public final int updateInterval = 1000;
    /**
     * Stays null until buildClient runs, and most methods that read it guard against null first.
     */
    public GoogleApiClient apiClient;
    /**
     * Set by setLocationRequest or setDefaultRequest and cleared by stopLocationUpdates.
     * startLocationUpdates2 registers nothing while it is null.
     */
    public LocationRequest locationRequest;
    /**
     * Holds the most recent fix from any source. onLocationChanged, getCurrentLocation2 and
     * getLocation2 all overwrite it, and the last two format it afterwards.
     */
    public Location lastLocation;
    /**
     * Records that updates were asked for. startLocationUpdates2 sets it, stopLocationUpdates
     * clears it, and onConnected reads it.
     */
    public boolean updatesRequested = false;

    /**
     * Creates the tracker on the first call and returns the same object afterwards.
     */
    public static LocationTracker getInstance() {
        if (instance == null) {
            instance = new LocationTracker();
        }
        return instance;
    }

    @Override
    public boolean checkPlayServices() {
        Logger2.log(logTag, "--------checkPlayServices------");
        try {
            int resultCode = GoogleApiAvailability.n().g(AppRuntime.getContext());
            // Only a result code other than SUCCESS yields false. An exception during the check is
            // logged and the method still returns true.
            if (resultCode != ConnectionResult.SUCCESS) {
                return false;
            }
        } catch (Exception e) {
            Logger2.log(logTag, "--------Exception handled------" + e.getMessage());
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Calls d() on the client, the same call initLocationApis makes after building it.
        apiClient.d();
    }

    @Override
    public boolean sendCurrentLocation() {
        // Sends only when a fix could be formatted. The return value is true either way, so it
        // doesn't show whether anything was sent.
        String msg = getCurrentLocation2();
        if (msg != null) {
            // The CbLiteInterface implementation is looked up from ServiceLocator2 at call time.
            CbLiteInterface cb = (CbLiteInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE);
            cb.sendLocation(msg);
        }
        return true;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logs the result. Nothing here retries or rebuilds the client.
        Logger2.log(logTag, "--------Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.q());
    }

    @Override
    public boolean disconnectClient() {
        if (apiClient != null) {
            // e() is called only when j() reports true, and with no client nothing happens. The
            // method always returns false.
            if (apiClient.j()) {
                apiClient.e();
            }
        }
        return false;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Restarts updates only if startLocationUpdates2 was called earlier and
        // stopLocationUpdates hasn't cleared the flag since.
        if (updatesRequested) {
            startLocationUpdates2();
        }
    }

    @Override
    public boolean initLocationApis() {
        Logger2.log(logTag, "Entering initLocationApis");
        // An existing client is reused, so repeated calls build it only once, but d() runs on
        // every call. The method always returns false.
        if (apiClient == null) {
            buildClient();
        }

        if (apiClient != null) {
            apiClient.d();
        }

        return false;
    }

    @Override
    public boolean isLocationEnabled() {
        boolean isGPSProviderEnabled, isNetworkProviderEnabled;
        // Both provider states are stored in AppSettings as a side effect before the result is
        // computed. The result is true when either provider is on; for example, GPS off and
        // network on gives true.
        LocationManager locationManager = (LocationManager) AppRuntime.getContext().getSystemService(Context.LOCATION_SERVICE);
        isGPSProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        AppSettings.getInstance().setGpsProviderEnabled(isGPSProviderEnabled);
        AppSettings.getInstance().setNetworkProviderEnabled(isNetworkProviderEnabled);
        Logger2.log(logTag, "isLocationEnabled :isGPSProviderEnabled: " + isGPSProviderEnabled + "isNetworkProviderEnabled: " + isNetworkProviderEnabled);
        return isGPSProviderEnabled || isNetworkProviderEnabled;
    }

    @Override
    public boolean stopLocationUpdates() {
        if (apiClient != null) {
            // Unregistering and clearing locationRequest happen only when j() is true; otherwise
            // the current request is kept.
            if (apiClient.j()) {
                Logger2.log(logTag, "--------stopLocationUpdates------");
                Logger2.log(logTag, "Before FUSED_PROVIDER_LIST size : " + AppSettings.getInstance().getFusedProviderList().size());
                Logger2.log(logTag, "Before FUSED_PROVIDER_LIST data :" + AppSettings.getInstance().getFusedProviderList());
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);

                // Removing the geolocation entry from the shared fused-provider list mirrors the
                // guarded add in startLocationUpdates2.
                if (AppSettings.getInstance().getFusedProviderList().contains(ServiceType.ENUM_GEOLOCATION_INTERFACE)) {
                    AppSettings.getInstance().getFusedProviderList().remove(ServiceType.ENUM_GEOLOCATION_INTERFACE);
                    Logger2.log(logTag, "stopLocationUpdates Instance remove in NET_LIST");
                } else {
                    Logger2.log(logTag, "stopLocationUpdates Instance not exist in NET_LIST");
                }

                Logger2.log(logTag, "After FUSED_PROVIDER_LIST size : " + AppSettings.getInstance().getFusedProviderList().size());
                Logger2.log(logTag, "After FUSED_PROVIDER_LIST data :" + AppSettings.getInstance().getFusedProviderList());
                // Cleared so that a later startLocationUpdates2 registers nothing until a new
                // request is set, for example through startTracking.
                locationRequest = null;
            }
        }

        // Cleared on every path, even when there is no client, so onConnected won't restart
        // updates.
        updatesRequested = false;
        return false;
    }

    @Override
    public boolean startTracking() {
        Logger2.log(logTag, "--------createLocationRequest Called ------");
        // Replaces any existing request with the defaults before starting, so a request set
        // earlier through setLocationRequest is discarded.
        setDefaultRequest();
        startLocationUpdates2();
        return false;
    }

    @Override
    public boolean setLocationRequest(long updateInterval, long distance, long timePeriod, int priority) {
        Logger2.log(logTag, "--------createLocationRequest Called ------");
        // Always builds a fresh request and drops the previous one. Only a later
        // startLocationUpdates2 call registers it.
        locationRequest = new LocationRequest();
        // The arguments map to setters in order: the first goes to P, the second to O, priority to
        // Q, and the third to R only when it is positive. setDefaultRequest is therefore
        // equivalent to setLocationRequest(2000, 2000, 20, 100).
        locationRequest.P(updateInterval);
        locationRequest.O(distance);
        locationRequest.Q(priority);
        // A zero or negative third argument skips R and leaves the request's own default.
        if (timePeriod > 0) {
            locationRequest.R(timePeriod);
        }
        return false;
    }

    //Start location updated code
    @Override
    @SuppressLint("MissingPermission")
    public boolean startLocationUpdates2() {
        Logger2.log(logTag, "--------startLocationUpdates------");
        // If any guard fails (no client, j() false, or no request), nothing is registered.
        // updatesRequested is still set below, so the next onConnected call retries.
        if (apiClient != null) {
            if (apiClient.j()) {
                if (locationRequest != null) {
                    try {
                        if (dd.a(APIAgent.getInstance().getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && dd.a(APIAgent.getInstance().getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            Logger2.log(logTag, "startLocationUpdates(): Location permission disabled");
                        }

                        Logger2.log(logTag, "Before FUSED_PROVIDER_LIST size : " + AppSettings.getInstance().getFusedProviderList().size());
                        Logger2.log(logTag, "Before FUSED_PROVIDER_LIST data :" + AppSettings.getInstance().getFusedProviderList());

                        // Registers this object as the listener, so fixes arrive in
                        // onLocationChanged.
                        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);

                        // The guarded add keeps at most one geolocation entry from this class in
                        // the shared list, even when updates are started repeatedly.
                        if (AppSettings.getInstance().getFusedProviderList().contains(ServiceType.ENUM_GEOLOCATION_INTERFACE)) {
                            Logger2.log(logTag, "startLocationUpdates GEOLOCATION exist in GPS_LIST");
                        } else {
                            AppSettings.getInstance().getFusedProviderList().add(ServiceType.ENUM_GEOLOCATION_INTERFACE);
                            Logger2.log(logTag, "startLocationUpdates GEOLOCATION added in GPS_LIST");
                        }

                        Logger2.log(logTag, "After FUSED_PROVIDER_LIST size : " + AppSettings.getInstance().getFusedProviderList().size());
                        Logger2.log(logTag, "After FUSED_PROVIDER_LIST data :" + AppSettings.getInstance().getFusedProviderList());
                    } catch (Exception ex) {
                        // Failures from registration or from list access are logged and swallowed,
                        // and updatesRequested is still set.
                        Logger2.log(logTag, "Exception : " + ex.getMessage());
                    }
                }
            }
        }
        updatesRequested = true;
        return false;
    }

    //to get the current location once
    @Override
    @SuppressLint("MissingPermission")
    public String getCurrentLocation2() {
        // Returns null when there is no client, when j() is false, or when no fix is available.
        // Otherwise it returns latitude and longitude joined by a comma and a space, for example
        // "12.3456, -0.5".
        String msg = null;
        if (apiClient != null) {
            if (apiClient.j()) {
                try {
                    if (dd.a(APIAgent.getInstance().getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && dd.a(APIAgent.getInstance().getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Logger2.log(logTag, "getCurrentLocation(): Location permission disabled");
                    }
                    // If this call throws, lastLocation keeps its previous value, and that older
                    // fix is the one formatted below.
                    lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                } catch (Exception ex) {
                    Logger2.log(logTag, "Exception : " + ex.getMessage());
                }
                if (lastLocation != null) {
                    double latitude = lastLocation.getLatitude();
                    double longitude = lastLocation.getLongitude();
                    msg = latitude + ", " + longitude;
                } else {
                    Logger2.log(logTag, "--------Couldn't get the location. Make sure location is enabled on the device)");
                }
            } else {
                Logger2.log(logTag, "--------Google play services not initialized ------");
            }
        } else {
            Logger2.log(logTag, "--------Google play services not initialized ------");
        }

        return msg;
    }

    @Override
    @SuppressLint("MissingPermission")
    public JSONArray getLocation2() {

        // Stays null when there is no client or j() is false. It is also set to null when there is
        // no fix or JSON building fails. Otherwise the method returns a one-element array.
        JSONArray array = null;
        Logger2.log(logTag, "Entering getLocation");
        if (apiClient != null) {
            if (apiClient.j()) {
                try {
                    if (dd.a(APIAgent.getInstance().getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && dd.a(APIAgent.getInstance().getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Logger2.log(logTag, "getLocation(): Location permission disabled");
                    }
                    lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);

                } catch (Exception ex) {
                    Logger2.log(logTag, "Exception : " + ex.getMessage());
                }
                array = new JSONArray();
                if (lastLocation != null) {
                    float accuracy = lastLocation.getAccuracy();
                    String providerName = lastLocation.getProvider();
                    try {
                        JSONObject object = new JSONObject();
                        // Decimal-degree values are kept as strings alongside the
                        // degree/minute/second forms.
                        String locLatDD = String.valueOf(lastLocation.getLatitude());
                        String locLongDD = String.valueOf(lastLocation.getLongitude());
                        // The signed values are kept here because the DMS strings are built from
                        // Math.abs and lose the sign. They choose the hemisphere letters below.
                        Double longitude = lastLocation.getLongitude();
                        String lontitudeDMM = null;
                        String latitudeDMM = null;
                        // When the language is Arabic, the converted strings pass through
                        // APIAgent.toAsciiDigits before the separator search below.
                        if (Locale.getDefault().getLanguage().equals("ar")) {
                            lontitudeDMM = APIAgent.getInstance().toAsciiDigits(Location.convert(Math.abs(lastLocation.getLongitude()), Location.FORMAT_SECONDS));
                            latitudeDMM = APIAgent.getInstance().toAsciiDigits(Location.convert(Math.abs(lastLocation.getLatitude()), Location.FORMAT_SECONDS));
                        } else {
                            // Location.convert with FORMAT_SECONDS yields degrees:minutes:seconds;
                            // for example, 12.3456 gives "12:20:44.16".
                            lontitudeDMM = Location.convert(Math.abs(lastLocation.getLongitude()), Location.FORMAT_SECONDS);
                            latitudeDMM = Location.convert(Math.abs(lastLocation.getLatitude()), Location.FORMAT_SECONDS);
                        }
                        Double latitude = lastLocation.getLatitude();
                        Logger2.log(logTag, "Location After conversion: " + lontitudeDMM + " " + latitudeDMM);

                        // The separator comes from the default locale rather than being assumed to
                        // be '.', so the search below can match the formatted seconds.
                        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());

                        char decimalSeparator = symbols.getDecimalSeparator();

                        // Keeps at most two digits after the separator. For "12:20:44.16789" the
                        // separator is at index 8 and the length is 14, so 14 - 8 = 6 >= 3 and
                        // substring(0, 11) gives "12:20:44.16". "12:20:44.1" gives 2 and stays
                        // unchanged, as does a string with no separator.
                        int index1 = latitudeDMM.indexOf(decimalSeparator);
                        if (index1 != -1) {
                            int datal = latitudeDMM.length() - index1;
                            if (datal >= 3) {
                                latitudeDMM = latitudeDMM.substring(0, index1 + 3);
                            }
                        }

                        // Applies the same truncation to longitude.
                        int index2 = lontitudeDMM.indexOf(decimalSeparator);
                        if (index2 != -1) {
                            int datal = lontitudeDMM.length() - index2;
                            if (datal >= 3) {
                                lontitudeDMM = lontitudeDMM.substring(0, index2 + 3);
                            }
                        }
                        Logger2.log(logTag, "Location after conversion: " + latitudeDMM + " " + lontitudeDMM);

                        // Zero counts as east. For example, longitude -0.5 converts to "0:30:0"
                        // and becomes "0:30:0W".
                        if (longitude < 0) {
                            lontitudeDMM = lontitudeDMM + "W";
                        } else {
                            lontitudeDMM = lontitudeDMM + "E";
                        }

                        // Zero latitude likewise gets "N".
                        if (latitude < 0) {
                            latitudeDMM = latitudeDMM + "S";
                        } else {
                            latitudeDMM = latitudeDMM + "N";
                        }

                        // Every value except timestamp, a long in milliseconds from getTime, is
                        // stored as a string, and description is always empty.
                        object.put("attachmentType", "location");
                        object.put("locLatdd", locLatDD);
                        object.put("locLongdd", locLongDD);
                        object.put("locLat", latitudeDMM);
                        object.put("locLong", lontitudeDMM);
                        object.put("accuracy", String.valueOf(lastLocation.getAccuracy()));
                        object.put("timestamp", lastLocation.getTime());
                        object.put("vAccuracy", String.valueOf(LocationHelper.getVerticalAccuracy(lastLocation)));
                        object.put("altitude", String.valueOf(lastLocation.getAltitude()));
                        object.put("velocity", String.valueOf(lastLocation.getSpeed()));
                        object.put("dirHor", String.valueOf(lastLocation.getBearing()));
                        object.put("description", "");
                        array.put(object);
                        Logger2.log(logTag, "--------Location data ------" + array.toString() + "provider is: " + providerName);
                    } catch (JSONException e) {
                        // On a JSON error the whole result becomes null rather than an empty
                        // array.
                        e.printStackTrace();
                        array = null;
                        Logger2.log(logTag, "Exception :" + e.getMessage());
                    }
                } else {
                    Logger2.log(logTag, "--------Couldn't get the location. Make sure location is enabled on the device)");
                    array = null;
                }
            } else {
                Logger2.log(logTag, "--------Google play services not initialized ------");
            }
        } else {
            Logger2.log(logTag, "--------Google play services not initialized ------");
        }

        return array;
    }

    //Building the GoogleApiClient instance
    public synchronized void buildClient() {
        // Passes this object, which implements both callback interfaces, to b and c and adds
        // LocationServices.API. The method is synchronized on the tracker, so two calls never run
        // the builder at the same time.
        apiClient = new GoogleApiClient.Builder(AppRuntime.getContext())
                .b(this)
                .c(this)
                .a(LocationServices.API)
                .d();
    }

    @Override
    public void onLocationChanged(Location location) {
        Logger2.log(logTag, "Entering onLocationChanged:");
        // lat and lng stay 0 and msg stays null when the callback delivers no location.
        double lat = 0, lng = 0;
        String msg = null;
        // Stored even when null, replacing the fix that the one-shot reads would otherwise reuse.
        lastLocation = location;

        if (location != null) {
            lat = lastLocation.getLatitude();
            lng = lastLocation.getLongitude();
            // There is no space after the comma here, unlike getCurrentLocation2: 12.3456 and -0.5
            // give "12.3456,-0.5".
            msg = lat + "," + lng;
            Logger2.log(logTag, "--------latlong is :" + msg);
        } else {
            Logger2.log(logTag, "--------Couldn't get the location. Make sure location is enabled on the device)");
        }


        // With the feature flag on, the UI location setting picks the destination: the
        // CbLiteInterface service when it is off, the UI session manager when it is on.
        if (FeatureFlags.locationUpdatesEnabled) {
            if (!(AppSettings.getInstance().isUiLocationEnabled())) {
                CbLiteInterface cb = (CbLiteInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE);
                cb.sendLocation(msg);
            }
        }

        if (FeatureFlags.locationUpdatesEnabled) {
            if (AppSettings.getInstance().isUiLocationEnabled()) {
                float accuracy = lastLocation.getAccuracy();
                long clientReportTime = lastLocation.getTime();
                JSONArray array;
                array = new JSONArray();
                JSONObject object = new JSONObject();

                try {
                    // Unlike getLocation2, these values go in as numbers under capitalized keys,
                    // inside a one-element array.
                    object.put("Longitude", lng);
                    object.put("Latitude", lat);
                    object.put("Accuracy", accuracy);
                    object.put("clientReportTime", clientReportTime);
                    object.put("description", "");
                    array.put(object);
                    Logger2.log(logTag, "Location data given to UI:" + array.toString());
                    UIController.getEventDispatcher().getSessionManager().sendLocationData(array);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Overwrites any existing request with fixed values through the same setters that
     * setLocationRequest uses.
     */
    public void setDefaultRequest() {

        this.locationRequest = new LocationRequest();
        this.locationRequest.P(2000);
        this.locationRequest.O(2000);
        this.locationRequest.Q(100);
        this.locationRequest.R(20);
    }

}
