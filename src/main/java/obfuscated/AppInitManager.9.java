package obfuscated;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;
import com.fenmezo.ui.receivers.EmergencyAlertBCReceiver;
import com.fenmezo.ui.receivers.EmergencyAlertClearBCReceiver;
import com.fenmezo.ui.receivers.PttKeyIntentReceiver;
import com.fenmezo.ui.receivers.RingerModeReceiver;
import java.io.File;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInitManager {

    public static Context appContext;
    public static boolean globalStateFlag;
    // Native libraries used by the app
    public static final String[] NATIVE_LIBRARIES = {"wolfssl", "cdeAndroidPort"};
    /**
     * Resolved once when the class loads. On builds that do not define these key names the lookup
     * gives KEYCODE_UNKNOWN, so the soft-key mapping then matches only unknown codes.
     */
    public static final int leftSoftKeyCode = KeyEvent.keyCodeFromString("KEYCODE_LSK");
    public static final int rskKeyCode = KeyEvent.keyCodeFromString("KEYCODE_RSK");
    public static final int centerSoftKeyCode = KeyEvent.keyCodeFromString("KEYCODE_CSK");
    public static boolean enabledByDefault = true;
    public String firstTimestamp;
    public boolean restartPending;
    public Class<?> targetActivityClass = null;
    public boolean pendingFlag = false;
    public EmergencyAlertBCReceiver emergencyAlertReceiver = null;
    public RingerModeReceiver ringerModeReceiver = null;
    public EmergencyAlertClearBCReceiver emergencyAlertClearReceiver = null;
    public PttKeyIntentReceiver pttKeyIntentReceiver = null;
    public TextView statusText = null;
    public boolean engMenuShown;
    public BroadcastReceiver appStartedInBackgroundReceiver;
    public boolean modeFlag;
    public int stateCount;
    public boolean optionFlag;
    public SharedPreferences sharedPreferences;
    public boolean statusFlag;
    public final BroadcastReceiver powerReceiver;
    public final BroadcastReceiver systemReceiver;
    public final ServiceConnection serviceConnection;
    public int counter;
    public Uri contentUri;
    public Uri captureUri;
    public BroadcastReceiver dynamicReceiver;

    public void setRestartPending(final boolean restartPending) {
        this.restartPending = restartPending;
    }

    public Uri getCaptureUri() {
        return captureUri;
    }

    /**
     * Handles non-touch device events.
     *
     * @param event key event
     */
    public void handleNonTouchDeviceEvent(final KeyEvent event) {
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
                    ServiceLocator.getInstance().getKeyHandler().onKeyDown(eventKeycode);
                } else if (Build.MODEL.contains("DH-B210B-SA")) {
                    if (223 == eventKeycode) {
                        ServiceLocator.getInstance().getKeyHandler().onKeyDown(eventKeycode);
                    }
                }

                break;
            case KeyEvent.ACTION_UP:
                // A key-up is forwarded only for a first, non-repeating release of a listed key
                // that followed a key-down in this handler. Clearing engMenuShown afterwards makes
                // a second key-up without a new key-down fall through to the branch below.
                if (repeatCount == 0 && getInstance().getIntegerList() != null && getInstance().getIntegerList().contains(
                        eventKeycode) && engMenuShown) {

                    if (ScreenModeProvider.getInstance().getMode() != -1) {
                        Locale locale = AppSettings.defaultLocale;
                    }

                    ServiceLocator.getInstance().getKeyHandler().onKeyUp(eventKeycode);
                    engMenuShown = false;
                } else if (eventKeycode == KeyEvent.KEYCODE_1 && DeviceUtils.getDeviceModel().contains("XP5700")) {
                    // Five presses of key 1 open the engineering menu
                    counter++;
                    Logger.log("com.fenmezo.AppInitMgr", "KeyEvent.KEYCODE_1 with engMenuCount--" + counter);
                    if (counter == 5) {
                        // Fires on exactly the fifth release of key 1 and then resets, so every
                        // further five presses open the menu again. Only repeat-free releases
                        // count, because key-ups that match the branch above never reach this one.
                        ServiceLocator.getInstance().getEngineeringMenu().open("563788");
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
    public void sendAppToBackground() {
        // With skipMoveToBack set, the back action leaves the task where it is.
        if (!FeatureFlags.skipMoveToBack) {
            boolean ret = APIAgent.getInstance().getActivity().moveTaskToBack(true);
            Logger.log("com.fenmezo.AppInitMgr", "------------moveTaskToBack() -----" + ret);
            // Fall back to the home screen when the task could not be moved
            if (!ret) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                APIAgent.getInstance().getActivity().startActivity(intent);

            }
        }
    }

    /**
     * Keep Screen on.
     */
    public void keepScreenOn() {
        try {
            if (APIAgent.getInstance().getActivity() != null) {
                // Window flags have to be changed on the UI thread. The activity is fetched again
                // inside the Runnable, so it may differ from the one checked above.
                UiThreadHelper.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        APIAgent.getInstance().getActivity().getWindow().addFlags(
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
        AppState.getInstance().setAppState(AppStateType.APP_STATE_BACKGROUND_PTXINTENT);
        try {
            APIAgent agent = APIAgent.getInstance();
            if (agent.getActivity() != null) {
                // The new URI is kept in captureUri so getCaptureUri can return it when the
                // capture result comes back with request code 1.
                captureUri = insertTimestampedImage(true);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION,
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                APIAgent.getInstance().getActivity().startActivityForResult(intent, 1);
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

    public String getFirstTimestamp() {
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
                    AppSettings.getInstance().getTempImagePath() + imageFrom + ".png";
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
            if (APIAgent.getInstance().getActivity() != null) {
                UiThreadHelper.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        APIAgent.getInstance().getActivity().getWindow().addFlags(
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
            openCameraApp();
        } catch (Exception ex) {
            Logger.log("com.fenmezo.AppInitMgr", "Error in openDeviceCamera: " + ex.toString());
        }
    }

    /**
     * Requests the given permission, or runs the matching action when it is already granted.
     **/
    public void handlePermissionResult(String permissionToCheck, final int requestCode) {
        if (APIAgent.getInstance().getActivity() != null) {
            try {
                String[] requestPermissions = { permissionToCheck };

                // Each request code pairs a permission request with the action it gates. When the
                // permission is missing, only the request is made, and the action is left to
                // whoever handles the result for the same code. Codes not listed do nothing.
                switch (requestCode) {
                    case 2:
                        if (AppRuntime.getContext().checkSelfPermission(permissionToCheck)
                                != PackageManager.PERMISSION_GRANTED) {
                            APIAgent.getInstance().getActivity().requestPermissions(requestPermissions,
                                    requestCode);
                            // Records that the contacts permission has already been asked for.
                            AppSettings.contactsPermissionRequested = true;
                        } else {
                            if (ServiceLocator.getInstance().getContactsHandler() != null) {
                                ((NativeContactsHandler) ServiceLocator.getInstance()
                                        .getContactsHandler())
                                        .fetchNativeContacts();
                            }

                        }
                        break;
                    case 3:

                        if (AppRuntime.getContext().checkSelfPermission(permissionToCheck)
                                != PackageManager.PERMISSION_GRANTED) {
                            APIAgent.getInstance().getActivity().requestPermissions(requestPermissions,
                                    requestCode);

                        } else {
                            PlatformConfig.getInstance().copyPttFilesToSdcard();
                        }
                        break;
                    case 7:

                        if (AppRuntime.getContext().checkSelfPermission(permissionToCheck)
                                != PackageManager.PERMISSION_GRANTED) {
                            APIAgent.getInstance().getActivity().requestPermissions(requestPermissions,
                                    requestCode);

                        } else {
                            pickImage();
                        }
                        break;

                    case 8:

                        if (AppRuntime.getContext().checkSelfPermission(permissionToCheck)
                                != PackageManager.PERMISSION_GRANTED) {
                            APIAgent.getInstance().getActivity().requestPermissions(requestPermissions,
                                    requestCode);

                        } else {
                            openCameraApp();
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
            if (AppSettings.getInstance().isMocClient()) {
                Logger.log("com.fenmezo.AppInitMgr", "returning without handling as this is MOC client");
                return;
            }

            Logger.log("com.fenmezo.AppInitMgr",
                    Logger.PTT_TAG + " ----------Inside acquireFloor()------");
            Logger.logEvent(Logger.EVENT_MODULE, Logger.EVENT_TYPE_TRACE, Logger.EVENT_LEVEL,
                    Logger.PTT_TAG + "----------Inside acquireFloor()------");
            // beforeFloorRequest and afterFloorRequest wrap the request. An exception in between
            // skips afterFloorRequest.
            AppState.beforeFloorRequest();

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
                    if (AppSettings.loggedInFlag) {
                        if (AppSettings.shouldIgnoreMakeCall()) {
                            jsonObjectPrepare.put(
                                    "ignoreMakeCall", true);
                        }
                    }
                } else {
                    if (AppSettings.shouldIgnoreMakeCall()) {
                        jsonObjectPrepare.put(
                                "ignoreMakeCall", true);
                    }
                }

                if (FeatureFlags.isSensorSupported && AppSettings.sensorEnabled) {
                    // The index defaults to 0 when the service is external or its handler is
                    // missing.
                    int selectedIndex = 0;
                    if (!FeatureFlags.isServiceExternal) {
                        if (AnalyticsHubHolder.Companion.getInstance().getServiceHandler()
                                != null) {
                            selectedIndex =
                                    AnalyticsHubHolder.Companion.getInstance().getServiceHandler().getSelectedIndex();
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

            Logger.logEvent(Logger.EVENT_MODULE, Logger.EVENT_TYPE_CALL, Logger.EVENT_LEVEL,
                    "CALLED acquireFloor");
            ServiceLocator.getInstance()
                    .getFloorRequestHandler()
                    .requestFloor(jsonArrayPrepare);

            // This follows the same accessory and login rule as ignoreMakeCall above, and runs
            // only after the floor request has been sent.
            if ((accessoryType == 1)) {
                if (AppSettings.loggedInFlag) {
                    if (AppSettings.isMakeCallRequired()) {
                        CallManagerUtil.makeCall(null);
                    }
                }
            } else {
                if (AppSettings.isMakeCallRequired()) {
                    CallManagerUtil.makeCall(null);
                }
            }
            AppState.getInstance().afterFloorRequest();
        } catch (Exception e) {
            Logger.logException("com.fenmezo.AppInitMgr", e);
        }

    }

    public final boolean startAndBindService() {
        Logger.log("com.fenmezo.AppInitMgr", "------- starting service ----");
        Intent intent = new Intent(AppRuntime.getContext(),
                AppSettings.getServiceClass());
        // startForegroundService is required when the service must run in the foreground. Such a
        // service has to call startForeground shortly after it starts.
        if (AppSettings.getInstance().isForegroundServiceRequired()) {
            AppRuntime.getContext().startForegroundService(intent);
        } else {
            AppRuntime.getContext().startService(intent);
        }

        // The service is started first so that it keeps running after being unbound. The bind flag
        // 1 is BIND_AUTO_CREATE.
        boolean flag = false;

        Logger.log("com.fenmezo.AppInitMgr", "------- Binding service ----");
        intent = new Intent(AppRuntime.getContext(), AppSettings.getServiceClass());
        flag = AppRuntime.getContext().bindService(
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
            if (FeatureFlags.isServiceExternal && (appStartedInBackgroundReceiver != null)) {
                ReceiverRegistrar.unregister(AppRuntime.getContext(),
                        appStartedInBackgroundReceiver);
            }
            deleteCacheAndWebViewData();

            {
                Logger.log("com.fenmezo.AppInitMgr", "--------------- killAppService 4.3 so calling fake notification icon------------");
                // The notification is shown and presence is set to offline while the foreground
                // service is still running, before resources are released.
                if (AppSettings.getInstance().isForegroundServiceRequired()) {
                    if (AnalyticsHubHolder.Companion.getInstance().getNotificationHelper() != null) {
                        AnalyticsHubHolder.Companion.getInstance().getNotificationHelper().showNotification(AppRuntime.getContext());
                        AnalyticsHubHolder.Companion.getInstance().getNotificationHelper().updatePresence(AppRuntime.getContext(), PresenceState.ENUM_PRESENCE_OFFLINE, true);
                    }
                }
            }
            ServiceLocator.getInstance().releaseResources();
            Logger.log("com.fenmezo.AppInitMgr", "--------------close all BTLE resources Before stopig services ------------");
            if (Build.MODEL.equals("XP5900")) {
                AppState.getInstance().setBleEnabled(false);
            }
            // An external service is neither stopped nor unbound here. Unbinding happens only
            // while a bind is recorded, and afterwards restartPending is cleared.
            if (!FeatureFlags.isServiceExternal) {
                boolean stopService = AppRuntime.getContext().stopService(new Intent(AppRuntime.getContext(),
                        AppSettings.getServiceClass()));
                Logger.log("com.fenmezo.AppInitMgr",
                        "stopService status of PTTApplicationService " + stopService);
                if (serviceConnection != null && getInstance().isServiceBound()) {
                    AppRuntime.getContext().unbindService(serviceConnection);
                    getInstance().setRestartPending(false);
                }
            }
            AppRuntime.getInstance().shutdown();
            AppRuntime.getInstance().release();
            if (AppSettings.messagingEnabled) {
                Messenger.getInstance().stop();
            }
            AppRuntime.getInstance().clearSession();
            AppState.getInstance().setActive(false);
            if (FeatureFlags.isGeolocationEnabled) {
                GeolocationService s = (GeolocationService) InterfaceRegistry.getInstance().getInterface(
                        ServiceType.ENUM_GEOLOCATION_INTERFACE);
                s.stopUpdates();
            }
            stopRequestResponseThread();
            PlayToneManager.getInstance().stopAll();
            if (DeviceUtils.isBtRoutingSupported()) {
                AudioRouter.getInstance(appContext).stopBTRouting();
            }
            Logger.log("com.fenmezo.AppInitMgr", "---- killAppService END----");
        } catch (Exception e) {
            Logger.log("com.fenmezo.AppInitMgr",
                    "---- killAppService Exception: " + e.getMessage());
            // If a teardown step fails, the remaining steps are skipped, but a local service is
            // still stopped.
            if (!FeatureFlags.isServiceExternal) {
                boolean ret = AppRuntime.getContext().stopService(new Intent(AppRuntime.getContext(),
                        AppSettings.getServiceClass()));
                Logger.log("com.fenmezo.AppInitMgr",
                        "The stopservice value recieved in catch block of KillAppService: " + ret);
                Logger.log("com.fenmezo.AppInitMgr", "Exception in KillAppService" + e);
            }
        }
    }

    public void openDeviceGallery() {
        try {
            pickImage();
        } catch (Exception ex) {
            Logger.log("com.fenmezo.AppInitMgr", "Error in openDeviceGallery: " + ex.toString());
        }
    }

    public void onAlertDialogRemoved(final boolean wasSessionInProgress, final boolean isEmergency) {
        Logger.log("com.fenmezo.AppInitMgr", "-----------onAlertDialogRemoved isAppBGMovementReqd----------"
                + AppState.getInstance().isAppBackgroundMovementRequired() + "--isCall --" + wasSessionInProgress);
        APIAgent.clearAlertState();
        AudioManager audioManager = (AudioManager) AppRuntime.getContext().getSystemService(
                Context.AUDIO_SERVICE);
        // Audio focus is abandoned for a null listener.
        audioManager.abandonAudioFocus(null);
        // Emergency alerts keep their tone playing after the dialog is removed.
        if (!isEmergency) {
            AlertManager.getSingletonObject().stopAlertTone();
        }
        Logger.log("com.fenmezo.AppInitMgr",
                "------------- onAlertDialogRemoved mIsPocAlertShown : " + getInstance().getActive());
        Logger.log("com.fenmezo.AppInitMgr",
                "------------- PoCAlertQueue.getSingletonObject().size() : " + AlertManager
                        .getSingletonObject().size());
        // While alerts are still queued, the next one is shown right away and none of the
        // background handling below runs.
        if (AlertManager.getSingletonObject().size() > 0) {
            AlertManager.getSingletonObject().showNextAlert();
            ServiceLocator.getInstance().refreshUi();

            Logger.log("com.fenmezo.AppInitMgr",
                    "------------- onAlertDialogRemoved Size : " + AlertManager.getSingletonObject()
                            .size() + " --- mIsPocAlertShown --- "
                            + getInstance().getActive());
            getInstance().sendLockStateAlert();
        } else {
            if (AnalyticsHubHolder.Companion.getInstance().getNotificationHelper() != null) {
                AnalyticsHubHolder.Companion.getInstance().getNotificationHelper().refreshNotification(AppRuntime.getContext());
            }

            ServiceLocator.getInstance().refreshUi();

            if (FeatureFlags.isSensorSupported && AppSettings.sensorEnabled) {
                if (!FeatureFlags.isServiceExternal) {
                    if (AnalyticsHubHolder.Companion.getInstance().getServiceHandler() != null) {
                        AnalyticsHubHolder.Companion.getInstance().getServiceHandler().notifyState(2);
                    }
                }
            }

            // The && binds tighter than ||, so this returns when the call is active, or when IMS
            // is restricted and no call resources are held. In either case the window flags and
            // background state are left untouched, and pocAlertShown is not reset.
            if (AppSettings.imsRestricted && !AppState.getInstance().hasCallResources() || AppState.getInstance()
                    .isCallActive()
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
            if (AppState.getInstance().isAppBackgroundMovementRequired() && !wasSessionInProgress) {
                getInstance().moveToBack();
                Logger.log("com.fenmezo.AppInitMgr", "-----------Pushed app to background----------");
            } else if (DisplayManager.getInstance().isScreenLocked() && AppSettings.loggedInFlag) {
                if (!wasSessionInProgress) {
                    getInstance().moveToBack();
                    Logger.log("com.fenmezo.AppInitMgr",
                            "-----------Pushed app to background Case : App FG and below lock screen----------");
                }
            }

            getInstance().setPocAlertShown(false);
        }
    }

    public boolean isDeviceSupported() {

        return DeviceUtils.isSupportedDevice() ? true : false;
    }

}
