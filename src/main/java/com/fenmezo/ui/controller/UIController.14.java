package com.fenmezo.ui.controller;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;
import com.sylenor.apis.IAppNotificationMgrObserver;
import com.sylenor.apis.ICCFAlertCallbackObserver;
import com.sylenor.apis.ICCFAudioCallbackObserver;
import com.sylenor.apis.ICCFGeoFenceMgmtObserver;
import com.sylenor.apis.ICCFLifeCycleCBObserver;
import com.sylenor.apis.ICCFMessagingCallbackObserver;
import com.sylenor.apis.ICCFNativeContactCallbackListener;
import com.sylenor.apis.ICCFNativeContactDerivedCallbackListener;
import com.sylenor.apis.ICCFPTXCallbackListener;
import com.sylenor.apis.ICCFSettingsCallbackObserver;
import com.sylenor.apis.ICCFVideoCallbackObserver;
import com.sylenor.apis.ICallsDetailsObserver;
import com.sylenor.apis.ISpeedDialCallbackObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.ENUM_FEATUREBITS;
import com.sylenor.enums.EnumAppEvent;
import com.sylenor.enums.EnumCampingState;
import com.sylenor.enums.EnumClientType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumForTimers;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumOperationFenmezoApp;
import com.sylenor.enums.EnumPresence;
import com.sylenor.enums.EnumResourceId;
import com.sylenor.receivers.AlertCallbackReceiver;
import com.sylenor.receivers.AudioCallbackReceiver;
import com.sylenor.receivers.CallDetailsCBReceiver;
import com.sylenor.receivers.ContactsCBReceiver;
import com.sylenor.receivers.GenericCallbackReceiver;
import com.sylenor.receivers.GroupCallbackReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.sylenor.receivers.LocationCallbackReceiver;
import com.sylenor.receivers.MessagingCBReceiver;
import com.sylenor.receivers.NetworkCallbackReceiver;
import com.sylenor.receivers.VideoCallbackReceiver;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_GENERIC_API_ID;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumBearerType;
import com.fenmezo.api.EnumGetDeviceLoginType;
import com.fenmezo.api.EnumGetDeviceState;
import com.fenmezo.api.EnumSubscriptionStatus;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IFavoritesManager;
import com.fenmezo.api.interfaces.IGroupsManager;
import com.fenmezo.api.interfaces.IImageColorCacheHelper;
import com.fenmezo.api.interfaces.IImageColorDBHelper;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.ble.BLEServiceManager;
import com.fenmezo.ble.BluetoothLeService;
import com.fenmezo.bootup.ServiceObserverforAPI18;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.contacts.ContactsManager;
import com.fenmezo.contacts.PocContact;
import com.fenmezo.favorites.FavoritesManager;
import com.fenmezo.geofence.GeoFenceManager;
import com.fenmezo.groups.PocGroup;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.kap.accesory.interfaces.EnumEventRequests;
import com.fenmezo.kap.accesory.interfaces.ITransportManager;
import com.fenmezo.kap.accessory.KapAccessoryApiManager;
import com.fenmezo.kap.accessory.KapAccessoryBluetoothServer;
import com.fenmezo.multiSim.MultiSimManager;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DeviceSpecificFeatureBitHandler;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.fenmezo.platform.LedDisplayLibrary;
import com.fenmezo.platform.LocationReporting;
import com.fenmezo.platform.RotaryKnobsMgr;
import com.fenmezo.platform.UserCheckManager;
import com.fenmezo.ui.interfaces.ICallStatusObserver;
import com.fenmezo.ui.interfaces.IPocAlertReceiver;
import com.fenmezo.ui.interfaces.IVideoCallStatusObserver;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import com.fenmezo.ui.receivers.AppRestartAlarmReceivcer;
import com.fenmezo.ui.receivers.LedDisplayReceivers;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.AppRestartEventStateMachine;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.JSONObjectData;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import com.fenmezo.ui.util.PtxEventStateMachine;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.fenmezo.ui.util.logger.OnDemandLoggingHandler;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Engine observer for the UI layer. It turns each engine result into UI and app-restart state
 * changes, relays the result to the matching CCF receiver, and starts or stops the platform
 * services tied to that result.
 */
public class UIController implements IEngineObserver {

    public static UIController instance;
    public static String currentAudioMode = "Silent";
    /**
     * Set when app init reports the cellular network disabled and when login fails. The next
     * network-up result with an activated device, or with an enabled subscription, clears it and
     * triggers app start once. A successful login clears it as well.
     */
    public static boolean appStartTriggerRequired;
    public static CallDetails callDetails = new CallDetails();
    public JSONObject pendingJson;
    /**
     * Holds the contact URIs of the pending delete. A successful delete reports every entry, but
     * only entry 0 has its avatar and color entry removed. An empty array throws on entry 0 when
     * avatar colors are supported.
     */
    public String[] activationKeys;
    public JSONArray pendingEventArray;
    public JSONArray cachedArray = null;
    /**
     * Holds the PocContact objects of the pending add. When it is null, the add-contact result
     * does nothing. It is cleared only after a successful result, so after a failure it still
     * holds the same contacts.
     */
    public Vector pendingVector = null;
    public final int timerDuration;
    public final int timerInterval;
    /**
     * Holds the subject of the one contact or group operation that is waiting for a result. It is
     * a PocContact for edit-contact, a PocGroup for add-group, update-group and member-name
     * results, and the group id String for delete-group. Each of those cases acts only when it is
     * non-null and resets it to null afterwards, so a result with nothing pending is ignored, and
     * a second result for the same request is ignored too.
     */
    public Object lock;
    /**
     * Holds the String key whose avatar and color entry is replaced when an edit-contact result
     * succeeds.
     */
    public Object stateLock;
    public boolean isStarted;
    public Context context;
    public ICallStatusObserver callStatusObserver;
    public IVideoCallStatusObserver videoCallStatusObserver;
    public ICCFSettingsCallbackObserver settingsCallbackObserver;
    public boolean isPaused;
    public int currentState;
    public IPocAlertReceiver alertReceiver;
    public JSONArray cachedArrayQueue;
    public JSONObject cachedObject;
    public JSONArray cachedArrayList;
    public boolean isInitialized;
    public boolean active;
    public Timer timer;
    public TimerTask timerTask;
    public final Vector eventQueue;
    public final Vector pendingEvents;
    public HashMap requestMap;
    public String accountId;
    public boolean forceSyncActive;
    // Set when a force sync starts while logged in
    public boolean loggedInAtForceSync;
    public boolean appStarted;
    public boolean activated;
    public boolean scheduleWaitTask;
    public final int requestCode;
    public final int notificationId;
    public int retryCount;
    public ServiceObserverforAPI18 serviceObserver;
    public boolean isRegistered;
    public boolean allRegistrationSuccess;
    public HandlerThread handlerThread;
    public Handler handler;
    public final CountDownTimer waitTimerforDisconnect;
    public Handler uiHandler;
    /**
     * Each java.util.Timer owns a background thread. Every path that drops this timer cancels it
     * first, so no timer thread is left behind.
     */
    public Timer waitTimer;
    public WaitTask waitTask;
    public HashMap pendingRequests;
    public PowerManager pm;
    public PowerManager.WakeLock wakeLock;
    public PowerManager.WakeLock partialWakeLock;
    public PowerManager.WakeLock screenWakeLock;
    public PowerManager.WakeLock cpuWakeLock;
    public final CountDownTimer loginTimer;
    public LifeCycleCBReceiver lifeCycleReceiver;
    public CallDetailsCBReceiver callDetailsReceiver;
    public GenericCallbackReceiver genericReceiver;
    public GroupCallbackReceiver groupReceiver;
    public NetworkCallbackReceiver networkReceiver;
    public MessagingCBReceiver messagingReceiver;
    public ContactsCBReceiver contactsReceiver;
    public AlertCallbackReceiver alertCallbackReceiver;
    public ICCFPTXCallbackListener ptxCallbackListener;
    public ISpeedDialCallbackObserver speedDialCallbackObserver;
    public ICCFNativeContactCallbackListener nativeContactCallbackListener;
    public ICCFLifeCycleCBObserver.ICCFLifeCycleCallbackListener lifeCycleCallbackListener;
    public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener messagingCallbackListener;
    public ICCFSettingsCallbackObserver.ICCFSettingsCallbackListener settingsCallbackListener;
    public final String logTag;
    public ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener geoFenceCallbackListener;
    public ICallsDetailsObserver.ICCFCallDetailsCallbackListener callDetailsCallbackListener;
    public AudioCallbackReceiver audioReceiver;
    public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener secondaryMessagingCallbackListener;
    public ICCFAudioCallbackObserver.ICCFAudioCallbackListener audioCallbackListener;
    public LocationCallbackReceiver locationReceiver;
    public VideoCallbackReceiver videoReceiver;
    public ICCFVideoCallbackObserver.ICCFVideoCallbackListener videoCallbackListener;
    public ICCFAlertCallbackObserver.ICCFAlertCallbackListener alertCallbackListener;
    /**
     * Runs the longer teardown work for deprovisioning, credential change, deactivation and
     * framework-build app stop. That work runs outside the synchronized result handler and after
     * the handler has returned.
     */
    public ExecutorService executor;

    /**
     * Scheduled once, 1000 ms after a transport success, and only while scheduleWaitTask is set.
     * run only logs. The network-down, roaming-enabled, partial-service, fallback and deprovision
     * results cancel it together with its timer.
     */
    public class WaitTask extends TimerTask {
        public JSONArray pendingArray = null;

        private WaitTask() {
        }

        @Override
        public void run() {
            Logger.debug("com.fenmezo.ui.controller.UIController", "-----WaitTask expired ---------");
        }
    }


