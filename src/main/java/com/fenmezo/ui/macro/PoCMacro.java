/*
 * Holds the client's feature switches as public static booleans that other classes read and assign
 * directly, with one shared value per loaded class. None is final, so none is a compile-time
 * constant: readers see the current value at run time, and an assignment anywhere takes effect for
 * every later read in the process. Each starts at the value set here whenever the class is loaded,
 * so run-time changes last only as long as the process. The PTT key handler reads
 * suppressPttUiLaunch, strictPttKeyHandling, triggerKeyPressOnLaunch and indexFieldSupported to
 * choose what a key press does.
 */
package com.fenmezo.ui.macro;

/**
 * Feature switches of the PoC client
 */
public class PoCMacro 
{
	/**
	 * Many switches come paired with a field of the same name plus Default, such as pttEnabled and
	 * pttDefault; they are separate fields, so assigning one never changes its partner. In this
	 * first group the switch mostly starts true and its Default false.
	 */
	public static boolean pttEnabled = true;
	public static boolean pttDefault = false;
	public static boolean ptxSupport = true;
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
	 * When true, the PTT key handler follows a toast or an activity start with
	 * bringAppToForeground(1), but only while APIAgent reports no pending alert and an activity
	 * observer is registered; at its start value of false that extra call is skipped.
	 */
	public static boolean triggerKeyPressOnLaunch = false;
	public static boolean settingsSyncFeature = false;
	public static boolean obsoleteFeature = false;
	public static boolean audioFeature = true;
	public static boolean videoFeature = true;
	public static boolean locationFeature = true;
	public static boolean syncFeature = true;
	/**
	 * When true, the PTT key handler never shows its toast, starts the main activity or calls
	 * bringAppToForeground, for any client type or lock state; locked-screen floor requests and
	 * the wifi call flag still go ahead.
	 */
	public static boolean suppressPttUiLaunch = false;
	public static boolean notificationFeature = true;
	public static boolean customLaunchActivity = true;
	public static boolean customLaunchActivityDefault = false;
	public static boolean debugFeature = false; 	
	public static boolean debugFeatureDefault = false; 	
	/**
	 * Only when this and GlobalSettingsAgent.indexFieldEnabled are both true does the PTT key
	 * handler add an empty "index" entry to its floor-request JSON; false here drops the entry
	 * whatever the setting says.
	 */
	public static boolean indexFieldSupported = true;
	public static boolean indexFieldDefault = false;
	public static boolean ibPtcCompatibility = true;
	public static boolean ibPtcCompatibilityDefault = false;
	public static boolean ibPtcGroupCallFix = true;
	public static boolean ibPtcGroupCallFixDefault = false;
	/**
	 * One of the few pairs in this group where the switch and its Default both start true.
	 */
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

	/**
	 * The pairs in this group name the partner after the feature rather than after the switch, for
	 * example adminCallStatusFix with adminCallStatusDefault and multipleHangupHandling with
	 * multipleHangupDefault, and every Default field here starts true.
	 */
	public static boolean gpsBroadcast = false; 
	public static boolean gpsBroadcastExtraInfo = true;
	/**
	 * Starts true. In the PTT key handler it lets only accessoryType 1 act on an unlocked screen
	 * with the app in the background, keeps a locked screen with the app ready from requesting the
	 * floor, and allows the final locked-screen launch only when the UI state is neither 2 nor -1
	 * and the network is up. With false, none of these limits apply.
	 */
	public static boolean strictPttKeyHandling = true;
	public static boolean pttKeyFeature = true;
	public static boolean activeCallCheck = true;
	public static boolean csRingingCheck = true;
	public static boolean adminCallStatusFix = true;
	public static boolean adminCallStatusDefault = true;
	/**
	 * Starts false while vpnPttDefault starts true; demoPocFeature and floorReleaseOnEndCall are
	 * set up the same way, the reverse of the usual pair in the first group.
	 */
	public static boolean vpnPttFix = false;
	public static boolean vpnPttDefault = true;
	public static boolean fsaXmlChanges = true;
	public static boolean fsaXmlChangesDefault = true;
	public static boolean autoPttCall = true;
	public static boolean autoPttCallDefault = true;
	/**
	 * Has no Default partner; it starts false while clientPlayToneFix below starts true, and each
	 * is assigned on its own.
	 */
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

