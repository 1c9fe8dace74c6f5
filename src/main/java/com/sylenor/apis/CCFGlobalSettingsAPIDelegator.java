package com.sylenor.apis;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.speech.tts.TextToSpeech;

import com.sylenor.enums.EnumAppScreenState;
import com.sylenor.enums.EnumClientType;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;
import com.fenmezo.MultimediaOpearations.MultimediaOpearations;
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

/**
 * Facade over GlobalSettingsAgent, POCMisc, EmrgCallsManager, UIEventStateMachine,
 * MultimediaOpearations and MultiSimManager. Static methods read or write those classes' static
 * fields directly. Instance methods must be called through getInstance(). Apart from the agent
 * reference, no values are cached here, so every getter reflects the current state of the class it
 * reads.
 */
public class CCFGlobalSettingsAPIDelegator {

    /**
     * Captured once in the constructor, but public and non-final, so it can be reassigned. Methods
     * that use this field reach the same object as methods that call
     * GlobalSettingsAgent.getInstance() on each call only while getInstance() keeps returning the
     * object stored here.
     */
    public GlobalSettingsAgent globalSettingsAgent = null;

    /**
     * Set lazily by getInstance(). Being public and non-final, it can also be assigned directly,
     * and getInstance() then returns whatever was assigned.
     */
    public static CCFGlobalSettingsAPIDelegator instance;

    public static JSONArray jsonArray;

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
     * Emergency state lives in EmrgCallsManager, not GlobalSettingsAgent. isEmrgHandled reads back
     * the same field.
     */
    public static void setEmrgHandled(boolean handled) {
        EmrgCallsManager.emrgHandled = handled;
    }

    public static void setPttKeyPressed(boolean pressed) {
        GlobalSettingsAgent.pttKeyPressed = pressed;
    }

    public static void setLaunchClass(Class launchClass) {
        GlobalSettingsAgent.setLaunchClass(launchClass);
    }

    /**
     * Returns the shared static array itself, not a copy, so changes made by the caller change the
     * global list.
     */
    public static JSONArray getContactList() {
        return GlobalSettingsAgent.contactList;
    }

    public static boolean isRinging() {
        return GlobalSettingsAgent.isRinging();
    }

    public static void setAppLaunchedFromWidget(boolean launched) {
        GlobalSettingsAgent.appLaunchedFromWidget = launched;
    }

    /**
     * Same shared-reference behaviour as getContactList.
     */
    public static JSONArray getGroupList() {
        return GlobalSettingsAgent.groupList;
    }

    public static void setCallScreenVisible(boolean visible) {
        GlobalSettingsAgent.callScreenVisible = visible;
    }

    /**
     * The first call creates the delegator, and its constructor captures the agent. Later calls
     * return the same object.
     */
    public static CCFGlobalSettingsAPIDelegator getInstance() {
        if (instance == null)
            instance = new CCFGlobalSettingsAPIDelegator();
        return instance;
    }

    public static boolean isNetworkAvailable() {
        return GlobalSettingsAgent.networkAvailable;
    }

    public static void setIsForCaptureImage(boolean isForCaptureImg) {
        Logger.logInfo("CCFGlobalSettingsAPIDel", "setIsForCaptureImage : " + isForCaptureImg);
        GlobalSettingsAgent.isForCaptureImage = isForCaptureImg;
    }

    public static boolean isPttButtonSupported() {
        // Both must hold: the button must be available per PoCMacro and configured in the agent.
        return PoCMacro.pttButtonAvailable && GlobalSettingsAgent.pttButtonConfigured;
    }

    public static boolean isAppLaunchedFromWidget() {
        return GlobalSettingsAgent.appLaunchedFromWidget;
    }

    public static boolean isTtsSpeaking() {
        // Throws NullPointerException if GlobalSettingsAgent.textToSpeech has not been assigned.
        return GlobalSettingsAgent.textToSpeech.isSpeaking();
    }

