package obfuscated;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import com.kn.jni.KN_APP_STATE;
import com.kn.jni.KN_CLIENT_MODE_UPDATE;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Routes call, client-mode and logout events to the UI layer. It keeps most of its call state in
 * GlobalSettings and PttAppState statics rather than in fields, so handlers share that state
 * across threads.
 */
public class UIController implements CallEventListener {

    public static UIController instance;
    public static String silentMode = "Silent";
    public static int retryCount;
    public static CallData callData = new CallData();
    public Object lock2;
    public boolean alertRepeating;
    public Context appContext;
    public UiStateHandler uiStateHandler;
    public Callbacks callManager;
    public DialogManager dialogManager;
    public JSONArray cachedArray2;
    public JSONObject pendingJson;
    public JSONArray pendingArray;
    public boolean isReceiverRegistered;
    public Timer scheduledTimer;
    public final Vector<Object> deferredEvents;
    public String cachedUserName;
    public boolean isRegFenceManagerRequired;
    public int currentState;
    public ContactsListener contactsListener;
    public final CountDownTimer alertRepeatCountdown;
    public Handler handler2;
    public final Runnable callbackTask;
    public Timer alertTimer;
    public PowerManager.WakeLock screenWakeLock;
    public PowerManager.WakeLock partialWakeLock;
    public PowerManager.WakeLock geoFenceWakeLock;
    public final CountDownTimer callTimeoutTimer;
    public UiBridge uiCallback;
    public AuthManager authManager;
    public EventBridge alertManager2;
    public AlertListener alertListener;
    public ScreenListener screenListener;
    public Callbacks.Listener listener2;
    public GroupState alertManager4;
    public GroupListener groupListener;
    public FenceEvent activationListener;
    public PresenceListener presenceListener;
    public MessageListener messageListener;
    public HistoryListener historyListener;
    public SettingsListener settingsListener;
    public MapListener mapListener;
    public ExecutorService executor;