	/**
	 * Switches that the device configuration, the feature bits, the LCMS response or a permission
	 * check overwrite at run time. The values here hold until then.
	 */
	public static boolean portingViaLcms = false;
	/**
	 * Code that reads a switch in this block before the run-time overwrite gets the start value
	 * written here, so the order of initialisation decides which value an early reader sees.
	 */
	public static boolean overlayPermissionDenied = false;
	public static boolean stealthMode = false;
	public static boolean volumeSliderSupported = true;
	/**
	 * Named in capitals like a constant, yet not final: it can be reassigned at run time like its
	 * lower-case neighbours, and the same holds for every upper-case switch in this class.
	 */
	public static boolean IS_NON_TOUCH_DEVICE = false;
	public static boolean callPrioritySupported = true;
	public static boolean forceDataSupported = true;
	public static boolean ptxSipPushMessageSupported = false;
	public static boolean nativeDialerSpeedDialEnabled = false;
	public static boolean mcVideoSupported = true;
	/**
	 * Separate from radioClientBuild further down; both start false and neither follows the other.
	 */
	public static boolean radioClientEnabled = false;
	public static boolean quickCallSupported = false;
	/**
	 * AppFeatureBit.mapFromJson leaves this and every other field of this class alone; it writes
	 * only its own pocAccountSyncEnabled.
	 */
	public static boolean featureBit45Enabled = false;
	public static boolean nonTouchSpeedDial = false;
	public static boolean languageSupport = false;
	public static boolean idmServiceUnavailable = false;
	public static boolean volumeBoosterSupported = true;
	public static boolean personDownSupported = true;
	public static boolean loneWorkerSupported = true;
	public static boolean locationInfoSupported = true;
	public static boolean smartPhoneMode = true;
	public static boolean idmCheckRequired = true;
	public static boolean batteryInformationSupported = true;
	public static boolean halfCallSupported = true;
	public static boolean mcDataSupported = true;
	public static boolean mcDataChannelConfigSupported = true;
	public static boolean uv350RestrictedFeature = false;

