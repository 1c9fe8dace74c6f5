package obfuscated;

import android.annotation.SuppressLint;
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
import android.os.PowerManager;
import android.os.SystemClock;
import com.kn.jni.KN_GENERIC_API_ID;
import com.fenmezo.ble.BleServiceManager;
import com.fenmezo.ble.BluetoothLeService;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.mandownloneworker.LoneWorkerHandler;
import com.fenmezo.mandownloneworker.ManDownDetectionService;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import com.fenmezo.ui.receivers.AppRestartAlarmReceivcer;
import com.fenmezo.ui.receivers.LedDisplayReceivers;

import java.io.File;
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
 * Receives every engine operation result through onOperationStatus and turns each one into state
 * updates, cleanup and UI callbacks. The static fields are shared by all instances, so a change
 * made through one controller shows up in every other.
 */
public class UIController implements OperationStatusListener {
    /**
     * This is static, so it keeps its value when the controller is created again within the same
     * process.
     */
    public static int retryCount;
    /**
     * When set, the next network-up event on an activated device or enabled subscription calls
     * startApp and clears this flag, instead of waiting for a login retry. App-init failures with
     * cellular disabled, login failures and network-down events in framework builds set it. A
     * successful login clears it.
     */
    public static boolean appStartRequired;
    /**
     * One SessionData shared across the whole process. It is created when the class loads, so it
     * is never null.
     */
    public static SessionData sessionData = new SessionData();
    /**
     * Deleted-contact results read this field: index 0 drives the visual-info cleanup, and every
     * entry is sent back to the UI. It has to be filled before the delete result arrives.
     */
    public String[] deletedContactUris;
    /**
     * Contacts waiting for the add-contact result. They are reported only when this is non-null.
     * The field is reset to null after a successful add, but it stays set after a failed one.
     */
    public Vector<Contact> pendingContacts = null;
    /**
     * The contact or group whose edit, add, delete, update or member-name result is pending. The
     * result handler casts it to the type that operation expects, then sets it back to null.
     */
    public Object pendingItem;
    /**
     * The URI whose visual-info row is deleted and created again with default image and colour
     * after a successful contact edit.
     */
    public Object pendingContactUri;
    public boolean networkAvailable;
    public Context context;
    public UiHelper uiHelper;
    public ICallInterface callInterface;
    public int currentScreen;
    public DialogHelper dialogHelper;
    public JSONArray profileData;
    public JSONObject loginData;
    public JSONArray configData;
    public boolean syncRequested;
    public boolean forceSyncStarted;
    /**
     * The timer for alert repeats; each expiry runs AlertRepeatTask.
     */
    public Timer alertRepeatTimer;
    /**
     * Declared final, so the Vector reference is fixed, but its contents can still change.
     */
    public final Vector<Object> pendingRequests;
    public final Vector<Object> pendingResponses;
    public String currentUserUri;
    public boolean loginCompleted;
    public boolean syncWhileLoggedIn;
    public boolean uiVisible;
    public boolean uiInitialized;
    public boolean waitAfterTransport;
    public final String tag;
    public final int maxRetries;
    public int retryAttempts;
    public ActivationListener activationListener;
    public boolean eulaAccepted;
    public final Handler handler;
    /**
     * Declared final, so the timer instance never changes.
     */
    public final CountDownTimer loginTimer;
    public Handler backgroundHandler;
    public final AlertManager.Listener alertListener;
    /**
     * waitTimer and waitTask are always cancelled and nulled together, both before a new wait is
     * scheduled and when the connection is lost, so at most one WaitTask can be pending.
     */
    public Timer waitTimer;
    public WaitTask waitTask;
    public PowerManager powerManager;
    public PowerManager.WakeLock callWakeLock;
    public PowerManager.WakeLock screenWakeLock;
    public PowerManager.WakeLock cpuWakeLock;
    public PowerManager.WakeLock proximityWakeLock;
    public final CountDownTimer retryTimer;
    public AppCallbacks appCallbacks;
    public MediaCallbacks mediaCallbacks;
    public MessageCallbacks messageCallbacks;
    public SpeedDialCallbacks speedDialCallbacks;
    public GroupCallbacks groupCallbacks;
    public NetworkCallbacks networkCallbacks;
    public HistoryCallbacks historyCallbacks;
    public ContactCallbacks contactCallbacks;
    public IpaCallbacks ipaCallbacks;
    public SettingsCallbacks settingsCallbacks;
    public IHistoryInterface historyInterface;
    public ISettingsInterface settingsInterface;
    public IMessagingInterface messagingInterface;
    public IAlertInterface alertInterface;
    public IMediaInterface mediaInterface;
    public ICallInterface.Listener callListener;
    public IDeviceInterface deviceInterface;
    public final String prefsName;
    public final String configName;
    public final String logName;
    public IPttInterface pttInterface;
    public IAccountInterface accountInterface;
    public AccessoryHandler accessoryHandler;
    public IMediaInterface videoMediaInterface;
    public LocationCallbacks locationCallbacks;
    public IMapInterface mapInterface;
    public ExecutorService executor;

    /**
     * A one-shot task that waitTimer schedules 1000 ms after a successful transport when
     * waitAfterTransport is set. When it expires, it only writes a log line.
     */
    public class WaitTask extends TimerTask {
        /**
         * The task itself never reads or writes this field.
         */
        public JSONArray data = null;

        public WaitTask() {}

        @Override
        public void run() {
            Logger2.info("com.fenmezo.ui.controller.UIController", "-----WaitTask expired ---------");
        }
    }

    /**
     * Runs on the Timer thread, not the main thread, and forwards each expiry to onAlertRepeat.
     */
    public class AlertRepeatTask extends TimerTask {
        @Override
        public void run() {
            Logger2.info("com.fenmezo.ui.controller.UIController", "-------------On AlertRepeatTask Expired------------");
            // UIController.this is needed here because the task is an inner class and has to reach
            // the controller that owns it.
            UIController.this.onAlertRepeat();
        }
    }

