/*
 * Forwards general platform events from the generic API delegator to the web page, and handles a
 * few on the native side. Most callbacks build a "javascript:" call on a page object such as
 * GenericApi, CdeLifeCycleCB, PlatformSpec, AppSettingsCB or AppDebgMnuCB and run it through the
 * cached JavascriptInterface. JSON payloads are pasted in as their JSON text, while raw String
 * arguments pass through toJsArgument first so each becomes one JSON literal. notifyFGSStatus,
 * fetchNativeContacts and showSecondarySimUsageNotification act natively instead of calling the
 * page. getInstance builds the one shared object, whose constructor registers it with
 * CCFGenericAPIDelegator.
 */
package com.fenmezo.jscallbacks;

import com.sylenor.apis.CCFGenericAPIDelegator;
import com.sylenor.apis.ICCFGenericDerivedCallbackListener;
import com.sylenor.apis.ccfLogger;
import com.zalvidor.waveoncloudMexico.AppNotificationMgr;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;
import com.zalvidor.waveoncloudMexico.PocApplication;
import com.zalvidor.waveoncloudMexico.StartupActivity;
import com.zalvidor.waveoncloudMexico.receivers.AppAutostartMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GenericCB implements ICCFGenericDerivedCallbackListener {

	/**
	 * Holds the object that getInstance creates on first use. It is public and non-final, so other
	 * code can replace it.
	 */
	public static GenericCB instance;

	/**
	 * This returns the existing object, or builds and registers one on the first call.
	 */
	public static GenericCB getInstance() {
		if (instance == null) {
			instance = new GenericCB();
		}
		return instance;
	}

	/**
	 * Any object built here is handed to CCFGenericAPIDelegator as its generic listener. The null
	 * initializer of jsInterface runs before this body, so it does not undo the assignment.
	 */
	public GenericCB() {
		super();
		CCFGenericAPIDelegator.getInstance().setGenericCallbackListener(this);
		jsInterface = JavascriptInterface.getInstance();
	}

	/**
	 * This bridge is cached at construction. The generic-settings success and failure callbacks
	 * fetch JavascriptInterface afresh instead.
	 */
	public JavascriptInterface jsInterface = null;

	/**
	 * Turns a raw string into a single JSON literal for the script. null gives null, text that is
	 * exactly one JSON value keeps that value's type, and anything else is quoted as a string. For
	 * example, "42" becomes 42, "true" becomes true, "[1,2]" stays an array, and "42 43" is quoted
	 * whole as "42 43".
	 */
	private static String toJsArgument(String value) {
		if (value == null) {
			return "null";
		}
		try {
			JSONTokener tokener = new JSONTokener(value);
			Object parsed = tokener.nextValue();
			// nextClean returns 0 only when nothing but whitespace follows the first value. Any
			// trailing text sends the input to the quoted fallback at the end.
			if (tokener.nextClean() == 0) {
				if (parsed instanceof Number) {
					// A parsed number is written back in JSON form, so the page receives a number
					// rather than a string.
					return JSONObject.numberToString((Number) parsed);
				}
				if (parsed instanceof String) {
					// A quoted string or a bare word parses as a String and is quoted again,
					// giving a JS string literal.
					return JSONObject.quote((String) parsed);
				}
				if (parsed instanceof Boolean || parsed instanceof JSONObject
						|| parsed instanceof JSONArray || parsed == JSONObject.NULL) {
					// Booleans, objects, arrays and JSON null already print as JSON text, so
					// String.valueOf is enough.
					return String.valueOf(parsed);
				}
			}
		} catch (JSONException e) {
			// not a literal value, passed on as a string below
		}
		// This is reached on a parse error or on trailing text. quote escapes the whole original
		// input as one JS string.
		return JSONObject.quote(value);
	}

	@Override
	public void onGenericSuccessResponse(JSONObject resultData) {
		// This sends to the same page handler as onGenericSuccessCB, which differs only in logging
		// the event first.
		String javaScriptString = "javascript: GenericApi.genericSuccessCB("+ resultData + ")";
		jsInterface.runJavascript(javaScriptString);		
	}

	@Override
	public void onGetGenericSettingsSuccess(JSONArray appDetails) {
		String javaScriptString = "javascript: AppDebgMnuCB.onSuccessGetGenericSettingsCB("+ appDetails + ")";	
		// This uses a fresh JavascriptInterface.getInstance() rather than the cached field, as
		// onGetGenericSettingsFailure does.
		JavascriptInterface.getInstance().runJavascript(javaScriptString);		
	}
		
	@Override
	public void notifyFGSStatus() {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED notifyFGSStatus");
		// Nothing reaches the page here. The call only asks AppAutostartMgr to set up start on
		// boot with the application context.
		AppAutostartMgr.startAppOnBoot(PocApplication.appContext);
	}

	@Override
	public void onGenericMessageCB(JSONObject genericMessage) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED onGenericMessageCB");
		String javaScriptString ="javascript: CdeLifeCycleCB.onGenericMessageCB("+genericMessage+ ")" ;
		jsInterface.runJavascript(javaScriptString);		
	}

	@Override
	public void onGenericConfig(JSONObject savedSettings) {
		String javaScriptString = "javascript: CdeLifeCycleCB.genericConfigCB(" +savedSettings +")";
		jsInterface.runJavascript(javaScriptString);		
	}

	@Override
	public void onGenericErrorCB(JSONObject errorObject) {
		// The error code is read only to log it. The page always receives the whole object, or
		// null. It goes to the same handler as onGenericErrorResponse, which sends without
		// logging.
		if ((errorObject != null)&&(errorObject.has("errorCode")))
		{
			int errorCode;
			try {
				errorCode = (Integer) errorObject.get("errorCode");
				ccfLogger.logEvent(ccfLogger.cpltTag,ccfLogger.errTag,ccfLogger.pltUiTag, "CALLED onGenericErrorCB  --> errorCode = "+errorCode);
			} catch (JSONException e) {
				ccfLogger.logDebug("CallDetailsCB", "Exception while getting the error code");

			}
			
		}
		String javaScriptString = "javascript: GenericApi.genericErrorCB("+errorObject+ ")";
		jsInterface.runJavascript(javaScriptString);		
	}

	@Override
	public void fetchNativeContacts() {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltSystemTag, "CALLED fetchNativeContacts");
		// The native contact import is delegated to StartupActivity, and no script is run here.
		StartupActivity.importNativeContacts();
	}

	/**
	 * This method is outside the listener interface. It carries the phone-book success result
	 * whose failure path is CallDetailsCB.notifyPhoneBookFailure.
	 */
	public void notifyPhoneBookSuccess(JSONArray phonebookDetails) {
		String javaScriptString = "javascript: ContactMgrCB.onPhoneBookSuccessCB("+ phonebookDetails + ")";
		jsInterface.runJavascript(javaScriptString);		
	}

	/**
	 * This method is also outside the listener interface. It tells the video call page about a
	 * swipe on its screen.
	 */
	public void notifySwipedVideoCallScreen(JSONObject swipeDetails) {
		String javaScriptString = "javascript:VideoCallStatusCB.swipedVideoCallScreen("+ swipeDetails + ")";
		jsInterface.runJavascript(javaScriptString);
	}


	@Override
	public void onCopyLogFilesFailure() {
		jsInterface.runJavascript("javascript:AppSettingsCB.onFailureCopyLogFilesCB()");
	}

	@Override
	public void onShareLogFilesSuccess() {
		jsInterface.runJavascript("javascript: AppSettingsCB.onSuccessShareLogFilesCB()");
	}

	@Override
	public void onShareLogFilesFailure() {
		jsInterface.runJavascript("javascript: AppSettingsCB.onFailureShareLogFilesCB()");
	}

	@Override
	public void onDeleteLogFilesSuccess() {
		jsInterface.runJavascript("javascript:AppSettingsCB.onSuccessDeleteLogFilesCB()");
	}

	@Override
	public void onGenericSuccessCB(JSONObject resultData) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED GenericSuccessCB");
		String javaScriptString = "javascript: GenericApi.genericSuccessCB("+resultData+ ")";
		jsInterface.runJavascript(javaScriptString);		
	}

	@Override
	public void onGenericErrorResponse(JSONObject resultData) {
		String javaScriptString = "javascript: GenericApi.genericErrorCB("+resultData+ ")";
		jsInterface.runJavascript(javaScriptString);		
	}

	@Override
	public void onGenericCallBack(JSONObject resultData) {
		String javaScriptString = "javascript:GenericApi.genericCallBack("+resultData+ ")";
		jsInterface.runJavascript(javaScriptString);
	}

	@Override
	public void onSetCountryCode(JSONObject countryDetails) {
		String javaScriptString = "javascript: PlatformSpec.setCountryCode(" + countryDetails + ")";
		jsInterface.runJavascript(javaScriptString);		
	}

	@Override
	public void onSetKUID(String KUID) {
		// The KUID is a raw String, so toJsArgument decides whether it goes to the page as a
		// number, a string or another literal.
		String javaScriptString = "javascript: PlatformSpec.setKUID(" + toJsArgument(KUID)	+ ")";
		jsInterface.runJavascript(javaScriptString);
		
	}

	@Override
	public void onHandlePlatformNotification(JSONObject routeStatus, JSONObject connCallStatus) {
		// Both status objects are pasted as two separate arguments. Either one may arrive as null.
		String javaScriptString = "javascript: GenericApi.handlePlatformNotification(" + routeStatus + "," +connCallStatus+ ")";
		jsInterface.runJavascript(javaScriptString);		
	}

	@Override
	public void onApplicationBackgroundStateChange(boolean inBackground, boolean isBootUp) {
		// The two booleans concatenate to the bare words true or false, which the page reads as
		// boolean literals.
		String javaScriptString = "javascript: CdeLifeCycleCB.applicationBackgroundStateChangeCB("+inBackground+","+isBootUp+")";
		jsInterface.runJavascript(javaScriptString);		
	}

	@Override
	public void onExternalDismissKey(int keyCode) {
		String javaScriptString = "javascript: HardKeyEvents.externalDismissKey("+keyCode+")";
		jsInterface.runJavascript(javaScriptString);
	}

	@Override
	public void onSwitchNativeAccessibility(boolean control) {
		String javaScriptString = "javascript:PlatformSpec.switchNativeAccessibilty(" + control + ")";
		jsInterface.runJavascript(javaScriptString);

	}

	@Override
	public void onMetricoDownEvent(JSONArray detail) {
		String javaScriptString="javascript: PlatformSpec.metricoDownEventHandler("+detail+")"; 
		jsInterface.runJavascript(javaScriptString);
	}

	@Override
	public void onSdCollection(JSONArray sdInfo) {
		String javaScriptString = "javascript:CdeLifeCycleCB.sdCollectionCb("+sdInfo+ ")";
		jsInterface.runJavascript(javaScriptString);
	} 
	@Override
	public void onFetchUserCheckUpdateCallBack(JSONObject resultDetails) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED onFetchUserCheckUpdateCallBack");
		String javaScriptString = "javascript: UserCheckMgmtCB.onFetchUserCheckUpdateCB("+ resultDetails+ ")";
		jsInterface.runJavascript(javaScriptString);
	}
	@Override
	public void onCallFromNativeDialPad(String phoneNumber) {
		// A digits-only number such as 5551234 parses as a number in toJsArgument, so the page
		// receives 5551234 as a number. Text with a leading + or with spaces fails that check and
		// arrives as a quoted string.
		String javaScriptString="javascript: PlatformSpec.callFromNativeDialPad("+toJsArgument(phoneNumber)+")";
		jsInterface.runJavascript(javaScriptString);
	}

	@Override
	public void onMoveToHomeScreen() {
		jsInterface.runJavascript("javascript: PlatformSpec.moveToHomeScreen()");
	}

	@Override
	public void onDeviceLockState(String deviceLockState) {
		// The lock state text is converted through toJsArgument, the same way setFlipState and
		// setKUID are.
		String javaScriptString="javascript: CdeLifeCycleCB.deviceLockState("+toJsArgument(deviceLockState)+")";
		jsInterface.runJavascript(javaScriptString);
	}

	@Override
	public void onMapStatsQuery() {
		jsInterface.runJavascript("javascript:PushToXCBInterface.mapStatsQueryByPLT()");

	}

	@Override
	public void onUpdateLoggerState(JSONArray arg) {
		String javaScriptString="javascript: AppDebgMnuCB.updateLoggerStateCB("+arg+")";
		jsInterface.runJavascript(javaScriptString);
	}

	@Override
	public void onSetSpeedDialData(JSONArray arg) {
		String javaScriptString="javascript:AppSettingsCB.setSpeedDialDataCB("+arg+")";
		jsInterface.runJavascript(javaScriptString);
	}		
	@Override
	public void onEndCall() {
		jsInterface.runJavascript("javascript: AppCallHandler.endCall()");	
	}

	@Override
	public void onCanDrawOverlays(boolean canDrawOverlays, JSONArray arg) {
		String javaScriptString="javascript: CdeLifeCycleCB.canDrawOverlaysCB("+canDrawOverlays+","+arg+")";
		jsInterface.runJavascript(javaScriptString);
	}
	@Override
	public void onSetUCConfigInfo(JSONObject responseDetails) {
		String javaScriptString="javascript: UserCheckMgmtCB.setUCConfigInfo("+responseDetails+")";
		jsInterface.runJavascript(javaScriptString);
		
	}

	@Override
	public void onPlatformExpiry(JSONObject platformExpiry) {
		String javaScriptString="javascript:AppSettingsCB.onPlatformExpiryCB(" + platformExpiry + ")";
		jsInterface.runJavascript(javaScriptString);
	}

	@Override
	public void onSpeakerKeyPressed() {
		jsInterface.runJavascript("javascript: PlatformSpec.speakerKeyPressed()");	
	}

	@Override
	public void onServerResponseReceived(JSONObject responseSource) {
		String javaScriptString = "javascript: CdeLifeCycleCB.onServerResponseRecievedCB("+responseSource+")";
		jsInterface.runJavascript(javaScriptString);
	}

	@Override
	public void onRestoreSettingsFailure() {
		jsInterface.runJavascript("javascript: AppSetting.onFailureRestoreSettingsCB()");
	}

	@Override
	public void onRadioServiceOn() {
		jsInterface.runJavascript("javascript: CdeLifeCycleCB.radioServiceOnCB()");
	}

	@Override
	public void onSetTouchDpadSupport(boolean enable) {
		String javaScriptString="javascript:PlatformSpec.setTouchDpadSupport("+enable +")";
		jsInterface.runJavascript(javaScriptString);
	}

	@Override
	public void onClientUpgradeFailure() {
		jsInterface.runJavascript("javascript: CdeLifeCycleCB.onClientUpgradeFailureCB()");
	}

	@Override
	public void onShowAppDebugMenu() {
		jsInterface.runJavascript("javascript:AppSettingsCB.showAppDebgMnu()");
	}

	@Override
	public void onGetGenericSettingsFailure() {
		JavascriptInterface.getInstance().runJavascript("javascript: AppDebgMnuCB.onFailureGetGenericSettingsCB()");
	}

	@Override
	public void onSetFlipState(String state) {
		String javaScriptString="javascript: PlatformSpec.setFlipState("+toJsArgument(state)+")";
		jsInterface.runJavascript(javaScriptString);
	}

	@Override
	public void onCopyLogFilesSuccess() {
		jsInterface.runJavascript("javascript:AppSettingsCB.onSuccessCopyLogFilesCB()");
	}

	@Override
	public void onUpdateSelectedFrequencyInfo(JSONArray arg) {
		// The frequency payload is added to the log message as well as sent to GroupMgrCB.
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED onUpdateSelectedFrequencyInfo"+arg);
		String javaScriptString="javascript: GroupMgrCB.onUpdateSelectedFrequencyInfo("+arg+")";
		jsInterface.runJavascript(javaScriptString);
	}

	@Override
	public void showSecondarySimUsageNotification() {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED showSecondarySimUsageNotification");
		// A native PTT alert notification is shown here instead of calling the page.
		AppNotificationMgr.showPttAlertNotification(52);
	}

	/**
	 * Tells the page that the native side is ready for it, with whether the app is in the
	 * background and whether the device is locked.
	 */
	public void notifyUiReady(boolean inBackground, boolean isDeviceLocked) {
		String javaScriptString = "javascript: CdeLifeCycleCB.appUiReadyCB(" + inBackground + "," + isDeviceLocked + ")";
		jsInterface.runJavascript(javaScriptString);
	}
}
