package obfuscated;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import com.fenmezo.ble.BLEConnStateReceiver;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.kap.accessory.BtDeviceConnectionStateReceiver;
import com.fenmezo.platform.MotoLexPTTDevices;
import com.fenmezo.ui.receivers.SMKeyIntentReceiver;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Application start-up initialization: logging, settings, native libraries,
 * platform libraries and device specific configuration.
 */
public class AppInitManager {

    public static Context appContext;
    public static Handler mainHandler;
    public static String talkbackVersion;
    public static boolean enabled;
    public static final String[] nativeLibraries = {"wolfssl", "wolfssljni", "cdeAndroidPort", "sqlcipher", "cbljavakey",
            "cbljavasqlcipher"};

    public static final int centerSoftKeyCode = KeyEvent.keyCodeFromString("KEYCODE_CSK");

    public static boolean enabled2 = true;

    public PendingIntent pendingIntent;
    public Set<Integer> integerList;

    private final static String TAG = "com.fenmezo.AppInitMgr";

    public boolean initialized = false;

    /**
     * IMS API class of the Verizon library
     */
    public Class<?> IMSClass = null;
    public boolean isDataOnly = false;

    public Object mStubAppUtilInstance = null;

    public boolean isRegistered = false;

    public Class<?> DRXClass = null;

    /**
     * Whether DRX support is available on the device
     */
    public boolean bound = false;

    /**
     * DRX wake-up class
     */
    public Class<?> KNWakeUpClass = null;

    public SMKeyIntentReceiver smKeyReceiver = null;

    public BtDeviceConnectionStateReceiver btDeviceConnectionReceiver = null;

    public BLEConnStateReceiver bleConnStateReceiver = null;

    public boolean hardKeyReceiverRegistered;

    public final BroadcastReceiver broadcastReceiver;
    public final BroadcastReceiver secondaryBroadcastReceiver;
    public final BroadcastReceiver tertiaryBroadcastReceiver;

    public Uri ringtoneUri;

