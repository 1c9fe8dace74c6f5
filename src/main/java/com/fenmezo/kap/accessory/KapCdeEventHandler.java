/*
 * Turns events from a Bluetooth push-to-talk accessory into app actions. Most events become an
 * Intent with a fixed action string, which is handed to KapCommandReceiver.handleBTEvents together
 * with the static context. A few events instead update global accessory state, call UI receivers
 * directly, or bring the app to the foreground. getInstance must store a context before
 * onKapBtMsgReceived can act; until then each event is logged and dropped. A PTT key-down on a
 * closed flip device can start handleNonTouchDevice on a new thread. That thread picks a notice
 * level and may acquire and release the floor through handleCallFloor, sharing selectedIndex with
 * it.
 */
package com.fenmezo.kap.accessory;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.sylenor.apis.ISecondaryDisplayNotificationMgrObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumEmergencyKeyEvent;
import com.fenmezo.api.EnumKapCallType;
import com.fenmezo.api.EnumPTTKeyFeatureEvent;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.kap.accesory.interfaces.EnumCdeKapEvent;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.dataholder.PoCAlert;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import com.fenmezo.ui.util.CallManagerUtil;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.PttKeyFeatureUtils;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles KAP accessory events and forwards them as intents to KapCommandReceiver.
 */
public class KapCdeEventHandler {

	/**
	 * The single shared instance. getInstance only replaces the static context, so every caller
	 * shares the same selectedIndex and lastUpdateTime.
	 */
	public static final KapCdeEventHandler INSTANCE = new KapCdeEventHandler();
	/**
	 * Set by getInstance and passed as the Context with every forwarded intent and with the
	 * foreground-launch intent. Each call to getInstance overwrites it, so the most recent context
	 * is the one used.
	 */
	public static Context context = null;
	/**
	 * Index read from the secondary display's notice type by the handleNonTouchDevice thread. The
	 * value -1 means nothing is selected: handleCallFloor then sends an empty "index", and notice
	 * level 3 shows history instead of placing a call.
	 */
	public int selectedIndex = -1;
	public long lastUpdateTime = 0;

	/**
	 * Stores the given context and returns the singleton instance
	 *
	 * @return The static instance of this object
	 */
	public static KapCdeEventHandler getInstance(Context context) {
		// The context is replaced even if one is already stored; there is no null check, so
		// passing null makes later events abort.
		KapCdeEventHandler.context = context;
		return INSTANCE;
	}

	/**
	 * Static entry point used by the background runnable in handleNonTouchDevice, which passes
	 * KapCdeEventHandler.this.
	 */
	public static void triggerAppForeground(KapCdeEventHandler handler) {
		handler.launchAppForeground();
	}

	/**
	 * Static entry point the background runnable uses to acquire the floor (makeCall true) or
	 * release it (makeCall false).
	 */
	public static void triggerCallFloor(KapCdeEventHandler handler, boolean makeCall, boolean phoneScreenLocked) {
		handler.handleCallFloor(makeCall, phoneScreenLocked);
	}

	/**
	 * Handler method for different KAP events
	 */
	public synchronized void onKapBtMsgReceived(EnumCdeKapEvent accType, EnumKapCallType callType, int[] callIndex, String callInfo) {
		// The method is synchronized on the singleton, so accessory events are dispatched one at a
		// time. The thread started by handleNonTouchDevice runs outside this lock.
		Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "-----OnKapBtMsgReceivedCB() >> Event = " + accType +
				"-----");

