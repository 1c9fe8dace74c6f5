package com.fenmezo.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import com.sylenor.apis.IDialogControllerObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumResourceId;
import com.fenmezo.api.EnumSettingsType;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes individual settings in the store returned by
 * ObscuredSharedPreferences.getEncryptedPreferences for "<package>_preferences_new". Nearly every
 * accessor catches Exception, so a missing appContext or a failed read shows up as the method's
 * fallback value rather than a crash.
 */
public class SettingsMgr {

    public static String audioProfile;
    public static Context appContext;
    public static SharedPreferences mPrefs;
    public PocCallAudioRoutingUtils audioRoutingUtils = null;

    public String getDiscreteMdn() {
        String DiscreteMdn = null;
        try {
            // Returns defaultOptionH0 when the key is absent and null when the read fails. The MDN
            // is passed through CustomLogPrinter.formatTag before logging.
            DiscreteMdn = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                    .getString("discrete_mdn", SettingsDefaultConstants.defaultOptionH0);

            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----------- getDiscreteMDN: " + CustomLogPrinter.formatTag("Tag MDN", DiscreteMdn) + "-----------");
        } catch (Exception e) {
            Logger.logInfo("TAG", "Exception in getDiscreteMDN" + e.getMessage());
        }
        return DiscreteMdn;
    }

    public String getCallAudioBand() {
        String callAudioBand = null;
        try {
            callAudioBand = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                    .getString("call_audio_band", "48000");
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----------- CALL_AUDIO_BAND : " + callAudioBand + "-----------");
        } catch (Exception e) {
            e.printStackTrace();
            callAudioBand = null;
        }
        return callAudioBand;
    }

