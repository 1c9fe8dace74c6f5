/*
 * Holds static getters and a few setters over the public static flags of PoCMacro, plus many
 * methods that return fixed true or false values. Each getter reads its PoCMacro field at call
 * time and caches nothing, so a value changed in PoCMacro is seen by the next call. The setters
 * and refreshMacroState write into those same fields, and every other reader of PoCMacro sees the
 * change. Whichever of them ran last decides what the matching getter returns. All members except
 * getInstance are static, so the object that getInstance creates carries no state of its own.
 */
package com.sylenor.apis;

import android.provider.Settings;

import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.macro.PoCMacro;

/**
 * Static accessors for the PoCMacro flags, plus a number of fixed flag values.
 */
public class CCFMacroAccessor {
	/**
	 * Set lazily by getInstance. The field is public, so any code that assigns it changes what
	 * later getInstance calls return.
	 */
	public static CCFMacroAccessor instance;

	/**
	 * @return radioClientBuild
	 */
	public static boolean isRadioClientBuild()
	{
		// Reads radioClientBuild, not pocFlagK, which isMacroBigK reads.
		return PoCMacro.radioClientBuild;
	}

	/**
	 * @return pocFlaga0
	 */
	public static boolean isMacroA0()
	{
		return PoCMacro.pocFlaga0;
	}


	/**
	 * @return pocFlagj0
	 */
	public static boolean isMacroJ0()
	{
		return PoCMacro.pocFlagj0;
	}


	/**
	 * @return speedDialToastEnabled
	 */
	public static boolean isSpeedDialToastEnabled()
	{
		// Reads speedDialToastEnabled, which is separate from IS_SPEED_DIAL_ENABLED read by
		// isSpeedDialEnabled, so the toast flag and the feature flag can differ.
		return PoCMacro.speedDialToastEnabled;
	}

	/**
	 * @return always true
	 */
	public static boolean isLocationSubscribeSupported(){
		// A constant: nothing in PoCMacro affects this result.
		return true;
	}
	/**
	 * @return pocFlags0
	 */
	public static boolean isMacroS0()
	{
		return PoCMacro.pocFlags0;
	}

	/**
	 * @return pocFlagt0
	 */
	public static boolean isMacroT0()
	{
		return PoCMacro.pocFlagt0;
	}


	/**
	 * @param flag new value of overlayPermissionDenied
	 */
	public static void setOverlayPermissionMissing(boolean flag)
	{
		// Writes straight into the shared static flag, so isOverlayPermissionMissing and any other reader of
		// PoCMacro.overlayPermissionDenied see the new value.
		PoCMacro.overlayPermissionDenied = flag;
	}

	/**
	 * @return pocFlagS
	 */
	public static boolean isMacroS()
	{
		return PoCMacro.pocFlagS;
	}


	/**
	 * @return pocFlagM
	 */
	public static boolean isMacroM()
	{
		return PoCMacro.pocFlagM;
	}
	/**
	 * @return subLcdCallNoticesEnabled
	 */
	public static boolean isSubLcdCallNoticesEnabled()
	{
		// Reads subLcdCallNoticesEnabled, which is independent of subLcdDisabled, so this can be
		// true while isSubLcdDisabled is also true.
		return PoCMacro.subLcdCallNoticesEnabled;
	}

	/**
	 * @return pocFlagh0
	 */
	public static boolean isMacroH0()
	{
		return PoCMacro.pocFlagh0;
	}

	/**
	 * @param flag new value of pocFlagh0
	 */
	public static void setMacroH0(boolean flag)
	{
		// Same write-through as setOverlayPermissionMissing, applied to pocFlagh0, which isMacroH0 reads back.
		PoCMacro.pocFlagh0 = flag;
	}
	
	/**
	 * @return pocFlagp
	 */

	public static boolean isMacroP()
	{
		return PoCMacro.pocFlagp;
	}
	
	/**
	 * @return pocFlagK
	 */

