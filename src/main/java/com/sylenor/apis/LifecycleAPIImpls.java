/*
 * Beyond the observer forwarding, most methods set static flags in GlobalSettingsAgent, PoCMacro
 * and the state machines, then hand the work to UIController, AppInitMgr or the CDE manager.
 * Persisted values go to one encrypted preference file, named after the package with a
 * "_preferences_new" suffix; saveNewDomain, saveActivationTime, getClientActivationTime and
 * initDom all open it. initDom is the startup step: it marks UI init done, drives UIController and
 * platform setup, decides activation from the launch flag and the IMSI, and returns the device
 * capability JSON. stopApp turns a numeric shutdown code into cache clearing, a state change, data
 * deletion and a restart status. The gated methods test only activity, so the observer must be set
 * before a non-null activity is.
 */
package com.sylenor.apis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sylenor.enums.EnumAccessTokenType;
import com.sylenor.enums.EnumAvailabilityStatus;
import com.sylenor.enums.EnumLoginIDMType;
import com.sylenor.enums.EnumPresence;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumSubscriptionType;
import com.fenmezo.bootup.ServiceObserverforAPI18;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.LedDisplayLibrary;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.interfaces.EnumFavoriteType;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.NetworkListenerService;
import com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver;
import com.fenmezo.ui.util.CustomFileXMLHandler;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.PtxEventStateMachine;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.StrUtils;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge between the UI layer and the native, CDE and platform layers. Most UI-facing methods
 * forward to activityObserver only while an activity is attached and headless mode is off.
 * Otherwise the call is dropped, and some methods log that. The one instance comes from
 * FenmezoAPIImplsHelper.
 */
public class LifecycleAPIImpls {

    /**
     * Gate for the UI-forwarding methods: while it is null they skip the observer call, and some
     * of them log that launcherActivity is null.
     */
    public Activity activity = null;
    /**
     * Log tag for every Logger call in this class, including the speech engine's onInit, and for
     * RequestAccessTokenTask's error log.
     */
    public String tag = "LifecycleAPIImpls";
    public WebView webView = null;
    /**
     * Prefix that updateProfileList puts, followed by a space, before the selected profile's name
     * in the list sent to the LED display.
     */
    public static String checkMark = "\u2714";
    public IActivityObserver activityObserver = null;
    public IAppNotificationMgrObserver appNotificationObserver = null;
    public ISecondaryDisplayNotificationMgrObserver secondaryDisplayObserver = null;
    public IDialogControllerObserver dialogObserver = null;
    /**
     * Holds the last display object updateProfileList built; each call that gets as far as loading
     * the asset replaces it.
     */
    public JSONObject profileObject = null;
    public ClassLoader classLoader = null;
    /**
     * Starts at 1; startLogin sets it to 4 on the default IDM login path, and no other value is
     * written in this class.
     */
    public int launchState = 1;

