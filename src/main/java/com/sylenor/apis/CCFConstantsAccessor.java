package com.sylenor.apis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;

/**
 * Description : CCFConstants Accessor
 */
public class CCFConstantsAccessor {

    /**
     * Several getters return the same number under different names. Changing one leaves the others
     * as they are, so update every alias that callers expect to match.
     */
    public static int getOneValueAlt3() {
        return 1;
    }

    public static int getOneValueAlt2() {
        return 1;
    }

    public static int getOneValueAlt4() {
        return 1;
    }

    public static int getZeroValue() {
        return 0;
    }

    public static int getTwentyValue() {
        return 20;
    }

    public static int getThreeValue() {
        return 3;
    }

    public static int getThreeValueAlt() {
        return 3;
    }

    public static int getOneValueAlt() {
        return 1;
    }

    public static int getZeroValueAlt() {
        return 0;
    }

    public static int getValue286() {
        return 286;
    }

    public static int getValue9025() {
        return 9025;
    }

    public static int getEighteenValueAlt() {
        return 18;
    }

    public static int getElevenValue() {
        return 11;
    }

    public static String getMotorolaTeliaPttPackage() {
        return "com.zalvidor.teliaptt";
    }

    public static int getFiveValue() {
        return 5;
    }

    public static String getBlinkPttPackage() {
        return "com.blink.ptt";
    }

    public static int getFourValue() {
        return 4;
    }

    public static String getForunPackageName() {
        return "sa.stcsc.forun";
    }

    public static int getTwentyOneValue() {
        return 21;
    }

    public static int getEighteenValue() {
        return 18;
    }

    public static int getNineValue() {
        return 9;
    }

    public static String getFlagActivityKey() {
        return "flag_activity";
    }

    public static int getFifteenValue() {
        return 15;
    }

    public static int getEightValue() {
        return 8;
    }

    public static int getSixteenValue() {
        return 16;
    }

    public static String getEulaVersionKey() {
        return "EULA_VERSION";
    }

    public static int getNotificationId() {
        return 1053;
    }

    /**
     * Intent flags: FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
     */
    public static int getActivityLaunchFlags() {
        // 0x10000000 (268435456) | 0x00200000 (2097152) = 270532608, the Android values of the two
        // flags named above.
        return 270532608;
    }

    public static String getWhiteColorHex() {
        return "#FFFFFF";
    }

    public static int getTwentyFourValue() {
        return 24;
    }

    public static String getExVersion() {
        return "Ex 01";
    }

    public static String getCodeE7110() {
        return "E7110";
    }

    public static String getCodeE4620() {
        return "E4620";
    }

    public static int getElevenValueAlt() {
        return 11;
    }

    public static String getToronto() {
        return "toronto_sd7";
    }

    public static String getEdmonton() {
        return "Edmonton";
    }

    public static boolean isDeviceSpecificEnabled() {
        // Evaluated on every call, not cached, so it always reflects DeviceSpecificConfiguration's
        // current answer.
        return DeviceSpecificConfiguration.isX530OrXp5900();
    }

    public static String getPresenceCancelledAction() {
        // Intent action strings here are matched exactly by senders and receivers, so any edit
        // must be made on both sides.
        return "presence_notification_cancelled";
    }

    public static String getNotificationCancelledAction() {
        return "notification_cancelled";
    }

    public static String getMobileApiAction() {
        return "com.mcx.intent.action.mobileapi";
    }

    public static String getExternalSoftKeyIntent() {
        return "com.mcx.intent.externalsoftkey";
    }

    public static String getManualLogoutAction() {
        return "MANUAL_LOGOUT";
    }

    public static String getDbCreatedTimeKey() {
        return "DB_CREATED_TIME";
    }

    public static String getQuickbootPowerOnAction() {
        // System-defined action names must match character for character, or a receiver filtering
        // on them never fires.
        return "android.intent.action.QUICKBOOT_POWERON";
    }