    @SuppressLint("LongLogTag")
    public final void initApp()
    {
        Logger2.init(getStoragePath(), appContext);
        Logger2.log(TAG, "---------------------------- New Log Session ------------------------");
        Logger2.log(TAG, "----------------onCreate--------------");
        NetworkStateHolder.getInstance().init();

    // The first block runs on API levels above 29 and the second on 31 and higher, so on 31 and
    // higher the flag is written twice. The second block logs the stored value before resetting
    // it.
    if (Build.VERSION.SDK_INT > 29) {
        Logger2.log(TAG, "IS_LOCATION_PERMISSION_DENIED to false.");
        SharedPreferences preferences = 
            PrefsProvider.getPreferences(appContext, appContext.getPackageName() + "_preferences_new");
        preferences.edit().putBoolean("isLocationPermissionDenied", false).apply();
    }
    if (Build.VERSION.SDK_INT >= 31) {
        SharedPreferences preferences = PrefsProvider.getPreferences(appContext,appContext.getPackageName() + "_preferences_new");
        Logger2.log(TAG, "getIsBTConnPermissionDenied:=== "+ preferences.getBoolean("isLocationPermissionDenied",false));
        preferences.edit().putBoolean("isLocationPermissionDenied",false).apply();
    }
    if ((Build.MODEL.contains("EVOLVE") && APIAgent.getInstance().isFeatureEnabled(35)) || 
        Build.MODEL.contains("MSLB-MKZ")) {
        FeatureFlags.flagUpperI = true;
        Logger2.log(TAG, "------EVOLVE / MKNZ----- isActivationViaCode-- " + FeatureFlags.flagUpperI);
    }
    Logger2.log(TAG, "Before Lcms response--->isPortingViaLCMS:" + FeatureFlags.flagUpperO);
    // The else branch re-queries the overlay permission. Its effect is that flagUpperR is true
    // exactly when overlays cannot be drawn.
    if (Settings.canDrawOverlays(DroidApiManager.getContext())) {
        FeatureFlags.flagUpperR = false;
    } else if (!Settings.canDrawOverlays(DroidApiManager.getContext())) { 
        FeatureFlags.flagUpperR = true;
    }
        applyDeviceConfig();
        GlobalSettings.getInstance();
        GlobalSettings.textToSpeech = new TextToSpeech(appContext, new TextToSpeech.OnInitListener() 

        { 
            @Override 
                public void onInit(int status) 
                { 

                    if(status == TextToSpeech.SUCCESS){ 

                        Logger2.log(TAG, "UPDATE_GROUP Plugin tts onInit"); 
                    }else{ 

                        Logger2.log(TAG, "Initilization Failed!"); 
                    } 
                } 
        }); 


        DroidApiManager droidApiManager = DroidApiManager.getInstance();
        APIAgent.getInstance().setContext(appContext);
        droidApiManager.onContextAttached(appContext);


        SettingsManager.getInstance().initContext(appContext);
        UIController.getEventDispatcher().setContext(appContext);
        mainHandler = new Handler(appContext.getMainLooper());
        AlarmScheduler2.getInstance().setContext(appContext);


        isDataOnly = DeviceCapabilities2.isDataOnly();

        // This runs only when the saved version is lower than the agent state code. It migrates
        // preferences, empties speed dial and custom settings, seeds the APN framework XML and
        // resets the app state.
        if (APIAgent.getInstance().getSavedAppVersion() < droidApiManager.getAgentStateCode()) {
            Logger2.log(TAG, "<------------------calling copySharedPreferences --------------->");
            SecurityUtil.migrateSharedPreferences(appContext);
            GlobalSettings.getInstance().saveSpeedDialEntries(new JSONArray());
            GlobalSettings.getInstance().saveCustomSettings(new JSONObject());
            try {
                GlobalSettings.getInstance().setApnFrameworkXml(new String(LibraryObfuscationUtils.deobfuscate("W3sia2V5aWQiOiAwLCJ0ZXh0IjogIkN1c3RvbSIsInZhbHVlIjogIiIsInJlc3RhcnRSZXEiOiB0cnVlLCJoaW50IjogIkN1c3RvbSBTZXR0aW5nIGNhbiBiZSB1c2VkIGZvciB1cGNvbWluZyB0ZW1wIHNldHRpbmdzLiBBbnkgYWdyZWVkIHZhbHVlcyBjYW4gYmUgdXNlZCBoZXJlIHRvIHNldCJ9LHsia2V5aWQiOiAxLCJ0ZXh0IjogIklQVjZQcmVmIiwidmFsdWUiOiAiIiwicmVzdGFydFJlcSI6IHRydWUsImhpbnQiOiAiSVBWNlByZWYgY2FuIGJlIHNldCBhcyBFZy4gMC8xIn1d")));
            } catch (Exception e) {
                Logger2.log(TAG, "error while reading generic settings :" + e);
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
                    SharedPreferences preferences = PrefsProvider.getPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                    preferences.edit().putBoolean("logger.enable", false).apply();
                    if (isRoundedApk())
                    {
                        preferences.edit().putBoolean("console.enable", false).apply();
                    }

                } else {
                    SharedPreferences preferences = PrefsProvider.getPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                    preferences.edit().putBoolean("logger.enable", true).apply();

                    if (isRoundedApk())
                    {
                        preferences.edit().putBoolean("console.enable", false).apply();
                    }
                }
            PttAppState.getInstance().resetAppState();
        }
        // An error code of 0 marks first launch and privacy acceptance as done and clears the
        // default APN flag.
        if (DroidApiManager.getInstance().getAgentErrorCode() == 0) {
            GlobalSettings.getInstance().setDefaultApnFlag(false);
            GlobalSettings.getInstance().setPrivacyAccepted(true);
            GlobalSettings.getInstance().setFirstLaunchDone(true);
        }


        EncryptionUtils.getInstance().generateKeystoreKeys2(appContext);
        // The order decides the final values: engineering options come first, then the flagUpperY
        // override, then the dual-SIM check, so dual-SIM devices always end with both values true.
        GlobalSettings.infoLogging = AppEngOptionMgr.getInstance().isLoggerEnabled();
        GlobalSettings.dualSim = AppEngOptionMgr.getInstance().isConsoleEnabled();

        if (FeatureFlags.flagUpperY) {
            GlobalSettings.infoLogging = true;
            GlobalSettings.dualSim = false;
        }

        if (DeviceCapabilities2.isDualSimDevice()) {
            GlobalSettings.infoLogging = true;
            GlobalSettings.dualSim = true;
        }

        if (DeviceCapabilities2.isDataOnly()) {
            DeviceCapabilities2.applyDataOnlyDefaults();
        } else {
            DeviceCapabilities2.applyVoiceDefaults();
            if (!FeatureFlags.flagUpperE) {
                DeviceCapabilities2.applyCommonDefaults();
            }
            try {
                if(appContext.getPackageName().equals("com.waveisrael.ptt")) {
                    Class wdrClass = WebAppBridge.InstanceHolder.getInstance().getClassLoader().loadClass("com.fenmezo.ui.receivers.WidgetDialReceiver");
                    appContext.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(appContext, wdrClass),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);

                }
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
                Logger2.log(TAG, "ClassNotFoundException :" + ex.getMessage());

            }
        }

