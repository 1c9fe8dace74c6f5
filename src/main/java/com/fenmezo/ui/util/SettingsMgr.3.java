package com.fenmezo.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumSubscriptionType;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.api.interfaces.IGroupsManager;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.interfaces.EnumFavoriteType;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes user settings kept in one preference file, named from the package name plus
 * "_preferences_new" and opened through ObscuredSharedPreferences. Most methods catch failures and
 * return a fallback rather than throw, so a fallback value can mean either "never set" or "could
 * not be read".
 */
public class SettingsMgr 
{
	private static final String TAG = "com.fenmezo.ui.util.SettingsMgr";
	
	/**
	 * Shared by every instance. Methods without a null check fail when this is null, and most of
	 * them catch that and fall back.
	 */
	public static Context appContext;
	// Audio profile that was stored before the last call to setAudioProfile
	public static 	String		defaultTagOne;
	/**
	 * Holds the last value passed to setAudioProfile in this process; getAudioProfile reads the
	 * file and does not update this field.
	 */
	public static 	String		audioProfile;
	public final String settingsKey;
	public PocCallAudioRoutingUtils audioRoutingUtils = null;

	/**
	 * Returns an array with one object of counts, or an empty array if any call or put fails,
	 * because the object is added only after every field is filled.
	 */
	public JSONArray  getUsageInfo2()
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
			 
			  // getCodes must return at least two values; a shorter array throws here and the
			  // method returns an empty array.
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
	
