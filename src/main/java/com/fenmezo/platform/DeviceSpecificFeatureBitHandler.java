/*
 * Works out device-specific feature flags for the current handset from Build.MODEL and
 * DeviceSpecificConfiguration, and switches off global PoCMacro feature flags on certain models.
 * handleDeviceSpecificFeatureBits is the entry point: it sets the history and display defaults,
 * counts cameras, calls loadFeatureBits, then applies the PoCMacro overrides. The getters only
 * read the fields, so before that call they report the field defaults, which are false.
 * isSecondaryProcessSupported is the exception and checks the running processes each time it is
 * called.
 */
package com.fenmezo.platform;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.Logger;

import java.util.List;

public class DeviceSpecificFeatureBitHandler {

    public static DeviceSpecificFeatureBitHandler instance;

    //Feature flags to tag device specific features
    public boolean isPTTKeySupportedDevice = false;
    /**
     * Each flag below is overwritten by loadFeatureBits, and several getters use other names:
     * isTelUriPttDevice returns isNativeDialSupportedDevice, and isVailDevice returns
     * isActionDownOnEventProcessed.
     */
    public boolean isPTTKeyIntentHandlingOnlyDevice = false;
    public boolean isPTTKeyIntentRegReqdForRW = false;
    public boolean isActionDownOnEventProcessed = false;
    public boolean isNativeDialSupportedDevice = false;
    public boolean isHandlePTTKeyForLexReqd = false;
    public boolean isDeviceMotoLexL11 = false;
    public boolean isRGDeviceCustomKeycode = false;
    public boolean isRGSupportedDevices = false;
    public boolean isHandlePTTKeyIntentInFG = false;
    public boolean isOtcReqForNonDrx = false;
    public boolean isRGDeviceCustomKeyAction = false;
    public boolean isRGDeviceKeyPress = false;
    public boolean isRGDeviceKeyPressNonCall = false;
    public boolean isIntentAndKeyCodeBasedDevice = false;


    /**
     * Stays false until handleDeviceSpecificFeatureBits sets it to true.
     */
    public boolean isSupportHistory = false;

    public boolean isNonDisplayDevice = false;

    /**
     * Set by handleDeviceSpecificFeatureBits to the inverse of PoCMacro.pocMacroEnabled as it was
     * at that call; later changes to the macro are not tracked.
     */
    public boolean isPocMacroDisabled = false;


    public boolean isBTOptimisationNeeded = false;
    public boolean isSpeakerKeptForBtAlert = false;

    /**
     * The instance is created lazily, so its flags keep their defaults until someone calls
     * handleDeviceSpecificFeatureBits or loadFeatureBits.
     */
    public static synchronized DeviceSpecificFeatureBitHandler getInstance() {
        if (instance == null) {
            instance = new DeviceSpecificFeatureBitHandler();
        }

        return instance;
    }


    /**
     * Can be written by setCameraCount or by handleDeviceSpecificFeatureBits, which counts the
     * camera ids; whichever runs last wins.
     */
    public int cameraCount = 0;

    public void setCameraCount(int cameraCount) {
        this.cameraCount = cameraCount;
        Logger.logInfo("com.fenmezo.platform.DeviceSpecificFeatureBitHandler", "Camera Count: " +cameraCount);
    }