    public static void setAppUpgradePending(boolean pending) {
        GlobalSettingsAgent.appUpgradePending = pending;
    }

    public static void setRecentCallList(JSONArray array) {
        GlobalSettingsAgent.setRecentCallList(array);
    }

    public static boolean isServiceRunning() {
        return GlobalSettingsAgent.serviceRunning;
    }

    /**
     * Sets the app state to FOREGROUND whatever value is passed, false included. Only
     * appMovedToForeground takes the argument.
     */
    public static void setAppMovedToForeground(boolean moved) {
        GlobalSettingsAgent.appMovedToForeground = moved;
        POCMisc.getInstance().setAppBgState(EnumAppBGState.APP_STATE_FOREGROUND);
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

    /**
     * Same shared-reference behaviour as getContactList.
     */
    public static JSONArray getMessageList() {
        return GlobalSettingsAgent.messageList;
    }

    public static boolean isHeadsetConnected() {
        return GlobalSettingsAgent.headsetConnected;
    }

    /**
     * Same shared-reference behaviour as getContactList.
     */
    public static JSONArray getFavoriteList() {
        return GlobalSettingsAgent.favoriteList;
    }

    public static boolean isKeyGuardActive() {
        // Active when either the system keyguard is locked or the agent's own screenLocked flag is
        // set. Clearing one of them alone does not make this return false.
        return KeyGaurdManager.getInstance().isKeyguardLocked() || GlobalSettingsAgent.screenLocked;
    }

    public static void setConfigJson(JSONObject obj) {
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
        return EmrgCallsManager.emrgCallInProgress;
    }

    public static boolean isEmrgState() {
        return EmrgCallsManager.emrgState;
    }

    /**
     * Logs on every read, so frequent polling adds a log line each time.
     */
    public static boolean isPtxClosedOnActiveCall() {
        Logger.logInfo("CCFGlobalSettingsAPIDel", "ptxClosedOnActiveCall " + GlobalSettingsAgent.ptxClosedOnActiveCall);
        return GlobalSettingsAgent.ptxClosedOnActiveCall;
    }

    public static boolean isRoamingAllowed() {
        return GlobalSettingsAgent.roamingAllowed;
    }

    public static void setBatteryLevel(int level) {
        GlobalSettingsAgent.setBatteryLevel(level);
    }

    public static boolean isForCaptureImage() {
        return GlobalSettingsAgent.isForCaptureImage;
    }

    public static void setBluetoothEnabled(boolean enabled) {
        GlobalSettingsAgent.bluetoothEnabled = enabled;
    }

    /**
     * Returns a fixed literal, and no setting is read. The same holds for the other getConstant
     * methods.
     */
    public static int getConstant18() {
        return 18;
    }

    public static void setAutoAnswerEnabled(boolean enabled) {
        GlobalSettingsAgent.autoAnswerEnabled = enabled;
    }

    public static int getConstant2() {
        return 2;
    }

    public static void setStopClass(Class stopClass) {
        GlobalSettingsAgent.setStopClass(stopClass);
    }

    public static int getConstant3() {
        return 3;
    }

    public static void setInitialized(boolean initialized) {
        // Goes through the agent instance rather than a static field, unlike the neighbouring
        // setters. isInitialized reads the same instance field.
        GlobalSettingsAgent.getInstance().initialized = initialized;
    }

    public static int getConstantMinusOne() {
        return -1;
    }

    public static void setSelectedContactId(String value) {
        GlobalSettingsAgent.selectedContactId = value;
    }

    public static void setHandlerClass(Class hndlrClass) {
        GlobalSettingsAgent.setHandlerClass(hndlrClass);
    }

    public static boolean isLocationSharingEnabled() {
        return GlobalSettingsAgent.locationSharingEnabled;
    }

    public static void setActivationTime(long time) {
        GlobalSettingsAgent.activationTime = time;
    }

    public static void resetPoc() {
        POCMisc.resetPoc();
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

    public static boolean isVideoCallSupported() {
        return GlobalSettingsAgent.videoCallSupported;
    }

    public static TextToSpeech getTextToSpeech() {
        return GlobalSettingsAgent.textToSpeech;
    }

    public static void setCameraInUse(boolean inUse) {
        GlobalSettingsAgent.cameraInUse = inUse;
    }

    /**
     * Makes the same agent call as applyPrivateUserLogin, but looks the agent up on each call
     * instead of using the captured field.
     */
    public static void setPrivateUserLogin(boolean enabled) {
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
        GlobalSettingsAgent.ptxClosedOnActiveCall = ptxClosedOnActiveCall;
    }

    public static boolean isPocAppInForeground() {
        return GlobalSettingsAgent.isPocAppInForeground;
    }

    public static EnumLandingPageAction getLandingPageAction() {
        return GlobalSettingsAgent.landingPageAction;
    }

    public static boolean isKeyboardVisible() {
        return GlobalSettingsAgent.keyboardVisible;
    }

    /**
     * Identical to isRinging().
     */
    public static boolean isPhoneRinging() {
        return GlobalSettingsAgent.isRinging();
    }

    /**
     * The flag is stored first, and it is stored even when screen state reporting is off. When
     * reporting is on, each call sends exactly one event, FOREGROUND or BACKGROUND, chosen from
     * the value just stored. The early return keeps the foreground case from also sending
     * BACKGROUND. Repeated calls with the same value send the same event again.
     */
    public static void setIsPocAppInForeground(boolean isPocAppInForeground) {
        Logger.logInfo("CCFGlobalSettingsAPIDel", "setISPOCAPPINFOREGROUND : " + isPocAppInForeground);
        GlobalSettingsAgent.isPocAppInForeground = isPocAppInForeground;
        if (PoCMacro.appScreenStateReportingEnabled) {

            if (GlobalSettingsAgent.isPocAppInForeground) {
                APIAgent.getOrCreateInstance().notifyAppScreenState(EnumAppScreenState.ENUM_EVENT_APP_FOREGROUND);
                return;
            }
            APIAgent.getOrCreateInstance().notifyAppScreenState(EnumAppScreenState.ENUM_EVENT_APP_BACKGROUND);
        }
    }

    public static void setPendingMessageId(String value) {
        GlobalSettingsAgent.pendingMessageId = value;
    }

    public static boolean isInitialized() {
        return GlobalSettingsAgent.getInstance().initialized;
    }

    public static boolean isDarkThemeEnabled() {
        return GlobalSettingsAgent.darkThemeEnabled;
    }

    public static void setVibrateOnAlert(boolean enabled) {
        GlobalSettingsAgent.vibrateOnAlert = enabled;
    }

    public static String getPathFromUri(Uri contentUri) {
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
     * Identical to isPocAppInForeground(); both read the same field.
     */
    public static boolean isPocInForeground() {
        return GlobalSettingsAgent.isPocAppInForeground;
    }

    public static boolean isDataSaverEnabled() {
        return GlobalSettingsAgent.dataSaverEnabled;
    }

    /**
     * Identical to isNetworkAvailable(); both read the same field.
     */
    public static boolean isNetworkConnected() {
        return GlobalSettingsAgent.networkAvailable;
    }

    public static boolean isEmergencyFeatureEnabled() {
        return GlobalSettingsAgent.emergencyFeatureEnabled;
    }

    public static boolean isImageSharingEnabled() {
        return GlobalSettingsAgent.imageSharingEnabled;
    }

    /**
     * Queries POCMisc, while isCallInProgress asks GlobalSettingsAgent. Nothing here ties the two
     * answers together.
     */
    public static boolean isInCall() {
        return POCMisc.getInstance().isInCall();
    }

    /**
     * Reads POCMisc, which is a separate source from GlobalSettingsAgent.userLoggedIn behind
     * isUserLoggedIn. Nothing here keeps the two in step.
     */
    public static boolean isLoggedIn() {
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

    /**
     * Instance methods start here and must be called through getInstance().
     */
    public boolean isOnline() {
        return POCMisc.getInstance().isOnline();
    }

    public void setMediaUploadInProgress(boolean inProgress) {
        GlobalSettingsAgent.getInstance().setMediaUploadInProgress(inProgress);
    }

    public JSONArray getPendingMediaList() {
        return GlobalSettingsAgent.getInstance().getPendingMediaList();
    }

    public boolean isServiceBound() {
        return POCMisc.getInstance().isServiceBound();
    }

    public boolean isRegistered() {
        return POCMisc.getInstance().isRegistered();
    }

    public boolean isActivityNeedToDisplay() {
        return POCMisc.getInstance().isActivityNeedToDisplay();
    }

    public void setLoggingEnabled(boolean enabled) {
        GlobalSettingsAgent.getInstance().setLoggingEnabled(enabled);
    }

    public void dispatchUiEvent(int action) {
        UIEventStateMachine.getInstance().setState(action);
    }

    /**
     * Reads through the captured agent reference, not a fresh getInstance() lookup.
     */
    public int getScreenWidth() {
        return globalSettingsAgent.screenWidth;
    }

    public boolean isAppInitialized() {
        return POCMisc.getInstance().isAppInitialized();
    }

    public boolean isServiceOnStartCommandCalled() {
        return POCMisc.getInstance().isServiceOnStartCommandCalled();
    }

    public void setDeviceId(String value) {
        GlobalSettingsAgent.getInstance().setDeviceId(value);
    }

    public void setAppVisible(boolean visible) {
        POCMisc.getInstance().setAppVisible(visible);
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
        POCMisc.getInstance().setSimSlotA(value);
    }

    public boolean hasBluetoothConnectPermission() {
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
        POCMisc.getInstance().setFloorCount(value);
    }

    public String getDeviceModel() {
        return GlobalSettingsAgent.getInstance().getDeviceModel();
    }

    public boolean isBtConnectDialogShown() {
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
        return globalSettingsAgent.isAirplaneModeOn();
    }

    public void setIsOpenInAppCameraAction(boolean value) {
        Logger.logInfo("CCFGlobalSettingsAPIDel", "setIsOpenInAppCameraAction : " + value);
        GlobalSettingsAgent.getInstance().setIsOpenInAppCameraAction(value);
    }

    public void setUserProfile(JSONObject obj) {
        GlobalSettingsAgent.getInstance().setUserProfile(obj);
    }

    /**
     * Returned boxed. A null from the agent passes through unchanged and throws only if the caller
     * unboxes it.
     */
    public Long getLastSyncTime() {
        return globalSettingsAgent.getLastSyncTime();
    }

    public boolean isCallInProgress() {
        // Makes sure the agent singleton exists before the static query
        GlobalSettingsAgent.getInstance();
        return GlobalSettingsAgent.isCallInProgress();
    }

    public boolean getLaunchRequest() {
        return UIEventStateMachine.getInstance().getLaunchRequest();
    }

    public boolean isVideoCallActive() {
        return POCMisc.getInstance().isVideoCallActive();
    }

    public void setIsProcessingDoneBeforePreview(boolean value) {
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

    /**
     * The && short-circuits, so the transmission status is read only while the video call screen
     * is active. The call goes through getInstance() rather than this, which is the same object
     * when this method is called on the singleton.
     */
    public boolean isVideoTransmitting() {
        return CCFActivityLifeCycleAPIDelegator.isVideoCallScreenActive()
                && getInstance().getVideoTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED;
    }

    public void setAppStartFromBootup(boolean flag) {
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
        return MultiSimManager.getInstance().isDualSimFeatureEnabled();
    }

    public void updateContacts(JSONArray array) {
        GlobalSettingsAgent.getInstance().updateContacts(array);
    }

    public void setKeyguardDismissed(boolean dismissed) {
        POCMisc.getInstance().setKeyguardDismissed(dismissed);
    }

    public void setMultimediaActivity(Activity act) {
        MultimediaOpearations.getInstance().setActivity(act);
    }

    public void setIncomingCallPending(boolean pending) {
        POCMisc.getInstance().setIncomingCallPending(pending);
    }

    public void setRecordingEnabled(boolean enabled) {
        GlobalSettingsAgent.getInstance().setRecordingEnabled(enabled);
    }

    public void stopVideoCompression() {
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
        POCMisc.getInstance().setNewIntentReceived(val);
    }

    public String getAppDirectory() {
        return GlobalSettingsAgent.getInstance().getAppDirectory();
    }

    public boolean isSdCardMounted() {
        return globalSettingsAgent.isSdCardMounted();
    }

    public void handlePocIntent(Context context, Intent intent, boolean value) {
        POCMisc.getInstance().handleIntent(context, intent, value);
    }

    public void setCallScreenOpened(boolean opened) {
        POCMisc.getInstance().setCallScreenOpened(opened);
    }

    public long getRetryCount() {
        return GlobalSettingsAgent.getInstance().retryCount;
    }

    public boolean getMcxEventFlag() {
        return POCMisc.getInstance().getMcxEventFlag();
    }

    public void setFromNotification(boolean fromNotification) {
        POCMisc.getInstance().setFromNotification(fromNotification);
    }

    /**
     * Synchronizes on this delegator object only. No other method here takes that lock, so it
     * serializes concurrent calls to this method alone.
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
        return UIEventStateMachine.getInstance().getState();
    }

    /**
     * Writes 0 straight into the agent's public counter, the same field that incrementRetryCount
     * raises.
     */
    public void resetRetryCount() {
        GlobalSettingsAgent.getInstance().retryCount = 0;
    }

    /**
     * The int must be one of the values defined by KN_FEATURE_SET_BITS. The SWIG-generated
     * swigToEnum throws IllegalArgumentException for any other value.
     */
    public boolean isFeatureSet(int bit) {
        return POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.swigToEnum(bit));
    }

    public boolean hasPreciseLocationPermission() {
        return POCMisc.getInstance().hasPreciseLocationPermission();
    }

    public void resetCounters() {
        POCMisc.getInstance().resetCounters();
    }

    public boolean isMultimediaActive() {
        return MultimediaOpearations.getInstance().isActive();
    }

    public boolean isBackgroundLocationGranted() {
        return POCMisc.getInstance().isBackgroundLocationGranted();
    }

    public String encodeImage(Bitmap bitmap, String name) {
        return ImageUtils.encodeImage(bitmap, name);
    }

    public void setTransmissionState(boolean booleanStartTransmission, boolean needNotify) {
        globalSettingsAgent.setTransmissionState(booleanStartTransmission, needNotify);
    }

    public boolean hasCameraPermission() {
        return POCMisc.getInstance().hasCameraPermission();
    }

    public void setHighQualityVideo(boolean enabled) {
        globalSettingsAgent.setHighQualityVideo(enabled);
    }

    public void setMediaFile(File value) {
        GlobalSettingsAgent.getInstance().setMediaFile(value);
    }

    public boolean isMediaFileAvailable() {
        return GlobalSettingsAgent.getInstance().isMediaFileAvailable();
    }

    public void stopMultimedia() {
        MultimediaOpearations.getInstance().stop();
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

    public void initialize(Context context) {
        globalSettingsAgent.initialize(context);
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
        POCMisc.getInstance().setAppStartNeeded(val);
    }

    public void setRingtoneVolume(int volume) {
        globalSettingsAgent.setRingtoneVolume(volume);
    }

    public String getAppVersion(Context context) {
        return globalSettingsAgent.getAppVersion(context);
    }

    public KN_VIDEO_TRANSMISSION_STATUS getVideoTransmissionStatus() {
        return POCMisc.getInstance().getVideoTransmissionStatus();
    }

    public boolean isNewIntentReceived() {
        return POCMisc.getInstance().isNewIntentReceived();
    }

    public void setCallAnswered(boolean flag) {
        POCMisc.getInstance().setCallAnswered(flag);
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

    /**
     * Takes a boxed Boolean, so null is passed to the agent unchanged.
     */
    public void setCallForwardingEnabled(Boolean b) {
        GlobalSettingsAgent.getInstance().setCallForwardingEnabled(b);
    }

    public JSONObject getCallJsonObject() {
        return POCMisc.getInstance().isCallJsonObject();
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

    /**
     * Returns the route's int value rather than the enum. Throws NullPointerException if the agent
     * returns no route.
     */
    public int getAudioRoute() {
        return globalSettingsAgent.getAudioRoute().getValue();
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

    /**
     * Uses the captured globalSettingsAgent field. The static setPrivateUserLogin reaches the same
     * method through getInstance().
     */
    public void applyPrivateUserLogin(boolean enabled) {
        globalSettingsAgent.setPrivateUserLogin(enabled);
    }

    public JSONObject getUserProfile() {
        return GlobalSettingsAgent.getInstance().getUserProfile();
    }

    /**
     * Read once into a local so the logged value is exactly the one returned.
     */
    public boolean isOpenInAppCameraAction() {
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

    public boolean hasPhoneStatePermission() {
        return POCMisc.getInstance().hasPhoneStatePermission();
    }

    public boolean isMultimediaTransmitting() {
        return MultimediaOpearations.getInstance().isTransmitting();
    }

    public boolean isAppStartFromBootup() {
        return POCMisc.getInstance().isAppStartFromBootup();
    }

    public void setHeadsetAttached(boolean attached) {
        globalSettingsAgent.setHeadsetAttached(attached);
    }

    public void setLanguageCode(String value) {
        GlobalSettingsAgent.getInstance().setLanguageCode(value);
    }

    public void refreshSimState() {
        MultiSimManager.getInstance().refreshSimState();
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

    /**
     * Changes the agent's public field in place, with no locking in this class. resetRetryCount
     * sets it back to 0, and getRetryCount reads it.
     */
    public void incrementRetryCount() {
        GlobalSettingsAgent.getInstance().retryCount++;
    }

    public boolean isDeviceLocked() {
        return POCMisc.getInstance().isDeviceLocked();
    }

    public void setScreenLocked(boolean locked) {
        POCMisc.getInstance().setScreenLocked(locked);
    }

    public boolean isGroupCallActive() {
        return globalSettingsAgent.isGroupCallActive();
    }

    /**
     * Same pattern as isOpenInAppCameraAction: one read, logged, then returned.
     */
    public boolean isProcessingDoneBeforePreview() {
        boolean value = GlobalSettingsAgent.getInstance().isProcessingDoneBeforePreview();
        Logger.logInfo("CCFGlobalSettingsAPIDel", "isProcessingDoneBeforePreview : " + value);
        return value;
    }

    public void updateFavorites(JSONArray value) {
        GlobalSettingsAgent.getInstance().updateFavorites(value);
    }

    /**
     * Only ever sets the flag to true. Nothing in this class clears it.
     */
    public void markUploadPending() {
        GlobalSettingsAgent.getInstance().setUploadPending(true);
    }

    public boolean isBatteryOptimizationIgnored() {
        return POCMisc.getInstance().isBatteryOptimizationIgnored();
    }

    public void startKeepAlive() {
        globalSettingsAgent.startKeepAlive();
    }

    public void setDialogShowing(boolean showing) {
        POCMisc.getInstance().setDialogShowing(showing);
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
}
