/*
 * Holds device and product identifier tables and picks which PTT key features to register for a
 * device model. A lazily created shared instance fills both Hashtables in its constructor.
 * configurePttKeyFeature adds one base key feature chosen from device checks and the model name.
 * It then optionally adds a headset key feature based on the multifunction capability and the
 * current headset state, and finally resets that capability to 0.
 */
package com.fenmezo.platform;

import com.fenmezo.api.EnumPTTKeyFeatureEvent;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.PttKeyFeatureUtils;

import java.util.Hashtable;

public class PTTDevices {

    public final String logTag = "com.fenmezo.platform.PTTDevices";
    
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static PTTDevices instance = null;

    public final Hashtable productIds = new Hashtable();
    /**
     * Matches the value stored for "FENMEZO" in productIds.
     */
    public final int fenmezoId;

    public final Hashtable deviceKeyIds = new Hashtable();
    /**
     * These ids, 10000 to 10004, are the same values stored in deviceKeyIds under the matching
     * model keys.
     */
    public final int dkbId;
    public final int ua400Id;
    public final int s02Id;
    public final int ua200Id;
    public final int sghI547cId;

    /**
     * Assigns every id before filling the tables, and both tables are filled only here.
     */
    public PTTDevices() {
        fenmezoId = 1000;

        dkbId = 10000;
        ua400Id = 10001;
        s02Id = 10002;
        ua200Id = 10003;
        sghI547cId = 10004;

        initProductIds();
        initDeviceKeyIds();
    }

    public static PTTDevices getInstance() {
        if (instance == null) {
            instance = new PTTDevices();
        }
        return instance;
    }
    
    /**
     * Exactly one base feature is added, checked in order: intent-based when the device checks
     * pass, PTT-only when modelName contains a listed model code, otherwise none. Matching uses
     * contains, so "SGH-I547" also matches "SGH-I547C" and any longer name that holds a code. Base
     * features are added with false and headset features with true.
     */
    public void configurePttKeyFeature(String modelName) {
        if (deviceKeyIds == null) {
            return;
        }
        
        if (DeviceSpecificConfiguration.isE6560OrSgh847()
            || DeviceSpecificFeatureBitHandler.getInstance().isPTTKeySupportedDevice()) {
            // device should be able to handle PTT key intents. For this we need
            // to enable the ENUM_PTT_KEY_INTENT_BASED
            PttKeyFeatureUtils.getInstance().addKeyFeatureType(
                EnumPTTKeyFeatureEvent.ENUM_PTT_KEY_INTENT_BASED, false);
            Logger.logInfo("TAG", ".......PTT Key Intent Based Device....." + modelName);
        }
        else if (modelName.contains("SGH-I547C") || modelName.contains("SGH-I547")
            || modelName.contains("C811") || modelName.contains("SM-G870A")
            || modelName.contains("SM-G870W") || modelName.contains("SM-G890A")) {
            // device should be able to handle PTT Only.
            PttKeyFeatureUtils.getInstance().addKeyFeatureType(
                EnumPTTKeyFeatureEvent.ENUM_PTT_KEY_ONLY, false);
            Logger.logInfo("TAG", ".......Normal PTT Key Device....." + modelName);
        }
        else {
            // device has no PTT key: the feature is added but not active
            PttKeyFeatureUtils.getInstance().addKeyFeatureType(
                EnumPTTKeyFeatureEvent.ENUM_PTT_KEY_NONE, false);
            Logger.logInfo("TAG", ".......ENUM_PTT_KEY_NONE....." + modelName);
        }
        
        // These two states are read only for logging; the conditions below query the manager
        // again.
        EnumWiredHeadsetState isHeadsetConnected = DroidApiManager.getInstance().getWiredHeadsetState();
            Logger.logInfo("TAG", ".......WA state....."
        + isHeadsetConnected.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED));
        EnumBluetoothHeadsetState isBTHeadsetConnected = DroidApiManager.getInstance().getBluetoothHeadsetState();
            Logger.logInfo("TAG", ".......BT state....."
        + isBTHeadsetConnected.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED));
        // If WA keys and headset is connected
        if (GlobalSettingsAgent.multifunctionKeyCapability == 2
            && DroidApiManager.getInstance()
                .getWiredHeadsetState()
                .equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
            
            // Capability 2 pairs with a connected wired headset and capability 3 with a connected
            // Bluetooth one. For example, capability 2 with only a Bluetooth headset connected
            // adds neither feature. The capability is set back to 0 after this check in every
            // case, so a repeat call adds no headset feature until something sets it again.
            PttKeyFeatureUtils.getInstance().addKeyFeatureType(
                EnumPTTKeyFeatureEvent.ENUM_PTT_KEY_WIRED_HEADSET, true);
            Logger.logInfo("TAG", ".......ENUM_PTT_KEY_WIRED_HEADSET.....");
        }
        // If BT device has some keys and a headset is connected over BT
        else if (GlobalSettingsAgent.multifunctionKeyCapability == 3
            && DroidApiManager.getInstance()
                .getBluetoothHeadsetState()
                .equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) {
            PttKeyFeatureUtils.getInstance().addKeyFeatureType(
                EnumPTTKeyFeatureEvent.ENUM_PTT_KEY_BTRSM_MULTIFUNCTION, true);
            Logger.logInfo("TAG", ".......ENUM_PTT_KEY_BTRSM_MULTIFUNCTION.....");
        }
        // reset the multifunction key capability once handled
        GlobalSettingsAgent.multifunctionKeyCapability = 0;
    }

    public final void initDeviceKeyIds() {
        // Both SGH-I547 spellings map to 10004, the same id as sghI547cId.
        deviceKeyIds.put("dkb", 10000);
        deviceKeyIds.put("UA400", 10001);
        deviceKeyIds.put("s02", 10002);
        deviceKeyIds.put("UA200", 10003);
        deviceKeyIds.put("SGH-I547C", 10004);
        deviceKeyIds.put("SGH-I547", 10004);
    }

    public final void initProductIds() {
        // The only product entry, matching fenmezoId.
        productIds.put("FENMEZO", 1000);
    }

}
