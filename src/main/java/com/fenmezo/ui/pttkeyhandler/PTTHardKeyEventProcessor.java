/*
 * Turns hardware push-to-talk key broadcasts, or key events passed in directly, into floor
 * requests, floor releases, call starts and app launches. handlePttHardKeyEvent is the entry
 * point. It snapshots lock, call and background state into fields, checks the action against a
 * fixed set of recognised actions, then picks one device or client branch. Most branches end in
 * handleCallFloor, which builds a JSON request and sends it to the call details receiver. A
 * flip-closed sub-display path runs on its own thread, and a speed-dial flag set during one event
 * is cleared in a finally block when that event ends.
 */
package com.fenmezo.ui.pttkeyhandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.view.KeyEvent;

import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.ICCFCallDetailsDerivedCallbackListener;
import com.sylenor.apis.ISecondaryDisplayNotificationMgrObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumClientType;
import com.kn.jni.KN_EMERGENCY_ALERT_TYPE;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumCallStatus;
import com.fenmezo.api.EnumPTTKeyFeatureAction;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DeviceSpecificFeatureBitHandler;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumWiredHeadsetState;
import com.fenmezo.platform.IDMValidationMgr;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.dataholder.EmergecyAlert;
import com.fenmezo.ui.dataholder.PoCAlert;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import com.fenmezo.ui.util.CallManagerUtil;
import com.fenmezo.ui.util.EnumAppBGState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance built through getInstance. Its public fields hold the state of the key event
 * being handled, and the helper methods read that state instead of taking it as parameters, so the
 * helpers give correct results only after handlePttHardKeyEvent has filled those fields.
 */
public class PTTHardKeyEventProcessor {
    public final String LOG_TAG = "com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor";
    /**
     * Created on the first getInstance call and reused after that; nothing in this class clears
     * it.
     */
    public static PTTHardKeyEventProcessor instance;
    /**
     * selectedPttIndex is reset to -1 for each event and may be set by the sub-display worker from
     * an intent extra; handleCallFloor sends it as "index". pttKeyEventExtra is written only when
     * an intent carries PTT_KEY_EVENT, so it keeps its last value across later intents that lack
     * that extra.
     */
    public int selectedPttIndex = -1, pttKeyEventExtra = -1;
    /**
     * The key event of the current call. handleCallFloor reads it again to choose accessoryType,
     * so it must be set before any floor request in the same event.
     */
    public KeyEvent keyEvent = null;
    public static SettingsMgr sharedSettingsMgr;
    /**
     * Combines keyguard lock and the global screen-locked flag at the start of each event; some
     * branches overwrite it with the keyguard value alone.
     */
    public boolean phoneScreenLocked = false;
    public boolean isPocActive = false;
    public boolean isBackgroundMode = false;
    public Context context = null;
    public static POCMisc sharedPocMisc;
    /**
     * Tracks whether the last key event seen was a press. The regular path updates it, and the
     * check-enabled path uses it to send a release on the matching key up.
     */
    public boolean isActionDown = false;
    /**
     * Resolved once from the platform's key-code name table, and matched as one of the accepted
     * PTT key codes in the generic key branch.
     */
    public final int userKeyCode = KeyEvent.keyCodeFromString("KEYCODE_USER");
    /**
     * Set only when a dialled tel URI is a speed-dial index within capacity. While true, floor
     * requests skip the ignoreMakeCall flag and the makeCallToCde call. The finally block of
     * handlePttHardKeyEvent clears it.
     */
    public boolean speedDialPending = false;
    /**
     * The action string of the current event, taken from the intent or from the pttAction
     * argument. handlePttButtonIntent reads it instead of taking a parameter.
     */
    public String action = null;
    public KeyGaurdManager keyGuardManager;
    /**
     * Keys and values are identical and only containsKey is ever used, so the map works as a set
     * of the broadcast actions treated as PTT keys.
     */
    public HashMap pttActionMap = new HashMap();
    public GlobalSettingsAgent globalSettingsAgent;
    public AppInitMgr appInitMgr;
    public DroidApiManager droidApiManager;
    public SettingsMgr settingsMgr;
    public UIController uiController;
    public UIEventStateMachine uiEventStateMachine;
    public DeviceSpecificFeatureBitHandler deviceFeatureBitHandler;
    public AppInterfaceFactory appInterfaceFactory;

    /**
     * Caches the app-wide singletons it needs and fills the recognised-action set; the context
     * comes from APIAgent, so that agent must already hold one.
     */
    public PTTHardKeyEventProcessor() {
        context = APIAgent.getOrCreateInstance().getContext();
        keyGuardManager = KeyGaurdManager.getInstance();
        globalSettingsAgent = GlobalSettingsAgent.getInstance();
        appInitMgr = AppInitMgr.getInstance();
        droidApiManager = DroidApiManager.getInstance();
        settingsMgr=SettingsMgr.getInstance();
        uiController=UIController.getInstance();
        uiEventStateMachine=UIEventStateMachine.getInstance();
        deviceFeatureBitHandler=DeviceSpecificFeatureBitHandler.getInstance();
        appInterfaceFactory=AppInterfaceFactory.getInstance();
        // Eleven recognised actions. Any action not listed here, including one only compared
        // against further down, is dropped by isKnownPttAction before any branch runs.
        pttActionMap.put("com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY", "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY");
        pttActionMap.put("com.android.phone.kptt_key", "com.android.phone.kptt_key");
        pttActionMap.put("com.fenmezo.intent.action.EXTERNAL_FUNC1_KEY_BUTTON", "com.fenmezo.intent.action.EXTERNAL_FUNC1_KEY_BUTTON");
        pttActionMap.put("cn.ruggear.customkey.MyAction", "cn.ruggear.customkey.MyAction");
        pttActionMap.put("com.fenmezo.intent.action.KEYCODE_HEADSETHOOK_PTT", "com.fenmezo.intent.action.KEYCODE_HEADSETHOOK_PTT");
        pttActionMap.put("com.fenmezo.intent.action.PTT_BUTTON", "com.fenmezo.intent.action.PTT_BUTTON");
        pttActionMap.put("com.zalvidor.intent.action.ACTION_PTT_BUTTON_DOWN", "com.zalvidor.intent.action.ACTION_PTT_BUTTON_DOWN");
        pttActionMap.put("com.zalvidor.intent.action.ACTION_PTT_BUTTON_UP", "com.zalvidor.intent.action.ACTION_PTT_BUTTON_UP");
        pttActionMap.put("android.intent.action.PTT.down", "android.intent.action.PTT.down");
        pttActionMap.put("android.intent.action.PTT.up", "android.intent.action.PTT.up");
        pttActionMap.put("com.realwear.wearhf.intent.action.ACTION_BUTTON_PRESSED", "com.realwear.wearhf.intent.action.ACTION_BUTTON_PRESSED");

    }

    /**
     * Lazy creation. The static sharedSettingsMgr and sharedPocMisc are assigned only here, right
     * after the constructor, so they stay null until the first getInstance call.
     */
    public static PTTHardKeyEventProcessor getInstance() {
        if (instance == null) {
            instance = new PTTHardKeyEventProcessor();
            sharedSettingsMgr = SettingsMgr.getInstance();
            sharedPocMisc = POCMisc.getInstance();
        }
        return instance;
    }

    /**
     * Returns the POCMisc cached by getInstance, which is null if getInstance has not run yet.
     */
    public static POCMisc getPocMisc() {
        return sharedPocMisc;
    }

