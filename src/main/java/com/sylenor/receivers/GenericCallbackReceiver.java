/*
 * Maps platform events onto methods of the generic callback listener held by UIController, usually
 * under a different method name, and passes the argument through unchanged. Most handlers send
 * nothing while PoCMacro.derivedCallbacksDisabled is set, send nothing when no listener is
 * registered, and cast the listener to ICCFGenericDerivedCallbackListener. updateLoggerState and
 * onFetchUserCheckUpdate ignore the flag, and onFetchUserCheckUpdate uses the base listener
 * without a cast. The last two handlers only write a log line. getInstance lazily creates the one
 * shared receiver, which captures UIController in its constructor.
 */
package com.sylenor.receivers;

import com.sylenor.apis.ICCFGenericDerivedCallbackListener;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class GenericCallbackReceiver {

	public static GenericCallbackReceiver instance;
	public UIController controller = null;

	public GenericCallbackReceiver() {
		controller = UIController.getInstance();
	}

	/**
	 * The first call constructs the receiver and later calls return it.
	 */
	public static GenericCallbackReceiver getInstance() {
		if (instance == null)
			instance = new GenericCallbackReceiver();
		return instance;
	}

	/**
	 * A refresh reaches the listener as onMapStatsQuery, with no payload.
	 */
	public void onRefreshReceived() {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onMapStatsQuery();
			}
		}
	}

	/**
	 * The four log-file handlers each map one outcome to one listener method: copy success, copy
	 * failure, share success and share failure.
	 */
	public void onCopyLogsSucceeded() {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onCopyLogFilesSuccess();
			}
		}
	}

	public void onCopyLogsFailed() {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onCopyLogFilesFailure();
			}
		}
	}

	public void onShareLogsCreated() {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onShareLogFilesSuccess();
			}
		}
	}

	public void onShareLogsFailed() {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onShareLogFilesFailure();
			}
		}
	}

	/**
	 * The JSON text is not parsed here; it is handed over unchanged as onSetFlipState.
	 */
	public void dispatchJson(String msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onSetFlipState(msg);
			}
		}
	}

	/**
	 * This handler is not gated by PoCMacro.derivedCallbacksDisabled, so logger state updates
	 * still arrive while derived callbacks are off.
	 */
	public void updateLoggerState(JSONArray msg) {
		if (controller.getGenericCallbackListener() != null) {
			((ICCFGenericDerivedCallbackListener) controller
					.getGenericCallbackListener()).onUpdateLoggerState(msg);
		}
	}

	/**
	 * An accessory end-call event becomes onEndCall on the generic listener, not a call on the
	 * call-details listener.
	 */
	public void onAccessoryEndCall() {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onEndCall();
			}
		}
	}

	/**
	 * The timer object is delivered as onGenericConfig.
	 */
	public void relayAutoRecoveryTimer(JSONObject obj) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onGenericConfig(obj);
			}
		}
	}

	/**
	 * The four object handlers go to four different listener methods: notice to
	 * onServerResponseReceived, status to onSetCountryCode, data to onSetUCConfigInfo and update
	 * to onGenericErrorCB.
	 */
	public void onObjectNotice(JSONObject obj) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onServerResponseReceived(obj);
			}
		}
	}

	public void onObjectStatus(JSONObject obj) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onSetCountryCode(obj);
			}
		}
	}

	public void onObjectData(JSONObject obj) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onSetUCConfigInfo(obj);
			}
		}
	}

	public void onObjectUpdate(JSONObject obj) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onGenericErrorCB(obj);
			}
		}
	}

	public void onTimerExpired(JSONObject msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onPlatformExpiry(msg);
			}
		}
	}

	/**
	 * The event string goes to onCallFromNativeDialPad, the same target that
	 * onAccessoryCallRequest uses.
	 */
	public void initiateCall(String event) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onCallFromNativeDialPad(event);
			}
		}
	}

	/**
	 * The array is turned into JSON text before forwarding, so the listener receives a String; for
	 * example, ["a"] arrives as "[\"a\"]".
	 */
	public void onAccessoryCallRequest(JSONArray msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onCallFromNativeDialPad(msg.toString());
			}
		}
	}

	/**
	 * onArrayNotification goes to onSetSpeedDialData and onArrayChange goes to onSdCollection.
	 */
	public void onArrayNotification(JSONArray msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onSetSpeedDialData(msg);
			}
		}

	}

	public void onArrayChange(JSONArray msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onSdCollection(msg);
			}
		}

	}

	public void onStringAlert(String msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onSetKUID(msg);
			}
		}

	}

	/**
	 * The screen-off value is passed as onDeviceLockState, as a string.
	 */
	public void setScreenOffState(String msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onDeviceLockState(msg);
			}
		}
	}

	/**
	 * These two boolean handlers forward to onSwitchNativeAccessibility and onSetTouchDpadSupport.
	 */
	public void setTalkBackEnabled(boolean msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onSwitchNativeAccessibility(msg);
			}
		}

	}

	public void setTouchSupported(boolean msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onSetTouchDpadSupport(msg);
			}
		}

	}

	/**
	 * Both flags are passed in the order received to onApplicationBackgroundStateChange.
	 */
	public void onForegroundStateChanged(boolean msg1, boolean msg2) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onApplicationBackgroundStateChange(msg1, msg2);
			}
		}

	}

	/**
	 * Tells the UI whether it runs in the background and whether the device is locked.
	 */
	public void updateScreenState(boolean inBackground, boolean isDeviceLocked) {
		// The two flags reach notifyUiReady in the same order: inBackground first, then
		// isDeviceLocked.
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).notifyUiReady(inBackground, isDeviceLocked);
			}
		}
	}

	/**
	 * The boolean and the array are forwarded together as onCanDrawOverlays.
	 */
	public void onFlagArray(boolean msg1, JSONArray msg2) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onCanDrawOverlays(msg1, msg2);
			}
		}

	}

	/**
	 * Both objects are passed unchanged, in order, to onHandlePlatformNotification.
	 */
	public void onEvent(JSONObject msg1, JSONObject msg2) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onHandlePlatformNotification(msg1, msg2);
			}
		}

	}

	public void onFetchUserCheckUpdate(JSONObject msg) {
		// Logging happens inside the listener check, so nothing is logged when no listener is
		// registered; this handler also ignores the derived-callback flag.
		if (controller.getGenericCallbackListener() != null) {
			Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
					Logger.tagPltExtlib,
					"RECEIVED onFetchUserCheckUpdateCallBack");
			controller.getGenericCallbackListener().onFetchUserCheckUpdateCallBack(msg);
		}
	}

	/**
	 * The page has no callback that opens the call history, so these two requests from hard keys
	 * are only logged.
	 */
	public void showCallHistory() {
		// Writes only a log line and makes no listener call.
		Logger.logInfo(Logger.UI_TAG, "showCallHistory: no page callback for the history screen");
	}

	public void onHistoryNotification() {
		Logger.logInfo(Logger.UI_TAG, "onHistoryNotification: no page callback for the history screen");
	}
}
