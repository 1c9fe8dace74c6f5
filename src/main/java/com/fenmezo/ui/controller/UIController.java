package com.fenmezo.ui.controller;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;
import com.sylenor.apis.IAudioCallBackListener;
import com.sylenor.apis.ICCFAccessoriesListener;
import com.sylenor.apis.ICCFAlertCallbackObserver;
import com.sylenor.apis.ICCFAudioCallbackObserver;
import com.sylenor.apis.ICCFContactsObserver;
import com.sylenor.apis.ICCFGenericCallbackObserver;
import com.sylenor.apis.ICCFGeoFenceMgmtObserver;
import com.sylenor.apis.ICCFGroupCallbackObserver;
import com.sylenor.apis.ICCFLifeCycleCBObserver;
import com.sylenor.apis.ICCFLocationCallbackObserver;
import com.sylenor.apis.ICCFLoneWorkerHandlerObserver;
import com.sylenor.apis.ICCFMessagingCallbackObserver;
import com.sylenor.apis.ICCFNativeContactCallbackListener;
import com.sylenor.apis.ICCFNetworkCallbackObserver;
import com.sylenor.apis.ICCFPTXCallbackListener;
import com.sylenor.apis.ICCFSettingsCallbackObserver;
import com.sylenor.apis.ICCFVideoCallbackObserver;
import com.sylenor.apis.ICallsDetailsObserver;
import com.sylenor.apis.ISpeedDialCallbackObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumAppEvent;
import com.sylenor.enums.EnumBluetoothConnectionType;
import com.sylenor.enums.EnumBluetoothKeyState;
import com.sylenor.enums.EnumBluetoothKeyType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumTGSCOperations;
import com.sylenor.receivers.AccessoriesCBReceiver;
import com.sylenor.receivers.AlertCallbackReceiver;
import com.sylenor.receivers.AudioCallbackReceiver;
import com.sylenor.receivers.CallDetailsCBReceiver;
import com.sylenor.receivers.ContactsCBReceiver;
import com.sylenor.receivers.GenericCallbackReceiver;
import com.sylenor.receivers.GeoFenceCallbackReceiver;
import com.sylenor.receivers.GroupCallbackReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.sylenor.receivers.LocationCallbackReceiver;
import com.sylenor.receivers.LoneWorkerHandlerCBReceiver;
import com.sylenor.receivers.MessagingCBReceiver;
import com.sylenor.receivers.NetworkCallbackReceiver;
import com.sylenor.receivers.PTXCallbacksReceiver;
import com.sylenor.receivers.VideoCallbackReceiver;
import com.kn.jni.KN_SUB_PRIVACY_OPT_STAUS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.MultimediaOpearations.MultimediaOpearations;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.bootup.ServiceObserverforAPI18;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.ui.interfaces.ICallStatusObserver;
import com.fenmezo.ui.interfaces.IPocAlertReceiver;
import com.fenmezo.ui.interfaces.IVideoCallStatusObserver;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.SettingsMgr;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIController implements IEngineObserver {
	
    public static UIController instance;

    public final int retryLimit = 101;
    public final int bootState = 102;
    public int currentState = 0;
    public ServiceObserverforAPI18 serviceObserver = null;
    public Object lock = null;
    public Object stateLock = null;
    public boolean isStarted = false;
    public Context context = null;
    public ICallStatusObserver callStatusObserver = null;
    public IVideoCallStatusObserver videoCallStatusObserver = null;
    public boolean autoStartPending = false;
    public ICCFSettingsCallbackObserver settingsCallbackObserver = null;
    public HandlerThread handlerThread = null;
    public Handler handler = null;
    public boolean activated = false;
    public String activationKey = null;
    public boolean deactivationPending = false;
    public boolean firstLaunch = true;
    public boolean refreshPending = false;
    public boolean shutdownPending = false;
    public final String timerDriftLockTag = "kodiakptt:CDE_AND_JAVA_TIMER_DRIFT_LOCK";
    public final int stateOff = 0;
    public final int stateOn = 1;
    /**
     * Starts at -1, which is neither stateOff nor stateOn, so it matches no state until one is
     * recorded.
     */
    public int lastState = -1;
    public boolean serviceBound = false;
    public boolean serviceStarted = false;
    public JSONObject currentJson;
    public String[] pendingStrings;
    public JSONArray pendingList;
    /**
     * Each Vector method is synchronized on its own. A sequence of calls, such as
     * check-then-remove, is not atomic without extra locking.
     */
    public final Vector pendingEvents = new Vector<>();
    public final Vector pendingAlertList = new Vector<>();
    public static String alertMode = "Silent";
    public static int appInitCount;

    /**
     * The task only logs when it expires. The constructor is private, so tasks are created only
     * inside UIController.
     */
    public class WaitTask extends TimerTask {
        public JSONArray pendingAlerts = null;

        private WaitTask() {
        }

        public void run() {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----WaitTask expired ---------");
        }
    }

    public static int retryCount = 5;
    public static boolean appStartTriggerRequired;

    /**
     * Total and interval are both 500 ms, so the foreground request comes about half a second
     * after start().
     */
    public final CountDownTimer bringAppToFGTimer = new CountDownTimer(500, 500) {
        public void onTick(long millisUntilFinished) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "--------- onTick --------" + millisUntilFinished);
        }

        public void onFinish() {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "--------- onFinish bringAppToFBTimer ---------");
            // Does nothing if no activity observer is registered when the timer finishes.
            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringToForeground(0);//bring App to FG
            }
        }
    };

    /**
     * Bound to the main looper, so anything posted here runs on the main thread, whichever thread
     * posts it.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * This is posted to uiHandler, so it runs on the main thread. The catch keeps a failing tone
     * from propagating into the main looper.
     */
    public final Runnable timeoutRunnable = new Runnable() {
        public void run() {
            try {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- Play MCA ------");
                playMissedAlertTone2();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only the six alert types listed trigger handleAlertDisplay(); every other type is ignored.
     * The method is synchronized on this anonymous observer, not on UIController, so it only
     * serializes alert changes delivered to this observer.
     */
    public final PoCAlertQueue.IAlertObserver mAlertObserver = new PoCAlertQueue.IAlertObserver() {

        @Override
        public synchronized void onAlertTypeChanged(EnumAlertType alertType) {
            try {
                if (alertType == EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY
                        || alertType == EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT
                        || alertType == EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED
                        || alertType == EnumAlertType.ENUM_MISSED_CALL_ALERT
                        || EnumAlertType.ENUM_ALERT_TYPE_SM == alertType
                        || alertType == EnumAlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---mAlertObserver ----- ");
                    UIController.this.handleAlertDisplay();
                }
            } catch (Exception ex) {
                Logger.logIfN1Enabled("com.fenmezo.ui.controller.UIController", "mAlertObserver receivedAlert Exception thrown :: " + ex.getMessage());
                ex.printStackTrace();
            }
        }

    };

    public Timer waitTimer = null;
    public WaitTask waitTask = null;
    public JSONArray pendingArray = null;
    public Vector pendingVector = null;
    public HashMap btKeyStates = new HashMap<>();
    public HashMap callStateMap = new HashMap<>();
    public boolean isPaused = false;
    public boolean active = false;
    public Timer timer = null;
    public TimerTask timerTask = null;
    public JSONArray cachedArray = null;
    public JSONObject cachedObject = null;
    public PowerManager.WakeLock wakeLock = null, partialWakeLock = null, wakeLock2 = null,
            cpuWakeLock = null;
    public PowerManager powerManager = null;
    public JSONArray cachedArray2 = null;
    /**
     * Runs for 20 s, with a tick about every 10 s. onFinish fires once when the 20 s have elapsed
     * after start(), and not at all if cancel() is called first.
     */
    public final CountDownTimer countDownTimer = new CountDownTimer(20000, 10000) {

        public void onTick(long millisUntilFinished) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "--------- onTick --------" + millisUntilFinished);
        }

        public void onFinish() {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "--------- onFinish ---------");

            // The engine call runs on its own short-lived thread, so the thread delivering timer
            // callbacks is not held while the engine handles the event.
            new Thread(new Runnable() {
                public void run() {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----------Thread got scheduled ENUM_EVENT_APP_DATA_INIT ");
                    Thread.currentThread().setName("sendAppEvent Thread");
                    IPocEngineManager engineInterface = (IPocEngineManager) AppInterfaceFactory.getInstance()
                            .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                    engineInterface.onAppEvent(EnumAppEvent.ENUM_EVENT_APP_DATA_INIT);
                }
            }).start();
        }
    };
    public LifeCycleCBReceiver lifeCycleReceiver = null;
    public CallDetailsCBReceiver callDetailsReceiver = null;
    public PTXCallbacksReceiver ptxReceiver = null;
    public GenericCallbackReceiver genericReceiver = null;
    public GroupCallbackReceiver groupReceiver = null;
    public NetworkCallbackReceiver networkReceiver = null;
    public MessagingCBReceiver messagingReceiver = null;
    public ContactsCBReceiver contactsReceiver = null;
    public AlertCallbackReceiver alertCallbackReceiver = null;
    public AccessoriesCBReceiver accessoriesReceiver = null;
    public ICCFAccessoriesListener accessoriesListener = null;
    public ICCFPTXCallbackListener ptxCallbackListener = null;
    public ISpeedDialCallbackObserver speedDialObserver = null;
    public ICCFNativeContactCallbackListener nativeContactListener = null;
    public ICCFLifeCycleCBObserver.ICCFLifeCycleCallbackListener lifeCycleListener = null;
    public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener messagingListener2 = null;
    public ICCFNetworkCallbackObserver.ICCFNetworkCallbackListener networkListener = null;
    public ICCFSettingsCallbackObserver.ICCFSettingsCallbackListener settingsListener = null;

    public ICCFGroupCallbackObserver.ICCFGroupCallbackListener groupListener = null;
    public ICCFContactsObserver.ICCFContactCallbackListener contactListener = null;
    public ICCFGenericCallbackObserver.ICCFGenericCallbackListener genericListener = null;

    public final String accountId = "createGroup";
    public final String secondaryKey = "updateGroup";
    public final String deleteGroupOp = "deleteGroup";


    public IPocAlertReceiver alertReceiver = null;
    public GeoFenceCallbackReceiver geoFenceReceiver = null;
    public ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener geoFenceListener = null;
    public LoneWorkerHandlerCBReceiver loneWorkerReceiver = null;
    public ICCFLoneWorkerHandlerObserver.ICCFLoneWorkerHandlerCallbackListener loneWorkerCallbackListener = null;
    public ICallsDetailsObserver.ICCFCallDetailsCallbackListener callDetailsListener = null;
    public IAudioCallBackListener audioListener = null;
    public AudioCallbackReceiver audioReceiver = null;
    public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener messagingListener = null;
    public MessagingCBReceiver messagingBroadcastReceiver = null;
    public ICCFAudioCallbackObserver.ICCFAudioCallbackListener audioCallbackListener = null;
    public LocationCallbackReceiver locationReceiver = null;
    public ICCFLocationCallbackObserver.ICCFLocationCallbackListener locationListener = null;
    public VideoCallbackReceiver videoCallbackReceiver = null;
    public ICCFVideoCallbackObserver.ICCFVideoCallbackListener videoListener = null;
    public ICCFAlertCallbackObserver.ICCFAlertCallbackListener alertListener = null;

    /**
     * Static, so one CallDetails is shared by every UIController.
     */
    public static CallDetails callDetails = new CallDetails();
    public EnumBluetoothConnectionType bluetoothConnectionType = EnumBluetoothConnectionType.ENUM_DISCONNECTED;
    /**
     * Has a single worker thread, so submitted tasks run one at a time in submission order.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public UIController() {
        super();
        handlerThread = new HandlerThread("app_events_thread");
        handlerThread.start();
        initialize();
    }

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static UIController getInstance() {
        if (instance == null) {
            instance = new UIController();
        }
        return instance;
    }

    /**
     * Returns null until getInstance() has created the instance, and never creates one itself.
     */
    public static UIController peekInstance() {
        return instance;
    }

    public static String getAlertMode() {
        return alertMode;
    }

    /**
     * Each static helper from here on reads or writes one field of the given controller, or
     * forwards to one of its methods. Setters return the value they stored, so a caller can assign
     * and use it in one expression. A null controller throws NullPointerException.
     */
    public static JSONArray getCachedArray(UIController controller) {
        return controller.cachedArray;
    }

    public static ICallStatusObserver getCallStatusObserver(UIController controller) {
        return controller.callStatusObserver;
    }

    public static boolean setActive(UIController controller, boolean active) {
        controller.active = active;
        return active;
    }

    public static WaitTask getWaitTask(UIController controller) {
        return controller.waitTask;
    }

    public static JSONArray setPendingArray(UIController controller, JSONArray array) {
        controller.pendingArray = array;
        return array;
    }

    public static JSONObject getCachedObject(UIController controller) {
        return controller.cachedObject;
    }

    public static boolean setDeactivationPending(UIController controller, boolean flag) {
        controller.deactivationPending = flag;
        return flag;
    }

    public static JSONArray getCachedArray2(UIController controller) {
        return controller.cachedArray2;
    }

    public static Context contextOf(UIController controller) {
        return controller.context;
    }

    public static WaitTask setWaitTask(UIController controller, WaitTask task) {
        controller.waitTask = task;
        return task;
    }

    public static Object setLock(UIController controller, Object lock) {
        controller.lock = lock;
        return lock;
    }

    public static boolean isActivated(UIController controller) {
        return controller.activated;
    }

    public static Timer setWaitTimer(UIController controller, Timer timer) {
        controller.waitTimer = timer;
        return timer;
    }

    public static boolean setFirstLaunch(UIController controller, boolean flag) {
        controller.firstLaunch = flag;
        return flag;
    }

    public static Vector setPendingVector(UIController controller, Vector vector) {
        controller.pendingVector = vector;
        return vector;
    }

    public static JSONArray getPendingArray(UIController controller) {
        return controller.pendingArray;
    }

    public static void callSendAppStateBroadcast(UIController controller, EnumOperation operation, EnumErrorType type) {
        controller.sendAppStateBroadcast(operation, type);
    }

    public static JSONArray setCachedArray(UIController controller, JSONArray array) {
        controller.cachedArray = array;
        return array;
    }

    public static void callHandleServiceDeactivation(UIController controller, boolean flag) {
        controller.handleServiceDeactivation(flag);
    }

    public static JSONObject setCachedObject(UIController controller, JSONObject object) {
        controller.cachedObject = object;
        return object;
    }

    public static boolean isFirstLaunch(UIController controller) {
        return controller.firstLaunch;
    }

    public static void callSetSelfNameBlockingStatus(UIController controller) {
        controller.setSelfNameBlockingStatus();
    }

    public static boolean setRefreshPending(UIController controller, boolean flag) {
        controller.refreshPending = flag;
        return flag;
    }

    public static void callRefreshCdeInfo(UIController controller) {
        controller.refreshCdeInfo();
    }

    public static boolean isRefreshPending(UIController controller) {
        return controller.refreshPending;
    }

    public static boolean setAutoStartPending(UIController controller, boolean pending) {
        controller.autoStartPending = pending;
        return pending;
    }

    public static void callSendPersonDownDataToUI(UIController controller) {
        controller.sendPersonDownDataToUI();
    }

    public static String[] setPendingStrings(UIController controller, String[] strings) {
        controller.pendingStrings = strings;
        return strings;
    }

    public static void callSendTgscModeStatus(UIController controller) {
        controller.sendTgscModeStatus();
    }

    public static Object setStateLock(UIController controller, Object lock) {
        controller.stateLock = lock;
        return lock;
    }

    public static Timer getWaitTimer(UIController controller) {
        return controller.waitTimer;
    }

    public static JSONArray setCachedArray2(UIController controller, JSONArray array) {
        controller.cachedArray2 = array;
        return array;
    }

    public static void callShowOptNotification2(UIController controller) {
        controller.showOptNotification2();
    }

    public static boolean isAutoStartPending(UIController controller) {
        return controller.autoStartPending;
    }

    public static void callGetCqiConfigInfo(UIController controller) {
        controller.getCqiConfigInfo();
    }

    public static Handler getHandler(UIController controller) {
        return controller.handler;
    }

    public static boolean isPaused(UIController controller) {
        return controller.isPaused;
    }


    @Override
    public void onSessionState(int state) {
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Entering showOptPrivacyCB()---" + state);
            // The work runs on a new thread, so this callback returns at once. An exception thrown
            // inside run() is not caught by the surrounding try, which only covers creating and
            // starting the thread.
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // There are three outcomes. An opted-in user with state 1 gets the
                            // opt-in status set, and nothing is relayed. When the conditions below
                            // hold, the received state is relayed. Every other case relays 0,
                            // whatever state arrived.
                            if (GlobalSettingsAgent.getInstance().getUserOptIn() == 1) {
                                if (state == 1) {
                                    setPrivacyOptStatus2(KN_SUB_PRIVACY_OPT_STAUS.KN_SUB_PRIVACY_STS_OPT_IN.swigValue());
                                } else {
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---setPrivacyOptStatus() not calling as Opt status recvd is false---");
                                }
                            } else if ((!AppInitMgr.initialized
                                    || Build.MODEL.contains("toronto_sd7")
                                    || Build.MODEL.equals("Edmonton"))
                                    && DeviceSpecificConfiguration.isNotTlk110()) {
                                // The CQI configuration is fetched only when state is 1, and
                                // before the state is relayed.
                                if (state == 1) {
                                    callGetCqiConfigInfo(UIController.this);
                                }
                                lifeCycleReceiver.relayIntMessage(state);
                            } else {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---setPrivacyOptStatus() forcing to optin for led devices");
                                lifeCycleReceiver.relayIntMessage(0);
                            }
                        }
                    }, "Thread-showOptPrivacyCB"
            ).start();
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Exiting showOptPrivacyCB()---");
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Exception in showOptPrivacyCB()---" + e.getMessage());
        }
    }

    public ICCFGroupCallbackObserver.ICCFGroupCallbackListener getGroupListener() {
        return groupListener;
    }


    /**
     * Keeps the latest state per key type; a new call replaces any earlier entry for the same
     * type. A keyCode of -1 means no code, and the "keyCode" field is then left out of the JSON.
     */
    public void setBTKeyStateData(EnumBluetoothKeyType keyType, EnumBluetoothKeyState keyState, int keyCode) {
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Entering setBTKeyStateData");
            JSONObject jsonData = new JSONObject();
            jsonData.put("state", keyState);
            if (keyCode != -1) {
                jsonData.put("keyCode", keyCode);
            }
            btKeyStates.put(keyType, jsonData);
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Leaving setBTKeyStateData");

        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in setBTKeyStateData: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The DRX change is relayed first. When DRX is turned off, the revert value is stored as the
     * opposite of the current battery-saver mode, so a mode of true is saved as false.
     */
    public void drxChangeCallback(boolean drx) {
        try {
            Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "ChangeDRX Callback ");
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "....drxChangeCallBack():received API call back....." + drx);


            lifeCycleReceiver.relayBooleanNotice(drx);
            if (!drx) {
                boolean batterySaverMode = SettingsMgr.getInstance().getBatterySaverMode();
                SettingsMgr.getInstance().setBatterySaverRevertValue(!batterySaverMode);
            }

        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "--------drxChangeCallBack---" + e.getMessage());
        }
    }

    /**
     * A failure to stop the recorder is printed and swallowed, and the exit log below runs either
     * way.
     */
    public void stopAudioRecorder() {
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "stopAudioRecorderAndSendDataToUI() >>  Entered");

            MultimediaOpearations.getInstance().stopRecorder();

        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.logInfo("com.fenmezo.ui.controller.UIController", "stopAudioRecorderAndSendDataToUI() >>  Exited");
    }

    public void disablePTTCall() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "setPTTCallDisabled ==> callingSetCDEGenericAPI");
        POCMisc.getInstance().sendCdeGenericApi(32);
    }


    /**
     * A null response reaches the group receiver with a null operation type. A non-null response
     * must carry a string "opType". Without it, getString throws, the exception is logged and the
     * receiver is not called.
     */
    @Override
    public void onServerMessage(JSONObject response) {
        try {
            Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "TGSc Success Callback");
            if (response != null) {
                EnumTGSCOperations opType = findTgscOperation(response.getString("opType"));
                this.groupReceiver.onTgscListOperationSuccess(opType, response);
            } else {
                this.groupReceiver.onTgscListOperationSuccess(null, response);
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------- OnTGSListOperationSuccess ---" + e.getMessage());
        }
    }


    /**
     * Sends an explicit broadcast asking the device-management receiver for PTT configuration. The
     * target package depends on the device model: a model name containing "EVOLVE" selects the
     * alternative package.
     */
    public void sendAwsDmBroadcast() {
        String modelNumber = android.os.Build.MODEL;
        boolean isDevEvolveDevice = modelNumber.contains("EVOLVE");

        String AWS_PACKAGE = "com.fenmezo.service.dm";
        if (isDevEvolveDevice) {
            AWS_PACKAGE = "com.bluebank.service.dm";
        }
        // For the default package this gives "com.fenmezo.service.dm.MyReceiver".
        String AWS_RECEIVER = AWS_PACKAGE + ".MyReceiver";
        String AWS_BROADCAST_PERM = "awsiot.permission.broadcast";
        String AWS_ACTION = "com.mcx.intent.action.PTT_CONFIGURATION_NEEDED";

        // The permission check is only logged. The broadcast below is sent whether or not the
        // permission is granted.
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "AWS DM: Permission to " + AWS_BROADCAST_PERM + " is " + (ContextCompat.checkSelfPermission(getContext(), AWS_BROADCAST_PERM) == PackageManager.PERMISSION_GRANTED ? "granted" : "NOT granted!"));

        Intent i1 = new Intent(AWS_ACTION);
        // Setting the component makes the intent explicit, so only this one receiver is targeted.
        // The permission passed to sendBroadcast further limits delivery to a receiver that holds
        // it.
        i1.setComponent(new ComponentName(AWS_PACKAGE, AWS_RECEIVER));

        //Send the intent with a broadcast permission
        getContext().sendBroadcast(i1, "awsiot.permission.broadcast");

        Logger.logInfo("com.fenmezo.ui.controller.UIController", "AWS DM: Intent sent: " + i1);
    }

}