    /*
    - This method calls the methods to handle device specific features
    */
    public void handleDeviceSpecificFeatureBits() {

        // An exception at any step skips the rest. For example, if getCameraIdList throws,
        // isSupportHistory is already true but loadFeatureBits and the PoCMacro overrides never
        // run.
        try {

            // By default support history should be true(enabled) to support history if required
            isSupportHistory = true;

            // By default should be false
            isNonDisplayDevice = false;

            // A null application context or camera service throws here and is caught below.
            Context appContext = DroidApiManager.getAppContext();
            CameraManager cameraManager = (CameraManager) appContext.getSystemService(Context.CAMERA_SERVICE);
            String cl[] = cameraManager.getCameraIdList();
            cameraCount = cl.length;

            //By default none of the flags should be true. It should be re-initialised and then populated
            loadFeatureBits();

            if (!PoCMacro.pocMacroEnabled) {
                isPocMacroDisabled = true;
            } else {
                isPocMacroDisabled = false;
            }

            // These checks only ever turn PoCMacro features off and each runs on its own, so a
            // device matching several of them gets the combined effect, and a device matching none
            // keeps PoCMacro's current values.
            if (DeviceSpecificConfiguration.isFeatureNotReqdForRg190()) {
                PoCMacro.batteryInformationSupported = false;
                PoCMacro.locationInfoSupported = false;

                PoCMacro.mcVideoSupported = false;
                PoCMacro.halfCallSupported = false;

                PoCMacro.mcDataSupported = false;
                PoCMacro.mcDataChannelConfigSupported = false;
            }

            if (DeviceSpecificConfiguration.isR5FamilyDevice()) { //Disabling Features for Truck Device
                Logger.logInfo("com.fenmezo.platform.DeviceSpecificFeatureBitHandler", "Disabling Person Down and Lone Worker features for Truck Device");

                PoCMacro.personDownSupported = false;
                PoCMacro.loneWorkerSupported = false;

            }

            String modelName = Build.MODEL;
            // This is a substring match, so any model name containing "RG440" or "IS440" also
            // loses location info.
            if(modelName.contains("RG440") || modelName.contains("IS440")) {
                PoCMacro.locationInfoSupported = false;
            }

            Logger.logInfo("com.fenmezo.platform.DeviceSpecificFeatureBitHandler", "DeviceSpecific Features:\n" + "isSupportHistory: "
                    + isSupportHistory + "\n" + "isNonDisplayDevice: " + isNonDisplayDevice + "\n"+"isMCVideoSupported: "+PoCMacro.mcVideoSupported );

        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo("com.fenmezo.platform.DeviceSpecificFeatureBitHandler", "handleDevSpecificFeatureBit exception : " + e.getMessage());
        }
    }

    public boolean isSpeakerKeptForBtAlert() {
        return isSpeakerKeptForBtAlert;
    }