        if(!DeviceCapabilities2.isLegacyRadio())
        {
            FeatureFlags.flagLowerQ = false;
        }

        FeatureFlags.flagUpperF = DeviceCapabilities2.isLexDevice();

        JNIBridge jniBridge = new JNIBridge();

        // flagLowerC is cleared on unsupported platforms, so the service attach below needs both
        // checks to pass.
        if(FeatureFlags.flagLowerC) {
            if(!DeviceCapabilities2.isPlatformSupported())
                FeatureFlags.flagLowerC = false;
        }

        logBuildConfig();

        PttAppState.getInstance().doNothing();


        try {
            Logger2.log(TAG, "querying IMSI to get IMSI length");
            SharedPreferences preferences = PrefsProvider.getPreferences(appContext,
                    appContext.getPackageName() + "_preferences_new");
            String imsi = preferences.getString("imsi", "");
            String currentImsi =DroidApiManager.getInstance().getMsisdn();

            Logger2.log(TAG, "Stored IMSI %s and Current IMSI %s",imsi, currentImsi);

            // A stored value of at most 15 characters is replaced when the current value is 19 or
            // more characters long. For example, a stored 15-character value and a 19-character
            // current value cause the current one to be committed.
            if (!imsi.equalsIgnoreCase("") && imsi.length() <= 15 && currentImsi != null && currentImsi.length() >= 19) {
                boolean isOperationSuccessful = preferences.edit().putString("imsi", currentImsi).commit();
                Logger2.log(TAG, "commit success for updated IMSI?", isOperationSuccessful);
            } else if (!imsi.equalsIgnoreCase("") && imsi.length() > 10 && currentImsi != null && currentImsi.length() <= 10) {
                boolean isOperationSuccessful = preferences.edit().putString("imsi", currentImsi).commit();
                Logger2.log(TAG, "commit success for updated IMSI?", isOperationSuccessful);
                Logger2.log(TAG, "Dont go for SIM Swap on moving to getSubscriptionId API ");

            }


        } catch (Exception ignored) {
        }

        String cbloemVersion = appContext.getString(ResourceIds.app_platform_version_tag);
        Logger2.log(TAG, "--------------- Build Version UI--- " + cbloemVersion);

        String cblVersion = appContext.getString(ResourceIds.app_android_cbl_tag);
        Logger2.log(TAG, "--------------- CBL Tag Version--- " + cblVersion);

