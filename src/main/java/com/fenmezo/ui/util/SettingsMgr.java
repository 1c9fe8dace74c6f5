package com.fenmezo.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.sylenor.apis.CCFLoneWorkerHandlerAPIDelegator;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.api.EnumSettingsType;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.AudioLoudnessMgr;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.fenmezo.platform.EnumWiredHeadsetState;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import org.json.JSONObject;

public class SettingsMgr {

	public final String SETTINGS_TAG = ".png";
   
    public static SettingsMgr mSettingsMgrInstance;
    public static Context mContext;
    public PocCallAudioRoutingUtils mPocCallRoutingUtils = null;
    public CCFLoneWorkerHandlerAPIDelegator mCcfLoneWorkerHandlerAPIDelegator = CCFLoneWorkerHandlerAPIDelegator.getInstance();
    public static SharedPreferences mSharedPref;
    public static String nwInitiatedDialog;
    public static String audioAlertLevel;


	/**
	 * Lazily creates one shared instance; synchronized so two first calls cannot create two.
	 * mContext is static and is not set here.
	 */
	public static synchronized SettingsMgr getInstance(){
        // will check if it's null, then create
        // the instance only one time
        if (mSettingsMgrInstance == null) {
            mSettingsMgrInstance = new SettingsMgr();
        }
        return mSettingsMgrInstance;
    }

