/*
 * Supplies fixed values to the rest of the app through static methods: request codes, intent
 * action strings, keys, device model names and a few values worked out when called. Each getter
 * returns a literal except four. isScrCapEnabled asks DeviceSpecificConfiguration, getFlagsValue
 * ORs two Intent flags, getBatteryOptimizationPrompt returns a generated resource id and
 * getLoginSource returns an enum value. The register, unregister and send methods pass their
 * arguments straight to PocBroadcastManagerUtils. Many getters return equal values under different
 * names, so two of them can match by value even when their names differ.
 */
package com.sylenor.apis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenmezo.api.EnumGetDeviceLoginType;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import com.zalvidor.waveoncloudMexico.R;

/**
 * Description : CCFConstants Accessor
 */
public class CCFConstantsAccessor {

    /**
     * The call request type 1 differs from the service request type 20 and the launch request type
     * 21. It equals both PTT source getters below, so a caller cannot tell those apart by value
     * alone.
     */
    public static int getCallRequestType() {
        return 1;
    }

    /**
     * Both five-pole PTT source getters return 1, so comparing a source with either getter matches
     * both.
     */
    public static int getFivePoleWaPttSource() {
        return 1;
    }

    public static int getGenericFivePolePttSource() {
        return 1;
    }

    /**
     * Returns 0, the same as getAccessoryType, getZeroValueAlt and getEventTypeGroupIdle.
     */
    public static int getCallScreenValue() {
        return 0;
    }

    public static int getServiceRequestType() {
        return 20;
    }

    /**
     * getThreeValue and getThreeValueAlt are separate literals with the same value 3; editing one
     * leaves the other at 3.
     */
    public static int getThreeValue() {
        return 3;
    }

    public static int getThreeValueAlt() {
        return 3;
    }

    public static int getOneValueAlt() {
        return 1;
    }

    public static int getAccessoryType() {
        return 0;
    }

    public static int getValue286() {
        return 286;
    }

    public static int getGalleryFailureErrorCode() {
        return 9025;
    }

    public static int getEighteenValueAlt() {
        return 18;
    }

    /**
     * The request codes 8, 9, 10 and 11 come from getTakeImageRequestCode,
     * getTakeVideoRequestCode, getPickFromGalleryRequestCode and this method. They all differ, so
     * a code identifies one of the four; 11 also equals getElevenValueAlt.
     */
    public static int getPickFileRequestCode() {
        return 11;
    }

    public static String getCustomThemePackageName() {
        return "com.zalvidor.teliaptt";
    }

    public static int getFiveValue() {
        return 5;
    }

    public static String getDefaultPackageName() {
        return "com.blink.ptt";
    }

    public static int getFourValue() {
        return 4;
    }

    public static String getForunPackageName() {
        return "sa.stcsc.forun";
    }

    public static int getLaunchRequestType() {
        return 21;
    }

    public static int getEighteenValue() {
        return 18;
    }

    public static int getTakeVideoRequestCode() {
        return 9;
    }

    public static String getFlagActivityKey() {
        return "flag_activity";
    }

    public static int getFifteenValue() {
        return 15;
    }

    public static int getTakeImageRequestCode() {
        return 8;
    }

    public static int getSixteenValue() {
        return 16;
    }

    public static String getEulaVersionKey() {
        return "EULA_VERSION";
    }

    /**
     * When passed as the id to NotificationManager.notify, a later post with 1053 replaces the
     * earlier notification instead of adding a second one.
     */
    public static int getNotificationId() {
        return 1053;
    }

    /**
     * Intent flags: FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
     */
    public static int getFlagsValue() {
        // Bitwise OR keeps both flag bits in one int; a further flag has to be ORed into this same
        // expression.
        return Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
    }

    public static String getWhiteColorHex() {
        // Uses #RRGGBB form with no alpha part, which Color.parseColor reads as fully opaque; FF
        // in each channel gives white.
        return "#FFFFFF";
    }

    public static int getTwentyFourValue() {
        return 24;
    }

    public static String getExVersion() {
        return "Ex 01";
    }

