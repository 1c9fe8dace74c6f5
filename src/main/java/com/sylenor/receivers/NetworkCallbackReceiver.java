/*
 * Passes network and transport events to the network listener on the UI controller. Server time
 * sync, network lost and partial service are skipped while PoCMacro.derivedCallbacksDisabled is
 * set. These three reach the listener through a cast to ICCFNetworkDerivedCallbackListener.
 * Network down, transport in progress, transport success and network up ignore that flag. Each of
 * those four logs a signal first and then calls the base listener. Every delivery is skipped while
 * no listener is registered. dispatch only logs.
 */
package com.sylenor.receivers;

import com.sylenor.apis.ICCFNetworkDerivedCallbackListener;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkCallbackReceiver {

	public static NetworkCallbackReceiver instance = null;
	public UIController uiController = null;

	public NetworkCallbackReceiver() {
		uiController = UIController.getInstance();
	}

	public static NetworkCallbackReceiver getInstance() {
		if(instance==null){
			instance = new NetworkCallbackReceiver();
		}
		return instance;
	}

	/**
	 * jsonArgs is passed on unchanged as onNetworkTimeStamp.
	 */
	public void onServerTimeSync(JSONArray jsonArgs) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(uiController.getNetworkCallbackListener()!=null){
			((ICCFNetworkDerivedCallbackListener) uiController.getNetworkCallbackListener()).onNetworkTimeStamp(jsonArgs);
		}
		
	}

	public void onNetworkDown(JSONObject jsonObjTransportFailure) {
		// The signal is logged before the listener check, so it appears even while no listener is
		// registered.
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt, Logger.tagPltExtlib, "RECEIVED onNetworkDownCallback");
		if(uiController.getNetworkCallbackListener()!=null){
			uiController.getNetworkCallbackListener().onNetworkDown(jsonObjTransportFailure);
		}
		
	}

	public void notifyNetworkLost() {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		}else if(uiController.getNetworkCallbackListener()!=null){
			((ICCFNetworkDerivedCallbackListener) uiController.getNetworkCallbackListener()).onCellularNetworkDown();
		}
		
	}

	public void onTransportInProgress(JSONObject object) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt, Logger.tagPltExtlib, "RECEIVED onTransportInProgressCallback");
		 // Looks up the controller at call time instead of using the field captured in the
		 // constructor.
		 if(UIController.getInstance().getNetworkCallbackListener()!=null){
			UIController.getInstance().getNetworkCallbackListener().onTransportInProgress(object);
		}
		
	}

	public void notifyNetworkUp() {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt, Logger.tagPltExtlib, "RECEIVED onNetworkUPCallback");
		if(uiController.getNetworkCallbackListener()!=null){
			// Network up reaches the listener as onRemoveNetworkDialog and carries no data.
			uiController.getNetworkCallbackListener().onRemoveNetworkDialog();
		}
		
	}

	public void onTransportSuccess(JSONObject jsonObjTransportSuccess) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt, Logger.tagPltExtlib, "RECEIVED onTransportSuccessCallback");
		if(uiController.getNetworkCallbackListener()!=null){
		uiController.getNetworkCallbackListener().onTransportSuccess(jsonObjTransportSuccess);
		}
		
	}

	/**
	 * Receives the SGW heartbeat timer picked for the current bearer, as [{"value": seconds}].
	 * The page has no callback for it, so the value is only logged.
	 */
	public void dispatch(JSONArray timerInfo) {
		// timerInfo is joined into the message with string concatenation, so a null argument logs
		// as "null" and does not throw.
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt, Logger.tagPltExtlib, "RECEIVED onSGWHATimerChanged " + timerInfo);
	}

	public void onPartialService() {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(uiController.getNetworkCallbackListener()!=null){
			((ICCFNetworkDerivedCallbackListener) uiController.getNetworkCallbackListener()).onTransportPartialService();
		}
		
	}

}
