/*
 * Turns accessory key intents, identified by their action string, into calls on the app's group
 * handlers or into events built as JSON and passed to dispatchEvent. handleAccessoryAction first
 * drops null actions and, under the key filter flag, drops keys while a handset-type client is
 * idle in a session. It then works out whether the phone counts as locked, builds one JSON payload
 * with accessory type, lock state and optional flags, and picks a branch by action. Presence
 * actions go through setSelfPresence, which sets presence on a background thread. The shared state
 * is the static singleton, the cached KeyguardManager and phoneScreenLocked.
 */
package obfuscated;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.kn.jni.kn_kap_bt_incoming_acc_event_enum;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KapAccessoryKeyHandler {
	/**
	 * Log tag passed to every Logger2.logInfo call in this class.
	 */
	private static final String TAG = "com.fenmezo.kap.accessory.KapAccessoryCommandReceiver";
	/**
	 * Holds the singleton created lazily by getInstance; it is public, so other code can also
	 * replace it.
	 */
	public static KapAccessoryKeyHandler instance;

	/**
	 * Recomputed on every handleAccessoryAction call before the payload is built, so it reflects
	 * the most recent key intent only.
	 */
	public boolean phoneScreenLocked = false;
	/**
	 * Static KeyguardManager cached on the first key intent and reused for the restricted-input
	 * check.
	 */
	public static KeyguardManager km;

	/**
	 * Returns the cached instance, creating it on the first call or whenever the field is null;
	 * there is no locking around the check.
	 */
	public static KapAccessoryKeyHandler getInstance() {
		if (instance == null) {
			instance = new KapAccessoryKeyHandler();
		}
		return instance;
	}

	/*
	 * Translates an accessory key intent into the matching KAP event.
	 */
	public void handleAccessoryAction(Context context, Intent intent) {
		// Snapshot taken before any other step: true when the keyguard is locked or wiredHeadset
		// is already set. It gates the tone reset in the filtered path and in the key-down path,
		// and it does not see the update made further down.
		boolean ks = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked()
				|| GlobalSettings.wiredHeadset;
		try {
			String action = intent.getAction();
			// Every branch below compares this string with equals, so a null action must leave
			// here to avoid a NullPointerException.
			if (action == null) {
				Logger2.logInfo(TAG, "----- onReceive() >> Warning! action string is NULL; ABORTING!! ");
				return;
			}

			if (km == null) {
				Logger2.logInfo(TAG, "----------------ManageKeyguard initialize---------------");
				km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			}

			Logger2.logInfo(TAG, "--------- GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF 1-----------" + GlobalSettings.wiredHeadset);

			// This is an if, not part of the chain below. The multifunction key selects index 0,
			// then continues through the filter and the payload steps. No later branch matches it,
			// so it ends in the invalid-action log.
			if (action.equals("poc.kap.action.multifunction.key_pressed"))
			{
				Logger2.logError(Logger2.TAG, Logger2.CATEGORY, Logger2.LEVEL, "CALLED ACCESSORY_ACTION_PTT_MULTI_FUNCTION_KEY_PRESS");
				UIController.getEventDispatcher().getGroupHandler2().selectIndex(0);
			}

			GlobalSettings.getInstance();
			ClientType clientType = GlobalSettings.getMainActivityClass();

			// Handset, Wi-Fi-only and cross-carrier clients count as handset clients here and in
			// the key-down foreground rule.
			boolean isHandsetClient = (clientType == ClientType.ENUM_HANDSET_CLIENT
					|| clientType == ClientType.ENUM_WIFI_ONLY_CLIENT
					|| clientType == ClientType.ENUM_CROSS_CARRIER_CLIENT);
			// Drops the key when all of these hold: the filter flag is on, the client is
			// handset-type, the landing action is normal, there is no active call, the phone is
			// not idle, and a session id other than -1 exists. When only one of these fails, the
			// key goes on to normal handling.
			if (FeatureFlags.otcKeyFilterEnabled && isHandsetClient && GlobalSettings.landingPageAction == ActionType.ENUM_ACTION_NORMAL && !PttAppState.getInstance().getActiveCall()
					&& !DroidApiManager.getInstance().isPhoneIdle() && CallSessionState.getInstance().getSessionId() != -1)
			{
				// If an alert is repeating (non-zero counter with either repeat setting at 1) and
				// the lock snapshot is true, the tone is reset and the UI refreshed before the key
				// is discarded.
				if (((AlertRepeateReceiver.repeatCounter != 0) && (SettingsManager.getInstance().getAlertRepeatSetting() == 1 || SettingsManager.getInstance().getCallAlertRepeatSetting() == 1)) && ks) {
					APIAgent.resetTonePlay();
					UIController.getEventDispatcher().refreshUi();
				}
				Logger2.logInfo(TAG, "---Ignoring key pressed : Handling None button action----");
				// In the filtered path, only PTT key down gets an error tone; every other key is
				// dropped silently.
				if(action.equals("poc.kap.action.ptt_key_down")) {
					DroidApiManager.getInstance().playTone2(3L);
					Logger2.logInfo(TAG, "ErrorTone played for OTC ACTION: NONE");
				}
				return;
			}

			// Once true, wiredHeadset is not cleared by this method. While false, it takes the
			// inverse of the screen-on state, so a screen that is off sets it to true.
			if (GlobalSettings.wiredHeadset == false) {
				GlobalSettings.wiredHeadset = !AppInitManager.getInstance().isScreenOn();
			}

			// The phone counts as locked when the keyguard restricts input or wiredHeadset is
			// true; the result goes into the payload as isPhoneScreenLocked.
			if (km.inKeyguardRestrictedInputMode() || GlobalSettings.wiredHeadset) {
				Logger2.logInfo(TAG, "inKeyguardRestrictedInputMode=" + km.inKeyguardRestrictedInputMode());
				Logger2.logInfo(TAG, "is_screen_display_off=" + GlobalSettings.wiredHeadset);
				phoneScreenLocked = true;
			} else {
				phoneScreenLocked = false;
			}

			// cmd wraps the same obj instance, so fields added to obj after this point also show
			// up in cmd. Key up and key down pass cmd, while the other branches pass obj itself.
			JSONArray cmd = new JSONArray();
			JSONObject obj = new JSONObject();
			// Accessory type is 3 when the APN name contains the given substring and 2 otherwise;
			// a null APN name would throw and end up in the general catch.
			if (DroidApiManager.getInstance().getApnName().contains("VanGogh")) {
				obj.put("accessoryType", 3);
			} else {
				obj.put("accessoryType", 2);
			}
			obj.put("isPhoneScreenLocked",phoneScreenLocked);

			// ignoreMakeCall is only added for PTT key down, and only when PTX traffic is
			// dedicated.
			if(action.equals("poc.kap.action.ptt_key_down") && GlobalSettings.isPtxTrafficDedicated()) {
				obj.put("ignoreMakeCall", true);
			}
			// The index is added only when channel select is on, sensorEnabled is true and
			// imsRestricted is false. It defaults to 0 when the index flag is disabled or no
			// service handler is registered.
			if (FeatureFlags.channelSelectEnabled) {
				if(GlobalSettings.sensorEnabled && !GlobalSettings.imsRestricted) {
					int selectedIndex = 0;
					if (!FeatureFlags.channelIndexDisabled && null != ViewRegistry.InstanceHolder.getInstance().getServiceHandler()) {
						selectedIndex = ViewRegistry.InstanceHolder.getInstance().getServiceHandler().getSelectedIndex();
					}
					Logger2.logInfo(TAG,"Selected Index Value is " + selectedIndex);
					obj.put("index", selectedIndex);
				}
			}
			cmd.put(obj);
			Logger2.logInfo(TAG, "-----JSONArray------  " + cmd);
			Logger2.logInfo(TAG, "----- handleBTEvents() >> Action = " + action);
			// Presence actions ignore the payload and return right away, while setSelfPresence
			// does its work on its own thread.
			if (action.equals("poc.kap.action.presence_dnd")) {
				setSelfPresence(PresenceState.ENUM_DND);
			} else if (action.equals("poc.kap.action.presence_available")) {
				setSelfPresence(PresenceState.ENUM_AVAILABLE);
			} else if (action.equals("poc.kap.action.ptt_emergency")) {
				Logger2.logInfo(TAG, "----- handleBTEvents() >> Calling ACCESSORY_ACTION_PTT_EMERGENCY ---");
				obj.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_EMERGENCY.swigValue());
				UIController.getEventDispatcher().getGroupHandler2().dispatchEvent(obj);
			} else if (action.equals("poc.kap.action.speaker_on")) {
				Logger2.logInfo(TAG, "----- handleBTEvents() >> Calling ACCESSORY_ACTION_SPEAKER_ON ---");
				obj.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_SPEAKER_ON.swigValue());
				UIController.getEventDispatcher().getGroupHandler2().dispatchEvent(obj);
			} else if (action.equals("poc.kap.action.speaker_off")) {
				Logger2.logInfo(TAG, "----- handleBTEvents() >> Calling ACCESSORY_ACTION_SPEAKER_OFF ---");
				obj.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_SPEAKER_OFF.swigValue());
				UIController.getEventDispatcher().getGroupHandler2().dispatchEvent(obj);
			} else if (action.equals("accessory_programmable_key_down")) {
				Logger2.logInfo(TAG, "----- handleBTEvents() >> Calling ACCESSORY_PROGRAMMABLE_KEY_DOWN ---");
				obj.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_PROGRAMMABLE_KEY_DOWN.swigValue());
				UIController.getEventDispatcher().getGroupHandler2().dispatchEvent(obj);
			} else if (action.equals("poc.kap.action.send_ipa")) {
				try {
					String keyUri = intent.getStringExtra("accessory_key_uri");
					obj.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_SEND_IPA.swigValue());
					JSONObject eventData = new JSONObject();
					eventData.put("keyUri", keyUri);
					obj.put("eventData", eventData);
					UIController.getEventDispatcher().getGroupHandler2().dispatchEvent(obj);
				} catch (Exception e) {
					Logger2.logInfo(TAG, "----- handleBTEvents() >> ACCESSORY_ACTION_SEND_IPA!! ---" + e.getMessage());
					e.printStackTrace();
				}
			} else if (action.equals("poc.kap.action.ptt_jog_dial_up")) {
				Logger2.logError(Logger2.TAG, Logger2.CATEGORY, Logger2.LEVEL, "CALLED ACCESSORY_ACTION_PTT_JOG_DIAL_UP");
				UIController.getEventDispatcher().getGroupHandler2().jogForward();
			} else if (action.equals("poc.kap.action.ptt_jog_dial_down")) {
				Logger2.logError(Logger2.TAG, Logger2.CATEGORY, Logger2.LEVEL, "CALLED ACCESSORY_ACTION_PTT_JOG_DIAL_DOWN");
				UIController.getEventDispatcher().getGroupHandler2().jogBackward();
			} else if (action.equals("poc.kap.action.ptt_jog_dial_right")) {
				Logger2.logError(Logger2.TAG, Logger2.CATEGORY, Logger2.LEVEL, "CALLED ACCESSORY_ACTION_PTT_JOG_DIAL_RIGHT");
				UIController.getEventDispatcher().getGroupHandler2().jogForward();
			} else if (action.equals("poc.kap.action.ptt_jog_dial_left")) {
				Logger2.logError(Logger2.TAG, Logger2.CATEGORY, Logger2.LEVEL, "CALLED ACCESSORY_ACTION_PTT_JOG_DIAL_LEFT");
				UIController.getEventDispatcher().getGroupHandler2().jogBackward();
			}
			// Jog key press and release events
			else if (action.equals("poc.kap.action.ptt_jog_up_key_press")) {
				Logger2.logError(Logger2.TAG, Logger2.CATEGORY, Logger2.LEVEL, "CALLED ACCESSORY_ACTION_PTT_JOG_UP_KEY_PRESS");
				UIController.getEventDispatcher().getGroupHandler2().keyPressForward();
			} else if (action.equals("poc.kap.action.ptt_jog_down_key_press")) {
				Logger2.logError(Logger2.TAG, Logger2.CATEGORY, Logger2.LEVEL, "CALLED ACCESSORY_ACTION_PTT_JOG_DOWN_KEY_PRESS");
				UIController.getEventDispatcher().getGroupHandler2().keyPressBackward();
			} else if (action.equals("poc.kap.action.ptt_jog_right_key_press")) {
				Logger2.logError(Logger2.TAG, Logger2.CATEGORY, Logger2.LEVEL, "CALLED ACCESSORY_ACTION_PTT_JOG_RIGHT_KEY_PRESS");
				UIController.getEventDispatcher().getGroupHandler2().keyPressForward();
			} else if (action.equals("poc.kap.action.ptt_jog_left_key_press")) {
				Logger2.logError(Logger2.TAG, Logger2.CATEGORY, Logger2.LEVEL, "CALLED ACCESSORY_ACTION_PTT_JOG_LEFT_KEY_PRESS");
				UIController.getEventDispatcher().getGroupHandler2().keyPressBackward();
			} else if (action.equals("poc.kap.action.ptt_jog_up_key_release")) {
				Logger2.logError(Logger2.TAG, Logger2.CATEGORY, Logger2.LEVEL, "CALLED ACCESSORY_ACTION_PTT_JOG_UP_KEY_RELEASE");
				UIController.getEventDispatcher().getGroupHandler2().keyReleaseForward();
			} else if (action.equals("poc.kap.action.ptt_jog_down_key_release")) {
				Logger2.logError(Logger2.TAG, Logger2.CATEGORY, Logger2.LEVEL, "CALLED ACCESSORY_ACTION_PTT_JOG_DOWN_KEY_RELEASE");
				UIController.getEventDispatcher().getGroupHandler2().keyReleaseBackward();
			} else if (action.equals("poc.kap.action.ptt_jog_right_key_release")) {
				Logger2.logError(Logger2.TAG, Logger2.CATEGORY, Logger2.LEVEL, "CALLED ACCESSORY_ACTION_PTT_JOG_RIGHT_KEY_RELEASE");
				UIController.getEventDispatcher().getGroupHandler2().keyReleaseForward();
			} else if (action.equals("poc.kap.action.ptt_jog_left_key_release")) {
				Logger2.logError(Logger2.TAG, Logger2.CATEGORY, Logger2.LEVEL, "CALLED ACCESSORY_ACTION_PTT_JOG_LEFT_KEY_RELEASE");
				UIController.getEventDispatcher().getGroupHandler2().keyReleaseBackward();
			}
			else if (action.equals("poc.kap.action.ptt_key_up")) {
				Logger2.logError(Logger2.TAG, Logger2.CATEGORY, Logger2.LEVEL, "CALLED ACCESSORY_ACTION_PTT_KEY_UP");
				// Key up sends cmd with no eventType, unlike the dispatchEvent branches.
				UIController.getEventDispatcher().getGroupHandler().handleKeyUp(cmd);
			} else if (action.equals("poc.kap.action.ptt_key_down")) {
				Logger2.logError(Logger2.TAG, Logger2.CATEGORY, Logger2.LEVEL, "CALLED ACCESSORY_ACTION_PTT_KEY_DOWN 2");
				// When the phone is not idle, the app is first brought forward, by one of two
				// routes, before the key-down payload goes out.
				if (!DroidApiManager.getInstance().isPhoneIdle()) {
					// && binds tighter than ||, so the direct foreground route needs imsRestricted
					// false, a non-interactive display, and either DRX unsupported on a
					// non-handset client or the landing-page action. For example, a handset client
					// with a normal landing action always takes the moveToHomeScreen route.
					if (!GlobalSettings.imsRestricted && !AppState.getDisplayManager().isInteractive() && (AppInitManager.getInstance().isDrxUnsupported() && !isHandsetClient || GlobalSettings.landingPageAction == ActionType.ENUM_ACTION_LANDING_PAGE)) {
						PttAppState.getInstance().handleAppBgFgTransition(AppState2.APP_STATE_FOREGROUND);
						if (ViewRegistry.InstanceHolder.getInstance().getCameraView() != null) {
							ViewRegistry.InstanceHolder.getInstance().getCameraView().setZoomLevel(1);
						}
						Logger2.logInfo(TAG, "on ACCESSORY_ACTION_PTT_KEY_DOWN moved the app to FG via bringAppToForeground");
					} else {
						UIController.getEventDispatcher().getListener().moveToHomeScreen();
						Logger2.logInfo(TAG, "on ACCESSORY_ACTION_PTT_KEY_DOWN moved the app to FG via onMoveToHomeScreenCB");
					}
					// A second zoom reset, separate from the foreground route, runs when the flag
					// is on and no call session is active.
					if (FeatureFlags.cameraZoomResetEnabled && !CallSessionState.getInstance().isSessionActive() && ViewRegistry.InstanceHolder.getInstance().getCameraView() != null) {
						ViewRegistry.InstanceHolder.getInstance().getCameraView().setZoomLevel(1);
					}
				}

				// Cached state is cleared before handleKeyDown so that the key-down handling does
				// not see stale values.
				GlobalSettings.getInstance().clearCachedState();
				UIController.getEventDispatcher().getGroupHandler().handleKeyDown(cmd);
				// With an expired token, makeCall(null) runs after the key-down payload has been
				// handed off.
				if(GlobalSettings.isTokenExpired()) {
					CallManagerUtil.makeCall(null);
				}
				PttAppState.getInstance().logKodPerf();
				// Same alert-repeat check as in the filtered path, but it runs after the key-down
				// has been handled.
				if (((AlertRepeateReceiver.repeatCounter != 0) && (SettingsManager.getInstance().getAlertRepeatSetting() == 1 || SettingsManager.getInstance().getCallAlertRepeatSetting() == 1)) && ks) {
					APIAgent.resetTonePlay();
					UIController.getEventDispatcher().refreshUi();
				}
			} else if (action.equals("poc.kap.action.ptt_end_call")) {
				Logger2.logError(Logger2.TAG, Logger2.CATEGORY, Logger2.LEVEL, "CALLED ACCESSORY_ACTION_PTT_END_CALL");
				obj.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_PTT_END_CALL.swigValue());
				Logger2.logInfo(TAG,"IS_PTT_CALL_ACTIVE : "+GlobalSettings.imsRestricted+", isVideoCallActive : "+PttAppState.getInstance().isVideoCallActive()+", IS_VIDEO_CALL_RINGING : " + GlobalSettings.blastToneSupported+", isRinging : "+GlobalSettings.isRinging());
				// Returns when none of the four call flags (imsRestricted, video call active,
				// blastToneSupported, ringing) is set.
				if (!GlobalSettings.imsRestricted && !PttAppState.getInstance().isVideoCallActive() && !GlobalSettings.blastToneSupported && !GlobalSettings.isRinging()) {
					Logger2.logInfo(TAG, "-------EndCallKeyAccessoryReceiver Returning  since call in not active---------");
					return;
				}

				// -1 means no cached call type. Groups take priority over favorites, and only
				// element 0 is read; an empty array throws JSONException, which lands in the outer
				// catch.
				int activeCallType = -1;
				if(null != GlobalSettings.cachedGroupsArray){
					activeCallType = GlobalSettings.cachedGroupsArray.getJSONObject(0).getInt("suppServCallType");
				} else if (null != GlobalSettings.cachedFavoritesArray){
					activeCallType = GlobalSettings.cachedFavoritesArray.getJSONObject(0).getInt("suppServCallType");
				}

				// Ignore End key when an AL at TU is active.
				Logger2.logInfo(TAG, "activeCallType : "+activeCallType +", isAmbientCallTU : "+PttAppState.getInstance().isAmbientCallType(activeCallType));
				// The end key is ignored when imsRestricted is set and the cached call type is an
				// ambient type.
				if(GlobalSettings.imsRestricted && activeCallType != -1 && PttAppState.getInstance().isAmbientCallType(activeCallType)){
					Logger2.logInfo(TAG, "-------Not calling End key As AL at TU is active---------");
					return;
				}

				// handleEndCall runs only when isServiceRunning returns false. Otherwise the
				// method returns after logging, and the eventType already put into obj is never
				// sent.
				if (!DroidApiManager.getInstance().isServiceRunning()) {
					UIController.getEventDispatcher().getGroupHandler().handleEndCall();
				} else {
					Logger2.logInfo(TAG, "Not calling end key.");
					return;
				}

			} else if (action.equals("poc.kap.action.logout")) {
				obj.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_LOGOUT.swigValue());
				UIController.getEventDispatcher().getGroupHandler2().dispatchEvent(obj);
			} else if (action.equals("poc.kap.action.ptt_call_setup")) {
				// keyStoreError aborts call setup before any intent extras are read.
				if(GlobalSettings.keyStoreError) {
					Logger2.logInfo(TAG, "----- handleBTEvents() >> Warning! Already on poc call; Aborting!! ---");
					return;
				}
				try {
					// Missing call type and index extras both default to 0. The key URI is wrapped
					// in a one-element array, unlike send_ipa, which sends it as a plain string.
					int callType = intent.getIntExtra("accessory_key_call_type", 0);
					int keyIndex = intent.getIntExtra("accessory_key_index",0);
					String keyUri = intent.getStringExtra("accessory_key_uri");
					JSONArray keyUriArr = new JSONArray();
					keyUriArr.put(keyUri);

					obj.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_PTT_CALL_SETUP.swigValue());
					JSONObject eventData = new JSONObject();
					eventData.put("callType",callType);
					eventData.put("keyIndex",keyIndex);
					eventData.put("keyUri",keyUriArr);

					// The timeout value in eventData copies isTimeoutEnabled, so it is always
					// present, as either true or false.
					if(DeviceCapabilities2.isTimeoutEnabled()) {
						eventData.put("timeout",true);
					} else {
						eventData.put("timeout",false);
					}
					obj.put("eventData",eventData);
					UIController.getEventDispatcher().getGroupHandler2().dispatchEvent(obj);
				} catch (Exception e) {
					Logger2.logInfo(TAG, "----- handleBTEvents() >> Error!! ---" + e.getMessage());
					e.printStackTrace();
				}
			} else if (action.equals("poc.ack.accept_ptt_call")) {
				Logger2.logInfo(TAG, "----- handleBTEvents() >> Calling acceptPTTCall() ---");
				obj.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_ACCEPT_PTT_CALL.swigValue());
				UIController.getEventDispatcher().getGroupHandler2().dispatchEvent(obj);
			} else if (action.equals("poc.ack.reject_ptt_call")) {
				Logger2.logInfo(TAG, "----- handleBTEvents() >> Calling rejectPTTCall() ---");
				obj.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_REJECT_PTT_CALL.swigValue());
				UIController.getEventDispatcher().getGroupHandler2().dispatchEvent(obj);
			} else if (action.equals("poc.ack.accept_video_call")) {
				Logger2.logInfo(TAG, "----- handleBTEvents() >> Calling acceptVideoCall() ---");
				obj.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_ACCEPT_VIDEO_CALL.swigValue());
				UIController.getEventDispatcher().getGroupHandler2().dispatchEvent(obj);
			} else if (action.equals("poc.ack.reject_video_call")) {
				Logger2.logInfo(TAG, "----- handleBTEvents() >> Calling rejectVideoCall() ---");
				obj.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_REJECT_VIDEO_CALL.swigValue());
				UIController.getEventDispatcher().getGroupHandler2().dispatchEvent(obj);
			} else if (action.equals("poc.ack.selected_talkgroup")) {
				Logger2.logInfo(TAG, "----- handleBTEvents() >> Calling selectedTalkGroup() ---");
				obj.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_SELECTED_TALKGROUP.swigValue());
				UIController.getEventDispatcher().getGroupHandler2().dispatchEvent(obj);
			} else if (action.equals("poc.ack.query_osm")) {
				Logger2.logInfo(TAG, "----- handleBTEvents() >> Calling QueryOSM() ---");
				String keyUri = intent.getStringExtra("accessory_key_uri");
				obj.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_QUERY_OSM.swigValue());
				// eventData is the raw URI string here, not a nested object as in send_ipa and
				// call setup.
				obj.put("eventData", keyUri);
				UIController.getEventDispatcher().getGroupHandler2().dispatchEvent(obj);
			} else if (action.equals("poc.ack.get_emergency_state")) {
				Logger2.logInfo(TAG, "----- handleBTEvents() >> Calling getEmergencyState() ---");
				obj.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_GET_EMERGENCY_STATE.swigValue());
				UIController.getEventDispatcher().getGroupHandler2().dispatchEvent(obj);
			} else if (action.equals("poc.ack.declare_emergency")) {
				Logger2.logInfo(TAG, "----- handleBTEvents() >> Calling declareEmergency() ---");
				obj.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_DECLARE_EMERGENCY.swigValue());
				UIController.getEventDispatcher().getGroupHandler2().dispatchEvent(obj);
			} else if (action.equals("poc.ack.key.emergency")) {
				Logger2.logInfo(TAG, "----- handleBTEvents() >> Calling emrgKeyPresssed() ---");
				// Calls the handler directly with -1, bypassing the JSON payload.
				UIController.getEventDispatcher().getGroupHandler2().emergencyKeyPressed(-1);
			} else {
				Logger2.logInfo(TAG, "----- handleBTEvents() >> Warning! Invalid accessory action---");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			Logger2.logInfo(TAG, "----- handleBTEvents() >> Error!! ---" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Each call starts a new thread and returns at once, so the caller never learns whether
	 * presence was set. The CDE interface is looked up inside the thread, and a null service, a
	 * non-success result or an exception is only logged.
	 */
	public final void setSelfPresence(final PresenceState state) {
		try {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Replaces the name set by the caller before start, so while it runs the
					// thread shows this name.
					Thread.currentThread().setName("setPresence Thread");
					try {
						CdeInterface pocEngineMgr = (CdeInterface) ServiceRegistry.getInstance()
								.getService(ServiceType.ENUM_CDE_INTERFACE);
						if (pocEngineMgr != null) {
							ResultCode status = pocEngineMgr.setPresence(state);
							if (status != ResultCode.ENUM_SUCCESS) {
								Logger2.logInfo(TAG, "----- setPresence() >> Warning! Failed set self presence to " + state + "-----");
							}
						} else {
							Logger2.logInfo(TAG, "----- setPresence() >> Warning! pocEngineMgr is NULL; while setting self presence to "+ state + "-----");
						}
					} catch (Exception e) {
						Logger2.logInfo(TAG, "----- setPresence() >> Error! while setting self presence to "+state+"-----"+e.getMessage());
						e.printStackTrace();
					}
				}
			});
			// This name applies only until run renames the thread.
			thread.setName("kap_cmd_rcvr_set_presence");
			thread.start();
		} catch (Exception e) {
			Logger2.logInfo(TAG, "----- setPresence() >> Error! while executing thread to set self presence to "+state+"-----"+e.getMessage());
			e.printStackTrace();
		}
	}

}