    public static String getE7110Model() {
        return "E7110";
    }

    public static String getCodeE4620() {
        return "E4620";
    }

    public static int getElevenValueAlt() {
        return 11;
    }

    public static String getPrimaryLedProfile() {
        return "toronto_sd7";
    }

    public static String getSecondaryLedProfile() {
        return "Edmonton";
    }

    /**
     * Not cached: each call asks DeviceSpecificConfiguration.isX530OrXp5900 again.
     */
    public static boolean isScrCapEnabled() {
        return DeviceSpecificConfiguration.isX530OrXp5900();
    }

    /**
     * Intent actions match by exact string equality, so changing any action string here breaks
     * matching with senders or filters that still use the old text.
     */
    public static String getPresenceCancelledAction() {
        return "presence_notification_cancelled";
    }

    public static String getNotificationCancelledAction() {
        return "notification_cancelled";
    }

    public static String getPttDataAction() {
        return "com.mcx.intent.action.mobileapi";
    }

    public static String getSubLcdKeyAction() {
        return "com.mcx.intent.externalsoftkey";
    }

    public static String getManualLogoutKey() {
        return "MANUAL_LOGOUT";
    }

    public static String getDbCreatedTimeKey() {
        return "DB_CREATED_TIME";
    }

    /**
     * getCustomBootAction and getVendorBootAction share the QUICKBOOT_POWERON ending but differ in
     * prefix, so a receiver meant for either needs both in its filter. getVendorShutdownAction is
     * the POWEROFF form of getVendorBootAction.
     */
    public static String getCustomBootAction() {
        return "android.intent.action.QUICKBOOT_POWERON";
    }

    public static String getVendorBootAction() {
        return "com.htc.intent.action.QUICKBOOT_POWERON";
    }

    public static String getVendorShutdownAction() {
        return "com.htc.intent.action.QUICKBOOT_POWEROFF";
    }

    /**
     * Two on/off pairs come back here under different prefixes, this pair and
     * getFenmezoSubScreenOnAction/OffAction, so a filter that should catch either family has to
     * list all four.
     */
    public static String getSubScreenOnAction() {
        return "com.kyocera.android.intent.action.SUB_SCREEN_ON";
    }

    public static String getSubScreenOffAction() {
        return "com.kyocera.android.intent.action.SUB_SCREEN_OFF";
    }

    public static String getKyoceraSublcdScreenStateAction() {
        return "jp.kyocera.sublcd.SCREEN_STATE";
    }

    public static String getFenmezoSubScreenOnAction() {
        return "com.fenmezo.intent.action.SUB_SCREEN_ON";
    }

    public static String getFenmezoSubScreenOffAction() {
        return "com.fenmezo.intent.action.SUB_SCREEN_OFF";
    }

    public static String getLidSwitchStateAction() {
        return "android.intent.action.LID_SWITCH_STATE_CHANGED";
    }

    public static String getNtpDiffKey() {
        return "ntpdiff";
    }

    /**
     * getLocationDeniedKey and getLocationDeniedKeyAlt return the same string, so reads and writes
     * through either reach the same key.
     */
    public static String getLocationDeniedKey() {
        return "isLocationPermissionDenied";
    }

    public static String getLocationDeniedKeyAlt() {
        return "isLocationPermissionDenied";
    }

    /**
     * Ten digit keys, speedDialZero to speedDialNine, plus speedDialSOS from
     * getSdkNumberSpeakerKey; all eleven strings differ, so each gets its own entry.
     */
    public static String getSdkNumber9() {
        return "speedDialNine";
    }

    public static String getSdkNumber8() {
        return "speedDialEight";
    }

    public static String getSdkNumber7() {
        return "speedDialSeven";
    }

    public static String getSdkNumber6() {
        return "speedDialSix";
    }

    public static String getSdkNumber5() {
        return "speedDialFive";
    }

    public static String getSdkNumber4() {
        return "speedDialFour";
    }

    public static String getSdkNumber3() {
        return "speedDialThree";
    }

    public static String getSdkNumber2() {
        return "speedDialTwo";
    }