    /**
     * Despite its name, this only asks the registered activity observer to show its settings
     * screen for the given context. It does nothing when no observer is registered.
     */
    public final void launchAppInBackground(Context mContext) {
        Logger.logInfo(LOG_TAG, "-----------------Application in Backgroud Launching the app-------------");
        if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver()!=null) {
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().showSettings(mContext);
        }

    }

    /**
     * Handles one key event. With an intent, the action, key event and extras come from it;
     * without one, pttAction and ke are used. The event then passes the skip check and the
     * known-action check, and goes to the first matching device branch, which usually returns
     * after one floor or launch call. Any exception is logged and swallowed, and speedDialPending
     * is always cleared on exit.
     */
    public void handlePttHardKeyEvent(Context mContext, Intent intent,
                               String pttAction, KeyEvent ke) {
        try {
            Logger.logInfo(LOG_TAG, "handlePTTHardKeyEvent entry");
            // Stops before any state snapshot when the message-locker, ignore-key or message-only
            // conditions hold, so none of the fields are touched for a skipped event.
            if (shouldSkipPttKeyHandling(intent)) {
                return;
            }
            // Takes the lock, active-call and background-mode values once, so every later branch
            // in this event sees the same snapshot, apart from spots that read the keyguard again.
            phoneScreenLocked = keyGuardManager.isDeviceLocked() || GlobalSettingsAgent.IS_SCREEN_LOCKED;
            isPocActive = sharedPocMisc.isActiveCall();
            isBackgroundMode = GlobalSettingsAgent.IS_BACKGROUND_MODE;
            selectedPttIndex = -1;

            if (intent != null) {
                action = intent.getAction();
                Logger.logInfo(LOG_TAG, "Action :=> " + action);

                // Devices that need key-intent registration carry the key event under a vendor
                // extra name. Other devices use the standard Intent.EXTRA_KEY_EVENT. Either may be
                // absent, which leaves keyEvent null.
                if (deviceFeatureBitHandler.isPTTKeyIntentRegReqdForRW()) {
                    keyEvent = intent
                            .getParcelableExtra("com.realwear.wearhf.intent.extra.EXTRA_KEY_EVENT");
                } else {
                    keyEvent = intent
                            .getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                }

                // Only the value 0 is acted on later, in the check-enabled path, where it forces
                // the floor call whatever the background and focus state.
                if (intent.hasExtra("PTT_KEY_EVENT")) {
                    pttKeyEventExtra = intent.getIntExtra("PTT_KEY_EVENT", -1);
                    Logger.logInfo("PTTKEY", "SMG PTT key intent Val of extra param::PTT_KEY_EVENT is:" + pttKeyEventExtra);
                } else {
                    Logger.logInfo("PTTKEY", "SMG PTT key intent no extra param:PTT_KEY_EVENT");
                }

                // An intent carrying a target URI and a type becomes a call-details record,
                // published before the key itself is processed. For example, type 2 with URI g1
                // gives [{"action":2,"data":{"id":"g1","groupName":"","callScreen":"0"}}].
                if(intent.hasExtra("EXTRA_PTT_URI")&& intent.hasExtra("EXTRA_PTT_TYPE")){
                    String pttUri= intent.getStringExtra("EXTRA_PTT_URI");
                    int pttType=intent.getIntExtra("EXTRA_PTT_TYPE",-1);
                    // A missing type returns at once. The key press is then not processed at all,
                    // although the finally block still runs.
                    if(pttType==-1){
                        Logger.logInfo(LOG_TAG,"EXTRA_PTT_TYPE:"+pttType+" is not valid");
                        return;
                    }
                    JSONObject jsonObjectOutter = new JSONObject();
                    JSONObject jsonObjectInner = new JSONObject();

                    // Type 1 fills the tel URI and subscriber-name fields, and type 2 fills the id
                    // and group-name fields. Any other type still produces a record, but its data
                    // holds only callScreen.
                    if(pttType==1){
                        jsonObjectInner.put("teluri", pttUri);
                        jsonObjectInner.put("subsName", "");
                    }else  if(pttType==2){
                        jsonObjectInner.put("id", pttUri);
                        jsonObjectInner.put("groupName", "");
                    }

                    jsonObjectInner.put("callScreen", "0");

                    jsonObjectOutter.put("action", pttType);
                    jsonObjectOutter.put("data", jsonObjectInner);

                    JSONArray jsonArrayCallDetails=new JSONArray();
                    jsonArrayCallDetails.put(jsonObjectOutter);

                    Logger.logInfo(LOG_TAG, "Json data sent is " + jsonArrayCallDetails.toString(4));

                    // The sync record is wrapped in one more array, while the LED callback gets
                    // the bare first object, so the two consumers see different nesting of the
                    // same record.
                    GlobalSettingsAgent.setSyncCallRecord(new JSONArray().put(jsonArrayCallDetails));
                    ((ICCFCallDetailsDerivedCallbackListener)uiController.getCallDetailsListener()).onUpdateCallInfoForLED(jsonArrayCallDetails.getJSONObject(0));
                }


            } else {
                // Without an intent, no extras exist, so the tel-URI, speed-dial and target-record
                // logic all see null values.
                action = pttAction;
                keyEvent = ke;
            }

            // Defaults to 0, which is KeyEvent.ACTION_DOWN. When no key event arrives, every later
            // down check passes and every up check fails.
            int keyEventAction = 0;
            if (keyEvent != null) {
                keyEventAction = keyEvent.getAction();
                Logger.logInfo(LOG_TAG, "------------keyEvent.getAction() ----"
                        + keyEventAction
                        + "------------keyEvent.getKeyCode ----"
                        + keyEvent.toString());
                // The global key state is written only once the app is initialised, and the down
                // flag only then or on the special device type. On that device type before
                // initialisation, the down flag follows the key while pttKeyState does not change.
                if(AppInitMgr.initialized || deviceFeatureBitHandler.isVailDevice()) {
                    if (keyEventAction == KeyEvent.ACTION_DOWN) {
                        isActionDown = true;
                        GlobalSettingsAgent.pttKeyState = 0;
                    } else {
                        isActionDown = false;
                        if (AppInitMgr.initialized) {
                            GlobalSettingsAgent.pttKeyState = 1;
                        }
                    }
                }
            }
            // Unrecognised actions, and a null action, skip every branch and end in the finally
            // block.
            if (isKnownPttAction(action)) {
                GlobalSettingsAgent.IS_PTT_KEY_RECEIVED = true;
                boolean isWindowFocused = GlobalSettingsAgent.IS_WINDOW_FOCUSED;

                Logger.logInfo(LOG_TAG, "------PTT Key Action ------action "
                        + action + " & IS_WINDOW_FOCUSED = " + isWindowFocused);

                boolean isStandardClient = false;
                EnumClientType clientType = GlobalSettingsAgent.getClientType();

                // Handset, Wi-Fi-only and cross-carrier clients count as standard. All other
                // client types skip the OTC-none rejection and the foreground handling tied to
                // standard clients.
                if (clientType == EnumClientType.ENUM_HANDSET_CLIENT
                        || clientType == EnumClientType.ENUM_WIFI_ONLY_CLIENT
                        || clientType == EnumClientType.ENUM_CROSS_CARRIER_CLIENT) {
                    isStandardClient = true;
                }

                // Standard client with OTC set to None: the key press is ignored
                if (PoCMacro.IS_OTC_SUPPORTED && isStandardClient
                        && !isBackgroundMode
                        && !isPocActive
                        && GlobalSettingsAgent.pttKeyFeatureAction == EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL
                        && !GlobalSettingsAgent.INTER_OP_PTT_CALL
                        && this.uiEventStateMachine.getState() != -1) {


                    Logger.logInfo(LOG_TAG,
                            "---Ignoring key pressed : Handling None button action----");

                    // Before rejecting, a repeating alert tone with play mode 1 is stopped and
                    // audio routing reset, but only while the screen is locked.
                    if ((AlertRepeateReceiver.repeatCounter != 0)
                            && (settingsMgr.getIpaTonePlayMode() == 1
                            || settingsMgr.getMcaTonePlayMode() == 1)) {
                        if (this.phoneScreenLocked) {
                            APIAgent.resetTonePlay();
                            APIAgent
                                    .getOrCreateInstance()
                                    .resetAudioRouting();
                            uiController.refreshSafely();
                        }
                    }
                    // A tel URI can rescue the press from rejection only on tel-URI devices or
                    // when speed dial is on; elsewhere telUri stays null and the press is always
                    // rejected.
                    String telUri = null;
                    if (deviceFeatureBitHandler.isTelUriPttDevice() || PoCMacro.IS_SPEED_DIAL_ENABLED) {
                        telUri = intent != null ? intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER) : null;
                    }
                    // The error tone plays only on key down, or when no key event arrived because
                    // keyEventAction defaults to down, so the matching key up is rejected
                    // silently.
                    if (telUri == null || telUri.equals("")) {
                        Logger.logInfo(LOG_TAG,
                                "---Touch device / Non touch with teluri null---");
                        if (keyEventAction == KeyEvent.ACTION_DOWN) {
                            DroidApiManager.getInstance().playTone(3L);
                            Logger.logInfo(LOG_TAG,
                                    "ErrorTone played for OTC ACTION: NONE");
                        }
                        return;
                    }

                }

                // Three exclusive device routes: the button-intent handler for listed device
                // types, a model-specific down action that only launches the app, and the general
                // path below for everything else.
                if (deviceFeatureBitHandler.isDeviceMotoLexL11()
                        || deviceFeatureBitHandler.isHandlePTTKeyForLexReqd()) {
                    this.handlePttButtonIntent();
                } else if (Build.MODEL.contains("RG220")
                        && action
                        .equalsIgnoreCase("android.intent.action.PTT.down")
                        && !isBackgroundMode) {
                    launchAppInBackground(context);
                    sharedPocMisc.setWifiCallFlag(true);
                } else {
                    // The GSM-call flag feeds both the sub-display routing and the check-enabled
                    // test further down.
                    boolean isGsmCall = POCMisc.getInstance().isDeviceOnGsmCall();
                    String telUri = null;
                    telUri = intent != null ? intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER) : null;
                    Logger.logInfo(LOG_TAG,
                            "...Check for tel_num uri from ptt key intent...."
                                    + telUri);
                    // Only non-touch devices without a tel URI take the sub-display or
                    // model-specific routes; a tel URI sends them to the general path.
                    if (PoCMacro.IS_NON_TOUCH_DEVICE && telUri == null) {
                        Logger.logInfo(LOG_TAG, "IS_FLIP_OPENED : "
                                + GlobalSettingsAgent.IS_FLIP_OPENED);

                        // Java's && binds tighter than ||. The sub-display handler therefore runs
                        // when the dial-without-number test passes for the headset-hook action, or
                        // when a sub display exists, the flip is closed without lock override,
                        // there is no GSM call, and the action is not headset-hook.
                        if (DeviceSpecificConfiguration.isE4830DialWithoutNumber(intent,
                                isGsmCall)
                                && action
                                .equalsIgnoreCase("com.fenmezo.intent.action.KEYCODE_HEADSETHOOK_PTT")
                                || GlobalSettingsAgent.IS_SUB_DISPLAY_SUPPORTED
                                && !GlobalSettingsAgent.IS_FLIP_OPENED
                                && !CCFGlobalSettingsAPIDelegator.getInstance().isFlipLockOverridden()
                                && !isGsmCall
                                && !action
                                .equalsIgnoreCase("com.fenmezo.intent.action.KEYCODE_HEADSETHOOK_PTT")) {
                            Logger.logInfo(LOG_TAG, "fetch the lock state");
                            // Re-reads the lock state from the keyguard alone, dropping the global
                            // screen-locked flag, so the sub-display worker gets the keyguard's
                            // view.
                            phoneScreenLocked = keyGuardManager.isDeviceLocked();
                            if (!isBackgroundMode
                                    && !settingsMgr.isBgcDialogEnabledViaAgent()) {
                                if (!phoneScreenLocked) {
                                    launchAppInBackground(context);
                                }
                            }
                            Logger.logInfo(LOG_TAG,
                                    "handleKyoceraNonTouchDevice");
                            handleKyoceraNonTouchDevice(context, intent,
                                    phoneScreenLocked);
                            return;
                        } else if ((DeviceSpecificConfiguration.getDeviceModel()
                                .contains("XP3900") || DeviceSpecificConfiguration.getDeviceModel()
                                .equals("X320"))
                                && this.uiEventStateMachine.getState() != -1) {

                            Logger.logInfo(LOG_TAG, "isStandardClient "
                                    + isStandardClient);
                            // The foreground handling runs only when the app is not ready, no PTT
                            // call is active, and the keyguard is unlocked. Standard clients
                            // follow the configured key action; other clients launch unless
                            // background call mode is set.
                            if (!DroidApiManager.getInstance().isAppReady()
                                    && !GlobalSettingsAgent.IS_PTT_CALL_ACTIVE
                                    && !keyGuardManager.isDeviceLocked()
                                    ) {
                                if (isStandardClient) {
                                    if (GlobalSettingsAgent.pttKeyFeatureAction  == EnumPTTKeyFeatureAction.ENUM_ACTION_LANDING_PAGE) {
                                        Logger.logInfo(LOG_TAG,
                                                "moved the app to FG via bringAppToForeground");
                                        POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_FOREGROUND);
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);
                                    } else if (GlobalSettingsAgent.pttKeyFeatureAction  == EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL) {
                                        Logger.logInfo(
                                                LOG_TAG,
                                                "Since OTC is EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL doing doing nothing....");
                                    } else
                                    if (!sharedSettingsMgr.isBackgroundCallMode()) {
                                        Logger.logInfo(LOG_TAG,
                                                "moved the app to FG via bringAppToForeground");
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);
                                    }
                                } else {
                                    if (!settingsMgr.isBackgroundCallMode()) {
                                        Logger.logInfo(LOG_TAG,
                                                "Radio client with BgMode bringUpPTTApp");
                                        launchAppInBackground(
                                                context);
                                    }
                                }
                            }
                            // Reads the action from keyEvent directly, not from keyEventAction, so
                            // this route expects a key event to be present.
                            handleCallFloor(keyEvent.getAction() == KeyEvent.ACTION_DOWN, phoneScreenLocked);
                            return;
                        }
                    }

                    Logger.logInfo(LOG_TAG, "isActionDown " + isActionDown);
                    // Donor-radio clients always fail the regular-path test below and are handled
                    // by the check-enabled block whenever that check is switched on.
                    boolean isRadioClient = globalSettingsAgent
                            .getClientType() == EnumClientType.ENUM_INTER_OP_DONOR_RADIO;
                    // Key events that cannot take the regular path are handled as SMG PTT key intents
                    if (CCFGlobalSettingsAPIDelegator.getInstance().isPttKeyEventCheckEnabled()
                            && !((DeviceSpecificConfiguration.isKeyEventOptional() || keyEvent != null)
                            && (mContext.getPackageName().equals("com.blink.ptt")
                            && (Build.MODEL.contains("Nexus 5X") || Build.MODEL.contains("SM-A515F")) || keyEvent != null)
                            && (deviceFeatureBitHandler.isPttKeyIntentHandlingOnlyDevice() ||
                            !this.isBackgroundMode) && (deviceFeatureBitHandler.isPttKeyIntentHandlingOnlyDevice() ||
                            !isGsmCall || GlobalSettingsAgent.FORCE_PTT_KEY_HANDLING)
                            && !isRadioClient)) {

                        // Releases the floor only on a key up that follows a recorded press, so a
                        // stray key up without a press sends no release here.
                        if (this.isActionDown) {
                            if (keyEvent != null && keyEventAction == KeyEvent.ACTION_UP) {
                                this.isActionDown = false;
                                handleCallFloor(false, phoneScreenLocked);
                            }
                        }

                        // Read as extra==0 OR (background AND (no focus OR forced OR foreground
                        // intent handling OR the critical-control action)). For example, extra -1
                        // in foreground mode sends nothing, and the block still returns.
                        if (pttKeyEventExtra == 0
                                || isBackgroundMode && (!isWindowFocused || GlobalSettingsAgent.FORCE_PTT_KEY_HANDLING
                                || deviceFeatureBitHandler.isHandlePTTKeyIntentInFG()
                                || action.equals("com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY"))) {
                            Logger.logInfo(LOG_TAG, "SMG PTT key intent received:KeyEvent is:" + keyEventAction);
                            if (keyEvent != null) {
                                handleCallFloor(keyEventAction == KeyEvent.ACTION_DOWN, phoneScreenLocked);
                            } else {
                                Logger.logInfo(LOG_TAG, "KeyEvent is NULL");
                            }
                        }
                        return;
                    }

                    // Every device except the special type records press and release here. Without
                    // a key event the default 0 is not ACTION_UP, so the flag is left unchanged.
                    if (!deviceFeatureBitHandler.isVailDevice()) {

                        if (keyEvent != null && keyEventAction == KeyEvent.ACTION_DOWN) {
                            this.isActionDown = true;
                            Logger.logAlaSignalIfEnabled(Logger.tagSystemPlt, LOG_TAG, Logger.tagKodPerf, "Set PTT Key Action_Down for Non Vail devices :=> " + keyEvent.getAction());
                        } else if (keyEventAction == KeyEvent.ACTION_UP) {
                            this.isActionDown = false;
                        }
                    }
                    // Tel-URI and speed-dial handling. A state-machine state of -1 first launches
                    // the app when unlocked, and then the phone number extra is read again from
                    // the intent.
                    if (deviceFeatureBitHandler.isTelUriPttDevice() || PoCMacro.IS_SPEED_DIAL_ENABLED) {

                        if (this.uiEventStateMachine.getState() == -1) {
                            Logger.logInfo(LOG_TAG,
                                    "----Bring app to Foreground if application is not initialized---");
                            if (!phoneScreenLocked) {
                                launchAppInBackground(context);
                            }
                        }

                        telUri = intent != null ? intent
                                .getStringExtra(Intent.EXTRA_PHONE_NUMBER) : null;
                        Logger.logInfo(LOG_TAG,
                                ".....Tel uri from ptt key intent...."
                                        + telUri + "------------keyEvent.getKeyCode() 1----" + keyEvent.getKeyCode());
                        // Only repeat count 0 starts a call or releases here, so auto-repeat
                        // events from a held key are ignored.
                        int repeatCount = keyEvent.getRepeatCount();

                        // A call is started only for a non-empty, unblocked URI on the first key
                        // down, and only when no PTT call is active or an ambient call is running.
                        if (telUri != null
                                && !telUri.equals("")
                                && !GlobalSettingsAgent.isTelUriCallBlocked()
                                && (!GlobalSettingsAgent.IS_PTT_CALL_ACTIVE || POCMisc
                                .getInstance()
                                .isAmbientCallActive())
                                && keyEventAction == KeyEvent.ACTION_DOWN
                                && repeatCount == 0) {

                            JSONArray jsonArray = null;
                            try {
                                jsonArray = new JSONArray();

                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("telURI", telUri);
                                jsonObject.put("isAddrBook", false);
                                jsonObject.put("isPhoneScreenLocked", phoneScreenLocked);
                                // Key code 290 is sent as accessoryType 1 and every other code as
                                // 3. handleCallFloor uses the same split, with model exclusions
                                // added.
                                if (keyEvent.getKeyCode() == 290) {
                                    jsonObject.put("accessoryType", 1);
                                } else {
                                    jsonObject.put("accessoryType", 3);
                                }
                                jsonArray.put(jsonObject);
                                Logger.logInfo(LOG_TAG, " JSON array data = "
                                        + jsonArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            uiController.getGenericCallbackReceiver()
                                    .initiateCall(jsonArray + "");
                            // After the call starts, only a URI of one or two characters with
                            // speed dial on can continue. For example, "7" with capacity 10 sets
                            // speedDialPending and goes on to the floor logic, while "123" returns
                            // here.
                            if (PoCMacro.IS_SPEED_DIAL_ENABLED && telUri.length() < 3) {
                                int speedDialIndex = 0;
                                try {
                                    speedDialIndex = Integer
                                            .parseInt(telUri);
                                } catch (Exception ex) {
                                    Logger.logInfo(LOG_TAG,
                                            "---Error while parsing tel URI---");
                                }
                                // A URI that fails to parse leaves the index at 0, which passes
                                // this test whenever the capacity is above zero.
                                if (speedDialIndex < globalSettingsAgent.getSpeedDialCapacity()) {
                                    speedDialPending = true;
                                } else {
                                    Logger.logInfo(LOG_TAG,
                                            "--- Returning as telURI is not within Speed dial capacity -----" + speedDialIndex);
                                    return;
                                }
                            } else {
                                Logger.logInfo(
                                        LOG_TAG,
                                        "--- Returning as Speed dial feature is not enabled/Legacy/tel uri more than 3 digits-----");
                                return;
                            }

                        } else {
                            // Without a usable URI, a first key up with no PTT call active
                            // releases the floor, always sending unlocked as the lock argument.
                            if (!GlobalSettingsAgent.IS_PTT_CALL_ACTIVE) {
                                if (keyEventAction == KeyEvent.ACTION_UP
                                        && repeatCount == 0) {
                                    handleCallFloor(false, false);
                                }
                            }
                        }
                    }

                    // Custom-key broadcasts are handled here only on devices with that feature
                    // bit, in background mode and without window focus; in any other case they
                    // fall through to the later branches.
                    if (deviceFeatureBitHandler.isRGDeviceCustomKeyAction()
                            && action
                            .equalsIgnoreCase("cn.ruggear.customkey.MyAction")
                            && isBackgroundMode && !isWindowFocused) {
                        boolean isCustomkeyEIsDown = false;
                        if (deviceFeatureBitHandler.isRGDeviceCustomKeycode()) {
                            // The press state comes from a boolean extra that defaults to false.
                            // On devices without the keycode bit it stays false, so every call
                            // below becomes a release.
                            isCustomkeyEIsDown = intent.getBooleanExtra("CUSTOMKEYE_KEYCODE_IS_Down", false);
                            Logger.logAlaSignalIfEnabled(Logger.tagSystemPlt, LOG_TAG, Logger.tagKodPerf, " ------------CUSTOMKEYE_KEYCODE_IS_Down ---------------" + isCustomkeyEIsDown);
                        }

                        Logger.logInfo(LOG_TAG,
                                "Handling cn.ruggear.customkey.MyAction for RG devices");
                        sharedPocMisc.setWifiCallFlag(true);
                        // With a PoC call active, the extra's press state maps straight to acquire
                        // or release.
                        if (isPocActive) {
                            handleCallFloor(isCustomkeyEIsDown,
                                    phoneScreenLocked);
                        } else {
                            // Floor-for-last-call route. Locked is tested with either the snapshot
                            // or the global flag, and a wired headset must be connected. Unlike
                            // the other routes, it sends acquireFloor whether the key went down or
                            // up.
                            if ((this.phoneScreenLocked || GlobalSettingsAgent.IS_SCREEN_LOCKED)
                                    && (DroidApiManager.getInstance().getWiredHeadsetState()
                                    .equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED))) {
                                // Locked screen with a wired headset: acquire the floor for the last call in history
                                if (((ICallsManager) appInterfaceFactory.getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE)).getCallCount() == 0) {
                                    Logger.logInfo(LOG_TAG,
                                            "---------mHeadSetPTTPressedReceiver -----------History is NULL");
                                    return;
                                } else {
                                    Logger.logInfo(LOG_TAG,
                                            "----------Inside acquireFloor()------");
                                    JSONArray jsonArray = null;
                                    try {
                                        jsonArray = new JSONArray();

                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("isPhoneScreenLocked", true);
                                        jsonObject.put("accessoryType", 1);
                                        // A closed flip with a locked screen forces ignoreMakeCall
                                        // false. Otherwise the flag is added as true only on key
                                        // down without a pending speed dial, when the global rule
                                        // says so for the current keyguard state.
                                        if (!GlobalSettingsAgent.IS_FLIP_OPENED && GlobalSettingsAgent.IS_SCREEN_LOCKED) {
                                            jsonObject.put("ignoreMakeCall", false);

                                        } else {
                                            if (keyEventAction == KeyEvent.ACTION_DOWN && !speedDialPending && GlobalSettingsAgent
                                                    .shouldIgnoreMakeCall(keyGuardManager.isDeviceLocked()))
                                                jsonObject.put("ignoreMakeCall", true);
                                        }
                                        if (PoCMacro.IS_NON_TOUCH_DEVICE && GlobalSettingsAgent.IS_SUB_DISPLAY_SUPPORTED) {
                                            jsonObject.put("index", "");
                                        }
                                        jsonArray.put(jsonObject);
                                        Logger.logInfo(LOG_TAG,
                                                " JSON array data = "
                                                        + jsonArray);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    Logger.logAlaSignalIfEnabled(Logger.tagCplt,
                                            Logger.tagPluginPlt, Logger.tagPltUi,
                                            "CALLED acquireFloor");

                                    // A pending speed dial already started its call, so the extra
                                    // CDE call is skipped; the floor request below is still sent.
                                    if (!speedDialPending) {
                                        if (GlobalSettingsAgent.shouldMakeCallOnFloorRequest()) {
                                            CallManagerUtil.makeCallToCde(null);
                                        }
                                    }

                                    // Goes straight to the receiver on the calling thread, unlike
                                    // handleCallFloor, which posts the acquire to the UI thread.
                                    uiController.getCallDetailsReceiver().acquireFloor(jsonArray);

                                    EnumCallStatus callStatus = EnumCallStatus.ENUM_UNKNOWN;

                                    POCMisc.getInstance().logPerfType11();

                                    launchAppInBackground(context);
                                }

                            } else {
                                // Unlocked or headset-less presses act only in PKA mode, or with
                                // OTC on the one listed model. Otherwise this branch does nothing
                                // and control falls to the generic key-code handling after this
                                // if-chain.
                                sharedPocMisc.setWifiCallFlag(true);
                                Logger.logInfo(LOG_TAG, " POCMisc.getInstance().isPKAModeSet() = "+ sharedPocMisc.isPkaModeSet() );
                                // In state -1 while unlocked, the app is launched and the floor is
                                // not requested. Otherwise a launch may be added when the state is
                                // not 2 and the network is up, and then the floor call always
                                // follows.
                                if((PoCMacro.IS_OTC_SUPPORTED && Build.MODEL.contains("IS520_1")) || sharedPocMisc.isPkaModeSet() ){
                                    if (this.uiEventStateMachine.getState() == -1 && !this.phoneScreenLocked) {
                                        launchAppInBackground(context);
                                        return;
                                    } else {
                                        if (this.uiEventStateMachine.getState() != 2) {
                                            if (DroidApiManager.getInstance().isNetworkUp()) {
                                                if (!this.phoneScreenLocked) {
                                                    launchAppInBackground(context);
                                                }
                                            }
                                        }
                                        handleCallFloor(isCustomkeyEIsDown, phoneScreenLocked);
                                    }
                                }
                            }
                        }
                    } else if (deviceFeatureBitHandler.isRGDeviceKeyPress()) {
                        // Key-press route for devices with that feature bit. It always returns, so
                        // the generic key-code branch below never runs for these devices.
                        sharedPocMisc.setWifiCallFlag(true);
                        int repeatCount = keyEvent.getRepeatCount();
                        if (isPocActive) {
                            if (keyEventAction == KeyEvent.ACTION_DOWN
                                    && repeatCount == 0) {
                                handleCallFloor( true, phoneScreenLocked);
                            }else if (keyEventAction == KeyEvent.ACTION_UP
                                    && repeatCount == 0) {
                                handleCallFloor(false,  phoneScreenLocked);
                            }
                        }else{
                            // With no PoC call, the floor is requested only outside PKA mode and
                            // when the non-call feature bit is set; in every other case the app is
                            // just launched.
                            if (!sharedPocMisc.isPkaModeSet() && deviceFeatureBitHandler.isRGDeviceKeyPressNonCall()) {
                                if (((ICallsManager) appInterfaceFactory.getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE)).getCallCount() == 0) {
                                    Logger.logInfo(LOG_TAG,
                                            "---------mHeadSetPTTPressedReceiver -----------History is NULL");
                                } else {
                                    Logger.logInfo(LOG_TAG,
                                            "----------Inside acquireFloor()------");
                                    JSONArray jsonArray = null;
                                    try {
                                        jsonArray = new JSONArray();

                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("isPhoneScreenLocked",
                                                true);
                                        jsonObject.put("accessoryType", 1);
                                        if (keyEventAction == KeyEvent.ACTION_DOWN && !speedDialPending && GlobalSettingsAgent
                                                .shouldIgnoreMakeCall(keyGuardManager.isDeviceLocked()))
                                            jsonObject.put("ignoreMakeCall", true);

                                        if (PoCMacro.IS_NON_TOUCH_DEVICE && GlobalSettingsAgent.IS_SUB_DISPLAY_SUPPORTED) {
                                            jsonObject.put("index", "");
                                        }
                                        jsonArray.put(jsonObject);
                                        Logger.logInfo(LOG_TAG,
                                                " JSON array data = "
                                                        + jsonArray);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // The request JSON is built for any key action, but
                                    // acquireFloor is sent only on the first key down; the launch
                                    // that follows runs on both down and up.
                                    if (keyEventAction == KeyEvent.ACTION_DOWN && repeatCount == 0) {

                                        Logger.logAlaSignalIfEnabled(Logger.tagCplt,
                                                Logger.tagPluginPlt, Logger.tagPltUi,
                                                "CALLED acquireFloor");

                                        if (!speedDialPending) {
                                            if (GlobalSettingsAgent.shouldMakeCallOnFloorRequest()) {
                                                CallManagerUtil.makeCallToCde(null);
                                            }
                                        }

                                        UIController.getInstance().getCallDetailsReceiver().acquireFloor(jsonArray);

                                        POCMisc.getInstance().logPerfType11();
                                    }
                                    // Runs even when no floor was requested, so a key up on these
                                    // devices also opens the app's screen.
                                    launchAppInBackground(context);
                                }
                            } else {
                                launchAppInBackground(context);
                            }
                        }
                        return;
                    } else if ((Build.MODEL.contains("Nexus 5X") || Build.MODEL.contains("SM-A515F"))
                            && mContext.getPackageName().equals("com.blink.ptt")) {
                        // Action-string route for one package on two listed models; any action
                        // other than the two names leaves the event unhandled before returning.
                        Logger.logInfo(LOG_TAG, "------------PTT Key Action 2---------------");
                        boolean isPCActive = POCMisc.getInstance().isActiveCall();
                        boolean isDeviceLocked = keyGuardManager.isDeviceLocked();
                        Logger.logInfo(LOG_TAG, "---isPCActive---" + isPCActive);
                        if (action.equals("SEND_PTT_DOWN")) {
                            handleCallFloor(true, isDeviceLocked);
                        } else if (action.equals("SEND_PTT_UP")) {
                            handleCallFloor(false, isDeviceLocked);
                        }
                        return;
                    }

                    // Generic key-code branch, reached only when an earlier branch did not return;
                    // it needs a key event to act.
                    if (keyEvent != null) {
                        int keyCode = keyEvent.getKeyCode();
                        Logger.logInfo(LOG_TAG,
                                "------------PTT Key code --------------"
                                        + keyCode);
                        // On platforms whose key table defines a KEYCODE_PTT name, the received
                        // code is replaced with 228, so the list test below passes for every key
                        // event there.
                        if (KeyEvent.keyCodeFromString("KEYCODE_PTT") != KeyEvent.KEYCODE_UNKNOWN) {
                            keyCode = 228;
                        }
                        // The critical-control action is accepted here whatever its key code.
                        if (keyCode == 228
                                || keyCode == 27
                                || keyCode == 231
                                || keyCode == 181
                                || keyCode == 286
                                || keyCode == userKeyCode
                                || action.equalsIgnoreCase("com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY")) {
                            Logger.logInfo(LOG_TAG,
                                    "------------PTT Key Action 2---------------");
                            int repeatCount = keyEvent.getRepeatCount();

                            // An active PoC call on any model except the excluded one maps the
                            // first down and first up directly to acquire and release.
                            if (isPocActive
                                    && !Build.MODEL.contains("RG500")) {
                                sharedPocMisc.setWifiCallFlag(true);
                                if (keyEventAction == KeyEvent.ACTION_DOWN
                                        && repeatCount == 0) {
                                    Logger.logAlaSignalIfEnabled(Logger.tagSystemPlt, LOG_TAG, Logger.tagKodPerf, " ------------PTT Key Down --------------" + repeatCount);
                                    handleCallFloor(true, phoneScreenLocked);
                                } else if (keyEventAction == KeyEvent.ACTION_UP
                                        && repeatCount == 0) {
                                    handleCallFloor(false,
                                            phoneScreenLocked);
                                }
                            } else {
                                // No active call: only the first key down starts anything. The key
                                // up below acts only in PKA mode.
                                if (keyEventAction == KeyEvent.ACTION_DOWN
                                        && repeatCount == 0) {
                                    Logger.logAlaSignalIfEnabled(
                                            Logger.tagSystemPlt, LOG_TAG,
                                            Logger.tagKodPerf,
                                            " ------------PTT Key Action 3---------------"
                                                    + repeatCount);
                                    sharedPocMisc.setWifiCallFlag(
                                            true);

                                    boolean isNonDRXDevice = AppInitMgr
                                            .getInstance().isDrxUnsupported();
                                    boolean isOtcReqForNonDRX = DeviceSpecificConfiguration.isFakeDrxDevice();
                                    Logger.logInfo(LOG_TAG,
                                            "PTT Key Action 3"
                                                    + "\nisNonDRXDevice: "
                                                    + isNonDRXDevice
                                                    + "\nisOtcReqForNonDrx: "
                                                    + isOtcReqForNonDRX
                                                    + "\nisStandardClient: "
                                                    + isStandardClient
                                                    + "\nisPocAppOnForeground(): "
                                                    + DroidApiManager
                                                    .getInstance()
                                                    .isAppReady()
                                                    + "\nIS_PTT_CALL_ACTIVE: "
                                                    + GlobalSettingsAgent.IS_PTT_CALL_ACTIVE
                                                    + "\nisDeviceLock: "
                                                    + keyGuardManager.isDeviceLocked()
                                                    + "\nOTC set to: "
                                                    + GlobalSettingsAgent.pttKeyFeatureAction
                                                    + "\ngetBackgroundCallMode(): "
                                                    + SettingsMgr.getInstance().isBackgroundCallMode());
                                    // A standard client whose app is not ready, with no PTT call
                                    // and an unlocked keyguard, is brought forward according to
                                    // the configured key action: the landing-page action, or any
                                    // non-normal action outside background call mode.
                                    if (isStandardClient
                                            && !DroidApiManager
                                            .getInstance().isAppReady()
                                            && !GlobalSettingsAgent.IS_PTT_CALL_ACTIVE
                                            && !keyGuardManager.isDeviceLocked()
                                            ) {

                                        if (GlobalSettingsAgent.pttKeyFeatureAction  == EnumPTTKeyFeatureAction.ENUM_ACTION_LANDING_PAGE) {
                                            Logger.logInfo(LOG_TAG,
                                                    "On BLE_PTT_KEY_DOWN moved the app to FG via bringAppToForeground");
                                            POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_FOREGROUND);
                                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);
                                        } else if (GlobalSettingsAgent.pttKeyFeatureAction  == EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL) {
                                            Logger.logInfo(
                                                    LOG_TAG,
                                                    "On BLE_PTT_KEY_DOWN Since OTC is EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL doing doing nothing....");
                                        } else
                                        if (!sharedSettingsMgr.isBackgroundCallMode()) {
                                            Logger.logInfo(LOG_TAG,
                                                    "On BLE_PTT_KEY_DOWN moved the app to FG via bringAppToForeground");
                                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);
                                        }
                                    }

                                    // PKA mode returns after this block. In state -1 while
                                    // unlocked it only launches. In other states it may also
                                    // launch, when the state is neither 2 nor 5, the network is up
                                    // and the screen is unlocked, and then it always requests the
                                    // floor.
                                    if (sharedPocMisc
                                            .isPkaModeSet()) {
                                        if (this.uiEventStateMachine
                                                .getState() == -1 && !this.phoneScreenLocked) {
                                            launchAppInBackground(context);
                                        } else {
                                            if (this.uiEventStateMachine
                                                    .getState() != 2
                                                    && this.uiEventStateMachine
                                                    .getState() != 5) {
                                                if (droidApiManager
                                                        .isNetworkUp()) {
                                                    if (!this.phoneScreenLocked) {
                                                        launchAppInBackground(context);
                                                    }
                                                }
                                            }
                                            handleCallFloor(true,
                                                    phoneScreenLocked);
                                        }
                                        return;
                                    }

                                    // Intent-only devices with a ready app request the floor and
                                    // fall through to the end of the method. Otherwise the app is
                                    // launched when unlocked, a locked device requests the floor
                                    // only with a wired headset, and the method returns.
                                    if (deviceFeatureBitHandler.isPttKeyIntentHandlingOnlyDevice() && droidApiManager.isAppReady()) {
                                        Logger.logInfo(LOG_TAG,
                                                "---------Iniate call for isPTTKeyIntentHandlingOnlyDevice()----------");
                                        handleCallFloor(true,
                                                phoneScreenLocked);

                                    } else {
                                        if (!this.phoneScreenLocked) {
                                            launchAppInBackground(context);
                                        } else if ((this.phoneScreenLocked)
                                                && (droidApiManager.getWiredHeadsetState()
                                                .equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED))) {
                                            handleCallFloor(true,
                                                    phoneScreenLocked);
                                        }

                                        return;

                                    }

                                } else if (keyEventAction == KeyEvent.ACTION_UP
                                        && repeatCount == 0) {
                                    // First key up without a PoC call releases the floor only in
                                    // PKA mode; outside PKA the press opened the app, so there is
                                    // nothing to release.
                                    Logger.logInfo(
                                            LOG_TAG,
                                            "------------PTT Key Action 4---------------");
                                    if (sharedPocMisc
                                            .isPkaModeSet()) {
                                        handleCallFloor(false,
                                                phoneScreenLocked);
                                    }
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception ex) {
            // Any failure, including a null key event reaching a getRepeatCount call, ends
            // handling for this event with only a trace log.
            Logger.logIfTraceEnabled(LOG_TAG, "Error!", ex.getMessage());
            ex.printStackTrace();
        } finally {
            // Clears the flag however the method exits, so a pending speed dial never carries over
            // to the next key event.
            if(speedDialPending) speedDialPending = false;
        }
    }


    /**
     * Handles a PTT key on a closed flip with a sub display. On a new thread it picks a notice
     * level from call, alert, lock and key-action state, then acts on that level, then records it
     * on the sub-display observer. The thread writes selectedPttIndex, which handleCallFloor later
     * reads.
     */
    public final void handleKyoceraNonTouchDevice(final Context mContext,
                                             final Intent pttKeyIntent,
                                             final boolean propPhoneScreenLocked) {
        // Each key event starts its own unnamed-pool thread, so a down and its up can run at the
        // same time; the level field belongs to this thread alone.
        new Thread(new Runnable() {
            int currentNoticeLevel;

            @Override
            public void run() {
                Thread.currentThread().setName(
                        "handleKyoceraNonTouchDevice Thread");

                try {
                    // Starts at 0, the level used when no rule below matches.
                    this.currentNoticeLevel = 0;
                    KeyEvent keyEvent = pttKeyIntent
                            .getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                    // A selected index in the extras overrides the -1 set by the main handler;
                    // without it the field keeps -1. A missing key event or missing extras throws
                    // and is only logged.
                    BaseBundle extras = pttKeyIntent.getExtras();
                    if (extras.containsKey("EXTRA_PTT_SELECTED_INDEX")) {
                        selectedPttIndex = extras.getInt("EXTRA_PTT_SELECTED_INDEX");
                    }
                    // Read once here, so the level choice and the actions below all use the same
                    // action and repeat values.
                    int repeatCount = keyEvent.getRepeatCount();
                    int keyEventAction = keyEvent.getAction();
                    PoCAlert subLcdAlertObject = PoCAlertQueue.getInstance()
                            .getLastAlert();
                    int appState = UIEventStateMachine.getInstance().getState();
                    ISecondaryDisplayNotificationMgrObserver subDisplayNtfObject = null;
                    if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver()!=null) {
                       subDisplayNtfObject=   LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver();
                    }
                    String noticeText = null;
                    if (!PoCMacro.subLcdDisabled && subDisplayNtfObject != null) {
                        noticeText = subDisplayNtfObject.getNoticeText();
                    }

                    // Read only by the instant-DRX condition for level 1.
                    boolean drxReady = AppInitMgr.getInstance().isDrxReady();

                    // Notice levels: 0 none, 1 PoC call, 2 posted alert, 3 history, 4 error, 5 app init
                    if (!GlobalSettingsAgent.IS_PTT_CALL_ACTIVE && !EmrgCallsManager.emrgCallInProgress
                            && !GlobalSettingsAgent.IS_VMF_ACTIVE) {
                        // Level 4 applies only when notice text exists, the state is 2, the screen
                        // is unlocked, the key is down, and error notices are not skipped; any
                        // other case goes through the cascade below.
                        if (noticeText == null || noticeText.length() <= 0 || appState != 2
                                || propPhoneScreenLocked || keyEventAction != KeyEvent.ACTION_DOWN
                                || GlobalSettingsAgent.SKIP_SUB_LCD_ERROR_NOTICE) {
                            // A pending alert in state 2 gives level 2 unless the alert tone play
                            // mode is 1.
                            if (subLcdAlertObject != null
                                    && appState == 2
                                    && (SettingsMgr.getInstance()
                                    .getIpaTonePlayMode() != 1)
                                    && GlobalSettingsAgent.IS_ALERT_PENDING) {
                                this.currentNoticeLevel = 2;
                            } else if (KeyGaurdManager.getInstance().isDeviceLocked()
                                    && keyEventAction == KeyEvent.ACTION_DOWN
                                    && (!SettingsMgr.getInstance()
                                    .isLockScreenOn() || GlobalSettingsAgent.pttKeyFeatureAction
                                    == EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL || (GlobalSettingsAgent.pttKeyFeatureAction
                                    == EnumPTTKeyFeatureAction.ENUM_ACTION_LANDING_PAGE && !PoCMacro.IS_INSTA_DRX_ENABLED))) {
                                // With the keyguard locked on key down, and the lock screen off or
                                // a normal or non-instant landing-page action, an error tone plays
                                // and the notice clears. The method returns here, so no level is
                                // stored.
                                if (!PoCMacro.subLcdDisabled) {
                                    DroidApiManager.getInstance()
                                            .playTone(3L);
                                    if (subDisplayNtfObject != null) {
                                        subDisplayNtfObject.onNoticeCleared();
                                    }
                                }
                                return;
                            } else if (keyEventAction == KeyEvent.ACTION_DOWN
                                    && (KeyGaurdManager.getInstance().isDeviceLocked()
                                    && !SettingsMgr.getInstance().isLockScreenOn() || GlobalSettingsAgent.pttKeyFeatureAction
                                    == EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL && !PoCMacro.IS_INSTA_DRX_ENABLED)) {
                                // Also returns without storing a level: a key down while locked
                                // with the lock screen off, or with the normal action and instant
                                // DRX off.
                                Logger.logInfo("[SUB-LCD]"
                                        + LOG_TAG,
                                        "...Ignoring PTT key press for Sub LCD Display off...");
                                return;
                            } else if ((appState == 2
                                    && appState != 5
                                    && GlobalSettingsAgent.isSubDisplayActive && PoCMacro.IS_OTC_SUPPORTED)
                                    && ((GlobalSettingsAgent.pttKeyFeatureAction != EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL
                                    && GlobalSettingsAgent.pttKeyFeatureAction != EnumPTTKeyFeatureAction.ENUM_ACTION_LANDING_PAGE)
                                    || (PoCMacro.IS_INSTA_DRX_ENABLED
                                    && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver()!=null
                                    && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().getNoticeList().size() > 0
                                    && ((SettingsMgr.getInstance()
                                    .isLockScreenOn() && propPhoneScreenLocked) || !propPhoneScreenLocked) && drxReady
                                    && POCMisc
                                    .getInstance()
                                    .isFeatureBitEnabled(
                                            KN_FEATURE_SET_BITS.FEATURE_INSTADRX_SUPPORT)))) {
                                Logger.logInfo("[SUB-LCD]"
                                        + LOG_TAG,
                                        "...GlobalSettingsAgent.pttKeyFeatureAction...."
                                                + GlobalSettingsAgent.pttKeyFeatureAction);
                                // Level 1 needs state 2, an active sub display and OTC support,
                                // plus either a key action other than normal or landing page, or
                                // instant DRX ready with queued notices, the right lock conditions
                                // and the feature bit set.
                                this.currentNoticeLevel = 1;
                            } else if ((appState == 2
                                    && appState != 5 && GlobalSettingsAgent.isSubDisplayActive)
                                    && (GlobalSettingsAgent.pttKeyFeatureAction != EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL)) {
                                // Any remaining non-normal key action in state 2 with an active
                                // sub display shows history instead of calling.
                                Logger.logInfo(LOG_TAG,
                                        "----------------History Notification ::---------------");
                                this.currentNoticeLevel = 3;
                            } else if ((appState == 2)
                                    && GlobalSettingsAgent.pttKeyFeatureAction == EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL) {
                                // Normal action in state 2: rejected with the error tone on down,
                                // and again no level is stored.
                                Logger.logInfo(
                                        LOG_TAG,
                                        "Ignore PTT key press if OTC is set to None");
                                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                    DroidApiManager.getInstance()
                                            .playTone(3L);
                                    Logger.logInfo(LOG_TAG,
                                            "ErrorTone played for OTC ACTION: NONE");
                                }
                                return;
                            } else if (getPocMisc().isAppInit()) {
                                // Level 5 only while the app is still initialising; if none of the
                                // rules match, the level stays 0 and the switch does nothing.
                                this.currentNoticeLevel = 5;
                            } else {
                                this.currentNoticeLevel = 0;
                            }
                        } else {
                            this.currentNoticeLevel = 4;
                        }

                    } else if (noticeText == null || noticeText.length() <= 0
                            || APIAgent.getOrCreateInstance()
                            .hasValidNetwork()) {
                        // During a PTT, emergency or VMF call, the key controls the floor unless
                        // notice text is shown and the network is invalid; that case gives level
                        // 4.
                        Logger.logInfo(
                                "[SUB-LCD]" + LOG_TAG,
                                "emergency call from sub lcd||PTT call active||VMF");
                        this.currentNoticeLevel = 1;
                    } else {
                        this.currentNoticeLevel = 4;
                    }

                    // Levels 0 and any unlisted value take no action, and only the floor release
                    // and level store below run.
                    switch (this.currentNoticeLevel) {
                        case 1:
                            Logger.logInfo("[SUB-LCD]" + LOG_TAG,
                                    "...POC Call Active....");

                            // Level 1 maps the first down and first up straight to acquire and
                            // release, using the lock state passed in.
                            if (keyEventAction == KeyEvent.ACTION_DOWN
                                    && repeatCount == 0) {
                                handleCallFloor(true, propPhoneScreenLocked);
                            } else if (keyEventAction == KeyEvent.ACTION_UP
                                    && repeatCount == 0) {
                                handleCallFloor(false, propPhoneScreenLocked);
                            }
                            break;
                        case 2:
                            // Without an inter-op call, the key reports the pending alert to the
                            // sub display, in emergency form when the last alert is an emergency,
                            // and returns without storing the level. With an inter-op call, a
                            // first down calls the alert source and marks the call as sub-display
                            // initiated.
                            if (!GlobalSettingsAgent.INTER_OP_PTT_CALL) {
                                if (PoCAlertQueue.getInstance()
                                        .getLastAlert().getAlertType() != EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY) {
                                    APIAgent.getOrCreateInstance()
                                            .notifyPendingAlertToSubLcd();
                                } else {
                                    APIAgent.getOrCreateInstance().notifyEmergencyAlert(KN_EMERGENCY_ALERT_TYPE.swigToEnum(((EmergecyAlert) subLcdAlertObject).getEmrgAlertType()));
                                }
                                return;
                            } else {
                                if (keyEventAction == KeyEvent.ACTION_DOWN
                                        && repeatCount == 0) {
                                    Logger.logInfo(
                                            LOG_TAG,
                                            ".....Intiating PTT call to  Posted Alert....");
                                    handleCallFloor(true, propPhoneScreenLocked);
                                    GlobalSettingsAgent.IS_SUB_LCD_CALL_INITIATED = true;
                                }
                            }
                            break;

                        case 3:
                            // With no selected index, a first down dismisses the notice, opens the
                            // app if it is not ready, and shows call history. With an index, it
                            // requests the floor and marks the call so the key up below releases
                            // it.
                            if (selectedPttIndex == -1) {
                                if (keyEventAction == KeyEvent.ACTION_DOWN
                                        && repeatCount == 0) {

                                    if (!EmrgCallsManager.emrgCallInProgress
                                            && !PoCMacro.subLcdDisabled
                                            && subDisplayNtfObject != null) {
                                        subDisplayNtfObject.dismissNotice();
                                    }
                                    if (!DroidApiManager.getInstance()
                                            .isAppReady()) {
                                        launchAppInBackground(mContext);
                                    }
                                    UIController.getInstance().getGenericCallbackReceiver()
                                            .showCallHistory();
                                }

                            } else if (selectedPttIndex >= 0) {
                                if (keyEventAction == KeyEvent.ACTION_DOWN
                                        && repeatCount == 0) {
                                    Logger.logInfo(
                                            LOG_TAG,
                                            ".....Intiate PTT call to selected index ...."
                                                    + selectedPttIndex);
                                    if (keyEventAction == KeyEvent.ACTION_DOWN
                                            && repeatCount == 0) {
                                        handleCallFloor( true, propPhoneScreenLocked);
                                        GlobalSettingsAgent.IS_SUB_LCD_CALL_INITIATED = true;
                                    }
                                }
                            }
                            break;
                        case 4:
                            Logger.logInfo("[SUB-LCD]" + LOG_TAG,
                                    "ERROR_NOTIFICATION");

                            // The error notice status is fetched only on the first key down, so a
                            // key up leaves it as it is.
                            if (keyEventAction == KeyEvent.ACTION_DOWN
                                    && repeatCount == 0) {
                                if (!PoCMacro.subLcdDisabled && subDisplayNtfObject != null) {
                                    subDisplayNtfObject.getNoticeStatus(this.currentNoticeLevel);
                                }
                            }
                            break;
                        case 5:
                            // Shows the init notice on every key event at this level, not only on
                            // down.
                            if (!PoCMacro.subLcdDisabled && subDisplayNtfObject != null) {
                                subDisplayNtfObject.showAppInitNotice();
                            }
                            break;
                    }


                    // Release the floor taken from the sub display on key up
                    if (GlobalSettingsAgent.IS_SUB_LCD_CALL_INITIATED) {
                        // The initiated flag is shared globally; the first key up of any later
                        // event clears it and releases the floor, even if that event chose a
                        // different level.
                        if (keyEventAction == KeyEvent.ACTION_UP
                                && repeatCount == 0) {
                            GlobalSettingsAgent.IS_SUB_LCD_CALL_INITIATED = false;
                            handleCallFloor(false, propPhoneScreenLocked);
                        }
                    }
                    // Stored on every path that reaches the end; the early returns above leave the
                    // previous level in place.
                    if (!PoCMacro.subLcdDisabled && subDisplayNtfObject != null) {
                        subDisplayNtfObject.setNoticeLevel(this.currentNoticeLevel);
                    }

                } catch (Exception ex) {
                    // Exceptions stay on the worker thread and only reach a trace log; the caller
                    // has already returned.
                    Logger.logIfTraceEnabled(
                            LOG_TAG,
                            "...Exception in handling PTT key in flip closed state...."
                                    + ex.toString());
                }
            }

        }).start();
    }

    /**
     * Builds one JSON request from keyguard, flip, key and selection state. It sends an acquire or
     * a release through the call details receiver, and then stops a repeating alert tone on a
     * locked screen. The lock value in the JSON comes from the keyguard; propPhoneScreenLocked
     * only gates the tone reset.
     */
    public final void handleCallFloor(boolean isFloorGranted, boolean propPhoneScreenLocked) {
        UIController controller;
        JSONArray jsonArray = null;
        KeyGaurdManager keyGuardManager;
        SettingsMgr settingsMgr;

        try {
            keyGuardManager = KeyGaurdManager.getInstance();

            controller = UIController.getInstance();
            GlobalSettingsAgent.getInstance();
            settingsMgr = SettingsMgr.getInstance();

            Logger.logInfo(LOG_TAG,
                    "----------Inside handleCallFloor()----------Current call state---"
                            + CallHandler.getInstance().getCallStatus());
            try {
                jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                // Both branches below give the keyguard's current value, so the flip-closed notice
                // check does not change the result.
                boolean local_phoneScreenLocked = keyGuardManager.isDeviceLocked();
                if (!GlobalSettingsAgent.IS_FLIP_OPENED && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().isNoticeShown()) {
                    jsonObject.put("isPhoneScreenLocked", keyGuardManager.isDeviceLocked());
                } else {
                    jsonObject.put("isPhoneScreenLocked", local_phoneScreenLocked);
                }
                // The make-call-to-alert flag is sent only while the flip is closed.
                if (!GlobalSettingsAgent.IS_FLIP_OPENED) {
                    jsonObject.put("ismakeCallToAlert", GlobalSettingsAgent.IS_MAKE_CALL_TO_ALERT);
                    Logger.logInfo(LOG_TAG,
                            "ACTION_SUB_SCREEN_OFF :--handleCallFloor():"
                                    + GlobalSettingsAgent.IS_MAKE_CALL_TO_ALERT);
                }
                // Uses the keyEvent field from the latest handled event. Code 290 gives
                // accessoryType 1 unless the model matches one of two excluded names; everything
                // else, including no key event, gives 3.
                if (keyEvent != null && (keyEvent.getKeyCode() == 290 && (!DeviceSpecificConfiguration.getDeviceModel().contains("EVOLVE") && !DeviceSpecificConfiguration.getDeviceModel().contains("MSLB-MKZ")))) {
                    jsonObject.put("accessoryType", 1);
                } else {
                    jsonObject.put("accessoryType", 3);
                }
                // ignoreMakeCall is only ever added as true, only for acquires without a pending
                // speed dial, and only when the global rule approves for the keyguard state.
                if (isFloorGranted) {
                    if (!speedDialPending) {
                        if (GlobalSettingsAgent.shouldIgnoreMakeCall(keyGuardManager.isDeviceLocked())) {
                            jsonObject.put("ignoreMakeCall", true);
                        }
                    }
                }
                // On non-touch sub-display devices an index is always sent, as an empty string for
                // -1 or the number otherwise. For example, index 2 gives "index":2.
                if (PoCMacro.IS_NON_TOUCH_DEVICE && GlobalSettingsAgent.IS_SUB_DISPLAY_SUPPORTED) {
                    if (selectedPttIndex == -1) {
                        jsonObject.put("index", "");
                    } else {
                        jsonObject.put("index", selectedPttIndex);
                    }
                }
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // runOnUiThread posts the acquire when called off the UI thread, so the CDE call below
            // can run before acquireFloor when this is called from the sub-display worker.
            if (isFloorGranted) {
                Activity mContext = APIAgent.getOrCreateInstance().getCurrentActivity();
                final JSONArray callArray = jsonArray;
                // Needs a current activity from APIAgent; a null one throws, and the outer catch
                // drops the request.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (controller.getCallDetailsReceiver() != null) {
                            controller.getCallDetailsReceiver().acquireFloor(callArray);
                        }

                        POCMisc.getInstance().logPerfType11();
                    }
                });

                // Skipped when a speed-dial call already started in this event.
                if (!speedDialPending) {

                    if (GlobalSettingsAgent.shouldMakeCallOnFloorRequest()) {
                        CallManagerUtil.makeCallToCde(null);
                    }
                }
            } else {
                // Releases go to the receiver directly on the calling thread, skipped when no
                // receiver is registered.
                if (controller.getCallDetailsReceiver() != null) {
                    controller.getCallDetailsReceiver().releaseFloor(jsonArray);
                }
            }
            // Same tone-reset rule as the OTC-none path: a repeating alert with play mode 1 is
            // stopped only when the caller says the screen is locked.
            if (AlertRepeateReceiver.repeatCounter != 0) {
                if (settingsMgr.getIpaTonePlayMode() == 1
                        || settingsMgr.getMcaTonePlayMode() == 1) {
                    if (propPhoneScreenLocked) {
                        APIAgent.resetTonePlay();
                        APIAgent.getOrCreateInstance().resetAudioRouting();
                        controller.refreshSafely();
                    }
                }
            }
        } catch (Exception ex) {
            // Failures are logged only when tracing is on, and the caller gets no signal.
            Logger.logIfTraceEnabled(LOG_TAG, "Error in handlecallfloor", ex.getMessage());
        }

    }

    /**
     * Java precedence groups this as (locker not enabled AND IDM service available) OR ignore flag
     * OR message-only feature bit. The intent is not examined.
     */
    public final boolean shouldSkipPttKeyHandling(Intent intent) {
        if (!SettingsMgr.isMLockerEnabled() && IDMValidationMgr.getInstance().isIdmServiceAvailable()
                || GlobalSettingsAgent.IGNORE_PTT_KEY
                || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MESSAGE_ONLY)) {
            Logger.logInfo(LOG_TAG, "For MOTO_LEX_L11 || MOTO_LEX_L11e, IdmService is available but mission locker is not logged in  OR returning without handling OR returning without handling as this is MOC client");
            return true;
        }
        return false;
    }

    /**
     * True only for one of the eleven actions set in the constructor; a null action gives false
     * because the map holds no null key.
     */
    public final boolean isKnownPttAction(String action) {
        if (pttActionMap.containsKey(action)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * The parameters shadow the fields of the same names, while the lock state comes from the
     * field. In PKA mode the floor follows the key, except in state -1 while unlocked, which
     * launches instead. Outside PKA a background app launches when unlocked; in the foreground a
     * press launches and a release releases the floor.
     */
    public final void handlePttKeyState(boolean isActionDown, boolean isBackgroundMode) {
        if (sharedPocMisc.isPkaModeSet()) {
            if (UIEventStateMachine.getInstance().getState() == -1) {
                if (!phoneScreenLocked) {
                    launchAppInBackground(context);
                } else {
                    handleCallFloor(isActionDown, phoneScreenLocked);
                }
            } else {
                handleCallFloor(isActionDown, phoneScreenLocked);
            }
        } else {
            if(isBackgroundMode) {
                if (!phoneScreenLocked) {
                    launchAppInBackground(context);
                } else {
                    handleCallFloor(isActionDown, phoneScreenLocked);
                }
            }else{
                if (isActionDown) {
                    launchAppInBackground(context);
                } else {
                    handleCallFloor(isActionDown, phoneScreenLocked);
                }
            }
        }

    }

    /**
     * Maps three broadcast actions to a press flag. Only the button-down action counts as a press;
     * button-up, the generic button action and any other action routed here count as a release.
     * For example, the generic button while unlocked opens the main activity and then releases the
     * floor if a PoC call is active or PKA mode is set.
     */
    public final void handlePttButtonIntent(){
        boolean isActionDown = false;

        // The down action also sets the Wi-Fi call flag; the up action only clears the local flag.
        if (action
                .equalsIgnoreCase("com.zalvidor.intent.action.ACTION_PTT_BUTTON_DOWN")) {
            isActionDown = true;
            Logger.logAlaSignalIfEnabled(Logger.tagSystemPlt, LOG_TAG, Logger.tagKodPerf, " --------------  LEX devices -------- PTTPressed");
            sharedPocMisc.setWifiCallFlag(true);
        } else if (action.equalsIgnoreCase(
                "com.zalvidor.intent.action.ACTION_PTT_BUTTON_UP")) {
            isActionDown = false;

        } else if (action
                .equalsIgnoreCase("com.fenmezo.intent.action.PTT_BUTTON")) {
            // The main-activity intent needs NEW_TASK because it starts from a non-activity
            // context. It is sent through the activity observer only when the screen is unlocked
            // and the skip flag is off.
            if (!phoneScreenLocked
                    && !PoCMacro.SKIP_PTT_BUTTON_LAUNCH) {
                Intent launchIntent = new Intent(
                        context,
                        GlobalSettingsAgent.getMainActivityClass());
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver()!=null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForegroundWithIntent(1,launchIntent);
                }
            }
        }
        // A press with an active PoC call requests the floor directly; without a call it goes
        // through the PKA and background rules in handlePttKeyState.
        if (isActionDown) {
            if (isPocActive) {
                this.handleCallFloor(isActionDown, phoneScreenLocked);
            } else {
                this.handlePttKeyState(isActionDown, isBackgroundMode);
            }
        } else {
            // A release reaches the receiver only during a PoC call or in PKA mode; otherwise it
            // is dropped, since the press opened the app instead of taking the floor.
            if (isPocActive) {
                this.handleCallFloor(isActionDown, phoneScreenLocked);
            } else {
                if (sharedPocMisc.isPkaModeSet()) {
                    this.handleCallFloor(isActionDown, phoneScreenLocked);
                }
            }
        }
    }
}
