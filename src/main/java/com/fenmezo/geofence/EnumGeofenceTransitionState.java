/*
 * Names the geofence transition states, each carrying a fixed integer code from 0 to 5 that
 * getCode returns; getAll builds a new array holding every constant in declaration order.
 */
package com.fenmezo.geofence;

public enum EnumGeofenceTransitionState {

    GEOFENCE_TRANSITION_INVALID( 0 ), GEOFENCE_TRANSITION_ENTER( 1 ), GEOFENCE_TRANSITION_EXIT( 2 ), GEOFENCE_TRANSITION_UPDATE( 3 ), GEOFENCE_TRANSITION_DELETE( 4 ),
    GEOFENCE_TRANSITION_DELETE_ALL( 5 );

    public int code;

    private EnumGeofenceTransitionState(int code) {
        this.code = code;
    }

    public static EnumGeofenceTransitionState[] getAll( ) {
        return new EnumGeofenceTransitionState[]{GEOFENCE_TRANSITION_INVALID, GEOFENCE_TRANSITION_ENTER, GEOFENCE_TRANSITION_EXIT, GEOFENCE_TRANSITION_UPDATE,
                GEOFENCE_TRANSITION_DELETE, GEOFENCE_TRANSITION_DELETE_ALL};
    }

    public int getCode( ) {
        return code;
    }
}