    /**
     * Handles both phases of an incoming PTT call. isRingingState true means the ringing phase and
     * false means the incoming-call phase. The work is split between the calling thread and a
     * runnable posted to the UI thread, and both read cachedSettingsObject, which this method
     * itself rewrites partway through.
     */
    public final void handlePocCall2(String phoneNumber, String callId, String grpId,
                               long grpEmergId, CallType4 pCallType, String callGuid,
                               KN_CallSupplInfo callSupplInfo, boolean isRingingState,
                               short callInProgress) {

        JSONArray ringingCallData = new JSONArray();
        ringingCallData.put(GlobalSettings.cachedSettingsObject);

        Logger2.debug("com.fenmezo.ui.controller.UIController"
                , " handlePocCall()=>> isRingingState=> " + isRingingState
                        + "  ringingCallData=>" + JsonUtils.toJsonString(ringingCallData));

        if (isRingingState) {
            GlobalSettings.setRingingState(isRingingState);

            if (!APIAgent.getInstance()
                    .isPocAppOnForeground2()) {

                if (EmergencyCallsManager.emergencyState)
                    AppState.getInstance().setDisplayOn(false);
            }
        }

        if (callSupplInfo != null) {
            PttAppState.getInstance().updateCallTypeFromSupplInfo(callSupplInfo, true);
        } else {
            PttAppState.getInstance().updateActiveCallType(CallType.CALL_TYPE_PTT, true);
        }

        // A call is already in progress, so its leftover state is cleared before this one is
        // recorded. apnFrameworkForDevice is reset here, which means the 400 ms pause further down
        // cannot happen on this path.
        if(GlobalSettings.isCallInProgress()){
            clearCallState();
            GlobalSettings.apnFrameworkForDevice = false;
            if (GlobalSettings.mediaPlaying)
                AppInitManager.getInstance().finishCameraAndGalleryScreens();
            if (((AudioLoudnessManager.Companion) null).getInstance().isEnhanceAudioSupported())
                ((AudioLoudnessManager.Companion) null).getInstance().setPttCallStatus(AudioLoudnessManager.pttCallStatus);
        }
        boolean isBgEnabled = SettingsManager.getInstance()
                .isBackgroundCallModeEnabled();
        // This guard reads cachedSettingsObject before it is replaced further down. In the
        // incoming phase it is true only when no ringing object was stored, so an incoming call
        // that skipped the ringing phase still gets the screen and setup work.
        if (isRingingState || (!isRingingState && GlobalSettings.cachedSettingsObject == null)) {

            // The overlay permission is checked again on every call because the user can revoke it
            // at any time. The later branches rely on FeatureFlags.overlayDenied being up to date.
            FeatureFlags.overlayDenied = !Settings.canDrawOverlays(DroidApiManager.getContext());
            if (FeatureFlags.overlayDenied || (
                    isBgEnabled && !GlobalSettings.loggedInFlag && GlobalSettings.isCallInProgress())) {
                callData.setCallType(pCallType);
                callData.setCallerId(phoneNumber);
                callData.setDirection(CallDirection.ENUM_RECEIVED);
                // set this flag to false for next call if it gets set here
                GlobalSettings.apnFrameworkForPtt = false;
            }

            // Pushes the foreground or background state to the CDE service on its own thread. A
            // non-idle phone is reported as background. The thread is not joined, so it may finish
            // after the rest of this method.
            Thread appStateToCDE = new Thread() {
                @Override
                public void run() {
                    Thread.currentThread().setName("appStateToCDE Thread");
                    KN_APP_STATE lEnumAppState = KN_APP_STATE.KN_APP_STATE_INVALID;
                    if (!DroidApiManager.getInstance().isPhoneIdle()) {
                        lEnumAppState = KN_APP_STATE.KN_APP_STATE_BACKGROUND;
                    } else {
                        lEnumAppState = KN_APP_STATE.KN_APP_STATE_FOREGROUND;
                    }
                    CdeInterface cdeInterface2 = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
                    if (cdeInterface2 != null) {
                        cdeInterface2.setAppState(lEnumAppState);
                    }
                }
            };
            appStateToCDE.start();
            try {
                Logger2.debug("com.fenmezo.ui.controller.UIController", "IS_PTTCALL_CANCELLED_RECORDING:="
                        + GlobalSettings.apnFrameworkForDevice);
                // Waits 400 ms only when apnFrameworkForDevice is set and PTT cancel is supported.
                // The flag is then cleared, so the wait happens at most once per setting. If the
                // wait is interrupted, the flag stays set.
                if (GlobalSettings.apnFrameworkForDevice && DeviceCapabilities2.isPttCancelSupported()) {
                    Thread.sleep(400);
                    GlobalSettings.apnFrameworkForDevice = false;

                }
            } catch (InterruptedException e) {
                Logger2.debug("com.fenmezo.ui.controller.UIController", "Exception !!!" + GlobalSettings.apnFrameworkForDevice);
            }

            CallsHandler.getInstance().registerGsmCallListener3();
        }

        if (!isRingingState) {

            Logger2.debug("com.fenmezo.ui.controller.UIController", "Northwind Accessory Cmd Receiver: ENUM_EVENT_INCOMING_CALL_REQ send Requst ---  ");
            // This lookup is not null-checked. If the transport service is not registered, the
            // onStatus call throws and the rest of the method does not run.
            KapMessageListener transport = (KapMessageListener) ServiceRegistry.getInstance().getService(ServiceType.ENUM_TRANSPORT_INTERFACE);
            KapEvent e = KapEvent.ENUM_EVENT_INCOMING_CALL_REQ;
            transport.onStatus(e);
            Logger2.debug("com.fenmezo.ui.controller.UIController", "Northwind Accessory Cmd Receiver: EnumEventRequests " + e);

        }
        if (isRingingState || (!isRingingState && GlobalSettings.cachedSettingsObject == null)) {

            Logger2.debug("com.fenmezo.ui.controller.UIController", "handlePocCall ---  "
                    + GlobalSettings.mainActivityClass);
            try {
                if (!PttAppState.getInstance().isAmbientCallActive2()) {
                    AppInitManager.getInstance().finishCameraAndGalleryScreens();
                }

            } catch (Exception e) {
                Logger2.debug("com.fenmezo.ui.controller.UIController", "---" + e.getMessage());
            }
        }

        // Stores the call object for the current phase, and the posted runnable reads it back. The
        // incoming phase stamps cachedMaxFileSize with the current time in ms, and the ringing
        // phase resets it to 0.
        if (!isRingingState) {
            GlobalSettings.keyStoreError = true;
            GlobalSettings.cachedMaxFileSize = System.currentTimeMillis();
            GlobalSettings.incomingCallData = JSONObjectData.getInComingCallJson(phoneNumber,
                    callId, grpId, grpEmergId, pCallType.getCallTypeValue(), callGuid,
                    callSupplInfo, callInProgress);
            PttAppState.getInstance().setIncomingCallObject(GlobalSettings.incomingCallData);
        } else {
            GlobalSettings.cachedMaxFileSize = 0;
            // Replacing cachedSettingsObject in the ringing phase makes the later "== null" guards
            // false for the incoming phase that follows, unless something clears it in between.
            GlobalSettings.cachedSettingsObject = JSONObjectData.getRingingCallJson(
                    grpEmergId, phoneNumber, callId, pCallType.getCallTypeValue(), callInProgress);
            PttAppState.getInstance().setRingingCallObject(GlobalSettings.cachedSettingsObject);
        }
        // Same guard as above, but cachedSettingsObject may now hold the ringing object just
        // stored. In the ringing phase the guard still passes because isRingingState is true.
        if (isRingingState || (!isRingingState && GlobalSettings.cachedSettingsObject == null)) {

            try {
                if (DeviceCapabilities2.isFeatureEnabled() && !PttAppState.getInstance().isVideoCallActive()) {

                    AppInitManager.getInstance().clearWindowFlags();
                }

            } catch (Exception e) {
                Logger2.debug("com.fenmezo.ui.controller.UIController", "---" + e.getMessage());
            }

            if (DeviceCapabilities2.isBackgroundAllowed()
                    && !PttAppState.getInstance().isAmbientCallActive2()) {
                if (!PttAppState.getInstance().isVideoCallActive()
                        || !GlobalSettings.loggedInFlag) {
                    if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
                        WebAppBridge.InstanceHolder.getInstance().getCameraView().setMode(20);
                    }
                }
            }

            // This path applies when the UI is not deferred, the overlay is denied and the UI is
            // not yet initialised. It vibrates, then starts PttCallService with callData and
            // returns early, so launchCallUi and the posted runnable are skipped.
            if (!FeatureFlags.callUiDeferred) {
                if (FeatureFlags.overlayDenied) {
                    if (!UIEventStateMachine.getInstance().isUiInitDone()) {
                        // Vibrates unless the profile is "Silent". Even in silent mode it vibrates
                        // when getFlag15() returns 2.
                        if (SettingsManager.getInstance().isVibrateCallEnabled()
                                && (!APIAgent.getInstance().getCurrentProfile()
                                .equals(silentMode)
                                || GlobalSettings.getSettingsInstance()
                                .getFlag15() == 2)) {
                            DroidApiManager.getInstance().vibrateDevice(1000);
                        }
                        if (SettingsManager.getInstance()
                                .isBackgroundCallModeEnabled()) {
                            if (GlobalSettings.apnFrameworkForPtt) {
                                if (APIAgent.getInstance()
                                        .isPocAppOnForeground2()) {
                                    AppInitManager.getInstance().resetAmbientScreen();
                                }
                                // In background call mode with apnFrameworkForPtt set, a
                                // non-emergency call stops here. The call is not marked active and
                                // no UI work is posted.
                                if (!EmergencyCallsManager.emergencyCallActive)
                                    return;
                            }
                        }
                        GlobalSettings.setPttCallActive(true);
                        // Start the PTT call service
                        if (!PttAppState.getInstance().isAmbientCallActive2()) {
                            Context context = getContext();
                            try {
                                // The service class is resolved by name from the package name plus
                                // ".PttCallService". If no such class exists, the failure is only
                                // logged and the method still returns.
                                Intent callServiceIntent = new Intent(context, Class.forName(context.getPackageName() + ".PttCallService"));
                                callServiceIntent.putExtra("flag_activity", 0);
                                callServiceIntent.putExtra("callData", callData);
                                Logger2.debug("com.fenmezo.ui.controller.UIController", "Starting PTT call service.");
                                context.startService(callServiceIntent);
                            } catch (ClassNotFoundException e) {
                                Logger2.debug("com.fenmezo.ui.controller.UIController", "Exception in starting PTT call service");

                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                }
            }
            if (GlobalSettings.isCallInProgress() && isBgEnabled
                    && !GlobalSettings.loggedInFlag ) {
                AppUtils.launchCallUi(callData);
                if (WebAppBridge.InstanceHolder.getInstance().getHandler() != null) {
                    WebAppBridge.InstanceHolder.getInstance().getHandler().onCallStarted(DroidApiManager.getContext(), isBgEnabled);
                }
            }
        }
        // Final copies let the anonymous runnable capture these parameters.
        final boolean isRinging = isRingingState;
        final String callerId = phoneNumber;
        final String groupName = grpId;
        final CallType4 callType = pCallType;

        // This cast throws ClassCastException if the agent context is not an Activity. The local
        // variable is not used afterwards.
        Activity activity = (Activity) DroidApiManager.getInstance()
                .getAgentContext();
        // Without supplementary info, the call is treated as type INVALID. That value matches
        // neither AMBIENT nor DISCRETE, so orientation handling below still runs.
        final KN_SUPPL_SERV_CALL_TYPE cType = callSupplInfo != null ? callSupplInfo.getESuppServCallType() : KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_INVALID;
        Logger2.debug("com.fenmezo.ui.controller.UIController", "handlePocCall() cType = " + cType);

        Runnable runnableReceiverCall;
        runnableReceiverCall = new Runnable() {
            @Override
            public void run() {
                // This runs on the UI thread after the calling thread has already replaced
                // cachedSettingsObject. In the incoming phase this check therefore sees the value
                // after that update, not the one the earlier guards saw.
                if (isRinging || (!isRinging && GlobalSettings.cachedSettingsObject == null)) {

                    if (!PttAppState.getInstance().isAmbientCallActive2()) {
                        collapseStatusBar();
                    }
                }

                if (!isRinging) {
                    if (GlobalSettings.incomingCallData != null) {

                        JSONArray cachedReceiverCallArray = PttAppState
                                .getInstance().getIncomingCallJsonArray();
                        Logger2.trace(Logger2.LOG_SOURCE, Logger2.LOG_LEVEL, Logger2.LOG_KIND, "CALLED RECEIVER_CALL_INCOMING");
                        authManager.dispatch(cachedReceiverCallArray);

                        GlobalSettings.imsRestricted = true;

                        PttAppState.getInstance().setActiveCall(true);

                        // Ambient calls only show the ambient screen, or bring the app to the
                        // foreground, and then return. They skip the vibration and the notifier. A
                        // non-ambient call also returns when an ambient call is already active.
                        if (GlobalSettings.lastCallState) {
                            if (cType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_AMBIENT)) {
                                if (GlobalSettings.loggedInFlag) {
                                    AppInitManager.getInstance().showAmbientScreen();
                                } else {
                                    if (!GlobalSettings.loggedInFlag
                                            && !SettingsManager.getInstance()
                                            .isBackgroundCallModeEnabled()) {

                                        if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
                                            WebAppBridge.InstanceHolder.getInstance().getCameraView().setMode(0);
                                        }
                                        PttAppState.getInstance().handleAppBgFgTransition(AppState2.APP_STATE_BACKGROUND_TO_FOREGROUND);
                                    }
                                }
                                return;
                            }else {
                                if (PttAppState.getInstance().isAmbientCallActive2()) {
                                    return;
                                }
                            }
                        }
                        if (SettingsManager.getInstance().isVibrateCallEnabled()
                                && (!APIAgent.getInstance().getCurrentProfile()
                                .equals(getSilentMode())
                                || GlobalSettings.getSettingsInstance()
                                .getFlag15() == 2)) {
                            DroidApiManager.getInstance().vibrateDevice(1000);
                        }

                        if (FeatureFlags.callNotifierEnabled && GlobalSettings.sensorEnabled) {
                            if (WebAppBridge.InstanceHolder.getInstance().getServiceHandler() != null) {
                                WebAppBridge.InstanceHolder.getInstance().getServiceHandler().notifyCallStart(FloorState.toCallTypeCode(cType), groupName, callerId, callType, EmergencyCallsManager.emergencyState);
                            }

                        }
                    }
                } else {

                    Logger2.debug("com.fenmezo.ui.controller.UIController", "callRinging after callToDefaultScreen----->" +
                            GlobalSettings.userLoginPending);

                    // Ringing data is sent to the UI only when user login is pending and a ringing
                    // object exists.
                    if (GlobalSettings.cachedSettingsObject != null
                            && GlobalSettings.userLoginPending) {
                        JSONObject ringingCallData = PttAppState
                                .getInstance().getRingingCallObject();
                        JSONArray data = new JSONArray();
                        data.put(ringingCallData);
                        Logger2.debug("com.fenmezo.ui.controller.UIController",
                                "onCallRinging JSON data :: "
                                        + JsonUtils.toJsonString(data));

                        Logger2.trace(Logger2.LOG_SOURCE, Logger2.LOG_LEVEL, Logger2.LOG_KIND, "CALLED onCallRinging");
                        getManager(UIController.this).notifyRinging(ringingCallData);

                        if (FeatureFlags.callNotifierEnabled && GlobalSettings.sensorEnabled) {
                            if (!FeatureFlags.callUiDeferred) {
                                if (WebAppBridge.InstanceHolder.getInstance().getServiceHandler() != null) {
                                    WebAppBridge.InstanceHolder.getInstance().getServiceHandler().notifyCallRinging(callType, callerId);
                                }
                            }
                        }

                    }
                }
                // Screen handling in this block runs only when background calls are not allowed.
                // Emergency calls in background mode still bring up the ambient screen, or set
                // camera view mode 0 when not logged in.
                if (isRinging
                        || (!isRinging && GlobalSettings.cachedSettingsObject == null)) {
                    if (!DeviceCapabilities2.isBackgroundAllowed()
                            && (!PttAppState.getInstance()
                            .isVideoCallActive()
                            || !GlobalSettings.loggedInFlag)) {

                        if (!FeatureFlags.callScreenBypassed
                                && !SettingsManager.getInstance().isBackgroundCallModeEnabled()) {
                            if (GlobalSettings.loggedInFlag) {
                                AppInitManager.getInstance().showAmbientScreen();
                            } else {

                                if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
                                    WebAppBridge.InstanceHolder.getInstance().getCameraView().setMode(0);
                                }
                            }
                        } else if (!FeatureFlags.callScreenBypassed
                                && SettingsManager.getInstance().isBackgroundCallModeEnabled()
                                && cType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
                            if (GlobalSettings.loggedInFlag) {
                                AppInitManager.getInstance().showAmbientScreen();
                            } else {

                                if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
                                    WebAppBridge.InstanceHolder.getInstance().getCameraView().setMode(0);
                                }
                            }
                        } else if (GlobalSettings.loggedInFlag && SettingsManager.getInstance().isBackgroundCallModeEnabled()) {
                            AppInitManager.getInstance().showAmbientScreen();
                        }

                        // The alert repeat countdown starts only when auto-repeat is allowed, the
                        // display is on and Wi-Fi is off.
                        if (DeviceCapabilities2.isAutoRepeatAllowed()
                                && AppState.getInstance().isDisplayOn()
                                && !DroidApiManager.getInstance()
                                .isWifiEnabled()) {
                            alertRepeatCountdown.start();
                        }
                    }
                    // Ambient and discrete calls keep their current orientation. Other call types
                    // unlock the orientation or force portrait.
                    if (!(cType
                            .equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_AMBIENT)
                            || cType.equals(
                            KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_DISCRETE))) {
                        if (DeviceCapabilities2.isCallScreenNeeded(UIController.this.getContext())
                                && !DeviceCapabilities2.isScreenLocked()) {
                            AppInitManager.getInstance().unlockOrientation();
                        }

                        if (AppState.getInstance().isDisplayOn() && DeviceCapabilities2.isFeatureEnabled()) {
                            AppInitManager.getInstance().setPortraitOrientation();
                        }
                    }

                }

