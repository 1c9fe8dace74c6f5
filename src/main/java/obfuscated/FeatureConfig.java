/*
 * Offers one access point for reading and changing settings, forwarding each operation to one of
 * two backends. Most calls go to the SettingsStore2 held in settingsStore, while the loan-worker,
 * man-down and wireless-accessory notification calls go to the SettingsManager held in
 * deviceConfig. Except for the constructor, getInstance, isFeatureEnabled, getStoredVersion and
 * flushSettings, each method writes a "CALLED <method>" entry through Logger2 before delegating.
 * Non-void methods return the backend's result unchanged. The only state kept here is the two
 * backend references, which the constructor fills, so callers obtain an object, normally through
 * getInstance, before using any delegating method.
 */
package obfuscated;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The constructor's flag is handed only to the AppStateTracker constructor, and this class never
 * reads it again.
 */
public class FeatureConfig extends AppStateTracker {
    /**
     * Set lazily by getInstance and never reset; objects created directly with new
     * FeatureConfig(...) are not stored here.
     */
    public static FeatureConfig instance;
    /**
     * Instance field that is filled from SettingsManager.getInstance() in the constructor body,
     * which runs after this null initializer.
     */
    public SettingsManager deviceConfig = null;
    /**
     * Static rather than per object, so every FeatureConfig shares one store reference. Each
     * constructor call reassigns it from SettingsStore2.Companion.getInstance(), and that new
     * value is also seen by objects that already exist.
     */
    public static SettingsStore2 settingsStore;


    /**
     * super(flag) must come first, as Java requires. The two backend lookups follow, so every
     * delegating method has a target once construction returns.
     */
    public FeatureConfig(boolean flag) {
        super(flag);
        settingsStore = SettingsStore2.Companion.getInstance();
        deviceConfig = SettingsManager.getInstance();
    }

    /**
     * Synchronized on the class, so two threads making the first call at the same moment still
     * create only one object. Every later call returns that same object.
     */
    public static synchronized FeatureConfig getInstance() {
        if (instance == null) {
            // Always built with true here; only direct callers of the constructor can pass false,
            // which changes nothing but what AppStateTracker receives.
            instance = new FeatureConfig(true);
        }
        return instance;
    }

    /**
     * Static and unlogged. It looks up SettingsManager on each call instead of using deviceConfig,
     * so it works before any FeatureConfig has been constructed.
     */
    public static boolean isFeatureEnabled() {
        return SettingsManager.getInstance().isFeatureEnabled();
    }

    /**
     * One of the few delegating methods that writes no log entry, so calls to it leave no trace in
     * Logger2 output.
     */
    public int getStoredVersion() {
        return settingsStore.getStoredVersion();
    }

    public void setGsmCallAsPriority(String str) {
        // Logging happens before delegation, so the entry is recorded even when the store call
        // that follows throws. Every logged method in this class keeps this order.
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setGsmCallAsPriority");
        settingsStore.setGsmCallAsPriority(str);
    }

