/*
 * Routes call requests that arrive as JSON or plain values to the call handler, the UI controller,
 * the audio controllers and the app lifecycle helpers. Outgoing calls are wrapped as an object
 * with "action" and "data" keys and handed to CallManagerUtil.makeCallToCde, with action 1
 * private, 2 group, 3 ad hoc, 4 broadcast and 5 supplementary service. Several methods read and
 * write static flags in GlobalSettingsAgent. One of them is IS_CALL_END_DECLARE_EMRG, which
 * answerCall can set and resetCallInstance clears when it performs its reset, so these methods act
 * on one shared state. Several screen methods follow one rule: keep the screen on when the app is
 * ready or the device is unlocked, and otherwise ask the activity observer, if one is registered,
 * to bring the app forward.
 */
package com.sylenor.apis;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumPTTCallType;
import com.fenmezo.AppInitMgr;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.VolumeController;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.fenmezo.platform.EnumWiredHeadsetState;
import com.fenmezo.ui.controller.CallDetails;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.interfaces.IPocAlertReceiver;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.CallManagerUtil;
import com.fenmezo.ui.util.CellularCallUtil;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton reached through FenmezoAPIImplsHelper.getInstance(). The constructor is
 * private, so the UIController captured here is the one used for the object's whole lifetime.
 */
public class CallAPIImpls {
	/**
	 * Log tag passed to the Logger calls in this class; resetCallInstance also uses Logger's own
	 * tags for its signal log.
	 */
	public String TAG = "com.sylenor.apis.CallAPIImpls";
	/**
	 * Captured once in the private constructor; the register and forwarding methods below all
	 * delegate to this one controller.
	 */
	public UIController uiController = null;
	private CallAPIImpls() {
		uiController = UIController.getInstance();
	}

	public void registerAudioCallback(IAudioCallBackListener audioCallback) {
		uiController.setAudioCallback(audioCallback);
	}

	public void registerCallDetailsListener(ICallsDetailsObserver.ICCFCallDetailsCallbackListener listener) {
		uiController.setCallDetailsListener(listener);
	}