        if (FeatureFlags.flagLowerP) {
            String currentLanguage = SettingsManager.getInstance().getCurrentLanguage();
            // "he" is mapped to "iw" before the locale is set. An empty language leaves the locale
            // unchanged.
            if (currentLanguage.equals("he")) {
                currentLanguage = "iw";
            }
            Logger2.log(TAG, "AppInitMgr currentLanguage = " + currentLanguage);
            Configuration config = new Configuration();
            if (!currentLanguage.equals(""))
                setLocale2(currentLanguage);
            appContext.getResources().updateConfiguration(config, null);
        }
        Logger2.log(TAG, "PRAGMA cipher_provider_version: OpenSSL 3.0.13 30 Jan 2024");

            // Without flagUpperN, the fixed library list is loaded. With it, the list comes from
            // the stub app, and nothing is loaded if that list is null.
            if (!FeatureFlags.flagUpperN) {
                loadNativeLibraries(nativeLibraries);
            } else {
                try {
                    Class stubAppUtilClazz = WebAppBridge.InstanceHolder.getInstance().getClassLoader()
                            .loadClass("com.fenmezo.multiapk.StubAppUtil");

                    if (stubAppUtilClazz != null) {

                        mStubAppUtilInstance = stubAppUtilClazz.newInstance();
                        Logger2.log(TAG, "------StubAppUtil class instace ? " + mStubAppUtilInstance);

                        // The cast fails when the stub class comes from a different class loader
                        // or type. The catch below then calls getNativeLibList by reflection on
                        // the same instance.
                        String[] list = ((NativeLibProvider) mStubAppUtilInstance).getNativeLibList();
                        if (list != null) {
                            Logger2.log(TAG, "---Native libs to Load from Stub app : " + Arrays.toString(list));
                            loadNativeLibraries(list);
                        }
                    }
                } catch (ClassCastException ex) {
                    Logger2.log(TAG, "------StubAppUtil::ClassCastException()" + ex.getMessage());
                    try {
                        // mStubAppUtilInstance is non-null here only if newInstance() succeeded
                        // before the cast threw.
                        if (null != mStubAppUtilInstance) {
                            Method method = mStubAppUtilInstance.getClass().getDeclaredMethod("getNativeLibList");
                            Logger2.log(TAG, "----getNativeLibList()::Found---");
                            if (method != null) {
                                method.setAccessible(true);
                                String[] list = (String[]) method.invoke(mStubAppUtilInstance);
                                if (list != null) {
                                    Logger2.log(TAG, "---Native libs to Load from Stub app using reflection -: " + Arrays.toString(list));
                                    loadNativeLibraries(list);
                                }
                            }
                        }

                    } catch (NoSuchMethodException eMethod) {
                        Logger2.log(TAG, "------NoSuchMethodException::Exception() " + eMethod.getMessage());
                        eMethod.printStackTrace();
                    } catch (IllegalAccessException e1) {
                        Logger2.log(TAG, "------IllegalAccessException::Exception() " + e1.getMessage());
                    } catch (InvocationTargetException e2) {
                        Logger2.log(TAG, "------InvocationTargetException::Exception() " + e2.getMessage());
                    }
                } catch (Exception xe) {
                    Logger2.log(TAG, "------StubAppUtil::Exception() " + xe.getMessage());
                }

            }


