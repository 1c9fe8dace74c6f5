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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationPlugin {
    private final static String TAG = LocationPlugin.class.getName();
    public String cellLabel;

    public LocationManager locationManager = null;
    public final LocationListener networkListener;
    public LocationListener gpsListener;
    public final String cdeEndpoint;
    public enumLocationInstance locationInstance;
    public boolean gpsCallbackReceived=false;
    public boolean networkCallbackReceived=false;
    public float gpsBearing;
    public int gpsAccuracy;
    public int networkAccuracy;
    public long gpsFixTime;

    public double gpsLongitude;
    public double gpsLatitude;
    public String  gpsLatitudeText;
    public String  gpsLatText;
    public double networkLongitude;
    public double networkLatitude;
    public String networkLatitudeText;
    public String networkLongitudeText;

    /**
     * Collects latitude, longitude and accuracy from the GPS or network callback, the fused
     * location API or the last known location, and hands them to CellTowerAndLocation.
     */
    public void getLocationInfo3() {
        Boolean isGProviderEnabled = false;
        Boolean isNwrkProviderEnabled = false;
        // Only the fused and last known paths overwrite this; in the two callback branches it
        // stays "NA", which is why the publish step below takes accuracy from the callback fields
        // instead.
        String accuracy = "NA";
        try {

            String longitude = "NA";
            String latitude = "NA";
            // Sources are tried in a fixed order: GPS callback data first, then network callback
            // data, then the fused location API, and the last known location only if the fused
            // call returns null.
            if (gpsCallbackReceived) {
                    if (null == locationManager) {
                        locationManager = (LocationManager) APIAgent.getOrCreateInstance().getContext2().getSystemService(Context.LOCATION_SERVICE);
                    }
                    if (null != locationManager) {
                        isGProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        Logger.debug(TAG, "--------- Location Providers State :- " + isGProviderEnabled);
                    }
                    Logger.debug(TAG, " GPS mLastKnownGLatitudeDegrees =" + gpsLatitude + " mLastKnownGLongitudeDegrees = " + gpsLongitude);
                    // Latitude and longitude below are taken from whatever text fields this call
                    // leaves set; a null field keeps "NA".
                    formatCoordinates(gpsLatitude, gpsLongitude , true);

                    // A received callback is not enough; if the provider has since been turned
                    // off, latitude and longitude stay "NA".
                    if (isGProviderEnabled && (null != gpsLatText)) {
                        latitude = gpsLatText;
                    }

                    if ( isGProviderEnabled && ((null != gpsLatitudeText))) {
                        longitude = gpsLatitudeText;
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
                IKnGeoLocation geoLocationInterface =  (IKnGeoLocation)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);
                JSONArray jArrLocation = geoLocationInterface.getLocation();
                if (null != jArrLocation ) {
                    // An empty array makes getJSONObject(0) throw JSONException, and a missing key
                    // makes getString throw too. Either way control jumps to the outer catch,
                    // which skips the flag reset and removeLocationUpdates at the end.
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
                        // Worst case, with both providers enabled and never returning a fix, this
                        // blocks the calling thread for 3 × (300 + 300) = 1800 ms of sleep, plus
                        // the time the calls themselves take.
                        while (!isClientLocationAvailable && attempt != 3) {
                            if (isGProviderEnabled) {
                                try {
                                    Logger.debug(TAG, "Before getLocationUpdateForCTL GPS_PROVIDER_LIST: size="
                                            + GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data="
                                            + GlobalSettingsAgent.getInstance().getGpsProviderList());
                                    // Updates are requested at most every 1000 ms with no minimum
                                    // distance. Callbacks are delivered on APIAgent's looper,
                                    // which lets the provider refresh its fix before the last
                                    // known location is read after the wait.
                                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0.0F, gpsListener, APIAgent.getOrCreateInstance().getLooper());
                                    // The contains check keeps locationInstance in the list at
                                    // most once, even though each of the three attempts registers
                                    // again.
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
                                    // When sleep throws, the thread's interrupt flag is cleared
                                    // and the attempt carries on as if the wait had finished.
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
                                    // Without location permission this can throw; the catch below
                                    // turns that into a null location, so the attempt counts as no
                                    // fix.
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
                                    if (null != gpsLatText) {
                                        latitude = gpsLatText;
                                    }
                                    if (null != gpsLatitudeText) {
                                        longitude = gpsLatitudeText;
                                    }
                                    boolean hasAccuracy = gpsLocation.hasAccuracy();
                                    Logger.debug(TAG, "--------- GPS_PROVIDER hasAccuracy :- " + hasAccuracy);
                                    if (hasAccuracy) {
                                        accuracy = Float.toString(gpsLocation.getAccuracy());
                                        // The stored value is truncated to whole meters while the
                                        // text keeps the fraction, so 12.7f is stored as 12 but
                                        // reported as "12.7".
                                        GlobalSettingsAgent.getInstance().setAccuracy((int) gpsLocation.getAccuracy());
                                        Logger.debug(TAG, "GPS Provider getAccuracy : " + accuracy);
                                    }
                                    isClientLocationAvailable = true;
                                } else {
                                    Logger.debug(TAG, "---GPS_PROVIDER enabled last known location is Null---");
                                }
                            }

                            // The network provider is tried only when it is enabled and GPS
                            // produced no fix in this same attempt. A GPS fix ends the loop before
                            // the network provider is touched.
                            if (!isNwrkProviderEnabled || isClientLocationAvailable) {
                                Logger.debug(TAG, "--------- Network Provider Not Enabled Or Gps Location Found :- ");
                            } else {
                                try {
                                    Logger.debug(TAG, "Before getLocationUpdateForCTL NET_PROVIDER_LIST: size="
                                            + GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data="
                                            + GlobalSettingsAgent.getInstance().getNetworkProviderList());
                                    // The catch below is broader than the GPS one, so any failure
                                    // while registering or updating the list is logged and the
                                    // attempt goes on to the wait and read.
                                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 0.0F, networkListener, APIAgent.getOrCreateInstance().getLooper());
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

            // Only this instance publishes the result; for other instances the method still clears
            // the flags and removes updates.
            if (locationInstance == enumLocationInstance.INSTANCE_CELLTOWERANDLOCATION) {
                CellTowerAndLocation mCellInfoLoc = CellTowerAndLocation.getInstance();
                mCellInfoLoc.setLongitude(longitude);
                mCellInfoLoc.setLatitude(latitude);

                // These flags must still hold their values from the start of the call, so the
                // reset below has to stay after this block.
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

            // Clearing the flags makes the next call use callback data only if a new callback
            // arrives in between; otherwise it falls through to the fused and last known paths.
            gpsCallbackReceived = false;
            networkCallbackReceived = false;
            removeLocationUpdates();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
