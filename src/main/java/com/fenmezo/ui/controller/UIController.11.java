package com.fenmezo.ui.controller;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import com.sylenor.apis.ICCFAlertCallbackObserver;
import com.sylenor.apis.ISpeedDialCallbackObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumBluetoothKeyState;
import com.sylenor.enums.EnumBluetoothKeyType;
import com.sylenor.enums.EnumCallDisconnectReason;
import com.sylenor.enums.EnumFloorStatus;
import com.sylenor.enums.EnumPresence;
import com.sylenor.enums.EnumUserType;
import com.sylenor.receivers.AlertCallbackReceiver;
import com.sylenor.receivers.GroupCallbackReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumCallStatus;
import com.fenmezo.api.interfaces.IContactsManager;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IGroupsManager;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.kap.accessory.KapAccessoryApiManager;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.ui.dataholder.PoCAlert;
import com.fenmezo.ui.interfaces.ICallStatusObserver;
import com.fenmezo.ui.interfaces.IPocAlertReceiver;
import com.fenmezo.ui.interfaces.IVideoCallStatusObserver;
import com.fenmezo.ui.util.AndroidUtilities;
import com.fenmezo.ui.util.AppRestartEventStateMachine;
import com.fenmezo.ui.util.EnumAppBGState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.JSONObjectData;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives engine callbacks and hands call status, alerts, presence and group events on to the
 * UI-side observers and receivers held in the fields below.
 */
public class UIController implements IEngineObserver {
    public static UIController instance;
    public Context context;

    public LifeCycleCBReceiver lifeCycleReceiver;

    public ICallStatusObserver callStatusObserver;
    public IVideoCallStatusObserver videoCallStatusObserver;

    public GroupCallbackReceiver groupReceiver;
    public AlertCallbackReceiver alertCallbackReceiver;
    public ISpeedDialCallbackObserver speedDialObserver;
    public ICCFAlertCallbackObserver.ICCFAlertCallbackListener alertListener;

    public IPocAlertReceiver alertReceiver;

    public JSONObject pendingJson;
    public HashMap callStateMap;
    public HashMap btKeyStates;

    /**
     * With the 100 ms sleep in onCallStatusChanged, this allows a wait of at most 5 x 100 = 500 ms
     * for a call status observer.
     */
    public static int maxRetries = 5;
    public int retryCount = 0;

    public boolean isPaused;
    public boolean active;
    public final int bootState;
    public static CallDetails callDetails = new CallDetails();

    public JSONArray cachedArray = null;
    public JSONArray cachedArray2;
    public JSONArray cachedArrayList;
    public JSONArray cachedArrayQueue;
    public JSONObject cachedObject;

    public boolean isStarted;
    public boolean activated;

    public Vector pendingVector = null;

    public final int retryLimit;
    public String activationKey;

    public Object lock;
    public Object stateLock;
    public PowerManager.WakeLock wakeLock;
    public PowerManager powerManager;
    public PowerManager.WakeLock partialWakeLock;
    public PowerManager.WakeLock wakeLock2;

