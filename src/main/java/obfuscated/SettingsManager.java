/*
 * Keeps the app's user settings in one SharedPreferences file, named by the package name plus
 * "_preferences_new" and opened through PrefsProvider, and turns them into typed values with
 * fallbacks from ConfigKeys or literals. getInstance hands out one shared instance, but the
 * context that every read and write needs lives in the static appContext, which initContext fills,
 * so that call must come first. Nearly every accessor catches any exception and returns a
 * fallback, so a missing context shows up as default values rather than a crash. Some setters also
 * drive audio routing, network switching or lone-worker handling, and getSettingsData gathers
 * stored, device and service values into one JSON object.
 */
package obfuscated;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.kn.jni.CdeApi;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_VideoSource;
import com.kn.jni.KN_VideoSourceList;
import com.kn.jni.KN_VideoSource_Array;
import com.kn.jni.MC_VIDEO_SOURCE_POSITION;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_p__KN_VideoSource;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.mandownloneworker.LoneWorkerHandler;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsManager {
    /**
     * Holds the stored audio_profile value as it was just before the last setAudioProfile call. It
     * is null until that method runs or when nothing was stored.
     */
    public static String previousAudioProfile;
    /**
     * Holds the profile passed to the last setAudioProfile call. It is static next to
     * previousAudioProfile, so every caller sees the same pair.
     */
    public static String selectedAudioProfile;
    /**
     * Created lazily by getInstance. getSettingsData and several setters reach back into it
     * through getInstance() instead of using this.
     */
    public static SettingsManager instance;
    /**
     * Shared by all instances and set by initContext. While it is null, the setters that check it
     * do nothing, and the readers that do not check it fall into their catch blocks and return
     * fallbacks.
     */
    public static Context appContext;
    public SettingsHelper helper = SettingsHelper.getInstance();
    public final String avatarFileExtension;

    public SettingsManager() {
        avatarFileExtension = ".png";
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and build
     * separate instances.
     */
    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    /**
     * Static, and it opens the store through DroidApiManager's context rather than appContext, so
     * it answers even before initContext has run. getSettingsData reports the result as
     * wirelessaccenabled, and setDefaultSettings resets the same key.
     */
    public static boolean isWirelessAccessoryNotificationEnabled() {
        boolean isBluetoothAccEnabled = PrefsProvider.getPreferences(DroidApiManager.getContext(),
                DroidApiManager.getContext().getPackageName() + "_preferences_new")
                .getBoolean("wirelessaccessorynotificationstatus", ConfigKeys.wirelessAccNotificationDefault);
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "getWireAccNotificationStatus: " + isBluetoothAccEnabled);
        return isBluetoothAccEnabled;
    }

    /**
     * Static and synchronized on the class, unlike the instance readers. Any failure, including a
     * null appContext, yields true rather than the configured default, so the feature reads as on
     * whenever the store cannot be read.
     */
    public static synchronized boolean isMLockerSupportEnabled() {
        boolean isMLockerEnabled;
        try {
            isMLockerEnabled = PrefsProvider.getPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                    .getBoolean("mlockerenable", GlobalSettings.mLockerSupportDefault);
        } catch (Exception e) {
            e.printStackTrace();
            isMLockerEnabled = true;
        }
        Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                "-----------isMLockerSupportEnable: " + isMLockerEnabled + "-----------");
        return isMLockerEnabled;
    }

    /**
     * The mode is stored as text, as setMcaTonePlayMode writes it, and parsed here. Non-numeric
     * text, a missing context or any other failure gives 0.
     */
    public synchronized int getMcaTonePlayMode() {
        int toneMode;
        try {
            toneMode = Integer.parseInt(PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("mca_toneplay_mode", ConfigKeys.mcaTonePlayModeDefault));
        } catch (Exception e) {
            e.printStackTrace();
            toneMode = 0;
        }
        return toneMode;
    }

    /**
     * General int writer that pairs with getIntSetting. It returns false without touching storage
     * when appContext is null or the write throws. Otherwise it returns the result of the
     * synchronous commit.
     */
    public boolean setIntSetting(String key, int val) {
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setIntSetting." + key + ": " + val);
        boolean isCommitSuccess = false;
        if (appContext != null) {
            try {
                isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit().putInt(key, val).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setIntSetting = " + isCommitSuccess);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "------------ setIntSetting Failed-----");
                e.printStackTrace();
            }
        }
        return isCommitSuccess;
    }

    /**
     * Reads the bluetoothcontrolkey flag that setBluetoothEnabled writes. On failure the local
     * stays false, so here a broken store means off, unlike several readers below.
     * getDefaultVolumeFromNonLex combines this flag with the active route to choose the Bluetooth
     * stream.
     */
    public synchronized boolean isBluetoothEnabled() {
        boolean doesSettingRequireBTHeadset = false;
        try {
            doesSettingRequireBTHeadset = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("bluetoothcontrolkey", ConfigKeys.bluetoothEnabledDefault);
        } catch (Exception e) {
            Logger2.error("com.fenmezo.ui.util.SettingsMgr",
                    "-----------isBTEnabled(): Error in reading shared preference", e);
        }
        return doesSettingRequireBTHeadset;
    }

    /**
     * Writes the key that isVolKeyAsPttKeyEnabled reads and that getSettingsData reports as
     * volkeyaspptkeyenabled. A null appContext skips the write with no log.
     */
    public void setVolKeyAsPttKeyEnabled(boolean enable) {
        if (appContext != null) {
            try {
                boolean returnval = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putBoolean("isVolKeyAsPttKeyEnable", enable).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setVolKeyAsPttKeyEnabled : -------- set Value is---------- " + enable + "Comment is " + returnval);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setVolKeyAsPttKeyEnabled Failed ----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the timer index as text under networkTonesTimer, the key that getNetworkLossTimer and
     * getNetworkLossTimerId parse. When isDefaultUpdate is true the value is only stored. When it
     * is false, APIAgent is asked to refresh network state, and that request is made only after
     * the commit call has returned.
     */
    public synchronized boolean setNetworkLossTimer(String toneBeep, boolean isDefaultUpdate) {
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "-----------setNetworkLossTimer():---Value---" + toneBeep);
        boolean ret = false;
        try {
            ret = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").edit().putString("networkTonesTimer", toneBeep).commit();
            if (!isDefaultUpdate) {
                APIAgent.getInstance().updateNetworkState();
            }
        } catch (Exception e) {
            Logger2.error("com.fenmezo.ui.util.SettingsMgr",
                    "-----------setNetworkLossTimer(): Error in reading shared preference", e);
        }
        return ret;
    }

    /**
     * Parses call_priority into 0, 1 or 2. The fallback depends on feature support: the first
     * default applies when neither feature 3 nor feature 1 is supported, otherwise the alternate
     * one. Example: a stored " 2 " trims to 2 and is returned; "5" parses but fails the range
     * check below and gives 0, as do null, non-numeric text and any exception.
     */
    public int getCallPriorityValue() {
        int callPriority;
        try {
            SharedPreferences preferences = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new");
            String mCallPriority;
            if (!DroidApiManager.getInstance().isFeatureSupported(3)
                    && !DroidApiManager.getInstance().isFeatureSupported(1)) {
                mCallPriority = preferences.getString("call_priority", ConfigKeys.callPriorityDefault);
            } else {
                mCallPriority = preferences.getString("call_priority", ConfigKeys.callPriorityAltDefault);
            }
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----------- GSM_CALL_AS_PRIORITY : " + mCallPriority + "-----------");
            if (mCallPriority == null) {
                return 0;
            }
            callPriority = Integer.parseInt(mCallPriority.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        if (callPriority != 0 && callPriority != 1 && callPriority != 2) {
            return 0;
        }
        return callPriority;
    }

    /**
     * Writes only the usewifikey default, and only when settings are not managed externally;
     * otherwise it commits an empty edit. The value is the configured default in every case except
     * one: Wi-Fi preference is supported, the device is not new and the config flag is off, which
     * gives false.
     */
    public boolean setUserLevelDefaultSettings() {
        boolean isSettingsSet = false;
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "--- SettingsMgr SetUserLevelDefaultSettings start ---");
        if (appContext != null) {
            try {
                SharedPreferences.Editor editor = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit();
                if (!GlobalSettings.settingsManagedExternally) {
                    if (FeatureFlags.wifiPreferenceSupported && !DeviceCapabilities2.isNewDevice()) {
                        if (FeatureFlags.wifiDefaultFromConfig) {
                            editor.putBoolean("usewifikey", ConfigKeys.useWifiKeyDefault);
                        } else {
                            editor.putBoolean("usewifikey", false);
                        }
                    } else {
                        editor.putBoolean("usewifikey", ConfigKeys.useWifiKeyDefault);
                    }
                }
                // commit is synchronous, so the returned flag tells whether the batch reached
                // storage.
                isSettingsSet = editor.commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- userLevelDefaultSettings End : " + isSettingsSet);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setUserLevelDefaultSettings Failed ---- ");
                e.printStackTrace();
            }
        } else {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "--- SettingsMgr mContext is NULL ---");
        }
        return isSettingsSet;
    }

    /**
     * Message and geofence alerts each have their own stored flag with its own default. Any other
     * alert type counts as enabled, and so does any read failure.
     */
    public synchronized boolean isGcmAudioAlertEnabled(AlertType2 tone) {
        boolean isGCMAudioAlertEnabled;
        try {
            if (tone == AlertType2.ENUM_SETTINGS_MESSAGE_ALERT) {
                isGCMAudioAlertEnabled = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").getBoolean("messageAudioAlertEnabled", ConfigKeys.messageAudioAlertDefault);
            } else if (tone == AlertType2.ENUM_SETTINGS_GEOFENCE_ALERT) {
                isGCMAudioAlertEnabled = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").getBoolean("geoFenceAudioAlertEnabled", ConfigKeys.geofenceAudioAlertDefault);
            } else {
                isGCMAudioAlertEnabled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isGCMAudioAlertEnabled = true;
        }
        Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                "-----------isGCMAudioAlertEnabled: " + isGCMAudioAlertEnabled + "-----------");
        return isGCMAudioAlertEnabled;
    }

    /**
     * Blocks the caller until a worker thread has asked the CDE service to set the name, then
     * returns that thread's result. A null or empty name returns ENUM_NULL_POINTER at once, and no
     * thread is started.
     */
    public ResultCode setDisplayName(String displayName) {
        if (displayName != null && displayName.length() > 0) {
            // One-element array so the anonymous thread can store the result the outer method
            // returns. It stays ENUM_FAILURE if the service lookup or call throws.
            final ResultCode[] errCode = {ResultCode.ENUM_FAILURE};
            // A count of one: the caller waits for the single countDown in run.
            final CountDownLatch latch = new CountDownLatch(1);
            new Thread() {
                @Override
                public void run() {
                    Thread.currentThread().setName("setDisplayName Thread");
                    try {
                        CdeInterface cdeSdkServices = (CdeInterface) ServiceRegistry.getInstance().get(ServiceType.ENUM_CDE_INTERFACE);
                        errCode[0] = cdeSdkServices.setDisplayName(displayName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setDisplayName errorCode :: " + String.valueOf(errCode[0]));
                    // Counted down after errCode[0] is written, so the write is visible to the
                    // caller once await returns. This happens before the failure event is sent, so
                    // the caller may already have returned when onOperationStatus runs.
                    latch.countDown();
                    if (errCode[0] != ResultCode.ENUM_SUCCESS) {
                        // Any result other than success, including the ENUM_FAILURE left after an
                        // exception, is reported as a failed self-name update.
                        EventDispatcher.getInstance().onOperationStatus(OperationType.ENUM_OPERATION_SELF_NAME_UPDATED,
                                ResultCode.ENUM_FAILURE);
                    }
                }
            }.start();
            try {
                // If the waiting thread is interrupted it stops waiting and returns whatever
                // errCode holds at that moment. That is usually still ENUM_FAILURE, while the
                // worker goes on running.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return errCode[0];
        }
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setDisplayName errorCode :: ENUM_NULL_POINTER");
        return ResultCode.ENUM_NULL_POINTER;
    }

    /**
     * Reads the same stored index as getNetworkLossTimerId but returns it converted. Example:
     * stored "2" gives 30 and "3" gives 60. An index outside 0 to 3, such as 5, matches no case
     * and is returned unchanged. A parse failure returns 0.
     */
    public int getNetworkLossTimer() {
        int networkLossTimer = 0;
        try {
            networkLossTimer = Integer.parseInt(PrefsProvider.getPreferences(appContext,
                    appContext.getPackageName() + "_preferences_new").getString(
                    "networkTonesTimer", ConfigKeys.networkTonesTimerDefault));
            // Map the stored timer index to seconds
            switch (networkLossTimer) {
                case 0:
                    networkLossTimer = 0;
                    break;
                case 1:
                    networkLossTimer = 10;
                    break;
                case 2:
                    networkLossTimer = 30;
                    break;
                case 3:
                    networkLossTimer = 60;
                    break;
            }
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "....getNetworkLossTimer().." + networkLossTimer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkLossTimer;
    }

    /**
     * Collects configured maximums from the CDE, groups and calls services into one JSON object
     * inside an array. The object joins the array only after every lookup and put has succeeded,
     * so any failure returns an empty array rather than a partial object.
     */
    public JSONArray getUsageInfo() {
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "getUSageInfo ");
        JSONArray ja = new JSONArray();
        JSONObject jobj = new JSONObject();
        try {
            CallInfo2 callInfo = GlobalSettings.getInstance().getCallInfo();
            CdeInterface cdeSdkServices = (CdeInterface) ServiceRegistry.getInstance().get(ServiceType.ENUM_CDE_INTERFACE);
            // Index 0 is taken as the device (public) contact limit and index 1 as the corporate
            // limit. An array shorter than two throws and ends in the catch.
            int[] contacts = cdeSdkServices.getMaxContacts();
            int MAX_CONFIGURED_DEVICE_CONTACTS = contacts[0];
            int MAX_CONFIGURED_CORPORATE_CONTACTS = contacts[1];
            int MAX_CONFIGURED_DEVICE_GROUPS = cdeSdkServices.getMaxGroups(CallInfo2.ENUM_SUBCRIPTION_TYPE_PUBLIC);
            int MAX_CONFIGURED_CORPORATE_GROUPS = cdeSdkServices.getMaxGroups(CallInfo2.ENUM_SUBCRIPTION_TYPE_CORPORATE);
            int MAX_CONFIGURED_FAV_CONTACTS = cdeSdkServices.getMaxFavorites(FavoriteType.ENUM_FAVOURITE_CONTACT);
            int MAX_CONFIGURED_FAV_GROUPS = cdeSdkServices.getMaxFavorites(FavoriteType.ENUM_FAVOURITE_GROUP);
            int MAX_CONFIGURED_PUBLIC_GROUP_MEMBERS = ((GroupsInterface)
                    ServiceRegistry.getInstance().get(ServiceType.ENUM_GROUPS_INTERFACE)).getMaxPublicGroupMembers();
            int MAX_CONFIGURED_ADHOC_MEMBERS = ((CallsInterface)
                    ServiceRegistry.getInstance().get(ServiceType.ENUM_CALLS_INTERFACE)).getMaxAdhocMembers();
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----------getUsageInfo()::MAX_CONFIGURED_DEVICE_CONTACTS: " + MAX_CONFIGURED_DEVICE_CONTACTS);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----------getUsageInfo()::MAX_CONFIGURED_CORPORATE_CONTACTS: " + MAX_CONFIGURED_CORPORATE_CONTACTS);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----------getUsageInfo()::MAX_CONFIGURED_DEVICE_GROUPS: " + MAX_CONFIGURED_DEVICE_GROUPS);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----------getUsageInfo()::MAX_CONFIGURED_CORPORATE_GROUPS: " + MAX_CONFIGURED_CORPORATE_GROUPS);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----------getUsageInfo()::MAX_CONFIGURED_FAV_CONTACTS: " + MAX_CONFIGURED_FAV_CONTACTS);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----------getUsageInfo()::MAX_CONFIGURED_FAV_GROUPS: " + MAX_CONFIGURED_FAV_GROUPS);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----------getUsageInfo()::MAX_CONFIGURED_PUBLIC_GROUP_MEMBERS = " + MAX_CONFIGURED_PUBLIC_GROUP_MEMBERS);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----------getUsageInfo()::MAX_CONFIGURED_ADHOC_MEMBERS = " + MAX_CONFIGURED_ADHOC_MEMBERS);
            // subscriptiontype comes from the current call info held by GlobalSettings, not from a
            // preference.
            jobj.put("subscriptiontype", callInfo.getValue());
            jobj.put("maxpubliccontacts", MAX_CONFIGURED_DEVICE_CONTACTS);
            jobj.put("maxcorpcontacts", MAX_CONFIGURED_CORPORATE_CONTACTS);
            jobj.put("maxpublicgroups", MAX_CONFIGURED_DEVICE_GROUPS);
            jobj.put("maxcorpgroups", MAX_CONFIGURED_CORPORATE_GROUPS);
            jobj.put("maxfavcontacts", MAX_CONFIGURED_FAV_CONTACTS);
            jobj.put("maxfavgroups", MAX_CONFIGURED_FAV_GROUPS);
            jobj.put("maxpublicgroupmembers", MAX_CONFIGURED_PUBLIC_GROUP_MEMBERS);
            jobj.put("maxadhocgroupmembers", MAX_CONFIGURED_ADHOC_MEMBERS);
            ja.put(jobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ja;
    }

    /**
     * Stores the flag, then tells the lone-worker handler to reset its keep-alive with the new
     * state. Turning the mode off also clears the pre-alarm flag and stops the siren. These
     * follow-ups run even when commit reports false, and a throw from any of them is only logged,
     * without a stack trace.
     */
    public void setLoanWorkerMode(boolean isLoanWorkerEnabled) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit().putBoolean("loanworker_mode", isLoanWorkerEnabled).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----- setLoanWorkerMode()."
                        + " isEnabled = " + isLoanWorkerEnabled + ", isCommitSuccess = " + isCommitSuccess);
                LoneWorkerHandler.Companion.getInstance().onResetKeepAlive(isLoanWorkerEnabled);
                if (!isLoanWorkerEnabled) {
                    LoneWorkerHandler.preAlarmInProgress = false;
                    LoneWorkerHandler.Companion.getInstance().stopSiren();
                }
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---Exception in setLoanWorkerMode() ---");
            }
        }
    }

    /**
     * Writes the flag that the static isWirelessAccessoryNotificationEnabled reads. The commit
     * result is only logged, and a failure logs just the message.
     */
    public void setWirelessAccNotificationStatus(boolean isBluetoothAccEnabled) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putBoolean("wirelessaccessorynotificationstatus",
                        isBluetoothAccEnabled).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setWirelessAccNotificationStatus() >> Is Bt enabled = " + isBluetoothAccEnabled
                                + "; Is comment success = " + isCommitSuccess);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "------------ setWireAccNotificationStatus Failed-----"
                        + e.getMessage());
            }
        }
    }

    /**
     * Returns 0 when appContext is null or the read fails, and otherwise the stored int or its
     * configured default. setAudioEnhanceMode stores this key only when it is called with
     * fromScreen 1.
     */
    public int getAudioEnhanceMode() {
        int audioEnhanceMode = 0;
        try {
            if (appContext != null) {
                audioEnhanceMode = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").getInt("audioEnhanceMode", ConfigKeys.audioEnhanceModeDefault);
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "-----------getAudioEnhanceMode():---Value---" + audioEnhanceMode);
            } else {
                Logger2.error("com.fenmezo.ui.util.SettingsMgr", "-----------getAudioEnhanceMode(): mContext is null");
            }
        } catch (Exception e) {
            Logger2.error("com.fenmezo.ui.util.SettingsMgr",
                    "-----------getAudioEnhanceMode(): Error while reading shared preference", e.getMessage());
        }
        return audioEnhanceMode;
    }

    /**
     * Any exception, including a missing context, makes the reconnect tone count as enabled.
     */
    public boolean isCallReconnectToneEnabled() {
        try {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "------isCallReconnectToneEnabled()-----");
            return PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("call_reconnect_tone", ConfigKeys.callReconnectToneDefault);
        } catch (Exception e) {
            Logger2.exception("com.fenmezo.ui.util.SettingsMgr", e);
            return true;
        }
    }

    /**
     * Alert audio plays when the audible-alert setting is on and the ringer is in normal mode.
     * Otherwise it plays only while GlobalSettings.isPlayPreviewTone is true. Example: vibrate
     * mode with audible alerts on returns false unless that flag is set. Nothing here catches a
     * null appContext, so that case throws to the caller.
     */
    public boolean isAlertAudioPlayable() {
        int nativeRingerMode = ((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
        GlobalSettings.getInstance();
        Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                "---------GlobalSettingsAgent.getSingletonObject().isPlayPreviewTone---------"
                        + GlobalSettings.isPlayPreviewTone);
        if (!isAlertAudioEnabled() || nativeRingerMode != AudioManager.RINGER_MODE_NORMAL) {
            GlobalSettings.getInstance();
            if (!GlobalSettings.isPlayPreviewTone) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---------Do not play alert audio---------");
                return false;
            }
        }
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---------Play alert audio---------");
        return true;
    }

    /**
     * Devices that use the mission-critical tone get the level applied straight to the audio
     * stream through setLexInCalToneVolumeLevel, and nothing is stored. Other devices only store
     * the level under ictVolumeLevel, where getNonLexInCalToneVolumeLevel reads it.
     */
    public void setInCalToneVolumeLevel(int level) {
        if (appContext != null) {
            try {
                if (DeviceCapabilities2.usesMissionCriticalTone()) {
                    setLexInCalToneVolumeLevel(level);
                } else {
                    boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                            "_preferences_new").edit().putInt("ictVolumeLevel", level).commit();
                    Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----- setInCalToneVolumeLevel()."
                            + " level = " + level + ", isCommitSuccess = " + isCommitSuccess);
                }
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----- setInCalToneVolumeLevel(). Failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like getCallPriorityValue but with the range 0 to 3. When ESN feature 13 is enabled
     * the reset default applies, otherwise the normal default, the same choice
     * resetClientSpecificSettings and setDefaultSettings make when writing. Example: "3" returns
     * 3, while "4" or text that cannot be parsed returns 0.
     */
    public int getChannelAnnouncementMode() {
        int channelAnnouncementMode;
        try {
            SharedPreferences preferences = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new");
            String channelAnnouncementString;
            if (APIAgent.getInstance().isEsnEnabled(13)) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "ESN setting it to 0");
                channelAnnouncementString = preferences.getString("channelAnnouncement_mode",
                        ConfigKeys.channelAnnouncementResetDefault);
            } else {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "ESN setting it to 3");
                channelAnnouncementString = preferences.getString("channelAnnouncement_mode",
                        ConfigKeys.channelAnnouncementDefault);
            }
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----------- channel announcement value : " + channelAnnouncementString + "-----------");
            if (channelAnnouncementString == null) {
                return 0;
            }
            channelAnnouncementMode = Integer.parseInt(channelAnnouncementString.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        if (channelAnnouncementMode != 0 && channelAnnouncementMode != 1 && channelAnnouncementMode != 2
                && channelAnnouncementMode != 3) {
            return 0;
        }
        return channelAnnouncementMode;
    }

    /**
     * Returns the raw stored index, the 0 to 3 value that getNetworkLossTimer maps, without
     * converting it to seconds. Any failure gives 0.
     */
    public int getNetworkLossTimerId() {
        int networkTimerId = 0;
        try {
            networkTimerId = Integer.parseInt(PrefsProvider.getPreferences(appContext,
                    appContext.getPackageName() + "_preferences_new").getString(
                    "networkTonesTimer", ConfigKeys.networkTonesTimerDefault));
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "....getNetworkLossTimerId().." + networkTimerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkTimerId;
    }

    /**
     * Stored as text. getAlertRepeatType parses it back to an int and falls back to 0 when it is
     * not numeric.
     */
    public void setAlertRepeatType(String alertRepeatType) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putString("alertrepeat", alertRepeatType).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setAlertRepeatType : -------- set Value is---------- " + alertRepeatType + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setAlertRepeatType Failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Stored as text. getEmergencyTonePlayMode parses it and falls back to 0 when it is not
     * numeric.
     */
    public void setEmergencyTonePlayMode(String toneMode) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putString("emrg_alert_toneplay_mode", toneMode).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- isSetEmrgTonePlayModeSet : -------- set Value is---------- " + toneMode + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- isSetEmrgTonePlayModeSet Failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Queued with apply, so the method gives no success signal. isXcapActivated reads the flag
     * back, and getSettingsData reports its negation as upgradestatus in advanced PTX mode.
     */
    public void setXcapActivationStatus(boolean enable) {
        if (appContext != null) {
            PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                    + "_preferences_new").edit().putBoolean("xcap.activation.status", enable).apply();
        } else {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "setXCAPCouchActivationStatus. Context is null");
        }
    }

    /**
     * Stores the whole object as JSON text under quick_key_db_id. getSettingsData parses it back
     * into quickContactSlotData, falling back to slot 1 with action "0". A null object throws at
     * the log line, before the try block.
     */
    public void saveQuickKeyData(JSONObject jobject) {
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", jobject.toString());
        try {
            PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                    + "_preferences_new").edit().putString("quick_key_db_id", jobject.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes screenlockenabled, which isScreenLockEnabled reads and getSettingsData reports as
     * SUILockScreen.
     */
    public void setLockScreenEnabled(boolean enable) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putBoolean("screenlockenabled", enable).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setLockScreenEnabled : -------- set Value is----------" + enable + "Success ?" + isCommitSuccess);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setLockScreenEnabled Failure --------");
                e.printStackTrace();
            }
        }
    }

    /**
     * Decides from the system ringer mode. Silent gives false. Vibrate gives true if either the
     * vibrate setting or the audible-alert setting is on. Normal gives the vibrate setting alone.
     * Any other mode gives true. Example: normal ringer with vibrate off returns false even when
     * audible alerts are on.
     */
    public boolean isRingerAudible() {
        int nativeRingerMode = ((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "nativeRingerMode : " + nativeRingerMode);
        switch (nativeRingerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                return false;
            case AudioManager.RINGER_MODE_VIBRATE:
                return isVibrateAlertEnabled() || isAlertAudioEnabled();
            case AudioManager.RINGER_MODE_NORMAL:
                return isVibrateAlertEnabled();
            default:
                return true;
        }
    }

    /**
     * The avatar switch is stored under groupicon, the key that isGroupIconEnabled and
     * getSettingsData's avatarenabled read.
     */
    public void setAvatarEnabled(boolean enable) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putBoolean("groupicon", enable).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setAvatarEnabled : -------- set Value is---------- " + enable + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setAvatarEnabled Failed --------");
                e.printStackTrace();
            }
        }
    }

    /**
     * A read failure means false. setGroupColorEnabled writes the same key.
     */
    public synchronized boolean isGroupColorEnabled() {
        boolean isGroupColorEnabled;
        try {
            isGroupColorEnabled = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("groupcolor", ConfigKeys.groupColorDefault);
        } catch (Exception e) {
            e.printStackTrace();
            isGroupColorEnabled = false;
        }
        return isGroupColorEnabled;
    }

    /**
     * Starts at 3, so a read or parse failure returns 3 rather than 0. getCurrentNetworkTone reads
     * the same key but falls back to 2.
     */
    public int getNetworkTonesState() {
        int networkTonesState = 3;
        try {
            networkTonesState = Integer.parseInt(PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("networkTones", ConfigKeys.networkTonesDefault));
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "-----------getNetworkTonesState() networkStateInfo: "
                    + networkTonesState + "-----------");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkTonesState;
    }

    /**
     * Follows the same pattern as setNetworkLossTimer for the networkTones mode: commit first,
     * then request a network state refresh unless isDefaultUpdate is true.
     */
    public synchronized boolean setNetworkInfo(String toneBeep, boolean isDefaultUpdate) {
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "-----------setNetworkInfo():---Value---" + toneBeep);
        boolean ret = false;
        try {
            ret = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").edit().putString("networkTones", toneBeep).commit();
            if (!isDefaultUpdate) {
                APIAgent.getInstance().updateNetworkState();
            }
        } catch (Exception e) {
            Logger2.error("com.fenmezo.ui.util.SettingsMgr",
                    "-----------setNetworkInfo(): Error in reading shared preference", e);
        }
        return ret;
    }

    /**
     * Returns null both when nothing is stored and when the read fails, so a caller cannot tell
     * the two cases apart.
     */
    public String getSelectedChannelId() {
        try {
            String channelId = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("selectedChannelId", null);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "getChannelId " + channelId);
            return channelId;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks the CDE service directly instead of storage. An empty string is returned on any
     * failure.
     */
    public synchronized String getDisplayName() {
        try {
            return ((CdeInterface) ServiceRegistry.getInstance().get(ServiceType.ENUM_CDE_INTERFACE)).getDisplayName();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The "0" fallback is used only when reading throws. A missing key gets the configured default
     * instead.
     */
    public String getAlertToneSelection() {
        String alertToneMode;
        try {
            alertToneMode = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("str_alert_tone_sel_key", ConfigKeys.alertToneSelectionDefault);
        } catch (Exception e) {
            e.printStackTrace();
            alertToneMode = "0";
        }
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----------- alert selected : " + alertToneMode + "-----------");
        return alertToneMode;
    }

    /**
     * Queued with apply, so no success flag comes back. getCallPriorityValue and getCallPriority
     * read the same key.
     */
    public void setCallPriority(String callPriority) {
        try {
            Logger2.info("TAG", "Accessory compatibility mode:" + callPriority);
            PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").edit().putString("call_priority", callPriority).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fallback is worked out from the current stream volume on every call, even when a stored
     * level exists, so each read queries the AudioManager. With a null context the computed value
     * is returned, which is itself -1 because that lookup fails as well.
     */
    public final int getNonLexInCalToneVolumeLevel() {
        int vol = getDefaultVolumeFromNonLex();
        if (appContext != null) {
            try {
                vol = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").getInt("ictVolumeLevel", vol);
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----- getNonLexInCalToneVolumeLevel() level = " + vol);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----- getNonLexInCalToneVolumeLevel(). Error => -----"
                        + e.getMessage());
                e.printStackTrace();
            }
        }
        return vol;
    }

    /**
     * Returns null when the key is unset or cannot be read. getSettingsData turns null, empty text
     * or the text "null" into "0".
     */
    public String getAudioProfile() {
        try {
            String audioProfileResult = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("audio_profile", null);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----------- AUDIO_PROFILE : " + audioProfileResult + "-----------");
            return audioProfileResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Has no null check on appContext, so a missing context ends in the catch and is only logged.
     */
    public void setLockScreenOption(boolean isEnabled) {
        try {
            boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").edit().putBoolean("lockScreenOptEnabled", isEnabled).commit();
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----setLockScreenOption >> Is enabled = " + isEnabled + "; Is commit success = " + isCommitSuccess);
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "------------ setLockScreenOption Failed-----");
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the key is unset or cannot be read. getSettingsData reads the same key
     * itself with its configured default instead.
     */
    public String getPttKeyUserAssign() {
        try {
            String pttKeyResult = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("ptt_key_user_assign", null);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----------- PTT_KEY : " + pttKeyResult + "-----------");
            return pttKeyResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Moves the mission-critical tone stream one step at a time from its current level to the
     * requested one. A higher requested level is met by lowering the stream, in line with the
     * scale in getDefaultVolumeFromNonLex where 3 is low. Example: current 1 and requested 3 give
     * two ADJUST_LOWER calls 100 ms apart, about 200 ms during which the caller is blocked and
     * this instance's lock is held.
     */
    public final synchronized void setLexInCalToneVolumeLevel(int usrvolumeLevel) {
        try {
            // If the device lacks the field looked up by reflection, the exception is caught,
            // logged, and the volume is left as it is.
            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            // The stream type is only available on devices that declare STREAM_MCT
            Integer streamType = (Integer) am.getClass().getDeclaredField("STREAM_MCT").get(am.getClass());
            // The starting level comes from getLexInCalToneVolumeLevel, which reads the system
            // global setting, not this preference store.
            int originalLevel = getInstance().getLexInCalToneVolumeLevel();
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "setLexInCalToneVolumeLevel() STREAM_MCT " +
                    "streamType value " + streamType + " usrvolumeLevel " + usrvolumeLevel + " originalLevel " + originalLevel);
            if (usrvolumeLevel > originalLevel) {
                int numberOfTimes = usrvolumeLevel - originalLevel;
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "setLexInCalToneVolumeLevel numberOfTimes " + numberOfTimes);
                while (numberOfTimes > 0) {
                    am.adjustSuggestedStreamVolume(AudioManager.ADJUST_LOWER, streamType, 0);
                    Logger2.info("com.fenmezo.ui.util.SettingsMgr", "setLexInCalToneVolumeLevel ADJUST_LOWER called");
                    // Pause between steps. Each adjustSuggestedStreamVolume call moves the stream
                    // one step, and flags 0 request no volume UI.
                    Thread.sleep(100L);
                    numberOfTimes--;
                }
            } else if (usrvolumeLevel < originalLevel) {
                int numberOfTimes = originalLevel - usrvolumeLevel;
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "setLexInCalToneVolumeLevel numberOfTimes " + numberOfTimes);
                while (numberOfTimes > 0) {
                    am.adjustSuggestedStreamVolume(AudioManager.ADJUST_RAISE, streamType, 0);
                    Logger2.info("com.fenmezo.ui.util.SettingsMgr", "setLexInCalToneVolumeLevel ADJUST_RAISE called");
                    Thread.sleep(100L);
                    numberOfTimes--;
                }
            }
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----- setLexInCalToneVolumeLevel() >> Error! " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reads the flag written by setExplicitLinkCalled. A failure leaves it false.
     */
    public synchronized boolean isExplicitLinkEnabled() {
        boolean isExplicitLinkResult = false;
        try {
            isExplicitLinkResult = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                    + "_preferences_new").getBoolean("isExplicitLink", false);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- isExplicitLinkResult = " + isExplicitLinkResult);
        } catch (Exception e) {
            Logger2.error("com.fenmezo.ui.util.SettingsMgr",
                    "-----------isExplicitLoginCalled(): Error in reading shared preference", e);
        }
        return isExplicitLinkResult;
    }

    /**
     * Returns -1 only when appContext is null, and 1 when reading or parsing fails. Devices
     * without privacy-mode support fall back to "0" instead of the configured default.
     */
    public synchronized int getPrivacyMode() {
        if (appContext == null) {
            return -1;
        }
        int privacyMode;
        try {
            SharedPreferences preferences = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new");
            if (!DeviceCapabilities2.isPrivacyModeSupported()) {
                privacyMode = Integer.parseInt(preferences.getString("privacymode", "0"));
            } else {
                privacyMode = Integer.parseInt(preferences.getString("privacymode", ConfigKeys.privacyModeDefault));
            }
        } catch (Exception e) {
            e.printStackTrace();
            privacyMode = 1;
        }
        return privacyMode;
    }

    /**
     * Stored as text. getChannelAnnouncementMode parses and range-checks it, so values outside 0
     * to 3 read back as 0.
     */
    public void setChannelAnnouncementMode(String channelAnnouncementMode) {
        try {
            Logger2.info("TAG", "channel announcement mode:" + channelAnnouncementMode);
            PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").edit().putString("channelAnnouncement_mode", channelAnnouncementMode).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the text that setContactSortingType stores. Any failure gives 0.
     */
    public synchronized int getContactSortingType() {
        int sortOrder;
        try {
            sortOrder = Integer.parseInt(PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("contactssorting", ConfigKeys.contactsSortDefault));
        } catch (Exception e) {
            e.printStackTrace();
            sortOrder = 0;
        }
        return sortOrder;
    }

    /**
     * A read failure leaves false. getSettingsData reads the same key directly when video calls
     * are supported.
     */
    public boolean isAutoAnswerVideoEnabled() {
        boolean autoAnswerVideo = false;
        try {
            autoAnswerVideo = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("autoanswervideo", ConfigKeys.autoAnswerVideoDefault);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----getPtxAutoAnswerVideoEnabled :  " + autoAnswerVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return autoAnswerVideo;
    }

    /**
     * Uses one key per slot: slotId 2 is stored under ptt_key_db_id_2, one of the three keys
     * getSettingsData reads. A missing slotId throws JSONException, which is caught. A null object
     * throws at the log line, before the try block.
     */
    public void saveSlotData(JSONObject jobject) {
        Logger2.info("TAG", jobject.toString());
        try {
            PrefsProvider.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit()
                    .putString("ptt_key_db_id_" + jobject.getString("slotId"), jobject.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the history sort order, which getSettingsData reports as historysorttype.
     */
    public void setHistorySortingType(String sortType) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putString("historyssorting", sortType).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setContactSortType : -------- set Value is---------- " + sortType + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setContactSortType Failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "" only when reading throws. An absent key yields the configured default.
     */
    public String getLastCallData() {
        String lastCallData = "";
        try {
            lastCallData = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("rememberLastCallData", ConfigKeys.lastCallDataDefault);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----- getRememberLastCallData()."
                    + " lastCallData = " + lastCallData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastCallData;
    }

    /**
     * Writes the flag read by isBackgroundCallModeEnabled. getSettingsData reads the same key with
     * a default that depends on the device model.
     */
    public void setBackgroundCallMode(boolean enable) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit().putBoolean("backgroundCallMode", enable).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setBackgroundCallMode >> Is enabled = " + enable + "; Is commit success = " + isCommitSuccess);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "------------ setBackgroundCallMode Failed-----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Queued with apply. The key is read by isLockScreenStateEnabled and, in two of its three
     * branches, by getSettingsData's lockScreenAction.
     */
    public void setLockScreenState(boolean state) {
        try {
            Logger2.info("TAG", "lockscreen state:" + state);
            PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").edit().putBoolean("lock_screen_state", state).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A read failure gives false, and an unset key gives the configured default.
     */
    public boolean isRememberLastCallEnabled() {
        boolean isRememberLastCallEnabled = false;
        try {
            isRememberLastCallEnabled = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("rememberLastCallEnable", ConfigKeys.rememberLastCallEnableDefault);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----- getRememberLastCallEnable(). isRememberLastCall = " + isRememberLastCallEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRememberLastCallEnabled;
    }

    /**
     * A read failure gives false. getSettingsData reports this result as vmfToneMode only when
     * in-call tones are supported.
     */
    public boolean isVmfTonePlayEnabled() {
        boolean isVMFTonePlayEnabled = false;
        try {
            isVMFTonePlayEnabled = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("vmfTonePlay", ConfigKeys.vmfTonePlayDefault);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "....getVMFTonePlayMode.." + isVMFTonePlayEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isVMFTonePlayEnabled;
    }

    /**
     * Returns the raw call_priority text with the same feature-based default as
     * getCallPriorityValue, but with no trimming or range check, and "0" on failure. It opens the
     * store through DroidApiManager's context, so it does not depend on initContext.
     */
    public String getCallPriority() {
        try {
            SharedPreferences preferences = PrefsProvider.getPreferences(DroidApiManager.getContext(),
                    DroidApiManager.getContext().getPackageName() + "_preferences_new");
            String isCallPriorityEnabled;
            if (!DroidApiManager.getInstance().isFeatureSupported(3)
                    && !DroidApiManager.getInstance().isFeatureSupported(1)) {
                isCallPriorityEnabled = preferences.getString("call_priority", ConfigKeys.callPriorityDefault);
            } else {
                isCallPriorityEnabled = preferences.getString("call_priority", ConfigKeys.callPriorityAltDefault);
            }
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----------- GSM_CALL_AS_PRIORITY : " + isCallPriorityEnabled + "-----------");
            return isCallPriorityEnabled;
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "isGSMCallSetAsPriority() > Exception------ " +
                    e.getMessage());
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Builds speed-dial entries from preference keys that are plain decimal numbers from "0" up to
     * the speed-dial capacity, the keys setSpeedDialKeyCodes writes. Returns null when appContext
     * is null. If something throws partway through, it returns the array built so far.
     */
    public JSONArray getSpeedDialEntries() {
        JSONArray rsp = null;
        try {
            if (appContext != null) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "entering getSDEntries");
                rsp = new JSONArray();
                SharedPreferences sp = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new");
                int speedDialCapacity = GlobalSettings.getInstance().getSpeedDialCapacity();
                Map<String, ?> all = sp.getAll();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", all.toString());
                // Every stored preference is compared with each number up to the capacity, so the
                // work grows with both, and at most one number can match a key. Example: with
                // capacity 9, a key "3" holding a tel URI yields speed_dial_code "3" with that
                // URI, while a key such as speedDialOne matches nothing.
                for (Map.Entry entry : all.entrySet()) {
                    for (int i = 0; i <= speedDialCapacity; i++) {
                        if (((String) entry.getKey()).equals("" + i)) {
                            Logger2.info("Speed dial values", (String) entry.getKey() + ": " + entry.getValue().toString());
                            // Entries stored as empty strings are left out of the result.
                            if (entry.getValue() != null && !entry.getValue().equals("")) {
                                JSONObject speedDialDataJsonObject = new JSONObject();
                                speedDialDataJsonObject.put("speed_dial_code", entry.getKey());
                                speedDialDataJsonObject.put("speed_dial_teluri", entry.getValue());
                                rsp.put(speedDialDataJsonObject);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----------Exception in getSDEntries(): " + e.getMessage());
        }
        return rsp;
    }

    /**
     * Stored as a long by setAutoDownloadTimestamp. Returns 0 when the key is unset or unreadable,
     * and setDefaultSettings resets it to 0.
     */
    public long getAutoDownloadTimestamp() {
        long checksumFrequency = 0L;
        try {
            checksumFrequency = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getLong("autodwnldTs", 0L);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---getAutoDownlaodTs---" + checksumFrequency);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checksumFrequency;
    }

    /**
     * Returns 0 when the count key is unset or cannot be read.
     */
    public int getCount() {
        int count = 0;
        try {
            count = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getInt("count", 0);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----Getcount : -------- getcount---------- " + count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * The fallback depends on the device: "1" when contacts are searched by name, else "0", the
     * same rule setDefaultSettings writes. If reading throws, "0" is returned whatever the device.
     */
    public synchronized String getSearchBy() {
        String returnVal = "0";
        String searchByValue = DeviceCapabilities2.isContactSearchByName() ? "1" : "0";
        try {
            returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("setSearchBy", searchByValue);
        } catch (Exception e) {
            Logger2.error("com.fenmezo.ui.util.SettingsMgr", "-----------getSearchBy(): Error in reading shared preference",
                    e.getMessage());
        }
        return returnVal;
    }

    /**
     * Records the stored profile as previous and the argument as selected before writing, so both
     * statics change even if the write then fails.
     */
    public void setAudioProfile(String audioProfile) {
        try {
            previousAudioProfile = getInstance().getAudioProfile();
            selectedAudioProfile = audioProfile;
            Logger2.info("TAG", "Audio profile selected:" + audioProfile);
            SharedPreferences.Editor editor = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").edit();
            editor.putString("audio_profile", audioProfile);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored as text. getIpaTonePlayMode parses it and falls back to 0.
     */
    public void setIpaTonePlayMode(String toneMode) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putString("ipa_toneplay_mode", toneMode).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- isSetIpaTonePlayModeSet : -------- set Value is---------- " + toneMode + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- isSetIpaTonePlayModeSet Failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "NA" when unset, the same value setDefaultSettings writes, and null only when
     * reading throws.
     */
    public String getSelectedRingPath() {
        String rp;
        try {
            rp = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("selectedRingPath", "NA");
        } catch (Exception e) {
            e.printStackTrace();
            rp = null;
        }
        return rp;
    }

    /**
     * Writes the batterysaver flag that isBatterySaverEnabled reads. The commit result is only
     * logged.
     */
    public void setBatterySaverMode(boolean isEnabled) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit().putBoolean("batterysaver", isEnabled).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setBatterySaverRevertValue >>" +
                        " Is enabled = " + isEnabled + "; Is comment success = " + isCommitSuccess);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "------------ setBatterySaverRevertValue Failed-----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the key that the static isMLockerSupportEnabled reads. The commit result is not
     * checked.
     */
    public void setMLockerSupportEnabled(boolean enable) {
        if (appContext != null) {
            try {
                PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit().putBoolean("mlockerenable", enable).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setMLockerSupportEnable : -------- set Value is---------- " + enable);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setMLockerSupportEnable Failed --------");
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as getSelectedRingPath but for message tones: "NA" when unset, null when reading
     * throws.
     */
    public String getSelectedRingPathMsg() {
        String rp;
        try {
            rp = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("selectedRingPathMsg", "NA");
        } catch (Exception e) {
            e.printStackTrace();
            rp = null;
        }
        return rp;
    }

    /**
     * A read failure counts as enabled. getSettingsData reads the same key directly.
     */
    public synchronized boolean isVmfSupportEnabled() {
        boolean isVmfEnable;
        try {
            isVmfEnable = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("vmfsupportenabled", ConfigKeys.vmfSupportDefault);
        } catch (Exception e) {
            e.printStackTrace();
            isVmfEnable = true;
        }
        return isVmfEnable;
    }

    /**
     * A read failure gives false.
     */
    public synchronized boolean isHideOfflineContactEnabled() {
        boolean isHideOfflineContactEnabled;
        try {
            isHideOfflineContactEnabled = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("isHideOfflineContact", ConfigKeys.hideOfflineContactDefault);
        } catch (Exception e) {
            e.printStackTrace();
            isHideOfflineContactEnabled = false;
        }
        return isHideOfflineContactEnabled;
    }

    /**
     * Builds one settings object from stored values, device capabilities, GlobalSettings and the
     * CDE service, and returns it as the only element of a JSON array. Each section is added only
     * when its feature flag is on. Some steps have side effects: landingPageType may change,
     * cameras are registered, message size limits are pushed to GlobalSettings and video settings
     * are sent on a background thread. Any exception stops the build and returns an empty array,
     * because the object is added only near the end.
     */
    public JSONArray getSettingsData() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jobj = new JSONObject();
        try {
            // These two fields carry runtime values, pendingCallCount and the agent state code,
            // not preferences.
            jobj.put("StoredVersionNumberToUI", GlobalSettings.pendingCallCount);
            jobj.put("CurrentVersionNumberToUI", DroidApiManager.getInstance().getAgentStateCode());
            SharedPreferences preferences = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new");
            jobj.put("bluetoothenabled",
                    preferences.getBoolean("bluetoothcontrolkey", ConfigKeys.bluetoothEnabledDefault.booleanValue()));
            jobj.put("contactCardSelection",
                    preferences.getInt("contactCardSelection", ConfigKeys.contactCardSelectionDefault.intValue()));
            jobj.put("vibratealertenabled", preferences.getBoolean("vibrate", ConfigKeys.vibrateAlertDefault.booleanValue()));
            jobj.put("audioalertenabled",
                    preferences.getBoolean("audiblealert", ConfigKeys.audibleAlertDefault.booleanValue()));
            jobj.put("alertrepeattype", preferences.getString("alertrepeat", ConfigKeys.alertRepeatDefault));
            jobj.put("IpaTonePlayMode", preferences.getString("ipa_toneplay_mode", ConfigKeys.ipaTonePlayModeDefault));
            jobj.put("EmrgTonePlayMode",
                    preferences.getString("emrg_alert_toneplay_mode", ConfigKeys.emrgTonePlayModeDefault));
            jobj.put("currentLanguage", preferences.getString("set_Current_Language", ConfigKeys.currentLanguageDefault));
            jobj.put("McaTonePlayMode", preferences.getString("mca_toneplay_mode", ConfigKeys.mcaTonePlayModeDefault));
            jobj.put("selfMobileNumber", CdeLifecycleManager.getInstance().getSelfMobileNumber2());
            jobj.put("BwcOption", false);
            jobj.put("ipaenabled", preferences.getBoolean("notificationipa", ConfigKeys.ipaEnabledDefault.booleanValue()));
            jobj.put("scanModeSelectedGroupId",
                    preferences.getString("scanModeSelectedGroupId", ConfigKeys.scanModeGroupIdDefault));
            jobj.put("misscallalertenabled",
                    preferences.getBoolean("notifmissedcall", ConfigKeys.missedCallAlertDefault.booleanValue()));
            jobj.put("avatarenabled", preferences.getBoolean("groupicon", ConfigKeys.groupIconDefault.booleanValue()));
            jobj.put("colorenabled", preferences.getBoolean("groupcolor", ConfigKeys.groupColorDefault.booleanValue()));
            // autostart falls back to false on one device model and to the configured default
            // elsewhere, the same rule isAutoStartEnabled uses.
            boolean autoStartDefault = ConfigKeys.autoStartDefault;
            String model = Build.MODEL;
            jobj.put("autostartenabled",
                    preferences.getBoolean("autostart", model.equals("sq80x") ? false : autoStartDefault));
            jobj.put("speakerenabled", preferences.getBoolean("speakerstate", ConfigKeys.speakerStateDefault.booleanValue()));
            jobj.put("volkeyaspptkeyenabled",
                    preferences.getBoolean("isVolKeyAsPttKeyEnable", ConfigKeys.volKeyPttDefault.booleanValue()));
            CdeInterface cdeSdkServices = (CdeInterface) ServiceRegistry.getInstance().get(ServiceType.ENUM_CDE_INTERFACE);
            jobj.put("displayname", cdeSdkServices.getDisplayName());
            jobj.put("contactsorttype", preferences.getString("contactssorting", ConfigKeys.contactsSortDefault));
            // These reuse the getters, so the values and their fallbacks match what getSearchBy
            // and isWirelessAccessoryNotificationEnabled return elsewhere.
            jobj.put("setSearchBy", getSearchBy());
            jobj.put("wirelessaccenabled", isWirelessAccessoryNotificationEnabled());
            // The five in-call tone switches and the VMF tone flag are reported only when in-call
            // tones are supported; isInCallToneEnabled reads the same keys.
            if (FeatureFlags.inCallTonesSupported) {
                jobj.put("incoming", preferences.getBoolean("incoming", ConfigKeys.incomingDefault.booleanValue()));
                jobj.put("grantAcquired",
                        preferences.getBoolean("grantAcquired", ConfigKeys.grantAcquiredDefault.booleanValue()));
                jobj.put("free", preferences.getBoolean("free", ConfigKeys.freeDefault.booleanValue()));
                jobj.put("release", preferences.getBoolean("release", ConfigKeys.releaseDefault.booleanValue()));
                jobj.put("errorbusy", preferences.getBoolean("errorbusy", ConfigKeys.errorBusyDefault.booleanValue()));
                jobj.put("vmfToneMode", isVmfTonePlayEnabled());
            }
            jobj.put("bgcdialogenabled",
                    preferences.getBoolean("bgcdialogenabled", ConfigKeys.bgcDialogDefault.booleanValue()));
            jobj.put("vmfsupportenabled",
                    preferences.getBoolean("vmfsupportenabled", ConfigKeys.vmfSupportDefault.booleanValue()));
            // The networkTones fallback is "0" when network tones are supported, "1" when they are
            // restricted, and the configured default otherwise. Support is checked first, the same
            // order isNetworkToneEnabled uses.
            String networkToneString;
            GlobalSettings.getInstance();
            if (GlobalSettings.isNetworkToneSupported()) {
                networkToneString = preferences.getString("networkTones", "0");
            } else if (DeviceCapabilities2.isNetworkTonesRestricted()) {
                networkToneString = preferences.getString("networkTones", "1");
            } else {
                networkToneString = preferences.getString("networkTones", ConfigKeys.networkTonesDefault);
            }
            jobj.put("networkTones", networkToneString);
            jobj.put("networkTonesTimer", preferences.getString("networkTonesTimer", ConfigKeys.networkTonesTimerDefault));
            jobj.put("historysorttype", preferences.getString("historyssorting", ConfigKeys.historySortDefault));
            jobj.put("hideofflinecontactenabled",
                    preferences.getBoolean("isHideOfflineContact", ConfigKeys.hideOfflineContactDefault.booleanValue()));
            // The usewifikey fallback is the configured default when Wi-Fi preference is supported
            // and defaults come from config, or when the preference is unsupported and the package
            // name equals one fixed value. In every other case it is false.
            boolean useWifiEnabled;
            if (FeatureFlags.wifiPreferenceSupported && FeatureFlags.wifiDefaultFromConfig) {
                useWifiEnabled = preferences.getBoolean("usewifikey", ConfigKeys.useWifiKeyDefault);
            } else if (!FeatureFlags.wifiPreferenceSupported
                    && appContext.getPackageName().equals("org.example.clientbeta")) {
                useWifiEnabled = preferences.getBoolean("usewifikey", ConfigKeys.useWifiKeyDefault);
            } else {
                useWifiEnabled = preferences.getBoolean("usewifikey", false);
            }
            jobj.put("usewifienabled", useWifiEnabled);
            jobj.put("privacymode", preferences.getString("privacymode", ConfigKeys.privacyModeDefault));
            jobj.put("activefs1", cdeSdkServices.getActiveFleetSync());
            GlobalSettings.getInstance();
            jobj.put("clientType", GlobalSettings.getMainActivityClass().getValue());
            jobj.put("avatarprivatepath", GlobalSettings.getInstance().getAvatarPrivatePath());
            // The same text the constructor gives avatarFileExtension.
            jobj.put("avatarfileextension", ".png");
            jobj.put("selectedTone", preferences.getString("str_alert_tone_sel_key", ConfigKeys.alertToneSelectionDefault));
            // The message and geofence alert fields appear when PTX or message alerts are
            // supported, the same condition setDefaultSettings uses to reset them.
            if (FeatureFlags.ptxSupported || GlobalSettings.getInstance().isMessageAlertSupported()) {
                jobj.put("messageAudioAlertEnabled",
                        preferences.getBoolean("messageAudioAlertEnabled", ConfigKeys.messageAudioAlertDefault.booleanValue()));
                jobj.put("messageSelectedTone", preferences.getString("str_msg_tone_sel_key", ConfigKeys.msgToneSelectionDefault));
                jobj.put("geoFenceAudioAlertEnabled",
                        preferences.getBoolean("geoFenceAudioAlertEnabled", ConfigKeys.geofenceAudioAlertDefault.booleanValue()));
                jobj.put("geoFenceSelectedTone",
                        preferences.getString("str_geofence_tone_sel_key", ConfigKeys.geofenceToneSelectionDefault));
            }
            jobj.put("callVibrate", preferences.getBoolean("isVibrateCall", ConfigKeys.vibrateCallDefault.booleanValue()));
            // lockScreenAction has three branches. When isDrxUnsupported holds and the lock screen
            // is not overridden, it is the stored value with the configured default. Otherwise, if
            // AppInitManager.enabled is set, it is true whatever is stored. Otherwise it is the
            // stored value, with a default of true on one device model.
            boolean lockScreenAction;
            if (AppInitManager.getInstance().isDrxUnsupported() && !DeviceCapabilities2.isLockScreenOverridden()) {
                lockScreenAction = preferences.getBoolean("lock_screen_state", ConfigKeys.lockScreenDefault);
            } else if (AppInitManager.enabled) {
                lockScreenAction = true;
            } else {
                boolean lockScreenStatus = ConfigKeys.lockScreenDefault;
                if (model.equals("EVOLVE")) {
                    Logger2.info("com.fenmezo.ui.util.SettingsMgr", "Setting default lock screen state as true for Evolve");
                    lockScreenStatus = true;
                }
                lockScreenAction = preferences.getBoolean("lock_screen_state", lockScreenStatus);
            }
            jobj.put("lockScreenAction", lockScreenAction);
            // Three slots are read from ptt_key_db_id_1 to ptt_key_db_id_3, each with a default
            // JSON text when unset. A slot whose text cannot be parsed is skipped, so the array
            // can hold fewer than three objects.
            if (ClientStateManager.getInstance().isPkaModeSet()) {
                JSONArray stateInfos = new JSONArray();
                for (int i = 1; i <= 3; i++) {
                    try {
                        // The default action is "5" with uri "2" when the default-slot flag is on.
                        // Otherwise it is "6" with uri "NA" for one fixed package name when
                        // contacts are not searched by name, and else "5" with uri "2".
                        String slotDataString = FeatureFlags.defaultSlotActionEnabled
                                ? "{\"selectedAction\": \"5\",\"slotId\": " + i + ",\"uri\": \"2\"}"
                                : appContext.getPackageName().equals("org.example.clientalpha")
                                && !DeviceCapabilities2.isContactSearchByName()
                                ? "{\"selectedAction\": \"6\",\"slotId\": " + i + ",\"uri\": \"NA\"}"
                                : "{\"selectedAction\": \"5\",\"slotId\": " + i + ",\"uri\": \"2\"}";
                        String result = preferences.getString("ptt_key_db_id_" + i, slotDataString);
                        JSONObject slotDataObject = new JSONObject(result);
                        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "OTC json Object  " + slotDataObject.toString());
                        if (FeatureFlags.defaultSlotActionEnabled
                                && !GlobalSettings.landingPageAction.equals(ActionType.ENUM_ACTION_NORMAL)) {
                            if (slotDataObject.getString("selectedAction").equals("5")) {
                                slotDataObject.put("selectedAction", "5");
                            }
                            stateInfos.put(slotDataObject);
                        } else {
                            stateInfos.put(slotDataObject);
                        }
                        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "OTC json Array " + stateInfos.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only the first array element can set the landing page. If its action equals the
                // landing-page action value, its uri 1 to 6 picks history, contacts, groups,
                // favourite contacts, favourite groups or map, and other numbers leave
                // landingPageType as it was. If slot 1 failed to parse above, index 0 holds the
                // next slot.
                if (FeatureFlags.landingPageSupported) {
                    try {
                        if (Integer.parseInt(stateInfos.getJSONObject(0).getString("selectedAction"))
                                == ActionType.ENUM_ACTION_LANDING_PAGE.getValue()) {
                            int uri = Integer.parseInt(stateInfos.getJSONObject(0).getString("uri"));
                            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---------selected Action uri =" + uri);
                            switch (uri) {
                                case 1:
                                    GlobalSettings.landingPageType = LandingPageType.ENUM_LANDINGPAGE_HISTORY;
                                    break;
                                case 2:
                                    GlobalSettings.landingPageType = LandingPageType.ENUM_LANDINGPAGE_CONTACT;
                                    break;
                                case 3:
                                    GlobalSettings.landingPageType = LandingPageType.ENUM_LANDINGPAGE_GROUP;
                                    break;
                                case 4:
                                    GlobalSettings.landingPageType = LandingPageType.ENUM_LANDINGPAGE_FAV_CNT;
                                    break;
                                case 5:
                                    GlobalSettings.landingPageType = LandingPageType.ENUM_LANDINGPAGE_FAV_GRP;
                                    break;
                                case 6:
                                    GlobalSettings.landingPageType = LandingPageType.ENUM_LANDINGPAGE_MAP;
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                jobj.put("slotData", stateInfos);
            }
            // The quick-key slot is the JSON stored by saveQuickKeyData, or slot 1 with action "0"
            // and uri "NA". A parse failure leaves quickContactSlotData as an empty array.
            if (DeviceCapabilities2.isQuickKeySupported()) {
                JSONArray quickSlotArr = new JSONArray();
                try {
                    JSONObject quickObj = new JSONObject();
                    quickObj.put("slotId", 1);
                    quickObj.put("selectedAction", "0");
                    quickObj.put("uri", "NA");
                    String result = preferences.getString("quick_key_db_id", quickObj.toString());
                    quickSlotArr.put(new JSONObject(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jobj.put("quickContactSlotData", quickSlotArr);
                jobj.put("quickCntToggleEnabled",
                        preferences.getBoolean("quickCntToggleEnabled", ConfigKeys.quickCntToggleDefault.booleanValue()));
            }
            // The database paths are added only when PTX is supported and advanced mode is off.
            if (FeatureFlags.ptxSupported && !GlobalSettings.getInstance().isAdvancedMode()) {
                DatabasePaths databasePaths = DatabasePaths.getInstance();
                jobj.put("cbPttUrl", databasePaths.getPttUrl());
                jobj.put("cbPtxUrl", databasePaths.getPtxUrl());
                jobj.put("cbPttDb", databasePaths.getPttDb());
                jobj.put("cbPtxDb", databasePaths.getPtxDb());
                jobj.put("cbPassword", "CB_PASSWORD_PLACEHOLDER");
            }
            jobj.put("cbPassword", "CB_PASSWORD_PLACEHOLDER");
            jobj.put("autodownload", preferences.getBoolean("autodownload", ConfigKeys.autoDownloadDefault.booleanValue()));
            // Uses the same feature-based default as getCallPriority and getCallPriorityValue.
            if (FeatureFlags.callPrioritySupported) {
                jobj.put("callpriority",
                        !DroidApiManager.getInstance().isFeatureSupported(3) && !DroidApiManager.getInstance().isFeatureSupported(1)
                                ? preferences.getString("call_priority", ConfigKeys.callPriorityDefault)
                                : preferences.getString("call_priority", ConfigKeys.callPriorityAltDefault));
            }
            // Opens the store again instead of reusing preferences. Both calls name the same file.
            if (FeatureFlags.emergencyAlertSupported) {
                jobj.put("emergencyAlertTelUri",
                        PrefsProvider.getPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                                .getString("emergencyalertteluri", ConfigKeys.emergencyAlertTeluriDefault));
            }
            if (FeatureFlags.pttKeyAssignSupported) {
                jobj.put("pttkeyuserassign", preferences.getString("ptt_key_user_assign", ConfigKeys.pttKeyUserAssignDefault));
                jobj.put("camerasupported", DeviceCapabilities2.isCameraSupported2());
            }
            // The fallback is getAudioProfile's own result for the same key, which is null when
            // unset. Null, empty text or the text "null" are reported as "0".
            if (FeatureFlags.audioProfileSupported) {
                String value = preferences.getString("audio_profile", getInstance().getAudioProfile());
                if (value != null && !value.equalsIgnoreCase("null") && !TextUtils.isEmpty(value)) {
                    jobj.put("audioprofile", value);
                } else {
                    jobj.put("audioprofile", "0");
                }
            }
            if (FeatureFlags.accessoryCompatibilitySupported) {
                jobj.put("accessorycompatibility",
                        preferences.getString("accessory_compatibility", ConfigKeys.accessoryCompatibilityDefault));
            }
            // backgroundcallmode falls back to true on one device model, matching
            // setDefaultSettings, and to the configured default elsewhere.
            boolean backgroundModeEnabled = ConfigKeys.backgroundCallModeDefault;
            if (Build.MODEL.equals("EVOLVE")) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "Setting default background mode as true for Evolve");
                backgroundModeEnabled = true;
            }
            jobj.put("backgroundcallmode", preferences.getBoolean("backgroundCallMode", backgroundModeEnabled));
            if (FeatureFlags.suiSupported) {
                jobj.put("SUITonePlay", isToneplayEnabled());
                jobj.put("SUILockScreen", isScreenLockEnabled());
            }
            jobj.put("talkbackVersion", AppInitManager.talkbackVersion);
            if (FeatureFlags.speedDialSupported) {
                jobj.put("speed_dial_capacity", GlobalSettings.getInstance().getSpeedDialCapacity());
            }
            // enhancedLoudness is present only when the loudness manager supports enhancement. It
            // goes through getAudioEnhanceMode and so uses that getter's fallbacks.
            if (AudioLoudnessManager.Companion.getInstance().isEnhanceAudioSupported()) {
                jobj.put("enhancedLoudness", getAudioEnhanceMode());
            }
            CdeInterface cdeServices = (CdeInterface) ServiceRegistry.getInstance().get(ServiceType.ENUM_CDE_INTERFACE);
            // In advanced PTX mode the CDE service adds its upgrade settings into this same
            // object, and upgradestatus is true while XCAP has not been activated.
            if (FeatureFlags.ptxSupported && GlobalSettings.getInstance().isAdvancedMode()) {
                cdeServices.addUpgradeSettings(jobj);
                jobj.put("upgradestatus", !isXcapActivated());
                jobj.put("sellLocationDisplacement", GlobalSettings.getInstance().getSellLocationDisplacement());
                jobj.put("backgroundSyncSupport", FeatureFlags.backgroundSyncSupported);
                jobj.put("ptxQosSupported", FeatureFlags.ptxQosSupported);
            }
            // The message limits come from the CDE message config map, which is fetched again for
            // each value.
            if (GlobalSettings.getInstance().isMessageAlertSupported()) {
                jobj.put("minVoiceMsgFBKLen", cdeServices.getMessageConfig().get("minVoiceMsgFBKLen"));
                jobj.put("mmMsgSizeCell", cdeServices.getMessageConfig().get("mmMsgSizeCell"));
                jobj.put("mmMsgSizeWiFi", cdeServices.getMessageConfig().get("mmMsgSizeWiFi"));
                jobj.put("maxUsrDefinedMsg", cdeServices.getUserDefinedMessageConfig().get("maxUsrDefinedMsg"));
                jobj.put("bearerType", ClientStateManager.getInstance().getActiveBearer());
            }
            // Sizes are configured in KB
            GlobalSettings.getInstance().setMmMsgSizeCell((Long) cdeServices.getMessageConfig().get("mmMsgSizeCell") * 1024L);
            // Example: a Wi-Fi limit of 2048 KB is stored as 2048 × 1024 = 2097152 bytes. Unlike
            // the JSON fields above, both sizes are pushed to GlobalSettings whether or not
            // message alerts are supported, and a missing map entry makes the unboxing throw,
            // which ends the build.
            GlobalSettings.getInstance().setMmMsgSizeWiFi((Long) cdeServices.getMessageConfig().get("mmMsgSizeWiFi") * 1024L);
            jobj.put("scantalkback", isTalkBackModeEnabled());
            jobj.put("chnlAnnouncement", getChannelAnnouncementMode());
            jobj.put("rockerSupportedDevice", DeviceCapabilities2.isRockerKeySupported());
            // The CDE service gets the partly built object to add its own client settings.
            cdeSdkServices.addClientSettings(jobj);
            if (FeatureFlags.discreteMdnSupported) {
                jobj.put("discreteMdn", getDiscreteMdn());
            }
            // The video section holds the stored auto-answer, audio interaction and
            // unconfirmed-pull settings, plus camera capabilities found through the native video
            // API.
            if (FeatureFlags.videoCallSupported) {
                boolean autoAnswerVideo = preferences.getBoolean("autoanswervideo", ConfigKeys.autoAnswerVideoDefault);
                int audioInteractionPTTVideo = preferences.getInt("audiointeractionmode",
                        ConfigKeys.audioInteractionModeDefault);
                // The interaction mode and the stats flag are pushed to the video handler on a
                // separate thread, so this method does not wait for them and their failures are
                // only printed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            VideoCallHandler.getInstance().setDualAudioMode(audioInteractionPTTVideo);
                            VideoCallHandler.getInstance().setVideoStatsEnabled(GlobalSettings.getInstance().isVideoStatsEnabled());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                boolean unconfirmedVideoPull = preferences.getBoolean("unconfirmedVideoPull",
                        ConfigKeys.unconfirmedVideoPullDefault);
                jobj.put("autoAnswerVideoCall", autoAnswerVideo);
                jobj.put("audioInteractionPTTVideo", audioInteractionPTTVideo);
                jobj.put("incomingVideoDisplayTimer", GlobalSettings.getInstance().getIncomingVideoDisplayTimer());
                jobj.put("unconfirmedVideoPull", unconfirmedVideoPull);
                JSONObject cameraCapabilitiesJSON = new JSONObject();
                // The list gets an array of eight preallocated sources before the native query,
                // and the number actually found is read back later with getCount.
                KN_VideoSource_Array sources = new KN_VideoSource_Array(8);
                for (int i = 0; i < 8; i++) {
                    sources.setitem(i, new KN_VideoSource());
                }
                SWIGTYPE_p_p__KN_VideoSource source = sources.cast();
                KN_VideoSourceList vsList = new KN_VideoSourceList();
                vsList.setSources(source);
                SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
                CdeApi.KN_GetSupportedSourcesForVideoCall(vsList, pError);
                // Only a KN_SUCCESS result is used. Any other result reports isCameraAvailable 0
                // with no front or back fields.
                if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(pError)) == KN_ERROR.KN_SUCCESS) {
                    KN_VideoSource_Array foundSources = KN_VideoSource_Array.frompointer(vsList.getSources());
                    if (vsList.getCount() > 0L) {
                        cameraCapabilitiesJSON.put("isCameraAvailable", 1);
                    } else {
                        cameraCapabilitiesJSON.put("isCameraAvailable", 0);
                    }
                    int isBackCam = 0;
                    int isFrontCam = 0;
                    // Each back or front source also registers that camera with APIAgent, so every
                    // call to getSettingsData repeats those registrations. Example: one back and
                    // one front source give isCameraAvailable 1, isBackCamAvailable 1 and
                    // isFrontCamAvailable 1.
                    for (int i = 0; i < vsList.getCount(); i++) {
                        KN_VideoSource src = foundSources.getitem(i);
                        src.getName();
                        MC_VIDEO_SOURCE_POSITION position = src.getPosition();
                        src.getSorceType();
                        if (position.equals(MC_VIDEO_SOURCE_POSITION.MC_VIDEO_SOURCE_POSITION_BACK)) {
                            APIAgent.getInstance().registerBackCamera();
                            isBackCam = 1;
                        }
                        if (position.equals(MC_VIDEO_SOURCE_POSITION.MC_VIDEO_SOURCE_POSITION_FRONT)) {
                            APIAgent.getInstance().registerFrontCamera();
                            isFrontCam = 1;
                        }
                    }
                    cameraCapabilitiesJSON.put("isBackCamAvailable", isBackCam);
                    cameraCapabilitiesJSON.put("isFrontCamAvailable", isFrontCam);
                } else {
                    cameraCapabilitiesJSON.put("isCameraAvailable", 0);
                }
                jobj.put("cameraCapabilities", cameraCapabilitiesJSON);
            }
            // Shortcut settings are added by the CDE service only after GlobalSettings reports
            // shortcuts as added.
            if (GlobalSettings.shortcutsAdded) {
                cdeSdkServices.addShortcutSettings(jobj);
            }
            jobj.put("statusMessageRecipient",
                    preferences.getString("statusMessageRecipient", ConfigKeys.statusMessageRecipientDefault));
            jobj.put("statusMessagePreference",
                    preferences.getString("statusMessagePreference", ConfigKeys.statusMessagePreferenceDefault));
            // This top-level isCameraAvailable comes from DeviceCapabilities2 and is separate from
            // the one inside cameraCapabilities.
            jobj.put("isCameraAvailable", DeviceCapabilities2.isCameraAvailable(appContext));
            jobj.put("rememberLastCallEnable", isRememberLastCallEnabled());
            jobj.put("rememberLastCallData", getLastCallData());
            // smAlertMode and smDisplayType are stored as ints and read through getIntSetting with
            // their configured defaults.
            jobj.put("smAlertMode", getIntSetting("smAlertMode", ConfigKeys.smAlertModeDefault.intValue()));
            jobj.put("smDisplayType", getIntSetting("smDisplayType", ConfigKeys.smDisplayTypeDefault.intValue()));
            jobj.put("userprofile", GlobalSettings.getInstance().getUserProfile());
            jobj.put("selectedChannelId", getSelectedChannelId());
            jobj.put("selectedZoneId", getSelectedZoneId());
            jobj.put("autodwnldTs", getAutoDownloadTimestamp());
            jsonArray.put(jobj);
            // Log a copy without the password
            JSONObject jsonObject = new JSONObject(jobj.toString());
            // Round-tripping through text makes an independent copy, so removing cbPassword from
            // it leaves the returned object unchanged.
            jsonObject.remove("cbPassword");
            JSONArray jArr = new JSONArray();
            jArr.put(jsonObject);
            // Set only on the success path. The catch below leaves the flag as it was.
            GlobalSettings.getInstance().setSettingsDataGiven(true);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "SettingsData: " + JsonUtils.toJsonString(jArr));
            return jsonArray;
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "Exception while fetching settingsData" + e.getMessage());
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Stores the device address that getBwcDeviceAddress reads back, which returns "" when nothing
     * is stored.
     */
    public void setBwcDeviceAddress(String deviceAddress) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putString("com.fenmezo.bwc.DEVICE_ADDRESS", deviceAddress).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setBwcDeviceAddress : -------- set Value is---------- " + deviceAddress + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setBwcDeviceAddress failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts at 1, so a failed read returns 1 rather than the configured default.
     */
    public int getActiveUser() {
        int currentActiveUser = 1;
        try {
            currentActiveUser = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getInt("activeUser", ConfigKeys.activeUserDefault);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----- getCurrentActiveUser(). CurrentActiveUSer = " + currentActiveUser);
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "Exception in getCurrentActiveUser:" + e.getMessage());
        }
        return currentActiveUser;
    }

    /**
     * Writes the flag read by isBgcDialogEnabled and reported as bgcdialogenabled.
     */
    public void setBgcDialogEnabled(boolean bgcEnableDialog) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putBoolean("bgcdialogenabled", bgcEnableDialog).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- isSetBgcenableSupport : -------- set Value is---------- " + bgcEnableDialog + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- isSetBgcEnableSupport Failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the flag. Turning it off also clears the lone-worker pre-alarm and stops the siren,
     * as setLoanWorkerMode does, but the keep-alive is not reset here.
     */
    public void setManDownMode(boolean isManDownEnabled) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit().putBoolean("mandown_mode", isManDownEnabled).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---setManDownMode()."
                        + "isEnabled = " + isManDownEnabled + ", isCommitSuccess = " + isCommitSuccess);
                if (!isManDownEnabled) {
                    LoneWorkerHandler.preAlarmInProgress = false;
                    LoneWorkerHandler.Companion.getInstance().stopSiren();
                }
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---Exception in setManDownMode()---" + e.getMessage());
            }
        }
    }

    /**
     * Reads nine fixed keys, speedDialOne to speedDialNine, in order and adds one object for each
     * non-empty value, so the array holds 0 to 9 entries. These keys are separate from the numeric
     * keys used by getSpeedDialEntries and setSpeedDialKeyCodes. A failure returns the entries
     * gathered so far.
     */
    public JSONArray getSpeedDialData() {
        JSONArray speedDialDatajArray = new JSONArray();
        try {
            SharedPreferences preferences = PrefsProvider.getPreferences(appContext,
                    appContext.getPackageName() + "_preferences_new");
            String fetchDataString = preferences.getString("speedDialOne", "");
            if (!fetchDataString.equals("")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("channelIndex", "speedDialOne");
                jsonObject.put("teluri", fetchDataString);
                speedDialDatajArray.put(jsonObject);
            }
            fetchDataString = preferences.getString("speedDialTwo", "");
            if (!fetchDataString.equals("")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("channelIndex", "speedDialTwo");
                jsonObject.put("teluri", fetchDataString);
                speedDialDatajArray.put(jsonObject);
            }
            fetchDataString = preferences.getString("speedDialThree", "");
            if (!fetchDataString.equals("")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("channelIndex", "speedDialThree");
                jsonObject.put("teluri", fetchDataString);
                speedDialDatajArray.put(jsonObject);
            }
            fetchDataString = preferences.getString("speedDialFour", "");
            if (!fetchDataString.equals("")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("channelIndex", "speedDialFour");
                jsonObject.put("teluri", fetchDataString);
                speedDialDatajArray.put(jsonObject);
            }
            fetchDataString = preferences.getString("speedDialFive", "");
            if (!fetchDataString.equals("")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("channelIndex", "speedDialFive");
                jsonObject.put("teluri", fetchDataString);
                speedDialDatajArray.put(jsonObject);
            }
            fetchDataString = preferences.getString("speedDialSix", "");
            if (!fetchDataString.equals("")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("channelIndex", "speedDialSix");
                jsonObject.put("teluri", fetchDataString);
                speedDialDatajArray.put(jsonObject);
            }
            fetchDataString = preferences.getString("speedDialSeven", "");
            if (!fetchDataString.equals("")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("channelIndex", "speedDialSeven");
                jsonObject.put("teluri", fetchDataString);
                speedDialDatajArray.put(jsonObject);
            }
            fetchDataString = preferences.getString("speedDialEight", "");
            if (!fetchDataString.equals("")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("channelIndex", "speedDialEight");
                jsonObject.put("teluri", fetchDataString);
                speedDialDatajArray.put(jsonObject);
            }
            fetchDataString = preferences.getString("speedDialNine", "");
            if (!fetchDataString.equals("")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("channelIndex", "speedDialNine");
                jsonObject.put("teluri", fetchDataString);
                speedDialDatajArray.put(jsonObject);
            }
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "Exception while fetching getSpeedDialData");
            e.printStackTrace();
        }
        return speedDialDatajArray;
    }

    /**
     * A read failure counts as enabled.
     */
    public synchronized boolean isBgcDialogEnabled() {
        boolean isBgcDialog;
        try {
            isBgcDialog = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("bgcdialogenabled", ConfigKeys.bgcDialogDefault);
        } catch (Exception e) {
            e.printStackTrace();
            isBgcDialog = true;
        }
        return isBgcDialog;
    }

    /**
     * A read failure gives false.
     */
    public synchronized boolean isIpaEnabled() {
        boolean isIpaEnabled;
        try {
            isIpaEnabled = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("notificationipa", ConfigKeys.ipaEnabledDefault);
        } catch (Exception e) {
            e.printStackTrace();
            isIpaEnabled = false;
        }
        return isIpaEnabled;
    }

    /**
     * Returns -1 when appContext is null or the read throws, and otherwise the stored int or
     * defaultVal.
     */
    public int getIntSetting(String key, int defaultVal) {
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- getIntSetting." + key);
        int val = -1;
        if (appContext != null) {
            try {
                val = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").getInt(key, defaultVal);
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- getIntSetting = " + val);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "------------ getIntSetting Failed-----");
                e.printStackTrace();
            }
        }
        return val;
    }

    /**
     * Returns null when the key is unset or on failure. setWebviewVersion writes it.
     */
    public String getWebviewVersion() {
        try {
            String webviewVersionResult = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("webview_version", null);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "getWebviewVersion " + webviewVersionResult);
            return webviewVersionResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Falls back to "en" when unset and to "" when reading fails. getSettingsData reads the same
     * key with the configured default instead.
     */
    public synchronized String getCurrentLanguage() {
        String currentLanguage;
        try {
            currentLanguage = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("set_Current_Language", "en");
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "---- setCurrentLanguage defaultCurrentLanguage -----" + currentLanguage);
        } catch (Exception e) {
            e.printStackTrace();
            currentLanguage = "";
        }
        return currentLanguage;
    }

    /**
     * Returns null when the key is unset. getSettingsData uses the configured default for the same
     * key.
     */
    public String getAccessoryCompatibility() {
        try {
            String accessoryCompatibilityResult = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("accessory_compatibility", null);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----------- ACCESSOTY_COMPATIBILITY : " + accessoryCompatibilityResult + "-----------");
            return accessoryCompatibilityResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the hotspot BSSID that getHotspotBssid reads back, with "" as its fallback.
     */
    public void setBwcHotspotBssid(String hotspotBssid) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putString("com.fenmezo.bwc.HOTSPOT_BSSID", hotspotBssid).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setBwcHotspotBssid : -------- set Value is---------- " + hotspotBssid + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setBwcHotspotBssid failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the text that getMcaTonePlayMode parses. A failure is logged without a stack trace.
     */
    public void setMcaTonePlayMode(String toneMode) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putString("mca_toneplay_mode", toneMode).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- isSetMcaTonePlayModeSet : -------- set Value is---------- " + toneMode + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- isSetMcaTonePlayModeSet Failed -----");
            }
        }
    }

    /**
     * Returns 0 when the stored text is not numeric or reading fails.
     */
    public synchronized int getIpaTonePlayMode() {
        int ipaToneMode;
        try {
            ipaToneMode = Integer.parseInt(PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("ipa_toneplay_mode", ConfigKeys.ipaTonePlayModeDefault));
        } catch (Exception e) {
            e.printStackTrace();
            ipaToneMode = 0;
        }
        return ipaToneMode;
    }

    /**
     * Message and geofence alerts each keep their own tone key, the same two keys setGcmAlertTone
     * writes. Any other type, or a failure, gives "0".
     */
    public String getUserSelectedGcmTone(AlertType2 tone) {
        String userSelectedGCMTone;
        try {
            if (tone == AlertType2.ENUM_SETTINGS_MESSAGE_ALERT) {
                userSelectedGCMTone = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").getString("str_msg_tone_sel_key", ConfigKeys.msgToneSelectionDefault);
            } else if (tone == AlertType2.ENUM_SETTINGS_GEOFENCE_ALERT) {
                userSelectedGCMTone = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").getString("str_geofence_tone_sel_key", ConfigKeys.geofenceToneSelectionDefault);
            } else {
                userSelectedGCMTone = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
            userSelectedGCMTone = "0";
        }
        Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                "----------- getUserSelectedGCMTone : " + userSelectedGCMTone + "-----------");
        return userSelectedGCMTone;
    }

    /**
     * After a successful commit the speaker preference is reset. Then, if suiSupported is set, the
     * agent is inactive and imsRestricted is set, audio routing is shut down. Otherwise, when
     * Bluetooth is supported, has just been enabled and an audio route is active, audio moves to
     * the Bluetooth headset. The routing step runs even if the commit failed.
     */
    public void setBluetoothEnabled(boolean bluetoothEnabled) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putBoolean("bluetoothcontrolkey", bluetoothEnabled).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setBluetoothEnabled() >> Is Bt enabled = " + bluetoothEnabled + "; Is comment success = " + isCommitSuccess);
                if (isCommitSuccess) {
                    AudioChannelModeController.getInstance().resetSpeakerPref2();
                }
                if (FeatureFlags.suiSupported && !APIAgent.isAgentActive() && GlobalSettings.imsRestricted) {
                    AudioRoutingManager.getInstance(appContext).shutdownRouting();
                } else if (DeviceCapabilities2.isBluetoothSupported() && bluetoothEnabled
                        && APIAgent.getInstance().isAudioRouteActive()) {
                    Logger2.info("com.fenmezo.ui.util.SettingsMgr", "Route Audio to BT on Settings enabled...");
                    AudioRoutingManager.getInstance(appContext).routeAudioToBluetoothHeadset2();
                }
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "------------ setBluetoothEnabled Failed-----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes notifmissedcall, which isMissedCallAlertEnabled reads and getSettingsData reports as
     * misscallalertenabled.
     */
    public void setMissCallAlertEnabled(boolean enable) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putBoolean("notifmissedcall", enable).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setMissCallAlertEnabled : -------- set Value is---------- " + enable + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setMissCallAlertEnabled failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Queued with apply. getAlertToneSelection reads the value back.
     */
    public void setAlertToneSelection(String alertToneSelection) {
        try {
            PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").edit().putString("str_alert_tone_sel_key", alertToneSelection).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored as an int. getSettingsData reads it as audioInteractionPTTVideo and passes it to the
     * video handler's dual audio mode.
     */
    public void setAudioInteractionType(int audioInteractionType) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putInt("audiointeractionmode", audioInteractionType).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setAudioInteractionType : -------- set Value is---------- " + audioInteractionType + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "-------- setAudioInteractionType failed ------");
                e.printStackTrace();
            }
        }
    }

    /**
     * A read failure gives false.
     */
    public boolean isBackgroundCallModeEnabled() {
        boolean backgorundCallModeResult = false;
        try {
            backgorundCallModeResult = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("backgroundCallMode", ConfigKeys.backgroundCallModeDefault);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "....getBackgroundCallMode.." + backgorundCallModeResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return backgorundCallModeResult;
    }

    /**
     * A read failure gives false. getSettingsData reports this result as SUILockScreen when
     * suiSupported is set.
     */
    public boolean isScreenLockEnabled() {
        boolean isScreenLockEnabled;
        try {
            isScreenLockEnabled = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("screenlockenabled", ConfigKeys.screenLockDefault);
        } catch (Exception e) {
            e.printStackTrace();
            isScreenLockEnabled = false;
        }
        Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                "-----------Is Screen lock enabled: " + isScreenLockEnabled + "-----------");
        return isScreenLockEnabled;
    }

    /**
     * Delegates to the audio channel controller instead of storage. isSpeakerEnabled reads back
     * through the same controller.
     */
    public void setSpeakerEnabled(boolean enable) {
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "-------- setSpeakerEnabled() ------");
        AudioChannelModeController.getInstance().setSpeakerEnabled(enable);
    }

    /**
     * Sets AudioLoudnessManager.enhanceMode first in every case. When fromScreen is 1 the mode is
     * also stored. From anywhere else it is not stored but applied at once if imsRestricted is set
     * or a call is active. The commit runs inside the log message, so removing that log line would
     * also remove the write.
     */
    public void setAudioEnhanceMode(int fromScreen, int audioEnhanceMode) {
        try {
            if (appContext != null) {
                Logger2.error("com.fenmezo.ui.util.SettingsMgr",
                        "-----------setAudioEnhanceMode() called with fromScreen:- " + fromScreen
                                + "isAudioEnhanceMode:- " + audioEnhanceMode);
                AudioLoudnessManager.enhanceMode = audioEnhanceMode;
                if (fromScreen == 1) {
                    Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                            "-----------setAudioEnhanceMode():---Value---" + audioEnhanceMode + "Commit success ? "
                                    + PrefsProvider.getPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                                    .edit().putInt("audioEnhanceMode", audioEnhanceMode).commit());
                } else if (GlobalSettings.imsRestricted || ClientStateManager.getInstance().isCallActive()) {
                    AudioLoudnessManager.Companion.getInstance().applyEnhanceMode();
                }
            } else {
                Logger2.error("com.fenmezo.ui.util.SettingsMgr", "-----------setAudioEnhanceMode(): mContext is null");
            }
        } catch (Exception e) {
            Logger2.error("com.fenmezo.ui.util.SettingsMgr",
                    "-----------setAudioEnhanceMode(): Error while commiting in shared preference", e.getMessage());
        }
    }

    /**
     * Falls back to 2 on failure, unlike the 3 that getNetworkTonesState returns.
     */
    public int getCurrentNetworkTone() {
        int networkTones;
        try {
            networkTones = Integer.parseInt(PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("networkTones", ConfigKeys.networkTonesDefault));
        } catch (Exception e) {
            Logger2.error("com.fenmezo.ui.util.SettingsMgr",
                    "-----------getCurrentNetworkTone(): Error in reading shared preference", e);
            networkTones = 2;
        }
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "-----------getCurrentNetworkTone() : " + networkTones + "-----------");
        return networkTones;
    }

    /**
     * A read failure gives false. getSettingsData reads the same key as callVibrate.
     */
    public boolean isVibrateCallOn() {
        boolean isVibrateCall = false;
        try {
            isVibrateCall = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("isVibrateCall", ConfigKeys.vibrateCallDefault);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "....isVibrateCallOn.." + isVibrateCall);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isVibrateCall;
    }

    /**
     * Both commits run while the log text is built, the dialog flag first and then the status
     * code, so deleting the log call would drop both writes.
     */
    public void setClientUpgradeShowDialogValue(int statusCode, boolean showDialog) {
        if (appContext != null) {
            try {
                SharedPreferences preferences = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new");
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setClientUpgradeShowDialogVal : -------- set Value is ?---------- " + showDialog
                                + "for statusCode :- " + statusCode + "commitSuccess ?"
                                + preferences.edit().putBoolean("client.upgrade.dialog.value", showDialog).commit()
                                + "commitStatuscodeSuccess ? "
                                + preferences.edit().putInt("client.upgrade.status", statusCode).commit());
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "-------- setClientUpgradeShowDialogVal failed ------");
                e.printStackTrace();
            }
        }
    }

    public void setBwcSelection(String radioValue) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putString("bwc_selection", radioValue).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setBwcSelection : -------- set Value is---------- " + radioValue + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setBwcSelection failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Queued with apply. getPttKeyUserAssign returns null until something is stored.
     */
    public void setPttKeyUserAssign(String pttKeyResult) {
        try {
            Logger2.info("TAG", "PTT Key selected:" + pttKeyResult);
            PrefsProvider.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit()
                    .putString("ptt_key_user_assign", pttKeyResult).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the setting name through reflection on Settings.Global. Returns -1 when that field
     * is missing or not accessible, or when the global setting has no value. Other exceptions,
     * such as a null appContext, are not caught here.
     */
    public final int getLexInCalToneVolumeLevel() {
        int vol = -1;
        try {
            // The setting name is only available on devices that declare MISSION_CRITICAL_TONE
            String streamName = (String) Settings.Global.class.getDeclaredField("MISSION_CRITICAL_TONE")
                    .get(Settings.Global.class);
            vol = Settings.Global.getInt(appContext.getContentResolver(), streamName, -1);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "getLexInCalToneVolumeLevel() volumeLevel " + vol + " streamName " + streamName);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "getLexInCalToneVolumeLevel() " + e.getMessage());
            e.printStackTrace();
        }
        return vol;
    }

    /**
     * Stored as a long. getAutoDownloadTimestamp reads it back with 0 as its fallback.
     */
    public void setAutoDownloadTimestamp(long timestamp) {
        try {
            boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").edit().putLong("autodwnldTs", timestamp).commit();
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----setAutoDownlaodTs>>Is enabled = " + timestamp + "; Is commit success = " + isCommitSuccess);
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "------------ setAutoDownlaodTs Failed-----");
            e.printStackTrace();
        }
    }

    public boolean isBatterySaverEnabled() {
        boolean isBatterySaverEnabled = false;
        try {
            isBatterySaverEnabled = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("batterysaver", ConfigKeys.batterySaverDefault);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "....getBatterySaverMode.." + isBatterySaverEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isBatterySaverEnabled;
    }

    public void setAutoAnswerVideoEnabled(boolean autoAnswerEnabled) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putBoolean("autoanswervideo", autoAnswerEnabled).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setAutoAnswerVideoEnabled : -------- set Value is---------- " + autoAnswerEnabled + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "-------- setPtxAutoAnswerVideoEnabled failed ------");
                e.printStackTrace();
            }
        }
    }

    public void setWebviewVersion(String webviewVersionResult) {
        try {
            Logger2.info("TAG", "setWebviewVerison" + webviewVersionResult);
            SharedPreferences.Editor editor = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").edit();
            editor.putString("webview_version", webviewVersionResult);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the static appContext from DroidApiManager's context. Most methods here need it set,
     * and the setters that check it do nothing until then.
     */
    public void initContext(Context context) {
        appContext = DroidApiManager.getContext();
    }

    /**
     * Returns the commit result directly. False also covers a missing context or any other
     * exception, while isCallReconnectToneEnabled reads such a failure as enabled.
     */
    public synchronized boolean setCallReconnectToneEnabled(boolean enable) {
        try {
            SharedPreferences.Editor editor = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").edit();
            editor.putBoolean("call_reconnect_tone", enable);
            if (editor.commit()) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "------setCallReconnectToneEnable(): Call reconnect" +
                        " tone preference successfully set to " + enable + " -----");
                return true;
            }
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "------setCallReconnectToneEnable(): Setting call " +
                    "reconnect tone preference failed  -----");
            return false;
        } catch (Exception e) {
            Logger2.exception("com.fenmezo.ui.util.SettingsMgr", e);
            return false;
        }
    }

    /**
     * Writes toneplayenabled, which isToneplayEnabled reads and getSettingsData reports as
     * SUITonePlay.
     */
    public void setToneEnabled(boolean enable) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putBoolean("toneplayenabled", enable).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setToneEnabled : -------- set Value is---------- " + enable + "Success ?" + isCommitSuccess);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setToneEnabled Failure --------");
                e.printStackTrace();
            }
        }
    }

    /**
     * Stored as text, and getSettingsData reports it unchanged as scanModeSelectedGroupId.
     */
    public void setScanModeSelectedGroupId(String scanModeSelectedGroupId) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putString("scanModeSelectedGroupId", scanModeSelectedGroupId).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- scanModeSelectedGroupId() : -------- set Value is---------- " +
                        scanModeSelectedGroupId + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- scanModeSelectedGroupId() Failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * There is no try block here: a null appContext is logged and gives false, but a failure
     * inside the store reaches the caller.
     */
    public boolean isXcapActivated() {
        boolean isXcapCouchActivated = false;
        if (appContext != null) {
            isXcapCouchActivated = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                    + "_preferences_new").getBoolean("xcap.activation.status", false);
        } else {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "getXCAPCouchActivationStatus. Context is null");
        }
        return isXcapCouchActivated;
    }

    /**
     * Picks the Bluetooth SCO stream when audio is routed to Bluetooth and the Bluetooth setting
     * is on, and otherwise the device's default stream. It then turns that stream's volume into a
     * percentage of its maximum and maps the percentage to a level.
     */
    public final int getDefaultVolumeFromNonLex() {
        int vol = -1;
        try {
            AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            int streamType;
            if (AudioRoutingManager.getInstance(appContext).getActiveRoutingDevice()
                    .equals(AudioRoutingManager.RouteTarget.ENUM_ROUTE_TO_BT) && getInstance().isBluetoothEnabled()) {
                streamType = AudioManager.STREAM_BLUETOOTH_SCO;
            } else {
                streamType = DeviceCapabilities2.getDefaultStreamType();
            }
            int streamMaxValue = audioManager.getStreamMaxVolume(streamType);
            int streamValue = audioManager.getStreamVolume(streamType);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "getDefaultVolumeFromNonLex() streamType " +
                    streamType + " streamMaxValue " + streamMaxValue + " streamValue " + streamValue);
            // Integer percentage, truncated. Example: volume 9 of 15 gives 900 / 15 = 60, which
            // falls in the 41 to 70 band and yields level 2, while 6 of 15 gives 40 and level 3. A
            // maximum of 0 throws ArithmeticException, which is caught below, so -1 is returned.
            int value = streamValue * 100 / streamMaxValue;
            // Map the volume percentage to a level: 3 low, 2 medium, 1 high
            if (value <= 40) {
                vol = 3;
            } else if (value <= 70) {
                vol = 2;
            } else {
                vol = 1;
            }
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "getDefaultVolumeFromNonLex() volumeType " + vol + " value " + value
                    + " IN_CAL_TONE_VALUE_NON_LEX " + GlobalSettings.toneVolume);
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----- getDefaultVolumeFromNonLex() >> Error! " + e.getMessage());
            e.printStackTrace();
        }
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----- getDefaultVolumeFromNonLex() >> volumeType = " + vol + "-----");
        return vol;
    }

    /**
     * A read failure counts as enabled.
     */
    public synchronized boolean isVibrateAlertEnabled() {
        boolean isVibrateAlertEnabled;
        try {
            isVibrateAlertEnabled = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("vibrate", ConfigKeys.vibrateAlertDefault);
        } catch (Exception e) {
            e.printStackTrace();
            isVibrateAlertEnabled = true;
        }
        Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                "-----------Is alert vibration enabled: " + isVibrateAlertEnabled + "-----------");
        return isVibrateAlertEnabled;
    }

    /**
     * General string writer for any key, queued with apply with no success flag.
     */
    public void setStringSetting(String key, String value) {
        try {
            Logger2.info("TAG", "Accessory compatibility mode:" + value);
            PrefsProvider.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit()
                    .putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when the address is unset or cannot be read.
     */
    public synchronized String getBwcDeviceAddress() {
        String deviceAddress;
        try {
            deviceAddress = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("com.fenmezo.bwc.DEVICE_ADDRESS", "");
        } catch (Exception e) {
            e.printStackTrace();
            deviceAddress = "";
        }
        return deviceAddress;
    }

    /**
     * After storing, it reapplies the speaker preference and updates the volume stream, both
     * whatever the commit result. Any mode text containing "2", such as "2" or "12", marks the
     * camera ready. Routing is shut down under the same suiSupported, inactive-agent and
     * imsRestricted condition as in setBluetoothEnabled.
     */
    public void setPrivacyMode(String privacyMode) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit().putString("privacymode", privacyMode).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "setPrivacyMode() >> set Value = "
                        + privacyMode + "; Is commit success? " + isCommitSuccess);
                AudioChannelModeController.getInstance().reapplySpeakerPref();
                AudioStreamHelper.getInstance(appContext).updateVolumeStream2();
                if (privacyMode.contains("2")) {
                    GlobalSettings.cameraReady = true;
                }
                if (FeatureFlags.suiSupported && !APIAgent.isAgentActive() && GlobalSettings.imsRestricted) {
                    AudioRoutingManager.getInstance(appContext).shutdownRouting();
                }
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "setPrivacyMode() >> Failed! " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "setPrivacyMode() >> Failure! Application context is null...");
        }
    }

    /**
     * When nothing is stored it returns default JSON text with the mode off, a no-activity alarm
     * time of 15 * 60 = 900 and a pre-alarm time of 5. It returns "" only if building or reading
     * fails. saveLoanWorkerConfig stores the text that replaces this default.
     */
    public String getLoanWorkerConfig() {
        String result = "";
        try {
            JSONObject initialDefaultJSON = new JSONObject();
            initialDefaultJSON.put("loneWorkerMode", false);
            initialDefaultJSON.put("noActivityAlarmTime", 15 * 60);
            initialDefaultJSON.put("loanWorkerPreAlarmTime", 5);
            String defaultValue = initialDefaultJSON.toString();
            result = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("loanworker_config", defaultValue);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---getLoanWorkerConfig() :---" + result);
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---Exception in getLoanWorkerConfig()---");
        }
        return result;
    }

    /**
     * Stores any key and value. Then, when speed-dial toasts are supported, showToast is true and
     * the commit succeeded, it tells the web bridge's callback handler whether a number was
     * assigned (non-empty value) or cleared. A null showToast is unboxed, and so throws, only when
     * that check is reached.
     */
    public void setSpeedDial(String value, String key, Boolean showToast) {
        if (appContext != null) {
            try {
                SharedPreferences preferences = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new");
                boolean returnVal = preferences.edit().putString(key, value).commit();
                // The read-back with "0" as its fallback exists only for the log.
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setSpeedial :retrieved value" + preferences.getString(key, "0"));
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setSpeedial : -------- set Value is---------- " + value + " Comment is " + returnVal);
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setSpeedial : -------- showToast Value is ----" + showToast);
                if (FeatureFlags.speedDialToastSupported && showToast && returnVal) {
                    SpeedDialCallback mSpeedDialCallback = null;
                    if (WebAppBridge.Companion.getInstance().getCallbackHandler() != null) {
                        mSpeedDialCallback = WebAppBridge.Companion.getInstance().getCallbackHandler();
                    }
                    if (value != null && !value.equals("")) {
                        if (mSpeedDialCallback != null) {
                            mSpeedDialCallback.onSpeedDialEvent(ServiceEvent.ENUM_SPEED_DIAL_ASSIGNED);
                        }
                    } else if (mSpeedDialCallback != null) {
                        mSpeedDialCallback.onSpeedDialEvent(ServiceEvent.ENUM_SPEED_DIAL_UNASSIGNED);
                    }
                }
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setSpeedial Failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Queued with apply. getCallAudioBand falls back to "48000" when nothing is stored.
     */
    public void setCallAudioBand(String callAudioBandResult) {
        try {
            Logger2.info("TAG", "CALL_AUDIO_BAND selected:" + callAudioBandResult);
            SharedPreferences.Editor editor = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").edit();
            editor.putString("call_audio_band", callAudioBandResult);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes autodownload, which getSettingsData reports directly.
     */
    public void setPtxAutoDownloadEnabled(boolean autoDownloadStatus) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putBoolean("autodownload", autoDownloadStatus).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setPtxAutoDownloadEnabled : -------- set Value is---------- " + autoDownloadStatus + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "-------- setPtxAutoDownloadEnabled failed ------");
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the flag that getSettingsData reads as unconfirmedVideoPull when video calls are
     * supported.
     */
    public void setUnConfirmedVideoPull(boolean pullStatus) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putBoolean("unconfirmedVideoPull", pullStatus).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setUnconfirmedVideoPull : -------- set Value is---------- " + pullStatus + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "-------- setUnconfirmedVideoPull failed ------");
                e.printStackTrace();
            }
        }
    }

    /**
     * Types other than message and geofence are ignored, and nothing is written for them.
     */
    public void setGcmAlertTone(AlertType2 tone, String toneToSet) {
        try {
            if (tone == AlertType2.ENUM_SETTINGS_MESSAGE_ALERT) {
                PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit().putString("str_msg_tone_sel_key", toneToSet).apply();
            } else if (tone == AlertType2.ENUM_SETTINGS_GEOFENCE_ALERT) {
                PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit().putString("str_geofence_tone_sel_key", toneToSet).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no null check on appContext, so a missing context ends in the catch and is only logged.
     */
    public void setCallWidget(boolean isEnabled) {
        try {
            boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").edit().putBoolean("callWidget", isEnabled).commit();
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----setCallWidget >> Is enabled = " + isEnabled + "; Is commit success = " + isCommitSuccess);
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "------------ setCallWidget Failed-----");
            e.printStackTrace();
        }
    }

    /**
     * A read failure gives false.
     */
    public synchronized boolean isMissedCallAlertEnabled() {
        boolean mMissedCallAlert;
        try {
            mMissedCallAlert = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("notifmissedcall", ConfigKeys.missedCallAlertDefault);
        } catch (Exception e) {
            e.printStackTrace();
            mMissedCallAlert = false;
        }
        return mMissedCallAlert;
    }

    /**
     * A read failure gives false. setVolKeyAsPttKeyEnabled writes the same key.
     */
    public synchronized boolean isVolKeyAsPttKeyEnabled() {
        boolean isVolKeyAsPttKeyEnabled;
        try {
            isVolKeyAsPttKeyEnabled = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("isVolKeyAsPttKeyEnable", ConfigKeys.volKeyPttDefault);
        } catch (Exception e) {
            e.printStackTrace();
            isVolKeyAsPttKeyEnabled = false;
        }
        return isVolKeyAsPttKeyEnabled;
    }

    /**
     * Each branch's commit happens inside its log message. Other alert types write nothing.
     */
    public void setGcmAudioAlertEnabled(AlertType2 tone, boolean enabled) {
        if (appContext != null) {
            try {
                if (tone == AlertType2.ENUM_SETTINGS_MESSAGE_ALERT) {
                    Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                            "---- ENUM_SETTINGS_MESSAGE_ALERT : -------- set Value is---------- " + enabled + "Comment is "
                                    + PrefsProvider.getPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                                    .edit().putBoolean("messageAudioAlertEnabled", enabled).commit());
                } else if (tone == AlertType2.ENUM_SETTINGS_GEOFENCE_ALERT) {
                    Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                            "---- ENUM_SETTINGS_GEOFENCE_ALERT : -------- set Value is---------- " + enabled + "Comment is "
                                    + PrefsProvider.getPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                                    .edit().putBoolean("geoFenceAudioAlertEnabled", enabled).commit());
                }
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setGCMAudioAlertEnabled Failed --------");
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the key is unset or on failure. getSettingsData reports it as
     * selectedZoneId.
     */
    public String getSelectedZoneId() {
        try {
            String zoneId = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("selectedZoneId", null);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "getZoneId " + zoneId);
            return zoneId;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null only when reading throws, and otherwise the stored text or the configured
     * default.
     */
    public String getDiscreteMdn() {
        String discreteMdn = null;
        try {
            discreteMdn = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("discrete_mdn", ConfigKeys.discreteMdnDefault);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----------- getDiscreteMDN: " + discreteMdn + "-----------");
        } catch (Exception e) {
            Logger2.info("TAG", "Exception in getDiscreteMDN" + e.getMessage());
        }
        return discreteMdn;
    }

    /**
     * Switches the network at once through DroidApiManager, passing true in both directions.
     * Choosing mobile also starts a NetworkSwitchTimer built with 10000 and 1000. Nothing is
     * stored, and a null appContext skips everything.
     */
    public void applyWifiPreference(boolean useWifi) {
        if (appContext != null) {
            if (useWifi) {
                DroidApiManager.getInstance().useWifiNetwork(true);
            } else {
                DroidApiManager.getInstance().useMobileNetwork(true);
                new NetworkSwitchTimer(10000L, 1000L).start();
            }
        }
    }

    /**
     * Every array element overwrites emergencyalertteluri, so after the loop the last object's
     * value stays. An empty URI writes the configured default instead. An object without the key
     * throws, which stops the loop and is only logged.
     */
    public void saveEmergencyAlertTelUri(JSONArray jsonArray) {
        try {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----Entering setEmergencyAlert----");
            if (appContext != null) {
                SharedPreferences preferences = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new");
                preferences.edit();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobj = jsonArray.getJSONObject(i);
                    if (jobj != null) {
                        String emergencyTeluri = jobj.getString("emergencyAlertTelUri");
                        if (emergencyTeluri != null && !emergencyTeluri.equals("")) {
                            preferences.edit().putString("emergencyalertteluri", emergencyTeluri).apply();
                        } else {
                            preferences.edit().putString("emergencyalertteluri", ConfigKeys.emergencyAlertTeluriDefault).apply();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----------Exception in setEmergencyAlert(): " + e.getMessage());
        }
    }

    /**
     * Returns "" when the BSSID is unset or cannot be read.
     */
    public synchronized String getHotspotBssid() {
        String hotspotBssid;
        try {
            hotspotBssid = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("com.fenmezo.bwc.HOTSPOT_BSSID", "");
        } catch (Exception e) {
            e.printStackTrace();
            hotspotBssid = "";
        }
        return hotspotBssid;
    }

    /**
     * Stores the text that getLastCallData returns and getSettingsData reports as
     * rememberLastCallData.
     */
    public void setLastCallData(String lastCallData) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putString("rememberLastCallData", lastCallData).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----- setRememberLastCallData()."
                        + " lastCallData = " + lastCallData + ", isCommitSuccess = " + isCommitSuccess);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----- setRememberLastCallData(). Failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false when unset or on failure. setLoanWorkerMode writes the key.
     */
    public boolean isLoanWorkerModeEnabled() {
        boolean loanWorkerModeStatus = false;
        try {
            loanWorkerModeStatus = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("loanworker_mode", false);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---getLoanWorkerMode() :---" + loanWorkerModeStatus);
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---Exception in getLoanWorkerMode()---");
        }
        return loanWorkerModeStatus;
    }

    /**
     * Stores the object's JSON text, which getLoanWorkerConfig then returns instead of its
     * default.
     */
    public void saveLoanWorkerConfig(JSONObject loanWorkerJsonResult) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit().putString("loanworker_config", loanWorkerJsonResult.toString()).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---setLoanWorkerConfig()"
                        + "-- Data received = " + loanWorkerJsonResult.toString() + "isCommitSuccess :" + isCommitSuccess);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---Exception in setLoanWorkerConfig() ---");
            }
        }
    }

    /**
     * Queued with apply. getCallAudioChannel reads it back and sendPreferredAudioInfo sends it.
     */
    public void setCallAudioChannel(String callAudioChannelResult) {
        try {
            Logger2.info("TAG", "CALL_AUDIO_CHANNEL selected:" + callAudioChannelResult);
            SharedPreferences.Editor editor = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").edit();
            editor.putString("call_audio_channel", callAudioChannelResult);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the toggle that getSettingsData reports as quickCntToggleEnabled when quick keys are
     * supported.
     */
    public void setQuickCallToggle(boolean toggle) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit().putBoolean("quickCntToggleEnabled", toggle).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setQCCallingToggle >> Is enabled = " + toggle + "; Is commit success = " + isCommitSuccess);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "------------ setQCCallingToggle Failed-----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes a smaller batch of defaults than setDefaultSettings: tone mode, alert, icon and color
     * settings, slot JSON when isPkaModeSet holds, the quick key, talkback, lock screen, channel
     * announcement and the two status-message ints. All of it goes in one commit whose result is
     * returned.
     */
    public boolean resetClientSpecificSettings() {
        boolean isSettingsSet = false;
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "--- SettingsMgr resetClientSpecificSettings start ---");
        if (appContext != null) {
            try {
                SharedPreferences.Editor editor = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit();
                editor.putString("mca_toneplay_mode", ConfigKeys.mcaTonePlayModeDefault);
                editor.putBoolean("notifmissedcall", ConfigKeys.missedCallAlertDefault);
                editor.putBoolean("groupicon", ConfigKeys.groupIconDefault);
                editor.putBoolean("groupcolor", ConfigKeys.groupColorDefault);
                if (FeatureFlags.suiSupported) {
                    editor.putBoolean("toneplayenabled", ConfigKeys.tonePlayDefault);
                    editor.putBoolean("screenlockenabled", ConfigKeys.screenLockDefault);
                }
                if (ClientStateManager.getInstance().isPkaModeSet()) {
                    // Slots 1 to 3 get action "5", or "6" for one fixed package name when contacts
                    // are not searched by name, and uri "2" in every case. Example with the
                    // default-slot flag on: slot 2 is stored as slotId 2, selectedAction "5", uri
                    // "2".
                    for (int i = 1; i <= 3; i++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("slotId", i);
                        if (FeatureFlags.defaultSlotActionEnabled) {
                            jsonObject.put("selectedAction", "5");
                        } else if (appContext.getPackageName().equals("org.example.clientalpha")
                                && !DeviceCapabilities2.isContactSearchByName()) {
                            jsonObject.put("selectedAction", "6");
                        } else {
                            jsonObject.put("selectedAction", "5");
                        }
                        jsonObject.put("uri", "2");
                        editor.putString("ptt_key_db_id_" + i, jsonObject.toString());
                    }
                }
                if (FeatureFlags.quickKeySupported) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("slotId", 1);
                    jsonObject.put("selectedAction", "0");
                    jsonObject.put("uri", "NA");
                    editor.putString("quick_key_db_id", jsonObject.toString());
                }
                editor.putBoolean("scantalkbackMode", ConfigKeys.scanTalkbackDefault);
                // The lock screen resets to false when isDrxUnsupported holds without an override,
                // and to the configured default otherwise.
                if (AppInitManager.getInstance().isDrxUnsupported() && !DeviceCapabilities2.isLockScreenOverridden()) {
                    editor.putBoolean("lock_screen_state", false);
                } else {
                    editor.putBoolean("lock_screen_state", ConfigKeys.lockScreenDefault);
                }
                if (APIAgent.getInstance().isEsnEnabled(13)) {
                    Logger2.info("com.fenmezo.ui.util.SettingsMgr", "Reset to 0");
                    editor.putString("channelAnnouncement_mode", ConfigKeys.channelAnnouncementResetDefault);
                } else {
                    Logger2.info("com.fenmezo.ui.util.SettingsMgr", "Reset to 3");
                    editor.putString("channelAnnouncement_mode", ConfigKeys.channelAnnouncementDefault);
                }
                editor.putInt("smAlertMode", ConfigKeys.smAlertModeDefault);
                editor.putInt("smDisplayType", ConfigKeys.smDisplayTypeDefault);
                isSettingsSet = editor.commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- resetClientSpecificSettings End : " + isSettingsSet);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- resetClientSpecificSettings Failed ---- ");
                e.printStackTrace();
            }
        } else {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "--- resetClientSpecificSettings mContext is NULL ---");
        }
        return isSettingsSet;
    }

    /**
     * Writes audiblealert, which isAlertAudioEnabled reads and isAlertAudioPlayable and
     * isRingerAudible depend on.
     */
    public void setAudioAlertEnabled(boolean enable) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putBoolean("audiblealert", enable).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setAudioAlertEnabled : -------- set Value is---------- " + enable + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setAudioAlertEnabled Failed --------");
                e.printStackTrace();
            }
        }
    }

    /**
     * The commit runs inside the log call. A null appContext skips the write.
     */
    public void setExplicitLinkCalled(boolean isExplicitLink) {
        if (appContext != null) {
            try {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- isExplicitLinkCalledResult = "
                        + PrefsProvider.getPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                        .edit().putBoolean("isExplicitLink", isExplicitLink).commit());
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "------------ setExplicitLoginCalled Failed-----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false when the flag is unset or on failure.
     */
    public boolean isRotaryDataSent() {
        boolean isRotaryDataSend = false;
        try {
            isRotaryDataSend = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("is_rotary_knobData_sent", false);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "....isRotaryDataSentToUI.." + isRotaryDataSend);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRotaryDataSend;
    }

    /**
     * Writes vmfTonePlay, which isVmfTonePlayEnabled reads.
     */
    public void setVmfTonePlayMode(boolean enable) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putBoolean("vmfTonePlay", enable).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setVMFTonePlayMode >> Is enabled = " + enable + "; Is commit success = " + isCommitSuccess);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "------------ setVMFTonePlayMode Failed-----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when the Wi-Fi setting is locked. With no network switch pending, choosing
     * Wi-Fi acts only if Wi-Fi is available: it signals the Wi-Fi handler, binds PTX to the
     * default network when that is configured and not yet requested, and notifies AppInitManager.
     * Choosing mobile calls useMobileNetwork(false) and starts a switch timer. With a switch
     * pending, the request is passed on with isUserTriggered instead.
     */
    public void updateUseWifi(boolean useWifi, boolean isUserTriggered) {
        if (!DeviceCapabilities2.isWifiSettingLocked()) {
            CdeInterface cdeSdkServices = (CdeInterface) ServiceRegistry.getInstance().get(ServiceType.ENUM_CDE_INTERFACE);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- retryButtonMsg , bearerType is----------"
                    + String.valueOf(cdeSdkServices != null ? cdeSdkServices.getBearerType() : null));
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- useWifiValue is----------" + useWifi);
            if (!ClientStateManager.getInstance().isNetworkSwitchPending()) {
                if (useWifi) {
                    if (DroidApiManager.getInstance().isWifiAvailable()) {
                        EventDispatcher.getInstance().wifiHandler().onWifiEnabled();
                        GlobalSettings.getInstance();
                        if (GlobalSettings.sendPtxOverDefaultNetwork && !GlobalSettings.getInstance().ptxNetworkRequested) {
                            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "Send PTX over Default Network...");
                            // Skipped when ptxNetworkRequested is already set.
                            ClientStateManager.getInstance().bindPtxNetwork(null);
                            APIAgent.getInstance().setPtxOverDefaultNetwork(true);
                        }
                        try {
                            AppInitManager.getInstance().onWifiPreferenceChanged();
                        } catch (Exception e) {
                            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----" + e.getMessage());
                        }
                    }
                } else {
                    DroidApiManager.getInstance().useMobileNetwork(false);
                    new NetworkSwitchTimer(10000L, 1000L).start();
                }
                return;
            }
            if (useWifi) {
                DroidApiManager.getInstance().useWifiNetwork(isUserTriggered);
            } else {
                DroidApiManager.getInstance().useMobileNetwork(isUserTriggered);
                new NetworkSwitchTimer(10000L, 1000L).start();
            }
        }
    }

    /**
     * A read failure counts as enabled.
     */
    public synchronized boolean isAlertAudioEnabled() {
        boolean isAudioAlertEnabled;
        try {
            isAudioAlertEnabled = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("audiblealert", ConfigKeys.audibleAlertDefault);
        } catch (Exception e) {
            e.printStackTrace();
            isAudioAlertEnabled = true;
        }
        Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                "-----------Is alert audio enabled: " + isAudioAlertEnabled + "-----------");
        return isAudioAlertEnabled;
    }

    /**
     * Returns 0 when the stored text is not numeric or reading fails.
     */
    public synchronized int getEmergencyTonePlayMode() {
        int emerToneMode;
        try {
            emerToneMode = Integer.parseInt(PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("emrg_alert_toneplay_mode", ConfigKeys.emrgTonePlayModeDefault));
        } catch (Exception e) {
            e.printStackTrace();
            emerToneMode = 0;
        }
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "Emergency tone play mode : " + emerToneMode);
        return emerToneMode;
    }

    /**
     * Reads the key twice, once for the log and once for the result. Any failure gives false.
     */
    public boolean isLockScreenStateEnabled() {
        try {
            SharedPreferences preferences = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new");
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----------- Lock screen state : "
                    + preferences.getBoolean("lock_screen_state", ConfigKeys.lockScreenDefault) + "-----------");
            return preferences.getBoolean("lock_screen_state", ConfigKeys.lockScreenDefault);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Maps a call-state code to whether its tone plays. Twelve codes always play, codes 5, 9, 16,
     * 17, 20 and 32 follow their stored in-call tone switches, and every other code never plays.
     * Example: code 20 returns the incoming setting and code 4 returns true. A null callState
     * throws before the try block.
     */
    public boolean isInCallToneEnabled(Long callState) {
        Integer inCallTone = callState.intValue();
        boolean isTonetobePlayed;
        try {
            SharedPreferences preferences = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new");
            switch (inCallTone) {
                case 4:
                case 25:
                case 39:
                case 40:
                case 41:
                case 51:
                case 52:
                case 55:
                case 56:
                case 57:
                case 64:
                case 65:
                    isTonetobePlayed = true;
                    break;
                case 5:
                    isTonetobePlayed = preferences.getBoolean("errorbusy", ConfigKeys.errorBusyDefault);
                    break;
                case 9:
                    isTonetobePlayed = preferences.getBoolean("grantAcquired", ConfigKeys.grantAcquiredDefault);
                    break;
                case 16:
                    isTonetobePlayed = preferences.getBoolean("free", ConfigKeys.freeDefault);
                    break;
                case 17:
                case 20:
                    isTonetobePlayed = preferences.getBoolean("incoming", ConfigKeys.incomingDefault);
                    break;
                case 32:
                    isTonetobePlayed = preferences.getBoolean("release", ConfigKeys.releaseDefault);
                    break;
                default:
                    isTonetobePlayed = false;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isTonetobePlayed = false;
        }
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "-----------getInCallTonesSettings() : "
                + isTonetobePlayed + "-----------");
        return isTonetobePlayed;
    }

    /**
     * Parses bwc_selection as written by setBwcSelection. Any failure gives 0.
     */
    public synchronized int getBluetoothHeadsetPriority() {
        int bwcSelection;
        try {
            bwcSelection = Integer.parseInt(PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("bwc_selection", ConfigKeys.bwcSelectionDefault));
        } catch (Exception e) {
            e.printStackTrace();
            bwcSelection = 0;
        }
        return bwcSelection;
    }

    public void setRememberLastCallEnabled(boolean isRememberLastCall) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putBoolean("rememberLastCallEnable", isRememberLastCall).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----- setRememberLastCallEnable()."
                        + " isEnabled = " + isRememberLastCall + ", isCommitSuccess = " + isCommitSuccess);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----- setRememberLastCallEnable(). Failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes through its own editor with apply, so when setDefaultSettings calls it the reset is
     * stored separately from that method's batch commit.
     */
    public final void resetEmergencyAlertEntries() {
        try {
            if (appContext != null) {
                PrefsProvider.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit()
                        .putString("emergencyalertteluri", ConfigKeys.emergencyAlertTeluriDefault).apply();
            }
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----------Exception in resetEmergencyAlertEntires(): " + e.getMessage());
        }
    }

    /**
     * General boolean writer for the in-call tone keys, such as incoming or release, that
     * isInCallToneEnabled reads. It returns the commit result.
     */
    public synchronized boolean setInCallToneSetting(String key, boolean enable) {
        boolean isCommitSuccess = false;
        try {
            isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").edit().putBoolean(key, enable).commit();
        } catch (Exception e) {
            Logger2.error("com.fenmezo.ui.util.SettingsMgr",
                    "-----------SetInCallTonesSettings(): Error in reading shared preference", e);
        }
        return isCommitSuccess;
    }

    public void setContactSortingType(String sortType) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putString("contactssorting", sortType).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setContactSortType : -------- set Value is---------- " + sortType + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setContactSortType Failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true once the write has been queued with apply, not once it is on disk.
     */
    public boolean setSearchBy(String searchBy) {
        try {
            Logger2.info("TAG", "setSearchBy:" + searchBy);
            PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").edit().putString("setSearchBy", searchBy).apply();
            return true;
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "Exception in setSearchBy:" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns "" when the path is unset or cannot be read.
     */
    public String getLoggerPath() {
        String loggerPath = "";
        try {
            loggerPath = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("logger_path", "");
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----- getLoggerPath(). loggerPath = " + loggerPath);
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "Exception in getLoggerPath:" + e.getMessage());
        }
        return loggerPath;
    }

    /**
     * Starts at true, so a missing context or any failure reads as enabled.
     */
    public final boolean isTalkBackModeEnabled() {
        boolean talkbackMode = true;
        try {
            if (appContext != null) {
                talkbackMode = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").getBoolean("scantalkbackMode", ConfigKeys.scanTalkbackDefault);
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "....getTalkBackMode.." + talkbackMode);
            } else {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "getTalkBackMode mContext is null");
            }
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "Exception in getTalkBackMode" + e.getMessage());
        }
        return talkbackMode;
    }

    public void setGroupColorEnabled(boolean enable) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putBoolean("groupcolor", enable).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setGrpCntColorEnabled : -------- set Value is---------- " + enable + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setGrpCntColorEnabled Failed ------");
                e.printStackTrace();
            }
        }
    }

    public synchronized boolean isSpeakerEnabled() {
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----------isSpeakerEnabled()---------");
        return AudioChannelModeController.getInstance().isSpeakerEnabled();
    }

    public void setVibrateAlertEnabled(boolean enable) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putBoolean("vibrate", enable).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setVibrateAlertEnabled : -------- set Value is---------- " + enable + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setVibrateAlertEnabled Failes --------");
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 when the stored text is not numeric or reading fails.
     */
    public synchronized int getAlertRepeatType() {
        int alertRepeatType;
        try {
            alertRepeatType = Integer.parseInt(PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("alertrepeat", ConfigKeys.alertRepeatDefault));
        } catch (Exception e) {
            e.printStackTrace();
            alertRepeatType = 0;
        }
        return alertRepeatType;
    }

    /**
     * Returns false on failure. The fallback is false on one device model and the configured
     * default elsewhere, the same rule getSettingsData uses.
     */
    public synchronized boolean isAutoStartEnabled() {
        boolean isAutoStart = false;
        try {
            SharedPreferences preferences = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new");
            boolean autoStartDefault = ConfigKeys.autoStartDefault;
            isAutoStart = preferences.getBoolean("autostart", Build.MODEL.equals("sq80x") ? false : autoStartDefault);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAutoStart;
    }

    /**
     * Returns 0 when the key is unset or cannot be read.
     */
    public synchronized long getGeoLocationInterval() {
        long geolocationInterval = 0L;
        try {
            geolocationInterval = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getLong("geolocationinterval", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "-----------getGeoLocationInterval value: " + geolocationInterval);
        return geolocationInterval;
    }

    /**
     * Removes every numeric key from "0" to the speed-dial capacity, each with its own apply. It
     * then re-reads the entries, now without those keys, and passes them to the event listener so
     * that the listener receives the cleared list.
     */
    public final void resetSpeedDialEntries() {
        try {
            if (appContext != null) {
                SharedPreferences sp = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new");
                int speedDialCapacity = GlobalSettings.getInstance().getSpeedDialCapacity();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "" + speedDialCapacity);
                for (int i = 0; i <= speedDialCapacity; i++) {
                    if (sp.contains("" + i)) {
                        sp.edit().remove("" + i).apply();
                        Logger2.info("clear Speed dial values", sp.getString("" + i, ""));
                    }
                }
                JSONArray sdEntries = getInstance().getSpeedDialEntries();
                EventDispatcher.getInstance().listener().setSpeedDialList(sdEntries);
            }
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----------Exception in resetSDEntires(): " + e.getMessage());
        }
    }

    /**
     * Writes activeUser as an int. getActiveUser reads it, falling back to 1 on failure.
     */
    public void setCurrentActiveUser(int currentActiveUser) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putInt("activeUser", currentActiveUser).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----- setCurrentActiveUser()."
                        + " CurrentActiveUSer = " + currentActiveUser + ", isCommitSuccess = " + isCommitSuccess);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----- setCurrentActiveUser(). Failed -----"
                        + e.getMessage());
            }
        }
    }

    /**
     * Falls back to "48000" when unset and returns null when reading fails.
     */
    public String getCallAudioBand() {
        try {
            String callAudioBandResult = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("call_audio_band", "48000");
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----------- CALL_AUDIO_BAND : " + callAudioBandResult + "-----------");
            return callAudioBandResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setSelectedRingPath(String ringPath) {
        try {
            PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                    + "_preferences_new").edit().putString("selectedRingPath", ringPath).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When nothing is stored, the default JSON text has indication off; angle, no-movement and
     * falling alerts on; an angle value of 45; tilt and no-movement pre-alert times of 10 and 45;
     * and a pre-alarm time of 5. setManDownConfig stores the text that replaces it.
     */
    public String getManDownConfig() {
        String result = "";
        try {
            JSONObject initialDefaultJSON = new JSONObject();
            initialDefaultJSON.put("manDownIndication", false);
            initialDefaultJSON.put("angleAlert", true);
            initialDefaultJSON.put("angleAlertValue", 45);
            initialDefaultJSON.put("noMovementAlert", true);
            initialDefaultJSON.put("fallingAlert", true);
            initialDefaultJSON.put("preAlertTimeTilt", 10);
            initialDefaultJSON.put("preAlertTimeNoMovement", 45);
            initialDefaultJSON.put("preAlarmTime", 5);
            String defaultValue = initialDefaultJSON.toString();
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "defaultValue" + defaultValue);
            result = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("mandown_config", defaultValue);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "-- getManDownConfig()--" + result);
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---Exception in getManDownConfig()---");
        }
        return result;
    }

    /**
     * Stored as a long. getGeoLocationInterval reads it with 0 as its fallback.
     */
    public void setGeoLocationInterval(long value) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putLong("geolocationinterval", value).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setGeoLocationInterval : -------- set Value is---------- " + value + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setGeoLocationInterval Failes --------");
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes set_Current_Language, which getCurrentLanguage reads with "en" as its fallback.
     */
    public void setCurrentLanguage(String language) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putString("set_Current_Language", language).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setCurrentLanguage : -------- set Value is---------- " + language + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setCurrentLanguage Failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the flag that isRotaryDataSent reads.
     */
    public void setRotaryDataSent(boolean enable) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit().putBoolean("is_rotary_knobData_sent", enable).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setRotaryDataSentToUI >> Is = " + isCommitSuccess);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "------------ setRotaryDataSentToUI save Failed-----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes isVibrateCall, which isVibrateCallOn reads.
     */
    public void setVibrateCallOn(boolean enable) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit().putBoolean("isVibrateCall", enable).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setsetVibrateCallOn >> Is enabled = " + enable + "; Is comment success = " + isCommitSuccess);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "------------ setVibrateCallOn Failed-----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Queued with apply. getAccessoryCompatibility returns null until something is stored.
     */
    public void setAccessoryCompatibility(String accessoryCompatibility) {
        try {
            Logger2.info("TAG", "Accessory compatibility mode:" + accessoryCompatibility);
            PrefsProvider.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit()
                    .putString("accessory_compatibility", accessoryCompatibility).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the flag that isHideOfflineContactEnabled reads.
     */
    public void setHideOfflineContactEnabled(boolean enable) {
        if (appContext != null) {
            try {
                boolean returnval = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putBoolean("isHideOfflineContact", enable).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setHideOfflineContactEnabled : -------- set Value is---------- " + enable + "Comment is " + returnval);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setHideOfflineContactEnabled Failed ----");
                e.printStackTrace();
            }
        }
    }

    /**
     * A read failure counts as enabled.
     */
    public boolean isToneplayEnabled() {
        boolean tonePlayEnabled;
        try {
            tonePlayEnabled = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("toneplayenabled", ConfigKeys.tonePlayDefault);
        } catch (Exception e) {
            e.printStackTrace();
            tonePlayEnabled = true;
        }
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "-----------Is Tone Play enabled: " + tonePlayEnabled + "-----------");
        return tonePlayEnabled;
    }

    /**
     * Writes the full default set and returns the result of the final commit. Most values come
     * from ConfigKeys, with overrides that depend on device model, feature flags and the current
     * audio state. The emergency-alert and speed-dial resets go through their own helpers and are
     * not part of this batch.
     */
    public boolean setDefaultSettings() {
        boolean isSettingsSet = false;
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "--- SettingsMgr SetDefaultSettings start ---");
        if (appContext != null) {
            try {
                SharedPreferences.Editor editor = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit();
                editor.putString("privacymode", ConfigKeys.privacyModeDefault);
                // This apply stores the privacy mode straight away, and the same editor then
                // gathers the remaining puts for the commit at the end.
                editor.apply();
                editor.putBoolean("bluetoothcontrolkey", ConfigKeys.bluetoothEnabledDefault);
                editor.putBoolean("vibrate", ConfigKeys.vibrateAlertDefault);
                editor.putBoolean("bgcdialogenabled", ConfigKeys.bgcDialogDefault);
                editor.putBoolean("vmfsupportenabled", ConfigKeys.vmfSupportDefault);
                editor.putBoolean("audiblealert", ConfigKeys.audibleAlertDefault);
                editor.putString("alertrepeat", ConfigKeys.alertRepeatDefault);
                String model = Build.MODEL;
                // Models whose name contains one fixed text get IPA and MCA tone modes "2" and "3"
                // instead of the configured defaults.
                if (model.contains("VanGogh")) {
                    editor.putString("ipa_toneplay_mode", "2");
                    editor.putString("mca_toneplay_mode", "3");
                } else {
                    editor.putString("ipa_toneplay_mode", ConfigKeys.ipaTonePlayModeDefault);
                    editor.putString("mca_toneplay_mode", ConfigKeys.mcaTonePlayModeDefault);
                }
                editor.putString("emrg_alert_toneplay_mode", ConfigKeys.emrgTonePlayModeDefault);
                editor.putInt("contactCardSelection", ConfigKeys.contactCardSelectionDefault);
                editor.putBoolean("notificationipa", ConfigKeys.ipaEnabledDefault);
                editor.putBoolean("notifmissedcall", ConfigKeys.missedCallAlertDefault);
                editor.putBoolean("groupicon", ConfigKeys.groupIconDefault);
                editor.putBoolean("groupcolor", ConfigKeys.groupColorDefault);
                editor.putBoolean("autostart", ConfigKeys.autoStartDefault);
                editor.putBoolean("wirelessaccessorynotificationstatus", ConfigKeys.wirelessAccNotificationDefault);
                editor.putBoolean("autodownload", ConfigKeys.autoDownloadDefault);
                if (FeatureFlags.inCallTonesSupported) {
                    editor.putBoolean("incoming", ConfigKeys.incomingDefault);
                    editor.putBoolean("grantAcquired", ConfigKeys.grantAcquiredDefault);
                    editor.putBoolean("free", ConfigKeys.freeDefault);
                    editor.putBoolean("release", ConfigKeys.releaseDefault);
                    editor.putBoolean("errorbusy", ConfigKeys.errorBusyDefault);
                    editor.putBoolean("vmfTonePlay", ConfigKeys.vmfTonePlayDefault);
                }
                // Restriction is checked before support here, so a device that is both gets "1".
                if (DeviceCapabilities2.isNetworkTonesRestricted()) {
                    editor.putString("networkTones", "1");
                } else {
                    GlobalSettings.getInstance();
                    if (GlobalSettings.isNetworkToneSupported()) {
                        editor.putString("networkTones", "0");
                    } else {
                        editor.putString("networkTones", ConfigKeys.networkTonesDefault);
                    }
                }
                editor.putString("networkTonesTimer", ConfigKeys.networkTonesTimerDefault);
                // extraspeakerstate keeps the controller's current value only when speaker
                // override is not allowed and audio settings are already set. In every other case
                // it is true.
                if (!GlobalSettings.getInstance().isSpeakerOverrideAllowed() && GlobalSettings.getInstance().isAudioSettingsSet()) {
                    editor.putBoolean("extraspeakerstate", AudioChannelModeController.getInstance().getExtraSpeakerState());
                } else {
                    editor.putBoolean("extraspeakerstate", true);
                }
                // With no headset attached by any of the three checks, speakerstate follows the
                // same override rule, falling back to the configured default and clearing the
                // default speaker state. With any headset attached, the speaker is stored as off.
                if (!GlobalSettings.getInstance().isBluetoothOrWiredAttached()
                        && DroidApiManager.getInstance().getBluetoothHeadsetState2() != BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED
                        && DroidApiManager.getInstance().getWiredHeadsetState() != WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED) {
                    if (!GlobalSettings.getInstance().isSpeakerOverrideAllowed() && GlobalSettings.getInstance().isAudioSettingsSet()) {
                        editor.putBoolean("speakerstate", AudioChannelModeController.getInstance().getSpeakerState());
                    } else {
                        editor.putBoolean("speakerstate", ConfigKeys.speakerStateDefault);
                        GlobalSettings.getInstance().setDefaultSpeakerState(false);
                    }
                } else {
                    editor.putBoolean("speakerstate", false);
                }
                editor.putBoolean("isVolKeyAsPttKeyEnable", ConfigKeys.volKeyPttDefault);
                editor.putString("contactssorting", ConfigKeys.contactsSortDefault);
                editor.putString("historyssorting", ConfigKeys.historySortDefault);
                // Of the historyssorting writes, this last one decides: the alternate default when
                // neither PTX nor message alerts are supported, and the normal default otherwise.
                if (!FeatureFlags.ptxSupported && !GlobalSettings.getInstance().isMessageAlertSupported()) {
                    editor.putString("historyssorting", ConfigKeys.historySortAltDefault);
                } else {
                    editor.putString("historyssorting", ConfigKeys.historySortDefault);
                }
                editor.putBoolean("isHideOfflineContact", ConfigKeys.hideOfflineContactDefault);
                editor.putBoolean("call_reconnect_tone", ConfigKeys.callReconnectToneDefault);
                editor.putString("str_alert_tone_sel_key", ConfigKeys.alertToneSelectionDefault);
                editor.putString("selectedRingPath", "NA");
                editor.putString("selectedRingPathMsg", "NA");
                if (FeatureFlags.ptxSupported || GlobalSettings.getInstance().isMessageAlertSupported()) {
                    editor.putBoolean("messageAudioAlertEnabled", ConfigKeys.messageAudioAlertDefault);
                    editor.putString("str_msg_tone_sel_key", ConfigKeys.msgToneSelectionDefault);
                    editor.putBoolean("geoFenceAudioAlertEnabled", ConfigKeys.geofenceAudioAlertDefault);
                    editor.putString("str_geofence_tone_sel_key", ConfigKeys.geofenceToneSelectionDefault);
                }
                // Stored at once through resetEmergencyAlertEntries' own editor.
                if (FeatureFlags.emergencyAlertSupported) {
                    resetEmergencyAlertEntries();
                }
                // lock_screen_state is the configured default, except that one device model gets
                // true when the isDrxUnsupported branch does not apply.
                if (AppInitManager.getInstance().isDrxUnsupported() && !DeviceCapabilities2.isLockScreenOverridden()) {
                    editor.putBoolean("lock_screen_state", ConfigKeys.lockScreenDefault);
                } else if (model.equals("EVOLVE")) {
                    editor.putBoolean("lock_screen_state", true);
                } else {
                    editor.putBoolean("lock_screen_state", ConfigKeys.lockScreenDefault);
                }
                editor.putBoolean("isVibrateCall", ConfigKeys.vibrateCallDefault);
                // The three slots are written exactly as in resetClientSpecificSettings.
                if (ClientStateManager.getInstance().isPkaModeSet()) {
                    for (int i = 1; i <= 3; i++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("slotId", i);
                        if (FeatureFlags.defaultSlotActionEnabled) {
                            jsonObject.put("selectedAction", "5");
                        } else if (appContext.getPackageName().equals("org.example.clientalpha")
                                && !DeviceCapabilities2.isContactSearchByName()) {
                            jsonObject.put("selectedAction", "6");
                        } else {
                            jsonObject.put("selectedAction", "5");
                        }
                        jsonObject.put("uri", "2");
                        editor.putString("ptt_key_db_id_" + i, jsonObject.toString());
                    }
                }
                if (FeatureFlags.quickKeySupported) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("slotId", 1);
                    jsonObject.put("selectedAction", "0");
                    jsonObject.put("uri", "NA");
                    editor.putString("quick_key_db_id", jsonObject.toString());
                    editor.putBoolean("quickCntToggleEnabled", ConfigKeys.quickCntToggleDefault);
                }
                if (FeatureFlags.callPrioritySupported) {
                    if (!DroidApiManager.getInstance().isFeatureSupported(3)
                            && !DroidApiManager.getInstance().isFeatureSupported(1)) {
                        editor.putString("call_priority", ConfigKeys.callPriorityDefault);
                    } else {
                        editor.putString("call_priority", ConfigKeys.callPriorityAltDefault);
                    }
                }
                if (FeatureFlags.pttKeyAssignSupported) {
                    // The PTT key assignment is reset to "2", and the camera flag comes from
                    // DeviceCapabilities2.
                    editor.putString("ptt_key_user_assign", "2");
                    editor.putBoolean("camerasupported", DeviceCapabilities2.isCameraSupported2());
                }
                // The audio profile is reset only when that feature is supported and settings are
                // not managed externally.
                if (FeatureFlags.audioProfileSupported && !GlobalSettings.settingsManagedExternally) {
                    editor.putString("audio_profile", ConfigKeys.audioProfileDefault);
                }
                if (FeatureFlags.accessoryCompatibilitySupported) {
                    editor.putString("accessory_compatibility", ConfigKeys.accessoryCompatibilityDefault);
                }
                if (Build.MODEL.equals("EVOLVE")) {
                    editor.putBoolean("backgroundCallMode", true);
                } else {
                    editor.putBoolean("backgroundCallMode", ConfigKeys.backgroundCallModeDefault);
                }
                if (FeatureFlags.suiSupported) {
                    editor.putBoolean("toneplayenabled", ConfigKeys.tonePlayDefault);
                    editor.putBoolean("screenlockenabled", ConfigKeys.screenLockDefault);
                }
                // resetSpeedDialEntries removes the numeric keys at once and sends the empty list
                // to the listener before this batch is committed.
                if (FeatureFlags.speedDialSupported) {
                    Logger2.info("com.fenmezo.ui.util.SettingsMgr", "Speed dial reseting");
                    resetSpeedDialEntries();
                }
                if (AudioLoudnessManager.Companion.getInstance().isEnhanceAudioSupported()) {
                    editor.putInt("audioEnhanceMode", ConfigKeys.audioEnhanceModeDefault);
                }
                editor.putBoolean("scantalkbackMode", ConfigKeys.scanTalkbackDefault);
                editor.putString("setSearchBy", DeviceCapabilities2.isContactSearchByName() ? "1" : "0");
                editor.putString("statusMessageRecipient", ConfigKeys.statusMessageRecipientDefault);
                editor.putString("statusMessagePreference", ConfigKeys.statusMessagePreferenceDefault);
                if (APIAgent.getInstance().isEsnEnabled(13)) {
                    Logger2.info("com.fenmezo.ui.util.SettingsMgr", "Channel Announcement Mode reset to 0");
                    editor.putString("channelAnnouncement_mode", ConfigKeys.channelAnnouncementResetDefault);
                } else {
                    Logger2.info("com.fenmezo.ui.util.SettingsMgr", "Channel Announcement Mode reset to 3");
                    editor.putString("channelAnnouncement_mode", ConfigKeys.channelAnnouncementDefault);
                }
                editor.putBoolean("rememberLastCallEnable", ConfigKeys.rememberLastCallEnableDefault);
                editor.putInt("smAlertMode", ConfigKeys.smAlertModeDefault);
                editor.putInt("smDisplayType", ConfigKeys.smDisplayTypeDefault);
                if (FeatureFlags.videoCallSupported) {
                    editor.putBoolean("autoanswervideo", ConfigKeys.autoAnswerVideoDefault);
                    editor.putInt("audiointeractionmode", ConfigKeys.audioInteractionModeDefault);
                    editor.putBoolean("unconfirmedVideoPull", ConfigKeys.unconfirmedVideoPullDefault);
                }
                // autodwnldTs goes back to 0, the same value getAutoDownloadTimestamp returns when
                // it fails.
                editor.putLong("autodwnldTs", 0L);
                isSettingsSet = editor.commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setDefaultSettings End : " + isSettingsSet);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setDefaultSettings Failed ---- ");
                e.printStackTrace();
            }
        } else {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "--- SettingsMgr mContext is NULL ---");
        }
        return isSettingsSet;
    }

    /**
     * Writes each entry under its code as text, so code 7 becomes key "7", or removes that key
     * when the URI is empty. apply is called after each entry on the same editor. A missing or
     * non-integer code throws, which stops the loop and is only logged, while earlier entries stay
     * stored.
     */
    public void setSpeedDialKeyCodes(JSONArray jsonArray) {
        try {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----Entering setSDKeyCode----");
            if (appContext != null) {
                SharedPreferences.Editor editor = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobj = jsonArray.getJSONObject(i);
                    if (jobj != null) {
                        int contactKeyCode = jobj.getInt("speed_dial_code");
                        String teluri = jobj.getString("speed_dial_teluri");
                        Logger2.info("com.fenmezo.ui.util.SettingsMgr", contactKeyCode + teluri);
                        if (teluri != null && !teluri.equals("")) {
                            editor.putString(String.valueOf(contactKeyCode), teluri).apply();
                        } else {
                            editor.remove(String.valueOf(contactKeyCode)).apply();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "----------Exception in setSDKeyCode(): " + e.getMessage());
        }
    }

    /**
     * A read failure gives false.
     */
    public synchronized boolean isGroupIconEnabled() {
        boolean isGroupIconEnabled;
        try {
            isGroupIconEnabled = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("groupicon", ConfigKeys.groupIconDefault);
        } catch (Exception e) {
            e.printStackTrace();
            isGroupIconEnabled = false;
        }
        return isGroupIconEnabled;
    }

    /**
     * Mission-critical-tone devices read the system global setting. Other devices read the stored
     * level or the stream-based default.
     */
    public int getInCallToneVolumeLevel() {
        if (DeviceCapabilities2.usesMissionCriticalTone()) {
            return getLexInCalToneVolumeLevel();
        }
        return getNonLexInCalToneVolumeLevel();
    }

    /**
     * Writes vmfsupportenabled, which isVmfSupportEnabled reads.
     */
    public void setVmfSupportEnabled(boolean isVmfEnable) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putBoolean("vmfsupportenabled", isVmfEnable).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- isSetVmfEnabledSupport : -------- set Value is---------- " + isVmfEnable + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- isSetVmfEnaledSupport Failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the JSON text that getManDownConfig returns instead of its default.
     */
    public void setManDownConfig(JSONObject manDownJsonResult) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit().putString("mandown_config", manDownJsonResult.toString()).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---setManDownConfig()"
                        + "-- Data received = " + manDownJsonResult.toString() + "isCommitSuccess :" + isCommitSuccess);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---Exception in setManDownConfig()---");
            }
        }
    }

    /**
     * Returns null only when reading fails, and otherwise the stored text or the configured
     * default.
     */
    public String getCallAudioChannel() {
        try {
            String callAudioChannelResult = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("call_audio_channel", ConfigKeys.callAudioChannelDefault);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "----------- CALL_AUDIO_CHANNEL : " + callAudioChannelResult + "-----------");
            return callAudioChannelResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Queued with apply. getSelectedRingPathMsg reads it back with "NA" as its fallback.
     */
    public void setSelectedRingPathMsg(String smsUri) {
        try {
            PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                    + "_preferences_new").edit().putString("selectedRingPathMsg", smsUri).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when unset or on failure. setManDownMode writes the key.
     */
    public boolean isManDownModeEnabled() {
        boolean manDownModeStatus = false;
        try {
            manDownModeStatus = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("mandown_mode", false);
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---getManDownMode() :---" + manDownModeStatus);
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---Exception in getManDownMode()---");
        }
        return manDownModeStatus;
    }

    /**
     * Writes autostart, which isAutoStartEnabled reads.
     */
    public void setAutoStart(boolean autoStartEnabled) {
        if (appContext != null) {
            try {
                boolean returnVal = PrefsProvider.getPreferences(appContext, appContext.getPackageName()
                        + "_preferences_new").edit().putBoolean("autostart", autoStartEnabled).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setAutoStart : -------- set Value is---------- " + autoStartEnabled + "Comment is " + returnVal);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "-------- setAutoStart failed ------");
                e.printStackTrace();
            }
        }
    }

    /**
     * Queued with apply. getDiscreteMdn returns the value, falling back to the configured default.
     */
    public void setDiscreteMdn(String discreteMdnId) {
        try {
            Logger2.info("TAG", "setDiscreteMDN:" + discreteMdnId);
            PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").edit().putString("discrete_mdn", discreteMdnId).apply();
        } catch (Exception e) {
            Logger2.info("TAG", "Exception in setDiscreteMDN" + e.getMessage());
        }
    }

    /**
     * Writes scantalkbackMode, which isTalkBackModeEnabled reads and getSettingsData reports as
     * scantalkback.
     */
    public void setScanTalkBackMode(boolean enable) {
        try {
            if (appContext != null) {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit().putBoolean("scantalkbackMode", enable).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setScanTalkBackMode >> Is enabled = " + enable + "; Is commit success = " + isCommitSuccess);
            }
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.util.SettingsMgr", "------------ setScanTalkBackMode Failed-----" + e.getMessage());
        }
    }

    /**
     * Sends the band and the channel joined by ";" to the native bridge under event code 42.
     * Example: with no band stored the text starts with "48000;" followed by the channel.
     */
    public void sendPreferredAudioInfo() {
        String audioInfo = getCallAudioBand() + ";" + getCallAudioChannel();
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "setPreferredAudioInfo: " + audioInfo);
        JNIBridge.receivedEventString(42, audioInfo, "", -1L);
    }

    /**
     * Decides whether a network-related tone plays from the networkTones mode, whose fallback is
     * chosen as in getSettingsData. Tone 4 plays in modes 0 and 1, and in mode 2 only while the
     * network is down. Tone 22 plays in modes 0 and 1, tones 33 and 53 only in mode 1, and every
     * other tone never. Example: mode 2 with the network up gives false for tone 4.
     */
    public boolean isNetworkToneEnabled(Long tone) {
        Integer toneType = tone.intValue();
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "-----------getNetworkTones() tone: " + toneType + "-----------");
        boolean isTonePlayed;
        try {
            isTonePlayed = true;
            SharedPreferences preferences = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new");
            GlobalSettings.getInstance();
            int networkTones;
            if (GlobalSettings.isNetworkToneSupported()) {
                networkTones = Integer.parseInt(preferences.getString("networkTones", "0"));
            } else if (DeviceCapabilities2.isNetworkTonesRestricted()) {
                networkTones = Integer.parseInt(preferences.getString("networkTones", "1"));
            } else {
                networkTones = Integer.parseInt(preferences.getString("networkTones", ConfigKeys.networkTonesDefault));
            }
            Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                    "-----------getNetworkTones() networkStateInfo: " + networkTones + "-----------");
            switch (toneType) {
                case 4:
                    if (networkTones != 0 && networkTones != 1
                            && (networkTones != 2 || ClientStateManager.getInstance().isNetworkUp())) {
                        isTonePlayed = false;
                    }
                    break;
                case 22:
                    if (networkTones != 0 && networkTones != 1) {
                        isTonePlayed = false;
                    }
                    break;
                case 33:
                case 53:
                    if (networkTones != 1) {
                        isTonePlayed = false;
                    }
                    break;
                default:
                    isTonePlayed = false;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isTonePlayed = false;
        }
        Logger2.info("com.fenmezo.ui.util.SettingsMgr", "-----------getInCallTonesSettings() : " + isTonePlayed + "-----------");
        return isTonePlayed;
    }

    /**
     * Writes notificationipa, which isIpaEnabled reads and getSettingsData reports as ipaenabled.
     */
    public void setIpaEnabled(boolean enable) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = PrefsProvider.getPreferences(appContext, appContext.getPackageName() +
                        "_preferences_new").edit().putBoolean("notificationipa", enable).commit();
                Logger2.info("com.fenmezo.ui.util.SettingsMgr",
                        "---- setIPAEnabled : -------- set Value is---------- " + enable + "Comment is " + isCommitSuccess);
            } catch (Exception e) {
                Logger2.info("com.fenmezo.ui.util.SettingsMgr", "---- setIPAEnabled Failed ------");
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports GlobalSettings' audio-ready state. Nothing is read from storage.
     */
    public synchronized boolean isSystemReady() {
        return GlobalSettings.getInstance().isAudioReady();
    }
}
