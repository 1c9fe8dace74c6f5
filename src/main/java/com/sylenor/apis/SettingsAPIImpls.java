/*
 * Forwards settings reads and writes to the SettingsMgr singleton and to other app-wide singletons
 * such as GlobalSettingsAgent, UIController, POCMisc, APIAgent, DroidApiManager and
 * VideoCallHandler, so callers reach them through one object. Most methods are single-call
 * delegates. Many of them catch any exception, print its stack trace and carry on, so a failed
 * write shows only in the log. saveSettingsFromUi is the broad entry point: it reads the
 * bulkSettings and fromDialogue flags from a UI-supplied JSON object first, then walks its keys
 * and routes each non-empty value to the matching setter. applyCampGroupSettings writes startup
 * defaults, and before that may leave a camped group and adjust the Wi-Fi preference on a worker
 * thread. The nested SettingsAPIImplsHelper holder exposes a shared instance.
 */
package com.sylenor.apis;

import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.sylenor.enums.EnumCampingState;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumForTimers;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumExtCamera;
import com.fenmezo.api.EnumLandingPageAction;
import com.fenmezo.api.EnumPTTKeyFeatureAction;
import com.fenmezo.api.EnumSettingsType;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.api.interfaces.IGroupsManager;
import com.fenmezo.audio.AudioLoudnessMgr;
import com.fenmezo.calls.VideoCallHandler;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.LedDisplayLibrary;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.EnumAppBGState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only per-instance state is the settingsMgr reference and the vmfConfirmPopup flag. Every
 * other value read or written here lives in the singletons it calls, so separate instances see the
 * same settings apart from vmfConfirmPopup.
 */
public class SettingsAPIImpls {

    /**
     * The constructor fills this once from SettingsMgr.getInstance(), and most delegates use it.
     * isSettingsPresent, applyCampGroupSettings and refreshSpeedDialData call
     * SettingsMgr.getInstance() directly instead of reading this field.
     */
    public SettingsMgr settingsMgr = null;

    /**
     * The constructor has to run before any delegate is used, because each SettingsMgr call goes
     * through the field it sets. The shared instance in SettingsAPIImplsHelper gets this done when
     * that holder class is first initialised.
     */
    public SettingsAPIImpls() {
        settingsMgr = SettingsMgr.getInstance();
    }

    /**
     * Reads the Wi-Fi flag from GlobalSettingsAgent rather than from SettingsMgr. setUseWifi,
     * setUseWifiFromDialog and the usewifienabled key of saveSettingsFromUi all set this flag
     * before passing the value to SettingsMgr, so it holds the last requested value even when the
     * SettingsMgr step throws.
     */
    public boolean isUseWifiEnabled() {
        return GlobalSettingsAgent.getInstance().isUseWifiEnabled();
    }

    /**
     * Answered by GlobalSettingsAgent, like isUseWifiEnabled above, while most other queries in
     * this class go to SettingsMgr.
     */
    public boolean isVibrateEnabled() {
        return GlobalSettingsAgent.getInstance().isVibrateEnabled();
    }

    /**
     * Battery saver on keeps the value to revert to when it is turned off again.
     */
    public boolean setBatterySaverOn(boolean state) {
        // The argument is stored as the revert value and then handed straight back, so the return
        // carries no outcome of the write: setBatterySaverOn(true) stores true and returns true.
        settingsMgr.setBatterySaverRevertValue(state);
        return state;
    }

    /**
     * Whether the voice message fallback asks for confirmation before sending.
     */
    public boolean vmfConfirmPopup = false;

    /**
     * Keeps the flag in this instance's field without passing it to SettingsMgr, so a newly built
     * instance starts again at false. The method returns the value it has just stored.
     */
    public boolean setVmfConfirmPopup(boolean enable) {
        vmfConfirmPopup = enable;
        return vmfConfirmPopup;
    }

    /**
     * Java initialises this nested class, and so builds the instance, when getInstance or the
     * field is first touched. Class initialisation runs once even when several threads race, so
     * every caller of getInstance gets the same object. The outer class still has a public
     * constructor, so other instances can exist alongside this one.
     */
    public static class SettingsAPIImplsHelper {
        public static final SettingsAPIImpls instance = new SettingsAPIImpls();

        public static SettingsAPIImpls getInstance() {
            return instance;
        }
    }

    public boolean isMissedCallNotificationEnabled() {
        return settingsMgr.isMissedCallNotificationEnabled();
    }

