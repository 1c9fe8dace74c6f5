package com.sylenor.apis;

import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is the derived class of CCFSettingsAPIDelegator to have control for the
 * low level implementation for all the supported settings related API's.
 *
 */
public class CCFSettingsDerivedAPIDelegator extends CCFSettingsAPIDelegator {

	/**
	 * Holds the single instance built by getInstance. It is public and static, so code that
	 * assigns it directly skips the lazy creation.
	 */
	public static CCFSettingsDerivedAPIDelegator derivedInstance;
	/**
	 * This field is static and every constructor call reassigns it, so all instances share the
	 * helper fetched last. Every delegating method below reads it.
	 */
	public static SettingsAPIImpls settingsApiImpls;
	/**
	 * This per-instance handle is used only by the lone worker, person down and wireless accessory
	 * methods. All other methods go through settingsApiImpls.
	 */
	public SettingsMgr derivedSettingsMgr = null;

	/**
	 * The superclass constructor runs first. Both helpers are fetched after it, so anything the
	 * superclass does during construction sees settingsApiImpls as it was before this call.
	 */
	public CCFSettingsDerivedAPIDelegator(boolean flag) {
		super(flag);
		settingsApiImpls = SettingsAPIImpls.SettingsAPIImplsHelper.getInstance();
		derivedSettingsMgr = SettingsMgr.getInstance();
	}

	/**
	 * This method will return the instance of CCFSettingsDerivedAPIDelegator.
	 *
	 * @return instance of CCFSettingsDerivedAPIDelegator.
	 */
	public static synchronized CCFSettingsDerivedAPIDelegator getInstance() {
		// The method is synchronized so two threads cannot both see null and build two instances.
		// Nothing in this class clears the instance once it is set.
		if (derivedInstance == null) {
			derivedInstance = new CCFSettingsDerivedAPIDelegator(true);
		}
		return derivedInstance;
	}

	/**
	 * This method is static and reads SettingsMgr directly, so it works before getInstance is
	 * called. The value comes from the lock screen state; the stored lone worker mode is read
	 * through getLoanWorkerMode.
	 */
	public static boolean isLoanWorkerFlagSet() {
		return SettingsMgr.getInstance().isLockScreenOn();
	}

	/**
	 * Gets the network mode.
	 *
	 * @return the network mode.
	 */
	public int getSettingsIntValue() {
		// No ALA signal is raised here, unlike most getters. The int is exactly what
		// getNetworkMode returns.
		return settingsApiImpls.getNetworkMode();
	}

	/**
	 * Sets the Discrete MDN.
	 *
	 * @param TuDiscreteMDN the discrete MDN.
	 */
	public void setDiscreteMDN(String TuDiscreteMDN) {

		// Each delegating method raises the ALA signal with its own name before forwarding. The
		// call therefore shows in the log even when the forwarded call throws.
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setDiscreteMDN");

		settingsApiImpls.setDiscreteMdn(TuDiscreteMDN);

	}

	/**
	 * Gets the value of the InCallTone volume.
	 *
	 * @return In Call Tone volume.
	 */
	public int getInCalToneVolume() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED getInCalToneVolume");

