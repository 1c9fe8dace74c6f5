package obfuscated;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;
import com.fenmezo.ble.BLEConnStateReceiver;
import com.fenmezo.kap.accessory.AccessoryEventsReceiver;
import com.fenmezo.kap.accessory.BtDeviceConnectionStateReceiver;
import com.fenmezo.ui.receivers.BTRSMKeyReceiver;
import com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver;
import com.fenmezo.ui.receivers.EmergencyAlertBCReceiver;
import com.fenmezo.ui.receivers.EmergencyAlertClearBCReceiver;
import com.fenmezo.ui.receivers.PseudoPowerOffReceiver;
import com.fenmezo.ui.receivers.PttKeyIntentReceiver;
import com.fenmezo.ui.receivers.RingerModeReceiver;
import com.fenmezo.ui.receivers.RotaryKnobEventReceiver;
import com.fenmezo.ui.receivers.SMKeyIntentReceiver;
import com.fenmezo.ui.receivers.SelectedIndexIntentReceiver;
import com.telralor.bluetooth.MOSEventHandler;
import java.util.List;
import java.util.Set;

/**
 * Holds app-wide startup state as public mutable fields; nothing here guards access, so callers on
 * different threads must coordinate their own reads and writes.
 */
public class AppInitManager {

    /**
     * Static reference with no initializer here; it stays null until assigned elsewhere.
     */
    public static AppInitManager instance;
    /**
     * A static Context should be the application context, not an Activity, to avoid holding a
     * finished Activity alive.
     */
    public static Context appContext;
    public static Handler mainHandler;
    public static String lastStatus;
    public static boolean drxEnabled;
    public static long drxSetTime;
    public static int drxCycle;
    public static int drxDuration;
    public static String deviceName;

    // Native libraries loaded at startup.
    public static final String[] nativeLibNames = {"wolfssl", "cdeAndroidPort"};
    /**
     * Superset of nativeLibNames; the order matters if these are loaded in sequence, since wolfssl
     * comes before wolfssljni and sqlcipher before the libraries named after it.
     */
    public static final String[] nativeLibraries = {"wolfssl", "wolfssljni", "cdeAndroidPort", "sqlcipher", "cbljavakey",
            "cbljavasqlcipher"};

    // Device-specific soft key codes resolved by name.
    public static final int leftSoftKeyCode = KeyEvent.keyCodeFromString("KEYCODE_LSK");
    /**
     * keyCodeFromString returns KEYCODE_UNKNOWN (0) when the device has no key with this name, so
     * any comparison against this value must allow for 0.
     */
    public static final int rskKeyCode = KeyEvent.keyCodeFromString("KEYCODE_RSK");
    /**
     * Resolved once at class load; a device that lacks this key leaves the value at
     * KEYCODE_UNKNOWN for the life of the process.
     */
    public static final int centerSoftKeyCode = KeyEvent.keyCodeFromString("KEYCODE_CSK");

    /**
     * Starts null; callers must check before use or assign it first.
     */
    public static KeyguardManager keyguardManager = null;
    public static boolean defaultEnabled = true;

