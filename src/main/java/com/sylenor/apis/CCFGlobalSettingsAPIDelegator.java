/*
 * Exposes app-wide settings and runtime state through one class of getters and setters, most of
 * which read or write public static fields of GlobalSettingsAgent directly. Other members forward
 * to the agent singleton, either through the globalSettingsAgent reference captured when the
 * delegator is built or through a fresh GlobalSettingsAgent.getInstance() call, and many forward
 * to the POCMisc, UIEventStateMachine, MultimediaOpearations, EmrgCallsManager or MultiSimManager
 * singletons. Static members work without an instance, while instance members are reached through
 * getInstance(), which creates the delegator on first use. Because the state lives in those shared
 * fields, a setter here, its matching getter and any other code touching the same field all act on
 * one value. A few helpers do real work (content Uri queries, viewer launches, a package signature
 * check) and read GlobalSettingsAgent.appContext, which must be non-null before they run.
 */
package com.sylenor.apis;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.OpenableColumns;
import android.speech.tts.TextToSpeech;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.sylenor.enums.EnumAppScreenState;
import com.sylenor.enums.EnumClientType;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;
import com.fenmezo.MultimediaOpearations.MultimediaOpearations;
import com.fenmezo.api.EnumCarrierType;
import com.fenmezo.api.EnumLandingPageAction;
import com.fenmezo.api.EnumPTTKeyFeatureAction;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.multiSim.MultiSimManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.EnumAppBGState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.ImageUtils;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.UIEventStateMachine;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class CCFGlobalSettingsAPIDelegator {

    /**
     * Captured once in the constructor, so every instance method that uses this field talks to
     * whatever agent getInstance() returned at that moment; other instance methods call
     * GlobalSettingsAgent.getInstance() again on each call instead.
     */
    public GlobalSettingsAgent globalSettingsAgent = null;

    /**
     * Holds the delegator built by getInstance(); it stays null until the first call, and the
     * static members never need it.
     */
    public static CCFGlobalSettingsAPIDelegator instance;

    public static JSONArray jsonArray;

    /**
     * getInstance() runs this the first time it finds no instance; the agent reference it stores
     * is the delegator's only instance state.
     */
    public CCFGlobalSettingsAPIDelegator() {
        globalSettingsAgent = GlobalSettingsAgent.getInstance();
    }

    public static boolean isLaunchedFromNotification() {
        return GlobalSettingsAgent.launchedFromNotification;
    }

    public static boolean isLoginCompleted() {
        return GlobalSettingsAgent.loginCompleted;
    }

    /**
     * The emergency-handled flag lives in EmrgCallsManager rather than in the agent; isEmrgHandled
     * reads the same field back.
     */
    public static void setEmrgHandled(boolean handled) {
        EmrgCallsManager.emrgHandled = handled;
    }

    public static void setPttKeyPressed(boolean pressed) {
        GlobalSettingsAgent.pttKeyPressed = pressed;
    }

    /**
     * Stores a Class rather than an instance; setStopClass, setHandlerClass and
     * setCallActivityClass register their classes through the same kind of agent call.
     */
    public static void setLaunchClass(Class launchClass) {
        GlobalSettingsAgent.setLaunchClass(launchClass);
    }

    /**
     * Returns the agent's static field itself rather than building a new array, so a caller that
     * modifies the returned JSONArray changes what every later reader of contactList sees;
     * getGroupList, getMessageList and getFavoriteList behave the same way for their fields.
     */
    public static JSONArray getContactList() {
        return GlobalSettingsAgent.contactList;
    }

    /**
     * Delegates to the agent's static isRinging(); isPhoneRinging returns the result of the same
     * call.
     */
    public static boolean isRinging() {
        return GlobalSettingsAgent.isRinging();
    }

    public static void setAppLaunchedFromWidget(boolean launched) {
        GlobalSettingsAgent.appLaunchedFromWidget = launched;
    }

    public static JSONArray getGroupList() {
        return GlobalSettingsAgent.groupList;
    }

    public static void setCallScreenVisible(boolean visible) {
        GlobalSettingsAgent.callScreenVisible = visible;
    }

    /**
     * Creates the delegator on the first call and returns that same object on every later call, so
     * the agent reference inside it is fixed from then on.
     */
    public static CCFGlobalSettingsAPIDelegator getInstance() {
        if (instance == null)
            instance = new CCFGlobalSettingsAPIDelegator();
        return instance;
    }

    /**
     * Reads the stored networkAvailable field rather than querying connectivity;
     * isNetworkConnected returns exactly the same field.
     */
    public static boolean isNetworkAvailable() {
        return GlobalSettingsAgent.networkAvailable;
    }

    public static void setCaptureImageFlag(boolean isForCaptureImg) {
        // Logs before the write, so the log line appears even if a later step in the caller fails;
        // isCaptureImageMode reads this flag back.
        Logger.logInfo("CCFGlobalSettingsAPIDel", "setIsForCaptureImage : " + isForCaptureImg);
        GlobalSettingsAgent.isForCaptureImage = isForCaptureImg;
    }

    public static boolean isPttButtonSupported() {
        // True only when both the PoCMacro button flag and the agent's pttButtonConfigured flag
        // are set; for example a configured button on a build whose macro flag is false still
        // yields false. isPttButtonConfigured returns the second half alone.
        return PoCMacro.pttButtonAvailable && GlobalSettingsAgent.pttButtonConfigured;
    }

    public static boolean isAppLaunchedFromWidget() {
        return GlobalSettingsAgent.appLaunchedFromWidget;
    }

    public static boolean isTtsSpeaking() {
        // Throws NullPointerException if GlobalSettingsAgent.ttsEngine has not been assigned.
        return GlobalSettingsAgent.ttsEngine.isSpeaking();
    }

    public static void setAppUpgradePending(boolean pending) {
        GlobalSettingsAgent.appUpgradePending = pending;
    }

    public static void setRecentCallList(JSONArray array) {
        GlobalSettingsAgent.setRecentCallList(array);
    }

    public static boolean isServiceRunning() {
        // Answers from POCMisc's onStartCommand flag, the same query used by isServiceBound and
        // isServiceOnStartCommandCalled; setServiceStarted sets the value all three read.
        return POCMisc.getInstance().isServiceOnStartCommandCalled();
    }

    public static void setAppMovedToForeground(boolean moved) {
        // Stores the flag and then tells POCMisc the app is in the foreground state; the second
        // call passes the foreground constant on every invocation.
        GlobalSettingsAgent.appMovedToForeground = moved;
        POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_FOREGROUND);
    }

    public static void setLockScreenEnabled(boolean enabled) {
        GlobalSettingsAgent.lockScreenEnabled = enabled;
    }

    public static boolean isUserLoggedIn() {
        return GlobalSettingsAgent.userLoggedIn;
    }

    public static boolean isLockScreenEnabled() {
        return GlobalSettingsAgent.lockScreenEnabled;
    }

    public static void setSilentModeEnabled(boolean enabled) {
        GlobalSettingsAgent.silentModeEnabled = enabled;
    }

    public static void setProvisioningDone(boolean done) {
        GlobalSettingsAgent.provisioningDone = done;
    }

    public static boolean isSettingsSynced() {
        return GlobalSettingsAgent.settingsSynced;
    }

    public static boolean isMediaPlaying() {
        return GlobalSettingsAgent.mediaPlaying;
    }

    public static void setSpeakerOn(boolean on) {
        GlobalSettingsAgent.speakerOn = on;
    }

    public static boolean isEmrgHandled() {
        return EmrgCallsManager.emrgHandled;
    }

    public static void setHeadsetConnected(boolean connected) {
        GlobalSettingsAgent.headsetConnected = connected;
    }

    public static boolean isAutoAnswerEnabled() {
        return GlobalSettingsAgent.autoAnswerEnabled;
    }

    public static void setRingtoneMuted(boolean muted) {
        GlobalSettingsAgent.ringtoneMuted = muted;
    }

    public static JSONArray getMessageList() {
        return GlobalSettingsAgent.messageList;
    }

    public static boolean isHeadsetConnected() {
        return GlobalSettingsAgent.headsetConnected;
    }

    public static JSONArray getFavoriteList() {
        return GlobalSettingsAgent.favoriteList;
    }

    public static boolean isKeyGuardActive() {
        // True when either the system keyguard reports locked or the app's own screenLocked flag
        // is set by setScreenLocked; the keyguard query runs first, and the flag is read only when
        // that query returns false.
        return KeyGaurdManager.getInstance().isKeyguardLocked() || GlobalSettingsAgent.screenLocked;
    }

    public static void setConfigJson(JSONObject obj) {
        // Stores the caller's JSONObject reference as the agent's configJson.
        GlobalSettingsAgent.configJson = obj;
    }

    public static void setScreenOn(boolean on) {
        GlobalSettingsAgent.setScreenOn(on);
    }

    public static boolean isActivationInProgress() {
        return GlobalSettingsAgent.activationInProgress;
    }

    public static boolean isDeactivationInProgress() {
        return GlobalSettingsAgent.deactivationInProgress;
    }

    public static boolean isEmrgCallInProgress() {
        // Emergency call and emergency state are both read from EmrgCallsManager fields, not from
        // the agent, so they change only where EmrgCallsManager's fields are written.
        return EmrgCallsManager.emrgCallInProgress;
    }

    public static boolean isEmergencyActive() {
        return EmrgCallsManager.emrgState;
    }

    public static boolean isPtxClosedOnActiveCall() {
        // Logs the value on every read, so frequent polling of this getter produces one log line
        // per call; setPtxClosedOnActiveCall logs its writes the same way.
        Logger.logInfo("CCFGlobalSettingsAPIDel", "ptxClosedOnActiveCall " + GlobalSettingsAgent.ptxClosedOnActiveCall);
        return GlobalSettingsAgent.ptxClosedOnActiveCall;
    }

    public static boolean isRoamingEnabled() {
        // Reads roamingAllowed, the field setRoamingEnabled writes; setRoamingState goes through
        // the agent instead and is not tied to this field here.
        return GlobalSettingsAgent.roamingAllowed;
    }

    public static void setBatteryLevel(int level) {
        GlobalSettingsAgent.setBatteryLevel(level);
    }

    public static boolean isCaptureImageMode() {
        return GlobalSettingsAgent.isForCaptureImage;
    }

    public static void setBluetoothEnabled(boolean enabled) {
        GlobalSettingsAgent.bluetoothEnabled = enabled;
    }

    public static int getStateLoggedIn() {
        // Returns the fixed value 18 without consulting any state.
        return 18;
    }

    public static void setAutoAnswerEnabled(boolean enabled) {
        GlobalSettingsAgent.autoAnswerEnabled = enabled;
    }

    public static int getConstant() {
        // Returns the fixed value 2 without consulting any state.
        return 2;
    }

    public static void setStopClass(Class stopClass) {
        GlobalSettingsAgent.setStopClass(stopClass);
    }

    public static int getNetworkDownState() {
        // Returns the fixed value 3 without consulting any state.
        return 3;
    }

    public static void setInitialized(boolean initialized) {
        // Unlike most flags here, initialized is an instance field of the agent singleton, so this
        // goes through getInstance(); isInitialized reads it the same way. It is separate from the
        // POCMisc flag set by setAppInitialized.
        GlobalSettingsAgent.getInstance().initialized = initialized;
    }

    public static int getInitialUiEventState() {
        // Fixed -1; initUiState passes this value to UIEventStateMachine.setState to return the
        // machine to its starting state.
        return -1;
    }

    public static void setSelectedContactId(String value) {
        GlobalSettingsAgent.selectedContactId = value;
    }

    public static void setHandlerClass(Class hndlrClass) {
        // setServiceClass passes its argument to this same agent method, so whichever of the two
        // is called last decides the registered class.
        GlobalSettingsAgent.setHandlerClass(hndlrClass);
    }

    public static boolean isLocationSharingEnabled() {
        return GlobalSettingsAgent.locationSharingEnabled;
    }

    public static void setActivationTime(long time) {
        GlobalSettingsAgent.activationTime = time;
    }

    public static void resetPoc() {
        // Same POCMisc.resetCounters() call as the instance method resetCounters, reachable
        // without a delegator instance.
        POCMisc.getInstance().resetCounters();
    }

    public static String getSelectedContactId() {
        return GlobalSettingsAgent.selectedContactId;
    }

    public static void setSelectedGroupId(String value) {
        GlobalSettingsAgent.selectedGroupId = value;
    }

    public static void setActivationInProgress(boolean inProgress) {
        GlobalSettingsAgent.activationInProgress = inProgress;
    }

    public static String getSelectedGroupId() {
        return GlobalSettingsAgent.selectedGroupId;
    }

    public static void setDeactivationInProgress(boolean inProgress) {
        GlobalSettingsAgent.deactivationInProgress = inProgress;
    }

    public static void setPushNotificationReceived(boolean received) {
        GlobalSettingsAgent.pushNotificationReceived = received;
    }

    public static void setDndEnabled(boolean enabled) {
        GlobalSettingsAgent.dndEnabled = enabled;
    }

    public static void setLoginCompleted(boolean completed) {
        GlobalSettingsAgent.loginCompleted = completed;
    }

    public static boolean isVideoCallEnabled() {
        return GlobalSettingsAgent.videoCallSupported;
    }

    public static TextToSpeech getTextToSpeech() {
        // Returns the engine reference as stored, which is null until something assigns ttsEngine;
        // isTextToSpeechActive guards that case while isTtsSpeaking does not.
        return GlobalSettingsAgent.ttsEngine;
    }

    public static void setCameraInUse(boolean inUse) {
        // Writes cameraInUse, the field isCameraLocked reads.
        GlobalSettingsAgent.cameraInUse = inUse;
    }

    public static void setPrivateUserLogin(boolean enabled) {
        // Static route to the agent's setPrivateUserLogin through getInstance();
        // applyPrivateUserLogin makes the same call through the stored reference.
        GlobalSettingsAgent.getInstance().setPrivateUserLogin(enabled);
    }

    public static String getAppVersionName() {
        return GlobalSettingsAgent.appVersionName;
    }

    public static void setCallActivityClass(Class callClass) {
        GlobalSettingsAgent.setCallActivityClass(callClass);
    }

    public static boolean isProvisioningDone() {
        return GlobalSettingsAgent.provisioningDone;
    }

    public static void setCallNotificationShown(boolean shown) {
        GlobalSettingsAgent.callNotificationShown = shown;
    }

    public static void setPtxClosedOnActiveCall(boolean ptxClosedOnActiveCall) {
        Logger.logInfo("CCFGlobalSettingsAPIDel", "setPtxClosedOnActiveCall " + ptxClosedOnActiveCall);
        // Logs then writes, mirroring the logged read in isPtxClosedOnActiveCall.
        GlobalSettingsAgent.ptxClosedOnActiveCall = ptxClosedOnActiveCall;
    }

    public static boolean isAppInForeground() {
        return GlobalSettingsAgent.isPocAppInForeground;
    }

    public static EnumLandingPageAction getLandingPageAction() {
        return GlobalSettingsAgent.landingPageAction;
    }

    public static boolean isKeyboardVisible() {
        return GlobalSettingsAgent.keyboardVisible;
    }

    public static boolean isPhoneRinging() {
        return GlobalSettingsAgent.isRinging();
    }

    public static void setPocAppInForeground(boolean isPocAppInForeground) {
        Logger.logInfo("CCFGlobalSettingsAPIDel", "setISPOCAPPINFOREGROUND : " + isPocAppInForeground);
        // The flag is written before the reporting check, so it is stored even when no event is
        // sent, and the branch below re-reads the stored field to pick the event.
        GlobalSettingsAgent.isPocAppInForeground = isPocAppInForeground;
        // When PoCMacro.appScreenStateReportingEnabled is false nothing is reported; only the
        // stored flag changes.
        if (PoCMacro.appScreenStateReportingEnabled) {

            // Exactly one event goes out per call: true sends ENUM_EVENT_APP_FOREGROUND and
            // returns early, false falls through to ENUM_EVENT_APP_BACKGROUND. For example
            // setPocAppInForeground(false) with reporting enabled sends only the background event.
            if (GlobalSettingsAgent.isPocAppInForeground) {
                APIAgent.getOrCreateInstance().notifyScreenState(EnumAppScreenState.ENUM_EVENT_APP_FOREGROUND);
                return;
            }
            APIAgent.getOrCreateInstance().notifyScreenState(EnumAppScreenState.ENUM_EVENT_APP_BACKGROUND);
        }
    }

    public static void setPendingMessageId(String value) {
        GlobalSettingsAgent.pendingMessageId = value;
    }

    public static boolean isInitialized() {
        // Reads the agent singleton's instance field written by setInitialized.
        return GlobalSettingsAgent.getInstance().initialized;
    }

    public static boolean isDarkThemeEnabled() {
        return GlobalSettingsAgent.darkThemeEnabled;
    }

    public static void setVibrateOnAlert(boolean enabled) {
        GlobalSettingsAgent.vibrateOnAlert = enabled;
    }

    public static String getPathFromUri(Uri contentUri) {
        // Path resolution is done entirely by the agent; this only reaches it through
        // getInstance().
        return GlobalSettingsAgent.getInstance().getPathFromUri(contentUri);
    }

    public static boolean isAudioFocusGained() {
        return GlobalSettingsAgent.audioFocusGained;
    }

    public static void setLaunchedFromNotification(boolean launched) {
        GlobalSettingsAgent.launchedFromNotification = launched;
    }

    public static void registerReceiver(BroadcastReceiver receiver) {
        GlobalSettingsAgent.registerReceiver(receiver);
    }

    /**
     * Identical to isAppInForeground(); both read the same field.
     */
    public static boolean isPocInForeground() {
        // Reads isPocAppInForeground, the field setPocAppInForeground writes before deciding which
        // screen event to report.
        return GlobalSettingsAgent.isPocAppInForeground;
    }

    public static boolean isDataSaverEnabled() {
        return GlobalSettingsAgent.dataSaverEnabled;
    }

    public static boolean isNetworkConnected() {
        // Same stored field as isNetworkAvailable.
        return GlobalSettingsAgent.networkAvailable;
    }

    public static boolean isEmergencyFeatureEnabled() {
        return GlobalSettingsAgent.emergencyFeatureEnabled;
    }

    public static boolean isImageSharingEnabled() {
        return GlobalSettingsAgent.imageSharingEnabled;
    }

    public static boolean isInCall() {
        // Asks POCMisc for its active-call state, which is separate from the agent-backed checks
        // isCallActive, isCallInProgress and isCallSessionActive.
        return POCMisc.getInstance().isActiveCall();
    }

    public static boolean isLoggedIn() {
        // Answers from POCMisc, not from the userLoggedIn field that isUserLoggedIn reads;
        // isRegistered makes the same POCMisc call.
        return POCMisc.getInstance().isLoggedIn();
    }

    public static void setLocationSharingEnabled(boolean enabled) {
        GlobalSettingsAgent.locationSharingEnabled = enabled;
    }

    public static boolean isPttButtonConfigured() {
        return GlobalSettingsAgent.pttButtonConfigured;
    }

    public static void setNotificationsMuted(boolean muted) {
        GlobalSettingsAgent.notificationsMuted = muted;
    }

    public boolean isConnectedToServer() {
        // Reports POCMisc's online state, which is distinct from the stored networkAvailable flag
        // behind isNetworkAvailable.
        return POCMisc.getInstance().isOnline();
    }

    public void setMediaUploadInProgress(boolean inProgress) {
        GlobalSettingsAgent.getInstance().setMediaUploadInProgress(inProgress);
    }

    public JSONArray getPendingMediaList() {
        return GlobalSettingsAgent.getInstance().getPendingMediaList();
    }

    public boolean isServiceBound() {
        // Returns the same POCMisc onStartCommand flag as isServiceRunning and
        // isServiceOnStartCommandCalled.
        return POCMisc.getInstance().isServiceOnStartCommandCalled();
    }

    public boolean isRegistered() {
        // Same POCMisc.isLoggedIn() query as the static isLoggedIn.
        return POCMisc.getInstance().isLoggedIn();
    }

    public boolean isActivityNeedToDisplay() {
        // Reads POCMisc's app-start-needed flag, the value setAppStartNeeded writes.
        return POCMisc.getInstance().isAppStartNeeded();
    }

    public void setLoggingEnabled(boolean enabled) {
        GlobalSettingsAgent.getInstance().setLoggingEnabled(enabled);
    }

    public void dispatchUiEvent(int action) {
        // Passes the raw int straight to UIEventStateMachine.setState with no range check here;
        // getUiState reads the stored state back and initUiState resets it to -1.
        UIEventStateMachine.getInstance().setState(action);
    }

    public int getScreenWidth() {
        // Reads the screenWidth instance field of the agent captured at construction;
        // getScreenHeight reads screenHeight the same way.
        return globalSettingsAgent.screenWidth;
    }

    public boolean isAppInitialized() {
        // Reads POCMisc's app-init flag, written by setAppInitialized.
        return POCMisc.getInstance().isAppInit();
    }

    public boolean isServiceOnStartCommandCalled() {
        return POCMisc.getInstance().isServiceOnStartCommandCalled();
    }

    public void setDeviceId(String value) {
        GlobalSettingsAgent.getInstance().setDeviceId(value);
    }

    public void setAppVisible(boolean visible) {
        // Writes isAppVisible, the field isUiActive returns.
        GlobalSettingsAgent.isAppVisible = visible;
    }

    public int getScreenHeight() {
        return globalSettingsAgent.screenHeight;
    }

    public boolean isAutoStartEnabled() {
        return globalSettingsAgent.isAutoStartEnabled();
    }

    public boolean isMuted() {
        return GlobalSettingsAgent.getInstance().isMuted();
    }

    public void setSimSlotA(int value) {
        // Stored in POCMisc and read back by getSimSlotA; setSimSlotB and getSimSlotB pair the
        // same way for the other slot.
        POCMisc.getInstance().setSimSlotA(value);
    }

    public boolean isBluetoothPermissionGranted() {
        return POCMisc.getInstance().hasBluetoothConnectPermission();
    }

    public boolean isCompressionRequired() {
        return GlobalSettingsAgent.getInstance().isCompressionRequired();
    }

    public void setSimSlotB(int value) {
        POCMisc.getInstance().setSimSlotB(value);
    }

    public boolean isStreamPaused() {
        return POCMisc.getInstance().isStreamPaused();
    }

    public void setFloorCount(int value) {
        // Stored in POCMisc and read back by getFloorCount.
        POCMisc.getInstance().setFloorCount(value);
    }

    public String getDeviceModel() {
        return GlobalSettingsAgent.getInstance().getDeviceModel();
    }

    public boolean isBtConnectDialogShown() {
        // Reads the POCMisc flag that setBluetoothInfoShown writes.
        return POCMisc.getInstance().isBtConnectDialogShown();
    }

    public void setKeepScreenOn(boolean enabled) {
        globalSettingsAgent.setKeepScreenOn(enabled);
    }

    public void setFlowIndex(int value) {
        POCMisc.getInstance().setFlowIndex(value);
    }

    public boolean isServiceConnected() {
        return GlobalSettingsAgent.isServiceConnected();
    }

    public boolean isMediaPlayerActive() {
        return GlobalSettingsAgent.getInstance().isMediaPlayerActive();
    }

    public boolean isUiInitDone() {
        return UIEventStateMachine.getInstance().isUiInitDone();
    }

    public boolean isGpsEnabled() {
        return globalSettingsAgent.isGpsEnabled();
    }

    public boolean isAirplaneModeOn() {
        // Passes the static appContext to the agent; if it has not been set yet, the agent
        // receives null.
        return GlobalSettingsAgent.isAirplaneModeOn(GlobalSettingsAgent.appContext);
    }

    public void setIsOpenInAppCameraAction(boolean value) {
        // Logs the value before storing it; isOpenInAppCameraAction logs its reads the same way,
        // so both sides of this flag show in the log.
        Logger.logInfo("CCFGlobalSettingsAPIDel", "setIsOpenInAppCameraAction : " + value);
        GlobalSettingsAgent.getInstance().setIsOpenInAppCameraAction(value);
    }

    public void setUserProfile(JSONObject obj) {
        GlobalSettingsAgent.getInstance().setUserProfile(obj);
    }

    public Long getLastSyncTime() {
        return globalSettingsAgent.getLastSyncTime();
    }

    public boolean isCallInProgress() {
        // Makes sure the agent singleton exists before the static query
        GlobalSettingsAgent.getInstance();
        // The agent method is static, so the getInstance() call above matters only for its side
        // effect of creating the singleton first.
        return GlobalSettingsAgent.isCallInProgress();
    }

    public boolean getLaunchRequest() {
        // Reads the launch request from the UI state machine rather than from the agent.
        return UIEventStateMachine.getInstance().getLaunchRequest();
    }

    public boolean isVideoCallActive() {
        return POCMisc.getInstance().isVideoCallActive();
    }

    public void setIsProcessingDoneBeforePreview(boolean value) {
        // Logs then stores; isProcessingDoneBeforePreview logs the value it reads, so writes and
        // reads can be matched in the log.
        Logger.logInfo("CCFGlobalSettingsAPIDel", "setIsProcessingDoneBeforePreview : " + value);
        GlobalSettingsAgent.getInstance().setIsProcessingDoneBeforePreview(value);
    }

    public void setAlertToneEnabled(boolean enabled) {
        globalSettingsAgent.setAlertToneEnabled(enabled);
    }

    public int getVolumeLevel() {
        return globalSettingsAgent.getVolumeLevel();
    }

    public boolean isExternalStorageAvailable() {
        return GlobalSettingsAgent.externalStorageAvailable;
    }

    public void setSpeakerEnabled(boolean enabled) {
        GlobalSettingsAgent.getInstance().setSpeakerEnabled(enabled);
    }

    public long getSessionStartTime() {
        return globalSettingsAgent.getSessionStartTime();
    }

    public boolean isTxStarted() {
        // Short-circuits: the transmission status is fetched only when
        // CCFActivityLifeCycleAPIDelegator.isPocRunning() is true, otherwise the result is false
        // without touching POCMisc.
        return CCFActivityLifeCycleAPIDelegator.isPocRunning()
                && getInstance().getPocTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED;
    }

    public void setAppStartFromBootup(boolean flag) {
        // Stored in POCMisc and read back by isAppStartFromBootup.
        POCMisc.getInstance().setAppStartFromBootup(flag);
    }

    public boolean isVideoRecording() {
        return globalSettingsAgent.isVideoRecording();
    }

    public boolean isFrontCameraSelected() {
        return GlobalSettingsAgent.getInstance().isFrontCameraSelected();
    }

    public void setFlashEnabled(boolean enabled) {
        GlobalSettingsAgent.getInstance().setFlashEnabled(enabled);
    }

    public boolean isCompressionCompleted() {
        return GlobalSettingsAgent.getInstance().isCompressionCompleted();
    }

    public void resetSession() {
        globalSettingsAgent.resetSession();
    }

    public void setMicMuted(boolean muted) {
        GlobalSettingsAgent.getInstance().setMicMuted(muted);
    }

    public boolean isHeadsetPlugged() {
        return GlobalSettingsAgent.getInstance().isHeadsetPlugged();
    }

    public void setInstanceTime(long instanceTime) {
        globalSettingsAgent.setInstanceTime(instanceTime);
    }

    public EnumPTTKeyFeatureAction getPttKeyFeatureAction() {
        // Returns the static pttKeyFeatureAction field as stored, which may be null if nothing has
        // assigned it.
        return GlobalSettingsAgent.pttKeyFeatureAction;
    }

    public boolean isNotificationPermissionGranted() {
        return POCMisc.getInstance().isNotificationPermissionGranted();
    }

    public void clearCache() {
        globalSettingsAgent.clearCache();
    }

    public boolean isLargeScreen() {
        return globalSettingsAgent.isLargeScreen();
    }

    public boolean isMultiSimActive() {
        // Reports whether the dual-SIM feature is enabled in MultiSimManager; refreshSimState asks
        // the same manager to detect the carrier type of each SIM.
        return MultiSimManager.getInstance().isDualSimFeatureEnabled();
    }

    public void updateContacts(JSONArray array) {
        GlobalSettingsAgent.getInstance().updateContacts(array);
    }

    public void setKeyguardDismissed(boolean dismissed) {
        // Writes keyguardDismissed only; isKeyGuardActive reads the system keyguard and
        // screenLocked, not this field.
        GlobalSettingsAgent.keyguardDismissed = dismissed;
    }

    public void setMultimediaActivity(Activity act) {
        // Hands the Activity to the MultimediaOpearations singleton used by stopVideoCompression,
        // stopMultimedia, isMediaStreaming and isMultimediaTransmitting.
        MultimediaOpearations.getInstance().setActivity(act);
    }

    public void setIncomingCallPending(boolean pending) {
        POCMisc.getInstance().setIncomingCallPending(pending);
    }

    public void setRecordingEnabled(boolean enabled) {
        GlobalSettingsAgent.getInstance().setRecordingEnabled(enabled);
    }

    public void stopVideoCompression() {
        // Logs before forwarding, so the stop request is recorded even if the compression call
        // itself fails.
        Logger.logInfo("CCFGlobalSettingsAPIDel", "MultimediaOperations.stopVideoCompression()");
        MultimediaOpearations.getInstance().stopVideoCompression();
    }

    public boolean isDataRoaming() {
        return globalSettingsAgent.isDataRoaming();
    }

    public void updateGroups(JSONArray array) {
        GlobalSettingsAgent.getInstance().updateGroups(array);
    }

    public void setVibrateOnCall(boolean enabled) {
        globalSettingsAgent.setVibrateOnCall(enabled);
    }

    public boolean isPowerSaveMode() {
        return GlobalSettingsAgent.getInstance().isPowerSaveMode();
    }

    public boolean isNightModeEnabled() {
        return GlobalSettingsAgent.nightModeEnabled;
    }

    public void clearPendingMedia() {
        GlobalSettingsAgent.getInstance().clearPendingMedia();
    }

    public void setNewIntentReceived(boolean val) {
        // Stored in POCMisc and read back by isNewIntentReceived.
        POCMisc.getInstance().setNewIntentReceived(val);
    }

    public String getAppDirectory() {
        return GlobalSettingsAgent.getInstance().getAppDirectory();
    }

    public boolean isSdCardMounted() {
        return globalSettingsAgent.isSdCardMounted();
    }

    public void handlePocIntent(Context context, Intent intent, boolean value) {
        // Forwards the context, intent and flag to POCMisc.processEeiEvents unchanged.
        POCMisc.getInstance().processEeiEvents(context, intent, value);
    }

    public void setCallScreenOpened(boolean opened) {
        // Writes callScreenVisible, the same field the static setCallScreenVisible writes, so
        // either call sets the one flag.
        GlobalSettingsAgent.callScreenVisible = opened;
    }

    public long getRetryCount() {
        // retryCount is a long instance field of the agent singleton; incrementRetryCount adds one
        // and resetRetryCount sets zero, so two increments after a reset make this return 2.
        return GlobalSettingsAgent.getInstance().retryCount;
    }

    public boolean getMcxEventFlag() {
        return POCMisc.getInstance().getMcxEventFlag();
    }

    public void setFromNotification(boolean fromNotification) {
        // Stored in POCMisc as the auto-accept flag that isAutoAcceptFromNotification returns.
        POCMisc.getInstance().setAutoAcceptFromNotification(fromNotification);
    }

    /**
     * Holds this delegator's monitor during the agent call; getSelfMdn returns the same agent
     * value without taking it.
     */
    public synchronized String getSelfMobileNumber() {
        return globalSettingsAgent.getSelfMobileNumber();
    }

    public void refreshSettings() {
        globalSettingsAgent.refreshSettings();
    }

    public boolean isAudioRecording() {
        return GlobalSettingsAgent.getInstance().isAudioRecording();
    }

    public int getUiState() {
        // Returns whatever int the last setState left in the state machine, for example -1 right
        // after initUiState.
        return UIEventStateMachine.getInstance().getState();
    }

    public void resetRetryCount() {
        // Sets the agent singleton's retryCount field directly to zero.
        GlobalSettingsAgent.getInstance().retryCount = 0;
    }

    public boolean isFeatureEnabled(int bit) {
        // swigToEnum maps the raw int to the matching KN_FEATURE_SET_BITS constant before POCMisc
        // checks it, so the argument must be the value of an existing constant.
        return POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.swigToEnum(bit));
    }

    public boolean isFineLocationGranted() {
        return POCMisc.getInstance().hasPreciseLocationPermission();
    }

    public void resetCounters() {
        // Same POCMisc call as the static resetPoc.
        POCMisc.getInstance().resetCounters();
    }

    public boolean isMediaStreaming() {
        return MultimediaOpearations.getInstance().isActive();
    }

    public boolean isBackgroundLocationGranted() {
        return POCMisc.getInstance().isBackgroundLocationGranted();
    }

    public String encodeImage(Bitmap bitmap, String name) {
        // Encoding is done by ImageUtils; this passes the bitmap and name through unchanged.
        return ImageUtils.encodeImage(bitmap, name);
    }

    public void setTransmissionState(boolean booleanStartTransmission, boolean needNotify) {
        // Both flags go to the agent in one call, so the new transmission state and the decision
        // to notify are applied together.
        globalSettingsAgent.setTransmissionState(booleanStartTransmission, needNotify);
    }

    public boolean hasCameraPermission() {
        return POCMisc.getInstance().hasCameraPermission();
    }

    public void setHighQualityVideo(boolean enabled) {
        globalSettingsAgent.setHighQualityVideo(enabled);
    }

    public void setMediaFile(File value) {
        // Stores the file on the agent singleton; isMediaFileAvailable asks the agent about it.
        GlobalSettingsAgent.getInstance().setMediaFile(value);
    }

    public boolean isMediaFileAvailable() {
        return GlobalSettingsAgent.getInstance().isMediaFileAvailable();
    }

    public void stopMultimedia() {
        MultimediaOpearations.getInstance().stopMultimedia();
    }

    public String getStoreFile() {
        return GlobalSettingsAgent.getInstance().getStoreFile();
    }

    public int getSimSlotA() {
        return POCMisc.getInstance().getSimSlotA();
    }

    public boolean hasPermission(String permission) {
        return POCMisc.getInstance().hasPermission(permission);
    }

    public int getSimSlotB() {
        return POCMisc.getInstance().getSimSlotB();
    }

    public boolean isLocationUserDialogShown() {
        return POCMisc.getInstance().isLocationUserDialogShown();
    }

    public void initSettings(Context context) {
        // Passes the caller's context to the agent's initContext; setAppContext makes the same
        // call, and initApnContext repeats it with the stored appContext.
        globalSettingsAgent.initContext(context);
    }

    public boolean isPttPanelClickedAppForeground() {
        return POCMisc.getInstance().isPttPanelClickedAppForeground();
    }

    public int getFloorCount() {
        return POCMisc.getInstance().getFloorCount();
    }

    public boolean isFloatingWindowEnabled() {
        return GlobalSettingsAgent.getInstance().isFloatingWindowEnabled();
    }

    public String getLanguageCode() {
        return globalSettingsAgent.getLanguageCode();
    }

    public int getCallSlot() {
        return POCMisc.getInstance().getCallSlot();
    }

    public boolean isWifiConnected() {
        return GlobalSettingsAgent.getInstance().isWifiConnected();
    }

    public void setWifiOnly(boolean enabled) {
        GlobalSettingsAgent.getInstance().setWifiOnly(enabled);
    }

    public boolean hasMicrophonePermission() {
        return POCMisc.getInstance().hasMicrophonePermission();
    }

    public int getNetworkType() {
        return GlobalSettingsAgent.getInstance().getNetworkType();
    }

    public void setAppStartNeeded(boolean val) {
        // Stored in POCMisc and read by isActivityNeedToDisplay.
        POCMisc.getInstance().setAppStartNeeded(val);
    }

    public void setRingtoneVolume(int volume) {
        globalSettingsAgent.setRingtoneVolume(volume);
    }

    public String getAppVersion(Context context) {
        return globalSettingsAgent.getAppVersion(context);
    }

    public KN_VIDEO_TRANSMISSION_STATUS getPocTransmissionStatus() {
        // Returns POCMisc's transmission status enum; isTxStarted compares it with
        // KN_TRANSMISSION_TX_STARTED.
        return POCMisc.getInstance().getTransmissionStatus();
    }

    public boolean isNewIntentReceived() {
        return POCMisc.getInstance().isNewIntentReceived();
    }

    public void setCallAnswered(boolean flag) {
        // Writes callConnectedFlag directly on the agent class.
        GlobalSettingsAgent.callConnectedFlag = flag;
    }

    public void setShowNotifications(boolean show) {
        globalSettingsAgent.setShowNotifications(show);
    }

    public boolean isAutoAcceptFromNotification() {
        return POCMisc.getInstance().isAutoAcceptFromNotification();
    }

    public boolean isOverlayPermissionGranted() {
        return GlobalSettingsAgent.getInstance().isOverlayPermissionGranted();
    }

    public void setCallForwardingEnabled(Boolean b) {
        GlobalSettingsAgent.getInstance().setCallForwardingEnabled(b);
    }

    public JSONObject getCallJsonObject() {
        return POCMisc.getInstance().getCallJsonObject();
    }

    public int getSignalStrength() {
        return globalSettingsAgent.getSignalStrength();
    }

    public boolean isVibrationEnabled() {
        return POCMisc.getInstance().isVibrationEnabled();
    }

    public void stopRingtone() {
        globalSettingsAgent.stopRingtone();
    }

    public int getAudioRoute() {
        // Converts the agent's audio route enum to its ordinal, so the int each caller sees
        // depends on the declaration order of that enum's constants; reordering them changes these
        // numbers.
        return globalSettingsAgent.getAudioRoute().ordinal();
    }

    public String getPreference(String key) {
        return GlobalSettingsAgent.getInstance().getPreference(key);
    }

    public boolean isNwkRoamingStateEnabled() {
        return POCMisc.getInstance().isNwkRoamingStateEnabled();
    }

    public void setPhoneStateListening(boolean listening) {
        POCMisc.getInstance().setPhoneStateListening(listening);
    }

    public void applyPrivateUserLogin(boolean enabled) {
        // Same agent method as the static setPrivateUserLogin, called through the captured
        // reference instead of getInstance().
        globalSettingsAgent.setPrivateUserLogin(enabled);
    }

    public JSONObject getUserProfile() {
        return GlobalSettingsAgent.getInstance().getUserProfile();
    }

    public boolean isOpenInAppCameraAction() {
        // Reads first, logs, then returns, so the logged value is exactly what the caller
        // receives.
        boolean value = GlobalSettingsAgent.getInstance().isOpenInAppCameraAction();
        Logger.logInfo("CCFGlobalSettingsAPIDel", "isOpenInAppCameraAction : " + value);
        return value;
    }

    public void setServerAddress(String value) {
        GlobalSettingsAgent.getInstance().setServerAddress(value);
    }

    public EnumClientType getClientType() {
        return GlobalSettingsAgent.getClientType();
    }

    public boolean isReadPhoneStateGranted() {
        return POCMisc.getInstance().isReadPhoneStatePermissionGranted();
    }

    public boolean isMultimediaTransmitting() {
        return MultimediaOpearations.getInstance().isTransmitting();
    }

    public boolean isAppStartFromBootup() {
        return POCMisc.getInstance().isAppStartFromBootup();
    }

    public void setHeadsetAttached(boolean attached) {
        // Goes through the agent method; setHeadsetConnected writes the headsetConnected field
        // directly instead, and isHeadsetConnected reads that field.
        globalSettingsAgent.setHeadsetAttached(attached);
    }

    public void setLanguageCode(String value) {
        GlobalSettingsAgent.getInstance().setLanguageCode(value);
    }

    public void refreshSimState() {
        // Asks MultiSimManager to detect the carrier type of the SIMs again.
        MultiSimManager.getInstance().detectSimsCarrierType();
    }

    public void setDebugMode(boolean value) {
        GlobalSettingsAgent.getInstance().setDebugMode(value);
    }

    public void setAutoDownload(boolean value) {
        GlobalSettingsAgent.getInstance().setAutoDownload(value);
    }

    public int getMaxRecordDuration() {
        return globalSettingsAgent.getMaxRecordDuration();
    }

    public void incrementRetryCount() {
        // Adds one to the agent singleton's retryCount field, read back by getRetryCount.
        GlobalSettingsAgent.getInstance().retryCount++;
    }

    public boolean isKeypadLocked() {
        // Answers from POCMisc's device-lock check, not from the keyguard or screenLocked flags
        // used by isKeyGuardActive.
        return POCMisc.getInstance().isDeviceLocked();
    }

    public void setScreenLocked(boolean locked) {
        // Sets the app-side lock flag that isKeyGuardActive combines with the system keyguard
        // state.
        GlobalSettingsAgent.screenLocked = locked;
    }

    public boolean isGroupCallActive() {
        return globalSettingsAgent.isGroupCallActive();
    }

    public boolean isProcessingDoneBeforePreview() {
        // Reads first, logs, then returns the same value.
        boolean value = GlobalSettingsAgent.getInstance().isProcessingDoneBeforePreview();
        Logger.logInfo("CCFGlobalSettingsAPIDel", "isProcessingDoneBeforePreview : " + value);
        return value;
    }

    public void updateFavorites(JSONArray value) {
        GlobalSettingsAgent.getInstance().updateFavorites(value);
    }

    public void markUploadPending() {
        // Fixed-argument form of the agent's setUploadPending, always passing true.
        GlobalSettingsAgent.getInstance().setUploadPending(true);
    }

    public boolean isBatteryOptimizationIgnored() {
        return POCMisc.getInstance().isBatteryOptimizationIgnored();
    }

    public void startKeepAlive() {
        globalSettingsAgent.startKeepAlive();
    }

    public void setDialogShowing(boolean showing) {
        // Stored in POCMisc as its alert-showing flag.
        POCMisc.getInstance().setAlertShowing(showing);
    }

    public void setLocationTracking(boolean value) {
        GlobalSettingsAgent.getInstance().setLocationTracking(value);
    }

    public boolean isAppBgMovementRequired() {
        return POCMisc.getInstance().isAppBgMovementRequired();
    }

    public boolean isEncryptionEnabled() {
        return GlobalSettingsAgent.getInstance().isEncryptionEnabled();
    }

    public void setHdVoiceEnabled(boolean enable) {
        GlobalSettingsAgent.getInstance().setHdVoiceEnabled(enable);
    }

    public void deleteDirectory(File dir) {
        // Deletion is done by the agent; this passes the directory through unchanged.
        globalSettingsAgent.deleteDirectory(dir);
    }

    public String getActiveFs() {
        return globalSettingsAgent.getActiveFs();
    }

    public int getAgentE3() {
        return GlobalSettingsAgent.agentE3;
    }

    /**
     * The application label, as the launcher shows it.
     */
    public String getAppTitle(Context context) {
        // loadLabel resolves the label through the PackageManager, so the result follows the
        // active locale's resources.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public EnumCarrierType getCarrier() {
        return globalSettingsAgent.getCarrierType();
    }

    /**
     * Set by setConfigCopySource; "copy_From_Eng_menu" when the config copy was started from the
     * engineering menu.
     */
    public String getConfigCopySource() {
        return GlobalSettingsAgent.configCopySource;
    }

    public void setConfigCopySource(String source) {
        // Stores the source string that getConfigCopySource reads back; a null argument is stored
        // as null.
        GlobalSettingsAgent.configCopySource = source;
    }

    public long getContactsLastUpdateTime() {
        return GlobalSettingsAgent.contactsLastUpdateTime;
    }

    public void setContactsLastUpdateTime(long time) {
        // Writes the timestamp that getContactsLastUpdateTime reads back.
        GlobalSettingsAgent.contactsLastUpdateTime = time;
    }

    public int getDeviceLoginType() {
        return globalSettingsAgent.getLoginType();
    }

    public int getDismissedNotificationId() {
        return GlobalSettingsAgent.dismissedNotificationId;
    }

    /**
     * The display name of a content or file Uri, or null when it cannot be read.
     */
    public static String getFileNameFromUri(Uri uri) {
        // Only the content scheme is queried; "content".equals also handles a Uri with no scheme,
        // which falls through to getLastPathSegment. A null uri itself throws on getScheme().
        if ("content".equals(uri.getScheme())) {
            // Asks the content resolver for the display name column only; this needs
            // GlobalSettingsAgent.appContext to be set.
            Cursor cursor = GlobalSettingsAgent.appContext.getContentResolver().query(uri,
                    new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null);
            // A null cursor skips straight to return null.
            if (cursor != null) {
                try {
                    // Only the first row is used; an empty cursor leaves the try block without a
                    // value and the method returns null.
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    // Runs on both the early return and the fall-through, so the cursor is closed
                    // on every path once it exists.
                    cursor.close();
                }
            }
            return null;
        }
        return uri.getLastPathSegment();
    }

    public static String getHistoryTitle() {
        return GlobalSettingsAgent.historyTitle;
    }

    public static JSONArray getVideoCallJsonArray() {
        // Returns the agent's array field itself, the same way the other list getters do.
        return GlobalSettingsAgent.videoCallJsonArray;
    }

    public JSONArray getImageJsonArray() {
        return GlobalSettingsAgent.imageJsonArray;
    }

    public void setImageJsonArray(JSONArray array) {
        // Stores the caller's array reference as the shared imageJsonArray that getImageJsonArray
        // returns.
        GlobalSettingsAgent.imageJsonArray = array;
    }

    public static JSONArray getIncomingCallData() {
        return GlobalSettingsAgent.incomingCallData;
    }

    public static JSONArray getOutgoingCallData() {
        return GlobalSettingsAgent.outgoingCallData;
    }

    public int getLoginState() {
        // Login state is kept by the agent; setLoginState writes it through the same captured
        // reference.
        return globalSettingsAgent.getLoginState();
    }

    public void setLoginState(int state) {
        globalSettingsAgent.setLoginState(state);
    }

    public long getMaxAttachmentSize() {
        // Both this and getMaxVideoFileSize return the agent's getMaxMessageSize(), so attachments
        // and videos share one size limit.
        return globalSettingsAgent.getMaxMessageSize();
    }

    public long getMaxVideoFileSize() {
        return globalSettingsAgent.getMaxMessageSize();
    }

    /**
     * Path of the media being previewed or processed, as set by setSelectedMediaPath.
     */
    public String getMediaFilePath() {
        return GlobalSettingsAgent.mediaFilePath;
    }

    public void setSelectedMediaPath(String path) {
        // Writes mediaFilePath, the field getMediaFilePath reads back.
        GlobalSettingsAgent.mediaFilePath = path;
    }

    public int getNetworkMode() {
        // Reads the primaryNetworkMode instance field of the captured agent;
        // getSecondaryNetworkMode reads secondaryNetworkMode the same way.
        return globalSettingsAgent.primaryNetworkMode;
    }

    public int getSecondaryNetworkMode() {
        return globalSettingsAgent.secondaryNetworkMode;
    }

    /**
     * Resolves a contacts content Uri to the contact's first phone number. Any other address is
     * returned as it is.
     */
    public String getNumberFromAddressBook(String address) {
        if (address == null || !address.startsWith("content://")) {
            return address;
        }
        Uri contactUri = Uri.parse(address);
        Cursor cursor = GlobalSettingsAgent.appContext.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[] { contactUri.getLastPathSegment() }, null);
        // With no sort order given, the first row is the provider's default order; a null cursor
        // or no matching phone row ends with the original address being returned.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } finally {
                // Closes the cursor on both the early return and the fall-through path.
                cursor.close();
            }
        }
        return address;
    }

    public String getOriginalVideoPath() {
        return GlobalSettingsAgent.originalVideoPath;
    }

    public static JSONObject getPendingLaunchData() {
        return GlobalSettingsAgent.pendingLaunchData;
    }

    public static JSONObject getPendingRequestData() {
        return GlobalSettingsAgent.pendingRequestData;
    }

    public static String getPendingUserId() {
        return GlobalSettingsAgent.pendingUserId;
    }

    public static String getPendingProfileId() {
        return GlobalSettingsAgent.pendingProfileId;
    }

    /*
     * The video view rectangle: setVideoLeft, setVideoTop, setVideoWidth and setVideoHeight store
     * it, the getters read it back.
     */
    public int getVideoViewX() {
        return GlobalSettingsAgent.videoViewLeft;
    }

    public int getVideoViewY() {
        return GlobalSettingsAgent.videoViewTop;
    }

    public int getVideoViewWidth() {
        return GlobalSettingsAgent.videoViewWidth;
    }

    public int getVideoViewHeight() {
        return GlobalSettingsAgent.videoViewHeight;
    }

    public void setVideoLeft(int left) {
        GlobalSettingsAgent.videoViewLeft = left;
    }

    public void setVideoTop(int top) {
        GlobalSettingsAgent.videoViewTop = top;
    }

    public void setVideoWidth(int width) {
        GlobalSettingsAgent.videoViewWidth = width;
    }

    public void setVideoHeight(int height) {
        GlobalSettingsAgent.videoViewHeight = height;
    }

    public int getPtxMessageCount() {
        return GlobalSettingsAgent.ptxMessageCount;
    }

    public void incrementPtxMessageCount() {
        // Adds one to the shared counter that getPtxMessageCount reads and resetPtxCount sets to
        // zero; for example two increments after a reset read as 2.
        GlobalSettingsAgent.ptxMessageCount++;
    }

    public void resetPtxCount() {
        // Sets the shared count back to zero.
        GlobalSettingsAgent.ptxMessageCount = 0;
    }

    public static int getPtxReleaseReason() {
        return GlobalSettingsAgent.ptxReleaseReason;
    }

    public String getSelfMdn() {
        // Same agent call as getSelfMobileNumber, but without taking the delegator's monitor.
        return globalSettingsAgent.getSelfMobileNumber();
    }

    public String getSelfTelUri() {
        return globalSettingsAgent.getSelfUri();
    }

    public JSONObject getSuppServCallInfo() {
        return GlobalSettingsAgent.suppServCallInfo;
    }

    public JSONObject getTrimmedVideoInfo() {
        return GlobalSettingsAgent.trimmedVideoInfo;
    }

    public String getVideoFileName() {
        return GlobalSettingsAgent.videoFileName;
    }

    public JSONObject getVideoJSONObject() {
        // Stored and read by the agent; setVideoJsonObject writes through the same captured
        // reference.
        return globalSettingsAgent.getVideoObject();
    }

    public void setVideoJsonObject(JSONObject object) {
        globalSettingsAgent.setVideoObject(object);
    }

    public void initApnContext() {
        // Re-runs initContext with the static appContext rather than a caller's context, so it
        // depends on appContext already being set.
        globalSettingsAgent.initContext(GlobalSettingsAgent.appContext);
    }

    public void initDatabase() {
        globalSettingsAgent.initDatabase();
    }

    public void loadSettings() {
        // Loads settings with the static appContext, so appContext must be set before this is
        // called.
        globalSettingsAgent.loadSettings(GlobalSettingsAgent.appContext);
    }

    /**
     * The UI state machine starts again from its initial state.
     */
    public void initUiState() {
        // Uses getInitialUiEventState, so the machine is set to -1.
        UIEventStateMachine.getInstance().setState(getInitialUiEventState());
    }

    public boolean isActivated() {
        return globalSettingsAgent.isActivated();
    }

    public static boolean isActivityRestarted() {
        return GlobalSettingsAgent.isActivityRestarted;
    }

    public static void setActivityRestarted(boolean restarted) {
        GlobalSettingsAgent.isActivityRestarted = restarted;
    }

    public boolean isAgentE1() {
        return GlobalSettingsAgent.agentE1;
    }

    public boolean isAgentEnabled() {
        return GlobalSettingsAgent.agentEnabled;
    }

    public boolean isGpsStatusReported() {
        return GlobalSettingsAgent.gpsStatusReported;
    }

    public boolean isAgentMode() {
        return GlobalSettingsAgent.agentMode;
    }

    public boolean isAgentV0() {
        return GlobalSettingsAgent.agentV0;
    }

    public boolean isLocationRequestActive() {
        return GlobalSettingsAgent.locationRequestActive;
    }

    public void setLocationRequestActive(boolean active) {
        GlobalSettingsAgent.locationRequestActive = active;
    }

    public void setLocationRequestPeriod(int periodInSecs) {
        GlobalSettingsAgent.locationRequestPeriod = periodInSecs;
    }

    public boolean isAlarmActive() {
        return GlobalSettingsAgent.alarmActive;
    }

    public static boolean isAlertActive() {
        return GlobalSettingsAgent.alertActive;
    }

    public boolean isAlertToneEnabled() {
        return globalSettingsAgent.isAlertToneEnabled();
    }

    public boolean isAlwaysLocationEnabled() {
        return GlobalSettingsAgent.alwaysLocationEnabled;
    }

    public boolean isBackgroundLocationEnabled() {
        return GlobalSettingsAgent.backgroundLocationEnabled;
    }

    public static boolean isAmbientCallInProgress() {
        return POCMisc.getInstance().isAmbientCallActive();
    }

    public static boolean isApnConfigParsed() {
        // apnParsed is an instance field of the agent singleton, reached through getInstance();
        // setApnConfigParsed writes it the same way.
        return GlobalSettingsAgent.getInstance().apnParsed;
    }

    public static void setApnConfigParsed(boolean parsed) {
        GlobalSettingsAgent.getInstance().apnParsed = parsed;
    }

    /**
     * The parsed APN configuration is applied only when requested.
     */
    public void parseApnConfig(boolean apply) {
        // The load always runs first, so an apply that follows works on the configuration just
        // loaded.
        globalSettingsAgent.loadApnFrameworkConfig();
        if (apply) {
            globalSettingsAgent.applyApnFrameworkConfig();
        }
    }

    public void registerApnListener() {
        globalSettingsAgent.registerApnListener();
    }

    public boolean isAppCrashStateSet() {
        // False until setAppCrashed is first called, which lets callers tell an unrecorded crash
        // state from a recorded false one.
        return GlobalSettingsAgent.appCrashStateSet;
    }

    /**
     * Records whether the last run crashed; after the first call the state counts as set.
     */
    public void setAppCrashed(boolean crashed) {
        GlobalSettingsAgent.appCrashed = crashed;
        GlobalSettingsAgent.appCrashStateSet = true;
    }

    public boolean isAppInBackground() {
        // Reads IS_APP_IN_BACKGROUND, a separate field from isPocAppInForeground, so the two are
        // not kept opposite by anything here.
        return GlobalSettingsAgent.IS_APP_IN_BACKGROUND;
    }

    public boolean isAppLaunched() {
        return GlobalSettingsAgent.appLaunched;
    }

    public void setUiLaunched(boolean launched) {
        // Writes appLaunched, the field isAppLaunched reads.
        GlobalSettingsAgent.appLaunched = launched;
    }

    public boolean isAutoExportDisplayMode() {
        return GlobalSettingsAgent.autoExportDisplayMode;
    }

    public void setAutoExportDisplayMode(boolean mode) {
        GlobalSettingsAgent.autoExportDisplayMode = mode;
    }

    public boolean isAutoStartDisabled() {
        // Negation of the agent's isAutoStartEnabled, so the two methods always return opposite
        // values for the same agent state.
        return !globalSettingsAgent.isAutoStartEnabled();
    }

    public boolean isBluetoothDisabled() {
        // Reads btAudioDisabled, a separate field from bluetoothEnabled behind
        // isBluetoothEnabledFlag.
        return GlobalSettingsAgent.btAudioDisabled;
    }

    public boolean isBluetoothEnabledFlag() {
        return GlobalSettingsAgent.bluetoothEnabled;
    }

    public void setBluetoothEnabledFlag(boolean enabled) {
        // Writes bluetoothEnabled, the same field the static setBluetoothEnabled writes.
        GlobalSettingsAgent.bluetoothEnabled = enabled;
    }

    public boolean isBluetoothPermissionDenied() {
        return GlobalSettingsAgent.bluetoothPermissionDenied;
    }

    public boolean isBluetoothPermissionExempt() {
        return GlobalSettingsAgent.bluetoothPermissionExempt;
    }

    public static boolean isCallActive() {
        return GlobalSettingsAgent.isCallActive();
    }

    public static boolean isCallActivityLaunched() {
        return GlobalSettingsAgent.callActivityLaunched;
    }

    public static boolean isCallActivityFinishing() {
        return GlobalSettingsAgent.callActivityFinishing;
    }

    public static boolean isCallOnHold() {
        return GlobalSettingsAgent.callOnHold;
    }

    public static boolean isCallPending() {
        return GlobalSettingsAgent.isCallPending;
    }

    public static boolean isCallSessionActive() {
        return GlobalSettingsAgent.sessionActive;
    }

    public static boolean isCallSetupInProgress() {
        return GlobalSettingsAgent.isCallSetupInProgress();
    }

    public boolean isCameraLocked() {
        // Reads cameraInUse, the flag setCameraInUse writes.
        return GlobalSettingsAgent.cameraInUse;
    }

    public static boolean isCancelEmergencyPopUpActive() {
        return GlobalSettingsAgent.cancelEmergencyPopUpActive;
    }

    public static void setCancelEmergencyPopUpActive(boolean active) {
        GlobalSettingsAgent.cancelEmergencyPopUpActive = active;
    }

    public static boolean isCancelledByUser() {
        return GlobalSettingsAgent.cancelledByUser;
    }

    public boolean isCdeInitDone() {
        // Reads the init-done state from the UI state machine, as isUiInitDone does for its own
        // flag.
        return UIEventStateMachine.getInstance().isCdeInitDone();
    }

    public boolean isClientActivated() {
        return globalSettingsAgent.isClientActivated();
    }

    public boolean isCoarseLocationGranted() {
        // Checks the permission directly with ContextCompat instead of going through POCMisc, so
        // it needs GlobalSettingsAgent.appContext to be set.
        return ContextCompat.checkSelfPermission(GlobalSettingsAgent.appContext,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isCompressionRunning() {
        return GlobalSettingsAgent.compressing;
    }

    public void setCompressing(boolean compressing) {
        // Writes compressing, the field isCompressionRunning returns.
        GlobalSettingsAgent.compressing = compressing;
    }

    public boolean isCompressionStarted() {
        return GlobalSettingsAgent.compressionStarted;
    }

    public boolean isConnectionOverrideEnabled() {
        return GlobalSettingsAgent.connectionOverrideEnabled;
    }

    public static boolean isD0Active() {
        return GlobalSettingsAgent.d0Active;
    }

    public boolean isDefaultProfileLogin() {
        return GlobalSettingsAgent.defaultProfileLogin;
    }

    public boolean isDelayedConnectionEnabled() {
        return GlobalSettingsAgent.delayedConnectionEnabled;
    }

    public void startDelayedConnection() {
        // Starts the delayed connection through the agent; isDelayedConnectionEnabled reads a
        // separate static field.
        globalSettingsAgent.startDelayedConnection();
    }

    public static boolean isEmergencyAlertActive() {
        return GlobalSettingsAgent.isEmergencyAlertActive;
    }

    public static boolean isEndCallRestricted() {
        return GlobalSettingsAgent.endCallRestricted;
    }

    public boolean isEulaAccepted() {
        return globalSettingsAgent.eulaAccepted;
    }

    public static boolean isEulaChanged() {
        return GlobalSettingsAgent.eulaChanged;
    }

    public static boolean isFakeUiSupported() {
        return GlobalSettingsAgent.fakeUiSupported;
    }

    public static boolean isFivePolePttEnabled() {
        return GlobalSettingsAgent.fivePolePttEnabled;
    }

    public boolean isFlagC6() {
        return GlobalSettingsAgent.flagC6;
    }

    public boolean isFlagE1Ext() {
        return GlobalSettingsAgent.flagE1Ext;
    }

    public boolean isFlagH6() {
        return GlobalSettingsAgent.flagH6;
    }

    public boolean isFlagI() {
        return GlobalSettingsAgent.flagI;
    }

    /**
     * Hot mic state, as set by setHotMicEnabled.
     */
    public boolean isHotMicEnabled() {
        return globalSettingsAgent.isHotMicEnabled();
    }

    public void setHotMicEnabled(boolean hotMic) {
        // Stored by the agent; isHotMicEnabled reads it back through the same captured reference.
        globalSettingsAgent.setHotMicEnabled(hotMic);
    }

    public static boolean isFlagK2() {
        return GlobalSettingsAgent.flagK2;
    }

    /**
     * Window focus as set by setWindowFocused.
     */
    public static boolean isWindowFocused() {
        return GlobalSettingsAgent.IS_WINDOW_FOCUSED;
    }

    public static void setWindowFocused(boolean focused) {
        // Writes IS_WINDOW_FOCUSED, the field isWindowFocused reads.
        GlobalSettingsAgent.IS_WINDOW_FOCUSED = focused;
    }

    public static boolean isFlagL3() {
        return GlobalSettingsAgent.flagL3;
    }

    public static boolean isFlagM3() {
        return GlobalSettingsAgent.flagM3;
    }

    public boolean isFlagS0() {
        return GlobalSettingsAgent.flagS0;
    }

    /**
     * Call pre-emption in progress.
     */
    public static boolean isCallPreemptionInProgress() {
        return GlobalSettingsAgent.callPreemptionInProgress;
    }

    public static boolean isFlagS4() {
        return GlobalSettingsAgent.flagS4;
    }

    public static void setFlagS4(boolean value) {
        // Writes flagS4, the field isFlagS4 reads.
        GlobalSettingsAgent.flagS4 = value;
    }

    public boolean isFlagU1() {
        return GlobalSettingsAgent.flagU1;
    }

    public static boolean isPhotoTabSelected() {
        return GlobalSettingsAgent.photoTabSelected;
    }

    public boolean isFlipLockOverridden() {
        return GlobalSettingsAgent.flipLockOverridden;
    }

    public static boolean isFloorAcquired() {
        return GlobalSettingsAgent.floorAcquired;
    }

    public boolean isFloorTaken() {
        return GlobalSettingsAgent.floorTaken;
    }

    public static boolean isForceLoadEnabled() {
        return GlobalSettingsAgent.forceLoadEnabled;
    }

    public static boolean isForegroundBlocked() {
        return GlobalSettingsAgent.foregroundBlocked;
    }

    public boolean isForegroundMode() {
        return GlobalSettingsAgent.foregroundMode;
    }

    public void setForegroundMode(boolean mode) {
        GlobalSettingsAgent.foregroundMode = mode;
    }

    public static boolean isGalleryVideoSelected() {
        return GlobalSettingsAgent.galleryVideoSelected;
    }

    public boolean isGeoLocationReady() {
        return GlobalSettingsAgent.geoLocationReady;
    }

    public boolean isGsmCallRinging() {
        return POCMisc.getInstance().isGsmCallRinging();
    }

    public static boolean isImageMedia() {
        // Reads imageMedia, the field setGalleryImageSelected writes.
        return GlobalSettingsAgent.imageMedia;
    }

    public static boolean isImagePreviewEnabled() {
        return GlobalSettingsAgent.imagePreviewActive;
    }

    public void setImagePreviewActive(boolean active) {
        // Writes imagePreviewActive, the field isImagePreviewEnabled reads.
        GlobalSettingsAgent.imagePreviewActive = active;
    }

    public boolean isImageZoomEnabled() {
        return GlobalSettingsAgent.imageZoomEnabled;
    }

    public boolean isImplicitLoginSupported() {
        return GlobalSettingsAgent.implicitLoginSupported;
    }

    public static boolean isIncomingCall() {
        return GlobalSettingsAgent.isIncomingCall;
    }

    public static boolean isIncomingRequestActive() {
        return GlobalSettingsAgent.incomingRequestActive;
    }

    public boolean isLaunchFlagsEnabled() {
        return GlobalSettingsAgent.launchFlagsEnabled;
    }

    public boolean isLocationEnabled() {
        return globalSettingsAgent.isLocationEnabled();
    }

    public boolean isLocationPermissionDenied() {
        return GlobalSettingsAgent.locationPermissionDenied;
    }

    public boolean isLoginInProgress() {
        return globalSettingsAgent.isLoginInProgress();
    }

    public boolean isLoneWorkerEnabled() {
        return GlobalSettingsAgent.loneWorkerActive;
    }

    public static boolean isMCPTTUser() {
        // Asks the agent singleton for its MCPTT user bit rather than reading a stored flag.
        return GlobalSettingsAgent.getInstance().isMcpttUserBitEnabled();
    }

    public static boolean isUseINetForMCPTTUserCallback() {
        return GlobalSettingsAgent.useINetForMcpttUser;
    }

    public boolean isNativeCompressionEnabled() {
        return GlobalSettingsAgent.nativeCompressionEnabled;
    }

    public boolean isOfflineByUser() {
        return GlobalSettingsAgent.offlineByUser;
    }

    public boolean isOidcLogin() {
        return GlobalSettingsAgent.oidcLogin;
    }

    public boolean isOrientationAwarePttEnabled() {
        return GlobalSettingsAgent.orientationAwarePttEnabled;
    }

    public boolean isOrientationDelayRequired() {
        return GlobalSettingsAgent.orientationDelayRequired;
    }

    public boolean isOutgoingCallActive() {
        return GlobalSettingsAgent.outgoingCallActive;
    }

    public static boolean isOverlayDialogDeferred() {
        return GlobalSettingsAgent.overlayDialogDeferred;
    }

    public static boolean isOverlayDialogSuppressed() {
        return GlobalSettingsAgent.overlayDialogSuppressed;
    }

    public static boolean isPhoneCallActive() {
        // Answers from POCMisc's GSM call check, separate from the app's own call flags.
        return POCMisc.getInstance().isDeviceOnGsmCall();
    }

    public static boolean isPhotoMode() {
        return GlobalSettingsAgent.isPhotoMode;
    }

    public static boolean isPlatformNotifySuppressed() {
        return GlobalSettingsAgent.platformNotifySuppressed;
    }

    public boolean isPlayServicesOptional() {
        return GlobalSettingsAgent.playServicesOptional;
    }

    public boolean isPocE1() {
        return GlobalSettingsAgent.pocE1;
    }

    public boolean isPocFlagI1() {
        return GlobalSettingsAgent.pocFlagI1;
    }

    public boolean isPocFlagM() {
        return GlobalSettingsAgent.pocFlagM;
    }

    public static boolean isPocFlagM0() {
        return GlobalSettingsAgent.pocFlagM0;
    }

    public boolean isPocFlagO() {
        return GlobalSettingsAgent.pocFlagO;
    }

    public boolean isPocFlagR() {
        return GlobalSettingsAgent.pocFlagR;
    }

    public boolean isPocFlagSet() {
        return GlobalSettingsAgent.pocFlagEnabled;
    }

    public void setPocFlagEnabled(boolean enabled) {
        GlobalSettingsAgent.pocFlagEnabled = enabled;
    }

    public boolean isApproximateLocationGranted() {
        return GlobalSettingsAgent.approximateLocationGranted;
    }

    public boolean isSurfaceViewHideRequested() {
        return GlobalSettingsAgent.surfaceViewHideRequested;
    }

    public static boolean isPocMacroActive() {
        return GlobalSettingsAgent.pocMacroActive;
    }

    public boolean isPocP0() {
        return GlobalSettingsAgent.pocP0;
    }

    public static boolean isPocSessionActive() {
        // Reads the pttSessionActive instance field of the agent singleton through getInstance().
        return GlobalSettingsAgent.getInstance().pttSessionActive;
    }

    public boolean isPocT1() {
        return GlobalSettingsAgent.pocT1;
    }

    public boolean isPocX1() {
        return GlobalSettingsAgent.pocX1;
    }

    public boolean isPreviewFlagEnabled() {
        return GlobalSettingsAgent.previewFlagEnabled;
    }

    public boolean isPreviewOptionSet() {
        return GlobalSettingsAgent.previewOptionSet;
    }

    public boolean isPrivateCallActive() {
        return globalSettingsAgent.privateCallActive;
    }

    public boolean isProcessingDone() {
        return globalSettingsAgent.isProcessingDone();
    }

    public static boolean isPttCallActive() {
        return GlobalSettingsAgent.IS_PTT_CALL_ACTIVE;
    }

    public static boolean isPttCallSuspended() {
        return GlobalSettingsAgent.pttCallSuspended;
    }

    public boolean isPttKeyEventCheckEnabled() {
        return GlobalSettingsAgent.pttKeyEnabled;
    }

    public static boolean isPtxSessionActive() {
        return GlobalSettingsAgent.ptxSessionActive;
    }

    public static boolean isPtxVideoRecordingStarted() {
        return GlobalSettingsAgent.videoRecording;
    }

    public void setPtxVideoRecordingStarted(boolean recording) {
        // Writes videoRecording, read by isPtxVideoRecordingStarted; isVideoRecording asks the
        // agent and is not tied to this field here.
        GlobalSettingsAgent.videoRecording = recording;
    }

    public boolean isReadPhoneStateDenied() {
        return GlobalSettingsAgent.readPhoneStateDenied;
    }

    public boolean isReadPhoneStateDialogShown() {
        return POCMisc.getInstance().isReadPhoneStateDialogShown();
    }

    public static boolean isRecorderStarted() {
        // Answers from POCMisc's audio recording state, not from the videoRecording flag.
        return POCMisc.getInstance().isPtxAudioRecordingStarted();
    }

    public static boolean isRecordingRestricted() {
        return GlobalSettingsAgent.recordingRestricted;
    }

    public static void setRecordingRestricted(boolean restricted) {
        // Writes recordingRestricted, the field isRecordingRestricted reads.
        GlobalSettingsAgent.recordingRestricted = restricted;
    }

    public boolean isReloginRequired() {
        return globalSettingsAgent.reloginRequired;
    }

    public static boolean isRestrictBackgroundSupported() {
        return GlobalSettingsAgent.restrictBackgroundSupported;
    }

    public void setRoamingEnabled(boolean enabled) {
        // Writes roamingAllowed, the field isRoamingEnabled reads.
        GlobalSettingsAgent.roamingAllowed = enabled;
    }

    public void setRoamingState(boolean roaming, boolean notify) {
        // Passes both values to the agent together; this path does not touch roamingAllowed here.
        globalSettingsAgent.setRoamingState(roaming, notify);
    }

    public static boolean isScreenAlwaysOn() {
        return GlobalSettingsAgent.screenAlwaysOn;
    }

    public static boolean isSecondaryDisplayEnabled() {
        return GlobalSettingsAgent.isSubLcdEnabled;
    }

    public static boolean isSettingsLaunchRestricted() {
        return GlobalSettingsAgent.settingsLaunchRestricted;
    }

    public static boolean isSilentMode() {
        // Reads silentModeEnabled, written by setSilentModeEnabled.
        return GlobalSettingsAgent.silentModeEnabled;
    }

    public static boolean isSubLcdSupported() {
        // Comes from the PoCMacro constant, while isSubScreenSupported reads the agent's
        // IS_SUB_DISPLAY_SUPPORTED field, so the two can differ.
        return PoCMacro.SECONDARY_DISPLAY;
    }

    public static boolean isSubLcdTextEnabled() {
        return GlobalSettingsAgent.subLcdTextEnabled;
    }

    public static boolean isSubScreenSupported() {
        return GlobalSettingsAgent.IS_SUB_DISPLAY_SUPPORTED;
    }

    public boolean isSurfaceViewHidden() {
        return GlobalSettingsAgent.surfaceViewHidden;
    }

    public boolean isTagLoggingEnabled() {
        return GlobalSettingsAgent.tagLoggingEnabled;
    }

    public void printTagLogs() {
        // Only passes false to Logger.writeLogHeader; no tag-log state is read here.
        Logger.writeLogHeader(false);
    }

    public static boolean isTextToSpeechActive() {
        // Checks for null first, so this returns false when no engine has been assigned, where
        // isTtsSpeaking would throw.
        return GlobalSettingsAgent.ttsEngine != null && GlobalSettingsAgent.ttsEngine.isSpeaking();
    }

    /**
     * True when packageName is this app or shares its signing certificate.
     */
    public boolean isTrustedPackage(String packageName) {
        Context context = GlobalSettingsAgent.appContext;
        // A null packageName returns false before the context is used; the app's own package
        // matches by name without a signature check.
        return packageName != null && (packageName.equals(context.getPackageName())
                || context.getPackageManager().checkSignatures(context.getPackageName(), packageName)
                        == PackageManager.SIGNATURE_MATCH);
    }

    public boolean isUiActive() {
        // Reads isAppVisible, the field setAppVisible writes.
        return GlobalSettingsAgent.isAppVisible;
    }

    public boolean isUserInfoUpdatePending() {
        return GlobalSettingsAgent.userInfoUpdatePending;
    }

    public void sendPendingUserInfo() {
        globalSettingsAgent.sendPendingUserInfo();
    }

    public boolean isUseWifiEnabled() {
        return globalSettingsAgent.isUseWifiEnabled();
    }

    public boolean isVideoFromCamera() {
        return GlobalSettingsAgent.videoFromCamera;
    }

    public static void setVideoFromCamera(boolean fromCamera) {
        GlobalSettingsAgent.videoFromCamera = fromCamera;
    }

    public boolean isVideoPreviewAllowed() {
        // Asks the agent for its preview setting; setVideoPreviewActive writes a separate field
        // that this does not read.
        return globalSettingsAgent.isVideoPreviewEnabled();
    }

    public void setVideoPreviewActive(boolean active) {
        // Writes videoPreviewActive; neither isVideoPreviewAllowed nor the static
        // isVideoPreviewEnabled reads it.
        GlobalSettingsAgent.videoPreviewActive = active;
    }

    public static boolean isVideoPreviewEnabled() {
        // Static form of isVideoPreviewAllowed, going through getInstance() instead of the stored
        // reference.
        return GlobalSettingsAgent.getInstance().isVideoPreviewEnabled();
    }

    public boolean isVideoStreamActive() {
        return GlobalSettingsAgent.videoStreamActive;
    }

    public boolean isVideoViewShown() {
        return GlobalSettingsAgent.videoViewShown;
    }

    public void onVideoViewRemoved() {
        // Clears videoViewShown, the field isVideoViewShown reads.
        GlobalSettingsAgent.videoViewShown = false;
    }

    public static boolean isVolumeControlEnabled() {
        return GlobalSettingsAgent.volumeControlEnabled;
    }

    public static boolean isVolumeControlForMediaEnabled() {
        return GlobalSettingsAgent.volumeControlForMedia;
    }

    public static boolean isVolumeControlForVideoEnabled() {
        return GlobalSettingsAgent.volumeControlForVideo;
    }

    public static boolean isVolumeControlForSpeakerEnabled() {
        return GlobalSettingsAgent.volumeControlForSpeaker;
    }

    public boolean isVolumeKeyPttDisabled() {
        return GlobalSettingsAgent.volumeKeyPttDisabled;
    }

    public boolean isWindowSharingEnabled() {
        return GlobalSettingsAgent.windowSharingEnabled;
    }

    /**
     * Opens the video attachment args[0] (filePath + fileName) in the platform's video player.
     */
    public void launchVideoNativePlayer(JSONArray args) {
        launchViewer(args, "video/*");
    }

    /**
     * Opens the document attachment args[0] (filePath + fileName) in a viewer app.
     */
    public void launchDocumentReader(JSONArray args) {
        launchViewer(args, "*/*");
    }

    private void launchViewer(JSONArray args, String mimeType) {
        try {
            // filePath and fileName are joined without a separator, so filePath must end with one:
            // "/data/media/" plus "a.mp4" gives /data/media/a.mp4. A missing key or empty array
            // throws JSONException, caught below.
            File file = new File(args.getJSONObject(0).getString("filePath") + args.getJSONObject(0).getString("fileName"));
            Context context = GlobalSettingsAgent.appContext;
            // The authority is the package name plus ".provider"; FileProvider throws
            // IllegalArgumentException when that does not match a declared provider or the file
            // lies outside its configured paths.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType);
            // The read grant lets the viewer open the content Uri, and FLAG_ACTIVITY_NEW_TASK is
            // needed because the activity is started from the application context rather than an
            // Activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app handling the intent, is only logged, so callers get no
            // signal that nothing opened.
            Logger.logInfo("CCFGlobalSettingsAPIDel", "launchViewer : " + e.getMessage());
        }
    }

    public void setAgentFlag(boolean value) {
        GlobalSettingsAgent.agentFlag = value;
    }

    public void setAgentN2(boolean value) {
        GlobalSettingsAgent.agentN2 = value;
    }

    public void setAgentQ6(boolean value) {
        GlobalSettingsAgent.agentQ6 = value;
    }

    public void setGpsStatusReported(boolean value) {
        GlobalSettingsAgent.gpsStatusReported = value;
    }

    public void setAgentZ2(boolean value) {
        GlobalSettingsAgent.agentZ2 = value;
    }

    public void setAllPermissionsGranted(boolean granted) {
        GlobalSettingsAgent.allPermissionsGranted = granted;
    }

    public void setAppContext(Context context) {
        // Same agent initContext call as initSettings.
        globalSettingsAgent.initContext(context);
    }

    public void setAppInitialized(boolean initialized) {
        // Writes POCMisc's app-init flag read by isAppInitialized; this is separate from the agent
        // field behind isInitialized.
        POCMisc.getInstance().setAppInit(initialized);
    }

    public static void setAppUiReady(boolean ready) {
        // Writes appReadyForUi on the agent class.
        GlobalSettingsAgent.appReadyForUi = ready;
    }

    public static void setAuthCode(String authCode) {
        // Stores the code in pendingUserId, so getPendingUserId returns the value set here.
        GlobalSettingsAgent.pendingUserId = authCode;
    }

    public static void setAuthMsgId(long msgId) {
        // Stores the id in pendingUserRequestId on the agent class.
        GlobalSettingsAgent.pendingUserRequestId = msgId;
    }

    public static void setBackgroundLaunchPending(boolean pending) {
        GlobalSettingsAgent.backgroundLaunchPending = pending;
    }

    public void setBluetoothInfoShown(boolean shown) {
        // Writes the POCMisc flag that isBtConnectDialogShown reads.
        POCMisc.getInstance().setBtConnectDialogShown(shown);
    }

    public static void setCameraRecording(boolean recording) {
        GlobalSettingsAgent.cameraRecording = recording;
    }

    public void setCaptureRequested(boolean requested) {
        GlobalSettingsAgent.captureRequested = requested;
    }

    public static void setEmergencyCancelInProgress(boolean inProgress) {
        GlobalSettingsAgent.emergencyCancelInProgress = inProgress;
    }

    public static void setEmergencyFlag(boolean value) {
        GlobalSettingsAgent.emergencyFlag = value;
    }

    public static void setEngMenuCounter(int count) {
        GlobalSettingsAgent.engMenuCounter = count;
    }

    public static void setEngMenuEnabled(boolean enabled) {
        GlobalSettingsAgent.engMenuEnabled = enabled;
    }

    public static void setExternalActivityLaunched(boolean launched) {
        GlobalSettingsAgent.externalIntentLaunched = launched;
    }

    public void setFileSizeExceeded(boolean exceeded) {
        GlobalSettingsAgent.fileSizeExceeded = exceeded;
    }

    public static void setFlagB4(boolean value) {
        GlobalSettingsAgent.flagB4 = value;
    }

    public static void setFlagC2(boolean value) {
        GlobalSettingsAgent.flagC2 = value;
    }

    public static void setFlagD3(boolean value) {
        GlobalSettingsAgent.flagD3 = value;
    }

    public void setFlagE5(boolean value) {
        GlobalSettingsAgent.flagE5 = value;
    }

    public void setFlagM6(boolean value) {
        GlobalSettingsAgent.flagM6 = value;
    }

    public void setFilePreviewActive(boolean value) {
        GlobalSettingsAgent.filePreviewActive = value;
    }

    public void setUserInfoUpdatePending(boolean value) {
        GlobalSettingsAgent.userInfoUpdatePending = value;
    }

    public static void setGalleryImageSelected(boolean selected) {
        // Writes imageMedia, the field isImageMedia reads.
        GlobalSettingsAgent.imageMedia = selected;
    }

    public void setGallerySelectionDone(boolean done) {
        GlobalSettingsAgent.gallerySelectionDone = done;
    }

    public void setGlobalSettingsSynced(boolean synced) {
        GlobalSettingsAgent.settingsSynced = synced;
    }

    public static void setHeartbeatReceiver(BroadcastReceiver receiver) {
        GlobalSettingsAgent.heartbeatReceiver = receiver;
    }

    public static void setHeartbeatServiceClass(Class serviceClass) {
        GlobalSettingsAgent.heartbeatServiceClass = serviceClass;
    }

    public static void setImageCaptureInProgress(boolean inProgress) {
        GlobalSettingsAgent.imageCaptureInProgress = inProgress;
    }

    public static void setImsNoticeShown(boolean shown) {
        GlobalSettingsAgent.imsNoticeShown = shown;
    }

    public static void setLedKeyboardInfo(JSONObject info) {
        GlobalSettingsAgent.ledKeyboardInfo = info;
    }

    public static void setLedOptionsPresent(boolean present) {
        GlobalSettingsAgent.ledOptionsPresent = present;
    }

    public static void setLocaleChanged(boolean changed) {
        // Goes through the agent's static setter rather than writing a field directly.
        GlobalSettingsAgent.setLocaleChanged(changed);
    }

    public void setLocationInfoShown(boolean shown) {
        // Writes the POCMisc flag that isLocationUserDialogShown reads.
        POCMisc.getInstance().setLocationUserDialogShown(shown);
    }

    public void setLockScreenShown(boolean shown) {
        GlobalSettingsAgent.lockScreenShown = shown;
    }

    public void setLoginViewMessageShown(boolean shown) {
        GlobalSettingsAgent.loginViewMessageShown = shown;
    }

    public void setManualLoginPresenceUpdate(boolean update) {
        GlobalSettingsAgent.manualLoginPresenceUpdate = update;
    }

    public void setMediaAttachActive(boolean active) {
        GlobalSettingsAgent.mediaAttachActive = active;
    }

    public void setMediaPreviewActive(boolean active) {
        GlobalSettingsAgent.mediaPreviewActive = active;
    }

    public void setMediaProcessing(boolean processing) {
        GlobalSettingsAgent.mediaProcessing = processing;
    }

    public void setMediaReady(boolean ready) {
        GlobalSettingsAgent.mediaReady = ready;
    }

    public static void setMiscFlagC3(boolean value) {
        GlobalSettingsAgent.miscFlagC3 = value;
    }

    public void setNetworkAvailable(boolean available) {
        // Goes through the agent method; setNetworkUp writes a separate networkUp field, and
        // isNetworkAvailable reads the networkAvailable field.
        globalSettingsAgent.setNetworkAvailable(available);
    }

    public void setNetworkUp(boolean up) {
        GlobalSettingsAgent.networkUp = up;
    }

    public static void setOidcScreenVisible(boolean visible) {
        // Writes isOidcPageInForeground on the agent class.
        GlobalSettingsAgent.isOidcPageInForeground = visible;
    }

    public void setOverlayDeniedPresenceUpdate(boolean update) {
        GlobalSettingsAgent.overlayDeniedPresenceUpdate = update;
    }

    public static void setPendingArray(JSONArray array) {
        GlobalSettingsAgent.pendingArray = array;
    }

    /**
     * Feature bits the web UI set before the platform was ready: the pending client feature set,
     * which the next login sends to the engine first.
     */
    public void setPendingClientFeatureBits(boolean pending) {
        globalSettingsAgent.setPendingCfsState(pending);
    }

    public static void setPendingEvents(JSONArray events) {
        GlobalSettingsAgent.pendingEvents = events;
    }

    public static void setPocFlag(boolean value) {
        GlobalSettingsAgent.pocFlag = value;
    }

    public void setPocH1(boolean value) {
        GlobalSettingsAgent.pocH1 = value;
    }

    public void setPocQ(boolean value) {
        GlobalSettingsAgent.pocQ = value;
    }

    public void setPocZ(boolean value) {
        GlobalSettingsAgent.pocZ = value;
    }

    public void setPresenceDismissed(Boolean dismissed) {
        GlobalSettingsAgent.presenceDismissed = dismissed;
    }

    public void setPtxScreenOpen(boolean open) {
        // Writes ptxSessionActive, the field the static isPtxSessionActive reads.
        GlobalSettingsAgent.ptxSessionActive = open;
    }

    public void setRecordViewShown(boolean shown) {
        GlobalSettingsAgent.recordViewShown = shown;
    }

    public static void setRedirectUri(String uri) {
        // Writes oidcRedirectUri; setReqUriString writes oidcRequestUri alongside it.
        GlobalSettingsAgent.oidcRedirectUri = uri;
    }

    public static void setReqUriString(String uri) {
        GlobalSettingsAgent.oidcRequestUri = uri;
    }

    public void setSecurityExceptionOccurred(boolean occurred) {
        GlobalSettingsAgent.securityExceptionOccurred = occurred;
    }

    public void setSelectedCamera(String cameraId) {
        // Forwards the camera id to the agent's setCameraId.
        globalSettingsAgent.setCameraId(cameraId);
    }

    public static void setServiceClass(Class serviceClass) {
        // Calls the same setHandlerClass as the static setHandlerClass, so both overwrite one
        // registration.
        GlobalSettingsAgent.setHandlerClass(serviceClass);
    }

    public void setServiceStarted(boolean started) {
        // Writes the POCMisc flag read by isServiceRunning, isServiceBound and
        // isServiceOnStartCommandCalled.
        POCMisc.getInstance().setServiceOnStartCommandCalled(started);
    }

    public void setSharingPending(boolean pending) {
        GlobalSettingsAgent.sharingPending = pending;
    }

    public void setSharingRequested(boolean requested) {
        GlobalSettingsAgent.sharingRequested = requested;
    }

    public void setShownOverLockScreen(boolean shown) {
        GlobalSettingsAgent.shownOverLockScreen = shown;
    }

    public void setStartupFlag(boolean value) {
        // Writes firstLaunch on the agent class.
        GlobalSettingsAgent.firstLaunch = value;
    }

    public static void setSubLcdActive(boolean active) {
        GlobalSettingsAgent.subLcdActive = active;
    }

    public static void setSubLcdCallShown(boolean shown) {
        // Writes subLcdNotificationShown on the agent class.
        GlobalSettingsAgent.subLcdNotificationShown = shown;
    }

    public static void setTonePickerActive(boolean active) {
        GlobalSettingsAgent.tonePickerActive = active;
    }

    public static void setTonePlayFlag(boolean value) {
        // Stored in POCMisc as its tone-played flag rather than on the agent.
        POCMisc.getInstance().setTonePlayed(value);
    }

    public static void setVideoCaptureInProgress(boolean inProgress) {
        GlobalSettingsAgent.videoCaptureInProgress = inProgress;
    }

    public void setVideoSelectionActive(boolean active) {
        GlobalSettingsAgent.videoSelectionActive = active;
    }

    public void setVideoShareActive(boolean active) {
        GlobalSettingsAgent.videoShareActive = active;
    }

    public void setVideoTrimActive(boolean active) {
        GlobalSettingsAgent.videoTrimActive = active;
    }

    public void setVideoTrimFlowStarted(boolean started) {
        GlobalSettingsAgent.videoTrimFlowStarted = started;
    }

    public static void setVideoTrimmerOpen(boolean open) {
        GlobalSettingsAgent.videoTrimmerOpen = open;
    }

    public void setWebViewInitialized(boolean initialized) {
        GlobalSettingsAgent.webViewInitialized = initialized;
    }
}
