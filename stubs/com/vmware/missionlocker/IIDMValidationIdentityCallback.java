/*
 * Stand-in for the AIDL callback interface com.vmware.missionlocker.IIDMValidationIdentityCallback
 * of the VMware Mission Locker app: the app implements Stub to receive the login token and the
 * logout. With the service unreachable (see IDMValidationIdentityClient) nothing calls it.
 */
package com.vmware.missionlocker;

import android.os.RemoteException;

public interface IIDMValidationIdentityCallback {
    void onLoginWithToken(String token) throws RemoteException;

    void onLogout() throws RemoteException;

    abstract class Stub implements IIDMValidationIdentityCallback {
    }
}
