/*
 * Deprecated contract for reading the last known location and for starting or stopping location
 * updates for a listener through a GoogleApiClient; the two update calls return a PendingResult of
 * Status.
 */
package obfuscated;

import android.location.Location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

/** @deprecated */
@Deprecated
public interface LocationApi {
    Location getLastLocation(GoogleApiClient paramGoogleApiClient);

    PendingResult<Status> removeLocationUpdates(GoogleApiClient paramGoogleApiClient, LocationListener2 paramLocationListener);

    PendingResult<Status> requestLocationUpdates(GoogleApiClient paramGoogleApiClient, LocationRequest paramLocationRequest, LocationListener2 paramLocationListener);
}