    /**
     * Runs on the thread AndroidUtilities.post delivers to. It shows the most recent queued alert,
     * then decides whether to wake the screen and draw over the lock screen.
     */
    public final void wakeForAlert() {
        AndroidUtilities.post(new Runnable() {
            @Override
            public void run() {
                Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "CALLED RECEIVER_IPA_OR_MISSED_CALL_ALERT");
                boolean isScreenLock = false;
                PoCAlert pocAlert = PoCAlertQueue.getInstance().getLastAlert();
                // Lock screen handling applies when the screen is locked, the device is locked, or it is forced by settings
                KeyGaurdManager keyGaurdManager = KeyGaurdManager.getInstance();
                if (!KeyGaurdManager.getInstance().isScreenLocked()) {

                    // The single | evaluates both sides, so isDeviceLocked is always called, even
                    // when the forced lock screen alert setting is on.
                    isScreenLock = keyGaurdManager.isDeviceLocked() | GlobalSettingsAgent.forceLockScreenAlert;

                }else{
                    //if screen is locked , then lock screen alert should be displayed immediately
                    isScreenLock = true;
                }

                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------Lock state is lockState ---" + isScreenLock);

                // The alert JSON is built before background call mode clears isScreenLock below,
                // so it carries the lock state from before that override.
                JSONObject callAlertInfo = JSONObjectData.getCallAlertJson(pocAlert, isScreenLock);
                alertCallbackReceiver.onPocAlertDisplay(callAlertInfo);

                // On this model, instant personal alerts are cleared from the queue once the alert
                // has been handed to the receiver.
                if (Build.MODEL.contains("TLK 110")) {
                    PoCAlertQueue.getInstance().clearAllAlertsOfType(EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT);
                }

                // Switch off screen lock alert actions if we are in Background Call Mode ...
                if(SettingsMgr.getInstance().isBackgroundCallMode())
                {
                  //no screenLock alert as this is background call mode
                  isScreenLock = false;
                  Logger.logInfo("com.fenmezo.ui.controller.UIController","No need to turn on display if BG mode enabled");
                }
                // The alert dialog is shown for every tone play mode except 1. A failure here is
                // only logged, so the lock screen steps below still run.
                if (SettingsMgr.getInstance().getMcaTonePlayMode() != 1) {
                    try {
                        AppInitMgr.getInstance().showPocAlertDialog();
                    } catch (Exception ex) {
                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "---" + ex.getMessage());
                    }
                }

                // During a GSM call nothing below runs, so the lock screen display flag stays as
                // it was.
                if (POCMisc.getInstance().isDeviceOnGsmCall() == false) {
                    if (isScreenLock) {
                        if (!DeviceSpecificConfiguration.isOneTouchOrFiveZeroA()) {
                            // Event 1 is sent only after the presence update wait is over, and
                            // event 1000 only when it is not. Neither event is sent in emergency
                            // state.
                            if (GlobalSettingsAgent.isPresenceUpdateWaitOver) {
                                if (!EmrgCallsManager.emrgState) {
                                    // Presence update completed and PoC is alive.
                                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null)
                                    { LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onActivityEvent(1); }
                                    POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND_TO_FOREGROUND);
                                }
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------IS_PRESENCE_UPDATE_WAIT_OVER TRUE---");
                            } else {
                                // Presence update timed out and PoC is possibly down. Display wake screen now
                                if (!EmrgCallsManager.emrgState
                                        && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onActivityEvent(1000);
                                    POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND_TO_FOREGROUND);
                                }
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------IS_PRESENCE_UPDATE_WAIT_OVER FALSE ---");
                            }
                        }
                        // This is set whenever the screen counts as locked, including on OneTouch
                        // or 50A devices and during emergency state, where the activity events
                        // above are skipped.
                        KeyGaurdManager.getInstance().setDisplayOverLockScreen(true);
                    }
                } else {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", " ---- Device on GSM call so no flag setting for display over lock screem -----");
                }
            }
        });

    }

    /**
     * The partial wake lock is created once and reused. Acquiring only when it is not held keeps
     * the reference count at one however often this is called. It has no timeout, so it stays held
     * until release is called.
     */
    public void acquireAndroidMWakeLock() {
        try {
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltSystem, "Called Android M acquireAndoidMwakelock()");
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (partialWakeLock == null) {
                partialWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "kodiakptt:Andoid M wakelock");
            }
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagSystemPlt, "Wake Lock Status Before acquiring = " + partialWakeLock.isHeld());
            if (!partialWakeLock.isHeld()) {
                partialWakeLock.acquire();
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "WAKE_LOCK_TAG kodiakptt:Andoid_M wakelock: ACQUIRED Wakelock held state: " + partialWakeLock.isHeld());
            }
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagSystemPlt, "returned acquireAndoidMwakelock() with status = " + partialWakeLock.isHeld());
        } catch (Exception e) {
            // A failure here is only logged, and the wake lock may be left unheld.
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in Android M acquiring wake lock" + e.toString());
        }
    }

    public String getCurrentName() {
        return activationKey;
    }


    /**
     * Returns entries shaped like {"key":..., "state":..., "keyCode":...}: one per stored key for
     * ENUM_ALL_KEYS, otherwise one for the requested key. "state" and "keyCode" are left out when
     * the stored object lacks them. Any exception returns null, including a stored value that is
     * not a JSONObject.
     */
    public JSONArray getBtKeyStateData(EnumBluetoothKeyType type) {
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Entering getBTKeyStateData");
            JSONArray json = new JSONArray();

            if (type == EnumBluetoothKeyType.ENUM_ALL_KEYS) {
                for (Map.Entry mapElement : (Set<Map.Entry>) btKeyStates.entrySet()) {
                    JSONObject keyState = new JSONObject();
                    keyState.put("key", mapElement.getKey());
                    if (((JSONObject) mapElement.getValue()).has("state")) {
                        keyState.put("state", ((JSONObject) mapElement.getValue()).get("state"));
                    }
                    if (((JSONObject) mapElement.getValue()).has("keyCode")) {
                        keyState.put("keyCode", ((JSONObject) mapElement.getValue()).get("keyCode"));
                    }
                    json.put(keyState);
                }
            } else {
                JSONObject keyState = new JSONObject();
                keyState.put("key", type);
                // Register a released state for a key that has none yet
                if (!btKeyStates.containsKey(type)) {
                    // A key with no stored state is registered as released, with value -1, or 1
                    // for the programmable key, before it is read back below.
                    int value = -1;
                    if (type == EnumBluetoothKeyType.ENUM_PROGRAMMABLE_KEY) {
                        value = 1;
                    }
                    UIController.getInstance().setBTKeyStateData(type, EnumBluetoothKeyState.ENUM_KEY_RELEASED, value);
                }
                if (((JSONObject) btKeyStates.get(type)).has("state")) {
                    keyState.put("state", ((JSONObject) btKeyStates.get(type)).get("state"));
                }
                if (((JSONObject) btKeyStates.get(type)).has("keyCode")) {
                    keyState.put("keyCode", ((JSONObject) btKeyStates.get(type)).get("keyCode"));
                }
                json.put(keyState);
            }

            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Returning json: " + json.toString());
            return json;

        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in getBTKeyStateData(): " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Acts only when groupId is the current TGS group. It clears that group, disables ambient, and
     * relays TGS status 0. groupId must not be null.
     */
    public final void takeActionTgsGroup(String groupId) {
        // if user already subscribed to the group.
        if (groupId.equals(GlobalSettingsAgent.getInstance().getTgsGroupId()))
        {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------takeActionTGSGroup callled----");
            GlobalSettingsAgent.getInstance().setTgsGroupId("");

            POCMisc.getInstance().setAmbientAllowed(false);
            JSONArray jsonArray = JSONObjectData.getTgsStatusJsonArray(0);
            groupReceiver.relayGroupEvent(jsonArray);
        }
    }


    public void sendPresence() {
        // Offline is reported when the engine interface is unavailable.
        EnumPresence selfPresence = EnumPresence.ENUM_PRESENCE_OFFLINE;
        IPocEngineManager pocEngMgr = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE));
        if(pocEngMgr != null){
            selfPresence = pocEngMgr.getPresence();
        }
        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance() != null && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().updatePresenceNotification(context, selfPresence, false);
        }
    }

    /**
     * The three KAP events are sent in this fixed order on a new thread. The catch covers only
     * creating and starting the thread; exceptions inside run are not caught here.
     * mobileApiRequestData must not be null, because its char length is passed with it.
     */
    public final void initMobileApi(final String mobileApiRequestData) {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "----- initMobileApi () ---- ");
        try {
            // Deliver the KAP events on a background thread
            Thread th = new Thread(new Runnable() {
                public void run() {
                    KapAccessoryApiManager.getInstance().receiveKapEventMobileApi(2, "", 1, KapAccessoryApiManager.EVENT_ENDPOINT.BT);
                    KapAccessoryApiManager.getInstance().receiveKapEventMobileApi(1, "12345", 1, KapAccessoryApiManager.EVENT_ENDPOINT.BT);
                    KapAccessoryApiManager.getInstance().receiveKapEventMobileApi(4, mobileApiRequestData, mobileApiRequestData.length(), KapAccessoryApiManager.EVENT_ENDPOINT.APP2APP);
                }
            });
            th.setName("rcvdKapBtEvent");
            th.start();
        } catch (final Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "----- onReceiveKapEvent() >> Error!----" + e.getMessage());
            e.printStackTrace();
        }
    }

    public ISpeedDialCallbackObserver getSpeedDialObserver() {
        return speedDialObserver;
    }

    public ICCFAlertCallbackObserver.ICCFAlertCallbackListener getAlertCallbackListener() {
        return this.alertListener;
    }

    public void setCallStatusObserver(ICallStatusObserver observer) {
        callStatusObserver = observer;
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----HS----- setCallStatusObserver ----- (SET)");

    }

    /**
     * Reads "state" and "uri" on a separate thread. A non-success result from findContact is
     * passed to onEvent together with the uri. Only a JSONException is handled, and it clears
     * discreteListeningActive.
     */
    public void setDiscreteListening(final JSONObject jObject) {

        Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------- Entering setDiscreteListening ------------");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("setDiscreteListening");
                try {
                    int swigValue;
                    boolean state = jObject.getBoolean("state");
                    String uri = jObject.getString("uri");

                    // Trigger of Discrete Listening
                    IContactsManager cm = ((IContactsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE));
                    int ret = cm.findContact(uri, state);
                    swigValue = KN_ERROR.KN_SUCCESS.swigValue();
                    if (ret != swigValue) {
                        onEvent(ret, uri);
                        return;
                    }
                } catch (JSONException e) {
                    GlobalSettingsAgent.discreteListeningActive = false;
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------------setDiscreteListening------------" + e.getMessage());
                }
            }

        });
        thread.start();
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------Exiting setDiscreteListening------------");
    }

    /**
     * Refreshes the cached self presence from the engine, when the engine is available, before
     * reporting either offline or that presence to the lifecycle receiver and the notification.
     */
    public final void updateSelfPresence2() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController","---------------------- updateSelfPresence() --------------" + GlobalSettingsAgent.selfPresence);

        IPocEngineManager pocEngMgr = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
        if (pocEngMgr != null) {
            GlobalSettingsAgent.selfPresence = pocEngMgr.getPresence();
            Logger.logInfo("com.fenmezo.ui.controller.UIController", " updateSelfPresence : presence : " + GlobalSettingsAgent.selfPresence);
        }
        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null)
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver();

        // Report offline outside UI states 2 and 5, or on restart state 50 without a self URI
        if (UIEventStateMachine.getInstance().getState() != 2 && UIEventStateMachine.getInstance().getState() != 5
                || AppRestartEventStateMachine.getInstance().getState() == 50 && GlobalSettingsAgent.getInstance().getSelfUri().length() == 0) {
            lifeCycleReceiver.onSelfPresenceChange(EnumPresence.ENUM_PRESENCE_OFFLINE);
            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance() != null && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().updatePresenceNotification(context, EnumPresence.ENUM_PRESENCE_OFFLINE, true);
            }
        } else {
            this.lifeCycleReceiver.onSelfPresenceChange(GlobalSettingsAgent.selfPresence);
            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance() != null && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().updatePresenceNotification(context, GlobalSettingsAgent.selfPresence, true);
            }
        }
    }


    /**
     * Synchronized, so the wait below sleeps while holding this instance's monitor and other
     * synchronized calls block for up to 500 ms. setCallStatusObserver is not synchronized, so it
     * can still set the observer during the wait.
     */
    @Override
    public synchronized void onCallStatusChanged(long conferenceId, EnumCallStatus callStatus,
                                                 EnumFloorStatus floorStatus, EnumCallDisconnectReason disconnectedReason, EnumUserType callStatusUserType,
                                                 KN_CallSupplInfo callSupplInfo, short callParticipantID) {
        try {
            if (GlobalSettingsAgent.callActivityLaunched && (callStatusObserver == null)) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------- Call Status Observer = null; Call Activity Launched ------");
                // The wait happens only after the call activity has been launched. Otherwise a
                // missing observer drops the event at once.
                while (retryCount < maxRetries && callStatusObserver == null) {
                    ++retryCount;
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------- sleeping 100 ms: mObserverNullCheckRetryCount = " + retryCount);
                    // An interrupt during the sleep ends in the catch below, and this event is not
                    // delivered.
                    Thread.sleep(100);
                }
                retryCount = 0;
            }

            // Local copy, as the observer may be released while this call is running
            ICallStatusObserver observer = callStatusObserver;
            if (observer == null) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "onCallStatusChange; mCallStatusObserver = null ");
                return;
            }

            observer.onCallStatusChanged(conferenceId, callStatus, floorStatus,
                    disconnectedReason, callStatusUserType, callSupplInfo, callParticipantID);

        } catch (Exception e) {
            Logger.logStackTrace("com.fenmezo.ui.controller.UIController", e);
        }
    }


    /**
     * Does nothing unless the MCDATA FD or MCDATA SDS feature bit is enabled. Otherwise the engine
     * config is set to null.
     */
    public void clearMcDataSession() {
        if (!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) && !POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
            return;
        }
        ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).setConfig(null);

    }

    /**
     * Action 1001 calls findGroup, 1002 calls createGroup and 1003 calls joinGroup. Any other
     * action throws inside the try and returns null after logging, as does any failure of the
     * groups manager.
     */
    public JSONObject reGroupOperation(JSONObject json, int action) {
        try {
            switch (action) {
                case 1001:
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- createReGroup ---");
                    return ((IGroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE)).findGroup(json);
                case 1002:
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- updateReGroup ---");
                    return ((IGroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE)).createGroup(json);
                case 1003:
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- deleteReGroup ---");
                    return ((IGroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE)).joinGroup(json);
                default:
                    throw new IllegalStateException("Unexpected value: " + action);
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- reGroupOperation ---" + e.getMessage());
        }
        return null;
    }

    public void setPocAlertReceiver(IPocAlertReceiver alertReceiver) {
        this.alertReceiver = alertReceiver;
    }

    //Start Log collection for POC logs
    public void sendLogCollectionState(boolean state) {

        // The broadcast is sent only on devices with the primary config flag.
        if(DeviceSpecificConfiguration.isDeviceConfigPrimaryFlag())
        {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "sendLogCollecionState: "+ state);
            String receiverClassName = new StringBuilder().append("com.fenmezo.service.dm").append(".MyReceiver").toString();
            // The explicit component limits delivery to that receiver class, and the permission
            // argument limits it further to receivers holding that permission.
            Intent mIntent = new Intent("com.mcx.intent.action.COLLECT_PTT_LOGS_STATE");
            mIntent.setComponent(new ComponentName("com.fenmezo.service.dm", receiverClassName));
            mIntent.putExtra("EXTRA_LOG_COLLECT_STATE", state);
            getContext().sendBroadcast(mIntent, "awsiot.permission.broadcast");
        }
    }


}
