/*
 * Passes PTX events to the PTX listener registered on the UI controller, cast to
 * ICCFPTXDerivedCallbackListener. These events include database changes, notification clicks,
 * connection resets, toasts, audio recording and playback results, compressed video results and
 * NTP date headers. Each method forwards its argument unchanged. handleNotifyClickData does more
 * work: it sets the global overlay-permission flag, may raise an app notification, and parses the
 * click payload as JSON before delivery.
 */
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no controller field, so every method fetches UIController.getInstance() at call time. Every
 * callback is dropped when derived callbacks are disabled.
 */
public class PTXCallbacksReceiver {

	/**
	 * Built on the first getInstance call. The class has no instance fields, so one object is
	 * enough for every caller.
	 */
	public static PTXCallbacksReceiver instance = null;
	public static PTXCallbacksReceiver getInstance() {
		if(instance==null){
			instance = new PTXCallbacksReceiver();
		}
		return instance;
	}
	/**
	 * The string goes to onDbChanged as is. No empty or null check is made here.
	 */
	public void notifyDbUpdate(String arg1) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onDbChanged(arg1);
		}
		
	}
	/**
	 * The overlay permission is read again on each click. If the user grants or revokes it between
	 * clicks, the outcome changes.
	 */
	public void handleNotifyClickData(String jsonOverlay) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			// Without the overlay permission, notify the user instead of drawing over other apps
			PoCMacro.overlayPermissionDenied = !Settings.canDrawOverlays(DroidApiManager.getAppContext());
			// canDrawOverlays is called a second time here only for the log. Later decisions use
			// the flag set above.
			ccfLogger.logDebug("PTXCB", "--------canDrawOverlays  UI Thread----"+Settings.canDrawOverlays(DroidApiManager.getAppContext()));
			ccfLogger.logDebug("PTXCB", "--------PoCMacro.anndroidQ UI Thread ----" + PoCMacro.overlayPermissionDenied);
			// The permission notification is raised only when overlays are blocked and isUiInitDone
			// is false. Otherwise only the listener handles the overlay.
			if(PoCMacro.overlayPermissionDenied && !CCFGlobalSettingsAPIDelegator.getInstance().isUiInitDone()) {
				// Background call mode is read from SettingsMgr at this moment and passed to
				// showPtxMsgNotification.
				boolean isBCM = SettingsMgr.getInstance().isBackgroundCallMode();
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showPtxMsgNotification(DroidApiManager.getAppContext(), isBCM);
			}
			// The listener is called whether or not the permission notification was shown. If the
			// payload is not valid JSON, only the exception message is logged and the listener
			// gets nothing.
			try {
				((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).notifyNotificationClick(new JSONObject(jsonOverlay));
			} catch (JSONException e) {
				ccfLogger.logDebug("PTXCB", "notification click data is not JSON: " + e.getMessage());
			}
		}
		
	}
	public void onCblReset(JSONObject jsonListener) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onResetSgwConnection(jsonListener);
		}
		
	}
	/**
	 * The int is passed through unchanged. Its meaning is decided by the listener.
	 */
	public void showToast(int arg1) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		}else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onShowToast(arg1);
		}
		
	}
	public void notifyPlaybackStopped() {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onStopPlayingAudioSuccess();
		}
		
	}
	/**
	 * Carries no data. It only asks the listener to refresh its state.
	 */
	public void refresh() {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).refreshState();
		}
		
	}
	public void onAttachmentError(JSONArray listDisplay) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onGetCompressedVideoFailure(listDisplay);
		}
		
	}
	public void onAttachmentReady(JSONArray jsonListerner) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onGetCompressedVideo(jsonListerner);
		}
		
	}
	public void onAudioRecorded(JSONArray jsonArgs) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onStopRecordingAudioSuccess(jsonArgs);
		}
		
	}
	public void reportFallbackError(int status) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onRecordVoiceMsgFallbackFailure(status);
		}
		
	}
	/**
	 * A failure to start recording arrives here. Stop-recording failures go through
	 * reportStopRecordError, and fallback failures through reportFallbackError. Each reaches its
	 * own listener method, with the code passed on unvalidated.
	 */
	public void reportRecordError(int state) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onStartRecordingAudioFailure(state);
		}
		
	}
	public void reportStopRecordError(int arg1) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onStopRecordingAudioFailure(arg1);
		}
		
	}

	/**
	 * Carries the server "Date" header (or null) for the page's NTP difference.
	 */
	public void onNtpDiffResult(JSONArray dateHeader) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return ;
		} else if(UIController.getInstance().getPTXCallbackListener()!=null){
			((ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onNtpDiffResult(dateHeader);
		}
	}
}