	public static boolean isMacroBigK()
	{
		// Reads uppercase pocFlagK. This is a different field from radioClientBuild, read by
		// isRadioClientBuild.
		return PoCMacro.pocFlagK;
	}
	
	/**
	 * @return pocFlage0
	 */

	public static boolean isMacroE0()
	{
		return PoCMacro.pocFlage0;
	}
	
	/**
	 * Reads lowercase pocFlagq0, a different field from pocFlagq, which isMacroQ reads.
	 */
	public static boolean isMacroQ0()
	{
		return PoCMacro.pocFlagq0;
	}

	/**
	 * @return pocFlaga
	 */
	public static boolean isMacroA()
	{
		return PoCMacro.pocFlaga;
	}
	

	/**
	 * @return pocFlagc0
	 */
	public static boolean isMacroC0()
	{
		return PoCMacro.pocFlagc0;
	}
	

	/**
	 * Reads pocFlagq, the field without the 0 suffix.
	 */
	public static boolean isMacroQ() {
		return PoCMacro.pocFlagq;
	}

	/**
	 * @return colorAndAvatarEnabled
	 */
	public static boolean isColorAndAvatarEnabled()
	{
		return PoCMacro.colorAndAvatarEnabled;
	}
	
	/**
	 * @param flag new value of pocFlaga
	 */
	public static void setMacroA(boolean flag)
	{
		// Writes pocFlaga, which isMacroA reads back; pocFlaga0, read by isMacroA0, is left
		// unchanged.
		PoCMacro.pocFlaga = flag;
	}

	/**
	 * @return Singleton return instance of this class 
	 */
	public static CCFMacroAccessor getInstance()
	{
		// The first call creates the object; later calls return that same object unless something
		// has reassigned the public field in between.
		if(instance==null) {
			instance = new CCFMacroAccessor();
		}
		return instance;
	}

	/**
	 * @return pocFlagn0
	 */
	public static boolean isMacroN0() {
		return PoCMacro.pocFlagn0;
	}

	/**
	 * @return pocFlago0
	 */
	public static boolean isMacroO0()
	{
		return PoCMacro.pocFlago0;
	}

	/**
	 * @return powerOffIndicationOnLogout
	 */
	public static boolean isPowerOffIndicationOnLogout()
	{
		return PoCMacro.powerOffIndicationOnLogout;
	}


	/**
	 * @return pocFlagH
	 */
	public static boolean isMacroH() {
		return PoCMacro.pocFlagH;
	}

	public static boolean isMacroV0()
	{
		return PoCMacro.pocFlagv0;
	}


	/**
	 * Returns a constant and does not read configCopyEnabled, which isConfigCopyEnabled reads, so
	 * the two can disagree.
	 */
	public static boolean isCopyConfigDialogEnabled()
	{
		return false;
	}

	/**
	 * Fixed value, unaffected by any PoCMacro flag; the same holds for the other isFixed methods
	 * below.
	 */
	public static boolean isFixedFalseF()
	{
		return false;
	}

	public static boolean isFixedTrueW()
	{
		return true;
	}

	/**
	 * @return always true
	 */
	public static boolean isFixedTrueM() {

		return true;
	}


	/**
	 * @return pocFlagE
	 */
	public static boolean isMacroE() {
		return PoCMacro.pocFlagE;
	}

	/**
	 * @return portingViaLcms
	 */
	public static boolean isPortingViaLcms() {
		// Reads portingViaLcms. isMacroN0 reads pocFlagn0 instead.
		return PoCMacro.portingViaLcms;
	}

	/**
	 * @return always true
	 */
	public static boolean isFixedTrueM2() {

		return true;
	}

	/**
	 * @return always true
	 */
	public static boolean isFixedTrueC() {

		return true;
	}


	/**
	 * Constant true, independent of locationFeature. isLocationRequired can therefore report true
	 * at the same time as this method.
	 */
	public static boolean isLocationNotMandatory()
	{
		return true;
	}

