/*
 * Turns accessory events received through onKapBtMsgReceivedCB into Intents with fixed action
 * strings (some with index or URI extras) and hands each one, with the stored Context, to
 * KapAccessoryKeyHandler. Some events instead register or remove a PTT key type, or forward key
 * codes to the event dispatcher. getInstance must run first: it stores the Context that every
 * later call reads, and the callback does nothing while it is null. For a PTT key down in some
 * screen states, handleKyoceraNonTouchDevice starts a background thread. That thread picks an
 * action type, records the selected sub-LCD index and calls handleCallFloor, which builds a JSON
 * group context and activates or deactivates the group.
 */
package obfuscated;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.fenmezo.ui.receivers.AlertRepeateReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton whose state is the static Context, the selected index and many GlobalSettings flags it
 * reads and writes.
 */
public class KapEventHandler {
    private static final String TAG = "com.fenmezo.kap.accessory.KapCdeEventHandler";
    /**
     * Created eagerly when the class loads, so getInstance never builds a second object.
     */
    public static final KapEventHandler instance = new KapEventHandler();
    /**
     * Shared by every caller. Each getInstance call replaces it, and it stays null until the first
     * call.
     */
    public static Context context = null;
    /**
     * Index chosen on the sub LCD, or -1 when nothing is selected. The background thread in
     * handleKyoceraNonTouchDevice writes it, and handleCallFloor reads it to fill the "index"
     * field.
     */
    public int selectedIndex = -1;
    public long lastEventTime = 0;

