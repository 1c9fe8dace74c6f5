package com.fenmezo;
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
import com.fenmezo.ui.receivers.PrgmKeyReceiver;
import com.fenmezo.ui.receivers.PseudoPowerOffReceiver;
import com.fenmezo.ui.receivers.PttKeyIntentReceiver;
import com.fenmezo.ui.receivers.RingerModeReceiver;
import com.fenmezo.ui.receivers.RotaryKnobEventReceiver;
import com.fenmezo.ui.receivers.SMKeyIntentReceiver;
import com.fenmezo.ui.receivers.SelectedIndexIntentReceiver;
import com.fenmezo.ui.receivers.UnifiedReceiver;
import com.telralor.bluetooth.MOSEventHandler;
import java.util.List;
import java.util.Set;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.hardware.usb.UsbDevice;
import android.os.BaseBundle;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import com.fenmezo.platform.MotoLexPTTDevices;
import com.fenmezo.pttExtensions.VanGoghPlatformUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Environment;
import android.widget.Toast;
import com.fenmezo.ui.receivers.UserSwitchReceiver;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConstants;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore.Images.Media;
import android.view.WindowManager;
import com.fenmezo.platform.LcmsDeviceSpecificConfiguration;
import com.fenmezo.ui.receivers.AppRestartAlarmReceivcer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import android.content.res.Configuration;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import com.kn.jni.KN_APP_STATE;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;
import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import com.fenmezo.ble.BLEServiceManager;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import java.io.ByteArrayOutputStream;
import android.content.ActivityNotFoundException;
import android.content.pm.ResolveInfo;
import androidx.core.content.FileProvider;
import android.speech.tts.TextToSpeech;
import com.fenmezo.jni.JNIBridge;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import android.content.res.AssetManager;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import java.io.ByteArrayInputStream;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.net.ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
import android.Manifest;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumBearerType;
import com.fenmezo.api.EnumLandingPageAction;
import com.fenmezo.api.EnumPTTKeyFeatureAction;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.api.interfaces.IGroupsManager;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.apiInterface.AppInterface;
import com.fenmezo.audio.PlayToneManager;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.calls.VideoCallHandler;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.keystore.EncryptionUtils;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.LedDisplayLibrary;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.goldendevice.GoldenDevices;
import com.fenmezo.ui.macro.AppFeatureBit;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.AppRestartEventStateMachine;
import com.fenmezo.ui.util.CallManagerUtil;
import com.fenmezo.ui.util.ConfigFilesCopier;
import com.fenmezo.ui.util.EnumAppBGState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.JSONObjectData;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.security.SecurityUtil;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumAppScreenState;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumClientType;
import com.sylenor.enums.EnumPresence;
import com.sylenor.receivers.AlertCallbackReceiver;
import com.sylenor.receivers.ContactsCBReceiver;
import com.sylenor.receivers.GenericCallbackReceiver;
import com.sylenor.receivers.GeoFenceCallbackReceiver;
import com.sylenor.receivers.GroupCallbackReceiver;
import com.sylenor.receivers.NetworkCallbackReceiver;
import com.test.doze.AppAlarmMgr;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.EnumWiredHeadsetState;
import com.fenmezo.ui.util.AndroidUtilities;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.MDMUtil;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.fenmezo.kap.accessory.KapAccessoryUsbServer;
import com.fenmezo.audio.AudioLoudnessMgr;
import com.fenmezo.geolocation.KnGeoLocationManager;
import com.sylenor.apis.IAppNotificationMgrObserver;
import com.sylenor.apis.ISecondaryDisplayNotificationMgrObserver;
import com.telralor.bluetooth.MOSBluetoothServer;
import com.zalvidor.waveoncloudMexico.R;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;
import com.fenmezo.jscallbacks.GenericCB;
import com.fenmezo.jscallbacks.CallDetailsCB;
import com.fenmezo.jscallbacks.LifeCycleCB;
import com.fenmezo.jscallbacks.ContactsCB;
import com.fenmezo.jscallbacks.POCAlertCB;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.VolumeController;
import com.fenmezo.audio.MotoLex11ToneManager;
import com.fenmezo.audio.BluetoothHeadsetHandler;
import com.fenmezo.ui.util.CustomFileXMLHandler;
import com.fenmezo.ui.dataholder.PoCAlert;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.sylenor.apis.CCFMediaAndFileUtilAccessor;
import com.sylenor.enums.EnumActiveCallType;
import com.sylenor.receivers.LocationCallbackReceiver;
import com.sylenor.receivers.MessagingCBReceiver;
import com.sylenor.receivers.LoneWorkerHandlerCBReceiver;
import com.sylenor.receivers.VideoCallbackReceiver;
import com.sylenor.receivers.AudioCallbackReceiver;
import com.sylenor.receivers.AccessoriesCBReceiver;
import com.sylenor.receivers.CallDetailsCBReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;

/**
 * Holds app-wide startup state as public mutable fields; nothing here guards access, so callers on
 * different threads must coordinate their own reads and writes.
 */
public class AppInitMgr {

    /**
     * Static reference with no initializer here; it stays null until assigned elsewhere.
     */
    public static AppInitMgr instance;
    /**
     * A static Context should be the application context, not an Activity, to avoid holding a
     * finished Activity alive.
     */
    public static Context appContext;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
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
    public BroadcastReceiver selectedIndexReceiver;
    public HandlerThread handlerThread;
    /**
     * Whether this is an LED device: the LED display library scan sets it beside ledDisplayEnabled.
     */
    public static boolean initialized = false;
    /**
     * Defaults to false so setup code can test it and skip repeated initialization.
     */
    public boolean instanceInitialized = false;
    public Class<?> imsClass = null;
    public Object imsInstance = null;
    public ContentObserver settingsObserver = null;
    public WebView webView = null;
    public boolean isDataOnly = false;
    public long timestamp = 0L;
    public Object cachedInstance = null;
    public boolean isRegistered = false;
    public Class<?> drxClass = null;

    /**
     * Whether DRX support is available on the device
     */
    public boolean bound = false;
    public Class<?> drxLibClass = null;
    public boolean connected = false;
    public BroadcastReceiver emergencyAlertReceiver = null;
    public RingerModeReceiver ringerModeReceiver = null;
    public EmergencyAlertClearBCReceiver emergencyAlertClearReceiver = null;
    public SMKeyIntentReceiver smKeyReceiver = null;
    public BroadcastReceiver pttKeyReceiver = null;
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
    public String webViewUserAgent = null;
    public TextView statusText = null;
    /**
     * The final int fields have no initializer, so the constructor must assign every one of them.
     */
    public int pollIntervalMs;
    public int maxRetries;
    public int heartbeatInterval;
    public int bufferSize;
    public int maxAttempts;
    public int delayMs;
    public int bufferSize2;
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
    public BroadcastReceiver bluetoothReceiver;
    public BroadcastReceiver connectivityReceiver2;
    public BroadcastReceiver appHbReceiver;
    /**
     * Java default is false until set.
     */
    public static boolean ledDisplayEnabled;
    /**
     * Set through setMediaTitle and read back through getMediaTitle.
     */
    public static String mediaTitle;
    /**
     * RealWear mode; the build config has REALWEAR_FEATURE_CONTROL off, so nothing sets it.
     */
    public static boolean realwearModeEnabled;
    public final BroadcastReceiver wiredAccessoryReceiver;
    public final BroadcastReceiver bluetoothAccessoryReceiver;
    public BroadcastReceiver callStateReceiver;
    public boolean taskOnCreateCalled;
    public final Handler mainHandler2;
    public boolean force3GUpPending;
    public boolean disconnectPending;
    public int bluetoothApiLevel;
    public boolean pocAlertShown;
    public SharedPreferences preferences;
    public boolean isPttEnabled;
    public final BroadcastReceiver appStopReceiver;
    public BroadcastReceiver alarmReceiver;
    public boolean initialized2;
    public final BroadcastReceiver configurationChangedReceiver;
    public boolean bootCompleted;
    public BroadcastReceiver bluetoothReceiver2;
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
    public String keyName;
    /**
     * Plain int with no bound; it wraps to negative after Integer.MAX_VALUE increments.
     */
    public int counter;
public Uri ringtoneUri; //for crop
    public Uri contentUri;
public Uri captureUri = null; //taking a photo
    public String firstTimestamp;
    public BroadcastReceiver secondaryReceiver;
    public Uri imageUri;
    public Handler workerHandler;
    public TextView imageview = null;
    public final int COMMAND_UNUSABLE;
    public final int INTERNAL_ERROR;
    public final int RADIO_NOT_AVAILABLE;
    public final int MISSING_RESOURCE;
    public final int NETWORK_UNAVAILABLE;
    public final int NOT_SUPPORTED;
    public final int PERMISSION_DENIED;
    public BroadcastReceiver restrictionsReceiver;
    public boolean ttsRegistered;
    public final BroadcastReceiver headsetPttPressedReceiver;
    public boolean cropPending;
    public boolean natLibLoaded;
    public boolean keyReceiversRegistered;
    public final BroadcastReceiver emptyReceiver;
    public BroadcastReceiver swipeNotificationReceiver;
    public final String tempImagePath;
    public final String tempAvatarFileName;
    public int imageRequestCode;
    public Uri cropUri;
    public Uri cameraUri;
    public Uri outputUri;
    public String lastSelectedIndex;
    public BroadcastReceiver timeFormatReceiver;

