/*
 * Declares geofence operations that each return a LocationTask: adding fences from a
 * GeofencingRequest with a PendingIntent, and removing them either by that PendingIntent or by
 * request ids.
 */
package obfuscated;

import android.app.PendingIntent;

import com.google.android.gms.location.GeofencingRequest;

import java.util.List;

public interface GeofenceClient {

    LocationTask<Void> addGeofences(GeofencingRequest geofencingRequest,
                                    PendingIntent geofencePendingIntent);

    LocationTask<Void> removeGeofences(PendingIntent geofencePendingIntent);

    LocationTask<Void> removeGeofencesByIds(
            List<String> geofenceRequestIds);
}
