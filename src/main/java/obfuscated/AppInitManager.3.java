package obfuscated;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;
import com.fenmezo.kap.accessory.AccessoryEventsReceiver;
import com.fenmezo.ui.receivers.BTRSMKeyReceiver;
import com.fenmezo.ui.receivers.PseudoPowerOffReceiver;
import com.fenmezo.ui.receivers.RingerModeReceiver;
import com.fenmezo.ui.receivers.RotaryKnobEventReceiver;
import com.fenmezo.ui.receivers.UserSwitchReceiver;
import com.telralor.bluetooth.MOSEventHandler;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class AppInitManager {
    public static AppInitManager theInstance;
    public static Context appContext;
    public static Handler mainHandler;
    public static int drxDuration;
    public static int drxCycle;
    public static String sSessionToken;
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
    public static boolean enabled2 = true;
    public UsbManager mUsbManager;
    public RotaryKnobEventReceiver mRotaryKnobEventReceiver;
    public PendingIntent pendingIntent;
    public String mFirstPttPressTimestamp;
    public boolean mIsAppVisible;
    public Object mSharedPreferences = null;
    public RingerModeReceiver mRingerModeReceiver = null;
    public PseudoPowerOffReceiver mPseudoPowerOffReceiver = null;
    public boolean mDialogShown = true;
    public List<Integer> audioManagerConstantList = null;
    public String mAvatarPath = null;
    public TextView PttTextIndicator = null;
    public final int pollIntervalMs;
    public CountDownTimer countDownTimer;
    public boolean mIsDeviceHardkeyReceiverRegisterd;
    public boolean mIsBootCompleted;
    public final MOSEventHandler mMOSEventHandler;
    public final AccessoryEventsReceiver mAccessoryEventsReceiver;
    public final BTRSMKeyReceiver mBTRSMKeyReceiver;
    public final BroadcastReceiver mDeviceHardKeyReceiver;
    public final BroadcastReceiver callStateReceiver;
    public boolean mIsCanOverLayRequested;
    public final BroadcastReceiver bluetoothStateChangeReceiver;
    public boolean mIsActivityResumed;
    public boolean mIsPocAlertShown;
    public final BroadcastReceiver alarmReceiver;
    public boolean mIsInBackground;
    public final BroadcastReceiver externalFunc1KeyReceiver;
    public final BroadcastReceiver endKeyReceiver;
    public BroadcastReceiver nativeBroadcastReceiver;
    public final ServiceConnection serviceConnection;
    public final String mPackageTag;
    public String mChannelId;
    public String mLastAction;

    public static PendingIntent getPendingIntent(AppInitManager manager) {
        return manager.pendingIntent;
    }

    public static String getSessionToken() {
        return sSessionToken;
    }

    public static BroadcastReceiver getScreenReceiver(AppInitManager manager) {
        return manager.callStateReceiver;
    }

    public static boolean isAppVisible() {
        return enabled2;
    }

    public static KeyguardManager getKeyguardManager() {
        return mKeyman;
    }

    public static void callHandleDeferredEvent(AppInitManager manager) {
        manager.handleDeferredEvent();
    }

    /**
     * Returns its argument so the assignment can be used inline.
     */
    public static KeyguardManager setKeyguardManager(KeyguardManager keyguardManager) {
        AppInitManager.mKeyman = keyguardManager;
        return keyguardManager;
    }

    public static boolean isExternalPttEnabled() {
        return APIAgent.getInstance().isFeatureSupported(3);
    }

    public static UsbManager getUsbManager(AppInitManager manager) {
        return manager.mUsbManager;
    }

    public static BroadcastReceiver getBluetoothStateChangeReceiver(AppInitManager manager) {
        return manager.bluetoothStateChangeReceiver;
    }

    public static boolean isRotaryKnobEnabled() {
        return APIAgent.getInstance().isFeatureSupported(41);
    }

    public static void callRefreshState(AppInitManager manager) {
        manager.refreshState();
    }

    public static void checkGsmEndCallSupported() {
        Logger2.log("com.fenmezo.AppInitMgr", "isGsmEndCallSupported start");
        Logger2.log("com.fenmezo.AppInitMgr", "Androd Version 28 or above. So no EndCall api validation");
    }

    public static void setSessionToken(String sessionToken) {
        sSessionToken = sessionToken;
    }

    public static void callOnResumeTask(AppInitManager manager) {
        manager.onResumeTask();
    }

    public static AppInitManager getInstance() {
        // Created on first use and never replaced afterwards.
        if (theInstance == null) {
            theInstance = new AppInitManager();
        }
        return theInstance;
    }

    public static void loadNativeLibraries(String[] args) {
        // Libraries load in array order. A failure with either loader is only logged, and the loop
        // goes on to the next library.
        for (String libraryName : NATIVE_LIBRARIES) {
            boolean loaded;
            try {
                System.loadLibrary(libraryName);
                loaded = true;
            } catch (UnsatisfiedLinkError e) {
                Logger2.log("com.fenmezo.AppInitMgr", "Failed to load native library via System.loadLibrary: " + libraryName);
                Logger2.log("com.fenmezo.AppInitMgr", " Starting deepLoading");
                // Fallback for when the system loader cannot find the library. It needs appContext
                // to be set before this call.
                loaded = NativeLoader.deepLoad(appContext, libraryName);
            }
            if (loaded) {
                Logger2.log("com.fenmezo.AppInitMgr", "Successfully load native library: " + libraryName);
            } else {
                Logger2.log("com.fenmezo.AppInitMgr", "Failed to load native library: " + libraryName);
            }
        }
    }

    public static File getTempImageDirectory() {
        File file = null;
        try {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                String appName = StringProvider.getInstance().getString("str_app_name");
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        appName + "_temp");
                // mkdirs returns false when the directory already exists, so exists() is checked
                // before treating it as a failure.
                if (!file.mkdirs() && !file.exists()) {
                    Logger2.log("com.fenmezo.AppInitMgr", "failed to create directory");
                    return null;
                }
            } else {
                Logger2.log("com.fenmezo.AppInitMgr", "External storage is not mounted READ/WRITE.");
            }
        } catch (Exception e) {
            Logger2.log("com.fenmezo.AppInitMgr", "Exception in clearAndroidNImgFile()" + e.getMessage());
            e.printStackTrace();
        }
        return file;
    }

    public static boolean isUsbAccessoryEnabled() {
        return APIAgent.getInstance().isFeatureSupported(23);
    }

    /**
     * Returns its argument so the assignment can be used inline.
     */
    public static boolean setAppVisible(boolean visible) {
        AppInitManager.enabled2 = visible;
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
                Logger2.log("com.fenmezo.AppInitMgr", "----------------ManageKeyguard initialize---------------");
                mKeyman = (KeyguardManager) AppRuntime.getContext().getSystemService("keyguard");
            }
            boolean keyguardLocked = mKeyman.isKeyguardLocked();
            Logger2.log("com.fenmezo.AppInitMgr", "lockstate:taskOnResume " + keyguardLocked);
            // The lock state is pushed only once the app counts as resumed.
            if (GlobalSettingsAgent.IS_APP_RESUMED) {
                UiCallbackHub.getInstance().getLockStateListener().onLockStateChanged(false, keyguardLocked);
            }
            boolean inKeyguardRestrictedInputMode = mKeyman.inKeyguardRestrictedInputMode();
            boolean alertOnLockScreen = AppConfig.getInstance().getAlertOnLockScreen();
            boolean keyguardLocked1 = mKeyman.isKeyguardLocked();
            boolean keyguardSecure = mKeyman.isKeyguardSecure();
            Logger2.log("com.fenmezo.AppInitMgr",
                    "------mIsPocAlertShown--" + mIsPocAlertShown + "-----inKeyguardRestrictedInputMode--"
                    + inKeyguardRestrictedInputMode + "--Call Active--" + GlobalSettingsAgent.IS_CALL_ACTIVE
                    + "--getAlertOnLockScreen--" + alertOnLockScreen
                    + "--isKeyguardLocked" + keyguardLocked1 + "--isKeyguardSecure--" + keyguardSecure);
            // The pending alert is shown only when input is not restricted by the keyguard, no
            // call is active and lock-screen alerts are enabled. The screen lock is released
            // first.
            if (mIsPocAlertShown && !inKeyguardRestrictedInputMode && !GlobalSettingsAgent.IS_CALL_ACTIVE && alertOnLockScreen) {
                releaseScreenLock();
                getInstance().showPendingPocAlert();
                Logger2.log("com.fenmezo.AppInitMgr", "------------- onResume Size lock is off------");
            }
            GlobalSettingsAgent.IS_BACKGROUNDED_WHILE_LOGGED_IN = false;
            mIsInBackground = false;
            if (GlobalSettingsAgent.getInstance().getMosServerMode() == 1) {
                try {
                    Logger2.log("com.fenmezo.AppInitMgr", "----- onResume() >> Starting MOS BT server -----");
                    SharedPreferences preferences = PreferencesFactory.getPreferences(AppRuntime.getContext(),
                            AppRuntime.getContext().getPackageName() + "_preferences_new");
                    Logger2.log("com.fenmezo.AppInitMgr",
                            "getIsBTConnPermissionDenied:=== "
                            + preferences.getBoolean("isLocationPermissionDenied", false));
                    // A value of 0 is PERMISSION_GRANTED. BLUETOOTH_CONNECT is requested only
                    // while the stored denial flag is false, so a user who refused is not asked on
                    // every resume.
                    if (!preferences.getBoolean("isLocationPermissionDenied", false)
                            && AppRuntime.getContext().checkSelfPermission("android.permission.BLUETOOTH_CONNECT") != 0) {
                        Logger2.log("com.fenmezo.AppInitMgr", "Request BT Permission for MOS BT Server");
                        APIAgent.getInstance().getActivity().requestPermissions(new String[]{"android.permission.BLUETOOTH_CONNECT"}, 1);
                    }
                    BluetoothAdapter adapter = ((BluetoothManager) AppRuntime.getContext().getSystemService("bluetooth")).getAdapter();
                    // The ack delay is read from resources each time, before the server can start.
                    MosBluetoothServer.sourceAckDelay = AppRuntime.getContext().getResources().getInteger(IntegerResources.bt_source_ack_delay);
                    if (adapter.isEnabled()) {
                        // Starts the server only when its state is 0. A server already running is
                        // not started twice.
                        if (MosBluetoothServer.getInstance(AppRuntime.getContext()).getState() == 0) {
                            MosBluetoothServer.getInstance(AppRuntime.getContext()).start();
                        }
                    } else {
                        Logger2.logWarning("com.fenmezo.AppInitMgr", "----- onResume() >> Bluetooth is disabled! -----");
                    }
                } catch (Exception e) {
                    Logger2.logException("com.fenmezo.AppInitMgr", e);
                }
            }
            APIAgent.getInstance().appEventNotify(AppEvent.ENUM_EVENT_APP_BACKGROUND);
            // Volume is synced only while logged in with no GSM or app call in progress, so an
            // in-call volume change is not saved as the user's level.
            if (FeatureFlags.VOLUME_SYNC_ENABLED && GlobalSettingsAgent.IS_LOGGED_IN
                    && !AppState.getInstance().isDeviceOnGsmCall() && !AppState.getInstance().isCallInProgress()) {
                AudioManager audioManager = (AudioManager) appContext.getSystemService("audio");
                int streamVolume = audioManager.getStreamVolume(AudioStreamHelper.getInstance(appContext).getStreamType());
                Logger2.log("com.fenmezo.AppInitMgr", "----- onResume() >> currentStreamVolume -----" + streamVolume);
                int savedVolume = VolumeStore.getInstance().getSavedVolume(audioManager);
                Logger2.log("com.fenmezo.AppInitMgr", "----- onResume() >> savedVolume -----" + savedVolume);
                // The current level replaces the saved one only when they differ. The named
                // package never overwrites its saved volume here.
                if (streamVolume != savedVolume && !appContext.getPackageName().equals("com.bell.ptt")) {
                    VolumeStore.getInstance().saveVolume(streamVolume);
                }
                // Publishing runs on its own named thread, off the caller's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().setName("volumeLevelToUIThread");
                        AudioStreamHelper.getInstance(AppRuntime.getContext()).publishVolumeLevel();
                    }
                }).start();
            }
            int sdkInt = Build.VERSION.SDK_INT;
            // Up to API 29, both a boot start and a notification launch push the task back and
            // clear the lock-screen window flags. Above 29, only the notification case is handled
            // here. The boot case is handled after the try block by starting and binding the boot
            // service.
            if (sdkInt <= 29) {
                if (AppState.getInstance().isStartedFromBootup() || AppState.getInstance().isLaunchedFromNotification()) {
                    if (FeatureFlags.LIFECYCLE_CALLBACKS_ENABLED) {
                        getInstance().moveTaskToBackWithDelay();
                    } else {
                        // Called only for its side effect of creating the settings instance before
                        // the static interop-mode read.
                        GlobalSettingsAgent.getInstance();
                        // In donor-radio interop mode the task is never moved to the back. The
                        // window flags and launch markers below are still cleared.
                        if (GlobalSettingsAgent.getInterOpMode() != InterOpMode.ENUM_INTER_OP_DONOR_RADIO) {
                            if (DeviceUtils.isDelayedMoveToBackRequired()) {
                                getInstance().moveTaskToBackWithDelay();
                            } else {
                                Logger2.log("com.fenmezo.AppInitMgr", "Moving task to back without delay");
                                TaskMover.Companion.getInstance().moveTaskToBack(true);
                            }
                        }
                    }
                    releaseScreenLock();
                    Logger2.log("com.fenmezo.AppInitMgr", "clearing the window flags");
                    APIAgent.getInstance().getActivity().setTurnScreenOn(false);
                    APIAgent.getInstance().getActivity().setShowWhenLocked(false);
                    // Both launch markers are reset so a later ordinary resume does not move the
                    // task to the back again.
                    AppState.getInstance().setStartedFromBootup(false);
                    AppState.getInstance().setLaunchedFromNotification(false);
                }
            } else if (AppState.getInstance().isLaunchedFromNotification()) {
                if (FeatureFlags.LIFECYCLE_CALLBACKS_ENABLED) {
                    getInstance().moveTaskToBackWithDelay();
                } else {
                    GlobalSettingsAgent.getInstance();
                    if (GlobalSettingsAgent.getInterOpMode() != InterOpMode.ENUM_INTER_OP_DONOR_RADIO) {
                        if (DeviceUtils.isDelayedMoveToBackRequired()) {
                            getInstance().moveTaskToBackWithDelay();
                        } else {
                            Logger2.log("com.fenmezo.AppInitMgr", "Moving task to back without delay");
                            TaskMover.Companion.getInstance().moveTaskToBack(true);
                        }
                    }
                }
                AppState.getInstance().setLaunchedFromNotification(false);
            }
            // This is separate from the launch check above. An activity shown over the lock screen
            // has its flags cleared on any resume, and the marker is reset so this runs once.
            if (sdkInt <= 29 && GlobalSettingsAgent.getInstance().isShownOverLockScreen()) {
                Logger2.log("com.fenmezo.AppInitMgr", "clearing the window flags => when locked screen");
                getInstance().releaseScreenLock();
                APIAgent.getInstance().getActivity().setTurnScreenOn(false);
                APIAgent.getInstance().getActivity().setShowWhenLocked(false);
                GlobalSettingsAgent.getInstance().setShownOverLockScreen(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try block, so listeners are still told of the resume when any step
        // above throws.
        if (FeatureFlags.LIFECYCLE_CALLBACKS_ENABLED) {
            notifyResumed();
        }
        Logger2.log("com.fenmezo.AppInitMgr", " GlobalSettingsAgent.IS_WINDOW_FOCUSED: " + GlobalSettingsAgent.IS_WINDOW_FOCUSED);
        // Binds only once per boot start: skipped if already bound or if the boot service is
        // switched off.
        if (Build.VERSION.SDK_INT > 29 && AppState.getInstance().isStartedFromBootup()
                && !AppConfig.getInstance().isBootServiceBound() && !FeatureFlags.BOOT_SERVICE_DISABLED) {
            startBootService();
            bindBootService(true);
            Logger2.log("com.fenmezo.AppInitMgr",
                    "---------Bind to service BOOT up case  FOREGROUND for the very first time --------");
        }
        AppState.getInstance().setAppLifecycleState(AppLifecycleState.APP_STATE_FOREGROUND);
    }

    public List<Integer> getAudioManagerConstantList() {
        return audioManagerConstantList;
    }

    public void onPause() {
        Logger2.log("com.fenmezo.AppInitMgr", "--------------- onPause() called ---------------");
        // Cancels any delayed pause still pending, so onPause cannot run twice for one transition.
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        getInstance().setForegroundState(false);
        if (TaskMover.Companion.getInstance().getFloatingWindow() != null) {
            TaskMover.Companion.getInstance().getFloatingWindow().setVisible(false);
        }
        GlobalSettingsAgent.IS_APP_RESUMED = false;
        mIsActivityResumed = false;
        AppState.getInstance().setAppLifecycleState(AppLifecycleState.APP_STATE_BACKGROUND);
        if (APIAgent.getInstance().getActivity() != null) {
            if (!APIAgent.getInstance().getActivity().isFinishing() && FeatureFlags.CBLITE_ENABLED
                    && !FeatureFlags.CBLITE_SUSPEND_DISABLED) {
                CbLiteInterface cbLiteInterface = (CbLiteInterface) InterfaceRegistry.getInstance().getInterface(InterfaceType.ENUM_CBLITE_INTERFACE);
                if (cbLiteInterface != null && cbLiteInterface.getState() == CbLiteInterface.State.STATE_INITIALIZED) {
                    cbLiteInterface.onAppStateChanged(1);
                }
            }
            if (mKeyman == null) {
                Logger2.log("com.fenmezo.AppInitMgr", "----------------ManageKeyguard initialize---------------");
                mKeyman = (KeyguardManager) AppRuntime.getContext().getSystemService("keyguard");
            }
            boolean keyguardLocked = mKeyman.isKeyguardLocked();
            Logger2.log("com.fenmezo.AppInitMgr", "lockstate:onPause " + keyguardLocked);
            // Null-checked here, unlike the resume path, which calls the listener directly.
            if (UiCallbackHub.getInstance().getLockStateListener() != null) {
                UiCallbackHub.getInstance().getLockStateListener().onLockStateChanged(true, keyguardLocked);
            }
            // Registration is guarded by a flag, so calling it on every pause adds the receiver
            // only once.
            registerDeviceHardkeyReceiver();
        }
        if (GlobalSettingsAgent.IS_LOGGED_IN) {
            // Marked only when logged in. A logged-out pause leaves the flag untouched.
            GlobalSettingsAgent.IS_BACKGROUNDED_WHILE_LOGGED_IN = true;
        }
        mIsInBackground = true;
        releaseResourcesOnPause();
        APIAgent.getInstance().appEventNotify(AppEvent.ENUM_EVENT_APP_FOREGROUND);
        if (FeatureFlags.LIFECYCLE_CALLBACKS_ENABLED) {
            notifyPaused();
        }
    }

    public void callOnPauseWithDelay() {
        // Fires onFinish after 30 ms, ticking every 1 ms. A resume flagged within that window
        // cancels the pause, so a quick pause and resume pair never reaches onPause.
        countDownTimer = new CountDownTimer(30L, 1L) {
            @Override
            public void onFinish() {
                Logger2.log("com.fenmezo.AppInitMgr", "-----------callOnPauseResumeWithDelay onFinish called-------");
                // When the pause is suppressed, onPause is skipped. The resume-pending flag is
                // left as it is.
                if (GlobalSettingsAgent.getInstance().isPauseSuppressed()) {
                    Logger2.log("com.fenmezo.AppInitMgr",
                            "-----------callOnPauseWithDelay don't call onpause in this case-------");
                } else if (!GlobalSettingsAgent.getInstance().isResumePending()) {
                    GlobalSettingsAgent.getInstance().setResumePending(false);
                    AppInitManager.getInstance().onPause();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Logger2.log("com.fenmezo.AppInitMgr", "-----------callOnPauseResumeWithDelay onTick called-------");
                // Cancelling here stops onFinish from running. Clearing the flag means the next
                // delayed pause starts from a clean state.
                if (GlobalSettingsAgent.getInstance().isResumePending()) {
                    AppInitManager.this.countDownTimer.cancel();
                    GlobalSettingsAgent.getInstance().setResumePending(false);
                }
            }
        }.start();
    }

    public final boolean pttMgrSetPackageName() {
        try {
            Logger2.log("com.fenmezo.AppInitMgr", "---Entering in pttMgr_setPackageName()---");
            Class pttMgrClass = Class.forName("com.fenmezo.pttExtensions.PTTMgr");
            Logger2.log("com.fenmezo.AppInitMgr", "---mPTTMgrCls---" + pttMgrClass);
            Object[] constructorArgs = {AppRuntime.getContext()};
            // Loaded by reflection so the app runs on devices without this class. Every failure,
            // including a missing class, method or constructor, ends in false.
            Object pttKeyMgr = pttMgrClass.getConstructor(Context.class).newInstance(constructorArgs);
            Logger2.log("com.fenmezo.AppInitMgr", "---objPTTKeyMgr()---" + pttKeyMgr);
            if (pttKeyMgr != null) {
                Method declaredMethod = pttKeyMgr.getClass().getDeclaredMethod("setPackageName", String.class);
                if (declaredMethod != null) {
                    // The invoked method must return a Boolean. Any other result type throws, is
                    // caught below and returns false.
                    boolean booleanValue = (Boolean) declaredMethod.invoke(pttKeyMgr, AppRuntime.getContext().getPackageName());
                    Logger2.log("com.fenmezo.AppInitMgr",
                            "-------API Success for pttMgr_setPackageName() for package : " + AppRuntime.getContext().getPackageName()
                            + "isAPISuccess? " + booleanValue);
                    return booleanValue;
                }
            }
            Logger2.log("com.fenmezo.AppInitMgr", "---Exiting from pttMgr_setPackageName()---");
            return false;
        } catch (ClassNotFoundException e) {
            Logger2.log("com.fenmezo.AppInitMgr", "---pttMgr_setPackageName:ClassNotFoundException---?" + e.getMessage());
            e.printStackTrace();
            return false;
        } catch (InvocationTargetException e) {
            Logger2.log("com.fenmezo.AppInitMgr", "---pttMgr_setPackageName:InvocationTargetException---?" + e.getMessage());
            e.printStackTrace();
            return false;
        } catch (NoSuchMethodException e) {
            Logger2.log("com.fenmezo.AppInitMgr", "---pttMgr_setPackageName:NoSuchMethodException" + e.getMessage());
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            Logger2.log("com.fenmezo.AppInitMgr", "---pttMgr_setPackageName:Exception---" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    public void finishActivity(int requestCode) {
        if (APIAgent.getInstance().getActivity() != null) {
            APIAgent.getInstance().getActivity().finishActivity(requestCode);
        }
    }

    public void setWebContentsDebuggingEnabled(boolean enabled) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView.setWebContentsDebuggingEnabled(enabled);
                Logger2.log("com.fenmezo.AppInitMgr", "-------  setWebContentsDebEnabled------" + enabled);
            }
        });
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void startActivity(Intent intent) {
        if (APIAgent.getInstance().getActivity() != null) {
            APIAgent.getInstance().getActivity().startActivity(intent);
        }
    }

    public boolean isCanOverlayRequested() {
        return mIsCanOverLayRequested;
    }

    public void registerDeviceHardkeyReceiver() {
        if (!mIsDeviceHardkeyReceiverRegisterd) {
            Logger2.log("com.fenmezo.AppInitMgr", "----------mIsDeviceHardkeyReceiverRegisterd----------" + mIsDeviceHardkeyReceiverRegisterd);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.fenmezo.ui.action.device_ptt_down_keypressed");
            ReceiverManager.registerReceiver(AppRuntime.getContext(), mDeviceHardKeyReceiver, filter);
            mIsDeviceHardkeyReceiverRegisterd = true;
        }
    }

    public void setImageSelection(Bitmap bitmap) {
        try {
            Bitmap scaledBitmap = scaleBitmap(bitmap);
            // A null from scaling counts as failure. The toast is posted to the UI thread and no
            // file is saved.
            if (scaledBitmap == null) {
                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppRuntime.getContext(), "Image Add from Gallery/Photos failed", 0).show();
                    }
                });
                return;
            }
            Logger2.log("com.fenmezo.AppInitMgr", "----------Size of the image--" + getBitmapSize(scaledBitmap));
            // The current time in milliseconds is the file name, so two saves in the same
            // millisecond share a name.
            String imageName = "" + System.currentTimeMillis();
            if (ImageStore.saveBitmap(scaledBitmap, imageName) == null) {
                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppRuntime.getContext(), "Save image failed", 0).show();
                    }
                });
                return;
            }
            // The listener gets the name only after a successful save.
            UiCallbackHub.getInstance().getImageSelectionListener().onImageSaved(imageName);
        } catch (Exception e) {
            Logger2.log("com.fenmezo.AppInitMgr", "Error in setImageSelection: " + e.toString());
        }
    }

    public void unregisterAppHbReceiver() {
        try {
            // The receiver is unregistered before the stored reference is cleared. A failed
            // unregister is only logged and leaves the reference set.
            if (GlobalSettingsAgent.getAppHbReceiver() != null) {
                Logger2.log("com.fenmezo.AppInitMgr", "----- UnRegistering mReceiver ----");
                appContext.unregisterReceiver(GlobalSettingsAgent.getAppHbReceiver());
                GlobalSettingsAgent.clearAppHbReceiver();
            }
        } catch (Exception e) {
            Logger2.log("com.fenmezo.AppInitMgr", "Exception while unregister AppHBReceiver : " + e.getMessage());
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
            Logger2.log("com.fenmezo.AppInitMgr", "-------------getTempAvatarImg() >> IOException----------");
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
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (DeviceUtils.isUserSwitchSupported()) {
                    UserSwitchReceiver receiver = new UserSwitchReceiver(AppRuntime.getContext());
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.USER_BACKGROUND");
                    filter.addAction("android.intent.action.USER_FOREGROUND");
                    AppRuntime.getContext().registerReceiver(receiver, filter);
                }
            }
        });
    }

    public final void doNothing() {}
}