    /**
     * Main dispatcher for engine results. It is synchronized, so two results never run through the
     * switch at the same time on one controller. Each case returns on its own, and any exception
     * thrown inside the switch is caught and printed at the bottom, so a failing callback never
     * reaches the engine.
     */
    @Override
    @SuppressLint("MissingPermission")
    public synchronized void onOperationStatus(OperationType operationType, ResultCode result) {
        try {
            // The activity is looked up once here. Only the forced-logout case uses it, as the
            // context for setting presence to offline.
            Activity activity = APIAgent.getInstance().getActivity();
            String message = "---------------------- Operation Type --------------" + operationType + " EnumErrorType " + result;
            Logger2.info("com.fenmezo.ui.controller.UIController", message);
            switch (operationType) {
                case ENUM_OPERATION_VOICECALL_FLAG:
                    appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_VOICECALL_FLAG, result, null);
                    return;
                case ENUM_SERVER_INITIATED_FEATURE_SET:
                    {
                        // The engine's active feature set is cached in FeatureSetStore before the
                        // UI is told, so any UI code that reads the store during the callback sees
                        // the new value.
                        String featureSet = ((ICdeInterface) InterfaceRegistry.getInstance()
                                .getInterface(InterfaceType.ENUM_CDE_INTERFACE)).getActiveFeatureSet();
                        JSONObject object = new JSONObject();
                        JSONArray array = new JSONArray();
                        // The UI expects a one-element array holding an object with the key
                        // "activefs1".
                        object.put("activefs1", featureSet);
                        array.put(object);
                        FeatureSetStore.getInstance().setActiveFeatureSet(featureSet);
                        appCallbacks.onFeatureSetChanged(array);
                        return;
                    }
                case ENUM_OPERATION_SET_SELF_NAME_BLOCK_STATUS:
                    sendSelfNameBlockStatus();
                    return;
                case ENUM_OPERATION_GET_CONFIG:
                    // Without the cbLite build flag, a config result is ignored and the case
                    // returns.
                    if (BuildFlags.cbLiteEnabled) {
                        try {
                            CouchbaseSession session = CouchbaseSession.getInstance();
                            // The session is loaded before getMdn is read, so the mdn stored in
                            // settings and passed to the UI comes from the stored session.
                            session.load();
                            String mdn = session.getMdn();
                            GlobalSettings.getInstance().setCbMdn(mdn);
                            ICbLiteInterface cbLite = (ICbLiteInterface) InterfaceRegistry.getInstance()
                                    .getInterface(InterfaceType.ENUM_CBLITE_INTERFACE);
                            ICbAuthInterface cbAuth = (ICbAuthInterface) InterfaceRegistry.getInstance()
                                    .getInterface(InterfaceType.ENUM_CBAUTH_INTERFACE);
                            // Order matters: initialize first, then tell the UI about the mdn,
                            // then start replication and listeners. Replication must not start
                            // before the store exists.
                            cbLite.initialize();
                            appCallbacks.onMdnUpdated(mdn);
                            cbLite.startReplication();
                            cbLite.startListeners();
                            JSONObject object = new JSONObject();
                            JSONArray array = new JSONArray();
                            object.put("cbMdn", session.getMdn());
                            object.put("cbPV", session.getPv());
                            object.put("cbPttDb", "pttdata");
                            object.put("cbPttUrl", session.getPttUrl());
                            // The UI receives a placeholder string as the password, never a value
                            // read from the session.
                            object.put("cbPassword", "<cb-password>");
                            array.put(object);
                            appCallbacks.onCbConfig(array);
                            return;
                        } catch (Exception e) {
                            Logger2.error("com.fenmezo.ui.controller.UIController", "---------------Error----------!", e);
                            return;
                        }
                    }
                    return;
                case ENUM_OPERATION_PARTIAL_SERVICE_OCCURED:
                    {
                        EngineState.getInstance().setState(1);
                        RestartStateTracker.getInstance().setState(1);
                        // The shared wait timer and task are cancelled and nulled so that an old
                        // WaitTask cannot fire after the connection is lost. This same pattern
                        // appears in the fallback, roaming, network-down and deprovision cases.
                        Timer timer = waitTimer;
                        if (timer != null) {
                            timer.cancel();
                            waitTimer = null;
                        }
                        TimerTask task = waitTask;
                        if (task != null) {
                            task.cancel();
                            waitTask = null;
                        }
                        if (GlobalSettings.trackingEnabled) {
                            TrackingManager.Companion.getInstance().stop();
                        }
                        // An active call is ended by its id before tracking stops, so the call
                        // record is closed while the session still knows about it.
                        if (ApiManager.getInstance().isInCall()) {
                            long callId = CallSessionTracker.getInstance().getActiveCallId();
                            CallSessionTracker.getInstance().endCall(callId);
                        }
                        ServiceManager.getInstance().stopTracking();
                        ServiceManager.getInstance().stopGeofencing();
                        updateStatus(1, 0L);
                        // Lone-worker and man-down are each stopped only when the feature is both
                        // enabled in settings and active for this user profile.
                        if (GlobalSettings.getInstance().isLoneWorkerEnabled() && UserProfile.getInstance().isLoneWorkerActive()) {
                            LoneWorkerHandler.Companion.getInstance().stop();
                        }
                        if (GlobalSettings.getInstance().isManDownEnabled() && UserProfile.getInstance().isManDownActive()) {
                            ServiceManager.getAppContext().stopService(
                                    new Intent(ServiceManager.getAppContext(), ManDownDetectionService.class));
                        }
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "Called retryLoginCB()");
                        // The UI is asked to retry login before the session cleaner resets.
                        // Anything the retry callback reads from the cleaner still has its old
                        // state at that point.
                        appCallbacks.retryLogin();
                        SessionCleaner.Companion.getInstance().reset();
                        return;
                    }
                case ENUM_OPERATION_FALLBACK_TO_CONTACTING_SERVER:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---------------------- ENUM_OPERATION_FALLBACK_TO_CONTACTING_SERVER --------------");
                        EngineState.getInstance().setState(1);
                        // The restart state is 2 here and 1 for partial service. That value is the
                        // only way a later restart can tell these two cases apart.
                        RestartStateTracker.getInstance().setState(2);
                        Timer timer = waitTimer;
                        if (timer != null) {
                            timer.cancel();
                            waitTimer = null;
                        }
                        TimerTask task = waitTask;
                        if (task != null) {
                            task.cancel();
                            waitTask = null;
                        }
                        updateStatus(1, 0L);
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_FALLBACK_TO_CONTACTING_SERVER");
                        appCallbacks.retryLogin();
                        // Unlike partial service, this case also forwards the raw result to the
                        // registered listeners.
                        notifyOperationStatus(operationType, result);
                        if (GlobalSettings.getInstance().isLoneWorkerEnabled() && UserProfile.getInstance().isLoneWorkerActive()) {
                            LoneWorkerHandler.Companion.getInstance().stop();
                        }
                        if (GlobalSettings.getInstance().isManDownEnabled() && UserProfile.getInstance().isManDownActive()) {
                            ServiceManager.getAppContext().stopService(
                                    new Intent(ServiceManager.getAppContext(), ManDownDetectionService.class));
                        }
                        return;
                    }
                case ENUM_OPERATION_ALL_REG_SUCCESS:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "---------------------- ENUM_OPERATION_ALL_REG_SUCCESS --------------");
                    // The accessory display is told about registration only when that display is
                    // enabled.
                    if (NotificationController.accessoryDisplayEnabled) {
                        AccessoryDisplay.getInstance().onRegistered();
                    }
                    GlobalSettings.getInstance().setNetworkAvailable(true);
                    // The generic API call is skipped in framework builds.
                    if (!BuildFlags.frameworkBuild) {
                        ApiManager.getInstance().sendGenericApi(
                                KN_GENERIC_API_ID.KN_GENRIC_API_ID_SET_USER_RGRP_URI_PARTICIPANT_DEPENDENT.swigValue());
                    }
                    // The UI-ready event is sent only if the engine state says it has not already
                    // been reported, so it goes out once even when registration succeeds again.
                    if (!EngineState.getInstance().isUiReadyNotified()) {
                        GlobalSettings.appUiReady = true;
                        getInstance().sendEvent(AppEvent.ENUM_EVENT_APP_UI_READY);
                    }
                    ApiManager.getInstance().onAllRegSuccess();
                    // The stored "ptt_config" file is deleted only when settings ask for cleanup.
                    // The delete result is only logged; a failure does not stop the remaining
                    // steps.
                    if (GlobalSettings.getInstance().isConfigFileCleanupRequired()) {
                        String configFilePath = GlobalSettings.getConfigDir().getAbsolutePath() + "/ptt_config";
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "------------ operationStatus:ALL_REG_SUCCESS configFilePath:-----------" + configFilePath);
                        File file = new File(configFilePath);
                        if (file.exists()) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "------------ operationStatus:ALL_REG_SUCCESS isDeleteSuccess:-----------"
                                    + file.delete());
                        }
                    }
                    onAllRegistered();
                    // The pending flags are cleared only after onAllRegistered has run, so that
                    // method still sees registration as pending.
                    ApiManager.getInstance().setRegPending(false);
                    GlobalSettings.allRegPending = false;
                    // The GSM setup step is marked done only when no GSM call is active. If a call
                    // is active, the step is tried again on the next all-registration success.
                    if (BuildFlags.gsmCheckEnabled && !GlobalSettings.getInstance().isGsmSetupDone()) {
                        APIAgent.getInstance();
                        if (!APIAgent.isInGsmCall()) {
                            Logger2.info("com.fenmezo.ui.controller.UIController", "ALL_REG_SUCCESS Not in GSM call");
                            NotificationController.getInstance();
                            NotificationController.refresh();
                            GlobalSettings.getInstance().setGsmSetupDone(true);
                        }
                    }
                    APIAgent.getInstance().refreshUi();
                    return;
                case ENUM_OPERATION_DATA_RESET:
                    Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "CALLED ENUM_STATE_DATA_RESET");
                    appCallbacks.onDataReset();
                    return;
                case ENUM_OPERATION_IPA_SENT_STATUS:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "---------------------- operationStatus:ENUM_OPERATION_IPA_SENT_STATUS --------------");
                    try {
                        if (NotificationController.accessoryDisplayEnabled) {
                            try {
                                JSONObject object = new JSONObject();
                                // Accessory request id 10 reports the result of an IPA send. The
                                // result is 1 for success and 0 for any other code.
                                object.put("reqid", 10);
                                object.put("result", result != ResultCode.ENUM_SUCCESS ? 0 : 1);
                                AccessoryDisplay.getInstance().sendRequestStatus(object);
                            } catch (JSONException | NullPointerException e) {
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "Exception on reqStatusJSON :" + e.getMessage());
                            }
                        }
                        if (result == ResultCode.ENUM_SUCCESS) {
                            ipaCallbacks.onIpaSent();
                            return;
                        }
                        // The numeric result code is passed to the UI on every non-success result.
                        ipaCallbacks.onIpaSendFailed(result.getCode());
                        return;
                    } catch (Exception e) {
                        Logger2.error("com.fenmezo.ui.controller.UIController",
                                "Error in ENUM_OPERATION_IPA_SENT_STATUS: " + e.getMessage());
                        return;
                    }
                case ENUM_OPERATION_LOGIN_IN_PROGRESS:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "---------------------- ENUM_OPERATION_LOGIN_IN_PROGRESS --------------");
                    EngineState.getInstance().setState(1);
                    RestartStateTracker.getInstance().setState(3);
                    Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "CALLED ENUM_LOGIN_RETRY_PROGRESS");
                    Logger2.info("com.fenmezo.ui.controller.UIController", "----- ENUM_LOGIN_RETRY_PROGRESS -----");
                    appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_LOGIN_IN_PROGRESS, ResultCode.ENUM_SUCCESS, null);
                    return;
                case ENUM_OPERATION_PUBLISH_FAILURE:
                    try {
                        appCallbacks.onPublishFailure();
                        return;
                    } catch (Exception e) {
                        Logger2.exception("com.fenmezo.ui.controller.UIController", e);
                        return;
                    }
                case ENUM_OPERATION_APP_INIT:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController", "-------- CALL JAVASCRIPT ------------");
                        // Each app-init failure sets engine state 7 but a different restart state
                        // (22, 23 or 24), so a restart can tell which failure happened. Results
                        // other than these three, success included, do nothing here.
                        if (result == ResultCode.ENUM_CELLULAR_NETWORK_DISABLED) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "-------- ENUM_CELLULAR_NETWORK_DISABLED ------------");
                            EngineState.getInstance().setState(7);
                            RestartStateTracker.getInstance().setState(22);
                            // Only the cellular-disabled path sets appStartRequired. Network
                            // monitoring is turned off, so the next start has to come from an
                            // explicit network-up event.
                            appStartRequired = true;
                            ServiceManager.getInstance().disableNetworkMonitoring();
                            Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                    "CALLED ENUM_CELLULAR_NETWORK_DISABLED");
                            networkCallbacks.onNetworkUnavailable();
                            return;
                        }
                        if (result == ResultCode.ENUM_NETWORK_ERROR) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "-------- ENUM_NETWORK_ERROR ------------");
                            EngineState.getInstance().setState(7);
                            RestartStateTracker.getInstance().setState(23);
                            Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "CALLED ENUM_NETWORK_DOWN");
                            networkCallbacks.onNetworkUnavailable();
                            return;
                        }
                        ResultCode failure = ResultCode.ENUM_FAILURE;
                        if (result == failure) {
                            Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_APP_INIT_FAILED ---- ");
                            EngineState.getInstance().setState(7);
                            RestartStateTracker.getInstance().setState(24);
                            Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                    "CALLED ENUM_STATE_APP_INIT_FAILED");
                            appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_APP_INIT, failure, null);
                        }
                        return;
                    }
                case ENUM_OPERATION_ADD_CONTACTS:
                    // A result that arrives with no pending contacts is ignored. On failure
                    // pendingContacts is not cleared, so a later add result would report the same
                    // contacts again.
                    if (pendingContacts != null) {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "------operationStatus:ENUM_OPERATION_ADD_CONTACTS------");
                        if (result == ResultCode.ENUM_SUCCESS) {
                            VisualDefaults visualDefaults;
                            VisualInfoTable visualInfo;
                            // Visual-info objects are looked up only when the feature is on. In
                            // the loop they are used only under the same flag, so they are never
                            // dereferenced while null.
                            if (BuildFlags.visualInfoEnabled) {
                                visualDefaults = VisualDefaults.getInstance();
                                visualInfo = VisualInfoTable.getInstance();
                            } else {
                                visualDefaults = null;
                                visualInfo = null;
                            }
                            JSONArray array = new JSONArray();
                            JSONArray wrapper = new JSONArray();
                            FavoritesManager favorites = (FavoritesManager) InterfaceRegistry.getInstance()
                                    .getInterface(InterfaceType.ENUM_FAVORITES_INTERFACE);
                            for (int i = 0; i < pendingContacts.size(); i++) {
                                Contact contact = pendingContacts.get(i);
                                if (BuildFlags.visualInfoEnabled) {
                                    visualInfo.insert(contact.getUri(), visualDefaults.getDefaultImage(),
                                            visualDefaults.getDefaultColor());
                                }
                                // Favorites are skipped when no favorites interface is registered.
                                // Here it is checked for null, unlike in the edit path.
                                if (favorites != null && contact.isFavorite()) {
                                    favorites.add(contact.getUri(), IFavoritesInterface.FavoriteType.EnumFavIsContact);
                                }
                                array.put(JsonBuilder.toContactJson(contact));
                                try {
                                    // The number is the part after the first ':' of the URI; for
                                    // "tel:123" it is "123". A URI without ':' gives indexOf -1,
                                    // so the whole string is kept. Errors are logged per contact
                                    // so one bad contact does not stop the loop.
                                    String number = contact.getUri().substring(contact.getUri().indexOf(":") + 1);
                                    ContactNumberCache.getInstance().add(number);
                                } catch (Exception e) {
                                    Logger2.info("com.fenmezo.ui.controller.UIController", "Exception while adding the contact");
                                }
                            }
                            Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                    "Contact Success Callback");
                            // The UI gets the flat array. The array wrapped in another array is
                            // used only for the log line.
                            contactCallbacks.onAddSuccess(array);
                            wrapper.put(array);
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "Contact JSON array = " + JsonUtils.toLogString(wrapper));
                            // The sync listener gets the full number cache, not just the numbers
                            // added in this batch.
                            if (getInstance().getContactSyncListener() != null) {
                                ((ContactSyncListener) getInstance().getContactSyncListener()).onContactsChanged(
                                        ContactOperation.ENUM_OPERATION_ADD_CONTACT, ContactNumberCache.getInstance().getAll());
                            }
                            boolean imsEnabled = BuildFlags.imsEnabled;
                            pendingContacts = null;
                            return;
                        }
                        Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                "Contact Failure Callback" + result);
                        contactCallbacks.onAddFailed(result.getCode());
                    }
                    return;
                case ENUM_OPERATION_DELETE_CONTACTS:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "---------operationStatus:ENUM_OPERATION_DELETE_CONTACTS---------");
                    if (result == ResultCode.ENUM_SUCCESS && BuildFlags.visualInfoEnabled) {
                        VisualInfoTable visualInfo = VisualInfoTable.getInstance();
                        // Visual-info cleanup only touches the first URI. The notification for
                        // that row id is cancelled before its row is deleted, because the id is
                        // read from the row.
                        long rowId = visualInfo.getRowId(deletedContactUris[0]);
                        try {
                            NotificationController.getInstance().cancelNotification("" + rowId);
                        } catch (Exception e) {
                            Logger2.info("com.fenmezo.ui.controller.UIController", "----" + e.getMessage());
                        }
                        visualInfo.delete(deletedContactUris[0]);
                    }
                    if (result == ResultCode.ENUM_SUCCESS) {
                        JSONArray array = new JSONArray();
                        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
                        // For each URI, a {"teluri": uri} entry goes into the UI array, and the
                        // number after ':' goes into the map. The map uses each number as both key
                        // and value, so duplicate URIs collapse to one entry.
                        for (int i = 0; i < deletedContactUris.length; i++) {
                            String uri = deletedContactUris[i];
                            JSONObject object = new JSONObject();
                            try {
                                object.put("teluri", uri);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            array.put(object);
                            String number = uri.substring(uri.indexOf(":") + 1);
                            map.put(number, number);
                        }
                        if (getInstance().getContactSyncListener() != null) {
                            ((ContactSyncListener) getInstance().getContactSyncListener()).onContactsChanged(
                                    ContactOperation.ENUM_OPERATION_DELETE_CONTACT, map);
                        }
                        Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                "Delete Contact Success Callback");
                        contactCallbacks.onDeleteSuccess(array);
                        boolean imsEnabled = BuildFlags.imsEnabled;
                        return;
                    }
                    Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                            "Delete Contact Failure Callback" + result);
                    contactCallbacks.onDeleteFailed(result.getCode());
                    return;
                case ENUM_OPERATION_EDIT_CONTACT:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---------operationStatus:ENUM_OPERATION_EDIT_CONTACT---------");
                        // The pending item is cast to Contact. Edit results are ignored when
                        // nothing is pending.
                        Object item = pendingItem;
                        if (item != null) {
                            Contact contact = (Contact) item;
                            ResultCode success = ResultCode.ENUM_SUCCESS;
                            if (result == success) {
                                FavoritesManager favorites = (FavoritesManager) InterfaceRegistry.getInstance()
                                        .getInterface(InterfaceType.ENUM_FAVORITES_INTERFACE);
                                if (contact.isFavorite()) {
                                    favorites.add(contact.getUri(), IFavoritesInterface.FavoriteType.EnumFavIsContact);
                                } else {
                                    favorites.remove(contact.getUri(), IFavoritesInterface.FavoriteType.EnumFavIsContact);
                                }
                                if (BuildFlags.visualInfoEnabled) {
                                    // The row is deleted and then inserted again with the default
                                    // image and colour, which resets any custom visuals for the
                                    // edited contact.
                                    VisualInfoTable.getInstance().delete((String) pendingContactUri);
                                    VisualDefaults visualDefaults = VisualDefaults.getInstance();
                                    VisualInfoTable.getInstance().insert((String) pendingContactUri,
                                            visualDefaults.getDefaultImage(), visualDefaults.getDefaultColor());
                                }
                            }
                            if (result == success) {
                                // A null JSON result is only logged. No success or failure
                                // callback reaches the UI in that case.
                                JSONArray array = JsonBuilder.toEditContactJson(contact);
                                if (array != null) {
                                    Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                            "Edit Contact Success Callback");
                                    contactCallbacks.onEditSuccess(array);
                                    boolean imsEnabled = BuildFlags.imsEnabled;
                                } else {
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "ENUM_OPERATION_EDIT_CONTACT: CONTACT UPDATE JSON IS NULL");
                                }
                            } else {
                                Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                        "Edit Contact Success Callback" + result);
                                contactCallbacks.onEditFailed(result.getCode());
                            }
                            // The pending item is cleared whether the edit succeeded or failed.
                            pendingItem = null;
                        }
                        return;
                    }
                case ENUM_OPERATION_ADD_GROUP:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---------operationStatus:ENUM_OPERATION_ADD_GROUP---------");
                        Object item = pendingItem;
                        if (item != null) {
                            ResultCode success = ResultCode.ENUM_SUCCESS;
                            if (result == success) {
                                Group group = (Group) item;
                                // A new group is added to favorites only when it is marked
                                // favourite and a favorites interface exists.
                                if (group.isFavorite()) {
                                    FavoritesManager favorites = (FavoritesManager) InterfaceRegistry.getInstance()
                                            .getInterface(InterfaceType.ENUM_FAVORITES_INTERFACE);
                                    if (favorites != null) {
                                        favorites.add(group.getId(), IFavoritesInterface.FavoriteType.EnumFavIsGroup);
                                    }
                                }
                                if (BuildFlags.visualInfoEnabled) {
                                    VisualInfoTable visualInfo = VisualInfoTable.getInstance();
                                    VisualDefaults visualDefaults = VisualDefaults.getInstance();
                                    visualInfo.insert(group.getId(), visualDefaults.getDefaultImage(),
                                            visualDefaults.getDefaultColor());
                                }
                            }
                            if (result == success) {
                                Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                        "Add Group Success Callback");
                                // The JSON is built from pendingItem before it is cleared at the
                                // end of this block.
                                JSONArray array = JsonBuilder.toGroupJson((Group) pendingItem);
                                groupCallbacks.onAddSuccess(array);
                            } else {
                                Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                        "Add Group Failure Callback" + result);
                                groupCallbacks.onAddFailed(result);
                            }
                            pendingItem = null;
                        }
                        return;
                    }
                case ENUM_OPERATION_DELETE_GROUP:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---------operationStatus:ENUM_OPERATION_DELETE_GROUP---------");
                        Object item = pendingItem;
                        if (item != null) {
                            ResultCode success = ResultCode.ENUM_SUCCESS;
                            if (result == success) {
                                // For a delete, pendingItem holds the group id as a String, not a
                                // Group.
                                removeGroup((String) item);
                            }
                            if (result == success) {
                                JSONObject object = new JSONObject();
                                try {
                                    // The UI receives the deleted group's id under the key
                                    // "groupId".
                                    object.put("groupId", pendingItem);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                        "Delete Group Success Callback");
                                groupCallbacks.onDeleteSuccess(object);
                            } else {
                                Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                        "Delete Group Failure Callback" + result);
                                groupCallbacks.onDeleteFailed(result);
                            }
                            pendingItem = null;
                        }
                        return;
                    }
                case ENUM_OPERATION_CAMPED_GROUP_UPDATE:
                    // When camped groups are turned off in settings, the result is only logged.
                    if (GlobalSettings.campedGroupEnabled) {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---------ENUM_OPERATION_CAMPED_GROUP_UPDATE Start---------");
                        IGroupsInterface groups = (IGroupsInterface) InterfaceRegistry.getInstance()
                                .getInterface(InterfaceType.ENUM_GROUPS_INTERFACE);
                        CampingState campingState = groups.getCampingState();
                        String campedGroupId = groups.getCampedGroupId();
                        // The camped id and camping flag are stored before the UI callbacks, so
                        // the JSON built next matches them.
                        GlobalSettings.getInstance().setCampedGroupId(campedGroupId);
                        ApiManager.getInstance().setCampingOn(campingState == CampingState.ENUM_CAMPING_STATE_ON);
                        // The same camped-group array goes to both the success callback and the
                        // failure callback.
                        JSONArray array = JsonBuilder.getCampedGroups(0);
                        if (result == ResultCode.ENUM_SUCCESS) {
                            groupCallbacks.onCampedGroupUpdated(array);
                        } else {
                            groupCallbacks.onCampedGroupUpdateFailed(array);
                        }
                        // Speaker and mute settings that were held back are restored only on IMS
                        // builds without the internet APN. Each pending flag is cleared after its
                        // restore, so it runs once.
                        if (BuildFlags.imsEnabled && !NetworkConfig.isInternetApn()) {
                            if (ApiManager.getInstance().isSpeakerRestorePending()) {
                                ServiceManager.getInstance().restoreSpeaker(true);
                                ApiManager.getInstance().setSpeakerRestorePending(false);
                            }
                            if (ApiManager.getInstance().isMuteRestorePending()) {
                                ServiceManager.getInstance().restoreMute(true);
                                ApiManager.getInstance().setMuteRestorePending(false);
                            }
                        }
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---------ENUM_OPERATION_CAMPED_GROUP_UPDATE End---------");
                        return;
                    }
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "---------ENUM_OPERATION_CAMPED_GROUP_UPDATE : Feature Disabled ---------");
                    return;
                case ENUM_OPERATION_UPDATE_GROUP:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---------operationStatus:ENUM_OPERATION_UPDATE_GROUP---------");
                        Object item = pendingItem;
                        if (item != null) {
                            Group group = (Group) item;
                            ResultCode success = ResultCode.ENUM_SUCCESS;
                            if (result == success) {
                                String id = group.getId();
                                // The id and favourite flag are read from pendingItem, which is
                                // the same object as group.
                                String favoriteId = ((Group) pendingItem).getId();
                                boolean isFavorite = ((Group) pendingItem).isFavorite();
                                FavoritesManager favorites = (FavoritesManager) InterfaceRegistry.getInstance()
                                        .getInterface(InterfaceType.ENUM_FAVORITES_INTERFACE);
                                if (isFavorite) {
                                    favorites.add(favoriteId, IFavoritesInterface.FavoriteType.EnumFavIsGroup);
                                } else {
                                    favorites.remove(favoriteId, IFavoritesInterface.FavoriteType.EnumFavIsGroup);
                                }
                                if (BuildFlags.visualInfoEnabled) {
                                    VisualInfoTable.getInstance().delete(id);
                                    VisualDefaults visualDefaults = VisualDefaults.getInstance();
                                    VisualInfoTable.getInstance().insert(id, visualDefaults.getDefaultImage(),
                                            visualDefaults.getDefaultColor());
                                }
                            }
                            if (result == success) {
                                Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                        "Update Group Success Callback");
                                JSONArray array = JsonBuilder.toGroupJson((Group) pendingItem);
                                groupCallbacks.onUpdateSuccess(array);
                            } else {
                                Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                        "Update Group Failure Callback" + result);
                                groupCallbacks.onUpdateFailed(result);
                            }
                            pendingItem = null;
                        }
                        return;
                    }
                case ENUM_OPERATION_GROUP_MEMBER_NAME_UPDATE:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---------operationStatus:ENUM_OPERATION_GROUP_MEMBER_NAME_UPDATE---------");
                        // The member-name result is reported only when a group is pending. The
                        // group is then cleared.
                        Object item = pendingItem;
                        if (item != null) {
                            if (result == ResultCode.ENUM_SUCCESS) {
                                JSONArray array = JsonBuilder.toGroupJson((Group) item);
                                groupCallbacks.onMemberNameUpdated(array);
                            } else {
                                groupCallbacks.onMemberNameUpdateFailed(result);
                            }
                            pendingItem = null;
                        }
                        return;
                    }
                case ENUM_OPERATION_APP_LOGIN:
                    notifyOperationStatus(operationType, result);
                    if (result == ResultCode.ENUM_SUCCESS) {
                        // Message 4 on the controller handler continues after a successful login.
                        // The handler may be null, and then the message is skipped.
                        Handler loginHandler = handler;
                        if (loginHandler != null) {
                            loginHandler.sendEmptyMessage(4);
                        }
                        String model = Build.MODEL;
                        // Only devices whose model is "sq80x" or contains "VanGogh" take a wake
                        // lock after login. The lock is released again on login success or login
                        // failure.
                        if (!model.equals("sq80x") && !model.contains("VanGogh")) {
                            return;
                        }
                        Logger2.info("com.fenmezo.ui.controller.UIController", "sq80x pm start wake lock if not already");
                        APIAgent.getInstance().acquireWakeLock();
                        return;
                    }
                    Logger2.info("com.fenmezo.ui.controller.UIController", "operationStatus: ENUM_OPERATION_LOGIN_FAILED");
                    EngineState.getInstance().setState(7);
                    // Login failure and app-start failure both set engine state 7 and restart
                    // state 25, and report the failure as a generic login failure.
                    RestartStateTracker.getInstance().setState(25);
                    appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED, ResultCode.ENUM_FAILURE, null);
                    return;
                case ENUM_OPERATION_APP_START:
                    if (result == ResultCode.ENUM_SUCCESS) {
                        Handler startHandler = handler;
                        if (startHandler != null) {
                            // Message 3 continues after a successful app start.
                            startHandler.sendEmptyMessage(3);
                        }
                        return;
                    }
                    Logger2.info("com.fenmezo.ui.controller.UIController", "operationStatus: ENUM_OPERATION_LOGIN_FAILED");
                    EngineState.getInstance().setState(7);
                    RestartStateTracker.getInstance().setState(25);
                    Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "CALLED ENUM_STATE_LOGIN_FAILED");
                    appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED, ResultCode.ENUM_FAILURE, null);
                    return;
                case ENUM_OPERATION_APP_STOP:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "operationStatus: --- ENUM_OPERATION_APP_STOP ---");
                    notifyOperationStatus(operationType, result);
                    // A pending power-off on the accessory display is cleared before it is told
                    // the app stopped.
                    if (NotificationController.accessoryDisplayEnabled && AccessoryDisplay.getInstance().isPowerOffPending()) {
                        AccessoryDisplay.getInstance().setPowerOffFlag(false);
                        Logger2.info("com.fenmezo.ui.controller.UIController", "------- setPowerOffFlag false");
                        AccessoryDisplay.getInstance().onAppStopped();
                    }
                    // The JNI user-data map is reset before the stop is handled, so handleAppStop
                    // runs with no cached JNI user data.
                    JNIBridge.resetUserDataMap();
                    if (BuildFlags.frameworkBuild) {
                        // Framework builds run the stop callback and handleAppStop on the
                        // executor, away from the synchronized dispatcher. The effectively final
                        // result is captured for that later run.
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                UIController.this.appCallbacks.onAppStopped(result);
                                UIController.this.handleAppStop(result);
                            }
                        });
                        return;
                    }
                    handleAppStop(result);
                    return;
                case ENUM_OPERATION_SIM_SWAP:
                    {
                        // A SIM swap drops and recreates the visual-info table, clears history and
                        // marks the device not activated before showing the activation prompt.
                        EngineState.getInstance().setState(16);
                        RestartStateTracker.getInstance().setState(40);
                        Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_ACTIVATION_PROMPT ---- ");
                        Logger2.info("com.fenmezo.ui.controller.UIController", "--- Dropping Visual Info Table -----");
                        if (BuildFlags.visualInfoEnabled) {
                            VisualInfoTable.getInstance().drop();
                            VisualInfoTable.getInstance().create();
                        }
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_ACTIVATION_PROMPT");
                        HistoryStore.getInstance().clear();
                        GlobalSettings.getInstance().setActivated(false);
                        if (BuildFlags.cbLiteEnabled) {
                            // With cbLite, the reset is only marked as pending here. It is not run
                            // now.
                            ApiManager.getInstance().setCbResetPending(true);
                        }
                        showActivationPrompt();
                        return;
                    }
                case ENUM_OPERATION_CONFIG_URI_UPDATED:
                    if (result == ResultCode.ENUM_SUCCESS) {
                        // A changed config URI needs reactivation. The activation observer is told
                        // only when one is registered.
                        if (AppComponents.Companion.getInstance().getActivationObserver() != null) {
                            AppComponents.Companion.getInstance().getActivationObserver()
                                    .onActivationEvent(ActivationEvent.ENUM_REACTIVATION_REQUIRED);
                        }
                        EngineState.getInstance().setState(16);
                        if (BuildFlags.visualInfoEnabled) {
                            VisualInfoTable.getInstance().drop();
                            VisualInfoTable.getInstance().create();
                        }
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_ACTIVATION_PROMPT");
                        HistoryStore.getInstance().clear();
                        showActivationPrompt();
                    }
                    return;
                case ENUM_OPERATION_APP_SERVICE_ACTIVATE:
                    {
                        System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ...");
                        // Listeners get the raw result before the branches below change state.
                        notifyOperationStatus(operationType, result);
                        if (result == ResultCode.ENUM_SUCCESS) {
                            System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 1 ");
                            EngineState.getInstance().setState(16);
                            RestartStateTracker.getInstance().setState(48);
                            if (BuildFlags.cbLiteEnabled) {
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "--------clean all database.--------");
                                ((ICbLiteInterface) InterfaceRegistry.getInstance()
                                        .getInterface(InterfaceType.ENUM_CBLITE_INTERFACE)).clearDatabase();
                            }
                            Logger2.info("com.fenmezo.ui.controller.UIController", "--- Dropping Visual Info Table -----");
                            if (BuildFlags.visualInfoEnabled) {
                                VisualInfoTable.getInstance().drop();
                                VisualInfoTable.getInstance().create();
                            }
                            Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                    "CALLED ENUM_STATE_ACTIVATION_PROMPT");
                            HistoryStore.getInstance().clear();
                            showActivationPrompt();
                            return;
                        }
                        ResultCode smsFailed = ResultCode.ENUM_ACTIVATION_SMS_DELIVERY_FAILED;
                        if (result == smsFailed) {
                            System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 2 ");
                            EngineState.getInstance().setState(8);
                            RestartStateTracker.getInstance().setState(32);
                            GlobalSettings.getInstance().setActivated(false);
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "---------- ENUM_STATE_ACTIVATION_SMS_FAILED --------");
                            Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                    "CALLED ENUM_STATE_ACTIVATION_SMS_FAILED");
                            // Only SMS delivery failure schedules a retry, with the value 3 passed
                            // to scheduleRetry.
                            ServiceManager.getInstance().scheduleRetry(3L);
                            appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, smsFailed, null);
                            return;
                        }
                        ResultCode invalidSubscriber = ResultCode.ENUM_INVALID_PTT_SUBSCRIBER;
                        if (result == invalidSubscriber) {
                            System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 3 ");
                            EngineState.getInstance().setState(8);
                            RestartStateTracker.getInstance().setState(33);
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "---------- ENUM_STATE_INVALID_PTT_SUBSCRIBER --------");
                            // An invalid subscriber resets user data instead of only clearing the
                            // activated flag.
                            GlobalSettings.getInstance().resetUserData();
                            Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                    "CALLED ENUM_STATE_INVALID_PTT_SUBSCRIBER");
                            appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
                                    invalidSubscriber, null);
                            return;
                        }
                        ResultCode deviceNotSupported = ResultCode.ENUM_DEVICE_NOT_SUPPORTED;
                        if (result == deviceNotSupported) {
                            System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 4 ");
                            EngineState.getInstance().setState(8);
                            RestartStateTracker.getInstance().setState(34);
                            GlobalSettings.getInstance().setActivated(false);
                            Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                    "CALLED ENUM_STATE_DEVICE_NOT_SUPPORTED");
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "---------- ENUM_STATE_DEVICE_NOT_SUPPORTED --------");
                            appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
                                    deviceNotSupported, null);
                            return;
                        }
                        ResultCode versionNotSupported = ResultCode.ENUM_VERSION_NOT_SUPPORTED;
                        if (result == versionNotSupported) {
                            System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ...");
                            EngineState.getInstance().setState(8);
                            RestartStateTracker.getInstance().setState(35);
                            GlobalSettings.getInstance().setActivated(false);
                            Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                    "CALLED ENUM_VERSION_NOT_SUPPORTED");
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "---------- ENUM_VERSION_NOT_SUPPORTED --------");
                            appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
                                    versionNotSupported, null);
                            return;
                        }
                        // Any other result counts as a generic activation failure, restart state
                        // 36.
                        System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 5 ");
                        GlobalSettings.getInstance().setActivated(false);
                        EngineState.getInstance().setState(8);
                        RestartStateTracker.getInstance().setState(36);
                        Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_ACTIVATION_FAILED ---- ");
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_ACTIVATION_FAILED");
                        // The failure event goes to the observer only if activation has not been
                        // reported yet and an observer exists.
                        if (!ServiceManager.getInstance().isActivationNotified()
                                && AppComponents.Companion.getInstance().getActivationObserver() != null) {
                            AppComponents.Companion.getInstance().getActivationObserver()
                                    .onActivationEvent(ActivationEvent.ENUM_ACTIVATION_FAILED);
                        }
                        // Models containing "EVOLVE" with feature 35 enabled get the failure
                        // reported as an invalid subscriber instead of a generic failure.
                        if (Build.MODEL.contains("EVOLVE") && APIAgent.getInstance().isFeatureEnabled(35)) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "--- For DM based activation, handling 412 sceanrio---- ");
                            appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
                                    invalidSubscriber, null);
                            return;
                        }
                        appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
                                ResultCode.ENUM_FAILURE, null);
                        return;
                    }
                case ENUM_OPERATION_APP_AUTO_LOGIN_DISABLED:
                    // Restart state 4 is recorded only on success. Other results leave both states
                    // unchanged.
                    if (result == ResultCode.ENUM_SUCCESS) {
                        EngineState.getInstance().setState(1);
                        RestartStateTracker.getInstance().setState(4);
                    }
                    return;
                case ENUM_OPERATION_LOGIN_SUCCESS:
                    {
                        String model = Build.MODEL;
                        // The wake lock taken after app login on these models is released here.
                        if (model.equals("sq80x") || model.contains("VanGogh")) {
                            Logger2.info("com.fenmezo.ui.controller.UIController", "sq80x stopping lock");
                            APIAgent.getInstance().releaseWakeLock();
                        }
                        UserProfile.getInstance().setReloginRequired(false);
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---- operationStatus: ENUM_OPERATION_LOGIN_SUCCESS --------");
                        // If the secondary process is still running, its service is stopped, its
                        // alarm is cancelled and the main process resumes before the login setup
                        // below. Each step logs its own errors so the next one still runs.
                        if (ProcessState.getInstance().isSecondaryProcessRunning()) {
                            try {
                                ServiceManager.getAppContext().stopService(
                                        new Intent(ServiceManager.getAppContext(), GlobalSettings.getPttServiceClass()));
                            } catch (Exception e) {
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "Exception in PTT application service to kill the secondary process before main process");
                            }
                            NotificationController.getInstance().syncAfterSecondaryProcess();
                            try {
                                APIAgent.getInstance().cancelAlarm(679933L);
                            } catch (Exception e) {
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "Exception while calling cancelCDEAlarm" + e.getMessage());
                            }
                            APIAgent.getInstance().resumeMainProcess();
                        }
                        InterfaceRegistry registry = InterfaceRegistry.getInstance();
                        InterfaceType cdeType = InterfaceType.ENUM_CDE_INTERFACE;
                        ConfigState configState = ((ICdeInterface) registry.getInterface(cdeType)).getConfigState();
                        GlobalSettings.getInstance().setConfigState(configState);
                        // The config state is stored first so that updateLoginInfo reads the new
                        // state.
                        updateLoginInfo();
                        if (BuildFlags.userLessMode) {
                            GlobalSettings.getInstance().setExplicitLoginRequested(false);
                        }
                        GlobalSettings.getInstance().setKpiLogsEnabled(GlobalSettings.getInstance()
                                .isGenericApiEnabled(KN_GENERIC_API_ID.KN_GENERIC_API_ID_KPI_LOGS.swigValue()));
                        ServiceManager.getInstance().onLoginSuccess();
                        // Schedules alarm id 679928 with a 60000 ms delay, which is one minute.
                        APIAgent.getInstance().scheduleAlarm(60000L, 679928L);
                        appStartRequired = false;
                        if (getInstance().getContactSyncListener() != null) {
                            ((ContactSyncListener) getInstance().getContactSyncListener()).onLoginSynced(null);
                        }
                        if (!BuildFlags.skipPostLoginSetup) {
                            postLoginSetup();
                        }
                        Context appContext = context;
                        if (appContext != null) {
                            // The "client_deactivated" flag restores auto-start after a
                            // deactivation, except on the sq80x/VanGogh models. commit writes the
                            // cleared flag before continuing.
                            SharedPreferences preferences = PreferencesFactory.get(appContext,
                                    context.getPackageName() + "_preferences_new");
                            if (preferences != null && preferences.getBoolean("client_deactivated", false)) {
                                String deviceModel = Build.MODEL;
                                if (!deviceModel.equals("sq80x") && !deviceModel.contains("VanGogh")) {
                                    GlobalSettings.getInstance().setAutoStart(true);
                                } else {
                                    GlobalSettings.getInstance().setAutoStart(false);
                                }
                                preferences.edit().putBoolean("client_deactivated", false).commit();
                            }
                            PreferencesFactory.get(context, context.getPackageName() + "_preferences_new").edit()
                                    .putBoolean("LAUNCHED", true).apply();
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "Acme Accessory Cmd Receiver:---- onSendRequest: ENUM_EVENT_REGISTER_SUCCESS_REQ --------");
                            ((TransportInterface) InterfaceRegistry.getInstance()
                                    .getInterface(InterfaceType.ENUM_TRANSPORT_INTERFACE))
                                    .sendRequest(AccessoryEvent.ENUM_EVENT_REGISTER_SUCCESS_REQ);
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "Acme Accessory Cmd Receiver: EnumEventRequests "
                                    + AccessoryEvent.ENUM_EVENT_INCOMING_CALL_REQ);
                            Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer",
                                    "before calling the onLoginSendBtConnectedState : cancelSocketTimer");
                            AccessoryServer.getInstance().cancelSocketTimer();
                            BtConnectionNotifier.getInstance().sendConnectedState();
                            // On API 31 and above, BLE reconnect is skipped when the
                            // BLUETOOTH_CONNECT permission is not granted. On older APIs the
                            // permission is not checked. Reconnect also needs BLE not to be
                            // disabled in settings.
                            if (Build.VERSION.SDK_INT >= 31
                                    && PermissionHelper.checkSelfPermission(getContext(),
                                            "android.permission.BLUETOOTH_CONNECT") != 0) {
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "------BLUETOOTH_CONNECT PERMISSION_DENIED-----");
                            } else if (!GlobalSettings.getInstance().isBleDisabled()) {
                                BleServiceManager.getInstance().reconnect();
                                BluetoothLeService.initialize();
                            }
                            ICdeInterface cde = (ICdeInterface) InterfaceRegistry.getInstance().getInterface(cdeType);
                            BearerType bearerType = null;
                            if (cde != null) {
                                bearerType = cde.getBearerType();
                            }
                            Logger2.info("com.fenmezo.ui.controller.UIController", "------bearerType is -----" + bearerType);
                            // WiFi stops using the mobile network feature and 3G starts using it.
                            // Any other or unknown bearer leaves it unchanged.
                            if (bearerType == BearerType.ENUM_NETWORK_BEARER_WIFI) {
                                ServiceManager.getInstance().onWifiConnected();
                                ServiceManager.getInstance().stopUsingNetworkFeature();
                            } else if (bearerType == BearerType.ENUM_NETWORK_BEARER_3G) {
                                ServiceManager.getInstance().onMobileConnected();
                                ServiceManager.getInstance().startUsingNetworkFeature();
                            }
                            ApiManager.getInstance().onLoginSuccess();
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "stealthModeSupport: entry:" + BuildFlags.stealthModeSupport);
                            // Stealth mode is recomputed on every login, from settings or a forced
                            // network config.
                            BuildFlags.stealthModeSupport = GlobalSettings.getInstance().isStealthModeEnabled()
                                    || NetworkConfig.isStealthModeForced();
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "stealthModeSupport: exit:" + BuildFlags.stealthModeSupport);
                            if (BuildFlags.cbLiteEnabled) {
                                ICbLiteInterface cbLite = (ICbLiteInterface) InterfaceRegistry.getInstance()
                                        .getInterface(InterfaceType.ENUM_CBLITE_INTERFACE);
                                if (cbLite != null) {
                                    try {
                                        if (ServiceManager.getInstance().getLocationClient() != null) {
                                            // The Play Services check runs on a background
                                            // executor, and geolocation tracking starts only if
                                            // that check passes.
                                            BackgroundExecutor.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    boolean playServiceEnabled = cbLite.isPlayServiceEnabled();
                                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                                            "isPlayServiceEnabled: " + playServiceEnabled);
                                                    if (playServiceEnabled) {
                                                        ((IGeolocationInterface) InterfaceRegistry.getInstance()
                                                                .getInterface(InterfaceType.ENUM_GEOLOCATION_INTERFACE))
                                                                .startTracking();
                                                    }
                                                }
                                            });
                                        }
                                        GlobalSettings.getInstance().setLastSyncTime(cbLite.getLastSyncTime());
                                        // Alarm id 999 is scheduled with a 3600000 ms delay, which
                                        // is one hour.
                                        APIAgent.getInstance().scheduleAlarm(3600000L, 999L);
                                        String cbUserName = GlobalSettings.getInstance().getCbUserName();
                                        CouchbaseSession session = CouchbaseSession.getInstance();
                                        session.setUserName(cbUserName);
                                        // The session is loaded only if settings say it has not
                                        // been loaded already. The username is set first so the
                                        // load applies to that user.
                                        if (!GlobalSettings.getInstance().isCbSessionLoaded()) {
                                            session = CouchbaseSession.getInstance();
                                            session.load();
                                        }
                                        ICbAuthInterface cbAuth = (ICbAuthInterface) InterfaceRegistry.getInstance()
                                                .getInterface(InterfaceType.ENUM_CBAUTH_INTERFACE);
                                        cbLite.initialize();
                                        String mdn = session.getMdn();
                                        GlobalSettings.getInstance().setCbMdn(mdn);
                                        appCallbacks.onMdnUpdated(mdn);
                                        cbLite.restartSync();
                                        cbLite.startReplication();
                                        cbLite.startListeners();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Logger2.error("com.fenmezo.ui.controller.UIController", "Error!", e);
                                    }
                                }
                            }
                            if (BuildFlags.speedDialEnabled) {
                                JSONArray speedDialData = UserProfile.getInstance().getSpeedDialData();
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "---------speeDialData --------" + speedDialData);
                                speedDialCallbacks.onSpeedDialData(speedDialData);
                            }
                            JSONArray loginArray = UserProfile.getInstance().getLoginData();
                            String userName = CdeEngine.getInstance().getUserName();
                            if (!GlobalSettings.getInstance().isMcdataMigrated()
                                    || !GlobalSettings.getInstance().isMigratedUser(userName)) {
                                ICbLiteInterface cbLite = (ICbLiteInterface) InterfaceRegistry.getInstance()
                                        .getInterface(InterfaceType.ENUM_CBLITE_INTERFACE);
                                if (cbLite != null && cbLite.getMigrationTask() != null) {
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "await() calling in ENUM_OPERATION_LOGIN_SUCCESS ");
                                    // Waits for a running migration task to finish before starting
                                    // a new migration. This blocks the synchronized dispatcher
                                    // until the latch opens.
                                    cbLite.getMigrationLatch().await();
                                }
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "migrateCsdToMcdataOnLogin ENUM_OPERATION_LOGIN_SUCCESS ");
                                cbLite.migrateCsdToMcdata(userName, false);
                                GlobalSettings.getInstance().setMigratedUser(userName);
                                // The migration-pending flag is added to the first object of the
                                // login array that the UI receives next.
                                JSONObject object = (JSONObject) loginArray.get(0);
                                if (GlobalSettings.getInstance().isMigrationFinished()) {
                                    object.put("isMigrationPending", false);
                                } else {
                                    object.put("isMigrationPending", true);
                                }
                            }
                            appCallbacks.onLoginSuccess(loginArray);
                        }
                        // Pending startup tasks, a UI refresh and a resource preload run even when
                        // no context is set.
                        StartupTasks.getInstance().runPending();
                        APIAgent.getInstance().refreshUi();
                        CallSessionTracker.getInstance();
                        ResourceLoader.preload();
                        if (ApiManager.getInstance().isReloginPending()) {
                            ApiManager.getInstance().setReloginPending(false);
                        }
                        return;
                    }
                case ENUM_OPERATION_LOGIN_FAILED:
                    {
                        // Listeners are notified before anything else, and appStartRequired is set
                        // so the next network-up event restarts the app.
                        notifyOperationStatus(operationType, result);
                        appStartRequired = true;
                        EngineState.getInstance().setState(7);
                        JSONObject object = new JSONObject();
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---------- ENUM_STATE_LOGIN_FAILED --------");
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "CALLED ENUM_STATE_LOGIN_FAILED");
                        String model = Build.MODEL;
                        if (model.equals("sq80x") || model.contains("VanGogh")) {
                            Logger2.info("com.fenmezo.ui.controller.UIController", "sq80x pm stop wakelock");
                            APIAgent.getInstance().releaseWakeLock();
                        }
                        ResultCode versionNotSupported = ResultCode.ENUM_VERSION_NOT_SUPPORTED;
                        // A version-not-supported result keeps its own code and restart state 35.
                        // Network errors and empty access tokens pass their code through with
                        // restart state 25. A feature-not-supported result is marked
                        // non-retryable. Every other result becomes a generic failure.
                        if (result == versionNotSupported) {
                            RestartStateTracker.getInstance().setState(35);
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "---------- ENUM_VERSION_NOT_SUPPORTED --------");
                            appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED, versionNotSupported, null);
                        } else if (result != ResultCode.ENUM_NETWORK_ERROR && result != ResultCode.ENUM_ACCESS_TOKEN_EMPTY) {
                            if (result == ResultCode.ENUM_SERV_FEATURE_NOT_SUPPORTED) {
                                object.put("isLoginNonRetryable", true);
                                appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED, result, object);
                            } else {
                                // In userless mode with login mode 2, the UI is told to switch
                                // back to implicit login.
                                if (BuildFlags.userLessMode && UserProfile.getInstance().getLoginMode() == 2) {
                                    object.put("isExplicitViaUserLess", true);
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "user entered wrong credentials, switch back to implicit login");
                                }
                                appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED,
                                        ResultCode.ENUM_FAILURE, object);
                                RestartStateTracker.getInstance().setState(25);
                            }
                        } else {
                            appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED, result, object);
                            RestartStateTracker.getInstance().setState(25);
                        }
                        // The accessory is told about the failed registration, and then the PTT
                        // service is stopped. Errors from the stop are only logged.
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---- onSendRequest: ENUM_EVENT_REGISTER_FAILED_REQ --------");
                        ((TransportInterface) InterfaceRegistry.getInstance()
                                .getInterface(InterfaceType.ENUM_TRANSPORT_INTERFACE))
                                .sendRequest(AccessoryEvent.ENUM_EVENT_REGISTER_FAILED_REQ);
                        try {
                            context.stopService(new Intent(context, GlobalSettings.getPttServiceClass()));
                            return;
                        } catch (Exception e) {
                            Logger2.info("com.fenmezo.ui.controller.UIController", "Exception after login Failed");
                            return;
                        }
                    }
                case ENUM_OPERATION_FORCE_SYNC_BEGUN:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "---- operationStatus: ENUM_OPERATION_FORCE_SYNC_BEGUN -----");
                    // Records whether the engine was in state 2 when the sync began.
                    syncWhileLoggedIn = EngineState.getInstance().getState() == 2;
                    // Before login completes, only restart state 21 is recorded. After login,
                    // state 5 and the forceSyncStarted flag are set.
                    if (!loginCompleted) {
                        RestartStateTracker.getInstance().setState(21);
                    } else {
                        forceSyncStarted = true;
                        EngineState.getInstance().setState(5);
                        RestartStateTracker.getInstance().setState(20);
                    }
                    APIAgent.getInstance().refreshUi();
                    return;
                case ENUM_OPERATION_SYSTEM_DATE_CHANGED:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "operationStatus: ENUM_OPERATION_SYSTEM_DATE_CHANGED");
                    if (BuildFlags.cbLiteEnabled) {
                        // The time-changed code is 0 for a date change, 1 for a device time change
                        // and 2 for a time-zone change.
                        appCallbacks.onTimeChanged(0, APIAgent.getInstance().getTimeInfo());
                    }
                    if (loginCompleted) {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "operationStatus: ENUM_OPERATION_SYSTEM_DATE_CHANGED");
                        boolean cbLiteEnabled = BuildFlags.cbLiteEnabled;
                        if (cbLiteEnabled) {
                            if (!cbLiteEnabled) {
                                return;
                            }
                            GlobalSettings.getInstance().isCbSessionLoaded();
                        }
                        // Without cloud mode, the UI receives the system date data, but only after
                        // login has completed.
                        if (!GlobalSettings.getInstance().isCloudModeEnabled()) {
                            JSONArray array = JsonBuilder.getSystemDateData();
                            appCallbacks.onSystemDateChanged(array);
                            return;
                        }
                    }
                    return;
                case ENUM_OPERATION_DEVICE_TIME_CHANGED:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "operationStatus: ENUM_OPERATION_DEVICE_TIME_CHANGED");
                    appCallbacks.onTimeChanged(1, APIAgent.getInstance().getTimeInfo());
                    return;
                case ENUM_OPERATION_TIME_ZONE_CHANGED:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "operationStatus: ENUM_OPERATION_TIME_ZONE_CHANGED");
                    appCallbacks.onTimeChanged(2, APIAgent.getInstance().getTimeInfo());
                    return;
                case ENUM_OPERATION_FORCE_SYNC_END:
                    onForceSyncFinished(operationType);
                    return;
                case ENUM_OPERATION_FORCE_SYNC_FAILURE:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "--- operationStatus: ENUM_OPERATION_FORCE_SYNC_FAILURE ---");
                    onForceSyncFinished(operationType);
                    return;
                case ENUM_OPERATION_FORCE_SYNC_FAILED_NW_DOWN:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "--- operationStatus: ENUM_OPERATION_FORCE_SYNC_FAILED_NW_DOWN ---");
                    // Both restart states 18 and 19 are set, in that order.
                    syncWhileLoggedIn = false;
                    EngineState.getInstance().setState(3);
                    RestartStateTracker.getInstance().setState(18);
                    RestartStateTracker.getInstance().setState(19);
                    return;
                case ENUM_CALLBACK_SUBSCRIBER_ACTIVATED:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "---------- ENUM_CALLBACK_SUBSCRIBER_ACTIVATED -----------");
                    try {
                        // Activation flags are saved and LAUNCHED is marked before the listeners
                        // run, so they see the device as activated.
                        GlobalSettings.getInstance().setActivated(true);
                        GlobalSettings.getInstance().setActivationPending(false);
                        PreferencesFactory.get(context, context.getPackageName() + "_preferences_new").edit()
                                .putBoolean("LAUNCHED", true).apply();
                        ActivationListener listener = activationListener;
                        if (listener != null) {
                            listener.onActivated();
                        }
                        // Framework builds without a EULA log in right after activation, because
                        // there is no acceptance step to wait for.
                        if (BuildFlags.frameworkBuild && BuildFlags.noEulaBuild) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "CAlling userLogin() in case of Framework build as no EULA to accept");
                            userLogin();
                        }
                        if (getInstance().getContactSyncListener() != null) {
                            ((ContactSyncListener) getInstance().getContactSyncListener()).onActivated();
                        }
                        return;
                    } catch (Exception e) {
                        Logger2.exception("com.fenmezo.ui.controller.UIController", e);
                        return;
                    }
                case ENUM_OPERATION_APP_SERVICE_DEACTIVATED:
                    {
                        // Deactivation runs on the executor so its work does not hold the
                        // synchronized dispatcher.
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "operationStatus: --- ENUM_OPERATION_APP_SERVICE_DEACTIVATED ---");
                                UIController.deactivateService(UIController.this, false);
                            }
                        });
                        return;
                    }
                case ENUM_OPERATION_APP_SERVICE_ADMIN_DEACTIVATED:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "operationStatus: --- ENUM_OPERATION_APP_SERVICE_ADMIN_DEACTIVATED ---");
                    // An admin deactivation runs on the calling thread, unlike the plain
                    // deactivation above.
                    onServiceDeactivated(true);
                    return;
                case ENUM_OPERATION_APP_SERVICE_DEPROVISIONED:
                    {
                        // Deprovisioning runs on the executor. The static accessors reach this
                        // controller's fields from inside the Runnable.
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "operationStatus: --- ENUM_OPERATION_APP_SERVICE_DEPROVISIONED ---");
                                SharedPreferences.Editor editor = PreferencesFactory.get(UIController.contextOf(UIController.this),
                                        UIController.contextOf(UIController.this).getPackageName() + "_preferences_new").edit();
                                // Clearing the stored imsi means the next start does not match the
                                // old SIM identity.
                                editor.putString("imsi", "");
                                editor.apply();
                                EngineState.getInstance().setState(8);
                                RestartStateTracker.getInstance().setState(38);
                                if (UIController.timerOf(UIController.this) != null) {
                                    UIController.timerOf(UIController.this).cancel();
                                    UIController.setTimer(UIController.this, null);
                                }
                                if (UIController.waitTaskOf(UIController.this) != null) {
                                    UIController.waitTaskOf(UIController.this).cancel();
                                    UIController.setWaitTask(UIController.this, null);
                                }
                                Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_DEPROVISIONED ---- ");
                                Set<Integer> activeIds = NotificationController.getInstance().getActiveIds();
                                // Every active notification id is dropped except 24.
                                activeIds.clear();
                                activeIds.add(24);
                                AlertManager.getInstance().clearAlerts();
                                ServiceManager.getInstance().stopTracking();
                                ServiceManager.getInstance().stopGeofencing();
                                if (GlobalSettings.shortcutsEnabled) {
                                    ShortcutManager.getInstance().clear();
                                }
                                NotificationController.getInstance().clearNotifications();
                                if (AppComponents.Companion.getInstance().getPresenceService() != null) {
                                    AppComponents.Companion.getInstance().getPresenceService().stop(UIController.this.getContext());
                                }
                                if ((BuildFlags.cbLiteEnabled || GlobalSettings.getInstance().isCloudModeEnabled())
                                        && AppComponents.Companion.getInstance().getPresenceService() != null) {
                                    AppComponents.Companion.getInstance().getPresenceService()
                                            .clearCache(UIController.this.getContext());
                                }
                                // In userless mode with login mode 2, broadcast receivers stay
                                // registered and app data is kept.
                                if (BuildFlags.userLessMode && UserProfile.getInstance().getLoginMode() == 2) {
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "User less mode and explicit login is satisfied not doing unregister broadcasts ");
                                } else {
                                    ServiceManager.getInstance().unregisterReceivers();
                                }
                                GlobalSettings.getInstance().resetUserData();
                                UserProfile.getInstance().clearContacts();
                                UserProfile.getInstance().clearGroups();
                                // Auto-start is turned off and saved, so a deprovisioned client
                                // does not start on its own.
                                if (GlobalSettings.getInstance().isAutoStartEnabled()) {
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "AutoStart Enabled So Setting it false in case of Deprovisioned");
                                    GlobalSettings.getInstance().setAutoStart(false);
                                    GlobalSettings.getInstance().saveAutoStart();
                                }
                                if (BuildFlags.cbLiteEnabled) {
                                    ((ICbLiteInterface) InterfaceRegistry.getInstance()
                                            .getInterface(InterfaceType.ENUM_CBLITE_INTERFACE)).clearDatabase();
                                }
                                Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                        "CALLED ENUM_STATE_DEPROVISIONED");
                                // The UI learns of the deprovision before the activated flag is
                                // cleared and app data is wiped.
                                UIController.this.appCallbacks.notifyOperationResult(
                                        OperationType.ENUM_OPERATION_APP_SERVICE_DEPROVISIONED, ResultCode.ENUM_SUCCESS, null);
                                GlobalSettings.getInstance().setActivated(false);
                                if (BuildFlags.userLessMode) {
                                    if (UserProfile.getInstance().getLoginMode() != 2) {
                                        UIController.this.clearAppData(false);
                                    }
                                } else {
                                    UIController.this.clearAppData(false);
                                }
                            }
                        });
                        return;
                    }
                case ENUM_OPERATION_SELF_NAME_UPDATED:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "operationStatus: --- ENUM_OPERATION_SELF_NAME_UPDATED ---");
                    // Results other than success or failure produce no callback.
                    if (result == ResultCode.ENUM_FAILURE) {
                        appCallbacks.onSelfNameUpdateFailed();
                        return;
                    }
                    if (result == ResultCode.ENUM_SUCCESS) {
                        String displayName = GlobalSettings.getInstance().getDisplayName();
                        JSONObject object = new JSONObject();
                        try {
                            object.put("displayName", displayName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        appCallbacks.onSelfNameUpdated(object);
                    }
                    return;
                case ENUM_CONTACT_LIST_UPDATED:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---- operationStatus: --- ENUM_CONTACT_LIST_UPDATED ---");
                        // Contact and group list updates only log the engine state when it is not
                        // 2. They never call the UI.
                        int state = EngineState.getInstance().getState();
                        if (state != 2) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "----- State is not logged in;State = " + state + " -------");
                            return;
                        }
                        return;
                    }
                case ENUM_GROUP_LIST_UPDATED:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---- operationStatus: --- ENUM_GROUP_LIST_UPDATED ---");
                        int state = EngineState.getInstance().getState();
                        if (state != 2) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "----- State is not logged in;State = " + state + " -------");
                            return;
                        }
                        return;
                    }
                case ENUM_CALLBACK_ROAMING_DISABLED:
                    Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_CALLBACK_ROAMING_DISABLED ---");
                    Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "CALLED ENUM_STATE_ROAMING_DISABLED");
                    RestartStateTracker.getInstance().setState(49);
                    // Presence is stopped and set offline only in cbLite or cloud mode when a
                    // presence service exists.
                    if ((BuildFlags.cbLiteEnabled || GlobalSettings.getInstance().isCloudModeEnabled())
                            && AppComponents.Companion.getInstance() != null
                            && AppComponents.Companion.getInstance().getPresenceService() != null) {
                        AppComponents.Companion.getInstance().getPresenceService().stop(getContext());
                        AppComponents.Companion.getInstance().getPresenceService()
                                .setPresence(getContext(), PresenceState.ENUM_PRESENCE_OFFLINE, false);
                    }
                    NotificationController.getInstance().clearNotifications();
                    appCallbacks.notifyOperationResult(OperationType.ENUM_CALLBACK_ROAMING_DISABLED, ResultCode.ENUM_SUCCESS, null);
                    return;
                case ENUM_CALLBACK_ROAMING_ENABLED:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_CALLBACK_ROAMING_ENABLED ---");
                        EngineState.getInstance().setState(1);
                        RestartStateTracker.getInstance().setState(5);
                        Timer timer = waitTimer;
                        if (timer != null) {
                            timer.cancel();
                            waitTimer = null;
                        }
                        TimerTask task = waitTask;
                        if (task != null) {
                            task.cancel();
                            waitTask = null;
                        }
                        appCallbacks.retryLogin();
                        return;
                    }
                case ENUM_CALLBACK_NETWORK_DOWN:
                    {
                        // Network down sets engine state 3, marks the network unavailable, cancels
                        // waits and stops tracking and worker features before refreshing the
                        // network state.
                        EngineState.getInstance().setState(3);
                        RestartStateTracker.getInstance().setState(6);
                        GlobalSettings.getInstance().setNetworkAvailable(false);
                        Timer timer = waitTimer;
                        if (timer != null) {
                            timer.cancel();
                            waitTimer = null;
                        }
                        TimerTask task = waitTask;
                        if (task != null) {
                            task.cancel();
                            waitTask = null;
                        }
                        if (GlobalSettings.trackingEnabled) {
                            TrackingManager.Companion.getInstance().stop();
                        }
                        if (GlobalSettings.getInstance().isLoneWorkerEnabled() && UserProfile.getInstance().isLoneWorkerActive()) {
                            LoneWorkerHandler.Companion.getInstance().stop();
                        }
                        if (GlobalSettings.getInstance().isManDownEnabled() && UserProfile.getInstance().isManDownActive()) {
                            ServiceManager.getAppContext().stopService(
                                    new Intent(ServiceManager.getAppContext(), ManDownDetectionService.class));
                        }
                        ServiceManager.getInstance().stopTracking();
                        ServiceManager.getInstance().stopGeofencing();
                        SessionCleaner.Companion.getInstance().reset();
                        ServiceManager.getInstance().onMobileConnected();
                        refreshNetworkState();
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "CALLED ENUM_DATA_DISCONNECTED");
                        // After a manual logout, the app-stop broadcast is sent and the case
                        // returns early, so network-down UI and presence updates are skipped.
                        if (GlobalSettings.manualLogoutTriggered) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "---- Manual Log out was Triggered; Exit from App ------");
                            Intent intent = new Intent();
                            intent.setAction("com.fenmezo.ui.action.app_stop");
                            intent.putExtra("com.fenmezo.ui.extra.app_stop", true);
                            Broadcasts.send(context, intent);
                            return;
                        }
                        if (AppComponents.Companion.getInstance() != null
                                && AppComponents.Companion.getInstance().getPresenceService() != null) {
                            AppComponents.Companion.getInstance().getPresenceService().stop(getContext());
                            AppComponents.Companion.getInstance().getPresenceService()
                                    .setPresence(getContext(), PresenceState.ENUM_PRESENCE_OFFLINE, false);
                        }
                        Logger2.info("com.fenmezo.ui.controller.UIController", "ENUM_CALLBACK_NETWORK_DOWN");
                        if (BuildFlags.frameworkBuild) {
                            appStartRequired = true;
                        }
                        // The UI and replication changes are skipped while the network-down UI is
                        // suppressed. Notifications are still cleared.
                        if (!GlobalSettings.networkDownUiSuppressed) {
                            GlobalSettings.getInstance();
                            // The WiFi status is included only when it is supported and not
                            // hidden. Otherwise the callback gets null.
                            if (GlobalSettings.wifiStatusSupported && !GlobalSettings.getInstance().wifiStatusHidden) {
                                JSONObject object = new JSONObject();
                                object.put("isDeviceWifiUp", APIAgent.getInstance().isWifiUp());
                                networkCallbacks.onNetworkDown(object);
                            } else {
                                networkCallbacks.onNetworkDown(null);
                            }
                            if (BuildFlags.cbLiteEnabled) {
                                appCallbacks.onPresenceChanged(PresenceState.ENUM_PRESENCE_OFFLINE);
                                ((ICbLiteInterface) InterfaceRegistry.getInstance()
                                        .getInterface(InterfaceType.ENUM_CBLITE_INTERFACE)).stopReplication();
                            }
                        }
                        NotificationController.getInstance().clearNotifications();
                        networkAvailable = false;
                        return;
                    }
                case ENUM_CALLBACK_NETWORK_UP:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_CALLBACK_NETWORK_UP ---");
                        GlobalSettings.getInstance().setNetworkAvailable(true);
                        EngineState.getInstance().setState(4);
                        // Restart state 50 is kept only when the engine is in state 50 and the
                        // profile list is not empty.
                        if (CdeEngine.getInstance().getEngineState() == 50
                                && GlobalSettings.getInstance().getProfileList().length() > 0) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "As engine state is profile list fetch and profile list size is > 0 setting restart state as profile list fetch");
                            RestartStateTracker.getInstance().setState(50);
                        } else {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "Neither engine state is other than profile list nor profile list size > 0");
                        }
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED removeNetworkDialogCB()");
                        networkCallbacks.removeNetworkDialog();
                        ICdeInterface cde = (ICdeInterface) InterfaceRegistry.getInstance()
                                .getInterface(InterfaceType.ENUM_CDE_INTERFACE);
                        // With device-state activation, an activated device starts the app or logs
                        // in. A device that is not activated, or after a SIM swap, shows the
                        // activation prompt only when no activation mdn and code are pending.
                        // Other states do nothing.
                        if (BuildFlags.deviceStateActivation) {
                            DeviceState deviceState = cde.getDeviceState();
                            if (deviceState != DeviceState.ENUM_DEV_STATE_NOT_ACTIVATED
                                    && deviceState != DeviceState.ENUM_DEV_STATE_SIM_SWAP) {
                                if (deviceState == DeviceState.ENUM_DEV_STATE_ACTIVATED) {
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "--- Is App Start Trigger Requrd---" + appStartRequired);
                                    if (appStartRequired) {
                                        appStartRequired = false;
                                        getInstance().startApp();
                                    } else if (GlobalSettings.getInstance().isAutoLoginEnabled()) {
                                        CdeEngine.getInstance().login();
                                    }
                                    Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                            "CALLED ENUM_STATE_FALLBACK_TO_CONTACTING_SERVER");
                                    appCallbacks.retryLogin();
                                }
                            } else if (GlobalSettings.pendingActivationMdn.equals("")
                                    && GlobalSettings.pendingActivationCode.equals("")) {
                                if (Build.MODEL.contains("EVOLVE") && APIAgent.getInstance().isFeatureEnabled(35)) {
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "--- For DM based activation, handling Network Up scenario---- ");
                                    appCallbacks.onDmActivationNetworkUp();
                                }
                                // In framework builds with engine state 8, the activation prompt
                                // is not shown.
                                if (BuildFlags.frameworkBuild && cde.getEngineState() == 8) {
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "For CCF no need to give activation callback if IEngineState.ENUM_STATE_ACTIVATION_FAILED");
                                } else {
                                    showActivationPrompt();
                                }
                            }
                        } else {
                            // Without device-state activation, an enabled and valid subscription
                            // restarts or retries login. An unconfigured subscription, a SIM swap
                            // or an invalid subscription leads to the activation prompt.
                            SubscriptionState subscriptionState = cde.getSubscriptionState();
                            if (subscriptionState != SubscriptionState.ENUM_SUBSCRIPTION_NOT_CONFIGURED
                                    && subscriptionState != SubscriptionState.ENUM_SUBSCRIPTION_SIM_SWAP
                                    && GlobalSettings.getInstance().isSubscriptionValid()) {
                                if (subscriptionState == SubscriptionState.ENUM_SUBSCRIPTION_ENABLED) {
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "--- Is App Start Trigger Requrd---" + appStartRequired);
                                    if (appStartRequired) {
                                        appStartRequired = false;
                                        getInstance().startApp();
                                    }
                                    Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                            "CALLED ENUM_STATE_FALLBACK_TO_CONTACTING_SERVER");
                                    appCallbacks.retryLogin();
                                }
                            } else if (BuildFlags.frameworkBuild && cde.getEngineState() == 8) {
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "For CCF no need to give activation callback if IEngineState.ENUM_STATE_ACTIVATION_FAILED");
                            } else {
                                showActivationPrompt();
                            }
                        }
                        // Alert repeat is scheduled again only when alerts exist and the repeat
                        // mode is 2, or the mode is 1 with a repeat count that is not zero. The &&
                        // binds tighter than ||, so the count check applies only to mode 1.
                        if (AlertManager.getInstance().getAlertCount() > 0
                                && (GlobalSettings.getInstance().getAlertRepeatMode() == 2
                                        || GlobalSettings.getInstance().getAlertRepeatMode() == 1
                                                && AlertRepeateReceiver.repeatCount != 0)) {
                            Logger2.warn("com.fenmezo.ui.controller.UIController",
                                    "-----Set repeatAlarm after Newtork re-connect");
                            getInstance().scheduleAlertRepeat(AlertManager.getInstance().getRepeatAlerts());
                        }
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "------------Removed ID_DLG_NETWORK_DOWN Dialog--------------");
                        return;
                    }
                case ENUM_CALLBACK_NETWORK_UP_NO_IP_CHANGE:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "--------- ENUM_CALLBACK_NETWORK_UP_NO_IP_CHANGE -------");
                    GlobalSettings.getInstance().setNetworkAvailable(true);
                    return;
                case ENUM_OPERATION_DATA_SESSION_WAIT_TIMER_EXPIRY:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "--------- ENUM_OPERATION_DATA_SESSION_WAIT_TIMER_EXPIRY -------");
                        EngineState.getInstance().setState(1);
                        RestartStateTracker.getInstance().setState(7);
                        GlobalSettings.getInstance();
                        // The WiFi-up flag is sent only when it is supported and not hidden.
                        if (GlobalSettings.wifiStatusSupported && !GlobalSettings.getInstance().wifiStatusHidden) {
                            JSONObject object = new JSONObject();
                            object.put("isDeviceWifiUp", APIAgent.getInstance().isWifiUp());
                            networkCallbacks.onNetworkDown(object);
                            return;
                        }
                        networkCallbacks.onNetworkDown(null);
                        return;
                    }
                case ENUM_OPERATION_TYPE_P_TO_C_SUBSCRIPTION_TRANSITION:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "--- ENUM_OPERATION_TYPE_P_TO_C_SUBSCRIPTION_TRANSITION---");
                    // A personal-to-corporate transition is reported only when a context is set.
                    // The other transitions do not check this.
                    if (context != null) {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "ENUM_STATE_CORPORATE_SUBSCRIPTION_TRANSITION");
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_P_TO_C_SUBSCRIPTION_TRANSITION");
                        appCallbacks.onCorporateTransition();
                        JSONArray array = UserProfile.getInstance().getSubscriptionData();
                        appCallbacks.onSubscriptionData(array);
                    }
                    return;
                case ENUM_OPERATION_TYPE_CP_TO_C_SUBSCRIPTION_TRANSITION:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "--- ENUM_OPERATION_TYPE_CP_TO_C_SUBSCRIPTION_TRANSITION---");
                        Logger2.info("com.fenmezo.ui.controller.UIController", "ENUM_STATE_CP_TO_C_SUBSCRIPTION_TRANSITION");
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_CP_TO_C_SUBSCRIPTION_TRANSITION");
                        appCallbacks.onCorporateTransition();
                        JSONArray array = UserProfile.getInstance().getSubscriptionData();
                        appCallbacks.onSubscriptionData(array);
                        return;
                    }
                case ENUM_OPERATION_TYPE_P_TO_CP_SUBSCRIPTION_TRANSITION:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "--- ENUM_OPERATION_TYPE_P_TO_CP_SUBSCRIPTION_TRANSITION ---");
                        Logger2.info("com.fenmezo.ui.controller.UIController", "ENUM_STATE_P_TO_CP_SUBSCRIPTION_TRANSITION");
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_P_TO_CP_SUBSCRIPTION_TRANSITION");
                        appCallbacks.onCorporatePersonalTransition();
                        JSONArray array = UserProfile.getInstance().getSubscriptionData();
                        appCallbacks.onSubscriptionData(array);
                        return;
                    }
                case ENUM_OPERATION_TYPE_C_TO_CP_SUBSCRIPTION_TRANSITION:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "--- ENUM_OPERATION_TYPE_C_TO_CP_SUBSCRIPTION_TRANSITION ---");
                        Logger2.info("com.fenmezo.ui.controller.UIController", "ENUM_STATE_C_TO_CP_SUBSCRIPTION_TRANSITION");
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_C_TO_CP_SUBSCRIPTION_TRANSITION");
                        appCallbacks.onCorporatePersonalTransition();
                        JSONArray array = UserProfile.getInstance().getSubscriptionData();
                        appCallbacks.onSubscriptionData(array);
                        return;
                    }
                case ENUM_OPERATION_TYPE_CP_TO_P_SUBSCRIPTION_TRANSITION:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "--- ENUM_OPERATION_TYPE_CP_TO_P_SUBSCRIPTION_TRANSITION ---");
                        Logger2.info("com.fenmezo.ui.controller.UIController", "ENUM_STATE_CP_TO_P_SUBSCRIPTION_TRANSITION");
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_CP_TO_P_SUBSCRIPTION_TRANSITION");
                        appCallbacks.onPersonalTransition();
                        JSONArray array = UserProfile.getInstance().getSubscriptionData();
                        appCallbacks.onSubscriptionData(array);
                        return;
                    }
                case ENUM_OPERATION_TYPE_C_TO_P_SUBSCRIPTION_TRANSITION:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController", "ENUM_STATE_C_TO_P_SUBSCRIPTION_TRANSITION");
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_C_TO_P_SUBSCRIPTION_TRANSITION");
                        appCallbacks.onPersonalTransition();
                        JSONArray array = UserProfile.getInstance().getSubscriptionData();
                        appCallbacks.onSubscriptionData(array);
                        return;
                    }
                case ENUM_OPERATION_CONFIG_CHANGE:
                    Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_CONFIG_CHANGE ---");
                    Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "CALLED ENUM_STATE_CONFIG_CHANGE");
                    appCallbacks.onConfigChange();
                    return;
                case ENUM_OPERATION_SUBSCRIPTION_CLIENT_TYPE_CHANGED:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "--- ENUM_OPERATION_SUBSCRIPTION_CLIENT_TYPE_CHANGED ---");
                        AlertManager.getInstance().clearAlerts();
                        NotificationController.getInstance().clearNotifications();
                        if (AppComponents.Companion.getInstance().getPresenceService() != null) {
                            AppComponents.Companion.getInstance().getPresenceService().stop(getContext());
                        }
                        if ((BuildFlags.cbLiteEnabled || GlobalSettings.getInstance().isCloudModeEnabled())
                                && AppComponents.Companion.getInstance().getPresenceService() != null) {
                            AppComponents.Companion.getInstance().getPresenceService().clearCache(getContext());
                        }
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_CLIENT_TYPE_TRANSITION");
                        ServiceManager.getInstance().stopTracking();
                        ServiceManager.getInstance().stopGeofencing();
                        if (GlobalSettings.shortcutsEnabled) {
                            ShortcutManager.getInstance().clear();
                        }
                        SessionCleaner.Companion.getInstance().reset();
                        // The imsi is cleared and user data is reset both before and after the UI
                        // is notified, so the notification sees a reset state and anything it
                        // writes is reset again.
                        SharedPreferences.Editor editor = PreferencesFactory.get(context,
                                context.getPackageName() + "_preferences_new").edit();
                        editor.putString("imsi", "");
                        editor.apply();
                        GlobalSettings.getInstance().resetUserData();
                        GlobalSettings.getInstance().setCredentialsValid(false);
                        GlobalSettings.getInstance().setActivated(false);
                        clearSession();
                        appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_SUBSCRIPTION_CLIENT_TYPE_CHANGED,
                                ResultCode.ENUM_SUCCESS, null);
                        GlobalSettings.getInstance().resetUserData();
                        return;
                    }
                case ENUM_OPERATION_SUBSCRIPTION_CRED_CHANGED:
                    {
                        // A credential change runs on the executor. User data is kept in userless
                        // mode with login mode 2.
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "--- ENUM_OPERATION_SUBSCRIPTION_CRED_CHANGED ---");
                                AlertManager.getInstance().clearAlerts();
                                ServiceManager.getInstance().stopTracking();
                                ServiceManager.getInstance().stopGeofencing();
                                if (GlobalSettings.shortcutsEnabled) {
                                    ShortcutManager.getInstance().clear();
                                }
                                NotificationController.getInstance().clearNotifications();
                                if (AppComponents.Companion.getInstance().getPresenceService() != null) {
                                    AppComponents.Companion.getInstance().getPresenceService()
                                            .reset(ServiceManager.getAppContext());
                                }
                                SharedPreferences.Editor editor = PreferencesFactory.get(UIController.contextOf(UIController.this),
                                        UIController.contextOf(UIController.this).getPackageName() + "_preferences_new").edit();
                                editor.putString("imsi", "");
                                editor.apply();
                                GlobalSettings.getInstance().setCredentialsValid(false);
                                GlobalSettings.getInstance().setActivated(false);
                                if (BuildFlags.userLessMode) {
                                    if (UserProfile.getInstance().getLoginMode() != 2) {
                                        GlobalSettings.getInstance().resetUserData();
                                        UIController.this.clearAppData(false);
                                    }
                                } else {
                                    GlobalSettings.getInstance().resetUserData();
                                    UIController.this.clearAppData(false);
                                }
                                UIController.this.appCallbacks.notifyOperationResult(
                                        OperationType.ENUM_OPERATION_SUBSCRIPTION_CRED_CHANGED, ResultCode.ENUM_SUCCESS, null);
                            }
                        });
                        return;
                    }
                case ENUM_OPERATION_SUBSCRIPTION_MSISDN_CHANGED:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "--- ENUM_OPERATION_SUBSCRIPTION_MSISDN_CHANGED ---");
                    return;
                case ENUM_OPERATION_TRANSPORT_INPROGRESS:
                    {
                        // While transport is in progress, transport is marked not ready and the
                        // network unavailable. The notification is shown only if it is not
                        // suppressed, and the shown flag lets transport success take it down
                        // again.
                        GlobalSettings.transportReady = false;
                        GlobalSettings.getInstance().setNetworkAvailable(false);
                        if (!ServiceManager.getInstance().isNotificationSuppressed()) {
                            ServiceManager.getInstance().updateNotification(22L);
                            GlobalSettings.transportNotificationShown = true;
                        }
                        updateStatus(1, 0L);
                        EngineState.getInstance().setState(1);
                        RestartStateTracker.getInstance().setState(8);
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_TRANSITION_IN_PROGRESS");
                        ICdeInterface cde = (ICdeInterface) InterfaceRegistry.getInstance()
                                .getInterface(InterfaceType.ENUM_CDE_INTERFACE);
                        if (BuildFlags.imsEnabled && !NetworkConfig.isInternetApn()) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "------IMS or 7.7 so do startusingNetworkFeature stuff -----");
                            BearerType bearerType;
                            if (cde != null) {
                                bearerType = cde.getBearerType();
                            } else {
                                bearerType = null;
                            }
                            Logger2.info("com.fenmezo.ui.controller.UIController", "------bearerType is -----" + bearerType);
                            // On WiFi, the mobile feature starts unless WiFi is preferred and the
                            // feature is already active. On 3G, it stops only when WiFi is
                            // preferred and the feature is active.
                            if (bearerType == BearerType.ENUM_NETWORK_BEARER_WIFI
                                    && (!GlobalSettings.getInstance().isWifiPreferred()
                                            || GlobalSettings.getInstance().isWifiPreferred()
                                                    && !ServiceManager.getInstance().isNetworkFeatureActive())) {
                                ServiceManager.getInstance().startUsingNetworkFeature();
                            } else if (bearerType == BearerType.ENUM_NETWORK_BEARER_3G
                                    && GlobalSettings.getInstance().isWifiPreferred()
                                    && ServiceManager.getInstance().isNetworkFeatureActive()) {
                                ServiceManager.getInstance().stopUsingNetworkFeature();
                            }
                            if (BuildFlags.cbLiteEnabled) {
                                ((ICbLiteInterface) InterfaceRegistry.getInstance()
                                        .getInterface(InterfaceType.ENUM_CBLITE_INTERFACE)).stopReplication();
                            }
                        } else {
                            Logger2.info("com.fenmezo.ui.controller.UIController", "------7.8 INTERNET APN ----------");
                        }
                        GlobalSettings.getInstance();
                        if (GlobalSettings.wifiStatusSupported && !GlobalSettings.getInstance().wifiStatusHidden) {
                            JSONObject object = new JSONObject();
                            object.put("isDeviceWifiUp", APIAgent.getInstance().isWifiUp());
                            networkCallbacks.onTransitionInProgress(object);
                            return;
                        }
                        networkCallbacks.onTransitionInProgress(null);
                        return;
                    }
                case ENUM_OPERATION_TRANSPORT_SUCCESS:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_TRANSPORT_SUCCESS ---");
                        GlobalSettings.transportReady = true;
                        GlobalSettings.getInstance().setNetworkAvailable(true);
                        // Transport success moves the engine to state 2 and restart state 17.
                        EngineState.getInstance().setState(2);
                        RestartStateTracker.getInstance().setState(17);
                        // LED text is refreshed only on sq80x when the LED mode has ordinal 1.
                        // Ambient, in-call or idle text is chosen from the call state.
                        if (Build.MODEL.equals("sq80x") && LedDisplayReceivers.getLedMode().ordinal() == 1) {
                            if (ApiManager.getInstance().isInCall()) {
                                if (ApiManager.getInstance().isAmbientCall()) {
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "Ambient call active, show the ambient string");
                                    AccessoryDisplay.getInstance().display(AccessoryDisplay.getInstance().getAmbientText());
                                } else {
                                    AccessoryDisplay.getInstance().display(AccessoryDisplay.getInstance().getInCallText());
                                }
                            } else {
                                AccessoryDisplay.getInstance().display(AccessoryDisplay.getInstance().getIdleText());
                            }
                        }
                        // The transport notification is taken down only if in-progress showed it.
                        if (!ServiceManager.getInstance().isNotificationSuppressed() && GlobalSettings.transportNotificationShown) {
                            ServiceManager.getInstance().updateNotification(53L);
                            GlobalSettings.transportNotificationShown = false;
                        }
                        refreshNetworkState();
                        InterfaceRegistry registry = InterfaceRegistry.getInstance();
                        InterfaceType cdeType = InterfaceType.ENUM_CDE_INTERFACE;
                        ICdeInterface cde = (ICdeInterface) registry.getInterface(cdeType);
                        BearerType bearerType;
                        if (cde != null) {
                            bearerType = cde.getBearerType();
                        } else {
                            bearerType = null;
                        }
                        Logger2.info("com.fenmezo.ui.controller.UIController", "------bearerType is -----" + bearerType);
                        if (bearerType == BearerType.ENUM_NETWORK_BEARER_WIFI) {
                            ServiceManager.getInstance().onWifiConnected();
                        } else if (bearerType == BearerType.ENUM_NETWORK_BEARER_3G) {
                            ServiceManager.getInstance().onMobileConnected();
                        }
                        // Sync resumes only after a login has completed.
                        if (loginCompleted) {
                            GlobalSettings.syncPending = false;
                            ServiceManager.getInstance().resumeSync();
                        }
                        // Sync mode 3 is set only when cbLite sync has not started yet, before the
                        // restart below.
                        if (BuildFlags.cbLiteEnabled && !GlobalSettings.getInstance().isCbSyncStarted()) {
                            ((ICbLiteInterface) InterfaceRegistry.getInstance()
                                    .getInterface(InterfaceType.ENUM_CBLITE_INTERFACE)).setSyncMode(3);
                        }
                        if (BuildFlags.cbLiteEnabled) {
                            ICbLiteInterface cbLite = (ICbLiteInterface) InterfaceRegistry.getInstance()
                                    .getInterface(InterfaceType.ENUM_CBLITE_INTERFACE);
                            cbLite.restartSync();
                            cbLite.startReplication();
                            cbLite.startListeners();
                            if (GlobalSettings.getInstance().getPendingCount() > 0) {
                                ((CdeEngine) InterfaceRegistry.getInstance().getInterface(cdeType)).syncPending();
                            }
                        }
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "CALLED ENUM_TRANSITION_SUCCESS");
                        // The bearer type name goes to the UI only in cbLite, cloud or framework
                        // builds.
                        if (!BuildFlags.cbLiteEnabled && !GlobalSettings.getInstance().isCloudModeEnabled()
                                && !BuildFlags.frameworkBuild) {
                            networkCallbacks.onTransitionSuccess(null);
                        } else {
                            String bearerName = ApiManager.getInstance().getBearerTypeName();
                            JSONObject object = new JSONObject();
                            object.put("bearerType", bearerName);
                            networkCallbacks.onTransitionSuccess(object);
                        }
                        ICdeInterface cdeForPresence = (ICdeInterface) InterfaceRegistry.getInstance().getInterface(cdeType);
                        if (cdeForPresence != null) {
                            PresenceState presenceState = cdeForPresence.getPresenceState();
                            getInstance().updatePresence(presenceState, false);
                        }
                        // Pending alerts are shown only when no BP display is showing and popups
                        // are not suppressed.
                        if (!BpDisplay.getInstance().isShowing() && !GlobalSettings.popupsSuppressed) {
                            displayPendingAlerts(true);
                        }
                        if (AlertManager.getInstance().getAlertCount() > 0
                                && (GlobalSettings.getInstance().getAlertRepeatMode() == 2
                                        || GlobalSettings.getInstance().getAlertRepeatMode() == 1
                                                && AlertRepeateReceiver.repeatCount != 0)) {
                            Logger2.warn("com.fenmezo.ui.controller.UIController",
                                    "-----Set repeatAlarm after ENUM_TRANSITION_SUCCESS");
                            getInstance().scheduleAlertRepeat(AlertManager.getInstance().getRepeatAlerts());
                        }
                        Logger2.info("com.fenmezo.ui.controller.UIController", "Giving rotary knob data to UI");
                        if (BuildFlags.rotaryKnobSupported && GlobalSettings.rotaryKnobEnabled
                                && ((RotaryKnob.Companion) null).getInstance().isAvailable()) {
                            Logger2.info("com.fenmezo.ui.controller.UIController", "Calling getKnob properties");
                            ((RotaryKnob.Companion) null).getInstance().requestProperties();
                        }
                        // The wait is restarted: any old timer and task are cancelled first, so
                        // only one one-second WaitTask is ever pending.
                        if (waitAfterTransport) {
                            Timer timer = waitTimer;
                            if (timer != null) {
                                timer.cancel();
                                waitTimer = null;
                            }
                            TimerTask task = waitTask;
                            if (task != null) {
                                task.cancel();
                                waitTask = null;
                            }
                            waitTimer = new Timer();
                            WaitTask newTask = waitTask = new WaitTask();
                            waitTimer.schedule(newTask, 1000L);
                        }
                        return;
                    }
                case ENUM_OPERATION_TRANSPORT_FAILURE:
                    Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_TRANSPORT_FAILURE ---");
                    return;
                case ENUM_OPERATION_PARTIAL_SERVICE:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "Transport - Network change occured ENUM_OPERATION_PARTIAL_SERVICE, Notifying UI");
                    networkCallbacks.onPartialService();
                    return;
                case ENUM_OPERATION_DB_CONTACT_UPDATED:
                    Logger2.info("com.fenmezo.ui.controller.UIController", "--- KN_DB_CONTACTS_UPDATED ---");
                    return;
                case ENUM_OPERATION_SERVER_FORCED_LOGOUT:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController", "-- ENUM_OPERATION_SERVER_FORCED_LOGOUT --");
                        if (BuildFlags.userLessMode && UserProfile.getInstance().getLoginMode() == 2) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "User less mode and explicit login is satisfied not doing unregister broadcasts ");
                        } else {
                            ServiceManager.getInstance().unregisterReceivers();
                        }
                        // A forced logout sets engine state -1 and ends every session. Outside
                        // framework builds it also closes all open activities.
                        EngineState.getInstance().setState(-1);
                        PresenceService presenceService = null;
                        if (AppComponents.Companion.getInstance().getPresenceService() != null) {
                            presenceService = AppComponents.Companion.getInstance().getPresenceService();
                            presenceService.stop(getContext());
                        }
                        if ((BuildFlags.cbLiteEnabled || GlobalSettings.getInstance().isCloudModeEnabled())
                                && presenceService != null) {
                            presenceService.clearCache(getContext());
                        }
                        AlertManager.getInstance().clearAlerts();
                        if (AppComponents.Companion.getInstance() != null
                                && AppComponents.Companion.getInstance().getPresenceService() != null) {
                            AppComponents.Companion.getInstance().getPresenceService()
                                    .setPresence(activity, PresenceState.ENUM_PRESENCE_OFFLINE, false);
                        }
                        SessionTerminator.terminateAll();
                        if (!BuildFlags.frameworkBuild) {
                            for (Activity openActivity : APIAgent.getInstance().getActivities()) {
                                Logger2.info("com.fenmezo.ui.controller.UIController", "actHere: " + openActivity);
                                if (openActivity != null) {
                                    NotificationController.getInstance().clearAll();
                                    openActivity.finish();
                                }
                            }
                        }
                        return;
                    }
                case ENUM_OPERATION_RESTART_APPLICATION:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "operationStatus() >> ENUM_OPERATION_RESTART_APPLICATION");
                        PresenceService presenceService = null;
                        if (AppComponents.Companion.getInstance().getPresenceService() != null) {
                            presenceService = AppComponents.Companion.getInstance().getPresenceService();
                            presenceService.stop(getContext());
                        }
                        if ((BuildFlags.cbLiteEnabled || GlobalSettings.getInstance().isCloudModeEnabled())
                                && presenceService != null) {
                            presenceService.clearCache(getContext());
                        }
                        if (AppComponents.Companion.getInstance() != null
                                && AppComponents.Companion.getInstance().getPresenceService() != null) {
                            AppComponents.Companion.getInstance().getPresenceService().setPresence(
                                    APIAgent.getInstance().getActivity(), PresenceState.ENUM_PRESENCE_OFFLINE, false);
                        }
                        SessionTerminator.terminateAll();
                        // The restart receiver gets this process's PID, so it can tell the old
                        // process apart from the new one.
                        Intent intent = new Intent(context, AppRestartAlarmReceivcer.class);
                        intent.setAction("com.fenmezo.ui.action.restart_app");
                        Bundle bundle = new Bundle();
                        bundle.putInt("PID", android.os.Process.myPid());
                        intent.putExtras(bundle);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
                        // On API 31 and above a mutability flag must be given when the
                        // PendingIntent is created, so the flag value is passed only there.
                        PendingIntent restartIntent = Build.VERSION.SDK_INT >= 31
                                ? PendingIntent.getBroadcast(context, 0, intent, 33554432)
                                : PendingIntent.getBroadcast(context, 0, intent, 0);
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "operationStatus() >> ENUM_OPERATION_RESTART_APPLICATION calling setExactAndAllowWhileIdle--");
                        // A restart alarm is set on the elapsed-realtime clock to fire 3000 ms
                        // from now, even in idle mode. Activities are finished after that, so the
                        // alarm is already set before the UI closes.
                        alarmManager.setExactAndAllowWhileIdle(2, SystemClock.elapsedRealtime() + 3000, restartIntent);
                        if (!BuildFlags.frameworkBuild) {
                            AppComponents.Companion.getInstance().onRestartRequested("ENUM_OPERATION_RESTART_APPLICATION");
                            for (Activity openActivity : APIAgent.getInstance().getActivities()) {
                                Logger2.info("com.fenmezo.ui.controller.UIController", "actHere: " + openActivity);
                                if (openActivity != null) {
                                    NotificationController.getInstance().clearAll();
                                    openActivity.finish();
                                }
                            }
                        }
                        return;
                    }
                case ENUM_OPERATION_USER_LOGIN:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "operationStatus() >> ENUM_OPERATION_USER_LOGIN");
                        Handler loginHandler = handler;
                        if (loginHandler != null) {
                            // Message 21 continues a user login on the controller handler, if one
                            // is set.
                            loginHandler.sendEmptyMessage(21);
                        }
                        return;
                    }
                case ENUM_OPERATION_LOCATION_SUBSCRIPTION_REQUEST:
                    {
                        JSONObject object = new JSONObject();
                        // The status defaults to "failure" and becomes "success" only on a success
                        // result.
                        object.put("status", "failure");
                        if (result == ResultCode.ENUM_SUCCESS) {
                            object.put("status", "success");
                        }
                        locationCallbacks.onSubscriptionResult(object);
                        return;
                    }
                case KN_OPTYPE_GRP_ASTRO_CONVTL_FREQ_CHANGE_REQ:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "operationStatus() >> KN_OPTYPE_GRP_ASTRO_CONVTL_FREQ_CHANGE_REQ " + result);
                    if (result == ResultCode.ENUM_SUCCESS) {
                        groupCallbacks.onFrequencyChanged();
                        return;
                    }
                    groupCallbacks.onFrequencyChangeFailed();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