    /**
     * Overwrites the static Context on every call, even with null. Passing null makes
     * onKapBtMsgReceivedCB abort until a later call stores a non-null one.
     */
    public static KapEventHandler getInstance(Context mContext) {
        context = mContext;
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Builds a "ptt_call_setup" Intent whose extras depend on the call type. One-to-one and group
     * calls send only the first key index as an int, while one-to-many sends the whole int array.
     * A null callType throws NullPointerException at the switch, since Java switches on a null
     * enum do that.
     */
    public final void setUpPocCall(CallType5 callType, int[] multiFunKeyIndexArray, String uri) {
        Logger.debug(TAG, "----- setUpPocCall() >> Call type = " + callType + "-----");
        Intent intent = new Intent();
        intent.setAction("poc.kap.action.ptt_call_setup");
        switch (callType) {
            case CALL_TYPE_URI_ONE2ONE:
                // A non-null array must hold at least one element, or reading index 0 throws
                // ArrayIndexOutOfBoundsException. A null array just leaves the index extra out.
                if (multiFunKeyIndexArray != null)
                    intent.putExtra("accessory_key_index", multiFunKeyIndexArray[0]);
                intent.putExtra("accessory_key_call_type", CallType5.CALL_TYPE_URI_ONE2ONE.getValue());
                intent.putExtra("accessory_key_uri", uri);
                break;

            case CALL_TYPE_URI_GROUPCALL:
                if (multiFunKeyIndexArray != null)
                    intent.putExtra("accessory_key_index", multiFunKeyIndexArray[0]);
                intent.putExtra("accessory_key_call_type", CallType5.CALL_TYPE_URI_GROUPCALL.getValue());
                intent.putExtra("accessory_key_uri", uri);
                break;

            case CALL_TYPE_URI_ONE2MANY:
                if (multiFunKeyIndexArray != null)
                    intent.putExtra("accessory_key_index", multiFunKeyIndexArray);
                intent.putExtra("accessory_key_call_type", CallType5.CALL_TYPE_URI_ONE2MANY.getValue());
                intent.putExtra("accessory_key_uri", uri);
                break;

            // The Intent is still dispatched below, carrying only its action and no call type or
            // URI extras.
            default:
                Logger.debug(TAG, "----- setUpPocCall() >> Invalid Call type! -----");
                break;
        }
        KapAccessoryKeyHandler.getInstance().handleAccessoryAction(context, intent);
    }

    /**
     * Synchronized on the singleton, so callbacks are handled one at a time. Work handed to the
     * thread in handleKyoceraNonTouchDevice may still run after this method returns.
     */
    public synchronized void onKapBtMsgReceivedCB(PttEvent event, CallType5 callType, int[] multiFunKeyIndexArray, String uri) {
        Logger.debug(TAG, "-----OnKapBtMsgReceivedCB() >> Event = " + event + "-----");
        if (context == null) {
            Logger.debug(TAG, "-----OnKapBtMsgReceivedCB() >> Context is Null; Aborting! -----");
            return;
        }
        // Publishes the stored Context to the shared registry before any branch dispatches, so
        // code reached from here can look it up.
        ContextRegistry.getInstance().setContext(context);
        Intent lIntent;
        switch (event) {
            // The jog key cases each map one press or release to its own action string, with no
            // extras.
            case EVENT_KAP_JOG_UP_KEY_PRESS:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.ptt_jog_up_key_press");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;
            case EVENT_KAP_JOG_DOWN_KEY_PRESS:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.ptt_jog_down_key_press");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_KAP_JOG_LEFT_KEY_PRESS:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.ptt_jog_left_key_press");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;
            case EVENT_KAP_JOG_RIGHT_KEY_PRESS:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.ptt_jog_right_key_press");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;
            case EVENT_KAP_JOG_UP_KEY_RELEASE:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.ptt_jog_up_key_release");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;
            case EVENT_KAP_JOG_DOWN_KEY_RELEASE:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.ptt_jog_down_key_release");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;
            case EVENT_KAP_JOG_LEFT_KEY_RELEASE:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.ptt_jog_left_key_release");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;
            case EVENT_KAP_JOG_RIGHT_KEY_RELEASE:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.ptt_jog_right_key_release");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;
            // The presenceSet and DRX/multifunction test decides which PTT key type is registered.
            // For example, presenceSet true, DRX unsupported and no multifunction key support
            // makes the test false, so ufmiStatus becomes 2 and the plain accessory key is added.
            case EVENT_INIT:
                Logger.debug(TAG, "-----OnKapBtMsgReceivedCB() isNonDRXDevice() -----" + AppInitManager.getInstance().isDrxUnsupported());
                if (GlobalSettings.presenceSet && (!AppInitManager.getInstance().isDrxUnsupported() || DeviceCapabilities2.isMultifunctionKeySupported())) {
                    GlobalSettings.ufmiStatus = 3;
                    PttKeyManager.getInstance().addKey(PttKeyType.ENUM_PTT_KEY_BTRSM_MULTIFUNCTION, true);
                } else {
                    GlobalSettings.ufmiStatus = 2;
                    PttKeyManager.getInstance().addKey(PttKeyType.ENUM_PTT_KEY_BTRSM, true);
                }
                break;

            // Repeats the test from EVENT_INIT so that the removed key type matches the added one,
            // provided the flags have not changed in between. ufmiStatus is reset to 0 either way.
            case EVENT_KAP_DISCONNECTED:
                GlobalSettings.ufmiStatus = 0;
                if (GlobalSettings.presenceSet && (!AppInitManager.getInstance().isDrxUnsupported() || DeviceCapabilities2.isMultifunctionKeySupported())) {
                    PttKeyManager.getInstance().removeKey(PttKeyType.ENUM_PTT_KEY_BTRSM_MULTIFUNCTION, false);
                } else {
                    PttKeyManager.getInstance().removeKey(PttKeyType.ENUM_PTT_KEY_BTRSM, false);
                }
                break;

            // Sends the first key index (when an array is given) and the URI, with the same
            // non-empty array rule as setUpPocCall.
            case EVENT_SEND_IPA:
                lIntent = new Intent();
                if (multiFunKeyIndexArray != null)
                    lIntent.putExtra("accessory_key_index", multiFunKeyIndexArray[0]);
                lIntent.putExtra("accessory_key_uri", uri);
                lIntent.setAction("poc.kap.action.send_ipa");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_PTT_CALL_SETUP:
                setUpPocCall(callType, multiFunKeyIndexArray, uri);
                break;

            case EVENT_PTT_KEY_DOWN:
                // Only the non-PKA branch below reads the call state.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                // PKA path: the key-down Intent is sent unless the background handler takes over
                // first.
                if (PttAppState.getInstance().isPkaModeSet() || FeatureFlags.pkaMode) {

                    GlobalSettings.getInstance().setKapFlag(false);
                    // Applies only when no launcher APK is used, the idle state is set, no PTT
                    // call is active and the phone is not idle.
                    if (!AppInitManager.getInstance().getUsingLauncherApk() && GlobalSettings.getInstance().getIdleState() &&
                            !(PttAppState.getInstance().getActiveCall()) && !(DroidApiManager.getInstance().isPhoneIdle())) {

                        // With the sensor enabled and animations off, the key-down Intent is not
                        // sent. The background thread decides the action instead, and the callback
                        // returns.
                        if (GlobalSettings.sensorEnabled) {
                            if (!GlobalSettings.animationsOn) {
                                handleKyoceraNonTouchDevice();
                                return;
                            }
                        }

                        // Brings the app forward first, then still sends key-down below.
                        if (DeviceCapabilities2.isForegroundLaunchRequired())
                            launchForeground();
                    }

                    lIntent = new Intent();
                    lIntent.setAction("poc.kap.action.ptt_key_down");
                    KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                } else {
                    // While the phone is ringing, a key down does nothing in the non-PKA path.
                    if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_RINGING) {
                        // Records whether the phone was idle at key down, and clears the flag that
                        // EVENT_PTT_KEY_UP sets back to true.
                        GlobalSettings.getInstance().setKapKeyUp(DroidApiManager.getInstance().isPhoneIdle());
                        GlobalSettings.getInstance().setKapFlag(false);

                        // Non-touch shortcut: sends key-down and returns without launching the
                        // foreground.
                        if (FeatureFlags.nonTouchNavigation) {
                            if (GlobalSettings.sensorEnabled && !GlobalSettings.animationsOn) {
                                lIntent = new Intent();
                                lIntent.setAction("poc.kap.action.ptt_key_down");
                                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                                return;
                            }
                        }

                        // When suspended, key-down goes out first, and the foreground is launched
                        // only if IMS is not restricted.
                        if (AppState.getInstance().isSuspended()) {
                            lIntent = new Intent();
                            lIntent.setAction("poc.kap.action.ptt_key_down");
                            KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                            if (!GlobalSettings.imsRestricted)
                                launchForeground();
                        } else if (!AppState.getInstance().isSuspended()) {
                            // Key-down is sent with an active PTT call, or with no call and an
                            // idle phone. With no call and a busy phone, nothing is sent here and
                            // the block below decides.
                            if (PttAppState.getInstance().getActiveCall()) {
                                lIntent = new Intent();
                                lIntent.setAction("poc.kap.action.ptt_key_down");
                                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                            } else if (!PttAppState.getInstance().getActiveCall() && DroidApiManager.getInstance().isPhoneIdle()) {
                                lIntent = new Intent();
                                lIntent.setAction("poc.kap.action.ptt_key_down");
                                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                            }
                            // Phone not idle: may set the call flag (skipped while recording, in
                            // UI state 5, or when networkTimerNotReqd is set), always launches the
                            // foreground, then sends key-down only if wiredHeadset is true.
                            if (!DroidApiManager.getInstance().isPhoneIdle()) {
                                if (!PttAppState.getInstance().isRecordingFlag() && UIEventStateMachine.getInstance().getState() != 5 && !GlobalSettings.networkTimerNotReqd) {
                                    PttAppState.getInstance().setCallFlag(true);
                                }
                                launchForeground();

                                Logger.debug(TAG, "--------- GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF 1-----------" + GlobalSettings.wiredHeadset);

                                // Only ever raises the flag here: once true, this code never
                                // clears it. If it was false, it becomes true when the screen is
                                // off.
                                if (!GlobalSettings.wiredHeadset) {
                                    GlobalSettings.wiredHeadset = !AppInitManager.getInstance().isScreenOn();
                                }

                                // Example: phone busy and screen off, so wiredHeadset becomes true
                                // and key-down is sent. Screen on with the flag false means only
                                // the foreground launch happens.
                                if (GlobalSettings.wiredHeadset) {
                                    lIntent = new Intent();
                                    lIntent.setAction("poc.kap.action.ptt_key_down");
                                    KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                                }
                            }
                        }
                    }
                }

                break;

            case EVENT_PTT_KEY_UP:
                // Sets the flag to true, the counterpart to the false set on key down.
                GlobalSettings.getInstance().setKapFlag(true);
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.ptt_key_up");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            // Accept and reject events use "poc.ack." actions with no extras.
            case EVENT_ACCEPT_PTT_CALL:
                lIntent = new Intent();
                lIntent.setAction("poc.ack.accept_ptt_call");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_REJECT_PTT_CALL:
                lIntent = new Intent();
                lIntent.setAction("poc.ack.reject_ptt_call");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_ACCEPT_VIDEO_CALL:
                lIntent = new Intent();
                lIntent.setAction("poc.ack.accept_video_call");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_REJECT_VIDEO_CALL:
                lIntent = new Intent();
                lIntent.setAction("poc.ack.reject_video_call");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_PTT_END_CALL:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.ptt_end_call");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_LOGOUT:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.logout");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_SPEAKER_ON:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.speaker_on");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_SPEAKER_OFF:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.speaker_off");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_PRESENCE_AVAILABLE:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.presence_available");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_PRESENCE_DND:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.presence_dnd");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            // Passes the URI so the receiver knows which on-screen message is meant.
            case EVENT_QUERY_OSM:
                lIntent = new Intent();
                lIntent.setAction("poc.ack.query_osm");
                lIntent.putExtra("accessory_key_uri", uri);
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_GET_EMERGENCY_STATE:
                lIntent = new Intent();
                lIntent.setAction("poc.ack.get_emergency_state");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_DECLARE_EMERGENCY:
                lIntent = new Intent();
                lIntent.setAction("poc.ack.declare_emergency");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_KAP_PTT_KEY_FUN_ASSGN_NEXT_KEY:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.multifunction.key_pressed");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            // Produces no Intent, unlike the default branch, which sends an invalid action.
            case EVENT_KAP_PTT_KEY_FUN_ASSGN_PREV_KEY:
                break;
            // Sends the same query_osm action and URI as EVENT_QUERY_OSM.
            case EVENT_INCOMING_ACC_EVENT_SEND_MESSAGE:
                lIntent = new Intent();
                lIntent.setAction("poc.ack.query_osm");
                lIntent.putExtra("accessory_key_uri", uri);
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_KAP_EMERGENCY_KEY_DOWN:
                // Emergency key events are dropped entirely until keyStoreReady is true.
                if (GlobalSettings.keyStoreReady) {

                    // In background call mode over the PTT APN framework, marks the screen as
                    // locked before the key down is forwarded.
                    if (SettingsManager.getInstance().isBackgroundCallModeEnabled() && GlobalSettings.apnFrameworkForPtt)
                        GlobalSettings.screenLocked = true;

                    Logger.trace(Logger.TRACE_LEVEL, Logger.TRACE_MODULE, Logger.TRACE_CATEGORY, "CALLED onEmrgKeyPresssed");

                    ServiceRegistry.getEventDispatcher().getGroupHandler2().onKeyEvent(KeyEventType.ENUM_EVENT_KEYDOWN.getValue());
                }
                break;
            // Mirrors the key-down branch but leaves screenLocked unchanged.
            case EVENT_KAP_EMERGENCY_KEY_UP:
                if (GlobalSettings.keyStoreReady) {
                    Logger.trace(Logger.TRACE_LEVEL, Logger.TRACE_MODULE, Logger.TRACE_CATEGORY, "CALLED onEmrgKeyPresssed");
                    ServiceRegistry.getEventDispatcher().getGroupHandler2().onKeyEvent(KeyEventType.ENUM_EVENT_KEYUP.getValue());
                }
                break;
            case EVENT_KAP_PROGRAMMABLE_KEY_DOWN:
                Logger.debug(TAG, "OnKapBtMsgReceivedCB() >> PROGRAMMABLE_KEY_DOWN > No action taken");
                lIntent = new Intent();
                // This action has no "poc." prefix, unlike the others.
                lIntent.setAction("accessory_programmable_key_down");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            // Builds an event type {"eventType":"SM_KEY"} and a payload {"smKeyCode": first index}
            // for the event dispatcher. The array must be non-null and non-empty: a
            // NullPointerException or ArrayIndexOutOfBoundsException is not caught by this
            // JSONException handler.
            case EVENT_KAP_PROGRAMMABLE_KEY_UP:
                try {
                    JSONObject payLoad = new JSONObject();
                    payLoad.put("smKeyCode", multiFunKeyIndexArray[0]);
                    JSONObject event_type = new JSONObject();
                    event_type.put("eventType", "SM_KEY");
                    Logger.debug(TAG, "OnKapBtMsgReceivedCB() >> PROGRAMMABLE_KEY_UP > " + "Event = " + "SM_KEY" + "; " + "Code = " + multiFunKeyIndexArray[0]);
                    ServiceRegistry.getEventDispatcher().getEventHandler().dispatchEvent(event_type, payLoad);
                } catch (JSONException e) {
                    Logger.error(TAG, "OnKapBtMsgReceivedCB() >> PROGRAMMABLE_KEY_UP > " + "Exception!", e);
                    e.printStackTrace();
                }
                break;

            // Produces no Intent.
            case EVENT_KAP_PTT_KEY_HOT_FUN_ASSGN_KEY:
                break;
            case EVENT_SELECTED_TALKGROUP:
                lIntent = new Intent();
                lIntent.setAction("poc.ack.selected_talkgroup");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_JOG_DIAL_UP:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.ptt_jog_dial_up");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_JOG_DIAL_DOWN:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.ptt_jog_dial_down");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_KAP_JOG_DIAL_LEFT:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.ptt_jog_dial_left");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_KAP_JOG_DIAL_RIGHT:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.ptt_jog_dial_right");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            case EVENT_EMERGENCY:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.ptt_emergency");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;

            // Any event not listed above is still reported, as an "invalid" action, so the handler
            // sees every callback.
            default:
                lIntent = new Intent();
                lIntent.setAction("poc.kap.action.invalid");
                KapAccessoryKeyHandler.getInstance().handleAccessoryAction(KapEventHandler.getContext(), lIntent);
                break;
        }
    }

    /**
     * Brings the PTT UI forward unless a feature flag disables it, or background call mode over
     * the PTT APN framework is on with no emergency call active.
     */
    public final void launchForeground() {

        if (FeatureFlags.skipForegroundLaunch) {
            return;
        }

        if (SettingsManager.getInstance().isBackgroundCallModeEnabled() && GlobalSettings.apnFrameworkForPtt && !EmergencyCallsManager.emergencyCallActive) {
            return;
        }
        // Call status 0 is read below as "no call".
        int call_status = ((CallsInterface) InterfaceRegistry.getInstance().getInterface(InterfaceType.ENUM_CALLS_INTERFACE)).getCallStatus();
        Intent intent = new Intent(KapEventHandler.getContext(), GlobalSettings.getLauncherActivityClass());

        // With call-popup support and a call in progress, the in-call screen is launched. A
        // failure is only logged and the method continues.
        if (DeviceCapabilities2.hasCallPopup() && call_status != 0) {
            try {
                AppInitManager.getInstance().launchInCallScreen();
            } catch (Exception e) {
                Logger.debug(TAG, "---" + e.getMessage());
            }
        } else if ((GlobalSettings.wiredHeadset || AppState.getInstance().isSuspended()) && call_status == 0) {
            return;
        }

        // Stays -1 unless the condition below holds. Reaching it with wiredHeadset or suspended
        // implies a call is in progress, since the no-call case returned above. Example:
        // suspended, status 1, model without "E4620" gives 21.
        int flag = -1;
        if (GlobalSettings.wiredHeadset || AppState.getInstance().isSuspended()) {
            flag = DeviceCapabilities2.getDeviceModel().contains("E4620") ? 1 : 21;
        }

        if (GlobalSettings.wiredHeadset || AppState.getInstance().isSuspended()) {

            intent.putExtra("flag_activity", DeviceCapabilities2.getActivityFlags());

        }
        Logger.debug(TAG, "----- appForeGroundlaunch() >> Foreground -----");
        // The camera view is raised only when the app is not already in the foreground and a
        // camera view exists.
        if (!APIAgent.getInstance().isPocAppOnForeground2() && WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
            WebAppBridge.InstanceHolder.getInstance().getCameraView().bringToFront(flag);
        }


    }

    /**
     * Uses the given Context, not the stored static one, and returns the keyguard's locked state.
     */
    public final boolean isDeviceLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean isLocked = keyguardManager.isKeyguardLocked();
        Logger.debug(TAG, "----------------isDeviceLock ::---------------" + isLocked);
        return isLocked;
    }

    /**
     * Builds a one-element JSON array describing the key press and calls setActive (press) or
     * setInactive (release) on the group handler. Any exception is logged, so callers, including
     * the background thread, carry on.
     */
    public final void handleCallFloor(boolean isSetActiveState, boolean isPhoneScreenLocked) {
        try {
            Logger.debug(TAG, "----------Inside handleCallFloor()------");
            // The array is created before any put, so a JSONException leaves it non-null but
            // possibly empty, and it is still sent to the group handler.
            JSONArray groupContextData = null;
            try {
                groupContextData = new JSONArray();
                JSONObject groupContext = new JSONObject();
                groupContext.put("isPhoneScreenLocked", isPhoneScreenLocked);
                groupContext.put("accessoryType", 2);
                // Only activation requests can carry ignoreMakeCall.
                if (isSetActiveState && GlobalSettings.shouldIgnoreMakeCall())
                    groupContext.put("ignoreMakeCall", true);
                // Example: selectedIndex 3 puts "index":3, while -1 puts an empty string. The
                // field is left out unless non-touch navigation and the sensor are both on.
                if (FeatureFlags.nonTouchNavigation && GlobalSettings.sensorEnabled) {
                    if (selectedIndex == -1)
                        groupContext.put("index", "");
                    else
                        groupContext.put("index", selectedIndex);
                }
                groupContextData.put(groupContext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (isSetActiveState) {
                ServiceRegistry.getEventDispatcher().getGroupHandler().setActive(groupContextData);
            } else {
                ServiceRegistry.getEventDispatcher().getGroupHandler().setInactive(groupContextData);
                // The perf log happens only on the release path, after setInactive.
                PttAppState.getInstance().logKodPerf();
            }

            // Places a call only when activating and make-call is enabled.
            if (isSetActiveState && GlobalSettings.isMakeCallEnabled()) {
                Util.makeCall(null);
            }

            // Stops a repeating alert tone only when alerts are repeating, either tone play mode
            // is 1 and the screen is locked.
            if (AlertRepeateReceiver.repeatCounter != 0 &&
                    (SettingsManager.getInstance().getIpaTonePlayMode() == 1 || SettingsManager.getInstance().getMcaTonePlayMode() == 1) &&
                    isPhoneScreenLocked) {
                APIAgent.resetTonePlay();
                ServiceRegistry.getEventDispatcher().stopAlertTone();
            }
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }
    }


    /**
     * Returns at once for a MOC client. Otherwise each call starts a new thread that reads the
     * sub-LCD, lock and alert state, picks a type, then acts.
     */
    public final void handleKyoceraNonTouchDevice() {

        if (GlobalSettings.getInstance().isMocClient()) {
            Logger.debug(TAG, "returning without handling as this is MOC client");
            return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                Logger.debug(TAG, "------Start Thread handleKyoceraNonTouchDevice-------");
                Thread.currentThread().setName("handleKyoceraNonTouchDevice Thread");
                try {
                    int type = 0;
                    SubLcdCallback subLcdHandler = (WebAppBridge.InstanceHolder.getInstance().getServiceHandler() != null) ? WebAppBridge.InstanceHolder.getInstance().getServiceHandler() : null;
                    // selectedIndex is refreshed only when the sub LCD is enabled and a handler
                    // exists. Otherwise it keeps the value from an earlier run.
                    if (!FeatureFlags.subLcdDisabled) {
                        if (subLcdHandler != null) {
                            selectedIndex = subLcdHandler.getSelectedIndex();
                        }
                    }
                    // Reads lock state through the stored static Context.
                    boolean isPhoneScreenLocked = isDeviceLocked(KapEventHandler.getContext());
                    AlertHistory history = AlertService.getInstance().getPostedAlert();
                    String topOsmMessage = null;
                    // UI state 2 and 5 are the states compared in the decision below.
                    int state = UIEventStateMachine.getInstance().getState();
                    if (!FeatureFlags.subLcdDisabled) {
                        topOsmMessage = (subLcdHandler != null) ? subLcdHandler.getTopOsmMessage() : null;
                    }
                    Logger.debug(TAG, "------handleKyoceraNonTouchDevice-------" + type);
                    // Decide what the key press does in the current call and screen state
                    if (GlobalSettings.imsRestricted) {
                        // Under IMS restriction the type is 4 when a non-empty top message is
                        // shown and messages are not suppressed, else 1.
                        if (topOsmMessage != null && topOsmMessage.length() > 0 && !(APIAgent.getInstance().isOsmSuppressed())) {
                            type = 4;
                        } else {
                            type = 1;
                        }
                    } else if (topOsmMessage != null && topOsmMessage.length() > 0 && state == 2 && !isPhoneScreenLocked) {
                        type = 4;
                    } else if (history != null && state == 2) {
                        type = 2;
                    } else if (!isPhoneScreenLocked) {
                        if (state == 2 && state != 5 && GlobalSettings.receiverRegistered) {
                            type = 3;
                        } else if (PttAppState.getInstance().isAppInitialized()) {
                            type = 5;
                        }
                    } else {
                        // A locked screen with no matching message or alert ends the thread
                        // without any action or sub-LCD callback.
                        return;
                    }
                    Logger.debug(TAG, "------handleKyoceraNonTouchDevice-------" + type);
                    switch (type) {
                        case 5:
                            if (!FeatureFlags.subLcdDisabled && subLcdHandler != null) {
                                subLcdHandler.showInitializedState();
                            }
                            break;
                        case 4:
                            if (!FeatureFlags.subLcdDisabled) {
                                // Passes the type value 4 to the sub LCD.
                                subLcdHandler.updateState(4);
                            }
                            break;
                        case 1:
                            Logger.debug("[SUB-LCD]" + TAG, "...POC Call Active....");
                            // Activates the floor only. lowBatteryMode is not set, so no release
                            // follows in this run unless the flag was already true.
                            handleCallFloor(true, isPhoneScreenLocked);
                            break;
                        case 2:
                            // Acknowledges the posted alert before activating the floor. Setting
                            // lowBatteryMode makes the block after the switch release the floor at
                            // once.
                            APIAgent.getInstance().acknowledgePostedAlert();
                            Logger.debug(TAG, ".....Intiating PTT call to  Posted Alert....");
                            handleCallFloor(true, isPhoneScreenLocked);
                            GlobalSettings.lowBatteryMode = true;
                            break;
                        case 3:
                            // No selection shows the history, launching the foreground if the
                            // phone is busy. A selection of 0 or more starts a press and release
                            // for that index. Values below -1 do nothing.
                            if (selectedIndex == -1) {
                                Logger.debug(TAG, "------  handleKyoceraNonTouchDevice History Notification-------");
                                if (!FeatureFlags.subLcdDisabled && subLcdHandler != null) {
                                    subLcdHandler.showHistoryNotification();
                                }
                                if (!DroidApiManager.getInstance().isPhoneIdle()) {
                                    launchForeground();
                                }
                                ServiceRegistry.getEventDispatcher().getEventHandler().showHistory();
                            } else if (selectedIndex >= 0) {
                                Logger.debug(TAG, ".....Intiate PTT call to selected index ...." + selectedIndex);
                                handleCallFloor(true, isPhoneScreenLocked);
                                GlobalSettings.lowBatteryMode = true;
                            }
                            break;
                    }
                    // Clears the flag before releasing, so one activation leads to one release.
                    // Example: type 3 with selectedIndex 2 calls handleCallFloor(true), then
                    // handleCallFloor(false).
                    if (GlobalSettings.lowBatteryMode) {
                        GlobalSettings.lowBatteryMode = false;
                        handleCallFloor(false, isPhoneScreenLocked);
                    }

                    // Reports the chosen type to the sub LCD, including 0 when nothing was done.
                    if (!FeatureFlags.subLcdDisabled && subLcdHandler != null) {
                        subLcdHandler.onKeyHandled(type);
                    }
                } catch (Exception e) {
                    // Catches every exception so the thread ends with a log entry instead of
                    // failing silently.
                    Logger.error(TAG, "...Exception in handling PTT key in flip closed state...." + e.toString());
                }
            }
        }).start();

    }
}
