/*
 * Forwards network and transport state changes from the core to the page, mostly to PocAlertCB,
 * with one call each to AppSetting and CdeLifeCycleCB. The singleton registers with the network
 * delegator on construction and sends each event as a script built around the received JSON. Only
 * onNetworkDown also changes native state.
 */
package com.fenmezo.jscallbacks;

import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFNetworkAPIDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.ICCFNetworkDerivedCallbackListener;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;
import com.zalvidor.waveoncloudMexico.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class will handle callbacks regarding network
 */
public class NetworkCB implements ICCFNetworkDerivedCallbackListener {

	public static NetworkCB instance = null;
	public JavascriptInterface javascriptInterface = null;

	public NetworkCB() {
		CCFNetworkAPIDelegator.getInstance().setNetworkCallbackListener(this);
		javascriptInterface = JavascriptInterface.getInstance();
	}

	public static NetworkCB getInstance() {
		if (instance == null) {
			instance = new NetworkCB();//NOSONAR
		}
		return instance;
	}

	@Override
	public void onNetworkDown(JSONObject reason) {
		String javascript = "javascript: PocAlertCB.networkDownDialogCB(" + reason + ")";
		javascriptInterface.runJavascript(javascript);

		// On radio-next builds, after the page has been told, the loss is also recorded in global
		// settings. The localized no-connection text is then passed to configureDroid.
		if (CCFMacroAccessor.isRadioNext()) {
			CCFGlobalSettingsAPIDelegator.getInstance().setNetworkAvailable(false);
			CCFPlatformApiDelegator.getInstance().configureDroid("",
					CCFPlatformApiDelegator.getDroidContext().getString(R.string.str_no_connection),
					"", "", false);
		}

	}

	@Override
	public void onRemoveNetworkDialog() {
		String javascript = "javascript: PocAlertCB.removeNetworkDialogCB()";
		javascriptInterface.runJavascript(javascript);

	}

	@Override
	public void onTransportPartialService() {

		String javascript = "javascript:PocAlertCB.transportPartialServiceCB()";
		javascriptInterface.runJavascript(javascript);

	}

	@Override
	public void onNetworkTimeStamp(JSONArray networkTimeStampDetail) {

		String javascript = "javascript: " + "AppSetting" + "." + "onSuccessNetworkTimeStampCB" + "(" + networkTimeStampDetail + ")";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onTransportSuccess(JSONObject isRestore) {
		String javascript = "";
		// A null argument gives a call with no argument, so the page sees isRestore as undefined
		// rather than the literal null that plain concatenation would insert.
		if (isRestore != null) {
			javascript = "javascript:PocAlertCB.transportSuccessCB(" + isRestore + ")";
		} else {
			javascript = "javascript:PocAlertCB.transportSuccessCB()";
		}
		javascriptInterface.runJavascript(javascript);

	}

	@Override
	public void onCellularNetworkDown() {
		String javascript = "javascript: CdeLifeCycleCB.cellularNetworkDownCB()";
		javascriptInterface.runJavascript(javascript);

	}

	@Override
	public void onTransportInProgress(JSONObject reason) {
		String javascript = "";
		javascript = "javascript:PocAlertCB.transportInProgressCB(" + reason + ")";
		javascriptInterface.runJavascript(javascript);

	}
}