	/**
	 * @return always true
	 */
	public static boolean isFixedTrueJ() {

		return true;
	}

	/**
	 * @return always true
	 */
	public static boolean isFixedTrueF() {

		return true;
	}

	/**
	 * @return always true
	 */
	public static boolean isFixedTrueR() {

		return true;
	}

	/**
	 * @return always true
	 */
	public static boolean isSmsPermissionNotRequired() {

		return true;
	}

	/**
	 * @return always false
	 */
	public static boolean isFixedFalseI() {
		return false;
	}

	/**
	 * @return always false
	 */
	public static boolean isFixedFalseH() {
		return false;
	}

	/**
	 * @return always false
	 */
	public static boolean isFixedFalseLower() {
		return false;
	}

	/**
	 * @return always false
	 */
	public static boolean isRadioNext() {
		// Constant false; it does not consult radioClientBuild, which isRadioClientBuild reads.
		return false;
	}

	/**
	 * @return always false
	 */
	public static boolean isFixedFalseP() {
		return false;
	}

	/**
	 * @return always false
	 */
	public static boolean isBulkContactAdditionSupported() {
		return false;
	}

	/**
	 * @return always false
	 */
	public static boolean isFixedFalseS() {
		return false;
	}

	/**
	 * @return always true
	 */
	public static boolean isFixedTrueK() {

		return true;
	}

	/**
	 * @return pocFlage
	 */
	public static boolean isMacroSmallE() {
		// Reads pocFlage (lowercase, no suffix). This is distinct from pocFlagE, read by isMacroE,
		// and from pocFlage0, read by isMacroE0.
		return PoCMacro.pocFlage;
	}

	/**
	 * @return pocFlagm
	 */
	public static boolean isMacroSmallM() {
		// Reads lowercase pocFlagm, not uppercase pocFlagM, which isMacroM reads.
		return PoCMacro.pocFlagm;
	}

	/**
	 * @return pocFlagT
	 */
	public static boolean isMacroT() {
		// Reads uppercase pocFlagT, not pocFlagt0, which isMacroT0 reads.
		return PoCMacro.pocFlagT;
	}

	/**
	 * @return overlayPermissionDenied
	 */
	public static boolean isOverlayPermissionMissing() {
		// Returns whatever setOverlayPermissionMissing or refreshMacroState last wrote. Before
		// either of them runs, it returns the value PoCMacro starts with.
		return PoCMacro.overlayPermissionDenied;
	}

	/**
	 * @return always false
	 */
	public static boolean isFixedFalseX() {
		return false;
	}

	/**
	 * @return oneTouchPttKeyAction
	 */
	public static boolean getOneTouchPttKeyAction()
	{
		// Named like a getter of an action, but it returns only the boolean flag.
		return PoCMacro.oneTouchPttKeyAction;
	}

	public static boolean isAccessoryServiceEnabled()
	{
		return PoCMacro.accessoriesEnabled;
	}

	public static boolean isBackgroundLocationSupported()
	{
		return PoCMacro.backgroundLocationSupported;
	}

	public static boolean isBootCompletedIgnored()
	{
		return PoCMacro.bootCompletedIgnored;
	}

	public static boolean isConfigCopyEnabled()
	{
		return PoCMacro.configCopyEnabled;
	}

	public static boolean isDeviceSharingPhase2()
	{
		return PoCMacro.deviceSharingPhase2;
	}

	public static boolean isDualProfileEnabled()
	{
		return PoCMacro.dualProfileEnabled;
	}

	public static boolean isEmulatorCheckMacro()
	{
		return PoCMacro.emulatorCheckEnabled;
	}

	public static boolean isEulaResetRequired()
	{
		return PoCMacro.eulaResetRequired;
	}

	public static boolean isExplicitLoginSupported()
	{
		return PoCMacro.explicitLoginSupported;
	}

	public static boolean isExtendedServicesSupported()
	{
		return PoCMacro.extendedServicesSupported;
	}

