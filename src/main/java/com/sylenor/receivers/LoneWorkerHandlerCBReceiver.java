/*
 * Passes lone-worker status and public-safety mode events to the lone-worker listener on the UI
 * controller. Both methods are skipped while PoCMacro.derivedCallbacksDisabled is set or no
 * listener is registered. Each casts the listener to the derived interface before the call.
 */
package com.sylenor.receivers;

import com.sylenor.apis.ICCFLoneWorkerDerivedCallbackListener;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;

import org.json.JSONArray;

public class LoneWorkerHandlerCBReceiver {
	public static LoneWorkerHandlerCBReceiver instance = null;
	public String tag = "LoneWorkerHandlerCBReceiver";
	public UIController uiController = null;

	/**
	 * Binds the controller once. If the controller returned by getInstance changes later, this
	 * instance does not see it.
	 */
	public LoneWorkerHandlerCBReceiver() {
		uiController = UIController.getInstance();
	}

	public static LoneWorkerHandlerCBReceiver getInstance() {
		if(instance==null){
			instance = new LoneWorkerHandlerCBReceiver();
		}
		return instance;
	}
	public void notifyStatusArray(JSONArray arrLWStatus) {
		if(PoCMacro.derivedCallbacksDisabled){
			return ;
		}else if(uiController.getLoneWorkerCallbackListener()!=null){
			((ICCFLoneWorkerDerivedCallbackListener) uiController.getLoneWorkerCallbackListener()).onPublicSafetyConfigData(arrLWStatus);
		}
		
	}
	public void onPublicSafetyModeChanged(JSONArray arrLWAlarm) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(uiController.getLoneWorkerCallbackListener()!=null){
			((ICCFLoneWorkerDerivedCallbackListener) uiController.getLoneWorkerCallbackListener()).onPublicSafetyModeChange(arrLWAlarm);
		}
		
	}
	
}