    public static String getHtcPowerOnAction() {
        return "com.htc.intent.action.QUICKBOOT_POWERON";
    }

    public static String getHtcPowerOffAction() {
        return "com.htc.intent.action.QUICKBOOT_POWEROFF";
    }

    public static String getKyoceraSubScreenOnAction() {
        return "com.kyocera.android.intent.action.SUB_SCREEN_ON";
    }

    public static String getKyoceraSubScreenOffAction() {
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

    public static String getLocationDeniedKey() {
        return "isLocationPermissionDenied";
    }

    public static String getLocationDeniedKeyAlt() {
        // Same string as getLocationDeniedKey, so both getters name the same entry.
        return "isLocationPermissionDenied";
    }

    public static String getSpeedDialNineKey() {
        // Eleven keys, zero to nine plus SOS. Each must stay distinct or two speed-dial slots
        // would share one entry.
        return "speedDialNine";
    }

    public static String getSpeedDialEightKey() {
        return "speedDialEight";
    }

    public static String getSpeedDialSevenKey() {
        return "speedDialSeven";
    }

    public static String getSpeedDialSixKey() {
        return "speedDialSix";
    }

    public static String getSpeedDialFiveKey() {
        return "speedDialFive";
    }

    public static String getSpeedDialFourKey() {
        return "speedDialFour";
    }

    public static String getSpeedDialThreeKey() {
        return "speedDialThree";
    }

    public static String getSpeedDialTwoKey() {
        return "speedDialTwo";
    }

    public static String getSpeedDialOneKey() {
        return "speedDialOne";
    }

    public static String getSpeedDialZeroKey() {
        return "speedDialZero";
    }

    public static String getSpeedDialSosKey() {
        return "speedDialSOS";
    }

    public static void registerReceiver(final Context context, final BroadcastReceiver broadcastReceiver,
                                 final IntentFilter intentFilter) {
        // Pair with unregisterReceiver below, using the same context and receiver object.
        PocBroadcastManagerUtils.registerLocalReceiver(context, broadcastReceiver, intentFilter);
    }

    public static void unregisterReceiver(final Context context, final BroadcastReceiver broadcastReceiver) {
        // Undoes registerReceiver for this receiver via the same helper class.
        PocBroadcastManagerUtils.unregisterLocalReceiver(context, broadcastReceiver);
    }

    public static void sendBroadcastIntent(final Context context, final Intent intent) {
        PocBroadcastManagerUtils.sendLocalBroadcast2(context, intent);
    }

    public static String getFirstTimeNetworkUpAction() {
        return "com.fenmezo.ui.action.first_time_network_up";
    }

    public static String getAppStartedInBackgroundAction() {
        // Compared verbatim by sender and receiver; keep the spelling exactly as it is.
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

    public static int getTenValue() {
        return 10;
    }

    public static int getZeroValueAlt2() {
        return 0;
    }

    public static String getModelTlk110() {
        // Model strings keep their exact spacing, hyphens and case.
        return "TLK 110";
    }

    public static String getModelUv350() {
        return "UV350";
    }

    public static String getModelE4610() {
        return "E4610";
    }

    public static String getModelXp9900() {
        return "XP9900";
    }

    public static String getModelXp5700() {
        return "XP5700";
    }

    public static String getModelSmA515F() {
        return "SM-A515F";
    }

    public static String getModelR5() {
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

    public static String getModelNexus5X() {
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

    public static String getModelRg310() {
        return "RG310";
    }

    public static String getModelRg190() {
        return "RG190";
    }

    public static String getModelRg220() {
        return "RG220";
    }

    public static String getModelRg740() {
        return "RG740";
    }

    public static String getModelRg750() {
        return "RG750";
    }

    public static String getModelE4810() {
        return "E4810";
    }

    public static String getModelTrekkerX4() {
        return "Trekker-X4";
    }

}
