/*
 * Holds the app's default setting values as mutable public static fields, and applyPackageSettings
 * overwrites some of them for specific package or device names. Readers get whatever a field holds
 * when they read it, so the override has to run before any default is used. Overrides never
 * restore initial values, so a second call with another name adds its changes on top of the first.
 * Many string defaults hold digit codes as text. The rest use boxed Boolean and Integer, except
 * two primitive int fields.
 */
package com.fenmezo.ui.util;

import com.fenmezo.platform.DeviceSpecificConfiguration;

/**
 * Every member is static, so the class is used without creating an instance.
 */
public class SettingsDefaultConstants 
{
	/**
	 * Digit-string defaults like this one are stored as text, so code that compares or parses them
	 * must use a String such as "0", not the int 0.
	 */
	public static String defaultGroupMode = "0";
	public static Boolean defaultAutoAnswer = true;
	public static Boolean defaultVibrate = true;
	public static Boolean defaultEnableLocation = true;
	/**
	 * Starts at 0; only the branch that checks for a touch screen raises it to 1.
	 */
	public static Integer defaultVolumeLevel = 0;
	public static String defaultSortOrder = "0";
	public static String defaultRingtone = "0";
	public static String defaultHoldMode = "0";
	public static String defaultTextSize = "0";
	public static String defaultLogLevel = "0";
	public static Boolean defaultShowContacts = true;
	public static Boolean defaultEnableGps = true;
	public static String defaultDisplayName = "";
	public static Boolean defaultNotify = true;
	public static Boolean defaultEnableSpeaker = false;
	public static Boolean defaultEnableRecord = true;
	public static Boolean defaultEnableCallback = true;
	public static Boolean defaultEnableMute = false;
	public static String defaultAudioRoute = "0";
	public static Boolean defaultEnableSound = true;
	public static Boolean defaultEnableChat = true;
	public static Boolean defaultEnableVideo = true;
	public static Boolean defaultEnableSecure = false;
	public static Boolean defaultEnableTone = true;
	public static String defaultPttLayout = "2";
	public static String defaultTheme = "0";
	/**
	 * Several branches switch this to "DESC". defaultSortDirectionDesc is never assigned by
	 * applyPackageSettings, so it keeps "DESC" unless other code changes it.
	 */
	public static String defaultSortDirection = "ASC";
	public static String defaultSortDirectionDesc = "DESC";
	public static Boolean defaultEnableBeep = false;
	public static Boolean defaultEnableAlert = true;
	public static String defaultTimeoutMode = "1";
	public static Boolean defaultEnableHeadset = true;
	public static String defaultContactView = "0";
	public static String defaultPlayFrameMode = "0";
	public static String defaultCallType = "0";
	public static String defaultGroupView = "0";
	public static Boolean defaultEnableAutoReconnect = true;
	public static Boolean defaultShowPresence = true;
	public static Boolean defaultEnableEmergency = false;
	public static Boolean defaultEnableDebugLog = false;
	public static Boolean defaultEnableQuickAccess = false;
	public static Boolean defaultEnableAutoLogin = false;
	public static Boolean defaultEnableSync = true;
	public static Boolean defaultEnableRoaming = true;
	public static String defaultNetworkMode = "0";
	public static String defaultCodec = "1";
	public static String defaultServerAddress = "";
	/**
	 * Kept as a string, so it must be parsed before it can be used as a number.
	 */
	public static String defaultSampleRate = "48000";
	public static String defaultAudioQuality = "1";
	public static String defaultMapType = "0";
	public static String defaultUnitSystem = "0";
	public static Boolean defaultEnableLed = true;
	public static Boolean defaultEnableCallHistory = false;
	public static Boolean defaultEnableFavorites = true;
	public static Boolean defaultEnableKeepAlive = true;
	public static Boolean defaultEnableEncryption = false;
	public static Integer defaultRetryCount = 0;
	/**
	 * Starts at "3"; each of the four branches that share most of their assignments lowers it to
	 * "1".
	 */
	public static String defaultHistoryMode = "3";
	public static String defaultFilterMode = "0";
	public static String defaultViewMode = "0";
	public static String defaultProfileName = "";
	public static String defaultStatusText = "";
	public static Boolean defaultEnableHardwareKeys = false;
	public static String defaultLanguage = "";
	public static Boolean defaultEnableMessaging = true;
	public static Boolean defaultEnableVideoCall = false;
	/**
	 * An Integer rather than a digit string; one branch sets it to 0.
	 */
	public static Integer defaultToneProfile = 1;
	public static Boolean defaultEnableRadioMode = false;
	public static Integer defaultStartIndex = 0;
	public static Integer defaultRepeatCount = 2;
	public static Boolean defaultEnableBluetooth = false;
	/**
	 * The only negative initial value among these defaults.
	 */
	public static Integer defaultSelectedIndex = -1;
	public static Boolean defaultEnableWifiCalling = false;
	public static Boolean defaultEnableAnalytics = false;
	public static Boolean defaultEnableBatteryOptimization = false;
	public static Boolean defaultEnableDarkMode = false;
	public static String defaultBannerMode = "1";
	public static Boolean defaultEnableShortcuts = false;
	public static Boolean defaultEnableWidget = false;
	public static Boolean defaultEnableScreenLock = false;
	/**
	 * Primitive int, unlike the boxed fields above, so it can never hold null. Only
	 * defaultChannelCount is changed by any branch, which sets it to 0.
	 */
	public static int defaultPriority = 0;
	public static int defaultChannelCount = 2;

