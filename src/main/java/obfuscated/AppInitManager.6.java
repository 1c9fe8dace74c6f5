package obfuscated;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import com.fenmezo.ble.BLEConnStateReceiver;
import com.fenmezo.ble.BleServiceManager;
import com.fenmezo.kap.accessory.AccessoryEventsReceiver;
import com.fenmezo.kap.accessory.BtDeviceConnectionStateReceiver;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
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
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInitManager {
    private static final String LOG_TAG = "com.fenmezo.AppInitMgr";
    private static final String sPreferencesFileName = "_preferences_new";
    private static final int quality = 100;

    public static AppInitManager instance;
    public static Context appContext;
    public static boolean enabled;
    public static long drxSetTime;
    public static int drxCycle;
    public static String deviceName;
    public static final int leftSoftKeyCode = KeyEvent.keyCodeFromString("KEYCODE_LSK");
    public static final int centerSoftKeyCode = KeyEvent.keyCodeFromString("KEYCODE_CSK");
    public static KeyguardManager keyguardManager = null;
    public static boolean enabled2 = true;
    public UsbManager usbManager;
    public RotaryKnobEventReceiver rotaryKnobReceiver;
    public String firstTimestamp;
    public boolean engMenuShown;
    public Application application;
    public Set<Integer> keyCodes;
    public SelectedIndexIntentReceiver selectedIndexReceiver;
    public boolean initialized = false;
    public Object imsInstance = null;
    public boolean paused = false;
    public long timestamp = 0L;
    public Object cachedInstance = null;
    public boolean bound = false;
    public Class<?> drxLibClass = null;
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
    public String avatarPath2 = null;
    public TextView statusText = null;
    public final int heartbeatInterval;
    public final int bufferSize;
    public final int maxRetries;
    public final int bufferSize2;
    public boolean overlayRestricted;
    public CountDownTimer countDownTimer;
    public boolean hardKeyReceiverRegistered;
    public boolean canOverlayRequested;
    public BroadcastReceiver ttsReceiver;
    public BroadcastReceiver configurationChangedReceiver;
    public BroadcastReceiver dozeModeReceiver;
    public final BroadcastReceiver usbReceiver;
    public final MOSEventHandler mosEventHandler;
    public final AccessoryEventsReceiver accessoryEventsReceiver;
    public final BTRSMKeyReceiver btRsmKeyReceiver;
    public final BroadcastReceiver hardKeyReceiver;
    public final BroadcastReceiver alarmReceiver;
    public final BroadcastReceiver pttPlusStateReceiver;
    public boolean inBackground;
    public final BroadcastReceiver callStateReceiver;
    public boolean otcUpdateEnabled;
    public final Handler mainHandler;
    public boolean cropPending;
    public final BroadcastReceiver appStopReceiver;
    public final BroadcastReceiver appHbReceiver;
    public final BroadcastReceiver bluetoothReceiver2;
    public final BroadcastReceiver bluetoothReceiver;
    public final BroadcastReceiver externalSpeakerKeyReceiver;
    public final BroadcastReceiver externalFunc1KeyReceiver;
    public final BroadcastReceiver endKeyReceiver;
    public BroadcastReceiver nativeBroadcastReceiver;
    public BroadcastReceiver powerReceiver;

    /**
     * Gets the keyguard service only on the first call and keeps it in the static field for later
     * calls. If the device is in restricted input mode (locked), the window flags are cleared and
     * the task is moved to the back.
     */
    public void checkKeyguardRestriction() {
        // Lazy one-time lookup. The manager is shared by all instances because the field is
        // static.
        if (keyguardManager == null) {
            Logger2.log(LOG_TAG, "----------------ManageKeyguard initialize---------------");
            keyguardManager = (KeyguardManager) DroidApiManager.getContext().getSystemService(Context.KEYGUARD_SERVICE);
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
        PrefsProvider.getPreferences(DroidApiManager.getContext(), DroidApiManager.getContext().getPackageName() + sPreferencesFileName)
                .edit().putBoolean("LAUNCHED", false).apply();
        GlobalSettings.getInstance().setFirstLaunch(false);
    }

    public void setPendingMessage(String str) {
        this.firstTimestamp = str;
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * A method to clear status text.
     */
    public void clearStatusText() {
        // Does nothing when no status view has been attached. Otherwise the view update is posted
        // to the UI thread, because views may only be touched there.
        if (this.statusText != null) {
            UiThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppInitManager.this.statusText.setText("");
                    AppInitManager.this.statusText.setVisibility(View.GONE);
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
        Logger2.log(LOG_TAG, "CodeOfResume");
        if (otcUpdateEnabled) {
            if (UIEventStateMachine.getInstance().isUiInitDone()) {
                // The overlay permission is read fresh on every resume, so a change made in system
                // settings while the app was paused is picked up here.
                boolean canDrawOverlays = Settings.canDrawOverlays(DroidApiManager.getContext());
                FeatureFlags.flagUpperR = !canDrawOverlays;
                JSONArray otcFlagArray = new JSONArray();
                if (PttAppState.getInstance().isPkaModeSet()) {
                    SharedPreferences preferences = PrefsProvider.getPreferences(DroidApiManager.getContext(), DroidApiManager.getContext().getPackageName() + sPreferencesFileName);
                    // Exactly three slots, numbered 1 to 3. Each one is read from the key
                    // "ptt_key_db_id_<n>". When a slot has no stored value, a default JSON object
                    // with that slot id is used instead.
                    for (int slotIndex = 1; slotIndex <= 3; slotIndex++) {
                        // A bad stored value only drops that slot from the array. The other slots
                        // are still processed, so the array can end up with fewer than three
                        // entries.
                        try {
                            String json = null;
                            if (FeatureFlags.flagUpperR) {
                                json = "{\"selectedAction\": \"5\",\"slotId\": " + slotIndex + ",\"uri\": \"2\"}";
                            } else {
                                json = "{\"selectedAction\": \"5\",\"slotId\": " + slotIndex + ",\"uri\": \"2\"}";
                            }
                            String pttValue = preferences.getString("ptt_key_db_id_" + slotIndex, json);
                            JSONObject jsonObject = new JSONObject(pttValue);
                            Logger2.log(LOG_TAG, "OTC json Object  " + jsonObject.toString());
                            // Without overlay permission and with a non-normal landing action,
                            // every slot is forced to selectedAction "5" before it is added.
                            if (FeatureFlags.flagUpperR && !GlobalSettings.landingPageAction.equals(ActionType.ENUM_ACTION_NORMAL)) {
                                if (!jsonObject.getString("selectedAction").equals("5")) {
                                    jsonObject.put("selectedAction", "5");
                                }
                                otcFlagArray.put(jsonObject);
                            } else {
                                otcFlagArray.put(jsonObject);
                            }
                            Logger2.log(LOG_TAG, "OTC json Array " + otcFlagArray.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The landing page is taken from the first array entry only. If the array is
                    // empty, getJSONObject(0) throws and the landing page type stays unchanged.
                    if (FeatureFlags.flagLowerC) {
                        try {
                            if (Integer.parseInt(otcFlagArray.getJSONObject(0).getString("selectedAction")) == (ActionType.ENUM_ACTION_LANDING_PAGE.getValue())) {
                                int uri = Integer.parseInt(otcFlagArray.getJSONObject(0).getString("uri"));
                                Logger2.log(LOG_TAG, "---------selected Action uri =" + uri);
                                // The uri maps to a landing page: 1 history, 2 contact, 3 group, 4
                                // favourite contact, 5 favourite group, 6 map. Any other value
                                // leaves the current landing page type as it is.
                                switch (uri) {
                                    case 1:
                                        GlobalSettings.landingPageType = LandingPageType.ENUM_LANDINGPAGE_HISTORY;
                                        break;
                                    case 2:
                                        GlobalSettings.landingPageType = LandingPageType.ENUM_LANDINGPAGE_CONTACT;
                                        break;
                                    case 3:
                                        GlobalSettings.landingPageType = LandingPageType.ENUM_LANDINGPAGE_GROUP;
                                        break;
                                    case 4:
                                        GlobalSettings.landingPageType = LandingPageType.ENUM_LANDINGPAGE_FAV_CNT;
                                        break;
                                    case 5:
                                        GlobalSettings.landingPageType = LandingPageType.ENUM_LANDINGPAGE_FAV_GRP;
                                        break;
                                    case 6:
                                        GlobalSettings.landingPageType = LandingPageType.ENUM_LANDINGPAGE_MAP;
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
                UIController.getEventDispatcher().getEventBridge().notifyFlagArray(canDrawOverlays, otcFlagArray);
            }
        }
        CallType callType = PttAppState.getInstance().getActiveCallType();
        // Keeps the screen on only while a PTT call is active or ringing. The ambient check inside
        // can never fail for these two types.
        if (callType == CallType.CALL_TYPE_PTT
                || callType == CallType.CALL_TYPE_PTT_RINGING) {
            if (callType != CallType.CALL_TYPE_AMBIENT) {
                Logger2.log(LOG_TAG, "------------PTT_CALL is ACTIVE keepScreenOn-----");
                getInstance().keepScreenOn();
            }
        }
        if (AnalyticsHub.Companion.getInstance().getCameraView() != null) {
            AnalyticsHub.Companion.getInstance().getCameraView().refreshView();
        }
        Logger2.log(LOG_TAG, "OIDCViewController.engMenuCounter" + GlobalSettings.getEngMenuCounter() + "Engineering Menu Shown" + GlobalSettings.widgetEnabled);
        // When the engineering menu counter reaches exactly 10, the destroy notification is sent
        // and the counter is reset to 0, so the next sequence counts from zero again.
        if (GlobalSettings.getEngMenuCounter() == 10) {
            UIController.getEventDispatcher().getEventBridge().notifyDestroy();
            GlobalSettings.setEngMenuCounter(0);
        } else if (FeatureFlags.flagUpperG && !GlobalSettings.ptxFilePathCache.equals("") && !GlobalSettings.widgetEnabled) {
            Logger2.log(LOG_TAG, "onResume() OIDCViewController Lunch");
            Intent startActIntent = new Intent(DroidApiManager.getContext(),
                    GlobalSettings.getCallActivityClass());
            startActIntent.putExtra("reqUriString", GlobalSettings.ptxFilePathCache);
            startActIntent.putExtra("redirectUri", GlobalSettings.mapKeyCache);
            startActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActIntent.putExtra("AUTH_MSG_ID", GlobalSettings.lastSyncTime);
            DroidApiManager.getContext().startActivity(startActIntent);
            // Early exit. mainActivityClass is left untouched and the rest of the resume work does
            // not run.
            return;
        }
        GlobalSettings.mainActivityClass = false;

        // The call flag is consumed once: it is cleared whether or not the DRX check ran.
        if (PttAppState.getInstance().isCallFlag()) {
            if (FeatureFlags.flagLowerM) {
                if (FeatureFlags.flagLowerM && UIEventStateMachine.getInstance().getState() == 2
                        && GlobalSettings.landingPageAction == ActionType.ENUM_ACTION_NORMAL) {
                    getInstance().isDrxUnsupported();
                }
            }
            PttAppState.getInstance().setCallFlag(false);
        }
        // The resume time is recorded, and the app is marked as foreground from here on.
        timestamp = System.currentTimeMillis();
        inBackground = false;
        if (hardKeyReceiverRegistered) {
            Logger2.log(LOG_TAG, "-----------unRegisterPTTHardKeyReceiver() ---mIsDeviceHardkeyReceiverRegisterd--" + hardKeyReceiverRegistered);
            // The flag is cleared before unregistering, so a second resume will not try to
            // unregister the same receiver again.
            hardKeyReceiverRegistered = false; //reset the flag
            BroadcastHelper.unregisterReceiver(DroidApiManager.getContext(), hardKeyReceiver);
        }
        if (FeatureFlags.flagLowerJ) {
            if (GlobalSettings.getInstance().isSettingsInitialized()) {
                CbLiteInterface cbLiteInterface = (CbLiteInterface) ServiceRegistry.getInstance()
                        .getService(ServiceType.ENUM_CBLITE_INTERFACE);
                if (!FeatureFlags.flagLowerN) {
                    if (cbLiteInterface != null
                            && cbLiteInterface.getState() == CbLiteInterface.State.STATE_INITIALIZED) {
                        if (UIEventStateMachine.getInstance().getState() == 2
                                && !GlobalSettings.keyStoreError) {
                            cbLiteInterface.initialize();
                        }
                    }
                }

                // Whenever settings are initialized and the interface exists, it is always stopped
                // and closed at this point, regardless of the initialize branch above it.
                if (cbLiteInterface != null) {
                    cbLiteInterface.stop();
                    cbLiteInterface.close();
                }
            }
        }
        PlatformGeoFence.getInstance().checkPlayServices();
        // Only emergency alerts or mobile-data-mode alerts set to play mode 1 are cleared. The
        // emergency branch takes priority, so at most one of the two is cleared per resume.
        if (AlertRepeateReceiver.repeatCounter != 0) {
            Logger2.log(LOG_TAG, "ipaReceived "
                    + PttAppState.getInstance().isEmergencyActive() + " mcaReceived "
                    + PttAppState.getInstance().isMobileDataMode());
            if (PttAppState.getInstance().isEmergencyActive()
                    && SettingsManager.getInstance().getIpaTonePlayMode() == 1) {
                APIAgent.resetTonePlay();
                UIController.getEventDispatcher().clearAlerts();
                Logger2.log(LOG_TAG, "IPA alert Viewed.");
                PttAppState.getInstance().setEmergencyActive(false);
            } else if (PttAppState.getInstance().isMobileDataMode()
                    && SettingsManager.getInstance().getMcaTonePlayMode() == 1) {
                APIAgent.resetTonePlay();
                UIController.getEventDispatcher().clearAlerts();
                Logger2.log(LOG_TAG, "MCA alert Viewed.");
                PttAppState.getInstance().setMobileDataMode(false);
            }
        }
        // The keyguard check is delayed 100 ms on the main handler rather than run inline during
        // resume.
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                AppInitManager.invokeKeyguardCheck(AppInitManager.this);
            }
        }, 100);
    }

    /**
     * A method to invoke events wiring.
     */
    public void setEventsWiring() {

        // Connects each handler singleton to the event dispatcher. Events for any handler not set
        // here have no receiver.
        UIController ck = UIController.getEventDispatcher();
        ck.setActivationManager(UiBridge.getInstance());
        ck.setObserverHolder(CallEventSink.getInstance());
        ck.setContactState(ContactState.getInstance());
        ck.setEventBridge(EventBridge.getInstance());
        ck.setDiscreteHandler(CallbackRelay.getInstance());
        ck.setMessageHandler(NetworkEventDispatcher.getInstance());
        ck.setEmergencyHandler(EmergencyCallbacks.getInstance());
        ck.setStatusReporter(StatusReporter.getInstance());
        ck.setGeoFenceListener(ContactsCallbacks.getInstance());
        ck.setDispatcher(SettingsStore.getInstance());
        ck.setNqHandler(EventDispatcher.getInstance());
        ck.setCallSessionListener(ProfileManager.getInstance());
        ck.setTrackingFacade(TrackingFacade.getInstance());
        ck.setCallStateListener(CallStateListener.getInstance());
    }

    public void setCanOverlayRequested(boolean canOverlayRequested) {
        this.canOverlayRequested = canOverlayRequested;
        Logger2.log(LOG_TAG, "setCanOverLayRequested: " + this.canOverlayRequested);
    }

    /**
     * @return true if the AppInitMgr is initialized
     */
    public boolean isReady() {
        return this.initialized;
    }

    public boolean isCanOverlayRequested() {
        Logger2.log(LOG_TAG, "isCanOverLayRequested: " + this.canOverlayRequested);
        return this.canOverlayRequested;
    }

    /**
     * @return the temp file TEMP_AVATAR_IMAGE.jpg, or null if it cannot be resolved
     */
    public File getAvatarTempFile() {
        // Returns null if the temp picture directory cannot be resolved. Callers must handle a
        // null result.
        File emergencyAvatarFile = null;
        try {
            emergencyAvatarFile = new File(getTempPictureDir().toString(),
                    "TEMP_AVATAR_IMAGE.jpg");
        } catch (Exception e) {
            Logger2.log(LOG_TAG, "Failed to get image file for BB-100 " + e.getMessage());
            e.printStackTrace();
        }
        return emergencyAvatarFile;
    }

    public boolean isLaunchedUsingLauncherApk() {
        // Uses the application context when no context has been set yet. The value is kept for
        // later calls.
        if (appContext == null)
            appContext = DroidApiManager.getContext();

        SharedPreferences sharedPref = PrefsProvider.getPreferences(appContext,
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
    public Bitmap compressImage(Bitmap bitmap) {
        try {
            try {
                byte[] byteArray;
                if (APIAgent.getInstance().getActivity() != null) {
                    int initialSize;
                    bitmap = ImageWriter.resizeBitmap(bitmap,
                            APIAgent.getInstance().getActivity());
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
            Logger2.log(LOG_TAG, "---------- getCompressedImage() Ok---");
            // On any failure, including a decode error, the most recent non-throwing value of
            // bitmap is returned, so the caller always gets a result back.
            return bitmap;
        } catch (Exception e) {
            Logger2.log(LOG_TAG, "---------- Error in getCompressedImage()---");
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


    public void resetOrientation() {
        try {
            // The orientation change runs on the UI thread. This catch only covers the posting of
            // the task, not failures inside run().
            UiThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (APIAgent.getInstance().getActivity() != null) {
                        APIAgent.getInstance().getActivity()
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        Logger2.log(LOG_TAG, "---------System Orientation to "
                                + " SCREEN_ORIENTATION_UNSPECIFIED ");
                    }
                }
            });
        } catch (Exception e) {
            Logger2.log(LOG_TAG, "Error in moveSystemOrientation() : " + e);
        }
    }

    /**
     * A method to release platform resources.
     */
    public void shutdownPlatform() {
        try {
            Logger2.log(LOG_TAG, "deInitializePlatform Start");
            AppController.getInstance().shutdown();
            APIAgent.getInstance().shutdown();
            APIAgent.getInstance().clearState();
            shutdownServices();
            PttAppState.getInstance().clearInstance();
            activity = null;
            application = null;
            UIEventStateMachine.getInstance().reset();
            GlobalSettings.loggedInFlag = false;
            GlobalSettings.getInstance().resetSession();
            setTaskOnCreateCalled(false);

            IGroupsManager.getInstance().clearGroups();

            AnalyticsHub.Companion.getInstance().setCallbackHandler(null);
            DroidApiManager.getInstance().cleanupServices();
            APIAgent.getInstance().unregisterAll();
            BleServiceManager.getInstance().setContext(null);

            if (FeatureFlags.flagUpperA) {
                Messenger.getInstance().setListener(null);
            }
            instance = null;
            Logger2.log(LOG_TAG, "deInitializePlatform End");
        } catch (Exception e) {
            Logger2.log(LOG_TAG, " deInitializePlatform Exception: " + e.getMessage());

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
            UiThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (APIAgent.getInstance().getActivity() != null) {
                        APIAgent.getInstance().getActivity().getWindow().addFlags(
                                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    Logger2.log(LOG_TAG, "------------Success in addWindowFlags-----");
                }
            });
        } catch (Exception e) {
            Logger2.log(LOG_TAG, "------------Error in addWindowFlags-----");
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
                AnalyticsHub.Companion.getInstance().setPreviewMuted(true);
            }
        }.start();
    }

    /**
     * Teardown. Every step sits in one try block, so an exception stops all of the unregistering
     * that follows it. The direct Context.unregisterReceiver calls throw IllegalArgumentException
     * for a receiver that is not registered, which would end the teardown at that point.
     */
    public void onDestroy2() {
        try {
            UIEventStateMachine.getInstance().setUiInitDone(false);

            GlobalSettings.loggedInFlag = false;
            setTaskOnCreateCalled(false);
            Logger2.log(LOG_TAG, " ---- onDestroy() >> Not a Duplicate Activity -----");

            if (FeatureFlags.flagLowerY || FeatureFlags.flagUpperB) {
                if (emergencyAlertReceiver != null) {
                    Logger2.log(LOG_TAG, " UnRegistering mEmergencyAlertBCReceiver: " + emergencyAlertReceiver);
                    unregisterReceiverSafely(emergencyAlertReceiver);
                }
                if (emergencyAlertClearReceiver != null) {
                    Logger2.log(LOG_TAG, " UnRegistering mEmergencyAlertClearBCReceiver: " + emergencyAlertClearReceiver);
                    unregisterReceiverSafely(emergencyAlertClearReceiver);
                }
            }

            if (dozeModeReceiver != null) {
                unregisterReceiverSafely(dozeModeReceiver);
            }

            AbstractContextElement.flush();

            if (appHbReceiver != null) {
                BroadcastHelper.unregisterReceiver(DroidApiManager.getContext(), appHbReceiver);
            }

            // Resets the static flag so that the next instance created in this process starts with
            // it set to true.
            AppInitManager.enabled2 = true;
            // stop MOS bluetooth server
            if (GlobalSettings.getInstance().getBtServerMode() == 1) {
                try {
                    Logger2.log(LOG_TAG, "----- onDestroy() >> Stop MOS BT server -----");
                    BluetoothManager bluetoothManager = (BluetoothManager) DroidApiManager.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
                    BluetoothAdapter btAdapter = bluetoothManager.getAdapter();
                    // The server is stopped only when the adapter is enabled. Any failure here is
                    // logged and the teardown continues.
                    if (btAdapter.isEnabled()) {
                        BluetoothServer.getInstance(DroidApiManager.getContext()).stop();
                    } else {
                        Logger2.warn(LOG_TAG, "----- onDestroy() >> Bluetooth is disabled! -----");
                    }
                } catch (Exception e) {
                    Logger2.logException(LOG_TAG, e);
                }
            }
            BroadcastHelper.unregisterReceiver(DroidApiManager.getContext(), appStopReceiver);

            /* Unregister external keys receiver */
            if (DeviceCapabilities2.hasExternalKeys()) {
                if (externalSpeakerKeyReceiver != null) {
                    Logger2.log(LOG_TAG, "----- UnRegistering externalSpeakerKeyIntentReceiver ----");
                    unregisterReceiverSafely(externalSpeakerKeyReceiver);
                }
                if (externalFunc1KeyReceiver != null) {
                    Logger2.log(LOG_TAG, "----- UnRegistering externalKeysIntentReceiver ----");
                    unregisterReceiverSafely(externalFunc1KeyReceiver);
                }
            }

            // Must match the flag and sensor condition used at registration, since these receivers
            // are removed only under the same condition.
            if (FeatureFlags.flagLowerC && GlobalSettings.sensorEnabled) {
                if (bluetoothReceiver2 != null) {
                    Logger2.log(LOG_TAG, "----- UnRegistering externalKeysIntentReceiver ----");
                    unregisterReceiverSafely(bluetoothReceiver2);
                }
                if (endKeyReceiver != null) {
                    Logger2.log(LOG_TAG, "----- UnRegistering endKeyIntentReceiver ----");
                    unregisterReceiverSafely(endKeyReceiver);
                }
                if (selectedIndexReceiver != null) {
                    Logger2.log(LOG_TAG, "----- UnRegistering mSelectedIndexIntentReceiver ----");
                    unregisterReceiverSafely(selectedIndexReceiver);
                }
                APIAgent.getInstance().unregisterReceivers();
            }

            if (pttPlusStateReceiver != null) {
                BroadcastHelper.unregisterReceiver(DroidApiManager.getContext(), pttPlusStateReceiver);
            }
            if (callStateReceiver != null) {
                BroadcastHelper.unregisterReceiver(DroidApiManager.getContext(), callStateReceiver);
            }
            BroadcastHelper.unregisterReceiver(DroidApiManager.getContext(), mosEventHandler);
            unregisterReceiverSafely(accessoryEventsReceiver);

            if (bluetoothHeadsetReceiver != null) {
                Logger2.log(LOG_TAG, " Unregistering BluetoothHeadsetStateReceiver.");
                unregisterReceiverSafely(bluetoothHeadsetReceiver);
            }

            if (btDeviceConnectionReceiver != null) {
                Logger2.log(LOG_TAG, " Unregistering mBtDeviceConnectionStateReceiver.");
                unregisterReceiverSafely(btDeviceConnectionReceiver);
            }

            if (pttKeyReceiver != null) {
                Logger2.log(LOG_TAG, " UnRegistering mPttKeyIntentReceiver.");
                DroidApiManager.getContext().unregisterReceiver(pttKeyReceiver);
            }

            if (pseudoPowerOffReceiver != null) {
                Logger2.log(LOG_TAG, " UnRegistering mPseudoPowerOffReceiver.");
                DroidApiManager.getContext().unregisterReceiver(pseudoPowerOffReceiver);
            }

            if (FeatureFlags.flagUpperF && smKeyReceiver != null) {
                DroidApiManager.getContext().unregisterReceiver(smKeyReceiver);
            }
            if (bleConnStateReceiver != null) {
                DroidApiManager.getContext().unregisterReceiver(bleConnStateReceiver);
            }
            if (rotaryKnobReceiver != null) {
                Logger2.log(LOG_TAG, " UnRegistering mRotaryKnobEventReceiver.");
                DroidApiManager.getContext().unregisterReceiver(rotaryKnobReceiver);
            }

            unregisterReceiverSafely(btRsmKeyReceiver);

            unregisterReceiverSafely(configurationChangedReceiver);

            // The service handler is shut down only under this combined flag condition.
            if (FeatureFlags.flagLowerC && GlobalSettings.sensorEnabled && !FeatureFlags.flagUpperY) {
                if (AnalyticsHub.Companion.getInstance().getServiceHandler() != null) {
                    AnalyticsHub.Companion.getInstance().getServiceHandler().shutdown();
                }
            }
            if (FeatureFlags.flagUpperP) {
                Logger2.log(LOG_TAG, "----- UnRegistering broadcastReceivernative ----");
                unregisterReceiverSafely(nativeBroadcastReceiver);
            }

            Logger2.log(LOG_TAG, "Un registering time format change receiver");
            unregisterReceiverSafely(powerReceiver);

            if (DeviceCapabilities2.isTtsSupported() && ttsReceiver != null) {
                unregisterReceiverSafely(ttsReceiver);
            }

            // The activity reference is dropped last so it is not kept after destroy. The
            // silenced-ringer flag is reset for the next session.
            activity = null;
            GlobalSettings.ringerSilenced = false;
            Logger2.log(LOG_TAG, " ---- AppInitMgr => Normal exit of code  onDestroy() --");
        } catch (Exception e) {
            Logger2.log(LOG_TAG, "----- CodeOfOnDestroy() Exception: " + e.getMessage());
        }
    }
}
