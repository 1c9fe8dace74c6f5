package com.fenmezo.platform;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.os.BaseBundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;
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
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.geofence.GeoFenceManager;
import com.fenmezo.multiSim.MultiSimManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.AwsDmReceiver;
import com.fenmezo.ui.receivers.BatteryIntentReceiver;
import com.fenmezo.ui.receivers.LedDisplayReceivers;
import com.fenmezo.ui.receivers.NetworkListenerService;
import com.fenmezo.ui.receivers.PTTRockerIntentReceiver;
import com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver;
import com.fenmezo.ui.receivers.SubLcdKeysReceivers;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Holds the platform-side state for the app: network, location, audio, timers and broadcast
 * receivers. Event codes go out through eventListener.onEvent(code, arg), and -1 is passed when an
 * event carries no argument.
 */
public class APIAgent {
    public PocCallAudioRoutingUtils audioRouting;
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
    public Context context;
    public DroidEventListener eventListener;
    public TelephonyManager telephonyManager;
    public LocationManager locationManager;
    public boolean firstStart;
    public boolean airplaneMode;
    public boolean gpsActive;
    public boolean isLocked;
    public final int retryStart;
    public boolean airplaneModeDisabled;
    public boolean isTalking;
    public boolean isWifiUp;
    public boolean dataConnected;
    public boolean cdmaDevice;
    public final int maxRetries;
    public boolean isLocationRequested;
    public LollipopNetworkCallback lollipopNetworkCallback;
    public SatelliteNetworkCallback satelliteCallback;
    public CBSNetworkCallBack cbsNetworkCallback;
    public IMSNetworkCallback imsNetworkCallback;
    public DefaultNetworkCallbackPTX defaultNetworkCallback;
    public EthernetNetworkCallback ethernetNetworkCallback;
    public final int audioConnectedState;
    public Thread toneThread;
    public long currentToneId;
    public long elapsedTime;
    public boolean isAutoStartPending;
    public long deadline;
    public ConcurrentHashMap pendingRequests;
    public BatteryIntentReceiver batteryReceiver;
    public int lastCallState;
    public boolean batteryLow;
    public boolean active;
    public String currentCarrierName;
    public String currentCarrier;
    public long lastPollTime;
    public double latitude;
    public double longitude;
    public double altitude;
    public double speed;
    public double heading;
    public double accuracy;
    public String lastBearerName;
    public String lastProviderName;
    public long lastFixTime;
    public final boolean debugMode;
    public int retryCount;
    public PTTRockerIntentReceiver pttRockerReceiver;
    public RockerButtonLedOptionsReceiver rockerLedReceiver;
    public AwsDmReceiver awsDmReceiver;
    public AwsDmReceiver awsDmReceiverAlt;
    public LedDisplayReceivers ledDisplayReceiver;
    public LedDisplayReceivers ledDisplayReceiver2;
    public String batteryLevelText;
    public String batteryLevelText2;
    public int wifiStrength;
    public int wifiSpeed;
    public WifiManager wifiManager;
    public PowerManager powerManager;
    public PowerManager screenPowerManager;
    public WifiManager.WifiLock wifiLock;
    public PowerManager.WakeLock wakeLock;
    public PowerManager.WakeLock partialWakeLock;
    public PowerManager.WakeLock cpuWakeLock;
    public LocationPlugin locationPlugin;
    public LocationPlugin locationPlugin2;
    public LocationPlugin locationPlugin3;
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
    public boolean satelliteMode;
    public Timer pendingTimer;
    public TimerTask pendingTask;
    public Timer heartbeatTimer;
    public TimerTask heartbeatTask;
    public Timer retryTimer;
    public TimerTask retryTask;
    public Timer alertTimer;
    public TimerTask alertTask;
    public Timer registrationTimer;
    public TimerTask registrationTask;
    public Timer recoveryTimer;
    public TimerTask recoveryTask;
    public Thread hirpiStartThread;
    public int cellLac;
    public List pendingList;
    public Map cachedValues;
    public Map audioFileParams;
    public final int emergencyTimeoutMs;
    public final int defaultToneId;
    public float audioVolume;
    public boolean isLocationRequest;
    public boolean cellLocationListening;
    public boolean isListening;
    public boolean networkAvailable;
    public Network wifiNetwork;
    public Network cellNetwork;
    public Network activeNetwork;
    public VPNNetworkCallback vpnNetworkCallback;
    public Vector eventQueue;
    public long lastEventTimeMillis;
    public NetworkStateCallbackFor5G networkStateCallbackFor5G;
    public ExecutorService callbackExecutor;
    public ExecutorService eventExecutor;
    public int pendingEventCount;
    public Handler uiHandler;
    public final Runnable imsiRunnable;
    public BroadcastReceiver phoneEventReceiver;
    public int eventCounter;
    public BroadcastReceiver smsDeliveryListener;
    public BroadcastReceiver gpsReceiver;
    public String currentAudioRoute;
    public TimerTask geoFenceTask;
    public Timer geoFenceTimer;
    public ArrayList callHistory;
    public Timer repeatTimer;
    public TimerTask repeatTask;
    public MediaPlayer busyToneMediaPlayer;
    public Handler micHandler;
    public final Runnable unmuteMicRunnable;
    public final CountDownTimer force3GUpTimerAfterAeroplaneModeOff;
    public final BroadcastReceiver aeroplaneModeListener;
    public Object lock;
    public Thread workerThread;
    public boolean receiversRegistered;
    public Set activeBluetoothDevices;
    public String[] blockedNumbers;
    public final BroadcastReceiver wifiStrengthReceiver;
    public ExecutorService serialExecutor;
    public BroadcastReceiver changePhoneTypeReceiver;
    public final BroadcastReceiver startAppOnBootUpReceiver;
    public Network boundNetwork;
    public BroadcastReceiver scoReceiver;
    public Timer ledTimer;
    public TimerTask ledTask;
    public long bootTimeoutMs;
    public CountDownTimer wakeLockTimer;
    public SubLcdKeysReceivers subLcdKeysReceiver;
    public Timer statusTimer;
    public TimerTask statusTask;
    public Timer keepAliveTimer;
    public TimerTask keepAliveTask;
    public BroadcastReceiver gpsDataClearReceiver;
    public CountDownTimer btLatchReleaseTimer;
    public CountDownTimer btAudioReleaseTimer;
    public CountDownTimer btAudioAcquireTimer;
    public final BroadcastReceiver localeChangeReceiver;
    public DataConnectionCallback dataConnectionCallback;
    public SimStateCallback simStateCallback;
    public PhoneStateLocationCallback phoneStateLocationCallback;
    public CallStateCallback callStateCallback;

