/*
 * Serves settings reads and writes from three sources. SettingsAPIImpls handles display name,
 * validation and timers; SettingsMgr handles flags, counts, tone mode and language. An encrypted
 * SharedPreferences file named after the package plus "_preferences_new" holds tones, key mapping,
 * the discrete number and the emergency URI. The preference readers open that file on each call;
 * most catch any exception and fall back to a default or null, while getEmergencyUri lets failures
 * reach the caller. The shared instance from getInstance always has a SettingsMgr.
 */
package com.sylenor.apis;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumForTimers;
import com.fenmezo.api.EnumSettingsType;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

public class CCFSettingsAPIDelegator {

	public static CCFSettingsAPIDelegator instance;
	/**
	 * Set by both constructors, whereas settingsMgr is set only by the no-argument constructor.
	 */
	public  SettingsAPIImpls impls = null;
	public SettingsMgr settingsMgr = null;

	public CCFSettingsAPIDelegator() {
		impls = SettingsAPIImpls.SettingsAPIImplsHelper.getInstance();
		settingsMgr = SettingsMgr.getInstance();
	}
	/**
	 * Leaves settingsMgr null. On such an instance every method that reaches settingsMgr (counts,
	 * flags, language, tone mode, refresh) throws a NullPointerException; only the impls and
	 * preference methods work.
	 */
	public CCFSettingsAPIDelegator(boolean flag) {
		impls = SettingsAPIImpls.SettingsAPIImplsHelper.getInstance();
	}
	
	/**
	 * Returns the instance of CCFSettingsAPIDelegator.
	 * 
	 * @return CCFSettingsAPIDelegator instance.
	 */
	public synchronized static CCFSettingsAPIDelegator getInstance() {
		// Synchronized so concurrent first calls build a single delegator, always through the
		// no-argument constructor.
		if (instance == null) {
			instance = new CCFSettingsAPIDelegator();
		}
		return instance;
	}

	public Context getContext() {
		return DroidApiManager.getAppContext();
	}

	public boolean isSettingsMgrEnabled() {
		return settingsMgr.isMLockerEnabled();
	}
	public synchronized int getSettingsMgrCount() {
		return settingsMgr.getCount();
	}
	public int getSettingsMgrValue(){
		return settingsMgr.getLoginMode();
	}

	public synchronized String getCurrentLanguage() {
		String defaultCurrentLanguage = "";
		try {
				// Returns the stored language, or "en" when the key is absent. Any failure opening
				// or reading the file returns an empty string instead, so callers must handle that
				// case too.
				SharedPreferences defaultPref = ObscuredSharedPreferences
						.getEncryptedPreferences(getContext(), getContext()
								.getPackageName() + "_preferences_new");
				defaultCurrentLanguage = defaultPref.getString(
						"set_Current_Language",
						"en");
			
			Logger.logInfo("CCFSettingsAPIDelegator",
					"---- setCurrentLanguage defaultCurrentLanguage -----"
							+ defaultCurrentLanguage);
		} catch (Exception e) {
			e.printStackTrace();
			defaultCurrentLanguage = "";
		}
		return defaultCurrentLanguage;
	}
	
	/**
	 * Reads the discrete mobile number from the preference file.
	 * @return discrete mobile number
	 */
	public String getDiscreteMdn() {
		// Stays null when opening or reading the preferences throws, while an absent key gives
		// "0"; callers see null only after a failure.
		String discreteMdn = null;
		try {
			SharedPreferences sharedPreferences = ObscuredSharedPreferences
					.getEncryptedPreferences(getContext(), getContext()
							.getPackageName()
							+ "_preferences_new");
			discreteMdn = sharedPreferences.getString("discrete_mdn", "0");
			Logger.logInfo("CCFSettingsAPIDelegator", "----------- getDiscreteMDN: " + CustomLogPrinter.formatTag("Tag MDN",discreteMdn) + "-----------");
		} catch (final Exception e) {
			Logger.logInfo("TAG","Exception in getDiscreteMDN"+e.getMessage());
		}
		return discreteMdn;
	}
		
	public String getDisplayName() {
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED getDisplayName");
		return impls.getSettingValue();
	}

	public synchronized int getSettingsIndex() {
		return settingsMgr.getMcaTonePlayMode();
	}
	
	/**
	 * To fetch the ptt key assignment from the preference
	 * @return the assigned ptt key, or null if none is stored
	 */
	public String getKeyRemapMode() {
		String keyAssignValue = null;
		try {
			SharedPreferences sharedPreferences = ObscuredSharedPreferences
					.getEncryptedPreferences(getContext(), getContext()
							.getPackageName()
							+ "_preferences_new");
			// With a default of null, a null result means either that no key is assigned or that
			// the read failed.
			keyAssignValue = sharedPreferences.getString(
					"ptt_key_user_assign", null);
			Logger.logInfo("CCFSettingsAPIDelegator", "----------- PTT_KEY : " + keyAssignValue + "-----------");
		} catch (Exception e) {
			e.printStackTrace();
			keyAssignValue = null;
		}
		return keyAssignValue;
	}
	