    public static String getSdkNumber1() {
        return "speedDialOne";
    }

    public static String getSdkNumber0() {
        return "speedDialZero";
    }

    public static String getSdkNumberSpeakerKey() {
        return "speedDialSOS";
    }

    public static void registerReceiver(final Context context, final BroadcastReceiver broadcastReceiver,
                                 final IntentFilter intentFilter) {
        // Each broadcast method passes its arguments unchanged to the matching local method of
        // PocBroadcastManagerUtils. A receiver registered here is removed with unregisterReceiver
        // using the same context and receiver object.
        PocBroadcastManagerUtils.registerLocalReceiver(context, broadcastReceiver, intentFilter);
    }

    public static void unregisterReceiver(final Context context, final BroadcastReceiver broadcastReceiver) {
        PocBroadcastManagerUtils.unregisterLocalReceiver(context, broadcastReceiver);
    }

    public static void sendBroadcast(final Context context, final Intent intent) {
        PocBroadcastManagerUtils.sendLocalBroadcast(context, intent);
    }

    public static String getNetworkUpAction() {
        return "com.fenmezo.ui.action.first_time_network_up";
    }

    public static String getAppStartedInBackgroundAction() {
        return "com.fenmezo.ui.action.app_staarted_in_background";
    }

    public static String getNameTagName() {
        return "Tag Name";
    }

    public static String getMdnTagName() {
        return "Tag MDN";
    }

    public static int getSeventeenValue() {
        return 17;
    }

    public static int getPickFromGalleryRequestCode() {
        return 10;
    }

    public static int getZeroValueAlt() {
        return 0;
    }

    /**
     * Model strings come back exactly as written, such as the space in TLK 110 and the upper case
     * in S22 FLIP. A case-sensitive equals against them must match that spelling.
     */
    public static String getModelTlk110() {
        return "TLK 110";
    }

    public static String getUv350Model() {
        return "UV350";
    }

    public static String getAudioCheckExemptModel() {
        return "E4610";
    }

    public static String getModelXp9900() {
        return "XP9900";
    }

    public static String getModelXp5700() {
        return "XP5700";
    }

    public static String getForcedFenmezoPttDevice() {
        return "SM-A515F";
    }

    public static String getHandsfreeModel() {
        return "R5";
    }

    public static String getModelCoreX5() {
        return "Core-X5";
    }

    public static String getModelLgH700() {
        return "LG-H700";
    }

    public static String getModelCoreZ5() {
        return "Core-Z5";
    }

    public static String getNexus5xDevice() {
        return "Nexus 5X";
    }

    public static String getModelPtm9100() {
        return "PTM9100";
    }

    public static String getModelM78Tft6Rz() {
        return "M78TFT6RZ";
    }

    public static String getModelS22Flip() {
        return "S22 FLIP";
    }

    public static String getRuggedFlipModel() {
        return "RG310";
    }

    public static String getRuggedHandheldModel() {
        return "RG190";
    }

    public static String getModelRg220() {
        return "RG220";
    }

    public static String getRuggedTabletModel() {
        return "RG740";
    }

    public static String getRuggedPhoneModel() {
        return "RG750";
    }

    public static String getModelE4810() {
        return "E4810";
    }

    public static String getModelTrekkerX4() {
        return "Trekker-X4";
    }

    public static String getAppUiReadyAction() {
        return "com.fenmezo.ui.action.app_ui_ready";
    }

    /**
     * Durations in milliseconds passed to the platform alert (vibration).
     */
    public static int getAlertPatternDefault() {
        // Both patterns are 1000 ms, so a default alert and a message alert each last one second.
        return 1000;
    }

    public static int getAlertPatternMessage() {
        return 1000;
    }

    /**
     * Resource id of the prompt shown while battery optimization is still on for the app.
     */
    public static int getBatteryOptimizationPrompt() {
        // The id comes from the app's generated R class and can change between builds, so compare
        // it only with R.string values, not with a stored number.
        return R.string.str_battery_optmization_popup;
    }

