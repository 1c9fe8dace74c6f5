package obfuscated;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import com.kn.jni.KN_CALL_TYPE;
import com.kn.jni.KN_CallDetail;
import com.kn.jni.KN_END_CALL_REASON_E;
import com.kn.jni.KN_RingingInfo;
import com.kn.jni.KN_SUB_PRIVACY_OPT_STAUS;
import com.fenmezo.jni.JNIBridge;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIController implements UIControllerCallback {

    private static final String TAG = "com.fenmezo.ui.controller.UIController";

    public JSONArray cachedArray2;

    public boolean privacyOptIn;

    public ExecutorService executor;

    public ActivationController uiCallback;

    public static UIController instance;

    public ListenerMarker alertSender;

    public RegistrationListener alertTone;
    public WaitTask waitTask;

    public Context context;

    public PowerManager.WakeLock cpuWakeLock;

    public PowerManager powerManager;

    public int currentState;

    public AlertHandler alertHandler;

    public static String silentMode = "Silent";

    public PresenceController audioHelper;

    public boolean deactivating;

    public DialogController activationHelper;

    public EventListener audioController;

    public AlertController callManager;

    public SessionManager contactLocationHandler;

    public GeoFenceListener contactDb;

    public StateSyncHandler stateSyncHandler;

    public boolean active;

    public static boolean appInitDone;

    public boolean active2;

    public DiscreteHandler cdeSettings;

    public EventHandler alertManager;

    public UadConfigHandler alertManager2;
    public TokenSessionHandler accessTokenListener;

    public final String logTag;

    public EmergencyCallbacks contactSyncer;

    public boolean paused;

    public UiEventHandler alarmController;
    public AppConfig alertHelper;
    public UserServiceCallback authManager;
    public AuthManager authManager2;
    public JSONArray cachedArray = null;
    public String[] names;

    public Object editContactId;

    public JSONObject pendingJson;

    public static int retryCount;

    public final String appId;

    public Marker2 activeCall;

    public UiStateHolder callSettings;
    public CallSessionListener callSessionListener;

    public NetworkCallback alertController;

    public boolean inForeground;

    public DispatchHandler settingsStore;

    public Vector<PendingEntry> listeners = null;
    public Object editLock;
    public boolean alertRepeating;

    public boolean registered;
    public static CallData lock = new CallData();

    public final Handler handler;
    public final int maxRetries;
    public final int maxTimeout;

    public JSONArray mapConfig;
    public JSONArray pendingArray;
    public Timer timer;

    public boolean appActive;

    public class AlertRepeatTask extends TimerTask {
        @Override
        public void run() {
            Logger2.log(UIController.TAG, "-------------On AlertRepeatTask Expired------------");
            UIController.this.onAlertRepeatExpired();
        }
    }

    public class WaitTask extends TimerTask {
        public JSONArray pendingArray = null;

        public WaitTask() {
        }

        @Override
        public void run() {
            Logger2.log(UIController.TAG, "-----WaitTask expired ---------");
        }
    }

    // Lazily creates the shared controller on first use.
    public static UIController getInstance() {
        // There is no synchronization, so two threads calling this at the same time could each
        // create a controller.
        if (instance == null) {
            instance = new UIController();
        }
        return instance;
    }

    /**
     * Unlike getInstance, this never creates the controller and returns null before first use.
     */
    public static UIController peekInstance() {
        return instance;
    }

    public static String getSilentMode() {
        return silentMode;
    }

    @Override
    public void showOptPrivacyCB2(final int optStatus) {
        try {
            Logger2.log(TAG, "---Entering showOptPrivacyCB()---" + optStatus);
            // The work runs on a new thread, so the catch below only covers starting it; failures
            // inside the thread are not caught here.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A stored opt status of 1 wins: only an incoming status of 1 is applied, and
                    // anything else is logged and dropped.
                    if (AppSettings.getInstance().getPrivacyOptStatus() == 1) {
                        if (optStatus == 1) {
                            setPrivacyOptStatus2(KN_SUB_PRIVACY_OPT_STAUS.KN_SUB_PRIVACY_STS_OPT_IN.swigValue());
                        } else {
                            Logger2.log(UIController.TAG, "---setPrivacyOptStatus() not calling as Opt status recvd is false---");
                        }
                    } else if (CapabilityFlags.LED_DEVICE && !Build.MODEL.contains("toronto_sd7") || !DeviceUtils.isDeviceCapable()) {
                        Logger2.log(UIController.TAG, "---setPrivacyOptStatus() forcing to optin for led devices");
                        uiCallback.applyPrivacyOption(0);
                    } else {
                        // resetState runs before the option is applied, and only when the incoming
                        // status is 1.
                        if (optStatus == 1) {
                            resetState();
                        }
                        uiCallback.applyPrivacyOption(optStatus);
                    }
                }
            }, "Thread-showOptPrivacyCB").start();
            Logger2.log(TAG, "---Exiting showOptPrivacyCB()---");
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in showOptPrivacyCB()---" + e.getMessage());
        }
    }

    public TokenSessionHandler getCallController() {
        return accessTokenListener;
    }

    public void setCallState(AlertController cc) {
        callManager = cc;
    }

    public void saveManualLogout(boolean bLogout) {
        if (context != null) {
            // Both flags go to the same preferences file; MANUAL_LOGIN is always set true whatever
            // bLogout is. With a null context nothing is saved.
            PreferencesHelper.getPreferences(context, context.getPackageName() + "_preferences_new").edit().putBoolean("MANUAL_LOGOUT", bLogout).apply();
            PreferencesHelper.getPreferences(context, context.getPackageName() + "_preferences_new").edit().putBoolean("MANUAL_LOGIN", true).apply();
        }
    }

    @Override
    public void onTGSListOperationSuccess(JSONObject obj) {
        try {
            Logger2.trace(Logger2.MODULE_CDE, Logger2.SUBMODULE_CDE, Logger2.LEVEL_INFO, "TGSc Success Callback");
            // For a null result the listener still gets called, with no item and a null object.
            if (obj != null) {
                cdeSettings.onTgListChanged(findItemByName(obj.getString("opType")), obj);
            } else {
                cdeSettings.onTgListChanged(null, obj);
            }
        } catch (Exception e) {
            Logger2.log(TAG, "-------- OnTGSListOperationSuccess ---" + e.getMessage());
        }

    }

    public final void handleSelfNameBlockStatus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("setSelfNameBlockingStatus Thread");
                // The service lookup and block check run off the calling thread before the result
                // is passed to uiCallback.
                boolean selfNameBlocked = ((CdeInterface) ServiceLocator2.getRegistry().getService(ServiceType.ENUM_CDE_INTERFACE)).isSelfNameBlocked();
                Logger2.log(UIController.TAG, "------block status-----" + selfNameBlocked);
                uiCallback.setSelfNameBlocked(selfNameBlocked);
            }
        }).start();
    }

    public void setUiState(UiStateHolder state) {
        callSettings = state;
    }

    public void traverseTabScreen(int selectedTab) {
        try {
            ((CdeInterface) ServiceLocator2.getRegistry().getService(ServiceType.ENUM_CDE_INTERFACE)).traverseTab(selectedTab);
        } catch (Exception e) {
            Logger2.log(TAG, "--------tabScreenTraversal---" + e.getMessage());
        }
    }

    public SubscriptionType refreshCallInfo() {
        // The subscription type is pushed to uiCallback before being returned, so the UI is
        // current when the caller sees it.
        SubscriptionType currentSub = CdeEngine.getInstance().getSubscriptionType();
        uiCallback.setSubscriptionType(currentSub.getSubscriptionValue());
        return currentSub;
    }

    @Override
    public void onShutDownComplete() {
        // Nothing is torn down unless a shutdown was requested; the JNI objects are reset before
        // the platform shuts down and the UI resets last.
        if (FeatureFlags.shutdownPending) {
            try {
                JNIBridge.resetJNIBridgeObjects();
                CapabilityFlags.getInstance().shutdownPlatform();
                uiCallback.resetUi();
            } catch (Exception e) {
                Logger2.log(TAG, "onShutDownCompleteCB Exception: " + e.getMessage());
            }
        }
    }

    public UiEventHandler getRosterManager() {
        return alarmController;
    }

    public void setScreenHelper(EventListener he) {
        audioController = he;
    }

    public void setMapConfig(JSONArray para) {
        Logger2.log(TAG, "setMapConfigInfo");
        mapConfig = para;
    }

    @Override
    public void onCallRinging(final long calId, KN_RingingInfo ringingInfo) {

        try {
            String callee = ringingInfo.getDisplayName();
            String caller = ringingInfo.getCallOriginator();
            KN_CALL_TYPE callType = ringingInfo.getCalltype();
            short mode = ringingInfo.getIsFullDuplexCall();
            // The call id is stored before any other handling, so it is set even if a later step
            // throws.
            AlarmScheduler.getInstance().setActiveCallId(calId);
            // Call types not listed below stay ENUM_INVALID_CALL_TYPE and are still handed on.
            CallType type = CallType.ENUM_INVALID_CALL_TYPE;
            if (callType == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL) {
                type = CallType.ENUM_ADHOC_GROUP_CALL;
            } else if (callType == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL) {
                type = CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
            } else if (callType == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL) {
                type = CallType.ENUM_PRE_ARRANGED_GROUP_CALL;
            } else if (callType == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL) {
                type = CallType.ENUM_BROADCAST_GROUP_CALL;
            }
            CapabilityFlags.getInstance().reset();

            // The overlay flag is refreshed on every ringing call, since the user can grant or
            // revoke the permission between calls.
            FeatureFlags.overlayPermissionDenied = !Settings.canDrawOverlays(AppRuntime.getContext());
            if (FeatureFlags.overlayPermissionDenied) {
                // Without overlay permission, a live camera preview is stopped when a video call
                // is active or blast tone is supported.
                if ((PttAppState.getInstance().isVideoCallActive() || AppSettings.blastToneSupported)) {
                    if (AnalyticsHubHolder.Companion.getInstance().getCameraView() != null) {
                        AnalyticsHubHolder.Companion.getInstance().getCameraView().stopPreview();
                    }
                }
            }
            if (!FeatureFlags.shutdownPending) {
                AppCleaner.getInstance().dismissPendingCall();
            }
            // With the service not running and the init tracker in state 2 or 5, the ringing call
            // takes the handlePocCall2 path before the incomingCallAllowed flag is even checked.
            if (!AppRuntime.getInstance().isServiceRunning() &&
                    (AppInitTracker.getInstance().getState() == 2 ||
                            AppInitTracker.getInstance().getState() == 5)) {
                handlePocCall2(callee, caller, "", calId, type, "", null, true, mode);
            } else if (FeatureFlags.incomingCallAllowed) {
                handleIncomingCall(callee, caller, "", calId, type, "", null, true, mode);
            } else {
                Logger2.log(TAG, "-----INCOMING NOT OK,GSM UP or User Not Logged In----");
                int currentSt = AppInitTracker.getInstance().getState();
                if (currentSt != 2) {
                    Logger2.log(TAG, "------ State is not logged in; state =  " + currentSt + " ----");
                }
                // endCall runs on its own thread so this callback returns without waiting on the
                // calls interface; a missing interface means the call is not ended at all.
                new Thread() {
                    @Override
                    public void run() {
                        Thread.currentThread().setName("endCall Thread");
                        CallsInterface cdeObject = (CallsInterface) ServiceLocator2.getRegistry().getService(ServiceType.ENUM_CALLS_INTERFACE);
                        if (cdeObject != null) {
                            KN_CallDetail callDetail = new KN_CallDetail();
                            callDetail.setCall_id(calId);
                            callDetail.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_NORMAL);
                            callDetail.setReleaseCall((short) 0);
                            cdeObject.endCall(callDetail);
                        }
                    }
                }.start();
            }
        } catch (Exception e) {
            Logger2.log(TAG, "Exception in onCallRinging !!!!" + e.getMessage());
        }
    }

    public void setTgscModeFailure() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger2.log(UIController.TAG, "-- setTGScModeFailure() ---");
                    Thread.currentThread().setName("setTGScModeFailure Thread");
                    try {
                        // The failure is reported with type TGSC_MODE on its own thread;
                        // exceptions there are printed, not passed to the caller.
                        onTGSCListOperationFailure("TGSC_MODE");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            Logger2.log(TAG, "-------- setTGScModeFailure() ---" + e.getMessage());
        }
    }

    public void setAlertHandler(AlertHandler ah) {
        alertHandler = ah;
    }

    public void forwardObject(JSONObject object) {
        DeviceProfile.getInstance().update(object);
    }

    public void acquireWakeLock2() {
        try {
            Logger2.trace(Logger2.MODULE_SYSTEM, Logger2.SUBMODULE_SYSTEM, Logger2.LEVEL_DEBUG, "Called Android M acquireAndoidMwakelock()");
            // This throws if context is null, and the catch only logs it, so no lock is taken.
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The wake lock is made once and reused; the isHeld check below keeps a second acquire
            // from stacking on it.
            if (cpuWakeLock == null) {
                // Level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU on while the
                // screen may turn off.
                cpuWakeLock = powerManager.newWakeLock(1, "talkapp:" + "Andoid M wakelock");
            }
            Logger2.trace(Logger2.MODULE_SYSTEM, Logger2.SUBMODULE_SYSTEM, Logger2.LEVEL_VERBOSE, "Wake Lock Status Before acquiring = " + cpuWakeLock.isHeld());
            if (!cpuWakeLock.isHeld()) {
                cpuWakeLock.acquire();
                Logger2.log(TAG, "WAKE_LOCK_TAG " + "talkapp:" + "Andoid_M wakelock" + ": ACQUIRED Wakelock held state: " + cpuWakeLock.isHeld());
            }
            Logger2.trace(Logger2.MODULE_SYSTEM, Logger2.SUBMODULE_SYSTEM, Logger2.LEVEL_VERBOSE, "returned acquireAndoidMwakelock() with status = " + cpuWakeLock.isHeld());
        } catch (Exception e) {
            Logger2.log(TAG, "Exception in Android M acquiring wake lock" + e.toString());
        }

    }

    @Override
    public void onTGSCListOperationFailure(String operationType) {
        try {
            JSONObject failureResult = new JSONObject();
            try {
                failureResult.put("opStatus", "FAILURE");
                failureResult.put("opType", operationType);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            Logger2.trace(Logger2.MODULE_CDE, Logger2.SUBMODULE_CDE, Logger2.LEVEL_INFO, "TGSc Operation Failure Callback");
            // The failure object always has opStatus FAILURE and the given opType; if a put fails
            // it is sent with whatever fields were set.
            cdeSettings.onTgListOperationFailed(findItemByName(operationType), failureResult);
        } catch (Exception e) {
            Logger2.log(TAG, "------------onTGSCListOperationFailure------- " + e.getMessage());
        }
    }

    public SessionManager getSessionManager() {
        return contactLocationHandler;
    }

    public void onDrxChanged(boolean status) {
        try {
            Logger2.trace(Logger2.MODULE_CDE, Logger2.SUBMODULE_CDE, Logger2.LEVEL_INFO, "ChangeDRX Callback ");
            Logger2.log(TAG, "....drxChangeCallBack():received API call back....." + status);
            uiCallback.setDrxMode(status);
            // On a false status the stored DRX setting is flipped, not set to a fixed value.
            if (!status) {
                boolean isDiscrete = BluetoothManager2.getInstance().isDrxEnabledSetting();
                BluetoothManager2.getInstance().setDrxEnabledSetting(!isDiscrete);
            }
        } catch (Exception e) {
            Logger2.log(TAG, "--------drxChangeCallBack---" + e.getMessage());
        }
    }

    public void showTutorialScreen2(String url) {
        try {
            if (context != null) {
                Logger2.log(TAG, "Tutorial URL is " + url);
                if (url != null) {
                    String mimeType = getMimeType(url);
                    Logger2.log(TAG, "Tutorial URL mime Type " + mimeType);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when
                    // called from a context that is not an Activity.
                    intent.addFlags(268435456);
                    // A type is set on the intent only for PDFs; other URLs are resolved by the
                    // URI alone.
                    if (mimeType == null || !mimeType.equals("application/pdf")) {
                        intent.setData(Uri.parse(url));
                    } else {
                        intent.setDataAndType(Uri.parse(url), mimeType);
                    }
                    context.startActivity(intent);
                    return;
                }
                Logger2.log(TAG, "Tutorial URL is NULL");
            }
        } catch (Exception e) {
            Logger2.log(TAG, "Error in showTutorialScreen(): " + e.getMessage());
            UiThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    Logger2.trace(Logger2.MODULE_SYSTEM, Logger2.SUBMODULE_SYSTEM, Logger2.LEVEL_INFO, "CALLED acquireFloor");
                    uiCallback.acquireFloor();
                }
            });
        }
    }

    @Override
    public void onContactDbUpdate(JSONArray object) {
        JSONArray currarray = new JSONArray();
        Logger2.log(TAG, "------------Entering OnContactDbUpdate----------");
        // When a contact refresh is required, contacts are synced before this update is handled.
        boolean contactRefresh = FeatureFlags.contactRefreshRequired;
        if (contactRefresh) {
            if (!contactRefresh) {
                Logger2.log(TAG, "------------Exiting OnContactDbUpdate----------");
                return;
            }
            AppSettings.getInstance().syncContacts();
        }
        try {
            Logger2.log(TAG, "discreteListenDisabledtrigger " + AppSettings.networkWatcherEnabled);
            // Only the first entry is checked against the discrete number; an empty array skips
            // the check.
            if (object.length() > 0) {
                Logger2.log(TAG, "teluri " + object.getJSONObject(0).getString("teluri"));
                if (AppSettings.networkWatcherEnabled && object.getJSONObject(0).getString("teluri").contains(BluetoothManager2.getInstance().getDiscreteMdn())) {
                    Logger2.log(TAG, "isdesrtlsnenabled" + object.getJSONObject(0).getInt("isdesrtlsnenabled"));
                    // A value of 0 clears the discrete number to "0", and the watcher flag is then
                    // turned off either way, so the check runs once.
                    if (object.getJSONObject(0).getInt("isdesrtlsnenabled") == 0) {
                        BluetoothManager2.getInstance().setDiscreteMdn("0");
                    }
                    AppSettings.networkWatcherEnabled = false;
                }
            }
        } catch (JSONException e) {
            Logger2.log(TAG, "Exception in OnContactDbUpdate" + e.getMessage());
            e.printStackTrace();
        }
        // The listener is told about the update even when reading the JSON above failed.
        contactDb.onUpdateContactDeltaSuccess(object);
        currarray.put(object);
        Logger2.log(TAG, "ContactMgrCB.updateContactDeltaSuccessCB = " + JsonUtils.toJson(currarray));
        Logger2.log(TAG, "------------Exiting OnContactDbUpdate----------");
    }

    public ListenerMarker getClientState() {
        return alertSender;
    }

    /**
     * A new list of all nine TGSC operation kinds is built on each call, so callers can change it
     * freely.
     */
    public final List<TalkGroup> getTgscOperations() {
        List<TalkGroup> failureFeature = new ArrayList<>();
        failureFeature.add(TalkGroup.TGSC_ADD);
        failureFeature.add(TalkGroup.TGSC_CREATE);
        failureFeature.add(TalkGroup.TGSC_DELETE);
        failureFeature.add(TalkGroup.TGSC_FAILURE);
        failureFeature.add(TalkGroup.TGSC_REMOVE);
        failureFeature.add(TalkGroup.TGSC_SUCCESS);
        failureFeature.add(TalkGroup.TGSC_TGSC_INFO);
        failureFeature.add(TalkGroup.TGSC_TGSC_MODE);
        failureFeature.add(TalkGroup.TGSC_UPDATE);
        return failureFeature;
    }

    @Override
    public void syncDefaultState() {
        stateSyncHandler.notifyEmpty();
    }

    public void refreshDrxState() {
        boolean isDiscrete = DeviceUtils.isDiscreteEnabled();
        uiCallback.applyDrxMode(isDiscrete);
    }

    public void setConfig(AppConfig dh) {
        alertHelper = dh;
    }

    public AuthManager getAuthManager() {
        return authManager2;
    }

    @Override
    public void onSetConfigIPATimer(int ipaDismissalTimeout) {
        Logger2.log(TAG, "------------- Entering onSetConfigIPATimer ------------");
        // Timeouts outside 1..60 fall back to 1; otherwise the value is (timeout + 20) / 20 in
        // integer math, so 1..19 gives 1, 20..39 gives 2, 40..59 gives 3 and 60 gives 4.
        if (ipaDismissalTimeout <= 0 || ipaDismissalTimeout > 60) {
            AppSettings.loggingLevelCache = 1;
        } else {
            AppSettings.loggingLevelCache = ((ipaDismissalTimeout + 20) / 20);
        }
        // The raw timeout is passed on unchanged, even when it was out of range for the cached
        // value above.
        contactSyncer.setIpaDismissalTimer(ipaDismissalTimeout);
        Logger2.log(TAG, "------------Exiting onSetConfigIPATimer------------" + ipaDismissalTimeout + " " + AppSettings.loggingLevelCache);
    }

    public Marker2 getMediaController() {
        return activeCall;
    }

    public void setStatusReporter(DialogController dh) {
        activationHelper = dh;
    }
}
