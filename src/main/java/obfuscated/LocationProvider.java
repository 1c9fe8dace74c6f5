/*
 * Declares the location operations a provider offers: checking availability, building and
 * releasing its client, configuring, starting and stopping updates, and reading the latest fix as
 * a string or as a JSON array.
 */
package obfuscated;

import org.json.JSONArray;

public interface LocationProvider {
    boolean checkPlayServices();

    boolean sendCurrentLocation();

    boolean disconnectClient();

    boolean initLocationApis();

    boolean isLocationEnabled();

    boolean stopLocationUpdates();

    boolean startTracking();

    boolean setLocationRequest(long interval, long maxWaitTime, long fastestInterval, int priority);

    boolean startLocationUpdates2();

    String getCurrentLocation2();

    JSONArray getLocation2();
}