	public static boolean isFileValidationEnabled()
	{
		return PoCMacro.fileValidationEnabled;
	}

	public static boolean isForceDataSupported()
	{
		return PoCMacro.forceDataSupported;
	}

	/**
	 * @param flag new value of forceDataSupported
	 */
	public static void setForceDataSupported(boolean flag)
	{
		// Write-through: the next isForceDataSupported call returns this value.
		PoCMacro.forceDataSupported = flag;
	}

	public static boolean isForegroundBlockSupported()
	{
		return PoCMacro.foregroundBlockSupported;
	}

	public static boolean isForegroundOverrideSupported()
	{
		return PoCMacro.foregroundOverrideSupported;
	}

	/**
	 * Reads groupChannelFlag, whose name differs from the method's.
	 */
	public static boolean isGroupMode()
	{
		return PoCMacro.groupChannelFlag;
	}

	public static boolean isHeadlessMode()
	{
		return PoCMacro.headlessMode;
	}

	public static boolean isHomeButtonMacro()
	{
		return PoCMacro.homeButtonDetection;
	}

	public static boolean isImplicitLoginFallbackEnabled()
	{
		return PoCMacro.implicitLoginFallbackEnabled;
	}

	public static boolean isInAppCameraSupported()
	{
		return PoCMacro.isInAppCameraSupported;
	}

	public static boolean isKeyboardWatcherMacro()
	{
		return PoCMacro.keyboardWatcherEnabled;
	}

	public static boolean isLocaleReloadDisabled()
	{
		return PoCMacro.localeReloadDisabled;
	}

	public static boolean isLocationRequired()
	{
		// Reads locationFeature. See isLocationNotMandatory, which is fixed and not tied to this
		// field.
		return PoCMacro.locationFeature;
	}

	public static boolean isLoginViewMessageEnabled()
	{
		return PoCMacro.loginViewMessageEnabled;
	}

	public static boolean isLongPressSpeedDialEnabled()
	{
		// Reads nonTouchSpeedDial, not IS_SPEED_DIAL_ENABLED, which isSpeedDialEnabled reads.
		return PoCMacro.nonTouchSpeedDial;
	}

	public static boolean isMacroEnabled()
	{
		return PoCMacro.pocMacroEnabled;
	}

	public static boolean isMemoryReleaseEnabled()
	{
		return PoCMacro.memoryReleaseEnabled;
	}

	public static boolean isMobileApiLaunchDisabled()
	{
		return PoCMacro.launchFromMobileApiDisabled;
	}

	public static boolean isNotificationMacroEnabled()
	{
		return PoCMacro.notificationFeature;
	}

	public static boolean isNotificationsSuppressed()
	{
		return PoCMacro.skipAppNotification;
	}

	public static boolean isOidcSupported()
	{
		return PoCMacro.OIDC_SUPPORTED;
	}

	public static boolean isOnePTTLiteSupported()
	{
		// Unlike the other getters, this asks DeviceSpecificConfiguration on every call instead of
		// reading a PoCMacro field.
		return DeviceSpecificConfiguration.isOnePTTLiteSupportedDevice();
	}

	public static boolean isOverlayCheckDisabled()
	{
		return PoCMacro.overlayCheckDisabled;
	}

	public static boolean isPermissionCheckDisabled()
	{
		// Reads permissionsBypassed, whose name differs from the method's.
		return PoCMacro.permissionsBypassed;
	}

	public static boolean isPlatformNotifyMacroEnabled()
	{
		return PoCMacro.platformNotifyEnabled;
	}

	public static boolean isPortraitModeSupported()
	{
		return PoCMacro.portraitModeSupported;
	}

	public static boolean isPreInitRequired()
	{
		return PoCMacro.preInitRequired;
	}

	public static boolean isPresenceNotificationDisabled()
	{
		return PoCMacro.presenceNotificationDisabled;
	}

