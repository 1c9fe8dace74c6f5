package com.fenmezo.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import org.json.JSONObject;

/**
 * Reads and writes user settings. Unless a method says otherwise, it uses the encrypted
 * preferences file named after the package plus "_preferences_new". appContext must be set first.
 * Most methods catch the NullPointerException from a null context and fall back to a default.
 */
public class SettingsMgr {
    public static Context appContext;
    public static SharedPreferences defaultPreferences;
    public PocCallAudioRoutingUtils audioRoutingUtils=null;
    public static String audioProfile;
    public boolean isCallReconnectToneEnabled2() {
        boolean callReconnectToneEnabled = true;
        try {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","------isCallReconnectToneEnabled()-----");
            callReconnectToneEnabled = ObscuredSharedPreferences.getEncryptedPreferences
                    (appContext, appContext.getPackageName() +
                            "_preferences_new").getBoolean("call_reconnect_tone",
                    SettingsDefaultConstants.DEFAULT_CALL_RECONNECT_TONE);
        } catch (Exception e) {
            Logger.logStackTrace("com.fenmezo.ui.util.SettingsMgr",e);
        }
        // Stays true if the read throws. A missing key gives the configured default instead.
        return callReconnectToneEnabled;
    }
    public String getPersonDownConfig2() {
        String personDwonConfigObj="";
        try{
            personDwonConfigObj=ObscuredSharedPreferences.getEncryptedPreferences
                    (appContext, appContext.getPackageName() +
                            "_preferences_new").getString("PERSON_DOWN_CONFIG", "");
            // When nothing is stored, a default config is built on every call and is not saved.
            // Callers get the JSON string but the preference stays empty.
            if (personDwonConfigObj.isEmpty())
            {
                JSONObject defaultValueConfig =new JSONObject();

                // This uses DroidApiManager's context, not appContext, so it still runs when
                // appContext is unset.
                SensorManager sensorManager = (SensorManager)DroidApiManager.getAppContext().getSystemService(Context.SENSOR_SERVICE);
                Sensor accelerometr = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                Sensor magnetometr = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                // Angle alerts need both an accelerometer and a magnetic field sensor. If either
                // is missing, the default marks them unsupported.
                if (accelerometr != null && magnetometr != null) {
                    defaultValueConfig.put("isAngleAlertSupported", true);
                } else {
                    defaultValueConfig.put("isAngleAlertSupported", false);
                }
                defaultValueConfig.put("angleAlertValue", 45.0);
                defaultValueConfig.put("preAlertTimeTilt",10.0);
                defaultValueConfig.put("preAlarmTimeAngleAlert", 5.0);
                //no movement
                defaultValueConfig.put("isDeviceInActivitySupported", true);
                defaultValueConfig.put("preAlertTimeNoMovement", 900.0);
                defaultValueConfig.put("preAlarmTimeNoMovement", 5.0);
                //free fall
                defaultValueConfig.put("isFreeFallSupported", false);
                defaultValueConfig.put("freeFallAcceleration", 20.0);
                defaultValueConfig.put("preAlarmTimeFreeFall", 5.0);
                // The result is assigned only after the whole object is built. If any put or
                // sensor lookup throws, the method returns "" rather than a partial config.
                personDwonConfigObj=defaultValueConfig.toString();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","defaultValue man down config value" +defaultValueConfig.toString());
            }
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","-- getPersonDownConfig()--" + personDwonConfigObj);
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---Exception in getPersonDownConfig()---");
        }
        return personDwonConfigObj;
    }


