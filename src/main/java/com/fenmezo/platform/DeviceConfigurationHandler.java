/*
 * Holds device configuration flags and audio attribute values in a lazily created singleton whose
 * fields are public and can be set directly. getDeviceConfig copies a fixed subset of these values
 * into a JSONObject, and getFeatureSet lazily creates a shared map that callers fill in.
 * resetInstance drops the singleton, so the next getInstance call builds a new object with every
 * field back at its default.
 */
package com.fenmezo.platform;

import android.media.AudioAttributes;

import com.fenmezo.ui.util.Logger;

import java.util.HashMap;

import org.json.JSONObject;

public class DeviceConfigurationHandler {

    /**
     * Assigned by getInstance and cleared by resetInstance; because it is public, other code can
     * also read or replace it directly.
     */
    public static DeviceConfigurationHandler instance;
    public static boolean instanceCreated;

    /**
     * Raw map created on the first getFeatureSet call; it stays null until then.
     */
    public HashMap featureSet;

    public boolean isSoundPoolSupported = false;
    public boolean isLogFileDeletionEnabled = true;

    public boolean isReactivationReq = true;

    public boolean sendLogCollectionState = false;

    public boolean audioEnhancerRequired = false;

    public boolean earPieceModeSupported = true;

    public boolean volumeSliderSupported = true;

    public boolean nativeVolumeLevelRequired = false;

    public boolean isDmBroadcastReq = false;
    /**
     * Read by DeviceSpecificConfiguration only once the instance exists; each default is the
     * answer it gives before that.
     */
    public boolean deviceConfigSupported = true;
    public boolean tlkCompatible = false;
    public boolean primaryFlagSet = false;
    public boolean enterpriseDevice = false;
    public boolean isSettingsReceiverReq = false;
    
    /**
     * Defaults are the platform's voice-communication usage and speech content type; both are
     * exposed through getters and the JSON from getDeviceConfig.
     */
    public int audioAttributeUsageType = AudioAttributes.USAGE_VOICE_COMMUNICATION;
    public int audioAttributesContentType = AudioAttributes.CONTENT_TYPE_SPEECH;

    public static synchronized DeviceConfigurationHandler getInstance() {
        if (instance == null) {
            instance = new DeviceConfigurationHandler();
        }
        return instance;
    }

    public int getAudioAttributeUsageType() {
        return audioAttributeUsageType;
    }
    
    public int getAudioAttributesContentType() {
        return audioAttributesContentType;
    }

    /**
     * The JSON has twelve keys named after the fields; deviceConfigSupported, tlkCompatible,
     * primaryFlagSet, enterpriseDevice and the feature map are not included.
     */
    public JSONObject getDeviceConfig() {

        Logger.logInfo("com.fenmezo.platform.DeviceConfigurationHandler", "getDeviceConfig called");

        JSONObject deviceConfiginfo = new JSONObject();
        // If a put fails, the error is logged only when tracing is enabled and the partly filled
        // object is still returned.
        try {
            deviceConfiginfo.put("isSoundPoolSupported", isSoundPoolSupported);
            deviceConfiginfo.put("isLogFileDeletionEnabled", isLogFileDeletionEnabled);
            deviceConfiginfo.put("isReactivationReq", isReactivationReq);
            deviceConfiginfo.put("sendLogCollectionState", sendLogCollectionState);
            deviceConfiginfo.put("audioEnhancerRequired", audioEnhancerRequired);

            deviceConfiginfo.put("earPieceModeSupported", earPieceModeSupported);

            deviceConfiginfo.put("nativeVolumeLevelRequired", nativeVolumeLevelRequired);
            deviceConfiginfo.put("volumeSliderSupported", volumeSliderSupported);

            deviceConfiginfo.put("audioAttributeUsageType", audioAttributeUsageType);
            deviceConfiginfo.put("audioAttributesContentType", audioAttributesContentType);

            deviceConfiginfo.put("isDmBroadcastReq", isDmBroadcastReq);
            deviceConfiginfo.put("isSettingsReceiverReq", isSettingsReceiverReq);

        } catch (Exception e) {
           Logger.logIfTraceEnabled("com.fenmezo.platform.DeviceConfigurationHandler", "Error creating device config JSON: "+e.getMessage());
        }

        return deviceConfiginfo;
    }

    public HashMap getFeatureSet() {
        Logger.logInfo("com.fenmezo.platform.DeviceConfigurationHandler", "getFeatureSet()... ");
        // The same map object is returned on every call, so entries a caller adds are seen by all
        // later callers.
        if (featureSet == null) {
            featureSet = new HashMap();
        }
        return featureSet;
    }

    public boolean isDmBroadcastReq() {
        return isDmBroadcastReq;
    }

    public boolean isDeviceConfigSupported() {
        return deviceConfigSupported;
    }

    public boolean isTlkCompatible() {
        return tlkCompatible;
    }

    public boolean isPrimaryFlagSet() {
        return primaryFlagSet;
    }

    public boolean isEnterpriseDevice() {
        return enterpriseDevice;
    }

    public boolean isEarPieceModeSupported() {
        return earPieceModeSupported;
    }

    public boolean isLogFileDeletionEnabled() {
        return isLogFileDeletionEnabled;
    }

    public boolean isSendLogCollectionState() {
        return sendLogCollectionState;
    }

    public boolean isAudioEnhancerRequired() {
        return audioEnhancerRequired;
    }

    /**
     * Only the static reference is cleared; objects already handed out keep their values, and the
     * next getInstance creates a fresh default instance.
     */
    public void resetInstance() {
        instance = null;
    }
}
