/*
 * Runnable that, when run, fetches the geolocation interface from the app's interface registry and
 * stops its location updates.
 */
package com.sylenor.apis;

import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IKnGeoLocation;

class StopLocationUpdatesTask implements Runnable {

    @Override
    public void run() {
        IKnGeoLocation geolocation  = (IKnGeoLocation) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);
        geolocation.stopLocationUpdates();
    }
}