		// Every branch below needs the context, so an event that arrives before getInstance has
		// been called is logged and discarded.
		if (context == null) {
			Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "-----OnKapBtMsgReceivedCB() >> Context is Null; Aborting! -----");
			return;
		}
		// Gives AccessoryUtils the current context before any branch can rely on it.
		AccessoryUtils.getInstance().setContext(context);
		switch (accType) {
		case EVENT_INIT:
			Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "-----OnKapBtMsgReceivedCB() isNonDRXDevice() -----" + AppInitMgr.getInstance().isDrxUnsupported());

			// On init, the key feature registered depends on the multifunction setting, and
			// AccessoryTypeConnected is set to 3 or 2 to match.
			if(GlobalSettingsAgent.btrsmMultifunctionEnabled) {
				GlobalSettingsAgent.AccessoryTypeConnected = 3;
				PttKeyFeatureUtils.getInstance().addKeyFeatureType(EnumPTTKeyFeatureEvent.ENUM_PTT_KEY_BTRSM_MULTIFUNCTION, true);
				Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "-----OnKapBtMsgReceivedCB() GlobalSettingsAgent.AccessoryTypeConnected = 3 -----");
			} else {
				GlobalSettingsAgent.AccessoryTypeConnected = 2;
				PttKeyFeatureUtils.getInstance().addKeyFeatureType(EnumPTTKeyFeatureEvent.ENUM_PTT_KEY_BTRSM, true);
				Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "-----OnKapBtMsgReceivedCB() GlobalSettingsAgent.AccessoryTypeConnected = 2 -----");
			}
			break;

		case EVENT_KAP_DISCONNECTED:
			// On disconnect, the feature to remove is chosen from the multifunction flag's value
			// at that moment, not from the type recorded at init.
			GlobalSettingsAgent.AccessoryTypeConnected = 0;
			if(GlobalSettingsAgent.btrsmMultifunctionEnabled) {
				PttKeyFeatureUtils.getInstance().removeKeyFeatureType(EnumPTTKeyFeatureEvent.ENUM_PTT_KEY_BTRSM_MULTIFUNCTION, false);
			} else {
				PttKeyFeatureUtils.getInstance().removeKeyFeatureType(EnumPTTKeyFeatureEvent.ENUM_PTT_KEY_BTRSM, false);
			}
			break;

		case EVENT_PTT_CALL_SETUP:
			// The call type, indexes and URI go unchanged to setUpPocCall, which builds the intent
			// extras.
			setUpPocCall(callType, callIndex, callInfo);
			break;

		case EVENT_PTT_KEY_DOWN:
			// In restricted UI mode with the UI already initialized, the method returns at once;
			// because nothing follows the switch, this acts like a break that skips forwarding.
			if (PoCMacro.restrictedUiMode && UIController.getInstance().isInitialized())
			{
				Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "Returning without calling UI method");
				return;
			}
			// The telephony call state, read once; the non-PKA branch below uses it to ignore key
			// presses while the phone is ringing.
			int callState = APIAgent.getOrCreateInstance().getCallState();
			TelephonyManager tele = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			Intent cdeIntent = null;
			// In PKA mode the key-down is marked pressed and forwarded whatever the telephony
			// state. The only exception is the insta-DRX early exit below.
			if(POCMisc.getInstance().isPkaModeSet() || PoCMacro.pkaModeSupported) {
				GlobalSettingsAgent.getInstance().setPttKeyReleased(false);
				// The insta-DRX path applies only when DRX is not ready, the feature bit is set,
				// no call is active and the app is not ready. A closed flip then goes to
				// handleNonTouchDevice and breaks without forwarding the key. The device-model
				// check launches the app first and still forwards.
				if(!AppInitMgr.getInstance().isDrxReady() 
						&& POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_INSTADRX_SUPPORT) && !POCMisc.getInstance().isActiveCall()
						&& !DroidApiManager.getInstance().isAppReady()) {

					if(GlobalSettingsAgent.isFlipDevice && !GlobalSettingsAgent.isFlipOpen) {
						handleNonTouchDevice();
						break;
					}
					else if (DeviceSpecificConfiguration.isE4620Device()) {
						launchAppForeground();
					}
				}
				cdeIntent = new Intent();
				cdeIntent.setAction("poc.kap.action.ptt_key_down");
				KapCommandReceiver.getInstance().handleBTEvents(context, cdeIntent);
			} else if (callState != TelephonyManager.CALL_STATE_RINGING) {
				// Records app readiness and the pressed state before any forwarding, so the
				// receiver sees current values.
				GlobalSettingsAgent.getInstance().setAppReady(DroidApiManager.getInstance().isAppReady());
				GlobalSettingsAgent.getInstance().setPttKeyReleased(false);
				// Non-Touch device launch
				if (PoCMacro.IS_NON_TOUCH_DEVICE && GlobalSettingsAgent.isFlipDevice && !GlobalSettingsAgent.isFlipOpen) {
						cdeIntent = new Intent();
						cdeIntent.setAction("poc.kap.action.ptt_key_down");
						KapCommandReceiver.getInstance().handleBTEvents(context, cdeIntent);
				}
				else if(KeyGaurdManager.getInstance().isLocked()) {
					cdeIntent = new Intent();
					cdeIntent.setAction("poc.kap.action.ptt_key_down");
					KapCommandReceiver.getInstance().handleBTEvents(context, cdeIntent);
					if (!GlobalSettingsAgent.isPocCallActive) {
						launchAppForeground();
					}
				} else {
					if(!KeyGaurdManager.getInstance().isLocked())
					{
						// Unlocked: the key is forwarded at once if a call is active or the app is
						// ready. Otherwise forwarding waits for the display-off check below.
						if(POCMisc.getInstance().isActiveCall()) {
							cdeIntent = new Intent();
							cdeIntent.setAction("poc.kap.action.ptt_key_down");
							KapCommandReceiver.getInstance().handleBTEvents(context, cdeIntent);
						} else if(!POCMisc.getInstance().isActiveCall() && DroidApiManager.getInstance().isAppReady()) {
							cdeIntent = new Intent();
							cdeIntent.setAction("poc.kap.action.ptt_key_down");
							KapCommandReceiver.getInstance().handleBTEvents(context, cdeIntent);
						}

						// App not ready: the app is launched, and the key is forwarded only when
						// the display is found to be off. For example, with no active call, the
						// app not ready and the screen interactive, only the launch happens.
						if (!DroidApiManager.getInstance().isAppReady()) {
							if(!POCMisc.getInstance().isPtxAllowed() && UIEventStateMachine.getInstance().getState() != 5 && !GlobalSettingsAgent.suppressAutoLaunch) {
								POCMisc.getInstance().setWifiCallFlag(true);					
							}

							launchAppForeground();
							Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "--------- GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF 1-----------" + GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF);
							// The display-off flag is refreshed only while it is false; a true
							// value carried over from earlier is kept as it is.
							if(!GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF) {
								GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF = !AppInitMgr.getInstance().isScreenInteractive();
							}
							if(GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF) {
								cdeIntent = new Intent();
								cdeIntent.setAction("poc.kap.action.ptt_key_down");
								KapCommandReceiver.getInstance().handleBTEvents(context, cdeIntent);
							}
						}
					}
				}
			}
			break;

		case EVENT_PTT_KEY_UP:
			if (PoCMacro.restrictedUiMode && UIController.getInstance().isInitialized())
			{
				Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "Returning without calling UI method");
				return;
			}
			// The release is recorded before the key-up is forwarded, matching the
			// setPttKeyReleased(false) calls on key-down.
			GlobalSettingsAgent.getInstance().setPttKeyReleased(true);
			Intent pttKeyUpIntent = new Intent();
			pttKeyUpIntent.setAction("poc.kap.action.ptt_key_up");
			KapCommandReceiver.getInstance().handleBTEvents(context, pttKeyUpIntent);
			break;

		case EVENT_PTT_END_CALL:
			Intent endCallIntent = new Intent();
			endCallIntent.setAction("poc.kap.action.ptt_end_call");
			KapCommandReceiver.getInstance().handleBTEvents(context, endCallIntent);
			break;

		case EVENT_SPEAKER_ON:
			Intent speakerOnIntent = new Intent();
			speakerOnIntent.setAction("poc.kap.action.speaker_on");
			KapCommandReceiver.getInstance().handleBTEvents(context, speakerOnIntent);
			break;

		case EVENT_SPEAKER_OFF:
			Intent speakerOffIntent = new Intent();
			speakerOffIntent.setAction("poc.kap.action.speaker_off");
			KapCommandReceiver.getInstance().handleBTEvents(context, speakerOffIntent);
			break;

		case EVENT_SEND_IPA:
			Intent sendIpaIntent = new Intent();
			// The index extra is added only when callIndex is non-null. An empty array would throw
			// here, because element 0 is read without a length check.
			if (callIndex != null)
				sendIpaIntent.putExtra("accessory_key_index", callIndex[0]);
			sendIpaIntent.putExtra("accessory_key_uri", callInfo);
			sendIpaIntent.setAction("poc.kap.action.send_ipa");
			KapCommandReceiver.getInstance().handleBTEvents(context, sendIpaIntent);
			break;

		case EVENT_PRESENCE_AVAILABLE:
			Intent presenceAvailableIntent = new Intent();
			presenceAvailableIntent.setAction("poc.kap.action.presence_available");
			KapCommandReceiver.getInstance().handleBTEvents(context, presenceAvailableIntent);
			break;

		case EVENT_PRESENCE_DND:
			Intent presenceDndIntent = new Intent();
			presenceDndIntent.setAction("poc.kap.action.presence_dnd");
			KapCommandReceiver.getInstance().handleBTEvents(context, presenceDndIntent);
			break;

		case EVENT_LOGOUT:
			Intent logoutIntent = new Intent();
			logoutIntent.setAction("poc.kap.action.logout");
			KapCommandReceiver.getInstance().handleBTEvents(context, logoutIntent);
			break;

		case EVENT_EMERGENCY:
			Intent emergencyIntent = new Intent();
			emergencyIntent.setAction("poc.kap.action.ptt_emergency");
			KapCommandReceiver.getInstance().handleBTEvents(context, emergencyIntent);

			break;

		case EVENT_KAP_EMERGENCY_KEY_DOWN:
		{	
			if (PoCMacro.restrictedUiMode && UIController.getInstance().isInitialized())
			{
				Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "Returning without calling UI method");
				return;
			}
			// Emergency key events are delivered only when the emergency feature bit is set.
			// Otherwise the key is ignored.
			if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)) {
				// In background call mode with background calls enabled, the press is flagged
				// before the accessories receiver is notified.
				if(SettingsMgr.getInstance().isBackgroundCallMode() && GlobalSettingsAgent.backgroundCallEnabled) {
					GlobalSettingsAgent.emergencyKeyPressedInBackground = true;
				}
				Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_TAG, Logger.ALA_SIGNAL_MODULE, Logger.ALA_SIGNAL_LEVEL, "CALLED onEmrgKeyPresssed");
				UIController.getInstance().getAccessoriesReceiver().onEmergencyKeyEvent(EnumEmergencyKeyEvent.ENUM_EVENT_KEYDOWN.getValue());
			}
			break;
		}

		case EVENT_KAP_EMERGENCY_KEY_UP:
		{	
			if (PoCMacro.restrictedUiMode && UIController.getInstance().isInitialized())
			{
				Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "Returning without calling UI method");
				return;
			}
			if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)) {
				Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_TAG, Logger.ALA_SIGNAL_MODULE, Logger.ALA_SIGNAL_LEVEL, "CALLED onEmrgKeyPresssed");
				// Key-up goes straight to the accessories receiver with the KEYUP value, without
				// any intent.
				UIController.getInstance().getAccessoriesReceiver().onEmergencyKeyEvent(EnumEmergencyKeyEvent.ENUM_EVENT_KEYUP.getValue());
			}
			break;
		}

		case EVENT_JOG_DIAL_DOWN:

			// Jog-dial up and down respect the restricted-UI gate. The left/right and
			// per-direction press/release events below are forwarded without it.
			if (PoCMacro.restrictedUiMode && UIController.getInstance().isInitialized())
			{
				Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "Returning without calling UI method");
				return;
			}
			Intent jogDialDownIntent = new Intent();
			jogDialDownIntent.setAction("poc.kap.action.ptt_jog_dial_down");
			KapCommandReceiver.getInstance().handleBTEvents(context, jogDialDownIntent);
			break;

		case EVENT_JOG_DIAL_UP:

			if (PoCMacro.restrictedUiMode && UIController.getInstance().isInitialized())
			{
				Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "Returning without calling UI method");
				return;
			}
			Intent jogDialUpIntent = new Intent();
			jogDialUpIntent.setAction("poc.kap.action.ptt_jog_dial_up");
			KapCommandReceiver.getInstance().handleBTEvents(context, jogDialUpIntent);
			break;

		case EVENT_KAP_JOG_DIAL_LEFT:

			Intent msLeftcdeIntent = new Intent();
			msLeftcdeIntent.setAction("poc.kap.action.ptt_jog_dial_left");
			KapCommandReceiver.getInstance().handleBTEvents(context, msLeftcdeIntent);
			break;

		case EVENT_KAP_JOG_DIAL_RIGHT:

			Intent msRightcdeIntent = new Intent();
			msRightcdeIntent.setAction("poc.kap.action.ptt_jog_dial_right");
			KapCommandReceiver.getInstance().handleBTEvents(context, msRightcdeIntent);
			break;

		case EVENT_KAP_JOG_UP_KEY_PRESS:
			Intent msUpPresscdeIntent = new Intent();
			msUpPresscdeIntent.setAction("poc.kap.action.ptt_jog_up_key_press");
			KapCommandReceiver.getInstance().handleBTEvents(context, msUpPresscdeIntent);
			break;

		case EVENT_KAP_JOG_DOWN_KEY_PRESS:
			Intent msDownPresscdeIntent = new Intent();
			msDownPresscdeIntent.setAction("poc.kap.action.ptt_jog_down_key_press");
			KapCommandReceiver.getInstance().handleBTEvents(context, msDownPresscdeIntent);
			break;

		case EVENT_KAP_JOG_RIGHT_KEY_PRESS:
			Intent msRightPressCdeInetent = new Intent();
			msRightPressCdeInetent.setAction("poc.kap.action.ptt_jog_right_key_press");
			KapCommandReceiver.getInstance().handleBTEvents(context, msRightPressCdeInetent);
			break;

		case EVENT_KAP_JOG_LEFT_KEY_PRESS:
			Intent msLeftPressCdeInetent = new Intent();
			msLeftPressCdeInetent.setAction("poc.kap.action.ptt_jog_left_key_press");
			KapCommandReceiver.getInstance().handleBTEvents(context, msLeftPressCdeInetent);
			break;

		case EVENT_KAP_JOG_UP_KEY_RELEASE:
			Intent msUpReleasecdeIntent = new Intent();
			msUpReleasecdeIntent.setAction("poc.kap.action.ptt_jog_up_key_release");
			KapCommandReceiver.getInstance().handleBTEvents(context, msUpReleasecdeIntent);
			break;

		case EVENT_KAP_JOG_DOWN_KEY_RELEASE:
			Intent msDownReleasecdeIntent = new Intent();
			msDownReleasecdeIntent.setAction("poc.kap.action.ptt_jog_down_key_release");
			KapCommandReceiver.getInstance().handleBTEvents(context, msDownReleasecdeIntent);
			break;

		case EVENT_KAP_JOG_RIGHT_KEY_RELEASE:
			Intent msRightReleaseCdeInetent = new Intent();
			msRightReleaseCdeInetent.setAction("poc.kap.action.ptt_jog_right_key_release");
			KapCommandReceiver.getInstance().handleBTEvents(context, msRightReleaseCdeInetent);
			break;

		case EVENT_KAP_JOG_LEFT_KEY_RELEASE:
			Intent msLeftReleaseCdeInetent = new Intent();
			msLeftReleaseCdeInetent.setAction("poc.kap.action.ptt_jog_left_key_release");
			KapCommandReceiver.getInstance().handleBTEvents(context, msLeftReleaseCdeInetent);
			break;

		case EVENT_KAP_PTT_KEY_FUN_ASSGN_NEXT_KEY:
			// Only the "next key" function assignment produces an intent; the two cases after it
			// are deliberately ignored.
			Intent multifunctionKeyIntent = new Intent();
			multifunctionKeyIntent.setAction("poc.kap.action.multifunction.key_pressed");
			KapCommandReceiver.getInstance().handleBTEvents(context, multifunctionKeyIntent);
			break;

		case EVENT_KAP_PTT_KEY_FUN_ASSGN_PREV_KEY:
		case EVENT_KAP_PTT_KEY_HOT_FUN_ASSGN_KEY:
			break;

		case EVENT_KAP_PROGRAMMABLE_KEY_UP:
		{	
			// Builds {smKeyCode: callIndex[0]} with event type SM_KEY and calls the generic
			// callback receiver directly. callIndex must hold at least one element, because only
			// JSONException is caught here.
			try {
				if (PoCMacro.restrictedUiMode && UIController.getInstance().isInitialized())
				{
					Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "Returning without calling UI method");
					return;
				}
				JSONObject eventData = new JSONObject();
				eventData.put("smKeyCode", callIndex[0]);						
				JSONObject callParams = new JSONObject();
				callParams.put("eventType", "SM_KEY");
				Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "OnKapBtMsgReceivedCB() >> PROGRAMMABLE_KEY_UP > Event = "
						+ "SM_KEY" + "; Code = " + callIndex[0]);
				UIController.getInstance().getGenericCallbackReceiver().onEvent(callParams, eventData);

			} catch (JSONException excp) {
				Logger.logIfTraceEnabled("com.fenmezo.kap.accessory.KapCdeEventHandler",
						"OnKapBtMsgReceivedCB() >> PROGRAMMABLE_KEY_UP > Exception!",
						excp);
				excp.printStackTrace();
			}
			break;
		}

		case EVENT_KAP_PROGRAMMABLE_KEY_DOWN:
		{
			if (PoCMacro.restrictedUiMode && UIController.getInstance().isInitialized())
			{
				Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "Returning without calling UI method");
				return;
			}
			Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "OnKapBtMsgReceivedCB() >> PROGRAMMABLE_KEY_DOWN > No action taken");
			// Programmable key-down is forwarded as an intent, unlike key-up, which calls the UI
			// directly.
			Intent programmableKeyCdeIntent = new Intent();
			programmableKeyCdeIntent.setAction("accessory_programmable_key_down");
			KapCommandReceiver.getInstance().handleBTEvents(context, programmableKeyCdeIntent);
			break;
		}

		case EVENT_ACCEPT_PTT_CALL:
			Intent acceptPttCallIntent = new Intent();
			acceptPttCallIntent.setAction("poc.ack.accept_ptt_call");
			KapCommandReceiver.getInstance().handleBTEvents(context, acceptPttCallIntent);
			break;

		case EVENT_REJECT_PTT_CALL:
			Intent rejectPttCallIntent = new Intent();
			rejectPttCallIntent.setAction("poc.ack.reject_ptt_call");
			KapCommandReceiver.getInstance().handleBTEvents(context, rejectPttCallIntent);
			break;

		case EVENT_ACCEPT_VIDEO_CALL:
			Intent acceptVideoCallIntent = new Intent();
			acceptVideoCallIntent.setAction("poc.ack.accept_video_call");
			KapCommandReceiver.getInstance().handleBTEvents(context, acceptVideoCallIntent);
			break;

		case EVENT_REJECT_VIDEO_CALL:
			Intent rejectVideoCallIntent = new Intent();
			rejectVideoCallIntent.setAction("poc.ack.reject_video_call");
			KapCommandReceiver.getInstance().handleBTEvents(context, rejectVideoCallIntent);
			break;

		case EVENT_SELECTED_TALKGROUP:
			Intent selectedTalkgroupIntent = new Intent();
			selectedTalkgroupIntent.setAction("poc.ack.selected_talkgroup");
			KapCommandReceiver.getInstance().handleBTEvents(context, selectedTalkgroupIntent);
			break;

		case EVENT_QUERY_OSM:
			// The accessory's text in callInfo goes along as the URI extra.
			Intent queryOsmIntent = new Intent();
			queryOsmIntent.setAction("poc.ack.query_osm");
			queryOsmIntent.putExtra("accessory_key_uri", callInfo);
			KapCommandReceiver.getInstance().handleBTEvents(context, queryOsmIntent);
			break;

		case EVENT_INCOMING_ACC_EVENT_SEND_MESSAGE:
			Intent sendMessageIntent = new Intent();
			sendMessageIntent.setAction("poc.ack.query_osm");
			sendMessageIntent.putExtra("accessory_key_uri", callInfo);
			KapCommandReceiver.getInstance().handleBTEvents(context, sendMessageIntent);
			break;

		case EVENT_GET_EMERGENCY_STATE:
			Intent getEmergencyStateIntent = new Intent();
			getEmergencyStateIntent.setAction("poc.ack.get_emergency_state");
			KapCommandReceiver.getInstance().handleBTEvents(context,
					getEmergencyStateIntent);
			break;

		case EVENT_DECLARE_EMERGENCY:
			Intent declareEmergencyIntent = new Intent();
			declareEmergencyIntent.setAction("poc.ack.declare_emergency");
			KapCommandReceiver.getInstance().handleBTEvents(context, declareEmergencyIntent);
			break;

		default:
			// An unknown event is still forwarded with an "invalid" action, so the receiver is
			// told about it.
			Intent invalidIntent = new Intent();
			invalidIntent.setAction("poc.kap.action.invalid");
			KapCommandReceiver.getInstance().handleBTEvents(context, invalidIntent);
			break;
		}
	}

	public final void launchAppForeground() {
		// Launch is skipped when foreground launching is disabled. It is also skipped in enabled
		// background call mode, unless an emergency call is in progress.
		if(PoCMacro.disableForegroundLaunch || (SettingsMgr.getInstance().isBackgroundCallMode() && GlobalSettingsAgent.backgroundCallEnabled && !EmrgCallsManager.emrgCallInProgress)){
			return;
		}

		// The number of current calls, taken from the calls interface; it decides whether a locked
		// or dark screen still allows a launch.
		int callCount = ((ICallsManager) AppInterfaceFactory.getInstance()
				.getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE))
		.getCallCount();
		Intent launchforeground = new Intent(context,
				GlobalSettingsAgent.getMainActivityClass());

		// With calls present on devices that need it, the window flags are cleared and the launch
		// continues. Otherwise, a dark or locked screen with zero calls returns without launching:
		// locked with callCount 0 exits, locked with callCount 1 continues.
		if(DeviceSpecificConfiguration.isClearFlagsRequired() && callCount != 0){
			try{
				AppInitMgr.getInstance().clearWindowFlags();
			}catch (Exception e) {
				Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "---" + e.getMessage());
			}
		} else if(GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF || KeyGaurdManager.getInstance().isLocked()){
			if (callCount == 0) {
				return;
			}
		}
		// -1 is passed when the screen is on and unlocked. A dark or locked screen picks a
		// device-specific value by model.
		int flag = -1;
		if (GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF || KeyGaurdManager.getInstance().isLocked())
		{
			if(DeviceSpecificConfiguration.getDeviceModel().contains("E4620")) {
				flag = 1;
			} else {
				flag = 21;
			}
		}

		if (GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF || KeyGaurdManager.getInstance().isLocked()){
			// The key action extra is attached only in the same dark-or-locked case that set a
			// non-default flag.
			launchforeground.putExtra("flag_activity",
					DeviceSpecificConfiguration.getKeyActionValue());
		}
		Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "----- appForeGroundlaunch() >> Foreground -----");
		// The app is brought forward only when it is not already in the foreground and an activity
		// observer is registered; otherwise the call does nothing.
		if (!APIAgent.getOrCreateInstance().isPocAppOnForeground()) 
		{
			if (LifecycleAPIImpls.FenmezoAPIImplsHelper
					.getInstance().getActivityObserver() != null) {
				LifecycleAPIImpls.FenmezoAPIImplsHelper
				.getInstance().getActivityObserver().bringAppToForeground(flag);

			}
		}
	}

	/**
	 * Set up a PTT call based on call type
	 */
	public final void setUpPocCall(EnumKapCallType callType, int[] callIndex, String callInfo) {
		Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "----- setUpPocCall() >> Call type = " + callType + "-----");
		// The intent is sent even for an unknown call type; it then carries only the action and no
		// extras.
		Intent cdeIntent = new Intent();
		cdeIntent.setAction("poc.kap.action.ptt_call_setup");

		switch (callType) {
		case CALL_TYPE_URI_ONE2ONE:
			if (callIndex != null)
				cdeIntent.putExtra("accessory_key_index", callIndex[0]);
			cdeIntent.putExtra("accessory_key_call_type", EnumKapCallType.CALL_TYPE_URI_ONE2ONE.getCode());
			cdeIntent.putExtra("accessory_key_uri", callInfo);
			break;

		case CALL_TYPE_URI_GROUPCALL:
			if (callIndex != null)
				cdeIntent.putExtra("accessory_key_index", callIndex[0]);
			cdeIntent.putExtra("accessory_key_call_type", EnumKapCallType.CALL_TYPE_URI_GROUPCALL.getCode());
			cdeIntent.putExtra("accessory_key_uri", callInfo);
			break;

		case CALL_TYPE_URI_ONE2MANY:
			if (callIndex != null)
				cdeIntent.putExtra("accessory_key_index", callIndex);
			cdeIntent.putExtra("accessory_key_call_type", EnumKapCallType.CALL_TYPE_URI_ONE2MANY.getCode());
			cdeIntent.putExtra("accessory_key_uri", callInfo);
			break;

		default:
			Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "----- setUpPocCall() >> Invalid Call type! -----");
			break;
		}
		KapCommandReceiver.getInstance().handleBTEvents(context, cdeIntent);
	}

	public final void handleCallFloor(boolean makeCall, boolean phoneScreenLocked) {

		// Any exception during floor handling is logged here and not rethrown, so a failure never
		// reaches the background thread.
		try {
			GlobalSettingsAgent.getInstance();
			final UIController uiController = UIController.getInstance();
			final SettingsMgr settingsMgr = SettingsMgr.getInstance();
			Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "----------Inside handleCallFloor()------");
			// A one-element array holding the event data; acquireFloor and releaseFloor both take
			// it.
			final JSONArray callDetails = new JSONArray();
			JSONObject eventData;

			try {
				eventData = new JSONObject();
				eventData.put("isPhoneScreenLocked", phoneScreenLocked);
				// eventData always reports accessory type 2, whatever AccessoryTypeConnected
				// holds.
				eventData.put("accessoryType", 2);
				if (makeCall)
				{
					// Only floor requests can carry ignoreMakeCall, based on the current keyguard
					// lock state.
					if (GlobalSettingsAgent.shouldIgnoreMakeCall(KeyGaurdManager.getInstance().isLocked()))
					{
						eventData.put("ignoreMakeCall", true);
					}
				}

				if (PoCMacro.IS_NON_TOUCH_DEVICE && GlobalSettingsAgent.isFlipDevice) {
					// Non-touch flip devices send the selected index, or an empty string when
					// selectedIndex is -1.
					if(selectedIndex == -1){
						eventData.put("index", "");
					}else {
						eventData.put("index", selectedIndex);
					}
				}
				// If building the JSON fails, callDetails stays empty, but the floor is still
				// acquired or released below.
				callDetails.put(eventData);
			} catch (JSONException ex) {
				ex.printStackTrace();
			}

			if (makeCall)
			{
				if (GlobalSettingsAgent.shouldMakeCallOnFloorRequest())
				{
					// A CDE call is placed before the floor is requested, and only when a call
					// may be handed to the CDE.
					CallManagerUtil.makeCallToCde(null);
				}
			}
			if (makeCall)
			{
				// makeCall picks the operation: true asks for the floor, false releases it and
				// logs a performance marker.
				uiController.getCallDetailsReceiver().acquireFloor(callDetails);
			}
			else
			{
				uiController.getCallDetailsReceiver().releaseFloor(callDetails);
				POCMisc.getInstance().logPerfType11();
			}			

			// Tone state is reset and the UI refreshed only when an alert repeat is counting, a
			// play mode or alert repeat is set to 1, and the screen is locked.
			if (AlertRepeateReceiver.repeatCounter != 0) {
				if ((settingsMgr.getIpaTonePlayMode() == 1 || settingsMgr.getAlertRepeat() == 1)
						&& phoneScreenLocked) {
					APIAgent.getOrCreateInstance();
					APIAgent.resetTonePlay();
					uiController.refreshSafely();
				}
			}
		} catch (Exception excp) {
			Logger.logStackTrace("com.fenmezo.kap.accessory.KapCdeEventHandler", excp);
		}

	}

	public final void handleNonTouchDevice() {

		// Message-only clients return here before any thread is started.
		if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MESSAGE_ONLY)) {
			Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "returning without handling as this is MOC client");
			return;
		}   

		// Each call starts a new thread. Runs are not serialized, and each one can overwrite
		// selectedIndex.
		new Thread(new Runnable() {

			@Override
			public void run() {

				Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "------Start Thread handleKyoceraNonTouchDevice-------");
				Thread.currentThread().setName("handleKyoceraNonTouchDevice Thread");

				try {
					ISecondaryDisplayNotificationMgrObserver secondayDisplayObserver =
							null; 

					// The observer may be absent. The secondary-display steps below are skipped
					// when it is null or the UI is restricted.
					if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
						secondayDisplayObserver = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
								.getSecondaryDisplayObserver();
					}

					if (!PoCMacro.restrictedUiMode && secondayDisplayObserver != null)
					{
						// selectedIndex is refreshed only when the observer can be used; otherwise
						// it keeps its previous value.
						selectedIndex = secondayDisplayObserver
								.getNoticeType();
					}
					// The keyguard lock state stands in for "display off" in the level choice and
					// in both floor calls.
					boolean isDisplayOff = KeyGaurdManager.getInstance().isLocked();
					PoCAlert pendingAlert = PoCAlertQueue.getInstance().getLastAlert();
					int currentCallState = UIEventStateMachine.getInstance().getState();
					String noticeInfo = null;
					if (!PoCMacro.restrictedUiMode && secondayDisplayObserver != null) {
						noticeInfo = secondayDisplayObserver.getNoticeText();
					}
					Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "------handleKyoceraNonTouchDevice-------0");

					// Notice level picks the action below: 1 call floor, 2 posted alert,
					// 3 history or selected index, 4 notice status, 5 notice shown.
					int level = 0;

					// With a PoC call active, notice text gives level 4, but a valid network
					// changes it back to 1. So level 4 remains only when there is notice text and
					// no network.
					if (GlobalSettingsAgent.isPocCallActive) {
						if (noticeInfo != null && noticeInfo.length() > 0) {
							level = 4;
						} else {
							level = 1;
						}

						if(level == 4) {

							if(APIAgent.getOrCreateInstance().hasValidNetwork())
							{
								level = 1;
							}
						}
					} else {
						// Without a call, the first matching case wins. In call state 2, notice
						// text on an unlocked screen gives 4, and a pending alert gives 2. A
						// locked screen then exits with no level set. In state 2, a history
						// notification gives 3. An initialized app gives 5. Anything else stays 0.
						if ((2 == currentCallState) && (noticeInfo != null && noticeInfo.length() > 0)
								&& !isDisplayOff) {
							level = 4;
						} else if ((2 == currentCallState)
								&& (pendingAlert != null)) {
							level = 2;
						} else if (isDisplayOff) {
							return;
						} else if ((2 == currentCallState)
								&& (currentCallState != 5)
								&& GlobalSettingsAgent.hasHistoryNotification) {
							level = 3;
						} else if (POCMisc.getInstance().isAppInit()) {
							level = 5;
						}
					}
					Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "------handleKyoceraNonTouchDevice-------"
							+ level);

					// Level 0 matches no case, so only the floor-release check and
					// setNoticeLevel(0) follow.
					switch (level) {
					case 1:
						Logger.logInfo(
								"[SUB-LCD]com.fenmezo.kap.accessory.KapCdeEventHandler",
								"...POC Call Active....");
						KapCdeEventHandler.triggerCallFloor(KapCdeEventHandler.this, true, isDisplayOff);
						break;

					case 2:

						APIAgent.getOrCreateInstance().notifyPendingAlertToSubLcd();
						Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler",
								".....Intiating PTT call to "
										+ " Posted Alert....");
						// The floor is requested for the posted alert and marked for release. The
						// check after the switch then releases it in this same run.
						KapCdeEventHandler.triggerCallFloor(KapCdeEventHandler.this, true, isDisplayOff);
						GlobalSettingsAgent.floorReleasePending = true;
						break;

					case 3:

						// -1 shows history and launches the app if it is not ready. An index of 0
						// or more places a call and schedules the release. Values below -1 do
						// nothing.
						if(selectedIndex == -1){
							Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler", "------  handleKyoceraNonTouchDevice History Notification-------");
							if (!PoCMacro.restrictedUiMode && secondayDisplayObserver != null)
								secondayDisplayObserver.dismissNotice();
							if (!DroidApiManager.getInstance().isAppReady()) {
								KapCdeEventHandler.triggerAppForeground(KapCdeEventHandler.this);
							}

							UIController.getInstance().getGenericCallbackReceiver().onHistoryNotification();
						}else if (selectedIndex >= 0){
							Logger.logInfo("com.fenmezo.kap.accessory.KapCdeEventHandler",
									".....Intiate PTT call to " + "selected index ...." + selectedIndex);
							KapCdeEventHandler.triggerCallFloor(KapCdeEventHandler.this, true, isDisplayOff);
							GlobalSettingsAgent.floorReleasePending = true;
						}
						break;

					case 4:
						if (!PoCMacro.restrictedUiMode)
							secondayDisplayObserver
							.getNoticeStatus(4);
						break;
					case 5:
						if (!PoCMacro.restrictedUiMode && secondayDisplayObserver != null)
							secondayDisplayObserver.onNoticeShown();
					}

					// The pending flag is cleared before the release call, so a release is issued
					// once per acquire made in this run.
					if (GlobalSettingsAgent.floorReleasePending) {
						GlobalSettingsAgent.floorReleasePending = false;
						KapCdeEventHandler.triggerCallFloor(KapCdeEventHandler.this, false, isDisplayOff);
					}
					// The observer is told the final level, including 0 when no case applied.
					if (!PoCMacro.restrictedUiMode && secondayDisplayObserver != null)
						secondayDisplayObserver.setNoticeLevel(level);

				} catch (Exception e) {
					// Failures in the thread are only logged. The level update and the floor
					// release are skipped when the exception comes before them.
					Logger.logIfDetailedEnabled("com.fenmezo.kap.accessory.KapCdeEventHandler",
							"...Exception in handling PTT key in flip closed state...." + e.toString());
				}

			}
		}).start();

	}
}