	/**
	 * Build switches, read where they are used. Features of the standard smartphone client
	 * start true; device models, special modes and workarounds start false.
	 */
	public static boolean derivedCallbacksDisabled = false;
	public static boolean useBaseListener = false;
	public static boolean headlessMode = false;
	public static boolean subLcdDisabled = false;
	public static boolean SECONDARY_DISPLAY = false;
	public static boolean videoCallEnabled = true;
	public static boolean SDK_MODE = false;
	public static boolean restrictedUiMode = false;
	public static boolean userLessSupport = false;
	public static boolean avatarColorSupport = true;
	public static boolean isFrameworkBuild = false;
	public static boolean useDozeTimers = false;
	public static boolean NATIVE_TONE_SUPPORT = false;
	public static boolean audioProfileSupported = false;
	public static boolean IS_SPEED_DIAL_ENABLED = false;
	public static boolean useAppAlarmMgr = false;
	public static boolean skipSubDisplayNotices = false;
	public static boolean emergencyAlertSupported = true;
	public static boolean PTT_KEY_ASSIGNMENT_SUPPORTED = false;
	public static boolean isAccessoryNotificationSuppressed = false;
	public static boolean USER_LEVEL_WIFI = false;
	public static boolean callWidgetSupported = false;
	public static boolean lockScreenOptSupported = false;
	public static boolean observerLaunchMode = false;
	public static boolean accessoryCompatibilitySupported = true;
	public static boolean isActivationViaCode = false;
	public static boolean disableAppLaunch = false;
	public static boolean isServiceProcess = false;
	public static boolean isEmergencyCallSupported = true;
	public static boolean isInAppCameraSupported = false;
	public static boolean deviceSharingPhase2 = false;
	public static boolean explicitLoginSupported = false;
	public static boolean engineApiDisabled = false;
	public static boolean oneTouchPttKeyAction = false;
	public static boolean blastToneSupported = true;
	public static boolean pttKeyUserAssign = false;
	public static boolean statusMessageEnabled = true;
	public static boolean IS_OTC_SUPPORTED = false;
	public static boolean IS_INSTA_DRX_ENABLED = true;
	public static boolean ipaFeatureEnabled = true;
	public static boolean useCallObserver = false;
	public static boolean reducedLocationPolling = false;
	/**
	 * The tone-setting switches TONE_PLAY_SETTING, toneSettingsSupported, honorTonePlaySetting,
	 * tonePlaySettingsEnabled, IN_CALL_TONE_SETTING, isToneSettingSupported and
	 * TONE_SETTING_REQUIRED are separate fields that all start true; setting one does not touch
	 * the others.
	 */
	public static boolean TONE_PLAY_SETTING = true;
	public static boolean activationViaCodeOnly = false;
	public static boolean motoAudioProfileEnabled = false;
	public static boolean observerUpdatesDisabled = false;
	public static boolean idmLoginSupported = false;
	public static boolean DISABLE_CALL_EVENTS = false;
	public static boolean lockScreenDisplaySupported = false;
	public static boolean WIFI_CALLING_SUPPORTED = false;
	public static boolean pkaModeSupported = false;
	public static boolean DISABLE_UI_LOG = false;
	public static boolean javaTimersSupported = false;
	public static boolean isSimpleUI = false;
	public static boolean restBasedPtx = false;
	public static boolean inCallTones = true;
	public static boolean uadFeatureEnabled = false;
	public static boolean playInCallToneUsingSoundPool = false;
	public static boolean hookSignallingSupported = false;
	public static boolean fullDuplexSupported = false;
	public static boolean sdCapacityEnabled = false;
	public static boolean toneSettingsSupported = true;
	public static boolean quickKeySupported = false;
	public static boolean carrierBuild = false;
	public static boolean useWifiSupported = false;
	public static boolean customPttKeyDefaults = false;
	public static boolean bringToFrontDisabled = false;
	/**
	 * Starts false while emergencyAlertSupported, isEmergencyCallSupported,
	 * isEmergencyModeSupported and emrCallAndAlertsSupported start true; each is a field of its
	 * own.
	 */
	public static boolean emergencyAlertOnly = false;
	public static boolean NOTIFY_LIFECYCLE_ON_LAUNCH = false;
	public static boolean visualInfo = false;
	public static boolean rotaryKnobSupported = false;
	public static boolean isImsBuild = false;
	public static boolean callScreenVisible = false;
	public static boolean externalDisplayEnabled = false;
	public static boolean pocMacroEnabled = true;
	public static boolean skipLaunch = false;
	public static boolean ignoreShutdownEvent = false;
	/**
	 * The tone-disabling switches TONES_DISABLED, disableBlastTones, disableTones,
	 * disableChannelTones, inCallTonesDisabled and previewToneDisabled all start false, while
	 * inCallTones and blastToneSupported start true; each is read and set on its own.
	 */
	public static boolean TONES_DISABLED = false;
	public static boolean USE_DOZE_ALARM = false;
	public static boolean dozeModeEnabled = false;
	public static boolean DEFERRED_APP_INIT = false;
	public static boolean tabOidcCodeSupported = false;
	public static boolean geoFence3GppSupported = true;
	public static boolean STANDALONE_APIAGENT_V2 = false;
	public static boolean REDUCED_TONE_SET = false;
	public static boolean isEmergencyModeSupported = true;
	/**
	 * Starts true while ecdsaOnly below starts false, so at start only the first of the two is
	 * set; they are assigned independently.
	 */
	public static boolean ecdsaAndRsaSupported = true;
	public static boolean ecdsaOnly = false;
	public static boolean hideNetworkName = false;
	public static boolean isImsApnEnabled = false;
	public static boolean resetJniObjects = false;
	public static boolean cdeEnabled = true;
	public static boolean accessoriesEnabled = true;
	public static boolean multiUserSupported = false;
	public static boolean quickDialSupported = false;
	public static boolean widgetDialSupported = false;
	public static boolean isVideoOverlaySupported = true;
	public static boolean AVATAR_SUPPORTED = true;
	/**
	 * Starts true while historySyncSuppressed below starts false; they are separate fields and
	 * assigning one does not change the other.
	 */
	public static boolean historySyncEnabled = true;
	public static boolean historySyncSuppressed = false;
	public static boolean skipAppNotification = false;
	public static boolean pttButtonAvailable = true;
	public static boolean appScreenStateReportingEnabled = true;
	public static boolean useGenericAppName = false;
	public static boolean OIDC_SUPPORTED = true;
	public static boolean QUICK_CONTACT_TOGGLE_SUPPORTED = false;
	public static boolean disableBlastTones = false;
	public static boolean listeningFeaturesSupported = true;
	public static boolean launchFromBackgroundDisabled = false;
	public static boolean launchFromMobileApiDisabled = false;
	public static boolean isCBClient = false;
	public static boolean cblFipsSupported = false;
	public static boolean cbsApnSupported = false;
	public static boolean emrCallAndAlertsSupported = true;
	public static boolean pkaPttActionForced = false;
	public static boolean pttKeyAssignSupported = false;
	public static boolean pttAssignOptionsSupported = false;
	/**
	 * restrictWifi and allowWifi both start false, so at start neither is set; assigning one
	 * leaves the other unchanged.
	 */
	public static boolean restrictWifi = false;
	public static boolean allowWifi = false;
	public static boolean featureSetOnly = false;
	public static boolean landingPageFromPttKey = false;
	public static boolean emergencyAlertTelUri = false;
	public static boolean suiSettings = false;
	public static boolean discreteMdn = false;
	public static boolean tonePlaySettingsEnabled = true;
	public static boolean defaultPttKeyActionEnabled = false;
	public static boolean launchInBackground = false;
	public static boolean showVolumeUi = false;
	/**
	 * The PTT key handler reads neither this nor SKIP_PTT_BUTTON_LAUNCH; among these switches,
	 * whether a press there opens the app depends on suppressPttUiLaunch, strictPttKeyHandling and
	 * triggerKeyPressOnLaunch.
	 */
	public static boolean APP_LAUNCH_FROM_KEY_DISABLED = false;
	public static boolean CHANNEL_INDEX_SUPPORTED = false;
	/**
	 * Every speed-dial switch in the class, namely nativeDialerSpeedDialEnabled,
	 * nonTouchSpeedDial, IS_SPEED_DIAL_ENABLED, speedDialKeysSupported, speedDialIntentSupported,
	 * speedDialUiDisabled, speedDialEntriesEnabled and speedDialToastEnabled, starts false.
	 */
	public static boolean speedDialKeysSupported = false;
	public static boolean speedDialIntentSupported = false;
	public static boolean speedDialUiDisabled = false;
	public static boolean SKIP_PTT_BUTTON_LAUNCH = false;
	public static boolean isMdmEnabled = false;
	public static boolean isCallAllowed = true;
	public static boolean audioOnlyMode = false;
	public static boolean acceptIncomingCalls = true;
	public static boolean externalIdm = false;
	public static boolean commandCentralIdm = false;
	public static boolean directLogin = false;
	public static boolean playToneSounds = false;
	public static boolean restartCdeOnSync = false;
	public static boolean ptxPreviewEnabled = true;
	public static boolean volumeSyncEnabled = false;
	public static boolean speedDialEntriesEnabled = false;
	public static boolean audioRoutingEnabled = true;
	public static boolean ipaAlertEnabled = true;
	public static boolean ENABLE_INSTACAMERA = false;
	public static boolean groupChannelFlag = false;
	public static boolean gsmCallIconSupport = true;
	public static boolean waNotificationSupport = true;
	public static boolean eulaDisabled = false;
	public static boolean deviceStateActivation = false;
	public static boolean androidMWakeLockDisabled = false;
	public static boolean retainPreferencesOnDelete = false;
	public static boolean isLockScreenHandlingEnabled = true;
	public static boolean isCommandCentralSupported = false;
	public static boolean skipAppLaunch = false;
	public static boolean inAppCameraOpen = false;
	public static boolean isJsonAlertMode = false;
	public static boolean skipForegroundLaunch = false;
	public static boolean switchProfileDialogEnabled = false;
	public static boolean isAutoLaunchDisabled = false;
	public static boolean dedicatedNetworkEnabled = false;
	public static boolean singleLocationLookup = false;
	public static boolean contextCheckEnabled = true;
	public static boolean inCallTonesDisabled = false;
	public static boolean pttRockerEnabled = false;
	public static boolean explicitLinkSupported = false;
	public static boolean disableTones = false;
	public static boolean isStubApp = false;
	public static boolean groupCallToneRepeat = false;
	public static boolean defaultNetworkMode = false;
	public static boolean disableChannelTones = false;
	public static boolean honorTonePlaySetting = true;
	public static boolean disableActivityRestart = false;
	public static boolean previewToneDisabled = false;
	public static boolean autoActionSupported = false;
	public static boolean heartbeatReceiverDisabled = false;
	public static boolean USE_WIFI_CHECK = false;
	public static boolean TONE_TIMERS_ENABLED = false;
	public static boolean IN_CALL_TONE_SETTING = true;
	public static boolean ptxSupportForNonTouch = false;
	public static boolean redEndKeySupported = false;
	public static boolean defaultChannelSupported = false;
	public static boolean vmfSupported = false;
	public static boolean userProfileSupported = false;
	public static boolean gdprSupported = false;
	public static boolean hideChannelPicker = false;
	public static boolean trimZeroSupported = false;
	public static boolean wirelessAccessorySupported = true;
	public static boolean inAppCameraAvailable = true;
	public static boolean imageZoomEnabled = true;
	public static boolean settingSearchSupported = true;
	public static boolean ucEnhancementSupported = false;
	public static boolean hMenuLogoutSupported = false;
	public static boolean callScrsfdSupported = false;
	public static boolean mapClusterSupported = true;
	public static boolean playEnabled = true;
	public static boolean disableForegroundLaunch = false;
	public static boolean isMcaEnabled = false;
	public static boolean isAndroidVersionL = false;
	public static boolean isDisplayIndexDisabled = false;
	public static boolean isForegroundOnKeyDownEnabled = false;
	public static boolean isToneSettingSupported = true;
	public static boolean TONE_SETTING_REQUIRED = true;
	public static boolean retainAudioFocus = false;
	public static boolean skipModeDelay = false;
	public static boolean FORCE_STOP_BT_ROUTING = false;
	public static boolean PLAY_REVOKE_TONE = true;
	public static boolean IMS_SUPPORTED = false;
	public static boolean notifyPendingAlertOnCancel = false;
	public static boolean TARGET_SELECTION_SUPPORTED = false;
	public static boolean PROCEED_WITHOUT_TARGET_SELECTION = false;
	public static boolean SKIP_BACKGROUND_LAUNCH = false;
	public static boolean BRING_TO_FOREGROUND_AFTER_LAUNCH = false;
	public static boolean skipChangeArrayConsume = false;
	public static boolean skipContactImageCleanup = false;
	public static boolean tlsKeyLogEnabled = false;
	public static boolean REGROUP_SUPPORTED = true;
	public static boolean isPocEnabled = true;
	public static boolean g_cde_logout_done = false;
	public static boolean g_static_network_sim = false;
	public static boolean g_sim_notification_disabled = false;