    public boolean getGCMInfo() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED getGCMInfo");
        return settingsStore.getGCMInfo();
    }

    public void setHideOfflineContactEnabled(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setHideOfflineContactEnabled");
        settingsStore.setHideOfflineContactEnabled(enabled);
    }

    public int getInCalToneVolume() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED getInCalToneVolume");
        return settingsStore.getInCalToneVolume();
    }

    /**
     * The string and the flag reach the store together in one call; setNetworkLossTimer and
     * setNetworkTones pass their pairs the same way.
     */
    public void setInCallTonesSettings(String str, boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setInCallTonesSettings");
        settingsStore.setInCallTonesSettings(str, enabled);
    }

    /**
     * Returns an int, whereas setIpaTonePlayMode takes a String; the same split holds for
     * getPrivacyMode and setPrivacyMode. Any conversion between the two forms is left to the
     * store.
     */
    public int getIpaTonePlayMode() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED getIpaTonePlayMode");
        return settingsStore.getIpaTonePlayMode();
    }

    public void setIpaTonePlayMode(String str) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setIpaTonePlayMode");
        settingsStore.setIpaTonePlayMode(str);
    }

    /**
     * Routed to deviceConfig rather than settingsStore, as are setLoanWorkerConfig,
     * setLoanWorkerMode and the three man-down methods.
     */
    public boolean getLoanWorkerMode() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED getLoanWorkerMode");
        return deviceConfig.isLoanWorkerModeEnabled();
    }

    /**
     * The JSON object goes to saveLoanWorkerConfig as received; no keys are read or checked in
     * this class.
     */
    public void setLoanWorkerConfig(JSONObject jsonObject) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setLoanWorkerConfig");
        deviceConfig.saveLoanWorkerConfig(jsonObject);
    }

    public boolean getManDownMode() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED getManDownMode");
        return deviceConfig.isManDownModeEnabled();
    }

    /**
     * Forwards to setLoanWorkerMode2 on deviceConfig; the suffixed name belongs to the backend,
     * and the flag passes through as given.
     */
    public void setLoanWorkerMode(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setLoanWorkerMode");
        deviceConfig.setLoanWorkerMode2(enabled);
    }

    /**
     * Declared void, so nothing from this call is handed back to the caller; the same holds for
     * getNativeContactAvatar and getSpeedDialData.
     */
    public void getModifiedSettingsData() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED getModifiedSettingsData");
        settingsStore.getModifiedSettingsData();
    }

    public void setLockScreenOption(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setLockScreenOption");
        settingsStore.setLockScreenOption(enabled);
    }

    public void getNativeContactAvatar(String str) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED getNativeContactAvatar");
        settingsStore.getNativeContactAvatar(str);
    }

    public void setLockScreenState(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setLockScreenState");
        settingsStore.setLockScreenState(enabled);
    }

    /**
     * The JSONArray comes straight from the store; this method neither builds nor inspects it.
     */
    public JSONArray getNetworkTimeStamp() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED getNetworkTimeStamp");
        return settingsStore.getNetworkTimeStamp();
    }

    /**
     * Passes the man-down JSON to deviceConfig.setManDownConfig2, mirroring how
     * setLoanWorkerConfig hands its object to saveLoanWorkerConfig.
     */
    public void setManDownConfig(JSONObject jsonObject) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setManDownConfig");
        deviceConfig.setManDownConfig2(jsonObject);
    }

    /**
     * The string argument is passed through untouched, and the int display type is whatever the
     * store derives from it.
     */
    public int getOSMDisplayType(String str) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED getOSMDisplayType");
        return settingsStore.getOSMDisplayType(str);
    }

    public void setManDownMode(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setManDownMode");
        deviceConfig.setManDownMode2(enabled);
    }

    public int getPrivacyMode() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED getPrivacyMode");
        return settingsStore.getPrivacyMode();
    }

    public void setMcaTonePlayMode(String str) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setMcaTonePlayMode");
        settingsStore.setMcaTonePlayMode(str);
    }

    /**
     * The boolean is the store's own and is returned unchanged. The other boolean-returning
     * setters, resetClientSpecificSettings and restoreSettings behave the same way.
     */
    public boolean setUserLevelDefaultSettings() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setUserLevelDefaultSettings");
        return settingsStore.setUserLevelDefaultSettings();
    }

    public void setNetworkLossTimer(String str, boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setNetworkLossTimer");
        settingsStore.setNetworkLossTimer(str, enabled);
    }

    public JSONArray getSettingsData() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED getSettingsData");
        return settingsStore.getSettingsData();
    }

    public void setNetworkTones(String str, boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setNetworkTones");
        settingsStore.setNetworkTones(str, enabled);
    }

    public void setPTTKey(String str) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setPTTKey");
        settingsStore.setPTTKey(str);
    }

    public void getSpeedDialData() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED getSpeedDialData");
        settingsStore.getSpeedDialData();
    }

    /**
     * Key and action are forwarded in the order received, so callers must pass the key first.
     */
    public boolean setPTTKeyCurrentAction(String key, String action) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setPTTKeyCurrentAction");
        return settingsStore.setPTTKeyCurrentAction(key, action);
    }

    public JSONArray getUsageInfo() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED getUsageInfo");
        return settingsStore.getUsageInfo();
    }

    public void setPreferredAudioInfo() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setPreferredAudioInfo");
        settingsStore.setPreferredAudioInfo();
    }

    /**
     * Takes no input and returns nothing; the whole effect lies in the store call.
     */
    public void hideEngMenu() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED hideEngMenu");
        settingsStore.hideEngMenu();
    }

    public void setPrivacyMode(String str) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setPrivacyMode");
        settingsStore.setPrivacyMode(str);
    }

    /**
     * Read-only getters such as this one log on every call, so frequent polling produces one log
     * line per read.
     */
    public boolean isAudioAlertEnabled() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED isAudioAlertEnabled");
        return settingsStore.isAudioAlertEnabled();
    }

    public void setPtxAutoAnswerVideoEnabled(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setPtxAutoAnswerVideoEnabled");
        settingsStore.setPtxAutoAnswerVideoEnabled(enabled);
    }

    public boolean isAvatarEnabled() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED isAvatarEnabled");
        return settingsStore.isAvatarEnabled();
    }

    public void setScanTalkBackMode(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setScanTalkBackMode");
        settingsStore.setScanTalkBackMode(enabled);
    }

    public boolean isBTEnabled() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED isBTEnabled");
        return settingsStore.isBTEnabled();
    }

    public boolean setSearchBy(String str) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setSearchBy");
        return settingsStore.setSearchBy(str);
    }

    public void setSpeakerEnabled(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setSpeakerEnabled");
        settingsStore.setSpeakerEnabled(enabled);
    }

    public boolean isColorEnabled() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED isColorEnabled");
        return settingsStore.isColorEnabled();
    }

    /**
     * The name is spelled SpeedDail, matching the store method it calls.
     */
    public void setSpeedDailCode(JSONArray jsonArray) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setSpeedDailCode");
        settingsStore.setSpeedDailCode(jsonArray);
    }

    public boolean isHideOfflineContactEnabled() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED isHideOfflineContactEnabled");
        return settingsStore.isHideOfflineContactEnabled();
    }

    public void setUnconfirmedVideoPull(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setUnconfirmedVideoPull");
        settingsStore.setUnconfirmedVideoPull(enabled);
    }

    public boolean isIPANotificationEnabled() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED isIPANotificationEnabled");
        return settingsStore.isIPANotificationEnabled();
    }

    public void setUseWifiFromDialog(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setUseWifiFromDialog");
        settingsStore.setUseWifiFromDialog(enabled);
    }

    public boolean isMissedCallNotificationEnabled() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED isMissedCallNotificationEnabled");
        return settingsStore.isMissedCallNotificationEnabled();
    }

    public void setUseWifiPref(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setUseWifiPref");
        settingsStore.setUseWifiPref(enabled);
    }

    public boolean isSpeakerEnabled() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED isSpeakerEnabled");
        return settingsStore.isSpeakerEnabled();
    }

    public void setVMFTonePlayMode(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setVMFTonePlayMode");
        settingsStore.setVMFTonePlayMode(enabled);
    }

    public boolean isUseWiFiEnabled() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED isUseWiFiEnabled");
        return settingsStore.isUseWiFiEnabled();
    }

    public boolean setVibrateCallOn(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setVibrateCallOn");
        return settingsStore.setVibrateCallOn(enabled);
    }

    public boolean isVibrateEnabled() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED isVibrateEnabled");
        return settingsStore.isVibrateEnabled();
    }

    public boolean setVMFConfirmPopup(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setVMFConfirmPopup");
        return settingsStore.setVMFConfirmPopup(enabled);
    }

    public boolean isVolKeyAsPttKeyEnabled() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED isVolKeyAsPttKeyEnabled");
        return settingsStore.isVolKeyAsPttKeyEnabled();
    }

    public void setVolKeyAsPttKeyEnabled(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setVolKeyAsPttKeyEnabled");
        settingsStore.setVolKeyAsPttKeyEnabled(enabled);
    }

    public boolean resetClientSpecificSettings() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED resetClientSpecificSettings");
        return settingsStore.resetClientSpecificSettings();
    }

    public void setWirelessAccNotificationStatus(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setWirelessAccNotificationStatus");
        // Goes to deviceConfig through setWirelessAccNotificationStatus2. Besides the loan-worker
        // and man-down methods, this is the only call routed there.
        deviceConfig.setWirelessAccNotificationStatus2(enabled);
    }

    /**
     * A false result is only reported back; this class neither retries nor undoes anything on
     * failure.
     */
    public boolean restoreSettings() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED restoreSettings");
        return settingsStore.restoreSettings();
    }

    public void showTutorialScreen(String str) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED showTutorialScreen");
        settingsStore.showTutorialScreen(str);
    }

    /**
     * The whole JSONObject is passed on as one unit; this class does not split it into individual
     * setters.
     */
    public void saveSettings(JSONObject jsonObject) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED saveSettings");
        settingsStore.saveSettings(jsonObject);
    }

    public void updateTalkGroup(JSONObject jsonObject) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED updateTalkGroup");
        settingsStore.updateTalkGroup(jsonObject);
    }

    /**
     * The int is forwarded unchanged; this class assigns no meaning to particular values.
     */
    public void selectAvatarImageFrom(int value) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED selectAvatarImageFrom");
        settingsStore.selectAvatarImageFrom(value);
    }

    public void upgradeRequest(String str) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED upgradeRequest");
        settingsStore.upgradeRequest(str);
    }

    public void sendSettingsInfo(JSONArray jsonArray) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED sendSettingsInfo");
        settingsStore.sendSettingsInfo(jsonArray);
    }

    public void setAccessoryCompatibilityMode(String str) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setAccessoryCompatibilityMode");
        settingsStore.setAccessoryCompatibilityMode(str);
    }

    public void setAnnouncementType(String str) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setAnnouncementType");
        settingsStore.setAnnouncementType(str);
    }

    /**
     * mode and value are forwarded in that order, both as plain ints with no range check in this
     * class.
     */
    public void setAudioEnhanceMode(int mode, int value) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setAudioEnhanceMode");
        settingsStore.setAudioEnhanceMode(mode, value);
    }

    public void setAudioProfile(String str) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setAudioProfile");
        settingsStore.setAudioProfile(str);
    }

    public void setBackgroundCallMode(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setBackgroundCallMode");
        settingsStore.setBackgroundCallMode(enabled);
    }

    public boolean setBatterySaverOn(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setBatterySaverOn");
        return settingsStore.setBatterySaverOn(enabled);
    }

    public boolean setBGCConfirmPopup(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setBGCConfirmPopup");
        return settingsStore.setBGCConfirmPopup(enabled);
    }

    public void setBleTonePlayState(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setBleTonePlayState");
        settingsStore.setBleTonePlayState(enabled);
    }

    public void setCallAudioBand(String str) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setCallAudioBand");
        settingsStore.setCallAudioBand(str);
    }

    public void setCallAudioChannel(String str) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setCallAudioChannel");
        settingsStore.setCallAudioChannel(str);
    }

    public boolean setCallReconnectToneEnable(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setCallReconnectToneEnable");
        return settingsStore.setCallReconnectToneEnable(enabled);
    }

    public void setCallWidget(boolean enabled) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setCallWidget");
        settingsStore.setCallWidget(enabled);
    }

    public void setContactSortType(String str) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setContactSortType");
        settingsStore.setContactSortType(str);
    }

    public void setCurrentLanguage(String str) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setCurrentLanguage");
        settingsStore.setCurrentLanguage(str);
    }

    /**
     * Delegates without logging, unlike the other settings writes in this class.
     */
    public void flushSettings() {
        settingsStore.flushSettings();
    }

    public void setDefaultSpeedial(String str) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setDefaultSpeedial");
        settingsStore.setDefaultSpeedial(str);
    }

    public void clearTempAvatar(String str) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED clearTempAvatar");
        settingsStore.clearTempAvatar(str);
    }

    public void setDiscreteMDN(String str) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setDiscreteMDN");
        settingsStore.setDiscreteMDN(str);
    }

    public int getAlertRepeatMode() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED getAlertRepeatMode");
        return settingsStore.getAlertRepeatMode();
    }

    public void setDualAudioModeForSameTalker(int value) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setDualAudioModeForSameTalker");
        settingsStore.setDualAudioModeForSameTalker(value);
    }

    /**
     * Returns an int, while setContactSortType accepts a String; any mapping between the two forms
     * belongs to the store.
     */
    public int getContactSortType() {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED getContactSortType");
        return settingsStore.getContactSortType();
    }

    public void setEmergencyAlert(JSONArray jsonArray) {
        Logger2.log(Logger2.LEVEL, Logger2.MODULE, Logger2.TAG, "CALLED setEmergencyAlert");
        settingsStore.setEmergencyAlert(jsonArray);
    }
}