    // Pool of daemon threads for background work
    public ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        // Wraps the default factory so threads keep its naming and priority but are daemon
        // threads, so pool threads never keep the JVM alive; at most two tasks run at once and the
        // rest wait in the pool's queue.
        public Thread newThread(Runnable r) {
            Thread t = Executors.defaultThreadFactory().newThread(r);
            t.setDaemon(true);
            return t;
        }
    });

    // Lazy holder for the singleton instance
    public static class FenmezoAPIImplsHelper {
        /**
         * The JVM initializes this once, thread-safely, the first time FenmezoAPIImplsHelper is
         * used, so no locking is needed.
         */
        public static final LifecycleAPIImpls INSTANCE = new LifecycleAPIImpls();

        /**
         * Returns the one instance the holder's static initializer built, so it is never null once
         * the holder class is initialized.
         */
        public static LifecycleAPIImpls getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Private so that the holder's INSTANCE is the only object of this class.
     */
    private LifecycleAPIImpls() {
    }

    /**
     * Passing null makes the activity-gated methods skip their observer calls; isActivityReady
     * still reports true in headless mode without an activity.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Gated methods check activity and headless mode but not this field, so set the observer
     * before giving a non-null activity; only isActivityReady and isBlockingPermsEnabled test it
     * for null.
     */
    public void setActivityObserver(IActivityObserver observer) {
        activityObserver = observer;
    }

    public IActivityObserver getActivityObserver() {
        return activityObserver;
    }

    public void setAppNotificationObserver(IAppNotificationMgrObserver observer) {
        appNotificationObserver = observer;
    }

    public IAppNotificationMgrObserver getAppNotificationObserver() {
        return appNotificationObserver;
    }

    public void setSecondaryDisplayObserver(ISecondaryDisplayNotificationMgrObserver observer) {
        secondaryDisplayObserver = observer;
    }

    public ISecondaryDisplayNotificationMgrObserver getSecondaryDisplayObserver() {
        return secondaryDisplayObserver;
    }

    public void setDialogObserver(IDialogControllerObserver observer) {
        dialogObserver = observer;
    }

    public IDialogControllerObserver getDialogObserver() {
        return dialogObserver;
    }

    /**
     * Also filled by registerInterfaces with the loader it is given.
     */
    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public void setWebView(android.webkit.WebView webView) {
        this.webView = webView;
    }

    public android.webkit.WebView getWebView() {
        return this.webView;
    }

    /**
     * With an attached activity outside headless mode, the observer shows the loading screen. In
     * every other case initialization goes straight to AppInitMgr.taskOnCreate.
     */
    public void onTaskCreate() {
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "Entering taskOnCreate. invoking startupActivity");
            activityObserver.showLoading();
        } else {
            Logger.logInfo(tag, "Entering taskOnCreate. invoking appinitmgr");
            AppInitMgr.getInstance().taskOnCreate();
        }
    }

    public void updateCallWidgetIcon(boolean toggleMic) {
        // toggleMic goes to setMuted as is; when the gate fails, only the log line records the
        // dropped call.
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "on updateCallWidgetIcon");
            activityObserver.setMuted(toggleMic);
        } else {
            Logger.logInfo(tag, "launcherActivity is null in updateCallWidgetIcon");
        }
    }

    public void updateFlashButton(String message) {
        // The message string is handed unchanged to the observer's loadUrl.
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "updateFlashButton");
            activityObserver.loadUrl(message);
        }
    }

    public void updateVideoPreviewView(boolean toggle) {
        // Logged before the gate, so the entry shows even when the call is dropped;
        // removeVideoPreviewView writes the same two messages.
        Logger.logInfo(tag, "removeVideoPreviewView");
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "removing VideoPreviewView");
            activityObserver.setCameraPreviewVisible(toggle);
        }
    }

    public void updateVideoRecordBtn(boolean toggle) {
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "updateVideoRecordBtn");
            activityObserver.setEnabled(toggle);
        }
    }

    /**
     * The entry log line comes before the gate; opening the camera itself is left to the observer.
     */
    public void updateCameraOpened() {
        Logger.logInfo(tag, "entry updateCameraOpened");
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "updateCameraOpened");
            activityObserver.openCamera();
        }
    }

    public void updateFlashIcon(boolean state) {
        // The state is logged before the gate and then becomes the observer's loading visibility.
        Logger.logInfo(tag, "updateFlashIcon : " + state);
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "updateFlashIcon");
            activityObserver.setLoadingVisible(state);
        }
    }

    public void sendImage(String path, boolean shareScreenshotOfScreenOnly) {
        // Both arguments pass unchanged to showDialogMessage.
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "sendImage");
            activityObserver.showDialogMessage(path, shareScreenshotOfScreenOnly);
        }
    }

    /**
     * The caller's builder is handed over by reference, so any change the observer makes lands in
     * the same CaptureRequest.Builder the caller later builds from.
     */
    public void applyZoomToCapture(CaptureRequest.Builder captureBuilder) {
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "applyZoomToCapture");
            activityObserver.applyCaptureRequest(captureBuilder);
        }
    }

    /**
     * Width, height and the apply flag reach updateProgress in the same order, after an entry log
     * written even when the call is dropped.
     */
    public void configureTransform(int viewWidth, int viewHeight, boolean apply) {
        Logger.logInfo(tag, "entry configureTransform");
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "configureTransform");
            activityObserver.updateProgress(viewWidth, viewHeight, apply);
        }
    }

    public void setAspectRatio(int width, int height) {
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "setAspectRatio");
            activityObserver.onSizeChanged(width, height);
        }
    }

    public void setMaximumZoomLevel(float maxZoom) {
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "setMaximumZoomLevel");
            activityObserver.setScale(maxZoom);
        }
    }

    /**
     * Resetting zoom is routed through the observer's onBackPressed.
     */
    public void resetZoomLevel() {
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "resetZoomLevel");
            activityObserver.onBackPressed();
        }
    }

    /**
     * No log line here, unlike most forwards, so a dropped call leaves no trace.
     */
    public void notifyCameraReady() {
        if (activity != null && !PoCMacro.headlessMode) {
            activityObserver.onFinish();
        }
    }

    public void notifyActivityState(boolean state) {
        // observerUpdatesDisabled is tested first; while it is set, the visibility change is
        // dropped even with an attached activity.
        if (!PoCMacro.observerUpdatesDisabled && activity != null && !PoCMacro.headlessMode) {
            activityObserver.setControlsVisible(state);
        }
    }

    public void showCompressionCompleted() {
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "showCompressionCompletedMessage");
            activityObserver.onPauseActivity();
        } else {
            Logger.logInfo(tag, "launcherActivity is null in showCompressionCompletedMessage");
        }
    }

    /**
     * showPreview, showPreviewWithType, showVideoPreviewAfterCompression and showTrimmingScreen
     * all funnel into this method, so its gate and logging apply to them too.
     */
    public void showVideoPreviewScreen(String filePath) {
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "on showVideoPreviewScreenAfterCompression");
            activityObserver.setTitleText(filePath);
        } else {
            Logger.logInfo(tag, "launcherActivity is null in showVideoPreviewScreenAfterCompression");
        }
    }

    public void showPreviewScreen() {
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "sendImage showPreviewScreen");
            activityObserver.onStartActivity();
        }
    }

    public void displayImagePreview(String filePath, JSONArray videoRecordingOptionsData) {
        // The options array is passed along unparsed, together with the path, to
        // onNamedDataReceived.
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "on displayImagePreview");
            activityObserver.onNamedDataReceived(filePath, videoRecordingOptionsData);
        } else {
            Logger.logInfo(tag, "launcherActivity is null in showVideoPreviewScreenAfterCompression");
        }
    }

    /**
     * Stopping the recording is signalled through the observer's startPreview.
     */
    public void stopVideoRecording() {
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "stopVideoRecording");
            activityObserver.startPreview();
        }
    }

    /**
     * maxRate is forwarded to setSurfaceWidth; the log messages match updateVideoPreviewView's.
     */
    public void removeVideoPreviewView(int maxRate) {
        Logger.logInfo(tag, "removeVideoPreviewView");
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "removing VideoPreviewView");
            activityObserver.setSurfaceWidth(maxRate);
        }
    }

    public void closeInAppCamera() {
        // The close is routed to the observer's onLowMemory; the else log names only a null
        // activity, though headless mode also leads there.
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "closeInAppCameraOnAppStop");
            activityObserver.onLowMemory();
        } else {
            Logger.logInfo(tag, "launcherActivity is null in closeInAppCameraOnAppStop");
        }
    }

    /**
     * Turns the profile list into display lines and pushes a profiles screen to the LED display.
     * Example: optionlist [{profileName:"Work", isDefault:false, isSelected:true},
     * {profileName:"Home", isDefault:true, isSelected:false}] gives the check mark, a space and
     * Work, then Home. A null object does nothing; a missing optionlist or an entry missing a key
     * throws JSONException, which is printed and stops the update before the display call.
     */
    public void updateProfileList(JSONObject object) {
        if (object != null) {
            try {
                JSONArray optionlist = object.getJSONArray("optionlist");
                JSONArray modifiedOptionList = new JSONArray();
                for (int index = 0; index < optionlist.length(); index++) {
                    JSONObject eachObject = optionlist.getJSONObject(index);
                    String optionName = eachObject.getString("profileName");
                    // The value is discarded, but getBoolean throws when isDefault is absent or
                    // not a boolean, so every entry must carry it.
                    eachObject.getBoolean("isDefault");
                    boolean isSelectedProfile = eachObject.getBoolean("isSelected");

                    // Runs once per entry with the whole unmodified list, so the receiver gets the
                    // same list on each pass; an empty optionlist never reaches it.
                    RockerButtonLedOptionsReceiver.setProfiles(optionlist);
                    if (isSelectedProfile) {
                        modifiedOptionList.put(checkMark + " " + optionName);
                    } else {
                        modifiedOptionList.put(optionName);
                    }
                }

                // The asset supplies the base object; the puts below overwrite their keys, and any
                // key not put here keeps its asset value.
                profileObject = LedDisplayLibrary.getInstance().loadJsonFromAsset("DummyProfile.json");
                profileObject.put("id", 9);
                profileObject.put("line1", "Profiles");
                profileObject.put("line2", "");
                profileObject.put("eventtype", 27);
                profileObject.put("optionlist", modifiedOptionList);
                profileObject.put("timeout", false);
                profileObject.put("eventallowed", 0);
                Logger.logInfo(tag, "number of profiles : " + CustomLogPrinter.processArray(modifiedOptionList));
                // The display receives the same object that profileObject keeps.
                CCFAPIDerivedLedDisplayLibrary.getInstance().updateDisplay(profileObject);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Example: with UI state 2, no dual mode and no forced fetch, nothing happens; with any state
     * other than 2 or 5, or any state while dual mode or forceProfileFetch is on, login runs
     * unless the CDE state is already 50.
     */
    public void fetchProfileList() {
        if ((UIEventStateMachine.getInstance().getState() != 2 && UIEventStateMachine.getInstance().getState() != 5)
                || POCMisc.getInstance().isDualModeFlag() || GlobalSettingsAgent.forceProfileFetch) {
            Logger.logInfo(tag, "Before profile list fetch condition");
            if (CdeLifecycleManager.getInstance().getState() != 50) {
                Logger.logInfo(tag, "before user login");
                UIController.getInstance().userLogin();
            }
        }
    }

    public void refreshUi() {
        UIController.getInstance().refreshSubscription();
    }

    public void resetUiController() {
        UIController.getInstance().clearServiceObserver();
    }

    /**
     * onsave is read on the calling thread, so a missing key is caught below and no thread starts.
     * The worker sends native event 44 with the object's userid and credntls when saving, or event
     * 43 with the pending user id otherwise, then clears all four pending fields either way.
     */
    public void saveUserCredentials(final JSONObject object) {
        try {
            final boolean onSave = object.getBoolean("onsave");
            Logger.logInfo(tag, "-------SAVE_USER Plugin =" + onSave);
            new Thread() {
                @Override
                public void run() {
                    if (onSave) {
                        try {
                            // If userid or credntls is missing, the exception skips both the event
                            // and setUserSaved, but the pending fields are still cleared below.
                            JNIBridge.receivedEventString(44, object.getString("userid"), object.getString("credntls"),
                                    GlobalSettingsAgent.pendingUserRequestId);
                            GlobalSettingsAgent.getInstance().setUserSaved(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        JNIBridge.receivedEventString(43, GlobalSettingsAgent.pendingUserId, "",
                                GlobalSettingsAgent.pendingUserRequestId);
                    }
                    // Cleared only after the native call returns, so the event above still sees
                    // the pending id and request id.
                    GlobalSettingsAgent.pendingUserId = "";
                    GlobalSettingsAgent.pendingUserName = "";
                    GlobalSettingsAgent.pendingUserCredentials = "";
                    GlobalSettingsAgent.pendingUserRequestId = 0L;
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the inverse of donotshow for the status code: donotshow true stores false for that
     * statusCode. If either key is missing, the setting is left unchanged.
     */
    public void updateStatusDialog(JSONObject obj) {
        try {
            int statusCode = obj.getInt("statusCode");
            boolean doNotShow = obj.getBoolean("donotshow");
            SettingsMgr.getInstance().setClientUpgradeShowDialogVal(statusCode, !doNotShow);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    public void updateEulaVersion(String activeEulaVersion) {
        try {
            Logger.logInfo(tag, "Current Eula Version " + activeEulaVersion);
            UIController.getInstance().setEulaVersion(activeEulaVersion);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The custom path also sets the MCX flag and runs the explicit-login handler first; both paths
     * record the flag and end in explicitLogin.
     */
    public void updateLoginSettings(boolean useCustomLogin) {
        if (useCustomLogin) {
            POCMisc.getInstance().setMcxEventFlag(true);
            SettingsMgr.getInstance().setExplicitLoginCalled(useCustomLogin);
            UIController.getInstance().getLifeCycleReceiver().handleExplicitLogin();
        } else {
            SettingsMgr.getInstance().setExplicitLoginCalled(useCustomLogin);
        }
        UIController.getInstance().explicitLogin();
    }

    public void refreshHomeUi() {
        UIController.getInstance().sendPendingRefresh();
    }

    /**
     * The CDE manager comes from the interface factory here, not from
     * CdeLifecycleManager.getInstance() as in fetchProfileList; the value returned is its
     * username.
     */
    public String getCdeStatus() {
        CdeLifecycleManager cdeLifecycle = (CdeLifecycleManager) AppInterfaceFactory.getInstance()
                .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
        return cdeLifecycle.getUsername();
    }

    public int getCdeCode() {
        CdeLifecycleManager cdeLifecycle = (CdeLifecycleManager) AppInterfaceFactory.getInstance()
                .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
        // Presence is reported as the enum's numeric value.
        return cdeLifecycle.getPresence().getValue();
    }

    public void consumeTouchEvent(boolean isConsumeToucheEvent) {
        try {
            GlobalSettingsAgent.getInstance().setConsumeTouchEvent(isConsumeToucheEvent);
            Logger.logInfo(tag, "CONSUME_TOUCH_EVENT consumeTouchEvent =" + GlobalSettingsAgent.getInstance().isConsumeTouchEvent());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The property name is passed unchanged to the CDE manager.
     */
    public String getCdeValue(String rockerCdeProperty) {
        CdeLifecycleManager cdeManager = (CdeLifecycleManager) AppInterfaceFactory.getInstance()
                .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
        return cdeManager.getValue(rockerCdeProperty);
    }

    public int[] getCdeValues() {
        CdeLifecycleManager cdeManager = (CdeLifecycleManager) AppInterfaceFactory.getInstance()
                .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
        return cdeManager.getCodes();
    }

    /**
     * Counts only corporate public subscriptions.
     */
    public int getMaxGroupCount() {
        CdeLifecycleManager cdeManager = (CdeLifecycleManager) AppInterfaceFactory.getInstance()
                .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
        return cdeManager.getSubscriptionCount(EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC);
    }

    /**
     * Contact and group favorites are added: for example, 5 contacts and 3 groups give 8.
     */
    public int getMaxFavoriteCount() {
        CdeLifecycleManager cdeManager = (CdeLifecycleManager) AppInterfaceFactory.getInstance()
                .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
        return cdeManager.getFavoriteCount(EnumFavoriteType.ENUM_FAVOURITE_CONTACT)
                + cdeManager.getFavoriteCount(EnumFavoriteType.ENUM_FAVOURITE_GROUP);
    }

    /**
     * enableRecord is forwarded as the observer's video rotation.
     */
    public void updateRecordOptionsVisibility(int enableRecord) {
        Logger.logInfo(tag, "entry updateRecordOptionsVisibility");
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "updateRecordOptionsVisibility");
            activityObserver.setVideoRotation(enableRecord);
        }
    }

    public void resetUiState() {
        UIController.getInstance().checkActivationMode2();
    }

    /**
     * privacyOptDialogShown is cleared first, so it stays cleared even if setPrivacyOptStatus
     * throws.
     */
    public void setUiMode(int value) {
        try {
            GlobalSettingsAgent.privacyOptDialogShown = false;
            UIController.getInstance().setPrivacyOptStatus(value);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void setUiStatus(String key) {
        UIController.getInstance().activateWithKey(key);
    }

    public void startUiService() {
        UIController.getInstance().refreshAppState();
    }

    public void stopUiServices() {
        UIController.getInstance().sendUiRefreshMessage();
    }

    public void refreshUiState() {
        UIController.getInstance().activateService();
    }

    public void resetUiCallbacks() {
        UIController.getInstance().resetCallbackParams();
    }

    /**
     * Always false, whatever context is given.
     */
    public boolean isSupported(Context context) {
        return false;
    }

    public void registerLifeCycleListener(ICCFLifeCycleCBObserver.ICCFLifeCycleCallbackListener cdeLifeCycleCallbackListener) {
        UIController.getInstance().setLifeCycleCallbackListener(cdeLifeCycleCallbackListener);
    }

    public void registerServiceObserver(ServiceObserverforAPI18 serviceObserver) {
        UIController.getInstance().setServiceObserver(serviceObserver);
    }

    public void setAvailability(EnumAvailabilityStatus status, boolean isPOC) {
        UIController.getInstance().setAvailabilityStatus(status, isPOC);
    }

    /**
     * The raw type is stored first, so it is kept even with no notification observer. It indexes
     * EnumPresence.values(), so it must lie between 0 and the enum size minus one, or the lookup
     * throws.
     */
    public void setPresence(int presenceType) {
        GlobalSettingsAgent.currentPresence = presenceType;
        if (FenmezoAPIImplsHelper.getInstance() != null && FenmezoAPIImplsHelper
                .getInstance().getAppNotificationObserver() != null) {
            FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().
                    showPresenceAlert(DroidApiManager.getAppContext(),
                            EnumPresence.values()[presenceType], true);
        }
    }

    public void updateUiData(JSONObject jsonData) {
        UIController.getInstance().setPendingJson(jsonData);
    }

    public void noOp() {
    }

    /**
     * Clears manual logout and stamps the activity time before choosing a path. With IDM login,
     * the default type sets launchState to 4 and starts the app timer, and the command-central
     * type with the app initialised asks the listener for an access token. Anything else,
     * including command-central before init, falls to the common branch. That branch, also used
     * without IDM support, sends an empty UI message once the app is initialised and starts the
     * app timer before that. Exceptions are logged by message only.
     */
    public void startLogin() {
        UIController.getInstance().setManualLogout(false);
        GlobalSettingsAgent.getInstance().lastActivityTime = System.currentTimeMillis();
        try {
            if (PoCMacro.idmLoginSupported) {
                if (GlobalSettingsAgent.getInstance().getLoginIdmType() == EnumLoginIDMType.ENUM_LOGIN_TYPE_DEFAULT) {
                    launchState = 4;
                    AppInitMgr.getInstance().startAppTimer();
                } else if (GlobalSettingsAgent.getInstance().getLoginIdmType() == EnumLoginIDMType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL
                        && POCMisc.getInstance().isAppInit()) {
                    UIController.getInstance().getLifeCycleCallbackListener()
                            .requestAccessToken(EnumAccessTokenType.ENUM_GET_ACCESS_TOKEN);
                } else {
                    if (POCMisc.getInstance().isAppInit()) {
                        UIController.getInstance().sendEmptyUiMessage();
                    } else {
                        AppInitMgr.getInstance().startAppTimer();
                    }
                }
            } else {
                if (POCMisc.getInstance().isAppInit()) {
                    UIController.getInstance().sendEmptyUiMessage();
                } else {
                    AppInitMgr.getInstance().startAppTimer();
                }
            }
        } catch (final Exception e) {
            Logger.logInfo(tag, "---" + e.getMessage());
        }
    }

    /**
     * Writes the static activeUserId directly, with no check or persistence here.
     */
    public void setUserValue(String userId) {
        GlobalSettingsAgent.activeUserId = userId;
    }

    public JSONObject getSettingsJson() {
        return GlobalSettingsAgent.getInstance().getSelectedUserProfile();
    }

    /**
     * Returns true only when the custom XML update reported success; the domain is then also
     * written to the encrypted preferences under newDomainValue. An exception from the XML handler
     * leaves saveFlag false, so nothing is stored.
     */
    public boolean saveNewDomain(final String domainName) {
        boolean saveFlag = false;
        boolean saveStatus = false;
        try {
            CustomFileXMLHandler customFileXMLHandler = new CustomFileXMLHandler();
            saveFlag = customFileXMLHandler.changeCustomXml("kn_up_custom.xml", domainName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (saveFlag) {
            String packageName = DroidApiManager.getAppContext().getPackageName();
            // Same store as initDom and the activation-time methods: for package a.b the file is
            // a.b_preferences_new.
            String prefName = packageName + "_preferences_new";
            SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), prefName).edit();
            editor.putString("newDomainValue", domainName);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so true can be returned before the write finishes.
            editor.apply();
            saveStatus = true;
        }
        return saveStatus;
    }

    /**
     * Without an attached activity, or in headless mode, the texture counts as not ready.
     */
    public boolean isTextureReady() {
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "getSurfaceTexture");
            return activityObserver.isActive();
        }
        return false;
    }

    /**
     * Returns null when the gate fails, so callers must check the result before use.
     */
    public SurfaceTexture getSurfaceTexture() {
        SurfaceTexture callbackSurface = null;
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "getSurfaceTexture");
            callbackSurface = activityObserver.getSurfaceTexture();
        }
        return callbackSurface;
    }

    /**
     * The handler is notified before the activity time is stamped; startLogin stamps the same
     * field.
     */
    public void refreshUserActivity() {
        UIController.getInstance().notifyHandler();
        GlobalSettingsAgent.getInstance().lastActivityTime = System.currentTimeMillis();
    }

    public void refreshDisplay() {
        UIController.getInstance().handleRestartState();
    }

    public void notifyAppStartedInBackground() {
        // Sent through PocBroadcastManagerUtils with APIAgent's context, not the app context used
        // by most other methods here.
        Intent startBackground = new Intent("com.fenmezo.ui.action.app_staarted_in_background");
        PocBroadcastManagerUtils.sendLocalBroadcast(APIAgent.getInstance().getContext2(), startBackground);
    }

    public void dismissUi() {
        UIController.getInstance().shutdown();
    }

    /**
     * Failures from building the intent or from stopService are logged and swallowed; data is used
     * only in the log.
     */
    public void stopSecondaryService(String data) {
        Logger.logInfo(tag, "stopSecondaryService" + data);
        try {
            Intent intent = new Intent(DroidApiManager.getAppContext(), GlobalSettingsAgent.getSecondaryServiceClass());
            DroidApiManager.getAppContext().stopService(intent);
        } catch (Exception e) {
            Logger.logInfo(tag, "Exception in PTT application service to kill the secondary process before main process: "
                    + e.getMessage());
        }
    }

    public void startCdeLifecycle() {
        CdeLifecycleManager.getInstance().startLifecycle();
    }

    /**
     * A missing or non-integer shutdown key leaves the code at -1, which clears nothing, sets no
     * state and reaches handleRestartStatus(-1). Code 7 refreshes the app state and returns before
     * handleRestartStatus; every other code ends there. Example: code 0 with activation completed
     * sets manual logout, empties both caches, moves the UI state machine to 9 and passes 0 on.
     * The result is always true.
     */
    public boolean stopApp(JSONObject shutdownJson) {
        int shutdownCode = -1;
        try {
            shutdownCode = shutdownJson.getInt("shutdown");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        // Code 0 clears the caches only after activation; codes 13, 14 and 16 clear them
        // regardless, without touching manual logout.
        if (shutdownCode == 0 && GlobalSettingsAgent.getInstance().isActivationCompleted()) {
            UIController.getInstance().setManualLogout(true);
            GlobalSettingsAgent.getInstance().setCachedList(new JSONArray());
            GlobalSettingsAgent.getInstance().setCachedObject(new JSONObject());
        } else if (shutdownCode == 13
                || shutdownCode == 14
                || shutdownCode == 16) {
            GlobalSettingsAgent.getInstance().setCachedList(new JSONArray());
            GlobalSettingsAgent.getInstance().setCachedObject(new JSONObject());
        }

        Logger.logInfo(tag, "----------STOP_APP Plugin shutdownCode :: " + shutdownCode);

        if (shutdownCode == 7) {
            UIController.getInstance().refreshAppState();
            return true;
        } else if (shutdownCode == 0
                || shutdownCode == 1
                || shutdownCode == 2
                || shutdownCode == 3
                || shutdownCode == 8
                || shutdownCode == 9) {
            UIEventStateMachine.getInstance().setState(9);
        }

        // This runs after state 9 is set. With multi-user support, data is kept when
        // getCurrentActiveUser returns 2. Without that support, code 1 always deletes it.
        if (shutdownCode == 1) {
            if (PoCMacro.multiUserSupported) {
                if (SettingsMgr.getInstance().getCurrentActiveUser() != 2) {
                    UIController.getInstance().deleteAppData(false, false);
                }
            } else {
                UIController.getInstance().deleteAppData(false, false);
            }
        }
        UIController.getInstance().handleRestartStatus(shutdownCode);
        return true;
    }

    public void resetAppInit() {
        AppInitMgr.getInstance().keepScreenOnWithLockscreen();
    }

    public void resetTokens() {
        Logger.logInfo(tag, "Reset tokens before login");
        JSONObject resetData = new JSONObject();
        try {
            // Clear the stored IDM token data before login
            resetData.put("idmToken", "");
            resetData.put("idmTokenExpValue", "");
            resetData.put("deviceSerialNo", "");
            CCFThirdPartyGenericData.getInstance().jsonDataMapper(resetData);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Uses obj's mdn value as a preference key and returns it paired with the stored value,
     * matching saveActivationTime. Example: after saving {time:"T1", mdn:"M1"}, passing {mdn:"M1"}
     * returns {"M1":"T1"}, and an unsaved key returns {"M1":""}. Null input, a missing mdn key or
     * an empty mdn value returns null.
     */
    public JSONObject getClientActivationTime(JSONObject obj) {
        JSONObject activationTimeObj = null;
        if (obj != null) {
            try {
                String mdnTime = obj.getString("mdn");
                String packageName = DroidApiManager.getAppContext().getPackageName();
                String prefName = packageName + "_preferences_new";
                SharedPreferences pref = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), prefName);
                // Read before the emptiness check, so an empty key still does a lookup whose
                // result is then discarded.
                String mdn = pref.getString(mdnTime, "");
                Logger.logInfo(tag, "getClientActvnTime: " + CustomLogPrinter.formatTag("Tag MDN", mdn));
                if (!TextUtils.isEmpty(mdnTime)) {
                    activationTimeObj = new JSONObject();
                    activationTimeObj.put(mdnTime, mdn);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return activationTimeObj;
    }

    /**
     * Both keys must be present; if either is missing, nothing is written. Repeat calls with the
     * same mdn overwrite the earlier time.
     */
    public void saveActivationTime(JSONObject obj) {
        if (obj != null) {
            try {
                String activationTime = obj.getString("time");
                String mdnTime = obj.getString("mdn");
                String packageName = DroidApiManager.getAppContext().getPackageName();
                String prefName = packageName + "_preferences_new";
                SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), prefName).edit();
                editor.putString(mdnTime, activationTime);
                editor.apply();
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Marks UI init done before any other setup, runs UIController and platform initialisation in
     * a fixed order, then builds the one-element array of device flags returned to the caller.
     * Activation is true only when the LAUNCHED flag is set and the IMSI is unchanged; a first
     * launch or an IMSI change reports false. A JSON error returns an empty array and skips the
     * rest of the try block, including the speech engine setup, while the activation-timeout step
     * below still runs.
     */
    public JSONArray initDom() {
        UIEventStateMachine.getInstance().setUiInitDone(true);
        UIController.getInstance().sendSpecificConfiguration();
        UIController.getInstance().initCallbacks();
        UIController.getInstance().sendPlatformVersionInfo();
        UIController.getInstance().onAppUiReady();
        APIAgent.getInstance().initPlatform();
        UIController.getInstance().setDeviceOnGsmCall();
        UIController.getInstance().initSettings();
        int density = DroidApiManager.getInstance().getDeviceDensity().getValue();
        // All three preference reads in this method use this activity context and open the same
        // file.
        Context context = APIAgent.getInstance().getCurrentActivity();
        boolean isAppLaunchedBefore = ObscuredSharedPreferences.getEncryptedPreferences(context, context
                .getPackageName() + "_preferences_new").getBoolean("LAUNCHED", false);
        Logger.logInfo(tag, "isAppLaunchedBefore = " + isAppLaunchedBefore);
        boolean isActivated = false;
        SharedPreferences sharedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context
                .getPackageName() + "_preferences_new");
        // A SecurityException from the platform leaves the IMSI empty, and that empty value is
        // what gets stored below.
        String imsi = "";
        try {
            imsi = DroidApiManager.getInstance().getNetworkName();
        } catch (SecurityException e) {
            imsi = "";
            e.printStackTrace();
        }
        Logger.logInfo(tag, "domInitialized: IMSI from platform = " + imsi);
        // This method only reads LAUNCHED and never sets it.
        if (isAppLaunchedBefore) {
            boolean imsi_changed = APIAgent.getInstance().hasImsiChanged();
            if (!imsi_changed) {
                isActivated = true;
            } else {
                Logger.logInfo(tag, "IMSI Change Detected ");
                GlobalSettingsAgent.getInstance().setTutorialShown(false);
                UIController.getInstance().setManualLogout(false);
                // Replaces the stored imsi with the current one, after the tutorial and logout
                // state have been reset.
                sharedPreferences.edit().putString("imsi", imsi).apply();
                SettingsMgr.getInstance().setDefaultSettings();
                // Same as not enabled or not up: locks are released unless Wi-Fi use is enabled
                // and Wi-Fi is up. Example: enabled but down releases them, and enabled and up
                // keeps them.
                if (!GlobalSettingsAgent.getInstance().isUseWifiEnabled() || (
                        GlobalSettingsAgent.getInstance().isUseWifiEnabled() && !DroidApiManager.getInstance().isWifiUp())) {
                    DroidApiManager.getInstance().releaseLocks();
                }
                isActivated = false;
            }
        } else {
            // First launch: the tutorial is reset and the IMSI stored, but default settings and
            // lock release are left alone.
            GlobalSettingsAgent.getInstance().setTutorialShown(false);
            sharedPreferences.edit().putString("imsi", imsi).apply();
        }

        // Holds the use-Wi-Fi setting, which is sent as usewifienabled.
        boolean useCellAPN = GlobalSettingsAgent.getInstance().isUseWifiEnabled();
        String eulaVersion = "";
        String packageName = context.getPackageName();
        String prefName = packageName + "_preferences_new";
        SharedPreferences pref = ObscuredSharedPreferences.getEncryptedPreferences(context, prefName);
        try {
            eulaVersion = pref.getString("EULA_VERSION", "");
        } catch (Exception e) {
            Logger.logInfo(tag, "Exception while getting EULA version from shared " +
                    "preferences :EULA_VERSION" + e.getMessage());
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("density", density);
            jsonObject.put("isActivated", isActivated);
            jsonObject.put("usewifienabled", useCellAPN);
            jsonObject.put("touchSupport", DeviceSpecificConfiguration.isTouchScreenDevice());
            jsonObject.put("isTablet", DeviceSpecificConfiguration.isTablet());
            jsonObject.put("isAPPInFG", GlobalSettingsAgent.isPocAppInForeground);
            jsonObject.put("deviceSharingPhase2", PoCMacro.deviceSharingPhase2);
            jsonObject.put("isExplicitLoginSupported", PoCMacro.explicitLoginSupported);
            jsonObject.put("useCellularDataOnly", false);
            jsonObject.put("isQuickDialSupported", PoCMacro.quickDialSupported);
            jsonObject.put("isWidgetDialSupported", PoCMacro.widgetDialSupported);
            jsonObject.put("isOnePTTLiteSupported", false);
            jsonObject.put("ledDisplayLibrarySupported", AppInitMgr.initialized);
            jsonObject.put("isRadioNext", false);

            // Supported devices send the stored string, which is empty if none was saved; others
            // send the number 0, so the field's JSON type differs between devices.
            if (DeviceSpecificConfiguration.isEulaSupported()) {
                jsonObject.put("eulaVersion", eulaVersion);
            } else {
                jsonObject.put("eulaVersion", 0);
            }
            jsonObject.put("deviceModel", DeviceSpecificConfiguration.getDeviceModel());
            jsonObject.put("androidApiLevel", Build.VERSION.SDK_INT);
            jsonObject.put("canDrawOverlays",
                    Settings.canDrawOverlays(DroidApiManager.getAppContext()));
            jsonObject.put("locale", APIAgent.getInstance().getLocale());
            jsonObject.put("is24HourFormat", APIAgent.getInstance().is24HourFormat());
            jsonObject.put("timeZone", APIAgent.getInstance().getTimeZoneId());
            JSONObject deviceActivationTypeObj = new JSONObject();
            JSONArray idmJsonArray = new JSONArray();
            // Example: both flags on gives idm [1, 2], and neither gives an empty array; type is
            // always 0.
            if (PoCMacro.deviceSharingPhase2) {
                idmJsonArray.put(1);
            }
            if (PoCMacro.idmLoginSupported) {
                idmJsonArray.put(2);
            }
            deviceActivationTypeObj.put("type", 0);
            deviceActivationTypeObj.put("idm", idmJsonArray);
            jsonObject.put("deviceActivationType", deviceActivationTypeObj);
            jsonObject.put("isActivityRestarted", GlobalSettingsAgent.isActivityRestarted);
            jsonObject.put("actConfPopupShow", DeviceSpecificConfiguration.isNotTlkModel());
            jsonObject.put("codeBasedActivationForNonUI", DeviceSpecificConfiguration.isTlkTorontoEdmontonAlt());
            jsonObject.put("autoAcceptMsgBox", DeviceSpecificConfiguration.isTlk110Device());
            jsonObject.put("showOnlineCntsOnly", DeviceSpecificConfiguration.isTlkTorontoEdmonton());
            jsonObject.put("isRadioOnlyClient", DeviceSpecificConfiguration.isSpecialNonPhoneModel());
            jsonObject.put("showTutorial", DeviceSpecificConfiguration.isNotSpecialModel());
            jsonObject.put("includeABDGInRockerScroll", DeviceSpecificConfiguration.isNonPhoneModelTag());
            jsonObject.put("hidePickerSupport", DeviceSpecificConfiguration.isNonPhoneModelTag());
            jsonObject.put("isOrientationSupported", DeviceSpecificConfiguration.isNotDmOrRg540Device());
            jsonObject.put("forceExitApp", DeviceSpecificConfiguration.isTlkFamilyModel());
            jsonObject.put("forceExitOnLocaleChange", DeviceSpecificConfiguration.isNonPhoneModelVariant());
            jsonObject.put("isEulaUpdateSupported", DeviceSpecificConfiguration.isEulaSupported());
            jsonObject.put("isBGCConfirmRequired", DeviceSpecificConfiguration.isNotTlkTorontoEdmonton());

            jsonArray.put(jsonObject);
            Logger.logInfo(tag, "DOM init CB to UI. JSON array data = " + jsonArray);

            UIController.getInstance().getGenericCallbackReceiver()
                    .setTouchSupported(DeviceSpecificConfiguration.isTouchSupportedDevice());
            // Initialize the text-to-speech engine
            GlobalSettingsAgent.getInstance();
            // An engine from an earlier initDom is shut down before it is replaced, so its
            // resources are released rather than left behind.
            if (GlobalSettingsAgent.ttsEngine != null) {
                GlobalSettingsAgent.ttsEngine.shutdown();
            }
            // onInit only logs the outcome; the engine is stored whether or not initialisation
            // succeeds.
            GlobalSettingsAgent.ttsEngine = new TextToSpeech(AppInitMgr.appContext, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        Logger.logInfo(tag, "UPDATE_GROUP Plugin tts onInit");
                    } else {
                        Logger.logInfo(tag, "Initilization Failed!");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the try block, so it happens even if building the JSON failed; the lock rule
        // matches the IMSI-change branch.
        if (!GlobalSettingsAgent.getInstance().isActivationCompleted()) {
            if (!GlobalSettingsAgent.getInstance().isUseWifiEnabled() || (
                    GlobalSettingsAgent.getInstance().isUseWifiEnabled() && !DroidApiManager.getInstance().isWifiUp())) {
                DroidApiManager.getInstance().releaseLocks();
            }
            APIAgent.getInstance().setAlarmForActivationTimeOut();
        }

        return jsonArray;
    }

    /**
     * eventType is ignored; this always passes -1, the same status stopApp passes for a missing
     * code.
     */
    public void notifyUiEvent(int eventType) {
        UIController.getInstance().handleRestartStatus(-1);
    }

    /**
     * Returns the manual-logout flag, which startLogin clears and stopApp code 0 sets.
     */
    public boolean isUiReady() {
        return UIController.getInstance().isManualLogout();
    }

    /**
     * Headless mode reports ready without an activity; otherwise the activity and the observer
     * must both be set and the observer must be ready.
     */
    public boolean isActivityReady() {
        if (activity != null && !PoCMacro.headlessMode && null != activityObserver) {
            return activityObserver.isReady();
        } else if (PoCMacro.headlessMode) {
            return true;
        }
        return false;
    }

    /**
     * A failed start is reported to the observer through onCreateView.
     */
    public void handleVideoRecordFailedToStart() {
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "handleVideoRecordFailedToStart");
            activityObserver.onCreateView();
        }
    }

    /**
     * Both the URI and the source flag are forwarded; the flag is also logged.
     */
    public void onVideoTrimCompleted(Uri uri, boolean isFromIntegratedPreview) {
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "on Video trim completion isFromCamera : " + isFromIntegratedPreview);
            activityObserver.openUri(uri, isFromIntegratedPreview);
        }
    }

    public boolean isBlankString(String mdn) {
        return StrUtils.isDialable(mdn);
    }

    public boolean isDeviceReady() {
        return DroidApiManager.getInstance().isAppReady();
    }

    /**
     * Starts NetworkListenerService with a plain startService on the app context, with no branch
     * on the API level.
     */
    public void startNetworkService() {
        Logger.logInfo(tag, "-- startNetworkService Called for all Android Versions---");

        Logger.logInfo(tag, "-- Before Calling NetworkListenerService---");
        final Intent networkListenerService = new Intent(DroidApiManager.getAppContext(), NetworkListenerService.class);
        DroidApiManager.getAppContext().startService(networkListenerService);
    }

    public boolean isValidString(String number) {
        return StrUtils.isValidPhoneNumber(number);
    }

    /*
     * The observers above, under the names other classes use for them.
     */
    public IAppNotificationMgrObserver getNotificationObserver() {
        return appNotificationObserver;
    }

    public IAppNotificationMgrObserver getPresenceApi() {
        return appNotificationObserver;
    }

    public IAppNotificationMgrObserver getNotificationHelper() {
        return appNotificationObserver;
    }

    public IDialogControllerObserver getResourceObserver() {
        return dialogObserver;
    }

    public IDialogControllerObserver getNotificationApi() {
        return dialogObserver;
    }

    public IActivityObserver getLifecycleHandler() {
        return activityObserver;
    }

    public ISecondaryDisplayNotificationMgrObserver getSubLcdController() {
        return secondaryDisplayObserver;
    }

    public ISecondaryDisplayNotificationMgrObserver getTargetSelector() {
        return secondaryDisplayObserver;
    }

    /**
     * Call notifications for the external (secondary) display.
     */
    public ISecondaryDisplayNotificationMgrObserver getCallNotificationListener() {
        return secondaryDisplayObserver;
    }

    /*
     * Hooks a host application registers in a framework build. Each stays null until set, and
     * its callers skip it while it is null.
     */
    public interface UiObserver {
        void requestOverlayPermission();
    }

    public interface AppStateListener {
        void onAppStateChange(int state);
    }

    public interface CallScreenListener {
        void launchCallScreen(Context context, boolean callToDefaultScreen);
    }

    public interface CallEventListener {
        void onCallEvent(JSONObject callEvent);

        void onCallStatusChanged(JSONObject callStatus);
    }

    public interface VideoViewController {
        void setPlatformViewHidden(boolean hidden);

        void layoutViews(int left, int top, int right, int bottom, int platformView, int width, int height);

        void onVideoCallAccepted();
    }

    public interface PocApi {
        void updatePresence(EnumPresence presence);

        void stopAlertMonitor();

        void stopCallMonitor();

        Object getAlertTarget();
    }

    public interface ServiceApi {
        void handleServiceStateChange();
    }

    public interface LifecycleCallback {
        void onSessionState(int state);
    }

    public interface ActivityLifecycleApi {
        void onTaskCreated();
    }

    public UiObserver uiObserver = null;
    public AppStateListener appStateListener = null;
    public CallScreenListener callScreenListener = null;
    public CallEventListener callEventListener = null;
    public VideoViewController videoViewController = null;
    public PocApi pocApi = null;
    public ServiceApi serviceApi = null;
    public LifecycleCallback lifecycleCallback = null;
    public ActivityLifecycleApi activityLifecycleApi = null;

    public UiObserver getUiObserver() { return uiObserver; }
    public void setUiObserver(UiObserver observer) { uiObserver = observer; }
    public AppStateListener getAppStateListener() { return appStateListener; }
    public void setAppStateListener(AppStateListener listener) { appStateListener = listener; }
    public CallScreenListener getCallScreenListener() { return callScreenListener; }
    public void setCallScreenListener(CallScreenListener listener) { callScreenListener = listener; }
    public CallEventListener getCallEventListener() { return callEventListener; }
    public void setCallEventListener(CallEventListener listener) { callEventListener = listener; }
    public VideoViewController getVideoViewController() { return videoViewController; }
    public void setVideoViewController(VideoViewController controller) { videoViewController = controller; }
    public PocApi getPocApi() { return pocApi; }
    public void setPocApi(PocApi api) { pocApi = api; }
    public ServiceApi getServiceApi() { return serviceApi; }
    public void setServiceApi(ServiceApi api) { serviceApi = api; }
    public LifecycleCallback getLifecycleCallback() { return lifecycleCallback; }
    public void setLifecycleCallback(LifecycleCallback callback) { lifecycleCallback = callback; }
    public ActivityLifecycleApi getActivityLifecycleApi() { return activityLifecycleApi; }
    public void setActivityLifecycleApi(ActivityLifecycleApi api) { activityLifecycleApi = api; }

    /**
     * Keeps the application's class loader; AppInitMgr loads the receiver and stub classes
     * through it.
     */
    public void registerInterfaces(ClassLoader loader) {
        setClassLoader(loader);
        // the activity's part of the task is done: AppInitMgr runs its own
        setActivityLifecycleApi(() -> AppInitMgr.getInstance().taskOnCreate());
    }

    /**
     * Only the observer is checked, not activity or headless mode, so this can be true with no
     * activity attached.
     */
    public boolean isBlockingPermsEnabled() {
        return activityObserver != null && activityObserver.isReady();
    }

    /**
     * nonRoot goes unchanged to the observer's setRecording.
     */
    public void moveAppToBackground(boolean nonRoot) {
        if (activity != null && !PoCMacro.headlessMode) {
            Logger.logInfo(tag, "moveAppToBackground");
            activityObserver.setRecording(nonRoot);
        }
    }

    public void showVideoPreviewAfterCompression(String filePath) {
        showVideoPreviewScreen(filePath);
    }

    public void showPreview(String filePath) {
        showVideoPreviewScreen(filePath);
    }

    /**
     * fileType only reaches the log; every type opens the same preview screen.
     */
    public void showPreviewWithType(String filePath, String fileType) {
        Logger.logInfo(tag, "showPreviewWithType " + fileType);
        showVideoPreviewScreen(filePath);
    }

    /**
     * The video preview is the trimmer view, so the pending file is opened there.
     */
    public void showTrimmingScreen() {
        showVideoPreviewScreen(GlobalSettingsAgent.getInstance().getPreviewFilePath());
    }

    /**
     * A static flag in PoCMacro shared with all code that reads it, not state kept on this
     * instance.
     */
    public void setCallScreenActive(boolean active) {
        PoCMacro.callScreenVisible = active;
    }

    /**
     * Flip opened clears the flag in AppInitMgr; a handled close sets it.
     */
    public void setFlipClosed(boolean closed) {
        GlobalSettingsAgent.flipCloseHandled = closed;
    }

    public void resetPtxState() {
        PtxEventStateMachine.getInstance().setState(-1);
    }

    /**
     * The secondary process is stopped before the main process restarts.
     */
    public void notifyAppRestart(String reason) {
        stopSecondaryService(reason);
    }

    /**
     * The page's appExit: the app ends, sending offline presence.
     */
    public void resumeUi() {
        AppInitMgr.getInstance().exitApp(true);
    }
}
