package com.fenmezo.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import org.json.JSONObject;

/**
 * Reads and writes settings in the encrypted preference file named after the package plus
 * "_preferences_new". Each accessor reopens that file through the static appContext, so appContext
 * must be set before any call. Failures are logged or printed and never rethrown.
 */
public class SettingsMgr
{
    public static String audioProfile;
    public static Context appContext;
    public static SharedPreferences defaultPreferences;
    public PocCallAudioRoutingUtils audioRoutingUtils = null;

    /**
     * Converts the stored network-loss timer choice into the value the engine uses. For example, a
     * stored "2" gives 30. Stored values outside 0-3 pass through unchanged, so "45" gives 45. A
     * null appContext or a non-numeric value returns 0.
     */
    public int getNetworkLossTimer2()
    {
        int timer = 0;
        try
        {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
            String timerStringValue = preferences.getString("networkTonesTimer", SettingsDefaultConstants.defaultTheme);
            int networkLossTimerId = Integer.parseInt(timerStringValue);
            // Map the displayed settings values with actual values
            // to be consumed by the engine
            switch (networkLossTimerId)
            {
                case 0:
                    timer = 0;
                    break;
                case 1:
                    timer = 10;
                    break;
                case 2:
                    timer = 30;
                    break;
                case 3:
                    timer = 60;
                    break;
                default:
                    timer = networkLossTimerId;
                    break;
            }

            Logger.logInfo(SettingsMgr.class.getCanonicalName(), "....getNetworkLossTimer().." + timer);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return timer;
    }

    public void setAudioAlertEnabled(boolean alertMode)
    {
        if (appContext != null)
        {

            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                // The commit runs while the log message is being built, so this log line is also
                // the only write. Removing or moving the log call drops the store. A failed commit
                // is only logged as false.
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- setAudioAlertEnabled : -------- set Value is---------- " + alertMode + "Comment is " + editor.putBoolean("audiblealert", alertMode).commit());
            }
            catch (Exception ex)
            {
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- setAudioAlertEnabled Failed --------");
                ex.printStackTrace();
            }
        }
    }