	/**
	 * Switches known only by a letter. CCFMacroAccessor reads most of them, and setMacroH0 and
	 * setMacroA write two. Defaults are those of the same letter in the other version's table
	 * (obfuscated/FeatureFlags); its letters are shifted against these in places, so they are a
	 * best guess.
	 */
	public static boolean colorAndAvatarEnabled = false;
	/**
	 * Of the 26 pocFlag fields, pocFlagK, pocFlagi, pocFlaga, pocFlagM, pocFlagE, pocFlagB,
	 * pocFlagq, pocFlage, pocFlagm and pocFlagr start true and the other sixteen false. pocFlaga
	 * and pocFlaga0, pocFlage and pocFlage0, and pocFlagq and pocFlagq0 are distinct fields with
	 * opposite start values.
	 */
	public static boolean pocFlaga0 = false;
	public static boolean appSliderVolumeEnabled = true;
	public static boolean pocFlags0 = false;
	public static boolean subLcdCallNoticesEnabled = true;
	public static boolean gsmCallPriorityEnabled = true;
	public static boolean pocFlagK = true;
	public static boolean radioClientBuild = false;
	public static boolean pocFlagi = true;
	public static boolean foregroundAfterLaunchDisabled = false;
	public static boolean pocFlaga = true;
	public static boolean userCheckSupported = false;
	public static boolean speedDialToastEnabled = false;
	public static boolean pocFlagM = true;
	public static boolean pocFlagh0 = false;
	public static boolean powerOffIndicationOnLogout = false;
	public static boolean pocFlagE = true;
	public static boolean pocFlagB = true;
	public static boolean pocFlagj0 = false;
	public static boolean pocFlagt0 = false;
	public static boolean pocFlagS = false;
	public static boolean pocFlagp = false;
	public static boolean pocFlage0 = false;
	public static boolean pocFlagq0 = false;
	public static boolean pocFlagc0 = false;
	public static boolean pocFlagq = true;
	public static boolean pocFlagn0 = false;
	public static boolean pocFlago0 = false;
	public static boolean pocFlagH = false;
	public static boolean pocFlagv0 = false;
	public static boolean pocFlage = true;
	public static boolean pocFlagm = true;
	public static boolean pocFlagT = false;
	public static boolean pocFlagb0 = false;
	public static boolean pocFlagr = true;
	public static boolean audioLoudnessEnabled = true;