	// Defaults read and written by SettingsMgr; the comment names the preference key.
	public static String defaultServerMode = "0"; // alertrepeat
	public static String defaultAccessoryCompatibility = "0"; // accessory_compatibility
	public static String defaultAlertToneSelection = "0"; // str_alert_tone_sel_key
	public static String defaultMessageToneSelection = "0"; // str_msg_tone_sel_key
	public static String defaultGeofenceToneSelection = "0"; // str_geofence_tone_sel_key
	public static Boolean defaultMessageAudioAlert = true; // messageAudioAlertEnabled
	public static Boolean defaultGeofenceAudioAlert = true; // geoFenceAudioAlertEnabled
	public static Integer defaultAudioInteractionMode = 0; // audiointeractionmode
	public static Boolean defaultAutoAnswerVideo = false; // autoanswervideo
	public static Boolean defaultUnconfirmedVideoPull = false; // unconfirmedVideoPull
	public static Boolean defaultAutoDownload = true; // autodownload
	public static Boolean defaultBackgroundCallMode = false; // backgroundCallMode
	public static Boolean defaultBgcDialogEnabled = true; // bgcdialogenabled
	public static Boolean defaultVmfSupportEnabled = false; // vmfsupportenabled
	public static Boolean defaultVmfTonePlay = true; // vmfTonePlay
	public static Boolean defaultTonePlayEnabled = true; // toneplayenabled
	public static Boolean defaultScreenLockEnabled = false; // screenlockenabled
	public static Boolean defaultBatterySaverMode = false; // batterysaver
	public static String defaultCallPriority = "0"; // call_priority, no call of type 1 or 3 active
	public static String defaultCallPriorityInCall = "1"; // call_priority, call of type 1 or 3 active
	public static Boolean defaultCallWidget = false; // callWidget
	public static Integer defaultAudioEnhanceMode = 0; // audioEnhanceMode
	public static String defaultChannelAnnouncementMode = "3"; // channelAnnouncement_mode
	public static String defaultCarrierChannelAnnouncementMode = "0"; // channelAnnouncement_mode, ESN carrier (13)
	public static Boolean DEFAULT_USE_WIFI = true; // usewifikey
	public static String defaultEmergencyAlertTelUri = ""; // emergencyalertteluri
	public static Boolean defaultLockScreenOptEnabled = false; // lockScreenOptEnabled
	public static Boolean defaultLockScreenState = false; // lock_screen_state
	public static Boolean defaultQuickContactToggle = false; // quickCntToggleEnabled
	public static Integer defaultSmAlertMode = 0; // smAlertMode
	public static Integer defaultSmDisplayType = 0; // smDisplayType
	public static String defaultStatusMessagePreference = "0"; // statusMessagePreference
	public static String defaultStatusMessageRecipient = "0"; // statusMessageRecipient
	public static Boolean defaultVibrateCall = false; // isVibrateCall
	public static Boolean defaultRememberLastCall = false; // rememberLastCallEnable
	public static String defaultRememberLastCallData = ""; // rememberLastCallData
	public static Integer defaultActiveUser = 0; // activeUser
	public static String defaultAudioProfile = "0"; // audio_profile
	public static String defaultCallAudioChannel = "0"; // call_audio_channel
	public static Boolean defaultLoneWorkerMode = false; // loanworker_mode
	public static Boolean defaultPersonDownMode = false; // PERSON_DOWN_MODE
	public static String defaultDiscreteMdn = ""; // discrete_mdn
	public static String defaultRingMode = "0"; // bwc_selection
	public static Boolean defaultScanTalkbackMode = false; // scantalkbackMode
	public static Boolean defaultWirelessAccessoryNotification = false; // wirelessaccessorynotificationstatus
	public static String PTT_KEY_USER_ASSIGN = "0"; // ptt_key_user_assign
	public static String SCAN_MODE_SELECTED_GROUP_ID = ""; // scanModeSelectedGroupId
	public static int DEFAULT_INT_SETTING = 0; // returned by SettingsMgr.getDefaultIntSetting

