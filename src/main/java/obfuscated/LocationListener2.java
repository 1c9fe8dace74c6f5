package obfuscated;

import android.location.Location;

/**
 * Receives a notification when the location has changed.
 */
public interface LocationListener2 {
    /**
     * Called with each new location.
     */
    void onLocationChanged(Location location);
}
