/*
 * Runs the app side of push-to-talk calls. It starts private, pre-arranged, adhoc and broadcast
 * group calls through the calls interface service, sends floor requests and releases, and turns
 * call status events into UI notifications, tones, wake lock changes and global flag updates. One
 * shared instance is built by getInstance, and its constructor registers it as the call status
 * observer, so status, talker, call info and call data events all arrive here. Each origination
 * method first puts a one-entry description of the outgoing call in
 * GlobalSettings.cachedFavoritesArray and sets outgoingCallTriggered. It then either records the
 * returned call id through processCallSuccess3 or reports the error through handleMakeCallError.
 * Status events update activeCallId, the two floor fields and callSupplInfo before branching; a
 * disconnect that is not a high-priority preemption clears the call data and ends in
 * resetCallState.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;

import com.kn.jni.KN_CALL_COMMENCEMNT_MODE;
import com.kn.jni.KN_CALL_TYPE;
import com.kn.jni.KN_CallDetail;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_DeviceStatusInfo;
import com.kn.jni.KN_EMERGENCY_ALERT_TYPE;
import com.kn.jni.KN_END_CALL_REASON_E;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_LOCATION_TRIGGER_IDS;
import com.kn.jni.KN_LocationInfo;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;

import com.fenmezo.mandownloneworker.LoneWorkerHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallsHandler implements CallEventListener2 {
	/**
	 * Shared instance, created lazily by getInstance on first use and never replaced afterwards.
	 */
	public static CallsHandler instance;
	/**
	 * Display name of the last call that started successfully. It is stored only when
	 * AppInitManager.enabled is set and is read here only for logging in updateFloorStatus.
	 */
	public static String activeGroupName = "";
	/**
	 * Set to priorityThree (3) when makeCall2 or makeCallWithType starts a call. The disconnect
	 * handler and resetCallState set it back to 0.
	 */
	public static int pendingCallType;
	/**
	 * Set by ENUM_RECONNECTING_CALL. The next reconnected, floor change or disconnect event runs
	 * acquireOrReleaseLock and clears it. While it is set, updateFloorStatus plays no end-of-talk
	 * tone on ENUM_FLOOR_IDLE.
	 */
	public static boolean networkDisconnect;

	public final String tag = "CallsHandler";
	/**
	 * -1 means there is no call. Every status event, processCallSuccess3 and endCall (for the
	 * matching id) write this value, and the non-preemption disconnect path and resetCallState
	 * clear it.
	 */
	public long activeCallId = -1L;
	/**
	 * Floor state from the latest status event. onCallStatusChange copies the old value into
	 * previousFloorStatus before it overwrites this field.
	 */
	public FloorState2 floorStatus = FloorState2.ENUM_FLOOR_IDLE;
	/**
	 * Read by updateFloorStatus on ENUM_FLOOR_IDLE to decide whether the floor was really left.
	 * For example, GRANTED then IDLE gives previous = GRANTED and a tone plays; IDLE then IDLE
	 * gives previous = IDLE and no tone plays.
	 */
	public FloorState2 previousFloorStatus = floorStatus;
	/**
	 * True from ENUM_CONNECTED until a non-preemption disconnect or resetCallState.
	 */
	public boolean callConnected = false;
	/**
	 * Each origination method sets this before its request, and resetCallState sets it back to
	 * invalid. The connected, disconnected and ringing branches use it to choose the active call
	 * type, tones and location triggers.
	 */
	public CallType4 callType = CallType4.ENUM_INVALID_CALL_TYPE;
	public Context context = null;
	/**
	 * Set on ENUM_FLOOR_REVOKED and cleared by the next ENUM_FLOOR_IDLE, after it has chosen
	 * between the normal idle tone and the revoke tone.
	 */
	public boolean floorRevoked = false;
	/**
	 * Set before a group call is started from the makeCall methods. The first ENUM_FLOOR_TAKEN
	 * then plays a tone once. ENUM_FLOOR_GRANTED and resetCallState clear it.
	 */
	public boolean floorTakenPending = false;
	public AudioManager audioManager = null;
	/**
	 * Set just before each origination request. It is cleared when origination fails, on
	 * disconnect and in resetCallState. It decides whether PTT timers restart and whether the
	 * connected tone plays.
	 */
	public boolean outgoingCallTriggered = false;

	/**
	 * Of these priority constants, only priorityThree is read in this class, as the value stored
	 * in pendingCallType when a call starts.
	 */
	public final int priorityTwo = 2;
	public final int priorityThree = 3;
	public final int priorityFour = 4;
	public final int priorityFive = 5;

	/**
	 * Result of the most recent endCallRequest. If the calls interface is missing, endCall returns
	 * this stored value unchanged.
	 */
	public ResultCode lastCallResult = ResultCode.ENUM_FAILURE;
	/**
	 * Set to true by a status event that reports isFullDuplexCall == 1, or by startPrivateCall.
	 * notifyDisconnectToUI2 reports it and then resets it to false, which is the only place an
	 * event resets it.
	 */
	public boolean fullDuplexCall = false;
	/**
	 * Supplementary info from the latest status event. notifyFakeDisconnectToUI and resetCallState
	 * reuse it after that event has been handled.
	 */
	public KN_CallSupplInfo callSupplInfo = null;
	/**
	 * Set when a call starts reconnecting. The first ENUM_CALL_RECONNECTED or ENUM_FLOOR_CHANGE
	 * after that sends notifyReconnectComplete once and clears the flag.
	 */
	public boolean reconnectHappened = false;
	/**
	 * Receiver for all call notifications to the UI. It must be set through setCallbackSink before
	 * calls are made or events arrive, because the notifying methods use it directly.
	 */
	public CallEventSink callbackSink = null;
	public CallStatus callStatus = null;

	/**
	 * Both handlers use the main looper, so the runnables posted on them run on the main thread
	 * whatever thread posts them.
	 */
	public Handler mainHandler = new Handler(Looper.getMainLooper());
	public Handler delayedHandler = new Handler(Looper.getMainLooper());
	/**
	 * Posted by the disconnect handler after 3000 ms or 600 ms. It plays the idle tone only if no
	 * new call is ongoing by then.
	 */
	public final Runnable interruptRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				Logger2.logInfo(tag, "---- Interruptthread ------");
				CallsInterface callsInterface = (CallsInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);

				// GlobalSettings.imsRestricted is set when a call connects and cleared on
				// disconnect and reset. If another call connected during the delay, the tone is
				// skipped.
				if (!GlobalSettings.imsRestricted) {
					if (!callsInterface.isCallOngoing() && !GlobalSettings.isMcDataFeatureEnabled() && !GlobalSettings.blastToneSupported) {
						DroidApiManager.getInstance().playInCallTones(-1);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};

	/**
	 * endCallRunnable is posted 500 ms after a qualifying disconnect when a Bluetooth headset is
	 * connected. It plays the same tone that is otherwise played at once.
	 */
	public Handler endCallHandler = new Handler(Looper.getMainLooper());
	public final Runnable endCallRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				Logger2.logInfo(tag, "---- EndCallThread ------");
				DroidApiManager.getInstance().playInCallTones(25);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};

	/**
	 * Reason from the latest status event. The disconnect branch reads it to pick tones, UI events
	 * and the preemption path.
	 */
	public DisconnectReason disconnectReason = null;

	/**
	 * Releases the floor when a cellular call comes in while this device holds it.
	 */
	public final BroadcastReceiver gsmCallReceiver = new BroadcastReceiver() {
		// Registered for both cellular call actions, but only the incoming call action leads to
		// any action here.
		@Override
		public void onReceive(Context context1, Intent intent1) {
			try {
				String intentAction = intent1.getAction();
				if (intentAction == null)
					return;

				Logger2.logInfo(tag, "--- mGsmIncomingCallListener GSM Action ----" + intentAction + floorStatus.toString());
				// The floor is released only if this device holds it (ENUM_FLOOR_GRANTED) and no
				// ambient call is active. An incoming cellular call while talking therefore ends
				// the talk burst, not the call.
				if (intentAction.equals("com.fenmezo.ui.action.incoming_cellular_call")
						&& floorStatus == FloorState2.ENUM_FLOOR_GRANTED && !PttAppState.getInstance().isAmbientCallActive2()) {
					Logger2.logInfo(tag, "--- mGsmIncomingCallListener Releasing Floor ----");
					releaseFloor(activeCallId);
				}
			} catch (Exception e) {
				Logger2.logError(tag, e);
			}
		}
	};

	/**
	 * The wake lock combines FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP, so acquiring it turns the
	 * screen on. The connected and disconnected branches acquire and release it only when
	 * AppInitManager.enabled is set.
	 */
	public PowerManager powerManager;
	public PowerManager.WakeLock wakeLock;

	/**
	 * Registers this instance as the call status observer and prepares the
	 * audio manager and the wake lock used while a call is connected.
	 */
	public CallsHandler() {
		// Because getInstance is what builds this object, the first getInstance call is what hooks
		// this class into call status events.
		UIController.getEventDispatcher().setCallStatusObserver(this);

		// APIAgent must already hold a context, because the audio and power services are looked up
		// from it at once.
		context = APIAgent.getInstance().getContext();
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, tag);
	}

	/**
	 * Instance accessor method Returns reference to singleton instance of
	 * <code>CallsHandler</code> class
	 *
	 * @return <code>CallsHandler</code> instance
	 */
	public static CallsHandler getInstance() {
		// The first call creates the instance, and every later call returns that same object.
		if (instance == null)
			instance = new CallsHandler();

		return instance;
	}

	/**
	 * Originates a call described by the given JSON object.
	 */
	public void processMakeCall(final JSONObject callData) {
		// The speaker is switched on in a separate thread, so the origination below does not wait
		// for audio routing. This thread reads suppServCallType from the JSON again on its own.
		if (AudioSessionHub.getInstance().isSpeakerEnabled()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Thread.currentThread().setName("Enable speaker for Emergency call Thread");
					try {
						KN_SUPPL_SERV_CALL_TYPE supplType = KN_SUPPL_SERV_CALL_TYPE.swigToEnum(callData.getInt("suppServCallType"));
						// Remote ambient listening keeps the current audio route
						if (supplType != KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN
								&& supplType != KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT
								|| !DeviceCapabilities2.isRemoteAmbientSupported()) {
							AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).enableSpeakerPhone2();
						} else {
							Logger2.logInfo(tag, "No need to call enableSpeakerPhone for Remote AL.");
						}
					} catch (Exception e) {
						Logger2.logInfo(tag, "Exception:" + e.getMessage());
					}
				}
			}).start();
		}

		try {
			// uri, name, callScreen, suppServCallType and callType are required. A missing key
			// throws JSONException to the outer catch, and no call is originated.
			String uri = callData.getString("uri");
			String displayName = callData.getString("name");
			// The value is not kept, but reading it makes callScreen a required integer key.
			callData.getInt("callScreen");
			// freqId is optional and is stored as -1 when absent. It is written only into group
			// call entries.
			int freqId = callData.has("freqId") ? callData.getInt("freqId") : -1;
			KN_SUPPL_SERV_CALL_TYPE supplType = KN_SUPPL_SERV_CALL_TYPE.swigToEnum(callData.getInt("suppServCallType"));
			KN_CALL_TYPE knCallType = KN_CALL_TYPE.swigToEnum(callData.getInt("callType"));
			if (FeatureFlags.subLcdSupported && GlobalSettings.subLcdEnabled && !FeatureFlags.subLcdDisabled
					&& WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd() != null) {
				WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd().showOutgoingCall(SubLcdCallType.fromSupplType(supplType), displayName);
			}

			try {
				// The cache is replaced with a one-entry array. Status handlers later read and
				// update index 0 of it.
				GlobalSettings.cachedFavoritesArray = new JSONArray();
				JSONObject caller = new JSONObject();
				if (knCallType == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL) {
					// For private calls, everything up to and including the first '+' is removed.
					// For example, "abc+123" is stored as mdn "123", and a uri without '+' is
					// stored whole.
					int index = uri.indexOf('+');
					if (index != -1) {
						caller.put("mdn", uri.substring(index + 1));
					} else {
						caller.put("mdn", uri);
					}
					caller.put("groupId", "");
				} else {
					caller.put("mdn", "");
					caller.put("groupId", uri);
					caller.put("freqId", freqId);
				}
				caller.put("displayName", displayName);
				caller.put("originatorName", "");
				caller.put("callType", knCallType.swigValue());
				caller.put("suppServCallType", supplType.swigValue());
				if (callData.has("userInEmrg")) {
					caller.put("userInEmrg", callData.getString("userInEmrg"));
				}
				GlobalSettings.cachedFavoritesArray.put(caller);
			} catch (Exception e) {
				e.printStackTrace();
			}

			CallsInterface2 callsInterface = (CallsInterface2) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);
			outgoingCallTriggered = true;
			// Returns the new call id as a string, or null on failure. On failure, getLastError
			// supplies the error that is mapped to a disconnect reason.
			String callIdStr = callsInterface.originateCall(callData);

			if (callIdStr != null) {
				if (AppInitManager.enabled) {
					activeGroupName = displayName;
				}
				// processCallSuccess3 parses the id, notifies the UI and starts listening for
				// cellular calls.
				processCallSuccess3(callIdStr, supplType);
			} else {
				handleMakeCallError(callsInterface.getLastError(), supplType);
				// After a failure, the speaker is switched off again, even if it was switched on
				// only by the thread started above.
				AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).disableSpeakerPhone2();
			}

			// callType is set after the result, whether or not origination worked. Any call type
			// other than one-to-one private is recorded as a pre-arranged group call.
			if (knCallType == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL) {
				callType = CallType4.ENUM_ONE_TO_ONE_PRIVATE_CALL;
			} else {
				callType = CallType4.ENUM_PRE_ARRANGED_GROUP_CALL;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts an adhoc group call
	 *
	 * @param xApsIds
	 *            [] String array of telUris in XAPS : IMPI format
	 * @param participantCount
	 * @param displayName
	 * @param isFullDuplexCall
	 */
	public final void startAdhocGroupCall(String xApsIds[], int participantCount, String displayName, int isFullDuplexCall) {
		try {
			// Adhoc entries have no groupId key, and their callType is the adhoc code, not a
			// native call type value.
			GlobalSettings.cachedFavoritesArray = new JSONArray();
			JSONObject caller = new JSONObject();
			caller.put("displayName", displayName);
			caller.put("mdn", "");
			caller.put("originatorName", "");
			caller.put("callType", CallType4.ENUM_ADHOC_GROUP_CALL.getCode());
			GlobalSettings.cachedFavoritesArray.put(caller);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// callType is set before the request, unlike processMakeCall, so it is already adhoc if
		// the request fails.
		callType = CallType4.ENUM_ADHOC_GROUP_CALL;

		CallsInterface2 callsInterface = (CallsInterface2) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);
		outgoingCallTriggered = true;
		// participantCount and isFullDuplexCall are passed through unchanged. A null result means
		// origination failed.
		String callIdStr = callsInterface.originateAdhocGroupCall(xApsIds, participantCount, isFullDuplexCall);

		if (callIdStr != null) {
			if (AppInitManager.enabled) {
				activeGroupName = displayName;
			}
			// Adhoc calls always carry supplementary type NONE, on both success and failure.
			processCallSuccess3(callIdStr, KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
		} else {
			handleMakeCallError(callsInterface.getLastError(), KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
			AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).disableSpeakerPhone2();
		}
	}

	/**
	 * Starts an adhoc group call and keeps the participant list in the outgoing call data.
	 */
	public final void startAdhocGroupCallWithParticipants(String xApsIds[], int participantCount, String displayName, JSONArray participants, int isFullDuplexCall) {
		// Same as startAdhocGroupCall, except that the participants array is also stored in the
		// cache entry for the UI.
		try {
			GlobalSettings.cachedFavoritesArray = new JSONArray();
			JSONObject caller = new JSONObject();
			caller.put("displayName", displayName);
			caller.put("mdn", "");
			caller.put("originatorName", "");
			caller.put("callType", CallType4.ENUM_ADHOC_GROUP_CALL.getCode());
			caller.put("participants", participants);
			GlobalSettings.cachedFavoritesArray.put(caller);
		} catch (Exception e) {
			e.printStackTrace();
		}
		callType = CallType4.ENUM_ADHOC_GROUP_CALL;
		CallsInterface2 callsInterface = (CallsInterface2) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);
		outgoingCallTriggered = true;
		// The participants array goes only into the cache. The stack receives the same arguments
		// as in startAdhocGroupCall.
		String callIdStr = callsInterface.originateAdhocGroupCall(xApsIds, participantCount, isFullDuplexCall);

		if (callIdStr != null) {
			if (AppInitManager.enabled) {
				activeGroupName = displayName;
			}
			processCallSuccess3(callIdStr, KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
		} else {
			handleMakeCallError(callsInterface.getLastError(), KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
			AudioRoutingManager
					.getInstance(APIAgent.getInstance().getContext()).disableSpeakerPhone2();
		}
	}

	/**
	 * Process send IPA request
	 *
	 * @return Return true if API result is successfully otherwise return false
	 */
	public boolean processSendIpa(JSONArray argumentsArray) {
		// Returns true once the alert has been handed to the sending thread, not when it has been
		// delivered. A failed send is reported later through onOperationStatus.
		boolean isAPISuccess = false;

		try {
			// The expected shape is a nested array whose first element's first object holds teluri
			// and alertScreen, for example [[{"teluri":"x","alertScreen":1}]].
			JSONObject paramObject = argumentsArray.getJSONArray((0)).getJSONObject((0));
			String teluri = paramObject.getString("teluri");
			int alertScreen = paramObject.getInt("alertScreen");

			// An empty teluri sends nothing, and the method returns false.
			if (teluri != null && !teluri.equals("")) {
				CallsHandler.getInstance().sendPersonalAlert(teluri, alertScreen);
				isAPISuccess = true;
			}
		} catch (Exception ex) {
			Logger2.logWarning(tag, "processSendIPA() Exception !!!" + ex.getMessage());
		}
		return isAPISuccess;
	}

	/**
	 * Read by endCall to decide whether to clear the id.
	 */
	public long getActiveCallId() {
		Logger2.logInfo(tag, "getActiveCallId " + activeCallId);
		return activeCallId;
	}

	/**
	 * Marks the call as muted before asking for the floor. The tone plays only when the request is
	 * refused as too many floor requests and the active fence count is above zero.
	 */
	public synchronized void handleTooManyFloorRequests(long callId) {
		GlobalSettings.muteCall = true;
		ResultCode err = ((CallsInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE)).requestFloor(Long.toString(callId));

		if (err == ResultCode.ENUM_TOO_MANY_FLOOR_REQUESTS && GlobalSettings.getCallStateHolder().getActiveFenceCount() > 0) {
			DroidApiManager.getInstance().playInCallTones(5);
		}
	}

	/**
	 * Starts a pre-arranged group call
	 *
	 * @param group_id
	 * @param displayName
	 * @param participantCount
	 * @param isFullDuplexCall
	 */
	public final void startPreArrangedGroupCall(String group_id, String displayName, int participantCount, int isFullDuplexCall) {
		try {
			// Pre-arranged entries carry groupId, which updateFloorStatus and onCallStatusChange
			// do not change.
			GlobalSettings.cachedFavoritesArray = new JSONArray();
			JSONObject caller = new JSONObject();
			caller.put("displayName", displayName);
			caller.put("mdn", "");
			caller.put("originatorName", "");
			caller.put("callType", CallType4.ENUM_PRE_ARRANGED_GROUP_CALL.getCode());
			caller.put("groupId", group_id);
			GlobalSettings.cachedFavoritesArray.put(caller);
		} catch (Exception e) {
			e.printStackTrace();
		}

		callType = CallType4.ENUM_PRE_ARRANGED_GROUP_CALL;

		outgoingCallTriggered = true;

		CallsInterface2 callsInterface = (CallsInterface2) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);
		// A null id means origination failed. In that case the error is reported, and the speaker
		// is switched off before anything else.
		String callIdStr = callsInterface.originatePreArrangedGroupCall(group_id, displayName, participantCount, isFullDuplexCall);

		if (callIdStr == null) {
			handleMakeCallError(callsInterface.getLastError(), KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
			Logger2.logInfo(tag, "Unable to originate call");
			AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).disableSpeakerPhone2();
		} else {
			if (AppInitManager.enabled) {
				activeGroupName = displayName;
			}
			processCallSuccess3(callIdStr, KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
		}

	}

	/**
	 * Process Accuire Floor Request
	 *
	 * @return Return true if API result is successfully otherwise return false
	 */
	public boolean processAcquireFloor2(JSONObject json) {
		// Starts as success and becomes false only if an exception occurs, for example when callId
		// is missing. The result of the floor request itself does not change it.
		boolean isAPISuccess = true;

		try {
			long callId = json.getLong("callId");

			// Runs the floor request through pressPtt, which also plays an error tone for some
			// refusals.
			CallsHandler.getInstance().pressPtt(callId);

			// With the screen off and the app in the foreground, the call screen is shown. Under
			// stealth mode it is shown only if background call mode is off. In every other case
			// the app is simply brought to the front.
			if (!DroidApiManager.getInstance().isScreenOn() && AppState.getInstance().isInForeground()) {
				if (!FeatureFlags.stealthModeSupported) {
					if (WebAppBridge.AnalyticsHubHolder.getInstance().getActivityObserver() != null) {
						WebAppBridge.AnalyticsHubHolder.getInstance().getActivityObserver().showScreen(1);
					}
				} else if (!SettingsManager.getInstance().isBackgroundCallModeEnabled()) {
					if (WebAppBridge.AnalyticsHubHolder.getInstance().getActivityObserver() != null) {
						WebAppBridge.AnalyticsHubHolder.getInstance().getActivityObserver().showScreen(1);
					}
				} else {
					Logger2.logInfo(tag, "Not launching app on lock screen as Stealth mode is on and BG mode is on");
				}
			} else {
				try {
					AppInitManager.getInstance().bringToFront();
				} catch (Exception e) {
					Logger2.logInfo(tag, "---" + e.getMessage());
				}
			}

		} catch (Exception ex) {
			Logger2.logWarning(tag, "processAcquireFloor() Exception !!!" + ex.getMessage());
			isAPISuccess = false;
		}
		return isAPISuccess;
	}

	/**
	 * Process end call request
	 *
	 * @return returns error message of ResultCode
	 */
	public ResultCode processEndCall2(JSONObject json) {
		// The default success result is returned when the request is ignored during preemption or
		// the JSON cannot be read.
		ResultCode result = ResultCode.ENUM_SUCCESS;

		try {
			long callId = json.getLong("callId");
			// endCallReason 0 becomes a normal end in endCall, and any other value becomes
			// disconnected by user.
			long isDuration = json.getLong("endCallReason");
			Logger2.logInfo(tag, "END_CALL Plugin + IS_CALL_END_DECLARE_EMRG :" + GlobalSettings.simReady);
			boolean isAmbientActive = PttAppState.getInstance().isAmbientCallActive2();
			// GlobalSettings.vpnActive is set by the preemption path of the disconnect handler and
			// cleared by every status event. Until the next event arrives, end-call requests are
			// ignored.
			if (!GlobalSettings.vpnActive) {
				try {
					// When the request marks the end as being for an emergency,
					// GlobalSettings.simReady is set. It then blocks the background move and the
					// clearing of window flags and screen-on below.
					if (json.has("isEndCallForEmrg") && json.getBoolean("isEndCallForEmrg"))
						GlobalSettings.simReady = true;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The app goes to the back only when it is not active, no ambient call is running,
				// simReady is unset and background movement is required. From the background this
				// also needs zero active alerts.
				if (!PttAppState.getInstance().isAppActive() && !isAmbientActive && !GlobalSettings.simReady && PttAppState.getInstance().isAppBgMovementRequired()) {
					if (AppState.getInstance().isInBackground() && AlertService.getInstance().getActiveAlertCount() == 0) {
						AppInitManager.getInstance().moveToBack();
						Logger2.logInfo(tag, "------Last IPA/MCA on end call we are moving to background -----");
					} else if (!AppState.getInstance().isInBackground()) {
						AppInitManager.getInstance().moveToBack();
						Logger2.logInfo(tag, "----------- App move to background as its come from background-------");
					}
				}
				// Window flags are cleared if the app is not in the background, or if no alert is
				// active.
				if (!PttAppState.getInstance().isAppActive() && !isAmbientActive && !GlobalSettings.simReady) {
					if (!AppState.getInstance().isInBackground() || AlertService.getInstance().getActiveAlertCount() == 0) {
						Logger2.logInfo(tag, "-----------Clear the Window Flags-------");
						AppInitManager.getInstance().clearWindowFlags();
					}
				}

				GlobalSettings.sensorEnabled = false;

				// The display is marked visible before the end request is sent.
				AppState.getInstance().setDisplayVisible(true);
				ResultCode endCallErrCode = getInstance().endCall(callId, isDuration);
				if (!GlobalSettings.simReady && !isAmbientActive && !PttAppState.getInstance().isAppActive()) {
					AppInitManager.getInstance().clearScreenOn();
				}
				// If the stack does not know the call id, the UI is sent a normal disconnect for
				// that id directly. The pending-disconnect and call-object flags are then cleared,
				// in the same way notifyDisconnectToUI2 does.
				if (endCallErrCode == ResultCode.ENUM_INVALID_CALL_ID && !GlobalSettings.vpnActive) {
					try {
						JSONObject joCallObj = new JSONObject();
						joCallObj.put("callId", callId);
						joCallObj.put("reason", DisconnectReason.DISCONNECT_REASON_NORMAL.getCode());
						joCallObj.put("suppServCallType", KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE.swigValue());
						callbackSink.notifyDisconnected(joCallObj);
						GlobalSettings.getCallStateHolder().setDisconnectPending(false);
						PttAppState.getInstance().setCallObjectFlag(false);
					} catch (JSONException ex) {
						Logger2.logInfo(tag, "callDisconnected() Exception !!!" + ex.getMessage());
					}
				}
				// The end-call result reaches the UI on every path through this branch, including
				// the invalid id case.
				callbackSink.notifyEndCallResult(endCallErrCode);
				return endCallErrCode;
			}
			Logger2.logInfo(tag, "END_CALL Ignored as Call Premption is in Progress... " + GlobalSettings.vpnActive);
		} catch (JSONException ex) {
			Logger2.logWarning(tag, "processEndCall() Exception !!!" + ex.getMessage());
		}

		return result;
	}

	/**
	 * Uses the last stored supplementary info. If no status event has stored one yet, nothing is
	 * sent.
	 */
	public void notifyFakeDisconnectToUI(long callId) {
		if (callSupplInfo != null) {
			Logger2.logInfo(tag, "notifyFakeDisconnectToUI  => callid => " + callId);
			notifyDisconnectToUI2(callId, DisconnectReason.DISCONNECT_REASON_NORMAL.getCode(), callSupplInfo);
		}
	}

	public CallType4 getCallType() {
		Logger2.logInfo(tag, "getmCallType  mCallType=>" + callType);
		return callType;
	}

	/**
	 * On release event the acquiredFloor will be unchecked to avoid sending
	 * release event to server while call is in establishment stage
	 */
	public synchronized void releaseFloor(long callId) {
		// muteCall is cleared here and set again by pressPtt, handleTooManyFloorRequests or
		// ENUM_FLOOR_GRANTED.
		GlobalSettings.muteCall = false;

		((CallsInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE)).releaseFloor(Long.toString(callId));
	}

	/**
	 * Process release floor request
	 *
	 * @return Return true if API result is successfully otherwise return false
	 */
	public boolean processReleaseFloor2(JSONObject json) {
		// Returns true once the release request has been issued. It returns false only if reading
		// callId or the release throws.
		boolean isAPISuccess = false;

		try {
			long callId = json.getLong("callId");

			CallsHandler.getInstance().releaseFloor(callId);

			isAPISuccess = true;

		} catch (Exception ex) {
			Logger2.logWarning(tag, "processReleaseFloor() Exception !!!" + ex.getMessage());
		}

		return isAPISuccess;
	}

	public CallStatus getCallStatus() {
		Logger2.logInfo(tag, "getmPTTCallStatus  Status=>" + callStatus);
		return callStatus;
	}

	public void setActiveCallId(long activeCallId) {
		Logger2.logInfo(tag, "setActiveCallId " + activeCallId);
		this.activeCallId = activeCallId;
	}

	/**
	 * Read by the connected branch and by updateFloorStatus to restart PTT timers, and for the
	 * connected tone.
	 */
	public boolean isOutgoingCallTriggered() {
		Logger2.logInfo(tag, "isOutgoingCallTriggered:=== " + outgoingCallTriggered);
		return outgoingCallTriggered;
	}

	/**
	 * Called through processCallSuccess3 after every successful origination. The disconnect
	 * handler removes the receiver again through unregisterGsmCallListener.
	 */
	public void registerGsmCallListener3() {
		Logger2.logInfo(tag, "registerGsmCallListener()");
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.fenmezo.ui.action.incoming_cellular_call");
			filter.addAction("com.fenmezo.ui.action.cellular_call_ended");

			BroadcastHelper.registerReceiver(context, gsmCallReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
			Logger2.logInfo(tag, "registerGsmCallListener() >> Error! " + e.getMessage());
		}
	}

	/**
	 * Drops every cached call object, including the talker, call info, incoming and outgoing
	 * entries. The disconnect handler calls it for normal disconnects and for preemption alike.
	 */
	public final void clearCallData() {
		GlobalSettings.profileObject = null;
		GlobalSettings.lastCallObject = null;
		GlobalSettings.cachedGroupsArray = null;
		GlobalSettings.cachedFavoritesArray = null;
		GlobalSettings.cachedSettingsObject = null;
		PttAppState.getInstance().setCallObject(null);
	}

	/**
	 * Called at the end of a non-preemption disconnect. It reads callSupplInfo, so a status event
	 * must have stored one before this runs.
	 */
	public void resetCallState() {
		callType = CallType4.ENUM_INVALID_CALL_TYPE;
		GlobalSettings.imsRestricted = false;

		PttAppState.getInstance().setActiveCall(false);

		if (GlobalSettings.ambientCallEnabled) {
			PttAppState.getInstance().updateAmbientState(false, KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
		}

		// The speaker preference is reset only for a non-ambient call when the app is not active
		// and camp restore is required. Network types -1 and 2 skip the reset.
		if (!PttAppState.getInstance().isAppActive()
				&& !PttAppState.getInstance().isAmbientCallType(callSupplInfo.getESuppServCallType().swigValue())
				&& GlobalSettings.getCallStateHolder().isCampRestoreRequired()) {
			int networkType = GlobalSettings.networkType;
			if (networkType != -1 && networkType != 2)
				AudioSessionHub.getInstance().resetSpeakerPref2();
		}

		outgoingCallTriggered = false;
		activeCallId = -1;
		floorStatus = FloorState2.ENUM_FLOOR_IDLE;
		previousFloorStatus = floorStatus;
		callConnected = false;

		floorTakenPending = false;
		pendingCallType = 0;
		floorRevoked = false;

		// A pending idle tone plays once, and only when no call, active app, cellular call,
		// ambient call or video call remains. The flag is then cleared, so it does not play twice.
		if (!PttAppState.getInstance().isActiveCall() && !PttAppState.getInstance().isAppActive() && !PttAppState.getInstance().isDeviceOnGsmCall()
				&& !PttAppState.getInstance().isAmbientCallActive2() && !PttAppState.getInstance().isVideoCallActive() && GlobalSettings.pendingIdleTone) {
			DroidApiManager.getInstance().playTone2(1);
			GlobalSettings.pendingIdleTone = false;
		}
	}

	/**
	 * Only IllegalArgumentException is caught here. It is logged, and the method returns normally.
	 */
	public final void unregisterGsmCallListener() {
		Logger2.logInfo(tag, "unRegisterGsmCallListener()");
		try {
			BroadcastHelper.unregisterReceiver(context, gsmCallReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Logger2.logInfo(tag, "unRegisterGsmCallListener() >> Error! " + e.getMessage());
		}
	}

	/**
	 * Central handler for call status events from the stack. All shared fields are updated first,
	 * so every branch and updateFloorStatus see the values from this event. For statuses other
	 * than ringing, connected and disconnected, the floor change is forwarded to the UI before the
	 * switch runs.
	 */
	@Override
	public void onCallStatusChange(long callId, CallStatus callStatus, FloorState2 floorStatus, DisconnectReason disReason, UserMode userType, KN_CallSupplInfo callSupplInfo, short isFullDuplexCall) {
		setCallStatus(callStatus);
		this.disconnectReason = disReason;
		previousFloorStatus = this.floorStatus;
		this.floorStatus = floorStatus;
		activeCallId = callId;
		// Every status event clears the preemption flag. This lets processEndCall2 accept end
		// requests again after a preemption.
		GlobalSettings.vpnActive = false;
		this.callSupplInfo = callSupplInfo;
		// Only a value of 1 sets full duplex. Other values leave the earlier flag as it was.
		if (isFullDuplexCall == 1) {
			fullDuplexCall = true;
		}

		// Floor updates are skipped for ringing, connected and disconnected. Floor change,
		// reconnecting and other statuses carry the floor state to updateFloorStatus.
		if (callStatus != CallStatus.ENUM_RINGING && callStatus != CallStatus.ENUM_CONNECTED && callStatus != CallStatus.ENUM_DISCONNECTED) {
			updateFloorStatus(callId, floorStatus, userType, disReason, callSupplInfo);

			// The audio layer gets only settled floor states. UNKNOWN, DENIED and REQUESTED are
			// not passed on.
			if (DeviceCapabilities2.isFloorStateAudioSupported() && floorStatus != FloorState2.ENUM_UNKNOWN
					&& floorStatus != FloorState2.ENUM_FLOOR_DENIED && floorStatus != FloorState2.ENUM_FLOOR_REQUESTED) {
				PolicySettings.AudioApis.getInstance().setFloorState2(floorStatus);
			}
		}
		Logger2.logInfo(tag, "---- onCallStatusChange: " + callId + "callStatus: " + callStatus + " \tfloorStatus: " + floorStatus);
		switch (callStatus) {
			case ENUM_CONNECTED:
				// Stop the blast tone once an emergency or broadcast call is connected
				if ((GlobalSettings.getCallStateHolder().isBlastToneRequired() || GlobalSettings.getCallStateHolder().isBlastToneRequiredAlt())
						&& (callSupplInfo.getESuppServCallType().equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY)
						|| this.callType == CallType4.ENUM_BROADCAST_GROUP_CALL)) {
					Logger2.logEvent(Logger2.CALL_MODULE, Logger2.BLAST_LEVEL, Logger2.SOURCE_BLAST, "CALLED stopBlastTonePlaying");
					BlastToneManager.getInstance().stopBlastTonePlaying(false);
				}
				// The wake lock is taken once per connection. The isHeld check stops repeated
				// connected events from acquiring it more than once.
				if (AppInitManager.enabled) {
					Logger2.logInfo(tag, "---- ENUM_CONNECTED LedDisplay: " + wakeLock.isHeld());
					if (wakeLock != null && !wakeLock.isHeld()) {
						wakeLock.acquire();
						Logger2.logInfo(tag, "---- ENUM_CONNECTED LedDisplay: pw.isHeld()" + wakeLock.isHeld());
					}
				}
				FloorEventHandler.getInstance().onCallConnected();
				GlobalSettings.setCallAudioActive(false);
				GlobalSettings.callAudioPending = false;

				// PTT timers restart only for calls this device originated.
				if (isOutgoingCallTriggered()) {
					APIAgent.getInstance().restartPttTimers(true);
				}

				PttAppState appState = PttAppState.getInstance();
				// The active call type is chosen in this order: broadcast group from callType
				// first, then the supplementary info, then plain PTT.
				if (this.callType == CallType4.ENUM_BROADCAST_GROUP_CALL) {
					PttAppState.getInstance().updateActiveCallType(CallType.CALL_TYPE_BGC, true);
				} else if (callSupplInfo != null) {
					appState.updateCallTypeFromSupplInfo(callSupplInfo, true);
				} else {
					PttAppState.getInstance().updateActiveCallType(CallType.CALL_TYPE_PTT, true);
				}

				GlobalSettings.sensorEnabled = true;
				// Setting imsRestricted here makes a delayed interruptRunnable from an earlier
				// call skip its tone.
				GlobalSettings.imsRestricted = true;
				GlobalSettings.callEverConnected = true;
				if (GlobalSettings.firstCallPending) {
					GlobalSettings.firstCallPending = false;
				}

				PttAppState.getInstance().setActiveCall(true);
				GlobalSettings.setCallAudioActive(false);
				GlobalSettings.callAudioPending = false;

				// processCallSuccess3 set this flag at origination, and a successful connect
				// clears it.
				GlobalSettings.getCallStateHolder().setCallConnectedFlag(false);

				if (GlobalSettings.ambientCallEnabled) {
					PttAppState.getInstance().updateAmbientState(true, callSupplInfo.getESuppServCallType());
				}

				if (WebAppBridge.AnalyticsHubHolder.getInstance().getCallScreen() != null) {
					WebAppBridge.AnalyticsHubHolder.getInstance().getCallScreen().refresh(context);
				}

				// Read as (hook signalling and outgoing and half duplex and private) or (outgoing
				// and ambient). For example, an outgoing ambient group call also plays the
				// connected tone.
				if (GlobalSettings.getCallStateHolder().isHookSignalling() && isOutgoingCallTriggered() && isFullDuplexCall != 1 && this.callType == CallType4.ENUM_ONE_TO_ONE_PRIVATE_CALL
						|| isOutgoingCallTriggered() && callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_AMBIENT) {
					Logger2.logInfo(tag, "Play Call connected Tone for Hook Signalling call...");
					DroidApiManager.getInstance().playInCallTones(17);
				} else {
					Logger2.logInfo(tag, "Do not Play Call connected Tone for other than Hook Signalling call...");
				}

				// An emergency call turns on emergency mode and a private or group emergency
				// location trigger. A NONE call gets the matching non-emergency trigger, and any
				// other supplementary type gets none.
				if (GlobalSettings.emergencyFeatureEnabled && callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
					EmergencyCallsManager.emergencyCallActive = true;
					GlobalSettings.setEmergencyMode(true);
					if (this.callType == CallType4.ENUM_ONE_TO_ONE_PRIVATE_CALL) {
						LocationReporter.Companion.getInstance().validateTrigger2(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_PRIVATE_CALL);
					} else
						LocationReporter.Companion.getInstance().validateTrigger2(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_GROUP_CALL);
				}
				if (callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE) {
					if (this.callType == CallType4.ENUM_ONE_TO_ONE_PRIVATE_CALL)
						LocationReporter.Companion.getInstance().validateTrigger2(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_NON_EMERG_PRIVATE_CALL);
					else
						LocationReporter.Companion.getInstance().validateTrigger2(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_NON_EMERG_GROUP_CALL);
				}

				callConnected = true;
				// The connect time is stored as wall-clock milliseconds.
				GlobalSettings.callConnectedTime = System.currentTimeMillis();

				// The outgoing entry at index 0 receives the call id and, where enabled, the
				// emergency user and supplementary type. For incoming calls this cache may be
				// null, and then it is skipped.
				if (GlobalSettings.cachedFavoritesArray != null) {
					try {
						GlobalSettings.cachedFavoritesArray.getJSONObject(0).put("callId", callId);
						if (GlobalSettings.emergencyFeatureEnabled && callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
							GlobalSettings.cachedFavoritesArray.getJSONObject(0).put("userInEmrg", callSupplInfo.getUserInEmrg());
						}

						if (GlobalSettings.ambientCallEnabled || GlobalSettings.remoteAmbientCallEnabled) {
							GlobalSettings.cachedFavoritesArray.getJSONObject(0).put("suppServCallType", callSupplInfo.getESuppServCallType().swigValue());
						}
					} catch (JSONException e) {
						Logger2.logInfo(tag, "--- onCallStatusChange ------- " + e.getMessage());
					}
				}
				Logger2.logEvent(Logger2.CALL_MODULE, Logger2.LEVEL_DEBUG, Logger2.SOURCE_CALLS, "CALLED CALL_CONNECTED " + this.callType);

				/* Send Call connected message to UI */
				try {
					JSONObject joCallObj = new JSONObject();
					joCallObj.put("callId", callId);
					joCallObj.put("suppServCallType", callSupplInfo.getESuppServCallType().swigValue());
					joCallObj.put("displayString", callSupplInfo.getQDDTargetInfo());
					if (GlobalSettings.emergencyFeatureEnabled && callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
						joCallObj.put("userInEmrg", callSupplInfo.getUserInEmrg());
						JSONObjectData.addEmergencyOrgInfo(joCallObj, null, callSupplInfo.getUserInEmrg());
					}
					// isFullDuplexCall is added to the payload only when local or remote full
					// duplex is active.
					if (GlobalSettings.getCallStateHolder().isFullDuplexActive() || GlobalSettings.getCallStateHolder().isRemoteFullDuplex()) {
						joCallObj.put("isFullDuplexCall", isFullDuplexCall);
					}
					callbackSink.notifyCallConnected(joCallObj);

				} catch (Exception ex) {
					Logger2.logInfo(tag, "Exception in callConnected " + ex.getMessage());
				}

				logAudioOutputProperties("Call");
				if (FeatureFlags.subLcdSupported && GlobalSettings.subLcdEnabled && !FeatureFlags.subLcdDisabled
						&& WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd() != null) {
					WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd().showCallConnected(fullDuplexCall);
				}
				break;
			case ENUM_DISCONNECTED:
				GlobalSettings.getCallStateHolder().setCallActiveFlag(false);
				GlobalSettings.callAlertActive = false;
				ToneController.getInstance().stopTone();
				// Whether the ended call was an incoming emergency or broadcast is read before any
				// state is cleared. It decides near the end of this branch whether the blast tone
				// restarts.
				boolean blastTonestart = BlastToneManager.getInstance().isEmergeOrBroadCastCallIngress();

				if (AppInitManager.enabled) {
					Logger2.logInfo(tag, "---- ENUM_DISCONNECTED LedDisplay:");
					if (wakeLock != null && wakeLock.isHeld()) {
						wakeLock.release();
						Logger2.logInfo(tag, "---- ENUM_DISCONNECTED LedDisplay: pw.isHeld()" + wakeLock.isHeld());
					}

					// When pttKeyState is 0, a tone plays unless the reason is all members
					// unavailable, user busy or receive-only talkgroup. The state is then set to
					// -1, so this is handled once.
					if (GlobalSettings.pttKeyState == 0) {
						Logger2.logInfo(tag, "Call disconnected but PTT key is still pressed: " + disconnectReason);
						if (disconnectReason != DisconnectReason.DISCONNECT_REASON_ALL_GROUP_MEMEBERS_ARE_UNAVAILABLE && disconnectReason != DisconnectReason.DISCONNECT_REASON_USER_BUSY
								&& disconnectReason != DisconnectReason.DISCONNECT_REASON_RECEIVE_ONLY_TALKGROUP) {
							DroidApiManager.getInstance().playInCallTones(5);
						}
						GlobalSettings.pttKeyState = -1;
					}
				}

				if (FeatureFlags.lockScreenUiSupported) {
					UIController.lock.setDisplayName(null);
					UIController.lock.setDirection(CallDirection.ENUM_DIR_UNKNOWN);
					if (WebAppBridge.AnalyticsHubHolder.getInstance().getActivityObserver() != null) {
						WebAppBridge.AnalyticsHubHolder.getInstance().getActivityObserver().clearCallScreen();
					}
				}

				APIAgent.getInstance().restartPttTimers(false);
				GlobalSettings.setCallAudioActive(false);
				GlobalSettings.setEmergencyMode(false);
				GlobalSettings.callAudioPending = false;
				GlobalSettings.getCallStateHolder().setCallConnectedFlag(false);

				if (WebAppBridge.AnalyticsHubHolder.getInstance().getCallScreen() != null) {
					WebAppBridge.AnalyticsHubHolder.getInstance().getCallScreen().refresh(context);
				}

				// After the call ends, an incoming call that is still waiting during an emergency
				// alert is put on the lock screen. This happens only when blast tone is supported
				// and the app is not in front or its UI is not ready.
				if (FeatureFlags.lockScreenUiSupported) {
					if (GlobalSettings.pendingIncomingCallData != null && GlobalSettings.blastToneSupported
							&& (!APIAgent.getInstance().isPocAppOnForeground2() || !UIEventStateMachine.getInstance().isUiInitDone())
							&& GlobalSettings.isEmergencyAlertActive()) {
						CallType4 lockScreenCallType = CallType4.ENUM_INVALID_CALL_TYPE;
						int callIntentionalCallType = 0;
						String dispName;
						try {
							callIntentionalCallType = GlobalSettings.pendingIncomingCallData.getJSONObject(0).getInt("callType");
							dispName = GlobalSettings.pendingIncomingCallData.getJSONObject(0).getString("displayName");
						} catch (JSONException e) {
							e.printStackTrace();
							dispName = null;
						}

						// Pending call type codes 12, 13 and 14 map to the private, pre-arranged
						// and adhoc video types. Any other code leaves the type invalid, and the
						// name and direction are still set.
						switch (callIntentionalCallType) {
							case 12:
								lockScreenCallType = CallType4.ENUM_PRIVATE_VIDEO_CALL;
								break;
							case 13:
								lockScreenCallType = CallType4.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL;
								break;
							case 14:
								lockScreenCallType = CallType4.ENUM_ADHOC_GROUP_VIDOE_CALL;
								break;
							default:
								break;
						}

						UIController.lock.setCallType(lockScreenCallType);
						UIController.lock.setDisplayName(dispName);
						UIController.lock.setDirection(CallDirection.ENUM_RECEIVED);

						if (WebAppBridge.AnalyticsHubHolder.getInstance().getActivityObserver() != null) {
							WebAppBridge.AnalyticsHubHolder.getInstance().getActivityObserver().showIncomingCall();
						}
					} else {
						GlobalSettings.setEmergencyDisplay(false);
					}
				}

				outgoingCallTriggered = false;
				previousFloorStatus = FloorState2.ENUM_FLOOR_IDLE;
				GlobalSettings.apnFrameworkForPtt = false;
				if (!PttAppState.getInstance().isAppActive()) {
					APIAgent.isCallInitiationTonePlaying = false;
				}
				BluetoothHeadsetState bluetoothState = DroidApiManager.getInstance().getBluetoothHeadsetState2();
				// The speakerphone is forced off only while the service runs on devices without
				// speakerphone support.
				if (DroidApiManager.getInstance().isServiceRunning() && !DeviceCapabilities2.isSpeakerphoneSupported()) {
					audioManager.setSpeakerphoneOn(false);
				}

				// Set when the interrupt tone has to be played after a short delay
				int g3CallAndSpeakerPhoneOn = 0;
				// This applies only to one specific package name and a non-ambient call ending
				// normally or by high-priority preemption. With a Bluetooth headset and camp
				// restore, the tone is delayed by 500 ms; otherwise it plays at once.
				if (!PttAppState.getInstance().isAmbientCallActive2() && context.getPackageName().equals("com.blink.ptt")
						&& (disconnectReason.equals(DisconnectReason.DISCONNECT_REASON_NORMAL) || disconnectReason.equals(DisconnectReason.DISCONNECT_CALL_WITH_HIGH_PRIORITY_TGSC_CALL))) {
					if (bluetoothState.equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && GlobalSettings.getCallStateHolder().isCampRestoreRequired()) {
						endCallHandler.removeCallbacks(endCallRunnable);
						endCallHandler.postDelayed(endCallRunnable, 500);
					} else
						DroidApiManager.getInstance().playInCallTones(25);
				} else if (disconnectReason.equals(DisconnectReason.DISCONNECT_REASON_NORMAL) && GlobalSettings.muteCall) {
					if (!context.getPackageName().equals("com.waveisrael.ptt"))
						DroidApiManager.getInstance().playInCallTones(5);
					g3CallAndSpeakerPhoneOn = 1;
				}
				// muteCall is cleared only after the checks above have read it.
				GlobalSettings.muteCall = false;

				boolean isPreAlarmcalled = false;
				// This check must run before clearCallData below, which nulls cachedGroupsArray. A
				// missing array or key is caught and logged, and the pre-alarm flag then stays
				// false.
				if (SettingsManager.getInstance().isManDownEnabled() || SettingsManager.getInstance().isLoneWorkerEnabled()) {
					try {
						int incomingCallType = GlobalSettings.cachedGroupsArray.getJSONObject(0).getInt("callType");
						Logger2.logInfo(tag, "calltype " + incomingCallType + " isPreAlarmcalled "
								+ LoneWorkerHandler.preAlarmInProgress);
						if (incomingCallType == CallType4.ENUM_BROADCAST_GROUP_CALL.getCode() && LoneWorkerHandler.preAlarmInProgress) {
							isPreAlarmcalled = true;
						}
					} catch (Exception e) {
						Logger2.logInfo(tag, "--Exception in ENUM_DISCONNECTED" + e.getMessage());
					}
				}

				// Cached call data is dropped even on preemption, so the next call starts with
				// fresh entries.
				clearCallData();
				Logger2.logInfo(tag, "---- EnumCallDisconnectReason: " + disconnectReason.toString() + " ----");
				pendingCallType = 0;

				// A high-priority preemption keeps the call objects. Every other reason takes this
				// full teardown path.
				if (!disconnectReason.equals(DisconnectReason.DISCONNECT_CALL_WITH_HIGH_PRIORITY_TGSC_CALL)) {
					callConnected = false;
					activeCallId = -1;
					GlobalSettings.imsRestricted = false;
					GlobalSettings.muteCall = false;
					PttAppState.getInstance().setActiveCall(false);

					if (this.callType == CallType4.ENUM_BROADCAST_GROUP_CALL) {
						PttAppState.getInstance().updateActiveCallType(CallType.CALL_TYPE_BGC, false);
					} else if (callSupplInfo != null) {
						PttAppState.getInstance().updateCallTypeFromSupplInfo(callSupplInfo, false);
					} else {
						PttAppState.getInstance().updateActiveCallType(CallType.CALL_TYPE_PTT, false);
					}

					// Camping after the call is requested when emergency state is still on.
					if (EmergencyCallsManager.getEmergencyState())
						GlobalSettings.getCallStateHolder().setCampAfterCall(true);

					if (PolicySettings.AudioApis.getInstance().isEnhanceAudioSupported()) {
						PolicySettings.AudioApis.getInstance().setPttCallStatus(PolicySettings.pttCallStatusIdle);
					}
					if (GlobalSettings.emergencyFeatureEnabled) {
						EmergencyCallsManager.emergencyCallActive = false;
					}
					if (GlobalSettings.ambientCallEnabled) {
						PttAppState.getInstance().updateAmbientState(false, callSupplInfo.getESuppServCallType());
					}
					FloorEventHandler.getInstance().clearFloorData();

					Logger2.logInfo(tag, "POCMisc.getInstance().isTonePlayed() =" + PttAppState.getInstance().isTonePlayed());

					// If the call ended while reconnecting, the bearer-specific agent state is
					// settled, and the flag is cleared so that a later reconnect event does not
					// repeat this.
					if (networkDisconnect) {
						acquireOrReleaseLock();
						networkDisconnect = false;
					}
					reconnectHappened = false;

					// Disconnect events go to the service event sink only when the app is not in
					// front, or must move and is in the background. Ambient calls never send them.
					// A temporary failure is sent as a PTT call error, and anything else as a
					// plain disconnect.
					if (!APIAgent.getInstance().isPocAppOnForeground2() || (PttAppState.getInstance().isAppBgMovementRequired() && !AppState.getInstance().isInForeground())
							|| AppState.getInstance().isInForeground() && !APIAgent.getInstance().isPocAppOnForeground2()) {
						if ((callSupplInfo == null) || (!PttAppState.getInstance().isAmbientCallType(callSupplInfo.getESuppServCallType().swigValue()))) {
							ServiceEventSink eventSink = null;

							if (WebAppBridge.AnalyticsHubHolder.getInstance().getEventSink() != null) {
								eventSink = WebAppBridge.AnalyticsHubHolder.getInstance().getEventSink();
							}
							if (disconnectReason == DisconnectReason.DISCONNECT_REASON_TEMPORARY_FAILURE) {
								if (eventSink != null) {
									eventSink.dispatchEvent(ServiceEvent.ENUM_PTT_CALL_ERROR);
								}
							} else {
								if (eventSink != null) {
									eventSink.dispatchEvent(ServiceEvent.ENUM_CALL_DISCONNECTED);
								}
							}
						}
					}

					// For one package name, any pending interrupt tone is cancelled and reposted
					// 3000 ms later. Other packages use a 600 ms delay after a muted normal end,
					// play the tone at once when blast tone is unsupported, or play nothing.
					if (context.getPackageName().equals("com.blink.ptt")) {
						delayedHandler.removeCallbacks(interruptRunnable);
						delayedHandler.postDelayed(interruptRunnable, 3000);
						notifyDisconnectToUI2(callId, disconnectReason.getCode(), callSupplInfo);
					} else {
						if (g3CallAndSpeakerPhoneOn != 0) {
							delayedHandler.postDelayed(interruptRunnable, 600);
						} else if (!GlobalSettings.blastToneSupported) {
							DroidApiManager.getInstance().playInCallTones(-1);
						}
						notifyDisconnectToUI2(callId, disconnectReason.getCode(), callSupplInfo);
					}

					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The sub display is reset. If the app is active and an incoming call is
					// waiting with blast tone support, it then shows that call's end status, video
					// call type text and caller name.
					if (FeatureFlags.subLcdSupported && GlobalSettings.subLcdEnabled) {
						if (!FeatureFlags.subLcdDisabled && WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd() != null) {
							WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd().resetDisplay(1);

							if (PttAppState.getInstance().isAppActive() && GlobalSettings.pendingIncomingCallData != null && GlobalSettings.blastToneSupported) {
								int callIntentionalCallType = 0;
								String dispName;
								try {
									callIntentionalCallType = GlobalSettings.pendingIncomingCallData.getJSONObject(0).getInt("callType");
									dispName = GlobalSettings.pendingIncomingCallData.getJSONObject(0).getString("displayName");
								} catch (JSONException e) {
									e.printStackTrace();
									dispName = null;
								}
								CallType4 lockScreenCallType;
								switch (callIntentionalCallType) {
									case 12:
										lockScreenCallType = CallType4.ENUM_PRIVATE_VIDEO_CALL;
										break;
									case 13:
										lockScreenCallType = CallType4.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL;
										break;
									case 14:
										lockScreenCallType = CallType4.ENUM_ADHOC_GROUP_VIDOE_CALL;
										break;
									// Unlike the lock-screen mapping above, unknown codes give
									// null here, and no call type text is set.
									default:
										lockScreenCallType = null;
										break;
								}
								WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd().setStatusText(AppConfig.getInstance().getString("str_sub_lcd_end_call"));
								WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd().setSubStatusText("");
								if (lockScreenCallType == CallType4.ENUM_ADHOC_GROUP_VIDOE_CALL) {
									WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd().setCallTypeText(AppConfig.getInstance().getString("str_quick_video_group_name"));
								} else if (lockScreenCallType == CallType4.ENUM_PRIVATE_VIDEO_CALL) {
									WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd().setCallTypeText(AppConfig.getInstance().getString("str_pvt_video_call"));
								} else if (lockScreenCallType == CallType4.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL) {
									WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd().setCallTypeText(AppConfig.getInstance().getString("str_group_video_call"));
								}

								WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd().setDisplayName(dispName);
								WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd().setTalkerName("");
								WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd().refresh(1);
							}
						}

						// Still inside the sub display block, the current alert is brought back. A
						// non-emergency alert shows the call screen, and an emergency alert sends
						// its type to the sub display.
						AlertDetail currentAlert = AlertService.getInstance().getCurrentAlert();
						if (currentAlert != null) {
							if (currentAlert.getAlertType() != AlertType.ENUM_ALERT_TYPE_EMERGENCY) {
								APIAgent.getInstance().showCallScreen();
							} else {
								APIAgent.getInstance().notifyEmergencyToSubLcd(KN_EMERGENCY_ALERT_TYPE.swigToEnum(((EmergencyAlertDetail) currentAlert).getEmergencyType()));
							}
						}
					}

					try {
						if (!PttAppState.getInstance().isAppActive() && !GlobalSettings.blastToneSupported) {
							AppInitManager.getInstance().clearScreenOn();
						}
					} catch (Exception e) {
						Logger2.logInfo(tag, "---" + e.getMessage());
					}
					((CallsInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE)).setOutgoingActive(false);
					resetCallState();
					unregisterGsmCallListener();
					FloorEventHandler.getInstance().resetFloorState();
				} else {
					// Call preemption: the call related objects are kept
					if (GlobalSettings.emergencyFeatureEnabled) {
						// In preemption, emergency activity follows the supplementary type of this
						// event, not of the ended call's cached entry.
						EmergencyCallsManager.emergencyCallActive = callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY;
					}

					Logger2.logEvent(Logger2.CALL_MODULE, Logger2.LEVEL_DEBUG, Logger2.SOURCE_CALLS, "CALLED CALL_DISCONNECTED With Reason ->" + disconnectReason);
					// If preemption happens with a Bluetooth headset connected and SCO off, SCO is
					// stopped in the headset handler and then switched on at the audio manager.
					if (disconnectReason.equals(DisconnectReason.DISCONNECT_CALL_WITH_HIGH_PRIORITY_TGSC_CALL)
							&& DroidApiManager.getInstance().getBluetoothHeadsetState2() == BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED
							&& !AudioRoutingManager.audioManager.isBluetoothScoOn()) {
						BluetoothHeadsetHandler.getInstance(context).stopSco();
						AudioRoutingManager.audioManager.setBluetoothScoOn(true);
						Logger2.logEvent(Logger2.CALL_MODULE, Logger2.LEVEL_DEBUG, Logger2.SOURCE_CALLS, "SCO is turned on " + AudioRoutingManager.audioManager.isBluetoothScoOn());
					}

					notifyDisconnectToUI2(callId, disconnectReason.getCode(), callSupplInfo);
					// While this flag is set, processEndCall2 ignores end-call requests until the
					// next status event clears it.
					GlobalSettings.vpnActive = true;
					Logger2.logInfo(tag, "---- onCallStatusChange: Preemition is in Progress .. " + "No need to reset call related objects..." + GlobalSettings.vpnActive + " ----");
					if (GlobalSettings.ambientCallEnabled) {
						PttAppState.getInstance().updateAmbientState(false, KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
					}
					// With enhanced audio, the configured enhance mode is set again and audio
					// focus is requested for the preempting call.
					if (PolicySettings.AudioApis.getInstance().isEnhanceAudioSupported()) {
						PolicySettings.currentProfile = SettingsManager.getInstance().getAudioEnhanceMode2();
						PolicySettings.AudioApis.getInstance().requestAudioFocus();
					}
				}
				// A pending contacts permission request is made at the end of every call, with
				// request code 2.
				if (GlobalSettings.contactsPermissionPending) {
					try {
						AppInitManager.getInstance().requestPermission("android.permission.READ_CONTACTS", 2);
					} catch (Exception e) {
						Logger2.logInfo(tag, "---" + e.getMessage());
					}
				}
				APIAgent.getInstance().logMemoryInfo();
				// The repeat timer is cancelled only for network tone setting 2, with the network
				// up and the UI state machine in state 2.
				if (SettingsManager.getInstance().getCurrentNetworkTone2() == 2 && DroidApiManager.getInstance().isNetworkUp()
						&& UIEventStateMachine.getInstance().getState() == 2) {
					APIAgent.getInstance().cancelRepeatTimer2();
				}

				// Foreground presence is sent only when the app is visibly in front, presence
				// updates are not suppressed and the app is not active.
				if (!AppState.getInstance().isInBackground() && AppState.getInstance().isInForeground() && !GlobalSettings.presenceUpdateSuppressed && !PttAppState.getInstance().isAppActive()) {
					UIController.getEventDispatcher().getListener().notifyPresence(true, AppState.getInstance().isInForeground());
				}

				// The blast tone restarts only if the ended call was an incoming emergency or
				// broadcast and a blast tone is still required.
				if (blastTonestart && (GlobalSettings.getCallStateHolder().isBlastToneRequired() || GlobalSettings.getCallStateHolder().isBlastToneRequiredAlt())) {
					Logger2.logEvent(Logger2.CALL_MODULE, Logger2.BLAST_LEVEL, Logger2.SOURCE_BLAST, "CALLED processBlastTonePlay");
					BlastToneManager.getInstance().processBlastTonePlay(false);
				}

				// Return to the group that was camped before the call
				if (!GlobalSettings.getCallStateHolder().isCampingRequired() && !EmergencyCallsManager.emergencyInProgress && GlobalSettings.previousCampedGroupId.length() > 0) {
					// The group camped before the call is restored only when it differs (ignoring
					// case) from the currently camped defaultgrpId. The saved id is cleared
					// afterwards. A JSON error before that point leaves it set for the next
					// disconnect.
					JSONArray groupData = GroupsManager.getInstance().getCampedGroupData();
					try {
						JSONObject firstCallEntryObj = groupData.getJSONObject(0);
						String campedGrpId = firstCallEntryObj.getString("defaultgrpId");
						boolean campedGrpType = firstCallEntryObj.getBoolean("mode");
						boolean isGrpCampRequired = true;
						if (campedGrpId.equalsIgnoreCase(GlobalSettings.previousCampedGroupId)) {
							Logger2.logInfo(tag, "Already on camped group, so no need to camp");
							isGrpCampRequired = false;
						}

						if (isGrpCampRequired) {
							JSONObject campObj = GroupsManager.getInstance().setCampInfo(GlobalSettings.previousCampedGroupId, campedGrpType, false);
							int errorCode = campObj.getInt("errorCode");
							if (campObj.getBoolean("statusCode")) {
								Logger2.logInfo(tag, "API success save the previous camped grp:" + errorCode);
							} else {
								Logger2.logInfo(tag, "API failed :error code:" + errorCode);
							}
						}
						GlobalSettings.previousCampedGroupId = "";
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// The pre-alarm dialog waits until all call teardown above has finished.
				if (isPreAlarmcalled) {
					LoneWorkerHandler.preAlarmInProgress = false;
					LoneWorkerHandler.InstanceHolder.getInstance().showPreAlarmDialog(LoneWorkerHandler.InstanceHolder.getInstance().pendingEvent);
				}
				break;
			case ENUM_RINGING:
				// Ringing is handled only for hook signalling or full duplex calls. Other ringing
				// events do nothing.
				if (GlobalSettings.getCallStateHolder().isHookSignalling() || GlobalSettings.getCallStateHolder().isFullDuplexActive() || GlobalSettings.getCallStateHolder().isRemoteFullDuplex()) {
					// The commencement mode is AUTO unless hook signalling is on, in which case
					// the configured mode is used.
					KN_CALL_COMMENCEMNT_MODE audioCommencement = KN_CALL_COMMENCEMNT_MODE.KN_CALL_MODE_AUTO;
					GlobalSettings.setCallAudioActive(true);
					if (GlobalSettings.getCallStateHolder().isHookSignalling()) {
						audioCommencement = GlobalSettings.getCallStateHolder().getCommencementMode();
					}
					if (PolicySettings.AudioApis.getInstance().isEnhanceAudioSupported()) {
						PolicySettings.AudioApis.getInstance().setPttCallStatus(PolicySettings.pttCallStatus);
					}

					Logger2.logEvent(Logger2.CALL_MODULE, Logger2.LEVEL_DEBUG, Logger2.SOURCE_CALLS, "Before CALLED CALL_RINGING " + this.callType + " mode :" + audioCommencement + " isFullDuplexCall :" + isFullDuplexCall);
					// Dialing feedback (tone, sub display and notifyCallDialing) is given only for
					// full duplex or manual-mode private calls with supplementary type NONE. Full
					// duplex uses tone 64, and manual half duplex uses tone 56.
					if (isFullDuplexCall == 1 || audioCommencement == KN_CALL_COMMENCEMNT_MODE.KN_CALL_MODE_MANUAL) {
						if (this.callType != null && this.callType == CallType4.ENUM_ONE_TO_ONE_PRIVATE_CALL
								&& callSupplInfo != null
								&& callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE) {

							if (isFullDuplexCall == 1) {
								DroidApiManager.getInstance().playInCallTones(64);
							} else {
								DroidApiManager.getInstance().playInCallTones(56);
							}

							if (FeatureFlags.subLcdSupported) {
								if (GlobalSettings.subLcdEnabled && !FeatureFlags.subLcdDisabled) {
									FloorState floor = null;
									if (WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd() != null) {
										floor = WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd();
									}
									if (floor != null) {
										floor.showDialing(fullDuplexCall, outgoingCallTriggered);
									}
								}
							}

							try {
								JSONObject joCallObj = new JSONObject();

								joCallObj.put("callId", callId);
								callbackSink.notifyCallDialing(joCallObj);
							} catch (Exception ex) {
								Logger2.logInfo(tag, "Exception in callDialing " + ex.getMessage());
							}
						}
					}
				}
				break;
			case ENUM_CALL_RECONNECTED:
				Logger2.logInfo(tag, "ENUM_CALL_RECONNECTED" + " " + " Start reconnectHappened: " + reconnectHappened);
				// Reconnect completion is reported once per reconnect. Whichever of this status or
				// ENUM_FLOOR_CHANGE arrives first sends it.
				if (reconnectHappened) {
					reconnectHappened = false;
					try {
						JSONObject joCallObj = new JSONObject();
						joCallObj.put("callId", callId);
						if (FeatureFlags.cbLiteSupported) {
							joCallObj.put("bearerType", PttAppState.getInstance().getActiveBearer());
						}
						joCallObj.put("suppServCallType", callSupplInfo.getESuppServCallType().swigValue());
						callbackSink.notifyReconnectComplete(joCallObj);
					} catch (Exception e) {
						Logger2.logInfo(tag, "Exception in reconnectingCompleteCB " + e.getMessage());
					}
					Logger2.logInfo(tag, "ENUM_CALL_RECONNECTED" + " " + " end  reconnectHappened: " + reconnectHappened);
				}
				// After a network-caused reconnect, the connection state is updated, the reconnect
				// tone plays, the flag is cleared and the bearer agent state is settled.
				if (networkDisconnect) {
					PttAppState.getInstance().setConnectionState(CallStatus.ENUM_CALL_RECONNECTED);
					Logger2.logInfo(tag, " ----ENUM_CALL_RECONNECTED Removing Dialog ----");
					Logger2.logInfo(tag, " ----Playing N/W connecttion tone during call ----");
					DroidApiManager.getInstance().playInCallTones(33);
					networkDisconnect = false;
					acquireOrReleaseLock();
				}
				break;
			case ENUM_RECONNECTING_CALL:
				Logger2.logInfo(tag, "ENUM_RECONNECTING_CALL" + " " + " reconnectHappened: " + reconnectHappened);
				PttAppState.getInstance().setConnectionState(CallStatus.ENUM_RECONNECTING_CALL);

				APIAgent.getInstance().logMemoryInfo();
				// Both flags are set here. The first makes the next reconnected or floor change
				// event settle the bearer state, and the second makes it report completion.
				networkDisconnect = true;
				reconnectHappened = true;

				CdeInterface cdeInterface = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);

				// When the network feature is supported without IMS, Wi-Fi without active Wi-Fi
				// calling (or with Wi-Fi off) stops audio routing, and 3G with Wi-Fi calling and
				// Wi-Fi on stops the agent timer.
				if (FeatureFlags.networkFeatureSupported && !DeviceCapabilities2.isImsNetworkSupported()) {
					BearerType bearerType = null;

					Logger2.logInfo(tag, "------IMS or 7.7 so do startusingNetworkFeature stuff -----");
					if (cdeInterface != null) {
						bearerType = cdeInterface.getBearerType();
					}

					Logger2.logInfo(tag, "------bearerType is -----" + bearerType);
					if ((bearerType == BearerType.ENUM_NETWORK_BEARER_WIFI) && (!GlobalSettings.getCallStateHolder().isWifiCallingActive()
							|| (GlobalSettings.getCallStateHolder().isWifiCallingActive() && !DroidApiManager.getInstance().isWifiEnabled()))) {
						DroidApiManager.getInstance().stopAudioRouting();
					} else if (bearerType == BearerType.ENUM_NETWORK_BEARER_3G && GlobalSettings.getCallStateHolder().isWifiCallingActive() && DroidApiManager.getInstance().isWifiEnabled()) {
						DroidApiManager.getInstance().stopAgentTimer();
					}
				} else {
					Logger2.logInfo(tag, "------7.8 INTERNET APN ----------");
				}

				if (SettingsManager.getInstance().isCallReconnectToneEnabled2()) {
					// With the V2 feature, the reconnect tone needs PTT to be ready. Without it,
					// the service must not be running. The network feature is reset before the
					// tone.
					if ((DeviceCapabilities2.isFeatureEnabledV2() && PttAppState.getInstance().isPttReady()) || (!DeviceCapabilities2.isFeatureEnabledV2() && !DroidApiManager.getInstance().isServiceRunning())) {
						DeviceCapabilities2.resetNetworkFeature();
						DroidApiManager.getInstance().playInCallTones(4);
						GlobalSettings.reconnectTonePlayed = true;
					}
				}

				try {
					JSONObject joCallObj = new JSONObject();
					joCallObj.put("callId", callId);
					joCallObj.put("suppServCallType", callSupplInfo.getESuppServCallType().swigValue());
					callbackSink.notifyReconnecting(joCallObj);
					// With the lite interface, state 3 is set only when no call info is available
					// yet.
					if (FeatureFlags.cbLiteSupported && !GlobalSettings.getCallStateHolder().isCallInfoAvailable()) {
						((CbLiteInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE)).setState(3);
					}
				} catch (Exception e) {
					Logger2.logInfo(tag, "Exception in reconnectingCallCB " + e.getMessage());
				}
				break;
			case ENUM_RECONNECTING_CALL_PARTICIPANT:
				// Participant reconnects only update the connection state and the UI. They do not
				// touch networkDisconnect or reconnectHappened.
				PttAppState.getInstance().setConnectionState(CallStatus.ENUM_RECONNECTING_CALL_PARTICIPANT);

				try {
					JSONObject joCallObj = new JSONObject();
					joCallObj.put("callId", callId);
					joCallObj.put("suppServCallType", callSupplInfo.getESuppServCallType().swigValue());
					callbackSink.notifyReconnectingParticipant(joCallObj);
				} catch (Exception e) {
					Logger2.logInfo(tag, "Exception in reconnectingParticipantCB " + e.getMessage());
				}

				APIAgent.getInstance().logMemoryInfo();
				if (SettingsManager.getInstance().isCallReconnectToneEnabled2()) {
					PlayToneManager.getInstance().playReconnectTone(0);
				}
				break;

			case ENUM_FLOOR_CHANGE:
				Logger2.logInfo(tag, "ENUM_FLOOR_CHANGE" + " " + " Start reconnectHappened: " + reconnectHappened);
				// This is the same completion report as ENUM_CALL_RECONNECTED, so a floor change
				// after a reconnect also closes it.
				if (reconnectHappened) {
					reconnectHappened = false;
					try {
						JSONObject joCallObj = new JSONObject();
						joCallObj.put("callId", callId);
						if (FeatureFlags.cbLiteSupported) {
							joCallObj.put("bearerType", PttAppState.getInstance().getActiveBearer());
						}
						joCallObj.put("suppServCallType", callSupplInfo.getESuppServCallType().swigValue());
						callbackSink.notifyReconnectComplete(joCallObj);
					} catch (Exception e) {
						Logger2.logInfo(tag, "Exception in reconnectingCompleteCB " + e.getMessage());
					}
					Logger2.logInfo(tag, "ENUM_RECONNECTING_CALL" + " " + " end  reconnectHappened: " + reconnectHappened);
				}
				if (networkDisconnect) {
					PttAppState.getInstance().setConnectionState(CallStatus.ENUM_FLOOR_CHANGE);
					Logger2.logInfo(tag, " ----ENUM_FLOOR_CHANGE Removing Dialog ----");
					// Unlike the reconnected branch, the network tone is skipped while an ambient
					// call is active.
					if (!PttAppState.getInstance().isAmbientCallActive2()) {
						Logger2.logInfo(tag, " ----Playing N/W connecttion tone during call ----");
						DroidApiManager.getInstance().playInCallTones(33);
					}
					networkDisconnect = false;
					acquireOrReleaseLock();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Call data changes are passed to the UI unchanged.
	 */
	@Override
	public void onCallDataChanged(JSONObject callInfo) {
		callbackSink.notifyCallDataChanged(callInfo);
	}

	/**
	 * Replaces the talker object on every change. clearCallData drops it on disconnect. The talker
	 * name also goes to the sub display, where the status text is blanked during an emergency.
	 */
	@Override
	public void onTalkerChanged(long callId, String displayName, String talkerTeluri, String talkerMdn, int ctype, KN_CallSupplInfo suppInfo) {
		GlobalSettings.profileObject = new JSONObject();
		try {
			GlobalSettings.profileObject.put("callId", callId);
			GlobalSettings.profileObject.put("talkerName", displayName);
			GlobalSettings.profileObject.put("teluri", talkerTeluri);
			GlobalSettings.profileObject.put("talkerMDN", talkerMdn);
			GlobalSettings.profileObject.put("clientType", ctype);
			GlobalSettings.profileObject.put("suppServCallType", suppInfo.getESuppServCallType().swigValue());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONArray joArray = new JSONArray();
		joArray.put(GlobalSettings.profileObject);
		Logger2.logInfo(tag, "onTalkerChanged = " + JsonUtils.toJsonString(joArray));

		callbackSink.notifyTalkerChanged(GlobalSettings.profileObject);

		if (FeatureFlags.subLcdSupported) {
			if (GlobalSettings.subLcdEnabled && !FeatureFlags.subLcdDisabled) {
				FloorState floor = null;
				if (WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd() != null) {
					floor = WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd();
				}
				if (floor != null) {
					floor.setTalkerName(displayName);
					if (EmergencyCallsManager.emergencyInProgress) {
						floor.setStatusText("");
					}
					floor.refresh(1);
				}
			}
		}
	}

	/**
	 * isDuration 0 ends the call as normal, and any other value ends it as disconnected by the
	 * user. The local id is cleared when it matches, even if the request fails.
	 */
	public ResultCode endCall(long callId, long isDuration) {
		Logger2.logInfo(tag, "Thread.sleep got removed");

		CallsInterface callsInterface = (CallsInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);
		if (callsInterface != null) {

			KN_CallDetail callDetail = new KN_CallDetail();
			callDetail.setCall_id(callId);
			if (isDuration == 0)
				callDetail.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_NORMAL);
			else
				callDetail.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_DISCONNECTED_BY_USER);
			// releaseCall is always sent as 0.
			callDetail.setReleaseCall((short) 0);

			lastCallResult = callsInterface.endCallRequest(callDetail);
		}

		if (getActiveCallId() == callId) {
			activeCallId = -1;
		}

		if (lastCallResult == ResultCode.ENUM_SUCCESS) {
			Logger2.logInfo(tag, "End call error code is SUCCESS.");
		} else {
			Logger2.logInfo(tag, "End call error code is FAILURE.");
		}
		return lastCallResult;
	}

	/**
	 * Handles a change of supplementary call info, such as an emergency upgrade or downgrade. It
	 * rebuilds lastCallObject, adjusts emergency state and blast tone, and updates the outgoing
	 * entry. It then raises an emergency alert with location when that is available, and sends the
	 * object to the callback sink and the data sink.
	 */
	@Override
	public void onCallInfoChange2(long callId, KN_CallSupplInfo suppInfo) {

		Logger2.logInfo(tag, "---------- Entering: " + "onCallInfoChange" + " -------");

		try {
			GlobalSettings.lastCallObject = new JSONObject();

			if (suppInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
				PttAppState.getInstance().updateActiveCallType(CallType.CALL_TYPE_EMERGENCY, true);

				EmergencyCallsManager.emergencyCallActive = true;
				GlobalSettings.setEmergencyMode(true);
				// On an emergency upgrade, the call screen is shown when background call mode is
				// on together with stealth mode or with the PTT APN framework flag.
				if ((FeatureFlags.stealthModeSupported && SettingsManager.getInstance().isBackgroundCallModeEnabled())
						|| (SettingsManager.getInstance().isBackgroundCallModeEnabled() && GlobalSettings.apnFrameworkForPtt)) {
					Logger2.logInfo(tag, "---onCallInfoChange()---Calling bringAppToForeground() on emrg call upgrade---");
					if (WebAppBridge.AnalyticsHubHolder.getInstance().getActivityObserver() != null) {
						WebAppBridge.AnalyticsHubHolder.getInstance().getActivityObserver().showScreen(1);
					}
				}

				/* Stop blast tone if it is already running */
				Logger2.logEvent(Logger2.CALL_MODULE, Logger2.BLAST_LEVEL, Logger2.SOURCE_BLAST, "CALLED stopBlastTonePlaying");
				BlastToneManager.getInstance().stopBlastTonePlaying(false);
			} else {
				EmergencyCallsManager.emergencyCallActive = false;
				PttAppState.getInstance().updateActiveCallType(CallType.CALL_TYPE_PTT, true);
			}

			GlobalSettings.lastCallObject.put("suppServCallType", suppInfo.getESuppServCallType().swigValue());
			GlobalSettings.lastCallObject.put("userInEmrg", suppInfo.getUserInEmrg());
			GlobalSettings.lastCallObject.put("auId", suppInfo.getEmrgCancelledBy());

			// The stored outgoing type is compared before it is overwritten below. An emergency
			// that stays an emergency stops the blast tone, and an emergency that becomes a
			// non-emergency restarts it.
			if (GlobalSettings.cachedFavoritesArray != null) {
				if (GlobalSettings.cachedFavoritesArray.getJSONObject(0) != null) {
					if (GlobalSettings.cachedFavoritesArray.getJSONObject(0).has("suppServCallType")) {
						int outgoingCallCallType = GlobalSettings.cachedFavoritesArray.getJSONObject(0).getInt("suppServCallType");
						if (outgoingCallCallType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue() && suppInfo.getESuppServCallType().swigValue() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue()) {
							Logger2.logEvent(Logger2.CALL_MODULE, Logger2.BLAST_LEVEL, Logger2.SOURCE_BLAST, "CALLED stopBlastTonePlaying");
							BlastToneManager.getInstance().stopBlastTonePlaying(false);
						} else if (outgoingCallCallType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue() && suppInfo.getESuppServCallType().swigValue() != KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue()) {
							Logger2.logEvent(Logger2.CALL_MODULE, Logger2.BLAST_LEVEL, Logger2.SOURCE_BLAST, "CALLED processBlastTonePlay");
							BlastToneManager.getInstance().processBlastTonePlay(true);
						}
					}
				}
			}
			// The same comparison is made for the incoming entry, but that entry is not updated
			// here.
			if (GlobalSettings.cachedGroupsArray != null) {
				if (GlobalSettings.cachedGroupsArray.getJSONObject(0) != null) {
					if (GlobalSettings.cachedGroupsArray.getJSONObject(0).has("suppServCallType")) {
						int incomingCallCallType = GlobalSettings.cachedGroupsArray.getJSONObject(0).getInt("suppServCallType");
						if (incomingCallCallType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue() && suppInfo.getESuppServCallType().swigValue() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue()) {
							Logger2.logEvent(Logger2.CALL_MODULE, Logger2.BLAST_LEVEL, Logger2.SOURCE_BLAST, "CALLED stopBlastTonePlaying");
							BlastToneManager.getInstance().stopBlastTonePlaying(false);
						} else if (incomingCallCallType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue() && suppInfo.getESuppServCallType().swigValue() != KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue()) {
							Logger2.logEvent(Logger2.CALL_MODULE, Logger2.BLAST_LEVEL, Logger2.SOURCE_BLAST, "CALLED processBlastTonePlay");
							BlastToneManager.getInstance().processBlastTonePlay(true);
						}
					}
				}
			}

			// This must come after the comparison above, or the old emergency type would already
			// be lost.
			if (GlobalSettings.cachedFavoritesArray != null) {
				if (GlobalSettings.cachedFavoritesArray.getJSONObject(0) != null) {
					GlobalSettings.cachedFavoritesArray.getJSONObject(0).put("suppServCallType", suppInfo.getESuppServCallType().swigValue());
				}
			}

			// Craft emergency originator location info
			if (suppInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
				KN_LocationInfo kn_loc = suppInfo.getSEmrgOrgLocation();
				KN_DeviceStatusInfo kn_dev = suppInfo.getSDeviceStatusInfo();
				// A battery availability of 0 sends no device status with the alert.
				if (kn_dev.getBatteryAvailability() == 0) {
					Logger2.logInfo(tag, "passing deviceStatusInfo as null to updateLocationInfoQ");
					kn_dev = null;
				} else {
					Logger2.logInfo(tag, "deviceStatusInfo is proper");
				}

				// The emergency alert is raised only when a location with a non-empty latitude is
				// present. The originator info is added to the object in either case.
				if (kn_loc != null && kn_loc.getLatitude() != null && !kn_loc.getLatitude().equals("")) {
					AlertService.getInstance().raiseEmergencyAlert(KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START, suppInfo.getUserInEmrg(), null, kn_loc, kn_dev);
				}

				JSONObjectData.addEmergencyOrgInfo(GlobalSettings.lastCallObject, null, suppInfo.getUserInEmrg());
			}

			callbackSink.notifyCallInfoChanged(GlobalSettings.lastCallObject);
			UIController.getEventDispatcher().getDataSink().dispatchCallInfo(GlobalSettings.lastCallObject);
		} catch (Exception e) {
			Logger2.logError(tag, e);
		}

		Logger2.logInfo(tag, "---------- Exiting: " + "onCallInfoChange" + " -------");
	}

	/**
	 * Runs on its own thread. A Wi-Fi bearer clears the agent state, a 3G bearer starts the agent
	 * thread, and any other or unknown bearer does nothing.
	 */
	public final void acquireOrReleaseLock() {

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				Thread.currentThread().setName("aquireOrReleaseLockThread");
				CdeInterface cdeInterface = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
				BearerType bearerType = null;
				if (cdeInterface != null)
					bearerType = cdeInterface.getBearerType();

				Logger2.logInfo(tag, "------bearerType is -----" + bearerType);
				if (bearerType == BearerType.ENUM_NETWORK_BEARER_WIFI) {
					DroidApiManager.getInstance().clearAgentState();
				} else if (bearerType == BearerType.ENUM_NETWORK_BEARER_3G) {
					DroidApiManager.getInstance().startAgentThread();
				}
			}
		});
		t.start();
	}

	/**
	 * Only callType 3 (adhoc) is handled; other values are logged and ignored. phfixMdn is not
	 * used. The work runs on a single-thread executor at maximum priority, so the caller does not
	 * wait for origination.
	 */
	public void makeCall2(final int callType, final String memberList[], String phfixMdn, final String displayName, final int participantCount, final JSONArray participants, final int isFullDuplexCall) {
		Logger2.logInfo(tag, "MakeCall Thread Priority:" + Thread.currentThread().getPriority());

		if (FeatureFlags.lockScreenUiSupported) {
			UIController.lock.setDisplayName(displayName);
			UIController.lock.setDirection(CallDirection.ENUM_DIALLED);
		}

		if (AudioSessionHub.getInstance().isSpeakerEnabled()) {
			Thread enableSpeakerThread = new Thread() {
				@Override
				public void run() {
					Thread.currentThread().setName("Enable speaker for CALL_ADHOC_GROUP Thread");

					// The speaker and maximum volume are set on a separate thread that runs at the
					// same time as origination.
					GlobalSettings.speakerRestorePending = false;
					VolumeController.getInstance(APIAgent.getInstance().getContext()).setMaxVolume();
					AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).enableSpeakerPhone2();
				}
			};
			enableSpeakerThread.start();
		}

		Runnable itut = new Runnable() {
			@Override
			public void run() {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				if (FeatureFlags.subLcdSupported && GlobalSettings.subLcdEnabled && !FeatureFlags.subLcdDisabled
						&& WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd() != null) {
					WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd().showAdhocCallStart(callType, displayName);
				}
				// pendingCallType is set before the switch, even for an invalid call type.
				pendingCallType = priorityThree;
				switch (callType) {
					case 3:
						floorTakenPending = true;
						startAdhocGroupCallWithParticipants(memberList, participantCount, displayName, participants, isFullDuplexCall);
						if (FeatureFlags.subLcdSupported && GlobalSettings.subLcdEnabled && !FeatureFlags.subLcdDisabled
								&& WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd() != null) {
							WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd().showAdhocCallStarted();
						}
						break;

					default:
						Logger2.logInfo(tag, "makeCall() >> Invalid call type value!");
						break;
				}
			}
		};

		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(itut);
		// shutdown lets the already submitted task finish and then ends the executor thread.
		executor.shutdown();
	}

	/**
	 * callType 1 starts a private call, 2 a pre-arranged group call, 3 an adhoc group call and 4 a
	 * broadcast group call. The private call gets the boolean full duplex value, and the group
	 * calls get the integer value.
	 */
	public void makeCallWithType(final int callType, final String memberList[], final String groupId, final String displayName, final int participantCount, final boolean isFullDuplexCall,
								 final int isFullDuplexCallValue) {

		if (FeatureFlags.lockScreenUiSupported) {
			UIController.lock.setDisplayName(displayName);
			UIController.lock.setDirection(CallDirection.ENUM_DIALLED);
		}

		AudioRoutingManager.RouteTarget currentRoute = AudioRoutingManager.getInstance(context).getActiveRoutingDevice();

		// If Bluetooth routing is supported and audio currently goes to Bluetooth, alert audio is
		// routed to the headset and the tone route is set back to -1.
		if (DeviceCapabilities2.isBluetoothRoutingSupported() && currentRoute.equals(AudioRoutingManager.RouteTarget.ENUM_ROUTE_TO_BT)) {
			Logger2.logInfo(tag, "Route Audio to BT Start...");
			AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).routeAlertAudioToBtHeadset2();
			Logger2.logInfo(tag, "Route Audio to BT End...");
			PlayToneManager.getInstance().activeRoute = -1;
		}

		if (AudioSessionHub.getInstance().isSpeakerEnabled()) {
			Runnable enableSpeakerRunnable = new Runnable() {
				@Override
				public void run() {
					Thread.currentThread().setName("Enable speaker for PTT calls Thread");

					GlobalSettings.speakerRestorePending = false;
					VolumeController.getInstance(APIAgent.getInstance().getContext()).setMaxVolume();
					AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).enableSpeakerPhone2();
				}
			};
			Thread enableSpeakerThread = new Thread(enableSpeakerRunnable);
			enableSpeakerThread.start();
		}
		Runnable itut = new Runnable() {
			@Override
			public void run() {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				if (FeatureFlags.subLcdSupported && GlobalSettings.subLcdEnabled && !FeatureFlags.subLcdDisabled
						&& WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd() != null) {
					WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd().showCallStart(callType, displayName);
				}
				Logger2.logInfo(tag, "MakeCall Thread Priority:" + Thread.currentThread().getPriority());
				pendingCallType = priorityThree;
				switch (callType) {
					case 1:
						startPrivateCall(groupId, displayName, participantCount, isFullDuplexCall);
						break;

					case 2:
						// floorTakenPending is set for group calls only, so that the first
						// ENUM_FLOOR_TAKEN plays a tone.
						floorTakenPending = true;
						startPreArrangedGroupCall(groupId, displayName, participantCount, isFullDuplexCallValue);
						break;

					case 3:
						floorTakenPending = true;
						startAdhocGroupCall(memberList, participantCount, displayName, isFullDuplexCallValue);
						if (FeatureFlags.subLcdSupported && GlobalSettings.subLcdEnabled && !FeatureFlags.subLcdDisabled
								&& WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd() != null) {
							WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd().showCallStarted();
						}
						break;

					case 4:
						floorTakenPending = true;
						startBroadcastGroupCall(groupId, displayName, participantCount, isFullDuplexCallValue);
						break;
					default:
						Logger2.logInfo(tag, "makeCall() >> Invalid call type value!");
						break;
				}
			}
		};

		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(itut);
		executor.shutdown();
	}

	/**
	 * Synchronized with releaseFloor and updateFloorStatus on this instance. muteCall is set
	 * before the floor request, and updateFloorStatus reads it.
	 */
	public synchronized void pressPtt(long callId) {
		GlobalSettings.muteCall = true;

		ResultCode err = ((CallsInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE)).acquireFloor(Long.toString(callId));

		// Too many floor requests and invalid privilege give a tone only while the active fence
		// count is above zero.
		if ((err == ResultCode.ENUM_TOO_MANY_FLOOR_REQUESTS || err == ResultCode.ENUM_INVALID_PRIVILEGE) && GlobalSettings.getCallStateHolder().getActiveFenceCount() > 0) {
			DroidApiManager.getInstance().playInCallTones(5);
		}
		Logger2.logInfo(tag, "PTT pressed state:" + GlobalSettings.pttKeyState);
		Logger2.logInfo(tag, "Call obj active state: " + PttAppState.getInstance().isActiveCall());

		// If the API cannot be called while no call is active, the key is held (pttKeyState 0) and
		// AppInitManager.enabled is set, the origination-failure tone plays.
		if (err == ResultCode.ENUM_CANNOT_CALL_THE_API && AppInitManager.enabled
				&& !PttAppState.getInstance().isActiveCall() && GlobalSettings.pttKeyState == 0) {
			Logger2.logInfo(tag, "Play tone as origination failed.: PTT pressed state:" + GlobalSettings.pttKeyState);
			DroidApiManager.getInstance().playInCallTones(5);
		}
	}

	/**
	 * With no supplementary info, the payload carries type NONE and KN_SUCCESS for retryEmerg.
	 * fullDuplexCall is reported and then reset to false, so the next call starts as half duplex.
	 */
	public final void notifyDisconnectToUI2(long callId, int reason, KN_CallSupplInfo callSupplInfo) {
		try {
			KN_SUPPL_SERV_CALL_TYPE callType = KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE;
			KN_ERROR retryEmerg = KN_ERROR.KN_SUCCESS;
			if (callSupplInfo != null) {
				callType = callSupplInfo.getESuppServCallType();
				retryEmerg = callSupplInfo.getRetryEmerg();
			}

			JSONObject joCallObj = new JSONObject();
			joCallObj.put("callId", callId);
			joCallObj.put("reason", reason);
			joCallObj.put("suppServCallType", callType.swigValue());
			joCallObj.put("retryEmerg", retryEmerg.swigValue());
			joCallObj.put("isFullDuplexCall", fullDuplexCall);
			fullDuplexCall = false;

			callbackSink.notifyDisconnected(joCallObj);
			// After the UI is told, the pending-disconnect and call-object flags are cleared.
			GlobalSettings.getCallStateHolder().setDisconnectPending(false);
			PttAppState.getInstance().setCallObjectFlag(false);
		} catch (Exception ex) {
			Logger2.logInfo(tag, "notifyDisconnectToUI() Exception !!!" + ex.getMessage());
		}
	}

	/**
	 * The call audio flags are cleared before the digit is sent. The send result is not passed on,
	 * and exceptions are logged.
	 */
	public void sendInCallDtmf(long callId, String dtmfDigit) {
		Logger2.logInfo(tag, "------------- Entering inCallDTMF ------------");
		try {
			ResultCode inCallDTMF = ResultCode.ENUM_FAILURE;
			GlobalSettings.setCallAudioActive(false);
			GlobalSettings.callAudioPending = false;

			inCallDTMF = ((CallsInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE)).sendDtmf(callId, dtmfDigit);
		} catch (Exception ex) {
			Logger2.logInfo(tag, "-------------inCallDTMF------------" + ex.getMessage());
		}
		Logger2.logInfo(tag, "------------Exiting inCallDTMF------------");
	}

	/**
	 * Synchronized with pressPtt and releaseFloor. Every state except REVOKE_WARNING is sent to
	 * the UI and synced into both cached call entries. The local tone and flag handling for the
	 * state then follows.
	 */
	public final synchronized void updateFloorStatus(long callId, FloorState2 state, UserMode userType, DisconnectReason reason, KN_CallSupplInfo callSupplInfo) {

		if (state != FloorState2.ENUM_FLOOR_REVOKE_WARNING) {
			try {
				JSONObject floorObject = new JSONObject();

				floorObject.put("callId", callId);
				floorObject.put("state", state.getCode());
				floorObject.put("userType", userType.getCode());
				floorObject.put("reason", reason.getCode());
				floorObject.put("suppServCallType", callSupplInfo.getESuppServCallType().swigValue());
				floorObject.put("isHotMic", callSupplInfo.getIsHotMicReq());
				if (GlobalSettings.emergencyFeatureEnabled && callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
					floorObject.put("userInEmrg", callSupplInfo.getUserInEmrg());
					floorObject.put("auId", callSupplInfo.getEmrgCancelledBy());
				}

				Logger2.logEvent(Logger2.FLOOR_MODULE, Logger2.LEVEL_DEBUG, Logger2.SOURCE_CALLS,
						"CALLED updateFloorStatus : " + state + "----userType---" + userType + "---reason---" + reason + "---id---" + callId + "---- suppServCallType---"
								+ callSupplInfo.getESuppServCallType());
				Logger2.logInfo(tag, "updateFloorStatus activeCallGrpName= " + activeGroupName);
				callbackSink.notifyFloorStatus(floorObject);

				// PTT timers restart on each floor change of an originated call.
				if (isOutgoingCallTriggered()) {
					APIAgent.getInstance().restartPttTimers(true);
				}

				// A denied request does not replace the stored call object.
				if (state != FloorState2.ENUM_FLOOR_DENIED) {
					PttAppState.getInstance().setCallObject(floorObject);
				}

				// Keep the incoming call data in sync with the floor status
				if (GlobalSettings.cachedGroupsArray != null) {
					try {
						// If the incoming entry's type differs and was emergency, the blast tone
						// restarts for the downgrade. The entry then takes the new type.
						if (GlobalSettings.cachedGroupsArray.getJSONObject(0).getInt("suppServCallType") != callSupplInfo.getESuppServCallType().swigValue()) {
							/* To handle the change of emergency call to non-emergency call */
							if (GlobalSettings.cachedGroupsArray.getJSONObject(0).getInt("suppServCallType") == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue()) {
								GlobalSettings.cachedGroupsArray.getJSONObject(0).put("suppServCallType", callSupplInfo.getESuppServCallType().swigValue());
								BlastToneManager.getInstance().processBlastTonePlay(false);
							}
							GlobalSettings.cachedGroupsArray.getJSONObject(0).put("suppServCallType", callSupplInfo.getESuppServCallType().swigValue());
						}

						if (GlobalSettings.emergencyFeatureEnabled && callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
							GlobalSettings.cachedGroupsArray.getJSONObject(0).put("userInEmrg", callSupplInfo.getUserInEmrg());
						}
					} catch (JSONException ex) {
						Logger2.logInfo(tag, "--- updateFloorStatus: updating incomingCallData------- " + ex.getMessage());
					}
				}

				// Keep the outgoing call data in sync with the floor status
				if (GlobalSettings.cachedFavoritesArray != null) {
					try {
						/* To handle the change of emergency call to non-emergency call */
						if (GlobalSettings.cachedFavoritesArray.getJSONObject(0).getInt("suppServCallType") != callSupplInfo.getESuppServCallType().swigValue()
								&& GlobalSettings.cachedFavoritesArray.getJSONObject(0).getInt("suppServCallType") == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue()) {
							GlobalSettings.cachedFavoritesArray.getJSONObject(0).put("suppServCallType", callSupplInfo.getESuppServCallType().swigValue());
							BlastToneManager.getInstance().processBlastTonePlay(false);
						}
						GlobalSettings.cachedFavoritesArray.getJSONObject(0).put("suppServCallType", callSupplInfo.getESuppServCallType().swigValue());

						if (GlobalSettings.emergencyFeatureEnabled && callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
							GlobalSettings.cachedFavoritesArray.getJSONObject(0).put("userInEmrg", callSupplInfo.getUserInEmrg());
						}
					} catch (JSONException ex) {
						Logger2.logInfo(tag, "--- updateFloorStatus: updating outgoingCallData ------- " + ex.getMessage());
					}
				}
			} catch (JSONException ex) {
				Logger2.logInfo(tag, "---" + ex.getMessage());
			}
		}

		// Granted: the floor-granted tone plays, muteCall is set, and the guard tone flag and
		// request time are cleared.
		if (state == FloorState2.ENUM_FLOOR_GRANTED) {
			floorTakenPending = false;
			DroidApiManager.getInstance().playInCallTones(9);

			GlobalSettings.muteCall = true;
			GlobalSettings.guardToneDisplayed = false;
			GlobalSettings.floorRequestTime = 0L;
			Logger2.logInfo(tag, "------ ENUM_FLOOR_GRANTED if condition in -----");
			FloorEventHandler.getInstance().updateFloorState(FloorState2.ENUM_FLOOR_GRANTED);
			if (FeatureFlags.subLcdSupported && !PttAppState.getInstance().isVideoCallActive() && GlobalSettings.subLcdEnabled && !FeatureFlags.subLcdDisabled
					&& WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd() != null) {
				WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd().showFloorGranted(outgoingCallTriggered, callType);
			}
			Logger2.logInfo(tag, "------ Lock acquired  ENUM_FLOOR_GRANTED -----");
		} else if (state == FloorState2.ENUM_FLOOR_REVOKED) {
			floorRevoked = true;
		} else if (state == FloorState2.ENUM_FLOOR_DENIED) {
			DroidApiManager.getInstance().playInCallTones(5);
		} else if (state == FloorState2.ENUM_FLOOR_IDLE) {
			GlobalSettings.muteCall = false;
			Logger2.logInfo(tag, "------ mNeworkDisconnect -----" + networkDisconnect);
			if (context.getPackageName().equals("com.blink.ptt") && !networkDisconnect && previousFloorStatus != FloorState2.ENUM_FLOOR_IDLE) {
				if (DroidApiManager.getInstance().isNetworkUp()) {
					if (!floorRevoked) {
						DroidApiManager.getInstance().playInCallTones(16);
					} else {
						DroidApiManager.getInstance().playInCallTones(32);
					}
				}
			} else if (!networkDisconnect && previousFloorStatus != FloorState2.ENUM_FLOOR_IDLE) {
				if (!floorRevoked) {
					DroidApiManager.getInstance().playInCallTones(16);
				} else if (FeatureFlags.revokeToneEnabled) {
					DroidApiManager.getInstance().playInCallTones(32);
				}
			}
			floorRevoked = false;

			FloorEventHandler.getInstance().updateFloorState(FloorState2.ENUM_FLOOR_IDLE);
			if (FeatureFlags.subLcdSupported && GlobalSettings.subLcdEnabled && !FeatureFlags.subLcdDisabled
					&& WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd() != null) {
				WebAppBridge.AnalyticsHubHolder.getInstance().getSubLcd().showFloorIdle(SubLcdCallType.fromSupplType(callSupplInfo.getESuppServCallType()), EmergencyCallsManager.emergencyInProgress);
			}
			Logger2.logInfo(tag, "------ Lock acquired  ENUM_FLOOR_IDLE -----");
		} else if (state == FloorState2.ENUM_FLOOR_RELEASED) {
			DroidApiManager.getInstance().playInCallTones(16);
			Logger2.logInfo(tag, "------ ENUM_FLOOR_RELEASED if condition in -----");
		} else if (state == FloorState2.ENUM_FLOOR_TAKEN) {
			// Read as (supervisor and muteCall) or floorTakenPending. The tone plays once, and the
			// pending flag is then cleared.
			if (userType == UserMode.ENUM_USER_SUPERVISOR && GlobalSettings.muteCall || floorTakenPending) {
				Logger2.logInfo(tag, "------  UpdateFloorStatus ENUM_FLOOR_TAKEN-----");
				floorTakenPending = false;
				DroidApiManager.getInstance().playInCallTones(5);
			}
		} else if (state == FloorState2.ENUM_FLOOR_REVOKE_WARNING) {
			// The revoke warning only plays tone 65. It was skipped for the UI update above.
			DroidApiManager.getInstance().playInCallTones(65);
		}

		Logger2.logInfo(tag, "------ Exiting UpdateFloorStatus -----");
	}

	/**
	 * Clears the call audio flags, restarts PTT timers and stops vibration. It then answers as
	 * video or audio and sends the call id and error code to the UI.
	 */
	public void answerCallHandling(long callId, boolean isVideo) {
		Logger2.logInfo(tag, "------------- Entering answerCallHandling ------------");
		JSONObject jsonObject = null;
		try {

			GlobalSettings.setCallAudioActive(false);
			GlobalSettings.callAudioPending = false;
			APIAgent.getInstance().restartPttTimers(true);
			((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).cancel();

			ResultCode err = ResultCode.ENUM_FAILURE;
			CallsInterface callsInterface = (CallsInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);

			if (isVideo) {
				err = callsInterface.answerVideoCall(callId);
			} else {
				err = callsInterface.answerAudioCall(callId);
			}

			jsonObject = new JSONObject();
			jsonObject.put("callId", callId);
			jsonObject.put("error", err.getCode());

			if (WebAppBridge.AnalyticsHubHolder.getInstance().getCallScreen() != null) {
				WebAppBridge.AnalyticsHubHolder.getInstance().getCallScreen().refresh(context);
			}
			Logger2.logEvent(Logger2.FLOOR_MODULE, Logger2.LEVEL_ANSWER, Logger2.SOURCE_CALLS, "CALLED onAnswerCallCB");
			callbackSink.notifyAnswerResult(jsonObject);
		} catch (JSONException ex) {
			Logger2.logInfo(tag, "-------------answerCallHandling------------" + ex.getMessage());
		}
		Logger2.logInfo(tag, "------------Exiting answerCallHandling------------");
	}

	/**
	 * Reports a failed call origination to the UI and restores the app state.
	 */
	public final void handleMakeCallError(KN_ERROR error, KN_SUPPL_SERV_CALL_TYPE supplType) {
		// Cleared first, so later events do not treat this failed attempt as an outgoing call.
		outgoingCallTriggered = false;
		int reason;
		switch (error) {
			case KN_MEMBER_DND:
				reason = DisconnectReason.DISCONNECT_REASON_CALL_TO_A_DND_USER.getCode();
				break;
			case KN_MEMBER_OFFLINE:
				reason = DisconnectReason.DISCONNECT_REASON_CALL_TO_AN_OFFLINE_USER.getCode();
				break;
			case KN_CANNOT_CALL_TO_SELF_MDN:
				reason = DisconnectReason.DISCONNECT_REASON_CANNOT_CALL_TO_SELF.getCode();
				break;
			case KN_NETWORK_ERROR:
				reason = DisconnectReason.DISCONNECT_REASON_TEMPORARY_FAILURE.getCode();
				break;
			// An invalid member and an invalid size both map to the non-member reason. Errors not
			// listed here map to unknown.
			case KN_INVALID_MEMBER:
			case KN_INVALID_SIZE:
				reason = DisconnectReason.DISCONNECT_REASON_CALL_TO_A_NON_FENMEZO_USER.getCode();
				break;
			case KN_HIGHER_PRIORITY_CALL_PENDING:
				reason = DisconnectReason.DISCONNECT_REASON_HIGH_PRIORITY_CALL_INCOMING.getCode();
				break;
			case KN_CALL_VOICE_SERVICE_DISABLED:
				reason = DisconnectReason.DISCONNECT_REASON_CALL_VOICE_SERVICE_DISABLED.getCode();
				break;
			default:
				reason = DisconnectReason.DISCONNECT_REASON_UNKNOWN.getCode();
				break;
		}
		KN_CallSupplInfo supplInfo = new KN_CallSupplInfo();
		supplInfo.setESuppServCallType(supplType);
		// The failure is reported as a disconnect with call id -1, because no call id was issued.
		notifyDisconnectToUI2(-1L, reason, supplInfo);
		// If the user already ended the call, the stack's disconnect is ignored, and only the
		// display is marked not visible.
		if (!AppState.getInstance().isEndCallRequested()) {
			// Local ambient, local ambient rejoin and remote ambient rejoin never move the app to
			// the back.
			if (!supplType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT)
					&& !supplType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT_REJOIN)
					&& !supplType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN)) {
				if (PttAppState.getInstance().isAppBgMovementRequired() && AppState.getInstance().isInBackground() && AlertService.getInstance().getActiveAlertCount() == 0) {
					try {
						AppInitManager.getInstance().moveToBack();
						Logger2.logInfo(tag, "------Last IPA/MCA on end call we are moving to background -----");
					} catch (Exception e) {
						Logger2.logInfo(tag, "---" + e.getMessage());
					}
				} else if (PttAppState.getInstance().isAppBgMovementRequired() && !AppState.getInstance().isInBackground()) {
					try {
						AppInitManager.getInstance().moveToBack();
					} catch (Exception e) {
						Logger2.logInfo(tag, "---" + e.getMessage());
					}
					Logger2.logInfo(tag, "----------- App move to background as its come from background-------");
				}
			}
			if (!PttAppState.getInstance().isAppActive() && (!AppState.getInstance().isInBackground() || AlertService.getInstance().getActiveAlertCount() == 0)) {
				Logger2.logEvent(Logger2.FLOOR_MODULE, Logger2.LEVEL_DISCONNECT, Logger2.SOURCE_CALLS, "CALLED RECEIVER_CALL_DISCONNECTED_CB");
				Logger2.logInfo(tag, "-----------Clear the Window Flags-------");
				try {
					AppInitManager.getInstance().clearWindowFlags();
				} catch (Exception e) {
					Logger2.logInfo(tag, "---" + e.getMessage());
				}
			}
			GlobalSettings.sensorEnabled = false;
			try {
				if (!PttAppState.getInstance().isAppActive()) {
					AppInitManager.getInstance().clearScreenOn();
				}
			} catch (Exception e) {
				Logger2.logInfo(tag, "---" + e.getMessage());
			}
		} else {
			Logger2.logInfo(tag, "-------------We have acted in END CALL, Server end Call/CDE DISCONNECTED_CB ignored --------");
			AppState.getInstance().setDisplayVisible(false);
		}
	}

	/**
	 * Logs the output sample rate and frames per buffer reported by AudioManager.getProperty.
	 */
	public void logAudioOutputProperties(String msg) {
		Logger2.logInfo(tag, "SampleRate During" + msg + ": " + audioManager.getProperty("android.media.property.OUTPUT_SAMPLE_RATE"));
		Logger2.logInfo(tag, "framesPerBuffer During" + msg + ": " + audioManager.getProperty("android.media.property.OUTPUT_FRAMES_PER_BUFFER"));
	}

	/**
	 * Sends the alert on a new thread. Any non-success result, or a missing interface or mdn, is
	 * reported to the UI as ENUM_FAILURE.
	 */
	public void sendPersonalAlert(final String mdn, final int alertId) {
		new Thread() {
			@Override
			public void run() {
				Thread.currentThread().setName("sendPersonalAlertThread");

				try {
					ResultCode failure = ResultCode.ENUM_FAILURE;
					CallsInterface2 callsInterface = (CallsInterface2) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);
					ResultCode apiResult;
					if (callsInterface != null && mdn != null) {
						apiResult = callsInterface.sendPersonalAlertMessage(mdn, alertId);
					} else {
						apiResult = failure;
					}
					if (apiResult != ResultCode.ENUM_SUCCESS) {
						UIController.getEventDispatcher().onOperationStatus(OperationType.ENUM_OPERATION_IPA_SENT_STATUS, failure);
					}

				} catch (Exception ex) {
					Logger2.logError(tag, ex);
				}
			}
		}.start();
	}

	/**
	 * Stores the new call id, notifies the UI and starts listening for cellular calls.
	 */
	public final void processCallSuccess3(String callIdStr, KN_SUPPL_SERV_CALL_TYPE supplType) {
		Logger2.logInfo(tag, "processCallSuccess : " + callIdStr);
		if (callIdStr != null) {
			activeCallId = Long.decode(callIdStr);
			try {
				JSONObject joCallObj = new JSONObject();
				joCallObj.put("callId", activeCallId);
				callbackSink.notifyCallOriginated(joCallObj);
				// This flag stays set until the call connects or disconnects.
				GlobalSettings.getCallStateHolder().setCallConnectedFlag(true);
			} catch (Exception ex) {
				Logger2.logInfo(tag, "processCallSuccess() Exception !!!" + ex.getMessage());
			}
			// The cellular call receiver is registered only after a successful origination.
			registerGsmCallListener3();
		}
	}

	public final void startBroadcastGroupCall(String groupid, String displayName, int participantCount, int isFullDuplexCall) {
		try {
			GlobalSettings.cachedFavoritesArray = new JSONArray();
			JSONObject caller = new JSONObject();
			caller.put("displayName", displayName);
			caller.put("mdn", "");
			// Broadcast entries are the only ones with a non-empty originatorName.
			caller.put("originatorName", "You");
			caller.put("callType", CallType4.ENUM_BROADCAST_GROUP_CALL.getCode());
			caller.put("groupId", groupid);
			GlobalSettings.cachedFavoritesArray.put(caller);
		} catch (Exception e) {
			e.printStackTrace();
		}

		callType = CallType4.ENUM_BROADCAST_GROUP_CALL;

		outgoingCallTriggered = true;
		CallsInterface2 callsInterface = (CallsInterface2) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);
		// A null result means origination failed. On success, the entry stays cached for the
		// status handlers.
		String callIdStr = callsInterface.originateBroadcastGroupCall(groupid, displayName, participantCount, isFullDuplexCall);

		if (callIdStr == null) {
			handleMakeCallError(callsInterface.getLastError(), KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
			Logger2.logInfo(tag, "Unable to originate call");
			AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).disableSpeakerPhone2();
		} else {
			if (AppInitManager.enabled) {
				activeGroupName = displayName;
			}
			processCallSuccess3(callIdStr, KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
		}

	}

	/**
	 * Starts a private call
	 *
	 * @param mdn
	 * @param displayName
	 * @param participantCount
	 * @param isFullDuplexCall
	 */
	public final void startPrivateCall(String mdn, String displayName, int participantCount, boolean isFullDuplexCall) {
		// The full duplex flag is stored before the request, so notifyDisconnectToUI2 reports it
		// even if origination fails.
		fullDuplexCall = isFullDuplexCall;
		try {
			// As in processMakeCall, only the part after the first '+' is stored as the mdn, while
			// the request gets the original value.
			int index = mdn.indexOf('+');
			GlobalSettings.cachedFavoritesArray = new JSONArray();
			JSONObject caller = new JSONObject();
			caller.put("displayName", displayName);
			if (index != -1) {
				caller.put("mdn", mdn.substring(index + 1));
			} else {
				caller.put("mdn", mdn);
			}
			caller.put("originatorName", "");
			caller.put("callType", CallType4.ENUM_ONE_TO_ONE_PRIVATE_CALL.getCode());
			caller.put("groupId", "");
			caller.put("isFullDuplexCall", isFullDuplexCall);
			GlobalSettings.cachedFavoritesArray.put(caller);
		} catch (Exception e) {
			e.printStackTrace();
		}

		callType = CallType4.ENUM_ONE_TO_ONE_PRIVATE_CALL;

		CallsInterface2 callsInterface = (CallsInterface2) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);

		outgoingCallTriggered = true;
		String callIdStr = callsInterface.originatePrivateCall(mdn, participantCount, isFullDuplexCall);

		if (callIdStr != null) {
			if (AppInitManager.enabled) {
				activeGroupName = displayName;
			}

			WebAppBridge.AnalyticsHubHolder.getInstance().getActivityObserver();
			Logger2.logInfo(tag, "getActivityObserver() is null or in app camera feature is not supported");
			MediaFocusHelper.getInstance().logImageZoomNotEnabled();
			// processCallSuccess3 records the id, notifies the UI and registers the cellular call
			// receiver.
			processCallSuccess3(callIdStr, KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
		} else {
			handleMakeCallError(callsInterface.getLastError(), KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
			AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).disableSpeakerPhone2();
		}
	}

	/**
	 * Sets call status
	 *
	 * @param callStatus
	 */
	public void setCallStatus(CallStatus callStatus) {
		this.callStatus = callStatus;
	}

	/**
	 * Must be called before calls are made or events arrive, because the notifying methods use
	 * this sink directly.
	 */
	public void setCallbackSink(CallEventSink mCallbackSink) {
		try {
			this.callbackSink = mCallbackSink;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
