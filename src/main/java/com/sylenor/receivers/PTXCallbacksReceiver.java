package com.sylenor.receivers;

import android.provider.Settings;

import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.ICCFPTXDerivedCallbackListener;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.SettingsMgr;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no controller field, so every method fetches UIController.getInstance() at call time. Every
 * callback except notifyPtxMessage is dropped when derived callbacks are disabled.
 */
public class PTXCallbacksReceiver {

	public static PTXCallbacksReceiver instance = null;
	public static PTXCallbacksReceiver getInstance() {
		if(instance==null){
			instance = new PTXCallbacksReceiver();
		}
		return instance;
	}
	/**
	 * The registered PTX listener must implement ICCFPTXDerivedCallbackListener, because every
	 * method here casts it before forwarding.
	 */
	public void notifyPtxReady() {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onPtxReady();
		}
		
	}
	public void notifyPtxIntStatus(int status) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onPtxIntStatus(status);
		}
		
	}
	public void notifyPtxString(String arg1) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onPtxString(arg1);
		}
		
	}
	public void notifyPtxArray(JSONArray listDisplay) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onPtxArray(listDisplay);
		}
		
	}
	/**
	 * Refreshes the shared cannotDrawOverlays flag on every overlay event. The overlay object is
	 * then forwarded to the listener whether or not the permission is granted.
	 */
	public void notifyPtxOverlayObject(JSONObject jsonOverlay) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			// Without the overlay permission, notify the user instead of drawing over other apps
			PoCMacro.overlayPermissionDenied = !Settings.canDrawOverlays(DroidApiManager.getAppContext());
			// These logs query the permission again rather than reusing the flag just set.
			ccfLogger.logDebug("PTXCB", "--------canDrawOverlays  UI Thread----"+Settings.canDrawOverlays(DroidApiManager.getAppContext()));
			ccfLogger.logDebug("PTXCB", "--------PoCMacro.anndroidQ UI Thread ----" + PoCMacro.overlayPermissionDenied);
			// The permission notification is raised only when overlays are blocked and isUiStateJ
			// is false. Otherwise only the listener handles the overlay.
			if(PoCMacro.overlayPermissionDenied && !CCFGlobalSettingsAPIDelegator.getInstance().isUiStateJ()) {
				// The background call mode setting is read at notification time and passed along
				// with the app context.
				boolean isBCM = SettingsMgr.getInstance().isBackgroundCallMode();
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().notifyOverlayPermission(DroidApiManager.getAppContext(), isBCM);
			}
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onPtxOverlayObject(jsonOverlay);
		}
		
	}
	public void notifyPtxIntState(int state) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onPtxIntState(state);
		}
		
	}
	/**
	 * Not gated by derivedCallbacksDisabled, so messages still reach the listener while the other
	 * PTX callbacks are suppressed.
	 */
	public void notifyPtxMessage(String message) {
		if (UIController.getInstance().getPTXCallbackListener() != null) {
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onPtxMessage(message);
		} 
	}
	
	public void notifyPtxUpdateArray(JSONArray jsonListerner) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onPtxUpdateArray(jsonListerner);
		}
		
	}
	public void notifyPtxConfig(JSONObject jsonListener) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onPtxConfig(jsonListener);
		}
		
	}
	public void notifyPtxFinished() {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onPtxFinished();
		}
		
	}
	public void notifyPtxCounter(int arg1) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onPtxCounter(arg1);
		}
		
	}
	
	public void notifyPtxBatch(JSONArray jsonArgs) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onPtxBatch(jsonArgs);
		}
		
	}
	
	public void notifyPtxPayload(JSONObject jsonMIInfo) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onPtxPayload(jsonMIInfo);
		}
		
	}
	public void notifyPtxLevel(int level) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onPtxLevel(level);
		}
		
	}
	public void notifyPtxCode(int arg1) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		}else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onPtxCode(arg1);
		}
		
	}

}