    public String getLoggerPath2() {
        String loggerPath = "";
        try {
            // Returns "" both when the key is absent and when the read fails, so callers cannot
            // tell the two apart.
            loggerPath = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                    .getString("logger_path", "");
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----- getLoggerPath(). loggerPath = " + loggerPath);

            return loggerPath;
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "Exception in getLoggerPath:" + e.getMessage());
            return loggerPath;
        }

    }

    /**
     * Get Emergency tone play mode.
     **/
    public synchronized int getEmergencyTonePlayMode() {
        int emrgTonePlayMode = 0;
        try {
            // The value is stored as a string and parsed here. A missing key parses
            // defaultEmergencyTonePlayMode. A non-numeric stored value or a failed read returns 0.
            emrgTonePlayMode = Integer.parseInt(ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                    .getString("emrg_alert_toneplay_mode", SettingsDefaultConstants.defaultEmergencyTonePlayMode));

        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "Emergency tone play mode : " + emrgTonePlayMode);
        return emrgTonePlayMode;
    }


    public boolean isLockScreenOn() {
        final String TAG = "com.fenmezo.ui.util.SettingsMgr";
        boolean state = false;
        try {
            // This reads the static mPrefs, not the "_preferences_new" store the other accessors
            // open. If mPrefs is null the NullPointerException is caught and the screen is
            // reported as not locked.
            state = mPrefs.getBoolean("lock_screen_state", SettingsDefaultConstants.defaultDisableO);
            Logger.logInfo(TAG, "----------- Lock screen state : " + state);
        } catch (Exception e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    public int getMcaTonePlayMode() {
        synchronized (this) {
            int mcaTonePlayMode = 0;
            try {
                // Same parsing rule as the emergency mode: a missing key uses
                // defaultMcaTonePlayMode, and anything that cannot be parsed or read yields 0.
                // synchronized(this) takes the same monitor as the synchronized methods, so these
                // accessors serialize with each other.
                mcaTonePlayMode = Integer.parseInt(ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                        .getString("mca_toneplay_mode", SettingsDefaultConstants.defaultMcaTonePlayMode));

            } catch (Exception e) {
                e.printStackTrace();
            }


            return mcaTonePlayMode;
        }
    }

    public void setAlertToneSelection(EnumSettingsType alertType, String alertToneSelection) {
        try {
            // Only the message and geofence alert types are stored. Any other alertType, or null,
            // is silently ignored.
            if (alertType == EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT) {
                SharedPreferences.Editor editor = ObscuredSharedPreferences
                        .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
                editor.putString("str_msg_tone_sel_key", alertToneSelection).apply();
            } else if (alertType == EnumSettingsType.ENUM_SETTINGS_GEOFENCE_ALERT) {
                SharedPreferences.Editor editor = ObscuredSharedPreferences
                        .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
                editor.putString("str_geofence_tone_sel_key", alertToneSelection).apply();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getBatterySaverMode() {
        boolean batteryStatus = false;
        try {
            batteryStatus = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                    .getBoolean("batterysaver", SettingsDefaultConstants.defaultDisableM);
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "....getBatterySaverMode.." + batteryStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return batteryStatus;

    }


    public boolean setCallReconnectToneEnabled(boolean isEnabled) {
        synchronized (this) {
            try {
                SharedPreferences.Editor editor = ObscuredSharedPreferences
                        .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
                editor.putBoolean("call_reconnect_tone", isEnabled);
                // commit() writes synchronously and reports success, and that result is returned
                // to the caller. Any exception also yields false.
                if (!editor.commit()) {
                    Logger.logInfo("com.fenmezo.ui.util.SettingsMgr",
                            "------setCallReconnectToneEnable(): Setting call reconnect tone preference failed  -----");
                    return false;

                } else {
                    Logger.logInfo("com.fenmezo.ui.util.SettingsMgr",
                            "------setCallReconnectToneEnable(): Call reconnect tone preference successfully set to " + isEnabled + " -----");
                    return true;
                }
            } catch (Exception e) {
                Logger.logStackTrace("com.fenmezo.ui.util.SettingsMgr", e);

            }


            return false;
        }
    }

    public boolean isScreenLockEnabled() {
        boolean screenLockEnabled = false;
        try {
            screenLockEnabled = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                    .getBoolean("screenlockenabled", SettingsDefaultConstants.defaultDisableD0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "-----------Is Screen lock enabled: " + screenLockEnabled + "-----------");
        return screenLockEnabled;
    }

    public boolean isVibrateCallOn() {
        boolean status = false;
        try {
            status = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                    .getBoolean("isVibrateCall", SettingsDefaultConstants.defaultDisableN);
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "....isVibrateCallOn.." + status);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;

    }

    public int getBwcSelection() {
        synchronized (this) {
            int bwcSelection = 0;
            try {
                // The default is defaultRingMode, which must therefore parse as an int. Otherwise
                // a missing key falls through to 0 as well.
                bwcSelection = Integer.parseInt(ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                        .getString("bwc_selection", SettingsDefaultConstants.defaultRingMode));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bwcSelection;


        }

    }


    public synchronized boolean isAlertVibrationEnabled() {
        // This starts at true, unlike the other getters. If reading the store throws, the method
        // reports vibration as enabled.
        boolean alertVibration = true;
        try {
            alertVibration = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                    .getBoolean("vibrate", SettingsDefaultConstants.defaultAutoAnswer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "-----------Is alert vibration enabled: " + alertVibration + "-----------");
        return alertVibration;
    }

    public synchronized long getGeoLocationInterval() {
        long locInterval = 0;

        try {
            locInterval = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                    .getLong("geolocationinterval", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "-----------getGeoLocationInterval value: " + locInterval);
        return locInterval;
    }

    public boolean isVolKeyAsPttKeyEnabled() {
        synchronized (this) {
            boolean isEnabled = false;
            try {
                isEnabled = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                        .getBoolean("isVolKeyAsPttKeyEnable", SettingsDefaultConstants.defaultEnableMute);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return isEnabled;
        }
    }

    /**
     * Setter for setting mobile data enabled flag.
     * When mobile data is disabled, a 10 sec timer is started.
     **/
    public void setMobileDataEnabled(boolean enable) {
        // With no appContext nothing happens in either direction.
        if (null != appContext) {
            if (enable) {
                DroidApiManager.getInstance().onWifiEnable(true);
            } else {
                DroidApiManager.getInstance().onWifiDisable(true);

                // The timer is built with 10 * 1000 = 10000 and 1 * 1000 = 1000, which matches the
                // Javadoc's 10 second timer in milliseconds. A fresh timer is started on every
                // disable call.
                final MobileDataIpTimer timer = new MobileDataIpTimer(10 * 1000, 1 * 1000);
                timer.start();

            }

        }

    }

    public void setSelectedRingPath(String selectedRingPath) {

        try {
            ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit().putString(
                    "selectedRingPath", selectedRingPath).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setCallAudioChannel(String audioChannel) {
        try {
            Logger.logInfo("TAG", "CALL_AUDIO_CHANNEL selected:" + audioChannel);
            SharedPreferences.Editor editor = ObscuredSharedPreferences
                    .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();

            editor.putString("call_audio_channel", audioChannel);
            // Written asynchronously, so a read made immediately afterwards in another process may
            // not see it.
            editor.apply(); // asynchronous save
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setScanModeSelectedGroupId(String lId) {
        if (appContext != null) {
            try {
                SharedPreferences.Editor editor = ObscuredSharedPreferences
                        .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
                // commit() blocks until the write finishes. Its result is only logged, not
                // returned.
                boolean isCommitSuccess = editor.putString("scanModeSelectedGroupId", lId).commit();
                // The group id is logged through formatTag, like the MDN, rather than raw.
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- scanModeSelectedGroupId() : -------- set Value is---------- " + CustomLogPrinter.formatTag("Tag MDN", lId)
                        + "Comment is " + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- scanModeSelectedGroupId() Failed -----");
                e.printStackTrace();
            }
        }
    }


    public void setContactSortType2(String lada) {
        if (appContext != null) {
            try {
                SharedPreferences.Editor editor = ObscuredSharedPreferences
                        .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
                boolean isCommitSuccess = editor.putString("contactssorting", lada).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setContactSortType : -------- set Value is---------- " + lada + "Comment is " + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setContactSortType Failed -----");
                e.printStackTrace();
            }
        }
    }

    public void setToneEnabled(boolean enable) {
        if (appContext != null) {
            try {
                SharedPreferences.Editor editor = ObscuredSharedPreferences
                        .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
                boolean isCommitSuccess = editor.putBoolean("toneplayenabled", enable).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setToneEnabled : -------- set Value is---------- " + enable + "Success ?" + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setToneEnabled Failure --------");
                e.printStackTrace();
            }
        }
    }

    public void setSpeedDial(String lData, String lSpeedDialKey, Boolean showToast) {
        if (appContext != null) {
            try {
                SharedPreferences preferences = ObscuredSharedPreferences
                        .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                // lSpeedDialKey is used directly as the preference key, so each speed dial slot is
                // its own entry. The value is read back after commit only for the log, with "0"
                // shown when it is absent.
                boolean isCommitSuccess = editor.putString(lSpeedDialKey, lData).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setSpeedial :retrieved value" + preferences.getString(lSpeedDialKey, "0"));
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setSpeedial : -------- set Value is---------- " + lData + " Comment is " + isCommitSuccess);
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setSpeedial : -------- showToast Value is ----" + showToast);
                // The message is shown only when pocFlagl is set, showToast is true and the commit
                // succeeded. Because of short-circuiting, a null showToast is unboxed only when
                // pocFlagl is true. That throws after the value has already been committed, so the
                // catch logs "Failed" for a write that did persist.
                if (PoCMacro.pocFlagl && showToast && isCommitSuccess) {
                    // Both branches of this conditional yield the observer itself, so listener is
                    // null exactly when no observer is registered.
                    IDialogControllerObserver listener = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver() != null ?
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver() : null;

                    // Null or empty data counts as clearing the slot and shows the unassigned
                    // message. Any other value shows the assigned message.
                    if (lData == null || lData.equals("")) {
                        if (null != listener)
                            listener.showMessage(EnumResourceId.ENUM_SPEED_DIAL_UNASSIGNED);
                    } else {
                        if (null != listener)
                            listener.showMessage(EnumResourceId.ENUM_SPEED_DIAL_ASSIGNED);
                    }
                }

            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setSpeedial Failed -----");
                e.printStackTrace();
            }
        }
    }

    public void setAccessoryCompatibilityMode(String key, String mode) {
        try {
            Logger.logInfo("TAG", "Accessory compatibility mode:" + mode);
            SharedPreferences.Editor editor = ObscuredSharedPreferences
                    .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();

            // The key comes from the caller, so this can write any entry in the store.
            editor.putString(key, mode);
            editor.apply(); // asynchronous save
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Enabling is ignored unless the headset state is ENUM_BLUETOOTH_HEADSET_CONNECTED or
     * GlobalSettingsAgent forces Bluetooth audio, while disabling always clears btConnected. A
     * null mEnable throws here when it is unboxed, and no handler catches it.
     */
    public void setBluetoothAudioEnabled(Boolean mEnable) {
        if (mEnable) {
            if (!DroidApiManager.getInstance().getBluetoothHeadsetState2().equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
                    && !GlobalSettingsAgent.getInstance().forceBluetoothAudio) {
                return;
            }
            DroidApiManager.getInstance().btConnected = true;
        } else {
            DroidApiManager.getInstance().btConnected = false;
        }
    }

    public void setEmergencyAlert2(JSONArray configuration) {
        try {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----Entering setEmergencyAlert----");
            if (appContext != null) {

                SharedPreferences preferences = ObscuredSharedPreferences
                        .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();

                // Every element writes the same key, so the last element with a usable URI decides
                // the stored value. getString throws when "emergencyAlertTelUri" is absent, which
                // ends the loop in the catch. The writes already applied by earlier elements stay
                // in place. A null configuration is caught the same way and writes nothing.
                for (int i = 0; i < configuration.length(); i++) {
                    JSONObject emergencyObject = configuration.getJSONObject(i);
                    if (emergencyObject != null) {
                        final String emergencyAlertTelUri = emergencyObject.getString("emergencyAlertTelUri");
                        // A null or empty URI stores defaultOptionU instead, so the key never
                        // holds an empty string from this path.
                        if (null == emergencyAlertTelUri || emergencyAlertTelUri.equals("")) {
                            editor.putString("emergencyalertteluri",
                                    SettingsDefaultConstants.defaultOptionU).apply();
                        } else {
                            editor.putString("emergencyalertteluri", emergencyAlertTelUri).apply();
                        }
                    }
                }
            }
        } catch (Exception exp) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----------Exception in setEmergencyAlert(): " + exp.getMessage());
        }
    }

    public void setUnconfirmedVideoPull(boolean autoanswervideo) {
        if (appContext != null) {
            try {
                SharedPreferences.Editor editor = ObscuredSharedPreferences
                        .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
                boolean isCommitSuccess = editor.putBoolean("unconfirmedVideoPull", autoanswervideo).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setUnconfirmedVideoPull : -------- set Value is---------- " + autoanswervideo + "Comment is "
                        + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "-------- setUnconfirmedVideoPull failed ------");
                e.printStackTrace();
            }
        }
    }

    public void setRememberLastCallData2(String rememberLastCallData) {
        if (appContext != null) {
            try {
                SharedPreferences.Editor editor = ObscuredSharedPreferences
                        .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
                boolean isCommitSuccess = editor.putString("rememberLastCallData", rememberLastCallData).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----- setRememberLastCallData(). lastCallData = " + rememberLastCallData + ", isCommitSuccess = "
                        + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----- setRememberLastCallData(). Failed -----");
                e.printStackTrace();
            }
        }
    }

    public void setAutoDownloadTimestamp(long autoDwnldTs) {
        try {
            SharedPreferences sdcardPreferences = ObscuredSharedPreferences
                    .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");

            SharedPreferences.Editor editor = sdcardPreferences.edit();
            // There is no appContext check here. A missing context fails inside the try and is
            // only logged.
            boolean isCommitSuccess = editor.putLong("autodwnldTs", autoDwnldTs).commit();
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----setAutoDownlaodTs>>Is enabled = " + autoDwnldTs + "; Is commit success = " + isCommitSuccess);
        } catch (Exception ex) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "------------ setAutoDownlaodTs Failed-----");
            ex.printStackTrace();
        }

    }

    public String getWebviewVersion() {
        try {
            String webviewVersion = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                    .getString("webview_version", null);
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "getWebviewVersion " + webviewVersion);
            return webviewVersion;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setAutoAnswerVideoEnabled(boolean enable) {
        if (appContext != null) {
            try {
                SharedPreferences.Editor editor = ObscuredSharedPreferences
                        .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
                boolean isCommitSuccess = editor.putBoolean("autoanswervideo", enable).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setAutoAnswerVideoEnabled : -------- set Value is---------- " + enable + "Comment is "
                        + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "-------- setPtxAutoAnswerVideoEnabled failed ------");
                e.printStackTrace();
            }
        }
    }

    public void setGCMAudioAlertEnabled(EnumSettingsType alertType, boolean enable) {
        if (appContext != null) {
            try {
                // As with the tone selection, only the message and geofence types write a key.
                // Other types are ignored without logging.
                if (alertType == EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT) {
                    SharedPreferences.Editor editor = ObscuredSharedPreferences
                            .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
                    boolean isCommitSuccess = editor.putBoolean("messageAudioAlertEnabled", enable).commit();
                    Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- ENUM_SETTINGS_MESSAGE_ALERT : -------- set Value is---------- " + enable + "Comment is "
                            + isCommitSuccess);
                } else if (alertType == EnumSettingsType.ENUM_SETTINGS_GEOFENCE_ALERT) {
                    SharedPreferences.Editor editor = ObscuredSharedPreferences
                            .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
                    boolean isCommitSuccess = editor.putBoolean("geoFenceAudioAlertEnabled", enable).commit();
                    Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- ENUM_SETTINGS_GEOFENCE_ALERT : -------- set Value is---------- " + enable + "Comment is "
                            + isCommitSuccess);
                }
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setGCMAudioAlertEnabled Failed --------");
                e.printStackTrace();
            }
        }
    }

    public void setPtxAutoDownloadEnabled(boolean enable) {
        if (appContext != null) {
            try {
                SharedPreferences.Editor editor = ObscuredSharedPreferences
                        .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
                boolean isCommitSuccess = editor.putBoolean("autodownload", enable).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setPtxAutoDownloadEnabled : -------- set Value is---------- " + enable + "Comment is "
                        + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "-------- setPtxAutoDownloadEnabled failed ------");
                e.printStackTrace();
            }
        }
    }

    public boolean setSearchBy(String searchBy) {
        try {
            Logger.logInfo("TAG", "setSearchBy:" + searchBy);
            // apply() queues the write asynchronously and reports nothing back. A true result only
            // means no exception was thrown while queueing, not that the value reached storage.
            ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit()
                    .putString("setSearchBy", searchBy).apply();
            return true;
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "Exception in setSearchBy:" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    public void setCallWidget(boolean enable) {
        try {
            SharedPreferences.Editor editor = ObscuredSharedPreferences
                    .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
            // Unlike most setters this one has no appContext guard, and relies on the catch
            // instead.
            boolean isCommitSuccess = editor.putBoolean("callWidget", enable).commit();
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----setCallWidget >> Is enabled = " + enable + "; Is commit success = " + isCommitSuccess);
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "------------ setCallWidget Failed-----");
            e.printStackTrace();
        }
    }

    public String getZoneId() {
        try {
            // null covers both an unset zone and a failed read.
            String zoneId = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                    .getString("selectedZoneId", null);
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "getZoneId " + zoneId);
            return zoneId;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setLoanWorkerConfig(JSONObject loanWorkerConfig) {
        if (appContext != null) {
            try {
                SharedPreferences.Editor editor = ObscuredSharedPreferences
                        .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
                // A null loanWorkerConfig throws on toString() before anything is written. The
                // catch only logs a fixed message, without the exception.
                boolean isCommitSuccess = editor.putString("loanworker_config", loanWorkerConfig.toString()).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---setLoanWorkerConfig()-- Data received = " + loanWorkerConfig.toString()
                        + "isCommitSuccess :" + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---Exception in setLoanWorkerConfig() ---");
            }
        }
    }

    /**
     * appContext is static and is taken from DroidApiManager, so this call affects every instance.
     * It must run before the accessors, or each one falls back through its catch.
     */
    public void initialize(Context ctx) {
        appContext = DroidApiManager.getAppContext();
        audioRoutingUtils = PocCallAudioRoutingUtils.getInstance(APIAgent.getOrCreateInstance().getContext());
    }
}