		return settingsApiImpls.getInCallToneVolume();
	}

	/**
	 * This method called to set the dual audio mode for the same talker.
	 */
	public void setDualAudioModeForSameTalker(int TuDualAudio) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setDualAudioModeForSameTalker");
		// The int goes unchanged to startVideoCallThread. This layer does no range check.
		settingsApiImpls.startVideoCallThread(TuDualAudio);
	}

	/**
	 * Gets the IPA tone play mode.
	 *
	 * @return the IPA tone play mode.
	 */
	public int getIpaTonePlayMode() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED getIpaTonePlayMode");

		// The tone play mode is the int from getVolumeStep. No mapping is applied in this layer.
		return settingsApiImpls.getVolumeStep();
	}

	/**
	 * Passes updated Emergency Alert values.
	 *
	 * @param JSONArray
	 *            of values to be modified in the setup.
	 */

	public void setEmergencyAlert(JSONArray JSONArray) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setEmergencyAlert");
		settingsApiImpls.setEmergencyAlert(JSONArray);
	}

	/**
	 * This checks whether the device is configured for LoneWorker.
	 *
	 * @return boolean value for the LoneWorker Mode on devices.
	 */
	public boolean getLoanWorkerMode() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED getLoanWorkerMode");
		// This reads derivedSettingsMgr, the same object that setLoanWorkerMode writes to.
		return derivedSettingsMgr.isLoanWorkerMode();

	}

	/**
	 * Sets if GSM calls should be given priority. feed the
	 * Update mode as string value.
	 *
	 */
	public void setGsmCallAsPriority(String updateMode) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setGsmCallAsPriority");
		settingsApiImpls.setGsmCallPriority(updateMode);
	}

	/**
	 * To get the Modified Settings data.
	 *
	 */
	public void getModifiedSettingsData() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED getModifiedSettingsData");
		settingsApiImpls.doNothing();

	}

	/**
	 * Sets the hide offline contacts option to On or Off.
	 *
	 */
	public void setHideOfflineContactEnabled(boolean value) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setHideOfflineContactEnabled");
		settingsApiImpls.setHideOfflineContacts(value);
	}

	/**
	 * This route will help to get the native contact avatar image.
	 *
	 */
	public void getNativeContactAvatar(String strImageFolderPath) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED getNativeContactAvatar");
		settingsApiImpls.setImageName(strImageFolderPath);
	}

	/**
	 * This routine is used to enable/disable the in call tones.
	 *
	 */

	public void setInCallTonesSettings(String TuInCallTonesOption, boolean isChecked) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setInCallTonesSettings");
		settingsApiImpls.setInCallTone(TuInCallTonesOption, isChecked);
	}

	/**
	 * To get the data of the Network Timestamp.
	 *
	 */

	public JSONArray getNetworkTimeStamp() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED getNetworkTimeStamp");
		return settingsApiImpls.getSyncGatewayTimeArray();

	}

	/**
	 * Sets the IPA tone play mode.
	 *
	 */

	public void setIpaTonePlayMode(String value) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setIpaTonePlayMode");
		settingsApiImpls.setIpaTonePlayMode(value);
	}

	/**
	 * Gets the OSM display type.
	 *
	 */
	public int getOSMDisplayType(String PluginName) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED getOSMDisplayType");
		// The plugin name selects which setting plugin runs. That plugin's int result is returned
		// as the display type.
		return settingsApiImpls.executeSettingPlugin(PluginName);
	}

	/**
	 * This method sets the lone worker configuration.
	 *
	 */
	public void setLoanWorkerConfig(JSONObject json) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setLoanWorkerConfig");
		// The config goes to derivedSettingsMgr rather than settingsApiImpls.
		derivedSettingsMgr.setLoanWorkerConfig(json);
	}

	/**
	 * This checks whether the device is configured for Person Down or not.
	 *
	 * @return boolean value for the Person down status on devices.
	 */
	public boolean getPersonDownMode() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED getPersonDownMode");
		// This reads derivedSettingsMgr, the object that setPersonDownMode writes to.
		return derivedSettingsMgr.getPersonDownMode();

	}

	/**
	 * This function is being used for setting lone worker mode status.
	 *
	 */
	public void setLoanWorkerMode(boolean loanWorkerModeStatus) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setLoanWorkerMode");

		// The mode is stored before any tone plays, so if storing throws, no tone plays.
		derivedSettingsMgr.setLoneWorkerMode(loanWorkerModeStatus);

		// Tone 81 plays on enable and 82 on disable. setPersonDownMode uses the same pair, so the
		// two modes give identical audio feedback.
		DroidApiManager mgr = DroidApiManager.getInstance();
		if (loanWorkerModeStatus == true)

			mgr.playTone(81L);

		else

			mgr.playTone(82L);

	}

	/**
	 * This routine is used for retrieving stored privacy mode
	 *
	 * @return int.
	 */
	public int getPrivacyMode() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED getPrivacyMode");
		// The stored privacy mode comes back as an int, but setPrivacyMode takes a String, so get
		// and set use different forms.
		return settingsApiImpls.getPrivacyMode();
	}

	public void setLockScreenOption(boolean isChecked) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setLockScreenOption");
		settingsApiImpls.setLockScreenOption(isChecked);
	}

	/**
	 * This method will set the user level default settings.
	 *
	 * @return boolean True in case of settings has been set properly otherwise false.
	 */
	public boolean setUserLevelDefaultSettings() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setUserLevelDefaultSettings");
		// This layer writes nothing. The boolean is the result of isSettingsPresent.
		return settingsApiImpls.isSettingsPresent();

	}

	public void setLockScreenState(boolean TuLockOn) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setLockScreenState");
		settingsApiImpls.setLockScreenState(TuLockOn);

	}

	/**
	 * Gets Whole Settings Data
	 *
	 */

	public JSONArray getSettingsData() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED getSettingsData");
		// The whole-settings array is the one getContactArray returns, passed back unchanged.
		return settingsApiImpls.getContactArray();
	}

	/**
	 * To set the Mca tone play mode.
	 *
	 */

	public void setMcaTonePlayMode(String value) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setMcaTonePlayMode");
		settingsApiImpls.setMcaTonePlayMode(value);
	}


	/**
	 * This method sets the NetworkLoss Timer configuration changes
	 *
	 */

	public void setNetworkLossTimer(String strITemIdPTRef, boolean value) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setNetworkLossTimer");
		settingsApiImpls.setNetworkLossTimer(strITemIdPTRef, value);

	}

	/**
	 * To get the speed dial data.
	 *
	 */

	public void getSpeedDialData() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED getSpeedDialData");
		// The method returns nothing; its only effect in this layer is refreshSpeedDialData.
		settingsApiImpls.refreshSpeedDialData();
	}

	/**
	 * This method sets the NetworkTones
	 *
	 */

	public void setNetworkTones(String strITemIdPTRef, boolean value) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setNetworkTones");
		settingsApiImpls.setNetworkTones(strITemIdPTRef, value);
	}

	/**
	 * This method called to get the UsageInfo.
	 *
	 */

	public JSONArray getUsageInfo() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED getUsageInfo");
		// Usage info is the array from getHistoryArray, returned unchanged.
		return settingsApiImpls.getHistoryArray();

	}

	/**
	 * This method will set the pttkey.
	 *
	 */
	public void setPTTKey(String strPTTKey) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setPTTKey");
		settingsApiImpls.setPttKey(strPTTKey);

	}

	public void hideEngMenu() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED hideEngMenu");
		// This layer only forwards to launchOidcActivity.
		settingsApiImpls.launchOidcActivity();
	}

	/**
	 * This method used to store the CurrentActionvalue for a ptt key.
	 *
	 */

	public boolean setPTTKeyCurrentAction(String strPTTKey,
			String strCurrentAction) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setPTTKeyCurrentAction");
		// The boolean from the store call is returned as is, so callers can tell whether the
		// action was kept.
		return settingsApiImpls.setPttKeyCurrentAction(strPTTKey,
				strCurrentAction);

	}

	/**
	 * get the Audio Alert Key
	 *
	 */
	public boolean isAudioAlertEnabled() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED isAudioAlertEnabled");
		return settingsApiImpls.isAudioAlertEnabled();
	}

	/**
	 * SettingsManager Call to configure a Person Down.
	 */
	public void setPersonDownConfig(JSONObject configObj) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setPersonDownConfig");
		// The config is written to derivedSettingsMgr, the store that getPersonDownMode reads.
		derivedSettingsMgr.setPersonDownConfig(configObj);

	}

	/**
	 * get the Avatar Key
	 *
	 */
	public boolean isAvatarEnabled() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED isAvatarEnabled");
		return settingsApiImpls.isAvatarEnabled();
	}

	/**
	 * This will set the Person Down Mode setting.
	 *
	 */
	public void setPersonDownMode(boolean persondownModeStatus) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setPersonDownMode");

		// The mode is stored first, so if storing throws, no tone plays.
		derivedSettingsMgr.setPersonDownMode(persondownModeStatus);

		/*
		 * Play Lone Worker Enabled/disabled Tone
		 */
		DroidApiManager mgr = DroidApiManager.getInstance();
		// This is the same tone pair as setLoanWorkerMode, so person down changes sound identical
		// to lone worker changes.
		if (persondownModeStatus == true)
			mgr.playTone(81L);
		else
			mgr.playTone(82L);

	}

	/**
	 * get the BT Key
	 *
	 */
	public boolean isBTEnabled() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED isBTEnabled");
		return settingsApiImpls.isBluetoothEnabled();
	}

	/**
	 * PreferredAudioInfo.
	 *
	 */
	public void setPreferredAudioInfo() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setPreferredAudioInfo");
		// The method takes no argument; the audio info is whatever refreshAudioRoute produces.
		settingsApiImpls.refreshAudioRoute();

	}

	/**
	 * This routine is used store the privacy Mode details.
	 *
	 */
	public void setPrivacyMode(String privacyMode) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setPrivacyMode");
		settingsApiImpls.setPrivacyMode(privacyMode);

	}

	/**
	 * get the Color Key
	 *
	 */

	public boolean isColorEnabled() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED isColorEnabled");
		return settingsApiImpls.isColorEnabled();
	}

	/**
	 * This method sets the ptx auto answer video flag.
	 *
	 */
	public void setPtxAutoAnswerVideoEnabled(boolean value) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setPtxAutoAnswerVideoEnabled");
		settingsApiImpls.setVideoAutoAnswer(value);
	}

	/**
	 * get the HideOfflineContact Key
	 *
	 */
	public boolean isHideOfflineContactEnabled() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED isHideOfflineContactEnabled");
		return settingsApiImpls.isHideOfflineContactEnabled();
	}

	/**
	 * This method will set the scan talk back mode.
	 *
	 */
	public void setScanTalkBackMode(boolean isScanTalkBackEnabled) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setScanTalkBackMode");
		settingsApiImpls.setScanTalkback(isScanTalkBackEnabled);
	}

	/**
	 * get the IPANotification Key
	 *
	 */
	public boolean isIPANotificationEnabled() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED isIPANotificationEnabled");
		return settingsApiImpls.isNotificationIpa();
	}

	/**
	 * This will set the SearchBy data.
	 */
	public boolean setSearchBy(String strSearchBy) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setSearchBy");
		// The value goes to the generic applyStringSetting. The returned boolean tells whether it
		// was applied.
		return settingsApiImpls.applyStringSetting(strSearchBy);
	}

	/**
	 * This is a static SettingsMgr call, so the result does not depend on derivedSettingsMgr or on this
	 * instance. No ALA signal is raised.
	 */
	public boolean isSettingsManagerFlagSet() {
		return SettingsMgr.isMLockerEnabled();
	}

	/**
	 * This method will set the speaker.
	 *
	 */
	public void setSpeakerEnabled(boolean value) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setSpeakerEnabled");
		settingsApiImpls.setSpeakerEnabled(value);
	}

	/**
	 * get the Missed Call Notification Key
	 *
	 */
	public boolean isMissedCallNotificationEnabled() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED isMissedCallNotificationEnabled");
		return settingsApiImpls.isMissedCallNotificationEnabled();
	}

	/**
	 * This method will set the SpeeDialCode.
	 *
	 */
	public void setSpeedDailCode(JSONArray speedDialCode) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setSpeedDailCode");
		settingsApiImpls.setSpeedDialData(speedDialCode);

	}

	/**
	 * get the Speaker Key
	 *
	 */

	public boolean isSpeakerEnabled() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED isSpeakerEnabled");
		return settingsApiImpls.isSpeakerEnabled();
	}

	/**
	 * This method will set the unconfirmed video pull state.
	 *
	 */

	public void setUnconfirmedVideoPull(boolean value) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setUnconfirmedVideoPull");
		settingsApiImpls.setUnconfirmedVideoPull(value);

	}

	/**
	 * The tone play flag is read from SettingsMgr.getInstance() rather than derivedSettingsMgr. No ALA
	 * signal is raised.
	 */
	public boolean isSettingsManagerOptionSet() {
		return SettingsMgr.getInstance().isTonePlayEnabled();
	}

	/**
	 * This API will set the UseWifiFrom Dialog Key
	 *
	 */

	public void setUseWifiFromDialog(boolean enable) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setUseWifiFromDialog");

		settingsApiImpls.setUseWifiFromDialog(enable);

	}

	/**
	 * get the Use Wifi Key
	 *
	 */

	public boolean isUseWiFiEnabled() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED isUseWiFiEnabled");
		return settingsApiImpls.isUseWifiEnabled();
	}

	/**
	 * This API will set the UseWiFi Preference Key
	 *
	 */
	public void setUseWifiPref(boolean enable) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setUseWifiPref");

		settingsApiImpls.setUseWifi(enable);

	}
	
	
	/**
	 * get the Vibrate Enable Key
	 *
	 */
	public boolean isVibrateEnabled() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED isVibrateEnabled");
		return settingsApiImpls.isVibrateEnabled();
	}

	/**
	 * This method will set the vmf tone play mode.
	 *
	 */

	public void setVMFTonePlayMode(boolean value) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setVMFTonePlayMode");
		settingsApiImpls.setVmfTonePlayMode(value);
	}

	/**
	 * get the isVolKeyAsPttKey Key
	 *
	 */
	public boolean isVolKeyAsPttKeyEnabled() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED isVolKeyAsPttKeyEnabled");
		return settingsApiImpls.isVolKeyAsPttKeyEnabled();
	}

	/**
	 * This API will set the Preference Key to Vibrate Mode
	 *
	 */
	public boolean setVibrateCallOn(boolean enable) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setVibrateCallOn");
		return settingsApiImpls.setVibrateCallOn(enable);

	}

	/**
	 * This API will navigate back on the LED display.
	 *
	 */
	public void navigateBackOnLED() throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED navigateBackOnLED ");
		// The three reflection exceptions from updateLedDisplayForRegion pass to the caller
		// unchanged.
		settingsApiImpls.updateLedDisplayForRegion();
	}

	/**
	 * This API will set the boolean flag for VMF Popup
	 *
	 */
	public boolean setVMFConfirmPopup(boolean enable) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setVMFConfirmPopup");
		// The boolean from setVmfConfirmPopup is returned as is.
		return settingsApiImpls.setVmfConfirmPopup(enable);
	}

	/**
	 * This method will reset the client specific settings.
	 *
	 * @return boolean True in case of settings has been reset properly otherwise
	 *         false.
	 */

	public boolean resetClientSpecificSettings() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED resetClientSpecificSettings");
		return settingsApiImpls.resetClientSpecificSettings();
	}

	/**
	 * This route will set the volume key as ptt key option.
	 *
	 */

	public void setVolKeyAsPttKeyEnabled(boolean value) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setVolKeyAsPttKeyEnabled");
		settingsApiImpls.setVolKeyAsPttKeyEnabled(value);
	}

	/**
	 * This method will restore the settings.
	 *
	 * @return boolean True in case of settings has been restored properly
	 *         otherwise false.
	 */

	public boolean restoreSettings() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED restoreSettings");
		// Restoring means applying the camp group settings. The boolean from
		// applyCampGroupSettings is returned as is.
		return settingsApiImpls.applyCampGroupSettings();
	}

	/**
	 * This method will set the wireless accessory notification status in the
	 * client.
	 *
	 */
	public void setWirelessAccNotificationStatus(boolean notificationStatus) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setWirelessAccNotificationStatus");

		// The status goes to derivedSettingsMgr, not settingsApiImpls.
		derivedSettingsMgr.setWirelessAccessoryNotificationStatus(notificationStatus);
	}

	/**
	 * This will save the settings modified from UI.
	 */

	public void saveSettings(JSONObject JSONObject) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED saveSettings");
		settingsApiImpls.saveSettingsFromUi(JSONObject);
	}

	/**
	 * This method will show the tutorial screen.
	 *
	 */
	public void showTutorialScreen(String isTalkGroup) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED showTutorialScreen");
		// The string is forwarded as is. It is not parsed into a boolean here, whatever its name
		// suggests.
		settingsApiImpls.showTalkGroup(isTalkGroup);
	}

	/**
	 * This API will select the source of the Avatar Image.
	 *
	 */
	public void selectAvatarImageFrom(int isSelectOption) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED selectAvatarImageFrom");

		// The option int is passed to handleAppInitAction unchecked.
		settingsApiImpls.handleAppInitAction(isSelectOption);

	}

	/**
	 * This API will update the talk group
	 *
	 */
	public void updateTalkGroup(JSONObject JSONObject) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED updateTalkGroup");

		settingsApiImpls.updateTalkGroup(JSONObject);

	}

	/**
	 * This method will send the public safety config mode.
	 *
	 */
	public void sendPublicSafetyConfigMode() {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED sendPublicSafetyConfigMode");

		// The only effect in this layer is clearSettings; no mode value is passed.
		settingsApiImpls.clearSettings();
	}

	/**
	 * This method will pass the upgrade request value.
	 *
	 */
	public void upgradeRequest(String isUpgrade) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED upgradeRequest");

		// The string reaches applyUiString unchanged.
		settingsApiImpls.applyUiString(isUpgrade);

	}

	/**
	 * This method will pass on the settings info JSONArray.
	 *
	 */
	public void sendSettingsInfo(JSONArray JSONArray) {

		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED sendSettingsInfo");

		settingsApiImpls.updateUiArray(JSONArray);

	}
        
        /**
	 * This method will set Accessory Compatibility mode.
	 */
	public void setAccessoryCompatibilityMode(String accMode) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setAccessoryCompatibilityMode");

		settingsApiImpls.setAccessoryCompatibilityMode(accMode);
	}

	/**
	 * This method will set Announcement Type.
	 */
	public void setAnnouncementType(String type) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setAnnouncementType");

		settingsApiImpls.setChannelAnnouncement(type);
	}

	/**
	 * This method will set Audio Enhance Mode.
	 */
	public void setAudioEnhanceMode(int index, int option) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setAudioEnhanceMode");

		// Both index and option pass through with no range check.
		settingsApiImpls.setEnhancedLoudness(index, option);
	}

	/**
	 * This method will set Audio Profile.
	 */
	public void setAudioProfile(String index) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setAudioProfile");

		settingsApiImpls.setAudioProfile(index);
	}

	/**
	 * This method will set Background Call Mode.
	 */
	public void setBackgroundCallMode(boolean BgcMode) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setBackgroundCallMode");

		settingsApiImpls.setBackgroundCallMode(BgcMode);
	}

	/**
	 * This method will set Battery Saver State.
	 */
	public boolean setBatterySaverOn(boolean state) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setBatterySaverOn");

		return settingsApiImpls.setBatterySaverOn(state);
	}

	/**
	 * This routine is used for the BGC confirm popup flag.
	 */
	public boolean setBGCConfirmPopup(boolean Btl_confirm) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setBGCConfirmPopup");

		// The flag goes to isAutoMode and its result is returned. Nothing is stored in this layer.
		return settingsApiImpls.isAutoMode(Btl_confirm);
	}

	/**
	 * This method will set Ble Tone Play State.
	 */
	public void setBleTonePlayState(boolean tonePlayState) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setBleTonePlayState");

		settingsApiImpls.logBlinkDealUnsupported(tonePlayState);
	}

	/**
	 * This method will set the selected Call audio band.
	 */
	public void setCallAudioBand(String audioBand) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setCallAudioBand");

		settingsApiImpls.setCallAudioBand(audioBand);
	}

	/**
	 * This routine is used for setting the Call Audio Channel
	 *
	 * @param strAudioChannel
	 */
	public void setCallAudioChannel(String strAudioChannel) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setCallAudioChannel");

		settingsApiImpls.setCallAudioChannel(strAudioChannel);
	}

	/**
	 * This routine is used for clearing the settings cache
	 */
	public void clearSettingsCache() {
		// No ALA signal is raised here. The only effect is refreshUi.
		settingsApiImpls.refreshUi();
	}

	/**
	 * This API will Enable the call Re-connect Tone
	 *
	 * @param state
	 */
	public boolean setCallReconnectToneEnable(boolean state) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setCallReconnectToneEnable");

		return settingsApiImpls.setCallReconnectTone(state);

	}

	/**
	 * This method will reset the temp avatar
	 */
	public void clearTempAvatar(String path) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED clearTempAvatar");

		// The path goes to applyAppInitString. No file is touched in this layer.
		settingsApiImpls.applyAppInitString(path);
	}

	/**
	 * This Method will set the Call Widget (on or off)
	 */
	public void setCallWidget(boolean state) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setCallWidget");

		settingsApiImpls.setCallWidget(state);
	}

	/**
	 * This Method will get the Alert Repeat Mode.
	 */
	public int getAlertRepeatMode() {
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED getAlertRepeatMode");

		// The alert repeat mode is the int from getVolumeLevel, returned unchanged.
		return settingsApiImpls.getVolumeLevel();
	}

	/**
	 * This Method will set the Contact Sort Type.
	 */
	public void setContactSortType(String CType) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setContactSortType");

		settingsApiImpls.setContactSortType(CType);
	}

	/**
	 * This Method will get the call widget.
	 */
	public boolean getCallWidget() {
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED getCallWidget");

		return settingsApiImpls.isCallWidgetEnabled();
	}

	/**
	 * This Method will set the currrent language.
	 */
	public void setCurrentLanguage(String lang) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED setCurrentLanguage");

		settingsApiImpls.setCurrentLanguage(lang);
	}

	/**
	 * This method will get the contact sort type
	 */
	public int getContactSortType() {
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL,
				"CALLED getContactSortType");

		// The sort type is the int from getRelayMode. setContactSortType takes a String, so get
		// and set use different forms.
		return settingsApiImpls.getRelayMode();
	}
	
	/**
	 * This method will set the default Speed Dial.
	 */
	public void setDefaultSpeedial(String speeddail) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_SIGNAL_SOURCE, Logger.ALA_SIGNAL_CATEGORY, Logger.ALA_SIGNAL_LEVEL, "CALLED setDefaultSpeedial");

		settingsApiImpls.setDefaultSpeedDial(speeddail);
	}

	public void cancelAlertRepeatingAlarm() {
		APIAgent.cancelAlertRepeatTimer();
	}

	/**
	 * Video calls are restricted when the client may not receive video.
	 */
	public boolean isVideoCallRestricted() {
		return !POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_RX_SUPPORT);
	}

	public boolean isPrivateChannelSupported() {
		return PoCMacro.channelGroupsEnabled;
	}
}