            // Load the FFmpeg binary when supported
            if (DeviceCapabilities2.isFfmpegSupported()) {
                try {
                    Object mFFmpegVideoCompressInstance = Class.forName("com.fenmezo.ptx.FfmpegVideoCompress").newInstance();

                    Method method = mFFmpegVideoCompressInstance.getClass().getDeclaredMethod("loadFFMpegBinary");

                    method.setAccessible(true);
                    method.invoke(mFFmpegVideoCompressInstance);
                    Logger2.log(TAG, "---Loaded FFMPEG lib---");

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

            Logger2.log(TAG, "---appinitState---"+PttAppState.getInstance().isAppInitialized());



         integerList = new HashSet<>();


        // Look for the Verizon PTT library among the device's shared libraries
        if (APIAgent.getInstance().isFeatureEnabled(3)) {
            // The Verizon API library is searched for only when feature 3 is enabled.
            String[] libs = appContext.getPackageManager().getSystemSharedLibraryNames();

            // The try wraps the whole loop, so a failed class lookup stops the scan after the
            // first match.
            try {
                for (String lib : libs) {
                    if (lib.equals("com.verizon.ptt.api")) {
                        Logger2.log(TAG, "Verizon Library found");
                        DRXClass = Class.forName("com.verizon.ptt.api.DRX");
                        // When the DRX class exposes the default cycle method, it is kept as the
                        // wake-up class and DRXClass is cleared, so later code sees only
                        // KNWakeUpClass. Otherwise DRXClass stays set and initialized marks the
                        // older API.
                        if(hasDefaultCycleMethod(DRXClass)){
                            bound = true;
                            KNWakeUpClass = DRXClass;
                            DRXClass = null;
                            Logger2.log(TAG, "Verizon Library found with New DRX apis");
                        }else {
                            initialized = true;
                        }
                        // A ClassNotFoundException here, or from the DRX lookup above, skips
                        // createReceiverInstance() and leaves any earlier assignment in place.
                        IMSClass = Class.forName("com.verizon.ptt.api.IMS");
                        createReceiverInstance();
                        break;
                    }
                }
            } catch (ClassNotFoundException e) {
                Logger2.log(TAG, "ClassNotFoundException() = " + e.toString());
            }

        }


        if(FeatureFlags.flagLowerC) {
            if(DeviceCapabilities2.isPlatformSupported()) {
                if (WebAppBridge.InstanceHolder.getInstance().getServiceHandler() != null) {
                    WebAppBridge.InstanceHolder.getInstance().getServiceHandler().attach(appContext);
                }
            }
        }

        setPttPackageName();

        if (DeviceCapabilities2.isLexDevice()) {
            if (!MotoLexPTTDevices.getInstance().isActive()) {
                MotoLexPTTDevices.getInstance().activate();
            }
        }

        UIController.getEventDispatcher().setDualSimEnabled(GlobalSettings.dualSim);

        UIController.getEventDispatcher().setLogToFile(GlobalSettings.infoLogging);

        // Record the installed TalkBack version
        PackageInfo pInfo = null;
        try {
            pInfo = appContext.getPackageManager().getPackageInfo("com.google.android.marvin.talkback", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If TalkBack is not installed, "3.5.0" is recorded instead.
        if (pInfo != null) {
            talkbackVersion = pInfo.versionName;
        } else {
            talkbackVersion = "3.5.0";
        }

            // Clean up temporary files
            if(!FeatureFlags.flagUpperY)
            {
                try {
                    CbLiteInterface cblInterface = (CbLiteInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE);
                    cblInterface.cleanupTempFiles();
                } catch (Exception e) {
                    Logger2.log(TAG, "Exception while tempFilesCleanup" + e.getMessage());

                }
            }

        // Crash reports are sent on every model except AXD10, and only if the reporter service
        // exists.
        if (!Build.MODEL.contains("AXD10")) {
            AcraReporter reporterInstance = (AcraReporter) ServiceRegistry.getInstance().getService(ServiceType.ENUM_ACRA_INTERFACE);
            if (reporterInstance != null)
                reporterInstance.send();
        }

        if(FeatureFlags.flagUpperD) {
            FCMHandler.Holder.getInstance().connect();
        }

        if (FeatureFlags.flagUpperL) {
            VideoCallHandler.getInstance();
        }

        if (DeviceCapabilities2.isLexDrxDevice()) {
            // If the device has a LEX platform, check for DRX support
            bound = MotoLexPTTDevices.getInstance().hasDrxSupport();
            Logger2.log(TAG, "LEX device DRX support exist?" + bound);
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
                            if (APIAgent.getInstance().isFeatureEnabled(3)) {
                                break;
                            }
                            Logger2.log(TAG, "DRX Library found");
                            bound = true;
                            KNWakeUpClass = Class.forName("com.fenmezo.pttExtensions.KNWakeup");
                            break;
                        } else if (lib.equals("com.fenmezo.pttextensions")) {
                            //bind for LEX L_11, the same classes are in a different package with  different casing on package name.
                            if (APIAgent.getInstance().isFeatureEnabled(3)) {
                              break;
                            }
                            Logger2.log(TAG, "DRX LEX L11 Library found");
                            bound = true;
                            KNWakeUpClass = Class.forName("com.fenmezo.pttextensions.KNWakeup");
                            break;
                        }
                    }
                } catch (ClassNotFoundException e) {
                    Logger2.log(TAG, "ClassNotFoundException() = " + e.toString());
                    e.printStackTrace();
                }
            }

        }