    public void setCurrentLanguage(String currentLanguage)
    {
        if (appContext != null)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                // The commit happens inside the log string concatenation, so the value is stored
                // only because this line runs. If appContext is null, nothing is written and the
                // caller is not told.
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- setCurrentLanguage : -------- set Value is---------- " + currentLanguage + "Comment is " + editor.putString("set_Current_Language", currentLanguage).commit());
            }
            catch (Exception exception)
            {
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- setCurrentLanguage Failed -----");
                exception.printStackTrace();
            }
        }
    }

    public void setQuickCallingToggle(boolean isEnabled)
    {
        if (appContext != null)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                // The write happens inside the log argument, and the commit result is only logged,
                // never returned.
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- setQCCallingToggle >> Is enabled = " + isEnabled + "; Is commit success = " + editor.putBoolean("quickCntToggleEnabled", isEnabled).commit());
            }
            catch (Exception exception)
            {
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "------------ setQCCallingToggle Failed-----");
                exception.printStackTrace();
            }
        }
    }

    public void setVmfTonePlayMode(boolean mode)
    {
        if (appContext != null)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                // As in the other setters, the commit is a side effect of building the log
                // message.
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- setVMFTonePlayMode >> Is enabled = " + mode + "; Is commit success = " + editor.putBoolean("vmfTonePlay", mode).commit());
            }
            catch (Exception exception)
            {
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "------------ setVMFTonePlayMode Failed-----");
                exception.printStackTrace();
            }
        }
    }

    /**
     * Does nothing at all when isDisabledFeature() is true. Before app init, only the Wi-Fi-off
     * path uses the permission flag's slot, and it passes a fixed false there. Once init is done,
     * isPermittedFlag is passed through in both directions.
     */
    public void handleWifiToggle(boolean isWifiEnabled, boolean isPermittedFlag)
    {
        if (!DeviceSpecificConfiguration.isDisabledFeature())
        {
            IPocEngineManager pocEngineMngr = (IPocEngineManager) AppInterfaceFactory
                    .getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
            Logger.logInfo(SettingsMgr.class.getCanonicalName(),
                    "---- retryButtonMsg , bearerType is----------" + ((pocEngineMngr != null) ? pocEngineMngr.getBearerType() : null));
            Logger.logInfo(SettingsMgr.class.getCanonicalName(),
                    "---- useWifiValue is----------" + isWifiEnabled);

            // This branch runs while the app is not yet initialized.
            if (!(POCMisc.getInstance().isAppInit()))
            {
                if (!isWifiEnabled)
                {
                    // This path passes false regardless of isPermittedFlag.
                    DroidApiManager.getInstance().onWifiDisable(false);
                    MobileDataIpTimer timer = new MobileDataIpTimer(10000, 1000);
                    timer.start();
                }
                else
                {
                    // If Wi-Fi is switched on but not yet up, this branch does nothing before
                    // init.
                    if (DroidApiManager.getInstance().isWifiUp())
                    {
                        UIController.getInstance().getNetworkReceiver().refresh();
                        // The returned instance is discarded. This call comes before the static
                        // sendPtxOverDefaultNetwork flag is read.
                        GlobalSettingsAgent.getInstance();
                        // Skipped when ptxOverDefaultNetworkSent is already true. This method does
                        // not set that flag itself.
                        if (GlobalSettingsAgent.sendPtxOverDefaultNetwork && !GlobalSettingsAgent.getInstance().ptxOverDefaultNetworkSent)
                        {
                            Logger.logInfo(SettingsMgr.class.getCanonicalName(),
                                    "Send PTX over Default Network...");
                            // The default network is cleared before the PTX request goes out.
                            POCMisc.getInstance()
                                    .setDefaultNetwork(null);
                            APIAgent.getOrCreateInstance().callDefNetworkUpForPtx2(true);
                        }
                        try
                        {
                            // A failure here is logged by message only, so the Wi-Fi handling
                            // above still counts as done.
                            AppInitMgr.getInstance().ensureInitialized();
                        }
                        catch (Exception e)
                        {
                            Logger.logInfo(SettingsMgr.class.getCanonicalName(),
                                    "----" + e.getMessage());
                        }
                    }
                }
            }
            else if (isWifiEnabled)
            {
                // After init, the Wi-Fi change goes to DroidApiManager together with the caller's
                // permission flag.
                DroidApiManager.getInstance().onWifiEnable(isPermittedFlag);
            }
            else
            {
                DroidApiManager.getInstance().onWifiDisable(isPermittedFlag);
                // Both Wi-Fi-off paths start the same timer after disabling Wi-Fi.
                MobileDataIpTimer timer = new MobileDataIpTimer(10000, 1000);
                timer.start();
            }
        }
    }

    public void setExplicitLoginCalled(boolean isExplicitLinkCalled)
    {
        if (appContext != null)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                // The commit result is only logged, and nothing is written when appContext is
                // null.
                boolean isExplicitLinkCalledResult = editor.putBoolean("isExplicitLink", isExplicitLinkCalled).commit();
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- isExplicitLinkCalledResult = " + isExplicitLinkCalledResult);

            }
            catch (Exception exception)
            {
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "------------ setExplicitLoginCalled Failed-----");
                exception.printStackTrace();
            }
        }
    }

    /**
     * Returns the Enable/Disable status for notifying users about missed call
     * notifications
     *
     * @return Enabled status for Notifications
     */
    public boolean isMissedCallNotificationEnabled()
    {
        boolean settings = false;
        // Uses the same monitor as putInCallTonesSetting, getAlertRepeat, getIpaTonePlayMode and
        // the synchronized isAlertAudioEnabled.
        synchronized (this)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                // The fallback is the defaultEnableLocation constant. A null appContext or a read
                // error returns false.
                settings = preferences.getBoolean("notifmissedcall", SettingsDefaultConstants.defaultEnableLocation);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
        return settings;
    }

    /**
     * Returns true only if the single batched commit succeeds. It returns false when appContext is
     * null or any put throws. In that case nothing is written, because commit is never reached.
     */
    public boolean resetClientSpecificSettings()
    {
        Logger.logInfo(SettingsMgr.class.getCanonicalName(), "--- SettingsMgr resetClientSpecificSettings start ---");
        boolean retVal = false;
        if (appContext != null)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                // "groupcolor" is also written by setGrpCntColorEnabled, so a reset overrides that
                // user choice.
                editor.putBoolean("groupicon", SettingsDefaultConstants.defaultEnableEmergency);
                editor.putBoolean("groupcolor", SettingsDefaultConstants.defaultEnableRecord);
                if (PoCMacro.tonePlaySettingsEnabled)
                {
                    editor.putBoolean("toneplayenabled", SettingsDefaultConstants.defaultTonePlayEnabled);
                    editor.putBoolean("screenlockenabled", SettingsDefaultConstants.defaultScreenLockEnabled);
                }
                if (POCMisc.getInstance().isPkaModeSet())
                {
                    // Writes three keys, ptt_key_db_id_1 through ptt_key_db_id_3, each holding a
                    // JSON string with the slot id, action and uri.
                    for (int slotId = 1; slotId <= 3; slotId++)
                    {
                        JSONObject json = new JSONObject();
                        json.put("slotId", slotId);
                        // Action "6" is chosen only when defaultPttKeyActionEnabled is false, the
                        // package name matches the one checked below, and the device has no touch
                        // screen. Every other case gets "5".
                        if (PoCMacro.defaultPttKeyActionEnabled)
                        {
                            json.put("selectedAction", "5");
                        }
                        else
                        {
                            if (appContext.getPackageName()
                                    .equals("com.waveisrael.ptt") && !(DeviceSpecificConfiguration.isTouchScreenDevice()))
                            {
                                json.put("selectedAction", "6");
                            }
                            else
                            {
                                json.put("selectedAction", "5");
                            }
                        }
                        json.put("uri", "2");
                        editor.putString("ptt_key_db_id_" + slotId, json.toString());
                    }
                }
                // Only a single quick key slot, slot 1, is reset.
                if (PoCMacro.quickKeyEnabled)
                {
                    JSONObject json = new JSONObject();
                    json.put("slotId", 1);
                    json.put("selectedAction", "0");
                    json.put("uri", "NA");
                    editor.putString("quick_key_db_id", json.toString());
                }

                editor.putBoolean("scantalkbackMode", SettingsDefaultConstants.defaultScanTalkbackMode);
                editor.putBoolean("lock_screen_state", SettingsDefaultConstants.defaultLockScreenState);
                // Carrier 13 gets its own channel announcement default. Every other package gets
                // the general one.
                if (APIAgent.getOrCreateInstance()
                        .isPackageForCarrier(13))
                {
                    Logger.logInfo(SettingsMgr.class.getCanonicalName(), "Reset to 0");
                    editor.putString("channelAnnouncement_mode", SettingsDefaultConstants.defaultCarrierChannelAnnouncementMode);
                }
                else
                {
                    Logger.logInfo(SettingsMgr.class.getCanonicalName(), "Reset to 3");
                    editor.putString("channelAnnouncement_mode", SettingsDefaultConstants.defaultChannelAnnouncementMode);
                }
                editor.putInt("smAlertMode", SettingsDefaultConstants.defaultSmAlertMode);
                editor.putInt("smDisplayType", SettingsDefaultConstants.defaultSmDisplayType);

                // All the puts above land together in this one synchronous commit.
                retVal = editor.commit();
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- resetClientSpecificSettings End : " + retVal);

            }
            catch (Exception e)
            {
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- resetClientSpecificSettings Failed ---- ");
                e.printStackTrace();
            }
        }
        else
        {
            Logger.logInfo(SettingsMgr.class.getCanonicalName(), "--- resetClientSpecificSettings mContext is NULL ---");
        }
        return retVal;
    }

    /**
     * A null toneType throws at intValue(). The exception is caught, and the method returns false.
     */
    public boolean isInCallTonesEnabled(Long toneType)
    {
        boolean isInCallTonesEnabled = false;

        try
        {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
            switch (toneType.intValue())
            {
                // These tone types are always enabled, whatever is stored in preferences.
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
                    isInCallTonesEnabled = true;
                    break;
                case 5:
                    isInCallTonesEnabled = preferences.getBoolean("errorbusy", SettingsDefaultConstants.defaultEnableTone);
                    break;
                case 9:
                    isInCallTonesEnabled = preferences.getBoolean("grantAcquired", SettingsDefaultConstants.defaultEnableVideo);
                    break;
                case 32:
                    isInCallTonesEnabled = preferences.getBoolean("release", SettingsDefaultConstants.defaultEnableSecure);
                    break;
                case 16:
                    isInCallTonesEnabled = preferences.getBoolean("free", SettingsDefaultConstants.defaultEnableChat);
                    break;
                // Types 17 and 20 share the "incoming" preference.
                case 17:
                case 20:
                    isInCallTonesEnabled = preferences.getBoolean("incoming", SettingsDefaultConstants.defaultEnableSound);
                    break;
                // Any tone type not listed is reported as disabled.
                default:
                    break;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        Logger.logInfo(SettingsMgr.class.getCanonicalName(), "-----------getInCallTonesSettings() : " + isInCallTonesEnabled + "-----------");
        return isInCallTonesEnabled;
    }

    /**
     * Creates the preferences only on the first call, and later calls keep that instance. This
     * method takes its context from DroidApiManager, not from the static appContext.
     */
    public void initSharedPreferences()
    {
        if (defaultPreferences == null)
        {
            defaultPreferences = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new");
        }
    }

    /**
     * Despite the name, this returns a volume level. It returns the mission-critical tone volume
     * on isLexL11Device() devices and the in-call tone volume otherwise.
     */
    public int getNetworkTimerForDevice()
    {
        return ((DeviceSpecificConfiguration.isLexL11Device()) ? getMissionCriticalToneVolume() : getInCallToneVolumeLevel());
    }

    /**
     * Returns the stored choice without mapping. For example, a stored "2" returns 2, where
     * getNetworkLossTimer2 returns 30. A failure to read or parse returns 0.
     */
    public int getNetworkLossTimerId2()
    {
        int timer = 0;
        try
        {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
            String timerStringValue = preferences.getString("networkTonesTimer", SettingsDefaultConstants.defaultTheme);
            Integer networkLossTimerId = Integer.parseInt(timerStringValue);
            timer = networkLossTimerId;

            Logger.logInfo(SettingsMgr.class.getCanonicalName(), "....getNetworkLossTimerId().." + timer);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return timer;
    }

    /**
     * Returns the commit result so the caller can tell whether the tone setting was stored. Any
     * exception, including a null appContext, returns false.
     */
    public boolean putInCallTonesSetting(String key, boolean setting)
    {
        synchronized (this)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                return editor.putBoolean(key, setting).commit();
            }
            catch (Exception e)
            {
                Logger.logError(SettingsMgr.class.getCanonicalName(), "-----------SetInCallTonesSettings(): Error in reading shared preference", e);
                return false;
            }
        }
    }

    /**
     * Returns null, not the default channel, when the preferences cannot be opened.
     */
    public String getCallAudioChannel()
    {
        try
        {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
            String audioChannel = preferences.getString("call_audio_channel", SettingsDefaultConstants.defaultCallAudioChannel);
            Logger.logInfo(SettingsMgr.class.getCanonicalName(), "----------- CALL_AUDIO_CHANNEL : " + audioChannel + "-----------");
            return audioChannel;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Uses apply(), so the write is asynchronous and no success result is available.
     */
    public void setSelectedRingPath2(String selectedRingPathValue)
    {
        try
        {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("selectedRingPathMsg", selectedRingPathValue).apply();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setVibrateAlertEnabled(boolean audioVibrateAlert)
    {
        if (appContext != null)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- setVibrateAlertEnabled : -------- set Value is---------- " + audioVibrateAlert + "Comment is " + editor.putBoolean("vibrate", audioVibrateAlert).commit());
            }
            catch (Exception ex)
            {
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- setVibrateAlertEnabled Failes --------");
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns true when appContext is null or reading fails. Otherwise it returns the stored
     * "scantalkbackMode", which resetClientSpecificSettings also writes.
     */
    public final boolean getTalkBackMode()
    {
        boolean isSotaEnabled = true;
        try
        {
            if (appContext != null)
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                isSotaEnabled = preferences.getBoolean("scantalkbackMode", SettingsDefaultConstants.defaultScanTalkbackMode);
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "....getTalkBackMode.." + isSotaEnabled);
            }
            else
            {
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "getTalkBackMode mContext is null");
            }
        }
        catch (Exception e)
        {
            Logger.logInfo(SettingsMgr.class.getCanonicalName(), "Exception in getTalkBackMode" + e.getMessage());
        }

        return isSotaEnabled;
    }

    public void setDiscreteMdn(String discreteMdn)
    {
        try
        {
            // The MDN goes through CustomLogPrinter.formatTag before it is logged.
            Logger.logInfo("TAG", "setDiscreteMDN:" + CustomLogPrinter.formatTag("Tag MDN", discreteMdn));

            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
            SharedPreferences.Editor editor = preferences.edit();
            // An asynchronous apply() write, whose failure cannot be observed. Exceptions are
            // logged by message only.
            editor.putString("discrete_mdn", discreteMdn).apply();
        }
        catch (Exception e)
        {
            Logger.logInfo("TAG", "Exception in setDiscreteMDN" + e.getMessage());
        }
    }

    public void setRememberLastCallEnabled(boolean enableRLC)
    {
        if (appContext != null)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                boolean isCommitSuccess = editor.putBoolean("rememberLastCallEnable", enableRLC).commit();
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "----- setRememberLastCallEnable(). isEnabled = " + enableRLC + ", isCommitSuccess = " + isCommitSuccess);
            }
            catch (Exception exception)
            {
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "----- setRememberLastCallEnable(). Failed -----");
                exception.printStackTrace();
            }
        }
    }

    /**
     * Restores only the emergency alert tel URI, asynchronously. Nothing happens when appContext
     * is null.
     */
    public final void resetEmergencyAlertEntries()
    {
        try
        {
            if (appContext != null)
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("emergencyalertteluri", SettingsDefaultConstants.defaultEmergencyAlertTelUri).apply();
            }
        }
        catch (Exception e)
        {
            Logger.logInfo(SettingsMgr.class.getCanonicalName(), "----------Exception in resetEmergencyAlertEntires(): " + e.getMessage());
        }
    }

    /**
     * Parses a string preference. A non-numeric value or a null appContext returns 0.
     */
    public int getAlertRepeat()
    {
        int alertRepeat = 0;
        synchronized (this)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                String strAlertRepeat = preferences.getString("alertrepeat", SettingsDefaultConstants.defaultServerMode);
                alertRepeat = Integer.parseInt(strAlertRepeat);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return alertRepeat;
    }

    public void setGrpCntColorEnabled(boolean isOn)
    {
        if (appContext != null)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- setGrpCntColorEnabled : -------- set Value is---------- " + isOn + "Comment is " + editor.putBoolean("groupcolor", isOn).commit());
            }
            catch (Exception ex)
            {
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- setGrpCntColorEnabled Failed ------");
                ex.printStackTrace();
            }
        }
    }

    public boolean isRotaryDataSentToUi()
    {
        boolean isRotaryDataSent = false;
        try
        {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
            isRotaryDataSent = preferences.getBoolean("is_rotary_knobData_sent", false);
            Logger.logInfo(SettingsMgr.class.getCanonicalName(), "....isRotaryDataSentToUI.." + isRotaryDataSent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isRotaryDataSent;
    }

    /**
     * Starts at 3, and that value is kept if reading or parsing fails. Unlike the other numeric
     * getters, the failure value is not 0.
     */
    public int getNetworkTonesState2()
    {
        int NetworkStateInfo = 3;
        try
        {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
            String StrNetworkStateInfo = preferences.getString("networkTones", SettingsDefaultConstants.defaultPttLayout);
            NetworkStateInfo = Integer.parseInt(StrNetworkStateInfo);
            Logger.logInfo(SettingsMgr.class.getCanonicalName(), "-----------getNetworkTonesState() networkStateInfo: " + NetworkStateInfo + "-----------");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return NetworkStateInfo;
    }

    /**
     * On failure, only the exception message is logged, without a stack trace.
     */
    public void setCurrentActiveUser2(int currentActiveUSer)
    {
        if (appContext != null)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                boolean isCommitSuccess = editor.putInt("activeUser", currentActiveUSer).commit();
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "----- setCurrentActiveUser(). CurrentActiveUSer = " + currentActiveUSer + ", isCommitSuccess = " + isCommitSuccess);
            }
            catch (Exception exception)
            {
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "----- setCurrentActiveUser(). Failed -----" + exception.getMessage());
            }
        }
    }

    /**
     * Reads the "audiblealert" key written by setAudioAlertEnabled. It returns true if reading
     * fails.
     */
    public synchronized boolean isAlertAudioEnabled()
    {
        boolean isAudioEnabled = true;
        try
        {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
            isAudioEnabled = preferences.getBoolean("audiblealert", SettingsDefaultConstants.defaultEnableGps);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Logger.logInfo(SettingsMgr.class.getCanonicalName(), "-----------Is alert audio enabled: " + isAudioEnabled + "-----------");
        return isAudioEnabled;
    }

    /**
     * Same pattern as getAlertRepeat: a parse or read failure returns 0.
     */
    public int getIpaTonePlayMode()
    {
        int alertAudio = 0;
        synchronized (this)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                String strAlertAudio = preferences.getString("ipa_toneplay_mode", SettingsDefaultConstants.defaultGroupMode);
                alertAudio = Integer.parseInt(strAlertAudio);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return alertAudio;
    }

    public void setVibrateCallOn(boolean isVibrateCall)
    {
        if (appContext != null)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                // The commit is a side effect of building this log message.
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- setsetVibrateCallOn >> Is enabled = " + isVibrateCall + "; Is comment success = " + editor.putBoolean("isVibrateCall", isVibrateCall).commit());
            }
            catch (Exception exception)
            {
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "------------ setVibrateCallOn Failed-----");
                exception.printStackTrace();
            }
        }
    }

    public void setGeoLocationInterval(long interval)
    {
        if (appContext != null)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                // The value is stored as a long. The commit happens inside the log concatenation.
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- setGeoLocationInterval : -------- set Value is---------- " + interval + "Comment is " + editor.putLong("geolocationinterval", interval).commit());
            }
            catch (Exception ex)
            {
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- setGeoLocationInterval Failes --------");
                ex.printStackTrace();
            }
        }
    }
}
