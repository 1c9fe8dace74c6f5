package com.fenmezo.ui.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.sylenor.apis.CCFLoneWorkerHandlerAPIDelegator;
import com.fenmezo.api.EnumSettingsType;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.AudioLoudnessMgr;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.audio.VolumeController;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SettingsMgr Class gets / sets the preferences that the user has selected in
 * the device. The values are kept in obscured shared preferences.
 */
public class SettingsMgr {

    public static String savedPrimaryText;
    public static String savedSecondaryText;
    public static SettingsMgr instance;
    public static Context appContext;
    public static SharedPreferences defaultPreferences;

    public CCFLoneWorkerHandlerAPIDelegator loneWorkerDelegator = CCFLoneWorkerHandlerAPIDelegator.getInstance();

    private static final String TAG = "com.fenmezo.ui.util.SettingsMgr";

    public final String settingsKey;


    public void setPttKey(String value) {
        try {
            Logger.logInfo("TAG", "PTT Key selected:" + value);
            // Every setting in this class uses this same encrypted store, named after the package
            // plus "_preferences_new". Changing the name here alone would split reads from writes.
            SharedPreferences settings = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("ptt_key_user_assign", value);
            // apply() writes in the background and reports no result. The other setters use
            // commit(), which blocks and returns success.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallAudioBand(String value) {
        try {
            Logger.logInfo("TAG", "CALL_AUDIO_BAND selected:" + value);
            SharedPreferences settings = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("call_audio_band", value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Empty slots are skipped, so an entry's position in the array does not match its slot number.
     * The "channelIndex" field carries the slot name instead. Entries appear in slot order, one
     * through nine.
     */
    public JSONArray getSpeedDialData() {
        JSONArray jsonArray = new JSONArray();
        try {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");

            String speedDialOne = preferences.getString("speedDialOne", "");
            if (!speedDialOne.equals("")) {
                JSONObject channel1 = new JSONObject();
                channel1.put("channelIndex", "speedDialOne");
                channel1.put("teluri", speedDialOne);
                jsonArray.put(channel1);
            }

            String speedDialTwo = preferences.getString("speedDialTwo", "");
            if (!speedDialTwo.equals("")) {
                JSONObject channel2 = new JSONObject();
                channel2.put("channelIndex", "speedDialTwo");
                channel2.put("teluri", speedDialTwo);
                jsonArray.put(channel2);
            }

            String speedDialThree = preferences.getString("speedDialThree",
                    "");
            if (!speedDialThree.equals("")) {
                JSONObject channel3 = new JSONObject();
                channel3.put("channelIndex", "speedDialThree");
                channel3.put("teluri", speedDialThree);
                jsonArray.put(channel3);
            }

            String speedDialFour = preferences.getString("speedDialFour", "");
            if (!speedDialFour.equals("")) {
                JSONObject channel4 = new JSONObject();
                channel4.put("channelIndex", "speedDialFour");
                channel4.put("teluri", speedDialFour);
                jsonArray.put(channel4);
            }

            String speedDialFive = preferences.getString("speedDialFive", "");
            if (!speedDialFive.equals("")) {
                JSONObject channel5 = new JSONObject();
                channel5.put("channelIndex", "speedDialFive");
                channel5.put("teluri", speedDialFive);
                jsonArray.put(channel5);
            }

            String speedDialSix = preferences.getString("speedDialSix", "");
            if (!speedDialSix.equals("")) {
                JSONObject channel6 = new JSONObject();
                channel6.put("channelIndex", "speedDialSix");
                channel6.put("teluri", speedDialSix);
                jsonArray.put(channel6);
            }

            String speedDialSeven = preferences.getString("speedDialSeven", "");
            if (!speedDialSeven.equals("")) {
                JSONObject channel7 = new JSONObject();
                channel7.put("channelIndex", "speedDialSeven");
                channel7.put("teluri", speedDialSeven);
                jsonArray.put(channel7);
            }

            String speedDialEight = preferences.getString("speedDialEight", "");
            if (!speedDialEight.equals("")) {
                JSONObject channel8 = new JSONObject();
                channel8.put("channelIndex", "speedDialEight");
                channel8.put("teluri", speedDialEight);
                jsonArray.put(channel8);
            }

            String speedDialNine = preferences.getString("speedDialNine", "");
            if (!speedDialNine.equals("")) {
                JSONObject channel9 = new JSONObject();
                channel9.put("channelIndex", "speedDialNine");
                channel9.put("teluri", speedDialNine);
                jsonArray.put(channel9);
            }

            return jsonArray;

        } catch (Exception e) {
            Logger.logInfo(TAG, "Exception while fetching getSpeedDialData");
            e.printStackTrace();
        }

        // Reached only after an exception. The entries collected before the failure are still
        // returned, so the array can be partial.
        return jsonArray;
    }

    public boolean getVmfTonePlayMode() {
        // A failed read reports the tone play mode as off.
        boolean value = false;
        try {
            SharedPreferences settings = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
            value = settings.getBoolean("vmfTonePlay", SettingsDefaultConstants.defaultEnableM);
            Logger.logInfo(TAG, "....getVMFTonePlayMode.." + value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    public int getCurrentNetworkTone() {
        // Stays 2 when the context is missing, the read fails, or the stored string is not a valid
        // integer.
        int tone = 2;
        try {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
            String currentNetw = preferences.getString("networkTones", SettingsDefaultConstants.defaultPttLayout);
            tone = Integer.parseInt(currentNetw);
        } catch (Exception e) {
            Logger.logIfN1Enabled(TAG, "-----------getCurrentNetworkTone(): Error in reading shared preference", e);
        }
        Logger.logInfo(TAG, "-----------getCurrentNetworkTone() : " + tone + "-----------");
        return tone;
    }

    public void setBwcSelection(String value) {
        // With no application context, the call does nothing and logs nothing.
        if (appContext != null) {
            boolean commit = false;
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                // The commit result is only logged. A failed write is not retried or reported to
                // the caller.
                commit = preferences.edit().putString("bwc_selection", value).commit();
                Logger.logInfo(TAG, "---- setBwcSelection : -------- set Value is---------- " + value + "Comment is " + commit);
            } catch (Exception e) {
                Logger.logInfo(TAG, "---- setBwcSelection failed -----");
                e.printStackTrace();
            }
        }
    }

    public int getIntSetting(String key, int defaultValue) {
        Logger.logInfo(TAG, "---- getIntSetting." + key);
        // Returns -1, not defaultValue, when appContext is null or the read throws. defaultValue
        // applies only when the key is absent.
        int value = -1;
        if (appContext != null) {
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                value = preferences.getInt(key, defaultValue);
                Logger.logInfo(TAG, "---- getIntSetting = " + value);
            } catch (Exception e) {
                Logger.logInfo(TAG, "------------ getIntSetting Failed-----");
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * This shares the instance monitor with the synchronized reads below, but the value comes from
     * the agent, not from the preference store.
     */
    public synchronized boolean isBgcDialogEnabledViaAgent() {
        return GlobalSettingsAgent.getInstance().isBgcDialogEnabled();
    }

    public boolean isBgcDialogEnabled() {
        synchronized (this) {
            boolean retValue = false;
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                retValue = preferences.getBoolean("bgcdialogenabled", SettingsDefaultConstants.defaultEnableQ);
                // A successful read returns here. The fallback below is reached only on an
                // exception, and it yields true, not the configured default.
                return retValue;
            } catch (Exception e) {
                e.printStackTrace();
                retValue = true;
            }
            return retValue;
        }
    }

    public boolean isHideOfflineContact() {
        synchronized (this) {
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                return preferences.getBoolean("isHideOfflineContact", SettingsDefaultConstants.defaultHideOfflineContact);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed read reports offline contacts as shown.
                return false;
            }
        }
    }

    public boolean isVmfSupportEnabled() {
        synchronized (this) {
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                return preferences.getBoolean("vmfsupportenabled", SettingsDefaultConstants.defaultVmfSupportEnabled);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed read reports VMF support as enabled.
                return true;
            }
        }
    }

    public void setBgcDialogEnabled(boolean bgcdialogBoolean) {
        if (appContext != null) {
            boolean commit = false;
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                commit = preferences.edit().putBoolean("bgcdialogenabled", bgcdialogBoolean).commit();
                Logger.logInfo(TAG, "---- isSetBgcenableSupport : -------- set Value is---------- " + bgcdialogBoolean + "Comment is " + commit);
            } catch (Exception e) {
                Logger.logInfo(TAG, "---- isSetBgcEnableSupport Failed -----");
                e.printStackTrace();
            }
        }
    }

    public void setMissCallAlertEnabled(boolean MIssCallAlert) {
        if (appContext != null) {
            boolean commit;
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                commit = preferences.edit().putBoolean("notifmissedcall", MIssCallAlert).commit();
                Logger.logInfo(TAG, "---- setMissCallAlertEnabled : -------- set Value is---------- " + MIssCallAlert + "Comment is " + commit);
            } catch (Exception e) {
                Logger.logInfo(TAG, "---- setMissCallAlertEnabled failed -----");
                e.printStackTrace();
            }
        }
    }



    /**
     * The flag and the status code are written in two separate commits. They are not stored
     * atomically, and one can succeed while the other fails.
     */
    public void setClientUpgradeShowDialogVal(int statusCode, boolean showDialog) {
        if (appContext != null) {
            boolean commit;
            boolean onUIstorage;
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                commit = preferences.edit().putBoolean("client.upgrade.dialog.value", showDialog).commit();
                onUIstorage = preferences.edit().putInt("client.upgrade.status", statusCode).commit();
                Logger.logInfo(TAG, "---- setClientUpgradeShowDialogVal : -------- set Value is ?---------- " + showDialog
                        + "for statusCode :- " + statusCode + "commitSuccess ?" + commit + "commitStatuscodeSuccess ? " + onUIstorage);
            } catch (Exception e) {
                Logger.logInfo(TAG, "-------- setClientUpgradeShowDialogVal failed ------");
                e.printStackTrace();
            }
        }
    }

    public boolean isNotificationIpa() {
        synchronized (this) {
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                return preferences.getBoolean("notificationipa", SettingsDefaultConstants.defaultShowContacts);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed read yields false.
                return false;
            }
        }
    }

    /**
     * The default JSON is used only when the key is absent. On an exception the result is an empty
     * string, so callers must handle "" as well as JSON.
     */
    public String getLoanWorkerConfig2() {
        String loanWorker = "";
        try {
            JSONObject jsonObj = new JSONObject();
            // The default written here is {"noActivityAlarmTime":900,"loanWorkerPreAlarmTime":5}.
            jsonObj.put("noActivityAlarmTime", 900);
            jsonObj.put("loanWorkerPreAlarmTime", 5);
            String defaultValue = jsonObj.toString();

            SharedPreferences preferences =ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
            loanWorker = preferences.getString("loanworker_config", defaultValue);
            Logger.logInfo(TAG, "---getLoanWorkerConfig() :---" + loanWorker);
        } catch (Exception e) {
            Logger.logInfo(TAG, "---Exception in getLoanWorkerConfig()---");
        }
        return loanWorker;
    }

    public boolean isLoanWorkerMode() {
        boolean loanWorkerMode = false;
        try {
            // This reads from defaultPreferences, not from the encrypted store used by the other
            // settings. If defaultPreferences is null, the exception is caught and false is
            // returned.
            loanWorkerMode = defaultPreferences.getBoolean("loanworker_mode", false);
            Logger.logInfo(TAG, "---getLoanWorkerMode() :---" + loanWorkerMode);
        } catch (Exception e) {
            Logger.logInfo(TAG, "---Exception in getLoanWorkerMode()---");
        }
        return loanWorkerMode;
    }

    public void setSpeakerEnabled2(boolean isSpeakerEnabled) {
        Logger.logInfo(TAG, "-------- setSpeakerEnabled() ------");
        // Nothing is stored here. The value only goes to the channel mode controller.
        AudioChannelModeController.getInstance().onSpeakerSettingChanged2(isSpeakerEnabled);
    }

    public void setAudioEnhanceMode2(int isFromSettings, int mode) {
        try {
            if (appContext == null) {
                // Returns before currentLoudness is touched, so the previous loudness stays in
                // effect.
                Logger.logIfN1Enabled(TAG, "-----------setAudioEnhanceMode(): mContext is null");
                return;
            }

            boolean commit;
            Logger.logIfN1Enabled(TAG, "-----------setAudioEnhanceMode() called with fromScreen:- " + isFromSettings + "isAudioEnhanceMode:- " + mode);
            // The live loudness value changes before and regardless of the source. Only the
            // settings screen also persists it.
            AudioLoudnessMgr.currentLoudness = mode;

            // Only the value 1 means "from settings". Any other value skips persistence, and the
            // loudness is applied immediately only during active routing or a video call.
            if (isFromSettings == 1) {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                commit = preferences.edit().putInt("audioEnhanceMode", mode).commit();
                Logger.logInfo(TAG, "-----------setAudioEnhanceMode():---Value---" + mode + "Commit success ? " + commit);
            } else if (GlobalSettingsAgent.audioRoutingActive || POCMisc.getInstance().isVideoCallActive()) {
                AudioLoudnessMgr.AudioLoudnessHelper.getInstance().setEnhanceLoudness2();
            }
        } catch (Exception e) {
            Logger.logIfN1Enabled(TAG, "-----------setAudioEnhanceMode(): Error while commiting in shared preference", e.getMessage());
        }

    }

    public void setAudioInteractionType(int mode) {
        if (appContext != null) {
            boolean commit = false;
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                commit = preferences.edit().putInt("audiointeractionmode", mode).commit();
                Logger.logInfo(TAG, "---- setAudioInteractionType : -------- set Value is---------- " + mode + "Comment is " + commit);
            } catch (Exception e) {
                Logger.logInfo(TAG, "-------- setAudioInteractionType failed ------");
                e.printStackTrace();
            }
        }
    }