	public String getPendingIpaTone() {
		String selectedRingPath = null;
		try {
			SharedPreferences sharedPreferences = ObscuredSharedPreferences
					.getEncryptedPreferences(getContext(), getContext()
							.getPackageName()
							+ "_preferences_new");
			// "NA" marks a missing key; null is returned only when the read threw.
			selectedRingPath = sharedPreferences.getString("selectedRingPath",
					"NA");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return selectedRingPath;
	}
	
	public String getPendingMessageTone() {
		String selectedRingPathMsg = null;
		try {
			SharedPreferences sharedPreferences = ObscuredSharedPreferences
					.getEncryptedPreferences(getContext(), getContext()
							.getPackageName()
							+ "_preferences_new");
			// Same rule as getPendingIpaTone: "NA" when the key is absent, null when reading
			// fails.
			selectedRingPathMsg = sharedPreferences.getString("selectedRingPathMsg",
					"NA");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return selectedRingPathMsg;
	}

	public String getIpaTone()
	{
		String alertDefaultTone = "0";
		try {
			SharedPreferences sharedPreferences = ObscuredSharedPreferences
					.getEncryptedPreferences(getContext(), getContext()
							.getPackageName()
							+ "_preferences_new");
			// Unlike the pending-tone readers, a failure still returns "0" here, because that
			// default is set before the try.
			alertDefaultTone = sharedPreferences.getString(
					"str_alert_tone_sel_key",
					"0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.logInfo("CCFSettingsAPIDelegator", "----------- alert selected : "
				+ alertDefaultTone + "-----------");
		return alertDefaultTone;
	}
	
	public String getAlertTone(EnumSettingsType userSettingTypes) {
		String defGCMTone = "0";
		try {
			// Only the message and geofence types read a key. Any other type, including null,
			// returns "0" without opening the preferences.
			if (userSettingTypes == EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT) {
				defGCMTone = ObscuredSharedPreferences
						.getEncryptedPreferences(getContext(), getContext()
								.getPackageName()
								+ "_preferences_new")
						.getString(
						"str_msg_tone_sel_key",
						"0");
			} else if (userSettingTypes == EnumSettingsType.ENUM_SETTINGS_GEOFENCE_ALERT) {
				defGCMTone = ObscuredSharedPreferences
						.getEncryptedPreferences(getContext(), getContext()
								.getPackageName()
								+ "_preferences_new")
						.getString(
								"str_geofence_tone_sel_key",
								"0");				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.logInfo(
				"CCFSettingsAPIDelegator",
				"----------- getUserSelectedGCMTone : "
						+ defGCMTone + "-----------");
		return defGCMTone;
	}
	
	public synchronized boolean isSettingsFlagSet() {
		return settingsMgr.isExplicitLinkEnabled();
	}

	public synchronized boolean isSettingEnabled(final EnumSettingsType settingType) {
		return settingsMgr.isGcmAudioAlertEnabled(settingType);
	}

	public void setBatteryOptimizationState(int value)
	{
		Logger.logInfo("CCFSettingsAPIDelegator", "----setcount : -------- method is called---------- " + value);

		// With no app context, nothing is written and nothing is reported.
		if (null != getContext()) {
			try
			{
				SharedPreferences mPreferences = ObscuredSharedPreferences
						.getEncryptedPreferences(getContext(), getContext().getPackageName() + "_preferences_new");
				SharedPreferences.Editor mPrefsEditor = mPreferences.edit();
				// apply() queues the write and reports no failure; the value is stored under the
				// key "count".
				mPrefsEditor.putInt("count",value).apply();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public EnumErrorType setDisplayName(final String aString) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setDisplayName");
		// The returned EnumErrorType is the result impls.validateSetting gives for the string,
		// passed through as is.
		return impls.validateSetting(aString);
	}

	public void setSettingsFlag(final boolean flag) {
		settingsMgr.setExplicitLoginCalled(flag);
	}

	public void setSettingsString(final String aString) {
		settingsMgr.setCurrentLanguage(aString);
	}

	public void startAlarm(final int id, final int aMillisecMillis,final EnumForTimers timer) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED startAlarm");
		// The id, millisecond delay and timer type go to impls.startTimer unchanged; no check on a
		// zero or negative delay is made here.
		impls.startTimer(id, aMillisecMillis,timer);
	}

	/**
	 * Tel URI of the emergency alert target, "0" when none is stored.
	 */
	public String getEmergencyUri() {
		// Has no try/catch, unlike the other readers, so a failure opening the encrypted
		// preferences reaches the caller.
		return ObscuredSharedPreferences.getEncryptedPreferences(getContext(), getContext().getPackageName() + "_preferences_new")
				.getString("emergencyalertteluri", "0");
	}

	/**
	 * Opens the settings store again if it is not open yet, so the values read next are current.
	 */
	public void refreshSettings() {
		// Needs settingsMgr, so it cannot be used on an instance built with the boolean
		// constructor.
		settingsMgr.initSharedPreferences();
	}
}
