package com.fenmezo.ui.macro;

/**
 * Feature switches of the PoC client
 */
public class PoCMacro 
{
	/**
	 * These are mutable statics read where they are used, so assigning one changes behavior at the
	 * next check; nothing in this class resets them.
	 */
	public static boolean pttEnabled = true;
	public static boolean pttDefault = false;
	public static boolean ptxEnabled = true;
	public static boolean ptxDefault = false;
	public static boolean presenceEnabled = true;
	public static boolean presenceDefault = false;
	public static boolean legacyDialFeature = false;
	public static boolean alertFeature = true; 
	public static boolean nonPocFeature = false;
	public static boolean callScreenFeature = true;
	public static boolean manualCallFeature = true;
	public static boolean deviceSpecificFeature = true;
	public static boolean deviceKeyFeature = true;
	public static boolean contactListFeature = true; 
	public static boolean groupListFeature = true; 	
	public static boolean messagingFeature = false;
	public static boolean notificationSoundFeature = false;
	public static boolean historyFeature = true;
	public static boolean nonPocHistoryFeature = false;
	public static boolean settingsFeature = true;
	/**
	 * When true, the key press is passed to the activity observer after the UI launches, but only
	 * if no alert is pending.
	 */
	public static boolean triggerKeyPressOnLaunch = false;
	public static boolean settingsSyncFeature = false;
	public static boolean obsoleteFeature = false;
	public static boolean audioFeature = true;
	public static boolean videoFeature = true;
	public static boolean locationFeature = true;
	public static boolean syncFeature = true;
	/**
	 * When true, a PTT key press never launches the UI from PTTKeyAppEventHandler.
	 */
	public static boolean suppressPttUiLaunch = false;
	public static boolean notificationFeature = true;
	public static boolean customLaunchActivity = true;
	public static boolean customLaunchActivityDefault = false;
	public static boolean debugFeature = false; 	
	public static boolean debugFeatureDefault = false; 	
	/**
	 * GlobalSettingsAgent.indexFieldEnabled is only checked when this switch is true.
	 */
	public static boolean indexFieldSupported = true;
	public static boolean indexFieldDefault = false;
	public static boolean ibPtcCompatibility = true;
	public static boolean ibPtcCompatibilityDefault = false;
	public static boolean ibPtcGroupCallFix = true;
	public static boolean ibPtcGroupCallFixDefault = false;
	public static boolean blankAuthCredentials = true;
	public static boolean blankAuthCredentialsDefault = true;
	public static boolean oneClickInstallStateFix = true;
	public static boolean oneClickInstallStateFixDefault = false;
	public static boolean serviceFragmentation = true;
	public static boolean serviceFragmentationDefault = false;
	public static boolean extendedCallFeature = true;
	public static boolean extendedCallFeatureDefault = false;
	public static boolean analyticsFeature = false;
	public static boolean analyticsFeatureDefault = false;
	public static boolean obsoleteKeyFeature = false;
	public static boolean syncUpFix = true;

	public static boolean gpsBroadcast = false; 
	public static boolean gpsBroadcastExtraInfo = true;
	/**
	 * When true, a background launch with the keyguard off needs accessoryType 1, a locked
	 * foreground press sends no floor request, and a locked launch also needs the network up and a
	 * state other than 2 or -1.
	 */
	public static boolean strictPttKeyHandling = true;
	public static boolean pttKeyFeature = true;
	public static boolean activeCallCheck = true;
	public static boolean csRingingCheck = true;
	public static boolean adminCallStatusFix = true;
	public static boolean adminCallStatusDefault = true;
	public static boolean vpnPttFix = false;
	public static boolean vpnPttDefault = true;
	public static boolean fsaXmlChanges = true;
	public static boolean fsaXmlChangesDefault = true;
	public static boolean autoPttCall = true;
	public static boolean autoPttCallDefault = true;
	public static boolean tenantPlayToneFix = false;
	public static boolean clientPlayToneFix = true;
	public static boolean audioRecordsFix = true;
	public static boolean audioRecordsDefault = true;
	public static boolean callHandlingFix = true;
	public static boolean callHandlingDefault = true;
	public static boolean demoPocFeature = false;
	public static boolean demoPocDefault = true;
	public static boolean floorReleaseOnEndCall = false;
	public static boolean floorReleaseDefault = true;
	public static boolean multipleHangupHandling = true;
	public static boolean multipleHangupDefault = true;
	public static boolean callAndPttTogether = true;
	public static boolean callAndPttDefault = true;
	public static boolean voiceBroadcastUrlFix = true;
	public static boolean voiceBroadcastDefault = true;

}