    /**
     * Sends call-state changes from the TelephonyCallback API to handleCallStateChanged.
     */
    @RequiresApi
    public class CallStateCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        @Override
        public void onCallStateChanged(int state) {
            APIAgent.handleCallStateChanged(APIAgent.this, state);
        }
    }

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
        locationPlugin2 = null;
        locationPlugin3 = null;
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
        networkStateCallbackFor5G = null;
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
        phoneEventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Logger.logInfo("com.fenmezo.platform.APIAgent", "-- mPhoneEventReceiver ACTION -- " + action);
                try {
                    // Skipped entirely when PoCMacro.ignoreShutdownEvent is set. In that case the
                    // shutdown action falls through to no handler.
                    if (action.equals("android.intent.action.ACTION_SHUTDOWN") && !PoCMacro.ignoreShutdownEvent) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "------- ACTION_SHUTDOWN ------");
                        if (!DeviceSpecificConfiguration.isFullPowerOffHandlingEnabled()) {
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
                            if (AppInitMgr.isLedDisplayDevice) {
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
                            DroidApiManager.getInstance().handleRadioNextShutdown();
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
        smsDeliveryListener = new BroadcastReceiver() {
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
                        if (!APIAgent.isSmsFailureReported(APIAgent.this)) {
                            // The flag is set before the listener is checked. Later unknown codes
                            // are dropped for as long as it stays set.
                            APIAgent.setSmsFailureReported(APIAgent.this, true);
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
                        LocationManager systemService = (LocationManager) APIAgent.this.getAppContext()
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
                            UIController.getInstance().getLocationStatusHandler().onLocationEnabled();
                            // Location updates are requested on a new thread so this receiver
                            // returns quickly.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    APIAgent.getOrCreateInstance().requestLocationUpdates();
                                }
                            }).start();
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "---------Location is enabled-------");
                        } else {
                            GlobalSettingsAgent.getInstance().setLocationEnabled(false);
                            UIController.getInstance().getLocationStatusHandler().onLocationDisabled();
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "---------Location is not enabled-------");
                        }
                        // During an active emergency, a location update is sent on every real
                        // provider change. This happens before the emergency is initiated, or
                        // afterwards while an update is still pending.
                        if (POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)
                                && EmrgCallsManager.EmrgCallsManagerHelper.getInstance().isEmergencyActive()
                                && EmrgCallsManager.activeEmergency != null
                                && (!EmrgCallsManager.isEmergencyInitiated
                                || EmrgCallsManager.EmrgCallsManagerHelper.getInstance().isLocationUpdatePending())) {
                            EmrgCallsManager.EmrgCallsManagerHelper.getInstance().sendLocationUpdate();
                        }
                        // Geofences are refreshed only when the GPS setting is on and either the
                        // 3GPP geofence feature or the blast-tone feature is enabled.
                        if (GlobalSettingsAgent.getInstance().isGpsSettingEnabled()) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent",
                                    "Doing geo fence operation as gps setting is enabled.");
                            if (!POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_3GPP_GEO_FENCE)
                                    && !POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_BLAST_TONE_MEMBER)) {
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
                if (MultiSimManager.getInstance().isDualSimActive() && !GlobalSettingsAgent.simSwitchInProgress) {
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
        aeroplaneModeListener = new BroadcastReceiver() {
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
                        DroidApiManager.getInstance().disableHipri();
                        APIAgent.getEventListener(APIAgent.this).onEvent(7, -1L);
                        return;
                    }
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "---- isAirplaneMode off start hirpi if needed ------");
                    // When airplane mode turns off, no event is sent right away. The 15 s timer
                    // decides in onFinish what to do.
                    APIAgent.getForce3GUpTimer(APIAgent.this).start();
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
                            NetworkInfoHolder.getInstance().setWifiLinkSpeed(String.valueOf(APIAgent.getWifiLinkSpeed(APIAgent.this)));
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
                        APIAgent.getContext(APIAgent.this).unregisterReceiver(APIAgent.getStartAppReceiver(APIAgent.this));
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
                            APIAgent.this.audioRouting.stopBtAudio("stopBluetoothSCO");
                            if (GlobalSettingsAgent.getInstance().isBtScoStarted()) {
                                GlobalSettingsAgent.getInstance().setBtScoStarted(false);
                            }
                            // The latch is released here at once. Cancelling the 3 s timer after
                            // that stops it from releasing the latch a second time.
                            APIAgent.this.audioRouting.releaseLatch("DisconnectLatchForGsm");
                            APIAgent.this.btLatchReleaseTimer.cancel();
                        } else if (scoState == 10) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "scoreceiver: STATE_AUDIO_DISCONNECTED...");
                            // The SCO flag is cleared only when no headset remains connected.
                            if (!PocCallAudioRoutingUtils.getInstance(APIAgent.getContext(APIAgent.this)).isBtHeadsetConnected()) {
                                BluetoothHeadsetHandler.isScoConnected = false;
                            }
                            controller.setBtAudioState(Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_DISCONNECTED);
                            APIAgent.this.audioRouting.stopBtAudio("stopRoutingAudioToBt");
                            APIAgent.this.audioRouting.releaseLatch("DisconnectLatchForGsm");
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
                            APIAgent.this.audioRouting.startBtAudio("startBluetoothSCO");
                        } else if (scoState == 12) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "scoreceiver: STATE_AUDIO_CONNECTED...");
                            controller.setBtAudioState(Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTED);
                            APIAgent.this.audioRouting.startBtAudio("startRoutingAudioToBt");
                        }
                        APIAgent agent = APIAgent.this;
                        // The SCO audio mode is set only on a connected state, while no tone
                        // thread is running and routeAudioToBtOnSco is on.
                        if (agent.toneThread == null && (scoState == 1 || scoState == 12) && GlobalSettingsAgent.routeAudioToBtOnSco) {
                            agent.audioRouting.setScoAudioMode(DeviceSpecificConfiguration.getBtScoAudioMode());
                        }
                        // On a disconnect state, SCO is restarted if the device needs keep-alive,
                        // Bluetooth is on, a headset is connected, the speaker is off and no call
                        // is active. The stop above has already run by this point.
                        if (DeviceSpecificConfiguration.isScoKeepAliveRequired() && SettingsMgr.getInstance().isBluetoothOn()
                                && !AudioChannelModeController.getInstance().isSpeakerActive()
                                && APIAgent.this.isBluetoothHeadsetConnected() && !POCMisc.getInstance().isCallActive()
                                && (scoState == 0 || scoState == 10)) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent",
                                    "Bluetooth is connected, So do not stop the SCO on SCO_AUDIO_STATE_DISCONNECTED...");
                            APIAgent.this.audioRouting.restartBluetoothSco();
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
                APIAgent.this.audioRouting.releaseLatch("DisconnectLatchForGsm");
            }

            @Override
            public void onTick(long millisUntilFinished) {}
        };
        btAudioReleaseTimer = new CountDownTimer(3000L, 1000L) {
            @Override
            public void onFinish() {
                PocCallAudioRoutingUtils.getInstance(APIAgent.getContext(APIAgent.this)).stopBtAudio("DisconnectLatchForGsm");
            }

            @Override
            public void onTick(long millisUntilFinished) {}
        };
        btAudioAcquireTimer = new CountDownTimer(3000L, 1000L) {
            @Override
            public void onFinish() {
                PocCallAudioRoutingUtils.getInstance(APIAgent.getContext(APIAgent.this)).startBtAudio("DisconnectLatchForGsm");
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
                        ((ICCFLifeCycleDerivedCallbackListener) UIController.getInstance().getLifeCycleListener()).onLocaleChanged();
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
        networkStateCallbackFor5G = new NetworkStateCallbackFor5G();
        dataConnectionCallback = new DataConnectionCallback();
        simStateCallback = new SimStateCallback();
        phoneStateLocationCallback = new PhoneStateLocationCallback();
        callStateCallback = new CallStateCallback();
        // Called last, once every receiver, timer, executor and thread above has been created.
        initMessageHandler();
    }
}