	/**
	 * Switches of the engine lifecycle and app init. Same rules as the build switches above.
	 */
	public static boolean useINetForMcpttUser = false;
	/**
	 * In this block only LIFECYCLE_CALLBACKS_ENABLED, cbLiteEnabled, manualDialSupported,
	 * isGeolocationEnabled, voiceSupported, notificationCancelSupported,
	 * clearDatabaseOnUserChange, backgroundLocationSupported, fileValidationEnabled,
	 * memoryReleaseEnabled, unreadStatusSyncEnabled and taskCreateCallbackEnabled start true;
	 * every other switch starts false.
	 */
	public static boolean isDeviceRootCheckSupported = false;
	public static boolean isServiceExternal = false;
	public static boolean LIFECYCLE_CALLBACKS_ENABLED = true;
	public static boolean deferredLogoutEnabled = false;
	public static boolean headsetPttAlwaysEnabled = false;
	public static boolean cbLiteEnabled = true;
	public static boolean isSensorSupported = false;
	public static boolean pttKeyStateSync = false;
	public static boolean flipPhoneSupported = false;
	public static boolean reducedFeatureSet = false;
	public static boolean RELOGIN_ENABLED = false;
	public static boolean gatewayMode = false;
	public static boolean lowerBuild = false;
	public static boolean deviceStateSupported = false;
	public static boolean explicitLoginSync = false;
	public static boolean presenceRestricted = false;
	public static boolean userLoginFlow = false;
	public static boolean resetCallStateOnIncomingVideo = false;
	public static boolean disablePresenceOnExit = false;
	public static boolean skipFlipCloseUpdate = false;
	public static boolean historyOnFlipOpen = false;
	public static boolean BOOT_SERVICE_DISABLED = false;
	public static boolean CBLITE_SUSPEND_DISABLED = false;
	public static boolean permissionsBypassed = false;
	public static boolean manualDialSupported = true;
	public static boolean skipMoveToBack = false;
	public static boolean isGeolocationEnabled = true;
	public static boolean voiceSupported = true;
	public static boolean notificationCancelSupported = true;
	public static boolean bindOnBootup = false;
	public static boolean ignoreCustomStoragePath = false;
	public static boolean sensorAlertSupported = false;
	public static boolean wifiDefaultOn = false;
	public static boolean sipPushNotificationEnabled = false;
	public static boolean userLicensingEnabled = false;
	public static boolean clearDatabaseOnUserChange = true;
	public static boolean lmrClient = false;
	public static boolean channelGroupsEnabled = false;
	public static boolean forwardStatusConfig = false;
	public static boolean ssoEnabled = false;
	public static boolean setLoginTypeSupported = false;
	public static boolean forceServiceStart = false;
	public static boolean messengerEnabled = false;
	public static boolean loginModeCheckEnabled = false;
	public static boolean fipsDefaultNetworkEnabled = false;
	public static boolean channelConfigEnabled = false;
	public static boolean optionsMenuVisible = false;
	public static boolean backgroundLocationSupported = true;
	public static boolean fileValidationEnabled = true;
	public static boolean memoryReleaseEnabled = true;
	public static boolean unreadStatusSyncEnabled = true;
	public static boolean bootCompletedIgnored = false;
	public static boolean configCopyEnabled = false;
	public static boolean dualProfileEnabled = false;
	public static boolean emulatorCheckEnabled = false;
	public static boolean eulaResetRequired = false;
	public static boolean extendedServicesSupported = false;
	public static boolean foregroundBlockSupported = false;
	public static boolean foregroundOverrideSupported = false;
	public static boolean homeButtonDetection = false;
	public static boolean implicitLoginFallbackEnabled = false;
	public static boolean keyboardWatcherEnabled = false;
	public static boolean localeReloadDisabled = false;
	public static boolean loginViewMessageEnabled = false;
	public static boolean overlayCheckDisabled = false;
	public static boolean platformNotifyEnabled = false;
	public static boolean portraitModeSupported = false;
	public static boolean preInitRequired = false;
	public static boolean presenceNotificationDisabled = false;
	public static boolean pttOnlyEnabled = false;
	public static boolean reportTimeChanges = false;
	public static boolean secondaryWebViewSupported = false;
	public static boolean starCodeSupported = false;
	public static boolean systemDialogDetectionEnabled = false;
	public static boolean taskCreateCallbackEnabled = true;
	public static boolean threadExtrasSupported = false;
	public static boolean touchPassThroughEnabled = false;
	public static boolean useCellularDataOnly = false;
	public static boolean videoDragEnabled = false;
	public static boolean webViewSettingsSkipped = false;
	public static boolean windowSharingSupported = false;

