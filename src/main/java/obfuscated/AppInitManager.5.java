package obfuscated;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;

import com.kn.jni.KN_APP_STATE;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInitManager {

    public Handler handler;
    public BroadcastReceiver connectivityReceiver;
    public BroadcastReceiver ttsReceiver;
    public BroadcastReceiver appStartedInBackgroundReceiver;

    public boolean taskOnCreateCalled;

    public static long DRX_SET_TIME;
    public static int  CURRENT_DRX_DURATION;
    public static int  CURRENT_DRX_CYCLE_SET;

    public static String mLastStatus;
    public boolean mRegistered;
    public final int BUFFER_SIZE;
    public boolean isProxSensorRequired;

    public boolean mHardKeyReceiverRegistered;
    public static final int CENTER_SOFT_KEY = KeyEvent.keyCodeFromString("KEYCODE_CSK");
    public static Context mContext;
    public static boolean isAppIntModTested;

    private static final String LOG_TAG = "com.fenmezo.AppInitMgr";
    public static boolean RegisterPttKeyIntentExecuted = true;
    public static final String[] LIBS = {"wolfssl", "cdeAndroidPort"};
    public String avatarFilePath;
    public int counter;

    public final void registerPttKeyIntent() {
        try {
            Logger2.info(LOG_TAG, "---Entering in registerforPTTKeyIntent()---");
            // The PTT key manager is looked up by name at runtime. On builds without it,
            // ClassNotFoundException is logged and registration is skipped.
            Class<?> mPTTKeyMgrCls = Class.forName("com.fenmezo.pttExtensions.PTTKeyMgr");
            Logger2.info(LOG_TAG, "---mPTTKeyMgrCls---" + mPTTKeyMgrCls);

            Constructor<?> h1sClass = mPTTKeyMgrCls.getConstructor(Context.class);
            // mContext must be set before this call, because it is passed to the constructor and
            // used for the package name.
            Object objPttkeyMgr = h1sClass.newInstance(mContext);
            Logger2.info(LOG_TAG, "---objPTTKeyMgr()---" + objPttkeyMgr);

            if (objPttkeyMgr != null) {
                Class<? extends Object> wlsClass = objPttkeyMgr.getClass();

                Method method = wlsClass.getDeclaredMethod(
                        "registerPTTKeyIntent",
                        new Class[]{String.class, String.class});

                if (method != null) {
                    // The result is cast to Boolean, so a method returning null or a non-Boolean
                    // ends in the generic Exception handler.
                    boolean api_result = (Boolean) method.invoke(objPttkeyMgr, new Object[]{mContext.getPackageName(), "com.fenmezo.intent.action.PTT_BUTTON"});
                    Logger2.info(LOG_TAG, "-------API Success for registerPTTKeyIntent-----?" + api_result);
                }
            }

            Logger2.info(LOG_TAG, "---Exiting from registerforPTTKeyIntent()---");

        } catch (ClassNotFoundException e) {
            Logger2.info(LOG_TAG, "-------ClassNotFoundException in registerforPTTKeyIntent-----?" + e.getMessage());
            e.printStackTrace();
        } catch (java.lang.reflect.InvocationTargetException e) {
            Logger2.info(LOG_TAG, "------InvocationTargetException in registerforPTTKeyIntent-----?" + e.getMessage());
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Logger2.info(LOG_TAG, "-------NoSuchMethodException registerforPTTKeyIntent-----?" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Logger2.info(LOG_TAG, "-------Exception in registerforPTTKeyIntent-----?" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void extractPttConfig(Intent intent) {
        try {

            //get the zip file content
            try (InputStream is = AppRuntime.getContext().getContentResolver().openInputStream(intent.getData());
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
                    File attachmentDir = AppSettings.attachmentsDir();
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
    public void clearTempAvatarImage2() {
        try {
            // The temporary avatar lives at the root of external storage. avatarFilePath is
            // cleared only when a file was actually found there.
            File file = new File(Environment.getExternalStorageDirectory().toString(), "TEMP_AVATAR_IMAGE.jpg");
            if (file.exists()) {
                Logger2.info(LOG_TAG, "---------clearTempAvatarImage >>---" + file.getName() + "------Deleting..");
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
        if (AppState.getInstance().getVideoTransmissionStatus() != KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
            VideoCallHandler.getInstance().pauseStreamOnBackground();
        }
        AppState.getInstance().setAppInBackground(true);
        VideoCallHandler.getInstance().onAppBackground();
        // The camera preview is paused only during an active video call that has a camera view.
        if (AppState.getInstance().isVideoCallActive() && WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
            WebAppBridge.InstanceHolder.getInstance().getCameraView().pause();
        }
    }

    public void updateAppState(boolean isInBackground) {
        KN_APP_STATE i2AppStateMode = KN_APP_STATE.KN_APP_STATE_INVALID;
        // The state sent to the CDE interface depends only on whether the phone is idle. The
        // isInBackground argument does not affect it.
        if (!AppRuntime.getInstance().isPhoneIdle()) {
            i2AppStateMode = KN_APP_STATE.KN_APP_NON_CALL_STATE_BACKGROUND;
        } else {
            i2AppStateMode = KN_APP_STATE.KN_APP_NON_CALL_STATE_FOREGROUND;
        }

        // When no CDE interface is registered, no state is sent.
        ICdeInterface cdeInterface = (ICdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
        if (cdeInterface != null) {
            cdeInterface.setAppState(i2AppStateMode);
        }
    }

    public void removeRoutes2() {
        Logger2.info(LOG_TAG, "Entering removeRoutes() : ");
        // The IMS route removal is attempted only when feature 3 is supported.
        if (!APIAgent.getInstance().isFeatureSupported(3)) {
            Logger2.info(LOG_TAG, "Non Supported Package trying  to use IMS API, Not Supported: ");
            return;
        } else {
            try {
                // imsClass and imsInstance must both be set beforehand, or the call is only
                // logged.
                if (imsClass != null && imsInstance != null) {
                    java.lang.reflect.Method method = imsClass.getDeclaredMethod("removeRouteToHostAddress", InetAddress.class);
                    Object result = null;

                    if (method != null) {
                        Logger2.trace(Logger2.MODULE_APP, Logger2.COMPONENT_APP, Logger2.EVENT_CALL, "Called removeRouteToHostAddress()");
                        // An array holding one null is passed, so the reflected method receives a
                        // null InetAddress rather than no arguments.
                        result = method.invoke(imsInstance, new Object[]{null});

                        Logger2.trace(Logger2.MODULE_APP, Logger2.COMPONENT_APP, Logger2.EVENT_RETURN, "Returned removeRouteToHostAddress() with Result = " + result);
                    } else {
                        Logger2.info(LOG_TAG, "Couldn't find removeRouteToHostAddress() method");
                    }
                } else {
                    Logger2.info(LOG_TAG, "Couldn't find IMS class");
                }

            } catch (NoSuchMethodException ex) {
                Logger2.info(LOG_TAG, "NoSuchMethodException = " + ex.toString());
            } catch (IllegalAccessException ex) {
                Logger2.info(LOG_TAG, "IllegalAccessException() = " + ex.toString());
            } catch (InvocationTargetException ex) {
                Logger2.info(LOG_TAG, "InvocationTargetException() = " + ex.getTargetException().getMessage());
            }
        }
    }

    public Class<?> imsClass = null;
    public Object imsInstance = null;

    public boolean hasRequiredPermissions() {
        try {
            // When permissions are bypassed, every check is skipped and the method returns true.
            if (FeatureFlags.permissionsBypassed) {
                return true;
            }
            List<String> requiredPermissionsList = new ArrayList<String>();

            if (AppRuntime.getContext().checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                requiredPermissionsList.add("android.permission.RECORD_AUDIO");
                Logger2.info(LOG_TAG, "RECORD_AUDIO" + " PERMISSION not GRANTED");
            }
            boolean isPasspoint = DeviceCapabilities2.isPasspointDevice(AppRuntime.getContext());
            // Camera is required only on Passpoint devices.
            if (isPasspoint && AppRuntime.getContext().checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                requiredPermissionsList.add("android.permission.CAMERA");
                Logger2.info(LOG_TAG, "CAMERA" + " PERMISSION not GRANTED");
            }
            // POST_NOTIFICATIONS exists as a runtime permission only from API 33 (TIRAMISU).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (AppRuntime.getContext().checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    requiredPermissionsList.add("android.permission.POST_NOTIFICATIONS");
                }

            }
            // BLUETOOTH_CONNECT is a runtime permission only from API 31 (S). It is skipped when
            // the settings say so or when the user has denied location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!AppSettings.getInstance().skipBluetoothPermission()) {
                    SharedPreferences prefs_new = PrefsProvider.getPreferences(AppRuntime.getContext(), AppRuntime.getContext().getPackageName() + "_preferences_new");
                    Logger2.info(LOG_TAG, "getIsBTConnPermissionDenied:=== " + prefs_new.getBoolean("isLocationPermissionDenied", false));
                    if (!prefs_new.getBoolean("isLocationPermissionDenied", false)) {
                        if (AppRuntime.getContext().checkSelfPermission("android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                            requiredPermissionsList.add("android.permission.BLUETOOTH_CONNECT");
                        }
                    }
                }
            }
            SharedPreferences prefs = PrefsProvider.getPreferences(AppRuntime.getInstance().getContext(), AppRuntime.getInstance().getContext().getPackageName() + "_preferences_new");
            boolean isLocationDenied = prefs.getBoolean("isLocationPermissionDenied", false);
            // Location is not requested again once the user has denied it, as recorded in the
            // "_preferences_new" preferences.
            if (!isLocationDenied) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // On S and later, either fine or coarse location is enough. Both are added
                    // only when neither is granted.
                    if ((AppRuntime.getContext().checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED)
                            && (AppRuntime.getContext().checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED)) {
                        requiredPermissionsList.add("android.permission.ACCESS_FINE_LOCATION");
                        requiredPermissionsList.add("android.permission.ACCESS_COARSE_LOCATION");

                    }
                } else {
                    if (AppRuntime.getContext().checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                        requiredPermissionsList.add("android.permission.ACCESS_FINE_LOCATION");
                        Logger2.info(LOG_TAG, "ACCESS_FINE_LOCATION" + " PERMISSION not GRANTED");
                    }

                }
            }
            // The phone permissions are checked only when the app state asks for them.
            if (AppState.getInstance().needsPhonePermissions()) {
                Logger2.info(LOG_TAG, "READ_PHONE_STATE" + "  PERMISSION not GRANTED");

                SharedPreferences prefs_new = PrefsProvider.getPreferences(AppRuntime.getContext(), AppRuntime.getContext().getPackageName() + "_preferences_new");

                if (AppRuntime.getContext().checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                    requiredPermissionsList.add("android.permission.READ_PHONE_STATE");
                }

                if (AppRuntime.getContext().checkSelfPermission("android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                    requiredPermissionsList.add("android.permission.CALL_PHONE");
                }
                if (AppRuntime.getContext().checkSelfPermission("android.permission.ANSWER_PHONE_CALLS") != PackageManager.PERMISSION_GRANTED) {
                    requiredPermissionsList.add("android.permission.ANSWER_PHONE_CALLS");
                }

            }
            // Contact and account permissions are needed only when account sync is enabled.
            if (FeatureBits.getInstance().pocAccountSyncEnabled) {
                if (AppRuntime.getContext().checkSelfPermission("android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                    requiredPermissionsList.add("android.permission.READ_CONTACTS");
                }
                if (AppRuntime.getContext().checkSelfPermission("android.permission.WRITE_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                    requiredPermissionsList.add("android.permission.WRITE_CONTACTS");
                }
                if (AppRuntime.getContext().checkSelfPermission("android.permission.GET_ACCOUNTS") != PackageManager.PERMISSION_GRANTED) {
                    requiredPermissionsList.add("android.permission.GET_ACCOUNTS");
                }
            }
            SharedPreferences prefs2 = PrefsProvider.getPreferences(AppRuntime.getInstance().getContext(), AppRuntime.getInstance().getContext().getPackageName() + "_preferences_new");
            boolean isLocationDenied2 = prefs2.getBoolean("isLocationPermissionDenied", false);
            if (!isLocationDenied2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if ((AppRuntime.getContext().checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED)
                            && (AppRuntime.getContext().checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED)) {
                        requiredPermissionsList.add("android.permission.ACCESS_FINE_LOCATION");
                        requiredPermissionsList.add("android.permission.ACCESS_COARSE_LOCATION");

                    }
                } else {
                    if (AppRuntime.getContext().checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                        requiredPermissionsList.add("android.permission.ACCESS_COARSE_LOCATION");
                    }
                }
            }

            // The method returns true only when nothing was collected, meaning every permission
            // needed under the current flags and SDK level is granted. The list contents are used
            // only for the logs above.
            return ((String[]) requiredPermissionsList.toArray(new String[requiredPermissionsList.size()])).length == 0;
        } catch (Exception ex) {
            Logger2.info(LOG_TAG, ex.getMessage());
        }
        // Reached only after an exception, which is treated as "permissions present".
        return true;
    }

    public void sendFlipState() {
        // The flip state is sent only on flip phones, and only once the service handler and its
        // view exist.
        if (DeviceCapabilities2.isFlipPhone() && WebAppBridge.InstanceHolder.getInstance().getServiceHandler() != null) {
            if (WebAppBridge.InstanceHolder.getInstance().getServiceHandler().getView() != null) {
                AppSettings.sensorEnabled = true;


                // An open flip (keyboard not hidden) turns animations on and a closed one turns
                // them off. Any other value keeps the previous setting, which is still sent.
                final int flipState = AppRuntime.getContext().getResources().getConfiguration().hardKeyboardHidden;


                Logger2.info(LOG_TAG, "Current state of the flip state.." + flipState);
                switch (flipState) {
                    case Configuration.HARDKEYBOARDHIDDEN_NO:

                        AppSettings.animationsOn = true;
                        break;

                    case Configuration.HARDKEYBOARDHIDDEN_YES:

                        AppSettings.animationsOn = false;
                        break;
                    default:
                        break;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("flipState", AppSettings.animationsOn);
                    // An empty selectedIndex is sent with every flip-state message.
                    jsonObject.put("selectedIndex", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String response = jsonObject.toString();
                UIController.getEventDispatcher().getWebInterface().sendToWeb(response + "");
            }
        }
    }

    public void handleVideoCallOnResume() {
        Logger2.info(LOG_TAG, "Entering handleVideoCallOnResume");
        // The camera view is resumed before the camera restarts, and call state is refreshed only
        // while a video call is active.
        if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
            WebAppBridge.InstanceHolder.getInstance().getCameraView().resume();
        }
        VideoCallHandler.getInstance().startCameraOnForeground();
        if (AppState.getInstance().isVideoCallActive()) {
            refreshVideoCallState();
        }
    }

    public void startHeartbeatService() {
        Logger2.info(LOG_TAG, "Starting AppHeartbeatService");
        try {
            Logger2.info(LOG_TAG, "Prv PID:" + android.os.Process.myPid());
            Intent serviceIntent = new Intent(AppRuntime.getContext(),
                    AppSettings.heartbeatServiceClass());
            Bundle mAppIdBundle = new Bundle();

            // The service is given this process's PID, and the heartbeat receiver is registered
            // only if startService does not throw.
            mAppIdBundle.putInt("PID", android.os.Process.myPid());
            serviceIntent.putExtras(mAppIdBundle);
            AppRuntime.getContext().startService(serviceIntent);
            registerHeartbeatReceiver();

        } catch (Exception ex) {
            // Any failure while starting the service is logged with this single fixed message.
            Logger2.error(LOG_TAG, "Android System WebView is not found");
        }
    }


    public boolean isDirty() {
        // Reports whether the task's onCreate has run.
        return taskOnCreateCalled;
    }

    /**
     * Remove flags set by screen on lock
     */
    public void clearWindowFlags() {
        UiThread.runOnUi(new Runnable() {
            public void run() {
                // The lock-screen helper stays active only when alerts over the lock screen are
                // enabled, alerts are active, and the device is unlocked. In every other case it
                // is deactivated.
                if (!DeviceCapabilities2.isAlertOverLockScreenEnabled()) {
                    LockScreenHelper.getInstance().setActive(false);
                } else {
                    if (AlertService.getInstance().getActiveAlertCount() == 0) {
                        LockScreenHelper.getInstance().setActive(false);
                    } else if (AlertService.getInstance().getActiveAlertCount() > 0 && DeviceCapabilities2.isDeviceLocked()) {
                        LockScreenHelper.getInstance().setActive(false);
                    }
                }
                // The flags that let a window show over the keyguard and keep the screen on are
                // cleared only when a current activity exists. The work is posted to the UI thread
                // because it touches the window.
                if (null != APIAgent.getInstance().getCurrentActivity()) {
                    APIAgent.getInstance().getCurrentActivity().getWindow().clearFlags(
                            LayoutParams.FLAG_SHOW_WHEN_LOCKED | LayoutParams.FLAG_DISMISS_KEYGUARD | LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_TURN_SCREEN_ON);
                }
                Logger2.info(LOG_TAG, "In clearWindowFlags");
            }
        });
    }

    public void resetDrxToActualValue() {
        Logger2.info(LOG_TAG, "resetDrxToActualValue called");
        new Thread() {
            @Override
            public void run() {
                Thread.currentThread().setName("resetDrx Thread");
                // All three DRX values must be set (non-zero) before anything is re-applied.
                // Otherwise the thread only releases the wake lock.
                if (DRX_SET_TIME != 0 && CURRENT_DRX_DURATION != 0 && CURRENT_DRX_CYCLE_SET != 0) {
                    int callstate = UIEventStateMachine.getInstance().getCallState();
                    BearerType bearerType = null;
                    ICdeInterface cdeInterface = (ICdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
                    if (cdeInterface != null)
                        bearerType = cdeInterface.getBearerType();
                    Logger2.info(LOG_TAG, "------bearerType is -----" + bearerType);
                    // The remaining DRX time is re-applied only in call states 2 or 5 and only on
                    // a 3G bearer.
                    if ((callstate == 2 || callstate == 5) &&
                            bearerType ==
                                    BearerType.ENUM_NETWORK_BEARER_3G) {
                        long currentTime = System.currentTimeMillis();
                        // The minutes already elapsed since DRX_SET_TIME are subtracted from the
                        // stored duration. For example, a duration of 10 set 300000 ms ago gives
                        // 10 - 5 = 5.
                        int drxDurationDiff = CURRENT_DRX_DURATION -
                                (int) (currentTime - DRX_SET_TIME) / 60000;
                        Logger2.info(LOG_TAG, "resetDrxToActualValue" + " DRX_SET_TIME =" + DRX_SET_TIME);
                        Logger2.info(LOG_TAG, "resetDrxToActualValue" + " CURRENT_DRX_DURATION =" + CURRENT_DRX_DURATION);
                        Logger2.info(LOG_TAG, "resetDrxToActualValue" + " drxDurationDiff =" + drxDurationDiff);
                        Logger2.info(LOG_TAG, "resetDrxToActualValue" + " CURRENT_DRX_CYCLE_SET =" + CURRENT_DRX_CYCLE_SET);
                        // A duration that has already run out (diff of 0 or less) is not
                        // re-applied.
                        if (CURRENT_DRX_CYCLE_SET > 0 && drxDurationDiff > 0) {
                            setDrxMode2(CURRENT_DRX_CYCLE_SET, drxDurationDiff);
                        }
                    }
                    Logger2.info(LOG_TAG, "resetDrxToActualValue setDrxMode called with new Duration");

                }
                // This runs on every path of the thread, including when no DRX value is set, so
                // the wake lock taken for timer tasks is always released.
                APIAgent.getInstance().releaseWakeLockOnTimerTasksDone();
            }
        }.start();
    }

    public void hideSoftKeyboard() {
        if (APIAgent.getInstance().getCurrentActivity() != null) {
            try {
                InputMethodManager mgr = (InputMethodManager) AppRuntime.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when the current activity has a focused view, since
                // its window token is needed.
                if (APIAgent.getInstance().getCurrentActivity().getCurrentFocus() != null) {
                    mgr.hideSoftInputFromWindow(APIAgent.getInstance().getCurrentActivity().getCurrentFocus().getWindowToken(), 0);
                    Logger2.info(LOG_TAG, "------------Success in HideSoftKeyboard-----");
                }
            } catch (Exception e) {
                Logger2.info(LOG_TAG, "Exception in HideSoftKeyboard =" + e.getMessage());

            }
        }
    }

    public void setPendingValue(int count) {
        this.counter = count;
    }
}
