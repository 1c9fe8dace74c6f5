/*
 * Stand-in for the AIDL interface com.vmware.missionlocker.IDMValidationIdentityClient of the
 * VMware Mission Locker app, whose .aidl (and so its transaction codes) is not available. The
 * app binds the service by this interface's name; Stub.asInterface gives a client whose calls
 * fail with RemoteException, as the service cannot be spoken to from this build.
 */
package com.vmware.missionlocker;

import android.os.IBinder;
import android.os.RemoteException;

public interface IDMValidationIdentityClient {
    boolean isClientLoggedIn() throws RemoteException;

    void registerIdentityCallback(IIDMValidationIdentityCallback callback) throws RemoteException;

    void unregisterIdentityCallback(IIDMValidationIdentityCallback callback) throws RemoteException;

    abstract class Stub implements IDMValidationIdentityClient {
        /** The client for the service's binder, or null for a null binder. */
        public static IDMValidationIdentityClient asInterface(IBinder service) {
            if (service == null) {
                return null;
            }
            return new IDMValidationIdentityClient() {
                @Override
                public boolean isClientLoggedIn() throws RemoteException {
                    throw unavailable();
                }

                @Override
                public void registerIdentityCallback(IIDMValidationIdentityCallback callback) throws RemoteException {
                    throw unavailable();
                }

                @Override
                public void unregisterIdentityCallback(IIDMValidationIdentityCallback callback) throws RemoteException {
                    throw unavailable();
                }
            };
        }

        private static RemoteException unavailable() {
            return new RemoteException("Mission Locker IDMValidationIdentityClient interface is not available in this build");
        }
    }
}
