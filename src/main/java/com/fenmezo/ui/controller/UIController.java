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
import com.google.common.net.InternetDomainName;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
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
import com.sylenor.receivers.SettingsCallbackReceiver;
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
import android.app.Activity;
import android.provider.Settings;
import com.sylenor.apis.IAppNotificationMgrObserver;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumPresence;
import com.kn.jni.KN_CALL_TYPE;
import com.kn.jni.KN_CallDetail;
import com.kn.jni.KN_DEV_LOGIN_TYPE;
import com.kn.jni.KN_END_CALL_REASON_E;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_RingingInfo;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.calls.CallsManager;
import com.fenmezo.calls.VideoCallHandler;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.geofence.GeoFenceManager;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.logger.GlobalLogFileData;
import com.fenmezo.ui.util.logger.OnDemandLoggingHandler;
import java.util.Set;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.webkit.MimeTypeMap;
import com.sylenor.enums.EnumFloorStatus;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_GENERIC_API_ID;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import com.fenmezo.api.interfaces.IContactsManager;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.kap.accessory.KapAccessoryApiManager;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.telralor.bluetooth.MOSEventsResponseHandler;
import org.json.JSONException;
import android.os.Message;
import com.sylenor.apis.CCFThirdPartyGenericData;
import com.sylenor.enums.EnumLoginIDMType;
import com.sylenor.enums.EnumResourceId;
import com.kn.jni.KN_SHUTDOWN_REASON;
import com.fenmezo.api.EnumGetDeviceState;
import com.fenmezo.api.interfaces.IImageColorDBHelper;
import com.fenmezo.audio.MotoLex11ToneManager;
import com.fenmezo.audio.PlayToneManager;
import com.fenmezo.kap.accessory.KapAccessoryUsbServer;
import com.fenmezo.multiSim.MultiSimManager;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.AppRestartEventStateMachine;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import java.util.concurrent.CountDownLatch;
import com.sylenor.enums.EnumClientType;
import com.sylenor.enums.EnumConfigType;
import com.kn.jni.KN_APP_STATE;
import com.fenmezo.api.EnumKapCallType;
import com.fenmezo.api.EnumSubscriptionStatus;
import com.fenmezo.api.EnumSubscriptionType;
import com.fenmezo.audio.VolumeController;
import com.fenmezo.contacts.ContactsManager;
import com.fenmezo.geofence.EnumGeofenceTransitionState;
import com.fenmezo.geofence.GeofenceBlastToneManager;
import com.fenmezo.groups.GroupsManager;
import com.fenmezo.kap.accesory.interfaces.EnumCdeKapEvent;
import com.fenmezo.kap.accessory.KapCdeEventHandler;
import com.fenmezo.platform.PTTDevices;
import com.fenmezo.platform.PTTContentProvider;
import com.fenmezo.platform.RotaryKnobsMgr;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import com.fenmezo.ui.util.JSONObjectData;
import com.fenmezo.ui.util.MDNUtil;
import com.fenmezo.ui.util.PtxEventStateMachine;
import java.net.MalformedURLException;
import java.net.URL;
import com.sylenor.enums.Enum_UserProfile_ErrorCode;
import com.kn.jni.KN_OPERATION_TYPE;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;
import com.fenmezo.platform.LedDisplayLibrary;
import android.Manifest;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_USER_CHECK_TYPE;
import com.kn.jni.KN_UserCheckInfo;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.fenmezo.api.EnumHistoryOperationType;
import com.fenmezo.platform.UserCheckManager;
import java.util.List;
import com.sylenor.enums.EnumGroupAttrType;
import com.sylenor.enums.EnumMemberPrivilege;
import com.fenmezo.api.EnumGetDeviceLoginType;
import com.fenmezo.api.EnumGroupFilterType;
import com.fenmezo.api.interfaces.IImageColorCacheHelper;
import com.fenmezo.api.interfaces.IPocGroupMember;
import com.fenmezo.groups.PocGroup;
import android.net.Uri;
import com.sylenor.apis.ICCFNativeContactDerivedCallbackListener;
import com.sylenor.enums.EnumMemberType;
import com.sylenor.enums.EnumOperationFenmezoApp;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.api.interfaces.IGroupsManager;
import com.fenmezo.contacts.PocContact;
import com.fenmezo.ui.util.AndroidUtilities;
import com.fenmezo.ui.util.KeyGaurdManager;
import java.util.ArrayList;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.sylenor.enums.EnumCallDisconnectReason;
import com.sylenor.enums.EnumUserType;
import com.fenmezo.api.EnumCallStatus;
import com.fenmezo.ui.dataholder.PoCAlert;
import com.fenmezo.ui.util.EnumAppBGState;
import java.util.Map;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS_REASON;
import com.fenmezo.platform.AppDownloadManager;
import com.fenmezo.platform.LocationReporting;
import java.io.File;
import android.content.res.Resources;
import com.sylenor.apis.ReadResourceFromThirdParty;
import com.sylenor.enums.EnumAccessTokenType;
import com.sylenor.enums.EnumCampingState;
import com.fenmezo.multiapk.PlatformInterface;
import com.test.doze.AppAlarmMgr;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.SystemClock;
import com.sylenor.enums.ENUM_FEATUREBITS;
import com.sylenor.enums.EnumForTimers;
import com.fenmezo.api.EnumBearerType;
import com.fenmezo.api.interfaces.IFavoritesManager;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.ble.BLEServiceManager;
import com.fenmezo.ble.BluetoothLeService;
import com.fenmezo.favorites.FavoritesManager;
import com.fenmezo.kap.accesory.interfaces.EnumEventRequests;
import com.fenmezo.kap.accesory.interfaces.ITransportManager;
import com.fenmezo.kap.accessory.KapAccessoryBluetoothServer;
import com.fenmezo.platform.DeviceSpecificFeatureBitHandler;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor;
import com.fenmezo.ui.receivers.AppRestartAlarmReceivcer;
import com.fenmezo.ui.receivers.LedDisplayReceivers;
import java.util.concurrent.ConcurrentHashMap;
import com.kn.jni.KN_CALL_COMMENCEMNT_MODE;
import com.kn.jni.KN_MCVDEO_PRIV_ANSWER_MODE;
import com.fenmezo.api.EnumCallDirection;
import com.fenmezo.ui.util.ConfigFilesCopier;
import com.test.doze.DozeJavaTimer;
import com.sylenor.enums.EnumActivationType;
import com.fenmezo.api.EnumCarrierType;
import com.fenmezo.ui.receivers.AwsDmReceiver;
import com.kn.jni.KN_CLIENT_MODE_UPDATE;
import com.fenmezo.api.interfaces.ICouchbaseAuthSSL;
import com.fenmezo.sqlit3.SqliteLogger;
import com.fenmezo.ui.util.XmlConfigParser;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.kn.jni.KN_EMERGENCY_ALERT_TYPE;
import com.fenmezo.ui.dataholder.EmergecyAlert;
import com.fenmezo.ui.dataholder.StatusMessageAlert;
import android.telecom.TelecomManager;
import com.sylenor.apis.GeoFenceMgmtAPIImpls;
import com.sylenor.enums.EnumActiveCallType;
import com.sylenor.enums.EnumAvailabilityStatus;
import com.sylenor.enums.Enum_SUPPL_SERV_CALL_TYPE;
import com.fenmezo.audio.AudioLoudnessMgr;

/**
 * Receives engine callbacks as an IEngineObserver and turns them into UI messages, login retries,
 * call handling and shutdown steps, using the shared UI state machine and GlobalSettingsAgent
 * flags.
 */
public class UIController implements IEngineObserver {
	
    public static UIController instance;

    public final int retryLimit = 101;
    public final int bootState = 102;
    public int currentState = 0;
    public ServiceObserverforAPI18 serviceObserver = null;
    /**
     * Holds the subject of the one contact or group operation that is waiting for a result. It is
     * a PocContact for edit-contact, a PocGroup for add-group, update-group and member-name
     * results, and the group id String for delete-group. Each of those cases acts only when it is
     * non-null and resets it to null afterwards, so a result with nothing pending is ignored, and
     * a second result for the same request is ignored too.
     */
    public Object lock = null;
    /**
     * Holds the String key whose avatar and color entry is replaced when an edit-contact result
     * succeeds.
     */
    public Object stateLock = null;
    public boolean isStarted = false;
    public Context context = null;
    public ICallStatusObserver callStatusObserver = null;
    public IVideoCallStatusObserver videoCallStatusObserver = null;
    public boolean autoStartPending = false;
    /*
     * for settings listener.
     */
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
    public JSONArray pendingList;
    /**
     * Each Vector method is synchronized on its own. A sequence of calls, such as
     * check-then-remove, is not atomic without extra locking.
     */
    public final Vector pendingEvents = new Vector<>();
    public final Vector pendingAlertList = new Vector<>();
    public static String alertMode = "Silent";

    /**
     * When it expires the presence wait is over: later presence updates go straight to the web
     * view. The constructor is private, so tasks are created only inside UIController.
     */
    public class WaitTask extends TimerTask {
        public JSONArray pendingArray = null;

        /**
         * Only UIController code can construct a WaitTask, and each one is bound to an enclosing
         * controller instance.
         */
        private WaitTask() {
        }

        @Override
        public void run() {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----WaitTask expired ---------");
            GlobalSettingsAgent.IS_PRESENCE_UPDATE_WAIT_OVER = true;
        }
    }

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
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(0);//bring App to FG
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
                playMissedAlertTone();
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
                Logger.logIfTraceEnabled("com.fenmezo.ui.controller.UIController", "mAlertObserver receivedAlert Exception thrown :: " + ex.getMessage());
                ex.printStackTrace();
            }
        }

    };

    /**
     * Each java.util.Timer owns a background thread. Every path that drops this timer cancels it
     * first, so no timer thread is left behind.
     */
    public Timer waitTimer = null;
    public WaitTask waitTask = null;
    public JSONArray pendingArray = null;
    /**
     * Holds the PocContact objects of the pending add. When it is null, the add-contact result
     * does nothing. It is cleared only after a successful result, so after a failure it still
     * holds the same contacts.
     */
    public Vector pendingVector = null;
	// variables
    public HashMap btKeyStates = new HashMap<>();
    public HashMap callStateMap = new HashMap<>();
    public boolean isPaused = false;
    public boolean active = false;
    public Timer timer = null;
    public TimerTask timerTask = null;
    public JSONArray cachedArray = null;
    public JSONObject cachedObject = null;
    // Wake Locks
    public PowerManager.WakeLock wakeLock = null, partialWakeLock = null, wakeLock2 = null,
            cpuWakeLock = null;
    public PowerManager powerManager = null;
    public JSONArray cachedMapProviderInfo = null;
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
	// bridges incoming call receivers to UI callback
    public CallDetailsCBReceiver callDetailsReceiver = null;
    /*
     * For PTX.
     */
    public PTXCallbacksReceiver ptxReceiver = null;
    public GenericCallbackReceiver genericReceiver = null;
    /*
     * bridges group changes to UI
     */
    public GroupCallbackReceiver groupReceiver = null;
    public NetworkCallbackReceiver networkReceiver = null;
    public MessagingCBReceiver messagingReceiver = null;
    public ContactsCBReceiver contactsReceiver = null;
    public AlertCallbackReceiver alertCallbackReceiver = null;
    public AccessoriesCBReceiver accessoriesReceiver = null;
    /*
     * for Accesory
     */
    public ICCFAccessoriesListener accessoriesListener = null;
    public ICCFPTXCallbackListener ptxCallbackListener = null;
    public ISpeedDialCallbackObserver speedDialObserver = null;
    public ICCFNativeContactCallbackListener nativeContactListener = null;
	// Listeners
    public ICCFLifeCycleCBObserver.ICCFLifeCycleCallbackListener lifeCycleListener = null;
    /*
     * for inbox messages.
     */
    public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener inboxMessagingListener = null;
    public ICCFNetworkCallbackObserver.ICCFNetworkCallbackListener networkListener = null;
    public ICCFSettingsCallbackObserver.ICCFSettingsCallbackListener settingsListener = null;

    public ICCFGroupCallbackObserver.ICCFGroupCallbackListener groupListener = null;
    public ICCFContactsObserver.ICCFContactCallbackListener contactListener = null;
    public ICCFGenericCallbackObserver.ICCFGenericCallbackListener genericListener = null;

    public final String accountId = "createGroup";
    public final String secondaryKey = "updateGroup";
    public final String deleteGroupOp = "deleteGroup";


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
        initAppEventHandler();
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

    public static String getSilentMode() {
        return alertMode;
    }

    /**
     * Each static helper from here on reads or writes one field of the given controller, or
     * forwards to one of its methods. Setters return the value they stored, so a caller can assign
     * and use it in one expression. A null controller throws NullPointerException.
     */
    public static JSONArray getCallArray(UIController controller) {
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

    public static JSONArray setContactsArray(UIController controller, JSONArray array) {
        controller.pendingArray = array;
        return array;
    }

    public static JSONObject getStatusJson(UIController controller) {
        return controller.cachedObject;
    }

    public static boolean setDeactivationPending(UIController controller, boolean flag) {
        controller.deactivationPending = flag;
        return flag;
    }

    public static JSONArray getGroupsArray(UIController controller) {
        return controller.pendingList;
    }

    public static Context getContext(UIController controller) {
        return controller.context;
    }

    public static WaitTask setWaitTask(UIController controller, WaitTask task) {
        controller.waitTask = task;
        return task;
    }

    public static Object setPendingEvent(UIController controller, Object lock) {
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

    public static Vector setObservers(UIController controller, Vector vector) {
        controller.pendingVector = vector;
        return vector;
    }

    public static JSONArray getContactsArray(UIController controller) {
        return controller.pendingArray;
    }

    public static void reportOperationError(UIController controller, EnumOperation operation, EnumErrorType type) {
        controller.sendAppStateBroadcast(operation, type);
    }

    public static JSONArray setCallArray(UIController controller, JSONArray array) {
        controller.cachedArray = array;
        return array;
    }

    public static void updateFlag(UIController controller, boolean flag) {
        controller.handleServiceDeactivation(flag);
    }

    public static JSONObject setStatusJson(UIController controller, JSONObject object) {
        controller.cachedObject = object;
        return object;
    }

    public static boolean isFirstLaunch(UIController controller) {
        return controller.firstLaunch;
    }

    public static void sendInitialSettings(UIController controller) {
        controller.setSelfNameBlockingStatus();
    }

    public static boolean setRefreshPending(UIController controller, boolean flag) {
        controller.refreshPending = flag;
        return flag;
    }

    public static void syncGroupState(UIController controller) {
        controller.refreshCdeInfo();
    }

    public static boolean isRefreshPending(UIController controller) {
        return controller.refreshPending;
    }

    public static boolean setAutoStartPending(UIController controller, boolean pending) {
        controller.autoStartPending = pending;
        return pending;
    }

    public static void syncPublicSafetyState(UIController controller) {
        controller.sendPersonDownDataToUI();
    }

    public static String[] setStringArgs(UIController controller, String[] strings) {
        controller.activationKeys = strings;
        return strings;
    }

    public static void syncScanList(UIController controller) {
        controller.sendTgscModeStatus();
    }

    public static Object setPendingData(UIController controller, Object lock) {
        controller.stateLock = lock;
        return lock;
    }

    public static Timer getWaitTimer(UIController controller) {
        return controller.waitTimer;
    }

    public static JSONArray setGroupsArray(UIController controller, JSONArray array) {
        controller.pendingList = array;
        return array;
    }

    public static void callShowOptNotification(UIController controller) {
        controller.showOptNotification();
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

    public static boolean isBound(UIController controller) {
        return controller.isBound;
    }

    public static boolean isIgnoreSyncEnd(UIController controller) {
        return controller.ignoreSyncEnd;
    }

    public static boolean setIgnoreSyncEnd(UIController controller, boolean flag) {
        controller.ignoreSyncEnd = flag;
        return flag;
    }

    public static boolean hasSyncEndCome(UIController controller) {
        return controller.syncEndCome;
    }

    public static boolean setHasSyncEndCome(UIController controller, boolean flag) {
        controller.syncEndCome = flag;
        return flag;
    }

    public static boolean isOptionsChanged(UIController controller) {
        return controller.optionsChanged;
    }

    public static boolean setOptionsChanged(UIController controller, boolean flag) {
        controller.optionsChanged = flag;
        return flag;
    }

    public static boolean setSilenced(UIController controller, boolean flag) {
        controller.silenced = flag;
        return flag;
    }

    public static boolean setAwaitingCallback(UIController controller, boolean flag) {
        controller.forceSyncActive = flag;
        return flag;
    }

    public ICCFSettingsCallbackObserver.ICCFSettingsCallbackListener getSettingsListener() {
        return settingsListener;
    }

    public SettingsCallbackReceiver getSettingsController() {
        return settingsReceiver;
    }

    /**
     * Posts the app-event handler message for the three events it handles: data init (13), network
     * wait (15) and UI ready (20). Other events, or no handler yet, do nothing.
     */
    public void trackAppEvent(EnumAppEvent appEvent) {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "trackAppEvent: " + appEvent);
        int what;
        switch (appEvent) {
            case ENUM_EVENT_APP_DATA_INIT:
                what = 13;
                break;
            case ENUM_EVENT_APP_NTWK_WAIT:
                what = 15;
                break;
            case ENUM_EVENT_APP_UI_READY:
                what = 20;
                break;
            default:
                return;
        }
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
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
                                    setPrivacyOptStatus(KN_SUB_PRIVACY_OPT_STAUS.KN_SUB_PRIVACY_STS_OPT_IN.swigValue());
                                } else {
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---setPrivacyOptStatus() not calling as Opt status recvd is false---");
                                }
                            } else if ((!AppInitMgr.initialized
                                    || Build.MODEL.contains("toronto_sd7")
                                    || Build.MODEL.equals("Edmonton"))
                                    && DeviceSpecificConfiguration.isNonTlkDevice()) {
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

    public ICCFGroupCallbackObserver.ICCFGroupCallbackListener getSecondaryKey() {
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
    public JSONObject pendingJson;
    /**
     * Holds the contact URIs of the pending delete. A successful delete reports every entry, but
     * only entry 0 has its avatar and color entry removed. An empty array throws on entry 0 when
     * avatar colors are supported.
     */
    public String[] activationKeys;
    public JSONArray cachedArrayList=null;
    public boolean allRegistrationSuccess;
    // Set when the engine reports partial service; like allRegistrationSuccess it is not cleared.
    public boolean partialRegistrationSuccess;
    public SettingsCallbackReceiver settingsReceiver = new SettingsCallbackReceiver();
    // Set while the Play Services error dialog is shown over the visible UI.
    public boolean showingPlayServicesDialog;
    public Vector eventQueue;
    public boolean isRegistered;
    public boolean forceSyncActive;

    private static final String LIBCLASSNAME="com.fenmezo.ui.controller.UIController";

    /**
     * Runs on the executor, so the caller never waits for the sync info lookup. Every exception,
     * including JSON errors, ends in the outer catch and is only logged.
     */
    public final void operationOnSyncEvents(final EnumOperation operationStatus) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.log(LIBCLASSNAME, "operationStatus: " + "ENUM_OPERATION_FORCE_SYNC_END"
                            +" isMainTabShown: "+ UIController.this.isMainTabShown());
                    if (UIController.this.isMainTabShown()) {

                        // Cleared before the sync info lookup, so it is already false even if the
                        // lookup below throws.
                        UIController.setAwaitingCallback(UIController.this, false);

                        // This renames a pooled executor thread, so later tasks on the same thread
                        // keep this name.
                        Thread.currentThread().setName("ProcessOnSyncEnd Thread");
                        try {
                            IPocEngineManager pocEngineManager = (CdeLifecycleManager) AppInterfaceFactory
                                    .getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                            JSONObject jsonInput = new JSONObject();
                            jsonInput.put("apiName", "getSyncInfo");
                            JSONObject response = pocEngineManager.requestCdeData(jsonInput);
                            JSONObject sj = new JSONObject();
                            // A failure always reports isFullSync false. A sync end copies the
                            // engine's value only when apiReturnData is present. In any other case
                            // sj stays empty and carries no isFullSync key.
                            if (operationStatus == EnumOperation.ENUM_OPERATION_FORCE_SYNC_FAILURE) {
                                sj.put("isFullSync", false);
                            } else {
                                if (operationStatus == EnumOperation.ENUM_OPERATION_FORCE_SYNC_END) {
                                    if (response != null && response.has("apiReturnData")) {
                                        JSONObject syncDetails = response.getJSONObject("apiReturnData");
                                        // getBoolean throws if the key is absent, so
                                        // processOnSyncEnd is then skipped and the outer catch
                                        // logs it.
                                        boolean isFullSync = syncDetails.getBoolean("isFullSync");
                                        sj.put("isFullSync", isFullSync);
                                    }
                                }
                            }
                            processOnSyncEnd(sj);


                        }  catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {

                        UIController.setSilenced(UIController.this, false);

                        // hasSyncEndCome is latched only when this sync end is not being ignored.
                        // An ignored sync end consumes the ignore flag once, so the next one is
                        // recorded.
                        if(!UIController.isIgnoreSyncEnd(UIController.this) && !UIController.hasSyncEndCome(UIController.this)) {
                            UIController.setHasSyncEndCome(UIController.this, true);
                        }
                        if(UIController.isIgnoreSyncEnd(UIController.this)){
                            UIController.setIgnoreSyncEnd(UIController.this, false);
                        }

                        Logger.log(LIBCLASSNAME, "mIgnoreSyncEnd : "+UIController.isIgnoreSyncEnd(UIController.this)+" mHasSyncEndCome : "+UIController.hasSyncEndCome(UIController.this));
                        UIController.hasSyncEndCome(UIController.this);
                        // The app data init event is raised before APIAgent is told the data is
                        // initialized.
                        trackAppEvent(EnumAppEvent.ENUM_EVENT_APP_DATA_INIT);
                        Logger.log(LIBCLASSNAME, "After Calling Handler ENUM_EVENT_APP_DATA_INIT: ");

                        APIAgent.getInstance().onAppDataInitialized();
                    }
                }
                catch (Exception ex) {
                    Logger.log(LIBCLASSNAME, "Exception in operationOnSyncEvents..." + ex.getMessage());
                    ex.printStackTrace();
                }
            }
        });
    }

    public void bootApplication()
    {
        try
        {

            // UI state 1 is set before any early return, so even the session error path leaves the
            // state machine at 1.
            UIEventStateMachine.getInstance().setState(1);
            // On a restart that saved error 501 or 503, only the session error is handled and no
            // engine state message is sent.
            if (GlobalSettingsAgent.isAppRestarted && GlobalSettingsAgent.clientUpgradeNotification != null) {
                if (GlobalSettingsAgent.clientUpgradeStatus == 501 || GlobalSettingsAgent.clientUpgradeStatus == 503) {
                    onDataReceived(GlobalSettingsAgent.clientUpgradeNotification, GlobalSettingsAgent.clientUpgradeStatus);
                    return;
                }
            }
            // With no handler, nothing beyond the state reset happens.
            if(handler!=null){
                // state reported by the engine decides which UI message is sent
                int currentState = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).getState();
                switch(currentState)
                {
                    case 1:

                        if(!GlobalSettingsAgent.isAppRestarted){
                            handler.sendEmptyMessage(1);
                        }
                        else{

                            handleRestartState();
                        }
                        break;

                    case 2:
                        handler.sendEmptyMessage(3);
                        break;
                    case 3:
                        // UI state 2 is set before handleRestartState runs, so that method sees
                        // the new state.
                        UIEventStateMachine.getInstance().setState(2);
                        handleRestartState();
                        break;
                    case 4:
                        handler.sendEmptyMessage(12);
                        break;
                    case 5:
                        // Outside the service process this engine state sends no message.
                        if(PoCMacro.isServiceProcess) {
                            handler.sendEmptyMessage(3);
                        }
                        break;
                    case 25:
                        handleRestartState();
                        break;
                    case 51:
                    case 50:
                    case 52:
                        if(!GlobalSettingsAgent.isAppRestarted){
                            handler.sendEmptyMessage(1);
                        }
                        else{
                            handleRestartState();
                        }
                        break;
                    case 8:
                        handler.sendEmptyMessage(7);
                        break;
                    case 9:
                    case 14:
                    case 15:
                        // The static flag is set before the message is queued, so it is already
                        // true when the handler processes message 4.
                        appStartTriggerRequired=true;
                        handler.sendEmptyMessage(4);

                        break;
                    case 23:
                    case 24:
                        // With MDM enabled and an activation code present, boot stops here without
                        // a UI message or restart handling.
                        if(PoCMacro.isMdmEnabled && !GlobalSettingsAgent.activationCode.equals("")){
                            break;
                        }
                        if(!GlobalSettingsAgent.isAppRestarted){
                            handler.sendEmptyMessage(1);
                        }
                        else{
                            handleRestartState();
                        }
                        break;
                    case 18:
                        if ((!GlobalSettingsAgent.isAppRestarted)){
                            handler.sendEmptyMessage(1);
                        }
                        else{

                            // Set before handleRestartState so the pending restart is visible
                            // while it runs.
                            GlobalSettingsAgent.restartPending=true;

                            handleRestartState();
                        }
                        break;
                    // Engine states not listed send no message.
                    default:
                        break;
                }
            }
        }  catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void onUserProfileListFetched() {

        Logger.log(LIBCLASSNAME, "Fetch user profile list success.");
        try {

            JSONArray userProfileArray = GlobalSettingsAgent.getInstance().getUserProfileList();
            // The cached list reaches the UI only after a restart, with no profile yet selected, a
            // non-empty cache and UI state other than 2. Every other case cancels through the CDE
            // manager.
            if (GlobalSettingsAgent.isAppRestarted && (GlobalSettingsAgent.getInstance().getSelectedUserProfile().length() == 0) && (userProfileArray.length() > 0)
                    && (UIEventStateMachine.getInstance().getState() != 2)) {
                Logger.log(LIBCLASSNAME, "Passing cache user profile list to UI.");
                Logger.log(LIBCLASSNAME, "user profile list " + userProfileArray.toString());
                getInstance().getLifeCycleCallbackListener().onSuccessFetchProfileLists(userProfileArray);
            } else {
                Logger.log(LIBCLASSNAME, "Not passing cache user profile list to UI and calling cancel");
                ((CdeLifecycleManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).cancel();
            }
        } catch(Exception ex) {
            Logger.log(LIBCLASSNAME, "Exception" + ex.getMessage());
        }
    }

    @Override
    public void onRinging(final long callId, KN_RingingInfo ringingInfo) {
        try {
            String displayName = ringingInfo.getDisplayName();
            String callOriginator = ringingInfo.getCallOriginator();
            KN_CALL_TYPE knCallType = ringingInfo.getCalltype();
            short isFullDuplexCall = ringingInfo.getIsFullDuplexCall();
            // The ringing call id is stored before any branch, so it is set whether the call is
            // handled, queued or ended.
            CallHandler.getInstance().setActiveCallId(callId);
            // Engine call types not mapped below stay ENUM_INVALID_CALL_TYPE and are still passed
            // on.
            EnumCallType callType = EnumCallType.ENUM_INVALID_CALL_TYPE;
            if (knCallType == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL) {
                callType = EnumCallType.ENUM_ADHOC_GROUP_CALL;
            } else if (knCallType == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL) {
                callType = EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
            } else if (knCallType == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL) {
                callType = EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL;
            } else if (knCallType == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL) {
                callType = EnumCallType.ENUM_BROADCAST_GROUP_CALL;
            }
            AppInitMgr.getInstance().wakeUpScreen();
            boolean canDrawOverlays = Settings.canDrawOverlays(DroidApiManager.getAppContext());
            // Recorded on every ringing call. The UI observer is asked for permission only for a
            // background launch or when alwaysRequestOverlay is set.
            PoCMacro.overlayPermissionDenied = !canDrawOverlays;
            if (!canDrawOverlays && (POCMisc.getInstance().isAppBgMovementRequired() || GlobalSettingsAgent.alwaysRequestOverlay)
                    && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getUiObserver() != null) {
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getUiObserver().requestOverlayPermission();
            }
            if (!PoCMacro.isServiceProcess) {
                VideoCallHandler.getInstance().dismissPendingExternalCall();
            }
            // The call is handled at once only with no GSM call active and UI state 2 or 5.
            // Otherwise it is queued when calls are allowed, even during a GSM call.
            if (!POCMisc.getInstance().isDeviceOnGsmCall() && (UIEventStateMachine.getInstance().getState() == 2
                    || UIEventStateMachine.getInstance().getState() == 5)) {
                handlePocCall(displayName, callOriginator, "", callId, callType, "", null, true, isFullDuplexCall);
                return;
            }
            if (PoCMacro.isCallAllowed) {
                handleIncomingCall(displayName, callOriginator, "", callId, callType, "", null, true, isFullDuplexCall);
                return;
            }
            Logger.log(LIBCLASSNAME, "-----INCOMING NOT OK,GSM UP or User Not Logged In----");
            int state = UIEventStateMachine.getInstance().getState();
            if (state != 2) {
                Logger.log(LIBCLASSNAME, "------ State is not logged in; state =  " + state + " ----");
            }

            // The rejected call is ended on its own thread, so this callback returns without
            // waiting for endCall. It uses the normal end reason and a release flag of 0.
            new Thread() {
                @Override
                public void run() {
                    Thread.currentThread().setName("endCall Thread");
                    ICallsManager icm = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
                    // If the calls interface is unavailable, the call is left as it is.
                    if (icm != null) {
                        KN_CallDetail callDetail = new KN_CallDetail();
                        callDetail.setCall_id(callId);
                        callDetail.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_NORMAL);
                        callDetail.setReleaseCall((short) 0);
                        icm.startCall(callDetail);
                    }
                }
            }.start();
        } catch (Exception e) {
            Logger.log(LIBCLASSNAME, "Exception in onCallRinging !!!!" + e.getMessage());
        }
    }

    public void handleLogoutCallback(EnumErrorType logoutMode)
    {
        final int appState = UIEventStateMachine.getInstance().getState();
        // Login state is set to -1 first, before any observer or feature cleanup runs.
        GlobalSettingsAgent.getInstance().setLoginState(-1);

        Logger.log(LIBCLASSNAME, "------------ Logout Callback : appState = "+appState+" ---------");

        IAppNotificationMgrObserver observer=null;
        // The observer is read once here, and every later step uses this same reference and skips
        // it when null.
        if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver()!=null)
        {
            observer=LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver();
        }

        if(GlobalSettingsAgent.getInstance().isPresenceEnabled()&&(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()!=null)&&(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver()!=null))
        {
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().updatePresence(getContext(), EnumPresence.ENUM_PRESENCE_OFFLINE, true);
        }
        APIAgent.getInstance().getCurrentActivity();
        APIAgent.getInstance().clearCDEAlarmTimersOnLogout();
        if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_3GPP_GEO_FENCE)||POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_BLAST_TONE_MEMBER))
        {
            GeoFenceManager.getInstance().removeAllGeoFences(false);
        }
        else
        {
            Logger.log(LIBCLASSNAME, "Neither 3gpp nor blast fence enabled.");
        }
        if(observer!=null)
        {
            observer.onLoggedOut(getContext());
        }
        if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD)||POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
        {

            if(observer!=null)
            {
                observer.setVibrate(getContext(), false);
            }

        }
        OnDemandLoggingHandler.disableLogging();

        if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER))
        {
            LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().cancelLocalAlarm();
        }

        if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN))
        {
            DroidApiManager.getAppContext().stopService(new Intent(DroidApiManager.getAppContext(), PersonDownDetectionService.class));
        }
        // currentState is set elsewhere. Each branch below that acts on it resets it to -1, so a
        // later logout callback does not repeat that branch.
        Logger.log(LIBCLASSNAME, "logout callback shutdownCode="+currentState);
        // 10: radio service shutdown
        if(currentState == 10)
        {
            Logger.log(LIBCLASSNAME, "Logout success cb for SHUTDOWN_RADIO_SERVICE_ACTIVE");
            // Success and failure are only logged here. The app restarts after a 1000 ms delay
            // either way, and the logged-in setting is left unchanged.
            if(logoutMode==EnumErrorType.ENUM_SUCCESS)
            {
                Logger.log(LIBCLASSNAME, "--- Logout success !!! ---");
            }
            else
            {
                Logger.log(LIBCLASSNAME, "--- Logout Failed !!! ---");
            }
            currentState=-1;
            try {
                AppInitMgr.getInstance().restartApp(GlobalSettingsAgent.restartTarget,
                        1000);
            }
            catch (Exception e) {
                Logger.log(LIBCLASSNAME, "----"+e.getMessage());
            }
            return;
        }
        // 9: logout for an unsupported client type
        else if(currentState == 9)
        {
            // On failure currentState becomes -1 and execution continues below. That reaches the
            // final else branch, which stops the service and finishes activities.
            if((logoutMode == EnumErrorType.ENUM_SUCCESS) || (logoutMode == EnumErrorType.ENUM_CLIENT_LOGGED_OUT))
            {
                Logger.log(LIBCLASSNAME, "Logout success cb for unSupported ClientType");
                lifeCycleReceiver.onUnsupportedClient(GlobalSettingsAgent.getInstance().getUnsupportedClientReason());
                currentState=-1;
                return;
            }
            else
            {
                Logger.log(LIBCLASSNAME, "Logout failure cb for unSupported ClientType");
                currentState=-1;
            }
        }
        if (logoutMode == EnumErrorType.ENUM_SUCCESS){
            Logger.log(LIBCLASSNAME, "--- Logout success !!! ---");
            GlobalSettingsAgent.userLoggedIn = false;
        }
        else
        {
            Logger.log(LIBCLASSNAME, "--- Logout Failed !!! ---");
        }
        // Falls back to implicit login: login type 1, explicit login off, relogin required, with
        // pending alerts cleared.
        if (currentState == 13)
        {
            Logger.log(LIBCLASSNAME, "Falling back from explicit login to implicit login");
            GlobalSettingsAgent.getInstance().setExplicitLogin(false);
            SettingsMgr.getInstance().setLoginType(1);
            GlobalSettingsAgent.getInstance().setReloginRequired(true);
            PoCAlertQueue.getInstance().clearAll();
            if(observer!=null)
            {
                observer.onLoggedOut(getContext());
            }
            // When no network is connected and the check is not skipped, a network change with a
            // null argument is reported to the receiver.
            if(!GlobalSettingsAgent.getInstance().isNetworkConnected() && !GlobalSettingsAgent.skipNetworkCheck){
                networkReceiver.onNetworkDown(null);
            }
            if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD)||POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
            {

                if(observer!=null)
                {
                    observer.setVibrate(getContext(),false);
                }

            }
            if(!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_USERLESS_MODE_SUPPORT) && (currentState!=13)){
                Logger.log(LIBCLASSNAME, "----- Re-Setting Eula Version ----- Falling back from explicit login to implicit login");
                getInstance().setEulaVersion("");
            }
            // Reset before the login thread starts, so the thread never sees state 13.
            currentState=-1;
            // The implicit login runs off the callback thread, and the UI message is sent only
            // after the login call returns.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    Thread.currentThread().setName("Login_Implicit_Thread");
                    ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).loginDevice(KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_IMPLICIT, false);

                    sendEmptyUiMessage();

                }
            }).start();

        }
        else if (currentState == 14) {
            {
                // Switches to explicit login with login type 2, and sets the explicit, relogin and
                // force explicit flags before the login thread starts.
                SettingsMgr.getInstance().setLoginType(2);
                PoCAlertQueue.getInstance().clearAll();
                if(observer!=null)
                {
                    observer.onLoggedOut(getContext());
                }

                if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD)||POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
                {

                    if(observer!=null)
                    {
                        observer.setVibrate(getContext(),false);
                    }

                }

                GlobalSettingsAgent.getInstance().setExplicitLogin(true);
                GlobalSettingsAgent.getInstance().setReloginRequired(true);
                GlobalSettingsAgent.getInstance().setForceExplicitLogin(true);
                currentState=-1;
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        Thread.currentThread().setName("Login_Explicit_Thread");
                        ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).loginDevice(KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_EXPLICIT, false);

                        explicitLogin();

                    }
                }).start();



            }
        }
        else if (currentState == 16) {
            {
                PoCAlertQueue.getInstance().clearAll();
                if(observer!=null)
                {
                    observer.onLoggedOut(getContext());
                }
                if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD)||POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
                {

                    if(observer!=null)
                    {
                        observer.setVibrate(getContext(),false);
                    }

                }
                GlobalSettingsAgent.getInstance().setForceExplicitLogin(true);
                currentState=-1;
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        Thread.currentThread().setName("Login_Explicit_Thread");
                        ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).loginDevice(KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_EXPLICIT, false);

                        explicitLogin();

                    }
                }).start();



            }
        }

        else
        {
            Logger.log(LIBCLASSNAME, "--- Proceding to killAppService !!! ---");
            // In the service process this loop does nothing. Otherwise, for each non-null activity
            // it stops the service, kills the app service and finishes that activity, so these
            // calls repeat once per activity.
            for (Activity actHere : (Set<Activity>) APIAgent.getInstance().getActiveItems()) {
                Logger.log(LIBCLASSNAME, "actHere: " + actHere);
                if (actHere != null && !PoCMacro.isServiceProcess) {
                    try {
                        DroidApiManager.getAppContext().stopService(new Intent(DroidApiManager.getAppContext(), GlobalSettingsAgent.getServiceClass()));
                    } catch (Exception e) {
                        Logger.log(LIBCLASSNAME, "Exception in PTT application service to kill the secondary process before main process");
                    }
                    AppInitMgr.getInstance().killAppService();
                    actHere.finish();
                }
            }
        }
    }

    /**
     * Builds a two-element array with person down settings (type 0) first and lone worker settings
     * (type 1) second, each with its own remote flag. If building the array or calling the
     * listener throws, the error is only logged.
     */
    public void sendPublicSafetyMode(boolean isPdFromRemote, boolean isLwFromRemote) {
        try {
            JSONArray pdLwArr = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("type", 0);
            obj.put("data", SettingsMgr.getInstance().getPersonDownConfig());
            obj.put("isPDFromRemote", isPdFromRemote);

            JSONObject obj1 = new JSONObject();
            obj1.put("type", 1);
            obj1.put("data", SettingsMgr.getInstance().getLoanWorkerConfig());
            obj1.put("isLWFromRemote", isLwFromRemote);

            pdLwArr.put(obj);
            pdLwArr.put(obj1);

            getInstance().getLoneWorkerHandlerCBReceiver().onPublicSafetyModeChanged(pdLwArr);
        } catch (Exception e) {
            Logger.log(LIBCLASSNAME, "sendPublicSafetyMode " + e.getMessage());
        }
    }

    @Override
    public void onReady() {
        // Runs only in the service process. Other processes ignore the shutdown callback.
        if (PoCMacro.isServiceProcess){
            try {
                JNIBridge.resetJNIBridgeObjects();
                AppInitMgr.getInstance().releaseResources();
                GlobalLogFileData.Companion companion = GlobalLogFileData.Companion;
                Logger.log(LIBCLASSNAME, "onShutDownCompleteCB: shouldStopCoroutine: " + companion.getInstance().getEncryptionEnabled());
                // Sets the coroutine stop flag before the lifecycle receiver is released and the
                // logger is closed.
                companion.getInstance().setEncryptionEnabled(true);
                lifeCycleReceiver.release();
                // The logger is flushed before it is closed.
                Logger.closeLoggerThreads();
                Logger.stopAllLoggers();
                // Set last, so shutdownComplete becomes true only when every step above finished
                // without an exception.
                GlobalSettingsAgent.shutdownComplete = true;
            } catch (Exception e) {
                Logger.log(LIBCLASSNAME, "onShutDownCompleteCB Exception: " + e.getMessage());
            }
        }
    }


    public ContactsCBReceiver getContactsReceiver() {
        return contactsReceiver;
    }

    public boolean appStarted;

    public boolean isEnabled;


    /**
     * In app-to-app mode the pending data is cleared before it is sent, so it goes out once. In
     * the other mode it stays pending after forwarding.
     */
    public void forwardAccessoryMessage() {

        try {
            if (POCMisc.getInstance().isKapInitDone()) {
                String data= POCMisc.getInstance().getEeiPttData();
                POCMisc.getInstance().setEeiPttData("");
                KapAccessoryApiManager.getInstance().receiveKapEventMobileApi(4,data,data.length(), KapAccessoryApiManager.EVENT_ENDPOINT.APP2APP);
            } else {

                String  data = POCMisc.getInstance().getEeiPttData();

                // Data containing "ET=100" goes to initMobileApi unchanged. Everything else is
                // reformatted with "6" and sent with an empty first argument.
                if (data.contains("ET=100")) {
                    initMobileApi(data);
                } else {
                    data =  POCMisc.getInstance().formatEaEvent(data, "6");
                    KapAccessoryApiManager.getInstance().sendBtKapMessage("", data, data.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * This runs only when Build.MODEL contains the model string checked below. On other devices
     * nothing is sent. The operation and error are mapped to an app state and a reason code, and
     * -1 means not set.
     */
    public final void sendAppStateBroadcast(EnumOperation ope_, EnumErrorType errType) {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "sendAppStateBroadcast:EnumOperation" + ope_ + " error:" + errType);
        int appState = -1;
        int reasonCode = -1;
        if (android.os.Build.MODEL.contains("TLK 110")) {
            String mClassName = "com.fenmezo.service.dm" +
                    ".MyReceiver";
            Intent intent = new Intent("com.mcx.intent.action.waveappstate");
            ComponentName compName = new
                    ComponentName("com.fenmezo.service.dm",
                    mClassName);
            intent.setComponent(compName);

            // cases are EnumOperation ordinals
            switch (ope_.ordinal()) {
                // These cases follow the EnumOperation ordinals. Reordering or inserting constants
                // there silently changes which state is broadcast.
                case 1:
                    // Errors not listed here leave both values at -1 for this operation. The same
                    // applies to the nested switch further down.
                    switch (errType) {
                        case ENUM_SUCCESS:
                            appState = 0;
                            break;
                        case ENUM_FAILURE:
                            appState = 4;
                            reasonCode = 0;
                            break;
                        case ENUM_ACTIVATION_SMS_DELIVERY_FAILED:
                            appState = 4;
                            reasonCode = 1;
                            break;
                        case ENUM_VERSION_NOT_SUPPORTED:
                            appState = 4;
                            reasonCode = 9;
                            break;
                        case ENUM_DEVICE_NOT_SUPPORTED:
                            appState = 4;
                            reasonCode = 15;
                            break;
                        case ENUM_INVALID_PTT_SUBSCRIBER:
                            appState = 4;
                            reasonCode = 16;
                            break;
                        default:
                            break;
                    }
                    break;
                case 3:
                    appState = 4;
                    reasonCode = 10;
                    break;
                case 4:
                    appState = 4;
                    reasonCode = 11;
                    break;
                case 6:
                    appState = 1;
                    break;
                case 8:
                    appState = 2;
                    break;
                case 11:
                    switch (errType) {
                        case ENUM_FAILURE:
                            appState = 4;
                            reasonCode = 17;
                            break;
                        case ENUM_VERSION_NOT_SUPPORTED:
                            appState = 4;
                            reasonCode = 9;
                            break;
                        case ENUM_SERV_FEATURE_NOT_SUPPORTED:
                            appState = 4;
                            reasonCode = 12;
                            break;
                        default:
                            break;
                    }
                    break;
                case 30:
                    appState = 5;
                    break;
                case 39:
                    appState = 3;
                    break;
                case 49:
                    appState = 4;
                    reasonCode = 2;
                    break;
                case 80:
                    appState = 4;
                    reasonCode = 14;
                    break;
                default:
                    break;
            }

            // An extra is added only when its value was set, so a receiver may get a state without
            // a reason code.
            if (appState != -1) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "sendAppStateBroadcast:sending Broadcast with state as " + appState);
                intent.putExtra("EXTRA_APP_STATE", appState);
            }
            if (reasonCode != -1) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "sendAppStateBroadcast:sending Broadcast with exit state as " + reasonCode);
                intent.putExtra("EXTRA_REASON_CODE", reasonCode);
            } else {
                if (appState == -1 && reasonCode == -1) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "sendAppStateBroadcast: Not sending Broadcast with state as " + appState);
                }
            }

            // The broadcast is sent even when neither extra was set. Only receivers holding this
            // permission get it.
            getContext().sendBroadcast(intent, "awsiot.permission.broadcast");
        }
    }


    public MessagingCBReceiver getMessagingCBReceiver() {
        return messagingReceiver;
    }

    public void setEulaVersion(String eulaversion) {
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "setEulaVersion: eulaversion is " + eulaversion);
            // EULA_VERSION is stored in the same encrypted preferences file that setManualLogout
            // writes to.
            final SharedPreferences encryptedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            SharedPreferences.Editor obscuredPrefsStateEditor = encryptedPreferences.edit();
            obscuredPrefsStateEditor.putString("EULA_VERSION", eulaversion).apply();
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "setEulaVersion: eulaversion saved successfully " + encryptedPreferences.getString("EULA_VERSION", ""));

        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in setEulaVersion");
            e.printStackTrace();
        }
    }

    /**
     * The EULA version setEulaVersion stored; "" when none is stored or it cannot be read.
     */
    public String getEulaVersion() {
        try {
            return ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").getString("EULA_VERSION", "");
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in getEulaVersion");
            return "";
        }
    }

    /**
     * Reports appStarted. isStarted is a separate flag and is not consulted here.
     */
    public boolean isInitialized() {
        return appStarted;
    }

    /**
     * Synchronized, so incoming-call callbacks run one at a time. The optional 400 ms sleep below
     * holds this lock for its whole length.
     */
    @Override
    public synchronized void onIncomingCall(String displayName, String number, String originatorName, long callId, EnumCallType callType, String groupId, KN_CallSupplInfo supplementaryServiceInfo, short isFullDuplexCall) {

        // supplementaryServiceInfo must not be null. This check sits outside the try, so a null
        // here propagates to the caller instead of being logged.
        if (!POCMisc.getInstance().isTtsAllowedForCallType(supplementaryServiceInfo.getESuppServCallType().swigValue())) {
            // The call is marked pending even when nothing is speaking. Only call types the TTS
            // check rejects reach this branch.
            GlobalSettingsAgent.isCallPending = true;
            // getInstance() is called before each use of the static ttsEngine field, and its
            // result is not used.
            GlobalSettingsAgent.getInstance();
            if (GlobalSettingsAgent.ttsEngine.isSpeaking()) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "Stop Cato Speak...");
                GlobalSettingsAgent.getInstance();
                GlobalSettingsAgent.ttsEngine.stop();
            }
        }
        try {


            Logger.logInfo("com.fenmezo.ui.controller.UIController", "KN_OnCallIncomingCB callId: " + callId);
            // Emergency audio routing is applied only while an emergency alert is active and the
            // user has not locked the audio route.
            if (GlobalSettingsAgent.getInstance().isEmrgAudioRoutingEnabled() && (EmrgCallsManager.emrgState && !GlobalSettingsAgent.getInstance().isAudioRouteLocked())) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                PocCallAudioRoutingUtils.getInstance(context).establishedAudioChannel(audioManager, false);
            }
            if (POCMisc.getInstance().isVideoCallActive() && POCMisc.getInstance().isAmbientCallActive()) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "Video call is active and Ambient call also started");
                APIAgent.getInstance().sendCommand("ptt_mode=3");
                APIAgent.getInstance().sendAmbientCallBroadcast(102, 0);
            }

            // Only pre-arranged group calls clear the group-call wait notification. The
            // notification observer may be absent, so it is null-checked.
            if ((EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL == callType)) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "incomingCall() ====> clearing group call wait notification");
                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showGsmCallRejectHaptic(context, false);
                }
            }
            // The emergency flags are set before the call is dispatched, so the handlers called
            // below already see emergency state.
            if (supplementaryServiceInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
                EmrgCallsManager.emrgCallInProgress = true;
                GlobalSettingsAgent.setEmergencyCallActive(true);
            }
            if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)) {
                if (EmrgCallsManager.selfEmrgData != null && (supplementaryServiceInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY)) {
                    EmrgCallsManager.EmrgCallsManagerHelper.getInstance().cancelLocationForEmrg();
                }
            }
            // This is stamped for every incoming call, including calls that are later declined.
            GlobalSettingsAgent.lastIncomingCallTime = System.currentTimeMillis();
            MOSEventsResponseHandler.getInstance().onFloorStatus(EnumFloorStatus.ENUM_FLOOR_TAKEN);
            // CallHandler's shared state is updated only after app initialisation. Earlier calls
            // still get dispatched but leave it untouched.
            if (AppInitMgr.initialized) {
                CallHandler.activeCallGroupName = displayName;
                CallHandler.getInstance().callType = callType;
            }

            Logger.logInfo("com.fenmezo.ui.controller.UIController", "displayName: " + CustomLogPrinter.formatTag("Tag Name", displayName));
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "number: " + CustomLogPrinter.formatTag("Tag MDN", number));
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "calliType: " + callType);
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "groupId: " + CustomLogPrinter.formatTag("Tag MDN", groupId));
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "supplServiceCallType: " + supplementaryServiceInfo.getESuppServCallType());
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "userInEmrg: " + CustomLogPrinter.formatTag("Tag MDN", supplementaryServiceInfo.getUserInEmrg()));
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "isFullDuplexCall: " + isFullDuplexCall);
            if (originatorName != null) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- originatorName: " + CustomLogPrinter.formatTag("Tag Name",originatorName) + " --------");
            } else {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "------ originatorName = null -----------");
            }
            boolean isGsmCallUp = POCMisc.getInstance().isDeviceOnGsmCall();
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "IS_PTTCALL_CANCELLED_RECORDING:=" + GlobalSettingsAgent.isPttCallCancelledRecording);
            // The flag is cleared only on devices that need the delay. On other devices it stays
            // true and nothing waits.
            if (GlobalSettingsAgent.isPttCallCancelledRecording)
                if (DeviceSpecificConfiguration.isVideoRecordDelayRequired()) {
                    // An interruption during this sleep jumps to the catch, and the rest of the
                    // call handling is skipped.
                    Thread.sleep(400);
                    GlobalSettingsAgent.isPttCallCancelledRecording = false;
                }
            // The overlay state is refreshed on every incoming call. When overlays are denied
            // during an active or pending video call, the video activity is launched directly.
            boolean canDrawOverlays = Settings.canDrawOverlays(DroidApiManager.getAppContext());
            PoCMacro.overlayPermissionDenied = !canDrawOverlays;
            if (!canDrawOverlays && (POCMisc.getInstance().isVideoCallActive() || GlobalSettingsAgent.isVideoCallPending) && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);
            }
            if (!PoCMacro.audioOnlyMode) {
                VideoCallHandler.getInstance().dismissPendingExternalCall();
            }

            // UI states 2 and 5 can take the call directly
            if (!(isGsmCallUp) && ((UIEventStateMachine.getInstance().getState() == 2) || (UIEventStateMachine.getInstance().getState() == 5))) {
                handlePocCall(displayName, number, originatorName, callId, callType, groupId, supplementaryServiceInfo, false, isFullDuplexCall);
            } else {
                // A GSM call in progress, or any UI state other than 2 or 5, falls back to the
                // acceptIncomingCalls setting.
                if (PoCMacro.acceptIncomingCalls) {
                    handleIncomingCall(displayName, number, originatorName, callId, callType, groupId, supplementaryServiceInfo, false, isFullDuplexCall);
                } else {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----INCOMING NOT OK,GSM UP or User Not Logged In----");
                    int state = UIEventStateMachine.getInstance().getState();
                    if (state != 2) {
                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "------ State is not logged in; state =  " + state + " ----");
                    }

                    // The end-call request runs on its own thread, so this synchronized callback
                    // does not wait on the calls engine.
                    new Thread() {
                        @Override
                        public void run() {
                            Thread.currentThread().setName("endCall Thread");
                            ICallsManager callsManager = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
                            if (callsManager != null) {
                                KN_CallDetail details = new KN_CallDetail();
                                details.setCall_id(callId);
                                details.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_NORMAL);
                                // The call is identified only by callId, with a normal end reason
                                // and releaseCall set to 0.
                                details.setReleaseCall((short) 0);
                                callsManager.startCall(details);
                            }
                        }
                    }.start();
                }
            }
        } catch (Exception e) {
            Logger.logStackTrace("com.fenmezo.ui.controller.UIController", e);
        }
    }
    /**
     * Builds a generic engine request and returns the engine's reply. It returns null if building
     * the JSON or the call itself throws. Example request:
     * {"apiId":<GET_PREV_LOCATION>,"argCount":1,"argType":[3],"argData":[{"length":3,"count":[64,64,64]}]}.
     */
    public JSONObject getLastReportedLocInfo() {
        JSONObject ret = null;
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Entering getLastReportedLocInfo()---");
            try {
                JSONObject jsonObject1 = new JSONObject();
                JSONArray arrArgType = new JSONArray();
                JSONArray arrArgData = new JSONArray();
                JSONObject obj = new JSONObject();
                // length must match the number of entries in count, which is 3 here.
                obj.put("length", 3);
                JSONArray arrCount1 = new JSONArray();
                int count1 = 64;
                arrCount1.put(count1);
                arrCount1.put(count1);
                arrCount1.put(count1);
                obj.put("count", arrCount1);
                arrArgData.put(obj);
                arrArgType.put(3);
                jsonObject1.put("apiId", KN_GENERIC_API_ID.KN_GENERIC_API_ID_GET_PREV_LOCATION.swigValue());
                jsonObject1.put("argCount", 1);
                jsonObject1.put("argType", arrArgType);
                jsonObject1.put("argData", arrArgData);
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "----- callingGetCDEGenericAPI() JSON Object " + jsonObject1.toString());
                ret = ((IPocEngineManager) AppInterfaceFactory.getInstance().
                        getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).sendMessage(jsonObject1, false);
            } catch (org.json.JSONException e) {
                Logger.error("com.fenmezo.ui.controller.UIController", "Error!", e.getMessage());
            }

            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Exiting getLastReportedLocInfo()---");
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Exception in getLastReportedLocInfo()---" + e.getMessage());
        }

        return ret;
    }

    public void setAccessoriesCBReceiver(AccessoriesCBReceiver accessoriesCBReceiver) {
        accessoriesReceiver = accessoriesCBReceiver;
    }


    /**
     * Returns before the contact is added, because the work runs on a background thread.
     * serviceState needs a boolean "state" and a string "uri". If either is missing, this only
     * logs.
     */
    public void setUserServiceState(final JSONObject serviceState) {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------- Entering setUserServiceState ------------");
        new Thread(new Runnable() {

            @Override
            public void run() {
                Thread.currentThread().setName("setUserServiceState");
                int retVal;
                try {
                    boolean state = serviceState.getBoolean("state");
                    final String uri = serviceState.getString("uri");

                    IContactsManager contactsMgr = (IContactsManager) AppInterfaceFactory.getInstance().
                            getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE);
                    retVal = contactsMgr.addContact(uri, state);

                    // A non-success result is reported through onNotification on the worker
                    // thread. Success produces no callback.
                    if (retVal != KN_ERROR.KN_SUCCESS.swigValue()) {
                        onNotification(retVal, uri);
                        return;
                    }

                } catch (JSONException e) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------------setUserServiceState------------" + e.getMessage());
                }
            }
        }).start();
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------Exiting setUserServiceState------------");
    }


    /**
     * Posts message 22 to the handler. If no handler has been set, this does nothing.
     */
    public void explicitLogin() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------- explicitLogin called ----------");
        try {
            if (handler != null) {
                handler.sendEmptyMessage(22);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always reports the operation as "FAILURE" for the given opType. Any exception, including an
     * unset groupReceiver, is logged and swallowed.
     */
    @Override
    public void onNotice(String opType) {
        try{
        JSONObject tgscFailureObj = new JSONObject();
        try {
            tgscFailureObj.put("opStatus", "FAILURE");
            tgscFailureObj.put("opType", opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "TGSc Operation Failure Callback");

        EnumTGSCOperations enumTGSCOperations = findTgscOperation(opType);
        groupReceiver.relayTgscOperation(enumTGSCOperations, tgscFailureObj);
    }catch (Exception e){Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------onTGSCListOperationFailure------- "+ e.getMessage());}
    }
    /**
     * The array order is fixed: entry type 0 carries the person-down config and type 1 the
     * lone-worker config. If either string fails to parse as JSON, nothing is sent.
     */
    public final void sendPersonDownDataToUI() {
        try {
            String personDownConfig=SettingsMgr.getInstance().getPersonDownConfig();
            JSONObject objectPersonDown=new JSONObject(personDownConfig);
            JSONObject configObject1 = new JSONObject();
            configObject1.put("type", 0);
            configObject1.put("data",objectPersonDown);
            String loanWorkerConfig=SettingsMgr.getInstance().getLoanWorkerConfig();
            JSONObject objectLoanWorker=new JSONObject(loanWorkerConfig);
            JSONObject configObject2 = new JSONObject();
            configObject2.put("type", 1);
            configObject2.put("data",objectLoanWorker);
            JSONArray message = new JSONArray();
            message.put(configObject1);
            message.put(configObject2);
            // The receiver is reached through the singleton, not through this instance.
            UIController.getInstance().getLoneWorkerHandlerCBReceiver().notifyStatusArray(message);
        }catch (Exception e){
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "sendPersonDownDataToUI " +  e.getMessage());
        }
    }

    public void setAlertCallbackReceiver(com.sylenor.receivers.AlertCallbackReceiver alertCallbackReceiver) {
        this.alertCallbackReceiver = alertCallbackReceiver;
    }

    /**
     * Returns null when MimeTypeMap knows no type for the extension. For example, "clip.mp4" gives
     * the extension "mp4", which maps to "video/mp4".
     */
    public String getMimeTypeFromUrl(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Does nothing while context is null. MANUAL_LOGIN is always set to true, whatever the
     * argument. The two values are written by separate editors with separate apply() calls.
     */
    public void setManualLogout(boolean isManualLogout) {
        if (context != null) {
            ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit().putBoolean("MANUAL_LOGOUT", isManualLogout).apply();
            ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit().putBoolean("MANUAL_LOGIN", true).apply(); // user is manual login
        }
    }

    public int TIMEOUT_MS;
    public int BOOT_STATE;
    public CountDownTimer retryTimer;
    public int RETRY_LIMIT;
    public int MAX_COUNT;
    /**
     * Holds the value returned by the last showNotification call in showOptNotification.
     */
    public static int appInitCount = 0;
    /**
     * Set when app init reports the cellular network disabled and when login fails. The next
     * network-up result with an activated device, or with an enabled subscription, clears it and
     * triggers app start once. A successful login clears it as well.
     */
    public static boolean appStartTriggerRequired = false;
    public boolean ignoreSyncEnd;
    public boolean syncEndCome;
    public boolean optionsChanged;
    public String[] stringValues;
    public JSONArray jsonArray;
    public JSONArray cachedJsonArray = null;
    public Vector itemVector;
    public PowerManager.WakeLock firstWakeLock;
    public PowerManager.WakeLock secondWakeLock;
    public PowerManager.WakeLock thirdWakeLock;
    public PowerManager.WakeLock fourthWakeLock;

    public CountDownTimer loginRetryTimer;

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
                                        && (CdeLifecycleManager.getInstance().getState() == 8)) {
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "ENUM_TOKEN_ALREADY_PROCESSED and EngineState: " + CdeLifecycleManager.getInstance().getState());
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
                                loginStatus = aAppEngine3.connectEngine();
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
                                            .showEnumToast(EnumResourceId.ENUM_ACTIVATION_FAILED);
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
                                PocBroadcastManagerUtils.sendLocalBroadcast(UIController.getContext(UIController.this), intentApp);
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
                            AppEngOptionMgr.getInstance().setDefaultSecretValues();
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
                                    .getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).cancel();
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


    public static boolean initialized;
    public JSONObject configObject;
    public int primaryValue;
    public int secondaryValue;
    public Object lockObject;
    public Object syncObject;
    public ICCFSettingsCallbackObserver settingsObserver;
    public int count;
    public JSONObject responseObject;
    public boolean isReady;
    public Vector firstQueue;
    public Vector secondQueue;
	public String groupKey;
    public boolean isBound;
    public boolean isResumed;
    public String label;
    public int firstConfigValue;
    public int secondConfigValue;
    public int counter;
    public PowerManager.WakeLock secondaryWakeLock;
    public PowerManager.WakeLock tertiaryWakeLock;
    public CountDownTimer countdownTimer;
    public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener secondaryMessagingListener;
    public MessagingCBReceiver secondaryMessagingReceiver;
   
    
    /**
     * Any exception from the KAP handler is logged and swallowed, so it never reaches the engine
     * callback that invoked this.
     */
    @Override
    public void onKapEvent(EnumCdeKapEvent event, EnumKapCallType kapCallType, int[] talkGroupId, String MDN){
    	// Forward Bluetooth KAP messages to the KAP event handler
    	try
    	{
    		KapCdeEventHandler.getInstance(context).onKapBtMsgReceived(event, kapCallType, talkGroupId, MDN);
    	}
    	catch(Exception e)
    	{
    		Logger.logInfo("com.fenmezo.ui.controller.UIController",  "----- OnKapBtMsgReceivedCB() >> Error!! -----"+e.getMessage());
    		e.printStackTrace();
    	}
    }

	public ICCFLifeCycleCBObserver.ICCFLifeCycleCallbackListener getLifeCycleCallbackListener() {
		return lifeCycleListener;
	}

    
    public void setAudioCallbackReceiver(AudioCallbackReceiver receiver) {
        this.audioReceiver = receiver;
    }

    
   
    public AlertCallbackReceiver getAlertCallbackReceiver()
    {
    	return alertCallbackReceiver;
    }


    /**
     * Replays the all-registration-success sequence to the UI from stored state. It sends screen,
     * settings, network and subscription state on the calling thread, then pushes cached lists
     * from background threads.
     */
    public final void fakeAllRegSuccessToUI(){

    	Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------------------- fakeAllRegSuccessToUI() --------------");

    	try{
    		// This is set before any step that can throw and is never reset in this method.
    		forceSyncActive = true;
    		JSONObject initJsonObject = new JSONObject();
    		
    		initJsonObject.put("isFirstTimeActivation", !GlobalSettingsAgent.getInstance().isTutorialShown());

    		// The pending screen is restored only when both the data and a nonzero id are present.
    		if(GlobalSettingsAgent.pendingScreenData != null 
    				&& GlobalSettingsAgent.pendingScreenId != 0)
    		{
    			onDataReceived(GlobalSettingsAgent.pendingScreenData, 
    					GlobalSettingsAgent.pendingScreenId);
    		}
			// States 6, 7 and 18 are the ones reported to the UI as network down. Every other
			// state reports false.
			if ((AppRestartEventStateMachine.getInstance().getState() == 6) 
    				|| (AppRestartEventStateMachine.getInstance().getState() == 7) 
    				|| (AppRestartEventStateMachine.getInstance().getState() == 18)) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------------------- (isNetworkDown, true) --------------");
				initJsonObject.put("isNetworkDown", true);
			}
    		else
    		{
    			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------------------- (isNetworkDown, false) --------------");
    			initJsonObject.put("isNetworkDown", false);
    		}

        	EnumSubscriptionStatus subscriptionStatus = 
      			  ((IPocEngineManager)(AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE))).getSubscriptionStatus();
        	
        	// onGlobalSettingsSync is sent once in either case. When enabled, it goes before the
        	// audio reset and call-end steps. Otherwise the send at 230 happens after them.
        	if(subscriptionStatus == EnumSubscriptionStatus.ENUM_SUBSCRIPTION_ENABLED){
        		
        		// With restartCdeOnSync, the CDE session is restarted before settings are sent,
        		// and no user profile is relayed. The other path also relays the user profile.
        		if(PoCMacro.restartCdeOnSync)
        		{
    				CdeLifecycleManager.getInstance().refreshState();
    				lifeCycleReceiver.onGlobalSettingsSync(SettingsMgr.getInstance().buildSettingsData());	
        		}
        		else
        		{
    				lifeCycleReceiver.onGlobalSettingsSync(SettingsMgr.getInstance().buildSettingsData());
    				// Updating UI with user profile
    				JSONObject obj = new JSONObject();
    				obj.put("userprofile", GlobalSettingsAgent.getInstance().getUserProfile());
    				getInstance().getLifeCycleReceiver().relayObjectReport(obj);

        		}
        	}

    		onAudioReset();
    		
    		if(POCMisc.getInstance().isFeatureBitEnabled(
    				KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING))
    		{
    			// onCallEnded is called only when the hook signalling feature bit is set.
    			onCallEnded(); 
    		}
    		// This is the counterpart of the enabled branch above, so settings reach the UI even
    		// without an active subscription.
    		if(subscriptionStatus != EnumSubscriptionStatus.ENUM_SUBSCRIPTION_ENABLED)
    		{    		
    			this.lifeCycleReceiver.onGlobalSettingsSync(
    					SettingsMgr.getInstance().buildSettingsData());
    		}
    		initJsonObject.put("isActivityRestarted", GlobalSettingsAgent.isActivityRestarted);
    		
			// State 50 never triggers the profile-list fetch, and an empty user profile list is
			// skipped as well.
			if(AppRestartEventStateMachine.getInstance().getState() != 50 && GlobalSettingsAgent.getInstance().getUserProfileList().length() > 0 ){
				onUserProfileListFetched();
			}else{
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "Either State is user profile or list size is 0");
			}

			Logger.logInfo("com.fenmezo.ui.controller.UIController", "Eula state : " + GlobalSettingsAgent.getInstance().eulaAccepted);
			// The main screen and the geofence tone state are sent only when the EULA is accepted
			// and the default screen is allowed. defaultScreenCalled is set only on this path.
			if(GlobalSettingsAgent.getInstance().eulaAccepted
					&& GlobalSettingsAgent.getInstance().isCallToDefaultScreenAllowed())
			{
				lifeCycleReceiver.onMoveToMainScreen(initJsonObject);
				GeofenceBlastToneManager.getInstance().notifyActiveFenceToneStateToUI(
						EnumGeofenceTransitionState.GEOFENCE_TRANSITION_ENTER.getCode());  
				GlobalSettingsAgent.defaultScreenCalled = true;
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "calltoDeaultScreen_OnFakecalltoUI----->"+GlobalSettingsAgent.defaultScreenCalled);
			}
			else
			{
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "Call to default screen is not called.");
			}

	    		if(cachedMapProviderInfo != null){
					Logger.logInfo("com.fenmezo.ui.controller.UIController","Whitelisting styleUrl and BaseUrl");
	    			// Only the first entry of cachedMapProviderInfo is read. An empty array throws
	    			// JSONException here, which ends the try block the same way a bad URL does.
	    			JSONObject data = this.cachedMapProviderInfo.getJSONObject(0);
	    			
	    			if(data.has("styleUrl")){
	    				String styleUrl = data.getString("styleUrl");
	    
	    				if(styleUrl != null && !styleUrl.isEmpty())
	    				{
	    					// A malformed styleUrl or baseUrl throws MalformedURLException to the
	    					// outer catch. That skips everything still left in the try block:
	    					// restart handling, presence, call UI restore and onSessionEnd.
	    					URL url = new URL(styleUrl);
	    					
	    					// whitelist every subdomain of the style host's parent domain, or of the
	    					// host itself when that parent is a public suffix or the host has no dot
	    					String parent = url.getHost().substring(url.getHost().indexOf('.') + 1);
	    					String finalstyleUrl="*://*." + (InternetDomainName.isValid(parent) && InternetDomainName.from(parent).isPublicSuffix() ? url.getHost() : parent) + "/*";
	   						whitelistNumber(finalstyleUrl);
	   						Logger.logInfo("com.fenmezo.ui.controller.UIController", "Whitelisting styleUrl done.");
							}
	    				}
	    			if(data.has("baseUrl")){
	    				String baseUrl = data.getString("baseUrl");
	    
	    				if(baseUrl != null && !baseUrl.isEmpty())
	    				{
		    				URL url1 = new URL(baseUrl);
	    					
		    				String parent = url1.getHost().substring(url1.getHost().indexOf('.') + 1);
		    				String finalbaseUrl="*://*." + (InternetDomainName.isValid(parent) && InternetDomainName.from(parent).isPublicSuffix() ? url1.getHost() : parent) + "/*";
		    				whitelistNumber(finalbaseUrl);
		    				Logger.logInfo("com.fenmezo.ui.controller.UIController", "Whitelisting baseUrl done.");
	    				}
	    				
	    			}
	    			
	    			getLocationReceiver().notifyLocationUpdate(this.cachedMapProviderInfo);
		   		}
	    	
			// Activity was removed from recents and restarted
			if(GlobalSettingsAgent.isActivityRestarted){

				handleAppRestartState();
			}
    		if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP))
    			SettingsMgr.getInstance().setXcapActivationStatus(true);
    		Logger.logInfo("com.fenmezo.ui.controller.UIController", "fakeAllRegSuccessToUI(); presenceValue =  "+GlobalSettingsAgent.presenceValue );
    		updateSelfPresence();
    		Logger.logInfo("com.fenmezo.ui.controller.UIController", "App restart after recents :-"+GlobalSettingsAgent.isActivityRestarted);
    		Logger.logInfo("com.fenmezo.ui.controller.UIController", "ptxClosedOnActiveCall :-"+GlobalSettingsAgent.ptxClosedOnActiveCall);
    		// The preview screen opens only in PTX state 4, when PTX was not closed on an active
    		// call, and when preview is enabled.
    		if((PtxEventStateMachine.getInstance().getState() == 4) 
    				&& !GlobalSettingsAgent.ptxClosedOnActiveCall && PoCMacro.ptxPreviewEnabled)
    		{
    			LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().showPreviewScreen();
    		}
    		else
    		{
    			Logger.logInfo("com.fenmezo.ui.controller.UIController", "Not launching ptx preview screen.");
    		}
    		
    		// Call UI restore and session end run last in the try block, so any earlier JSON or
    		// URL exception skips both.
    		restoreCallUiState();
    		onSessionEnd();
    	}
    	catch (JSONException | MalformedURLException e) {
			Logger.logIfTraceEnabled("com.fenmezo.ui.controller.UIController", "JSONException", e);
		}
    	// These two lines sit after the try/catch, so they still run when a JSONException or
    	// MalformedURLException cut the block short. Any other runtime exception propagates out of
    	// the method and skips them, along with the threads below.
    	UIEventStateMachine.getInstance().setState(2);
    	allRegistrationSuccess = true;

		if(DeviceSpecificConfiguration.isUserProfileSwitchSupported() 
				&& !POCMisc.getInstance().isAutoSubscribeFlag())
		{
	    	// The JNI event is raised on its own thread so this method does not wait for it. It
	    	// only happens when profile switching is supported and auto-subscribe is off.
	    	new Thread(new Runnable() {
	    		@Override
	    		public void run() {
	    			Thread.currentThread().setName("EVENT OUTGOING CALL Thread");
	    			JNIBridge.receivedEvent(1, -1L);
	    		}
	    	}).start();
		}

    	// Push the stored data to the UI receivers in the background
    	new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.currentThread().setName("UICTRLR Thread");
					
					DroidApiManager.getInstance().flushLogs();

						if(PoCMacro.volumeSyncEnabled){
							int audioMgrStream = DeviceSpecificConfiguration.getDefaultAudioStream();
							audioReceiver.onAudioRoute(audioMgrStream);
						    VolumeController.getInstance(getContext(UIController.this)).updateVolumeToUI();
						}
						
						final GroupsManager grpMgr =  (GroupsManager)
					    		  (AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE));
							    	
						// Groups and history are fetched once, up front. s[0] is then reused for
						// contacts and set to null after each send, so the large arrays are not
						// held longer than needed.
						JSONArray s[] = {grpMgr.getStoredGroups(),
	    		     JSONObjectData.getHistoryRecordsJsonArrayInitial(), };
				    	// t[0] stays null unless the scan-list bit is set. It is only read under
				    	// the same bit at 424.
				    	JSONArray t[] = {null};
				    	
						if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_SCAN_LIST_SUPPORT))
							t[0] = ((IPocEngineManager)(AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE))).getEntries();		
						
				    	GlobalSettingsAgent.getInstance().setSelfMobileNumber(null);
				    														   
				    	EnumClientType clientType = ((IPocEngineManager)(AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE))).getClientType();
				    	
				    	GlobalSettingsAgent.getInstance().setClientType(clientType);
	       				
				    	if(clientType == EnumClientType.ENUM_INTER_OP_DONOR_RADIO){
	       					DroidApiManager.getInstance().startVoiceSession();						
	       				}
				    	
	       				{ // Provisioning Data
		       				JSONObject obj = new JSONObject();
		       				
		       				// A JSONException while filling the provisioning object is ignored.
		       				// Whatever keys were already put are still sent at 380.
		       				try{
		       					obj.put("countryCode", MDNUtil.getInstance().getCountryCode());
			    	    		obj.put("countryIDD", MDNUtil.getInstance().getDialPrefix());
			    	    		obj.put("countryNDD", MDNUtil.getInstance().getExtraDialInfo());
		       					
		       				}catch(JSONException jEx){
		       					
		       				}
		       	
					genericReceiver.onObjectStatus(obj);
	       				}
					String userName = ((IPocEngineManager)(AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE))).getUsername();
					
					genericReceiver.onStringAlert(userName);
					
					sendInitialSettings(UIController.this);
					
					// get the preloaded alert tones and pass them to the UI
					JSONArray alertTones = GlobalSettingsAgent.getInstance().getAlertTones();
					alertCallbackReceiver.setAlertToneData(alertTones);
					
					
					if(POCMisc.getInstance().isFeatureBitEnabled(
							KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) ||
							POCMisc.getInstance().isFeatureBitEnabled(
									KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)){
						// Message alert tones are read from the same getAlertTones list as the
						// general alert tones.
						JSONArray messageAlertTones = GlobalSettingsAgent.getInstance().getAlertTones();
						alertCallbackReceiver.onMessageAlertToneData(messageAlertTones);
					}
					
					// send speed dial numbers to UI
					if(PoCMacro.ipaFeatureEnabled || PoCMacro.IS_SPEED_DIAL_ENABLED){
						JSONArray speeDialData = SettingsMgr.getInstance().getSpeedDialData();
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------speeDialData --------"+ speeDialData);
						genericReceiver.onArrayNotification(speeDialData);
					}
					
					// Send the self mobile number 
					
					final String mobNumber=GlobalSettingsAgent.getInstance().getSelfMobileNumber();
					lifeCycleReceiver.relayStringStatus(
							mobNumber);
					
					groupReceiver.onGroupCollection(s[0]);
	     		   	s[0] = null;        		   	

	     		   	if(!POCMisc.getInstance().isFeatureBitEnabled(
						   	KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) &&
		      			!POCMisc.getInstance().isFeatureBitEnabled(
		      					KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)){		      			
	     		   		// History goes out here only when neither MCDATA feature bit is enabled.
	     		   		lifeCycleReceiver.relayAppArray(s[1]);
	     		   	}
	     		   	
					if(POCMisc.getInstance().isFeatureBitEnabled(
							KN_FEATURE_SET_BITS.FEATURE_SCAN_LIST_SUPPORT))
						groupReceiver.onTgscCollectionCallback(t[0]);
					
					s[0] = ((ContactsManager)
							AppInterfaceFactory.getInstance().
							getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE)).getStoredContacts();

					contactsReceiver.onContactsCollection(s[0]);

					s[0] = null;
			     	Logger.logIfDetailedEnabled("com.fenmezo.ui.controller.UIController", "TGSc Lists Synced");
			     	
					if(PoCMacro.speedDialEntriesEnabled){
						JSONArray entries = SettingsMgr.getInstance().getSpeedDialEntries();
						getGenericCallbackReceiver().onArrayChange(entries);
					}
					
					// The IPA alert timer config value is passed to onErrorCode before the alert,
					// retry and UI timers are started.
					if(PoCMacro.ipaFeatureEnabled){
			    	int alertTone = ((IPocEngineManager)(AppInterfaceFactory.getInstance().
			    			getInterface(EnumAppInterface.ENUM_CDE_INTERFACE))).getConfigValue(EnumConfigType.ENUM_IPA_ALERT_TIMER_CONFIG_INFO);
		    		onStatusUpdate(alertTone);
					syncGroupState(UIController.this);
		    		fetchAtgConfig();
		    		startAlertTimer();
		    		onSignalChanged(true, 1000, 0);
					}
					

					
					// This re-sends contacts for states 6 and 18 only, so the UI gets the contact
					// list twice there. State 7, though reported as network down above, is not
					// included.
					if(AppRestartEventStateMachine.getInstance().getState() == 6
						|| AppRestartEventStateMachine.getInstance().getState() == 18){
					
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Fetching Contacts in case of application removed from recents in N/w down---");
					s[0] = ((ContactsManager)
							AppInterfaceFactory.getInstance().
							getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE)).getStoredContacts();
					//notify UI
					contactsReceiver.onContactsCollection(s[0]);
					
					s[0] = null;
					}
					
					if(POCMisc.getInstance().isListeningFeatureEnabled())
					onDisconnected();
					
					// Safety mode is sent before refreshSafetyState, and both use the same
					// person-down or lone-worker condition.
					if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)
							|| POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER)){
						sendPublicSafetyMode(false, false);
					}	

					if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)
							|| POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER)){
					syncPublicSafetyState(UIController.this);
			        }

					// The flag is cleared before the dialog is shown, so one pending pre-alarm
					// produces one dialog.
					if(LoneWorkerHandler.preAlarmActive){
					LoneWorkerHandler.preAlarmActive = false;
					LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().showPreAlarmDialog(
						LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().detectionEvent);
					}
		    		if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)){
		    			EmrgCallsManager.EmrgCallsManagerHelper.getInstance().getEmrgConfigInfo();
		    			// The cached emergency data is kept when isUserInEmrg is missing or true.
		    			// It is cleared only when the key is present and false.
		    			if(EmrgCallsManager.selfEmrgData != null){
		    				EmrgCallsManager.EmrgCallsManagerHelper.getInstance().emrgRejoinInfoToUI(EmrgCallsManager.selfEmrgData);
		    				// drop the cached data once the user is no longer in emergency
		    				if(EmrgCallsManager.selfEmrgData.has("isUserInEmrg")
		    						&& !EmrgCallsManager.selfEmrgData.getBoolean("isUserInEmrg")){
		    					EmrgCallsManager.selfEmrgData = null;
		    				}
		    			}
		    			
		    			EmrgCallsManager.EmrgCallsManagerHelper.getInstance().emrgAllAlertInfoToUI();
		    		}

		    		JSONArray netTrackObj =  SettingsMgr.getInstance().getUsageInfo();
					
		    		lifeCycleReceiver.relayArrayUpdate(netTrackObj);
					
					PTTDevices.getInstance().configurePttKeyFeature(DroidApiManager.getInstance().getNetworkOperatorName());
					if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_CAMP_GROUP_SUPPORT)){
						JSONArray campedArray = JSONObjectData.getCampingStatusJsonArray();
						groupReceiver.relayTgscCollection(campedArray);
					}
					

					if(PoCMacro.ipaFeatureEnabled && PoCMacro.rotaryKnobSupported &&
							GlobalSettingsAgent.rotaryKnobEnabled &&
							RotaryKnobsMgr.RotaryKnobMgrHelper.getInstance().isRotaryKnobAvailable()){
						RotaryKnobsMgr.RotaryKnobMgrHelper.getInstance().getKnobProperties();
					}
					
					JSONObject infoObj = new JSONObject();
					// A JSONException is ignored, so the UI may receive the info object with some
					// keys missing.
					try {
						infoObj.put("platform", APIAgent.getOrCreateInstance().getPlatformVersionTag());
						infoObj.put("engine", APIAgent.getOrCreateInstance().getPocEngineString());
						infoObj.put("version", APIAgent.getOrCreateInstance().getAppVersion());
					} catch (JSONException e) {
					}
					lifeCycleReceiver.relayObjectRequest(infoObj);
					
					EnumSubscriptionType subscriptionType =  CdeLifecycleManager.getInstance().getSubscriptionType();
					lifeCycleReceiver.relayIntNotice(subscriptionType.getCode());
					
		    		// This drops the array references before the remaining steps.
		    		s[0] = null;
		    		s[1] = null;
				
					if(POCMisc.getInstance().isDeviceOnGsmCall())
						audioReceiver.onAudioEnabled(true);
					if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_SCAN_LIST_SUPPORT)){
						syncScanList(UIController.this);
						syncGroupState(UIController.this);
					}
					
					if(DeviceSpecificConfiguration.isPttRockerIntentSupported()){
						int announcementMode =GlobalSettingsAgent.getInstance().getAnnouncementMode();
						Logger.logIfDetailedEnabled("com.fenmezo.ui.controller.UIController", "Announcement mode:" + announcementMode); 
						Logger.logIfDetailedEnabled("com.fenmezo.ui.controller.UIController", "AppSettingsCB.setAnnouncementModeCB"); 
						audioReceiver.onAudioMode(announcementMode);
						Logger.logIfDetailedEnabled("com.fenmezo.ui.controller.UIController", "AppSettingsCB.setAnnouncementModeCB done"); 
					}
					
					if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PRE_CALL_CQI_SUPPORT)
							||POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_IN_CALL_CQI_SUPPORT)){
						callGetCqiConfigInfo(UIController.this);
					}
					
					JSONArray reGroupData = grpMgr.getStoredUserRegroups();
					// Null or empty regroup arrays are not sent. User regroups are sent before
					// group regroups.
					if(reGroupData != null && reGroupData.length() != 0){
						groupReceiver.onReGroupResponseArray(reGroupData);
					}
					//To get regroup data from groups manager.
					reGroupData = grpMgr.getStoredGroupRegroups();
					if(reGroupData != null && reGroupData.length() != 0){
						groupReceiver.onReGroupResponseArray(reGroupData);
					}
					
				//Display pending alerts here 	
					displayPendingAlerts(true);

					//Show status alerts here
				if(PoCAlertQueue.getInstance().getAlertQueueSize() > 0){
					PoCAlertQueue.getInstance().showLatestAlert();
					
                    // showLatestAlert may leave alerts queued. The repeating alarm is armed only
                    // if some remain and the repeat mode is 2, or the mode is 1 with a nonzero
                    // repeatCounter.
                    if(PoCAlertQueue.getInstance().getAlertQueueSize() > 0 && 
                    		(GlobalSettingsAgent.getInstance().getAlertRepeatMode() ==2 || 
                    		(GlobalSettingsAgent.getInstance().getAlertRepeatMode() == 1 
                    		&& AlertRepeateReceiver.repeatCounter != 0))){                        
                        UIController.getInstance().setRepeatingAlarm(PoCAlertQueue.getInstance().getLatestAlertType());
                    }

				}
				
	       	} 
	       			catch (Exception e) {
	       				Logger.logInfo("com.fenmezo.ui.controller.UIController","---------- Exception ENUM_OPERATION_ALL_REG_SUCCESS----"+e.getMessage());
				e.printStackTrace();
	       			}
	       			}    
       		 
    			}).start();


    	// This runs on the calling thread right after the threads start. Its order relative to the
    	// pushes in the background thread is not fixed.
    	if(GlobalSettingsAgent.alertEnabled)
    		alertCallbackReceiver.setEmergencyAlertActive(true);

    	

    	// The engine is told foreground or background based on isAppReady. If the CDE interface is
    	// null, the call is skipped.
    	new Thread()
    	{
    		@Override
    		public void run()
    		{
    			Thread.currentThread().setName("PocStateCDE Thread");
    			KN_APP_STATE appState = KN_APP_STATE.KN_APP_STATE_INVALID;
				if(!DroidApiManager.getInstance().isAppReady())
					appState = KN_APP_STATE.KN_APP_NON_CALL_STATE_BACKGROUND;
				else
					appState = KN_APP_STATE.KN_APP_NON_CALL_STATE_FOREGROUND;

    			IPocEngineManager iPocEngineManager = 
						(IPocEngineManager)AppInterfaceFactory.getInstance().
							getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
					if(iPocEngineManager != null)
						iPocEngineManager.setAppState(appState);   				
    		}
    	}.start();
    


    }


	private static final String TAG = "com.fenmezo.ui.controller.UIController";

	public int defaultIpaTimer;

	public int timeoutMs;


	@Override
	public void onContactsUpdated(JSONArray dataArray) {
		JSONArray dataArray1 = new JSONArray();
		Logger.logInfo(TAG, "------------Entering OnContactDbUpdate----------");
		try {

			Logger.logInfo(TAG, "discreteListenDisabledtrigger " + GlobalSettingsAgent.discreteListenDisabledTrigger);
			if (dataArray.length() > 0) {
				Logger.logInfo(TAG, "teluri " + CustomLogPrinter.formatTag("Tag MDN", dataArray.getJSONObject(0).getString("teluri")));
				if (GlobalSettingsAgent.discreteListenDisabledTrigger && dataArray.getJSONObject(0).getString("teluri").contains(SettingsMgr.getInstance().getDiscreteMdn())) {
					Logger.logInfo(TAG, "isdesrtlsnenabled" + dataArray.getJSONObject(0).getInt("isdesrtlsnenabled"));
					// The discrete MDN is reset to "0" only when the flag is 0. The trigger on the
					// next line is cleared whatever the flag is.
					if (dataArray.getJSONObject(0).getInt("isdesrtlsnenabled") == 0) {
						SettingsMgr.getInstance().setDiscreteMdn("0");
					}
					GlobalSettingsAgent.discreteListenDisabledTrigger = false;
				}
			}


		} catch (JSONException e) {
			Logger.logInfo(TAG, "Exception in OnContactDbUpdate" + e.getMessage());
			e.printStackTrace();
		}


		contactsReceiver.onUpdateContactDeltaSuccess(dataArray);
		PTTContentProvider.eventHandler.obtainMessage(2, 0, 0, dataArray).sendToTarget();
		// Wraps the whole array as a single element, so the log shows it nested one level deeper.
		dataArray1.put(dataArray);
		Logger.logInfo(TAG, "ContactMgrCB.updateContactDeltaSuccessCB = " + CustomLogPrinter.processArray(dataArray1));
		Logger.logInfo(TAG, "------------Exiting OnContactDbUpdate----------");
	}

	@Override
	public void onLoggedOut() {
		genericReceiver.onRefreshReceived();
	}


	/**
	 * Recomputes the IPA timer multiplier from timerValue on every call. The multiplier always
	 * starts again from 1.
	 */
	@Override
	public void onStatusUpdate(int timerValue) {
		Logger.logInfo(TAG, "------------- Entering onSetConfigIPATimer ------------");

		GlobalSettingsAgent.ipaTimerMultiplier = 1;

		// Only timer values from 1 to 60 scale the multiplier. Integer division gives 1 for 1–19,
		// 2 for 20–39, 3 for 40–59 and 4 for 60. Any value outside that range leaves the
		// multiplier at 1.
		if ((timerValue > 0) && (timerValue <= 60)) {

			GlobalSettingsAgent.ipaTimerMultiplier = ((timerValue + 20) / 20);
		}

		// The raw timer value is forwarded, not the multiplier.
		alertCallbackReceiver.setIPADismissalTimerCB(timerValue);

		Logger.logInfo(TAG, "------------Exiting onSetConfigIPATimer------------" + timerValue + " " + GlobalSettingsAgent.ipaTimerMultiplier);
	}

	/**
	 * The GSM call state is read even when no audio receiver is set. In that case nothing is
	 * reported.
	 */
	public void setDeviceOnGsmCall() {
		boolean deviceOnGsmCall = POCMisc.getInstance().isDeviceOnGsmCall();
		if (null != audioReceiver) {
			Logger.logInfo(TAG, "------------Entering setDeviceOnGsmCall----------");
			audioReceiver.onAudioEnabled(deviceOnGsmCall);
		}
	}

	public void setGenericCallbackReceiver(GenericCallbackReceiver genericCallbackReceiver) {
		try {
			this.genericReceiver = genericCallbackReceiver;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setContactsReceiver(ContactsCBReceiver contactsCBReceiver) {
		this.contactsReceiver = contactsCBReceiver;

	}

	/**
	 * The same receiver is also handed to CallHandler, so both refer to one instance.
	 */
	public void setCallDetailsReceiver(CallDetailsCBReceiver callDetailsReceiver) {
		try {
			this.callDetailsReceiver = callDetailsReceiver;
			CallHandler.getInstance().setCallDetailsReceiver(this.callDetailsReceiver);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public LocationCallbackReceiver getLocationReceiver() {
		return locationReceiver;
	}

	public void setGeoFenceReceiver(
			GeoFenceCallbackReceiver geoFenceReceiver) {
		this.geoFenceReceiver = geoFenceReceiver;
	}

	/**
	 * If a put fails, the partly filled object is still relayed.
	 */
	public void sendPlatformVersionInfo() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("platform", APIAgent.getOrCreateInstance().getPlatformVersionTag());
			obj.put("engine", APIAgent.getOrCreateInstance().getPocEngineString());
			obj.put("version", APIAgent.getOrCreateInstance().getAppVersion());

		} catch (JSONException e) {
			Logger.logInfo(TAG, "JSON Exception " + e.toString());
			e.printStackTrace();
		}

		lifeCycleReceiver.relayObjectRequest(obj);

	}


	public void sendEmptyHandlerMessage() {
		// Does nothing until a handler has been assigned.
		if (handler != null) {
			handler.sendEmptyMessage(3);
		}
	}

	/**
	 * The UI and restart states are set first, so they are updated even if a later step throws.
	 * Any exception is logged and skips the remaining steps.
	 */
	public void updateAppStateAsReActivation() {

		try {
			Logger.logInfo(TAG, "Called UpdateAppStateAsReActivation");
			UIEventStateMachine.getInstance().setState(16);
			AppRestartEventStateMachine.getInstance().setState(48);

			Logger.logInfo(TAG, "--- Dropping Visual Info Table -----");
			if (PoCMacro.visualInfo) {

				IImageColorDBHelper iImageColorDBHelper = (IImageColorDBHelper) AppInterfaceFactory.getInstance()
						.getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
				if (iImageColorDBHelper != null) {
					// Dropping before creating leaves an empty images table. This only happens
					// when visual info is enabled and the helper is registered.
					iImageColorDBHelper.dropImagesColorsTable();
					iImageColorDBHelper.createTable();
				}


			}

			AppEngOptionMgr.getInstance().setDefaultSecretValues();

		} catch (Exception e) {
			Logger.logInfo(TAG, "UpdateAppStateAsReActivation Exception: " + e.getMessage());
		}

	}

	/**
	 * Starts what stopSafetyServices stops: the lone worker alarm when its feature bit is set, and
	 * the person down detection service to match the person down setting.
	 */
	public void initSafetyFeatures() {
		if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER)) {
			LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().resetLocalAlarm();
		}
		if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)) {
			Context context = DroidApiManager.getAppContext();
			Intent detectionService = new Intent(context, PersonDownDetectionService.class);
			if (SettingsMgr.getInstance().getPersonDownMode()) {
				context.startService(detectionService);
			} else {
				context.stopService(detectionService);
			}
		}
	}

	/**
	 * Each service is stopped when either its feature bit or its user setting is on.
	 */
	public void stopSafetyServices() {
		if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER) || SettingsMgr.getInstance().isLoanWorkerMode()) {
			LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().cancelLocalAlarm();
		}

		if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN) || SettingsMgr.getInstance().getPersonDownMode()) {
			Context context = DroidApiManager.getAppContext();
			Intent detectionService = new Intent(context, PersonDownDetectionService.class);
			context.stopService(detectionService);
		}
	}

	/**
	 * Sets the engine log level to intDebugLevel. A missing or wrong interface is caught and
	 * logged.
	 */
	public void traverseTabScreen(int intDebugLevel) {
		try {

			IPocEngineManager iManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);

			iManager.setLogLevel(intDebugLevel);

		} catch (Exception e) {
			Logger.logInfo(TAG, "--------tabScreenTraversal---" + e.getMessage());
		}

	}

	/**
	 * Passes the array to the engine unchanged. Failures are only logged.
	 */
	public void sendSettingsInfo(JSONArray dataArray) {
		try {

			IPocEngineManager iManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);

			iManager.setEntries(dataArray);

		} catch (Exception e) {
			Logger.logInfo(TAG, "--------sendSettingsInfo---" + e.getMessage());
		}

	}

	/**
	 * Returns forceSyncActive.
	 */
	public boolean isMainTabShown() {
		Logger.logInfo(TAG, "isMainTabShown ?" + forceSyncActive);
		return forceSyncActive;
	}


	/**
	 * Acts on the current restart state machine value by relaying the matching lifecycle, network
	 * or profile callback.
	 */
	public void handleRestartState() {

		JSONObject obj = null;
		JSONObject infoObj = null;
		switch (AppRestartEventStateMachine.getInstance().getState()) {

			case 25:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED loginFailedCB");
				Logger.logInfo(TAG, "----- STATE_LOGIN_FAILED_SERVER_FAILURE -----");
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED ENUM_STATE_LOGIN_FAILED");
				lifeCycleReceiver.onLifecycleOperations(
						EnumOperation.ENUM_OPERATION_LOGIN_FAILED,
						EnumErrorType.ENUM_FAILURE, null);

				break;

			case 24:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED appInitFailureCB");
				Logger.logInfo(TAG, "----- STATE_LOGIN_FAILED_API_FAILURE -----");
				lifeCycleReceiver.onLifecycleOperations(
						EnumOperation.ENUM_OPERATION_APP_INIT,
						EnumErrorType.ENUM_FAILURE, null);
				break;

			case 49:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED roamingCB");
				Logger.logInfo(TAG,
						"----- STATE_LOGIN_PROGRESS_ROAMING_DISABLED -----");
				lifeCycleReceiver.onLifecycleOperations(
						EnumOperation.ENUM_CALLBACK_ROAMING_DISABLED,
						EnumErrorType.ENUM_SUCCESS, null);
				break;

			case 3:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED loginProgress");
				Logger.logInfo(
						TAG,
						"----- STATE_LOGIN_PROGRESS_LOGIN_IN_PROGRESS ? app is in login progress and swipe kill?");
				// Login is reported as in progress only while it has not succeeded and no login
				// response is stored. Otherwise the registration success is replayed.
				if (!GlobalSettingsAgent.getInstance().isLoginSuccessful() && GlobalSettingsAgent.getInstance().getLoginResponse().length() <= 0)
					lifeCycleReceiver.onLifecycleOperations(
							EnumOperation.ENUM_OPERATION_LOGIN_IN_PROGRESS,
							EnumErrorType.ENUM_SUCCESS, null);
				else
					fakeAllRegSuccessToUI();
				break;

			case 33:
				Logger.logInfo(TAG,
						"---------- STATE_ACTIVATION_FAILED_INVALID_PTT_SUBSCRIBER --------");
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED activationInvalidSubscriberCB");
				lifeCycleReceiver.onLifecycleOperations(
						EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
						EnumErrorType.ENUM_INVALID_PTT_SUBSCRIBER, null);
				break;

			case 34:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED activationDeviceNotSupportedCB");
				Logger.logInfo(TAG,
						"---------- STATE_ACTIVATION_FAILED_DEVICE_NOT_SUPPORTED --------");
				lifeCycleReceiver.onLifecycleOperations(
						EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
						EnumErrorType.ENUM_DEVICE_NOT_SUPPORTED, null);
				break;

			case 35:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED versionNotSupportedCB");
				Logger.logInfo(TAG,
						"---------- STATE_ACTIVATION_FAILED_VERSION_NOT_SUPPORTED --------");
				lifeCycleReceiver.onLifecycleOperations(
						EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
						EnumErrorType.ENUM_VERSION_NOT_SUPPORTED, null);
				break;

			case 57:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED STATE_LOGOUT_ACCESS_TOKEN_INVALID");
				Logger.logInfo(TAG,
						"----- STATE_LOGOUT_ACCESS_TOKEN_INVALID ? app is in STATE_LOGOUT_ACCESS_TOKEN_INVALID and swipe kill?");

				// If a put fails, the partly built object is still sent.
				obj = new JSONObject();
				try {
					obj.put("operationType",
							KN_OPERATION_TYPE.KN_OPTYPE_LOGOUT.swigValue());
					obj.put("responseCode",
							KN_SERVER_RESPONSE_CODE.KN_SER_ACCESS_TOKEN_INVALID
									.swigValue());
					if (PoCMacro.userLessSupport) {
						int userMode = SettingsMgr.getInstance()
								.getCurrentActiveUser();
						// isExplicitViaUserLess is added only when userless login is enabled and
						// the active user mode is 2.
						if (userMode == 2) {
							obj.put("isExplicitViaUserLess", true);
							Logger.logInfo(TAG,
									" STATE_LOGOUT_ACCESS_TOKEN_INVALID ?, switch back to implicit login");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// This notice goes through getInstance() rather than this instance.
				UIController.getInstance().getGenericCallbackReceiver()
						.onObjectNotice(obj);
				break;

			case 41:
				Logger.logInfo(TAG,
						"--- STATE_ACTIVATION_INPROGRESS_ACTIVATION_KEY ---- ");
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED appActivationInProgressCB");
				lifeCycleReceiver.relayEventNoArgs();
				break;

			case 39:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED STATE_ACTIVATION_INPROGRESS");
				lifeCycleReceiver.relayEventNoArgs();
				break;

			case 37:

				try {
					// A ClassCastException from this cast, or a failure reading the subscription,
					// is caught below. In that case no deactivation is relayed and the safety
					// services keep running.
					IPocEngineManager iCdeManager = (CdeLifecycleManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
					obj = new JSONObject();

					obj.put("subscriptiontype", iCdeManager.getSubscriptionType().getCode());
					Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_DEACTIVATED");
					lifeCycleReceiver.onLifecycleOperations(
							EnumOperation.ENUM_OPERATION_APP_SERVICE_DEACTIVATED,
							EnumErrorType.ENUM_SUCCESS, obj);

					// Safety services are stopped only after the deactivation has been relayed.
					stopSafetyServices();
					break;
				} catch (Exception e) {
					Logger.logStackTrace(TAG, e);
					break;
				}

			case 38:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED ENUM_STATE_DEPROVISIONED");
				lifeCycleReceiver.onLifecycleOperations(
						EnumOperation.ENUM_OPERATION_APP_SERVICE_DEPROVISIONED,
						EnumErrorType.ENUM_SUCCESS, null);
				break;

			case 40:
				Logger.logInfo(TAG,
						"--- STATE_ACTIVATION_INPROGRESS_SIM_SWAP Called checkActivationMode()---- ");
				checkActivationMode2();
				break;

			case 32:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED activationFailureCB");
				Logger.logInfo(TAG,
						"----- STATE_ACTIVATION_FAILED_SMS_DELIVERY_FAILED -----");
				lifeCycleReceiver.onLifecycleOperations(
						EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
						EnumErrorType.ENUM_ACTIVATION_SMS_DELIVERY_FAILED, null);
				break;

			case 36:
				Logger.logInfo(TAG, "--- ENUM_STATE_ACTIVATION_FAILED ---- ");
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED ENUM_STATE_ACTIVATION_FAILED");
				lifeCycleReceiver.onLifecycleOperations(
						EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
						EnumErrorType.ENUM_FAILURE, null);
				break;

			case 22:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED ENUM_CELLULAR_NETWORK_DISABLED");
				networkReceiver.notifyNetworkLost();
				break;

			// States 22 and 23 are both reported as a network loss.
			case 23:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED ENUM_CELLULAR_NETWORK_DISABLED");
				networkReceiver.notifyNetworkLost();
				break;
			case 51:
			case 53:
			case 67:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"STATE_USER_PROFILE_FETCH_FAILED");
				obj = new JSONObject();
				try {
					sendActiveFeatureSetDataToUI();
					// The error code is sent as the enum ordinal, so reordering
					// Enum_UserProfile_ErrorCode changes the value the receiver gets.
					if (KN_ERROR.swigToEnum(GlobalSettingsAgent.getInstance().getLastErrorCode()) == KN_ERROR.KN_CANNOT_CALL_THE_API) {
						obj.put("errorCode", Enum_UserProfile_ErrorCode.CANNOT_CALL_API.ordinal());
					} else {
						obj.put("errorCode", Enum_UserProfile_ErrorCode.GENERIC.ordinal());
					}
				} catch (JSONException e) {
					// Unlike the other cases, a JSONException here is rethrown unchecked and no
					// error is sent.
					throw new RuntimeException(e);
				}

				CdeLifecycleManager.getInstance().sendUserProfileError(obj);
				break;
			case 66:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"STATE_USER_PROFILE_LIST_RETRY");
				obj = new JSONObject();
				try {
					sendActiveFeatureSetDataToUI();
					obj.put("errorCode", Enum_UserProfile_ErrorCode.PROFILE_LIST_RETRY.ordinal());
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}

				CdeLifecycleManager.getInstance().sendUserProfileError(obj);
				break;
			case 68:
				// profile list retry reported together with the last selected profile
				obj = new JSONObject();
				try {
					sendActiveFeatureSetDataToUI();
					obj.put("errorCode", Enum_UserProfile_ErrorCode.PROFILE_LIST_RETRY.ordinal());
					// This case sends a fixed retryBitSet, while case 65 copies it from the last
					// selected profile.
					obj.put("retryBitSet", 10);
					obj.put("lastSelectedProfile", GlobalSettingsAgent.getInstance().getLastSelectedProfile());
					obj.put("currentProfile", GlobalSettingsAgent.getInstance().getCurrentProfile());

				} catch (JSONException e) {
					throw new RuntimeException(e);
				}

				CdeLifecycleManager.getInstance().sendUserProfileError(obj);
				break;
			case 65:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED STATE_USER_PROFILE_DOC_RETRY");
				try {
					sendActiveFeatureSetDataToUI();
					obj = GlobalSettingsAgent.getInstance().getLastSelectedProfile();
					infoObj = new JSONObject();
					infoObj.put("errorCode", Enum_UserProfile_ErrorCode.PROFILE_DOC_RETRY.ordinal());
					// If the stored profile has no retryBitSet, the JSONException is only logged
					// and no error is sent.
					infoObj.put("retryBitSet", obj.getLong("retryBitSet"));
					infoObj.put("lastSelectedProfile", obj);
					infoObj.put("currentProfile", GlobalSettingsAgent.getInstance().getCurrentProfile());
					CdeLifecycleManager.getInstance().sendUserProfileError(infoObj);
				} catch (JSONException e) {
					Logger.logIfTraceEnabled(TAG, "JSONException occurred while parsing the JSON "+e.getMessage());

				}
				break;
			// Every state without its own case, including unknown values, replays the registration
			// success.
			default:
				Logger.logInfo(TAG,
						"----------------------Entering fakeLoginToUI() --------------"
								+ GlobalSettingsAgent.fakeLoginState);
				fakeAllRegSuccessToUI();
				Logger.logInfo(TAG,
						"----------------------Exiting fakeLoginToUI() --------------");
				break;
		}
	}

	@Override
	public void onGroupUpdate(JSONObject connInfo) {
		try {
			Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi,
					"onCQIDisplayConfigCB");
			lifeCycleReceiver.relayObjectNotice(connInfo);

		} catch (Exception e) {
			Logger.logInfo(TAG, "--------Exception in onCQIDisplayConfigReceived()---" + e.getMessage());
		}
	}

	public ICCFLocationCallbackObserver.ICCFLocationCallbackListener getLocationListener() {
		return locationListener;
	}

	public void setShutDownCode(String error) {
		if (this.context != null) {
			Logger.logInfo(TAG, "---------- setShutDownCode called ----------" + error);

			// commit() writes synchronously and its boolean result is logged. The call is skipped
			// when no context is set.
			Logger.logInfo(TAG, "---------- setShutDownCode exiting ----------" + ObscuredSharedPreferences.getEncryptedPreferences(this.context, this.context.getPackageName() + "_preferences_new").edit().putString("SHUTDOWN_CODE", error).commit());

		}
	}

	/**
	 * Fills btKeyStates with a released state for every key type except ENUM_ALL_KEYS. Only the
	 * programmable key also gets keyCode 1. Existing entries are overwritten, and btKeyStates must
	 * already be created. An exception stops the loop and leaves the map partly filled.
	 */
	public void initializeBTDataContainer() {
		try {
			Logger.logInfo(TAG, "initializeBTDataContainer is called...");

			for (EnumBluetoothKeyType entry : EnumBluetoothKeyType.values()) {
				JSONObject keyDetails = new JSONObject();
				if (entry != EnumBluetoothKeyType.ENUM_ALL_KEYS) {
					if (entry == EnumBluetoothKeyType.ENUM_PROGRAMMABLE_KEY) {
						keyDetails.put("state", EnumBluetoothKeyState.ENUM_KEY_RELEASED);
						keyDetails.put("keyCode", 1);
						btKeyStates.put(entry, keyDetails);
					} else {
						keyDetails.put("state", EnumBluetoothKeyState.ENUM_KEY_RELEASED);
						btKeyStates.put(entry, keyDetails);
					}
				}
			}
		} catch (Exception e) {
			Logger.logIfTraceEnabled(TAG, "Exception in initializeBTDataContainer(): " + e.getMessage());
			e.printStackTrace();
		}
	}

	public void displayLedInfo(final JSONObject command) {
		LedDisplayLibrary.getInstance().configureEmergency(command);
	}

	public JSONArray cachedArrayQueue = null;
	public HashMap dataMap;

	/**
	 * Asks for contacts permission with request code 2. Any failure is logged and not rethrown.
	 */
	public void requestContactsPermission() {
		try {
			AppInitMgr.getInstance().requestPermission(Manifest.permission.READ_CONTACTS, 2);
		} catch (Exception e) {

			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---" + e.getMessage());
		}
	}

	@Override
	public void onGroupsListed(JSONArray locInfoArray) {
		Logger.logInfo("com.fenmezo.ui.controller.UIController","onContactLocationInfoChange called");
		executor.submit(new Runnable() {
			@Override
			public void run() {
				String ATTRIB = "onContactLocationInfoChange";
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "onContactLocationInfoChange singleThreadExecutor called");
				if (locInfoArray != null && locInfoArray.length() > 0) {
	
					Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "CALLED UPDATE_CONTACT_LOCATION_INFO_RES");
					Logger.logInfo("com.fenmezo.ui.controller.UIController", ATTRIB  + "() locInfoArray length= " + locInfoArray.length());
					locationReceiver.notifyLocationBatch(locInfoArray);
				}else{
					Logger.logInfo("com.fenmezo.ui.controller.UIController",ATTRIB +" locInfoArray is NULL or it is empty");
				}
			}
		});
		
	}

	/**
	 * Order matters to the receiver: the device config object first, then the UI features array,
	 * then the closing event.
	 */
	public void sendDeviceInfo(){
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------modelName-----" + DeviceSpecificConfiguration.getDeviceModel());
		lifeCycleReceiver.relayEventObject(DeviceSpecificConfiguration.buildDeviceConfigInfo());
		lifeCycleReceiver.relayArrayReport(DeviceSpecificConfiguration.buildUiFeaturesJson());
		lifeCycleReceiver.relayVoidEvent();
	}

	public void setGroupReceiver(GroupCallbackReceiver groupReceiver) {
		try{
		this.groupReceiver = groupReceiver;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tears down an active service. The state machines move first, then timers, alerts and
	 * notifications are cleared, and the deactivation event is relayed before the service is
	 * stopped. Receivers still see the event even if stopping the service fails.
	 */
	public final void handleServiceDeactivation(boolean isAdminDeactivation) {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "----- handleServiceDeactivation ------" + isAdminDeactivation);
		IPocEngineManager cdeAPIInstance = null;
		UIEventStateMachine.getInstance().setState(8);
		AppRestartEventStateMachine.getInstance().setState(37);
		
		// Each reference is set to null after cancel so a repeated deactivation skips it. A
		// cancelled Timer cannot schedule again, so a new one must be created later.
		if(waitTimer!=null){
			waitTimer.cancel();
			waitTimer=null;
		}
		
		if(waitTask!=null){
			waitTask.cancel();
			waitTask=null;
		}
		
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_DEACTIVATED ---- ");
		// The registered set is emptied and left holding only 24. Any other entries added before
		// this point are dropped.
		Set alertSet = AppInitMgr.getInstance().getRegisteredSet();
		alertSet.clear();
		alertSet.add(24);
		PoCAlertQueue.getInstance().clearAll();

		DroidApiManager.getInstance().disconnect();

		if(POCMisc.getInstance().isFeatureBitEnabled(
				KN_FEATURE_SET_BITS.FEATURE_REM_USER_CHECK))
				{
					UserCheckManager.getInstance().cancelLocAlarm();
				}
		
		AppInitMgr.getInstance().manageKeyguard();
		GlobalSettingsAgent.getInstance().setLockScreenEnabled(false);

	if( LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
		LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().onLoggedOut(
					getContext());
}
		if(POCMisc.getInstance().isFeatureBitEnabled(
									KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) || POCMisc.getInstance().isFeatureBitEnabled(
									KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)){
			if( LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()
														.onAlertShown(
											getContext());
			}
		}

		// In user-less mode with explicit login the broadcast receivers stay registered
		if(PoCMacro.userLessSupport && SettingsMgr.getInstance().getCurrentActiveUser() == 2) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "User less mode and explicit login is satisfied not doing unregister broadcasts ");
		} else {
			DroidApiManager.getInstance().cancelVibrate();
		}
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "Cancel n/w loss tone repeat timer when subscriber is suspended" );
		APIAgent.getOrCreateInstance().cancelRepeatTimer();
		GlobalSettingsAgent.getInstance().setServiceStateFlag(false);
		GlobalSettingsAgent.getInstance().resetServiceState();
		// If getInterface, the cast or getSubscription throws, the outer catch only logs it. No
		// deactivation event is relayed and the service is not stopped.
		try {
			cdeAPIInstance = (CdeLifecycleManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("isAdminDeactivated", isAdminDeactivation);
			jsonObject.put("subscriptiontype", cdeAPIInstance.getSubscriptionType().getCode());

			// The key is added only in this mode. Readers must treat a missing key as false.
			if(PoCMacro.userLessSupport && SettingsMgr.getInstance().getCurrentActiveUser() == 2) {
				jsonObject.put("isExplicitViaUserLess", true);
			}
			Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_DEACTIVATED "+jsonObject);
			lifeCycleReceiver.onLifecycleOperations(EnumOperation.ENUM_OPERATION_APP_SERVICE_DEACTIVATED, EnumErrorType.ENUM_SUCCESS, jsonObject);
			// Failures while stopping the service or the safety services are only logged. The
			// deactivation event has already gone out by then.
			try {
				DroidApiManager.getAppContext().stopService(new Intent(DroidApiManager.getAppContext(), GlobalSettingsAgent.getServiceClass()));
				stopSafetyServices();
			} catch (Exception e) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in PTT application service to kill the secondary process before main process");
			}
		} catch (Exception e) {
			Logger.logStackTrace("com.fenmezo.ui.controller.UIController", e);
		}
	}

	/**
	 * Requires the "oldGroupName" and "isCdeCall" keys. If either is missing, or parsing fails,
	 * the exception is logged and no update happens.
	 */
	public void updateGroupFromJson(JSONObject groupObject) {
		String oldGroupName = "";
		boolean isCdeCall = false;
		try {
			PocGroup group = null;
			oldGroupName = groupObject.getString("oldGroupName");
			isCdeCall = groupObject.getBoolean("isCdeCall");
			
			group = parseJsonToPocGroup(groupObject, "updateGroup");
			updateGroup(group, oldGroupName, isCdeCall);

		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----updateGroup() Exception "+e);
		}
	}

	/**
	 * Returns false both when there is no context and when reading the encrypted preferences
	 * fails.
	 */
	public boolean isManualLoginRequired(){
		SharedPreferences loginPrefs = null;
		boolean manualLogin = false;
		try
		{
			if(context == null)
				return false;
			loginPrefs = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName()+"_preferences_new");
			manualLogin = loginPrefs.getBoolean("MANUAL_LOGIN", false);
			Logger.logInfo("com.fenmezo.ui.controller.UIController","-------- Is Manual Login Required: " +manualLogin+" ------------");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return manualLogin;
	}

	@Override
	public void onCountChanged(int paramInt) {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------- Entering onAmbientCallDisconnectInfoCB ------------");
		callDetailsReceiver.onAmbientCallDisconnectInfo(paramInt);
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------Exiting onAmbientCallDisconnectInfoCB------------");
	}
	
	public ICCFLoneWorkerHandlerObserver.ICCFLoneWorkerHandlerCallbackListener getLoneWorkerCallbackListener() {
		return loneWorkerCallbackListener;
	}

	public void setLifeCycleReceiver(LifeCycleCBReceiver lifeCycleReceiver) {
		try{
		this.lifeCycleReceiver = lifeCycleReceiver;
		}
		catch ( Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Synchronized so concurrent calls deliver their flags one at a time. The call is ignored
	 * while no lifecycle receiver is set.
	 */
	public synchronized void notifyServiceState(boolean isServiceStarted) {
		LifeCycleCBReceiver lifeCycleCBReceiver = null;
		if (lifeCycleReceiver != null) {
			lifeCycleCBReceiver = lifeCycleReceiver;
			lifeCycleCBReceiver.onSatelliteMode(isServiceStarted);
		}
	}

	/**
	 * Runs on its own thread so the native fetch never blocks the caller. On a non-success result
	 * the raw native error code is relayed to the lifecycle receiver. Exceptions are only logged.
	 */
	public void fetchDynamicAuList(){
		new Thread(new Runnable(){
			@Override
			public void run(){
				try {
					Logger.logInfo("com.fenmezo.ui.controller.UIController","--- Fetch Dynamic AU List  Start ---");
					Thread.currentThread().setName("fetchDynamicAUList Thread");
					SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
					CdeApi.KN_FetchAuthorizedUsers(error);
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "KN_FetchAuthorizedUsers:" + CdeApi.get_enum_KN_ERROR(error));
					if(KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(error)) != KN_ERROR.KN_SUCCESS) {
						Logger.logInfo("com.fenmezo.ui.controller.UIController","Failed to update FetchAuthorizedUsers");
						UIController.getInstance().getLifeCycleReceiver().relayIntSignal(CdeApi.get_enum_KN_ERROR(error));
						return;
					}
				} catch (Exception e) {
					Logger.logInfo("com.fenmezo.ui.controller.UIController","--- fetchDynamicAUList  Failed ---"+e.getMessage());
				}
			}
		}).start();
	}

	@Override
	public void onHistoryUpdate(String uri, long rowId, EnumHistoryOperationType opType) {

		switch (opType){

			case Enum_CH_REC_ADD:
			case Enum_CH_THREAD_UPDATE:
				((CallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE)).updateCallRecordDetails((int) rowId);
				JSONArray jsonArray = JSONObjectData.getCallHistoryJsonArray();
				lifeCycleReceiver.relayArraySignal(jsonArray);
				break;
		}
	}

	/**
	 * Sends the engineering settings data to the lifecycle receiver once the UI is ready.
	 */
	public void onAppUiReady() {
		JSONArray jsonArray = AppEngOptionMgr.getInstance().getSecretSettingsData();
		Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED mAppUIReadyListener");
		lifeCycleReceiver.relayUiReadyData(jsonArray);
	}

	public void setLocationReceiver(LocationCallbackReceiver locationCBReceiver){

		this.locationReceiver = locationCBReceiver;

	}
	
	public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener getMessagingCallbackListener(){
		return inboxMessagingListener;
	}

	/**
	 * Returns "-1" when the key is absent and "" when there is no context, so callers can tell
	 * these cases apart.
	 */
	public String getShutdownCode() {
		if (context != null) {
			return ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new")
					.getString("SHUTDOWN_CODE", "-1");
		}
		return "";
	}

	public boolean isAllRegSuccess() {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "ismHasAllRegSuccess ?" + allRegistrationSuccess);
		return allRegistrationSuccess;
	}

	public boolean isPartialRegSuccess() {
		return partialRegistrationSuccess;
	}

	public boolean isUiVisible() {
		return GlobalSettingsAgent.isAppVisible;
	}

	public boolean isBackGroundState() {
		return !GlobalSettingsAgent.isAppVisible;
	}

	public void setShowingPlayServicesDialog(boolean showing) {
		showingPlayServicesDialog = showing;
	}

	@Override
	public void onConnected() {
		try {
			if (UIEventStateMachine.getInstance().isServiceActivated()) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Entering autoRecoveryTimer()---");
				new JSONObject();
				JSONObject jsonObject = CdeLifecycleManager.getInstance().getAutoRecoveryTimerValue();
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED getAutoRecoveryTimerValue");
				getInstance().getGenericCallbackReceiver().relayAutoRecoveryTimer(jsonObject);
			}
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception:" + e.getMessage());
		}
	}

	public IAudioCallBackListener getAudioCallbackListener() {
		return audioListener;
	}

	public void setLoneWorkerReceiver(LoneWorkerHandlerCBReceiver loneWorkerCBReceiver) {
		this.loneWorkerReceiver = loneWorkerCBReceiver;
	}
	
	/**
	 * Relays whether the device has a touch screen.
	 */
	public void sendSpecificConfiguration() {
		boolean isTouchDeviceAvl = DeviceSpecificConfiguration
				.isTouchScreenDevice();
		lifeCycleReceiver.relayBooleanFlag(isTouchDeviceAvl);

	}

	public void clearServiceObserver(){
		if(serviceObserver != null){
			serviceObserver = null;
		}
	}
	
	/**
	 * The message is dropped without notice when no handler has been set.
	 */
	public void sendUiRefreshMessage(){
		if(handler != null){
			handler.sendEmptyMessage(25);
		}
	}

	@Override
	public void onUserCheck(String id, KN_UserCheckInfo userCheckData) {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------- Entering OnUserCheckAlertReceived ------------");
		if(userCheckData.getEUserCheckType().equals(KN_USER_CHECK_TYPE.KN_USER_CHECK_TYPE_REQ)){
			UserCheckManager.getInstance().sendUserCheckInfo(id, null, false);
		
	}else if(userCheckData.getEUserCheckType().equals(KN_USER_CHECK_TYPE.KN_USER_CHECK_TYPE_INFO)){
		JSONObject jsonObject = JSONObjectData.getUserCheckJson(id, userCheckData);
		genericReceiver.onFetchUserCheckUpdate(jsonObject);
	}

		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------Exiting OnUserCheckAlertReceived------------");
	}

	public final void setSelfNameBlockingStatus() {
		// Runs on a new thread. The engine's isRunning result is what gets relayed as the blocked
		// flag.
		new Thread(new Runnable(){
			@Override
			public void run(){
				Thread.currentThread().setName("setSelfNameBlockingStatus Thread");
				boolean  isBlocked = false;
				IPocEngineManager cdeAPIInstance = (IPocEngineManager)AppInterfaceFactory.getInstance()
						.getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
				isBlocked = cdeAPIInstance.isRunning();
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "------block status-----"+isBlocked);
				lifeCycleReceiver.relayBooleanReply(isBlocked);
			}
		}).start();
	}

	public void setMessagingReceiver(MessagingCBReceiver messagingReceiver) {
		try{
		this.messagingReceiver = messagingReceiver;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Both sides are trimmed before comparing, so " x " matches "x". The first match in list order
	 * wins and null means no match. A null operation throws.
	 */
	public final EnumTGSCOperations findTgscOperation(String operation){
	    List list = getTgscOperations();
	    for(int i = 0 ; i < list.size(); i++){
	       if(((EnumTGSCOperations)list.get(i)).getText().trim().equals(operation.trim()))
		 return (EnumTGSCOperations)list.get(i);
	     }
	    
	    return null;
	  }

	@Override
	public void onDisconnected() {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------- Entering onUADConfigUpdate ------------");
		 IPocEngineManager cdeAPIInstance = (IPocEngineManager)AppInterfaceFactory.getInstance()
			      .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		JSONObject jsonObject = cdeAPIInstance.getSnapshot();
		genericReceiver.onObjectData(jsonObject);
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------Exiting onUADConfigUpdate------------");
	}
		public void setNetworkReceiver(NetworkCallbackReceiver networkReceiver) {
		try{
		this.networkReceiver = networkReceiver;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}




    /**
     * Runs the UI callback for the current AppRestartEventStateMachine state, then refreshes
     * presence and clears the restart flags. Any exception is only printed, and it skips every
     * later step, so restartPending can stay true.
     */
    public final void handleAppRestartState()
    {
        try{
        Logger.debug("com.fenmezo.ui.controller.UIController", "AppRestartEventStateMachine current State :-" + AppRestartEventStateMachine.getInstance().getState());
        switch(AppRestartEventStateMachine.getInstance().getState())
        {
        case 17:
            Logger.logAlaSignalIfEnabled(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "CALLED transportSuccessCB");
            Logger.debug("com.fenmezo.ui.controller.UIController", "----- STATE_LOGGED_IN_TRANSPORT_SUCCESS -----");
            networkReceiver.onTransportSuccess(null);
            break;
        case 18:
            Logger.logAlaSignalIfEnabled(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "CALLED networkDownDialogCB");
            Logger.debug("com.fenmezo.ui.controller.UIController", "----- STATE_NETWORK_DOWN_APP_INIT -----");
            // A payload goes to the receiver only when Wi-Fi is preferred but not allowed, and it
            // carries whether the device Wi-Fi is up. In every other case the receiver gets null.
            if(GlobalSettingsAgent.getInstance().wifiPreferred && ! GlobalSettingsAgent.getInstance().wifiAllowed)
            {
                org.json.JSONObject isWifiUp = new org.json.JSONObject();
                isWifiUp.put("isDeviceWifiUp", APIAgent.getOrCreateInstance().isWifiUp());
                networkReceiver.onNetworkDown(isWifiUp);
            }
            else
                networkReceiver.onNetworkDown(null);
            
            // Declared here but also assigned in case 6, because all cases share one switch scope.
            // Moving or removing case 18 stops case 6 from compiling.
            EnumPresence currentPresence  = EnumPresence.ENUM_PRESENCE_OFFLINE;
            // The global presence is set to offline whatever the feature bits are. The receiver is
            // told of the change only when the FD or SDS feature bit is on.
            GlobalSettingsAgent.currentPresence = currentPresence.ordinal();
            if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) ||
                        POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
            lifeCycleReceiver.onPresenceChanged(currentPresence);
            break;
        // Sends the same network-down callback and offline presence as case 18.
        case 6:
            Logger.logAlaSignalIfEnabled(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "CALLED networkDownDialogCB");
            Logger.debug("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_PROGRESS_NETWORK_DOWN -----");
            if(GlobalSettingsAgent.getInstance().wifiPreferred && ! GlobalSettingsAgent.getInstance().wifiAllowed)
            {
                org.json.JSONObject isWifiUp = new org.json.JSONObject();
                isWifiUp.put("isDeviceWifiUp", APIAgent.getOrCreateInstance().isWifiUp());
                networkReceiver.onNetworkDown(isWifiUp);
            }
            else
                networkReceiver.onNetworkDown(null);

            currentPresence  = EnumPresence.ENUM_PRESENCE_OFFLINE;
            GlobalSettingsAgent.currentPresence = currentPresence.ordinal();
            if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) ||
                    POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
                    lifeCycleReceiver.onPresenceChanged(currentPresence);
            break;
        case 5:
            Logger.logAlaSignalIfEnabled(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "CALLED retryLoginCB");
            Logger.debug("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_PROGRESS_ROAMING_ENABLED -----");
            lifeCycleReceiver.retryLogin();
            break;
        case 49:
            Logger.logAlaSignalIfEnabled(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "CALLED roamingCB");
            Logger.debug("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_PROGRESS_ROAMING_DISABLED -----");
            lifeCycleReceiver.onOperationResult(EnumOperation.ENUM_CALLBACK_ROAMING_DISABLED , EnumErrorType.ENUM_SUCCESS, null);
            break;
        case 8:
            Logger.logAlaSignalIfEnabled(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "CALLED transportInProgressCB");
            Logger.debug("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_PROGRESS_TRANSPORT_INPROGRESS -----");
            if(GlobalSettingsAgent.getInstance().wifiPreferred && ! GlobalSettingsAgent.getInstance().wifiAllowed)
            {
                org.json.JSONObject isWifiUp = new org.json.JSONObject();
                isWifiUp.put("isDeviceWifiUp", APIAgent.getOrCreateInstance().isWifiUp());
                networkReceiver.onTransportInProgress(isWifiUp);
            }
            else
                networkReceiver.onTransportInProgress(null);
            break;
        // Sends the same network-down payload as cases 18 and 6, but leaves presence unchanged.
        case 7:
            Logger.logAlaSignalIfEnabled(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "CALLED networkDownDialogCB");
            Logger.debug("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_PROGRESS_DATA_SESSION_WAIT_TIMER_EXPIRY -----");
            if(GlobalSettingsAgent.getInstance().wifiPreferred && ! GlobalSettingsAgent.getInstance().wifiAllowed)
            {
                org.json.JSONObject isWifiUp = new org.json.JSONObject();
                isWifiUp.put("isDeviceWifiUp", APIAgent.getOrCreateInstance().isWifiUp());
                networkReceiver.onNetworkDown(isWifiUp);
            }
            else
                networkReceiver.onNetworkDown(null);
            break;
        // The helper and its presence API are each checked for null, so presence is only set once
        // both exist.
        case 9:
            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance() != null
                    && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getPresenceApi() != null) {
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getPresenceApi()
                        .updatePresence(getContext(), EnumPresence.ENUM_PRESENCE_AVAILABLE, true);
            }
            break;
        case 2:
            Logger.logAlaSignalIfEnabled(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "CALLED ENUM_STATE_FALLBACK_TO_CONTACTING_SERVER");
            lifeCycleReceiver.retryLogin();
            break;
        case 1:
            Logger.logAlaSignalIfEnabled(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "Called retryLoginCB()");
            lifeCycleReceiver.retryLogin();
            break;
        case 3:
            Logger.logAlaSignalIfEnabled(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "CALLED ENUM_LOGIN_RETRY_PROGRESS");
            Logger.debug("com.fenmezo.ui.controller.UIController", "----- ENUM_LOGIN_RETRY_PROGRESS -----");
            lifeCycleReceiver.onOperationResult(EnumOperation.ENUM_OPERATION_LOGIN_IN_PROGRESS, EnumErrorType.ENUM_SUCCESS, null);
            break;
        case 50:
            onUserProfileListFetched();
            break;
        case 52:
            Logger.debug("com.fenmezo.ui.controller.UIController","Set user profile success");
         	Logger.logAlaSignalIfEnabled(Logger.DEFAULT_LEVEL, "com.fenmezo.ui.controller.UIController", Logger.DEFAULT_MODULE, "Set user profile success");
        	break;
        // Cases 51 to 55 only log. Nothing is passed to the UI for them.
        case 51:
        	Logger.debug("com.fenmezo.ui.controller.UIController","Fetch user profile list failed and UI to call fetch profiles");
            Logger.logAlaSignalIfEnabled(Logger.DEFAULT_LEVEL, "com.fenmezo.ui.controller.UIController", Logger.DEFAULT_MODULE, "Fetch user profile list failed and UI to call fetch profiles");
        	break;
         case 53:
	       	 Logger.debug("com.fenmezo.ui.controller.UIController","Set user profile failed and UI to call fetch profiles");
	         Logger.logAlaSignalIfEnabled(Logger.DEFAULT_LEVEL, "com.fenmezo.ui.controller.UIController", Logger.DEFAULT_MODULE, "Set user profile failed and UI to call fetch profiles");
	       	 break;
         case 54:
        	 Logger.debug("com.fenmezo.ui.controller.UIController","State is user profile fetch in progress, So not passing user profile list to UI.");
             Logger.logAlaSignalIfEnabled(Logger.DEFAULT_LEVEL, "com.fenmezo.ui.controller.UIController", Logger.DEFAULT_MODULE, "State is user profile fetch in progress,So not passing user profile list to UI.");
       	 break;
         case 55:
    	 Logger.debug("com.fenmezo.ui.controller.UIController","State is user profile deleted, UI to call fetch profiles");
         Logger.logAlaSignalIfEnabled(Logger.DEFAULT_LEVEL, "com.fenmezo.ui.controller.UIController", Logger.DEFAULT_MODULE, "State is user profile deleted, UI to call fetch profiles");
    	 break;
         default:
    	 break;
         }
        Logger.debug("com.fenmezo.ui.controller.UIController", "AppRestartEventStateMachine : Update presence  ");
        // Runs after every state, including ones with no case of their own.
        updateSelfPresence();
        GlobalSettingsAgent.restartPending = false;
        // loginResetPending is cleared only when pocFlagE is set and the device login type is not
        // explicit. Otherwise it keeps its value.
        if (PoCMacro.pocFlagE && CdeLifecycleManager.getInstance().getDeviceLoginType() != EnumGetDeviceLoginType.ENUM_DEV_LOGIN_EXPLICIT) {
            GlobalSettingsAgent.loginResetPending = false;
        }
        // States 20 and 21 have no case above and fall to default. They are moved to 9 only after
        // the callbacks, so case 9's presence update does not run in this call.
        if(AppRestartEventStateMachine.getInstance().getState() == 21 || 
                AppRestartEventStateMachine.getInstance().getState() == 20) {
            AppRestartEventStateMachine.getInstance().setState(9);
        }
        }catch(Exception e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * The CDE interface result is cast and used without a null check. The raw engine status object
     * is what reaches onAtgConfig.
     */
    public void fetchAtgConfig() {
    	  Logger.debug("com.fenmezo.ui.controller.UIController", "getATGconfig");
    	  IPocEngineManager pocEngineProxyMgr = (IPocEngineManager) AppInterfaceFactory.getInstance()
    			  .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
    	  org.json.JSONObject object = pocEngineProxyMgr.getEngineStatus();
    	  groupReceiver.onTalkGrpConfigUpdate(object);
    }
    /**
     * Builds a group from JSON for "createGroup" or "updateGroup". Any other operation returns the
     * empty group from createEmptyGroup. A null operation throws inside the try and also returns
     * that empty group. A parse failure is only logged and returns the group as filled so far,
     * never null.
     */
    public final PocGroup parseJsonToPocGroup(JSONObject object, String operation) {
        PocGroup group = null;
        IImageColorCacheHelper iImageColorCacheHelper = null;
        try {
            group = GroupsManager.getInstance().createEmptyGroup();
            if (operation.equals("createGroup")) {
                group.setName(object.getString("groupName"));
                group.setActive(object.getBoolean("favorite"));
                
                if(object.has("members")) {
                JSONArray membersTemp = object.getJSONArray("members");
                if(membersTemp != null) {
                    // The index holds the member count, so three members give an index of 3.
                    // Without a "members" key the index is left unset, and the later member loop
                    // then throws.
                    group.setIndex(membersTemp.length()); 
                    } 
                }
                iImageColorCacheHelper = (IImageColorCacheHelper) AppInterfaceFactory.getInstance()
    					.getInterface(EnumAppInterface.ENUM_COLOR_CACHE_HELPER);
                // Color and avatar go to the cache helper when one is registered. Otherwise they
                // are stored on POCMisc as ring count and last event timestamp.
                if (iImageColorCacheHelper != null) {
                    iImageColorCacheHelper.setColor(object.getInt("color"));
                    iImageColorCacheHelper.setAvatar(object.getLong("avatar"));
                    
                }
                else {
                    POCMisc.getInstance().setRingCount(object.getInt("color"));
                    POCMisc.getInstance().setLastEventTimestamp(object.getLong("avatar"));
                }
                // "members" is required here. A missing key throws and ends parsing with the
                // fields set so far.
                JSONArray member = object.getJSONArray("members");
                for (int i = 0; i < member.length(); i++) {
                    JSONObject memObj = member.getJSONObject(i);
                    IPocGroupMember iPocGroupMember = GroupsManager.getInstance().createEmptyGroupMember();
                        iPocGroupMember.setNumber(memObj.getString("teluri"));
                        // The name is the subsName (a leading "tel:" dropped); an empty subsName
                        // leaves the name unset. The number and the id keep the full teluri, the URI
                        // the engine holds the member under.
                        String name = memObj.getString("subsName");
                        if(name != null && !name.equals("")) {
                        if(name.startsWith("tel:"))
                            name = name.substring(4);
                        iPocGroupMember.setName(name);
                        }
                    iPocGroupMember.setId(memObj.getString("teluri"));
                    group.addMember(iPocGroupMember);
                }
            }
            else if (operation.equals("updateGroup")) {
                // Replaces the group from createEmptyGroup with a plain PocGroup, so the update
                // path never uses the manager's empty group.
                group = new PocGroup();
                group.setId(object.getString("id"));
                group.setName(object.getString("groupName"));
                group.setActive(object.getBoolean("favorite"));
                
                if(object.has("members")) {
                JSONArray membersTemp = object.getJSONArray("members");
                if(membersTemp != null) {
                    group.setIndex(membersTemp.length()); 
                    } 
                }

                // groupAttrType and subscriptionType are required. getInt throws when either key
                // is missing, which stops parsing.
                if (object.getInt("groupAttrType") == EnumGroupAttrType.ENUM_GRP_ATTR_BROADCAST.getValue()) {
                    group.setAttrType(EnumGroupAttrType.ENUM_GRP_ATTR_BROADCAST);
                    // "memb" is read only for broadcast groups and corporate pre-arranged filters.
                    // When both apply, the second setCount writes the same value again.
                    group.setCount(object.getInt("memb"));
                }
                iImageColorCacheHelper = (IImageColorCacheHelper) AppInterfaceFactory.getInstance()
    					.getInterface(EnumAppInterface.ENUM_COLOR_CACHE_HELPER);
                if (iImageColorCacheHelper != null) {
                    iImageColorCacheHelper.setColor(object.getInt("color"));
                    iImageColorCacheHelper.setAvatar(object.getLong("avatar"));
                }
                else {
                    POCMisc.getInstance().setRingCount(object.getInt("color"));
                    POCMisc.getInstance().setLastEventTimestamp(object.getLong("avatar"));
                }

                if (object.getInt("subscriptionType") == EnumGroupFilterType.ENUM_GROUP_FILTER_PRE_ARRANGED.getCode()) {
                    group.setFilterType(EnumGroupFilterType.ENUM_GROUP_FILTER_PRE_ARRANGED);
                }
                else if (object.getInt("subscriptionType") == EnumGroupFilterType.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED.getCode()){
                    group.setFilterType(EnumGroupFilterType.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED);
                    group.setCount(object.getInt("memb"));
                }
                else if (object.getInt("subscriptionType") == EnumGroupFilterType.ENUM_GROUP_FILTER_ALL.getCode()){
                    group.setFilterType(EnumGroupFilterType.ENUM_GROUP_FILTER_ALL);
                }
                else {
                    group.setFilterType(EnumGroupFilterType.ENUM_INVALID_FILTER_TYPE); 
                }
                
                Logger.debug("com.fenmezo.ui.controller.UIController", "Group SubscriptionType :: " +group.getFilterType());
                 
                JSONArray member = object.getJSONArray("members");
                for (int i = 0; i < member.length(); i++) {
                    JSONObject memObj = member.getJSONObject(i);
                    IPocGroupMember iPocGroupMember = GroupsManager.getInstance().createEmptyGroupMember();
                    iPocGroupMember.setNumber(memObj.getString("teluri"));
                        String name = memObj.getString("subsName");
                        if(name != null && !name.equals("")) {
                        if(name.startsWith("tel:"))
                            name = name.substring(4);
                        iPocGroupMember.setName(name);
                        }
                    iPocGroupMember.setId(memObj.getString("teluri"));
                    // A privilegeType that matches none of these values leaves the member's
                    // privilege at whatever createEmptyGroupMember set.
                    if (memObj.getInt("privilegeType") == (EnumMemberPrivilege.ENUM_PRIVILEGE_NORMAL.getValue())) {
                        iPocGroupMember.setPrivilege(EnumMemberPrivilege.ENUM_PRIVILEGE_NORMAL);
                    }
                    else if (memObj.getInt("privilegeType") == (EnumMemberPrivilege.ENUM_PRIVILEGE_SUPERVISOR.getValue())) {
                        iPocGroupMember.setPrivilege(EnumMemberPrivilege.ENUM_PRIVILEGE_SUPERVISOR);
                    }
                    else if (memObj.getInt("privilegeType") == (EnumMemberPrivilege.ENUM_PRIVILEGE_INVALID.getValue())) {
                        iPocGroupMember.setPrivilege(EnumMemberPrivilege.ENUM_PRIVILEGE_INVALID);
                    }
                    else if (memObj.getInt("privilegeType") == (EnumMemberPrivilege.ENUM_PRIVILEGE_INTER_OP.getValue())) {
                        iPocGroupMember.setPrivilege(EnumMemberPrivilege.ENUM_PRIVILEGE_INTER_OP);
                    }
                    else if (memObj.getInt("privilegeType") == (EnumMemberPrivilege.ENUM_PRIVILEGE_DISPATCHER.getValue())) {
                        iPocGroupMember.setPrivilege(EnumMemberPrivilege.ENUM_PRIVILEGE_DISPATCHER);
                    }
                    Logger.debug("com.fenmezo.ui.controller.UIController", " -------------- Member PrivilegeType ------------- "+iPocGroupMember.getMemberPrivilege());
                    group.addMember(iPocGroupMember);
                }
            }
        } catch (Exception e) {
            Logger.debug("com.fenmezo.ui.controller.UIController", "-----parseJsonToPocGroup() Exception " + e);
        }
        return group;
    }

    
    /**
     * This call will set PTXCallbacksReceiver
     * @param ptxReceiver
     */
    public void setPtxCallbacksReceiver(PTXCallbacksReceiver ptxReceiver) {
        try {
            this.ptxReceiver = ptxReceiver;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	public boolean displayAlertsOnSync;
	public boolean flagE;
	public Object pendingEvent;
	public Object pendingData;

	public void processOnSyncEnd(JSONObject jsonobj) throws InterruptedException {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "processOnSyncEnd: ENUM_OPERATION_FORCE_SYNC_END");
		// Slot 0 holds contacts and slot 1 holds groups. Each slot is nulled right after it goes
		// to its receiver. The scan list slot stays null when the scan list feature bit is off.
		JSONArray arrayofJSONArray[] = new JSONArray[2];
		JSONArray arrScanList[] = new JSONArray[1];
		// State 8 is logged as STATE_ACTIVATION_FAILED. In that state nothing is relayed, the UI
		// state is left as it is, and the partial wake lock is not released by this method.
		if (UIEventStateMachine.getInstance().getState() == 8) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "UI state is STATE_ACTIVATION_FAILED so returning!");
			return;
		}
		// This must come before any relay, because the check near the end depends on it.
		UIEventStateMachine.getInstance().setState(5);
		final IPocEngineManager cdeManager = (IPocEngineManager) AppInterfaceFactory.getInstance()
				.getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		GroupsManager groupsManager = (GroupsManager) AppInterfaceFactory.getInstance()
				.getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
		ContactsManager contactsManager = (ContactsManager) AppInterfaceFactory.getInstance()
				.getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE);
		// If the contact read throws, the group read and the group storage are skipped too. Both
		// slots stay null unless the updated flags below force a reload, and null is then relayed.
		try {
			arrayofJSONArray[0] = contactsManager.getStoredContacts();
			arrayofJSONArray[1] = groupsManager.getStoredGroups();

			Logger.logInfo("com.fenmezo.ui.controller.UIController", "isCblMigrationDone" + GlobalSettingsAgent.getInstance().isCblMigrationDone());
			// Until the CBL migration is marked done, every sync end stores the freshly read
			// groups again.
			if (!GlobalSettingsAgent.getInstance().isCblMigrationDone())
				GlobalSettingsAgent.getInstance().storeCblGroups(arrayofJSONArray[1]);

		} catch (Exception ex) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "processOnSyncEnd Exception....");
			ex.printStackTrace();
		}

		if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_SCAN_LIST_SUPPORT)) {
			arrScanList[0] = cdeManager.getEntries();
		}

		// Contacts are read a second time only when flagged as updated. The flag is cleared after
		// relaying, so the next sync end starts unflagged.
		if (POCMisc.getInstance().isContactUpdated()) {
			try {

				arrayofJSONArray[0] = contactsManager.getStoredContacts();
			} catch (Exception ex) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "processOnSyncEnd Exception....");
				ex.printStackTrace();
			}
		}
		// contactsReceiver and groupReceiver are called with no null check, so both must be set
		// before sync end arrives.
		contactsReceiver.onContactsCollection(arrayofJSONArray[0]);
		arrayofJSONArray[0] = null;
		POCMisc.getInstance().setContactUpdated(false);
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "Contact Synced");

		if (POCMisc.getInstance().isGroupUpdated())
			try {
				arrayofJSONArray[1] = groupsManager.getStoredGroups();
			} catch (Exception ex) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "processOnSyncEnd Exception....");
				ex.printStackTrace();
			}
		groupReceiver.onGroupCollection(arrayofJSONArray[1]);
		arrayofJSONArray[1] = null;
		POCMisc.getInstance().setGroupUpdated(false);
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "Groups Synced");

		if (lifeCycleReceiver != null) {
			lifeCycleReceiver.onSyncEnd(jsonobj);
		}
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "Synced CB");

		// The scan list was read near the start, so the relayed list predates the contact and
		// group relays.
		if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_SCAN_LIST_SUPPORT)) {
			groupReceiver.onTgscCollectionCallback(arrScanList[0]);
			Logger.logIfDetailedEnabled("com.fenmezo.ui.controller.UIController", "TGSc Lists Synced");

		}

		if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_CAMP_GROUP_SUPPORT)) {
			JSONArray campArray = JSONObjectData.getCampingStatusJsonArray();
			groupReceiver.relayTgscCollection(campArray);
		}

		if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_SCAN_LIST_SUPPORT)) {
			sendTgscModeStatus();
			refreshCdeInfo();
		}

		JSONArray arrayReGroupData = groupsManager.getStoredGroupRegroups();
		if (arrayReGroupData != null && arrayReGroupData.length() != 0) {
			groupReceiver.onReGroupResponseArray(arrayReGroupData);
		}

		if (PoCMacro.radioClientBuild) {
			refreshCdeInfo();
			fetchAtgConfig();
			startAlertTimer();
			boolean signalStrength = true;
			onSignalChanged(signalStrength, 1000, 0);
			if (PoCMacro.pocFlagB && GlobalSettingsAgent.rotaryKnobEnabled) {
				// Knob data is sent once. The sent flag is set only when a knob is available, so
				// the send is tried again on later sync ends until one is found.
				if (!SettingsMgr.getInstance().isRotaryDataSentToUi()) {
					if (RotaryKnobsMgr.RotaryKnobMgrHelper.getInstance().isRotaryKnobAvailable()) {
						RotaryKnobsMgr.RotaryKnobMgrHelper.getInstance().getKnobProperties();
						SettingsMgr.getInstance().setRotaryDataSentToUi(true);
					}
				}
			}
			JSONObject jsonGrpItem = cdeManager.getStatus();
			UIController.getInstance().getLifeCycleReceiver().relayObjectAlert(jsonGrpItem);
		}

		try {
			// Emergency config is fetched only while isStarted is false. Rejoin info below is
			// relayed on every sync end where emergency state and self data are both present.
			if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)
					&& !isStarted) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "calling KN_GetConfigInfo for Emergency");
				EmrgCallsManager.EmrgCallsManagerHelper.getInstance().getEmrgConfigInfo();
			} else {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "Not calling KN_GetConfigInfo for Emergency");
			}
			if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)) {
				if (EmrgCallsManager.selfEmrgData != null && EmrgCallsManager.emrgState) {
					EmrgCallsManager.EmrgCallsManagerHelper.getInstance()
							.emrgRejoinInfoToUI(EmrgCallsManager.selfEmrgData);
					// Self data is dropped only when isUserInEmrg is present and false. A missing
					// key keeps the data for the next sync end.
					if (EmrgCallsManager.selfEmrgData.has("isUserInEmrg")
							? (!EmrgCallsManager.selfEmrgData.getBoolean("isUserInEmrg")) : false)
						EmrgCallsManager.selfEmrgData = null;
				}
				EmrgCallsManager.EmrgCallsManagerHelper.getInstance().emrgAllAlertInfoToUI();
				DroidApiManager.getInstance().disableSound();
			}
		} catch (Exception e) {
			Logger.logIfTraceEnabled("com.fenmezo.ui.controller.UIController", "Error in emrgRejoinInfoToUI: " + e.getMessage());
		}
		trackAppEvent(EnumAppEvent.ENUM_EVENT_APP_DATA_INIT);
		// The move to state 2, and the restart machine's move to 9, happen only if the state is
		// still the 5 set at the start. A state change made while the relays ran is left
		// untouched.
		if (UIEventStateMachine.getInstance().getState() == 5) {
			UIEventStateMachine.getInstance().setState(2);
			AppRestartEventStateMachine.getInstance().setState(9);

			if (autoStartPending) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController",
						"--After sync timer expired : started wait timer with 0 delay--waitTimerExpNotLogInState"
								+ autoStartPending);
			}

		}
		// This is a one-shot flag, cleared before the keyguard check. If the keyguard is locked or
		// skipKeyGuard is set, pending alerts are not shown here and the flag stays cleared.
		if (displayAlertsOnSync) {
			displayAlertsOnSync = false;
			if (!KeyGaurdManager.getInstance().isLocked() && !GlobalSettingsAgent.skipKeyGuard) {
				displayPendingAlerts(true);
			}
			// The repeating alarm is re-armed only if alerts are queued and the repeat mode is 2,
			// or the mode is 1 with a nonzero repeatCounter.
			if (PoCAlertQueue.getInstance().getAlertQueueSize() > 0 && (GlobalSettingsAgent.getInstance()
					.getRepeatAlarmMode() == 2 || (GlobalSettingsAgent.getInstance().getRepeatAlarmMode() == 1
							&& AlertRepeateReceiver.repeatCounter != 0))) {
				Logger.logIfDetailedEnabled("com.fenmezo.ui.controller.UIController", "-----Set repeatAlarm after ENUM_OPERATION_FORCE_SYNC_END");
				UIController.getInstance()
						.setRepeatingAlarm(PoCAlertQueue.getInstance().getLatestAlertType());
			}
		}
		if (!DeviceSpecificConfiguration.isManufacturerSamsung() && UIController.getInstance().getContactCallbackListener() != null) {
				((ICCFNativeContactDerivedCallbackListener) UIController.getInstance().getContactCallbackListener())
						.onNativeContactOperation(EnumOperationFenmezoApp.ENUM_OPERATION_SYNC_END, ContactsManager.getInstance().getCache());
		}

		IPocEngineManager cdeManager2 = (IPocEngineManager) AppInterfaceFactory.getInstance()
				.getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		String sessionId = cdeManager2.getSessionId();
		GeoFenceManager.getInstance().handleActiveFeatureSet(sessionId);
		// The wake lock is released only if no unguarded call above throws. The database wait
		// below happens after the release.
		releasePartialWakeLock();

		ICouchBaseLiteManager cblmanger = (ICouchBaseLiteManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);
		if (cblmanger != null && cblmanger.getopenDataBaseObj() != null) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "await() calling in processOnSyncEnd ");
			// This blocks the calling thread until the open database's await returns.
			cblmanger.mopenDataBase().await();

		}

		GlobalSettingsAgent gsa = GlobalSettingsAgent.getInstance();
		// Migrated path: CDE PTT history migration starts only for a user not yet in the
		// migrated-users list. The PTX done flag is reset whenever a CBL manager exists and no
		// migration is pending.
		if (gsa.isPttMigrated()) {
			if(cblmanger!=null && !GlobalSettingsAgent.getInstance().isMigrationPending()){
				if(!gsa.getMigratedUsers().contains(CdeLifecycleManager.getInstance().getUserId())) {
					gsa.setCdeMigrationFlag(true);
					cblmanger.doCdePttHistoryMigration(true);
				}
				gsa.setPtxMigrationDone(false);

			}

		} else {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "startPtxMigration" + gsa.isCblMigrationDone() + " " + gsa.hasPttHistory() + " " + gsa.isPreviousClientKnown());
			if (!gsa.isCblMigrationDone()){
				if (!gsa.hasPttHistory() && gsa.isPreviousClientKnown()) {
					gsa.setPtxMigrationStarted(true);
					ArrayList array = cblmanger.getAllMigrationDocuments("pttHistory");
					if (array != null){
						// An empty pttHistory result runs the CDE migration with false before the
						// PTT migration starts. A null result skips that step.
						if(array.size() == 0){
							Logger.logInfo("com.fenmezo.ui.controller.UIController", "Considering the previous client as non-PTX (9x att) or with no ptt. (temp check)");
							cblmanger.doCdePttHistoryMigration(false);
						}
					}
					CdeLifecycleManager.getInstance().startPttMigration();

				}
			} else if (!gsa.isCblPurgeDone() && !gsa.isPurgingPending()) {
				// Setting the pending flag before cleanup starts keeps later sync ends from
				// starting cleanup again.
				gsa.setPurgingPending(true);
				CdeLifecycleManager.getInstance().startCdeCleanup();
			}
		}
	}

	/**
	 * This method is used to show tutorial screen
	 *
	 */
	public void showTutorialScreen(String url) {
		try {
			if (context != null) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "Tutorial URL is " + url);
				if (url != null) {

					if (APIAgent.getOrCreateInstance().getContext2().getPackageName().equals("com.example.clienta")
							|| APIAgent.getOrCreateInstance().getContext2().getPackageName()
									.equals("com.example.clientb")
							|| APIAgent.getOrCreateInstance().getContext2().getPackageName()
									.equals("com.example.clientc")) {
						// For the three listed package names, everything from the first '&' on is
						// dropped. For example, "a.pdf&m=x" becomes "a.pdf". A URL without '&' is
						// unchanged.
						String[] listOfModels = url.split("&");
						url = listOfModels[0];
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "Tutorial URL after split the modle name " + url);
					}
					String mime = getMimeTypeFromUrl(url);
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "Tutorial URL mime Type " + mime);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// Starting an activity from a non-Activity context requires
					// FLAG_ACTIVITY_NEW_TASK.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// Only PDF gets an explicit type. For other URLs the type is left to the
					// system, which resolves it from the URI.
					if (mime != null && mime.equals("application/pdf"))
						intent.setDataAndType(Uri.parse(url), mime);
					else
						intent.setData(Uri.parse(url));

					context.startActivity(intent);
				} else {
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "Tutorial URL is NULL");
				}
			}
		} catch (Exception ex) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "Error in showTutorialScreen(): " + ex.getMessage());
			String url2 = url;
			AndroidUtilities.post(new Runnable() {

				@Override
				public void run() {
					Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
							"CALLED " + "acquireFloor");
					UIController.this.lifeCycleReceiver.relayStringEvent(url2);
				}
			});
		}
	}

	/**
	 * This method is called for logout
	 *
	 */
	public void logout() {
		// Each call creates a new single-thread executor, so logout work runs off the caller's
		// thread.
		Executors.newSingleThreadExecutor().execute(new Runnable() {
			@Override
			public void run() {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------- Inside Logout Executor ----------");
				// Once the state is 9, further logout calls do nothing. The observer is notified
				// before the state changes, and the engine resumes after it.
				if (UIEventStateMachine.getInstance().getState() != 9) {
					if (PoCMacro.powerOffIndicationOnLogout) {
						POCMisc.getInstance().sendPowerOffIndication();
					}

					if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
						LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()
								.onLoggedOut(UIController.this.getContext());
					}
					UIEventStateMachine.getInstance().setState(9);

					IPocEngineManager cdeManager = (IPocEngineManager) AppInterfaceFactory.getInstance()
							.getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
					if (cdeManager != null) {
						cdeManager.resumeEngine();
					}
				}
			}
		});
	}

	public void setVideoCallbackReceiver(VideoCallbackReceiver recv) {
		this.videoCallbackReceiver = recv;
	}

	public void notifyRSEvent(boolean state) {
		try {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------- Enter notifyRSEventUI()------" + state);
			// The radio-on message is shown only when the radio is disabled and the incoming state
			// is true.
			if (!APIAgent.getOrCreateInstance().isRadioEnabled()) {
				if (state) {
					if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver() != null) {
						LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver()
								.showEnumToast(EnumResourceId.ENUM_RADIO_ON_MSG);
					}
				}
			}
			boolean manualLogout = UIController.getInstance().isManualLogout();
			// The payload is always a one-element array holding state and manualLogoutState.
			JSONArray arrayradio = new JSONArray();
			JSONObject objectRadio = new JSONObject();
			objectRadio.put("state", state);
			objectRadio.put("manualLogoutState", manualLogout);
			arrayradio.put(objectRadio);
			lifeCycleReceiver.relayArrayResult(arrayradio);
		} catch (Exception ex) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "notifyRSEventUI Exception !!!" + ex.getMessage());

		}
	}

	public void setPendingLogout(boolean status) {
		this.appStarted = status;
	}

	public AccessoriesCBReceiver getAccessoriesReceiver() {
		return accessoriesReceiver;
	}

	/**
	 * This method sets ServiceObserver
	 *
	 */
	public void setServiceObserver(ServiceObserverforAPI18 obj) {
		this.serviceObserver = obj;
	}

	public void sendEmptyUiMessage() {
		try {
			// This does nothing when no handler is set, and send failures are swallowed.
			if (handler != null) {
				handler.sendEmptyMessage(4);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * This method is used to update an existing contact I.e. user can edit the
	 * Alias on UI. This method expects the PocContact object, the phone number,
	 * the alias shown on UI and a flag telling whether it is a local contact.
	 */
	public void updateContactDetails(final PocContact contact, final String phNumber, final String contactAlias,
			final boolean isLocalContact) {
		try {
			new Thread(new Runnable() {

				@Override
				public void run() {
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------- updateContactDetails  Start ---");
					Thread.currentThread().setName("updateContactDetails Thread");
					// The pending event and pending data are recorded even on the early-success
					// path below.
					UIController.setPendingEvent(UIController.this, contact);
					UIController.setPendingData(UIController.this, phNumber);

					EnumSubscriptionType subscriptionType = GlobalSettingsAgent.getInstance().getSubscriptionType();

					// A non-local contact that is corporate by member type or subscription, or
					// whose alias is unchanged, reports success without saving.
					if (!isLocalContact && (contact.getMemberType() == EnumMemberType.ENUM_CORPORATE_SUBSCRIPTION
							|| (subscriptionType == EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE)
							|| contactAlias.equals(contact.getName()))) {
						UIController.this.onOperationResult(EnumOperation.ENUM_OPERATION_EDIT_CONTACT, EnumErrorType.ENUM_SUCCESS);
						return;
					}

					// a local contact whose alias is unchanged is saved without a name
					String name = contact.getName();
					if (isLocalContact) {
						if (contactAlias.equals(name)) {
							name = null;
						}
					}

					IContactsManager contactManager = (IContactsManager) AppInterfaceFactory.getInstance()
							.getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE);
					EnumErrorType error = contactManager.saveContact(name, phNumber, isLocalContact, contact.getId());
					// Success reports nothing here; only a failed save reports a result.
					if (error != EnumErrorType.ENUM_SUCCESS) {
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- updateContactDetails  failed ---");
						UIController.this.onOperationResult(EnumOperation.ENUM_OPERATION_EDIT_CONTACT, error);
					}
				}

			}).start();

		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- updateContactDetails  Failed ---" + e.getMessage());
			onOperationResult(EnumOperation.ENUM_OPERATION_EDIT_CONTACT, EnumErrorType.ENUM_FAILURE);
		}
	}

	/**
	 * This method is used to clear the Alert Receiver
	 * 
	 *
	 */
	public void clearAlertReceiver() {
		mAlertReceiver = null;

	}

	public ICCFAccessoriesListener getAccessoriesListener() {
		return accessoriesListener;
	}

	/**
	 * This method is used to create user created group Expects a PocGroup object
	 * as parameter for creationg the new group
	 * 
	 */
	public void createGroup(final PocGroup group) {
		try {
			new Thread(new Runnable() {

				@Override
				public void run() {
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- createGroup ---");
					Thread.currentThread().setName("createGroup Thread");
					UIController.setPendingEvent(UIController.this, group);
					IGroupsManager groupManager = (IGroupsManager) AppInterfaceFactory.getInstance()
							.getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
					String ret = groupManager.getGroupKey(group);
					// On success no result is reported here. On failure the result reported is
					// whatever refreshGroups returns.
					if (ret != null) {
						group.setId(ret);
					} else {
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- createGroup Failed---");
						EnumErrorType error = groupManager.refreshGroups();
						UIController.this.onOperationResult(EnumOperation.ENUM_OPERATION_ADD_GROUP, error);
					}
				}
			}).start();
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- createGroup ---" + e.getMessage());
		}

	}

	public ICCFNativeContactCallbackListener getContactCallbackListener() {
		return nativeContactListener;
	}
    public IPocAlertReceiver pocAlertReceiver;
    public boolean isActive;
    public CountDownTimer recoveryTimer;
    public Handler mainHandler;
    public ICCFLifeCycleCBObserver.ICCFLifeCycleCallbackListener lifeCycleCallbackListener;
    public ICCFGroupCallbackObserver.ICCFGroupCallbackListener groupCallbackListener;
    public ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener geoFenceCallbackListener;
    public ICallsDetailsObserver.ICCFCallDetailsCallbackListener callDetailsCallbackListener;
    public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener messagingCallbackListener;
    public ICCFAlertCallbackObserver.ICCFAlertCallbackListener alertCallbackListener;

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
        if (DeviceSpecificConfiguration.isOutgoingCallEventSupported() && !POCMisc.getInstance().isActiveCall()) {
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
                        int routeMode = DeviceSpecificConfiguration.getDefaultAudioStream();
                        audioReceiver.onAudioRoute(routeMode);
                        VolumeController.getInstance(UIController.getContext(UIController.this)).updateVolumeToUI();
                    }
                    GlobalSettingsAgent.getInstance().setSelfMobileNumber(null);
                    PTTContentProvider.eventHandler.sendEmptyMessage(5);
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
                    alertCallbackReceiver.setAlertToneData(alertArray);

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
                    if (PoCMacro.IS_SPEED_DIAL_ENABLED){
                        JSONArray jsonArraySpeedDial = SettingsMgr.getInstance().getSpeedDialEntries();
                        UIController.this.getGenericCallbackReceiver().onArrayChange(jsonArraySpeedDial);
                    }

                    if (PoCMacro.ipaAlertEnabled) {
                        int configValue = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).getConfigValue(EnumConfigType.ENUM_IPA_ALERT_TIMER_CONFIG_INFO);
                        onStatusUpdate(configValue);
                        // The retry cycle, alert timer and retry task are started only while not
                        // bound.
                        if (!UIController.isBound(UIController.this)) {
                            UIController.syncGroupState(UIController.this);
                            UIController.this.fetchAtgConfig();
                            UIController.this.startAlertTimer();
                            UIController.this.onSignalChanged(true, 1000, 0);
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
                    JSONArray array = SettingsMgr.getInstance().getUsageInfo();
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
                        Logger.logIfDetailedEnabled("com.fenmezo.ui.controller.UIController", "Announcement mode:"+announcementMode);
                        Logger.logIfDetailedEnabled("com.fenmezo.ui.controller.UIController", "AppSettingsCB.setAnnouncementModeCB");
                        audioReceiver.onAudioMode(announcementMode);
                        Logger.logIfDetailedEnabled("com.fenmezo.ui.controller.UIController", "AppSettingsCB.setAnnouncementModeCB done");
                    }
                    if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PRE_CALL_CQI_SUPPORT) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_IN_CALL_CQI_SUPPORT)) {
                        UIController.callGetCqiConfigInfo(UIController.this);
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

            // forceSyncActive stays true until a sync end clears it. This enables the tone block
            // near the top on later passes.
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
            Logger.logIfTraceEnabled("com.fenmezo.ui.controller.UIController", "JSONException", e);
        }

        // The queue gets its context and observer, and is set as the receiver, before pending
        // alerts are displayed. This way any alerts it handles have both available.
        PoCAlertQueue alertQueue = PoCAlertQueue.getInstance();
        alertQueue.setContext(context);
        alertQueue.setAlertObserver(mAlertObserver);
        UIController.getInstance().setPocAlertReceiver(alertQueue);
        this.displayPendingAlerts(true);
        // The latest alert is shown only when the queue holds at least one entry.
        if (PoCAlertQueue.getInstance().getAlertQueueSize() > 0) {

            PoCAlertQueue.getInstance().showLatestAlert();
            // The queue is checked again after showing, because the size may have changed. A
            // repeating alarm is set for mode 2, or for mode 1 while the repeat counter is
            // nonzero.
            if (PoCAlertQueue.getInstance().getAlertQueueSize() > 0 && (GlobalSettingsAgent.getInstance().getAlertRepeatMode() == 2 ||
                    (GlobalSettingsAgent.getInstance().getAlertRepeatMode() == 1 && AlertRepeateReceiver.repeatCounter != 0))) {
                UIController.getInstance().setRepeatingAlarm(PoCAlertQueue.getInstance().getLatestAlertType());
            }
        }

        AppEngOptionMgr.getInstance().setLauncherApkEnabled(false);
        if (!DeviceSpecificConfiguration.isNativeContactSyncDisabled()) {
            if (UIController.getInstance().getContactCallbackListener() != null) {

                ((ICCFNativeContactDerivedCallbackListener) UIController.getInstance().getContactCallbackListener()).onNativeContactOperation(EnumOperationFenmezoApp.ENUM_OPERATION_ALL_REG_SUCCESS, ContactsManager.getInstance().getCache());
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
            if(SettingsMgr.getInstance().getPersonDownMode()) {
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
                LedDisplayLibrary.getInstance().sendResponse(ledReqJson);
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
    public void updateGroup(final PocGroup group, final String newName, final boolean isRemoteUpdate) {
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

    /**
     * With the 100 ms sleep in onCallStatusChanged, this allows a wait of at most 5 x 100 = 500 ms
     * for a call status observer.
     */
    public static int maxRetries = 5;
    public int retryCount = 0;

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
                alertCallbackReceiver.displayPocAlert(callAlertInfo);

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
                            if (GlobalSettingsAgent.IS_PRESENCE_UPDATE_WAIT_OVER) {
                                if (!EmrgCallsManager.emrgState) {
                                    // Presence update completed and PoC is alive.
                                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null)
                                    { LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1); }
                                    POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND_TO_FOREGROUND);
                                }
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------IS_PRESENCE_UPDATE_WAIT_OVER TRUE---");
                            } else {
                                // Presence update timed out and PoC is possibly down. Display wake screen now
                                if (!EmrgCallsManager.emrgState
                                        && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1000);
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
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().updatePresence(context, selfPresence, false);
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
                    GlobalSettingsAgent.isDiscreteListeningActive = false;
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
    public final void updateSelfPresence() {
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
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().updatePresence(context, EnumPresence.ENUM_PRESENCE_OFFLINE, true);
            }
        } else {
            this.lifeCycleReceiver.onSelfPresenceChange(GlobalSettingsAgent.selfPresence);
            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance() != null && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().updatePresence(context, GlobalSettingsAgent.selfPresence, true);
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
        this.mAlertReceiver = alertReceiver;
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

    /**
     * Replays cached call and video state to the UI after an app restart. Any exception, such as
     * an empty cached array failing on getJSONObject(0), ends the whole replay, including the
     * video part further down.
     */
    public final void restoreCallUiState() {
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "callStatusToUI():App restart after recents GlobalSettingsAgent.IS_PTT_CALL_ACTIVE :-"
                    + GlobalSettingsAgent.IS_PTT_CALL_ACTIVE);
            // Incoming data wins over outgoing data when both are cached. Only the first element
            // of each cached array is used, and both directions are reported through
            // onCallIncoming.
            if (GlobalSettingsAgent.IS_PTT_CALL_ACTIVE) {
                if (GlobalSettingsAgent.incomingCallData != null) {
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED RECEIVER_CALL_INCOMING");
                    JSONArray ecaJsonArray = new JSONArray();
                    JSONObject mJsonObject = GlobalSettingsAgent.incomingCallData.getJSONObject(0);
                    // getJSONObject returns the object held in the cached array, so this put also
                    // adds elapsedcallTime to GlobalSettingsAgent.incomingCallData itself.
                    mJsonObject.put("elapsedcallTime", GlobalSettingsAgent.elapsedCallTime);
                    ecaJsonArray.put(mJsonObject);
                    callDetailsReceiver.onCallIncoming(ecaJsonArray);
                } else if (GlobalSettingsAgent.outgoingCallData != null) {
                    JSONArray outPutArrayData = new JSONArray();
                    JSONObject outGoingObj = GlobalSettingsAgent.outgoingCallData.getJSONObject(0);
                    outGoingObj.put("elapsedcallTime", GlobalSettingsAgent.elapsedCallTime);
                    outPutArrayData.put(outGoingObj);
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED outgoingCallData");
                    callDetailsReceiver.onCallIncoming(outPutArrayData);
                }

                if (GlobalSettingsAgent.talkerChangedData != null) {
                    callDetailsReceiver.onTalkerChanged(GlobalSettingsAgent.talkerChangedData);
                }

                if (GlobalSettingsAgent.callInfoChangeData != null) {
                    callDetailsReceiver.onCallInfoChange(GlobalSettingsAgent.callInfoChangeData);
                }
                JSONObject obj = POCMisc.getInstance().getCallJsonObject();
                if (obj != null) {
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk2, Logger.tagPltUi, "CALLED updateFloorStatus : " + obj.toString());
                    callDetailsReceiver.onUpdateFloorStatus(obj);
                }
                PocCallAudioRoutingUtils.getInstance(context).informSpeakerStateToUi();


                // A pending reconnect or floor status is replayed once and then cleared to
                // ENUM_UNKNOWN, so a later restore does not send it again.
                if (POCMisc.getInstance().getCallStatus().getValue() != EnumCallStatus.ENUM_UNKNOWN.getValue()) {
                    if (POCMisc.getInstance().getCallStatus().getValue() == EnumCallStatus.ENUM_RECONNECTING_CALL_PARTICIPANT.getValue()) {
                        callDetailsReceiver.onCallSetupUpdate(null);
                    } else if (POCMisc.getInstance().getCallStatus().getValue() == EnumCallStatus.ENUM_RECONNECTING_CALL.getValue()) {
                        callDetailsReceiver.onReconnectingCall(null);
                    } else if (POCMisc.getInstance().getCallStatus().getValue() == EnumCallStatus.ENUM_FLOOR_CHANGE.getValue()) {
                        callDetailsReceiver.onReconnectingComplete(null);
                    }
                    POCMisc.getInstance().setCallStatus(EnumCallStatus.ENUM_UNKNOWN);
                }
            } else {
                // With no PTT call active, the ringing state is replayed only when one of these
                // three feature bits is set. Ringing call data takes precedence over outgoing
                // data.
                if ((POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING) ||
                        POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX) ||
                        POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX)) &&
                        GlobalSettingsAgent.ringingCallData != null) {
                    JSONObject callObj = POCMisc.getInstance().getRingingCallObject();
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "onCallRinging JSON data :: " + callObj);
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED onCallRinging");
                    callStatusObserver.onCallInfo(callObj);

                } else if ((POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING) ||
                        POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX) ||
                        POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX)) &&
                        GlobalSettingsAgent.isRinging() &&
                        GlobalSettingsAgent.outgoingCallData != null) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "callStatusToUI()==>isRinging: " + GlobalSettingsAgent.isRinging());
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED outgoingCallData");
                    long callId = CallHandler.getInstance().getActiveCallId();
                    // A call id of -1 means there is no active call, and nothing is sent to the
                    // UI.
                    if (callId != -1) {
                        JSONArray outPutArrayData = new JSONArray();
                        JSONObject outGoingObj = GlobalSettingsAgent.outgoingCallData.getJSONObject(0);
                        outGoingObj.put("elapsedcallTime", GlobalSettingsAgent.elapsedCallTime);
                        outGoingObj.put("callId", callId);
                        outPutArrayData.put(outGoingObj);
                        callDetailsReceiver.onCallIncoming(outPutArrayData);
                        // This has its own try so that a failed notification does not skip the
                        // video replay below.
                        try {
                            JSONObject callNotificationJson = new JSONObject();
                            callNotificationJson.put("callId", callId);
                            callDetailsReceiver.onCallNotification(callNotificationJson);
                        } catch (Exception e) {
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in callDialing " + e.getMessage());
                        }
                    }
                }
            }

            // The camera is started before the cached status is forwarded. Unlike the other cases,
            // the outgoing case also restarts the preview after forwarding.
            if (POCMisc.getInstance().isVideoCallActive()) {
                VideoCallHandler.getInstance().startCameraOnForeground();
                if (GlobalSettingsAgent.incomingVideoCallData != null) {
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED RECEIVER_VIDEO_CALL_INCOMING");
                    POCMisc misc = POCMisc.getInstance();
                    JSONObject object = GlobalSettingsAgent.incomingVideoCallData.getJSONObject(0);
                    // These fields are written into the first element, and the whole cached array
                    // is then forwarded, so the receiver sees the added fields.
                    object.put("elapsedVideoCallTime", GlobalSettingsAgent.elapsedVideoCallTime);
                    object.put("transmissionStatus", misc.getTransmissionStatus().swigValue());
                    object.put("width", misc.getPreviewWidth());
                    object.put("height", misc.getPreviewHeight());
                    object.put("left", misc.getVideoLeft());
                    object.put("top", misc.getVideoTop());
                    object.put("muteStatus", POCMisc.getInstance().getContactCount());
                    object.put("speakerStatus", POCMisc.getInstance().getStateCount());
                    object.put("isPTTCallActive", POCMisc.getInstance().isActiveCall());
                    object.put("minimizedView", POCMisc.getInstance().isMinimizedView());
                    videoCallbackReceiver.forwardVideoStatus(GlobalSettingsAgent.incomingVideoCallData);
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "VideoCallStatusCB incoming video call data:" + CustomLogPrinter.processArray(GlobalSettingsAgent.incomingVideoCallData));
                } else if (GlobalSettingsAgent.outgoingVideoCallData != null) {
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED RECEIVER_VIDEO_CALL_OUTGOING");
                    POCMisc misc = POCMisc.getInstance();
                    JSONObject object = GlobalSettingsAgent.outgoingVideoCallData.getJSONObject(0);
                    object.put("elapsedVideoCallTime", GlobalSettingsAgent.elapsedVideoCallTime);
                    object.put("transmissionStatus", misc.getTransmissionStatus().swigValue());
                    object.put("width", misc.getPreviewWidth());
                    object.put("height", misc.getPreviewHeight());
                    object.put("left", misc.getVideoLeft());
                    object.put("top", misc.getVideoTop());
                    object.put("muteStatus", POCMisc.getInstance().getContactCount());
                    object.put("speakerStatus", POCMisc.getInstance().getStateCount());
                    object.put("isPTTCallActive", POCMisc.getInstance().isActiveCall());
                    object.put("minimizedView", POCMisc.getInstance().isMinimizedView());
                    videoCallbackReceiver.forwardVideoStatus(GlobalSettingsAgent.outgoingVideoCallData);
                    VideoCallHandler.getInstance().restartPreview();

                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "VideoCallStatusCB outgoing video call data 1:" + CustomLogPrinter.processArray(GlobalSettingsAgent.outgoingVideoCallData));
                }

            } else {
                if (GlobalSettingsAgent.incomingVideoCallData != null) {
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED RECEIVER_VIDEO_CALL_INCOMING");
                    APIAgent.getInstance().cancelToneTimer(679927L);
                    // An incoming video call that carries videoPullAnswerMode goes to
                    // forwardVideoBatch. Any other incoming video call goes to forwardVideoList.
                    if (GlobalSettingsAgent.incomingVideoCallData.getJSONObject(0).has("videoPullAnswerMode")) {
                        videoCallbackReceiver.forwardVideoBatch(GlobalSettingsAgent.incomingVideoCallData);
                    } else {
                        videoCallbackReceiver.forwardVideoList(GlobalSettingsAgent.incomingVideoCallData);
                    }
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "VideoCallStatusCB incoming video call data1 :" + CustomLogPrinter.processArray(GlobalSettingsAgent.incomingVideoCallData));
                } else if (GlobalSettingsAgent.outgoingVideoCallData != null) {
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED RECEIVER_VIDEO_CALL_OUTGOING");
                    POCMisc misc = POCMisc.getInstance();
                    // When no video call is active, the outgoing status is sent without
                    // muteStatus, speakerStatus or minimizedView.
                    JSONObject object = GlobalSettingsAgent.outgoingVideoCallData.getJSONObject(0);
                    object.put("elapsedVideoCallTime", GlobalSettingsAgent.elapsedVideoCallTime);
                    object.put("transmissionStatus", misc.getTransmissionStatus().swigValue());
                    object.put("width", misc.getPreviewWidth());
                    object.put("height", misc.getPreviewHeight());
                    object.put("left", misc.getVideoLeft());
                    object.put("top", misc.getVideoTop());
                    object.put("isPTTCallActive", POCMisc.getInstance().isActiveCall());
                    videoCallbackReceiver.forwardVideoStatus(GlobalSettingsAgent.outgoingVideoCallData);
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "VideoCallStatusCB outgoing video call data:" + CustomLogPrinter.processArray(GlobalSettingsAgent.outgoingVideoCallData));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVolumeChanged(int result) {
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Entering onPrivacyOptResCB()---" + result);
            lifeCycleReceiver.relayIntStatus(result);
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Exiting onPrivacyOptResCB()---");
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Exception in onPrivacyOptResCB()---" + e.getMessage());
        }
    }

    public Context getContext() {
        return context;
    }



    /**
     * Deletes only the direct entries of the app files directory. File.delete fails on a non-empty
     * directory, so subdirectories with content stay, and failures are not reported.
     */
    public final void deleteInternalPttFiles() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "Entering DeleteInternalPTTFolder");
        try {
            File file = new File(context.getFilesDir().getAbsolutePath());
            if (file.isDirectory()) {
                String[] children = file.list();
                // File.list returns null on an I/O error, and in that case nothing is deleted.
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        new File(file, children[i]).delete();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception" + e.getMessage());
        }

    }

    public void setVideoCallStatusObserver(IVideoCallStatusObserver callStatusObserver) {
        this.videoCallStatusObserver = callStatusObserver;
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----HS----- setVideoCallStatusObserver ----- (SET)");
    }

    //region Video Call
    @Override
    public void onVideoTransmissionChanged(long callId, EnumCallStatus statusOfCall, KN_VIDEO_TRANSMISSION_STATUS status,
                                           KN_VIDEO_TRANSMISSION_STATUS_REASON reason, EnumUserType userType, int errorId, String callerInfo) {
        // The event is dropped if no video observer has been set yet.
        if (videoCallStatusObserver != null) {
            videoCallStatusObserver.onVideoTransmissionStatus(callId, statusOfCall, status, reason, userType, errorId, callerInfo);
        }
    }
    //endregion

    public void onAlertRepeatTimerExpired() {
        try {


            Logger.logInfo("com.fenmezo.ui.controller.UIController",
                    "------------ " + "onAlertRepeateTimerExpired" + " => Count " + AlertRepeateReceiver.repeatCounter + "------------");
            // 0: alert once, 1: repeat the alert until the counter limit
            int mode = GlobalSettingsAgent.getInstance().getAlertRepeatMode();
            // repeatCounter goes up on every expiry, including expiries where no tone is played.
            // It therefore counts timer firings, not tones.
            if (DroidApiManager.getInstance().isNetworkUp() && UIEventStateMachine.getInstance().getState() == 2) {
                AlertRepeateReceiver.repeatCounter++;
                // The two tone branches differ only in the profile-switch check: when it is
                // supported, the auto-subscribe flag must also be set. In both branches an active
                // call blocks the tone unless an ambient call is active.
                if (DeviceSpecificConfiguration.isUserProfileSwitchSupported() && POCMisc.getInstance().isAutoSubscribeFlag()
                        && !POCMisc.getInstance().isDeviceOnGsmCall()
                        && (!POCMisc.getInstance().isActiveCall() || (POCMisc.getInstance().isActiveCall() && POCMisc.getInstance().isAmbientCallActive()))
                        && !POCMisc.getInstance().isVideoCallActive()
                        && !GlobalSettingsAgent.isRinging()
                        && !GlobalSettingsAgent.alertToneBlocked
                        && !EmrgCallsManager.emrgState
                ) {
                    DroidApiManager.getInstance().playTone(1L);
                    Logger.logInfo("com.fenmezo.ui.controller.UIController",
                            "-------------" + "Tone played" + " >> mRepeatCounter:" + AlertRepeateReceiver.repeatCounter + " ------------");
                } else if (!DeviceSpecificConfiguration.isUserProfileSwitchSupported()
                        && !POCMisc.getInstance().isDeviceOnGsmCall()
                        && (!POCMisc.getInstance().isActiveCall() || (POCMisc.getInstance().isActiveCall() && POCMisc.getInstance().isAmbientCallActive()))
                        && !POCMisc.getInstance().isVideoCallActive()
                        && !GlobalSettingsAgent.isRinging()
                        && !GlobalSettingsAgent.alertToneBlocked
                        && !EmrgCallsManager.emrgState) {
                    DroidApiManager.getInstance().playTone(1L);
                    Logger.logInfo("com.fenmezo.ui.controller.UIController",
                            "-------------" + "Tone played" + " >> mRepeatCounter:" + AlertRepeateReceiver.repeatCounter + " ------------");
                } else {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController",
                            "----------" + "onAlertRepeateTimerExpired : tone not played"
                                    + " >> mRepeatCounter:" + AlertRepeateReceiver.repeatCounter + "----------");
                }

                // Mode 0 stops after the first expiry. Mode 1 stops when the counter reaches 31,
                // so starting from 0 the timer fires 31 times. Any other mode value never cancels
                // here and always reschedules.
                if (mode == 0) {
                    cancelRepeatTimer();
                    Logger.logInfo("com.fenmezo.ui.controller.UIController",
                            "-------------" + "MODE_ONCE: Cancel repeat alert" + " ------------");
                    AlertRepeateReceiver.repeatCounter = 0;
                } else if ((mode == 1) && AlertRepeateReceiver.repeatCounter >= 31) {
                    cancelRepeatTimer();
                    Logger.logInfo("com.fenmezo.ui.controller.UIController",
                            "-------------" + "MODE_REPEAT: Cancel repeat alert"
                                    + "  mRepeatCounter:" + AlertRepeateReceiver.repeatCounter + "------------");
                    AlertRepeateReceiver.repeatCounter = 0;
                } else {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController",
                            "-------------" + "KITKAT or higher: reSheduleAlarm() "
                                    + " ------------");
                    // Rescheduling order is: pending instant personal alert, then pending
                    // missed-call alert (each only when its play mode is 1), then the latest
                    // queued alert type.
                    if (POCMisc.getInstance().isFeatureSetReady() && SettingsMgr.getInstance().getIpaTonePlayMode() == 1) {
                        setRepeatingAlarm(EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT);
                    } else if (POCMisc.getInstance().isSessionFlag() && SettingsMgr.getInstance().getMcaTonePlayMode() == 1) {
                        setRepeatingAlarm(EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED);
                    } else {
                        setRepeatingAlarm(PoCAlertQueue.getInstance().getLatestAlertType());
                    }

                }
            } else {
                // This path cancels the timer but does not reset repeatCounter. The tone still
                // plays, blocked only by ECM and without the call and ringing checks used above.
                cancelRepeatTimer();
                AlertRepeateReceiver.repeatCounter++;
                if (!EmrgCallsManager.emrgState) {
                    DroidApiManager.getInstance().playTone(1L);
                }
                Logger.logInfo("com.fenmezo.ui.controller.UIController",
                        "-------------" + "Cancel repeat alert: n/w down or Device is in airplane mode or not logged in"
                                + " ;Count :" + AlertRepeateReceiver.repeatCounter + "------------");
            }
        } catch (Exception e) {
            Logger.logIfTraceEnabled("com.fenmezo.ui.controller.UIController", "Error!", e);
        }
    }

    /**
     * Applies a restart or shutdown status from the engine. The unregistered and key-block flags
     * are cleared for every state, even when context is null.
     */
    public void handleRestartStatus(int state) {
        try {
            GlobalSettingsAgent.getInstance().setAppUnregistered(false);
            GlobalSettingsAgent.getInstance().setKeyEventsBlocked(false);
            // The shutdown state is recorded before the context check, so it is kept even when
            // context is null.
            if (state == 14) {
                GlobalSettingsAgent.getInstance().setShutdownState(14);
            }
            if (context != null) {
                // For state 10, the app is restarted after 1000 ms unless the UI state machine is
                // in 2 or 5. In that case the machine is moved to 9 and message 17 is sent
                // instead.
                if (state == 10) {
                    currentState = state;

                    if (UIEventStateMachine.getInstance().getState() != 2 && UIEventStateMachine.getInstance().getState() != 5) {
                        try {
                            AppInitMgr.getInstance().restartApp(GlobalSettingsAgent.restartTarget, 1000);
                        } catch (Exception e) {
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "----" + e.getMessage());
                        }

                    } else {
                        UIEventStateMachine.getInstance().setState(9);
                        handler.sendEmptyMessage(17);
                    }
                } else if (state == 0 ||
                        state == 8 ||
                        state == 9 ||
                        state == 11 ||
                        state == 15 ||
                        state == 17) {
                    // For 0, 8 and 11, currentState is not updated, so the shutdown code below
                    // reports whatever value it held before.
                    if (state == 9 ||
                            state == 15 ||
                            state == 17) {
                        currentState = state;
                    }
                    handler.sendEmptyMessage(17);
                } else if (state == 13 ||
                        state == 14 ||
                        state == 16) {

                    // This has its own try so that a failure here does not skip the contact,
                    // connection and location cleanup that follows.
                    try {
                        JSONArray callRecordData = new JSONArray();
                        callRecordData.put(new JSONArray());
                        GlobalSettingsAgent.setSyncCallRecord(callRecordData);
                    } catch (Exception e) {
                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception while calling setSyncCallRecord");
                    }

                    if (getInstance().getContactCallbackListener() != null) {
                        ((ICCFNativeContactDerivedCallbackListener) getInstance().getContactCallbackListener()).onStopNativeContact();
                    }
                    // reset runs before disconnect. stopSafetyServices runs only after
                    // currentState is set and message 17 is sent.
                    DroidApiManager.getInstance().reset();
                    DroidApiManager.getInstance().disconnect();

                    LocationReporting.LocationReportingHelper.getInstance().resetConfiguration();


                    currentState = state;
                    handler.sendEmptyMessage(17);

                    stopSafetyServices();
                } else {
                    // Any state not listed above exits the app. currentState is left unchanged, so
                    // the shutdown code below still reports the previous value.
                    AppInitMgr.getInstance().exitApp(false);
                }
                // This runs for every state once context is set, including the exit path.
                setShutDownCode("" + currentState);
                if (PtxEventStateMachine.getInstance().getState() != -1 && PoCMacro.ENABLE_INSTACAMERA) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().closeInAppCamera();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Entry point for activation flow
     */
    public void activateWithKey(final String key) {
        // The state machines are set on the caller thread before the worker starts, so they
        // already show the activation states while activateService is still running.
        try {
            UIEventStateMachine.getInstance().setState(16);
            AppRestartEventStateMachine.getInstance().setState(41);
            new Thread() {
                public void run() {
                    Thread.currentThread().setName("activationKey Thread");

                    IPocEngineManager engineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().
                            getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);

                    // A null or empty key skips activation and goes straight to message 2. Only
                    // ENUM_FAILURE stops the flow; any other result continues to message 2.
                    if (key != null && key.length() > 0) {
                        EnumErrorType engineRes = engineManager.activateService(key);
                        if (engineRes == EnumErrorType.ENUM_FAILURE) {
                            lifeCycleReceiver.onLifecycleOperations(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
                                    EnumErrorType.ENUM_FAILURE, null);
                            return;
                        }
                    }
                    // The handler may be null, in which case activation finishes without sending
                    // message 2.
                    if (getHandler(UIController.this) != null) {
                        getHandler(UIController.this).sendEmptyMessage(2);
                    }

                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the app upgrade from the given download URL.
     */
    public void requestUpgrade(String downloadUrl) {

        // Does nothing while context is null. A null URL is only logged. The URL is passed to
        // showTutorialScreen, and startDownload is called after it without the URL.
        try {
            if (context != null) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "upgradeRequest() Download URL is " + downloadUrl);
                if (downloadUrl != null) {
                    showTutorialScreen(downloadUrl);
                    AppDownloadManager.getInstance().startDownload();
                } else {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "Download URL is NULL");
                }
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "upgradeRequest() exception");
        }
    }

    @Override
    public void onCallInfo(long callId, String callNumber,
                           String displayName, String audioSource, int callType, KN_CallSupplInfo callSupplInfo) {

        // Call info is dropped if no call status observer is set.
        if (callStatusObserver != null)
            callStatusObserver.onCallUpdated(callId, callNumber, displayName, audioSource, callType, callSupplInfo);
    }

    public AudioCallbackReceiver getAudioCallbackReceiver() {
        return audioReceiver;
    }

    public CountDownTimer repeatTimer;


    /**
     * Source 0 takes a lock that expires after msec milliseconds. Source 1 takes a lock with no
     * timeout. Any other source value does nothing. Exceptions are logged and swallowed.
     */
    public void acquireWakeLock(int source,long msec)
    {
    	if(source == 0)
    	{
			try
			 {
		    	Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagPltSystem,"Called aquirePartialWakeLock()");
			   
			   powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
					    
			   if(wakeLock == null)
	           {
	              wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"sampleptt:CDE_AND_JAVA_TIMER_DRIFT_LOCK");
	           }
	           // WakeLock is reference counted by default, so an existing hold is released before
	           // acquire(msec). This keeps at most one hold outstanding, and the timeout counts
	           // from this call.
	           if(wakeLock.isHeld())
	   		  {
	   		      wakeLock.release();
	   		  }
	           
	          Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagSystemPlt,"Wake Lock Status Before acquiring = "+wakeLock.isHeld());
	          wakeLock.acquire(msec);
	          Logger.logInfo("com.fenmezo.ui.controller.UIController","WAKE_LOCK_TAG sampleptt:CDE_AND_JAVA_TIMER_DRIFT_LOCK_TIMEOUT_LOCK "+
		          		"STATE: ACQUIRED Wakelock held state: " +wakeLock.isHeld());
	          Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagSystemPlt,"returned aquirePartialWakeLock() with status = "+wakeLock.isHeld());
			  }
			  catch (Exception e)
			  {
				    Logger.logInfo("com.fenmezo.ui.controller.UIController","Exception in acquiring wake lock" + e.toString());			    	
			  }
    	}
	    else if(source==1)
		{
			releaseWakeLock();
			IPocEngineManager pocEngMgr = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
			// When the engine interface is unavailable, the method returns after
			// releaseWakeLock and takes no new lock.
			if(pocEngMgr == null)
			{
				return;
			}
			
		    pocEngMgr.getBearerType();
			     
			     try
				 {
			    	Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagPltSystem,"Called aquirePartialWakeLock()");
				   
				   powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
						    
				   if(wakeLock == null)
		           {
		              wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"sampleptt:CDE_AND_JAVA_TIMER_DRIFT_LOCK");
		           }
		         
		           
		          Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagSystemPlt,"Wake Lock Status Before acquiring = "+wakeLock.isHeld());
		          // This acquire has no timeout, and no isHeld check comes before it. The hold
		          // lasts until something releases wakeLock. Path 0 and path 1 share the same
		          // wakeLock object.
		          wakeLock.acquire();
		          Logger.logInfo("com.fenmezo.ui.controller.UIController","WAKE_LOCK_TAG sampleptt:CDE_AND_JAVA_TIMER_DRIFT_LOCK "+
			          		"STATE: ACQUIRED Wakelock held state: " +wakeLock.isHeld());
		          Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagSystemPlt,"returned aquirePartialWakeLock() with status = "+wakeLock.isHeld());
				  }
				  catch (Exception e)
				  {
					    Logger.logInfo("com.fenmezo.ui.controller.UIController","Exception in acquiring wake lock" + e.toString());			    	
				  }
	   }
    }
			
    /**
     * Runs on a new thread. Types 1 and 2 remove the selected group. Types 0 and 3 delete groupId.
     * Type 4 sets the camping state from POCMisc. Any other type does nothing. A null groupId does
     * nothing for every type, including 4.
     */
    public void updateTalkGroup(final String groupId, final int nAddOrRemoveType) {
		Thread removeGroupThread = new Thread(new Runnable() {
			public void run() {
				Thread.currentThread().setName("updateTalkGroup Thread");
				if (groupId != null)
				{
					IGroupsManager groupsMgr = (IGroupsManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
					String activeGroupId = GlobalSettingsAgent.getInstance().getSelectedGroupId();

					EnumErrorType result;
					if (nAddOrRemoveType == 2 || nAddOrRemoveType == 1) {
						// This short-circuits. An empty selected group id returns before
						// removeGroup is called. The group that is removed is the selected one,
						// not groupId.
						if (activeGroupId.equals("") || (result = groupsMgr.removeGroup(activeGroupId))	== EnumErrorType.ENUM_SUCCESS) {
							return ;
						} 


					} else if (nAddOrRemoveType == 0 || nAddOrRemoveType == 3) {
						if ((result = groupsMgr.deleteGroup(groupId)) == EnumErrorType.ENUM_SUCCESS) {
							return ;

						}
					}

					else if (nAddOrRemoveType == 4) {
						if (POCMisc.getInstance().isAmbientAllowed()) {
							 result = groupsMgr.setCampingState(EnumCampingState.ENUM_CAMPING_STATE_ON);
						} else {
							 result = groupsMgr.setCampingState(EnumCampingState.ENUM_CAMPING_STATE_OFF);
						}
						if (result == EnumErrorType.ENUM_SUCCESS) { return; }
					}

					else {
						return;
					}


					// This is reached only when the operation for a known type did not return
					// ENUM_SUCCESS. Success returns without relaying anything.
					JSONArray groupJSon = JSONObjectData.getTgsStatusJsonArray(1);
					groupReceiver.relayGroupUpdate(groupJSon);
			}

			}
		});
		removeGroupThread.start();
	}	
	
	public NetworkCallbackReceiver getNetworkReceiver() {
        return networkReceiver;
    }
	
    public EnumSubscriptionType refreshSubscription() {
        EnumSubscriptionType type = null;
        final CdeLifecycleManager cdeLifeCycleMgr = CdeLifecycleManager.getInstance();
        type = cdeLifeCycleMgr.getSubscriptionType();
        // Every call also relays the subscription code to lifeCycleReceiver.
        lifeCycleReceiver.relayIntNotice(type.getCode());
        return type;
    }

    @Override
	public void onCallSupplInfo(long callId, KN_CallSupplInfo callSupplInfo) {
    	
    	if(callStatusObserver != null)
    	{
    		callStatusObserver.onCallSupplInfo(callId, callSupplInfo);
    	}
	}	
	
    public void refreshSafely() {
		try {
				// Exceptions from cancelling the repeat timer are logged, not thrown.
				cancelRepeatTimer();
			
		} catch (Exception ex) {
			Logger.logIfTraceEnabled("com.fenmezo.ui.controller.UIController", "Error!", ex);
		}
	}

    public void setContext(Context context)
    {
        this.context = context;

    }

    /**
     * Handles an incoming PoC call according to the call priority set under settings.
     */
    public final void handleIncomingCall(String strIp, final String strDisplay, final String strImgurl, final long call_id, final EnumCallType eType, final String strGrpId, final KN_CallSupplInfo pCallSupplInfo, final boolean bVideo, final short bEmergencyType) {
        
        // Integer.parseInt throws NumberFormatException out of this method if the trimmed setting
        // is not an integer.
        int callPriority = Integer.parseInt(SettingsMgr.getInstance().getGsmCallAsPriority().trim());


    	// 2 accepts the PoC call. 0 and 1 reject it. Any other value leaves the call neither
    	// accepted nor rejected.
    	switch (callPriority) {
            case 2:
            	if (!bVideo)
            		POCMisc.getInstance().setActiveCall(true);
            	POCMisc.getInstance().handleGsmCallChange(false);
                endTelecomCall();
                handlePocCall(strIp, strDisplay, strImgurl, call_id, eType, strGrpId, pCallSupplInfo, bVideo, bEmergencyType);
                break;
            case 0:
            case 1:
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----INCOMING NOT OK,GSM UP or User Not Logged In----");
                int state = UIEventStateMachine.getInstance().getState();
                // This check only logs. The call is rejected below whatever the state is.
                if (state != 2) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "------ State is not logged in; state =  " + state + " ----");
                }

                // Let's reject the call from POC side. 
                Thread t = new Thread()
                				{
                						public void run() {
                							Thread.currentThread().setName("handleCallPriorities Thread");
                							ICallsManager callsMgr = (ICallsManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
                							if ( callsMgr != null ) {
                								// Rejection goes through startCall with a detail
                								// that holds the call id, a normal end reason and
                								// releaseCall 0. It runs on its own thread, so this
                								// method returns before the SDK sees it. If the
                								// calls interface is missing, nothing is sent.
                								KN_CallDetail callDetail = new KN_CallDetail();
                								callDetail.setCall_id(call_id);
                								callDetail.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_NORMAL);
                								callDetail.setReleaseCall((short)0);
                								callsMgr.startCall(callDetail);
                							}
                						}
                					};
                	t.start();
                	break;
            default:
                break;
        }
    }
	
	public final void showOptNotification() 
	{
		try {
			Logger.logInfo("com.fenmezo.ui.controller.UIController","---Entering showOptNotification()---");

			// Any earlier notification is cleared before a new one is posted.
			clearOptNotification();
			Resources resource = DroidApiManager.getAppContext().getResources();
			String pkg = DroidApiManager.getAppContext().getPackageName();
			String resource_name = "presence_sb_pending";
			// getIdentifier returns 0 when no drawable has this name. That 0 is passed on as the
			// icon id.
			int resource_id = resource.getIdentifier(resource_name, "drawable", pkg);

			PlatformInterface.EnumNotificationType type = PlatformInterface.EnumNotificationType.ENUM_PRESENCE_PENDING;
			// The title and the text use the same string resource.
			String contentTitle = ReadResourceFromThirdParty.getInstance().getString("str_att_need_touch_shw_app");
			String contentText = ReadResourceFromThirdParty.getInstance().getString("str_att_need_touch_shw_app");
			

				if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null)
				{
					// The observer's return value is stored in the static appInitCount. No
					// notification is shown when the observer is null.
					appInitCount = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().postNotification(resource_id,
			        		contentTitle,
			        		contentText,
			        		0L,
			        		false,
			        		null,
			        		0L,
			        		type.toString());
					
					// On models whose name contains "Edmonton", the notification is cancelled
					// right after it is shown.
					if(Build.MODEL.contains("Edmonton"))
					{
						LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().cancelNotification(resource_id);						
					}
				}
				Logger.logInfo("com.fenmezo.ui.controller.UIController","---Exiting showOptNotification()---");

		} catch (Exception ex) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController","---Exception while showOptNotification()---");
		}

		
	}
    
    public void userLogin() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------- userLogin called ----------");

        try {
            // This posts message 23 to whatever handler is assigned. It does nothing when handler
            // is null.
            if (handler != null)
                handler.sendEmptyMessage(23);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onAvailabilityUpdated(JSONArray groupId) {
    	Logger.logInfo("com.fenmezo.ui.controller.UIController","-------- onCQIResponseReceived Start---");

    	// A null array is ignored. Otherwise the array is relayed unchanged.
    	if(groupId == null){
    		return;
    	}	
    	
		Logger.logAlaSignalIfEnabled(Logger.tagCui,Logger.tagPluginUi,Logger.tagPltUi," onCQIResponseReceived Callback");

		lifeCycleReceiver.relayArrayCallback(groupId);

		Logger.logInfo("com.fenmezo.ui.controller.UIController","-------- onCQIResponseReceived End---");
    }
    
    public void onIdmTokenExpiry() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "onIdmTokenExpiry");
        // Invalidating the token.
        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().resetTokens();
        if (lifeCycleListener != null){
        	
        	GlobalSettingsAgent.getInstance().setSessionExpiredFlag(false);
        	lifeCycleListener.requestAccessToken(EnumAccessTokenType.ENUM_ACCESS_TOKEN_SESSION_EXPIRED);
        } 
    }
                             
    public void setAudioCallback(IAudioCallBackListener audioListener) {
        this.audioListener = audioListener;
    }

    public void addContacts(final Vector contacts) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- addContacts  Start ---");
                    Thread.currentThread().setName("addContacts Thread");
                    // Observers are set before the empty check, so an empty vector still sets
                    // them.
                    UIController.setObservers(UIController.this, contacts);                   
                    // An empty vector is reported as ENUM_ENTRY_ALREADY_EXISTS without calling the
                    // contacts manager.
                    if (contacts.isEmpty()) {                      
                        onOperationResult(EnumOperation.ENUM_OPERATION_ADD_CONTACTS, EnumErrorType.ENUM_ENTRY_ALREADY_EXISTS);                       
                        return;
                    }    
                    contacts.size();

                    final IContactsManager contactsMgr = (IContactsManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE);                    
                    final EnumErrorType    result      = contactsMgr.importContacts(contacts);                   
                    // Only a failed import is reported from here. Success produces no result
                    // callback in this method.
                    if (result != EnumErrorType.ENUM_SUCCESS) {                                              
                        onOperationResult(EnumOperation.ENUM_OPERATION_ADD_CONTACTS, result);                 
                    }
                } catch (Exception ex) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- addContacts  Failed ---" + ex.getMessage());
                }
            }
        };

        new Thread(runnable).start();
    }

    /**
     * acquirePartial wakeLock on the CPU 
	 */
	public void acquireGeoFenceWakeLock() 
	{
		 try
		 {
			 Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagPltSystem,"Called GeoFence acquireWakeLock()");
			 powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				    
			 if(cpuWakeLock == null)
	         {
				 cpuWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"sampleptt:GeoFence wakelock");
	         }
			 Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagSystemPlt,"GeoFence Wake Lock Status Before acquiring = "+cpuWakeLock.isHeld());
			 // The lock is taken only when it is not already held, so its reference count never
			 // goes above one. It is also skipped while AppAlarmMgr.g is true. No timeout is set.
			 if (!AppAlarmMgr.inDoze && !cpuWakeLock.isHeld()) 
			 {
				 cpuWakeLock.acquire();
				 Logger.logInfo("com.fenmezo.ui.controller.UIController","WAKE_LOCK_TAG sampleptt:sampleptt:GeoFence wakelock: " +
			               		"ACQUIRED Wakelock held state: " +cpuWakeLock.isHeld());
			 }
			 
			 Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagSystemPlt,"returned GeoFence acquireWakeLock() with status = "+cpuWakeLock.isHeld());
		  }
		 catch (Exception e)
		 {
			    Logger.logInfo("com.fenmezo.ui.controller.UIController","Exception in GeoFence acquiring wake lock" + e.toString());			    	
		 }
	}

	public void sendPendingRefresh() {
        // This posts message 26. It does nothing when handler is null.
        if (handler != null)
            handler.sendEmptyMessage(26);
    }

    @Override
    public void onRequestResult(final int type, final JSONObject obj) {
    	Logger.logInfo("com.fenmezo.ui.controller.UIController","------------- Entering onPDSResult ------------"+type+obj);

        if(type == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.swigValue() && obj != null) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.logInfo("com.fenmezo.ui.controller.UIController","----- callingGetCDEGenericAPI() >> -----");

                        // Builds a two-argument generic API request. argCount must match the two
                        // entries in argType and argData. For example, obj
                        // {"searchTxnId":42,"length":10} gives argData
                        // [{"value":42},{"count":[10],"length":1}].
                        JSONObject finalJson = new JSONObject();

                        JSONArray argTypeArray = new JSONArray();
                        argTypeArray.put(2);
                        argTypeArray.put(3);

                        JSONArray argDataArray = new JSONArray();

                        JSONObject responseIdJsonArray = new JSONObject();
                        // getLong throws JSONException when the key is missing or not numeric. The
                        // catch below then reports the error with the same type.
                        responseIdJsonArray.put("value", obj.getLong("searchTxnId"));
                        argDataArray.put(responseIdJsonArray);

                        JSONObject responseJsonArray = new JSONObject();
                        long length = obj.getLong("length");
                        JSONArray temp = new JSONArray();
                        temp.put(length);
                        responseJsonArray.put("count",temp);
                        responseJsonArray.put("length",1);

                        argDataArray.put(responseJsonArray);

                        finalJson.put("apiId", KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue());
                        finalJson.put("argCount", 2);
                        finalJson.put("argType", argTypeArray);
                        finalJson.put("argData", argDataArray);
                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "----- callingGetCDEGenericAPI() JSON Object " + finalJson.toString());

                        IPocEngineManager engMgr = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                        engMgr.sendMessage(finalJson,true);

                    } catch (JSONException e) {
                        Logger.error("com.fenmezo.ui.controller.UIController", "Error!", e.getMessage());
                        notifyPdsError(KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue(), type);
                    }
                }
            };
            new Thread(run, "onPDSResult").start();
        } else {
            // A non-success type or a null obj is reported here on the caller's thread. The
            // success path sends its request on the "onPDSResult" thread.
            notifyPdsError(KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue(), type);
        }

        Logger.logInfo("com.fenmezo.ui.controller.UIController","------------Exiting onPDSConfigUpdate------------");
    }

    public final void getCqiConfigInfo() {
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----Entering getCQIConfigInfo()-----");
            final IPocEngineManager engMgr = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
            JSONObject obj = engMgr.getInfo();
            // Runs on the caller's thread. A null result is skipped, and exceptions are logged.
            if (obj != null) {
                onGroupUpdate(obj);
            }
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----Exiting getCQIConfigInfo()-----");

        } catch (Exception ex) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----Exception in getCQIConfigInfo()-----" + ex.getMessage());
        }
    }

    public void setAccessoriesListener(ICCFAccessoriesListener accessoriesListener) {
        this.accessoriesListener = accessoriesListener;
    }

    public void fetchConfParticipantsList(final JSONArray participantsList) {
    	// The fetch runs on its own thread. Failures are only logged.
    	Thread fetchConfParticipants = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- Fetch Conf Participants List  Start ---");
                    Thread.currentThread().setName("fetchConfParticipantsList Thread");
                    final CdeLifecycleManager cdeLifeCycleMgr = CdeLifecycleManager.getInstance();
                    cdeLifeCycleMgr.fetchConferenceParticipants(participantsList);
                } catch (Exception ex) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- fetchConfParticipantsList  Failed ---" + ex.getMessage());
                }
				
			}
		});
    	fetchConfParticipants.start();
    }
	    
    /**
	 * This function removes the cached avatar color pair for the specified tel
	 * @param tel
	 */
	public void clearAvatarColor(String tel) 
	{
		try
		{
			// Does nothing while avatar colours are disabled.
			if(!PoCMacro.avatarColorSupport)
				return;
			
			IImageColorDBHelper    colorDbMgr = (IImageColorDBHelper)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
			
			if(colorDbMgr != null)
			{
			// The avatar id is read before the entry for tel is deleted, because the temp image is
			// keyed by that id.
			final long avatarId = colorDbMgr.getAvatar(tel);
			
			AppInitMgr.getInstance().clearTempImage("" + avatarId);
			
			colorDbMgr.deleteImageColorEntry(tel);
			}
		}
		catch(Exception e)
		{
			Logger.logInfo("com.fenmezo.ui.controller.UIController","---" + e.getMessage());
		}
	}


	@Override
	public void onRegistered()
	{
			 Logger.logInfo("com.fenmezo.ui.controller.UIController","------------- Entering onGroupChannelUpdate ------------");
			 final IGroupsManager grpsMgr = (IGroupsManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
			 // Every group is fetched and pushed as the channel group list each time registration
			 // completes.
			 final JSONArray      grpsJson = grpsMgr.getAllGroups();
			 
			 groupReceiver.onChannelGroupList(grpsJson);
			 PTTContentProvider.eventHandler.obtainMessage(3, grpsJson).sendToTarget();
			 boolean channelFlag = PoCMacro.groupChannelFlag;
			 	
			 Logger.logInfo("com.fenmezo.ui.controller.UIController","------------Exiting onGroupChannelUpdate------------");

	}
 
 /**
  * Plays the instant personal alert tone, or vibrates, depending on the tone play mode.
  */
 public synchronized void playIPAAlertTone() {

     // Nothing plays or vibrates while a voice or video call is ringing.
     if(!GlobalSettingsAgent.isRinging() && !(GlobalSettingsAgent.isVideoCallRinging)) 
     {
	     // Mode 1 clears the session flag and marks the feature set ready, then falls through to
	     // the tone branch below.
	     if(SettingsMgr.getInstance().getIpaTonePlayMode() == 1)
	     {
	         if (POCMisc.getInstance().isSessionFlag()){ POCMisc.getInstance().setSessionFlag(false);}
	         POCMisc.getInstance().setFeatureSetReady(true);
	         
	     }
	     // Every mode except 2 and 3 plays the tone. Mode 2 vibrates. Mode 3 does nothing.
	     if((SettingsMgr.getInstance().getIpaTonePlayMode() != 2) && (SettingsMgr.getInstance().getIpaTonePlayMode() != 3))
	     {
		     
		     if(GlobalSettingsAgent.getInstance().canPlayAlertTone(context) && !POCMisc.getInstance().isTonePlayed())
		     {
			     Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------------playIPAAlertTone():Playing Tone ------------");
			     // The played flag is set before the tone plays, so later calls skip the tone
			     // until something clears the flag.
			     POCMisc.getInstance().setTonePlayed(true);
			     // The counter is reset to 0 and then raised to 1 only when a repeat is scheduled,
			     // so the first play counts as the first repeat. In mode 1 with a headset active,
			     // no repeat is scheduled.
			     AlertRepeateReceiver.repeatCounter = 0;
			     DroidApiManager.getInstance().playTone(1L);
			     if(GlobalSettingsAgent.getInstance().getAlertRepeatCount() != 0 && (!APIAgent.getOrCreateInstance().isHeadsetActive() ||  SettingsMgr.getInstance().getIpaTonePlayMode() != 1))
			     {
			     	 AlertRepeateReceiver.repeatCounter++;
			         setRepeatingAlarm(EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT);
			     }
		     }
		     else
		     {
			     Logger.logInfo("com.fenmezo.ui.controller.UIController", "----------playIPAAlertTone(): tone not played----------");
		     }
	     } 
	     else if(SettingsMgr.getInstance().getIpaTonePlayMode() == 2)
	     {
		     if (GlobalSettingsAgent.getInstance().isAlertAllowed() && !POCMisc.getInstance().isDeviceOnGsmCall() && !POCMisc.getInstance().isTonePlayed()) 
		     {
			     try 
			     {
				     // Vibrates for 1000 ms, once until the played flag is cleared. It is skipped
				     // during a GSM call.
				     APIAgent.getOrCreateInstance().vibrateDevice(1000);
				     POCMisc.getInstance().setTonePlayed(true);
			     } 
			     catch (Exception e) 
			     {
				     e.printStackTrace();
			     }
		     }
		 }
     }
     else
     {
	     Logger.logInfo("com.fenmezo.ui.controller.UIController", "playIPAAlertTone() isRinging:"+ GlobalSettingsAgent.isRinging()+"IS_VIDEO_CALL_RINGING " + GlobalSettingsAgent.isVideoCallRinging);
     }
 }

    public void setAlertListener(ICCFAlertCallbackObserver.ICCFAlertCallbackListener alertListener) {
        this.alertListener = alertListener;
    }

    public void createGroupFromJson(JSONObject grpObj) {
        // Parses with the label "createGroup" before creating the group.
        createGroup(parseJsonToPocGroup(grpObj, "createGroup"));
    }

    public void handleGroupResponse(JSONObject json)
    {
    	// The pending flag is cleared before the response is relayed, so code run by the relay
    	// sees no response pending.
    	GlobalSettingsAgent.pendingGroupResponse  = false;
	   	lifeCycleReceiver.relayObjectResult(json);
    }
    
    public void whitelistNumber( String tel){
    	Logger.logInfo("com.fenmezo.ui.controller.UIController","Whitelisting: "+tel);
    	// Whitelisting is skipped silently when no activity observer is set.
    	if ( LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null ){
    		LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().addToWhitelist(tel); 
    	}
  	}
    public static String currentAudioMode = "Silent";
    public JSONArray pendingEventArray;
    public int timerDuration;
    public int timerInterval;
    public boolean isInitialized;
    public HashMap requestMap;
    // Set when a force sync starts while logged in
    public boolean loggedInAtForceSync;
    public boolean scheduleWaitTask = true;
    public int requestCode;
    public int notificationId;
    public CountDownTimer waitTimerforDisconnect;
    public HashMap pendingRequests;
    public PowerManager pm;
    public PowerManager.WakeLock screenWakeLock;
    public CountDownTimer loginTimer;
    public ISpeedDialCallbackObserver speedDialCallbackObserver;
    public ICCFNativeContactCallbackListener nativeContactCallbackListener;
    public ICCFSettingsCallbackObserver.ICCFSettingsCallbackListener settingsCallbackListener;
    public String logTag;
    public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener secondaryMessagingCallbackListener;
    public VideoCallbackReceiver videoReceiver;
    public ICCFVideoCallbackObserver.ICCFVideoCallbackListener videoCallbackListener;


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
                        if (!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) && !POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
                            JSONArray jSONArray = JSONObjectData.getHistoryRecordsJsonArrayInitial();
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
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "OPERATION GET CONFIG: No action taken");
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
                        POCMisc.getInstance().sendCdeGenericApi(KN_GENERIC_API_ID.KN_GENRIC_API_ID_SET_USER_RGRP_URI_PARTICIPANT_DEPENDENT.swigValue());
                    }
                    // UI-ready is announced only once. If the UI state machine already reports
                    // ready, nothing is sent again.
                    if (!UIEventStateMachine.getInstance().isReady()) {
                        GlobalSettingsAgent.appReadyForUi = true;
                        getInstance().trackAppEvent(EnumAppEvent.ENUM_EVENT_APP_UI_READY);
                    }
                    POCMisc.getInstance().noOperation();
                    String filePath = GlobalSettingsAgent.getTempDirectory().getAbsolutePath() + "/ptt_config";
                    Logger.debug("com.fenmezo.ui.controller.UIController", "------------ operationStatus:ALL_REG_SUCCESS configFilePath:-----------" + filePath);
                    File file = new File(filePath);

                    // The temporary "ptt_config" file is deleted after registration. A failed
                    // delete is only logged and does not stop the remaining steps.
                    if (file.exists()) {
                        boolean isDeleteSuccess = file.delete();
                        Logger.debug("com.fenmezo.ui.controller.UIController", "------------ operationStatus:ALL_REG_SUCCESS isDeleteSuccess:-----------" + isDeleteSuccess);
                    }
                    handleRegistrationSuccess();

                    POCMisc.getInstance().setRegistrationInProgress(false);

                    // Both registration-in-progress flags are cleared only after the config files
                    // are gone.
                    GlobalSettingsAgent.allRegInProgress = false;
                    // The GSM call flag is set only when neither a GSM call nor a cellular call is
                    // active.
                    if (PoCMacro.gsmCallIconSupport && (!(GlobalSettingsAgent.getInstance().isGsmCallActive())) &&
                            POCMisc.getInstance().isAmbientCallActive() == false) {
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
                        LedDisplayLibrary.getInstance().resumePowerDown();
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
                            APIAgent.getInstance().acquirePartialWakeLock();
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
                                LedDisplayLibrary.getInstance().sendResponse(pPTTMessage);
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
                        Logger.logStackTrace("com.fenmezo.ui.controller.UIController", ex);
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
                        DroidApiManager.getInstance().sendNetworkDown();
                        Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_CELLULAR_NETWORK_DISABLED");
                        networkReceiver.notifyNetworkLost();
                        break;
                    } else if (error == EnumErrorType.ENUM_NETWORK_ERROR) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "-------- ENUM_NETWORK_ERROR ------------");
                        UIEventStateMachine.getInstance().setState(7);
                        AppRestartEventStateMachine.getInstance().setState(23);
                        Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_NETWORK_DOWN");
                        networkReceiver.notifyNetworkLost();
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
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getResourceObserver().showEnumToast(EnumResourceId.ENUM_REACTIVATION_REQUIRED);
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
                        AppEngOptionMgr.getInstance().setDefaultSecretValues();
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
                    AppEngOptionMgr.getInstance().setDefaultSecretValues();
                    // Activation pending is cleared before the branch, for both single-SIM and
                    // dual-SIM builds.
                    GlobalSettingsAgent.getInstance().setActivationPending(false);
                    // For dual sim capable devices, after swapping SIM delete the previous sim details and do a fresh login
                    if (MultiSimManager.getInstance().isDualSimFeatureEnabled()) {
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
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver() != null) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().onAlertShown(getContext());
                        }
                    }
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_CLIENT_TYPE_TRANSITION");
                    DroidApiManager.getInstance().cancelPendingTimers();
                    DroidApiManager.getInstance().cancelPendingAlarms();
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_REM_USER_CHECK)) {
                        UserCheckManager.getInstance().stopUserCheck();
                    }

                    LocationReporting.LocationReportingHelper.getInstance().resetGPSTimer();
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
                    clearAlertReceiver();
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
                            DroidApiManager.getInstance().dispatchEvent(3);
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
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getResourceObserver().showEnumToast(EnumResourceId.ENUM_ACTIVATION_FAILED);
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
                        // Activation (saved), pending and "LAUNCHED" are written before the service
                        // observer is told, so the observer reads the new values.
                        GlobalSettingsAgent.getInstance().updateActivationState(true);
                        GlobalSettingsAgent.getInstance().setActivationPending(true);
                        GlobalSettingsAgent.getInstance().setSubscriberActivated(false);
                        ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit().putBoolean("LAUNCHED", true).apply();
                        if(serviceObserver != null){
                            serviceObserver.onServiceStateChanged();
                        }

                        // A framework build with EULA disabled logs in at once, with no EULA step.
                        if (PoCMacro.isFrameworkBuild && PoCMacro.eulaDisabled) {
                            Logger.debug("com.fenmezo.ui.controller.UIController", "CAlling userLogin() in case of Framework build as no EULA to accept");
                            userLogin();
                        }

                        // The contact listener is cast to the derived listener type, so it must
                        // implement ICCFNativeContactDerivedCallbackListener. A listener of any
                        // other type throws, and the catch below only logs it.
                        if (getInstance().getContactCallbackListener() != null) {
                            ((ICCFNativeContactDerivedCallbackListener) getInstance().getContactCallbackListener()).onRawContactsRemovalRequired(null);
                        }

                    } catch (Exception ex) {
                        Logger.logStackTrace("com.fenmezo.ui.controller.UIController", ex);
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
                            if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_REM_USER_CHECK)) {
                                UserCheckManager.getInstance().stopUserCheck();
                            }
                            AppInitMgr.getInstance().manageKeyguard();
                            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver() != null) {
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().dismissAlert(UIController.this.getContext());
                            }
                            if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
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
                                DroidApiManager.getInstance().cancelVibrate();
                            }
                            if (PoCMacro.userLessSupport && SettingsMgr.getInstance().getLoginMode() != 2) {
                                GlobalSettingsAgent.getInstance().clearActivationState();
                            }
                            SettingsMgr.getInstance().resetClientSpecificSettings();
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
                        groupReceiver.onSuccessSetFrequency();
                    }else {
                        groupReceiver.onFailureSetFrequency();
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
                                PTTContentProvider.eventHandler.obtainMessage(7, 0, 0, contactArray).sendToTarget();
                                // contactArrayList wraps the result only for the log line below.
                                contactArrayList.put(contactArray);
                                Logger.debug("com.fenmezo.ui.controller.UIController", "Contact JSON array = " +
                                        CustomLogPrinter.processArray(contactArrayList));

                                // notify the pending contacts during auth
                                if (!DeviceSpecificConfiguration.isNativeContactSyncDisabled() && getInstance().getContactCallbackListener() != null ) {
                                        ((ICCFNativeContactDerivedCallbackListener) getInstance().getContactCallbackListener()).
                                                onNativeContactOperation(EnumOperationFenmezoApp.ENUM_OPERATION_ADD_CONTACT, ContactsManager.getInstance().getCache());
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
                            ((ICCFNativeContactDerivedCallbackListener) getInstance().getContactCallbackListener()).onNativeContactOperation(
                                    EnumOperationFenmezoApp.ENUM_OPERATION_DELETE_CONTACT, map);
                        }

                        Logger.trace(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "Delete Contact Success Callback");
                        contactsReceiver.onDeleteContactSuccess(deletedArray);
                        PTTContentProvider.eventHandler.obtainMessage(7, 1, 0, deletedArray).sendToTarget();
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
                                contactsReceiver.onUpdateContactSuccess(contactUpdate);
                                PTTContentProvider.eventHandler.obtainMessage(7, 0, 0, contactUpdate).sendToTarget();
                            } else {
                                Logger.debug("com.fenmezo.ui.controller.UIController", "ENUM_OPERATION_EDIT_CONTACT: CONTACT UPDATE JSON IS NULL");
                            }
                        } else {
                            Logger.trace(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "Edit Contact Success Callback" + error);
                            contactsReceiver.onUpdateContactFailure(error.getErrorCode());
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
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_CAMP_GROUP_SUPPORT)) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "---------ENUM_OPERATION_CAMPED_GROUP_UPDATE Start---------");

                        IGroupsManager groupManager = (IGroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
                        // The camped group id is stored, and ambient is allowed only when camping
                        // is ON, before the receiver is told. This happens on success and on
                        // failure.
                        EnumCampingState cmpstate = groupManager.getCampingState();
                        String gid = groupManager.getCurrentGroupId();
                        GlobalSettingsAgent.getInstance().setCampedGroupId(gid);
                        POCMisc.getInstance().setAmbientAllowed(cmpstate == EnumCampingState.ENUM_CAMPING_STATE_ON);
                        JSONArray campedArray = JSONObjectData.getCampingStatusJsonArray();
                        if (error == EnumErrorType.ENUM_SUCCESS) {
                            groupReceiver.relayTgscCollection(campedArray);
                        } else {
                            groupReceiver.relayGroupUpdate(campedArray);
                        }

                        if (PoCMacro.isImsBuild && !DeviceSpecificConfiguration.isInternetApnMode()) {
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
                    String featureBit = engineManager.getSessionId();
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
                    MultiSimManager.getInstance().validateFeatureBits(featureBit);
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
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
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
                    if (CdeLifecycleManager.getInstance().getState() == 50 &&
                            GlobalSettingsAgent.getInstance().getUserProfileList().length() > 0) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "As engine state is profile list fetch and profile list size is > 0 setting restart state as profile list fetch");
                        // The restart state is set to 50 only when the engine state is 50 and the
                        // stored profile list is not empty. Otherwise the restart state is not
                        // touched here.
                        AppRestartEventStateMachine.getInstance().setState(50);
                    } else {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "Neither engine state is other than profile list nor profile list size > 0");
                    }

                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED removeNetworkDialogCB()");
                    networkReceiver.notifyNetworkUp();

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
                                if (PoCMacro.isFrameworkBuild && engineManager2.getState() == 8) {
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
                                CdeLifecycleManager.getInstance().triggerAppStart();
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
                        // has a swapped SIM, or is not stored as activated goes to the
                        // activation check.
                        if (subscriptionStatus == EnumSubscriptionStatus.ENUM_SUBSCRIPTION_NOT_CONFIGURED ||
                                subscriptionStatus == EnumSubscriptionStatus.ENUM_SUBSCRIPTION_SIM_SWAP ||
                                !GlobalSettingsAgent.getInstance().isActivated()) {
                            if (PoCMacro.isFrameworkBuild && engineManager2.getState() == 8) {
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
                                CdeLifecycleManager.getInstance().triggerAppStart();
                            }
                            Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_FALLBACK_TO_CONTACTING_SERVER");
                            lifeCycleReceiver.retryLoginCallback();
                        }
                    }
                    //Starting the timer for alert repeat if already alert pending
                    if (PoCAlertQueue.getInstance().getAlertQueueSize() > 0 &&
                            (GlobalSettingsAgent.getInstance().getAlertRepeatMode() == 2 ||
                                    (GlobalSettingsAgent.getInstance().getAlertRepeatMode() == 1 && AlertRepeateReceiver.repeatCounter != 0))) {
                        // An alert repeat is armed again only when alerts are queued and the
                        // repeat mode is 2, or the mode is 1 with repeat count left. The
                        // transport-success result uses the same rule.
                        Logger.logIfDetailedEnabled("com.fenmezo.ui.controller.UIController", "-----Set repeatAlarm after Newtork re-connect");
                        getInstance().setRepeatingAlarm(PoCAlertQueue.getInstance().getLatestAlertType());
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
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)) {
                        // Any location request for an emergency call is cancelled before the
                        // general timers and alarms, and before the network is released.
                        EmrgCallsManager.EmrgCallsManagerHelper.getInstance().cancelLocationForEmrg();
                    }
                    DroidApiManager.getInstance().cancelPendingTimers();
                    DroidApiManager.getInstance().cancelPendingAlarms();
                    LocationReporting.LocationReportingHelper.getInstance().resetGPSTimer();
                    DroidApiManager.getInstance().releaseNetwork();
                    // Network down, like transport success, releases the partial wake lock.
                    releaseWakeLock();
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_DATA_DISCONNECTED");

                    // After a manual logout, a network drop is turned into an app-stop local
                    // broadcast instead of the offline UI. isStarted stays unchanged on that path.
                    if (GlobalSettingsAgent.manualLogoutTriggered) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "---- Manual Log out was Triggered; Exit from App ------");
                        Intent ext = new Intent();
                        ext.setAction("com.fenmezo.ui.action.app_stop");
                        ext.putExtra("com.fenmezo.ui.extra.app_stop", true);
                        PocBroadcastManagerUtils.sendLocalBroadcast(context, ext);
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
                                jSONObject.put("isDeviceWifiUp", APIAgent.getInstance().isWifiUp());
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
                        jSONObject.put("isDeviceWifiUp", APIAgent.getInstance().isWifiUp());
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
                            if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_REM_USER_CHECK)) {
                                UserCheckManager.getInstance().stopUserCheck();
                            }
                            AppInitMgr.getInstance().manageKeyguard();
                            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver() != null) {
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().onLoggedOut(DroidApiManager.getAppContext());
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
                    GlobalSettingsAgent.cdeTransportConnected = false;
                    GlobalSettingsAgent.getInstance().setNetworkAvailable(false);
                    // The tone plays only when no cellular call is active. pendingAudioRouting
                    // records that it played, so the transport-success result plays the matching
                    // tone once and clears the flag.
                    if(POCMisc.getInstance().isAmbientCallActive() == false) {
                        DroidApiManager.getInstance().playTone(22L);
                        GlobalSettingsAgent.pendingAudioRouting = true;
                    }
                    acquireWakeLock(1, 0L);
                    UIEventStateMachine.getInstance().setState(1);
                    AppRestartEventStateMachine.getInstance().setState(8);
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_TRANSITION_IN_PROGRESS");
                    IPocEngineManager engineManager3 = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                    if (PoCMacro.isImsBuild && !DeviceSpecificConfiguration.isInternetApnMode()) {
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
                                ||(GlobalSettingsAgent.getInstance().isInternetApnEnabled() && !DroidApiManager.getInstance().isCellularUp()))) {
                            DroidApiManager.getInstance().releaseLocks();
                        }
                        else if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_3G && GlobalSettingsAgent.getInstance().isInternetApnEnabled() &&
                                DroidApiManager.getInstance().isCellularUp()) {
                            DroidApiManager.getInstance().releaseAudioFocus();
                        }
                    } else {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "------7.8 INTERNET APN ----------");
                    }
                    GlobalSettingsAgent.getInstance();
                    if (GlobalSettingsAgent.useWifiPolicy && !GlobalSettingsAgent.getInstance().wifiPreferred) {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("isDeviceWifiUp", APIAgent.getInstance().isWifiUp());
                        networkReceiver.onTransportInProgress(jSONObject);
                    } else {
                        networkReceiver.onTransportInProgress(null);
                    }
                    break;
                case ENUM_OPERATION_TRANSPORT_SUCCESS:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_TRANSPORT_SUCCESS ---");
                    // The transport flag and network availability are set before the UI
                    // and restart states move.
                    GlobalSettingsAgent.cdeTransportConnected = true;
                    GlobalSettingsAgent.getInstance().setNetworkAvailable(true);
                    UIEventStateMachine.getInstance().setState(2);
                    AppRestartEventStateMachine.getInstance().setState(17);
                    // On dual-SIM builds, SIM carrier detection runs after transport only for
                    // devices that are not multi-SIM capable, have no active slot (-1) and use
                    // implicit login.
                    if (MultiSimManager.getInstance().isDualSimFeatureEnabled()) {
                        GlobalSettingsAgent.getInstance();
                        if (!GlobalSettingsAgent.isMultiSimCapable(DroidApiManager.getAppContext()) && MultiSimManager.getInstance().getActiveSubscriptionId() == -1 &&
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
                        if (POCMisc.getInstance().isActiveCall()) {
                            if (POCMisc.getInstance().isAmbientCallActive()) {
                                Logger.debug("com.fenmezo.ui.controller.UIController", "Ambient call active, show the ambient string");
                                LedDisplayLibrary.getInstance().displayText(LedDisplayLibrary.getInstance().getAmbientCallText());
                            } else {
                                LedDisplayLibrary.getInstance().displayText(LedDisplayLibrary.getInstance().getCallString());
                            }
                        } else {
                            LedDisplayLibrary.getInstance().displayText(LedDisplayLibrary.getInstance().getIdleString());
                        }
                    }
                    if(POCMisc.getInstance().isAmbientCallActive() == false && GlobalSettingsAgent.pendingAudioRouting) {
                        DroidApiManager.getInstance().playTone(53L);
                        GlobalSettingsAgent.pendingAudioRouting = false;
                    }
                    // The partial wake lock is released after the audio routing tone has played.
                    releaseWakeLock();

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
                    if (!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) && !POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS) && !PoCMacro.isFrameworkBuild) {
                        networkReceiver.onTransportSuccess(null);
                    } else
                    {
                        String bearer = POCMisc.getInstance().getActiveBearer();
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
                        displayPendingAlerts(true);
                    }
                    if (PoCAlertQueue.getInstance().getAlertQueueSize() > 0 &&
                            (GlobalSettingsAgent.getInstance().getAlertRepeatMode() == 2 ||
                                    (GlobalSettingsAgent.getInstance().getAlertRepeatMode() == 1 && AlertRepeateReceiver.repeatCounter != 0))) {
                        Logger.logIfDetailedEnabled("com.fenmezo.ui.controller.UIController", "-----Set repeatAlarm after ENUM_TRANSITION_SUCCESS");
                        getInstance().setRepeatingAlarm(PoCAlertQueue.getInstance().getLatestAlertType());
                    }
                    Logger.debug("com.fenmezo.ui.controller.UIController", "Giving rotary knob data to UI");
                    if (PoCMacro.rotaryKnobSupported && GlobalSettingsAgent.rotaryKnobEnabled &&
                            RotaryKnobsMgr.RotaryKnobMgrHelper.getInstance().isRotaryKnobAvailable()) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "Calling getKnob properties");
                        RotaryKnobsMgr.RotaryKnobMgrHelper.getInstance().getKnobProperties();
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
                    partialRegistrationSuccess = true;
                    networkReceiver.onPartialService();
                    break;
                case ENUM_OPERATION_TYPE_CP_TO_P_SUBSCRIPTION_TRANSITION:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_TYPE_CP_TO_P_SUBSCRIPTION_TRANSITION ---");
                    Logger.debug("com.fenmezo.ui.controller.UIController", "ENUM_STATE_CP_TO_P_SUBSCRIPTION_TRANSITION");
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_CP_TO_P_SUBSCRIPTION_TRANSITION");
                    // Every subscription transition relays its transition first, then the current
                    // registration info.
                    lifeCycleReceiver.onPrivateTransition();
                    JSONArray transitionregInfo1 = SettingsMgr.getInstance().getUsageInfo();
                    lifeCycleReceiver.onRegistrationInfo(transitionregInfo1);
                    break;

                case ENUM_OPERATION_TYPE_CP_TO_C_SUBSCRIPTION_TRANSITION:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_TYPE_CP_TO_C_SUBSCRIPTION_TRANSITION---");
                    Logger.debug("com.fenmezo.ui.controller.UIController", "ENUM_STATE_CP_TO_C_SUBSCRIPTION_TRANSITION");
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_CP_TO_C_SUBSCRIPTION_TRANSITION");
                    lifeCycleReceiver.onCorporateTransition();
                    JSONArray transitionregInfo2 = SettingsMgr.getInstance().getUsageInfo();
                    lifeCycleReceiver.onRegistrationInfo(transitionregInfo2);
                    break;

                case ENUM_OPERATION_TYPE_C_TO_P_SUBSCRIPTION_TRANSITION:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "ENUM_STATE_C_TO_P_SUBSCRIPTION_TRANSITION");
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_C_TO_P_SUBSCRIPTION_TRANSITION");
                    lifeCycleReceiver.onPrivateTransition();
                    JSONArray transitionregInfo3 = SettingsMgr.getInstance().getUsageInfo();
                    lifeCycleReceiver.onRegistrationInfo(transitionregInfo3);
                    break;

                case ENUM_OPERATION_TYPE_P_TO_C_SUBSCRIPTION_TRANSITION:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_TYPE_P_TO_C_SUBSCRIPTION_TRANSITION---");
                    // The P-to-C transition is relayed only when context is set.
                    if (context != null) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "ENUM_STATE_CORPORATE_SUBSCRIPTION_TRANSITION");
                        Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_P_TO_C_SUBSCRIPTION_TRANSITION");
                        lifeCycleReceiver.onCorporateTransition();
                        JSONArray transitionregInfo = SettingsMgr.getInstance().getUsageInfo();
                        lifeCycleReceiver.onRegistrationInfo(transitionregInfo);
                    }
                    break;

                case ENUM_OPERATION_TYPE_P_TO_CP_SUBSCRIPTION_TRANSITION:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_TYPE_P_TO_CP_SUBSCRIPTION_TRANSITION ---");
                    Logger.debug("com.fenmezo.ui.controller.UIController", "ENUM_STATE_P_TO_CP_SUBSCRIPTION_TRANSITION");
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_P_TO_CP_SUBSCRIPTION_TRANSITION");
                    lifeCycleReceiver.onCorporatePrivateTransition();
                    JSONArray transitionregInfo4 = SettingsMgr.getInstance().getUsageInfo();
                    lifeCycleReceiver.onRegistrationInfo(transitionregInfo4);
                    break;
                case ENUM_OPERATION_TYPE_C_TO_CP_SUBSCRIPTION_TRANSITION:
                    Logger.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_TYPE_C_TO_CP_SUBSCRIPTION_TRANSITION ---");
                    Logger.debug("com.fenmezo.ui.controller.UIController", "ENUM_STATE_C_TO_CP_SUBSCRIPTION_TRANSITION");
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_C_TO_CP_SUBSCRIPTION_TRANSITION");
                    lifeCycleReceiver.onCorporatePrivateTransition();
                    JSONArray transitionregInfo5 = SettingsMgr.getInstance().getUsageInfo();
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
                        DroidApiManager.getInstance().cancelVibrate();
                    }

                    // The UI state machine is set to -1 before alerts are dismissed and logging is
                    // disabled.
                    UIEventStateMachine.getInstance().setState(-1);
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver() != null) {
                        appNotificationMgrObserver = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver();
                        appNotificationMgrObserver.dismissAlert(getContext());
                    }
                    if ((POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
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
                        Set<Activity> tempActivity = (Set<Activity>) APIAgent.getInstance().getActiveItems();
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
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)) {
                        EmrgCallsManager.EmrgCallsManagerHelper.getInstance().cancelLocationForEmrg();
                    }
                    // An active call is reported to the UI as disconnected, using the active call
                    // id, before the login retry starts.
                    if(POCMisc.getInstance().isActiveCall()) {
                        long grupCallId = CallHandler.getInstance().getActiveCallId();
                        CallHandler.getInstance().notifyFakeDisconnectToUI(grupCallId);
                    }
                    DroidApiManager.getInstance().cancelPendingTimers();
                    DroidApiManager.getInstance().cancelPendingAlarms();
                    acquireWakeLock(1, 0L);
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "Called retryLoginCB()");
                    lifeCycleReceiver.retryLoginCallback();
                    LocationReporting.LocationReportingHelper.getInstance().resetGPSTimer();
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
                    acquireWakeLock(1, 0L);
                    Logger.trace(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_FALLBACK_TO_CONTACTING_SERVER");
                    lifeCycleReceiver.retryLoginCallback();
                    // Lone worker and person-down detection are stopped only when the feature bit
                    // is on and the matching setting is enabled.
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER) && SettingsMgr.getInstance().isLoanWorkerMode()) {
                        LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().cancelLocalAlarm();
                    }
                    //stop person down
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN) && SettingsMgr.getInstance().getPersonDownMode()) {
                        Context cx = DroidApiManager.getAppContext();
                        Intent service = new Intent(DroidApiManager.getAppContext(), PersonDownDetectionService.class);
                        cx.stopService(service);
                    }
                    break;

                case ENUM_OPERATION_LOGIN_SUCCESS: {

                    if (Build.MODEL.equals("TLK 110")) {
                        Logger.debug("com.fenmezo.ui.controller.UIController", "sq80x stopping lock");
                        APIAgent.getInstance().releaseWakeLock();
                    }
                    // The pending-login flag is cleared before any other login-success step.
                    SettingsMgr.getInstance().setLoginPending(false);
                    GlobalSettingsAgent.getInstance().setLoginState(CCFGlobalSettingsAPIDelegator.getStateLoggedIn());
                    CCFGlobalSettingsAPIDelegator.setLoginCompleted(true);
                    if (serviceObserver != null) {
                        serviceObserver.onServiceStateChanged();
                    }
                    Logger.debug("com.fenmezo.ui.controller.UIController", "---- operationStatus: ENUM_OPERATION_LOGIN_SUCCESS --------");
                    if (DeviceSpecificFeatureBitHandler.getInstance().isSecondaryProcessSupported()) {

                        try {
                            Context mcontext = DroidApiManager.getAppContext();
                            Intent bgService = new Intent(DroidApiManager.getAppContext(), GlobalSettingsAgent.getServiceClass());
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
                            APIAgent.getInstance().cancelCDEAlarm(679934L, EnumForTimers.ENUM_TIMER_FROM_PLT);
                        } catch (Exception ex) {
                            Logger.debug("com.fenmezo.ui.controller.UIController", "Exception while calling cancelCDEAlarm" + ex.getMessage());
                        }
                        APIAgent.getInstance().startHeartBeatTimer();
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
                    Logger.setKpiLogWriteToAdb(GlobalSettingsAgent.getInstance().isKpiLogEnabled(KN_GENERIC_API_ID.KN_GENERIC_API_ID_KPI_LOGS.swigValue()));
                    DroidApiManager.getInstance().onLoginSuccess();
                    // This arms a fresh CDE alarm with 60000L and id 679928L on every successful
                    // login.
                    APIAgent.getInstance().setAlarmForCDE(60000L, 679928L, EnumForTimers.ENUM_TIMER_FROM_PLT);
                    appStartTriggerRequired = false;

                    if (!DeviceSpecificConfiguration.isNativeContactSyncDisabled() && getInstance().getContactCallbackListener() != null) {
                        ((ICCFNativeContactDerivedCallbackListener) getInstance().getContactCallbackListener()).
                                onCreateNativeSyncAccount(null);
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
                        // BLUETOOTH_CONNECT is held. BLE is started only with that permission on
                        // Android 12 and later, and only when BLE is not disabled in settings.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(getContext(), "android.permission.BLUETOOTH_CONNECT") == 0) {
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
                            DroidApiManager.getInstance().releaseAudioFocus();
                        } else if (bearerType6 == EnumBearerType.ENUM_NETWORK_BEARER_3G) {
                            DroidApiManager.getInstance().releaseNetwork();
                            DroidApiManager.getInstance().releaseLocks();
                        }
                        POCMisc.getInstance().syncFeatureSetFromCde();

                        Logger.debug("com.fenmezo.ui.controller.UIController", "stealthModeSupport: entry:" + PoCMacro.stealthMode);

                        PoCMacro.stealthMode = true;
                        Logger.debug("com.fenmezo.ui.controller.UIController", "stealthModeSupport: exit:" + PoCMacro.stealthMode);

                        if (PoCMacro.IS_SPEED_DIAL_ENABLED) {
                            JSONArray speeDialData = SettingsMgr.getInstance().getSpeedDialData();
                            Logger.debug("com.fenmezo.ui.controller.UIController", "---------speeDialData --------" + speeDialData);
                            genericReceiver.onArrayNotification(speeDialData);
                        }

                        JSONArray transitioninfo = SettingsMgr.getInstance().getUsageInfo();
                        String userId = CdeLifecycleManager.getInstance().getUserId();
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

                    AudioChannelModeController.getInstance().resetSpeakerPref();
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
                        APIAgent.getInstance().releaseWakeLock();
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
                        Intent bgService = new Intent(context, GlobalSettingsAgent.getServiceClass());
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
                    if ((POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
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
                        Set<Activity> tempActivity1 = (Set<Activity>) APIAgent.getInstance().getActiveItems();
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

	public ICallsDetailsObserver.ICCFCallDetailsCallbackListener getCallDetailsListener() {
		return callDetailsListener;
	}

	/**
	 * Registers the contacts callback receiver and stores the contacts listener.
	 * 
	 * @param contactListener
	 *            ICCFContactCallbackListener
	 * @return void
	 */
	public void setContactListener(ICCFContactsObserver.ICCFContactCallbackListener contactListener) {
		// The contacts receiver singleton is registered first, then the listener is stored.
		setContactsReceiver(ContactsCBReceiver.getInstance());
		this.contactListener = contactListener;

	}



	/**
	 * This method will check for pending incoming calls, signalling alerts and
	 * display it.
	 * 
	 * @return void
	 */
	public void displayPendingAlerts(boolean shouldShowAlertDialog) {

		// Nothing happens when the queue is empty or when the caller asks not to show a dialog.
		if (PoCAlertQueue.getInstance().getAlertQueueSize() > 0 && shouldShowAlertDialog) {

			Logger.logInfo(UIController.class.getName(), "---displayPendingAlerts():Called ShowUserDialog ----- ");
			// The queued alerts are not dequeued when either state machine is in one of these
			// states, so a later call can still show them.
			if(AppRestartEventStateMachine.getInstance().getState() == 64
					|| UIEventStateMachine.getInstance().getState() == 18){
				Logger.logInfo(UIController.class.getName(), "--- return from displayPendingAlerts()");
				return;
			}

			handleAlertDisplay();
		}
	}

	/**
	 * This method will set the dynamic tone play mode on a background thread.
	 * 
	 * @return void
	 */
	public void setDynamicTonePlayMode(final boolean enable) {
		// The outer catch only covers creating the thread; engine errors are caught inside it, and
		// the call returns before the mode is applied.
		try {

			new Thread(new Runnable() {

				@Override
				public void run() {

					Logger
					.logInfo(
							UIController.class.getName(),
							"-- setDynamicTonePlayMode ---");
					Thread.currentThread().setName("setDynamicTonePlayMode Thread");

					try {

						EnumErrorType error = ((IPocEngineManager) AppInterfaceFactory.getInstance()
								.getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).setDynamicTonePlayMode(enable);

						// A failure is only logged; the caller is never told about it.
						if (error != EnumErrorType.ENUM_SUCCESS) {
							Logger
							.logInfo(
									UIController.class.getName(),
									"-- setDynamicTonePlayMode Failed---");

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}).start();

		} catch (Exception e) {

			Logger.logInfo(UIController.class.getName(),
					"-------- setDynamicTonePlayMode ---" + e.getMessage());
		}

	}

	/**
	 * A new mutable list in fixed order is built on every call, so callers may change it without
	 * affecting each other.
	 */
	public final List getTgscOperations() {
		List list = new ArrayList<>();
		list.add(EnumTGSCOperations.TGSC_ADD);
		list.add(EnumTGSCOperations.TGSC_CREATE);
		list.add(EnumTGSCOperations.TGSC_DELETE);
		list.add(EnumTGSCOperations.TGSC_FAILURE);
		list.add(EnumTGSCOperations.TGSC_REMOVE);
		list.add(EnumTGSCOperations.TGSC_SUCCESS);
		list.add(EnumTGSCOperations.TGSC_TGSC_INFO);
		list.add(EnumTGSCOperations.TGSC_TGSC_MODE);
		list.add(EnumTGSCOperations.TGSC_UPDATE);

		return list;
	}



	/**
	 * This method will handle the hook signalling update
	 */
	@Override
	public void onCallEnded() {

		Logger.logInfo(UIController.class.getName(),"------------- Entering onHookSignalingUpdate ------------");

		try {

			// Any exception from reading or converting the value, or a missing receiver, is
			// logged, and the receiver is then not notified.
			int commencementMode = ((IPocEngineManager) AppInterfaceFactory
					.getInstance().getInterface(
							EnumAppInterface.ENUM_CDE_INTERFACE))
							.getConfigValue(EnumConfigType.ENUM_HOOK_SIGNALING_CONFIG_INFO);

			// The mode is stored in the global settings before the receiver is told, so the
			// receiver already sees the new value.
			GlobalSettingsAgent.getInstance().setCallCommencementMode(KN_CALL_COMMENCEMNT_MODE.swigToEnum(commencementMode));

			JSONObject obj = new JSONObject();
			obj.put("commencementMode", commencementMode);
			lifeCycleReceiver.onCallEnhancementConfig(obj);

		} catch (Exception e) {

			Logger.logInfo(UIController.class.getName(),"------------Exception onHookSignalingUpdate !!!------------"	+ e.getMessage());
		}
		Logger.logInfo(UIController.class.getName(),
				"------------Exiting onHookSignalingUpdate------------");
	}


	public synchronized void playMissedAlertTone() {

		// No missed-call alert is given while a voice or video call is ringing, so it cannot
		// overlap the ringtone.
		if((GlobalSettingsAgent.isRinging() || GlobalSettingsAgent.isVideoCallRinging)) {
			Logger.logInfo(UIController.class.getName() , "playMissedAlertTone() isRinging:" +  GlobalSettingsAgent.isRinging() +
					"IS_VIDEO_CALL_RINGING " +  GlobalSettingsAgent.isVideoCallRinging);
			return;
		}

		// Mode 1 resets the feature-set and session flags and then falls through to the normal
		// tone path below.
		if (SettingsMgr.getInstance().getMcaTonePlayMode() == 1) {

			if(POCMisc.getInstance().isFeatureSetReady()) {

				POCMisc.getInstance().setFeatureSetReady(false);
			}

			POCMisc.getInstance().setSessionFlag(true);
		}

		// Modes 2 and 3 play no tone; mode 2 may vibrate instead
		if (SettingsMgr.getInstance().getMcaTonePlayMode() == 2
				|| SettingsMgr.getInstance().getMcaTonePlayMode() == 3)  {

			// Vibration happens only in mode 2, only when vibrate alerts are allowed, never during
			// a GSM call, and only once per played flag.
			if (SettingsMgr.getInstance().getMcaTonePlayMode() == 2 
					&& GlobalSettingsAgent.getInstance().shouldVibrateAlert() && !POCMisc.getInstance().isDeviceOnGsmCall() && !POCMisc.getInstance().isTonePlayed()) {

				try {

					APIAgent.getOrCreateInstance().vibrateDevice(1000);
					POCMisc.getInstance().setTonePlayed(true);
				} 
				catch (Exception e) {
					e.printStackTrace();
				}

			}

			return;
		}

		if (GlobalSettingsAgent.getInstance()
				.isMissedToneAllowed(context)
				&& !POCMisc.getInstance().isTonePlayed()) {

			Logger.logInfo(UIController.class.getName(),"-------------playMissedAlertTone(): Playing Tone ------------");

			// The played flag is set before the tone starts, so later calls skip the tone and the
			// vibration until something else clears the flag.
			POCMisc.getInstance().setTonePlayed(true);
			// The counter is reset here and raised to 1 below, so the first scheduled repeat
			// always starts from a count of 1.
			AlertRepeateReceiver.repeatCounter = 0;

			// The method is synchronized, so this one-second sleep also holds the monitor and
			// blocks every other synchronized call on this controller for that second.
			if (DeviceSpecificConfiguration.getDeviceModel().equals("R5")) {

				Logger.logInfo(UIController.class.getName(),"playMissedAlertTone() dealy required for R5 device:");
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			DroidApiManager.getInstance().playTone(1L);

			if (GlobalSettingsAgent.getInstance()
					.getMissedCallCount() != 0 ) {

				// A repeat is scheduled only while missed calls remain, and never in mode 1 while
				// a call is active.
				if (!APIAgent.getOrCreateInstance()
						.isCallActive() || SettingsMgr.getInstance().getMcaTonePlayMode() != 1)  {

					AlertRepeateReceiver.repeatCounter++;
					setRepeatingAlarm(EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED);
				}

			}
		} else {

			Logger.logInfo(UIController.class.getName(),"----------playMissedAlertTone(): tone not played----------");
		}

	}

	/**
	 * This is callback interface for generic callback APIs
	 * 
	 * @param listener
	 *            ICCFGenericCallbackListener
	 * @return void
	 */

	public void setGenericListener(ICCFGenericCallbackObserver.ICCFGenericCallbackListener listener) {
		// The generic receiver singleton is registered first, then the listener is stored.
		setGenericReceiver(GenericCallbackReceiver.getInstance());
		this.genericListener = listener;

	}


	/**
	 * This method will delete all app data.
	 * 
	 * @param isClearCouch
	 *            whether the protected keys are deleted as well
	 * @param isCallCommEnabled
	 *            whether the engineering option data is deleted as well
	 * @return void
	 */
	public void deleteAppData(boolean isClearCouch,
			boolean isCallCommEnabled) {

		Logger.logInfo(UIController.class.getName(), "Entering deleteAppData");

		// The stored contact listener must implement ICCFNativeContactDerivedCallbackListener, or
		// this cast throws before anything is deleted.
		if (UIController.getInstance().getContactCallbackListener() != null) {
			((ICCFNativeContactDerivedCallbackListener) UIController.getInstance().getContactCallbackListener()).onDeletePocAccount();
		}

		// When preferences are retained, none of the three preference files are touched, but the
		// engineering files, the colour table and the config copy below still go ahead.
		if (!PoCMacro.retainPreferencesOnDelete) {
			String preferenceKeyName = DroidApiManager.getAppContext().getPackageName() + "_preferences";

			String pocConfigPrefName = "WebViewChromiumPrefs";
			DroidApiManager.getAppContext().getSharedPreferences(
					pocConfigPrefName, Context.MODE_PRIVATE).edit().clear().apply();


			DroidApiManager.getAppContext().getSharedPreferences(
					preferenceKeyName, Context.MODE_PRIVATE).edit().clear().apply();


			SharedPreferences pref = ObscuredSharedPreferences.getEncryptedPreferences(
					DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new");

			Set<String> keySet = pref.getAll().keySet();

			for (String key : keySet) {

				// These keys survive unless isClearCouch is true; every other key in the encrypted
				// file is always removed, each with its own synchronous commit.
				boolean flag = key.equals("com.fenmezo.couch.db.key") || key.equals("com.fenmezo.use.asym.key") || key.equals("com.fenmezo.encrypted.db.key") ||
						key.equals("com.fenmezo.use.asym.key.status") || key.equals("com.fenmezo.sso.idmType") || key.equals("logger_profile_data");


				if(!isClearCouch && flag) {

					Logger.logInfo(UIController.class.getName(),"key which is not deleted: " +key);
				} else {
					pref.edit().remove(key).commit();
					Logger.logInfo(UIController.class.getName(),"key which is  deleted: " +key);
				}
			}

		}


		// Engineering option files are also removed on devices that support device config, even
		// when isCallCommEnabled is false.
		if (isCallCommEnabled || DeviceSpecificConfiguration.isDeviceConfigSupported()) {

			AppEngOptionMgr.getInstance().deleteFiles();

		}

		IImageColorDBHelper colorDB = (IImageColorDBHelper) AppInterfaceFactory.getInstance()
				.getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
		if(colorDB != null) {

			colorDB.dropImagesColorsTable();
		}

		// The custom config file is copied back into the files directory after the wipe, so
		// context must already be set.
		ConfigFilesCopier.getInstance().copyFile(context, "kn_up_custom_fenmezo.xml",
				context.getFilesDir().getAbsolutePath() + "/kn_up_custom_fenmezo.xml");
	}


	public void cancelRepeatTimer()
	{
		Logger.logInfo(UIController.class.getName(), "-------------called cancelRepeatTimer() -----------");

		// The same timer id goes to both the alarm manager and the doze timer, so whichever one
		// was armed gets cancelled.
		if (PoCMacro.useAppAlarmMgr) {
			Logger.logInfo(UIController.class.getName(), "-------------called cancelCDEAlarm() for timer id -----------679910");
			AppAlarmMgr.getInstance().cancelCdeAlarm(679910L, EnumForTimers.ENUM_TIMER_FROM_PLT);
			DozeJavaTimer.cancelTimers(679910L, EnumForTimers.ENUM_TIMER_FROM_PLT.ordinal());
		} else {

			// Both fields are cleared after cancelling, so later calls do nothing, and a new Timer
			// is needed because a cancelled one cannot be scheduled again.
			if(timer != null){

				timer.cancel();
				timer=null;

			}

			if(timerTask != null){

				timerTask.cancel();
				timerTask =null;
			}
		}
	}

	@Override
	public void onNotification(int error, String id) {

		Logger.logInfo(UIController.class.getName(), "------------- Entering onSetUserService ------------");

		try {

			JSONObject obj = new JSONObject();
			obj.put("id", id);
			obj.put("error", error);

			// Either the server success code or the engine success code counts as success; any
			// other value is reported as a failure with the same id and error.
			if (error != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.swigValue()
					&& error != KN_ERROR.KN_SUCCESS.swigValue()) {
				callDetailsReceiver.onSetTUStateFailure(obj);
			} else {
				callDetailsReceiver.onSetTUStateSuccess(obj);
			}

		} catch (JSONException e) {

			Logger.logInfo(UIController.class.getName(),
					"-------------onSetUserService------------" + e.getMessage());
		}
		Logger.logInfo(UIController.class.getName(), "------------Exiting onSetUserService------------");
	}

	public LifeCycleCBReceiver getLifeCycleReceiver() {
		return lifeCycleReceiver;
	}

	public void setGeoFenceListener(ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener geoFenceListener) {
		this.geoFenceListener = geoFenceListener;
	}

	public void deleteContacts(final String[] contactIds) {



		try {

			new Thread(new Runnable() {

				@Override
				public void run() {

					Logger
					.logInfo(
							UIController.class.getName(),
							"--- deleteContacts  Start ---");
					Thread.currentThread().setName("deleteContacts Thread");
					UIController.setStringArgs(UIController.this, contactIds);

					// The delete runs on its own thread; only a failure is reported through
					// onOperationResult, and an exception thrown here is not caught by the outer
					// handler.
					EnumErrorType error = ((IContactsManager) AppInterfaceFactory
							.getInstance().getInterface(
									EnumAppInterface.ENUM_CONTACTS_INTERFACE))
									.deleteContacts(contactIds);

					if (error != EnumErrorType.ENUM_SUCCESS) {
						Logger
						.logInfo(
								UIController.class.getName(),
								"--- deleteContacts  failed ---");
						UIController.this.onOperationResult(EnumOperation.ENUM_OPERATION_DELETE_CONTACTS, error);

					}
				}
			}).start();


		} catch (Exception e) {

			Logger.logInfo(UIController.class.getName(),
					"--- deleteContacts  Failed ---" + e.getMessage());
		}

	}


	/**
	 * This method handles an incoming video pull request and passes it on to the
	 * video call status observer.
	 * 
	 * @param callerId
	 *            String
	 * @param fromId
	 *            String
	 * @param corporateName
	 *            String
	 * @param udpPort
	 *            long
	 * @param callType
	 *            EnumCallType
	 * @param groupId
	 *            String
	 * @param callAnswerMode
	 *            KN_MCVDEO_PRIV_ANSWER_MODE
	 * @return void
	 */
	@Override
	public void onPrivateCallRequest(String callerId, String fromId, String corporateName, long udpPort, EnumCallType callType,
			String groupId, KN_MCVDEO_PRIV_ANSWER_MODE callAnswerMode) {

		try {
			Logger.logInfo(UIController.class.getName(),
					"incomingVideoPullRequest callId: " + udpPort);

			Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde,
					Logger.tagCdePlt, "incomingVideoPullRequest" + udpPort);

			// A missing preference counts as a confirmed pull.
			boolean isUnconfirmedPull = ObscuredSharedPreferences
					.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new")
					.getBoolean("unconfirmedVideoPull", false);
			// callDetails is static, so these values are shared by every controller and
			// overwritten by each incoming pull.
			if (PoCMacro.useCallObserver) {
				callDetails.setCallType(callType);
				callDetails.setCorgName(callerId);
				callDetails.setCallDirection(EnumCallDirection.ENUM_RECEIVED);
			}

			try {

				AppInitMgr.getInstance().finishCameraAndGalleryScreens();

				if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null)
					LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().releaseCamera();

			} catch (java.lang.Exception ex) {

				Logger.logInfo(UIController.class.getName(), "---" + ex.getMessage());
			}

			Logger.logInfo(UIController.class.getName(),
					"displayName: %s, number:  %s, callType: %d, groupdId: %s ", 
					CustomLogPrinter.formatTag("Tag Name", callerId),
					CustomLogPrinter.formatTag("Tag MDN", fromId), 
					callType.getValue(), groupId);


			if ( corporateName != null) 
			{
				Logger.logInfo(UIController.class.getName(),
						"---- originatorName: "
								+ CustomLogPrinter.formatTag("Tag Name", corporateName)
								+ " --------");
			} 
			else
			{
				Logger.logInfo(UIController.class.getName(),
						"------ originatorName = null -----------");
			}
			// By this point camera and gallery screens are already closed and onVideoPullAccepted
			// has fired, even when no video observer is set.
			if (videoCallStatusObserver == null) {
				return;
			}

			Logger.logInfo(UIController.class.getName(),
					"unconfirmedVideoPull " + isUnconfirmedPull);
			// A confirmed pull opens the app only when the answer mode is not auto; an unconfirmed
			// pull opens it whatever the answer mode is.
			if (!isUnconfirmedPull) {

				if(callAnswerMode != KN_MCVDEO_PRIV_ANSWER_MODE.KN_MC_VIDEO_PULL_ANSWER_MODE_AUTO) {

					try {

						AppInitMgr.getInstance().finishCameraAndGalleryScreens();
						
					} catch (java.lang.Exception ex) {

						Logger.logInfo(UIController.class.getName(), "---" + ex.getMessage());
					}

					// With the call observer enabled, the pull is declined when no call is active
					// or the UI is not initialised yet; otherwise the main activity is brought
					// forward.
					if(PoCMacro.useCallObserver && (!APIAgent.getOrCreateInstance().isCallActive() 
							|| !UIEventStateMachine.getInstance().isUiInitDone())) {
						if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null)
							LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().startPttCallService();
					} else {
						Logger.logInfo(UIController.class.getName(), "bringAppToForeground on incoming video call");
						if (!PoCMacro.disableAppLaunch) {
							Intent pIntent = new Intent(context,
									GlobalSettingsAgent.getMainActivityClass());
							// NEW_TASK is needed because the context may not be an activity, and
							// CLEAR_TOP reuses the main activity that is already running.
							pIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							pIntent.setAction(Intent.ACTION_MAIN);
							pIntent.putExtra("flag_activity", 0);
							pIntent.addCategory(Intent.CATEGORY_LAUNCHER);

							try {
								PendingIntent.getActivity(context, 0, pIntent,
										PendingIntent.FLAG_UPDATE_CURRENT
												| PendingIntent.FLAG_MUTABLE).send();
								Logger.logInfo(UIController.class.getName(),
										"-------Launch app using pendingIntent.send()-------");
							} catch (PendingIntent.CanceledException exception) {

								Logger.logInfo(UIController.class.getName(),
										"-------Exception while Launch app using pendingIntent.send()-------" + exception.getMessage());

							}
						}
					}

				}

			} else {

				try {

					AppInitMgr.getInstance().finishCameraAndGalleryScreens();


				} catch (java.lang.Exception ex) {

					Logger.logInfo(UIController.class.getName(), "---" + ex.getMessage());
				}

				if(PoCMacro.useCallObserver && (!APIAgent.getOrCreateInstance().isCallActive() 
						|| !UIEventStateMachine.getInstance().isUiInitDone())) {
					if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null)
						LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().startPttCallService();
				} else {
					Logger.logInfo(UIController.class.getName(), "bringAppToForeground on incoming video call");
					if (!PoCMacro.disableAppLaunch) {
						Intent pIntent = new Intent(context,
								GlobalSettingsAgent.getMainActivityClass());
						pIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						pIntent.setAction(Intent.ACTION_MAIN);
						pIntent.putExtra("flag_activity", 0);
						pIntent.addCategory(Intent.CATEGORY_LAUNCHER);

						try {
							PendingIntent.getActivity(context, 0, pIntent,
									PendingIntent.FLAG_UPDATE_CURRENT
											| PendingIntent.FLAG_MUTABLE).send();
							// The background-to-foreground state is recorded only on the
							// unconfirmed path, and only when the send did not throw.
							POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND_TO_FOREGROUND);
							Logger.logInfo(UIController.class.getName(),
									"-------Launch app using pendingIntent.send()-------");
						} catch (PendingIntent.CanceledException exception) {

							Logger.logInfo(UIController.class.getName(),
									"-------Exception while Launch app using pendingIntent.send()-------" + exception.getMessage());

						}
					}
				}
			}

			// The observer is told about the call even if launching the app failed; its own
			// exceptions are logged apart from the outer handler.
			try
			{ 
				videoCallStatusObserver.onVideoCallStarted(callerId, fromId,
						corporateName, udpPort, callType , groupId, callAnswerMode);
			} 
			catch(Exception e) 
			{
				Logger.logStackTrace(UIController.class.getName(), e);
			}
		} 
		catch (Exception e) 
		{
			Logger.logStackTrace(UIController.class.getName(), e);
		}
	}

	/**
	 * Shows the newest queued alert. The queue must hold an alert, because the result of
	 * getLastAlert is used without a null check.
	 */
	public void handleAlertDisplay() {

		PoCAlert alert = PoCAlertQueue.getInstance().getLastAlert();

		// The activity observer is told about the alert before the tone-mode check, so it is
		// notified even when the rest of the display is skipped.
		if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
			LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onRefresh();
		}

		Logger.logInfo(
				"com.fenmezo.ui.controller.UIController",
				"---------alert.getType().getInt() ---"
						+ alert.getAlertType().getAlertCode());

		boolean alertTonesOffForAlerts = false;

		// Missed-call and MCVIDEO alerts share the MCA tone play mode. IPA and emergency alerts
		// each have their own mode. Any other alert type is never suppressed here.
		if (alert.getAlertType().getAlertCode() == EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED
				.getAlertCode()) {
			if ((SettingsMgr.getInstance().getMcaTonePlayMode() == 3)
					|| (SettingsMgr.getInstance().getMcaTonePlayMode() == 1)) {
				alertTonesOffForAlerts = true;
			}
		} else if (alert.getAlertType().getAlertCode() == EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT
				.getAlertCode()) {
			if ((SettingsMgr.getInstance().getIpaTonePlayMode() == 3)
					|| (SettingsMgr.getInstance().getIpaTonePlayMode() == 1)) {
				alertTonesOffForAlerts = true;
			}
		} else if (alert.getAlertType().getAlertCode() == EnumAlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO
				.getAlertCode()) {
			if ((SettingsMgr.getInstance().getMcaTonePlayMode() == 3)
					|| (SettingsMgr.getInstance().getMcaTonePlayMode() == 1)) {
				alertTonesOffForAlerts = true;
			}
		} else if (alert.getAlertType().getAlertCode() == EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY
				.getAlertCode()) {
			if ((SettingsMgr.getInstance().getEmergencyTonePlayMode() == 3)
					|| (SettingsMgr.getInstance().getEmergencyTonePlayMode() == 1)) {
				alertTonesOffForAlerts = true;
			}
		}

		// A play mode of 1 or 3 for this alert's type ends the method here, so no window flags,
		// presence wait or wake are applied.
		if (alertTonesOffForAlerts) {
			return;
		}

		Logger.logInfo(
				"com.fenmezo.ui.controller.UIController",
				"---------KeyGaurdManager.getInstance().inKeyguardRestrictedInputMode() ---"
						+ KeyGaurdManager.getInstance()
								.isInKeyguardRestrictedInputMode());
		// A failure while clearing window flags is only logged, and the display steps below still
		// run.
		try {
			if (DeviceSpecificConfiguration.isClearFlagsRequired()) {
				if (!GlobalSettingsAgent.airplaneModeOn
						&& GlobalSettingsAgent.keyguardRestricted) {
					if (!EmrgCallsManager.emrgState) {
						AppInitMgr.getInstance().clearWindowFlags();
					}
				}
			}
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---" + e.getMessage());
		}

		// On these devices the presence wait is set before the lock-screen logic. It is 1000 while
		// the presence update is pending and 1 once it is over. It is skipped during an emergency
		// or a GSM call.
		if (DeviceSpecificConfiguration.isOneTouchOrFiveZeroA()
				&& !POCMisc.getInstance().isDeviceOnGsmCall()) {
			if (KeyGaurdManager.getInstance()
					.isInKeyguardRestrictedInputMode()) {
				if (!GlobalSettingsAgent.IS_PRESENCE_UPDATE_WAIT_OVER) {
					if (!EmrgCallsManager.emrgState) {
						if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
								.getActivityObserver() != null) {
							LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
									.getActivityObserver()
									.bringAppToForeground(1000);
						}
					}
				} else {
					if (!EmrgCallsManager.emrgState) {
						if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
								.getActivityObserver() != null) {
							LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
									.getActivityObserver().bringAppToForeground(1);
						}
					}
				}
			}
		}
		// With lock-screen handling disabled, the device is woken without checking the lock state.
		if (!PoCMacro.isLockScreenHandlingEnabled) {

			wakeForAlert();
		} else {

			// A pending launch request takes the wake path, the same as when lock-screen handling
			// is off.
			if (!UIEventStateMachine.getInstance().getLaunchRequest()) {

				boolean lockState = false;
				// isLocked forces the locked state. Otherwise the single | evaluates both the
				// keyguard query and the global flag before combining them.
				if (!KeyGaurdManager.getInstance().isLocked()) {
					lockState = KeyGaurdManager.getInstance()
							.isInKeyguardRestrictedInputMode()
							| GlobalSettingsAgent.keyguardRestricted;
				} else {
					lockState = true;
				}
				Logger.logInfo("com.fenmezo.ui.controller.UIController",
						"---------Lock state is lockState ---" + lockState);

				if (!POCMisc.getInstance().isDeviceOnGsmCall()) {
					if (lockState) {

						// OneTouch/FiveZeroA devices already set the presence wait above, so it is
						// set here only for other devices.
						if (!DeviceSpecificConfiguration
								.isOneTouchOrFiveZeroA()) {
							if (!GlobalSettingsAgent.IS_PRESENCE_UPDATE_WAIT_OVER) {
								if (!EmrgCallsManager.emrgState) {
									if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
											.getActivityObserver() != null) {
										LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
												.getActivityObserver()
												.bringAppToForeground(1000);
									}
								}
								Logger.logInfo("com.fenmezo.ui.controller.UIController",
										"---------IS_PRESENCE_UPDATE_WAIT_OVER FALSE ---");
							} else {
								if (!EmrgCallsManager.emrgState) {
									if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
											.getActivityObserver() != null) {
										LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
												.getActivityObserver()
												.bringAppToForeground(1);
									}
								}
								Logger.logInfo("com.fenmezo.ui.controller.UIController",
										"---------IS_PRESENCE_UPDATE_WAIT_OVER TRUE---");
							}
						}

						// The keyguard-restricted flag is set only when the device is locked and
						// not in a GSM call.
						KeyGaurdManager.getInstance().setKeyguardRestricted(
								true);

					}
				} else {
					Logger.logInfo(
							"com.fenmezo.ui.controller.UIController",
							" ---- Device on GSM call so no flag setting for display over lock screem -----");
				}
			} else {
				wakeForAlert();
			}
		}
	}

	/**
	 * Registering the listener also binds the GroupCallbackReceiver singleton as the group
	 * receiver.
	 */
	public void setGroupCallbackListener(ICCFGroupCallbackObserver.ICCFGroupCallbackListener listener) {
		setGroupReceiver(GroupCallbackReceiver.getInstance());

		this.groupListener = listener;
	}

	public ICCFNetworkCallbackObserver.ICCFNetworkCallbackListener getNetworkCallbackListener() {
		return networkListener;
	}

	public final void refreshCdeInfo() {
		IPocEngineManager proxy = (IPocEngineManager) AppInterfaceFactory
				.getInstance().getInterface(
						EnumAppInterface.ENUM_CDE_INTERFACE);

		JSONObject object = proxy.getInfo();
		if (object != null) onGroupUpdate(object);
	}

	@Override
	public void onNetworkChanged(int status) {
		Logger.logInfo("com.fenmezo.ui.controller.UIController",
				"------------- Entering onfetchUCInfo ------------");

		// Either the server success code or the generic KN success code counts as success. Both
		// are compared by their SWIG integer value.
		if (status == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.swigValue()
				|| status == KN_ERROR.KN_SUCCESS.swigValue()) {
			callDetailsReceiver.onFetchUserCheckSuccess(status);
		} else {
			callDetailsReceiver.onFetchUserCheckFailure(status);
		}
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------Exiting onfetchUCInfo------------");
	}

	public CallDetailsCBReceiver getCallDetailsReceiver() {
		return callDetailsReceiver;
	}

	public void setLifeCycleCallbackListener(ICCFLifeCycleCBObserver.ICCFLifeCycleCallbackListener listener) {
		setLifeCycleReceiver(LifeCycleCBReceiver.getInstance());
		this.lifeCycleListener = listener;
	}

	/**
	 * Returns false when no context is set. The flag is read from the encrypted preferences file
	 * named after the package, e.g. package a.b gives a.b_preferences_new.
	 */
	public boolean isManualLogout() {
		boolean manualLogout = false;
		if (context != null) {
			SharedPreferences preferences = ObscuredSharedPreferences
					.getEncryptedPreferences(context, context.getPackageName()
							+ "_preferences_new");
			manualLogout = preferences.getBoolean(
					"MANUAL_LOGOUT", false);
		}
		return manualLogout;
	}

	public void releaseAudio() {
		audioReceiver.onAudioReset();
	}

	/**
	 * The branches are tried in order: DM-client broadcast, then explicit or external login, then
	 * choice of an activation prompt. Nothing happens until CDE init is done.
	 */
	public void checkActivationMode2() {

		if (!UIEventStateMachine.getInstance().isCdeInitDone()) {
			Logger.logInfo(
					"com.fenmezo.ui.controller.UIController",
					"------ checkActivationMode() : Ignoring Activation Prompt request as CDE init is not done ------");
			return;
		}

		// The result of this check is not used.
		Build.MODEL.contains("EVOLVE");
		if (DeviceSpecificConfiguration.isDmClientBroadcastRequired()) {
			Logger.logInfo(
					"com.fenmezo.ui.controller.UIController",
					"isDMClientBroadcastRequired: true; checkActivationMode:AWS intent sent:"
							+ AwsDmReceiver.configPending);

			// Once AppInitMgr is initialized, the key comes from LedDisplayLibrary's zone id
			// instead of the DM flow.
			if (AppInitMgr.initialized) {
				UIController.getInstance().activateWithKey(
						LedDisplayLibrary.getInstance().getZoneId());
			} else {
				String actValue = UIController.getInstance().getCurrentName();

				if (actValue == null || actValue.isEmpty()) {
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "actValue is null or empty");
					try {
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "DM based - send broadcast");
						// The latch is handed to DroidApiManager before the broadcast goes out.
						// await has no timeout, so this thread blocks until that latch is counted
						// down.
						CountDownLatch latch = new CountDownLatch(1);
						DroidApiManager.getInstance().setResultLatch(latch);
						UIController.getInstance().sendAwsDmBroadcast();

						latch.await();
						actValue = UIController.getInstance().getCurrentName();
						Logger.logInfo("com.fenmezo.ui.controller.UIController",
								"actValue after DM Client broadcast: "
										+ actValue);
					} catch (InterruptedException e) {
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in checkActivationMode: " + e.getMessage());
						e.printStackTrace();
					}
				}

				// Runs even if the wait was interrupted, so actValue may still be null or empty
				// here.
				UIController.getInstance().activateWithKey(actValue);
			}
		}
		else if (PoCMacro.explicitLoginSupported
				|| GlobalSettingsAgent.externalIdmSupported
				|| (PoCMacro.isCommandCentralSupported && GlobalSettingsAgent.getInstance()
						.getLoginIdmType() == EnumLoginIDMType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL)) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController",
					"---isExternalIDMSupported EXPLICIT_LOGIN ---");

			// Explicit login runs on its own named thread, and this method returns without waiting
			// for loginDevice.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					Thread.currentThread().setName("EXPLICIT_LOGIN");

					IPocEngineManager proxy = (IPocEngineManager) AppInterfaceFactory
							.getInstance().getInterface(
									EnumAppInterface.ENUM_CDE_INTERFACE);
					proxy.loginDevice(
							KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_EXPLICIT, true);
				}
			});
			thread.start();
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---  APP_START thread Started---");
		} else {
			Logger.logInfo("com.fenmezo.ui.controller.UIController",
					"------ checkActivationMode called ------");
			IPocEngineManager proxy = (IPocEngineManager) AppInterfaceFactory
					.getInstance().getInterface(
							EnumAppInterface.ENUM_CDE_INTERFACE);
			// The CDE cache is cleared before any activation prompt is chosen.
			proxy.clearCache();
			GlobalSettingsAgent.getInstance();
			Logger.logInfo(
					"com.fenmezo.ui.controller.UIController",
					"checkActivationMode isAiroPlaneModeOn(): "
							+ GlobalSettingsAgent.isAirplaneModeOn(context));

			if (PoCMacro.isActivationViaCode) {
				lifeCycleReceiver
						.onActivationPrompt(EnumActivationType.ACTIVATION_OVER_WIFI_ONLY);
			}
			else if (CdeLifecycleManager.getInstance().getCarrierType() == EnumCarrierType.ENUM_OFF_CARRIER) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController",
						"---OFF CARRIER Based Activation -----");
				lifeCycleReceiver
						.onActivationPrompt(EnumActivationType.ACTIVATION_OVER_OFF_CARRIER);
			} else if (GlobalSettingsAgent.getInstance().isSmsBasedActivationOnly()) {
				Logger.logInfo(
						"com.fenmezo.ui.controller.UIController",
						"--- checkActivationMode: isSMSBasedActivationOnly Normal SMS Based Activation -----");
				// activateService runs only when speaker volume is above 8.3 and the last event
				// time is non-zero and earlier than the session time. For example, volume 9 with
				// event 100 and session 200 activates; an event time of 0 shows the AUTO prompt
				// instead. The same test is repeated in the SMS branches below.
				if (DroidApiManager.getInstance().getAppVersionNumber() > 8.3
						&& DroidApiManager.getInstance().getAgentErrorCode() != 0L
						&& DroidApiManager.getInstance().getAgentErrorCode() < DroidApiManager
								.getInstance().getAgentStateCode()) {
					activateService();
				} else {
					lifeCycleReceiver
							.onActivationPrompt(EnumActivationType.ACTIVATION_OVER_AUTO);
				}
			} else if (DeviceSpecificConfiguration.getPhoneType() != 0) {
				if (PoCMacro.isActivationViaCode) {
					Logger.logInfo(
							"com.fenmezo.ui.controller.UIController",
							"--- checkActivationMode: WiFi Only Key Based Activation isActivationViaCode ON -----");
					lifeCycleReceiver
							.onActivationPrompt(EnumActivationType.ACTIVATION_OVER_WIFI_ONLY);
				} else if (DroidApiManager.getInstance().getSignalLevel() != 0
						|| GlobalSettingsAgent.getInstance().isAirplaneModeOn(
								context)) {
					if (GlobalSettingsAgent.getInstance().isWifiActivationAllowed()
							&& DroidApiManager.getInstance().isWifiUp()) {
						Logger.logInfo("com.fenmezo.ui.controller.UIController",
								"--- checkActivationMode: WiFi Key Based Activaton -----");
						lifeCycleReceiver
								.onActivationPrompt(EnumActivationType.ACTIVATION_OVER_WIFI);
					} else {
						Logger.logInfo("com.fenmezo.ui.controller.UIController",
								"--- checkActivationMode: Normal SMS Based Activation -----");
						if (DroidApiManager.getInstance().getAppVersionNumber() > 8.3
								&& DroidApiManager.getInstance()
										.getAgentErrorCode() != 0L
								&& DroidApiManager.getInstance()
										.getAgentErrorCode() < DroidApiManager
										.getInstance().getAgentStateCode()) {
							activateService();
						} else {
							lifeCycleReceiver
									.onActivationPrompt(EnumActivationType.ACTIVATION_OVER_AUTO);
						}
					}
				} else {
					Logger.logInfo(
							"com.fenmezo.ui.controller.UIController",
							"--- checkActivationMode: Normal SMS Based Activation -----");
					if (DroidApiManager.getInstance().getAppVersionNumber() > 8.3
							&& DroidApiManager.getInstance()
									.getAgentErrorCode() != 0L
							&& DroidApiManager.getInstance().getAgentErrorCode() < DroidApiManager
									.getInstance().getAgentStateCode()) {
						activateService();
					} else {
						lifeCycleReceiver
								.onActivationPrompt(EnumActivationType.ACTIVATION_OVER_AUTO);
					}
				}
			} else {
				Logger.logInfo("com.fenmezo.ui.controller.UIController",
						"--- checkActivationMode: WiFi-Only Key Based Activaton -----");
				lifeCycleReceiver
						.onActivationPrompt(EnumActivationType.ACTIVATION_OVER_WIFI_ONLY);

				// For an on-carrier tablet with CC enabled, the engine is also shut down after the
				// WiFi-only prompt. The returned code is only logged.
				if (DeviceSpecificConfiguration.isCcForTabletEnabled()
						&& CdeLifecycleManager.getInstance()
								.getCarrierType() == EnumCarrierType.ENUM_ON_CARRIER) {
					Logger.logInfo("com.fenmezo.ui.controller.UIController",
							"------ checkActivationMode: setWifionlyClient called ------");
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "----- setWifionlyClient errType = "
							+ proxy.shutdownEngine());
				}
			}
		}

	}

	/**
	 * Aborts on a null array or a missing context. Type 101 passes the whole array, type 102
	 * passes only its first object, and every other type is ignored. An empty array with type 102
	 * throws a JSONException, which is caught and printed.
	 */
	@Override
	public void onBatchUpdate(int type, JSONArray array) {
		try {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "------ OnGroupDbUpdate()--------");
			if (array == null) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController",
						"------ OnGroupDbUpdate() >> Warning! DATA is NULL; Aborting!--------");
				return;
			}
			if (context == null) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController",
						"------ OnGroupDbUpdate() >> Warning! Context is NULL; Aborting!--------");
				return;
			}

			try {

				if (type == 101) {
					groupReceiver.onUpdateSingleGroupSuccess(array);

					return;
				} else if (type == 102) {

					JSONObject object = array.getJSONObject(0);
					groupReceiver.onGroupInfoCallback(object);

					return;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController",
					"----- OnGroupDbUpdate() >> Error!! ----" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Posts message 14 only when a handler is set, and does nothing otherwise.
	 */
	public void notifyHandler() {
		try {

			if (handler != null) {
				handler.sendEmptyMessage(14);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setLocationCallbackListener(ICCFLocationCallbackObserver.ICCFLocationCallbackListener listener) {
		locationListener = listener;
	}

	/**
	 * onNotice runs on a new thread, so this returns at once. Exceptions from it are printed and
	 * not passed back.
	 */
	public void onTgscModeFailure() {

		try {
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {

					Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- setTGScModeFailure() ---");
					Thread.currentThread().setName("setTGScModeFailure Thread");
					try {

						UIController.this.onNotice("TGSC_MODE");

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController",
					"-------- setTGScModeFailure() ---" + e.getMessage());
		}
	}

	/**
	 * The two state machines are updated even when no handler is set. Message 2 is posted only if
	 * a handler is present.
	 */
	public void activateService() {
		Logger.logInfo("com.fenmezo.ui.controller.UIController",
				"---------- activateService called ----------");
		try {
			UIEventStateMachine.getInstance().setState(16);
			AppRestartEventStateMachine.getInstance().setState(39);

			if (handler != null) {
				handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The stored dialog flag is reset to true whenever the received status differs from the stored
	 * one. For example, a stored default of 0 and i = 2 forces showDialog true. The stored status
	 * itself is not written here.
	 */
	@Override
	public void onDataReceived(JSONObject jsonObject, int i) {
		try {
			boolean showDialog = true;
			SharedPreferences prefs = ObscuredSharedPreferences
					.getEncryptedPreferences(context,
							context.getPackageName() + "_preferences_new");
			int upgradeStatus = prefs.getInt("client.upgrade.status", 0);
			showDialog = prefs.getBoolean("client.upgrade.dialog.value", true);

			if (i != upgradeStatus) {
				SharedPreferences prefs1 = ObscuredSharedPreferences
						.getEncryptedPreferences(context, context
								.getPackageName() + "_preferences_new");
				SharedPreferences.Editor editor1 = prefs1.edit();
				editor1.putBoolean("client.upgrade.dialog.value", true);
				editor1.apply();
				showDialog = true;
			}

			// The incoming object is modified in place with showDialog before it is relayed and
			// cached.
			jsonObject.put("showDialog", showDialog);
			Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagPluginUi,
					Logger.tagPltUi, " onClientUpgradNotificationReceived Callback");


			lifeCycleReceiver.relayObjectUpdate(jsonObject);
			// The globals are updated only after the relay succeeds. Any exception, including a
			// null context, skips both the relay and the globals.
			GlobalSettingsAgent.clientUpgradeNotification = jsonObject;
			GlobalSettingsAgent.clientUpgradeStatus = i;

		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController",
					"-------- onClientUpgradNotificationReceived ---" + e.getMessage());
		}
	}

	public ICCFContactsObserver.ICCFContactCallbackListener getContactListener() {
		return contactListener;
	}

	public void setLoneWorkerHandlerCallbackListener(
			ICCFLoneWorkerHandlerObserver.ICCFLoneWorkerHandlerCallbackListener listener) {
		loneWorkerCallbackListener = listener;

	}

	public void setActivationKeyFromDM(String key) {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "setActivationKeyFromDM called with activation key: "+key);

		// The key is stored as given, with no check for null or empty.
		activationKey = key;
	}

	public final void sendTgscModeStatus() {
		GroupsManager proxy = (GroupsManager) AppInterfaceFactory
				.getInstance().getInterface(
						EnumAppInterface.ENUM_GROUPS_INTERFACE);
		boolean retStatus = proxy.getTgscMode();

		// opStatus is always SUCCESS, and scanModeStatus is the raw TGSC mode flag. If a put
		// fails, the incomplete object is still sent.
		JSONObject object = new JSONObject();
		try {
			object.put("opStatus", "SUCCESS");
			object.put("opType", "TGSC_MODE");
			object.put("scanModeStatus", retStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		groupReceiver.onTgscListOperation(object);
	}

	@Override
	public void onPrivateCallAnswer(final String corgName, String mdn, String originatorName,
									long callId, final EnumCallType callType,
									String groupId, KN_MCVDEO_PRIV_ANSWER_MODE answerMode) {
		try {
			// The overlay permission is re-read on every incoming call, since it can change
			// between calls. The result selects both the call-detail recording and the launch path
			// below.
			PoCMacro.overlayPermissionDenied = !Settings.canDrawOverlays(DroidApiManager.getAppContext());

			Logger.logInfo("com.fenmezo.ui.controller.UIController", "incomingVideoCall callId: "+callId);
			Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginCde, Logger.tagCdePlt, "incomingVideoCall"+callId);

			if(PoCMacro.overlayPermissionDenied && (POCMisc.getInstance().isActiveCall() || GlobalSettingsAgent.isRinging())){
				// While a call is active or ringing, record the call details a little later on the main thread
				final Handler handler = new Handler(Looper.getMainLooper());
				// The call details are written on the main looper about 20 ms later, not inline,
				// so code that runs after this point in the method may still see the previous
				// values.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						callDetails.setCallType(callType);
						callDetails.setCorgName(corgName);
						callDetails.setCallDirection(EnumCallDirection.ENUM_RECEIVED);
					}
				}, 20);

			} else if (PoCMacro.overlayPermissionDenied) {
				callDetails.setCallType(callType);
				callDetails.setCorgName(corgName);
				callDetails.setCallDirection(EnumCallDirection.ENUM_RECEIVED);

			}
			// This step has its own try, so a failure while closing the camera, gallery or
			// activity screens does not skip the launch and notification steps.
			try {
				AppInitMgr.getInstance().finishCameraAndGalleryScreens();
				if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
					LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onStopActivity();
				}
			}catch(Exception ex){
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "---"+ex.getMessage());
			}

			// The keyguard is disabled only when the device is not PTT capable and the emergency
			// state is set.
			if ((!APIAgent.getOrCreateInstance().isPttCapable()) && EmrgCallsManager.emrgState) {
				KeyGaurdManager.getInstance().setKeyguardEnabled(false);
			}

			Logger.logInfo("com.fenmezo.ui.controller.UIController", "displayName: %s, number:  %s, callType: %d, groupdId: %s ",
					CustomLogPrinter.formatTag("Tag Name", corgName),
					CustomLogPrinter.formatTag("Tag MDN", mdn),
					callType.getValue(),
					groupId
			);

			if (originatorName != null)
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- originatorName: " + CustomLogPrinter.formatTag("Tag Name", originatorName) +" --------");
			else
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "------ originatorName = null -----------");

			// Nothing is launched or notified unless a video-call status observer is registered.
			if (videoCallStatusObserver != null) {
				VideoCallHandler.getInstance().dismissPendingExternalCall();
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "bringAppToForeground on incoming video call");
				// Overlay denied plus either no PTT capability or an unfinished UI init takes the
				// service/bring-to-front path. Any other case launches the launcher activity
				// unless skipAppLaunch is set.
				if(PoCMacro.overlayPermissionDenied && ((!APIAgent.getOrCreateInstance().isPttCapable() || !UIEventStateMachine.getInstance().isUiInitDone()))) {
					if (!UIEventStateMachine.getInstance().isUiInitDone()) {
						Context appContext = this.getContext();
						try
						 {
							// The service class is resolved by name as "<package>.PttCallService".
							// If that class is absent, the exception is logged and control falls
							// through to bringToFront below.
							Class<?> pttCallSrvcClass = Class.forName(appContext.getPackageName() + ".PttCallService");
							Intent intent = new Intent(appContext, pttCallSrvcClass);
							intent.putExtra("flag_activity", 0);
							// The extra is built from callDetails as it stands now. In the
							// active-or-ringing branch above, the delayed update has not run yet
							// when this line executes.
							intent.putExtra("callData", callDetails);

							Logger.logInfo("com.fenmezo.ui.controller.UIController", "Starting PTT call service.");
							appContext.startService(intent);
							// Returning here skips the video-observer notification at the end of
							// this block for this call.
							return;

						} catch (ClassNotFoundException e1) {
							Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in starting PTT call service");
							e1.printStackTrace();
						}
					}
					if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null ) {
						LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);
					}
				} else if (!PoCMacro.skipAppLaunch) {
					Intent newIntent = new Intent(context, GlobalSettingsAgent.getMainActivityClass());
					newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					newIntent.setAction(Intent.ACTION_MAIN);
					newIntent.putExtra("flag_activity", 0);
					newIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					try {
						// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
						// replaces its extras on each call. A mutability flag must be given
						// explicitly on Android 12 and later.
						PendingIntent pi = PendingIntent.getActivity(context, 0, newIntent,
								PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
						pi.send();
						// The background-to-foreground state is recorded only after send succeeds.
						// On CanceledException it is left unchanged.
						POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND_TO_FOREGROUND);
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------Launch app using pendingIntent.send()-------");
					}catch (PendingIntent.CanceledException e){
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------Exception while Launch app using pendingIntent.send()-------"+e.getMessage());

					}
				}
				videoCallStatusObserver.onVideoCallEnded(corgName, mdn, originatorName, callId, callType, groupId, answerMode);

			}
		}catch(Exception e){
			Logger.logStackTrace("com.fenmezo.ui.controller.UIController", e);
		}
	}
	public boolean isEvtStarted;

	public CountDownTimer pendingCountDown;
	public int BIND_TIMER;
	public Object waitLock;

	public void releasePartialWakeLock() {

		try {
			if (partialWakeLock != null) {
				Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt, Logger.tagSystemPlt, "Wake Lock Status before releasing = " + partialWakeLock.isHeld());
				// release() on a reference-counted wake lock that is not held throws, hence the
				// isHeld check. Any exception is logged and not rethrown.
				if (partialWakeLock.isHeld()) {
					Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt, Logger.tagPltSystem, "Called releaseAndroidMWakelock()");

					partialWakeLock.release();


					Logger.logInfo("com.fenmezo.ui.controller.UIController", "WAKE_LOCK_TAG kodiakptt:Andoid_M wakelock: RELEASED Wakelock held state: " + partialWakeLock.isHeld());
					Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt, Logger.tagSystemPlt, "returned releaseAndroidMWakelock() with status = " + partialWakeLock.isHeld());
				}
			}
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in releasing wake lock" + e.toString());
		}
	}

	public void setMessagingCallbackListener(ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener messageListener) {
		// The shared messaging receiver is attached before the listener is stored.
		this.setMessagingReceiver(MessagingCBReceiver.getInstance());
		this.inboxMessagingListener = messageListener;
	}



	public void deleteReGroup(JSONObject jsonObject) {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- deleteReGroup ---");
		IGroupsManager iGroupManager = (IGroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
		// Deletion is sent as a group update with the given JSON as it is.
		iGroupManager.updateGroup(jsonObject);
	}

	public void clearOptNotification() {
		try {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Entering clearOptNotification()---");
			if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
				// The notification is cleared by appInitCount. The count is decremented only on
				// device models whose name contains the checked string.
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().cancelNotification(appInitCount);
				if(Build.MODEL.contains("Edmonton"))
					LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().onAlertDismissed(-1);
			}
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Exception while clearOptNotification()---");
		}
	}

	@Override
	public void onClientModeChanged(final KN_CLIENT_MODE_UPDATE clientMode) {
		try {
			new Thread(new Runnable() {
				public void run() {
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_CONFIG_SUB_CLIENT_TYPE_CHANGE  ---");
					POCMisc.getInstance().setDualModeFlag(true);

					AppInitMgr.getInstance().manageKeyguard();
					if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
						UIController.getInstance().sendPresence();
					}

					// SM alerts are cleared only on the LMR-to-hybrid transition.
					if (clientMode.equals(KN_CLIENT_MODE_UPDATE.KN_CLIENT_MODE_UPDATE_FROM_LMR_TO_HYBRID)) {
						PoCAlertQueue.getInstance().clearAllAlertsOfType(EnumAlertType.ENUM_ALERT_TYPE_SM);
					}
					try {
						// The sync call record is reset to an array holding one empty array
						// ([[]]), not to an empty array.
						JSONArray retArray = new JSONArray();
						retArray.put((new JSONArray()));
						GlobalSettingsAgent.setSyncCallRecord(retArray);
					}catch(Exception e){
						Logger.logInfo("com.fenmezo.ui.controller.UIController","Exception while setting null into setSyncCallRecord");
					}

					// The enum's ordinal is relayed, so reordering KN_CLIENT_MODE_UPDATE constants
					// changes the value receivers get.
					lifeCycleReceiver.relayIntEvent(clientMode.ordinal());


					// Pending settings are restored only when the value is non-null and the count
					// is non-zero.
					if (GlobalSettingsAgent.pendingSettingsValue != null && GlobalSettingsAgent.pendingSettingsCount != 0) {
						onDataReceived(GlobalSettingsAgent.pendingSettingsValue, GlobalSettingsAgent.pendingSettingsCount);
					}
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "--------Calling unregisterPTTRockerIntent on client type change---");
					APIAgent.getOrCreateInstance().unregisterRockerReceiver();
					stopSafetyServices();
				}
			}, "ClientTypeChange").start();

			// This check runs on the calling thread, so it may finish before, during or after the
			// ClientTypeChange thread's work.
			if(PtxEventStateMachine.getInstance().getState()!=-1 && PoCMacro.inAppCameraOpen) {
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().closeInAppCamera();
			}

		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "--------Exception in onClientTypeChanged()---" + e.getMessage());

		}

	}
	public ICCFGenericCallbackObserver.ICCFGenericCallbackListener getGenericCallbackListener() {
		return this.genericListener;
	}

	public void setNativeContactCallbackListener(ICCFNativeContactCallbackListener mNativeContactListener) {
		nativeContactListener = mNativeContactListener;
	}

	public void setLogToConsole(boolean logToConsoleFlag) {
		// The boolean becomes 1 or 0, and the same value goes to the native layer and to the
		// SQLite logger.
		short logToConsole = logToConsoleFlag ? (short) 1 :(short) 0;
		try {
			Logger.logAlaSignalIfEnabled(Logger.tagCui,Logger.tagPluginUi, Logger.tagUiCde, "CALLED kn_plt_set_log_to_console " + logToConsole);
			CdeApi.kn_plt_set_log_to_console(logToConsole);
			SqliteLogger.INSTANCE.setLogToConsole(logToConsole);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public synchronized void onMembersStatus(final String[] telUris, final int[] presenceArr, final int presenceBit) {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "onContactPresenceChange called");
		executor.submit(new Runnable() {
			@Override
			public void run() {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "onContactPresenceChange singleThreadExecutor called");


				Logger.logInfo("com.fenmezo.ui.controller.UIController", "GlobalSettingsAgent.IS_PRESENCE_UPDATE_WAIT_OVER = "+GlobalSettingsAgent.IS_PRESENCE_UPDATE_WAIT_OVER);
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "isWaitTaskInProgress = "+(UIController.getWaitTask(UIController.this) != null));
				// Until the presence wait is over, updates are buffered only while its wait task is
				// pending. If no wait task is pending, this update is neither buffered nor delivered.
				if(!GlobalSettingsAgent.IS_PRESENCE_UPDATE_WAIT_OVER) {
					// While waiting, presence updates are collected for later delivery
					if((UIController.getWaitTask(UIController.this) != null)){
						if (UIController.getContactsArray(UIController.this) == null) {
							UIController.setContactsArray(UIController.this, new JSONArray());
						}
						// presenceBit is stored only when the status object is first created, so
						// while the wait lasts the first batch's bit is kept and later bits are
						// not recorded.
						if(UIController.getStatusJson(UIController.this)==null) {
							UIController.setStatusJson(UIController.this, new JSONObject());
							try {
								UIController.getStatusJson(UIController.this).put("presenceBit", presenceBit);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						if(UIController.getGroupsArray(UIController.this)==null){
							UIController.setGroupsArray(UIController.this, new JSONArray());
						}

						Logger.logInfo("com.fenmezo.ui.controller.UIController", "Wait Task is in progress");
						try {

								// telUris and presenceArr are read as parallel arrays, so
								// presenceArr must be at least as long as telUris. Only
								// JSONException is caught here. For example, telUris ["a","b"]
								// with presenceArr [1,0] appends {"teluri":"a","presence":1} and
								// {"teluri":"b","presence":0}.
								for (int k = 0; k < telUris.length; ++k) {
									JSONObject realPresObj = new JSONObject();
									realPresObj.put("teluri", telUris[k]);
									realPresObj.put("presence", presenceArr[k]);
									UIController.getGroupsArray(UIController.this).put(realPresObj);
								}
							Logger.logInfo("com.fenmezo.ui.controller.UIController", "realPres.length() = " + UIController.getGroupsArray(UIController.this).length());

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {

					// A fresh array is built, delivered and then reset to null, so each call sends
					// exactly one event shaped as [{"presenceBit":b,"realPresence":[...]}].
					UIController.setCallArray(UIController.this, new JSONArray());
					JSONObject eventJsonObj = new JSONObject();
					try {
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "----In onContactPresenceChange()-----");
						eventJsonObj.put("presenceBit", presenceBit);
						JSONArray realPres = new JSONArray();
						for (int k = 0; k < telUris.length; ++k) {
							JSONObject realPresObj2 = new JSONObject();
							realPresObj2.put("teluri", telUris[k]);
							realPresObj2.put("presence", presenceArr[k]);
							realPres.put(realPresObj2);
						}
						eventJsonObj.put("realPresence", realPres);
						UIController.getCallArray(UIController.this).put(eventJsonObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Logger.logAlaSignalIfEnabled(Logger.tagCui,Logger.tagPluginUi, Logger.tagPltUi, "CALLED CONTACT_UPDATE_PRESENCE_RES");
					UIController controller = UIController.this;
					controller.contactsReceiver.onUpdateContactPresence(UIController.getCallArray(controller));
					UIController.setCallArray(UIController.this, null);
				}
			}
		});
	}

	public void onGeoFenceTrackingStopped() {

		try {
			if (cpuWakeLock != null) {
				Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt, Logger.tagSystemPlt, "Wake Lock Status before releasing = " + cpuWakeLock.isHeld());
				// Same rule as the other release: release only when held, and log instead of
				// rethrowing.
				if (cpuWakeLock.isHeld()) {
					Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt, Logger.tagPltSystem, "Called releaseGeoFenceWakeLock()");

					cpuWakeLock.release();


					Logger.logInfo("com.fenmezo.ui.controller.UIController", "WAKE_LOCK_TAG kodiakptt:kodiakptt:GeoFence wakelock: RELEASED Wakelock held state: " + cpuWakeLock.isHeld());
					Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt, Logger.tagSystemPlt, "returned releaseGeoFenceWakeLock() with status = " + cpuWakeLock.isHeld());
				}
			}
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in releasing wake lock" + e.toString());
		}
	}


	public void setNetworkCallbackListener(ICCFNetworkCallbackObserver.ICCFNetworkCallbackListener networkListener) {
		// The shared network receiver is attached before the listener is stored.
		this.setNetworkReceiver(NetworkCallbackReceiver.getInstance());
		this.networkListener = networkListener;
	}

	public void initCbLite() {

		Logger.logInfo("com.fenmezo.ui.controller.UIController", "InitCouchDetails: ");

		ICouchBaseLiteManager couchBaseLiteManager = (ICouchBaseLiteManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);

		Logger.logInfo("com.fenmezo.ui.controller.UIController", "couchBaseLiteManager: " +couchBaseLiteManager);

		// If the CBLite interface is unavailable, no timers, config or replication are set up.
		if (couchBaseLiteManager != null) {
			try {

				AndroidUtilities.post(new Runnable() {
					@Override
					public void run() {
						MultimediaOpearations.getInstance().checkPlayServices();
					}
				});

				GlobalSettingsAgent.getInstance().setCblhbtTimer(couchBaseLiteManager.getDefaultCBLHBTTimer());
				APIAgent.getOrCreateInstance().setAlarmForCDE(3600000L, 999L, EnumForTimers.ENUM_TIMER_FROM_CDE);

				String mobileDirectoryNumber = GlobalSettingsAgent.getInstance().getSelfMobileNumber();
				XmlConfigParser.getInstance().setMobileDirectoryNumber(mobileDirectoryNumber);

				// The XML config is parsed here only when the XCAP CGP feature bit is off.
				if(!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP)) {
					XmlConfigParser.getInstance().parseConfig();
				}

				AndroidUtilities.post(new Runnable() {
					@Override
					public void run() {
						boolean isPlayServicEnabled = MultimediaOpearations.getInstance().checkPlayServices();
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "isPlayServiceEnabled: " + isPlayServicEnabled);
						if (isPlayServicEnabled) {
							final IKnGeoLocation temp = (IKnGeoLocation) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);

						}
					}

				});

				ICouchbaseAuthSSL iSSL = (ICouchbaseAuthSSL) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBAUTH_INTERFACE);

				// The order is init, go online, then pull and push replication. An exception at
				// any step skips the steps after it.
				couchBaseLiteManager.initCouchBaseLite();
				couchBaseLiteManager.goOnline();
				couchBaseLiteManager.startPTTPullReplication();
				couchBaseLiteManager.startPTTPushReplication();


			} catch (Exception e) {
				e.printStackTrace();
				Logger.logIfTraceEnabled("com.fenmezo.ui.controller.UIController", "Error!", new Object[]{e});
			}

		}
	}


	public ICCFVideoCallbackObserver.ICCFVideoCallbackListener getVideoCallbackListener() {
		return videoListener;
	}

	@Override
	public void onAudioReset() {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------- Entering onPDSConfigUpdate ------------");
		IPocEngineManager iPocEngineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		// The engine's pending data is relayed to the lifecycle receiver as an object reply.
		JSONObject pendingData = iPocEngineManager.getPendingData();
		lifeCycleReceiver.relayObjectReply(pendingData);
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------Exiting onPDSConfigUpdate------------");

	}

	public GenericCallbackReceiver getGenericCallbackReceiver() {
		return this.genericReceiver;
	}

	public void setPTXCallbackListener(ICCFPTXCallbackListener callback) {
		this.ptxCallbackListener = callback;
	}

	public void setPrivacyOptStatus(final int privStatus) {
		try {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Entering setPrivacyOptStatus()---" + privStatus);
			new Thread(new Runnable() {
				public void run() {
					// The pending flag is cleared before the notification, on a worker thread, so
					// this method returns before either happens.
					GlobalSettingsAgent.privacyOptPending = false;
					clearOptNotification();
					IPocEngineManager iEngineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
					if (iEngineManager != null) {
						// privStatus is converted with swigToEnum, and the engine's result is
						// handed to onVolumeChanged.
						int val = iEngineManager.getPrivacyOption(KN_SUB_PRIVACY_OPT_STAUS.swigToEnum(privStatus));
						onVolumeChanged(val);
					}
				}
			},
					"Thread-setPrivacyOptStatus"
			).
					start();
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Exiting setPrivacyOptStatus()---");
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Exception in setPrivacyOptStatus()---" + e.getMessage());
		}
	}

	public ICCFPTXCallbackListener getPTXCallbackListener() {
		return this.ptxCallbackListener;
	}

    /**
     * Wipes session state after a failed login auth. The platform manager is reset before it is
     * disconnected, and safety services are stopped last, after all user data is cleared.
     */
    public void clearPltDataOnLoginAuthFail() {
        Logger.logInfo(UIController.class.getName(), "----clearPLTDataOnLoginAuthFail----");
        PoCAlertQueue.getInstance().clearAll();
        DroidApiManager.getInstance().reset();
        DroidApiManager.getInstance().disconnect();
        // The location alarm exists only when the remote user-check feature bit is set, so it is
        // cancelled only in that case.
        if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_REM_USER_CHECK)) {
            UserCheckManager.getInstance().cancelLocAlarm();
        }
        // Notifications are cleared only when an app notification observer is registered.
        // Otherwise this step is skipped.
        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
            Logger.logInfo(UIController.class.getName(), "calling clearAllNotifications");
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().onLoggedOut(getContext());
        }
        // Global defaults are applied first, then user-level defaults on top of them.
        SettingsMgr.getInstance().setDefaultSettings();
        SettingsMgr.getInstance().setUserLevelDefaultSettings();
        GlobalSettingsAgent.getInstance().setUserDataAvailable(false);

        // The user JSON is replaced with empty containers, not null, so later readers get an empty
        // list or object.
        GlobalSettingsAgent.getInstance().setUserProfileList(new JSONArray());
        GlobalSettingsAgent.getInstance().setUserSettingsJson(new JSONObject());
        GlobalSettingsAgent.getInstance().setUserPolicyJson(new JSONObject());
        GlobalSettingsAgent.getInstance().setUserProfile(new JSONObject());
        stopSafetyServices();
    }

    @Override
    public void onEvent(int error, String requestId) {
        Logger.logInfo(UIController.class.getName(), "------------- Entering onSetDiscreteListening ------------");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", requestId);
            jsonObject.put("error", error);
            // Either the server success status or the engine success code counts as success.
            if (error == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.swigValue() || error == KN_ERROR.KN_SUCCESS.swigValue()) {
                callDetailsReceiver.onDiscreteListeningSuccess(jsonObject);
            } else {
                // The flag is reset before the failure callback runs, so the receiver already sees
                // discrete listening as inactive.
                GlobalSettingsAgent.isDiscreteListeningActive = false;
                callDetailsReceiver.onDiscreteListeningFailure(jsonObject);
            }
        } catch (JSONException e) {
            Logger.logInfo(UIController.class.getName(), "-------------onSetDiscreteListening------------" + e.getMessage());
        }
        Logger.logInfo(UIController.class.getName(), "------------Exiting onSetDiscreteListening------------");
    }

    public final void releaseWakeLock() {
        try {
            if (wakeLock != null) {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagSystemPlt, "Wake Lock Status before releasing = " + wakeLock.isHeld());
                // Release only when held, since releasing an unheld reference-counted wake lock
                // throws.
                if (wakeLock.isHeld()) {
                    Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltSystem, "Called releasePartialWakeLock()");
                    wakeLock.release();
                    Logger.logInfo(UIController.class.getName(), "WAKE_LOCK_TAG kodiakptt:CDE_AND_JAVA_TIMER_DRIFT_LOCK STATE: RELEASED Wakelock held state: " + wakeLock.isHeld());
                    Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagSystemPlt, "returned releasePartialWakeLock()" + " with status = " + wakeLock.isHeld());
                }
            }

        } catch (Exception e) {
            Logger.logInfo(UIController.class.getName(), "Exception in releasing wake lock" + e.toString());
        }
    }

    public void setVideoCallbackListener(ICCFVideoCallbackObserver.ICCFVideoCallbackListener videoCallbackListener) {

        videoListener = videoCallbackListener;
    }
        public void notifyPdsError(int requestId, int eventId) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("apiId", requestId);
            jObj.put("errorCode", eventId);
        } catch (JSONException e) {
            Logger.logInfo(UIController.class.getName(), "------------Exception in notifyPDSError !!!------------");
        }
        genericReceiver.onObjectUpdate(jObj);
    }
    public final void startSimSwapCheck() {
        // The check runs only when dual SIM is enabled and a primary SIM is marked.
        if(MultiSimManager.getInstance().isDualSimFeatureEnabled() &&
                MultiSimManager.getInstance().isPrimarySimMarked()){
            // Runs on a separate named thread so the caller is not blocked. Each call starts a new
            // thread, and the result is discarded.
            Thread thread = new Thread(() -> {
                try {
                    Logger.logInfo(UIController.class.getName(), "isSimSwapDetected: Checking for SIM swap");
                    MultiSimManager.getInstance().isSimSwapDetected();
                }
                catch (Exception e) {
                    Logger.logInfo(UIController.class.getName(), "isSimSwapDetected: " + e.getMessage());
                }
            },"SIM_SWAP_CHECK_WORKER");
            thread.start();
        }
    }

    @Override
    public synchronized void onPresenceChanged(EnumPresence presence,boolean isDuplicateLoginObserved) {
        // The global presence is updated before observers are notified, so they read the new
        // value.
        GlobalSettingsAgent.selfPresence = presence;
        if (null != LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance() && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().updatePresence(context, presence,isDuplicateLoginObserved);
        }
        // The receiver may not be set yet, in which case only the global and the notification
        // observer are updated.
        if(lifeCycleReceiver!=null)
            lifeCycleReceiver.onSelfPresenceChange(presence);
    }


    public GeoFenceCallbackReceiver getGeoFenceCallbackReceiver() {
        return geoFenceReceiver;
    }

    public void setCallDetailsListener(ICallsDetailsObserver.ICCFCallDetailsCallbackListener callDetailsListener) {
        this.callDetailsListener = callDetailsListener;
    }

    public void setBluetoothConnectionState(EnumBluetoothConnectionType state) {
        Logger.logInfo(UIController.class.getName(), "setBTConnectionState: " + state);
        bluetoothConnectionType = state;
    }

    public void sendAppExitMessage() {
        // Does nothing when no handler is attached.
        if (handler != null)
            handler.sendEmptyMessage(18);
    }

    public VideoCallbackReceiver getVideoCallbackReceiver() {
        return videoCallbackReceiver;
    }

    /**
     * When null, alerts are queued in PoCAlertQueue instead of delivered.
     */
    public IPocAlertReceiver mAlertReceiver;

    public Timer mStopTimer;

    public PowerManager.WakeLock mWakeLock;

    public PowerManager.WakeLock mOsmPartialWakeLock;

    public LifeCycleCBReceiver mLifeCycleCBReceiver;

    public GenericCallbackReceiver mGenericCallbackReceiver;

    public NetworkCallbackReceiver mNetworkCallbackReceiver;

    /**
     * Synchronized, so alerts are handled one at a time. The 500 ms sleeps in the missed-call
     * branches hold this monitor, so each queued alert waits for the one before it. Any exception,
     * including an interrupted sleep or a failed cast, ends handling of that alert after the stack
     * trace is printed.
     */
    @Override
    public synchronized void onAlert(final PoCAlert aAlert)
    {

        try
        {
            // JSON mode returns before the overlay check and before all tone, queue and
            // notification handling. Alert types not listed below, such as MCVIDEO, still deliver
            // an empty JSON object.
            if(PoCMacro.isJsonAlertMode){

                JSONObject jsonObj=new JSONObject();
                if(EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT.equals(aAlert.getAlertType()) || EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED.equals(aAlert.getAlertType()))
                {

                    jsonObj.put("teluri", aAlert.getTelUri());
                    jsonObj.put("name", aAlert.getName());
                    jsonObj.put("displayName", aAlert.getTitle());
                    jsonObj.put("alertType", aAlert.getAlertType().getAlertCode());
                    jsonObj.put("callType", aAlert.getCallType().getValue());
                    jsonObj.put("timeStamp", aAlert.getTimeStamp());

                }
                else if(EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY.equals(aAlert.getAlertType()))
                {

                    // The cast relies on emergency alerts always being EmergecyAlert instances.
                    // Any other instance throws here, and the outer catch ends handling.
                    EmergecyAlert  emergAlert=(EmergecyAlert)aAlert;
                    jsonObj.put("teluri", emergAlert.getTelUri());
                    jsonObj.put("name", emergAlert.getName());
                    jsonObj.put("displayName", emergAlert.getTitle());
                    jsonObj.put("alertType", emergAlert.getAlertType().getAlertCode());
                    jsonObj.put("callType", emergAlert.getCallType().getValue());
                    jsonObj.put("timeStamp", emergAlert.getTimeStamp());
                    jsonObj.put("emrgAlertType", emergAlert.getEmrgAlertType());
                    jsonObj.put("emrgStartReason", emergAlert.getReason());
                    jsonObj.put("emrgCancelReason", emergAlert.getCount());
                    jsonObj.put("targetType", emergAlert.getStatus());
                    jsonObj.put("targetId", emergAlert.getText());
                }else if(EnumAlertType.ENUM_ALERT_TYPE_SM.equals(aAlert.getAlertType())){

                    // Status message alerts carry only the data field, with no URI, name or type.
                    StatusMessageAlert msgAlert=(StatusMessageAlert)aAlert;
                    jsonObj.put("data", msgAlert.toJson());
                }

                Logger.logAlaSignalIfEnabled(Logger.EVENT_LEVEL,Logger.EVENT_CATEGORY,Logger.EVENT_TAG, "displayPocAlert");
                getAlertCallbackListener().onDisplayPocAlert(jsonObj);
                return;
            }
            // This is refreshed on every non-JSON alert, so it reflects the overlay permission at
            // the time the latest alert arrived.
            PoCMacro.overlayPermissionDenied = !Settings.canDrawOverlays(DroidApiManager.getAppContext());



            // In this branch alerts are only queued and shown as notifications, with no tone and
            // no receiver call. Emergency and status message alerts get neither. The accessory IPA
            // event below is sent even when IPA notifications are disabled.
            if (DeviceSpecificConfiguration.isUserProfileSwitchSupported() && !POCMisc.getInstance().isAutoSubscribeFlag())
            {
                if (aAlert.getAlertType() == EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT)
                {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController",
                            "Acme Accessory Cmd Receiver:ENUM_INSTANT_PERSONAL_ALERT --- ENUM_EVENT_IPA_RECEIVED_REQ ");
                    ((ITransportManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_TRANSPORT_INTERFACE))
                            .sendEventRequest(EnumEventRequests.ENUM_EVENT_IPA_RECEIVED_REQ);

                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "Acme Accessory Cmd Receiver: "
                            + "EnumEventRequests " + EnumEventRequests.ENUM_EVENT_IPA_RECEIVED_REQ);
                }

                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- In Force SYNC Add to Queue Only -----");

                // && binds tighter than ||, so each alert type is paired with its own setting.
                // MCVIDEO alerts use the missed-call setting.
                if (aAlert.getAlertType() == EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT && GlobalSettingsAgent.getInstance().isIpaNotificationEnabled(context)
                        || (aAlert.getAlertType() == EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED && GlobalSettingsAgent.getInstance().isMissedCallNotificationEnabled(context))
                        || (aAlert.getAlertType() == EnumAlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO && GlobalSettingsAgent.getInstance().isMissedCallNotificationEnabled(context))
                        )
                {
                    PoCAlertQueue.getInstance().addAlertToQueue(aAlert);
                    if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!=null)
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showAlertNotification(context,aAlert.getTelUri(),aAlert.getName(), aAlert.getAlertType(),true, aAlert.getCallType());
                }
            }
            else if ((UIEventStateMachine.getInstance().getState() == 2) || (UIEventStateMachine.getInstance().getState() == 5))
            {
                switch (aAlert.getAlertType())
                {
                    case ENUM_CALL_ALERT_TYPE_MISSED:
                    {
                        // Mode 3 does nothing for the alert: no tone, queue, receiver call or
                        // notification.
                        if (SettingsMgr.getInstance().getMcaTonePlayMode() == 3)
                        {
                        }

                        else
                        {
                            POCMisc.getInstance().setTonePlayed(false);
                            // The tone-played flag stays false during this wait. An interrupt here
                            // is caught by the outer catch and the alert is abandoned.
                            Thread.sleep(500);

                            if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD)
                                    || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
                            {
                                // With an MCData feature bit set and messaging type 2, missed
                                // calls are dropped silently and marked as tone played. The
                                // alert-type test is always true inside this case.
                                if ((GlobalSettingsAgent.mcDataMessagingType == 2)
                                        && (aAlert.getAlertType() == EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED))
                                {
                                    POCMisc.getInstance().setTonePlayed(true);
                                    return;
                                }
                            }
                            String mDisplName = aAlert.getTitle();

                            // The fallback name is used only for pre-arranged group call
                            // notifications and the log. Other call types show the raw name.
                            if (mDisplName == null)
                            {
                                mDisplName = aAlert.getName();
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "----------Display Name is " + aAlert.getName() + "----------");
                            }
                            if (GlobalSettingsAgent.getInstance().isMissedCallNotificationEnabled(context) == true)
                            {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController",
                                        "-- Recvd Missed Call --- URI = " + aAlert.getTelUri() + " Name = " + CustomLogPrinter.formatTag("Tag Name", aAlert.getName()) + " DisplayName = "
                                                + CustomLogPrinter.formatTag("Tag Name", mDisplName));

                                // The nested isActiveCall() test reduces to "active call and no
                                // ambient call", so a call paused by an ambient call does not
                                // count as busy. When busy, only the alert type is recorded and no
                                // tone is played. Flow still continues to the notification step
                                // below.
                                if ((POCMisc.getInstance().isActiveCall() && (POCMisc.getInstance().isActiveCall() && !POCMisc.getInstance().isAmbientCallActive()))
                                        || POCMisc.getInstance().isDeviceOnGsmCall() || POCMisc.getInstance().isVideoCallActive() || POCMisc.getInstance().isPtxAudioRecordingStarted()
                                        || GlobalSettingsAgent.isCallBusy || (PtxEventStateMachine.getInstance().getState() == 3)
                                        || EmrgCallsManager.emrgState)
                                {

                                    POCMisc.getInstance().setAlertType(EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED.getAlertCode());

                                }
                                else
                                {
                                    // Delay the missed call tone while a Bluetooth headset is connected
                                    EnumBluetoothHeadsetState state = DroidApiManager.getInstance().getBluetoothHeadsetState();
                                    // This applies only when the package name matches, a headset
                                    // is connected and the delay setting is on. The runnable is
                                    // removed before it is posted, so alerts arriving within 2000
                                    // ms of each other restart one timer instead of stacking runs.
                                    // This path posts the runnable whatever the tone play mode is.
                                    if(context.getPackageName().equals("com.blink.ptt") && state.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)&& GlobalSettingsAgent.getInstance().isBluetoothToneDelayEnabled()) {
                                        uiHandler.removeCallbacks(timeoutRunnable);
                                        uiHandler.postDelayed(timeoutRunnable, 2000);
                                    }
                                    else{
                                    // Mode 2 skips the tone but still goes on to the receiver and
                                    // the notification.
                                    if(SettingsMgr.getInstance().getMcaTonePlayMode() != 2) {
                                    playMissedAlertTone();
                                    }}
                                    // Mode 1 stops after the tone on the idle path, so the
                                    // receiver, the queue and the system notification are not
                                    // reached.
                                    if (SettingsMgr.getInstance().getMcaTonePlayMode() == 1)
                                    {
                                        return;
                                    }
                                    Logger.logStackTrace("UI should play the missed call tone", null);
                                }
                                // Only the busy path reaches this line in mode 1, because the idle
                                // path already returned above. For example, in mode 1 with an
                                // active call, the notification is marked pending instead of
                                // shown. In mode 1 while idle, the tone plays and nothing is
                                // marked pending.
                                if (SettingsMgr.getInstance().getMcaTonePlayMode() == 1)
                                {
                                    GlobalSettingsAgent.alertNotificationPending = true;
                                    return;
                                }

                                // Without a receiver the alert is queued for later. The system
                                // notification below is shown either way.
                                if (mAlertReceiver != null)
                                {
                                    mAlertReceiver.onAlertReceived(aAlert);

                                }
                                else
                                {
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver NULL Add to Queue Only -----");
                                    PoCAlertQueue.getInstance().addAlertToQueue(aAlert);
                                }

                                // Only pre-arranged group calls use the display-name fallback in
                                // the notification.
                                if (aAlert.getCallType() == EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL)
                                {
                                    if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!=null)
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showAlertNotification(context,aAlert.getTelUri(),mDisplName, aAlert.getAlertType(),true, aAlert.getCallType());
                                }
                                else
                                {
                                    if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!=null)
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showAlertNotification(context,aAlert.getTelUri(),aAlert.getName(), aAlert.getAlertType(),true, aAlert.getCallType());
                                }
                                if ((PoCMacro.SECONDARY_DISPLAY) && (GlobalSettingsAgent.isSubLcdEnabled))
                                {
                                    if (!GlobalSettingsAgent.subLcdLocked)
                                        APIAgent.getOrCreateInstance().notifyPendingAlertToSubLcd();
                                }
                            }
                            else
                            {
                                // Marking the tone as played means nothing is left pending for
                                // this alert.
                                POCMisc.getInstance().setTonePlayed(true);
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- Missed call Rcvd; Notification Disabled -----");
                            }
                        }
                    }
                    break; // EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED

                    // This mirrors the missed-call case with three differences. The busy test is
                    // narrower, the group check uses the video group call type, and the sub LCD is
                    // not notified during a video call.
                    case ENUM_CALL_ALERT_TYPE_MCVIDEO:
                    {
                        if (SettingsMgr.getInstance().getMcaTonePlayMode() == 3)
                        {
                        }

                        else
                        {
                            POCMisc.getInstance().setTonePlayed(false);
                            Thread.sleep(500);

                            if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD)
                                    || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
                            {
                                // Always true inside this case.
                                if ((GlobalSettingsAgent.mcDataMessagingType == 2)
                                        && (aAlert.getAlertType() == EnumAlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO))
                                {
                                    POCMisc.getInstance().setTonePlayed(true);
                                    return;
                                }
                            }
                            String mDisplName = aAlert.getTitle();

                            if (mDisplName == null)
                            {
                                mDisplName = aAlert.getName();
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "----------Display Name is " + aAlert.getName() + "----------");
                            }
                            if (GlobalSettingsAgent.getInstance().isMissedCallNotificationEnabled(context) == true)
                            {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController",
                                        "-- Recvd Missed Video Call --- URI = " + aAlert.getTelUri() + " Name = " + CustomLogPrinter.formatTag("Tag Name", aAlert.getName()) + " DisplayName = "
                                                + CustomLogPrinter.formatTag("Tag Name", mDisplName));

                                // Unlike missed voice calls, audio recording, call-busy and PTX
                                // state 3 do not count as busy here.
                                if ((POCMisc.getInstance().isActiveCall() && (POCMisc.getInstance().isActiveCall() && !POCMisc.getInstance().isAmbientCallActive()))
                                        || POCMisc.getInstance().isDeviceOnGsmCall() || POCMisc.getInstance().isVideoCallActive()
                                        || EmrgCallsManager.emrgState)
                                {

                                    POCMisc.getInstance().setAlertType(EnumAlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO.getAlertCode());

                                }
                                else
                                {
                                    // Delay the missed call tone while a Bluetooth headset is connected
                                    EnumBluetoothHeadsetState state = DroidApiManager.getInstance().getBluetoothHeadsetState();
                                    if(context.getPackageName().equals("com.blink.ptt") && state.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)&& GlobalSettingsAgent.getInstance().isBluetoothToneDelayEnabled()) {
                                        uiHandler.removeCallbacks(timeoutRunnable);
                                        uiHandler.postDelayed(timeoutRunnable, 2000);
                                    }
                                    else{
                                        if(SettingsMgr.getInstance().getMcaTonePlayMode() != 2) {
                                        playMissedAlertTone();
                                        }}

                                    if (SettingsMgr.getInstance().getMcaTonePlayMode() == 1)
                                    {
                                        return;
                                    }
                                    Logger.logStackTrace("UI should play the missed call tone", null);
                                }
                                // Reached in mode 1 only on the busy path, as in the missed-call
                                // case.
                                if (SettingsMgr.getInstance().getMcaTonePlayMode() == 1)
                                {
                                    GlobalSettingsAgent.alertNotificationPending = true;
                                    return;
                                }

                                if (mAlertReceiver != null)
                                {
                                    mAlertReceiver.onAlertReceived(aAlert);

                                }
                                else
                                {
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver NULL Add to Queue Only -----");
                                    PoCAlertQueue.getInstance().addAlertToQueue(aAlert);
                                }

                                if (aAlert.getCallType() == EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL)
                                {
                                    if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!=null)
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showAlertNotification(context,aAlert.getTelUri(),mDisplName, aAlert.getAlertType(),true, aAlert.getCallType());
                                }
                                else
                                {
                                    if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!=null)
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showAlertNotification(context,aAlert.getTelUri(),aAlert.getName(), aAlert.getAlertType(),true, aAlert.getCallType());
                                }
                                if ((PoCMacro.SECONDARY_DISPLAY) && (GlobalSettingsAgent.isSubLcdEnabled))
                                {
                                    if (!GlobalSettingsAgent.subLcdLocked)
                                    {
                                        if (!POCMisc.getInstance().isVideoCallActive())
                                        {
                                            APIAgent.getOrCreateInstance().notifyPendingAlertToSubLcd();
                                        }
                                    }
                                }
                            }
                            else
                            {
                                POCMisc.getInstance().setTonePlayed(true);
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- Missed call Rcvd; Notification Disabled -----");
                            }
                        }
                    }
                    break; // EnumAlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO

                    // smAlertMode defaults to 0. Mode 0 plays a tone and displays. Mode 1 plays a
                    // tone only, or marks the notification pending when busy. Mode 2 displays and
                    // vibrates. Mode 3 does nothing. Any other value reaches neither tone nor
                    // display.
                    case ENUM_ALERT_TYPE_SM:
                    {
                        /*******************SM Settings**************************/


                        int alertMode = SettingsMgr.getInstance().getIntSetting("smAlertMode", 0);
                        // This logs for every value other than 3, including values no branch below
                        // handles.
                        if (alertMode != 3)
                        {
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and alerts are not disabled -----");

                        }

                        if (alertMode == 0 || alertMode == 1)
                        {
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and attempting to play tone -----");
                            POCMisc.getInstance().setTonePlayed(false);
                            // Condition : Play tone if user is not in any call OR PTX call was paused due to ambient call.
                            if (((POCMisc.getInstance().isActiveCall() && (POCMisc.getInstance().isActiveCall() && !POCMisc.getInstance().isAmbientCallActive()))
                                    || POCMisc.getInstance().isVideoCallActive() || POCMisc.getInstance().isDeviceOnGsmCall() || POCMisc.getInstance().isPtxAudioRecordingStarted()
                                    || GlobalSettingsAgent.isCallBusy || (PtxEventStateMachine.getInstance().getState() == 3)
                                    || EmrgCallsManager.emrgState))
                            {
                                POCMisc.getInstance().setAlertType(EnumAlertType.ENUM_ALERT_TYPE_SM.getAlertCode());
                                // Only tone-only mode defers the notification. Mode 0 displays it
                                // in the step below even when busy.
                                if(alertMode == 1)
                                {
                                    GlobalSettingsAgent.alertNotificationPending = true;
                                }
                            }
                            else
                            {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and attempting to playing tone -----");
                                // The flag is set before the tone call, so it reads true even if
                                // playTone throws.
                                POCMisc.getInstance().setTonePlayed(true);
                                DroidApiManager.getInstance().playTone(1L);
                            }
                        }
                        else if (alertMode == 2)
                        {
                            // Vibration lasts 1000 ms and is skipped during a GSM call.
                            if (GlobalSettingsAgent.getInstance().isVibrateEnabled() && !POCMisc.getInstance().isDeviceOnGsmCall())
                            {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "When OSM is set to display only, vibrate the device");
                                DroidApiManager.getInstance().vibrate(1000);
                            }
                        }
                        else
                        {
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and tones are disabled -----");
                        }

                        if (alertMode == 0 || alertMode == 2)
                        {
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and attempting to display notification -----");
                            // Without a receiver the alert is only queued, and no system
                            // notification is posted.
                            if (mAlertReceiver != null)
                            {
                                mAlertReceiver.onAlertReceived(aAlert);
                                PlatformInterface.EnumNotificationType type;
                                int icon;
                                // The drawable is looked up by name at runtime. Android returns 0
                                // from getIdentifier when no resource has that name.
                                if(DeviceSpecificConfiguration.isE4610Family())
                                {
                                    icon = DroidApiManager.getAppContext().getResources().getIdentifier("presence_sb_pending_vector", "drawable", DroidApiManager.getAppContext().getPackageName());
                                    type = PlatformInterface.EnumNotificationType.ENUM_PRESENCE_PENDING_VECTOR;
                                }
                                else{
                                    icon = DroidApiManager.getAppContext().getResources().getIdentifier("presence_sb_pending", "drawable", DroidApiManager.getAppContext().getPackageName());
                                    type = PlatformInterface.EnumNotificationType.ENUM_PRESENCE_PENDING ;
                                }

                                if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!=null)
                                    aAlert.setNotificationId(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().postNotification(icon, aAlert.getTitle(), aAlert.getDescription(), System.currentTimeMillis(), true, null, 1000L,type.toString()));
                                // When the sub LCD is unavailable, the alert is queued even though
                                // the receiver already got it.
                                if ((PoCMacro.SECONDARY_DISPLAY) && (GlobalSettingsAgent.isSubLcdEnabled) && !GlobalSettingsAgent.subLcdLocked)
                                {
                                    APIAgent.getOrCreateInstance().putNotificationOnSubLCD(aAlert.getTitle(), aAlert.getDescription(), aAlert.getName());
                                }
                                else
                                {
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- IS_PTT_CALL_ACTIVE is true, Add to Queue Only -----");
                                    PoCAlertQueue.getInstance().addAlertToQueue(aAlert);
                                }
                            }
                            else
                            {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver ENUM_ALERT_TYPE_SM NULL Add to Queue Only -----");
                                PoCAlertQueue.getInstance().addAlertToQueue(aAlert);
                            }
                        }
                        else
                        {
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and display disabled -----");
                        }
                    }
                    break;

                    // Modes 1 and 3 skip emergency handling entirely, including the receiver, the
                    // notification and setCurrentAlert.
                    case ENUM_ALERT_TYPE_EMERGENCY:
                    {
                        /******************Emrg Settings**************************/
                        if ((SettingsMgr.getInstance().getEmergencyTonePlayMode() == 1)
                                || (SettingsMgr.getInstance().getEmergencyTonePlayMode() == 3))
                        {


                        }
                        else
                        {
                            refreshSafely();
                            // Vibration happens only in mode 2 with vibrate enabled. Other modes
                            // still deliver the alert without vibrating.
                            if ((SettingsMgr.getInstance().getEmergencyTonePlayMode() == 2)
                                    && GlobalSettingsAgent.getInstance().isVibrateEnabled())  // vibrate for Emergency Alert
                            {
                                if (!POCMisc.getInstance().isDeviceOnGsmCall())
                                {
                                    // Vibration failures are caught here so the alert is still
                                    // delivered below.
                                    try
                                    {
                                        Logger.logInfo("com.fenmezo.ui.controller.UIController","Platform vibrate for emergency alert: Urgent alert: 2");
                                        APIAgent.getOrCreateInstance().vibrateDevice(1000);
                                    }
                                    catch (Exception e)
                                    {
                                        Logger.logInfo("com.fenmezo.ui.controller.UIController","Platform vibrate for emergency alert: Exception" +e.getMessage());
                                    }
                                }
                            }

                            if (mAlertReceiver != null)
                            {
                                mAlertReceiver.onAlertReceived(aAlert);

                            }
                            else
                            {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver NULL Add to Queue Only -----");
                                PoCAlertQueue.getInstance().addAlertToQueue(aAlert);
                            }
                            // This is set after delivery, so the receiver runs before the current
                            // alert changes.
                            CCFGeneralUtilAccessor.setCurrentAlert((EmergecyAlert)aAlert);

                            if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!=null)
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().setSound(context,true);
                            if ((PoCMacro.SECONDARY_DISPLAY) && (GlobalSettingsAgent.isSubLcdEnabled))
                            {
                                if (!GlobalSettingsAgent.subLcdLocked)
                                {
                                    APIAgent.getOrCreateInstance().notifyEmergencyAlert(KN_EMERGENCY_ALERT_TYPE.swigToEnum(((EmergecyAlert) aAlert).getEmrgAlertType()));
                                }
                                else
                                {
                                    // With the sub LCD locked, only a cancel alert changes the
                                    // secondary display. Other emergency types leave it untouched.
                                    if (KN_EMERGENCY_ALERT_TYPE.swigToEnum(((EmergecyAlert) aAlert).getEmrgAlertType()) == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL)
                                    {
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onNoticeError( ReadResourceFromThirdParty.getInstance().getString("str_ptt_call"));
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onNoticeUpdate( ReadResourceFromThirdParty.getInstance().getString("str_sub_lcd_end_call"));
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().getNoticeStatus(1);
                                    }
                                }
                            }
                        }
                    }
                    break; // EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY

                    case ENUM_INSTANT_PERSONAL_ALERT:
                    {
                        // Mode 3 ignores IPAs. Unlike missed calls, there is no 500 ms wait before
                        // handling.
                        if (SettingsMgr.getInstance().getIpaTonePlayMode() == 3)
                        {
                        }

                        else
                        {
                            POCMisc.getInstance().setTonePlayed(false);

                            if (GlobalSettingsAgent.getInstance().isIpaNotificationEnabled(context))
                            {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController",
                                        "-- Recvd IPA --- URI = " + aAlert.getTelUri() + " Name = " + CustomLogPrinter.formatTag("Tag Name", aAlert.getName()));

                                // These flags depend only on the sub LCD being enabled, not on
                                // whether it is supported.
                                if (GlobalSettingsAgent.isSubLcdEnabled)
                                {
                                    GlobalSettingsAgent.ipaReceived = true;
                                    GlobalSettingsAgent.ipaIndicationPending = true;
                                }

                                // Always true inside this case, so the accessory event is sent
                                // whenever IPA notifications are enabled.
                                if (aAlert.getAlertType() == EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT)
                                {
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController",
                                            "Acme Accessory Cmd Receiver: ENUM_INSTANT_PERSONAL_ALERT --- ENUM_EVENT_IPA_RECEIVED_REQ ");
                                    ((ITransportManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_TRANSPORT_INTERFACE))
                                            .sendEventRequest(EnumEventRequests.ENUM_EVENT_IPA_RECEIVED_REQ);

                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "Acme Accessory Cmd Receiver: "
                                            + "EnumEventRequests " + EnumEventRequests.ENUM_EVENT_IPA_RECEIVED_REQ);
                                }

                                // Condition : Play tone if user is not in any call OR PTX call is in pause state due to ambient call
                                if (POCMisc.getInstance().isActiveCall() && (!POCMisc.getInstance().isActiveCall() || !POCMisc.getInstance().isAmbientCallActive())
                                        || POCMisc.getInstance().isVideoCallActive() || POCMisc.getInstance().isDeviceOnGsmCall() || POCMisc.getInstance().isPtxAudioRecordingStarted()
                                        || GlobalSettingsAgent.isCallBusy || (PtxEventStateMachine.getInstance().getState() == 3)
                                        || EmrgCallsManager.emrgState)
                                {

                                    POCMisc.getInstance().setAlertType(EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT.getAlertCode());

                                }
                                else
                                {
                                    // Device is not on call
                                    playIPAAlertTone();

                                    // Mode 1 stops after the tone while idle.
                                    if (SettingsMgr.getInstance().getIpaTonePlayMode() == 1)
                                    {
                                        return;
                                    }
                                }
                                // Reached in mode 1 only when busy, where the notification is
                                // marked pending instead of shown.
                                if (SettingsMgr.getInstance().getIpaTonePlayMode() == 1)
                                {
                                    GlobalSettingsAgent.alertNotificationPending = true;
                                    return;
                                }

                                // Without a receiver the alert is queued, and the notification
                                // below is still shown.
                                if (mAlertReceiver != null)
                                {
                                    mAlertReceiver.onAlertReceived(aAlert);

                                }
                                else
                                {
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver NULL Add to Queue Only -----");
                                    PoCAlertQueue.getInstance().addAlertToQueue(aAlert);
                                }
                                if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!=null)
                                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showAlertNotification(context,aAlert.getTelUri(),aAlert.getName(), aAlert.getAlertType(),true, aAlert.getCallType());
                                if ((PoCMacro.SECONDARY_DISPLAY) && (GlobalSettingsAgent.isSubLcdEnabled))
                                {
                                    if (!GlobalSettingsAgent.subLcdLocked)
                                        APIAgent.getOrCreateInstance().notifyPendingAlertToSubLcd();
                                }
                            }
                            else
                            {
                                // IPA notifications are disabled, so the alert is marked as
                                // handled and dropped.
                                POCMisc.getInstance().setTonePlayed(true);
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- IPA Rcvd; Notification Disabled -----");
                            }
                        }
                    }
                    break; // EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT

                    // Alert types other than the five handled above are ignored.
                    default:
                        break;

                } // End of switch
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static boolean pocFlagAppEvent;
    public ICCFContactsObserver.ICCFContactCallbackListener contactCallbackListener;


    /**
     * One-shot task for the non-alarm branch of setRepeatingAlarm. It runs on the Timer's own
     * background thread, not on the handler's thread.
     */
    public class AlertRepeatTask extends TimerTask {
        @Override
        public void run() {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------------On AlertRepeatTask Expired------------");
            // Being an inner class, the task calls back into the controller that created it, and
            // it does so on the Timer's background thread rather than the main thread.
            UIController.this.onAlertRepeatTimerExpired();
        }
    }

    /**
     * When pocFlaga0 is set, reports the disconnect and then, for each key last stored as pressed,
     * stores and sends a release, so listeners are not left with a key held down.
     */
    public void resetDataOnBtDisconnect(){
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Entered resetDataOnBTDisconnect");
            if (PoCMacro.pocFlaga0){
                UIController.getInstance().onBTConnectionStateChanged(EnumBluetoothConnectionType.ENUM_DISCONNECTED);
                UIController.getInstance().setBluetoothConnectionState(EnumBluetoothConnectionType.ENUM_DISCONNECTED);
                HashMap map = UIController.getInstance().btKeyStates;
                for(EnumBluetoothKeyType btKeyType : EnumBluetoothKeyType.values()) {
                    // These two entries are skipped and never get a synthetic release.
                    if ((btKeyType == EnumBluetoothKeyType.ENUM_ALL_KEYS)
                            || (btKeyType == EnumBluetoothKeyType.ENUM_JOG_DIAL))
                            continue;
                    // Keys that never reported a state have no entry and need no release.
                    if (!map.containsKey(btKeyType)){
                        continue;
                    }
                    JSONObject jsonObject = (JSONObject)map.get(btKeyType);
                    if(jsonObject == null){
                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "jsonObject is null");
                    }else {
                        // Stays -1 when the stored state has no keyCode, and the release carries
                        // -1.
                        int keyCode =-1;
                        if(jsonObject.has("keyCode")){
                            keyCode =(int)jsonObject.get("keyCode");
                        }
                        if (jsonObject.has("state")) {
                            // Compares by reference, so this matches only when the stored value is
                            // the enum constant itself.
                            if (jsonObject.get("state") == EnumBluetoothKeyState.ENUM_KEY_PRESSED) {
                                UIController.getInstance().setBTKeyStateData(btKeyType, EnumBluetoothKeyState.ENUM_KEY_RELEASED, keyCode);
                                UIController.getInstance().onBTEventChanged(UIController.getInstance().getBtKeyStateData(btKeyType));
                            }
                        }
                    }

                }
            }
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Leaving resetDataOnBTDisconnect");

        }catch (Exception e){
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in resetDataOnBTDisconnect(): "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Register callback for speed dial
     *
     * @param callbackObserver
     */
    public void setSpeedDialObserver(ISpeedDialCallbackObserver callbackObserver) {
        speedDialObserver = callbackObserver;
    }


    public void setGenericReceiver(GenericCallbackReceiver genericListener) {
        genericReceiver = genericListener;
    }


    /**
     * Sends the code wrapped as {"code": code}. lifeCycleReceiver must already be set.
     */
    public void sendCode(String code) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("code", code);
        lifeCycleReceiver.relayObjectAction(object);
    }


    @Override
    public void onSignalChanged(boolean hasSignal, int CrcVerNum, int CrcNonVerNum) {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------- Entering onSetCampInfo ------------");
        if (hasSignal) {
            IGroupsManager ep = (IGroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
            JSONArray data = ep.getGroups();


            if (data == null) {
                data = buildErrorResponse(CrcVerNum, CrcNonVerNum);
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "Data is:=== " + data);
                groupReceiver.onFailureCampMode(data);
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------Exiting onSetCampInfo------------");
                return;
            }

            // The LED and scan-mode update runs only after app init. Any JSON or null error in it
            // is logged, and onSuccessCampMode is still called below.
            if (AppInitMgr.initialized) {
                String groupId = "";
                String zone = null;
                String channel = null;
                EnumGroupAttrType type = null;
                try {
                    JSONObject reqStatusJSON = new JSONObject();
                    JSONArray array = ep.getAllGroups();
                    groupId = data.getJSONObject(0).getString("defaultgrpId");
                    // If the default group is not in the full list, channel and zone stay null and
                    // show as "null" in the display lines.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject group = array.getJSONObject(i);
                        if (group.getString("grpID").equals(groupId)) {
                            channel = group.getString("channelIndex");
                            zone = group.getString("zoneID");
                            type = GroupsManager.getInstance().fetchGroup(group.getString("grpID")).getAttributeType();
                            break;
                        }
                    }
                    String scNumber = channel + ", " + data.getJSONObject(0).getString("groupName");
                    String line1 = channel + " " + data.getJSONObject(0).getString("groupName");
                    String line2 = "Zone " + zone;
                    // A null type throws here, and the event is then sent without grptype.
                    try {
                        reqStatusJSON.put("grptype", type.getValue());
                    } catch (Exception e) {
                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "grptype-- " + e.getMessage());
                    }

                    reqStatusJSON.put("str", scNumber);
                    reqStatusJSON.put("play", true);
                    reqStatusJSON.put("id", "");
                    reqStatusJSON.put("line1", line1);
                    reqStatusJSON.put("line2", line2);
                    reqStatusJSON.put("eventtype", 9);

                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "After populating the data: json:" + CustomLogPrinter.sanitizeJson(reqStatusJSON));
                    LedDisplayLibrary.getInstance().dispatchLedEvent(reqStatusJSON);

                    // Settings take the inverse of the group's "mode" flag, while
                    // GlobalSettingsAgent.scanMode takes it as is.
                    SettingsMgr.getInstance().setScanModeEnabled(!data.getJSONObject(0).getBoolean("mode"));

                    // Captured before the overwrite so that a change can be detected below.
                    boolean prev = GlobalSettingsAgent.scanMode;

                    GlobalSettingsAgent.scanMode = data.getJSONObject(0).getBoolean("mode");
                    PTTContentProvider.eventHandler.obtainMessage(6, data.getJSONObject(0)).sendToTarget();
                    // The flag marks a change made via settings. Without it, status is sent only
                    // when the mode really changed. With it, a result of 1 is sent and the flag is
                    // cleared. Only one of the two blocks can run for a given call.
                    if (!LedDisplayLibrary.getInstance().isScanModeFlag()) {
                        if (prev != GlobalSettingsAgent.scanMode) {
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "onSetCampInfo when scan mode changes ");
                            reqStatusJSON = new JSONObject();
                            reqStatusJSON.put("reqid", 9);
                            reqStatusJSON.put("scanMode", GlobalSettingsAgent.scanMode ? 1 : 0);
                            LedDisplayLibrary.getInstance().sendResponse(reqStatusJSON);
                        }
                    }
                    if (LedDisplayLibrary.getInstance().isScanModeFlag()) {
                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "onSetCampInfo when changed via settings ");
                        reqStatusJSON = new JSONObject();
                        reqStatusJSON.put("reqid", 9);
                        reqStatusJSON.put("result", 1);
                        LedDisplayLibrary.getInstance().sendResponse(reqStatusJSON);
                        LedDisplayLibrary.getInstance().setScanModeFlag(false);
                    }
                } catch (JSONException | NullPointerException e) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception on reqStatusJSON :" + e.getMessage());
                }
            }
            try {
                JSONObject grp1 = data.getJSONObject(0);
                // The first entry is changed in place, so the receiver sees "type" equal to
                // CrcNonVerNum. outputArray is built only for the log line.
                grp1.put("type", CrcNonVerNum);
                data.put(0, grp1);
                JSONArray outputArray = new JSONArray();
                outputArray.put(data);
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "Data success is:=== " + CustomLogPrinter.processArray(outputArray));
            } catch (JSONException e) {

                e.printStackTrace();
            }
            groupReceiver.onSuccessCampMode(data);
        } else {
            JSONArray data = buildErrorResponse(CrcVerNum, CrcNonVerNum);
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Data is:=== " + data);
            groupReceiver.onFailureCampMode(data);
        }
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------Exiting onSetCampInfo------------");
    }



    public ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener getGeoFenceListener(){
        return geoFenceListener;
    }

    /**
     * Schedules a single repeat 20000 ms (20 s) out. It is skipped for null and for emergency
     * alerts.
     */
    public void setRepeatingAlarm(EnumAlertType alertType) {
        try {
            if (null != alertType) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "setRepeatingAlarm () Start");
                if (alertType == EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Return in case of setRepeatingAlarm() called and all alerts in the Q are Emergency alerts---");
                    return;
                }
                // The pocFlagi branch uses AppAlarmMgr with timer id 679910 instead of a
                // java.util.Timer.
                if (PoCMacro.pocFlagi) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Calling setAlarmorTimer() for timer id ---679910");
                    AppAlarmMgr.getInstance().setAlarmOrTimer(context, 20000L,
                            679910L, EnumForTimers.ENUM_TIMER_FROM_PLT);
                } else {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---setRepeatingAlarm () called with Timer---");
                    // Runs before timer and timerTask are replaced, since the new assignments drop
                    // the only references to the old ones.
                    cancelRepeatTimer();
                    timer = new Timer();
                    timerTask = new AlertRepeatTask();
                    timer.schedule(timerTask, 20000L);
                }
            } else {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "setRepeatingAlarm () alertType is null");
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "setRepeatingAlarm () Error!", e.toString());
        }
    }

    /**
     * Runs off the caller's thread. The pending event is recorded before selectGroup. Only a
     * failed selection is reported here, as a delete-group result carrying the error.
     */
    public void deleteGroup(final String groupId) {
        Thread selectId = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------deleteGroup------- ");
                    Thread.currentThread().setName("deleteGroup");
                    UIController.setPendingEvent(UIController.this, groupId);
                    IGroupsManager eg = (IGroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
                    EnumErrorType error = eg.selectGroup(groupId);
                    if (error != EnumErrorType.ENUM_SUCCESS) {
                        onOperationResult(EnumOperation.ENUM_OPERATION_DELETE_GROUP, error);
                        return;
                    }
                } catch (Exception e) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------deleteGroup------- " + e.getMessage());
                }
            }
        });
        selectId.start();
    }


    /**
     * The value is stored before the message is sent so the handler reads the new JSON. Without a
     * handler, nothing is notified.
     */
    public void setPendingJson(JSONObject pJson) {
        this.pendingJson = pJson;
        if (null != handler)
            handler.sendEmptyMessage(24);
    }

    /**
     * Any exception from endCall, such as a missing-permission SecurityException, is dropped
     * without logging.
     */
    public final void endTelecomCall() {
        try {
            TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (tm != null) {
                boolean status = tm.endCall();
                if (status) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "TelecomManager endCall success ------" + status);
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onPayload(JSONObject json) {
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- onStatusMessageConfigInfoChangeCB ---");
            // Any exception here, including one from a receiver that is not set, is only logged.
            alertCallbackReceiver.onStatusMessageConfigChanged(json);
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "--------Exception in onStatusMessageConfigInfoChangeCB()---" + e.getMessage());
        }
    }

    public void refreshAppState(){
        try {
            AppInitMgr.getInstance().restartApp(true, 3000);
        } catch (Exception ex) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "----" + ex.getMessage());
        }
    }

    /**
     * A null appEvent throws in the log line and is only logged. Events not listed send no
     * message.
     */
    public void trackAppEvent2(EnumAppEvent appEvent) {
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------trackAppEvent(EnumAppEvent): App event = " + appEvent.toString() + "--------- ");
            switch (appEvent) {
                case ENUM_EVENT_APP_NTWK_WAIT: {
                    if (null != handler) {
                        handler.sendEmptyMessage(15);
                    }
                }
                break;
                case ENUM_EVENT_APP_UI_READY: {
                    if (null != handler) {
                        handler.sendEmptyMessage(20);
                    }
                }
                break;
                case ENUM_EVENT_APP_DATA_INIT: {
                    if (null != handler) {
                        handler.sendEmptyMessage(13);
                    }
                }
                break;
                default:
                    break;
            }

        } catch (Exception ex) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in Calling trackAppEvent.ENUM_EVENT_APP_DATA_INIT: "
                    + ex.toString());
        }
    }

    private static final String CLASS_NAME = "com.fenmezo.ui.controller.UIController";
    private static final String CALL_STATE_THREAD = "appStateToCDE Thread";
    public static String silentMode = "Silent";
    public static boolean globalFlag;
    public JSONObject stateJson;
    public JSONArray itemsArray;
    public Vector entries = null;
    public int configValue;
    public int configLimit;
    public Object syncLock;
    public boolean silenced;
    public JSONArray queuedArray;
    public JSONArray resultArray;
    public Vector queue;
    public boolean updateFlag;
    public boolean syncFlag;
    public boolean alertFlag;
    public CountDownTimer keyGuardTimer;
    public LifeCycleCBReceiver lifeCycleCBReceiver;
    public GroupCallbackReceiver groupCallbackReceiver;
    public NetworkCallbackReceiver networkCallbackReceiver;
    public ICCFGenericCallbackObserver.ICCFGenericCallbackListener genericCallbackListener;
    public String networkIndicationKey;
    public String networkTypeKey;
    public ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener geoFenceMgmtCallbackListener;
    public LocationCallbackReceiver locationCallbackReceiver;
    public ICCFLocationCallbackObserver.ICCFLocationCallbackListener locationCallbackListener;

    public LoneWorkerHandlerCBReceiver getLoneWorkerHandlerCBReceiver()
    {
        return loneWorkerReceiver;
    }

    /**
     * Handles both events of an incoming PoC call. With isRingingState false it records the
     * incoming call, notifies accessories and the UI, and may launch the call service. With true
     * it records ringing data and reports onCallRinging. UI callbacks run later on the UI thread,
     * and only if no early return happens before the runnable is posted.
     */
    public final void handlePocCall(String corgName, String callerMdn, String callerAlias, final long pocCallId, EnumCallType callType,
			String callRef, final KN_CallSupplInfo callSupplInfo, final boolean isRingingState, final short msgCastGrpId)
	{
        // This snapshot of the ringing data is taken at entry and is used only in the log line. It
        // shows the value before this call overwrites it in ringing mode.
        final JSONArray ringingCallData = new JSONArray();
        ringingCallData.put(GlobalSettingsAgent.ringingCallData);

        Logger.debug(CLASS_NAME," handlePocCall()=>> isRingingState=> "+isRingingState+"  ringingCallData=>"+CustomLogPrinter.processArray(ringingCallData));
        if(isRingingState) {
            GlobalSettingsAgent.setRinging(true);
            if(!APIAgent.getInstance().isPowerKeyPressed() && EmrgCallsManager.emrgState)
            {
                KeyGaurdManager.getInstance().setLocked(false);
            }
        }

        if(callSupplInfo != null) {
            POCMisc.getInstance().dispatchSuppServCallType(callSupplInfo, true);
        }else{
            // Set default call service type
            POCMisc.getInstance().updateActiveCallType(EnumActiveCallType.CALL_TYPE_PTT, true);
        }

        if(GlobalSettingsAgent.isRecording())
        {
            stopAudioRecorder();
            GlobalSettingsAgent.isPttCallCancelledRecording = false;
            if(GlobalSettingsAgent.isPopupShown) {
                AppInitMgr.getInstance().dismissPopups();
            }

            if( AudioLoudnessMgr.AudioLoudnessHelper.getInstance().isEnhanceAudioSupported() || DeviceSpecificConfiguration.isLoudnessAlwaysApplied()){
                AudioLoudnessMgr.AudioLoudnessHelper.getInstance().setPttCallStatus(AudioLoudnessMgr.pttCallStatus);
            }
        }

        boolean callToDefaultScreen = SettingsMgr.getInstance().isBackgroundCallMode();

        // This is the same as "isRingingState || ringingCallData == null". For a non-ringing event
        // it passes only when no ringing data is left from an earlier ringing event, which the
        // runnable clears once activeCallData is set.
        if( isRingingState || (!isRingingState && GlobalSettingsAgent.ringingCallData==null))
        {
            boolean permissionAllowed = Settings.canDrawOverlays(DroidApiManager.getAppContext());
            // The stored flag decides below whether the call goes through the alert and service
            // path (permission denied) or only the default-screen relaunch.
            PoCMacro.overlayPermissionDenied = !permissionAllowed;

            // The call details are filled only when the overlay permission is missing, or when
            // default-screen mode is on while the app is hidden and recording. Both the service
            // intent and CCFGeneralUtilAccessor read this shared object.
            if(!permissionAllowed || (callToDefaultScreen && !GlobalSettingsAgent.isAppVisible &&GlobalSettingsAgent.isRecording()))
            {
                callDetails.setCallType(callType);
                callDetails.setCorgName(corgName);
                callDetails.setCallDirection(EnumCallDirection.ENUM_RECEIVED);
                GlobalSettingsAgent.callScreenPending = false;
            }

            // App state is pushed to the engine on its own thread so the caller is not held up. It
            // is always foreground or background, never INVALID, and nothing is sent if the CDE
            // interface is not registered.
            new Thread(){
                @Override
                public void run()
                {
                    Thread.currentThread().setName(CALL_STATE_THREAD);

                    KN_APP_STATE state = KN_APP_STATE.KN_APP_STATE_INVALID;
                    if( DroidApiManager.getInstance().isPocAppOnForeground() )
                        state = KN_APP_STATE.KN_APP_STATE_FOREGROUND;
                    else
                        state = KN_APP_STATE.KN_APP_STATE_BACKGROUND;

                    IPocEngineManager engineManager = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                    if (engineManager != null)
                    {
                        engineManager.setAppState(state);
                    }
                }
            }.start();

            try{
                Logger.debug(CLASS_NAME, "IS_PTTCALL_CANCELLED_RECORDING:=" + GlobalSettingsAgent.isPttCallCancelledRecording);
                // The recording branch above has already cleared this flag, so the 400 ms wait
                // happens only when the flag was set elsewhere and no recording was just stopped.
                // It blocks the calling thread.
                if (GlobalSettingsAgent.isPttCallCancelledRecording && DeviceSpecificConfiguration.isVideoRecordDelayRequired()){
                    Thread.sleep(400);
                    GlobalSettingsAgent.isPttCallCancelledRecording = false;
                }
            }catch(InterruptedException ie){
                Logger.debug(CLASS_NAME,"Exception !!!"+GlobalSettingsAgent.isPttCallCancelledRecording);
            }

            CallHandler.getInstance().registerGsmCallListener();

        }
        if(!isRingingState)
        {
            Logger.debug(CLASS_NAME, "Fenmezo Accessory Cmd Receiver: " + "ENUM_EVENT_INCOMING_CALL_REQ send Requst ---  ");
            ((ITransportManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_TRANSPORT_INTERFACE)).sendEventRequest(EnumEventRequests.ENUM_EVENT_INCOMING_CALL_REQ);
            Logger.debug(CLASS_NAME, "Fenmezo Accessory Cmd Receiver: " + "EnumEventRequests " + EnumEventRequests.ENUM_EVENT_INCOMING_CALL_REQ);
        }
        if(isRingingState || (!isRingingState && GlobalSettingsAgent.ringingCallData==null))
        {
            Logger.debug(CLASS_NAME, "handlePocCall --- " + " " + GlobalSettingsAgent.currentCallState);
            try
            {
                if(!POCMisc.getInstance().isAmbientCallActive())
                {
                    AppInitMgr.getInstance().dismissPopups();
                }
            }catch(Exception ex){
                Logger.debug(CLASS_NAME, "---" + ex.getMessage());
            }
        }

        if( !isRingingState )
        {
            GlobalSettingsAgent.isIncomingCall = true;
            // The incoming path stamps the arrival time, while the ringing path resets it to 0.
            // The runnable later reads the incoming or ringing data stored here, not the
            // parameters.
            GlobalSettingsAgent.incomingCallTime = System.currentTimeMillis();
            GlobalSettingsAgent.incomingCallData=JSONObjectData.buildIncomingCallData(corgName,callerMdn,callerAlias,pocCallId,callType.getValue(),callRef,callSupplInfo,msgCastGrpId);
            POCMisc.getInstance().setIncomingCallJson(GlobalSettingsAgent.incomingCallData);
        }
        else
        {
            GlobalSettingsAgent.incomingCallTime = 0;
            GlobalSettingsAgent.ringingCallData=JSONObjectData.buildRingingCallData(pocCallId,corgName,callerMdn,callType.getValue(),msgCastGrpId);
            POCMisc.getInstance().setRingingCallObject(GlobalSettingsAgent.ringingCallData);
        }

        if(isRingingState || (!isRingingState && GlobalSettingsAgent.ringingCallData==null))
        {
            try
            {
                if(DeviceSpecificConfiguration.needsScreenWake() )
                {
                    if(!POCMisc.getInstance().isActiveCall())
                    {
                        AppInitMgr.getInstance().wakeUpScreen();
                    }
                }
            }catch(Exception ex){
                Logger.debug(CLASS_NAME, "---" + ex.getMessage());
            }

            if(DeviceSpecificConfiguration.usesBackgroundLaunch() && !POCMisc.getInstance().isAmbientCallActive() && !(POCMisc.getInstance().isActiveCall() && GlobalSettingsAgent.isAppVisible))
            {
                if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppStateListener() != null)
                {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppStateListener().onAppStateChange(20);
                }
            }

            // The default-screen relaunch is the only action here when the call screen is visible,
            // the overlay permission is granted, or the UI state machine is busy. The alert and
            // service start happen only when none of these hold.
            if(PoCMacro.callScreenVisible || !PoCMacro.overlayPermissionDenied || UIEventStateMachine.getInstance().isBusy())
            {
                if(  GlobalSettingsAgent.isRecording() && callToDefaultScreen && !GlobalSettingsAgent.isAppVisible )
                {
                    CCFGeneralUtilAccessor.setCallDetails(callDetails);

                    if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallScreenListener() != null)
                    {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallScreenListener().launchCallScreen(DroidApiManager.getAppContext(),callToDefaultScreen);
                    }
                }
            }
            else
            {
                if(SettingsMgr.getInstance().isVibrateCallOn() && ( !APIAgent.getInstance().getRingerModeName().equals(silentMode) || GlobalSettingsAgent.getInstance().getRingerMode() == 2))
                {
                    DroidApiManager.getInstance().vibrate(1000);
                }

                // When a call screen is pending in default-screen mode, the method returns here
                // unless an emergency call is in progress. The UI-thread runnable below is then
                // never posted, so no incoming, ringing or foreground callbacks fire for this
                // call.
                if( SettingsMgr.getInstance().isBackgroundCallMode() && GlobalSettingsAgent.callScreenPending )
                {
                    if(APIAgent.getInstance().isPowerKeyPressed())
                    {
                        AppInitMgr.getInstance().moveAppToBackground();
                    }

                    if(!EmrgCallsManager.emrgCallInProgress)
                        return;
                }

                GlobalSettingsAgent.setCallScreenLaunched(true);

                // With no ambient call active, the call is handed to PttCallService and the method
                // returns, again before the UI-thread runnable is posted. A ClassNotFoundException
                // is logged, and the method still returns.
                if(!POCMisc.getInstance().isAmbientCallActive())
                {
                    final Context ctx = getContext();
                    try {
                        // The service class is looked up by the app's package name plus
                        // ".PttCallService", so that class has to sit directly in the package
                        // matching the application id.
                        Intent i = new Intent(ctx, Class.forName(ctx.getPackageName()+ ".PttCallService"));
                        i.putExtra("flag_activity", 0);
                        i.putExtra("callData", callDetails);
                        Logger.debug(CLASS_NAME, "Starting PTT call service.");
                        ctx.startService(i) ;
                    } catch (ClassNotFoundException e) {
                        Logger.debug(CLASS_NAME, "Exception in starting PTT call service");
                        e.printStackTrace();
                    }
                    return;
                }

                if(GlobalSettingsAgent.isRecording() && callToDefaultScreen && !GlobalSettingsAgent.isAppVisible)
                {
                    CCFGeneralUtilAccessor.setCallDetails(callDetails);

                    if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallScreenListener() != null)
                    {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallScreenListener().launchCallScreen(DroidApiManager.getAppContext(),callToDefaultScreen);
                    }
                }
            }
        }
        Activity activityContext = (Activity)DroidApiManager.getInstance().getContext();

        // INVALID stands in when no supplementary info came in, so the equals() checks in the
        // runnable never run on null.
        KN_SUPPL_SERV_CALL_TYPE cType = callSupplInfo!=null?callSupplInfo.getESuppServCallType():KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_INVALID;
        Logger.debug(CLASS_NAME, "handlePocCall() cType = "+cType);
        // These final copies let the anonymous runnable capture the values.
        final KN_SUPPL_SERV_CALL_TYPE finalCType = cType;
        final String finalAlias = callerAlias;
        final String finalCorgName = corgName;
        final EnumCallType finalCallType = callType;
        final boolean isRingingState1 = isRingingState;
        AndroidUtilities.post(new Runnable()
        {
            public void run()
            {
                if(!isRingingState1)
                {
                    // Without stored incoming data, a non-ringing event reaches the UI as nothing
                    // at all.
                    if(GlobalSettingsAgent.incomingCallData != null) {
                        JSONArray callData = POCMisc.getInstance().getIncomingCallArray();

                        Logger.trace(Logger.MODULE_UI,Logger.EVENT_CALL,Logger.TYPE_CALLBACK, "CALLED RECEIVER_CALL_INCOMING");
                        callDetailsReceiver.onCallIncoming(callData);
                        GlobalSettingsAgent.incomingCallNotified = true;
                        POCMisc.getInstance().setActiveCall(true);

                        // An ambient-listening call returns from the runnable right after
                        // foregrounding. The alert, the external notification, the foreground and
                        // keyguard handling and the ringing-data clear below are all skipped. A
                        // second incoming call while an ambient call is active returns here too.
                        if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_AMBIENT_LISTENING) )
                        {
                            if( finalCType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_AMBIENT))
                            {
                                if(GlobalSettingsAgent.isAppVisible) {
                                    AppInitMgr.getInstance().bringToForeground();
                                } else {
                                    if(!GlobalSettingsAgent.isAppVisible && !SettingsMgr.getInstance().isBackgroundCallMode()) {
                                        if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppStateListener() != null) {
                                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppStateListener().onAppStateChange(0);
                                        }

                                        POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND_TO_FOREGROUND);
                                    }
                                }
                                return;
                            }
                            else if(POCMisc.getInstance().isAmbientCallActive())
                            {
                                return;
                            }
                        }

                        if(SettingsMgr.getInstance().isVibrateCallOn() && ( !APIAgent.getInstance().getRingerModeName().equals(UIController.getSilentMode()) || GlobalSettingsAgent.getInstance().getRingerMode() == 2) )
                        {
                            DroidApiManager.getInstance().vibrate(1000);
                        }

                        if(PoCMacro.externalDisplayEnabled && GlobalSettingsAgent.externalNotifyEnabled)
                        {
                            if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallNotificationListener() != null)
                            {
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallNotificationListener().onSupplServiceCall(Enum_SUPPL_SERV_CALL_TYPE.fromKn(finalCType), finalAlias, finalCorgName, finalCallType,EmrgCallsManager.emrgState);
                            }
                        }
                    }
                }else
                {
                    Logger.debug(CLASS_NAME,"callRinging after callToDefaultScreen----->"+ GlobalSettingsAgent.callRingingAfterDefaultScreen);

                    // onCallRinging is reported only when ringing data exists and the
                    // ringing-after-default-screen flag is set.
                    if( GlobalSettingsAgent.ringingCallData != null && GlobalSettingsAgent.callRingingAfterDefaultScreen )
                    {
                        JSONObject activeData = POCMisc.getInstance().getRingingCallObject();
                        JSONArray callingData = new JSONArray();
                        callingData.put(activeData);
                        Logger.debug(CLASS_NAME,"onCallRinging JSON data :: "+CustomLogPrinter.processArray(callingData));
                        Logger.trace(Logger.MODULE_UI,Logger.EVENT_CALL,Logger.TYPE_CALLBACK, "CALLED onCallRinging");
                        UIController.getCallStatusObserver(UIController.this).onCallInfo(activeData);

                        if(PoCMacro.externalDisplayEnabled && GlobalSettingsAgent.externalNotifyEnabled && !PoCMacro.callScreenVisible )
                        {
                            if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallNotificationListener() != null)
                            {
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallNotificationListener().updateCallNotice(finalCallType, finalCorgName);
                            }
                        }
                    }
                }

                if( isRingingState || (!isRingingState && GlobalSettingsAgent.ringingCallData==null))
                {
                    if(!DeviceSpecificConfiguration.usesBackgroundLaunch() && !(POCMisc.getInstance().isActiveCall() && GlobalSettingsAgent.isAppVisible)) {
                        // The app is brought forward unless that is suppressed, or default-screen
                        // mode is on and the call is not an emergency. A visible app in
                        // default-screen mode is still brought forward by the branch below.
                        if (!PoCMacro.skipForegroundLaunch && (!SettingsMgr.getInstance().isBackgroundCallMode() || (SettingsMgr.getInstance().isBackgroundCallMode() && finalCType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY)))
                        {
                            if(GlobalSettingsAgent.isAppVisible){
                                AppInitMgr.getInstance().bringToForeground();
                            } else if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppStateListener() != null) {
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppStateListener().onAppStateChange(0);
                            }
                        }
                        else if (GlobalSettingsAgent.isAppVisible && SettingsMgr.getInstance().isBackgroundCallMode()){
                            AppInitMgr.getInstance().bringToForeground();
                        }

                        // The 500 ms bring-to-foreground timer starts only when the keyguard is
                        // locked and the screen is off.
                        if (DeviceSpecificConfiguration.needsKeyguardTimer() && KeyGaurdManager.getInstance().isKeyguardLocked()) {
                            if (!DroidApiManager.getInstance().isScreenOn()) {
                                bringAppToFGTimer.start();
                            }
                        }

                    }

                    // Ambient and discrete calls never show over the lock screen or unlock the
                    // keyguard.
                    if( !(finalCType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_AMBIENT))&&  !(finalCType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_DISCRETE)) )
                    {
                        if(DeviceSpecificConfiguration.supportsLockScreenDisplay(getContext()) && !DeviceSpecificConfiguration.isHeadlessDevice() && DroidApiManager.getInstance().isPocAppOnForeground()) {
                            AppInitMgr.getInstance().showWhenLocked();
                        }

                        if(KeyGaurdManager.getInstance().isKeyguardLocked() && DeviceSpecificConfiguration.needsScreenWake()){
                            AppInitMgr.getInstance().unlockKeyguard();
                        }
                    }

                }

                // An answered incoming call no longer needs the ringing call data
                if(!isRingingState && GlobalSettingsAgent.activeCallData!= null)
                {
                    GlobalSettingsAgent.ringingCallData = null;
                }

            }

        });
	}

    /**
     * @brief set KNP log to file or not
     * @return void
     */
    public void setLogToFile(boolean toFile){
        // The boolean maps to 1 or 0. If the native call throws, the SQLite logger keeps its old
        // setting, because the exception is printed and swallowed.
        short success = (short) (toFile?1:0);
        try{
            Logger.trace(Logger.MODULE_UI, Logger.EVENT_PLATFORM, Logger.TYPE_API,"CALLED kn_plt_set_log_to_file "+success);
            CdeApi.kn_plt_set_log_to_file(success);
            SqliteLogger.INSTANCE.setLogToFile(success);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSessionEnd()
    {
        // Pushes the current geofence configuration to the geofence receiver when the session
        // ends. Any exception, including a null receiver, is logged and dropped.
        try {
            Logger.debug(CLASS_NAME, "---Entering geoFenceConfigInfoUpdate()---");
            JSONObject callingData = new JSONObject();
            JSONObject data = GeoFenceMgmtAPIImpls.FenmezoAPIImplsHelper.getInstance().getGeoFenceConfigInfo();
            Logger.trace(Logger.MODULE_GEOFENCE, Logger.EVENT_GEOFENCE_CONFIG, Logger.TYPE_CALLBACK, "CALLED geoFenceConfigInfoCallback");
            getInstance().getGeoFenceCallbackReceiver().onGeoFenceConfigInfoCallback(data);
        } catch (Exception ex) {
            Logger.debug(CLASS_NAME, "Exception:" + ex.getMessage());
        }
    }

    public GroupCallbackReceiver getGroupCallbackReceiver()
    {
        return groupReceiver;
    }

    public void setAvailabilityStatus(EnumAvailabilityStatus status, boolean manual)
    {
        // Only ENUM_FAILURE reaches the UI. Every other result is silent.
        if (((CdeLifecycleManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).setAvailability(status, manual)
                == EnumErrorType.ENUM_FAILURE) {
            lifeCycleReceiver.onAvailabilityStatusFailed();
        }
    }

    public void onBTEventChanged(final JSONArray bTEventData){
        // A null argument throws here, before anything is forwarded.
        Logger.debug(CLASS_NAME, "onBTEventChanged: "+bTEventData.toString());
        AccessoriesCBReceiver.getInstance().onBTEventChanged(bTEventData);
    }

    public void setActivationType()
    {
        Logger.debug(CLASS_NAME, "setActivationType ==> callingSetCDEGenericAPI");
        POCMisc.getInstance().sendCdeGenericApi(31);

    }

    @Override
    public void onErrorFor(String s, EnumErrorType enumErrorType)
    {
        // Handles a group delete result for group id s. It drops the cached image colour, applies
        // the TGS group action when camp groups are supported, tells the UI, and clears the avatar
        // colour. Any exception ends this silently, so later steps and the UI notice can be
        // skipped.
        try {
            IImageColorDBHelper dbHelper = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
            if (dbHelper != null)
                dbHelper.deleteImageColorEntry(s);
            if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_CAMP_GROUP_SUPPORT))
                takeActionTgsGroup(s);
            // inform UI
            if (enumErrorType == EnumErrorType.ENUM_SUCCESS) {
                JSONObject data = new JSONObject();
                try {
                    // The UI receives {"groupId": s} on success and the error type on failure.
                    data.put("groupId", s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                groupReceiver.onDeleteGroupSuccess(data);
            } else
                groupReceiver.onDeleteGroupFailure(enumErrorType);

            clearAvatarColor(s);
        }catch (Exception e){}
    }

    public void sendActiveFeatureSetDataToUI() {
        try {
            // The UI receives [{"activefs1": featureSet}]. With a null feature set, org.json's put
            // removes the key, so the array holds an empty object.
            String featureSet = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).getSessionId();
            JSONObject json = new JSONObject();
            JSONArray jsArray = new JSONArray();
            json.put("activefs1", featureSet);
            jsArray.put(json);

            // Without a lifecycle receiver, the feature set is fetched and then dropped.
            if (lifeCycleReceiver != null) {
                lifeCycleReceiver.onActiveFeatureSet(jsArray);
            }
            Logger.debug(CLASS_NAME, "Leaving sendActiveFeatureSetDataToUI " );
        } catch (Exception ex) {
            Logger.error("sendActiveFeatureSetDataToUI", "Unexpected Exception occurred: " + ex.getMessage());
        }
    }

    public void onBTConnectionStateChanged(final EnumBluetoothConnectionType bTAccessoryConnectionState){
        Logger.debug(CLASS_NAME, "onBTConnectionStateChanged: "+bTAccessoryConnectionState);
        AccessoriesCBReceiver.getInstance().onBTConnectionStateChanged(bTAccessoryConnectionState);
    }

    public void fetchUCInfo(final JSONObject requestJson) {
        Logger.debug(CLASS_NAME, "------------- Entering fetchUCInfo ------------");
        // The lookup runs on a worker thread named "fetchUCInfo", and this method returns before
        // it finishes.
        Thread requestThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("fetchUCInfo");
                try {
                    // requestJson must carry an int "reqinfobits" and a string "uri". If either is
                    // missing, a JSONException is logged and no callback is made.
                    int reqInfoBits = requestJson.getInt("reqinfobits");
                    String id = requestJson.getString("uri");

                    KN_UserCheckInfo uCheckInfo = new KN_UserCheckInfo();
                    uCheckInfo.setReqInfoBit(reqInfoBits);
                    uCheckInfo.setEUserCheckType(KN_USER_CHECK_TYPE.KN_USER_CHECK_TYPE_REQ);

                    IContactsManager contactsManager = (IContactsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE);
                    final int errorPer = contactsManager.checkContact(id, uCheckInfo);

                    // Only a non-success code is reported here, through the onfetchUCInfo handler. Success
                    // yields no callback from this method.
                    if (errorPer != KN_ERROR.KN_SUCCESS.swigValue()) {
                        UIController.this.onNetworkChanged(errorPer);
                    }
                } catch (JSONException e) {
                    Logger.debug(CLASS_NAME, "-------------fetchUCInfo------------" + e.getMessage());
                }
            }
        });
        requestThread.start();
        Logger.debug(CLASS_NAME, "------------Exiting fetchUCInfo------------");
    }

    public PTXCallbacksReceiver getPtxReceiver() {
        return ptxReceiver;
    }

    public void setLocationPublishDisabled() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "setLocationPublishDisabled ==> callingSetCDEGenericAPI");
        // 42 is the CDE generic API code that disables location publishing
        POCMisc.getInstance().sendCdeGenericApi(42);
    }

    /**
     * Switches the call audio between the speaker and the earpiece. The stored speaker state is
     * flipped and the route applied by PocCallAudioRoutingUtils, then the new state goes to the
     * UI through the audio receiver.
     */
    public void toggleSpeaker() {
        boolean speakerOn = AudioChannelModeController.getInstance().isSpeakerOn();
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "toggleSpeaker: speaker on = " + speakerOn);
        PocCallAudioRoutingUtils routingUtils = PocCallAudioRoutingUtils.getInstance(getContext());
        routingUtils.setSpeakerphoneOn(!speakerOn);
        routingUtils.informSpeakerStateToUi();
    }

    /**
     * Drops the presence updates buffered while the presence wait runs (see onMembersStatus), so
     * the next wait starts empty.
     */
    public void resetCallbackParams() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "resetCallbackParams");
        pendingArray = null;
        cachedObject = null;
        pendingList = null;
    }

    /**
     * Teardown when the service stops or the platform is released: the repeating alert timer is
     * cancelled, the safety services stopped and the partial wake lock let go.
     */
    public void shutdown() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------- shutdown called ----------");
        try {
            cancelRepeatTimer();
            stopSafetyServices();
            releasePartialWakeLock();
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in shutdown: " + e.getMessage());
        }
    }

    /**
     * Called once the web UI is up: connects the PTX callbacks receiver, the one receiver that
     * AppInitMgr.registerCallbacks does not set.
     */
    public void initCallbacks() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "initCallbacks");
        setPtxCallbacksReceiver(PTXCallbacksReceiver.getInstance());
    }

    /**
     * Sends the whole settings set to the UI once its DOM is up, through the relay the forced
     * sync uses.
     */
    public void initSettings() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "initSettings");
        lifeCycleReceiver.onGlobalSettingsSync(SettingsMgr.getInstance().buildSettingsData());
    }

    /**
     * The UI language changed: the presence notification is posted again so its text follows it.
     */
    public void onLanguageChanged() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "onLanguageChanged");
        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
            sendPresence();
        }
    }

    /**
     * Applies the UI's tone-play switch at once: switching tones off also stops a tone that is
     * playing. The caller stores the setting.
     */
    public void setSuiTonePlay(boolean tonePlay) {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "setSuiTonePlay: " + tonePlay);
        if (!tonePlay) {
            APIAgent.resetTonePlay();
        }
    }

    /**
     * Pushes the local documents still waiting for the sync gateway before the process ends.
     * Nothing is sent without Couchbase Lite or before it is initialized.
     */
    public void triggerSync() {
        try {
            ICouchBaseLiteManager cbLiteManager = (ICouchBaseLiteManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);
            if (PoCMacro.cbLiteEnabled && cbLiteManager != null
                    && cbLiteManager.getState() == ICouchBaseLiteManager.COUCHBASELITE_STATE.STATE_INITIALIZED) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "triggerSync: starting push replication");
                cbLiteManager.startPTTPushReplication();
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in triggerSync: " + e.getMessage());
        }
    }

    /**
     * After a sync with the server, alerts still queued get their repeat alarm again, under the
     * same repeat-mode rule as elsewhere: mode 2, or mode 1 while repeatCounter is nonzero.
     */
    public void startAlertTimer() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "startAlertTimer: queued alerts = " + PoCAlertQueue.getInstance().getAlertQueueSize());
        if (PoCAlertQueue.getInstance().getAlertQueueSize() > 0 && (GlobalSettingsAgent.getInstance().getAlertRepeatMode() == 2
                || (GlobalSettingsAgent.getInstance().getAlertRepeatMode() == 1 && AlertRepeateReceiver.repeatCounter != 0))) {
            setRepeatingAlarm(PoCAlertQueue.getInstance().getLatestAlertType());
        }
    }

    public static class HashMapHolder {
    }

}
