/*
 * Turns vendor-specific headset events from a Bluetooth key accessory into push-to-talk and
 * channel actions. onReceive reads an event name and key value from the headset extras. TALK
 * presses become floor acquire or release through handleCallFloor, or bring the app forward
 * through launchAppInBackground when no call is active. SOS can send an end-call action through
 * sendEventActionBroadcast, and CHAN steps the group selection forward or back. Clients with the
 * message-only feature bit ignore every event. The static lastChannelKeyTime is shared across
 * receiver instances for debouncing, and channelIndex feeds the optional index field of each floor
 * request.
 */
package com.fenmezo.ui.receivers;

import android.app.PendingIntent;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumClientType;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.EnumPTTKeyFeatureAction;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.CallManagerUtil;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BTRSMKeyReceiver extends BroadcastReceiver {
    private static final String TAG = "BluetoothDKPTTReceiver";
    /**
     * Wall-clock milliseconds of the previous channel key on the debounced model. It is static
     * because the system may create a fresh receiver instance for each broadcast. The starting
     * value 0 lets the first press through.
     */
    public static long lastChannelKeyTime = 0;
    /**
     * The value -1 means no channel is chosen. handleCallFloor then sends it as an empty index
     * string.
     */
    public int channelIndex = -1;
    /**
     * Starts the main activity through a PendingIntent built from the application context. Nothing
     * happens when the key-launch macro disables it. With a registered lifecycle callback and an
     * inactive UI, the callback then hears session state 1.
     */
    public final void launchAppInBackground(Context context) {
        Logger.logInfo(TAG, "-----------------Application in Backgroud Launching the app-------------");
        if(!PoCMacro.APP_LAUNCH_FROM_KEY_DISABLED){
            // The launch goes ahead unless background calling is both chosen in settings and
            // supported. An emergency call in progress overrides that and always launches.
            if(!(SettingsMgr.getInstance().isBackgroundCallMode() && GlobalSettingsAgent.IS_BACKGROUND_CALL_SUPPORTED) || EmrgCallsManager.emrgCallInProgress) {
                Class className = GlobalSettingsAgent.getMainActivityClass();
                Intent intent = new Intent(context, className);
                intent.setAction(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // NEW_TASK is needed because the start comes from a receiver context rather than
                // an activity. CLEAR_TOP brings an existing main activity to the top instead of
                // stacking another.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // On one device model, the flag_activity extra carries 1 when the keyguard is
                // locked and 21 otherwise.
                if (Build.MODEL.contains("RG500")) {
                    if (KeyGaurdManager.getInstance().isKeyguardLocked()) {
                        intent.putExtra("flag_activity", 1);
                    } else {
                        intent.putExtra("flag_activity", 21);
                    }
                }

                try {
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot and
                    // refreshes its extras on each launch. A mutability flag is mandatory from API
                    // 31. A cancelled send is only logged, and the lifecycle step below still
                    // runs.
                    PendingIntent pd = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, (PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
                    pd.send();
                    Logger.logInfo(TAG, "-------Launch app using pendingIntent.send() in XP5S------");
                } catch (PendingIntent.CanceledException e) {
                    Logger.logInfo(TAG, "-------Exception while Launch app using pendingIntent.send()-------" + e.getMessage());
                }
                if (PoCMacro.NOTIFY_LIFECYCLE_ON_LAUNCH && !APIAgent.getInstance().isUiActive()) {
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getLifecycleCallback() != null)
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getLifecycleCallback().onSessionState(1);
                }
            }
        }
    }
    /**
     * Delivers the intent as a local broadcast on the application context, but only when the app
     * is ready and the UI event state machine is in state 2; otherwise it is dropped without a
     * log. A null context or intent aborts with a log. Any exception is logged and never reaches
     * the caller.
     */
    public final void sendEventActionBroadcast(Intent intent){
        try {
            if (DroidApiManager.getInstance().getContext() == null) {
                Logger.logInfo(TAG, "-----" + "sendEventActionBroadcast() >> Activity is Null; Aborting! -----");
                return;
            }
            if (DroidApiManager.getInstance().getContext().getApplicationContext() == null) {
                Logger.logInfo(TAG, "-----" + "sendEventActionBroadcast() >> Context is Null; Aborting! -----");
                return;
            }

            if (intent == null) {
                Logger.logInfo(TAG, "----- " + "sendEventActionBroadcast() >> Warning! intent = NULL -----");
                return;
            }

            if (DroidApiManager.getInstance().isAppReady() && UIEventStateMachine.getInstance().getState() == 2) {
                PocBroadcastManagerUtils.sendLocalBroadcast(DroidApiManager.getInstance().getContext().getApplicationContext(),intent);
            }
        } catch (Exception ex) {
            Logger.logInfo(TAG,"---" + ex.getMessage());
        }
    }
    /**
     * Builds the floor request and sends it to acquireFloor when isCallFloor is true, or to
     * releaseFloor when false. The request holds accessoryType 2, the lock flag, and optional
     * ignoreMakeCall and index fields. For example, with index support on and channelIndex -1, an
     * unlocked release sends [{"isPhoneScreenLocked":false,"accessoryType":2,"index":""}].
     */
    public final void handleCallFloor(boolean isCallFloor,boolean isLocked) {
        try {
            Logger.logInfo(TAG, "----------Inside handleCallFloor()------");
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("isPhoneScreenLocked", isLocked);
                object.put("accessoryType", 2);
                // ignoreMakeCall is only added to acquire requests, and only when the settings
                // agent asks for it given the current keyguard state.
                if (isCallFloor && GlobalSettingsAgent.shouldIgnoreMakeCall(KeyGaurdManager.getInstance().isKeyguardLocked())){
                    object.put("ignoreMakeCall", true);
                }
                if (PoCMacro.CHANNEL_INDEX_SUPPORTED && GlobalSettingsAgent.IS_CHANNEL_INDEX_ENABLED ){
                    if(channelIndex == -1)
                        object.put("index", "");
                    else
                        object.put("index", channelIndex);
                }
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // When settings ask for a call on floor request, the call is started with a null
            // argument before acquireFloor is sent.
            if(isCallFloor){
                if(GlobalSettingsAgent.shouldMakeCallOnFloorRequest()){
                    CallManagerUtil.makeCallToCde(null);
                }
            }
            if (isCallFloor) {
                Logger.logAlaSignalIfEnabled(Logger.ALA_CATEGORY_CALL, Logger.ALA_TAG_CALL, Logger.ALA_SIGNAL_CALL, "CALLED acquireFloor");
                UIController.getInstance().getCallDetailsReceiver().acquireFloor(jsonArray);
                POCMisc.getInstance().logPerfType11();
            } else {
                Logger.logAlaSignalIfEnabled(Logger.ALA_CATEGORY_CALL, Logger.ALA_TAG_CALL, Logger.ALA_SIGNAL_CALL, "CALLED releaseFloor");
                UIController.getInstance().getCallDetailsReceiver().releaseFloor(jsonArray);
            }

            // Latency triggers are reset after both acquire and release. An exception anywhere
            // above is logged and skips this reset.
            GlobalSettingsAgent.getInstance().resetLatencyTriggers();

        }catch (Exception ex){
            Logger.logStackTrace(TAG, ex);
        }
    }
        @Override
        public void onReceive (Context context, Intent intent){
            String action = intent.getAction();
            // Message-only clients return before any headset event is read.
            if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MESSAGE_ONLY)){
                Logger.logInfo(TAG,"returning without handling as this is MOC client");
                return;
            }
            if (BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT.equals(action)) {
                try {
                    // The vendor args are an Object array whose first element is the event name
                    // and second the key value. A missing extra, a short array or a wrong type
                    // throws, lands in the final catch, and the event is dropped.
                    Object[] os = (Object[]) intent.getExtras().get(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_ARGS);
                    String eventName = (String) os[0];
                    // keyValue is boxed, and the comparisons below unbox it. A null value
                    // therefore throws and is swallowed by the final catch.
                    Integer keyValue = (Integer) os[1];
                    Logger.logInfo(TAG, "-----------------BT RSM Event Name-------------" + eventName);
                    Logger.logInfo(TAG, "-----------------BT RSM Event Value-------------" + keyValue);
                    POCMisc.storeCurrentTimestamp();
                    if (eventName.equals("TALK")) {
                        boolean isLocked = KeyGaurdManager.getInstance().isKeyguardLocked();
                        boolean isForeground = DroidApiManager.getInstance().isPocAppOnForeground();
                        boolean isGsmCallActive = POCMisc.getInstance().isDeviceOnGsmCall();
                        EnumClientType clientType = GlobalSettingsAgent.getInstance().getClientType();
                        // This flag is true only for the inter-op donor radio client type. Such
                        // clients never reach any floor action from TALK below, in foreground or
                        // background.
                        boolean isPDRClient = clientType == EnumClientType.ENUM_INTER_OP_DONOR_RADIO ? true : false;
                        Logger.logInfo(TAG, "is in Foreground=" + isForeground + " is GSM Call active " + isGsmCallActive + " Is PDR client " + isPDRClient);
                        Logger.logInfo(TAG, "--------- GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF -----------" + GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF);
                        // The flag is refreshed from the screen's interactive state only when it
                        // is not already set. A non-interactive screen then counts as display off
                        // for the checks below, while a flag that is already set stays as it is.
                        if (!GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF) {
                            GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF = false;
                            if (!AppInitMgr.getInstance().isScreenInteractive()) {
                                GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF = true;
                            }
                        }
                        Logger.logInfo(TAG, "is LockScreen state=" + isLocked);
                        // In the foreground, value 1 acquires and 0 releases the floor whether or
                        // not a call is active. Any other value does nothing.
                        if (isForeground) {
                            Logger.logInfo(TAG, "App is in Foreground");
                            if (!isPDRClient) {
                                if (keyValue == 1) {
                                    Logger.logInfo(TAG, Logger.ALA_SIGNAL_KEY + " Action_Down " + keyValue);
                                    Logger.logAlaSignalIfEnabled(Logger.ALA_CATEGORY_KEY, TAG, Logger.ALA_SIGNAL_KEY, " Action_Down " + keyValue);
                                    handleCallFloor(true,isLocked);
                                    return;
                                } else if (keyValue == 0) {
                                    handleCallFloor(false,isLocked);
                                    return;
                                }
                            }
                        } else {
                            Logger.logInfo(TAG, "App is in Background");
                            // In the background, the key is ignored when its value is -1, a GSM
                            // call is active, or the client is the donor radio type.
                            if (keyValue != -1 && !isGsmCallActive && !isPDRClient) {
                                // During an active call, 1 and 0 map to acquire and release, as in
                                // the foreground.
                                if (POCMisc.getInstance().isActiveCall()) {
                                    Logger.logInfo(TAG, "POC call is active Key action is " + keyValue);
                                    if (keyValue == 1) {
                                        Logger.logInfo(TAG, Logger.ALA_SIGNAL_KEY + " Action_Down " + keyValue);
                                        Logger.logAlaSignalIfEnabled(Logger.ALA_CATEGORY_KEY, TAG, Logger.ALA_SIGNAL_KEY, " Action_Down " + keyValue);
                                        handleCallFloor(true,isLocked);
                                        Logger.logInfo(TAG, "Floor acquired from RGRSM");
                                        return;
                                    } else if (keyValue == 0) {
                                        handleCallFloor(false,isLocked);
                                        Logger.logInfo(TAG, "Floor released from RGRSM");
                                        return;
                                    }
                                } else {
                                    //OTC key comes
                                    if (keyValue == 1) {
                                        // With no active call, a key down may start a call through
                                        // a floor acquire or bring the app forward, depending on
                                        // the PTT key feature action and client type.
                                        Logger.logInfo(TAG, Logger.ALA_SIGNAL_KEY + " POC call is not active  and PTT key down Key action is " + keyValue);
                                        Logger.logAlaSignalIfEnabled(Logger.ALA_CATEGORY_KEY, TAG, Logger.ALA_SIGNAL_KEY, " POC call is not active  and PTT key down Key action is " + keyValue);
                                        // Both alternatives require a non-normal feature action.
                                        // One needs PKA mode set and the other needs key
                                        // assignment support, so a normal action always goes to
                                        // the else branch.
                                        if ((POCMisc.getInstance().isPkaModeSet() && GlobalSettingsAgent.pttKeyFeatureAction!= EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL)|| (PoCMacro.PTT_KEY_ASSIGNMENT_SUPPORTED && GlobalSettingsAgent.pttKeyFeatureAction!=EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL)) {
                                            Logger.logInfo(TAG, "----- pttKeyAssignmentSupported ---");
                                            // State -1 is treated as logged out. In any other
                                            // state the floor is requested. In state -1 the app is
                                            // launched only when unlocked, and a locked device
                                            // gets no action.
                                            if (UIEventStateMachine.getInstance().getState() != -1) {
                                                handleCallFloor(true,isLocked);
                                                return;
                                            }
                                            Logger.logInfo(TAG, "----- RGRSM Logged out state bring app to foreground ---");
                                            if (!isLocked) {
                                                launchAppInBackground(DroidApiManager.getAppContext());
                                                return;
                                            }
                                        } else {
                                            GlobalSettingsAgent.getInstance();
                                            EnumClientType clientType2 = GlobalSettingsAgent.getClientType();
                                            // The handset, Wi-Fi-only and cross-carrier types
                                            // count as normal clients here.
                                            boolean isNormalClient = (clientType2 == EnumClientType.ENUM_HANDSET_CLIENT || clientType2 == EnumClientType.ENUM_WIFI_ONLY_CLIENT || clientType2 == EnumClientType.ENUM_CROSS_CARRIER_CLIENT) ? true: false;
                                            // This branch needs all of the following: key
                                            // assignment support, a normal client, an OTC key that
                                            // is not blocked, the normal feature action and a
                                            // state other than -1. Failing any of them leads to
                                            // the fallback below.
                                            if ((PoCMacro.PTT_KEY_ASSIGNMENT_SUPPORTED && isNormalClient && GlobalSettingsAgent.IS_OTC_KEY_BLOCKED == false && GlobalSettingsAgent.pttKeyFeatureAction == EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL) && UIEventStateMachine.getInstance().getState() != -1) {
                                                // While an alert repeats with either tone mode at 1
                                                // on a locked device, the repeat timers and tone
                                                // playback are stopped before the key is acted on.
                                                if(AlertRepeateReceiver.repeatCounter != 0 && (SettingsMgr.getInstance().getIpaTonePlayMode()==1 || SettingsMgr.getInstance().getMcaTonePlayMode()==1) && isLocked){
                                                    APIAgent.cancelAlertRepeatTimer();
                                                    APIAgent.resetTonePlay();
                                                    UIController.getInstance().cancelRepeatTimer();
                                                }
                                                // On an unlocked device with the display on, the
                                                // press is rejected with playTone(3L) and no floor
                                                // request. On a locked or dark screen it becomes a
                                                // floor acquire.
                                                if (!isLocked && !GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF) {
                                                    Logger.logInfo(TAG, "---Ignoring key pressed : Handling None button action----");
                                                    DroidApiManager.getInstance().playTone(3L);
                                                    Logger.logInfo(TAG, "ErrorTone played for OTC ACTION: NONE");
                                                    return;
                                                }
                                                handleCallFloor(true, isLocked);
                                                return;
                                            } else {
                                                Logger.logInfo(TAG, "--------- GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF -----------" + GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF);
                                                // In the fallback, a locked or dark screen gets an
                                                // immediate floor acquire. The Wi-Fi call flag is
                                                // then set in every case. The app is launched unless
                                                // background calling is chosen and supported with no
                                                // emergency call running.
                                                if (isLocked || GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF) {
                                                    handleCallFloor(true, isLocked);
                                                }

                                                POCMisc.getInstance().setWifiCallFlag(true);

                                                if(!(SettingsMgr.getInstance().isBackgroundCallMode() && GlobalSettingsAgent.IS_BACKGROUND_CALL_SUPPORTED) || EmrgCallsManager.emrgCallInProgress) {
                                                    launchAppInBackground(DroidApiManager.getAppContext());
                                                    Logger.logInfo(TAG, "App brings to foreground ");
                                                    return;
                                                }
                                            }
                                        }
                                    } else {
                                        // With no active call, any key value other than 1 is
                                        // treated as a release.
                                        handleCallFloor(false,isLocked);
                                    }
                                }
                            }
                        }
                    } else if (eventName.equals("SOS")) {
                        // SOS ends the call only when the setting is on. Delivery still depends on
                        // the UI checks in sendEventActionBroadcast.
                        if (GlobalSettingsAgent.IS_SOS_KEY_END_CALL_ENABLED) {
                            Intent intent1 = new Intent();
                            intent1.setAction("poc.kap.action.ptt_end_call");
                            sendEventActionBroadcast(intent1);
                            return;
                        }
                    } else if (eventName.equals("CHAN")) {
                        // On one device model, a channel event less than 400 ms after the previous
                        // one is a bounce. It plays playTone(3L) and still moves the timestamp
                        // forward. For example, presses at 10000, 10300 and 10650 ms give gaps of
                        // 300 and 350, so both later presses bounce. On other models the timestamp
                        // is never updated.
                        if (Build.MODEL.contains("TLK 110")) {
                            long eventTime = System.currentTimeMillis();
                            long timeTakenToActivate = eventTime - lastChannelKeyTime;

                            if (timeTakenToActivate < 400) {
                                // bounced key event
                                lastChannelKeyTime = eventTime;
                                DroidApiManager.getInstance().playTone(3L);
                                return;
                            }
                            lastChannelKeyTime = eventTime;
                        }
                        // Value 0 steps to NEXT and 1 to PREV. Each direction sends
                        // rockerFunctionKeyPress twice, first with "false" and then with "true",
                        // keeping that order for both directions. Other values do nothing.
                        if (keyValue == 0) {
                            Logger.logAlaSignalIfEnabled(Logger.ALA_CATEGORY_CALL, Logger.ALA_TAG_CALL, Logger.ALA_SIGNAL_CALL, "CALLED rockerFunctionKeyPress for Next");
                            UIController.getInstance().getGroupCallbackReceiver().rockerFunctionKeyPress("NEXT", "false");
                            Logger.logAlaSignalIfEnabled(Logger.ALA_CATEGORY_CALL, Logger.ALA_TAG_CALL, Logger.ALA_SIGNAL_CALL, "CALLED rockerFunctionKeyPress for Next");
                            UIController.getInstance().getGroupCallbackReceiver().rockerFunctionKeyPress("NEXT", "true");
                        } else if (keyValue == 1) {
                            Logger.logAlaSignalIfEnabled(Logger.ALA_CATEGORY_CALL, Logger.ALA_TAG_CALL, Logger.ALA_SIGNAL_CALL, "CALLED rockerFunctionKeyPress for PREV");
                            UIController.getInstance().getGroupCallbackReceiver().rockerFunctionKeyPress("PREV", "false");
                            Logger.logAlaSignalIfEnabled(Logger.ALA_CATEGORY_CALL, Logger.ALA_TAG_CALL, Logger.ALA_SIGNAL_CALL, "CALLED rockerFunctionKeyPress for PREV");
                            UIController.getInstance().getGroupCallbackReceiver().rockerFunctionKeyPress("PREV", "true");
                        }
                    }
                } catch (Exception ex) {
                    // Any exception from a malformed event or a handler is printed, and the
                    // broadcast is dropped without further action.
                    ex.printStackTrace();
                }
            }
        }
}
