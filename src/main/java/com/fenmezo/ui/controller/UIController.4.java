package com.fenmezo.ui.controller;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import com.sylenor.apis.CCFThirdPartyGenericData;
import com.sylenor.apis.ICCFAlertCallbackObserver;
import com.sylenor.apis.ICCFGenericCallbackObserver;
import com.sylenor.apis.ICCFGeoFenceMgmtObserver;
import com.sylenor.apis.ICCFLoneWorkerHandlerObserver;
import com.sylenor.apis.ICCFNetworkCallbackObserver;
import com.sylenor.apis.ICCFSettingsCallbackObserver;
import com.sylenor.apis.ICallsDetailsObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumAppEvent;
import com.sylenor.enums.EnumBluetoothConnectionType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumLoginIDMType;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumResourceId;
import com.sylenor.receivers.AlertCallbackReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.sylenor.receivers.LocationCallbackReceiver;
import com.sylenor.receivers.NetworkCallbackReceiver;
import com.kn.jni.KN_DEV_LOGIN_TYPE;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_SHUTDOWN_REASON;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumGetDeviceState;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IImageColorDBHelper;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.audio.MotoLex11ToneManager;
import com.fenmezo.audio.PlayToneManager;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.kap.accessory.KapAccessoryUsbServer;
import com.fenmezo.multiSim.MultiSimManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.interfaces.ICallStatusObserver;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.AppRestartEventStateMachine;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements IEngineObserver. App lifecycle requests are posted as Message codes and handled one
 * at a time on handlerThread by the handler built in initAppEventHandler.
 */
public class UIController implements IEngineObserver {

    public final String accountId;
    public final String deleteGroupOp;
    public String activationKey;
    public ICallStatusObserver callStatusObserver;
    public ICCFSettingsCallbackObserver settingsCallbackObserver;
    public ICCFNetworkCallbackObserver.ICCFNetworkCallbackListener networkListener;
    public ICCFSettingsCallbackObserver.ICCFSettingsCallbackListener settingsListener;
    public ICCFGenericCallbackObserver.ICCFGenericCallbackListener genericListener;
    public ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener geoFenceListener;
    public ICCFLoneWorkerHandlerObserver.ICCFLoneWorkerHandlerCallbackListener loneWorkerCallbackListener;
    public ICallsDetailsObserver.ICCFCallDetailsCallbackListener callDetailsListener;
    public ICCFAlertCallbackObserver.ICCFAlertCallbackListener alertListener;
    public boolean allRegistrationSuccess;
    public Vector pendingVector = null;
    public Object lock;

    public final int TIMEOUT_MS;
    public Object stateLock;
    public int currentState;
    public final int BOOT_STATE;
    public final CountDownTimer retryTimer;
    public final int RETRY_LIMIT;
    public final int MAX_COUNT;
    public int retryCount;
    public static int appInitCount = 0;
    public static boolean appStartTriggerRequired = false;
    public boolean isStarted;
    public boolean active;
    public boolean statusFlag;
    public boolean modeFlag;
    public boolean stateFlag;
    public NetworkCallbackReceiver networkReceiver;
    public AlertCallbackReceiver alertCallbackReceiver;
    public LifeCycleCBReceiver lifeCycleReceiver;
    public LocationCallbackReceiver locationReceiver;
    public HashMap btKeyStates;
    public EnumBluetoothConnectionType bluetoothConnectionType;
    public JSONObject pendingJson;
    public String[] stringValues;
    public JSONArray jsonArray;
    public JSONArray cachedJsonArray = null;
    public Timer timer;
    public TimerTask timerTask;
    public final Vector itemVector;
    public HandlerThread handlerThread;
    public Handler handler;
    public PowerManager powerManager;
    public PowerManager.WakeLock firstWakeLock;
    public PowerManager.WakeLock secondWakeLock;
    public PowerManager.WakeLock thirdWakeLock;
    public PowerManager.WakeLock fourthWakeLock;

    public final CountDownTimer loginRetryTimer;