    public void sendPreferredAudioInfo() {
        // Format is band then channel joined by ";".
        String audioInfo = getCallAudioBand() + ";" + getCallAudioChannel();
        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","setPreferredAudioInfo: " + audioInfo);
        JNIBridge.receivedEventString(42, audioInfo, "", -1L);
    }
    public void setWirelessAccessoryNotificationStatus(boolean value) {

        // This runs before the context check, so the Bluetooth setting is applied even when
        // nothing is persisted.
        setBluetoothAudioEnabled(value);
        if (null != appContext) {
            boolean status = false;
            try {
                status = ObscuredSharedPreferences.getEncryptedPreferences
                        (appContext, appContext.getPackageName() +
                                "_preferences_new")
                        .edit().putBoolean("wirelessaccessorynotificationstatus", value).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---- setWirelessAccNotificationStatus() >> Is Bt enabled = " + value + "; Is comment success = " + status);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","------------ setWireAccNotificationStatus Failed-----" + e.getMessage());
            }
        }
    }
    public boolean getUnconfirmedVideoPull() {
        boolean isEnable = false;
        if (null != appContext) {
            try {
                // Returns false when appContext is null or the read fails. Otherwise a missing key
                // yields DEFAULT_UNCONFIRMED_VIDEO_PULL.
                isEnable = ObscuredSharedPreferences.getEncryptedPreferences
                        (appContext, appContext.getPackageName() +
                                "_preferences_new")
                        .getBoolean("unconfirmedVideoPull", SettingsDefaultConstants.DEFAULT_UNCONFIRMED_VIDEO_PULL);
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---- setUnconfirmedVideoPull : -------- set Value is---------- " + isEnable + "Comment is " + isEnable);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","-------- setUnconfirmedVideoPull failed ------");
                e.printStackTrace();
            }
        }
        return isEnable;
    }
    public boolean setIntSetting(String key,int intValue)
    {
        boolean retValue=false;
        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---- setIntSetting."+key+ ": " + intValue);
        if(appContext != null)
        {
            try {
                //getting the shared preferences for the current application

                SharedPreferences settings = ObscuredSharedPreferences.getEncryptedPreferences
                        (appContext, appContext.getPackageName() +
                                "_preferences_new");

                // commit() is synchronous, so the return value says whether the write reached
                // storage. It is false when appContext is null or the write throws.
                retValue = settings.edit().putInt(key,intValue).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---- setIntSetting = " +retValue);
            }
            catch(Exception e)
            {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","------------ setIntSetting Failed-----");
                e.printStackTrace();
            }
        }
        return retValue;
    }
    public int getDefaultIntSetting()
    {
        return  SettingsDefaultConstants.DEFAULT_INT_SETTING;
    }
    public void setCallPriority(String value) {
        try {
            Logger.logInfo("TAG","Accessory compatibility mode:"+value);
            // getting the shared preferences for the current application
            SharedPreferences sharedPref = ObscuredSharedPreferences.getEncryptedPreferences
                    (appContext, appContext.getPackageName() +
                            "_preferences_new");
            SharedPreferences.Editor editor = sharedPref.edit();
            // apply() writes in the background, so a failed write is not reported here.
            editor.putString("call_priority",value).apply();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    public String getPttKey()
    {
        String pttKey=null;
        try {
            //getting the shared preferences for the current application
            SharedPreferences sharedPref = ObscuredSharedPreferences.getEncryptedPreferences
                    (appContext, appContext.getPackageName() +
                            "_preferences_new");
            // Null both when no key is assigned and when the read fails.
            pttKey= sharedPref.getString("ptt_key_user_assign",null);
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----------- PTT_KEY : " + pttKey + "-----------");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pttKey;
    }
    public boolean isBluetoothEnabled()
    {
        // This lock is shared with setNetworkLossTimer2, setNetworkInfo2 and isGroupIconEnabled.
        // Other setters, including setAvatarEnabled which writes "groupicon", do not take it.
        synchronized (this)
        {
            boolean isBtEnabled;
            try
            {
                SharedPreferences sharedPreferences = ObscuredSharedPreferences.getEncryptedPreferences
                        (appContext, appContext.getPackageName() +
                                "_preferences_new");
                isBtEnabled = sharedPreferences.getBoolean("bluetoothcontrolkey",SettingsDefaultConstants.DEFAULT_BLUETOOTH_CONTROL);
            }
            catch (Exception e)
            {
                Logger.logIfN1Enabled("com.fenmezo.ui.util.SettingsMgr","-----------isBTEnabled(): Error in reading shared preference",e);
                // A failed read reports Bluetooth as off. The stored default applies only when the
                // key is merely missing.
                return false;
            }
            return isBtEnabled;
        }

    }
    public boolean setNetworkLossTimer2(String settingValue,boolean isEsnSetting)
    {
        synchronized (this)
        {
            String logString = "-----------setNetworkLossTimer():---Value---"+settingValue;
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr",logString);
            // Stays false unless the commit itself reports success.
            boolean retVal=false;;
            try
            {
                SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences
                        (appContext, appContext.getPackageName() +
                                "_preferences_new").edit();
                retVal = editor.putString("networkTonesTimer", settingValue).commit();

                // The commit happens before updateNetworkSettings so the update sees the new
                // value. The update is skipped when the value came from an ESN setting. If the
                // update throws after a good commit, the method still returns true.
                if(!isEsnSetting){
                    APIAgent.getInstance().updateNetworkSettings();
                }
            }
            catch(Exception e)
            {
                Logger.logIfN1Enabled("com.fenmezo.ui.util.SettingsMgr","-----------setNetworkLossTimer(): Error in reading shared preference",e);
            }
            return retVal;

        }
    }
    public int getChannelAnnouncementMode() {
        int mode = 0;
        String strMode=null;
        try {
            SharedPreferences sharedPref = ObscuredSharedPreferences.getEncryptedPreferences
                    (appContext, appContext.getPackageName() +
                            "_preferences_new");
            // Which default applies to a missing value depends on whether ESN setting 13 is
            // enabled. A stored value always wins over either default.
            if(APIAgent.getInstance().isEsnSettingEnabled(13))
            {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","ESN setting it to 0");
                strMode = sharedPref.getString("channelAnnouncement_mode",SettingsDefaultConstants.DEFAULT_CHANNEL_ANNOUNCEMENT_MODE_ESN);
            }
            else
            {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","ESN setting it to 3");
                strMode = sharedPref.getString("channelAnnouncement_mode",SettingsDefaultConstants.DEFAULT_CHANNEL_ANNOUNCEMENT_MODE);
            }
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----------- channel announcement value : " + strMode + "-----------");
            if(strMode==null)
                return 0;
            // Surrounding whitespace is ignored, so " 2 " gives 2.
            strMode=strMode.trim();
            mode = Integer.parseInt(strMode);
            // Only 0 to 3 are accepted. Out-of-range numbers, non-numeric text
            // (NumberFormatException is caught) and a null read all give 0.
            if((mode!=0)&&(mode!=1)&&(mode!=2)&&(mode!=3))
                return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return mode;
    }
    public int getAudioEnhanceMode2() {
        // Returns 0 when appContext is null or the read throws. A missing key gives
        // DEFAULT_AUDIO_ENHANCE_MODE.
        int enhancementType =0;
        try
        {
            if (null != appContext)
            {
                    enhancementType=ObscuredSharedPreferences.getEncryptedPreferences
                            (appContext, appContext.getPackageName() +
                                    "_preferences_new")
                            .getInt("audioEnhanceMode", SettingsDefaultConstants.DEFAULT_AUDIO_ENHANCE_MODE);
                    Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "-----------getAudioEnhanceMode():---Value---" + enhancementType);
                return enhancementType;
            }
            else
            {
                Logger.logIfN1Enabled("com.fenmezo.ui.util.SettingsMgr","-----------getAudioEnhanceMode(): mContext is null");
                return enhancementType;
            }
        }
        catch (Exception e)
        {
            Logger.logIfN1Enabled("com.fenmezo.ui.util.SettingsMgr","-----------getAudioEnhanceMode(): Error while reading shared preference",e.getMessage());
            return enhancementType;
        }
    }
    public void setLoneWorkerMode(boolean isLoneWokerModeEnabled) {
        if(appContext != null) {
            try {
                SharedPreferences appPrefs = ObscuredSharedPreferences.getEncryptedPreferences
                        (appContext, appContext.getPackageName() +
                                "_preferences_new");
                // Readers of this mode must use this exact key spelling.
                boolean isCommitSuccess = appPrefs.edit().putBoolean("loanworker_mode", isLoneWokerModeEnabled).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----- setLoanWorkerMode(). isEnabled = " + isLoneWokerModeEnabled + ", " +
                        "isCommitSuccess = " + isCommitSuccess);
                // Alarm handling runs whether or not the commit succeeded. Disabling clears the
                // pre-alarm flag and cancels the local alarm. Enabling re-arms it.
                if (!isLoneWokerModeEnabled) {
                    LoneWorkerHandler.preAlarmActive = false;
                    LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().cancelLocalAlarm();
                } else {
                    LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().resetLocalAlarm();
                }
            } catch (Exception e){
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---Exception in setLoanWorkerMode() ---");
            }
        }
    }
    public boolean shouldPlayAlertAudio(){
        // There is no catch here. A null appContext or AudioManager throws to the caller.
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---------GlobalSettingsAgent.getSingletonObject().isPlayPreviewTone---------" + GlobalSettingsAgent.getSingletonObject().isPlayPreviewTone);
        // A preview tone is played even when alert audio is off or the ringer is not normal
        if  ((!isAlertAudioEnabled() || ringerMode != AudioManager.RINGER_MODE_NORMAL) && !GlobalSettingsAgent.getSingletonObject().isPlayPreviewTone) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---------Do not play alert audio---------");
            return false;
        }
        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---------Play alert audio---------");
        return true;
    }

    public  boolean setNetworkInfo2(String settingValue, boolean isEsnSetting) {
        synchronized (this) {
            String logString = "-----------setNetworkInfo():---Value---"+settingValue;
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr",logString);
            boolean retVal=false;
            try {
                SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences
                        (appContext, appContext.getPackageName() +
                                "_preferences_new").edit();
                retVal = editor.putString("networkTones", settingValue).commit();
                // Same order as setNetworkLossTimer2: commit first, then push network settings
                // unless the value is ESN-driven. A throw in the update does not change a
                // successful return value.
                if(!isEsnSetting){
                    APIAgent.getInstance().updateNetworkSettings();
                }
            } catch(Exception e) {

                Logger.logIfN1Enabled("com.fenmezo.ui.util.SettingsMgr","-----------setNetworkInfo(): Error in reading shared preference",e);
            }
            return retVal;
        }
    }
    public boolean getPersonDownMode2()
    {
        boolean isMobileCallControlMode = false;
        try{
            // This reads defaultPreferences, not the encrypted file. If defaultPreferences is
            // null, the exception is caught and false is returned.
            isMobileCallControlMode=defaultPreferences.getBoolean("PERSON_DOWN_MODE",false);
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---getPersonDownMode() :---" + isMobileCallControlMode);
        }catch(Exception e){
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---Exception in getPersonDownMode()---");
        }
        return isMobileCallControlMode;
    }

    public void setQuickKeyDbId(JSONObject arrayOfCompleteQkAsString)
    {

        // This is outside the try, so a null argument throws to the caller before anything is
        // written.
        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr",arrayOfCompleteQkAsString.toString());
        try {
            SharedPreferences sharedPref = ObscuredSharedPreferences.getEncryptedPreferences
                    (appContext, appContext.getPackageName() +
                            "_preferences_new");
            SharedPreferences.Editor editor = sharedPref.edit();
            // apply() writes in the background and gives no success result.
            editor.putString("quick_key_db_id",arrayOfCompleteQkAsString.toString()).apply();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    public String getSelectedChannelId(){
        String channelId=null;
        try {
            //getting the shared preferences for the current application
            SharedPreferences sharedPref = ObscuredSharedPreferences.getEncryptedPreferences
                    (appContext, appContext.getPackageName() +
                            "_preferences_new");
            // Null both when no channel is stored and when the read fails.
            channelId= sharedPref.getString("selectedChannelId",null);
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","getChannelId "+channelId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelId;
    }
    public void setInCallToneVolumeLevel(int newIctVolumeLevel){
        if (appContext != null) {
            try {
                // On this device the level is handed to saveInCallToneVolumeLevel, and
                // "ictVolumeLevel" is not written here.
                if(DeviceSpecificConfiguration.isLexL11Device())
                {
                    saveInCallToneVolumeLevel(newIctVolumeLevel);
                    return;
                }
                boolean isCommitSuccess = ObscuredSharedPreferences.getEncryptedPreferences
                        (appContext, appContext.getPackageName() +
                                "_preferences_new").
                        edit().putInt("ictVolumeLevel", newIctVolumeLevel).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----- setInCalToneVolumeLevel() " +
                        "level = " + newIctVolumeLevel + ", isCommitSuccess = " + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----- setInCalToneVolumeLevel(). Failed -----");
                e.printStackTrace();
            }
        }
    }
    public boolean isGroupIconEnabled() {
            synchronized (this) {
                boolean isGroupIconEnabled;
                try {
                    SharedPreferences sharedPreferences = ObscuredSharedPreferences.
                            getEncryptedPreferences(appContext, appContext.getPackageName() +
                                    "_preferences_new");
                    isGroupIconEnabled = sharedPreferences.getBoolean("groupicon",
                            SettingsDefaultConstants.DEFAULT_GROUP_ICON);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed read reports group icons as off, not the default.
                    return false;
                }
                return isGroupIconEnabled;
            }
        }
    public boolean setUserLevelDefaultSettings() {
    Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "--- SettingsMgr SetUserLevelDefaultSettings start ---");
    boolean retVal = false;
    if (null != appContext) {
        try {
            SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences
                    (appContext, appContext.getPackageName() +
                            "_preferences_new").edit();

            // "usewifikey" is the only key touched, and only when appTypeStatus is false.
            // Otherwise an edit with no changes is committed, and retVal reflects that commit.
            if (!GlobalSettingsAgent.appTypeStatus) {
                // Wi-Fi is forced off only when restrictWifi is set, the device is not a
                // OneTouch4033, and allowWifi is false. Every other case stores the Wi-Fi default.
                if (PoCMacro.restrictWifi && !DeviceSpecificConfiguration.isOneTouch4033Device()) {
                    if(PoCMacro.allowWifi) {
                        editor.putBoolean("usewifikey", SettingsDefaultConstants.DEFAULT_USE_WIFI);
                    }else{
                        editor.putBoolean("usewifikey", false);
                    }

                } else {
                    editor.putBoolean("usewifikey", SettingsDefaultConstants.DEFAULT_USE_WIFI);
                }

            }
            retVal = editor.commit();
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- userLevelDefaultSettings End : " + retVal);
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setUserLevelDefaultSettings Failed ---- ");
            e.printStackTrace();
        }
    } else {
        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "--- SettingsMgr mContext is NULL ---");
    }
    return retVal;
}
    public void setAlertRepeatType(String setValue)
    {
        if(appContext != null)
        {
            try {
                boolean isCommitSuccess = ObscuredSharedPreferences.getEncryptedPreferences
                        (appContext, appContext.getPackageName() +
                                "_preferences_new")
                        .edit().putString("alertrepeat", setValue).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---- setAlertRepeatType : -------- set Value is---------- " + setValue + "Comment is " + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---- setAlertRepeatType Failed -----");
                e.printStackTrace();
            }
        }
    }
    public void setXcapActivationStatus(boolean xcapStatus)
    {
        if(appContext != null)
        {
            // There is no try here. Exceptions from opening or editing the preferences reach the
            // caller. apply() reports no result.
            ObscuredSharedPreferences.getEncryptedPreferences
                    (appContext, appContext.getPackageName() +
                            "_preferences_new")
                    .edit().putBoolean("xcap.activation.status", xcapStatus
                    ).apply();
        }
        else
        {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","setXCAPCouchActivationStatus. Context is null");
        }


    }
    public void setContactSortType(String setValue)
    {
        if(appContext != null)
        {
            try {
                boolean isCommitSuccess = ObscuredSharedPreferences.getEncryptedPreferences
                        (appContext, appContext.getPackageName() +
                                "_preferences_new")
                        .edit().putString("historyssorting", setValue).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---- setContactSortType : -------- set Value is---------- " + setValue + "Comment is " + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---- setContactSortType Failed -----");
                e.printStackTrace();
            }
        }
    }

    public void setLockScreenEnabled(boolean setValue) {
        if (null != appContext) {
            try {
                boolean isCommitSuccess = ObscuredSharedPreferences.getEncryptedPreferences
                        (appContext, appContext.getPackageName() +
                                "_preferences_new")
                        .edit().putBoolean("screenlockenabled", setValue).commit();

                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setLockScreenEnabled : -------- set Value is----------" + setValue + "Success ?" + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setLockScreenEnabled Failure --------");
                e.printStackTrace();
            }
        }
    }

    public void setAvatarEnabled(boolean setValue)
    {
        if(appContext != null)
        {
            try {
                boolean isCommitSuccess = ObscuredSharedPreferences.getEncryptedPreferences
                        (appContext, appContext.getPackageName() +
                                "_preferences_new")
                        .edit().putBoolean("groupicon", setValue).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---- setAvatarEnabled : -------- set Value is---------- " +setValue +"Comment is " + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---- setAvatarEnabled Failed --------");
                e.printStackTrace();
            }
        }
    }
}