    /**
     * Exceptions from SettingsMgr are printed and dropped, so the caller cannot tell that a value
     * was rejected. saveSettingsFromUi calls the same setAudioEnhanceMode only when
     * AudioLoudnessMgr reports enhanced audio support, a check this method does not make.
     */
    public void setEnhancedLoudness(int typefrom, int value) {
        try {
            settingsMgr.setAudioEnhanceMode(typefrom, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setContactSortType(String sortType) {
        settingsMgr.setContactSortType(sortType);
    }

    public JSONArray getHistoryArray() {
        return settingsMgr.getUsageInfo();
    }

    public int getPrivacyMode() {
        return settingsMgr.getPrivacyMode();
    }

    public boolean isSpeakerEnabled() {
        return settingsMgr.isSpeakerEnabled();
    }

    /**
     * Returns null, not an empty array, when CouchBaseLite reports no sync-gateway time. Otherwise
     * it returns a one-element array whose single entry is the reported string, so callers must
     * test for null before reading.
     */
    public JSONArray getSyncGatewayTimeArray() {
        // The interface is looked up in AppInterfaceFactory on each call rather than cached, so
        // the call follows whatever object the factory returns for ENUM_CBLITE_INTERFACE at that
        // moment.
        ICouchBaseLiteManager couchBaseLiteManager = (ICouchBaseLiteManager) AppInterfaceFactory.getInstance()
                .getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);
        JSONArray jsonArray = null;
        String syncGatewayTime = couchBaseLiteManager.getCbSyncGatewayTime();
        if (syncGatewayTime != null) {
            Logger.debug("com.sylenor.apis.SettingsAPIImpls", "cbSyncGatewayTime : " + syncGatewayTime);
            jsonArray = new JSONArray();
            jsonArray.put(syncGatewayTime);
        }
        return jsonArray;
    }

    public boolean isSettingsPresent() {
        // The answer is SettingsMgr's auto-answer-video flag, the same value that
        // setVideoAutoAnswer and the autoAnswerVideoCall key of saveSettingsFromUi write.
        return SettingsMgr.getInstance().getAutoAnswerVideoEnabled();
    }

    public boolean isVmfSupportEnabled(boolean isVmfModeBoolean) {
        return settingsMgr.isVmfSupportEnabled();
    }

    public int getInCallToneVolume() {
        // The trace entry is the only side effect; the number returned is SettingsMgr's
        // network-timer-for-device value.
        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED getInCalToneVolume()");
        return settingsMgr.getNetworkTimerForDevice();
    }

    public boolean isRingerEnabled() {
        return settingsMgr.isRingerEnabled();
    }

    public int getNetworkMode() {
        return settingsMgr.getCount();
    }

    public boolean isVolKeyAsPttKeyEnabled() {
        return settingsMgr.isVolKeyAsPttKeyEnabled();
    }

    public void setVolKeyAsPttKeyEnabled(boolean isEnabled) {
        // Same write as the volkeyaspttkeyenabled key of saveSettingsFromUi. Unlike most setters
        // here, this one catches nothing, so an exception reaches the caller.
        settingsMgr.setVolKeyAsPttKeyEnabled(isEnabled);
    }

    public boolean isNotificationIpa() {
        return settingsMgr.isNotificationIpa();
    }

    public String getSettingValue() {
        return settingsMgr.getEngineText();
    }

    public boolean isHideOfflineContactEnabled() {
        return settingsMgr.isHideOfflineContact();
    }

    public int getVolumeStep() {
        return settingsMgr.getIpaTonePlayMode();
    }

    public boolean isAudioAlertEnabled() {
        return settingsMgr.shouldPlayAlertAudio();
    }

    public int getVolumeLevel() {
        return settingsMgr.getAlertRepeat();
    }

    public int getRelayMode() {
        return settingsMgr.getContactsSorting();
    }

    public boolean isColorEnabled() {
        return settingsMgr.isGroupColorEnabled();
    }

    public void setLockScreenOption(boolean isOptionSet) {
        // Writes through without the PoCMacro.lockScreenOptSupported check that saveSettingsFromUi
        // applies to the lockScreenOptEnabled key, so the value is stored whatever that flag says.
        try {
            settingsMgr.setLockScreenOption(isOptionSet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAccessoryCompatibilityMode(String mode) {
        try {
            // The mode is logged before the write, so the log shows the requested value even when
            // setAccessoryCompatibilityMode then throws and the exception is swallowed.
            Logger.debug("com.sylenor.apis.SettingsAPIImpls", "----------ACCESSORY_COMPATIBILITY_MODE =" + mode);
            settingsMgr.setAccessoryCompatibilityMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean setCallReconnectTone(boolean isToneNeeded) {
        // Returns whatever SettingsMgr reports for the write. There is no try block here, so an
        // exception from SettingsMgr reaches the caller instead of being printed.
        return settingsMgr.setCallReconnectToneEnabled(isToneNeeded);
    }

    public void setCurrentLanguage(String lang) {
        try {
            settingsMgr.setCurrentLanguage(lang);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHideOfflineContacts(boolean isHideOffline) {
        settingsMgr.setHideOfflineContact(isHideOffline);
    }

    public void setPrivacyMode(String mode) {
        // Same write as the privacymode key of saveSettingsFromUi. Exceptions are not caught here.
        settingsMgr.setPrivacyMode(mode);
    }

    public boolean setVibrateCallOn(boolean isVibrateCallOn) {
        // Returns true when setVibrateCallOn returned normally and false when it threw; that is
        // the only success signal the caller gets.
        try {
            settingsMgr.setVibrateCallOn(isVibrateCallOn);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public boolean applyStringSetting(String searchByString) {
        // Returns setSearchBy's result. applyCampGroupSettings writes "1" on touch-screen devices
        // and "0" elsewhere through the same setter, so whichever call runs last decides the
        // stored value.
        return settingsMgr.setSearchBy(searchByString);
    }

    public void doNothing() {

    }

    public void applyAppInitString(String filePathString) {
        try {
            // The path goes unchanged to AppInitMgr.clearTempImage; failures are printed and
            // swallowed.
            AppInitMgr.getInstance()
                    .clearTempImage(filePathString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLockScreenState(boolean isLockScreenEnable) {
        try {
            // Same write as the lockScreenAction key of saveSettingsFromUi, with the requested
            // state logged before the attempt.
            Logger.debug("com.sylenor.apis.SettingsAPIImpls", "----------LOCK_SCREEN_STATE =" + isLockScreenEnable);
            settingsMgr.setLockScreenState(isLockScreenEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIpaTonePlayMode(String isIPATonePlayModeOn) {
        try {
            settingsMgr.setIpaTonePlayMode(isIPATonePlayModeOn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean setRadioEnabled(boolean rflag) {
        return false;
    }

    public void setAudioProfile(String audioProfile) {
        // Logs and then writes with no try block, so an exception from setAudioProfile reaches the
        // caller, unlike the audioprofile key, where a JSONException is handled per key.
        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "----------SET_AUDIO_PROFILE =" + audioProfile);
        settingsMgr.setAudioProfile(audioProfile);
    }

    public void updateUiArray(JSONArray callNameList) {
        try {
            // Passes the array to UIController.sendSettingsInfo as it is; failures inside
            // UIController are printed and dropped.
            UIController.getInstance()
                    .sendSettingsInfo(callNameList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTalkGroup(String groupId) {
        // The group id is handed to UIController.showTutorialScreen; exceptions are not caught.
        UIController.getInstance()
                .showTutorialScreen(groupId);
    }

    public void setChannelAnnouncement(String type) {
        try {
            settingsMgr.setChannelAnnouncementMode(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startTimer(int typeNum, int timeVal, EnumForTimers timerVal) {
        // Forwards the three values unchanged to APIAgent.setAlarmForCDE, without checking typeNum
        // or timeVal here.
        APIAgent.getOrCreateInstance()
                .setAlarmForCDE(typeNum, timeVal, timerVal);
    }

    public void setImageName(String imgName) {
        try {
            Logger.debug("com.sylenor.apis.SettingsAPIImpls", "img_name : " + imgName);
            // A null name is skipped. Any other string, including an empty one, is passed to
            // POCMisc.showStatusText, after being logged.
            if (null != imgName) {
                POCMisc.getInstance()
                        .showStatusText(imgName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVmfTonePlayMode(boolean isVmfTonePlay) {
        try {
            // Same write as the vmfToneMode key; failures are printed and swallowed.
            settingsMgr.setVmfTonePlayMode(isVmfTonePlay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSpeakerEnabled(boolean o) {
        settingsMgr.setSpeakerEnabled(o);

    }

    public void setGsmCallPriority(String callPriority) {
        try {
            // Same write as the callpriority key of saveSettingsFromUi, with the requested value
            // logged before the attempt.
            Logger.debug("com.sylenor.apis.SettingsAPIImpls", "----------GSM_CALL_PRIORITY =" + callPriority);
            settingsMgr.setCallPriority(callPriority);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVideoAutoAnswer(boolean value) {
        try {
            // Writes the flag that isSettingsPresent reads back.
            settingsMgr.setAutoAnswerVideoEnabled(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isBgcDialogEnabledViaAgent() {
        return settingsMgr.isBgcDialogEnabledViaAgent();
    }

    public boolean isAvatarEnabled() {
        return settingsMgr.isGroupIconEnabled();
    }

    /**
     * Writes default settings and returns the result of SettingsMgr.setDefaultSettings. With
     * camp-group support, it first starts a worker that may uncamp the current group and adjust
     * the Wi-Fi preference, then sleeps 300 ms. Without that support, the Wi-Fi preference may be
     * adjusted directly on the caller's thread. After that, search-by is set from the touch-screen
     * check, defaults are written, and safety features start when either safety feature bit is on.
     * An interrupted sleep returns false, because setDefaultSettings has not yet run.
     */
    public boolean applyCampGroupSettings() {
        // Stays false unless setDefaultSettings is reached, so an interrupted sleep returns false
        // with neither search-by nor the defaults written.
        boolean isSettingSuccess = false;
        try {
            if (POCMisc.getInstance()
                    .isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_CAMP_GROUP_SUPPORT)) {
                // The surrounding try catches only the InterruptedException from the sleep. An
                // exception thrown inside run stays on the worker thread and ends only that
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The name makes the worker recognisable in thread listings and logs.
                        Thread.currentThread().setName("CAMP GROUP FEATURE ENABLED Thread");
                        IGroupsManager groupManager = (IGroupsManager) AppInterfaceFactory.getInstance()
                                .getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
                        // Camping state is read once into campState, and the branches below act on
                        // this snapshot.
                        EnumCampingState campState = groupManager.getCampingState();
                        if (campState == EnumCampingState.ENUM_CAMPING_STATE_ON) {
                            // Tries to leave the camped group. Any result other than ENUM_SUCCESS
                            // takes the branch below, which adjusts Wi-Fi and then refreshes the
                            // settings controller's group list.
                            EnumErrorType uncampGroupRes = groupManager.setCampingState(EnumCampingState
                                    .ENUM_CAMPING_STATE_OFF);
                            if (uncampGroupRes != EnumErrorType.ENUM_SUCCESS) {
                                // With PoCMacro.USER_LEVEL_WIFI set, user-level defaults are
                                // written and Wi-Fi is enabled, but only when the use-Wi-Fi flag
                                // is currently off. Without it, the same defaults are written and
                                // Wi-Fi is disabled, but only when the flag is on. For example,
                                // USER_LEVEL_WIFI false with the flag on leads to
                                // setUserLevelDefaultSettings and then onWifiDisable(true); with
                                // the flag off nothing happens.
                                if (PoCMacro.USER_LEVEL_WIFI) {
                                    // user level wifi enable disable
                                    if (!GlobalSettingsAgent.getInstance()
                                            .isUseWifiEnabled()) {
                                        boolean isUserLevelSettingsSuccess = SettingsMgr.getInstance()
                                                .setUserLevelDefaultSettings();
                                        Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                                "status >> " + "isUserLevelSettingsSuccess : " +
                                                        isUserLevelSettingsSuccess);
                                        DroidApiManager.getInstance().onWifiEnable(true);
                                    }
                                } else {
                                    if (GlobalSettingsAgent.getInstance()
                                            .isUseWifiEnabled()) {
                                        boolean isUserLevelSettingsSuccess = SettingsMgr.getInstance()
                                                .setUserLevelDefaultSettings();
                                        Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                                "status >> " + "isUserLevelSettingsSuccess : " +
                                                        isUserLevelSettingsSuccess);
                                        DroidApiManager.getInstance().onWifiDisable(true);
                                    }
                                }
                                // Runs after either Wi-Fi path, including when no Wi-Fi change was
                                // made, so the group list is refreshed after each failed uncamp.
                                UIController.getInstance()
                                        .getSettingsController()
                                        .refreshGroupList();
                            } else {
                                // Reached after a successful uncamp. The same two Wi-Fi conditions
                                // decide whether user-level defaults are written, but instead of
                                // toggling Wi-Fi they set POCMisc's key-guard flag
                                // (USER_LEVEL_WIFI path) or its secure-call flag (other path).
                                if (campState == EnumCampingState.ENUM_CAMPING_STATE_ON) {
                                    if (PoCMacro.USER_LEVEL_WIFI) {
                                        // user level wifi enable disable
                                        if (!GlobalSettingsAgent.getInstance()
                                                .isUseWifiEnabled()) {
                                            boolean isUserLevelSettingsSuccess = SettingsMgr.getInstance()
                                                    .setUserLevelDefaultSettings();
                                            Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                                    "status >> " + "isUserLevelSettingsSuccess : " +
                                                            isUserLevelSettingsSuccess);

                                            boolean keyGuardFlag = true;
                                            POCMisc.getInstance()
                                                    .setKeyGuardFlag(keyGuardFlag);
                                        }
                                    } else {
                                        if (GlobalSettingsAgent.getInstance()
                                                .isUseWifiEnabled()) {
                                            boolean isUserLevelSettingsSuccess = SettingsMgr.getInstance()
                                                    .setUserLevelDefaultSettings();
                                            Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                                    "status >> " + "isUserLevelSettingsSuccess : " +
                                                            isUserLevelSettingsSuccess);

                                            boolean enableScreenSecureFlag = true;
                                            POCMisc.getInstance()
                                                    .setSecureCallFlag(enableScreenSecureFlag);
                                        }
                                    }
                                }
                            }
                        } else {
                            // When no group was camped, Wi-Fi is adjusted only if
                            // PoCMacro.WIFI_CALLING_SUPPORTED is set, using the same rule as the
                            // failed-uncamp branch.
                            if (PoCMacro.WIFI_CALLING_SUPPORTED) {
                                if (PoCMacro.USER_LEVEL_WIFI) {
                                    // user level wifi enable disable
                                    if (!GlobalSettingsAgent.getInstance()
                                            .isUseWifiEnabled()) {
                                        boolean isUserLevelSettingsSuccess = SettingsMgr.getInstance()
                                                .setUserLevelDefaultSettings();
                                        Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                                "status >> " + "isUserLevelSettingsSuccess : " +
                                                        isUserLevelSettingsSuccess);
                                        DroidApiManager.getInstance().onWifiEnable(true);
                                    }
                                } else {
                                    if (GlobalSettingsAgent.getInstance()
                                            .isUseWifiEnabled()) {
                                        boolean isUserLevelSettingsSuccess = SettingsMgr.getInstance()
                                                .setUserLevelDefaultSettings();
                                        Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                                "status >> " + "isUserLevelSettingsSuccess : " +
                                                        isUserLevelSettingsSuccess);
                                        DroidApiManager.getInstance().onWifiDisable(true);
                                    }
                                }
                            }
                        }
                    }
                }).start();
                // The caller pauses 300 ms after starting the worker, but nothing waits for the
                // worker to finish. The worker may therefore still be writing user-level defaults
                // or changing Wi-Fi while search-by and the default settings below are written.
                Thread.sleep(300);
            } else {
                // default setting for wifi calling
                if (PoCMacro.WIFI_CALLING_SUPPORTED) {
                    // On the one device model that DeviceSpecificConfiguration singles out here,
                    // the Wi-Fi preference is left unchanged.
                    if (DeviceSpecificConfiguration.isOneTouch4033Device()) {
                        // do nothing
                    } else {
                        // Same Wi-Fi rule as in the worker, but run synchronously on the caller's
                        // thread, since camp-group support is off.
                        if (PoCMacro.USER_LEVEL_WIFI) {
                            // user level wifi enable disable
                            if (!GlobalSettingsAgent.getInstance()
                                    .isUseWifiEnabled()) {
                                boolean isUserLevelSettingsSuccess = SettingsMgr.getInstance()
                                        .setUserLevelDefaultSettings();
                                Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                        "status >> " + "isUserLevelSettingsSuccess : " +
                                                isUserLevelSettingsSuccess);
                                DroidApiManager.getInstance().onWifiEnable(true);
                            }

                        } else {
                            if (GlobalSettingsAgent.getInstance()
                                    .isUseWifiEnabled()) {
                                boolean isUserLevelSettingsSuccess = SettingsMgr.getInstance()
                                        .setUserLevelDefaultSettings();
                                Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                        "status >> " + "isUserLevelSettingsSuccess : " +
                                                isUserLevelSettingsSuccess);
                                DroidApiManager.getInstance().onWifiDisable(true);
                            }
                        }
                    }
                }
            }

            // set default search-by value for touch screen devices
            boolean isSearchBy = (DeviceSpecificConfiguration.isTouchScreenDevice()) ? true : false;
            // Touch-screen devices get "1" and others "0"; any search-by value stored before this
            // call is replaced.
            String defaultSearchBy = (isSearchBy) ? "1" : "0";
            settingsMgr.setSearchBy(defaultSearchBy);

            // The method's return value comes from this call alone; the outcome of the camping and
            // Wi-Fi steps does not affect it.
            isSettingSuccess = settingsMgr.setDefaultSettings();
            // Safety features start after the defaults are written, and only when the person-down
            // or the lone-worker feature bit is enabled.
            if (POCMisc.getInstance()
                    .isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)
                    || POCMisc.getInstance()
                    .isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER)) {
                UIController.getInstance()
                        .initSafetyFeatures();
            }

        } catch (InterruptedException e) {
            // Only the sleep can raise InterruptedException here. Catching it skips everything
            // after the sleep, which leaves isSettingSuccess false.
            e.printStackTrace();
        }
        return isSettingSuccess;

    }

    public void setInCallTone(String toneType, boolean value) {
        try {
            Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_IN_CALL_TONES Plugin--toneType--" + toneType +
                    "--VALUE--" + value);
            // Same write as the setInCallTones key of saveSettingsFromUi, but the caller supplies
            // the tone type and value directly instead of through sibling JSON keys.
            settingsMgr.putInCallTonesSetting(toneType, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackgroundCallMode(boolean isBgCall) {
        try {
            settingsMgr.setBackgroundCallMode(isBgCall);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one integer setting by name, with a default that depends on the key. "smDisplayType"
     * falls back to SettingsMgr.getDefaultIntSetting() and "smAlertMode" to 0. Any other key
     * leaves the name null and the default -1, and getIntSetting is still called. On any exception
     * the error is logged and -1 returned, so -1 can mean a stored value, a default or a failure.
     * The smDisplayType and smAlertMode keys of saveSettingsFromUi write the same two names.
     */
    public int executeSettingPlugin(String key) {
        try {
            int value = -1;
            String settingName = null;
            switch (key) {
                case "smDisplayType":
                    value = settingsMgr.getDefaultIntSetting();
                    settingName = key;
                    break;
                case "smAlertMode":
                    value = 0;
                    settingName = key;
                    break;
                default:
                    break;
            }
            return settingsMgr.getIntSetting(settingName, value);
        } catch (Exception e) {
            Logger.error("com.sylenor.apis.SettingsAPIImpls",
                    "Exception in " + "SettingsMgrPlugin" + " " + key + " " + "execute() : " + e);
            return -1;
        }

    }

    public boolean isCallWidgetEnabled() {
        return settingsMgr.isCallWidgetEnabled();
    }

    public void setCallWidget(boolean enableCallWidget) {
        try {
            // Stores the flag without the PoCMacro.callWidgetSupported check that the callWidget
            // key of saveSettingsFromUi makes.
            settingsMgr.setCallWidget(enableCallWidget);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void logBlinkDealUnsupported(boolean disconnect) {
        try {
            // Only writes the unsupported line to the debug log, the same line that the
            // bltdiscoonect key of saveSettingsFromUi produces; no setting changes.
            Logger.debug("com.sylenor.apis.SettingsAPIImpls", "...Blink Deal Not Supported......");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDiscreteMdn(String discreteMdnString) {
        try {
            settingsMgr.setDiscreteMdn(discreteMdnString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallAudioBand(String type) {
        try {
            // Stores the band without sending the preferred audio info, which the callAudioBand
            // key of a non-bulk save does at once; refreshAudioRoute sends it separately.
            settingsMgr.setCallAudioBand(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checked reflection exceptions are declared rather than handled, so any raised below
     * reach the caller. The LED display is told to exit, with argument 0, when the device name
     * contains either of two fixed substrings; on other devices nothing happens.
     */
    public void updateLedDisplayForRegion() throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {

        if (CCFGeneralUtilAccessor.getDeviceName()
                .contains("toronto_sd7") || CCFGeneralUtilAccessor.getDeviceName()
                .contains("Edmonton")) {
            LedDisplayLibrary.getInstance()
                    .exitDisplay(0);
        }

    }

    public void setCallAudioChannel(String channelMode) {
        try {
            // Like setCallAudioBand, this stores the channel without sending the preferred audio
            // info that a non-bulk callAudioChannel key sends.
            settingsMgr.setCallAudioChannel(channelMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSettings() {
        // The only action is SettingsMgr.updateLoneWorkerMode(); no other setting is touched here.
        settingsMgr.updateLoneWorkerMode();
    }

    public void setEmergencyAlert(JSONArray jsonArray) {
        try {
            // The array is stored only when PoCMacro.emergencyAlertSupported is set; otherwise the
            // call has no effect and the caller is not told. The emergencyAlertTelUri key of
            // saveSettingsFromUi applies the same check.
            if (PoCMacro.emergencyAlertSupported) {
                Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_EMERGENCY_ALERT Plugin");
                settingsMgr.setEmergencyAlert(jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDefaultSpeedDial(String default_scd) {
        try {
            // Stored under the string key "defaultSpeedDial", the same key the setDefaultSpeedDial
            // branch of saveSettingsFromUi uses, so either path replaces the other's value.
            settingsMgr.setStringSetting("defaultSpeedDial", default_scd);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Marks the app state as background-via-intent before opening anything; if that step throws,
     * the method returns without opening the camera or the gallery. Action 1 opens the device
     * camera, 2 opens the gallery, and any other code only changes the app state. Failures while
     * opening are written to the debug log with their message.
     */
    public void handleAppInitAction(int actionCode) {
        try {
            POCMisc.getInstance()
                    .setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND_PTXINTENT);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        switch (actionCode) {
            case 1:

                try {
                    AppInitMgr.getInstance().openDeviceCamera();
                } catch (Exception e) {
                    // The logging call has its own try, so a failure while building or writing the
                    // log line is printed rather than thrown out of the method.
                    try {
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "---" + e.getMessage());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;

            case 2:

                try {
                    AppInitMgr.getInstance().openDeviceGallery();
                } catch (Exception e) {
                    try {
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "---" + e.getMessage());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
        }

    }

    public boolean isAutoMode(boolean autoModeCustomBool) {
        // Returns SettingsMgr.isBgcDialogEnabled(), the flag the bgcdialogenabled key writes;
        // isBgcDialogEnabledViaAgent above reads a different SettingsMgr getter.
        return settingsMgr.isBgcDialogEnabled();
    }

    public boolean isBluetoothEnabled() {
        return settingsMgr.isBluetoothEnabled();
    }

    /**
     * When PoCMacro.OIDC_SUPPORTED is set and a request URI is present, starts the OIDC activity
     * with the pending request URI, redirect URI and message id, then clears the pending-launch
     * flag. Any exception, including one from startActivity, is printed and swallowed, and in that
     * case oidcLaunchPending keeps its previous value.
     */
    public void launchOidcActivity() {
        try {

            // With an empty oidcRequestUri the launch is skipped. A null one makes equals throw,
            // and the catch below takes it.
            if (PoCMacro.OIDC_SUPPORTED && !GlobalSettingsAgent.oidcRequestUri.equals("")) {
                // The binding step runs before the intent is built and started. If it throws, no
                // activity is launched and the pending flag stays as it was.
                APIAgent.getOrCreateInstance()
                        .bindProcessToDedicatedNetwork();
                Logger.debug("com.sylenor.apis.SettingsAPIImpls", "OIDCViewController Lunch");
                Intent launchIntent = new Intent(AppInitMgr.appContext, GlobalSettingsAgent.getOidcActivityClass());
                launchIntent.putExtra("reqUriString", GlobalSettingsAgent.oidcRequestUri);
                launchIntent.putExtra("redirectUri", GlobalSettingsAgent.oidcRedirectUri);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed from AppInitMgr.appContext
                // even when that context is not an Activity, which Android otherwise rejects.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.putExtra("AUTH_MSG_ID", GlobalSettingsAgent.pendingUserRequestId);
                AppInitMgr.appContext.startActivity(launchIntent);
                // Cleared only after startActivity returns, so a launch that throws leaves the
                // flag set.
                GlobalSettingsAgent.oidcLaunchPending = false;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a talk-group update from JSON only when camp-group support is enabled; otherwise it
     * just logs that the feature is disabled. All three fields are read before anything changes. A
     * missing or mistyped talk_group_id, action or tgs_enabled therefore throws JSONException
     * before setAmbientAllowed or updateTalkGroup runs, and the update is dropped after the stack
     * trace is printed.
     */
    public void updateTalkGroup(JSONObject callJSON) {
        try {
            if (POCMisc.getInstance()
                    .isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_CAMP_GROUP_SUPPORT)) {
                String groupCamp = callJSON.getString("talk_group_id");
                int action = callJSON.getInt("action");
                boolean showTgs = callJSON.getBoolean("tgs_enabled");
                POCMisc.getInstance()
                        .setAmbientAllowed(showTgs);
                UIController.getInstance()
                        .updateTalkGroup(groupCamp, action);
            } else {
                Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                        "-----------" + "UPDATE_TALK_GROUP : Feature Disabled " + "---------");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean resetClientSpecificSettings() {
        return settingsMgr.resetClientSpecificSettings();
    }

    public JSONArray getContactArray() {
        // The array comes from SettingsMgr.buildSettingsData().
        return settingsMgr.buildSettingsData();
    }

    public void refreshUi() {
        // The only action is stopping the UI audio recorder through UIController.
        UIController.getInstance()
                .stopAudioRecorder();
    }

    public void refreshAudioRoute() {
        try {
            settingsMgr.sendPreferredAudioInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public EnumErrorType validateSetting(String displayNameString) {
        // ENUM_FAILURE is the result when setDisplayName throws. Otherwise the caller gets
        // whatever error type setDisplayName returned, so acceptance or rejection is decided
        // there.
        EnumErrorType error = EnumErrorType.ENUM_FAILURE;
        try {
            error = settingsMgr.setDisplayName(displayNameString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

    public void refreshSpeedDialData() {
        try {
            // Reads the stored speed-dial data, logs it in full and pushes it to the settings
            // controller. A failure in either step is printed and swallowed, so the controller
            // keeps whatever it had.
            JSONArray speeDialData = SettingsMgr.getInstance()
                    .getSpeedDialData();
            Logger.debug("com.sylenor.apis.SettingsAPIImpls", "---------speeDialData --------" + speeDialData);
            UIController.getInstance()
                    .getSettingsController()
                    .updateSpeedDialData(speeDialData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSpeedDialData(JSONArray jsonArray) {

        try {

            // Same write as the speedDialData key of saveSettingsFromUi; failures are printed and
            // swallowed.
            settingsMgr.setSpeedDialCodes(jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScanTalkback(boolean scanTalkback) {
        try {
            settingsMgr.setScanTalkBackMode(scanTalkback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUnconfirmedVideoPull(boolean unconfirmedVideoPull) {
        try {
            settingsMgr.setUnconfirmedVideoPull(unconfirmedVideoPull);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUseWifiFromDialog(boolean useWifi) {
        // Sets the GlobalSettingsAgent flag first, then asks SettingsMgr to handle the toggle with
        // true as the second argument. This is the same pair of calls the setUseWiFiFromDialog key
        // makes, and the one usewifienabled makes when fromDialogue is true.
        GlobalSettingsAgent.getInstance()
                .setUseWifiEnabled(useWifi);
        settingsMgr.handleWifiToggle(useWifi, true);
    }

    public void setUseWifi(boolean useWifi) {
        // Same GlobalSettingsAgent update, followed by SettingsMgr.setUseWifi instead of
        // handleWifiToggle. This matches the usewifienabled key when fromDialogue is false or
        // absent. Exceptions here reach the caller.
        GlobalSettingsAgent.getInstance()
                .setUseWifiEnabled(useWifi);
        settingsMgr.setUseWifi(useWifi);
    }

    public void setPttKey(String ptt_key) {
        try {
            // checkDeviceKey, the logging and the store share one try, so an exception from any
            // step skips the steps after it and is printed.
            checkDeviceKey();
            Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_PTT_KEY Plugin");
            Logger.debug("com.sylenor.apis.SettingsAPIImpls", "----------SET_PTT_KEY =" + ptt_key);
            settingsMgr.setPttKey(ptt_key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the global PTT-key feature action from a numeric code, and for code 5 also the landing
     * page from engineText. When POCMisc reports that PKA mode is not set, nothing changes and
     * false is returned. A null action still returns true without changing anything, and so does a
     * number outside 0 to 7. A non-numeric action, or for code 5 a non-numeric or null engineText,
     * returns false.
     */
    public boolean setPttKeyCurrentAction(String action, String engineText) {

        boolean isSuccess = false;
        try {
            if (POCMisc.getInstance()
                    .isPkaModeSet()) {

                Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY,
                        "CALLED SET_PTT_KEY_CURRENT_ACTION Plugin");
                if (action != null) {
                    // "2" selects ENUM_ACTION_CALL_HISTORY. A value with surrounding spaces such
                    // as " 2" is rejected by parseInt and ends in the NumberFormatException
                    // handler with false.
                    int selectAction = Integer.parseInt(action);
                    Logger.debug("com.sylenor.apis.SettingsAPIImpls", "OTC Action" + selectAction);
                    switch (selectAction) {
                        case 0:
                            GlobalSettingsAgent.pttKeyFeatureAction = EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL;
                            break;
                        case 1:
                            GlobalSettingsAgent.pttKeyFeatureAction = EnumPTTKeyFeatureAction.ENUM_ACTION_OPEN_PTT;
                            break;
                        case 2:
                            GlobalSettingsAgent.pttKeyFeatureAction = EnumPTTKeyFeatureAction.ENUM_ACTION_CALL_HISTORY;
                            break;
                        case 3:
                            GlobalSettingsAgent.pttKeyFeatureAction = EnumPTTKeyFeatureAction.ENUM_ACTION_CALL_CONTACT;
                            break;
                        case 4:
                            GlobalSettingsAgent.pttKeyFeatureAction = EnumPTTKeyFeatureAction.ENUM_ACTION_CALL_GROUP;

                            break;
                        case 5:
                            // engineText is parsed before pttKeyFeatureAction is assigned, so a
                            // bad engineText leaves both global actions as they were. For example,
                            // action "5" with engineText "6" gives ENUM_ACTION_LANDING_PAGE and
                            // ENUM_LANDINGPAGE_MAP, while engineText "9" reaches the default and
                            // gives ENUM_LANDINGPAGE_CONTACT.
                            int uri = Integer.parseInt(engineText);
                            Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                    "---------selected Action uri =" + uri);
                            GlobalSettingsAgent.pttKeyFeatureAction = EnumPTTKeyFeatureAction.ENUM_ACTION_LANDING_PAGE;
                            switch (uri) {
                                case 1:
                                    GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_HISTORY;
                                    break;
                                case 2:
                                    GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_CONTACT;
                                    break;
                                case 3:
                                    GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_GROUP;
                                    break;
                                case 4:
                                    GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_FAV_CNT;
                                    break;
                                case 5:
                                    GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_FAV_GRP;
                                    break;
                                case 6:
                                    GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_MAP;
                                    break;
                                default:
                                    GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_CONTACT;
                                    break;
                            }
                            break;
                        case 6:
                            GlobalSettingsAgent.pttKeyFeatureAction = EnumPTTKeyFeatureAction.ENUM_ACTION_LAST_PTT_CALL;
                            break;
                        case 7:
                            GlobalSettingsAgent.pttKeyFeatureAction = EnumPTTKeyFeatureAction.ENUM_ACTION_SELECTED_CHANNEL;
                            break;
                        default:
                            break;
                    }
                }
                // Reported whenever PKA mode is set and no parse failed, whether or not any case
                // matched.
                isSuccess = true;
            }
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught; any other runtime exception leaves the method
            // and reaches the caller.
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    public void setMcaTonePlayMode(String isMCATonePlayModeOn) {
        try {
            settingsMgr.setMcaTonePlayMode(isMCATonePlayModeOn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNetworkTones(String networkTone, boolean isNetworkEnable) {
        try {
            settingsMgr.setNetworkInfo(networkTone, isNetworkEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNetworkLossTimer(String networkLossTimer, boolean isTimer) {
        try {
            settingsMgr.setNetworkLossTimer(networkLossTimer, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startVideoCallThread(int dualAudioMode) {
        try {
            // Runs setDualAudioMode on a new thread so the caller does not wait for it. The
            // surrounding try covers only creating and starting the thread; exceptions thrown
            // inside run stay on that thread. The audioInteractionPTTVideo key of
            // saveSettingsFromUi calls the same method synchronously instead.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    VideoCallHandler.getInstance()
                            .setDualAudioMode(dualAudioMode);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies each recognised key of a UI-supplied JSON object to its setter. The bulkSettings and
     * fromDialogue flags are read before the loop, so they govern every key whatever their
     * position, and a missing flag counts as false. Each key has its own try, so a JSONException
     * on one key is printed and the loop moves on to the next. Keys with an empty string value,
     * and keys that match no branch, have no effect beyond the debug log.
     */
    public void saveSettingsFromUi(JSONObject uiarray) {
        Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                "SAVE_SETTINGS UI -> Platform JSON = " + CustomLogPrinter.sanitizeJson(uiarray));
        // The iterator is taken before the two flag lookups; those only read uiarray, so the
        // iterator stays valid for the loop.
        Iterator<?> keys = uiarray.keys();
        String valueFromUi = null;
        boolean fromDialogue = false;
        boolean isBulkSettings = false;
        try {
            // With no bulkSettings entry, or one that cannot be read as a boolean, getBoolean
            // throws and isBulkSettings stays false, so per-key tone previews and audio-info
            // updates run.
            isBulkSettings = uiarray.getBoolean("bulkSettings");
            Logger.debug("com.sylenor.apis.SettingsAPIImpls", " isBulkSettings = " + isBulkSettings);
        } catch (JSONException e1) {
            // bulkSettings is optional
        }
        try {
            fromDialogue = uiarray.getBoolean("fromDialogue");
            Logger.debug("com.sylenor.apis.SettingsAPIImpls", " fromDialogue = " + fromDialogue);
        } catch (JSONException e1) {
            // fromDialogue is optional
        }

        while (keys.hasNext()) {
            try {

                String key = (String) keys.next();
                // valueFromUi holds the text form of the current key's value. Most branches read
                // the value again as a typed value with getBoolean, getInt, getLong or
                // getJSONArray, which throw JSONException when the stored type does not fit.
                valueFromUi = uiarray.getString(key);
                // For keys containing selectedchannelid or discretemdn, compared without case, the
                // value is masked with CustomLogPrinter.formatTag before logging; other values are
                // logged as received.
                if (key.toLowerCase(Locale.ROOT)
                        .contains("selectedchannelid") || key.toLowerCase(Locale.ROOT)
                        .contains("discretemdn")) {
                    // hide MDN number
                    Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                            " key = " + key + "---- value =" + CustomLogPrinter.formatTag("Tag MDN",
                                    valueFromUi));
                } else {
                    Logger.debug("com.sylenor.apis.SettingsAPIImpls", " key = " + key + "---- value =" + valueFromUi);
                }

                // An empty string skips every branch, so {"contactsorttype": ""} leaves the stored
                // sort type unchanged rather than clearing it.
                if (false == (valueFromUi.equals(""))) {
                    if (key.equals("bluetoothenabled")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_BLUETOOTH Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_BLUETOOTH Plugin");
                        boolean isBluetoothEnable = uiarray.getBoolean(key);
                        settingsMgr.setBluetoothEnabled(isBluetoothEnable);
                    } else if (key.equals("wirelessaccenabled")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED IS_WA_NOTIFICATION_ENABLED Plugin");
                        boolean enabled = uiarray.getBoolean(key);
                        settingsMgr.setWirelessAccessoryNotificationStatus(enabled);
                    } else if (key.equals("vibratealertenabled")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_VIBRATEALERT Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_VIBRATEALERT Plugin");
                        boolean isVibrate = uiarray.getBoolean(key);
                        settingsMgr.setVibrateAlertEnabled(isVibrate);
                    } else if (key.equals("audioalertenabled")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_AUDIBLEALERT Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_AUDIBLEALERT Plugin");
                        boolean isAudible = uiarray.getBoolean(key);
                        settingsMgr.setAudioAlertEnabled(isAudible);
                    } else if (key.equals("alertrepeattype")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_ALERTREPEAT Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_ALERTREPEAT Plugin");
                        String alertReapeatString = uiarray.getString(key);
                        settingsMgr.setAlertRepeatType(alertReapeatString);
                    } else if (key.equals("selectedTone")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_SELECTED_TONE Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_SELECTED_TONE Plugin");
                        String selectedTone = uiarray.getString(key);

                        // A value containing ";" is split, and only its first field is tested.
                        // When that field is "99" and PoCMacro.NATIVE_TONE_SUPPORT is on, a normal
                        // save opens the native tone picker for IPA_TONE instead of storing
                        // anything, and a bulk save stores the whole string unchanged. A semicolon
                        // value whose first field is anything else, or any semicolon value when
                        // native tone support is off, stores nothing.
                        if (selectedTone.contains(";")) {
                            String[] selectedToneData = selectedTone.split(";");
                            if (selectedToneData[0].equals("99") && PoCMacro.NATIVE_TONE_SUPPORT) {
                                try {
                                    Logger.debug("com.sylenor.apis.SettingsAPIImpls", "Native tone for IPA");
                                    if (!isBulkSettings) {
                                        Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                                "Enter in Native tone selection for IPA tone!");
                                        APIAgent.getOrCreateInstance()
                                                .pickNativeTone("IPA_TONE");
                                    } else {
                                        GlobalSettingsAgent.getInstance();
                                        GlobalSettingsAgent.toneSelectionChanged = true;
                                        settingsMgr.setAlertTone(selectedTone);
                                    }
                                } catch (Exception e) {
                                    Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                            "---Exception in picking IPA tone:-" + e.getMessage());
                                }

                            }
                        } else {
                            // A value without ";" is stored straight away with the change flag
                            // set. Outside bulk saves, playToneIfAllowed(1L) is then called.
                            GlobalSettingsAgent.toneSelectionChanged = true;
                            settingsMgr.setAlertTone(selectedTone);
                            if (!isBulkSettings) {
                                DroidApiManager.getInstance()
                                        .playToneIfAllowed(1L);
                            }
                        }

                    } else if (key.equals("messageAudioAlertEnabled")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_GCM_AUDIBLEALERT Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_MESSAGE_AUDIBLEALERT Plugin");
                        boolean gcmAudible = uiarray.getBoolean(key);
                        settingsMgr.setAlertAudioEnabled(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT, gcmAudible);
                    } else if (key.equals("setGeoFenceAudibleAlert")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_GCM_AUDIBLEALERT Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_GEOFENCE_AUDIBLEALERT Plugin");
                        boolean geoFenceAudible = uiarray.getBoolean(key);
                        settingsMgr.setAlertAudioEnabled(EnumSettingsType.ENUM_SETTINGS_GEOFENCE_ALERT, geoFenceAudible);
                    } else if (key.equals("messageSelectedTone")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_SELECTED_GCM_TONE Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_SELECTED_GCM_TONE Plugin");
                        String messageTone = uiarray.getString(key);
                        // Unlike selectedTone, every field of a split value is tested, so "5;99"
                        // matches and "99;99" repeats the picker launch or the store once per
                        // matching field. Bulk saves store the full string, not the matching
                        // field, for ENUM_SETTINGS_MESSAGE_ALERT.
                        if (messageTone.contains(";")) {
                            String[] messageToneData = messageTone.split(";");

                            for (String aMessageToneData : messageToneData) {
                                if (aMessageToneData.equals("99") && PoCMacro.NATIVE_TONE_SUPPORT) {
                                    try {
                                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "Native tone PTX Msg");
                                        if (!isBulkSettings) {
                                            Logger.debug("com.sylenor.apis.SettingsAPIImpls", "Enter in Native tone " +
                                                    "selection for message tone!");
                                            APIAgent.getOrCreateInstance()
                                                    .pickNativeTone("Message_Tone");
                                        } else {
                                            GlobalSettingsAgent.getInstance();
                                            GlobalSettingsAgent.toneSelectionChanged = true;
                                            settingsMgr.setAlertToneSelection(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT,
                                                    messageTone);
                                        }
                                    } catch (Exception e) {
                                        Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                                "---Exception in picking message tone:-" + e.getMessage());
                                    }
                                }

                            }
                        } else {
                            // A value without ";" is stored directly with the change flag set.
                            // Outside bulk saves, a preview then plays through
                            // playPreviewTone(18L, false).
                            GlobalSettingsAgent.toneSelectionChanged = true;
                            settingsMgr.setAlertToneSelection(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT, messageTone);
                            if (!isBulkSettings) {
                                APIAgent.getOrCreateInstance()
                                        .playPreviewTone(18L, false);
                            }
                        }
                    } else if (key.equals("geoFenceSelectedTone")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_SELECTED_GCM_TONE Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_SELECTED_GEOFENCE_TONE Plugin");
                        String geoFenceTone = uiarray.getString(key);
                        // Same field-by-field rule as messageSelectedTone, but for
                        // ENUM_SETTINGS_GEOFENCE_ALERT and the Message_Tone_Geofence picker.
                        if (geoFenceTone.contains(";")) {
                            String[] messageToneData = geoFenceTone.split(";");

                            for (String aMessageToneData : messageToneData) {
                                if (aMessageToneData.equals("99") && PoCMacro.NATIVE_TONE_SUPPORT) {
                                    try {
                                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "Native tone Geofence");
                                        if (!isBulkSettings) {
                                            Logger.debug("com.sylenor.apis.SettingsAPIImpls", "Enter in Native tone selection " +
                                                    "for Geofence tone!");
                                            APIAgent.getOrCreateInstance()
                                                    .pickNativeTone("Message_Tone_Geofence");
                                        } else {
                                            GlobalSettingsAgent.getInstance();
                                            GlobalSettingsAgent.toneSelectionChanged = true;
                                            settingsMgr.setAlertToneSelection(EnumSettingsType.ENUM_SETTINGS_GEOFENCE_ALERT,
                                                    geoFenceTone);
                                        }
                                    } catch (Exception e) {
                                        Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                                "---Exception in picking geofence tone:-" + e.getMessage());
                                    }
                                }

                            }
                        } else {
                            // Direct store for the geofence alert. The preview outside bulk saves
                            // uses DroidApiManager.playToneWithoutVibration(19L) rather than
                            // playPreviewTone.
                            GlobalSettingsAgent.toneSelectionChanged = true;
                            settingsMgr.setAlertToneSelection(EnumSettingsType.ENUM_SETTINGS_GEOFENCE_ALERT, geoFenceTone);
                            if (!isBulkSettings) {
                                DroidApiManager.getInstance()
                                        .playToneWithoutVibration(19L);
                            }

                        }
                    } else if (key.equals("setIpaAlert")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_IPAALERT Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_IPAALERT Plugin");
                        boolean ipaAlert = uiarray.getBoolean(key);
                        settingsMgr.setIPAEnabled(ipaAlert);
                    } else if (key.equals("setIpaAlert")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_IPAALERT Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_IPAALERT Plugin");
                        boolean ipaAlert = uiarray.getBoolean(key);
                        settingsMgr.setIPAEnabled(ipaAlert);
                    } else if (key.equals("setMissCallAlert")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_MISSCALLALERT Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_MISSCALLALERT Plugin");
                        boolean missCallAlert = uiarray.getBoolean(key);
                        settingsMgr.setMissCallAlertEnabled(missCallAlert);
                    } else if (key.equals("BwcSelection")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_BWC_SELECTION Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_BWC_SELECTION Plugin");
                        String bwcString = uiarray.getString(key);
                        // The number is parsed before anything is stored. A non-numeric value
                        // throws NumberFormatException, which the per-key JSONException handler
                        // does not catch, so it leaves saveSettingsFromUi and the remaining keys
                        // are not processed. A numeric value is stored as text and also passed as
                        // a code to EnumExtCamera.fromCode for VideoCallHandler.
                        int code = Integer.parseInt(bwcString);
                        settingsMgr.setBwcSelection(bwcString);
                        VideoCallHandler.getInstance().setUserSelectedExtCam(EnumExtCamera.fromCode(code));
                    } else if (key.equals("setAvatar")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_AVATAR Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_AVATAR Plugin");
                        boolean isAvatar = uiarray.getBoolean(key);
                        settingsMgr.setAvatarEnabled(isAvatar);
                    } else if (key.equals("setGrpCntColor")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_GRPCNT_COLOR Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_GRPCNT_COLOR Plugin");
                        boolean isGrpCntColor = uiarray.getBoolean(key);
                        settingsMgr.setGrpCntColorEnabled(isGrpCntColor);
                    } else if (key.equals("autostartenabled")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_AUTOSTART Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_AUTOSTART Plugin");
                        boolean autoStart = uiarray.getBoolean(key);
                        settingsMgr.setAutoStart(autoStart);
                    } else if (key.equals("volumeboost")) {

                    } else if (key.equals("autodownload")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_AUTODOWNLOAD Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_AUTODOWNLOAD Plugin");
                        boolean autoDownload = uiarray.getBoolean(key);
                        settingsMgr.setPtxAutoDownloadEnabled(autoDownload);
                    } else if (key.equals("speakerenabled")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_SPEAKER_ENABLE Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                "SET_SPEAKER Plugin" + uiarray.getBoolean(key));
                        settingsMgr.setSpeakerEnabled(uiarray.getBoolean(key));
                    } else if (key.equals("bgcdialogenabled")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_BGC_CONFIRM_ENABLE Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                "SET_BGC_ENABLE Plugin" + uiarray.getBoolean(key));
                        settingsMgr.setBgcDialogEnabled(uiarray.getBoolean(key));
                    } else if (key.equals("vmfsupportenabled")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_VMF_CONFIRM_ENABLE Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                "SET_VMF_ENABLE Plugin" + uiarray.getBoolean(key));
                        settingsMgr.setVmfSupportEnabled(uiarray.getBoolean(key));
                    } else if (key.equals("volkeyaspptkeyenabled")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_VOL_KEY_AS_PTT_BUTTON Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_VOL_KEY_AS_PTT_BUTTON Plugin");
                        boolean isVolkeyaspttkeyenabled = uiarray.getBoolean(key);
                        settingsMgr.setVolKeyAsPttKeyEnabled(isVolkeyaspttkeyenabled);
                    } else if (key.equals("contactsorttype")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_CONTACT_SORT_TYPE Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_CONTACT_SORT_TYPE Plugin");
                        String contactsortType = uiarray.getString(key);
                        settingsMgr.setContactSortType(contactsortType);
                    } else if (key.equals("historysorttype")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_HISTORY_SORT_TYPE Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_HISTORY_SORT_TYPE Plugin");
                        String historysortType = uiarray.getString(key);
                        settingsMgr.setHistorySortType(historysortType);
                    } else if (key.equals("hideofflinecontactenabled")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_HIDE_OFFLINE_CONTACT Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_HIDE_OFFLINE_CONTACT Plugin");
                        boolean isHideOfflineContactenabled = uiarray.getBoolean(key);
                        settingsMgr.setHideOfflineContact(isHideOfflineContactenabled);
                    } else if (key.equals("privacymode")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_PRIVACYMODE Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_PRIVACYMODE Plugin");
                        String privacyMode = uiarray.getString(key);
                        settingsMgr.setPrivacyMode(privacyMode);
                    } else if (key.equals("usewifienabled")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_USE_WIFI Plugin");
                        boolean value = uiarray.getBoolean(key);
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "-----SET_USEWIFI Plugin valueFromUi="+value+"---fromDialogue =" + fromDialogue);
                        GlobalSettingsAgent.getInstance()
                                .setUseWifiEnabled(value);
                        // The global flag has already been set in both cases. When fromDialogue
                        // was true in the same object, handleWifiToggle receives it; otherwise
                        // setUseWifi is used, matching setUseWifiFromDialog and setUseWifi
                        // respectively.
                        if (fromDialogue) {
                            settingsMgr.handleWifiToggle(value, fromDialogue);
                        } else {
                            settingsMgr.setUseWifi(value);
                        }
                    } else if (key.equals("setUseWiFiFromDialog")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_USE_WIFI_FROM_DIALOG Plugin");
                        boolean value = uiarray.getBoolean(key);
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "----------SET_USE_WIFI_FROM_DIALOG Plugin =" + value);
                        // Treated as dialog-originated whatever fromDialogue says, because true is
                        // passed to handleWifiToggle.
                        GlobalSettingsAgent.getInstance()
                                .setUseWifiEnabled(value);
                        settingsMgr.handleWifiToggle(value, true);
                    } else if (key.equals("callreconnectenabled")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_CALL_RECONNECT_TONE_ENABLED Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "-----------SET_CALL_RECONNECT_TONE_ENABLED----------");
                        settingsMgr.setCallReconnectToneEnabled(uiarray.getBoolean(key));
                    } else if (key.equals("setDrxMode")) {

                    } else if (key.equals("callVibrate")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED VIBRATE_CALL Plugin");
                        settingsMgr.setVibrateCallOn(uiarray.getBoolean(key));
                    } else if (key.equals("scanMode")) {
                        // Applied only when the scan-list feature bit is enabled and
                        // GlobalSettingsAgent.scanListMode is 1; otherwise the key is dropped
                        // without a log line.
                        if (POCMisc.getInstance()
                                .isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_SCAN_LIST_SUPPORT)) {
                            if (GlobalSettingsAgent.scanListMode == 1) {
                                Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SCANMODE Plugin");
                                settingsMgr.setScanModeEnabled(uiarray.getBoolean(key));
                            }
                        }
                    } else if (key.equals("lockScreenAction")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED LOCK_SCREEN_STATE Plugin");
                        boolean isLockScreenEnable = uiarray.getBoolean(key);
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "----------LOCK_SCREEN_STATE =" + isLockScreenEnable);
                        settingsMgr.setLockScreenState(isLockScreenEnable);
                    } else if (key.equals("accessorycompatibility")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED ACCESSORY_COMPATIBILITY_MODE Plugin");
                        String value_accessoryCompatibility = uiarray.getString(key);
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "----------ACCESSORY_COMPATIBILITY_MODE " +
                                "=" + value_accessoryCompatibility);
                        settingsMgr.setAccessoryCompatibilityMode(value_accessoryCompatibility);
                    } else if (key.equals("callpriority")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED GSM_CALL_PRIORITY Plugin");
                        String value_gsmCallPriority = uiarray.getString(key);
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "----------GSM_CALL_PRIORITY =" + value_gsmCallPriority);
                        settingsMgr.setCallPriority(value_gsmCallPriority);
                    } else if (key.equals("pttkeyuserassign")) {
                        String pttKey = uiarray.getString(key);
                        // Same order as setPttKey: checkDeviceKey runs before the key is stored.
                        checkDeviceKey();
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_PTT_BUTTON Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "----------SET_PTT_BUTTON =" + pttKey);
                        settingsMgr.setPttKey(pttKey);
                    } else if (key.equals("audioprofile")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_AUDIO_PROFILE Plugin");
                        String audioProfile = uiarray.getString(key);
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "----------SET_AUDIO_PROFILE =" + audioProfile);
                        settingsMgr.setAudioProfile(audioProfile);
                    } else if (key.equals("bltdiscoonect")) {
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "...Blink Deal Not Supported......");
                    } else if (key.equals("setDefaultSpeedDial")) {
                        String default_scd = uiarray.getString(key);
                        settingsMgr.setStringSetting("defaultSpeedDial", default_scd);
                    } else if (key.equals("IpaTonePlayMode")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED IPA_TONEPLAY_MODE Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "IPA_TONEPLAY_MODE Plugin");
                        String ipaTonePlayMode = uiarray.getString(key);
                        settingsMgr.setIpaTonePlayMode(ipaTonePlayMode);
                    } else if (key.equals("McaTonePlayMode")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_MCA_TONEPLAY_MODE Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_MCA_TONEPLAY_MODE Plugin");
                        String mcaTonePlayMode = uiarray.getString(key);
                        settingsMgr.setMcaTonePlayMode(mcaTonePlayMode);
                    } else if (key.equals("setCurrentLanguage")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_CURRENT_LANGUAGE Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_CURRENT_LANGUAGE Plugin");
                        String currentLanguage = uiarray.getString(key);
                        settingsMgr.setCurrentLanguage(currentLanguage);
                        // Runs after setCurrentLanguage returns, so the UI is told only once the
                        // new language has been passed to SettingsMgr.
                        UIController.getInstance()
                                .onLanguageChanged();
                    } else if (key.equals("backgroundcallmode")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_BACKGROUND_CALL_MODE Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_BACKGROUND_CALL_MODE Plugin");
                        boolean backgroundCallMode = uiarray.getBoolean(key);
                        settingsMgr.setBackgroundCallMode(backgroundCallMode);
                    } else if (key.equals("quickCntToggleEnabled")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_QC_CALLING_TOGGLE Plugin");
                        // Stored only when PoCMacro.QUICK_CONTACT_TOGGLE_SUPPORTED is set;
                        // otherwise the value is logged as unsupported and dropped.
                        if (PoCMacro.QUICK_CONTACT_TOGGLE_SUPPORTED) {
                            Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_QC_CALLING_TOGGLE Plugin");
                            boolean quickCallingToggle = uiarray.getBoolean(key);
                            settingsMgr.setQuickCallingToggle(quickCallingToggle);
                        } else {
                            Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_QC_CALLING_TOGGLE not supported");
                        }
                    } else if (key.equals("setInCallTones")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_IN_CALL_TONES Plugin");
                        // The tone type and value come from the sibling keys callToneType and
                        // value of the same object, not from the setInCallTones value itself. If
                        // either is missing, getString or getBoolean throws and this key is
                        // skipped. Those sibling keys match no branch of their own when the loop
                        // reaches them.
                        String toneType = uiarray.getString("callToneType");
                        boolean value = uiarray.getBoolean("value");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                "SET_IN_CALL_TONES Plugin--toneType--" + toneType + "--VALUE--" + value);
                        settingsMgr.putInCallTonesSetting(toneType, value);
                    } else if (key.equals("incoming")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_INCOMINGCALL_TONE Plugin");
                        // The key name itself is the tone type passed to putInCallTonesSetting;
                        // grantAcquired, release, free and errorbusy below work the same way.
                        boolean value = uiarray.getBoolean(key);
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                "SET_INCOMINGCALL_TONE Plugin--VALUE--" + value);
                        settingsMgr.putInCallTonesSetting(key, value);
                    } else if (key.equals("grantAcquired")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_GRANT_ACQUIRED_TONE Plugin");
                        boolean value = uiarray.getBoolean(key);
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                "SET_GRANT_ACQUIRED_TONE Plugin--VALUE--" + value);
                        settingsMgr.putInCallTonesSetting(key, value);
                    } else if (key.equals("release")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_RELEASE_TONE Plugin");
                        boolean value = uiarray.getBoolean(key);
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_RELEASE_TONE Plugin--VALUE--" + value);
                        settingsMgr.putInCallTonesSetting(key, value);
                    } else if (key.equals("free")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_FREE_TONE Plugin");
                        boolean value = uiarray.getBoolean(key);
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_FREE_TONE Plugin--VALUE--" + value);
                        settingsMgr.putInCallTonesSetting(key, value);
                    } else if (key.equals("errorbusy")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_ERRORBUSY_TONE Plugin");
                        boolean value = uiarray.getBoolean(key);
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                "SET_ERRORBUSY_TONE Plugin--VALUE--" + value);
                        settingsMgr.putInCallTonesSetting(key, value);
                    } else if (key.equals("networkTones")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_NETWORK_TONES Plugin---" +
                                uiarray.getString(key));
                        // The second argument is the bulk flag of the whole save, as for
                        // networkTonesTimer below.
                        settingsMgr.setNetworkInfo(uiarray.getString(key), isBulkSettings);
                    } else if (key.equals("networkTonesTimer")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_NETWORK_LOSS_TIMER Plugin");
                        settingsMgr.setNetworkLossTimer(uiarray.getString(key), isBulkSettings);
                    } else if (key.equals("setSearchBy")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_SEARCH_BY Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_SEARCH_BY Plugin");
                        String valueSearchBy = uiarray.getString(key);
                        settingsMgr.setSearchBy(valueSearchBy);
                    } else if (key.equals("speedDialData")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_SPEED_DIAL_CODE Plugin");
                        JSONArray speedDialData = uiarray.getJSONArray(key);
                        settingsMgr.setSpeedDialCodes(speedDialData);
                    } else if (key.equals("enhancedLoudness")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_ENHANCE_LOUDNESS Plugin");
                        // Ignored unless AudioLoudnessMgr reports enhanced audio support. A normal
                        // save expects an object {"fromScreen": n, "value": m}. A bulk save
                        // expects a plain integer and passes 1 as the screen, so {"bulkSettings":
                        // true, "enhancedLoudness": 3} calls setAudioEnhanceMode(1, 3).
                        if (AudioLoudnessMgr.AudioLoudnessHelper.getInstance()
                                .isEnhanceAudioSupported()) {
                            if (!isBulkSettings) {
                                int fromScreen = uiarray.getJSONObject(key)
                                        .getInt("fromScreen");
                                int value = uiarray.getJSONObject(key)
                                        .getInt("value");
                                settingsMgr.setAudioEnhanceMode(fromScreen, value);
                            } else {
                                int value = uiarray.getInt("enhancedLoudness");
                                settingsMgr.setAudioEnhanceMode(1, value);
                            }
                        }
                    } else if (key.equals("scantalkback")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_SCAN_TALKBACK Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_SCAN_TALKBACK Plugin");
                        Boolean valueTalkBack = uiarray.getBoolean(key);
                        settingsMgr.setScanTalkBackMode(valueTalkBack);
                    } else if (key.equals("callAudioBand")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_CALL_AUDIO_BAND Plugin");
                        String value_callAudioBand = uiarray.getString(key);
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                "----------SET_CALL_AUDIO_BAND =" + value_callAudioBand);
                        settingsMgr.setCallAudioBand(value_callAudioBand);
                        // Outside bulk saves, the preferred audio info is sent right after the
                        // change. A bulk save only stores the band, and callAudioChannel below
                        // follows the same rule.
                        if (!isBulkSettings) {
                            settingsMgr.sendPreferredAudioInfo();
                        }
                    } else if (key.equals("emergencyAlertTelUri")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_EMERGENCY_ALERT Plugin");
                        if (PoCMacro.emergencyAlertSupported) {
                            Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_EMERGENCY_ALERT Plugin");
                            JSONArray emergencyAlertJSON = uiarray.getJSONArray(key);
                            settingsMgr.setEmergencyAlert(emergencyAlertJSON);
                        }
                    } else if (key.equals("callAudioChannel")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_CALL_AUDIO_CHANNEL Plugin");
                        String value_callAudioChannel = uiarray.getString(key);
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                "----------SET_CALL_AUDIO_CHANNEL =" + value_callAudioChannel);
                        settingsMgr.setCallAudioChannel(value_callAudioChannel);
                        if (!isBulkSettings) {
                            settingsMgr.sendPreferredAudioInfo();
                        }
                    } else if (key.equals("chnlAnnouncement")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED CHNL_ANN_TYPE Plugin");
                        String value_chnlAnnType = uiarray.getString(key);
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "----------CHNL_ANN_TYPE =" + value_chnlAnnType);
                        settingsMgr.setChannelAnnouncementMode(value_chnlAnnType);
                    } else if (key.equals("discreteMdn")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_DISCRETE_MDN Plugin");
                        String value_discreteMdn = uiarray.getString(key);
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "----------SET_DISCRETE_MDN =" + CustomLogPrinter
                                .formatTag("Tag MDN", value_discreteMdn));
                        settingsMgr.setDiscreteMdn(value_discreteMdn);
                    } else if (key.equals("vmfToneMode")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_VMF_TONE_PLAY_MODE Plugin");
                        boolean isVMFTonePlay = uiarray.getBoolean(key);
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "-----SET_VMF_TONE_PLAY_MODE -----isVMFTonePlay ?" + isVMFTonePlay);
                        settingsMgr.setVmfTonePlayMode(isVMFTonePlay);
                    } else if (key.equals("slotData")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED RSM_KEY_ACTION Plugin");
                        // Each element must be a JSON object whose selectedAction is numeric text.
                        // A non-object element fails the cast with ClassCastException, and a
                        // non-numeric selectedAction fails with NumberFormatException; the per-key
                        // handler catches neither, so both end the whole save. Elements before a
                        // failing one have already been saved.
                        JSONArray jsonArray = uiarray.getJSONArray("slotData");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = (JSONObject) jsonArray.get(i);
                            int selectedAction = Integer.parseInt(obj.getString("selectedAction"));
                            Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                    "---------selected Action =" + selectedAction);
                            // Only selectedAction 5 also sets the global landing page from the
                            // element's uri. Values 1 to 6 map in order to
                            // ENUM_LANDINGPAGE_HISTORY, CONTACT, GROUP, FAV_CNT, FAV_GRP and MAP.
                            // Any other uri leaves landingPageAction as it was, whereas
                            // setPttKeyCurrentAction falls back to CONTACT. With several elements
                            // of action 5, the last one processed wins.
                            if (selectedAction == 5) {
                                int uri = Integer.parseInt(obj.getString("uri"));
                                Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                        "---------selected Action uri =" + uri);
                                if (uri == 1) {
                                    GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_HISTORY;
                                } else if (uri == 2) {
                                    GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_CONTACT;
                                } else if (uri == 3) {
                                    GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_GROUP;
                                } else if (uri == 4) {
                                    GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_FAV_CNT;
                                } else if (uri == 5) {
                                    GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_FAV_GRP;
                                } else if (uri == 6) {
                                    GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_MAP;
                                }
                            }
                            // Each element is saved whatever its action.
                            settingsMgr.savePttKey(obj);
                        }
                    } else if (key.equals("quickContactSlotData")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED QUICK_CONTACT_KEY_ACTION Plugin");
                        JSONArray jsonArray1 = uiarray.getJSONArray("quickContactSlotData");
                        // Only the first element of quickContactSlotData is used; an empty array
                        // makes get(0) throw JSONException, and the key is skipped.
                        JSONObject obj1 = (JSONObject) jsonArray1.get(0);
                        settingsMgr.setQuickKeyDbId(obj1);


                    } else if (key.equals("SUITonePlay")) {
                        // The UI flag is set before the stored setting, and the microphone is
                        // unmuted whether the value is true or false.
                        UIController.getInstance()
                                .setSuiTonePlay(uiarray.getBoolean(key));
                        settingsMgr.setToneEnabled(uiarray.getBoolean(key));
                        APIAgent.getOrCreateInstance()
                                .unmuteMicrophone();
                    } else if (key.equals("SUILockScreen")) {
                        settingsMgr.setLockScreenEnabled(uiarray.getBoolean(key));
                    } else if (key.equals("audioInteractionPTTVideo")) {
                        int mode = uiarray.getInt(key);
                        // Runs on the caller's thread, unlike startVideoCallThread, so the save
                        // waits for setDualAudioMode to return.
                        VideoCallHandler.getInstance()
                                .setDualAudioMode(mode);
                    } else if (key.equals("autoAnswerVideoCall")) {
                        boolean flag = uiarray.getBoolean(key);
                        settingsMgr.setAutoAnswerVideoEnabled(flag);
                    } else if (key.equals("unconfirmedVideoPull")) {
                        boolean flag = uiarray.getBoolean(key);
                        settingsMgr.setUnconfirmedVideoPull(flag);
                    } else if (key.equals("eulaVersion")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED EULA_VERSION");
                        try {
                            String eulaVersion = uiarray.getString(key);
                            Logger.debug("com.sylenor.apis.SettingsAPIImpls", "Current Eula Version " + eulaVersion);
                            UIController.getInstance()
                                    .setEulaVersion(eulaVersion);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (key.equals("smDisplayType") || key.equals("smAlertMode")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED " + key + " Plugin");
                        // The outer condition limits key to these two names, so the switch never
                        // leaves name null and the integer is stored under the key's own name. A
                        // non-integer value throws and the key is skipped.
                        int val = uiarray.getInt(key);
                        String name = null;
                        switch (key) {
                            case "smDisplayType":
                                name = key;
                                break;
                            case "smAlertMode":
                                name = key;
                                break;
                            default:
                                break;
                        }
                        settingsMgr.setIntSetting(name, val);
                    } else if (key.equals("rememberLastCallEnable")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_REMEMBER_LAST_CALL Plugin");
                        boolean isRememberLastCall = uiarray.getBoolean(key);
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                "-----SET_REMEMBER_LAST_CALL ----- isRememberLastCall = " +
                                        isRememberLastCall);
                        settingsMgr.setRememberLastCallEnabled(isRememberLastCall);

                    } else if (key.equals("rememberLastCallData")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_REMEMBER_LAST_CALL_DATA Plugin");
                        String lastCallData = uiarray.getString(key);
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls",
                                "-----SET_REMEMBER_LAST_CALL_DATA ----- lastCallData = " + lastCallData);
                        settingsMgr.setRememberLastCallData(lastCallData);

                    } else if (key.equals("ictVolumeLevel")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_INCALTONELEVEL Plugin");
                        int ictVolumeLevel = uiarray.getInt(key);
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "-----SET_INCALTONELEVEL ----- = " + ictVolumeLevel);
                        settingsMgr.setInCallToneVolumeLevel(ictVolumeLevel);
                    } else if (key.equals("EmrgTonePlayMode")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_EMRG_TONE_PLAY_MODE Plugin");
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_EMRG_TONE_PLAY_MODE Plugin");
                        // Reuses the text already read into valueFromUi instead of reading the key
                        // again.
                        String emergencyTonePlayMode = valueFromUi;
                        settingsMgr.setEmrgTonePlayMode(emergencyTonePlayMode);
                    } else if (key.equals("callWidget")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_CALL_WIDGET Plugin");
                        // Stored only when PoCMacro.callWidgetSupported is set; otherwise the
                        // value is logged as unsupported and dropped.
                        if (PoCMacro.callWidgetSupported) {
                            Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_CALL_WIDGET Plugin");
                            settingsMgr.setCallWidget(uiarray.getBoolean(key));
                        } else {
                            Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_CALL_WIDGET is not supported");
                        }
                    } else if (key.equals("lockScreenOptEnabled")) {
                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED SET_LOCK_SCREEN_OPTION Plugin");
                        // Same gate as callWidget, using PoCMacro.lockScreenOptSupported;
                        // setLockScreenOption above stores without it.
                        if (PoCMacro.lockScreenOptSupported) {
                            Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_LOCK_SCREEN_OPTION Plugin");
                            settingsMgr.setLockScreenOption(uiarray.getBoolean(key));
                        } else {
                            Logger.debug("com.sylenor.apis.SettingsAPIImpls", "SET_LOCK_SCREEN_OPTION is not supported");
                        }
                    } else if (key.equals("autodwnldTs")) {

                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED " + "AUTO_DOWNLOAD_TS" +
                                " Plugin");
                        // Read as a long, so a timestamp beyond the int range keeps its full
                        // value; a non-numeric value throws JSONException and the key is skipped.
                        settingsMgr.setAutoDownloadTimestamp(uiarray.getLong(key));
                    } else if (key.equals("contactCardSelection")) {

                        Logger.trace(Logger.TRACE_MODULE, Logger.TRACE_LEVEL, Logger.TRACE_CATEGORY, "CALLED " + "CONTACT_SCREEN_SELECTION" +
                                " Plugin");
                        // Only a trace and a debug line are written; no setting changes for this
                        // key.
                        Logger.debug("com.sylenor.apis.SettingsAPIImpls", "CONTACT_SCREEN_SELECTION is not supported");
                    }
                }
            } catch (JSONException e) {
                // Ends handling of this key only, and the loop goes on with the next key.
                // Exceptions other than JSONException are not caught here and end the whole save.
                e.printStackTrace();
            }
        }
    }

    public final void checkDeviceKey() {
        KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_CAMERA);
    }

    public void applyUiString(String currentUI) {
        try {
            // The string goes unchanged to UIController.requestUpgrade; any exception is printed
            // and dropped.
            UIController.getInstance()
                    .requestUpgrade(currentUI);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