			  // The JSON keys do not follow the local names; for example "maxadhocgroupmembers"
			  // carries the call history size and "maxpublicgroups" the public subscription count.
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
	 * The setting is stored as a string and parsed here. An unreadable file or non-numeric text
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
	 * There is no try block here, so a null appContext throws to the caller.
	 */
	public boolean isRingerEnabled()
	{
		boolean isRingerEnabled = true;
		AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
		int nativeRingerMode = audioManager.getRingerMode();
		Logger.logInfo(TAG , "nativeRingerMode : "+nativeRingerMode );
		// Silent is always off. Vibrate is on when either alert audio or alert vibration is
		// enabled. Normal follows alert audio alone. Any other mode keeps the initial true.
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
	
	   /**
	    * Returns null when the key is absent or the file cannot be read. The local variable
	    * shadows the static field of the same name.
	    */
	   public String getAudioProfile( )
	    {
	        String audioProfile = null;
	        try
	        {
	            SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
	            audioProfile = spf.getString("audio_profile", null);
	            Logger.logInfo(TAG,"----------- AUDIO_PROFILE : "+audioProfile+"-----------");
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
	        return audioProfile;
	    }

	    /**
	     * With a null appContext nothing is written and nothing is logged.
	     */
	    public void setIpaTonePlayMode(String string) {
	        try {
	            if (appContext != null) {
	                SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
	                SharedPreferences.Editor edit = spf.edit();
	                // The commit runs inside the log message, so removing this log statement would
	                // also remove the write.
	                Logger.logInfo(TAG,"---- isSetIpaTonePlayModeSet : -------- set Value is---------- "+string+"Comment is "+edit.putString("ipa_toneplay_mode", string).commit());
	            }
	        } catch (Exception e) {
	            Logger.logInfo(TAG,"---- isSetIpaTonePlayModeSet Failed -----");
	            e.printStackTrace();
	        }
	    }
	    
	    /**
	     * Returns -1 when appContext is null, 1 when reading or parsing fails, and otherwise the
	     * stored integer. The missing-key default is defaultTimeoutMode when ear PC mod is
	     * supported and "0" otherwise.
	     */
	    public int getPrivacyMode( )
		{
			int privacyMode = -1;
			try
			{
				// Locks the same monitor as this class's synchronized methods.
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
	     * Steps the STREAM_MCT volume one notch at a time, once for each unit of difference
	     * between usrvolumeLevel and the stored mission critical tone volume. This runs while
	     * holding this object's lock.
	     */
	    public final synchronized  void setInCallToneVolumeLevel2(int usrvolumeLevel)
		{
			try
			{
				AudioManager audioManager = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);
				Class audioMgrClass = audioManager.getClass();
				// The stream constant is read by reflection from the runtime AudioManager class.
				// getDeclaredField looks only at that exact class, so if the field is not declared
				// there, the exception is caught and the volume is left unchanged. The field must
				// be static, because the object passed to get is ignored only for static fields.
				Integer streamType = (Integer)audioMgrClass.getDeclaredField("STREAM_MCT").get(audioMgrClass);

				int originalLevel = SettingsMgr.getInstance().getMissionCriticalToneVolume();
				Logger.logInfo(TAG,"setLexInCalToneVolumeLevel() " + "STREAM_MCT streamType value " + streamType + " usrvolumeLevel " + usrvolumeLevel + " originalLevel " + originalLevel);

				if(usrvolumeLevel > originalLevel)
				{
					// For example, usrvolumeLevel 5 and originalLevel 2 give 3 steps, 100 ms
					// apart, so about 300 ms with the lock held.
					int numberOfTimes = usrvolumeLevel - originalLevel;
					Logger.logInfo(TAG,"setLexInCalToneVolumeLevel " + "numberOfTimes " + numberOfTimes);
					while (numberOfTimes > 0)
					{
						// Flags 0 means no volume UI is shown for each step.
						audioManager.adjustSuggestedStreamVolume(AudioManager.ADJUST_LOWER, streamType, 0);
						Logger.logInfo(TAG,"setLexInCalToneVolumeLevel ADJUST_LOWER called");
						// An interrupt here lands in the catch and leaves the remaining steps
						// undone.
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
				// commit writes synchronously, so its result can be logged. appContext is not
				// checked, so a null context ends in the catch.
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
	                // apply writes in the background and reports no result.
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
					// An absent key falls back to defaultEnableRecord, but a read failure always
					// gives false.
					isGroupColorEnabled = spf.getBoolean("groupcolor", SettingsDefaultConstants.defaultEnableRecord);
			}catch (Exception e) {
				e.printStackTrace();
				isGroupColorEnabled = false;
			}
			return isGroupColorEnabled;
		}
	    
		// Returns the stored data of the last call
	    public String getRememberLastCallData2(){

		// This is the empty string on read failure; an absent key gives
		// defaultRememberLastCallData.
		String rememberLastCallData="";
		try{

				SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
				rememberLastCallData = spf.getString("rememberLastCallData", SettingsDefaultConstants.defaultRememberLastCallData);
				Logger.logInfo(TAG, "----- getRememberLastCallData(). lastCallData = " + rememberLastCallData);
			
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return rememberLastCallData;
	}
	    
	    /**
	     * Keeps one entry per slot under "ptt_key_db_id_" plus slotId, so saving the same slot
	     * again replaces it. jObject must not be null, because it is used before the try block.
	     */
	    public void  savePttKey(final JSONObject jObject){
	        Logger.logInfo("TAG", jObject.toString());
	        try {

	            SharedPreferences spf  = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
	            SharedPreferences.Editor edit = spf.edit();
	            // A missing slotId throws JSONException and nothing is stored. Only JSONException
	            // is caught, so other failures reach the caller.
	            edit.putString("ptt_key_db_id_"+jObject.getString("slotId"),jObject.toString()).apply();
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	    }
	    
	    public int   getCount( ) {
		int count = 0;
		try {
			SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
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
					isRememberLast= spf.getBoolean("rememberLastCallEnable", SettingsDefaultConstants.defaultRememberLastCallEnabled);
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
	            // With no appContext nothing is written and nothing is logged.
	            if (appContext != null)
	            {
	                SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
	                SharedPreferences.Editor edit = spf.edit();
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
	            edit.putBoolean("lock_screen_state",val).apply();

	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    
	    /**
	     * Returns null when appContext is null, and otherwise an array of code and number objects,
	     * possibly empty.
	     */
	    public  JSONArray getSpeedDialEntries() 
	    {

		JSONArray array = null;
		try 
		{
			if (null != appContext) 
			{
				Logger.logInfo(TAG, "entering getSDEntries");
				array = new JSONArray();

				JSONObject speedDialObject = null;
				SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
				// Codes run from "0" to maxIndex inclusive; with maxIndex 9, keys "0" to "9" are
				// picked up and "10" is not.
				int maxIndex = GlobalSettingsAgent.getInstance().getSpeedDialMaxIndex();

				// Output order follows the map's iteration order, not the numeric code.
				Map<String, ?> keyPrefs = spf.getAll(); // get all the preferences
				Logger.logInfo(TAG, keyPrefs.toString());

				// speed dial entries are stored under the keys "0" .. maxIndex
				for (Map.Entry<String, ?> entry : keyPrefs.entrySet()) 
				{
					for (int i = 0; i <= maxIndex; i++) 
					{
						if (entry.getKey().equals("" + i)) 
						{

							// A null value throws here, which ends the scan and returns what was
							// collected so far.
							Logger.logInfo("Speed dial values",entry.getKey() + ": " + entry.getValue().toString());
							// Entries whose value is an empty string are skipped.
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
			// The partial array is returned; the exception is not rethrown.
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
	            alertSelection = spf.getString("str_alert_tone_sel_key", SettingsDefaultConstants.defaultAlertTone);
	        }
	        catch(Exception e)
	        {
	            e.printStackTrace();
	            // This is "0" only on failure; an absent key gives defaultAlertTone.
	            alertSelection = "0";
	        }

	        Logger.logInfo(TAG,"----------- alert selected : "+alertSelection+"-----------");
	        return alertSelection;
	    }
	  
		public synchronized boolean isExplicitLinkEnabled() {
			boolean isExplicitLoginCalled = false;
			try {
				SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
				isExplicitLoginCalled = spf.getBoolean("isExplicitLink",false);
				Logger.logInfo(TAG, "---- isExplicitLinkResult = "+ isExplicitLoginCalled);
			} catch (Exception e) {
				Logger.logError(TAG,"-----------isExplicitLoginCalled(): Error in reading shared preference", e);
			}
			return isExplicitLoginCalled;
		}

		public synchronized  String  getSearchBy2() {
		String isContactSearchByContactName = "0";
		
		// Touch devices default to "1", others to "0".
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
				Logger.logError(TAG,"-----------getSearchBy(): Error in reading shared preference", e.getMessage());
				// A read failure forces "0" even on touch devices.
				isContactSearchByContactName = "0";
		}
		return isContactSearchByContactName;
	}

	    public long getAutoDownloadTimestamp( )
		{
			long timestamp = 0;
			try {
					SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
					timestamp = spf.getLong("autodwnldTs", 0);
					Logger.logInfo(TAG,"---getAutoDownlaodTs---"+timestamp);
				}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return timestamp;
		}
	    
	    public int getCurrentActiveUser2(){
		// This is -1 only on failure; an absent key gives defaultActiveUser.
		int currentActiveUser = -1;
		try{

				SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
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
	            // This is "NA" when unset and null when the file cannot be read.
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
	            // This is "NA" when unset and null when the file cannot be read.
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

	                // The previous profile must be read before the new one is written, because
	                // apply updates the in-memory values at once and a later read would return the
	                // new profile. defaultTagOne is null when no profile was stored before.
	                defaultTagOne = SettingsMgr.getInstance().getAudioProfile();
	                // Both static fields are set before the write, so they hold the new value even
	                // if the write fails.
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
	                // The commit result is not checked; the log reports the requested value, not
	                // whether it was saved.
	                edit.putBoolean("mlockerenable", value).commit();
	                Logger.logInfo(TAG,"---- setMLockerSupportEnable : -------- set Value is---------- "+ value);
	            }
	        } catch (Exception e) {
	            Logger.logInfo(TAG,"---- setMLockerSupportEnable Failed --------");
	            e.printStackTrace();
	        }
	    }
	    
	    public int getSelfPresenceStatus2() {
		int getSelfValue = SettingsDefaultConstants.defaultPriority;
		try{

				SharedPreferences spf = ObscuredSharedPreferences.getEncryptedPreferences(appContext,appContext.getPackageName() + "_preferences_new");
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
				// Uses DroidApiManager's context rather than appContext, so this method does not
				// depend on appContext being set.
				spf = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(),DroidApiManager.getAppContext().getPackageName() +"_preferences_new");
				// The missing-key default depends on whether call type 3 or 1 is active; a stored
				// value wins either way.
				if(DroidApiManager.getInstance().isCallTypeActive(3) || DroidApiManager.getInstance().isCallTypeActive(1))
				{
					call_priority = spf.getString("call_priority", SettingsDefaultConstants.defaultCallPriorityCallTypeActive);

				}else
				{
					call_priority = spf.getString("call_priority", SettingsDefaultConstants.defaultCallPriority);
				}

				Logger.logInfo(TAG,"----------- GSM_CALL_AS_PRIORITY : "+call_priority+"-----------");
				
			} catch (Exception e) {
				Logger.logInfo(TAG,"isGSMCallSetAsPriority() > Exception------ "
						+ e.getMessage());
				e.printStackTrace();
				// This is "0" on failure, whatever the call state.
				call_priority = "0";
			}
			return call_priority;
		}

}
