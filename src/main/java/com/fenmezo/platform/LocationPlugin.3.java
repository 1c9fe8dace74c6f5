package com.fenmezo.platform;
import android.location.LocationListener;
import android.location.LocationManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationPlugin {
    public LocationManager locationManager = null;
    public boolean gpsCallbackReceived = false;
    public boolean networkCallbackReceived = false;
    public String gpsLatText;
    public String gpsLongitudeText;
    public long gpsFixTime;
    public double publishedLatitude;
    public double publishedLongitude;
    public double gpsLatitude;
    public double gpsLongitude;
    public double networkLatitude;
    public double networkLongitude;
    public String networkLatitudeText;
    public String networkLongitudeText;
    public long networkFixTime;
    public float networkVerticalAccuracy;
    public int gpsAccuracy;
    public int networkAccuracy;
    public LocationListener gpsListener;
    public final LocationListener networkListener;
    public enumLocationInstance locationInstance;

    /**
     * Reports the latest GPS fix, or failing that the network fix, to the location receiver, but
     * only when it lies farther than the configured threshold from the last published point. With
     * publish set, it also ends location updates for this instance, even when no report is sent.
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
            // GPS takes priority. Network data is looked at only when no GPS callback has arrived,
            // and if neither has arrived, nothing is reported.
            if (this.gpsCallbackReceived) {
                locationFound = true;
                boolean gpsLocationAvailable = false;
                if (this.locationManager == null) {
                    // "location" is the system location service name. If the manager is still null
                    // afterwards, the provider is treated as disabled.
                    this.locationManager = (LocationManager) APIAgent.getOrCreateInstance().getContext2().getSystemService("location");
                }
                if (this.locationManager != null) {
                    gpsLocationAvailable = this.locationManager.isProviderEnabled("gps");
                    Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Location Providers State :- " + gpsLocationAvailable);
                }
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "GPS compare UI coords: publishedLat=" + this.publishedLatitude + " publishedLng=" + this.publishedLongitude + " currentLat=" + this.gpsLatitude + " currentLng=" + this.gpsLongitude);
                int difffLocation = findLocationDiff(this.publishedLatitude, this.publishedLongitude, this.gpsLatitude, this.gpsLongitude);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Location provider difffLocation = " + difffLocation);
                // The comparison is strict. With a threshold of 50, a difference of 50 or less
                // keeps the previous published point and clears locationFound, so nothing is
                // reported. Only a move past the threshold updates the published coordinates and
                // lets a report go out.
                if (difffLocation > GlobalSettingsAgent.getInstance().getGpsDistanceThreshold()) {
                    this.publishedLatitude = this.gpsLatitude;
                    this.publishedLongitude = this.gpsLongitude;
                } else {
                    locationFound = false;
                }
                coordinatesCompared = true;
                formatCoordinates(this.publishedLatitude, this.publishedLongitude, true);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", " GPS After mLastUIPublishedLatitudeDegrees =" + this.publishedLatitude + " mLastUIPublishedLongitudeDegrees = " + this.publishedLongitude);
                // The reported text comes from the provider's own text fields, not from the
                // published doubles. It becomes "NA" when the provider is disabled, the manager
                // could not be obtained, or the text is null.
                latitude = (!gpsLocationAvailable || this.gpsLatText == null) ? "NA" : this.gpsLatText;
                longitude = (!gpsLocationAvailable || this.gpsLongitudeText == null) ? "NA" : this.gpsLongitudeText;
                // This holds "time;lat;lng" for the log only. The report is built from latitude
                // and longitude separately.
                locationString.append(APIAgent.getOrCreateInstance().formatTimestamp(this.gpsFixTime) + ";" + latitude + ";" + longitude);
                Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Gps Location is Found :- " + locationString.toString());
                // A publishing pass stops both listeners, whichever provider supplied the fix. It
                // also drops this location instance from both global provider lists.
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
                // This is reset only when the pass finishes without an exception.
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
                // This uses the same strict comparison as the GPS branch, but against the separate
                // network threshold.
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
                locationString.append(APIAgent.getOrCreateInstance().formatTimestamp(this.networkFixTime) + ";" + latitude + ";" + longitude);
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
            // Once the comparison has run, locationFound keeps its verdict, so a report can still
            // be sent. Its coordinates stay "NA" if the failure came before the text was picked.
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
                // Accuracy is always sent as 0.0, whatever gpsAccuracy or networkAccuracy hold.
                obj1.put("Accuracy", 0.0f);
                // This is the wall-clock time of sending in milliseconds since the epoch, not the
                // fix time.
                obj1.put("clientReportTime", System.currentTimeMillis());
                obj1.put("description", "");
                arr1.put(obj1);
                // The receiver always gets a single-element array.
                UIController.getInstance().getLocationReceiver().reportLocations(arr1);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }
}
