/*
 * Relays lone-worker public-safety events to the web page: the lazily created singleton registers
 * itself with the lone-worker delegator, and each callback logs the event and runs a script
 * passing the received JSON array to a function on the page's AppSettingsCB object.
 */
package com.fenmezo.jscallbacks;

import com.sylenor.apis.CCFLoneWorkerHandlerAPIDelegator;
import com.sylenor.apis.ICCFLoneWorkerDerivedCallbackListener;
import com.sylenor.apis.ccfLogger;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;

import org.json.JSONArray;

public class LoneWorkerCB implements ICCFLoneWorkerDerivedCallbackListener{
	public static LoneWorkerCB instance = null;
	public JavascriptInterface javascriptInterface = null;

	public LoneWorkerCB() {
		CCFLoneWorkerHandlerAPIDelegator.getInstance().setLoneWorkerHandlerCallbackListener(this);
		javascriptInterface = JavascriptInterface.getInstance();
	}

	public static LoneWorkerCB getInstance(){
		if(instance == null){
			// Building the instance is what registers it as the delegator's listener, so events
			// reach this class only after the first getInstance call.
			instance = new LoneWorkerCB();//NOSONAR
		}
		return instance;
	}

	@Override
	public void onPublicSafetyModeChange(JSONArray modeChange) {

		ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag, "CALLED publicSafetyModeChangeCB");
		
		String javascript = "javascript:AppSettingsCB.publicSafetyModeChangeCB("+ modeChange + ")";

		// The interface is looked up again here rather than taken from the field set in the
		// constructor.
		JavascriptInterface.getInstance().runJavascript(javascript);
	}

	@Override
	public void onPublicSafetyConfigData(JSONArray configData) {

		ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag, "CALLED publicSafetyConfigData");
		
		String javascript = "javascript:AppSettingsCB.publicSafetyConfigData("+ configData + ")";

		JavascriptInterface.getInstance().runJavascript(javascript);
	}
}
