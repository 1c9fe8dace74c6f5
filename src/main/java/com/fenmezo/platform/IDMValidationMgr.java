/*
 * Connects to an external identity-validation service through a bound Android service and passes
 * its login token into GlobalSettingsAgent. initConnection looks the service up by the client
 * interface's name and binds only when exactly one match exists. On connection the binder is
 * wrapped, the identity callback is built and the client's login state is checked. If the client
 * is logged in, the callback is registered so tokens arrive through onLoginWithToken. If not, a
 * toast is shown, and two seconds later the service is unbound and the app exits.
 */
package com.fenmezo.platform;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.widget.Toast;

import com.fenmezo.AppInitMgr;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.vmware.missionlocker.IDMValidationIdentityClient;
import com.vmware.missionlocker.IIDMValidationIdentityCallback;

import java.util.List;

public class IDMValidationMgr {

	private static IDMValidationMgr instance = null;

	protected IDMValidationIdentityClient idmValidationIdentityClient = null;
	protected IIDMValidationIdentityCallback.Stub idmidentityCallBack;
	protected IIDMValidationIdentityCallback iidmValidationIdentityCallback = null;
	String TAG = "IDMValidationMgr";

	private IDMValidationMgr() {
		// Added private constructor to avoid outside object creation.
	}

	/**
	 * This method will create a instance of class and provide the instance to
	 * the caller.
	 */
	public static IDMValidationMgr getInstance() {
		// The single instance is created on the first call and returned on every later call.
		if (instance == null) {
			instance = new IDMValidationMgr();
		}
		return instance;
	}

