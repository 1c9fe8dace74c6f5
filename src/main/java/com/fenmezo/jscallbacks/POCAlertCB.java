/*
 * Delivers emergency alert, alert-tone, IPA and status-message events from the core to the page as
 * scripts. Construction registers the singleton as the alert delegator's listener and caches the
 * JavascriptInterface that every method uses. The target object depends on the event: PocAlertCB
 * and PocAlert for dialogs and alert display, AppSettingsCB for tone lists and the IPA timer,
 * CallStatusCB for IPA results and emergency call replies, and CdeLifeCycleCB for configuration
 * and alert state. Arguments are inserted by concatenation, so JSON arrives as literals, ints and
 * booleans as bare values, and null as null.
 */
package com.fenmezo.jscallbacks;

import com.sylenor.apis.CCFPoCAlertDelegator;
import com.sylenor.apis.ICCFAlertDerivedCallbackListener;
import com.sylenor.apis.ccfLogger;
import com.sylenor.enums.EnumServerResponse;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class will handle all PocAlert callbacks.
 */
public class POCAlertCB implements ICCFAlertDerivedCallbackListener {

	public static POCAlertCB instance = null;
	public JavascriptInterface javascriptInterface = null;

	public POCAlertCB() {
		CCFPoCAlertDelegator.getInstance().setAlertCallbackListener(this);
		javascriptInterface = JavascriptInterface.getInstance();
	}

	public static POCAlertCB getInstance() {
		if (instance == null)
			instance = new POCAlertCB();//NOSONAR
		return instance;
	}

	@Override
	public void onSendEmergencyAlertStatus(JSONObject response) {
		String javascript = "javascript: PocAlertCB.sendEmrgAlertStatusCB(" + response + ")";
		javascriptInterface.runJavascript(javascript);

	}

	@Override
	public void onEmergencyAlertAckReceived(JSONObject ackResponse) {

		String javascript = "javascript: PocAlertCB.onEmrgAlertAckReceivedCB(" + ackResponse + ")";
		javascriptInterface.runJavascript(javascript);

	}

	@Override
	public void onAlertToneData(JSONArray alerttoneData) {
		// The alert, message and geofence tone handlers differ only in the AppSettingsCB setter
		// they call. Each hands over the full array unchanged.
		String javascript = "javascript: " + "AppSettingsCB"
				+ "." + "setAlertToneData" + "(" + alerttoneData + ")";
		javascriptInterface.runJavascript(javascript);

	}

	@Override
	public void onMessageAlertToneData(JSONArray messagealerttoneData) {
		String javascript = "javascript: " + "AppSettingsCB"
				+ "." + "setMessageAlertToneData" + "(" + messagealerttoneData + ")";
		javascriptInterface.runJavascript(javascript);

	}

	@Override
	public void onGeoFenceAlertToneData(JSONArray geoFenceAlerttoneData) {
		String javascript = "javascript: " + "AppSettingsCB"
				+ "." + "setGeoFenceAlertToneData" + "(" + geoFenceAlerttoneData + ")";
		javascriptInterface.runJavascript(javascript);

	}

	@Override
	public void onIpaDismissalTimer(int dismissalTimer) {
		// The int is inserted as a bare number, so 30 becomes
		// AppSettingsCB.setIPADismissalTimerCB(30).
		String javascript = "javascript: AppSettingsCB.setIPADismissalTimerCB(" + dismissalTimer + ")";
		javascriptInterface.runJavascript(javascript);

	}

	@Override
	public void onEmergencyConfig(JSONObject emergencyConfig) {

		// This is the only handler in the class that logs before building its script.
		ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag, "CALLED onEmergencyConfigCallback");

		String javascript = "javascript: CdeLifeCycleCB.onEmergencyConfigCB(" + emergencyConfig + ")";

