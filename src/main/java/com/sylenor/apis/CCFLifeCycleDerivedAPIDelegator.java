/*
 * Extends the lifecycle delegator with calls that either forward to the static
 * derivedLifecycleImpls or act on the platform directly, reaching the native bridge, the CDE
 * interface, UIController state, the current activity and the PTT call service. Most forwarding
 * methods write a CALLED log line first, but some skip it, so the log is not a full trace of
 * calls. Forwarding methods need derivedLifecycleImpls to be set, which happens when any instance
 * is constructed, normally through getDerivedInstance. The foreground service helpers find the
 * service by the app package name followed by ".PttCallService".
 */
package com.sylenor.apis;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumPresence;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.bootup.ServiceObserverforAPI18;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds lifecycle entry points that go through the static derivedLifecycleImpls. Reach it through
 * getDerivedInstance; the inherited static getInstance still returns a base
 * CCFLifeCycleAPIDelegator.
 */
public class CCFLifeCycleDerivedAPIDelegator extends CCFLifeCycleAPIDelegator {
	/**
	 * Static, so one reference serves all instances; each constructor call sets it again from the
	 * helper, and it stays null until the first construction.
	 */
	public static LifecycleAPIImpls derivedLifecycleImpls = null;
	public static CCFLifeCycleDerivedAPIDelegator derivedInstance = null;

	public CCFLifeCycleDerivedAPIDelegator(boolean isDerivedDelegate) {
		super(isDerivedDelegate);
		derivedLifecycleImpls = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance();
	}

	/**
	 * Synchronized lazy creation and the only place in this class that builds an instance; the
	 * base constructor ignores the true flag.
	 */
	public static synchronized CCFLifeCycleDerivedAPIDelegator getDerivedInstance() {
		if (derivedInstance == null) {
			derivedInstance = new CCFLifeCycleDerivedAPIDelegator(true);
		}
		return derivedInstance;
	}

	/**
	 * Writes no log line; the last parameter is whatever the caller passes and goes through
	 * unchanged as the fourth argument.
	 */
	public void sendEventToNative(String key, String eventValue,
			int SdsMsgActionTypes_ENUM_SDS_LISTEN_MESSAGE) {
		// forwards the event to the native layer with message id 40
		JNIBridge.receivedEventString(40, key, eventValue,
				SdsMsgActionTypes_ENUM_SDS_LISTEN_MESSAGE);

	}

