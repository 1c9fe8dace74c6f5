/*
 * Keeps the app's user settings in one encrypted preference store, named after the package plus
 * "_preferences_new" and reached through ObscuredSharedPreferences, and passes the values on to
 * the UI, the audio classes and the engine. A single shared instance comes from getInstance, and
 * initialize must run first: it fills the static mContext and appContext and the audio routing
 * helper. Without it, most getters and setters hit a null context, catch the exception and fall
 * back to a default or do nothing. Setters mostly write one key and log whether commit succeeded,
 * and some also push the change to audio routing, lone-worker alarms or services.
 * setDefaultSettings, setUserLevelDefaultSettings and resetClientSpecificSettings rewrite groups
 * of keys through one editor each. buildSettingsData reads the keys back into the JSON snapshot
 * sent to the UI and the engine.
 */
package com.fenmezo.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.CountDownTimer;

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
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumSubscriptionType;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.api.interfaces.IGroupsManager;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.ui.interfaces.EnumFavoriteType;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import android.text.TextUtils;
import com.sylenor.enums.ENUM_FEATUREBITS;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_VideoSource;
import com.kn.jni.KN_VideoSourceList;
import com.kn.jni.KN_VideoSource_Array;
import com.kn.jni.MC_VIDEO_SOURCE_POSITION;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_p__KN_VideoSource;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.EnumLandingPageAction;
import com.fenmezo.api.EnumPTTKeyFeatureAction;
import com.fenmezo.calls.VideoCallHandler;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.platform.DeviceConfigurationHandler;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import android.content.Intent;
import com.fenmezo.audio.VolumeController;
import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.sylenor.apis.IDialogControllerObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumResourceId;
import android.provider.Settings;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumOperation;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

/**
 * Nearly all state sits in static fields, so every caller of getInstance sees the same contexts
 * and stores. Methods near the top read mContext and methods further down read appContext;
 * initialize sets both to the same context.
 */
public class SettingsMgr {

	/**
	 * Holds the same ".png" text that buildSettingsData reports as "avatarfileextension", although
	 * that method writes the literal itself.
	 */
	public final String SETTINGS_TAG = ".png";
   
    /**
     * Backing field for getInstance. It is public and static, so code that assigns it directly
     * replaces the shared instance for every later caller.
     */
    public static SettingsMgr mSettingsMgrInstance;
    /**
     * Context used by the setters near the top of the class. It is assigned only in initialize, so
     * those setters skip their write while it is null.
     */
    public static Context mContext;
    public PocCallAudioRoutingUtils mPocCallRoutingUtils = null;
    public CCFLoneWorkerHandlerAPIDelegator mCcfLoneWorkerHandlerAPIDelegator = CCFLoneWorkerHandlerAPIDelegator.getInstance();
    /**
     * Plain preference store that clearCache empties. clearCache does nothing while this field is
     * null.
     */
    public static SharedPreferences mSharedPref;
    public static String nwInitiatedDialog;
    public static String audioAlertLevel;


	/**
	 * Class-level synchronization ensures that two threads racing on first use cannot both
	 * construct an instance. The constructor does no setup, so the settings methods still need
	 * initialize before they can reach the store.
	 */
	public static synchronized SettingsMgr getInstance(){
        // will check if it's null, then create
        // the instance only one time
        if (mSettingsMgrInstance == null) {
            // Created lazily. Once set, it is returned unchanged for the life of the process
            // unless the public field is overwritten.
            mSettingsMgrInstance = new SettingsMgr();
        }
        return mSettingsMgrInstance;
    }

	/**
	 * Takes its context from DroidApiManager instead of mContext, so it can be used before
	 * initialize. It reads the key that setWirelessAccessoryNotificationStatus writes. There is no
	 * try block, so a failed read propagates to the caller; buildSettingsData catches it in its
	 * own outer try.
	 */
	public static boolean isSubDisplayAlertEnabled() {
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
	 * Reads the encrypted "_preferences_new" store setMLockerSupportEnabled writes, by DroidApiManager's context. If
	 * the read throws, for example while that context is still null, the feature is reported as
	 * enabled.
	 */
	public synchronized static boolean isMLockerEnabled (){

		boolean mLockerSupportEnable = false;
		try {
			// GlobalSettingsAgent.mLockerDefault applies only while "mlockerenable" has never been
			// written by setMLockerSupportEnabled.
			mLockerSupportEnable = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new").getBoolean("mlockerenable", GlobalSettingsAgent.mLockerDefault);
		} catch (Exception ex){
			ex.printStackTrace();
			mLockerSupportEnable = true;
		}
		Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "-----------isMLockerSupportEnable: " + mLockerSupportEnable
				+ "-----------");
		return mLockerSupportEnable;

	}

