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

public class APIAgent
{
    /**
     * A static, mutable reference. Whoever assigns it last wins.
     */
    public static APIAgent instance;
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
    public static boolean busyToneEnabled = false;
    public static boolean isDistinctTonePlayInProgress = false;
    public static boolean audioRoutingInUse = false;
    public static boolean isCallInitiationToneProgress = false;
    public static boolean featureEnabled = false;
    /**
     * The reference is fixed, but the contents are a plain HashMap with no synchronization.
     * Callers on different threads must coordinate their access.
     */
    public static final Map callTypeMap = new HashMap<>();
    public long callStartTime;
    public long callEndTime;
    public PocCallAudioRoutingUtils audioRoutingUtils;
    public Handler handler;
    public boolean isInitialized;
    public final String locationLabel;
    public final String contentLabel;
    public final String dateLabel;
    public final String accuracyLabel;
    public final String appName;
    public final String appVersionName;
    public final String keyAlias;
    public final String serverUrl;
    public final String deviceId;
    public final String carrierName;
    public final String simStateName;
    public final String bearerName;
    public Context context;
    public DroidEventListener eventListener;
    public TelephonyManager telephonyManager;
    public LocationManager locationManager;
    public boolean dataConnected;
    public boolean active;
    public boolean isLocationRequested;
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
    public final int firstTimeoutMs;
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
    public PowerManager powerManager;
    public PowerManager alternatePowerManager;
    public WifiManager.WifiLock wifiLock;
    public PowerManager.WakeLock cpuWakeLock;
    public PowerManager.WakeLock alarmWakeLock;
    public PowerManager.WakeLock partialWakeLock;
    public LocationPlugin locationPlugin;
    public LocationPlugin secondaryLocationPlugin;
    public LocationPlugin fallbackLocationPlugin;
    public PowerManager screenPowerManager;
    public PowerManager.WakeLock screenWakeLock;
    public final int audioConnectedState;
    public final int headsetCode;
    public final int maxToneRetries;
    public final String defaultAudioPath;
    public HandlerThread handlerThread;
    public HandlerThread eventHandlerThread;
    public HandlerThread audioHandlerThread;
    public boolean audioRouted;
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
    public final int retryLimit;
    public final int retryIntervalMs;
    public float audioVolume;
    public boolean hasDedicatedNetwork;
    public boolean isLocal;
    public boolean vpnConnected;
    public boolean cellularConnected;
    public Network cellNetwork;
    public Network boundNetwork;
    public Network wifiNetwork;
    public VPNNetworkCallback vpnNetworkCallback;
    public Vector eventQueue;
    public long lastEventTimeMs;
    /**
     * Left null below API 31, where the 5G display info callback cannot be used.
     */
    public NetworkStateCallbackFor5G networkStateCallback;
    public ExecutorService backgroundExecutor;
    public ExecutorService callbackExecutor;
    public int networkRetryCount;
    public Handler uiHandler;
    public final Runnable retryRunnable;
    public BroadcastReceiver phoneEventReceiver;
    public int lastCallState;
    public BroadcastReceiver smsDeliveryReceiver;
    public BroadcastReceiver networkReceiver;
    public String carrier;
    public TimerTask airplaneTimerTask;
    public Timer airplaneTimer;
    public ArrayList callHistory;
    public Timer heartbeatTimer;
    public TimerTask heartbeatTask;
    public MediaPlayer mediaPlayer;
    public Handler mainHandler;
    public final Runnable toneRunnable;
    public final CountDownTimer countDownTimer;
    public final BroadcastReceiver alarmReceiver;
    public Object incomingCall;
    public Thread audioPlayerThread;
    public boolean locationUpdatesActive;
    public Set activeBluetoothDevices;
    public String[] requiredPermissions;
    public final BroadcastReceiver gpsDataClearReceiver;
    public ExecutorService singleExecutor;
    public BroadcastReceiver localeChangeReceiver;
    public final BroadcastReceiver scoReceiver;
    public Network activeNetwork;
    public BroadcastReceiver aeroplaneModeReceiver;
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
    public final BroadcastReceiver screenStateReceiver;
    public DataConnectionCallback dataConnectionCallback;
    public SimStateCallback simStateCallback;
    /**
     * Left null below API 31, because it depends on TelephonyCallback.
     */
    public PhoneStateLocationCallback phoneStateLocationCallback;
    /**
     * Left null below API 31, because it depends on TelephonyCallback.
     */
    public CallStateCallback callStateCallback;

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
            if (APIAgent.getHandler(APIAgent.this) != null) {
                Message msg = new Message();
                // cell location change event
                msg.what = 9;
                // The receiver of what 9 gets the raw CellLocation as obj and must cast it back.
                msg.obj = location;
                APIAgent.getHandler(APIAgent.this).sendMessage(msg);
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
            // Every call state change is passed on unfiltered as the TelephonyManager CALL_STATE_*
            // value. Repeated identical states are not suppressed here.
            APIAgent.resetMode(APIAgent.this, state);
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
}
