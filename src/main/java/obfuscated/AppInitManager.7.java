package obfuscated;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import com.fenmezo.platform.MotoLexPTTDevices;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import com.fenmezo.ui.receivers.RingerModeReceiver;
import com.fenmezo.ui.receivers.SMKeyIntentReceiver;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Set;

public class AppInitManager {
    public static Context appContext;
    public static final int rskKeyCode = KeyEvent.keyCodeFromString("KEYCODE_RSK");
    public static KeyguardManager keyguardManager = null;
    public static boolean enabled = true;
    public Uri cropPictureUri;
    public Application application;
    public Set<Integer> keyCodes;
    public ContentObserver settingsObserver = null;
    public WebView webView = null;
    public long timestamp = 0L;
    public Object cachedInstance = null;
    public boolean bound = false;
    public Class<?> drxLibClass = null;
    public RingerModeReceiver ringerModeReceiver = null;
    public SMKeyIntentReceiver smKeyReceiver = null;
    public Activity activity = null;
    public final BroadcastReceiver appHbReceiver;
    public final BroadcastReceiver callStateReceiver;
    public final BroadcastReceiver bluetoothReceiver;
    public boolean force3GUpPending;
    public final BroadcastReceiver externalSpeakerKeyReceiver;
    public final BroadcastReceiver wiredAccessoryReceiver;
    public final BroadcastReceiver bluetoothAccessoryReceiver;
    public boolean taskOnCreateCalled;
    public final Handler mainHandler;
    public boolean cropPending;
    public SharedPreferences preferences;
    public boolean wiredAccessorySupportEnabled;
    public final BroadcastReceiver pocPagerReceiver;
    public boolean initialized;
    public final BroadcastReceiver pttPlusStateReceiver;
    public String avatarFilePath;
    public String channelId;
    public BroadcastReceiver timeChangeReceiver;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void deleteCacheAndWebViewData() {
        Logger2.info("com.fenmezo.AppInitMgr", "deletecacheAndWebViewData() Entry... " + appContext.getFilesDir().getParent());
        // listFiles returns null if the parent directory cannot be read, which would throw here.
        // Only the WebView and cache directories are removed; shared preferences and databases are
        // kept.
        File[] files = new File(appContext.getFilesDir().getParent()).listFiles();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            Logger2.info("com.fenmezo.AppInitMgr", "childFile name is:===== " + file.getName());
            if (file.isDirectory() && (file.getName().equals("app_webview") || file.getName().equals("cache")
                    || file.getName().equals("code_cache"))) {
                deleteRecursively(file);
                // The directory itself is deleted after its contents, because File.delete fails on
                // a directory that is not empty.
                file.delete();
                Logger2.info("com.fenmezo.AppInitMgr", "File got deleted... " + file.getName());
            }
        }
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * All failures during start-up are caught and printed, so a step that throws silently skips
     * everything after it, including the time-change receiver. The context is set on
     * DroidApiManager first because the steps that follow read it back through
     * DroidApiManager.getContext().
     */
    public void codeOfOnCreate(Application application, Activity activity) {
        try {
            Logger2.info("com.fenmezo.AppInitMgr", "Entering codeOfOncreate");
            DroidApiManager.getInstance().setAppContext(application.getApplicationContext());
            this.application = application;
            this.activity = activity;
            CoreInitializer.getInstance().initialize();
            APIAgent.getInstance().onApplicationCreate();
            // The WebView is created eagerly, only when the flag is off and the device
            // configuration allows WebViews.
            if (!FeatureFlags.flagUpperY && !DeviceConfig.getInstance().isWebViewDisabled()) {
                webView = new WebView(application);
            }
            GlobalSettings.appCreated = true;
            CallStateManager.getInstance().init(DroidApiManager.getContext());
            if (FeatureFlags.flagUpperY) {
                DeviceServices.Companion.getInstance().start();
                initDroid();
                DroidApiManager.getInstance().startBackgroundServices();
            }
            Logger2.info("com.fenmezo.AppInitMgr", "----- Registering Time format change listener ----");
            IntentFilter filter = new IntentFilter("android.intent.action.TIME_SET");
            // timeChangeReceiver is never assigned in this class; if it is still null here,
            // registerReceiver throws and the exception is swallowed above.
            DroidApiManager.getContext().registerReceiver(timeChangeReceiver, filter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setUsingLauncherApk(boolean usingLauncherApk) {
        // Falls back to the global context when init has not run yet, so preferences can be
        // written early.
        if (appContext == null) {
            appContext = DroidApiManager.getContext();
        }
        SharedPreferences.Editor editor = PrefsProvider.getSharedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
        editor.putBoolean("AppLaunchUsingLauncherApk", usingLauncherApk);
        editor.apply();
    }

    public boolean isBound() {
        return bound;
    }

    public void moveToBack() {
        if (!FeatureFlags.flagUpperW) {
            Logger2.info("com.fenmezo.AppInitMgr", "----------------moveToBack called---------------");
            APIAgent.getInstance().getActivity().moveTaskToBack(true);
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException; it is
     * swallowed so this can be called unconditionally.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                DroidApiManager.getContext().unregisterReceiver(receiver);
            } catch (Exception ex) {}
        }
    }

    // Checks the build properties for the usual emulator signatures.
    public boolean isRunningOnEmulator() {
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
        Logger2.info("com.fenmezo.AppInitMgr", "Running on Emulator");
        return true;
    }

    public void dismissSoftKeyboard() {
        if (APIAgent.getInstance().getActivity() != null) {
            UiThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                        InputMethodManager systemService = (InputMethodManager) DroidApiManager.getContext()
                                .getSystemService("input_method");
                        // The focused view is needed for its window token; with nothing focused
                        // the keyboard is left as is.
                        if (APIAgent.getInstance().getActivity().getCurrentFocus() != null) {
                            systemService.hideSoftInputFromWindow(APIAgent.getInstance().getActivity().getCurrentFocus().getWindowToken(), 0);
                            Logger2.info("com.fenmezo.AppInitMgr", "------------Success in hideSoftInputFromWindow-----");
                        }
                    } catch (Exception ex) {
                        Logger2.info("com.fenmezo.AppInitMgr", "Exception in dismiss softkeyboard =" + ex.getMessage());
                    }
                }
            });
        }
    }

    // Asks the vendor DRX library (loaded by reflection) for its default cycle.
    public int getDefaultDrxValue() {
        Logger2.info("com.fenmezo.AppInitMgr", "Entering getDefaultDrxValue()");
        Logger2.log2Local(Logger2.TAG_CATEGORY, Logger2.TAG_MODULE, Logger2.TAG_REQUEST, "Called getDefaultDRXValue ");
        // Returns 0 unless the DRX library is bound and the DRX feature bit is on; callers cannot
        // tell "disabled" apart from a real default of 0.
        if (isBound() && GlobalSettings.getSettingsInstance().isDrxFeatureEnabled()) {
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
                        Logger2.info("com.fenmezo.AppInitMgr",
                                "InstantiationException() for default Constructor =" + ex.toString());
                        try {
                            drxInstance = drxLibClass.getDeclaredConstructor(Context.class).newInstance(appContext);
                        } catch (InstantiationException ex2) {
                            Logger2.info("com.fenmezo.AppInitMgr",
                                    "InstantiationException() for Constructor with AppContext as ARGS =" + ex.toString());
                        }
                    }
                    // getDeclaredMethod throws NoSuchMethodException rather than returning null,
                    // so a missing method ends in the catch below and returns the value set so
                    // far, which is 0.
                    Method declaredMethod = drxLibClass.getDeclaredMethod("getDefaultCycle");
                    if (declaredMethod != null) {
                        Logger2.log2Local(Logger2.TAG_CATEGORY, Logger2.TAG_MODULE, Logger2.TAG_REQUEST, "Called getDefaultCycle");
                        // The reflective result is unboxed to int, so the library method must
                        // return an Integer or int; a null return would throw outside the caught
                        // exception types.
                        defaultDrxValue = (Integer) declaredMethod.invoke(drxInstance);
                        Logger2.log2Local(Logger2.TAG_CATEGORY, Logger2.TAG_MODULE, Logger2.TAG_RESPONSE, "Returned getDefaultCycle defaultDrxValue = " + defaultDrxValue);
                    } else {
                        Logger2.info("com.fenmezo.AppInitMgr", "couldn't able to find getDefaultDRXValue() method");
                        defaultDrxValue = 0;
                    }
                } else if (DeviceCapabilities2.isMotoLexDevice()) {
                    defaultDrxValue = MotoLexPTTDevices.getInstance().getDefaultDrxCycle();
                    Logger2.log2Local(Logger2.TAG_CATEGORY, Logger2.TAG_MODULE, Logger2.TAG_RESPONSE, "Returned getDefaultCycle for LEX L10ig/L10i defaultDrxValue = " + defaultDrxValue);
                } else {
                    Logger2.info("com.fenmezo.AppInitMgr", "couldn't able to find mDrxLibCls class");
                    defaultDrxValue = 0;
                }
            } catch (NoSuchMethodException ex) {
                Logger2.info("com.fenmezo.AppInitMgr", "NoSuchMethodException = " + ex.toString());
            } catch (IllegalAccessException ex) {
                Logger2.info("com.fenmezo.AppInitMgr", "IllegalAccessException() = " + ex.toString());
            } catch (InvocationTargetException ex) {
                Logger2.info("com.fenmezo.AppInitMgr", "InvocationTargetException() = " + ex.getTargetException().getMessage());
            }
            Logger2.info("com.fenmezo.AppInitMgr", "Exiting getDefaultDrxValue() method");
            return defaultDrxValue;
        }
        Logger2.info("com.fenmezo.AppInitMgr",
                "getDefaultDrxValue: instaDrxSupported macro is disabled || DRX library does not exist || DRXFeatureBit disabled");
        return 0;
    }

    /**
     * Receivers are created before listeners are attached.
     */
    public void init(Context context, Application application) {
        appContext = context;
        this.application = application;
        initReceivers();
        initListeners();
    }

    /**
     * doInit runs once per instance, but postInit runs on every call.
     */
    public void initIfNeeded() {
        if (!initialized) {
            doInit();
        }
        postInit();
    }

    public boolean isCropPending() {
        return cropPending;
    }

    public void moveSystemOrientation() {
        try {
            UiThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (APIAgent.getInstance().getActivity() != null) {
                        if (DroidApiManager.getContext().getResources().getConfiguration().orientation == 2) {
                            // Both orientations request the same value, 14
                            // (SCREEN_ORIENTATION_LOCKED), which pins the current orientation.
                            APIAgent.getInstance().getActivity().setRequestedOrientation(14);
                            Logger2.info("com.fenmezo.AppInitMgr", "---------System Orientation is ORIENTATION_LANDSCAPE ");
                        } else if (DroidApiManager.getContext().getResources().getConfiguration().orientation == 1) {
                            APIAgent.getInstance().getActivity().setRequestedOrientation(14);
                            Logger2.info("com.fenmezo.AppInitMgr", "---------System Orientation is ORIENTATION_PORTRAIT ");
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Logger2.info("com.fenmezo.AppInitMgr", "Error in moveSystemOrientation() : " + ex);
        }
    }

    public void handleMediaButtonEvents(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // The device counts as inactive when the screen is locked or the display is off; this
            // decides how floor is acquired and whether alert repeats are silenced.
            boolean deviceInactive;
            if (!ScreenStateManager.getInstance().isScreenLocked() && !GlobalSettings.isScreenDisplayOff) {
                deviceInactive = false;
            } else {
                deviceInactive = true;
            }
            // The KeyguardManager is fetched lazily and cached in a static, before the null-action
            // return, so later calls reuse it.
            if (keyguardManager == null) {
                Logger2.info("com.fenmezo.AppInitMgr", "----------------ManageKeyguard initialize---------------");
                keyguardManager = (KeyguardManager) DroidApiManager.getContext().getSystemService("keyguard");
            }
            if (action == null) {
                return;
            }
            Logger2.info("com.fenmezo.AppInitMgr", "---------handleMediaButtonEvents -----------" + action);
            Logger2.info("com.fenmezo.AppInitMgr", "--------- GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF -----------" + GlobalSettings.isScreenDisplayOff);
            int callCount = ((CallsInterface) ServiceRegistry.getLocator().getService(ServiceType.ENUM_CALLS_INTERFACE)).getCount();
            // With this flag set, key events are ignored while the app is in the background on an
            // unlocked screen outside a call and on the normal landing page.
            if (FeatureFlags.flagLowerM && !keyguardManager.inKeyguardRestrictedInputMode() && !GlobalSettings.inCallScreen
                    && !getInstance().isForeground() && GlobalSettings.landingPageAction == ActionType.ENUM_ACTION_NORMAL) {
                return;
            }
            // Without a PTT accessory (and the flag off), a headset key is handled only when at
            // least one call exists, and floor is requested only from the lock screen or with the
            // display off. Any action other than key-down releases the floor.
            if (!AccessoryManager.getInstance().isPttAccessoryConnected() && !FeatureFlags.flagLowerM) {
                if (callCount == 0) {
                    Logger2.info("com.fenmezo.AppInitMgr", "---------handleMediaButtonEvents -----------History is NULL");
                    return;
                }
                if (action.equals("com.fenmezo.ui.action.headset_down_key_pressed")) {
                    if (!DroidApiManager.getInstance().isCallBlocked() && !GlobalSettings.pttLocked) {
                        GlobalSettings.getSettingsInstance();
                        if (GlobalSettings.getInterOpType() != InterOpType.ENUM_INTER_OP_DONOR_RADIO
                                && (keyguardManager.inKeyguardRestrictedInputMode() || GlobalSettings.isScreenDisplayOff)
                                && getInstance().isWiredAccessorySupportEnabled() && !GlobalSettings.floorRequestBlocked) {
                            Logger2.info("com.fenmezo.AppInitMgr", "-------handleMediaButtonEvents acquireFloor ------");
                            // Floor is requested with the inactive flag forced to true, because
                            // this branch is reached only when the keyguard is up or the display
                            // is off.
                            getInstance().acquireFloor(true, 1);
                            // A ringing alert repeat is stopped only for an inactive device with
                            // an active or alerting call state, so pressing PTT silences it.
                            if (FeatureFlags.flagLowerM && AlertRepeateReceiver.activeAlertCount != 0
                                    && (CallStateManager.getInstance().getActiveCallState() == 1 || CallStateManager.getInstance().getAlertCallState() == 1)
                                    && deviceInactive) {
                                APIAgent.stopAlertRepeat();
                                AlertToneManager.getInstance().stopAlert();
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
                if (!DroidApiManager.getInstance().isCallBlocked()) {
                    GlobalSettings.getSettingsInstance();
                    if (GlobalSettings.getInterOpType() != InterOpType.ENUM_INTER_OP_DONOR_RADIO
                            && getInstance().isWiredAccessorySupportEnabled() && !GlobalSettings.floorRequestBlocked) {
                        Logger2.info("com.fenmezo.AppInitMgr", "-------handleMediaButtonEvents acquireFloor ------");
                        // On the accessory path, floor is acquired whatever the screen state, and
                        // the real inactive state is passed through.
                        getInstance().acquireFloor(deviceInactive, 1);
                        if (FeatureFlags.flagLowerM && AlertRepeateReceiver.activeAlertCount != 0
                                && (CallStateManager.getInstance().getActiveCallState() == 1 || CallStateManager.getInstance().getAlertCallState() == 1)
                                && deviceInactive) {
                            APIAgent.stopAlertRepeat();
                            AlertToneManager.getInstance().stopAlert();
                        }
                        APIAgent.getInstance().sendCommand("ptt-earkey=on");
                    }
                }
            } else if (action.equals("com.fenmezo.ui.action.headset_up_key_pressed")) {
                GlobalSettings.getSettingsInstance();
                if (GlobalSettings.getInterOpType() != InterOpType.ENUM_INTER_OP_DONOR_RADIO
                        && getInstance().isWiredAccessorySupportEnabled()) {
                    Logger2.info("com.fenmezo.AppInitMgr", "-------handleMediaButtonEvents releaseFloor ------");
                    getInstance().releaseFloor(1);
                    APIAgent.getInstance().sendCommand("ptt-earkey=off");
                }
            }
        }
    }

    public void appStart() {
        try {
            Logger2.info("com.fenmezo.AppInitMgr", "------------- appStart() ---------------------");
            // Ten-second timer with a two-second tick.
            new AppStartTimer(10000L, 2000L).start();
        } catch (Exception ex) {
            Logger2.error("com.fenmezo.AppInitMgr", ex);
        }
        Logger2.info("com.fenmezo.AppInitMgr", "-------exited appStart of MainActivity---------------");
    }

    /**
     * Sets initialized last, so an exception part-way through leaves it false and the next
     * initIfNeeded call retries.
     */
    public final void doInit() {
        Logger2.info("com.fenmezo.AppInitMgr", "--- doInit() start ---");
        preferences = PrefsProvider.getSharedPreferences(DroidApiManager.getContext(), DroidApiManager.getContext().getPackageName() + "_preferences_new");
        if (pocPagerReceiver != null) {
            Logger2.info("com.fenmezo.AppInitMgr", "----- Registering poc Pager Listener ----");
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.fenmezo.ui.action.poc_pager_message_received");
            BroadcastHelper.registerReceiver(DroidApiManager.getContext(), pocPagerReceiver, filter);
        }
        Logger2.info("com.fenmezo.AppInitMgr",
                "-------------Data connection state - Wifi isUp = " + DroidApiManager.getInstance().isWifiUp()
                        + "\nCellular isUp = " + DroidApiManager.getInstance().isCellularUp());
        wiredAccessorySupportEnabled = true;
        Logger2.info("com.fenmezo.AppInitMgr", "-----------mIsFenmezoWiredAccessorySupportEnabled enabled");
        initialized = true;
        Logger2.info("com.fenmezo.AppInitMgr", "--- doInit() end ---");
    }

    public String getUserAgent() {
        return "Mozilla/5.0 (Linux; android 9; SM-G889F Build/PPR1.180610.011; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/77.0.3865.92 Mobile Safari/537.36 ";
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (APIAgent.getInstance().getActivity() != null) {
            APIAgent.getInstance().getActivity().startActivityForResult(intent, requestCode);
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

    public void forcePortraitOrientation() {
        try {
            UiThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Orientation value 2 is landscape; only then is portrait (1) requested, so an
                    // existing portrait layout is left alone.
                    if (APIAgent.getInstance().getActivity() != null
                            && DroidApiManager.getContext().getResources().getConfiguration().orientation == 2) {
                        APIAgent.getInstance().getActivity().setRequestedOrientation(1);
                        Logger2.info("com.fenmezo.AppInitMgr", "---------System Orientation is SCREEN_ORIENTATION_PORTRAIT ");
                    }
                }
            });
        } catch (Exception ex) {
            Logger2.info("com.fenmezo.AppInitMgr", "Error in moveSystemOrientation() : " + ex);
        }
    }

    public void handleCameraResult(Uri uri) {
        try {
            Logger2.info("com.fenmezo.AppInitMgr", "handleCameraResult: ");
            Bitmap bitmap = null;
            if (DeviceCapabilities2.isImageRotationRequired()) {
                // The bitmap is decoded only when rotation is required; otherwise null is passed
                // on to insertBitmapUri.
                Bitmap capturedBitmap = MediaStore.Images.Media.getBitmap(DroidApiManager.getContext().getContentResolver(), uri);
                bitmap = GlobalSettings.getSettingsInstance().fixBitmapOrientation(DroidApiManager.getContext(), capturedBitmap, uri);
            }
            Logger2.info("com.fenmezo.AppInitMgr", "Before cameraPictureUrl: " + uri);
            Uri cameraPictureUri = insertBitmapUri(DroidApiManager.getContext(), bitmap);
            // A separate timestamped target URI receives the cropped output, so the camera image
            // is not overwritten.
            cropPictureUri = insertTimestampedImage(false);
            Logger2.info("com.fenmezo.AppInitMgr", "After cameraPictureUrl: " + cameraPictureUri);
            Logger2.info("com.fenmezo.AppInitMgr", "cropPictureUrl: " + cropPictureUri);
            startCropIntent(cameraPictureUri, cropPictureUri);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