		javascriptInterface.runJavascript(javascript);

	}

	@Override
	public void onEmergencyAlertReceived(JSONObject emergencyAlertMetaData) {
		String javascript = "javascript: PocAlertCB.onEmergencyAlertRecievedCB(" + emergencyAlertMetaData + ")";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onEmergencyAllAlert(JSONArray emrgAlertConfig) {

		String javascript = "javascript:PocAlertCB.onEmergencyAllAlertCB(" + emrgAlertConfig + ")";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onDisplayPocAlert(JSONObject mapObject) {
		// This goes to PocAlert, not PocAlertCB; displayStoredAlert calls the same object.
		String javascript = "javascript:PocAlert.displayPocAlert(" + mapObject + ")";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onIpaFailure(int cderrorcode) {

		String targetMethod = "CallStatusCB";
		String function = "sendIpaFailureCB";
		String javascript = "javascript: " + targetMethod + "." + function + "(" + cderrorcode + ")";

		javascriptInterface.runJavascript(javascript);

	}

	@Override
	public void onIpaSuccess() {

		String targetMethod = "CallStatusCB";
		String function = "sendIpaSuccessCB";
		String javascript = "javascript: " + targetMethod + "." + function + "()";

		javascriptInterface.runJavascript(javascript);

	}

	@Override
	public void onAlertServerResponse(EnumServerResponse response) {

		String targetMethod = "CallStatusCB";
		String function = "updateEmrgCallResCB";
		// The page receives the enum's getSequence() number rather than its name.
		String javascript = "javascript: " + targetMethod + "." + function + "(" + response.getSequence() + ")";
		javascriptInterface.runJavascript(javascript);

	}

	@Override
	public void onDisplayPreAlarmDialog(JSONObject jsonObject) {

		String javascript = "javascript:PocAlertCB.displayPreAlarmDialog(" + jsonObject + ")";
		javascriptInterface.runJavascript(javascript);
	}

	public void displayStoredAlert() {
		String javascript = "javascript:PocAlert.displayStoredAlertIfExist()";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onStatusMessageConfigInfoChange(JSONObject emergencyAlertStatusMsgMetaData) {

		String targetMethod = "CdeLifeCycleCB";
		String function = "onStatusMessageConfigInfoChangeCB";
		String javascript = "javascript:" + targetMethod + "." + function + "(" + emergencyAlertStatusMsgMetaData + ")";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onEmergencyRejoin(JSONObject emergencyRejoinMetaData) {

		String targetMethod = "CallStatusCB";
		String function = "onEmergencyRejoinCB";
		String javascript = "javascript: " + targetMethod + "." + function + "(" + emergencyRejoinMetaData + ")";
		javascriptInterface.runJavascript(javascript);

	}

	@Override
	public void onStatusMessageDeliveryStatus(JSONObject emergencyAlertStatusMsgMetaData) {

		String targetMethod = "PocAlertCB";
		String function = "OnStatusMessageDeliveryStatusCB";
		String javascript = "javascript:" + targetMethod + "." + function + "(" + emergencyAlertStatusMsgMetaData + ")";
		javascriptInterface.runJavascript(javascript);

	}

	@Override
	public void onAlertTonePlayed(boolean status) {
		String targetMethod = "PocAlert";
		String function = "setAlertTonePlayed";
		// The boolean becomes the bare literal true or false in the call.
		String javascript = "javascript:" + targetMethod + "." + function + "(" + status + ")";
		javascriptInterface.runJavascript(javascript);

	}

	@Override
	public void onEmergencyAlertStatus(boolean isAlertActive) {
		String targetMethod = "CdeLifeCycleCB";
		String function = "getEmergencyAlertStatus";
		String javascript = "javascript:" + targetMethod + "." + function + "(" + isAlertActive + ")";
		javascriptInterface.runJavascript(javascript);
	}


	/**
	 * Media compression was cancelled by the app rather than by the user.
	 */
	public void notifyMediaCaptureCanceled() {
		String javascript = "javascript: PocAlertCB.mediaCaptureCanceledCB()";
		javascriptInterface.runJavascript(javascript);
	}
}
