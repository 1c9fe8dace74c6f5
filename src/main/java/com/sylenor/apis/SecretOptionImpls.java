/*
 * Forwards engineering menu requests, most of them to the AppEngOptionMgr singleton, often after
 * unpacking a JSONObject into strings or booleans. Keys are read with optString and optBoolean, so
 * a missing key arrives as an empty string or false, never as null. The single instance is reached
 * through SecretOptionAPIImplsHelper.
 */
package com.sylenor.apis;

import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.security.SecurityUtil;


import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Engineering menu options behind CCFSecretOptionAPIDelegator. Each option is kept by
 * AppEngOptionMgr, except log-file writing, which UIController.setLogToFile switches.
 */
public class SecretOptionImpls {

    /**
     * Private, so the helper's instance is the only one.
     */
    private SecretOptionImpls() {

    }

    public void setLogLevel(int level) {
        AppEngOptionMgr.getInstance().setLogLevels(level);
    }

    public void setLoggerEnabled(boolean enabled) {
        AppEngOptionMgr.getInstance().setLoggerEnabled(enabled);
    }

    /**
     * The integer is stored as the manager's map type, and getOptionCount reads that same value
     * back.
     */
    public void setIntOption(int mapType) {
        AppEngOptionMgr.getInstance().setMapType(mapType);
    }

    public int getOptionCount() {
        return AppEngOptionMgr.getInstance().getMapType();
    }

    public void setCellInfo(JSONObject cellInfo) {
        // Missing keys among "mcc", "mnc", "lac" and "cellId" reach setMccMnc as empty strings.
        AppEngOptionMgr.getInstance().setMccMnc(cellInfo.optString("mcc"), cellInfo.optString("mnc"),
                cellInfo.optString("lac"), cellInfo.optString("cellId"));
    }

    public void setLoggingEnabled(boolean enabled) {
        AppEngOptionMgr.getInstance().setPrintLogToConsoleEnabled(enabled);
    }

    public void setAutoPublishEnabled(boolean enabled) {
        // This goes to UIController, not to AppEngOptionMgr.
        UIController.getInstance().setLogToFile(enabled);
    }

    public void setDebugEnabled(boolean enabled) {
        // The flag is stored as the manager's roaming setting.
        AppEngOptionMgr.getInstance().setRoamingEnabled(enabled);
    }

    public void setRootDetectMacro(boolean enabled) {
        AppEngOptionMgr.getInstance().setRootDetectMacro(enabled);
    }

    public void setDisabledFlag(boolean enabled) {
        AppEngOptionMgr.getInstance().setScreenShotNotAllowedMacro(enabled);
    }

    public void setVideoStatsEnabled(boolean enabled) {
        AppEngOptionMgr.getInstance().setVideoStatsEnabled(enabled);
    }

    public void setWebContentDebugEnabled(boolean enabled) {
        AppEngOptionMgr.getInstance().setWebContentDebugEnabled(enabled);
    }

    public void resetOptions() {
        // Asks the manager to share the logs.
        AppEngOptionMgr.getInstance().shareLogs();
    }

    /**
     * Server addresses of the client: "smsAddress", "cellUrl" and "wifiUrl".
     */
    public void changeConfiguration(JSONObject config) {
        // A missing address key is passed as an empty string.
        AppEngOptionMgr.getInstance().changeConfiguration(config.optString("smsAddress"), config.optString("cellUrl"),
                config.optString("wifiUrl"));
    }

    public void setStateFromJson(JSONObject config) {
        // optBoolean gives false when "automationCATO" is absent.
        AppEngOptionMgr.getInstance().setCatoCode(config.optBoolean("automationCATO"));
    }

    public void clearData() {
        // Only a false result from the copy notifies the generic callback receiver through
        // onCopyLogsFailed.
        if (!AppEngOptionMgr.getInstance().copyPttFilesToSdcard()) {
            UIController.getInstance().getGenericCallbackReceiver().onCopyLogsFailed();
        }
    }

    public void clearCache() {
        AppEngOptionMgr.getInstance().invokeDeletePrivateZips();
    }

    public void resetAll() {
        // Asks the manager to dump the threads.
        AppEngOptionMgr.getInstance().dumpThreads();
    }

    public void editImsRestriction(int imsCount) {
        // The count is passed to the manager's custom file edit.
        AppEngOptionMgr.getInstance().editCustomFile(imsCount);
    }