    public UsbManager usbManager;
    public RotaryKnobEventReceiver rotaryKnobReceiver;
    public PendingIntent pendingIntent;
    public Uri contactUri;
    public String channelId;
    public boolean engMenuShown;
    public Application application;
    public Set<Integer> keyCodes;
    public Handler handler;
    public SelectedIndexIntentReceiver selectedIndexReceiver;
    public HandlerThread handlerThread;
    /**
     * Defaults to false so setup code can test it and skip repeated initialization.
     */
    public boolean initialized = false;
    public Class<?> imsClass = null;
    public Object imsInstance = null;
    public ContentObserver settingsObserver = null;
    public WebView webView = null;
    public boolean isDataOnly = false;
    public long timestamp = 0L;
    public Object cachedInstance = null;
    public boolean isRegistered = false;
    public Class<?> drxClass = null;
    public boolean bound = false;
    public Class<?> drxLibClass = null;
    public boolean connected = false;
    public EmergencyAlertBCReceiver emergencyAlertReceiver = null;
    public RingerModeReceiver ringerModeReceiver = null;
    public EmergencyAlertClearBCReceiver emergencyAlertClearReceiver = null;
    public SMKeyIntentReceiver smKeyReceiver = null;
    public PttKeyIntentReceiver pttKeyReceiver = null;
    public PseudoPowerOffReceiver pseudoPowerOffReceiver = null;
    public BluetoothHeadsetStateReceiver bluetoothHeadsetReceiver = null;
    public BtDeviceConnectionStateReceiver btDeviceConnectionReceiver = null;
    public BLEConnStateReceiver bleConnStateReceiver = null;
    public Activity activity = null;
    /**
     * Starts true, unlike the other flags, so code gated on it behaves as if a dialog was already
     * shown until it is reset.
     */
    public boolean dialogShown = true;
    public List<Integer> integerList = null;
    public String avatarPath2 = null;
    public TextView statusText = null;
    /**
     * The final int fields have no initializer, so the constructor must assign every one of them.
     */
    public final int pollIntervalMs;
    public final int maxRetries;
    public final int heartbeatInterval;
    public final int bufferSize;
    public final int maxAttempts;
    public final int delayMs;
    public final int bufferSize2;
    public boolean hardKeyReceiverRegistered;
    public CountDownTimer countDownTimer;
    public boolean isReady;
    public BroadcastReceiver connectivityReceiver;
    public boolean canOverlayRequested;
    public BroadcastReceiver ttsReceiver;
    public BroadcastReceiver appStartedInBackgroundReceiver;
    public BroadcastReceiver usbReceiver;
    public BroadcastReceiver dozeModeReceiver;
    /**
     * Final receivers must be created in the constructor and cannot be swapped later; the
     * non-final ones above may be null or replaced.
     */
    public final BroadcastReceiver pttPlusStateReceiver;
    public final MOSEventHandler mosEventHandler;
    public final AccessoryEventsReceiver accessoryEventsReceiver;
    public final BTRSMKeyReceiver btRsmKeyReceiver;
    public final BroadcastReceiver bluetoothReceiver;
    public final BroadcastReceiver connectivityReceiver2;
    public final BroadcastReceiver appHbReceiver;
    /**
     * Java default is false until set.
     */
    public boolean enabled;
    public final BroadcastReceiver wiredAccessoryReceiver;
    public final BroadcastReceiver bluetoothAccessoryReceiver;
    public final BroadcastReceiver callStateReceiver;
    public boolean taskOnCreateCalled;
    public final Handler mainHandler2;
    public boolean force3GUpPending;
    public boolean disconnectPending;
    public int bluetoothApiLevel;
    public boolean pocAlertShown;
    public SharedPreferences preferences;
    public boolean isPttEnabled;
    public final BroadcastReceiver appStopReceiver;
    public final BroadcastReceiver alarmReceiver;
    public boolean initialized2;
    public final BroadcastReceiver configurationChangedReceiver;
    public boolean bootCompleted;
    public final BroadcastReceiver bluetoothReceiver2;
    public final BroadcastReceiver externalSpeakerKeyReceiver;
    public final BroadcastReceiver externalFunc1KeyReceiver;
    public final BroadcastReceiver endKeyReceiver;
    public BroadcastReceiver nativeBroadcastReceiver;
    /**
     * Final, so one connection object is reused for every bind and unbind.
     */
    public final ServiceConnection serviceConnection;
    public final String avatarPath;
    public String avatarFilePath;
    public final String keyName;
    /**
     * Plain int with no bound; it wraps to negative after Integer.MAX_VALUE increments.
     */
    public int counter;
    public Uri ringtoneUri;
    public Uri contentUri;
    public Uri captureUri;
    public String firstTimestamp;
    public BroadcastReceiver secondaryReceiver;
}