	/**
	 * Only when the person-down bit or the lone-worker bit is enabled does the UI controller send
	 * the public-safety mode, with false for both flags. With neither bit set, the call does
	 * nothing.
	 */
	public void updateLoneWorkerMode() {
		if ((POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)||
				POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER)))
		{
			UIController.getInstance().sendPublicSafetyMode(false,false);
		}

	}

	/**
	 * Persists the auto-start choice with commit, so the write is finished before the log line.
	 * isAutostart and buildSettingsData ("autostartenabled") read it back. Nothing is stored while
	 * mContext is null.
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



	/**
	 * Stored as a string. getEmergencyTonePlayMode parses it with Integer.parseInt, so a value
	 * that is not numeric reads back as 0.
	 */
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
	 * No null check on mContext: before initialize the dereference throws inside the try and the
	 * version is dropped. apply queues the write asynchronously. getWebviewVersion returns null
	 * until a value is stored.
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
     * Starts from getDefaultVolumeFromNonLex and keeps that value when mContext is null, the key
     * is absent, or the read fails.
     */
    public final int getInCallToneVolumeLevel()
    {   int volLevel = getDefaultVolumeFromNonLex();
    	if (mContext != null)
        {
            try
            {
                SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(mContext, mContext.getPackageName() + "_preferences_new");
                // The default passed here is the level just computed from the live stream volume.
                // An unsaved level therefore follows the device: a stream at 80 percent of its
                // maximum gives 1, and one at 30 percent gives 3.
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
     * Only message and geofence alerts have their own keys, both written by setAlertAudioEnabled.
     * Every other type reports true, and so does a failed read, so alerts play unless a stored
     * value turns them off.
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


    
    /**
     * Written under "notificationipa". isNotificationIpa and the "ipaenabled" field of
     * buildSettingsData read this key.
     */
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

	/**
	 * isScanModeEnabled reads this key back with false as its default, so scan mode stays off
	 * until this setter has stored true.
	 */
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

	/**
	 * isVolKeyAsPttKeyEnabled and buildSettingsData ("volkeyaspptkeyenabled") read this key.
	 * setDefaultSettings resets it to defaultEnableMute.
	 */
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
	 * Decides whether a network tone may play under the user's "networkTones" level. Tone 22 is
	 * allowed at levels 0 and 1. Tones 33 and 53 are allowed only at level 1. Tone 4 is allowed at
	 * 0 or 1, and at 2 only while no ambient call is active. Every other tone is refused.
	 */
	public boolean isNetworkToneAllowed(Long tone)
	{
		// The Long is unboxed before the try, so a null tone throws a NullPointerException to the
		// caller instead of returning false.
		int tmptone = tone.intValue();
        int networkStateInfo;
        boolean isWithinSettings = false;
        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "-----------getNetworkTones() tone: " + tmptone
                            + "-----------");
        try
        {
            SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(mContext, mContext.getPackageName() + "_preferences_new");
            // The default used when the key is absent depends on the build. The message-only bit
            // gives "0"; otherwise PTT gives "1"; otherwise defaultPttLayout applies.
            // buildSettingsData checks in the same order, while setDefaultSettings tests PTT
            // before message-only when it writes the key.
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
                    // Example: a stored level of "2" with an ambient call in progress leaves tone
                    // 4 refused. The same level with no ambient call allows it.
                    if ( (networkStateInfo == 0) ||
                         (networkStateInfo == 1 ) ||
                         ((networkStateInfo == 2) && (!POCMisc.getInstance()
                            .isAmbientCallActive())) )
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
            // A context missing before initialize, or a stored value that is not numeric, also
            // ends up here, so the tone is refused.
            isWithinSettings = false;
        }
		Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "-----------getInCallTonesSettings() : " + isWithinSettings
				+ "-----------");
		return isWithinSettings;

	}

    

    /**
     * Returns false, not the configured default, when the store cannot be read, for example before
     * initialize.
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
  * Reports the live speaker state held by AudioChannelModeController, not the "speakerstate"
  * preference that setDefaultSettings writes.
  */
 public synchronized boolean isSpeakerEnabled(){

		Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----------isSpeakerEnabled()---------");
		return AudioChannelModeController.getInstance().isSpeakerOn();
	}
   
	
    
	/**
	 * Writes the factory value of every user setting into one editor and commits once at the end,
	 * returning that commit's result. It returns false when mContext is null or when any step
	 * throws, and in that case the puts after privacymode are not saved.
	 */
	public boolean setDefaultSettings()
    {
        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "--- SettingsMgr SetDefaultSettings start ---");
        boolean iscommit = false;
        if (mContext != null)
        {
        	// Feature bits are read through this one POCMisc reference for the network tones, sort
        	// order, message tones and PTT slot defaults below.
        	POCMisc pocMisc = POCMisc.getInstance();
            try
            {
                SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(mContext, mContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor prefEditor = prefs.edit();
                prefEditor.putString("privacymode", SettingsDefaultConstants.defaultTimeoutMode);
                // This apply already queues privacymode to disk. The same editor keeps collecting
                // the later puts, which are written only by the commit at the end, so a throw in
                // between leaves privacymode reset and everything else unchanged.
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
                // The in-call tone switches exist only when tone settings are supported.
                // buildSettingsData and isInCallTonesEnabled read the same keys with the same
                // defaults, so skipping them here changes nothing on the read side.
                if (PoCMacro.toneSettingsSupported)
                {
                    prefEditor.putBoolean("incoming", SettingsDefaultConstants.defaultEnableSound);
                    prefEditor.putBoolean("grantAcquired", SettingsDefaultConstants.defaultEnableVideo);
                    prefEditor.putBoolean("free", SettingsDefaultConstants.defaultEnableChat);
                    prefEditor.putBoolean("release", SettingsDefaultConstants.defaultEnableSecure);
                    prefEditor.putBoolean("errorbusy", SettingsDefaultConstants.defaultEnableTone);
                    prefEditor.putBoolean("vmfTonePlay", SettingsDefaultConstants.defaultVmfTonePlay);
                }
			
                // PTT builds start at level "1", message-only builds at "0", and other builds at
                // defaultPttLayout. isNetworkToneAllowed parses this string to decide which
                // network tones may play.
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
				

                // Stores the timer choice, not seconds. getNetworkLossTimer maps choice 1 to 10, 2
                // to 30 and 3 to 60.
                prefEditor.putString("networkTonesTimer", SettingsDefaultConstants.defaultTheme);       

                // When speaker routing is blocked or an override is not allowed, the extra speaker
                // is stored as on. Otherwise the controller's current preference is copied, so a
                // reset keeps what the user had.
                if (GlobalSettingsAgent.getInstance().isSpeakerRoutingBlocked() || !GlobalSettingsAgent.getInstance().isSpeakerOverrideAllowed())
                {
                    prefEditor.putBoolean("extraspeakerstate", true); 
                } 
                else
                {
                    prefEditor.putBoolean("extraspeakerstate", AudioChannelModeController.getInstance().getExtraSpeakerStatePref());  
                }
			
				// A muted call volume or any connected Bluetooth or wired headset stores the
				// speaker as off. Without those, blocked routing stores defaultEnableCallback and
				// clears the speaker-restore flag; otherwise the controller's current preference
				// is kept.
				if (GlobalSettingsAgent.getInstance().shouldPocCallVolumeMute() || (DroidApiManager.getInstance().getBluetoothHeadsetState() == EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) || (DroidApiManager.getInstance().getWiredHeadsetState() == EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED))
				{
					prefEditor.putBoolean("speakerstate", false);
				} 
				else 
                {
                	if (GlobalSettingsAgent.getInstance().isSpeakerRoutingBlocked() || !GlobalSettingsAgent.getInstance().isSpeakerOverrideAllowed())
					{
						prefEditor.putBoolean("speakerstate", SettingsDefaultConstants.defaultEnableCallback);
						GlobalSettingsAgent.getInstance().setSpeakerRestoreNeeded(false);
					}
					else
					{
						prefEditor.putBoolean("speakerstate", AudioChannelModeController.getInstance().getSpeakerStatePref());
					}

				}

                prefEditor.putBoolean("isVolKeyAsPttKeyEnable", SettingsDefaultConstants.defaultEnableMute);
                       
                prefEditor.putString("contactssorting", SettingsDefaultConstants.defaultSortOrder);              
                // This value is always replaced by one of the two puts just below, so the history
                // sort order depends only on the messaging feature bits.
                prefEditor.putString("historyssorting", SettingsDefaultConstants.defaultSortDirection);
                
                // With file distribution or short data messaging enabled, history uses
                // defaultSortDirection; otherwise it uses defaultSortDirectionDesc.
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
                // "NA" marks that no custom ringtone is chosen. getSelectedRingPath and
                // getSelectedRingPathMsg use the same marker as their default.
                prefEditor.putString("selectedRingPath", "NA");
                prefEditor.putString("selectedRingPathMsg", "NA");

                // The message and geofence tone keys are reset only when a messaging feature bit
                // is set. Without those bits, older values stay in the store.
                if ( (pocMisc.isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD)) ||  (pocMisc.isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)))
                {
                	prefEditor.putBoolean("messageAudioAlertEnabled", SettingsDefaultConstants.defaultMessageAudioAlert);
                    prefEditor.putString("str_msg_tone_sel_key", SettingsDefaultConstants.defaultMessageToneSelection);
                    prefEditor.putBoolean("geoFenceAudioAlertEnabled", SettingsDefaultConstants.defaultGeofenceAudioAlert);
                    prefEditor.putString("str_geofence_tone_sel_key", SettingsDefaultConstants.defaultGeofenceToneSelection);
                   
                }
                if (PoCMacro.emergencyAlertSupported)
                {
                    // reset default preference for emergency alert
                    resetEmergencyAlertEntries();
                }

                // One device model, matched on Build.MODEL, gets the lock-screen action on by
                // default; buildSettingsData applies the same special case when it reads the key.
                if (Build.MODEL.equals("EVOLVE"))
                {
                	prefEditor.putBoolean("lock_screen_state", true);
                }
                else
                {
                	prefEditor.putBoolean("lock_screen_state", SettingsDefaultConstants.defaultLockScreenState);
                }

                prefEditor.putBoolean("isVibrateCall", SettingsDefaultConstants.defaultVibrateCall);
				 // In PKA mode, three PTT key slots are written as JSON under "ptt_key_db_id_1" to
				 // "ptt_key_db_id_3". The post-increment in the key name uses the current slot
				 // number and then advances, so the loop writes slots 1, 2 and 3 and stops when
				 // count reaches 4.
				 if (pocMisc.isPkaModeSet())
                {
                    int count = 1;
                    while(count <= 3)
                    {
                        JSONObject mainObject = new JSONObject();
                        mainObject.put("slotId", count);
                        // The forced macro always gives action "5". Otherwise one specific package
                        // on a device without a touch screen gets "6", and everything else gets
                        // "5". Every slot gets uri "2".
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

                // The quick key slot starts with action "0" and uri "NA", the same default that
                // buildSettingsData builds when the key is missing.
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
                    // The call priority default depends on whether platform feature 3 or 1 is
                    // supported. getCallPriority and getGsmCallAsPriority make the same choice, so
                    // after a reset they read back exactly what is written here.
                    if ((!DroidApiManager.getInstance().isFeatureSupported(3))
                        && (!DroidApiManager.getInstance().isFeatureSupported(1)))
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
                    // camerasupported receives DeviceSpecificConfiguration.isNeverSupportedFlag,
                    // the same value buildSettingsData reports under that name.
                    prefEditor.putBoolean("camerasupported", DeviceSpecificConfiguration.isNeverSupportedFlag());
                }

                // The audio profile is reset only when profiles are supported and not blocked.
                // When blocked, the previously stored profile survives the reset.
                if (PoCMacro.audioProfileSupported && !GlobalSettingsAgent.audioProfileBlocked)
				{
					prefEditor.putString("audio_profile", SettingsDefaultConstants.defaultAudioProfile);
				}

                if (PoCMacro.accessoryCompatibilitySupported)
                {
                    prefEditor.putString("accessory_compatibility", SettingsDefaultConstants.defaultAccessoryCompatibility);
                }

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
                if (PoCMacro.IS_SPEED_DIAL_ENABLED)
				{
					// reset default preference for speed dial
					Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "Speed dial reseting");
					// Removes the numbered speed dial keys with separate apply calls and posts the
					// now-empty list to the UI right away, before this method's own commit.
					resetSpeedDialEntries();
				}

                // audioEnhanceMode is reset only on devices that support loudness enhancement, the
                // same condition buildSettingsData uses before it reports "enhancedLoudness".
                if (AudioLoudnessMgr.AudioLoudnessHelper.getInstance().isEnhanceAudioSupported())
                {
                    prefEditor.putInt("audioEnhanceMode", SettingsDefaultConstants.defaultAudioEnhanceMode);
                }

                prefEditor.putBoolean("scantalkbackMode",
						SettingsDefaultConstants.defaultScanTalkbackMode);

                // Touch-screen devices search by "1" and others by "0", the same default that
                // getSearchBy falls back to.
                String val = DeviceSpecificConfiguration.isTouchScreenDevice() ? "1" : "0";
				prefEditor.putString("setSearchBy", val);
                prefEditor.putString("statusMessageRecipient", SettingsDefaultConstants.defaultStatusMessageRecipient);
                prefEditor.putString("statusMessagePreference", SettingsDefaultConstants.defaultStatusMessagePreference);

                // The channel announcement default depends on the carrier check with code 13.
                // getChannelAnnouncementMode and resetClientSpecificSettings make the same choice.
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

                if (PoCMacro.videoCallEnabled)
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

                // Resets the auto-download timestamp to 0, the same value getAutoDownloadTimestamp
                // returns when nothing is stored.
                prefEditor.putLong("autodwnldTs", 0L);

				if (PoCMacro.personDownSupported)
				{
					// Only the flag is reset here. Unlike setPersonDownMode, the detection service
					// is neither started nor stopped.
					prefEditor.putBoolean("PERSON_DOWN_MODE", SettingsDefaultConstants.defaultPersonDownMode);
				}

				if (PoCMacro.loneWorkerSupported)
                {
					// Only the flag is reset. setLoneWorkerMode also cancels or re-arms the local
					// alarm, which does not happen here.
					prefEditor.putBoolean("loanworker_mode", SettingsDefaultConstants.defaultLoneWorkerMode);
                }

                // The one synchronous write for everything put since the apply above. Its result
                // is what the method returns.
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

    /**
     * Set together with mContext by initialize. Most methods below this point read this field, and
     * before initialize their dereference throws and is caught.
     */
    public static Context appContext;
    /**
     * Filled by initSharedPreferences. getPersonDownMode and isLoanWorkerMode read this field
     * directly instead of fetching the store by context.
     */
    public static SharedPreferences sharedPreferences;
    /**
     * Set by initialize from APIAgent's context. setBluetoothEnabled, setPrivacyMode and
     * getDefaultVolumeFromNonLex route audio through it.
     */
    public PocCallAudioRoutingUtils audioRoutingUtils=null;
    /**
     * The last profile passed to setAudioProfile, assigned before the write is attempted.
     */
    public static String audioProfile;
    public boolean isCallReconnectToneEnabled() {
        // Starts as true, so a read that fails, for example before initialize, reports the
        // reconnect tone as enabled.
        boolean callReconnectToneEnabled = true;
        try {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","------isCallReconnectToneEnabled()-----");
            callReconnectToneEnabled = ObscuredSharedPreferences.getEncryptedPreferences
                    (appContext, appContext.getPackageName() +
                            "_preferences_new").getBoolean("call_reconnect_tone",
                    SettingsDefaultConstants.defaultEnableHeadset);
        } catch (Exception e) {
            Logger.logStackTrace("com.fenmezo.ui.util.SettingsMgr",e);
        }
        return callReconnectToneEnabled;
    }
    /**
     * Returns the stored person-down JSON or, when none is stored, a freshly built default. The
     * default is not saved back, so it is rebuilt on every call until setPersonDownConfig stores a
     * value.
     */
    public String getPersonDownConfig() {
        String personDwonConfigObj="";
        try{
            personDwonConfigObj=ObscuredSharedPreferences.getEncryptedPreferences
                    (appContext, appContext.getPackageName() +
                            "_preferences_new").getString("PERSON_DOWN_CONFIG", "");
            // An empty string counts as absent, because "" is also the default passed to
            // getString.
            if (personDwonConfigObj.isEmpty())
            {
                JSONObject defaultValueConfig =new JSONObject();

                // The sensor service comes from DroidApiManager's context, while the preference
                // read above used appContext.
                SensorManager sensorManager = (SensorManager)DroidApiManager.getAppContext().getSystemService(Context.SENSOR_SERVICE);
                Sensor accelerometr = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                Sensor magnetometr = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                // Angle alerts need both an accelerometer and a magnetic field sensor. Lacking
                // either one marks them unsupported in the default.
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
                // The method returns this text. A failure before this point returns "" because the
                // exception is swallowed.
                personDwonConfigObj=defaultValueConfig.toString();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","defaultValue man down config value" +defaultValueConfig.toString());
            }
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","-- getPersonDownConfig()--" + personDwonConfigObj);
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---Exception in getPersonDownConfig()---");
        }
        return personDwonConfigObj;
    }

    /**
     * Returns the stored man-down config JSON, or a default with tilt, no-movement and fall alerts
     * enabled. The default is rebuilt on every call.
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
            // The default applies only when "mandown_config" was never written. A failed read
            // returns "" instead of the default.
            result = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("mandown_config", defaultValue);
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "-- getManDownConfig()--" + result);
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---Exception in getManDownConfig()---");
        }
        return result;
    }

    public boolean isManDownModeEnabled() {
        boolean manDownModeStatus = false;
        try {
            manDownModeStatus = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getBoolean("mandown_mode", false);
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---getManDownMode() :---" + manDownModeStatus);
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---Exception in getManDownMode()---");
        }
        return manDownModeStatus;
    }


    /**
     * Joins band and channel with ";". With nothing stored, this gives "48000;" followed by
     * defaultCallAudioChannel. A failed read makes getCallAudioBand return null, which becomes the
     * text "null" in the message.
     */
    public void sendPreferredAudioInfo() {
        String audioInfo = getCallAudioBand() + ";" + getCallAudioChannel();
        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","setPreferredAudioInfo: " + audioInfo);
        // Sent to the native side as event 42 with an empty second string and -1.
        JNIBridge.receivedEventString(42, audioInfo, "", -1L);
    }
    public void setWirelessAccessoryNotificationStatus(boolean value) {

        // The Bluetooth flag on DroidApiManager is updated first, even when appContext is null or
        // the store write below fails.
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
        // False when appContext is null or the read fails. Otherwise the stored value or
        // defaultUnconfirmedVideoPull is returned.
        if (null != appContext) {
            try {
                isEnable = ObscuredSharedPreferences.getEncryptedPreferences
                        (appContext, appContext.getPackageName() +
                                "_preferences_new")
                        .getBoolean("unconfirmedVideoPull", SettingsDefaultConstants.defaultUnconfirmedVideoPull);
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---- setUnconfirmedVideoPull : -------- set Value is---------- " + isEnable + "Comment is " + isEnable);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","-------- setUnconfirmedVideoPull failed ------");
                e.printStackTrace();
            }
        }
        return isEnable;
    }
    /**
     * Generic int writer under any key, returning the commit result. getIntSetting reads it back,
     * and buildSettingsData uses that path for "smAlertMode" and "smDisplayType".
     */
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
    /**
     * apply gives no result, and a null appContext is caught silently. getCallPriority later maps
     * anything outside "0" to "2" to 0.
     */
    public void setCallPriority(String value) {
        try {
            Logger.logInfo("TAG","Accessory compatibility mode:"+value);
            // getting the shared preferences for the current application
            SharedPreferences sharedPref = ObscuredSharedPreferences.getEncryptedPreferences
                    (appContext, appContext.getPackageName() +
                            "_preferences_new");
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("call_priority",value).apply();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    public String getPttKey()
    {
        // null when the key was never set or the read fails. setPttKey and setDefaultSettings
        // ("2") write it.
        String pttKey=null;
        try {
            //getting the shared preferences for the current application
            SharedPreferences sharedPref = ObscuredSharedPreferences.getEncryptedPreferences
                    (appContext, appContext.getPackageName() +
                            "_preferences_new");
            pttKey= sharedPref.getString("ptt_key_user_assign",null);
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----------- PTT_KEY : " + pttKey + "-----------");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pttKey;
    }
    public boolean isBluetoothEnabled()
    {
        // This lock is shared with setNetworkLossTimer, setNetworkInfo and isGroupIconEnabled.
        // Other setters, including setAvatarEnabled which writes "groupicon", do not take it.
        synchronized (this)
        {
            boolean isBtEnabled;
            try
            {
                SharedPreferences sharedPreferences = ObscuredSharedPreferences.getEncryptedPreferences
                        (appContext, appContext.getPackageName() +
                                "_preferences_new");
                isBtEnabled = sharedPreferences.getBoolean("bluetoothcontrolkey",SettingsDefaultConstants.defaultNotify);
            }
            catch (Exception e)
            {
                Logger.logIfTraceEnabled("com.fenmezo.ui.util.SettingsMgr","-----------isBTEnabled(): Error in reading shared preference",e);
                // A failed read gives false rather than defaultNotify, so Bluetooth control counts
                // as off until the store can be read.
                return false;
            }
            return isBtEnabled;
        }

    }
    /**
     * Stores the timer choice as a string, which getNetworkLossTimer and getNetworkLossTimerId
     * parse back. Unless the value is ESN-driven, APIAgent re-arms its reconnect alarm after the
     * commit. Because retVal is assigned first, a throw from that call still returns the commit
     * result.
     */
    public boolean setNetworkLossTimer(String settingValue,boolean isEsnSetting)
    {
        synchronized (this)
        {
            String logString = "-----------setNetworkLossTimer():---Value---"+settingValue;
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr",logString);
            boolean retVal=false;;
            try
            {
                SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences
                        (appContext, appContext.getPackageName() +
                                "_preferences_new").edit();
                retVal = editor.putString("networkTonesTimer", settingValue).commit();

                if(!isEsnSetting){
                    APIAgent.getInstance().setAlarmAfterReconnect();
                }
            }
            catch(Exception e)
            {
                Logger.logIfTraceEnabled("com.fenmezo.ui.util.SettingsMgr","-----------setNetworkLossTimer(): Error in reading shared preference",e);
            }
            return retVal;

        }
    }
    /**
     * Returns the announcement mode 0 to 3. A missing context, a value that is not a number or a
     * value out of range all give 0. Surrounding spaces are trimmed, so " 2 " gives 2, while "5"
     * gives 0.
     */
    public int getChannelAnnouncementMode() {
        int mode = 0;
        String strMode=null;
        try {
            SharedPreferences sharedPref = ObscuredSharedPreferences.getEncryptedPreferences
                    (appContext, appContext.getPackageName() +
                            "_preferences_new");
            if(APIAgent.getInstance().isPackageForCarrier(13))
            {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","ESN setting it to 0");
                strMode = sharedPref.getString("channelAnnouncement_mode",SettingsDefaultConstants.defaultCarrierChannelAnnouncementMode);
            }
            else
            {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","ESN setting it to 3");
                strMode = sharedPref.getString("channelAnnouncement_mode",SettingsDefaultConstants.defaultChannelAnnouncementMode);
            }
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----------- channel announcement value : " + strMode + "-----------");
            if(strMode==null)
                return 0;
            strMode=strMode.trim();
            mode = Integer.parseInt(strMode);
            if((mode!=0)&&(mode!=1)&&(mode!=2)&&(mode!=3))
                return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return mode;
    }
    /**
     * Returns 0 when appContext is null or the read fails. Otherwise the stored mode or
     * defaultAudioEnhanceMode is returned.
     */
    public int getAudioEnhanceMode() {
        int enhancementType =0;
        try
        {
            if (null != appContext)
            {
                    enhancementType=ObscuredSharedPreferences.getEncryptedPreferences
                            (appContext, appContext.getPackageName() +
                                    "_preferences_new")
                            .getInt("audioEnhanceMode", SettingsDefaultConstants.defaultAudioEnhanceMode);
                    Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "-----------getAudioEnhanceMode():---Value---" + enhancementType);
                return enhancementType;
            }
            else
            {
                Logger.logIfTraceEnabled("com.fenmezo.ui.util.SettingsMgr","-----------getAudioEnhanceMode(): mContext is null");
                return enhancementType;
            }
        }
        catch (Exception e)
        {
            Logger.logIfTraceEnabled("com.fenmezo.ui.util.SettingsMgr","-----------getAudioEnhanceMode(): Error while reading shared preference",e.getMessage());
            return enhancementType;
        }
    }
    /**
     * Persists the lone-worker flag and then adjusts the local alarm. The alarm step runs even
     * when the commit returns false.
     */
    public void setLoneWorkerMode(boolean isLoneWokerModeEnabled) {
        if(appContext != null) {
            try {
                SharedPreferences appPrefs = ObscuredSharedPreferences.getEncryptedPreferences
                        (appContext, appContext.getPackageName() +
                                "_preferences_new");
                boolean isCommitSuccess = appPrefs.edit().putBoolean("loanworker_mode", isLoneWokerModeEnabled).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----- setLoanWorkerMode(). isEnabled = " + isLoneWokerModeEnabled + ", " +
                        "isCommitSuccess = " + isCommitSuccess);
                // Disabling clears the pre-alarm flag before cancelling, so the handler does not
                // see an active pre-alarm without an alarm. Enabling resets the alarm so that
                // timing starts again.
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
    /**
     * Plays only when alert audio is on and the ringer is in normal mode, unless a preview tone is
     * requested. Example: ringer on vibrate with no preview gives false. appContext is
     * dereferenced outside any try, so calling this before initialize throws to the caller.
     */
    public boolean shouldPlayAlertAudio(){
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---------GlobalSettingsAgent.getInstance().isPlayPreviewTone---------" + GlobalSettingsAgent.getInstance().isPlayPreviewTone);
        // A preview tone is played even when alert audio is off or the ringer is not normal
        if  ((!isAlertAudioEnabled() || ringerMode != AudioManager.RINGER_MODE_NORMAL) && !GlobalSettingsAgent.getInstance().isPlayPreviewTone) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---------Do not play alert audio---------");
            return false;
        }
        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---------Play alert audio---------");
        return true;
    }

    /**
     * Writes the "networkTones" level that isNetworkToneAllowed, getCurrentNetworkTone and
     * getNetworkTonesState parse as an int, so the value must be a numeric string.
     */
    public  boolean setNetworkInfo(String settingValue, boolean isEsnSetting) {
        synchronized (this) {
            String logString = "-----------setNetworkInfo():---Value---"+settingValue;
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr",logString);
            boolean retVal=false;
            try {
                SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences
                        (appContext, appContext.getPackageName() +
                                "_preferences_new").edit();
                retVal = editor.putString("networkTones", settingValue).commit();
                // Same order as setNetworkLossTimer: commit first, then push network settings
                // unless the value is ESN-driven. A throw in the update does not change a
                // successful return value.
                if(!isEsnSetting){
                    APIAgent.getInstance().setAlarmAfterReconnect();
                }
            } catch(Exception e) {

                Logger.logIfTraceEnabled("com.fenmezo.ui.util.SettingsMgr","-----------setNetworkInfo(): Error in reading shared preference",e);
            }
            return retVal;
        }
    }
    public boolean getPersonDownMode()
    {
        boolean isMobileCallControlMode = false;
        try{
            // This reads sharedPreferences, not the encrypted file. If sharedPreferences is
            // null, the exception is caught and false is returned.
            isMobileCallControlMode=sharedPreferences.getBoolean("PERSON_DOWN_MODE",false);
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---getPersonDownMode() :---" + isMobileCallControlMode);
        }catch(Exception e){
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---Exception in getPersonDownMode()---");
        }
        return isMobileCallControlMode;
    }

    /**
     * The whole quick-key JSON is stored as text under "quick_key_db_id". buildSettingsData parses
     * it back for "quickContactSlotData". A null argument throws at the log line before the try.
     */
    public void setQuickKeyDbId(JSONObject arrayOfCompleteQkAsString)
    {

        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr",arrayOfCompleteQkAsString.toString());
        try {
            SharedPreferences sharedPref = ObscuredSharedPreferences.getEncryptedPreferences
                    (appContext, appContext.getPackageName() +
                            "_preferences_new");
            SharedPreferences.Editor editor = sharedPref.edit();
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
            // null when no channel was stored or the read fails, and buildSettingsData passes that
            // on to the UI.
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
                // On this device the level is handed to setLexInCallToneVolumeLevel, and
                // "ictVolumeLevel" is not written here.
                if(DeviceSpecificConfiguration.isLexL11Device())
                {
                    setLexInCallToneVolumeLevel(newIctVolumeLevel);
                    return;
                }
                // Other devices keep the level in the store, where getInCallToneVolumeLevel reads
                // it back.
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
                    // Reads "groupicon", which setAvatarEnabled writes without taking this lock. A
                    // failed read returns false.
                    isGroupIconEnabled = sharedPreferences.getBoolean("groupicon",
                            SettingsDefaultConstants.defaultEnableEmergency);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return isGroupIconEnabled;
            }
        }
    /**
     * Resets only the Wi-Fi preference and commits. When GlobalSettingsAgent.appTypeStatus is true
     * the editor is empty, and the commit writes nothing but still returns its result.
     */
    public boolean setUserLevelDefaultSettings() {
    Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "--- SettingsMgr SetUserLevelDefaultSettings start ---");
    boolean retVal = false;
    if (null != appContext) {
        try {
            SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences
                    (appContext, appContext.getPackageName() +
                            "_preferences_new").edit();

            if (!GlobalSettingsAgent.appTypeStatus) {
                // Restricted Wi-Fi, on any device other than the one excluded here, uses the
                // default only when Wi-Fi is explicitly allowed and stores false otherwise.
                // Unrestricted builds always get the default.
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
    /**
     * Stored as a string that getAlertRepeat parses with Integer.parseInt; a value that is not
     * numeric reads back as 0.
     */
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
    /**
     * No try block and an asynchronous apply. The caller gets no signal about whether the status
     * was saved.
     */
    public void setXcapActivationStatus(boolean xcapStatus)
    {
        if(appContext != null)
        {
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
    /**
     * buildSettingsData reads this key as "historysorttype". setDefaultSettings resets it
     * according to the messaging feature bits.
     */
    public void setHistorySortType(String setValue)
    {
        if(appContext != null)
        {
            try {
                boolean isCommitSuccess = ObscuredSharedPreferences.getEncryptedPreferences
                        (appContext, appContext.getPackageName() +
                                "_preferences_new")
                        .edit().putString("historyssorting", setValue).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---- setHistorySortType : -------- set Value is---------- " + setValue + "Comment is " + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr","---- setHistorySortType Failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * "screenlockenabled" is separate from "lock_screen_state" and "lockScreenOptEnabled".
     * isScreenLockEnabled and buildSettingsData ("SUILockScreen") read this key.
     */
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

    /**
     * Writes the "groupicon" key that isGroupIconEnabled and buildSettingsData ("avatarenabled")
     * read.
     */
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

	private static final String TAG = "com.fenmezo.ui.util.SettingsMgr";
	// Audio profile that was stored before the last call to setAudioProfile
	public static 	String		defaultTagOne;
	public String settingsKey;

	/**
	 * Returns a one-element array with the subscription type and counts gathered from the engine,
	 * the groups manager and the calls manager. The object is added only after every lookup
	 * succeeds, so any failure returns an empty array.
	 */
	public JSONArray  getUsageInfo()
	  {
		  JSONArray usageInfo = new JSONArray();
		  JSONObject usageData = new JSONObject();
		  int MAX_CONFIGURED_DEVICE_CONTACTS              = 0;
		  int MAX_CONFIGURED_CORPORATE_CONTACTS           = 0;
		  int MAX_CONFIGURED_DEVICE_GROUPS                = 0;
		  int MAX_CONFIGURED_CORPORATE_GROUPS             = 0;
		  int MAX_CONFIGURED_FAV_CONTACTS                 = 0;
		  int MAX_CONFIGURED_FAV_GROUPS                   = 0;
		  int MAX_CONFIGURED_PUBLIC_GROUP_MEMBERS         = 0;
		  int MAX_CONFIGURED_ADHOC_MEMBERS                = 0;
		  Logger.logInfo(TAG, "getUSageInfo ");
		  try
		  {
			  EnumSubscriptionType type = GlobalSettingsAgent.getInstance().getSubscriptionType();
			  IPocEngineManager mPocEngineManager = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
			 
			  // Only the first two entries of the engine's code array are read, as the device and
			  // corporate contact values.
			  int[] arr = mPocEngineManager.getCodes();
			  MAX_CONFIGURED_DEVICE_CONTACTS          = arr[0];
			  MAX_CONFIGURED_CORPORATE_CONTACTS       = arr[1];
			  MAX_CONFIGURED_DEVICE_GROUPS            = mPocEngineManager.getSubscriptionCount(EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_PUBLIC);
			  MAX_CONFIGURED_CORPORATE_GROUPS         = mPocEngineManager.getSubscriptionCount(EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE);
			  MAX_CONFIGURED_FAV_CONTACTS             = mPocEngineManager.getFavoriteCount(EnumFavoriteType.ENUM_FAVOURITE_CONTACT);
			  MAX_CONFIGURED_FAV_GROUPS               = mPocEngineManager.getFavoriteCount(EnumFavoriteType.ENUM_FAVOURITE_GROUP);
			  MAX_CONFIGURED_PUBLIC_GROUP_MEMBERS     = ((IGroupsManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE)).getGroupCount();
			  MAX_CONFIGURED_ADHOC_MEMBERS            = ((ICallsManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE)).getCallHistorySize();
	
			  Logger.logInfo(TAG,"----------getUsageInfo()::MAX_CONFIGURED_DEVICE_CONTACTS: "                +  MAX_CONFIGURED_DEVICE_CONTACTS);
			  Logger.logInfo(TAG,"----------getUsageInfo()::MAX_CONFIGURED_CORPORATE_CONTACTS: "             +  MAX_CONFIGURED_CORPORATE_CONTACTS);
			  Logger.logInfo(TAG,"----------getUsageInfo()::MAX_CONFIGURED_DEVICE_GROUPS: "                  +  MAX_CONFIGURED_DEVICE_GROUPS); 
			  Logger.logInfo(TAG,"----------getUsageInfo()::MAX_CONFIGURED_CORPORATE_GROUPS: "               +  MAX_CONFIGURED_CORPORATE_GROUPS);
			  Logger.logInfo(TAG,"----------getUsageInfo()::MAX_CONFIGURED_FAV_CONTACTS: "                   +  MAX_CONFIGURED_FAV_CONTACTS);
			  Logger.logInfo(TAG,"----------getUsageInfo()::MAX_CONFIGURED_FAV_GROUPS: "                     +  MAX_CONFIGURED_FAV_GROUPS);
			  Logger.logInfo(TAG,"----------getUsageInfo()::MAX_CONFIGURED_PUBLIC_GROUP_MEMBERS = "           +  MAX_CONFIGURED_PUBLIC_GROUP_MEMBERS);
			  Logger.logInfo(TAG,"----------getUsageInfo()::MAX_CONFIGURED_ADHOC_MEMBERS = "                 +  MAX_CONFIGURED_ADHOC_MEMBERS);
	
			  // A null subscription type throws here, before the object is added, so the empty
			  // array is returned.
			  usageData.put("subscriptiontype", type.getCode());
			  usageData.put("maxpubliccontacts", MAX_CONFIGURED_DEVICE_CONTACTS);
			  usageData.put("maxcorpcontacts", MAX_CONFIGURED_CORPORATE_CONTACTS);
			  usageData.put("maxpublicgroups", MAX_CONFIGURED_DEVICE_GROUPS);
			  usageData.put("maxcorpgroups", MAX_CONFIGURED_CORPORATE_GROUPS);
			  usageData.put("maxfavcontacts", MAX_CONFIGURED_FAV_CONTACTS);
			  usageData.put("maxfavgroups", MAX_CONFIGURED_FAV_GROUPS);
			  usageData.put("maxpublicgroupmembers", MAX_CONFIGURED_PUBLIC_GROUP_MEMBERS);
			  usageData.put("maxadhocgroupmembers", MAX_CONFIGURED_ADHOC_MEMBERS) ;
			  usageInfo.put(usageData);
		  }
		  catch(Exception ex )
		  {
			  ex.printStackTrace();
		  }
		  return usageInfo;
	  }
	/**
	 * Parses the stored sort order as an int. A missing context or a value that is not numeric
	 * gives 0.
	 */
	public synchronized int getContactsSorting( ) {
		String contactsSorting = SettingsDefaultConstants.defaultSortOrder;
		int SortingVal=0;
		try {
			SharedPreferences spf = ObscuredSharedPreferences
					.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
			contactsSorting = spf.getString("contactssorting", SettingsDefaultConstants.defaultSortOrder);
			SortingVal = Integer.parseInt(contactsSorting);
		} catch (Exception e) {
			e.printStackTrace();
			SortingVal = 0;// Default 0 for contacts sorting when the preference cannot be read
		}
		return SortingVal;
	}
	
	/**
	 * Silent mode always mutes. Vibrate mode still counts as enabled if either alert audio or
	 * alert vibration is on. Normal mode follows alert audio alone. Any other ringer mode keeps
	 * the initial true. appContext is dereferenced outside a try, so a call before initialize
	 * throws.
	 */
	public boolean isRingerEnabled()
	{
		boolean isRingerEnabled = true;
		AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
		int nativeRingerMode = audioManager.getRingerMode();
		Logger.logInfo(TAG , "nativeRingerMode : "+nativeRingerMode );
		switch(nativeRingerMode)
		{
			case AudioManager.RINGER_MODE_VIBRATE:
				if (isAlertAudioEnabled()) 
				{
					isRingerEnabled = true;
					break;
				}
				else if (isAlertVibrationEnabled()) 
				{
					isRingerEnabled = true;
					break;
				}
				else
				{
					isRingerEnabled= false;
					break;
				}
				
			case AudioManager.RINGER_MODE_SILENT:
				isRingerEnabled= false;
				break;
	
			case AudioManager.RINGER_MODE_NORMAL:
				isRingerEnabled = isAlertAudioEnabled();
				break;
		}
		return isRingerEnabled;
	}
	
	   public String getAudioProfile( )
	    {
	        String audioProfile = null;
	        try
	        {
	            SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
	            // null when no profile was stored. buildSettingsData turns null into "0" for the
	            // UI.
	            audioProfile = spf.getString("audio_profile", null);
	            Logger.logInfo(TAG,"----------- AUDIO_PROFILE : "+audioProfile+"-----------");
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
	        return audioProfile;
	    }

	    public void setIpaTonePlayMode(String string) {
	        try {
	            if (appContext != null) {
	                SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
	                SharedPreferences.Editor edit = spf.edit();
	                // The commit runs while the log message is being built, so this log line is
	                // also the write; removing it would stop the setting from being saved.
	                Logger.logInfo(TAG,"---- isSetIpaTonePlayModeSet : -------- set Value is---------- "+string+"Comment is "+edit.putString("ipa_toneplay_mode", string).commit());
	            }
	        } catch (Exception e) {
	            Logger.logInfo(TAG,"---- isSetIpaTonePlayModeSet Failed -----");
	            e.printStackTrace();
	        }
	    }
	    
	    /**
	     * Returns -1 when appContext is null, and 1 when the read or parse fails. Devices with the
	     * ear-piece mode use defaultTimeoutMode as the default; others use "0".
	     */
	    public int getPrivacyMode( )
		{
			int privacyMode = -1;
			try
			{
				synchronized (this)
				{
					
					if(appContext != null){
						SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
						if(DeviceSpecificConfiguration.isEarPcModSupported()){
							privacyMode = Integer.parseInt(spf.getString("privacymode", SettingsDefaultConstants.defaultTimeoutMode));
						}else{
							privacyMode = Integer.parseInt(spf.getString("privacymode", "0"));
						}
					}
				}
			}
			catch (Exception e)
			{
				privacyMode = 1;
				e.printStackTrace();
			}
			
			return privacyMode;
		}	
	    
	    /**
	     * Moves the device's mission-critical tone stream one step at a time from the current
	     * level to the requested one. Example: current 2 and requested 4 give two ADJUST_LOWER
	     * calls 100 ms apart. Because the method is synchronized, other synchronized methods of
	     * this instance wait while it sleeps.
	     */
	    public final synchronized  void setLexInCallToneVolumeLevel(int usrvolumeLevel)
		{
			try
			{
				AudioManager audioManager = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);
				Class audioMgrClass = audioManager.getClass();
				// STREAM_MCT is looked up by reflection on the AudioManager class. If the field is
				// missing, the exception is caught and the volume is left unchanged.
				Integer streamType = (Integer)audioMgrClass.getDeclaredField("STREAM_MCT").get(audioMgrClass);

				int originalLevel = SettingsMgr.getInstance().getMissionCriticalToneVolume();
				Logger.logInfo(TAG,"setLexInCalToneVolumeLevel() " + "STREAM_MCT streamType value " + streamType + " usrvolumeLevel " + usrvolumeLevel + " originalLevel " + originalLevel);

				// A higher requested level lowers the stream and a lower one raises it; equal
				// levels make no calls.
				if(usrvolumeLevel > originalLevel)
				{
					int numberOfTimes = usrvolumeLevel - originalLevel;
					Logger.logInfo(TAG,"setLexInCalToneVolumeLevel " + "numberOfTimes " + numberOfTimes);
					while (numberOfTimes > 0)
					{
						audioManager.adjustSuggestedStreamVolume(AudioManager.ADJUST_LOWER, streamType, 0);
						Logger.logInfo(TAG,"setLexInCalToneVolumeLevel ADJUST_LOWER called");
						Thread.sleep(100);
						numberOfTimes--;
					}
				}else if (usrvolumeLevel < originalLevel)
				{
					int numberOfTimes = originalLevel - usrvolumeLevel;
					Logger.logInfo(TAG,"setLexInCalToneVolumeLevel " + "numberOfTimes " + numberOfTimes);
					while (numberOfTimes > 0)
					{
						audioManager.adjustSuggestedStreamVolume(AudioManager.ADJUST_RAISE, streamType, 0);
						Logger.logInfo(TAG,"setLexInCalToneVolumeLevel ADJUST_RAISE called");
						Thread.sleep(100);
						numberOfTimes--;
					}
				}
			}catch(Exception e)
			{
				Logger.logInfo(TAG,"----- setLexInCalToneVolumeLevel() >> Error! " + e.getMessage());
				e.printStackTrace();
			}
		}
	    
	    public void setLockScreenOption(boolean value)
		{
			try
			{
				SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
				SharedPreferences.Editor edit = spf.edit();
				// Writes "lockScreenOptEnabled", read by buildSettingsData only when lock-screen
				// options are supported. A null appContext throws inside the try and is logged as
				// a failure.
				boolean success = edit.putBoolean("lockScreenOptEnabled", value).commit();
				Logger.logInfo(TAG,"----setLockScreenOption >> Is enabled = " + value + "; Is commit success = " + success);
			}
			catch (Exception e)
			{
				Logger.logInfo(TAG,"------------ setLockScreenOption Failed-----");
				e.printStackTrace();
			}
		}

	    public boolean  getAutoAnswerVideoEnabled( )
		{
			boolean isPtxAutoAnswerVideoEnabled = false;
			try 
			{
				SharedPreferences	spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
				// false when the read fails, for example before initialize. Otherwise the stored
				// value or defaultAutoAnswerVideo is returned.
				isPtxAutoAnswerVideoEnabled = spf.getBoolean("autoanswervideo", SettingsDefaultConstants.defaultAutoAnswerVideo);
				Logger.logInfo(TAG,"----getPtxAutoAnswerVideoEnabled :  "+isPtxAutoAnswerVideoEnabled);
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			return isPtxAutoAnswerVideoEnabled;
		}
	    
	    public void setChannelAnnouncementMode( String mode)
	    {
	        try {

	                Logger.logInfo("TAG", "channel announcement mode:"+mode);
	                SharedPreferences spf  = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
	                SharedPreferences.Editor edit = spf.edit();
	                // Any string is stored, but getChannelAnnouncementMode reads back 0 for
	                // anything outside "0" to "3".
	                edit.putString("channelAnnouncement_mode",mode).apply();

	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

	    public synchronized boolean  isGroupColorEnabled( )
		{
			boolean isGroupColorEnabled = SettingsDefaultConstants.defaultEnableRecord;
			try{
					SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
					// Starts from the configured default but returns false, not that default, when
					// the read fails.
					isGroupColorEnabled = spf.getBoolean("groupcolor", SettingsDefaultConstants.defaultEnableRecord);
			}catch (Exception e) {
				e.printStackTrace();
				isGroupColorEnabled = false;
			}
			return isGroupColorEnabled;
		}
	    
		// Returns the stored data of the last call
	    public String getRememberLastCallData(){

		String rememberLastCallData="";
		try{

				SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
				// setRememberLastCallData writes this key. buildSettingsData passes it to the UI
				// next to the enable flag.
				rememberLastCallData = spf.getString("rememberLastCallData", SettingsDefaultConstants.defaultRememberLastCallData);
				Logger.logInfo(TAG, "----- getRememberLastCallData(). lastCallData = " + rememberLastCallData);
			
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return rememberLastCallData;
	}
	    
	    /**
	     * Saves one PTT slot under "ptt_key_db_id_" plus the object's slotId. JSONObject.getString
	     * coerces a numeric id, so slotId 2 gives "ptt_key_db_id_2". Only JSONException is caught,
	     * so a missing slotId stores nothing, while a null appContext throws to the caller.
	     */
	    public void  savePttKey(final JSONObject jObject){
	        Logger.logInfo("TAG", jObject.toString());
	        try {

	            SharedPreferences spf  = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
	            SharedPreferences.Editor edit = spf.edit();
	            edit.putString("ptt_key_db_id_"+jObject.getString("slotId"),jObject.toString()).apply();
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	    }
	    
	    public int   getCount( ) {
		int count = 0;
		try {
			SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
			// Reads a plain counter under "count", defaulting to 0 and returning 0 on failure.
			count = spf.getInt("count", 0);
			Logger.logInfo(TAG,"----Getcount : -------- getcount---------- "+ count);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return count;
	}
	    
	    public boolean  isRememberLastCallEnabled( ) 
		{
			boolean isRememberLast = false;
			try {
					SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
					// getting check box value for last call enable/disable
					isRememberLast= spf.getBoolean("rememberLastCallEnable", SettingsDefaultConstants.defaultRememberLastCall);
					Logger.logInfo(TAG, "----- getRememberLastCallEnable(). isRememberLastCall = " + isRememberLast);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				return isRememberLast;
		}
	    public void setBackgroundCallMode(boolean value)
	    {
	        try
	        {
	            if (appContext != null)
	            {
	                SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
	                SharedPreferences.Editor edit = spf.edit();
	                // isBackgroundCallMode and buildSettingsData read this key. On one device
	                // model buildSettingsData defaults it to true when it is absent.
	                boolean success = edit.putBoolean("backgroundCallMode", value).commit();
	                Logger.logInfo(TAG,"---- setBackgroundCallMode >> Is enabled = "+value+"; Is commit success = " + success);
	            }

	        } catch (Exception e) {
	            Logger.logInfo(TAG,"------------ setBackgroundCallMode Failed-----");
	            e.printStackTrace();

	        }
	    }

	    public void setLockScreenState(boolean val) {
	        try {


	            Logger.logInfo("TAG", "lockscreen state:"+val);
	            SharedPreferences spf  = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
	            SharedPreferences.Editor edit = spf.edit();
	            // Stores the lock-screen action flag asynchronously. isLockScreenOn reads it
	            // through mPrefs, and buildSettingsData reads it from the encrypted store.
	            edit.putBoolean("lock_screen_state",val).apply();

	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    
	    public  JSONArray getSpeedDialEntries() 
	    {

		// Stays null when appContext is null, so callers can get null here rather than an empty
		// array.
		JSONArray array = null;
		try 
		{
			if (null != appContext) 
			{
				Logger.logInfo(TAG, "entering getSDEntries");
				array = new JSONArray();

				JSONObject speedDialObject = null;
				SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
				// Speed dial entries are keys named "0" to maxIndex inclusive. Every stored
				// preference is compared against each of those names.
				int maxIndex = GlobalSettingsAgent.getInstance().getSpeedDialMaxIndex();

				Map<String, ?> keyPrefs = spf.getAll(); // get all the preferences
				Logger.logInfo(TAG, keyPrefs.toString());

				// speed dial entries are stored under the keys "0" .. maxIndex
				for (Map.Entry<String, ?> entry : keyPrefs.entrySet()) 
				{
					for (int i = 0; i <= maxIndex; i++) 
					{
						if (entry.getKey().equals("" + i)) 
						{

							Logger.logInfo("Speed dial values",entry.getKey() + ": " + entry.getValue().toString());
							// Empty values are skipped, so cleared slots do not appear. Example:
							// with maxIndex 9 and only "3" set, the array holds one object with
							// code "3".
							if (entry.getValue() != null && !entry.getValue().equals("")) 
							{
								speedDialObject = new JSONObject();
								speedDialObject.put("speed_dial_code",entry.getKey());
								speedDialObject.put("speed_dial_teluri",entry.getValue());
								array.put(speedDialObject);
							}
						}

					}

				}

			}
		} catch (Exception e) {
			// The array built so far is returned, so a failure part way through yields a partial
			// list rather than null.
			Logger.logInfo(TAG,"----------Exception in getSDEntries(): "+ e.getMessage());
		}
		return array;
	}
	    
	    public String getAlertToneSelection()
	    {
	        String alertSelection = null;
	        try
	        {
	            SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
	            alertSelection = spf.getString("str_alert_tone_sel_key", SettingsDefaultConstants.defaultAlertToneSelection);
	        }
	        catch(Exception e)
	        {
	            e.printStackTrace();
	            // A failed read gives "0" rather than defaultAlertToneSelection.
	            alertSelection = "0";
	        }

	        Logger.logInfo(TAG,"----------- alert selected : "+alertSelection+"-----------");
	        return alertSelection;
	    }
	  
		public synchronized boolean isExplicitLinkEnabled() {
			boolean isExplicitLoginCalled = false;
			try {
				SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
				// setExplicitLoginCalled writes this key; false when it was never written or the
				// read fails.
				isExplicitLoginCalled = spf.getBoolean("isExplicitLink",false);
				Logger.logInfo(TAG, "---- isExplicitLinkResult = "+ isExplicitLoginCalled);
			} catch (Exception e) {
				Logger.error(TAG,"-----------isExplicitLoginCalled(): Error in reading shared preference", e);
			}
			return isExplicitLoginCalled;
		}

		public synchronized  String  getSearchBy() {
		String isContactSearchByContactName = "0";
		
		if(DeviceSpecificConfiguration.isTouchScreenDevice())
		{
			isContactSearchByContactName = "1"; // Default search setting for touch devices is by contact name
		}
		try {			
				SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
				isContactSearchByContactName = spf.getString("setSearchBy",isContactSearchByContactName);
			} 
		catch (Exception e) 
		{
				Logger.error(TAG,"-----------getSearchBy(): Error in reading shared preference", e.getMessage());
				// A failed read gives "0" even on touch devices, whose normal default is "1".
				isContactSearchByContactName = "0";
		}
		return isContactSearchByContactName;
	}

	    public long getAutoDownloadTimestamp( )
		{
			long timestamp = 0;
			try {
					SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
					// setAutoDownloadTimestamp and setDefaultSettings (0) write this key; 0 also
					// on failure.
					timestamp = spf.getLong("autodwnldTs", 0);
					Logger.logInfo(TAG,"---getAutoDownlaodTs---"+timestamp);
				}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return timestamp;
		}
	    
	    public int getCurrentActiveUser(){
		int currentActiveUser = -1;
		try{

				SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
				// Returns -1 when the read fails, and defaultActiveUser when the key is absent.
				currentActiveUser = spf.getInt("activeUser", SettingsDefaultConstants.defaultActiveUser);
				 Logger.logInfo(TAG, "----- getCurrentActiveUser(). CurrentActiveUSer = "+currentActiveUser);
			}
		   catch (Exception e) {
			   Logger.logInfo(TAG,"Exception in getCurrentActiveUser:"+ e.getMessage());
		   }
		return currentActiveUser;
	}
	    
	    public String getSelectedRingPath(){
	    	String ringtoneName = null;
	        try
	        {
	            SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
	            // "NA" when no ringtone was chosen, and null when the read fails.
	            ringtoneName = spf.getString("selectedRingPath", "NA");
	        }
	        catch(Exception e)
	        {
	            e.printStackTrace();
	        }
	        return ringtoneName;
	    }
	    
	    public void setSelfPresenceStatus(int value)
	    {
	        try
	        {
	            if (appContext != null)
	            {
	                SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
	                SharedPreferences.Editor edit = spf.edit();
	                // getSelfPresenceStatus reads this key back with defaultPriority as its
	                // default.
	                boolean success = edit.putInt("selfPresenceStatus", value).commit();
	                Logger.logInfo(TAG,"---- setSelfPresenceStatus : -------- set Value is---------- "+value+ "Comment is "+ success );
	            }

	        } catch (Exception e) {
	            Logger.logInfo(TAG,"---- setSelfPresenceStatus Failed ------");
	            e.printStackTrace();

	        }
	    }

	    public void setMcaTonePlayMode(String string) {
	        try {
	            if (appContext != null) {
	                SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
	                SharedPreferences.Editor edit = spf.edit();
	                // The commit happens inside the string concatenation of the log call, so the
	                // log line is also the write.
	                Logger.logInfo(TAG,"---- isSetMcaTonePlayModeSet : -------- set Value is---------- "+string+"Comment is "+edit.putString("mca_toneplay_mode", string).commit());
	            }
	        } catch (Exception e) {
	            Logger.logInfo(TAG,"---- isSetMcaTonePlayModeSet Failed -----");
	        }
	    }
	    
	    public String getSelectedRingPathMsg(){
	    	String ringtoneNameMsg = null;
	        try
	        {
	            SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
	            // Same convention as getSelectedRingPath: "NA" when unset, null on failure.
	            ringtoneNameMsg = spf.getString("selectedRingPathMsg", "NA");
	        }
	        catch(Exception e)
	        {
	            e.printStackTrace();
	        }
	        return ringtoneNameMsg;
	    }
	    
	    public void setAudioProfile( String string) {
	        try {

	                // The profile stored before this change is kept in defaultTagOne.
	                // getAudioProfile returns null when none was stored or the read fails.
	                defaultTagOne = SettingsMgr.getInstance().getAudioProfile();
	                // The static field changes even if the store write below fails.
	                audioProfile = string;
	                Logger.logInfo("TAG","Audio profile selected:"+audioProfile);
	                SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
	                SharedPreferences.Editor edit = spf.edit();
	                edit.putString("audio_profile",audioProfile);
	                edit.apply();

	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    
	    public void setMLockerSupportEnabled(boolean value) {
	        try {
	            if(appContext != null){
	                SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
	                SharedPreferences.Editor edit = spf.edit();
	                // isMLockerEnabled reads this key from the same store.
	                edit.putBoolean("mlockerenable", value).commit();
	                Logger.logInfo(TAG,"---- setMLockerSupportEnable : -------- set Value is---------- "+ value);
	            }
	        } catch (Exception e) {
	            Logger.logInfo(TAG,"---- setMLockerSupportEnable Failed --------");
	            e.printStackTrace();
	        }
	    }
	    
	    public int getSelfPresenceStatus() {
		int getSelfValue = SettingsDefaultConstants.defaultPriority;
		try{

				SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
				// defaultPriority covers both an absent key and a failed read, since the variable
				// starts with it.
				getSelfValue = spf.getInt("selfPresenceStatus", SettingsDefaultConstants.defaultPriority);
				Logger.logInfo(TAG,"----- getSelfPresenceStatus(). selfPresenceStatus = "+getSelfValue);
			}
		catch (Exception e)
		{
			Logger.logInfo(TAG,"Exception in getSelfPresenceStatus:"+ e.getMessage());
		}
		return getSelfValue;
	}

		public void setBatterySaverRevertValue(boolean value) 
		{	
			try {
					if (appContext != null) {
					SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
					SharedPreferences.Editor edit = spf.edit();
					// getBatterySaverMode reads this key with defaultBatterySaverMode as its
					// default.
					boolean success = edit.putBoolean("batterysaver", value).commit();
					Logger.logInfo(TAG,"---- setBatterySaverRevertValue >> Is enabled = "+value+"; Is comment success = " + success);
				}
			} catch (Exception e) 
			{
				Logger.logInfo(TAG,"------------ setBatterySaverRevertValue Failed-----");
				e.printStackTrace();

			}
		}
		
		
		
		 public String getGsmCallAsPriority() 
		 {
			SharedPreferences spf;
			String call_priority = "0";
		
			try {
				// Uses DroidApiManager's context, so it works before initialize. Unlike
				// getCallPriority, the raw string is returned with no trimming or range check, and
				// "0" on failure.
				spf = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(),DroidApiManager.getAppContext().getPackageName() +"_preferences_new");
				if(DroidApiManager.getInstance().isFeatureSupported(3) || DroidApiManager.getInstance().isFeatureSupported(1))
				{
					call_priority = spf.getString("call_priority", SettingsDefaultConstants.defaultCallPriorityInCall);

				}else
				{
					call_priority = spf.getString("call_priority", SettingsDefaultConstants.defaultCallPriority);
				}

				Logger.logInfo(TAG,"----------- GSM_CALL_AS_PRIORITY : "+call_priority+"-----------");
				
			} catch (Exception e) {
				Logger.logInfo(TAG,"isGSMCallSetAsPriority() > Exception------ "
						+ e.getMessage());
				e.printStackTrace();
				call_priority = "0";
			}
			return call_priority;
		}

    /**
     * A second reference to the same delegator instance held by mCcfLoneWorkerHandlerAPIDelegator.
     */
    public		CCFLoneWorkerHandlerAPIDelegator        loneWorkerDelegator    = CCFLoneWorkerHandlerAPIDelegator.getInstance();


	/**
	 * Builds the settings data handed to the UI.
	 */
	public JSONArray buildSettingsData() {

		JSONArray           SettingsDataJsonArray   = new JSONArray();
		JSONObject          SettingsDataJsonObject  = new JSONObject();
		SharedPreferences	contactSharedPrefs      = null;


		try
		{

			// Two shapes are built. Normal builds get the full settings object; feature-set-only
			// builds get only the feature bit map and the device configuration.
			if (!PoCMacro.featureSetOnly)
			{
			    SettingsDataJsonObject.put("StoredVersionNumberToUI", GlobalSettingsAgent.settingSoftwareVersion);
                SettingsDataJsonObject.put("CurrentVersionNumberToUI", DroidApiManager.getInstance().getAgentStateCode());

                // The same encrypted store as the getters, opened once and read key by key with
                // the same defaults the setters' counterparts use.
                contactSharedPrefs = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SettingsDataJsonObject.put("bluetoothenabled", contactSharedPrefs.getBoolean("bluetoothcontrolkey", SettingsDefaultConstants.defaultNotify.booleanValue()));
                SettingsDataJsonObject.put("contactCardSelection", contactSharedPrefs.getInt("contactCardSelection", SettingsDefaultConstants.defaultVolumeLevel.intValue()));
                SettingsDataJsonObject.put("vibratealertenabled", contactSharedPrefs.getBoolean("vibrate", SettingsDefaultConstants.defaultAutoAnswer.booleanValue()));
                SettingsDataJsonObject.put("audioalertenabled", contactSharedPrefs.getBoolean("audiblealert", SettingsDefaultConstants.defaultEnableGps.booleanValue()));
                SettingsDataJsonObject.put("alertrepeattype", contactSharedPrefs.getString("alertrepeat", SettingsDefaultConstants.defaultServerMode));
                SettingsDataJsonObject.put("IpaTonePlayMode", contactSharedPrefs.getString("ipa_toneplay_mode", SettingsDefaultConstants.defaultGroupMode));
                SettingsDataJsonObject.put("EmrgTonePlayMode", contactSharedPrefs.getString("emrg_alert_toneplay_mode", SettingsDefaultConstants.defaultLogLevel));
                SettingsDataJsonObject.put("currentLanguage", contactSharedPrefs.getString("set_Current_Language", SettingsDefaultConstants.defaultLanguage));
                SettingsDataJsonObject.put("McaTonePlayMode", contactSharedPrefs.getString("mca_toneplay_mode", SettingsDefaultConstants.defaultHoldMode));
                SettingsDataJsonObject.put("selfMobileNumber", CdeLifecycleManager.getInstance().getSelfMobileNumber());
                boolean isBwcEnabled = false;
                // BwcOption is always sent as false; the stored bwc_selection is not consulted
                // here.
                SettingsDataJsonObject.put("BwcOption", isBwcEnabled);
                SettingsDataJsonObject.put("ipaenabled", contactSharedPrefs.getBoolean("notificationipa", SettingsDefaultConstants.defaultShowContacts.booleanValue()));
                SettingsDataJsonObject.put("scanModeSelectedGroupId", contactSharedPrefs.getString("scanModeSelectedGroupId", SettingsDefaultConstants.SCAN_MODE_SELECTED_GROUP_ID));
                SettingsDataJsonObject.put("misscallalertenabled", contactSharedPrefs.getBoolean("notifmissedcall", SettingsDefaultConstants.defaultEnableLocation.booleanValue()));
                SettingsDataJsonObject.put("avatarenabled", contactSharedPrefs.getBoolean("groupicon", SettingsDefaultConstants.defaultEnableEmergency.booleanValue()));
                SettingsDataJsonObject.put("colorenabled", contactSharedPrefs.getBoolean("groupcolor", SettingsDefaultConstants.defaultEnableRecord.booleanValue()));
                boolean isAutoStartDefault = SettingsDefaultConstants.defaultVibrate;
                // For TLK 110 need to set default to false
                if (Build.MODEL.equals("TLK 110"))
                    isAutoStartDefault = false;
                SettingsDataJsonObject.put("autostartenabled", contactSharedPrefs.getBoolean("autostart", isAutoStartDefault));
                SettingsDataJsonObject.put("speakerenabled", contactSharedPrefs.getBoolean("speakerstate", SettingsDefaultConstants.defaultEnableCallback.booleanValue()));
                SettingsDataJsonObject.put("volkeyaspptkeyenabled", contactSharedPrefs.getBoolean("isVolKeyAsPttKeyEnable", SettingsDefaultConstants.defaultEnableMute.booleanValue()));
                IPocEngineManager cdeManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                SettingsDataJsonObject.put("displayname", cdeManager.getUsername());
                SettingsDataJsonObject.put("contactsorttype", contactSharedPrefs.getString("contactssorting", SettingsDefaultConstants.defaultSortOrder));
                // These two go through their own getters: getSearchBy for its touch-screen
                // default, and isSubDisplayAlertEnabled for its DroidApiManager context.
                SettingsDataJsonObject.put("setSearchBy", getSearchBy());
                SettingsDataJsonObject.put("wirelessaccenabled", isSubDisplayAlertEnabled());
                if (PoCMacro.toneSettingsSupported) {
                    SettingsDataJsonObject.put("incoming", contactSharedPrefs.getBoolean("incoming", SettingsDefaultConstants.defaultEnableSound.booleanValue()));
                    SettingsDataJsonObject.put("grantAcquired", contactSharedPrefs.getBoolean("grantAcquired", SettingsDefaultConstants.defaultEnableVideo.booleanValue()));
                    SettingsDataJsonObject.put("free", contactSharedPrefs.getBoolean("free", SettingsDefaultConstants.defaultEnableChat.booleanValue()));
                    SettingsDataJsonObject.put("release", contactSharedPrefs.getBoolean("release", SettingsDefaultConstants.defaultEnableSecure.booleanValue()));
                    SettingsDataJsonObject.put("errorbusy", contactSharedPrefs.getBoolean("errorbusy", SettingsDefaultConstants.defaultEnableTone.booleanValue()));
                    SettingsDataJsonObject.put("vmfToneMode", getVmfTonePlayMode());
                }
                SettingsDataJsonObject.put("bgcdialogenabled", contactSharedPrefs.getBoolean("bgcdialogenabled", SettingsDefaultConstants.defaultBgcDialogEnabled.booleanValue()));
                SettingsDataJsonObject.put("vmfsupportenabled", contactSharedPrefs.getBoolean("vmfsupportenabled", SettingsDefaultConstants.defaultVmfSupportEnabled.booleanValue()));
                boolean skipDefaultNetworkTones = false;

                // The same default order as isNetworkToneAllowed: message-only "0" first, then PTT
                // "1", then defaultPttLayout.
                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MESSAGE_ONLY)) {
                    SettingsDataJsonObject.put("networkTones", contactSharedPrefs.getString("networkTones", "0"));
                    skipDefaultNetworkTones = true;
                }

                if (!skipDefaultNetworkTones) {
                    if (DeviceSpecificConfiguration.isPttFeatureEnabled())
                        SettingsDataJsonObject.put("networkTones", contactSharedPrefs.getString("networkTones", "1"));
                    else
                        SettingsDataJsonObject.put("networkTones", contactSharedPrefs.getString("networkTones", SettingsDefaultConstants.defaultPttLayout));
                }


                SettingsDataJsonObject.put("networkTonesTimer", contactSharedPrefs.getString("networkTonesTimer", SettingsDefaultConstants.defaultTheme));
                SettingsDataJsonObject.put("historysorttype", contactSharedPrefs.getString("historyssorting", SettingsDefaultConstants.defaultSortDirection));
                SettingsDataJsonObject.put("hideofflinecontactenabled", contactSharedPrefs.getBoolean("isHideOfflineContact", SettingsDefaultConstants.defaultEnableBeep.booleanValue()));

                boolean useWifi = false;
                // The Wi-Fi default applies in carrier builds that support the option, or in
                // non-carrier builds for one specific package. Every other build treats an absent
                // key as false.
                if (PoCMacro.carrierBuild && PoCMacro.useWifiSupported)
                    useWifi = contactSharedPrefs.getBoolean("usewifikey", SettingsDefaultConstants.DEFAULT_USE_WIFI.booleanValue());
                else if (!PoCMacro.carrierBuild && appContext.getPackageName().equals("com.verizon.pushtotalkplus"))
                    useWifi = contactSharedPrefs.getBoolean("usewifikey", SettingsDefaultConstants.DEFAULT_USE_WIFI.booleanValue());
                else
                    useWifi = contactSharedPrefs.getBoolean("usewifikey", false);

                SettingsDataJsonObject.put("usewifienabled", useWifi);
                SettingsDataJsonObject.put("privacymode", contactSharedPrefs.getString("privacymode", SettingsDefaultConstants.defaultTimeoutMode));
                SettingsDataJsonObject.put("activefs1", cdeManager.getSessionId());
                GlobalSettingsAgent.getInstance();
                SettingsDataJsonObject.put("clientType", GlobalSettingsAgent.getClientType().getValue());
                SettingsDataJsonObject.put("avatarprivatepath", GlobalSettingsAgent.getInstance().getAvatarPath());
                SettingsDataJsonObject.put("avatarfileextension", ".png");
                SettingsDataJsonObject.put("selectedTone", contactSharedPrefs.getString("str_alert_tone_sel_key", SettingsDefaultConstants.defaultAlertToneSelection));
                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) ||
                        POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
                    SettingsDataJsonObject.put("messageAudioAlertEnabled", contactSharedPrefs.getBoolean("messageAudioAlertEnabled", SettingsDefaultConstants.defaultMessageAudioAlert.booleanValue()));
                    SettingsDataJsonObject.put("messageSelectedTone", contactSharedPrefs.getString("str_msg_tone_sel_key", SettingsDefaultConstants.defaultMessageToneSelection));
                    SettingsDataJsonObject.put("geoFenceAudioAlertEnabled", contactSharedPrefs.getBoolean("geoFenceAudioAlertEnabled", SettingsDefaultConstants.defaultGeofenceAudioAlert.booleanValue()));
                    SettingsDataJsonObject.put("geoFenceSelectedTone", contactSharedPrefs.getString("str_geofence_tone_sel_key", SettingsDefaultConstants.defaultGeofenceToneSelection));
                }
                SettingsDataJsonObject.put("callVibrate", contactSharedPrefs.getBoolean("isVibrateCall", SettingsDefaultConstants.defaultVibrateCall.booleanValue()));

                boolean lockScreenAction;

                // Lock screen option is enabled by default on Evolve devices
                if (AppInitMgr.initialized) {
                    lockScreenAction = true;
                } else {
                    lockScreenAction = SettingsDefaultConstants.defaultLockScreenState;
                    if (Build.MODEL.equals("EVOLVE")) {
                        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "Setting default lock screen state as true for Evolve");
                        lockScreenAction = true;
                    }
                    lockScreenAction = contactSharedPrefs.getBoolean("lock_screen_state", lockScreenAction);
                }

                SettingsDataJsonObject.put("lockScreenAction", lockScreenAction);

                // Builds the three PTT slot objects from "ptt_key_db_id_1" to "_3", with defaults
                // written out as JSON text. A slot that fails to parse is skipped, so the array
                // can hold fewer than three objects.
                if (POCMisc.getInstance().isPkaModeSet()) {
                    JSONArray ptt_JsonArray = new JSONArray();
                    String ptt_key_defaults = "";
                    for (int i = 1; i <= 3; i++) {
                        try {
                            if (PoCMacro.customPttKeyDefaults) {
                                ptt_key_defaults = "{\"selectedAction\": \"5\",\"slotId\": " + i + "," + "\"uri\": " + "\"2\"" + "}";
                            } else if (appContext.getPackageName().equals("com.waveisrael.ptt") && !DeviceSpecificConfiguration.isTouchScreenDevice()) {
                                ptt_key_defaults = "{\"selectedAction\": \"6\",\"slotId\": " + i + "," + "\"uri\": " + "\"NA\"" + "}";
                            } else {
                                ptt_key_defaults = "{\"selectedAction\": \"5\",\"slotId\": " + i + "," + "\"uri\": " + "\"2\"" + "}";
                            }
                            String res = contactSharedPrefs.getString("ptt_key_db_id_" + i, ptt_key_defaults);
                            JSONObject ptt_item = new JSONObject(res);
                            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "OTC json Object " + " " + ptt_item.toString());
                            if (PoCMacro.customPttKeyDefaults && !GlobalSettingsAgent.pttKeyFeatureAction.equals(EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL)) {
                                if (ptt_item.getString("selectedAction").equals("5")) {
                                    ptt_item.put("selectedAction", "5");
                                }
                                ptt_JsonArray.put(ptt_item);
                            } else {
                                ptt_JsonArray.put(ptt_item);
                            }
                            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "OTC json Array " + ptt_JsonArray.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Only the first slot is checked. If its action is the landing-page code, its
                    // uri picks the landing page: for example uri "3" selects groups. A uri
                    // outside 1 to 6 leaves the current landing page unchanged, and an empty array
                    // throws and is caught.
                    if (PoCMacro.landingPageFromPttKey) {
                        try {
                            if (Integer.parseInt(ptt_JsonArray.getJSONObject(0).getString("selectedAction")) == EnumPTTKeyFeatureAction.ENUM_ACTION_LANDING_PAGE.getCode()) {
                                int selAction = Integer.parseInt(ptt_JsonArray.getJSONObject(0).getString("uri"));
                                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---------selected Action uri =" + selAction);
                                switch (selAction) {
                                    case 1:
                                        GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_HISTORY;
                                        break;
                                    case 2:
                                        GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_CONTACT;
                                        break;
                                    case 3:
                                        GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_GROUP;
                                        break;
                                    case 4:
                                        GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_FAV_CNT;
                                        break;
                                    case 5:
                                        GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_FAV_GRP;
                                        break;
                                    case 6:
                                        GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_MAP;
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    SettingsDataJsonObject.put("slotData", ptt_JsonArray);
                }

                // The quick contact slot is reported only on one device family. The default object
                // is built in the same shape as setDefaultSettings writes.
                if (DeviceSpecificConfiguration.isUv350ModelOnly()) {
                    JSONArray quick_JsonArray = new JSONArray();
                    try {
                        JSONObject item = new JSONObject();
                        item.put("slotId", 1);
                        String quick_key_defaults = "";
                        // The quick call key is set to none initially
                        item.put("selectedAction", "0");
                        item.put("uri", "NA");
                        quick_key_defaults = item.toString();
                        String res = contactSharedPrefs.getString("quick_key_db_id", quick_key_defaults);
                        JSONObject quick_item = new JSONObject(res);
                        quick_JsonArray.put(quick_item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SettingsDataJsonObject.put("quickContactSlotData", quick_JsonArray);
                    SettingsDataJsonObject.put("quickCntToggleEnabled", contactSharedPrefs.getBoolean("quickCntToggleEnabled", SettingsDefaultConstants.defaultQuickContactToggle.booleanValue()));
                }

                SettingsDataJsonObject.put("autodownload", contactSharedPrefs.getBoolean("autodownload", SettingsDefaultConstants.defaultAutoDownload.booleanValue()));

                // The call priority default depends on platform features 3 or 1, as in
                // setDefaultSettings.
                if (PoCMacro.callPrioritySupported) {
                    String defPriority = SettingsDefaultConstants.defaultCallPriority;
                    if (DroidApiManager.getInstance().isFeatureSupported(3) ||
                            DroidApiManager.getInstance().isFeatureSupported(1))
                        defPriority = SettingsDefaultConstants.defaultCallPriorityInCall;
                    SettingsDataJsonObject.put("callpriority", contactSharedPrefs.getString("call_priority", defPriority));

                }

                if (PoCMacro.emergencyAlertTelUri)
                    SettingsDataJsonObject.put("emergencyAlertTelUri", ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").getString("emergencyalertteluri", SettingsDefaultConstants.defaultEmergencyAlertTelUri));
                if (PoCMacro.pttKeyUserAssign) {
                    SettingsDataJsonObject.put("pttkeyuserassign", contactSharedPrefs.getString("ptt_key_user_assign", SettingsDefaultConstants.PTT_KEY_USER_ASSIGN));
                    SettingsDataJsonObject.put("camerasupported", DeviceSpecificConfiguration.isNeverSupportedFlag());
                }

                if (PoCMacro.audioProfileSupported) {
                    // The default argument reads the same key again, so when the key is absent it
                    // is null. null, the text "null" and "" are all sent as "0".
                    String audioProfile = contactSharedPrefs.getString("audio_profile", SettingsMgr.getInstance().getAudioProfile());
                    if (audioProfile == null || audioProfile.equalsIgnoreCase("null") || TextUtils.isEmpty(audioProfile))
                        SettingsDataJsonObject.put("audioprofile", "0");
                    else
                        SettingsDataJsonObject.put("audioprofile", audioProfile);
                }

                if (PoCMacro.accessoryCompatibilitySupported) {
                    SettingsDataJsonObject.put("accessorycompatibility", contactSharedPrefs.getString("accessory_compatibility", SettingsDefaultConstants.defaultAccessoryCompatibility));
                }
                // The background call mode default is true on the one device model and
                // defaultBackgroundCallMode elsewhere.
                boolean backgroundCallDefaultVal = SettingsDefaultConstants.defaultBackgroundCallMode;
                if (Build.MODEL.equals("EVOLVE")) {
                    Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "Setting default background mode as true for Evolve");
                    //By default, background call mode should be true for Evolve
                    backgroundCallDefaultVal = true;
                }

                SettingsDataJsonObject.put("backgroundcallmode", contactSharedPrefs.getBoolean("backgroundCallMode", backgroundCallDefaultVal));
                if (PoCMacro.suiSettings) {
                    SettingsDataJsonObject.put("SUITonePlay", this.isTonePlayEnabled());
                    SettingsDataJsonObject.put("SUILockScreen", this.isScreenLockEnabled());
                }

                SettingsDataJsonObject.put("talkbackVersion", AppInitMgr.appVersion);

                if (PoCMacro.IS_SPEED_DIAL_ENABLED) {
                    SettingsDataJsonObject.put("speed_dial_capacity", GlobalSettingsAgent.getInstance().getSpeedDialCapacity());
                }

                if (AudioLoudnessMgr.AudioLoudnessHelper.getInstance().isEnhanceAudioSupported()) {
                    SettingsDataJsonObject.put("enhancedLoudness", this.getAudioEnhanceMode());
                }

                // The messaging limits come from the engine's session and local info maps and are
                // added only with a messaging feature bit.
                IPocEngineManager cdeObj = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                //set maximum filedistribution message size/length to UI
                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) ||
                        POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
                    SettingsDataJsonObject.put("minVoiceMsgFBKLen", cdeObj.getSessionInfo().get("minVoiceMsgFBKLen"));
                    SettingsDataJsonObject.put("mmMsgSizeCell", cdeObj.getSessionInfo().get("mmMsgSizeCell"));
                    SettingsDataJsonObject.put("mmMsgSizeWiFi", cdeObj.getSessionInfo().get("mmMsgSizeWiFi"));
                    SettingsDataJsonObject.put("maxFDFileSize", cdeObj.getSessionInfo().get("maxFDFileSize"));
                    SettingsDataJsonObject.put("maxUsrDefinedMsg", cdeObj.getLocalInfo().get("maxUsrDefinedMsg"));
                    SettingsDataJsonObject.put("bearerType", POCMisc.getInstance().getActiveBearer());
                }

                // The file-size limits are set from maxFDFileSize times 1024 whatever the feature
                // bits; for example 500 gives 512000. A missing value throws on unboxing, which
                // skips every later key and the final array add, so the method returns an empty
                // array.
                GlobalSettingsAgent.getInstance().setMaxFdCellSize((Long) cdeObj.getSessionInfo().get("maxFDFileSize")*1024L);
                GlobalSettingsAgent.getInstance().setMaxFdWifiSize((Long) cdeObj.getSessionInfo().get("maxFDFileSize")*1024L);
                /*Scan Talkback*/
                SettingsDataJsonObject.put("scantalkback", getTalkBackMode());
                SettingsDataJsonObject.put("chnlAnnouncement", getChannelAnnouncementMode());

                SettingsDataJsonObject.put("rockerSupportedDevice", DeviceSpecificConfiguration.isPttRockerIntentSupported());

                // The report is sent at this point, before the discrete MDN, video, status-message
                // and later keys below are added to the object.
                cdeManager.sendReport(SettingsDataJsonObject);

                if (PoCMacro.discreteMdn)
                    SettingsDataJsonObject.put("discreteMdn", this.getDiscreteMdn());

                if (PoCMacro.videoCallEnabled) {
                    boolean autoAnswerVideo = contactSharedPrefs.getBoolean("autoanswervideo", SettingsDefaultConstants.defaultAutoAnswerVideo);

                    final int audioInteractionMode = contactSharedPrefs.getInt("audiointeractionmode", SettingsDefaultConstants.defaultAudioInteractionMode);
                    // The dual audio mode and video stats are applied on a separate thread, so
                    // building the settings does not wait on the video handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                VideoCallHandler.getInstance().setDualAudioMode(audioInteractionMode);
                                VideoCallHandler.getInstance().setVideoStatsEnabled(GlobalSettingsAgent.getInstance().isVideoStatsEnabled());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    boolean unconfirmedVideoPull = contactSharedPrefs.getBoolean("unconfirmedVideoPull", SettingsDefaultConstants.defaultUnconfirmedVideoPull);
                    SettingsDataJsonObject.put("autoAnswerVideoCall", autoAnswerVideo);
                    SettingsDataJsonObject.put("audioInteractionPTTVideo", audioInteractionMode);
                    SettingsDataJsonObject.put("incomingVideoDisplayTimer", GlobalSettingsAgent.getInstance().callRecord());
                    SettingsDataJsonObject.put("unconfirmedVideoPull", unconfirmedVideoPull);

                    JSONObject videoCapabilities = new JSONObject();
                    // Eight empty source records are allocated for the native call to fill. Only
                    // the first getCount of them are read back.
                    KN_VideoSource_Array sourceList = new KN_VideoSource_Array(8);
                    for (int vc = 0; vc < 8; vc++) {
                        KN_VideoSource source = new KN_VideoSource();
                        sourceList.setitem(vc, source);
                    }

                    SWIGTYPE_p_p__KN_VideoSource sArray = sourceList.cast();
                    KN_VideoSourceList videoSourceListObj = new KN_VideoSourceList();
                    videoSourceListObj.setSources(sArray);

                    boolean isBackCAmSupported = false;
                    boolean isFrontCamSupported = false;

                    SWIGTYPE_p__KN_ERROR kendError = CdeApi.new_KN_ERROR();
                    CdeApi.KN_GetSupportedSourcesForVideoCall(videoSourceListObj, kendError);
                    KN_ERROR kendErr = KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(kendError));

                    // On success, any source at all sets isCameraAvailable to 1, and back- or
                    // front-facing sources are each registered with APIAgent and flagged. On a
                    // native error, only isCameraAvailable 0 is reported.
                    if(kendErr == KN_ERROR.KN_SUCCESS) {

                        KN_VideoSource_Array videoSourceArrayObj = KN_VideoSource_Array.frompointer(videoSourceListObj.getSources());
                        if (videoSourceListObj.getCount() > 0L) {

                            videoCapabilities.put("isCameraAvailable", 1);
                        } else {
                            videoCapabilities.put("isCameraAvailable", 0);
                        }

                        for (int c = 0; c < videoSourceListObj.getCount(); c++) {
                            KN_VideoSource videoSource = videoSourceArrayObj.getitem(c);
                            videoSource.getName();
                            MC_VIDEO_SOURCE_POSITION sourcePosition = videoSource.getPosition();
                            videoSource.getSorceType();
                            if (sourcePosition.equals(MC_VIDEO_SOURCE_POSITION.MC_VIDEO_SOURCE_POSITION_BACK)) {
                                APIAgent.getOrCreateInstance().registerBackCamera();
                                isBackCAmSupported = true;
                            }
                            if (sourcePosition.equals(MC_VIDEO_SOURCE_POSITION.MC_VIDEO_SOURCE_POSITION_FRONT)) {
                                APIAgent.getOrCreateInstance().registerFrontCamera();
                                isFrontCamSupported = true;
                            }
                        }
                        videoCapabilities.put("isBackCamAvailable", isBackCAmSupported ? 1 : 0);
                        videoCapabilities.put("isFrontCamAvailable", isFrontCamSupported ? 1 : 0);
                    }
                    else {
                        videoCapabilities.put("isCameraAvailable", 0);
                    }

                    SettingsDataJsonObject.put("cameraCapabilities", videoCapabilities);
                }

                // With enhanced status messages, the engine saves the object as it stands here,
                // without the keys added after this call.
                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_ENHANCED_STATUS_MESSAGE))
                    cdeManager.saveSettings(SettingsDataJsonObject);

                SettingsDataJsonObject.put("statusMessageRecipient", contactSharedPrefs.getString("statusMessageRecipient", SettingsDefaultConstants.defaultStatusMessageRecipient));
                SettingsDataJsonObject.put("statusMessagePreference", contactSharedPrefs.getString("statusMessagePreference", SettingsDefaultConstants.defaultStatusMessagePreference));

                // A top-level camera flag from the device feature check, separate from the native
                // source list in cameraCapabilities.
                SettingsDataJsonObject.put("isCameraAvailable", DeviceSpecificConfiguration.hasCameraFeature(appContext));

                SettingsDataJsonObject.put("rememberLastCallEnable", this.isRememberLastCallEnabled());
                SettingsDataJsonObject.put("rememberLastCallData", this.getRememberLastCallData());

                // getIntSetting returns -1 rather than the default when appContext is null.
                SettingsDataJsonObject.put("smAlertMode", getIntSetting("smAlertMode", SettingsDefaultConstants.defaultSmAlertMode.intValue()));
                SettingsDataJsonObject.put("smDisplayType", getIntSetting("smDisplayType", SettingsDefaultConstants.defaultSmDisplayType.intValue()));

                SettingsDataJsonObject.put("userprofile", GlobalSettingsAgent.getInstance().getUserProfile());

                SettingsDataJsonObject.put("selectedChannelId", getSelectedChannelId());
                SettingsDataJsonObject.put("selectedZoneId", this.getZoneId());

                if (PoCMacro.callWidgetSupported)
                    SettingsDataJsonObject.put("callWidget", contactSharedPrefs.getBoolean("callWidget", SettingsDefaultConstants.defaultCallWidget.booleanValue()));

                if (PoCMacro.lockScreenOptSupported) {
                    boolean lockScreenOpt;
                    lockScreenOpt = SettingsDefaultConstants.defaultLockScreenOptEnabled.booleanValue();

                    lockScreenOpt = contactSharedPrefs.getBoolean("lockScreenOptEnabled", lockScreenOpt);

                    SettingsDataJsonObject.put("lockScreenOptEnabled", lockScreenOpt);
                }

                SettingsDataJsonObject.put("autodwnldTs", getAutoDownloadTimestamp());
			}
			else {
				// Feature-set-only builds treat the session id as a bit string read from its end.
				// Bit value n is the character at length minus 1 minus n.
				String sessionId = ((IPocEngineManager) AppInterfaceFactory.getInstance()
						.getInterface(EnumAppInterface.ENUM_CDE_INTERFACE))
						.getSessionId();
				JSONObject FeatureBitsJson = new JSONObject();
				for (ENUM_FEATUREBITS bits : ENUM_FEATUREBITS.values()) {
					int featureBitValue = bits.getBitValue();
					// Feature bits are read from the end of the session id string
					if (sessionId.charAt(sessionId.length() - 1 - featureBitValue) == '1') {
						FeatureBitsJson.put(bits.name(), 1);
					} else {
						FeatureBitsJson.put(bits.name(), 0);
					}
				}
				Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", " featureBitsJson " + FeatureBitsJson.toString());
				SettingsDataJsonObject.put("activeFeatureSet", FeatureBitsJson);
				SettingsDataJsonObject.put("DeviceConfig", DeviceConfigurationHandler.getInstance().getDeviceConfig());
            }

			SettingsDataJsonArray.put(SettingsDataJsonObject);
            // The log uses a copy with "cbPassword" removed. The returned array still holds the
            // original object.
            JSONObject localSetting = new JSONObject(SettingsDataJsonObject.toString());

            localSetting.remove("cbPassword");

            JSONArray localArray = new JSONArray();

            localArray.put(localSetting);
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "SettingsData: " +  CustomLogPrinter.processArray(localArray));

        }
        catch ( Exception e )
		{
			Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "Exception while fetching settingsData" + e.getMessage());
			e.printStackTrace();
		}

		return SettingsDataJsonArray;
	}


    public static String savedPrimaryText;
    public static String savedSecondaryText;
    /**
     * Separate from mSettingsMgrInstance; getInstance neither reads nor sets it.
     */
    public static SettingsMgr instance;


    public void setPttKey(String value) {
        try {
            // getPttKey reads this key back. setDefaultSettings writes "2" when PTT key assignment
            // is supported.
            Logger.logInfo("TAG", "PTT Key selected:" + value);
            SharedPreferences settings = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("ptt_key_user_assign", value);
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
            // getCallAudioBand reads this key with "48000" as its default, and
            // sendPreferredAudioInfo forwards it to the native side.
            editor.putString("call_audio_band", value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads nine named speed dial keys in a fixed order and skips empty ones. These are different
     * keys from the numbered ones read by getSpeedDialEntries.
     */
    public JSONArray getSpeedDialData() {
        JSONArray jsonArray = new JSONArray();
        try {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");

            String speedDialOne = preferences.getString("speedDialOne", "");
            // An empty string counts as unassigned, and it is also the default, so a key never set
            // is skipped. Example: only "speedDialThree" set gives a one-element array.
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

        return jsonArray;
    }

    public boolean getVmfTonePlayMode() {
        boolean value = false;
        try {
            SharedPreferences settings = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
            // setVmfTonePlayMode writes this key; false on failure.
            value = settings.getBoolean("vmfTonePlay", SettingsDefaultConstants.defaultVmfTonePlay);
            Logger.logInfo(TAG, "....getVMFTonePlayMode.." + value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    public int getCurrentNetworkTone() {
        // Returns 2 when the read or parse fails, while getNetworkTonesState returns 3 in the same
        // case.
        int tone = 2;
        try {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
            String currentNetw = preferences.getString("networkTones", SettingsDefaultConstants.defaultPttLayout);
            tone = Integer.parseInt(currentNetw);
        } catch (Exception e) {
            Logger.logIfTraceEnabled(TAG, "-----------getCurrentNetworkTone(): Error in reading shared preference", e);
        }
        Logger.logInfo(TAG, "-----------getCurrentNetworkTone() : " + tone + "-----------");
        return tone;
    }

    public void setBwcSelection(String value) {
        if (appContext != null) {
            boolean commit = false;
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                // getBwcSelection parses this string, so a value that is not numeric reads back as
                // 0.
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
        // Returns -1, not defaultValue, when appContext is null or the read fails. defaultValue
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

    public synchronized boolean isBgcDialogEnabledViaAgent() {
        // Reports GlobalSettingsAgent's flag, not the "bgcdialogenabled" key read by
        // isBgcDialogEnabled.
        return GlobalSettingsAgent.getInstance().isBgcDialogEnabled();
    }

    public boolean isBgcDialogEnabled() {
        synchronized (this) {
            boolean retValue = false;
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                retValue = preferences.getBoolean("bgcdialogenabled", SettingsDefaultConstants.defaultBgcDialogEnabled);
                return retValue;
            } catch (Exception e) {
                e.printStackTrace();
                // A failed read counts the dialog as enabled.
                retValue = true;
            }
            return retValue;
        }
    }

    public boolean isHideOfflineContact() {
        synchronized (this) {
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                return preferences.getBoolean("isHideOfflineContact", SettingsDefaultConstants.defaultEnableBeep);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed read counts offline contacts as shown.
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
                // A failed read counts VMF support as enabled.
                return true;
            }
        }
    }

    public void setBgcDialogEnabled(boolean bgcdialogBoolean) {
        if (appContext != null) {
            boolean commit = false;
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                // isBgcDialogEnabled and buildSettingsData read this key.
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
                // isMissedCallNotificationEnabled reads this key with defaultEnableLocation as its
                // default.
                commit = preferences.edit().putBoolean("notifmissedcall", MIssCallAlert).commit();
                Logger.logInfo(TAG, "---- setMissCallAlertEnabled : -------- set Value is---------- " + MIssCallAlert + "Comment is " + commit);
            } catch (Exception e) {
                Logger.logInfo(TAG, "---- setMissCallAlertEnabled failed -----");
                e.printStackTrace();
            }
        }
    }



    public void setClientUpgradeShowDialogVal(int statusCode, boolean showDialog) {
        if (appContext != null) {
            boolean commit;
            boolean onUIstorage;
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                // Two separate commits. The dialog flag can be saved while the status code is not,
                // and both results are logged.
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
                // false on failure, even though the default is defaultShowContacts.
                return preferences.getBoolean("notificationipa", SettingsDefaultConstants.defaultShowContacts);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public String getLoanWorkerConfig() {
        String loanWorker = "";
        try {
            JSONObject jsonObj = new JSONObject();
            // The default config sets 900 and 5 and is used only when "loanworker_config" is
            // absent; a failed read returns "".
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
            // This reads from sharedPreferences, not from the encrypted store used by the other
            // settings. If sharedPreferences is null, the exception is caught and false is
            // returned.
            loanWorkerMode = sharedPreferences.getBoolean("loanworker_mode", false);
            Logger.logInfo(TAG, "---getLoanWorkerMode() :---" + loanWorkerMode);
        } catch (Exception e) {
            Logger.logInfo(TAG, "---Exception in getLoanWorkerMode()---");
        }
        return loanWorkerMode;
    }

    public void setSpeakerEnabled(boolean isSpeakerEnabled) {
        Logger.logInfo(TAG, "-------- setSpeakerEnabled() ------");
        // Not persisted here. The controller handles the change, and isSpeakerEnabled reads its
        // live state.
        AudioChannelModeController.getInstance().onSpeakerSettingChanged(isSpeakerEnabled);
    }

    /**
     * The current loudness is updated first in every case. A call from settings (1) only persists
     * the mode. Any other caller applies it live when routing or a video call is active, without
     * storing it. Example: (0, 2) during active routing applies loudness 2 and leaves the store
     * unchanged.
     */
    public void setAudioEnhanceMode(int isFromSettings, int mode) {
        try {
            if (appContext == null) {
                Logger.logIfTraceEnabled(TAG, "-----------setAudioEnhanceMode(): mContext is null");
                return;
            }

            boolean commit;
            Logger.logIfTraceEnabled(TAG, "-----------setAudioEnhanceMode() called with fromScreen:- " + isFromSettings + "isAudioEnhanceMode:- " + mode);
            AudioLoudnessMgr.currentLoudness = mode;

            if (isFromSettings == 1) {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                commit = preferences.edit().putInt("audioEnhanceMode", mode).commit();
                Logger.logInfo(TAG, "-----------setAudioEnhanceMode():---Value---" + mode + "Commit success ? " + commit);
            } else if (GlobalSettingsAgent.audioRoutingActive || POCMisc.getInstance().isVideoCallActive()) {
                AudioLoudnessMgr.AudioLoudnessHelper.getInstance().setEnhanceLoudness();
            }
        } catch (Exception e) {
            Logger.logIfTraceEnabled(TAG, "-----------setAudioEnhanceMode(): Error while commiting in shared preference", e.getMessage());
        }

    }

    public void setAudioInteractionType(int mode) {
        if (appContext != null) {
            boolean commit = false;
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                // buildSettingsData reads this key as "audioInteractionPTTVideo" and passes it to
                // the video handler.
                commit = preferences.edit().putInt("audiointeractionmode", mode).commit();
                Logger.logInfo(TAG, "---- setAudioInteractionType : -------- set Value is---------- " + mode + "Comment is " + commit);
            } catch (Exception e) {
                Logger.logInfo(TAG, "-------- setAudioInteractionType failed ------");
                e.printStackTrace();
            }
        }
    }

    public void setBluetoothEnabled(boolean isBTEnabled) {
        if (appContext != null) {
            boolean commit = false;
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                commit = preferences.edit().putBoolean("bluetoothcontrolkey", isBTEnabled).commit();
                Logger.logInfo(TAG, "---- setBluetoothEnabled() >> Is Bt enabled = " + isBTEnabled + "; Is comment success = " + commit);
                // The controller is told only after a successful commit. The routing step below
                // runs either way.
                if (commit) {
                    AudioChannelModeController.getInstance().onBtSettingChanged();
                }

                // Outside a GSM call, active PTT or video audio is rerouted to match the new
                // setting. Otherwise, on devices that always route over Bluetooth, enabling with a
                // headset connected routes straight to the headset.
                if (!POCMisc.getInstance().isDeviceOnGsmCall() && (GlobalSettingsAgent.audioRoutingActive || POCMisc.getInstance().isVideoCallActive())) {
                    audioRoutingUtils.updateAudioRouting();
                }
                else if (DeviceSpecificConfiguration.isAlwaysBtRoutingRequired() && isBTEnabled && APIAgent.getOrCreateInstance().isBluetoothHeadsetConnected()) {
                    Logger.logInfo(TAG, "Route Audio to BT on Settings enabled...");
                    audioRoutingUtils.routeAudioToBluetoothHeadset();
                }
            } catch (Exception e) {
                Logger.logInfo(TAG, "------------ setBluetoothEnabled Failed-----");
                e.printStackTrace();
            }
        }
    }

    public void setScanTalkBackMode(boolean isSet) {
        try {
            if (appContext != null) {
                boolean commit = false;
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                // getTalkBackMode and buildSettingsData ("scantalkback") read this key.
                commit = preferences.edit().putBoolean("scantalkbackMode", isSet).commit();
                Logger.logInfo(TAG, "---- setScanTalkBackMode >> Is enabled = " + isSet + "; Is commit success = " + commit);
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, "------------ setScanTalkBackMode Failed-----" + e.getMessage());
        }
    }

    public void setPrivacyMode(String mode) {
        if (appContext != null) {
            boolean commit = false;
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                commit = preferences.edit().putString("privacymode", mode).commit();
                Logger.logInfo(TAG, "setPrivacyMode() >> set Value = " + mode + "; Is commit success? " + commit);
                // The speaker preference reset and in-call volume update run after the commit
                // whether or not it succeeded.
                AudioChannelModeController.getInstance().resetSpeakerPref();

                VolumeController.getInstance(appContext).updateInCallVolume();

                // The routing update needs radioClientBuild, no GSM call, and active routing together.
                if (PoCMacro.radioClientBuild && !POCMisc.getInstance().isDeviceOnGsmCall() && GlobalSettingsAgent.audioRoutingActive) {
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
        boolean isTonePlay = true;
        try {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
            // Returns true when the read fails, so tones keep playing.
            isTonePlay = preferences.getBoolean("toneplayenabled", SettingsDefaultConstants.defaultTonePlayEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logInfo(TAG, "-----------Is Tone Play enabled: " + isTonePlay + "-----------");
        return isTonePlay;
    }

    /**
     * Converts the current stream volume to a level 1 to 3: at most 40 percent gives 3, at most 70
     * percent gives 2, and above gives 1. Example: 6 of 15 is 40 percent by integer division, so
     * 3; 7 of 15 is 46, so 2. Any failure, including a zero maximum, returns -1.
     */
    public final int getDefaultVolumeFromNonLex() {
        int volumeType = -1;
        try {
            AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            int streamType;
            // Bluetooth SCO stream when audio is routed to a Bluetooth device
            if (audioRoutingUtils.getActiveRoutingDevice().equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) && getInstance().isBluetoothEnabled()) {
                // The Bluetooth stream is used only when routing is on Bluetooth and the Bluetooth
                // setting is enabled; otherwise the device's default stream is used.
                streamType = 6;
            } else {
                streamType = DeviceSpecificConfiguration.getDefaultAudioStream();
            }
            int streamMaxVolume = audioManager.getStreamMaxVolume(streamType);
            int streamVolume = audioManager.getStreamVolume(streamType);
            Logger.logInfo(TAG, "getDefaultVolumeFromNonLex() streamType " + streamType + " streamMaxValue " + streamMaxVolume
                    + " streamValue " + streamVolume);
            int volumePercent = streamVolume * 100 / streamMaxVolume;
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
        // Other alert types, and a failed read, give "0".
        String selectedTone = "0";
        try {
            if (settingsType == EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT) {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");

                selectedTone = preferences.getString("str_msg_tone_sel_key", SettingsDefaultConstants.defaultMessageToneSelection);
            } else if (settingsType == EnumSettingsType.ENUM_SETTINGS_GEOFENCE_ALERT) {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                selectedTone = preferences.getString("str_geofence_tone_sel_key", SettingsDefaultConstants.defaultGeofenceToneSelection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logInfo(TAG, "----------- getUserSelectedGCMTone : " + selectedTone + "-----------");
        return selectedTone;
    }

    //-----Person Down mode
    public void setPersonDownMode(boolean personDownMode) {
        if (appContext != null) {
            boolean isCommitSuccess = false;
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                isCommitSuccess = editor.putBoolean("PERSON_DOWN_MODE", personDownMode).commit();
                Logger.logInfo(TAG, "---setPersonDownMode().isEnabled = " + personDownMode + ", isCommitSuccess = " + isCommitSuccess);
                if (!personDownMode) {
                    LoneWorkerHandler.preAlarmActive = false;
                }
                if (personDownMode) {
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
        boolean backgrounCallMode = false;
        try {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName()+"_preferences_new");
            // setBackgroundCallMode writes this key. The one-model default of true lives only in
            // buildSettingsData, not here.
            backgrounCallMode = preferences.getBoolean("backgroundCallMode", SettingsDefaultConstants.defaultBackgroundCallMode);
            Logger.logInfo(TAG, "....getBackgroundCallMode.." + backgrounCallMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return backgrounCallMode;
    }
    /**
     * Store read by isLockScreenOn. While it is null, that read throws and isLockScreenOn returns
     * false.
     */
    public static SharedPreferences mPrefs;

    public String getDiscreteMdn() {
        String DiscreteMdn = null;
        try {
            // Returns defaultDiscreteMdn when the key is absent and null when the read fails. The MDN
            // is passed through CustomLogPrinter.formatTag before logging.
            DiscreteMdn = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                    .getString("discrete_mdn", SettingsDefaultConstants.defaultDiscreteMdn);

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

    public String getLoggerPath() {
        String loggerPath = "";
        try {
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
            // Parses the stored string. A read failure or a value that is not numeric returns 0.
            emrgTonePlayMode = Integer.parseInt(ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                    .getString("emrg_alert_toneplay_mode", SettingsDefaultConstants.defaultLogLevel));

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
            // Reads through mPrefs instead of the appContext store that setLockScreenState writes,
            // so the two agree only when mPrefs is that store.
            state = mPrefs.getBoolean("lock_screen_state", SettingsDefaultConstants.defaultLockScreenState);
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
                // The same parse-or-0 rule as the other tone play modes.
                mcaTonePlayMode = Integer.parseInt(ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                        .getString("mca_toneplay_mode", SettingsDefaultConstants.defaultHoldMode));

            } catch (Exception e) {
                e.printStackTrace();
            }


            return mcaTonePlayMode;
        }
    }

    public void setAlertToneSelection(EnumSettingsType alertType, String alertToneSelection) {
        try {
            // Message and geofence alerts have separate tone keys. Any other type writes nothing.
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
                    .getBoolean("batterysaver", SettingsDefaultConstants.defaultBatterySaverMode);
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
                // Returns true only when the commit succeeded. A failed commit or an exception
                // gives false.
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
                    .getBoolean("screenlockenabled", SettingsDefaultConstants.defaultScreenLockEnabled);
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
                    .getBoolean("isVibrateCall", SettingsDefaultConstants.defaultVibrateCall);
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
                // Parses the string from setBwcSelection, defaulting to defaultRingMode. A read
                // failure or a value that is not numeric gives 0.
                bwcSelection = Integer.parseInt(ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                        .getString("bwc_selection", SettingsDefaultConstants.defaultRingMode));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bwcSelection;


        }

    }


    public synchronized boolean isAlertVibrationEnabled() {
        // true on failure, so vibration keeps working when the store cannot be read.
        // isRingerEnabled relies on this value in vibrate mode.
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
                // Reads the key written by setVolKeyAsPttKeyEnabled, under the same lock as the
                // other synchronized readers.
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
    public void setUseWifi(boolean enable) {
        // Does not write "usewifikey"; it only switches the Wi-Fi state through DroidApiManager.
        // Disabling also starts a MobileDataIpTimer of 10000 ms with 1000 ms ticks. Nothing
        // happens while appContext is null.
        if (null != appContext) {
            if (enable) {
                DroidApiManager.getInstance().onWifiEnable(true);
            } else {
                DroidApiManager.getInstance().onWifiDisable(true);

                final MobileDataIpTimer timer = new MobileDataIpTimer(10 * 1000, 1 * 1000);
                timer.start();

            }

        }

    }

    public void setSelectedRingPath(String selectedRingPath) {

        try {
            // getSelectedRingPath reads this key back, with "NA" meaning none.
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

            // getCallAudioChannel reads this key, and sendPreferredAudioInfo forwards it.
            editor.putString("call_audio_channel", audioChannel);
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
                // buildSettingsData reads this key as "scanModeSelectedGroupId", defaulting to
                // SCAN_MODE_SELECTED_GROUP_ID.
                boolean isCommitSuccess = editor.putString("scanModeSelectedGroupId", lId).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- scanModeSelectedGroupId() : -------- set Value is---------- " + CustomLogPrinter.formatTag("Tag MDN", lId)
                        + "Comment is " + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- scanModeSelectedGroupId() Failed -----");
                e.printStackTrace();
            }
        }
    }


    public void setContactSortType(String lada) {
        if (appContext != null) {
            try {
                SharedPreferences.Editor editor = ObscuredSharedPreferences
                        .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
                // getContactsSorting parses this value, so a value that is not numeric reads back
                // as 0.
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
                // isTonePlayEnabled reads this key. setDefaultSettings and
                // resetClientSpecificSettings reset it only under their macros.
                boolean isCommitSuccess = editor.putBoolean("toneplayenabled", enable).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setToneEnabled : -------- set Value is---------- " + enable + "Success ?" + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setToneEnabled Failure --------");
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores any speed dial value under the key the caller names, such as "speedDialOne" that
     * getSpeedDialData reads. A null value passed to putString removes the key instead.
     */
    public void setSpeedDial(String lData, String lSpeedDialKey, Boolean showToast) {
        if (appContext != null) {
            try {
                SharedPreferences preferences = ObscuredSharedPreferences
                        .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                boolean isCommitSuccess = editor.putString(lSpeedDialKey, lData).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setSpeedial :retrieved value" + preferences.getString(lSpeedDialKey, "0"));
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setSpeedial : -------- set Value is---------- " + lData + " Comment is " + isCommitSuccess);
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setSpeedial : -------- showToast Value is ----" + showToast);
                // The message is shown only when speedDialToastEnabled is set, showToast is true and the commit
                // succeeded. Because of short-circuiting, a null showToast is unboxed only when
                // speedDialToastEnabled is true. That throws after the value has already been committed, so the
                // catch logs "Failed" for a write that did persist.
                if (PoCMacro.speedDialToastEnabled && showToast && isCommitSuccess) {
                    // The dialog observer is looked up again on each use. When none is registered,
                    // no toast is shown.
                    IDialogControllerObserver listener = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver() != null ?
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver() : null;

                    // A null or empty value reports the slot as unassigned; anything else reports
                    // it as assigned.
                    if (lData == null || lData.equals("")) {
                        if (null != listener)
                            listener.showEnumToast(EnumResourceId.ENUM_SPEED_DIAL_UNASSIGNED);
                    } else {
                        if (null != listener)
                            listener.showEnumToast(EnumResourceId.ENUM_SPEED_DIAL_ASSIGNED);
                    }
                }

            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setSpeedial Failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Generic string writer under a caller-chosen key. The one-argument overload always writes
     * "accessory_compatibility".
     */
    public void setAccessoryCompatibilityMode(String key, String mode) {
        try {
            Logger.logInfo("TAG", "Accessory compatibility mode:" + mode);
            SharedPreferences.Editor editor = ObscuredSharedPreferences
                    .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();

            editor.putString(key, mode);
            editor.apply(); // asynchronous save
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Enabling takes effect only when a Bluetooth headset is connected or Bluetooth audio is
     * forced; otherwise btConnected keeps its value. Disabling always clears it. A null Boolean
     * throws on unboxing.
     */
    public void setBluetoothAudioEnabled(Boolean mEnable) {
        if (mEnable) {
            if (!DroidApiManager.getInstance().getBluetoothHeadsetState().equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
                    && !GlobalSettingsAgent.getInstance().forceBluetoothAudio) {
                return;
            }
            DroidApiManager.getInstance().btConnected = true;
        } else {
            DroidApiManager.getInstance().btConnected = false;
        }
    }

    public void setEmergencyAlert(JSONArray configuration) {
        try {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----Entering setEmergencyAlert----");
            if (appContext != null) {

                SharedPreferences preferences = ObscuredSharedPreferences
                        .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();

                // Every entry writes the same key with its own apply, so the last valid entry
                // wins. Example: two entries store the second one's URI. An entry without
                // "emergencyAlertTelUri" throws and stops the loop.
                for (int i = 0; i < configuration.length(); i++) {
                    JSONObject emergencyObject = configuration.getJSONObject(i);
                    if (emergencyObject != null) {
                        final String emergencyAlertTelUri = emergencyObject.getString("emergencyAlertTelUri");
                        // A null or empty URI stores defaultEmergencyAlertTelUri instead, so the key never
                        // holds an empty string from this path.
                        if (null == emergencyAlertTelUri || emergencyAlertTelUri.equals("")) {
                            editor.putString("emergencyalertteluri",
                                    SettingsDefaultConstants.defaultEmergencyAlertTelUri).apply();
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
                // getUnconfirmedVideoPull and buildSettingsData read this key.
                boolean isCommitSuccess = editor.putBoolean("unconfirmedVideoPull", autoanswervideo).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setUnconfirmedVideoPull : -------- set Value is---------- " + autoanswervideo + "Comment is "
                        + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "-------- setUnconfirmedVideoPull failed ------");
                e.printStackTrace();
            }
        }
    }

    public void setRememberLastCallData(String rememberLastCallData) {
        if (appContext != null) {
            try {
                SharedPreferences.Editor editor = ObscuredSharedPreferences
                        .getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
                // getRememberLastCallData reads this key back.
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
            // getAutoDownloadTimestamp and buildSettingsData ("autodwnldTs") read this key.
            boolean isCommitSuccess = editor.putLong("autodwnldTs", autoDwnldTs).commit();
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----setAutoDownlaodTs>>Is enabled = " + autoDwnldTs + "; Is commit success = " + isCommitSuccess);
        } catch (Exception ex) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "------------ setAutoDownlaodTs Failed-----");
            ex.printStackTrace();
        }

    }

    public String getWebviewVersion() {
        try {
            // null when no version was stored or the read fails.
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
                // getAutoAnswerVideoEnabled and buildSettingsData ("autoAnswerVideoCall") read
                // this key.
                boolean isCommitSuccess = editor.putBoolean("autoanswervideo", enable).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setAutoAnswerVideoEnabled : -------- set Value is---------- " + enable + "Comment is "
                        + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "-------- setPtxAutoAnswerVideoEnabled failed ------");
                e.printStackTrace();
            }
        }
    }

    public void setAlertAudioEnabled(EnumSettingsType alertType, boolean enable) {
        if (appContext != null) {
            try {
                // The message and geofence flags are the keys isGcmAudioAlertEnabled reads. Other
                // alert types write nothing.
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
                // buildSettingsData reads this key as "autodownload".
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
            ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit()
                    .putString("setSearchBy", searchBy).apply();
            // true means the write was queued by apply, not that it has reached disk.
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
            // isCallWidgetEnabled reads this key with defaultCallWidget as its default.
            boolean isCommitSuccess = editor.putBoolean("callWidget", enable).commit();
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----setCallWidget >> Is enabled = " + enable + "; Is commit success = " + isCommitSuccess);
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "------------ setCallWidget Failed-----");
            e.printStackTrace();
        }
    }

    public String getZoneId() {
        try {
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
                // getLoanWorkerConfig returns this text instead of its default once stored. A null
                // argument throws inside the try and is logged.
                boolean isCommitSuccess = editor.putString("loanworker_config", loanWorkerConfig.toString()).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---setLoanWorkerConfig()-- Data received = " + loanWorkerConfig.toString()
                        + "isCommitSuccess :" + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---Exception in setLoanWorkerConfig() ---");
            }
        }
    }

    /**
     * The ctx argument is not used. Both context fields come from DroidApiManager, and the routing
     * helper is built from APIAgent's context. Without this call, the methods that read appContext
     * or audioRoutingUtils fall back or throw.
     */
    public void initialize(Context ctx) {
        appContext = mContext = DroidApiManager.getAppContext();
        audioRoutingUtils = PocCallAudioRoutingUtils.getInstance(APIAgent.getOrCreateInstance().getContext());
    }

    public int getNetworkLossTimer()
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
                // Example: a stored "2" maps to 30. Ids above 3 pass through unchanged, so "45"
                // gives 45. A read or parse failure gives 0.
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
                // The commit runs inside the log message, so this line is also the write.
                // isAlertAudioEnabled reads "audiblealert".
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
                // getCurrentLanguage reads this key with "en" as its default. buildSettingsData
                // sends it as "currentLanguage".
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
                // The commit happens inside the log call. buildSettingsData reads
                // "quickCntToggleEnabled" on the one device family.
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
                // The commit happens inside the log call. getVmfTonePlayMode reads "vmfTonePlay".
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
     * Does nothing when the feature is disabled for the device. Before the app is initialized,
     * disabling starts the mobile data timer, and enabling acts only once Wi-Fi is up. After
     * initialization, the permitted flag is passed straight through.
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

            if (!(POCMisc.getInstance().isAppInit()))
            {
                if (!isWifiEnabled)
                {
                    DroidApiManager.getInstance().onWifiDisable(false);
                    MobileDataIpTimer timer = new MobileDataIpTimer(10000, 1000);
                    timer.start();
                }
                else
                {
                    // With Wi-Fi up, the network receiver is told the network is up. PTX over the
                    // default network is requested once, guarded by ptxOverDefaultNetworkSent, and
                    // then app initialization is made sure of.
                    if (DroidApiManager.getInstance().isWifiUp())
                    {
                        UIController.getInstance().getNetworkReceiver().notifyNetworkUp();
                        GlobalSettingsAgent.getInstance();
                        if (GlobalSettingsAgent.sendPtxOverDefaultNetwork && !GlobalSettingsAgent.getInstance().ptxOverDefaultNetworkSent)
                        {
                            Logger.logInfo(SettingsMgr.class.getCanonicalName(),
                                    "Send PTX over Default Network...");
                            POCMisc.getInstance()
                                    .setDefaultNetwork(null);
                            APIAgent.getOrCreateInstance().callDefNetworkUpForPtx(true);
                        }
                        try
                        {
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
                DroidApiManager.getInstance().onWifiEnable(isPermittedFlag);
            }
            else
            {
                DroidApiManager.getInstance().onWifiDisable(isPermittedFlag);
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
                // isExplicitLinkEnabled reads this key back.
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
        synchronized (this)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                // false when the read fails, whatever defaultEnableLocation is.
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
     * Resets only the client-specific subset of settings in one editor and commits once, returning
     * the result. It returns false when appContext is null or a step throws, in which case none of
     * these puts are saved.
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
                editor.putBoolean("groupicon", SettingsDefaultConstants.defaultEnableEmergency);
                editor.putBoolean("groupcolor", SettingsDefaultConstants.defaultEnableRecord);
                if (PoCMacro.tonePlaySettingsEnabled)
                {
                    editor.putBoolean("toneplayenabled", SettingsDefaultConstants.defaultTonePlayEnabled);
                    editor.putBoolean("screenlockenabled", SettingsDefaultConstants.defaultScreenLockEnabled);
                }
                if (POCMisc.getInstance().isPkaModeSet())
                {
                    for (int slotId = 1; slotId <= 3; slotId++)
                    {
                        JSONObject json = new JSONObject();
                        json.put("slotId", slotId);
                        // With the macro enabled every slot gets action "5". Otherwise one
                        // specific package on a device without a touch screen gets "6", and others
                        // get "5". uri is always "2".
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
                if (PoCMacro.quickKeySupported)
                {
                    JSONObject json = new JSONObject();
                    json.put("slotId", 1);
                    json.put("selectedAction", "0");
                    json.put("uri", "NA");
                    editor.putString("quick_key_db_id", json.toString());
                }

                editor.putBoolean("scantalkbackMode", SettingsDefaultConstants.defaultScanTalkbackMode);
                editor.putBoolean("lock_screen_state", SettingsDefaultConstants.defaultLockScreenState);
                // The same carrier check with code 13 as setDefaultSettings and
                // getChannelAnnouncementMode picks the announcement default.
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
     * A fixed set of tone types always plays. Types 5, 9, 32 and 16 follow their own switches, and
     * 17 and 20 share "incoming". Every other type, and any failure including a null toneType,
     * returns false.
     */
    public boolean isInCallTonesEnabled(Long toneType)
    {
        boolean isInCallTonesEnabled = false;

        try
        {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
            switch (toneType.intValue())
            {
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
                case 17:
                case 20:
                    isInCallTonesEnabled = preferences.getBoolean("incoming", SettingsDefaultConstants.defaultEnableSound);
                    break;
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

    public void initSharedPreferences()
    {
        if (sharedPreferences == null)
        {
            // Filled only once. Later calls keep the store from the first call.
            sharedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new");
        }
    }

    public int getNetworkTimerForDevice()
    {
        // On the Lex device the value comes from the system mission-critical tone setting, and
        // elsewhere from getInCallToneVolumeLevel.
        return ((DeviceSpecificConfiguration.isLexL11Device()) ? getMissionCriticalToneVolume() : getInCallToneVolumeLevel());
    }

    /**
     * Returns the stored choice without mapping. For example, a stored "2" returns 2, where
     * getNetworkLossTimer returns 30. A failure to read or parse returns 0.
     */
    public int getNetworkLossTimerId()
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

    public boolean putInCallTonesSetting(String key, boolean setting)
    {
        synchronized (this)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                // Generic boolean writer, used for in-call tone keys such as "incoming" or
                // "errorbusy" that isInCallTonesEnabled reads.
                return editor.putBoolean(key, setting).commit();
            }
            catch (Exception e)
            {
                Logger.error(SettingsMgr.class.getCanonicalName(), "-----------SetInCallTonesSettings(): Error in reading shared preference", e);
                return false;
            }
        }
    }

    public String getCallAudioChannel()
    {
        try
        {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
            // null when the read fails. sendPreferredAudioInfo then sends the text "null" for the
            // channel.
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

    public void setSelectedRingPathMsg(String selectedRingPathValue)
    {
        try
        {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
            SharedPreferences.Editor editor = preferences.edit();
            // getSelectedRingPathMsg reads this key back, with "NA" meaning none.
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
                // The commit runs inside the log call. isAlertVibrationEnabled reads "vibrate".
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- setVibrateAlertEnabled : -------- set Value is---------- " + audioVibrateAlert + "Comment is " + editor.putBoolean("vibrate", audioVibrateAlert).commit());
            }
            catch (Exception ex)
            {
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- setVibrateAlertEnabled Failes --------");
                ex.printStackTrace();
            }
        }
    }

    public final boolean getTalkBackMode()
    {
        // true when appContext is null or the read fails.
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
            Logger.logInfo("TAG", "setDiscreteMDN:" + CustomLogPrinter.formatTag("Tag MDN", discreteMdn));

            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
            SharedPreferences.Editor editor = preferences.edit();
            // getDiscreteMdn reads this key. Only the formatTag form of the value is logged.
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
                // isRememberLastCallEnabled reads this key.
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

    public final void resetEmergencyAlertEntries()
    {
        try
        {
            if (appContext != null)
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                // Uses its own editor with apply, independent of any caller's editor, so
                // setDefaultSettings gets this reset even if its own commit later fails.
                editor.putString("emergencyalertteluri", SettingsDefaultConstants.defaultEmergencyAlertTelUri).apply();
            }
        }
        catch (Exception e)
        {
            Logger.logInfo(SettingsMgr.class.getCanonicalName(), "----------Exception in resetEmergencyAlertEntires(): " + e.getMessage());
        }
    }

    public int getAlertRepeat()
    {
        int alertRepeat = 0;
        synchronized (this)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                String strAlertRepeat = preferences.getString("alertrepeat", SettingsDefaultConstants.defaultServerMode);
                // Parses the stored string; a read failure or a value that is not numeric gives 0.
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
                // The commit happens inside the log call. isGroupColorEnabled reads "groupcolor".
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
            // setRotaryDataSentToUi writes this key; false when it was never set.
            isRotaryDataSent = preferences.getBoolean("is_rotary_knobData_sent", false);
            Logger.logInfo(SettingsMgr.class.getCanonicalName(), "....isRotaryDataSentToUI.." + isRotaryDataSent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isRotaryDataSent;
    }

    public int getNetworkTonesState()
    {
        // Returns 3 when the read or parse fails, unlike getCurrentNetworkTone, which returns 2.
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

    public void setCurrentActiveUser(int currentActiveUSer)
    {
        if (appContext != null)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = preferences.edit();
                // getCurrentActiveUser reads this key with defaultActiveUser as its default.
                boolean isCommitSuccess = editor.putInt("activeUser", currentActiveUSer).commit();
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "----- setCurrentActiveUser(). CurrentActiveUSer = " + currentActiveUSer + ", isCommitSuccess = " + isCommitSuccess);
            }
            catch (Exception exception)
            {
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "----- setCurrentActiveUser(). Failed -----" + exception.getMessage());
            }
        }
    }

    public synchronized boolean isAlertAudioEnabled()
    {
        // true on failure. shouldPlayAlertAudio and isRingerEnabled both depend on this value.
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

    public int getIpaTonePlayMode()
    {
        int alertAudio = 0;
        synchronized (this)
        {
            try
            {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                String strAlertAudio = preferences.getString("ipa_toneplay_mode", SettingsDefaultConstants.defaultGroupMode);
                // Parses the stored string; a read failure or a value that is not numeric gives 0.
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
                // The commit happens inside the log call. isVibrateCallOn reads "isVibrateCall".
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
                // The commit happens inside the log call. getGeoLocationInterval reads
                // "geolocationinterval".
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- setGeoLocationInterval : -------- set Value is---------- " + interval + "Comment is " + editor.putLong("geolocationinterval", interval).commit());
            }
            catch (Exception ex)
            {
                Logger.logInfo(SettingsMgr.class.getCanonicalName(), "---- setGeoLocationInterval Failes --------");
                ex.printStackTrace();
            }
        }
    }

    public int getCallPriority() {
        try {
            SharedPreferences settings = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");

            String gsmCallSettingObject = null;
            // Same feature check as setDefaultSettings, so the default matches what a reset
            // writes.
            if (DroidApiManager.getInstance().isFeatureSupported(3) || DroidApiManager.getInstance().isFeatureSupported(1)) {
                gsmCallSettingObject = settings.getString("call_priority", SettingsDefaultConstants.defaultCallPriorityInCall);
            } else
                gsmCallSettingObject = settings.getString("call_priority", SettingsDefaultConstants.defaultCallPriority);

            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----------- GSM_CALL_AS_PRIORITY : " + gsmCallSettingObject + "-----------");

            if (gsmCallSettingObject == null)
                return 0;

            // Surrounding spaces are trimmed before parsing. Example: " 1 " gives 1, while "3" or
            // a value that is not numeric gives 0.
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
            // getAlertToneSelection and buildSettingsData ("selectedTone") read this key.
            settings.edit().putString("str_alert_tone_sel_key", alertToneId).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the numbered speed dial keys "0" to the configured number of keys inclusive, each
     * with its own apply, then sends the remaining entries to the UI's generic callback.
     */
    public final void resetSpeedDialEntries() {
        try {

            if (appContext != null) {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");

                int noOfKeyCodes = GlobalSettingsAgent.getInstance().getNoOfSpeedDialKeys();

                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", noOfKeyCodes + "");

                // Example: with 9 keys configured, ten names are checked, "0" through "9".
                for (int key = 0; key <= noOfKeyCodes; key++) {
                    if (preferences.contains(key + "")) {
                        preferences.edit().remove(key + "").apply();
                        Logger.logInfo("clear Speed dial values", preferences.getString(key + "", ""));
                    }
                }

                // post the event to UI.
                org.json.JSONArray speedDialArray = SettingsMgr.getInstance().getSpeedDialEntries();
                UIController.getInstance().getGenericCallbackReceiver().onArrayChange(speedDialArray);
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----------Exception in resetSDEntires(): " + e.getMessage());
        }
    }

    public void setAccessoryCompatibilityMode(String mode) {
        try {
            Logger.logInfo("TAG", "Accessory compatibility mode:" + mode);
            // Same key as the default reset in setDefaultSettings; buildSettingsData reads it as
            // "accessorycompatibility".
            ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit().putString("accessory_compatibility", mode).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty name fails at once with ENUM_NULL_POINTER. Otherwise the engine call runs on
     * a new thread while the caller blocks on the latch and then returns that thread's result.
     */
    public EnumErrorType setDisplayName(final String displayName) {
        if (displayName == null || (displayName != null && displayName.length() <= 0)) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setDisplayName errorCode :: " + "ENUM_NULL_POINTER");
            return EnumErrorType.ENUM_NULL_POINTER;
        }

        final EnumErrorType errorCode[] = new EnumErrorType[1];
        {
            // FAILURE stays as the result when the engine call throws a RuntimeException, because
            // the latch is still released afterward.
            errorCode[0] = EnumErrorType.ENUM_FAILURE;
        }

        // the caller waits until the engine has answered
        final CountDownLatch latch = new CountDownLatch(1);

        Thread thread = new Thread() {

            @Override
            public void run() {
                Thread.currentThread().setName("setDisplayName Thread");

                try {
                    IPocEngineManager PocEngineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                    errorCode[0] = PocEngineManager.loginWithToken(displayName);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setDisplayName errorCode :: " + String.valueOf(errorCode[0]));

                // The latch is released before the failure callback below, so the caller can
                // return while the UI is still being notified.
                latch.countDown();

                if (!(errorCode[0] == EnumErrorType.ENUM_SUCCESS)) {
                    UIController.getInstance().onOperationResult(EnumOperation.ENUM_OPERATION_SELF_NAME_UPDATED, EnumErrorType.ENUM_FAILURE);
                }
            }
        };
        thread.start();
        try {
            // If the waiting thread is interrupted, it returns whatever result is set at that
            // moment, possibly the FAILURE placeholder.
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
                // isRotaryDataSentToUi reads this key back.
                boolean isCommitSuccess = preferences.edit().putBoolean("is_rotary_knobData_sent", data).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- setRotaryDataSentToUI >> Is = " + isCommitSuccess);

            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "------------ setRotaryDataSentToUI save Failed-----");
                e.printStackTrace();
            }

        }
    }

    public synchronized String getEngineText() {
        try {
            IPocEngineManager pocEngineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
            // Returns the engine's user name, or "" if the lookup throws.
            return pocEngineManager.getUsername();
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

                // Each entry writes or removes the key named by its numeric code with its own
                // apply. A null or empty tel URI removes the slot. A code that is not numeric
                // throws and stops the remaining entries.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    if (object != null) {
                        int keyCode = object.getInt("speed_dial_code");
                        String id = object.getString("speed_dial_teluri");
                        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", keyCode + id);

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
                // isHideOfflineContact and buildSettingsData ("hideofflinecontactenabled") read
                // this key.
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
            // setScanModeEnabled writes this key; false both when it was never set and on failure.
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
                // isVmfSupportEnabled and buildSettingsData read this key.
                boolean isCommitSuccess = preferences.edit().putBoolean("vmfsupportenabled", vmf).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- isSetVmfEnabledSupport : -------- set Value is---------- " + vmf + "Comment is " + isCommitSuccess);
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---- isSetVmfEnaledSupport Failed -----");
                e.printStackTrace();
            }
        }

    }

    public void setPersonDownConfig(JSONObject jData) {
        if (appContext != null) {
            try {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");

                // Once this non-empty text is stored, getPersonDownConfig returns it instead of
                // building sensor-based defaults.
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
            // This model defaults auto-start to off, matching buildSettingsData. Any failure also
            // gives false.
            if (Build.MODEL.equals("TLK 110")) {
                return sharedPref.getBoolean("autostart", false);
            } else {
                return sharedPref.getBoolean("autostart", SettingsDefaultConstants.defaultVibrate);

            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the system mission-critical tone level, or -1 when the setting is absent or the field
     * is missing. Only the two reflection exceptions are caught, so a null appContext throws to
     * the caller.
     */
    public final int getMissionCriticalToneVolume() {
        int volumeLevel = -1;
        try {
            // the setting name is looked up by reflection, it is not part of the public SDK
            Class<?> cls = Settings.Global.class;
            Field declaredField = cls.getDeclaredField("MISSION_CRITICAL_TONE");
            String streamName = (String) declaredField.get(cls);

            volumeLevel = Settings.Global.getInt(appContext.getContentResolver(), streamName, -1);
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "getLexInCalToneVolumeLevel() volumeLevel " + volumeLevel + " streamName " + streamName);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "getLexInCalToneVolumeLevel() " + e.getMessage());
            e.printStackTrace();
        }

        return volumeLevel;
    }

    /**
     * Plain flag behind setLoginPending and isLoginPending; nothing in this class persists it.
     */
    public boolean loginPending = false;
    /**
     * Plain flag set by setStartReqFromIDMValidation; it is not persisted.
     */
    public boolean startReqFromIDMValidation = false;

    /**
     * Login type under the same "logintype" key GlobalSettingsAgent keeps it: 1 is implicit login,
     * 2 explicit login.
     */
    public int getLoginMode() {
        int loginMode = 1;
        try {
            loginMode = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                    .getInt("logintype", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginMode;
    }

    public void setLoginType(int loginType) {
        if (appContext != null) {
            try {
                boolean isCommitSuccess = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new")
                        .edit().putInt("logintype", loginType).commit();
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "----- setLoginType: " + loginType + " Is commit success = " + isCommitSuccess);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setStringSetting(String key, String value) {
        try {
            Logger.logInfo("TAG", "Accessory compatibility mode:" + value);
            // Generic string writer under a caller-chosen key, with an asynchronous apply and no
            // result.
            ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit()
                    .putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLoginPending(boolean loginPending) {
        this.loginPending = loginPending;
    }

    public boolean isLoginPending() {
        return loginPending;
    }

    public synchronized String getCurrentLanguage() {
        String currentLanguage;
        try {
            currentLanguage = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() +
                    "_preferences_new").getString("set_Current_Language", "en");
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr",
                    "---- setCurrentLanguage defaultCurrentLanguage -----" + currentLanguage);
        } catch (Exception e) {
            e.printStackTrace();
            currentLanguage = "";
        }
        return currentLanguage;
    }

    public void setStartReqFromIDMValidation(boolean startReqFromIDMValidation) {
        this.startReqFromIDMValidation = startReqFromIDMValidation;
    }

    /**
     * Drops everything kept in the plain (not encrypted) settings store, such as the mission
     * locker switch. Nothing happens before that store is set.
     */
    public void clearCache() {
        if (mSharedPref != null) {
            mSharedPref.edit().clear().commit();
        }
    }

    /**
     * Started after switching from Wi-Fi to mobile data. It checks once per tick whether the
     * network is up again and then, or when the time runs out, has the UI refresh its network
     * state.
     */
    public static class MobileDataIpTimer extends CountDownTimer {

        /**
         * Both arguments go straight to CountDownTimer. Callers here use 10000 ms in total with a
         * 1000 ms tick.
         */
        public MobileDataIpTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (DroidApiManager.getInstance().isNetworkUp()) {
                // cancel stops the countdown so its own onFinish will not run later. Calling
                // onFinish directly then notifies the UI exactly once, as soon as the network is
                // up.
                cancel();
                onFinish();
            }
        }

        @Override
        public void onFinish() {
            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "MobileDataIpTimer: refreshing network state");
            // Runs either early from onTick or when the full period has passed with the network
            // still down. Both paths notify the same receiver.
            UIController.getInstance().getNetworkReceiver().notifyNetworkUp();
        }
    }

}