    /**
     * Builds the handler that runs app lifecycle requests on handlerThread's looper, one message
     * at a time and in the order they were sent. handlerThread must already be started: getLooper
     * returns null for a thread that is not alive, and building a Handler on a null looper throws.
     * Each call replaces the handler field, but messages already queued to the earlier handler
     * still run on the same looper.
     */
    public final void initAppEventHandler() {
        Looper looper = handlerThread.getLooper();
        handler = new Handler(looper) {

            @Override
            public void handleMessage(Message msg) {
                // Any exception thrown by a case, including a ClassCastException from the
                // interface casts below, is caught at the bottom and only logged. The request is
                // then dropped without any operation result being reported.
                try {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", " --- mAppEvntsHandler --- msg.what :-" + msg.what);
                    switch (msg.what) {

                        case 17:

                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---  APP_LOGOUT thread Started---");
                            EnumErrorType logoutStatus;
                            IPocEngineManager aAppEngine = (IPocEngineManager) AppInterfaceFactory.getInstance()
                                    .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                            // DTR is lowered on the USB accessory before the engine call, and only
                            // while the accessory is connected.
                            if (KapAccessoryUsbServer.getInstanceWithContext(UIController.getContext(UIController.this)).isConnected()) {
                                KapAccessoryUsbServer.getInstanceWithContext(UIController.getContext(UIController.this)).setDtr(false);
                            }
                            logoutStatus = aAppEngine.resumeEngine();

                            // ENUM_LOGOUT_INPROGRESS counts as not failed, the same as success.
                            // The options-changed flag is cleared only on the failure path.
                            if (logoutStatus != EnumErrorType.ENUM_SUCCESS
                                    && logoutStatus != EnumErrorType.ENUM_LOGOUT_INPROGRESS) {
                                if (UIController.isOptionsChanged(UIController.this)) {
                                    UIController.setOptionsChanged(UIController.this, false);
                                }
                                onOperationResult(EnumOperation.ENUM_OPERATION_APP_STOP,
                                        logoutStatus);

                            }

                            break;

                        case 3:

                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- Before APP_START ---");
                            // The UI state is set before disconnectEngine is called, so observers
                            // reacting to that call already see state 1.
                            UIEventStateMachine.getInstance().setState(1);
                            IPocEngineManager aAppEngine2 = (IPocEngineManager) AppInterfaceFactory.getInstance()
                                    .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                            aAppEngine2.disconnectEngine();
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- After APP_START ---");
                            break;

                        case 4:
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- Before APP_LOGIN ---");
                            // A new latch is made for each login message, so a countDown meant for
                            // an earlier attempt cannot release this wait.
                            CountDownLatch countDownLatch = new CountDownLatch(1);
                            IPocEngineManager aAppEngine3 = (IPocEngineManager) AppInterfaceFactory.getInstance()
                                    .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                            EnumErrorType loginStatus = EnumErrorType.ENUM_FAILURE;
                            DroidApiManager apiManager = DroidApiManager.getInstance();
                            if (PoCMacro.externalIdm || (PoCMacro.commandCentralIdm && GlobalSettingsAgent.getInstance().getLoginIdmType() == EnumLoginIDMType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL)) {
                                // The latch is registered before the token is read. A token that
                                // arrives between the read and the await below still releases the
                                // wait instead of being missed.
                                apiManager.setResultLatch(countDownLatch);
                                String idmTokenString = CCFThirdPartyGenericData.getInstance().getIdmToken();
                                String idmTokenExpValue = CCFThirdPartyGenericData.getInstance().getIdmTokenExpValue();

                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "External IDM TokenString length: "
                                        + (idmTokenString == null ? 0 : idmTokenString.length()));
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "External IDM TokenExpvalue: " + idmTokenExpValue);
                                // "EMPTY" in both values, in any letter case, ends the login at
                                // once with ENUM_ACCESS_TOKEN_EMPTY. This return, like the breaks
                                // further down, also skips
                                // AppRestartEventStateMachine.setState(3). A null token or expiry
                                // value throws on this line and ends up in the outer catch.
                                if (idmTokenString.equalsIgnoreCase("EMPTY") &&
                                        idmTokenExpValue.equalsIgnoreCase("EMPTY")) {
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- Access token is EMPTY -----");
                                    onOperationResult(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, EnumErrorType.ENUM_ACCESS_TOKEN_EMPTY);
                                    return;
                                }

                                // Wait for the token when it has not been delivered yet
                                if (idmTokenString.isEmpty()) {
                                    try {
                                        countDownLatch.await();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "External IDM  latch await" + e.getMessage());
                                    }
                                } else if (idmTokenExpValue.isEmpty()) {
                                    try {
                                        countDownLatch.await();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "External IDM  latch await" + e.getMessage());
                                    }
                                }
                                // Both values are read again because the wait above ends only when
                                // they are delivered through CCFThirdPartyGenericData.
                                idmTokenString = CCFThirdPartyGenericData.getInstance().getIdmToken();
                                idmTokenExpValue = CCFThirdPartyGenericData.getInstance().getIdmTokenExpValue();

                                // After the wait, either the empty string or the "EMPTY" marker
                                // still counts as no token and fails the login.
                                if (idmTokenString.isEmpty() || idmTokenString.equalsIgnoreCase("EMPTY")) {
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- Access token is null -----");
                                    onOperationResult(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, EnumErrorType.ENUM_ACCESS_TOKEN_EMPTY);
                                    break;
                                } else if (idmTokenExpValue.isEmpty() || idmTokenExpValue.equalsIgnoreCase("EMPTY")) {
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- Access token is null -----");
                                    onOperationResult(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, EnumErrorType.ENUM_ACCESS_TOKEN_EMPTY);
                                    break;
                                }

                                GlobalSettingsAgent.getInstance();
                                // The transport check comes after the token check, so a missing
                                // token is reported as ENUM_ACCESS_TOKEN_EMPTY even when the
                                // network is down.
                                if (!GlobalSettingsAgent.isCdeTransportConnected()) {
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- isCDEConnectedNetwork : FALSE");
                                    onOperationResult(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, EnumErrorType.ENUM_NETWORK_ERROR);
                                    break;
                                }
                                EnumErrorType status = CdeLifecycleManager.getInstance().authenticateUser(idmTokenString, idmTokenExpValue);

                                if (status == EnumErrorType.ENUM_SUCCESS) {
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "ExternalIDMSupport ==> KN_AuthenticateUser()");
                                    loginStatus = aAppEngine3.startEngine();
                                } else if (status == EnumErrorType.ENUM_TOKEN_ALREADY_PROCESSED
                                        && (CdeLifecycleManager.getInstance().getEngineState() == 8)) {
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "ENUM_TOKEN_ALREADY_PROCESSED and EngineState: " + CdeLifecycleManager.getInstance().getEngineState());
                                    if (aAppEngine3.getDeviceState() == EnumGetDeviceState.ENUM_DEV_STATE_NOT_ACTIVATED) {
                                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "Device Activation State is: ENUM_DEV_STATE_NOT_ACTIVATED call activationKey");
                                        String accountIdString = CCFThirdPartyGenericData.getInstance().getDeviceSerialNo();
                                        UIController.getInstance().activateWithKey(accountIdString);
                                        break;
                                    }
                                }

                            } else if (PoCMacro.directLogin) {
                                loginStatus = aAppEngine3.startEngine();
                            } else if (GlobalSettingsAgent.cdeAuthPending) {
                                // The && chain short-circuits, so authenticateUser is called only
                                // for a non-null, non-empty login id. If authentication fails,
                                // loginStatus stays ENUM_FAILURE.
                                if (GlobalSettingsAgent.getInstance().getLoginId() != null && !GlobalSettingsAgent.getInstance().getLoginId().equals("")
                                        && CdeLifecycleManager
                                        .getInstance()
                                        .authenticateUser(GlobalSettingsAgent.getInstance().getLoginId(), GlobalSettingsAgent.getInstance().loginSecret)
                                        == EnumErrorType.ENUM_SUCCESS) {
                                    CdeLifecycleManager.getInstance().setAuthenticated(true);
                                    loginStatus = aAppEngine3.startEngine();
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- Login Status ----- "
                                            + loginStatus.toString());
                                }
                            } else {
                                // With no login mode flag set, the result of closeSession is what
                                // is reported as the login status.
                                loginStatus = aAppEngine3.closeSession();
                            }

                            AppRestartEventStateMachine.getInstance().setState(3);
                            // A null status returned by an engine call would throw in toString.
                            // The catch keeps that from skipping the result handling below, where
                            // null counts as a failure.
                            try {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- Login Status ----- "
                                        + loginStatus.toString());
                            } catch (Exception e) {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", e.getMessage());
                            }
                            if (loginStatus == EnumErrorType.ENUM_SUCCESS) {

                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---  APP_LOGIN thread Started---");
                            } else {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- Login Failed -----");
                                // Only ENUM_SERV_FEATURE_NOT_SUPPORTED is passed on as it is.
                                // Every other failure is reported as ENUM_FAILURE.
                                if (loginStatus == EnumErrorType.ENUM_SERV_FEATURE_NOT_SUPPORTED) {
                                    onOperationResult(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, EnumErrorType.ENUM_SERV_FEATURE_NOT_SUPPORTED);
                                } else {
                                    onOperationResult(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, EnumErrorType.ENUM_FAILURE);
                                }
                            }

                            break;
                        case 6:
                            IPocEngineManager aAppEngine4 = (IPocEngineManager) AppInterfaceFactory.getInstance()
                                    .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                            aAppEngine4.shutdown(KN_SHUTDOWN_REASON.KN_SHUTDOWN_USER_INITIATED);
                            break;

                        case 21:
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- Before USER_LOGIN ---");
                            // The pending flag is set before stopEngine and is not cleared here
                            // when the call fails.
                            GlobalSettingsAgent.getInstance().setUserLoginPending(true);
                            EnumErrorType aloginStatus;
                            IPocEngineManager aAppEngine5 = (IPocEngineManager) AppInterfaceFactory.getInstance()
                                    .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                            aloginStatus = aAppEngine5.stopEngine();

                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- User Login Status ----- "
                                    + aloginStatus.toString());
                            if (aloginStatus == EnumErrorType.ENUM_SUCCESS) {

                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---  USER_LOGIN thread Started---");
                            } else {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "----User Login Failed -----");
                                onOperationResult(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, EnumErrorType.ENUM_FAILURE);
                            }

                            break;

                        case 14:
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----APP_RELOGIN-----");
                            IPocEngineManager aAppEngine6 = (IPocEngineManager) AppInterfaceFactory.getInstance()
                                    .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                            aAppEngine6.refreshState();
                            break;

                        case 2:
                            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
                                    "CALLED ENUM_STATE_ACTIVATION_IN_PROGRESS");
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_ACTIVATION_IN_PROGRESS ---- ");
                            // The lifecycle receiver is notified before logout runs. A logout
                            // failure is reported as a failed service activation.
                            UIController.this.lifeCycleReceiver.relayEventNoArgs();
                            IPocEngineManager aAppEngine7 = (IPocEngineManager) AppInterfaceFactory.getInstance()
                                    .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                            EnumErrorType logoutStatus1;
                            logoutStatus1 = aAppEngine7.logout();
                            if (logoutStatus1 != EnumErrorType.ENUM_SUCCESS) {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- Activation Failed -----");
                                onOperationResult(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_FAILURE);
                            }
                            break;

                        case 7:
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_ACTIVATION_FAILED ---- ");
                            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
                                    "CALLED ENUM_STATE_ACTIVATION_FAILED");
                            // The failure dialog is requested only while the app is not ready and
                            // a dialog observer is registered. The lifecycle failure is reported
                            // in every case.
                            if (!DroidApiManager.getInstance().isAppReady()) {
                                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver() != null) {
                                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver()
                                            .notifyResource(EnumResourceId.ENUM_ACTIVATION_FAILED);
                                }
                            }
                            UIController.this.lifeCycleReceiver.onLifecycleOperations(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
                                    EnumErrorType.ENUM_FAILURE, null);

                            break;

                        case 18:

                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----APPLICATION EXIT CALLED-----");
                            // With no context, nothing is broadcast and the request is dropped.
                            if (null != UIController.getContext(UIController.this)) {
                                Intent intentApp = new Intent();
                                intentApp.setAction("com.fenmezo.ui.action.app_stop");
                                intentApp.putExtra("com.fenmezo.ui.extra.app_stop", true);
                                PocBroadcastManagerUtils.sendLocalBroadcast2(UIController.getContext(UIController.this), intentApp);
                            }

                            break;

                        case 12:
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- Dropping Visual Info Table -----");
                            // The table is dropped and then created again, only when visual info
                            // is enabled and a helper is registered. Default secrets and the
                            // activation mode check run either way.
                            if (PoCMacro.visualInfo) {
                                IImageColorDBHelper imageDB = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
                                if (imageDB != null) {
                                    imageDB.dropImagesColorsTable();
                                    imageDB.createTable();
                                }
                            }
                            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
                                    "CALLED ENUM_STATE_ACTIVATION_PROMPT");
                            AppEngOptionMgr.getInstance().setDefaultSecretValues2();
                            UIController.this.checkActivationMode2();
                            break;

                        case 1:

                            MultiSimManager multiSimManager = MultiSimManager.getInstance();
                            final boolean isDualSimFeatureEnabled = multiSimManager.isDualSimFeatureEnabled();
                            // Init stops only when all three hold: dual SIM is enabled, a primary
                            // SIM is marked, and every slot is empty. Stopping sends the
                            // primary-SIM-removed event and no lifecycle result.
                            if (isDualSimFeatureEnabled) {
                                final boolean isPrimarySimMarked = multiSimManager.isPrimarySimMarked();
                                if (isPrimarySimMarked) {
                                    final boolean isAllSimSlotsEmpty = multiSimManager.areAllSimSlotsEmpty();
                                    if (isAllSimSlotsEmpty) {
                                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "No Active SIM or Empty SIM Slot - Stopping App Init");
                                        MultiSimManager.getInstance().sendPrimarySimRemovedEvent();
                                        break;
                                    }
                                }
                            }

                            IPocEngineManager aAppEngine8 = (IPocEngineManager) AppInterfaceFactory.getInstance()
                                    .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                            // The observer is added before the engine restart below, so events
                            // raised during the restart reach it.
                            aAppEngine8.addObserver(UIController.peekInstance());
                            PlayToneManager.getInstance().setContext(UIController.getContext(UIController.this));
                            // Tone assets come from one source only, in this order:
                            // device-specific MC tones, then PlayToneManager when tone sounds are
                            // enabled, then the in-call tones.
                            if (DeviceSpecificConfiguration.loadMcTonesAssets(UIController.getContext(UIController.this))) {
                                MotoLex11ToneManager.getInstance().loadSound();
                            } else if (PoCMacro.playToneSounds) {
                                PlayToneManager.getInstance().loadSound();
                            } else {
                                APIAgent.getOrCreateInstance().loadInCallTonesAssets();
                            }
                            EnumErrorType errType = EnumErrorType.ENUM_FAILURE;
                            // The app-init flag is set before the restart, so any later init
                            // message skips the restart and reports progress as if it had
                            // succeeded.
                            if (!POCMisc.getInstance().isAppInit()) {
                                POCMisc.getInstance().setAppInit(true);
                                if (DeviceSpecificConfiguration.isTlkOrEvolveCompatible()) {
                                    if (!GlobalSettingsAgent.getInstance().isClientActivated()) {
                                        try {
                                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "DM based - send broadcast");
                                            CountDownLatch latch = new CountDownLatch(1);
                                            DroidApiManager.getInstance().setResultLatch(latch);
                                            // The latch is registered before the broadcast so that
                                            // a fast reply can still release it. The await has no
                                            // timeout and blocks this thread until the reply
                                            // arrives.
                                            UIController.getInstance().sendAwsDmBroadcast();
                                            latch.await();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    } else if (DroidApiManager.getInstance().getResultLatch() != null) {
                                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "DM based - Upgrade flow, client already activated,");
                                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "CountDownLatch Count:" + DroidApiManager.getInstance().getResultLatch().getCount());
                                        // This path waits only on a latch that is left over and
                                        // not yet released. An interrupt here is not caught by the
                                        // inner try, so the outer catch logs it and init reports
                                        // no result.
                                        if (DroidApiManager.getInstance().getResultLatch().getCount() > 0) {
                                            DroidApiManager.getInstance().getResultLatch().await();
                                            DroidApiManager.getInstance().getResultLatch().countDown();
                                        }
                                    } else {
                                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "Client is already activated. DM Service is not needed.");
                                    }
                                }
                                errType = aAppEngine8.restartEngine();
                            } else {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------ Bad Call no two app init allowed revicst the code flow-----");
                                errType = EnumErrorType.ENUM_SUCCESS;
                            }

                            if (errType != EnumErrorType.ENUM_SUCCESS) {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_APP_INIT_FAILED ---- ");
                                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_APP_INIT_FAILED");
                                // When the database was deleted, app data is removed first. A
                                // failure in that removal is only logged, and init failure is
                                // still reported.
                                if (errType == EnumErrorType.ENUM_SQLITE_DB_DELETED) {
                                    try {
                                        UIController.this.deleteAppData(true, false);
                                    } catch (Exception exp) {
                                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "deleteAppData:" + exp.getMessage());
                                    }
                                }
                                UIController.this.lifeCycleReceiver.onLifecycleOperations(EnumOperation.ENUM_OPERATION_APP_INIT,
                                        EnumErrorType.ENUM_FAILURE, null);
                            } else {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_APP_INIT_PROGRESS ---- ");
                                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_APP_INIT_PROGRESS");
                                UIController.this.lifeCycleReceiver.onAppInitProgress();
                            }
                            break;

                        case 20:
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----SEND_APP_EVENT SEND_APP_UI_READY_EVENT-----");
                            // The XCAP activation status is set before the engine is told the UI
                            // is ready.
                            if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP)) {
                                SettingsMgr.getInstance().setXcapActivationStatus(true);
                            }
                            IPocEngineManager aAppEngine9 = (IPocEngineManager) AppInterfaceFactory.getInstance()
                                    .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                            aAppEngine9.onAppEvent(EnumAppEvent.ENUM_EVENT_APP_UI_READY);
                            // Time since the mobile API intent was received. For example, 4,000 ms
                            // forwards the accessory message, while 12,000 ms does not. Forwarding
                            // also requires the cellular flag.
                            long timeTakenToLogin = System.currentTimeMillis() - GlobalSettingsAgent.getInstance().mobileApiIntentTime;
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "------Time take to Login after Mobile API Intent received is ------" + timeTakenToLogin);
                            if (POCMisc.getInstance().isCellularFlag() && timeTakenToLogin < 10000) {
                                forwardAccessoryMessage();
                            }
                            break;

                        case 15:
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----SEND_APP_EVENT ENUM_EVENT_APP_NTWK_WAIT-----");
                            IPocEngineManager aAppEngine10 = (IPocEngineManager) AppInterfaceFactory.getInstance()
                                    .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                            aAppEngine10.onAppEvent(EnumAppEvent.ENUM_EVENT_APP_NTWK_WAIT);
                            break;

                        case 13:
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----SEND_APP_EVENT ENUM_EVENT_APP_DATA_INIT-----");
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Thread got scheduled ");
                            IPocEngineManager aAppEngine11 = (IPocEngineManager) AppInterfaceFactory.getInstance()
                                    .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                            aAppEngine11.onAppEvent(EnumAppEvent.ENUM_EVENT_APP_DATA_INIT);
                            break;

                        case 23:
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---OIDCisActivityRestarted ---" + GlobalSettingsAgent.isActivityRestarted);
                            // A restarted activity with no OIDC login pending uses up the restart
                            // flag once and skips the login. Otherwise the pending flag is cleared
                            // whatever connectEngine returns, and only
                            // ENUM_SERV_FEATURE_NOT_SUPPORTED is reported.
                            if (GlobalSettingsAgent.isActivityRestarted && !GlobalSettingsAgent.isOidcLoginPending) {
                                GlobalSettingsAgent.isActivityRestarted = false;
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---OIDCisActivityRestarted true, Ignoring KnLogin()---");
                            } else {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- KN_USER_LOGIN ---");
                                EnumErrorType oidc_authenticated = ((IPocEngineManager) AppInterfaceFactory.getInstance()
                                        .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).connectEngine();
                                if (oidc_authenticated == EnumErrorType.ENUM_SERV_FEATURE_NOT_SUPPORTED) {
                                    onOperationResult(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, EnumErrorType.ENUM_SERV_FEATURE_NOT_SUPPORTED);
                                }
                                GlobalSettingsAgent.isOidcLoginPending = false;
                            }
                            break;

                        case 22:
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- EXPLICIT_LOGIN ---");
                            ((IPocEngineManager) AppInterfaceFactory
                                    .getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).loginDevice(KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_EXPLICIT, true);
                            break;
                        case 25: {
                            /* Initiating fetchUserProfiles API call from UI layer only if user profile list size zero */
                            int userProfileListSize = GlobalSettingsAgent.getInstance().getUserProfileList().length();
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "fetchUserProfiles User profile list size : " + userProfileListSize);
                            if (userProfileListSize == 0) {
                                ((CdeLifecycleManager) AppInterfaceFactory.getInstance()
                                        .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).fetchUserProfiles();
                            } else {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "Avoiding UI fetchUserProfiles call based on user profile list size.");
                            }
                            break;
                        }
                        case 24:
                            ((CdeLifecycleManager) AppInterfaceFactory
                                    .getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).setDialogObserver(pendingJson);
                            // pendingJson is handed over once and then cleared. A second message
                            // 24 without a new value passes null.
                            pendingJson = null;
                            break;
                        case 26:
                            ((CdeLifecycleManager) AppInterfaceFactory
                                    .getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).resetSession();
                            break;
                        // Message codes not listed here are ignored and produce no result.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", " Exception in handleAppEvents--- " + e.getMessage());
                }


            }
        };
    }

}