	/**
	 * Only the first element of the array is read. callId and isCallAccepted are required: an
	 * empty array or a missing key throws JSONException, which is printed, and the call is not
	 * answered.
	 */
	public void answerCall(
			JSONArray callManagerJSON) {
		try {
			/*
			 * [{"callId":"123456","isCallAccepted":true}]
			 */
			JSONObject callManagerInfo = callManagerJSON.getJSONObject(0);

			long callId = callManagerInfo.getLong("callId");
			boolean isCallAccepted = callManagerInfo.getBoolean("isCallAccepted");
			// The emergency flag is optional and guarded separately, so a malformed
			// isEndCallForEmrg only logs and never blocks the answer. A false value does not clear
			// an earlier true; the flag stays set until resetCallInstance resets it.
			try {
				if(callManagerInfo.has("isEndCallForEmrg")) {
					if (callManagerInfo.getBoolean("isEndCallForEmrg")) {
						GlobalSettingsAgent.IS_CALL_END_DECLARE_EMRG = true;
					}
				}
			} catch (Exception e) {
				Logger.logIfTraceEnabled(TAG,
						"Exception in  answerCall");
			}
			CallHandler.getInstance().answerCall(callId, isCallAccepted);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Passes the object unchanged to the floor-acquire handler and returns its error code.
	 */
	@SuppressWarnings("static-access")
	public EnumErrorType handleCallRequest(JSONObject jsonObject) {
		return CallHandler.getInstance().handleAcquireFloor(jsonObject);
	}
	
	/**
	 * Forwards to CallHandler.handleEndCall and returns whatever error code it reports.
	 */
	public EnumErrorType processCallRequest(JSONObject jsonObject) {
		return CallHandler.getInstance().handleEndCall(jsonObject);
	}

	/**
	 * Takes a single object with a long callId; if the key is absent, getLong throws and
	 * everything after it, including the screen handling, is skipped once the trace is printed.
	 */
	public void endCall(
			JSONObject jsonObject) {
		/*
		 * [{"callId":"123456"}]
		 */
		try {
			long callId = jsonObject.getLong("callId");
			CallHandler.getInstance().endCall(callId);
			// After ending the call, if the app is ready or the device unlocked, only keep the
			// screen on. Otherwise bring the app forward with argument 1, except when stealth mode
			// and background call mode are both on.
			if (DroidApiManager.getInstance().isAppReady() || !KeyGaurdManager.getInstance().isDeviceLocked()) {
				try {
					AppInitMgr.getInstance().keepScreenOn();
				} catch (Exception ex) {
					Logger.logInfo(
							TAG,
							"---" + ex.getMessage());
				}
			} else {
				if(!PoCMacro.stealthMode) {
					if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver()!=null)
						LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
								.getActivityObserver().bringAppToForeground(1);
				}else {
					if (SettingsMgr.getInstance().isBackgroundCallMode()) {
						Logger.logInfo(
								TAG,
								"Not launching app on lock screen as Stealth mode is on and BG mode is on");
					} else if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
							.getActivityObserver() != null)
						LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver()
								.bringAppToForeground(1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing unless the slider is supported, and on model R5 nothing while the app is in the
	 * background. Otherwise handleSliderVolume runs only when the requested level differs from the
	 * level AudioChannelModeController reports: 5 against a saved 5 is ignored, 6 against 5 is
	 * applied.
	 */
	public void handleVolumeChange(int volumeLevel) {
		if(!PoCMacro.volumeSliderSupported)
			return;
		Logger.logInfo(TAG, "CALL_VOLUME_CHANGE=  volume=> "
				+ volumeLevel);
		if(!APIAgent.getOrCreateInstance().isPocAppOnForeground() && DeviceSpecificConfiguration.getDeviceModel().equals("R5")){
			Logger.logInfo(TAG, "CALL_VOLUME_CHANGE=  Handsfree device and app is in BG ");
			return;
		}
		// Set before the comparison, so the flag is raised even when the level turns out to be
		// unchanged.
		GlobalSettingsAgent.IS_VOLUME_CHANGED_FROM_UI = true;
		AudioManager audioManager = (AudioManager) DroidApiManager
				.getInstance().getAppContext()
				.getSystemService(Context.AUDIO_SERVICE);
		
		int savedVolumeLevel = AudioChannelModeController
				.getInstance()
				.getAppSliderVolumeLevel(
						audioManager);
		if (volumeLevel != savedVolumeLevel) {
			Logger.logInfo(TAG, "Enter handleSliderVolume...");
			VolumeController.getInstance(
							DroidApiManager.getInstance()
									.getAppContext())
					.handleSliderVolume(
							volumeLevel);
		} else {
			Logger.logInfo(TAG, "Do not Enter handleSliderVolume...");
		}
	}
	
	/**
	 * Forwards to the floor-release handler and returns its error code.
	 */
	@SuppressWarnings("static-access")
	public EnumErrorType handleCallAction(JSONObject jsonObject) {
		return CallHandler.getInstance().handleReleaseFloor(jsonObject);
	}
	
	/**
	 * callId is read as a long and dtmf as a string; either key missing throws, and the exception
	 * is only printed, so no tone is sent.
	 */
	public void sendDtmf(JSONObject jsonObject) {
		
		/*
		 * ["callId":123456,"dtmf":"1"]
		 */
		try {
			long callID = jsonObject.getLong("callId");
			String dtmf = jsonObject.getString("dtmf");	
			CallHandler.getInstance().sendInCallDtmf(callID, dtmf);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void registerAlertReceiver(IPocAlertReceiver callBack) {
		uiController.setPocAlertReceiver(callBack);
	}
	
	/**
	 * Same screen rule as endCall but brings the app forward with argument 0 and without the
	 * stealth or background-mode checks.
	 */
	public void launchCallReadyScreen() {
		if (DroidApiManager.getInstance().isAppReady() || !KeyGaurdManager.getInstance().isDeviceLocked()) {
			try {
				AppInitMgr.getInstance().keepScreenOn();
			} catch (Exception ex) {
				Logger.logInfo(
						TAG,
						"---" + ex.getMessage());
			}
		} else {
			Logger.logInfo(TAG,
					"CALL_READY_SCREEN_LAUNCH plugin");
			if( LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver()!=null)
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(0);
		}
	}
	
	/**
	 * Stores the value as the lock-screen setting.
	 */
	public void setSettingFlag(boolean val) {
		SettingsMgr.getInstance().setLockScreenEnabled(val);
	}

	/**
	 * Passes the object to the UI controller as discrete-listening data.
	 */
	public void forwardCallData(JSONObject jsonObject) {
		uiController.setDiscreteListening(jsonObject);
	}

	public void updateCallUi() {
		uiController.restoreCallUiState();
	}

	/**
	 * Events are dropped silently when call events are disabled or no listener is registered.
	 */
	public void dispatchCallUpdate(JSONObject jsonObject) {
		if (!PoCMacro.DISABLE_CALL_EVENTS && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallEventListener() != null) {
			LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallEventListener().onCallEvent(jsonObject);
		}
	}

	/**
	 * Same gating as dispatchCallUpdate, but exceptions from the listener are caught and printed.
	 */
	public void dispatchCallStatus(JSONObject jsonObject) {
		try {
			if (!PoCMacro.DISABLE_CALL_EVENTS && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallEventListener() != null) {
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallEventListener().onCallStatusChanged(jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void toggleSpeaker(JSONArray input) {
		try {
			// Only input[0] is read, as a boolean. Because && binds tighter than ||, the test
			// below means: speaker not always switchable AND either no headset of either kind is
			// connected, or Bluetooth is connected with the speaker setting off. Example: wired
			// connected and Bluetooth not, so both inner parts are false, and the route is set
			// directly.
			Logger.logInfo(TAG, "TOGGLE_SPEAKER STATE" + input.getBoolean(0));
			// Without a usable headset route the UI controller handles the speaker toggle itself
			if (!DeviceSpecificConfiguration.isSpeakerAlwaysSwitchable()
					&& (DroidApiManager.getInstance().getWiredHeadsetState() != EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED
							&& DroidApiManager.getInstance().getBluetoothHeadsetState() != EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED
							|| DroidApiManager.getInstance().getBluetoothHeadsetState() == EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED
									&& !SettingsMgr.getInstance().isSpeakerEnabled())) {
				uiController.toggleSpeaker();
				return;
			}
			// On the direct path the requested state goes to the platform, and the volume slider
			// is refreshed 100 ms later on the main thread unless the slider is unsupported or a
			// GSM call is in progress.
			DroidApiManager.getInstance().setSpeakerOn(input.getBoolean(0));
			if (PoCMacro.volumeSliderSupported && !POCMisc.getInstance().isDeviceOnGsmCall()) {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						VolumeController.getInstance(DroidApiManager.getAppContext()).updateVolumeAndSlider();
					}
				}, 100L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Brings the app forward only when the device is unlocked, the app is in the background and
	 * background call mode is off. Separately, on tablets with orientation changes allowed and the
	 * app ready, it locks the system orientation.
	 */
	public void moveToCallScreen() {
		if (!KeyGaurdManager.getInstance().isDeviceLocked() &&  GlobalSettingsAgent.IS_APP_IN_BACKGROUND) {
			{
				if(!SettingsMgr.getInstance().isBackgroundCallMode()) {
					Logger.logInfo(
							TAG,
							"-----MOVING_TO_CALL_SCREEN plugin--FLAG_ACTIVITY_WAKE_UP_WITH_SCREEN_ON ");

					if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null)
						LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
								.getActivityObserver().bringAppToForeground(0);
				}
			}
		}
		if (DeviceSpecificConfiguration.isTabletForContext(DroidApiManager.getAppContext())) {
			try {
				if (!DeviceSpecificConfiguration.isOrientationChangeDisabled()) {
					if (DroidApiManager.getInstance().isAppReady()) {
						AppInitMgr.getInstance().lockSystemOrientation();
					}
				}
			} catch (Exception ex) {
				Logger.logInfo(
						TAG,
						"---" + ex.getMessage());
			}
		}
	}
	
	/**
	 * Returns the static call details field of UIController itself, the same reference every
	 * caller shares.
	 */
	public CallDetails getCallDetails() {
		return UIController.callDetails;
	}
	
	/**
	 * The call type comes from the active supplementary-call info, or from the pending info when
	 * no active info exists, taking suppServCallType from its first element. It stays -1 when
	 * neither is set or reading fails.
	 */
	public void resetCallInstance() {
		Logger.logInfo(TAG,
				"Called resetCallInstance");
		int activeCallType = -1;
		try {
			if (GlobalSettingsAgent.ACTIVE_SUPPL_CALL_INFO != null) {
				activeCallType = GlobalSettingsAgent.ACTIVE_SUPPL_CALL_INFO.getJSONObject(0)
						.getInt("suppServCallType");
			} else if (GlobalSettingsAgent.PENDING_SUPPL_CALL_INFO != null) {
				activeCallType = GlobalSettingsAgent.PENDING_SUPPL_CALL_INFO.getJSONObject(0)
						.getInt("suppServCallType");
			}
		} catch (Exception e) {
			Logger.logInfo(
					TAG,
					"Exception in resetCallInstance" + e.getMessage());
		}

		Logger.logInfo(TAG,
				"activeCallType : " + activeCallType + ", isAmbientCallTU : "
						+ POCMisc.getInstance().isAmbientCallTU(activeCallType));

		// Resets only when no call is active, or the active call is of a type isAmbientCallTU
		// accepts. With activeCallType -1, an active call never qualifies and nothing below runs.
		if (!POCMisc.getInstance().isActiveCall() || ((POCMisc.getInstance()
				.isActiveCall()) && (activeCallType != -1) && POCMisc.getInstance()
				.isAmbientCallTU(activeCallType))) {

			Logger.logAlaSignalIfEnabled(
					Logger.tagCui,
					Logger.tagCsk2,
					Logger.tagUiPlt,
					"CALLED RESET_CALL_INSTANCE Plugin GlobalSettingsAgent.IS_CALL_END_DECLARE_EMRG"
							+ GlobalSettingsAgent.IS_CALL_END_DECLARE_EMRG);

			// Pending alerts are shown only when the device is unlocked and the app is in the
			// foreground.
			if (PoCAlertQueue.getInstance().getAlertQueueSize() > 0
					&& (!KeyGaurdManager.getInstance().isDeviceLocked() && !GlobalSettingsAgent.IS_APP_IN_BACKGROUND)) {
				uiController.displayPendingAlerts(true);
			}

			POCMisc.getInstance().getCurrentActiveCallType();

			// The listening-call flag is cleared, with a tone, only when no call of any kind
			// checked here remains.
			if (!POCMisc.getInstance().isActiveCall()
					&& !POCMisc.getInstance().isVideoCallActive()
					&& !POCMisc.getInstance().isDeviceOnGsmCall()
					&& !POCMisc.getInstance().isAmbientCallActive()
					&& !POCMisc.getInstance().isRemoteAmbientCallActive()
					&& GlobalSettingsAgent.IS_LISTENING_CALL_ACTIVE) {
				DroidApiManager.getInstance().playTone(1L);
				GlobalSettingsAgent.IS_LISTENING_CALL_ACTIVE = false;

			}
			/*
			 * Moving to back if Emergency call is not there
			 */
			if ((!POCMisc.getInstance().isVideoCallActive())
					&& (!GlobalSettingsAgent.IS_CALL_END_DECLARE_EMRG)
					&& (POCMisc.getInstance().isAppBgMovementRequired())
					&& (PoCAlertQueue.getInstance().getAlertQueueSize() == 0)
					&& (!EmrgCallsManager.getEmrgState())) {
				// Reached only with no video call, no emergency declared at call end, background
				// movement required, an empty alert queue and no emergency state.
				AppInitMgr.getInstance().moveToBack();
				
				Logger.logInfo(
						TAG,
						"------Last IPA/MCA on end call we are moving to background -----");
			}
			if ((!POCMisc.getInstance().isVideoCallActive())) {
				
				/*
				 * Try to clear flags after moving sys orien
				 */
				if ((!GlobalSettingsAgent.KEEP_WINDOW_FLAGS)) {

					
					// Window flags are cleared when no emergency was declared and either the
					// keyguard is not secure or no alerts are queued. Screen-on is cleared
					// whenever no emergency was declared. Both are skipped during a video call or
					// while KEEP_WINDOW_FLAGS is set.
					if ((!GlobalSettingsAgent.IS_CALL_END_DECLARE_EMRG && (!KeyGaurdManager
							.getInstance().isKeyguardSecure()))
							|| (!GlobalSettingsAgent.IS_CALL_END_DECLARE_EMRG
									&& PoCAlertQueue.getInstance()
											.getAlertQueueSize() == 0)) {

						
						Logger.logInfo(
								TAG,
								
								"-----------Clear the Window Flags-------");

						AppInitMgr.getInstance().clearWindowFlags();
					}

					if (!GlobalSettingsAgent.IS_CALL_END_DECLARE_EMRG)
						AppInitMgr.getInstance().clearScreenOn();
				}
			}

			if ((DeviceSpecificConfiguration.isTabletForContext(DroidApiManager
					.getAppContext()))) {

				AppInitMgr.getInstance().unlockSystemOrientation();

			}

			// Runs on every reset, whichever of the branches above were taken: the call is marked
			// over and the keyguard re-enabled.
			GlobalSettingsAgent.IS_CALL_IN_PROGRESS = false;
			KeyGaurdManager.getInstance().setKeyguardEnabled(true);

			// A second move to back, also forcing portrait, for a locked device with a non-secure
			// keyguard. It can run after the earlier moveToBack in the same pass.
			if (KeyGaurdManager.getInstance().isDeviceLocked()
					&& !GlobalSettingsAgent.IS_CALL_END_DECLARE_EMRG
					&& !KeyGaurdManager.getInstance().isKeyguardSecure()
					&& !POCMisc.getInstance()
							.isVideoCallActive()
					&& !GlobalSettingsAgent.KEEP_WINDOW_FLAGS
					&& !EmrgCallsManager.getEmrgState()) {
				AppInitMgr.getInstance().moveToBack();
				AppInitMgr.getInstance()
						.moveSystemOrientationToPortrait();

			}
			// Cleared last because every check above reads the value answerCall may have set.
			GlobalSettingsAgent.IS_CALL_END_DECLARE_EMRG = false;
		}
	}

	public void handleEmergencyCall(JSONObject jsonObject) {
		EmrgCallsManager.EmrgCallsManagerHelper.getInstance().updateCall(jsonObject);
	}
	
	/**
	 * Returns whatever CallHandler.handleSendIpa reports for the array.
	 */
	public boolean hasActiveCall(JSONArray inoutArray) {
		return CallHandler.getInstance().handleSendIpa(inoutArray);
	}

	/**
	 * Does nothing for false. For true, unlike launchCallReadyScreen, an unlocked device also
	 * needs the app in the foreground before it just keeps the screen on.
	 */
	@SuppressWarnings("static-access")
	public void handleCallScreenLaunch(boolean val) {
		if (val) {
			if (DroidApiManager.getInstance().isAppReady()
					|| (!KeyGaurdManager.getInstance().isDeviceLocked() && !GlobalSettingsAgent.IS_APP_IN_BACKGROUND)) {
				try {
					AppInitMgr.getInstance().keepScreenOn();
				} catch (Exception ex) {
					Logger.logInfo(
							TAG,
							"---" + ex.getMessage());
				}
			} else {
				if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver()!=null)
					LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
						.getActivityObserver().bringAppToForeground(0);
			}
		}
	}
	public void handleCallSettings(JSONArray input) {
		try {
			GlobalSettingsAgent.setSyncCallRecord(input);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void saveSetting(String key, String contactUri, boolean isContact) {
		SettingsMgr.getInstance().setSpeedDial(key, contactUri, isContact);
	}

	/**
	 * Null or empty URIs are only logged. Otherwise the calling thread is renamed, a name that
	 * stays after this method returns, and the URI is dialed.
	 */
	public void makeCellularCall (String telUri) {
		Logger.logInfo(TAG, "Called makeCellularCall");
		if (telUri == null || telUri.equals("")) {
			Logger.logInfo(TAG,
					"------ tel:uri is null  --------");
			return;
		}
		Thread.currentThread().setName("CALL TYPE CELLULAR Thread");
		CellularCallUtil.dialTelUri(telUri); 
	}

	/**
	 * Types other than the four listed reach default and do nothing; supplementary calls use
	 * makeSupplServiceCall directly.
	 */
	public void makeCall(EnumPTTCallType callType, JSONArray jsonArray) {
		switch (callType) {
			case ENUM_CALL_PRIVATE: {
				makePrivateCall(jsonArray);
				break;
			}

			case ENUM_CALL_GROUP: {
				makeGroupCall(jsonArray);
				break;
			}
			case ENUM_CALL_ADHOC_GROUP: {
				makeAdhocCall(jsonArray);
				break;
			}
			case ENUM_CALL_BROADCAST_GROUP: {
				makeBroadcastGroupCall(jsonArray);
				break;
			}

			default:
				break;
		}
	}

	/**
	 * Expects a nested array: element 0 is an array whose first object becomes the data of action
	 * 1. Any exception, not only JSONException, is logged and no call is placed.
	 */
	public void makePrivateCall(JSONArray inoutArrayOne) {
		try {
			JSONArray jsonArray = inoutArrayOne.getJSONArray(0);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			
			JSONObject obj = new JSONObject();

			obj.put("action", 1);
			obj.put("data", jsonObject);

			JSONArray arr = new JSONArray();
			arr.put(obj);
			Logger.logInfo(TAG,
					" inside CALL_TYPE_PRIVATE CallHandlerPlugin"
							+ " UI -> Platform JSON = "
							+ CustomLogPrinter.processArray(arr));
			CallManagerUtil.makeCallToCde(obj);
		} catch (Exception e) {
			Logger.logIfTraceEnabled(TAG,
					"Error in  makePrivateCall");
		}

	}

	/**
	 * Unlike the other builders, sends the whole inner array as data with action 3, so every entry
	 * in it is kept.
	 */
	public void makeAdhocCall(JSONArray inoutArrayOne) {
		try {
			JSONArray jsonArray = inoutArrayOne.getJSONArray(0);
			
			JSONObject obj = new JSONObject();

			obj.put("action", 3);
			obj.put("data", jsonArray);

			JSONArray arr = new JSONArray();
			arr.put(obj);
			Logger.logInfo(TAG,
					" inside CALL_TYPE_ADHOC CallHandlerPlugin"
							+ " UI -> Platform JSON = "
							+ CustomLogPrinter.processArray(arr));
			CallManagerUtil.makeCallToCde(obj);
		} catch (JSONException e) {
			Logger.logIfTraceEnabled(TAG,
					"Error in  makeAdhocCall");
		}

	}

	/**
	 * Same shape as makePrivateCall with action 2, but only JSONException is caught, so other
	 * exceptions reach the caller.
	 */
	public void makeGroupCall(JSONArray inoutArrayOne) {
		try {
			JSONArray jsonArray = inoutArrayOne.getJSONArray(0);
			JSONObject jsonObject = jsonArray.getJSONObject(0);

			JSONObject obj = new JSONObject();

			obj.put("action", 2);
			obj.put("data", jsonObject);

			JSONArray arr = new JSONArray();
			arr.put(obj);
			Logger.logInfo(TAG,
					" inside CALL_TYPE_GROUP CallHandlerPlugin"
							+ " UI -> Platform JSON = "
							+ CustomLogPrinter.processArray(arr));
			CallManagerUtil.makeCallToCde(obj);
		} catch (JSONException e) {
			Logger.logIfTraceEnabled(TAG,
					"Error in  makeGroupCall");
		}

	}

	/**
	 * Same shape with action 4; only the first object of the inner array is sent.
	 */
	public void makeBroadcastGroupCall(JSONArray inoutArrayOne) {
		try {
			JSONArray jsonArray = inoutArrayOne.getJSONArray(0);
			JSONObject jsonObject = jsonArray.getJSONObject(0);

			JSONObject obj = new JSONObject();

			obj.put("action",
					4);
			obj.put("data", jsonObject);

			JSONArray arr = new JSONArray();
			arr.put(obj);
			Logger.logInfo(TAG,
					" inside CALL_TYPE_BROADCAST_GROUP CallHandlerPlugin"
							+ " UI -> Platform JSON = "
							+ CustomLogPrinter.processArray(arr));
			CallManagerUtil.makeCallToCde(obj);
		} catch (JSONException e) {
			Logger.logIfTraceEnabled(TAG,
					"Error in  makeBroadCastCall");
		}

	}

	/**
	 * Same shape with action 5; the log line uses the broadcast label.
	 */
	public void makeSupplServiceCall(JSONArray inoutArrayOne) {
		try {
			JSONArray jsonArray = inoutArrayOne.getJSONArray(0);
			JSONObject jsonObject = jsonArray.getJSONObject(0);

			JSONObject obj = new JSONObject();

			obj.put("action", 5);
			obj.put("data", jsonObject);

			JSONArray arr = new JSONArray();
			arr.put(obj);
			Logger.logInfo(TAG,
					" inside CALL_TYPE_BROADCAST_GROUP CallHandlerPlugin"
							+ " UI -> Platform JSON = "
							+ CustomLogPrinter.processArray(arr));
			CallManagerUtil.makeCallToCde(obj);
		} catch (JSONException e) {
			Logger.logIfTraceEnabled(TAG,
					"Error in  makeSupplServiceCall");
		}
	}
	/**
	 * The instance is created when this holder class is first loaded, which also runs
	 * UIController.getInstance() in the constructor.
	 */
	public static class FenmezoAPIImplsHelper {
		public static final CallAPIImpls instance = new CallAPIImpls();

		public static CallAPIImpls getInstance() {
			return instance;
		}
	}
}