    @Override
    synchronized public void onOperationResult(EnumOperation operation, EnumErrorType error) {

        // One try wraps the whole switch. An exception in any case is printed and the rest of that
        // case is skipped. It is never rethrown to the engine, and no later case runs for the same
        // result.
        try {
            // Set only by the forced-logout and restart cases when a notification observer exists.
            // onAlertShown runs only in that case.
            IAppNotificationMgrObserver appNotificationMgrObserver = null;
            // Captured once on entry and used by the forced-logout case.
            Activity currentActivity = APIAgent.getInstance().getCurrentActivity();
            Logger.debug("com.fenmezo.ui.controller.UIController", "---------------------- Operation Type --------------" + operation + " EnumErrorType " + error);
            switch (operation) {
                case ENUM_OPERATION_SYSTEM_DATE_CHANGED:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "operationStatus: ENUM_OPERATION_SYSTEM_DATE_CHANGED");
                    // The system date is relayed only during a force sync and only when neither
                    // MCDATA FD nor SDS is enabled.
                    if (forceSyncActive) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "operationStatus: ENUM_OPERATION_SYSTEM_DATE_CHANGED");
                        if (!POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) && !POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
                            JSONArray jSONArray = JSONObjectData.getSystemDateInfo();
                            lifeCycleReceiver.onSystemDateChanged(jSONArray);
                        }
                    }
                    break;
                case ENUM_OPERATION_DEVICE_TIME_CHANGED:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "operationStatus: ENUM_OPERATION_DEVICE_TIME_CHANGED");
                    // onTimeChanged receives 1 for a device time change and 2 for a time zone
                    // change, along with the current zone id.
                    lifeCycleReceiver.onTimeChanged(1, APIAgent.getInstance().getTimeZoneId());
                    break;
                case ENUM_OPERATION_TIME_ZONE_CHANGED:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "operationStatus: ENUM_OPERATION_TIME_ZONE_CHANGED");
                    lifeCycleReceiver.onTimeChanged(2, APIAgent.getInstance().getTimeZoneId());
                    break;
                case ENUM_OPERATION_GET_CONFIG:
                    Logger.info("com.fenmezo.ui.controller.UIController", "OPERATION GET CONFIG: No action taken");
                    break;
                case ENUM_OPERATION_ALL_REG_SUCCESS:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "---------------------- ENUM_OPERATION_ALL_REG_SUCCESS --------------");
                    startSimSwapCheck();
                    sendAppStateBroadcast(operation, error);
                    // The registered state is shown on the LED only when AppInitMgr has finished
                    // initializing.
                    if (AppInitMgr.initialized) {
                        LedDisplayLibrary.getInstance().showRegisteredState();
                    }
                    GlobalSettingsAgent.setAllRegSuccess(Boolean.TRUE);
                    GlobalSettingsAgent.getInstance().setNetworkAvailable(true);
                    if (!PoCMacro.isFrameworkBuild) {
                        POCMisc.getInstance().invokeGenericApi(KN_GENERIC_API_ID.KN_GENRIC_API_ID_SET_USER_RGRP_URI_PARTICIPANT_DEPENDENT.swigValue());
                    }
                    // UI-ready is announced only once. If the UI state machine already reports
                    // ready, nothing is sent again.
                    if (!UIEventStateMachine.getInstance().isUiReady()) {
                        GlobalSettingsAgent.appUiReady = true;
                        getInstance().notifyAppEvent(EnumAppEvent.ENUM_EVENT_APP_UI_READY);
                    }
                    POCMisc.getInstance().setLteConfig();
                    String filePath = GlobalSettingsAgent.getTempDirectory().getAbsolutePath() + "/ptt_config";
                    Logger.debug("com.fenmezo.ui.controller.UIController", "------------ operationStatus:ALL_REG_SUCCESS configFilePath:-----------" + filePath);
                    File file = new File(filePath);

                    // The temporary "ptt_config" file is deleted after registration. A failed
                    // delete is only logged and does not stop the remaining steps.
                    if (file.exists()) {
                        boolean isDeleteSuccess = file.delete();
                        Logger.debug("com.fenmezo.ui.controller.UIController", "------------ operationStatus:ALL_REG_SUCCESS isDeleteSuccess:-----------" + isDeleteSuccess);
                    }
                    deleteInternalPttFiles();

                    POCMisc.getInstance().setRegistrationInProgress(false);

                    // Both registration-in-progress flags are cleared only after the config files
                    // are gone.
                    GlobalSettingsAgent.allRegInProgress = false;
                    // The GSM call flag is set only when neither a GSM call nor a cellular call is
                    // active.
                    if (PoCMacro.gsmCallIconSupport && (!(GlobalSettingsAgent.getInstance().isGsmCallActive())) &&
                            POCMisc.getInstance().isCellularCallActive() == false) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "ALL_REG_SUCCESS Not in GSM call");
                        GlobalSettingsAgent.getInstance().setGsmCallFlag(true);
                    }
                    APIAgent.getInstance().logMemoryInfo();

                    if(PoCMacro.waNotificationSupport && !PoCMacro.isFrameworkBuild && GlobalSettingsAgent.isNotificationWorkaroundEnabled()) {
                        Logger.debug("com.fenmezo.ui.controller.UIController",
                                " Calling showWANotification after ENUM_OPERATION_ALL_REG_SUCCESS  ");
                        // The notification change runs only while a Bluetooth headset is
                        // connected.
                        if (DroidApiManager.getInstance().getBluetoothHeadsetState().equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().setNotificationsEnabled(getContext(), true);
                        }
                    }

                    break;
                case ENUM_OPERATION_APP_START:
                    if (error == EnumErrorType.ENUM_SUCCESS) {
                        // The handler field is read once into a local variable, so the null check
                        // and the send use the same reference even if another thread replaces the
                        // field in between.
                        Handler tempHandler = this.handler;
                        if (tempHandler != null) {
                            tempHandler.sendEmptyMessage(3);
                        }
                    } else {
                        // A failed app start is relayed to the receiver as a login failure.
                        Logger.debug("com.fenmezo.ui.controller.UIController", "operationStatus: ENUM_OPERATION_LOGIN_FAILED");
                        UIEventStateMachine.getInstance().setState(7);
                        AppRestartEventStateMachine.getInstance().setState(25);
                        Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_LOGIN_FAILED");
                        lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, EnumErrorType.ENUM_FAILURE, null);
                    }
                    break;
                case ENUM_OPERATION_APP_STOP:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "operationStatus: --- ENUM_OPERATION_APP_STOP ---");
                    sendAppStateBroadcast(operation, error);
                    // The power-off flag is cleared before the refresh, so the LED display is
                    // redrawn in its normal state rather than the powered-off one.
                    if (AppInitMgr.initialized && LedDisplayLibrary.getInstance().isPowerOff()) {
                        LedDisplayLibrary.getInstance().setPowerOffFlag(false);
                        Logger.debug("com.fenmezo.ui.controller.UIController", "------- setPowerOffFlag false");
                        LedDisplayLibrary.getInstance().refreshDisplay();
                    }
                    // The user data map is reset before the logout handling, so that handling
                    // never sees data from the previous session.
                    JNIBridge.resetUserDataMap();
                    if (PoCMacro.isFrameworkBuild) {
                        // On framework builds the app-stop relay and the logout handling run on
                        // executor, after this handler returns. On other builds the logout runs
                        // inline, and onAppStop is not called from this case.
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                lifeCycleReceiver.onAppStop(error);
                                handleLogoutCallback(error);
                            }
                        });
                    } else {
                        handleLogoutCallback(error);
                    }
                    // The same PTX reset follows every teardown-type result in this switch: app
                    // stop, client-type change, admin deactivation, activation results,
                    // deprovision, credential change, MSISDN change and deactivation.
                    if (PtxEventStateMachine.getInstance().getState() != -1 && PoCMacro.ptxSupport) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().resetPtxState();
                    }
                    break;
                case ENUM_OPERATION_APP_AUTO_LOGIN_DISABLED:
                    // Only a successful auto-login-disabled result moves the state machines.
                    if (error == EnumErrorType.ENUM_SUCCESS) {
                        UIEventStateMachine.getInstance().setState(1);
                        AppRestartEventStateMachine.getInstance().setState(4);
                    }
                    break;
                case ENUM_OPERATION_LOGIN_IN_PROGRESS:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "---------------------- ENUM_OPERATION_LOGIN_IN_PROGRESS --------------");
                    UIEventStateMachine.getInstance().setState(1);
                    AppRestartEventStateMachine.getInstance().setState(3);
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_LOGIN_RETRY_PROGRESS");
                    Logger.debug("com.fenmezo.ui.controller.UIController", "----- ENUM_LOGIN_RETRY_PROGRESS -----");
                    lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_OPERATION_LOGIN_IN_PROGRESS, EnumErrorType.ENUM_SUCCESS, null);
                    break;
                case ENUM_OPERATION_APP_LOGIN:
                    sendAppStateBroadcast(operation, error);
                    if (error == EnumErrorType.ENUM_SUCCESS) {
                        Handler tempHandler = this.handler;
                        if (tempHandler != null) {
                            tempHandler.sendEmptyMessage(4);
                        }
                        if (Build.MODEL.equals("TLK 110")) {
                            Logger.debug("com.fenmezo.ui.controller.UIController", "sq80x pm start wake lock if not already");
                            APIAgent.getInstance().startWakeLock();
                        }
                    } else {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "operationStatus: ENUM_OPERATION_LOGIN_FAILED");
                        UIEventStateMachine.getInstance().setState(7);
                        AppRestartEventStateMachine.getInstance().setState(25);
                        stopSafetyServices();
                        lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, EnumErrorType.ENUM_FAILURE, null);
                    }
                    break;
                case ENUM_OPERATION_IPA_SENT_STATUS:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "---------------------- operationStatus:ENUM_OPERATION_IPA_SENT_STATUS --------------");
                    try {
                        if (AppInitMgr.initialized) {
                            try {
                                JSONObject pPTTMessage = new JSONObject();
                                pPTTMessage.put("reqid", 10);
                                // The LED request status is 1 on success and 0 on any error. JSON
                                // or null failures are logged, and the IPA callbacks below still
                                // run.
                                pPTTMessage.put("result", (error != EnumErrorType.ENUM_SUCCESS) ? 0 : 1);
                                LedDisplayLibrary.getInstance().sendRequestStatus(pPTTMessage);
                            }catch (JSONException | NullPointerException ex) {
                                Logger.debug("com.fenmezo.ui.controller.UIController", "Exception on reqStatusJSON :" + ex.getMessage());
                            }
                        }

                        if (error == EnumErrorType.ENUM_SUCCESS) {
                            alertCallbackReceiver.onIpaSent();
                        } else {
                            alertCallbackReceiver.onIpaFailed(error.getErrorCode());
                        }
                    } catch (Exception e) {
                        Logger.error("com.fenmezo.ui.controller.UIController", "Error in ENUM_OPERATION_IPA_SENT_STATUS: "+ e.getMessage());
                    }
                    break;
                case ENUM_OPERATION_PUBLISH_FAILURE:
                    try {
                        lifeCycleReceiver.onPublishFailure();
                    } catch (Exception ex) {
                        Logger.exception("com.fenmezo.ui.controller.UIController", ex);
                    }
                    break;

                case ENUM_OPERATION_APP_INIT:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "-------- CALL JAVASCRIPT ------------");
                    // Only the cellular-disabled, network-error and failure results are acted on.
                    // Success and any other error only log.
                    if (error == EnumErrorType.ENUM_CELLULAR_NETWORK_DISABLED) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "-------- ENUM_CELLULAR_NETWORK_DISABLED ------------");
                        UIEventStateMachine.getInstance().setState(7);
                        AppRestartEventStateMachine.getInstance().setState(22);
                        // This flag makes the next network-up result with an activated device
                        // trigger app start.
                        appStartTriggerRequired = true;
                        DroidApiManager.getInstance().onCellularNetworkDisabled();
                        Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_CELLULAR_NETWORK_DISABLED");
                        networkReceiver.onNetworkUnavailable();
                        break;
                    } else if (error == EnumErrorType.ENUM_NETWORK_ERROR) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "-------- ENUM_NETWORK_ERROR ------------");
                        UIEventStateMachine.getInstance().setState(7);
                        AppRestartEventStateMachine.getInstance().setState(23);
                        Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_NETWORK_DOWN");
                        networkReceiver.onNetworkUnavailable();
                        break;
                    } else if (error == EnumErrorType.ENUM_FAILURE) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_APP_INIT_FAILED ---- ");
                        UIEventStateMachine.getInstance().setState(7);
                        AppRestartEventStateMachine.getInstance().setState(24);
                        Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_APP_INIT_FAILED");
                        lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_OPERATION_APP_INIT, EnumErrorType.ENUM_FAILURE, null);
                        break;
                    }
                    break;

                case ENUM_OPERATION_CONFIG_URI_UPDATED:
                    if (error == EnumErrorType.ENUM_SUCCESS) {
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getResourceObserver() != null)
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getResourceObserver().showResource(EnumResourceId.ENUM_REACTIVATION_REQUIRED);
                        UIEventStateMachine.getInstance().setState(16);
                        //Drop the TABLE FOR IMAGES
                        if (PoCMacro.avatarColorSupport) {
                            // On a successful URI update the avatar color table is dropped and
                            // created again, so no color from before the update survives. A
                            // missing helper skips this step.
                            IImageColorDBHelper db = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
                            if (db != null) {
                                db.dropImagesColorsTable();
                                db.createTable();
                            }
                        }
                        Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_ACTIVATION_PROMPT");
                        AppEngOptionMgr.getInstance().resetOptions();
                        checkActivationMode2();
                    }
                    break;
                case ENUM_OPERATION_SIM_SWAP:
                    UIEventStateMachine.getInstance().setState(16);
                    AppRestartEventStateMachine.getInstance().setState(40);
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_ACTIVATION_PROMPT ---- ");
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- Dropping Visual Info Table -----");
                    //Drop the TABLE FOR IMAGES
                    if (PoCMacro.avatarColorSupport) {
                        IImageColorDBHelper db = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
                        if (db != null) {
                            db.dropImagesColorsTable();
                            db.createTable();
                        }
                    }
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_ACTIVATION_PROMPT");
                    AppEngOptionMgr.getInstance().resetOptions();
                    // Activation pending is cleared before the branch, for both single-SIM and
                    // dual-SIM builds.
                    GlobalSettingsAgent.getInstance().setActivationPending(false);
                    // For dual sim capable devices, after swapping SIM delete the previous sim details and do a fresh login
                    if (MultiSimManager.getInstance().isDualSimBuild()) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "ENUM_OPERATION_SIM_SWAP Dual SIM build clear all data and restart the application");
                        deleteAppData(false, true);
                        AppInitMgr.getInstance().restartApp(true, 3000);
                    } else {
                        checkActivationMode2();
                    }
                    break;
                case ENUM_OPERATION_SUBSCRIPTION_CLIENT_TYPE_CHANGED:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_SUBSCRIPTION_CLIENT_TYPE_CHANGED ---");

                    // Queued alerts, notifications, timers, alarms, the user check and GPS
                    // reporting are all cleared before the client-type change is relayed, so the
                    // receiver never sees state from the old subscription type.
                    PoCAlertQueue.getInstance().clearAll();
                    AppInitMgr.getInstance().manageKeyguard();
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver() != null)
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().dismissAlert(getContext());
                    if (POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) || POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver() != null) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().onAlertShown(getContext());
                        }
                    }
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_CLIENT_TYPE_TRANSITION");
                    DroidApiManager.getInstance().cancelPendingTimers();
                    DroidApiManager.getInstance().cancelPendingAlarms();
                    if (POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_REM_USER_CHECK)) {
                        UserCheckManager.getInstance().stopUserCheck();
                    }

                    LocationReporting.LocationReportingHelper.getInstance().resetGPSTimer2();
                    // The identity keys "imsi", "LAUNCHED" and "client_deactivated" all live in
                    // one encrypted preferences file named after the package plus
                    // "_preferences_new". Any reader or writer must use exactly that name, or it
                    // sees a different file.
                    SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit();
                    // The stored IMSI is blanked rather than removed, so readers get "" and not
                    // their default value.
                    editor.putString("imsi", "");
                    editor.apply();
                    // The activation state is cleared here and again after the relay below, so it
                    // is already empty when the receiver sees the client-type change.
                    GlobalSettingsAgent.getInstance().clearActivationState();
                    GlobalSettingsAgent.getInstance().setPrivateUserLogin(false);
                    GlobalSettingsAgent.getInstance().setActivationPending(false);
                    reportOperationErrorHelper();
                    lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_OPERATION_SUBSCRIPTION_CLIENT_TYPE_CHANGED, EnumErrorType.ENUM_SUCCESS, null);
                    GlobalSettingsAgent.getInstance().clearActivationState();
                    stopSafetyServices();
                    if (PtxEventStateMachine.getInstance().getState() != -1 && PoCMacro.ptxSupport) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().resetPtxState();
                    }
                    break;
                case ENUM_OPERATION_APP_SERVICE_ADMIN_DEACTIVATED:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "operationStatus: --- ENUM_OPERATION_APP_SERVICE_ADMIN_DEACTIVATED ---");
                    sendAppStateBroadcast(operation, error);
                    handleServiceDeactivation(true);
                    if (PtxEventStateMachine.getInstance().getState() != -1 && PoCMacro.ptxSupport) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().resetPtxState();
                    }
                    break;
                case ENUM_OPERATION_APP_SERVICE_ACTIVATE:
                    System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ...");
                        sendAppStateBroadcast(operation, error);
                        if (error == EnumErrorType.ENUM_SUCCESS) {
                            System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 1 ");
                            updateAppStateAsReActivation();
                            Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_ACTIVATION_PROMPT");
                            checkActivationMode2();
                        } else if (error == EnumErrorType.ENUM_ACTIVATION_SMS_DELIVERY_FAILED) {
                            System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 2 ");
                            UIEventStateMachine.getInstance().setState(8);
                            AppRestartEventStateMachine.getInstance().setState(32);
                            GlobalSettingsAgent.getInstance().setActivationPending(false);
                            Logger.debug("com.fenmezo.ui.controller.UIController", "---------- ENUM_STATE_ACTIVATION_SMS_FAILED --------");
                            Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_ACTIVATION_SMS_FAILED");
                            // Event 3 is triggered before the SMS delivery failure is relayed.
                            DroidApiManager.getInstance().triggerEvent(3L);
                            lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_ACTIVATION_SMS_DELIVERY_FAILED, null);
                        } else if (error == EnumErrorType.ENUM_INVALID_PTT_SUBSCRIBER) {
                            System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 3 ");
                            UIEventStateMachine.getInstance().setState(8);
                            AppRestartEventStateMachine.getInstance().setState(33);
                            Logger.debug("com.fenmezo.ui.controller.UIController", "---------- ENUM_STATE_INVALID_PTT_SUBSCRIBER --------");
                            GlobalSettingsAgent.getInstance().clearActivationState();
                            Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_INVALID_PTT_SUBSCRIBER");
                            lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_INVALID_PTT_SUBSCRIBER, null);
                        } else if (error == EnumErrorType.ENUM_DEVICE_NOT_SUPPORTED) {
                            System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 4 ");
                            UIEventStateMachine.getInstance().setState(8);
                            AppRestartEventStateMachine.getInstance().setState(34);
                            GlobalSettingsAgent.getInstance().setActivationPending(false);
                            Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_DEVICE_NOT_SUPPORTED");
                            Logger.debug("com.fenmezo.ui.controller.UIController", "---------- ENUM_STATE_DEVICE_NOT_SUPPORTED --------");
                            lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_DEVICE_NOT_SUPPORTED, null);
                        } else if (error == EnumErrorType.ENUM_VERSION_NOT_SUPPORTED) {
                            System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ...");
                            UIEventStateMachine.getInstance().setState(8);
                            AppRestartEventStateMachine.getInstance().setState(35);
                            GlobalSettingsAgent.getInstance().setActivationPending(false);
                            Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_VERSION_NOT_SUPPORTED");
                            Logger.debug("com.fenmezo.ui.controller.UIController", "---------- ENUM_VERSION_NOT_SUPPORTED --------");
                            lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_VERSION_NOT_SUPPORTED, null);
                        } else {
                            System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 5 ");
                            GlobalSettingsAgent.getInstance().setActivationPending(false);
                            UIEventStateMachine.getInstance().setState(8);
                            AppRestartEventStateMachine.getInstance().setState(36);
                            Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_ACTIVATION_FAILED ---- ");
                            Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_ACTIVATION_FAILED");
                            // The activation-failed resource is shown only when no activation
                            // dialog is showing and a resource observer exists.
                            if (!DroidApiManager.getInstance().isActivationDialogShown() && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getResourceObserver() != null) {
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getResourceObserver().showResource(EnumResourceId.ENUM_ACTIVATION_FAILED);
                            }
                            // On the model matched here with SDK 35 or later, a generic activation
                            // failure is relayed as an invalid PTT subscriber. The log ties this
                            // to DM-based activation.
                            if (Build.MODEL.contains("EVOLVE") && APIAgent.getInstance().isSdkAtLeast(35)) {
                                Logger.debug("com.fenmezo.ui.controller.UIController", "--- For DM based activation, handling 412 sceanrio---- ");
                                lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_INVALID_PTT_SUBSCRIBER, null);
                            } else {
                                lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_FAILURE, null);
                            }
                        }
                    if (PtxEventStateMachine.getInstance().getState() != -1 && PoCMacro.ptxSupport) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().resetPtxState();
                    }
                    break;
                case ENUM_CALLBACK_SUBSCRIBER_ACTIVATED:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "---------- ENUM_CALLBACK_SUBSCRIBER_ACTIVATED -----------");
                    try {
                        // Activation pending and "LAUNCHED" are written before the service
                        // observer is told, so the observer reads the new values.
                        GlobalSettingsAgent.getInstance().setActivationPending(true);
                        GlobalSettingsAgent.getInstance().setSubscriberActivated(false);
                        ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit().putBoolean("LAUNCHED", true).apply();
                        if(serviceObserver != null){
                            serviceObserver.onServiceStateChanged();
                        }

                        // A framework build with EULA disabled logs in at once, with no EULA step.
                        if (PoCMacro.isFrameworkBuild && PoCMacro.eulaDisabled) {
                            Logger.debug("com.fenmezo.ui.controller.UIController", "CAlling userLogin() in case of Framework build as no EULA to accept");
                            userLogin2();
                        }

                        // The contact listener is cast to the derived listener type, so it must
                        // implement ICCFNativeContactDerivedCallbackListener. A listener of any
                        // other type throws, and the catch below only logs it.
                        if (getInstance().getContactCallbackListener() != null) {
                            ((ICCFNativeContactDerivedCallbackListener) getInstance().getContactCallbackListener()).notifySubscriberActivated();
                        }

                    } catch (Exception ex) {
                        Logger.exception("com.fenmezo.ui.controller.UIController", ex);
                    }
                    break;
                case ENUM_OPERATION_APP_SERVICE_DEPROVISIONED:
                    // The whole deprovision teardown runs on executor. The PTX reset and the
                    // app-state broadcast after this block run right away on the calling thread,
                    // so they usually come before the teardown. The broadcast is sent whether or
                    // not the teardown succeeds.
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            Logger.debug("com.fenmezo.ui.controller.UIController", "operationStatus: --- ENUM_OPERATION_APP_SERVICE_DEPROVISIONED ---");
                            SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences(getContext(UIController.this), getContext(UIController.this).getPackageName() + "_preferences_new").edit();
                            editor.putString("imsi", "");
                            editor.apply();
                            UIEventStateMachine.getInstance().setState(8);
                            AppRestartEventStateMachine.getInstance().setState(38);
                            if (getWaitTimer(UIController.this) != null) {
                                getWaitTimer(UIController.this).cancel();
                                setWaitTimer(UIController.this, null);
                            }
                            if (getWaitTask(UIController.this) != null) {
                                getWaitTask(UIController.this).cancel();
                                setWaitTask(UIController.this, null);
                            }
                            Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_DEPROVISIONED ---- ");
                            // The registered set is emptied and left with the single value 24, so
                            // whatever was registered before deprovisioning is forgotten.
                            Set set = AppInitMgr.getInstance().getRegisteredSet();
                            set.clear();
                            set.add(24);
                            PoCAlertQueue.getInstance().clearAll();

                            DroidApiManager.getInstance().cancelPendingTimers();
                            DroidApiManager.getInstance().cancelPendingAlarms();
                            if (POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_REM_USER_CHECK)) {
                                UserCheckManager.getInstance().stopUserCheck();
                            }
                            AppInitMgr.getInstance().manageKeyguard();
                            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver() != null) {
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().dismissAlert(UIController.this.getContext());
                            }
                            if (POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) || POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
                                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver() != null) {
                                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().onAlertShown(UIController.this.getContext());
                                }
                            }
                            // The log calls login mode 2 explicit login. In user-less explicit
                            // mode, broadcasts stay registered, the activation state is kept and
                            // app data is not deleted; every other mode tears all three down.
                            if (PoCMacro.userLessSupport && SettingsMgr.getInstance().getLoginMode() == 2) {
                                Logger.debug("com.fenmezo.ui.controller.UIController", "User less mode and explicit login is satisfied not doing unregister broadcasts ");
                            } else {
                                DroidApiManager.getInstance().unregisterBroadcasts();
                            }
                            if (PoCMacro.userLessSupport && SettingsMgr.getInstance().getLoginMode() != 2) {
                                GlobalSettingsAgent.getInstance().clearActivationState();
                            }
                            SettingsMgr.getInstance().clearSettings();
                            SettingsMgr.getInstance().clearCache();
                            // Auto start is turned off and its pending request is cleared
                            // together, so a deprovisioned client does not start again by itself.
                            if (GlobalSettingsAgent.getInstance().isAutoStartEnabled()) {
                                Logger.debug("com.fenmezo.ui.controller.UIController", "AutoStart Enabled So Setting it false in case of Deprovisioned");
                                GlobalSettingsAgent.getInstance().setAutoStartEnabled(false);
                                GlobalSettingsAgent.getInstance().clearAutoStartPending();
                            }
                            Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_DEPROVISIONED");
                            lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_OPERATION_APP_SERVICE_DEPROVISIONED, EnumErrorType.ENUM_SUCCESS, null);
                            GlobalSettingsAgent.getInstance().setActivationPending(false);
                            // The app data is deleted after the receiver has been told of the
                            // deprovisioning and activation pending has been cleared.
                            if (PoCMacro.userLessSupport) {
                                if (SettingsMgr.getInstance().getLoginMode() != 2) {
                                    deleteAppData(false, false);
                                }
                            } else {
                                deleteAppData(false, false);
                            }
                            stopSafetyServices();
                        }
                    });
                    if (PtxEventStateMachine.getInstance().getState() != -1 && PoCMacro.ptxSupport)
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().resetPtxState();
                    sendAppStateBroadcast(operation, error);
                    break;
                case ENUM_OPERATION_SELF_NAME_UPDATED:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "operationStatus: --- ENUM_OPERATION_SELF_NAME_UPDATED ---");
                    // Only failure and success are handled. Any other error sends nothing.
                    if (error == EnumErrorType.ENUM_FAILURE) {
                        lifeCycleReceiver.onSelfNameUpdateFailed();
                    } else if (error == EnumErrorType.ENUM_SUCCESS) {
                        String displayName = GlobalSettingsAgent.getInstance().getDisplayName();
                        JSONObject res = new JSONObject();
                        try {
                            res.put("displayName", displayName);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        lifeCycleReceiver.onSelfNameUpdated(res);
                    }
                    break;
                case KN_OPTYPE_GRP_ASTRO_CONVTL_FREQ_CHANGE_REQ:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "operationStatus() >> KN_OPTYPE_GRP_ASTRO_CONVTL_FREQ_CHANGE_REQ " + error);
                    // Every error other than success counts as a failed frequency change.
                    if (error == EnumErrorType.ENUM_SUCCESS) {
                        groupReceiver.onFrequencyChangeSuccess();
                    }else {
                        groupReceiver.onFrequencyChangeFailure();
                    }
                    break;
                case ENUM_CONTACT_LIST_UPDATED:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "---- operationStatus: --- ENUM_CONTACT_LIST_UPDATED ---");
                    int callRequestState = UIEventStateMachine.getInstance().getState();
                    // Contact list updates are acted on only when the UI state is 2; the log
                    // treats any other state as not logged in. Return and break end the handling
                    // the same way here, because nothing follows the switch.
                    if (callRequestState != 2) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "----- State is not logged in;State = " + callRequestState + " -------");
                        return;
                    }
                    break;
                case ENUM_GROUP_LIST_UPDATED:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "---- operationStatus: --- ENUM_GROUP_LIST_UPDATED ---");
                    int state = UIEventStateMachine.getInstance().getState();
                    if (state != 2) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "----- State is not logged in;State = " + state + " -------");
                        return;
                    }
                    break;
                case ENUM_OPERATION_ADD_CONTACTS:
                    if (pendingVector != null) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "------operationStatus:ENUM_OPERATION_ADD_CONTACTS------");
                        if (error == EnumErrorType.ENUM_SUCCESS) {
                            try {
                                IImageColorDBHelper db = null;
                                IImageColorCacheHelper cache = null;
                                if (PoCMacro.avatarColorSupport) {
                                    db = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
                                    cache = (IImageColorCacheHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_CACHE_HELPER);
                                }
                                JSONArray contactArray = new JSONArray();
                                JSONArray contactArrayList = new JSONArray();
                                FavoritesManager fm = (FavoritesManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_FAVORITES_INTERFACE);
                                for (int i = 0; i < pendingVector.size(); i++) {
                                    PocContact contact = ((PocContact) pendingVector.get(i));
                                    // Each added contact gets its avatar and color stored, is made
                                    // a favorite when flagged, and is serialized in the same order
                                    // as pendingVector.
                                    if (PoCMacro.avatarColorSupport && null != db) {
                                        db.storeImageAndColor(contact.getNumber(), cache.getAvatar(), cache.getColor());
                                    }
                                    if (fm != null && contact.isFavorite())
                                        fm.addFavorite(contact.getNumber(), IFavoritesManager.EnumFavType.EnumFavIsContact);
                                    contactArray.put(JSONObjectData.getContactJson(contact));
                                    try {
                                        // The cache key is the part after the first colon:
                                        // "tel:+15550100" gives "+15550100". With no colon,
                                        // indexOf returns -1 and the whole number is used. A
                                        // failure for one contact is logged and the loop goes on.
                                        String uri = contact.getNumber().substring(contact.getNumber().indexOf(":") + 1);
                                        ContactsManager.getInstance().addToCache(uri);
                                    } catch (Exception ex) {
                                        Logger.debug("com.fenmezo.ui.controller.UIController", "Exception while adding the contact");
                                    }
                                }
                                Logger.trace(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "Contact Success Callback");
                                contactsReceiver.onAddContactSuccess(contactArray);
                                // contactArrayList wraps the result only for the log line below.
                                contactArrayList.put(contactArray);
                                Logger.debug("com.fenmezo.ui.controller.UIController", "Contact JSON array = " +
                                        CustomLogPrinter.processArray(contactArrayList));

                                // notify the pending contacts during auth
                                if (!DeviceSpecificConfiguration.isNativeContactSyncDisabled() && getInstance().getContactCallbackListener() != null ) {
                                        ((ICCFNativeContactDerivedCallbackListener) getInstance().getContactCallbackListener()).
                                                notifyContactOperation(EnumOperationFenmezoApp.ENUM_OPERATION_ADD_CONTACT, ContactsManager.getInstance().getCache());
                                }
                                // pendingVector is cleared only once every contact has been
                                // processed and the receiver has been notified.
                                pendingVector = null;
                            } catch (NullPointerException ex) {
                                ex.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            Logger.trace(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "Contact Failure Callback" + error);
                            contactsReceiver.onAddContactFailure(error.getErrorCode());
                        }
                    }
                    break;
                case ENUM_OPERATION_DELETE_CONTACTS:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "---------operationStatus:ENUM_OPERATION_DELETE_CONTACTS---------");

                    if (error == EnumErrorType.ENUM_SUCCESS && PoCMacro.avatarColorSupport) {
                        IImageColorDBHelper db = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
                        if (db != null) {
                            // Only the avatar and color entry of the first deleted URI is removed.
                            // The temp image is cleared by the avatar id, and a failure there is
                            // logged without stopping the entry delete.
                            long id = db.getAvatar((activationKeys[0]));
                            try {
                                AppInitMgr.getInstance().clearTempImage("" + id);
                            } catch (Exception ex) {
                                Logger.debug("com.fenmezo.ui.controller.UIController", "----" + ex.getMessage());
                            }
                            db.deleteImageColorEntry(activationKeys[0]);
                        }
                    }
                    if (error == EnumErrorType.ENUM_SUCCESS) {
                        int i;
                        JSONObject deletedObject;
                        JSONArray deletedArray = new JSONArray();
                        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
                        for (i = 0; i < activationKeys.length; i++) {
                            String activationKey = activationKeys[i];
                            deletedObject = new JSONObject();
                            try {
                                deletedObject.put("teluri", activationKey);
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            deletedArray.put(deletedObject);
                            // The map key and value are both the URI part after the first colon:
                            // "tel:+15550100" maps "+15550100" to itself.
                            String key = activationKey.substring(activationKey.indexOf(":")+1);
                            map.put(key,key);
                        }

                        if (!DeviceSpecificConfiguration.isNativeContactSyncDisabled() && getInstance().getContactCallbackListener() != null) {
                            ((ICCFNativeContactDerivedCallbackListener) getInstance().getContactCallbackListener()).notifyContactOperation(
                                    EnumOperationFenmezoApp.ENUM_OPERATION_DELETE_CONTACT, map);
                        }

                        Logger.trace(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "Delete Contact Success Callback");
                        contactsReceiver.onDeleteContactSuccess(deletedArray);
                    } else {
                        Logger.trace(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "Delete Contact Failure Callback" + error);
                        contactsReceiver.onDeleteContactFailure(error.getErrorCode());
                    }
                    break;
                case ENUM_OPERATION_EDIT_CONTACT:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "---------operationStatus:ENUM_OPERATION_EDIT_CONTACT---------");

                    if (lock != null) {
                        PocContact pocContact = (PocContact) lock;
                        if (error == EnumErrorType.ENUM_SUCCESS) {
                            FavoritesManager fm = (FavoritesManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_FAVORITES_INTERFACE);
                            // The favorite flag of the edited contact decides whether it is added
                            // to or removed from favorites.
                            if (pocContact.isFavorite())
                                fm.addFavorite(pocContact.getNumber(), IFavoritesManager.EnumFavType.EnumFavIsContact);
                            else
                                fm.removeFavorite(pocContact.getNumber(), IFavoritesManager.EnumFavType.EnumFavIsContact);

                            if (PoCMacro.avatarColorSupport) {
                                IImageColorDBHelper db = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
                                if (db != null) {
                                    // The old entry is removed before the new avatar and color are
                                    // stored under the same stateLock key.
                                    db.deleteImageColorEntry((String) stateLock);
                                    IImageColorCacheHelper cache = (IImageColorCacheHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_CACHE_HELPER);
                                    db.storeImageAndColor((String) stateLock, cache.getAvatar(), cache.getColor());
                                }
                            }
                        }

                        if (error == EnumErrorType.ENUM_SUCCESS) {
                            JSONArray contactUpdate = JSONObjectData.getContactUpdateJson(pocContact);
                            if (contactUpdate != null) {
                                Logger.trace(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "Edit Contact Success Callback");
                                contactsReceiver.onEditContactSuccess(contactUpdate);
                            } else {
                                Logger.debug("com.fenmezo.ui.controller.UIController", "ENUM_OPERATION_EDIT_CONTACT: CONTACT UPDATE JSON IS NULL");
                            }
                        } else {
                            Logger.trace(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "Edit Contact Success Callback" + error);
                            contactsReceiver.onEditContactFailure(error.getErrorCode());
                        }
                        lock = null;
                    }
                    break;
                case ENUM_OPERATION_ADD_GROUP:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "---------operationStatus:ENUM_OPERATION_ADD_GROUP---------");

                    if (lock != null) {
                        if (error == EnumErrorType.ENUM_SUCCESS) {
                            // Only an online group becomes a favorite when it is added.
                            if (((PocGroup) lock).isOnline()) {
                                FavoritesManager fm = (FavoritesManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_FAVORITES_INTERFACE);
                                if (fm != null)
                                    fm.addFavorite(((PocGroup) lock).getId(), IFavoritesManager.EnumFavType.EnumFavIsGroup);
                            }
                            if (PoCMacro.avatarColorSupport) {
                                IImageColorDBHelper db = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
                                if (db != null) {
                                    IImageColorCacheHelper cache = (IImageColorCacheHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_CACHE_HELPER);
                                    db.storeImageAndColor(((PocGroup) lock).getId(), cache.getAvatar(), cache.getColor());
                                }
                            }
                        }

                        if (error == EnumErrorType.ENUM_SUCCESS) {
                            Logger.trace(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "Add Group Success Callback");
                            JSONArray groupArray = JSONObjectData.getGroupJson((PocGroup) lock);
                            groupReceiver.onAddGroupSuccess(groupArray);
                        } else {
                            Logger.trace(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "Add Group Failure Callback" + error);
                            // Group failures pass the error enum itself, while contact failures
                            // pass its error code.
                            groupReceiver.onAddGroupFailure(error);
                        }
                        lock = null;
                    }
                    break;
                case ENUM_OPERATION_CAMPED_GROUP_UPDATE:
                    if (POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_CAMP_GROUP_SUPPORT)) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "---------ENUM_OPERATION_CAMPED_GROUP_UPDATE Start---------");

                        IGroupsManager groupManager = (IGroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
                        // The camped group id is stored, and ambient is allowed only when camping
                        // is ON, before the receiver is told. This happens on success and on
                        // failure.
                        EnumCampingState cmpstate = groupManager.getCampingState();
                        String gid = groupManager.getCampedGroupId();
                        GlobalSettingsAgent.getInstance().setCampingGroupId(gid);
                        POCMisc.getInstance().setAmbientAllowed(cmpstate == EnumCampingState.ENUM_CAMPING_STATE_ON);
                        JSONArray campedArray = JSONObjectData.getCampedGroupInfo(0);
                        if (error == EnumErrorType.ENUM_SUCCESS) {
                            groupReceiver.onCampedGroupUpdated(campedArray);
                        } else {
                            groupReceiver.onCampedGroupUpdateFailed(campedArray);
                        }

                        if (PoCMacro.isImsBuild && !DeviceSpecificConfiguration.useInternetApn()) {
                            // On IMS builds without the internet APN, a pending audio focus
                            // request and a pending Bluetooth route are applied after the
                            // camped-group update. Each flag is cleared so it is applied once.
                            if (POCMisc.getInstance().hasPendingAudioFocus()) {
                                DroidApiManager.getInstance().requestAudioFocus(true);
                                POCMisc.getInstance().setPendingAudioFocus(false);
                            }
                            if (POCMisc.getInstance().hasPendingBluetoothRoute()) {
                                DroidApiManager.getInstance().routeAudioToBluetooth(true);
                                POCMisc.getInstance().setPendingBluetoothRoute(false);
                            }
                        }
                        Logger.debug("com.fenmezo.ui.controller.UIController", "---------ENUM_OPERATION_CAMPED_GROUP_UPDATE End---------");
                    } else {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "---------ENUM_OPERATION_CAMPED_GROUP_UPDATE : Feature Disabled ---------");
                    }
                    break;
                case ENUM_SERVER_INITIATED_FEATURE_SET:
                    IPocEngineManager engineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                    String featureBit = engineManager.getFeatureBits();
                    JSONArray featureSetArray = new JSONArray();
                    JSONObject activeFs1 = new JSONObject();
                    // Non-framework builds forward the raw bit string under "activefs1". Framework
                    // builds forward an object under the same key that maps every ENUM_FEATUREBITS
                    // name to 1 or 0, so whoever reads "activefs1" must handle both shapes.
                    if (!PoCMacro.isFrameworkBuild) {
                        activeFs1.put("activefs1", featureBit);
                    } else {
                        JSONObject featureBitsJson = new JSONObject();
                        for (ENUM_FEATUREBITS enum_feature : ENUM_FEATUREBITS.values()) {
                            int value = enum_feature.getBitValue();
                            // Feature bits are read from right to left, so bit value 0 is the last
                            // character of the string. For "0110" (length 4), value 1 reads index
                            // 4 - 1 - 1 = 2, which is '1', and value 3 reads index 0, which is
                            // '0'. A bit value at or beyond the string length throws. The outer
                            // catch then drops the whole feature-set result, so nothing reaches
                            // forwardArrayToController, GeoFenceManager or MultiSimManager.
                            if (featureBit.charAt((featureBit.length() - 1) - value) == '1') {
                                featureBitsJson.put(enum_feature.name(), 1);
                            } else {
                                featureBitsJson.put(enum_feature.name(), 0);
                            }
                        }
                        Logger.debug("com.fenmezo.ui.controller.UIController", " featureBitsJson " + featureBitsJson.toString());
                        activeFs1.put("activefs1", featureBitsJson);
                    }
                    featureSetArray.put(activeFs1);
                    GeoFenceManager.getInstance().handleActiveFeatureSet(featureBit);
                    MultiSimManager.getInstance().validateFeatureBits2(featureBit);
                    lifeCycleReceiver.forwardArrayToController(featureSetArray);
                    break;

                case ENUM_OPERATION_DELETE_GROUP:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "---------operationStatus:ENUM_OPERATION_DELETE_GROUP---------");

                    if (lock != null) {
                        // For delete-group, lock holds the group id string, which is used both for
                        // clearing the avatar and in the reply.
                        if (error == EnumErrorType.ENUM_SUCCESS)
                            clearAvatarColor((String) lock);

                        if (error == EnumErrorType.ENUM_SUCCESS) {
                            JSONObject groupObject = new JSONObject();
                            try {
                                groupObject.put("groupId", lock);
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            Logger.trace(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "Delete Group Success Callback");

                            groupReceiver.onDeleteGroupSuccess(groupObject);
                        } else {
                            Logger.trace(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "Delete Group Failure Callback" + error);
                            groupReceiver.onDeleteGroupFailure(error);
                        }
                        lock = null;
                    }
                    break;
                case ENUM_OPERATION_UPDATE_GROUP:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "---------operationStatus:ENUM_OPERATION_UPDATE_GROUP---------");

                    if (lock != null) {
                        if (error == EnumErrorType.ENUM_SUCCESS) {
                            String prevGroupId = ((PocGroup) lock).getId();
                            String newGroupId = ((PocGroup) lock).getId();
                            boolean isOnline = ((PocGroup) lock).isOnline();

                            FavoritesManager fm = (FavoritesManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_FAVORITES_INTERFACE);
                            // An online group is kept as a favorite and an offline one is removed,
                            // on every successful update.
                            if (isOnline)
                                fm.addFavorite(newGroupId, IFavoritesManager.EnumFavType.EnumFavIsGroup);
                            else
                                fm.removeFavorite(newGroupId, IFavoritesManager.EnumFavType.EnumFavIsGroup);

                            if (PoCMacro.avatarColorSupport) {
                                IImageColorDBHelper db = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
                                if (db != null) {
                                    db.deleteImageColorEntry(prevGroupId);
                                    IImageColorCacheHelper cache = (IImageColorCacheHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_CACHE_HELPER);
                                    db.storeImageAndColor(prevGroupId, cache.getAvatar(), cache.getColor());
                                }
                            }
                        }

                        if (error == EnumErrorType.ENUM_SUCCESS) {
                            Logger.trace(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "Update Group Success Callback");

                            JSONArray groupArray = JSONObjectData.getGroupJson((PocGroup) lock);
                            groupReceiver.onUpdateGroupSuccess(groupArray);
                        } else {
                            Logger.trace(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "Update Group Failure Callback" + error);
                            groupReceiver.onUpdateGroupFailure(error);
                        }
                        lock = null;
                    }
                    break;
                case ENUM_OPERATION_GROUP_MEMBER_NAME_UPDATE:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "---------operationStatus:ENUM_OPERATION_GROUP_MEMBER_NAME_UPDATE---------");

                    if (lock != null) {
                        if (error == EnumErrorType.ENUM_SUCCESS) {
                            JSONArray groupArray = JSONObjectData.getGroupJson((PocGroup) lock);
                            groupReceiver.onMemberNameUpdated(groupArray);
                        } else {
                            groupReceiver.onMemberNameUpdateFailed(error);
                        }
                        lock = null;
                    }
                    break;
                case ENUM_OPERATION_FORCE_SYNC_BEGUN:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "---- operationStatus: ENUM_OPERATION_FORCE_SYNC_BEGUN -----");
                    loggedInAtForceSync = false;
                    // The UI state is sampled before it is changed to 5 below, so
                    // loggedInAtForceSync reflects the state when the sync began. The flag is
                    // reset first, so a sync that starts from any other state leaves it false.
                    if (UIEventStateMachine.getInstance().getState() == 2) {
                        loggedInAtForceSync = true;
                    }
                    // Without an active force sync, only the restart state moves; the UI state is
                    // left alone. With one, active is set and both machines move.
                    if (!forceSyncActive) {
                        AppRestartEventStateMachine.getInstance().setState(21);
                    } else {
                        active = true;
                        UIEventStateMachine.getInstance().setState(5);
                        AppRestartEventStateMachine.getInstance().setState(20);
                    }
                    APIAgent.getInstance().logMemoryInfo();
                    break;
                case ENUM_OPERATION_FORCE_SYNC_END:
                    // The end and failure results share one handler, so any change there applies
                    // to both.
                    operationOnSyncEvents(operation);
                    break;
                case ENUM_OPERATION_FORCE_SYNC_FAILED_NW_DOWN:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- operationStatus: ENUM_OPERATION_FORCE_SYNC_FAILED_NW_DOWN ---");
                    // A sync that fails for network loss never counts as having started from the
                    // logged-in state.
                    loggedInAtForceSync = false;
                    UIEventStateMachine.getInstance().setState(3);
                    AppRestartEventStateMachine.getInstance().setState(18);
                    AppRestartEventStateMachine.getInstance().setState(19);
                    break;
                case ENUM_OPERATION_FORCE_SYNC_FAILURE:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- operationStatus: ENUM_OPERATION_FORCE_SYNC_FAILURE ---");
                    operationOnSyncEvents(operation);
                    break;
                case ENUM_OPERATION_DATA_RESET:

                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_DATA_RESET");
                    lifeCycleReceiver.relayVoidReply();
                    break;

                case ENUM_CALLBACK_ROAMING_ENABLED:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_CALLBACK_ROAMING_ENABLED ---");
                    // Roaming enabled puts both state machines back to logging in and drops any
                    // wait task before the retry.
                    UIEventStateMachine.getInstance().setState(1);
                    AppRestartEventStateMachine.getInstance().setState(5);

                    if (waitTimer != null) {
                        waitTimer.cancel();
                        waitTimer = null;
                    }
                    if (waitTask != null) {
                        waitTask.cancel();
                        waitTask = null;
                    }
                    lifeCycleReceiver.retryLoginCallback();
                    break;
                case ENUM_CALLBACK_ROAMING_DISABLED:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_CALLBACK_ROAMING_DISABLED ---");
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_ROAMING_DISABLED");
                    AppRestartEventStateMachine.getInstance().setState(49);
                    // With MCDATA FD or SDS enabled, roaming disabled dismisses alerts and shows
                    // the offline presence alert.
                    if (POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) || POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance() != null && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver() != null) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().dismissAlert(getContext());
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().showPresenceAlert(getContext(), EnumPresence.ENUM_PRESENCE_OFFLINE, false);
                        }
                    }
                    AppInitMgr.getInstance().manageKeyguard();
                    lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_CALLBACK_ROAMING_DISABLED, EnumErrorType.ENUM_SUCCESS, null);
                    break;

                case ENUM_CALLBACK_NETWORK_UP:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_CALLBACK_NETWORK_UP ---");
                    GlobalSettingsAgent.getInstance().setNetworkAvailable(true);
                    UIEventStateMachine.getInstance().setState(4);
                    //Check for profile list fetch
                    if (CdeLifecycleManager.getInstance().getEngineState() == 50 &&
                            GlobalSettingsAgent.getInstance().getProfileList().length() > 0) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "As engine state is profile list fetch and profile list size is > 0 setting restart state as profile list fetch");
                        // The restart state is set to 50 only when the engine state is 50 and the
                        // stored profile list is not empty. Otherwise the restart state is not
                        // touched here.
                        AppRestartEventStateMachine.getInstance().setState(50);
                    } else {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "Neither engine state is other than profile list nor profile list size > 0");
                    }

                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED removeNetworkDialogCB()");
                    networkReceiver.removeNetworkDialog();

                    IPocEngineManager engineManager2 = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                    if (PoCMacro.deviceStateActivation) {
                        EnumGetDeviceState radioState = engineManager2.getDeviceState();
                        // With device-state activation, a device that is not activated or has a
                        // swapped SIM goes to the activation check only when no activation id and
                        // no activation code are pending.
                        if (radioState == EnumGetDeviceState.ENUM_DEV_STATE_NOT_ACTIVATED
                                || radioState == EnumGetDeviceState.ENUM_DEV_STATE_SIM_SWAP) {
                            if (GlobalSettingsAgent.pendingActivationId.equals("") &&
                                    GlobalSettingsAgent.pendingActivationCode.equals("")) {

                                // On the model matched here with SDK 35 or later, DM activation is
                                // retried before the activation check.
                                if (Build.MODEL.contains("EVOLVE") && APIAgent.getInstance().isSdkAtLeast(35)) {
                                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- For DM based activation, handling Network Up scenario---- ");
                                    lifeCycleReceiver.onDmActivationRetry();
                                }
                                // On framework builds, an engine in state 8 gets no activation
                                // callback on network up. The log ties that state to failed
                                // activation.
                                if (PoCMacro.isFrameworkBuild && engineManager2.getEngineState() == 8) {
                                    Logger.debug("com.fenmezo.ui.controller.UIController", "For CCF no need to give activation callback if IEngineState.ENUM_STATE_ACTIVATION_FAILED");
                                } else {
                                    checkActivationMode2();
                                }
                            }
                        } else if (radioState == EnumGetDeviceState.ENUM_DEV_STATE_ACTIVATED) {
                            Logger.debug("com.fenmezo.ui.controller.UIController", "--- Is App Start Trigger Requrd---" + appStartTriggerRequired);

                            // The flag is cleared before app start is triggered, so it fires once
                            // per time it is set. Without the flag, app start runs only when the
                            // profile list changed.
                            if (appStartTriggerRequired == true) {
                                appStartTriggerRequired = false;
                                getInstance().triggerAppStart();
                            } else {
                                // On network up, start the app again if the profile list changed
                                if (GlobalSettingsAgent.getInstance().isProfileListChanged()) {
                                    CdeLifecycleManager.getInstance().triggerAppStart();
                                }
                            }
                            Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_FALLBACK_TO_CONTACTING_SERVER");
                            lifeCycleReceiver.retryLoginCallback();
                        }
                    } else
                    {
                        EnumSubscriptionStatus subscriptionStatus = engineManager2.getSubscriptionStatus();
                        // Without device-state activation, a subscription that is unconfigured,
                        // has a swapped SIM, or is not locally marked configured goes to the
                        // activation check.
                        if (subscriptionStatus == EnumSubscriptionStatus.ENUM_SUBSCRIPTION_NOT_CONFIGURED ||
                                subscriptionStatus == EnumSubscriptionStatus.ENUM_SUBSCRIPTION_SIM_SWAP ||
                                !GlobalSettingsAgent.getInstance().isSubscriptionConfigured()) {
                            if (PoCMacro.isFrameworkBuild && engineManager2.getEngineState() == 8) {
                                Logger.debug("com.fenmezo.ui.controller.UIController", "For CCF no need to give activation callback if IEngineState.ENUM_STATE_ACTIVATION_FAILED");
                            } else {
                                checkActivationMode2();
                            }

                        } else if (subscriptionStatus == EnumSubscriptionStatus.ENUM_SUBSCRIPTION_ENABLED) {
                            Logger.debug("com.fenmezo.ui.controller.UIController", "--- Is App Start Trigger Requrd---" + appStartTriggerRequired);

                            // Unlike the device-state path, this path never checks for a changed
                            // profile list.
                            if (appStartTriggerRequired == true) {
                                appStartTriggerRequired = false;
                                getInstance().triggerAppStart();
                            }
                            Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_FALLBACK_TO_CONTACTING_SERVER");
                            lifeCycleReceiver.retryLoginCallback();
                        }
                    }
                    //Starting the timer for alert repeat if already alert pending
                    if (PoCAlertQueue.getInstance().size() > 0 &&
                            (GlobalSettingsAgent.getInstance().getAlertRepeatMode() == 2 ||
                                    (GlobalSettingsAgent.getInstance().getAlertRepeatMode() == 1 && AlertRepeateReceiver.repeatCounter != 0))) {
                        // An alert repeat is armed again only when alerts are queued and the
                        // repeat mode is 2, or the mode is 1 with repeat count left. The
                        // transport-success result uses the same rule.
                        Logger.warn("com.fenmezo.ui.controller.UIController", "-----Set repeatAlarm after Newtork re-connect");
                        getInstance().setRepeatAlarm(PoCAlertQueue.getInstance().getCurrentAlert());
                    }

                    Logger.debug("com.fenmezo.ui.controller.UIController", "------------Removed ID_DLG_NETWORK_DOWN Dialog--------------");
                    break;

                case ENUM_CALLBACK_NETWORK_DOWN:
                    sendAppStateBroadcast(operation, error);
                    UIEventStateMachine.getInstance().setState(3);
                    AppRestartEventStateMachine.getInstance().setState(6);
                    GlobalSettingsAgent.getInstance().setNetworkAvailable(false);
                    if (waitTimer != null) {
                        waitTimer.cancel();
                        waitTimer = null;
                    }
                    if (waitTask != null) {
                        waitTask.cancel();
                        waitTask = null;
                    }
                    if (POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)) {
                        // Any location request for an emergency call is cancelled before the
                        // general timers and alarms, and before the network is released.
                        EmrgCallsManager.EmrgCallsManagerHelper.getInstance().cancelLocationForEmrg2();
                    }
                    DroidApiManager.getInstance().cancelPendingTimers();
                    DroidApiManager.getInstance().cancelPendingAlarms();
                    LocationReporting.LocationReportingHelper.getInstance().resetGPSTimer2();
                    DroidApiManager.getInstance().releaseNetwork();
                    // Network down, like transport success, releases the partial wake lock.
                    releasePartialWakeLock2();
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_DATA_DISCONNECTED");

                    // After a manual logout, a network drop is turned into an app-stop local
                    // broadcast instead of the offline UI. isStarted stays unchanged on that path.
                    if (GlobalSettingsAgent.manualLogoutTriggered) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "---- Manual Log out was Triggered; Exit from App ------");
                        Intent ext = new Intent();
                        ext.setAction("com.fenmezo.ui.action.app_stop");
                        ext.putExtra("com.fenmezo.ui.extra.app_stop", true);
                        PocBroadcastManagerUtils.sendLocalBroadcast2(context, ext);
                    } else {
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance() != null && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver() != null) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().dismissAlert(getContext());
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().showPresenceAlert(getContext(), EnumPresence.ENUM_PRESENCE_OFFLINE, false);
                        }
                        Logger.debug("com.fenmezo.ui.controller.UIController", "ENUM_CALLBACK_NETWORK_DOWN");
                        // A network-down report carries "isDeviceWifiUp" only when the Wi-Fi
                        // policy is on and Wi-Fi is not preferred; otherwise the payload is null.
                        if (!GlobalSettingsAgent.networkCallbackDisabled) {
                            GlobalSettingsAgent.getInstance();
                            if (GlobalSettingsAgent.useWifiPolicy && !GlobalSettingsAgent.getInstance().wifiPreferred) {
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put("isDeviceWifiUp", APIAgent.getInstance().isWifiConnected());
                                networkReceiver.onNetworkDown(jSONObject);
                            } else {
                                networkReceiver.onNetworkDown(null);
                            }
                        }
                        AppInitMgr.getInstance().manageKeyguard();
                        isStarted = false;
                    }
                    break;
                case ENUM_CALLBACK_NETWORK_UP_NO_IP_CHANGE:
                    // Network up with no IP change only marks the network available; no state
                    // machine moves.
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--------- ENUM_CALLBACK_NETWORK_UP_NO_IP_CHANGE -------");
                    GlobalSettingsAgent.getInstance().setNetworkAvailable(true);
                    break;
                case ENUM_OPERATION_DATA_SESSION_WAIT_TIMER_EXPIRY:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--------- ENUM_OPERATION_DATA_SESSION_WAIT_TIMER_EXPIRY -------");
                    UIEventStateMachine.getInstance().setState(1);
                    AppRestartEventStateMachine.getInstance().setState(7);
                    GlobalSettingsAgent.getInstance();
                    if (GlobalSettingsAgent.useWifiPolicy && !GlobalSettingsAgent.getInstance().wifiPreferred) {
                        // A data-session wait timeout is reported to the UI as a network drop,
                        // with the same Wi-Fi payload rule.
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("isDeviceWifiUp", APIAgent.getInstance().isWifiConnected());
                        networkReceiver.onNetworkDown(jSONObject);

                    } else {
                        networkReceiver.onNetworkDown(null);
                    }
                    break;
                case ENUM_OPERATION_SUBSCRIPTION_CRED_CHANGED:
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_SUBSCRIPTION_CRED_CHANGED ---");
                            // The error is reported first. After that, alerts, timers, alarms and
                            // the user check are stopped before any stored identity is cleared.
                            reportOperationError(UIController.this, operation, error);
                            PoCAlertQueue.getInstance().clearAll();
                            DroidApiManager.getInstance().cancelPendingTimers();
                            DroidApiManager.getInstance().cancelPendingAlarms();
                            if (POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_REM_USER_CHECK)) {
                                UserCheckManager.getInstance().stopUserCheck();
                            }
                            AppInitMgr.getInstance().manageKeyguard();
                            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver() != null) {
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().onAppForeground(DroidApiManager.getAppContext());
                            }
                            SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences(getContext(UIController.this), getContext(UIController.this).getPackageName() + "_preferences_new").edit();
                            editor.putString("imsi", "");
                            editor.apply();
                            GlobalSettingsAgent.getInstance().setPrivateUserLogin(false);

                            GlobalSettingsAgent.getInstance().setActivationPending(false);
                            // In user-less explicit mode (login mode 2) the activation state and
                            // app data survive a credential change. In every other mode both are
                            // cleared, and the activation state is cleared before the data is
                            // deleted.
                            if (PoCMacro.userLessSupport) {
                                if (SettingsMgr.getInstance().getLoginMode() != 2) {
                                    GlobalSettingsAgent.getInstance().clearActivationState();
                                    deleteAppData(false, false);
                                }
                            } else {
                                GlobalSettingsAgent.getInstance().clearActivationState();
                                deleteAppData(false, false);
                            }
                            // The credential-change relay goes out only after the data has been
                            // deleted, and the safety services are stopped last.
                            lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_OPERATION_SUBSCRIPTION_CRED_CHANGED, EnumErrorType.ENUM_SUCCESS, null);
                            stopSafetyServices();
                        }
                    });
                    if (PtxEventStateMachine.getInstance().getState() != -1 && PoCMacro.ptxSupport) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().resetPtxState();
                    }
                    break;
                case ENUM_OPERATION_SUBSCRIPTION_MSISDN_CHANGED:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_SUBSCRIPTION_MSISDN_CHANGED ---");
                    stopSafetyServices();
                    if (PtxEventStateMachine.getInstance().getState() != -1 && PoCMacro.ptxSupport) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().resetPtxState();
                    }
                    break;
                case ENUM_OPERATION_TRANSPORT_INPROGRESS:
                    GlobalSettingsAgent.btTransportActive = false;
                    GlobalSettingsAgent.getInstance().setNetworkAvailable(false);
                    // The tone plays only when no cellular call is active. pendingAudioRouting
                    // records that it played, so the transport-success result plays the matching
                    // tone once and clears the flag.
                    if(POCMisc.getInstance().isCellularCallActive() == false) {
                        DroidApiManager.getInstance().playTone(22L);
                        GlobalSettingsAgent.pendingAudioRouting = true;
                    }
                    acquireWakeLock2(1, 0L);
                    UIEventStateMachine.getInstance().setState(1);
                    AppRestartEventStateMachine.getInstance().setState(8);
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_TRANSITION_IN_PROGRESS");
                    IPocEngineManager engineManager3 = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                    if (PoCMacro.isImsBuild && !DeviceSpecificConfiguration.useInternetApn()) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "------IMS or 7.7 so do startusingNetworkFeature stuff -----");
                        EnumBearerType bearerType = null;
                        if (engineManager3 != null)
                            bearerType = engineManager3.getBearerType();

                        Logger.debug("com.fenmezo.ui.controller.UIController", "------bearerType is -----" + bearerType);
                        // On IMS builds that do not use the internet APN, a Wi-Fi bearer requests
                        // the network feature when the internet APN is off, or when it is on but
                        // mobile data is off. A 3G bearer with the internet APN and mobile data
                        // both on gives the feature up.
                        if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_WIFI
                                && ((!GlobalSettingsAgent.getInstance().isInternetApnEnabled())
                                ||(GlobalSettingsAgent.getInstance().isInternetApnEnabled() && !DroidApiManager.getInstance().isMobileDataEnabled()))) {
                            DroidApiManager.getInstance().startUsingNetworkFeature();
                        }
                        else if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_3G && GlobalSettingsAgent.getInstance().isInternetApnEnabled() &&
                                DroidApiManager.getInstance().isMobileDataEnabled()) {
                            DroidApiManager.getInstance().stopUsingNetworkFeature();
                        }
                    } else {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "------7.8 INTERNET APN ----------");
                    }
                    GlobalSettingsAgent.getInstance();
                    if (GlobalSettingsAgent.useWifiPolicy && !GlobalSettingsAgent.getInstance().wifiPreferred) {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("isDeviceWifiUp", APIAgent.getInstance().isWifiConnected());
                        networkReceiver.onTransportInProgress(jSONObject);
                    } else {
                        networkReceiver.onTransportInProgress(null);
                    }
                    break;
                case ENUM_OPERATION_TRANSPORT_SUCCESS:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_TRANSPORT_SUCCESS ---");
                    // The Bluetooth transport flag and network availability are set before the UI
                    // and restart states move.
                    GlobalSettingsAgent.btTransportActive = true;
                    GlobalSettingsAgent.getInstance().setNetworkAvailable(true);
                    UIEventStateMachine.getInstance().setState(2);
                    AppRestartEventStateMachine.getInstance().setState(17);
                    // On dual-SIM builds, SIM carrier detection runs after transport only for
                    // devices that are not multi-SIM capable, have no active slot (-1) and use
                    // implicit login.
                    if (MultiSimManager.getInstance().isDualSimBuild()) {
                        GlobalSettingsAgent.getInstance();
                        if (!GlobalSettingsAgent.isMultiSimCapable(DroidApiManager.getAppContext()) && MultiSimManager.getInstance().getActiveSimSlot() == -1 &&
                                GlobalSettingsAgent.getInstance().getLoginType() == EnumGetDeviceLoginType.ENUM_DEV_LOGIN_IMPLICIT.getValue()) {
                            Logger.debug("com.fenmezo.ui.controller.UIController","Called detectSimsCarrierType after TRANSPORT_SUCCESS");
                            MultiSimManager.getInstance().detectSimsCarrierType();
                        }
                    }
                    // The LED text is refreshed only on the model matched here and when the
                    // display state ordinal is 1. An ambient call wins over a normal call, and no
                    // call shows the idle string.
                    if (Build.MODEL.equals("TLK 110") &&
                            LedDisplayReceivers.getDisplayState().ordinal() == 1) {
                        if (POCMisc.getInstance().isCallActive()) {
                            if (POCMisc.getInstance().isAmbientCallActive()) {
                                Logger.debug("com.fenmezo.ui.controller.UIController", "Ambient call active, show the ambient string");
                                LedDisplayLibrary.getInstance().display(LedDisplayLibrary.getInstance().getAmbientString());
                            } else {
                                LedDisplayLibrary.getInstance().display(LedDisplayLibrary.getInstance().getCallString());
                            }
                        } else {
                            LedDisplayLibrary.getInstance().display(LedDisplayLibrary.getInstance().getIdleString());
                        }
                    }
                    if(POCMisc.getInstance().isCellularCallActive() == false && GlobalSettingsAgent.pendingAudioRouting) {
                        DroidApiManager.getInstance().playTone(53L);
                        GlobalSettingsAgent.pendingAudioRouting = false;
                    }
                    // The partial wake lock is released after the audio routing tone has played.
                    releasePartialWakeLock2();

                    IPocEngineManager engineManager4 = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                    EnumBearerType bearerType =null;
                    if(engineManager4!=null)
                        bearerType=engineManager4.getBearerType();

                    Logger.debug("com.fenmezo.ui.controller.UIController", "------bearerType is -----"+bearerType);
                    // A 3G bearer releases the requested network once transport has succeeded.
                    if(bearerType==EnumBearerType.ENUM_NETWORK_BEARER_3G){
                        DroidApiManager.getInstance().releaseNetwork();
                    }

                    if (forceSyncActive) {
                        // The DM-sync pending flag is cleared before the sync starts.
                        GlobalSettingsAgent.dmSyncPending = false;
                        DroidApiManager.getInstance().startDmSync();
                    }
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_TRANSITION_SUCCESS");
                    // The bearer name is sent only when MCDATA FD or SDS is enabled, or on
                    // framework builds; otherwise the payload is null.
                    if (!POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) && !POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS) && !PoCMacro.isFrameworkBuild) {
                        networkReceiver.onTransportSuccess(null);
                    } else
                    {
                        String bearer = POCMisc.getInstance().getBearerTypeName();
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("bearerType", bearer);
                        networkReceiver.onTransportSuccess(jSONObject);
                    }
                    IPocEngineManager engineManager5 = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                    if (engineManager5 != null) {
                        // Presence is pushed again after transport so the UI matches the engine.
                        EnumPresence presence = engineManager5.getPresence();
                        getInstance().onPresenceChanged(presence, false);
                    }
                    // Pending alerts are shown only when the keyguard is unlocked and not
                    // suppressed.
                    if (!KeyGaurdManager.getInstance().isKeyguardLocked() && (GlobalSettingsAgent.keyGuardSuppressed == false)) {
                        displayPendingAlerts2(true);
                    }
                    if (PoCAlertQueue.getInstance().size() > 0 &&
                            (GlobalSettingsAgent.getInstance().getAlertRepeatMode() == 2 ||
                                    (GlobalSettingsAgent.getInstance().getAlertRepeatMode() == 1 && AlertRepeateReceiver.repeatCounter != 0))) {
                        Logger.warn("com.fenmezo.ui.controller.UIController", "-----Set repeatAlarm after ENUM_TRANSITION_SUCCESS");
                        getInstance().setRepeatAlarm(PoCAlertQueue.getInstance().getCurrentAlert());
                    }
                    Logger.debug("com.fenmezo.ui.controller.UIController", "Giving rotary knob data to UI");
                    if (PoCMacro.rotaryKnobSupport && GlobalSettingsAgent.rotaryKnobEnabled &&
                            RotaryKnobsMgr.RotaryKnobMgrHelper.getInstance().isKnobConnected()) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "Calling getKnob properties");
                        RotaryKnobsMgr.RotaryKnobMgrHelper.getInstance().requestKnobProperties();
                    }
                    // The old timer and task are cancelled before new ones are made, so at most
                    // one wait task is ever pending and no extra timer thread is left.
                    if (scheduleWaitTask) {
                        if (waitTimer != null) {
                            waitTimer.cancel();
                            waitTimer = null;
                        }
                        if (waitTask != null) {
                            waitTask.cancel();
                            waitTask = null;
                        }
                        waitTimer = new Timer();
                        waitTask = new WaitTask();
                        waitTimer.schedule(waitTask, 1000L);
                    }
                    break;
                case ENUM_OPERATION_TRANSPORT_FAILURE:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_TRANSPORT_FAILURE ---");
                    break;
                case ENUM_OPERATION_PARTIAL_SERVICE:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "Transport - Network change occured ENUM_OPERATION_PARTIAL_SERVICE, Notifying UI");
                    // the engine state is kept as before; only the UI is told
                    networkReceiver.onPartialService();
                    break;
                case ENUM_OPERATION_TYPE_CP_TO_P_SUBSCRIPTION_TRANSITION:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_TYPE_CP_TO_P_SUBSCRIPTION_TRANSITION ---");
                    Logger.debug("com.fenmezo.ui.controller.UIController", "ENUM_STATE_CP_TO_P_SUBSCRIPTION_TRANSITION");
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_CP_TO_P_SUBSCRIPTION_TRANSITION");
                    // Every subscription transition relays its transition first, then the current
                    // registration info.
                    lifeCycleReceiver.onPrivateTransition();
                    JSONArray transitionregInfo1 = SettingsMgr.getInstance().getRegistrationInfo();
                    lifeCycleReceiver.onRegistrationInfo(transitionregInfo1);
                    break;

                case ENUM_OPERATION_TYPE_CP_TO_C_SUBSCRIPTION_TRANSITION:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_TYPE_CP_TO_C_SUBSCRIPTION_TRANSITION---");
                    Logger.debug("com.fenmezo.ui.controller.UIController", "ENUM_STATE_CP_TO_C_SUBSCRIPTION_TRANSITION");
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_CP_TO_C_SUBSCRIPTION_TRANSITION");
                    lifeCycleReceiver.onCorporateTransition();
                    JSONArray transitionregInfo2 = SettingsMgr.getInstance().getRegistrationInfo();
                    lifeCycleReceiver.onRegistrationInfo(transitionregInfo2);
                    break;

                case ENUM_OPERATION_TYPE_C_TO_P_SUBSCRIPTION_TRANSITION:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "ENUM_STATE_C_TO_P_SUBSCRIPTION_TRANSITION");
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_C_TO_P_SUBSCRIPTION_TRANSITION");
                    lifeCycleReceiver.onPrivateTransition();
                    JSONArray transitionregInfo3 = SettingsMgr.getInstance().getRegistrationInfo();
                    lifeCycleReceiver.onRegistrationInfo(transitionregInfo3);
                    break;

                case ENUM_OPERATION_TYPE_P_TO_C_SUBSCRIPTION_TRANSITION:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_TYPE_P_TO_C_SUBSCRIPTION_TRANSITION---");
                    // The P-to-C transition is relayed only when context is set.
                    if (context != null) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "ENUM_STATE_CORPORATE_SUBSCRIPTION_TRANSITION");
                        Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_P_TO_C_SUBSCRIPTION_TRANSITION");
                        lifeCycleReceiver.onCorporateTransition();
                        JSONArray transitionregInfo = SettingsMgr.getInstance().getRegistrationInfo();
                        lifeCycleReceiver.onRegistrationInfo(transitionregInfo);
                    }
                    break;

                case ENUM_OPERATION_TYPE_P_TO_CP_SUBSCRIPTION_TRANSITION:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_TYPE_P_TO_CP_SUBSCRIPTION_TRANSITION ---");
                    Logger.debug("com.fenmezo.ui.controller.UIController", "ENUM_STATE_P_TO_CP_SUBSCRIPTION_TRANSITION");
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_P_TO_CP_SUBSCRIPTION_TRANSITION");
                    lifeCycleReceiver.onCorporatePrivateTransition();
                    JSONArray transitionregInfo4 = SettingsMgr.getInstance().getRegistrationInfo();
                    lifeCycleReceiver.onRegistrationInfo(transitionregInfo4);
                    break;
                case ENUM_OPERATION_TYPE_C_TO_CP_SUBSCRIPTION_TRANSITION:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_TYPE_C_TO_CP_SUBSCRIPTION_TRANSITION ---");
                    Logger.debug("com.fenmezo.ui.controller.UIController", "ENUM_STATE_C_TO_CP_SUBSCRIPTION_TRANSITION");
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_C_TO_CP_SUBSCRIPTION_TRANSITION");
                    lifeCycleReceiver.onCorporatePrivateTransition();
                    JSONArray transitionregInfo5 = SettingsMgr.getInstance().getRegistrationInfo();
                    lifeCycleReceiver.onRegistrationInfo(transitionregInfo5);
                    break;

                case ENUM_OPERATION_DB_CONTACT_UPDATED:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- KN_DB_CONTACTS_UPDATED ---");
                    break;
                case ENUM_OPERATION_CONFIG_CHANGE:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_CONFIG_CHANGE ---");
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_CONFIG_CHANGE");
                    lifeCycleReceiver.onConfigChange();
                    break;

                case ENUM_OPERATION_SERVER_FORCED_LOGOUT:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "-- ENUM_OPERATION_SERVER_FORCED_LOGOUT --");

                    // In user-less explicit mode (login mode 2) a forced logout keeps broadcasts
                    // registered.
                    if (PoCMacro.userLessSupport && SettingsMgr.getInstance().getLoginMode() == 2) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "User less mode and explicit login is satisfied not doing unregister broadcasts ");
                    } else {
                        DroidApiManager.getInstance().unregisterBroadcasts();
                    }

                    // The UI state machine is set to -1 before alerts are dismissed and logging is
                    // disabled.
                    UIEventStateMachine.getInstance().setState(-1);
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver() != null) {
                        appNotificationMgrObserver = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver();
                        appNotificationMgrObserver.dismissAlert(getContext());
                    }
                    if ((POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) || POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
                            && appNotificationMgrObserver != null) {
                        appNotificationMgrObserver.onAlertShown(getContext());
                    }
                    PoCAlertQueue.getInstance().clearAll();
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance() != null && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver() != null) {
                        // The offline presence alert uses the activity captured when this handler
                        // was entered, not the current one.
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().showPresenceAlert(currentActivity, EnumPresence.ENUM_PRESENCE_OFFLINE, false);
                    }


                    // On-demand logging is turned off before the activities are closed.
                    OnDemandLoggingHandler.disableLogging();

                    //Close All Activities
                    if (!PoCMacro.isFrameworkBuild) {
                        // On non-framework builds every tracked activity is finished, and
                        // killAppService is called once for each of them.
                        Set<Activity> tempActivity = (Set<Activity>) APIAgent.getInstance().getActivities();
                        Activity actHere = null;
                        for (Activity activity : tempActivity) {
                            Logger.debug("com.fenmezo.ui.controller.UIController", "actHere: " + activity);
                            actHere = activity;
                            if (null != actHere) {
                                AppInitMgr.getInstance().killAppService();
                                actHere.finish();
                                actHere = null;
                            }
                        }
                    }
                    break;

                case ENUM_OPERATION_VOICECALL_FLAG:
                    lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_OPERATION_VOICECALL_FLAG, error, null);
                    break;

                case ENUM_OPERATION_USER_LOGIN:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "operationStatus() >> ENUM_OPERATION_USER_LOGIN");

                    Handler tempHandler = this.handler;
                    if (tempHandler != null) {
                        tempHandler.sendEmptyMessage(21);
                    }
                    break;

                case ENUM_OPERATION_PARTIAL_SERVICE_OCCURED:

                    UIEventStateMachine.getInstance().setState(1);
                    AppRestartEventStateMachine.getInstance().setState(1);
                    if (waitTimer != null) {
                        waitTimer.cancel();
                        waitTimer = null;
                    }
                    if (waitTask != null) {
                        waitTask.cancel();
                        waitTask = null;
                    }
                    if (POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)) {
                        EmrgCallsManager.EmrgCallsManagerHelper.getInstance().cancelLocationForEmrg2();
                    }
                    // An active call is reported to the UI as disconnected, using the active call
                    // id, before the login retry starts.
                    if(POCMisc.getInstance().isCallActive()) {
                        long grupCallId = CallHandler.getInstance().getActiveCallId();
                        CallHandler.getInstance().notifyFakeDisconnectToUI(grupCallId);
                    }
                    DroidApiManager.getInstance().cancelPendingTimers();
                    DroidApiManager.getInstance().cancelPendingAlarms();
                    acquireWakeLock2(1, 0L);
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "Called retryLoginCB()");
                    lifeCycleReceiver.retryLoginCallback();
                    LocationReporting.LocationReportingHelper.getInstance().resetGPSTimer2();
                    break;

                case ENUM_OPERATION_FALLBACK_TO_CONTACTING_SERVER:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "---------------------- ENUM_OPERATION_FALLBACK_TO_CONTACTING_SERVER --------------");
                    UIEventStateMachine.getInstance().setState(1);
                    AppRestartEventStateMachine.getInstance().setState(2);
                    if (waitTimer != null) {
                        waitTimer.cancel();
                        waitTimer = null;
                    }
                    if (waitTask != null) {
                        waitTask.cancel();
                        waitTask = null;
                    }
                    acquireWakeLock2(1, 0L);
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_FALLBACK_TO_CONTACTING_SERVER");
                    lifeCycleReceiver.retryLoginCallback();
                    // Lone worker and person-down detection are stopped only when the feature bit
                    // is on and the matching setting is enabled.
                    if (POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER) && SettingsMgr.getInstance().isLoneWorkerEnabled()) {
                        LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().stopLoneWorker();
                    }
                    //stop person down
                    if (POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN) && SettingsMgr.getInstance().isPersonDownEnabled()) {
                        Context cx = DroidApiManager.getAppContext();
                        Intent service = new Intent(DroidApiManager.getAppContext(), PersonDownDetectionService.class);
                        cx.stopService(service);
                    }
                    break;

                case ENUM_OPERATION_LOGIN_SUCCESS: {

                    if (Build.MODEL.equals("TLK 110")) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "sq80x stopping lock");
                        APIAgent.getInstance().stopWakeLock();
                    }
                    // The pending-login flag is cleared before any other login-success step.
                    SettingsMgr.getInstance().setLoginPending(false);
                    Logger.debug("com.fenmezo.ui.controller.UIController", "---- operationStatus: ENUM_OPERATION_LOGIN_SUCCESS --------");
                    if (DeviceSpecificFeatureBitHandler.getInstance().isSecondaryProcessSupported()) {

                        try {
                            Context mcontext = DroidApiManager.getAppContext();
                            Intent bgService = new Intent(DroidApiManager.getAppContext(), GlobalSettingsAgent.getPttServiceClass());
                            // The PTT service is stopped before initMainProcess, so the secondary
                            // process is gone before the main process sets itself up. A failure to
                            // stop it is only logged.
                            mcontext.stopService(bgService);
                        } catch (Exception ex) {
                            Logger.debug("com.fenmezo.ui.controller.UIController", "Exception in PTT application service to kill the secondary process before main process");
                        }

                        AppInitMgr.getInstance().initMainProcess();

                        try {
                            // The old CDE alarm is cancelled before restartCdeAlarm. A failed
                            // cancel is logged and the restart still runs.
                            APIAgent.getInstance().cancelCDEAlarm2(679934L, EnumForTimers.ENUM_TIMER_FROM_PLT);
                        } catch (Exception ex) {
                            Logger.debug("com.fenmezo.ui.controller.UIController", "Exception while calling cancelCDEAlarm" + ex.getMessage());
                        }
                        APIAgent.getInstance().restartCdeAlarm();
                    }
                    engineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                    EnumClientType clientType = engineManager.getClientType();
                    GlobalSettingsAgent.getInstance().setClientType(clientType);
                    // The client type is stored before onSessionEnd and before the rest of login
                    // handling, which may read it.
                    onSessionEnd();

                    if (PoCMacro.userLessSupport) {
                        GlobalSettingsAgent.getInstance().setUserLessFlag(false);
                    }
                    // KPI logging follows the setting read with the KPI generic API id on every
                    // login.
                    Logger.setKpiLogEnabled(GlobalSettingsAgent.getInstance().isKpiLogEnabled(KN_GENERIC_API_ID.KN_GENERIC_API_ID_KPI_LOGS.swigValue()));
                    DroidApiManager.getInstance().onLoginSuccess();
                    // This arms a fresh CDE alarm with 60000L and id 679928L on every successful
                    // login.
                    APIAgent.getInstance().setAlarmForCDE(60000L, 679928L, EnumForTimers.ENUM_TIMER_FROM_PLT);
                    appStartTriggerRequired = false;

                    if (!DeviceSpecificConfiguration.isNativeContactSyncDisabled() && getInstance().getContactCallbackListener() != null) {
                        ((ICCFNativeContactDerivedCallbackListener) getInstance().getContactCallbackListener()).
                                notifyContactsLoaded(null);
                    }
                    // The Android M wake lock is taken unless the build disables it.
                    if (!PoCMacro.androidMWakeLockDisabled) {
                        acquireAndroidMWakeLock();
                    }

                    // The whole block is skipped when context is null. In that case onLoginSuccess
                    // is not relayed, and the accessory, BLE, bearer, speed-dial and migration
                    // steps do not run.
                    if (null != context) {
                        SharedPreferences encryptedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
                        if (encryptedPreferences != null && encryptedPreferences.getBoolean("client_deactivated", false)) {
                            if (Build.MODEL.equals("TLK 110"))
                                GlobalSettingsAgent.getInstance().setAutoStartEnabled(false);
                            else
                                GlobalSettingsAgent.getInstance().setAutoStartEnabled(true);
                            // commit writes synchronously, unlike the apply calls elsewhere, so
                            // the cleared "client_deactivated" flag is on disk before login
                            // handling goes on. The auto-start choice just above is made only when
                            // the flag was set, and one device model always gets false.
                            encryptedPreferences.edit().putBoolean("client_deactivated", false).commit();
                        }

                        SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
                        SharedPreferences.Editor editor1 = preferences.edit();
                        editor1.putBoolean("LAUNCHED", true);
                        editor1.apply();

                        Logger.debug("com.fenmezo.ui.controller.UIController", "Northwind Accessory Cmd Receiver:---- onSendRequest: ENUM_EVENT_REGISTER_SUCCESS_REQ --------");
                        ITransportManager iTransportManager = (ITransportManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_TRANSPORT_INTERFACE);
                        iTransportManager.sendEventRequest(EnumEventRequests.ENUM_EVENT_REGISTER_SUCCESS_REQ);
                        Logger.debug("com.fenmezo.ui.controller.UIController", "Northwind Accessory Cmd Receiver: EnumEventRequests " + EnumEventRequests.ENUM_EVENT_INCOMING_CALL_REQ);

                        Logger.debug("com.fenmezo.ui.controller.UIController", "onLoginSendBtConnectedState : with  KapAccessoryBluetoothServer > getState: " +
                                KapAccessoryBluetoothServer.getInstance().getState() + " BT TYPE "+  GlobalSettingsAgent.btType);
                        // Accessory server state 0 cancels the socket timer and sends the
                        // connected state at once. State 3 is left alone. Any other state arms the
                        // socket connection timer.
                        if (KapAccessoryBluetoothServer.getInstance().getState() == 0) {
                            Logger.debug("com.fenmezo.ui.controller.UIController", "onLoginSendBtConnectedState : cancelSocketTimer > onLoginSendBtConnectedState: ");
                            KapAccessoryBluetoothServer.getInstance().cancelSocketTimer();
                            KapAccessoryApiManager.getInstance().sendBtConnectedState();
                        } else if (KapAccessoryBluetoothServer.getInstance().getState() != 3) {
                            Logger.debug("com.fenmezo.ui.controller.UIController", "onLoginSendBtConnectedState : setSocketConnectionTimer");
                            KapAccessoryBluetoothServer.getInstance().setSocketConnectionTimer();
                        } else {
                            Logger.debug("com.fenmezo.ui.controller.UIController", "onLoginSendBtConnectedState : ignored SocketConnection since it is connected state");
                        }
                        // checkSelfPermission returns 0 (PERMISSION_GRANTED) only when
                        // BLUETOOTH_CONNECT is held. BLE is started only with that permission and
                        // only when BLE is not disabled in settings.
                        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.BLUETOOTH_CONNECT") == 0) {
                            if (!GlobalSettingsAgent.getInstance().isBleDisabled()) {
                                BLEServiceManager.getInstance().initialize();
                                BluetoothLeService.initService();
                            }
                        } else {
                            Logger.debug("com.fenmezo.ui.controller.UIController", "------BLUETOOTH_CONNECT PERMISSION_DENIED-----");
                        }

                        IPocEngineManager engineManager6 = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                        EnumBearerType bearerType6 = null;
                        if (engineManager6 != null)
                            bearerType6 = engineManager6.getBearerType();

                        Logger.debug("com.fenmezo.ui.controller.UIController", "------bearerType is -----" + bearerType6);
                        // After login, a Wi-Fi bearer gives up the requested network feature. A 3G
                        // bearer releases the network and requests the feature again, in that
                        // order.
                        if (bearerType6 == EnumBearerType.ENUM_NETWORK_BEARER_WIFI) {
                            DroidApiManager.getInstance().stopUsingNetworkFeature();
                        } else if (bearerType6 == EnumBearerType.ENUM_NETWORK_BEARER_3G) {
                            DroidApiManager.getInstance().releaseNetwork();
                            DroidApiManager.getInstance().startUsingNetworkFeature();
                        }
                        POCMisc.getInstance().initAfterLogin();

                        Logger.debug("com.fenmezo.ui.controller.UIController", "stealthModeSupport: entry:" + PoCMacro.stealthModeSupport);

                        PoCMacro.stealthModeSupport = true;
                        Logger.debug("com.fenmezo.ui.controller.UIController", "stealthModeSupport: exit:" + PoCMacro.stealthModeSupport);

                        if (PoCMacro.speedDialSupport) {
                            JSONArray speeDialData = SettingsMgr.getInstance().getSpeedDialData();
                            Logger.debug("com.fenmezo.ui.controller.UIController", "---------speeDialData --------" + speeDialData);
                            genericReceiver.onSpeedDialData(speeDialData);
                        }

                        JSONArray transitioninfo = SettingsMgr.getInstance().getTransitionInfo();
                        String userId = CdeLifecycleManager.getInstance().getCurrentUserId();
                        // migrate only when the migration is still pending
                        if (!(GlobalSettingsAgent.getInstance().isMigrationCompleted()) || !(GlobalSettingsAgent.getInstance().isUserMigrated(userId))) {
                            ICouchBaseLiteManager mProxyInterface = (ICouchBaseLiteManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);
                            //if DB is not initialized, waiting using await
                            if (mProxyInterface != null && mProxyInterface.getopenDataBaseObj() != null) {
                                Logger.debug("com.fenmezo.ui.controller.UIController", "await() calling in ENUM_OPERATION_LOGIN_SUCCESS ");
                                mProxyInterface.mopenDataBase().await();
                            }
                            Logger.debug("com.fenmezo.ui.controller.UIController", "migrateCsdToMcdataOnLogin ENUM_OPERATION_LOGIN_SUCCESS ");
                            if (mProxyInterface != null) {
                                mProxyInterface.migrateCsdToMcdataOnLogin(userId, false);
                            }
                            // Migration is marked done for this user even when no CouchBaseLite
                            // interface is available and nothing was migrated.
                            GlobalSettingsAgent.getInstance().markMigrationDone(userId);
                            // Entry 0 of the transition info must be a JSONObject. An empty array
                            // throws, and the outer catch then skips onLoginSuccess and everything
                            // after it in this case.
                            JSONObject alldata = (JSONObject) transitioninfo.get(0);

                            // isMigrationPending is the inverse of isMcdataMigrationEnabled and is
                            // written into the same object that is passed to onLoginSuccess.
                            if (GlobalSettingsAgent.getInstance().isMcdataMigrationEnabled()) {
                                alldata.put("isMigrationPending", false);
                            } else {
                                alldata.put("isMigrationPending", true);
                            }
                        }
                        lifeCycleReceiver.onLoginSuccess(transitioninfo);
                    }

                    AudioChannelModeController.getInstance().restoreChannelMode();
                    APIAgent.getInstance().logMemoryInfo();

                    CallHandler.getInstance();
                    PTTHardKeyEventProcessor.getInstance();

                    // The registration error flag is cleared only at the very end, after all
                    // login-success work has run without throwing.
                    if (POCMisc.getInstance().hasRegistrationError()) {
                        POCMisc.getInstance().setRegistrationError(false);
                    }
                    break;
                }
                case ENUM_OPERATION_LOGIN_FAILED: {
                    sendAppStateBroadcast(operation, error);
                    // Setting this makes the next network-up result with an activated device
                    // trigger app start again.
                    appStartTriggerRequired = true;
                    UIEventStateMachine.getInstance().setState(7);
                    JSONObject jSONObject = new JSONObject();
                    Logger.debug("com.fenmezo.ui.controller.UIController", "---------- ENUM_STATE_LOGIN_FAILED --------");
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_LOGIN_FAILED");
                    if (Build.MODEL.equals("TLK 110")) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "sq80x pm stop wakelock");
                        APIAgent.getInstance().stopWakeLock();
                    }
                    if (error == EnumErrorType.ENUM_VERSION_NOT_SUPPORTED) {
                        AppRestartEventStateMachine.getInstance().setState(35);
                        Logger.debug("com.fenmezo.ui.controller.UIController", "---------- ENUM_VERSION_NOT_SUPPORTED --------");
                        lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, EnumErrorType.ENUM_VERSION_NOT_SUPPORTED, null);

                    } else if (error == EnumErrorType.ENUM_NETWORK_ERROR || error == EnumErrorType.ENUM_ACCESS_TOKEN_EMPTY) {
                        lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, error, jSONObject);
                        AppRestartEventStateMachine.getInstance().setState(25);
                    } else if (error == EnumErrorType.ENUM_SERV_FEATURE_NOT_SUPPORTED) {
                        jSONObject.put("isLoginNonRetryable", true);
                        lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, error, jSONObject);
                    } else {
                        // In user-less explicit mode (login mode 2) a failed login is flagged so
                        // the receiver can go back to implicit login.
                        if (PoCMacro.userLessSupport && SettingsMgr.getInstance().getLoginMode() == 2) {
                            jSONObject.put("isExplicitViaUserLess", true);
                            Logger.debug("com.fenmezo.ui.controller.UIController", "user entered wrong credentials, switch back to implicit login");
                        }
                        lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, EnumErrorType.ENUM_FAILURE, jSONObject);
                        AppRestartEventStateMachine.getInstance().setState(25);
                    }
                    Logger.debug("com.fenmezo.ui.controller.UIController", "---- onSendRequest: ENUM_EVENT_REGISTER_FAILED_REQ --------");
                    ITransportManager iTransportManager = (ITransportManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_TRANSPORT_INTERFACE);
                    // The accessory hears of the failed registration after the UI has been told.
                    iTransportManager.sendEventRequest(EnumEventRequests.ENUM_EVENT_REGISTER_FAILED_REQ);
                    // The PTT service is stopped last. Any exception, including a null context, is
                    // only logged.
                    try {
                        Context mcontext = context;
                        Intent bgService = new Intent(context, GlobalSettingsAgent.getPttServiceClass());
                        mcontext.stopService(bgService);
                    } catch (Exception ex) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "Exception after login Failed");
                    }
                    break;
                }

                case ENUM_OPERATION_SET_SELF_NAME_BLOCK_STATUS:
                    setSelfNameBlockingStatus();
                    break;

                case ENUM_OPERATION_RESTART_APPLICATION:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "operationStatus() >> ENUM_OPERATION_RESTART_APPLICATION");
                    // On framework builds the restart is relayed to the receiver, and the alarm is
                    // still set. Only non-framework builds finish their activities here.
                    if (PoCMacro.isFrameworkBuild) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "operationStatus() >> Passing RESTART_APPLICATION for Frameworkbuilds--");
                        lifeCycleReceiver.relayOperationStatus(EnumOperation.ENUM_OPERATION_RESTART_APPLICATION, error, null);
                    }
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver() != null) {
                        appNotificationMgrObserver = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver();
                        appNotificationMgrObserver.dismissAlert(getContext());
                    }
                    if ((POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) || POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
                            && appNotificationMgrObserver != null) {
                        appNotificationMgrObserver.onAlertShown(getContext());
                    }

                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance() != null && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver() != null) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().showPresenceAlert(APIAgent.getInstance().getCurrentActivity(), EnumPresence.ENUM_PRESENCE_OFFLINE, false);
                    }

                    OnDemandLoggingHandler.disableLogging();

                    //   To Restart the App
                    Intent intent = new Intent(context, AppRestartAlarmReceivcer.class);
                    // The action string must match what AppRestartAlarmReceivcer handles. The
                    // intent is explicit, so only that receiver gets it.
                    intent.setAction("com.fenmezo.ui.action.restart_app");
                    Bundle bundle = new Bundle();
                    // The "PID" extra carries the id of the process that asked for the restart,
                    // taken at the moment the alarm is built.
                    bundle.putInt("PID", android.os.Process.myPid());
                    intent.putExtras(bundle);
                    AlarmManager am1 = (AlarmManager) (context.getSystemService(Context.ALARM_SERVICE));
                    // Request code 0 with an equal intent makes getBroadcast return the same
                    // PendingIntent every time, so a second restart result replaces the pending
                    // alarm instead of adding another one. Android 12 and later require either
                    // FLAG_MUTABLE or FLAG_IMMUTABLE here.
                    PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);
                    Logger.debug("com.fenmezo.ui.controller.UIController", "operationStatus() >> ENUM_OPERATION_RESTART_APPLICATION calling setExactAndAllowWhileIdle--");
                    // The restart alarm fires 3000 ms of elapsed realtime from now.
                    // ELAPSED_REALTIME_WAKEUP wakes the device, and the allow-while-idle variant
                    // still fires in Doze. The alarm is set before any activity is finished, so
                    // the restart is already queued with the system if this process goes away
                    // during the teardown below.
                    am1.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pi);
                    if (!PoCMacro.isFrameworkBuild) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().notifyAppRestart("ENUM_OPERATION_RESTART_APPLICATION");
                        Set<Activity> tempActivity1 = (Set<Activity>) APIAgent.getInstance().getActivities();
                        Activity actHere1 = null;
                        for (Activity activity : tempActivity1) {
                            Logger.debug("com.fenmezo.ui.controller.UIController", "actHere: " + activity);
                            actHere1 = activity;
                            if (null != actHere1) {

                                AppInitMgr.getInstance().killAppService();
                                actHere1.finish();
                                actHere1 = null;
                            }
                        }
                    }
                    break;
                case ENUM_OPERATION_LOCATION_SUBSCRIPTION_REQUEST:
                    JSONObject obj = new JSONObject();
                    // The status starts as "failure" and becomes "success" only for a successful
                    // result.
                    obj.put("status", "failure");
                    if (error == EnumErrorType.ENUM_SUCCESS) {
                        obj.put("status", "success");
                    }
                    locationReceiver.onLocationSubscriptionResult(obj);
                    break;

                case ENUM_OPERATION_APP_SERVICE_DEACTIVATED:
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            Logger.debug("com.fenmezo.ui.controller.UIController", "operationStatus: --- ENUM_OPERATION_APP_SERVICE_DEACTIVATED ---");
                            // The deactivation flag update runs on executor. The broadcast and PTX
                            // reset below run first on the calling thread.
                            updateFlag(UIController.this, false);
                        }
                    });
                    sendAppStateBroadcast(operation, error);
                    if (PtxEventStateMachine.getInstance().getState() != -1 && PoCMacro.ptxSupport) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().resetPtxState();
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