	public void appInit() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED initializeApp");
		// The log text says initializeApp rather than appInit, so search the logs for that text.
		derivedLifecycleImpls.notifyAppStartedInBackground();
	}

	/**
	 * Goes to the CDE interface directly, not through derivedLifecycleImpls, so it works before any
	 * construction. The registered ENUM_CDE_INTERFACE must be a CdeLifecycleManager: another type
	 * throws ClassCastException, and a null result throws NullPointerException.
	 */
	public void forwardToCde(JSONObject jsonObject) {
		((CdeLifecycleManager) AppInterfaceFactory.getInstance().getInterface(
				EnumAppInterface.ENUM_CDE_INTERFACE)).processLifecycleData(jsonObject);

	}

	public int getSelfPresence() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED getSelfPresence");
		return derivedLifecycleImpls.getCdeCode();
	}

	public String getSelfName() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED getSelfName");
		return derivedLifecycleImpls.getCdeStatus();
	}

	public String getFormattedPhoneNumber(String number) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED getFormattedPhoneNumber");
		return derivedLifecycleImpls.getCdeValue(number);
	}

	public void updatePresenceNotification(int action) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED updatePresenceNotification");
		derivedLifecycleImpls.setPresence(action);

	}

	public void setClientFeatureSet() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED setClientFeatureSet");
		derivedLifecycleImpls.startCdeLifecycle();
	}

	/**
	 * Writes no log line; the observer is passed on unchanged.
	 */
	public void registerServiceObserver(ServiceObserverforAPI18 serviceObserver) {

		derivedLifecycleImpls.registerServiceObserver(serviceObserver);
	}

	public void setEulaVersion(String str) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED setEulaVersion");
		derivedLifecycleImpls.updateEulaVersion(str);

	}

	public void getSubscriptionType() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED getSubscriptionType");
		derivedLifecycleImpls.refreshUi();
	}
	
	
	public void setPresence(Context baseContext, EnumPresence presence, boolean state){
		// Needs an app notification observer: if getAppNotificationObserver returns null, the
		// updatePresence call throws NullPointerException.
		derivedLifecycleImpls.getAppNotificationObserver().updatePresence(baseContext, presence, state);
	}
	
	/**
	 * The log text says initializeMbms; the boolean from isSupported is returned as is.
	 */
	public boolean initMbms(Context contex) {

		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED initializeMbms");
		return derivedLifecycleImpls.isSupported(contex);
	}

	public void selectProfileName(JSONObject jsonObject) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED SelectProfileName");

		derivedLifecycleImpls.updateProfileList(jsonObject);

	}

	public void setPrivacyOptStatus(int data) {

		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED setPrivacyOptStatus");
		derivedLifecycleImpls.setUiMode(data);
	}

	public void refreshProfile() {
		derivedLifecycleImpls.refreshDisplay();
	}

	public boolean updateDomainName(String domain) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED updateDomainName");
		return derivedLifecycleImpls.saveNewDomain(domain);
	}

	public void setConsumeTouchEvent(boolean value) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED setConsumeTouchEvent");
		derivedLifecycleImpls.consumeTouchEvent(value);
	}

	public void releaseService() {
		derivedLifecycleImpls.startUiService();
	}

	public boolean isReady() {
		return derivedLifecycleImpls.isUiReady();
	}

	public void cleanUp() {
		derivedLifecycleImpls.dismissUi();
	}

	public void releaseResources() {
		derivedLifecycleImpls.resetUiState();
	}

	public JSONObject getClientActvnTime(JSONObject jsonObj) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED getClientActvnTime");
		return derivedLifecycleImpls.getClientActivationTime(jsonObj);
	}

	public void activateService() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED activateService");

		derivedLifecycleImpls.refreshUiState();
	}

	public int[] getMaxContactsCount() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED getMaxContactsCount");
		// Returns the int array from getCdeValues directly; no array is built or copied in this
		// method.
		return derivedLifecycleImpls.getCdeValues();

	}

	public int getMaxGroupCount() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED getMaxGroupCount");
		return derivedLifecycleImpls.getMaxGroupCount();
	}

	public int getMaxFavoriteCount() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED getMaxFavoriteCount");
		return derivedLifecycleImpls.getMaxFavoriteCount();
	}

	public boolean isValidCallNumber(String number) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED isValidCallNumber");
		// Returns isValidString's result unchanged; this method checks nothing itself.
		return derivedLifecycleImpls.isValidString(number);
	}

	public void appExit() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED appExit");
		derivedLifecycleImpls.resumeUi();
	}

	public void setAppUIVersion(String appVersion) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED setAppUIVersion");
		derivedLifecycleImpls.setUserValue(appVersion);

	}

	public boolean isValidLength(String number) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED isValidLength");
		// Returns isBlankString's result unchanged; no length check or negation happens here.
		return derivedLifecycleImpls.isBlankString(number);
	}
	
	public void clearSessionState()
	{
		derivedLifecycleImpls.resetUiController();
	}

	public void clearSavedActiveFS()
	{
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED clearSavedActiveFS");
		derivedLifecycleImpls.noOp();
	}
	
	public void setClientActvnTime(JSONObject jsonMsg) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED setClientActvnTime");
		derivedLifecycleImpls.saveActivationTime(jsonMsg);

	}
	public void clientShowUpgradeDailog(JSONObject jsonObject) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED clientShowUpgradeDailog");
		derivedLifecycleImpls.updateStatusDialog(jsonObject);
	}
	
	public JSONArray domInitialized(){
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED domInitialized");
		return derivedLifecycleImpls.initDom();
	}
	public void appStop(int data ){
		
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED appStop");
		derivedLifecycleImpls.notifyUiEvent(data);
	}

	/**
	 * True while a group call (pre-arranged, ad hoc or broadcast) is active.
	 */
	public boolean isGroupCallRunning() {
		// callDetails is read before IS_PTT_CALL_ACTIVE is tested, so UIController.callDetails
		// must be non-null even when no call is active. Example: with the flag true and
		// ENUM_ADHOC_GROUP_CALL the result is true, with the flag false it is false whatever the
		// type, and with the flag true and any other type it is false.
		EnumCallType callType = UIController.callDetails.getCallType();
		return GlobalSettingsAgent.IS_PTT_CALL_ACTIVE && (callType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL
				|| callType == EnumCallType.ENUM_ADHOC_GROUP_CALL || callType == EnumCallType.ENUM_BROADCAST_GROUP_CALL);
	}

	/**
	 * Shows the UI for the app state while the network is down.
	 */
	public void loadFakeUi() {
		// Writes no log line and does not check the UIController instance.
		UIController.getInstance().fakeAllRegSuccessToUI();
	}

	/**
	 * Service types the PTT application service is started in the foreground with.
	 */
	public int foregroundServiceType = 0;

	/**
	 * Only stores the value on this object; the field is not static, so only this same object sees
	 * it, normally the one getDerivedInstance returns.
	 */
	public void setForegroundServiceType(int type) {
		foregroundServiceType = type;
	}

	/**
	 * Shows the message over the current activity, if there is one.
	 */
	public void showPrompt(final int messageId) {
		// Returns without any prompt when there is no current activity.
		final Activity activity = APIAgent.getOrCreateInstance().getCurrentActivity();
		if (activity != null) {
			// The dialog has to be built and shown on the UI thread, so this method may be called
			// from any thread; the dialog appears later, after the method has returned.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// messageId is used as a string resource id; the OK button has no listener, so
					// pressing it only closes the dialog.
					new AlertDialog.Builder(activity).setMessage(messageId).setPositiveButton(android.R.string.ok, null).show();
				}
			});
		}
	}

	/**
	 * True while the PTT call service runs in the foreground.
	 */
	public boolean isForegroundServiceActive() {
		Context context = DroidApiManager.getAppContext();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for the whole list, so no limit can cut off the entry being
		// looked for.
		for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
			// Both the foreground flag and the exact class name must match. With package
			// com.example the expected name is com.example.PttCallService, and an instance that
			// runs but is not in the foreground gives false.
			if (info.foreground && info.service.getClassName().equals(context.getPackageName() + ".PttCallService")) {
				return true;
			}
		}
		return false;
	}

	public void stopForegroundService() {
		Context context = DroidApiManager.getAppContext();
		// An explicit intent by class name addresses only that service; the boolean from
		// stopService is not checked, so stopping a service that is not running fails silently.
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), context.getPackageName() + ".PttCallService");
		context.stopService(intent);
	}
}