        // Check for LED display library support
            String[] ledDisplayLibrarySupported = appContext.getPackageManager().getSystemSharedLibraryNames();
            Logger2.log(TAG, " ledDisplayLibrarySupported getSystemSharedLibraryNames = " + Arrays.toString(ledDisplayLibrarySupported));
            if (ledDisplayLibrarySupported != null) {

                try {
                    for (String lib : ledDisplayLibrarySupported) {

                        if (lib.equals("com.fenmezo.pttExtensions")) {
                            // The LED and rocker setup runs only when a VanGogh profile exists.
                            // Each receiver is unregistered before it is registered, so repeated
                            // initialization does not register it twice.
                            if (VanGoghPlatformUtils.getInstance().getProfile() != null) {
                                enabled = true;
                                FeatureFlags.flagLowerU = true;
                                FeatureFlags.flagLowerA = true;
                                FeatureFlags.flagUpperG = false;
                                FeatureFlags.flagUpperJ = false;

                                // The exact "toronto_sd7" match is tested first. Models that only
                                // contain that name fall through to the "sq80x" tuning.
                                if (AppUtils.getModelName().equals("toronto_sd7")) {
                                    ConfigKeys.applyTuning("toronto_sd7");
                                } else if (AppUtils.getModelName().equals("sq80x")
                                        || AppUtils.getModelName().contains("toronto_sd7")
                                        || AppUtils.getModelName().contains("EVOLVE")) {
                                    FeatureFlags.flagLowerH = false;
                                    ConfigKeys.applyTuning("sq80x");
                                } else if (AppUtils.getModelName().contains("VanGogh")) {
                                    ConfigKeys.applyTuning("VanGogh");
                                }
                                FeatureFlags.flagLowerK = true;
                                APIAgent.getInstance().unregisterPttRockerIntent();
                                APIAgent.getInstance().registerPttRockerIntent();
                                APIAgent.getInstance().unregisterRockerButtonLedOptionsReceiver();
                                APIAgent.getInstance().registerRockerButtonReceiver();
                                APIAgent.getInstance().unregisterLedKeyBoardSelectReceiver2();
                                APIAgent.getInstance().initPlatformKeys();
                                APIAgent.getInstance().initDisplayControl();
                                APIAgent.getInstance().initRockerSupport();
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
        if (AppUtils.getModelName().contains("VanGogh")) {
            enabled = false;
            FeatureFlags.flagLowerU = true;
            FeatureFlags.flagLowerA = true;
            FeatureFlags.flagUpperG = false;
            FeatureFlags.flagUpperJ = false;
            FeatureFlags.flagLowerH = false;
            APIAgent.getInstance().disableLedOutput();
            APIAgent.getInstance().disableSubLcdKeys();
            APIAgent.getInstance().disableAlternateKeys();
            APIAgent.getInstance().finishVanGoghSetup();
        }

        // This package-specific override must stay after the LED scan and the VanGogh block,
        // because both of them set flagLowerU to true.
        if(AppUtils.getModelName().contains("toronto_sd7") && appContext.getPackageName().equals("com.kpn.kpnptt")) {
            FeatureFlags.flagLowerU = false;
        }

        // Forces DRX on for test mode when no launcher APK is used. isDrxAllowed() below can still
        // clear it.
        if (!getUsingLauncherApk() && DeviceCapabilities2.isDrxTestModeEnabled()) {
            Logger2.log(TAG, "------- DRX Library Not found. But returning as enabled for testing purpose -------");
            bound = true;
        }
        registerPttKeyIntent();

        if (isRegistered) {
            DivaAudioProcessorFactory.Holder.getInstance().initEnhanceLoudness();
        }

        // Set up the LEX audio APIs on a background thread
        if (DeviceCapabilities2.isLexDevice() || DeviceCapabilities2.isSpecialDevice()) {

            // The audio setup runs on a separate thread so that start-up is not blocked. The Moto
            // platform services are set up only on MSLB-MKZ models with flagUpperY.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("setupLexAudioAPIs_Thread");
                    DivaAudioProcessorFactory.Holder.getInstance().setupLexAudioApis();
                    if (FeatureFlags.flagUpperY && Build.MODEL.contains("MSLB-MKZ")) {
                        Logger2.log(TAG, "setting up platform service apis for request audio focus");
                        DivaAudioProcessorFactory.Holder.getInstance().setupMotoPlatformServiceApis();
                    }
                }
            }).start();

         }

        if(DeviceCapabilities2.isLexDevice()){
            IncallToneController.getInstance().startTone();
        }

        // Parse the APN framework settings only if it is not parsed earlier
        if(!GlobalSettings.getInstance().apnParamsSet) {
            Logger2.log(TAG,"Entry: Parse the apn framework xml");
            GlobalSettings.getInstance().apnParamsSet=true;
            PttAppState.getInstance().loadConfigXml(true);
            Logger2.log(TAG,"Exit: Parse the apn framework xml");

            // The APN operator is reset to "0" whenever the error code differs from the state
            // code.
            if(DroidApiManager.getInstance().getAgentErrorCode() != DroidApiManager.getInstance().getAgentStateCode()) {
                GlobalSettings.getInstance().setApnOperator("0");
            }
        }

        Logger2.log(TAG,"-------------Calling decisionMakerForTraffic()--------------");
        GlobalSettings.getInstance().decideTrafficMode(PttAppState.getInstance().isNwkRoamingEnabled(), true);

        boolean supportDataCall = DeviceCapabilities2.isApnSupported();

        if (supportDataCall) {

            // The shared network is used only when APN is supported, the device flag is set, PTX
            // traffic is dedicated and the traffic mode is 1.
            if(GlobalSettings.getInstance().apnFrameworkForDeviceFlag) {
                if(GlobalSettings.getInstance().ptxTrafficDedicated) {
                    int useSharedINetwork = GlobalSettings.getInstance().getTrafficMode();
                    if(useSharedINetwork == 1) {
                        Logger2.log(TAG,"getOnCreateData useINetForMCPTTUser before setting macro "+FeatureFlags.flagLowerF0);
                        FeatureFlags.flagLowerF0 = true;
                        Logger2.log(TAG,"getOnCreateData useINetForMCPTTUser after setting macro " +FeatureFlags.flagLowerF0);
                    }
                }
            }
        }

        GlobalSettings.getInstance().reloadSettings();

        if (WebAppBridge.InstanceHolder.getInstance().getHandler() != null)
            WebAppBridge.InstanceHolder.getInstance().getHandler().resume();

        // This final gate overrides every earlier assignment of bound, including the LEX, library
        // and test-mode paths.
        if(!DeviceCapabilities2.isDrxAllowed()) {
            bound = false;
            Logger2.log(TAG, "------- Disabling DRX support, even though DRX lib exists -------");
        }

        if(!DeviceCapabilities2.isCarrierFeatureAllowed())
            FeatureFlags.flagLowerM = false;

        FeatureFlags.flagLowerE0 = DeviceCapabilities2.getPttSettingFlag() ;

    }
}