                // If pendingCallObject exists when the incoming phase runs, the ringing object is
                // dropped, so a later call starts without leftover ringing state.
                if (!isRinging && GlobalSettings.pendingCallObject != null) {
                    GlobalSettings.cachedSettingsObject = null;
                }
            }
        };
        UiThread.runOnUiThread(runnableReceiverCall);

    }

    /**
     * Logs out on a background thread unless the state machine is already in state 9,
     * the state this method sets before logging out.
     */
    public void scheduleLogout() {
        // A new single-thread executor is created on each call and never shut down. Two calls made
        // close together can both pass the state-9 check before either sets it.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Logger2.debug("com.fenmezo.ui.controller.UIController", "-------- Inside Logout Executor ----------");
                if (UIEventStateMachine.getInstance().getState() != 9) {
                    if (FeatureFlags.powerOffIndicationEnabled) {
                        PttAppState.getInstance().sendPowerOffIndication();
                    }
                    if (WebAppBridge.InstanceHolder.getInstance().getHandler() != null) {
                        WebAppBridge.InstanceHolder.getInstance().getHandler().onLogout(getContext());
                    }
                    UIEventStateMachine.getInstance().setState(9);
                    CdeInterface cde = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
                    if (cde != null)
                        cde.logout();
                }
            }
        });
    }

    public void setCallScreen(GroupState tmCallScreen) {
        // Registering the shared ContactsCallbacks listener is a side effect of setting the call
        // screen.
        setGeoFenceListener(ContactsCallbacks.getInstance());
        alertManager4 = tmCallScreen;
    }

    @Override
    public void onClientModeChanged(KN_CLIENT_MODE_UPDATE clientType) {

        try {
            // Work runs on a named thread so the caller returns at once. The outer catch only
            // covers failures to create or start the thread, not exceptions thrown inside run().
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger2.debug("com.fenmezo.ui.controller.UIController",
                            "--- ENUM_OPERATION_CONFIG_SUB_CLIENT_TYPE_CHANGE  ---");
                    PttAppState.getInstance().setRoamingDetected(true);
                    AppInitManager.getInstance().checkKeyguardRestriction();
                    if (WebAppBridge.InstanceHolder.getInstance().getHandler() != null) {
                        WebAppBridge.InstanceHolder.getInstance().getHandler().onClientChanged(getContext());
                    }
                    if (clientType
                            .equals(KN_CLIENT_MODE_UPDATE.KN_CLIENT_MODE_UPDATE_FROM_LMR_TO_HYBRID)) {
                        AlertService.getInstance().show(AlertType.ENUM_ALERT_TYPE_SM);
                    }
                    // Resets the sync call record to an array holding one empty array, not to
                    // null.
                    try {
                        JSONArray syncCallRecord = new JSONArray();
                        JSONArray recArray = new JSONArray();
                        syncCallRecord.put(recArray);
                        GlobalSettings.setSyncCallRecord(syncCallRecord);
                    } catch (Exception e) {
                        Logger2.debug("com.fenmezo.ui.controller.UIController",
                                "Exception while setting null into setSyncCallRecord");
                    }
                    // The client mode is passed by ordinal, so reordering the
                    // KN_CLIENT_MODE_UPDATE constants changes the value the UI receives. The call
                    // throws if uiCallback has not been set.
                    uiCallback.setClientMode(clientType.ordinal());

                    if (GlobalSettings.videoObject != null && GlobalSettings.trafficSegregation != 0) {
                        updateVideoObject(GlobalSettings.videoObject, GlobalSettings.trafficSegregation);
                    }
                    Logger2.debug("com.fenmezo.ui.controller.UIController", "--------Calling unregisterPTTRockerIntent on client type change---");
                    APIAgent.getInstance().unregisterPttRockerIntent();
                }
            }, "ClientTypeChange").start();

        } catch (Exception e) {
            Logger2.debug("com.fenmezo.ui.controller.UIController",
                    "--------Exception in onClientTypeChanged()---" + e.getMessage());
        }
    }

    public FenceEvent getSessionState() {
        return activationListener;
    }

    public void setUiListener(EventBridge cmUi) {

        alertManager2 = cmUi;
    }
}