	/**
	 * Returns false while no client is bound, and also when the check throws; the exception is
	 * logged, not rethrown.
	 */
	private boolean isMissionLockerClientLoggedIn() {

		boolean ismissioLockerClientLoggedIn = false;
		try {
			Logger.logInfo(TAG, " idmValidationIdentityClient" + idmValidationIdentityClient);
			if (idmValidationIdentityClient != null) {

				ismissioLockerClientLoggedIn = idmValidationIdentityClient.isClientLoggedIn();
				Logger.logInfo(TAG, " ismissioLockerClientLoggedIn" + ismissioLockerClientLoggedIn);

				if (ismissioLockerClientLoggedIn == true) {
					/**
					 * The isClientLoggedIn was successful, Now POC can register
					 * for callback So IDM will send login information through
					 * callback
					 */
					GlobalSettingsAgent.startReqFromIDMValidation = true;
					idmValidationIdentityClient.registerIdentityCallback(idmidentityCallBack);
					Logger.logInfo(TAG, "mStartReqFromIDMValidation" + GlobalSettingsAgent.startReqFromIDMValidation);

				} else {
					Toast.makeText(DroidApiManager.getAppContext(),
							"Mission locker app is not logged in",
							Toast.LENGTH_LONG).show();
					// The delay is posted on the main looper, and its 2000 ms give the toast time
					// on screen before the service is unbound and exitApp(false) runs.
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							Logger.logInfo(TAG, "ismissioLockerClientLoggedIn unbind service is called ");
							DroidApiManager.getAppContext().unbindService(mServiceConnection);
							AppInitMgr.getInstance().exitApp(false);
						}
					}, 2000);

				}
				Logger.logInfo(TAG, "ismissioLockerClientLoggedIn" + ismissioLockerClientLoggedIn);
				return ismissioLockerClientLoggedIn;
			}
		} catch (Exception e) {
			Logger.logInfo(TAG, "Exception" + e.getMessage());
		}
		return ismissioLockerClientLoggedIn;
	}

	/**
	 * This connection object is created once with the manager. The delayed Runnable unbinds this
	 * same instance, which matches the one passed to bindService.
	 */
	private ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Logger.logInfo(TAG, "MLocker Service Connected");

			try {
				// The stub is built before the login check below, because
				// isMissionLockerClientLoggedIn registers this exact object with the service.
				idmidentityCallBack = new IIDMValidationIdentityCallback.Stub() {
					@Override
					public void onLoginWithToken(String token) throws RemoteException {
						Logger.logInfo(TAG, "Mlocker app onLoginWithToken---> token received");
						// A received token marks the service as available again before the token
						// is stored in the settings agent.
						PoCMacro.idmServiceUnavailable = false;
						GlobalSettingsAgent.getInstance().setLoginToken(token);
					}

					@Override
					public void onLogout() throws RemoteException {
						Logger.logInfo(TAG, "MLocker app logout callback called");
						// The login state is read here only for the log. The UI controller then
						// handles a restart with status 0, and the callback is unregistered so no
						// more tokens arrive.
						boolean ismissioLockerClientLoggedIn = idmValidationIdentityClient.isClientLoggedIn();
						Logger.logInfo(TAG, "MLocker clientLoggedIn" + ismissioLockerClientLoggedIn);
						UIController.getInstance().handleRestartStatus(0);
						idmValidationIdentityClient.unregisterIdentityCallback(idmidentityCallBack);
					}

				};
				idmValidationIdentityClient = IDMValidationIdentityClient.Stub.asInterface(service);
				Logger.logInfo(TAG, "MLocker IDMValidationIdentityClient stub binder successfully"
						+ idmValidationIdentityClient);

				// This first query is only logged; isMissionLockerClientLoggedIn repeats it and
				// acts on the result.
				boolean ismissioLockerClientLoggedIn = idmValidationIdentityClient.isClientLoggedIn();
				Logger.logInfo(TAG, "MLocker clientLoggedIn" + ismissioLockerClientLoggedIn);
				isMissionLockerClientLoggedIn();
			} catch (RemoteException e) {
				e.printStackTrace();

			} catch (Exception e) {
				Logger.logInfo(TAG, "Mlocker callback exception" + e.getMessage());
			}

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Logger.logInfo(TAG, "MLocker Service Disconnected");
			// Clearing the client makes isMissionLockerClientLoggedIn return false until the
			// service connects again. idmidentityCallBack is kept.
			idmValidationIdentityClient = null;
			iidmValidationIdentityCallback = null;
		}
	};

	public void initConnection() {
		try {
			Logger.logInfo(TAG, "start initConnection with MLocker");
			// An implicit intent whose action is the client interface's fully qualified class
			// name, used only to look up matching services.
			Intent MlockerIntent = new Intent(IDMValidationIdentityClient.class.getName());
			List<ResolveInfo> queryIntentServices = DroidApiManager.getAppContext().getPackageManager()
					.queryIntentServices(MlockerIntent, 0);
			Logger.logInfo(TAG, "MLocker matching services" + queryIntentServices.size());
			// Zero matches and more than one match are both treated as unavailable. For example,
			// two installed services give a size of 2 and no bind.
			if (queryIntentServices.size() == 0 || queryIntentServices.size() > 1) {
				// no single matching service was found
				PoCMacro.idmServiceUnavailable = true;
				GlobalSettingsAgent.startReqFromIDMValidation = false;
			} else {
				PoCMacro.idmServiceUnavailable = false;
				// Since Android 5, bindService rejects implicit intents, so the single match's
				// package and class are set as an explicit component.
				Intent explicitMlockerIntent = new Intent(MlockerIntent);
				ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
				ComponentName component = new ComponentName(serviceInfo.applicationInfo.packageName, serviceInfo.name);
				explicitMlockerIntent.setComponent(component);
				DroidApiManager.getAppContext().bindService(explicitMlockerIntent, mServiceConnection,
						Context.BIND_AUTO_CREATE);
			}
		} catch (Exception e) {
			Logger.logInfo(TAG, "Exception MLoker service " + e.getMessage());
		}

	}

	/**
	 * Runs the same lookup as initConnection without binding or changing any flags, and returns
	 * false if the lookup throws.
	 */
	public boolean isIdmServiceAvailable() {

		try {
			Logger.logInfo(TAG, "Checking isIdmserviceAvilable with MLocker");
			Intent MlockerIntent = new Intent(IDMValidationIdentityClient.class.getName());
			List<ResolveInfo> queryIntentServices = DroidApiManager.getAppContext().getPackageManager()
					.queryIntentServices(MlockerIntent, 0);
			Logger.logInfo(TAG, "MLocker matching services" + queryIntentServices.size());
			if (queryIntentServices.size() == 0 || queryIntentServices.size() > 1) {
				return false; // no single matching service was found
			} else {
				return true;
			}
		} catch (Exception e) {
			Logger.logInfo(TAG, "Exception occure cheking IDM service ");
			return false;
		}
	}
}
