package com.fenmezo.platform;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.display.DisplayManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.UserManager;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.AudioLoudnessMgr;
import com.fenmezo.audio.BluetoothHeadsetHandler;
import com.fenmezo.audio.MotoLex11ToneManager;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.multiapk.PlatformInterface;
import com.fenmezo.ui.R;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.kn.jni.KN_FEATURE_SET_BITS;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceSpecificConfiguration {

    /**
     * Created once when the class is first loaded, and that creation calls
     * APIAgent.getInstance().getContext(). So the first use of any member of this class, even a
     * plain model check, needs APIAgent to be ready. isAccessoryAudioRouted() and
     * getToneStreamType() read the active routing device from this instance.
     */
    public static PocCallAudioRoutingUtils audioRoutingUtils = PocCallAudioRoutingUtils.getInstance(APIAgent.getInstance().getContext());

    /**
     * Cached answer of isTablet(). It is null until the first call reads the isTablet resource and
     * is reused after that. resetDeviceState() sets it back to null, so the next isTablet() call
     * reads the resource again.
     */
    public static Boolean tabletFlag = null;

    /**
     * True when the stored Bluetooth device name contains one of the accessory names. Because &&
     * binds tighter than ||, only the first two names depend on isAlwaysBtRoutingRequired(): they
     * count only when it returns false. The remaining four names match whatever it returns.
     * btDeviceName is read with contains and must therefore be non-null. Every call also logs
     * through isAlwaysBtRoutingRequired().
     */
    public static boolean isCoronaBluetoothAccessory() {
        Logger.logInfo("DeviceSpecificConfiguration", "isCoronaBTAccessary GlobalSettingsAgent.btDeviceName()= " + GlobalSettingsAgent.btDeviceName);
        return !isAlwaysBtRoutingRequired() && (GlobalSettingsAgent.btDeviceName.contains("WM500") || GlobalSettingsAgent.btDeviceName.contains("MSI_GATT"))
                || GlobalSettingsAgent.btDeviceName.contains("JBL GO 2")
                || GlobalSettingsAgent.btDeviceName.contains("JBL Charge")
                || GlobalSettingsAgent.btDeviceName.contains("WP300")
                || GlobalSettingsAgent.btDeviceName.contains("BT_RSM_PTT_E4:C1");
    }

    public static boolean checkGeoFenceLocation() {
        IKnGeoLocation location = (IKnGeoLocation) AppInterfaceFactory.getInstance()
                .getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);
        // A missing geolocation interface counts as false, not as an error.
        if (location != null) {
            Logger.logInfo("[DeviceSpecificConfiguration]",
                    "[KN-PTX] CheckPlayServices available : " + location.checkPlayServices()
                    + "\tptxSupportForNonTouch:" + PoCMacro.ptxSupportForNonTouch + "ptxSupported:" + PoCMacro.ptxSupport);
            // True only when Play services are unavailable and PTX support is on; with Play
            // services present the answer is false. checkPlayServices() is called a second time
            // here after the log line. buildUiFeaturesJson() copies this result into
            // PoCMacro.ptxSipPushMessageSupported.
            if (!location.checkPlayServices() && PoCMacro.ptxSupport) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBluRsmDeviceForRouting(String deviceName, boolean isConnected) {
        // Needs a non-null name containing the marker, a global profile state equal to 1, and the
        // caller's connected flag. A null name returns false before any other test runs.
        return deviceName != null && deviceName.contains("BLU-RSM") && GlobalSettingsAgent.btProfileState == 1 && isConnected;
    }

    public static boolean isDeviceConfigSupported() {
        // This one model, compared ignoring case, is rejected before the handler is consulted.
        if (Build.MODEL.equalsIgnoreCase("TLK 110")) {
            return false;
        }
        // instanceCreated is read first, so getInstance() is never called before the handler
        // exists. Until then every other model is treated as supported.
        if (DeviceConfigurationHandler.instanceCreated) {
            return DeviceConfigurationHandler.getInstance().isDeviceConfigSupported();
        } else {
            return true;
        }
    }

    public static boolean isT21gDevice() {
        return (getDeviceModel().contains("T21G"));
    }

    public static boolean isHwAccelerationDevice() {
        // The LCMS value is used only when porting via LCMS is on and the server actually sent
        // this key. Otherwise every model gets hardware acceleration except the two excluded
        // below.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isHwAcclDev")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isHwAcclDev:" + LcmsDeviceSpecificConfiguration.getInstance().getIsHwAcclDev());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsHwAcclDev();
        } else {
            return !(getDeviceModel().contains("TC55") || (getDeviceModel().contains("PTM9100")));
        }
    }

    public static boolean shouldAppLogoutOnSimRemoval() {
        if (PoCMacro.portingViaLcms &&
                LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("appLgotOnSimRem")) {
            Logger.logInfo("[Parameter from LCMS server:]", "appLgotOnSimRem:" + LcmsDeviceSpecificConfiguration.getInstance().getappLgotOnSimRem());
            return LcmsDeviceSpecificConfiguration.getInstance().getappLgotOnSimRem();
        } else {
            // Outside LCMS, only these two model families log out on SIM removal. contains lets
            // names with extra suffixes match as well.
            if (Build.MODEL.contains("GT-I9100M") || Build.MODEL.contains("SGH-I727")) {
                Logger.logInfo("[DeviceSpecificConfiguration]", "shouldAppLogoutOnSimRemoval: Device detected which can remove sim directly ");
                return true;
            }
            return false;
        }
    }

    public static boolean isSamsungGalaxyVerizon() {
        return (getDeviceModel().contains("SM-G925V"))
                || (getDeviceModel().contains("SM-G900V"));
    }

    public static boolean isLegacyPttDevice() {
        return (getDeviceModel().contains("SGH-I547")
                || getDeviceModel().contains("C811")
                || getDeviceModel().contains("SGH-I547C")
                || getDeviceModel().contains("ONE TOUCH 4033X")
                || getDeviceModel().contains("cp200_row")
                || getDeviceModel().contains("5050A"));
    }

    /**
     * True only when the installed package name equals one fixed value. The answer therefore
     * depends on which application build is running, not on the hardware.
     */
    public static boolean isInternetApnMode() {
        boolean useInetApn = DroidApiManager.getAppContext().getPackageName().equals("com.verizon.pushtotalkplus");
        Logger.logInfo("[DeviceSpecificConfiguration]", "isUseInetAPNForMCPTTUser = " + useInetApn);
        return useInetApn;
    }

    public static boolean isRgRuggedDevice() {
        return getDeviceModel().contains("RG310") || getDeviceModel().contains("RG160")
                || getDeviceModel().contains("IS520_1");
    }

    public static boolean isPixel3Device() {
        // Exact comparison, so a longer model name that only starts with the same text returns
        // false. isPixelDevice() and isPixelWithGlobalFlag() match the shorter prefix by substring
        // instead.
        if (getDeviceModel().equals("Pixel 3")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isDeviceSupportBluetoothSetting() {
        // Support is the default, and only one model is excluded; the result is logged.
        // buildUiFeaturesJson() reports the same value as isBluetoothSettingSupported.
        final boolean specialModelChk = !Build.MODEL.contains("MSLB-MKZ");
        Logger.logInfo("DeviceSpecificConfiguration", "----isDeviceSupportBluetoothSetting()-----" + specialModelChk);
        return specialModelChk;
    }

    public static boolean isE4700Device() {
        return ((getDeviceModel().contains("E4710"))
                || (getDeviceModel().contains("E4750")));
    }

    /**
     * Resolves the stream type to use. When audio profiles are supported and enabled and a profile
     * is stored, profiles 3 and 4 give 3 (music) and any other number gives 0 (voice call). This
     * matches the stream column of the table in applyAudioProfileSettings(). Otherwise the
     * engineering audio-debugging option chooses between its own stream preference and
     * getDefaultAudioStream().
     */
    public static int getAudioProfileMode() {
        String audioProfilvalue = SettingsMgr.getInstance().getAudioProfile();
        boolean isaudio = GlobalSettingsAgent.getInstance().isAudioProfileEnabled();
        if (PoCMacro.audioProfileSupported && audioProfilvalue != null && isaudio) {
            // The stored value is trimmed and then parsed. A non-numeric value makes
            // Integer.parseInt throw NumberFormatException out of this method. Example: a stored "
            // 4 " parses to 4 and returns 3; a stored "2" returns 0.
            int selectedProfileValue = Integer.parseInt(audioProfilvalue.trim());
            if (selectedProfileValue != 3 && selectedProfileValue != 4) {
                return 0;
            }
            return 3;
        }
        if (!AppEngOptionMgr.getInstance().isAudioDebuggingEnabled()) {
            return getDefaultAudioStream();
        }
        return AppEngOptionMgr.getInstance().getAudioStreamPref();
    }

    /**
     * Any one of these tests makes PTT key events arrive only through intents.
     * isRgPttHardKeyIntent() brings its own LCMS override into the decision. Two entries use
     * contains and one needs the exact model name.
     */
    public static boolean shouldHandlePttKeyViaIntent() {
        if (isLexL11Device() || isRgPttHardKeyIntent()
                || getDeviceModel().contains("UV350")
                || getDeviceModel().equals("C6930")) {
            Logger.logInfo("[DeviceSpecificConfiguration]", "Handle PTT Key events only via Intent...");
            return true;
        } else {
            return false;
        }
    }

    /**
     * The checks mix contains and equals. The last entry needs the exact model name, while every
     * other entry also matches longer variants of its code.
     */
    public static boolean isScoKeptOnCallEnd() {
        return getDeviceModel().contains("E6820") || getDeviceModel().contains("E6810") || getDeviceModel().contains("Nexus 6")
                || getDeviceModel().contains("XT1585") || getDeviceModel().contains("K88") || getDeviceModel().contains("RG720")
                || getDeviceModel().contains("MotoE2(4G-LTE)") || getDeviceModel().contains("XP3800")
                || getDeviceModel().contains("XP3900") || getDeviceModel().contains("RG170")
                || getDeviceModel().contains("XP5800") || getDeviceModel().contains("iX101D1")
                || getDeviceModel().contains("MSLB-MKZ") || getDeviceModel().equals("X320");
    }

    public static boolean isRg190Device() {
        // Substring check; the log line runs every time the answer is true.
        if (getDeviceModel().contains("RG190")) {
            Logger.logInfo("ContentValues", "is100SpeedDialOptionsReqd true...");
            return true;
        } else {
            return false;
        }
    }

    public static boolean isOptionOneEnabled() {
        // True only when the option stored in GlobalSettingsAgent equals 1.
        return GlobalSettingsAgent.getInstance().getSelectedOption() == 1;
    }

    public static boolean isCcForTabletEnabled() {
        // Depends only on isTablet(), so every device that isTablet() accepts enables this. That
        // includes the model forced by isRealwearDevice().
        if (isTablet()) {
            Logger.logInfo("DeviceSpecificConfiguration", "------- isCCForTabletEnabled returned true");
            return true;
        }
        return false;
    }

    public static int getMaxVolumeLevel() {
        // The maximum is 66 by default, and four models get 23 instead. Build.MODEL is tested with
        // contains, so variants of those four also get 23.
        int maxVolumeLevel = 66;
        if (Build.MODEL.contains("E4811") || Build.MODEL.contains("RG170")
                || Build.MODEL.contains("Core-P6")
                || Build.MODEL.contains("RG380")) {
            maxVolumeLevel = 23;
        }
        return maxVolumeLevel;
    }

    public static boolean isXpSeriesDevice() {
        return (getDeviceModel().contains("RG500")
                || (getDeviceModel().contains("RG310"))
                || (getDeviceModel().contains("RG160"))
                || (getDeviceModel().contains("DH-B310K"))
                || (getDeviceModel().contains("XP5800"))
                || (getDeviceModel().contains("XP3800"))
                || (getDeviceModel().contains("XP3900"))
                || (getDeviceModel().contains("XP7700"))
                || (getDeviceModel().equals("X320")));
    }

    public static boolean isAlwaysEnabledFeature() {
        return true;
    }

    /**
     * Reads the isTablet boolean resource once and caches it in tabletFlag. The isRealwearDevice()
     * check runs on every call and overwrites the cache with TRUE, so on that model the resource
     * value is never returned.
     */
    public static boolean isTablet() {
        // Null means the resource has not been read yet. The read happens at most once until
        // resetDeviceState() clears the cache.
        if (tabletFlag == null) {
            tabletFlag = DroidApiManager.getAppContext().getResources().getBoolean(R.bool.isTablet);
            Logger.logInfo("[DeviceSpecificConfiguration]", "isTablet : " + tabletFlag);
        }
        // Applied after the cached read, so it also overrides a false resource value.
        if (isRealwearDevice()) {
            tabletFlag = Boolean.TRUE;
            Logger.logInfo("ContentValues", "isTablet = true for Realwear device");
        }
        return tabletFlag;
    }

    public static boolean isAccessoryAudioRouted() {
        // True for Bluetooth or wired accessory routing; any other active route gives false. The
        // routing device is fetched separately for each of the two comparisons.
        return audioRoutingUtils.getActiveRoutingDevice().equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT)
                || audioRoutingUtils.getActiveRoutingDevice().equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_WIRED_ACCESSORY);
    }

    public static boolean isTlkOrEvolveCompatible() {
        String currentDevice = Build.MODEL;
        currentDevice.contains("EVOLVE");
        // The one model, compared ignoring case, is always compatible. For other models
        // DeviceConfigurationHandler decides once it exists, and the answer is false before that.
        if (currentDevice.equalsIgnoreCase("TLK 110")) {
            return true;
        } else if (DeviceConfigurationHandler.instanceCreated) {
            return DeviceConfigurationHandler.getInstance().isTlkCompatible();
        } else {
            return false;
        }
    }

    public static boolean isNonXp3900Device() {
        // Negated list: true for every model that matches none of the entries. isX530OrXp5900()
        // adds two substring codes, and the last entry needs the exact name.
        return !(getDeviceModel().contains("XP3900") || isX530OrXp5900() || getDeviceModel().contains("XP9900") || getDeviceModel().contains(("RG750")) ||
                getDeviceModel().equals("X320"));
    }

    /**
     * Milliseconds to wait before unmuting the microphone after a tone. The value is built in
     * three steps, and later steps overwrite earlier ones. First comes an LCMS sound-pool delay
     * for tones 9 and 40. Then those tones get 350 on four model families. Finally any tone gets
     * 350 on one model family when the named RSM is paired.
     */
    public static int getUnmuteMicDelay(int audioToneId) {
        // LCMS step: for tone 9 or 40 with LCMS porting on and the LCMS sound-pool flag true, the
        // LCMS unmute delay is used. This step does not call isParameterFromLcms first. Example:
        // tone 9, flag true and an LCMS delay of 120 on an unlisted model gives 120; tone 5 gives
        // 0.
        int delayms = PoCMacro.portingViaLcms && (audioToneId == 9 || audioToneId == 40)
                && LcmsDeviceSpecificConfiguration.getInstance().getDelayreqdForSoundPoolTonePlay()
                ? LcmsDeviceSpecificConfiguration.getInstance().getUnMuteMicDelayForSoundPool() : 0;
        // The model override replaces the LCMS value. Tone 40 on a listed model therefore gives
        // 350 even when LCMS supplied a different delay.
        if (audioToneId == 9 || audioToneId == 40) {
            String model = Build.MODEL;
            if ((model.contains("M16")) || (model.contains("LEX L11a")) || (model.contains("EVOLVE")) || (model.contains("LEX L11e"))) {
                delayms = 350;
            }
        }
        // This check ignores the tone id. isConnectBtMotorolaRsm() runs only when the model
        // matches, and it returns false without the Bluetooth connect permission on Android 12 and
        // later.
        if (Build.MODEL.contains("LEX L10ig") && isConnectBtMotorolaRsm()) {
            delayms = 350;
        }
        Logger.logInfo("[DeviceSpecificConfiguration]", "UnMute MicroPhoneDelay---" + delayms);

        return delayms;
    }

    public static boolean isPixelDevice() {
        // Substring match on the prefix, so every model name containing it counts.
        // isPixel3Device() uses an exact match instead.
        if (getDeviceModel().contains("Pixel")) {
            return true;
        }
        return false;
    }

    public static boolean isPttRockerIntentSupported() {
        // True when any entry matches. The equals entries need the exact model name, while the
        // contains entries also match variants. isLexL11Device() and isX530OrXp5900() add their
        // own substring tests.
        if (isLexL11Device() || getDeviceModel().contains("RG725") || getDeviceModel().contains("PSM01E")
                || getDeviceModel().contains("IQN 5000") || getDeviceModel().contains("UR5") || getDeviceModel().contains("EVOLVE")
                || getDeviceModel().contains("RG760") || getDeviceModel().equals("toronto_sd7")
                || getDeviceModel().equals("TLK 110") || getDeviceModel().contains("MSLB-MKZ")
                || getDeviceModel().equals("R5") || getDeviceModel().contains("RG750") || getDeviceModel().contains("RG230")
                || getDeviceModel().equals("XP9900") || isX530OrXp5900() || getDeviceModel().equals("X800")
                || getDeviceModel().equals("X802") || getDeviceModel().equals("RG880i")
                || getDeviceModel().equals("RG440") || getDeviceModel().equals("IS440") || getDeviceModel().equals("Edmonton")
                || getDeviceModel().equals("RG380")) {
            Logger.logInfo("DeviceSpecificConfiguration", "isPTTRockerIntentSupportedDevice is true");
            return true;
        }
        return false;
    }

    public static boolean isRealwearDevice() {
        // Same test as isT21gDevice() and hasT21gModel(). isTablet() uses it to force tablet mode.
        return (getDeviceModel().contains("T21G"));
    }

    public static boolean isNonPhoneModelVariant() {
        String currentDevice = Build.MODEL;
        // Same test as isNonPhoneModelTag(), isTlkFamilyDevice(), isTlkFamilyModel() and
        // isTlkTorontoEdmontonAlt(): two substrings and one exact name. isTlkTorontoEdmonton()
        // differs because it matches its third name by substring.
        return currentDevice.contains("TLK 110") || currentDevice.contains("toronto_sd7")
                || currentDevice.equals("Edmonton");
    }

    public static long getSpecialToneDelay(long toneId) {
        // Tones 9 and 40 wait 200 ms on every model, and tone 17 waits 100 ms only on one model
        // family. Everything else gets 0. Example: tone 17 on any other model returns 0, while
        // tone 40 returns 200 everywhere.
        if (toneId == 9L || toneId == 40L) {
            return 200;
        } else {
            if (getDeviceModel().contains("RG220") && toneId == 17L) {
                return 100;
            } else {
                return 0;
            }
        }
    }

    public static boolean isBTOptimisationNeeded() {
        // From SDK level 36 on, every device needs the optimisation. Below 36, only the four
        // listed models need it, or any model with the named RSM paired. Because &&
        // short-circuits, the RSM lookup runs last and only when no listed model matched.
        // isBtScoRoutingRequired() depends on this result.
        if (Build.VERSION.SDK_INT < 36 && !getDeviceModel().contains("Smart-Ex02 ROW") && !getDeviceModel().contains("XP8800")
                && !getDeviceModel().contains("SM-G889F") && !getDeviceModel().contains("Pixel 5") && !isConnectBtMotorolaRsm()) {
            return false;
        }
        Logger.logInfo("DeviceSpecificConfiguration", "isBTOptimisationNeeded is true");
        return true;
    }

    public static boolean isOneTouch4033Device() {
        return (getDeviceModel().contains("ONE TOUCH 4033X") || getDeviceModel().contains("ONE TOUCH 4033A")
                || getDeviceModel().contains("ONE TOUCH 5036A") || getDeviceModel().contains("5050A"));
    }

    public static boolean isRg730Device() {
        return (getDeviceModel().contains("RG730"));
    }

    /**
     * Builds the UI feature set as a JSON array holding one object. Before building, it refreshes
     * two PoCMacro flags: ptxSipPushMessageSupported from checkGeoFenceLocation() and
     * quickCallSupported from isUv350ModelOnly(). Both related keys therefore reflect the device
     * at call time.
     */
    public static JSONArray buildUiFeaturesJson() {
        if (checkGeoFenceLocation())
            PoCMacro.ptxSipPushMessageSupported = true;
        else
            PoCMacro.ptxSipPushMessageSupported = false;

        PoCMacro.quickCallSupported = isUv350ModelOnly();
        boolean isVibrationSupported = isVibratorSupported();
        if (!isVibratorSupported()) {
            isVibrationSupported = false;
        }

        // If a JSONException is thrown before the final put, the array stays empty. The catch only
        // prints the stack trace, and the possibly empty array is still returned.
        JSONArray uiFeatureAccessibilityArray = new JSONArray();
        try {
            // The keys come in three kinds: fixed literals, values copied from PoCMacro or helper
            // checks, and optional keys written only when their flag is true. An optional key
            // whose flag is off is absent from the object rather than present as false.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobileApi", true);
            jsonObject.put("pka", false);
            jsonObject.put("ptx", PoCMacro.ptxSupport);
            jsonObject.put("drx", false);
            jsonObject.put("icv", isVibrationSupported);
            jsonObject.put("uiStats", true);
            jsonObject.put("iReconnect", true);
            jsonObject.put("callPriority", PoCMacro.callPrioritySupported);
            jsonObject.put("pttKeyUserAssign", PoCMacro.pttKeyUserAssign);
            jsonObject.put("audioProfile", PoCMacro.audioProfileSupported);
            jsonObject.put("accessoryCompatible", PoCMacro.accessoryCompatibilitySupported);
            jsonObject.put("pmo", false);
            jsonObject.put("isCbClient", PoCMacro.ptxSupport);
            jsonObject.put("isSimpleUI", PoCMacro.isSimpleUI);
            jsonObject.put("nonTouchSpeedDial", PoCMacro.nonTouchSpeedDial);
            jsonObject.put("isCODFeatureEnabled", true);
            jsonObject.put("isCODP3FeatureEnabledPhase3", true);
            jsonObject.put("volumeSliderSupported", PoCMacro.volumeSliderSupported);
            jsonObject.put("deeplinkingPhase2", false);
            jsonObject.put("oneTouchPttKeyAction", PoCMacro.oneTouchPttKeyAction);
            jsonObject.put("tonePlayMode", true);
            jsonObject.put("isIDENSwGwSupported", false);
            jsonObject.put("isBulkContactAdditionSupported", false);
            jsonObject.put("isAppRestartFeatureSupported", true);
            jsonObject.put("callPermission", true);
            jsonObject.put("isBackgroundModeSupported", true);
            jsonObject.put("restbasedptx", PoCMacro.restBasedPtx);
            jsonObject.put("restbasedcgp", false);
            jsonObject.put("lMRSubscriberIndentification", true);
            // isEulaSupported() is false on the three non-phone models, so this key is false
            // there.
            jsonObject.put("isEulaUpdateSupported", isEulaSupported());
            jsonObject.put("isBleConnected", GlobalSettingsAgent.bleConnected);
            jsonObject.put("isConvergedClient", true);
            jsonObject.put("languageSupport", PoCMacro.languageSupport);
            jsonObject.put("isNativeDialerSpeedDialEnabled", PoCMacro.nativeDialerSpeedDialEnabled);
            jsonObject.put("incallTones", PoCMacro.inCallTones);
            jsonObject.put("networkTones", true);
            jsonObject.put("isEnhancedLoudnessEnabled", AudioLoudnessMgr.AudioLoudnessHelper.getInstance().isEnhanceAudioSupported());
            jsonObject.put("isStealthModeEnabled", PoCMacro.stealthMode);
            jsonObject.put("scanTalkBackSupport", true);
            jsonObject.put("editPOCmdn", false);
            jsonObject.put("callAudioBandSettings", false);
            jsonObject.put("isRedEndKeySupported", PoCMacro.redEndKeySupported);
            jsonObject.put("manualDialSupported", true);
            jsonObject.put("isDefaultChannelSupported", PoCMacro.defaultChannelSupported);
            jsonObject.put("isAmbientAlertSupported", false);
            jsonObject.put("isRememberLastCallSupported", false);
            // Writes the same value as isDeviceSupportBluetoothSetting(), through an if/else.
            if (!isDeviceSupportBluetoothSetting())
                jsonObject.put("isBluetoothSettingSupported", false);
            else
                jsonObject.put("isBluetoothSettingSupported", true);
            jsonObject.put("isDoNotSellEnabled", false);
            jsonObject.put("isOnePTTLiteSupported", false);
            // Optional key: written only when true. With the flag off the key is missing from the
            // object instead of set to false. Several keys below follow the same pattern.
            if (PoCMacro.mcVideoSupported)
                jsonObject.put("isMCVideoSupported", PoCMacro.mcVideoSupported);
            if (PoCMacro.NATIVE_TONE_SUPPORT)
                jsonObject.put("isNativeToneSupport", PoCMacro.NATIVE_TONE_SUPPORT);
            jsonObject.put("bgcSettingSupported", true);
            jsonObject.put("vmfSupported", PoCMacro.vmfSupported);
            jsonObject.put("isSubscriptionEnhSupported", true);
            jsonObject.put("isSyncGwMitigationSupported", true);
            jsonObject.put("isNetworkAndLocationInfoSupported", true);
            jsonObject.put("isInteropPTXAllowed", true);
            if (PoCMacro.emergencyAlertSupported)
                jsonObject.put("EmergencyAlert", PoCMacro.emergencyAlertSupported);
            jsonObject.put("isUADFeatureEnabled", PoCMacro.uadFeatureEnabled);
            jsonObject.put("isABDGEnabled", true);
            if (PoCMacro.tabOidcCodeSupported)
                jsonObject.put("isTabOidcCodeSupported", PoCMacro.tabOidcCodeSupported);
            // The device check can only turn the booster off. Unsupported models report false, and
            // supported models report the PoCMacro setting.
            if (!isVolumeBoosterSupported()) {
                jsonObject.put("isVolumeBoosterSupported", false);
            } else {
                jsonObject.put("isVolumeBoosterSupported", PoCMacro.volumeBoosterSupported);
            }
            jsonObject.put("deviceSharingPhase2", PoCMacro.deviceSharingPhase2);
            jsonObject.put("isExplicitLoginSupported", PoCMacro.explicitLoginSupported);
            if (PoCMacro.statusMessageEnabled)
                jsonObject.put("isStatusMessageEnabled", PoCMacro.statusMessageEnabled);
            // Uses the value set at the top of this method from checkGeoFenceLocation().
            if (PoCMacro.ptxSipPushMessageSupported)
                jsonObject.put("isPTXSIPPushMessageSupported", PoCMacro.ptxSipPushMessageSupported);
            jsonObject.put("isEnhancedStatusMessageSupported", true);
            jsonObject.put("isIntentBasedSMSSupported", true);
            jsonObject.put("riskMitigationSupported", false);
            jsonObject.put("isRadioNext", false);
            jsonObject.put("isLazyLoadingSupported", true);
            jsonObject.put("isFileTypeValidationSupported", true);
            jsonObject.put("noSyncPTTHistory", true);
            jsonObject.put("inCallTonesVolumeControl", false);
            jsonObject.put("isEmergencyPhase2", true);
            jsonObject.put("isGPSLocationMandatory", false);
            jsonObject.put("isLocationNotMandatory", true);
            if (PoCMacro.activationViaCodeOnly)
                jsonObject.put("isActivationViaCodeOnly", PoCMacro.activationViaCodeOnly);
            jsonObject.put("isLocationSubscribeSupported", true);
            jsonObject.put("isUserProfileSupported", PoCMacro.userProfileSupported);
            jsonObject.put("isHookSignallingSupported", PoCMacro.hookSignallingSupported);
            jsonObject.put("isFullDuplexSupported", PoCMacro.fullDuplexSupported);
            jsonObject.put("isKpiCallOptimizationSupported", true);
            jsonObject.put("isGdprSupported", PoCMacro.gdprSupported);
            jsonObject.put("isMcPttBannerSupported", false);
            // Reflects the value set at the top of this method from isUv350ModelOnly().
            jsonObject.put("isQuickCallSupported", PoCMacro.quickCallSupported);
            if (PoCMacro.userLessSupport)
                jsonObject.put("isUserLessModeSupported", PoCMacro.userLessSupport);
            jsonObject.put("isRadioModeEnabled", false);
            jsonObject.put("isProfileForUserLessSupported", true);
            jsonObject.put("isSaveMediaAllowed", true);
            jsonObject.put("isGrpSyncOptEnabled", false);
            jsonObject.put("isKpiLogToAdb", true);
            jsonObject.put("isMDMRestrictionEnabled", false);
            jsonObject.put("hideChannelPicker", PoCMacro.hideChannelPicker);
            jsonObject.put("isMessageOnlyClientSupported", false);
            jsonObject.put("isMessageOnlyClientSupported", false);
            GlobalSettingsAgent.getInstance();
            jsonObject.put("isSubLcdKeySupported", GlobalSettingsAgent.isSubLcdKeyEnabled());
            jsonObject.put("mStartReqFromIDMValidation", GlobalSettingsAgent.startReqFromIDMValidation);
            jsonObject.put("isOSMHamburgerMenuSupported", true);
            // True when the engineering menu settings string is non-empty; an empty string reports
            // false.
            if (GlobalSettingsAgent.getInstance().getEnggMenuSettings().length() > 0) {
                jsonObject.put("isEngGenericSettingsSupported", true);
            } else {
                jsonObject.put("isEngGenericSettingsSupported", false);
            }
            jsonObject.put("mcpttStandardSupport", false);
            jsonObject.put("is3GppGeoFenceSupported", PoCMacro.geoFence3GppSupported);
            jsonObject.put("isBlastToneSupported", PoCMacro.blastToneSupported);

            // The two display keys appear only when 3GPP geofence or blast tone support is on;
            // otherwise they are absent.
            if ((PoCMacro.geoFence3GppSupported) || (PoCMacro.blastToneSupported)) {
                jsonObject.put("showPriorityFences", true);
                jsonObject.put("showGeoFences", true);
            }
            jsonObject.put("isFrequencyChangeSupported", true);
            jsonObject.put("videoDragDropSupport", true);
            jsonObject.put("isTrimZeroSupported", PoCMacro.trimZeroSupported);
            jsonObject.put("isCallWidgetSupported", PoCMacro.callWidgetSupported);
            jsonObject.put("isWirelessAccessorySupported", PoCMacro.wirelessAccessorySupported);

            if (PoCMacro.inAppCameraAvailable) {
                jsonObject.put("isInAppCameraAvailable", true);
            } else {
                jsonObject.put("isInAppCameraAvailable", false);
            }
            if (PoCMacro.imageZoomEnabled) {
                jsonObject.put("isImageZoomEnabled", true);
            } else {
                jsonObject.put("isImageZoomEnabled", false);
            }
            jsonObject.put("isLockScreenOptSupported", PoCMacro.lockScreenOptSupported);
            jsonObject.put("isVideoNotificationSupported", false);
            jsonObject.put("isSettingSearchSupported", PoCMacro.settingSearchSupported);
            jsonObject.put("isUcEnhancementSupported", PoCMacro.ucEnhancementSupported);
            jsonObject.put("isHMenuLogoutSupported", PoCMacro.hMenuLogoutSupported);
            jsonObject.put("isContactCardSelectionSupported", false);
            jsonObject.put("isCallSCRSFDSupported", PoCMacro.callScrsfdSupported);
            jsonObject.put("isAutoRecoverySupported", true);
            jsonObject.put("isMapClusterSupported", PoCMacro.mapClusterSupported);
            jsonObject.put("isSupportSatelliteConnection", false);

            // The single object becomes index 0 of the returned array.
            uiFeatureAccessibilityArray.put(jsonObject);
            Logger.logInfo("[DeviceSpecificConfiguration]", "getUIFeaturesAccessibility() JSON array data = " + uiFeatureAccessibilityArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return uiFeatureAccessibilityArray;
    }

    public static boolean isPixelWithGlobalFlag() {
        // Requires both the global flag and the model substring.
        return (GlobalSettingsAgent.pixelGlobalFlag && getDeviceModel().contains("Pixel"));
    }

    public static boolean isXpFamilyOrX320() {
        return ((getDeviceModel().contains("XP5800"))
                || (getDeviceModel().contains("XP3800"))
                || (getDeviceModel().contains("XP3900"))
                || isX530OrXp5900()
                || (getDeviceModel().contains("X320")));
    }

    /**
     * On one model family this delegates to getAudioProfileMode(), so the returned number comes
     * from the profile and stream rules. Every other model gets the fixed value 6.
     */
    public static int getAudioProfileFallback() {
        if (getDeviceModel().contains("E6820")) {
            return getAudioProfileMode();
        } else {
            return 6;
        }
    }

    public static boolean isAdjustStreamVolume() {
        // LCMS first; otherwise one model is matched by exact name and one by substring.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("adjustStreamVolume")) {
            Logger.logInfo("[Parameter from LCMS server:]", "adjustStreamVolume:" + LcmsDeviceSpecificConfiguration.getInstance().getAdjustStreamVolume());
            return LcmsDeviceSpecificConfiguration.getInstance().getAdjustStreamVolume();
        }
        return getDeviceModel().equals("E4610") || getDeviceModel().contains("E4620");
    }

    public static boolean isNexusOrMotoE2Device() {
        return (getDeviceModel().contains("Nexus 6"))
                || (getDeviceModel().contains("Nexus 5X"))
                || (getDeviceModel().contains("RG720"))
                || (getDeviceModel().contains("MotoE2(4G-LTE)"))
                || getDeviceModel().contains("iX101D1")
                || (getDeviceModel().contains("MSLB-MKZ"));
    }

    /**
     * Lists the assets_48KHz folder only to log how many entries it has. On models accepted by
     * isLexL11Device() it also asks MotoLex11ToneManager to load its sounds. It returns false both
     * when listing fails and after a successful load.
     */
    public static boolean loadMcTonesAssets(Context context) {
        String[] toneAssets;
        try {
            // An IOException while listing is printed and ends the method before the tone manager
            // is touched.
            toneAssets = context.getAssets().list("assets_48KHz");
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        Logger.logInfo("[DeviceSpecificConfiguration]", "isMCTonesPlay list.length" + toneAssets.length);
        if (isLexL11Device()) {
            MotoLex11ToneManager.getInstance().loadSound();
        }
        return false;
    }

    public static boolean isLocaleActionRequired() {
        // Below Android 13 (TIRAMISU) the answer is false. From 13 on, it is true only for one
        // model.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false;
        }
        else if (getDeviceModel().contains("SM-T577U")) {
            Logger.logInfo("ContentValues", "isLocaleActionReq: true");
            return true;
        }
        return false;
    }

    public static boolean isH55OrH35Device() {
        String currentDevice = Build.MODEL;
        return currentDevice.contains("H55TG") || currentDevice.contains("H35UC");
    }

    public static int getKeyActionValue() {
        // One model family returns 1 and all others return 21.
        if (getDeviceModel().contains("E4620")) {
            return 1;
        }
        return 21;
    }

    public static boolean isDhSaDevice() {
        if (getDeviceModel().contains("DH-A101B-SA")
                || getDeviceModel().contains("DH-B210B-SA")
                || getDeviceModel().contains("DH-B201B-SA")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The LCMS value wins when the server sent it. Otherwise a long substring list is tested
     * against the model argument. Several entries read Build.MODEL directly, through
     * getDeviceModel(), Build.MODEL or isLexL11Device(), so passing a string other than the
     * running device's model changes only part of the answer. A null model throws
     * NullPointerException at the first contains call on that path.
     */
    public static boolean isIntentBasedPttKeyDevice(String model) {
        Logger.logInfo("[DeviceSpecificConfiguration]", "isIntentBasedPTTKeyDevice : " + model);
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isIntentBasedPTTKeyDevice")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isIntentBasedPTTKeyDevice:" + LcmsDeviceSpecificConfiguration.getInstance().getIsIntentBasedPTTKeyDevice());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsIntentBasedPTTKeyDevice();
        } else {
            return model.contains("RG220") || model.contains("DH-B310K") ||
                    model.contains("RG740") || model.contains("RG720") ||
                    model.contains("RG735") || model.contains("E6782") ||
                    model.contains("KC-S701") || model.contains("E4710") ||
                    model.contains("RG310") || model.contains("RG360") ||
                    model.contains("RG160") || model.contains("RG170") ||
                    model.contains("RG500") || model.contains("RG930i") ||
                    model.contains("E4610") || model.contains("E4620") ||
                    model.contains("XP8800") || model.contains("XP5800") || model.contains("XP3800")
                    || model.contains("X320") || model.contains("X530") || model.contains("XP3900") || model.contains("S50c") ||
                    model.contains("RG730") ||
                    model.contains("E6810") || model.contains("E6820") || model.contains("E6830") ||
                    model.contains("E6790") || model.contains("Smart-Ex 01") ||
                    model.contains("FZ-X1") ||
                    model.contains("E6833") || model.contains("TC55") || model.contains("TC75") || model.contains("TC56") || model.contains("XP5800") || model.contains("XP7700") || model.contains("E4750") || model.contains("LEX L10ig") || model.contains("LEX F10") || model.contains("E6560") ||
                    model.contains("SM-G870W") ||
                    model.contains("SM-G390W") || model.contains("XP5700") || model.contains("LEX L10i") || isLexL11Device() || model.contains("LEX C10") || model.contains("IS520_1") || model.contains("E6910") || model.contains("S48c")
                    || model.contains("S31")
                    || model.contains("CM17")
                    || model.contains("ur7_row")
                    || Build.MODEL.contains("ur7_msi")
                    || model.contains("UV350") || model.contains("E6920")
                    || model.contains("SM-G888F")
                    || model.contains("M16")
                    || model.contains("RG725") || model.contains("PSM01E") || model.contains("RG760") || model.contains("RG650")
                    || model.contains("SM-G889F")
                    || model.contains("SM-G889A")
                    || model.contains("TC57") || model.contains("TC77") || model.contains("FZ-N1")
                    || model.contains("RG655")
                    || model.contains("Smart-Ex02 ROW") || model.contains("UR5")
                    || getDeviceModel().equals("toronto_sd7")
                    || getDeviceModel().equals("TLK 110")
                    || getDeviceModel().contains("T21G")
                    || getDeviceModel().contains("RG190")
                    || model.equals("SM-T638U")
                    || getDeviceModel().equals("Edmonton")
                    || model.equals("RG380");
        }
    }

    public static boolean isEarpieceModeAvailable() {
        // Returns isEarPcModSupported(). isEarpieceModeEnabled() returns the same.
        return isEarPcModSupported();
    }

    public static boolean isRgOrXpDevice() {
        return getDeviceModel().contains("RG500") || getDeviceModel().contains("RG310") || getDeviceModel().contains("RG160")
                || getDeviceModel().contains("DH-B310K") || getDeviceModel().contains("XP5800") || getDeviceModel().contains("XP3800")
                || getDeviceModel().contains("XP3900") || getDeviceModel().contains("XP7700") || getDeviceModel().equals("X320");
    }

    public static boolean isNotSamsungVerizonDevice() {
        // True when the model contains none of the listed codes. A match logs and returns false.
        if (!getDeviceModel().contains("SM-N960U") && !getDeviceModel().contains("SM-T387V") && !getDeviceModel().contains("SM-G900V")
                && !getDeviceModel().contains("SM-N910V") && !getDeviceModel().contains("SM-G935V") && !getDeviceModel().contains("SM-T377V")
                && !getDeviceModel().contains("SM-J320V") && !getDeviceModel().contains("SM-G950U") && !getDeviceModel().contains("SM-N950U")
                && !getDeviceModel().contains("SM-G960U") && !getDeviceModel().contains("SM-T378V") && !getDeviceModel().contains("SM-G973U")
                && !getDeviceModel().contains("SM-G977U") && !getDeviceModel().contains("SM-A102U") && !getDeviceModel().contains("SM-T727V")
                && !getDeviceModel().contains("SM-N976V") && !getDeviceModel().contains("SM-A505U") && !getDeviceModel().contains("SM-G715U")
                && !getDeviceModel().contains("SM-G988U") && !getDeviceModel().contains("SM-T307U")) {
            return true;
        }
        Logger.logInfo("[DeviceSpecificConfiguration]", "returning false for Samsung Note 9 device");
        return false;
    }

    public static boolean isDeviceConfigPrimaryFlag() {
        // False until DeviceConfigurationHandler has been created; after that the handler's
        // primary flag decides.
        if (DeviceConfigurationHandler.instanceCreated) {
            return DeviceConfigurationHandler.getInstance().isPrimaryFlagSet();
        } else {
            return false;
        }
    }

    public static boolean isSpenDevice(String deviceName, int a2dpProfileState) {
        // Needs a non-null name containing the marker and an A2DP profile state of exactly 2.
        return deviceName != null && deviceName.contains("SPEN") && a2dpProfileState == 2;
    }

    public static long getRingerModeReceiverDelay() {
        // The LCMS delay when the server sent it. Otherwise 200 ms for one tablet family and 0 ms
        // for every other model.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("dt_mIsRingerModeRecvReg")) {
            Logger.logInfo("[Parameter from LCMS server:]", "dt_mIsRingerModeRecvReg:" + LcmsDeviceSpecificConfiguration.getInstance().getDt_mIsRingerModeRecvReg());
            return LcmsDeviceSpecificConfiguration.getInstance().getDt_mIsRingerModeRecvReg();
        }
        if (Build.MODEL.contains("SM-T707")) {
            return 200L;
        }
        return 0L;
    }

    public static boolean isFzX1VuDevice() {
        // Combines the model substring with an exact Build.DEVICE name from getDeviceName(); only
        // the two listed device names are accepted. buildDeviceConfigInfo() tests the negated
        // form, and getPhoneType() calls this method.
        return getDeviceModel().contains("FZ-X1") && (getDeviceName().equals("FZ-X1VUC") || getDeviceName().equals("FZ-X1VU"));
    }

    public static boolean isSmF700uDevice() {
        if (getDeviceModel().contains("SM-F700U")) {
            return true;
        }
        return false;
    }

    public static boolean isNotTlkModel() {
        return !(Build.MODEL.contains("TLK 110"));
    }

    public static boolean isRg760OrN960(boolean isFloorTaken) {
        // && binds tighter than ||. The first model is accepted on its own, while the second
        // counts only while the floor is taken. Example: the second model with isFloorTaken false
        // returns false.
        return getDeviceModel().contains("RG760") || isFloorTaken && getDeviceModel().contains("SM-N960U");
    }

    public static boolean isBtScoRoutingRequired() {
        // Proxy routing is chosen only when the optimisation is not needed and the stored BT
        // routing mode is not 1. Routing mode 1, or isBTOptimisationNeeded() returning true,
        // selects SCO routing.
        if (!isBTOptimisationNeeded() && GlobalSettingsAgent.getInstance().getBtRoutingMode() != 1) {
            Logger.logInfo("[DeviceSpecificConfiguration]", "Use BT Proxy Service APIs to route audio to Bluetooth...");
            return false;
        }
        Logger.logInfo("[DeviceSpecificConfiguration]", "Use BT Sco APIs to route audio to Bluetooth...");
        return true;
    }

    public static boolean isUserProfileSwitchSupported() {
        // LCMS first. Otherwise the models accepted by isSamsungTabDevice() plus two listed names.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isUserProfSwitchSup")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isUserProfSwitchSup:" + LcmsDeviceSpecificConfiguration.getInstance().getIsUserProfSwitchSup());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsUserProfSwitchSup();
        } else {
            if (isSamsungTabDevice() || Build.MODEL.contains("Nexus 6")
                    || Build.MODEL.contains("SM-T537V")) {
                return true;
            }
            return false;
        }
    }

    public static boolean isRg730Or720() {
        return ((getDeviceModel().contains("RG730"))
                || (getDeviceModel().contains("RG720")));
    }

    public static long getVoiceMessageFallbackDelay() {
        // The delay applies only while POCMisc reports the mode "voicemsgfallback", compared
        // ignoring case. It is 150 ms on one model family, 100 ms on models accepted by
        // isGalaxyS5Device(), and 0 otherwise. The current mode is read again for the second test.
        if (getDeviceModel().contains("FZ-X1") && POCMisc.getInstance().getCurrentMode().equalsIgnoreCase("voicemsgfallback")) {
            return 150L;
        }
        if (isGalaxyS5Device() && POCMisc.getInstance().getCurrentMode().equalsIgnoreCase("voicemsgfallback")) {
            return 100L;
        }
        return 0L;
    }

    public static boolean isAlwaysBtRoutingRequired() {
        // True only when the global profile state is not 2, a non-empty GATT device name contains
        // the accessory marker, and the model matches. Every other case logs and returns false.
        // isCoronaBluetoothAccessory() depends on this answer.
        if (GlobalSettingsAgent.btProfileState != 2) {
            String gattDeviceName = GlobalSettingsAgent.gattDeviceName;
            if (gattDeviceName != null && !gattDeviceName.isEmpty() && GlobalSettingsAgent.gattDeviceName.contains("WM500") && getDeviceModel().contains("EVOLVE")) {
                Logger.logInfo("ContentValues", "isAlwaysBTRoutingReqd true...");
                return true;
            }
        }
        Logger.logInfo("ContentValues", "isAlwaysBTRoutingReqd false...");
        return false;
    }

    public static boolean isHyphenMappingSupported() {
        return false;
    }

    /**
     * Returns the stored call audio channel setting, an LCMS override, or "1" for the listed
     * models. The setting is read before the LCMS check, so it is fetched even when LCMS wins.
     * getClockRate() uses the same model list with "8000".
     */
    public static String getChannelCount() {
        String channelCount = SettingsMgr.getInstance().getCallAudioChannel();
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("chnCnt")) {
            Logger.logInfo("[Parameter from LCMS server:]", "chnCnt:" + LcmsDeviceSpecificConfiguration.getInstance().getChnCnt());
            return LcmsDeviceSpecificConfiguration.getInstance().getChnCnt();
        }
        // Negated list: a model matching any entry falls through to the fixed single channel.
        if (!getDeviceModel().contains("RG310") && !getDeviceModel().contains("RG160") && !getDeviceModel().contains("E6782") && !getDeviceModel().contains("XP5700")
                && !getDeviceModel().contains("XP7700") && !getDeviceModel().contains("SGH-I547C") && !getDeviceModel().contains("SM-G531H")
                && !getDeviceModel().contains("SGH-I547") && !getDeviceModel().contains("XT1585") && !getDeviceModel().contains("SM-T377V")) {
            return channelCount;
        }
        return "1";
    }

    public static boolean isClearAndNImage() {
        // The LCMS value when the server sent it; otherwise true only for one model.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("clrAndNImgFile")) {
            Logger.logInfo("[Parameter from LCMS server:]", "clrAndNImgFile:" + LcmsDeviceSpecificConfiguration.getInstance().getClrAndNImgFile());
            return LcmsDeviceSpecificConfiguration.getInstance().getClrAndNImgFile();
        } else {
            if (Build.MODEL.contains("BBB100-1")) {
                return true;
            }
            return false;
        }
    }

    public static boolean isRg760Device() {
        return ((getDeviceModel().contains("RG760")));
    }

    /**
     * Returns false for every model, so the !isR5NotSupported() clause in getDefaultAudioStream()
     * is always true.
     */
    public static boolean isR5NotSupported() {
        Build.MODEL.equals("R5");
        return false;
    }

    public static boolean isOnePTTLiteSupportedDevice() {
        return false;
    }

    public static boolean isXp7700OrE6782() {
        return ((getDeviceModel().contains("XP7700"))
                || (getDeviceModel().contains("E6782")));
    }

    public static long getSamsungDelayMs() {
        // The first matching model wins: 750, 200 or 500 ms, otherwise 0. getPlayToneDelay() uses
        // this value for tone 17.
        if (getDeviceModel().contains("SM-G977U")) {
            return 750;
        } else if (getDeviceModel().contains("SM-A102U")) {
            return 200;
        } else if (getDeviceModel().contains("SM-N976V")) {
            return 500;
        } else {
            return 0;
        }
    }

    public static boolean isUv350OrM78Device() {
        return getDeviceModel().contains("UV350") || getDeviceModel().contains("M78TFT6RZ");
    }

    public static boolean isMedPlayerResetRequired() {
        // LCMS first; otherwise two model families by substring.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isMedPlyRstReq")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isMedPlyRstReq:" + LcmsDeviceSpecificConfiguration.getInstance().getIsMedPlyRstReq());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsMedPlyRstReq();
        } else {
            return ((Build.MODEL.contains("IS520_1"))
                    || (Build.MODEL.contains("RG720")));
        }
    }

    /**
     * True marks the touch-and-D-pad models, which isTouchScreenDevice() treats as non-touch.
     */
    public static boolean isTouchSupportedDevice() {
        String currentDevice = Build.MODEL;

        // Mixes contains and exact tests; three entries need the exact model name.
        if (currentDevice.contains("DH-A101B-SA") ||
                currentDevice.contains("RG310") ||
                currentDevice.contains("RG160") ||
                currentDevice.contains("DH-B310K") ||
                currentDevice.contains("Ex-Handy 10 ROW") ||
                currentDevice.contains("DH-B210B-SA") ||
                currentDevice.contains("RG400") ||
                currentDevice.contains("H240S") ||
                currentDevice.contains("RG170") ||
                getDeviceModel().contains("ur7_row") ||
                currentDevice.contains("ur7_msi")
                || currentDevice.contains("M16")
                || currentDevice.contains("S22 FLIP") ||
                getDeviceModel().equals("RG440") ||
                getDeviceModel().equals("IS440")
                || getDeviceModel().equals("RG380")) {

            Logger.logInfo("[DeviceSpecificConfiguration]", "Touch and Dpad Supported Devices");
            return true;
        }
        Logger.logInfo("[DeviceSpecificConfiguration]", "Touch Supported Devices");
        return false;
    }

    public static boolean isXp8800Device() {
        return getDeviceModel().contains("XP8800");
    }

    public static boolean isRealwearModeEnabled() {
        // The flag set in AppInitMgr turns this on for any model, not only for the one matched by
        // the model test.
        return AppInitMgr.realwearModeEnabled || getDeviceModel().contains("T21G");
    }

    public static boolean isSetModeRequired() {
        // Setting the mode is required by default; only the five listed model families skip it.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isSetModeReq")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isSetModeReq:" + LcmsDeviceSpecificConfiguration.getInstance().getIsSetModeReq());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsSetModeReq();
        } else {
            return !(Build.MODEL.contains("SGH-I547C") ||
                    Build.MODEL.contains("SGH-I547") ||
                    Build.MODEL.contains("XP8800") ||
                    Build.MODEL.contains("XP3800") ||
                    Build.MODEL.contains("XP5800"));
        }
    }

    public static boolean isSleepingLogicRequired() {
        // LCMS first; otherwise true only for two model families, and the true answer is logged.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isSlpLgcReq")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isSlpLgcReq:" + LcmsDeviceSpecificConfiguration.getInstance().getIsSlpLgcReq());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsSlpLgcReq();
        }
        if (!getDeviceModel().contains("Nexus 6") && !getDeviceModel().contains("XT1585")) {
            return false;
        }
        Logger.logInfo("DeviceSpecificConfiguration", "------- isSleepingLogicRequired returned true");
        return true;
    }

    public static boolean isSpeakerForGsmCallEnabled() {
        // Starts false and becomes true on every model except one family. Both log lines print on
        // each call that reaches them.
        boolean isSpkrEnableForGsmCall = false;
        Logger.logInfo("[DeviceSpecificConfiguration]", "----------------enableSpeakerForGsmCall--------------");
        if (!getDeviceModel().contains("SM-G889F")) {
            Logger.logInfo("[DeviceSpecificConfiguration]", "----------------enableSpeakerForGsmCall--------true------");
            isSpkrEnableForGsmCall = true;
        }
        return isSpkrEnableForGsmCall;
    }

    public static boolean isWakeLockOnVibrate() {
        // LCMS first; otherwise two model families.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isPrtWkLkReqAtVibr")) {
            Logger.logInfo("[DeviceSpecificConfiguration]", "Parameter from LCMS server: IsPrtWkLkReqAtVibr:" + LcmsDeviceSpecificConfiguration.getInstance().getIsPrtWkLkReqAtVibr());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsPrtWkLkReqAtVibr();
        } else {
            return (Build.MODEL.contains("E6560") || (getDeviceModel().contains("E4710")));
        }
    }

    public static boolean isXp3900OrX320Or530() {
        // The first code is a substring match; the other two need exact names.
        return (getDeviceModel().contains("XP3900")
                || getDeviceModel().equals("X320")
                || getDeviceModel().equals("X530"));
    }

    public static boolean isNotDmOrT21gDevice() {
        String currentDevice = Build.MODEL;
        return !currentDevice.contains("TLK 110") && !currentDevice.contains("toronto_sd7") && !currentDevice.contains("T21G")
                && !currentDevice.equals("Edmonton");
    }

    /**
     * Tone delay in ms, chosen in three branches by model group. Models accepted by
     * isRg310OrRg740() get 200 for tones 9 and 40, and two of them get 100 for tone 17. Models
     * outside a two-model group use getSamsungDelayMs() for tone 17. That two-model group gets 350
     * for tones 9, 40 and 17. Everything else returns 0. Example: tone 17 on a model that
     * getSamsungDelayMs() maps to 500 gives 500, and tone 9 on that model gives 0.
     */
    public static long getPlayToneDelay(long toneId) {
        if (isRg310OrRg740()) {
            Logger.logInfo("[DeviceSpecificConfiguration]", "---playToneTask 2-------" + toneId);
            if (toneId == 9L || toneId == 40L) {
                return 200;
            }
            if ((getDeviceModel().contains("RG220") || getDeviceModel().contains("RG740")) && toneId == 17L) {
                return 100;
            }
        } else if (!getDeviceModel().contains("Nexus 6") && !getDeviceModel().contains("C6930")) {
            if (toneId == 17L) {
                return getSamsungDelayMs();
            }
        } else if (toneId == 9L || toneId == 40L || toneId == 17L) {
            return 350;
        }
        return 0;
    }

    public static boolean isE6782OrE6560Device() {
        return (Build.MODEL.contains("E6782")) || Build.MODEL.contains("E6560")
                || Build.MODEL.contains("E6560C") ||
                getDeviceModel().contains("E4710");
    }

    public static boolean isGalaxyS5Device() {
        return getDeviceModel().contains("SM-G900V") || getDeviceModel().contains("SM-G900A");
    }

    public static boolean isRgSupportedDevice() {
        // LCMS first; otherwise a mix of substring tests and two exact names.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isRGSupDev")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isRGSupDev:" + LcmsDeviceSpecificConfiguration.getInstance().getIsRGSupDev());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsRGSupDev();
        }
        String currentDevice = Build.MODEL;
        return currentDevice.contains("RG500") || currentDevice.contains("RG310") || currentDevice.contains("RG160")
                || currentDevice.contains("RG170") || currentDevice.contains("RG740") || getDeviceModel().equals("RG440")
                || getDeviceModel().equals("IS440") || currentDevice.contains("IS520_1");
    }

    public static boolean isPttKeyIntentBackgroundDevice() {
        // Three model codes handle the PTT key intent in both foreground and background, and the
        // true answer is logged.
        if (getDeviceModel().contains("UV350") || getDeviceModel().contains("N7002A")
                || getDeviceModel().contains("IS530")) {
            Logger.logInfo("[DeviceSpecificConfiguration]", "Handle PTT Key Intent via Intent in background and foreground...");
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTlkTorontoEdmonton() {
        String currentDevice = Build.MODEL;
        return (currentDevice.contains("TLK 110")
                || currentDevice.contains("toronto_sd7")
                || currentDevice.contains("Edmonton"));
    }

    public static boolean isSpecialAudioDevice() {
        return getDeviceModel().contains("SM-G390W") || getDeviceModel().contains("SM-G889F") || getDeviceModel().contains("TC56")
                || getDeviceModel().contains("SM-G736U") || getDeviceModel().contains("T21G");
    }

    public static String getClockRate() {
        // Returns the stored call audio band setting, an LCMS override, or "8000" for the same
        // model list used by getChannelCount(). The setting is read before the LCMS check.
        String clockRate = SettingsMgr.getInstance().getCallAudioBand();
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("clockRate")) {
            Logger.logInfo("[Parameter from LCMS server:]", "clockRate:" + LcmsDeviceSpecificConfiguration.getInstance().getClockRate());
            return LcmsDeviceSpecificConfiguration.getInstance().getClockRate();
        }
        if (!getDeviceModel().contains("RG310") && !getDeviceModel().contains("RG160") && !getDeviceModel().contains("E6782") && !getDeviceModel().contains("XP5700")
                && !getDeviceModel().contains("XP7700") && !getDeviceModel().contains("SGH-I547C") && !getDeviceModel().contains("SM-G531H")
                && !getDeviceModel().contains("SGH-I547") && !getDeviceModel().contains("XT1585") && !getDeviceModel().contains("SM-T377V")) {
            return clockRate;
        }
        return "8000";
    }

    public static boolean isFzX1ThreadRouting() {
        // The LCMS value when the server sent it; otherwise true for one model family.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("stVceCallAudRoutThrdDisbSpkPhn")) {
            Logger.logInfo("[Parameter from LCMS server:]", "stVceCallAudRoutThrdDisbSpkPhn:" + LcmsDeviceSpecificConfiguration.getInstance().getStVceCallAudRoutThrdDisbSpkPhn());
            return LcmsDeviceSpecificConfiguration.getInstance().getStVceCallAudRoutThrdDisbSpkPhn();
        } else {
            if (getDeviceModel().contains("FZ-X1")) {
                return true;
            }
            return false;
        }
    }

    public static boolean isOneTouchOrFiveZeroA() {
        // Substring test for three names. isOneTouchTone27() and getDefaultAudioSource() build on
        // it.
        String currentDevice = Build.MODEL;
        return currentDevice.contains("ONE TOUCH 4033X") || currentDevice.contains("ONE TOUCH 4033A") || currentDevice.contains("5050A");
    }

    public static boolean isOneTouchTone27(int toneId) {
        // True only for tone 27 on the models accepted by isOneTouchOrFiveZeroA().
        return (isOneTouchOrFiveZeroA() && toneId == 27);
    }

    public static boolean isE4610Family() {
        return (getDeviceModel().contains("E4610")
                || getDeviceModel().contains("E4810")
                || getDeviceModel().contains("E4620"));
    }

    public static boolean isE4750Device() {
        if (getDeviceModel().contains("E4750")) {
            return true;
        }
        return false;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static boolean isAx1030Device() {
        // With LCMS the value comes from the wvSFWLayType parameter; otherwise true only for the
        // one model.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("wvSFWLayType")) {
            Logger.logInfo("[Parameter from LCMS server:]", "wvSFWLayType:" + LcmsDeviceSpecificConfiguration.getInstance().getWvSFWLayType());
            return LcmsDeviceSpecificConfiguration.getInstance().getWvSFWLayType();
        } else {
            if ((Build.MODEL.contains("AX1030"))) {
                return true;
            }
            return false;
        }
    }

    public static boolean isTabletForContext(Context context) {
        // Same answer as isTablet(), including its cache and its forced result on the
        // isRealwearDevice() model.
        return isTablet();
    }

    /**
     * Decides touch versus key-only input. One model is always treated as touch. Any other model
     * needs the touchscreen system feature and must not be accepted by isTouchSupportedDevice() or
     * be one of two excluded models. Without the feature, every model except the first is
     * key-only. applyDeviceDefaults(), isJoystickNavigationSupported(), isTouchlessMode() and
     * getToneStreamType() depend on this answer.
     */
    public static boolean isTouchScreenDevice() {
        if (Build.MODEL.contains("TLK 110")) {
            Logger.logInfo("[DeviceSpecificConfiguration]", "Touch-Screen Supported Device for Taurus");
            return true;
        }
        // Queries PackageManager for the android.hardware.touchscreen feature on each call; the
        // result is not cached.
        if (DroidApiManager.getAppContext().getPackageManager().hasSystemFeature("android.hardware.touchscreen")) {
            // Models in isTouchSupportedDevice() and one more model are counted as non-touch even
            // though they have a touchscreen.
            if (!isTouchSupportedDevice() && !getDeviceModel().contains("RG190")) {
                // One more model with a touchscreen is reported as non-touch here.
                if (getDeviceModel().equals("Core-P6")) {
                    Logger.logInfo("[DeviceSpecificConfiguration]", "Touch-Screen NON Supported Device DEVICE_MODEL_CROSSCALL_CORE_P6");
                    return false;
                }
                Logger.logInfo("[DeviceSpecificConfiguration]", "Touch-Screen Supported Device");
                return true;
            }
            Logger.logInfo("[DeviceSpecificConfiguration]", "Touch-Screen NON Supported Device DEVICE_MODEL_BRAVO_CARRIER_A");
            return false;
        }
        Logger.logInfo("[DeviceSpecificConfiguration]", "Hard Key Supported Device");
        return false;
    }

    public static boolean isFdsToBeDisabledForVzw() {
        Logger.logInfo("DeviceSpecificConfiguration", "------ isFDSToBeDisabledForVzW return False");
        return false;
    }

    public static boolean isSmG975uDevice() {
        if (getDeviceModel().contains("SM-G975U")) {
            return true;
        }
        return false;
    }

    public static boolean isEx10OrX800Device() {
        return getDeviceModel().contains("Ex-Handy 10 ROW") || getDeviceModel().contains("X800") ||
                getDeviceModel().contains("X802") || getDeviceModel().contains("X530");
    }

    /**
     * Returns true when the model matches any entry of either list, and false only when it matches
     * none; the nested negations express that. The LCMS override is checked before any logging.
     * Some entries read Build.MODEL or getDeviceModel() instead of the argument, so part of the
     * answer follows the running device.
     */
    public static boolean isPttKeySupportedDevice(String model) {
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isPTTKeySupDev")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isPTTKeySupDev:" + LcmsDeviceSpecificConfiguration.getInstance().getIsPTTKeySupDev());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsPTTKeySupDev();
        }
        Logger.logInfo("[DeviceSpecificConfiguration]", "isPTTKeySupportedDevice : " + model);
        // First list: a match on any entry skips straight to return true.
        if (!model.contains("SGH-I547C") && !model.contains("SGH-I547") && !model.equals("TC58") && !model.contains("SM-G389F")
                && !model.equals("TC27") && !model.contains("RG220") && !model.contains("DH-B310K") && !model.contains("RG740")
                && !model.contains("RG720") && !model.contains("RG735") && !model.contains("C811") && !model.contains("E6782")
                && !model.contains("SM-G870A") && !model.contains("SM-G890A") && !model.contains("SM-G891A")
                && !model.contains("KC-S701") && !model.contains("E4710") && !model.contains("RG310") && !model.contains("RG160")
                && !model.contains("RG170") && !model.contains("RG360") && !model.contains("RG500") && !model.contains("RG930i")
                && !getDeviceModel().contains("E4610") && !getDeviceModel().contains("E4810") && !getDeviceModel().contains("E4811")
                && !getDeviceModel().contains("E4811NC") && !getDeviceModel().contains("E4620")) {
            String currentModel = Build.MODEL;
            // Second list: reaching return false means the model matched nothing in either list.
            // The parenthesised pair counts only when the app package equals the fixed name. With
            // any other package that clause is always true, so those two models are not matches.
            if (!currentModel.contains("XP8800") && !currentModel.contains("XP5800") && !currentModel.contains("XP3800") && !currentModel.contains("XP3900")
                    && !currentModel.contains("XP9900") && !model.contains("S50c") && !model.contains("RG730") && !model.contains("E6810")
                    && !model.contains("E6820") && !model.contains("E6830") && !model.contains("E6790")
                    && !model.contains("Smart-Ex 01") && !model.contains("FZ-X1") && !model.contains("LG-H700")
                    && !model.contains("E6833") && !model.contains("TC55") && !model.contains("TC75") && !model.contains("TC56")
                    && !model.contains("XP7700") && !model.contains("E4750") && !model.contains("LEX L10ig")
                    && !model.contains("LEX F10") && !model.contains("E6560") && !model.contains("SM-G870W")
                    && !model.contains("SM-G390W") && !model.contains("XP5700") && !model.contains("LEX L10i") && !isLexL11Device()
                    && !model.contains("LEX C10") && !model.contains("IS520_1") && !model.contains("E6910") && !model.contains("S48c")
                    && !model.contains("S31") && !model.contains("CM17") && !model.contains("ur7_row") && !currentModel.contains("ur7_msi")
                    && !model.contains("UV350") && !model.contains("RG230") && !model.contains("E6920") && !model.contains("SM-G888F")
                    && !model.contains("M16") && !model.contains("RG725") && !model.contains("PSM01E") && !model.contains("RG760")
                    && !model.contains("RG650") && !model.contains("SM-G889F") && !model.contains("SM-G889A") && !model.contains("TC57")
                    && !model.contains("TC77") && !model.contains("FZ-N1") && !model.contains("IS530") && !model.contains("RG655")
                    && !model.contains("SM-G715U") && !model.contains("Smart-Ex02 ROW") && !model.contains("EVOLVE")
                    && !model.contains("E7110") && !model.contains("E7200") && !model.contains("E4830") && !model.contains("UR5")
                    && !model.contains("SM-T577U") && !model.equals("R5") && !model.contains("MSLB-MKZ") && !model.contains("S62")
                    && !model.contains("S22 FLIP") && !getDeviceModel().equals("toronto_sd7") && !getDeviceModel().equals("TLK 110")
                    && !model.contains("C6930") && !isX530OrXp5900() && !model.contains("Core-Z5") && !model.contains("Core-X5")
                    && !model.contains("SM-G715A") && !model.contains("SM-G736U") && !model.contains("G736B")
                    && !model.contains("Ex-Handy 10 ROW") && !model.contains("TC26") && !model.contains("RG750")
                    && !model.contains("T21G") && (!model.contains("Nexus 5X") && !model.contains("SM-A515F")
                    || !DroidApiManager.getAppContext().getPackageName().equals("com.blink.ptt")) && !model.equals("RG540")
                    && !model.equals("IS540") && !model.equals("X800") && !model.equals("X802") && !model.equals("SM-X308U")
                    && !model.contains("X320") && !model.equals("TC52X") && !model.equals("RG880i") && !model.equals("RG440")
                    && !model.equals("IS440") && !model.equals("RG190") && !model.equals("IS440") && !model.contains("SM-G736W")
                    && !model.equals("SM-T638U") && !model.equals("SM-G766U") && !model.equals("SM-G766B") && !model.equals("SM-G766W")
                    && !model.equals("SM-G556B") && !model.equals("Edmonton") && !model.equals("Core-P6") && !model.equals("RG380")
                    && !model.equals("SM-X356B")) {
                return false;
            }
        }
        return true;
    }

    public static boolean isTlk110Device() {
        if (Build.MODEL.contains("TLK 110")) {
            return true;
        }
        return false;
    }

    public static boolean isPlayInCallToneUsingSoundpool() {
        // LCMS first. Otherwise true for the models in the outer condition and for two further
        // models in the inner one, and both true paths log. isSoundpoolDisabledDevices() returns
        // the opposite.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isPlayInCallTnSndPl")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isPlayInCallTnSndPl:" + LcmsDeviceSpecificConfiguration.getInstance().getIsPlayInCallTnSndPl());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsPlayInCallTnSndPl();
        }
        if (!getDeviceModel().contains("LEX L10ig") && !getDeviceModel().contains("LEX L10i") && !isLexL11Device() && !getDeviceModel().contains("LEX C10")) {
            if (!getDeviceModel().contains("TLK 110") && !getDeviceModel().contains("EVOLVE")) {
                return false;
            }
            Logger.logInfo("DeviceSpecificConfiguration", "isPlayInCallToneUsingSoundpool is true");
            return true;
        }
        Logger.logInfo("DeviceSpecificConfiguration", "isPlayInCallToneUsingSoundpool is true");
        return true;
    }

    public static boolean isHomeMccMncUnavailable() {
        // Needs both a fixed package name and one model substring. Every other combination logs
        // and returns false.
        if ((DroidApiManager.getAppContext().getPackageName().equals("com.verizon.pushtotalkplus")) &&
                (getDeviceModel().contains("S50c"))) {
            Logger.logInfo("DeviceSpecificConfiguration", "------- isHomeMCCMNCNotAvailable---------True");
            return true;
        }
        Logger.logInfo("DeviceSpecificConfiguration", "------- isHomeMCCMNCNotAvailable---------false");
        return false;
    }

    public static boolean isHandleVolumeFromVolumeChangeAction() {
        // Two exact names and one substring; the true answer is logged.
        if (!getDeviceModel().equals("SM-G889F") && !getDeviceModel().equals("SM-G888F") && !getDeviceModel().contains("Pixel")) {
            return false;
        }
        Logger.logInfo("[DeviceSpecificConfiguration]", "handleVolumeFromVolumeChangeAction = yes");
        return true;
    }

    public static boolean isActivationViaCodeDisabled() {
        // The negation of PoCMacro.activationViaCodeOnly.
        return !PoCMacro.activationViaCodeOnly;
    }

    public static boolean isBatteryOptimizationSupported() {
        // LCMS first; otherwise every model except one family.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isBattOptSupp")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isBattOptSupp:" + LcmsDeviceSpecificConfiguration.getInstance().getIsBattOptSupp());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsBattOptSupp();
        }
        return !getDeviceModel().contains("E4610");
    }

    /**
     * Asks the vibrator_manager system service for its default vibrator. If the service lookup
     * returns null, the vibrator stays null and the answer is false. One model is excluded
     * outright, and the hardware must report hasVibrator(). buildUiFeaturesJson() and
     * buildDeviceConfigInfo() both use this answer.
     */
    public static boolean isVibratorSupported() {
        DroidApiManager.getInstance();
        VibratorManager vibrationManager = (VibratorManager) DroidApiManager.getAppContext().getSystemService("vibrator_manager");
        Vibrator vibrator = null;
        if (vibrationManager != null) {
            vibrator = vibrationManager.getDefaultVibrator();
        }
        boolean vibratorSupported = !Build.MODEL.contains("MSLB-MKZ") && vibrator != null && vibrator.hasVibrator();
        Logger.logInfo("DeviceSpecificConfiguration", "----isVibratorSupported()-----" + vibratorSupported);
        return vibratorSupported;
    }

    public static boolean isNonPhoneModelTag() {
        String currentDevice = Build.MODEL;
        return currentDevice.contains("TLK 110") || currentDevice.contains("toronto_sd7")
                || currentDevice.equals("Edmonton");
    }

    public static boolean isKyoceraDeviceModel() {
        // LCMS first; otherwise nine model codes by substring.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isDevModKyo")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isDevModKyo:" + LcmsDeviceSpecificConfiguration.getInstance().getIsDevModKyo());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsDevModKyo();
        }
        String currentDevice = Build.MODEL;
        return currentDevice.contains("E6782") || currentDevice.contains("E6560") || currentDevice.contains("E4710")
                || currentDevice.contains("E6790") || currentDevice.contains("E4610") || getDeviceModel().contains("E4620")
                || currentDevice.contains("E4750") || currentDevice.contains("E6833") || currentDevice.contains("E6830");
    }

    public static boolean isPrivacyModeSupported() {
        // True by default, with two models excluded. buildDeviceConfigInfo() applies this after
        // any LCMS value, so privacy mode stays off on those models even when LCMS allows it.
        boolean specialModelChk = !Build.MODEL.contains("MSLB-MKZ")
                && !getDeviceModel().contains("RG190");
        Logger.logInfo("DeviceSpecificConfiguration", "----isDeviceSupportPrivacyMode()-----" + specialModelChk);
        return specialModelChk;
    }

    public static boolean isEarPcModSupported() {
        // The LCMS value when the server sent it. Otherwise tablets (as isTablet() decides) and
        // the listed models never get earpiece mode. Other models ask DeviceConfigurationHandler
        // once it exists and default to true before that.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("earPcModSup")) {
            Logger.logInfo("[Parameter from LCMS server:]", "earPcModSup:" + LcmsDeviceSpecificConfiguration.getInstance().getEarPcModSup());
            return LcmsDeviceSpecificConfiguration.getInstance().getEarPcModSup();
        } else {
            if (isTablet() || (getDeviceModel().contains("UV350"))
                    || (getDeviceModel().contains("toronto_sd7"))
                    || (getDeviceModel().contains("RG230"))
                    || (getDeviceModel().contains("TLK 110"))
                    || (getDeviceModel().contains("RG190"))
                    || (getDeviceModel().equals("Edmonton"))
                    || (getDeviceModel().equals("RG440"))
                    || (getDeviceModel().equals("IS440"))) {
                return false;
            } else if (DeviceConfigurationHandler.instanceCreated) {
                return DeviceConfigurationHandler.getInstance().isEarPieceModeSupported();
            } else {
                return true;
            }
        }
    }

    /**
     * Audio mode: 3 (in communication) for every model outside the list and 2 (in call) for the
     * listed ones, with LCMS first. Both results are logged. getDefaultAudioProfile() and
     * applyAudioProfileSettings() use this value.
     */
    public static int getDefaultAudioMode() {
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("defAudMode")) {
            Logger.logInfo("[Parameter from LCMS server:]", "defAudMode:" + LcmsDeviceSpecificConfiguration.getInstance().getDefAudMode());
            return LcmsDeviceSpecificConfiguration.getInstance().getDefAudMode();
        }
        String currentDevice = Build.MODEL;
        // Negated list: a model matching any entry skips the inner block and returns 2.
        if (!currentDevice.contains("VS980 4G") && !currentDevice.contains("Nexus 6") && !currentDevice.contains("SM-N900A") && !currentDevice.contains("Y360-U23")
                && !getDeviceModel().contains("SM-G891A") && !currentDevice.contains("H960") && !currentDevice.contains("LG-H850")
                && !currentDevice.contains("DH-B310K") && !getDeviceModel().contains("STV100-3") && !currentDevice.contains("STH100-1")
                && !currentDevice.contains("SM-G891A") && !currentDevice.contains("RG740") && !currentDevice.contains("XP5800") && !currentDevice.contains("XP3800")
                && !currentDevice.contains("XP8800") && !currentDevice.contains("XP5800") && !currentDevice.contains("XP3800")
                && !getDeviceModel().contains("SM-N915W8") && !getDeviceModel().contains("K88") && !getDeviceModel().contains("G011C")
                && !getDeviceModel().contains("Pixel 2 XL") && !getDeviceModel().contains("TC56") && !getDeviceModel().contains("TC57X")
                && !getDeviceModel().contains("SM-N960U") && !getDeviceModel().contains("SM-T377V") && !getDeviceModel().contains("SM-T377A")
                && !getDeviceModel().contains("S48c") && !getDeviceModel().contains("IS520_1") && !getDeviceModel().contains("UV350")
                && !getDeviceModel().contains("SM-A102U") && !getDeviceModel().contains("IS530") && !getDeviceModel().contains("TC57")
                && !getDeviceModel().equals("UR5") && !getDeviceModel().equals("Pixel 5") && !getDeviceModel().equals("toronto_sd7")
                && !getDeviceModel().equals("SM-T227U") && !getDeviceModel().equals("S62")) {
            getDeviceModel().equals("R5");
            // A model outside the list still gets 2 when its name exactly equals this one further
            // name.
            if (!getDeviceModel().equals("Edmonton")) {
                Logger.logInfo("[DeviceSpecificConfiguration]", "..Default Audio Mode..: 3");
                return 3;
            }
        }
        Logger.logInfo("[DeviceSpecificConfiguration]", "..Default Audio Mode..: 2");
        return 2;
    }

    public static boolean isTaskOnCreate() {
        // LCMS first; otherwise true for one model family.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("taskOnCret")) {
            Logger.logInfo("[Parameter from LCMS server:]", "taskOnCret:" + LcmsDeviceSpecificConfiguration.getInstance().getTaskOnCret());
            return LcmsDeviceSpecificConfiguration.getInstance().getTaskOnCret();
        }
        if (getDeviceModel().contains("XT1585")) {
            return true;
        }
        return false;
    }

    public static boolean isLexL10Device() {
        // Substring match on two spellings of the family code.
        return getDeviceModel().contains("LEX L10ig") || getDeviceModel().contains("LEX L10i");
    }

    public static boolean isPixel4OrXp9900() {
        return getDeviceModel().equals("Pixel 4") || getDeviceModel().equals("XP9900");
    }

    public static boolean isNotE4710Device() {
        return !getDeviceModel().contains("E4710");
    }

    public static boolean isUv350Rg230R5() {
        // contains on a two-character code matches any model name that includes it, so this test
        // is broader than the exact tests elsewhere in the class.
        return ((getDeviceModel().contains("UV350"))
                || (getDeviceModel().contains("RG230")) ||
                (getDeviceModel().contains("R5")));
    }

    public static String getImageCaptureAction() {
        // One model family gets the secure image capture action; all others get the standard one.
        if (getDeviceModel().contains("RG930i")) {
            return "android.media.action.IMAGE_CAPTURE_SECURE";
        }
        return "android.media.action.IMAGE_CAPTURE";
    }

    public static boolean isE6560OrSgh847() {
        return getDeviceModel().contains("E6560")
                || getDeviceModel().contains("E6560C")
                || getDeviceModel().contains("SGH-I547C")
                || getDeviceModel().contains("Ex 01");
    }

    public static boolean isSmartSizeFixed() {
        String model = getDeviceModel();
        // Calling equals on the constant means a null model gives false instead of throwing. The
        // result is logged.
        boolean smartSizeFixed = "SM-G766U".equals(model) || "SM-G766B".equals(model);
        Logger.logInfo("ContentValues", "isSmartSizeFixed " + smartSizeFixed);
        return smartSizeFixed;
    }

    public static boolean isTransitionGroupRequired() {
        // The LCMS value when the server sent it; otherwise true for two model families.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isTrsnGrpReq")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isTrsnGrpReq:" + LcmsDeviceSpecificConfiguration.getInstance().getIsTrsnGrpReq());
            if (LcmsDeviceSpecificConfiguration.getInstance().getIsTrsnGrpReq()) {
                return true;
            }
            return false;
        } else {
            if (Build.MODEL.contains("MotoE2")
                    || Build.MODEL.contains("S50c")) {
                return true;
            }
            return false;
        }
    }

    public static boolean isFeatureNotReqdForRg190() {
        // Logs on every call. prepareMcDataFeatures() turns MCData off when this returns true.
        Logger.logInfo("ContentValues", "isFeatureNotReqdForRg190Device entry...");
        return (getDeviceModel().contains("RG190"));
    }

    public static int getDtReqForCaptureVideo() {
        // The LCMS value when the server sent it; otherwise a fixed 500 ms for every model.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("dtReqForCaptureVideo")) {
            Logger.logInfo("[Parameter from LCMS server:]", "dtReqForCaptureVideo:" + LcmsDeviceSpecificConfiguration.getInstance().getDtReqForCaptureVideo());
            return LcmsDeviceSpecificConfiguration.getInstance().getDtReqForCaptureVideo();
        } else {
            Logger.logInfo("[DeviceSpecificConfiguration]", "isDelayReqForCaptureVideo: 500");
            return (500);
        }
    }

    public static boolean isTlkTorontoEdmontonAlt() {
        String currentDevice = Build.MODEL;
        return (currentDevice.contains("TLK 110")
                || currentDevice.contains("toronto_sd7")
                || currentDevice.equals("Edmonton"));
    }

    public static int getModeSetDelay() {
        // The LCMS value when the server sent it. Otherwise 2000 ms for every model except the two
        // excluded by isNotSmG975OrG970(), which get 0. isModeDelaySkipSupported() is true for
        // exactly those two.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("dt_stVceCallAudRoutThrd")) {
            Logger.logInfo("[Parameter from LCMS server:]", "dt_stVceCallAudRoutThrd:" + LcmsDeviceSpecificConfiguration.getInstance().getDt_stVceCallAudRoutThrd());
            return LcmsDeviceSpecificConfiguration.getInstance().getDt_stVceCallAudRoutThrd();
        } else {
            if (isNotSmG975OrG970()) {
                return 2000;
            } else {
                return 0;
            }
        }
    }

    public static boolean isAndroidApi11Supported() {
        // Delegates to DroidApiManager with feature id 11 and returns its answer unchanged.
        if (DroidApiManager.getInstance().isFeatureSupported(11)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isRg720Family() {
        return ((getDeviceModel().contains("RG720"))
                || (getDeviceModel().contains("IS520_1"))
                || (getDeviceModel().contains("RG725"))
                || (getDeviceModel().contains("PSM01E"))
                || (getDeviceModel().contains("RG760"))
                || (getDeviceModel().contains("RG650")));
    }

    /**
     * Delay in ms taken from tiers checked top to bottom: 300, 150, 50, 200, 400, 450, then 300
     * for one model only while a USB headset is connected, else 0. The first tier whose list
     * matches wins, so a model named in two tiers gets the earlier tier's value. Short codes
     * matched with contains can also pull in longer model names.
     */
    public static long getUsbHeadsetDelay() {

        // Read before the model tests, although only the last tier looks at it.
        EnumUSBHeadsetState isUSBHeadsetConnected = DroidApiManager.getInstance().getUsbHeadsetState();

        if (getDeviceModel().contains("RG220")
                || getDeviceModel().contains("RG730")
                || getDeviceModel().contains("DH-B310K")
                || getDeviceModel().contains("RG740")
                || getDeviceModel().contains("RG500")
                || getDeviceModel().contains("RG190")
                || getDeviceModel().contains("E4610")
                || getDeviceModel().contains("E4810")
                || getDeviceModel().contains("STV100-3")
                || getDeviceModel().contains("BBB100-1")
                || getDeviceModel().contains("E6560")
                || getDeviceModel().contains("XP7700")
                || getDeviceModel().contains("Ex 01")
                || getDeviceModel().contains("IS530")
                || getDeviceModel().contains("E6820")
                || getDeviceModel().contains("Pixel XL")
                || getDeviceModel().contains("Pixel 2")
                || getDeviceModel().contains("XP3800")
                || getDeviceModel().contains("LG-V930")
                || getDeviceModel().contains("SM-N960U")) {
            return 300;
        } else if (getDeviceModel().contains("LG-H850")
                || getDeviceModel().contains("XP5800")
                || getDeviceModel().contains("XP8800")
                || getDeviceModel().contains("LM-V350")
                || getDeviceModel().contains("E6910")
                || getDeviceModel().contains("E6920")
                || getDeviceModel().contains("RG725")
                || getDeviceModel().contains("PSM01E")
                || getDeviceModel().contains("RG760")
                || getDeviceModel().contains("RG650")
                || Build.MODEL.contains("RG750")
                || getDeviceModel().contains("XP3900")
                || getDeviceModel().contains("MSLB-MKZ")
                || getDeviceModel().contains("Pixel")) {
            return 150;
        } else if (getDeviceModel().contains("XP9900")) {
            return 50;
        } else if (getDeviceModel().contains("Nexus 6")
                || getDeviceModel().contains("SM-G960U")
                || getDeviceModel().contains("TC56")
                || getDeviceModel().contains("XT1585")
                || getDeviceModel().contains("IS520_1")
                || getDeviceModel().contains("ur7_row")
                || getDeviceModel().contains("SM-A102U")
                || getDeviceModel().contains("SM-N976V")
                || getDeviceModel().contains("TC57")
                || getDeviceModel().contains("ur7_msi")
                || getDeviceModel().contains("UR5")
                || getDeviceModel().contains("R5")
                || getDeviceModel().contains("Core-X5")) {
            return 200;
        } else if (getDeviceModel().contains("E7110")
                || getDeviceModel().contains("E7200")) {
            return 400;
        } else if (getDeviceModel().contains("RG725")
                || getDeviceModel().contains("RG650")
                || getDeviceModel().contains("RG760")
                || getDeviceModel().contains("RG655")) {
            return 450;
        } else if (getDeviceModel().contains("SM-G889F") &&
                (isUSBHeadsetConnected.equals(EnumUSBHeadsetState.ENUM_USB_HEADSET_CONNECTED))) {
            Logger.logInfo("[DeviceSpecificConfiguration]", "Inside ESN S9 and USB-C connected");
            return 300;
        } else {
            return 0;
        }
    }

    public static boolean isXpRuggedDevice() {
        return getDeviceModel().contains("XP5800") || getDeviceModel().contains("XP3800") || getDeviceModel().contains("XP3900")
                || getDeviceModel().equals("X320");
    }

    public static boolean isE6810Or6910Device() {
        return (getDeviceModel().contains("E6810") || getDeviceModel().contains("E6910"));
    }

    public static boolean isXp7700WithTone(long tone) {
        // The model substring plus either the global flag or tone 17, with && applied to the whole
        // parenthesised pair. Example: tone 9 with the flag off returns false.
        return (Build.MODEL.contains("XP7700") && (GlobalSettingsAgent.xp7700Enabled || tone == 17L));
    }

    public static boolean isEarpieceSupported() {
        String mModel = Build.MODEL;
        // True by default, with three models excluded. buildDeviceConfigInfo() reports this value
        // as isEarpieceSupported.
        boolean specialModelChk = !(mModel.contains("MSLB-MKZ") || mModel.contains("M78TFT6RZ")
                || getDeviceModel().contains("RG190"));

        Logger.logInfo("DeviceSpecificConfiguration", "----isEarpieceSupported()-----" + specialModelChk);
        return specialModelChk;
    }

    public static boolean hasT21gModel() {
        if (getDeviceModel().contains("T21G")) {
            return true;
        }
        return false;
    }

    public static boolean isClearFlagsRequired() {
        // LCMS first; otherwise two model codes.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isClearFlagsReq")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isClearFlagsReq:" + LcmsDeviceSpecificConfiguration.getInstance().getIsClearFlagsReq());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsClearFlagsReq();
        } else {
            return getDeviceModel().contains("SM-G925V") ||
                    getDeviceModel().contains("SM-G900V");
        }
    }

    public static boolean isAx1030Or570() {
        return ((getDeviceModel().contains("AX1030"))
                || (getDeviceModel().contains("AX570"))
                || (getDeviceModel().contains("Y360-U23"))
                || (getDeviceModel().contains("RG220")));
    }

    public static boolean isNotR5OrMslbDevice() {
        String currentDevice = Build.MODEL;
        // The first code needs an exact name; the second is a substring test.
        return !currentDevice.equals("R5") && !currentDevice.contains("MSLB-MKZ");
    }

    public static boolean isE4620Device() {
        if (getDeviceModel().contains("E4620")) {
            return true;
        }
        return false;
    }

    public static boolean isOnKeyDownUpCallRequired() {
        // Negated list: true only for the listed models, and the true answer is logged.
        if (!getDeviceModel().contains("Pixel 2") && !getDeviceModel().contains("Pixel 3 XL") && !getDeviceModel().contains("Pixel 3")
                && !getDeviceModel().contains("SM-N976V") && !getDeviceModel().contains("SM-T727V") && !getDeviceModel().contains("SM-F700U")
                && !getDeviceModel().contains("Pixel 4") && !getDeviceModel().contains("SM-A505U") && !getDeviceModel().contains("SM-G715U")) {
            return false;
        }
        Logger.logInfo("[DeviceSpecificConfiguration]", "isOnKeyDownUpCallRequired...");
        return true;
    }

    /**
     * Audio source: 1 (mic) or 7 (voice communication). From Android 13 on the LCMS parameter is
     * never consulted: five models get 1 and all others get 7. Below 13, LCMS wins when the server
     * sent it; after that any listed model gets 7 and every other model gets 1.
     */
    public static int getDefaultAudioSource() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Four substring tests and one exact name.
            if (getDeviceModel().contains("Pixel 5") ||
                    getDeviceModel().contains("RG880i") ||
                    getDeviceModel().contains("RG540") ||
                    getDeviceModel().contains("IS540") ||
                    getDeviceModel().equals("EVOLVE")) {
                Logger.logInfo("ContentValues", "getDefaultAudioSource -> " + getDeviceModel() + ", return MIC");
                return 1;
            }
            Logger.logInfo("ContentValues", "getDefaultAudioSource -> not of pixel 5, return VOICE_COMMUNICATION");
            return 7;
        }
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("defAudSrc")) {
            Logger.logInfo("[Parameter from LCMS server:]", "defAudSrc:" + LcmsDeviceSpecificConfiguration.getInstance().getDefAudSrc());
            return LcmsDeviceSpecificConfiguration.getInstance().getDefAudSrc();
        }
        String currentDevice = Build.MODEL;
        // Negated list: a match on any entry leads to 7. One entry counts only while feature bit 9
        // is off, so with the bit on that model returns 1. isOneTouchOrFiveZeroA() contributes
        // three more names.
        if (!currentDevice.contains("XT1080") && !currentDevice.contains("XT1030") && !currentDevice.contains("XT907") && !currentDevice.contains("E6782")
                && !currentDevice.contains("E6560") && !currentDevice.contains("E6560C")
                && (!getDeviceModel().contains("XP7700") || APIAgent.getInstance().isFeatureBitEnabled(9))
                && !currentDevice.contains("E4710") && !isOneTouchOrFiveZeroA() && !getDeviceModel().contains("E4610") && !getDeviceModel().contains("E4620")
                && !currentDevice.contains("XT1068") && !currentDevice.contains("AX570") && !getDeviceModel().contains("RG310") && !getDeviceModel().contains("RG160")
                && !currentDevice.contains("RG170") && !getDeviceModel().contains("H960") && !getDeviceModel().contains("LG-H850")
                && !getDeviceModel().contains("DH-B310K") && !getDeviceModel().contains("E6820") && !currentDevice.contains("E6790")
                && !getDeviceModel().contains("E6830") && !getDeviceModel().contains("E6833") && !getDeviceModel().contains("SM-G389F")
                && !getDeviceModel().contains("Nexus 6") && !getDeviceModel().contains("E6810") && !getDeviceModel().contains("E6910")
                && !getDeviceModel().contains("SM-N950U") && !getDeviceModel().contains("E4750") && !getDeviceModel().contains("SM-T378V")
                && !getDeviceModel().contains("SM-T377V") && !getDeviceModel().contains("SM-T377A") && !getDeviceModel().contains("Pixel 3")
                && !getDeviceModel().contains("Pixel 3 XL") && !getDeviceModel().contains("FZ-N1") && !getDeviceModel().contains("Pixel 4")
                && !getDeviceModel().contains("CT40") && !getDeviceModel().contains("Pixel 6a") && !getDeviceModel().contains("Pixel 7")
                && !getDeviceModel().contains("Pixel 7 Pro") && !getDeviceModel().contains("E7200") && !getDeviceModel().contains("Nexus 5X")
                && !getDeviceModel().contains("SM-A515F") && !getDeviceModel().equals("TC27") && !getDeviceModel().equals("TC58")
                && !getDeviceModel().equals("TC52X")) {
            Logger.logInfo("ContentValues", "getDefaultAudioSource return value 1");
            return 1;
        }
        Logger.logInfo("ContentValues", "getDefaultAudioSource return value 7");
        return 7;
    }

    public static boolean isFloorReleaseNotReqdForWhUnplug() {
        if (getDeviceModel().equals("R5")) {
            Logger.logInfo("[DeviceSpecificConfiguration]", "--isFloorReleaseNotReqdForWHUnplug--true");
            return true;
        }
        return false;
    }

    /**
     * Writes the smartphone feature flags into PoCMacro. Native dialer speed dial, language
     * support, non-touch speed dial and the non-touch flag are turned off, and smartphone mode is
     * turned on. The three non-phone models also lose the volume slider. applyDeviceDefaults()
     * calls this for touch devices. Because it sets nativeDialerSpeedDialEnabled, a later
     * applyCommonDefaults() call changes that flag again.
     */
    public static void configureSmartphoneFeatures() {

        PoCMacro.nativeDialerSpeedDialEnabled = false;
        PoCMacro.languageSupport = false;
        PoCMacro.nonTouchSpeedDial = false;
        PoCMacro.smartPhoneMode = true;
        PoCMacro.IS_NON_TOUCH_DEVICE = false;
        if (getDeviceModel().contains("TLK 110")
                || getDeviceModel().contains("toronto_sd7")
                || getDeviceModel().equals("Edmonton")) {
            PoCMacro.volumeSliderSupported = false;
            Logger.logInfo("[DeviceSpecificConfiguration]", "volumeSliderSupported" + PoCMacro.volumeSliderSupported);
        }

        Logger.logInfo("[DeviceSpecificConfiguration]", "----Turned off features not supported for Smart phone  -----");
    }

    public static boolean isReqIgnoreOptimization() {
        // LCMS first; otherwise every model except one family.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("reqIgnOpt")) {
            Logger.logInfo("[Parameter from LCMS server:]", "reqIgnOpt:" + LcmsDeviceSpecificConfiguration.getInstance().getReqIgnOpt());
            return LcmsDeviceSpecificConfiguration.getInstance().getReqIgnOpt();
        }
        return !getDeviceModel().contains("E4610");
    }

    public static boolean isVolumeBoosterSupported() {

        // True by default, with two models excluded. buildUiFeaturesJson() uses this to force
        // isVolumeBoosterSupported to false.
        boolean supported = !Build.MODEL.contains("MSLB-MKZ") && !getDeviceModel().contains("M78TFT6RZ");

        Logger.logInfo("DeviceSpecificConfiguration", "----isDeviceSupportVolumeBooster()-----" + supported);
        return supported;
    }

    public static boolean isR5FamilyDevice() {
        String currentDevice = Build.MODEL;
        // All four are substring tests, including a two-character code that also matches longer
        // model names.
        return currentDevice.contains("R5") || currentDevice.contains("UV350") || currentDevice.contains("M78TFT6RZ")
                || currentDevice.contains("RG230");
    }

    public static boolean isDoNotSellEnabled() {
        return false;
    }

    public static boolean isSpecialModel() {
        String model = getDeviceModel();
        // Streams the four codes and returns true for the first one contained in the model name.
        // isNotSpecialModel() returns the negation.
        return Arrays.asList(new String[]{"RG380", "XP3900", "XP5900", "Core-P6"}).stream().anyMatch(model::contains);
    }

    public static String getDeviceModel() {
        // Every getDeviceModel() check in this class reads this value. It is Build.MODEL, so
        // direct Build.MODEL reads elsewhere give the same string.
        return Build.MODEL;
    }

    public static boolean isTc55Device() {
        if (Build.MODEL.contains("TC55")) {
            return true;
        }
        return false;
    }

    public static boolean isMp4FileSupported() {

        // LCMS first. Otherwise every model supports MP4 except seven listed ones, two of which
        // need an exact name.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isMp4FileSupt")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isMp4FileSupt:" + LcmsDeviceSpecificConfiguration.getInstance().getIsMp4FileSupt());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsMp4FileSupt();
        } else {
            return !getDeviceModel().equals("E4610") &&
                    !getDeviceModel().contains("E4620") &&
                    !getDeviceModel().contains("E4710") &&
                    !getDeviceModel().contains("XP3800") &&
                    !getDeviceModel().contains("XP3900") &&
                    !getDeviceModel().equals("X320") &&
                    !getDeviceModel().contains("XP5800");
        }
    }

    public static boolean isTlk110Model() {
        if (Build.MODEL.contains("TLK 110")) {
            return true;
        }
        return false;
    }

    public static boolean isXp5800Family() {
        return ((getDeviceModel().contains("XP3800"))
                || (getDeviceModel().contains("XP3900"))
                || (getDeviceModel().contains("XP5800"))
                || (getDeviceModel().contains("RG725"))
                || (getDeviceModel().equals("X320")));
    }

    /**
     * Runs only when audio profiles are supported. It clears pttStateFlag and, when the stored
     * profile is "0", replaces it with the profile number whose mode/source/stream triple matches
     * this device's defaults. It then sends device info through UIController. When porting via
     * LCMS, it also pushes the rebuilt settings data to the lifecycle receiver. A stored profile
     * other than "0" is left unchanged.
     */
    public static void applyAudioProfileSettings() {
        if (PoCMacro.audioProfileSupported) {
            String audioProfilvalue = SettingsMgr.getInstance().getAudioProfile();
            // The three defaults are computed before the stored value is checked, so their LCMS
            // lookups and logs run on every call.
            int modes = getDefaultAudioMode();
            int source = getDefaultAudioSource();
            int stream = getDefaultAudioStream();
            GlobalSettingsAgent.getInstance().pttStateFlag = false;
            // Example: mode 2, source 1, stream 3 stores "3", and mode 3, source 7, stream 0
            // stores "1". A triple that is not in the table, such as mode 2, source 7, stream 0,
            // stores "0" again.
            if (audioProfilvalue != null && audioProfilvalue.equals("0")) {
                Logger.logInfo("[DeviceSpecificConfiguration]", "Stored AudioProfil value" + audioProfilvalue);
                // mode: 3 in communication, 2 in call; source: 1 mic, 7 voice communication; stream: 0 voice call, 3 music
                if (modes == 3 && source == 1 && stream == 0)
                    SettingsMgr.getInstance().setAudioProfile("0");
                else if (modes == 3 && source == 7 && stream == 0)
                    SettingsMgr.getInstance().setAudioProfile("1");
                else if (modes == 2 && source == 1 && stream == 0)
                    SettingsMgr.getInstance().setAudioProfile("2");
                else if (modes == 2 && source == 1 && stream == 3)
                    SettingsMgr.getInstance().setAudioProfile("3");
                else if (modes == 3 && source == 1 && stream == 3)
                    SettingsMgr.getInstance().setAudioProfile("4");
                else
                    SettingsMgr.getInstance().setAudioProfile("0");
            }
            // Sent whether or not the profile changed.
            UIController.getInstance().sendDeviceInfo();
            if (PoCMacro.portingViaLcms) {
                Logger.logInfo("[DeviceSpecificConfiguration]", "PortingViaLCMS  settings data  entry");
                JSONArray jsonArray = SettingsMgr.getInstance().buildSettingsData();
                Logger.logInfo("[DeviceSpecificConfiguration]", "PortingViaLCMS  settings data  exit");
                UIController.getInstance().getLifeCycleReceiver().updateSettings(jsonArray);
            }
        }
    }

    public static boolean isXp7700Family() {
        return ((getDeviceModel().contains("XP7700"))
                || (getDeviceModel().contains("XP3800"))
                || (getDeviceModel().contains("XP3900"))
                || (getDeviceModel().contains("XP5800")));
    }

    public static boolean isEarpieceModeEnabled() {
        return isEarPcModSupported();
    }

    public static boolean isSoftVolumeSupported() {
        String mModel = Build.MODEL;
        // True by default; one model is excluded by substring and one by exact name.
        // buildDeviceConfigInfo() reports this value.
        boolean specialModelChk = !(mModel.contains("MSLB-MKZ") || mModel.equals("EVOLVE"));
        Logger.logInfo("DeviceSpecificConfiguration", "----isSoftVolumeSupported()-----" + specialModelChk);
        return specialModelChk;
    }

    public static boolean isE6810Device() {
        return (getDeviceModel().contains("E6810"));
    }

    public static boolean isChannelToneSupported() {
        // The play flag overrides the model list: with it set, every model supports channel tones.
        if (PoCMacro.playEnabled) {
            return true;
        }
        return !getDeviceModel().contains("E6790") && !getDeviceModel().contains("S50c")
                && !getDeviceModel().contains("E4710") && !getDeviceModel().contains("XT1068");
    }

    public static long getIx101Timeout() {
        // 15000 for one model family and 0 for all others.
        if (getDeviceModel().contains("iX101D1")) {
            return 15000;
        }
        return 0;
    }

    public static boolean isRg310FamilyDevice() {
        return getDeviceModel().contains("RG310") || getDeviceModel().contains("RG160") || getDeviceModel().contains("DH-B310K");
    }

    public static boolean isUv350Device() {
        if (getDeviceModel().contains("UV350")) {
            return true;
        }
        return false;
    }

    public static long getKeyPressTimeout() {
        // 1100 ms for one model and 600 ms elsewhere.
        if (Build.MODEL.contains("MSLB-MKZ")) {
            return 1100L;
        }
        return 600L;
    }

    public static boolean isEmergencyModeSupported() {
        // Both paths also require the package name to equal a fixed value. With LCMS, the server
        // flag and the package decide. Otherwise one of four model families is needed as well as
        // the package. Because of the || in the condition, a different package returns false even
        // on a listed model.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isEmegModeSupport")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isEmegModeSupport:" + LcmsDeviceSpecificConfiguration.getInstance().getIsEmegModeSupport());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsEmegModeSupport()
                    && DroidApiManager.getAppContext().getPackageName().equals("com.waveisrael.ptt");
        }
        if (!getDeviceModel().contains("LEX L10ig") && !getDeviceModel().contains("LEX L10i") && !getDeviceModel().contains("LEX F10") && !isLexL11Device()
                || !DroidApiManager.getAppContext().getPackageName().equals("com.waveisrael.ptt")) {
            return false;
        }
        Logger.logInfo("DeviceSpecificConfiguration", "EmergencyAlert is true");
        return true;
    }

    public static long getAfterNetworkUpDelay() {
        // The LCMS value when the server sent it; otherwise 1000 ms for three listed models and 0
        // for the rest.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("dt_AftNwUp")) {
            Logger.logInfo("[Parameter from LCMS server:]", "dt_AftNwUp:" + LcmsDeviceSpecificConfiguration.getInstance().getDt_AftNwUp());
            return LcmsDeviceSpecificConfiguration.getInstance().getDt_AftNwUp();
        } else if ((getDeviceModel().contains("XT1254"))
                || (getDeviceModel().contains("XT1585"))
                || (getDeviceModel().contains("HTC6545LVW"))) {
            Logger.logInfo("DeviceSpecificConfiguration", "------- isdelayNeededAfterNetworkUp returned true");
            return 1000;
        } else {
            return 0;
        }
    }

    public static boolean isSmG900vDevice() {
        if (getDeviceModel().contains("SM-G900V")) {
            return true;
        }
        return false;
    }

    public static boolean isXp3900OrX320() {
        return getDeviceModel().contains("XP3900") || getDeviceModel().equals("X320");
    }

    public static boolean isLexL11Device() {
        // Accepts the code written with or without a space between its parts.
        if (Build.MODEL.contains("LEX L11") || Build.MODEL.contains("LEXL11")) {
            return true;
        } else {
            return false;
        }
    }

    public static Boolean isX530Tone(long toneId) {
        // True only on models accepted by isX530OrXp5900(), and only for tones 82 and 84. Returns
        // a boxed Boolean, which the callers in this class unbox inside conditions.
        if (isX530OrXp5900() && (toneId == 82L || toneId == 84L)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public static boolean isNotDmOrRg540Device() {
        String currentDevice = Build.MODEL;
        return !currentDevice.contains("TLK 110") && !currentDevice.contains("RG540") && !currentDevice.contains("toronto_sd7")
                && !currentDevice.equals("Edmonton");
    }

    /**
     * Stream type: 0 (voice call) or 3 (music), with LCMS first. Two gates follow. A model outside
     * the first set returns 0 at once. A model inside it is tested against the second list: a
     * match falls through to 3, and no match returns 0 unless the model has one of two exact
     * names. The first gate holds a clause that is always true, because isR5NotSupported() returns
     * false, and an entry that counts only while feature bit 9 is on.
     */
    public static int getDefaultAudioStream() {
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("defaultAudioStream")) {
            Logger.logInfo("[Parameter from LCMS server:]", "defaultAudioStream:" + LcmsDeviceSpecificConfiguration.getInstance().getDefaultAudioStream());
            return LcmsDeviceSpecificConfiguration.getInstance().getDefaultAudioStream();
        }
        String currentDevice = Build.MODEL;
        // Example: a model that matches no entry here returns 0 without reaching the second list.
        if (!currentDevice.contains("E6790") && !currentDevice.contains("FZ-X1")
                && (!APIAgent.getInstance().isFeatureBitEnabled(9) || !getDeviceModel().contains("XP7700"))
                && !getDeviceModel().contains("SM-J320V") && !isR5NotSupported() && !getDeviceModel().equals("RG230")) {
            Logger.logInfo("[DeviceSpecificConfiguration]", " getDefaultAudioStream() returns STREAM_VOICE_CALL");
            return 0;
        }
        // Second list, reached only by models that failed the first test; a match here leads to 3.
        if (!currentDevice.contains("SM-N900V") && !currentDevice.contains("VS980 4G") && !currentDevice.contains("FZ-X1") && !currentDevice.contains("SM-T217A")
                && !currentDevice.contains("SM-N900A") && !currentDevice.contains("SGH-I337") && !getDeviceModel().contains("SM-N920V")
                && !getDeviceModel().contains("RG310") && !getDeviceModel().contains("RG160") && !getDeviceModel().contains("DH-B310K")
                && !getDeviceModel().contains("SM-T377W") && !getDeviceModel().contains("SM-N920W8") && !getDeviceModel().contains("SM-G925V")
                && !getDeviceModel().contains("SM-G900V") && !getDeviceModel().contains("SM-G900A")
                && (!APIAgent.getInstance().isFeatureBitEnabled(9) || !getDeviceModel().contains("XP7700")) && !getDeviceModel().contains("SM-T337A")
                && !getDeviceModel().contains("SM-J320V")) {
            getDeviceModel().equals("R5");
            if (!getDeviceModel().equals("RG440") && !getDeviceModel().equals("IS440")) {
                Logger.logInfo("[DeviceSpecificConfiguration]", " getDefaultAudioStream() 0");
                return 0;
            }
        }
        Logger.logInfo("[DeviceSpecificConfiguration]", " getDefaultAudioStream() 3");
        return 3;
    }

    public static boolean isForceDataDisabled() {
        // True for one model, logged either way.
        if (Build.MODEL.contains("iX101D1")) {
            Logger.logInfo("DeviceSpecificConfiguration", "------ isForceDataSupportToBeDisabled return True");
            return true;
        }
        Logger.logInfo("DeviceSpecificConfiguration", "------ isForceDataSupportToBeDisabled return False");
        return false;
    }

    /**
     * Writes the feature phone flags: no volume slider or booster, smartphone mode off, and the
     * non-touch flag on. Two models also lose native dialer speed dial. With the volume slider
     * off, setStreamVolumeLevels() stops changing stream volumes.
     */
    public static void configureFeaturePhoneFeatures() {
        PoCMacro.volumeSliderSupported = false;
        PoCMacro.volumeBoosterSupported = false;
        PoCMacro.smartPhoneMode = false;
        PoCMacro.IS_NON_TOUCH_DEVICE = true;
        if (getDeviceModel().contains("RG440") || getDeviceModel().contains("IS440")) {
            PoCMacro.nativeDialerSpeedDialEnabled = false;
        }
        Logger.logInfo("[DeviceSpecificConfiguration]", "----Turned off features not supported for FeaturePhone -----");
    }

    public static boolean isH55OrH35Model() {
        String currentDevice = Build.MODEL;
        return currentDevice.contains("H55TG") || currentDevice.contains("H35UC");
    }

    public static boolean isAvatarImageCropIgnored() {
        // All three are exact names; the result is logged on every call.
        boolean cropIgnored = getDeviceModel().equals("R5") || getDeviceModel().equals("RG230") || getDeviceModel().equals("RG440");
        Logger.logInfo("ContentValues", "isAvatarImageCropIgnored " + cropIgnored);
        return cropIgnored;
    }

    public static boolean isSmG970uDevice() {
        if (getDeviceModel().contains("SM-G970U")) {
            return true;
        }
        return false;
    }

    public static boolean isCheckVoiceCallAudioRouting() {
        // LCMS first; otherwise one substring and one exact name.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("chkVceCallAudRoutAmbtCallActiv")) {
            Logger.logInfo("[Parameter from LCMS server:]", "chkVceCallAudRoutAmbtCallActiv:" + LcmsDeviceSpecificConfiguration.getInstance().getChkVceCallAudRoutAmbtCallActiv());
            return LcmsDeviceSpecificConfiguration.getInstance().getChkVceCallAudRoutAmbtCallActiv();
        }
        String currentDevice = Build.MODEL;
        return currentDevice.contains("SGH-I337") || currentDevice.equals("XP8800");
    }

    public static boolean isE4620OrMslbDevice() {
        return getDeviceModel().contains("E4620") || getDeviceModel().contains("MSLB-MKZ");
    }

    /**
     * Phone type in TelephonyManager terms, where 0 means PHONE_TYPE_NONE as isDataOnly() reads
     * it. When feature id 4 is supported, every model returns 0. One model family also returns 0
     * unless isFzX1VuDevice() accepts its device name. After that, one model chooses 2 or 1 by
     * feature id 3, and five listed models plus two further models return 1. Tablets return 0, and
     * the rest ask TelephonyManager, getting 0 when the service is missing.
     */
    public static int getPhoneType() {
        if (!DroidApiManager.getInstance().isFeatureSupported(4)) {
            String currentDevice = Build.MODEL;
            // Example: that family's model with a device name other than the two accepted ones
            // skips this block and returns 0.
            if (!currentDevice.contains("FZ-X1") || isFzX1VuDevice()) {
                if (currentDevice.contains("Nexus 6")) {
                    if (DroidApiManager.getInstance().isFeatureSupported(3)) {
                        return 2;
                    }
                    return 1;
                }
                if (currentDevice.contains("AX1030")) {
                    return 1;
                }
                if (currentDevice.contains("RG730")) {
                    return 1;
                }
                if (currentDevice.contains("RG740")) {
                    return 1;
                }
                if (currentDevice.contains("E6560")) {
                    return 1;
                }
                if (currentDevice.contains("RG930i")) {
                    return 1;
                }
                // The tablet check runs only for models outside this pair, so those two return 1
                // even when isTablet() is true.
                if (!currentDevice.contains("RG440") && !currentDevice.contains("IS440")) {
                    if (isTablet()) {
                        return 0;
                    }
                    TelephonyManager telephonyManager = (TelephonyManager) DroidApiManager.getAppContext().getSystemService("phone");
                    if (telephonyManager != null) {
                        return telephonyManager.getPhoneType();
                    }
                    return 0;
                }
                return 1;
            }
        }
        return 0;
    }

    public static boolean isSpecialDeviceSet() {
        return getDeviceModel().contains("SM-G935V") || getDeviceModel().contains("LEX L11") || getDeviceModel().contains("SM-T387AA")
                || getDeviceModel().contains("SM-G900A");
    }

    public static boolean isNotXp9900OrRg750() {
        return !getDeviceModel().contains("XP9900") && !getDeviceModel().contains("RG750");
    }

    public static boolean isTlkFamilyDevice() {
        String currentDevice = Build.MODEL;
        return currentDevice.contains("TLK 110") || currentDevice.contains("toronto_sd7") || currentDevice.equals("Edmonton");
    }

    public static boolean isFixTnVolRequired() {
        // LCMS first; otherwise three model codes.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isFixTnVolReq")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isFixTnVolReq:" + LcmsDeviceSpecificConfiguration.getInstance().getIsFixTnVolReq());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsFixTnVolReq();
        } else {
            return getDeviceModel().contains("E4750")
                    || getDeviceModel().contains("E6833")
                    || getDeviceModel().contains("E6830");
        }
    }

    public static boolean isOnNewIntentMoveAppBg() {
        // LCMS first; otherwise true for one model.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("onNewIntentMoveAppBG")) {
            Logger.logInfo("[Parameter from LCMS server:]", "onNewIntentMoveAppBG:" + LcmsDeviceSpecificConfiguration.getInstance().getOnNewIntentMoveAppBG());
            return LcmsDeviceSpecificConfiguration.getInstance().getOnNewIntentMoveAppBG();
        }
        if (Build.MODEL.contains("Smart-Ex 01")) {
            return true;
        }
        return false;
    }

    public static boolean isUv350OrRg360Device() {
        return getDeviceModel().contains("UV350") || getDeviceModel().contains("RG360");
    }

    public static boolean isTlkFamilyModel() {
        String currentDevice = Build.MODEL;
        return currentDevice.contains("TLK 110") || currentDevice.contains("toronto_sd7") || currentDevice.equals("Edmonton");
    }

    public static boolean isNotSamsungManufacturer() {
        // Checks two fixed spellings of the manufacturer name with contains. A spelling in any
        // other letter case does not match and counts as not matching. isManufacturerSamsung() is
        // the logged opposite.
        String manufacturer = Build.MANUFACTURER;
        return !manufacturer.contains("SAMSUNG") && !manufacturer.contains("samsung");
    }

    /**
     * Resolves a VIEW intent for a bare http URI with match flags 65536. A non-null ResolveInfo
     * means an activity can open the link, and its label is logged. buildDeviceConfigInfo() calls
     * this only when feature id 5 is supported.
     */
    public static boolean isBrowserInstalled() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://"));
        ResolveInfo resolveInfo = DroidApiManager.getAppContext().getPackageManager().resolveActivity(intent, 65536);
        if (resolveInfo != null) {
            Logger.logInfo("[DeviceSpecificConfiguration]", "....Browser supported phone default browser: "
                    + resolveInfo.loadLabel(DroidApiManager.getAppContext().getPackageManager()).toString());
            return true;
        }
        Logger.logInfo("[DeviceSpecificConfiguration]", "....Browser not installed....");
        return false;
    }

    public static boolean isE4610Or4810() {
        return (getDeviceModel().contains("E4610")
                || getDeviceModel().contains("E4810"));
    }

    public static long getPttRecoveryDelay() {
        // 600 ms for two models, and 950 ms for one model only while a video call is active; 500
        // ms otherwise. Example: that model with no video call returns 500.
        if (getDeviceModel().contains("SM-G970U") || getDeviceModel().contains("C6930")) {
            return 600;
        } else if (getDeviceModel().contains("RG170") && POCMisc.getInstance().isVideoCallActive()) {
            return 950;
        } else {
            return 500;
        }
    }

    public static boolean isXt1030Family() {
        return ((getDeviceModel().contains("XT1030"))
                || (getDeviceModel().contains("XT1080"))
                || (getDeviceModel().contains("RG310"))
                || (getDeviceModel().contains("X320"))
                || (getDeviceModel().contains("X530")));
    }

    public static boolean isR5FeatureEnabled() {
        // The model must equal one exact name, and at least one of feature ids 15, 49 or 50 must
        // be supported. The feature checks run first.
        return (DroidApiManager.getInstance().isFeatureSupported(15) || DroidApiManager.getInstance().isFeatureSupported(49)
                || DroidApiManager.getInstance().isFeatureSupported(50)) && getDeviceModel().equals("R5");
    }

    public static boolean isSonicBtAccessory() {
        // btDeviceName must be non-null; the accessory id is matched by substring.
        Logger.logInfo("DeviceSpecificConfiguration", "isSonicBTAccessary GlobalSettingsAgent.btDeviceName()= " + GlobalSettingsAgent.btDeviceName);
        if (GlobalSettingsAgent.btDeviceName.contains("BTRSM1007638"))
            return true;
        else
            return false;
    }

    public static boolean isLexF10Device() {
        return getDeviceModel().contains("toronto_sd7") || getDeviceModel().contains("Smart-Ex02 ROW") || getDeviceModel().contains("LEX F10")
                || getDeviceModel().contains("LEXF10") || getDeviceModel().equals("Edmonton");
    }

    public static boolean isNotKyoceraFeaturePhone() {
        return !getDeviceModel().contains("E4710") && !getDeviceModel().contains("E4620") && !getDeviceModel().contains("XP5800")
                && !getDeviceModel().contains("E6910") && !getDeviceModel().contains("E6920") && !getDeviceModel().contains("H55TG");
    }

    /**
     * Same structure as isConnectBtMotorolaRsm(), but with a different bonded device name. Without
     * the connect permission on Android 12 and later it returns false before touching bonded
     * devices. Otherwise it scans the bonded devices and returns true at the first name equal to
     * the fixed string, ignoring case. Being bonded is enough: nothing here checks a live
     * connection.
     */
    public static boolean isConnectBtBlueParrot() {
        BluetoothAdapter myDevice = BluetoothHeadsetHandler.getInstance(DroidApiManager.getAppContext()).getBluetoothAdapter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(DroidApiManager.getAppContext(), "android.permission.BLUETOOTH_CONNECT") != 0) {
            Logger.logInfo("[DeviceSpecificConfiguration]", "BT permission not granted in isConnectBtBlueParrot()");
            return false;
        }
        Set<BluetoothDevice> pairedDevices = myDevice.getBondedDevices();
        // An empty or null bonded set gives false.
        if (pairedDevices != null && pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                if (device.getName() != null && device.getName().equalsIgnoreCase("C-400XT"))
                    return true;
            }
        }
        return false;
    }

    public static boolean isR5OrM78() {
        // A two-character code matched with contains, so any model name that includes it counts.
        return getDeviceModel().contains("R5")
                || getDeviceModel().contains("M78TFT6RZ");
    }

    public static boolean isNotSmartEx01Device() {
        return !getDeviceModel().contains("Ex 01");
    }

    public static boolean isVideoRecordDelayRequired() {
        // LCMS first; otherwise five codes and a broad prefix substring.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("delReqToCanVidRec")) {
            Logger.logInfo("[Parameter from LCMS server:]", "delReqToCanVidRec:" + LcmsDeviceSpecificConfiguration.getInstance().getDelReqToCanVidRec());
            return LcmsDeviceSpecificConfiguration.getInstance().getDelReqToCanVidRec();
        } else {
            return (getDeviceModel().contains("SM-G965U") ||
                    getDeviceModel().contains("SM-G960U") || getDeviceModel().contains("SM-G975U") ||
                    getDeviceModel().contains("SM-G973U") || getDeviceModel().contains("SM-G970U")
                    || getDeviceModel().contains("SM-G889A")
                    || getDeviceModel().contains("Pixel"));
        }
    }

    /**
     * A model list with three conditional groups. Two models count only when the package name
     * equals a fixed value. isG736Device() needs its own fake-DRX flags. Two more models count
     * only while AppInitMgr reports feature bit 3 as set. buildDeviceConfigInfo() reports the
     * result as isFakeDrx.
     */
    public static boolean isFakeDrxDevice() {
        return getDeviceModel().contains("SM-G888F") || getDeviceModel().contains("SM-G889F")
                || (getDeviceModel().contains("IS530"))
                || (getDeviceModel().equals("R5"))
                || (getDeviceModel().contains("RG725"))
                || (getDeviceModel().contains("RG655"))
                || (getDeviceModel().contains("RG170"))
                || getDeviceModel().contains("RG190")
                || getDeviceModel().contains("IS520_1")
                || (getDeviceModel().contains("RG360"))
                || (getDeviceModel().contains("PSM01E"))
                || getDeviceModel().contains("SM-A525F")
                || getDeviceModel().contains("SM-N970F")
                || getDeviceModel().contains("VX4200")
                || ((getDeviceModel().contains("Nexus 5X") ||
                getDeviceModel().contains("SM-A515F")) &&
                DroidApiManager.getAppContext().getPackageName().equals("com.blink.ptt"))
                || (getDeviceModel().contains("T21G"))
                || (isG736Device())
                || ((getDeviceModel().contains("SM-G715U") || getDeviceModel().contains("SM-G736U")) && (AppInitMgr.isFeatureBit3Set()));
    }

    public static boolean isEvolveOrMslbDevice() {
        return getDeviceModel().contains("EVOLVE") || getDeviceModel().contains("IQN 5000") || getDeviceModel().contains("MSLB-MKZ")
                || getDeviceModel().equalsIgnoreCase("TLK 110");
    }

    public static boolean isPttKeyUpProcessedFirst() {
        String currentDevice = Build.MODEL;
        // Exact names only, so variants with extra text keep the default answer (false).
        if (!currentDevice.equals("EVOLVE") && !currentDevice.equals("IQN 5000")) {
            return false;
        }
        Logger.logInfo("ContentValues", "Process the PTT Key UP event and then set isActionDown.");
        return true;
    }

    public static boolean isRgPttFamily() {
        return ((getDeviceModel().contains("RG310"))
                || (getDeviceModel().contains("RG500"))
                || (getDeviceModel().contains("RG160"))
                || (getDeviceModel().contains("DH-B310K"))
                || (getDeviceModel().contains("RG220")));
    }

    public static boolean isPlayInCallToneThreadNeeded(long toneId) {
        // False unless the tone is 64, 56, 57 or 55 and the model is accepted by isLexL11Device()
        // or contains the second code. Example: tone 64 on an accepted model logs and returns
        // true, while tone 40 returns false on any model.
        if (toneId != 64L && toneId != 56L && toneId != 57L && toneId != 55L || !isLexL11Device() && !getDeviceModel().contains("EVOLVE")) {
            return false;
        }
        Logger.logInfo("DeviceSpecificConfiguration", "isPlayInCallToneThreadNeeded() = TRUE");
        return true;
    }

    public static boolean isAttSamsungDevice() {
        return getDeviceModel().contains("SM-N910A") || getDeviceModel().contains("SGH-I337") || getDeviceModel().contains("SM-G900A");
    }

    public static boolean isUv350ModelOnly() {
        return getDeviceModel().contains("UV350");
    }

    public static PlatformInterface.EnumNotificationType getPresencePendingNotificationType() {
        // The listed models get the vector variant of the presence-pending notification, and every
        // other model gets the plain one. getPresencePendingResourceName() returns a drawable name
        // from its own list.
        if (!getDeviceModel().contains("E4610") && !getDeviceModel().contains("E4810") && !getDeviceModel().contains("E4811")
                && !getDeviceModel().contains("E4620")) {
            return PlatformInterface.EnumNotificationType.ENUM_PRESENCE_PENDING;
        }
        return PlatformInterface.EnumNotificationType.ENUM_PRESENCE_PENDING_VECTOR;
    }

    public static boolean isNonTlkDevice() {
        return !Build.MODEL.contains("TLK 110");
    }

    public static boolean isG889FDevice() {
        if (getDeviceModel().contains("SM-G889F")) {
            return true;
        }
        return false;
    }

    public static int getAudioChannelApiCallSequence() {
        // The LCMS value when the server sent it; otherwise 1001 for isFzX1VuDevice() and 1002 for
        // all others.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("audChannelApiCallSeq")) {
            Logger.logInfo("[Parameter from LCMS server:]", "audChannelApiCallSeq:" + LcmsDeviceSpecificConfiguration.getInstance().getAudChannelApiCallSeq());
            return LcmsDeviceSpecificConfiguration.getInstance().getAudChannelApiCallSeq();
        }
        if (isFzX1VuDevice()) {
            return 1001;
        }
        return 1002;
    }

    public static boolean isOnRestartMoveAppBg() {
        // LCMS first; otherwise two model codes.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("onRestartMoveAppBG")) {
            Logger.logInfo("[Parameter from LCMS server:]", "onRestartMoveAppBG:" + LcmsDeviceSpecificConfiguration.getInstance().getOnRestartMoveAppBG());
            return LcmsDeviceSpecificConfiguration.getInstance().getOnRestartMoveAppBG();
        } else {
            return Build.MODEL.contains("RG310")
                    || Build.MODEL.contains("RG160");
        }
    }

    public static boolean isE4810OrE4830() {
        return getDeviceModel().contains("E4810") || getDeviceModel().contains("E4830");
    }

    public static boolean isSamsungTabDevice() {
        // Guards against a null model before the three substring tests.
        if (getDeviceModel() == null) {
            return false;
        }
        return getDeviceModel().contains("SM-T217") || getDeviceModel().contains("SM-T337") || getDeviceModel().contains("SM-T707");
    }

    public static boolean isNotE4830Device() {
        return !getDeviceModel().contains("E4830");
    }

    public static boolean isBtAccessoryRockerKeySupported() {
        // Reads the stored accessory name. Null returns false; otherwise either of two id
        // fragments matches.
        String btAccessoryName = GlobalSettingsAgent.getInstance().getBtAccessoryName();
        if (btAccessoryName != null && (btAccessoryName.contains("SONIC-BTRSM") || btAccessoryName.contains("PMMN4127"))) {
            Logger.logInfo("DeviceSpecificConfiguration", "isBtAccessoryRockerKeySupported => " + btAccessoryName);
            return true;
        }
        return false;
    }

    public static long getRg220ToneDelay() {
        // 200 for two models, 150 for two others, 0 for the rest.
        if (getDeviceModel().contains("RG220")
                || getDeviceModel().contains("RG500")) {
            return 200;
        } else if (getDeviceModel().contains("LG-H850")
                || getDeviceModel().contains("LG-V520")) {
            return 150;
        } else {
            return 0;
        }
    }

    public static boolean isImageCropNotSupported() {
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("imagecropnotSuppDev")) {
            Logger.logInfo("[Parameter from LCMS server:]", "imagecropnotSuppDev:" + LcmsDeviceSpecificConfiguration.getInstance().getImagecropnotSuppDev());
            return LcmsDeviceSpecificConfiguration.getInstance().getImagecropnotSuppDev();
        } else {
            if ((getDeviceModel().contains("AX1030"))) {
                return true;
            }
            return false;
        }
    }

    public static boolean isManufacturerSamsung() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.contains("SAMSUNG") && !manufacturer.contains("samsung")) {
            Logger.logInfo("ContentValues", "isManufacturerSamsung false");
            return false;
        }
        Logger.logInfo("ContentValues", "isManufacturerSamsung true");
        return true;
    }

    public static boolean isNativeDialerSupportedDevice() {
        // LCMS first; otherwise a list that mixes substring tests with one exact name.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isNatDlSupDev")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isNatDlSupDev:" + LcmsDeviceSpecificConfiguration.getInstance().getIsNatDlSupDev());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsNatDlSupDev();
        }
        String currentDevice = Build.MODEL;
        return currentDevice.contains("E4710") || currentDevice.contains("E4750") || getDeviceModel().contains("E4620") || currentDevice.contains("XP3800")
                || currentDevice.contains("XP3900") || currentDevice.contains("XP5800") || currentDevice.contains("E4610")
                || getDeviceModel().contains("Ex-Handy 10 ROW") || currentDevice.contains("ur7_msi") || currentDevice.contains("S22 FLIP")
                || getDeviceModel().contains("M16") || getDeviceModel().contains("ur7_row") || getDeviceModel().contains("RG170")
                || getDeviceModel().equals("X320");
    }

    public static boolean isEthernetSupported() {
        // True for one model family; both answers are logged.
        if (getDeviceModel().contains("T21G")) {
            Logger.logInfo("[DeviceSpecificConfiguration]", "Ethernet support is enabled ");
            return true;
        } else {
            Logger.logInfo("[DeviceSpecificConfiguration]", "Ethernet support is not enabled ");
            return false;
        }
    }

    /**
     * True when a bonded device's name equals the fixed name, ignoring case. On Android 12 and later, without the
     * BLUETOOTH_CONNECT grant (checkSelfPermission other than 0, PERMISSION_GRANTED) it returns
     * false before reading bonded devices. getUnmuteMicDelay() and isBTOptimisationNeeded()
     * therefore depend on that permission too.
     */
    public static boolean isConnectBtMotorolaRsm() {
        BluetoothAdapter myDevice = BluetoothHeadsetHandler.getInstance(DroidApiManager.getAppContext()).getBluetoothAdapter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(DroidApiManager.getAppContext(), "android.permission.BLUETOOTH_CONNECT") != 0) {
            Logger.logInfo("[DeviceSpecificConfiguration]", "BT permission not granted in isConnectBtMotorolaRSM()");
            return false;
        }
        // The loop returns at the first bonded device with a matching name.
        Set<BluetoothDevice> pairedDevices = myDevice.getBondedDevices();
        if (pairedDevices != null && pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                if (device.getName() != null && device.getName().equalsIgnoreCase("OCW_RSM_FENMEZO"))
                    return true;
            }
        }
        return false;
    }

    public static boolean isRgPttHardKeyIntent() {
        // Logs on entry even when the LCMS path answers. shouldHandlePttKeyViaIntent() includes
        // this result.
        Logger.logInfo("[DeviceSpecificConfiguration]", "RgDeviceWithPttHardKeyIntent ");
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("rgDeviceWithPttHardKeyIntent")) {
            Logger.logInfo("[Parameter from LCMS server:]", "rgDeviceWithPttHardKeyIntent:" + LcmsDeviceSpecificConfiguration.getInstance().getRgDeviceWithPttHardKeyIntent());
            return LcmsDeviceSpecificConfiguration.getInstance().getRgDeviceWithPttHardKeyIntent();
        } else {
            return ((getDeviceModel().contains("RG760"))
                    || (getDeviceModel().contains("RG650"))
                    || (getDeviceModel().contains("IS530"))
                    || (getDeviceModel().contains("RG725"))
                    || (getDeviceModel().contains("PSM01E")));
        }
    }

    public static boolean isRg310OrRg740() {
        // Six substring codes. getPlayToneDelay() uses this set for its first branch.
        return getDeviceModel().contains("RG310") || getDeviceModel().contains("RG500")
                || getDeviceModel().contains("RG160") || getDeviceModel().contains("RG740")
                || getDeviceModel().contains("DH-B310K") || getDeviceModel().contains("RG220");
    }

    public static boolean isX530OrXp5900() {
        // Both codes are substring tests. isX530Tone(), isNonXp3900Device(),
        // isPttRockerIntentSupported(), isPttKeySupportedDevice() and isXpFamilyOrX320() use this
        // check.
        return getDeviceModel().contains("X530") || getDeviceModel().contains("XP5900");
    }

    public static boolean isG736Device() {
        // The model test also needs a fake-DRX flag from AppInitMgr, either enabled or forced.
        // Without one, these models are not matched.
        return (getDeviceModel().contains("G736B") || getDeviceModel().contains("G736U"))
                && (AppInitMgr.isFakeDrxEnabled() || AppInitMgr.isFakeDrxForced());
    }

    public static boolean isGreenKeyCallSupportedDevice() {
        // Exact name only; the true answer is logged.
        if (getDeviceModel().equals("R5")) {
            Logger.logInfo("[DeviceSpecificConfiguration]", "isGreenKeyCallSupportedDevice = yes");
            return true;
        }
        return false;
    }

    public static boolean isEsnOrEnterpriseDevice() {
        // True outright for two model families. A package name containing the fixed fragment also
        // makes three further models true. In every other case the method asks
        // DeviceConfigurationHandler for its enterprise flag once it exists, and returns false
        // before that.
        if (!getDeviceModel().contains("EVOLVE") && !getDeviceModel().contains("TLK 110")
                && (!APIAgent.getInstance().getContext().getPackageName().contains("com.zalvidor.esnptt")
                || !getDeviceModel().contains("SM-G888F") && !getDeviceModel().contains("SM-G889F") && !getDeviceModel().equals("R5"))) {
            if (DeviceConfigurationHandler.instanceCreated) {
                return DeviceConfigurationHandler.getInstance().isEnterpriseDevice();
            }
            return false;
        }
        return true;
    }

    // Returns the audio stream type used to play the given tone.
    public static int getToneStreamType(long toneId) {
        // Decision order, where the first hit wins: Android 14 with Bluetooth routing, then
        // per-tone overrides, then separate trees for speaker on and speaker off, and finally an
        // earpiece rule for two models. The stream numbers follow the key in
        // applyAudioProfileSettings(): 0 voice call and 3 music. 5 is notification per the comment
        // further down, and 6 is the Bluetooth stream. Both headset states are read up front.
        EnumBluetoothHeadsetState btHeadsetState = DroidApiManager.getInstance().getBluetoothHeadsetState();
        EnumWiredHeadsetState wiredHeadsetState = DroidApiManager.getInstance().getWiredHeadsetState();
        // Applies only at exactly SDK level 34, so levels 33 and 35 skip this shortcut. It runs
        // before every tone and model rule.
        if (Build.VERSION.SDK_INT == 34 && audioRoutingUtils.getActiveRoutingDevice() == PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) {
            Logger.logInfo("[DeviceSpecificConfiguration]", "Use Bluetooth Stream type for Android 14 devices when BT is connected...");
            return 6;
        }
        String currentDevice = Build.MODEL;
        // Tones 23, 24 and 25 use music on one model family. On every other model, tone 25 goes to
        // the default stream just below.
        if (currentDevice.contains("Nexus 5X") && (toneId == 23L || toneId == 24L || toneId == 25L)) {
            Logger.logInfo("ContentValues", "PlayInCallTonethread lStreamType for Nexus BTLE/endcall Tone:3");
            return 3;
        }
        if (toneId == 25L) {
            return getDefaultAudioStream();
        }
        // Example: tone 66 on the exact-named model returns 5; on any other model it uses the
        // default stream.
        if (toneId == 38L || toneId == 70L || toneId == 66L || toneId == 54L) {
            if (getDeviceModel().equals("C6930")) {
                return 5;
            }
            return getDefaultAudioStream();
        }
        // Tones 56 and 64 use voice call on one model family and the default stream everywhere
        // else.
        if (toneId == 56L || toneId == 64L) {
            if (getDeviceModel().contains("SM-J320V")) {
                return 0;
            }
            return getDefaultAudioStream();
        }
        // Speaker-on tree, beginning with call tones. A GSM call forces 0. Then one model group
        // gets 3, a second group gets 0, and a third group gets 5; the rest use the default
        // stream.
        if (AudioChannelModeController.getInstance().isSpeakerOn()) {
            if (APIAgent.getInstance().isCallTone((int) toneId)) {
                if (POCMisc.getInstance().isDeviceOnGsmCall()) {
                    return 0;
                }
                currentDevice.contains("TC55");
                // The group that returns music. One of its entries counts only while a wired
                // headset is connected.
                if (!currentDevice.contains("TC56") && !currentDevice.contains("RG310") && !getDeviceModel().contains("TC57X")
                        && (!currentDevice.contains("XP7700")
                        || !wiredHeadsetState.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED))
                        && !currentDevice.contains("FZ-X1") && !currentDevice.contains("XP8800") && !currentDevice.contains("TC57")
                        && !getDeviceModel().equals("TC57X") && !currentDevice.contains("RG760") && !currentDevice.contains("UV350")) {
                    // The group that returns voice call. Its parenthesised entry counts only when
                    // feature bit 9 is on and either the global flag is set or the tone is 17.
                    if (!currentDevice.contains("RG730") && !currentDevice.contains("RG220") && !currentDevice.contains("E6782")
                            && (!getDeviceModel().contains("XP7700") || !GlobalSettingsAgent.xp7700Enabled && toneId != 17L
                            || !APIAgent.getInstance().isFeatureBitEnabled(9))) {
                        // The group that returns notification: three exact names, plus one model
                        // for tone 40 only.
                        if (!getDeviceModel().equals("TLK 110") && !getDeviceModel().equals("toronto_sd7")
                                && (!currentDevice.contains("SM-G889F") || toneId != 40L) && !getDeviceModel().equals("Edmonton")) {
                            return getDefaultAudioStream();
                        }
                        return 5;
                    }
                    return 0;
                }
                return 3;
            }
            // Non-call tones with the speaker on.
            Logger.logInfo("[DeviceSpecificConfiguration]", "IPA/MCA Tone Play ");
            // During a GSM or PoC call these tones use voice call, except the two tones accepted
            // by isX530Tone(), which use notification.
            if (POCMisc.getInstance().isDeviceOnGsmCall() || APIAgent.getInstance().isCallActive()) {
                if (isX530Tone(toneId)) {
                    return 5;
                }
                return 0;
            }
            // Models outside this four-model group go on to the touch test below. The group itself
            // drops to the music branch after that test.
            if (!currentDevice.contains("XP7700") && !currentDevice.contains("TC55") && !getDeviceModel().equals("TC57X")
                    && !currentDevice.contains("TC56") && !getDeviceModel().contains("T21G")) {
                // This test admits touch devices plus a few named models, and it runs
                // isTouchScreenDevice(), so that method's touchscreen and model rules apply here too.
                // Admitted models use the default stream while the speakerphone is on and
                // notification otherwise. Rejected models use voice call, except X530 tones 82 and
                // 84.
                if (!getDeviceModel().contains("AX1030") && !getDeviceModel().contains("AX570") && !getDeviceModel().contains("Y360-U23")
                        && !getDeviceModel().contains("cp200_row") && !getDeviceModel().contains("RG220") && !currentDevice.contains("E6790")
                        && !getDeviceModel().equals("SM-G965U") && !getDeviceModel().equals("SM-G960U") && !getDeviceModel().equals("SM-N960U")
                        && !getDeviceModel().contains("SM-N960U") && !getDeviceModel().contains("IS530") && !isLexL11Device()
                        && (isTouchScreenDevice() || getDeviceModel().equals("XP3900") || isX530OrXp5900() || getDeviceModel().equals("S22 FLIP")
                        || getDeviceModel().equals("RG440") || getDeviceModel().equals("IS440"))
                        && !getDeviceModel().contains("Pixel 3")) {
                    if (POCMisc.getInstance().isAmbientCallActive()) {
                        return getDefaultAudioStream();
                    }
                    return 5;
                }
                if (isX530Tone(toneId)) {
                    return 5;
                }
                return 0;
            }
            // The four-model group returns music, except the model tested next. That model maps
            // tone 3 to 0 and tone 21 to 5, and its other tones go on to the final rule, which
            // returns 5 because the speaker is on.
            Logger.logInfo("[DeviceSpecificConfiguration]", "Soinm,TC55,Kyocera: STREAM_MUSIC");
            if (!getDeviceModel().contains("T21G")) {
                return 3;
            }
            if (toneId == 3L) {
                return 0;
            }
            if (toneId == 21L) {
                return 5;
            }
        } else {
            // Speaker-off tree. A wired headset means voice call (5 for isX530Tone() tones),
            // except on two models, which use music.
            if (wiredHeadsetState.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
                isTc55Device();
                if (!currentDevice.contains("XP7700") && !getDeviceModel().equals("TC57X")) {
                    getDeviceModel().equals("R5");
                    if (isX530Tone(toneId)) {
                        return 5;
                    }
                    return 0;
                }
                return 3;
            }
            // A connected Bluetooth headset with BT routing enabled gives 6 for non-call tones on
            // one model and for any isX530Tone() tone, and 0 otherwise. && binds tighter than ||
            // in that test.
            if (btHeadsetState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
                    && GlobalSettingsAgent.getInstance().isBtRoutingEnabled()) {
                if (getDeviceModel().contains("XP3900") && !APIAgent.getInstance().isCallTone((int) toneId) || isX530Tone(toneId)) {
                    return 6;
                }
                return 0;
            }
            // A call tone or an active ambient call. A GSM call forces 0, and a model group
            // returns music. Models outside the voice-call group play the five listed tones as
            // notification during an ambient call and everything else on the default stream. The
            // voice-call group returns 0.
            if (APIAgent.getInstance().isCallTone((int) toneId) || POCMisc.getInstance().isAmbientCallActive()) {
                if (POCMisc.getInstance().isDeviceOnGsmCall()) {
                    return 0;
                }
                // && binds first here: one model counts only while feature bit 9 is off, and four
                // more count on their own.
                if (getDeviceModel().contains("XP7700") && !APIAgent.getInstance().isFeatureBitEnabled(9) || currentDevice.contains("TC55")
                        || currentDevice.contains("RG310") || getDeviceModel().equals("TC57X") || currentDevice.contains("RG500")) {
                    return 3;
                }
                if (!currentDevice.contains("RG730") && !currentDevice.contains("RG220")
                        && (!getDeviceModel().contains("XP7700") || !APIAgent.getInstance().isFeatureBitEnabled(9)) && !currentDevice.contains("E6782")) {
                    if (POCMisc.getInstance().isAmbientCallActive() && (toneId == 41L || toneId == 51L || toneId == 52L || toneId == 57L || toneId == 55L)) {
                        return 5;
                    }
                    return getDefaultAudioStream();
                }
                return 0;
            }
        }
        // Final rule, reached by non-call tones with no headset or Bluetooth route, and by the
        // unmatched tones of one model in the speaker-on tree. With the speaker off and a non-call
        // tone, one model uses voice call for every tone except 1 and 2, and another uses it only
        // for tone 1. Everything else gets notification. Example: a non-call tone, speaker off, no
        // headset and no ambient call on any other model returns 5.
        if (!APIAgent.getInstance().isCallTone((int) toneId) && !AudioChannelModeController.getInstance().isSpeakerOn()
                && (currentDevice.contains("SM-N960U") && toneId != 2L && toneId != 1L || currentDevice.contains("SM-G889F") && toneId == 1L)) {
            Logger.logInfo("[DeviceSpecificConfiguration]", "On Earpeice, Set Stream as voice call for Note 9/Samsung ESN S9 ");
            return 0;
        }
        return 5;
    }

    public static boolean isNotSmG975OrG970() {
        // True for every model except two. getModeSetDelay() gives those two no delay.
        return !getDeviceModel().contains("SM-G975U") && !getDeviceModel().contains("SM-G970U");
    }

    public static boolean isCameraCropMimeType() {
        // LCMS first; otherwise one model.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("camImgCrpMimeTyp")) {
            Logger.logInfo("[Parameter from LCMS server:]", "camImgCrpMimeTyp:" + LcmsDeviceSpecificConfiguration.getInstance().getCamImgCrpMimeTyp());
            return LcmsDeviceSpecificConfiguration.getInstance().getCamImgCrpMimeTyp();
        } else {
            if (Build.MODEL.contains("E6782")) {
                return true;
            }
            return false;
        }
    }

    public static boolean isRgDevice() {
        // A broad substring list of 18 codes; isUseGoogleMediaCodec() builds on it.
        return getDeviceModel().contains("PSM01E") || getDeviceModel().contains("RG725") || getDeviceModel().contains("RG760")
                || getDeviceModel().contains("RG650") || getDeviceModel().contains("RG160") || getDeviceModel().contains("RG220")
                || getDeviceModel().contains("RG310") || getDeviceModel().contains("RG360") || getDeviceModel().contains("RG400")
                || getDeviceModel().contains("RG500") || getDeviceModel().contains("RG720") || getDeviceModel().contains("RG730")
                || getDeviceModel().contains("RG735") || getDeviceModel().contains("RG930i") || getDeviceModel().contains("DH-B310K")
                || getDeviceModel().contains("H240S") || getDeviceModel().contains("IS520_1") || getDeviceModel().contains("RG750");
    }

    public static String getPresencePendingResourceName() {
        // Returns the vector drawable name for the three listed model codes and the plain name for
        // all others.
        if (!getDeviceModel().contains("E4610") && !getDeviceModel().contains("E4810") && !getDeviceModel().contains("E4620")) {
            return "presence_sb_pending";
        }
        return "presence_sb_pending_vector";
    }

    /**
     * Mode for switching audio during a call: 0 or 3 on the paths that apply, and -2 when none
     * applies. An LCMS value of true gives 0 when requested and 3 otherwise. Unlike most LCMS
     * checks here, a false LCMS value does not end the method, and the model rules still run. One
     * model family follows the same 0/3 rule; another returns 3 only when requested.
     */
    public static int getInCallAudioMode(boolean isRequested) {
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isModeChangeReqInCall")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isModeChangeReqInCall:" + LcmsDeviceSpecificConfiguration.getInstance().getIsModeChangeReqInCall());
            if (LcmsDeviceSpecificConfiguration.getInstance().getIsModeChangeReqInCall()) {
                if (isRequested) {
                    return 0;
                }
                return 3;
            }
        }
        if (getDeviceModel().contains("TC75")) {
            if (isRequested) {
                return 0;
            }
            return 3;
        }
        if (getDeviceModel().contains("SM-T727V") && isRequested) {
            return 3;
        }
        return -2;
    }

    public static boolean isNotTlkTorontoEdmonton() {
        String currentDevice = Build.MODEL;
        return !currentDevice.contains("TLK 110") && !currentDevice.contains("toronto_sd7") && !currentDevice.equals("Edmonton");
    }

    /**
     * Audio mode for the stored profile: profiles 0, 1 and 4 give 3, profiles 2 and 3 give 2, and
     * any other number gives 0. This matches the mode column in applyAudioProfileSettings().
     * Without a usable stored profile, the engineering audio-debugging option chooses between its
     * mode preference and getDefaultAudioMode().
     */
    public static int getDefaultAudioProfile() {
        if (PoCMacro.audioProfileSupported) {
            String audioProfilvalue = SettingsMgr.getInstance().getAudioProfile();
            boolean isaudio = GlobalSettingsAgent.getInstance().isAudioProfileEnabled();
            if (audioProfilvalue != null && isaudio) {
                int selectedProfileValue = Integer.parseInt(audioProfilvalue.trim());
                // Example: a stored "1" skips the inner block and returns 3, "3" returns 2, and
                // "7" returns 0. A non-numeric value throws NumberFormatException at the parse
                // above.
                if (selectedProfileValue != 0 && selectedProfileValue != 1) {
                    if (selectedProfileValue == 2 || selectedProfileValue == 3) {
                        return 2;
                    }
                    if (selectedProfileValue != 4) {
                        return 0;
                    }
                }
                return 3;
            }
        }
        if (!AppEngOptionMgr.getInstance().isAudioDebuggingEnabled())
            return getDefaultAudioMode();
        else
            return AppEngOptionMgr.getInstance().getAudioModePref();
    }

    public static boolean isPictureFromCamera() {
        // LCMS first; otherwise every model except two families.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("picisFrmCam")) {
            Logger.logInfo("[Parameter from LCMS server:]", "picisFrmCam:" + LcmsDeviceSpecificConfiguration.getInstance().getPicisFrmCam());
            return LcmsDeviceSpecificConfiguration.getInstance().getPicisFrmCam();
        }
        String currentDevice = Build.MODEL;
        return !currentDevice.contains("E6790") && !currentDevice.contains("Pixel 2");
    }

    public static boolean isDelReqForMovTsktoBack() {

        // LCMS first; otherwise two model codes.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isDelReqForMovTsktoBack")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isDelReqForMovTsktoBack:" + LcmsDeviceSpecificConfiguration.getInstance().getIsDelReqForMovTsktoBack());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsDelReqForMovTsktoBack();
        } else {
            return getDeviceModel().contains("ur7_row") || Build.MODEL.contains("ur7_msi");
        }
    }

    public static List getNonTouchKeyCodes(String deviceModel) {
        // A fixed list of KeyEvent codes plus three soft-key codes, which
        // KeyEvent.keyCodeFromString looks up by name on each call. A new list is built every
        // time.
        return Arrays.asList(new Integer[]{82, 21, 22, 66, 6, 1, 2, 23, 5, 4, KeyEvent.keyCodeFromString("KEYCODE_LSK"),
                KeyEvent.keyCodeFromString("KEYCODE_CSK"), KeyEvent.keyCodeFromString("KEYCODE_RSK")});
    }

    /**
     * Scans the AudioManager device list requested with flag 2 and sets the result when any entry
     * has type 1. It keeps scanning after a hit and logs each hit. buildDeviceConfigInfo() uses a
     * false answer to turn off GSM call and privacy mode support.
     */
    public static boolean isNativeEarpieceSupported() {
        Logger.logInfo("ContentValues", "isNativeEarpieceSupported");
        AudioDeviceInfo[] devices = ((AudioManager) APIAgent.getInstance().getContext().getSystemService("audio")).getDevices(2);
        boolean isNativeEarpieceSupported = false;
        for (AudioDeviceInfo device : devices) {
            if (device.getType() == 1) {
                Logger.logInfo("ContentValues", "isNativeEarpieceSupported true--" + device.getType());
                isNativeEarpieceSupported = true;
            }
        }
        return isNativeEarpieceSupported;
    }

    public static boolean isBtRoutingPrioritized() {
        Logger.logInfo("[DeviceSpecificConfiguration]", "----------------isBtRoutingToBePrioritize--------------");
        // True for two model codes, and the true answer is logged.
        if (!getDeviceModel().contains("MSLB-MKZ") && !getDeviceModel().contains("XP3900")) {
            return false;
        }
        Logger.logInfo("[DeviceSpecificConfiguration]", "----------------isBtRoutingToBePrioritize--------true-------");
        return true;
    }

    /**
     * Builds the device capability JSON. Three booleans start from a model and earpiece branch,
     * LCMS may replace each one, and later device checks may override them. Privacy mode is forced
     * off by isPrivacyModeSupported(), GSM call support is kept on for one model and forced off
     * for two others, and vibrate alert is forced off without a vibrator. Wi-Fi support starts
     * from PoCMacro and is turned off for four listed models.
     */
    public static JSONObject buildDeviceConfigInfo() {
        boolean isUserWifiSuported = PoCMacro.useWifiSupported;
        JSONObject deviceConfigData = new JSONObject();
        boolean isGsmCallSupported;
        boolean isPrivacyModeSupported;
        boolean isVibrateAlertSupported;

        // Branch order matters. The first model turns all three off. Next, a device without a
        // native earpiece loses GSM call and privacy mode but keeps vibrate. Then one model
        // family's non-VU device names lose only GSM calls, and every other device enables all
        // three.
        if (getDeviceModel().contains("SM-T217A")) {
            isGsmCallSupported = false;
            isVibrateAlertSupported = false;
            isPrivacyModeSupported = false;
        } else if (!isNativeEarpieceSupported()) {
            isGsmCallSupported = false;
            isPrivacyModeSupported = false;
            isVibrateAlertSupported = true;
        } else if (getDeviceModel().contains("FZ-X1") && !getDeviceName().equals("FZ-X1VUC") && !getDeviceName().equals("FZ-X1VU")) {
            isGsmCallSupported = false;
            isVibrateAlertSupported = true;
            isPrivacyModeSupported = true;
        } else {
            if (getDeviceModel().contains("ONE TOUCH 4033X") || getDeviceModel().contains("ONE TOUCH 4033A")
                    || getDeviceModel().contains("ONE TOUCH 5036A") || getDeviceModel().contains("5050A")) {
                isUserWifiSuported = false;
            }
            isGsmCallSupported = true;
            isVibrateAlertSupported = true;
            isPrivacyModeSupported = true;
        }

        // Each LCMS value is applied separately and replaces the branch result, but only when the
        // server sent that key.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("gsmCallSup")) {
            Logger.logInfo("[Parameter from LCMS server:]", "gsmCallSup:" + LcmsDeviceSpecificConfiguration.getInstance().getGsmCallSup());
            isGsmCallSupported = LcmsDeviceSpecificConfiguration.getInstance().getGsmCallSup();
        }
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("vibAlertSupp")) {
            Logger.logInfo("[Parameter from LCMS server:]", "vibAlertSupp:" + LcmsDeviceSpecificConfiguration.getInstance().getVibAlertSupp());
            isVibrateAlertSupported = LcmsDeviceSpecificConfiguration.getInstance().getVibAlertSupp();
        }
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("privModeSupp")) {
            Logger.logInfo("[Parameter from LCMS server:]", "privModeSupp:" + LcmsDeviceSpecificConfiguration.getInstance().getPrivModeSupp());
            isPrivacyModeSupported = LcmsDeviceSpecificConfiguration.getInstance().getPrivModeSupp();
        }

        // Applied after LCMS, so the two models excluded by isPrivacyModeSupported() stay off
        // whatever LCMS says.
        if (!isPrivacyModeSupported()) {
            isPrivacyModeSupported = false;
        }

        // One model keeps true regardless of the branch or the LCMS value, and the next check can
        // still force two models to false. Example: an LCMS value of false on that model still
        // reports true.
        boolean gsmCallSupport = true;
        if (!getDeviceModel().contains("RG930i")) {
            gsmCallSupport = isGsmCallSupported;
        }

        if (getDeviceModel().contains("RG440") || getDeviceModel().contains("IS440")) {
            gsmCallSupport = false;
        }

        // Vibrate alert is reported only when the hardware check passes, even if LCMS enabled it.
        boolean vibrateAlertSupport = !isVibratorSupported() ? false : isVibrateAlertSupported;

        try {
            deviceConfigData.put("gsmCallSuppport", gsmCallSupport);
            deviceConfigData.put("vibrateAlertSupport", vibrateAlertSupport);
            deviceConfigData.put("privacyModeSupport", isPrivacyModeSupported);
            deviceConfigData.put("useWifiSupport", isUserWifiSuported);
            deviceConfigData.put("isEarpieceSupported", isEarpieceSupported());
            deviceConfigData.put("isSoftVolumeSupported", isSoftVolumeSupported());

            // The browser key is present only when feature id 5 is supported.
            if (DroidApiManager.getInstance().isFeatureSupported(5)) {
                deviceConfigData.put("isBrowserSupport", isBrowserInstalled());
            }

            deviceConfigData.put("deviceModel", getDeviceModel());
            deviceConfigData.put("isFakeDrx", isFakeDrxDevice());

            Logger.logInfo("[DeviceSpecificConfiguration]", "getDeviceConfigInfo() JSON Object data = " + deviceConfigData);
            // On JSONException, the returned object holds the keys written so far.
            return deviceConfigData;
        } catch (JSONException e) {
            e.printStackTrace();
            return deviceConfigData;
        }
    }

    public static boolean isImgUriFromFileProv() {
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("imgUrifrmFileProv")) {
            Logger.logInfo("[Parameter from LCMS server:]", "imgUrifrmFileProv:" + LcmsDeviceSpecificConfiguration.getInstance().getImgUrifrmFileProv());
            return LcmsDeviceSpecificConfiguration.getInstance().getImgUrifrmFileProv();
        } else {
            if (Build.MODEL.equals("BBB100-1")) {
                return true;
            }
            return false;
        }
    }

    public static void setStreamVolumeLevels(AudioManager mAudioVoiceManager, int streamType, int streamVolumeLevel, int option) {

        // Changes volume only while PoCMacro.volumeSliderSupported is true.
        // configureFeaturePhoneFeatures() clears that flag, so after that call this method only
        // logs.
        Logger.logInfo("ContentValues", " setStreamVolumeLevels: streamType " + streamType + " Vol LEVEL: " + streamVolumeLevel);
        if (PoCMacro.volumeSliderSupported) {
            mAudioVoiceManager.setStreamVolume(streamType, streamVolumeLevel, option);
        }
    }

    public static boolean isSoundpoolDisabledDevices() {
        // Returns the opposite of isPlayInCallToneUsingSoundpool().
        if (isPlayInCallToneUsingSoundpool()) {
            Logger.logInfo("DeviceSpecificConfiguration", "---isSoundpoolDisabledDevices() returing false for LEX devices---");
            return false;
        }
        Logger.logInfo("DeviceSpecificConfiguration", "isPlayInCallToneUsingSoundpool is true");
        return true;
    }

    public static boolean isEulaSupported() {
        // False for the three non-phone models (two by substring, one exact).
        // buildUiFeaturesJson() reports this value as isEulaUpdateSupported.
        String currentDevice = Build.MODEL;
        return !currentDevice.contains("TLK 110") && !currentDevice.contains("toronto_sd7") && !currentDevice.equals("Edmonton");
    }

    public static boolean isMslbOrLex11() {
        // One model code plus both spellings that isLexL11Device() also accepts.
        if (Build.MODEL.contains("MSLB-MKZ") ||
                Build.MODEL.contains("LEX L11") ||
                Build.MODEL.contains("LEXL11"))
            return true;
        return false;
    }

    public static boolean isVideoCallHintReq() {
        return true;
    }

    public static boolean isTlk110Handset() {
        if (Build.MODEL.contains("TLK 110")) {
            return true;
        }
        return false;
    }

    public static boolean isHighPerfSamsungDevice() {
        // A substring list plus isLexL11Device() and one exact name.
        return getDeviceModel().contains("SM-G975U") || getDeviceModel().contains("SM-G973U") || getDeviceModel().contains("SM-G960U")
                || getDeviceModel().contains("SM-G965U") || getDeviceModel().contains("SM-G950U") || getDeviceModel().contains("SM-G892A")
                || getDeviceModel().contains("SM-G970U") || getDeviceModel().contains("SM-G889F") || getDeviceModel().contains("XP3800")
                || getDeviceModel().contains("XP3900") || isLexL11Device() || getDeviceModel().equals("X320");
    }

    public static boolean isBGPTTKeyHandlingOnlyDevice() {
        // LCMS first; otherwise true for six listed model codes, and the true answer is logged.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isPTTKeyIntHndlDev")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isPTTKeyIntHndlDev:" + LcmsDeviceSpecificConfiguration.getInstance().getIsPTTKeyIntHndlDev());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsPTTKeyIntHndlDev();
        }
        if (!getDeviceModel().contains("E4610") && !Build.MODEL.contains("E4810") && !getDeviceModel().contains("E4620")
                && !getDeviceModel().contains("E4750") && !getDeviceModel().contains("T21G") && !getDeviceModel().contains("X320")) {
            return false;
        }
        Logger.logInfo("DeviceSpecificConfiguration", "----isBGPTTKeyHandlingOnlyDevice()----- true");
        return true;
    }

    public static boolean isLexL10FamilyDevice() {
        return getDeviceModel().contains("LEX L10ig") || getDeviceModel().contains("LEX C10") || getDeviceModel().contains("LEX L10i");
    }

    public static boolean isSetAvatarUsingContentResolver() {
        Logger.logInfo("DeviceSpecificConfiguration", "setAvtarUsingContentRslvr");
        // True for every model except one family.
        if (Build.MODEL.contains("Pixel 2")) {
            Logger.logInfo("DeviceSpecificConfiguration", "setAvtarUsingContentRslvr false");
            return false;
        }
        return true;
    }

    /**
     * Only tones 9 and 40 can be delayed. When the LCMS key was sent, the server flag decides for
     * those tones; otherwise six listed model families do. Example: tone 40 on a listed model
     * returns true, while tone 17 returns false everywhere.
     */
    public static boolean isDelayedSoundPoolTone(int toneId) {
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("delayreqdForSoundPoolTonePlay")) {
            Logger.logInfo("[Parameter from LCMS server:]", "delayreqdForSoundPoolTonePlay:" + LcmsDeviceSpecificConfiguration.getInstance().getDelayreqdForSoundPoolTonePlay());
            return (toneId == 9 || toneId == 40)
                    && LcmsDeviceSpecificConfiguration.getInstance().getDelayreqdForSoundPoolTonePlay();
        }
        if (toneId == 9 || toneId == 40) {
            String model = Build.MODEL;
            if (model.contains("M16") || model.contains("LEX L11a") || model.contains("LEX L10ig") || model.contains("LEX L11e")
                    || model.contains("EVOLVE") || model.contains("E4810")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBleAclConnectionRequired() {
        // LCMS first; otherwise required on every model except one family.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isBleAclConnReq")) {
            Logger.logInfo("[Parameter from LCMS server:]", "isBleAclConnReq:" + LcmsDeviceSpecificConfiguration.getInstance().getIsBleAclConnReq());
            return LcmsDeviceSpecificConfiguration.getInstance().getIsBleAclConnReq();
        }
        return !getDeviceModel().contains("Nexus 6");
    }

    public static boolean isUseGoogleMediaCodec() {
        // True for every model accepted by isRgDevice() and for one more code, logged.
        if (isRgDevice() || getDeviceModel().contains("XP9900")) {
            Logger.logInfo("ContentValues", "isUseGoogleMediaCodec: true");
            return true;
        }
        return false;
    }

    public static boolean isRgCustomKeyActionDevice() {
        return getDeviceModel().contains("RG310") || getDeviceModel().contains("RG160")
                || getDeviceModel().contains("RG740")
                || getDeviceModel().contains("RG500")
                || getDeviceModel().contains("DH-B310K")
                || getDeviceModel().contains("IS520_1");
    }

    public static long getSlpDuration() {
        // LCMS first. After that the first matching model sets the sleep time (1600, 2500, 500,
        // 800, 900 or 2000 ms); any other model gets 700 ms.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("getSlpDur")) {
            Logger.logInfo("[Parameter from LCMS server:]", "getSlpDur:" + LcmsDeviceSpecificConfiguration.getInstance().getGetSlpDur());
            return LcmsDeviceSpecificConfiguration.getInstance().getGetSlpDur();
        }
        String currentDevice = Build.MODEL;
        if (currentDevice.contains("E6790")) {
            return 1600L;
        }
        if (currentDevice.contains("RG170")) {
            return 2500L;
        }
        if (currentDevice.contains("RG725")) {
            return 500L;
        }
        if (getDeviceModel().contains("SM-T387V")) {
            return 800L;
        }
        if (getDeviceModel().contains("SM-A102U")) {
            return 900L;
        }
        if (getDeviceModel().contains("PSM01E")) {
            return 2000L;
        }
        return 700L;
    }

    public static boolean hasCameraFeature(Context context) {
        // Checks the android.hardware.camera feature through the given context's PackageManager.
        if (context.getPackageManager().hasSystemFeature("android.hardware.camera")) {
            return true;
        }
        return false;
    }

    public static boolean isUv350OrUr5Device() {
        return getDeviceModel().contains("UV350") || getDeviceModel().contains("UR5");
    }

    /**
     * Resolves the audio source: profile 1 gives 7, profiles 0, 2, 3 and 4 give 1, and any other
     * number gives 0. This matches the source column in applyAudioProfileSettings(). Without a
     * usable stored profile, the engineering audio-debugging option chooses between its source
     * preference and getDefaultAudioSource().
     */
    public static int getDefaultAudioStreamMode() {

        String audioProfilvalue = SettingsMgr.getInstance().getAudioProfile();
        boolean isaudio = GlobalSettingsAgent.getInstance().isAudioProfileEnabled();
        if (PoCMacro.audioProfileSupported && audioProfilvalue != null && isaudio) {
            // A non-numeric stored value throws NumberFormatException here. Example: "1" returns
            // 7, "0" returns 1, and "9" returns 0.
            int selectedProfileValue = Integer.parseInt(audioProfilvalue.trim());
            if (selectedProfileValue != 0) {
                if (selectedProfileValue == 1) {
                    return 7;
                }
                if (selectedProfileValue != 2 && selectedProfileValue != 3 && selectedProfileValue != 4) {
                    return 0;
                }
            }
            return 1;
        }
        if (!AppEngOptionMgr.getInstance().isAudioDebuggingEnabled())
            return getDefaultAudioSource();
        else
            return AppEngOptionMgr.getInstance().getAudioSourcePref();
    }

    public static boolean isSelfPresenceDndVector() {
        // LCMS first; otherwise four model codes by substring.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("self_presence_dnd_vector")) {
            Logger.logInfo("[Parameter from LCMS server:]", "self_presence_dnd_vector:" + LcmsDeviceSpecificConfiguration.getInstance().getSelf_presence_dnd_vector());
            return LcmsDeviceSpecificConfiguration.getInstance().getSelf_presence_dnd_vector();
        } else {
            return getDeviceModel().contains("E4610") || getDeviceModel().contains("E4810") || getDeviceModel().contains("E4811") || getDeviceModel().contains("E4620");
        }
    }

    public static long getBtRfCommThreshold() {
        // The LCMS value when the server sent it; otherwise 200 ms for one model and 0 for the
        // rest.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("dt_initBtRfCommTH")) {
            Logger.logInfo("[Parameter from LCMS server:]", "dt_initBtRfCommTH:" + LcmsDeviceSpecificConfiguration.getInstance().getDt_initBtRfCommTH());
            return LcmsDeviceSpecificConfiguration.getInstance().getDt_initBtRfCommTH();
        } else {
            if (getDeviceModel().contains("S50c")) {
                return 200;
            } else {
                return 0;
            }
        }
    }

    /**
     * True only on E4830 when the intent is null or has no phone number extra,
     * the native dialer was launched and the call has not been handled.
     */
    public static boolean isE4830DialWithoutNumber(Intent intent, boolean isCallHandled) {
        // A null intent is treated the same as a missing phone number extra.
        String phoneNumber = intent != null ? intent.getStringExtra("android.intent.extra.PHONE_NUMBER") : null;
        Logger.logInfo("[DeviceSpecificConfiguration]", "------------------------tel-------" + phoneNumber);
        if (getDeviceModel().contains("E4830") && phoneNumber == null && GlobalSettingsAgent.nativeDialerLaunched && !isCallHandled) {
            Logger.logInfo("[DeviceSpecificConfiguration]", "---------------RETURNED ---------true-----");
            return true;
        }
        Logger.logInfo("[DeviceSpecificConfiguration]", "--------RETURNED-----false-------");
        return false;
    }

    public static boolean isNativeSpeedDialSupportedForPkg() {
        // Depends only on the package name: one fixed package returns false and every other
        // package returns true.
        if (DroidApiManager.getAppContext().getPackageName().equals("com.waveisrael.ptt")) {
            Logger.logInfo("DeviceSpecificConfiguration", "------ isNativeSpeedDialSupportedForPkg return false");
            return false;
        } else {
            Logger.logInfo("DeviceSpecificConfiguration", "------ isNativeSpeedDialSupportedForPkg return true");
            return true;
        }
    }

    public static boolean isCcFeatureEnabledForIpv6Clients() {
        Logger.logInfo("DeviceSpecificConfiguration", "------- isCCFeatureEnabledForIPV6Clients---------True");
        return true;
    }

    public static String getDeviceName() {
        // Build.DEVICE, the device code name, which is a different value from the Build.MODEL
        // string used by the model checks.
        return Build.DEVICE;
    }

    public static boolean isIntentAndKeyCodeBasedDevice() {
        String currentDevice = Build.MODEL;
        // Two exact names; the result is logged.
        boolean intentAndKeyCodeBased = currentDevice.equals("SM-G715U") || currentDevice.equals("SM-G736U");
        Logger.logInfo("[DeviceSpecificConfiguration]", "--isIntentAndKeyCodeBasedDevice " + intentAndKeyCodeBased);
        return intentAndKeyCodeBased;
    }

    public static boolean isGattAndAudioRouting(String btDevice, int activeProfileProxy) {
        // Needs a non-null name, a profile proxy value of 3, and one of two accessory markers.
        if (btDevice != null && activeProfileProxy == 3 && (btDevice.contains("WM500") || btDevice.contains("EP910W"))) {
            Logger.logInfo("ContentValues", "isGATTAndAudioRoutingsupportedBT: true");
            return true;
        }

        Logger.logInfo("ContentValues", "isGATTAndAudioRoutingsupportedBT: false");
        return false;
    }

    public static boolean isPhoneKeyFamily() {
        String currentDevice = Build.MODEL;
        return currentDevice.contains("E4710")
                || getDeviceModel().contains("E4620")
                || currentDevice.contains("XP3800")
                || currentDevice.contains("XP3900")
                || currentDevice.contains("ur7_row")
                || currentDevice.contains("ur7_msi")
                || currentDevice.contains("E4810")
                || currentDevice.contains("E4811")
                || currentDevice.contains("E4811NC")
                || currentDevice.contains("E4830")
                || currentDevice.contains("S22 FLIP")
                || currentDevice.equals("X320")
                || currentDevice.contains("E4610");
    }

    public static boolean isNotG925vOrIdle() {
        // True on every other model. On that one model it is true only while the call state
        // reported by APIAgent is 0.
        return !getDeviceModel().contains("SM-G925V") || APIAgent.getInstance().getCallState() == 0;
    }

    /**
     * Audio mode for the Bluetooth SCO link: the voice communication mode.
     */
    public static int getBtScoAudioMode() {
        return AudioManager.MODE_IN_COMMUNICATION;
    }

    /**
     * Milliseconds to wait after routing to the Bluetooth headset before checking the SCO link:
     * the LCMS value when the server sent one, else 700.
     */
    public static long getScoConnectWaitTime() {
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("dt_rtAudToBlhHst")) {
            return LcmsDeviceSpecificConfiguration.getInstance().getDt_rtAudToBlhHst();
        }
        return 700L;
    }

    /**
     * Fixed wait before a channel tone plays over a new SCO link: the LCMS value when the server
     * sent one, else no wait.
     */
    public static long getScoConnectDelay() {
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("sleepDurationForChannTone")) {
            return LcmsDeviceSpecificConfiguration.getInstance().getSleepDurationForChannTone();
        }
        return 0L;
    }

    public static long getInterruptToneDelay() {
        return 0L;
    }

    /**
     * One-minute load average per CPU core, in percent, from /proc/loadavg. "" when the file
     * cannot be read.
     */
    public static String getCpuLoad() {
        // getLoadAverage() joins its fields with single spaces, so splitting on one space puts the
        // one-minute value first. Any parse failure, including the empty string returned after a
        // read error, is caught and gives "".
        String[] loads = getLoadAverage().split(" ");
        try {
            // Example: a one-minute load of 1.60 on 8 cores gives 0.2, which becomes 20.
            double perCore = Double.parseDouble(loads[0]) / Runtime.getRuntime().availableProcessors();
            return String.valueOf((int) Math.round(perCore * 100));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The 1, 5 and 15 minute load averages from /proc/loadavg, separated by spaces.
     */
    public static String getLoadAverage() {
        // try-with-resources closes the reader on every path.
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader("/proc/loadavg"))) {
            String line = reader.readLine();
            if (line == null) {
                return "";
            }
            String[] fields = line.trim().split("\\s+");
            // Fields are split on runs of whitespace. Fewer than three fields returns the trimmed
            // line unchanged.
            return fields.length >= 3 ? fields[0] + " " + fields[1] + " " + fields[2] : line.trim();
        } catch (IOException e) {
            Logger.logInfo("[DeviceSpecificConfiguration]", "getLoadAverage: " + e.getMessage());
            return "";
        }
    }

    public static String getOpMode() {
        // Converts deviceMode to text with String.valueOf.
        return String.valueOf(GlobalSettingsAgent.getInstance().deviceMode);
    }

    public static String getDeviceCapabilities() {
        // Rebuilds the whole capability object on each call. Every check behind
        // buildDeviceConfigInfo() therefore runs again, including the audio device scan and the
        // browser lookup.
        return buildDeviceConfigInfo().toString();
    }

    /**
     * Devices whose configuration asks for the audio enhancer parameters.
     */
    public static boolean isAudioEnhancerRequired() {
        // The && short-circuits, so getInstance() is never called before the handler has been
        // created.
        return DeviceConfigurationHandler.instanceCreated && DeviceConfigurationHandler.getInstance().isAudioEnhancerRequired();
    }

    public static boolean isDmClientBroadcastRequired() {
        // Same guard as isAudioEnhancerRequired(): false until DeviceConfigurationHandler exists.
        return DeviceConfigurationHandler.instanceCreated && DeviceConfigurationHandler.getInstance().isDmBroadcastReq();
    }

    public static boolean isNotSpecialModel() {
        return !isSpecialModel();
    }

    /**
     * The mode delay can be skipped on the models that get no voice call routing delay.
     */
    public static boolean isModeDelaySkipSupported() {
        return !isNotSmG975OrG970();
    }

    public static boolean isScoResetRequired() {
        // Only the LCMS parameter can turn this on; without it the answer is false.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("rstAudRtBtScoOn")) {
            return LcmsDeviceSpecificConfiguration.getInstance().getRstAudRtBtScoOn();
        }
        return false;
    }

    public static boolean isSpeakerDisableAllowed() {
        // LCMS can forbid disabling the speaker; the default is true.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("rstAudRtDisSpk")) {
            return LcmsDeviceSpecificConfiguration.getInstance().getRstAudRtDisSpk();
        }
        return true;
    }

    public static boolean isSpeakerEnableDelayRequired() {
        // Only the LCMS parameter can turn this on; the default is false.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("stVceCallAudRoutThrdenSpkPhn")) {
            return LcmsDeviceSpecificConfiguration.getInstance().getStVceCallAudRoutThrdenSpkPhn();
        }
        return false;
    }

    /**
     * With "clsBtSco" from LCMS the SCO link is closed after a channel tone; without it the link
     * is always closed.
     */
    public static boolean skipsBluetoothTurnOff() {
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("clsBtSco")) {
            // Negates the LCMS value: clsBtSco true means the turn-off is not skipped.
            return !LcmsDeviceSpecificConfiguration.getInstance().getClsBtSco();
        }
        return false;
    }

    public static boolean isBtProxyOrScoRouting() {
        // Only the LCMS parameter can turn this on; the default is false.
        if (PoCMacro.portingViaLcms && LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isNewBTApiReq")) {
            return LcmsDeviceSpecificConfiguration.getInstance().getIsNewBTApiReq();
        }
        return false;
    }

    /**
     * Re-requests the mobile data route: the network held for the app is released and requested
     * again.
     */
    public static void switchDataRoute() {
        Logger.logInfo("[DeviceSpecificConfiguration]", "switchDataRoute");
        // Calls releaseNetwork() and then releaseLocks() on DroidApiManager, in that order.
        DroidApiManager.getInstance().releaseNetwork();
        DroidApiManager.getInstance().releaseLocks();
    }

    public static boolean is3gpVideoSupported() {
        return true;
    }

    public static boolean isBackgroundStartRestricted() {
        // This check and the version gates below compare SDK_INT with a fixed API level and ignore
        // the model.
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isImeiRestricted() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isForegroundServiceRequired() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isJobSchedulerRequired() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isOverlayPermissionRequired() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isQuickSettingsTileSupported() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public static boolean isScreenPinningSupported() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isImmersiveModeSupported() {
        return Build.VERSION.SDK_INT >= 19;
    }

    /**
     * The speaker is switched off for Bluetooth routing from Android P on.
     */
    public static boolean shouldDisableSpeaker() {
        return Build.VERSION.SDK_INT >= 28;
    }

    public static boolean supportsLockScreenDisplay(Context context) {
        // Depends only on the SDK level (27 or higher).
        return Build.VERSION.SDK_INT >= 27;
    }

    public static boolean isFlashlightSupported() {
        // PackageManager feature query made on each call.
        return DroidApiManager.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static boolean isUsbHeadsetSupported() {
        return DroidApiManager.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);
    }

    public static boolean isDualSimDevice() {
        TelephonyManager telephonyManager = (TelephonyManager) DroidApiManager.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // getPhoneCount() above 1 means more than one SIM slot; a missing telephony service gives
        // false.
        return telephonyManager != null && telephonyManager.getPhoneCount() > 1;
    }

    public static boolean isSecondaryDisplayAvailable() {
        DisplayManager displayManager = (DisplayManager) DroidApiManager.getAppContext().getSystemService(Context.DISPLAY_SERVICE);
        // Every display that DisplayManager.getDisplays() lists counts toward the total.
        return displayManager != null && displayManager.getDisplays().length > 1;
    }

    public static boolean isBatteryStatusReportingEnabled() {
        return PoCMacro.batteryInformationSupported;
    }

    public static boolean isLocationFeatureEnabled() {
        return PoCMacro.locationInfoSupported;
    }

    public static boolean isVideoCallSupported() {
        return PoCMacro.mcVideoSupported;
    }

    public static boolean isHeadlessDevice() {
        return GlobalSettingsAgent.isHeadlessMode;
    }

    public static boolean isJoystickNavigationSupported() {
        // This method and isTouchlessMode() both return the negation of isTouchScreenDevice().
        return !isTouchScreenDevice();
    }

    public static boolean isTouchlessMode() {
        return !isTouchScreenDevice();
    }

    public static boolean isLockScreenLaunchAllowed() {
        return true;
    }

    public static boolean isVolumeKeyHandlingEnabled() {
        return true;
    }

    public static boolean isBluetoothAdapterOffHandled() {
        return true;
    }

    /*
     * The checks below have no model in this build that needs them; they answer false for
     * every device.
     */
    public static boolean isAlternateImeiDevice() {
        return false;
    }

    public static boolean isAnnouncementModeSupported() {
        return false;
    }

    public static boolean isAudioFocusYieldRequired() {
        return false;
    }

    public static boolean isAudioRoutingWorkaroundRequired() {
        return false;
    }

    public static boolean isBtPreferredOverWired() {
        return false;
    }

    public static boolean isCallBlockingRequired() {
        return false;
    }

    public static boolean isDarkThemeDefault() {
        return false;
    }

    public static boolean isDataConnectedEventSupported() {
        return false;
    }

    public static boolean isDataRouteSwitchSupported() {
        return false;
    }

    public static boolean isDisabledFeature() {
        return false;
    }

    public static boolean isDisplayAlwaysOn() {
        return false;
    }

    public static boolean isFloorLoudnessSupported() {
        return false;
    }

    public static boolean isGroupKeySupported() {
        return false;
    }

    public static boolean isHeadsetPttSupported() {
        return false;
    }

    public static boolean isInternalSpeakerForced() {
        return false;
    }

    public static boolean isIpsecIdRequired() {
        return false;
    }

    public static boolean isKeyEventOptional() {
        return false;
    }

    public static boolean isKeyguardDismissRequired() {
        return false;
    }

    public static boolean isLandscapeOnlyDevice() {
        return false;
    }

    public static boolean isLargeFontRequired() {
        return false;
    }

    public static boolean isLoudnessAlwaysApplied() {
        return false;
    }

    public static boolean isLowToneVolumeDevice() {
        return false;
    }

    public static boolean isLteOnlyDevice() {
        return false;
    }

    public static boolean isNativeContactSyncDisabled() {
        return false;
    }

    public static boolean isNetworkSwitchWorkaroundRequired() {
        return false;
    }

    public static boolean isNeverSupportedFlag() {
        return false;
    }

    public static boolean isNightModeSupported() {
        return false;
    }

    public static boolean isNonMp4CompressionForced() {
        return false;
    }

    public static boolean isOrientationChangeDisabled() {
        return false;
    }

    public static boolean isOutgoingCallEventSupported() {
        return false;
    }

    public static boolean isPttFeatureEnabled() {
        return false;
    }

    public static boolean isRemoteSpeakerMicSupported() {
        return false;
    }

    public static boolean isRequestNetworkOnServiceSupported() {
        return false;
    }

    public static boolean isScoKeepAliveRequired() {
        return false;
    }

    public static boolean isScoWaitDisabled() {
        return false;
    }

    public static boolean isShutdownDelayRequired() {
        return false;
    }

    public static boolean isSideKeyConfigurable() {
        return false;
    }

    public static boolean isSilentModeOverridden() {
        return false;
    }

    public static boolean isSimCheckSkipped() {
        return false;
    }

    public static boolean isSpeakerAlwaysSwitchable() {
        return false;
    }

    public static boolean isSpeakerControlDisabled() {
        return false;
    }

    public static boolean isSpeakerResetSkipped() {
        return false;
    }

    public static boolean isSpecialNonPhoneModel() {
        return false;
    }

    public static boolean isStatusBarNotificationHidden() {
        return false;
    }

    public static boolean isSupportedDeviceId(int deviceId) {
        return false;
    }

    public static boolean isSystemStreamMuteRequired() {
        return false;
    }

    public static boolean isTopKeySupported() {
        return false;
    }

    public static boolean isValidNetworkCheckRequired() {
        return false;
    }

    public static boolean isVolumeUpdateOnBtConnect() {
        return false;
    }

    public static boolean isZoomControlSupported() {
        return false;
    }

    public static boolean keepSpeakerOnBtRouting() {
        return false;
    }

    public static boolean keepsBluetoothAudioRouteOnIdle() {
        return false;
    }

    public static boolean needsBtRoutingDelay() {
        return false;
    }

    public static boolean needsKeyguardTimer() {
        return false;
    }

    public static boolean needsScreenWake() {
        return false;
    }

    public static boolean shouldDisableSpeakerOnBt() {
        return false;
    }

    public static boolean skipBtRoutingReset() {
        return false;
    }

    public static boolean supportsPhoneTypeChange() {
        return false;
    }

    public static boolean treatUnknownNetworkAsLte() {
        return false;
    }

    public static boolean useDeviceSpecificBluetoothHandling() {
        return false;
    }

    public static boolean useDirectScoControl() {
        return false;
    }

    public static boolean useExternalTtsService() {
        return false;
    }

    public static boolean usesBackgroundLaunch() {
        return false;
    }

    public static boolean usesCustomDialer() {
        return false;
    }

    /**
     * Called before the Wi-Fi setting is read. No model here has a device-specific Wi-Fi
     * configuration, so there is nothing to reload; the call is only logged.
     */
    public static void refreshWifiConfiguration() {
        Logger.logInfo("[DeviceSpecificConfiguration]", "refreshWifiConfiguration: no device-specific Wi-Fi configuration");
    }

    /**
     * A device whose telephony reports no phone type (tablets, Wi-Fi only units) carries data
     * only: no circuit-switched calls and no carrier features.
     */
    public static boolean isDataOnly() {
        // Example: a tablet makes getPhoneType() return 0, so it counts as data-only here.
        return getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Data-only devices have no native call to show next to the PoC call, and no native dialer
     * to put speed dial entries in.
     */
    public static void applyDataOnlyDefaults() {
        PoCMacro.gsmCallIconSupport = false;
        // Overwrites whatever applyCommonDefaults() or configureSmartphoneFeatures() set earlier;
        // the last of these calls decides the flag.
        PoCMacro.nativeDialerSpeedDialEnabled = false;
        Logger.logInfo("[DeviceSpecificConfiguration]", "applyDataOnlyDefaults: native call features off");
    }

    /**
     * Voice devices show the native call indication.
     */
    public static void applyVoiceDefaults() {
        PoCMacro.gsmCallIconSupport = true;
        Logger.logInfo("[DeviceSpecificConfiguration]", "applyVoiceDefaults: native call features on");
    }

    /**
     * Speed dial through the native dialer follows the dialer support of the model.
     */
    public static void applyCommonDefaults() {
        // Writes the same flag as configureSmartphoneFeatures(), configureFeaturePhoneFeatures()
        // and applyDataOnlyDefaults(); whichever runs last decides it.
        PoCMacro.nativeDialerSpeedDialEnabled = isNativeDialerSupportedDevice();
        Logger.logInfo("[DeviceSpecificConfiguration]", "applyCommonDefaults: nativeDialerSpeedDialEnabled=" + PoCMacro.nativeDialerSpeedDialEnabled);
    }

    /**
     * Touch screens get the smartphone feature set, key-only devices the feature phone set.
     */
    public static void applyDeviceDefaults() {
        // isTouchScreenDevice() is evaluated afresh on each call.
        if (isTouchScreenDevice()) {
            configureSmartphoneFeatures();
        } else {
            configureFeaturePhoneFeatures();
        }
    }

    /**
     * Name of the LED display SDK the model was tuned for ("toronto_sd7", "sq80x", "VanGogh");
     * empty until applyTuning() runs. The engine feature bits are chosen by it.
     */
    public static String sdkName = "";

    public static void applyTuning(String name) {
        // Stores the argument as given, with no check; later getSdkName() calls return it.
        sdkName = name;
        Logger.logInfo("[DeviceSpecificConfiguration]", "applyTuning: " + name);
    }

    public static String getSdkName() {
        return sdkName;
    }

    /**
     * From Android Q the camera and crop apps get a MediaStore URI with URI grants instead of a
     * file path.
     */
    public static boolean usesDirectCapture() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * The PTT setting is in effect once a PTT key has been stored.
     */
    public static boolean getPttSettingFlag() {
        return SettingsMgr.getInstance().getPttKey() != null;
    }

    /**
     * Flip phones send the external speaker and function key broadcasts.
     */
    public static boolean hasExternalKeys() {
        return PoCMacro.flipPhoneSupported;
    }

    public static boolean isAlertOverLockScreenEnabled() {
        // Needs both the PoCMacro flag and the SDK level check from supportsLockScreenDisplay().
        return PoCMacro.lockScreenDisplaySupported && supportsLockScreenDisplay(DroidApiManager.getAppContext());
    }

    public static boolean isMultiUserDisabled() {
        // UserManager.supportsMultipleUsers() is a static query, answered without any context.
        return !UserManager.supportsMultipleUsers();
    }

    public static boolean isPasspointDevice(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_PASSPOINT);
    }

    /**
     * Drops the cached device answers so they are read again.
     */
    public static void resetDeviceState() {
        // Only tabletFlag is cleared; sdkName and the routing utility instance keep their values.
        tabletFlag = null;
    }

    /**
     * Level from the build's presence_robustness_support resource; 0 means not supported.
     */
    public static int getPresenceRobustnessLevel() {
        // The resource is read again on each call.
        return DroidApiManager.getAppContext().getResources().getInteger(R.integer.presence_robustness_support);
    }

    public static boolean isAmbientSupported() {
        // Needs the listening build flag and the ambient-listening feature bit from POCMisc.
        return PoCMacro.listeningFeaturesSupported && POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_AMBIENT_LISTENING);
    }

    /**
     * A device with telephony can change carrier with its SIM; the engineering option fakes it.
     */
    public static boolean isCrossCarrierSupported() {
        // Example: on a tablet, getPhoneType() returns 0, the device is data-only, and the answer
        // is false unless the engineering option is on.
        return !isDataOnly() || AppEngOptionMgr.getInstance().isFakeCrossCarrierSettingsEnabled();
    }

    public static boolean isPocCallControlViaGatewaySupported() {
        return PoCMacro.hookSignallingSupported;
    }

    public static boolean isLocationTriggerViaGatewaySupported() {
        // Needs both the geolocation and the location info build flags.
        return PoCMacro.isGeolocationEnabled && PoCMacro.locationInfoSupported;
    }

    /**
     * With presence restricted, an accessory may switch between available and DND only when DND
     * is a granted feature.
     */
    public static boolean isPresenceChangeAllowed() {
        return POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_DND_SUPPORT);
    }

    /**
     * Push notifications come through Google Play services.
     */
    public static boolean isPushNotificationSupported() {
        IKnGeoLocation location = (IKnGeoLocation) AppInterfaceFactory.getInstance()
                .getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);
        // A missing geolocation interface returns false.
        return location != null && location.checkPlayServices();
    }

    /**
     * MCData is offered unless the model has no use for it (see isFeatureNotReqdForRg190()).
     */
    public static void prepareMcDataFeatures() {
        // isFeatureNotReqdForRg190() logs on each call. mcDataChannelConfigSupported then copies
        // mcDataSupported, so the two flags are set to the same value.
        PoCMacro.mcDataSupported = !isFeatureNotReqdForRg190();
        PoCMacro.mcDataChannelConfigSupported = PoCMacro.mcDataSupported;
    }
}