	// Overrides the defaults for the given package or device name.
	public static void applyPackageSettings(String packageName) 
	{
		// Branches are tested in order, and only the first match applies. Package names are
		// matched exactly and case-sensitively, while the last two tests use equalsIgnoreCase
		// against device names. A null argument throws NullPointerException at this first equals
		// call. This branch accepts three package names. Several of its assignments repeat the
		// initial values, so those settings stay fixed for these packages even if the initializers
		// above are edited.
		if(packageName.equals("com.mdm.zalvidor")  ||
				packageName.equals("com.zalvidor.sfrdefaultmcptt") ||  packageName.equals("com.zalvidor.sfrmcptt") )
		{ 
			Logger.logInfo(SettingsDefaultConstants.class.getCanonicalName(), " ------- initDefaultSettings for Aurora ------- ");

			defaultEnableAutoLogin = true;
			defaultVibrate = true;

			defaultEnableCallHistory = true;
			defaultEnableQuickAccess = true;

			defaultGroupMode = "0";
			defaultEnableAutoReconnect = true;
			defaultHoldMode = "0";

			defaultTheme =  "2";
		
			defaultPttLayout = "1";
			
			defaultEnableFavorites = true;
		}
		else if(packageName.equals("com.zalvidor.esnptt"))
		{
			// Example: after a call with this package, defaultAutoAnswer reads false and
			// defaultSortDirection reads "DESC". Fields not assigned here keep their current
			// values, for instance defaultVibrate stays true.
			Logger.logInfo(SettingsDefaultConstants.class.getCanonicalName(), " ------- initDefaultSettings for ESN_PACKAGE ------- ");

			defaultAutoAnswer = false;

			defaultEnableCallHistory = true;
			defaultEnableQuickAccess = true;
			defaultPttLayout = "1";
			defaultTheme = "2";
			defaultTimeoutMode = "0";
			defaultToneProfile = 0;
			defaultSortDirection = "DESC";
			defaultLogLevel = "1";
		}
		else if(packageName.equals("com.waveisrael.ptt"))
		{
			// Hardware keys are enabled only when the device reports no touch screen; on touch
			// devices the field keeps its current value. This branch and the two device-name
			// branches write no log line.
			if(!DeviceSpecificConfiguration.isTouchScreenDevice()){
				defaultEnableHardwareKeys = true;
			}
			defaultVolumeLevel = 1;
		}
		else if(packageName.equals("com.zalvidor.teliaptt"))
		{
			// The only branch that turns on defaultEnableSecure and defaultEnableDarkMode. Setting
			// defaultBannerMode "1" and defaultSortDirection "ASC" repeats the initial values,
			// which only matters if an earlier call changed them.
			Logger.logInfo(SettingsDefaultConstants.class.getCanonicalName(), " ------- initDefaultSettings for Borealis packages ------- ");

			defaultBannerMode = "1";
			defaultPttLayout = "1";
			defaultTheme = "3";
			defaultEnableCallHistory = true;
			defaultEnableQuickAccess = true;
			defaultEnableSecure = true;
			defaultSortDirection = "ASC";
			defaultEnableDarkMode = true;
		}
		else if (packageName.equals("com.kpn.ptt")) 
		{
			// This branch and the next three share most assignments. Only this one sets
			// defaultChannelCount to 0. Unlike the next two, it keeps defaultEnableAlert true and
			// sets defaultLogLevel "1".
			Logger.logInfo(SettingsDefaultConstants.class.getCanonicalName(), " ------- initDefaultSettings for Cascade packages ------- ");


			defaultAutoAnswer = false;
			defaultHistoryMode = "1";
			defaultPlayFrameMode = "3";
			defaultPttLayout = "0";
			defaultTheme = "1";
			defaultTimeoutMode = "2";
			defaultEnableCallHistory = true;
			defaultEnableQuickAccess = true;
			defaultEnableSound = false;
			defaultEnableMessaging = false;
			defaultAudioRoute = "1";
			defaultSortDirection = "DESC";
			defaultEnableAlert = true;
			defaultLogLevel = "1";
			defaultChannelCount = 0;
		}
		else if (packageName.equals("com.kpn.kpnptt") )
		{
			// Differs from the previous branch: it sets defaultGroupMode "3" and
			// defaultEnableAlert false, and leaves defaultLogLevel and defaultChannelCount
			// untouched.
			Logger.logInfo(SettingsDefaultConstants.class.getCanonicalName(), " ------- initDefaultSettings for Cascade Terminal packages ------- ");
			defaultAutoAnswer = false;
			defaultGroupMode = "3";
			defaultHistoryMode = "1";
			defaultPlayFrameMode = "3";
			
			defaultPttLayout = "0";
			defaultTheme = "1";
			defaultTimeoutMode = "2";
			defaultEnableCallHistory = true;
			defaultEnableQuickAccess = true;
			defaultEnableSound = false;
			defaultEnableMessaging = false;
			defaultAudioRoute = "1";
			defaultSortDirection = "DESC";
			defaultEnableAlert = false;
		}
		else if (packageName.equals("com.kpn.kpnptt1") )
		{
			// Same assignments as the previous branch plus defaultHoldMode "0", which is its
			// initial value. After a single call the two packages end with identical defaults,
			// unless an earlier call changed defaultHoldMode.
			Logger.logInfo(SettingsDefaultConstants.class.getCanonicalName(), " ------- initDefaultSettings for Cascade Dutch packages ------- ");

			defaultAutoAnswer = false;
			defaultGroupMode = "3";
			defaultHoldMode = "0";
			defaultHistoryMode = "1";
			defaultPlayFrameMode = "3";
			
			defaultPttLayout = "0";
			defaultTheme = "1";
			defaultTimeoutMode = "2";
			defaultEnableCallHistory = true;
			defaultEnableQuickAccess = true;
			defaultEnableSound = false;
			defaultEnableMessaging = false;
			defaultAudioRoute = "1";
			defaultSortDirection = "DESC";
			defaultEnableAlert = false;
		}
		else if(packageName.equals("com.kpn.kpnptt2"))
		{
			// Unlike the other three branches in this group, it leaves defaultPlayFrameMode and
			// defaultEnableQuickAccess untouched and is the only branch that turns
			// defaultEnableSync off.
			Logger.logInfo(SettingsDefaultConstants.class.getCanonicalName(), " ------- initDefaultSettings for Cascade OTT packages ------- ");

			defaultAutoAnswer = false;
			defaultHistoryMode = "1";
			defaultPttLayout = "0";
			defaultTheme = "1";
			defaultTimeoutMode = "2";
			defaultEnableCallHistory = true;
			defaultEnableTone = true;
			defaultEnableSound = false;
			defaultEnableMessaging = false;
			defaultAudioRoute = "1";
			defaultSortDirection = "DESC";
			defaultLogLevel = "1";
			defaultEnableSync = false;
			defaultEnableFavorites = true;
			defaultEnableAlert = true;
		}
		else  if(packageName.equalsIgnoreCase("TLK 110"))
		{
			// Matched case-insensitively, so "tlk 110" also selects this branch. It is the only
			// branch that sets defaultHoldMode "3" and defaultPttLayout "3".
			defaultGroupMode = "0";
		    defaultShowContacts = true;
		    defaultPlayFrameMode = "0";
		    defaultShowPresence = false;
		    defaultCallType = "0";
		    defaultAutoAnswer = false;
		    defaultEnableRadioMode = true;
		    defaultTimeoutMode = "2";
		    defaultVibrate = false;
		    defaultHoldMode =  "3";
		    defaultPttLayout = "3";
		    
		    defaultEnableCallHistory = true;
		    defaultEnableQuickAccess = true;
		}

		else if (packageName.equalsIgnoreCase("Edmonton") || packageName.equalsIgnoreCase("toronto_sd7"))
		{
			// Either device name, in any letter case, selects this branch. It is the only branch
			// that turns defaultShowContacts and defaultEnableAutoReconnect off.
			defaultGroupMode = "3";
			defaultShowContacts = false;
			defaultEnableAutoReconnect = false;
			defaultPlayFrameMode = "0";
			defaultCallType = "0";
			defaultShowPresence = false;
			defaultAutoAnswer = false;
			defaultEnableRadioMode = true;
			defaultTimeoutMode = "2";
		}
		else
		{
			// Unmatched names change nothing, so the current field values stay. A package name
			// that differs from a listed one only in letter case also ends up here, because
			// package tests are case-sensitive.
			Logger.logInfo(SettingsDefaultConstants.class.getCanonicalName(), " ------- initDefaultSettings for default packages ------- ");
		}
	}
}