	public static boolean isPttOnlyEnabled()
	{
		return PoCMacro.pttOnlyEnabled;
	}

	public static boolean isPtxScreenSupported()
	{
		return PoCMacro.ptxSupport;
	}

	public static boolean isQuickDialSupported()
	{
		return PoCMacro.quickDialSupported;
	}

	public static boolean isSSOEnabled()
	{
		return PoCMacro.ssoEnabled;
	}

	public static boolean isScreenCaptureBlocked()
	{
		return PoCMacro.screenShotNotAllowed;
	}

	public static boolean isSecondaryDisplayDevice()
	{
		return PoCMacro.SECONDARY_DISPLAY;
	}

	public static boolean isSecondaryWebViewSupported()
	{
		return PoCMacro.secondaryWebViewSupported;
	}

	public static boolean isSettingsMacroEnabled()
	{
		return PoCMacro.settingsFeature;
	}

	public static boolean isSpeedDialEnabled()
	{
		return PoCMacro.IS_SPEED_DIAL_ENABLED;
	}

	public static boolean isStarCodeSupported()
	{
		return PoCMacro.starCodeSupported;
	}

	public static boolean isStubUtilMode()
	{
		// Reads isStubApp.
		return PoCMacro.isStubApp;
	}

	public static boolean isSubLcdDisabled()
	{
		// Reads the same field as isSubLcdEnabled, so for a given value of subLcdDisabled the two
		// methods return opposite results.
		return PoCMacro.subLcdDisabled;
	}

	/**
	 * @return true unless subLcdDisabled is set
	 */
	public static boolean isSubLcdEnabled()
	{
		return !PoCMacro.subLcdDisabled;
	}

	public static boolean isSystemDialogDetectionEnabled()
	{
		return PoCMacro.systemDialogDetectionEnabled;
	}

	public static boolean isTaskCreateCallbackEnabled()
	{
		return PoCMacro.taskCreateCallbackEnabled;
	}

	public static boolean isThreadExtrasSupported()
	{
		return PoCMacro.threadExtrasSupported;
	}

	public static boolean isTouchPassThroughEnabled()
	{
		return PoCMacro.touchPassThroughEnabled;
	}

	public static boolean isUnreadStatusSyncEnabled()
	{
		return PoCMacro.unreadStatusSyncEnabled;
	}

	public static boolean isUseCellularDataOnly()
	{
		return PoCMacro.useCellularDataOnly;
	}

	public static boolean isUseINetForMCPTTUser()
	{
		return PoCMacro.useINetForMcpttUser;
	}

	/**
	 * @param flag new value of useINetForMcpttUser
	 */
	public static void setUseINetForMCPTTUser(boolean flag)
	{
		// Write-through: isUseINetForMCPTTUser reads this field back.
		PoCMacro.useINetForMcpttUser = flag;
	}

	public static boolean isVideoDragEnabled()
	{
		return PoCMacro.videoDragEnabled;
	}

	public static boolean isWebViewSettingsSkipped()
	{
		return PoCMacro.webViewSettingsSkipped;
	}

	public static boolean isWidgetDialSupported()
	{
		return PoCMacro.widgetDialSupported;
	}

	public static boolean isWindowSharingSupported()
	{
		return PoCMacro.windowSharingSupported;
	}

	public static boolean isZoomFeatureEnabled()
	{
		return PoCMacro.imageZoomEnabled;
	}

	/**
	 * Re-reads the switch that a permission check overwrites at run time: the overlay flag follows
	 * the current draw-over-other-apps permission.
	 */
	public static void refreshMacroState()
	{
		// Settings.canDrawOverlays returns true when the app may draw over other apps, so the flag
		// is set to true exactly when that permission is absent. This overwrites any value stored
		// by setOverlayPermissionMissing. It needs DroidApiManager to already hold an application
		// context.
		PoCMacro.overlayPermissionDenied = !Settings.canDrawOverlays(DroidApiManager.getAppContext());
	}

}
