package obfuscated;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.hardware.usb.UsbDevice;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.TextView;
import com.fenmezo.ble.BLEConnStateReceiver;
import com.fenmezo.kap.accessory.AccessoryEventsReceiver;
import com.fenmezo.kap.accessory.BtDeviceConnectionStateReceiver;
import com.fenmezo.platform.MotoLexPTTDevices;
import com.fenmezo.ui.receivers.BTRSMKeyReceiver;
import com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver;
import com.fenmezo.ui.receivers.EmergencyAlertBCReceiver;
import com.fenmezo.ui.receivers.EmergencyAlertClearBCReceiver;
import com.fenmezo.ui.receivers.PseudoPowerOffReceiver;
import com.fenmezo.ui.receivers.PttKeyIntentReceiver;
import com.fenmezo.ui.receivers.RingerModeReceiver;
import com.fenmezo.ui.receivers.SelectedIndexIntentReceiver;
import com.telralor.bluetooth.MOSEventHandler;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInitManager {
    public static AppInitManager instance;
    public static Context appContext;
    public static Handler mainHandler;
    public static String deviceName;
    public static boolean enabled;
    public static int drxCycle;
    public static String lastStatus;
    public static final String[] nativeLibraries = {"wolfssl", "wolfssljni", "cdeAndroidPort", "sqlcipher", "cbljavakey",
            "cbljavasqlcipher"};
    /**
     * Resolved by name at class load. If the platform has no such key name, this is 0
     * (KEYCODE_UNKNOWN).
     */
    public static final int rskKeyCode = KeyEvent.keyCodeFromString("KEYCODE_RSK");
    public static KeyguardManager keyguardManager = null;
    public static boolean enabled2 = true;
    public Uri imageUri;
    public Set<Integer> keyCodes;
    public Handler workerHandler;
    public SelectedIndexIntentReceiver selectedIndexReceiver;
    public Object imsInstance = null;
    public ContentObserver settingsObserver = null;
    public long timestamp = 0L;
    public Object cachedInstance = null;
    public boolean isRegistered = false;
    public boolean bound = false;
    public Class<?> drxLibClass = null;
    public boolean connected = false;
    public EmergencyAlertBCReceiver emergencyAlertReceiver = null;
    public RingerModeReceiver ringerModeReceiver = null;
    public EmergencyAlertClearBCReceiver emergencyAlertClearReceiver = null;
    public PttKeyIntentReceiver pttKeyReceiver = null;
    public PseudoPowerOffReceiver pseudoPowerOffReceiver = null;
    public BluetoothHeadsetStateReceiver bluetoothHeadsetReceiver = null;
    public BtDeviceConnectionStateReceiver btDeviceConnectionReceiver = null;
    public BLEConnStateReceiver bleConnStateReceiver = null;
    public boolean dialogShown = true;
    public String avatarPath2 = null;
    public TextView imageview = null;
    public final int COMMAND_UNUSABLE;
    public final int INTERNAL_ERROR;
    public final int RADIO_NOT_AVAILABLE;
    public final int MISSING_RESOURCE;
    public final int NETWORK_UNAVAILABLE;
    public final int NOT_SUPPORTED;
    public final int PERMISSION_DENIED;
    public boolean initialized;
    public CountDownTimer countDownTimer;
    public boolean hardKeyReceiverRegistered;
    public BroadcastReceiver restrictionsReceiver;
    public boolean ttsRegistered;
    public BroadcastReceiver ttsReceiver;
    public BroadcastReceiver appUiReadyListener;
    public BroadcastReceiver usbReceiver;
    public BroadcastReceiver dozeModeReceiver;
    public final BroadcastReceiver pttPlusStateReceiver;
    public final MOSEventHandler mosEventHandler;
    public final AccessoryEventsReceiver accessoryEventsReceiver;
    public final BTRSMKeyReceiver btRsmKeyReceiver;
    public final BroadcastReceiver headsetPttPressedReceiver;
    public final BroadcastReceiver devicePttDownReceiver;
    public final BroadcastReceiver firstTimeNetworkUpListener;
    public boolean cropPending;
    public final BroadcastReceiver wiredAccessoryReceiver;
    public final BroadcastReceiver bluetoothAccessoryReceiver;
    public final BroadcastReceiver firstTimeNetworkUpListenerInitial;
    public boolean taskOnCreateCalled;
    public final Handler mainHandler2;
    public boolean natLibLoaded;
    public boolean force3GUpPending;
    public int bluetoothApiLevel;
    public boolean pocAlertShown;
    public SharedPreferences preferences;
    public boolean isPttEnabled;
    public final BroadcastReceiver appStopReceiver;
    public final BroadcastReceiver pocPagerMsgListener;
    public boolean initialized2;
    public final BroadcastReceiver configurationChangedReceiver;
    public boolean keyReceiversRegistered;
    public final BroadcastReceiver emptyReceiver;
    public final BroadcastReceiver externalSpeakerKeyReceiver;
    public final BroadcastReceiver externalFunc1KeyReceiver;
    public final BroadcastReceiver endKeyReceiver;
    public BroadcastReceiver swipeNotificationReceiver;
    public final ServiceConnection serviceConnection;
    public final String tempImagePath;
    public String avatarPath;
    public final String tempAvatarFileName;
    public int imageRequestCode;
    public Uri cropUri;
    public Uri cameraUri;
    public Uri outputUri;
    public String lastSelectedIndex;
    public BroadcastReceiver timeFormatReceiver;

    public AppInitManager() {
        // Error codes with fixed values. Value 5 is not assigned.
        COMMAND_UNUSABLE = 1;
        INTERNAL_ERROR = 2;
        RADIO_NOT_AVAILABLE = 3;
        MISSING_RESOURCE = 4;
        NETWORK_UNAVAILABLE = 6;
        NOT_SUPPORTED = 7;
        PERMISSION_DENIED = 8;
        initialized = false;
        countDownTimer = null;
        hardKeyReceiverRegistered = false;
        restrictionsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent == null) {
                    Logger2.debug("com.fenmezo.AppInitMgr", "Intent is null..!");
                    return;
                }
                Logger2.debug("com.fenmezo.AppInitMgr", "intent.getAction:=== " + intent.getAction());
                // Only the restrictions-changed action forwards the current managed restrictions
                // to the profile manager. Other actions are logged only.
                if (intent.getAction().equals("android.intent.action.APPLICATION_RESTRICTIONS_CHANGED")) {
                    JSONArray restrictions = RestrictionsHelper.getRestrictions(AppRuntime.getContext());
                    Logger2.debug("com.fenmezo.AppInitMgr", "restrictionsReceiver " + restrictions);
                    ServiceLocator.getEventDispatcher().getProfileManager().onRestrictionsChanged(restrictions);
                }
            }
        };
        ttsRegistered = false;
        ttsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                Logger2.debug("com.fenmezo.AppInitMgr", "catoToSpeakGroupName ttsReceiver onreceive");
                if (intent.getAction().equals("com.realwear.ttsservice.intent.action.TTS_STARTED")) {
                    Logger2.debug("com.fenmezo.AppInitMgr", "catoToSpeakGroupName ttsReceiver started Speaking");
                }
                if (intent.getAction().equals("com.realwear.ttsservice.intent.action.TTS_FINISHED")) {
                    Logger2.debug("com.fenmezo.AppInitMgr",
                            "catoToSpeakGroupName ttsReceiver Done Speaking, TTS_ID=" + intent.getIntExtra("tts_id", 0));
                    // After TTS finishes on the earpiece route, the speakerphone is turned off
                    // unless a CATO announcement is still running. Any ambient call then restores
                    // the default audio mode.
                    if (AudioRouter.getInstance(AppInitManager.appContext).getActiveRoutingDevice()
                            == AudioRouter.AudioRoute.ENUM_ROUTE_TO_EARPICE) {
                        if (!AppState.getInstance().isCatoCalled()) {
                            AudioRouter.getInstance(AppInitManager.appContext).disableSpeakerPhone2();
                        } else {
                            Logger2.debug("com.fenmezo.AppInitMgr",
                                    "CATO announcement is going on, hence no need of audio routing..");
                        }
                    }
                    if (AppState.getInstance().isAmbientCallActive2()) {
                        AudioRouter.getInstance(AppInitManager.appContext).setMode2(DeviceUtils.getDefaultAudioMode());
                    }
                }
            }
        };
        appUiReadyListener = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                String action = intent.getAction();
                Logger2.event(Logger2.CATEGORY_APP, Logger2.CATEGORY_UI, Logger2.LEVEL_INFO, "CALLED mAppUIReadyListener");
                String message = "--------------- mAppUIReadyListener called, action = " + action;
                Logger2.debug("com.fenmezo.AppInitMgr", message);
                if (action.equals("com.fenmezo.ui.action.app_staarted_in_background")) {
                    // This flag is set before the handlers run, so they see the background start.
                    GlobalSettings.appStartedInBackground = true;
                    Logger2.debug("com.fenmezo.AppInitMgr", "mAppUIReadyListener is Locked" + DisplayManager.getInstance().isLocked());
                    Logger2.debug("com.fenmezo.AppInitMgr",
                            "mAppUIReadyListener isPocAppOnForeground() " + AppRuntime.getInstance().isPocAppOnForeground());
                    ServiceLocator.getEventDispatcher().getUiEventHandler().onAppStartedInBackground(
                            AppRuntime.getInstance().isPocAppOnForeground(), DisplayManager.getInstance().isLocked());
                    // A connected MotoLex PTT device takes priority, then an active session is
                    // resumed. Only with neither is a background start made.
                    boolean motoLexPttConnected = DeviceUtils.isMotoLexDevice() ? MotoLexPTTDevices.getInstance().isConnected() : false;
                    boolean sessionActive = ServiceLocator.getEventDispatcher().isSessionActive();
                    if (motoLexPttConnected) {
                        ServiceLocator.getEventDispatcher().getUiEventHandler().onMotoLexPttAvailable();
                    } else if (sessionActive) {
                        ServiceLocator.getEventDispatcher().getProfileManager().resumeSession();
                    } else {
                        AppInitManager.this.startInBackground();
                    }
                }
            }
        };
        usbReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                Logger2.debug("com.fenmezo.AppInitMgr", "USB Receiver: received intent");
                final String action = intent.getAction();
                if (action.equals("android.hardware.usb.action.USB_DEVICE_ATTACHED")) {
                    final UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
                    if (device == null) {
                        Logger2.warn("com.fenmezo.AppInitMgr", "USB Receiver: device is null");
                        return;
                    }
                    Logger2.event(Logger2.CATEGORY_USB, "com.fenmezo.AppInitMgr", "", "USB-C device attached");
                    Logger2.debug("com.fenmezo.AppInitMgr",
                            "USB Receiver: device attached:VID " + device.getVendorId() + "\nPID:"
                            + device.getProductId() + "\nICount:" + device.getInterfaceCount()
                            + "\nPName:" + device.getProductName() + "\nManName:"
                            + device.getManufacturerName() + "\nDeviceClass:"
                            + device.getDeviceClass());
                    // Device class 2 is the USB communications class. Only such devices go through
                    // the permission and KAP path. Any other class is checked only for audio
                    // capability.
                    if (device.getDeviceClass() == 2) {
                        if (!AppInitManager.getUsbManager(AppInitManager.this).hasPermission(device)) {
                            Logger2.debug("com.fenmezo.AppInitMgr", "No permission, requesting for one");
                            // Permission is asked for asynchronously. The result comes back as the
                            // USB_PERMISSION action handled below, which then connects the KAP
                            // device.
                            AppInitManager.getUsbManager(AppInitManager.this).requestPermission(device,
                                    AppInitManager.getPendingIntent(AppInitManager.this));
                            Logger2.event(Logger2.CATEGORY_PERMISSION, "com.fenmezo.AppInitMgr", "", "No USB-C permission,requesting User");
                        } else {
                            Logger2.debug("com.fenmezo.AppInitMgr", "Has permission, requesting, checck if KAP capable");
                            UsbDeviceHelper.getInstance(context);
                            if (UsbDeviceHelper.isKapCapable(device)) {
                                Logger2.debug("com.fenmezo.AppInitMgr", "Found KAP capable, connect");
                                UsbDeviceHelper.getInstance(context).connect(AppInitManager.getUsbManager(AppInitManager.this), device);
                            }
                        }
                    } else {
                        UsbDeviceHelper.getInstance(context);
                        if (UsbDeviceHelper.isAudioCapable(device)) {
                            Logger2.debug("com.fenmezo.AppInitMgr", "Found Audio capable");
                            AudioRouter.getInstance(context).enableUsbHeadset(true);
                            AudioRouter.getInstance(AppRuntime.getContext()).audioRoutingForRecord();
                        }
                    }
                } else if (action.equals("android.hardware.usb.action.USB_DEVICE_DETACHED")) {
                    Logger2.event(Logger2.CATEGORY_USB, "com.fenmezo.AppInitMgr", "", "USB-C device de-attached");
                    final UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
                    Logger2.debug("com.fenmezo.AppInitMgr",
                            "USB Receiver: device detached:VID " + device.getVendorId() + "\nPID:"
                            + device.getProductId() + "\nICount:" + device.getInterfaceCount()
                            + "\nPName:" + device.getProductName() + "\nManName:"
                            + device.getManufacturerName());
                    UsbDeviceHelper.getInstance(context);
                    // A detached device can be both KAP-capable and audio-capable. Both checks run
                    // independently, so both teardowns can happen for one device.
                    if (UsbDeviceHelper.isKapCapable(device)) {
                        Logger2.debug("com.fenmezo.AppInitMgr", "Found KAP capable, dis connect");
                        UsbDeviceHelper.getInstance(context).disconnect();
                        if (GlobalSettings.imsRestricted && GlobalSettings.muteCall) {
                            Logger2.debug("com.fenmezo.AppInitMgr",
                                    "call active and floor was acquired, releasing it on when rsm is disconneted");
                            // A floor held during a restricted call is released with reason 2 when
                            // the RSM goes away. Otherwise the floor would stay held with no key
                            // left to release it.
                            AppInitManager.getInstance().releaseFloor2(2);
                        } else {
                            Logger2.debug("com.fenmezo.AppInitMgr", "no call active hence not doing anything");
                        }
                    }
                    UsbDeviceHelper.getInstance(context);
                    if (UsbDeviceHelper.isAudioCapable(device)) {
                        Logger2.debug("com.fenmezo.AppInitMgr", "Found Audio capable, disconnect");
                        // In a restricted call, the audio mode is moved to the speaker mode before
                        // the USB headset route is dropped.
                        if (GlobalSettings.imsRestricted) {
                            AudioRouter.getInstance(context).setMode2(DeviceUtils.getSpeakerAudioMode());
                        }
                        AudioRouter.getInstance(context).enableUsbHeadset(false);
                        AudioRouter.getInstance(AppRuntime.getContext()).audioRoutingForRecord();
                    }
                } else if (action.equals("com.android.example.USB_PERMISSION")) {
                    Logger2.event(Logger2.CATEGORY_USB, "com.fenmezo.AppInitMgr", "", "USB-C USB  Permission");
                    final UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
                    if (intent.getBooleanExtra("permission", false)) {
                        if (device != null) {
                            Logger2.debug("com.fenmezo.AppInitMgr", "USB Receiver: got permission for device");
                            Logger2.event(Logger2.CATEGORY_USB, "com.fenmezo.AppInitMgr", "", "USB-C USB  Permission granted by user");
                            Logger2.debug("com.fenmezo.AppInitMgr",
                                    "VID " + device.getVendorId() + "\nPID:" + device.getProductId()
                                    + "\nICount:" + device.getInterfaceCount() + "\nPName:"
                                    + device.getProductName() + "\nManName:"
                                    + device.getManufacturerName());
                            UsbDeviceHelper.getInstance(context);
                            if (UsbDeviceHelper.isKapCapable(device)) {
                                Logger2.debug("com.fenmezo.AppInitMgr", "Found KAP capable, connect");
                                UsbDeviceHelper.getInstance(context).connect(AppInitManager.getUsbManager(AppInitManager.this), device);
                            }
                        }
                    } else {
                        Logger2.debug("com.fenmezo.AppInitMgr", "USB Receiver: permission denied for device " + device);
                        Logger2.event(Logger2.CATEGORY_USB, "com.fenmezo.AppInitMgr", "", "USB-C USB  Permission denied by user");
                    }
                }
            }
        };
        dozeModeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                Logger2.debug(getClass().getSimpleName(), "-----DozemodeReceiver : OnReceive() --------" + intent.getAction());
                if (intent.getAction().equals("android.os.action.DEVICE_IDLE_MODE_CHANGED")) {
                    final PowerManager pMgr = (PowerManager) context.getSystemService("power");
                    final boolean isDeviceIdle = pMgr.isDeviceIdleMode();
                    Logger2.debug("com.fenmezo.AppInitMgr", "-----isDeviceIdle :  --------" + isDeviceIdle);
                    final boolean isIgnoringBatteryOpti = pMgr.isIgnoringBatteryOptimizations(AppRuntime.getContext()
                            .getPackageName());
                    Logger2.debug("com.fenmezo.AppInitMgr",
                            "-----isIgnoringBatteryOptimizations for  " + AppRuntime.getContext().getPackageName() + " :  --------"
                            + isIgnoringBatteryOpti);
                    final boolean isScreenOn = pMgr.isInteractive();
                    Logger2.debug("com.fenmezo.AppInitMgr", "-----isDeviceInteractive??---" + isScreenOn);
                    APIAgent.getInstance().logMemoryInfo();
                    if (isDeviceIdle) {
                        // In doze, an app that is not exempt from battery optimization is logged
                        // out, but only once initialized. An exempt app instead enters the doze
                        // handling path, and only once, guarded by inDoze.
                        if (!isIgnoringBatteryOpti) {
                            if (AppState.getInstance().isAppInitialized()) {
                                Logger2.debug(getClass().getSimpleName(), "-----Called Logout as app not whitelisted -----");
                                ServiceLocator.getEventDispatcher().getProfileManager().logoutUser();
                            }
                        } else if (FeatureFlags.dozeHandlingEnabled && !AlarmManagerHelper.inDoze) {
                            // inDoze is set before the wake lock and alarm check so that repeated
                            // idle broadcasts do not acquire the wake lock again.
                            AlarmManagerHelper.inDoze = true;
                            APIAgent.getInstance().refreshDozeState();
                            ServiceLocator.getEventDispatcher().acquireWakeLock2();
                            AlarmManagerHelper.getInstance().checkRunningAlarms();
                        }
                    } else if (FeatureFlags.dozeHandlingEnabled && isScreenOn) {
                        AlarmManagerHelper.inDoze = false;
                        APIAgent.getInstance().refreshDozeState();
                        ServiceLocator.getEventDispatcher().releaseDozeWakeLock();
                        AlarmManagerHelper.getInstance().checkRunningAlarms();
                    }
                }
            }
        };
        pttPlusStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                String action = intent.getAction();
                Logger2.debug("com.fenmezo.AppInitMgr", "action =  " + action);
                if (action.equals("com.fenmezo.vzw.GET_PTT_PLUS_STATE")) {
                    // When the launcher APK is in use, InstaDRX is enabled and the InstaDRX
                    // library is not required, the lite client gets no reply at all.
                    if (!AppInitManager.getInstance().isInstaDrxRequired() && AppInitManager.getInstance().getUsingLauncherApk()
                            && GlobalSettings.getInstance().isInstaDrxEnabled()) {
                        Logger2.debug("com.fenmezo.AppInitMgr",
                                "--------- Not required to send response to Lite client as InstaDRX library exist");
                        return;
                    }
                    int fsmState = UIEventStateMachine.getInstance().getState();
                    BearerType bearerType = null;
                    CdeInterface cdeService = (CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
                    if (cdeService != null) {
                        bearerType = cdeService.getBearerType();
                    }
                    Logger2.debug("com.fenmezo.AppInitMgr", "------bearerType is -----" + bearerType);
                    Intent stateIntent = new Intent("com.fenmezo.vzw.ptt_plus_state");
                    // The broadcast reports true only when the state machine is in state 2 or 5,
                    // the signal bar value is exactly 13 and the CDE bearer is 3G. Any other
                    // combination, including a missing CDE service (bearer stays null), reports
                    // false.
                    if (fsmState != 2 && fsmState != 5 || AppRuntime.getInstance().getSignalBars() != 13
                            || bearerType != BearerType.ENUM_NETWORK_BEARER_3G) {
                        stateIntent.putExtra("com.fenmezo.vzw.ptt_state", false);
                    } else {
                        stateIntent.putExtra("com.fenmezo.vzw.ptt_state", true);
                        // The PTT+ state is also pushed through APIAgent, but only for a positive
                        // state and only when InstaDRX is required.
                        if (AppInitManager.getInstance().isInstaDrxRequired()) {
                            APIAgent.getInstance().sendPttPlusState();
                        }
                    }
                    AppRuntime.getContext().sendBroadcast(stateIntent);
                    Logger2.debug("com.fenmezo.AppInitMgr", "sendBroadcasted");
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
                final KeyguardManager currentKeyguardManager = AppInitManager.getKeyguardManager();
                if (currentKeyguardManager == null) {
                    Logger2.debug("com.fenmezo.AppInitMgr", "----------------ManageKeyguard initialize---------------");
                    // The keyguard manager is created lazily on the first headset event and shared
                    // through a static field. Later checks in this method call it without a null
                    // test, so it must be set first.
                    AppInitManager.setKeyguardManager((KeyguardManager) context.getSystemService("keyguard"));
                }
                if (strAction == null) {
                    return;
                }
                Logger2.debug("com.fenmezo.AppInitMgr", "---------mHeadSetPTTPressedReceiver -----------" + strAction);
                Logger2.debug("com.fenmezo.AppInitMgr",
                        "--------- GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF -----------" + GlobalSettings.screenDisplayOff);
                int callHistorySize = ((CallsInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE))
                        .getCallHistorySize();
                // When headset PTT is always enabled and the keyguard is not restricting input,
                // the headset key is ignored here if DRX is supported and the landing page is in
                // normal mode. In that case the key is presumably handled through another path.
                if (FeatureFlags.headsetPttAlwaysEnabled && !AppInitManager.getKeyguardManager().inKeyguardRestrictedInputMode()
                        && !AppInitManager.getInstance().isDrxUnsupported()
                        && GlobalSettings.landingPageAction == ActionMode.ENUM_ACTION_NORMAL) {
                    return;
                }
                // Without PKA mode, headset PTT needs a non-empty call history and a locked or
                // display-off screen. With PKA mode (or always-enabled PTT), any screen state is
                // accepted and the lock state is passed on to acquireFloor instead.
                if (!AppState.getInstance().isPkaModeSet() && !FeatureFlags.headsetPttAlwaysEnabled) {
                    if (callHistorySize == 0) {
                        Logger2.debug("com.fenmezo.AppInitMgr", "---------mHeadSetPTTPressedReceiver -----------History is NULL");
                        return;
                    }
                    if (strAction.equals("com.fenmezo.ui.action.headset_down_key_pressed")) {
                        if (!AppRuntime.getInstance().isServiceRunning() && !GlobalSettings.pttKeyDisabled) {
                            GlobalSettings.getInstance();
                            if (GlobalSettings.getInterOpMode() != InterOpMode.ENUM_INTER_OP_DONOR_RADIO
                                    && (AppInitManager.getKeyguardManager().inKeyguardRestrictedInputMode() || GlobalSettings.screenDisplayOff)
                                    && AppInitManager.this.isPttEnabled && !GlobalSettings.muteCall) {
                                Logger2.debug("com.fenmezo.AppInitMgr", "-------mHeadSetPTTPressedReceiver acquireFloor ------");
                                AppInitManager.this.acquireFloor(true, 1);
                            }
                        }
                    } else {
                        AppInitManager.this.releaseFloor2(1);
                    }
                } else if (strAction.equals("com.fenmezo.ui.action.headset_down_key_pressed")) {
                    if (!AppRuntime.getInstance().isServiceRunning()) {
                        GlobalSettings.getInstance();
                        if (GlobalSettings.getInterOpMode() != InterOpMode.ENUM_INTER_OP_DONOR_RADIO
                                && AppInitManager.this.isPttEnabled && !GlobalSettings.muteCall) {
                            Logger2.debug("com.fenmezo.AppInitMgr", "-------mHeadSetPTTPressedReceiver acquireFloor ------");
                            boolean screenLocked = DisplayManager.getInstance().isLocked() || GlobalSettings.screenDisplayOff;
                            AppInitManager.this.acquireFloor(screenLocked, 1);
                        }
                    }
                } else if (strAction.equals("com.fenmezo.ui.action.headset_up_key_pressed")) {
                    GlobalSettings.getInstance();
                    if (GlobalSettings.getInterOpMode() != InterOpMode.ENUM_INTER_OP_DONOR_RADIO && AppInitManager.this.isPttEnabled) {
                        Logger2.debug("com.fenmezo.AppInitMgr", "-------mHeadSetPTTPressedReceiver acquireFloor ------");
                        AppInitManager.this.releaseFloor2(1);
                    }
                }
            }
        };
        devicePttDownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                try {
                    if (intent.getAction().equalsIgnoreCase("com.fenmezo.ui.action.device_ptt_down_keypressed")) {
                        if (!GlobalSettings.muteCall) {
                            // PKA mode bases the lock argument on the display manager lock state.
                            // Otherwise it uses the display-off flag. A muted call turns the down
                            // key into a release with reason 3.
                            if (AppState.getInstance().isPkaModeSet()) {
                                AppInitManager.this.acquireFloor(DisplayManager.getInstance().isLocked(), 3);
                            } else {
                                AppInitManager.this.acquireFloor(GlobalSettings.screenDisplayOff, 3);
                            }
                        } else {
                            AppInitManager.this.releaseFloor2(3);
                        }
                    }
                } catch (Exception ex) {
                    Logger2.error("com.fenmezo.AppInitMgr", "Error!", ex);
                }
            }
        };
        firstTimeNetworkUpListener = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                try {
                    final String action = intent.getAction();
                    if (action != null) {
                        Logger2.debug("com.fenmezo.AppInitMgr", "---- action = " + action);
                        if (action.equals("com.fenmezo.ui.action.first_time_network_up")) {
                            AppRuntime.getInstance().setCallFlag(false);
                            // The heartbeat receiver is registered only once the network has first
                            // come up.
                            ReceiverRegistrar.registerReceiver(AppRuntime.getContext(), AppInitManager.getAppHbReceiver(AppInitManager.this));
                            final int density = AppRuntime.getInstance().getDensityInfo().getDensity();
                            final boolean activated = GlobalSettings.getInstance().isActivated();
                            final boolean useWifiEnabled = GlobalSettings.getInstance().isUseWifiEnabled();
                            Logger2.debug("com.fenmezo.AppInitMgr",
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
                                jsonObject.put("touchSupport", DeviceUtils.isTouchSupported());
                                jsonObject.put("isTablet", DeviceUtils.isTablet());
                                jsonObject.put("isAPPInFG", GlobalSettings.loggedInFlag);
                                jsonObject.put("deviceSharingPhase2", FeatureFlags.deviceSharingPhase2Supported);
                                jsonObject.put("isExplicitLoginSupported", FeatureFlags.explicitLoginSupported);
                                jsonObject.put("isQuickDialSupported", FeatureFlags.quickDialSupported);
                                jsonObject.put("isWidgetDialSupported", FeatureFlags.widgetDialSupported);
                                jsonObject.put("isOnePTTLiteSupported", false);
                                jsonObject.put("ledDisplayLibrarySupported", AppInitManager.enabled);
                                AppRuntime.getInstance();
                                final Context prefsContext = AppRuntime.getContext();
                                AppRuntime.getInstance();
                                jsonObject.put("eulaVersion",
                                        PreferencesHelper.getPreferences(prefsContext, AppRuntime.getContext().getPackageName() + "_preferences_new")
                                        .getString("EULA_VERSION", ""));
                                jsonObject.put("deviceModel", DeviceUtils.getDeviceModel());
                                jsonObject.put("androidApiLevel", Build.VERSION.SDK_INT);
                                jsonObject.put("canDrawOverlays", Settings.canDrawOverlays(AppRuntime.getContext()));
                                jsonObject.put("isRadioNext", false);
                                jsonObject.put("actConfPopupShow", DeviceUtils.isActConfPopupShow());
                                jsonObject.put("codeBasedActivationForNonUI", DeviceUtils.isCodeBasedActivationForNonUI());
                                jsonObject.put("autoAcceptMsgBox", DeviceUtils.isAutoAcceptMsgBox());
                                jsonObject.put("showOnlineCntsOnly", DeviceUtils.isShowOnlineCountsOnly());
                                jsonObject.put("isRadioOnlyClient", DeviceUtils.isRadioOnlyClient());
                                jsonObject.put("showTutorial", DeviceUtils.isShowTutorial());
                                jsonObject.put("includeABDGInRockerScroll", DeviceUtils.isIncludeABDGInRockerScroll());
                                jsonObject.put("hidePickerSupport", DeviceUtils.isHidePickerSupported());
                                jsonObject.put("endAmbCallAllowed", DeviceUtils.isEndAmbCallAllowed());
                                jsonObject.put("isBGCConfirmRequired", DeviceUtils.isBgcConfirmRequired());
                                jsonObject.put("isOrientationSupported", DeviceUtils.isOrientationSupported());
                                jsonObject.put("forceExitApp", DeviceUtils.isForceExitApp());
                                jsonObject.put("forceExitOnLocaleChange", DeviceUtils.isForceExitOnLocaleChange());
                                jsonObject.put("isEulaUpdateSupported", DeviceUtils.isEulaUpdateSupported());
                                rsparameters.put(jsonObject);
                                Logger2.debug("com.fenmezo.AppInitMgr", " JSON array data = " + rsparameters);
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            Logger2.event(Logger2.CATEGORY_APP, Logger2.CATEGORY_UI, Logger2.LEVEL_INFO, "CALLED onAppInitSuccessCB");
                            ServiceLocator.getEventDispatcher().getProfileManager().notifyAppInitSuccess(rsparameters);
                        }
                    }
                } catch (Exception ex2) {
                    Logger2.exception("com.fenmezo.AppInitMgr", ex2);
                }
            }
        };
        cropPending = false;
        wiredAccessoryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent.getAction().equalsIgnoreCase("com.fenmezo.ui.action.wired_accessary_state_changed")
                        && intent.getExtras().getString("com.fenmezo.ui.extra.wired_accessary_state_key")
                        .equalsIgnoreCase(HeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED.toString())) {
                    // Wired headset disconnect clears the mute flag before releasing. A release
                    // pending from the headset uses reason 2 and is then cleared; otherwise reason
                    // 1 is used.
                    GlobalSettings.muteCall = false;
                    if (GlobalSettings.getInstance().isHeadsetPendingRelease()) {
                        AppInitManager.this.releaseFloor2(2);
                        GlobalSettings.getInstance().setHeadsetPendingRelease(false);
                    } else {
                        AppInitManager.this.releaseFloor2(1);
                    }
                }
            }
        };
        bluetoothAccessoryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent.getAction().equalsIgnoreCase("com.fenmezo.ui.action.bt_accessory_state_change")) {
                    int reason = 2;
                    Logger2.debug("com.fenmezo.AppInitMgr", "intetn is :" + intent);
                    // A pending APN parameter operation turns this disconnect into a reason-4
                    // release instead of reason 2, and the flag is consumed here.
                    if (GlobalSettings.getInstance().apnParamsBusy) {
                        Logger2.debug("com.fenmezo.AppInitMgr", "Received BTLE Disconnect event...");
                        reason = 4;
                        GlobalSettings.getInstance().apnParamsBusy = false;
                    }
                    Logger2.debug("com.fenmezo.AppInitMgr", "mBluetoothAccessaryStatusChangeListener: " + reason);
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
                            Logger2.debug("com.fenmezo.AppInitMgr",
                                    "-----------onReceive()--ACTION_STATE_CHANGED----------" + state);
                            if (state == 10 && (GlobalSettings.muteCall || AppState.getInstance().isBtConnectPermissionDialogShown())) {
                                GlobalSettings.muteCall = false;
                                AppInitManager.this.releaseFloor2(reason);
                            }
                        }
                    } else if (GlobalSettings.muteCall || AppState.getInstance().isBtConnectPermissionDialogShown()) {
                        GlobalSettings.muteCall = false;
                        AppInitManager.this.releaseFloor2(reason);
                    }
                }
            }
        };
        firstTimeNetworkUpListenerInitial = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                try {
                    final String action = intent.getAction();
                    if (action != null) {
                        Logger2.debug("com.fenmezo.AppInitMgr", "---- action = " + action);
                        if (action.equals("com.fenmezo.ui.action.first_time_network_up_initial")) {
                            Logger2.debug("com.fenmezo.AppInitMgr",
                                    "---- mFirstTimeNetworkUpEventListenerInitial Removed Network Down Dialog ----- ");
                            // This registers the screen receiver without the explicit filter used
                            // on the SIM path, then flushes queued calls before the header update.
                            ReceiverRegistrar.registerReceiver(AppRuntime.getContext(), AppInitManager.getScreenReceiver(AppInitManager.this));
                            AppRuntime.getInstance().flushCallQueue();
                            Logger2.debug("com.fenmezo.AppInitMgr",
                                    "MainActivity doInit called mFirstTimeNetworkUpEventListenerInitial");
                            AppInitManager.invokeHeaderUpdate(AppInitManager.this);
                        }
                    }
                } catch (Exception ex) {
                    Logger2.exception("com.fenmezo.AppInitMgr", ex);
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
                    Logger2.debug("com.fenmezo.AppInitMgr", " --- mAppStopReceiver --- " + strAction);
                    PresenceHandler presenceHandler = null;
                    // The handler is captured before the action check so that stopPresence and
                    // disablePresence use the same instance that existed on arrival.
                    if (ServiceRegistry.AnalyticsHubHolder.getInstance().getHandler() != null) {
                        presenceHandler = ServiceRegistry.AnalyticsHubHolder.getInstance().getHandler();
                    }
                    if (strAction.equals("com.fenmezo.ui.action.app_stop")) {
                        Logger2.debug("com.fenmezo.AppInitMgr", " --- APP EXIT --- ");
                        if (presenceOffline && GlobalSettings.getInstance().isActivated()
                                && ServiceRegistry.AnalyticsHubHolder.getInstance() != null
                                && ServiceRegistry.AnalyticsHubHolder.getInstance().getHandler() != null) {
                            ServiceRegistry.AnalyticsHubHolder.getInstance().getHandler().updatePresence(AppRuntime.getContext(),
                                    PresenceState.ENUM_PRESENCE_OFFLINE, true);
                        }
                        if (presenceHandler != null) {
                            presenceHandler.stopPresence(AppRuntime.getContext());
                        }
                        if ((FeatureFlags.disablePresenceOnExit || GlobalSettings.getInstance().isTalkBackModeEnabled())
                                && presenceHandler != null) {
                            presenceHandler.disablePresence(AppRuntime.getContext());
                        }
                        // finishAppStop runs after presence has been updated, stopped and
                        // optionally disabled.
                        AppInitManager.getInstance().finishAppStop();
                    }
                } catch (Exception ex) {
                    Logger2.exception("com.fenmezo.AppInitMgr", ex);
                }
            }
        };
        pocPagerMsgListener = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                Logger2.debug("com.fenmezo.AppInitMgr", "------ mPocPagerMsgListener->onReceive() -------");
                final String action = intent.getAction();
                final BaseBundle extras = intent.getExtras();
                final String senderId = extras.getString("com.fenmezo.ui.extra.poc_pager_sender_id");
                final String msgId = extras.getString("com.fenmezo.ui.extra.poc_pager_msg_id");
                if (action.equals("com.fenmezo.ui.action.poc_pager_message_received")) {
                    try {
                        if (ServiceRegistry.AnalyticsHubHolder.getInstance().getHandler() != null) {
                            ServiceRegistry.AnalyticsHubHolder.getInstance().getHandler().handlePagerMessage(AppRuntime.getContext(),
                                    senderId, msgId);
                        }
                        // The thread ID is looked up by sender. With no cursor or no rows it stays
                        // 0 for the inserted SMS row.
                        final Uri threadUri = Uri.parse("content://mms-sms/threadID?recipient=" + senderId);
                        final Cursor cursor = AppRuntime.getContext().getContentResolver().query(threadUri, null, null, null, null);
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
                        AppRuntime.getContext().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
                    } catch (Exception ex) {
                        Logger2.error("com.fenmezo.AppInitMgr", "Error in mPocPagerMsgListener->onReceive()");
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
                                Logger2.debug("com.fenmezo.AppInitMgr", "..... Flip state Closed....");
                                GlobalSettings.flipOpen = false;
                                if (!FeatureFlags.skipFlipCloseUpdate) {
                                    ServiceRegistry.AnalyticsHubHolder.getInstance().setFlipClosed(true);
                                }
                                if ((GlobalSettings.imsRestricted || AppState.getInstance().isAmbientCallActive())
                                        && !FeatureFlags.subLcdUnsupported) {
                                    if (ServiceRegistry.AnalyticsHubHolder.getInstance().getSubLcdManager() != null && UiFlags.subLcdActive) {
                                        ServiceRegistry.AnalyticsHubHolder.getInstance().getSubLcdManager().setTitle("");
                                        ServiceRegistry.AnalyticsHubHolder.getInstance().getSubLcdManager().setText("");
                                    }
                                    // This call runs even when the earlier null check on the
                                    // sub-LCD manager failed.
                                    ServiceRegistry.AnalyticsHubHolder.getInstance().getSubLcdManager().showScreen(1);
                                }
                            }
                        } else {
                            Logger2.debug("com.fenmezo.AppInitMgr", "..... Flip state Opened...");
                            GlobalSettings.flipOpen = true;
                            GlobalSettings.flipCloseHandled = false;
                            // On flip open with no restricted or ambient call, or with the UI
                            // locked, the sub-LCD history notification is cancelled. Otherwise a
                            // flip notification may be shown.
                            if (!GlobalSettings.imsRestricted && !AppState.getInstance().isAmbientCallActive()
                                    || AppState.getInstance().isUiLocked()) {
                                Logger2.debug("com.fenmezo.AppInitMgr",
                                        "..... Calling cancelHistoryNotification() on Flip close...");
                                if (!FeatureFlags.subLcdUnsupported && ServiceRegistry.AnalyticsHubHolder.getInstance().getSubLcdManager() != null) {
                                    ServiceRegistry.AnalyticsHubHolder.getInstance().getSubLcdManager().cancelHistoryNotification();
                                }
                            } else if ((!CallHistoryManager.getInstance().hasHistory()
                                    || !FeatureFlags.historyOnFlipOpen && !GlobalSettings.notificationPending
                                    || UiFlags.flipNotificationForced)
                                    && ServiceRegistry.AnalyticsHubHolder.getInstance().getNotificationHandler() != null) {
                                // A locked keyguard selects notification type 1, and an unlocked
                                // one selects type 21.
                                int notificationType = ((KeyguardManager) AppRuntime.getContext().getSystemService("keyguard")).isKeyguardLocked()
                                        ? 1 : 21;
                                ServiceRegistry.AnalyticsHubHolder.getInstance().getNotificationHandler().showFlipNotification(notificationType);
                            }
                        }
                        flipStateObject.put("flipState", GlobalSettings.flipOpen);
                        // selectedIndex is always sent empty from this receiver, and the object is
                        // passed as a JSON string.
                        flipStateObject.put("selectedIndex", "");
                        ServiceLocator.getEventDispatcher().getUiEventHandler().onFlipStateChanged("" + flipStateObject.toString());
                    }
                } catch (Exception ex) {
                    Logger2.error("com.fenmezo.AppInitMgr", "Error!", ex);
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
                    Logger2.debug("com.fenmezo.AppInitMgr",
                            "------- externalSpeakerKeyIntentReceiver action = " + intent.getAction());
                    KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
                    int speakerKeyCode = KeyEvent.keyCodeFromString("KEYCODE_SPEAKER");
                    AppRuntime.getInstance().isPocAppOnForeground();
                    boolean uiLocked = AppState.getInstance().isUiLocked();
                    if (keyEvent != null && !uiLocked) {
                        AppState.getInstance().refreshState();
                        // Only the initial key-down is acted on. Action 0 is ACTION_DOWN and
                        // repeat count 0 excludes auto-repeat, so holding the key triggers once.
                        if (keyEvent.getAction() == 0 && speakerKeyCode != 0
                                && keyEvent.getRepeatCount() == 0) {
                            Logger2.debug("com.fenmezo.AppInitMgr", "..External Speker Key Pressed..");
                            ServiceLocator.getEventDispatcher().getUiEventHandler().onSpeakerKeyPressed();
                        }
                    }
                }
            }
        };
        externalFunc1KeyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                String action = intent.getAction();
                boolean uiLocked = AppState.getInstance().isUiLocked();
                SubLcdManager subLcdManager;
                if (ServiceRegistry.AnalyticsHubHolder.getInstance().getSubLcdManager() != null) {
                    subLcdManager = ServiceRegistry.AnalyticsHubHolder.getInstance().getSubLcdManager();
                } else {
                    subLcdManager = null;
                }
                if (action.equalsIgnoreCase("com.fenmezo.intent.action.EXTERNAL_FUNC1_KEY_BUTTON")) {
                    Logger2.debug("com.fenmezo.AppInitMgr", "....Received External Key Intent Receiver...");
                    int currentNotification;
                    if (!FeatureFlags.subLcdUnsupported && subLcdManager != null) {
                        currentNotification = subLcdManager.getCurrentNotification();
                    } else {
                        // Without a sub-LCD, the key is reported with notification 0.
                        currentNotification = 0;
                    }
                    // Notification 5 on the sub-LCD is consumed by this key press. It is cancelled
                    // and nothing else happens.
                    if (currentNotification == 5) {
                        if (!FeatureFlags.subLcdUnsupported && subLcdManager != null) {
                            subLcdManager.cancelNotification(5);
                        }
                        return;
                    }
                    Logger2.debug("com.fenmezo.AppInitMgr", "....Current sub-lcd posted notification..." + currentNotification);
                    if (!uiLocked && !UiFlags.subLcdActive) {
                        ServiceLocator.getEventDispatcher().getUiEventHandler().onExternalKeyPressed(currentNotification);
                    }
                }
            }
        };
        endKeyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent.getAction().equalsIgnoreCase("com.kyocera.android.intent.action.POWER_END_SHORT_PRESS")
                        && intent.getAction() != null && AppRuntime.getInstance().isPocAppOnForeground()
                        && (!AppRuntime.getInstance().isServiceRunning()
                        || AppRuntime.getInstance().isServiceRunning() && AppRuntime.getInstance().isPocAppOnForeground())) {
                    Logger2.debug("com.fenmezo.AppInitMgr", "....Received End Key Intent Receiver...");
                    ServiceLocator.getEventDispatcher().getCallManager().endCall();
                }
            }
        };
        swipeNotificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                Logger2.debug("com.fenmezo.AppInitMgr", "SwipeNotification called.!! ");
                // Swiping the notification cancels it by PTX ID (0 when the extra is absent) and
                // resets tone playback.
                if (intent.getAction().equals("notification_cancelled")) {
                    Logger2.debug("com.fenmezo.AppInitMgr", "Notification swiped by the user. called reset toneplay!! ");
                    int ptxId = intent.getIntExtra("ptxid", 0);
                    GlobalSettings.getInstance().cancelPtxNotification(ptxId);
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
                if (!GlobalSettings.forceServiceInit) {
                    if (!AppInitManager.isServiceConnectPending()) {
                        return;
                    }
                    AppInitManager.setServiceConnectPending(false);
                }
                // Wi-Fi use with an active Wi-Fi link skips the SIM check entirely, so
                // initialization proceeds even with no SIM.
                if (GlobalSettings.getInstance().isUseWifiEnabled() && AppRuntime.getInstance().isWifiConnected()) {
                    AppInitManager.invokeHeaderUpdate(AppInitManager.this);
                } else {
                    int simState = ((TelephonyManager) AppRuntime.getContext().getSystemService("phone")).getSimState();
                    Logger2.debug("com.fenmezo.AppInitMgr", "---- getSimState() ----" + simState);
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
                                AppRuntime.getInstance().showNetworkDownDialog();
                                IntentFilter filter = new IntentFilter();
                                filter.addAction("com.fenmezo.ui.action.first_time_network_up_initial");
                                // The screen receiver is registered for the initial network-up
                                // action. When that broadcast arrives, the screen receiver runs
                                // the deferred header update.
                                ReceiverRegistrar.registerReceiverWithFilter(AppRuntime.getContext(),
                                        AppInitManager.getScreenReceiver(AppInitManager.this), filter);
                                break;
                            }
                        case 5:
                            AppInitManager.invokeHeaderUpdate(AppInitManager.this);
                            break;
                        default:
                            AppInitManager.invokeHeaderUpdate(AppInitManager.this);
                            Logger2.debug("com.fenmezo.AppInitMgr", "---- Default OnServiceConnected ----");
                            break;
                    }
                }
            }

            @Override
            public void onServiceDisconnected(final ComponentName name) {
                Logger2.debug("com.fenmezo.AppInitMgr", "---- omServiceDisconnected ----");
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
                Logger2.debug("com.fenmezo.AppInitMgr", "Intent: " + intent.getAction());
                try {
                    if (intent.getAction() != null && intent.getAction().equals("android.intent.action.TIME_SET")
                            && intent.getExtras() != null) {
                        Logger2.debug("com.fenmezo.AppInitMgr", "Intent contains extras");
                        int timeFormat = intent.getExtras().getInt("android.intent.extra.TIME_PREF_24_HOUR_FORMAT");
                        Logger2.debug("com.fenmezo.AppInitMgr", "Time Format value : " + timeFormat);
                        // Only 0 and 1 trigger an update. Negative values and values above 1 are
                        // logged and ignored. A missing extra reads as 0 and so counts as 12-hour.
                        if (timeFormat >= 0) {
                            if (timeFormat != 0 && timeFormat != 1) {
                                Logger2.debug("com.fenmezo.AppInitMgr", "Not called onDateTimeFormatChange, value : " + timeFormat);
                            } else {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("locale", APIAgent.getInstance().getCurrentLocale());
                                // The values sent come from APIAgent, not from the extra. The
                                // extra only gates whether an update is sent.
                                jsonObject.put("is24HourFormat", APIAgent.getInstance().is24HourFormat());
                                Logger2.debug("com.fenmezo.AppInitMgr", "JSON object data = " + jsonObject);
                                ServiceLocator.getEventDispatcher().getProfileManager().onDateTimeFormatChange(jsonObject);
                            }
                        } else {
                            Logger2.debug("com.fenmezo.AppInitMgr", "Received time format val is less than 0.");
                        }
                    } else {
                        Logger2.debug("com.fenmezo.AppInitMgr", "Intent doesn't contain extras");
                    }
                } catch (Exception ex) {
                    Logger2.debug("com.fenmezo.AppInitMgr", ex.getMessage());
                }
            }
        };
    }
}