    /**
     * True while the app's ":secondary" process, where the PTT service runs while the main
     * process is gone, is alive.
     */
    public boolean isSecondaryProcessSupported() {
        // Returns true only when a process name equals the package name plus ":secondary"; for a
        // package "a.b" that is "a.b:secondary". A null process list gives false.
        Context appContext = DroidApiManager.getAppContext();
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if ((appContext.getPackageName() + ":secondary").equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isHandlePTTKeyIntentInFG() {
        return isHandlePTTKeyIntentInFG;
    }

    /*
     * This method loads the feature bits based on device to be
     * set to true for those supported features.
     * */
    public final void loadFeatureBits() {

        // The model string is passed only to the PTT key check; the other checks take no argument.
        String deviceName = Build.MODEL;
        isPTTKeySupportedDevice = DeviceSpecificConfiguration.isPttKeySupportedDevice(deviceName);
        isPTTKeyIntentHandlingOnlyDevice = DeviceSpecificConfiguration.isBGPTTKeyHandlingOnlyDevice();
        isPTTKeyIntentRegReqdForRW = DeviceSpecificConfiguration.hasT21gModel();
        isActionDownOnEventProcessed = DeviceSpecificConfiguration.isPttKeyUpProcessedFirst();
        isNativeDialSupportedDevice = DeviceSpecificConfiguration.isNativeDialerSupportedDevice();
        isHandlePTTKeyForLexReqd = DeviceSpecificConfiguration.isLexL10FamilyDevice();
        isDeviceMotoLexL11 = DeviceSpecificConfiguration.isLexL11Device();
        isRGDeviceCustomKeycode = DeviceSpecificConfiguration.isRgRuggedDevice();
        isRGSupportedDevices = DeviceSpecificConfiguration.isRgSupportedDevice();
        isHandlePTTKeyIntentInFG = DeviceSpecificConfiguration.shouldHandlePttKeyViaIntent();
        isOtcReqForNonDrx = DeviceSpecificConfiguration.isFakeDrxDevice();
        isRGDeviceCustomKeyAction = DeviceSpecificConfiguration.isRgCustomKeyActionDevice();
        isRGDeviceKeyPress = DeviceSpecificConfiguration.isRg730Device();
        isRGDeviceKeyPressNonCall = DeviceSpecificConfiguration.isRg730Or720();
        isIntentAndKeyCodeBasedDevice = DeviceSpecificConfiguration.isIntentAndKeyCodeBasedDevice();

        isBTOptimisationNeeded = DeviceSpecificConfiguration.isBTOptimisationNeeded();
        isSpeakerKeptForBtAlert = DeviceSpecificConfiguration.keepSpeakerOnBtRouting();
        // This only ever clears the flag, so on models without "UV350" in their name,
        // uv350RestrictedFeature keeps whatever value PoCMacro already had.
        if(deviceName.contains("UV350")) {
            PoCMacro.uv350RestrictedFeature = false;
        }
        Logger.logInfo("com.fenmezo.platform.DeviceSpecificFeatureBitHandler", "DeviceSpecific Features:\n\n" +
                "isPTTKeySupportedDevice: " + isPTTKeySupportedDevice + "\n" +
                "isPTTKeyIntentHandlingOnlyDevice: " + isPTTKeyIntentHandlingOnlyDevice + "\n" +
                "isPTTKeyIntentRegReqdForRW: " + isPTTKeyIntentRegReqdForRW + "\n" +
                "setActionDownOnEventProcessed: " + isActionDownOnEventProcessed + "\n" +
                "isNativeDialSupprotedDevice: " + isNativeDialSupportedDevice + "\n" +
                "isHandlePTTKeyForLexReqd: " + isHandlePTTKeyForLexReqd + "\n" +
                "isDeviceMotoLexL11: " + isDeviceMotoLexL11 + "\n" +
                "isRGDeviceCustomKeycode: " + isRGDeviceCustomKeycode + "\n" +
                "isRGSuportedDevices: " + isRGSupportedDevices + "\n" +
                "handlePTTKeyIntentInFG: " + isHandlePTTKeyIntentInFG + "\n" +
                "isOtcReqForNonDrx: " + isOtcReqForNonDrx + "\n" +
                "isRGDeviceCustomKeyAction: " + isRGDeviceCustomKeyAction + "\n" +
                "isRGDeviceKeyPress: " + isRGDeviceKeyPress + "\n" +
                "isRGDeviceKeyPressNonCall: " + isRGDeviceKeyPressNonCall + "\n" +
                "isIntentAndKeyCodeBasedDevice: " + isIntentAndKeyCodeBasedDevice + "\n" +
                "isBTOptimisationNeeded: " + isBTOptimisationNeeded);

    }

    public boolean isDeviceMotoLexL11() {
        return isDeviceMotoLexL11;
    }

    public boolean isHandlePTTKeyForLexReqd() {
        return isHandlePTTKeyForLexReqd;
    }

    public boolean isIntentAndKeyCodeBasedDevice() {
        return isIntentAndKeyCodeBasedDevice;
    }

    /**
     * Returns the native-dial flag; no separate tel-URI flag exists.
     */
    public boolean isTelUriPttDevice() {
        return isNativeDialSupportedDevice;
    }

    public boolean isNonDisplayDevice() {
        return isNonDisplayDevice;
    }

    public boolean isPttKeyIntentHandlingOnlyDevice() {
        return isPTTKeyIntentHandlingOnlyDevice;
    }

    public boolean isPTTKeyIntentRegReqdForRW() {
        return isPTTKeyIntentRegReqdForRW;
    }

    public boolean isPTTKeySupportedDevice() {
        return isPTTKeySupportedDevice;
    }

    public boolean isRGDeviceCustomKeyAction() {
        return isRGDeviceCustomKeyAction;
    }

    public boolean isRGDeviceCustomKeycode() {
        return isRGDeviceCustomKeycode;
    }

    public boolean isRGDeviceKeyPress() {
        return isRGDeviceKeyPress;
    }

    public boolean isRGDeviceKeyPressNonCall() {
        return isRGDeviceKeyPressNonCall;
    }

    public boolean isPocMacroDisabled() {
        return isPocMacroDisabled;
    }

    public boolean isSupportHistory() {
        return isSupportHistory;
    }

    /**
     * Returns isActionDownOnEventProcessed, which loadFeatureBits takes from
     * isPttKeyUpProcessedFirst.
     */
    public boolean isVailDevice() {
        return isActionDownOnEventProcessed;
    }
}