	/**
	 * Static, and uses the app context from DroidApiManager, so it does not depend on mContext.
	 * Exceptions from the read are not caught here.
	 */
	public static boolean getWirelessAccessoryNotificationStatus() {
		SharedPreferences Obscuredpref = ObscuredSharedPreferences.getEncryptedPreferences(
				DroidApiManager.getAppContext(),
				DroidApiManager.getAppContext().getPackageName() + "_preferences_new");
		boolean wireAccNotificationStatus = Obscuredpref
				.getBoolean("wirelessaccessorynotificationstatus",
						SettingsDefaultConstants.defaultWirelessAccessoryNotification);
		Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "getWireAccNotificationStatus: " + wireAccNotificationStatus);
		return wireAccNotificationStatus;
	}

	/**
	 * Reads mSharedPref, not the encrypted "_preferences_new" store used by the other methods. If
	 * the read throws, for example while mSharedPref is still null, the feature is reported as
	 * enabled.
	 */
	public synchronized static boolean isMLockerEnabled (){

		boolean mLockerSupportEnable = false;
		try {
			mLockerSupportEnable = mSharedPref.getBoolean("mlockerenable", GlobalSettingsAgent.mLockerDefault);
		} catch (Exception ex){
			ex.printStackTrace();
			mLockerSupportEnable = true;
		}
		Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "-----------isMLockerSupportEnable: " + mLockerSupportEnable
				+ "-----------");
		return mLockerSupportEnable;

	}

	/**
	 * Sends only when the person-down or lone-worker feature bit is set; otherwise nothing is
	 * called.
	 */
	public void updateLoneWorkerMode() {
		if ((POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)||
				POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER)))
		{
			UIController.getInstance().sendPublicSafetyMode(false,false);
		}

	}

	/**
	 * The setters below write only when mContext is set; otherwise the call is silently ignored.
	 * commit() writes synchronously, and its boolean result is only logged.
	 */
	public void setAutoStart(boolean isAutoStartChange)
	{
		if(mContext != null)
		{
			try
			{
				SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(mContext, mContext.getPackageName() + "_preferences_new");
				boolean iscommit = prefs.edit().putBoolean("autostart", isAutoStartChange).commit();
				Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---- setAutoStart : -------- set Value is---------- " + isAutoStartChange +"Comment is "+ iscommit);
			}catch(Exception e)
			{
				Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "-------- setAutoStart failed ------");
				e.printStackTrace();
			}
		}
	}



	public void setEmrgTonePlayMode(String isEmrgTonePlayModeSet)
	{
		if(mContext != null)
		{
			try
			{
				boolean iscommit;
				SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(mContext, mContext.getPackageName() + "_preferences_new");
				iscommit = prefs.edit().putString("emrg_alert_toneplay_mode", isEmrgTonePlayModeSet).commit();
				Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---- isSetEmrgTonePlayModeSet : -------- set Value is---------- " + isEmrgTonePlayModeSet +"Comment is "+ iscommit);
			}catch(Exception e)
			{
				Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- isSetEmrgTonePlayModeSet Failed -----");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unlike the other setters there is no mContext check. A null context throws inside the try
	 * and is only printed. apply() writes asynchronously, so no result is available.
	 */
	public void setWebviewVersion(String webViewVerison) {
		try
		{
			Logger.logInfo("TAG", "setWebviewVerison"+webViewVerison);
			SharedPreferences Obscuredpref = ObscuredSharedPreferences.getEncryptedPreferences(mContext, mContext.getPackageName() + "_preferences_new");
			SharedPreferences.Editor mPrefEditor = Obscuredpref.edit();
			mPrefEditor.putString("webview_version", webViewVerison);
			mPrefEditor.apply();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    
    /**
     * Starts from getDefaultVolumeFromNonLex2 and keeps that value when mContext is null, the key
     * is absent, or the read fails.
     */
    public final int getInCallToneVolumeLevel()
    {   int volLevel = getDefaultVolumeFromNonLex2();
    	if (mContext != null)
        {
            try
            {
                SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(mContext, mContext.getPackageName() + "_preferences_new");
                volLevel = prefs.getInt("ictVolumeLevel", volLevel);
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----- getNonLexInCalToneVolumeLevel() level = " + volLevel);
            } catch (Exception e)
            {
            	Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----- getNonLexInCalToneVolumeLevel(). Error => -----" + e.getMessage());
                e.printStackTrace();
            }
        }
    	
    	return volLevel;
    }


    
    /**
     * Only message and geofence alerts have a stored switch. Any other type, including null,
     * answers true. So does any failure, such as a null mContext.
     */
    public synchronized boolean isGcmAudioAlertEnabled (EnumSettingsType type){

		boolean toneState =false;
		try {
			if (type == EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT) {
				toneState = ObscuredSharedPreferences.getEncryptedPreferences(mContext, mContext.getPackageName() + "_preferences_new").getBoolean("messageAudioAlertEnabled", SettingsDefaultConstants.defaultMessageAudioAlert);
			} else if (type == EnumSettingsType.ENUM_SETTINGS_GEOFENCE_ALERT) {
				toneState = ObscuredSharedPreferences.getEncryptedPreferences(mContext, mContext.getPackageName() + "_preferences_new").getBoolean("geoFenceAudioAlertEnabled", SettingsDefaultConstants.defaultGeofenceAudioAlert);
			} else {
				toneState = true;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			toneState = true;
		}
		Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "-----------isGCMAudioAlertEnabled: " + toneState
				+ "-----------");
		return  toneState;
	}


    
    public void setIPAEnabled(boolean isIPAEnabledSet)
	{
		if(mContext != null)
		{
			try
			{
				SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(mContext, mContext.getPackageName() + "_preferences_new");
				boolean iscommit = prefs.edit().putBoolean("notificationipa", isIPAEnabledSet).commit();
				Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---- setIPAEnabled : -------- set Value is---------- " + isIPAEnabledSet +"Comment is "+ iscommit);
			}catch(Exception e)
			{
				Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setIPAEnabled Failed ------");
				e.printStackTrace();
			}
		}
	}

	public void setScanModeEnabled(boolean isEnabled)
	{
		if(mContext != null)
		{
			try
			{
				SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(mContext, mContext.getPackageName() + "_preferences_new");
				boolean iscommit = prefs.edit().putBoolean("isScanModeEnabled", isEnabled).commit();
				Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","----setScanModeChanges  >> Is enabled = " + isEnabled +"; Is comment success = "+ iscommit);
			}catch(Exception e)
			{
				Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "------------ setScanModeChanges Failed-----");
				e.printStackTrace();
			}
		}
	}

	public void setVolKeyAsPttKeyEnabled(boolean isVolKeyAsPttKeyEnableSet)
	{
		if(mContext != null)
		{
			try
			{
				SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(mContext, mContext.getPackageName() + "_preferences_new");
				boolean iscommit = prefs.edit().putBoolean("isVolKeyAsPttKeyEnable", isVolKeyAsPttKeyEnableSet).commit();
				Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---- setVolKeyAsPttKeyEnabled : -------- set Value is---------- " + isVolKeyAsPttKeyEnableSet +"Comment is "+ iscommit);
			}catch(Exception e)
			{
				Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setVolKeyAsPttKeyEnabled Failed ----");
				e.printStackTrace();
			}
		}
	}
	

	/**
	 * Returns whether a network tone may play under the stored "networkTones" level. A null tone
	 * throws before the try and reaches the caller. The Long is narrowed to int, so only its low
	 * 32 bits are compared.
	 */
	public boolean isNetworkToneAllowed(Long tone)
	{
		int tmptone = tone.intValue();
        int networkStateInfo;
        boolean isWithinSettings = false;
        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "-----------getNetworkTones() tone: " + tmptone
                            + "-----------");
        try
        {
            // Any failure from here on gives false. That includes a null mContext or a
            // "networkTones" value that is not an integer.
            SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(mContext, mContext.getPackageName() + "_preferences_new");
            // These fallbacks apply only while "networkTones" is absent. setDefaultSettings tests
            // the PTT feature before message-only, so with both true it stores "1", while this
            // read would fall back to "0".
            if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MESSAGE_ONLY))
            {
            	networkStateInfo = Integer.parseInt(prefs.getString("networkTones", "0"));
            }
            else if (DeviceSpecificConfiguration.isPttFeatureEnabled())
            {
                networkStateInfo = Integer.parseInt(
                    prefs.getString("networkTones", "1"));
            }
            else
            {
                networkStateInfo = Integer.parseInt(
                    prefs.getString("networkTones", SettingsDefaultConstants.defaultPttLayout));
            }

            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr",
                "-----------getNetworkTones() networkStateInfo: " + networkStateInfo + "-----------");

            // Allowed levels per tone: 22 at level 0 or 1; 33 and 53 only at level 1; 4 at level 0
            // or 1, or at level 2 while no ambient call is active. Any other tone or level is
            // refused. So at level 2, tone 22 gives false and tone 4 gives true unless an ambient
            // call is active.
            switch(tmptone)
            {
                case 22:
                    if ((networkStateInfo == 0)
                        || (networkStateInfo == 1))
                    {
                        isWithinSettings = true;
                    }
                    break;
                case 33:
                    if (networkStateInfo == 1)
                    {
                        isWithinSettings = true;
                    }
                    break;
                case 4:
                    if ( (networkStateInfo == 0) ||
                         (networkStateInfo == 1 ) ||
                         ((networkStateInfo == 2) && (!POCMisc.getInstance()
                            .isAmbientCallActive2())) )
                    {
                        isWithinSettings = true;
                    }
                    break;
                case 53:
                    if (networkStateInfo == 1)
                    {
                        isWithinSettings = true;
                    }
                    break;
                default:
                    isWithinSettings = false;
                    break;
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
            isWithinSettings = false;
        }
		Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "-----------getInCallTonesSettings() : " + isWithinSettings
				+ "-----------");
		return isWithinSettings;

	}

    

    /**
     * Unlike the other readers here, a failure gives false rather than the default.
     */
    public boolean isCallWidgetEnabled()
    {
        boolean callWidgetState = false;
        try
        {
            callWidgetState = ObscuredSharedPreferences.getEncryptedPreferences(mContext, mContext.getPackageName() + "_preferences_new").getBoolean("callWidget",
                SettingsDefaultConstants.defaultCallWidget);
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---getCallWidget---" + callWidgetState);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return callWidgetState;
    }

 /**
  * Reports the live speaker state from AudioChannelModeController, not the stored "speakerstate"
  * preference.
  */
 public synchronized boolean isSpeakerEnabled2(){

		Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----------isSpeakerEnabled()---------");
		return AudioChannelModeController.getInstance().isSpeakerOn();
	}
   
	
    
	/**
	 * Writes the default for every setting in the "_preferences_new" store and returns the commit
	 * result. With a null mContext nothing is written and false is returned.
	 */
	public boolean setDefaultSettings()
    {
        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "--- SettingsMgr SetDefaultSettings start ---");
        boolean iscommit = false;
        if (mContext != null)
        {
        	POCMisc pocMisc = POCMisc.getInstance();
            // An exception anywhere in this block skips the final commit. Only what was applied
            // before it may persist, and the method returns false.
            try
            {
                SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(mContext, mContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor prefEditor = prefs.edit();
                prefEditor.putString("privacymode", SettingsDefaultConstants.defaultTimeoutMode);
                // Only "privacymode" goes out with this apply(). Every key put below is written
                // only by the commit() at the end.
                prefEditor.apply();
                prefEditor.putBoolean("bluetoothcontrolkey", SettingsDefaultConstants.defaultNotify);
                prefEditor.putBoolean("vibrate", SettingsDefaultConstants.defaultAutoAnswer);
                prefEditor.putBoolean("bgcdialogenabled", SettingsDefaultConstants.defaultBgcDialogEnabled);
                prefEditor.putBoolean("vmfsupportenabled", SettingsDefaultConstants.defaultVmfSupportEnabled);
                prefEditor.putBoolean("audiblealert", SettingsDefaultConstants.defaultEnableGps);
                prefEditor.putString("alertrepeat", SettingsDefaultConstants.defaultServerMode);
                prefEditor.putString("ipa_toneplay_mode", SettingsDefaultConstants.defaultGroupMode);
                prefEditor.putString("mca_toneplay_mode", SettingsDefaultConstants.defaultHoldMode);
                prefEditor.putString("emrg_alert_toneplay_mode", SettingsDefaultConstants.defaultLogLevel);
                prefEditor.putInt("contactCardSelection", SettingsDefaultConstants.defaultVolumeLevel);
                prefEditor.putBoolean("notificationipa", SettingsDefaultConstants.defaultShowContacts);
                prefEditor.putBoolean("notifmissedcall", SettingsDefaultConstants.defaultEnableLocation);
                prefEditor.putBoolean("groupicon", SettingsDefaultConstants.defaultEnableEmergency);
                prefEditor.putBoolean("groupcolor", SettingsDefaultConstants.defaultEnableRecord);
                prefEditor.putBoolean("autostart",SettingsDefaultConstants.defaultVibrate);
                prefEditor.putBoolean("wirelessaccessorynotificationstatus",
						SettingsDefaultConstants.defaultWirelessAccessoryNotification);
                prefEditor.putBoolean(
                        "autodownload", SettingsDefaultConstants.defaultAutoDownload);
                if (PoCMacro.toneSettingsSupported)
                {
                    prefEditor.putBoolean("incoming", SettingsDefaultConstants.defaultEnableSound);
                    prefEditor.putBoolean("grantAcquired", SettingsDefaultConstants.defaultEnableVideo);
                    prefEditor.putBoolean("free", SettingsDefaultConstants.defaultEnableChat);
                    prefEditor.putBoolean("release", SettingsDefaultConstants.defaultEnableSecure);
                    prefEditor.putBoolean("errorbusy", SettingsDefaultConstants.defaultEnableTone);
                    prefEditor.putBoolean("vmfTonePlay", SettingsDefaultConstants.defaultVmfTonePlay);
                }
			
                if(DeviceSpecificConfiguration.isPttFeatureEnabled())
				{
					prefEditor.putString("networkTones", "1");  
				}
				else if (pocMisc.isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MESSAGE_ONLY))
				{
					prefEditor.putString("networkTones", "0");
				}
				else
				{
					prefEditor.putString("networkTones", SettingsDefaultConstants.defaultPttLayout);
				}
				

                prefEditor.putString("networkTonesTimer", SettingsDefaultConstants.defaultTheme);       

                // While speaker routing is blocked or override is not allowed, the extra speaker
                // is stored as on. Otherwise the current preference is kept.
                if (GlobalSettingsAgent.getInstance().isSpeakerRoutingBlocked() || !GlobalSettingsAgent.getInstance().isSpeakerOverrideAllowed())
                {
                    prefEditor.putBoolean("extraspeakerstate", true); 
                } 
                else
                {
                    prefEditor.putBoolean("extraspeakerstate", AudioChannelModeController.getInstance().getExtraSpeakerStatePref());  
                }
			
				// Speaker output is stored as off whenever call volume should be muted or a
				// Bluetooth or wired headset is connected, whatever the routing rules say.
				if (GlobalSettingsAgent.getInstance().shouldPocCallVolumeMute2() || (DroidApiManager.getInstance().getBluetoothHeadsetState2() == EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) || (DroidApiManager.getInstance().getWiredHeadsetState() == EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED))
				{
					prefEditor.putBoolean("speakerstate", false);
				} 
				else 
                {
                	if (GlobalSettingsAgent.getInstance().isSpeakerRoutingBlocked() || !GlobalSettingsAgent.getInstance().isSpeakerOverrideAllowed())
					{
						prefEditor.putBoolean("speakerstate", SettingsDefaultConstants.defaultEnableCallback);
						// This flag is changed at once, not through the editor. It stays cleared
						// even if the final commit fails or is never reached.
						GlobalSettingsAgent.getInstance().setSpeakerRestoreNeeded(false);
					}
					else
					{
						prefEditor.putBoolean("speakerstate", AudioChannelModeController.getInstance().getSpeakerStatePref());
					}

				}

                prefEditor.putBoolean("isVolKeyAsPttKeyEnable", SettingsDefaultConstants.defaultEnableMute);
                       
                prefEditor.putString("contactssorting", SettingsDefaultConstants.defaultSortOrder);              
                prefEditor.putString("historyssorting", SettingsDefaultConstants.defaultSortDirection);
                
                // A later put of the same key wins, so the value written in this branch is the one
                // kept for "historyssorting".
                if ( (pocMisc.isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD)) ||  (pocMisc.isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)))
                {
					prefEditor.putString("historyssorting", SettingsDefaultConstants.defaultSortDirection);
				} 
                else
                {
                	prefEditor.putString("historyssorting", SettingsDefaultConstants.defaultSortDirectionDesc);
				}
                
                prefEditor.putBoolean("isHideOfflineContact", SettingsDefaultConstants.defaultEnableBeep);
                prefEditor.putBoolean("call_reconnect_tone", SettingsDefaultConstants.defaultEnableHeadset);
                prefEditor.putString("str_alert_tone_sel_key", SettingsDefaultConstants.defaultAlertToneSelection);
                prefEditor.putString("selectedRingPath", "NA");
                prefEditor.putString("selectedRingPathMsg", "NA");

                if ( (pocMisc.isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD)) ||  (pocMisc.isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)))
                {
                	prefEditor.putBoolean("messageAudioAlertEnabled", SettingsDefaultConstants.defaultMessageAudioAlert);
                    prefEditor.putString("str_msg_tone_sel_key", SettingsDefaultConstants.defaultMessageToneSelection);
                    prefEditor.putBoolean("geoFenceAudioAlertEnabled", SettingsDefaultConstants.defaultGeofenceAudioAlert);
                    prefEditor.putString("str_geofence_tone_sel_key", SettingsDefaultConstants.defaultGeofenceToneSelection);
                   
                }
                // This call is made before the final commit and does not depend on its result; the
                // same holds for the speed dial reset below.
                if (PoCMacro.emergencyAlertSupported)
                {
                    // reset default preference for emergency alert
                    resetEmergencyAlertEntries();
                }

                // This model always starts with the lock screen state on.
                if (Build.MODEL.equals("EVOLVE"))
                {
                	prefEditor.putBoolean("lock_screen_state", true);
                }
                else
                {
                	prefEditor.putBoolean("lock_screen_state", SettingsDefaultConstants.defaultLockScreenState);
                }

                prefEditor.putBoolean("isVibrateCall", SettingsDefaultConstants.defaultVibrateCall);
				 // With PKA mode set, three PTT key slots get a default entry under
				 // "ptt_key_db_id_1" to "ptt_key_db_id_3". count++ builds each key, then moves to
				 // the next slot. For slot 1 on a touch-screen device with no forced action, the
				 // value is {"slotId":1,"selectedAction":"5","uri":"2"}.
				 if (pocMisc.isPkaModeSet())
                {
                    int count = 1;
                    while(count <= 3)
                    {
                        JSONObject mainObject = new JSONObject();
                        mainObject.put("slotId", count);
                        if (PoCMacro.pkaPttActionForced)
                        {
                            mainObject.put("selectedAction", "5");
                        }
			else if (((mContext.getPackageName()).equals("com.example.ptt"))&&(!DeviceSpecificConfiguration.isTouchScreenDevice()))
                        {
                            mainObject.put("selectedAction", "6");
                        }
			else
                        {
                            mainObject.put("selectedAction", "5");
                        }
                        mainObject.put("uri", "2");
                        String keyString = "ptt_key_db_id_" + count++;
                        prefEditor.putString(keyString, mainObject.toString());
                    }
                }

                if (PoCMacro.quickKeySupported)
                {
                    JSONObject mainObject = new JSONObject();
                    mainObject.put("slotId", 1);
                    mainObject.put("selectedAction", "0");
                    mainObject.put("uri", "NA");
                    prefEditor.putString("quick_key_db_id", mainObject.toString());

					// reset default for speak to talk quick contact
                    prefEditor.putBoolean("quickCntToggleEnabled",
							SettingsDefaultConstants.defaultQuickContactToggle);
				}

                if (PoCMacro.callPrioritySupported)
                {
                    // The in-call default is used while call type 3 or 1 is active.
                    if ((!DroidApiManager.getInstance().isCallTypeActive(3))
                        && (!DroidApiManager.getInstance().isCallTypeActive(1)))
                    {
                        prefEditor.putString("call_priority", SettingsDefaultConstants.defaultCallPriority);
                    }
                    else
                    {
                        prefEditor.putString("call_priority", SettingsDefaultConstants.defaultCallPriorityInCall);
                    }
                }

                if (PoCMacro.pttKeyAssignSupported)
                {
                    prefEditor.putString("ptt_key_user_assign", "2");
                    prefEditor.putBoolean("camerasupported", DeviceSpecificConfiguration.isNeverSupportedFlag());
                }

                if (PoCMacro.audioProfileSupported && !GlobalSettingsAgent.audioProfileBlocked)
				{
					prefEditor.putString("audio_profile", SettingsDefaultConstants.defaultAudioProfile);
				}

                if (PoCMacro.accessoryCompatibilitySupported)
                {
                    prefEditor.putString("accessory_compatibility", SettingsDefaultConstants.defaultAccessoryCompatibility);
                }

                // This model always starts with background call mode on.
                if (Build.MODEL.equals("EVOLVE"))
                {
                    prefEditor.putBoolean("backgroundCallMode",
				true);
				}
                else
                {
                    prefEditor.putBoolean("backgroundCallMode",SettingsDefaultConstants.defaultBackgroundCallMode);
                }

                if (PoCMacro.pttAssignOptionsSupported)
                {
                    prefEditor.putBoolean("toneplayenabled", SettingsDefaultConstants.defaultTonePlayEnabled);
                    prefEditor.putBoolean("screenlockenabled", SettingsDefaultConstants.defaultScreenLockEnabled);
                }
                if (PoCMacro.speedDialSupported)
				{
					// reset default preference for speed dial
					Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "Speed dial reseting");
					resetSpeedDialEntries();
				}

                if (AudioLoudnessMgr.AudioLoudnessHelper.getInstance().isEnhanceAudioSupported())
                {
                    prefEditor.putInt("audioEnhanceMode", SettingsDefaultConstants.defaultAudioEnhanceMode);
                }

                prefEditor.putBoolean("scantalkbackMode",
						SettingsDefaultConstants.defaultScanTalkbackMode);

                // Search defaults to "1" on touch-screen devices and "0" otherwise.
                String val = DeviceSpecificConfiguration.isTouchScreenDevice() ? "1" : "0";
				prefEditor.putString("setSearchBy", val);
                prefEditor.putString("statusMessageRecipient", SettingsDefaultConstants.defaultStatusMessageRecipient);
                prefEditor.putString("statusMessagePreference", SettingsDefaultConstants.defaultStatusMessagePreference);

                if (APIAgent.getInstance().isPackageForCarrier(13))
                {
                    Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "Channel Announcement Mode reset to 0");
                    prefEditor.putString("channelAnnouncement_mode", SettingsDefaultConstants.defaultCarrierChannelAnnouncementMode);
                }
				else
                {
					Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "Channel Announcement Mode reset to 3");
					prefEditor.putString("channelAnnouncement_mode", SettingsDefaultConstants.defaultChannelAnnouncementMode);
                }

               prefEditor.putBoolean("rememberLastCallEnable",
				SettingsDefaultConstants.defaultRememberLastCall);

                prefEditor.putInt("smAlertMode", SettingsDefaultConstants.defaultSmAlertMode);
                prefEditor.putInt("smDisplayType", SettingsDefaultConstants.defaultSmDisplayType);

                if (PoCMacro.videoCallSupported)
                {
                    prefEditor.putBoolean("autoanswervideo", SettingsDefaultConstants.defaultAutoAnswerVideo);
                    prefEditor.putInt("audiointeractionmode", SettingsDefaultConstants.defaultAudioInteractionMode);
                    prefEditor.putBoolean("unconfirmedVideoPull", SettingsDefaultConstants.defaultUnconfirmedVideoPull);
                
	            }

                if (PoCMacro.callWidgetSupported)
                {
                    prefEditor.putBoolean("callWidget", SettingsDefaultConstants.defaultCallWidget);
                }

                if (PoCMacro.lockScreenOptSupported)
                {
                    prefEditor.putBoolean("lockScreenOptEnabled", SettingsDefaultConstants.defaultLockScreenOptEnabled);
                }

                // The auto-download timestamp goes back to 0 on every default reset.
                prefEditor.putLong("autodwnldTs", 0L);

				if (PoCMacro.personDownSupported)
				{
					prefEditor.putBoolean("PERSON_DOWN_MODE", SettingsDefaultConstants.defaultPersonDownMode);
				}

				if (PoCMacro.loneWorkerSupported)
                {
					// The key is spelled "loanworker_mode"; readers must use the same spelling.
					prefEditor.putBoolean("loanworker_mode", SettingsDefaultConstants.defaultLoneWorkerMode);
                }

                // This result is what the method returns. The earlier apply() gives no result, so
                // the "privacymode" write is not reflected here.
                iscommit = prefEditor.commit();

                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setDefaultSettings End : " + iscommit);
            }
            catch (Exception e)
            {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setDefaultSettings Failed ---- ");
                e.printStackTrace();
            }
        }
        else
        {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "--- SettingsMgr mContext is NULL ---");
        }
        return iscommit;
    }

}