	/**
	 * Switches that the engine lifecycle and app init know by the letters of the other version's
	 * table (obfuscated/FeatureFlags), with its defaults. Those letters do not line up with the
	 * pocFlag letters above: there O is the LCMS porting switch that portingViaLcms is here.
	 */
	public static boolean flagLowerA = true;
	/**
	 * Of the flagLower and flagUpper fields, only flagLowerJ, flagLowerK, flagLowerP, flagLowerV,
	 * flagLowerY, flagUpperW and flagUpperY start false; the other nineteen start true, and the
	 * named fields mixed among them each keep their own value.
	 */
	public static boolean flagLowerC = true;
	public static boolean screenShotNotAllowed = false;
	public static boolean flagLowerD = true;
	public static boolean flagLowerE = true;
	public static boolean pttKeySettingPresent = false;
	public static boolean flagLowerF = true;
	public static boolean flagLowerG = true;
	public static boolean flagLowerH = true;
	public static boolean appAuthLoginSupported = false;
	public static boolean alarmEngineEnabled = true;
	public static boolean flagLowerJ = false;
	public static boolean flagLowerK = false;
	public static boolean flagLowerM = true;
	public static boolean flagLowerN = true;
	public static boolean flagLowerP = false;
	public static boolean flagLowerQ = true;
	public static boolean flagLowerU = true;
	public static boolean flagLowerV = false;
	public static boolean flagLowerY = false;
	public static boolean flagLowerZ = true;
	public static boolean flagUpperA = true;
	public static boolean flagUpperB = true;
	public static boolean fcmServiceEnabled = true;
	public static boolean flagUpperE = true;
	public static boolean lexL11Device = false;
	public static boolean flagUpperG = true;
	public static boolean flagUpperJ = true;
	public static boolean flagUpperL = true;
	public static boolean nativeLibrariesFromStubApp = false;
	public static boolean flagUpperP = true;
	public static boolean flagUpperW = false;
	public static boolean flagUpperY = false;
	// When set, the engine's map stats query gets an all-zero record.
	public static boolean disableMapStats = false;

}
