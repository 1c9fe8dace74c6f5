/*
 * Relays call events from the calling layer to whichever call-details listener the UIController
 * singleton holds at the moment of each event, and does nothing when that listener is null. Most
 * handlers log through Logger.logAlaSignalIfEnabled and then call the base listener method.
 * releaseFloor, endCall, onCallSetupUpdate, acquireFloor and onCallNotification do not log; they
 * are also dropped while PoCMacro.derivedCallbacksDisabled is set, and they cast the listener to
 * ICCFCallDetailsDerivedCallbackListener. One shared receiver comes from getInstance. acquireFloor
 * is the only handler that does its own work: it checks overlay permission, may start a call
 * service, and resets the lone-worker and person-down counters.
 */
package com.sylenor.receivers;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.sylenor.apis.ICCFCallDetailsDerivedCallbackListener;
import com.sylenor.enums.EnumAmbCallReleaseReason;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumErrorType;
import com.kn.jni.KN_AMB_CALL_RELEASE_REASON;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.api.EnumCallDirection;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallDetailsCBReceiver {

	/**
	 * Used only as the log tag in acquireFloor's ClassNotFoundException branch.
	 */
	public String tag = "CallDetailsCBReceiver";
	/**
	 * Filled lazily by getInstance; once set it is returned on every later call.
	 */
	public static CallDetailsCBReceiver instance;
	/**
	 * Captured once in the constructor, so every handler reads listeners through the UIController
	 * returned at that time.
	 */
	public UIController controller = null;

	public CallDetailsCBReceiver() {
		controller = UIController.getInstance();
	}

	/**
	 * The first call constructs the receiver and with it captures the UIController; later calls
	 * return that same object.
	 */
	public static CallDetailsCBReceiver getInstance() {
		if (instance == null)
			instance = new CallDetailsCBReceiver();
		return instance;
	}

	/**
	 * Passes the key-release payload through unchanged as onPttKeyReleased. The registered
	 * listener must implement the derived interface, or the cast throws ClassCastException.
	 */
	public void releaseFloor(final JSONArray array) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getCallDetailsListener() != null) {
				((ICCFCallDetailsDerivedCallbackListener) controller
						.getCallDetailsListener()).onPttKeyReleased(array);
			}
		}
	}

	/**
	 * Sends onEndKey with no payload, under the same flag and listener checks as releaseFloor.
	 */
	public void endCall() {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getCallDetailsListener() != null) {
				((ICCFCallDetailsDerivedCallbackListener) controller
						.getCallDetailsListener()).onEndKey();
			}
		}
	}

	/**
	 * The JSON result goes to the listener as is; this handler does not check
	 * PoCMacro.derivedCallbacksDisabled.
	 */
	public void onSetTUStateSuccess(JSONObject arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED onSetTUStateSuccessCallBack");
		if (controller.getCallDetailsListener() != null) {
			controller.getCallDetailsListener().onSetTUStateSuccess(arg0);
		}
	}

	public void onSetTUStateFailure(JSONObject arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED onSetTUStateFailureCallBack");
		if (controller.getCallDetailsListener() != null) {
			controller.getCallDetailsListener().onSetTUStateFailure(arg0);
		}
	}

	/**
	 * The int result is forwarded unchanged to onFetchUserCheckSuccessCallback.
	 */
	public void onFetchUserCheckSuccess(int arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib,
				"RECEIVED onFetchUserCheckSuccessCallback");
		if (controller.getCallDetailsListener() != null) {
			controller.getCallDetailsListener().onFetchUserCheckSuccessCallback(arg0);
		}
	}

	/**
	 * Despite the handler's name, the message is delivered as onReconnectingParticipant.
	 */
	public void onCallSetupUpdate(JSONObject msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getCallDetailsListener() != null) {
				((ICCFCallDetailsDerivedCallbackListener) controller
						.getCallDetailsListener()).onReconnectingParticipant(msg);
			}
		}
	}

	public void onFetchUserCheckFailure(int arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib,
				"RECEIVED onFetchUserCheckFailureCallback");
		if (controller.getCallDetailsListener() != null) {
			controller.getCallDetailsListener().onFetchUserCheckFailure(arg0);
		}
	}

	public void onAmbientCallDisconnectInfo(int arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib,
				"RECEIVED onAmbientCallDisconnectInfoCallBack");
		// Starts as INVALID so that any code not matched below still produces a value. For
		// example, an arg0 equal to the swigValue of KN_AMB_CALL_REL_REASON_ADMINISTRATOR_ACTION
		// becomes ENUM_AMB_CALL_REL_REASON_ADMINISTRATOR_ACTION, and any other integer stays
		// INVALID.
		EnumAmbCallReleaseReason myCreason = EnumAmbCallReleaseReason.ENUM_AMB_CALL_RELEASE_REASON_INVALID;
		// swigValue() is a method call and not a compile-time constant, so the native codes cannot
		// be switch case labels; they are compared one by one in this if/else chain.
		if (arg0 == KN_AMB_CALL_RELEASE_REASON.KN_AMB_CALL_REL_REASON_PRIVATE_CALL_EXPIRY
				.swigValue()) {
			myCreason = EnumAmbCallReleaseReason.ENUM_AMB_CALL_REL_REASON_PRIVATE_CALL_EXPIRY;
		} else if (arg0 == KN_AMB_CALL_RELEASE_REASON.KN_AMB_CALL_REL_REASON_ADMINISTRATOR_ACTION
				.swigValue()) {
			myCreason = EnumAmbCallReleaseReason.ENUM_AMB_CALL_REL_REASON_ADMINISTRATOR_ACTION;
		} else if (arg0 == KN_AMB_CALL_RELEASE_REASON.KN_AMB_CALL_REL_REASON_CALL_REQUEST_FOR_TARGET_USER
				.swigValue()) {
			myCreason = EnumAmbCallReleaseReason.ENUM_AMB_CALL_REL_REASON_CALL_REQUEST_FOR_TARGET_USER;
		} else if (arg0 == KN_AMB_CALL_RELEASE_REASON.KN_AMB_CALL_REL_REASON_CALL_REQUEST_INITIATED_BY_TARGET_USER
				.swigValue()) {
			myCreason = EnumAmbCallReleaseReason.ENUM_AMB_CALL_REL_REASON_CALL_REQUEST_INITIATED_BY_TARGET_USER;
		}
		// The mapping runs even when no listener is registered; in that case its result is
		// discarded.
		if (controller.getCallDetailsListener() != null) {
			controller.getCallDetailsListener().onAmbientCallDisconnectInfo(myCreason);
		}
	}

	public void onCallConnected(JSONObject arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED onCallConnected");
		if (controller.getCallDetailsListener() != null) {
			controller.getCallDetailsListener().onCallConnected(arg0);
		}
	}

	public void onTalkerChanged(JSONObject arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED onTalkerChangedCallBack");
		if (controller.getCallDetailsListener() != null) {
			controller.getCallDetailsListener().onTalkerChangedCallBack(arg0);
		}
	}

	/**
	 * The error type arrives already converted and is passed on without change.
	 */
	public void onEndCallCompleted(EnumErrorType arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED onEndCallCompletedCallback");
		if (controller.getCallDetailsListener() != null) {
			controller.getCallDetailsListener().onEndCallCompletedCallback(arg0);
		}

	}

	/**
	 * Incoming-call details arrive as a JSONArray, unlike the JSONObject taken by most other call
	 * events.
	 */
	public void onCallIncoming(JSONArray arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED callIncoming");
		if (controller.getCallDetailsListener() != null) {
			controller.getCallDetailsListener().onCallIncoming(arg0);
		}
	}

	public void onCallDisconnected(JSONObject arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED onCallDisconnected");
		if (controller.getCallDetailsListener() != null) {
			controller.getCallDetailsListener().onCallDisconnected(arg0);
		}
	}

	public void onCallRinging(JSONObject arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED callRinging");
		if (controller.getCallDetailsListener() != null) {
			controller.getCallDetailsListener().onCallRinging(arg0);
		}
	}

	/**
	 * The overlay check and the listener notification happen only when a listener is registered.
	 * The inactivity resets further down need only the derived-callback flag to be clear.
	 */
	public void acquireFloor(final JSONArray arr) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getCallDetailsListener() != null) {
				try {
					// Re-checked on every PTT press, and the result is published in
					// PoCMacro.overlayPermissionDenied.
					boolean hasPermission = Settings.canDrawOverlays(DroidApiManager.getAppContext());
					PoCMacro.overlayPermissionDenied = !hasPermission;
					// without overlay permission the call UI is started through PttCallService
					if (!hasPermission) {
						// A service is started only when overlay permission is missing and UI
						// initialisation has not finished; in every other case only the listener
						// is notified.
						if (!UIEventStateMachine.getInstance().isUiInitDone()) {
							// The shared UIController.callDetails object is reset to an invalid
							// call type and first-launch direction before it is placed in the
							// intent, so the service sees that state rather than the last call's
							// values.
							UIController.callDetails
									.setCallType(EnumCallType.ENUM_INVALID_CALL_TYPE);
							UIController.callDetails
									.setCallDirection(EnumCallDirection.ENUM_FIRST_LAUNCH);

							Context context = APIAgent.getOrCreateInstance()
									.getContext2();
							String appPath = context.getPackageName();
							// The service class is found at run time from the running package name
							// plus ".PttCallService". If no such class exists, the exception is
							// caught below and the PTT press is still passed to the listener.
							Class cls = Class.forName(appPath
									+ ".PttCallService");
							Intent intent = new Intent(context, cls);
							intent.putExtra("flag_activity", 0);
							// For this putExtra overload to compile, callDetails must be
							// Serializable or Parcelable.
							intent.putExtra("callData",
									UIController.callDetails);
							context.startService(intent);
							// The background app type is set only after startService has been
							// requested.
							DroidApiManager.getInstance()
									.setBgAppType(3L);
						}
					}
				} catch (ClassNotFoundException e) {
					// The exception is logged and the method continues, so a missing service class
					// does not block onPttKeyPressed.
					Logger.logInfo(tag, "onPttKeyPressedCB :: ClassNotFoundException...");
					e.printStackTrace();
				}
				// The listener is called on the current activity's UI thread.
				// Activity.runOnUiThread runs at once when already on that thread and queues
				// otherwise. The listener is looked up again inside run(), not at the time of
				// posting.
				APIAgent.getOrCreateInstance().getCurrentActivity().runOnUiThread (new Runnable()
				{
					@Override
					public void run()
					{
						((ICCFCallDetailsDerivedCallbackListener) controller
								.getCallDetailsListener()).onPttKeyPressed(arr);
					}
				});
			}
			// Both feature bits and the matching setting must be on before a PTT press counts as
			// activity that resets the lone-worker inactivity count.
			if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER) &&
					SettingsMgr.getInstance().isLoanWorkerMode()) {
				LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().resetInActivityCount();
			}

			// Person-down detection is reset only when both its feature bit and its mode setting
			// are enabled.
			if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)
					&& SettingsMgr.getInstance().getPersonDownMode()) {
				PersonDownDetectionService pdService = GlobalSettingsAgent.getInstance().getPersonDownDetectionService();
				// The detection service may not exist yet; in that case there is no count to reset
				// and the step is skipped.
				if (pdService != null) {
					pdService.resetNoMotionCount();
				}
			}
		}
	}

	public void onAnswerCall(JSONObject msg) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED onAnswerCallCB");
		if (controller.getCallDetailsListener() != null) {
			controller.getCallDetailsListener().onAnswerCall(msg);
		}
	}

	public void onCallInfoChange(JSONObject arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED onCallInfoChangeCallBack");
		if (controller.getCallDetailsListener() != null) {
			controller.getCallDetailsListener().onCallInfoChange(arg0);
		}
	}

	/**
	 * The notification is handed to onUpdateCallInfoForLED, and only while derived callbacks are
	 * enabled.
	 */
	public void onCallNotification(JSONObject msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getCallDetailsListener() != null) {
				((ICCFCallDetailsDerivedCallbackListener) controller
						.getCallDetailsListener()).onUpdateCallInfoForLED(msg);
			}
		}
	}

	/**
	 * The failure payload is forwarded without change; this handler is not gated by
	 * PoCMacro.derivedCallbacksDisabled.
	 */
	public void onDiscreteListeningFailure(JSONObject arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib,
				"RECEIVED onDiscreteListeningFailureCallBack");
		if (controller.getCallDetailsListener() != null) {
			controller.getCallDetailsListener().onDiscreteListeningFailureCallBack(arg0);
		}
	}

	public void onDiscreteListeningSuccess(JSONObject arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib,
				"RECEIVED onDiscreteListeningSuccessCallBack");
		if (controller.getCallDetailsListener() != null) {
			controller.getCallDetailsListener().onDiscreteListeningSuccessCallBack(arg0);
		}
	}

	/**
	 * Reconnection start and completion (in the next handler) reach the listener as two separate
	 * calls, so the listener must handle them as a pair.
	 */
	public void onReconnectingCall(JSONObject arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED onReconnectingCallCallBack");
		if (controller.getCallDetailsListener() != null) {
			controller.getCallDetailsListener().onReconnectingCall(arg0);
		}
	}

	public void onReconnectingComplete(JSONObject arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib,
				"RECEIVED onReconnectingCompleteCallBack");
		if (controller.getCallDetailsListener() != null) {
			controller.getCallDetailsListener().onReconnectingCompleteCallBack(arg0);
		}
	}

	/**
	 * The success payload is delivered as onMakeCallSuccess.
	 */
	public void onCallSuccess(JSONObject arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED onCallSuccess");
		if (controller.getCallDetailsListener() != null) {
			controller.getCallDetailsListener().onMakeCallSuccess(arg0);
		}
	}

	/**
	 * Floor-status updates bypass the derived-callback flag, unlike acquireFloor and releaseFloor,
	 * which are gated by it.
	 */
	public void onUpdateFloorStatus(JSONObject arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED onUpdateFloorStatus");
		if (controller.getCallDetailsListener() != null) {
			controller.getCallDetailsListener().onUpdateFloorStatus(arg0);
		}
	}

}
