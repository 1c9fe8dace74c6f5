package com.fenmezo.ui.controller;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;
import com.sylenor.apis.ICCFAlertCallbackObserver;
import com.sylenor.apis.ICCFAudioCallbackObserver;
import com.sylenor.apis.ICCFGeoFenceMgmtObserver;
import com.sylenor.apis.ICCFGroupCallbackObserver;
import com.sylenor.apis.ICCFLifeCycleCBObserver;
import com.sylenor.apis.ICCFMessagingCallbackObserver;
import com.sylenor.apis.ICCFNativeContactDerivedCallbackListener;
import com.sylenor.apis.ICCFPTXCallbackListener;
import com.sylenor.apis.ICCFSettingsCallbackObserver;
import com.sylenor.apis.ICallsDetailsObserver;
import com.sylenor.enums.EnumClientType;
import com.sylenor.enums.EnumConfigType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumOperationFenmezoApp;
import com.sylenor.receivers.AlertCallbackReceiver;
import com.sylenor.receivers.AudioCallbackReceiver;
import com.sylenor.receivers.GenericCallbackReceiver;
import com.sylenor.receivers.GroupCallbackReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.sylenor.receivers.LocationCallbackReceiver;
import com.sylenor.receivers.MessagingCBReceiver;
import com.kn.jni.KN_APP_STATE;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumGroupFilterType;
import com.fenmezo.api.EnumSubscriptionType;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IGroupsManager;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.audio.VolumeController;
import com.fenmezo.bootup.ServiceObserverforAPI18;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.contacts.ContactsManager;
import com.fenmezo.geofence.EnumGeofenceTransitionState;
import com.fenmezo.geofence.GeofenceBlastToneManager;
import com.fenmezo.groups.PocGroup;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.LedDisplayLibrary;
import com.fenmezo.platform.PTTDevices;
import com.fenmezo.ui.interfaces.ICallStatusObserver;
import com.fenmezo.ui.interfaces.IPocAlertReceiver;
import com.fenmezo.ui.interfaces.IVideoCallStatusObserver;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.AppRestartEventStateMachine;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.JSONObjectData;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.MDNUtil;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIController implements IEngineObserver {
    public static int retryLimit = 5;
    public static boolean initialized;
    public static CallDetails callDetails = new CallDetails();
    public JSONObject pendingJson;
    public String[] activationKeys;
    public JSONArray cachedArray = null;
    public Vector pendingVector = null;
    public final int bootState;
    public final int timeoutMs;
    public Object pendingEvent;
    public Object lock;
    public boolean isPaused;
    public Context context;
    public ICallStatusObserver callStatusObserver;
    public IVideoCallStatusObserver videoCallStatusObserver;
    public ICCFSettingsCallbackObserver settingsCallbackObserver;
    public int currentState;
    public IPocAlertReceiver pocAlertReceiver;
    public JSONArray pendingArray;
    public JSONObject cachedObject;
    public JSONArray cachedArrayList;
    public boolean autoStartPending;
    public Timer timer;
    public TimerTask timerTask;
    public final Vector eventQueue;
    public boolean forceSyncActive;
    public boolean isRegistered;
    public boolean allRegistrationSuccess;
    public final String groupKey;
    public final int maxRetries;
    public int retryCount;
    public ServiceObserverforAPI18 serviceObserver;
    public boolean isActive;
    public HandlerThread handlerThread;
    public Handler handler;
    public final CountDownTimer recoveryTimer;
    public Handler mainHandler;
    public final PoCAlertQueue.IAlertObserver alertObserver;
    public WaitTask waitTask;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    public PowerManager.WakeLock partialWakeLock;
    public final CountDownTimer retryTimer;
    public LifeCycleCBReceiver lifeCycleReceiver;
    public GenericCallbackReceiver genericReceiver;
    public GroupCallbackReceiver groupReceiver;
    public MessagingCBReceiver messagingReceiver;
    public AlertCallbackReceiver alertCallbackReceiver;
    public ICCFPTXCallbackListener ptxCallbackListener;
    public ICCFLifeCycleCBObserver.ICCFLifeCycleCallbackListener lifeCycleCallbackListener;
    public ICCFGroupCallbackObserver.ICCFGroupCallbackListener groupCallbackListener;
    public ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener geoFenceCallbackListener;
    public ICallsDetailsObserver.ICCFCallDetailsCallbackListener callDetailsCallbackListener;
    public AudioCallbackReceiver audioReceiver;
    public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener messagingCallbackListener;
    public ICCFAudioCallbackObserver.ICCFAudioCallbackListener audioCallbackListener;
    public LocationCallbackReceiver locationReceiver;
    public ICCFAlertCallbackObserver.ICCFAlertCallbackListener alertCallbackListener;
    public ExecutorService executor;

    // Runs once all registrations have succeeded and pushes the initial state to the UI.
    public final void handleRegistrationSuccess() {

        IKnGeoLocation location = (IKnGeoLocation) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);
        // checkSelfPermission returns -1 for a denied permission. This branch runs when both fine
        // and coarse location are denied, or when location services report disabled. A null
        // location interface counts as enabled.
        if ((ContextCompat.checkSelfPermission(this.getContext(), "android.permission.ACCESS_FINE_LOCATION") == -1 && ContextCompat.checkSelfPermission(
                this.getContext(), "android.permission.ACCESS_COARSE_LOCATION") == -1) ||
                ((location != null && !location.isLocationEnabled()))) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Location Permission or gps not enabled, check for isReturningUser");
            if(GlobalSettingsAgent.getInstance().isReturningUser()) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "Location Permission, gps not enable and not returning user");
                locationReceiver.notifyLocationEnded();
                GlobalSettingsAgent.getInstance().setGpsAlertShown(false);
            }
            else {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "Location Permission not granted and is returning user.");
            }
        }
        GlobalSettingsAgent.getInstance().setSubscriptionType(CdeLifecycleManager.getInstance().getSubscriptionType());

        // forceSyncActive is only set true further down, so this tone path can run only on a
        // second or later pass of this method. Clearing gpsSetupPending afterwards keeps the tone
        // to one play per pending setup.
        if(!POCMisc.getInstance().isDeviceOnGsmCall() && forceSyncActive && !POCMisc.getInstance().isDualModeFlag()) {

            if (GlobalSettingsAgent.getInstance().needsLocationSetup() && GlobalSettingsAgent.gpsSetupPending) {

                DroidApiManager.getInstance().playToneWithoutVibration(53L);

                GlobalSettingsAgent.gpsSetupPending = false;
            }
        }

        // With location publish disabled, the location client is reset and disconnected right
        // after registration.
        if( !POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LOCATION_PUBLISH) ) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------ENUM_OPERATION_ALL_REG_SUCCESS:Calling stopLocationListening() as Location publish is disabled-------");
            DroidApiManager.getInstance().reset();
            DroidApiManager.getInstance().disconnect();
        }

        UIEventStateMachine.getInstance().setState(2);
        AppRestartEventStateMachine.getInstance().setState(9);
        // Set before the worker threads start.
        this.allRegistrationSuccess = true;
        // The config request runs on its own thread so this method does not wait for it. None of
        // the threads started here are joined, and their order relative to each other is not
        // fixed.
        new Thread(new Runnable() {
            public void run() {
                Thread.currentThread().setName("EVENT get PUBLIC_SAFETY_CONFIG_INFO Thread");
                CdeLifecycleManager.getInstance().requestPublicSafetyConfig();
            }
        }).start();
        // The outgoing call event is raised only on supporting devices and when no call is active.
        if (DeviceSpecificConfiguration.isOutgoingCallEventSupported() && !POCMisc.getInstance().isInCall()) {
            new Thread(new Runnable() {
                public void run() {
                    Thread.currentThread().setName("EVENT OUTGOING CALL Thread");
                    JNIBridge.receivedEvent(1, -1L);
                }
            }).start();
        }

        // Each step in this block depends on the ones before it finishing. Any exception, such as
        // a null engine interface or null username, skips every later relay. It is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.currentThread().setName("UIC Thread");
                    DroidApiManager.getInstance().flushLogs();
                    if (PoCMacro.audioRoutingEnabled) {
                        int routeMode = DeviceSpecificConfiguration.getAudioRouteMode();
                        audioReceiver.onAudioRoute(routeMode);
                        VolumeController.getInstance(UIController.getControllerContext(UIController.this)).updateVolumeToUI();
                    }
                    GlobalSettingsAgent.getInstance().setSelfMobileNumber(null);
                    GlobalSettingsAgent.getInstance();
                    if(GlobalSettingsAgent.getClientType() == EnumClientType.ENUM_INTER_OP_DONOR_RADIO) {
                        DroidApiManager.getInstance().stopAllTones();
                    }

                    JSONObject jsonAlertObj = new JSONObject();
                    // Put failures are ignored, so a partially filled object is still sent to the
                    // UI.
                    try {
                        jsonAlertObj.put("countryCode", MDNUtil.getInstance().getCountryCode());
                        jsonAlertObj.put("countryIDD", MDNUtil.getInstance().getDialPrefix());
                        jsonAlertObj.put("countryNDD", MDNUtil.getInstance().getExtraDialInfo());
                    } catch (JSONException e2) {
                    }
                    genericReceiver.onObjectStatus(jsonAlertObj);
                    // A null CDE interface or null username throws here. The trimmed name is
                    // stored, while the untrimmed one is sent to the UI.
                    String cde_UserName = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).getUsername();
                    GlobalSettingsAgent.countryCode = cde_UserName.trim();
                    genericReceiver.onStringAlert(cde_UserName);
                    UIController.sendInitialSettings(UIController.this);
                    JSONArray alertArray = GlobalSettingsAgent.getInstance().getAlertTones();
                    alertCallbackReceiver.onAlertToneData(alertArray);

                    // Message and geofence tone data are given the same array as the alert tones.
                    // They are sent only when one of the MCDATA features is on.
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
                        JSONArray msgofences = GlobalSettingsAgent.getInstance().getAlertTones();
                        alertCallbackReceiver.onMessageAlertToneData(msgofences);
                        alertCallbackReceiver.onGeoFenceAlertToneData(msgofences);
                    }


                    String myPhoneNumber = GlobalSettingsAgent.getInstance().getSelfMobileNumber();
                    lifeCycleReceiver.relayStringStatus(myPhoneNumber);
                    // History records are sent only when neither MCDATA feature is on. This is the
                    // opposite case of the tone block above.
                    if (!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) && !POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
                        JSONArray jsonArrayHistoryRecords = JSONObjectData.getHistoryRecordsJsonArrayInitial();
                        lifeCycleReceiver.relayArrayStatus(jsonArrayHistoryRecords);
                    }
                    if (PoCMacro.speedDialEnabled){
                        JSONArray jsonArraySpeedDial = SettingsMgr.getInstance().getSpeedDialEntries();
                        UIController.this.getGenericCallbackReceiver().onArrayChange(jsonArraySpeedDial);
                    }

                    if (PoCMacro.ipaAlertEnabled) {
                        int configValue = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).getConfigValue(EnumConfigType.ENUM_IPA_ALERT_TIMER_CONFIG_INFO);
                        onErrorCode(configValue);
                        // The retry cycle, alert timer and retry task are started only while not
                        // bound.
                        if (!UIController.isBound(UIController.this)) {
                            UIController.syncGroupState(UIController.this);
                            UIController.this.startRetryCycle();
                            UIController.this.startAlertTimer();
                            UIController.this.scheduleRetryTask(true, 1000, 0);
                        }
                    }

                    if (POCMisc.getInstance().isListeningFeatureEnabled()) {
                        onDisconnected();
                    }

                    // Public safety mode is sent before the public safety state is synced.
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER)) {
                        sendPublicSafetyMode(false,false);
                    }
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER)) {
                        UIController.syncPublicSafetyState(UIController.this);
                    }
                    onAudioReset();
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING)) {
                        onCallEnded();
                    }
                    JSONArray array = SettingsMgr.getInstance().getUsageInfo2();
                    lifeCycleReceiver.relayArrayUpdate(array);
                    PTTDevices.getInstance().configurePttKeyFeature(DroidApiManager.getInstance().getNetworkOperatorName());
                    JSONObject jsonAlertObjLifeCylce = new JSONObject();
                    // Put failures are ignored, so the version object may be sent with missing
                    // fields.
                    try {
                        jsonAlertObjLifeCylce.put("platform", APIAgent.getOrCreateInstance().getPlatformVersionTag());
                        jsonAlertObjLifeCylce.put("engine", APIAgent.getOrCreateInstance().getPocEngineString());
                        jsonAlertObjLifeCylce.put("version", APIAgent.getOrCreateInstance().getAppVersion());
                    } catch (JSONException e) {
                    }
                    lifeCycleReceiver.relayObjectRequest(jsonAlertObjLifeCylce);
                    final EnumSubscriptionType subType = CdeLifecycleManager.getInstance().getSubscriptionType();
                    lifeCycleReceiver.relayIntNotice(subType.getCode());
                    // Audio is reported enabled only while the device is on a GSM call.
                    if(POCMisc.getInstance().isDeviceOnGsmCall()) {
                        audioReceiver.onAudioEnabled(true);
                    }
                    if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_SCAN_LIST_SUPPORT)) {
                        UIController.syncScanList(UIController.this);
                        UIController.syncGroupState(UIController.this);
                    }

                    if(DeviceSpecificConfiguration.isAnnouncementModeSupported()) {
                        int announcementMode = GlobalSettingsAgent.getInstance().getAnnouncementMode();
                        Logger.logIfW2Enabled("com.fenmezo.ui.controller.UIController", "Announcement mode:"+announcementMode);
                        Logger.logIfW2Enabled("com.fenmezo.ui.controller.UIController", "AppSettingsCB.setAnnouncementModeCB");
                        audioReceiver.onAudioMode(announcementMode);
                        Logger.logIfW2Enabled("com.fenmezo.ui.controller.UIController", "AppSettingsCB.setAnnouncementModeCB done");
                    }
                    if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PRE_CALL_CQI_SUPPORT) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_IN_CALL_CQI_SUPPORT)) {
                        UIController.startCqiMonitoring(UIController.this);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------- Exception ENUM_OPERATION_ALL_REG_SUCCESS----");
                }
            }
        }).start();

        // App state is foreground only if the app is ready, else background. A null engine
        // interface leaves the state unset.
        new Thread() {
            @Override
            public void run() {
                Thread.currentThread().setName("PocStateToCDE Thread");
                KN_APP_STATE currentSate = KN_APP_STATE.KN_APP_STATE_INVALID;
                KN_APP_STATE nextState = null;
                if (!DroidApiManager.getInstance().isAppReady()) {
                    nextState = KN_APP_STATE.KN_APP_NON_CALL_STATE_BACKGROUND;
                } else {
                    nextState = KN_APP_STATE.KN_APP_NON_CALL_STATE_FOREGROUND;
                }


                IPocEngineManager m_engine = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                if (m_engine != null) {
                    m_engine.setAppState(nextState);
                }
            }

        }.start();
        // This is set while the worker threads above may still be running, so it does not mean
        // their relays have finished.
        GlobalSettingsAgent.settingsLoaded = true;

        try {

            // On the first pass only, if the avatar flag is unset, it is set and the sync timer is
            // marked inactive. The flag is set before this, so any later pass leaves the timer
            // state alone.
            if (!this.forceSyncActive) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "If there is a Pending Sync End, Start the sync timer " + this.isRegistered);

                if (!GlobalSettingsAgent.getInstance().isAvatarDesignChanged()) {
                    GlobalSettingsAgent.getInstance().setAvatarDesignChanged(true);
                    GlobalSettingsAgent.getInstance().setSyncTimerActive(false);
                }
            }

            // From here on forceSyncActive stays true. This enables the tone block near the top on
            // later passes.
            this.forceSyncActive = true;
            JSONObject syncTimerData = new JSONObject();
            // Reports true once, then marks the tutorial shown, so every later pass reports false.
            if (!GlobalSettingsAgent.getInstance().isTutorialShown()) {
                syncTimerData.put("isFirstTimeActivation", true);
                GlobalSettingsAgent.getInstance().setTutorialShown(true);
            } else {
                syncTimerData.put("isFirstTimeActivation", false);
            }

            // Restart states 6, 7 and 18 are reported to the UI as network down; every other state
            // as up.
            if (AppRestartEventStateMachine.getInstance().getState() == 6 ||
                    AppRestartEventStateMachine.getInstance().getState() == 7 ||
                    AppRestartEventStateMachine.getInstance().getState() == 18) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------------------- (isNetworkDown, true) --------------");
                syncTimerData.put("isNetworkDown", true);
            } else {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------------------- (isNetworkDown, false) --------------");
                syncTimerData.put("isNetworkDown", false);
            }
            syncTimerData.put("isActivityRestarted", GlobalSettingsAgent.isActivityRestarted);
            GlobalSettingsAgent.getInstance().setSyncActive(true);
            lifeCycleReceiver.relayRegistrationData(syncTimerData);
            GeofenceBlastToneManager.getInstance().notifyActiveFenceToneStateToUI(EnumGeofenceTransitionState.GEOFENCE_TRANSITION_ENTER.getCode());

            GlobalSettingsAgent.callToDefaultScreen = true;
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "calltoDeaultScreen_OnNotifyDatatoUI---->" + GlobalSettingsAgent.callToDefaultScreen);

            SettingsMgr.getInstance().setRotaryDataSentToUi(false);
            GlobalSettingsAgent.getInstance().setNotifyDataSent(true);
            // The restart state is handled only when the activity was restarted and UI init is
            // done. Otherwise nothing is done for the restart here.
            if (GlobalSettingsAgent.isActivityRestarted) {
                if (UIEventStateMachine.getInstance().isUiInitDone()) {
                    UIController.this.handleAppRestartState();
                }

            }


        } catch (JSONException e) {
            Logger.logIfN1Enabled("com.fenmezo.ui.controller.UIController", "JSONException", e);
        }

        // The queue gets its context and observer, and is set as the receiver, before pending
        // alerts are displayed. This way any alerts it handles have both available.
        PoCAlertQueue alertQueue = PoCAlertQueue.getInstance();
        alertQueue.setContext(context);
        alertQueue.setAlertObserver(alertObserver);
        UIController.getInstance().setPocAlertReceiver(alertQueue);
        this.displayPendingAlerts2(true);
        // The latest alert is shown only when the queue holds at least one entry.
        if (PoCAlertQueue.getInstance().getAlertQueueSize() > 0) {

            PoCAlertQueue.getInstance().showLatestAlert();
            // The queue is checked again after showing, because the size may have changed. A
            // repeating alarm is set for mode 2, or for mode 1 while the repeat counter is
            // nonzero.
            if (PoCAlertQueue.getInstance().getAlertQueueSize() > 0 && (GlobalSettingsAgent.getInstance().getAlertRepeatMode() == 2 ||
                    (GlobalSettingsAgent.getInstance().getAlertRepeatMode() == 1 && AlertRepeateReceiver.repeatCounter != 0))) {
                UIController.getInstance().setRepeatingAlarm2(PoCAlertQueue.getInstance().getLatestAlertType());
            }
        }

        AppEngOptionMgr.getInstance().setLauncherApkEnabled(false);
        if (!DeviceSpecificConfiguration.isContactSyncDisabled()) {
            if (UIController.getInstance().getContactCallbackListener() != null) {

                ((ICCFNativeContactDerivedCallbackListener) UIController.getInstance().getContactCallbackListener()).onOperationComplete(EnumOperationFenmezoApp.ENUM_OPERATION_ALL_REG_SUCCESS, ContactsManager.getInstance().getCache());
            }
        }

        restoreCallUiState();
        GlobalSettingsAgent.getInstance().setRestartPending(false);
        // The local lone worker alarm is reset only when that feature is enabled.
        if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER)) {
            LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().resetLocalAlarm();
        }

        // The detection service is started or stopped to match the current person down setting on
        // every pass.
        if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)) {
            if(SettingsMgr.getInstance().getPersonDownMode2()) {
                DroidApiManager.getAppContext().startService(new Intent(DroidApiManager.getAppContext(),PersonDownDetectionService.class));
            } else {
                DroidApiManager.getAppContext().stopService(new Intent(DroidApiManager.getAppContext(),PersonDownDetectionService.class));
            }
        }
    }

    /**
     * Returns a one-element array. For example, errorCode 5 and type 2 gives
     * [{"errorCode":5,"type":2}]. If a JSONException occurs before the put below, an empty array
     * is returned.
     */
    public final JSONArray buildErrorResponse(final int errorCode, final int errorTypeCode) {

        JSONArray list = new JSONArray();
        try {
            JSONObject data = new JSONObject();
            data.put("errorCode", errorCode);
            data.put("type", errorTypeCode);
            // The LED status request is a side effect that happens only after app init. scanMode
            // is sent as 1 when scan mode is on, else 0.
            if (AppInitMgr.initialized) {
                JSONObject ledReqJson = new JSONObject();
                ledReqJson.put("reqid", 9);
                ledReqJson.put("scanMode", GlobalSettingsAgent.scanModeEnabled ? 1 : 0);
                ledReqJson.put("result", 0);
                LedDisplayLibrary.getInstance().requestStatus(ledReqJson);
            }
            list.put(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Work runs on a new thread, so this catch only covers starting it. A null group throws inside
     * the thread, ends it and reports no operation result. The pending event is set before that
     * check, so a null group is still recorded as pending.
     */
    public void updateGroup2(final PocGroup group, final String newName, final boolean isRemoteUpdate) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------- updateGroup ---");
                    Thread.currentThread().setName("updateGroup Thread");
                    UIController.setPendingEvent(UIController.this, group);
                    EnumErrorType errorType = null;
                    if (group == null) {
                        throw new NullPointerException("pocGroup is null");
                    } else if (group.getFilterType() == EnumGroupFilterType.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED || !isRemoteUpdate) {
                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- updateGroup Only UI change---");
                        UIController.this.onOperationResult(EnumOperation.ENUM_OPERATION_UPDATE_GROUP, EnumErrorType.ENUM_SUCCESS);
                    } else {

                        errorType = ((IGroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE)).setGroupName(group, newName);
                        // A successful remote rename reports nothing here; only a failure is
                        // reported.
                        if (errorType != EnumErrorType.ENUM_SUCCESS) {
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- updateGroup Failed---");
                            UIController.this.onOperationResult(EnumOperation.ENUM_OPERATION_UPDATE_GROUP, errorType);
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------- updateGroup ---" + e.getMessage());
        }

    }
}