    /**
     * LED event types: the message events 0 to 6 hold the idle and in-call states (in-call 4 and
     * 5 fall back to idle 0 and 1, see LedDisplayLibrary.getNormalizedMsgEvent), 7 and 8 are the
     * call-end events.
     */
    public static int getEventTypeGroupIdle() {
        return 0;
    }

    public static int getEventTypePrivateIdle() {
        return 1;
    }

    public static int getEventTypeGroupInCall() {
        return 4;
    }

    public static int getEventTypePrivateInCall() {
        return 5;
    }

    public static int getEventTypeCallEnded() {
        return 7;
    }

    public static int getEventTypeCallDropped() {
        return 8;
    }

    /**
     * Failure events 13 to 16 lie outside the 0 to 8 range above. 15 and 16 are also returned by
     * getFifteenValue and getSixteenValue, so the value alone does not show which getter produced
     * it.
     */
    public static int getEventTypeCallFailed() {
        return 13;
    }

    public static int getEventTypeCallRejected() {
        return 14;
    }

    public static int getEventTypeCallBusy() {
        return 15;
    }

    public static int getEventTypeCallTimeout() {
        return 16;
    }

    /**
     * This package installs its own crash handler (see installExceptionHandler), so no crash flag
     * is added to its restart intent.
     */
    public static String getExcludedPackageName() {
        return "com.telefonica.ptt";
    }

    /**
     * A login started by an external app through the mobile API is an implicit device login.
     */
    public static EnumGetDeviceLoginType getLoginSource() {
        return EnumGetDeviceLoginType.ENUM_DEV_LOGIN_IMPLICIT;
    }

    /**
     * Lower case, unlike the other model strings here, so a case-sensitive equals against an
     * upper-case model name will not match it.
     */
    public static String getSq80xModel() {
        return "sq80x";
    }

    /**
     * The common PTT key code every vendor PTT key is mapped to.
     */
    public static int getPttKeyCode() {
        return 228;
    }

    public static String getAcceleratedModelName() {
        return "SM-G975U";
    }

    public static String getLargeTextModelName() {
        // Same string as getModelCoreZ5, kept as a separate literal.
        return "Core-Z5";
    }

    public static String getLayoutRefreshModel() {
        return "T21G";
    }

    /**
     * These role-named getters repeat model strings from the model getters above: XP5700, RG220,
     * XP9900, E4620, E4810, Core-X5, E4610 and TLK 110 each come back from more than one method.
     * Changing one copy leaves the others unchanged, so both places need the edit.
     */
    public static String getGenericFivePoleDevice() {
        return "XP5700";
    }

    public static String getInfoKeyPttModel() {
        return "XP3900";
    }

    public static String getMediaNextPttModel() {
        return "RG220";
    }

    public static String getUnknownKeyPttModel() {
        return "E4620";
    }

    public static String getNavigatePttDevice() {
        return "XP9900";
    }

    public static String getZenkakuPttDevice() {
        return "KC-S701";
    }

    public static String getSleepKeyPttModel() {
        return "E4810";
    }

    public static String getMenuKeyDevice() {
        return "Core-X5";
    }

    public static String getSpeakerKeyExcludedDevice() {
        return "E4610";
    }

    public static String getIconUpdateDeviceModel() {
        return "E4810";
    }

    public static String getOfflineCapableModel() {
        return "TLK 110";
    }

    public static String getPermissionExemptDeviceModel() {
        return "TLK 110";
    }

    /**
     * Four more actions under the same prefix as getSubScreenOnAction and getSubScreenOffAction;
     * only the last segment differs.
     */
    public static String getSubScreenLockAction() {
        return "com.kyocera.android.intent.action.SUB_SCREEN_LOCK";
    }

    public static String getSubScreenUnlockAction() {
        return "com.kyocera.android.intent.action.SUB_SCREEN_UNLOCK";
    }

    public static String getSubScreenUserPresentAction() {
        return "com.kyocera.android.intent.action.SUB_SCREEN_USER_PRESENT";
    }

    public static String getSubScreenKeyAction() {
        return "com.kyocera.android.intent.action.SUB_SCREEN_KEY";
    }

}