    public AppInitMgr() {
        // Error codes with fixed values. Value 5 is not assigned.
        COMMAND_UNUSABLE = 1;
        INTERNAL_ERROR = 2;
        RADIO_NOT_AVAILABLE = 3;
        MISSING_RESOURCE = 4;
        NETWORK_UNAVAILABLE = 6;
        NOT_SUPPORTED = 7;
        PERMISSION_DENIED = 8;
        instanceInitialized = false;
        countDownTimer = null;
        hardKeyReceiverRegistered = false;
        restrictionsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent == null) {
                    Logger.debug("com.fenmezo.AppInitMgr", "Intent is null..!");
                    return;
                }
                Logger.debug("com.fenmezo.AppInitMgr", "intent.getAction:=== " + intent.getAction());
                // Only the restrictions-changed action forwards the current managed restrictions
                // to the profile manager. Other actions are logged only.
                if (intent.getAction().equals("android.intent.action.APPLICATION_RESTRICTIONS_CHANGED")) {
                    JSONArray restrictions = MDMUtil.getAppRestrictions(DroidApiManager.getAppContext());
                    Logger.debug("com.fenmezo.AppInitMgr", "restrictionsReceiver " + restrictions);
                    LifeCycleCB.getInstance().onModifiedSettingsDataCallback(restrictions);
                }
            }
        };
        ttsRegistered = false;
        ttsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                Logger.debug("com.fenmezo.AppInitMgr", "catoToSpeakGroupName ttsReceiver onreceive");
                if (intent.getAction().equals("com.realwear.ttsservice.intent.action.TTS_STARTED")) {
                    Logger.debug("com.fenmezo.AppInitMgr", "catoToSpeakGroupName ttsReceiver started Speaking");
                }
                if (intent.getAction().equals("com.realwear.ttsservice.intent.action.TTS_FINISHED")) {
                    Logger.debug("com.fenmezo.AppInitMgr",
                            "catoToSpeakGroupName ttsReceiver Done Speaking, TTS_ID=" + intent.getIntExtra("tts_id", 0));
                    // After TTS finishes on the earpiece route, the speakerphone is turned off
                    // unless a CATO announcement is still running. Any ambient call then restores
                    // the default audio mode.
                    if (PocCallAudioRoutingUtils.getInstance(AppInitMgr.appContext).getActiveRoutingDevice()
                            == PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE) {
                        if (!POCMisc.getInstance().isCatoCalled()) {
                            PocCallAudioRoutingUtils.getInstance(AppInitMgr.appContext).disableSpeakerPhone(false);
                        } else {
                            Logger.debug("com.fenmezo.AppInitMgr",
                                    "CATO announcement is going on, hence no need of audio routing..");
                        }
                    }
                    if (POCMisc.getInstance().isAmbientCallActive()) {
                        PocCallAudioRoutingUtils.getInstance(AppInitMgr.appContext).setMode(DeviceSpecificConfiguration.getDefaultAudioMode());
                    }
                }
            }
        };
        appStartedInBackgroundReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                String action = intent.getAction();
                Logger.logAlaSignalIfEnabled(Logger.CATEGORY_APP, Logger.CATEGORY_UI, Logger.LEVEL_INFO, "CALLED mAppUIReadyListener");
                String message = "--------------- mAppUIReadyListener called, action = " + action;
                Logger.debug("com.fenmezo.AppInitMgr", message);
                if (action.equals("com.fenmezo.ui.action.app_staarted_in_background")) {
                    // This flag is set before the handlers run, so they see the background start.
                    GlobalSettingsAgent.appStartedInBackground = true;
                    Logger.debug("com.fenmezo.AppInitMgr", "mAppUIReadyListener is Locked" + KeyGaurdManager.getInstance().isKeyguardLocked());
                    Logger.debug("com.fenmezo.AppInitMgr",
                            "mAppUIReadyListener isPocAppOnForeground() " + DroidApiManager.getInstance().isPocAppOnForeground());
                    GenericCB.getInstance().notifyUiReady(
                            DroidApiManager.getInstance().isPocAppOnForeground(), KeyGaurdManager.getInstance().isKeyguardLocked());
                    // A connected MotoLex PTT device takes priority, then an active session is
                    // resumed. Only with neither is a background start made.
                    boolean motoLexPttConnected = DeviceSpecificConfiguration.isLexL11Device() ? MotoLexPTTDevices.getInstance().isAvailable() : false;
                    boolean sessionActive = APIAgent.getInstance().isSessionActive();
                    if (motoLexPttConnected) {
                        UIController.getInstance().notifyRSEvent(MotoLexPTTDevices.getInstance().isRadioActive());
                    } else if (sessionActive) {
                        LifeCycleCB.getInstance().resumeGroupCall();
                    } else {
                        AppInitMgr.this.bindService(true);
                    }
                }
            }
        };
        usbReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                Logger.debug("com.fenmezo.AppInitMgr", "USB Receiver: received intent");
                final String action = intent.getAction();
                if (action.equals("android.hardware.usb.action.USB_DEVICE_ATTACHED")) {
                    final UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
                    if (device == null) {
                        Logger.logIfDetailedEnabled("com.fenmezo.AppInitMgr", "USB Receiver: device is null");
                        return;
                    }
                    Logger.logAlaSignalIfEnabled(Logger.CATEGORY_USB, "com.fenmezo.AppInitMgr", "", "USB-C device attached");
                    Logger.debug("com.fenmezo.AppInitMgr",
                            "USB Receiver: device attached:VID " + device.getVendorId() + "\nPID:"
                            + device.getProductId() + "\nICount:" + device.getInterfaceCount()
                            + "\nPName:" + device.getProductName() + "\nManName:"
                            + device.getManufacturerName() + "\nDeviceClass:"
                            + device.getDeviceClass());
                    // Device class 2 is the USB communications class. Only such devices go through
                    // the permission and KAP path. Any other class is checked only for audio
                    // capability.
                    if (device.getDeviceClass() == 2) {
                        if (!AppInitMgr.getUsbManager(AppInitMgr.this).hasPermission(device)) {
                            Logger.debug("com.fenmezo.AppInitMgr", "No permission, requesting for one");
                            // Permission is asked for asynchronously. The result comes back as the
                            // USB_PERMISSION action handled below, which then connects the KAP
                            // device.
                            AppInitMgr.getUsbManager(AppInitMgr.this).requestPermission(device,
                                    AppInitMgr.getPendingIntent(AppInitMgr.this));
                            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_PERMISSION, "com.fenmezo.AppInitMgr", "", "No USB-C permission,requesting User");
                        } else {
                            Logger.debug("com.fenmezo.AppInitMgr", "Has permission, requesting, checck if KAP capable");
                            KapAccessoryUsbServer.getInstanceWithContext(context);
                            if (KapAccessoryUsbServer.hasCdcDataInterface(device)) {
                                Logger.debug("com.fenmezo.AppInitMgr", "Found KAP capable, connect");
                                KapAccessoryUsbServer.getInstanceWithContext(context).connectAccessory(AppInitMgr.getUsbManager(AppInitMgr.this), device);
                            }
                        }
                    } else {
                        KapAccessoryUsbServer.getInstanceWithContext(context);
                        if (KapAccessoryUsbServer.isAudioDevice(device)) {
                            Logger.debug("com.fenmezo.AppInitMgr", "Found Audio capable");
                            PocCallAudioRoutingUtils.getInstance(context).enableUsbHeadset(true);
                            PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).audioRoutingForRecord();
                        }
                    }
                } else if (action.equals("android.hardware.usb.action.USB_DEVICE_DETACHED")) {
                    Logger.logAlaSignalIfEnabled(Logger.CATEGORY_USB, "com.fenmezo.AppInitMgr", "", "USB-C device de-attached");
                    final UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
                    Logger.debug("com.fenmezo.AppInitMgr",
                            "USB Receiver: device detached:VID " + device.getVendorId() + "\nPID:"
                            + device.getProductId() + "\nICount:" + device.getInterfaceCount()
                            + "\nPName:" + device.getProductName() + "\nManName:"
                            + device.getManufacturerName());
                    KapAccessoryUsbServer.getInstanceWithContext(context);
                    // A detached device can be both KAP-capable and audio-capable. Both checks run
                    // independently, so both teardowns can happen for one device.
                    if (KapAccessoryUsbServer.hasCdcDataInterface(device)) {
                        Logger.debug("com.fenmezo.AppInitMgr", "Found KAP capable, dis connect");
                        KapAccessoryUsbServer.getInstanceWithContext(context).disconnectAccessory();
                        if (GlobalSettingsAgent.imsRestricted && GlobalSettingsAgent.muteCall) {
                            Logger.debug("com.fenmezo.AppInitMgr",
                                    "call active and floor was acquired, releasing it on when rsm is disconneted");
                            // A floor held during a restricted call is released with reason 2 when
                            // the RSM goes away. Otherwise the floor would stay held with no key
                            // left to release it.
                            AppInitMgr.getInstance().releaseFloor(2);
                        } else {
                            Logger.debug("com.fenmezo.AppInitMgr", "no call active hence not doing anything");
                        }
                    }
                    KapAccessoryUsbServer.getInstanceWithContext(context);
                    if (KapAccessoryUsbServer.isAudioDevice(device)) {
                        Logger.debug("com.fenmezo.AppInitMgr", "Found Audio capable, disconnect");
                        // In a restricted call, the audio mode is moved to the speaker mode before
                        // the USB headset route is dropped.
                        if (GlobalSettingsAgent.imsRestricted) {
                            PocCallAudioRoutingUtils.getInstance(context).setMode(DeviceSpecificConfiguration.getDefaultAudioProfile());
                        }
                        PocCallAudioRoutingUtils.getInstance(context).enableUsbHeadset(false);
                        PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).audioRoutingForRecord();
                    }
                } else if (action.equals("com.android.example.USB_PERMISSION")) {
                    Logger.logAlaSignalIfEnabled(Logger.CATEGORY_USB, "com.fenmezo.AppInitMgr", "", "USB-C USB  Permission");
                    final UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
                    if (intent.getBooleanExtra("permission", false)) {
                        if (device != null) {
                            Logger.debug("com.fenmezo.AppInitMgr", "USB Receiver: got permission for device");
                            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_USB, "com.fenmezo.AppInitMgr", "", "USB-C USB  Permission granted by user");
                            Logger.debug("com.fenmezo.AppInitMgr",
                                    "VID " + device.getVendorId() + "\nPID:" + device.getProductId()
                                    + "\nICount:" + device.getInterfaceCount() + "\nPName:"
                                    + device.getProductName() + "\nManName:"
                                    + device.getManufacturerName());
                            KapAccessoryUsbServer.getInstanceWithContext(context);
                            if (KapAccessoryUsbServer.hasCdcDataInterface(device)) {
                                Logger.debug("com.fenmezo.AppInitMgr", "Found KAP capable, connect");
                                KapAccessoryUsbServer.getInstanceWithContext(context).connectAccessory(AppInitMgr.getUsbManager(AppInitMgr.this), device);
                            }
                        }
                    } else {
                        Logger.debug("com.fenmezo.AppInitMgr", "USB Receiver: permission denied for device " + device);
                        Logger.logAlaSignalIfEnabled(Logger.CATEGORY_USB, "com.fenmezo.AppInitMgr", "", "USB-C USB  Permission denied by user");
                    }
                }
            }
        };
        dozeModeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                Logger.debug(getClass().getSimpleName(), "-----DozemodeReceiver : OnReceive() --------" + intent.getAction());
                if (intent.getAction().equals("android.os.action.DEVICE_IDLE_MODE_CHANGED")) {
                    final PowerManager pMgr = (PowerManager) context.getSystemService("power");
                    final boolean isDeviceIdle = pMgr.isDeviceIdleMode();
                    Logger.debug("com.fenmezo.AppInitMgr", "-----isDeviceIdle :  --------" + isDeviceIdle);
                    final boolean isIgnoringBatteryOpti = pMgr.isIgnoringBatteryOptimizations(DroidApiManager.getAppContext()
                            .getPackageName());
                    Logger.debug("com.fenmezo.AppInitMgr",
                            "-----isIgnoringBatteryOptimizations for  " + DroidApiManager.getAppContext().getPackageName() + " :  --------"
                            + isIgnoringBatteryOpti);
                    final boolean isScreenOn = pMgr.isInteractive();
                    Logger.debug("com.fenmezo.AppInitMgr", "-----isDeviceInteractive??---" + isScreenOn);
                    APIAgent.getInstance().logMemoryInfo();
                    if (isDeviceIdle) {
                        // In doze, an app that is not exempt from battery optimization is logged
                        // out, but only once initialized. An exempt app instead enters the doze
                        // handling path, and only once, guarded by inDoze.
                        if (!isIgnoringBatteryOpti) {
                            if (POCMisc.getInstance().isAppInit()) {
                                Logger.debug(getClass().getSimpleName(), "-----Called Logout as app not whitelisted -----");
                                LifeCycleCB.getInstance().onForceLogoutCallback();
                            }
                        } else if (PoCMacro.useDozeTimers && !AppAlarmMgr.inDoze) {
                            // inDoze is set before the wake lock and alarm check so that repeated
                            // idle broadcasts do not acquire the wake lock again.
                            AppAlarmMgr.inDoze = true;
                            APIAgent.getInstance().processFGSHeartBeatAlarm();
                            UIController.getInstance().acquireWakeLock(1, 0L);
                            AppAlarmMgr.getInstance().checkRunningAlarms();
                        }
                    } else if (PoCMacro.useDozeTimers && isScreenOn) {
                        AppAlarmMgr.inDoze = false;
                        APIAgent.getInstance().processFGSHeartBeatAlarm();
                        UIController.getInstance().releasePartialWakeLock();
                        AppAlarmMgr.getInstance().checkRunningAlarms();
                    }
                }
            }
        };
        pttPlusStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                String action = intent.getAction();
                Logger.debug("com.fenmezo.AppInitMgr", "action =  " + action);
                if (action.equals("com.fenmezo.vzw.GET_PTT_PLUS_STATE")) {
                    // When the launcher APK is in use, InstaDRX is enabled and the InstaDRX
                    // library is not required, the lite client gets no reply at all.
                    if (!AppInitMgr.getInstance().isInstaDrxRequired() && AppInitMgr.getInstance().isLaunchedUsingLauncherApk()
                            && GlobalSettingsAgent.getInstance().isInstaDrxEnabled()) {
                        Logger.debug("com.fenmezo.AppInitMgr",
                                "--------- Not required to send response to Lite client as InstaDRX library exist");
                        return;
                    }
                    int fsmState = UIEventStateMachine.getInstance().getState();
                    EnumBearerType bearerType = null;
                    IPocEngineManager cdeService = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                    if (cdeService != null) {
                        bearerType = cdeService.getBearerType();
                    }
                    Logger.debug("com.fenmezo.AppInitMgr", "------bearerType is -----" + bearerType);
                    Intent stateIntent = new Intent("com.fenmezo.vzw.ptt_plus_state");
                    // The broadcast reports true only when the state machine is in state 2 or 5,
                    // the signal bar value is exactly 13 and the CDE bearer is 3G. Any other
                    // combination, including a missing CDE service (bearer stays null), reports
                    // false.
                    if (fsmState != 2 && fsmState != 5 || DroidApiManager.getInstance().getPriority() != 13
                            || bearerType != EnumBearerType.ENUM_NETWORK_BEARER_3G) {
                        stateIntent.putExtra("com.fenmezo.vzw.ptt_state", false);
                    } else {
                        stateIntent.putExtra("com.fenmezo.vzw.ptt_state", true);
                        // The PTT+ state is also pushed through APIAgent, but only for a positive
                        // state and only when InstaDRX is required.
                        if (AppInitMgr.getInstance().isInstaDrxRequired()) {
                            APIAgent.getInstance().notifyBearerChange();
                        }
                    }
                    DroidApiManager.getAppContext().sendBroadcast(stateIntent);
                    Logger.debug("com.fenmezo.AppInitMgr", "sendBroadcasted");
                }
            }
        };
        mosEventHandler = new MOSEventHandler();
        accessoryEventsReceiver = new AccessoryEventsReceiver();
        btRsmKeyReceiver = new BTRSMKeyReceiver();
        headsetPttPressedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                final String strAction = intent.getAction();
                final KeyguardManager currentKeyguardManager = AppInitMgr.getKeyguardManager();
                if (currentKeyguardManager == null) {
                    Logger.debug("com.fenmezo.AppInitMgr", "----------------ManageKeyguard initialize---------------");
                    // The keyguard manager is created lazily on the first headset event and shared
                    // through a static field. Later checks in this method call it without a null
                    // test, so it must be set first.
                    AppInitMgr.setKeyguardManager((KeyguardManager) context.getSystemService("keyguard"));
                }
                if (strAction == null) {
                    return;
                }
                Logger.debug("com.fenmezo.AppInitMgr", "---------mHeadSetPTTPressedReceiver -----------" + strAction);
                Logger.debug("com.fenmezo.AppInitMgr",
                        "--------- GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF -----------" + GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF);
                int callHistorySize = ((ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE))
                        .getCallHistorySize();
                // When headset PTT is always enabled and the keyguard is not restricting input,
                // the headset key is ignored here if DRX is supported and the landing page is in
                // normal mode. In that case the key is presumably handled through another path.
                if (PoCMacro.headsetPttAlwaysEnabled && !AppInitMgr.getKeyguardManager().inKeyguardRestrictedInputMode()
                        && !AppInitMgr.getInstance().isDrxUnsupported()
                        && GlobalSettingsAgent.pttKeyFeatureAction == EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL) {
                    return;
                }
                // Without PKA mode, headset PTT needs a non-empty call history and a locked or
                // display-off screen. With PKA mode (or always-enabled PTT), any screen state is
                // accepted and the lock state is passed on to acquireFloor instead.
                if (!POCMisc.getInstance().isPkaModeSet() && !PoCMacro.headsetPttAlwaysEnabled) {
                    if (callHistorySize == 0) {
                        Logger.debug("com.fenmezo.AppInitMgr", "---------mHeadSetPTTPressedReceiver -----------History is NULL");
                        return;
                    }
                    if (strAction.equals("com.fenmezo.ui.action.headset_down_key_pressed")) {
                        if (!DroidApiManager.getInstance().isServiceRunning() && !GlobalSettingsAgent.pttKeyDisabled) {
                            GlobalSettingsAgent.getInstance();
                            if (GlobalSettingsAgent.getClientType() != EnumClientType.ENUM_INTER_OP_DONOR_RADIO
                                    && (AppInitMgr.getKeyguardManager().inKeyguardRestrictedInputMode() || GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF)
                                    && AppInitMgr.this.isPttEnabled && !GlobalSettingsAgent.muteCall) {
                                Logger.debug("com.fenmezo.AppInitMgr", "-------mHeadSetPTTPressedReceiver acquireFloor ------");
                                AppInitMgr.this.acquireFloor(true, 1);
                            }
                        }
                    } else {
                        AppInitMgr.this.releaseFloor(1);
                    }
                } else if (strAction.equals("com.fenmezo.ui.action.headset_down_key_pressed")) {
                    if (!DroidApiManager.getInstance().isServiceRunning()) {
                        GlobalSettingsAgent.getInstance();
                        if (GlobalSettingsAgent.getClientType() != EnumClientType.ENUM_INTER_OP_DONOR_RADIO
                                && AppInitMgr.this.isPttEnabled && !GlobalSettingsAgent.muteCall) {
                            Logger.debug("com.fenmezo.AppInitMgr", "-------mHeadSetPTTPressedReceiver acquireFloor ------");
                            boolean screenLocked = KeyGaurdManager.getInstance().isKeyguardLocked() || GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF;
                            AppInitMgr.this.acquireFloor(screenLocked, 1);
                        }
                    }
                } else if (strAction.equals("com.fenmezo.ui.action.headset_up_key_pressed")) {
                    GlobalSettingsAgent.getInstance();
                    if (GlobalSettingsAgent.getClientType() != EnumClientType.ENUM_INTER_OP_DONOR_RADIO && AppInitMgr.this.isPttEnabled) {
                        Logger.debug("com.fenmezo.AppInitMgr", "-------mHeadSetPTTPressedReceiver acquireFloor ------");
                        AppInitMgr.this.releaseFloor(1);
                    }
                }
            }
        };
        hardKeyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                try {
                    if (intent.getAction().equalsIgnoreCase("com.fenmezo.ui.action.device_ptt_down_keypressed")) {
                        if (!GlobalSettingsAgent.muteCall) {
                            // PKA mode bases the lock argument on the display manager lock state.
                            // Otherwise it uses the display-off flag. A muted call turns the down
                            // key into a release with reason 3.
                            if (POCMisc.getInstance().isPkaModeSet()) {
                                AppInitMgr.this.acquireFloor(KeyGaurdManager.getInstance().isKeyguardLocked(), 3);
                            } else {
                                AppInitMgr.this.acquireFloor(GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF, 3);
                            }
                        } else {
                            AppInitMgr.this.releaseFloor(3);
                        }
                    }
                } catch (Exception ex) {
                    Logger.error("com.fenmezo.AppInitMgr", "Error!", ex);
                }
            }
        };
        appHbReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                try {
                    final String action = intent.getAction();
                    if (action != null) {
                        Logger.debug("com.fenmezo.AppInitMgr", "---- action = " + action);
                        if (action.equals("com.fenmezo.ui.action.first_time_network_up")) {
                            DroidApiManager.getInstance().setCallFlag(false);
                            // The heartbeat receiver is registered only once the network has first
                            // come up.
                            DroidApiManager.getAppContext().registerReceiver(AppInitMgr.this.appHbReceiver, new IntentFilter());
                            final int density = DroidApiManager.getInstance().getDeviceDensity().getValue();
                            final boolean activated = GlobalSettingsAgent.getInstance().isActivated();
                            final boolean useWifiEnabled = GlobalSettingsAgent.getInstance().isUseWifiEnabled();
                            Logger.debug("com.fenmezo.AppInitMgr",
                                    " Density = " + density + " ; isActivated = " + activated + " isUseWifiEnabled " + useWifiEnabled);
                            JSONArray rsparameters = null;
                            // If building the JSON fails, notifyAppInitSuccess still runs. It may
                            // receive a partly filled array, or an empty one if the first put
                            // throws.
                            try {
                                rsparameters = new JSONArray();
                                final JSONObject jsonObject = new JSONObject();
                                new JSONObject();
                                jsonObject.put("density", density);
                                jsonObject.put("isActivated", activated);
                                jsonObject.put("usewifienabled", useWifiEnabled);
                                jsonObject.put("useCellularDataOnly", false);
                                jsonObject.put("touchSupport", DeviceSpecificConfiguration.isTouchScreenDevice());
                                jsonObject.put("isTablet", DeviceSpecificConfiguration.isTablet());
                                jsonObject.put("isAPPInFG", GlobalSettingsAgent.loggedInFlag);
                                jsonObject.put("deviceSharingPhase2", PoCMacro.deviceSharingPhase2);
                                jsonObject.put("isExplicitLoginSupported", PoCMacro.explicitLoginSupported);
                                jsonObject.put("isQuickDialSupported", PoCMacro.quickDialSupported);
                                jsonObject.put("isWidgetDialSupported", PoCMacro.widgetDialSupported);
                                jsonObject.put("isOnePTTLiteSupported", false);
                                jsonObject.put("ledDisplayLibrarySupported", AppInitMgr.ledDisplayEnabled);
                                DroidApiManager.getInstance();
                                final Context prefsContext = DroidApiManager.getAppContext();
                                DroidApiManager.getInstance();
                                jsonObject.put("eulaVersion",
                                        ObscuredSharedPreferences.getEncryptedPreferences(prefsContext, DroidApiManager.getAppContext().getPackageName() + "_preferences_new")
                                        .getString("EULA_VERSION", ""));
                                jsonObject.put("deviceModel", DeviceSpecificConfiguration.getDeviceModel());
                                jsonObject.put("androidApiLevel", Build.VERSION.SDK_INT);
                                jsonObject.put("canDrawOverlays", Settings.canDrawOverlays(DroidApiManager.getAppContext()));
                                jsonObject.put("isRadioNext", false);
                                jsonObject.put("actConfPopupShow", DeviceSpecificConfiguration.isNotTlkModel());
                                jsonObject.put("codeBasedActivationForNonUI", DeviceSpecificConfiguration.isTlkTorontoEdmontonAlt());
                                jsonObject.put("autoAcceptMsgBox", DeviceSpecificConfiguration.isTlk110Device());
                                jsonObject.put("showOnlineCntsOnly", DeviceSpecificConfiguration.isTlkTorontoEdmonton());
                                jsonObject.put("isRadioOnlyClient", DeviceSpecificConfiguration.isSpecialNonPhoneModel());
                                jsonObject.put("showTutorial", DeviceSpecificConfiguration.isNotSpecialModel());
                                jsonObject.put("includeABDGInRockerScroll", DeviceSpecificConfiguration.isNonPhoneModelTag());
                                jsonObject.put("hidePickerSupport", DeviceSpecificConfiguration.isNonPhoneModelTag());
                                jsonObject.put("endAmbCallAllowed", DeviceSpecificConfiguration.isTlkFamilyDevice());
                                jsonObject.put("isBGCConfirmRequired", DeviceSpecificConfiguration.isNotTlkTorontoEdmonton());
                                jsonObject.put("isOrientationSupported", DeviceSpecificConfiguration.isNotDmOrRg540Device());
                                jsonObject.put("forceExitApp", DeviceSpecificConfiguration.isTlkFamilyModel());
                                jsonObject.put("forceExitOnLocaleChange", DeviceSpecificConfiguration.isNonPhoneModelVariant());
                                jsonObject.put("isEulaUpdateSupported", DeviceSpecificConfiguration.isEulaSupported());
                                rsparameters.put(jsonObject);
                                Logger.debug("com.fenmezo.AppInitMgr", " JSON array data = " + rsparameters);
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_APP, Logger.CATEGORY_UI, Logger.LEVEL_INFO, "CALLED onAppInitSuccessCB");
                            LifeCycleCB.getInstance().onAppInitSuccessCallback(rsparameters);
                        }
                    }
                } catch (Exception ex2) {
                    Logger.logStackTrace("com.fenmezo.AppInitMgr", ex2);
                }
            }
        };
        cropPending = false;
        wiredAccessoryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent.getAction().equalsIgnoreCase("com.fenmezo.ui.action.wired_accessary_state_changed")
                        && intent.getExtras().getString("com.fenmezo.ui.extra.wired_accessary_state_key")
                        .equalsIgnoreCase(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED.toString())) {
                    // Wired headset disconnect clears the mute flag before releasing. A release
                    // pending from the headset uses reason 2 and is then cleared; otherwise reason
                    // 1 is used.
                    GlobalSettingsAgent.muteCall = false;
                    if (GlobalSettingsAgent.getInstance().isHeadsetPendingRelease()) {
                        AppInitMgr.this.releaseFloor(2);
                        GlobalSettingsAgent.getInstance().setHeadsetPendingRelease(false);
                    } else {
                        AppInitMgr.this.releaseFloor(1);
                    }
                }
            }
        };
        bluetoothAccessoryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent.getAction().equalsIgnoreCase("com.fenmezo.ui.action.bt_accessory_state_change")) {
                    int reason = 2;
                    Logger.debug("com.fenmezo.AppInitMgr", "intetn is :" + intent);
                    // A pending APN parameter operation turns this disconnect into a reason-4
                    // release instead of reason 2, and the flag is consumed here.
                    if (GlobalSettingsAgent.getInstance().apnParamsBusy) {
                        Logger.debug("com.fenmezo.AppInitMgr", "Received BTLE Disconnect event...");
                        reason = 4;
                        GlobalSettingsAgent.getInstance().apnParamsBusy = false;
                    }
                    Logger.debug("com.fenmezo.AppInitMgr", "mBluetoothAccessaryStatusChangeListener: " + reason);
                    final String string = intent.getExtras().getString("com.fenmezo.ui.extra.bt_accessary_state_key");
                    // ACL disconnects (classic or BLE) release the floor whenever a call is muted
                    // or the BT permission dialog is up. Other state changes are handled only if
                    // they are adapter state changes.
                    if (!string.equalsIgnoreCase("android.bluetooth.device.action.ACL_DISCONNECTED")
                            && !string.equalsIgnoreCase("ACTION_BLE_ACL_DISCONNECTED")) {
                        if (string.equalsIgnoreCase("android.bluetooth.adapter.action.STATE_CHANGED")) {
                            // STATE_CHANGED releases the floor only for STATE_OFF (10). The
                            // default is also 10, so a missing extra counts as Bluetooth off.
                            final int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 10);
                            Logger.debug("com.fenmezo.AppInitMgr",
                                    "-----------onReceive()--ACTION_STATE_CHANGED----------" + state);
                            if (state == 10 && (GlobalSettingsAgent.muteCall || POCMisc.getInstance().isBtConnectDialogShown())) {
                                GlobalSettingsAgent.muteCall = false;
                                AppInitMgr.this.releaseFloor(reason);
                            }
                        }
                    } else if (GlobalSettingsAgent.muteCall || POCMisc.getInstance().isBtConnectDialogShown()) {
                        GlobalSettingsAgent.muteCall = false;
                        AppInitMgr.this.releaseFloor(reason);
                    }
                }
            }
        };
        callStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                try {
                    final String action = intent.getAction();
                    if (action != null) {
                        Logger.debug("com.fenmezo.AppInitMgr", "---- action = " + action);
                        if (action.equals("com.fenmezo.ui.action.first_time_network_up_initial")) {
                            Logger.debug("com.fenmezo.AppInitMgr",
                                    "---- mFirstTimeNetworkUpEventListenerInitial Removed Network Down Dialog ----- ");
                            // This registers the screen receiver without the explicit filter used
                            // on the SIM path, then flushes queued calls before the header update.
                            DroidApiManager.getAppContext().registerReceiver(AppInitMgr.getScreenReceiver(AppInitMgr.this), new IntentFilter());
                            DroidApiManager.getInstance().flushCallQueue();
                            Logger.debug("com.fenmezo.AppInitMgr",
                                    "MainActivity doInit called mFirstTimeNetworkUpEventListenerInitial");
                            AppInitMgr.this.checkAppInitComplete();
                        }
                    }
                } catch (Exception ex) {
                    Logger.logStackTrace("com.fenmezo.AppInitMgr", ex);
                }
            }
        };
        taskOnCreateCalled = false;
        mainHandler2 = new Handler();
        natLibLoaded = false;
        force3GUpPending = false;
        // Captured once at construction, from the running platform level.
        bluetoothApiLevel = Build.VERSION.SDK_INT;
        pocAlertShown = false;
        preferences = null;
        isPttEnabled = false;
        appStopReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                try {
                    final String strAction = intent.getAction();
                    // Presence defaults to going offline when the extra is absent.
                    final boolean presenceOffline = intent.getBooleanExtra("com.fenmezo.ui.extra.app_stop", true);
                    if (strAction == null) {
                        return;
                    }
                    Logger.debug("com.fenmezo.AppInitMgr", " --- mAppStopReceiver --- " + strAction);
                    IAppNotificationMgrObserver presenceHandler = null;
                    // The handler is captured before the action check so that stopPresence and
                    // disablePresence use the same instance that existed on arrival.
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
                        presenceHandler = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver();
                    }
                    if (strAction.equals("com.fenmezo.ui.action.app_stop")) {
                        Logger.debug("com.fenmezo.AppInitMgr", " --- APP EXIT --- ");
                        if (presenceOffline && GlobalSettingsAgent.getInstance().isActivated()
                                && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance() != null
                                && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().updatePresence(DroidApiManager.getAppContext(),
                                    EnumPresence.ENUM_PRESENCE_OFFLINE, true);
                        }
                        if (presenceHandler != null) {
                            presenceHandler.stopPresence(DroidApiManager.getAppContext());
                        }
                        if ((PoCMacro.disablePresenceOnExit || GlobalSettingsAgent.getInstance().isTalkBackModeEnabled())
                                && presenceHandler != null) {
                            presenceHandler.disablePresence(DroidApiManager.getAppContext());
                        }
                        // finishAppStop runs after presence has been updated, stopped and
                        // optionally disabled.
                        AppInitMgr.getInstance().exitApp(false);
                    }
                } catch (Exception ex) {
                    Logger.logStackTrace("com.fenmezo.AppInitMgr", ex);
                }
            }
        };
        pocPagerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                Logger.debug("com.fenmezo.AppInitMgr", "------ mPocPagerMsgListener->onReceive() -------");
                final String action = intent.getAction();
                final BaseBundle extras = intent.getExtras();
                final String senderId = extras.getString("com.fenmezo.ui.extra.poc_pager_sender_id");
                final String msgId = extras.getString("com.fenmezo.ui.extra.poc_pager_msg_id");
                if (action.equals("com.fenmezo.ui.action.poc_pager_message_received")) {
                    try {
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showSimpleAlert(DroidApiManager.getAppContext(),
                                    senderId, msgId);
                        }
                        // The thread ID is looked up by sender. With no cursor or no rows it stays
                        // 0 for the inserted SMS row.
                        final Uri threadUri = Uri.parse("content://mms-sms/threadID?recipient=" + senderId);
                        final Cursor cursor = DroidApiManager.getAppContext().getContentResolver().query(threadUri, null, null, null, null);
                        long threadId = 0L;
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    threadId = cursor.getLong(0);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                        final ContentValues values = new ContentValues();
                        values.put("date", Long.valueOf(System.currentTimeMillis()));
                        values.put("address", senderId);
                        // The message ID is stored as the SMS body.
                        values.put("body", msgId);
                        values.put("thread_id", Long.valueOf(threadId));
                        DroidApiManager.getAppContext().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
                    } catch (Exception ex) {
                        Logger.error("com.fenmezo.AppInitMgr", "Error in mPocPagerMsgListener->onReceive()");
                    }
                }
            }
        };
        initialized2 = false;
        configurationChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                try {
                    JSONObject flipStateObject = new JSONObject();
                    if (intent.getAction().equalsIgnoreCase("android.intent.action.CONFIGURATION_CHANGED")) {
                        int hardKeyboardHidden = context.getApplicationContext().getResources().getConfiguration().hardKeyboardHidden;
                        // hardKeyboardHidden 1 (NO) means the flip is open and 2 (YES) means
                        // closed. Any other value, such as UNDEFINED, changes no flip state but is
                        // still reported with the current flag.
                        if (hardKeyboardHidden != 1) {
                            if (hardKeyboardHidden == 2) {
                                Logger.debug("com.fenmezo.AppInitMgr", "..... Flip state Closed....");
                                GlobalSettingsAgent.isFlipOpen = false;
                                if (!PoCMacro.skipFlipCloseUpdate) {
                                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().setFlipClosed(true);
                                }
                                if ((GlobalSettingsAgent.imsRestricted || POCMisc.getInstance().isAmbientCallActive())
                                        && !PoCMacro.subLcdDisabled) {
                                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null && GlobalSettingsAgent.subLcdActive) {
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onNoticeError("");
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().showNoticeFooter("");
                                    }
                                    // This call runs even when the earlier null check on the
                                    // sub-LCD manager failed.
                                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().getNoticeStatus(1);
                                }
                            }
                        } else {
                            Logger.debug("com.fenmezo.AppInitMgr", "..... Flip state Opened...");
                            GlobalSettingsAgent.isFlipOpen = true;
                            GlobalSettingsAgent.flipCloseHandled = false;
                            // On flip open with no restricted or ambient call, or with the UI
                            // locked, the sub-LCD history notification is cancelled. Otherwise a
                            // flip notification may be shown.
                            if (!GlobalSettingsAgent.imsRestricted && !POCMisc.getInstance().isAmbientCallActive()
                                    || POCMisc.getInstance().isKeyGuardFlag()) {
                                Logger.debug("com.fenmezo.AppInitMgr",
                                        "..... Calling cancelHistoryNotification() on Flip close...");
                                if (!PoCMacro.subLcdDisabled && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onDisplayDismissed();
                                }
                            } else if ((!GlobalSettingsAgent.hasHistoryNotification
                                    || !PoCMacro.historyOnFlipOpen && !GlobalSettingsAgent.notificationPending
                                    || flipNotificationForced)
                                    && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
                                // A locked keyguard selects notification type 1, and an unlocked
                                // one selects type 21.
                                int notificationType = ((KeyguardManager) DroidApiManager.getAppContext().getSystemService("keyguard")).isKeyguardLocked()
                                        ? 1 : 21;
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showFlipNotification(notificationType);
                            }
                        }
                        flipStateObject.put("flipState", GlobalSettingsAgent.isFlipOpen);
                        // selectedIndex is always sent empty from this receiver, and the object is
                        // passed as a JSON string.
                        flipStateObject.put("selectedIndex", "");
                        GenericCB.getInstance().onSetFlipState("" + flipStateObject.toString());
                    }
                } catch (Exception ex) {
                    Logger.error("com.fenmezo.AppInitMgr", "Error!", ex);
                }
            }
        };
        keyReceiversRegistered = false;
        emptyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {}
        };
        externalSpeakerKeyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent.getAction().equals("com.kyocera.android.intent.action.PHONE_SPEAKER_KEY")
                        || intent.getAction().equals("com.fenmezo.intent.action.SPEAKER_BUTTON")) {
                    Logger.debug("com.fenmezo.AppInitMgr",
                            "------- externalSpeakerKeyIntentReceiver action = " + intent.getAction());
                    KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
                    int speakerKeyCode = KeyEvent.keyCodeFromString("KEYCODE_SPEAKER");
                    DroidApiManager.getInstance().isPocAppOnForeground();
                    boolean uiLocked = POCMisc.getInstance().isKeyGuardFlag();
                    if (keyEvent != null && !uiLocked) {
                        POCMisc.getInstance().noOperation();
                        // Only the initial key-down is acted on. Action 0 is ACTION_DOWN and
                        // repeat count 0 excludes auto-repeat, so holding the key triggers once.
                        if (keyEvent.getAction() == 0 && speakerKeyCode != 0
                                && keyEvent.getRepeatCount() == 0) {
                            Logger.debug("com.fenmezo.AppInitMgr", "..External Speker Key Pressed..");
                            GenericCB.getInstance().onSpeakerKeyPressed();
                        }
                    }
                }
            }
        };
        externalFunc1KeyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                String action = intent.getAction();
                boolean uiLocked = POCMisc.getInstance().isKeyGuardFlag();
                ISecondaryDisplayNotificationMgrObserver subLcdManager;
                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                    subLcdManager = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver();
                } else {
                    subLcdManager = null;
                }
                if (action.equalsIgnoreCase("com.fenmezo.intent.action.EXTERNAL_FUNC1_KEY_BUTTON")) {
                    Logger.debug("com.fenmezo.AppInitMgr", "....Received External Key Intent Receiver...");
                    int currentNotification;
                    if (!PoCMacro.subLcdDisabled && subLcdManager != null) {
                        currentNotification = subLcdManager.getBadgeCount();
                    } else {
                        // Without a sub-LCD, the key is reported with notification 0.
                        currentNotification = 0;
                    }
                    // Notification 5 on the sub-LCD is consumed by this key press. It is cancelled
                    // and nothing else happens.
                    if (currentNotification == 5) {
                        if (!PoCMacro.subLcdDisabled && subLcdManager != null) {
                            subLcdManager.getNoticeCount(5);
                        }
                        return;
                    }
                    Logger.debug("com.fenmezo.AppInitMgr", "....Current sub-lcd posted notification..." + currentNotification);
                    if (!uiLocked && !GlobalSettingsAgent.subLcdActive) {
                        GenericCB.getInstance().onExternalDismissKey(currentNotification);
                    }
                }
            }
        };
        endKeyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent.getAction().equalsIgnoreCase("com.kyocera.android.intent.action.POWER_END_SHORT_PRESS")
                        && intent.getAction() != null && DroidApiManager.getInstance().isPocAppOnForeground()
                        && (!DroidApiManager.getInstance().isServiceRunning()
                        || DroidApiManager.getInstance().isServiceRunning() && DroidApiManager.getInstance().isPocAppOnForeground())) {
                    Logger.debug("com.fenmezo.AppInitMgr", "....Received End Key Intent Receiver...");
                    GenericCB.getInstance().onEndCall();
                }
            }
        };
        swipeNotificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                Logger.debug("com.fenmezo.AppInitMgr", "SwipeNotification called.!! ");
                // Swiping the notification cancels it by PTX ID (0 when the extra is absent) and
                // resets tone playback.
                if (intent.getAction().equals("notification_cancelled")) {
                    Logger.debug("com.fenmezo.AppInitMgr", "Notification swiped by the user. called reset toneplay!! ");
                    int ptxId = intent.getIntExtra("ptxid", 0);
                    GlobalSettingsAgent.getInstance().cancelPtxNotification(ptxId);
                    APIAgent.getInstance().resetTonePlay();
                }
            }
        };
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName name, final IBinder binder) {
                // Unless initialization is forced, only the first connect after a pending request
                // is acted on. The pending flag is cleared here, so a later reconnect returns
                // without re-running initialization.
                if (!GlobalSettingsAgent.forceServiceInit) {
                    if (!AppInitMgr.isServiceConnectPending()) {
                        return;
                    }
                    AppInitMgr.setServiceConnectPending(false);
                }
                // Wi-Fi use with an active Wi-Fi link skips the SIM check entirely, so
                // initialization proceeds even with no SIM.
                if (GlobalSettingsAgent.getInstance().isUseWifiEnabled() && DroidApiManager.getInstance().isWifiUp()) {
                    AppInitMgr.this.checkAppInitComplete();
                } else {
                    int simState = ((TelephonyManager) DroidApiManager.getAppContext().getSystemService("phone")).getSimState();
                    Logger.debug("com.fenmezo.AppInitMgr", "---- getSimState() ----" + simState);
                    // These are the TelephonyManager SIM states. UNKNOWN, ABSENT, PIN_REQUIRED,
                    // PUK_REQUIRED, NETWORK_LOCKED and NOT_READY all defer initialization until a
                    // network-up broadcast arrives. READY (5) and any unlisted state continue at
                    // once.
                    switch (simState) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 6:
                            {
                                // Wait for the network before continuing initialization
                                DroidApiManager.getInstance().showNetworkDownDialog();
                                IntentFilter filter = new IntentFilter();
                                filter.addAction("com.fenmezo.ui.action.first_time_network_up_initial");
                                // The screen receiver is registered for the initial network-up
                                // action. When that broadcast arrives, the screen receiver runs
                                // the deferred header update.
                                DroidApiManager.getAppContext().registerReceiver(AppInitMgr.getScreenReceiver(AppInitMgr.this), filter);
                                break;
                            }
                        case 5:
                            AppInitMgr.this.checkAppInitComplete();
                            break;
                        default:
                            AppInitMgr.this.checkAppInitComplete();
                            Logger.debug("com.fenmezo.AppInitMgr", "---- Default OnServiceConnected ----");
                            break;
                    }
                }
            }

            @Override
            public void onServiceDisconnected(final ComponentName name) {
                Logger.debug("com.fenmezo.AppInitMgr", "---- omServiceDisconnected ----");
            }
        };
        tempImagePath = null;
        avatarPath = "";
        tempAvatarFileName = "TEMP_AVATAR_IMAGE.jpg";
        imageRequestCode = 0;
        cropUri = null;
        cameraUri = null;
        outputUri = null;
        lastSelectedIndex = "";
        timeFormatReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                Logger.debug("com.fenmezo.AppInitMgr", "Intent: " + intent.getAction());
                try {
                    if (intent.getAction() != null && intent.getAction().equals("android.intent.action.TIME_SET")
                            && intent.getExtras() != null) {
                        Logger.debug("com.fenmezo.AppInitMgr", "Intent contains extras");
                        int timeFormat = intent.getExtras().getInt("android.intent.extra.TIME_PREF_24_HOUR_FORMAT");
                        Logger.debug("com.fenmezo.AppInitMgr", "Time Format value : " + timeFormat);
                        // Only 0 and 1 trigger an update. Negative values and values above 1 are
                        // logged and ignored. A missing extra reads as 0 and so counts as 12-hour.
                        if (timeFormat >= 0) {
                            if (timeFormat != 0 && timeFormat != 1) {
                                Logger.debug("com.fenmezo.AppInitMgr", "Not called onDateTimeFormatChange, value : " + timeFormat);
                            } else {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("locale", APIAgent.getInstance().getLocale());
                                // The values sent come from APIAgent, not from the extra. The
                                // extra only gates whether an update is sent.
                                jsonObject.put("is24HourFormat", APIAgent.getInstance().is24HourFormat());
                                Logger.debug("com.fenmezo.AppInitMgr", "JSON object data = " + jsonObject);
                                LifeCycleCB.getInstance().onDateTimeFormatChangeCb(jsonObject);
                            }
                        } else {
                            Logger.debug("com.fenmezo.AppInitMgr", "Received time format val is less than 0.");
                        }
                    } else {
                        Logger.debug("com.fenmezo.AppInitMgr", "Intent doesn't contain extras");
                    }
                } catch (Exception ex) {
                    Logger.debug("com.fenmezo.AppInitMgr", ex.getMessage());
                }
            }
        };
    }

    public static String sSessionToken;
    // Native libraries used by the app
    public static final String[] NATIVE_LIBRARIES = {"wolfssl", "wolfssljni", "cdeAndroidPort", "sqlcipher", "cbljavakey",
            "cbljavasqlcipher"};
    /**
     * keyCodeFromString returns KEYCODE_UNKNOWN (0) when the device does not define the name. Code
     * compared against these constants can then match unknown keys.
     */
    public static final int LSK_KEY_CODE = KeyEvent.keyCodeFromString("KEYCODE_LSK");
    public static final int RSK_KEY_CODE = KeyEvent.keyCodeFromString("KEYCODE_RSK");
    public static final int CSK_KEY_CODE = KeyEvent.keyCodeFromString("KEYCODE_CSK");
    public static KeyguardManager mKeyman = null;
    public UsbManager mUsbManager;
    public RotaryKnobEventReceiver mRotaryKnobEventReceiver;
    public String mFirstPttPressTimestamp;
    public boolean mIsAppVisible;
    public Object mSharedPreferences = null;
    public RingerModeReceiver mRingerModeReceiver = null;
    public PseudoPowerOffReceiver mPseudoPowerOffReceiver = null;
    public boolean mDialogShown = true;
    public List<Integer> audioManagerConstantList = null;
    public String mAvatarPath = null;
    public TextView PttTextIndicator = null;
    public boolean mIsBootCompleted;
    public MOSEventHandler mMOSEventHandler;
    public AccessoryEventsReceiver mAccessoryEventsReceiver;
    public BTRSMKeyReceiver mBTRSMKeyReceiver;
    public boolean mIsCanOverLayRequested;
    public BroadcastReceiver bluetoothStateChangeReceiver;
    public boolean mIsActivityResumed;
    public boolean mIsPocAlertShown;
    public String mPackageTag;
    public String mChannelId;
    public String mLastAction;

    public static PendingIntent getPendingIntent(AppInitMgr manager) {
        return manager.pendingIntent;
    }

    public static String getStoredPushNotificationToken() {
        return sSessionToken;
    }

    public static BroadcastReceiver getScreenReceiver(AppInitMgr manager) {
        return manager.callStateReceiver;
    }

    public static boolean isAppVisible() {
        return GlobalSettingsAgent.isAppVisible;
    }

    public static KeyguardManager getKeyguardManager() {
        return mKeyman;
    }


    /**
     * Returns its argument so the assignment can be used inline.
     */
    public static KeyguardManager setKeyguardManager(KeyguardManager keyguardManager) {
        AppInitMgr.mKeyman = keyguardManager;
        return keyguardManager;
    }

    public static boolean isFeatureBit3Set() {
        return DroidApiManager.getInstance().isFeatureSupported(3);
    }

    public static UsbManager getUsbManager(AppInitMgr manager) {
        return manager.usbManager;
    }

    public static BroadcastReceiver getBluetoothStateChangeReceiver(AppInitMgr manager) {
        return manager.bluetoothStateChangeReceiver;
    }

    public static boolean isRotaryKnobEnabled() {
        return DroidApiManager.getInstance().isFeatureSupported(41);
    }


    public static void logGsmEndCallSupport() {
        Logger.log("com.fenmezo.AppInitMgr", "isGsmEndCallSupported start");
        Logger.log("com.fenmezo.AppInitMgr", "Androd Version 28 or above. So no EndCall api validation");
    }

    public static void setSessionToken(String sessionToken) {
        sSessionToken = sessionToken;
    }

    public static void callOnResumeTask(AppInitMgr manager) {
        manager.onResumeTask();
    }

    public static AppInitMgr getInstance() {
        // Created on first use and never replaced afterwards.
        if (instance == null) {
            instance = new AppInitMgr();
        }
        return instance;
    }

    public static void loadNativeLibraries(String[] args) {
        // Libraries load in array order. A failure with either loader is only logged, and the loop
        // goes on to the next library.
        for (String libraryName : args) {
            boolean loaded;
            try {
                System.loadLibrary(libraryName);
                loaded = true;
            } catch (UnsatisfiedLinkError e) {
                Logger.log("com.fenmezo.AppInitMgr", "Failed to load native library via System.loadLibrary: " + libraryName);
                Logger.log("com.fenmezo.AppInitMgr", " Starting deepLoading");
                // Fallback for when the system loader cannot find the library. It needs appContext
                // to be set before this call.
                loaded = deepLoad(appContext, libraryName);
            }
            if (loaded) {
                Logger.log("com.fenmezo.AppInitMgr", "Successfully load native library: " + libraryName);
            } else {
                Logger.log("com.fenmezo.AppInitMgr", "Failed to load native library: " + libraryName);
            }
        }
    }

    public static File getTempImageDirectory() {
        File file = null;
        try {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                String appName = appContext.getString(R.string.str_app_name);
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        appName + "_temp");
                // mkdirs returns false when the directory already exists, so exists() is checked
                // before treating it as a failure.
                if (!file.mkdirs() && !file.exists()) {
                    Logger.log("com.fenmezo.AppInitMgr", "failed to create directory");
                    return null;
                }
            } else {
                Logger.log("com.fenmezo.AppInitMgr", "External storage is not mounted READ/WRITE.");
            }
        } catch (Exception e) {
            Logger.log("com.fenmezo.AppInitMgr", "Exception in clearAndroidNImgFile()" + e.getMessage());
            e.printStackTrace();
        }
        return file;
    }

    public static boolean isUsbAccessoryEnabled() {
        return DroidApiManager.getInstance().isFeatureSupported(23);
    }

    /**
     * Returns its argument so the assignment can be used inline.
     */
    public static boolean setAppVisible(boolean visible) {
        GlobalSettingsAgent.isAppVisible = visible;
        return visible;
    }

    public Object getPreferences() {
        return mSharedPreferences;
    }

    public final void onResumeTask() {
        try {
            // The keyguard manager is fetched lazily and cached in a static field shared by resume
            // and pause.
            if (mKeyman == null) {
                Logger.log("com.fenmezo.AppInitMgr", "----------------ManageKeyguard initialize---------------");
                mKeyman = (KeyguardManager) DroidApiManager.getAppContext().getSystemService("keyguard");
            }
            boolean keyguardLocked = mKeyman.isKeyguardLocked();
            Logger.log("com.fenmezo.AppInitMgr", "lockstate:taskOnResume " + keyguardLocked);
            // The lock state is pushed only once the app counts as resumed.
            if (GlobalSettingsAgent.IS_APP_RESUMED) {
                GenericCB.getInstance().onDeviceLockState("" + keyguardLocked);
            }
            boolean inKeyguardRestrictedInputMode = mKeyman.inKeyguardRestrictedInputMode();
            boolean alertOnLockScreen = SettingsMgr.getInstance().isLockScreenOn();
            boolean keyguardLocked1 = mKeyman.isKeyguardLocked();
            boolean keyguardSecure = mKeyman.isKeyguardSecure();
            Logger.log("com.fenmezo.AppInitMgr",
                    "------mIsPocAlertShown--" + mIsPocAlertShown + "-----inKeyguardRestrictedInputMode--"
                    + inKeyguardRestrictedInputMode + "--Call Active--" + GlobalSettingsAgent.IS_PTT_CALL_ACTIVE
                    + "--getAlertOnLockScreen--" + alertOnLockScreen
                    + "--isKeyguardLocked" + keyguardLocked1 + "--isKeyguardSecure--" + keyguardSecure);
            // The pending alert is shown only when input is not restricted by the keyguard, no
            // call is active and lock-screen alerts are enabled. The screen lock is released
            // first.
            if (mIsPocAlertShown && !inKeyguardRestrictedInputMode && !GlobalSettingsAgent.IS_PTT_CALL_ACTIVE && alertOnLockScreen) {
                clearWindowFlags();
                getInstance().sendLockStateAlert();
                Logger.log("com.fenmezo.AppInitMgr", "------------- onResume Size lock is off------");
            }
            GlobalSettingsAgent.IS_BACKGROUNDED_WHILE_LOGGED_IN = false;
            GlobalSettingsAgent.IS_APP_IN_BACKGROUND = false;
            if (GlobalSettingsAgent.getInstance().getMosBluetoothMode() == 1) {
                try {
                    Logger.log("com.fenmezo.AppInitMgr", "----- onResume() >> Starting MOS BT server -----");
                    SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(),
                            DroidApiManager.getAppContext().getPackageName() + "_preferences_new");
                    Logger.log("com.fenmezo.AppInitMgr",
                            "getIsBTConnPermissionDenied:=== "
                            + preferences.getBoolean("isLocationPermissionDenied", false));
                    // A value of 0 is PERMISSION_GRANTED. BLUETOOTH_CONNECT is requested only
                    // while the stored denial flag is false, so a user who refused is not asked on
                    // every resume.
                    if (!preferences.getBoolean("isLocationPermissionDenied", false)
                            && DroidApiManager.getAppContext().checkSelfPermission("android.permission.BLUETOOTH_CONNECT") != 0) {
                        Logger.log("com.fenmezo.AppInitMgr", "Request BT Permission for MOS BT Server");
                        APIAgent.getInstance().getCurrentActivity().requestPermissions(new String[]{"android.permission.BLUETOOTH_CONNECT"}, 1);
                    }
                    BluetoothAdapter adapter = ((BluetoothManager) DroidApiManager.getAppContext().getSystemService("bluetooth")).getAdapter();
                    // The ack delay is read from resources each time, before the server can start.
                    MOSBluetoothServer.DEFAULT_PORT = DroidApiManager.getAppContext().getResources().getInteger(R.integer.bt_source_ack_delay);
                    if (adapter.isEnabled()) {
                        // Starts the server only when its state is 0. A server already running is
                        // not started twice.
                        if (MOSBluetoothServer.getSingletonInstance().getState() == 0) {
                            MOSBluetoothServer.getSingletonInstance().startServer();
                        }
                    } else {
                        Logger.logIfDetailedEnabled("com.fenmezo.AppInitMgr", "----- onResume() >> Bluetooth is disabled! -----");
                    }
                } catch (Exception e) {
                    Logger.logStackTrace("com.fenmezo.AppInitMgr", e);
                }
            }
            APIAgent.getInstance().notifyScreenState(EnumAppScreenState.ENUM_EVENT_APP_FOREGROUND);
            // Volume is synced only while logged in with no GSM or app call in progress, so an
            // in-call volume change is not saved as the user's level.
            if (PoCMacro.volumeSyncEnabled && GlobalSettingsAgent.loggedInFlag
                    && !POCMisc.getInstance().isDeviceOnGsmCall() && !POCMisc.getInstance().isActiveCall()) {
                AudioManager audioManager = (AudioManager) appContext.getSystemService("audio");
                int streamVolume = audioManager.getStreamVolume(VolumeController.getInstance(appContext).getStreamType());
                Logger.log("com.fenmezo.AppInitMgr", "----- onResume() >> currentStreamVolume -----" + streamVolume);
                int savedVolume = AudioChannelModeController.getInstance().getAppSliderVolumeLevel(audioManager);
                Logger.log("com.fenmezo.AppInitMgr", "----- onResume() >> savedVolume -----" + savedVolume);
                // The current level replaces the saved one only when they differ. The named
                // package never overwrites its saved volume here.
                if (streamVolume != savedVolume && !appContext.getPackageName().equals("com.bell.ptt")) {
                    AudioChannelModeController.getInstance().updateAppSliderVolumeLevel(streamVolume);
                }
                // Publishing runs on its own named thread, off the caller's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().setName("volumeLevelToUIThread");
                        VolumeController.getInstance(DroidApiManager.getAppContext()).updateVolumeToUI();
                    }
                }).start();
            }
            int sdkInt = Build.VERSION.SDK_INT;
            // Up to API 29, both a boot start and a notification launch push the task back and
            // clear the lock-screen window flags. Above 29, only the notification case is handled
            // here. The boot case is handled after the try block by starting and binding the boot
            // service.
            if (sdkInt <= 29) {
                if (POCMisc.getInstance().isAppStartFromBootup() || POCMisc.getInstance().isAutoAcceptFromNotification()) {
                    if (PoCMacro.LIFECYCLE_CALLBACKS_ENABLED) {
                        getInstance().moveTaskToBackWithDelay();
                    } else {
                        // Called only for its side effect of creating the settings instance before
                        // the static interop-mode read.
                        GlobalSettingsAgent.getInstance();
                        // In donor-radio interop mode the task is never moved to the back. The
                        // window flags and launch markers below are still cleared.
                        if (GlobalSettingsAgent.getClientType() != EnumClientType.ENUM_INTER_OP_DONOR_RADIO) {
                            if (DeviceSpecificConfiguration.isDelReqForMovTsktoBack()) {
                                getInstance().moveTaskToBackWithDelay();
                            } else {
                                Logger.log("com.fenmezo.AppInitMgr", "Moving task to back without delay");
                                APIAgent.getInstance().getCurrentActivity().moveTaskToBack(true);
                            }
                        }
                    }
                    clearWindowFlags();
                    Logger.log("com.fenmezo.AppInitMgr", "clearing the window flags");
                    APIAgent.getInstance().getCurrentActivity().setTurnScreenOn(false);
                    APIAgent.getInstance().getCurrentActivity().setShowWhenLocked(false);
                    // Both launch markers are reset so a later ordinary resume does not move the
                    // task to the back again.
                    POCMisc.getInstance().setAppStartFromBootup(false);
                    POCMisc.getInstance().setAutoAcceptFromNotification(false);
                }
            } else if (POCMisc.getInstance().isAutoAcceptFromNotification()) {
                if (PoCMacro.LIFECYCLE_CALLBACKS_ENABLED) {
                    getInstance().moveTaskToBackWithDelay();
                } else {
                    GlobalSettingsAgent.getInstance();
                    if (GlobalSettingsAgent.getClientType() != EnumClientType.ENUM_INTER_OP_DONOR_RADIO) {
                        if (DeviceSpecificConfiguration.isDelReqForMovTsktoBack()) {
                            getInstance().moveTaskToBackWithDelay();
                        } else {
                            Logger.log("com.fenmezo.AppInitMgr", "Moving task to back without delay");
                            APIAgent.getInstance().getCurrentActivity().moveTaskToBack(true);
                        }
                    }
                }
                POCMisc.getInstance().setAutoAcceptFromNotification(false);
            }
            // This is separate from the launch check above. An activity shown over the lock screen
            // has its flags cleared on any resume, and the marker is reset so this runs once.
            if (sdkInt <= 29 && GlobalSettingsAgent.getInstance().isShownOverLockScreen()) {
                Logger.log("com.fenmezo.AppInitMgr", "clearing the window flags => when locked screen");
                getInstance().clearWindowFlags();
                APIAgent.getInstance().getCurrentActivity().setTurnScreenOn(false);
                APIAgent.getInstance().getCurrentActivity().setShowWhenLocked(false);
                GlobalSettingsAgent.getInstance().setShownOverLockScreen(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try block, so listeners are still told of the resume when any step
        // above throws.
        if (PoCMacro.LIFECYCLE_CALLBACKS_ENABLED) {
            notifyAppState(false);
        }
        Logger.log("com.fenmezo.AppInitMgr", " GlobalSettingsAgent.IS_WINDOW_FOCUSED: " + GlobalSettingsAgent.IS_WINDOW_FOCUSED);
        // Binds only once per boot start: skipped if already bound or if the boot service is
        // switched off.
        if (Build.VERSION.SDK_INT > 29 && POCMisc.getInstance().isAppStartFromBootup()
                && !isServiceBound() && !PoCMacro.BOOT_SERVICE_DISABLED) {
            bindService(true);
            Logger.log("com.fenmezo.AppInitMgr",
                    "---------Bind to service BOOT up case  FOREGROUND for the very first time --------");
        }
        POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_FOREGROUND);
    }

    public List<Integer> getAudioManagerConstantList() {
        return audioManagerConstantList;
    }

    public void clearAndResume() {
        Logger.log("com.fenmezo.AppInitMgr", "--------------- onPause() called ---------------");
        // Cancels any delayed pause still pending, so onPause cannot run twice for one transition.
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        GlobalSettingsAgent.isAppVisible = false;
        GlobalSettingsAgent.isPocAppInForeground = false;
        GlobalSettingsAgent.IS_APP_RESUMED = false;
        mIsActivityResumed = false;
        POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND);
        if (APIAgent.getInstance().getCurrentActivity() != null) {
            if (!APIAgent.getInstance().getCurrentActivity().isFinishing() && PoCMacro.cbLiteEnabled
                    && !PoCMacro.CBLITE_SUSPEND_DISABLED) {
                ICouchBaseLiteManager cbLiteInterface = (ICouchBaseLiteManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);
                if (cbLiteInterface != null && cbLiteInterface.getState() == ICouchBaseLiteManager.COUCHBASELITE_STATE.STATE_INITIALIZED) {
                    cbLiteInterface.takeActionInCbManager(1);
                }
            }
            if (mKeyman == null) {
                Logger.log("com.fenmezo.AppInitMgr", "----------------ManageKeyguard initialize---------------");
                mKeyman = (KeyguardManager) DroidApiManager.getAppContext().getSystemService("keyguard");
            }
            boolean keyguardLocked = mKeyman.isKeyguardLocked();
            Logger.log("com.fenmezo.AppInitMgr", "lockstate:onPause " + keyguardLocked);
            // Null-checked here, unlike the resume path, which calls the listener directly.
            if (GenericCB.getInstance() != null) {
                GenericCB.getInstance().onDeviceLockState("" + keyguardLocked);
            }
            // Registration is guarded by a flag, so calling it on every pause adds the receiver
            // only once.
            registerDeviceHardkeyReceiver();
        }
        if (GlobalSettingsAgent.loggedInFlag) {
            // Marked only when logged in. A logged-out pause leaves the flag untouched.
            GlobalSettingsAgent.IS_BACKGROUNDED_WHILE_LOGGED_IN = true;
        }
        GlobalSettingsAgent.IS_APP_IN_BACKGROUND = true;
        handleAppBackgroundState();
        APIAgent.getInstance().notifyScreenState(EnumAppScreenState.ENUM_EVENT_APP_BACKGROUND);
        if (PoCMacro.LIFECYCLE_CALLBACKS_ENABLED) {
            notifyAppState(true);
        }
    }

    public void startDelayedPauseResume() {
        // Fires onFinish after 30 ms, ticking every 1 ms. A resume flagged within that window
        // cancels the pause, so a quick pause and resume pair never reaches onPause.
        countDownTimer = new CountDownTimer(30L, 1L) {
            @Override
            public void onFinish() {
                Logger.log("com.fenmezo.AppInitMgr", "-----------callOnPauseResumeWithDelay onFinish called-------");
                // When the pause is suppressed, onPause is skipped. The resume-pending flag is
                // left as it is.
                if (GlobalSettingsAgent.getInstance().isPauseSuppressed()) {
                    Logger.log("com.fenmezo.AppInitMgr",
                            "-----------callOnPauseWithDelay don't call onpause in this case-------");
                } else if (!GlobalSettingsAgent.getInstance().isResumePending()) {
                    GlobalSettingsAgent.getInstance().setResumePending(false);
                    AppInitMgr.getInstance().clearAndResume();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Logger.log("com.fenmezo.AppInitMgr", "-----------callOnPauseResumeWithDelay onTick called-------");
                // Cancelling here stops onFinish from running. Clearing the flag means the next
                // delayed pause starts from a clean state.
                if (GlobalSettingsAgent.getInstance().isResumePending()) {
                    AppInitMgr.this.countDownTimer.cancel();
                    GlobalSettingsAgent.getInstance().setResumePending(false);
                }
            }
        }.start();
    }

    public final boolean pttMgrSetPackageName() {
        try {
            Logger.log("com.fenmezo.AppInitMgr", "---Entering in pttMgr_setPackageName()---");
            Class pttMgrClass = Class.forName("com.fenmezo.pttExtensions.PTTMgr");
            Logger.log("com.fenmezo.AppInitMgr", "---mPTTMgrCls---" + pttMgrClass);
            Object[] constructorArgs = {DroidApiManager.getAppContext()};
            // Loaded by reflection so the app runs on devices without this class. Every failure,
            // including a missing class, method or constructor, ends in false.
            Object pttKeyMgr = pttMgrClass.getConstructor(Context.class).newInstance(constructorArgs);
            Logger.log("com.fenmezo.AppInitMgr", "---objPTTKeyMgr()---" + pttKeyMgr);
            if (pttKeyMgr != null) {
                Method declaredMethod = pttKeyMgr.getClass().getDeclaredMethod("setPackageName", String.class);
                if (declaredMethod != null) {
                    // The invoked method must return a Boolean. Any other result type throws, is
                    // caught below and returns false.
                    boolean booleanValue = (Boolean) declaredMethod.invoke(pttKeyMgr, DroidApiManager.getAppContext().getPackageName());
                    Logger.log("com.fenmezo.AppInitMgr",
                            "-------API Success for pttMgr_setPackageName() for package : " + DroidApiManager.getAppContext().getPackageName()
                            + "isAPISuccess? " + booleanValue);
                    return booleanValue;
                }
            }
            Logger.log("com.fenmezo.AppInitMgr", "---Exiting from pttMgr_setPackageName()---");
            return false;
        } catch (ClassNotFoundException e) {
            Logger.log("com.fenmezo.AppInitMgr", "---pttMgr_setPackageName:ClassNotFoundException---?" + e.getMessage());
            e.printStackTrace();
            return false;
        } catch (InvocationTargetException e) {
            Logger.log("com.fenmezo.AppInitMgr", "---pttMgr_setPackageName:InvocationTargetException---?" + e.getMessage());
            e.printStackTrace();
            return false;
        } catch (NoSuchMethodException e) {
            Logger.log("com.fenmezo.AppInitMgr", "---pttMgr_setPackageName:NoSuchMethodException" + e.getMessage());
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            Logger.log("com.fenmezo.AppInitMgr", "---pttMgr_setPackageName:Exception---" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    public void finishCurrentActivity(int requestCode) {
        if (APIAgent.getInstance().getCurrentActivity() != null) {
            APIAgent.getInstance().getCurrentActivity().finishActivity(requestCode);
        }
    }

    public void setWebContentDebugEnabled(boolean enabled) {
        AndroidUtilities.post(new Runnable() {
            @Override
            public void run() {
                WebView.setWebContentsDebuggingEnabled(enabled);
                Logger.log("com.fenmezo.AppInitMgr", "-------  setWebContentsDebEnabled------" + enabled);
            }
        });
    }

    public String getPendingValue() {
        return channelId;
    }

    public void startActivitySafely(Intent intent) {
        if (APIAgent.getInstance().getCurrentActivity() != null) {
            APIAgent.getInstance().getCurrentActivity().startActivity(intent);
        }
    }

    public boolean isCanOverlayRequested() {
        Logger.log(LOG_TAG, "isCanOverLayRequested: " + this.canOverlayRequested);
        return this.canOverlayRequested;
    }

    public void registerDeviceHardkeyReceiver() {
        if (!hardKeyReceiverRegistered) {
            Logger.log("com.fenmezo.AppInitMgr", "----------mIsDeviceHardkeyReceiverRegisterd----------" + hardKeyReceiverRegistered);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.fenmezo.ui.action.device_ptt_down_keypressed");
            DroidApiManager.getAppContext().registerReceiver(hardKeyReceiver, filter);
            hardKeyReceiverRegistered = true;
        }
    }

    public void saveSelectedImage(Bitmap bitmap) {
        try {
            Bitmap scaledBitmap = getCompressedImage(bitmap);
            // A null from scaling counts as failure. The toast is posted to the UI thread and no
            // file is saved.
            if (scaledBitmap == null) {
                AndroidUtilities.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DroidApiManager.getAppContext(), "Image Add from Gallery/Photos failed", 0).show();
                    }
                });
                return;
            }
            Logger.log("com.fenmezo.AppInitMgr", "----------Size of the image--" + getBitmapByteCount(scaledBitmap));
            // The current time in milliseconds is the file name, so two saves in the same
            // millisecond share a name.
            String imageName = "" + System.currentTimeMillis();
            if (CCFMediaAndFileUtilAccessor.saveThumbnail(scaledBitmap, new File(GlobalSettingsAgent.getInstance().getImageStoragePath(), imageName)) == null) {
                AndroidUtilities.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DroidApiManager.getAppContext(), "Save image failed", 0).show();
                    }
                });
                return;
            }
            // The listener gets the name only after a successful save.
            ContactsCB.getInstance().onAvatarSelectionSuccess(imageName);
        } catch (Exception e) {
            Logger.log("com.fenmezo.AppInitMgr", "Error in setImageSelection: " + e.toString());
        }
    }

    public void unregisterHeartbeatReceiver() {
        try {
            // The receiver is unregistered before the stored reference is cleared. A failed
            // unregister is only logged and leaves the reference set.
            if (GlobalSettingsAgent.getHeartbeatReceiver() != null) {
                Logger.log("com.fenmezo.AppInitMgr", "----- UnRegistering mReceiver ----");
                appContext.unregisterReceiver(GlobalSettingsAgent.getHeartbeatReceiver());
                GlobalSettingsAgent.clearAppHbReceiver();
            }
        } catch (Exception e) {
            Logger.log("com.fenmezo.AppInitMgr", "Exception while unregister AppHBReceiver : " + e.getMessage());
        }
    }

    public File getTempAvatarImg() {
        File file = null;
        try {
            // createNewFile returns false when the file already exists. The existing file is then
            // reused, and the File is returned even after an IOException.
            file = new File(Environment.getExternalStorageDirectory().toString(), "TEMP_AVATAR_IMAGE.jpg");
            file.createNewFile();
        } catch (IOException e) {
            Logger.log("com.fenmezo.AppInitMgr", "-------------getTempAvatarImg() >> IOException----------");
            e.printStackTrace();
        }
        return file;
    }

    public final void deleteRecursive(File file) {
        // Children are deleted first, because a non-empty directory cannot be deleted. listFiles
        // returns null on an I/O error, and then only the delete below is tried.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursive(child);
                }
            }
        }
        // The delete result is ignored, so a failure leaves the file in place.
        file.delete();
    }

    public void registerUserSwitchReceiver() {
        // Registration happens on the UI thread. Each call registers a new receiver instance.
        AndroidUtilities.post(new Runnable() {
            @Override
            public void run() {
                if (DeviceSpecificConfiguration.isUserProfileSwitchSupported()) {
                    UserSwitchReceiver receiver = new UserSwitchReceiver(DroidApiManager.getAppContext());
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.USER_BACKGROUND");
                    filter.addAction("android.intent.action.USER_FOREGROUND");
                    DroidApiManager.getAppContext().registerReceiver(receiver, filter);
                }
            }
        });
    }

    public final void doNothing() {}
	public static boolean firstLaunch = true;
	public int cameraRequestCode;
	public int galleryRequestCode;
	public int cropRequestCode;
	public int permissionRequestCode;
	public int settingsRequestCode;
	public int pickRequestCode;
	public boolean pending;
	public String tempImageName;
	public int pendingRequestCode;
	public Uri galleryUri;
	public BroadcastReceiver screenReceiver;

	public void deleteMediaByTitle(String fileName) {
		String[] projection = {Media._ID };
		ContentResolver cr = DroidApiManager.getAppContext().getContentResolver();
		Cursor cur = cr.query(Media.EXTERNAL_CONTENT_URI, projection, Media.TITLE + "=?", new String[]{fileName}, null);
		try {
			Logger.logInfo("com.fenmezo.AppInitMgr", "Entering " + "fileName: " + fileName);
			// No matching row leaves nothing to delete. The finally block still closes the cursor
			// on this early return. Only the first matching row is deleted, even if several have
			// the same title.
			if (cur.getCount()==0) {
				return;
			}
			cur.moveToFirst();
			int idColumnIndex = cur.getColumnIndex(Media._ID);
			int imageID = cur.getInt(idColumnIndex);
			Uri deleteUri = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, imageID);
			DroidApiManager.getAppContext().getContentResolver().delete(deleteUri, null, null);
			Logger.logInfo("com.fenmezo.AppInitMgr", "Exiting " + "fileName: " + fileName);
		} finally {
			cur.close();
		}
	}

	public void setPendingExit(boolean value) {
		force3GUpPending = value;
	}

	public Uri getTempAvatarImgUri() {
		Uri tempAvatarUri = null;
		try {
			File file = getAvatarTempFile();
			if (file != null) {
				tempAvatarUri = Uri.fromFile(file);
			}
			avatarFilePath = tempAvatarUri.toString();
			Logger.logInfo("com.fenmezo.AppInitMgr", "-------------getTempAvatarImgUri() >> ----------" + tempAvatarUri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempAvatarUri;
	}

	/**
	 * Ends the app for good. Offline presence is sent only when asked for and when presence is
	 * enabled. The handler is captured first so its notification can be cleared and released even
	 * when no presence is sent.
	 */
	public void exitApp(boolean aSendPresencePacket) {
		Logger.logInfo("com.fenmezo.AppInitMgr", " --- APP EXIT --- ");
		IAppNotificationMgrObserver pME = null;
		if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
			pME = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver();
		}
		if(aSendPresencePacket && GlobalSettingsAgent.getInstance().isPresenceEnabled()) {
			if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance() != null && (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null)) {
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().updatePresence(DroidApiManager.getAppContext(), EnumPresence.ENUM_PRESENCE_OFFLINE, true);
			}
		}
		if (pME != null) {
			pME.clearNotifications(DroidApiManager.getAppContext());
		}

		if (pME != null) {
			pME.setVibrate(DroidApiManager.getAppContext(), false);
		}
		try {
			// A failure to stop the service is only logged, so the process is still terminated.
			DroidApiManager.getAppContext().stopService(new Intent(DroidApiManager.getAppContext(), GlobalSettingsAgent.getServiceClass()));
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.AppInitMgr", "Exception in PTT application service "
					+ "to kill the secondary process before main process");
		}
		AppInitMgr.getInstance().terminateProcess();
	}

	public Uri getCroppedUri() {
		return cropUri;
	}

	public String getTempAvatarUriString() {
		return avatarFilePath;
	}

	public boolean isRegistered() {
		return isRegistered;
	}

	public boolean isResumed() {
		return mIsActivityResumed;
	}

	public static void setMediaTitle(String title) {
		mediaTitle = title;
	}

	public static String getMediaTitle() {
		return mediaTitle;
	}

	/**
	 * Ends this process; called last, after the service and presence are shut down.
	 */
	public void terminateProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Shows the soft keyboard for the focused view of the current activity; does nothing without
	 * an activity or a focused view.
	 */
	public void showSoftKeyboard() {
		final Activity current = APIAgent.getInstance().getCurrentActivity();
		if (current == null) {
			return;
		}
		current.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View focused = current.getCurrentFocus();
				if (focused != null) {
					InputMethodManager mgr = (InputMethodManager) current.getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
					Logger.logInfo("com.fenmezo.AppInitMgr", "------------Success in showSoftKeyboard-----");
				}
			}
		});
	}

	/**
	 * Turns the screen on for an incoming call: a short full wake lock that wakes the device.
	 */
	public void wakeUpScreen() {
		PowerManager pm = (PowerManager) DroidApiManager.getAppContext().getSystemService(Context.POWER_SERVICE);
		if (pm != null && !pm.isInteractive()) {
			PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP, "AppInitMgr:wakeUpScreen");
			// Released by itself after 5 s; by then the call screen keeps the screen on.
			wakeLock.acquire(5000L);
			Logger.logInfo("com.fenmezo.AppInitMgr", "----- wakeUpScreen -----");
		}
	}

	/**
	 * Lets the current activity show over the lock screen and turn the screen on.
	 */
	public void showWhenLocked() {
		final Activity current = APIAgent.getInstance().getCurrentActivity();
		if (current == null) {
			return;
		}
		current.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				current.setShowWhenLocked(true);
				current.setTurnScreenOn(true);
			}
		});
	}

	/**
	 * Asks the system to dismiss the keyguard over the current activity; a secure keyguard still
	 * asks the user for the credential.
	 */
	public void unlockKeyguard() {
		Activity current = APIAgent.getInstance().getCurrentActivity();
		KeyguardManager km = (KeyguardManager) DroidApiManager.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
		if (current != null && km != null && km.isKeyguardLocked()) {
			km.requestDismissKeyguard(current, null);
		}
	}

	/**
	 * Brings the app task to the front without recreating the current activity.
	 */
	public void bringToForeground() {
		Activity current = APIAgent.getInstance().getCurrentActivity();
		if (current == null) {
			return;
		}
		Intent intent = new Intent(DroidApiManager.getAppContext(), current.getClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		DroidApiManager.getAppContext().startActivity(intent);
	}

	/**
	 * Closes open system dialogs (notification shade, recent apps) so an incoming call is seen.
	 */
	public void dismissPopups() {
		DroidApiManager.getAppContext().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public boolean isInitialized() {
		return instanceInitialized;
	}

	public void registerHeartbeatReceiver()
	{
		IntentFilter filter = new IntentFilter("com.heartbeat.exchange");
		Logger.logIfDetailedEnabled("com.fenmezo.AppInitMgr", "PttHeartbeatService RegisterReceiver");
		AppInitMgr.appContext.registerReceiver(GlobalSettingsAgent.getHeartbeatReceiver(), filter);
	}

	/**
	 * Clears notifications, publishes offline presence, schedules a broadcast that restarts the
	 * app aRestartTime milliseconds later, then ends this process. The caller never gets control
	 * back.
	 */
	@SuppressLint("MissingPermission")
	public void restartApp(boolean bringAppToForeground, int aRestartTime)
	{

		Logger.logInfo("com.fenmezo.AppInitMgr", "---------- restartApp called ---------");
		IAppNotificationMgrObserver pME = null;

		if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!=null) {

			pME=LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver();
			pME.clearNotifications(DroidApiManager.getAppContext());

			pME.onLoggedOut(DroidApiManager.getAppContext());
		}

		if (pME   != null) {
			pME.setVibrate(DroidApiManager.getAppContext(), false);
		}
		// The offline presence is sent without the final flag that onAppExit uses, because the app
		// is expected to come back.
		if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance() != null && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!= null) {
			LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().updatePresence(DroidApiManager.getAppContext(), EnumPresence.ENUM_PRESENCE_OFFLINE, false);
		}
		// Logs and pending events are flushed before the process is killed, since anything still
		// buffered in memory would be lost.
		Logger.stopAllLoggers();
		UIController.getInstance().triggerSync();
		//Sending an intent to restart the app after process termination.
		Intent intent = new Intent(DroidApiManager.getAppContext(), AppRestartAlarmReceivcer.class);
		intent.setAction("com.fenmezo.ui.action.restart_app");
		Bundle bundle = new Bundle();
		// The receiver gets the PID of the process that is about to end, so it can tell whether
		// the process it sees is the old one or a fresh start.
		bundle.putInt("PID", android.os.Process.myPid());
		bundle.putBoolean("bringapptoforgound",bringAppToForeground);
		intent.putExtras(bundle);
		AlarmManager alarmMgr = (AlarmManager) DroidApiManager.getAppContext().getSystemService(Context.ALARM_SERVICE);
		PendingIntent pendingintent;
		// From Android 12 a PendingIntent must declare whether it is mutable, so the immutable
		// flag is added there. FLAG_UPDATE_CURRENT with request code 0 replaces the extras of any
		// earlier pending restart, so only the latest PID and foreground choice are delivered.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
			pendingintent = PendingIntent.getBroadcast(DroidApiManager.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}else {
			pendingintent = PendingIntent.getBroadcast(DroidApiManager.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		Logger.logInfo("com.fenmezo.AppInitMgr", "setExactAndAllowWhileIdle for ACTION_RESTART_APP");
		// The alarm uses elapsed time since boot, so a clock change cannot shift it, and it may
		// fire in idle mode. With a restart time of 3000 the broadcast fires about three seconds
		// after this line, once this process has been terminated below.
		alarmMgr.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + aRestartTime, pendingintent);

		// The secondary service is stopped before the process ends, because terminateProcess takes
		// down only this process.
		LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().stopSecondaryService("ENUM_OPERATION_RESTART_APPLICATION");
		// Nothing after this call runs, so all cleanup, flushing and alarm setup must come before
		// it.
		terminateProcess();
	}

	/**
	 * Uses the same guard as startRequestResponseThread, so the receiver is unregistered only
	 * under the conditions in which it was registered.
	 */
	public final void stopRequestResponseThread() {
			if(!DroidApiManager.getInstance().isServiceRunning()
					|| (!AppInitMgr.getInstance().isReady() && !AppInitMgr.getInstance().isLaunchedUsingLauncherApk())
					|| !isFeatureBit3Set()) {
				return;
			}
			if(pttPlusStateReceiver != null) {
				DroidApiManager.getAppContext().unregisterReceiver(pttPlusStateReceiver);
			}

			// A value of 0 is passed to reset the DRX setting before routes are removed and the
			// thread ends.
			AppInitMgr.getInstance().changeDrxMode(0);
			AppInitMgr.getInstance().removeRoutes();

			if(handlerThread != null) {
				handlerThread.quit();
			}
	}

	/**
	 * The tone path removes one queued alert and sends the lock state while alerts remain.
	 * Otherwise it clears the notification, resets call state and marks the alert as no longer
	 * shown. The lock path may move the app to the background and clears the keep-screen-on flag
	 * when no call is active.
	 */
	public void handlePtxAlterClicked(boolean lblIsTone, boolean lblIsLock) {
		Logger.logInfo("com.fenmezo.AppInitMgr", "-----------onPTXAlterClicked isAppBGMovementReqd----------" + POCMisc.getInstance().isAppBgMovementRequired() + "--isTone --" + lblIsTone + "----isLock:" + lblIsLock);

		if (lblIsTone) {
			// reseting tone flag
			APIAgent.resetTonePlay();
			//resetting ringing flag
			GlobalSettingsAgent.setRinging(false);
			Logger.logInfo("com.fenmezo.AppInitMgr", "------------- onAlertDialogRemoved mIsPocAlertShown : " + getInstance().isSessionActive());
			if (PoCAlertQueue.getInstance().getAlertQueueSize() > 0) {
				PoCAlertQueue.getInstance().popLatestAlert();
				Logger.logInfo("com.fenmezo.AppInitMgr", "------------- onAlertDialogRemoved Size : "
						+ PoCAlertQueue.getInstance().getAlertQueueSize() + " --- mIsPocAlertShown --- " + getInstance().isSessionActive());

				AppInitMgr.getInstance().sendLockStateAlert();
			} else {
				if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
					LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().clearNotifications(DroidApiManager.getAppContext());
				}
				DroidApiManager.getInstance().resetCallState();
				if (PoCMacro.flagLowerC
						&& GlobalSettingsAgent.detectCallInProgress){
					if(!PoCMacro.flagUpperY) {
						if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
							LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().setNoticeDuration(2);
						}
					}
				}
				getInstance().setPocAlertShown(false);
			}
		}

		if (lblIsLock) {
			if (POCMisc.getInstance().isAppBgMovementRequired()
					&& APIAgent.getOrCreateInstance().isPocAppOnForeground()
					&& PoCAlertQueue.getInstance().getAlertQueueSize() == 0) {
				getInstance().moveToBack();
				Logger.logInfo("com.fenmezo.AppInitMgr", "------Last IPA/MCA on end call we are moving to background -----");
			} else if (POCMisc.getInstance().isAppBgMovementRequired() && !APIAgent.getOrCreateInstance().isPocAppOnForeground()) {
				getInstance().moveToBack();
				Logger.logInfo("com.fenmezo.AppInitMgr", "----------- App move to background as its come from background-------");
			}
			if(!POCMisc.getInstance().isActiveCall()) {
				// Window flags are cleared when the app is not in front, or when no alert is left
				// to show.
				if(!APIAgent.getOrCreateInstance().isPocAppOnForeground() || PoCAlertQueue.getInstance().getAlertQueueSize() == 0) {
					Logger.logAlaSignalIfEnabled(Logger.MODULE_CALL, Logger.SUBMODULE_RECEIVER, Logger.LEVEL_INFO, "CALLED RECEIVER_CALL_DISCONNECTED_CB");
					Logger.logInfo("com.fenmezo.AppInitMgr", "-----------Clear the Window Flags-------");
					getInstance().clearWindowFlags();

					POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND_LOCKSCREEN);
				}
			}
			if(!POCMisc.getInstance().isActiveCall()){
				getInstance().clearScreenOn();
			}
		}
	}

	public void clearTempAvatarImage() {
		try {
			File file = new File(
					getTempImageDirectory().toString(),
					"TEMP_AVATAR_IMAGE.jpg");
				if (file.exists())
					file.delete();
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.AppInitMgr", "Exception in clearAndroidNImgFile()" + e
					.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Runs only while audio is active, the app is ready or the launcher APK is used, and the
	 * feature is supported. The state receiver is delivered on the new thread's handler, not on
	 * the main thread.
	 */
	public final void startRequestResponseThread() {
			if(!DroidApiManager.getInstance().isServiceRunning()
					|| (!AppInitMgr.getInstance().isReady() && !AppInitMgr.getInstance().isLaunchedUsingLauncherApk())
					|| !isFeatureBit3Set()) {
				return;
			}
			handlerThread = new HandlerThread("ReqRespThread");
			handlerThread.start();

			Looper looper = handlerThread.getLooper();
			handler = new Handler(looper);

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.fenmezo.vzw.GET_PTT_PLUS_STATE");
			DroidApiManager.getAppContext().registerReceiver(pttPlusStateReceiver, intentFilter, null, handler);
	}

	/**
	 * Adjusts the static feature flags for this device. Later steps read flags that earlier steps
	 * may have cleared, so the order of the blocks matters.
	 */
	public void applyDeviceMacros()  {

		// When the flag is on and the server supplied the ported value, only that value decides
		// whether the two flags are cleared. Otherwise the device model list decides.
		if(PoCMacro.portingViaLcms	&& LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isDevAlreadyPorted")) {
			Logger.logInfo("com.fenmezo.AppInitMgr", "isDevAlreadyPorted:"+LcmsDeviceSpecificConfiguration.getInstance().getIsDevAlreadyPorted());
			if(PoCMacro.flagLowerF	&& PoCMacro.flagLowerG && LcmsDeviceSpecificConfiguration.getInstance().getIsDevAlreadyPorted()) {
				Logger.logInfo("com.fenmezo.AppInitMgr", "--->From LCMS Server "+LcmsDeviceSpecificConfiguration.getInstance().getIsDevAlreadyPorted());
				PoCMacro.flagLowerF = false;
				PoCMacro.flagLowerG = false;
			}
		} else {
			if (PoCMacro.flagLowerF && PoCMacro.flagLowerG && (GoldenDevices.isListedModel())) {
				PoCMacro.flagLowerF = false;
				PoCMacro.flagLowerG = false;
			}
		}

		if (!GoldenDevices.hasTelephony() && (PoCMacro.flagLowerD)) {
			PoCMacro.flagLowerD = false;
		}
		if (PoCMacro.flagLowerE) {
			if (DeviceSpecificConfiguration.isPttKeySupportedDevice(DeviceSpecificConfiguration.getDeviceModel())) {
				PoCMacro.flagLowerE = false;
			}
		}
		if(PoCMacro.portingViaLcms && PoCMacro.flagLowerE) {
			// A default PTT key assignment of "2" is written only when none has been set, so a
			// user choice is kept.
			if(SettingsMgr.getInstance().getPttKey()== null) {
				SettingsMgr.getInstance().setPttKey("2");
			}
		}
		if(DeviceSpecificConfiguration.isEmergencyModeSupported() && !PoCMacro.flagUpperB) {
			PoCMacro.flagLowerY = true;
		}

		if (PoCMacro.portingViaLcms) {
			getInstance().applyHardwareAcceleration();
			LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().releaseCamera();

			registerUserSwitchReceiver();

		}

		// Both checks run in this order, so a device that reports multi-user as disabled always
		// ends with the flag off, even if the enabled check also passed.
		if(DeviceSpecificConfiguration.isUserProfileSwitchSupported()) {
			PoCMacro.flagLowerV = true;
		}

		if(DeviceSpecificConfiguration.isMultiUserDisabled()) {
			PoCMacro.flagLowerV = false;
		}

		String isL0Required = AppEngOptionMgr.getInstance().getRootCheckPref();

		Logger.logInfo("com.fenmezo.AppInitMgr", "Before setting PrefValue isDeviceRootCheckSuppported =" + PoCMacro.isDeviceRootCheckSupported);

		// A lower error code than state code is read as an upgrade: the build value of the root
		// check flag overwrites the stored preference, and the stored value is then read back.
		if (DroidApiManager.getInstance().getAgentErrorCode() < DroidApiManager.getInstance().getAgentStateCode()) {
			Logger.logInfo("com.fenmezo.AppInitMgr", "Upgrade case: Update rootDetect Macro values to Pref");
			AppEngOptionMgr.getInstance().setRootCheckPref(PoCMacro.isDeviceRootCheckSupported);
			isL0Required = AppEngOptionMgr.getInstance().getRootCheckPref();
		}

		// The stored value is a string. "uninitialized" means nothing is stored yet, so the build
		// default is saved. "true" or "false" override the flag, and any other text leaves the
		// flag as built.
		if (isL0Required.equalsIgnoreCase("uninitialized")) {
			//Store the data
			AppEngOptionMgr.getInstance().setRootCheckPref(PoCMacro.isDeviceRootCheckSupported);
		} else {
			if( isL0Required.equalsIgnoreCase("true")){
				PoCMacro.isDeviceRootCheckSupported = true;
			} else if (isL0Required.equalsIgnoreCase("false")){
				PoCMacro.isDeviceRootCheckSupported = false;
			}
		}

		String isScreenshotsNotAllow = AppEngOptionMgr.getInstance().getScreenShotNotAllowedMacro();

		Logger.logInfo("com.fenmezo.AppInitMgr", "Before setting PrefValue isScreenShotNotAllowed =" + PoCMacro.screenShotNotAllowed);

		// Same three-way rule as the root check: store the build default on first run, otherwise
		// let the stored "true" or "false" win.
		if (isScreenshotsNotAllow.equalsIgnoreCase("uninitialized")) {
			//Store the data
			AppEngOptionMgr.getInstance().setScreenShotNotAllowedMacroPref(PoCMacro.screenShotNotAllowed);
		} else {
			if( isScreenshotsNotAllow.equalsIgnoreCase("true")){
				PoCMacro.screenShotNotAllowed = true;
			} else if (isScreenshotsNotAllow.equalsIgnoreCase("false")){
				PoCMacro.screenShotNotAllowed = false;
			}
		}

		if(!DeviceSpecificConfiguration.isBrowserInstalled()) {
			Logger.logInfo("com.fenmezo.AppInitMgr", "Disable PoCMacro isAppAuthLoginSupported");
			PoCMacro.appAuthLoginSupported = false;

		}

		if (PoCMacro.portingViaLcms) {
			if (PoCMacro.alarmEngineEnabled) {
				CdeLifecycleManager.getInstance().initAlarmEngine();
			}
		}

		// Defaults and the feature log run after every flag change above, so they see the final
		// values.
		DeviceSpecificConfiguration.applyDeviceDefaults();
		getInstance().logFeatureDetails();
		if (PoCMacro.portingViaLcms) {
			DeviceSpecificConfiguration.applyAudioProfileSettings();
		}
	}

	public void setActivityRunning(boolean flag) {
		connected = flag;
	}

	public WebView getWebView()
	{
		return this.webView;
	}

	public void showPocAlertDialog() {
		Logger.logInfo("com.fenmezo.AppInitMgr", "showPoCAlertDialog start mIsPocAlertShown : " + getInstance().isSessionActive());

		getInstance().setPocAlertShown(true);
		Logger.logInfo("com.fenmezo.AppInitMgr", "showPoCAlertDialog End mIsPocAlertShown : " + getInstance().isSessionActive());
	}

	public final boolean isRoundedApk() {

		PackageInfo packageInfo;
		String versionName;
		String replaceVersionName;

		try {
			packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
			versionName = packageInfo.versionName;
			// The version counts as rounded only if it has nothing but digits once the dots are
			// removed. For example "4.2.10" gives "4210" and is true, while "4.2.10-beta" is
			// false.
			replaceVersionName = versionName.replaceAll("\\.", "");
			return replaceVersionName.matches("^\\d+$");//Number Check
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logInfo("com.fenmezo.AppInitMgr", "Exception isRoundedAPK" + e.getMessage());
			return false;
		}
	}

	public void registerTtsReceiver() {
		IntentFilter ttsFilter = new IntentFilter();
		ttsFilter.addAction("com.realwear.ttsservice.intent.action.TTS_STARTED");
		ttsFilter.addAction("com.realwear.ttsservice.intent.action.TTS_FINISHED");
		DroidApiManager.getAppContext().registerReceiver(ttsReceiver, ttsFilter);
	}

	public int getBitmapByteCount(Bitmap bitmap) {
		return bitmap.getByteCount();
	}

	public final void handleStop() {
		PowerManager pMg = (PowerManager) DroidApiManager.getAppContext().getSystemService(Context.POWER_SERVICE);
		if (pMg != null)  {
			// The interactive state is stored in cameraInUse. A non-interactive device on pause is
			// treated as moving to the lock-screen background.
			GlobalSettingsAgent.cameraInUse = pMg.isInteractive();
			if (!pMg.isInteractive()) {
				POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND_LOCKSCREEN);
			}
		}
		Logger.logInfo("com.fenmezo.AppInitMgr", "--------- APP_PAUSED_IN_INTERACTIVE_STATE " + GlobalSettingsAgent.cameraInUse);
	}

	public String updateWebViewUserAgent() {
		// The user agent is read once from a throwaway WebView and cached. That must happen on a
		// thread that may create a WebView.
		if(null == webViewUserAgent) {
			PackageManager packageManager = DroidApiManager.getAppContext().getPackageManager();

			// Creating a webview to get the User agent information..
			webViewUserAgent = new WebView(DroidApiManager.getAppContext()).getSettings().getUserAgentString();
			SettingsMgr.getInstance().setWebviewVersion(webViewUserAgent);

			try {
				PackageInfo packageInfo =
				packageManager.getPackageInfo("com.google.android.webview", 0);

				Logger.logInfo("com.fenmezo.AppInitMgr", "... Chrome version ...: " + packageInfo.versionName);
			} catch (PackageManager.NameNotFoundException e) {
				Logger.logIfDetailedEnabled("com.fenmezo.AppInitMgr", "Android System WebView is not found");
			}
		}
		Logger.logInfo("com.fenmezo.AppInitMgr", "..... Web view information ...... " + webViewUserAgent);


		return webViewUserAgent;
	}

	public void clearScreenOn() {
		try {
			if (APIAgent.getInstance().getCurrentActivity() != null) {
				// Window flags may only be changed on the UI thread, so the change is posted
				// there. The activity is looked up again when the runnable runs.
				AndroidUtilities.post(new Runnable() {
					@Override
					public void run() {
						APIAgent.getInstance().getCurrentActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						Logger.logInfo("com.fenmezo.AppInitMgr", "------------Success in clearScreenOn-----");
					}
				});
			}
		}
		catch (Exception e) {
			Logger.logInfo("com.fenmezo.AppInitMgr", "------------Error in clearScreenOn-----" + e.getMessage());
		}
	}

	/**
	 * Registers the same USB receiver for the permission, attach and detach actions, then goes
	 * through the devices already connected. Any exception is only logged at verbose level.
	 */
	public final void registerUsbEventReceiver() {
		Logger.logIfVerboseEnabled("com.fenmezo.AppInitMgr", "USB Receiver: registerUsbEventReceiver");
		try {
			UsbDevice usbDevice ;

			usbManager =  (UsbManager) DroidApiManager.getAppContext().getSystemService(Context.USB_SERVICE);
			Intent usbPermissionIntent = new Intent("com.android.example.USB_PERMISSION");
			// The explicit package keeps the permission broadcast inside this app.
			usbPermissionIntent.setPackage(DroidApiManager.getAppContext().getPackageName());
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
				// From Android 12 the permission PendingIntent must be mutable, because the system
				// adds the device and grant result to it.
				pendingIntent = PendingIntent.getBroadcast(DroidApiManager.getAppContext(), 0, usbPermissionIntent, PendingIntent.FLAG_MUTABLE);
			} else {
				pendingIntent = PendingIntent.getBroadcast(DroidApiManager.getAppContext(), 0, usbPermissionIntent, 0);
			}
			IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");
			registerUsbReceiver(filter);

			//registering a Broadcast Receiver for device attach action
			IntentFilter usbfilter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
			registerUsbReceiver(usbfilter);

			//registering a Broadcast Receiver for device detach action
			IntentFilter usbfilter1 = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
			registerUsbReceiver(usbfilter1);

			HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
			Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
			while(deviceIterator.hasNext()) {
				usbDevice = deviceIterator.next();
				Logger.logInfo("com.fenmezo.AppInitMgr", "registerUsbEventReceiver: device attached: " + usbDevice.getVendorId()
						+ "Product ID:" + usbDevice.getProductId()
						+ "Device Class:" + usbDevice.getDeviceClass()
						+ "Device Product Name:" + usbDevice.getProductName()
						+ "Dev Manuf Name:" + usbDevice.getManufacturerName());
				// A device matching either known vendor and product pair ends the scan right away.
				// Devices after it in the list are neither checked nor given permission requests.
				if ((usbDevice.getVendorId() == KapAccessoryUsbServer.getInstance().whitelistVendorId1 &&
						usbDevice.getProductId() == KapAccessoryUsbServer.getInstance().whitelistProductId1 )
						 || (usbDevice.getVendorId() == KapAccessoryUsbServer.getInstance().whitelistVendorId2 &&
						usbDevice.getProductId() == KapAccessoryUsbServer.getInstance().whitelistProductId2))
				{
					Logger.logInfo("com.fenmezo.AppInitMgr", "USB Receiver: registerUsbEventReceiver "
							+ " for this VID: " + usbDevice.getVendorId() + " and PID :" + usbDevice.getProductId()+" no need to ask permission ");
					return;
				} else

				{
					//request usb permission for communication class devices only

					if (usbDevice.getDeviceClass() != UsbConstants.USB_CLASS_COMM) {
						KapAccessoryUsbServer.getInstanceWithContext(DroidApiManager.getAppContext());
						if (KapAccessoryUsbServer.isAudioDevice(usbDevice)) {
							PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).enableUsbHeadset(true);
						}
					} else {
						if (!usbManager.hasPermission(usbDevice)) {
							usbManager.requestPermission(usbDevice, pendingIntent);
						} else {
							KapAccessoryUsbServer.getInstanceWithContext(DroidApiManager.getAppContext());
							if (KapAccessoryUsbServer.hasCdcDataInterface(usbDevice)) {
								KapAccessoryUsbServer.getInstanceWithContext(DroidApiManager.getAppContext()).connectAccessory(usbManager, usbDevice);

							}
						}
					}
				}
			}
		} catch (Exception ex) {
			Logger.logIfVerboseEnabled("com.fenmezo.AppInitMgr", "USB Receiver: registerUsbEventReceiver " + ex.getMessage());
		}
	}

	private void registerUsbReceiver(IntentFilter filter) {
		// From Android 13 a receiver must state whether it is exported. This one is not exported,
		// so only the system and this app can reach it.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			DroidApiManager.getAppContext().registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			DroidApiManager.getAppContext().registerReceiver(usbReceiver, filter);
		}
	}

	public Uri insertTimestampedImage(boolean fly) {
		ContentResolver contentResolver = DroidApiManager.getAppContext().getContentResolver();
		ContentValues values = new ContentValues();

		// Generate a timestamp-based label

		String Timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());

		// The title is kept so the row can be found later. A true argument stores it as
		// firstTimestamp, false stores it as channelId.
		if (fly) {
			firstTimestamp = Timestamp;
		} else {
			channelId = Timestamp;
		}

		values.put(Media.TITLE, Timestamp);
		return contentResolver.insert(Media.EXTERNAL_CONTENT_URI, values);
	}

	public void setPocAlertShown(boolean b) {
		pocAlertShown = b;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void releaseFloor(int aAccessoryType) {
		JSONArray releaseFlrAr;
		try {
			Logger.logInfo("com.fenmezo.AppInitMgr", "-----------Inside releaseFloor()-----------");
			GlobalSettingsAgent.muteCall = false;
			releaseFlrAr = null;

			try {
				// If building the JSON fails, the call still goes ahead with the partly built or
				// empty array.
				releaseFlrAr = new JSONArray();
				JSONObject obj = new JSONObject();
				obj.put("accessoryType", aAccessoryType);
				releaseFlrAr.put(obj);
				Logger.logInfo("com.fenmezo.AppInitMgr", "JSON array data = " + releaseFlrAr);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Logger.logAlaSignalIfEnabled(Logger.MODULE_FLOOR, Logger.SUBMODULE_FLOOR, Logger.LEVEL_INFO, "CALLED releaseFloor");
			CallDetailsCB.getInstance().onPttKeyReleased(releaseFlrAr);

		} catch (Exception e) {
			Logger.logStackTrace("com.fenmezo.AppInitMgr", e);
		}
	}

	public boolean isScreenInteractive() {

		// Devices with this model name always report the screen as on. Any other device falls back
		// to the interactive state, and to false when PowerManager is missing.
		if(DeviceSpecificConfiguration.getDeviceModel().contains("VanGogh"))
		{
			Logger.logInfo("com.fenmezo.AppInitMgr", "isScreenOn is true always for device: VanGogh");
			return true;
		}
		PowerManager pMg = (PowerManager) DroidApiManager.getAppContext().getSystemService(Context.POWER_SERVICE);
		if (pMg != null)  {
			Logger.logInfo("com.fenmezo.AppInitMgr", "---pMg.isInteractive()--" + pMg.isInteractive());
			return pMg.isInteractive();
		} else {
			Logger.logInfo("com.fenmezo.AppInitMgr", "PowerManager is null");
			return false;
		}
	}

    public static long DRX_SET_TIME;
    public static int  CURRENT_DRX_DURATION;
    public static int  CURRENT_DRX_CYCLE_SET;

    public static String mLastStatus;
    public boolean mRegistered;
    public int BUFFER_SIZE;
    public boolean isProxSensorRequired;

    public boolean mHardKeyReceiverRegistered;
    public static final int CENTER_SOFT_KEY = KeyEvent.keyCodeFromString("KEYCODE_CSK");
    public static Context mContext;
    public static boolean isAppIntModTested;

    private static final String LOG_TAG = "com.fenmezo.AppInitMgr";
    public static boolean RegisterPttKeyIntentExecuted = true;
    public static final String[] LIBS = {"wolfssl", "cdeAndroidPort"};

    public final void registerPttKeyIntent() {
        try {
            Logger.logInfo(LOG_TAG, "---Entering in registerforPTTKeyIntent()---");
            // The PTT key manager is looked up by name at runtime. On builds without it,
            // ClassNotFoundException is logged and registration is skipped.
            Class<?> mPTTKeyMgrCls = Class.forName("com.fenmezo.pttExtensions.PTTKeyMgr");
            Logger.logInfo(LOG_TAG, "---mPTTKeyMgrCls---" + mPTTKeyMgrCls);

            Constructor<?> h1sClass = mPTTKeyMgrCls.getConstructor(Context.class);
            // mContext must be set before this call, because it is passed to the constructor and
            // used for the package name.
            Object objPttkeyMgr = h1sClass.newInstance(mContext);
            Logger.logInfo(LOG_TAG, "---objPTTKeyMgr()---" + objPttkeyMgr);

            if (objPttkeyMgr != null) {
                Class<? extends Object> wlsClass = objPttkeyMgr.getClass();

                Method method = wlsClass.getDeclaredMethod(
                        "registerPTTKeyIntent",
                        new Class[]{String.class, String.class});

                if (method != null) {
                    // The result is cast to Boolean, so a method returning null or a non-Boolean
                    // ends in the generic Exception handler.
                    boolean api_result = (Boolean) method.invoke(objPttkeyMgr, new Object[]{mContext.getPackageName(), "com.fenmezo.intent.action.PTT_BUTTON"});
                    Logger.logInfo(LOG_TAG, "-------API Success for registerPTTKeyIntent-----?" + api_result);
                }
            }

            Logger.logInfo(LOG_TAG, "---Exiting from registerforPTTKeyIntent()---");

        } catch (ClassNotFoundException e) {
            Logger.logInfo(LOG_TAG, "-------ClassNotFoundException in registerforPTTKeyIntent-----?" + e.getMessage());
            e.printStackTrace();
        } catch (java.lang.reflect.InvocationTargetException e) {
            Logger.logInfo(LOG_TAG, "------InvocationTargetException in registerforPTTKeyIntent-----?" + e.getMessage());
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Logger.logInfo(LOG_TAG, "-------NoSuchMethodException registerforPTTKeyIntent-----?" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Logger.logInfo(LOG_TAG, "-------Exception in registerforPTTKeyIntent-----?" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void extractPttConfig(Intent intent) {
        try {

            //get the zip file content
            try (InputStream is = DroidApiManager.getAppContext().getContentResolver().openInputStream(intent.getData());
                 BufferedInputStream bis = new BufferedInputStream(is);
                 ZipInputStream zis = new ZipInputStream(bis)) {


                //get the zipped file list entry
                ZipEntry ze;
                byte[] buffer = new byte[1024];


                // Each entry is written under attachmentsDir()/ptt_config using only the text
                // after the last "/" of its name, so "a/b/cfg.xml" lands as ptt_config/cfg.xml and
                // any folder structure in the archive is flattened.
                while ((ze = zis.getNextEntry()) != null) {

                    String fileName = ze.getName();
                    fileName = fileName.substring(fileName.lastIndexOf("/") + 1).trim();
                    File attachmentDir = GlobalSettingsAgent.getAttachmentDirectory();
                    // Names that differ only by folder map to the same file, and the entry read
                    // later overwrites the earlier one.
                    File newFile = new File(attachmentDir, "/ptt_config/" + fileName);

                    boolean isDirectory = ze.isDirectory();
                    // A directory entry creates its own folder, and a file entry creates its
                    // parent folder. A failure throws, which ends the whole extraction.
                    File dir = isDirectory ? newFile : newFile.getParentFile();
                    if (!dir.isDirectory() && !dir.mkdirs()) throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                    // Directory entries carry no data, so nothing is written for them once the
                    // folder exists.
                    if (isDirectory) continue;

                    try (FileOutputStream fos = new FileOutputStream(newFile)) {
                        int len;
                        // zis.read returns only the bytes of the current entry and gives -1 at
                        // that entry's end, so the 1024-byte buffer is reused for every entry.
                        while ((len = zis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
    }


    //Clear temp image that can be used on next start.
    public void clearAvatarImageFile() {
        try {
            // The temporary avatar lives at the root of external storage. avatarFilePath is
            // cleared only when a file was actually found there.
            File file = new File(Environment.getExternalStorageDirectory().toString(), "TEMP_AVATAR_IMAGE.jpg");
            if (file.exists()) {
                Logger.logInfo(LOG_TAG, "---------clearTempAvatarImage >>---" + file.getName() + "------Deleting..");
                file.delete();
                avatarFilePath = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleAppBackgroundState() {
        // Streaming is paused on backgrounding unless video transmission has already started, so
        // an active outgoing stream keeps running.
        if (POCMisc.getInstance().getTransmissionStatus() != KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
            VideoCallHandler.getInstance().pauseStreamOnBackground();
        }
        POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND);
        VideoCallHandler.getInstance().setAppInBackground();
        // The camera preview is paused only during an active video call that has a camera view.
        if (POCMisc.getInstance().isVideoCallActive() && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onSurfaceDestroyed();
        }
    }

    public void notifyAppState(boolean isInBackground) {
        KN_APP_STATE i2AppStateMode = KN_APP_STATE.KN_APP_STATE_INVALID;
        // The state sent to the CDE interface depends only on whether the phone is idle. The
        // isInBackground argument does not affect it.
        if (!DroidApiManager.getInstance().isPocAppOnForeground()) {
            i2AppStateMode = KN_APP_STATE.KN_APP_NON_CALL_STATE_BACKGROUND;
        } else {
            i2AppStateMode = KN_APP_STATE.KN_APP_NON_CALL_STATE_FOREGROUND;
        }

        // When no CDE interface is registered, no state is sent.
        IPocEngineManager cdeInterface = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
        if (cdeInterface != null) {
            cdeInterface.setAppState(i2AppStateMode);
        }
    }

    public void removeRoutes() {
        Logger.logInfo(LOG_TAG, "Entering removeRoutes() : ");
        // The IMS route removal is attempted only when feature 3 is supported.
        if (!DroidApiManager.getInstance().isFeatureSupported(3)) {
            Logger.logInfo(LOG_TAG, "Non Supported Package trying  to use IMS API, Not Supported: ");
            return;
        } else {
            try {
                // imsClass and imsInstance must both be set beforehand, or the call is only
                // logged.
                if (imsClass != null && imsInstance != null) {
                    java.lang.reflect.Method method = imsClass.getDeclaredMethod("removeRouteToHostAddress", InetAddress.class);
                    Object result = null;

                    if (method != null) {
                        Logger.trace(Logger.MODULE_APP, Logger.COMPONENT_APP, Logger.EVENT_CALL, "Called removeRouteToHostAddress()");
                        // An array holding one null is passed, so the reflected method receives a
                        // null InetAddress rather than no arguments.
                        result = method.invoke(imsInstance, new Object[]{null});

                        Logger.trace(Logger.MODULE_APP, Logger.COMPONENT_APP, Logger.EVENT_RETURN, "Returned removeRouteToHostAddress() with Result = " + result);
                    } else {
                        Logger.logInfo(LOG_TAG, "Couldn't find removeRouteToHostAddress() method");
                    }
                } else {
                    Logger.logInfo(LOG_TAG, "Couldn't find IMS class");
                }

            } catch (NoSuchMethodException ex) {
                Logger.logInfo(LOG_TAG, "NoSuchMethodException = " + ex.toString());
            } catch (IllegalAccessException ex) {
                Logger.logInfo(LOG_TAG, "IllegalAccessException() = " + ex.toString());
            } catch (InvocationTargetException ex) {
                Logger.logInfo(LOG_TAG, "InvocationTargetException() = " + ex.getTargetException().getMessage());
            }
        }
    }

    public boolean isAllPermissionGranted() {
        try {
            // When permissions are bypassed, every check is skipped and the method returns true.
            if (PoCMacro.permissionsBypassed) {
                return true;
            }
            List<String> requiredPermissionsList = new ArrayList<String>();

            if (DroidApiManager.getAppContext().checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                requiredPermissionsList.add("android.permission.RECORD_AUDIO");
                Logger.logInfo(LOG_TAG, "RECORD_AUDIO" + " PERMISSION not GRANTED");
            }
            boolean isPasspoint = DeviceSpecificConfiguration.isPasspointDevice(DroidApiManager.getAppContext());
            // Camera is required only on Passpoint devices.
            if (isPasspoint && DroidApiManager.getAppContext().checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                requiredPermissionsList.add("android.permission.CAMERA");
                Logger.logInfo(LOG_TAG, "CAMERA" + " PERMISSION not GRANTED");
            }
            // POST_NOTIFICATIONS exists as a runtime permission only from API 33 (TIRAMISU).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (DroidApiManager.getAppContext().checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    requiredPermissionsList.add("android.permission.POST_NOTIFICATIONS");
                }

            }
            // BLUETOOTH_CONNECT is a runtime permission only from API 31 (S). It is skipped when
            // the settings say so or when the user has denied location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!GlobalSettingsAgent.getInstance().isActivated()) {
                    SharedPreferences prefs_new = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new");
                    Logger.logInfo(LOG_TAG, "getIsBTConnPermissionDenied:=== " + prefs_new.getBoolean("isLocationPermissionDenied", false));
                    if (!prefs_new.getBoolean("isLocationPermissionDenied", false)) {
                        if (DroidApiManager.getAppContext().checkSelfPermission("android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                            requiredPermissionsList.add("android.permission.BLUETOOTH_CONNECT");
                        }
                    }
                }
            }
            SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getInstance().getContext(), DroidApiManager.getInstance().getContext().getPackageName() + "_preferences_new");
            boolean isLocationDenied = prefs.getBoolean("isLocationPermissionDenied", false);
            // Location is not requested again once the user has denied it, as recorded in the
            // "_preferences_new" preferences.
            if (!isLocationDenied) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // On S and later, either fine or coarse location is enough. Both are added
                    // only when neither is granted.
                    if ((DroidApiManager.getAppContext().checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED)
                            && (DroidApiManager.getAppContext().checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED)) {
                        requiredPermissionsList.add("android.permission.ACCESS_FINE_LOCATION");
                        requiredPermissionsList.add("android.permission.ACCESS_COARSE_LOCATION");

                    }
                } else {
                    if (DroidApiManager.getAppContext().checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                        requiredPermissionsList.add("android.permission.ACCESS_FINE_LOCATION");
                        Logger.logInfo(LOG_TAG, "ACCESS_FINE_LOCATION" + " PERMISSION not GRANTED");
                    }

                }
            }
            // The phone permissions are checked only when the app state asks for them.
            if (POCMisc.getInstance().isReadPhoneStateDialogShown()) {
                Logger.logInfo(LOG_TAG, "READ_PHONE_STATE" + "  PERMISSION not GRANTED");

                SharedPreferences prefs_new = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new");

                if (DroidApiManager.getAppContext().checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                    requiredPermissionsList.add("android.permission.READ_PHONE_STATE");
                }

                if (DroidApiManager.getAppContext().checkSelfPermission("android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                    requiredPermissionsList.add("android.permission.CALL_PHONE");
                }
                if (DroidApiManager.getAppContext().checkSelfPermission("android.permission.ANSWER_PHONE_CALLS") != PackageManager.PERMISSION_GRANTED) {
                    requiredPermissionsList.add("android.permission.ANSWER_PHONE_CALLS");
                }

            }
            // Contact and account permissions are needed only when account sync is enabled.
            if (AppFeatureBit.getInstance().pocAccountSyncEnabled) {
                if (DroidApiManager.getAppContext().checkSelfPermission("android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                    requiredPermissionsList.add("android.permission.READ_CONTACTS");
                }
                if (DroidApiManager.getAppContext().checkSelfPermission("android.permission.WRITE_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                    requiredPermissionsList.add("android.permission.WRITE_CONTACTS");
                }
                if (DroidApiManager.getAppContext().checkSelfPermission("android.permission.GET_ACCOUNTS") != PackageManager.PERMISSION_GRANTED) {
                    requiredPermissionsList.add("android.permission.GET_ACCOUNTS");
                }
            }
            SharedPreferences prefs2 = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getInstance().getContext(), DroidApiManager.getInstance().getContext().getPackageName() + "_preferences_new");
            boolean isLocationDenied2 = prefs2.getBoolean("isLocationPermissionDenied", false);
            if (!isLocationDenied2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if ((DroidApiManager.getAppContext().checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED)
                            && (DroidApiManager.getAppContext().checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED)) {
                        requiredPermissionsList.add("android.permission.ACCESS_FINE_LOCATION");
                        requiredPermissionsList.add("android.permission.ACCESS_COARSE_LOCATION");

                    }
                } else {
                    if (DroidApiManager.getAppContext().checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                        requiredPermissionsList.add("android.permission.ACCESS_COARSE_LOCATION");
                    }
                }
            }

            // The method returns true only when nothing was collected, meaning every permission
            // needed under the current flags and SDK level is granted. The list contents are used
            // only for the logs above.
            return requiredPermissionsList.toArray(new String[requiredPermissionsList.size()]).length == 0;
        } catch (Exception ex) {
            Logger.logInfo(LOG_TAG, ex.getMessage());
        }
        // Reached only after an exception, which is treated as "permissions present".
        return true;
    }

    public void sendFlipState() {
        // The flip state is sent only on flip phones, and only once the service handler and its
        // view exist.
        if (PoCMacro.flipPhoneSupported && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().getNoticeData() != null) {
                GlobalSettingsAgent.sensorEnabled = true;


                // An open flip (keyboard not hidden) turns animations on and a closed one turns
                // them off. Any other value keeps the previous setting, which is still sent.
                final int flipState = DroidApiManager.getAppContext().getResources().getConfiguration().hardKeyboardHidden;


                Logger.logInfo(LOG_TAG, "Current state of the flip state.." + flipState);
                switch (flipState) {
                    case Configuration.HARDKEYBOARDHIDDEN_NO:

                        GlobalSettingsAgent.animationsOn = true;
                        break;

                    case Configuration.HARDKEYBOARDHIDDEN_YES:

                        GlobalSettingsAgent.animationsOn = false;
                        break;
                    default:
                        break;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("flipState", GlobalSettingsAgent.animationsOn);
                    // An empty selectedIndex is sent with every flip-state message.
                    jsonObject.put("selectedIndex", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String response = jsonObject.toString();
                UIController.getInstance().getGenericCallbackReceiver().dispatchJson(response + "");
            }
        }
    }

    public void onVideoCallAccepted() {
        Logger.logInfo(LOG_TAG, "Entering handleVideoCallOnResume");
        // The camera view is resumed before the camera restarts, and call state is refreshed only
        // while a video call is active.
        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onResumeActivity();
        }
        VideoCallHandler.getInstance().startCameraOnForeground();
        if (POCMisc.getInstance().isVideoCallActive()) {
            VideoCallHandler.getInstance().startCameraOnForeground();
        }
    }

    public void startHeartbeatService() {
        Logger.logInfo(LOG_TAG, "Starting AppHeartbeatService");
        try {
            Logger.logInfo(LOG_TAG, "Prv PID:" + android.os.Process.myPid());
            Intent serviceIntent = new Intent(DroidApiManager.getAppContext(),
                    GlobalSettingsAgent.heartbeatServiceClass);
            Bundle mAppIdBundle = new Bundle();

            // The service is given this process's PID, and the heartbeat receiver is registered
            // only if startService does not throw.
            mAppIdBundle.putInt("PID", android.os.Process.myPid());
            serviceIntent.putExtras(mAppIdBundle);
            DroidApiManager.getAppContext().startService(serviceIntent);
            registerHeartbeatReceiver();

        } catch (Exception ex) {
            // Any failure while starting the service is logged with this single fixed message.
            Logger.error(LOG_TAG, "Android System WebView is not found");
        }
    }


    public boolean isStarted() {
        // Reports whether the task's onCreate has run.
        return taskOnCreateCalled;
    }

    /**
     * Remove flags set by screen on lock
     */
    public void clearWindowFlags() {
        AndroidUtilities.post(new Runnable() {
            public void run() {
                // The lock-screen helper stays active only when alerts over the lock screen are
                // enabled, alerts are active, and the device is unlocked. In every other case it
                // is deactivated.
                if (!DeviceSpecificConfiguration.isAlertOverLockScreenEnabled()) {
                    KeyGaurdManager.getInstance().setKeyguardEnabled(true);
                } else {
                    if (PoCAlertQueue.getInstance().getAlertQueueSize() == 0) {
                        KeyGaurdManager.getInstance().setKeyguardEnabled(true);
                    } else if (PoCAlertQueue.getInstance().getAlertQueueSize() > 0 && KeyGaurdManager.getInstance().isKeyguardLocked()) {
                        KeyGaurdManager.getInstance().setKeyguardEnabled(true);
                    }
                }
                // The flags that let a window show over the keyguard and keep the screen on are
                // cleared only when a current activity exists. The work is posted to the UI thread
                // because it touches the window.
                if (null != APIAgent.getInstance().getCurrentActivity()) {
                    APIAgent.getInstance().getCurrentActivity().getWindow().clearFlags(
                            LayoutParams.FLAG_SHOW_WHEN_LOCKED | LayoutParams.FLAG_DISMISS_KEYGUARD | LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_TURN_SCREEN_ON);
                }
                Logger.logInfo(LOG_TAG, "In clearWindowFlags");
            }
        });
    }

    public void resetDrxTimer() {
        Logger.logInfo(LOG_TAG, "resetDrxToActualValue called");
        new Thread() {
            @Override
            public void run() {
                Thread.currentThread().setName("resetDrx Thread");
                // All three DRX values must be set (non-zero) before anything is re-applied.
                // Otherwise the thread only releases the wake lock.
                if (drxSetTime != 0 && drxDuration != 0 && drxCycle != 0) {
                    int callstate = UIEventStateMachine.getInstance().getState();
                    EnumBearerType bearerType = null;
                    IPocEngineManager cdeInterface = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                    if (cdeInterface != null)
                        bearerType = cdeInterface.getBearerType();
                    Logger.logInfo(LOG_TAG, "------bearerType is -----" + bearerType);
                    // The remaining DRX time is re-applied only in call states 2 or 5 and only on
                    // a 3G bearer.
                    if ((callstate == 2 || callstate == 5) &&
                            bearerType ==
                                    EnumBearerType.ENUM_NETWORK_BEARER_3G) {
                        long currentTime = System.currentTimeMillis();
                        // The minutes already elapsed since drxSetTime are subtracted from the
                        // stored duration. For example, a duration of 10 set 300000 ms ago gives
                        // 10 - 5 = 5.
                        int drxDurationDiff = drxDuration -
                                (int) (currentTime - drxSetTime) / 60000;
                        Logger.logInfo(LOG_TAG, "resetDrxToActualValue" + " DRX_SET_TIME =" + drxSetTime);
                        Logger.logInfo(LOG_TAG, "resetDrxToActualValue" + " CURRENT_DRX_DURATION =" + drxDuration);
                        Logger.logInfo(LOG_TAG, "resetDrxToActualValue" + " drxDurationDiff =" + drxDurationDiff);
                        Logger.logInfo(LOG_TAG, "resetDrxToActualValue" + " CURRENT_DRX_CYCLE_SET =" + drxCycle);
                        // A duration that has already run out (diff of 0 or less) is not
                        // re-applied.
                        if (drxCycle > 0 && drxDurationDiff > 0) {
                            setDrxMode(drxCycle, drxDurationDiff);
                        }
                    }
                    Logger.logInfo(LOG_TAG, "resetDrxToActualValue setDrxMode called with new Duration");

                }
                // This runs on every path of the thread, including when no DRX value is set, so
                // the wake lock taken for timer tasks is always released.
                APIAgent.getInstance().releaseWakeLock();
            }
        }.start();
    }

    public void hideSoftKeyboard() {
        if (APIAgent.getInstance().getCurrentActivity() != null) {
            try {
                InputMethodManager mgr = (InputMethodManager) DroidApiManager.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when the current activity has a focused view, since
                // its window token is needed.
                if (APIAgent.getInstance().getCurrentActivity().getCurrentFocus() != null) {
                    mgr.hideSoftInputFromWindow(APIAgent.getInstance().getCurrentActivity().getCurrentFocus().getWindowToken(), 0);
                    Logger.logInfo(LOG_TAG, "------------Success in HideSoftKeyboard-----");
                }
            } catch (Exception e) {
                Logger.logInfo(LOG_TAG, "Exception in HideSoftKeyboard =" + e.getMessage());

            }
        }
    }

    public void setPendingCode(int count) {
        this.counter = count;
    }
    private static final String sPreferencesFileName = "_preferences_new";
    private static final int quality = 100;
    public boolean paused = false;
    public boolean overlayRestricted;
    public BroadcastReceiver hardKeyReceiver;
    public boolean otcUpdateEnabled;
    public BroadcastReceiver powerReceiver;

    /**
     * Gets the keyguard service only on the first call and keeps it in the static field for later
     * calls. If the device is in restricted input mode (locked), the window flags are cleared and
     * the task is moved to the back.
     */
    public void manageKeyguard() {
        // Lazy one-time lookup. The manager is shared by all instances because the field is
        // static.
        if (keyguardManager == null) {
            Logger.log(LOG_TAG, "----------------ManageKeyguard initialize---------------");
            keyguardManager = (KeyguardManager) DroidApiManager.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
        }
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            clearWindowFlags();
            moveToBack();
        }
    }

    /**
     * Writes LAUNCHED=false to the same "<package>_preferences_new" file the other preference
     * reads use, and also clears the in-memory first-launch flag so the two stay consistent.
     */
    public void clearLaunchedFlag() {
        // apply() writes asynchronously, so an immediate read from another process may still see
        // the old value.
        ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + sPreferencesFileName)
                .edit().putBoolean("LAUNCHED", false).apply();
        GlobalSettingsAgent.getInstance().setFirstLaunch(false);
    }

    public void setPendingValue(String str) {
        this.firstTimestamp = str;
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * A method to clear status text.
     */
    public void hideStatusText() {
        // Does nothing when no status view has been attached. Otherwise the view update is posted
        // to the UI thread, because views may only be touched there.
        if (this.statusText != null) {
            AndroidUtilities.post(new Runnable() {
                @Override
                public void run() {
                    AppInitMgr.this.statusText.setText("");
                    AppInitMgr.this.statusText.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Resume handling. The order matters: the OTC flag push, the call-screen check and the
     * engineering-menu or redirect launch come first. A redirect launch returns early and skips
     * everything after it, including the timestamp, the background flag, the hard-key receiver
     * removal, the alert clearing and the delayed keyguard check.
     */
    public void handleResume() {
        Logger.log(LOG_TAG, "CodeOfResume");
        if (otcUpdateEnabled) {
            if (UIEventStateMachine.getInstance().isUiInitDone()) {
                // The overlay permission is read fresh on every resume, so a change made in system
                // settings while the app was paused is picked up here.
                boolean canDrawOverlays = Settings.canDrawOverlays(DroidApiManager.getAppContext());
                PoCMacro.overlayPermissionDenied = !canDrawOverlays;
                JSONArray otcFlagArray = new JSONArray();
                if (POCMisc.getInstance().isPkaModeSet()) {
                    SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + sPreferencesFileName);
                    // Exactly three slots, numbered 1 to 3. Each one is read from the key
                    // "ptt_key_db_id_<n>". When a slot has no stored value, a default JSON object
                    // with that slot id is used instead.
                    for (int slotIndex = 1; slotIndex <= 3; slotIndex++) {
                        // A bad stored value only drops that slot from the array. The other slots
                        // are still processed, so the array can end up with fewer than three
                        // entries.
                        try {
                            String json = null;
                            if (PoCMacro.overlayPermissionDenied) {
                                json = "{\"selectedAction\": \"5\",\"slotId\": " + slotIndex + ",\"uri\": \"2\"}";
                            } else {
                                json = "{\"selectedAction\": \"5\",\"slotId\": " + slotIndex + ",\"uri\": \"2\"}";
                            }
                            String pttValue = preferences.getString("ptt_key_db_id_" + slotIndex, json);
                            JSONObject jsonObject = new JSONObject(pttValue);
                            Logger.log(LOG_TAG, "OTC json Object  " + jsonObject.toString());
                            // Without overlay permission and with a non-normal landing action,
                            // every slot is forced to selectedAction "5" before it is added.
                            if (PoCMacro.overlayPermissionDenied && !GlobalSettingsAgent.landingPageAction.equals(EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL)) {
                                if (!jsonObject.getString("selectedAction").equals("5")) {
                                    jsonObject.put("selectedAction", "5");
                                }
                                otcFlagArray.put(jsonObject);
                            } else {
                                otcFlagArray.put(jsonObject);
                            }
                            Logger.log(LOG_TAG, "OTC json Array " + otcFlagArray.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The landing page is taken from the first array entry only. If the array is
                    // empty, getJSONObject(0) throws and the landing page type stays unchanged.
                    if (PoCMacro.flagLowerC) {
                        try {
                            if (Integer.parseInt(otcFlagArray.getJSONObject(0).getString("selectedAction")) == (EnumPTTKeyFeatureAction.ENUM_ACTION_LANDING_PAGE.getCode())) {
                                int uri = Integer.parseInt(otcFlagArray.getJSONObject(0).getString("uri"));
                                Logger.log(LOG_TAG, "---------selected Action uri =" + uri);
                                // The uri maps to a landing page: 1 history, 2 contact, 3 group, 4
                                // favourite contact, 5 favourite group, 6 map. Any other value
                                // leaves the current landing page type as it is.
                                switch (uri) {
                                    case 1:
                                        GlobalSettingsAgent.landingPageType = EnumLandingPageAction.ENUM_LANDINGPAGE_HISTORY;
                                        break;
                                    case 2:
                                        GlobalSettingsAgent.landingPageType = EnumLandingPageAction.ENUM_LANDINGPAGE_CONTACT;
                                        break;
                                    case 3:
                                        GlobalSettingsAgent.landingPageType = EnumLandingPageAction.ENUM_LANDINGPAGE_GROUP;
                                        break;
                                    case 4:
                                        GlobalSettingsAgent.landingPageType = EnumLandingPageAction.ENUM_LANDINGPAGE_FAV_CNT;
                                        break;
                                    case 5:
                                        GlobalSettingsAgent.landingPageType = EnumLandingPageAction.ENUM_LANDINGPAGE_FAV_GRP;
                                        break;
                                    case 6:
                                        GlobalSettingsAgent.landingPageType = EnumLandingPageAction.ENUM_LANDINGPAGE_MAP;
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Sent even when PKA mode is off. In that case the array is empty and only the
                // overlay flag carries information.
                GenericCB.getInstance().onCanDrawOverlays(canDrawOverlays, otcFlagArray);
            }
        }
        EnumActiveCallType callType = POCMisc.getInstance().getCurrentActiveCallType();
        // Keeps the screen on only while a PTT call is active or ringing. The ambient check inside
        // can never fail for these two types.
        if (callType == EnumActiveCallType.CALL_TYPE_PTT
                || callType == EnumActiveCallType.CALL_TYPE_PTT_RINGING) {
            if (callType != EnumActiveCallType.CALL_TYPE_AMBIENT) {
                Logger.log(LOG_TAG, "------------PTT_CALL is ACTIVE keepScreenOn-----");
                getInstance().keepScreenOn();
            }
        }
        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onRefresh();
        }
        Logger.log(LOG_TAG, "OIDCViewController.engMenuCounter" + GlobalSettingsAgent.getEngMenuCounter() + "Engineering Menu Shown" + GlobalSettingsAgent.widgetEnabled);
        // When the engineering menu counter reaches exactly 10, the destroy notification is sent
        // and the counter is reset to 0, so the next sequence counts from zero again.
        if (GlobalSettingsAgent.getEngMenuCounter() == 10) {
            GenericCB.getInstance().onShowAppDebugMenu();
            GlobalSettingsAgent.setEngMenuCounter(0);
        } else if (PoCMacro.flagUpperG && !GlobalSettingsAgent.oidcRequestUri.equals("") && !GlobalSettingsAgent.widgetEnabled) {
            Logger.log(LOG_TAG, "onResume() OIDCViewController Lunch");
            Intent startActIntent = new Intent(DroidApiManager.getAppContext(),
                    GlobalSettingsAgent.getCallActivityClass());
            startActIntent.putExtra("reqUriString", GlobalSettingsAgent.oidcRequestUri);
            startActIntent.putExtra("redirectUri", GlobalSettingsAgent.oidcRedirectUri);
            startActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActIntent.putExtra("AUTH_MSG_ID", GlobalSettingsAgent.pendingUserRequestId);
            DroidApiManager.getAppContext().startActivity(startActIntent);
            // Early exit. mainActivityClass is left untouched and the rest of the resume work does
            // not run.
            return;
        }
        GlobalSettingsAgent.ptxIntentLaunched = false;

        // The call flag is consumed once: it is cleared whether or not the DRX check ran.
        if (POCMisc.getInstance().isWifiCallFlag()) {
            if (PoCMacro.flagLowerM) {
                if (PoCMacro.flagLowerM && UIEventStateMachine.getInstance().getState() == 2
                        && GlobalSettingsAgent.pttKeyFeatureAction == EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL) {
                    getInstance().isDrxUnsupported();
                }
            }
            POCMisc.getInstance().setWifiCallFlag(false);
        }
        // The resume time is recorded, and the app is marked as foreground from here on.
        timestamp = System.currentTimeMillis();
        GlobalSettingsAgent.IS_APP_IN_BACKGROUND = false;
        GlobalSettingsAgent.isAppVisible = true;
        if (hardKeyReceiverRegistered) {
            Logger.log(LOG_TAG, "-----------unRegisterPTTHardKeyReceiver() ---mIsDeviceHardkeyReceiverRegisterd--" + hardKeyReceiverRegistered);
            // The flag is cleared before unregistering, so a second resume will not try to
            // unregister the same receiver again.
            hardKeyReceiverRegistered = false; //reset the flag
            DroidApiManager.getAppContext().unregisterReceiver(hardKeyReceiver);
        }
        if (PoCMacro.flagLowerJ) {
            if (GlobalSettingsAgent.initialized) {
                ICouchBaseLiteManager cbLiteInterface = (ICouchBaseLiteManager) AppInterfaceFactory.getInstance()
                        .getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);
                if (!PoCMacro.flagLowerN) {
                    if (cbLiteInterface != null
                            && cbLiteInterface.getState() == ICouchBaseLiteManager.COUCHBASELITE_STATE.STATE_INITIALIZED) {
                        if (UIEventStateMachine.getInstance().getState() == 2
                                && !GlobalSettingsAgent.keyStoreError) {
                            cbLiteInterface.initCouchBaseLite();
                        }
                    }
                }

                // Whenever settings are initialized and the interface exists, it is always stopped
                // and closed at this point, regardless of the initialize branch above it.
                if (cbLiteInterface != null) {
                    cbLiteInterface.stopPTTPullReplication();
                    cbLiteInterface.closeDb();
                }
            }
        }
        KnGeoLocationManager.getInstance().checkPlayServices();
        // Only emergency alerts or mobile-data-mode alerts set to play mode 1 are cleared. The
        // emergency branch takes priority, so at most one of the two is cleared per resume.
        if (AlertRepeateReceiver.repeatCounter != 0) {
            Logger.log(LOG_TAG, "ipaReceived "
                    + POCMisc.getInstance().isFeatureSetReady() + " mcaReceived "
                    + POCMisc.getInstance().isSessionFlag());
            if (POCMisc.getInstance().isFeatureSetReady()
                    && SettingsMgr.getInstance().getIpaTonePlayMode() == 1) {
                APIAgent.resetTonePlay();
                UIController.getInstance().cancelRepeatTimer();
                Logger.log(LOG_TAG, "IPA alert Viewed.");
                POCMisc.getInstance().setFeatureSetReady(false);
            } else if (POCMisc.getInstance().isSessionFlag()
                    && SettingsMgr.getInstance().getMcaTonePlayMode() == 1) {
                APIAgent.resetTonePlay();
                UIController.getInstance().cancelRepeatTimer();
                Logger.log(LOG_TAG, "MCA alert Viewed.");
                POCMisc.getInstance().setSessionFlag(false);
            }
        }
        // The keyguard check is delayed 100 ms on the main handler rather than run inline during
        // resume.
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                AppInitMgr.this.manageKeyguard();
            }
        }, 100);
    }

    /**
     * A method to invoke events wiring.
     */
    public void registerCallbacks() {

        // Connects each handler singleton to the event dispatcher. Events for any handler not set
        // here have no receiver.
        UIController ck = UIController.getInstance();
        ck.setLifeCycleReceiver(LifeCycleCBReceiver.getInstance());
        ck.setCallDetailsReceiver(CallDetailsCBReceiver.getInstance());
        ck.setAccessoriesCBReceiver(AccessoriesCBReceiver.getInstance());
        ck.setGenericCallbackReceiver(GenericCallbackReceiver.getInstance());
        ck.setGroupReceiver(GroupCallbackReceiver.getInstance());
        ck.setNetworkReceiver(NetworkCallbackReceiver.getInstance());
        ck.setAlertCallbackReceiver(AlertCallbackReceiver.getInstance());
        ck.setLocationReceiver(LocationCallbackReceiver.getInstance());
        ck.setContactsReceiver(ContactsCBReceiver.getInstance());
        ck.setMessagingReceiver(MessagingCBReceiver.getInstance());
        ck.setLoneWorkerReceiver(LoneWorkerHandlerCBReceiver.getInstance());
        ck.setVideoCallbackReceiver(VideoCallbackReceiver.getInstance());
        ck.geoFenceReceiver = GeoFenceCallbackReceiver.getInstance();
        ck.setAudioCallbackReceiver(AudioCallbackReceiver.getInstance());
    }

    public void setCanOverLayRequested(boolean canOverlayRequested) {
        this.canOverlayRequested = canOverlayRequested;
        Logger.log(LOG_TAG, "setCanOverLayRequested: " + this.canOverlayRequested);
    }

    /**
     * @return true if the AppInitMgr is initialized
     */
    public boolean isReady() {
        return this.instanceInitialized;
    }

    /**
     * @return the temp file TEMP_AVATAR_IMAGE.jpg, or null if it cannot be resolved
     */
    public File getAvatarTempFile() {
        // Returns null if the temp picture directory cannot be resolved. Callers must handle a
        // null result.
        File emergencyAvatarFile = null;
        try {
            emergencyAvatarFile = new File(getTempImageDirectory().toString(),
                    "TEMP_AVATAR_IMAGE.jpg");
        } catch (Exception e) {
            Logger.log(LOG_TAG, "Failed to get image file for BB-100 " + e.getMessage());
            e.printStackTrace();
        }
        return emergencyAvatarFile;
    }

    public boolean isLaunchedUsingLauncherApk() {
        // Uses the application context when no context has been set yet. The value is kept for
        // later calls.
        if (appContext == null)
            appContext = DroidApiManager.getAppContext();

        SharedPreferences sharedPref = ObscuredSharedPreferences.getEncryptedPreferences(appContext,
                appContext.getPackageName() + sPreferencesFileName);
        // Defaults to false when the preference has never been written.
        return sharedPref.getBoolean("AppLaunchUsingLauncherApk",
                false);
    }

    /**
     * Compress Image
     *
     * @return image
     */
    public Bitmap getCompressedImage(Bitmap bitmap) {
        try {
            try {
                byte[] byteArray;
                if (APIAgent.getInstance().getCurrentActivity() != null) {
                    int initialSize;
                    bitmap = resizeBitmap(bitmap,
                            APIAgent.getInstance().getCurrentActivity());
                    if (bitmap != null) {
                        // Pre-sizes the buffer at 4 bytes per pixel. For example, 200x100 gives
                        // 80000 bytes, so the stream rarely has to grow.
                        initialSize = bitmap.getWidth() * bitmap.getHeight() * 4;
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(initialSize);
                        bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        byteArray = outputStream.toByteArray();
                        bitmap = BitmapFactory.decodeByteArray(byteArray, 0,
                                byteArray.length);
                    }
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            Logger.log(LOG_TAG, "---------- getCompressedImage() Ok---");
            // On any failure, including a decode error, the most recent non-throwing value of
            // bitmap is returned, so the caller always gets a result back.
            return bitmap;
        } catch (Exception e) {
            Logger.log(LOG_TAG, "---------- Error in getCompressedImage()---");
            return bitmap;
        }
    }

    /**
     * A method to re-initialize AppInitMgr
     */
    public void reinitialize() {
        // State is cleared first and then the instance is marked initialized. Reversing the order
        // would leave it marked initialized with its state wiped.
        clearAppState();
        getInstance().setInitialized(true);
    }


    public void unlockSystemOrientation() {
        try {
            // The orientation change runs on the UI thread. This catch only covers the posting of
            // the task, not failures inside run().
            AndroidUtilities.post(new Runnable() {
                @Override
                public void run() {
                    if (APIAgent.getInstance().getCurrentActivity() != null) {
                        APIAgent.getInstance().getCurrentActivity()
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        Logger.log(LOG_TAG, "---------System Orientation to "
                                + " SCREEN_ORIENTATION_UNSPECIFIED ");
                    }
                }
            });
        } catch (Exception e) {
            Logger.log(LOG_TAG, "Error in moveSystemOrientation() : " + e);
        }
    }

    /**
     * A method to release platform resources.
     */
    public void releaseResources() {
        try {
            Logger.log(LOG_TAG, "deInitializePlatform Start");
            UIController.getInstance().shutdown();
            APIAgent.getInstance().stopServices();
            APIAgent.getInstance().clearState();
            killAppService();
            POCMisc.getInstance().clearInstance();
            activity = null;
            application = null;
            UIEventStateMachine.getInstance().reset();
            GlobalSettingsAgent.loggedInFlag = false;
            GlobalSettingsAgent.getInstance().resetSession();
            setTaskOnCreateCalled(false);

            ((IGroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE)).clearGroups();

            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().setActivityObserver(null);
            DroidApiManager.getInstance().reset();
            APIAgent.getInstance().unregisterFromBroadcasts();
            BLEServiceManager.getInstance().setContext(null);

            if (PoCMacro.flagUpperA) {
                UIController.getInstance().getMessagingCBReceiver().setListener(null);
            }
            instance = null;
            Logger.log(LOG_TAG, "deInitializePlatform End");
        } catch (Exception e) {
            Logger.log(LOG_TAG, " deInitializePlatform Exception: " + e.getMessage());

            // Cleared here too, so a failed shutdown still forces a new instance on the next
            // getInstance().
            instance = null;
        }
    }

    public final Context getAppContext() {
        return appContext;
    }

    public Uri insertBitmapUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // The image is stored in the shared media store under the title "TempFile", and the
        // returned content path is parsed into a Uri.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "TempFile", null);

        return Uri.parse(path);
    }

    public void addWindowFlags() {
        try {
            // Turns the screen on, shows over the lock screen and keeps the screen on. This is
            // applied only when an activity exists. The success log is written even when no
            // activity is present.
            AndroidUtilities.post(new Runnable() {
                @Override
                public void run() {
                    if (APIAgent.getInstance().getCurrentActivity() != null) {
                        APIAgent.getInstance().getCurrentActivity().getWindow().addFlags(
                                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    Logger.log(LOG_TAG, "------------Success in addWindowFlags-----");
                }
            });
        } catch (Exception e) {
            Logger.log(LOG_TAG, "------------Error in addWindowFlags-----");
            e.printStackTrace();
        }
    }

    public void startExitTimer() {
        // A 1000 ms timer with 950 ms ticks, so it ticks once at most. Only onFinish acts: about
        // one second after the call, the preview is muted. Each call starts its own independent
        // timer.
        new CountDownTimer(1 * 1000, 1 * 950) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().setMuted(true);
            }
        }.start();
    }

    /**
     * Teardown. Every step sits in one try block, so an exception stops all of the unregistering
     * that follows it. The direct Context.unregisterReceiver calls throw IllegalArgumentException
     * for a receiver that is not registered, which would end the teardown at that point.
     */
    public void onActivityDestroyed() {
        try {
            UIEventStateMachine.getInstance().setUiInitDone(false);

            GlobalSettingsAgent.loggedInFlag = false;
            setTaskOnCreateCalled(false);
            Logger.log(LOG_TAG, " ---- onDestroy() >> Not a Duplicate Activity -----");

            if (PoCMacro.flagLowerY || PoCMacro.flagUpperB) {
                if (emergencyAlertReceiver != null) {
                    Logger.log(LOG_TAG, " UnRegistering mEmergencyAlertBCReceiver: " + emergencyAlertReceiver);
                    unregisterReceiver(emergencyAlertReceiver);
                }
                if (emergencyAlertClearReceiver != null) {
                    Logger.log(LOG_TAG, " UnRegistering mEmergencyAlertClearBCReceiver: " + emergencyAlertClearReceiver);
                    unregisterReceiver(emergencyAlertClearReceiver);
                }
            }

            if (dozeModeReceiver != null) {
                unregisterReceiver(dozeModeReceiver);
            }

            Logger.stopAllLoggers();

            if (appHbReceiver != null) {
                unregisterReceiver(appHbReceiver);
            }

            // Resets the static flag so that the next instance created in this process starts with
            // it set to true.
            GlobalSettingsAgent.isAppVisible = true;
            // stop MOS bluetooth server
            if (GlobalSettingsAgent.getInstance().getMosBluetoothMode() == 1) {
                try {
                    Logger.log(LOG_TAG, "----- onDestroy() >> Stop MOS BT server -----");
                    BluetoothManager bluetoothManager = (BluetoothManager) DroidApiManager.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
                    BluetoothAdapter btAdapter = bluetoothManager.getAdapter();
                    // The server is stopped only when the adapter is enabled. Any failure here is
                    // logged and the teardown continues.
                    if (btAdapter.isEnabled()) {
                        MOSBluetoothServer.getSingletonInstance().stop();
                    } else {
                        Logger.logIfDetailedEnabled(LOG_TAG, "----- onDestroy() >> Bluetooth is disabled! -----");
                    }
                } catch (Exception e) {
                    Logger.logStackTrace(LOG_TAG, e);
                }
            }
            PocBroadcastManagerUtils.unregisterLocalReceiver(DroidApiManager.getAppContext(), appStopReceiver);

            /* Unregister external keys receiver */
            if (DeviceSpecificConfiguration.hasExternalKeys()) {
                if (externalSpeakerKeyReceiver != null) {
                    Logger.log(LOG_TAG, "----- UnRegistering externalSpeakerKeyIntentReceiver ----");
                    unregisterReceiver(externalSpeakerKeyReceiver);
                }
                if (externalFunc1KeyReceiver != null) {
                    Logger.log(LOG_TAG, "----- UnRegistering externalKeysIntentReceiver ----");
                    unregisterReceiver(externalFunc1KeyReceiver);
                }
            }

            // Must match the flag and sensor condition used at registration, since these receivers
            // are removed only under the same condition.
            if (PoCMacro.flagLowerC && GlobalSettingsAgent.sensorEnabled) {
                if (bluetoothReceiver2 != null) {
                    Logger.log(LOG_TAG, "----- UnRegistering externalKeysIntentReceiver ----");
                    unregisterReceiver(bluetoothReceiver2);
                }
                if (endKeyReceiver != null) {
                    Logger.log(LOG_TAG, "----- UnRegistering endKeyIntentReceiver ----");
                    unregisterReceiver(endKeyReceiver);
                }
                if (selectedIndexReceiver != null) {
                    Logger.log(LOG_TAG, "----- UnRegistering mSelectedIndexIntentReceiver ----");
                    unregisterReceiver(selectedIndexReceiver);
                }
                APIAgent.getInstance().unregisterFromBroadcasts();
            }

            if (pttPlusStateReceiver != null) {
                unregisterReceiver(pttPlusStateReceiver);
            }
            if (callStateReceiver != null) {
                unregisterReceiver(callStateReceiver);
            }
            DroidApiManager.getAppContext().unregisterReceiver(mosEventHandler);
            unregisterReceiver(accessoryEventsReceiver);

            if (bluetoothHeadsetReceiver != null) {
                Logger.log(LOG_TAG, " Unregistering BluetoothHeadsetStateReceiver.");
                unregisterReceiver(bluetoothHeadsetReceiver);
            }

            if (btDeviceConnectionReceiver != null) {
                Logger.log(LOG_TAG, " Unregistering mBtDeviceConnectionStateReceiver.");
                unregisterReceiver(btDeviceConnectionReceiver);
            }

            if (pttKeyReceiver != null) {
                Logger.log(LOG_TAG, " UnRegistering mPttKeyIntentReceiver.");
                DroidApiManager.getAppContext().unregisterReceiver(pttKeyReceiver);
            }

            if (pseudoPowerOffReceiver != null) {
                Logger.log(LOG_TAG, " UnRegistering mPseudoPowerOffReceiver.");
                DroidApiManager.getAppContext().unregisterReceiver(pseudoPowerOffReceiver);
            }

            if (PoCMacro.lexL11Device && smKeyReceiver != null) {
                DroidApiManager.getAppContext().unregisterReceiver(smKeyReceiver);
            }
            if (bleConnStateReceiver != null) {
                DroidApiManager.getAppContext().unregisterReceiver(bleConnStateReceiver);
            }
            if (rotaryKnobReceiver != null) {
                Logger.log(LOG_TAG, " UnRegistering mRotaryKnobEventReceiver.");
                DroidApiManager.getAppContext().unregisterReceiver(rotaryKnobReceiver);
            }

            unregisterReceiver(btRsmKeyReceiver);

            unregisterReceiver(configurationChangedReceiver);

            // The service handler is shut down only under this combined flag condition.
            if (PoCMacro.flagLowerC && GlobalSettingsAgent.sensorEnabled && !PoCMacro.flagUpperY) {
                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().clearCallNotices();
                }
            }
            if (PoCMacro.flagUpperP) {
                Logger.log(LOG_TAG, "----- UnRegistering broadcastReceivernative ----");
                unregisterReceiver(nativeBroadcastReceiver);
            }

            Logger.log(LOG_TAG, "Un registering time format change receiver");
            unregisterReceiver(powerReceiver);

            if (DeviceSpecificConfiguration.isRealwearModeEnabled() && ttsReceiver != null) {
                unregisterReceiver(ttsReceiver);
            }

            // The activity reference is dropped last so it is not kept after destroy. The
            // silenced-ringer flag is reset for the next session.
            activity = null;
            GlobalSettingsAgent.ringerSilenced = false;
            Logger.log(LOG_TAG, " ---- AppInitMgr => Normal exit of code  onDestroy() --");
        } catch (Exception e) {
            Logger.log(LOG_TAG, "----- CodeOfOnDestroy() Exception: " + e.getMessage());
        }
    }
    public Uri cropPictureUri;
    public boolean wiredAccessorySupportEnabled;
    public BroadcastReceiver pocPagerReceiver;

    public void setCurrentLabel(String channelId) {
        this.channelId = channelId;
    }

    public void deleteCacheAndWebViewData() {
        Logger.logInfo("com.fenmezo.AppInitMgr", "deletecacheAndWebViewData() Entry... " + appContext.getFilesDir().getParent());
        // listFiles returns null if the parent directory cannot be read, which would throw here.
        // Only the WebView and cache directories are removed; shared preferences and databases are
        // kept.
        File[] files = new File(appContext.getFilesDir().getParent()).listFiles();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            Logger.logInfo("com.fenmezo.AppInitMgr", "childFile name is:===== " + file.getName());
            if (file.isDirectory() && (file.getName().equals("app_webview") || file.getName().equals("cache")
                    || file.getName().equals("code_cache"))) {
                deleteRecursively(file);
                // The directory itself is deleted after its contents, because File.delete fails on
                // a directory that is not empty.
                file.delete();
                Logger.logInfo("com.fenmezo.AppInitMgr", "File got deleted... " + file.getName());
            }
        }
    }

    /**
     * All failures during start-up are caught and printed, so a step that throws silently skips
     * everything after it, including the time-change receiver. The context is set on
     * DroidApiManager first because the steps that follow read it back through
     * DroidApiManager.getContext().
     */
    public void initOnCreate(Application application, Activity activity) {
        try {
            Logger.logInfo("com.fenmezo.AppInitMgr", "Entering codeOfOncreate");
            DroidApiManager.getInstance().setContext(application.getApplicationContext());
            this.application = application;
            this.activity = activity;
            APIAgent.getInstance().initialize(application);
            // The WebView is created eagerly, only when the flag is off and the device
            // configuration allows WebViews.
            if (!PoCMacro.flagUpperY && !DeviceSpecificConfiguration.isHeadlessDevice()) {
                webView = new WebView(application);
            }
            GlobalSettingsAgent.appCreated = true;
            APIAgent.getInstance().registerListeners();
            if (PoCMacro.flagUpperY) {
                DroidApiManager.getInstance().registerDefaultNetwork();
                APIAgent.getInstance().initPlatform();
                DroidApiManager.getInstance().startService();
            }
            Logger.logInfo("com.fenmezo.AppInitMgr", "----- Registering Time format change listener ----");
            IntentFilter filter = new IntentFilter("android.intent.action.TIME_SET");
            DroidApiManager.getAppContext().registerReceiver(timeFormatReceiver, filter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setUsingLauncherApk(boolean usingLauncherApk) {
        // Falls back to the global context when init has not run yet, so preferences can be
        // written early.
        if (appContext == null) {
            appContext = DroidApiManager.getAppContext();
        }
        SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
        editor.putBoolean("AppLaunchUsingLauncherApk", usingLauncherApk);
        editor.apply();
    }

    public boolean isDrxReady() {
        return bound;
    }

    public void moveToBack() {
        if (!PoCMacro.flagUpperW) {
            Logger.logInfo("com.fenmezo.AppInitMgr", "----------------moveToBack called---------------");
            APIAgent.getInstance().getCurrentActivity().moveTaskToBack(true);
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException; it is
     * swallowed so this can be called unconditionally.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                DroidApiManager.getAppContext().unregisterReceiver(receiver);
            } catch (Exception ex) {}
        }
    }

    // Checks the build properties for the usual emulator signatures.
    public boolean isEmulator() {
        // Any one emulator marker is enough to return true; only a build that fails every check
        // below falls through to false. Brand and device must both start with "generic" to match
        // on that first test alone.
        if (!Build.BRAND.startsWith("generic") || !Build.DEVICE.startsWith("generic")) {
            String fingerprint = Build.FINGERPRINT;
            if (!fingerprint.startsWith("generic") && !fingerprint.startsWith("unknown")) {
                String hardware = Build.HARDWARE;
                if (!hardware.contains("goldfish") && !hardware.contains("ranchu")) {
                    String model = Build.MODEL;
                    if (!model.contains("google_sdk") && !model.contains("Emulator")
                            && !model.contains("Android SDK built for x86") && !Build.MANUFACTURER.contains("Genymotion")) {
                        String product = Build.PRODUCT;
                        // The plain "sdk" substring already covers "sdk_google", "google_sdk" and
                        // "sdk_x86", so a product name containing "sdk" anywhere counts as an
                        // emulator.
                        if (!product.contains("sdk_google") && !product.contains("google_sdk") && !product.contains("sdk")
                                && !product.contains("sdk_x86") && !product.contains("vbox86p") && !product.contains("emulator")
                                && !product.contains("simulator")) {
                            return false;
                        }
                    }
                }
            }
        }
        Logger.logInfo("com.fenmezo.AppInitMgr", "Running on Emulator");
        return true;
    }

    public void dismissSoftKeyboard() {
        if (APIAgent.getInstance().getCurrentActivity() != null) {
            AndroidUtilities.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                        InputMethodManager systemService = (InputMethodManager) DroidApiManager.getAppContext()
                                .getSystemService("input_method");
                        // The focused view is needed for its window token; with nothing focused
                        // the keyboard is left as is.
                        if (APIAgent.getInstance().getCurrentActivity().getCurrentFocus() != null) {
                            systemService.hideSoftInputFromWindow(APIAgent.getInstance().getCurrentActivity().getCurrentFocus().getWindowToken(), 0);
                            Logger.logInfo("com.fenmezo.AppInitMgr", "------------Success in hideSoftInputFromWindow-----");
                        }
                    } catch (Exception ex) {
                        Logger.logInfo("com.fenmezo.AppInitMgr", "Exception in dismiss softkeyboard =" + ex.getMessage());
                    }
                }
            });
        }
    }

    // Asks the vendor DRX library (loaded by reflection) for its default cycle.
    public int getDefaultDrxValue() {
        Logger.logInfo("com.fenmezo.AppInitMgr", "Entering getDefaultDrxValue()");
        Logger.logAlaSignalIfEnabled(Logger.TAG_CATEGORY, Logger.TAG_MODULE, Logger.TAG_REQUEST, "Called getDefaultDRXValue ");
        // Returns 0 unless the DRX library is bound and the DRX feature bit is on; callers cannot
        // tell "disabled" apart from a real default of 0.
        if (isDrxReady() && POCMisc.getInstance().isFeatureBitEnabled(com.kn.jni.KN_FEATURE_SET_BITS.FEATURE_INSTADRX_SUPPORT)) {
            int defaultDrxValue = 0;
            try {
                Class<?> drxClass = drxLibClass;
                if (drxClass != null) {
                    Object drxInstance = null;
                    try {
                        // The no-argument constructor is tried first; if it throws
                        // InstantiationException, a constructor taking the application Context is
                        // tried next. If both fail, drxInstance stays null and the method is still
                        // invoked, which only works if getDefaultCycle is static.
                        drxInstance = drxClass.newInstance();
                    } catch (InstantiationException ex) {
                        Logger.logInfo("com.fenmezo.AppInitMgr",
                                "InstantiationException() for default Constructor =" + ex.toString());
                        try {
                            drxInstance = drxLibClass.getDeclaredConstructor(Context.class).newInstance(appContext);
                        } catch (InstantiationException ex2) {
                            Logger.logInfo("com.fenmezo.AppInitMgr",
                                    "InstantiationException() for Constructor with AppContext as ARGS =" + ex.toString());
                        }
                    }
                    // getDeclaredMethod throws NoSuchMethodException rather than returning null,
                    // so a missing method ends in the catch below and returns the value set so
                    // far, which is 0.
                    Method declaredMethod = drxLibClass.getDeclaredMethod("getDefaultCycle");
                    if (declaredMethod != null) {
                        Logger.logAlaSignalIfEnabled(Logger.TAG_CATEGORY, Logger.TAG_MODULE, Logger.TAG_REQUEST, "Called getDefaultCycle");
                        // The reflective result is unboxed to int, so the library method must
                        // return an Integer or int; a null return would throw outside the caught
                        // exception types.
                        defaultDrxValue = (Integer) declaredMethod.invoke(drxInstance);
                        Logger.logAlaSignalIfEnabled(Logger.TAG_CATEGORY, Logger.TAG_MODULE, Logger.TAG_RESPONSE, "Returned getDefaultCycle defaultDrxValue = " + defaultDrxValue);
                    } else {
                        Logger.logInfo("com.fenmezo.AppInitMgr", "couldn't able to find getDefaultDRXValue() method");
                        defaultDrxValue = 0;
                    }
                } else if (DeviceSpecificConfiguration.isLexL11Device()) {
                    defaultDrxValue = MotoLexPTTDevices.getInstance().getDefaultDrx();
                    Logger.logAlaSignalIfEnabled(Logger.TAG_CATEGORY, Logger.TAG_MODULE, Logger.TAG_RESPONSE, "Returned getDefaultCycle for LEX L10ig/L10i defaultDrxValue = " + defaultDrxValue);
                } else {
                    Logger.logInfo("com.fenmezo.AppInitMgr", "couldn't able to find mDrxLibCls class");
                    defaultDrxValue = 0;
                }
            } catch (NoSuchMethodException ex) {
                Logger.logInfo("com.fenmezo.AppInitMgr", "NoSuchMethodException = " + ex.toString());
            } catch (IllegalAccessException ex) {
                Logger.logInfo("com.fenmezo.AppInitMgr", "IllegalAccessException() = " + ex.toString());
            } catch (InvocationTargetException ex) {
                Logger.logInfo("com.fenmezo.AppInitMgr", "InvocationTargetException() = " + ex.getTargetException().getMessage());
            }
            Logger.logInfo("com.fenmezo.AppInitMgr", "Exiting getDefaultDrxValue() method");
            return defaultDrxValue;
        }
        Logger.logInfo("com.fenmezo.AppInitMgr",
                "getDefaultDrxValue: instaDrxSupported macro is disabled || DRX library does not exist || DRXFeatureBit disabled");
        return 0;
    }

    /**
     * The system receivers are APIAgent's (registerListeners); only the listeners are attached here.
     */
    public void initContextAndApp(Context context, Application application) {
        appContext = context;
        this.application = application;
        registerCallbacks();
    }

    /**
     * doInit runs once per instance, but postInit runs on every call.
     */
    public void ensureInitialized() {
        if (!instanceInitialized) {
            doInit();
        }
        checkAppInitComplete();
    }

    public boolean isCropPending() {
        return cropPending;
    }

    public void lockSystemOrientation() {
        try {
            AndroidUtilities.post(new Runnable() {
                @Override
                public void run() {
                    if (APIAgent.getInstance().getCurrentActivity() != null) {
                        if (DroidApiManager.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            // Both orientations request the same value, 14
                            // (SCREEN_ORIENTATION_LOCKED), which pins the current orientation.
                            APIAgent.getInstance().getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                            Logger.logInfo("com.fenmezo.AppInitMgr", "---------System Orientation is ORIENTATION_LANDSCAPE ");
                        } else if (DroidApiManager.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            APIAgent.getInstance().getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                            Logger.logInfo("com.fenmezo.AppInitMgr", "---------System Orientation is ORIENTATION_PORTRAIT ");
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Logger.logInfo("com.fenmezo.AppInitMgr", "Error in moveSystemOrientation() : " + ex);
        }
    }

    public void handleMediaButtonEvents(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // The device counts as inactive when the screen is locked or the display is off; this
            // decides how floor is acquired and whether alert repeats are silenced.
            boolean deviceInactive;
            if (!KeyGaurdManager.getInstance().isKeyguardLocked() && !GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF) {
                deviceInactive = false;
            } else {
                deviceInactive = true;
            }
            // The KeyguardManager is fetched lazily and cached in a static, before the null-action
            // return, so later calls reuse it.
            if (keyguardManager == null) {
                Logger.logInfo("com.fenmezo.AppInitMgr", "----------------ManageKeyguard initialize---------------");
                keyguardManager = (KeyguardManager) DroidApiManager.getAppContext().getSystemService("keyguard");
            }
            if (action == null) {
                return;
            }
            Logger.logInfo("com.fenmezo.AppInitMgr", "---------handleMediaButtonEvents -----------" + action);
            Logger.logInfo("com.fenmezo.AppInitMgr", "--------- GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF -----------" + GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF);
            int callCount = ((ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE)).getCallCount();
            // With this flag set, key events are ignored while the app is in the background on an
            // unlocked screen outside a call and on the normal landing page.
            if (PoCMacro.flagLowerM && !keyguardManager.inKeyguardRestrictedInputMode() && !GlobalSettingsAgent.inCallScreen
                    && !GlobalSettingsAgent.isAppVisible && GlobalSettingsAgent.pttKeyFeatureAction == EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL) {
                return;
            }
            // Without a PTT accessory (and the flag off), a headset key is handled only when at
            // least one call exists, and floor is requested only from the lock screen or with the
            // display off. Any action other than key-down releases the floor.
            if (!BLEServiceManager.getInstance().isConnected() && !PoCMacro.flagLowerM) {
                if (callCount == 0) {
                    Logger.logInfo("com.fenmezo.AppInitMgr", "---------handleMediaButtonEvents -----------History is NULL");
                    return;
                }
                if (action.equals("com.fenmezo.ui.action.headset_down_key_pressed")) {
                    if (!DroidApiManager.getInstance().isServiceRunning() && !GlobalSettingsAgent.pttLocked) {
                        GlobalSettingsAgent.getInstance();
                        if (GlobalSettingsAgent.getClientType() != EnumClientType.ENUM_INTER_OP_DONOR_RADIO
                                && (keyguardManager.inKeyguardRestrictedInputMode() || GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF)
                                && getInstance().isWiredAccessorySupportEnabled() && !GlobalSettingsAgent.floorRequestBlocked) {
                            Logger.logInfo("com.fenmezo.AppInitMgr", "-------handleMediaButtonEvents acquireFloor ------");
                            // Floor is requested with the inactive flag forced to true, because
                            // this branch is reached only when the keyguard is up or the display
                            // is off.
                            getInstance().acquireFloor(true, 1);
                            // A ringing alert repeat is stopped only for an inactive device with
                            // an active or alerting call state, so pressing PTT silences it.
                            if (PoCMacro.flagLowerM && AlertRepeateReceiver.repeatCounter != 0
                                    && APIAgent.getInstance().isCallActive()
                                    && deviceInactive) {
                                APIAgent.cancelAlertRepeatTimer();
                                APIAgent.resetTonePlay();
                            }
                            // The command is sent only after the floor request, so the
                            // "ptt-earkey" on/off pair follows acquire and release in order.
                            APIAgent.getInstance().sendCommand("ptt-earkey=on");
                        }
                    }
                } else {
                    getInstance().releaseFloor(1);
                    APIAgent.getInstance().sendCommand("ptt-earkey=off");
                }
            } else if (action.equals("com.fenmezo.ui.action.headset_down_key_pressed")) {
                if (!DroidApiManager.getInstance().isServiceRunning()) {
                    GlobalSettingsAgent.getInstance();
                    if (GlobalSettingsAgent.getClientType() != EnumClientType.ENUM_INTER_OP_DONOR_RADIO
                            && getInstance().isWiredAccessorySupportEnabled() && !GlobalSettingsAgent.floorRequestBlocked) {
                        Logger.logInfo("com.fenmezo.AppInitMgr", "-------handleMediaButtonEvents acquireFloor ------");
                        // On the accessory path, floor is acquired whatever the screen state, and
                        // the real inactive state is passed through.
                        getInstance().acquireFloor(deviceInactive, 1);
                        if (PoCMacro.flagLowerM && AlertRepeateReceiver.repeatCounter != 0
                                && APIAgent.getInstance().isCallActive()
                                && deviceInactive) {
                            APIAgent.cancelAlertRepeatTimer();
                            APIAgent.resetTonePlay();
                        }
                        APIAgent.getInstance().sendCommand("ptt-earkey=on");
                    }
                }
            } else if (action.equals("com.fenmezo.ui.action.headset_up_key_pressed")) {
                GlobalSettingsAgent.getInstance();
                if (GlobalSettingsAgent.getClientType() != EnumClientType.ENUM_INTER_OP_DONOR_RADIO
                        && getInstance().isWiredAccessorySupportEnabled()) {
                    Logger.logInfo("com.fenmezo.AppInitMgr", "-------handleMediaButtonEvents releaseFloor ------");
                    getInstance().releaseFloor(1);
                    APIAgent.getInstance().sendCommand("ptt-earkey=off");
                }
            }
        }
    }

    public void startAppTimer() {
        try {
            Logger.logInfo("com.fenmezo.AppInitMgr", "------------- appStart() ---------------------");
            // Ten-second timer with a two-second tick.
            new Force3GUpTimer(10000L, 2000L).start();
        } catch (Exception ex) {
            Logger.logStackTrace("com.fenmezo.AppInitMgr", ex);
        }
        Logger.logInfo("com.fenmezo.AppInitMgr", "-------exited appStart of MainActivity---------------");
    }

    /**
     * Sets initialized last, so an exception part-way through leaves it false and the next
     * initIfNeeded call retries.
     */
    public final void doInit() {
        Logger.logInfo("com.fenmezo.AppInitMgr", "--- doInit() start ---");
        preferences = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new");
        if (pocPagerReceiver != null) {
            Logger.logInfo("com.fenmezo.AppInitMgr", "----- Registering poc Pager Listener ----");
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.fenmezo.ui.action.poc_pager_message_received");
            DroidApiManager.getAppContext().registerReceiver(pocPagerReceiver, filter);
        }
        Logger.logInfo("com.fenmezo.AppInitMgr",
                "-------------Data connection state - Wifi isUp = " + DroidApiManager.getInstance().isWifiUp()
                        + "\nCellular isUp = " + DroidApiManager.getInstance().isCellularUp());
        wiredAccessorySupportEnabled = true;
        Logger.logInfo("com.fenmezo.AppInitMgr", "-----------mIsFenmezoWiredAccessorySupportEnabled enabled");
        instanceInitialized = true;
        Logger.logInfo("com.fenmezo.AppInitMgr", "--- doInit() end ---");
    }

    public String getUserAgent() {
        return "Mozilla/5.0 (Linux; android 9; SM-G889F Build/PPR1.180610.011; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/77.0.3865.92 Mobile Safari/537.36 ";
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (APIAgent.getInstance().getCurrentActivity() != null) {
            APIAgent.getInstance().getCurrentActivity().startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Only the JVM default locale changes; the new Configuration is never applied to any
     * resources, so already-loaded strings keep their language.
     */
    public void setLocale(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        new Configuration().setLocale(locale);
    }

    public boolean isWiredAccessorySupportEnabled() {
        return wiredAccessorySupportEnabled;
    }

    public void moveSystemOrientationToPortrait() {
        try {
            AndroidUtilities.post(new Runnable() {
                @Override
                public void run() {
                    // Orientation value 2 is landscape; only then is portrait (1) requested, so an
                    // existing portrait layout is left alone.
                    if (APIAgent.getInstance().getCurrentActivity() != null
                            && DroidApiManager.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        APIAgent.getInstance().getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        Logger.logInfo("com.fenmezo.AppInitMgr", "---------System Orientation is SCREEN_ORIENTATION_PORTRAIT ");
                    }
                }
            });
        } catch (Exception ex) {
            Logger.logInfo("com.fenmezo.AppInitMgr", "Error in moveSystemOrientation() : " + ex);
        }
    }

    public void handleCameraResult(Uri uri) {
        try {
            Logger.logInfo("com.fenmezo.AppInitMgr", "handleCameraResult: ");
            Bitmap bitmap = null;
            if (DeviceSpecificConfiguration.isPictureFromCamera()) {
                // The bitmap is decoded only when rotation is required; otherwise null is passed
                // on to insertBitmapUri.
                Bitmap capturedBitmap = MediaStore.Images.Media.getBitmap(DroidApiManager.getAppContext().getContentResolver(), uri);
                bitmap = GlobalSettingsAgent.getInstance().rotateBitmap(DroidApiManager.getAppContext(), capturedBitmap, uri);
            }
            Logger.logInfo("com.fenmezo.AppInitMgr", "Before cameraPictureUrl: " + uri);
            Uri cameraPictureUri = insertBitmapUri(DroidApiManager.getAppContext(), bitmap);
            // A separate timestamped target URI receives the cropped output, so the camera image
            // is not overwritten.
            cropPictureUri = insertTimestampedImage(false);
            Logger.logInfo("com.fenmezo.AppInitMgr", "After cameraPictureUrl: " + cameraPictureUri);
            Logger.logInfo("com.fenmezo.AppInitMgr", "cropPictureUrl: " + cropPictureUri);
            startCropIntent(cameraPictureUri, cropPictureUri);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }


	private static final String TAG = "com.fenmezo.AppInitMgr";

	 // Log features
    public void logFeatureDetails() {

        Logger.log(TAG, ("----- Feature enabled details:"
		 + "\nisPortingViaLCMS: " + PoCMacro.portingViaLcms
		 + "\nbleSupported: " + true
		 + "\nbtAccessorySupported: " + true
		 + "\ncrossCarrierSupported: " + true
		 + "\ndrxChangeSupported: " + false
		 + "\nforceDataSupported: " + PoCMacro.forceDataSupported
		 + "\nipV6Supported: " + true
		 + "\nmobileApiSupported: " + true
		 + "\npagerModeSupported: " + false
		 + "\npdrTestClientSupported: " + false
		 + "\nsmsOnlyActivationSupported: " + false
		 + "\nuiStatsSupportedphase1: " + true
		 + "\nuiStatsSupportedphase2: " + true
		 + "\nvibrateCallSupported: " + true
		 + "\nwifiIpV6Supported: " + true
		 + "\nwiredAccessorySupported: " + true
		 + "\nfipsSupported: " + true
		 + "\nPocAppStateToCDE: " + true
		 + "\nsecurityFeatureSupported: " + true
		 + "\nlauncherConfigSupported: " + true
		 + "\nimmediateReconnectSupported: " + true
		 + "\nisCBClient: " + PoCMacro.isCBClient
		 + "\nsfBitSupported: " + true
		 + "\nPMODealSupported: " + false
		 + "\ncallPrioritySupported: " + PoCMacro.callPrioritySupported
		 + "\npttKeyUserAssignSupported: " + PoCMacro.pttKeyUserAssign
		 + "\naudioProfileSupported: " + PoCMacro.audioProfileSupported
		 + "\naccessoryCompatibilitySupported: " + PoCMacro.accessoryCompatibilitySupported
		 + "\njavaTimersSupported: " + PoCMacro.javaTimersSupported
		 + "\nsubLCDSupported: " + PoCMacro.SECONDARY_DISPLAY
		 + "\ncellularIpv4Supported: " + true
		 + "\npttKeyAssignmentSupported: " + false
		 + "\nisWifiOnlyActivationSupported: " + false
		 + "\n\nisBackgroundModeSupported: " + true
		 + "\ncallPermission: " + true
		 + "\nisSimpleUI: " + PoCMacro.isSimpleUI
		 + "\nisFetchConfigInfo: " + true
		 + "\nlMRSubscriberIndentification: " + true
		 + "\nisAppRestartFeatureSupported: " + true
		 + "\ncblFipsSupported: " + PoCMacro.cblFipsSupported
		 + "\nRESTbasedCGP: " + false
		 + "\nRESTbasedPTX: " + PoCMacro.restBasedPtx
		 + "\nisMovetoBackDelaySupported: " + true
		 + "\nclientCertChange: " + false
		 + "\nclientConfigChange: " + false
		 + "\nisPLTPlayToneEnabled: " + true
		 + "\nisTabletCCFeatureEnabled: " + true
		 + "\nisIDENSwGwSupported: " + false
		 + "\ntonePlayMode: " + true
		 + "\noneTouchPttKeyAction: " + PoCMacro.oneTouchPttKeyAction
		 + "\nandroid_N_Supported: " + true
		 + "\ndeeplinkingPhase2: " + false
		 + "\nnonTouchSpeedDial: " + PoCMacro.nonTouchSpeedDial
		 + "\nisCODP3FeatureEnabledPhase3: " + true
		 + "\nisCODFeatureEnabled: " + true
		 + "\ndownloadMgrSupported: " + false
		 + "\nvolumeSliderSupported: " + PoCMacro.volumeSliderSupported
		 + "\nptxSupported: " + PoCMacro.ptxSupport
		 + "\nisEulaUpdateSupported: " + true
		 + "\nisConvergedClient: " + true
		 + "\ninstaDrxSupported: " + true
		 + "\nInCallTones: " + PoCMacro.inCallTones
		 + "\nNetworkTones: " + true
		 + "\nNativeDialerSpeedDialEnabled: " + PoCMacro.nativeDialerSpeedDialEnabled
		 + "\nenhanceLoudness: " + true
		 + "\nipV4FilterSupported: " + false
		 + "\nipV4FallbackSupported: " + false
		 + "\nisCBSRoamingSupported: " + false
		 + "\nisCBSAPNSupported: " + PoCMacro.cbsApnSupported
		 + "\nlanguageSupport: " + PoCMacro.languageSupport
		 + "\nisPTXOverInet: " + false
		 + "\nisStealthModeEnabled: " + PoCMacro.stealthMode
		 + "\nscanTalkBackSupport: " + true
		 + "isprintMemoryInfo: " + true
		 + "\nplayIncallToneUsingSoundPool: " + PoCMacro.playInCallToneUsingSoundPool
		 + "\nisBulkContactAdditionSupported: " + false
		 + "\nisOIDCLoginEnabled: " + PoCMacro.OIDC_SUPPORTED
		 + "\nisUADFeatureEnabled: " + PoCMacro.uadFeatureEnabled
		 + "\nemrCallnAlertsSupported: " + PoCMacro.emrCallAndAlertsSupported
		 + "\nisStatusMessageEnabled: " + PoCMacro.statusMessageEnabled
		 + "\nisPTXSIPPushMessageSupported: " + PoCMacro.ptxSipPushMessageSupported
		 + "\nisIntentBasedSMSSupported: " + true
		 + "\nisActivationViaCode: " + PoCMacro.isActivationViaCode
		 + "\nisEnhancedStatusMessageSupported: " + true
		 + "\nvpnNwkSupported: " + false
		 + "\nvpnFallbackToDefaultNwkSupported: " + false
		 + "\nisAmbientAlertSupported: " + false
		 + "\nisDefaultChannelSupported: " + false
		 + "\nisLocReportingSupported: " + true
		 + "\nisRadioNext" + false
		 + "\nisRememberLastCallSupported:" + false
		 + "\nisUseAsymmetricKey:" + true
		 + "\nisFileTypeValidationSupported: " + true
		 + "\nisDeviceRootCheckSuppported: " + PoCMacro.isDeviceRootCheckSupported
		 + "\nmanualDialSupported" + PoCMacro.manualDialSupported
		 + "\nisOnePTTLiteSupported" + false
		 + "\nisLocationNotMandatory: " + true
		 + "\nisEmergencyPhase2: " + true
		 + "\nisLocationSubscribeSupported: " + true
		 + "\nisHookSignallingSupported: " + true
		 + "\nisMcPttBannerSupported: " + false
		 + "\nisQuickCallSupported: " + PoCMacro.quickCallSupported
		 + "\nisMCToneSupported: " + false
		 + "\nisMessageOnlyClientSupported: " + true
		 + "\nisProfileForUserLessSupported: " + false
		 + "\nmcpttStandardSupport: " + false
		 + "\nshowPriorityFences: " + true
		 + "\nshowGeoFences: " + true
		 + "\nis3GppGeoFenceSupported: " + true
		 + "\nisBlastToneSupported: " + false
		 + "\nisFrequencyChangeSupported: " + false
		 + "\nisDndForRadioSupported: " + false
		 + "\nisManDownIndication: " + false
		 + "\nisLoneWorkerMode: " + false
		 + "\nisTrimZeroSupported" + false
		 + "\nisCallWidgetSupported" + false
		 + "\nisLockScreenOptSupported: " + false
		 + "\nisVideoNotificationSupported" + false
		 + "\nisSettingSearchSupported" + false
		 + "\nisUcEnhancementSupported" + false
		 + "\nisEncryptedSharedPref: " + true
		 + "\nisHMenuLogoutSupported: " + false
		 + "\nisContactCardSelectionSupported: " + false

		 ));
    }



/**
 * Logs when imsClass is null but still returns it, so callers must handle null.
 */
public Class<?> getImsClass() {

	if(imsClass == null)
		Logger.log(TAG, "------- IMS Class is NULL ---------");

	return imsClass;
}
public boolean stateFlag;
public String tagName;
    public BroadcastReceiver auxiliaryReceiver;


/**
 * Builds a square crop request (1:1 aspect, 300x300 output) for imageUri and starts it with
 * request code 5. iTheUriPath is used as the output only below API 30 and only when a matching
 * crop app was found; otherwise the output stays imageUri.
 */
public final void startCropIntent(Uri imageUri, Uri iTheUriPath) {

Intent intent = new Intent("com.android.camera.action.CROP");

intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

intent.setType("image/*");
intent.setDataAndType(imageUri, "image/*");

intent.putExtra("aspectX", 1);
intent.putExtra("aspectY", 1);
intent.putExtra("outputY", 300);
intent.putExtra("outputX", 300);

intent.putExtra("scale", true);
intent.putExtra("crop", "true");

// From API 30 the crop result is written back over the source image, so ringtoneUri must point at
// imageUri whenever this branch is taken.
if (Build.VERSION.SDK_INT >= 30) {
	intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
}

// Only crop activities from the two package names checked below are offered; any other resolver in
// this list is logged and ignored.
List<ResolveInfo> list = DroidApiManager.getAppContext().getPackageManager().queryIntentActivities(intent, 0);

ArrayList<ResolveInfo> cropOptions = new ArrayList<ResolveInfo>();
for (ResolveInfo res : list) {

	Logger.log(TAG, "CropImage(): res.packageName=" + res.activityInfo.packageName);
	Logger.log(TAG, "CropImage(): res.Name=" + res.activityInfo.name);

	if (res.activityInfo.packageName.equalsIgnoreCase("com.sec.android.gallery3d")){
		cropOptions.add(res);
	} else if (res.activityInfo.packageName.equalsIgnoreCase("com.google.android.apps.photos")) {
		cropOptions.add(res);
	}

}

Logger.log(TAG, "cropImage():cropOptions.size=" + cropOptions.size());

int totalOptions = cropOptions.size();
Intent activityIntent;
if (totalOptions == 0) {
	// With no matching crop app the plain intent is launched, so the result will land in imageUri;
	// ringtoneUri records that location for the result handler.
	ringtoneUri = imageUri;

            if (DeviceSpecificConfiguration.usesDirectCapture()) {
		Logger.log(TAG, "If size is 0 send Image URI...");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
	}

	// Every launch in this class is skipped silently when there is no current activity, so no
	// result callback will arrive in that case.
	if (APIAgent.getInstance().getCurrentActivity() != null) {
		APIAgent.getInstance().getCurrentActivity().startActivityForResult(intent, 5);
	}
} else {
            // Below API 30 EXTRA_OUTPUT was not set above, so the separate output path is added
            // here and remembered in ringtoneUri. On API 30 and later ringtoneUri keeps its
            // previous value in this branch.
            if (Build.VERSION.SDK_INT < 30) {
		intent.putExtra(MediaStore.EXTRA_OUTPUT, iTheUriPath);
		ringtoneUri = iTheUriPath;
	}

	// A single match is launched directly by component, which skips the system chooser.
	if (totalOptions == 1) {
		activityIntent = new Intent(intent);
		ResolveInfo res = cropOptions.get(0);

		Logger.log(TAG, "CropImage(): size=1 res.packageName=" + res.activityInfo.packageName);
		activityIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

		if (APIAgent.getInstance().getCurrentActivity() != null) {
			APIAgent.getInstance().getCurrentActivity().startActivityForResult(activityIntent, 5);
		}

	} else {
		// Each matching crop app gets an intent of its own: the chooser's target is the first and
		// the others are offered beside it, so only the matching apps are listed.
		Intent[] cropIntents = new Intent[totalOptions];
		for (int i = 0; i < totalOptions; i++) {
			ResolveInfo res = cropOptions.get(i);
			cropIntents[i] = new Intent(intent).setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
		}
		activityIntent = Intent.createChooser(cropIntents[0], "Complete action using");
		activityIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, Arrays.copyOfRange(cropIntents, 1, totalOptions));

		if (APIAgent.getInstance().getCurrentActivity() != null) {
			APIAgent.getInstance().getCurrentActivity().startActivityForResult(activityIntent, 5);
		}
	}
}
}

public void setCropPending(boolean cropPending) {
	this.cropPending = cropPending;
}

public boolean isSessionActive() {
return pocAlertShown;
}

//taking a photo
public void executeUserChoice() {
try {
	// use standard intent to capture an image

	if (DeviceSpecificConfiguration.usesDirectCapture()) {

		openCameraForCrop();
	} else {

		Intent captureIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                if (DeviceSpecificConfiguration.isImgUriFromFileProv()) {
			File pictureFile = AppInitMgr.getInstance().getAvatarTempFile();
			// The authority is the package name plus ".fileprovider1"; it must match the provider
			// declared for this app, or getUriForFile throws IllegalArgumentException, which the
			// catch below does not handle.
			Uri finalUri = FileProvider.getUriForFile(APIAgent.getInstance().getContext(),DroidApiManager.getAppContext().getPackageName()+".fileprovider1",pictureFile);
			captureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, finalUri);
			captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		}

                if (DeviceSpecificConfiguration.isPictureFromCamera()) {

			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, "Camera_Example.jpg");
			values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");

			// insert can return null; captureUri then stays null and EXTRA_OUTPUT is set to null.
			captureUri = DroidApiManager.getAppContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);

		}

		if (APIAgent.getInstance().getCurrentActivity() != null) {

			APIAgent.getInstance().getCurrentActivity().startActivityForResult(captureIntent, 1);
		}
	}

} catch (ActivityNotFoundException anfe) {
	Logger.log(TAG, "Error in openCameraApp: " + anfe.toString());

}

}




/**
 * Starts a crop of imageUri with a 96x96 square output and request code 5. If no crop app is
 * found, or on the two listed models, the image is decoded and passed straight to
 * handleGalleryImage instead. Any exception falls back to decoding imageUri, but that only happens
 * on devices that use media-store capture.
 */
public void doCrop(final Uri imageUri, boolean isFromCamera) {

try {
	Logger.log(TAG, "doCrop: called");

	ArrayList<ResolveInfo> cropOption = new ArrayList<ResolveInfo>();

	Intent intent = new Intent("com.android.camera.action.CROP");
	intent.setType("image/*");

                if (DeviceSpecificConfiguration.usesDirectCapture()) {
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.setDataAndType(imageUri, "image/*");

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputY", 300);
		intent.putExtra("outputX", 300);

		intent.putExtra("scale", true);
		intent.putExtra("crop", "true");
	}

	List<ResolveInfo> list = DroidApiManager.getAppContext().getPackageManager().queryIntentActivities(intent, 0);
	int size = list.size();
	Logger.log(TAG, "doCrop: Image Crop options size = " + size);
	// These two models always bypass cropping, whatever crop apps are installed, and the Bitmap is
	// handed over uncropped.
	if (Build.MODEL.equals("R5") || Build.MODEL.equals("RG230")) {
		saveSelectedImage(MediaStore.Images.Media.getBitmap(DroidApiManager.getAppContext().getContentResolver(), imageUri));
		return;
	}

	if (size == 0) {
		AndroidUtilities.post(new Runnable() {
			@Override
			public void run() {
				// The toast is posted to the UI thread because doCrop may be called from another
				// thread; the fallback decode below still runs on the calling thread.
				Toast.makeText(DroidApiManager.getAppContext(), "Can not find image crop app", Toast.LENGTH_SHORT).show();
			}
		});
                if ( DeviceSpecificConfiguration.isImageCropNotSupported()) {
			Bitmap image = MediaStore.Images.Media.getBitmap(DroidApiManager.getAppContext().getContentResolver(),imageUri);
			saveSelectedImage(image);
		}
		return;
	} else {
                    if (DeviceSpecificConfiguration.isCameraCropMimeType()) {
			intent.setDataAndType(imageUri, "image/*");
		} else {
			intent.setData(imageUri);
		}

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 96);
		intent.putExtra("outputY", 96);
		intent.putExtra("return-data", false);

		AppInitMgr objAppinitmanager = AppInitMgr.getInstance();

		// The return value is ignored. This call is made only for whatever it does internally.
		objAppinitmanager.getTempAvatarImgUri();
		// This null check comes after setDataAndType and setData have already received imageUri. A
		// null imageUri on the two bypass models fails earlier, in getBitmap.
		if (imageUri == null) {
			AndroidUtilities.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(DroidApiManager.getAppContext(), "Image adding failed", Toast.LENGTH_SHORT).show();
				}
			});

			return;
		}

		// Output goes back to the input URI, so the crop app overwrites the source unless a branch
		// below replaces EXTRA_OUTPUT.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

		for (int i = 0; i < size; i++) {
			Logger.log(TAG, "doCrop: Crop Package info is:= " + list.get(i).activityInfo.packageName + list.get(i).activityInfo.name);
		}

		// Forcing size to 1 launches list.get(0) directly even when more crop apps exist.
		if (DeviceSpecificConfiguration.isTouchlessMode()) {
			size = 1;
		}
		if (size == 1) {

			if(isFromCamera) {
                                if (DeviceSpecificConfiguration.isImgUriFromFileProv()) {
					File pictureFile = AppInitMgr.getInstance().getAvatarTempFile();
					Uri finalUri = FileProvider.getUriForFile(APIAgent.getInstance().getContext(), DroidApiManager.getAppContext().getPackageName() + ".fileprovider1", pictureFile);
					Logger.log(TAG, "doCrop: image from camera for BB-100 ");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, finalUri);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				}else {
					Logger.log(TAG, "doCrop: image for other than BB-100 or From Gallery");
				}
			} else{
				Logger.log(TAG, "doCrop: image for other than BB-100 or From Gallery");
			}

			ResolveInfo res = list.get(0);

			// For this package the image is decoded and re-inserted as a new content URI, which
			// becomes both the data and the output. That is a full decode on the calling thread.
			if (res.activityInfo.packageName.equalsIgnoreCase("com.google.android.apps.photos")) {
				Bitmap photo = MediaStore.Images.Media.getBitmap(APIAgent.getInstance().getCurrentActivity().getContentResolver(), imageUri);
				Uri imageUriUpdated = insertBitmapUri(APIAgent.getInstance().getCurrentActivity(), photo);
				intent.setDataAndType(imageUriUpdated, "image/*");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriUpdated);
			}

			Intent start = new Intent(intent);
			Logger.log(TAG, "doCrop: packageName =" + res.activityInfo.packageName + " name =" + res.activityInfo.name);
			start.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

			if (APIAgent.getInstance().getCurrentActivity() != null) {
				APIAgent.getInstance().getCurrentActivity().startActivityForResult(start, 5);
			}
		} else {
			// Unlike startCropIntent, every resolver is offered here, with no package filter.
			for (ResolveInfo res : list) {
				Logger.log(TAG, "doCrop: 8 packageName =" + res.activityInfo.packageName + " name =" + res.activityInfo.name);

				cropOption.add(res);
			}

			Intent activityIntent = new Intent(intent);
			activityIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cropOption);
			if (APIAgent.getInstance().getCurrentActivity() != null) {
				APIAgent.getInstance().getCurrentActivity().startActivityForResult(activityIntent, 5);
			}
		}
	}
} catch (Exception e) {
	Logger.log(TAG, "--------Error in doCrop ()----" + e.getMessage());
	e.printStackTrace();
	try{
		if(imageUri!=null) {
			Bitmap photo = MediaStore.Images.Media.getBitmap(APIAgent.getInstance().getCurrentActivity().getContentResolver(), imageUri);
                        if (DeviceSpecificConfiguration.isPictureFromCamera()) {
				photo = GlobalSettingsAgent.getInstance().rotateBitmap(APIAgent.getInstance().getCurrentActivity().getApplicationContext(),photo,imageUri);
				saveSelectedImage(photo);
			}
		}
		else{
			Logger.log(TAG, "doCrop: mImageCaptureUri is NULL");
		}
	}catch(Exception exc){
		exc.printStackTrace();
	}
}
}

/**
 * Closes the activities opened with request codes 1, 2 and 5, and clears
 * AppSettings.mainActivityClass first. An exception from any of these steps stops the rest and is
 * only logged.
 */
public void finishCameraAndGalleryScreens() {
			try {
				Logger.log(TAG, "Entering finishCameraAndGalleryScreens: PTX_INTENT_TRIGGERED" + GlobalSettingsAgent.ptxIntentLaunched);
				if (GlobalSettingsAgent.ptxIntentLaunched == true) {

					GlobalSettingsAgent.ptxIntentLaunched = false;
				}
				getInstance().finishCurrentActivity(1);
				getInstance().finishCurrentActivity(2);
				// for cropping image.
				getInstance().finishCurrentActivity(5);
			} catch (Exception anfe) {
				Logger.log(TAG, "Error in finishCameraAndGalleryScreens: " + anfe.toString());

			}
		}



/**
 * Returns the IMS local address as text without a leading '/', or null if feature 3 is
 * unsupported, no IMS class or instance is loaded, the call returns null, or reflection fails. The
 * result of getIMSLocalIP is cast to InetAddress, so any other return type throws
 * ClassCastException, which the generic catch turns into null.
 */
public String getImsLocalIp() {
	if (!DroidApiManager.getInstance().isFeatureSupported(3)) {
		Logger.log(TAG, "Non Supported Package trying  to use IMS API, Not Supported: ");
		return null;
	}

	try{
		if(imsClass ==null || imsInstance==null) {
			Logger.log(TAG, "Couldn't find IMS class");
			return null;
		}

		// getDeclaredMethod throws NoSuchMethodException rather than returning null, so the else
		// branch below is not reached in practice.
		Method getIMSLocalIPMethod = imsClass.getDeclaredMethod("getIMSLocalIP");
		if(getIMSLocalIPMethod != null){

			Logger.logAlaSignalIfEnabled(Logger.LOG_TAG, Logger.LOG_MODULE, Logger.LEVEL_INFO,"Called getIMSLocalIP()");

			Object resultObj = getIMSLocalIPMethod.invoke(imsInstance);
			if(resultObj == null){
				Logger.log(TAG, "Invoke getIMSLocalIP Function Returned Null");
				return null;
			}
			InetAddress inetAddress = (InetAddress)resultObj;
			String resultStr = inetAddress.getHostAddress();
			if (resultStr != null) {
				StringBuffer tempString = new StringBuffer(inetAddress.getHostAddress());
				// charAt(0) assumes the address string is not empty; an empty string throws, and
				// the catch below returns null.
				if (tempString.charAt(0) == '/') {
					tempString.deleteCharAt(0);
				}
				Logger.logAlaSignalIfEnabled(Logger.LOG_TAG, Logger.LOG_MODULE, Logger.LEVEL_RESULT,"Returned getIMSLocalIP() with Result = "+tempString.toString());
				return tempString.toString();
			}
		}
		else
		{
			Logger.log(TAG, "Couldn't find getIMSLocalIP() method");
			return null;
		}
	}
	catch(NoSuchMethodException ne)
	{
		Logger.log(TAG, "NoSuchMethodException = " + ne.toString());
		ne.printStackTrace();
	}
	catch(IllegalAccessException ie)
	{
		Logger.log(TAG, "IllegalAccessException() = " + ie.toString());
		ie.printStackTrace();
	}
	catch(InvocationTargetException he)
	{
		Logger.log(TAG, "InvocationTargetException() = " + he.getTargetException().getMessage());
		he.printStackTrace();
	}
	catch(Exception e)
	{
		Logger.log(TAG, "Exception() = " + e.getMessage());
		e.printStackTrace();
	}
	return null;

}
    public static boolean globalStateFlag;
    public static boolean enabledByDefault = true;
    public boolean restartPending;
    public Class<?> targetActivityClass = null;
    public boolean pendingFlag = false;
    public PttKeyIntentReceiver pttKeyIntentReceiver = null;
    public boolean modeFlag;
    public int stateCount;
    public boolean optionFlag;
    public SharedPreferences sharedPreferences;
    public boolean statusFlag;
    public BroadcastReceiver systemReceiver;
    public BroadcastReceiver dynamicReceiver;

    public void setRestartPending(final boolean restartPending) {
        this.restartPending = restartPending;
    }

    public Uri getImageCaptureUri() {
        return captureUri;
    }

    /**
     * Handles non-touch device events.
     *
     * @param event key event
     */
    public void handleNonTouchKeyEvent(final KeyEvent event) {
        Logger.log("com.fenmezo.AppInitMgr",
                "nonTouchDeviceEventsHandling()--" + event.getAction() + "---Count--" + event.getRepeatCount());

        int eventKeycode = event.getKeyCode();
        int eventAction = event.getAction();
        int repeatCount = event.getRepeatCount();

        // Device-specific soft keys are mapped to the standard soft-left, soft-right and enter
        // codes before dispatch. Everything below compares against the mapped code, not the raw
        // one.
        if (eventKeycode == leftSoftKeyCode) {
            Logger.log("com.fenmezo.AppInitMgr", "nonTouchDeviceEventsHandling " + eventKeycode);
            eventKeycode = KeyEvent.KEYCODE_SOFT_LEFT;
        } else if (eventKeycode == rskKeyCode) {
            Logger.log("com.fenmezo.AppInitMgr", "nonTouchDeviceEventsHandling "
                    + eventKeycode);
            eventKeycode = KeyEvent.KEYCODE_SOFT_RIGHT;
        } else if (eventKeycode == centerSoftKeyCode) {
            Logger.log("com.fenmezo.AppInitMgr", "nonTouchDeviceEventsHandling " + eventKeycode);
            eventKeycode = KeyEvent.KEYCODE_ENTER;
        }

        switch (eventAction) {
            case KeyEvent.ACTION_DOWN:

                Logger.log("com.fenmezo.AppInitMgr", "nonTouchDeviceEventsHandling( KeyEvent.ACTION_DOWN)--");
                // Set on every key-down, including keys that are not forwarded, so the next
                // matching key-up is accepted.
                engMenuShown = true;
                // Only DPAD up and down are forwarded on key-down. Other keys go through the
                // key-up path, apart from the model-specific key below.
                if (eventKeycode == KeyEvent.KEYCODE_DPAD_DOWN
                        || eventKeycode == KeyEvent.KEYCODE_DPAD_UP) {
                    JavascriptInterface.getInstance().runJavascript("javascript: HardKeyEvents.onKeyDown(" + eventKeycode + ")");
                } else if (Build.MODEL.contains("DH-B210B-SA")) {
                    if (223 == eventKeycode) {
                        JavascriptInterface.getInstance().runJavascript("javascript: HardKeyEvents.onKeyDown(" + eventKeycode + ")");
                    }
                }

                break;
            case KeyEvent.ACTION_UP:
                // A key-up is forwarded only for a first, non-repeating release of a listed key
                // that followed a key-down in this handler. Clearing engMenuShown afterwards makes
                // a second key-up without a new key-down fall through to the branch below.
                if (repeatCount == 0 && getInstance().integerList != null && getInstance().integerList.contains(
                        eventKeycode) && engMenuShown) {

                    if (UIEventStateMachine.getInstance().getState() != -1) {
                        Locale locale = GlobalSettingsAgent.defaultLocale;
                    }

                    JavascriptInterface.getInstance().runJavascript("javascript: HardKeyEvents.onKeyUp(" + eventKeycode + ")");
                    engMenuShown = false;
                } else if (eventKeycode == KeyEvent.KEYCODE_1 && DeviceSpecificConfiguration.getDeviceModel().contains("XP5700")) {
                    // Five presses of key 1 open the engineering menu
                    counter++;
                    Logger.log("com.fenmezo.AppInitMgr", "KeyEvent.KEYCODE_1 with engMenuCount--" + counter);
                    if (counter == 5) {
                        // Fires on exactly the fifth release of key 1 and then resets, so every
                        // further five presses open the menu again. Only repeat-free releases
                        // count, because key-ups that match the branch above never reach this one.
                        GenericCB.getInstance().onShowAppDebugMenu();
                        counter = 0;
                    }

                }

                break;
            default:
                break;
        }
    }

    /**
     * Put the app in background When clicked on Back button.
     */
    public void moveAppToBackground() {
        // With skipMoveToBack set, the back action leaves the task where it is.
        if (!PoCMacro.skipMoveToBack) {
            boolean ret = APIAgent.getInstance().getCurrentActivity().moveTaskToBack(true);
            Logger.log("com.fenmezo.AppInitMgr", "------------moveTaskToBack() -----" + ret);
            // Fall back to the home screen when the task could not be moved
            if (!ret) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                APIAgent.getInstance().getCurrentActivity().startActivity(intent);

            }
        }
    }

    /**
     * Keep Screen on.
     */
    public void keepScreenOn() {
        try {
            if (APIAgent.getInstance().getCurrentActivity() != null) {
                // Window flags have to be changed on the UI thread. The activity is fetched again
                // inside the Runnable, so it may differ from the one checked above.
                AndroidUtilities.post(new Runnable() {

                    @Override
                    public void run() {
                        APIAgent.getInstance().getCurrentActivity().getWindow().addFlags(
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        Logger.log("com.fenmezo.AppInitMgr", "------------Success in keepScreenOn-----");
                    }
                });
            }
        } catch (Exception ex) {
            Logger.log("com.fenmezo.AppInitMgr", "------------Error in keepScreenOn-----");
            ex.printStackTrace();
        }
    }

    /**
     * Opens the camera app to capture an image into a new content URI.
     **/
    public final void openCameraForCrop() {
        Logger.log("com.fenmezo.AppInitMgr", "openCameraForNewCropAPIReqDevices()");
        // The state is set before the camera is launched so that leaving for the external camera
        // app is treated as an intentional trip to the background.
        POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND_PTXINTENT);
        try {
            APIAgent agent = APIAgent.getInstance();
            if (agent.getCurrentActivity() != null) {
                // The new URI is kept in captureUri so getCaptureUri can return it when the
                // capture result comes back with request code 1.
                captureUri = insertTimestampedImage(true);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION,
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                APIAgent.getInstance().getCurrentActivity().startActivityForResult(intent, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("com.fenmezo.AppInitMgr",
                    "Exception: " + e.getMessage());
        }
    }

    /**
     * Delete files from given path.
     *
     * @param fileOrDirectory file path
     */
    public void deleteRecursively(File fileOrDirectory) {
        // Children are deleted first because File.delete fails on a directory that is not empty.
        // listFiles returns null when the directory cannot be read, which makes this loop throw.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursively(child);
            }
        }
        fileOrDirectory.delete();
    }

    public String getPendingPhotoPath() {
        return firstTimestamp;
    }

    /**
     * Removes the image data which is saved after capturing.
     **/
    public void clearTempImage(String imageFrom) {
        try {
            // The path is the temp image directory plus imageFrom plus ".png", so imageFrom must
            // not contain its own extension.
            String parth =
                    GlobalSettingsAgent.getInstance().getTempImagePath() + imageFrom + ".png";
            File file = new File(parth);
            if (file.exists()) {
                file.delete();
                Logger.log("com.fenmezo.AppInitMgr",
                        "---------clearTempImage ---" + imageFrom + "------Deleted");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public void keepScreenOnWithLockscreen() {
        try {
            if (APIAgent.getInstance().getCurrentActivity() != null) {
                AndroidUtilities.post(new Runnable() {

                    @Override
                    public void run() {
                        APIAgent.getInstance().getCurrentActivity().getWindow().addFlags(
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                        Logger.log("com.fenmezo.AppInitMgr", "------------Success in keepScreenOnWithLockscreen-----");
                    }
                });
            }
        } catch (Exception ex) {
            Logger.log("com.fenmezo.AppInitMgr", "------------Error in keepScreenOnWithLockscreen-----");
            ex.printStackTrace();
        }
    }

    public void openDeviceCamera() {
        try {
            executeUserChoice();
        } catch (Exception ex) {
            Logger.log("com.fenmezo.AppInitMgr", "Error in openDeviceCamera: " + ex.toString());
        }
    }

    /**
     * Requests the given permission, or runs the matching action when it is already granted.
     **/
    public void requestPermission(String permissionToCheck, final int requestCode) {
        if (APIAgent.getInstance().getCurrentActivity() != null) {
            try {
                String[] requestPermissions = { permissionToCheck };

                // Each request code pairs a permission request with the action it gates. When the
                // permission is missing, only the request is made, and the action is left to
                // whoever handles the result for the same code. Codes not listed do nothing.
                switch (requestCode) {
                    case 2:
                        if (DroidApiManager.getAppContext().checkSelfPermission(permissionToCheck)
                                != PackageManager.PERMISSION_GRANTED) {
                            APIAgent.getInstance().getCurrentActivity().requestPermissions(requestPermissions,
                                    requestCode);
                            // Records that the contacts permission has already been asked for.
                            GlobalSettingsAgent.contactsPermissionRequested = true;
                        } else {
                            if (AppInterface.getInstance().nativeContactHandler != null) {
                                AppInterface.getInstance()
                                        .nativeContactHandler
                                        .fetchNativeContacts();
                            }

                        }
                        break;
                    case 3:

                        if (DroidApiManager.getAppContext().checkSelfPermission(permissionToCheck)
                                != PackageManager.PERMISSION_GRANTED) {
                            APIAgent.getInstance().getCurrentActivity().requestPermissions(requestPermissions,
                                    requestCode);

                        } else {
                            AppEngOptionMgr.getInstance().copyPttFilesToSdcard();
                        }
                        break;
                    case 7:

                        if (DroidApiManager.getAppContext().checkSelfPermission(permissionToCheck)
                                != PackageManager.PERMISSION_GRANTED) {
                            APIAgent.getInstance().getCurrentActivity().requestPermissions(requestPermissions,
                                    requestCode);

                        } else {
                            startGalleryPicker();
                        }
                        break;

                    case 8:

                        if (DroidApiManager.getAppContext().checkSelfPermission(permissionToCheck)
                                != PackageManager.PERMISSION_GRANTED) {
                            APIAgent.getInstance().getCurrentActivity().requestPermissions(requestPermissions,
                                    requestCode);

                        } else {
                            executeUserChoice();
                        }
                        break;
                    default:
                        break;
                }


            } catch (Exception e) {
                Logger.log("com.fenmezo.AppInitMgr", e.getMessage());
            }
        }

    }

    /**
     * Requests the floor, passing the screen lock state and accessory type.
     */
    public void acquireFloor(final boolean isLocked, final int accessoryType) {

        try {
            // MOC clients never request the floor, and no state hooks run for them.
            if (GlobalSettingsAgent.isMocClientSupported()) {
                Logger.log("com.fenmezo.AppInitMgr", "returning without handling as this is MOC client");
                return;
            }

            Logger.log("com.fenmezo.AppInitMgr",
                    Logger.PTT_TAG + " ----------Inside acquireFloor()------");
            Logger.logAlaSignalIfEnabled(Logger.EVENT_MODULE, Logger.EVENT_TYPE_TRACE, Logger.EVENT_LEVEL,
                    Logger.PTT_TAG + "----------Inside acquireFloor()------");
            // beforeFloorRequest and afterFloorRequest wrap the request. An exception in between
            // skips afterFloorRequest.
            POCMisc.storeCurrentTimestamp();

            // If building the JSON fails, the array may be missing the prepared object, and
            // requestFloor still runs with whatever was built.
            JSONArray jsonArrayPrepare = null;
            try {
                jsonArrayPrepare = new JSONArray();
                JSONObject jsonObjectPrepare = new JSONObject();
                jsonObjectPrepare.put("isPhoneScreenLocked",
                        isLocked);
                jsonObjectPrepare.put("accessoryType", accessoryType);

                // For accessory type 1, ignoreMakeCall is added only when the user is logged in.
                // Every other accessory type needs only the ignore check.
                if ((accessoryType == 1)
                ) {
                    if (GlobalSettingsAgent.loggedInFlag) {
                        if (GlobalSettingsAgent.shouldIgnoreMakeCall(isLocked)) {
                            jsonObjectPrepare.put(
                                    "ignoreMakeCall", true);
                        }
                    }
                } else {
                    if (GlobalSettingsAgent.shouldIgnoreMakeCall(isLocked)) {
                        jsonObjectPrepare.put(
                                "ignoreMakeCall", true);
                    }
                }

                if (PoCMacro.isSensorSupported && GlobalSettingsAgent.sensorEnabled) {
                    // The index defaults to 0 when the service is external or its handler is
                    // missing.
                    int selectedIndex = 0;
                    if (!PoCMacro.isServiceExternal) {
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver()
                                != null) {
                            selectedIndex =
                                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().getNoticeType();
                        }
                    }

                    Logger.log("com.fenmezo.AppInitMgr", "Selected Index Value is " + selectedIndex);
                    jsonObjectPrepare.put("index", selectedIndex);
                }
                jsonArrayPrepare.put(jsonObjectPrepare);
                Logger.log("com.fenmezo.AppInitMgr", " JSON array data = " + jsonArrayPrepare);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Logger.logAlaSignalIfEnabled(Logger.EVENT_MODULE, Logger.EVENT_TYPE_CALL, Logger.EVENT_LEVEL,
                    "CALLED acquireFloor");
            CallDetailsCB
                    .getInstance()
                    .onPttKeyPressed(jsonArrayPrepare);

            // This follows the same accessory and login rule as ignoreMakeCall above, and runs
            // only after the floor request has been sent.
            if ((accessoryType == 1)) {
                if (GlobalSettingsAgent.loggedInFlag) {
                    if (GlobalSettingsAgent.shouldMakeCallOnFloorRequest()) {
                        CallManagerUtil.makeCallToCde(null);
                    }
                }
            } else {
                if (GlobalSettingsAgent.shouldMakeCallOnFloorRequest()) {
                    CallManagerUtil.makeCallToCde(null);
                }
            }
            POCMisc.getInstance().logPerfType11();
        } catch (Exception e) {
            Logger.logStackTrace("com.fenmezo.AppInitMgr", e);
        }

    }

    public final boolean startAndBindService() {
        Logger.log("com.fenmezo.AppInitMgr", "------- starting service ----");
        Intent intent = new Intent(DroidApiManager.getAppContext(),
                GlobalSettingsAgent.getServiceClass());
        // startForegroundService is required when the service must run in the foreground. Such a
        // service has to call startForeground shortly after it starts.
        if (GlobalSettingsAgent.getInstance().isForegroundServiceRequired()) {
            DroidApiManager.getAppContext().startForegroundService(intent);
        } else {
            DroidApiManager.getAppContext().startService(intent);
        }

        // The service is started first so that it keeps running after being unbound. The bind flag
        // 1 is BIND_AUTO_CREATE.
        boolean flag = false;

        Logger.log("com.fenmezo.AppInitMgr", "------- Binding service ----");
        intent = new Intent(DroidApiManager.getAppContext(), GlobalSettingsAgent.getServiceClass());
        flag = DroidApiManager.getAppContext().bindService(
                intent, serviceConnection, 1);
        return flag;
    }

    /**
     * Kills the application service and releases the other threads, receivers and singleton objects.
     */
    public void killAppService() {
        try {
            Logger.log("com.fenmezo.AppInitMgr", "---- killAppService START----");
            // The background-start receiver is unregistered only when the service is external.
            if (PoCMacro.isServiceExternal && (appStartedInBackgroundReceiver != null)) {
                DroidApiManager.getAppContext().unregisterReceiver(
                        appStartedInBackgroundReceiver);
            }
            deleteCacheAndWebViewData();

            {
                Logger.log("com.fenmezo.AppInitMgr", "--------------- killAppService 4.3 so calling fake notification icon------------");
                // The notification is shown and presence is set to offline while the foreground
                // service is still running, before resources are released.
                if (GlobalSettingsAgent.getInstance().isForegroundServiceRequired()) {
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showIncomingCallNotification(DroidApiManager.getAppContext(), false);
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().updatePresence(DroidApiManager.getAppContext(), EnumPresence.ENUM_PRESENCE_OFFLINE, true);
                    }
                }
            }
            AppInterface.getInstance().releaseResources();
            Logger.log("com.fenmezo.AppInitMgr", "--------------close all BTLE resources Before stopig services ------------");
            if (Build.MODEL.equals("XP5900")) {
                POCMisc.getInstance().setBleEnabled(false);
            }
            // An external service is neither stopped nor unbound here. Unbinding happens only
            // while a bind is recorded, and afterwards restartPending is cleared.
            if (!PoCMacro.isServiceExternal) {
                boolean stopService = DroidApiManager.getAppContext().stopService(new Intent(DroidApiManager.getAppContext(),
                        GlobalSettingsAgent.getServiceClass()));
                Logger.log("com.fenmezo.AppInitMgr",
                        "stopService status of PTTApplicationService " + stopService);
                if (serviceConnection != null && getInstance().isServiceBound()) {
                    DroidApiManager.getAppContext().unbindService(serviceConnection);
                    getInstance().setRestartPending(false);
                }
            }
            DroidApiManager.getInstance().shutdown();
            DroidApiManager.getInstance().release();
            if (GlobalSettingsAgent.messagingEnabled) {
                UIController.getInstance().getMessagingCBReceiver().stop();
            }
            DroidApiManager.getInstance().resetInstance();
            POCMisc.getInstance().setActiveCall(false);
            if (PoCMacro.isGeolocationEnabled) {
                IKnGeoLocation s = (IKnGeoLocation) AppInterfaceFactory.getInstance().getInterface(
                        EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);
                s.stopLocationUpdates();
            }
            stopRequestResponseThread();
            PlayToneManager.getInstance().releaseSoundResources();
            if (DeviceSpecificConfiguration.isBtScoRoutingRequired()) {
                PocCallAudioRoutingUtils.getInstance(appContext).stopBtRouting();
            }
            Logger.log("com.fenmezo.AppInitMgr", "---- killAppService END----");
        } catch (Exception e) {
            Logger.log("com.fenmezo.AppInitMgr",
                    "---- killAppService Exception: " + e.getMessage());
            // If a teardown step fails, the remaining steps are skipped, but a local service is
            // still stopped.
            if (!PoCMacro.isServiceExternal) {
                boolean ret = DroidApiManager.getAppContext().stopService(new Intent(DroidApiManager.getAppContext(),
                        GlobalSettingsAgent.getServiceClass()));
                Logger.log("com.fenmezo.AppInitMgr",
                        "The stopservice value recieved in catch block of KillAppService: " + ret);
                Logger.log("com.fenmezo.AppInitMgr", "Exception in KillAppService" + e);
            }
        }
    }

    public void openDeviceGallery() {
        try {
            startGalleryPicker();
        } catch (Exception ex) {
            Logger.log("com.fenmezo.AppInitMgr", "Error in openDeviceGallery: " + ex.toString());
        }
    }

    public void onAlertDialogRemoved(final boolean wasSessionInProgress, final boolean isEmergency) {
        Logger.log("com.fenmezo.AppInitMgr", "-----------onAlertDialogRemoved isAppBGMovementReqd----------"
                + POCMisc.getInstance().isAppBgMovementRequired() + "--isCall --" + wasSessionInProgress);
        APIAgent.cancelAlertRepeatTimer();
        AudioManager audioManager = (AudioManager) DroidApiManager.getAppContext().getSystemService(
                Context.AUDIO_SERVICE);
        // Audio focus is abandoned for a null listener.
        audioManager.abandonAudioFocus(null);
        // Emergency alerts keep their tone playing after the dialog is removed.
        if (!isEmergency) {
            APIAgent.resetTonePlay();
        }
        Logger.log("com.fenmezo.AppInitMgr",
                "------------- onAlertDialogRemoved mIsPocAlertShown : " + getInstance().isSessionActive());
        Logger.log("com.fenmezo.AppInitMgr",
                "------------- PoCAlertQueue.getSingletonObject().size() : " + PoCAlertQueue
                        .getInstance().getAlertQueueSize());
        // While alerts are still queued, the next one is shown right away and none of the
        // background handling below runs.
        if (PoCAlertQueue.getInstance().getAlertQueueSize() > 0) {
            PoCAlertQueue.getInstance().showLatestAlert();
            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onRefresh();

            Logger.log("com.fenmezo.AppInitMgr",
                    "------------- onAlertDialogRemoved Size : " + PoCAlertQueue.getInstance()
                            .getAlertQueueSize() + " --- mIsPocAlertShown --- "
                            + getInstance().isSessionActive());
            getInstance().sendLockStateAlert();
        } else {
            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
                UIController.getInstance().sendPresence();
            }

            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onRefresh();

            if (PoCMacro.isSensorSupported && GlobalSettingsAgent.sensorEnabled) {
                if (!PoCMacro.isServiceExternal) {
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().setNoticeDuration(2);
                    }
                }
            }

            // The && binds tighter than ||, so this returns when the call is active, or when IMS
            // is restricted and no call resources are held. In either case the window flags and
            // background state are left untouched, and pocAlertShown is not reset.
            if (GlobalSettingsAgent.imsRestricted && !POCMisc.getInstance().isVideoCallActive() || POCMisc.getInstance()
                    .isActiveCall()
                    ) {
                Logger.log("com.fenmezo.AppInitMgr", "-----------Return considering emrg alerts dismissed during call----------");
                return;
            }

            if (!wasSessionInProgress) {
                getInstance().clearWindowFlags();
            }

            // The app is moved to the background only when no session was in progress: either
            // because background movement is required, or because the screen is locked and the
            // user is logged in.
            if (POCMisc.getInstance().isAppBgMovementRequired() && !wasSessionInProgress) {
                getInstance().moveToBack();
                Logger.log("com.fenmezo.AppInitMgr", "-----------Pushed app to background----------");
            } else if (KeyGaurdManager.getInstance().isKeyguardLocked() && GlobalSettingsAgent.loggedInFlag) {
                if (!wasSessionInProgress) {
                    getInstance().moveToBack();
                    Logger.log("com.fenmezo.AppInitMgr",
                            "-----------Pushed app to background Case : App FG and below lock screen----------");
                }
            }

            getInstance().setPocAlertShown(false);
        }
    }

    public boolean isDeviceSpecificEnabled() {

        return DeviceSpecificConfiguration.isManufacturerSamsung() ? true : false;
    }
    public static String appVersion;

    /**
     * IMS API class of the Verizon library
     */
    public Class<?> IMSClass = null;

    public Object mStubAppUtilInstance = null;

    public Class<?> DRXClass = null;

    /**
     * DRX wake-up class
     */
    public Class<?> KNWakeUpClass = null;

    public BroadcastReceiver broadcastReceiver;
    public BroadcastReceiver secondaryBroadcastReceiver;
    public BroadcastReceiver tertiaryBroadcastReceiver;

    @SuppressLint("LongLogTag")
    public final void initMainProcess()
    {
        Logger.init(getStoragePath(), appContext);
        Logger.log(TAG, "---------------------------- New Log Session ------------------------");
        Logger.log(TAG, "----------------onCreate--------------");
        APIAgent.getInstance().resetNetworkState();

    // The first block runs on API levels above 29 and the second on 31 and higher, so on 31 and
    // higher the flag is written twice. The second block logs the stored value before resetting
    // it.
    if (Build.VERSION.SDK_INT > 29) {
        Logger.log(TAG, "IS_LOCATION_PERMISSION_DENIED to false.");
        SharedPreferences preferences = 
            ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
        preferences.edit().putBoolean("isLocationPermissionDenied", false).apply();
    }
    if (Build.VERSION.SDK_INT >= 31) {
        SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
        Logger.log(TAG, "getIsBTConnPermissionDenied:=== "+ preferences.getBoolean("isLocationPermissionDenied",false));
        preferences.edit().putBoolean("isLocationPermissionDenied",false).apply();
    }
    if ((Build.MODEL.contains("EVOLVE") && DroidApiManager.getInstance().isFeatureSupported(35)) || 
        Build.MODEL.contains("MSLB-MKZ")) {
        PoCMacro.isActivationViaCode = true;
        Logger.log(TAG, "------EVOLVE / MKNZ----- isActivationViaCode-- " + PoCMacro.isActivationViaCode);
    }
    Logger.log(TAG, "Before Lcms response--->isPortingViaLCMS:" + PoCMacro.portingViaLcms);
    // The else branch re-queries the overlay permission. Its effect is that flagUpperR is true
    // exactly when overlays cannot be drawn.
    if (Settings.canDrawOverlays(DroidApiManager.getAppContext())) {
        PoCMacro.overlayPermissionDenied = false;
    } else if (!Settings.canDrawOverlays(DroidApiManager.getAppContext())) { 
        PoCMacro.overlayPermissionDenied = true;
    }
        applyDeviceMacros();
        GlobalSettingsAgent.getInstance();
        GlobalSettingsAgent.ttsEngine = new TextToSpeech(appContext, new TextToSpeech.OnInitListener() 

        { 
            @Override 
                public void onInit(int status) 
                { 

                    if(status == TextToSpeech.SUCCESS){ 

                        Logger.log(TAG, "UPDATE_GROUP Plugin tts onInit"); 
                    }else{ 

                        Logger.log(TAG, "Initilization Failed!"); 
                    } 
                } 
        }); 


        DroidApiManager droidApiManager = DroidApiManager.getInstance();
        APIAgent.getInstance().initialize(appContext);
        droidApiManager.setContext(appContext);


        SettingsMgr.getInstance().initialize(appContext);
        UIController.getInstance().setContext(appContext);
        mainHandler = new Handler(appContext.getMainLooper());
        AppAlarmMgr.getInstance().setContext(appContext);


        isDataOnly = DeviceSpecificConfiguration.isDataOnly();

        // This runs only when the saved version is lower than the agent state code. It migrates
        // preferences, empties speed dial and custom settings, seeds the APN framework XML and
        // resets the app state.
        if (APIAgent.getInstance().getStoredVersionNumber() < droidApiManager.getAgentStateCode()) {
            Logger.log(TAG, "<------------------calling copySharedPreferences --------------->");
            SecurityUtil.migratePreferences(appContext);
            GlobalSettingsAgent.getInstance().saveSpeedDialEntries(new JSONArray());
            GlobalSettingsAgent.getInstance().saveCustomSettings(new JSONObject());
            try {
                GlobalSettingsAgent.getInstance().setApnFrameworkXml(new String(LibraryObfuscationUtils.deobfuscate("W3sia2V5aWQiOiAwLCJ0ZXh0IjogIkN1c3RvbSIsInZhbHVlIjogIiIsInJlc3RhcnRSZXEiOiB0cnVlLCJoaW50IjogIkN1c3RvbSBTZXR0aW5nIGNhbiBiZSB1c2VkIGZvciB1cGNvbWluZyB0ZW1wIHNldHRpbmdzLiBBbnkgYWdyZWVkIHZhbHVlcyBjYW4gYmUgdXNlZCBoZXJlIHRvIHNldCJ9LHsia2V5aWQiOiAxLCJ0ZXh0IjogIklQVjZQcmVmIiwidmFsdWUiOiAiIiwicmVzdGFydFJlcSI6IHRydWUsImhpbnQiOiAiSVBWNlByZWYgY2FuIGJlIHNldCBhcyBFZy4gMC8xIn1d")));
            } catch (Exception e) {
                Logger.log(TAG, "error while reading generic settings :" + e);
            }
                // Logging is turned off only when none of the listed feature IDs is supported. If
                // any one of them is supported, logging is turned on. In both branches the console
                // is turned off for rounded builds.
                if (!droidApiManager.isFeatureSupported(1) &&
                        !droidApiManager.isFeatureSupported(2)
                        && !droidApiManager.isFeatureSupported(3)
                        && !droidApiManager.isFeatureSupported(6)
                        && !droidApiManager.isFeatureSupported(7)
                        && !droidApiManager.isFeatureSupported(10)
                        && !droidApiManager.isFeatureSupported(11)
                        && !droidApiManager.isFeatureSupported(12)
                        && !droidApiManager.isFeatureSupported(13)
                        && !droidApiManager.isFeatureSupported(14)
                        && !droidApiManager.isFeatureSupported(15)
                        && !droidApiManager.isFeatureSupported(16)
                        && !droidApiManager.isFeatureSupported(17)
                        && !droidApiManager.isFeatureSupported(18)
                        && !droidApiManager.isFeatureSupported(19)
                        && !droidApiManager.isFeatureSupported(20)
                        && !droidApiManager.isFeatureSupported(21)
                        && !droidApiManager.isFeatureSupported(22)
                        && !droidApiManager.isFeatureSupported(23)
                        && !droidApiManager.isFeatureSupported(24)
                        && !droidApiManager.isFeatureSupported(25)
                        && !droidApiManager.isFeatureSupported(26)
                        && !droidApiManager.isFeatureSupported(27)
                        && !droidApiManager.isFeatureSupported(28)
                        && !droidApiManager.isFeatureSupported(29)
                        && !droidApiManager.isFeatureSupported(30)
                        && !droidApiManager.isFeatureSupported(31)
                        && !droidApiManager.isFeatureSupported(33)
                        && !droidApiManager.isFeatureSupported(34)
                        && !DroidApiManager.getInstance()
                        .isFeatureSupported(35)
                        && !droidApiManager.isFeatureSupported(36)
                        && !droidApiManager.isFeatureSupported(37)
                        && !droidApiManager.isFeatureSupported(38)
                        && !droidApiManager.isFeatureSupported(39)
                        && !droidApiManager.isFeatureSupported(40)
                        && !droidApiManager.isFeatureSupported(41)
                        && !droidApiManager.isFeatureSupported(42)
                        && !droidApiManager.isFeatureSupported(43)
                        && !droidApiManager.isFeatureSupported(44)
                        && !droidApiManager.isFeatureSupported(45)
                        && !droidApiManager.isFeatureSupported(46)
                        && !droidApiManager.isFeatureSupported(47))
                {
                    SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                    preferences.edit().putBoolean("logger.enable", false).apply();
                    if (isRoundedApk())
                    {
                        preferences.edit().putBoolean("console.enable", false).apply();
                    }

                } else {
                    SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                    preferences.edit().putBoolean("logger.enable", true).apply();

                    if (isRoundedApk())
                    {
                        preferences.edit().putBoolean("console.enable", false).apply();
                    }
                }
            POCMisc.getInstance().clearInstance();
        }
        // An error code of 0 marks first launch and privacy acceptance as done and clears the
        // default APN flag.
        if (DroidApiManager.getInstance().getAgentErrorCode() == 0) {
            GlobalSettingsAgent.getInstance().setDefaultApnFlag(false);
            GlobalSettingsAgent.getInstance().setPrivacyAccepted(true);
            GlobalSettingsAgent.getInstance().setFirstLaunch(false);
        }


        EncryptionUtils.getInstance().generateKeystoreKeys(appContext);
        // The order decides the final values: engineering options come first, then the flagUpperY
        // override, then the dual-SIM check, so dual-SIM devices always end with both values true.
        GlobalSettingsAgent.infoLogging = AppEngOptionMgr.getInstance().isLoggerEnabled();
        GlobalSettingsAgent.dualSim = AppEngOptionMgr.getInstance().isConsoleEnabled();

        if (PoCMacro.flagUpperY) {
            GlobalSettingsAgent.infoLogging = true;
            GlobalSettingsAgent.dualSim = false;
        }

        if (DeviceSpecificConfiguration.isDualSimDevice()) {
            GlobalSettingsAgent.infoLogging = true;
            GlobalSettingsAgent.dualSim = true;
        }

        if (DeviceSpecificConfiguration.isDataOnly()) {
            DeviceSpecificConfiguration.applyDataOnlyDefaults();
        } else {
            DeviceSpecificConfiguration.applyVoiceDefaults();
            if (!PoCMacro.flagUpperE) {
                DeviceSpecificConfiguration.applyCommonDefaults();
            }
            try {
                if(appContext.getPackageName().equals("com.waveisrael.ptt")) {
                    Class wdrClass = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getClassLoader().loadClass("com.fenmezo.ui.receivers.WidgetDialReceiver");
                    appContext.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(appContext, wdrClass),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);

                }
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
                Logger.log(TAG, "ClassNotFoundException :" + ex.getMessage());

            }
        }

        if(!DeviceSpecificConfiguration.isLegacyPttDevice())
        {
            PoCMacro.flagLowerQ = false;
        }

        PoCMacro.lexL11Device = DeviceSpecificConfiguration.isLexL11Device();

        JNIBridge jniBridge = new JNIBridge();

        // flagLowerC is cleared on unsupported platforms, so the service attach below needs both
        // checks to pass.
        if(PoCMacro.flagLowerC) {
            if(!DeviceSpecificConfiguration.isSecondaryDisplayAvailable())
                PoCMacro.flagLowerC = false;
        }

        logBuildConfig();

        POCMisc.getInstance().noOperation();


        try {
            Logger.log(TAG, "querying IMSI to get IMSI length");
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext,
                    appContext.getPackageName() + "_preferences_new");
            String imsi = preferences.getString("imsi", "");
            String currentImsi =DroidApiManager.getInstance().getNetworkName();

            Logger.logAlaSignalIfEnabled(TAG, "Stored IMSI %s and Current IMSI %s",imsi, currentImsi);

            // A stored value of at most 15 characters is replaced when the current value is 19 or
            // more characters long. For example, a stored 15-character value and a 19-character
            // current value cause the current one to be committed.
            if (!imsi.equalsIgnoreCase("") && imsi.length() <= 15 && currentImsi != null && currentImsi.length() >= 19) {
                boolean isOperationSuccessful = preferences.edit().putString("imsi", currentImsi).commit();
                Logger.log(TAG, "commit success for updated IMSI?", isOperationSuccessful);
            } else if (!imsi.equalsIgnoreCase("") && imsi.length() > 10 && currentImsi != null && currentImsi.length() <= 10) {
                boolean isOperationSuccessful = preferences.edit().putString("imsi", currentImsi).commit();
                Logger.log(TAG, "commit success for updated IMSI?", isOperationSuccessful);
                Logger.log(TAG, "Dont go for SIM Swap on moving to getSubscriptionId API ");

            }


        } catch (Exception ignored) {
        }

        String cbloemVersion = appContext.getString(R.string.app_platform_version_tag);
        Logger.log(TAG, "--------------- Build Version UI--- " + cbloemVersion);

        String cblVersion = appContext.getString(R.string.app_android_cbl_tag);
        Logger.log(TAG, "--------------- CBL Tag Version--- " + cblVersion);

        if (PoCMacro.flagLowerP) {
            String currentLanguage = SettingsMgr.getInstance().getCurrentLanguage();
            // "he" is mapped to "iw" before the locale is set. An empty language leaves the locale
            // unchanged.
            if (currentLanguage.equals("he")) {
                currentLanguage = "iw";
            }
            Logger.log(TAG, "AppInitMgr currentLanguage = " + currentLanguage);
            Configuration config = new Configuration();
            if (!currentLanguage.equals(""))
                setLocale(currentLanguage);
            appContext.getResources().updateConfiguration(config, null);
        }
        Logger.log(TAG, "PRAGMA cipher_provider_version: OpenSSL 3.0.13 30 Jan 2024");

            // Without nativeLibrariesFromStubApp, the fixed library list is loaded. With it, the list comes from
            // the stub app, and nothing is loaded if that list is null.
            if (!PoCMacro.nativeLibrariesFromStubApp) {
                loadNativeLibraries(nativeLibraries);
            } else {
                try {
                    Class stubAppUtilClazz = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getClassLoader()
                            .loadClass("com.fenmezo.multiapk.StubAppUtil");

                    if (stubAppUtilClazz != null) {

                        mStubAppUtilInstance = stubAppUtilClazz.newInstance();
                        Logger.log(TAG, "------StubAppUtil class instace ? " + mStubAppUtilInstance);

                        // The cast fails when the stub class comes from a different class loader
                        // or type. The catch below then calls getNativeLibList by reflection on
                        // the same instance.
                        String[] list = (String[]) mStubAppUtilInstance.getClass().getMethod("getNativeLibList").invoke(mStubAppUtilInstance);
                        if (list != null) {
                            Logger.log(TAG, "---Native libs to Load from Stub app : " + Arrays.toString(list));
                            loadNativeLibraries(list);
                        }
                    }
                } catch (ClassCastException ex) {
                    Logger.log(TAG, "------StubAppUtil::ClassCastException()" + ex.getMessage());
                    try {
                        // mStubAppUtilInstance is non-null here only if newInstance() succeeded
                        // before the cast threw.
                        if (null != mStubAppUtilInstance) {
                            Method method = mStubAppUtilInstance.getClass().getDeclaredMethod("getNativeLibList");
                            Logger.log(TAG, "----getNativeLibList()::Found---");
                            if (method != null) {
                                method.setAccessible(true);
                                String[] list = (String[]) method.invoke(mStubAppUtilInstance);
                                if (list != null) {
                                    Logger.log(TAG, "---Native libs to Load from Stub app using reflection -: " + Arrays.toString(list));
                                    loadNativeLibraries(list);
                                }
                            }
                        }

                    } catch (NoSuchMethodException eMethod) {
                        Logger.log(TAG, "------NoSuchMethodException::Exception() " + eMethod.getMessage());
                        eMethod.printStackTrace();
                    } catch (IllegalAccessException e1) {
                        Logger.log(TAG, "------IllegalAccessException::Exception() " + e1.getMessage());
                    } catch (InvocationTargetException e2) {
                        Logger.log(TAG, "------InvocationTargetException::Exception() " + e2.getMessage());
                    }
                } catch (Exception xe) {
                    Logger.log(TAG, "------StubAppUtil::Exception() " + xe.getMessage());
                }

            }


            // Load the FFmpeg binary when supported
            if (!DeviceSpecificConfiguration.isMp4FileSupported()) {
                try {
                    Object mFFmpegVideoCompressInstance = Class.forName("com.fenmezo.ptx.FfmpegVideoCompress").newInstance();

                    Method method = mFFmpegVideoCompressInstance.getClass().getDeclaredMethod("loadFFMpegBinary");

                    method.setAccessible(true);
                    method.invoke(mFFmpegVideoCompressInstance);
                    Logger.log(TAG, "---Loaded FFMPEG lib---");

                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }

            }

            Logger.log(TAG, "---appinitState---"+POCMisc.getInstance().isAppInit());



         integerList = new ArrayList<>();


        // Look for the Verizon PTT library among the device's shared libraries
        if (DroidApiManager.getInstance().isFeatureSupported(3)) {
            // The Verizon API library is searched for only when feature 3 is enabled.
            String[] libs = appContext.getPackageManager().getSystemSharedLibraryNames();

            // The try wraps the whole loop, so a failed class lookup stops the scan after the
            // first match.
            try {
                for (String lib : libs) {
                    if (lib.equals("com.verizon.ptt.api")) {
                        Logger.log(TAG, "Verizon Library found");
                        drxClass = Class.forName("com.verizon.ptt.api.DRX");
                        // When the DRX class exposes the default cycle method, it is kept as the
                        // DRX library class and drxClass is cleared, so later code sees only
                        // drxLibClass. Otherwise drxClass stays set and initialized marks the
                        // older API.
                        if(hasDefaultCycleMethod(drxClass)){
                            bound = true;
                            drxLibClass = drxClass;
                            drxClass = null;
                            Logger.log(TAG, "Verizon Library found with New DRX apis");
                        }else {
                            instanceInitialized = true;
                        }
                        // A ClassNotFoundException here, or from the DRX lookup above, skips
                        // createReceiverInstance() and leaves any earlier assignment in place.
                        imsClass = Class.forName("com.verizon.ptt.api.IMS");
                        createReceiverInstance();
                        break;
                    }
                }
            } catch (ClassNotFoundException e) {
                Logger.log(TAG, "ClassNotFoundException() = " + e.toString());
            }

        }


        if(PoCMacro.flagLowerC) {
            if(DeviceSpecificConfiguration.isSecondaryDisplayAvailable()) {
                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().attachNoticeContext(appContext);
                }
            }
        }

        pttMgrSetPackageName();

        if (DeviceSpecificConfiguration.isLexL11Device()) {
            if (!MotoLexPTTDevices.getInstance().isRadioActive()) {
                MotoLexPTTDevices.getInstance().registerPttKeyEvents();
            }
        }

        UIController.getInstance().setLogToConsole(GlobalSettingsAgent.dualSim);

        UIController.getInstance().setLogToFile(GlobalSettingsAgent.infoLogging);

        // Record the installed TalkBack version
        PackageInfo pInfo = null;
        try {
            pInfo = appContext.getPackageManager().getPackageInfo("com.google.android.marvin.talkback", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If TalkBack is not installed, "3.5.0" is recorded instead.
        if (pInfo != null) {
            appVersion = pInfo.versionName;
        } else {
            appVersion = "3.5.0";
        }

            // Clean up temporary files
            if(!PoCMacro.flagUpperY)
            {
                try {
                    ICouchBaseLiteManager cblInterface = (ICouchBaseLiteManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);
                    com.fenmezo.ptx.PTXUtils.getInstance().clearAllFiles();
                } catch (Exception e) {
                    Logger.log(TAG, "Exception while tempFilesCleanup" + e.getMessage());

                }
            }

        // Crash reports are sent on every model except AXD10, and only if the reporter service
        // exists.
        if (!Build.MODEL.contains("AXD10")) {
            Object reporterInstance = AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_ACRA_INTERFACE);
            if (reporterInstance != null)
                try { reporterInstance.getClass().getMethod("send").invoke(reporterInstance); } catch (Exception e) { Logger.log(TAG, "crash report send failed " + e); }
        }

        if(PoCMacro.fcmServiceEnabled) {
            AppInterface.getInstance().pttFcmService.connect();
        }

        if (PoCMacro.flagUpperL) {
            VideoCallHandler.getInstance();
        }

        if (DeviceSpecificConfiguration.isLexL11Device()) {
            // If the device has a LEX platform, check for DRX support
            bound = MotoLexPTTDevices.getInstance().initDrx();
            Logger.log(TAG, "LEX device DRX support exist?" + bound);
        } else {
            // The shared-library list may be null, so it is checked before scanning.
            String[] libs = appContext.getPackageManager().getSystemSharedLibraryNames();
            if (libs != null) {
                // Check whether we received DRX library support
                try {
                    for (String lib : libs) {
                        if (lib.equals("com.fenmezo.pttExtensions")) {
                            isRegistered = true;
                            // isRegistered is set before this check, so feature 3 keeps the
                            // loudness setup below while leaving the DRX binding made by the
                            // Verizon block untouched.
                            if (DroidApiManager.getInstance().isFeatureSupported(3)) {
                                break;
                            }
                            Logger.log(TAG, "DRX Library found");
                            bound = true;
                            drxLibClass = Class.forName("com.fenmezo.pttExtensions.KNWakeup");
                            break;
                        } else if (lib.equals("com.fenmezo.pttextensions")) {
                            //bind for LEX L_11, the same classes are in a different package with  different casing on package name.
                            if (DroidApiManager.getInstance().isFeatureSupported(3)) {
                              break;
                            }
                            Logger.log(TAG, "DRX LEX L11 Library found");
                            bound = true;
                            drxLibClass = Class.forName("com.fenmezo.pttextensions.KNWakeup");
                            break;
                        }
                    }
                } catch (ClassNotFoundException e) {
                    Logger.log(TAG, "ClassNotFoundException() = " + e.toString());
                    e.printStackTrace();
                }
            }

        }

        // Check for LED display library support
            String[] ledDisplayLibrarySupported = appContext.getPackageManager().getSystemSharedLibraryNames();
            Logger.log(TAG, " ledDisplayLibrarySupported getSystemSharedLibraryNames = " + Arrays.toString(ledDisplayLibrarySupported));
            if (ledDisplayLibrarySupported != null) {

                try {
                    for (String lib : ledDisplayLibrarySupported) {

                        if (lib.equals("com.fenmezo.pttExtensions")) {
                            // The LED and rocker setup runs only when a VanGogh profile exists.
                            // Each receiver is unregistered before it is registered, so repeated
                            // initialization does not register it twice.
                            if (VanGoghPlatformUtils.getInstance().getProfile() != null) {
                                initialized = true;
                                ledDisplayEnabled = true;
                                LedDisplayLibrary.getInstance().setDisplayEnabled(true);
                                PoCMacro.flagLowerU = true;
                                PoCMacro.flagLowerA = true;
                                PoCMacro.flagUpperG = false;
                                PoCMacro.flagUpperJ = false;

                                // The exact "toronto_sd7" match is tested first. Models that only
                                // contain that name fall through to the "sq80x" tuning.
                                if (CCFGeneralUtilAccessor.getDeviceModel().equals("toronto_sd7")) {
                                    DeviceSpecificConfiguration.applyTuning("toronto_sd7");
                                } else if (CCFGeneralUtilAccessor.getDeviceModel().equals("sq80x")
                                        || CCFGeneralUtilAccessor.getDeviceModel().contains("toronto_sd7")
                                        || CCFGeneralUtilAccessor.getDeviceModel().contains("EVOLVE")) {
                                    PoCMacro.flagLowerH = false;
                                    DeviceSpecificConfiguration.applyTuning("sq80x");
                                } else if (CCFGeneralUtilAccessor.getDeviceModel().contains("VanGogh")) {
                                    DeviceSpecificConfiguration.applyTuning("VanGogh");
                                }
                                PoCMacro.flagLowerK = true;
                                APIAgent.getInstance().unregisterRockerReceiver();
                                APIAgent.getInstance().registerPttRockerReceiver();
                                APIAgent.getInstance().unregisterRockerButtonLedReceiver();
                                APIAgent.getInstance().registerRockerButtonLedOptionsReceiver();
                                APIAgent.getInstance().unregisterLedKeyReceiver();
                                APIAgent.getInstance().registerAwsDmReceiver();
                                APIAgent.getInstance().registerLedDisplayReceivers();
                                APIAgent.getInstance().registerForSubLcdKeysIntent();
                            }
                            break;
                        }

                    }
                } catch (Exception ex) {
                    // Stop scanning on any failure
                }
            }

        // This block runs after the LED scan and overrides it for VanGogh models: enabled becomes
        // false even if the scan set it to true.
        if (CCFGeneralUtilAccessor.getDeviceModel().contains("VanGogh")) {
            ledDisplayEnabled = false;
            PoCMacro.flagLowerU = true;
            PoCMacro.flagLowerA = true;
            PoCMacro.flagUpperG = false;
            PoCMacro.flagUpperJ = false;
            PoCMacro.flagLowerH = false;
            // The LED display receiver is unregistered only while initialized is still set.
            APIAgent.getInstance().unregisterLedDisplayReceiver();
            initialized = false;
            LedDisplayLibrary.getInstance().setDisplayEnabled(false);
            APIAgent.getInstance().unregisterSubLcdKeysReceiver();
            APIAgent.getInstance().unregisterLedKeyReceiver();
            DeviceSpecificConfiguration.applyTuning("VanGogh");
        }

        // This package-specific override must stay after the LED scan and the VanGogh block,
        // because both of them set flagLowerU to true.
        if(CCFGeneralUtilAccessor.getDeviceModel().contains("toronto_sd7") && appContext.getPackageName().equals("com.kpn.kpnptt")) {
            PoCMacro.flagLowerU = false;
        }

        // Forces DRX on for test mode when no launcher APK is used. isDrxAllowed() below can still
        // clear it.
        if (!isLaunchedUsingLauncherApk() && PoCMacro.debugFeature) {
            Logger.log(TAG, "------- DRX Library Not found. But returning as enabled for testing purpose -------");
            bound = true;
        }
        registerPttKeyIntent();

        if (isRegistered) {
            AudioLoudnessMgr.AudioLoudnessHelper.getInstance().initEnhanceLoudnessObj();
        }

        // Set up the LEX audio APIs on a background thread
        if (DeviceSpecificConfiguration.isLexL11Device() || DeviceSpecificConfiguration.isSpecialModel()) {

            // The audio setup runs on a separate thread so that start-up is not blocked. The Moto
            // platform services are set up only on MSLB-MKZ models with flagUpperY.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("setupLexAudioAPIs_Thread");
                    AudioLoudnessMgr.AudioLoudnessHelper.getInstance().setupLexAudioAPIs();
                    if (PoCMacro.flagUpperY && Build.MODEL.contains("MSLB-MKZ")) {
                        Logger.log(TAG, "setting up platform service apis for request audio focus");
                        AudioLoudnessMgr.AudioLoudnessHelper.getInstance().setupMotoPlatformServiceAPIs();
                    }
                }
            }).start();

         }

        if(DeviceSpecificConfiguration.isLexL11Device()){
            MotoLex11ToneManager.getInstance().loadSound();
        }

        // Parse the APN framework settings only if it is not parsed earlier
        if(!GlobalSettingsAgent.getInstance().apnParamsSet) {
            Logger.log(TAG,"Entry: Parse the apn framework xml");
            GlobalSettingsAgent.getInstance().apnParamsSet=true;
            POCMisc.getInstance().parseCustomFileXml(true);
            Logger.log(TAG,"Exit: Parse the apn framework xml");

            // The APN operator is reset to "0" whenever the error code differs from the state
            // code.
            if(DroidApiManager.getInstance().getAgentErrorCode() != DroidApiManager.getInstance().getAgentStateCode()) {
                GlobalSettingsAgent.getInstance().setApnOperator("0");
            }
        }

        Logger.log(TAG,"-------------Calling decisionMakerForTraffic()--------------");
        GlobalSettingsAgent.getInstance().setRoamingState(POCMisc.getInstance().isNwkRoamingStateEnabled(), true);

        boolean supportDataCall = DeviceSpecificConfiguration.isInternetApnMode();

        if (supportDataCall) {

            // The shared network is used only when APN is supported, the device flag is set, PTX
            // traffic is dedicated and the traffic mode is 1.
            if(GlobalSettingsAgent.apnFrameworkForDevice) {
                if(GlobalSettingsAgent.getInstance().ptxTrafficDedicated) {
                    int useSharedINetwork = GlobalSettingsAgent.getInstance().getTrafficType();
                    if(useSharedINetwork == 1) {
                        Logger.log(TAG,"getOnCreateData useINetForMCPTTUser before setting macro "+PoCMacro.useINetForMcpttUser);
                        PoCMacro.useINetForMcpttUser = true;
                        Logger.log(TAG,"getOnCreateData useINetForMCPTTUser after setting macro " +PoCMacro.useINetForMcpttUser);
                    }
                }
            }
        }

        GlobalSettingsAgent.getInstance().loadSettings(GlobalSettingsAgent.appContext);

        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null)
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().onNotificationsCleared();

        // This final gate overrides every earlier assignment of bound, including the LEX, library
        // and test-mode paths.
        if(!PoCMacro.IS_INSTA_DRX_ENABLED) {
            bound = false;
            Logger.log(TAG, "------- Disabling DRX support, even though DRX lib exists -------");
        }

        if(DeviceSpecificConfiguration.isDataOnly())
            PoCMacro.flagLowerM = false;

        PoCMacro.pttKeySettingPresent = DeviceSpecificConfiguration.getPttSettingFlag() ;

    }
    public BroadcastReceiver appStateReceiver;

    /**
     * With no valid network, the app waits for the first network up broadcast and moves its state
     * machines to their network down states instead of calling app init. With a network, init runs
     * right away and the call flag is cleared.
     */
    public final void checkAppInitComplete() {
        if (!DroidApiManager.getInstance().hasValidNetwork()) {
            IntentFilter filter;
            // The receiver is only registered when it exists; without it the network up broadcast
            // is never heard here.
            if (appHbReceiver != null) {
                filter = new IntentFilter();
                filter.addAction("com.fenmezo.ui.action.first_time_network_up");
                DroidApiManager.getAppContext().registerReceiver(appHbReceiver, filter);
            }
            DroidApiManager.getInstance().setCallFlag(true);
            Logger.log("com.fenmezo.AppInitMgr", "---------- Network is Down, so listen to Broadcast for Network Up --------");
            UIEventStateMachine.getInstance().setState(3);
            AppRestartEventStateMachine.getInstance().setState(18);
            Logger.log("com.fenmezo.AppInitMgr", "---------- App Launch: Network is Down --------");
            Logger.logAlaSignalIfEnabled(Logger.EVENT_LEVEL, Logger.APP_MODULE, Logger.Info, "CALLED onAppNotInitializedCB");
            // During a firmware upgrade the app state is handled directly instead of raising
            // profile event 1053.
            if(!GlobalSettingsAgent.fwUpgradeOn){
                        LifeCycleCB.getInstance().onAppNotInitializedCallback();
            }else{
                Logger.log("com.fenmezo.AppInitMgr", "-------Network down Loading fake UI--------");
                UIController.getInstance().handleRestartState();
            }
        } else {
            Logger.log("com.fenmezo.AppInitMgr", "-------callAppinit called in MainActivity---------------");
            DroidApiManager.getInstance().setCallFlag(false);
            UIController.getInstance().bootApplication();
        }
    }

    /**
     * The request flag is set before the overlay check, so the missing permission flag is always
     * refreshed at the same time.
     */
    public void checkOverlayPermission(){
        AppInitMgr.getInstance().setCanOverLayRequested(true);
        PoCMacro.overlayPermissionDenied = !Settings.canDrawOverlays(DroidApiManager.getAppContext());
        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().onTaskCreate();
    }
    public void startGalleryPicker() {

        // Nothing happens when no activity is current, because startActivityForResult needs one.
        // The result comes back with request code 2.
        if (APIAgent.getInstance().getCurrentActivity() != null) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            APIAgent.getInstance().getCurrentActivity().startActivityForResult(Intent.createChooser(intent, "Complete action using"), 2);
        }
    }
    /**
     * Changes DRX through drxClass with one int argument. Gives false when feature 3 is off, when
     * audio is not active, or when the launcher APK with the InstaDRX library is in use, because
     * setDrxMode handles that case.
     */
    public boolean changeDrxMode(int value) {
        Logger.log("com.fenmezo.AppInitMgr", "Entering changeDRX() Mode is : " + value);
        if(!(DroidApiManager.getInstance().isFeatureSupported(3))||!(DroidApiManager.getInstance().isServiceRunning())) {
            return false;
        }
        if (isLaunchedUsingLauncherApk() && GlobalSettingsAgent.getInstance().hasInstaDrxLibrary()) {
            Logger.log("com.fenmezo.AppInitMgr","--------- Not required to changeDRX using this api as InstaDRX library exist");
            return false;
        }
        // Stays FALSE when the class or method is missing or the call throws, so the cast on
        // return always has a Boolean. A reflective call that returns null would make the unboxing
        // throw.
        Object didHandle = Boolean.FALSE;
        try {
            if ((drxClass != null)) {
                Class[] drxRunCls = {int.class};
                // A new instance is made for every call, so no state is kept between calls.
                Object object = drxClass.newInstance();
                Method method = drxClass.getDeclaredMethod("changeDRX", drxRunCls);
                if (method != null) {
                    Logger.logAlaSignalIfEnabled(Logger.EVENT_LEVEL, Logger.APP_MODULE, Logger.CHANGE_DRX, "Called ChangeDRX(mode) " + value);
                    didHandle = method.invoke(object, value);
                    Logger.logAlaSignalIfEnabled(Logger.EVENT_LEVEL, Logger.APP_MODULE, Logger.RETURN_DRX, "Returned ChangeDRX() with Result = " + didHandle);
                } else {
                    Logger.log("com.fenmezo.AppInitMgr", "couldn't able to find changeDRX() method");
                }
            } else {
                Logger.log("com.fenmezo.AppInitMgr", "couldn't able to find DRX class");
            }

        } catch (NoSuchMethodException ex) {
            Logger.log("com.fenmezo.AppInitMgr", "NoSuchMethodException = " + ex.toString());
        } catch (IllegalAccessException ex) {
            Logger.log("com.fenmezo.AppInitMgr", "IllegalAccessException() = " + ex.toString());
        } catch (InstantiationException ex) {
            Logger.log("com.fenmezo.AppInitMgr", "InstantiationException() = " + ex.toString());
        } catch (InvocationTargetException ex) {
            Logger.log("com.fenmezo.AppInitMgr", "InvocationTargetException() = " + ex.getTargetException().getMessage());
        }

        Logger.log("com.fenmezo.AppInitMgr", "Exiting changeDRX() method");
        // Reflection errors are logged and swallowed, so the caller only sees false.
        return (Boolean) didHandle;
    }
    /**
     * Sets the DRX cycle through the DRX library for the given duration.
     *
     * @param value
     *            The DRX cycle. A value that is not positive falls back
     *            to the default cycle, or to -1 when there is none.
     */

    public boolean setDrxMode(int value, int timerValue) {
        // Only runs with the launcher APK and the InstaDRX library, the opposite of changeDrx. The
        // library class is tried first, then the MotoLex device path.
        Logger.log("com.fenmezo.AppInitMgr", "Entering setDrxMode() value=" + value + " duration=" + timerValue);
        Logger.logAlaSignalIfEnabled(Logger.EVENT_LEVEL, Logger.APP_MODULE, Logger.CHANGE_DRX, "Called setDRXMode value=" + value + " Duration=" + timerValue);
        if (!isLaunchedUsingLauncherApk()
                || !GlobalSettingsAgent.getInstance().hasInstaDrxLibrary()) {
            Logger.log("com.fenmezo.AppInitMgr", "setDrxMode: instaDrxSupported macro is disabled || DRX library does not exist || DRXFeatureBit disabled");
            return false;
        }
        boolean bDrxMode = false;
        try {
            if ((drxLibClass != null)) {
                //let's init the new DRX Library
                Object object = null;
                try {
                     // Tries the no-argument constructor first. When that cannot instantiate, it
                     // falls back to a constructor that takes the app context.
                     object = drxLibClass.newInstance();
                } catch (InstantiationException ex) {
                    Logger.log("com.fenmezo.AppInitMgr", "InstantiationException() for default Constructor =" + ex.toString());
                    try {
                         //Initialize the DRXLibClass with Constructor with APPContext as argument
                         Class[] ctorArgs2 = { Context.class };
                         Constructor constructor = drxLibClass.getDeclaredConstructor(ctorArgs2);
                         object = constructor.newInstance(new Object[]{appContext});
                    }
                    catch (InstantiationException Ins) {
                        // If both constructors fail, object stays null and the method is still
                        // invoked on it, so only a static changeDRX would work.
                        Logger.log("com.fenmezo.AppInitMgr", "InstantiationException() for Constructor with AppContext as ARGS =" + ex.toString());

                    }
                }
                Class[] drxRunCls = {int.class, int.class};
                Method method = drxLibClass.getDeclaredMethod("changeDRX", drxRunCls);
                if (method != null) {
                    Logger.logAlaSignalIfEnabled(Logger.EVENT_LEVEL, Logger.APP_MODULE, Logger.CHANGE_DRX, "Called changeDRX value=" + value + " Duration=" + timerValue);
                    // Values are fixed up after the log line, so the log shows what the caller
                    // passed. Example: value 0 with default 8 sends 8; value 0 with default 0
                    // sends -1; a timer of -5 sends 0.
                    value = (value > 0) ? value : getDefaultDrxValue();
                    value = (value > 0) ? value : -1;
                    timerValue = (timerValue > 0) ? timerValue : 0;
                    bDrxMode = (Boolean) method.invoke(object, value, timerValue);
                    Logger.logAlaSignalIfEnabled(Logger.EVENT_LEVEL, Logger.APP_MODULE, Logger.RETURN_DRX, "Returned changeDRX with Result = " + bDrxMode);
                } else {
                    Logger.log("com.fenmezo.AppInitMgr", "couldn't able to find setDRXMode() method");
                }
            } else if (DeviceSpecificConfiguration.isLexL11Device()) {

                // On this path value and timerValue are passed without the fallback to defaults.
                bDrxMode = MotoLexPTTDevices.getInstance().setDrxWithTimer(value, timerValue);
                Logger.logAlaSignalIfEnabled(Logger.EVENT_LEVEL, Logger.APP_MODULE, Logger.RETURN_DRX, "Returned changeDRX for LEX L10ig/L10i with Result = " + bDrxMode);
            } else {
                Logger.log("com.fenmezo.AppInitMgr", "couldn't able to find mDrxLibCls class");
            }

        } catch (NoSuchMethodException ex) {
            Logger.log("com.fenmezo.AppInitMgr", "NoSuchMethodException = " + ex.toString());
        } catch (IllegalAccessException ex) {
            Logger.log("com.fenmezo.AppInitMgr", "IllegalAccessException() = " + ex.toString());
        } catch (InvocationTargetException ex) {
            Logger.log("com.fenmezo.AppInitMgr", "InvocationTargetException() = " + ex.getTargetException().getMessage());
        }

        // The stored cycle, duration and set time record the last successful change and go back to
        // 0 after a failure. Note that on the MotoLex path the stored value is the raw one.
        if (!isDrxUnsupported()) {
            if (bDrxMode) {
                drxCycle = value;
                drxDuration = timerValue;
                drxSetTime = System.currentTimeMillis();
            } else {
                drxCycle = 0;
                drxDuration = 0;
                drxSetTime = 0;
            }
            Logger.log("com.fenmezo.AppInitMgr", "setDrxMode() CURRENT_DRX_CYCLE_SET=" + drxCycle);
            Logger.log("com.fenmezo.AppInitMgr", "setDrxMode() CURRENT_DRX_DURATION=" + drxDuration);
            Logger.log("com.fenmezo.AppInitMgr", "setDrxMode() DRX_SET_TIME=" + drxSetTime);
        }
        Logger.log("com.fenmezo.AppInitMgr", "Exiting setDrxMode() method");
        return bDrxMode;
    }

    public void setPaused(boolean buse){
        this.disconnectPending = buse;
    }

    /**
     * Parses the client config with ConfigXmlHandler. Once CDE init is done it reads the CDE
     * config; before that it reads the bundled asset. If CDE init is done but gives no data,
     * nothing is parsed.
     */
    public void initPocSession() {

        InputStream is = null;
        try {
            AssetManager assetManager = DroidApiManager.getAppContext().getAssets();
            // The CDE string is encoded as UTF-8 bytes so the parser decodes it the same way every
            // time.
            if(UIEventStateMachine.getInstance().isCdeInitDone() )
            {
                String cdeRawData = CdeLifecycleManager.getInstance().getCustomConfigXml();
                if(cdeRawData !=null){
                    is = new ByteArrayInputStream(cdeRawData.getBytes("UTF-8"));
                }
            }else{
                // CDE config not ready yet, use the bundled file
                is = assetManager.open("kn_up_custom_fenmezo.xml");
            }

            CustomFileXMLHandler handler = new CustomFileXMLHandler();
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();
            // external entities are never resolved in the config
            try {
                // Each feature is set on its own call, but one SAXException skips the rest, and
                // parsing goes on either way.
                xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // the reader does not know these features
            }
            xmlreader.setContentHandler(handler);

            if(is != null) {
                InputSource source = new InputSource(is);
                xmlreader.parse(source);
            }


        }catch (Exception ex) {
            Logger.error("com.fenmezo.AppInitMgr", "Error!", ex.getMessage());
        }finally {
            // The stream is closed on every path, and a close error is only logged.
            if(is != null) {
                try {
                    is.close();
                }catch (Exception ex) {
                    Logger.error("com.fenmezo.AppInitMgr", "Error!", ex.getMessage());
                }
            }
        }
    }

    /**
     * Handles a hardware PTT key. Returns true when the event is used, false so the system can
     * handle it. Any key press first resets the lone worker and man down timers when they are
     * active.
     */
    public boolean handlePttKeyEvent(KeyEvent event, boolean isScreenLocked) {
        Logger.log("com.fenmezo.AppInitMgr", Logger.PTT_KEY + " handlePTTKeyEvent:  " + event.toString());
        if (GlobalSettingsAgent.getInstance().isLoneWorkerEnabled() && SettingsMgr.getInstance().isLoanWorkerMode()) {
            LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().resetLocalAlarm();
        }
        if (GlobalSettingsAgent.getInstance().isManDownEnabled() && SettingsMgr.getInstance().getPersonDownMode()) {
            PersonDownDetectionService personDownService = GlobalSettingsAgent.getInstance().getPersonDownDetectionService();
            if (personDownService != null) {
                personDownService.resetNoMotionCount();
            }
        }
        Logger.logAlaSignalIfEnabled(Logger.DEBUG_LEVEL, "com.fenmezo.AppInitMgr", Logger.PTT_KEY, " handlePTTKeyEvent:  " + event.toString());
        GlobalSettingsAgent.getInstance();
        if (GlobalSettingsAgent.isMocClientSupported()) {
            Logger.log("com.fenmezo.AppInitMgr", "returning without handling as this is MOC client");
            return false;
        }
        UIController.getInstance();
        if (DeviceSpecificConfiguration.shouldHandlePttKeyViaIntent()) {
            Logger.log("com.fenmezo.AppInitMgr", "----- handlePTTKeyEvent returned " + event.getKeyCode());
            return false;
        }
        GlobalSettingsAgent.getInstance();
        // In donor radio interop mode the key is used up with no PTT action.
        if (GlobalSettingsAgent.getClientType() == EnumClientType.ENUM_INTER_OP_DONOR_RADIO) {
            return true;
        }
        Logger.log("com.fenmezo.AppInitMgr",
                "----- event.getRepeatCount() is: " + event.getRepeatCount() + "event.getAction: " + event.getAction()
                + " event.isCanceled() is:" + event.isCanceled());
        if (DeviceSpecificConfiguration.isPttKeySupportedDevice(DeviceSpecificConfiguration.getDeviceModel())) {
            long currentTimeMillis = System.currentTimeMillis();
            Logger.log("com.fenmezo.AppInitMgr", "mAppOnResumeTimeStamp = " + getInstance().timestamp);
            Logger.log("com.fenmezo.AppInitMgr",
                    "(mCurrentTimeStamp - AppInitMgr.getInstance().timestamp)= "
                    + (currentTimeMillis - getInstance().timestamp));
            // key pressed right after the app came to the front
            if (currentTimeMillis - getInstance().timestamp <= 500L) {
                if (PoCMacro.oneTouchPttKeyAction) {
                    try {
                        if (!getInstance().isOneTouchPttHandled() && !GlobalSettingsAgent.oneTouchPttSuppressed) {
                            Logger.log("com.fenmezo.AppInitMgr",
                                    "--- Called PTT key press for one touch on PTT key only device -----");
                            JSONArray oneTouchArray = new JSONArray();
                            JSONObject object = new JSONObject();
                            object.put("accessoryType", 3);
                            object.put("isPhoneScreenLocked", isScreenLocked);
                            if (GlobalSettingsAgent.shouldIgnoreMakeCall(isScreenLocked)) {
                                object.put("ignoreMakeCall", true);
                            }
                            oneTouchArray.put(object);
                            CallDetailsCB.getInstance().onPttKeyPressed(oneTouchArray);
                            getInstance().setOneTouchPttHandled(true);
                            if (GlobalSettingsAgent.isScreenWakeOnPttEnabled()) {
                                wakeUpScreen();
                            }
                            POCMisc.getInstance().logPerfType11();
                        }
                    } catch (Exception ex) {
                        Logger.log("com.fenmezo.AppInitMgr", "---Exception while handling PTT key---- " + ex.getMessage());
                    }
                } else {
                    Logger.log("com.fenmezo.AppInitMgr", "PTT key pressed right after resume: handled as a key down below");
                }
            }
        }
        JSONArray array = null;
        // Only the first down event is sent, so holding the key and its repeats do not send
        // another key down.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            Logger.log("KeyCode", "DOWN Code: " + event.getKeyCode());
            try {
                array = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("accessoryType", 3);
                object.put("isPhoneScreenLocked", isScreenLocked);
                if (GlobalSettingsAgent.shouldIgnoreMakeCall(isScreenLocked)) {
                    object.put("ignoreMakeCall", true);
                }
                // With state sync on, the pressed flag follows the key. The index field is sent as
                // empty only when sendEmptyIndex is set.
                if (PoCMacro.pttKeyStateSync) {
                    GlobalSettingsAgent.pttKeyPressed = true;
                    if (GlobalSettingsAgent.sendEmptyIndex) {
                        object.put("index", "");
                    }
                }
                array.put(object);
                Logger.log("com.fenmezo.AppInitMgr", " JSON array data = " + array);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // If building the JSON failed, key down is still sent, with a part-built or empty
            // array.
            CallDetailsCB.getInstance().onPttKeyPressed(array);
            if (GlobalSettingsAgent.isScreenWakeOnPttEnabled()) {
                wakeUpScreen();
            }
            POCMisc.getInstance().logPerfType11();
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            GlobalSettingsAgent.getInstance();
            // Key up is ignored when a PTT intent was received, so the release is not handled
            // twice.
            if (GlobalSettingsAgent.pttKeyIntentFlag) {
                Logger.log("com.fenmezo.AppInitMgr", "Intent is received so ignoring key code for KEY UP");
                return false;
            }
            // On devices that ignore canceled key up, a canceled release gives no key up at all.
            // The talk state then relies on other signals.
            if (DeviceSpecificConfiguration.isIntentAndKeyCodeBasedDevice() && event.isCanceled()) {
                Logger.log("com.fenmezo.AppInitMgr", "KEY UP Event not handled as isCanceled(): " + event.isCanceled());
                return false;
            }
            Logger.log("KeyCode", "UP Code: " + event.getKeyCode());
            try {
                array = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("accessoryType", 3);
                object.put("isPhoneScreenLocked", isScreenLocked);
                if (PoCMacro.pttKeyStateSync) {
                    GlobalSettingsAgent.pttKeyPressed = false;
                    if (GlobalSettingsAgent.sendEmptyIndex) {
                        object.put("index", "");
                    }
                }
                array.put(object);
                Logger.log("com.fenmezo.AppInitMgr", " JSON array data = " + array);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            CallDetailsCB.getInstance().onPttKeyReleased(array);
            return true;
        }
        return false;
    }

    /**
     * Returns the keyCodes field itself, so changes made by the caller change this object's state.
     */
    public Set<Integer> getRegisteredSet() {
        return keyCodes;
    }

    /**
     * Reports whether drxClass declares a no-argument getDefaultCycle. The instances it makes are
     * thrown away and only test that the class can be constructed. A failed construction with the
     * app context is logged without stopping the check.
     */
    public final boolean hasDefaultCycleMethod(Class drxClass) {
        boolean hasMethod = false;
        try {
            if (drxClass != null) {
                try {
                    drxClass.newInstance();
                } catch (InstantiationException ex) {
                    Logger.log("com.fenmezo.AppInitMgr", "InstantiationException() for default Constructor =" + ex.toString());
                    try {
                        Class[] ctorArgs2 = {Context.class};
                        Constructor constructor = drxClass.getDeclaredConstructor(ctorArgs2);
                        constructor.newInstance(new Object[]{appContext});
                    } catch (InstantiationException Ins) {
                        Logger.log("com.fenmezo.AppInitMgr", "InstantiationException() for Constructor with AppContext as ARGS =" + ex.toString());
                    }
                }
                Method method = drxClass.getDeclaredMethod("getDefaultCycle");
                // getDeclaredMethod throws instead of returning null, so a missing method ends up
                // in the NoSuchMethodException branch.
                if (method != null) {
                    hasMethod = true;
                } else {
                    Logger.log("com.fenmezo.AppInitMgr", "couldn't able to find getDefaultCycle() method");
                }
            } else {
                Logger.log("com.fenmezo.AppInitMgr", "couldn't able to find mDrxLibCls class");
            }

        } catch (NoSuchMethodException ex) {
            Logger.log("com.fenmezo.AppInitMgr", "NoSuchMethodException = " + ex.toString());
        } catch (IllegalAccessException ex) {
            Logger.log("com.fenmezo.AppInitMgr", "IllegalAccessException() = " + ex.toString());
        } catch (InvocationTargetException ex) {
            Logger.log("com.fenmezo.AppInitMgr", "InvocationTargetException() = " + ex.toString());
        }
        return hasMethod;
    }


    public static String pttKeyUserAssign;
    public int sdk;
    public int presetValue;
    public int presetCount;

    @SuppressLint("MissingPermission")
    public void taskOnCreate () {
        Logger.log ("com.fenmezo.AppInitMgr", "Entering taskOnCreate");
        boolean show_hidden_menu = PoCMacro.forceDataSupported;
        if(taskOnCreateCalled) {
            Logger.log ("com.fenmezo.AppInitMgr", "------- Returning as isTaskOnCreateCalled ----"+ taskOnCreateCalled);
            return;
        }
        taskOnCreateCalled = true;
        APIAgent.getInstance().setFirstNetUp(true);
        DroidApiManager.getInstance().isFeatureSupported(7);
        SharedPreferences sharedPreferences;
        String storedIMSINumber = "" , currentIMSINumber="";
        Logger.log ("com.fenmezo.AppInitMgr", "querying IMSI for SPRINT package");
        sharedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(),DroidApiManager.getAppContext().getPackageName () + "_preferences_new");
        storedIMSINumber = sharedPreferences.getString("imsi", "");
        currentIMSINumber = DroidApiManager.getInstance().getNetworkName();
        Logger.logAlaSignalIfEnabled ("com.fenmezo.AppInitMgr", "Stored IMSI %s and Current IMSI %s" , storedIMSINumber , currentIMSINumber );
        // Store the current IMSI when its length no longer matches the stored one
        boolean isUpdateStored = false;


        if (!storedIMSINumber.equalsIgnoreCase ("") && storedIMSINumber.length () <= 15 && currentIMSINumber != null && currentIMSINumber.length () >= 20 ) {
            isUpdateStored = sharedPreferences.edit ().putString("imsi",currentIMSINumber).commit ();
            Logger.log ("com.fenmezo.AppInitMgr", "commit success for updated IMSI?" , isUpdateStored);
        }
        else if(!storedIMSINumber.equalsIgnoreCase ("") && storedIMSINumber.length () > 10 && currentIMSINumber != null && currentIMSINumber.length () <= 10 ) {
            isUpdateStored = sharedPreferences.edit ().putString("imsi",currentIMSINumber).commit ();
            Logger.log ("com.fenmezo.AppInitMgr", "commit success for updated IMSI?" , isUpdateStored);
            Logger.log ("com.fenmezo.AppInitMgr", "Dont go for SIM Swap on moving to getSubscriptionId API " );
        }
        if(APIAgent.getInstance().getCurrentActivity() != null)
        {
            DroidApiManager.getInstance().attachActivity(APIAgent.getInstance().getCurrentActivity());
        }

        isDataOnly = DeviceSpecificConfiguration.isDataOnly();
        if(!isDataOnly) {
            integerList = DeviceSpecificConfiguration.getNonTouchKeyCodes(DeviceSpecificConfiguration.getDeviceModel());
            PoCMacro.voiceSupported = false;
        }

        if(AppEngOptionMgr.getInstance().isWebContentDebugEnabled()){
            getInstance().setWebContentDebugEnabled(true);
        }

        if ( PoCMacro.isEmergencyCallSupported || PoCMacro.emergencyAlertSupported) {

            emergencyAlertReceiver = new UnifiedReceiver();
                Logger.log ("com.fenmezo.AppInitMgr", " Registering mEmergencyAlertBCReceiver...");
            IntentFilter emergencyAlertFilter = new IntentFilter ();

            if(DeviceSpecificConfiguration.isEmergencyModeSupported()) {
                Logger.log("com.fenmezo.AppInitMgr", "ACTION_EMERGENCY_SOS Registered");
                emergencyAlertFilter.addAction("com.fenmezo.intent.action.KEYCODE_SOS");
            }

            if((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)){
                    Logger.log("com.fenmezo.AppInitMgr","OS Version < Android Q: Dynamic register for ACTION_EMERGENCY_ALERT_MCX");
                    emergencyAlertFilter.addAction("com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY");
            }
            else{
                Logger.log("com.fenmezo.AppInitMgr","Android Q: No Dynamic register for ACTION_PTT_BUTTON_MCX");
            }
            if (Build.MODEL.contains ("LEX")) {
                Logger.log ("com.fenmezo.AppInitMgr", " Registering mEmergencyAlertBCReceiver for Action : " + "com.zalvidor.intent.action.ACTION_EMERGENCY_ALERT");
                emergencyAlertFilter.addAction ("com.zalvidor.intent.action.ACTION_EMERGENCY_ALERT");

                Logger.log ("com.fenmezo.AppInitMgr", " Registering mEmergencyAlertClearBCReceiver: " + emergencyAlertClearReceiver);
                emergencyAlertClearReceiver = new EmergencyAlertClearBCReceiver();
                IntentFilter emergencyAlertClearFilter = new IntentFilter ();
                emergencyAlertClearFilter.addAction ("com.zalvidor.intent.action.ACTION_EMERGENCY_CLEAR");
                DroidApiManager.getAppContext().registerReceiver (emergencyAlertClearReceiver,
                        emergencyAlertClearFilter);
            }
            DroidApiManager.getAppContext().registerReceiver (emergencyAlertReceiver, emergencyAlertFilter);

        }
        getInstance().isInitialized();
        UIEventStateMachine.getInstance ().markStarted ();
        if (bluetoothApiLevel >= 14) {
            BluetoothDevice device;
            BluetoothAdapter bluetoothAdapter;

            int connectionState;
            int headSetConnectionState ;

            String deviceName = null;
            int bleDeviceType = -1;
            try {
                BluetoothHeadsetHandler bluetoothAdapterProvider = BluetoothHeadsetHandler.getInstance(activity);
                bluetoothAdapter = bluetoothAdapterProvider.getBluetoothAdapter();
                if (DroidApiManager.getAppContext().checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PERMISSION_GRANTED) {

                    Logger.log("com.fenmezo.AppInitMgr", "BT Permission not granted");
                }
                Set<BluetoothDevice> pairedDevicesSet = bluetoothAdapter.getBondedDevices();
                Iterator it = pairedDevicesSet.iterator();
                while (it.hasNext()) {
                    device = (BluetoothDevice) it.next();
                    if (device.getName() != null) {
                        deviceName = device.getName();
                        bleDeviceType = device.getType();
                        Logger.log("com.fenmezo.AppInitMgr", "After Login Success connected BLE device name :" + deviceName);
                        Logger.log("com.fenmezo.AppInitMgr", "After Login Success connected BLE device type :" + bleDeviceType);
                    }
                }


                connectionState = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                headSetConnectionState = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);



                if (connectionState == BluetoothHeadset.STATE_CONNECTED ||
                        headSetConnectionState == BluetoothHeadset.STATE_CONNECTED) {
                    Logger.log("com.fenmezo.AppInitMgr", "----------BT CONNECTION STATE : Connected---------");
                    DroidApiManager.getInstance().setBluetoothHeadsetState(true, deviceName, bleDeviceType);
                } else {
                    Logger.log("com.fenmezo.AppInitMgr", "----------BT CONNECTION STATE : Not connected---------");
                    DroidApiManager.getInstance().setBluetoothHeadsetState(false, deviceName, bleDeviceType);
                }

            } catch (Exception e) {
                Logger.error("com.fenmezo.AppInitMgr", "----------Error! While fetching BT connection state---------", e);
                e.printStackTrace();
            }
        }
        UIEventStateMachine.getInstance ().setInitDone(true);
        DroidApiManager.getAppContext().registerReceiver (accessoryEventsReceiver , new IntentFilter("kod.accessory"));
        DroidApiManager.getAppContext().registerReceiver(mosEventHandler, new IntentFilter("com.fenmezo.mos.event.actions"));

        IntentFilter btRSMKeyFilter = new IntentFilter();
        btRSMKeyFilter.addAction(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT);
        btRSMKeyFilter.addCategory("android.bluetooth.headset.intent.category.companyid.85");
        DroidApiManager.getAppContext().registerReceiver(btRsmKeyReceiver, btRSMKeyFilter);
        PrgmKeyReceiver.Companion.register(DroidApiManager.getAppContext(), new PrgmKeyReceiver());

        if (PoCMacro.flipPhoneSupported) {
            sendFlipState ();
            IntentFilter ext_ptt_key_filter = new IntentFilter ();
            ext_ptt_key_filter.addAction ("com.fenmezo.intent.action.EXTERNAL_FUNC1_KEY_BUTTON");
            DroidApiManager.getAppContext().registerReceiver (externalFunc1KeyReceiver , ext_ptt_key_filter);
            Logger.log ("com.fenmezo.AppInitMgr" , "------- externalKeysIntentReceiver is registered.");

            ext_ptt_key_filter = new IntentFilter ();
            ext_ptt_key_filter.addAction ("com.kyocera.android.intent.action.POWER_END_SHORT_PRESS");
            DroidApiManager.getAppContext().registerReceiver (endKeyReceiver , ext_ptt_key_filter);
            Logger.log ("com.fenmezo.AppInitMgr" , "------- endKeyIntentReceiver is registered.");
        }
        if (!DeviceSpecificConfiguration.isDataOnly ()) {
            IntentFilter speaker_key_filter = new IntentFilter ();
            if(DeviceSpecificConfiguration.isKyoceraDeviceModel()) {
                speaker_key_filter.addAction ("com.kyocera.android.intent.action.PHONE_SPEAKER_KEY");
            }else{
                speaker_key_filter.addAction("com.fenmezo.intent.action.SPEAKER_BUTTON");
            }
            DroidApiManager.getAppContext().registerReceiver (externalSpeakerKeyReceiver , speaker_key_filter);
            Logger.log ("com.fenmezo.AppInitMgr" , "------- Broadcast Receiver for externalSpeakerKeyIntentReceiver  is registered.");
            
        }

        if (PoCMacro.rotaryKnobSupported) {
            rotaryKnobReceiver = new RotaryKnobEventReceiver ();
            IntentFilter rotary_knob_filter = new IntentFilter ();
            rotary_knob_filter.addAction ("com.fenmezo.intent.action.ROTARY_KNOB_CONNECTION");
            rotary_knob_filter.addAction ("com.fenmezo.intent.action.ROTARY_KNOB");
            DroidApiManager.getAppContext().registerReceiver (rotaryKnobReceiver , rotary_knob_filter);
            Logger.log ("com.fenmezo.AppInitMgr" , "------- RotaryKnobEventReceiver is registered.");
        }

        if (!UIEventStateMachine.getInstance().isCdeInitDone() && !GlobalSettingsAgent.fwUpgradeOn) {
            ConfigFilesCopier.getInstance().copyConfigFiles (DroidApiManager.getAppContext());
        }

        if (PoCMacro.notificationCancelSupported) {
            DroidApiManager.getAppContext().registerReceiver (swipeNotificationReceiver , new IntentFilter ("notification_cancelled"));
        }

        if (!GlobalSettingsAgent.fwUpgradeOn )
        {
            Logger.log ("com.fenmezo.AppInitMgr", "----------parsing custom config xml---------");
            initPocSession();
            Logger.log ("com.fenmezo.AppInitMgr","---------------onCreate Library Service------------------ ");
        }
        Logger.log ("com.fenmezo.AppInitMgr", "---------------onCreate Library Service------------------ ");

        if (DeviceSpecificConfiguration.isForceDataDisabled ()) {
            PoCMacro.forceDataSupported = false;
            Logger.log ("com.fenmezo.AppInitMgr" , "------- forceDataSupported value set to " + PoCMacro.forceDataSupported);
        } else if (DeviceSpecificConfiguration.isDataOnly ()) {
            PoCMacro.forceDataSupported = false;
            Logger.log ("com.fenmezo.AppInitMgr" , "------- forceDataSupported value set to " + PoCMacro.forceDataSupported);
        }

        if (appStopReceiver != null) {
            Logger.log ("com.fenmezo.AppInitMgr", "----- Registering App Stop Listener ----");
            IntentFilter intf1 = new IntentFilter();
            intf1.addAction("com.fenmezo.ui.action.app_stop");
            PocBroadcastManagerUtils.registerLocalReceiver(DroidApiManager.getAppContext(), appStopReceiver, intf1);
        }
        if (!PoCMacro.reducedFeatureSet) {
        	registerUserSwitchReceiver();
        }
        if (PoCMacro.flipPhoneSupported) {
            if (GlobalSettingsAgent.sensorEnabled) {
                IntentFilter intf2 = new IntentFilter();
                intf2.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
                DroidApiManager.getAppContext().registerReceiver(configurationChangedReceiver, intf2);
                Logger.log("com.fenmezo.AppInitMgr", "------- Broadcast Receiver for mFlipEventIntentReceiver is registered.");

                selectedIndexReceiver = new UnifiedReceiver();
                IntentFilter mgetSelectedIndexReceiver = new IntentFilter();
                mgetSelectedIndexReceiver.addAction("com.fenmezo.intent.action.PTT_SELECTED_INDEX");
                mgetSelectedIndexReceiver.addAction("com.kyocera.intent.action.PTT_SELECTED_INDEX");
                DroidApiManager.getAppContext().registerReceiver(selectedIndexReceiver, mgetSelectedIndexReceiver);
                Logger.log("com.fenmezo.AppInitMgr", "------- mgetSelectedIndexReceiver is registered....");
            }
        }


        int currentSdk = Build.VERSION.SDK_INT;
        Logger.log ("com.fenmezo.AppInitMgr", "Registering BluetoothHeadsetStateReceiver for Android O devices");
        bluetoothHeadsetReceiver = new BluetoothHeadsetStateReceiver();
        IntentFilter bluetoothHeadsetFilter = new IntentFilter();
        bluetoothHeadsetFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        bluetoothHeadsetFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        bluetoothHeadsetFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        bluetoothHeadsetFilter.addAction("ACTION_BLE_ACL_CONNECTED");
        bluetoothHeadsetFilter.addAction("ACTION_BLE_ACL_DISCONNECTED");
        bluetoothHeadsetFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        DroidApiManager.getAppContext().registerReceiver(bluetoothHeadsetReceiver, bluetoothHeadsetFilter);
        Logger.log ("com.fenmezo.AppInitMgr", "Registering mBtDeviceConnectionStateReceiver for Android O devices");
        btDeviceConnectionReceiver = new BtDeviceConnectionStateReceiver();
        IntentFilter btDeviceConFilter = new IntentFilter();
        btDeviceConFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        btDeviceConFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        btDeviceConFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        btDeviceConFilter.addAction("ACTION_BLE_ACL_CONNECTED");
        btDeviceConFilter.addAction("ACTION_BLE_ACL_DISCONNECTED");
        btDeviceConFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        DroidApiManager.getAppContext().registerReceiver(btDeviceConnectionReceiver, btDeviceConFilter);

        bleConnStateReceiver = new BLEConnStateReceiver();
        IntentFilter bleConStateFilter = new IntentFilter();
        bleConStateFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        bleConStateFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        bleConStateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        Logger.log("com.fenmezo.AppInitMgr", "Registered BLEConnStateReceiver Dynamically for Android O devices...");
        DroidApiManager.getAppContext().registerReceiver (bleConnStateReceiver, bleConStateFilter);

        if (DeviceSpecificConfiguration.isPttKeySupportedDevice(DeviceSpecificConfiguration.getDeviceModel())) {
            Logger.log("com.fenmezo.AppInitMgr", "Registering PTTKeyIntentReceiver for Android O devices");
            pttKeyReceiver = new UnifiedReceiver();
            IntentFilter pttKeyFilter = new IntentFilter();
            pttKeyFilter.addAction("com.fenmezo.intent.action.PTT_BUTTON");
            if((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)){
                Logger.log("com.fenmezo.AppInitMgr","OS Version < Android Q: Dynamic register for ACTION_PTT_BUTTON_MCX");
                pttKeyFilter.addAction("com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY");
            }
            else{
                Logger.log("com.fenmezo.AppInitMgr","Android Q: No Dynamic register for ACTION_PTT_BUTTON_MCX");
            }
            pttKeyFilter.addAction("com.realwear.wearhf.intent.action.ACTION_BUTTON_PRESSED");
            if (getAppContext().getPackageName().equals("com.blink.ptt")) {
                pttKeyFilter.addAction("SEND_PTT_UP");
                pttKeyFilter.addAction("SEND_PTT_DOWN");
            }
            DroidApiManager.getAppContext().registerReceiver(pttKeyReceiver, pttKeyFilter);
        }

        if (DeviceSpecificConfiguration.isRgSupportedDevice()) {
            pseudoPowerOffReceiver = new PseudoPowerOffReceiver();
            IntentFilter pseudoPowerOffFilter = new IntentFilter();
            pseudoPowerOffFilter.addAction("com.fenmezo.intent.action.PSEUDOPOWEROFF");
            pseudoPowerOffFilter.addAction("com.fenmezo.intent.action.PSEUDOPOWERON");
            pseudoPowerOffFilter.addAction("com.mcx.intent.action.PSEUDOPOWEROFF");
            pseudoPowerOffFilter.addAction("com.mcx.intent.action.PSEUDOPOWERON");
            Logger.log ("com.fenmezo.AppInitMgr", "Registering mPseudoPowerOffReceiver");
            DroidApiManager.getAppContext().registerReceiver(pseudoPowerOffReceiver, pseudoPowerOffFilter);
        }

        Logger.log ("com.fenmezo.AppInitMgr", "Registering RingerModeReceiver.");
        ringerModeReceiver = new RingerModeReceiver();
        IntentFilter ringerModeFilter = new IntentFilter();
        ringerModeFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        ringerModeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        ringerModeFilter.addAction(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED);
        DroidApiManager.getAppContext().registerReceiver(ringerModeReceiver, ringerModeFilter);

        if (DeviceSpecificConfiguration.isLexL11Device()) {

            Logger.log ("com.fenmezo.AppInitMgr", "Register SMKeyReceiver Dynamically");
            smKeyReceiver = new SMKeyIntentReceiver ();
            IntentFilter smFilter = new IntentFilter ();
            smFilter.addAction ("com.zalvidor.intent.action.SendPTxMessage");
            smFilter.addAction ("com.fenmezo.intent.action.REQUEST_VOICE_CALLBACK");
            smFilter.addAction ("com.fenmezo.intent.action.REQUEST_PRIORITY_VOICE_CALLBACK");

            DroidApiManager.getAppContext().registerReceiver (smKeyReceiver, smFilter);


        }

        doNothing();

        registerUsbEventReceiver();

        startRequestResponseThread();

        if (!GlobalSettingsAgent.fwUpgradeOn  ) {
            if ( !GlobalSettingsAgent.getInstance ().isNetworkAvailable () || (GlobalSettingsAgent.getInstance ().isNetworkAvailable () && !DroidApiManager.getInstance ().isWifiUp ())) {
                if(GlobalSettingsAgent.apnFrameworkForMap) {

                    Logger.log("com.fenmezo.AppInitMgr", "----registerForKeeingMobileHighPriorUp:Reset falg considering requested n/w in background----");

                    if(APIAgent.getInstance().getDataSaverState() == RESTRICT_BACKGROUND_STATUS_ENABLED){
                        Logger.log("com.fenmezo.AppInitMgr", "----unRegisterForKeeingMobileHighPriorUp called as RESTRICT_BACKGROUND_STATUS_ENABLED----");
                        DroidApiManager.getInstance().releaseAudioFocus();
                    }
                }
                DroidApiManager.getInstance ().releaseLocks ();
            }

        }
        else {
            Logger.log ("com.fenmezo.AppInitMgr", "------ App restarted from RecentList No registerForKeeingMobileHighPriorUp------");
        }

        if (wiredAccessoryReceiver != null) {
            IntentFilter wiredAccessoryFilter = new IntentFilter("com.fenmezo.ui.action.wired_accessary_state_changed");
            PocBroadcastManagerUtils.registerLocalReceiver(DroidApiManager.getAppContext(), wiredAccessoryReceiver, wiredAccessoryFilter);
            Logger.log ("com.fenmezo.AppInitMgr", "------- Broadcast Receiver for mEarPieceStatusChangeListener is registered.");
        }
        if (bluetoothAccessoryReceiver != null) {
            IntentFilter btAccessoryFilter = new IntentFilter("com.fenmezo.ui.action.bt_accessory_state_change");
            PocBroadcastManagerUtils.registerLocalReceiver(DroidApiManager.getAppContext(), bluetoothAccessoryReceiver, btAccessoryFilter);
            Logger.log ("com.fenmezo.AppInitMgr", "------- Broadcast Receiver for mBluetoothAccessaryStatusChangeListene is registered.");
        }

        if (POCMisc.getInstance().isAppInit()) {
            UIEventStateMachine.getInstance ().onAppReady();
        }

        Logger.log ("com.fenmezo.AppInitMgr", "---------Bind to service  for the very first time --------");
        if(!PoCMacro.launchInBackground)
        {
        if (currentSdk <= Build.VERSION_CODES.Q) {
            boolean rval = isServiceBound();
            bindService(true);
            Logger.log("com.fenmezo.AppInitMgr", "---------Bind to service  NOT BOOTUP FOREGROUND for the very first time --------" + rval);
        } else if(!POCMisc.getInstance().isAppStartFromBootup() || PoCMacro.bindOnBootup) {
            boolean rval = isServiceBound();
            bindService(true);
            Logger.log("com.fenmezo.AppInitMgr", "---------Bind to service  NOT BOOTUP FOREGROUND for the very first time --------" + rval);
        }
        }
        if ( DeviceSpecificConfiguration.isRealwearModeEnabled() ) {
            registerTtsReceiver();
        }
        
        DroidApiManager.getAppContext().registerReceiver (dozeModeReceiver , new IntentFilter (PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
        Logger.log ("com.fenmezo.AppInitMgr", "---------Registred for Doze mode --------");
        dialogShown = false;
        PowerManager pm = (PowerManager) DroidApiManager.getAppContext().getSystemService (Context.POWER_SERVICE);
        Logger.log("com.fenmezo.AppInitMgr", "-------isIgnoringBatteryOptimizations ? --------"+ pm.isIgnoringBatteryOptimizations(DroidApiManager.getAppContext().getPackageName())+DroidApiManager.getAppContext().getPackageName());

        boolean isDeviceIdle = pm.isDeviceIdleMode();
        Logger.log("com.fenmezo.AppInitMgr", "-----isDeviceIdle :  --------" + isDeviceIdle);
        if (isDeviceIdle == true) {
            AppAlarmMgr.inDoze = true;
            AppAlarmMgr.getInstance().checkRunningAlarms();
        }
        Logger.log ("com.fenmezo.AppInitMgr", "-------Exiting taskOnCreate()------");


        if(PoCMacro.callPrioritySupported)
        {
            String priority = String.valueOf(SettingsMgr.getInstance().getCallPriority());

            SettingsMgr.getInstance().setCallPriority(priority);
        }


    if (!PoCMacro.reducedFeatureSet)
    {
        if (PoCMacro.pttKeyAssignSupported) {
            pttKeyUserAssign = SettingsMgr.getInstance().getPttKey();
            if( pttKeyUserAssign == null )
            {
                pttKeyUserAssign = "2";

                SettingsMgr.getInstance().setPttKey(pttKeyUserAssign);
            }
        }

    }
        DeviceSpecificConfiguration.resetDeviceState();

        if(PoCMacro.launchInBackground) {
            IntentFilter appStartedInBgFilter = new IntentFilter();

            appStartedInBgFilter.addAction("com.fenmezo.ui.action.app_staarted_in_background");
            DroidApiManager.getAppContext().registerReceiver(appStartedInBackgroundReceiver, appStartedInBgFilter);




        }

}
    public BroadcastReceiver primaryReceiver;

    public void logBuildConfig() {
        Logger.debug("com.fenmezo.AppInitMgr", "Build Config data:\nHEART_BEAT_TIMER_VALUE: 5\nHEART_BEAT_DOZE_TIMER_VALUE: 20\nSENSITIVE_LOG_ENABLED: true\nREALWEAR_FEATURE_CONTROL: false");
    }

    public void applyHardwareAcceleration() {
        // Nothing is done when there is no current activity, since the window flag needs one.
        if (APIAgent.getInstance().getCurrentActivity() != null) {
            APIAgent.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (DeviceSpecificConfiguration.isHwAccelerationDevice()) {
                        Logger.debug("com.fenmezo.AppInitMgr", "appinitmgr setting FLAG HARDWARE ACCELERATED 1");
                        // 16777216 is 0x01000000, the window flag for hardware acceleration; the
                        // same value is passed as flags and mask so only this bit changes.
                        APIAgent.getInstance().getCurrentActivity().getWindow().setFlags(16777216, 16777216);
                    }
                }
            });
        }
    }

    public String getStoragePath() {
        String mStoragePath;
        try {
            // A custom logger path is used only when it names an existing directory; otherwise
            // this falls through to the stored storage setting.
            if (!PoCMacro.ignoreCustomStoragePath) {
                String loggerPath = SettingsMgr.getInstance().getLoggerPath();
                if (loggerPath != null && !loggerPath.isEmpty() && !loggerPath.equals("")) {
                    File file = new File(loggerPath);
                    if (file.exists() && file.isDirectory()) {
                        return loggerPath;
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug("com.fenmezo.AppInitMgr", "Exception" + e.getMessage());
        }
        // A value of 0 selects the app's internal files directory, with a trailing slash added so
        // callers can append file names.
        if (SettingsMgr.getInstance().getIntSetting("storage_type", 0) == 0) {
            mStoragePath = appContext.getFilesDir().getAbsolutePath() + "/";
        } else {
            mStoragePath = SettingsMgr.getInstance().getLoggerPath();
        }
        // A missing stored path falls back to the default, so this never returns null.
        return mStoragePath != null ? mStoragePath : appContext.getFilesDir().getAbsolutePath() + "/";
    }

    /**
     * Leaves imsInstance unchanged when imsClass is null or construction fails; every reflection
     * failure is only logged.
     */
    public final void createReceiverInstance() {
        Class<?> cls = this.imsClass;
        if (cls != null) {
            try {
                // The class must declare a constructor taking a single Context argument.
                this.imsInstance = cls.getDeclaredConstructor(Context.class).newInstance(appContext);
                Logger.debug("com.fenmezo.AppInitMgr", "Success");
            } catch (NoSuchMethodException e) {
                Logger.debug("com.fenmezo.AppInitMgr", "NoSuchMethodException = " + e.toString());
            } catch (InstantiationException e2) {
                Logger.debug("com.fenmezo.AppInitMgr", "InstantiationException = " + e2.toString());
            } catch (IllegalAccessException e3) {
                Logger.debug("com.fenmezo.AppInitMgr", "IllegalAccessException = " + e3.toString());
            } catch (IllegalArgumentException e4) {
                Logger.debug("com.fenmezo.AppInitMgr", "IllegalArgumentException = " + e4.toString());
            } catch (InvocationTargetException e5) {
                Logger.debug("com.fenmezo.AppInitMgr", "InvocationTargetException = " + e5.toString());
            }
        }
    }

    public void setTaskOnCreateCalled(boolean z) {
        Logger.debug("com.fenmezo.AppInitMgr", "setTaskOnCreateCalled " + z);
        this.taskOnCreateCalled = z;
    }

    public void sendLockStateAlert() {
        AndroidUtilities.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Logger.logAlaSignalIfEnabled(Logger.LOG_TYPE, Logger.LOG_MODULE, Logger.LOG_CATEGORY, "CALLED RECEIVER_IPA_OR_MISSED_CALL_ALERT");
                PoCAlert alertInfo = PoCAlertQueue.getInstance().getLastAlert();
                POCMisc appState = POCMisc.getInstance();
                boolean lockState;
                // A forced lock always reports locked, whatever the normal lock state is.
                if (!POCMisc.getInstance().isSecureCallFlag()) {
                    lockState = com.fenmezo.ui.util.KeyGaurdManager.getInstance().isLocked();
                } else {
                    lockState = true;
                }
                Logger.debug("com.fenmezo.AppInitMgr", "---------Lock state is lockState ---" + lockState);
                JSONObject callAlertJson = JSONObjectData.getCallAlertJson(alertInfo, lockState);
                POCAlertCB.getInstance().onDisplayPocAlert(callAlertJson);
                // The sensor alert is sent only when the feature is supported, sensors are enabled
                // and IMS is not restricted.
                if (PoCMacro.sensorAlertSupported && GlobalSettingsAgent.sensorEnabled && !GlobalSettingsAgent.imsRestricted) {
                    APIAgent.getInstance().notifyPendingAlertToSubLcd();
                }
            }
        });
    }

    public class Force3GUpTimer extends CountDownTimer {
        // Set once the network is available so that onFinish does not start init a second time
        public boolean stopped = false;

        /**
         * The first value is the total countdown in milliseconds and the second is the tick
         * interval; if no valid network shows up during the countdown, onFinish starts init
         * anyway.
         */
        public Force3GUpTimer(long j, long j2) {
            super(j, j2);
            Logger.debug("com.fenmezo.AppInitMgr", "----- Force3GUpTimer constructor called -----");
        }

        @Override // android.os.CountDownTimer
        public void onFinish() {
            Logger.debug("com.fenmezo.AppInitMgr", "mForce3GUpTimer --------- onFinish ---------");
            // A stop in onTick already ran init, so skipping here keeps init from running twice;
            // the flag is cleared so a later reuse of this timer starts fresh.
            if (!this.stopped) {
                Logger.debug("com.fenmezo.AppInitMgr", "mForce3GUpTimer --------- Call callAppinit() ---------");
                AppInitMgr.this.checkAppInitComplete();
            } else {
                this.stopped = false;
            }
        }

        @Override // android.os.CountDownTimer
        public void onTick(long j) {
            // Ticks after a stop do nothing; only the first tick that sees a valid network starts
            // init.
            if (this.stopped) {
                Logger.debug("com.fenmezo.AppInitMgr", "mForce3GUpTimer --------- Timer is Stopped --------");
            } else if (!DroidApiManager.getInstance().hasValidNetwork()) {
                Logger.debug("com.fenmezo.AppInitMgr", "mForce3GUpTimer ------- POC does not have valid network ----------");
            } else {
                // The flag is set before cancel() so that an onFinish that still arrives sees it
                // and does not start init again.
                this.stopped = true;
                cancel();
                Logger.debug("com.fenmezo.AppInitMgr", "mForce3GUpTimer --------- POC has valid network ---------");
                AppInitMgr.this.checkAppInitComplete();
            }
        }
    }


    public void onPlaceholder() {
    }

    /**
     * Returns false only when the launcher APK is in use and the DRX feature bit is set; either
     * one missing makes DRX unsupported.
     */
    public boolean isDrxUnsupported() {
        boolean z;
        boolean usingLauncherApk = isLaunchedUsingLauncherApk();
        boolean drxFeatureEnabled = POCMisc.getInstance().isFeatureBitEnabled(com.kn.jni.KN_FEATURE_SET_BITS.FEATURE_INSTADRX_SUPPORT);
        Logger.debug("com.fenmezo.AppInitMgr", "---DRX device: Library Exists " + usingLauncherApk + " DRX FeatureBit " + drxFeatureEnabled);
        if (usingLauncherApk && drxFeatureEnabled) {
            z = false;
        } else {
            z = true;
        }
        return z;
    }

    /** Set while a bind to the app service is outstanding; onServiceConnected consumes it. */
    public static boolean serviceConnectPending = false;
    public boolean serviceBound = false;
    public boolean oneTouchPttHandled = false;
    /** Nothing in the app sets this; the flip notification then follows the history checks. */
    public static boolean flipNotificationForced = false;
    /** Permission entries still to be asked and their mandatory flags, from the permission screen. */
    public HashSet<Object> pendingPermissions = new HashSet<>();
    public HashMap<Object, Object> permissionMandatoryMap = new HashMap<>();

    /** Moves the task to the back after a short pause, for devices that need the delay. */
    public void moveTaskToBackWithDelay() {
        AndroidUtilities.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (APIAgent.getInstance().getCurrentActivity() != null) {
                    Logger.log("com.fenmezo.AppInitMgr", "Moving task to back with delay");
                    APIAgent.getInstance().getCurrentActivity().moveTaskToBack(true);
                }
            }
        }, 500L);
    }

    public static boolean isServiceConnectPending() {
        return serviceConnectPending;
    }

    public static void setServiceConnectPending(boolean pending) {
        serviceConnectPending = pending;
    }

    /**
     * Binds to the app service; with start set the service is started first so that it outlives
     * the binding.
     */
    public void bindService(boolean start) {
        setServiceConnectPending(true);
        if (start) {
            serviceBound = startAndBindService();
        } else {
            serviceBound = DroidApiManager.getAppContext().bindService(
                    new Intent(DroidApiManager.getAppContext(), GlobalSettingsAgent.getServiceClass()), serviceConnection, 1);
        }
        Logger.log("com.fenmezo.AppInitMgr", "------- bindService ---- " + serviceBound);
    }

    public boolean isServiceBound() {
        return serviceBound;
    }

    public void setInitialized(boolean initialized) {
        this.instanceInitialized = initialized;
    }

    /** Forgets what the last init set up, so the next init starts over. */
    public void clearAppState() {
        instanceInitialized = false;
        taskOnCreateCalled = false;
        keyReceiversRegistered = false;
        pocAlertShown = false;
    }

    public boolean isOneTouchPttHandled() {
        return oneTouchPttHandled;
    }

    public void setOneTouchPttHandled(boolean handled) {
        oneTouchPttHandled = handled;
    }

    /** InstaDRX is needed when the DRX library is bound and the DRX feature bit is set. */
    public boolean isInstaDrxRequired() {
        return !isDrxUnsupported();
    }

    /** DRX reported as enabled while no InstaDRX library is present. */
    public static boolean isFakeDrxEnabled() {
        return getInstance().bound && !GlobalSettingsAgent.getInstance().hasInstaDrxLibrary();
    }

    /** DRX forced on for testing when the app is not started from the launcher APK. */
    public static boolean isFakeDrxForced() {
        return !getInstance().isLaunchedUsingLauncherApk() && PoCMacro.debugFeature;
    }

    public void mergeEntries(HashSet entries, Map mandatoryMap) {
        if (entries != null) {
            pendingPermissions.addAll(entries);
        }
        if (mandatoryMap != null) {
            permissionMandatoryMap.putAll(mandatoryMap);
        }
    }

    /** Fits the bitmap within the screen of the given activity, keeping its aspect ratio. */
    public Bitmap resizeBitmap(Bitmap bitmap, Activity activity) {
        if (bitmap == null) {
            return null;
        }
        int maxSide = Math.min(activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels);
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSide <= 0 || side <= maxSide) {
            return bitmap;
        }
        float scale = (float) maxSide / side;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /** Loads a native library by its path in the app's native library folder. */
    public static boolean deepLoad(Context context, String libraryName) {
        try {
            System.load(new File(context.getApplicationInfo().nativeLibraryDir, "lib" + libraryName + ".so").getAbsolutePath());
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            Logger.log("com.fenmezo.AppInitMgr", "deepLoad failed for " + libraryName + ": " + e.getMessage());
            return false;
        }
    }
}
