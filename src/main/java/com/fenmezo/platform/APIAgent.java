package com.fenmezo.platform;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.ui.receivers.AwsDmReceiver;
import com.fenmezo.ui.receivers.BatteryIntentReceiver;
import com.fenmezo.ui.receivers.LedDisplayReceivers;
import com.fenmezo.ui.receivers.PTTRockerIntentReceiver;
import com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver;
import com.fenmezo.ui.receivers.SubLcdKeysReceivers;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BaseBundle;
import android.os.Looper;
import android.provider.Settings;
import androidx.core.content.ContextCompat;
import com.sylenor.apis.ICCFLifeCycleDerivedCallbackListener;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.BluetoothHeadsetHandler;
import com.fenmezo.audio.Enum_BT_AUDIO_CONNECTION_STATES;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.geofence.GeoFenceManager;
import com.fenmezo.multiSim.MultiSimManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.NetworkListenerService;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import com.sylenor.apis.ISecondaryDisplayNotificationMgrObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ReadResourceFromThirdParty;
import com.sylenor.enums.EnumForTimers;
import com.sylenor.enums.EnumPTXContextTypes;
import com.kn.jni.KN_EMERGENCY_ALERT_TYPE;
import com.fenmezo.api.EnumBearerType;
import com.fenmezo.ui.R;
import com.fenmezo.ui.dataholder.PoCAlert;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.test.doze.AppAlarmMgr;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.fenmezo.ui.receivers.WiredHeadsetplugReciever;
import java.util.Iterator;
import android.Manifest;
import android.content.pm.PackageManager;
import android.net.NetworkRequest;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoWcdma;
import com.fenmezo.ui.util.logger.AutoLogPublisherIntentService;
import com.test.doze.DozeJavaTimer;
import java.io.FileDescriptor;
import static android.net.NetworkCapabilities.TRANSPORT_CELLULAR;
import static android.net.NetworkCapabilities.TRANSPORT_ETHERNET;
import android.telephony.cdma.CdmaCellLocation;
import android.view.accessibility.AccessibilityManager;
import com.kn.jni.IP_family_e;
import com.kn.jni.KN_APP_STATE;
import com.kn.jni.KN_IP_PREFERENCE_E;
import com.fenmezo.MultimediaOpearations.MultimediaOpearations;
import com.fenmezo.api.EnumPTTKeyFeatureEvent;
import com.fenmezo.api.EnumSettingsType;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import com.fenmezo.ui.util.PttKeyFeatureUtils;
import org.json.JSONObject;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.hardware.display.DisplayManager;
import android.media.AudioDeviceInfo;
import android.view.Display;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.telephony.SignalStrength;
import com.fenmezo.ui.receivers.EmergencyAlertAlarmReceiver;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import com.kn.jni.KN_CLIENT_TYPE;
import com.fenmezo.api.EnumCarrierType;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.mcvideo.videosource.VideoSource;
import com.fenmezo.mcvideo.videosource.VideoSourceManager;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import com.fenmezo.ui.receivers.ActivationTimeOutReceiver;
import com.fenmezo.ui.receivers.AlarmReceiver;
import com.fenmezo.ui.util.EnumAppBGState;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import com.sylenor.enums.EnumResourceId;
import com.kn.jni.kn_sim_nework_type;
import android.system.OsConstants;
import com.fenmezo.audio.VolumeController;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.UnknownHostException;
import org.json.JSONArray;
import android.os.BatteryManager;
import com.kn.jni.KN_DISCONNECT_REASON;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import android.telecom.TelecomManager;
import android.util.DisplayMetrics;
import com.sylenor.apis.ICCFGenericDerivedCallbackListener;
import com.fenmezo.api.EnumDeviceDensity;
import com.fenmezo.ui.interfaces.IConstants;
import com.fenmezo.ui.util.GetCustomValues;
import java.io.IOException;
import com.sylenor.enums.EnumCallType;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import com.sylenor.enums.EnumPersonDownDetectionEvents;
import com.fenmezo.api.EnumDRXType;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.kap.accessory.KapAccessoryUsbServer;
import com.fenmezo.ui.util.logger.OnDemandLoggingHandler;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumPresence;
import com.kn.jni.KN_CallDetail;
import com.kn.jni.KN_END_CALL_REASON_E;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.calls.VideoCallHandler;
import com.fenmezo.ui.util.PtxEventStateMachine;
import android.app.LocaleManager;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.format.DateFormat;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;
import com.sylenor.enums.EnumAppScreenState;
import android.telephony.ServiceState;

/**
 * Holds the platform-side state for the app: network, location, audio, timers and broadcast
 * receivers. Event codes go out through eventListener.onEvent(code, arg), and -1 is passed when an
 * event carries no argument.
 */
public class APIAgent
{
    /**
     * A static, mutable reference. Whoever assigns it last wins.
     */
    public static APIAgent instance;

    /**
     * Returns the current agent without creating one, so this is null until getOrCreateInstance
     * has run (or after clearInstance).
     */
    public static APIAgent getInstance() {
        return instance;
    }

    /**
     * Creates the agent on first use, under the class lock.
     */
    public static synchronized APIAgent getOrCreateInstance() {
        if (instance == null) {
            instance = new APIAgent();
        }
        return instance;
    }

    /**
     * Created once when the class loads and shared by every APIAgent instance. It is not tied to
     * any context.
     */
    public static MediaPlayer toneMediaPlayer = new MediaPlayer();
    public static WiFiNetworkEventCallback wifiNetworkCallback = null;
    public static Activity currentActivity = null;
    public static NetworkCapabilities networkCapabilities = null;
    public static long sLastEventTime = -1L;
    public static boolean fakePowerOffMode = false;
    public static boolean serviceActive = false;
	// Set while an emergency alert tone is being played
    public static boolean busyToneEnabled = false;
	/**
	 * Set when tone 54 is requested.
	 */
    public static boolean isDistinctTonePlayInProgress = false;
    public static boolean audioRoutingInUse = false;
    /**
     * Cleared on both tone completion and tone error, so a failed tone does not leave it set.
     */
    public static boolean isCallInitiationToneProgress = false;
    public static boolean featureEnabled = false;
    /**
     * The reference is fixed, but the contents are a plain HashMap with no synchronization.
     * Callers on different threads must coordinate their access.
     */
    public static final Map callTypeMap = new HashMap<>();
    public long callStartTime;
    public long callEndTime;
    public boolean isInitialized;
    public String locationLabel;
    public String contentLabel;
    public String dateLabel;
    public String accuracyLabel;
    public String appName;
    public String appVersionName;
    public String keyAlias;
    public String serverUrl;
    public String carrierName;
    public String simStateName;
    public String bearerName;
    // Reference to the android context
    public Context context;
    public DroidEventListener eventListener;
    public LocationManager locationManager;
    public boolean dataConnected;
    public boolean active;
    public boolean cellLocationListening;
    public final int maxRetries;
    public boolean firstNetUp;
    public boolean bluetoothConnected;
    public boolean batteryLow;
    public boolean gpsActive;
    public boolean satelliteMode;
    public final int emergencyTimeoutMs;
    public boolean isVideoRecording;
    public LollipopNetworkCallback lollipopNetworkCallback;
    public SatelliteNetworkCallback satelliteCallback;
    public CBSNetworkCallBack cbsNetworkCallback;
    public IMSNetworkCallback imsNetworkCallback;
    public DefaultNetworkCallbackPTX defaultNetworkCallback;
    public EthernetNetworkCallback ethernetNetworkCallback;
    public int firstTimeoutMs;
    public Thread toneThread;
    public long elapsedTime;
    public long bootTimeoutMs;
    public boolean ethernetConnected;
    public long deadline;
    /**
     * This map tolerates concurrent access from timers and callbacks. Null keys and null values
     * are rejected with NullPointerException.
     */
    public ConcurrentHashMap pendingRequests;
    public BatteryIntentReceiver batteryReceiver;
    public int batteryLevel;
    public boolean airplaneMode;
    public boolean isAutoStartPending;
    public String batteryLevelText;
    public String statusIndicatorText;
    public long pollTime;
    public double latitude;
    public double longitude;
    public double altitude;
    public double bearing;
    public double speed;
    public double accuracy;
    public String currentSimState;
    public String currentCarrier;
    public long elapsedMs;
    public final boolean debugMode;
    public int currentNetworkType;
    public PTTRockerIntentReceiver pttRockerReceiver;
    public RockerButtonLedOptionsReceiver rockerLedReceiver;
    public AwsDmReceiver awsDmReceiver;
    public AwsDmReceiver awsDmReceiverAlt;
    public LedDisplayReceivers ledDisplayReceiver;
    public LedDisplayReceivers ledDisplayReceiverAlt;
    public String lastApiName;
    public String currentAudioRoute;
    public int retryCount;
    public int cellLac;
    public WifiManager wifiManager;
    public PowerManager alternatePowerManager;
    public PowerManager.WakeLock partialWakeLock;
    public LocationPlugin locationPlugin;
    public LocationPlugin secondaryLocationPlugin;
    public LocationPlugin fallbackLocationPlugin;
    public PowerManager screenPowerManager;
    public PowerManager.WakeLock screenWakeLock;
    public final int audioConnectedState;
    public int headsetCode;
    public int maxToneRetries;
    public String defaultAudioPath;
    public HandlerThread eventHandlerThread;
    public HandlerThread audioHandlerThread;
    public boolean isBluetoothHeadsetOn;
    public Timer alarmTimer;
    public TimerTask alarmTimerTask;
    public Timer imsTimer;
    public TimerTask imsTimerTask;
    public Timer locationTimer;
    public TimerTask locationTimerTask;
    public Timer pendingTimer;
    public TimerTask pendingTask;
    public Timer toneTimer;
    public TimerTask toneTask;
    public Timer batteryTimer;
    public TimerTask batteryTask;
    public Thread busyToneThread;
    public int callState;
    public List cellInfo;
    public Map cachedValues;
    public Map audioFileParams;
    public int retryLimit;
    public int retryIntervalMs;
    public boolean isLocal;
    public boolean vpnConnected;
    public boolean cellularConnected;
    public Network boundNetwork;
    public Network wifiNetwork;
    public VPNNetworkCallback vpnNetworkCallback;
    public Vector<Long> eventQueue;
    public long lastEventTimeMs;
    public ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public ExecutorService callbackExecutor;
    public int networkRetryCount;
    public Handler uiHandler;
    public Runnable retryRunnable;
    public int lastCallState;
    public BroadcastReceiver networkReceiver;
    public String carrier;
    public TimerTask airplaneTimerTask;
    public Timer airplaneTimer;
    public ArrayList<Long> callHistory;
    public Timer heartbeatTimer;
    public TimerTask heartbeatTask;
    public MediaPlayer mediaPlayer;
    public Handler mainHandler;
    public Runnable toneRunnable;
    public Object incomingCall;
    public Thread audioPlayerThread;
    public boolean locationUpdatesActive;
    public Set activeBluetoothDevices;
    public String[] requiredPermissions;
    public ExecutorService singleExecutor;
    public BroadcastReceiver localeChangeReceiver;
    // Active network obtained from WiFi/Cellular callbacks
    public Network activeNetwork;
    public BroadcastReceiver aeroplaneModeReceiver;
    // Used for Repeatable Timer
    public Timer repeatTimer;
    public TimerTask repeatTask;
    public long lastPollTime;
    public CountDownTimer wakeLockTimer;
    public SubLcdKeysReceivers subLcdKeysReceiver;
    public Timer retryTimer;
    public TimerTask retryTask;
    public Timer uiLocationTimer;
    public TimerTask uiLocationTimerTask;
    public BroadcastReceiver bluetoothReceiver;
    public CountDownTimer alertCountDownTimer;
    public CountDownTimer btDisconnectTimer;
    public CountDownTimer airplaneModeCountDownTimer;
    public BroadcastReceiver screenStateReceiver;

    /**
     * TelephonyCallback exists only from API 31, so this class must not be loaded or registered on
     * older releases.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public class PhoneStateLocationCallback extends TelephonyCallback implements
            TelephonyCallback.CellLocationListener {
        @Override
        public void onCellLocationChanged(CellLocation location) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "PSL Entering onCellLocationChanged");
            try {
                // Waits 100 ms on the callback's thread before posting. If interrupted, the stack
                // trace is logged and the event is still posted.
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                Logger.logStackTrace("com.fenmezo.platform.APIAgent", e);
            }
            // If no handler is available yet, the cell location change is dropped rather than
            // queued.
            if (APIAgent.this.handler != null) {
                Message msg = new Message();
                // cell location change event
                msg.what = ID_CELL_TOWER_UPDATION;
                // The receiver of what 9 gets the raw CellLocation as obj and must cast it back.
                msg.obj = location;
                APIAgent.this.handler.sendMessage(msg);
            }
        }
    }
    /**
     * Also API 31 only, for the same reason as PhoneStateLocationCallback.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public class CallStateCallback extends TelephonyCallback implements
            TelephonyCallback.CallStateListener {
        @Override
        public void onCallStateChanged(int state) {
            APIAgent.this.handleCallStateChanged(state);
        }
    }

    /**
     * Also API 31 only. This class is registered instead of listening on the data network type so
     * that NR non-standalone is detected.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public class NetworkStateCallbackFor5G extends TelephonyCallback
            implements TelephonyCallback.DisplayInfoListener {
        /**
         * The private constructor is still reachable from APIAgent. Only the outer class creates
         * this callback.
         */
        private NetworkStateCallbackFor5G() {}

        @Override
        public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
            // This is the override type shown in the status bar, not the data network type. LTE
            // Advanced Pro is therefore reported as 5G below.
            int networkType = telephonyDisplayInfo.getOverrideNetworkType();
            Logger.logInfo("com.fenmezo.platform.APIAgent", "NetworkStateCallbackFor5G :: onDisplayInfoChanged() :: getOverrideNetworkType is:=== " + networkType);
            // Only these three override types count as 5G. Any other value, such as NONE or
            // LTE_CA, clears the flag.
            if (networkType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO ||
                    networkType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA ||
                    networkType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED) {
                POCMisc.getInstance().setPlt5GNwkType(TelephonyManager.NETWORK_TYPE_NR);
            } else {
                // -1 marks "not 5G". Every display info change overwrites the previous value, so
                // the flag follows the latest callback only.
                POCMisc.getInstance().setPlt5GNwkType(-1);
            }
        }
    }
    public Handler platformHandler;
    public final String threeZeroDigits;
    public final String fourZeroDigits;
    public final String sevenZeroDigits;
    public final String zeroDigit;
    public final String zeroDigitAlt;
    public final String notAvailable;
    public final String msgIdKey;
    public final String authMsgIdKey;
    public final String ringerModeSilent;
    public final String ringerModeNormal;
    public final String ringerModeVibrate;
    public final String ringerModeCustomSilent;
    public boolean firstStart;
    public boolean isLocked;
    public final int retryStart;
    public boolean airplaneModeDisabled;
    public boolean isTalking;
    public boolean isWifiUp;
    public long currentToneId;
    public String currentCarrierName;
    public double heading;
    public String lastBearerName;
    public String lastProviderName;
    public long lastFixTime;
    public LedDisplayReceivers ledDisplayReceiver2;
    public String batteryLevelText2;
    public int wifiStrength;
    public int wifiSpeed;
    public PowerManager.WakeLock wakeLock;
    public LocationPlugin uiLocationPlugin;
    public PowerManager callPowerManager;
    public PowerManager.WakeLock callWakeLock;
    public final int priorityLow;
    public final int priorityNormal;
    public final int priorityHigh;
    public final String wakeLockTag;
    public HandlerThread platformEventsThread;
    public HandlerThread locationEventsThread;
    public HandlerThread videoCompressionThread;
    public boolean isVideoCompressing;
    public Timer alertTimer;
    public TimerTask alertTask;
    public Timer registrationTimer;
    public TimerTask registrationTask;
    public Timer recoveryTimer;
    public TimerTask recoveryTask;
    public Thread hirpiStartThread;
    public List pendingList;
    public final int defaultToneId;
    public boolean isLocationRequest;
    public boolean isListening;
    public boolean networkAvailable;
    public long lastEventTimeMillis;
    public ExecutorService eventExecutor;
    public int pendingEventCount;
    public final Runnable imsiRunnable;
    public int eventCounter;
    public BroadcastReceiver gpsReceiver;
    public TimerTask geoFenceTask;
    public Timer geoFenceTimer;
    public MediaPlayer busyToneMediaPlayer;
    public Handler micHandler;
    public final Runnable unmuteMicRunnable;
    public final CountDownTimer force3GUpTimerAfterAeroplaneModeOff;
    public Object lock;
    public Thread workerThread;
    public boolean receiversRegistered;
    public String[] blockedNumbers;
    public final BroadcastReceiver wifiStrengthReceiver;
    public ExecutorService serialExecutor;
    public BroadcastReceiver changePhoneTypeReceiver;
    public final BroadcastReceiver startAppOnBootUpReceiver;
    public BroadcastReceiver scoReceiver;
    public Timer ledTimer;
    public TimerTask ledTask;
    public Timer statusTimer;
    public TimerTask statusTask;
    public Timer keepAliveTimer;
    public TimerTask keepAliveTask;
    public BroadcastReceiver gpsDataClearReceiver;
    public CountDownTimer btLatchReleaseTimer;
    public CountDownTimer btAudioDisconnectTimer;
    public CountDownTimer btAudioConnectTimer;

    /**
     * Each instance starts three HandlerThreads and three executor pools of its own. They keep
     * running until they are explicitly quit or shut down.
     */
    public APIAgent() {
        threeZeroDigits = "000";
        fourZeroDigits = "0000";
        sevenZeroDigits = "0000000";
        zeroDigit = "0";
        zeroDigitAlt = "0";
        notAvailable = "NA";
        msgIdKey = "MSG_ID";
        authMsgIdKey = "AUTH_MSG_ID";
        ringerModeSilent = "Silent";
        ringerModeNormal = "Normal";
        ringerModeVibrate = "Vibrate";
        ringerModeCustomSilent = "CustomSilent";
        context = null;
        eventListener = null;
        telephonyManager = null;
        locationManager = null;
        firstStart = true;
        airplaneMode = false;
        gpsActive = false;
        isLocked = false;
        retryStart = 0;
        airplaneModeDisabled = true;
        isTalking = false;
        isWifiUp = false;
        dataConnected = false;
        cdmaDevice = false;
        maxRetries = 11;
        isLocationRequested = false;
        lollipopNetworkCallback = null;
        satelliteCallback = null;
        cbsNetworkCallback = null;
        imsNetworkCallback = null;
        defaultNetworkCallback = null;
        ethernetNetworkCallback = null;
        audioConnectedState = 12;
        toneThread = null;
        currentToneId = -1L;
        elapsedTime = -1L;
        isAutoStartPending = false;
        deadline = 0L;
        pendingRequests = null;
        batteryReceiver = null;
        lastCallState = -1;
        batteryLow = false;
        active = false;
        currentCarrierName = null;
        currentCarrier = null;
        lastPollTime = 0L;
        latitude = 0.0;
        longitude = 0.0;
        altitude = 0.0;
        speed = 0.0;
        heading = 0.0;
        accuracy = 0.0;
        lastBearerName = null;
        lastProviderName = null;
        lastFixTime = 0L;
        debugMode = false;
        retryCount = 0;
        pttRockerReceiver = null;
        rockerLedReceiver = null;
        awsDmReceiver = null;
        awsDmReceiverAlt = null;
        ledDisplayReceiver = null;
        ledDisplayReceiver2 = null;
        batteryLevelText = "0";
        batteryLevelText2 = "0";
        wifiStrength = 0;
        wifiSpeed = 0;
        wifiManager = null;
        powerManager = null;
        screenPowerManager = null;
        wifiLock = null;
        wakeLock = null;
        partialWakeLock = null;
        cpuWakeLock = null;
        locationPlugin = null;
        uiLocationPlugin = null;
        callPowerManager = null;
        callWakeLock = null;
        priorityLow = 0;
        priorityNormal = 1;
        priorityHigh = 2;
        wakeLockTag = "kodiakptt:com.fenmezo.platform.APIAgent";
        platformEventsThread = null;
        locationEventsThread = null;
        videoCompressionThread = null;
        isVideoCompressing = false;
        satelliteMode = false;
        pendingTimer = null;
        pendingTask = null;
        heartbeatTimer = null;
        heartbeatTask = null;
        retryTimer = null;
        retryTask = null;
        alertTimer = null;
        alertTask = null;
        registrationTimer = null;
        registrationTask = null;
        recoveryTimer = null;
        recoveryTask = null;
        hirpiStartThread = null;
        cellLac = -1;
        pendingList = new ArrayList<>();
        cachedValues = new HashMap<>();
        audioFileParams = new HashMap<>();
        emergencyTimeoutMs = 65535;
        defaultToneId = 511;
        audioVolume = 0.0F;
        isLocationRequest = false;
        cellLocationListening = false;
        isListening = false;
        networkAvailable = false;
        wifiNetwork = null;
        cellNetwork = null;
        activeNetwork = null;
        vpnNetworkCallback = null;
        eventQueue = new Vector<>();
        lastEventTimeMillis = 0L;
        networkStateCallback = null;
        // Daemon threads, so these pools never keep the process alive by themselves. Two threads
        // means up to two callbacks can run at the same time, in no fixed order.
        callbackExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = Executors.defaultThreadFactory().newThread(runnable);
                thread.setDaemon(true);
                return thread;
            }
        });
        eventExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = Executors.defaultThreadFactory().newThread(runnable);
                thread.setDaemon(true);
                return thread;
            }
        });
        pendingEventCount = 0;
        // Runnables posted here run on the main thread, whichever thread builds this object.
        uiHandler = new Handler(Looper.getMainLooper());
        imsiRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "---- IMSIThread ------");
                    // Restarts only when the state machine reports a changed SIM. Otherwise the
                    // runnable does nothing.
                    if (UIEventStateMachine.getInstance().isSimChanged()) {
                        APIAgent.this.restartOnSimChange();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        systemEventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Logger.logInfo("com.fenmezo.platform.APIAgent", "-- mPhoneEventReceiver ACTION -- " + action);
                try {
                    // Skipped entirely when PoCMacro.ignoreShutdownEvent is set. In that case the
                    // shutdown action falls through to no handler.
                    if (action.equals("android.intent.action.ACTION_SHUTDOWN") && !PoCMacro.ignoreShutdownEvent) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "------- ACTION_SHUTDOWN ------");
                        if (!DeviceSpecificConfiguration.isNotSamsungManufacturer()) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent",
                                    "------- Samsung Jelly Bean Version,  Send only Power off to CDE------");
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "------- mEventListener:EVENT_POWER_OFF ------");
                            // In this branch only the event the log calls EVENT_POWER_OFF is sent.
                            // The LED power-off flag below is not set.
                            APIAgent.getEventListener(APIAgent.this).onEvent(2, -1L);
                            // Holds this onReceive for 5 s before returning, so the receiver
                            // finishes at least that much later during shutdown.
                            Thread.sleep(5000L);
                            return;
                        }
                        if (APIAgent.getEventListener(APIAgent.this) != null) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "------- mEventListener:EVENT_POWER_OFF ------");
                            if (AppInitMgr.ledDisplayEnabled) {
                                // The LED flag is set before the power-off event is sent, so it is
                                // already in place when the event is handled.
                                LedDisplayLibrary.getInstance().setPowerOffFlag(true);
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "------- setPowerOffFlag true");
                            }
                            APIAgent.getEventListener(APIAgent.this).onEvent(2, -1L);
                        }
                        // Without the delay flag, the shutdown branch returns right after sending
                        // the event.
                        if (DeviceSpecificConfiguration.isShutdownDelayRequired()) {
                            Thread.sleep(5000L);
                            return;
                        }
                    } else if (action.equals("android.intent.action.QUICKBOOT_POWEROFF")) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "------- HTC:ACTION_QUICKBOOT_POWEROFF ------");
                        if (APIAgent.getEventListener(APIAgent.this) != null) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "------- mEventListener:EVENT_POWER_OFF ------");
                            APIAgent.getEventListener(APIAgent.this).onEvent(2, -1L);
                            return;
                        }
                    } else if (action.equals("com.htc.intent.action.QUICKBOOT_POWEROFF")) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "------- HTC: ACTION_HTC_M8_POWER_OFF ------");
                        if (APIAgent.getEventListener(APIAgent.this) != null) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "------- mEventListener:EVENT_POWER_OFF ------");
                            APIAgent.getEventListener(APIAgent.this).onEvent(2, -1L);
                            return;
                        }
                    } else {
                        // Unlike the other power-off actions, this one runs
                        // handleRadioNextShutdown even when there is no listener.
                        if (action.equals("com.zalvidor.powerdownservice.intent.action.shutdown")) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "------- RN: ACTION_RADIONEXT_POWER_OFF ------");
                            if (APIAgent.getEventListener(APIAgent.this) != null) {
                                Logger.logInfo("com.fenmezo.platform.APIAgent",
                                        "------- mEventListener:EVENT_POWER_OFF ------");
                                APIAgent.getEventListener(APIAgent.this).onEvent(2, -1L);
                            }
                            DroidApiManager.getInstance().releaseMcifResourceForUnreg();
                            return;
                        }
                        if (action.equals("android.intent.action.CAMERA_BUTTON")) {
                            if (APIAgent.getEventListener(APIAgent.this) != null) {
                                APIAgent.getEventListener(APIAgent.this).onEvent(16, -1L);
                                return;
                            }
                        } else if (action.equals("android.intent.action.AIRPLANE_MODE")) {
                            // The on/off state is read from the system setting, not from the
                            // intent. Any value above 0 counts as on and sends event 5. A value of
                            // 0 or a missing setting sends event 4.
                            if (Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) > 0) {
                                if (APIAgent.getEventListener(APIAgent.this) != null) {
                                    APIAgent.getEventListener(APIAgent.this).onEvent(5, -1L);
                                    return;
                                }
                            } else if (APIAgent.getEventListener(APIAgent.this) != null) {
                                APIAgent.getEventListener(APIAgent.this).onEvent(4, -1L);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        eventCounter = 0;
        smsDeliveryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // The outcome is decided by msgId and the result code below, not by the action
                    // string.
                    if (intent.getAction().equals("com.fenmezo.ui.action.sms_sent")) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent",
                                "mSmsDeliveryListener: Invalid action received. action = " + intent.getAction());
                    }
                    BaseBundle extras = intent.getExtras();
                    long msgId = extras.getLong("MSG_ID");
                    boolean isSentIntent = extras.getBoolean("com.fenmezo.ui.action.sms_sent", false);
                    int resultCode = getResultCode();
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "mSmsDeliveryListener: msgId: " + msgId);
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "mSmsDeliveryListener: isSentIntent: " + isSentIntent);
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "mSmsDeliveryListener: getResultCode: " + resultCode);
                    long lastMsgId = GlobalSettingsAgent.lastSentSmsMsgId;
                    // Only the result for the most recently sent SMS is passed on. A stored id of
                    // 0 never matches, so no status goes out before the first send is recorded.
                    if (lastMsgId == 0L || lastMsgId != msgId) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent",
                                "mSmsDeliveryListener: Not Sending SMS Delivery status to CDE as Msg ids Mismatch: ");
                        return;
                    }
                    Logger.logInfo("com.fenmezo.platform.APIAgent",
                            "mSmsDeliveryListener: Sending SMS Delivery status to CDE as Msg ids Matching : "
                            + resultCode);
                    // -1 is Activity.RESULT_OK. Success is reported 10 s later, on its own thread,
                    // so this receiver does not block.
                    if (resultCode == -1) {
                        new Thread() {
                            @Override
                            public void run() {
                                Thread.currentThread().setName("Sms Success Thread");
                                try {
                                    Logger.logInfo("com.fenmezo.platform.APIAgent", "Sms Success... sleep for 10 sec...");
                                    Thread.sleep(10000L);
                                    APIAgent.getEventListener(APIAgent.this).onEvent(17, msgId);
                                    return;
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    return;
                                }
                            }
                        }.start();
                        return;
                    }
                    // Codes 0 to 4 are RESULT_CANCELED and the SmsManager generic, radio-off,
                    // null-PDU and no-service errors. Each of those is reported every time. Any
                    // other code is reported only while the failure-reported flag is still clear.
                    if (resultCode != 0 && resultCode != 1 && resultCode != 2 && resultCode != 3 && resultCode != 4) {
                        if (!APIAgent.this.smsFailureReported) {
                            // The flag is set before the listener is checked. Later unknown codes
                            // are dropped for as long as it stays set.
                            APIAgent.this.smsFailureReported = true;
                            if (APIAgent.getEventListener(APIAgent.this) != null) {
                                // Failures are reported after a 1 s delay on a separate thread. If
                                // the sleep is interrupted, the event is still sent.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        Thread.currentThread().setName("Sms Failure for default errorCode");
                                        try {
                                            Logger.logInfo("com.fenmezo.platform.APIAgent",
                                                    "Sms Failure for default errorCode.. sleep for 1 sec...");
                                            Thread.sleep(1000L);
                                        } catch (InterruptedException e1) {
                                            e1.printStackTrace();
                                        }
                                        APIAgent.getEventListener(APIAgent.this).onEvent(18, msgId);
                                    }
                                }.start();
                                return;
                            }
                        }
                    } else if (APIAgent.getEventListener(APIAgent.this) != null) {
                        new Thread() {
                            @Override
                            public void run() {
                                Thread.currentThread().setName("Sms Failure Thread");
                                try {
                                    Logger.logInfo("com.fenmezo.platform.APIAgent", "Sms Failure... sleep for 1 sec...");
                                    Thread.sleep(1000L);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                                APIAgent.getEventListener(APIAgent.this).onEvent(18, msgId);
                            }
                        }.start();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        gpsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "onReceive android.location.PROVIDERS_CHANGED:");
                        LocationManager systemService = (LocationManager) APIAgent.this.getContext()
                                .getSystemService("location");
                        // Both the GPS and the network provider are read. A change counts as new
                        // if either one differs from the stored value.
                        boolean providerEnabled = systemService.isProviderEnabled("gps");
                        boolean providerEnabled1 = systemService.isProviderEnabled("network");
                        // PROVIDERS_CHANGED can arrive repeatedly with no real change. It is
                        // ignored only when both stored provider states already match.
                        if (providerEnabled == GlobalSettingsAgent.getInstance().isGpsProviderEnabled()
                                && providerEnabled1 == GlobalSettingsAgent.getInstance().isNetworkProviderEnabled()) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent",
                                    "Duplicate android.location.PROVIDERS_CHANGED event. do nothing and return");
                            return;
                        }
                        Logger.logInfo("com.fenmezo.platform.APIAgent",
                                "isGpsProviderEnabled: " + providerEnabled + "isNetworkProviderEnabled:"
                                + providerEnabled1);
                        // The new provider states are stored before anything else runs, so the
                        // next broadcast is compared against them.
                        GlobalSettingsAgent.getInstance().setGpsProviderEnabled(providerEnabled);
                        GlobalSettingsAgent.getInstance().setNetworkProviderEnabled(providerEnabled1);
                        // Location counts as enabled only if the geolocation interface reports it
                        // on and either fine or coarse permission is granted. A result of 0 is
                        // PERMISSION_GRANTED.
                        if (((IKnGeoLocation) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE))
                                .isLocationEnabled() && (ContextCompat.checkSelfPermission(APIAgent.getContext(APIAgent.this),
                                "android.permission.ACCESS_FINE_LOCATION") == 0
                                || ContextCompat.checkSelfPermission(APIAgent.getContext(APIAgent.this),
                                "android.permission.ACCESS_COARSE_LOCATION") == 0)) {
                            GlobalSettingsAgent.getInstance().setLocationEnabled(true);
                            UIController.getInstance().getLocationReceiver().onLocationEnabled();
                            // Location updates are requested on a new thread so this receiver
                            // returns quickly.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    APIAgent.getOrCreateInstance().restartLocationAlarm(0L);
                                }
                            }).start();
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "---------Location is enabled-------");
                        } else {
                            GlobalSettingsAgent.getInstance().setLocationEnabled(false);
                            UIController.getInstance().getLocationReceiver().onLocationDisabled();
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "---------Location is not enabled-------");
                        }
                        // During an active emergency, a location update is sent on every real
                        // provider change. This happens before the emergency is initiated, or
                        // afterwards while an update is still pending.
                        if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)
                                && EmrgCallsManager.getEmrgState()
                                && EmrgCallsManager.selfEmrgData != null
                                && (!EmrgCallsManager.locUpdateAlertSent
                                || EmrgCallsManager.locationRequested)) {
                            EmrgCallsManager.EmrgCallsManagerHelper.getInstance().requestLocationForEmrg();
                        }
                        // Geofences are refreshed only when the GPS setting is on and either the
                        // 3GPP geofence feature or the blast-tone feature is enabled.
                        if (GlobalSettingsAgent.getInstance().isGpsSettingEnabled()) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent",
                                    "Doing geo fence operation as gps setting is enabled.");
                            if (!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_3GPP_GEO_FENCE)
                                    && !POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_BLAST_TONE_MEMBER)) {
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "Neither 3gpp nor blast fence enabled.");
                                return;
                            }
                            GeoFenceManager.getInstance().refreshGeoFences();
                            return;
                        }
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "GPS setting is not enabled");
                        return;
                    }
                } catch (Exception e) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "gpsReceiver Exception:" + e.getMessage());
                }
            }
        };
        currentAudioRoute = null;
        geoFenceTask = null;
        geoFenceTimer = null;
        callHistory = new ArrayList<>();
        repeatTimer = null;
        repeatTask = null;
        busyToneMediaPlayer = null;
        micHandler = new Handler(Looper.getMainLooper());
        unmuteMicRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    ((AudioManager) APIAgent.getContext(APIAgent.this).getSystemService("audio")).setMicrophoneMute(false);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        };
        // onFinish fires 15 s after start() and onTick about every 2 s. Only onFinish acts; the
        // ticks just log.
        force3GUpTimerAfterAeroplaneModeOff = new CountDownTimer(15000L, 2000L) {
            @Override
            public void onFinish() {
                Logger.logInfo("com.fenmezo.platform.APIAgent",
                        "mForce3GUpTimerAfterAeroplaneModeOff --------- onFinish ---------");
                // Taken together, this condition returns early only when Wi-Fi is both enabled and
                // up.
                if (GlobalSettingsAgent.getInstance().isWifiEnabled()
                        && (!GlobalSettingsAgent.getInstance().isWifiEnabled() || DroidApiManager.getInstance().isWifiUp())) {
                    return;
                }
                // With dual SIM active and no SIM switch in progress, cellular switching is handed
                // to MultiSimManager, and locks are not released here.
                if (MultiSimManager.getInstance().isDualSimFeatureEnabled() && !GlobalSettingsAgent.simSwitchInProgress) {
                    MultiSimManager.getInstance().handleCellularNetworkSwitching();
                    return;
                }
                // Locks are released before event 6 is sent.
                DroidApiManager.getInstance().releaseLocks();
                APIAgent.getEventListener(APIAgent.this).onEvent(6, -1L);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Logger.logInfo("com.fenmezo.platform.APIAgent",
                        "mForce3GUpTimerAfterAeroplaneModeOff --------- 2 Secs elapsed --------");
            }
        };
        aeroplaneModeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("android.intent.action.AIRPLANE_MODE")) {
                    // Reads the intent's "state" extra. A missing extra is treated as airplane
                    // mode off.
                    boolean isAirplaneMode = intent.getBooleanExtra("state", false);
                    Logger.logInfo("com.fenmezo.platform.APIAgent",
                            "------- mAeroplaneModeListener mode state = ----:" + isAirplaneMode);
                    if (isAirplaneMode) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "---- isAirplaneMode on disable the hirpi ------");
                        // Hipri is disabled before event 7 is sent.
                        DroidApiManager.getInstance().releaseAudioFocus();
                        APIAgent.getEventListener(APIAgent.this).onEvent(7, -1L);
                        return;
                    }
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "---- isAirplaneMode off start hirpi if needed ------");
                    // When airplane mode turns off, no event is sent right away. The 15 s timer
                    // decides in onFinish what to do.
                    APIAgent.this.force3GUpTimerAfterAeroplaneModeOff.start();
                }
            }
        };
        lock = new Object();
        workerThread = null;
        receiversRegistered = false;
        activeBluetoothDevices = new HashSet<>();
        blockedNumbers = null;
        wifiStrengthReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("android.net.wifi.RSSI_CHANGED")) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "----- mWifiStrengthReceiver -----");
                    // The Wi-Fi strength and link speed are read off the receiver thread, on a new
                    // thread for each RSSI broadcast.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Thread.currentThread().setName("WifiStrengthReceiver Thread");
                            NetworkInfoHolder.getInstance().setWifiStrength(String.valueOf(APIAgent.this.getWifiStrength()));
                            NetworkInfoHolder.getInstance().setWifiLinkSpeed(String.valueOf(APIAgent.this.getWifiLinkSpeed()));
                        }
                    }).start();
                }
            }
        };
        // One worker thread, so tasks submitted here run one at a time, in the order they were
        // submitted.
        serialExecutor = Executors.newFixedThreadPool(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = Executors.defaultThreadFactory().newThread(runnable);
                thread.setDaemon(true);
                return thread;
            }
        });
        changePhoneTypeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "mChangePhoneTypeReceiver: " + intent.getAction());
                if (intent.getAction().equals("android.intent.action.RADIO_TECHNOLOGY")) {
                    APIAgent.this.onRadioTechnologyChanged();
                }
            }
        };
        startAppOnBootUpReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String action = intent.getAction();
                    // An intent with a null action leaves this receiver registered.
                    if (action != null) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "-- Action = " + action);
                        if (action.equals("com.fenmezo.ui.auto.start")) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent",
                                    "---- onReceive() mStartAppOnBootUp()-------" + action);
                            // The service is started with "LaunchApp" set to true, and only for
                            // the auto-start action.
                            Intent serviceIntent = new Intent(APIAgent.getContext(APIAgent.this), NetworkListenerService.class);
                            serviceIntent.putExtra("LaunchApp", true);
                            APIAgent.getContext(APIAgent.this).startService(serviceIntent);
                        }
                        // One-shot: after the first intent with a non-null action, the receiver
                        // unregisters itself, whatever that action was. A failure to unregister is
                        // caught below.
                        APIAgent.getContext(APIAgent.this).unregisterReceiver(APIAgent.this.startAppOnBootUpReceiver);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        boundNetwork = null;
        scoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "scoReceiver: intent is null return...");
                    return;
                }
                String action = intent.getAction();
                Logger.logInfo("com.fenmezo.platform.APIAgent", "scoReceiver: action is " + action);
                if (action != null) {
                    // The two actions carry the state under different extras. Any other action
                    // leaves scoState at -1, so none of the cases below match.
                    boolean equals = action.equals("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
                    int scoState = -1;
                    if (equals) {
                        scoState = intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", -1);
                    } else if (action.equals("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED")) {
                        scoState = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                    }
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "bt_sco_state is " + scoState);
                    AudioChannelModeController controller = AudioChannelModeController.getInstance();
                    if (action.equals("android.media.ACTION_SCO_AUDIO_STATE_UPDATED")
                            || action.equals("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED")) {
                        // 0, 1 and 2 are the AudioManager SCO_AUDIO_STATE values for disconnected,
                        // connected and connecting. 10, 11 and 12 are the BluetoothHeadset
                        // STATE_AUDIO values for disconnected, connecting and connected.
                        if (scoState == 0) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "scoreceiver: SCO_AUDIO_STATE_DISCONNECTED...");
                            controller.setBtAudioState(Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_DISCONNECTED);
                            APIAgent.this.audioRouting.resetBtAudioDisconnectedLatch("stopBluetoothSCO");
                            if (GlobalSettingsAgent.getInstance().isBtScoStarted()) {
                                GlobalSettingsAgent.getInstance().setBtScoStarted(false);
                            }
                            // The latch is released here at once. Cancelling the 3 s timer after
                            // that stops it from releasing the latch a second time.
                            APIAgent.this.audioRouting.resetBtAudioDisconnectedLatchForGsm("DisconnectLatchForGsm");
                            APIAgent.this.btLatchReleaseTimer.cancel();
                        } else if (scoState == 10) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "scoreceiver: STATE_AUDIO_DISCONNECTED...");
                            // The SCO flag is cleared only when no headset remains connected.
                            if (!PocCallAudioRoutingUtils.getInstance(APIAgent.getContext(APIAgent.this)).isBtHeadsetConnected()) {
                                BluetoothHeadsetHandler.routingStarted = false;
                            }
                            controller.setBtAudioState(Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_DISCONNECTED);
                            APIAgent.this.audioRouting.resetBtAudioDisconnectedLatch("stopRoutingAudioToBt");
                            APIAgent.this.audioRouting.resetBtAudioDisconnectedLatchForGsm("DisconnectLatchForGsm");
                            APIAgent.this.btLatchReleaseTimer.cancel();
                        } else if (scoState == 2) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "scoreceiver: SCO_AUDIO_STATE_CONNECTING...");
                            controller.setBtAudioState(Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTING);
                        } else if (scoState == 11) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "scoreceiver: STATE_AUDIO_CONNECTING...");
                            controller.setBtAudioState(Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTING);
                        } else if (scoState == 1) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "scoreceiver: SCO_AUDIO_STATE_CONNECTED...");
                            controller.setBtAudioState(Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTED);
                            APIAgent.this.audioRouting.resetBtAudioConnectedLatch("startBluetoothSCO");
                        } else if (scoState == 12) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "scoreceiver: STATE_AUDIO_CONNECTED...");
                            controller.setBtAudioState(Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTED);
                            APIAgent.this.audioRouting.resetBtAudioConnectedLatch("startRoutingAudioToBt");
                        }
                        APIAgent agent = APIAgent.this;
                        // The SCO audio mode is set only on a connected state, while no tone
                        // thread is running and routeAudioToBtOnSco is on.
                        if (agent.toneThread == null && (scoState == 1 || scoState == 12) && GlobalSettingsAgent.routeAudioToBtOnSco) {
                            agent.audioRouting.setMode(DeviceSpecificConfiguration.getBtScoAudioMode());
                        }
                        // On a disconnect state, SCO is restarted if the device needs keep-alive,
                        // Bluetooth is on, a headset is connected, the speaker is off and no call
                        // is active. The stop above has already run by this point.
                        if (DeviceSpecificConfiguration.isScoKeepAliveRequired() && SettingsMgr.getInstance().isBluetoothEnabled()
                                && !AudioChannelModeController.getInstance().isSpeakerOn()
                                && APIAgent.this.isBluetoothHeadsetConnected() && !POCMisc.getInstance().isActiveCall()
                                && (scoState == 0 || scoState == 10)) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent",
                                    "Bluetooth is connected, So do not stop the SCO on SCO_AUDIO_STATE_DISCONNECTED...");
                            APIAgent.this.audioRouting.setBluetoothScoOn(true);
                        }
                    }
                }
            }
        };
        ledTimer = null;
        ledTask = null;
        bootTimeoutMs = 30000L;
        wakeLockTimer = null;
        subLcdKeysReceiver = null;
        statusTimer = null;
        statusTask = null;
        keepAliveTimer = null;
        keepAliveTask = null;
        gpsDataClearReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "gpsDataClearReceiver onReceive called");
                try {
                    if (intent.getAction().equals("android.intent.action.PACKAGE_DATA_CLEARED")) {
                        // Only logs whether the cleared package is Google Play services. Neither
                        // case changes any state.
                        if (intent.getData().toString().equals("package:com.google.android.gms")) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "google play service package data cleared.");
                            return;
                        }
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "Not a gps package.");
                        return;
                    }
                } catch (Exception e) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "gpsDataClearReceiver Exception:" + e.getMessage());
                }
            }
        };
        // onFinish runs 3 s after start(), and the ticks are unused. The same applies to the two
        // audio timers below.
        btLatchReleaseTimer = new CountDownTimer(3000L, 1000L) {
            @Override
            public void onFinish() {
                APIAgent.this.audioRouting.resetBtAudioDisconnectedLatchForGsm("DisconnectLatchForGsm");
            }

            @Override
            public void onTick(long millisUntilFinished) {}
        };
        btAudioDisconnectTimer = new CountDownTimer(3000L, 1000L) {
            @Override
            public void onFinish() {
                PocCallAudioRoutingUtils.getInstance(APIAgent.getContext(APIAgent.this)).resetBtAudioDisconnectedLatch("DisconnectLatchForGsm");
            }

            @Override
            public void onTick(long millisUntilFinished) {}
        };
        btAudioConnectTimer = new CountDownTimer(3000L, 1000L) {
            @Override
            public void onFinish() {
                PocCallAudioRoutingUtils.getInstance(APIAgent.getContext(APIAgent.this)).resetBtAudioConnectedLatch("DisconnectLatchForGsm");
            }

            @Override
            public void onTick(long millisUntilFinished) {}
        };
        localeChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String action = intent.getAction();
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "--- LOCALE CHANGED --- " + action);
                    if (action.equals("android.intent.action.LOCALE_CHANGED")) {
                        // Locale changed, so the UI text is refreshed.
                        ((ICCFLifeCycleDerivedCallbackListener) UIController.getInstance().getLifeCycleCallbackListener()).reloadForLocaleChange();
                        return;
                    }
                } catch (Exception e) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "Exception in localeChangeReceiver - onReceive");
                }
            }
        };
        (platformEventsThread = new HandlerThread("platform_events_thread")).start();
        (locationEventsThread = new HandlerThread("location_events_thread")).start();
        (videoCompressionThread = new HandlerThread("video_compression_thread")).start();
        networkStateCallback = new NetworkStateCallbackFor5G();
        dataConnectionCallback = new DataConnectionCallback();
        simStateCallback = new SimStateCallback();
        phoneStateLocationCallback = new PhoneStateLocationCallback();
        callStateCallback = new CallStateCallback();
        // Called last, once every receiver, timer, executor and thread above has been created.
        initMessageHandler();
    }

    private static final String CLASS_NAME = "com.fenmezo.platform.APIAgent";
    public static boolean isMediaPlayerPlaying = false;
    public static boolean staticStateFlag = false;
    public static boolean staticModeFlag = false;
    public static boolean uiTimer1016Running = false;
    // Used to set, reset and manage multiple UI timers, keyed by timer id
    public static final Map uiTimerMap = new HashMap<>();
    public long savedTime;
    public Handler locationUpdateHandler;
    public String primaryString;
    public String secondaryString;
    public String tertiaryString;
    public boolean callActive;
    public AwsDmReceiver ledKeyBoardSelectReceiver;
    public Map valueMap;
    public boolean stateFlag;
    public Network currentNetwork;
    public ExecutorService executorService;
    public int stateCode;
    public Handler callbackHandler;
    public TimerTask scheduledTask;

    /**
     * Runs on the Timer's own background thread, not the main thread.
     */
    public class AlertRepeatTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread, and each expiry calls handleEmergencyState again.
            Logger.logInfo(THIS_FILE, "-------------On onToneRepeateTimerExpired------------");
            APIAgent.this.handleEmergencyState();
        }
    }

    public void unregisterLedKeyReceiver() {
        try {
            if (AppInitMgr.ledDisplayEnabled) {
                Logger.logInfo(CLASS_NAME, "----Entering unregisterLedKeyBoardSelectReceiver()---");
                // The receiver is nulled after unregistering, so a second call does not unregister
                // it twice. Any exception is swallowed.
                if (ledKeyBoardSelectReceiver != null && context != null) {
                    Logger.logInfo(CLASS_NAME, " UnRegistering LedKeyBoardSelectReceiver.");
                    context.unregisterReceiver(ledKeyBoardSelectReceiver);
                    ledKeyBoardSelectReceiver = null;
                    Logger.logInfo(CLASS_NAME, "----Exiting unregister LedKeyBoardSelectReceiver()---");
                }
            }
        } catch (Exception e) {
            Logger.logInfo(CLASS_NAME, "----Exception while  unregisterLedKeyBoardSelectReceiver()---");
        }
    }

    public void notifySubLcdAlert(EnumPTXContextTypes contextType, String alertText, String contextText) {
        int noticeStatus = 0;
        Logger.logInfo(CLASS_NAME, "Alert Notifying to sub-lcd ");
        ISecondaryDisplayNotificationMgrObserver mAlertImpl = null;
        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null)
            mAlertImpl = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver();

        if (contextType != null) {
            if (!PoCMacro.subLcdDisabled && mAlertImpl != null) {
                mAlertImpl.showPtxContextNotice(contextType, contextText);
            }
            if (!PoCMacro.subLcdDisabled && mAlertImpl != null) {
                // The notice text, footer and update are cleared to empty after the tapped text is
                // set.
                mAlertImpl.onNoticeTapped(alertText);
                mAlertImpl.setNoticeText("");
                mAlertImpl.showNoticeFooter("");
                mAlertImpl.onNoticeUpdate("");
                noticeStatus = mAlertImpl.getNoticeStatus(2);
            }
            // As in notifyEmergencyAlert, the initial 0 passes this check even when the observer
            // was never called.
            if (noticeStatus > -1) {
                GlobalSettingsAgent.noticeDisplayed = true;
            }
        }
    }

    public void resetUiTimer(long timerId, EnumForTimers timerType) {
        Map timers = callTypeMap;
        TimerTask timerTask = (TimerTask) timers.get(timerId);
        if (timerTask != null) {
            Logger.logInfo(CLASS_NAME, "resetUITimer() Entry, Cancelling the UITimers for ID:== " + timerId);
            timerTask.cancel();
            // The lookup above boxes the long id to a Long, so keys must be stored as Long; an
            // Integer key with the same value would never match here or in remove.
            timers.remove(Long.valueOf(timerId));
            // Cleared together with the map entry so the 1016 running flag never reports a timer
            // that was just cancelled.
            if (timerId == 1016L) {
                isUiTimer1016Active = false;
            }
        }
        // A new timer is started even when no timer existed for this id, so reset also serves as a
        // first start.
        startUITimer(timerId, timerType);
    }

    public void releaseWakeLock() {
        Logger.logInfo(CLASS_NAME, "----------------releasePartialWakeLock)---------------");
        // WakeLock.release throws if the lock is not held, hence the isHeld check.
        if (partialWakeLock != null && partialWakeLock.isHeld()) {
            partialWakeLock.release();
        }

        if (partialWakeLock != null) {
            Logger.logInfo(CLASS_NAME, "----------------Lock mWakeLock.isHeld()---------------" + partialWakeLock.isHeld());
        }
    }

    public void scheduleNetworkLossAlarm(int seconds) {
        try {
            Logger.logInfo(CLASS_NAME, "setRepeatingAlarmNetworkLoss() Start");
            if (PoCMacro.useAppAlarmMgr) {
                Logger.logInfo(CLASS_NAME, "---Calling setRepeatingAlarmNetworkLoss() for timer id ---679914");
                // seconds * 1000 is int arithmetic, so seconds must stay at or below 2,147,483 to
                // fit. For example, 30 gives 30000 ms.
                AppAlarmMgr.getInstance().setAlarmForCde(context, seconds * 1000, 679914L,
                        EnumForTimers.ENUM_TIMER_FROM_PLT);
                // The alarm-manager path returns here, so it never also creates a java.util.Timer.
                return;
            }
            Logger.logInfo(CLASS_NAME, "---setRepeatingAlarmNetworkLoss () called with Timer---");
            // The previous Timer is stopped before its reference is overwritten, so only one
            // network-loss task stays pending.
            stopRepeatingTimer();
            repeatTimer = new Timer();
            AlertRepeatTask task = new AlertRepeatTask();
            alarmTimerTask = task;
            // Timer.schedule with a single delay runs the task once, after seconds * 1000 ms.
            repeatTimer.schedule(task, seconds * 1000);
        } catch (Exception e) {
            Logger.logInfo(CLASS_NAME, "setRepeatingAlarmNetworkLoss () Error!", e.toString());
        }
    }

    public String getLocationInfo() {
        Logger.logInfo(CLASS_NAME, "--------- Entering getLocationInfo :- ");
        return LocationReporting.LocationReportingHelper.getInstance().getLocationInfo();
    }

    public void stopLocationUpdateTimer() {
        try {
            Logger.logInfo(CLASS_NAME, "--------- stopLocationUpdateTimer :- ");
            Handler handler = locationUpdateHandler;
            if (handler != null) {
                // The stop is handled on the handler's looper, so the timer may still be running
                // when this returns.
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyEmergencyAlert(KN_EMERGENCY_ALERT_TYPE ealertId) {
        // While an emergency is active, no pending emergency alert text replaces what the sub-LCD
        // shows.
        if (EmrgCallsManager.emrgState) {
            Logger.logInfo(CLASS_NAME, "Not displaying any other msg to sub lcd since emergency is active");
            return;
        }

        Logger.logInfo(CLASS_NAME, " Pending emergency Alert Notifying to sub-lcd ");
        PoCAlert pocAlert = PoCAlertQueue.getInstance().getLastAlert();

        if (pocAlert == null) {
            return;
        }

        // The sub-LCD notice is only shown for the other play modes.
        if (SettingsMgr.getInstance().getEmergencyTonePlayMode() == 1 //tone
                || SettingsMgr.getInstance().getEmergencyTonePlayMode() == 3) { //none
            Logger.logInfo(CLASS_NAME, "Emergency state is Either tone / none");
            return;
        }

        ISecondaryDisplayNotificationMgrObserver mAlertImpl = null;
        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null)
            mAlertImpl = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver();

        int noticeStatus = 0;
        if (mAlertImpl != null && !PoCMacro.subLcdDisabled) {
            switch (ealertId) {
                case KN_EA_TYPE_EMERGENCY_START:
                    mAlertImpl.onNoticeError(ReadResourceFromThirdParty.getInstance().getString("str_emerg_declared"));
                    mAlertImpl.onNoticeTapped(pocAlert.getName());
                    break;

                case KN_EA_TYPE_EMERGENCY_CANCEL:
                    mAlertImpl.onNoticeError(ReadResourceFromThirdParty.getInstance().getString("str_emerg_canceled"));
                    mAlertImpl.onNoticeTapped(pocAlert.getName());
                    break;

                case KN_EA_TYPE_REMOTE_EMERGENCY_START:
                    mAlertImpl.onNoticeError(ReadResourceFromThirdParty.getInstance().getString("str_emerg_declared"));
                    mAlertImpl.onNoticeTapped(pocAlert.getName());
                    break;

                case KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL:
                    mAlertImpl.onNoticeError(ReadResourceFromThirdParty.getInstance().getString("str_emerg_canceled"));
                    mAlertImpl.onNoticeTapped(pocAlert.getName());
                    break;

                default:
                    break;
            }

            mAlertImpl.setNoticeText("");
            mAlertImpl.showNoticeFooter("");
            String errorText = ReadResourceFromThirdParty.getInstance().getString("str_system_alert_dismiss");
            mAlertImpl.onNoticeUpdate(errorText);
            noticeStatus = mAlertImpl.getNoticeStatus(2);
        }
        // noticeStatus starts at 0, so the flag is also set when no observer exists or the sub-LCD
        // is disabled.
        if (noticeStatus > -1)
            GlobalSettingsAgent.noticeDisplayed = true;
    }

    public final void sendTextMsgViaIntent(long messageId, String destinationAddr, String message) {
        try {
            Logger.logInfo(CLASS_NAME, "sendTextMsgViaIntent MessageId: " + messageId);
            Logger.logInfo(CLASS_NAME, "sendTextMsgViaIntent destinationAddr: " + destinationAddr);
            Logger.logInfo(CLASS_NAME, "sendTextMsgViaIntent message: " + message);
            // Stored before the intent is sent. The failure thread and the activation step read
            // this field, not the messageId parameter.
            GlobalSettingsAgent.pendingSmsMessageId = messageId;
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse(String.format("smsto: %s", destinationAddr)));
            intent.putExtra("sms_body", message);
            try {
                // With no current activity nothing is launched and nothing is thrown, so success
                // is still logged and the ACTIVATE branch still runs.
                if (getCurrentActivity() != null) {
                    // The result comes back to that activity's onActivityResult with request code
                    // 888.
                    getCurrentActivity().startActivityForResult(intent, 888);
                }
                Logger.logInfo(CLASS_NAME, "sendTextMsgViaIntent SMS sent successfully!");
            } catch (Exception e) {
                Logger.logInfo(CLASS_NAME, "Can't resolve app for ACTION_SENDTO Intent.");
                // Report the send failure asynchronously
                new Thread() {
                    @Override
                    public void run() {
                        Thread.currentThread().setName("Sms sent Failure Thread");
                        try {
                            Logger.logInfo(CLASS_NAME, "Sms Failure Start...");
                            // The failure event is posted after a one-second delay, off the
                            // calling thread.
                            Thread.sleep(1000L);
                            APIAgent.getEventListener(APIAgent.this).onEvent(18, GlobalSettingsAgent.pendingSmsMessageId);
                            Logger.logInfo(CLASS_NAME, "Sms Failure End...");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                return;
            }
            // An activation SMS overwrites the stored "imsi" with the current one. The old value
            // is logged first.
            if (message != null && message.contains("ACTIVATE")) {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(context,
                        context.getPackageName() + "_preferences_new");
                Logger.logInfo(CLASS_NAME, "IMSI from Local Prefs = " + preferences.getString("imsi", ""));
                preferences.edit().putString("imsi", getImsi()).apply();
                updateSMSSentEvent(GlobalSettingsAgent.pendingSmsMessageId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendBatteryStatusEvent(long batteryStatus) {
        Logger.logInfo(CLASS_NAME, "------- sendBatteryStatusEvent batteryStatus=" + batteryStatus);
        // -1 means no reading, and no event is sent for it.
        if (batteryStatus != -1L) {
            DroidEventListener listener = this.eventListener;
            if (listener != null) {
                listener.onEvent(41, batteryStatus);
                return;
            }
            Logger.logInfo(CLASS_NAME, "sendBatteryStatusEvent mEventListener is Null");
        }
    }

    public int getRoamingState() {
        TelephonyManager manager = this.telephonyManager;
        // It returns 1 only when roaming. No telephony manager counts as not roaming.
        if (manager != null && manager.isNetworkRoaming()) {
            return 1;
        }
        return 0;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public int getMaxStreamVolume() {
        try {
            // "audio" is Context.AUDIO_SERVICE, and stream 0 is STREAM_VOICE_CALL. It returns 0
            // when the service or context is unavailable.
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            if (audioManager != null) {
                return audioManager.getStreamMaxVolume(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Synchronized so concurrent calls for different bearers do not interleave their socket probes
     * and holder updates.
     */
    public synchronized void fetchIpAddress(EnumBearerType bearerType) {
        Logger.logInfo(CLASS_NAME, "getIpAddres for bearerType = " + bearerType);
        // index 0 holds the IPv4 address, index 1 the IPv6 address
        String[] ipAddresses = new String[2];
        try {
            DatagramSocket socketV6 = null;
            try {
                Logger.logInfo("", "Create socket to fetch IPV6 address");
                socketV6 = new DatagramSocket();
                // Binding to the default network makes the route, and so the reported local
                // address, come from that network rather than the system default.
                if (POCMisc.getInstance().getDefaultNetwork() != null) {
                    POCMisc.getInstance().getDefaultNetwork().bindSocket(socketV6);
                }
                // Connecting a UDP socket only selects the local address to use
                socketV6.connect(new InetSocketAddress("1::1", 3333));
                InetAddress localAddress = socketV6.getLocalAddress();
                if (localAddress != null && !ClientIPAddressHandler.getInstance().isValidAddress(localAddress)) {
                    ipAddresses[1] = null;
                } else {
                    String address = localAddress.toString();
                    if (address != null && address.length() > 0) {
                        ipAddresses[1] = address.substring(1);
                        Logger.logInfo(CLASS_NAME, "V6 IP:" + ipAddresses[1]);
                    }
                }
                socketV6.close();
                socketV6 = null;
            } catch (Exception e) {
                Logger.logInfo(CLASS_NAME, " Exception while creating socket for IPV6 address:-" + e.getMessage());
            } finally {
                if (socketV6 != null) {
                    try {
                        socketV6.close();
                    } catch (Exception e) {
                        Logger.logInfo(CLASS_NAME, "Exception on closing socketv6" + e.getMessage());
                    }
                }
            }

            DatagramSocket socketV4 = null;
            try {
                Logger.logInfo(CLASS_NAME, "fetching IPV4 Address");
                socketV4 = new DatagramSocket();
                if (POCMisc.getInstance().getDefaultNetwork() != null) {
                    Logger.logInfo(CLASS_NAME, "Def Nwk is not null...");
                    POCMisc.getInstance().getDefaultNetwork().bindSocket(socketV4);
                }
                socketV4.connect(new InetSocketAddress(DroidApiManager.getAppContext()
                        .getResources().getString(R.string.hostname), 4444));
                InetAddress localAddress = socketV4.getLocalAddress();
                if (localAddress != null && ClientIPAddressHandler.getInstance().isValidAddress(localAddress)) {
                    String address = localAddress.toString();
                    socketV4.close();
                    socketV4 = null;
                    if (address != null && address.length() > 0) {
                        if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_3G) {
                            String ipV4 = address.substring(1);
                            // Only on the 3G bearer are addresses inside the reserved range
                            // dropped. On Wi-Fi any address that passes isValidAddress is kept.
                            if (ClientIPAddressHandler.getInstance().isInReservedRange(ipV4,
                                    ClientIPAddressHandler.getInstance().reservedRangeStart,
                                    ClientIPAddressHandler.getInstance().reservedRangeEnd)) {
                                Logger.logInfo(CLASS_NAME, "This is reserved IPV4 address=" + ipV4);
                            } else {
                                Logger.logInfo(CLASS_NAME, "This is Not reserved IPV4 address=" + ipV4);
                                ipAddresses[0] = ipV4;
                            }
                        } else if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_WIFI) {
                            ipAddresses[0] = address.substring(1);
                        }
                        Logger.logInfo(CLASS_NAME, "V4 IP:" + ipAddresses[0]);
                    }
                }
            } catch (Exception e) {
                Logger.logInfo(CLASS_NAME, " Exception while creating socket for IPV4 address:-" + e.getMessage());
            } finally {
                if (socketV4 != null) {
                    try {
                        socketV4.close();
                    } catch (Exception e) {
                        Logger.logInfo(CLASS_NAME, "Exception on closing socketv4" + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo("", "bad case,socket or other exception" + e.getMessage().toString());
            Logger.logInfo("", "Take action on V4 LTE support" + e.getMessage().toString());
        }
        Logger.logInfo(CLASS_NAME, "getIpAddres ipAdreess[1] IPv6 = " + ipAddresses[1]);
        Logger.logInfo(CLASS_NAME, "getIpAddres ipAdreess[0] IPv4= " + ipAddresses[0]);
        Logger.logInfo(CLASS_NAME, "getIpAddres bearerType = " + bearerType);
        // Results are stored only for the 3G and Wi-Fi bearers. A slot left unset is passed on as
        // null, replacing what the holder had before.
        if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_3G) {
            PtxIpAddressHolder.getInstance().setLteIpv4Address(ipAddresses[0]);
            PtxIpAddressHolder.getInstance().setLteIpv6Address(ipAddresses[1]);
        }
        if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_WIFI) {
            PtxIpAddressHolder.getInstance().setWifiIpv4Address(ipAddresses[0]);
            PtxIpAddressHolder.getInstance().setWifiIpv6Address(ipAddresses[1]);
        }
    }

    public final void startStopMediaPlayerThread(final MediaPlayer mediaPlayer) {
        // Runs on the main thread 1100 ms after posting. A player that has already stopped is left
        // as is, and the playing flag is only cleared on the stop path.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.logInfo(CLASS_NAME, "startStopMediaPlayerThread");
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    APIAgent.isMediaPlayerPlaying = false;
                    Logger.logInfo(CLASS_NAME, "startStopMediaPlayerThread release");
                    return;
                }
                Logger.logInfo(CLASS_NAME, "startStopMediaPlayerThread else release");
            }
        }, 1100L);
    }

    public void bindProcessToDedicatedNetwork() {
        Logger.logInfo(CLASS_NAME,
                "bindProcessToDedicatedNwk: isCDENeedsToBeNotified:==" + GlobalSettingsAgent.getInstance().cdeNeedsToBeNotified);
        Logger.logInfo(CLASS_NAME,
                "bindProcessToDedicatedNwk: isPTTTrafficDedicated:==" + GlobalSettingsAgent.getInstance().pttTrafficDedicated);
        if (GlobalSettingsAgent.getInstance().cdeNeedsToBeNotified) {
            // This reduces to "secondary network not active or not enabled", because the third
            // clause is covered by the first. So the process binds to the dedicated network unless
            // the secondary network is both enabled and active.
            if (GlobalSettingsAgent.getInstance().pttTrafficDedicated && getDedicatedNetwork() != null
                    && (!isSecondaryNetworkActive() || !GlobalSettingsAgent.getInstance().isSecondaryNetworkEnabled()
                    || GlobalSettingsAgent.getInstance().isSecondaryNetworkEnabled() && !isSecondaryNetworkActive())) {
                // bindProcessToNetwork needs API level 23 or later. Its boolean result is only
                // logged, so a failed bind is not acted on.
                Logger.logInfo(CLASS_NAME,
                        "--------------setProcessDefaultNetwork Android M api used --"
                        + ((ConnectivityManager) getInstance().getContext().getSystemService("connectivity"))
                                .bindProcessToNetwork(getDedicatedNetwork()));
            }
        }
    }

    public void updateSatelliteMode(boolean satelliteModeValue) {
        Logger.logInfo(CLASS_NAME, "Entering updateSatelliteMode() previous state : " + satelliteMode
                + " updated value: " + satelliteModeValue);

        // Both notifications run before the field is updated, so any code they reach that reads
        // satelliteMode still sees the previous state.
        UIController.getInstance().notifyServiceState(satelliteModeValue);

        notifyNetworkDownForSatellite(satelliteModeValue);

        //Updating the current status for Satellite Mode
        this.satelliteMode = satelliteModeValue;

        Logger.logInfo(CLASS_NAME, "----Exiting updateSatelliteMode()----");
    }

    public static boolean globalFlag = false;
    public static boolean secondGlobalFlag = false;
    public static final Map globalMap = new HashMap<>();
    public String primaryText;
    public String secondaryText;
    public SatelliteNetworkCallback satelliteNetworkCallback;
    public long lastToneType;
    public String infoString;
    public int firstIntSetting;
    public int secondIntSetting;
    public Timer resetDrxTimer;
    public TimerTask resetDrxTimerTask;
    public boolean toggleState;
    public BroadcastReceiver systemEventReceiver;
    public MediaPlayer tonePlayer;
    public Set itemSet;
    public long lastEventTime;

    /**
     * Runs on the Timer's own thread 30 s after scheduling. It stops location updates, counts the
     * reset, then notifies through onDrxReset.
     */
    public class ResetDrxTask extends TimerTask {
        private ResetDrxTask() {}

        @Override
        public void run() {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--- On ResetDrxTask Expired calling unRegisterLocationListner() ---");
            // The wake lock call with 0 comes before the counter is incremented and before the
            // elapsed callback runs.
            manageWakeLock(0);
            GlobalSettingsAgent.getInstance().resetDrxCount += 1;
            onResetDrxTimerElapsed();
        }
    }

    /**
     * Only one DRX reset is kept pending: the Java timer path cancels the previous timer before
     * scheduling a new one. Doze-aware builds hand a 30000 ms request to the alarm manager instead
     * and return.
     */
    public void setAlarmToResetDrx() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- setAlarmToResetDrx called timeInMillisecond :- for 5 seconds ");
        // Doze-aware builds use the alarm manager instead of a Java timer
        if (PoCMacro.useAppAlarmMgr) {
            AppAlarmMgr.getInstance().setAlarmOrTimer(context, 30000L, 679916L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- Called setAlarmorTimer for-----679916");
            return;
        }
        cancelResetDrxTimer();
        resetDrxTimer = new Timer();
        resetDrxTimerTask = new ResetDrxTask();
        resetDrxTimer.schedule(resetDrxTimerTask, 30000L);
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- setAlarmToCancelLocListner Java timer stated :- for 30000ms");
    }

    public String getIdentity() {
        return getImei();
    }

    /**
     * Registers the shared system receiver for power-off, shutdown, camera-button and
     * airplane-mode broadcasts, plus the wired-headset receiver. A failure in any register call
     * stops the remaining registrations through the outer catch.
     */
    public final void registerSystemReceivers() {
        try {
            Context context = this.context;
            if (context != null) {
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt <= 33) {
                    context.registerReceiver(systemEventReceiver, new IntentFilter("com.htc.intent.action.QUICKBOOT_POWEROFF"));
                } else {
                    // From API 34 a runtime-registered receiver needs an export flag. 2 is
                    // Context.RECEIVER_EXPORTED, so these broadcasts are received from other apps.
                    context.registerReceiver(systemEventReceiver, new IntentFilter("com.htc.intent.action.QUICKBOOT_POWEROFF"), 2);
                }
                if (sdkInt <= 33) {
                    this.context.registerReceiver(systemEventReceiver, new IntentFilter("android.intent.action.QUICKBOOT_POWEROFF"));
                } else {
                    this.context.registerReceiver(systemEventReceiver, new IntentFilter("android.intent.action.QUICKBOOT_POWEROFF"), 2);
                }
                this.context.registerReceiver(systemEventReceiver, new IntentFilter("android.intent.action.ACTION_SHUTDOWN"));
                if (sdkInt <= 33) {
                    this.context.registerReceiver(systemEventReceiver, new IntentFilter("android.intent.action.CAMERA_BUTTON"));
                } else {
                    this.context.registerReceiver(systemEventReceiver, new IntentFilter("android.intent.action.CAMERA_BUTTON"), 2);
                }
                this.context.registerReceiver(systemEventReceiver, new IntentFilter("android.intent.action.AIRPLANE_MODE"));
                this.context.registerReceiver(WiredHeadsetplugReciever.getInstance(),
                        new IntentFilter("android.intent.action.HEADSET_PLUG"));
                try {
                    // The locale receiver is only registered when the device config asks for it. A
                    // failure here is logged and does not undo the receivers above.
                    if (DeviceSpecificConfiguration.isLocaleActionRequired()) {
                        this.context.registerReceiver(localeChangeReceiver, new IntentFilter("android.intent.action.LOCALE_CHANGED"));
                        return;
                    }
                } catch (Exception e) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent",
                            "Exception while register localeChangeReceiver : " + e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActiveNetwork(Network activeNetwork) {
        this.activeNetwork = activeNetwork;
    }

    public void applyDroidSetting(int tone) {
        try {
            // A setting tone plays only when droid settings are not muted and no GSM call is
            // active. It also needs ringing, or the always-play setting.
            if (!GlobalSettingsAgent.muteDroidSettings && !POCMisc.getInstance().isDeviceOnGsmCall()
                    && (GlobalSettingsAgent.isRinging() || GlobalSettingsAgent.alwaysPlayDroidSetting)) {
                DroidApiManager.getInstance().playToneIfAllowed(tone);
                return;
            }
        } catch (Exception e) {
            Logger.logIfTraceEnabled("com.fenmezo.platform.APIAgent", "Error!", e);
        }
    }

    /**
     * Returns the home MNC from preferences or the SIM. The default "000" is returned when the SIM
     * is not ready or the device is in no-SIM mode. A missing preference gives "".
     */
    public String getHomeMnc() {
        boolean fromPreferences = GlobalSettingsAgent.getInstance().isHomeNetworkFromPreferences();
        String mnc = "000";
        simLookup: {
            if (fromPreferences) {
                Context context = this.context;
                if (context != null) {
                    SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(context,
                            this.context.getPackageName() + "_preferences_new");
                    if (preferences != null) {
                        try {
                            mnc = preferences.getString("home.mnc", "");
                        } catch (Exception e) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent",
                                    "Exception while getting MNC_HOME from shared preferences :" + e.getMessage());
                        }
                    }
                }
            } else {
                try {
                    if (!DeviceSpecificConfiguration.isSimCheckSkipped()) {
                        // 5 is TelephonyManager.SIM_STATE_READY
                        if (telephonyManager.getSimState() != 5) {
                            break simLookup;
                        }
                        GlobalSettingsAgent.getInstance();
                        if (GlobalSettingsAgent.isNoSimMode(this.context)) {
                            break simLookup;
                        }
                    }
                    // When the device config asks for it, "480" is used in place of the SIM value.
                    if (DeviceSpecificConfiguration.isHomeMccMncUnavailable()) {
                        mnc = "480";
                    } else {
                        String simOperator = telephonyManager.getSimOperator();
                        if (simOperator != null) {
                            // The first three digits are the MCC, the rest is the MNC
                            simOperator.substring(0, 3);
                            // The SIM operator is MCC followed by MNC: "310410" gives "410", and a
                            // 6-digit operator gives a 3-digit MNC.
                            mnc = simOperator.substring(3);
                        }
                    }
                } catch (Exception e) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "------- getHomeMNC Exception thrown = " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        Logger.logInfo("com.fenmezo.platform.APIAgent", "------- getHomeMNC=" + mnc);
        return mnc;
    }

    /**
     * The timer and task are cancelled and cleared separately, so either may be null.
     */
    public final void cancelUiLocationTimers() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "cancelUILocationTimers");
        Timer timer = uiLocationTimer;
        if (timer != null) {
            timer.cancel();
            uiLocationTimer = null;
        }
        TimerTask task = uiLocationTimerTask;
        if (task != null) {
            task.cancel();
            uiLocationTimerTask = null;
        }
    }

    public void notifyHandler() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(ID_TIMEOUT);
        }
    }

    public void unregisterRockerReceiver() {
        try {
            if (DeviceSpecificConfiguration.isPttRockerIntentSupported()) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "----Entering unregisterPTTRockerIntent()---");
                // Unregisters only when both the receiver and context are set. The exception from
                // unregistering a receiver that was never registered is caught and logged.
                if (pttRockerReceiver != null && context != null) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", " UnRegistering rockerIntentReceiver.");
                    context.unregisterReceiver(pttRockerReceiver);
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "----Exiting unregisterPTTRockerIntent()---");
                    return;
                }
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----Exception while  unregisterPTTRockerIntent()---");
        }
    }

    /**
     * Picks the wav asset for the tone type, routes audio to speaker, Bluetooth SCO or wired
     * headset, and plays it. Routing is checked in this order: speaker mode, Bluetooth with SCO
     * check, wired headset, plain Bluetooth, then the speaker-preferred fallback. Every exception
     * is caught and logged.
     */
    public final void playChannelToneTask(long toneType) {
        if (!PoCMacro.TONES_DISABLED) {
            // Error tone 37 vibrates here when error-tone vibration is on. In vibrate ringer mode
            // the check further down vibrates again, so the device can vibrate twice for one error
            // tone.
            if (toneType == 37L && GlobalSettingsAgent.getInstance().isErrorToneVibrationEnabled()
                    && !POCMisc.getInstance().isDeviceOnGsmCall()) {
                try {
                    vibrateDevice(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The tone type is recorded before any asset or audio work, so it is updated even when
            // playback later fails.
            lastToneType = toneType;
            try {
                Logger.logInfo("com.fenmezo.platform.APIAgent",
                        "---playChannelToneTask :: ThreadID:---" + Thread.currentThread().getId());
                AudioManager audioManager = (AudioManager) context.getSystemService("audio");
                int ringerMode = audioManager.getRingerMode();
                int streamType = DeviceSpecificConfiguration.getToneStreamType(toneType);
                Logger.logInfo("com.fenmezo.platform.APIAgent", "--- playChannelToneTask ::lStreamType ---" + streamType);
                MediaPlayer player = new MediaPlayer();
                trackPlayer(player);
                player.reset();
                AssetFileDescriptor descriptor;
                if (toneType == 35L) {
                    descriptor = context.getAssets().openFd("mid_channel.wav");
                } else if (toneType == 36L) {
                    descriptor = context.getAssets().openFd("last_channel.wav");
                } else if (toneType == 34L) {
                    descriptor = context.getAssets().openFd("first_channel.wav");
                } else if (toneType == 37L) {
                    descriptor = context.getAssets().openFd("error.wav");
                } else {
                    descriptor = null;
                }
                long startOffset = descriptor.getStartOffset();
                long length = descriptor.getLength();
                player.setDataSource(descriptor.getFileDescriptor(), startOffset, length);
                float volume = GlobalSettingsAgent.getInstance().getToneVolumeLevel();
                Logger.logInfo("com.fenmezo.platform.APIAgent", "-----playChannelToneTask::toneVolumeLevel-----" + volume);
                // A stored tone volume of 0.0 means full volume (1.0), not mute.
                if (volume == 0.0F) {
                    volume = 1.0F;
                }
                EnumBluetoothHeadsetState state = DroidApiManager.getInstance().getBluetoothHeadsetState();
                EnumWiredHeadsetState state1 = DroidApiManager.getInstance().getWiredHeadsetState();
                // 2 is AudioManager.RINGER_MODE_NORMAL
                if (ringerMode == 2) {
                    player.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
                } else if (!isToneAllowedInSilentMode(toneType)) {
                    player.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
                }
                // A focus gain of 3 is AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, so other audio ducks
                // for the short tone instead of stopping. It uses the same legacy stream type as
                // the player.
                audioManager.requestAudioFocus(new AudioFocusRequest.Builder(3)
                        .setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build()).build());
                if (AudioChannelModeController.getInstance().isSpeakerOn()) {
                    if (POCMisc.getInstance().isDeviceOnGsmCall()) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent",
                                "-----playChannelToneTask::isDeviceOnCall-- retrun from here---" + POCMisc.getInstance().isDeviceOnGsmCall());
                        // In speaker mode during a GSM call, the method leaves before prepare and
                        // start, so no tone plays. The descriptor stays open on this path.
                        return;
                    }
                    audioRouting.setSpeakerphoneOn(true);
                } else if (DeviceSpecificConfiguration.isBtScoRoutingRequired()
                        && state.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
                        && GlobalSettingsAgent.getInstance().isBluetoothAudioEnabled()) {
                    if (!audioRouting.isBluetoothScoStateOn()) {
                        audioRouting.setBluetoothScoOn(true);
                        try {
                            if (!DeviceSpecificConfiguration.isScoWaitDisabled() && AudioChannelModeController.getInstance().getBTAudioConnectionState()
                                    != Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTED) {
                                // This await has no timeout, so the calling thread stays blocked
                                // until the SCO latch is counted down. It is skipped when the
                                // config disables the SCO wait or the Bluetooth audio state
                                // already reads connected.
                                audioRouting.getBtAudioConnectedLatch().await();
                            }
                        } catch (InterruptedException e) {
                            Logger.logStackTrace("com.fenmezo.platform.APIAgent", e);
                        }
                    }
                } else if (state1.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
                    audioRouting.routeAlertAudioToWiredHeadset();
                    try {
                        // Playback starts 300 ms after the wired-headset route is applied.
                        Thread.sleep(300L);
                    } catch (InterruptedException e) {
                        Logger.logStackTrace("com.fenmezo.platform.APIAgent", e);
                    }
                } else if (state.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
                        && GlobalSettingsAgent.getInstance().isBluetoothAudioEnabled()) {
                    if (!audioRouting.isBluetoothScoStateOn()) {
                        audioRouting.setBluetoothScoOn(true);
                        try {
                            if (!DeviceSpecificConfiguration.isScoWaitDisabled()) {
                                // Unlike the SCO-check branch above, this one waits a fixed
                                // configured delay instead of the latch.
                                Thread.sleep(DeviceSpecificConfiguration.getScoConnectDelay());
                            }
                        } catch (InterruptedException e) {
                            Logger.logStackTrace("com.fenmezo.platform.APIAgent", e);
                        }
                    }
                } else if (POCMisc.getInstance().isAmbientCallActive() && ringerMode == 2 || AudioChannelModeController.getInstance().isSpeakerOn()
                        && state.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED)) {
                    audioRouting.setSpeakerphoneOn(true);
                }
                // 1 is AudioManager.RINGER_MODE_VIBRATE
                if (ringerMode == 1 && !POCMisc.getInstance().isDeviceOnGsmCall()) {
                    vibrateDevice(1000);
                }
                Logger.logInfo("com.fenmezo.platform.APIAgent", "---playChannelToneTask::toneVolumeLevel---" + volume);
                player.setVolume(volume, volume);
                player.prepare();
                player.start();
                Logger.logInfo("com.fenmezo.platform.APIAgent", "---playChannelToneTask:: Played Tone-------" + toneType);
                Logger.logInfo("com.fenmezo.platform.APIAgent",
                        "---playChannelToneTask :: Played Tone------- ThreadID: " + Thread.currentThread().getId());
                descriptor.close();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logInfo("com.fenmezo.platform.APIAgent", "---playChannelToneTask:: Exception---" + e.getMessage());
            }
        }
    }

    /**
     * The result is true for status CHARGING or FULL, or always true when the device config forces
     * charging.
     */
    public boolean isBatteryCharging() {
        boolean charging = false;
        Logger.logInfo("com.fenmezo.platform.APIAgent", "isBatteryCharging()");
        IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        // Passing a null receiver registers nothing and returns the current sticky battery intent.
        Intent intent = context.registerReceiver(null, filter);
        if (intent == null) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "isBatteryCharging() >> Sticky intent is null.");
            return false;
        }
        int status = intent.getIntExtra("status", -1);
        boolean result = true;
        // 2 is BATTERY_STATUS_CHARGING, 5 is BATTERY_STATUS_FULL
        if (status == 2 || status == 5) {
            charging = true;
        }
        if (!DeviceSpecificConfiguration.isUv350OrM78Device()) {
            result = charging;
        }
        Logger.logAlaSignalIfEnabled(Logger.DEFAULT_LEVEL, "com.fenmezo.platform.APIAgent", Logger.DEFAULT_MODULE, "BATTERY_STATUS = " + status + " return : " + result);
        return result;
    }

    public String getIdentityCopy() {
        return getImei();
    }

    /**
     * The player is reset and both alarms cancelled only while ringing with no active call.
     * Otherwise nothing changes.
     */
    public void resetTonePlayer() {
        ICallsManager manager = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
        if (GlobalSettingsAgent.isRinging() && !manager.isInCall()) {
            MediaPlayer player = tonePlayer;
            if (player != null) {
                player.reset();
            }
            cancelToneTimer(679923L);
            cancelToneTimer(679925L);
        }
    }

    /**
     * Returns 0 when there is no telephony manager.
     */
    public int getTelephonyValue() {
        if (telephonyManager != null) {
            return readTelephonyValue();
        }
        return 0;
    }

    public void setUiLocationPlugin(LocationPlugin instance) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "setUILocationPluginInstance");
        this.uiLocationPlugin = instance;
    }

    public void copyToClipboard(String text) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "Entering setClipBoardText() with text: " + text);
        // This uses the application context from DroidApiManager, not this.context, and logs the
        // text in full.
        Context context = DroidApiManager.getAppContext();
        if (context != null) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("label", text));
                return;
            }
            Logger.logInfo("com.fenmezo.platform.APIAgent", "ClipboardManager is null");
            return;
        }
        Logger.logInfo("com.fenmezo.platform.APIAgent", "Context is null");
    }

    public final void notifyPersonDownService() {
        PersonDownDetectionService service = GlobalSettingsAgent.getInstance().getPersonDownDetectionService();
        if (service != null) {
            service.loadPersonDownConfig();
        }
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public Set getItemSet() {
        return itemSet;
    }

    /**
     * Returns the TAC of the last registered cell in the list as text. A registered cell that is
     * neither LTE nor NR gives "0". The result is "" when the cell list is null, no cell is
     * registered, or an exception occurs before a value is set.
     */
    public String getTrackingAreaCode() {
        String tacText = "";
        try {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getTAC() -----");
            // 0 is PERMISSION_GRANTED. Only the log depends on this check. The cell lookup still
            // runs and any SecurityException lands in the catch.
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                    && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "getTAC: Location Permission disabled.");
            }
            List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
            if (allCellInfo == null) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getTAC() >> CellInfoList is NULL; Aborting ----");
                return "";
            }
            Iterator<CellInfo> iterator = allCellInfo.iterator();
            tacText = "";
            while (iterator.hasNext()) {
                CellInfo info = iterator.next();
                if (info.isRegistered()) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "-------------- CellInfoLte -----------");
                    int tac;
                    if (info instanceof CellInfoLte) {
                        tac = ((CellInfoLte) info).getCellIdentity().getTac();
                    } else if (info instanceof CellInfoNr) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "-------------- CellInfoNr -----------");
                        tac = ((CellIdentityNr) ((CellInfoNr) info).getCellIdentity()).getTac();
                    } else {
                        tac = 0;
                    }
                    tacText = "" + String.valueOf(tac);
                    continue;
                }
                Logger.logInfo("com.fenmezo.platform.APIAgent", "-------------- CellInfoLte is not Registered -----------");
            }
            return tacText;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getTAC() >> Error in getting Tac-----");
            return tacText;
        }
    }

    /** Returns false when the given previous process was killed because its permissions were revoked. */
    public boolean checkPermissionRevokedExit(int previousPid) {
        Context context = DroidApiManager.getAppContext();
        DroidApiManager.getAppContext();
        Iterator<ApplicationExitInfo> iterator = ((ActivityManager) context.getSystemService("activity"))
                .getHistoricalProcessExitReasons(null, previousPid, 0).iterator();
        boolean result = true;
        while (iterator.hasNext()) {
            ApplicationExitInfo info = iterator.next();
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    String.format("Crash reason: %d, description: %s", info.getReason(), info.getDescription()));
            Logger.logInfo("com.fenmezo.platform.APIAgent", String.format("Crash PID: %d", info.getPid()));
            Logger.logInfo("com.fenmezo.platform.APIAgent", "Prev PID:" + previousPid);
            try {
                // Both description and pid must match. A null description is skipped here instead
                // of throwing.
                if (info.getDescription() != null && info.getDescription().contains("permissions revoked")
                        && info.getPid() == previousPid) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "Crash PID:" + previousPid);
                    result = false;
                }
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.platform.APIAgent",
                        "---------------- Exception reason is null ---------" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * If routing throws, this returns the opposite of the requested state.
     */
    public boolean applyAudioRouting(boolean enable) {
        try {
            return audioRouting.setSpeakerphoneOn(enable);
        } catch (Exception e) {
            e.printStackTrace();
            return !enable;
        }
    }

    public String getIdentityValue() {
        return getImei();
    }

    public BroadcastReceiver m_broadcastReceiver;

    public boolean active2;

    public String groupId;

    public int AUDIOCONNECTED_STATE;
    /**
     * One-shot task armed by scheduleLocationUpdate when doze timers are off. Its private
     * constructor means only APIAgent creates it. On expiry it calls manageWakeLock(0), adds one
     * to the global location timer count and requests a UI refresh.
     */
    public class LcationUpdateTask extends TimerTask {

        private LcationUpdateTask() {

        }

        @Override
        public void run() {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--- On LcationUpdateTask Expired calling onLocationTimerElapsed() ---");
            manageWakeLock(0);
            GlobalSettingsAgent.getInstance().glmTimerCount += 1L;// increment Global Location timer count
            postUiRefresh();// Ui Refresh Request
        }
    }
    //Force data Specific registration functions
    public void registerHighPriorityNetwork()
    {
        // Registers at most one high-priority network request set per registration cycle.
        // highPriorityNetworkRegistered is the guard: it is set true once a request is made and
        // reset to false when the request throws, so a later call can retry. A traffic type other
        // than 0 or 1 leaves the flag unchanged and only logs. When force data is off, only an
        // Ethernet request can be made here.
        Logger.logInfo("com.fenmezo.platform.APIAgent","-------------Called registerForKeeingMobileHighPriorUp()--------"+GlobalSettingsAgent.highPriorityNetworkRegistered);
        if((PoCMacro.contextCheckEnabled && context == null)){
            Logger.logInfo("com.fenmezo.platform.APIAgent", "-------registerForKeeingMobileHighPriorUp mCxt is NULL so Returning " );
            return;
        }
        if(PoCMacro.forceDataSupported && DeviceSpecificConfiguration.isOneTouch4033Device()==false)
        {
            if(!GlobalSettingsAgent.highPriorityNetworkRegistered) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                // Without the IMS/CBS capability setting or its override, the roaming force-data
                // case requests a cellular INTERNET network. Traffic type 1 uses an IMS callback
                // and type 0 uses a CBS callback. Every other case requests Ethernet if the device
                // supports it, else cellular INTERNET through the Lollipop callback.
                if(!GlobalSettingsAgent.getInstance().imsCbsCapabilityEnabled && !GlobalSettingsAgent.getInstance().imsCbsCapabilityOverride){
                    if (POCMisc.getInstance().isNwkRoamingStateEnabled() && GlobalSettingsAgent.getInstance().roamingForceDataEnabled && ((GlobalSettingsAgent.getInstance().roamingDataMode==1) || (GlobalSettingsAgent.getInstance().roamingVoiceMode==1))){

                        try{
                            if (GlobalSettingsAgent.getInstance().getTrafficType() == 1) { //IMS New API for Voice
                                   // The flag is set before requestNetwork, so an exception from
                                   // the request is undone by the catch below.
                                   GlobalSettingsAgent.highPriorityNetworkRegistered=true;
                                    Logger.logInfo("com.fenmezo.platform.APIAgent", "-------registerForKeeingMobileHighPriorUp imsNetworkCallback NET_CAPABILITY_INTERNET added");
                                    builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                                    builder.addTransportType(TRANSPORT_CELLULAR);
                                NetworkRequest request = builder.build();
                                // The previous callback is unregistered before a new one replaces
                                // it. A request stays active until its callback is unregistered,
                                // so dropping the old reference alone would leave the old request
                                // live.
                                if (imsNetworkCallback != null) {
                                    connectivityManager.unregisterNetworkCallback(imsNetworkCallback);
                                    imsNetworkCallback = null;
                                }
                                imsNetworkCallback = new IMSNetworkCallback();
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "IMSNetworkCallBack : Network Capability----" + NetworkCapabilities.NET_CAPABILITY_INTERNET);
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "IMSNetworkCallBack : Network TransportType----" + TRANSPORT_CELLULAR);
                                connectivityManager.requestNetwork(request, imsNetworkCallback);
                            } else if (GlobalSettingsAgent.getInstance().getTrafficType() == 0) { //CBS New API for Data
                                    GlobalSettingsAgent.highPriorityNetworkRegistered=true;
                                    Logger.logInfo("com.fenmezo.platform.APIAgent", "-------registerForKeeingMobileHighPriorUp cbsNetworkCallback NET_CAPABILITY_INTERNET added");
                                    builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                                    builder.addTransportType(TRANSPORT_CELLULAR);
                                NetworkRequest request = builder.build();
                                if (cbsNetworkCallback != null) {
                                    connectivityManager.unregisterNetworkCallback(cbsNetworkCallback);
                                    cbsNetworkCallback = null;
                                }
                                cbsNetworkCallback = new CBSNetworkCallBack();
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "CBSNetworkCallBack : Network Capability----" + NetworkCapabilities.NET_CAPABILITY_INTERNET);
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "CBSNetworkCallBack: Network TransportType----" + TRANSPORT_CELLULAR);
                                connectivityManager.requestNetwork(request, cbsNetworkCallback);
                                }else{
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "-------registerForKeeingMobileHighPriorUp traffic type is neither CBS nor IMS");
                            }
                        }catch (Exception e) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", e.getMessage());
                            GlobalSettingsAgent.highPriorityNetworkRegistered=false;

                        }
                    }else{
                        //Ethernet support
                        if (DeviceSpecificConfiguration.isEthernetSupported()) {
                            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                            builder.addTransportType(TRANSPORT_ETHERNET);
                            NetworkRequest request = builder.build();
                            if (ethernetNetworkCallback != null) {
                                ethernetNetworkCallback = null;
                            }
                            ethernetNetworkCallback = new EthernetNetworkCallback();
                            try {
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "EthernetNetworkCallback : Network Capability----" + NetworkCapabilities.NET_CAPABILITY_INTERNET);
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "EthernetNetworkCallback : Network TransportType----" + TRANSPORT_ETHERNET);
                                connectivityManager.requestNetwork(request, ethernetNetworkCallback);
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "-------------registerForKeeingMobileHighPriorUp ethernetNetworkCallback NET_CAPABILITY_INTERNET added");
                                GlobalSettingsAgent.highPriorityNetworkRegistered= true;
                            } catch (SecurityException e) {
                                Logger.logInfo("com.fenmezo.platform.APIAgent", e.getMessage());
                                GlobalSettingsAgent.highPriorityNetworkRegistered = false;
                            }
                        }
                        else{
                            //Lollipop Network CallBack
                            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                            builder.addTransportType(TRANSPORT_CELLULAR);
                            NetworkRequest request = builder.build();
                            if (lollipopNetworkCallback != null) {
                                lollipopNetworkCallback = null;
                            }
                            lollipopNetworkCallback = new LollipopNetworkCallback();
                            try {
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "LollipopNetworkCallback : Network Capability----" + NetworkCapabilities.NET_CAPABILITY_INTERNET);
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "LollipopNetworkCallback : Network TransportType----" + TRANSPORT_CELLULAR);
                                connectivityManager.requestNetwork(request, lollipopNetworkCallback);
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "-------------registerForKeeingMobileHighPriorUp lollipopNetworkCallback NET_CAPABILITY_INTERNET added");
                                GlobalSettingsAgent.highPriorityNetworkRegistered = true;
                            } catch (SecurityException e) {
                                Logger.logInfo("com.fenmezo.platform.APIAgent", e.getMessage());
                                GlobalSettingsAgent.highPriorityNetworkRegistered = false;

                            }
                        }
                    }
                }else{
                    try{
                        // Default Network API
                        GlobalSettingsAgent.getInstance();
                        // The Android 10+ default request is made in addition to, not instead of,
                        // the IMS or CBS request below. It does not touch
                        // highPriorityNetworkRegistered, so only the traffic-type branches decide
                        // the flag.
                        if(GlobalSettingsAgent.isAndroid10Plus && (!GlobalSettingsAgent.getInstance().skipDefaultNetworkRequest)){
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "-------registerForKeeingMobileHighPriorUp DefaultNetworkCallbackPTX NET_CAPABILITY_INET added");
                            // This uses a separate builder so its INTERNET capability is not added
                            // to the IMS or CBS request that is later built from the shared
                            // builder.
                            NetworkRequest.Builder builderDefault = new NetworkRequest.Builder();
                            builderDefault.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                            builderDefault.addTransportType(TRANSPORT_CELLULAR);
                            NetworkRequest requestDefault = builderDefault.build();
                            if (defaultNetworkCallback != null) {
                                connectivityManager.unregisterNetworkCallback(defaultNetworkCallback);
                                defaultNetworkCallback = null;
                            }
                            defaultNetworkCallback = new DefaultNetworkCallbackPTX();
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "DefaultNetworkCallbackPTX : Network Capability----" + NetworkCapabilities.NET_CAPABILITY_INTERNET);
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "DefaultNetworkCallbackPTX : Network TransportType----" + TRANSPORT_CELLULAR);
                            connectivityManager.requestNetwork(requestDefault, defaultNetworkCallback);
                        }
                        // With the capability setting on, the request asks for NET_CAPABILITY_IMS
                        // or NET_CAPABILITY_CBS rather than INTERNET. This is the only difference
                        // from the roaming branch above.
                        if (GlobalSettingsAgent.getInstance().getTrafficType() == 1) { //IMS New API for Voice
                            GlobalSettingsAgent.highPriorityNetworkRegistered = true;
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "-------registerForKeeingMobileHighPriorUp imsNetworkCallback NET_CAPABILITY_IMS added");
                            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_IMS);
                            builder.addTransportType(TRANSPORT_CELLULAR);
                            NetworkRequest request = builder.build();
                            if (imsNetworkCallback != null) {
                                connectivityManager.unregisterNetworkCallback(imsNetworkCallback);
                                imsNetworkCallback = null;
                            }
                            imsNetworkCallback = new IMSNetworkCallback();
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "IMSNetworkCallBack : Network Capability----" + NetworkCapabilities.NET_CAPABILITY_IMS);
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "IMSNetworkCallBack : Network TransportType----" + TRANSPORT_CELLULAR);
                            connectivityManager.requestNetwork(request, imsNetworkCallback);
                        } else if (GlobalSettingsAgent.getInstance().getTrafficType() == 0) { //CBS New API for Data
                            GlobalSettingsAgent.highPriorityNetworkRegistered = true;
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "-------registerForKeeingMobileHighPriorUp cbsNetworkCallback NET_CAPABILITY_CBS added");
                            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_CBS);
                            builder.addTransportType(TRANSPORT_CELLULAR);
                            NetworkRequest request = builder.build();
                            if (cbsNetworkCallback != null) {
                                connectivityManager.unregisterNetworkCallback(cbsNetworkCallback);
                                cbsNetworkCallback = null;
                            }
                            cbsNetworkCallback = new CBSNetworkCallBack();
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "CBSNetworkCallBack : Network Capability----" + NetworkCapabilities.NET_CAPABILITY_CBS);
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "CBSNetworkCallBack : Network TransportType----" + TRANSPORT_CELLULAR);
                            connectivityManager.requestNetwork(request, cbsNetworkCallback);
                        } else {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "-------registerForKeeingMobileHighPriorUp traffic type is neither CBS nor IMS");
                        }

                    }catch (Exception e) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "CBSNetworkCallBack Exception: " + e.getMessage());
                        GlobalSettingsAgent.highPriorityNetworkRegistered = false;
                    }
                }
            }
            else
            {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "registerForKeeingMobileHighPriorUp ------------registerForKeeingMobileHighPriorUp Already Registered / Non touch device----------");
            }
        }else{
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------ForceData feature not supported --------");
            if(DeviceSpecificConfiguration.isEthernetSupported()){
                // Without force data, Ethernet is requested only while Wi-Fi is down and nothing
                // is registered yet.
                if(!GlobalSettingsAgent.highPriorityNetworkRegistered && !isWifiUp()) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkRequest.Builder builder = new NetworkRequest.Builder();
                    builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    builder.addTransportType(TRANSPORT_ETHERNET);
                    NetworkRequest request = builder.build();
                    if (ethernetNetworkCallback != null) {
                        ethernetNetworkCallback = null;
                    }
                    ethernetNetworkCallback = new EthernetNetworkCallback();
                    try {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "EthernetNetworkCallback : Network Capability----" + NetworkCapabilities.NET_CAPABILITY_INTERNET);
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "EthernetNetworkCallback : Network TransportType----" + TRANSPORT_ETHERNET);
                        connectivityManager.requestNetwork(request, ethernetNetworkCallback);
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "-------------registerForKeeingMobileHighPriorUp ethernetNetworkCallback NET_CAPABILITY_INTERNET added");
                        GlobalSettingsAgent.highPriorityNetworkRegistered=true;
                    } catch (SecurityException e) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", e.getMessage());
                        GlobalSettingsAgent.highPriorityNetworkRegistered=false;
                    }
                }
            }
        }

    }
    public Timer timer;
    public TimerTask geoFenceTimerTask;

    /**
     * Synchronized so a listener set from one thread is visible to threads that later synchronize
     * on this agent.
     */
    public synchronized void setEventListener(DroidEventListener eventListener) {
        this.eventListener = eventListener;
    }
    public CountDownTimer countDownTimer;


    /**
     * Method to check whether data saver is enabled in the device
     */
    public int getDataSaverState(){
        // Returns the raw ConnectivityManager background-restriction status rather than a boolean.
        // Callers compare it against the RESTRICT_BACKGROUND_STATUS_* constants. The context comes
        // from getContext2(), not the context field.
        final ConnectivityManager connectivityManager = (ConnectivityManager) getContext2().getSystemService(Context.CONNECTIVITY_SERVICE);
        int currentState = connectivityManager.getRestrictBackgroundStatus();
        Logger.logInfo("com.fenmezo.platform.APIAgent","getDataSaverState state ="+currentState);
        return currentState;
    }

    /**
     * The IDM expiry timer lives in AppAlarmMgr and DozeJavaTimer under id 679926 when doze timers
     * are enabled, so both are cancelled there. Otherwise the Timer and its task are cancelled.
     * The fields are nulled so a repeated call is a no-op. Exceptions are logged and swallowed.
     */
    public final void  cancelIdmExpiryTimer(){
        try{
            Logger.logInfo("com.fenmezo.platform.APIAgent","---Entering cancelIDMExpiryTimer---");
            if(PoCMacro.useDozeTimers) {
                AppAlarmMgr.getInstance().cancelCdeAlarm(679926L, EnumForTimers.ENUM_TIMER_FROM_PLT);
                DozeJavaTimer.cancelTimers(679926L, EnumForTimers.ENUM_TIMER_FROM_PLT.ordinal());
            }else{
                if(heartbeatTimer!=null){
                    heartbeatTimer.cancel();
                    heartbeatTimer =null;
                }
                if(alertTask!=null){
                    alertTask.cancel();
                    alertTask = null;
                }
            }
        }catch(Exception exp){
            Logger.logInfo("com.fenmezo.platform.APIAgent","---Exception in cancelPeriodicTimer---"+exp.getMessage());
            exp.printStackTrace();
        }
    }




    public void cancelLocationUpdateAlarm(){
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- cancelLocationUpdateAlarm called ----" );
        cancelUiLocationTimers();
    }


    /**
     * A MOS log flag of 1 blocks rollover entirely. Publisher type 2 enqueues a plain rollover
     * intent. Any other type marks the intent with type "Archive". The enqueue runs on a new
     * thread each call, and the context is read there at run time, so a null context at that
     * moment skips the enqueue.
     */
    public void rollOverLog(){
        try{
            if(GlobalSettingsAgent.getInstance().getMOSLogFlag() == 1){
                Logger.logInfo("com.fenmezo.platform.APIAgent", "------------Log Roll Over Aborted: MOS SCORE FLAG ENABLED-------");
                return;
            }

            int type = GlobalSettingsAgent.getInstance().getAutoLogPublisherType();
            Logger.logInfo("com.fenmezo.platform.APIAgent","autoLogpublisher "+type);
            if(type==2){
                Thread rollOverLogThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().setName("onLogRollOver Thread");
                        if (APIAgent.getContext(APIAgent.this) != null) {
                            Intent autoLogIntent = new Intent(APIAgent.getContext(APIAgent.this), AutoLogPublisherIntentService.class);
                            autoLogIntent.setAction("cde_log_rollover");
                            AutoLogPublisherIntentService.enqueue(APIAgent.getContext(APIAgent.this), autoLogIntent);
                        }
                    }
                });
                rollOverLogThread.start();
            }else{
                Logger.logInfo("com.fenmezo.platform.APIAgent", "---------Auto Log rollover Publisher Disabled---------");
                Thread rollOverLogThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().setName("onLogRollOver Thread");
                        if (APIAgent.getContext(APIAgent.this) != null) {
                            Intent autoLogIntent = new Intent(APIAgent.getContext(APIAgent.this), AutoLogPublisherIntentService.class);
                            autoLogIntent.setAction("cde_log_rollover");
                            autoLogIntent.setType("Archive");
                            AutoLogPublisherIntentService.enqueue(APIAgent.getContext(APIAgent.this), autoLogIntent);
                        }
                    }
                });
                rollOverLogThread.start();
            }
        }catch(Exception exp){
            exp.printStackTrace();
        }
    }

    /**
     * Function used to unregister Led Display Receiver
     */
    public void unregisterLedDisplayReceiver(){

        // Does nothing until AppInitMgr is initialized. The receiver field is nulled after
        // unregistering, so a second call returns early instead of unregistering again. An
        // exception from unregisterReceiver is logged and not rethrown.
        try{
            if (AppInitMgr.initialized) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "----Entering unregisterReceiversforLedDisplay()---");
                if (ledDisplayReceiver != null && context != null) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", " UnRegistering unregisterReceiversforLedDisplay.");
                    context.unregisterReceiver(ledDisplayReceiver);
                    ledDisplayReceiver = null;
                }
                else {
                    return;
                }
                Logger.logInfo("com.fenmezo.platform.APIAgent", "----Exiting unregister unregisterReceiversforLedDisplay()---");
            }
        }
        catch(Exception e){
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----Exception while  unregisterReceiversforLedDisplay()---");
        }

    }
    /**
     * Implementation of method to
     * send location information to the Ui
     */
    public void requestUiLocationInfo(LocationPlugin locationPlugin) {
        Logger.logInfo ("com.fenmezo.platform.APIAgent", "Entering getUILocationInfo");

        // locationPlugin must be non-null. Publishing is delegated to it with true on every call.
        locationPlugin.publishLocationToUi(true);
    }


    public int getCallState() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "getCurrentCallStateForTelePhoneMgr = "+callState);
        return this.callState;
    }

    public boolean isEnabled() {

        return active2;
    }
    /**
     * Cancels Existing timers and
     * re-arm them based on supplied Timer milliseconds
     * @param timeInMillisecond will be passed in the time of re-arm
     */
    public final void  scheduleLocationUpdate(final long timeInMillisecond) {

        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- setAlarm called timeInMillisecond :- " + timeInMillisecond );

        // With doze timers, the location update is armed through AppAlarmMgr under id 679911 and
        // no java.util.Timer is created. Otherwise a one-shot Timer fires LcationUpdateTask once
        // after timeInMillisecond. For example, 30000 fires once after 30 s, and repeating
        // requires another call. A negative delay makes Timer.schedule throw
        // IllegalArgumentException, which is not caught here.
        if (PoCMacro.useDozeTimers)
        {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "-----Calling setAlarmorTimer for timer id  :- 679911" );
            AppAlarmMgr.getInstance().setAlarmOrTimer(context, timeInMillisecond, 679911L, EnumForTimers.ENUM_TIMER_FROM_PLT);
        }
        else {
            // The earlier timers are cancelled before the fields are reassigned, so the new timer
            // is created after them.
            cancelPrimaryTimers();

            //Create New Timer again for location update
            locationTimer = new Timer();
            LcationUpdateTask LcationUpdateTask = new LcationUpdateTask();

            //assign task to local variable
            locationTimerTask = LcationUpdateTask;

            //Schedule this task
            locationTimer.schedule(LcationUpdateTask, timeInMillisecond);
            Logger.logInfo("com.fenmezo.platform.APIAgent", "-----mLocationUpdateTimer scheduled for :- " + timeInMillisecond);
        }


    }
    /**
     * Returns the looper of the worker thread, or of the handler when there is no worker thread.
     */
    public Looper getWorkerLooper(){
        // When locationEventsThread is null, handler must be non-null, or this throws
        // NullPointerException.
        if(locationEventsThread == null){
            return handler.getLooper();
        }else{
            return locationEventsThread.getLooper();
        }
    }

    /**
     * Stopping the location informaiton update timer, if any running.
     */
    public void stopLocationUpdateTimer2() {
        try
        {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------- stopLocationUpdateTimer :- " );

            // The message goes to the handler before the Timer and geofence task are cancelled. It
            // is skipped when no handler exists.
            if (handler != null){
                handler.sendEmptyMessage(20);
            }



            // Timer.cancel does not stop a task that is already running; it only prevents further
            // executions. The fields are nulled so later checks treat both as stopped.
            if(timer != null)
            {
                timer.cancel();
                timer = null;
            }

            if(geoFenceTimerTask != null)
            {
                geoFenceTimerTask.cancel();
                geoFenceTimerTask = null;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Returns the cell id of the last registered cell in getAllCellInfo order. Cells that are not
     * registered, and ids equal to -1, are skipped. For example, a list with a registered LTE cell
     * whose ci is 12345 followed by an unregistered GSM cell gives "12345". A null or empty list,
     * or no usable registered cell, gives "".
     */
    public String getCellId() {
        String ciValue = "";
        try
        {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "getCellID Android version >= 17 Use getAllCellInfo api");

            int cellIDValue = -1;

            // A missing location permission is only logged and the lookup still runs. Any
            // exception from it is caught at the end of the method, which returns whatever id was
            // gathered so far.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> Location Permission not enabled ----" );
            }

            List cellInfoList = telephonyManager.getAllCellInfo();

            if (cellInfoList == null) {

                Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoList is NULL; Aborting ----" );
                return "";
            }
            else {

                Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoList Size=" + cellInfoList.size() );
            }
            //If we have list with CellInfo then take custom cell information from each CellInfo record
            for (Object cellInfoObject : cellInfoList) {

                if (cellInfoObject instanceof CellInfoCdma) {

                    if(((CellInfoCdma) cellInfoObject).isRegistered())
                    {
                        CellInfoCdma cellCDMAInfo = (CellInfoCdma) cellInfoObject;
                        CellIdentityCdma cellIdentity = cellCDMAInfo.getCellIdentity();
                        cellIDValue = cellIdentity.getBasestationId();

                        if (cellIDValue != -1) {

                            ciValue = String.valueOf(cellIDValue);
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoCdma =" + ciValue );
                        }
                        else {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoCdma ciValue is -1" );
                        }

                    }
                    else {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoCdma is not registered" );
                    }

                }
                else if(cellInfoObject instanceof CellInfoLte)
                {
                    if(((CellInfoLte) cellInfoObject).isRegistered())
                    {
                        CellInfoLte cellLteInfo = (CellInfoLte) cellInfoObject;
                        CellIdentityLte cellIdentityLte = cellLteInfo.getCellIdentity();

                        cellIDValue = cellIdentityLte.getCi();

                        if (cellIDValue != -1) {

                            ciValue = String.valueOf(cellIDValue);
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoLte =" + ciValue );

                        }
                        else {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoLte ciValue is -1" );
                        }

                    }
                    else {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoLte is not registered" );
                    }

                }
                else if(cellInfoObject instanceof CellInfoWcdma)
                {
                    if(((CellInfoWcdma) cellInfoObject).isRegistered())
                    {
                        CellInfoWcdma cellWcdmaInfo = (CellInfoWcdma) cellInfoObject;
                        CellIdentityWcdma cellIdentityWcdma = cellWcdmaInfo.getCellIdentity();
                        cellIDValue = cellIdentityWcdma.getCid();

                        if (cellIDValue != -1) {
                            ciValue = String.valueOf(cellIDValue);
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoWCdma =" + ciValue );
                        }
                        else {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoWCdma ciValue is -1" );
                        }

                    }
                    else {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoWCdma is not registered" );
                    }
                }
                else if(cellInfoObject instanceof CellInfoGsm)
                {
                    if(((CellInfoGsm) cellInfoObject).isRegistered())
                    {
                        CellInfoGsm cellGsmInfo = (CellInfoGsm) cellInfoObject;
                        CellIdentityGsm cellIdentityGsm = cellGsmInfo.getCellIdentity();
                        cellIDValue = cellIdentityGsm.getCid();
                        if (cellIDValue != -1) {
                            ciValue = String.valueOf(cellIDValue);
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCI() >> CellInfoGsm = " + ciValue );
                        }
                        else {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoGsm ciValue is -1" );
                        }
                    }
                    else {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCI() >> CellInfoGsm is not registered" );
                    }
                }
            }

            return ciValue;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return ciValue;
        }

    }


    /**
     * fd must be a FileDescriptor, or the cast throws ClassCastException before any binding. When
     * no current network is known, the socket is left unbound and keeps the default routing.
     * Binding errors are printed and not rethrown, so the caller cannot tell whether binding took
     * effect.
     */
    public void bindSocketToNetwork(Object fd)   {
        FileDescriptor fd1= (FileDescriptor) fd;
        Logger.logInfo("com.fenmezo.platform.APIAgent","setFD: isValidFD" + fd1.valid());
        // getCurrentNetwork is called twice, and the second result is checked again because it may
        // differ from the first.
        if (APIAgent.getOrCreateInstance().getDefaultNetwork() != null) {
            Network mcmNetwork = APIAgent.getOrCreateInstance().getDefaultNetwork();
            Logger.logInfo("com.fenmezo.platform.APIAgent","setFD: network: " + mcmNetwork);
            try {
                if (mcmNetwork != null) {
                    mcmNetwork.bindSocket(fd1);
                } else {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "Wifi Case? ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private static final String TAG = "com.fenmezo.platform.APIAgent";
    public String audioPath;
    public PowerManager powerManager2;
    public int configValue;

    public Network getNetwork() {
        return activeNetwork;
    }

    /**
     * Call this once for each finished timer task. The shared pending count is decremented first,
     * and the wake lock is released only when it lands exactly on zero. An extra call drives the
     * count below zero, and the release branch is then skipped until the count returns to zero.
     */
    public void releaseWLOnTimerTasksDone() {
        Logger.logInfo(TAG, "releaseWLOnTimerTasksDone ENtry..." + GlobalSettingsAgent.getInstance().pendingTimerTaskCount);
        GlobalSettingsAgent.getInstance().pendingTimerTaskCount--;
        if (GlobalSettingsAgent.getInstance().pendingTimerTaskCount == 0) {
            manageWakeLock(1);
            // 30000 ms, which is 30 s, for the next wake lock countdown.
            bootTimeoutMs = 30000L;
            // The old countdown is cancelled before resetWakeLockTimer, so two countdowns cannot
            // run at once.
            if (wakeLockTimer != null) {
                wakeLockTimer.cancel();
            }
            resetWakeLockTimer();
        }
        Logger.logInfo(TAG, "releaseWLOnTimerTasksDone ENtry...");
    }

    /**
     * Type 18 is a message alert and type 19 is a geofence alert; any other type returns false.
     * With a Bluetooth or wired headset connected, the ringer mode is ignored, and the result is
     * true only when that alert's setting is enabled. Without a headset, silent or vibrate mode
     * overrides the setting to false.
     */
    public final boolean shouldGCMAlertAudioPlay(int type) {
        try {
            EnumBluetoothHeadsetState bluetoothState = DroidApiManager.getInstance().getBluetoothHeadsetState();
            EnumWiredHeadsetState wiredHeadSetState = DroidApiManager.getInstance().getWiredHeadsetState();

            if (type == 18) // message alert type
            {
                if (bluetoothState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) {

                    if (SettingsMgr.getInstance().isGcmAudioAlertEnabled(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT) == true) {
                        return true;
                    }
                } else if (wiredHeadSetState.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {

                    if (SettingsMgr.getInstance().isGcmAudioAlertEnabled(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT) == true) {
                        return true;
                    }
                } else {
                    //checking the user notification settings
                    boolean userSetting = SettingsMgr.getInstance().isGcmAudioAlertEnabled(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT);

                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        switch (audioManager.getRingerMode()) {
                            case AudioManager.RINGER_MODE_NORMAL:
                                //Normal Mode. So Return user setting
                                return userSetting;
                            case AudioManager.RINGER_MODE_SILENT:
                            case AudioManager.RINGER_MODE_VIBRATE:
                                Logger.logInfo(TAG, "---------Device is in Silent/Vibrate mode---------");
                                return false;

                        }
                    }
                    // Reached when there is no AudioManager or the ringer mode is none of the
                    // three known ones; the user setting then decides.
                    return userSetting;
                }
            } else if (type == 19) // geo fencing  alert
            {
                if (bluetoothState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) {
                    if (SettingsMgr.getInstance().isGcmAudioAlertEnabled(EnumSettingsType.ENUM_SETTINGS_GEOFENCE_ALERT) == true) {
                        return true;
                    }
                } else if (wiredHeadSetState.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
                    if (SettingsMgr.getInstance().isGcmAudioAlertEnabled(EnumSettingsType.ENUM_SETTINGS_GEOFENCE_ALERT) == true) {
                        return true;
                    }
                } else {
                    //checking the user notification settings
                    boolean userSetting = SettingsMgr.getInstance().isGcmAudioAlertEnabled(EnumSettingsType.ENUM_SETTINGS_GEOFENCE_ALERT);

                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        switch (audioManager.getRingerMode()) {
                            case AudioManager.RINGER_MODE_NORMAL:
                                //Normal Mode. So Return user setting
                                return userSetting;
                            case AudioManager.RINGER_MODE_SILENT:
                            case AudioManager.RINGER_MODE_VIBRATE:
                                Logger.logInfo(TAG, "---------Device is in Silent/Vibrate mode---------");
                                return false;
                        }
                    }
                    return userSetting;
                }
            }
        } catch (Exception ex) {
            Logger.logInfo(TAG, "---------shouldGCMAlertAudioPlay() exception ---------" + ex.getMessage());
            // Any failure while reading headset state or settings yields true, so the alert plays
            // rather than being dropped.
            return true;
        }
        // Reached for unknown types, and when a headset is connected but that alert type is
        // disabled.
        return false;
    }


    /**
     * Returns "1" when the screen is on and "0" otherwise.
     */
    public String getScreenStateFlag() {
        String val = "0";
        if (GlobalSettingsAgent.getInstance().isScreenOn()) {
            val = "1";
        } else {
            val = "0";
        }
        return val;
    }

    /**
     * Returns null when the engine interface is absent or getToken throws.
     */
    public String getPocEngineString() {
        String res = null;
        try {

            IPocEngineManager pocEngineMgr = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE));
            if (null != pocEngineMgr)
                res = pocEngineMgr.getVersion();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * The lookup runs on a new thread, so this returns before the result is known. The result
     * reaches the UI only through setTalkBackEnabled.
     */
    public void getTalkBackState() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                Thread.currentThread().setName("getTalkBackState Thread");
                final AccessibilityManager accessibilityManager = (AccessibilityManager) getContext2().getSystemService(Context.ACCESSIBILITY_SERVICE);
                final boolean isEnabled = accessibilityManager.isTouchExplorationEnabled();
                Logger.logInfo(TAG, "Accessibility manager isEnabled? " + isEnabled);
                if (isEnabled) {
                    Logger.logInfo(TAG, "Accessibility manager isEnabled? " + isEnabled);
                    UIController.getInstance().getGenericCallbackReceiver().setTalkBackEnabled(true);
                } else {
                    UIController.getInstance().getGenericCallbackReceiver().setTalkBackEnabled(false);
                    Logger.logInfo(TAG, "Accessibility manager Automation CATO? " + isEnabled);
                    // When the CATO code option is set, talkback is reported as enabled even with
                    // touch exploration off.
                    if (AppEngOptionMgr.getInstance().getCatoCode()) {
                        UIController.getInstance().getGenericCallbackReceiver().setTalkBackEnabled(AppEngOptionMgr.getInstance().getCatoCode());
                    }
                }

            }
        });

        thread.start();
    }



    /**
     * Pushes up to three texts to the secondary display observer; null or empty texts are skipped.
     * Nothing happens during an emergency.
     */
    public void putNotificationOnSubLCD(String str1, String str2, String str3) {
        Logger.logInfo(TAG, " ------------ putNotificationOnSubLCD ---str1---" + str1 + "---str2---" + str2 + "---str3---" + str3);

        int ret = 0;

        if (EmrgCallsManager.emrgState) {
            Logger.logInfo(TAG, " returning from putNotificationOnSubLCD since user in emergency state");
            return;

        }

        ISecondaryDisplayNotificationMgrObserver secDisplayNotificationMgrObserver = null;

        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
            secDisplayNotificationMgrObserver = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver();

        }

        if (str1 != null && 0 != str1.length() && !PoCMacro.subLcdDisabled) {
            if (secDisplayNotificationMgrObserver != null) {
                secDisplayNotificationMgrObserver.onNoticeError(str1);
            }
        }

        if (str2 != null && 0 != str2.length() && !PoCMacro.subLcdDisabled) {
            if (secDisplayNotificationMgrObserver != null) {
                secDisplayNotificationMgrObserver.onNoticeTapped(str2);
            }
        }

        if (str3 != null && 0 != str3.length() && !PoCMacro.subLcdDisabled) {
            if (secDisplayNotificationMgrObserver != null) {
                secDisplayNotificationMgrObserver.setNoticeText(str3);

            }

        }

        // The footer and the dismiss text are sent whenever an observer exists, even when the
        // secondary display is disabled.
        if (secDisplayNotificationMgrObserver != null) {
            secDisplayNotificationMgrObserver.showNoticeFooter("");
            secDisplayNotificationMgrObserver.onNoticeUpdate(ReadResourceFromThirdParty.getInstance().getString("str_system_alert_dismiss"));
        }

        if (!PoCMacro.subLcdDisabled) {
            if (secDisplayNotificationMgrObserver != null) {
                ret = secDisplayNotificationMgrObserver.getNoticeStatus(2);
            }
        }

        // ret starts at 0. So with no observer, or with the display disabled, the shown flag is
        // still set, because 0 > -1. Only a negative status from getNoticeStatus(2) leaves the
        // flag unchanged.
        if (ret > -1) {
            GlobalSettingsAgent.subLcdNotificationShown = true;
        }
    }

    public void callNetworkDown() {
        // Without a listener the event is dropped silently.
        if (null == eventListener) return;
        Logger.logInfo(TAG, "Entering callNetworkDown...");
        eventListener.onEvent(7, -1L);
    }

    /**
     * Returns the network ID as a decimal string. An unknown NID (-1), a non-CDMA phone, a missing
     * location and any exception all end as "000". A missing stored key gives the empty default,
     * which is not mapped to "000".
     */
    public String getHomeNID() {
        Logger.logInfo(TAG, "--------------Entering getHomeNID-----------");
        int nid = 0;
        String ret = "0";
        if (GlobalSettingsAgent.getInstance().useStoredHomeNid()) {

            if (context != null) {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
                if (preferences != null) {
                    try {
                        ret = preferences.getString("home.nid", "");
                    } catch (Exception e) {
                        ret = "0";
                        Logger.logInfo(TAG, "Exception in getHomeNID while fetching from shared preferences: " + e.getMessage());
                    }
                }
            }

        } else {
            try {

                if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                    Logger.logInfo(TAG, "--------------CDMA Device -----------");

                    // The permission check only logs. getCellLocation is still called, and a
                    // resulting SecurityException falls into the catch and yields "000".
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Logger.logInfo(TAG, "----- getHomeNID() >> Location Permission disabled. ----");
                    }

                    CdmaCellLocation cdmaLocation = (CdmaCellLocation) telephonyManager.getCellLocation();
                    if (cdmaLocation != null) {
                        nid = cdmaLocation.getNetworkId();
                        if (nid == -1) {
                            ret = "0";
                        } else {
                            ret = String.valueOf(nid);
                        }
                    }

                }

            } catch (Exception e) {
                ret = "000";
                Logger.logInfo(TAG, "------- getHomeNID Exception thrown = " + e.getMessage());

                e.printStackTrace();
            }
        }
        // A zero result is normalized to "000" here, on both the stored and the live path.
        if (ret.equals("0"))
            ret = "000";
        Logger.logInfo(TAG, "--------------getHomeNID-----------" + ret);

        return ret;
    }

    /**
     * send IPaddress of ptx to CBL.
     */
    public final void setIPAddressToCbl() {
        try {
            Logger.logInfo(TAG, "setIPAddressToCbl Entering ");
            String IpAddress = "";
            if (PtxIpAddressHolder.getInstance().getActiveBearer() == EnumBearerType.ENUM_NETWORK_BEARER_3G) {
                if (PtxIpAddressHolder.getInstance().getCellularIpPref() == KN_IP_PREFERENCE_E.KN_IP_PREF_IPV6) {
                    IpAddress = PtxIpAddressHolder.getInstance().getCellularIpv6Address();
                    MultimediaOpearations.getInstance().setIpFamily(IP_family_e.IPV6_CLASS);
                } else {
                    IpAddress = PtxIpAddressHolder.getInstance().getCellularIpv4Address();
                    MultimediaOpearations.getInstance().setIpFamily(IP_family_e.IPV4_CLASS);
                }
            } else {
                if (PtxIpAddressHolder.getInstance().getWifiIpPref() == KN_IP_PREFERENCE_E.KN_IP_PREF_IPV6) {
                    IpAddress = PtxIpAddressHolder.getInstance().getWifiIpv6Address();
                    MultimediaOpearations.getInstance().setIpFamily(IP_family_e.IPV6_CLASS);
                } else {
                    IpAddress = PtxIpAddressHolder.getInstance().getWifiIpv4Address();
                    MultimediaOpearations.getInstance().setIpFamily(IP_family_e.IPV4_CLASS);
                }
            }
            MultimediaOpearations.getInstance().setClientIpAddress(IpAddress);
            Logger.logInfo(TAG, "setIPAddressToCbl Active ptx Bearer =" + PtxIpAddressHolder.getInstance().getActiveBearer());
            Logger.logInfo(TAG, "setIPAddressToCbl Active ptxIpaddress =" + IpAddress);
            // After the address is set, the UI is notified through the error callback with the
            // active bearer name.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "504");
            jsonObject.put("bearerType", POCMisc.getInstance().getActiveBearer());
            Logger.logInfo(TAG, "setIPAddressToCbl jsonObject: " + jsonObject.toString());
            UIController.getInstance().getPtxReceiver().onCblReset(jsonObject);
            Logger.logInfo(TAG, "setIPAddressToCbl Exit ");
        } catch (Exception e) {
            Logger.logInfo(TAG, "setIPAddressToCbl =" + e.getMessage());
        }

    }

    public String getNetworkIdentity() {
        return getSoundPath();
    }

    public void registerForSubLcdKeysIntent() {

        // The registered flag is set before registerReceiver, so a failed registration still
        // leaves it true.
        GlobalSettingsAgent.setSubLcdKeysRegistered(true);
        Logger.logInfo(TAG, "registerForSubLcdKeysIntent");
        subLcdKeysReceiver = new SubLcdKeysReceivers();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mcx.intent.externalsoftkey");
        // On versions above TIRAMISU an export flag must be given for this receiver; without one,
        // registration throws for apps targeting those versions. RECEIVER_EXPORTED lets broadcasts
        // from other packages reach the soft key receiver.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU)
        {
            getContext2().registerReceiver(subLcdKeysReceiver, intentFilter);
        }
        else
        {
            getContext2().registerReceiver(subLcdKeysReceiver, intentFilter,Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * A screen that is off always maps to background. A screen that is on maps to foreground or
     * background by app visibility. The INVALID start value is always overwritten before it is
     * sent.
     */
    public final void updateNonCallAppStateToCDE(boolean screenState) {
        try
        {
            Logger.logInfo(TAG, "UpdateNonCallAppStateToCDE() ScreenState : " + screenState);
            KN_APP_STATE eKNAppState = KN_APP_STATE.KN_APP_STATE_INVALID;
            // The non call app state is set based on the screen state.
            if (screenState)
            {
                if (!isPocAppOnForeground()) {
                    eKNAppState = KN_APP_STATE.KN_APP_NON_CALL_STATE_BACKGROUND;
                } else {
                    eKNAppState = KN_APP_STATE.KN_APP_NON_CALL_STATE_FOREGROUND;
                }
            }
            else
            {
                eKNAppState = KN_APP_STATE.KN_APP_NON_CALL_STATE_BACKGROUND;
            }
            IPocEngineManager pocEngineMgr = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE));

            if (null != pocEngineMgr) {

                pocEngineMgr.setAppState(eKNAppState);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * nwState 1 means the VPN is up and 0 means it is down; other values do nothing. A missing
     * listener throws, and the exception is caught and logged.
     */
    public void processVPNNetworkState(int nwState) {
        try
        {
            Logger.logInfo(TAG, "processVPNNetworkState: networkState: " + nwState);
            if (nwState == 1)
            {
                Logger.logInfo(TAG, "VPN Connected");
                // The first-up local broadcast is sent once, because firstNetUp is cleared inside
                // the context check. The auto-start broadcast is sent on every up event while the
                // flag is still set.
                if (firstNetUp)
                {
                    if (context != null)
                    {
                        Logger.logInfo(TAG, "--- First Time Network Up Broadcast ----");
                        firstNetUp = false;

                        Intent intent = new Intent();
                        intent.setAction("com.fenmezo.ui.action.first_time_network_up");
                        PocBroadcastManagerUtils.sendLocalBroadcast(context, intent);
                    }
                    Logger.logInfo(TAG, "---ACTION_APP_AUTO_START Broadcast from WiFiNetworkEventCallback----");
                    Intent intent = new Intent();
                    intent.setAction("com.fenmezo.ui.auto.start");
                    // setPackage limits delivery of the auto-start broadcast to this app.
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }
                // Up events are split by bearer: WiFi up sends event 34. Otherwise event 6 is sent
                // and a high-priority network is requested.
                if (isWifiUp())
                {
                    eventListener.onEvent(34, -1L);
                }
                else
                {
                    eventListener.onEvent(6, -1L);
                    registerHighPriorityNetwork();
                }
            }
            else if (nwState == 0)
            {
                EnumBearerType bearerType = null;
                IPocEngineManager pocEngineMgr = ((IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE));
                if (pocEngineMgr != null) {
                    bearerType = pocEngineMgr.getBearerType();
                }
                Logger.logInfo(TAG, "------bearerType is -----" + bearerType);
                // Down events are split by the engine's bearer: WiFi sends 35 and 3G sends 7. A
                // null bearer, including when there is no engine, sends nothing.
                if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_WIFI)
                {
                    eventListener.onEvent(35, -1L);
                }
                if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_3G)
                {
                    eventListener.onEvent(7, -1L);
                }
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, "processVPNNetworkState Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     *
     * @return true for Bluetooth is connected to the phone; otherwise false.
     */
    public boolean isBluetoothA2dpActive() {
        // Reads the last stored A2DP flag, not live Bluetooth state. The result is false when the
        // key is missing or the read fails.
        boolean result = false;
        try {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new");
            result = preferences.getBoolean("bluetoothA2DPkey", false);
            Logger.logInfo(TAG, "----- isBluetoothA2DPConnected() >> Bluetooth A2DP state :" + result);
        } catch (Exception e) {
            Logger.logStackTrace(TAG, e);
        }

        return result;
    }

    public void notifyBearerChange() {

        // Message 6 carries arg1 = 1 only when the radio is LTE and the current bearer is
        // cellular; every other case sends 0. With no handler, the update is lost.
        if ((currentNetworkType == TelephonyManager.NETWORK_TYPE_LTE) && (getCurrentBearer() == EnumBearerType.ENUM_NETWORK_BEARER_3G)) {
            if (handler != null) {
                Message msg = new Message();
                msg.what = ID_CALL_STATE_CBS_FALLBACK;
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }


        } else {
            if (handler != null) {
                Message msg = new Message();
                msg.what = ID_CALL_STATE_CBS_FALLBACK;
                msg.arg1 = 0;
                handler.sendMessage(msg);
            }

        }

    }

    /**
     * ResetDRXTimer expiry call back.
     */

    public void onResetDrxTimerElapsed() {
        Logger.logInfo(TAG, "onResetDrxTimerElapsed called");
        // On device-specific builds the DRX timer is restarted and the pending task count is left
        // as is. Only otherwise does this expiry count toward releasing the wake lock.
        if (AppInitMgr.getInstance().isDeviceSpecificEnabled() == true)
        {
            AppInitMgr.getInstance().resetDrxTimer();
            return;
        }
        releaseWLOnTimerTasksDone();
    }

    public void unregisterReceiversforNonDisplay() {
        try {
            Logger.logInfo(TAG, "----Entering unregisterReceiversforNonDisplay()---");

            if ( ledDisplayReceiver2 != null && context != null) {
                Logger.logInfo(TAG, " UnRegistering unregisterReceiversforNonDisplay.");
                context.unregisterReceiver(ledDisplayReceiver2);
                // Clearing the reference makes a repeated call do nothing, since
                // unregisterReceiver throws for a receiver that is not registered.
                ledDisplayReceiver2 = null;
                Logger.logInfo(TAG, "----Exiting unregister unregisterReceiversforNonDisplay()---");
            }

        } catch (Exception e) {
            Logger.logInfo(TAG, "----Exception while  unregisterReceiversforNonDisplay()---");
        }
    }


    public void setBluetoothHeadsetConnectionState(boolean connectionState, String strDevName) {
        try {
            // With always-on Bluetooth routing, SCO starts only when the headset is connected and
            // Bluetooth is enabled in settings. A connected headset with Bluetooth disabled is
            // routed away, the same as a disconnect.
            if (DeviceSpecificConfiguration.isAlwaysBtRoutingRequired()) {
                if (connectionState && SettingsMgr.getInstance().isBluetoothEnabled()) {

                    Logger.logInfo(TAG, "Bluetooth is connected, So start the SCO immediately.");
                    audioRouting.routeAudioToBluetoothHeadset();
                } else {
                    Logger.logInfo(TAG, "Bluetooth is connected, So stop the SCO immediately.");
                    audioRouting.stopBtRouting();
                }
            }
            BluetoothHeadsetHandler mBtHeadsetHandler = BluetoothHeadsetHandler.getInstance(context);
            if (connectionState) {
                boolean isSupportProxy = DeviceSpecificConfiguration.isBtProxyOrScoRouting();
                if (!isSupportProxy) {
                    mBtHeadsetHandler.getBluetoothProxy();
                }
            }
            // On disconnect, the connected latches are reset before the proxy closes, and the
            // disconnected latches after it.
            if (!connectionState) {
                audioRouting.resetBtAudioConnectedLatch("startRoutingAudioToBt");
                audioRouting.resetBtAudioConnectedLatch("startBluetoothSCO");
                mBtHeadsetHandler.closeBluetoothProxy();
                audioRouting.resetBtAudioDisconnectedLatch("stopRoutingAudioToBt");
                audioRouting.resetBtAudioDisconnectedLatch("stopBluetoothSCO");
                audioRouting.resetBtAudioDisconnectedLatchForGsm("DisconnectLatchForGsm");
            }

            // isBluRsmDeviceForRouting is evaluated twice. The second test is the exact negation
            // of the first, so one of the two branches always runs.
            if ( DeviceSpecificConfiguration.isBluRsmDeviceForRouting(strDevName, connectionState) == true)
            {
                Logger.logInfo(TAG, "setBluetoothHeadsetState set ptt key support to UI for RG BTRSM device");
                PttKeyFeatureUtils.getInstance().addKeyFeatureType(EnumPTTKeyFeatureEvent.ENUM_PTT_KEY_BTRSM, true);
            } else if ( DeviceSpecificConfiguration.isBluRsmDeviceForRouting(strDevName, connectionState) == false)
            {
                Logger.logInfo(TAG, "setBluetoothHeadsetState unset ptt key support to UI for RG BTRSM device");
                PttKeyFeatureUtils.getInstance().removeKeyFeatureType(EnumPTTKeyFeatureEvent.ENUM_PTT_KEY_BTRSM, false);
            }

            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("android.bluetooth.headset.extra.STATE", connectionState);
            // commit writes synchronously so its result can be checked; a failure is only logged
            // and the flow continues.
            boolean result = editor.commit();
            if (result == true) {
                Logger.logInfo(TAG, "----- setBluetoothHeadsetConnectionState () >> BT state successfully added to Shared preference; State =  " + connectionState);
            } else {
                Logger.logInfo(TAG, "----- setBluetoothHeadsetConnectionState () >> Shared preference failed to add BT state -----");
            }
        } catch (Exception e) {
            Logger.logStackTrace(TAG, e);
        }

    }

    /**
     * A tone of -1 means stop; any other id starts the tone thread or switches the tone it plays.
     * Both paths lock on this, so currentToneId and toneThread change together. At most one tone
     * thread exists at a time.
     */
    public void playInCallTones(long tone) {

        if (PoCMacro.inCallTonesDisabled)
            return;

        Logger.logInfo(TAG, "Entering playInCallTones. Tone Id:" + tone);
        try {
            // A stop request arriving with no running thread does nothing.
            if (-1 == tone && null != toneThread) {
                synchronized (this) {
                    // tone 5 (floor busy) keeps playing unless a stop is forced
                    if (GlobalSettingsAgent.forceStopInCallTone || (currentToneId != 5L)) {
                        currentToneId = tone;
                        isAutoStartPending = false;
                        Logger.logInfo(TAG, "Entering playInCallTones. Interrupting thread:");
                        toneThread.interrupt();
                        toneThread = null;
                    } else {
                        Logger.logInfo(TAG, "Floor busy tone should play...");
                    }

                }
            } else if (-1 != tone) {
                synchronized (this) {
                    // If the thread is already running, only the id changes, and the running
                    // thread picks up the new tone.
                    currentToneId = tone;
                    isAutoStartPending = true;
                    if (null == toneThread) {
                        Logger.logInfo(TAG, "Entering playInCallTones. Starting thread:");
                        toneThread = new PlayInCallTonethread();
                        toneThread.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo(TAG, "Exception in playInCallTones: " + e.getMessage());
        }
    }

    public String getPhoneNumber() {
        return telephonyManager.getLine1Number();
    }

  public void stopTonePlayback() {
    if (GlobalSettingsAgent.isToneTimerRunning) {
      MediaPlayer player = toneMediaPlayer;
      if (player != null) {
        player.reset();
      }
      // The player reset and this timer cancel happen only while the tone timer runs; the cancel
      // below always runs.
      getOrCreateInstance().cancelCDEAlarm(1001L, EnumForTimers.ENUM_TIMER_FROM_UI);
    }
    cancelToneTimer(679927L);
  }

  public int getCellSignalLevel() {
    Logger.logInfo("com.fenmezo.platform.APIAgent","----- getCellSignalLevel() -----");
    int cellSignalLevel = 999;
    try {
      SignalStrength signalStrength = telephonyManager.getSignalStrength();
      if (signalStrength != null) {
        cellSignalLevel = signalStrength.getLevel();
        Logger.logInfo("com.fenmezo.platform.APIAgent","getCellSignalLevel signalStrength.getLevel =" + cellSignalLevel);
      } else {
        Logger.logInfo("com.fenmezo.platform.APIAgent","getCellSignalLevel signalStrength is NULL");
      }
    } catch (Exception e) {
      Logger.logInfo("com.fenmezo.platform.APIAgent"," Exception in CELLULAR SIGNAL STRENGTH Level ");
    }

    // 999 means no reading (null strength or an exception) and passes through unchanged; any other
    // value above 4 is capped at 4.
    if (cellSignalLevel > 4 && cellSignalLevel!=999) cellSignalLevel = 4;
    Logger.logAlaSignalIfEnabled(Logger.tagCplt, "com.fenmezo.platform.APIAgent", Logger.tagPlt,"CELLULAR SIGNAL STRENGTH Level = " + cellSignalLevel );

    return cellSignalLevel;
  }

  public boolean hasSharedPreferencesFile(Context context) {
    try {
      File ff = new File(context.getFilesDir().getParent() + "/shared_prefs/");
      String[] myFiles = ff.list();
      Logger.logInfo("com.fenmezo.platform.APIAgent","<------getSharedPreferences----->");
      // If the directory does not exist list returns null; the exception is caught and false is
      // returned.
      for (int i = 0; i < myFiles.length; i++) {
        // Matches the exact name, e.g. package "com.x" needs "com.x_preferences_new.xml".
        if (myFiles[i].equals(context.getPackageName() + "_preferences_new.xml")) return true;
      }

    } catch (Exception e) {
      Logger.logInfo("com.fenmezo.platform.APIAgent","Exception" + e.getMessage());
    }
    return false;
  }

  /**
   * Returns only the sign; the hours and minutes go into audioPath and batteryLevelText as
   * two-digit strings. Example: +5:30 is 19800000 ms, giving "+", "05" and "30".
   */
  public String getTimeZoneOffset(long systemTimeStamp) {
    String result = "+";
    try {
      Configuration config = new Configuration();
      // With no context, or on an exception, "+" is returned and the two string fields keep their
      // earlier values.
      if (context != null) {
        Settings.System.getConfiguration(context.getContentResolver(), config);

        Locale finalLocale = config.getLocales().get(0);
        // If locale is null use the default calendar.
        Calendar calendarInstance = (finalLocale == null) ? Calendar.getInstance() : Calendar.getInstance(finalLocale);

        TimeZone timeZone = calendarInstance.getTimeZone();

        if (timeZone != null) {
          Date date = new Date(systemTimeStamp);
          TimeZone tz = TimeZone.getTimeZone(timeZone.getID());
          boolean isDayLight = tz.inDaylightTime(date);
          Logger.logInfo("com.fenmezo.platform.APIAgent", "--------isDayLight----------" + isDayLight);
          // getOffset includes daylight saving at this instant, so the same zone can give
          // different results for summer and winter timestamps.
          int offsetFromUtc = tz.getOffset(systemTimeStamp);

          // An offset of exactly zero counts as negative, so UTC gives "-".
          boolean isNegative = (offsetFromUtc <= 0);
          offsetFromUtc = Math.abs(offsetFromUtc);

          int offsetHours = offsetFromUtc / (60 * 60 * 1000);

          result = (isNegative) ? "-" : "+";
          audioPath = offsetHours + "";

          if (offsetHours < 10) {
            audioPath = "0" + offsetHours;
          }

          int offsetMins = offsetFromUtc / (60 * 1000) % 60;
          batteryLevelText = offsetMins + "";
          if (offsetMins < 10) {
            batteryLevelText = "0" + offsetMins;
          }
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public void setAlarmActive(boolean lockState) {
    this.isLocked = lockState;
  }

  public boolean isWifiUp() {
    boolean isWifiUp;
    try {
      Logger.logInfo("com.fenmezo.platform.APIAgent", "Called isWifiUp");
      ConnectivityManager connectivityManager = (ConnectivityManager) DroidApiManager.getAppContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
      // Uses the network stored by setWifiNetwork, not the current default network; null means not
      // up.
      Network network = this.wifiNetwork;
      if (network != null) {
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        Logger.logInfo("com.fenmezo.platform.APIAgent", "NetworkCapabilities: " + networkCapabilities);
        EnumNetworkTypes types = EnumNetworkTypes.NETWORK_TYPE_WIFI;
        // Both the Wi-Fi transport and internet with not-suspended are required.
        isWifiUp = hasNetworkTransport(networkCapabilities, types) && hasNetworkCapability(networkCapabilities, types);
      } else {
        isWifiUp = false;
      }
    } catch (Exception e) {
      Logger.logInfo("com.fenmezo.platform.APIAgent", "isWifiUp Exception:" + e.getMessage());
      isWifiUp = false;
    }
    Logger.logInfo("com.fenmezo.platform.APIAgent", "isWifiUp is: " + isWifiUp);
    return isWifiUp;
  }

  public String getPlatformVersionTag() {
    try {
      if (context != null) {
        // Returns null with no context or if the lookup fails, while getAppVersion returns "" with
        // no context.
        return context.getResources().getString(R.string.app_platform_version_tag);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public String getTimeZoneId() {
    // Uses the default zone, not the locale-based calendar zone used by getTimeZoneOffset.
    TimeZone zone = TimeZone.getDefault();
    Logger.logInfo("com.fenmezo.platform.APIAgent", "Timezone id :" + zone.getID());
    return zone.getID();
  }

  public boolean hasNetworkCapability(NetworkCapabilities capabilities, EnumNetworkTypes types) {
    boolean hasCapability;
    boolean isNotSuspended;
    try {
      if (capabilities == null) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "Returning hasNetworkCapability is null");
        return false;
      }
      Logger.logInfo("com.fenmezo.platform.APIAgent", "hasNetworkCapability: networkType: " + types);
      // Any type not listed, including Wi-Fi, is checked for internet capability.
      switch (types) {
        case NETWORK_TYPE_IMS:
          hasCapability = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_IMS);
          break;
        case NETWORK_TYPE_CBS:
          hasCapability = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CBS);
          break;
        case NETWORK_TYPE_VPN:
          // VPN is detected by the absence of NOT_VPN.
          hasCapability = !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
          break;
        default:
          hasCapability = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
          break;
      }
      Logger.logInfo("com.fenmezo.platform.APIAgent", "hasCapability: " + hasCapability);
      // A VPN network only needs the VPN check.
      if (types == EnumNetworkTypes.NETWORK_TYPE_VPN) {
        return hasCapability;
      }
      // Every type except VPN must also not be suspended.
      isNotSuspended = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED);
      Logger.logInfo("com.fenmezo.platform.APIAgent",
        "NetworkCapabilities values: " + capabilities + " isNotSuspended: " + isNotSuspended
          + " isPrivateNetworkSupported: false");
    } catch (Exception e) {
      Logger.logInfo("com.fenmezo.platform.APIAgent", "hasNetworkCapability Exception:" + e.getMessage());
      e.printStackTrace();
      return false;
    }
    return hasCapability && isNotSuspended;
  }

  public void setWifiNetwork(Network network) {
    this.wifiNetwork = network;
  }
  public String infoText;
  public int configuredValue;
  public boolean isAvailable;
  public boolean bFlag;
  public long lastTimestamp;
  public int stateValue;
  public boolean isReady;
  public double measuredValue;
  public PowerManager.WakeLock doNotSleepWakeLock;

  public boolean isMonitoring;
  public boolean isWaiting;
  public TimerTask timerTask;
  public Timer delayTimer;
  public Timer eaTimer;
  public int limitValue;
  public Timer periodicTimer;
  public TimerTask periodicTask;
  public Runnable pendingRunnable;

  public void onInitialEmergencyLocationReceived() {
    if (locationPlugin != null) {
      Logger.logInfo("com.fenmezo.platform.APIAgent","cancel location updates for initial emergency");
      locationPlugin.removeLocationUpdates();
      // Clearing the field makes repeated calls do nothing.
      locationPlugin = null;
    }

  }

  public void saveAppVersion() {
    if (context != null) {
      SharedPreferences sharedPref = ObscuredSharedPreferences
        .getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
      SharedPreferences.Editor editor = sharedPref.edit();
      // Stored as a float, so readers must use getFloat for this key; getString on it throws
      // ClassCastException.
      editor.putFloat("application.version.name", getAppVersionNumber());
      editor.apply();
    }
  }

  public String getTimeZoneHour() {
    return getSoundPath();
  }

  public void registerForTalkBackChanges() {
    Logger.logInfo("com.fenmezo.platform.APIAgent","registerForTalkBackChanges");
    AccessibilityManager accessibilityManager =
      (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    // Each call registers one more listener; nothing here removes it.
    accessibilityManager.addAccessibilityStateChangeListener(
      new AccessibilityManager.AccessibilityStateChangeListener() {

        @Override
        public void onAccessibilityStateChanged(boolean enabled) {

          Logger.logInfo("com.fenmezo.platform.APIAgent","onAccessibilityStateChanged " + enabled);
          if (enabled) {
            UIController.getInstance().getGenericCallbackReceiver().setTalkBackEnabled(true);
          } else {
            UIController.getInstance().getGenericCallbackReceiver().setTalkBackEnabled(false);
          }
        }
      });
  }

  public Network getActiveNetwork() {
    return activeNetwork;
  }

  public boolean hasCameraFeature() {
    // Requires a non-null context.
    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
  }

  public void handleEmergencyState() {
    try {
      // A tone plays only when tones are not suppressed, no GSM call is active, and the network is
      // down or the UI state is not 2; otherwise the skip handler runs.
      if (!GlobalSettingsAgent.isToneSuppressed && !POCMisc.getInstance().isDeviceOnGsmCall()
          && (!DroidApiManager.getInstance().isNetworkUp()
          || UIEventStateMachine.getInstance().getState() != 2)) {
        SettingsMgr.getInstance().getCurrentNetworkTone();
        if (GlobalSettingsAgent.useInCallTones) {

          DroidApiManager.getInstance().playInCallTones(4L);
        } else {

          DroidApiManager.getInstance().playToneWithoutVibration(22L);
        }
      } else {

        setAlarmAfterReconnect();
      }
    } catch (Exception e) {
      Logger.error("com.fenmezo.platform.APIAgent","Error!",e);
    }
  }

  public void unregisterRockerButtonLedReceiver() {
    try {
      if (AppInitMgr.initialized) {
        Logger.logInfo("com.fenmezo.platform.APIAgent","----Entering unregister RockerButtonLedOptionsReceiver()---");
        if (rockerLedReceiver != null && context != null) {
          Logger.logInfo("com.fenmezo.platform.APIAgent", " UnRegistering RockerButtonLedOptionsReceiver.");
          // Throws if the receiver is not registered; the catch covers that, and nulling the field
          // makes later calls do nothing.
          context.unregisterReceiver(rockerLedReceiver);
          rockerLedReceiver = null;
          Logger.logInfo("com.fenmezo.platform.APIAgent","----Exiting unregister RockerButtonLedOptionsReceiver()---");
        }
      }
    } catch (Exception e) {
      Logger.logInfo("com.fenmezo.platform.APIAgent","----Exception while  unregisterRockerButtonLedOptions()---");
    }

  }

  public void stopUILocationListening(LocationPlugin mLocationPlugin) {
    Logger.logInfo("com.fenmezo.platform.APIAgent","Entering stopUILocationListening");
    if (mLocationPlugin != null) {
      mLocationPlugin.unRegisterLocationListener();
    }
  }

  /**
   * Validates whether the IMSI has changed by comparing the locally stored IMSI
   * with the current IMSI obtained from the platform. If a change is detected
   * on an activated client, the new IMSI is stored in SharedPreferences.
   *@return returns {@code true} if the IMSI has changed and the new value is stored;
   *         returns {@code false} otherwise.
   */
  public boolean hasImsiChanged() {
    // Order matters here: each early return assumes the checks above it already failed, and only
    // the last path writes the new value and clears activation.
    try {
      // SIM switching is handled by MultiSimManager. so ignore IMSI validation here.
      final MultiSimManager multiSimManager = MultiSimManager.getInstance();
      if (multiSimManager.isDualSimFeatureEnabled() && multiSimManager.isPrimarySimMarked()) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "hasIMSIChangeDetected: SIM swap is handled by MultiSimManager.");
        return false;
      }

      final SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(
          this.getContext2(), this.getContext2().getPackageName() + "_preferences_new");

      // Null stored and platform values both become "" so the equals checks below never throw.
      String localImsi = preferences.getString("imsi", "");
      if (localImsi == null) {
        localImsi = "";
      }
      Logger.logInfo("com.fenmezo.platform.APIAgent", "hasIMSIChangeDetected: IMSI from local prefs = " + localImsi);

      String platformImsi = DroidApiManager.getInstance().getNetworkName();
      if (platformImsi == null) {
        platformImsi = "";
      }
      Logger.logInfo("com.fenmezo.platform.APIAgent", "hasIMSIChangeDetected: IMSI from platform = " + platformImsi);

      boolean isActivated = GlobalSettingsAgent.getInstance().isActivated();
      int serviceState = DroidApiManager.getInstance().getSignalLevel();
      Logger.logInfo("com.fenmezo.platform.APIAgent", "hasIMSIChangeDetected: isActivated = " + isActivated + ", serviceState = " + serviceState);
      // This only logs; the decision is made by the checks that follow.
      if (localImsi.equals(platformImsi)) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "hasIMSIChangeDetected: IMSI values are same.");
      }
      // Skip IMSI validation during an active call while the client is activated.
      if (DroidApiManager.getInstance().isFeatureSupported(4) && isActivated) {
        return false;
      }
      //if IMSI values are same and service is in service, no change in imsi.
      if (localImsi.equals(platformImsi) && serviceState == 0) {
        return false;
      }
      //if client is activated and the IMSI is unknown or unchanged, we can avoid imsi check.
      if ((platformImsi.isEmpty() || localImsi.equals(platformImsi)) && serviceState != 0 && isActivated) {
        return false;
      }
      // Activated over Wi-Fi: Update the IMSI but return false (no change), do not make true so that client can reactivate when network is up
      if (localImsi.equals("") && isActivated) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "hasIMSIChangeDetected: Activated over Wi-Fi. Updating stored IMSI and ignoring change.");
        preferences.edit().putString("imsi", platformImsi).apply();
        return false;
      }
      //if client is not activated, we can skip imsi change validation,no need to display as an error.
      if (!isActivated) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "hasIMSIChangeDetected: Client is not activated.");
        return false;
      }
      Logger.logInfo("com.fenmezo.platform.APIAgent", "hasIMSIChangeDetected: IMSI change detected.");
      // Reached with an empty platform value if service state is 0 and the stored value is not
      // empty; then "" is stored and true returned.
      preferences.edit().putString("imsi", platformImsi).apply();
      GlobalSettingsAgent.getInstance().updateActivationState(false);
      return true;
    } catch (Exception e) {
      Logger.error("com.fenmezo.platform.APIAgent","hasIMSIChangeDetected: Exception while validating IMSI change: " + e);
      return false;
    }
  }

  public void setAlarmForEmergencyAlert(long deadline) {
    Logger.logInfo("com.fenmezo.platform.APIAgent","----- setAlarmForEmergencyAlert called timeInMillisecond :- " + deadline);
    // In this branch the AppAlarmMgr timer always uses 300000 ms whatever the deadline; only the
    // AlarmManager alarm uses the deadline.
    if (PoCMacro.useAppAlarmMgr) {
      AppAlarmMgr.getInstance().setAlarmOrTimer(context, 300000L,
        23L, EnumForTimers.ENUM_TIMER_FROM_PLT);
      Logger.logInfo("com.fenmezo.platform.APIAgent","----- Called setAlarmorTimer for-----23");
      Intent intent = new Intent(context, EmergencyAlertAlarmReceiver.class);
      intent.setAction("emergencyalert.alarm.receive");
      AlarmManager alarmManager = (AlarmManager) context.getSystemService(
        Context.ALARM_SERVICE);
      // Same request code and an equal intent give back the same PendingIntent, so a new call
      // replaces the previous alarm instead of adding one.
      PendingIntent pendIntent = PendingIntent.getBroadcast(context, 0, intent,
        PendingIntent.FLAG_MUTABLE);
      long when = SystemClock.elapsedRealtime() + deadline;
      // Elapsed realtime with wakeup fires even while the device sleeps and is not moved by
      // wall-clock changes.
      alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, when, pendIntent);
    } else {
      // Existing emergency alert timers are cancelled first so only one task is pending; the
      // deadline is a delay in milliseconds from now.
      cancelEATimers();
      eaTimer = new Timer();
      retryTask = new EmergenceyAlertTimerTask();
      eaTimer.schedule(retryTask, deadline);
      Logger.logInfo("com.fenmezo.platform.APIAgent","-----mEmergencyAlertTimer scheduled for :- " + deadline);

    }
  }

  public String getDeviceModel() {
    return Build.MODEL;
  }

  /**
   * Release the CPU wake lock
   */
  public void releaseCpuWakeLock() {
    if (doNotSleepWakeLock != null) {
      // Releasing a wake lock that is not held throws, so the check is needed.
      if (doNotSleepWakeLock.isHeld()) {
        doNotSleepWakeLock.release();
        Logger.logInfo("com.fenmezo.platform.APIAgent","sq80x pm wake lock stopped");
      } else {
        Logger.logInfo("com.fenmezo.platform.APIAgent","sq80x pm wake lock already stopped");
      }
    } else {
      Logger.logInfo("com.fenmezo.platform.APIAgent","sq80x pm wake lock not initialized so not stopping");
    }
  }

  public int getCellSignalLevelOr99() {
    // Same as getCellSignalLevel but with 99 as the no-reading value.
    int cellSignalLevel = 99;
    try {
      SignalStrength signalStrength = telephonyManager.getSignalStrength();
      if (signalStrength != null) {
        cellSignalLevel = signalStrength.getLevel();
        Logger.logInfo("com.fenmezo.platform.APIAgent","getCellSignalLevel signalStrength.getLevel =" + cellSignalLevel);
        if (cellSignalLevel > 4 && cellSignalLevel!=99) {
          cellSignalLevel = 4;
          Logger.logInfo("com.fenmezo.platform.APIAgent","getCellSignalLevel signalStrength.getLevel inside loop =" + cellSignalLevel);
        }
      } else {
        Logger.logInfo("com.fenmezo.platform.APIAgent","getCellSignalLevel signalStrength is NULL");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    Logger.logAlaSignalIfEnabled(Logger.tagCplt, "com.fenmezo.platform.APIAgent", Logger.tagPlt,"CELLULAR SIGNAL STRENGTH = " + cellSignalLevel);

    return cellSignalLevel;
  }

  public String getClipBoardText() {
    Logger.logInfo("com.fenmezo.platform.APIAgent","Entering getClipBoardText() ");

    Context context = DroidApiManager.getAppContext();
    if (context == null) {
      Logger.error("com.fenmezo.platform.APIAgent","Context is null");
      return "";
    }

    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    if (clipboard == null) {
      Logger.error("com.fenmezo.platform.APIAgent","ClipboardManager is null");
      return "";
    }

    // On Android 10 and later this is null unless the app has focus, which also gives "".
    ClipData clipboardData = clipboard.getPrimaryClip();
    if (clipboardData == null || clipboardData.getItemCount() <= 0) {
      Logger.logInfo("com.fenmezo.platform.APIAgent","Clipboard is empty or null");
      return "";
    }

    // Only the first item is read; items without text give "".
    CharSequence itemText = clipboardData.getItemAt(0).getText();
    String clipBoardText = itemText != null ? itemText.toString() : null;
    if (clipBoardText == null) {
      Logger.logInfo("com.fenmezo.platform.APIAgent","Clipboard item text is null");
      return "";
    }

    return clipBoardText;
  }

  public void notifySecondaryDisplay(String msg) {

    Logger.logInfo("com.fenmezo.platform.APIAgent"," Pending  Alert Notifying to sub-lcd " + CustomLogPrinter.formatTag("Tag Name", msg));
    // Starting at 0 means the flag below is set even when the display is disabled or no observer
    // exists; only a negative status keeps it unset.
    int status = 0;

    if (!PoCMacro.subLcdDisabled && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
      ISecondaryDisplayNotificationMgrObserver secondaryDisplayNotificationMgrObserver =
        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver();
      secondaryDisplayNotificationMgrObserver.onNoticeError(msg);
      secondaryDisplayNotificationMgrObserver.onNoticeTapped("");
      secondaryDisplayNotificationMgrObserver.setNoticeText("");
      secondaryDisplayNotificationMgrObserver.showNoticeFooter("");
      secondaryDisplayNotificationMgrObserver.onNoticeUpdate("");
      status = secondaryDisplayNotificationMgrObserver.getNoticeStatus(2);
    }

    if (status > -1) {
      GlobalSettingsAgent.pendingAlertNotified = true;
    }

  }

  /**
   * Releases the wifi wake lock
   */
  public void releaseWifiWakeLock() {
    try {
      if (null != wifiLock) {
        Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagSystemAlert,"WiFi Wake Lock Status before releasing = " + wifiLock.isHeld());
        // bFlag gates the release and is cleared afterwards, so a second call only logs.
        if (bFlag) {

          if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
          }
          Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagSystemAlert,"returned releaseWiFiWakeLock() with status = " + wifiLock.isHeld());
          bFlag = false;
        } else {
          Logger.logInfo("com.fenmezo.platform.APIAgent","----------------Lock already Released---------------");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Returns the home SID, either from the stored preferences or from the CDMA cell location.
   */
  public String getHomeSid() {
    // Stays "000" when the location is unavailable, not CDMA, or the SID is unknown (-1).
    String homeSID = "000";
    if (GlobalSettingsAgent.getInstance().useStoredHomeSid()) {
      if (context != null) {
        SharedPreferences mEncryptedPreferences = ObscuredSharedPreferences
          .getEncryptedPreferences(context,
            context.getPackageName() + "_preferences_new");
        if (mEncryptedPreferences != null) {
          try {
            // If the key is missing this returns "", which is not turned into "000" below.
            homeSID = mEncryptedPreferences.getString("home.sid", "");
          } catch (Exception e) {
            homeSID = "000";
            Logger.logInfo("com.fenmezo.platform.APIAgent","Exception in getHomeSID while fetching from shared preferences: " + e.getMessage());
          }
        }
      }
    } else {
      try {
        if (getPhoneType() == 2) {

          Logger.logInfo("com.fenmezo.platform.APIAgent","--------------CDMA Device -----------");
          // This only logs; without permission getCellLocation throws a SecurityException, which
          // the catch below handles.
          if (ContextCompat.checkSelfPermission(this.context,
            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this.context,
            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.logInfo("com.fenmezo.platform.APIAgent","----- getHomeSID() >> Location Permission disabled. ----");
          }

          CellLocation cellLocation = telephonyManager.getCellLocation();
          if (cellLocation != null) {
            // A cell location of another type throws ClassCastException here, which is caught and
            // leaves "000".
            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
            int sid = cdmaCellLocation.getSystemId();
            if (sid != -1) {
              homeSID = String.valueOf(sid);
            }
          }
        }

      } catch (Exception e) {
        Logger.logInfo("com.fenmezo.platform.APIAgent","------- getHomeSID Exception thrown = " + e.getMessage());
        e.printStackTrace();
      }
    }

    // A SID of "0" is reported as "000", so callers never see "0".
    if (homeSID.equals("0")) {
      homeSID = "000";
    }
    Logger.logInfo("com.fenmezo.platform.APIAgent","--------------getHomeSID-----------" + homeSID);
    return homeSID;
  }

  public boolean isEmergencyRunning() {
    return active2;
  }

  public String getAppVersion() {
    if (context != null) {
      return context.getResources().getString(R.string.app_version);
    }
    return "";
  }

  /**
   * Runs on the Timer thread, not the main thread; the private constructor means only this class
   * creates it.
   */
  public class EmergenceyAlertTimerTask extends TimerTask {
    private EmergenceyAlertTimerTask() {}

        @Override
        public void run() {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--- On EmergenceyAlertTimerTask Expired calling onEmergencyAlertTimerElapsed() ---");
            APIAgent.this.manageWakeLock(0);

            GlobalSettingsAgent globalSettingsInstance = GlobalSettingsAgent.getInstance();
            globalSettingsInstance.timerFiredCount = globalSettingsInstance.timerFiredCount + 1L;
            APIAgent.this.sendEmergencyAlertMessage();
        }
  }


    public String logTag;
    public boolean rotaryKnobConnected;
    public CountDownTimer aeroplaneModeTimer;

    public TimerTask networkCheckTask;

    public LocationPlugin getLocationPlugin() {

        Logger.logInfo("com.fenmezo.platform.APIAgent", "getUILocationPluginInstance");
        return (uiLocationPlugin);

    }

    public Looper getHandlerLooper() {
        return (videoCompressionThread.getLooper());
    }

    /**
     * Store bluetooth a2dp state whenewer state will change into file
     *
     * @param state the A2DP connection state
     */
    public void setBluetoothA2dpConnectionState(boolean state) {
        try {

            SharedPreferences.Editor editor =
                    ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new").edit();
            editor.putBoolean("bluetoothA2DPkey", state);
            boolean writeSuccessful = editor.commit();
            if (writeSuccessful) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "----- setBluetoothA2DPConnectionState() >> Bluetooth A2DP state successfully added to Shared preference -----");
            } else {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "----- setBluetoothA2DPConnectionState() >> Bluetooth A2DP Shared preference failed to add BT A2DP state -----");
            }
        } catch (Exception ex) {
            Logger.logStackTrace("com.fenmezo.platform.APIAgent", ex);
        }

    }

    /**
     * Bluetooth Headset Connection state
     */
    public boolean isBluetoothHeadsetConnected() {
        try {
            SharedPreferences obscuredSharedPrefs =
                    ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), context.getPackageName() + "_preferences_new");
            boolean connected = obscuredSharedPrefs.getBoolean("android.bluetooth.headset.extra.STATE", false);

            Logger.logInfo("com.fenmezo.platform.APIAgent", "BT Connection state is:=== " + connected);
            return (connected);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- isBluetoothHeadsetConnected() >> Error! " + ex);
            return false;
        }
    }

    /**
     * It will save the current application version number to Encrypted SharedPreferences
     */
    public void saveApplicationVersion() {
        if (context != null) {
            SharedPreferences obscuredSharedPrefs =
                    ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            obscuredSharedPrefs.edit().putLong("application.version.number", getVersionNumber()).apply();
        }
    }


    /**
     * This function gets the rotary knob accessory connection state
     */
    public EnumRotaryKnobConnectionState getRotaryKnobConnectionState() {
        EnumRotaryKnobConnectionState knobConnectionState =
                (rotaryKnobConnected == true) ? EnumRotaryKnobConnectionState.ENUM_ROTARY_KNOB_HEADSET_CONNECTED : EnumRotaryKnobConnectionState.ENUM_ROTARY_KNOB_HEADSET_DISCONNECTED;
        Logger.logInfo("com.fenmezo.platform.APIAgent", "getRotaryKnobAccessoryConnState: " + "knobConnectionState: " + knobConnectionState);
        return knobConnectionState;
    }

    /**
     * Registers the front camera as a connected video source
     */
    public void registerFrontCamera() {

        VideoSourceManager.getInstance().registerSource(new VideoSource("Front Camera", VideoSource.ConnectionState.CONNECTED));
    }

    /**
     * Registers a broad cast receiver to listen to the events coming from rocker Intent
     */
    public void registerPttRockerReceiver() {

        try {
            if (context != null) {
                if (PoCMacro.pttRockerEnabled) {

                    if (DeviceSpecificConfiguration.isPttRockerIntentSupported()) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "----Entering setPTTRockerIntent()---");

                        pttRockerReceiver = new PTTRockerIntentReceiver();
                        IntentFilter ptt_rocker_filter = new IntentFilter();

                        ptt_rocker_filter.addAction("com.fenmezo.intent.action.ACTION_BUTTON_NEXT");
                        ptt_rocker_filter.addAction("com.fenmezo.intent.action.ACTION_BUTTON_PREVIOUS");
                        ptt_rocker_filter.addAction("com.zalvidor.intent.action.ACTION_BUTTON_PREVIOUS_PRESS");
                        ptt_rocker_filter.addAction("com.zalvidor.intent.action.ACTION_BUTTON_PREVIOUS_RELEASE");
                        ptt_rocker_filter.addAction("com.fenmezo.intent.action.PTT.ZONE");
                        ptt_rocker_filter.addAction("android.intent.action.PTT.USER");
                        ptt_rocker_filter.addAction("com.fenmezo.intent.action.PTT.CHANNEL");
                        ptt_rocker_filter.addAction("android.intent.action.PTT.CHANNEL");
                        ptt_rocker_filter.addAction("android.intent.action.PTT.CHANNEL.next");
                        ptt_rocker_filter.addAction("android.intent.action.PTT.CHANNEL.prev");
                        ptt_rocker_filter.addAction("com.mcx.intent.action.ACTION_BUTTON_NEXT");
                        ptt_rocker_filter.addAction("com.mcx.intent.action.ACTION_BUTTON_PREVIOUS");

                        if (Build.VERSION.SDK_INT <= 33) {
                            context.registerReceiver(pttRockerReceiver, ptt_rocker_filter);
                        } else {
                            context.registerReceiver(pttRockerReceiver, ptt_rocker_filter, Context.RECEIVER_EXPORTED);
                        }

                        Logger.logInfo("com.fenmezo.platform.APIAgent", "-------PTTRockerIntentReceiver registered.");
                    }
                }

            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----Exception while  registerPTTRockerIntent()---");
        }
    }


    /**
     * This function will be used to check weater the package is for carrier corresponding to carrierType
     *
     * @param carrierType
     * @return result
     */
    public boolean isPackageForCarrier(int carrierType) {
        boolean result = false;
        switch (carrierType) {
            case 1:
                result = context.getPackageName().equals("com.bell.ptt");
                break;
            case 2:
                result = (context.getPackageName().equals("com.att.eptt") || context.getPackageName().equals("com.att.eptt"));
                break;
            case 3:
                result = context.getPackageName().equals("com.verizon.pushtotalkplus");
                break;
            case 4:
                result = context.getPackageName().equals("com.ptt.bravo");
                break;
            case 5:
                result = context.getPackageName().equals("com.telefonica.ptt");
                break;
            case 6:
                result = context.getPackageName().equals("com.fenmezo.poc");
                break;
            case 7:
                result = context.getPackageName().equals("com.sprint.sdcplus");
                break;
            case 8:
                result = context.getPackageName().equals("com.proximus.ptt");
                break;
            case 9:
                result = context.getPackageName().equals("com.hotmobile.mirs4g.ptt");
                break;
            case 10:
                result = context.getPackageName().equals("com.ecotel.ptt");
                break;
            case 11:
                result = context.getPackageName().equals("com.teco.smartradio");
                break;
            case 12:
                result = context.getPackageName().equals("com.zalvidor.waveptt");
                break;
            case 13:
                result = context.getPackageName().equals("com.zalvidor.esnptt");
                break;
            case 14:
                result = context.getPackageName().equals("com.zalvidor.sfrdefaultmcptt");
                break;
            case 15:
                result = context.getPackageName().equals("com.kpn.ptt");
                break;
            case 16:
                result = context.getPackageName().equals("com.zalvidor.spfptt");
                break;
            case 17:
                result = context.getPackageName().equals("com.waveisrael.ptt");
                break;
            case 18:
                result = context.getPackageName().equals("com.zalvidor.waveoncloudptt");
                break;
            case 19:
                result = context.getPackageName().equals("com.telstrabusinessandenterprise.pushtotalk_02");
                break;
            case 20:
                result = context.getPackageName().equals("com.telstrabusinessandenterprise.modelptt_02");
                break;
            case 21:
                result = context.getPackageName().equals("com.zalvidor.waveoncloudAustralia");
                break;
            case 22:
                result = context.getPackageName().equals("com.zalvidor.waveoncloudMexico");
                break;
            case 23:
                result = context.getPackageName().equals("com.zalvidor.waveoncloudEMEA");
                break;
            case 24:
                result = context.getPackageName().equals("com.zalvidor.waveoncloudJapan");
                break;
            case 25:
                result = context.getPackageName().equals("com.zalvidor.waveoncloudKorea");
                break;
            case 26:
                result = context.getPackageName().equals("com.zalvidor.hktptt");
                break;
            case 27:
                result = context.getPackageName().equals("com.zalvidor.wavegovaus");
                break;
            case 28:
                result = context.getPackageName().equals("com.zalvidor.wavegovcanada");
                break;

            case 29:
                result = context.getPackageName().equals("com.fenmezo.mcvideo");
                break;
            case 30:
                result = context.getPackageName().equals("com.zalvidor.dsbwaveptt");
                break;
            case 31:
                result = context.getPackageName().equals("com.zalvidor.wavelite");
                break;
            case 33:
                result = context.getPackageName().equals("com.zalvidor.waveptxMexico");
                break;

            case 34:
                result = context.getPackageName().equals("com.zalvidor.sfrmcptt");
                break;
            case 35:
                result = context.getPackageName().equals("com.zalvidor.wavepttoneapp");
                break;
            case 36:
                result = context.getPackageName().equals("com.zalvidor.qafptt");
                break;
            case 37:
                result = context.getPackageName().equals("com.zalvidor.teliaptt");
                break;
            case 38:
                result = context.getPackageName().equals("com.zalvidor.teliaentptt");
                break;
            case 39:
                result = context.getPackageName().equals("sa.stcsc.forun");
                break;
            case 40:
                result = context.getPackageName().equals("com.zalvidor.romaniaptt");
                break;
            case 41:
                result = context.getPackageName().equals("com.zalvidor.waveoncloudSingapore");
                break;
            case 42:
                result = context.getPackageName().equals("com.blink.ptt");
                break;
            case 43:
                result = context.getPackageName().equals("com.zalvidor.ipolptt");
                break;
            case 44:
                result = context.getPackageName().equals("com.zalvidor.psniptt");
                break;
            case 45:
                result = context.getPackageName().equals("com.kpn.ptt");
                break;
            case 46:
                result = context.getPackageName().equals("my.gov.onegovappstore.mcptt.pdrm");
                break;
            case 47:
                result = context.getPackageName().equals("com.zalvidor.waveonpremverizon");
                break;
            case 48:
                result = context.getPackageName().equals("com.zalvidor.waveoncloudIndia");
                break;
            case 49:
                result = context.getPackageName().equals("com.kpn.kpnptt");
                break;
            case 50:
                result = context.getPackageName().equals("com.kpn.kpnptt1");
                break;
            case 51:
                result = context.getPackageName().equals("sa.stcsc.bcn");
                break;
            case 52:
                result = context.getPackageName().equals("com.zalvidor.spfpttprod");
                break;
            case 53:
                result = context.getPackageName().equals("com.esercito.ptt");
                break;
            case 54:
                result = context.getPackageName().equals("com.kpn.kpnptt2");
                break;

            case 55:
                result = context.getPackageName().equals("com.zalvidor.hfcptt");
                break;

            case 56:
                result = context.getPackageName().equals("de.telekom.mcx");
                break;
            case 57:
                result = context.getPackageName().equals("sa.stcsc.mcn");
                break;
            case 58:
                result = context.getPackageName().equals("br.seg.telebras.ptt");
                break;

        }
        return result;
    }

    /***
     * Notifies the listener that the data network is up; on the first call also sends
     * the first-time network up and auto start broadcasts
     */
    public void notifyNetworkUp() {
        try {
            if (eventListener != null) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "--- callNetworkUp(): " + "mIsFirstTime ----" + firstNetUp);
                if (firstNetUp) {
                    if (context != null) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "--- First Time Network Up Broadcast from NetworkCallback----");
                        firstNetUp = false;
                        Intent broadCastIntent = new Intent();
                        broadCastIntent.setAction("com.fenmezo.ui.action.first_time_network_up");
                        // Broadcast the Intent.
                        PocBroadcastManagerUtils.sendLocalBroadcast(context, broadCastIntent);
                    }
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "---ACTION_APP_AUTO_START Broadcast from NetworkCallback----");
                    Intent intentAutoStart = new Intent();
                    intentAutoStart.setAction("com.fenmezo.ui.auto.start");
                    intentAutoStart.setPackage(context.getPackageName());
                    context.sendBroadcast(intentAutoStart);
                }
                Logger.logInfo("com.fenmezo.platform.APIAgent", "-------ConnectivityManager.TYPE_MOBILE State.CONNECTED 2--------");
                eventListener.onEvent(6, -1L);
            }

        } catch (Exception ex) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "-----Exception in callNetworkUp()-----");
        }
    }

    /**
     * Enables speaker for Samsung S5 device
     */
    public final void enableSpeakerphone() {
        AudioManager pocPcmAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (DeviceSpecificConfiguration.getDeviceModel().contains("SM-G900V") && ((GlobalSettingsAgent.speakerOnRequired) || (POCMisc.getInstance().isVideoCallActive()))
                && !(DroidApiManager.getInstance().getBluetoothHeadsetState().equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED))) {
            if ((AudioChannelModeController.getInstance().isSpeakerOn() == false) && pocPcmAudioManager.isSpeakerphoneOn() == false) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "Enabling Speaker for Samsung S5 device...");
                pocPcmAudioManager.setSpeakerphoneOn(true);
            }
        } else if ((GlobalSettingsAgent.speakerOnRequired || POCMisc.getInstance().isVideoCallActive()) && !(DroidApiManager.getInstance().getBluetoothHeadsetState().equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED))) {
            try {
                Thread.sleep(DeviceSpecificConfiguration.getPttRecoveryDelay());
            } catch (InterruptedException ie) {
                // Ignore this...
            }

            pocPcmAudioManager.setSpeakerphoneOn(true);
        }
    }

    /**
     * Sends message 19 to the UI handler, if one is set
     */
    public void notifyUiHandler() {
        if (handler != null) {
            handler.sendEmptyMessage(ID_RESTART_UI_LOC_TIMER);

        }
    }

    public void onCleanup() {

    }

    public class AFDParameters {
        public AssetFileDescriptor assetDescriptor;
        public FileDescriptor fileDescriptor;
        public long startOffset;
        public long length;

        public AFDParameters(AssetFileDescriptor assetDescriptor, FileDescriptor fileDescriptor, long startOffset, long length) {
            this.assetDescriptor = assetDescriptor;
            this.fileDescriptor = fileDescriptor;
            this.startOffset = startOffset;
            this.length = length;
        }

        public FileDescriptor getFileDescriptor() {
            return fileDescriptor;
        }

        public long getLength() {
            return length;
        }

        public long getStartOffset() {
            return startOffset;
        }
    }

    public final AFDParameters getAudioFileParameters(int toneCode) {

        AFDParameters afdParameters = null;
        switch (toneCode) {
            case 4:
                if (context.getPackageName().equals("com.blink.ptt")) {
                    afdParameters = (AFDParameters) audioFileParams.get("last.wav");
                } else {
                    afdParameters = (AFDParameters) audioFileParams.get("Network_Up.wav");
                }
                break;

            case 5:
                afdParameters = (AFDParameters) audioFileParams.get("floorbusy.wav");
                break;

            case 23:
                afdParameters = (AFDParameters) audioFileParams.get("BTLE_Connected.wav");
                break;
            case 24:
                afdParameters = (AFDParameters) audioFileParams.get("BTLE_Disconnected.wav");
                break;
            case 41:
                afdParameters = (AFDParameters) audioFileParams.get("IncomingVideoTone.wav");
                break;
            case 64:
                afdParameters = (AFDParameters) audioFileParams.get("phoneCallDialTone.wav");
                break;
            case 51:
                afdParameters = (AFDParameters) audioFileParams.get("IncomingConfirmPullVideoTone.wav");
                break;
            case 52:
                afdParameters = (AFDParameters) audioFileParams.get("FloorAcquired.wav");
                break;
            case 55:
                afdParameters = (AFDParameters) audioFileParams.get("pvtCallRingTone.wav");
                break;
            case 56:
                afdParameters = (AFDParameters) audioFileParams.get("pvtCallDialTone.wav");
                break;
            case 57:
                afdParameters = (AFDParameters) audioFileParams.get("phoneCallRingTone.wav");
                break;
            default:
                if (isFloorTonePlay(toneCode)) {
                    switch (toneCode) {

                        case 5:
                            afdParameters = (AFDParameters) audioFileParams.get("floorbusy.wav");
                            break;
                        case 9:
                            afdParameters = (AFDParameters) audioFileParams.get("FloorAcquired.wav");
                            break;
                        case 20:
                            afdParameters = (AFDParameters) audioFileParams.get("IncomingCall-Pri1.wav");
                            break;
                        case 25:
                            afdParameters = (AFDParameters) audioFileParams.get("endcall.wav");
                            break;
                        case 65:
                            afdParameters = (AFDParameters) audioFileParams.get("FloorFree.wav");
                            break;
                        case 16:
                            afdParameters = (AFDParameters) audioFileParams.get("FloorFree.wav");
                            break;
                        case 17:
                            afdParameters = (AFDParameters) audioFileParams.get("IncomingCall.wav");
                            break;
                        case 32:
                            afdParameters = (AFDParameters) audioFileParams.get("FloorFree.wav");
                            break;
                        case 33:
                            if (context.getPackageName().equals("com.blink.ptt")) {
                                afdParameters = (AFDParameters) audioFileParams.get("last.wav");
                            } else {
                                afdParameters = (AFDParameters) audioFileParams.get("Network_Up.wav");
                            }
                            break;
                        case 39:
                            afdParameters = (AFDParameters) audioFileParams.get("emrgIncomingCall.wav");
                            break;
                        case 40:
                            afdParameters = (AFDParameters) audioFileParams.get("Video_success_tone.wav");
                            break;
                    }
                }
                break;
        }
        return afdParameters;
    }

    public void cancelLocationThresholdAlarm() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- cancelLocationThresholdAlarm called ----");
        if (PoCMacro.USE_DOZE_ALARM) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- cancelCDEAlarm called for timerId----679912");
            AppAlarmMgr.getInstance().cancelCdeAlarm(679912L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            DozeJavaTimer.cancelTimers(679912L, EnumForTimers.ENUM_TIMER_FROM_PLT.ordinal());

        } else {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "-----calling cancelLocationThresholdTimers()----679912");
            cancelLocationThresholdTimer();
        }
    }

    public void unbindProcessFromDedicatedNetwork() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "unBindProcessFromDedicatedNwk: " + "isCDENeedsToBeNotified:==" + GlobalSettingsAgent.getInstance().cdeNeedsToBeNotified);
        Logger.logInfo("com.fenmezo.platform.APIAgent", "unBindProcessFromDedicatedNwk: " + "isPTTTrafficDedicated:==" + GlobalSettingsAgent.getInstance().pttTrafficDedicated);
        if (GlobalSettingsAgent.getInstance().cdeNeedsToBeNotified && GlobalSettingsAgent.getInstance().pttTrafficDedicated) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------setProcessDefaultNetwork Android M api used Unbind Network Process-----------" + ((ConnectivityManager) getOrCreateInstance().getContext2().getSystemService(Context.CONNECTIVITY_SERVICE)).bindProcessToNetwork(null));
        }
    }

    public int getClientType() {
        int result = 0;
        if (PoCMacro.userLessSupport && getOrCreateInstance().stateTimestamp != 0L && SettingsMgr.getInstance().getCurrentActiveUser() != -1) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "getClientType UserLess Mode explicit/Implicit login: KN_HANDSET_CLIENT");
            return KN_CLIENT_TYPE.KN_HANDSET_CLIENT.ordinal();
        } else if (CdeLifecycleManager.getInstance().getCarrierType() == EnumCarrierType.ENUM_OFF_CARRIER) // Off-carrier
        {
            result = KN_CLIENT_TYPE.KN_CROSS_CARRIER_CLIENT.ordinal();

        } else if (DeviceSpecificConfiguration.getPhoneType() == 0) {
            result = KN_CLIENT_TYPE.KN_WIFI_ONLY_CLIENT.ordinal();
        } else if (DeviceSpecificConfiguration.getPhoneType() != 0) {
            if (PoCMacro.explicitLinkSupported && SettingsMgr.getInstance().isExplicitLinkEnabled() || GlobalSettingsAgent.forceWifiOnlyClient) {
                result = KN_CLIENT_TYPE.KN_WIFI_ONLY_CLIENT.ordinal();
            } else {
                result = KN_CLIENT_TYPE.KN_HANDSET_CLIENT.ordinal();
            }
        }

        Logger.logInfo("com.fenmezo.platform.APIAgent", "getClientType: " + result);
        return result;
    }
    public String aLabel;
    public BroadcastReceiver mWifiLevelReceiver;

    public class UILocationUpdateTask extends TimerTask {
        private UILocationUpdateTask() {}

        @Override
        public void run() {
            Logger.logInfo(TAG, "--- On UILocationUpdateTask Expired calling onUILocationTimerElapsed() ---");
            notifyUiHandler();
        }
    }

    public String getCurrentMcc() {

        String mcc = GlobalSettingsAgent.getInstance().getStoreMcc();
        if (mcc == null || mcc.equals("")) {
            // Stays empty unless a value is found below, also when a lookup fails
            mcc = "";
            try {
                if (GlobalSettingsAgent.getInstance().useStoredMcc()) {
                    if (context != null) {
                        SharedPreferences shared = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
                        if (shared != null) {
                            mcc = shared.getString("mcc", "");
                        } else {
                            mcc = "";
                        }
                        GlobalSettingsAgent.getInstance().setMccFromPlatform(mcc);
                    }
                } else {
                    if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                        String networkOperator = telephonyManager.getNetworkOperator();
                        if (networkOperator == null || networkOperator.isEmpty() || networkOperator.length() < 3) {
                            if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                        ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    Logger.logInfo(TAG, "getCurrentMCC(): Location Permission disabled.");
                                }

                                CellLocation cellLocation = telephonyManager.getCellLocation();
                                if (cellLocation != null) {
                                    int nId = ((CdmaCellLocation) cellLocation).getNetworkId();
                                    if (nId != -1)
                                        mcc = String.valueOf(nId);
                                    else
                                        mcc = "";

                                    Logger.logInfo(TAG, "getCurrentMCC(): PHONE_TYPE_CDMA = " + mcc);
                                    GlobalSettingsAgent.getInstance().setMccFromPlatform(mcc);
                                }
                            } else {
                                mcc = "";
                                Logger.logInfo(TAG, "getCurrentMCC(): PHONE_TYPE_NOT_CDMA = " + mcc);
                            }
                        } else {
                            mcc = networkOperator.substring(0, 3);
                            Logger.logInfo(TAG, "getCurrentMCC(): SIM_STATE_READY = " + mcc);
                            GlobalSettingsAgent.getInstance().setMccFromPlatform(mcc);
                        }
                    } else {
                        Logger.logInfo(TAG, "getCurrentMNC() : SIM_STATE_NOT_READY = " + mcc);
                        GlobalSettingsAgent.getInstance().setMccFromPlatform("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logInfo(TAG, "crash at MCC" + e.getMessage());
            }
        }

        Logger.logInfo(TAG, "getCurrentMCC() = " + mcc);
        return mcc;
    }

    public final void playTone(long toneId) {

        if(PoCMacro.disableTones)
        {
            return;
        }
        audioRoutingInUse = true;

        if (DeviceSpecificConfiguration.isMedPlayerResetRequired()) {
            if (toneId == 38L
                    || toneId == 66L
                    || toneId == 70L) {
                if (toneMediaPlayer != null) {
                    toneMediaPlayer.reset();
                    toneMediaPlayer.release();
                    toneMediaPlayer = null;
                }
                toneMediaPlayer = new MediaPlayer();
            }
        }
            backgroundExecutor.execute(new PlayToneTask(this, toneId));
        }

    public void vibrateDevice(int durationInMs) {
        if (DeviceSpecificConfiguration.isWakeLockOnVibrate()) {
            Logger.logInfo(TAG,"--------- vibrateDevice acquired PARTIAL_WAKE_LOCK for 2 secs ---------");
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"kodiakptt:com.fenmezo.platform.APIAgent");
            if (wakeLock != null) {
                wakeLock.acquire(2000);
            }
        }

        VibratorManager vibratorManager = (VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
        Vibrator defaultVib = vibratorManager.getDefaultVibrator();

        if(defaultVib != null && defaultVib.hasVibrator()) defaultVib.vibrate(VibrationEffect.createOneShot(durationInMs, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    public long getPackageVersionCode()
    {
        if(context != null){
            try {
                return context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            }
            catch(PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public long getVersionNumber() {
        long version = 0;
        try {
            if(PoCMacro.isStubApp) {
                SharedPreferences stubSp = ObscuredSharedPreferences.getEncryptedPreferences(context, "stub.app.shared.pref");
                version = stubSp.getInt("MANIFEST_APP_VERSION_CODE", 0);
                Logger.logInfo(TAG, "Version code of loaded APK is :-"+version);

            }else {
                if(context != null){
                    version = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        Logger.logInfo(TAG, "getVersionNumber is " + version);

        return version;

    }

    public String normalizeDigits(String s) {
        char[] validChars = new char[s.length()];
        for (int i = 0; i < s.length(); ++i) {
            char inpDigit = s.charAt(i);
            if (inpDigit >= (char) 0x660 && inpDigit <= (char) 0x669)
                inpDigit = (char) ((int) inpDigit - 0x660 + 0x30);
            else if (inpDigit >= (char) 0x6F0 && inpDigit <= (char) 0x6F9)
                inpDigit = (char) ((int) inpDigit - 0x6F0 + 0x30);
            validChars[i] = inpDigit;
        }
        return new String(validChars);
    }

    public final int getWifiLinkSpeed() {
        try {
            Logger.logInfo(TAG, "----- getWifiLinkSpeed() -----");

            int linkSpeed = 0;

            WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            if(wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED)
            {
                Context context = APIAgent.getOrCreateInstance().getContext2();
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities networkCapabilities = mConnectivityManager.getNetworkCapabilities(getNetwork());
                if (null != networkCapabilities) {
                    TransportInfo transportInfo = networkCapabilities.getTransportInfo();
                    if(transportInfo != null && transportInfo instanceof WifiInfo){
                        final WifiInfo mWifiInfo = (WifiInfo)transportInfo;
                        linkSpeed = mWifiInfo.getLinkSpeed();
                    }
                }
            }
            Logger.logInfo(TAG, "----- getWifiLinkSpeed() = " + linkSpeed + "-----");
            return linkSpeed;
        } catch (Exception e) {
            Logger.logInfo(TAG, "-----getWifiLinkSpeed() >> unable to get wifi link speed ---" + e.getMessage());
            return 0;
        }
    }

    public void setActive(boolean active) {
        active2 = active;
    }

    public final void setAlarmForUILocation(long delayMillis) {

        Logger.logInfo(TAG, "----- setAlarmForUILocation called timeInMillisecond :- "+delayMillis);

        cancelUiLocationTimers();
        uiLocationTimer  = new Timer();
        uiLocationTimerTask = new UILocationUpdateTask();
        uiLocationTimer.schedule(uiLocationTimerTask, delayMillis);

        Logger.logInfo(TAG, "-----mUILocationUpdateTimer scheduled for :- "+delayMillis);

    }

    public String getSdcardPath() {
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        Logger.logInfo(TAG,"---SDCARD Storage Path" + Environment.getExternalStorageDirectory().getPath());
        if (sdcardPath == null || sdcardPath.equals("")) {
            sdcardPath = "/sdcard/PTT/";
        }

        return sdcardPath;
    }

    public void registerAwsDmReceiver()
    {
        try
        {
            if(awsDmReceiver == null && context != null && AppInitMgr.initialized)
            {
                Logger.logInfo(TAG, "----Entering register registerLedKeyBoardSelectReceiver()---");

                awsDmReceiver = new AwsDmReceiver();
                IntentFilter filter = new IntentFilter();

                filter.addAction("com.mcx.intent.action.PTT_CONFIGURATION_INFO");

                if(android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(awsDmReceiver, filter);
                } else {
                    context.registerReceiver(awsDmReceiver,filter,Context.RECEIVER_EXPORTED);
                }

                Logger.logInfo(TAG, "-------registerLedKeyBoardSelectReceiver registered.");
            }
        } catch (Exception e){
            Logger.logInfo(TAG, "----Exception while  registerLedKeyBoardSelectReceiver()---");
        }
    }

    public void unregisterSubLcdKeysReceiver() {
        Logger.logInfo(TAG, "----- UnRegistering mSubLcdKeysReceivers ----");
        if (subLcdKeysReceiver != null) {
            Logger.logInfo(TAG, "----- UnRegistering----");
            getContext2().unregisterReceiver(subLcdKeysReceiver);
        }
    }

    public void registerRockerButtonLedOptionsReceiver() {
        try {
            if (rockerLedReceiver == null && context != null && AppInitMgr.initialized) {
                Logger.logInfo(TAG, "----Entering register RockerButtonLedOptionsReceiver()---");

                rockerLedReceiver = new RockerButtonLedOptionsReceiver();
                IntentFilter filter = new IntentFilter();

                filter.addAction("com.mcx.intent.action.PTT_LED_OPTIONS_INFO");

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(rockerLedReceiver, filter);
                } else {
                    context.registerReceiver(rockerLedReceiver, filter, Context.RECEIVER_EXPORTED);
                }

                Logger.logInfo(TAG, "-------RockerButtonLedOptionsReceiver registered.");
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, "----Exception while  RockerButtonLedOptionsReceiver()---");
        }
    }

    public Network getDefaultNetwork() {
        Logger.logInfo(TAG, "getDefNwkInstance===== " +cellNetwork);
        return cellNetwork;
    }

    public boolean hasValidNetwork() {
        boolean valid = false ;
        Logger.logInfo(TAG, "pocAppHasValidNetwork called");
        Logger.logInfo(TAG, "pocAppHasValidNetwork IP fetch complete");

        boolean useWifi = GlobalSettingsAgent.getInstance().isUseWifiEnabled();

        if (useWifi == true) {

            boolean wifiUp = isWifiUp();
            boolean mobileUp = isMobileDataUp();
            if (wifiUp == true) {
                valid = true;
            } else if (mobileUp) {
                Logger.logInfo(TAG, "---- UseWifi=" + useWifi + " Device Wifi=" + wifiUp + " isMobileIMSUp=" + mobileUp);
                valid = true;
            }
        } else if (isMobileDataUp()) {
            valid = true;
        }
        return valid;
    }

    public void updateBatteryStateForDrxDevices() {
        if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_INSTADRX_SUPPORT)) {
            Logger.logInfo(TAG, "updateBatteryStateForDrxDevices called");
            try {
                SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(this.getContext2(), this.getContext2().getPackageName() + "_preferences_new");

                // 1 = battery okay, 0 = battery low
                int iCurrentBatteryStatus = prefs.getInt("battery_status", 1);
                if(this.getBatteryLevel() >= 20) {

                    if(iCurrentBatteryStatus != 1) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("battery_status", 1);
                        boolean result = editor.commit();
                        Logger.logInfo(TAG, "-------------updateBatteryStateForDrxDevices set battery_okay preference : -----------" + result);
                    }
                } else {

                    if(iCurrentBatteryStatus != 0) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("battery_status", 0);
                        boolean result = editor.commit();
                        Logger.logInfo(TAG, "-------------updateBatteryStateForDrxDevices set battery_low preference : -----------" + result);
                    }
                }

                int pref = prefs.getInt("battery_status", 1);
                APIAgent.getOrCreateInstance().setCallCameAfterSwipeKill(pref);

            } catch (Exception exception) {
                Logger.logInfo(TAG, "------------- updateBatteryStateForDrxDevices Exception while setting battery_status preference : -----------");
                exception.printStackTrace();
            }
        }
    }

    public void setDrxMode(int msgtype, int type) {

            if(AppInitMgr.getInstance().isDrxReady()) {
                if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_INSTADRX_SUPPORT))
                {
                    if(handler != null)
                    {
                        Message msg = new Message();
                        msg.what = ID_SET_DRX_MODE;
                        msg.arg1 = msgtype;
                        msg.arg2 = type;
                        handler.sendMessage(msg);
                    }
                }
            }
    }

    public final void populateToneFileList() {
        try {
            if(!pendingList.isEmpty())
            {
                pendingList.clear();
            }

            pendingList.add("Network_Down.wav");
            pendingList.add("IncomingVideoTone.wav");
            pendingList.add("IncomingConfirmPullVideoTone.wav");
            pendingList.add("IncomingCall.wav");
            pendingList.add("FloorAcquired-80ms.wav");
            pendingList.add("FloorAcquired.wav");
            pendingList.add("floorbusy.wav");
            pendingList.add("emrgIncomingCall.wav");
            pendingList.add("FloorFree-80ms.wav");
            pendingList.add("FloorFree.wav");
            pendingList.add("IncomingCall-Pri1.wav");
            pendingList.add("endcall.wav");
            pendingList.add("last.wav");
            pendingList.add("Network_Up.wav");
            pendingList.add("Video_success_tone.wav");
            pendingList.add("BTLE_Connected.wav");
            pendingList.add("BTLE_Disconnected.wav");
            pendingList.add("pvtCallRingTone.wav");
            pendingList.add("phoneCallRingTone.wav");
            pendingList.add("pvtCallDialTone.wav");
            pendingList.add("phoneCallDialTone.wav");

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public String getImei() {
        String str_IMEI = "013330003230535";
        try {
            String imeiValue = telephonyManager.getImei();
            Logger.logInfo(TAG, "getImei()=" + imeiValue);
            if (imeiValue == null || imeiValue.equals("")) {
                imeiValue = str_IMEI;
                Logger.logInfo(TAG, " IMEI when Null or Empty =" + imeiValue + " Length=" + imeiValue.length());
            }

            if (isPackageForCarrier(7/*Sprint device*/)) {
                Logger.logInfo(TAG, "Sprint device IMEI =" + imeiValue + " Length=" + imeiValue.length());
                if (imeiValue.length() >= 15) {
                    imeiValue = imeiValue.substring(0, 14);
                    Logger.logInfo(TAG, "After striping IMEI =" + imeiValue + " Length=" + imeiValue.length());
                }
            }
            Logger.logInfo(TAG, "IMEI returned=" + imeiValue + " Length=" + imeiValue.length());
            str_IMEI = imeiValue;
        } catch (Exception e) {
            Logger.logInfo(TAG, "getIMEI Exception: " + e.getMessage());
        }
        return str_IMEI;
    }

    /**
     * Returns the IMEI followed by "-" and a suffix computed for 15 or 14 digit values.
     */
    public String getMultiValueImei() {
        String imeiString = getImei();
        try {
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "getMultiValueImei()");
            // A null IMEI is returned as is, and lengths other than 14 and 15 come back without a
            // suffix.
            if (imeiString == null) {
                Logger.logInfo("com.fenmezo.platform.APIAgent",
                        "getMultiValueImei() imei is null");
                return imeiString;
            }
            if (imeiString.length() == 15) {
                return imeiString + "-" + fullImeiSuffix(imeiString);
            }
            if (imeiString.length() == 14) {
                return imeiString + "-" + shortImeiSuffix(imeiString);
            }
            return imeiString;

        } catch (Exception e) {
            // If a suffix helper throws, the plain IMEI is returned.
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "getMultiValueImei() from Exception" + e.getMessage());
            e.printStackTrace();
            return imeiString;
        }

    }

    public void unmuteMicrophone() {
        String temp;

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if(audioManager.isMicrophoneMute() && !POCMisc.getInstance().isDeviceOnGsmCall()) {
            temp = "Unmute the Microphone as it is muted while playing the Emergency tones.";
            Logger.logInfo(TAG, temp);
            audioManager.setMicrophoneMute(false);
        }
    }

    public int setToneDuration(int toneID, int additionalDelay, String toneFileName) {

        int toneDuration = 0;
        String tag = "setToneDuration: toneID: " + toneID + " bufferTime: " + additionalDelay + " toneFileName: " + toneFileName;
        Logger.logInfo(TAG, tag);

        final MediaPlayer toneMP = new MediaPlayer();
        AssetFileDescriptor afd = null;

        try {
            afd = context.getAssets().openFd(toneFileName);
            if(afd != null) {
                long start = afd.getStartOffset();
                long length = afd.getLength();
                toneMP.setDataSource(afd.getFileDescriptor(), start, length);
                toneMP.prepare();

                toneDuration = toneMP.getDuration() + additionalDelay;
            }
            if (afd != null) {
                afd.close();
                afd = null;
            }
            toneMP.release();
        } catch (Exception e) {
            tag = "Exception: " + e.getMessage();
            Logger.logInfo(TAG, tag);
        }

        switch(toneID)
        {
            case 39:
                GlobalSettingsAgent.emergencyIncomingCallToneDuration = toneDuration;
                Logger.logInfo(TAG, "EMRG_INCOMING_CALL_TONE_DURATION: " + GlobalSettingsAgent.emergencyIncomingCallToneDuration);
                break;
            case 9:
                GlobalSettingsAgent.floorAcquiredToneDuration = toneDuration;
                Logger.logInfo(TAG, "ID_FLOOR_AQUIRED_TONE_DURATION: " + GlobalSettingsAgent.floorAcquiredToneDuration);
                break;
            default:
                break;
        }
        return toneDuration;
    }

    public void cancelToneTimer(long toneId) {
        Logger.logInfo(TAG, "-------------called cancelToneTimer() ----------- id :" + toneId);

        if(toneTimer != null){
            toneTimer.cancel();
            toneTimer = null;
        }

        if(toneTask != null){
            toneTask.cancel();
            toneTask = null;
        }
    }

    public void requestInitialEmergencyLocation() {
        if(locationPlugin == null) locationPlugin = new LocationPlugin(LocationPlugin.enumLocationInstance.INSTANCE_INITIAL_EMERGENCY);
        Logger.logInfo(TAG, "Request location updates for initial emergency");
        locationPlugin.requestInitialLocationUpdate();
    }

    public void checkHeartbeatServiceStatus() {
        Logger.logInfo(TAG,"----Entering checkHeartBitSerStatus()--- " + "isHBServiceAlive value =="+POCMisc.getInstance().isHbServiceAlive());
        if(POCMisc.getInstance().isHbServiceAlive() == false)
        {
            Logger.logInfo(TAG,"---- checkHeartBitSerStatus()  Restarting the Heartbeat Service---");
            AppInitMgr.getInstance().startHeartbeatService();
        }

        POCMisc.getInstance().setHbServiceAlive(false);
        startHeartBeatTimer();
        Logger.logInfo(TAG, "----Exiting checkHeartBitSerStatus()---- " + "isHBServiceAlive value =="+POCMisc.getInstance().isHbServiceAlive());
    }
	// Set while the GCM alert tone is being played
    public static boolean enabled = false;
    public ExecutorService backgroundExecutor2 = Executors.newSingleThreadExecutor();
    public Timer busyToneTimer;
    public TimerTask busyToneTask;
    public String baseLabel;
    public int callState2;
    public String dLabel;
    public static boolean enabled2 = false;
    public TimerTask pendingTimerTask;
    public double appVersion;
    public String appVersion2;

    /**
     * Returns the major and minor version as a float: "7.3.12" gives 7.3f. It gives 0.0f when
     * there are fewer than two parts, when no stored name exists, or when a part is not numeric,
     * because the exception is caught.
     */
    public float getAppVersionNumber() {
        float appVersionNumber = 0.0f;
        String appVersionName;

        try {
            if (context != null) {
                if(!PoCMacro.pocFlagM) {
                    appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                }else{
                    // With pocFlagM set, the version comes from encrypted preferences, not the
                    // package manager. A missing key gives null, and so 0.0f.
                    appVersionName = ObscuredSharedPreferences.getEncryptedPreferences(context, "stub.app.shared.pref")
                            .getString("MANIFEST_APP_VERSION_NAME", null);
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "Version name of loaded POC APK is :-" + appVersionName);
                }
                String[] versionNames = appVersionName.split("\\.");
                Logger.logInfo("com.fenmezo.platform.APIAgent", "Version Name before " + appVersionName +" versionNames.length "+ versionNames.length);

                if (versionNames.length >= 2)
                    appVersionNumber = Float.valueOf(versionNames[0] + "." + versionNames[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.logInfo("com.fenmezo.platform.APIAgent", "App Version Number is " + appVersionNumber);
        return appVersionNumber;
    }

    public int abandonAudioFocus(AudioManager am, AudioManager.OnAudioFocusChangeListener Listener) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "-----abandonAudioFocusRequest----");
        AudioFocusRequest.Builder audiofocusBuilder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);

        try {

            if (Listener != null) {
                audiofocusBuilder.setOnAudioFocusChangeListener(Listener);
            }
            AudioFocusRequest request = audiofocusBuilder.build();
            // The platform matches the focus to abandon by the request's listener, so a new
            // request with the same listener releases focus taken with it. AudioFocusRequest needs
            // API 26 or higher.
            return am.abandonAudioFocusRequest(request);

        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "-----Exception in abandonAudioFocusRequest----" + e.getMessage());
            e.printStackTrace();
            return am.abandonAudioFocusRequest(audiofocusBuilder.build());
        }

    }

    public void setUITimer(final long timerID,
                            final int duration) {

        Logger.logInfo("com.fenmezo.platform.APIAgent",
                "setUITimer() Entry for timerID:== "+timerID );
        Timer timer = new Timer();
        UITimerTask task = new UITimerTask(
                (int)timerID);
        // The map key stays a boxed Long, so lookups in callTypeMap must use a Long. The task gets
        // the ID narrowed to int. Every call makes a new Timer with its own thread.
        callTypeMap.put(timerID,task);
        // duration is in milliseconds; a negative value makes schedule throw
        // IllegalArgumentException.
        timer.schedule(task, duration);
        if (timerID
                == 1016L) {
            isUiTimer1016Active = true;
        }
    }

    /**
     * Synchronized on this instance. It does nothing unless the static enabled flag is set.
     */
    public synchronized void resetTone() {
        if (APIAgent.enabled) {
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Reset tone PTX tone play ");
            resetTonePlay();
            resetAudioRouting();
        }
    }

    public int getPendingCount() {
        return callState2;
    }

    /**
     * Sets the Alarm for CDE
     *
     * @param delayInMilliSeconds
     * @param timerID
     * @param Originator
     */
    public final void setCDEAlarm(long delayInMilliSeconds, long timerID,
                             EnumForTimers Originator) {
        try {
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Entering setCDEAlarm");
            AlarmManager am = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AlarmReceiver.class);
            // The timer ID is part of the action so each timer gets its own PendingIntent. The
            // request code is always 0 and extras take no part in matching. Timer 42 gives the
            // action "com.fenmezo.ui.action.cde_alarm_receiver42".
            StringBuffer buffer = new StringBuffer(
                    "com.fenmezo.ui.action.cde_alarm_receiver");
            buffer.append(timerID);
            intent.setAction(buffer.toString());
            Bundle extras = new Bundle();
            extras.putLong("timer_id", timerID);
            extras.putInt("PID", android.os.Process.myPid());
            extras.putInt("originator", Originator.ordinal());
            intent.putExtras(extras);
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "setCDEAlarm action: " + buffer.toString()
                            + "AlarmReceiver : " + AlarmReceiver.class.getCanonicalName());

            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this action so the new
            // extras are delivered. FLAG_MUTABLE is given because API 31 and later require a
            // mutability flag.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);

            am.cancel(sender); // In case there was a previous PendingIntent set
            if (pendingRequests == null) {
                pendingRequests = new ConcurrentHashMap();
            }

            if (pendingRequests.containsKey(timerID)) {
                Logger.logInfo("com.fenmezo.platform.APIAgent",
                        "setCDEAlarm. removing existing entry. timer_id: " + timerID);
                pendingRequests.remove(timerID);
            }

            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "setCDEAlarm. Adding the entry. timer_id:" + timerID);
            // Key and value are both the timer ID; legacyCancelCDEAlarm looks the entry up by value.
            pendingRequests.put(timerID, timerID);
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Entering setAlarmForCDE called setExactAndAllowWhileIdle");
            // Elapsed realtime counts sleep and ignores wall-clock changes. The wakeup type and
            // AllowWhileIdle let the alarm fire in Doze. On API 31 and later this throws
            // SecurityException without the exact-alarm permission; the alarm is then set
            // inexact, so the timer still fires.
            try {
                am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + delayInMilliSeconds,
                        sender);
            } catch (SecurityException e) {
                am.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + delayInMilliSeconds,
                        sender);
            }
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Exiting setCDEAlarm");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onLoginCompleted() {
        Logger.logInfo("com.fenmezo.platform.APIAgent",
                "----- cancelAlarmForActivationTimeOut called timeInMillisecond :- ");
        PendingIntent sender;
        // Must match the intent that scheduled the timeout: same receiver, same action and request
        // code 0. Without FLAG_NO_CREATE, getBroadcast creates a PendingIntent when none exists,
        // and cancelling it then has no effect.
        Intent intent = new Intent(context, ActivationTimeOutReceiver.class);
        intent.setAction("activation.timeout.alarm.receive");
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        sender = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_MUTABLE);

        if (am != null) {
            am.cancel(sender);
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "----- cancelAlarmForActivationTimeOut :- ");
        }
    }

    public Map getRingtoneTitles() {
        RingtoneManager ringtoneManager = new RingtoneManager(context);
        ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Map ringTones = new HashMap();
        Cursor cursor = ringtoneManager.getCursor();

        while (cursor.moveToNext()) {
            // The key is "id?title=Title" and the value is "title=Title". ID 12 titled "Chime"
            // maps "12?title=Chime" to "title=Chime". Tones with the same title but different IDs
            // stay separate entries.
            ringTones.put(cursor.getString(RingtoneManager.ID_COLUMN_INDEX)
                            + "?title="
                            + cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX),
                    "title=" + cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));

        }
        cursor.close();

        return ringTones;
    }

    public void logMemoryInfo() {

        try {
            Runtime runtime = Runtime.getRuntime();
            // 1048576 is 1024 × 1024 bytes. Integer division truncates: 157286400 used bytes give
            // 150 MB.
            long usedMemInMB = (runtime.totalMemory() - runtime.freeMemory())
                    / 1048576L;
            long maxHeapSizeInMB = runtime.maxMemory() / 1048576L;
            long availHeapSizeInMB = maxHeapSizeInMB - usedMemInMB;

            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Max available heap memory for the app in MB:"
                            + maxHeapSizeInMB);
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "heap memory used by the app in MB:" + usedMemInMB);
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "available heap memory for the app in MB:"
                            + availHeapSizeInMB);

            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            double availableMegs = 0;
            // The division happens on longs before widening, so the fraction is lost: 1610612736
            // bytes give 1536.0, and a few bytes more give the same.
            availableMegs = mi.availMem / 1048576L;
            // The cast before dividing keeps the fraction: 2 GB available of 4 GB total gives 0.5,
            // logged as 50.0.
            double percentAvail = (double) mi.availMem / (mi.totalMem);
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Total memory available in the device in MB:"
                            + (double) (mi.totalMem / 1048576L));
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Memory available in the device in MB:" + availableMegs);
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Memory available in Percentage" + (percentAvail * 100));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logStackTrace("com.fenmezo.platform.APIAgent", e);
        }

    }


    /**
     * Returns the LAC for GSM and WCDMA, the TAC for LTE and NR, and -1 for any other cell type. A
     * value the modem does not report comes back as CellInfo.UNAVAILABLE (Integer.MAX_VALUE), not
     * -1.
     */
    public final int getCellAreaCode(final CellInfo cellInfo) {
        if (cellInfo instanceof CellInfoGsm) {
            return ((CellInfoGsm) cellInfo).getCellIdentity().getLac();
        } else if (cellInfo instanceof CellInfoLte) {
            return ((CellInfoLte) cellInfo).getCellIdentity().getTac();
        } else if (cellInfo instanceof CellInfoNr) {
            // CellInfoNr.getCellIdentity returns the base CellIdentity type, so the cast is
            // needed.
            return ((CellIdentityNr) (cellInfo.getCellIdentity())).getTac();
        } else if (cellInfo instanceof CellInfoWcdma) {
            return ((CellInfoWcdma) cellInfo).getCellIdentity().getLac();
        } else {
            return -1;
        }
    }


    /**
     * Cancel the CDE alarm
     *
     * @param timerID
     * @param eventType
     */
    public final void legacyCancelCDEAlarm(long timerID, EnumForTimers eventType) {
        try {
            if (pendingRequests != null) {
                // contains() on a ConcurrentHashMap tests values, not keys. It finds the entry
                // because setCDEAlarm stores each timer ID as both key and value.
                if (pendingRequests.contains(timerID)) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent",
                            "legacyCancelCDEAlarm: Removed timer: " + timerID);
                    pendingRequests.remove(timerID);
                }
            }
            AlarmManager am = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AlarmReceiver.class);
            StringBuffer actionBuffer = new StringBuffer(
                    "com.fenmezo.ui.action.cde_alarm_receiver");
            actionBuffer.append(timerID);
            intent.setAction(actionBuffer.toString());
            Bundle extras = new Bundle();
            extras.putLong("timer_id", timerID);
            extras.putInt("originator", eventType.ordinal());
            extras.putInt("PID", android.os.Process.myPid());
            intent.putExtras(extras);

            // The intent must match the one built in setCDEAlarm, with the same receiver and
            // action, for cancel to find the alarm; extras take no part in the match.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);

            am.cancel(sender);
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Exiting legacyCancelCDEAlarm");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pickNativeTone(String msg_Type) {

        GlobalSettingsAgent.nativeDialogOpen = true;
        POCMisc.getInstance().setAppBgFgStatus(
                EnumAppBGState.APP_STATE_BACKGROUND_NATIVEDIALOG);
        Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt,
                Logger.tagPltSystem, "CALLED SET_SELECTED_TONE Plugin for Native Device tone");
        Logger.logInfo("com.fenmezo.platform.APIAgent",
                "Entering native picker Activity to pick native tone!");

        Uri uri1 = RingtoneManager.getActualDefaultRingtoneUri(context,
                RingtoneManager.TYPE_NOTIFICATION);
        if (msg_Type.equals("IPA_TONE")) {
            String ringtoneselection = SettingsMgr.getInstance()
                    .getSelectedRingPath();
            if (ringtoneselection.contains(";")) {
                String[] ringarr = ringtoneselection.split(";");
                // The third ';'-separated field holds the tone URI, or "NA" for the device default
                // notification tone. A stored value that contains ';' must have at least three
                // fields. A value without ';' keeps the default.
                if (ringarr[2].equals("NA"))
                    uri1 = RingtoneManager.getActualDefaultRingtoneUri(context,
                            RingtoneManager.TYPE_NOTIFICATION);
                else
                    uri1 = Uri.parse(ringarr[2]);

            }

        } else if (msg_Type.equals("Message_Tone")) {
            String ringtoneselection = SettingsMgr.getInstance()
                    .getSelectedRingPathMsg();
            if (ringtoneselection.contains(";")) {
                String[] ringarr = ringtoneselection.split(";");
                if (ringarr[2].equals("NA"))
                    uri1 = RingtoneManager.getActualDefaultRingtoneUri(context,
                            RingtoneManager.TYPE_NOTIFICATION);
                else
                    uri1 = Uri.parse(ringarr[2]);
            }
        }

        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        // Restrict the picker to notification tones
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        Ringtone temp = RingtoneManager.getRingtone(context, uri1);
        intent.putExtra(String.valueOf(temp), true);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                (uri1 == null) ? null : uri1);

        if (msg_Type.equals("IPA_TONE")) {
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Native tone for IPA!");
            // Request codes 99, 100 and 98 tell IPA, message and geofence results apart in
            // onActivityResult. currentActivity must be set before this runs.
            currentActivity.startActivityForResult(intent, 99);
        } else if (msg_Type.equals("Message_Tone")) {
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Native tone for Message!");
            currentActivity.startActivityForResult(intent, 100);
        } else if (msg_Type.equals("Message_Tone_Geofence")) {
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Native tone for Geofence!");
            currentActivity.startActivityForResult(intent, 98);
        }

        Logger.logInfo("com.fenmezo.platform.APIAgent",
                "Native tone picker open to choose ringtone!");
    }


    /*
     * Schedules the busy tone timer task after a PTT call ends.
     */
    public final void setBusyToneTimerOnPTTCallEnd(int busyTimer) {

        Logger.logInfo("com.fenmezo.platform.APIAgent",
                "setBusyToneTimerOnPTTCallEnd()..." + busyTimer);
        busyToneTimer = new Timer();
        busyToneTask = new BusyToneTimerTask();
        // busyTimer is a delay in milliseconds; a negative value makes schedule throw
        // IllegalArgumentException.
        busyToneTimer.schedule(busyToneTask, busyTimer);
    }

    public final void cancelToneTimers() {
        if (alarmTimer != null) {
            // Timer.cancel discards all of its tasks and ends its thread. A cancelled Timer cannot
            // be scheduled again, so the field is cleared.
            alarmTimer.cancel();
            alarmTimer = null;
        }

        if (imsTimerTask != null) {
            // TimerTask.cancel stops only this task; the Timer it was scheduled on keeps running.
            imsTimerTask.cancel();
            imsTimerTask = null;
        }
    }

    public final void setMusicVolumeToMax() {

        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        Logger.logInfo("com.fenmezo.platform.APIAgent",
                "-------------- Music Volume is ------"
                        + audioManager.getStreamVolume(3)
                        + "---Natative Max is --" + audioManager
                        .getStreamMaxVolume(3));

        // Flag 0 changes the volume without on-screen UI or a feedback sound. The logs read stream
        // 3, which is the value of STREAM_MUSIC.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        Logger.logInfo("com.fenmezo.platform.APIAgent",
                "--------------Now the Music volume is-----"
                        + audioManager.getStreamVolume(3));
    }

    /*
     * Unregisters the network callbacks that keep the preferred network up and
     * unbinds the process from its network.
     */
    public void unregisterHighPriorityNetwork() {


        try {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp --" + GlobalSettingsAgent.mobileHighPriorityRegistered);
            if (PoCMacro.pocFlaga && !DeviceSpecificConfiguration.isOneTouch4033Device()) {

                if (GlobalSettingsAgent.mobileHighPriorityRegistered) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                    // When none of CBS, IMS or a dual-network setup with mode 1 is in use, only
                    // the ethernet callback, or the lollipop and satellite callbacks, are removed.
                    // Otherwise the CBS, satellite, IMS and default callbacks are removed.
                    if (!(GlobalSettingsAgent.getInstance().useCbsNetwork) && !GlobalSettingsAgent.getInstance().useImsNetwork && !(POCMisc.getInstance().isNwkRoamingStateEnabled() && GlobalSettingsAgent.getInstance().dualNetworkEnabled && (GlobalSettingsAgent.getInstance().primaryNetworkMode == 1 || GlobalSettingsAgent.getInstance().secondaryNetworkMode == 1))) {

                        if (DeviceSpecificConfiguration.isEthernetSupported()) {
                            if (ethernetNetworkCallback != null) {
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp ethernetNetworkCallback");
                                connectivityManager.unregisterNetworkCallback(ethernetNetworkCallback);
                                // Each callback field is cleared after unregistering, so a second
                                // call skips it.
                                ethernetNetworkCallback = null;
                                APIAgent.getOrCreateInstance().setCurrentNetwork(null);
                            }
                        } else {
                            if (lollipopNetworkCallback != null) {
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp lollipopNetworkCallback");
                                connectivityManager.unregisterNetworkCallback(lollipopNetworkCallback);
                                lollipopNetworkCallback = null;
                                APIAgent.getOrCreateInstance().setCurrentNetwork(null);

                            }
                            if (satelliteCallback != null) {
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp satelliteNetworkCallback");
                                connectivityManager.unregisterNetworkCallback(satelliteCallback);
                                satelliteCallback = null;
                                APIAgent.getOrCreateInstance().setCurrentNetwork(null);
                                updateSatelliteMode(false);
                            }
                        }
                    } else {
                        if (cbsNetworkCallback != null) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp cbsNetworkCallback");
                            connectivityManager.unregisterNetworkCallback(cbsNetworkCallback);
                            cbsNetworkCallback = null;
                        }
                        if (satelliteCallback != null) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp satelliteNetworkCallback");
                            connectivityManager.unregisterNetworkCallback(satelliteCallback);
                            satelliteCallback = null;
                            APIAgent.getOrCreateInstance().setCurrentNetwork(null);
                            updateSatelliteMode(false);
                        }
                        if (imsNetworkCallback != null) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp imsNetworkCallback");
                            connectivityManager.unregisterNetworkCallback(imsNetworkCallback);
                            imsNetworkCallback = null;
                        }
                        setLastNetwork(null);

                        if (defaultNetworkCallback != null) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp defNwkCallbackPtx");
                            connectivityManager.unregisterNetworkCallback(defaultNetworkCallback);
                            defaultNetworkCallback = null;
                            POCMisc.getInstance().setDefaultNetwork(null);
                        }

                    }
                    // bindProcessToNetwork(null) runs inside the log message, so it runs every
                    // time this line runs; dropping the log line would leave the process bound to
                    // the old network. Passing null clears the binding, so new sockets follow the
                    // system default network.
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp setProcessDefaultNetwork Android M api used --" + connectivityManager.bindProcessToNetwork(null));
                    // The flag is cleared only after every unregister and the unbind have run. If
                    // one throws, for example unregisterNetworkCallback with a callback that is
                    // not registered, the flag stays true and a later call tries again.
                    GlobalSettingsAgent.mobileHighPriorityRegistered = false;
                }
            } else {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "--------ForceData feature not supported --------");
                if (DeviceSpecificConfiguration.isEthernetSupported() && GlobalSettingsAgent.mobileHighPriorityRegistered) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (ethernetNetworkCallback != null) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp ethernetNetworkCallback");
                        connectivityManager.unregisterNetworkCallback(ethernetNetworkCallback);
                        ethernetNetworkCallback = null;
                        APIAgent.getOrCreateInstance().setCurrentNetwork(null);
                    }
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp ");
                    // As above, the unbind is done inside the log message and runs whenever this
                    // line runs.
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp setProcessDefaultNetwork Android M api used --" + connectivityManager.bindProcessToNetwork(null));
                    GlobalSettingsAgent.mobileHighPriorityRegistered = false;
                }

            }
        } catch (Exception e) {
            Logger.logStackTrace("com.fenmezo.platform.APIAgent", e);
        }


    }

    /**************************************************************************
     * Method: Sends the text message unless a ready SIM is required and the SIM
     * is not ready.
     **************************************************************************/
    public void startTimerIfSimReady(long timerIID, String key, String message) {


        // The SIM state is checked only when isSimRequiredForSms says so, and telephonyManager
        // must be set in that case. Otherwise the message is sent whatever the SIM state.
        if ((GlobalSettingsAgent.getInstance().isSimRequiredForSms(context))
                && !(telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY)) {
            return;
        }
        sendTextMsgViaIntent(timerIID, key, message);

    }

    /**************************************************************************
     * Method: setDeviceEmergencyMode
     * <p/>
     * Broadcasts the app SOS action when the emergency mode is on, and the SOS
     * cancel action when it is off.
     **************************************************************************/
    public void setDeviceEmergencyMode(boolean currentAction) {
        try {
            if (context != null) {
                Intent intent = new Intent();
                intent.putExtra("isSelfChange", true);
                if (currentAction) {
                    if (android.os.Build.MODEL.contains("LEX")) {
                        intent.setAction("com.zalvidor.intent.action.ACTION_EMERGENCY_ALERT");
                    }
                    intent.setAction("com.fenmezo.intent.action.APP_SOS");
                } else {
                    if (android.os.Build.MODEL.contains("LEX")) {
                        intent.setAction("com.zalvidor.intent.action.ACTION_EMERGENCY_CLEAR");
                    }
                    intent.setAction("com.fenmezo.intent.action.APP_SOS_CANCEL");
                }
                context.sendBroadcast(intent);
                Logger.logInfo("com.fenmezo.platform.APIAgent", "--------setDeviceEmergencyMode called with emergencyMode-----" + currentAction);
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "------Exception while setDeviceEmergencyMode-----" + e.getMessage());
        }
    }


    public void handleTimerId(long timerID) {
        // Map the UI timer to its tone event and alarm type
        int alarmType = 3;
        long alarmEventId;
        if (timerID == 56L) {
            alarmEventId = 679922L;
        } else if (timerID == 55L) {
            alarmEventId = 679923L;
        } else if (timerID == 64L) {
            alarmEventId = 679924L;
        } else if (timerID == 57L) {
            alarmEventId = 679925L;
        } else if (timerID == 41L) {
            alarmEventId = 679927L;
            alarmType = 4;
        } else {
            // -1 marks a timer with no tone; nothing is cancelled or set for it.
            alarmEventId = -1L;
        }
        try {
            if (alarmEventId != -1) {
                // Cancelling first leaves each tone event with at most one pending alarm.
                cancelToneTimer(alarmEventId);
                // Forced playback overrides suppression only for timers 57 and 55. The other
                // timers play only when tone alarms are not suppressed.
                if ((GlobalSettingsAgent.isTonePlaybackForced() && ((timerID == 57L) ||
                        (timerID == 55L)))
                        || (!POCMisc.getInstance().isAmbientCallActive())) {
                    setToneAlarm(alarmEventId, alarmType);
                }
                // The group-call tone for timer 41 is also set when repeat is on and no call is
                // active, whether or not tone alarms are suppressed.
                if ((PoCMacro.groupCallToneRepeat && (timerID == 41L)) && (GlobalSettingsAgent.groupCallToneEnabled) && !(APIAgent.getOrCreateInstance().isCallActive())) {
                    setToneAlarm(alarmEventId, alarmType);
                }
            }
        } catch (Exception e) {
            Logger.logIfTraceEnabled("com.fenmezo.platform.APIAgent", "Error!", e);
        }
    }
	private static final String cLabel="com.fenmezo.platform.APIAgent";
	public String userId;
	public Network cellNetwork = null;
	public Timer t;
	public CountDownTimer wakelockTimer;
	
	/**
	 * The work runs on a new thread. Exceptions thrown inside run() are not caught here; this
	 * catch only covers creating and starting the thread.
	 */
	public void startIdmExpiryAlarm(final long userData ){
		
		try	{	
              
			Thread alarmThread = new Thread() {
				@Override
				public void run() {

					Thread.currentThread().setName(
							"Thread-startIDMExpiryAlarm");				

					// State is refreshed before either branch reads or sets the alarm.
					APIAgent.this.cancelIdmExpiryTimer();

					if (PoCMacro.pocFlagi) {
						APIAgent.getOrCreateInstance().setAlarmForCDE(userData,
								679926L,
								EnumForTimers.ENUM_TIMER_FROM_PLT);
					}
					else {
						APIAgent.this.startIDMExpiryTimer(userData);
					}
				}
			};
			alarmThread.start();			
		}
		catch (Exception ex) {
          Logger.logInfo(cLabel,"---Exception in startIDMExpiryAlarm()---"+ex.getMessage());
		  ex.printStackTrace();
		}
	}
/**
 * Synchronized: the 5 s sleep below holds this object's lock, so initialize() blocks until the
 * restart has been requested.
 */
public synchronized void restartOnSimChange() {
		
		try {						
			IPocEngineManager pocEngineManager = ( IPocEngineManager )AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE );
			
			if(pocEngineManager != null) {
				EnumBearerType bearerType = pocEngineManager.getBearerType();
				Logger.logInfo(cLabel,"------bearerType is -----"+bearerType);
				// On Wi-Fi with SIM detection enabled a SIM change never restarts the app. If the
				// engine interface is null the check is skipped and only the IMSI comparison
				// decides.
				if(bearerType == EnumBearerType.ENUM_NETWORK_BEARER_WIFI && isWifiUp() && 
						GlobalSettingsAgent.getInstance().isWifiSimDetectionEnabled()) {
					Logger.logInfo(cLabel,"WIFI SIM DETETCION NO RESTART");
					return;
				}
			}
			
			if(hasImsiChanged())
			{							
				// The hot-swap flag is set before the delay and the settings reset, and clearing
				// the launched flag precedes restartApp().
				POCMisc.getInstance().setHotSimSwapDetected(true);
				Thread.sleep(5000);				
				if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver() != null )
					LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver().showEnumToast(EnumResourceId.ENUM_SIM_CHANGED);
				GlobalSettingsAgent.getInstance().setTutorialShown(false);
				GlobalSettingsAgent.getInstance().setSimChanged(false);

				SettingsMgr.getInstance().setDefaultSettings();
				SettingsMgr.getInstance().setUserLevelDefaultSettings();
				AppInitMgr.getInstance().clearLaunchedFlag();
				AppInitMgr.getInstance().restartApp(true, 3000);				
			}
		}catch(Exception e) {
			Logger.logInfo(cLabel, e.toString());
		}
	}
	
	/**
	 * Returns the baseband (or software) version plus "_" and Build.DISPLAY when the latter is
	 * non-empty. For example, "X" and "Y" give "X_Y". If lookup fails the result is "" or "_" plus
	 * the display string.
	 */
	public String getBaseBandVersion() {
		String baseBand = "";
		try {
			if(DeviceSpecificConfiguration.isE6782OrE6560Device()) {
				// SystemProperties.get is static, so the receiver passed to invoke is ignored.
				Class c  = context.getClassLoader().loadClass("android.os.SystemProperties");
				java.lang.reflect.Method get = c.getMethod("get", new Class[] {
						String.class });		
				baseBand = (String)(get.invoke(c, new Object[] { new String( "ro.build.swversion" ) }));
				Logger.logInfo(cLabel,"--------------getBaseBandVersion()"+baseBand); 				
			}
			else {
				// Below SDK 13 the baseband is read from a system property; later versions use
				// Build.getRadioVersion().
				if(getSdkVersion() < 13){
				    Class c  = context.getClassLoader().loadClass("android.os.SystemProperties");
			        java.lang.reflect.Method get = c.getMethod("get", new Class[] {
			                        String.class });
			        
			        baseBand = (String)(get.invoke(c, new Object[] { new String("gsm.version.baseband") }));
				}
				else{
					baseBand = Build.getRadioVersion();
					if((baseBand == null || baseBand.equals("")) && DeviceSpecificConfiguration.isRealwearDevice())
					    baseBand = "T727VVRS4DVI3";
				} 
			}
	    } catch (Exception e) {
	      Logger.logInfo(cLabel,"-------------- Failed in getting BaseBandVersion" + e.getMessage());
	    }	
		
		String osVersion = Build.DISPLAY;
		if((osVersion!= null) && (!osVersion.isEmpty())) {	    
	        Logger.logInfo(cLabel,"-------------- baseBandNumber retrired is "+baseBand+"_"+osVersion); 
	        baseBand += "_"+osVersion;
	    }
	    return baseBand;
	}

	public kn_sim_nework_type getCarrierNetworkType(String imsi, String subscribedNwType){
		    kn_sim_nework_type networkType = kn_sim_nework_type.KN_NTWK_TYPE_INVALID;
		    if (this.telephonyManager != null) {
		      int phoneType = this.telephonyManager.getPhoneType();
			  Logger.logInfo(cLabel, "------- getCarrierNetworkType PhoneType = "+ phoneType);
		      // 1 and 2 are TelephonyManager's GSM and CDMA phone types; any other type stays
		      // INVALID unless overridden below.
		      switch (phoneType) {
		      case 1: 
		        networkType = kn_sim_nework_type.KN_NTWK_TYPE_GSM;
		        break;
		      case 2:
		        networkType = kn_sim_nework_type.KN_NTWK_TYPE_CDMA;
		        break;
		      }
		      if((DeviceSpecificConfiguration.isCcForTabletEnabled()) && isPackageForCarrier(2))
		          networkType = kn_sim_nework_type.KN_NTWK_TYPE_GSM;
		    }
		    else {
		      Logger.logInfo(cLabel, "------- getCarrierNetworkType mTelephonyMgr is Null!!");
		    }
		    // Any SIM with both values known is treated as GSM when the phone type gave no answer,
		    // including when telephonyManager is null.
		    if(((networkType == kn_sim_nework_type.KN_NTWK_TYPE_INVALID) && (imsi != null) && (subscribedNwType != null)))
		    	networkType = kn_sim_nework_type.KN_NTWK_TYPE_GSM;
			Logger.logInfo(cLabel, "------- getCarrierNetworkType: "+networkType);
			return networkType;
	}

	/**
	 * Does nothing at all while pocFlagb0 is set. DND suppresses every tone unless dndOverride is
	 * set.
	 */
	public void playTone(long toneId, boolean toPlay) {
		if(!PoCMacro.pocFlagb0) {
			try {
				Logger.logInfo(cLabel, "---Playing Tone-------"+toneId);
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, cLabel, Logger.tagPlt, "---Playing Tone------- id = "+toneId);
				Logger.logInfo(cLabel, "---------------isGCMTonePlayInprogress in playtone ------------------"+enabled);
				if(GlobalSettingsAgent.getInstance().isDndEnabled() && !GlobalSettingsAgent.dndOverride){
					Logger.logInfo(cLabel, "Device in DND so no playTone!");
					return;
				}
				if(PoCMacro.pocFlagr && ((toneId==21) && !SettingsMgr.getInstance().getVmfTonePlayMode())){				
						return;
				}
				// With no headset or speaker active, a nonzero network-loss timer and a tone
				// setting other than 3, tones 22 and 53 only schedule the network-down alarm and
				// are not played.
				if(!isHeadsetOrSpeakerActive()&&((SettingsMgr.getInstance().getNetworkLossTimer())!=
						0)&&((SettingsMgr.getInstance().getCurrentNetworkTone())!=
								3)&&((toneId == 22 || toneId == 53))){
					// Don't play the tone, only set the alarm for network down and connect
					Logger.logInfo(cLabel, "-----shouldAlertAudioPlay() is false so dont play tone, only Set alarm aftert for N/w down and connect ----");
					setAlarmAfterReconnect();
					return;
				}
					
				if(toPlay && GlobalSettingsAgent.getInstance().isRockerToneAllowed())
				{				
					if(!POCMisc.getInstance().isDeviceOnGsmCall() ){	
						try {
							// Every tone except 21, 56, 64, 55, 57 and 49 vibrates for 1000 ms.
							// Tones 55 and 57 vibrate only when call vibration is on, and nothing
							// vibrates during a GSM call.
							if(toneId != 21 && toneId != 56 && 
									toneId!=64 && toneId!=55 &&
									toneId!=57 && toneId!=49) {
								vibrateDevice(1000);		
							}	 	                 
							else  if((toneId == 57 || toneId == 55) && SettingsMgr.getInstance().isVibrateCallOn() ) {
								vibrateDevice(1000);			
							}
						}catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
				
				if(toneId == 1)
					enabled = false;
				
				// Tones 5 and 25 play whether or not a headset or speaker is active; only a GSM
				// call blocks them.
				if(toneId == 5 || toneId == 25) {
					try{
						if(POCMisc.getInstance().isDeviceOnGsmCall()){
						}
						else {
							playTone(toneId);
						}
					}
					catch(Exception e ){
						e.printStackTrace();
					}
					return;
				}
				
				if(toneId == 38 ||
						toneId == 70 ||
						toneId == 66 ||
						toneId == 34 ||
						toneId == 35 ||
						toneId == 36 ||
						toneId == 37 ||
						toneId == 48 ||
						toneId == 54){
					try{
						// The flags below are set before the GSM-call check, so they stay set even
						// when the tone is then skipped.
						if(toneId == 35){
							// Tone 35 is delayed 600 ms on the calling thread.
							Thread.sleep(600);
						}else if (toneId == 38 || toneId == 70 || toneId == 66){
							busyToneEnabled = true;
						}
						else if (toneId == 54){
							isDistinctTonePlayInProgress = true;
						}
						Logger.logInfo(cLabel, "---playTone called for Rocker channel change---"+toneId);
						if(POCMisc.getInstance().isDeviceOnGsmCall()){	
						}
						else{
							playTone(toneId);
						}
					}
					catch(Exception e ){
						e.printStackTrace();
					}
					return;
				}
				else if (((toneId==18 && shouldGCMAlertAudioPlay((int)toneId)) ||
						(toneId!=18 && isHeadsetOrSpeakerActive())) &&
						!POCMisc.getInstance().isDeviceOnGsmCall()) {
					try{
						Logger.logInfo(cLabel, "playTone isGCMTonePlayInprogress calling playToneTask isGCMTonePlayInprogress: "+enabled);
						// Only one tone 18 plays at a time; a second request while the flag is set
						// is dropped. The flag is cleared by tone 1 or by a failure in
						// playTone(toneId).
						if(toneId == 18) {
							if(enabled) {
								Logger.logInfo(cLabel, "playTone. GCM tone is being played. Ignore");
								return;
							}
							else
								enabled = true;
						}
						else if(DeviceSpecificConfiguration.isMedPlayerResetRequired() && (toneId == 38 || toneId == 70 || toneId == 66)) {
							if(busyToneEnabled) {
								Logger.logInfo(cLabel, "playTone. EMERGENCY_ALERT tone is being played. Ignore");
								return;
							}
							else
								busyToneEnabled = true;
						}
						playTone(toneId);
					}catch (Exception e) {
						// Cleared for any tone that throws, not only tone 18.
						enabled = false;
						Logger.logInfo(cLabel, "Exception in playTone."+e.getMessage());
						Logger.logInfo(cLabel, "playTone isGCMTonePlayInprogress Exception : "+enabled);
						e.printStackTrace();
					}
				}				
				else if(toneId == 40 && 
						isHeadsetOrSpeakerActive()&&
						!(POCMisc.getInstance().isDeviceOnGsmCall())){
					Logger.logInfo(cLabel, "playTone. Video success tone is being played");
					playTone(toneId);
				}
				else if(toneId == 41 && 
						isHeadsetOrSpeakerActive()&&
						!(POCMisc.getInstance().isDeviceOnGsmCall())){
					Logger.logInfo(cLabel, "playTone. Video Incoming Call tone is being played");
					playTone(toneId);
				}else if(toneId == 51 && 
						isHeadsetOrSpeakerActive() && 
						!(POCMisc.getInstance().isDeviceOnGsmCall())){
					Logger.logInfo(cLabel, "playTone. Video Confirm Pull Incoming Call tone is being played");
					playTone(toneId);
				}else if(toneId == 52 && 
						isHeadsetOrSpeakerActive() && 
						!(POCMisc.getInstance().isDeviceOnGsmCall())){
					Logger.logInfo(cLabel, "playTone. Video UnConfirm Pull Incoming Call tone is being played");
					playTone(toneId);
				}else if(toneId == 1 && isHeadsetOrSpeakerActive() && 
						!(POCMisc.getInstance().isDeviceOnGsmCall())){
					Logger.logInfo(cLabel, "playTone. IPA tone is being played");
					playTone(toneId);					
				}
				else if((toneId==49 || toneId==50) &&
						isHeadsetOrSpeakerActive() &&
						!(POCMisc.getInstance().isDeviceOnGsmCall())){
					playTone(toneId);
				}
				else if((toneId==55 || toneId==57) &&
						isHeadsetOrSpeakerActive() &&
						!(POCMisc.getInstance().isDeviceOnGsmCall())){
					Logger.logInfo(cLabel, "playTone. PTT Ringing tone is being played");
					playTone(toneId);
				}else if((toneId==56 || toneId==64) &&
						isHeadsetOrSpeakerActive() &&
						!(POCMisc.getInstance().isDeviceOnGsmCall())){
					Logger.logInfo(cLabel, "playTone. PTT Dialing tone is being played");					
					playTone(toneId);
				} else if(toneId==85 && SettingsMgr.getInstance().isCallReconnectToneEnabled()) {
					Logger.logInfo(cLabel, "playTone. ID_USER_PROFILE_RETRY_FAILED tone is being played");
					playTone(toneId);
				}else if(toneId==86 && SettingsMgr.getInstance().isCallReconnectToneEnabled()) {
						Logger.logInfo(cLabel, "playTone. ID_USER_PROFILE_RETRY_SUCCESS tone is being played");
						playTone(toneId);	
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns true only when the level actually changed.
	 */
	public final boolean updateAudioChannelMode(int volumeLevel){
		int currentLev = AudioChannelModeController.getInstance().getBGVolumeLevel();
		if(currentLev != volumeLevel)
		{
			AudioChannelModeController.getInstance().setBGVolumeLevel(volumeLevel);
			return true;
		}
		return false;
	}

	/**
	 * Does nothing unless hook signalling, full duplex or PBX full duplex is enabled. Tone play
	 * and audio routing are reset only when stopAll is true.
	 */
	public void resetFeatureTimers(boolean stopAll){

		if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING) ||
				POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX) ||
				POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX)) {	
			if(stopAll) {
				APIAgent.resetTonePlay();
				APIAgent.getOrCreateInstance().resetAudioRouting();
			}
			cancelToneTimer(679922L);
			cancelToneTimer(679923L);
			cancelToneTimer(679924L);
			cancelToneTimer(679925L);
		}
	}
	
	/**
	 * The value returned is a subscription ID as a decimal string, not an IMSI. It returns null
	 * when SubscriptionManager or the active list is null, when the list is empty, or when an
	 * exception is thrown.
	 */
	public String getImsi() {
		String imsi = null;

		try {
			MultiSimManager msimMgr = MultiSimManager.getInstance();
			// In dual-SIM mode a marked primary SIM takes precedence over the stored preference.
			if (msimMgr.isDualSimFeatureEnabled()) {
				if (msimMgr.isPrimarySimMarked()) {
					int primarySubId = msimMgr.getPrimarySimSubId();
					if (primarySubId != -1) {
						Logger.logInfo(cLabel, "getIMSI: Returning primary SIM subscription ID: " + primarySubId);
						return String.valueOf(primarySubId);
					}
				}
			}

			SubscriptionManager sm = this.getContext2().getSystemService(SubscriptionManager.class);

			if (sm == null) {
				Logger.logInfo(cLabel, "getIMSI: SubscriptionManager is null.");
				return null;
			}

			// A missing permission is only logged; the lookup goes on and may throw, which ends
			// with null.
			if(ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE")
					!= PackageManager.PERMISSION_GRANTED) {
				Logger.logInfo(cLabel, "getIMSI: READ_PHONE_STATE permission is not granted.");
			}

			List<SubscriptionInfo> subscriptions = sm.getActiveSubscriptionInfoList();

			if (subscriptions == null) {
				Logger.logInfo(cLabel, "getIMSI: Active subscription list is null.");
				return null;
			}

			SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(
					this.getContext2(),
					this.getContext2().getPackageName() + "_preferences_new");
			String storedImsi = prefs.getString("imsi", "");

			int listSize = subscriptions.size();
			int activeSubscriptionId = -1;

			// A missing or non-numeric stored value, including the "" default, leaves -1, so the
			// stored-ID match is skipped.
			try {
				activeSubscriptionId = Integer.parseInt(storedImsi);
			} catch (Exception ex) {
				Logger.logInfo(cLabel, "getIMSI: Stored IMSI is not a valid subscription ID.");
			}

			Logger.logInfo(cLabel, "getIMSI: Stored subscription ID: " + activeSubscriptionId);

			// First attempt: Check if the stored subscription ID is in the active subscription list
			if (activeSubscriptionId != -1) {
				for (SubscriptionInfo subInfo : subscriptions) {
					if (subInfo != null && subInfo.getSubscriptionId() == activeSubscriptionId) {
						Logger.logInfo(cLabel, "getIMSI: Returning stored IMSI from active subscription list.");
						imsi = storedImsi;  // Return stored IMSI if it's active
						Logger.logInfo(cLabel, "getIMSI: Returning IMSI: " + imsi);
						return imsi;
					}
				}
			}

			// If the stored IMSI is not active, check if there are any active subscriptions
			if (listSize > 0) {
				Logger.logInfo(cLabel, "getIMSI: Stored IMSI not active. Falling back to active subscription list.");
				Logger.logInfo(cLabel, "getIMSI: Active subscription list size: " + listSize);
				Logger.logInfo(cLabel, "getIMSI: Active subscription count from manager: " + sm.getActiveSubscriptionInfoCount());

				// Retrieve the first active subscription ID if available
				SubscriptionInfo firstSubInfo = subscriptions.get(0);
				if (firstSubInfo != null) {
					imsi = String.valueOf(firstSubInfo.getSubscriptionId());
				} else if (subscriptions.size() > 1) {
					// Additional check if there are multiple subscriptions in the list
					for (SubscriptionInfo subInfo : subscriptions) {
						if (subInfo == null) continue;

						String tempImsi = String.valueOf(subInfo.getSubscriptionId());
						Logger.logInfo(cLabel, "getIMSI: Active subscription ID from list: " + tempImsi);
						if (tempImsi != null) {
							imsi = tempImsi;
						}
					}
				}
			} else {
				Logger.logInfo(cLabel, "getIMSI: No active subscriptions available.");
			}
		} catch (Exception e) {
			Logger.logInfo(cLabel, "getIMSI: Exception while fetching IMSI: " + e.getMessage());
		}

		// Final log of the returned IMSI
		Logger.logInfo(cLabel, "getIMSI: Returning IMSI: " + imsi);
		return imsi;
	}

	
	public Context getContext() {
		return context;
	}
	
	/**
	 * With a device-type setting, returns the stored value ("" if unset), or null when there is no
	 * context or the read fails. Otherwise returns "3" or "0" from the device configuration.
	 */
	public String getServiceType() {	
		if(GlobalSettingsAgent.getInstance().hasDeviceTypeSetting())
		{
			if(context!=null) {
				SharedPreferences prefs= ObscuredSharedPreferences.getEncryptedPreferences(context,
					context.getPackageName() + "_preferences_new");
				if(prefs!= null)
				{
					try{
						String devType= prefs.getString("device_Type", "");

						return devType;
					}catch(Exception e){
						Logger.logInfo(cLabel, "Exception in getServiceType while fetching from shared preferences: "+e.getMessage());
						return null;
					}
				}
			}
			return null;
		}
		if(DeviceSpecificConfiguration.getPhoneType() == 0 && !DeviceSpecificConfiguration.isCcForTabletEnabled()) {
			return "3";
		}
		return "0";
	}
	/**
	 * Appends a Luhn check digit to a 14-digit IMEI; any other length or null is returned
	 * unchanged. For example, "49015420323751" gives a sum of 52, and 52 * 9 % 10 = 8, so the
	 * result is "490154203237518".
	 */
	public String shortImeiSuffix(String imei) {
		try {
			Logger.logInfo(cLabel, "addCheckDigitToIMEI()");
			if((imei != null) && (imei.length() == 14)) {
				Logger.logInfo(cLabel, "In case of IMEI with 14 digit in lex11 devices, Add the check digit");
				int i, check;
				int sum = 0;
				char[] chatNumArray = imei.toCharArray();
				for( i = 14; i > 0; i-- )     {
					check = Character.getNumericValue(chatNumArray[i-1]);
					// Positions are counted from 1 at the leftmost digit, so the rightmost of the
					// 14 digits (position 14) is doubled. A doubled value of 10..18 is reduced to
					// its digit sum; for example, 7 * 2 = 14 becomes 5.
					if(( i % 2 ) == 0)          /* even position */
					{
						if( (check *= 2) >= 10 )
							check = (check % 10) + 1;
					}
					sum += check;
				}
				Logger.logInfo(cLabel, "IMEI sum for the 14 digit is: " + sum);
				check = 9;
				//check digit value is calculated as  9*sum % 10;
				int checkDigit = (( sum * check ) % 10 );

				imei = imei + checkDigit;
			}			
		} catch(Exception e) {
			Logger.logInfo(cLabel, "addCheckDigitToIMEI() from Exception" + e.getMessage());
			e.printStackTrace();
		 }
		return imei;
	}
	
	/**
	 * Synchronized with restartOnSimChange(), so it waits while a SIM-change restart is in
	 * progress.
	 */
	public synchronized void initialize(Context context) {
			this.context=context;				
			this.audioRouting = PocCallAudioRoutingUtils.getInstance(context);
	}

	
public boolean isFloorTonePlay(long toneId) {
	boolean ret=false;
	if(toneId==17||toneId==20||toneId==9||toneId==5||
			toneId==16||toneId==4||toneId==25||toneId==33||
			toneId==32||toneId==39||toneId==40||toneId==65) {
		Logger.logInfo(cLabel, "isFloorTonePlay");
		ret=true;
	}
	return ret;
}

	public int getSdkVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * True only when this app's package is the lite-client package and the bootstrap package is
	 * installed. It is false when the context is null.
	 */
	public boolean isLiteClient() {
		boolean returnBoolean=false;
		if(context != null ) {
		     String appPackageName = context.getPackageName();
		     if(!appPackageName.equals("com.example.pttclient")) {
		     Logger.logInfo(cLabel, "----- Non lite client package so returning false -----");		
		     return returnBoolean;
		}
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo("com.example.bootstrapclient", PackageManager.GET_ACTIVITIES);
			returnBoolean = true;
		} catch (PackageManager.NameNotFoundException nameNotFoundException) {
			returnBoolean = false;
		}
		}
		return returnBoolean;
	}

    public static final String tag = "com.fenmezo.platform.APIAgent";
    public TimerTask ongoingEmergencyTask;
    public boolean cdmaDevice = false;
    public String hostName;
    public boolean hasDedicatedNetwork = false;
    /**
     * Left null below API 31, where the 5G display info callback cannot be used.
     */
    public NetworkStateCallbackFor5G networkStateCallback = null;
    /**
     * Left null below API 31, because it depends on TelephonyCallback.
     */
    public PhoneStateLocationCallback phoneStateLocationCallback = null;
    /**
     * Left null below API 31, because it depends on TelephonyCallback.
     */
    public CallStateCallback callStateCallback = null;
    public DataConnectionCallback dataConnectionCallback = null;
    public SimStateCallback simStateCallback = null;
    public BroadcastReceiver smsDeliveryReceiver = null;
    public Handler handler = null;
    public WifiManager.WifiLock wifiLock = null;
    public PowerManager.WakeLock cpuWakeLock = null;
    public PowerManager powerManager = null;
    public float audioVolume = 0.0f;
    public boolean audioRouted = false;
    public PowerManager.WakeLock alarmWakeLock = null;
    public PocCallAudioRoutingUtils audioRouting = null;
    /**
     * Despite the name, this flag records that registerListeners has run, and makes further calls
     * no-ops.
     */
    public boolean isLocationRequested = false;
    public TelephonyManager telephonyManager = null;

    public void registerListeners() {
        Logger.logInfo(tag, "listen = " + this.isLocationRequested);
        // Runs once. A READ_PHONE_STATE denial (-1) returns before the flag is set, so a later
        // call can retry.
        if (!this.isLocationRequested) {
            if (DroidApiManager.getAppContext().checkSelfPermission("android.permission.READ_PHONE_STATE") == -1) {
                Logger.logInfo(tag, "READ_PHONE_STATE state permission required to register mTelephonyMgr");
                return;
            }
            // The flag is set before any registration, so later calls skip everything even if a
            // step below throws.
            this.isLocationRequested = true;
            if (this.telephonyManager == null) {
                this.telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
            }
            MultiSimManager.getInstance().getActiveSubscriptionId();
            // TelephonyCallback needs API 31 or later; callbacks are delivered on the main thread
            // through getMainExecutor().
            this.telephonyManager.registerTelephonyCallback(this.context.getMainExecutor(), this.callStateCallback);
            this.telephonyManager.registerTelephonyCallback(this.context.getMainExecutor(), this.dataConnectionCallback);
            this.telephonyManager.registerTelephonyCallback(this.context.getMainExecutor(), this.simStateCallback);
            // The location callback is registered only with fine location granted; its failure is
            // logged and does not stop the remaining registrations.
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                Logger.logInfo(tag, "register mPhoneStateLocationCallback... ");
                try {
                    this.telephonyManager.registerTelephonyCallback(this.context.getMainExecutor(), this.phoneStateLocationCallback);
                } catch (Exception e) {
                    Logger.logInfo(tag, "Exception in registering TelephonyCallback: " + e.getMessage());
                }
            }
            Logger.logInfo(tag, "register NetworkStateCallbackFor5G... ");
            this.telephonyManager.registerTelephonyCallback(this.context.getMainExecutor(), this.networkStateCallback);
            registerSystemReceivers();
            if (Build.VERSION.SDK_INT <= 33) {
                this.context.registerReceiver(this.smsDeliveryReceiver, new IntentFilter("com.fenmezo.ui.action.sms_sent"));
            } else {
                // From API 34 a runtime receiver must declare its export state; 4 is
                // Context.RECEIVER_NOT_EXPORTED, as only the app itself sends the SMS sent status.
                this.context.registerReceiver(this.smsDeliveryReceiver, new IntentFilter("com.fenmezo.ui.action.sms_sent"), 4);
            }
            this.context.registerReceiver(this.wifiStrengthReceiver, new IntentFilter("android.net.wifi.RSSI_CHANGED"));
            // && binds tighter than ||, so the multi-network clause needs support, the enabled
            // flag and a mode of 1 together. This whole test only logs and registers nothing.
            if ((GlobalSettingsAgent.getInstance().dedicatedNetworkEnabled
                    || GlobalSettingsAgent.getInstance().proprietaryNetworkEnabled
                    || POCMisc.getInstance().isNwkRoamingStateEnabled()
                    && GlobalSettingsAgent.getInstance().multiNetworkEnabled
                    && (GlobalSettingsAgent.getInstance().primaryNetworkMode == 1
                    || GlobalSettingsAgent.getInstance().secondaryNetworkMode == 1))
                    && GlobalSettingsAgent.getInstance().getDedicatedNetworkType() != 1
                    && GlobalSettingsAgent.getInstance().getDedicatedNetworkType() != 0) {
                Logger.logInfo(tag, "Dedicated network type neither CBS nor IMS.");
            }
            IntentFilter aerofilter = new IntentFilter();
            aerofilter.addAction("android.intent.action.AIRPLANE_MODE");
            this.context.registerReceiver(this.aeroplaneModeReceiver, aerofilter);
            registerWiFiNetworkCallback();
            if (GlobalSettingsAgent.getInstance().primaryNetworkMode == 1 && DeviceSpecificConfiguration.isE4750Device()) {
                IntentFilter intentFilter2 = new IntentFilter();
                intentFilter2.addAction("android.intent.action.RADIO_TECHNOLOGY");
                this.context.registerReceiver(this.changePhoneTypeReceiver, intentFilter2);
            }
            IntentFilter batteryFilter = new IntentFilter();
            Logger.logInfo(tag, "Registering batteryIntentReceiver for Android O devices");
            this.batteryReceiver = new BatteryIntentReceiver();
            batteryFilter.addAction("android.intent.action.BATTERY_LOW");
            batteryFilter.addAction("android.intent.action.BATTERY_OKAY");
            // 4 is Context.RECEIVER_NOT_EXPORTED; system broadcasts such as BATTERY_LOW still
            // arrive.
            this.context.registerReceiver(this.batteryReceiver, batteryFilter, 4);
            IntentFilter intentFilter3 = new IntentFilter();
            intentFilter3.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
            intentFilter3.addAction("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED");
            // Priority affects only ordered broadcasts; 1000 equals
            // IntentFilter.SYSTEM_HIGH_PRIORITY.
            intentFilter3.setPriority(1000);
            this.context.registerReceiver(this.scoReceiver, intentFilter3);
            Logger.logInfo(tag, "Registered scoReceiver...");
            this.audioVolume = GlobalSettingsAgent.getInstance().getAudioVolume();
            // Wrapped so that a failure here does not skip the API 34 listener below.
            try {
                Logger.logInfo(tag, "Registering gpsDataClearReceiver");
                IntentFilter gpsfilter = new IntentFilter();
                gpsfilter.addAction("android.intent.action.PACKAGE_DATA_CLEARED");
                gpsfilter.addDataScheme("package");
                // Type 1 is PatternMatcher.PATTERN_PREFIX, so any package whose name starts with
                // this text matches the "package:" data URI.
                gpsfilter.addDataSchemeSpecificPart("com.google.android.gms", 1);
                this.context.registerReceiver(this.gpsDataClearReceiver, gpsfilter);
            } catch (Exception e2) {
                Logger.logInfo(tag, "register gpsDataClearReceiver error : " + e2.getMessage());
            }
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    PocCallAudioRoutingUtils.getInstance(this.context).registerCommunicationDeviceChangedListener();
                } catch (Exception e3) {
                    Logger.logInfo(tag, "Exception :: registerCommunicationDeviceChangedListener error : " + e3.getMessage());
                }
            }
        }
    }

    public void printWakeLockStatus() {
        Logger.logInfo(tag, "printWakeLockStatus()");
        WifiManager.WifiLock wifiLock = this.wifiLock;
        // A null lock is reported as not held.
        Logger.logAlaSignalIfEnabled(Logger.tagCplt, tag, Logger.tagPlt,
                "IS_WIFE_LOCK_FOR_WIFI_HELD = " + (wifiLock != null && wifiLock.isHeld()));
        StringBuilder sb = new StringBuilder();
        sb.append("IS_SD_WAKE_LOCK_HELD = ");
        PowerManager.WakeLock wakeLock = this.cpuWakeLock;
        boolean z = false;
        sb.append(wakeLock != null && wakeLock.isHeld());
        Logger.logAlaSignalIfEnabled(Logger.tagCplt, tag, Logger.tagPlt, sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append("IS_CDE_ALARM_MANAGER_WAKE_LOCK_HELD = ");
        PowerManager.WakeLock wakeLock2 = this.alarmWakeLock;
        if (wakeLock2 != null && wakeLock2.isHeld()) {
            z = true;
        }
        sb2.append(z);
        Logger.logAlaSignalIfEnabled(Logger.tagCplt, tag, Logger.tagPlt, sb2.toString());
    }

    /**
     * Returns the first address of the requested family as bare text, or null on any failure or
     * when nothing matches.
     */
    public String resolveDomainName(String Name, int addr_family) {
        List<InetAddress> back_up_dns = new ArrayList<>();
        String resolved_ip = null;
        String domain_name = "";
        try {
            Logger.logInfo(tag, "Domain Name : " + Name + " addr_family : " + addr_family);
            // With no current network the method returns null without any lookup.
            if (getOrCreateInstance().getDefaultNetwork() != null) {
                Network net = getOrCreateInstance().getDefaultNetwork();
                Logger.logInfo(tag, "network : " + net);
                try {
                    // Strip any path and port from the host part
                    if (Name.contains("/")) {
                        domain_name = Name.substring(0, Name.indexOf("/"));
                        if (domain_name.contains(":")) {
                            domain_name = domain_name.substring(0, domain_name.indexOf(":"));
                        }
                    } else {
                        domain_name = Name;
                    }
                    if (net != null) {
                        // Network.getAllByName resolves through that network's own DNS rather than
                        // the process default network.
                        InetAddress[] ip_list = net.getAllByName(domain_name);
                        if (ip_list != null && ip_list.length > 0) {
                            for (int j = 0; j < ip_list.length; j++) {
                                // Only AF_INET and AF_INET6 can match; any other addr_family
                                // leaves resolved_ip null. The first address of the matching
                                // family wins.
                                if ((ip_list[j] instanceof Inet4Address) && addr_family == OsConstants.AF_INET) {
                                    resolved_ip = ip_list[j].toString();
                                    break;
                                } else if ((ip_list[j] instanceof Inet6Address) && addr_family == OsConstants.AF_INET6) {
                                    resolved_ip = ip_list[j].toString();
                                    break;
                                }
                            }
                        }
                    } else {
                        Logger.logInfo(tag, "WIFI CASE RESLOVE");
                        InetAddress[] ip_list2 = InetAddress.getAllByName(domain_name);
                        if (ip_list2 != null && ip_list2.length > 0) {
                            for (int j2 = 0; j2 < ip_list2.length; j2++) {
                                if ((ip_list2[j2] instanceof Inet4Address) && addr_family == OsConstants.AF_INET) {
                                    resolved_ip = ip_list2[j2].toString();
                                    break;
                                } else if ((ip_list2[j2] instanceof Inet6Address) && addr_family == OsConstants.AF_INET6) {
                                    resolved_ip = ip_list2[j2].toString();
                                    break;
                                }
                            }
                        }
                    }
                    // InetAddress.toString() yields "host/address"; keep only the address
                    if (resolved_ip.contains("/")) {
                        // InetAddress.toString() gives "name/addr" (name may be empty), and 47 is
                        // the character '/'; for example "name/addr" becomes "addr".
                        resolved_ip = resolved_ip.substring(resolved_ip.indexOf(47) + 1, resolved_ip.length());
                    }
                    Logger.logInfo(tag, "Domain Name : " + domain_name + " Resolved to: " + resolved_ip);
                } catch (UnknownHostException e2) {
                    Logger.logInfo(tag, "Domain Name Not Resolved; UnknownHostException: " + e2.getMessage());
                    e2.printStackTrace();
                }
            }
            return resolved_ip;
        } catch (Exception e) {
            Logger.logInfo(tag, "Domain Name Not Resolved; Exception: " + e.getMessage());
            e.printStackTrace();
            return resolved_ip;
        }
    }

    /**
     * Three exclusive branches: Bluetooth routing, non-R5 active call, and R5 active call. Outside
     * these cases the intent is ignored.
     */
    public final void updateVolumeChangeToUI(Intent intent) {
        Logger.logInfo(tag, "Entering updateVolumeChangeToUI");
        // This branch covers Bluetooth routing with sync enabled while a call, video, audio
        // playback, speech or tone is active.
        if (DeviceSpecificConfiguration.isHandleVolumeFromVolumeChangeAction() && this.audioRouting.getActiveRoutingDevice().equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) && (GlobalSettingsAgent.IS_PTT_CALL_ACTIVE || POCMisc.getInstance().isVideoCallActive() || GlobalSettingsAgent.isAudioPlaying() || GlobalSettingsAgent.ttsEngine.isSpeaking() || GlobalSettingsAgent.isTonePlaying) && GlobalSettingsAgent.isVolumeSyncEnabled) {
            Logger.logInfo(tag, "Update volume to UI for Hands Free device...");
            // These extras come from the volume-changed intent and must be present; the reads here
            // sit outside any try block.
            int newStreamVolume = ((Integer) intent.getExtras().get("android.media.EXTRA_VOLUME_STREAM_VALUE")).intValue();
            Logger.logInfo(tag, "currentVolumeLevel is:=== " + newStreamVolume);
            int type = ((Integer) intent.getExtras().get("android.media.EXTRA_VOLUME_STREAM_TYPE")).intValue();
            Logger.logInfo(tag, "Streamtype is:=== " + type);
            Logger.logInfo(tag, "PreviousVol is:=== " + ((Integer) intent.getExtras().get("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE")).intValue());
            updateAudioChannelMode(newStreamVolume);
            // Only changes to the app's own stream are forwarded, using the level read back from
            // AudioManager rather than the extra.
            if (type == VolumeController.getInstance(this.context).getStreamType()) {
                AudioManager mAudioManager = (AudioManager) this.context.getSystemService("audio");
                int currentVolumeLevel = mAudioManager.getStreamVolume(VolumeController.getInstance(this.context).getStreamType());
                AudioChannelModeController.getInstance().updateAppSliderVolumeLevel(currentVolumeLevel);
                try {
                    // Payload shape: [{"minVolume":0,"maxVolume":N,"currentVolume":V}], the same
                    // in all three branches.
                    JSONArray jsonArray = new JSONArray();
                    JSONObject volInfo = new JSONObject();
                    volInfo.put("minVolume", 0);
                    volInfo.put("maxVolume", mAudioManager.getStreamMaxVolume(VolumeController.getInstance(this.context).getStreamType()));
                    volInfo.put("currentVolume", AudioChannelModeController.getInstance().getAppSliderVolumeLevel(mAudioManager));
                    jsonArray.put(volInfo);
                    UIController.getInstance().getAudioCallbackReceiver().onVolumeChanged(jsonArray);
                } catch (Exception e) {
                    Logger.logInfo(tag, "Exception in updateVolumeChangeToUI()...");
                    e.printStackTrace();
                }
            }
        } else if (!DeviceSpecificConfiguration.getDeviceModel().equals("R5") && POCMisc.getInstance().isActiveCall()) {
            Logger.logInfo(tag, "UPDATE VOLUME CHANGE FROM BG TO UI");
            int type2 = ((Integer) intent.getExtras().get("android.media.EXTRA_VOLUME_STREAM_TYPE")).intValue();
            Logger.logInfo(tag, "UPDATE VOLUME CHANGE FROM BG TO UI typestream" + type2);
            final AudioManager audioManager = (AudioManager) this.context.getSystemService("audio");
            int currentVolumeLevel2 = ((Integer) intent.getExtras().get("android.media.EXTRA_VOLUME_STREAM_VALUE")).intValue();
            // With a Bluetooth headset connected but no SCO audio, the volume is re-applied rather
            // than pushed to the UI.
            if (GlobalSettingsAgent.getInstance().isBluetoothVolumeSyncEnabled() && DroidApiManager.getInstance().getBluetoothHeadsetState().equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && !getOrCreateInstance().isScoAudioConnected()) {
                int flag2 = 0;
                if (DeviceSpecificConfiguration.isConnectBtBlueParrot() && updateAudioChannelMode(currentVolumeLevel2)) {
                    flag2 = 1;
                }
                try {
                    // Direction 0 is AudioManager.ADJUST_SAME, so the level is unchanged. Flag 1
                    // (FLAG_SHOW_UI) shows the system volume panel only on C400Xt when
                    // updateAudioChannelMode returns true.
                    audioManager.adjustStreamVolume(VolumeController.getInstance(this.context).getStreamType(), 0, flag2);
                } catch (Exception e2) {
                    Logger.logIfTraceEnabled(tag, "updateVolumeChangeToUI exception" + e2.getMessage());
                }
            } else {
                try {
                    // Type 0 is AudioManager.STREAM_VOICE_CALL. On the listed models the update
                    // goes ahead even with SCO connected.
                    if (type2 == 0 && (!getOrCreateInstance().isScoAudioConnected() || DeviceSpecificConfiguration.getDeviceModel().contains("EVOLVE") || DeviceSpecificConfiguration.getDeviceModel().contains("RG230") || DeviceSpecificConfiguration.getDeviceModel().contains("H78XCT6RZ") || DeviceSpecificConfiguration.getDeviceModel().contains("M78TFT6RZ"))) {
                        int currentVolumeLevel3 = ((Integer) intent.getExtras().get("android.media.EXTRA_VOLUME_STREAM_VALUE")).intValue();
                        int prevVolumeLevel = AudioChannelModeController.getInstance().getAppSliderVolumeLevel(audioManager);
                        Logger.logInfo(tag, "UPDATE VOLUME CHANGE FROM BG TO UI prevVolumeLevel " + prevVolumeLevel + " currentVolumeLevel " + currentVolumeLevel3);
                        // The UI is notified only when the level differs from the app slider,
                        // which avoids repeat callbacks for the same value.
                        boolean isVolumeChanged = prevVolumeLevel != currentVolumeLevel3;
                        if (isVolumeChanged && GlobalSettingsAgent.isVolumeSyncEnabled) {
                            AudioChannelModeController.getInstance().updateAppSliderVolumeLevel(currentVolumeLevel3);
                            JSONArray jsonArray2 = new JSONArray();
                            JSONObject volInfo2 = new JSONObject();
                            volInfo2.put("minVolume", 0);
                            volInfo2.put("maxVolume", audioManager.getStreamMaxVolume(VolumeController.getInstance(this.context).getStreamType()));
                            volInfo2.put("currentVolume", currentVolumeLevel3);
                            jsonArray2.put(volInfo2);
                            UIController.getInstance().getAudioCallbackReceiver().onVolumeChanged(jsonArray2);
                            Logger.logInfo(tag, " jsonArray:=== " + jsonArray2);
                        }
                    }
                } catch (Exception e3) {
                    Logger.logInfo(tag, " Exception:=== " + e3);
                }
            }
        } else if (DeviceSpecificConfiguration.getDeviceModel().equals("R5") && POCMisc.getInstance().isActiveCall()) {
            try {
                int currentVolumeLevel4 = ((Integer) intent.getExtras().get("android.media.EXTRA_VOLUME_STREAM_VALUE")).intValue();
                Logger.logInfo(tag, "MODEL_HANDSFREE_R5 currentVolumeLevel is:=== " + currentVolumeLevel4);
                AudioManager audioManager2 = (AudioManager) this.context.getSystemService("audio");
                int currentStreamVolume = audioManager2.getStreamVolume(VolumeController.getInstance(this.context).getStreamType());
                Logger.logInfo(tag, "MODEL_HANDSFREE_R5 currentStreamVolume " + currentStreamVolume);
                // On R5 a stream level of 0 is never pushed, so a muted stream leaves the slider
                // at its last level.
                if (currentStreamVolume != 0 && currentStreamVolume != AudioChannelModeController.getInstance().getAppSliderVolumeLevel(audioManager2)) {
                    AudioChannelModeController.getInstance().updateAppSliderVolumeLevel(currentStreamVolume);
                    JSONArray jsonArray3 = new JSONArray();
                    JSONObject volInfo3 = new JSONObject();
                    volInfo3.put("minVolume", 0);
                    volInfo3.put("maxVolume", audioManager2.getStreamMaxVolume(VolumeController.getInstance(this.context).getStreamType()));
                    volInfo3.put("currentVolume", currentStreamVolume);
                    jsonArray3.put(volInfo3);
                    UIController.getInstance().getAudioCallbackReceiver().onVolumeChanged(jsonArray3);
                    Logger.logInfo(tag, "MODEL_HANDSFREE_R5 jsonArray:=== " + jsonArray3);
                }
            } catch (Exception e4) {
                Logger.logInfo(tag, "MODEL_HANDSFREE_R5 Exception:=== " + e4);
            }
        }
    }

    /**
     * Order: cached platform value, then encrypted preferences, then the live SIM/network. An
     * exception returns whatever mnc held at that point, at worst "".
     */
    public String getCurrentMNC() {
        String mnc = "";
        String mncPreferences = GlobalSettingsAgent.getInstance().getMncFromPlatform();
        try {
            if (mncPreferences != null && !mncPreferences.equals("")) {
                mnc = mncPreferences;
            } else if (GlobalSettingsAgent.getInstance().isMncFromPreferences()) {
                if (this.context != null) {
                    SharedPreferences sharedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(this.context, this.context.getPackageName() + "_preferences_new");
                    if (sharedPreferences != null) {
                        mnc = sharedPreferences.getString("mnc", "");
                    }
                    GlobalSettingsAgent.getInstance().setMncFromPlatform(mnc);
                }
                Logger.logInfo(tag, "getCurrentMNC() : MNC from Preference = " + mnc);
            } else if (this.telephonyManager.getSimState() == 5) {
                // 5 is TelephonyManager.SIM_STATE_READY
                String simOperator = this.telephonyManager.getNetworkOperator();
                if (simOperator == null || simOperator.isEmpty() || simOperator.length() < 4) {
                    int phoneType = getPhoneType();
                    // 2 is TelephonyManager.PHONE_TYPE_CDMA; other phone types return "" without
                    // touching the cached value.
                    if (phoneType != 2) {
                        String mnc4 = "";
                        Logger.logInfo(tag, "getCurrentMNC(): PHONE_TYPE_NOT_CDMA = " + mnc4);
                        mnc = mnc4;
                    } else {
                        // This check only logs. Without permission, getCellLocation can throw
                        // SecurityException, and the outer catch then returns "".
                        if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                            Logger.logInfo(tag, "getCurrentMNC() : Location permission not enabled.");
                        }
                        CdmaCellLocation location = (CdmaCellLocation) this.telephonyManager.getCellLocation();
                        if (location == null) {
                            mnc = "";
                        } else {
                            int sid = location.getSystemId();
                            // On CDMA the system ID stands in for the MNC; -1 means unknown and
                            // yields "".
                            mnc = sid != -1 ? String.valueOf(sid) : "";
                            Logger.logInfo(tag, "getCurrentMNC() : PHONE_TYPE_CDMA = " + mnc);
                            GlobalSettingsAgent.getInstance().setMncFromPlatform(mnc);
                        }
                    }
                } else {
                    simOperator.substring(0, 3);
                    mnc = simOperator.substring(3);
                    Logger.logInfo(tag, "getCurrentMNC() : SIM_STATE_READY = " + mnc);
                    GlobalSettingsAgent.getInstance().setMncFromPlatform(mnc);
                }
            } else {
                // A SIM that is not ready also clears the cached value, so stale values are not
                // reused.
                Logger.logInfo(tag, "getCurrentMNC() >> SIM_STATE_NOT_READY = " + "");
                GlobalSettingsAgent.getInstance().setMncFromPlatform("");
                mnc = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo(tag, "crash at MNC" + e.getMessage());
        }
        Logger.logInfo(tag, "getCurrentMNC() = " + mnc);
        return mnc;
    }

    public void initCBLIPAddress() {
        Logger.logInfo(tag, "initCBLIPAddress Start");
        if (this.context != null) {
            // The handler must be set before this call. Nothing is posted when context is null.
            if (isWifiUp() && GlobalSettingsAgent.getInstance().isCbWlanEnabled()) {
                Message msg = new Message();
                msg.what = ID_WIFI_UP;
                this.handler.sendMessage(msg);
            } else {
                Message msg2 = new Message();
                msg2.what = 21;
                this.handler.sendMessage(msg2);
            }
            Logger.logInfo(tag, "initCBLIPAddress End");
        }
    }

    public void setWifiStats() {
        try {
            Logger.logInfo(tag, "----- setWifiStats:onReceive() >> TYPE_WIFI State.CONNECTED ----- ");
            // A failure in any setter logs and leaves the later fields unset.
            NetworkInfoHolder.getInstance().setWifiSsid(getWifiSSID());
            // The standard is fixed text, not read from the connection.
            NetworkInfoHolder.getInstance().setWifiStandard("802.11");
            NetworkInfoHolder.getInstance().setWifiStrength(String.valueOf(getWifiStrength()));
            NetworkInfoHolder.getInstance().setWifiLinkSpeed(String.valueOf(getWifiLinkSpeed()));
        } catch (Exception e) {
            Logger.logInfo(tag, e.getMessage());
        }
    }

    public void stopLocationPlugin() {
        LocationPlugin locationPlugin = this.uiLocationPlugin;
        // Does nothing when no plugin was created.
        if (locationPlugin != null) {
            locationPlugin.unRegisterLocationListener();
        }
    }

    public final void handleEmergencyAlertAlarm() {
        Intent intent = new Intent();
        intent.setAction("com.zalvidor.intent.action.ACTION_EMERGENCY_CLEAR");
        // The flag is cleared before the broadcast and the UI callback, so code they reach reads
        // false.
        GlobalSettingsAgent.isEmergencyAlertActive = false;
        this.context.sendBroadcast(intent);
        UIController.getInstance().getAlertCallbackReceiver().setEmergencyAlertActive(false);
        Logger.logInfo(tag, "---------Emergency Alert Timer Expired-------");
    }
	public String clientId;
	public String oAuthKey;
	public String fleetId;
	public String vehicleId;
	public int audio_pauseSuccess;
	public boolean dataConnected2;
	public int maxAlarmCount;
	public boolean bluetoothConnected2;
	public TimerTask auxTimerTask;
	public long nrofTokens;

	/**
	 * Runs on the Timer thread, not the UI thread.
	 */
	public class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			uiLocationPlugin.publishLocationToUi(false);
		}
	}

	public class IDMExpiryTask extends TimerTask {
		private IDMExpiryTask() {}

		@Override
		public void run() {
			Logger.logInfo(TAG, "--- On IDMExpiryTask Expired calling onIdmTokenExpired() ---");
			UIController.getInstance().onIdmTokenExpiry();
		}
	}

	public final void trackPlayer(MediaPlayer player) {
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			// Bluetooth headset state taken when the listener is attached
			public final EnumBluetoothHeadsetState headsetState = DroidApiManager.getInstance().getBluetoothHeadsetState();

			@Override
			public void onCompletion(MediaPlayer mp) {
				Logger.logInfo(TAG, "---PlayChannelTonethread :: onCompletion()---");
				if (player != null) {
					// Leaves earpiece routing only when no call is active, so a tone during a call
					// keeps the call's route.
					if (audioRouting.getActiveRoutingDevice()
							.equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE)
							&& GlobalSettingsAgent.getInstance().getCurrentCallState() == 0) {
						audioRouting.setNormalMode();
					}
					// Waits 100 ms, or 200 ms in total on a wired accessory, before the player is
					// released. An interrupt cuts the wait short, and the release still runs.
					try {
						Thread.sleep(100L);
						if (audioRouting.getActiveRoutingDevice()
								.equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_WIRED_ACCESSORY)) {
							Thread.sleep(100L);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					player.release();
					// Bluetooth audio is turned off only when lone worker is inactive, the headset
					// was connected when the listener was attached, the setting is on, no call is
					// in progress, text to speech is silent and the call state is 0.
					if (!LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().isLoneWorkerActive()
							&& headsetState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
							&& GlobalSettingsAgent.getInstance().isBtOffAfterToneEnabled()) {
						GlobalSettingsAgent.getInstance();
						if (!GlobalSettingsAgent.callInProgress) {
							GlobalSettingsAgent.getInstance();
							if (!GlobalSettingsAgent.ttsEngine.isSpeaking()
									&& GlobalSettingsAgent.getInstance().getCurrentCallState() == 0) {
								// Devices that keep the Bluetooth route get it reset instead of
								// turned off. Devices that skip turn-off leave Bluetooth
								// untouched.
								if (!DeviceSpecificConfiguration.isAccessoryAudioRouted()
										&& !DeviceSpecificConfiguration.keepsBluetoothAudioRouteOnIdle()) {
									if (!DeviceSpecificConfiguration.skipsBluetoothTurnOff()) {
										Logger.logInfo(TAG, "---PlayChannelTonethread :: onCompletion()---Turn OFF BT.");
										audioRouting.setBluetoothScoOn(false);
										audioRouting.disableBluetoothScoState();
									}
								} else {
									audioRouting.routeAudioToBluetoothHeadset();
								}
							}
						}
					}
				}
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Logger.logInfo(TAG, "---PlayChannelTonethread :: OnErrorListener()---");
				// The extra code is checked before the what code, so a timeout is logged as a
				// timeout even if what is also 100.
				if (extra == -110) {
					Logger.logInfo(TAG, "---PlayChannelTonethread :: OnErrorListener() -- MEDIA_ERROR_TIMED_OUT-----");
				} else if (what == 100) {
					Logger.logInfo(TAG, "-----PlayChannelTonethread :: OnErrorListener() -- MEDIA_ERROR_SERVER_DIED-----");
				} else {
					Logger.logInfo(TAG, "---PlayChannelTonethread :: OnErrorListener()---" + what);
				}
				if (player != null) {
					player.release();
				}
				// Returning true marks the error as handled, so the completion listener does not
				// also run for this player, and the release above is the only one on this path.
				return true;
			}
		});
	}

	/**
	 * Returns an empty string when Wi-Fi is off, no capabilities are found, the transport info is
	 * not WifiInfo, or an exception occurs.
	 */
	public String getWifiSSID(){
		String ssid = "";
		try{
			WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if(wifiMgr.getWifiState() == WifiManager.WIFI_STATE_ENABLED){

				final ConnectivityManager connectivityManager = (ConnectivityManager) APIAgent.getOrCreateInstance().getContext2().getSystemService(Context.CONNECTIVITY_SERVICE);
				// Get capabilities of current active network
				NetworkCapabilities nc = null;
				nc = getNetworkCapabilities();
				WifiInfo info = null;
				if(nc != null) {
					if (nc.getTransportInfo() != null && nc.getTransportInfo() instanceof WifiInfo) {
						info = (WifiInfo) nc.getTransportInfo();
						ssid = info.getSSID();
						ssid = (ssid != null) ? ssid : "";
					}
				}
			}
			Logger.logInfo(TAG, "----- getWifiSSID() >> SSID : " + ssid);
		}catch(Exception e){
			Logger.logInfo(TAG, "----- getWifiSSID() >> Error! in tetching SSID. " + e.getMessage());
			e.printStackTrace();
		}
		return ssid;
	}

	/**
	 * Only the static slot is cleared; this object's fields are left as they are.
	 */
	public void clearInstance() {
		instance = null;
	}

	public void clearCDEAlarmTimersOnLogout() {
		if (true) {
			Logger.logInfo(TAG, "Entering clearCDEAlarmTimersOnLogout");
		}

		// With the app alarm manager, every alarm is cancelled there and pendingRequests is left
		// as it is. Otherwise each pending id is cancelled and then the map is dropped.
		if(PoCMacro.useAppAlarmMgr) {
			AppAlarmMgr.getInstance().cancelAllAlarms();
			return;
		}
		if (pendingRequests != null) {
			// pendingRequests is a ConcurrentHashMap, so its weakly consistent iterator does not
			// throw if legacyCancelCDEAlarm changes the map during the loop. Every key must be a Long
			// timer id; any other key type fails on unboxing.
			for (Iterator<Long> i = pendingRequests.keySet().iterator(); i
					.hasNext();) {
				long timerId = i.next();
				if (true) {
					Logger.logInfo(TAG,
							"clearCDEAlarmTimersOnLogout: timerId " + timerId);
				}
				legacyCancelCDEAlarm(timerId, EnumForTimers.ENUM_TIMER_FROM_CDE);
			}

			pendingRequests = null;
		}
	}

	public int getBatteryPercentage(){
		try {
			IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			// A null receiver only reads the sticky battery intent; nothing stays registered.
			Intent batteryStatus = context.registerReceiver(null, ifilter);

			int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
			int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

			// For example level 180 and scale 200 give 90. The cast truncates, so 2 of 3 gives 66.
			return (int) (((float) level / (float) scale) * 100.0f);
		}catch(Exception e){
			Logger.logInfo(TAG, "Exception in getBatteryPercentage"+e.getMessage());

			return 0;
		}
	}

	public void setCurrentNetwork(Network network){
		cellNetwork=network;
	}

	public void onIdle() {

	}

	public final void cancelEATimers() {
		if (true) {
			Logger.logInfo(TAG, "cancelEATimers");
		}
		// Cancelling the Timer drops its scheduled tasks. Fields are nulled so later calls see
		// nothing to cancel.
		if (eaTimer != null) {
			eaTimer.cancel();
			eaTimer = null;
		}

		if (retryTask != null) {
			retryTask.cancel();
			retryTask = null;
		}
	}

	public final void cancelPrimaryTimers() {

		if(locationTimer != null) {
			locationTimer.cancel();
			locationTimer = null;
		}

		if(locationTimerTask != null) {
			locationTimerTask.cancel();
			locationTimerTask = null;
		}
	}

	public String getNci() {
		String nci = "";
		try {
			Logger.logInfo(TAG, "----- getNci() -----");
			List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
			if(cellInfoList == null) {
				Logger.logInfo(TAG, "----- getCI() >> CellInfoList is NULL; Aborting ----");
				return "";
			}
			// If several NR cells are reported, the last one in the list wins. The result is empty
			// when the list is null, no NR cell is present, or an exception occurs.
			for (final CellInfo info : cellInfoList) {
				if (info instanceof CellInfoNr) {
					long nci1 = ((CellIdentityNr) ((CellInfoNr) info).getCellIdentity()).getNci();
					nci = String.valueOf(nci1);
					nci = (nci != null) ? nci : "";
					Logger.logInfo(TAG, "----- getNCI() >> CellInfoNr = " + nci + "-----");
				}
			}
		} catch (Exception e) {
			Logger.logInfo(TAG, "----- getNCI() >> CellInfoNr :: Exception" + e.getMessage());
			e.printStackTrace();
		}
		return nci;
	}

	public String getRingerModeName() {
		// Stays "error" when the audio service call throws or the mode is none of the four handled
		// values.
		String ringerModeName = "error";
		
		try {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			int ringerMode = audioManager.getRingerMode();
			
			if ( ringerMode == AudioManager.RINGER_MODE_NORMAL )
			{				
				ringerModeName = "Normal";
			} else if ( ringerMode == AudioManager.RINGER_MODE_SILENT ) {
				ringerModeName = "Silent";
							
			} else if ( ringerMode == AudioManager.RINGER_MODE_VIBRATE ) {
				ringerModeName = "Vibrate";								
			}
			else if (ringerMode == 3){
					ringerModeName = "CustomSilent";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return ringerModeName;
	}
	
	public void sendAmbientCallBroadcast(int callSate, int dReason) {
		Logger.logInfo(TAG, "Entering sendAmbientCallBroadcast. callState = "+callSate+", isFakePowerOffMode = "+fakePowerOffMode+", dReason = "+dReason);

		// Only device configuration J gets these broadcasts.
		if(!DeviceSpecificConfiguration.isAudioEnhancerRequired()) return;

		// 102 and 103 are the only states broadcast, and the code goes in the EXTRA_USER extra.
		if(callSate == 102) {
			Intent intentCallStart = new Intent();
			intentCallStart.setAction("com.mcx.intent.action.PTT_CALL_STATUS");
			intentCallStart.putExtra(android.content.Intent.EXTRA_USER, 102);
			this.context.sendBroadcast(intentCallStart);
		}
		else if(callSate == 103 ) {
			// During fake power-off, the call end is broadcast only for a normal disconnect.
			if (!fakePowerOffMode || dReason == KN_DISCONNECT_REASON.KN_DISCONNECT_REASON_NORMAL.swigValue()) {
				Intent intentCallEnd = new Intent();
				intentCallEnd.setAction("com.mcx.intent.action.PTT_CALL_STATUS");
				intentCallEnd.putExtra(android.content.Intent.EXTRA_USER, 103);
				this.context.sendBroadcast(intentCallEnd);
			}
		}
		
		Logger.logInfo(TAG, "Exiting sendAmbientCallBroadcast.");
	}

	public void acquirePartialWakeLock() {
		Logger.logInfo(TAG, "----------------aquirePartialWakeLock)---------------");

		powerManager2 = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (partialWakeLock == null) {
			// lazy loading: first call, create mWakeLock via PowerManager.
			partialWakeLock = powerManager2.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "kodiakptt:POC PARTIAL_WAKE_LOCK");
		}
		// Wake locks count references by default, so the isHeld check keeps repeated calls from
		// needing several releases. The lock has no timeout and stays held until released.
		if (partialWakeLock != null && !partialWakeLock.isHeld()) {
			partialWakeLock.acquire();
		}
		Logger.logInfo(TAG, "----------------Lock mWakeLock.isHeld()---------------"
						+ partialWakeLock.isHeld());

	}

	public void setCurrentCallStateForTelePhoneMgr(int i) {
		this.callState = i;
		Logger.logInfo(TAG, "setCurrentCallStateForTelePhoneMgr = " + callState);
	}

	/**
	 * Fires once after timeoutMs on the Timer's own thread. A new Timer replaces the field on each
	 * call.
	 */
	public final void startIDMExpiryTimer(long timeoutMs) {
		try {
			heartbeatTimer = new Timer();
			alertTask = new IDMExpiryTask();
			heartbeatTimer.schedule(alertTask, timeoutMs);
			Logger.logInfo(TAG, "-----startIDMExpiryTimer scheduled for :- " + timeoutMs);
		} catch (Exception e) {
			Logger.logInfo(TAG, "---Exception in startIDMExpiryTimer()---");
			e.printStackTrace();
		}
	}

	/*
	 * Function to listen to cell location changes
	 */
	public void listenToCellLocation() {
		Logger.logInfo(TAG, "listenToCellLocation: " + cellLocationListening);
		if (cellLocationListening) return;
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		try {
			telephonyManager.registerTelephonyCallback(Executors.newSingleThreadExecutor(),
					phoneStateLocationCallback);
		} catch (Exception e) {
			Logger.logInfo(TAG, "Exception : " + e.getMessage());
		}
		// The flag is set even when registration throws, so later calls do not try to register
		// again.
		cellLocationListening = true;
	}

	public void processFGSHeartBeatAlarm() {
		try{
			Logger.logInfo(TAG,"processFGSHeartBeatAlarm");
			// Runs only on display devices that are activated, on API 33 or later, while the
			// heartbeat is not suspended.
			if(!DeviceSpecificFeatureBitHandler.getInstance().isNonDisplayDevice() && GlobalSettingsAgent.getInstance().isClientActivated() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !GlobalSettingsAgent.fgsHeartbeatSuspended){
				// The previous heartbeat alarm is cancelled first, so only one stays pending under
				// the fixed timer id.
				cancelHeartbeatAlarm();
				String heartbeatInterval = AppAlarmMgr.inDoze ? "20" : "5";
				// 20 s in doze, otherwise 5 s; for example "20" gives 20 * 1000 = 20000 ms.
				int heartbeatIntervalInt = Integer.parseInt(heartbeatInterval)*1000;
				AppAlarmMgr.getInstance().setAlarmForCde(DroidApiManager.getAppContext(), heartbeatIntervalInt, 679932L, EnumForTimers.ENUM_TIMER_FROM_PLT);
			}
		}catch(Exception e) {
			Logger.logInfo(TAG,"processFGSHeartBeatAlarm exception: "+e.getMessage());
		}
	}

	/**
	 * eventListener must be set before events are forwarded.
	 */
	public void forwardEvent(int event, long status) {
		eventListener.onEvent(event, status);
	}

	public void manageWakeLock(int i) {
		Logger.logInfo(TAG, "Entering manageWakeLock: " + i);
		
		try {
          	
			// alarmWakeLock is created only on the call that also creates powerManager, so it is
			// built at most once per instance.
			if (powerManager == null) {
				if(context == null) {
					Logger.logInfo(TAG, "Application Context is Null");
					return;
				}
				powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				Logger.logInfo(TAG, "Power Mgr Obj was Null");
			
				if(alarmWakeLock == null) {
					Logger.logInfo(TAG, "Wake Lock Obj was Null");
					alarmWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "kodiakptt:CDE-DRIFT-TIMER");
				}
			}
			
			// Not being activated turns every case into a no-op, release included. The lazy setup
			// above still runs first.
			if(!GlobalSettingsAgent.getInstance().isClientActivated()) {
				Logger.logInfo(TAG, "manageWakeLock returning as client not activated");
				return;
			}
			
			switch(i)
			{
				case 0:
				{
					// In doze mode the drift lock is not taken.
					if(AppAlarmMgr.inDoze) break;
					if (alarmWakeLock != null && !alarmWakeLock.isHeld()) 
					{
						alarmWakeLock.acquire();
						Logger.logInfo(TAG, "WAKE_LOCK_TAG kodiakptt:CDE-DRIFT-TIMER mWLock.acquire() API called... ");
					}
					break;
				}				
					
				case 1:
				{
					if(alarmWakeLock != null) {
						try {
						if (alarmWakeLock.isHeld()) {		
							alarmWakeLock.release();
							Logger.logInfo(TAG, "WAKE_LOCK_TAG kodiakptt:CDE-DRIFT-TIMER mWLock.release() API called...");
						}
						}catch(Exception e) { Logger.logInfo(TAG, "---Exception while mWLock.release()---"); }
					}
					
					break;
				}	

				case 2:
				{
					// Each call makes a new lock that is never held yet, and the 10000 ms timeout
					// releases it without a matching release call.
					PowerManager powerManager1 = (PowerManager)getContext2().getSystemService(Context.POWER_SERVICE);
					PowerManager.WakeLock w = powerManager1.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "kodiakptt:ACQUIRE_TIMEOUT_LOCK");
					if(!w.isHeld())
					{
						w.acquire(10000);
						Logger.logInfo(TAG, "WAKE_LOCK_TAG kodiakptt:ACQUIRE_TIMEOUT_LOCK pw.acquire(10000) API called...");
					}
					break;
				}
			}
		} catch (Exception e) {
			Logger.logInfo(TAG, "---Exception while manageWakeLock()---");		
		}

		Logger.logInfo(TAG, "Exiting manageWakeLock");
	}

	public final void restartLocationAlarm(long interval) {
		PowerManager powerManager = null;
		PowerManager.WakeLock pw = null;

		if(context == null) {
			Logger.logInfo(TAG, "Context is null, return without restartAlarm ");
			return;
		}

		powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		pw = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "kodiakptt:" + TAG);

		// The temporary wake lock covers rescheduling and the plugin restart, and it is released
		// on both the normal and the exception path.
		try {
			if (pw != null)
				pw.acquire();
			// An interval of 0 skips rescheduling, but the plugin still gets restartAlarm(0).
			if (interval != 0) {
				Logger.logInfo(TAG, "---------  locationAlarmTimeElapsed --- Restarted Location Update Timer :- " + interval);
				scheduleLocationUpdate(interval);
			}

			if(uiLocationPlugin.restartAlarm(interval)) {

				setAlarmToCancelLocListener();

			}
			if (pw != null)
				pw.release();
		} catch(Exception e) {
			e.printStackTrace();
			if(pw != null) pw.release();
		}
	}

	public boolean isHeadsetOrSpeakerActive() {
		try {
			EnumBluetoothHeadsetState btState = DroidApiManager.getInstance().getBluetoothHeadsetState();
			EnumWiredHeadsetState wiredHsState = DroidApiManager.getInstance().getWiredHeadsetState();
			if (btState.equals( EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED ) && (GlobalSettingsAgent.getInstance().isHeadsetAudioEnabled()))
				return true;
			else if ((wiredHsState.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) && (GlobalSettingsAgent.getInstance().isHeadsetAudioEnabled()))
				return true;
			else if (AudioChannelModeController.getInstance().isSpeakerOn()) return true;
		}catch(Exception e) { Logger.logStackTrace(TAG, e); return true;}

		return false;
	}

	public void unregisterWiFiNetworkEventCallback(){
		try{
			// The callback is static and shared by all instances. It is cleared only after
			// unregistering succeeds, so after a failure a later call tries again.
			if(wifiNetworkCallback!=null){
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				cm.unregisterNetworkCallback(wifiNetworkCallback);
				wifiNetworkCallback = null;
			}
		}catch(Exception e) {
			Logger.logInfo(TAG, "Exception unRegisterWiFiNetworkEventCallback: "+e.getMessage());
		}
	}

	public void startLocationTimer(int sec, LocationPlugin loctionObj) {
		uiLocationPlugin = loctionObj;
		restartLocationAlarm2(0);
		timer = new Timer();		
		geoFenceTimerTask = new MyTimerTask();
		
		// Seconds become milliseconds for both the first delay and the period; for example 30
		// gives 30000 ms. Timer rejects 0 or negative values, and values above 2147483 overflow
		// int.
		sec *= 1000;
		
		timer.schedule(geoFenceTimerTask , sec, sec);
	}

	public boolean isMobileDataUp() {
		try {
			final ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            GlobalSettingsAgent  globalSettingsAgent = GlobalSettingsAgent.getInstance();

			// The dedicated, satellite or roaming path needs IMS when the network type is 1 and
			// CBS when it is 0. Any other type counts as down.
			if(globalSettingsAgent.dedicatedNetworkEnabled || globalSettingsAgent.satelliteNetworkEnabled || (POCMisc.getInstance().isNwkRoamingStateEnabled() &&
					globalSettingsAgent.roamingNetworkEnabled && (globalSettingsAgent.roamingImsState == 1 || globalSettingsAgent.roamingCbsState == 1)) ) {

				Network network = getDefaultNetwork();

				if (network != null) {

					NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

					if (capabilities != null) {
						int getIp = globalSettingsAgent.getDedicatedNetworkType();
						boolean hasInetCapability;

						if (getIp == 1) {
							hasInetCapability = hasNetworkCapability(capabilities, EnumNetworkTypes.NETWORK_TYPE_IMS);
						} else if (getIp == 0) {
							hasInetCapability = hasNetworkCapability(capabilities, EnumNetworkTypes.NETWORK_TYPE_CBS);
						} else {
							hasInetCapability = false;
						}

						if (hasInetCapability) {

							Logger.logInfo(TAG, "---------isMobileDataUP(): Network TYPE_MOBILE State Connected--------");
							return true;
						}
					}
				} else {
					Logger.logInfo(TAG, "---------isMobileDataUP(): Dedicated Network and Satellite Network  Instance is NULL --------");

				}
			}else {

               if(!PoCMacro.defaultNetworkMode) {
                   Network network = getDefaultNetwork();

                   if (network != null) {

                       NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

                       if (capabilities != null) {

                           boolean hasInetCapability = hasNetworkCapability(capabilities, EnumNetworkTypes.NETWORK_TYPE_INET);


                           if (hasInetCapability) {

                               Logger.logInfo(TAG, "---------isMobileDataUP(): Network TYPE_MOBILE State Connected--------");
                               return true;
                           }
                       }
                   } else {
                       Logger.logInfo(TAG, "---------isMobileDataUP(): Default Network instance is NULL --------");

                   }
               }
               else {

                   Network network = getDefaultNetwork();

                   if (network != null) {

                       NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

                       if (capabilities != null) {

                           boolean hasInetCapability = hasNetworkCapability(capabilities, EnumNetworkTypes.NETWORK_TYPE_INET);


                           if (hasInetCapability) {

                               Logger.logInfo(TAG, "---------isMobileDataUP(): Network TYPE_MOBILE State Connected--------");
                               return true;
                           }
                       }
                   } else {
                       Logger.logInfo(TAG, "---------isMobileDataUP(): Default Network instance is NULL --------");

                   }
               }
			}
		} catch (Exception e) {
			Logger.logStackTrace(TAG, e);
		}
		return false;
	}
    private static final String PTT_CLIENT_SHARED_PREFS = "active_client";
    private static final String ENCRYPTED_SHARED_PREFS_APPEND_STR = "_preferences_new";
    public String appLabel;
    public String clientLabel;
    public String groupName;
    public String endpointName;
    public String deviceName;
    public boolean gsmCallDropped;
    public String endpointUrl;
    public String deviceId;
    public BroadcastReceiver eventReceiver;
    public BroadcastReceiver stateReceiver;
    public BroadcastReceiver statusReceiver;
    public BroadcastReceiver updateReceiver;
    public BroadcastReceiver actionReceiver;

    public class ToneRepeatTask extends TimerTask {
        public long toneId;

        public ToneRepeatTask(long aToneId) {
            toneId = aToneId;
        }

        /**
         * Runs on the Timer thread. Each known tone id maps to one setting, and any other id does
         * nothing.
         */
        @Override
        public void run() {
            Logger.logInfo(TAG, "-------------On onToneTimerExpired------------" + toneId);

            if (toneId == 679922L) {
                applyDroidSetting(56);
            } else if (toneId == 679923L) {
                applyDroidSetting(55);
            } else if (toneId == 679924L) {
                applyDroidSetting(64);
            } else if (toneId == 679925L) {
                applyDroidSetting(57);
            } else if (toneId == 679927L) {
                applyDroidSetting(41);
            }
        }
    }

    public void createWakeLockTimer() {
        Logger.logInfo(TAG, "createWakeLockTimer Entry...");

        // Both the duration and the tick interval are bootTimeoutMs, so onTick does no real work
        // and only onFinish matters.
        wakeLockTimer = new CountDownTimer(bootTimeoutMs, bootTimeoutMs) {
            public void onTick(long millisUntilFinished) {
                // not needed to handle
            }

            // Releases only after bootTimeoutMs has passed with no new event since
            // lastEventTimeMs. Otherwise it re-arms for the time still left. With a 30000 ms
            // timeout and the last event 10000 ms ago, diff is 10000 and the next timer runs for
            // 20000. When wakeLockCount is 0 and an event was recent, nothing is re-armed.
            public void onFinish() {
                long currentTime = System.currentTimeMillis();
                long diff = currentTime - lastEventTimeMs;

                if (diff >= bootTimeoutMs) {
                    Logger.logInfo(TAG, "Release the WakeLock...");
                    GlobalSettingsAgent.getInstance().wakeLockCount = 0L;
                    manageWakeLock(1);
                    // Restores the default window after a release, because the else branch below
                    // shrinks bootTimeoutMs in place.
                    bootTimeoutMs = 30000;
                    resetWakeLockTimer();
                } else if (GlobalSettingsAgent.getInstance().wakeLockCount >= 1) {
                    bootTimeoutMs = bootTimeoutMs - diff;
                    Logger.logInfo(TAG, "wakeLockTime is :==== " + bootTimeoutMs);
                    createWakeLockTimer();
                }
            }
        }.start();
    }

    public int getBatteryLevel() {
        int level = 0;
        Logger.logInfo(TAG, "getBatteryStatus()");

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for this sticky broadcast returns the last battery intent
        // without registering anything.
        Intent batteryStatus = context.registerReceiver(null, ifilter);

        if (batteryStatus == null) {
            Logger.logInfo(TAG, "getBatteryStatus() >> Sticky intent is null.");
            return level;
        }

        // This is the raw EXTRA_LEVEL, not scaled by EXTRA_SCALE. 0 is returned when no sticky
        // intent exists.
        level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt, "BATTERY_LEVEL = " + level);

        return level;
    }

    public void playChannelTone(final long toneId) {
        if (PoCMacro.disableChannelTones) {
            return;
        }

        // Tones 38, 70 and 66 play even when tone play is disabled in settings. Playback runs on
        // callbackExecutor, so this caller never blocks on it.
        if (!PoCMacro.honorTonePlaySetting || SettingsMgr.getInstance().isTonePlayEnabled() || toneId == 38L || toneId == 70L || toneId == 66L) {
            try {
                final long channelId = toneId;

                callbackExecutor.execute(new Runnable() {
                    public void run() {
                        Thread.currentThread().setName("Thread_PlayChannelTone" + toneId);
                        Logger.logInfo(TAG, "----executorService.execute():PlayChannelTones for channel id ?----" + channelId);
                        playChannelToneTask(toneId);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logInfo(TAG, "----Exception in PlayChannelTones for channel id ?----" + toneId);
            }
        } else {
            // When a tone is suppressed, the device vibrates for 1000 ms instead. This is skipped
            // during a GSM call and for tone 21.
            if (GlobalSettingsAgent.getInstance().isVibrateEnabled() && !POCMisc.getInstance().isDeviceOnGsmCall() && toneId != 21L) {
                try {
                    vibrateDevice(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setActiveClient(String activeClient) {
        // Does nothing without a context. apply() writes to disk asynchronously.
        if (context != null) {
            SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + ENCRYPTED_SHARED_PREFS_APPEND_STR);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PTT_CLIENT_SHARED_PREFS, activeClient);
            editor.apply();
        }
    }

    /**
     * Releases the CDE drift wake lock once the engine's timer tasks are done, that is when the
     * release counter the engine updates has come down to 0 or below.
     */
    public void releaseWakeLockOnTimerTasksDone() {
        Logger.logInfo(TAG, "releaseWakeLockOnTimerTasksDone releaseWLCounter: " + GlobalSettingsAgent.releaseWLCounter);
        if (GlobalSettingsAgent.releaseWLCounter <= 0L) {
            manageWakeLock(1);
        }
    }

    /**
     * Drops the reference only; it does not call cancel() on a started CountDownTimer.
     */
    public void resetWakeLockTimer () {
        Logger.logInfo(TAG, "Reset the WakeLock Timer...");

        if (wakeLockTimer != null) {
            wakeLockTimer = null;
        }
    }

    public int getNetworkType() {
        int networkType = 0;
        int n5GType = -1;

        try {

            // A missing permission is only logged. getDataNetworkType then throws
            // SecurityException, which is caught, and 0 is returned.
            int permissionCheck1 = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE);
            if (permissionCheck1 != PackageManager.PERMISSION_GRANTED) {
                Logger.logInfo(TAG, "Read Phone State Permission disabled.");
            }

            networkType = telephonyManager.getDataNetworkType();
            Logger.logInfo(TAG, "-----Start getNetworkType "+networkType);

            // A non-NR data type is replaced by the value POCMisc reports from the display
            // override, unless that value is still -1.
            if ((networkType != TelephonyManager.NETWORK_TYPE_NR) && (POCMisc.getInstance().getPlt5GNwkType() != n5GType)) {
                networkType = POCMisc.getInstance().getPlt5GNwkType();
                Logger.logInfo(TAG, "Network type returned by telephonyDisplayInfo.getOverrideNetworkType() is:=== " + networkType);
            }

            Logger.logInfo(TAG, "NetworkType is:=== " + networkType);

        } catch (Exception e) {
            Logger.logInfo(TAG, "Exception in getNetworkType()..."+e.getMessage());
            e.printStackTrace();
        }

        return networkType;
    }

    public String getSoundPath() {
        String audioFilesPath = null;

        // When custom value 3 is 0, the app's internal files directory is used, with a trailing
        // slash. Otherwise custom string 4 is used, and pttStoragePath is the fallback when that
        // is null.
        if (GetCustomValues.getInstance().getIntValue(3, context) == 0) {
            audioFilesPath = context.getFilesDir().getAbsolutePath() + "/";
        } else {
            audioFilesPath = GetCustomValues.getInstance().getStringValue(4, context);
        }

        if (audioFilesPath == null) {
            audioFilesPath = IConstants.pttStoragePath;
        }

        return audioFilesPath;
    }

    /**
     * postpone is in seconds. timeout * 1000 is int arithmetic, so postpone must stay below about
     * 2147483. A negative delay makes Timer.schedule throw, and that is caught and logged.
     */
    public void setToneAlarm(long toneId, int postpone) {
        final long aToneId = toneId;
        int timeout = postpone;

        try {
            Logger.logInfo(TAG, "setToneAlarm() Start " + aToneId + " " + timeout);

            Logger.logInfo(TAG, "---setToneAlarm () called with Timer---");
            /* Kill the old one first */
            cancelToneTimer(toneId);

            toneTimer = new Timer();

            toneTask = new ToneRepeatTask(toneId);
            toneTimer.schedule(toneTask, timeout * 1000);
        } catch (Exception e) {
            Logger.error(TAG, "setToneAlarm () Error!", e.toString());
        }

    }

    public void stopLocationPlugin(LocationPlugin locationPlugin) {
        final LocationPlugin mLocationPlugin = locationPlugin;

        if (mLocationPlugin != null) {
            mLocationPlugin.requestInitialLocationUpdate();
            mLocationPlugin.publishLocationToUi(false);
        }
    }

    public void setFirstNetUp(boolean value) {

        Logger.logInfo(TAG, "------------------- setFirstNetUp to -----------------" + value);

        firstNetUp = value;
    }

    /**
     * Only the four buckets from low to xhigh are mapped. Any other density, such as 480, returns
     * ENUM_DENSITY_UNKOWN, as does a null context.
     */
    public EnumDeviceDensity getDeviceScreenDensity() {
        Logger.logInfo(TAG, "getDeviceScreenDensity() called");
        EnumDeviceDensity returndpi = EnumDeviceDensity.ENUM_DENSITY_UNKOWN;
        try {
            if (context != null) {
                int density = context.getResources().getDisplayMetrics().densityDpi;
                switch (density) {
                    case DisplayMetrics.DENSITY_LOW:
                        returndpi = EnumDeviceDensity.ENUM_DENSITY_LOW;
                        Logger.logInfo(TAG, "Density enum is ENUM_DENSITY_LOW");
                        break;

                    case DisplayMetrics.DENSITY_MEDIUM:
                        returndpi = EnumDeviceDensity.ENUM_DENSITY_MEDIUM;
                        Logger.logInfo(TAG, "Density enum is ENUM_DENSITY_MEDIUM");
                        break;

                    case DisplayMetrics.DENSITY_HIGH:
                        returndpi = EnumDeviceDensity.ENUM_DENSITY_HIGH;
                        Logger.logInfo(TAG, "Density enum is ENUM_DENSITY_HIGH");
                        break;

                    case DisplayMetrics.DENSITY_XHIGH:
                        returndpi = EnumDeviceDensity.ENUM_DENSITY_XHIGH;
                        Logger.logInfo(TAG, "Density enum is ENUM_DENSITY_XHIGH");
                        break;
                    default:
                        return returndpi;
                }
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, "Error in getDeviceScreenDensity() : " + e);
        }
        return returndpi;
    }

    public void loadInCallTonesAssets() {

        Logger.logInfo(TAG, "------Entering LoadInCallTonesAssetsOnLogin------");
        try {
            int failed = 0;

            populateToneFileList();

            // Missing assets are counted and skipped. audioRouted is still set true when some or
            // all of them fail, and it is false only if the loop itself throws. Entries are keyed
            // by asset path, so a duplicate path overwrites the earlier one.
            Iterator toneData = pendingList.iterator();
            while (toneData.hasNext()) {
                AssetFileDescriptor assetFileDescriptor = null;
                long length = 0;
                long startOffset = 0;
                FileDescriptor fileDescriptor = null;

                String location = (String) toneData.next();

                try {
                    assetFileDescriptor = context.getAssets().openFd(location);
                    fileDescriptor = assetFileDescriptor.getFileDescriptor();
                    startOffset = assetFileDescriptor.getStartOffset();
                    length = assetFileDescriptor.getLength();

                    // The AssetFileDescriptor is kept in the map along with the raw descriptor,
                    // offset and length; the one an earlier load kept there is closed.
                    AFDParameters afdInfo = new AFDParameters(assetFileDescriptor, fileDescriptor, startOffset, length);
                    AFDParameters oldInfo = (AFDParameters) audioFileParams.put(location, afdInfo);
                    if (oldInfo != null) {
                        oldInfo.assetDescriptor.close();
                    }
                } catch (IOException ioe) {
                    failed++;
                    Logger.logInfo(TAG, "File does not exists " + ioe.toString());
                }
            }
            audioRouted = true;
            Logger.logInfo(TAG, "------Exiting LoadInCallTonesAssetsOnLogin------ Successfully Loaded = " + audioFileParams.size() + " Failed = " + failed);
        } catch (Exception e) {
            audioRouted = false;
            Logger.logInfo(TAG, "Exception in loading Sounds from Assets" + e.toString());
        }
    }

    public void processWifiEvent() {

        try {

            Logger.logInfo(TAG, "Called processWifiEvent");

            setWifiStats();

            if (GlobalSettingsAgent.getInstance().isWifiEnabled()) {

                if ( getOrCreateInstance().isWifiUp()) {

                    // firstNetUp is cleared before the local broadcast, so the first-network-up
                    // broadcast goes out once per setFirstNetUp(true).
                    if (firstNetUp) {
                        if (context != null) {
                            Logger.logInfo(TAG, "--- First Time Network Up Broadcast ----");
                            firstNetUp = false;
                            Intent intent = new Intent();
                            intent.setAction("com.fenmezo.ui.action.first_time_network_up");
                            PocBroadcastManagerUtils.sendLocalBroadcast(context, intent);

                        }
                        // when network come up for the firs time we should get the broadcast
                        Logger.logInfo(TAG, "---ACTION_APP_AUTO_START Broadcast from WiFiNetworkEventCallback----");
                        Intent autoStartIntent = new Intent();
                        autoStartIntent.setAction("com.fenmezo.ui.auto.start");
                        autoStartIntent.setPackage(context.getPackageName());
                        context.sendBroadcast(autoStartIntent);
                    }


                    // Event 34 reports Wi-Fi up and 35 reports Wi-Fi down. When Wi-Fi is disabled
                    // in settings, neither is sent.
                    eventListener.onEvent(34, -1L);
                    GlobalSettingsAgent.getInstance();
                    // PTX is moved to the default network only when that mode is on and no PTX
                    // network is already active.
                    if (GlobalSettingsAgent.isPtxOverDefaultNetwork && !GlobalSettingsAgent.getInstance().isPtxNetworkActive) {
                        Logger.logInfo(TAG, "Send PTX over Default Network...");
                        POCMisc.getInstance().setDefaultNetwork(null);
                        getOrCreateInstance().callDefNetworkUpForPtx(true);
                    }

                } else {
                    eventListener.onEvent(35, -1L);
                }
            }
            Logger.logInfo(TAG, "END processWifiEvent");
        } catch (Exception e) {
            Logger.logInfo(TAG, "processWifiEvent Exception: " + e.getMessage());
        }
    }

    public void notifyOnAlarmTimerElapse(long timerElapsed, int intentPID, int originator) {

        int currentPID = android.os.Process.myPid();
        Logger.logInfo(TAG, "Entering notifyOnAlarmTimerElapse timer_id: " + timerElapsed + " currentPid: " + currentPID + " PID from intent: " + intentPID + "originator " + originator);

        // Alarms carry the PID of the process that set them, so a mismatch means the alarm was set
        // by an earlier process. On Android 13 and later, only the 679932 timer is still acted on
        // here, and only while the app is not initialised. Every other stale alarm is ignored.
        if (currentPID != intentPID) {
            Logger.logInfo(TAG, "Looks to be alarm set in the previous session, ignore: timer_id: " + timerElapsed + " intentPid: " + intentPID + " Current PID: " + currentPID);

            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                if ((timerElapsed == 679932L) && (!POCMisc.getInstance().isAppInit())) {
                    if (!checkPermissionRevokedExit(intentPID)) {
                        processFGSHeartBeatAlarm();
                    } else {
                        Logger.logInfo(TAG,"Looks to be app is stopped through FGS TaskManager So start the activity");
                        if (!PoCMacro.disableActivityRestart) {
                            if (UIController.getInstance().getGenericCallbackListener() != null) {
                                processFGSHeartBeatAlarm();
                                ICCFGenericDerivedCallbackListener iccfGenericDerivedCallbackListener =
                                        (ICCFGenericDerivedCallbackListener) UIController.getInstance().getGenericCallbackListener();
                                iccfGenericDerivedCallbackListener.notifyFGSStatus();
                            }
                        }
                    }
                }
            }
            return;
        }

        // For Other Alarms
        if (timerElapsed == 679932L) {
            processFGSHeartBeatAlarm();
            return;
        }

        if (PoCMacro.useAppAlarmMgr) {
            AppAlarmMgr.getInstance().clearHashmapEntry(timerElapsed,originator);
        }

        // Timer 999 goes to the handler as what 17 with the id in obj. All other timers go as what
        // 4 with timer_id and originator in a Bundle. With a null handler the notification is
        // dropped.
        if (timerElapsed != 999L) {

            if (handler != null) {
                Bundle data = new Bundle();

                Message msg = new Message();
                msg.what = ID_ALARM;
                data.putLong("timer_id", timerElapsed);
                data.putInt("originator", originator);
                msg.setData(data);
                handler.sendMessage(msg);
            }
            Logger.logInfo(TAG, "Exiting notifyOnAlarmTimerElapse");
        } else {
            if (handler != null) {
                Message msg = new Message();
                msg.what = ID_DB_COMPACTION;
                msg.obj = timerElapsed;
                handler.sendMessage(msg);
            }
        }

    }

    public void callDefNetworkUpForPtx(boolean isNetworkUp) {
        Logger.logInfo(TAG, "callDefNetworkUpForPtx() Entry..." + isNetworkUp);

        // handler must be non-null here. What 21 reports the default network down and 22 reports
        // it up.
        if (isNetworkUp == false) {
            Message msg = new Message();
            msg.what = 21;
            handler.sendMessage(msg);
        } else {

            Message msg = new Message();
            msg.what = 22;
            handler.sendMessage(msg);
        }
    }

    /**
     * Only timer ids 4, 33, 53 and 22 are special.
     */
    public boolean isSpecialTimer(long timerId) {
        boolean isSpecial = false;

        if (timerId == 4L) {
            isSpecial = true;
        } else if (timerId == 33L) {
            isSpecial = true;
        } else if (timerId == 53L) {
            isSpecial = true;
        } else if (timerId == 22L) {
            isSpecial = true;
        }

        return isSpecial;
    }

    public void acquireDoNotSleepWakeLock() {

        if (null == alternatePowerManager) {
            alternatePowerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        }
        if (null != alternatePowerManager) {
            Logger.logInfo(TAG, "sq80x pm not null");

            // The wake lock is created once and reused. Acquiring only when not held keeps its
            // reference count at one. It has no timeout, so it stays held until released
            // elsewhere.
            if (null == doNotSleepWakeLock) {
                doNotSleepWakeLock = alternatePowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SQ80X-DoNotSleep:");
            }

            if (null != doNotSleepWakeLock) {
                if (!doNotSleepWakeLock.isHeld()) {
                    doNotSleepWakeLock.acquire();
                    Logger.logInfo(TAG, "sq80x pm wake lock held");
                } else {
                    Logger.logInfo(TAG, "sq80x wake lock already held");
                }
            } else {
                Logger.logInfo(TAG, "sq80x pm wakelock null even after initialization");
            }

        } else {
            Logger.logInfo(TAG, "sq80x pm null even after initialization");

        }
    }


    /**
     * With AppAlarmMgr, the timer is cancelled in both AppAlarmMgr and DozeJavaTimer, because
     * either may hold it.
     */
    public void cancelLocationUpdateAlarm2() {
        Logger.logInfo(TAG, "----- cancelLocationUpdateAlarm called ----");
        if (PoCMacro.useAppAlarmMgr) {
            AppAlarmMgr mObjAlarmMgr = AppAlarmMgr.getInstance();
            mObjAlarmMgr.cancelCdeAlarm(679911L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            DozeJavaTimer.cancelTimers(679911L, EnumForTimers.ENUM_TIMER_FROM_PLT.ordinal());
        } else {
            cancelPrimaryTimers();
        }
    }

    public void startHeartBeatTimer () {
        Logger.logInfo(TAG,"Entering StartHeartBeatTimer");
        getOrCreateInstance().setAlarmForCDE(30000L, 679934L, EnumForTimers.ENUM_TIMER_FROM_PLT);
        Logger.logInfo(TAG,"Exiting StartHeartBeatTimer");
    }

    public void unregisterDmReceiver(){
        try {
            Logger.logInfo(TAG,"----Entering unregisterDMReceiver()---");
            // The field is cleared after unregistering, so a second call does nothing.
            // Unregistering a receiver that is not registered throws, and that is swallowed.
            if ((awsDmReceiverAlt != null) && (context != null)){
                Logger.logInfo(TAG, " UnRegistering DMReceiver.");
                context.unregisterReceiver(awsDmReceiverAlt);
                awsDmReceiverAlt = null;
                Logger.logInfo(TAG,"----Exiting unregisterDMReceiver()---");
            }
        } catch (Exception e) {
            Logger.logInfo(TAG,"----Exception while  unregisterDMReceiver()---");
        }
    }

    public void setAlarmForCDE(long timerId, long delay, EnumForTimers pJavaOrPlt) {
        Logger.logInfo(TAG,"Entering setAlarmForCDE");
        // The work is bracketed with manageWakeLock(0) and manageWakeLock(1), so the CPU stays
        // awake while the alarm is being set.
        manageWakeLock(0);

        if (PoCMacro.useAppAlarmMgr) {
            AppAlarmMgr mObjAlarmMgr = AppAlarmMgr.getInstance();
            mObjAlarmMgr.setAlarmOrTimer(context, timerId, delay, pJavaOrPlt);
        }
        else {
            setCDEAlarm(timerId, delay,pJavaOrPlt);
        }
        getCellSignalLevelOr99();
        manageWakeLock(1);
        Logger.logInfo(TAG,"Exiting setAlarmForCDE");
    }

    public boolean hasNetworkTransport(NetworkCapabilities networkCapabilities, EnumNetworkTypes networkType) {
        boolean hasTransport = false;
        try {
            Logger.logInfo(TAG, "hasNetworkTransport: networkType: " + networkType);
            if (networkCapabilities != null) {

                // Any type other than Wi-Fi, VPN or Ethernet is checked as cellular. Null
                // capabilities give false.
                switch (networkType) {
                    case NETWORK_TYPE_WIFI:
                        hasTransport = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                        break;
                    case NETWORK_TYPE_VPN:
                        hasTransport = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                        break;
                    case NETWORK_TYPE_ETHERNET:
                        hasTransport = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                        break;
                    default:
                        hasTransport = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                        break;
                }

                Logger.logInfo(TAG, "hasTransport: " + hasTransport);

            } else {
                Logger.logInfo(TAG, "Returning networkCapabilities is null");
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, "hasTransport Exception:" + e.getMessage());
        }
        return hasTransport;
    }

    public int getCurrentNetworkType() {
        Logger.logInfo(TAG, " CurrentNetworkType := "+ currentNetworkType);

        return this.currentNetworkType;
    }

    public void resetAudioRouting() {
        Logger.logInfo(TAG, "resetAudioRouting() called... " + audioRoutingInUse);
        if (!audioRoutingInUse) {
            // Uses the static instance's context, so instance must be set before this is called.
            // Routing is left alone while audioRoutingInUse is true.
            PocCallAudioRoutingUtils.getInstance(instance.context).resetAudioRouting();
        }
    }

    /**
     * The server gives the period in seconds; it is converted to ms and the location update is
     * scheduled earlier than the full period. Any alarm already pending is cancelled first, so
     * only one is ever outstanding.
     */
    public void startLocationUpdateAlarm(long timeInSecsFromServer) {
        cancelLocationUpdateAlarm2();
        long mUserData = 0;
        elapsedMs = timeInSecsFromServer * 1000;
        final long timeInMilliSecsFromServer = elapsedMs;

        // Periods of 180 s or more fire 60 s early: 300 s gives 300000 ms and mUserData 240000. A
        // period of exactly 180000 ms takes this branch, not the next one.
        if (timeInMilliSecsFromServer >= 180000L) {
            mUserData = timeInMilliSecsFromServer - 60000L;
        } else if ((timeInMilliSecsFromServer >= 90000L) && (timeInMilliSecsFromServer <= 180000L)) {
            timeInSecsFromServer = elapsedMs / 1000;
            timeInSecsFromServer = timeInSecsFromServer * 2;
            timeInSecsFromServer = timeInSecsFromServer / 3;
            mUserData = (timeInMilliSecsFromServer - (timeInSecsFromServer * 1000));
        } else if ((timeInMilliSecsFromServer >= 0) && (timeInMilliSecsFromServer <= 89000)) {
            timeInSecsFromServer = elapsedMs / 1000;
            timeInSecsFromServer = timeInSecsFromServer / 3;
            mUserData = (timeInMilliSecsFromServer - (timeInSecsFromServer * 1000));
        }

        Logger.logInfo(TAG, "--------- startLocationUpdateAlarm ---  mUserData :- " + mUserData + " -- timeInMilliSecsFromServer :-- " + timeInMilliSecsFromServer );

        this.scheduleLocationUpdate(mUserData);
    }

    public final void dropGSMCallOnNonPriority() {
        try {
            Logger.logInfo(TAG, "----- Entering dropGSMCallOnNonPriority() ------");
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager != null) {
                // endCall needs the ANSWER_PHONE_CALLS permission. Without it, SecurityException
                // is caught and logged. gsmCallDropped is only ever set true here.
                boolean endCall = telecomManager.endCall();
                if (endCall) {
                    gsmCallDropped = true;
                }
                Logger.logInfo(TAG, "-----tm.endCall() success ------" + endCall);
            }
            Logger.logInfo(TAG, "----- Leaving dropGSMCallOnNonPriority() ------");
        } catch (Exception e) {
            Logger.logInfo(TAG, "----- Exception dropGSMCallOnNonPriority() ------" + e.getMessage());
        }
    }

    private static final String cName = "com.fenmezo.platform.APIAgent";
    public String wifiSSID;
    public String wifiBSSID;
    public String wifiMACAddress;
    public class EmrgToneTimerTask extends TimerTask{
        private EmrgToneTimerTask() {}

        @Override
        public void run()
        {
            try
            {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "EmrgToneTimerTask Expired...");
                CdeLifecycleManager.getInstance().onTonePlayCompleted(true,
                                                      true);
            }
            catch(Exception e)
            {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "EmrgToneTimerTask :: EmrgToneTimerTask Exception...");
                e.printStackTrace();
            }

        }
    }

    public int getBatteryLevel2() {
        int level = 999;
        Logger.debug(cName, "getBatteryStatus()");
        if (context != null) {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = context.registerReceiver(null, ifilter);
            if (null == batteryStatus) {
                Logger.debug(cName, "getBatteryStatus() >> Sticky intent is null.");
                return level;
            }
            level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        }

        Logger.logAlaSignalIfEnabled(Logger.tagCplt, cName, Logger.tagPlt, "BATTERY_LEVEL = " + level);
        return level;
    }

    public void cancelCDEAlarm(long msgId, EnumForTimers timerOwner) {
        Logger.debug(cName, "Entering cancelCDEAlarm");
        manageWakeLock(1);
        try {
            if (PoCMacro.dozeModeEnabled) {
                AppAlarmMgr.getInstance().onCancelCdeAlarm(msgId, timerOwner);
            }
            else {
                legacyCancelCDEAlarm(msgId, timerOwner);
            }
            Logger.debug(cName, "Exiting cancelCDEAlarm");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public boolean wifiEnabled;
    public boolean rapidCallDown;
    public BroadcastReceiver primaryReceiver;
    public BroadcastReceiver secondaryReceiver;

    public String webViewVersion;

    public Context getContext2() {
        return context;
    }

    public int getWifiStrength() {
        int wifisignalStrength = 0;
        try {
            Logger.debug(cName, "----- getWifiStrength() -----");
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getOrCreateInstance().getContext2()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities networkCapabilities =
                        connectivityManager.getNetworkCapabilities(getNetwork());
                if (networkCapabilities != null) {
                    TransportInfo t = networkCapabilities.getTransportInfo();
                    if (t != null && t instanceof WifiInfo) {
                        WifiInfo wifiinfo = ((WifiInfo)t);
                        int rssi = wifiinfo.getRssi();
                        // RSSI in dBm converted to ASU
                        wifisignalStrength = (rssi + 113) / 2;
                    } else {
                        wifisignalStrength = 0;
                    }
                } else {
                    wifisignalStrength = 0;
                }

            } else {
                wifisignalStrength = 0;
            }
            Logger.debug(cName, "----- getWifiStrength() >> Wifi signal strength in ASU = "+wifisignalStrength+" -----");
        }
        catch(Exception e) {
            Logger.debug(cName, "----- getWifiStrength() >> unable to get wifi signal ---");
            wifisignalStrength = 0;
        }
        return wifisignalStrength;
    }

    public String getLac() {
        String locationAreaCode = "";
        try {
            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT || telephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN || telephonyManager.getSimState() == TelephonyManager.SIM_STATE_NOT_READY) {
                Logger.debug(cName, "getLAC: return due to no sim in device");
            } else if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Logger.debug(cName, "getLAC: Location Permission disabled.");
                    }
                }
                CellLocation location = telephonyManager.getCellLocation();
                if (location != null) {
                    int nwId  = ((CdmaCellLocation) location).getNetworkId();
                    if (nwId != -1) {
                        locationAreaCode = "" + nwId;
                    }
                }
                Logger.debug(cName, "getLAC: PHONE_TYPE_CDMA  LAC = " + locationAreaCode);
            } else {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Logger.debug(cName, "getLAC1: Location Permission disabled.");
                    }
                }
                List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                if (cellInfoList != null && !cellInfoList.isEmpty()) {
                    for (CellInfo cellInfo : cellInfoList) {
                        if (cellInfo.isRegistered()) {
                            int lac = getCellAreaCode(cellInfo);
                            if(lac!=-1 && lac <= 65535){
                                locationAreaCode = String.valueOf(lac);
                            }
                            break;
                        }
                    }
                }
                Logger.debug(cName, "getLAC: PHONE_TYPE other than CDMA  LAC = " + locationAreaCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationAreaCode;
    }

    public String getOperatorName() {
        if (telephonyManager != null) {
            Logger.debug(cName, "------- getOperatorName = " + telephonyManager.getNetworkOperatorName());
            return telephonyManager.getNetworkOperatorName();
        }
        Logger.debug(cName, "------- getNetworkOperatorName mTelephonyMgr is Null!!");
        return "NA";
    }

    public float getStoredAppVersionName() {
        float response = 0.0f;
        if (context != null) {
            SharedPreferences prefsPrivate = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            response = prefsPrivate.getFloat("application.version.name", 0.0f);
            Logger.debug(cName, "storedAppVersionName: " + response);
        }

        return response;
    }

    public void sendAuthCodeRequest(long msgId, String uiData, String authData) {
        Logger.debug(cName, "sendAuthCodeReqInfo MessageId: " + msgId);
        bindProcessToDedicatedNetwork();
        Intent intent = new Intent(context, GlobalSettingsAgent.getOidcActivityClass());
        intent.putExtra("reqUriString", uiData);
        intent.putExtra("redirectUri", authData);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AUTH_MSG_ID", msgId);
        context.startActivity(intent);
        UIController.getInstance().getLifeCycleReceiver().onAuthActivityStarted();
    }

    public String getWebViewVersion() {
        Logger.debug(cName, "getWebViewVersion: " + webViewVersion);

        if (webViewVersion == null) {
            try {
                webViewVersion = SettingsMgr.getInstance().getWebviewVersion();
            } catch (Exception e) {
                Logger.debug(cName, "Android System WebView is not found" + e.getMessage());
                webViewVersion = SettingsMgr.getInstance().getWebviewVersion();
            }
        }

        Logger.debug(cName, "getWebViewVersion: " + webViewVersion);
        return webViewVersion;

    }

    public void registerWiFiNetworkCallback() {
        try {
            Logger.debug(cName, "Called registerWiFiNetworkCallback");
            Context appContext = DroidApiManager.getAppContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

            NetworkRequest networkRequest = builder.build();
            unregisterWiFiNetworkEventCallback();
            wifiNetworkCallback = new WiFiNetworkEventCallback();
            connectivityManager.requestNetwork(networkRequest, wifiNetworkCallback);
        }
        catch(Exception e) {
            Logger.debug(cName, "Exception registerWiFiNetworkCallback: "+e.getMessage());
        }
    }

    public void cancelEmergencyAlertAlarm () {
        Logger.debug(cName, "----- cancelEmergencyAlertAlarm called ----");
        if(PoCMacro.dozeModeEnabled) {
            AppAlarmMgr.getInstance().cancelCdeAlarm(23L, EnumForTimers.ENUM_TIMER_FROM_PLT) ;
            DozeJavaTimer.cancelTimers(23L, EnumForTimers.ENUM_TIMER_FROM_PLT.ordinal());
        }
        else {
            cancelEATimers();
        }
    }

    public boolean isNetworkUp() {
        Logger.debug(cName, "isNetworkUp start");
        boolean result = false;
        try {
            GlobalSettingsAgent globalObj = GlobalSettingsAgent.getInstance();

            if (globalObj.validateNetwork  ||
                    globalObj.forceValidateNetwork  ||
                    (POCMisc.getInstance().isNwkRoamingStateEnabled() && globalObj.validateWhenRoaming &&
                            (globalObj.roamingDataMode == 1 || globalObj.roamingWifiMode == 1))) {
                return hasValidNetwork();
            } else if (DeviceSpecificConfiguration.isValidNetworkCheckRequired()) {
                return hasValidNetwork();
            } else if (globalObj.isBgcModeEnabled()){
                if(isWifiUp()){
                    return true;
                }
            }

            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            Network network = getDefaultNetwork();

            if (network == null) {
                return false;
            }

            NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(network);
            if(capabilities == null){
                return false;
            }

            if(hasNetworkCapability(capabilities, EnumNetworkTypes.NETWORK_TYPE_INET)){
                Logger.debug(cName, "---------isMobileDataUP(): Network TYPE_MOBILE State Connected--------");
                return true;
            }
        } catch (Exception e) {
            Logger.logStackTrace(cName, e);
        }
        Logger.debug(cName, "------ isNetworkUp()  -----true");
        return result;
    }

    public void notifyPendingAlertToSubLcd() {
        Logger.debug(cName," Pending Alert Notifying to sub-lcd ");

        PoCAlert pendingAlert = PoCAlertQueue.getInstance().getLastAlert();

        if(pendingAlert == null){
            return;
        }

        ISecondaryDisplayNotificationMgrObserver obsListenerSub = null;
        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null){
            obsListenerSub = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver();
        }

        switch (pendingAlert.getAlertType()) {
            case ENUM_INSTANT_PERSONAL_ALERT:
                GlobalSettingsAgent globalSettings = GlobalSettingsAgent.getInstance();
                if (!globalSettings.isAlertAllowed(getContext2())) {
                    return;
                }
                if (SettingsMgr.getInstance().getIpaTonePlayMode() == 1)
                    return;

                if (EmrgCallsManager.emrgState) {
                    return;
                }

                if (!PoCMacro.subLcdDisabled && obsListenerSub != null) {
                    obsListenerSub.onNoticeError(ReadResourceFromThirdParty.getInstance().getString("str_ptt_alert_type"));
                }
                break;
            case ENUM_ALERT_TYPE_SM:
                if (SettingsMgr.getInstance().getIntSetting("smAlertMode", 0) == 3 || EmrgCallsManager.emrgState) {
                    return;
                }

                // Short messages are shown on the sub-LCD directly, without the notice below
                if (!PoCMacro.subLcdDisabled) {
                    if (obsListenerSub != null) {
                        APIAgent.getOrCreateInstance().putNotificationOnSubLCD(pendingAlert.getSummary(), pendingAlert.getDescription(), pendingAlert.getName());
                    }
                    return;
                }
                break;
            case ENUM_CALL_ALERT_TYPE_MISSED:
                if (!GlobalSettingsAgent.getInstance().isCallAlertAllowed(getContext2())) {
                    return;
                }

                if (SettingsMgr.getInstance().getMcaTonePlayMode() == 1) {
                    return;
                }

                if (EmrgCallsManager.emrgState) {
                    return;
                }

                if (!PoCMacro.subLcdDisabled && obsListenerSub != null){
                    obsListenerSub.onNoticeError(ReadResourceFromThirdParty.getInstance().getString("str_ptt_missed_call_type"));
                }
                break;
            case ENUM_CALL_ALERT_TYPE_MCVIDEO:
                if (!GlobalSettingsAgent.getInstance().isCallAlertAllowed(getContext2())) {
                    return;
                }

                if (SettingsMgr.getInstance().getMcaTonePlayMode() == 1) {
                    return;
                }

                if (EmrgCallsManager.emrgState) {
                    return;
                }

                if (pendingAlert.getCallType() == EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL) {
                    if (!PoCMacro.subLcdDisabled && obsListenerSub != null){
                        obsListenerSub.onNoticeError(ReadResourceFromThirdParty.getInstance().getString("str_video_missed_group_call_type"));
                    }
                } else {
                    if (!PoCMacro.subLcdDisabled && obsListenerSub != null){
                        obsListenerSub.onNoticeError(ReadResourceFromThirdParty.getInstance().getString("str_video_missed_call_type"));
                    }
                }
                break;
            default:
                break;
        }
        if (!PoCMacro.subLcdDisabled && obsListenerSub != null) {
            obsListenerSub.onNoticeTapped(pendingAlert.getName());
        }
        if (pendingAlert.getCallType() == EnumCallType.ENUM_ADHOC_GROUP_CALL) {
            if (!PoCMacro.subLcdDisabled && obsListenerSub != null){
                obsListenerSub.onNoticeTapped(ReadResourceFromThirdParty.getInstance().getString("str_quick_group_name"));
            }
        }
        if (pendingAlert.getCallType() == EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL) {
            if (!PoCMacro.subLcdDisabled && obsListenerSub != null){
                obsListenerSub.onNoticeTapped(ReadResourceFromThirdParty.getInstance().getString("str_quick_video_group_name"));
            }
        }

        int iPendingNoticeShow = -1;
        if (!PoCMacro.subLcdDisabled && obsListenerSub != null) {
            obsListenerSub.setNoticeText("");
            obsListenerSub.showNoticeFooter("");
            obsListenerSub.onNoticeUpdate(ReadResourceFromThirdParty.getInstance().getString("str_system_alert_dismiss"));
            iPendingNoticeShow = obsListenerSub.getNoticeStatus(2);
        }
        if(iPendingNoticeShow > -1) {
            GlobalSettingsAgent.noticeShown = true;
        }
    }

    public void registerBackCamera() {
        VideoSourceManager cHelper = VideoSourceManager.getInstance();
        cHelper.registerSource(new VideoSource("Back Camera", VideoSource.ConnectionState.CONNECTED));
    }

    public void playPreviewTone(long type, boolean shouldVibrate) {
        if (!PoCMacro.previewToneDisabled) {
            try {
                Logger.debug(this.getClass().getName(), "---playPreviewToneSelection-------" + type);
                if (shouldVibrate && GlobalSettingsAgent.getInstance().isPreviewToneEnabled() && !POCMisc.getInstance().isDeviceOnGsmCall() && type != 21L) {
                    try {
                        vibrateDevice(1000);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // Only message type 18 plays a tone, and not during a GSM call
                if (type != 18L || POCMisc.getInstance().isDeviceOnGsmCall()) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                if (type == 18L) {
                    if (enabled) {
                        Logger.debug(cName, "playTone. GCM tone is being played. Ignore");
                    }
                    enabled = true;
                }
                playTone(type);
            } catch (Exception ex2){
                try {
                    enabled = false;
                    Logger.debug(cName, "Exception in playTone." + ex2.getMessage());
                    ex2.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void registerLedDisplayReceivers() {
        try {
            if (this.ledDisplayReceiver == null && context != null && AppInitMgr.initialized) {
                Logger.debug(cName, "----Entering registerReceiversforLedDisplay---");
                this.ledDisplayReceiver = new LedDisplayReceivers();
                IntentFilter intentFilter = new IntentFilter();

                intentFilter.addAction("com.mcx.intent.action.PTT_SETTINGS");
                intentFilter.addAction("com.mcx.intent.action.SEND_IPA");
                intentFilter.addAction("com.mcx.intent.action.CURRENT_SCREEN_INFO");
                intentFilter.addAction("com.mcx.intent.action.EMERGENCY_EXTRA");
                intentFilter.addAction("com.mcx.intent.action.COLLECT_PTT_LOGS");
                intentFilter.addAction("com.mcx.intent.action.PORTAL_CONFIG_INFO");
                intentFilter.addAction("com.mcx.intent.action.CONSOLE_LOGGING");
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(ledDisplayReceiver, intentFilter);
                } else {
                    context.registerReceiver(ledDisplayReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                }
                Logger.debug(cName, "-------registerReceiversforLedDisplay registered.");
            }
        } catch (Exception e) {
            Logger.debug(cName, "----Exception while  registerReceiversforLedDisplay()---");
        }
    }

    public void setEmrgToneTimer(int lifetime) {
        Logger.debug(cName, "setEmrgToneTimer()..." + lifetime);
        airplaneTimer = new Timer();
        airplaneTimerTask = new EmrgToneTimerTask();
        airplaneTimer.schedule(airplaneTimerTask, lifetime);
    }

    public void setAlarmForActivationTimeOut(){
        Logger.debug(cName, "----- setAlarmForActivationTimeOut called timeInMillisecond :- " );
        Intent intent = new Intent(context, ActivationTimeOutReceiver.class);
        intent.setAction("activation.timeout.alarm.receive");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService( Context.ALARM_SERVICE );
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, 900000 + SystemClock.elapsedRealtime(), pendingIntent);
    }


    /**
     * The Constant LOG_TAG is used for identification in the log on the local
     * system.
     */
    private static final String LOG_TAG = "com.fenmezo.platform.APIAgent";

    /**
     * msg.what codes for the handler built in initMessageHandler. Two more codes, 20 and 23, are
     * used there as bare numbers.
     */
    private static final int ID_START_LOCATION_UPDATE_ALARM = 1;
    private static final int ID_STOP_LOCATION_UPDATE_ALARM = 2;
    private static final int ID_TIMEOUT = 3;
    private static final int ID_ALARM = 4;
    private static final int ID_CALL_STATE_CBS_FALLBACK = 6;
    private static final int ID_SET_DRX_MODE = 7;
    private static final int ID_CELL_TOWER_UPDATION = 9;
    private static final int ID_PHONE_STATE_ENABLE = 16;
    private static final int ID_DB_COMPACTION = 17;
    private static final int ID_RESTART_UI_LOC_TIMER = 19;
    private static final int ID_CELLULAR_UP = 21;
    private static final int ID_WIFI_UP = 22;
    public String bLabel;
    public String eLabel;
    public String fLabel;
    public String gLabel;
    public String iLabel;
    public String jLabel;
    public String lLabel;
    public int maxTries;
    public long startTime;
    public boolean restartPending;
    public boolean initialized;
    public long lastEventTimer;
    public Set activityStack = new HashSet();

    public final void initMessageHandler() {
        // platformEventsThread must already be started, otherwise there is no looper to bind to. Every
        // message below runs serially on that thread, not on the main thread.
        Looper looper = platformEventsThread.getLooper();
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                Logger.logInfo(LOG_TAG, " --- mHandler --- msg.what :-" + msg.what);
                switch (msg.what) {

                    case ID_START_LOCATION_UPDATE_ALARM:
                        // msg.obj must be a Long. A null value fails on unboxing and any other
                        // type fails the cast.
                        long inactiveInterval = (Long) msg.obj;
                        startLocationUpdateAlarm(inactiveInterval);
                        break;
                    case ID_STOP_LOCATION_UPDATE_ALARM:
                        cancelLocationUpdateAlarm();
                        break;

                    case ID_TIMEOUT: {
                        APIAgent agent = APIAgent.this;
                        // The timeout is reset from the last recorded timestamp before the wake
                        // lock is released.
                        agent.restartLocationAlarm(agent.lastTimestamp);
                        releaseWLOnTimerTasksDone();
                        break;
                    }

                    case ID_ALARM: {
                        // A missing key reads as 0 from the Bundle, so a message without
                        // "timer_id" falls through to the native layer or the UI branch.
                        long timerId = msg.getData().getLong("timer_id");
                        int originator = msg.getData().getInt("originator");
                        Logger.logInfo(LOG_TAG, "timerId value is:=== " + timerId + " originator " + originator);
                        // Only platform timers take the wake lock and bump timerExpiryCount. Timer
                        // 679913, timers whose originator is the UI, and ids GlobalSettingsAgent
                        // lists as UI timers skip this block. The wake-lock timer is created once
                        // and reused while the field stays set.
                        if (timerId != 679913L && originator != EnumForTimers.ENUM_TIMER_FROM_UI.ordinal()
                                && !GlobalSettingsAgent.getInstance().isUiTimer(timerId)) {
                            manageWakeLock(0);
                            GlobalSettingsAgent.getInstance().timerExpiryCount += 1L;
                            APIAgent.this.lastEventTimeMs = System.currentTimeMillis();
                            if (APIAgent.this.wakeLockTimer == null) {
                                createWakeLockTimer();
                            }
                        }
                        // These ids are matched before the originator check, so they run for
                        // UI-originated timers too. Only some branches call
                        // releaseWLOnTimerTasksDone afterwards; a new branch under a taken wake
                        // lock should decide whether it needs that call.
                        if (timerId == 12345L) {
                            OnDemandLoggingHandler.stopLoggingTimer();
                        } else if (timerId == 679910L) {
                            UIController.getInstance().onAlertRepeatTimerExpired();
                        } else if (timerId == 679911L) {
                            postUiRefresh();
                        } else if (timerId == 679912L) {
                            stopLocationPlugin();
                            releaseWLOnTimerTasksDone();
                        } else if (timerId == 679914L) {
                            APIAgent.getOrCreateInstance().checkHeartbeatServiceStatus();
                        } else if (timerId == 23L) {
                            handleEmergencyAlertAlarm();
                        } else if (timerId == 679915L) {
                            UserCheckManager.getInstance().onLocTimerElapsed();
                            UserCheckManager.getInstance().cancelLocAlarm();
                            releaseWLOnTimerTasksDone();
                        } else if (timerId == 679918L) {
                            LocationReporting.LocationReportingHelper.getInstance().resetGPSTimer();
                        } else if (timerId == 679917L) {
                            LocationReporting.LocationReportingHelper.getInstance().onPeriodicTimerExpiry();
                        } else if (timerId == 679928L) {
                            APIAgent.getOrCreateInstance().onInitialEmergencyLocationReceived();
                            // This runs after the wake-timer work and passes 1, the opposite
                            // argument to the manageWakeLock(0) call made at the top of this case.
                            manageWakeLock(1);
                        } else if (timerId == 679919L) {
                            LocationReporting.LocationReportingHelper.getInstance().onGPSTimeOutAlarmExpiry();
                        } else if (originator != EnumForTimers.ENUM_TIMER_FROM_UI.ordinal()) {
                            if (timerId == 679916L) {
                                onResetDrxTimerElapsed();
                            } else if (timerId == 679923L) {
                                APIAgent.getOrCreateInstance().applyDroidSetting(55);
                            } else if (timerId == 679922L) {
                                APIAgent.getOrCreateInstance().applyDroidSetting(56);
                            } else if (timerId == 679925L) {
                                APIAgent.getOrCreateInstance().applyDroidSetting(57);
                            } else if (timerId == 679924L) {
                                APIAgent.getOrCreateInstance().applyDroidSetting(64);
                            } else if (timerId == 679927L) {
                                APIAgent.getOrCreateInstance().applyDroidSetting(41);
                            } else if (timerId == 679926L) {
                                UIController.getInstance().onIdmTokenExpiry();
                                releaseWLOnTimerTasksDone();
                            } else if (timerId == 679929L) {
                                LocationReporting.LocationReportingHelper.getInstance().cancelMidCallLocationUpdates();
                                releaseWLOnTimerTasksDone();
                            } else if (timerId == 679930L) {
                                LocationReporting.LocationReportingHelper.getInstance().cancelMidVideoCallLocationUpdates();
                                releaseWLOnTimerTasksDone();
                            } else if (timerId == 679934L) {
                                checkHeartbeatServiceStatus();
                            } else if (timerId == 679931L) {
                                Logger.logInfo(LOG_TAG, "Received LOANWORKER_LOCAL_TIMER_ID");
                                LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance()
                                        .showPreAlarmDialog(EnumPersonDownDetectionEvents.ENUM_EVENT_LONE_WORKER_INACTIVITY);
                            } else if (timerId == 679933L) {
                                Logger.logInfo(LOG_TAG, "Received PERSON_DOWN_INACTIVITY_TIMER_ID");
                                LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance()
                                        .showPreAlarmDialog(EnumPersonDownDetectionEvents.ENUM_EVENT_PERSON_DOWN_INACTIVITY);
                            } else {
                                // Any other platform timer is handed to the native layer
                                JNIBridge.receivedAlarmEvent(timerId);
                            }
                        } else {
                            // The UI timer handler receives a JSON object such as {"id": 1001}.
                            // Any exception from building or delivering it is logged and
                            // swallowed, so the handler thread keeps processing messages.
                            try {
                                JSONObject dataObj = new JSONObject();
                                dataObj.put("id", timerId);
                                UIController.getInstance().getGenericCallbackReceiver().onTimerExpired(dataObj);
                                // UI timer 1001 also applies setting 41, the same one timer 679927
                                // applies. This happens only when auto action is supported and
                                // enabled and the UI state machine is not busy.
                                if (timerId == 1001L && PoCMacro.autoActionSupported && GlobalSettingsAgent.autoActionEnabled
                                        && !UIEventStateMachine.getInstance().isBusy()) {
                                    APIAgent.getOrCreateInstance().applyDroidSetting(41);
                                }
                            } catch (Exception e) {
                                Logger.logInfo(LOG_TAG, "onPlatformExpiryCB Exception: " + e.getMessage());
                            }
                        }
                        break;
                    }

                    case ID_CALL_STATE_CBS_FALLBACK: {
                        boolean status = false;
                        int uiState = UIEventStateMachine.getInstance().getState();
                        // The DRX mode changes only in UI states 2 and 5. arg1 0 selects default
                        // and 1 selects reduced. Any other arg1 leaves status false, which is
                        // still reported when the DRX callback is enabled.
                        if (uiState == 2 || uiState == 5) {
                            if (msg.arg1 == 0) {
                                status = AppInitMgr.getInstance().changeDrxMode(EnumDRXType.ENUM_DEFAULT_MODE.getValue());
                            } else if (msg.arg1 == 1) {
                                status = AppInitMgr.getInstance().changeDrxMode(EnumDRXType.ENUM_REDUCED_MODE.getValue());
                            }
                            if (GlobalSettingsAgent.drxCallbackEnabled) {
                                UIController.getInstance().drxChangeCallback(status);
                            }
                        }
                        break;
                    }

                    case ID_SET_DRX_MODE:
                        // setDrxMode is called inside the log expression. Deleting or guarding
                        // this log line also drops the DRX change. arg1 carries the DRX value and
                        // arg2 the duration, passed through unchanged.
                        Logger.logInfo(LOG_TAG, "mPltEvntsHandler: ID_SET_DRX_MODE Start. drxvalue =" +
                                msg.arg1 + " duration =" + msg.arg2);
                        Logger.logInfo(LOG_TAG, "mPltEvntsHandler: ID_SET_DRX_MODE End. result ="
                                + AppInitMgr.getInstance().setDrxMode(msg.arg1, msg.arg2));
                        break;

                    case ID_CELL_TOWER_UPDATION:
                        handleCellLocationChanged((CellLocation) msg.obj);
                        // Drops the reference to the CellLocation once it has been applied.
                        msg.obj = null;
                        break;

                    case ID_PHONE_STATE_ENABLE:
                        // arg1 0 disables the flag; any other value enables it.
                        if (msg.arg1 == 0) {
                            updateNonCallAppStateToCDE(false);
                        } else {
                            updateNonCallAppStateToCDE(true);
                        }
                        break;

                    case ID_DB_COMPACTION:
                        Logger.logIfVerboseEnabled(LOG_TAG, "DB Compaction: No action taken");
                        break;

                    case ID_RESTART_UI_LOC_TIMER: {
                        Logger.logInfo(LOG_TAG, "ID_RESTART_UI_LOC_TIMER..");
                        APIAgent agent = APIAgent.this;
                        agent.restartLocationAlarm2(agent.lastEventTime);
                        break;
                    }

                    // Raw codes 20 and 23 share the msg.what space with the ID_ constants, so a
                    // new constant must avoid them.
                    case 20:
                        stopMonitoring();
                        break;

                    case ID_CELLULAR_UP:
                        // The bearer type is set before the pause, so readers of
                        // PtxIpAddressHolder already see cellular while the IP fetch waits.
                        PtxIpAddressHolder.getInstance().setBearerType(EnumBearerType.ENUM_NETWORK_BEARER_3G);
                        //now sleep for 1s and then start network hal connect
                        try {
                            Logger.logInfo(LOG_TAG, "In mPltEvntsHandler sleeping for 1 sec start");
                            // This sleep blocks the handler thread, so every queued message,
                            // alarms included, waits about one second. An interrupt is caught and
                            // logged, and the IP fetch still runs.
                            Thread.sleep(1000);
                            Logger.logInfo(LOG_TAG, "In mPltEvntsHandler sleeping for 1 sec end");
                        } catch (Exception exp) {
                            Logger.logInfo(LOG_TAG, "Exception in ID_CELLULAR_UP");
                        }
                        fetchIpAddress(EnumBearerType.ENUM_NETWORK_BEARER_3G);
                        setIPAddressToCbl();
                        break;

                    // The Wi-Fi path has no delay. A failure in setting the bearer, fetching the
                    // IP or refreshing audio is logged and the rest of the sequence is skipped.
                    case ID_WIFI_UP:
                        try {
                            PtxIpAddressHolder.getInstance().setBearerType(EnumBearerType.ENUM_NETWORK_BEARER_WIFI);
                            fetchIpAddress(EnumBearerType.ENUM_NETWORK_BEARER_WIFI);
                            setIPAddressToCbl();
                        } catch (Exception e) {
                            Logger.logInfo(LOG_TAG, "ID_WIFI_UP Exception" + e.getMessage());
                        }
                        break;

                    case 23:
                        handleEmergencyAlertAlarm();
                        break;

                    default:
                        // Unmatched codes reach the default Handler implementation, which does
                        // nothing with them.
                        super.handleMessage(msg);
                        break;
                }
            }
        };
    }

    /**
     * Teardown runs only when context is set. Each receiver has its own try, because
     * unregisterReceiver throws for a receiver that is not registered and that must not skip the
     * ones after it.
     */
    public void unregisterFromBroadcasts() {
        try {
            Logger.logInfo(LOG_TAG, "--- unregisterFromBroadcasts ---");
            if (context != null) {
                if (!PoCMacro.heartbeatReceiverDisabled) {
                    AppInitMgr.getInstance().unregisterHeartbeatReceiver();
                }
                try {
                    //unregistering the telephonyManager callbacks
                    if (telephonyManager != null) {
                        // An exception from any of these calls skips the remaining telephony
                        // unregistrations in this block.
                        telephonyManager.unregisterTelephonyCallback(callStateCallback);
                        telephonyManager.unregisterTelephonyCallback(dataConnectionCallback);
                        telephonyManager.unregisterTelephonyCallback(phoneStateLocationCallback);
                        telephonyManager.unregisterTelephonyCallback(simStateCallback);
                        Logger.logInfo(LOG_TAG, "Unregister NetworkStateCallbackFor5G... ");
                        telephonyManager.unregisterTelephonyCallback(networkStateCallback);
                    }
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister mTelephonyMgr : " + e.getMessage());
                }

                try {
                    // unregistering the receiver of phone event
                    if (systemEventReceiver != null) {
                        context.unregisterReceiver(systemEventReceiver);
                        Logger.logInfo(LOG_TAG, "unregistering from mPhoneEventReceiver");
                    }
                    // The field is cleared only when unregistering did not throw. After a failure
                    // it stays set, and the next call tries again.
                    systemEventReceiver = null;
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister mPhoneEventReceiver: " + e.getMessage());
                }

                try {
                    // unregister receiver of sms delivery listener
                    if (smsDeliveryReceiver != null) {
                        context.unregisterReceiver(smsDeliveryReceiver);
                        Logger.logInfo(LOG_TAG, "unregistering from mSmsDeliveryListener");
                    }
                    smsDeliveryReceiver = null;
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister mSmsDeliveryListener: " + e.getMessage());
                }

                try {
                    // unregister listener for change phonetype
                    if (GlobalSettingsAgent.getInstance().deviceMode == 1) {
                        if (DeviceSpecificConfiguration.supportsPhoneTypeChange()) {
                            if (changePhoneTypeReceiver != null) {
                                context.unregisterReceiver(changePhoneTypeReceiver);
                                Logger.logInfo(LOG_TAG, "unregistering from mChangePhoneTypeReceiver");
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister mChangePhoneTypeReceiver: " + e.getMessage());
                }

                try {
                    if (batteryReceiver != null) {
                        context.unregisterReceiver(batteryReceiver);
                        // batteryReceiver is cleared only after a successful unregister.
                        batteryReceiver = null;
                        Logger.logInfo(LOG_TAG, "unregisterFromBroadcast batteryIntentReceiver unregistered..");
                    }
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister batteryIntentReceiver: " + e.getMessage());
                }
                try {
                    // wifiStrengthReceiver, aeroplaneModeReceiver and localeChangeReceiver are
                    // final and never cleared. A second teardown unregisters them again, and the
                    // resulting exception is caught and logged.
                    if (wifiStrengthReceiver != null) {
                        context.unregisterReceiver(wifiStrengthReceiver);
                    }
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister mWifiStrengthReceiver: " + e.getMessage());
                }


                try {
                    // unregister listener of bluetooth sco
                    if (scoReceiver != null) {
                        // audioRouting must be non-null here. If it is null, the catch skips
                        // unregistering scoReceiver and leaves the field set.
                        audioRouting.resetBtAudioConnectedLatch("startRoutingAudioToBt");
                        audioRouting.resetBtAudioConnectedLatch("startBluetoothSCO");
                        audioRouting.resetBtAudioDisconnectedLatch("stopRoutingAudioToBt");
                        audioRouting.resetBtAudioDisconnectedLatch("stopBluetoothSCO");
                        audioRouting.resetBtAudioDisconnectedLatchForGsm("DisconnectLatchForGsm");

                        context.unregisterReceiver(scoReceiver);
                        Logger.logInfo(LOG_TAG, "unregistering from scoReceiver");
                    }
                    scoReceiver = null;
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister scoReceiver: " + e.getMessage());
                }

                try {
                    // unregister listener of aeroplaneModeReceiver
                    if (aeroplaneModeReceiver != null) {
                        context.unregisterReceiver(aeroplaneModeReceiver);
                        Logger.logInfo(LOG_TAG, "unregistering from mAeroplaneModeListener");
                    }
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister mAeroplaneModeListener: " + e.getMessage());
                }
                try {
                    // unregister listener of ringerModeReceiver
                    if (AppInitMgr.getInstance().ringerModeReceiver != null) {
                        context.unregisterReceiver(AppInitMgr.getInstance().ringerModeReceiver);
                        Logger.logInfo(LOG_TAG, "unregistering from ringerModeReceiver");
                    }
                    AppInitMgr.getInstance().ringerModeReceiver = null;
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister ringerModeReceiver: " + e.getMessage());
                }
                try {
                    if (DeviceSpecificConfiguration.isLocaleActionRequired()) {
                        context.unregisterReceiver(localeChangeReceiver);
                    }
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister localeChangeReceiver: " + e.getMessage());
                }
                // The communication device listener is unregistered only on API 34 and above.
                if (Build.VERSION.SDK_INT >= 34) {
                    PocCallAudioRoutingUtils.getInstance(context).unregisterCommunicationDeviceChangedListener();
                }
                // These helpers run outside the per-receiver tries. An exception in one skips the
                // rest, and the outer catch only logs it.
                unregisterWiFiNetworkEventCallback();
                unregisterLedDisplayReceiver();
                unregisterReceiversforNonDisplay();
                unregisterRockerReceiver();
                unregisterLedKeyReceiver();
                unregisterDmReceiver();
                MultiSimManager.getInstance().unregisterDataSubscriptionIdChangedCallback();
            }
        } catch (Exception e) {
            Logger.logInfo(LOG_TAG, e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Passing null clears currentActivity without touching activityStack. The Set ignores an
     * activity that is already present. activityStack must be initialized before the first call.
     */
    public void setActivity(Activity activity) {
        currentActivity = activity;
        if (activity != null) {
            Logger.logInfo(LOG_TAG, "setActivity: " + currentActivity);
            activityStack.add(currentActivity);
        }
        Logger.logInfo(LOG_TAG, "activityStack " + activityStack.size());
    }

    /**
     * The first call builds the wake lock into cpuWakeLock; the check below acquires it only when
     * it is not held already.
     */
    public void acquireScreenDimWakeLock() {
        try {
            powerManager2 = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            if (cpuWakeLock == null) {
                cpuWakeLock = powerManager2.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "pttapp:POC_SCREEN_DIM_WAKE_LOCK");
            }
            setMusicVolumeToMax();
            if (cpuWakeLock != null && !cpuWakeLock.isHeld()) {
                cpuWakeLock.acquire();
                Logger.logInfo(LOG_TAG, "WAKE_LOCK_TAG pttapp:POC_SCREEN_DIM_WAKE_LOCK" +
                        " STATE: RELEASED Wakelock held state: " + cpuWakeLock.isHeld());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo(LOG_TAG, "aquireScreenDimWakeLock Exception");
        }
    }

    /**
     * A temporary partial wake lock keeps the CPU awake while alarms are rescheduled. It is
     * released on both the normal and the exception path. With context null nothing is
     * rescheduled.
     */
    public final void restartLocationAlarm2(long inactiveInterval) {
        if (context == null) {
            Logger.logInfo(LOG_TAG, "Context is null, return without restartAlarm ");
            return;
        }
        PowerManager powerMgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        PowerManager.WakeLock wakeLock = powerMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "pttapp:" + LOG_TAG);
        try {
            if ((null != wakeLock) && (false == wakeLock.isHeld())) {
                wakeLock.acquire();

            }

            // An interval of 0 skips the UI location alarm but is still passed to
            // uiLocationPlugin.restartAlarm.
            if (0 != inactiveInterval) {
                Logger.logInfo(LOG_TAG, "---------  locationAlarmTimeElapsed --- Restarted Location Update Timer :- " + inactiveInterval);
                setAlarmForUILocation(inactiveInterval);
            }
            uiLocationPlugin.restartAlarm(inactiveInterval);
            if (wakeLock != null) {
                wakeLock.release();
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    public void registerGpsReceiver() {
        try {
            // GPS provider changes are delivered to gpsReceiver. A registration failure is
            // only logged.
            DroidApiManager.getInstance().registerReceiver(gpsReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        } catch (Exception e) {
            Logger.logInfo(LOG_TAG, "---Exception gpsReceiver registerReceiver---" + e.getMessage());
        }
    }

    /**
     * Returns ENUM_NETWORK_BEARER_INVALID when the CDE interface is not available.
     */
    public final EnumBearerType getCurrentBearer() {
        IPocEngineManager pltAdo = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
        if (null != pltAdo) {
            return pltAdo.getBearerType();
        }
        return EnumBearerType.ENUM_NETWORK_BEARER_INVALID;

    }

    /**
     * The KAP and audio checks are independent, so one device can be both connected as KAP and
     * routed as a USB headset.
     */
    public void onUsbDeviceAttached(final Context context, UsbManager usbManager, UsbDevice usbDevice) {
        if (KapAccessoryUsbServer.hasCdcDataInterface(usbDevice)) {
            Logger.logInfo(LOG_TAG, "KAP capable");
            KapAccessoryUsbServer.getInstanceWithContext(context).connectAccessory(usbManager, usbDevice);
        } else {
            Logger.logInfo(LOG_TAG, "Not KAP capable");
        }
        if (KapAccessoryUsbServer.isAudioDevice(usbDevice)) {
            Logger.logInfo(LOG_TAG, "Found Audio capable");
            // The headset is enabled before record routing is applied.
            audioRouting.enableUsbHeadset(true);
            PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).audioRoutingForRecord();
        }

    }
    public String hLabel;
    public String kLabel;
    public int maxRetries2;
    public int maxRetries3;
    public boolean addPresenceRetry;

    public final void handleCallStateChanged(int callState) {
        // The call state is recorded before the listener check, so it is kept even when no
        // listener is set.
        setCurrentCallStateForTelePhoneMgr(callState);
        if (eventListener == null) {
            return;
        }
        // 0 = idle, 1 = ringing, 2 = off-hook
        switch (callState) {
            case 0:
                POCMisc.getInstance().setGsmCallRinging(false);
                if (PtxEventStateMachine.getInstance().getState() == 4 && PoCMacro.pocFlags0 && GlobalSettingsAgent.getInstance().isCompressionCompleted()) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().showPreviewScreen();
                }
                POCMisc.getInstance().setDeviceOnGsmCall(false);
                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onNoticeShown();
                }
                if (DeviceSpecificConfiguration.isUv350OrRg360Device()) {
                    try {
                        // This blocks the calling thread for one second before the rest of the
                        // idle handling runs on these devices. An interrupt is only printed and
                        // does not end the wait early.
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                Logger.logInfo("com.fenmezo.platform.APIAgent", "---- PhoneStateListener:onCallStateChanged() >> GSM Call Disconnected -----");
                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER) && SettingsMgr.getInstance().isLoanWorkerMode()) {
                    LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().resetLocalAlarm();
                }

                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN) && SettingsMgr.getInstance().getPersonDownMode()) {
                    APIAgent.this.stopPersonDownDetection();
                }

                // The BT latch is set before the 3 s release timer starts; a SCO disconnect
                // releases it sooner and cancels the timer.
                if (APIAgent.this.audioRouting.getActiveRoutingDevice().equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) && AudioChannelModeController.getInstance().getBTAudioConnectionState() == Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTED) {
                    APIAgent.this.audioRouting.setBtAudioDisconnectedLatchForGsm("DisconnectLatchForGsm");
                    APIAgent.this.btLatchReleaseTimer.start();
                }

                // Once the flag is set, later idle states take the "Not called Yet" log path, so
                // logGsmEndCallSupport runs at most once until the flag is reset. It also needs
                // full or partial registration success.
                if (PoCMacro.gsmCallPriorityEnabled) {
                    if (GlobalSettingsAgent.getInstance().isCallToDefaultScreenCalled() || !UIController.getInstance().isAllRegSuccess() && !UIController.getInstance().isPartialRegSuccess()) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "CallToDefaultScreen Not called Yet");
                    } else {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "CALL_STATE_IDLE, ALL_REG_SUCCESS Not in GSM call");
                        AppInitMgr.logGsmEndCallSupport();
                        GlobalSettingsAgent.getInstance().setCallToDefaultScreenCalled(true);
                    }
                }

                // Audio is restored only if CDE init is done and a ringing or off-hook state set
                // one of these flags since the last idle; a bare idle report with none of them set
                // skips this block.
                if (UIEventStateMachine.getInstance().isCdeInitDone() && (APIAgent.this.ethernetConnected || APIAgent.this.wifiEnabled || APIAgent.this.bluetoothConnected)) {
                    // For always-BT devices, handleGsmCallChange(false) is deferred until after
                    // the routing block below; for all others it runs before event 23 and
                    // setNormalMode.
                    if (!DeviceSpecificConfiguration.isAlwaysBtRoutingRequired()) {
                        POCMisc.getInstance().handleGsmCallChange(false);
                    }

                    eventListener.onEvent(23, -1L);
                    APIAgent.this.audioRouting.setNormalMode();
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "-----GlobalSettingsAgent.IS_PTT_CALL_ACTIVE" + GlobalSettingsAgent.IS_PTT_CALL_ACTIVE);
                    if (!GlobalSettingsAgent.IS_PTT_CALL_ACTIVE && !POCMisc.getInstance().isVideoCallActive()) {
                        if (LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().isSirenPlaying()) {
                            APIAgent.this.audioRouting.updateAudioRouting();
                        } else if (DeviceSpecificConfiguration.isAlwaysBtRoutingRequired() && SettingsMgr.getInstance().isBluetoothEnabled() && APIAgent.this.isBluetoothHeadsetConnected() && !AudioChannelModeController.getInstance().isSpeakerOn() && PoCAlertQueue.getInstance().getAlertQueueSize() == 0 && POCMisc.getInstance().isTonePlayed()) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "Route Audio to BT on GSM Call end...");
                            (new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(2000);
                                        APIAgent.this.audioRouting.stopBtRouting();
                                        APIAgent.this.audioRouting.routeAudioToBluetoothHeadset();
                                    } catch (Exception ex) {
                                        Logger.logInfo("com.fenmezo.platform.APIAgent", "Exception Thread.sleep(2000) for Evolve device...");
                                        ex.printStackTrace();
                                    }

                                }
                            }).start();
                        }
                    } else {
                        // An active PTT or video call on BT only clears the pending BT routing
                        // flags, while always-BT devices not routed to BT stop BT routing. Both
                        // paths then restore in-call audio.
                        if (APIAgent.this.audioRouting.getActiveRoutingDevice().equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT)) {
                            if (GlobalSettingsAgent.getInstance().isBtRoutingPending()) {
                                GlobalSettingsAgent.getInstance().setBtRoutingPending(false);
                            }

                            if (BluetoothHeadsetHandler.routingStarted) {
                                BluetoothHeadsetHandler.routingStarted = false;
                            }
                        } else if (DeviceSpecificConfiguration.isAlwaysBtRoutingRequired() && SettingsMgr.getInstance().isBluetoothEnabled() && APIAgent.this.isBluetoothHeadsetConnected()) {
                            APIAgent.this.audioRouting.stopBtRouting();
                        }
                        setAudioInCallAfterGsmCall();
                    }

                    if (DeviceSpecificConfiguration.isAlwaysBtRoutingRequired()) {
                        POCMisc.getInstance().handleGsmCallChange(false);
                    }
                }

                // Clearing the ringing and outgoing markers here keeps the next call's off-hook
                // branch from reading state left over from this call.
                ethernetConnected = false;
                wifiEnabled = false;
                // Alerts queued during the GSM call are played only after the idle handling above.
                if (PoCAlertQueue.getInstance().getAlertQueueSize() > 0) {
                    UIController.getInstance().displayPendingAlerts(true);
                }
                break;
            case 1:
                Logger.logInfo("com.fenmezo.platform.APIAgent", "----- PhoneStateListener:onCallStateChanged() >> GSM Call Ringing ------");
                POCMisc.getInstance().setDeviceOnGsmCall(true);
                POCMisc.getInstance().setGsmCallRinging(true);
                CdeLifecycleManager.getInstance().onGsmCallRinging();
                if (PoCMacro.pocFlags0 && PtxEventStateMachine.getInstance().getState() != -1 && PtxEventStateMachine.getInstance().getState() == 3) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "stopVideoRecording called in GSM Call Ringing state ");
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().stopVideoRecording();
                }
                this.audioRouting.setNormalMode();
                this.ethernetConnected = true;
                if (DeviceSpecificConfiguration.isSmG970uDevice()) {
                    this.unsetAudioInCallGsm(true);
                }

                String ringingPriority = SettingsMgr.getInstance().getGsmCallAsPriority();
                if (PoCMacro.gsmCallPriorityEnabled && (GlobalSettingsAgent.IS_PTT_CALL_ACTIVE || GlobalSettingsAgent.isRinging() || PoCMacro.pocFlagK && POCMisc.getInstance().isVideoCallActive()) && !POCMisc.getInstance().isRemoteAmbientCallActive()) {
                    // The priority setting is parsed with no catch, so a null or non-numeric value
                    // throws out of this handler. Value 0 drops the GSM call, value 1 gives it the
                    // audio, and any other value does nothing in this branch.
                    switch (Integer.parseInt(ringingPriority.trim())) {
                        case 0:
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- Ongoing.. Continue ongoing call  ------");
                            this.dropGSMCallOnNonPriority();
                            break;
                        case 1:
                            VolumeController.getInstance(this.context).restoreStreamVolume();
                            POCMisc.getInstance().handleGsmCallChange(true);
                            resetTonePlay();
                            this.unsetAudioInCallGsm(true);
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "------ State is not logged in Case1; state =  Case1 ----");
                            int uiState = UIEventStateMachine.getInstance().getState();
                            if (uiState != 2) {
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "------ State is not logged in; state =  " + uiState + " ----");
                            }

                            if (DeviceSpecificConfiguration.isSpeakerForGsmCallEnabled()) {
                                this.enableSpeakerphone();
                            }

                            if (UIEventStateMachine.getInstance().isCdeInitDone()) {
                                eventListener.onEvent(0, -1L);
                            }
                    }
                } else {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "----- PhoneStateListener:onCallStateChanged() >> GSM Call Ringing ------");
                    POCMisc.getInstance().handleGsmCallChange(true);
                    if (GlobalSettingsAgent.IS_PTT_CALL_ACTIVE || GlobalSettingsAgent.isRinging() || POCMisc.getInstance().isVideoCallActive() || GlobalSettingsAgent.IS_ALERT_CALL_ACTIVE) {
                        resetTonePlay();
                    }

                    if ((GlobalSettingsAgent.IS_PTT_CALL_ACTIVE || POCMisc.getInstance().isVideoCallActive())) {
                        this.unsetAudioInCallGsm(true);
                    }

                    if (DeviceSpecificConfiguration.isSpeakerForGsmCallEnabled()) {
                        this.enableSpeakerphone();
                    }

                    // Priority value 2 suppresses event 0 here, unlike the priority-aware branch
                    // above.
                    if (UIEventStateMachine.getInstance().isCdeInitDone() && Integer.parseInt(ringingPriority.trim()) != 2) {
                        eventListener.onEvent(0, -1L);
                    }

                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
                        UIController.getInstance().clearMcDataSession();
                    }
                }

                if (DeviceSpecificConfiguration.isPixelDevice()) {
                    this.audioRouting.disableSpeakerPhone(false);
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "Gsm call is Ringing: Turned OFF Speaker...");
                }
                break;
            case 2:
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "----- PhoneStateListener:onCallStateChanged() >> GSM Call Answered ------");
                    POCMisc.getInstance().setGsmCallRinging(false);
                    POCMisc.getInstance().setDeviceOnGsmCall(true);
                    if (DeviceSpecificConfiguration.isPixelWithGlobalFlag()) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "PTX Video recording is started, cancel it...");
                        AppInitMgr.getInstance().finishCameraAndGalleryScreens();
                    }

                    this.audioRouting.setNormalMode();
                    POCMisc.getInstance().handleGsmCallChange(true);
                    if (GlobalSettingsAgent.IS_PTT_CALL_ACTIVE || GlobalSettingsAgent.isRinging() || POCMisc.getInstance().isVideoCallActive() || GlobalSettingsAgent.IS_ALERT_CALL_ACTIVE) {
                        resetTonePlay();
                    }

                    this.bluetoothConnected = true;
                    String offhookPriority = SettingsMgr.getInstance().getGsmCallAsPriority();
                    // ethernetConnected is set true only in the ringing branch and cleared on
                    // idle, so here true means a ringing state was seen before this answer
                    // (incoming), and false means no ringing was seen (outgoing, per the log
                    // below).
                    if (this.ethernetConnected) {
                        // With GSM priority value 1, the active PTT call is acted on from a new
                        // thread so this listener is not blocked. Nothing is sent when the calls
                        // interface is missing or the active call id is -1.
                        if (GlobalSettingsAgent.IS_PTT_CALL_ACTIVE && PoCMacro.gsmCallPriorityEnabled && !POCMisc.getInstance().isRemoteAmbientCallActive() && Integer.parseInt(offhookPriority.trim()) == 1) {
                            (new Thread() {
                                @Override
                                public void run() {
                                    Thread.currentThread().setName("CALL STATE OFFHOOK Thread");
                                    ICallsManager callsManager = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
                                    CallHandler callHandler = CallHandler.getInstance();
                                    long callId = callHandler.getActiveCallId();
                                    if (callsManager != null && callId != -1L) {
                                        KN_CallDetail callDetail = new KN_CallDetail();
                                        callDetail.setCall_id(callId);
                                        callDetail.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_NORMAL);
                                        callDetail.setReleaseCall((short) 0);
                                        callsManager.startCall(callDetail);
                                    }

                                }
                            }).start();
                        }

                        // The active video call is rejected by id on a new thread under the same
                        // priority-1 rule. A current id of -1 means there is no call to reject.
                        if (PoCMacro.pocFlagK && POCMisc.getInstance().isVideoCallActive() && PoCMacro.gsmCallPriorityEnabled && Integer.parseInt(offhookPriority.trim()) == 1) {
                            (new Thread() {
                                @Override
                                public void run() {
                                    Thread.currentThread().setName("CALL STATE OFFHOOK Thread");
                                    ICallsManager callsManager = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
                                    long videoCallId = VideoCallHandler.getInstance().getCurrentCallId();
                                    if (callsManager != null && videoCallId != -1L) {
                                        callsManager.rejectCall(Long.toString(videoCallId));
                                    }

                                }
                            }).start();
                        }
                    } else {
                        // Reached when no ringing was seen. With priority 2 and an active PTT or
                        // video call, event 1 is sent here, and the outgoing-call block below may
                        // send it again.
                        if (UIEventStateMachine.getInstance().isCdeInitDone() && Integer.parseInt(offhookPriority.trim()) == 2 && (GlobalSettingsAgent.IS_PTT_CALL_ACTIVE || POCMisc.getInstance().isVideoCallActive())) {
                            eventListener.onEvent(1, -1L);
                        }
                    }

                    if (GlobalSettingsAgent.IS_PTT_CALL_ACTIVE || PoCMacro.pocFlagK && POCMisc.getInstance().isVideoCallActive()) {
                        if (this.context != null) {
                            Intent intent = new Intent();
                            intent.setAction("com.fenmezo.ui.action.incoming_cellular_call");
                            PocBroadcastManagerUtils.sendLocalBroadcast(this.context, intent);
                        }

                        if (!this.ethernetConnected) {
                            this.unsetAudioInCallGsm(true);
                        }

                        if (!DeviceSpecificConfiguration.isAlwaysBtRoutingRequired()) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "Do not call setSpeakerphoneOn(false) for Evolve device...");
                            AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
                            this.audioRouting.disableSpeakerPhone(true);
                        }
                    }

                    if (!this.ethernetConnected) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- PhoneStateListener:onCallStateChanged() >> GSM Call Answered is an Outgoing Call ------");
                        this.wifiEnabled = true;
                        int callPriority = SettingsMgr.getInstance().getCallPriority();
                        // This uses getCallPriority, not the GSM priority setting read above.
                        // Event 1 is skipped only when gsmCallPriorityEnabled is on, the priority is 2, and no
                        // remote ambient call is active.
                        if (UIEventStateMachine.getInstance().isCdeInitDone() && (!PoCMacro.gsmCallPriorityEnabled || PoCMacro.gsmCallPriorityEnabled && callPriority != 2 || PoCMacro.gsmCallPriorityEnabled && POCMisc.getInstance().isRemoteAmbientCallActive())) {
                            eventListener.onEvent(1, -1L);
                        }
                    }

                    // On answer these two run with no feature-bit or mode check, unlike the gated
                    // versions in the idle branch.
                    LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().resetLocalAlarm();
                    APIAgent.this.stopPersonDownDetection();
                break;
        }
    }

    /**
     * Reports only when satellite mode is on and the link is down. Order: transport in progress,
     * then network down, then offline presence.
     */
    public final void notifyNetworkDownForSatellite(boolean connected) {

        Logger.logInfo("com.fenmezo.platform.APIAgent", "Entering updateNetworkDownToCDEForSatellite() to notify network down to CDE when satellite is disconnected");

        if (satelliteMode && !connected) {
            UIController.getInstance().onOperationResult(EnumOperation.ENUM_OPERATION_TRANSPORT_INPROGRESS, EnumErrorType.ENUM_SUCCESS);
            UIController.getInstance().onOperationResult(EnumOperation.ENUM_CALLBACK_NETWORK_DOWN, EnumErrorType.ENUM_SUCCESS);
            UIController.getInstance().onPresenceChanged(EnumPresence.ENUM_PRESENCE_OFFLINE, UIController.getInstance().isManualLoginRequired());
        }
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----Exiting updateNetworkDownToCDEForSatellite()----");
    }

    /**
     * With pocFlagi, both the alarm-manager and doze timers are cancelled by id 679914. This must
     * match the id they were scheduled under.
     */
    public void cancelRepeatTimer() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "-------------called cancelRepeatTimer() -----------");
        if (PoCMacro.pocFlagi) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "-------------called cancelCDEAlarm() for timer id -----------" + 679914);
            AppAlarmMgr.getInstance().cancelCdeAlarm(679914L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            DozeJavaTimer.cancelTimers(679914L, EnumForTimers.ENUM_TIMER_FROM_PLT.ordinal());
        } else {
            // Fields are nulled after cancelling, so a repeated call finds nothing to cancel.
            if (this.repeatTimer != null) {
                this.repeatTimer.cancel();
                this.repeatTimer = null;
            }
            if (this.alarmTimerTask != null) {
                this.alarmTimerTask.cancel();
                this.alarmTimerTask = null;
            }
        }

    }

    /**
     * Returns the primary scrambling code of the first GSM cell as text. It returns "" for CDMA
     * phones, when no cell info or no GSM cell is found, for out-of-range codes, and on any
     * exception.
     */
    public String getPsc() {

        String tempPsc = "";

        try {
            boolean cdmaPhoneType = getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA;
            if (!cdmaPhoneType) { // Code for GSM or WiFi only device
                Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------GSM or DATA or Wifi only Device -----------");
                // The missing-permission case is only logged. getAllCellInfo is still called, and
                // the SecurityException it can raise is caught below and turned into "".
                if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                        && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "getPSC: Location Permission disabled.");
                }
                List<CellInfo> res = telephonyManager.getAllCellInfo();
                if (res != null && !res.isEmpty()) {

                    CellInfo cell = null;
                    for (CellInfo item : res) {
                        if (item instanceof CellInfoGsm) {
                            cell = (CellInfoGsm) item;
                            break;
                        }
                    }

                    if (cell != null) {
                        tempPsc = String.valueOf(((CellInfoGsm) cell).getCellIdentity().getPsc());
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "getPSC tempPsc" + tempPsc);

                        // a valid primary scrambling code lies in 0..511
                        if (Integer.parseInt(tempPsc) >= 0 && Integer.parseInt(tempPsc) <= 511) {
                            return tempPsc;
                        } else {
                            return "";
                        }
                    }
                } else {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "No cell information available.");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";

        }

        return "";
    }

    /**
     * Returns 0 when there is no context or no stored value.
     */
    public long getStoredVersionNumber() {
        if (this.context != null) {
            final SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(this.context, this.context.getPackageName() + "_preferences_new");
            long versionNumber = preferences.getLong("application.version.number", 0L);
            // A long read of 0 is treated as absent, and the same key is then read as an int,
            // widened to long.
            if (versionNumber == 0L) {
                versionNumber = (long) preferences.getInt("application.version.number", 0);
            }

            Logger.logInfo("com.fenmezo.platform.APIAgent", "getStoredVersionNumber: " + versionNumber);
            return versionNumber;
        } else {
            return 0L;
        }

    }

    /**
     * The UI is updated for every stream type. The tone volume is refreshed only for stream 5
     * (STREAM_NOTIFICATION), and a missing extra reads as 0.
     */
    public void handleVolumeChange(Intent intent) {
        this.updateVolumeChangeToUI(intent);
        int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", 0);
        if (streamType == 5) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "[TonePlayDebug]--- On handleVolumeChange ");
            this.audioVolume = GlobalSettingsAgent.getInstance().getToneVolume();
        }

    }

    /**
     * Takes "key=value;..." pairs for AudioManager.setParameters. Other device configurations
     * ignore the call, and failures are only logged.
     */
    public void sendCommand(String keyValuePairs) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "setAudioEnhancer Start");
        if (DeviceSpecificConfiguration.isAudioEnhancerRequired()) {
            try {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "setAudioEnhancer start keyValuePairs=" + keyValuePairs);
                AudioManager audioManager = (AudioManager) this.getContext2().getSystemService(Context.AUDIO_SERVICE);
                audioManager.setParameters(keyValuePairs);
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.logInfo("com.fenmezo.platform.APIAgent", "Exception in setAudioEnhancer=" + ex.getMessage());
            }
        }

        Logger.logInfo("com.fenmezo.platform.APIAgent", "setAudioEnhancer End");
    }

    /**
     * The result starts at "000" and stays there when no context is set, the SIM is not ready,
     * airplane mode is on, or reading throws.
     */
    public String getHomeMcc() {
        String homeMcc = "000";
        boolean storedMcc = GlobalSettingsAgent.getInstance().isHomeMccStored();
        if (storedMcc) {
            if (this.context != null) {
                final SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(this.context, this.context.getPackageName() + "_preferences_new");
                if (preferences != null) {
                    try {
                        // A stored-MCC flag with no saved key returns "", not "000".
                        homeMcc = preferences.getString("home.mcc", "");
                    } catch (Exception ex) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "Exception while getting MCC_HOME from shared preferences :" + ex.getMessage());
                    }
                }
            }
        } else {
            try {
                boolean readOperator = false;
                // Tablet configurations read the operator without checking SIM state. Otherwise
                // SIM state 5 (SIM_STATE_READY) and airplane mode off are both required.
                if (DeviceSpecificConfiguration.isCcForTabletEnabled()) {
                    readOperator = true;
                } else if (this.telephonyManager.getSimState() == 5) {
                    readOperator = !GlobalSettingsAgent.getInstance().isAirplaneModeOn(this.context);
                }

                if (readOperator) {
                    if (DeviceSpecificConfiguration.isHomeMccMncUnavailable()) {
                        homeMcc = "311";
                    } else {
                        String simOperator = this.telephonyManager.getSimOperator();
                        if (simOperator != null) {
                            // The MCC is the first three digits of the SIM operator, e.g. "310260"
                            // gives "310". An operator shorter than three characters throws, is
                            // caught, and leaves "000".
                            homeMcc = simOperator.substring(0, 3);
                        }
                    }
                }
            } catch (Exception ex) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "------- getHomeMCC Exception thrown = " + ex.getMessage());
                ex.printStackTrace();
            }
        }

        Logger.logInfo("com.fenmezo.platform.APIAgent", "------- getHomeMCC=" + homeMcc);
        return homeMcc;
    }

    /**
     * The one-second delay runs on a new thread, and event 17 then carries eventData unchanged.
     * Any exception is printed and the event is dropped.
     */
    public final void updateSMSSentEvent(final long eventData) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "updateSMSSentEvent called");
        (new Thread() {
            @Override
            public void run() {
                Thread.currentThread().setName("Sms sent Success Thread");

                try {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "updateSMSSentEvent: Sms Success Start...");
                    Thread.sleep(1000);
                    APIAgent.getEventListener(APIAgent.this).onEvent(17, eventData);
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "updateSMSSentEvent: Sms Success End...");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }).start();
    }
    public PTTRockerIntentReceiver pttRockerIntentReceiver;
    public Timer locationThresholdTimer;
    public TimerTask locationThresholdTask;
    public Timer scheduledTimer;

    /**
     * The knob connection state is stored in dataConnected2.
     */
    public void setRotaryKnobConnected(boolean knobConnectionState) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "setRotaryKnobAccessoryConnState: knobConnectionState: " + knobConnectionState);
        this.dataConnected2 = knobConnectionState;
    }

    /**
     * Returns false when the system setting cannot be read.
     */
    public boolean is24HourFormat() {
        boolean is24Hour = false;

        try {
            is24Hour = DateFormat.is24HourFormat(this.getContext2());
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", e.getMessage());
        }

        Logger.logInfo("com.fenmezo.platform.APIAgent", "24 hour format : " + is24Hour);
        return is24Hour;
    }

    /**
     * "NA" is returned only if the language lookup itself throws.
     */
    public String getLocale() {
        String locale = "NA";

        try {
            locale = this.getAppCurrentLanguage(true);
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", e.getMessage());
        }

        Logger.logInfo("com.fenmezo.platform.APIAgent", "Locale : " + locale);
        return locale;
    }

    /**
     * Does nothing when no handler exists. Message 23 carries no payload.
     */
    public void sendEmergencyAlertMessage() {
        Handler localHandler = this.handler;
        if (localHandler != null) {
            localHandler.sendEmptyMessage(23);
        }

    }

    /**
     * The field is cleared only when unregistering succeeds or the receiver was already null. If
     * unregisterReceiver throws, the reference is kept.
     */
    public void unregisterGpsDataClearReceiver() {
        try {
            if (this.gpsDataClearReceiver != null) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "unRegistering gpsDataClearReceiver");
                this.context.unregisterReceiver(this.gpsDataClearReceiver);
            }
            this.gpsDataClearReceiver = null;
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----Exception while  unregisterGpsDataClearReceiver()---" + e.getMessage());
        }
    }

    public void stopMonitoring() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "stopLocationListening");
        LocationPlugin plugin = this.uiLocationPlugin;
        if (plugin != null) {
            plugin.unRegisterLocationListener();
        }

    }

    /**
     * Gives "Android/" followed by the release string, for example "Android/14".
     */
    public String getBuildNumber() {
        try {
            String buildNumber = "Android" + "/" + Build.VERSION.RELEASE;
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------getBuildNumber-----------" + buildNumber);
            return buildNumber;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps the first 14 characters. Input shorter than 14 is returned unchanged via the catch,
     * and null input returns null.
     */
    public final String fullImeiSuffix(String bufferImei) {
        try {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "get14DigitImei() Get 14 Digit IMEI from 15 Digit.. IMEI");
            return bufferImei.substring(0, 14);
        } catch (Exception e) {
            e.printStackTrace();
            return bufferImei;
        }
    }

    /**
     * Only these five codes count as special.
     */
    public boolean isSpecialCode(long code) {
        return code == 41L || code == 51L || code == 52L || code == 55L || code == 57L;
    }

    /**
     * Always cancels the running repeat timer first. It is rescheduled only when the interval is
     * non-zero, the service mode is not 3, and the Droid API is not at once enabled, active and in
     * state 2.
     */
    public void setAlarmAfterReconnect() {
        try {
            cancelRepeatTimer();
            if (SettingsMgr.getInstance().getNetworkLossTimer() != 0 && SettingsMgr.getInstance().getNetworkTonesState() != 3
                    && (!DroidApiManager.getInstance().isHeadsetAttached() || !GlobalSettingsAgent.isDroidApiActive
                    || UIEventStateMachine.getInstance().getState() != 2)) {
                scheduleNetworkLossAlarm(SettingsMgr.getInstance().getNetworkLossTimer());
            }
        } catch (Exception e) {
            Logger.error("com.fenmezo.platform.APIAgent", "Error!", e);
        }
    }

    public boolean isPocAppOnForeground() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "-----isPocAppOnForeground(): IS_POC_APP_IN_FOREGROUND -----" + GlobalSettingsAgent.isPocAppInForeground);
        return GlobalSettingsAgent.isPocAppInForeground;
    }

    public String getActiveClient() {
        String activeClient = "";

        try {
            if (this.context != null) {
                // Returns "" when context is null, the key is absent or reading fails.
                SharedPreferences e = ObscuredSharedPreferences.getEncryptedPreferences(context,this.context.getPackageName()
                        + "_preferences_new");
                activeClient = e.getString("active_client", "");
                Logger.logInfo("com.fenmezo.platform.APIAgent", "getActiveClient: " + activeClient);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo("com.fenmezo.platform.APIAgent", "Exception while getting Active Client");
        }

        return activeClient;
    }

    /**
     * Returns 0 when context is null or no version is stored. If the preferences file already
     * exists, it is read through the obscured wrapper, otherwise through the encrypted one.
     */
    public long getStoredVersionNumberForUpgrade() {
        long storedNumber = 0L;
        if (this.context != null) {

            SharedPreferences settings;
            if (this.hasSharedPreferencesFile(getContext2())){
                settings = ObscuredSharedPreferences.getObscuredPreferences(this.context,context.getPackageName() + "_preferences_new",true);
            }else {
                settings = ObscuredSharedPreferences.getEncryptedPreferences(context,context.getPackageName()
                        + "_preferences_new");
            }

            storedNumber = settings.getLong("application.version.number", 0L);
            // A 0 from the long read is treated as absent, and the same key is then read as an
            // int.
            if (storedNumber == 0L) {
                storedNumber = (long) settings.getInt("application.version.number", 0);
            }
            Logger.logInfo("com.fenmezo.platform.APIAgent", "getStoredVersionNumberForUpgrade: " + storedNumber);
        }

        return storedNumber;
    }

    /**
     * Handles a cell location change. The first call after firstNetUp only seeds the platform
     * MCC/MNC and returns. Later calls send a roaming event to native code only when the MCC or
     * MNC differs from the stored values. Any exception is logged and the event is dropped.
     */
    public final void handleCellLocationChanged(CellLocation cellLocationLocal) {

        try {
            Logger.logInfo("com.fenmezo.platform.APIAgent","onCellLocationChanged()");
            if (cellLocationLocal != null) {
                String mcc = "";
                String newMnc = "";
                NetworkInfoHolder netInfoHolder = NetworkInfoHolder.getInstance();
                // The holder is refreshed on every change, including the ignored first one and the
                // fake roaming case, so its LAC, cell and ID fields stay current even when no
                // event is sent.
                netInfoHolder.setLac(getLac());
                netInfoHolder.setMnc(getPsc());
                netInfoHolder.setMcc(getTrackingAreaCode());
                netInfoHolder.setCellId(getNci());
                netInfoHolder.refresh();
                netInfoHolder.setDeviceId(getCellId());
                netInfoHolder.setSubscriberId(getCellId());

                // firstNetUp must be cleared before returning, or every later change would also be
                // treated as the first.
                if (firstNetUp) {
                    firstNetUp = false;
                    Logger.logInfo("com.fenmezo.platform.APIAgent","Ignore First Location Change");
                    GlobalSettingsAgent.getInstance().setMccFromPlatform(getCurrentMcc());
                    GlobalSettingsAgent.getInstance().setMncFromPlatform(getCurrentMNC());
                    return;
                }

                // With fake roaming on, the stored MCC/MNC are left alone so the real network
                // cannot override them.
                if(GlobalSettingsAgent.getInstance().isFakeRoamingEnabled()){
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "Ignoring Cell Location Change as Fake roaming is enabld");
                    return;
                }

                // MCC/MNC come from the operator string; on CDMA the SID/NID serve as fallback
                if (this.telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    String networkOperatorVal = telephonyManager.getNetworkOperator();
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "Value from getNetworkOperator = " + networkOperatorVal);
                    // An operator string such as "310260" splits into MCC "310" and MNC "260".
                    // With exactly 3 characters, the MNC is empty.
                    if (networkOperatorVal != null && !networkOperatorVal.isEmpty() && networkOperatorVal.length() >= 3) {
                        mcc = networkOperatorVal.substring(0, 3);
                        try {
                            newMnc = networkOperatorVal.substring(3);
                        } catch (IndexOutOfBoundsException e) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "IndexOutOfBoundsException in getNetworkOperator = " + e.toString());
                            if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                                int sidValue = ((CdmaCellLocation) cellLocationLocal).getSystemId();
                                if (sidValue != -1) {
                                    newMnc = String.valueOf(sidValue);
                                }
                            }
                        }
                    } else if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                        int sidValue = ((CdmaCellLocation) cellLocationLocal).getSystemId();
                        if (sidValue != -1) newMnc = String.valueOf(sidValue);
                        int nidValue = ((CdmaCellLocation) cellLocationLocal).getNetworkId();
                        if (nidValue != -1) mcc = String.valueOf(nidValue);
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "PHONE_TYPE_CDMA : SID NID values are = " + sidValue, nidValue);
                    }
                } else {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "SIM_STATE_NOT_READY");
                }
                // mcc and newMnc stay "" when the SIM is not ready, so that case is compared and
                // stored as an empty MCC/MNC pair.
                if (GlobalSettingsAgent.getInstance().getStoreMcc().equals(mcc) &&
                        GlobalSettingsAgent.getInstance().getMncFromPlatform().equals(newMnc)) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "Ignoring Cell Location Change as ther is no mcc/mnc change");
                } else {
                    GlobalSettingsAgent.getInstance().setMccFromPlatform(mcc);
                    GlobalSettingsAgent.getInstance().setMncFromPlatform(newMnc);
                    // Event payload is "mcc;mnc;lac;cellId", separated by semicolons.
                    final String roamingData = mcc + ";" + newMnc + ";" + getLac() + ";" + getCellId();

                    // The native call runs on its own thread, so the telephony callback returns
                    // without waiting on JNI.
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            Thread.currentThread().setName("roamingThread");
                            JNIBridge.receivedEventString(12,roamingData,"",-1L);
                        }
                    });
                    thread.start();
                }
            }
        }catch (Exception e){
            Logger.logStackTrace("com.fenmezo.platform.APIAgent",e);
        }

    }

    /**
     * Lookup order: the per-app locale list when DeviceSpecificConfiguration requires it (falling
     * back to the default locale if that list is empty), then the first system locale, then the
     * default. getFullName true gives a tag such as "en-US", false gives "en".
     */
    public String getAppCurrentLanguage(boolean getFullName) {
        String languageTag = null;
        try {
            Locale locale = null;
            LocaleListCompat localeList = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
            if (DeviceSpecificConfiguration.isLocaleActionRequired()) {
                LocaleManager localeManager = context.getSystemService(LocaleManager.class);
                LocaleList appLocales = localeManager.getApplicationLocales();
                if (!appLocales.isEmpty()) {
                    locale = appLocales.get(0);
                } else {
                    locale = Locale.getDefault();
                }
            } else if (!localeList.isEmpty()) {
                locale = localeList.get(0);
            } else {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "-------Locale List is empty so, using Locale.getDefault() 1 ------");
                locale = Locale.getDefault();
                Logger.logInfo("com.fenmezo.platform.APIAgent", "-------Locale.getDefault() value 1------" + locale);
            }

            if (locale != null) {
                if (getFullName) languageTag = locale.toLanguageTag();
                else languageTag = locale.getLanguage();
            }
        } catch (final Exception e) {
            // On failure only the language code is returned, even when getFullName asked for the
            // full tag.
            languageTag = Locale.getDefault().getLanguage();
            Logger.logInfo("com.fenmezo.platform.APIAgent", "-------Exception in getAppCurrentLanguage()------" + e.getMessage());
        }
        return languageTag;
    }

    /**
     * 180000 ms is 3 minutes. With the doze alarm enabled, only the alarm is set and no Java timer
     * is started.
     */
    public final void setAlarmToCancelLocListener() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- setAlarmToCancelLocListner called timeInMillisecond :- for 3 minutes ");
        if (PoCMacro.USE_DOZE_ALARM) {
            AppAlarmMgr.getInstance().setAlarmOrTimer(context, 180000L, 679912L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- Called setAlarmorTimer for-----679912");
            return;
        }
        // Cancels any earlier threshold timer first, so at most one stays pending.
        cancelLocationThresholdTimer();
        locationThresholdTimer = new Timer();
        locationThresholdTask = new LocationThresholdTask();
        locationThresholdTimer.schedule(locationThresholdTask, 180000L);
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- setAlarmToCancelLocListner Java timer stated :- for 3 minutes ");
    }

    // yyMMddHHmmss followed by the time zone offset and the two suffix fields
    public String formatTimeStamp(long timeMills) {
        try {
            String timeZoneOffset = this.getTimeZoneOffset(timeMills);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeMills);
            StringBuffer buf = new StringBuffer();
            String yy = cal.get(Calendar.YEAR) + "";
            yy = yy.substring(2);
            buf.append(yy);
            int MM = cal.get(Calendar.MONTH) + 1;
            if (MM < 10) {
                buf.append("0" + MM);
            } else {
                buf.append(MM);
            }

            int DD = cal.get(Calendar.DAY_OF_MONTH);
            if (DD < 10) {
                buf.append("0" + DD);
            } else {
                buf.append(DD);
            }

            int hh = cal.get(Calendar.HOUR_OF_DAY);
            if (hh < 10) {
                buf.append("0" + hh);
            } else {
                buf.append(hh);
            }

            int mm = cal.get(Calendar.MINUTE);
            if (mm < 10) {
                buf.append("0" + mm);
            } else {
                buf.append(mm);
            }

            int ss = cal.get(Calendar.SECOND);
            if (ss < 10) {
                buf.append("0" + ss);
            } else {
                buf.append(ss);
            }

            buf.append(timeZoneOffset + this.audioPath + this.batteryLevelText);
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------- formattedTimeStamp ------- " + buf.toString());
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void logSatelliteUnsupported(NetworkCapabilities nc) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "Device Android version < 16, satellite transport not supported");
    }

    /**
     * Android 14 and later require apps to state whether a runtime-registered receiver is
     * exported, so the flag is passed only above TIRAMISU. The receiver is registered as not
     * exported.
     */
    public void registerForAppAutoStart() {
        try {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "---registerForAppAutoStart() Broadcast----");
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.fenmezo.ui.auto.start");
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                this.context.registerReceiver(this.startAppOnBootUpReceiver, filter);
            } else {
                this.context.registerReceiver(this.startAppOnBootUpReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The state change is handed to backgroundExecutor2, so the caller never blocks. States other
     * than the four below are ignored. A rejected or failed submit is only logged.
     */
    public void notifyScreenState(EnumAppScreenState state) {
        try{
            Logger.logInfo("com.fenmezo.platform.APIAgent", "informAppStateToCDE() called: " + state.name());
            EnumAppScreenState enumState = state;
            backgroundExecutor2.execute(new Runnable() {
                @Override
                public void run() {
                    // Each worker thread is renamed with the state it carries, so it can be told
                    // apart in logs.
                    Thread.currentThread().setName("UpdateAppStateToCDE_Thread_" + enumState.name());
                    switch (enumState) {
                        case ENUM_EVENT_APP_SCREEN_ON:
                            updateNonCallAppStateToCDE(true);
                            break;
                        case ENUM_EVENT_APP_SCREEN_OFF:
                            updateNonCallAppStateToCDE(false);
                            break;
                        case ENUM_EVENT_APP_FOREGROUND:
                            AppInitMgr.getInstance().notifyAppState(true);
                            break;
                        case ENUM_EVENT_APP_BACKGROUND:
                            AppInitMgr.getInstance().notifyAppState(false);
                            break;
                    }
                }
            });

        }catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----informAppStateToCDE Exception" + state.name() + ":"+ e.getMessage());
        }
    }

    /**
     * Returns 999 when Wi-Fi is off, the active network carries no WifiInfo, there is no BSSID, or
     * any call fails. Otherwise it returns the level computed with 5 buckets.
     */
    public int getWifiSignalStrength() {
        int level = 999;
        try {

            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getWifiStrengthLevel() -----");
            WifiManager mgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (mgr.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                ConnectivityManager cm = (ConnectivityManager) getOrCreateInstance()
                        .getContext2()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities caps = cm.getNetworkCapabilities(getNetwork());
                if (caps != null) {
                    TransportInfo transportInfo = caps.getTransportInfo();
                    if (transportInfo instanceof WifiInfo) {
                        WifiInfo wifiInfo = (WifiInfo) transportInfo;
                        // A null BSSID means no access point is associated, so the RSSI is not
                        // used.
                        if (wifiInfo.getBSSID() != null) {
                            level = getSignalLevel(mgr, wifiInfo.getRssi(), 5);
                        }
                    }
                }
            }
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getWifiStrengthLevel() >> Wifi signal strength in level = " + level + " -----");
            return level;
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getWifiStrengthLevel() >> unable to get wifi signal level ---");
        }
        return level;
    }

    public void cancelHeartbeatAlarm() {
        try {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "cancelFGSHeartBeatAlarm");
            // Cancelled only on API 33 and later, and only when the move-to-background feature bit
            // is not set.
            if (!DeviceSpecificConfiguration.isOnNewIntentMoveAppBg() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AppAlarmMgr.getInstance().cancelCdeAlarm(679932L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "cancelFGSHeartBeatAlarm exception: " + e.getMessage());
        }

    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so both references are cleared and
     * must be recreated before the next use.
     */
    public final void cancelTimers() {
        if(this.pendingTimer != null) {
            this.pendingTimer.cancel();
            this.pendingTimer = null;
        }

        if(this.pendingTask != null) {
            this.pendingTask.cancel();
            this.pendingTask = null;
        }

    }

    /**
     * When fired, stops the location plugin after the 3-minute threshold set by
     * setAlarmToCancelLocListener.
     */
    public class LocationThresholdTask extends TimerTask {
        private LocationThresholdTask() {
        }

        @Override
        public void run() {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--- On LocationThresholdTask Expired calling unRegisterLocationListner() ---");
            APIAgent.this.manageWakeLock(0);
            GlobalSettingsAgent globalSettingsInstance = GlobalSettingsAgent.getInstance();
            globalSettingsInstance.timerFiredCount = globalSettingsInstance.timerFiredCount + 1L;
            APIAgent.this.stopLocationPlugin();
        }
    }

    /**
     * Throws if telephonyManager has not been set.
     */
    public int getPhoneType() {
        return this.telephonyManager.getPhoneType();
    }

    private static final String THIS_FILE = "com.fenmezo.platform.APIAgent";
    public long startElapsedTime;
    public boolean isNwDown;
    public boolean isSpeaking;
    public boolean isStarted;
    public int currentMode;
    public double volumeLevel;
    public String defaultEmergCallIdentifier;
    public LedDisplayReceivers ledDisplayReceivers;
    public TimerTask alertRepeatTask;
    public int retryInterval;
    public boolean audioInCallSet;
    public int serviceState;
    public boolean smsFailureReported;
    public Runnable simStateRunnable;

    @RequiresApi
    public class DataConnectionCallback extends TelephonyCallback
            implements TelephonyCallback.DataConnectionStateListener {
        @Override
        public void onDataConnectionStateChanged(int state, int networkType) {
            Logger.logInfo(THIS_FILE, "DCC onDataConnectionStateChanged: st= " + state + ";nwType = " + networkType);
            // With the Wi-Fi preference on and Wi-Fi up, every data change is dropped, including
            // the network type update below.
            if (PoCMacro.USE_WIFI_CHECK && GlobalSettingsAgent.getInstance().isUseWifiEnabled()
                    && DroidApiManager.getInstance().isWifiUp()) {
                Logger.logInfo(THIS_FILE,
                        "----- DCC UseWifi ON and Native Wifi ON ignoring onDataConnectionStateChange ------");
                return;
            }
            // State 0 leaves without touching the network type or raising any event.
            if (state != 0) {
                // Any state other than connected resets the network type
                if (state != 2) {
                    APIAgent.this.currentNetworkType = 0;
                    Logger.logInfo(THIS_FILE, "DCC mCurrentNetworkType is NETWORK_TYPE_UNKNOWN ");
                    return;
                }
                APIAgent.this.currentNetworkType = networkType;
                if (APIAgent.getEventListener(APIAgent.this) != null) {
                    // Event 6 with value 1 goes out only when no call is active and the device
                    // supports the data-connected event.
                    if (!GlobalSettingsAgent.IS_PTT_CALL_ACTIVE && DeviceSpecificConfiguration.isDataConnectedEventSupported()) {
                        Logger.logInfo(THIS_FILE,
                                "----------- DCC Call is not active send onDataConnectionStateChanged CONNECTED event ------------ ");
                        APIAgent.getEventListener(APIAgent.this).onEvent(6, 1L);
                    } else {
                        Logger.logInfo(THIS_FILE,
                                "----------- DCC Call is active do nothing on onDataConnectionStateChanged CONNECTED event------------ ");
                    }
                } else {
                    Logger.logInfo(THIS_FILE, "DCC mEventListener is null ");
                }
                // The flag is cleared and the bearer change sent for every connected state,
                // whether or not a listener exists or the event was sent.
                GlobalSettingsAgent.isDataDisconnected = false;
                APIAgent.this.notifyBearerChange();
            }
        }
    }

    @RequiresApi
    public class SimStateCallback extends TelephonyCallback implements TelephonyCallback.ServiceStateListener {
        @Override
        public void onServiceStateChanged(ServiceState state) {
            // A null service state is ignored, and the stored service state keeps its previous
            // value.
            if (state == null) {
                Logger.logInfo(THIS_FILE, "SSC serviceState is NULL");
                return;
            }
            APIAgent.this.serviceState = state.getState();
            Logger.logInfo(THIS_FILE,
                    "---------SSC SIM ServiceState is--------" + APIAgent.this.serviceState + " isRoaming="
                    + state.getRoaming());
            // Roaming handling runs only when either the roaming check mode or the roaming alert
            // mode is 1.
            if (GlobalSettingsAgent.getInstance().roamingCheckMode == 1 || GlobalSettingsAgent.getInstance().roamingAlertMode == 1) {
                boolean roaming = state.getRoaming();
                Logger.logInfo(THIS_FILE, "------SSC onServiceStateChanged isRoamingEnabled=" + roaming);
                // Re-establish the network only when the roaming state actually changes
                if (roaming && !POCMisc.getInstance().isNwkRoamingStateEnabled()) {
                    GlobalSettingsAgent.getInstance().setRoamingState(roaming, false);
                    POCMisc.getInstance().setRoaming(roaming);
                    // The network is cycled only when Wi-Fi use is off or Wi-Fi is down. The
                    // roaming state is stored in both places first, so it is updated even when the
                    // cycle is skipped.
                    if (!GlobalSettingsAgent.getInstance().isUseWifiEnabled()
                            || GlobalSettingsAgent.getInstance().isUseWifiEnabled() && !DroidApiManager.getInstance().isWifiUp()) {
                        // Order is release, event 7 with -1, then request, so the listener hears
                        // of the drop before the new request.
                        APIAgent.this.unregisterHighPriorityNetwork();
                        APIAgent.getEventListener(APIAgent.this).onEvent(7, -1L);
                        APIAgent.this.registerHighPriorityNetwork();
                    }
                } else if (!roaming && POCMisc.getInstance().isNwkRoamingStateEnabled()) {
                    GlobalSettingsAgent.getInstance().setRoamingState(roaming, false);
                    POCMisc.getInstance().setRoaming(roaming);
                    if (!GlobalSettingsAgent.getInstance().isUseWifiEnabled()
                            || GlobalSettingsAgent.getInstance().isUseWifiEnabled() && !DroidApiManager.getInstance().isWifiUp()) {
                        APIAgent.this.unregisterHighPriorityNetwork();
                        APIAgent.getEventListener(APIAgent.this).onEvent(7, -1L);
                        APIAgent.this.registerHighPriorityNetwork();
                    }
                }
                // Can run in the same callback right after the roaming cycle above, so
                // requestNetwork may be called twice for one service change.
                if (state.getState() == 0 && DeviceSpecificConfiguration.isRequestNetworkOnServiceSupported()
                        && (!GlobalSettingsAgent.getInstance().isUseWifiEnabled()
                        || GlobalSettingsAgent.getInstance().isUseWifiEnabled() && !DroidApiManager.getInstance().isWifiUp())) {
                    Logger.logInfo(THIS_FILE,
                            "SSC onServiceStateChanged: STATE_IN_SERVICE. call RequestNetwork");
                    APIAgent.this.registerHighPriorityNetwork();
                }
            }
            // Reads back the value stored at the top of this method, so the switch below follows
            // the latest callback.
            int serviceState = APIAgent.this.serviceState;
            if (serviceState != 0) {
                if (serviceState != 1) {
                    if (serviceState == 2) {
                        Logger.logInfo(THIS_FILE, "--------- SSC STATE_EMERGENCY_ONLY --------");
                        return;
                    }
                    if (serviceState == 3) {
                        Logger.logInfo(THIS_FILE, "--------- SSC STATE_POWER_OFF --------");
                        return;
                    }
                } else {
                    Logger.logInfo(THIS_FILE, "--------- SSC STATE_OUT_OF_SERVICE --------");
                    if (DeviceSpecificConfiguration.shouldAppLogoutOnSimRemoval()) {
                        // Re-check the SIM state after a short delay on a background thread
                        new Thread() {
                            @Override
                            public void run() {
                                Thread.currentThread().setName("STATE OUT OF SERVICE Thread");
                                try {
                                    int simStateBefore = APIAgent.getTelephonyManager(APIAgent.this) != null
                                            ? APIAgent.getTelephonyManager(APIAgent.this).getSimState() : 0;
                                    Thread.sleep(300L);
                                    Logger.logInfo(THIS_FILE,
                                            "------ SSC SIM state around delay ------ before=" + simStateBefore + ", after="
                                            + (APIAgent.getTelephonyManager(APIAgent.this) != null
                                            ? APIAgent.getTelephonyManager(APIAgent.this).getSimState() : 0));
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (APIAgent.getTelephonyManager(APIAgent.this) != null) {
                                    // Event 36 is raised only while the UI state machine is in
                                    // state 2.
                                    if (UIEventStateMachine.getInstance().getState() == 2) {
                                        Logger.logInfo(THIS_FILE,
                                                "------SSC GSM  ------" + APIAgent.getTelephonyManager(APIAgent.this).getSimState());
                                        int simState = APIAgent.getTelephonyManager(APIAgent.this).getSimState();
                                        // SIM states 0 through 4 (unknown, absent, PIN required,
                                        // PUK required, network locked) all raise event 36; any
                                        // other state is only logged.
                                        if (simState != 0 && simState != 1 && simState != 2 && simState != 3
                                                && simState != 4) {
                                            Logger.logInfo(THIS_FILE, "------SSC default  ------");
                                        } else if (APIAgent.getEventListener(APIAgent.this) != null) {
                                            Logger.logInfo(THIS_FILE,
                                                    "-------SSC TelephonyManager.SIM_STATE_ABSENT ------");
                                            APIAgent.getEventListener(APIAgent.this).onEvent(36, -1L);
                                        }
                                    }
                                } else {
                                    Logger.logInfo(THIS_FILE,
                                            "--------- SSC mTelephonyMgr is NULL --------");
                                }
                            }
                        }.start();
                    }
                }
                return;
            }
            Logger.logInfo(THIS_FILE, "--------- SSC STATE_IN_SERVICE --------");
            APIAgent agent = APIAgent.this;
            // Removing before posting means a burst of in-service callbacks within 200 ms leaves
            // one pending run of the in-service runnable.
            agent.uiHandler.removeCallbacks(agent.imsiRunnable);
            APIAgent agent1 = APIAgent.this;
            agent1.uiHandler.postDelayed(agent1.imsiRunnable, 200L);
        }
    }

    public class PlayInCallTonethread extends Thread {
        public int streamType;
        public AudioManager audioManager = null;
        public AssetFileDescriptor afd = null;

        public static void releaseTone(PlayInCallTonethread tonethread) {
            tonethread.releaseResources();
        }

        public final void releaseResources() {
            Logger.logInfo(THIS_FILE, "-----releaseResources-----");
            try {
                // The descriptor is nulled after closing so a second release does not close it
                // again. A close failure is only logged and the rest of the release still runs.
                AssetFileDescriptor descriptor = this.afd;
                if (descriptor != null) {
                    descriptor.close();
                    this.afd = null;
                }
            } catch (Exception e) {
                Logger.logInfo(THIS_FILE, "Exception:" + e.getMessage());
            }
            DroidApiManager.getInstance().getUsbHeadsetState();
            long toneId = APIAgent.this.currentToneId;
            // For tones 9 and 40 with the microphone muted, a nonzero USB headset delay unmutes
            // later through the routing runnable, while zero unmutes at once. The log lines below
            // are written in both cases, at the time of this call.
            if ((toneId == 9L || toneId == 40L) && this.audioManager.isMicrophoneMute()) {
                long delay = DeviceSpecificConfiguration.getUsbHeadsetDelay();
                Logger.logInfo(THIS_FILE, " delay in PlayInCallTonethread releaseResources: " + delay);
                if (delay != 0L) {
                    APIAgent agent = APIAgent.this;
                    // Removing before posting leaves at most one pending routing runnable, so
                    // repeated releases restart the delay instead of stacking unmutes.
                    agent.micHandler.removeCallbacks(APIAgent.getRoutingRunnable(agent));
                    APIAgent agent1 = APIAgent.this;
                    agent1.micHandler.postDelayed(APIAgent.getRoutingRunnable(agent1), delay);
                } else {
                    this.audioManager.setMicrophoneMute(false);
                }
                Logger.logInfo(THIS_FILE, "----- unMuteMicrophone() >> Microphone unmuted -----");
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, THIS_FILE, Logger.tagPlt,
                        "----- unMuteMicrophone() >> Microphone unmuted -----");
            }
            //Only if set mode is not to be called again the audio routing needs to be reset
            if (!GlobalSettingsAgent.isAutostartBlinkNewFlow) {
                Logger.logInfo(THIS_FILE, "---------------Reset audio routing ------------------");
                // Routing is reset before audio focus is abandoned, and focus is abandoned with a
                // null listener.
                APIAgent.this.audioRouting.resetAudioRouting();
                APIAgent.this.abandonAudioFocus(this.audioManager, null);
            } else {
                Logger.logInfo(THIS_FILE,
                        "---------------Not Resetting audio routing as set mode is called------------------");
            }
        }

        /**
         * Listeners attach to whatever mediaPlayer holds now, so this must be called after the
         * player is assigned and again for any replacement player.
         */
        public final void setCompletionListeners() {
            APIAgent.this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    Logger.logInfo(THIS_FILE, "-----PlayInCallTonethread onCompletion -----");
                    Logger.logAlaSignalIfEnabled(Logger.tagCplt, THIS_FILE, Logger.tagPlt,
                            "----PlayInCallTonethread onCompletion ----- id = " + APIAgent.this.currentToneId);
                    if (APIAgent.this.currentToneId == 39L) {
                        CdeLifecycleManager.getInstance().onTonePlayCompleted(false, true);
                    }
                    PocCallAudioRoutingUtils utils = APIAgent.this.audioRouting;
                    if (GlobalSettingsAgent.isAutostartBlinkNewFlow
                            && utils.getActiveRoutingDevice() == PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) {
                        try {
                            // Sleeps 150 ms on the callback thread before restoring the default
                            // profile. An interrupt only cuts the wait short, and setMode still
                            // runs.
                            Thread.sleep(150L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        utils.setMode(DeviceSpecificConfiguration.getDefaultAudioProfile());
                    }
                    APIAgent.isCallInitiationToneProgress = false;
                    long toneId = APIAgent.this.currentToneId;
                    // Tones 4 and 33 set the alarm tied to network status once they finish.
                    if (toneId == 4L || toneId == 33L) {
                        Logger.logInfo(THIS_FILE, "-----Set alarm aftert N/w down and connectot ----");
                        APIAgent.this.setAlarmAfterReconnect();
                    }
                    // Restart the dialing or ringing timer while a call is still pending
                    timerCheck: {
                        if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING)
                                || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX)
                                || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX)) {
                            long playedToneId = APIAgent.this.currentToneId;
                            if ((playedToneId == 55L || playedToneId == 56L || playedToneId == 57L || playedToneId == 64L)
                                    && GlobalSettingsAgent.isCallTimerEnabled()) {
                                long activeCallId = CallHandler.getInstance().getActiveCallId();
                                if (activeCallId != -1L) {
                                    Logger.logInfo(THIS_FILE,
                                            "-----Set alarm for Dialing or Ringing tone ----" + activeCallId);
                                    APIAgent agent = APIAgent.this;
                                    agent.handleTimerId(agent.currentToneId);
                                }
                                break timerCheck;
                            }
                        }
                        if (APIAgent.getElapsedTime(APIAgent.this) != 0L && GlobalSettingsAgent.isCallTimerEnabled()) {
                            long activeCallId = CallHandler.getInstance().getActiveCallId();
                            if (activeCallId != -1L) {
                                Logger.logInfo(THIS_FILE,
                                        "-----Set alarm for Dialing or Ringing tone ----" + activeCallId);
                                APIAgent agent = APIAgent.this;
                                agent.handleTimerId(APIAgent.getElapsedTime(agent));
                            }
                        }
                    }
                    // Tone 41 restarts its timer only when tone timers are on, interrupt-tone
                    // looping is set and UI init is not yet done.
                    if (PoCMacro.TONE_TIMERS_ENABLED && APIAgent.this.currentToneId == 41L
                            && GlobalSettingsAgent.isInterruptToneLooping && !UIEventStateMachine.getInstance().isUiInitDone()) {
                        APIAgent agent = APIAgent.this;
                        agent.handleTimerId(agent.currentToneId);
                    }
                    // Elapsed time is cleared after both timer paths so a later completion does
                    // not restart a timer from a stale value.
                    APIAgent.setElapsedTime(APIAgent.this, 0L);
                    EnumUSBHeadsetState state = DroidApiManager.getInstance().getUsbHeadsetState();
                    Logger.logInfo(THIS_FILE, "usb state" + state);
                    // With an ambient call active, tones 41, 51 and 52 always set mode 3. Any
                    // other tone sets it only when it is 55 or 57 and no USB headset is connected.
                    modeReset: {
                        if (POCMisc.getInstance().isAmbientCallActive()) {
                            long playedToneId = APIAgent.this.currentToneId;
                            if (playedToneId != 41L && playedToneId != 51L && playedToneId != 52L) {
                                if (state.equals(EnumUSBHeadsetState.ENUM_USB_HEADSET_CONNECTED)) {
                                    break modeReset;
                                }
                                long currentId = APIAgent.this.currentToneId;
                                if (currentId != 57L && currentId != 55L) {
                                    break modeReset;
                                }
                            }
                            Logger.logInfo("reseting the mode", "" + APIAgent.this.currentToneId);
                            APIAgent.this.audioRouting.setMode(3);
                        }
                    }
                    if (POCMisc.getInstance().isAmbientCallActive()) {
                        APIAgent agent = APIAgent.this;
                        // Alert audio moves to the speaker only while the earpiece is the active
                        // route, and the in-call flag is cleared only then.
                        if (agent.isSpecialTimer(agent.currentToneId) && APIAgent.isAudioInCallSet(APIAgent.this)) {
                            APIAgent agent1 = APIAgent.this;
                            if (agent1.isSpecialTimer(agent1.currentToneId) && APIAgent.this.audioRouting.getActiveRoutingDevice()
                                    .equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE)) {
                                APIAgent.this.audioRouting.routeAlertAudioToSpeaker(false);
                                APIAgent.setAudioInCallSet(APIAgent.this, false);
                            }
                        }
                    }
                    // The video-recording flag is cleared only when a video tone finishes while
                    // the earpiece is the active route.
                    if (APIAgent.this.isVideoRecording) {
                        APIAgent agent = APIAgent.this;
                        if (agent.isVideoTone(agent.currentToneId) && APIAgent.this.audioRouting.getActiveRoutingDevice()
                                .equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE)) {
                            APIAgent.this.audioRouting.routeAlertAudioToSpeaker(false);
                            APIAgent.this.isVideoRecording = false;
                        }
                    }
                    // Bluetooth SCO is turned off only for tone 25 outside the new auto-start
                    // flow, with Bluetooth active, text-to-speech silent, the matching profile and
                    // package, and no siren playing.
                    if (!GlobalSettingsAgent.isAutostartBlinkNewFlow && APIAgent.this.audioRouting.getActiveRoutingDevice()
                            .equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT)) {
                        GlobalSettingsAgent.getInstance();
                        if (!GlobalSettingsAgent.ttsEngine.isSpeaking() && APIAgent.this.currentToneId == 25L
                                && GlobalSettingsAgent.bluetoothProfile.equals("OCW_HEADSET_FENMEZO")
                                && APIAgent.getContext(APIAgent.this).getPackageName().equals("com.blink.ptt")
                                && !LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().isSirenPlaying()) {
                            Logger.logInfo(THIS_FILE,
                                    "---PlayInCallTonethread :: onCompletion()---Turn OFF BT SCO.");
                            APIAgent.this.audioRouting.stopBtRouting();
                            APIAgent.this.audioRouting.resetAudioRouting();
                        }
                    }
                    // Runs after the routing checks above because releaseResources may reset
                    // routing, which would change the active device those checks read.
                    PlayInCallTonethread.releaseTone(PlayInCallTonethread.this);
                    if (!GlobalSettingsAgent.isAutostartBlinkNewFlow) {
                        APIAgent agent = APIAgent.this;
                        // Tone 5 ends the auto-start sequence: the id becomes -1 and the pending
                        // flag is cleared before the battery timer is cancelled and the tone
                        // thread interrupted. A cancelled Timer cannot schedule again, so
                        // batteryTimer must be replaced before reuse.
                        if (agent.currentToneId == 5L) {
                            agent.currentToneId = -1L;
                            agent.isAutoStartPending = false;
                            Logger.logInfo(THIS_FILE,
                                    "on Completion :: Entering playInCallTones. Interrupting thread:");
                            Timer timer = APIAgent.this.batteryTimer;
                            if (timer != null) {
                                timer.cancel();
                            }
                            TimerTask task = APIAgent.this.batteryTask;
                            if (task != null) {
                                task.cancel();
                            }
                            // The volume reset runs on its own thread so this callback does not
                            // wait for it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Thread.currentThread().setName("resetVolumeLevel Thread");
                                    VolumeController.getInstance(APIAgent.getInstance().getContext()).resetVolumeLevel();
                                }
                            }).start();
                            APIAgent.this.toneThread.interrupt();
                            APIAgent.this.toneThread = null;
                        }
                    }
                }
            });
            APIAgent.this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    Logger.logInfo(THIS_FILE,
                            "-----Error: setOnErrorListener----- Error occured while playing the tone");
                    // Tone 39 reports to CdeLifecycleManager with false as the second argument
                    // here, and with true from onCompletion.
                    if (APIAgent.this.currentToneId == 39L) {
                        CdeLifecycleManager.getInstance().onTonePlayCompleted(false, false);
                    }
                    PocCallAudioRoutingUtils utils = APIAgent.this.audioRouting;
                    if (GlobalSettingsAgent.isAutostartBlinkNewFlow
                            && utils.getActiveRoutingDevice() == PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) {
                        utils.setMode(DeviceSpecificConfiguration.getDefaultAudioProfile());
                    }
                    // extra is checked before what, so a timed-out extra wins whatever the what
                    // code is.
                    if (extra == -110) {
                        Logger.logInfo(THIS_FILE, "-----Error: MEDIA_ERROR_TIMED_OUT-----");
                    } else if (what == 100) {
                        Logger.logInfo(THIS_FILE, "-----Error: MEDIA_ERROR_SERVER_DIED-----");
                    } else {
                        Logger.logInfo(THIS_FILE, "-----mMediaPlayer.setOnErrorListener-----" + what);
                    }
                    APIAgent.isCallInitiationToneProgress = false;
                    if (POCMisc.getInstance().isAmbientCallActive()) {
                        APIAgent agent = APIAgent.this;
                        if (agent.isSpecialTimer(agent.currentToneId) && APIAgent.isAudioInCallSet(APIAgent.this)) {
                            APIAgent agent1 = APIAgent.this;
                            if (agent1.isSpecialTimer(agent1.currentToneId) && APIAgent.this.audioRouting.getActiveRoutingDevice()
                                    .equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE)) {
                                APIAgent.this.audioRouting.routeAlertAudioToSpeaker(false);
                                APIAgent.setAudioInCallSet(APIAgent.this, false);
                            }
                        }
                    }
                    if (APIAgent.this.isVideoRecording) {
                        APIAgent agent = APIAgent.this;
                        if (agent.isVideoTone(agent.currentToneId) && APIAgent.this.audioRouting.getActiveRoutingDevice()
                                .equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE)) {
                            APIAgent.this.audioRouting.routeAlertAudioToSpeaker(false);
                            APIAgent.this.isVideoRecording = false;
                        }
                    }
                    PlayInCallTonethread.releaseTone(PlayInCallTonethread.this);
                    APIAgent agent = APIAgent.this;
                    if (agent.mediaPlayer != null) {
                        // The player is released and the field cleared under the agent's monitor
                        // so the released player is not reused through this field.
                        synchronized (agent) {
                            APIAgent.this.mediaPlayer.release();
                            APIAgent.this.mediaPlayer = null;
                        }
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener; cleanup for a failed tone has to happen here,
                    // not in onCompletion.
                    return true;
                }
            });
        }

        public AssetFileDescriptor toneDescriptor = null;

        @Override
        public void run()
        {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "Entering PlayInCallTonethread");
            Thread.currentThread().setName("PlayInCallToneThread");
            audioManager = (AudioManager) APIAgent.getContext(APIAgent.this).getSystemService(Context.AUDIO_SERVICE);
            int ringerMode = audioManager.getRingerMode();

            mediaPlayer = new MediaPlayer();
            setCompletionListeners();

            // Runs until currentToneId becomes -1, which BusyToneTimerTask sets for tone 5; each
            // pass either plays one pending tone or sleeps 50 ms.
            while(currentToneId != -1)
            {
                if(isAutoStartPending)
                {
                    try {
                        // The player can be null here if a previous failure left it so; a fresh
                        // one is created and its listeners are attached again.
                        if (mediaPlayer == null) {
                            mediaPlayer = new MediaPlayer();
                            setCompletionListeners();
                        }
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "---Playing Tone PlayInCallToneThread-------" + currentToneId);
                        streamType = DeviceSpecificConfiguration.getToneStreamType(currentToneId);
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- lStreamType -----" + streamType);

                        if (mediaPlayer != null) {
                            // setDataSource is accepted only in the idle state, so the player is
                            // reset before each tone, even when it is still playing the previous
                            // one.
                            mediaPlayer.reset();

                            if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING)
                                    || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX)
                                    || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX)) {

                                // The elapsed time is recorded for tones 55, 56, 57 and 64 only
                                // when hook signalling or a full duplex feature bit is on. These
                                // are the same ids that ToneRepeatTask replays.
                                if (currentToneId == 55 || currentToneId == 56 || currentToneId == 57 || currentToneId == 64) {
                                    APIAgent.setElapsedTime(APIAgent.this, currentToneId);
                                }
                            }

                            // This is set before the asset is loaded. The catch block clears it
                            // again if anything after this point throws.
                            isCallInitiationToneProgress = true;

                            Logger.logInfo("com.fenmezo.platform.APIAgent", " PlayInCallTonethread mMediaPlayer.reset()");
                            if (!audioRouted) {
                                loadInCallTonesAssets();
                            }
                            AFDParameters afd = getAudioFileParameters((int) currentToneId);

                            // With no descriptor nothing is played and the request is dropped,
                            // so the thread waits for the next tone.
                            if (afd != null) {
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                float toneVolumeLevel = GlobalSettingsAgent.getInstance().getToneVolumeLevel();
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "----- toneVolumeLevel From FW-----" + toneVolumeLevel);

                                // A fixed 0.1 overrides the configured level. Otherwise a stored
                                // level of 0 is raised to 1 (full volume), so a zero setting never
                                // makes a tone silent.
                                if (DeviceSpecificConfiguration.isFixTnVolRequired()) {
                                    Logger.logInfo("com.fenmezo.platform.APIAgent", "----- toneVolumeLevel reduced to 0.1f-----");
                                    toneVolumeLevel = 0.1f;
                                } else {
                                    if (toneVolumeLevel == 0
                                            || toneVolumeLevel == 0.0) {
                                        toneVolumeLevel = 1;
                                    }
                                }
                                EnumBluetoothHeadsetState enable = DroidApiManager.getInstance().getBluetoothHeadsetState();
                                EnumWiredHeadsetState enum_state = DroidApiManager.getInstance().getWiredHeadsetState();
                                EnumUSBHeadsetState enumUSBHeadsetState = DroidApiManager.getInstance().getUsbHeadsetState();

                                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                                        .setLegacyStreamType(streamType)
                                        .build());

                                // The focus result is not checked, and focus is not abandoned in
                                // this method.
                                AudioFocusRequest focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                                        .build();
                                audioManager.requestAudioFocus(focusRequest);

                                Logger.logInfo("com.fenmezo.platform.APIAgent", "APIAgent isBluetoothScoOn() =" + audioRouting.isBluetoothScoStateOn());
                                // Route precedence: speaker already on; then Bluetooth if it is
                                // prioritized, connected and enabled; then USB, wired, Bluetooth;
                                // then speaker or earpiece rules.
                                if (AudioChannelModeController.getInstance().isSpeakerOn()) {
                                    long pl_delay = DeviceSpecificConfiguration.getPlayToneDelay(currentToneId);
                                    if (pl_delay != 0) {
                                        try {
                                            Thread.sleep(pl_delay);
                                        } catch (InterruptedException e) {
                                            Logger.logStackTrace("com.fenmezo.platform.APIAgent", e);
                                        }
                                    }
                                    ICallsManager callsMngr = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
                                    // Tones 17, 20 and 5, ringing, an active call or the
                                    // routeTonesToSpeaker setting all force the alert onto the
                                    // speaker. Otherwise the route stays as it is.
                                    if (currentToneId == 17
                                            || currentToneId == 20
                                            || currentToneId == 5
                                            || GlobalSettingsAgent.isRinging() || callsMngr.isInCall() || GlobalSettingsAgent.routeTonesToSpeaker) {
                                        audioRouting.routeAlertAudioToSpeaker(true);
                                    }
                                } else if (DeviceSpecificConfiguration.isBtRoutingPrioritized()
                                        && enable.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && GlobalSettingsAgent.getInstance().isBtHeadsetRoutingEnabled()) {

                                    if (!audioRouting.isBluetoothScoStateOn()) {
                                        audioRouting.routeAlertAudioToBtHeadset();
                                    }
                                } else {
                                    if (enumUSBHeadsetState.equals(EnumUSBHeadsetState.ENUM_USB_HEADSET_CONNECTED)) {
                                        Logger.logInfo("com.fenmezo.platform.APIAgent", "Inside USB connected state");
                                        // The USB path switches to MODE_NORMAL before routing,
                                        // then pauses 100 ms before playback continues.
                                        audioRouting.setMode(AudioManager.MODE_NORMAL);
                                        audioRouting.routeAlertAudioToUsbHeadset();
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            Logger.logStackTrace("com.fenmezo.platform.APIAgent", e);
                                        }
                                    } else if (enum_state.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
                                        audioRouting.routeAlertAudioToWiredHeadset();
                                        try {
                                            if (DeviceSpecificConfiguration.isXp7700WithTone(currentToneId)) {
                                                // This XP7700 tone case waits 2 s and then clears
                                                // the pending wired-headset delay flag. Other non-R5
                                                // devices wait 300 ms.
                                                Thread.sleep(2000);
                                                GlobalSettingsAgent.pendingWiredHeadsetToneDelay = false;
                                            } else if (DeviceSpecificConfiguration.isNotR5OrMslbDevice()) {
                                                Logger.logInfo("com.fenmezo.platform.APIAgent", "Device is not R5");
                                                Thread.sleep(300);
                                            }
                                        } catch (InterruptedException e) {
                                            Logger.logStackTrace("com.fenmezo.platform.APIAgent", e);
                                        }
                                    } else if (enable.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && GlobalSettingsAgent.getInstance().isBtHeadsetRoutingEnabled()) {
                                        if (!audioRouting.isBluetoothScoStateOn()) {
                                            audioRouting.routeAlertAudioToBtHeadset();
                                        }
                                    } else {
                                        // The earpiece is swapped for the speaker only when the
                                        // ringer mode is normal. In silent or vibrate mode these
                                        // tones stay on the earpiece.
                                        if (POCMisc.getInstance().isAmbientCallActive() && ringerMode == AudioManager.RINGER_MODE_NORMAL && isSpecialTimer(currentToneId) && audioRouting.getActiveRoutingDevice().equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE)) {
                                            APIAgent.setAudioInCallSet(APIAgent.this, true);
                                            audioRouting.routeAlertAudioToSpeaker(true);
                                        } else if (isVideoTone(currentToneId) && ringerMode == AudioManager.RINGER_MODE_NORMAL && audioRouting.getActiveRoutingDevice().equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE)) {
                                            APIAgent.this.isVideoRecording = true;
                                            audioRouting.routeAlertAudioToSpeaker(true);
                                        } else {
                                            // When SCO is already on, routing is left unchanged.
                                            if (!audioRouting.isBluetoothScoStateOn()) {
                                                audioRouting.routeAlertAudioToSpeaker(false);
                                                if (DeviceSpecificConfiguration.isRgPttFamily()) {
                                                    Logger.logInfo(this.getClass().getName(), "---playToneTask 2-------" + currentToneId);
                                                    try {
                                                        if (!DeviceSpecificConfiguration.isAlwaysBtRoutingRequired()) {
                                                            long pDelay = DeviceSpecificConfiguration.getSpecialToneDelay(currentToneId);
                                                            if (pDelay != 0) {
                                                                Thread.sleep(pDelay);
                                                            }
                                                        }
                                                    } catch (InterruptedException e)
                                                    {
                                                        Logger.logStackTrace("com.fenmezo.platform.APIAgent", e);
                                                    }
                                                }

                                            }

                                        }
                                    }
                                }

                                // Tones 9 and 40 mute the microphone, except on XP9900 models.
                                // Nothing in this thread unmutes it.
                                if ((currentToneId == 9 || currentToneId == 40) && !audioManager.isMicrophoneMute() && !DeviceSpecificConfiguration.getDeviceModel().contains("XP9900")) {
                                    audioManager.setMicrophoneMute(true);
                                    Logger.logInfo("com.fenmezo.platform.APIAgent", "----- MuteMicrophone() >> Microphone muted -----");
                                    Logger.logAlaSignalIfEnabled(Logger.tagCplt, "com.fenmezo.platform.APIAgent", Logger.tagPlt, "----- MuteMicrophone() >> Microphone muted -----");
                                }

                                Logger.logInfo("com.fenmezo.platform.APIAgent", "-----PlayInCallTonethread toneVolumeLevel-----" + toneVolumeLevel);
                                mediaPlayer.setVolume(toneVolumeLevel, toneVolumeLevel);
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "--- Before mInCallMediaPlayer.prepare()-------");
                                // prepare() is synchronous and blocks this thread. getDuration()
                                // is only meaningful after it returns, which is why the timers
                                // below come after this call.
                                mediaPlayer.prepare();
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "--- After mInCallMediaPlayer.prepare()-------");

                                // Wait for the Bluetooth audio link before starting the tone
                                if (!DeviceSpecificConfiguration.isAlwaysBtRoutingRequired() && audioRouting.getActiveRoutingDevice() == PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) {
                                    try {
                                        if (AudioChannelModeController.getInstance().getBTAudioConnectionState() != Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTED) {
                                            // await() has no timeout. The tone waits until the
                                            // latch is counted down, or until an interrupt, after
                                            // which it plays anyway.
                                            audioRouting.getBtAudioConnectedLatch().await();
                                        }
                                    } catch (InterruptedException e)
                                    {
                                        Logger.logStackTrace("com.fenmezo.platform.APIAgent", e);
                                    }
                                }

                                if (currentToneId == 39) {
                                    // The emergency timer fires 200 ms after the tone ends, e.g. a
                                    // 1500 ms tone gives 1700 ms.
                                    setEmrgToneTimer(mediaPlayer.getDuration() + 200);
                                }

                                // Tone 5 outside duplex mode passes duration + 200 ms to
                                // setRetryCount.
                                if (!GlobalSettingsAgent.isDuplexCallMode && currentToneId == 5)
                                    APIAgent.this.retryCount = mediaPlayer.getDuration() + 200;

                                mediaPlayer.start();
                                // The flag is cleared under the APIAgent lock only after start().
                                // A request set before this point is therefore cleared with it.
                                synchronized (APIAgent.this) {
                                    isAutoStartPending = false;
                                }
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "--- PlayInCallTonethread Played Tone-------" + currentToneId);
                                Logger.logAlaSignalIfEnabled(Logger.tagCplt, "com.fenmezo.platform.APIAgent", Logger.tagPlt, "--- PlayInCallTonethread Played Tone------- id = " + currentToneId);
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "Tone Length is: " + mediaPlayer.getDuration());
                                if (toneDescriptor != null) {
                                    toneDescriptor.close();
                                }
                            } else {
                                isAutoStartPending = false;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // On any failure both flags are cleared and the player is replaced by a
                        // new one. In duplex mode over Bluetooth, the default audio profile is
                        // restored.
                        e.printStackTrace();
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "Exception PlayInCallTonethread: "+ e.getMessage());
                        isAutoStartPending = false;
                        isCallInitiationToneProgress = false;

                        if (mediaPlayer != null) {
                            mediaPlayer.release();

                        }
                        mediaPlayer = null;

                        mediaPlayer = new MediaPlayer();
                        setCompletionListeners();

                        final PocCallAudioRoutingUtils audioRouting1 = audioRouting;
                        if (GlobalSettingsAgent.isDuplexCallMode) {
                            if (audioRouting1.getActiveRoutingDevice() == PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) {
                                audioRouting1.setMode(DeviceSpecificConfiguration.getDefaultAudioProfile());
                            }
                        }

                    }
                }
                else
                {
                    try {
                        Thread.sleep(50);
                    }
                    catch (InterruptedException e)
                    {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "Thread got interrupted"+e.getMessage());
                        e.printStackTrace();
                    }
                }
            }

            // The player is reset and released once the loop ends, so the next tone thread must
            // create its own.
            if(mediaPlayer != null)
            {
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            mediaPlayer = null;
        }
    }

    public class BusyToneTimerTask extends TimerTask
    {
        private BusyToneTimerTask() {
        }

        @Override
        public void run()
        {
            try
            {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "BusyToneTimerTask Expired...");
                // This acts only in half-duplex mode, and only if tone 5 is still current. A later
                // tone is never cut off by a stale busy timer.
                if(!GlobalSettingsAgent.isDuplexCallMode)
                {
                    if (currentToneId == 5)
                    {
                        // -1 ends the tone thread's loop. The interrupt below wakes it from a
                        // sleep or latch wait so the loop condition is rechecked.
                        currentToneId = -1;
                        isAutoStartPending = false;
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "BusyToneTimerTask :: Interrupting PlayInCallTOneThread...");
                        // The volume reset runs on its own thread, not on the timer thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Thread.currentThread().setName("resetVolumeLevel Thread");
                                VolumeController.getInstance(APIAgent.getInstance().getContext()).resetVolumeLevel();
                            }
                        }).start();
                        // A null toneThread throws here and is caught below.
                        toneThread.interrupt();
                        toneThread = null;
                    }
                }
            }
            catch(Exception e)
            {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "BusyToneTimerTask Exception...");
                e.printStackTrace();
            }
        }
    }

    /**
     * The class is static, so the state it touches (the call-type map and the 1016 flag) is
     * reached statically.
     */
    public static class UITimerTask extends TimerTask
    {
        public final int timerId;

        public UITimerTask(final int timerId) {
            this.timerId = timerId;
        }

        @Override
        public void run()
        {
            try
            {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "UITimerTask :: expired for timerId:== " + timerId);
                // The payload is {"id": timerId}.
                JSONObject jsonPayload = new JSONObject();
                jsonPayload.put("id", timerId);
                UIController.getInstance().getGenericCallbackReceiver().onTimerExpired(jsonPayload);
            }
            catch(Exception e)
            {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "CountDownTimer :: uiTimer Exception...");
                e.printStackTrace();
            }
            finally
            {
                // This runs even if the callback throws, so the map entry and the 1016 flag are
                // always cleared once the timer fires.
                callTypeMap.remove(timerId);
                if(timerId == 1016)
                {
                    isUiTimer1016Active = false;
                }
            }
        }
    }
    public String licenseLabel;
    public String deviceLabel;
    /**
     * This is static because the static UITimerTask clears it when timer 1016 fires.
     */
    public static boolean isUiTimer1016Active = false;

    /*
     * Static accessors used by the inner classes and by the tone tasks of this package.
     */
    public static DroidEventListener getEventListener(APIAgent agent) {
        return agent.eventListener;
    }

    public static Context getContext(APIAgent agent) {
        return agent.context;
    }

    public static TelephonyManager getTelephonyManager(APIAgent agent) {
        return agent.telephonyManager;
    }

    public static MediaPlayer getToneMediaPlayer() {
        return toneMediaPlayer;
    }

    public static void setToneMediaPlayer(MediaPlayer player) {
        toneMediaPlayer = player;
    }

    /**
     * The ids of the tones a PlayToneTask is playing: each task pushes its id when it starts and
     * pops it when it completes or fails.
     */
    public static ArrayList<Long> getListeners(APIAgent agent) {
        return agent.callHistory;
    }

    /**
     * The runnable that unmutes the microphone once a tone has been routed away.
     */
    public static Runnable getRoutingRunnable(APIAgent agent) {
        return agent.unmuteMicRunnable;
    }

    public static long getElapsedTime(APIAgent agent) {
        return agent.elapsedTime;
    }

    public static void setElapsedTime(APIAgent agent, long elapsedTime) {
        agent.elapsedTime = elapsedTime;
    }

    public static boolean isAudioInCallSet(APIAgent agent) {
        return agent.audioInCallSet;
    }

    public static void setAudioInCallSet(APIAgent agent, boolean audioInCallSet) {
        agent.audioInCallSet = audioInCallSet;
    }

    /**
     * Set while setAudioInCall holds the audio in communication mode, so volume handling leaves
     * the speaker route alone.
     */
    public static boolean isAudioRouteChangingEnabled = false;

    /**
     * Stops the shared tone player and clears the tone-play flags.
     */
    public static void resetTonePlay() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- resetTonePlay -----");
        try {
            MediaPlayer player = toneMediaPlayer;
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.reset();
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "resetTonePlay Exception: " + e.getMessage());
        }
        enabled = false;
        busyToneEnabled = false;
        isDistinctTonePlayInProgress = false;
    }

    /**
     * Releases the shared tone player and puts a fresh one in its place.
     */
    public static void resetPlayToneMediaPlayer() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- resetPlayToneMediaPlayer -----");
        MediaPlayer player = toneMediaPlayer;
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "resetPlayToneMediaPlayer Exception: " + e.getMessage());
            }
        }
        toneMediaPlayer = new MediaPlayer();
    }

    /**
     * Cancels the pending AlertRepeateReceiver alarm. The PendingIntent matches the one
     * AlertRepeateReceiver schedules (same receiver, request code 0).
     */
    public static void cancelAlertRepeatTimer() {
        APIAgent agent = instance;
        if (agent == null || agent.context == null) {
            return;
        }
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- cancelAlertRepeatTimer -----");
        Intent intent = new Intent(agent.context, AlertRepeateReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(agent.context, 0, intent, PendingIntent.FLAG_MUTABLE);
        ((AlarmManager) agent.context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
    }

    /**
     * Returns the rotation of the default display (Surface.ROTATION_0 to ROTATION_270), or -1 when
     * there is no agent or no display.
     */
    public static int getDisplayRotation() {
        APIAgent agent = instance;
        if (agent == null || agent.context == null) {
            return -1;
        }
        DisplayManager displayManager = (DisplayManager) agent.context.getSystemService(Context.DISPLAY_SERVICE);
        Display display = displayManager == null ? null : displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        return display == null ? -1 : display.getRotation();
    }

    /**
     * Puts the audio in communication mode for a PTT call. mode is the requested AudioManager
     * mode; anything but MODE_IN_CALL is taken as MODE_IN_COMMUNICATION.
     */
    public static void setAudioInCall(int mode) {
        APIAgent agent = instance;
        if (agent == null || agent.context == null) {
            return;
        }
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- setAudioInCall mode: " + mode);
        AudioManager audioManager = (AudioManager) agent.context.getSystemService(Context.AUDIO_SERVICE);
        isAudioRouteChangingEnabled = true;
        audioManager.setMode(mode == AudioManager.MODE_IN_CALL ? AudioManager.MODE_IN_CALL : AudioManager.MODE_IN_COMMUNICATION);
    }

    /**
     * Returns the audio to normal mode after a call of the given type and carrier.
     */
    public static void unsetAudioInCall(int callType, int carrierId) {
        APIAgent agent = instance;
        if (agent == null || agent.context == null) {
            return;
        }
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- unsetAudioInCall callType: " + callType + " carrier: " + carrierId);
        AudioManager audioManager = (AudioManager) agent.context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        isAudioRouteChangingEnabled = false;
    }

    public void cancelLocationThresholdTimer() {
        if (locationThresholdTimer != null) {
            locationThresholdTimer.cancel();
            locationThresholdTimer = null;
        }
        if (locationThresholdTask != null) {
            locationThresholdTask.cancel();
            locationThresholdTask = null;
        }
    }

    public void cancelResetDrxTimer() {
        if (resetDrxTimer != null) {
            resetDrxTimer.cancel();
            resetDrxTimer = null;
        }
        if (resetDrxTimerTask != null) {
            resetDrxTimerTask.cancel();
            resetDrxTimerTask = null;
        }
    }

    /**
     * Stops the java.util.Timer of the network-loss alarm only; the alarm-manager path is left as
     * it is.
     */
    public void stopRepeatingTimer() {
        if (repeatTimer != null) {
            repeatTimer.cancel();
            repeatTimer = null;
        }
        if (alarmTimerTask != null) {
            alarmTimerTask.cancel();
            alarmTimerTask = null;
        }
    }

    /**
     * Schedules a UITimerTask for timerId, kept in callTypeMap like setUITimer. resetUiTimer hands
     * over one value, so it serves as both the id and the delay in ms.
     */
    public void startUITimer(long timerId, EnumForTimers timerType) {
        Logger.logInfo(CLASS_NAME, "startUITimer() for timerID:== " + timerId + " owner: " + timerType);
        setUITimer(timerId, (int) timerId);
    }

    /**
     * The network that dedicated PTT traffic is bound to, as last reported by the IMS network
     * callback; null when there is none.
     */
    public Network getDedicatedNetwork() {
        return boundNetwork;
    }

    public void setLastNetwork(Network network) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "setLastNetwork: " + network);
        this.boundNetwork = network;
    }

    /**
     * The secondary (CBS) network counts as active while its callback is registered.
     */
    public boolean isSecondaryNetworkActive() {
        return cbsNetworkCallback != null;
    }

    /**
     * Capabilities of the active network, or null when there is none.
     */
    public NetworkCapabilities getNetworkCapabilities() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivityManager.getActiveNetwork();
        return network == null ? null : connectivityManager.getNetworkCapabilities(network);
    }

    public int getSignalLevel(WifiManager wifiManager, int rssi, int numLevels) {
        return WifiManager.calculateSignalLevel(rssi, numLevels);
    }

    /**
     * The telephony call state last stored by setCurrentCallStateForTelePhoneMgr.
     */
    public int readTelephonyValue() {
        return callState;
    }

    /**
     * Emergency alert tones (1, 38, 54, 66, 70) still play with their own stream type in silent
     * and vibrate mode.
     */
    public boolean isToneAllowedInSilentMode(long toneType) {
        return toneType == 1L || toneType == 38L || toneType == 54L || toneType == 66L || toneType == 70L;
    }

    /**
     * The alert tones: 1 and the emergency alert tones 38, 54, 66 and 70.
     */
    public boolean isAlertTone(int toneId) {
        return toneId == 1 || toneId == 38 || toneId == 54 || toneId == 66 || toneId == 70;
    }

    /**
     * The incoming call tones: 17, 20 (priority 1) and 39 (emergency).
     */
    public boolean isCallTone(int toneId) {
        return toneId == 17 || toneId == 20 || toneId == 39;
    }

    /**
     * The video tones: 40 (video success), 41 (incoming video) and 51 (incoming pull-video
     * confirmation).
     */
    public boolean isVideoTone(long toneId) {
        return toneId == 40L || toneId == 41L || toneId == 51L;
    }

    public IMSNetworkCallback getImsSession() {
        return imsNetworkCallback;
    }

    /**
     * The BSSID of the Wi-Fi access point in use, or "" when not on Wi-Fi.
     */
    public String getNetworkId() {
        try {
            NetworkCapabilities capabilities = getNetworkCapabilities();
            if (capabilities != null && capabilities.getTransportInfo() instanceof WifiInfo) {
                String bssid = ((WifiInfo) capabilities.getTransportInfo()).getBSSID();
                return bssid == null ? "" : bssid;
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "getNetworkId Exception: " + e.getMessage());
        }
        return "";
    }

    /**
     * In Do Not Disturb the tone is not played; a short vibration stands in for it.
     */
    public void handleDndTone() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "handleDndTone: tone suppressed by DND, vibrating instead");
        vibrateDevice(500);
    }

    public boolean isAlertPending() {
        return PoCAlertQueue.getInstance().getAlertQueueSize() > 0;
    }

    public boolean isScoAudioConnected() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isBluetoothScoOn();
    }

    public boolean isSdkAtLeast(int sdkLevel) {
        return Build.VERSION.SDK_INT >= sdkLevel;
    }

    public boolean isAppInBackground() {
        return !isPocAppOnForeground();
    }

    /**
     * The UI counts as active while an activity of the app is set.
     */
    public boolean isUiActive() {
        return currentActivity != null;
    }

    /**
     * A session counts as active while any activity of the app is alive.
     */
    public boolean isSessionActive() {
        return activityStack != null && !activityStack.isEmpty();
    }

    public Set getActiveItems() {
        return activityStack;
    }

    /**
     * A PTT call or a GSM call is in progress.
     */
    public boolean isCallActive() {
        return GlobalSettingsAgent.IS_PTT_CALL_ACTIVE || callState != TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * A wired, USB or Bluetooth headset is among the audio outputs.
     */
    public boolean isHeadsetActive() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == AudioDeviceInfo.TYPE_USB_HEADSET || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                    || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                return true;
            }
        }
        return false;
    }

    /**
     * A USB headset is among the audio outputs.
     */
    public boolean isActive() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (device.getType() == AudioDeviceInfo.TYPE_USB_HEADSET) {
                return true;
            }
        }
        return false;
    }

    public boolean isAgentActive() {
        return active;
    }

    /**
     * The radio counts as enabled while airplane mode is off.
     */
    public boolean isRadioEnabled() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 0;
    }

    /**
     * PTT capable devices have a hardware PTT key that the device configuration knows.
     */
    public boolean isPttCapable() {
        return DeviceSpecificConfiguration.isPttKeySupportedDevice(Build.MODEL);
    }

    /**
     * The power key counts as pressed while the screen is off: the key turned it off, and the
     * call arrives without the user having woken the device.
     */
    public boolean isPowerKeyPressed() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return !powerManager.isInteractive();
    }

    /**
     * Feature bit bit of the session's feature set.
     */
    public boolean isFeatureBitEnabled(int bit) {
        return POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.swigToEnum(bit));
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getCarrierName() {
        if (telephonyManager != null) {
            return telephonyManager.getSimOperatorName();
        }
        return "NA";
    }

    /**
     * "1" while roaming, else "0".
     */
    public String getRoamingStatus() {
        return String.valueOf(getRoamingState());
    }

    /**
     * The stream the app plays PTT audio on for this device.
     */
    public int getStreamType() {
        return DeviceSpecificConfiguration.getDefaultAudioStream();
    }

    /**
     * Volume of the PTT stream as a fraction of its maximum.
     */
    public float getVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int streamType = getStreamType();
        int max = audioManager.getStreamMaxVolume(streamType);
        return max == 0 ? 0.0F : (float) audioManager.getStreamVolume(streamType) / max;
    }

    /**
     * "UP" while a usable network is bound, else "DOWN".
     */
    public String getDisplayValue() {
        return isNetworkUp() ? "UP" : "DOWN";
    }

    public String getCurrentValue() {
        return getAppVersion();
    }

    /**
     * With checkOnly the current network state is returned; otherwise the high-priority network
     * is requested first when there is none.
     */
    public boolean requestAudioRouting(boolean checkOnly) {
        if (!checkOnly && !isNetworkUp()) {
            registerHighPriorityNetwork();
        }
        return isNetworkUp();
    }

    public String getAgentStatus(boolean withNetwork) {
        String status = "active=" + active;
        if (withNetwork) {
            status = status + ";network=" + getDisplayValue();
        }
        return status;
    }

    public void onRadioTechnologyChanged() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "onRadioTechnologyChanged: phone type " + getPhoneType());
        notifyBearerChange();
    }

    /**
     * Republishes the last location to the UI through the UI location plugin.
     */
    public void postUiRefresh() {
        LocationPlugin plugin = uiLocationPlugin;
        if (plugin != null) {
            plugin.publishLocationToUi(false);
        }
    }

    /**
     * Binds the process to the dedicated network so replication goes out over it.
     */
    public void prepareForSync() {
        bindProcessToDedicatedNetwork();
    }

    /**
     * In the background the CPU is kept awake for the pull.
     */
    public void prepareBackgroundSync() {
        acquireDoNotSleepWakeLock();
    }

    /**
     * Satellite transport (NetworkCapabilities.TRANSPORT_SATELLITE, 10) is reported from Android
     * 16 (API 36) on.
     */
    public void processNetworkCapabilities(NetworkCapabilities networkCapabilities) {
        if (Build.VERSION.SDK_INT < 36) {
            logSatelliteUnsupported(networkCapabilities);
            return;
        }
        updateSatelliteMode(networkCapabilities.hasTransport(10));
    }

    public void reloadTones() {
        populateToneFileList();
        loadInCallTonesAssets();
    }


    /**
     * Stops the in-call tone thread and any tone timer.
     */
    public void resetCallTones() {
        Thread thread = toneThread;
        if (thread != null) {
            thread.interrupt();
        }
        stopTonePlayback();
    }

    public void resetEmergencyAlert() {
        resetTonePlay();
        cancelEmergencyAlertAlarm();
    }

    /**
     * Puts the PTT call audio back in communication mode once the GSM call is over.
     */
    public void setAudioInCallAfterGsmCall() {
        if (GlobalSettingsAgent.IS_PTT_CALL_ACTIVE) {
            setAudioInCall(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    public int callCameAfterSwipeKill;

    public void setCallCameAfterSwipeKill(int value) {
        this.callCameAfterSwipeKill = value;
    }

    public long stateTimestamp;

    /**
     * The primary SIM is gone: the PTT network requests and the networks they gave are dropped.
     */
    public void resetNetworkState() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "resetNetworkState");
        unregisterHighPriorityNetwork();
        setCurrentNetwork(null);
        setLastNetwork(null);
    }

    /**
     * The app data is in place; from now on the agent reports itself ready.
     */
    public void onAppDataInitialized() {
        isInitialized = true;
    }

    /**
     * Sends the TalkBack state to the UI once the DOM is up, and follows later changes.
     */
    public void initPlatform() {
        getTalkBackState();
        registerForTalkBackChanges();
    }

    /**
     * The push token received in this process; null until one arrives, and callers then use the
     * stored token.
     */
    public String pushNotificationToken;

    public String getPushNotificationToken() {
        return pushNotificationToken;
    }

    public String getNetworkOperator() {
        if (telephonyManager != null) {
            return telephonyManager.getNetworkOperator();
        }
        return "";
    }

    public static void setInCallPlayer(APIAgent agent, MediaPlayer player) {
        agent.mediaPlayer = player;
    }

    public int displayWidth;
    public int displayHeight;

    public void setDisplaySize(int width, int height) {
        this.displayWidth = width;
        this.displayHeight = height;
    }

    /**
     * Once the call audio is up, the call-progress tones stop.
     */
    public void setInbandAudioActive(boolean inbandAudioActive) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "setInbandAudioActive: " + inbandAudioActive);
        if (inbandAudioActive) {
            resetCallTones();
        }
    }

    /**
     * Stops publishing location to the UI.
     */
    public void setLocationPublishDisabled() {
        cancelUiLocationTimers();
    }


    public void stopPersonDownDetection() {
        PersonDownDetectionService service = GlobalSettingsAgent.getInstance().getPersonDownDetectionService();
        if (service != null) {
            service.stopThread();
        }
    }

    public void stopServices() {
        unregisterFromBroadcasts();
        cancelTimers();
    }

    /**
     * A GSM call takes the audio: the PTT in-call mode is released.
     */
    public void unsetAudioInCallGsm(boolean gsmCallActive) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "unsetAudioInCallGsm: " + gsmCallActive);
        unsetAudioInCall(0, 0);
    }

    /**
     * Platform release, after stopServices: the CDE alarms are cancelled, a playing tone is
     * stopped and the networks the agent tracks are forgotten.
     */
    public void clearState() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "clearState");
        clearCDEAlarmTimersOnLogout();
        resetTonePlay();
        setCurrentNetwork(null);
        setLastNetwork(null);
        setWifiNetwork(null);
    }
}