    public PocCallAudioRoutingUtils audioRoutingUtils = null;

    public void setBluetoothEnabled2(boolean isBTEnabled) {
        if (appContext != null) {
            boolean commit = false;
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                commit = preferences.edit().putBoolean("bluetoothcontrolkey", isBTEnabled).commit();
                Logger.logInfo(TAG, "---- setBluetoothEnabled() >> Is Bt enabled = " + isBTEnabled + "; Is comment success = " + commit);
                // The controller is notified only when the value was actually committed. The
                // routing update below runs whatever the commit result.
                if (commit) {
                    AudioChannelModeController.getInstance().onBtSettingChanged2();
                }

                // Routing is left alone during a GSM call. When routing or a video call is active,
                // the general update wins, and the direct Bluetooth route below is skipped.
                if (!POCMisc.getInstance().isDeviceOnGsmCall() && (GlobalSettingsAgent.audioRoutingActive || POCMisc.getInstance().isVideoCallActive())) {
                    // If audioRoutingUtils is still null here, the exception is caught and logged,
                    // and the preference stays committed.
                    audioRoutingUtils.updateAudioRouting();
                }
                else if (DeviceSpecificConfiguration.isAlwaysBtRoutingRequired() && isBTEnabled && APIAgent.getOrCreateInstance().isBluetoothHeadsetConnected3()) {
                    Logger.logInfo(TAG, "Route Audio to BT on Settings enabled...");
                    audioRoutingUtils.routeAudioToBluetoothHeadset2();
                }
            } catch (Exception e) {
                Logger.logInfo(TAG, "------------ setBluetoothEnabled Failed-----");
                e.printStackTrace();
            }
        }
    }

    public void setScanTalkBackMode(boolean isSet) {
        // The try block also covers the context check, so any failure ends up logged with its
        // message.
        try {
            if (appContext != null) {
                boolean commit = false;
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                commit = preferences.edit().putBoolean("scantalkbackMode", isSet).commit();
                Logger.logInfo(TAG, "---- setScanTalkBackMode >> Is enabled = " + isSet + "; Is commit success = " + commit);
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, "------------ setScanTalkBackMode Failed-----" + e.getMessage());
        }
    }

    public void setPrivacyMode2(String mode) {
        if (appContext != null) {
            boolean commit = false;
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                commit = preferences.edit().putString("privacymode", mode).commit();
                Logger.logInfo(TAG, "setPrivacyMode() >> set Value = " + mode + "; Is commit success? " + commit);
                // The speaker preference and in-call volume are refreshed even when the commit
                // failed.
                AudioChannelModeController.getInstance().resetSpeakerPref2();

                VolumeController.getInstance(appContext).updateInCallVolume2();

                // The routing update needs pocFlagk, no GSM call, and active routing together.
                if (PoCMacro.pocFlagk && !POCMisc.getInstance().isDeviceOnGsmCall() && GlobalSettingsAgent.audioRoutingActive) {
                    audioRoutingUtils.updateAudioRouting();
                }
            } catch (Exception e) {
                Logger.logInfo(TAG, "setPrivacyMode() >> Failed! " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            Logger.logInfo(TAG, "setPrivacyMode() >> Failure! Application context is null...");
        }
    }

    public boolean isTonePlayEnabled() {
        // A failed read reports tone play as enabled.
        boolean isTonePlay = true;
        try {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
            isTonePlay = preferences.getBoolean("toneplayenabled", SettingsDefaultConstants.defaultEnableC);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logInfo(TAG, "-----------Is Tone Play enabled: " + isTonePlay + "-----------");
        return isTonePlay;
    }

    public final int getDefaultVolumeFromNonLex() {
        // This stays -1 whenever a step fails, for example when appContext or audioRoutingUtils is
        // null or the stream query throws. Callers must treat -1 as "unknown".
        int volumeType = -1;
        try {
            AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            // This is a stream type constant passed to AudioManager for both the maximum and the
            // current volume.
            int streamType;
            // Bluetooth SCO stream when audio is routed to a Bluetooth device
            if (audioRoutingUtils.getActiveAudioRoutingDevice().equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) && getInstance().isBluetoothEnabled()) {
                streamType = 6;
            } else {
                streamType = DeviceSpecificConfiguration.getCallStreamType();
            }
            int streamMaxVolume = audioManager.getStreamMaxVolume(streamType);
            int streamVolume = audioManager.getStreamVolume(streamType);
            Logger.logInfo(TAG, "getDefaultVolumeFromNonLex() streamType " + streamType + " streamMaxValue " + streamMaxVolume
                    + " streamValue " + streamVolume);
            // Integer division truncates, so 5 of a maximum of 7 gives 500 / 7 = 71, which maps to
            // volumeType 1, and 3 of 7 gives 42, which maps to 2. A maximum of 0 throws
            // ArithmeticException, which is caught, and the method then returns -1.
            int volumePercent = streamVolume * 100 / streamMaxVolume;
            // The thresholds are checked from low to high. 0 to 40 percent maps to 3, 41 to 70
            // maps to 2, and anything above 70 maps to 1, so a larger number means a quieter
            // stream.
            if (volumePercent <= 40) {
                volumeType = 3;
            } else if (volumePercent <= 70) {
                volumeType = 2;
            } else {
                volumeType = 1;
            }
            Logger.logInfo(TAG, "getDefaultVolumeFromNonLex() volumeType " + volumeType + " value " + volumePercent
                    + " IN_CAL_TONE_VALUE_NON_LEX " + GlobalSettingsAgent.inCallToneValueNonLex);
        } catch (Exception e) {
            Logger.logInfo(TAG, "----- getDefaultVolumeFromNonLex() >> Error! " + e.getMessage());
            e.printStackTrace();
        }
        Logger.logInfo(TAG, "----- getDefaultVolumeFromNonLex() >> volumeType = " + volumeType + "-----");
        return volumeType;
    }

    public String getUserSelectedGcmTone(EnumSettingsType settingsType) {
        // Returns "0" for any settings type other than message or geofence alerts, and when the
        // read fails.
        String selectedTone = "0";
        try {
            if (settingsType == EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT) {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");

                selectedTone = preferences.getString("str_msg_tone_sel_key", SettingsDefaultConstants.defaultOptionH);
            } else if (settingsType == EnumSettingsType.ENUM_SETTINGS_GEOFENCE_ALERT) {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                selectedTone = preferences.getString("str_geofence_tone_sel_key", SettingsDefaultConstants.defaultOptionI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logInfo(TAG, "----------- getUserSelectedGCMTone : " + selectedTone + "-----------");
        return selectedTone;
    }

    //-----Person Down mode
    public void setPersonDownMode2(boolean personDownMode) {
        if (appContext != null) {
            boolean isCommitSuccess = false;
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                isCommitSuccess = editor.putBoolean("PERSON_DOWN_MODE", personDownMode).commit();
                Logger.logInfo(TAG, "---setPersonDownMode().isEnabled = " + personDownMode + ", isCommitSuccess = " + isCommitSuccess);
                // The pre-alarm flag is cleared only when the mode is turned off. Turning it on
                // leaves the flag as it is.
                if (!personDownMode) {
                    LoneWorkerHandler.preAlarmActive = false;
                }
                // The service is started or stopped based on the requested value, not on whether
                // the commit succeeded. Android delivers a repeated start to the running service
                // instead of creating a second one, and stopping a service that is not running has
                // no effect.
                if (personDownMode) {
                    // The service uses the context from DroidApiManager, not appContext.
                    // appContext is only checked for null above.
                    DroidApiManager.getAppContext().startService(new Intent(DroidApiManager.getAppContext(), PersonDownDetectionService.class));
                } else {
                    Logger.logInfo(TAG, "personDownMode and angleAlert , noMovementAlert , fallingAlert any one should be true");
                    DroidApiManager.getAppContext().stopService(new Intent(DroidApiManager.getAppContext(), PersonDownDetectionService.class));
                }

            } catch (Exception e) {
                Logger.logInfo(TAG, "---Exception in setPersonDownMode()---" + e.getMessage());
            }
        }
    }

    //---------Background Call Mode----------//
    public boolean isBackgroundCallMode() {
        // A failed read reports background call mode as off.
        boolean backgrounCallMode = false;
        try {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
            backgrounCallMode = preferences.getBoolean("backgroundCallMode", SettingsDefaultConstants.defaultDisableA);
            Logger.logInfo(TAG, "....getBackgroundCallMode.." + backgrounCallMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return backgrounCallMode;
    }

}
