package obfuscated;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;
import com.kn.jni.KN_SUB_PRIVACY_OPT_STAUS;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIController implements CdeEventListener {
    private static final String TAG = "com.fenmezo.ui.controller.UIController";

    public static boolean appInitDone;
    public String[] names;
    public Context context;
    public EventRegistry eventRegistry;
    public int retryCount;
    public AlertController alertController;
    public boolean hasAllRegSuccess;
    public final Handler handler;
    public PowerManager.WakeLock screenWakeLock;
    public UiBridge uiBridge;
    public UcInfoHandler ucInfoHandler;
    public ContactController contactController;
    public DiscreteHandler cdeSettings;
    public MessageController messageController;
    public ViewListener viewListener;
    public HistoryStore historyStore;
    public RequestHandler requestHandler;
    public KeyHandler keyHandler;
    public QueueHandler queueHandler;
    public LocationController locationController;
    public VoiceListener voiceListener;
    public ExecutorService executor;

    public class WaitTask extends TimerTask {
        public JSONArray data = null;

        public WaitTask() {
        }

        @Override
        public void run() {
            Logger2.log(TAG, "-----WaitTask expired ---------");
        }
    }

    public class AlertRepeatTask extends TimerTask {
        @Override
        public void run() {
            Logger2.log(TAG, "-------------On AlertRepeatTask Expired------------");
            UIController.this.repeatAlert();
        }
    }

    public void sendAwsDmIntent() {
        String dmPackage;
        // The receiver package depends on the device model; any model not containing "EVOLVE"
        // falls back to the default package.
        if (Build.MODEL.contains("EVOLVE")) {
            dmPackage = "com.bluebank.service.dm";
        } else {
            dmPackage = "com.fenmezo.service.dm";
        }
        String receiverClass = dmPackage + ".MyReceiver";
        Logger2.log(TAG,
                new StringBuilder().append("AWS DM: Permission to awsiot.permission.broadcast is ")
                        .append(PermissionHelper.checkSelfPermission(getContext(), "awsiot.permission.broadcast") == 0
                                ? "granted" : "NOT granted!").toString());
        Intent intent = new Intent("com.mcx.intent.action.PTT_CONFIGURATION_NEEDED");
        intent.setComponent(new ComponentName(dmPackage, receiverClass));
        // The receiver must hold this permission to get the intent; the log above only reports
        // whether this app holds it and never stops the send.
        getContext().sendBroadcast(intent, "awsiot.permission.broadcast");
        Logger2.log(TAG, "AWS DM: Intent sent: " + intent);
    }

    /**
     * Runs on the executor, so the caller returns at once. If the main tab is shown, the flag is
     * cleared first so a second sync end goes to the other branch; otherwise the sync-end flags
     * are updated and app data init is raised.
     */
    public final void operationOnSyncEvents(final OperationType operation) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.log(TAG, "operationStatus: ENUM_OPERATION_FORCE_SYNC_END isMainTabShown: "
                            + UIController.isMainTabShown(UIController.this));
                    if (UIController.isMainTabShown(UIController.this)) {
                        UIController.setMainTabShown(UIController.this, false);
                        Thread.currentThread().setName("ProcessOnSyncEnd Thread");
                        try {
                            JSONObject object = new JSONObject();
                            // The object stays empty on any other operation, which
                            // processOnSyncEnd sees as a successful sync.
                            if (operation == OperationType.ENUM_OPERATION_FORCE_SYNC_FAILURE) {
                                object.put("isSyncFailed", true);
                            }
                            UIController.this.processOnSyncEnd(object);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        UIController.setSyncInProgress(UIController.this, false);
                        // A sync end is recorded only when it is not being ignored. An ignore flag
                        // is consumed by a single sync end and then cleared below.
                        if (!UIController.isIgnoreSyncEnd(UIController.this)
                                && !UIController.hasSyncEndCome(UIController.this)) {
                            UIController.setHasSyncEndCome(UIController.this, true);
                        }
                        if (UIController.isIgnoreSyncEnd(UIController.this)) {
                            UIController.setIgnoreSyncEnd(UIController.this, false);
                        }
                        Logger2.log(TAG, "mIgnoreSyncEnd : " + UIController.isIgnoreSyncEnd(UIController.this)
                                + " mHasSyncEndCome : " + UIController.hasSyncEndCome(UIController.this));
                        UIController.hasSyncEndCome(UIController.this);
                        UIController.this.handleAppEvent(AppEvent.ENUM_EVENT_APP_DATA_INIT);
                        Logger2.log(TAG, "After Calling Handler ENUM_EVENT_APP_DATA_INIT: ");
                        APIAgent.getInstance().notifyAppDataInit();
                    }
                } catch (Exception e) {
                    Logger2.log(TAG, "Exception in operationOnSyncEvents..." + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Marks the tracker state 1, then either shows a pending upgrade notice or routes on the
     * native CDE state. Every exception is swallowed, so a failure leaves state 1 with nothing
     * sent.
     */
    public void checkCdeState() {
        try {
            AppStateTracker.getInstance().setState(1);
            if (AppSettings.sessionActive && AppSettings.clientUpgradeNotification != null) {
                int upgradeStatus = AppSettings.clientUpgradeStatus;
                // An upgrade status of 501 or 503 with an active session shows the stored notice
                // and skips all CDE state handling.
                if (upgradeStatus == 501 || upgradeStatus == 503) {
                    onClientUpgradeNotificationReceived(AppSettings.clientUpgradeNotification,
                            AppSettings.clientUpgradeStatus);
                    return;
                }
            }
            // Without a handler no state is handled at all.
            if (handler != null) {
                int cdeState = ((CdeInterface) ServiceLocator2.getInstance().get(ServiceType.ENUM_CDE_INTERFACE))
                        .getCdeState();
                switch (cdeState) {
                    // Cases that break instead of return fall through to the shared session check
                    // after the switch.
                    case 1:
                        break;
                    case 2:
                        handler.sendEmptyMessage(3);
                        return;
                    case 3:
                        AppStateTracker.getInstance().setState(2);
                        continueAppInit();
                        return;
                    case 4:
                        handler.sendEmptyMessage(12);
                        return;
                    case 5:
                        if (FeatureFlags.resumeOnReconnect) {
                            handler.sendEmptyMessage(3);
                        }
                        return;
                    case 8:
                        handler.sendEmptyMessage(7);
                        return;
                    case 9:
                    case 14:
                    case 15:
                        appInitDone = true;
                        handler.sendEmptyMessage(4);
                        return;
                    case 18:
                        if (!AppSettings.sessionActive) {
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        AppSettings.reactivationRequired = true;
                        continueAppInit();
                        return;
                    case 23:
                    case 24:
                        // With activation by code on and a code already stored, nothing is done
                        // here; otherwise this falls through to the session check.
                        if (FeatureFlags.activationByCode && !AppSettings.activationCode.equals("")) {
                            return;
                        }
                        break;
                    case 25:
                        continueAppInit();
                        return;
                    case 50:
                    case 51:
                    case 52:
                        if (!AppSettings.sessionActive) {
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        continueAppInit();
                        return;
                    // Unlisted states do nothing, not even the session check.
                    default:
                        return;
                }
                if (!AppSettings.sessionActive) {
                    handler.sendEmptyMessage(1);
                } else {
                    continueAppInit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFetchUcInfo(int result) {
        Logger2.log(TAG, "------------- Entering onfetchUCInfo ------------");
        // Either the server success code or the generic success code counts as success; any other
        // value is passed on as a failure.
        if (result != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.swigValue()
                && result != KN_ERROR.KN_SUCCESS.swigValue()) {
            ucInfoHandler.onFetchFailed(result);
        } else {
            ucInfoHandler.onFetchSuccess(result);
        }
        Logger2.log(TAG, "------------Exiting onfetchUCInfo------------");
    }

    public ContactController getContactController() {
        return contactController;
    }

    /**
     * Only devices whose model contains "VanGogh" or "sq80x" get the broadcast; on any other model
     * this method only logs.
     */
    public final void sendAppStateBroadcast(OperationType operationType, ResultCode error) {
        Logger2.log(TAG, "sendAppStateBroadcast:EnumOperation" + operationType + " error:" + error);
        String model = Build.MODEL;
        if (model.contains("VanGogh") || model.contains("sq80x")) {
            String receiverClass = new StringBuilder().append("com.fenmezo.service.dm").append(".MyReceiver").toString();
            Intent intent = new Intent("com.mcx.intent.action.waveappstate");
            // The intent is explicit, so only the named receiver in that package can get it, and
            // only if it holds the broadcast permission passed to sendBroadcast.
            intent.setComponent(new ComponentName("com.fenmezo.service.dm", receiverClass));
            int operation = operationType.ordinal();
            int appState = 3;
            int reasonCode = 1;
            // operations are matched by their ordinal in OperationType
            switch (operation) {
                case 38:
                case 6:
                    appState = 1;
                    reasonCode = -1;
                    break;
                case 39:
                    reasonCode = -1;
                    break;
                case 8:
                    appState = 2;
                    reasonCode = -1;
                    break;
                case 1:
                    switch (error) {
                        case ENUM_FAILURE:
                            reasonCode = 0;
                            appState = 4;
                            break;
                        case ENUM_ACTIVATION_SMS_DELIVERY_FAILED:
                            appState = 4;
                            break;
                        case ENUM_VERSION_NOT_SUPPORTED:
                            reasonCode = 9;
                            appState = 4;
                            break;
                        case ENUM_DEVICE_NOT_SUPPORTED:
                            reasonCode = 15;
                            appState = 4;
                            break;
                        case ENUM_INVALID_PTT_SUBSCRIBER:
                            reasonCode = 16;
                            appState = 4;
                            break;
                        case ENUM_SUCCESS:
                            appState = 0;
                            reasonCode = -1;
                            break;
                        default:
                            appState = -1;
                            reasonCode = -1;
                            break;
                    }
                    break;
                case 11:
                    switch (error) {
                        case ENUM_FAILURE:
                            reasonCode = 17;
                            appState = 4;
                            break;
                        case ENUM_VERSION_NOT_SUPPORTED:
                            reasonCode = 9;
                            appState = 4;
                            break;
                        case ENUM_SERV_FEATURE_NOT_SUPPORTED:
                            reasonCode = 12;
                            appState = 4;
                            break;
                        default:
                            appState = -1;
                            reasonCode = -1;
                            break;
                    }
                    break;
                case 30:
                    appState = 5;
                    reasonCode = -1;
                    break;
                case 3:
                    reasonCode = 10;
                    appState = 4;
                    break;
                case 80:
                    reasonCode = 14;
                    appState = 4;
                    break;
                case 4:
                    reasonCode = 11;
                    appState = 4;
                    break;
                default:
                    appState = -1;
                    reasonCode = -1;
                    break;
            }
            // A value of -1 means "omit this extra"; the broadcast is still sent even when both
            // are -1, carrying neither extra.
            if (appState != -1) {
                Logger2.log(TAG, "sendAppStateBroadcast:sending Broadcast with state as " + appState);
                intent.putExtra("EXTRA_APP_STATE", appState);
            }
            if (reasonCode != -1) {
                Logger2.log(TAG, "sendAppStateBroadcast:sending Broadcast with exit state as " + reasonCode);
                intent.putExtra("EXTRA_REASON_CODE", reasonCode);
            } else if (appState == -1 && reasonCode == -1) {
                Logger2.log(TAG, "sendAppStateBroadcast: Not sending Broadcast with state as " + appState);
            }
            getContext().sendBroadcast(intent, "awsiot.permission.broadcast");
        }
    }

    public void initCouchDetails() {
        Logger2.log(TAG, "InitCouchDetails: ");
        // The droid API is set up only once, while its initialized flag is false.
        if (AppSettings.ptxTrafficDedicated && !AppSettings.getSettings().droidApiInitialized) {
            DroidApiManager.getInstance().initialize();
        }

        final CbLiteInterface couchBaseLiteManager = (CbLiteInterface) ServiceLocator2.getInstance()
                .get(ServiceType.ENUM_CBLITE_INTERFACE);
        Logger2.log(TAG, "couchBaseLiteManager: " + couchBaseLiteManager);

        if (couchBaseLiteManager != null) {
            try {
                // Posted to the UI thread before the database name is read, so this runs in
                // parallel with the steps below.
                UiThread.post(new Runnable() {

                    @Override
                    public void run() {
                        couchBaseLiteManager.isPlayServiceEnabled();
                    }
                });
                AppSettings.getSettings().setCbLiteDatabase(couchBaseLiteManager.getDatabaseName());

                // Refresh interval is one hour: 60 * 60 * 1000 = 3,600,000 ms.
                APIAgent.getInstance().scheduleRefresh(60 * 60 * 1000L, 999L);
                String dbPath = AppSettings.getSettings().getDatabasePath();
                DatabasePaths.getInstance().setDatabasePath(dbPath);
                // The database path is set before any migration so the migration works on that
                // path.
                if (!AppSettings.getSettings().isDatabaseReady()) {
                    DatabasePaths.getInstance().migrateDatabase();
                }
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean playServices = couchBaseLiteManager.isPlayServiceEnabled();
                        Logger2.log(TAG, "isPlayServiceEnabled: " + playServices);
                        if (playServices) {
                            ((GeolocationService) ServiceLocator2.getInstance()
                                    .get(ServiceType.ENUM_GEOLOCATION_INTERFACE)).start();
                        }
                    }
                });

                CbAuthInterface cbAuthInterface = (CbAuthInterface) ServiceLocator2.getInstance()
                        .get(ServiceType.ENUM_CBAUTH_INTERFACE);

                // Order matters: database, then replicator, then replication start, then
                // listeners. Any exception stops the remaining steps and is only logged.
                couchBaseLiteManager.initDatabase();
                couchBaseLiteManager.initReplicator();
                couchBaseLiteManager.startReplication();
                couchBaseLiteManager.registerListeners();
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error(TAG, "Error!", e);
            }

        }

    }

    public void sendCodeToUi(String code) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("code", code);
        uiBridge.onCodeReceived(object);
    }

    public boolean isHasAllRegSuccess() {
        Logger2.log(TAG, "ismHasAllRegSuccess ?" + hasAllRegSuccess);
        return hasAllRegSuccess;
    }

    @Override
    public void onGroupDbUpdate(int operation, JSONArray groups) {
        try {
            Logger2.log(TAG, "------ OnGroupDbUpdate()--------");

            // A null payload or a missing context ends the update with nothing applied.
            if (groups == null) {
                Logger2.log(TAG, "------ OnGroupDbUpdate() >> Warning! DATA is NULL; Aborting!--------");
                return;
            }

            if (context == null) {
                Logger2.log(TAG, "------ OnGroupDbUpdate() >> Warning! Context is NULL; Aborting!--------");
                return;
            }
            boolean initiationFlow = FeatureFlags.initiationFlow;
            if (initiationFlow) {
                if (!initiationFlow) {
                    return;
                }
                AppSettings.getSettings().isDatabaseReady();
            }
            try {
                // Operation 101 adds every group in the array; 102 deletes only the first entry,
                // and an empty array throws JSONException, which is caught. Other codes are
                // ignored.
                if (operation == 101) {
                    cdeSettings.onGroupsAdded(groups);
                } else if (operation == 102) {
                    JSONObject delGrp = groups.getJSONObject(0);
                    cdeSettings.onGroupDeleted(delGrp);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Logger2.log(TAG, "----- OnGroupDbUpdate() >> Error!! ----" + e.getMessage());
            e.printStackTrace();
        }
    }

    public final void sendLoneWorkerDataToUI() {
        try {
            String data = LoneWorkerStore.getInstance().getData();
            // Data that does not parse as JSON is only logged, and the controller is not called.
            JSONObject object = new JSONObject(data);
            getEventDispatcher().getLoneWorkerController().onLoneWorkerData(object);
        } catch (Exception e) {
            Logger2.log(TAG, "sendLoneWorkerDataToUI " + e.getMessage());
        }
    }

    public void setVoiceListener(VoiceListener listener) {
        voiceListener = listener;
    }

    /**
     * The native call runs on its own thread, so this returns before the result is known. The
     * pending flag is cleared before the call, and nothing is reported when no CDE interface is
     * registered.
     */
    public void setPrivacyOptStatus(final int status) {
        try {
            Logger2.log(TAG, "---Entering setPrivacyOptStatus()---" + status);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AppSettings.privacyOptPending = false;
                    UIController.this.preparePrivacyOptStatus();
                    CdeInterface cdeInterface = (CdeInterface) ServiceLocator2.getInstance()
                            .get(ServiceType.ENUM_CDE_INTERFACE);
                    if (cdeInterface != null) {
                        int result = cdeInterface.setPrivacyOptStatus(KN_SUB_PRIVACY_OPT_STAUS.swigToEnum(status));
                        UIController.this.onPrivacyOptStatusResult(result);
                    }
                }
            }, "Thread-setPrivacyOptStatus").start();
            Logger2.log(TAG, "---Exiting setPrivacyOptStatus()---");
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in setPrivacyOptStatus()---" + e.getMessage());
        }
    }

    public void setUserServiceState(final JSONObject params) {
        Logger2.log(TAG, "------------- Entering setUserServiceState ------------");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("setUserServiceState");
                try {
                    // Both "state" and "uri" are required; if either is missing, only a log line
                    // is written and no error callback is made.
                    boolean state = params.getBoolean("state");
                    String name = params.getString("uri");

                    int res = ((ContactsApi) ServiceLocator2.getInstance().get(ServiceType.ENUM_CONTACTS_INTERFACE))
                            .setUserServiceState(name, state);
                    // Only a failure triggers the callback; success is not reported from here.
                    if (res != KN_ERROR.KN_SUCCESS.swigValue()) {
                        UIController.this.onUserServiceError(res, name);
                    }
                } catch (JSONException e) {
                    Logger2.log(TAG, "-------------setUserServiceState------------" + e.getMessage());
                }
            }
        }).start();
        Logger2.log(TAG, "------------Exiting setUserServiceState------------");
    }

    @Override
    public void onClientUpgradeNotificationReceived(JSONObject notification, int upgradeStatus) {
        try {
            SharedPreferences preferences = PreferencesHelper.getPreferences(context,
                    context.getPackageName() + "_preferences_new");
            int savedStatus = preferences.getInt("client.upgrade.status", 0);
            boolean showDialog = true;
            boolean savedShowDialog = preferences.getBoolean("client.upgrade.dialog.value", true);
            if (upgradeStatus != savedStatus) {
                SharedPreferences.Editor editor = PreferencesHelper.getPreferences(context,
                        context.getPackageName() + "_preferences_new").edit();
                editor.putBoolean("client.upgrade.dialog.value", true);
                editor.apply();
            } else {
                showDialog = savedShowDialog;
            }
            notification.put("showDialog", showDialog);
            Logger2.write(Logger2.CATEGORY_APP, Logger2.MODULE_UI, Logger2.LEVEL_INFO,
                    " onClientUpgradNotificationReceived Callback");
            uiBridge.onClientUpgradeNotification(notification);
            // Kept so checkCdeState can show it again later for statuses 501 and 503.
            AppSettings.clientUpgradeNotification = notification;
            AppSettings.clientUpgradeStatus = upgradeStatus;
        } catch (Exception e) {
            Logger2.log(TAG, "-------- onClientUpgradNotificationReceived ---" + e.getMessage());
        }
    }

    public LocationController getLocationController() {
        return locationController;
    }

    public void setViewListener(ViewListener listener) {
        viewListener = listener;
    }

    /**
     * The result target is recorded before the delete, and only a failing status is reported from
     * this thread.
     */
    public void deleteGroup(final String groupUri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.log(TAG, "------------deleteGroup------- ");
                    Thread.currentThread().setName("deleteGroup");
                    UIController.setTgscResult(UIController.this, groupUri);
                    ResultCode status = ((GroupsInterface) ServiceLocator2.getInstance()
                            .get(ServiceType.ENUM_GROUPS_INTERFACE)).deleteGroup(groupUri);
                    if (status != ResultCode.ENUM_SUCCESS) {
                        UIController.this.onOperationStatus(OperationType.ENUM_OPERATION_DELETE_GROUP, status);
                        return;
                    }
                } catch (Exception e) {
                    Logger2.log(TAG, "------------deleteGroup------- " + e.getMessage());
                }
            }
        }).start();
    }

    public void setLogToConsole(boolean enabled) {
        // The native call takes a short: 1 turns console logging on, 0 turns it off.
        short value = (short) (enabled ? 1 : 0);
        try {
            Logger2.write(Logger2.CATEGORY_APP, Logger2.MODULE_UI, Logger2.LEVEL_DEBUG,
                    "CALLED kn_plt_set_log_to_console " + (int) value);
            CdeApi.kn_plt_set_log_to_console(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