    public JSONArray getOptions() {
        // Returns the cell tower information that the manager collects.
        return AppEngOptionMgr.getInstance().getCellTowerInfo();
    }

    public JSONArray getOptionList() {
        return AppEngOptionMgr.getInstance().getSecretSettingsData();
    }

    /**
     * Sends the current engineering menu settings to the registered generic listener; the cast
     * throws ClassCastException if that listener is not an ICCFGenericDerivedCallbackListener.
     */
    public void commitOptions() {
        ((ICCFGenericDerivedCallbackListener) UIController.getInstance().getGenericCallbackListener())
                .onGetGenericSettingsSuccess(GlobalSettingsAgent.getInstance().getEnggMenuSettings());
    }

    /**
     * @return {"hashedValue": SHA-256 of the input as lower-case hex, "status": true}
     */
    public JSONObject getHashedValue(String input) {
        // If hashing throws, the exception is only logged, and this object is returned without
        // either key.
        JSONObject result = new JSONObject();
        try {
            result.put("hashedValue", SecurityUtil.hashSha256(input));
            result.put("status", true);
        } catch (Exception e) {
            Logger.logInfo("SecretOptionImpls", "getHashedValue failed: " + e.getMessage());
        }
        return result;
    }

    public JSONArray saveMailConfig(JSONObject mailConfig) {
        AppEngOptionMgr.getInstance().saveMailConfig(mailConfig.optString("mailId"), mailConfig.optString("mailPassword"));
        // The settings list is read after the save, so the caller gets it in a single call.
        return AppEngOptionMgr.getInstance().getSecretSettingsData();
    }

    public void setPublishData(String messageBody) {
        AppEngOptionMgr.getInstance().sendMail(messageBody);
    }

    public void setCstdToolFlag(boolean allowWifi) {
        // Sets the static PoCMacro.allowWifi field directly, not through AppEngOptionMgr.
        PoCMacro.allowWifi = allowWifi;
    }

    public int checkCstdTool(boolean enabled) {
        AppEngOptionMgr.getInstance().setCstdToolSupportPreference(enabled);
        // The result is read back from the manager, 1 when support is on and 0 otherwise, so it
        // shows the stored state rather than the argument.
        return AppEngOptionMgr.getInstance().isCstdToolSupportEnabled() ? 1 : 0;
    }

    public void setAudioModePref(int audioMode) {
        AppEngOptionMgr.getInstance().setAudioModePref(audioMode);
    }

    public void setAudioSourcePref(int audioSource) {
        AppEngOptionMgr.getInstance().setAudioSourcePref(audioSource);
    }

    public void setAudioStreamPref(int audioStream) {
        AppEngOptionMgr.getInstance().setAudioStreamPref(audioStream);
    }

    public void sendAutoPublishData(String state) {
        AppEngOptionMgr.getInstance().setAutoLogPublisherState(state);
    }

    public void setHomeNetwork(JSONObject homeNetwork) {
        // Each of the five keys is read with optString, so an absent one becomes an empty string.
        AppEngOptionMgr.getInstance().setCrossCarrierInfo(homeNetwork.optString("homeMcc"), homeNetwork.optString("homeMnc"),
                homeNetwork.optString("homeSid"), homeNetwork.optString("homeNid"), homeNetwork.optString("deviceType"));
    }

    public void setCrossCarrierSettingsEnabled(boolean enabled) {
        AppEngOptionMgr.getInstance().setCrossCarrierSettingsEnabled(enabled);
    }

    public void setFakeLte(boolean enabled) {
        AppEngOptionMgr.getInstance().setFakeLte(enabled);
    }

    public JSONArray getAudioInfo(boolean audioDebugging) {
        AppEngOptionMgr.getInstance().setIsAudioDebugging(audioDebugging);
        // The debugging flag is set first, so the settings list returned is read after that
        // change.
        return AppEngOptionMgr.getInstance().getSecretSettingsData();
    }

    public boolean setContextEnabled(boolean enabled) {
        AppEngOptionMgr.getInstance().setLauncherApkEnabled(enabled);
        // Returns the state read back from the manager after setting it.
        return AppEngOptionMgr.getInstance().isLauncherApkEnabled();
    }

    /**
     * Holds the single instance, which is created when this nested class is first initialized; the
     * JVM does that once.
     */
    public static class SecretOptionAPIImplsHelper {
        public static final SecretOptionImpls instance = new SecretOptionImpls();

        public static SecretOptionImpls getInstance() {
            return instance;
        }
    }
}
