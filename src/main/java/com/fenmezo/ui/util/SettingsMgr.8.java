package com.fenmezo.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumOperation;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every setting lives in the encrypted store named after the package plus "_preferences_new", and
 * appContext must be set first; methods without a null check throw here, and their catch turns
 * that into a default.
 */
public class SettingsMgr {

    public static Context appContext;

    public final String settingsKey;

    public int getCallPriority() {
        try {
            SharedPreferences settings = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");

            String gsmCallSettingObject = null;
            // The default differs only by which call type is active; a stored value always wins
            // over either default.
            if (DroidApiManager.a().isCallTypeActive(3) || DroidApiManager.a().isCallTypeActive(1)) {
                gsmCallSettingObject = settings.getString("call_priority", SettingsDefaultConstants.defaultOptionT);
            } else
                gsmCallSettingObject = settings.getString("call_priority", SettingsDefaultConstants.defaultOptionS);

            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----------- GSM_CALL_AS_PRIORITY : " + gsmCallSettingObject + "-----------");

            // Null, a non-numeric value (caught below) and anything outside 0..2 all come back as
            // 0.
            if (gsmCallSettingObject == null)
                return 0;

            int gsmCallSetting = Integer.parseInt(gsmCallSettingObject.trim());

            // only 0, 1 and 2 are valid priorities
            if (gsmCallSetting != 0 && gsmCallSetting != 1 && gsmCallSetting != 2)
                return 0;

            return gsmCallSetting;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setAlertTone(String alertToneId) {
        try {
            SharedPreferences settings = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
            settings.edit().putString("str_alert_tone_sel_key", alertToneId).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void resetSpeedDialEntries() {
        try {

            if (appContext != null) {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");

                int noOfKeyCodes = GlobalSettingsAgent.getInstance().getNoOfSpeedDialKeys();

                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", noOfKeyCodes + "");

                // The bound is inclusive, so keys "0" through noOfKeyCodes are cleared; with 4
                // speed-dial keys that is "0", "1", "2", "3" and "4".
                for (int key = 0; key <= noOfKeyCodes; key++) {
                    if (preferences.contains(key + "")) {
                        preferences.edit().remove(key + "").apply();
                        Logger.logInfo("clear Speed dial values", preferences.getString(key + "", ""));
                    }
                }

                // post the event to UI.
                org.json.JSONArray speedDialArray = SettingsMgr.getInstance().getSpeedDialEntries();
                UIController.getInstance().getGenericCallbackReceiver().updateSpeedDialEntries(speedDialArray);
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----------Exception in resetSDEntires(): " + e.getMessage());
        }
    }

    public void setAccessoryCompatibilityMode(String mode) {
        try {
            Logger.logInfo("TAG", "Accessory compatibility mode:" + mode);
            ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit().putString("accessory_compatibility", mode).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public EnumErrorType setDisplayName(final String displayName) {
        // Null or empty names are rejected before any thread starts.
        if (displayName == null || (displayName != null && displayName.length() <= 0)) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setDisplayName errorCode :: " + "ENUM_NULL_POINTER");
            return EnumErrorType.ENUM_NULL_POINTER;
        }

        // A one-slot array lets the worker thread hand its result back to the waiting caller; it
        // starts as ENUM_FAILURE so an interrupted wait returns failure.
        final EnumErrorType errorCode[] = new EnumErrorType[1];
        {
            errorCode[0] = EnumErrorType.ENUM_FAILURE;
        }

        // the caller waits until the engine has answered
        final CountDownLatch latch = new CountDownLatch(1);

        Thread thread = new Thread() {

            @Override
            public void run() {
                Thread.currentThread().setName("setDisplayName Thread");

                IPocEngineManager PocEngineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                errorCode[0] = PocEngineManager.loginWithToken(displayName);

                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setDisplayName errorCode :: " + String.valueOf(errorCode[0]));

                // The latch is released before the failure notification, so the caller returns
                // without waiting for the UI call.
                latch.countDown();

                if (!(errorCode[0] == EnumErrorType.ENUM_SUCCESS)) {
                    UIController.getInstance().notifyOperationResult(EnumOperation.ENUM_OPERATION_SELF_NAME_UPDATED, EnumErrorType.ENUM_FAILURE);
                }
            }
        };
        thread.start();
        try {
            // Blocks until the worker counts down; if interrupted, whatever errorCode holds at
            // that moment is returned.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return errorCode[0];
    }

    public void setRotaryDataSentToUi(boolean data) {

        if (appContext != null) {
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                // commit() writes synchronously and returns whether it succeeded, which is only
                // logged; nothing is returned to the caller.
                boolean isCommitSuccess = preferences.edit().putBoolean("is_rotary_knobData_sent", data).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setRotaryDataSentToUI >> Is = " + isCommitSuccess);

            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "------------ setRotaryDataSentToUI save Failed-----");
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns "" instead of throwing when the engine interface cannot be reached.
     */
    public synchronized String getEngineText() {
        try {
            IPocEngineManager pocEngineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
            return pocEngineManager.getTransactionId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setSpeedDialCodes(JSONArray array) {
        try {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----Entering setSDKeyCode----");
            if (appContext != null) {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");

                SharedPreferences.Editor editor = preferences.edit();

                // Keys are the decimal key code, the same form resetSpeedDialEntries removes. A
                // malformed entry throws and stops the loop, but earlier entries have already been
                // applied.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    if (object != null) {
                        int keyCode = object.getInt("speed_dial_code");
                        String id = object.getString("speed_dial_teluri");
                        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", keyCode + id);

                        // An empty tel URI clears that key instead of storing an empty value.
                        if (id == null || id.equals(""))
                            editor.remove(String.valueOf(keyCode)).apply();
                        else
                            editor.putString(String.valueOf(keyCode), id).apply();
                    }
                }
            }

        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----------Exception in setSDKeyCode(): " + e.getMessage());
        }

    }


    public void setHideOfflineContact(boolean status) {
        if (appContext != null) {
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                boolean isCommitSuccess = preferences.edit().putBoolean("isHideOfflineContact", status).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setHideOfflineContactEnabled : -------- set Value is---------- " + status + "Comment is " + isCommitSuccess);

            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setHideOfflineContactEnabled Failed ----");
                e.printStackTrace();
            }

        }

    }

    public boolean isScanModeEnabled() {

        boolean defaultScanMode = false;
        try {

            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
            // Both a missing key and a failed read give false.
            defaultScanMode = preferences.getBoolean("isScanModeEnabled", false);
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "....setScanModeChangesdefaultScanMode.." + defaultScanMode);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultScanMode;

    }

    public void setVmfSupportEnabled(boolean vmf) {
        if (appContext != null) {
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                boolean isCommitSuccess = preferences.edit().putBoolean("vmfsupportenabled", vmf).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- isSetVmfEnabledSupport : -------- set Value is---------- " + vmf + "Comment is " + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- isSetVmfEnaledSupport Failed -----");
                e.printStackTrace();
            }
        }

    }

    public void setPersonDownConfig2(JSONObject jData) {
        if (appContext != null) {
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");

                // The whole JSON object is kept as one string, replacing any earlier config.
                boolean isCommitSuccess = preferences.edit().putString("PERSON_DOWN_CONFIG", jData.toString()).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---setPersonDownConfig()-- Data received = " + jData.toString() + "isCommitSuccess :" + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---Exception in setPersonDownConfig()---");
            }
        }
    }

    public synchronized boolean isAutostart() {

        try {
            SharedPreferences sharedPref = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
            // This model defaults to off; every other model falls back to
            // SettingsDefaultConstants.defaultVibrate when nothing is stored.
            if (Build.MODEL.equals("TLK 110")) {
                return sharedPref.getBoolean("autostart", false);
            } else {
                return sharedPref.getBoolean("autostart", SettingsDefaultConstants.defaultVibrate);

            }
        } catch (Exception e) {
            // A read failure reports autostart as off.
            e.printStackTrace();
            return false;
        }
    }

    public static String audioProfile;
    public PocCallAudioRoutingUtils audioRoutingUtils = null;

    public final int getMissionCriticalToneVolume() {
        int volumeLevel = -1;
        try {
            // the setting name is looked up by reflection, it is not part of the public SDK
            Class<?> cls = Settings.Global.class;
            // For a static field the argument to get() is ignored, so passing the class works.
            Field declaredField = cls.getDeclaredField("MISSION_CRITICAL_TONE");
            String streamName = (String) declaredField.get(cls);

            // -1 means the setting is absent; it is also returned when the field cannot be found.
            // Only the two reflection exceptions are caught, so other runtime errors, such as a
            // null appContext, reach the caller.
            volumeLevel = Settings.Global.getInt(appContext.getContentResolver(), streamName, -1);
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "getLexInCalToneVolumeLevel() volumeLevel " + volumeLevel + " streamName " + streamName);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "getLexInCalToneVolumeLevel() " + e.getMessage());
            e.printStackTrace();
        }

        return volumeLevel;
    }



}
