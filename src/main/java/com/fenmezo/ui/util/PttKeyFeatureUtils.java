/*
 * Tracks which PTT key types are currently available and reports them as JSON to the accessories
 * receiver. Each add or remove changes the set and then calls sendKeySupportInfo, which does
 * nothing unless POCMisc reports PKA mode set. When it does run, it posts a task that picks the
 * highest-ranked key type and decides the connected flag. That task also adds the rocker-key
 * details the device configuration calls for.
 */
package com.fenmezo.ui.util;

import com.fenmezo.api.EnumPTTKeyFeatureEvent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.ui.controller.UIController;

import java.util.Collections;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps track of the available PTT key types and reports them.
 * **/
public class PttKeyFeatureUtils {

    /**
     * Lazily created by getInstance.
     */
    public static PttKeyFeatureUtils instance;

    /**
     * Raw Vector of EnumPTTKeyFeatureEvent with no duplicates, because addKeyFeatureType checks
     * contains before adding.
     */
    public final Vector keyFeatureEvents = new Vector();

    public static PttKeyFeatureUtils getInstance()
    {
        if(instance == null){
            instance = new PttKeyFeatureUtils();
        }
        return instance;
    }

    
    /**
     * Adding a type that is already present leaves the set unchanged but still sends a fresh
     * report.
     */
    public void addKeyFeatureType(EnumPTTKeyFeatureEvent enumEvent, boolean isConnected){
        try{
            if (!keyFeatureEvents.contains(enumEvent)){
                keyFeatureEvents.add(enumEvent);
            }
            sendKeySupportInfo(isConnected);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    
    
    /**
     * Removing a type that is absent is a no-op on the Vector, yet a report is still sent.
     */
    public void removeKeyFeatureType(EnumPTTKeyFeatureEvent enumEvent, boolean isConnected){
        keyFeatureEvents.remove(enumEvent);
        Logger.logInfo("com.fenmezo.ui.util.PttKeyFeatureUtils", "unSetPttKeySupportType Removed  "+enumEvent);
        sendKeySupportInfo(isConnected);
    }

    /**
     * The report is built inside the posted Runnable, so it reflects the contents of
     * keyFeatureEvents when the task runs, not when this method was called.
     */
    public final void sendKeySupportInfo(boolean status) {
        if(POCMisc.getInstance().isPkaModeSet()) {
            try {
                AndroidUtilities.post(new Runnable(){
                    @Override
                    public void run() {
                        Logger.logInfo("com.fenmezo.ui.util.PttKeyFeatureUtils", "PTT key support Types :"+ keyFeatureEvents.toString());
                        EnumPTTKeyFeatureEvent highPriority = null;
                        int keySupportType = 0;
                        if (!keyFeatureEvents.isEmpty()) {
                            // Collections.max on enums uses declaration order, so the constant
                            // declared last among those present wins; its code is sent, or 0 when
                            // the set is empty.
                            highPriority = (EnumPTTKeyFeatureEvent) Collections.max(keyFeatureEvents);
                            if (highPriority != null) {
                                keySupportType = highPriority.getCode();
                            }
                        }
                        Logger.logInfo("com.fenmezo.ui.util.PttKeyFeatureUtils", "High priority in Available PTT keys  " + highPriority);

                        boolean status2Send = status;

                        // The caller's status is overridden to true whenever a BLE, BT RSM, BT RSM
                        // multifunction or wired-headset key is present.
                        if (keyFeatureEvents.contains(EnumPTTKeyFeatureEvent.ENUM_PTT_KEY_BLE) ||
                                keyFeatureEvents.contains(EnumPTTKeyFeatureEvent.ENUM_PTT_KEY_BTRSM) ||
                                keyFeatureEvents.contains(EnumPTTKeyFeatureEvent.ENUM_PTT_KEY_BTRSM_MULTIFUNCTION) ||
                                keyFeatureEvents.contains(EnumPTTKeyFeatureEvent.ENUM_PTT_KEY_WIRED_HEADSET)) {
                            status2Send = true;
                        }

                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj.put("keySupportType", keySupportType);
                            jsonObj.put("isConnected", status2Send);

                            // Report rocker key support and the connected device where the rocker key is not delivered through the rocker intent.
                            if(!DeviceSpecificConfiguration.isPttRockerIntentSupported() && DeviceSpecificConfiguration.isBtAccessoryRockerKeySupported()) {
                                jsonObj.put("rockerSupportedDevice", true);
                                jsonObj.put("connectedDevice", GlobalSettingsAgent.getInstance().getConnectedDevice());
                            }
                        } catch (JSONException jsonex) {
                            jsonex.printStackTrace();
                        }
                        Logger.logInfo("com.fenmezo.ui.util.PttKeyFeatureUtils", "jsonObj =  " + jsonObj.toString());
                        // If no accessories receiver is set, the report is dropped.
                        if (UIController.getInstance().getAccessoriesReceiver() != null) {
                            UIController.getInstance().getAccessoriesReceiver().onPttKeySupportChanged(jsonObj);
                        }
                    }
                });

            } catch (Exception ex) {

                ex.printStackTrace();
            }
        }
    }
}
