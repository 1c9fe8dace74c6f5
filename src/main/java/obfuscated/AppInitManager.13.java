package obfuscated;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.CountDownTimer;
import com.fenmezo.ble.BLEConnStateReceiver;
import com.fenmezo.kap.accessory.BtDeviceConnectionStateReceiver;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import org.json.JSONObject;

public class AppInitManager {
    public static int drxDuration;
    public static boolean enabled2 = true;

    public Class<?> imsClass = null;
    public Object imsInstance = null;
    public boolean force3GUpPending;

    public static Context appContext;

    public boolean connected = false;
    public BtDeviceConnectionStateReceiver btDeviceConnectionReceiver = null;
    public BLEConnStateReceiver bleConnStateReceiver = null;
    public Activity activity = null;
    public boolean taskOnCreateCalled;
    public boolean canOverlayRequested;
    public final BroadcastReceiver primaryReceiver;
    public final BroadcastReceiver secondaryReceiver;

    public void logBuildConfig() {
        Logger2.debug("com.fenmezo.AppInitMgr", "Build Config data:\nHEART_BEAT_TIMER_VALUE: 5\nHEART_BEAT_DOZE_TIMER_VALUE: 20\nSENSITIVE_LOG_ENABLED: true\nREALWEAR_FEATURE_CONTROL: false");
    }

    public void enableHardwareAcceleration() {
        // Nothing is done when there is no current activity, since the window flag needs one.
        if (APIAgent.getInstance().getActivity() != null) {
            APIAgent.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (DeviceConfig.isHardwareAccelerationEnabled()) {
                        Logger2.debug("com.fenmezo.AppInitMgr", "appinitmgr setting FLAG HARDWARE ACCELERATED 1");
                        // 16777216 is 0x01000000, the window flag for hardware acceleration; the
                        // same value is passed as flags and mask so only this bit changes.
                        APIAgent.getInstance().getActivity().getWindow().setFlags(16777216, 16777216);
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
            if (!FeatureFlags.ignoreCustomStoragePath) {
                String loggerPath = SettingsManager.getInstance().getLoggerPath2();
                if (loggerPath != null && !loggerPath.isEmpty() && !loggerPath.equals("")) {
                    File file = new File(loggerPath);
                    if (file.exists() && file.isDirectory()) {
                        return loggerPath;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug("com.fenmezo.AppInitMgr", "Exception" + e.getMessage());
        }
        // A value of 0 selects the app's internal files directory, with a trailing slash added so
        // callers can append file names.
        if (StorageHelper.getInstance().getIntSetting(3, appContext) == 0) {
            mStoragePath = appContext.getFilesDir().getAbsolutePath() + "/";
        } else {
            mStoragePath = StorageHelper.getInstance().getStringSetting(4, appContext);
        }
        // A missing stored path falls back to the default, so this never returns null.
        return mStoragePath != null ? mStoragePath : StorageDefaults.defaultPath;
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
                Logger2.debug("com.fenmezo.AppInitMgr", "Success");
            } catch (NoSuchMethodException e) {
                Logger2.debug("com.fenmezo.AppInitMgr", "NoSuchMethodException = " + e.toString());
            } catch (InstantiationException e2) {
                Logger2.debug("com.fenmezo.AppInitMgr", "InstantiationException = " + e2.toString());
            } catch (IllegalAccessException e3) {
                Logger2.debug("com.fenmezo.AppInitMgr", "IllegalAccessException = " + e3.toString());
            } catch (IllegalArgumentException e4) {
                Logger2.debug("com.fenmezo.AppInitMgr", "IllegalArgumentException = " + e4.toString());
            } catch (InvocationTargetException e5) {
                Logger2.debug("com.fenmezo.AppInitMgr", "InvocationTargetException = " + e5.toString());
            }
        }
    }

    public void setTaskOnCreateCalled(boolean z) {
        Logger2.debug("com.fenmezo.AppInitMgr", "setTaskOnCreateCalled " + z);
        this.taskOnCreateCalled = z;
    }

    public void sendLockStateAlert() {
        UiThread.execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Logger2.logCategorized(Logger2.LOG_TYPE, Logger2.LOG_MODULE, Logger2.LOG_CATEGORY, "CALLED RECEIVER_IPA_OR_MISSED_CALL_ALERT");
                AlertInfo alertInfo = AlertService.getInstance().getCurrentAlert();
                AppState appState = AppState.getInstance();
                boolean lockState;
                // A forced lock always reports locked, whatever the normal lock state is.
                if (!AppState.getInstance().isForcedLocked()) {
                    lockState = appState.isLocked();
                } else {
                    lockState = true;
                }
                Logger2.debug("com.fenmezo.AppInitMgr", "---------Lock state is lockState ---" + lockState);
                JSONObject callAlertJson = JSONObjectData.getCallAlertJson(alertInfo, lockState);
                UIController.getInstance().getWebUIManager().sendAlert(callAlertJson);
                // The sensor alert is sent only when the feature is supported, sensors are enabled
                // and IMS is not restricted.
                if (FeatureFlags.sensorAlertSupported && GlobalSettings.sensorEnabled && !GlobalSettings.imsRestricted) {
                    APIAgent.getInstance().notifySensorAlert();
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
            Logger2.debug("com.fenmezo.AppInitMgr", "----- Force3GUpTimer constructor called -----");
        }

        @Override // android.os.CountDownTimer
        public void onFinish() {
            Logger2.debug("com.fenmezo.AppInitMgr", "mForce3GUpTimer --------- onFinish ---------");
            // A stop in onTick already ran init, so skipping here keeps init from running twice;
            // the flag is cleared so a later reuse of this timer starts fresh.
            if (!this.stopped) {
                Logger2.debug("com.fenmezo.AppInitMgr", "mForce3GUpTimer --------- Call callAppinit() ---------");
                AppInitManager.callAppinit(AppInitManager.this);
            } else {
                this.stopped = false;
            }
        }

        @Override // android.os.CountDownTimer
        public void onTick(long j) {
            // Ticks after a stop do nothing; only the first tick that sees a valid network starts
            // init.
            if (this.stopped) {
                Logger2.debug("com.fenmezo.AppInitMgr", "mForce3GUpTimer --------- Timer is Stopped --------");
            } else if (!DroidApiManager.getInstance().hasValidNetwork()) {
                Logger2.debug("com.fenmezo.AppInitMgr", "mForce3GUpTimer ------- POC does not have valid network ----------");
            } else {
                // The flag is set before cancel() so that an onFinish that still arrives sees it
                // and does not start init again.
                this.stopped = true;
                cancel();
                Logger2.debug("com.fenmezo.AppInitMgr", "mForce3GUpTimer --------- POC has valid network ---------");
                AppInitManager.callAppinit(AppInitManager.this);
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
        boolean usingLauncherApk = getUsingLauncherApk();
        boolean drxFeatureEnabled = GlobalSettings.getInstance().isDrxFeatureEnabled();
        Logger2.debug("com.fenmezo.AppInitMgr", "---DRX device: Library Exists " + usingLauncherApk + " DRX FeatureBit " + drxFeatureEnabled);
        if (usingLauncherApk && drxFeatureEnabled) {
            z = false;
        } else {
            z = true;
        }
        return z;
    }

}
