package com.fenmezo.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Network;
import android.os.Build;
import android.os.CountDownTimer;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import androidx.core.content.ContextCompat;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumForTimers;
import com.sylenor.enums.EnumResourceId;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.kn_sim_nework_type;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumBearerType;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.multiSim.MultiSimManager;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class APIAgent {
	// Set while the GCM alert tone is being played
	public static boolean enabled = false;
	// Set while an emergency alert tone is being played
	public static boolean busyToneEnabled = false;
	/**
	 * Set when tone 54 is requested.
	 */
	public static boolean isDistinctTonePlayInProgress = false;
	private static final String cLabel="com.fenmezo.platform.APIAgent";
	public PocCallAudioRoutingUtils audioRouting;
	public final String endpointUrl;
	public final String serverUrl;
	public final String deviceId;
	public final String groupId;
	public final String userId;
	public Context context;
	public TelephonyManager telephonyManager;
	public long lastEventTimeMillis;
	public final boolean debugMode;
	public Map cachedValues;
	public Map audioFileParams;
	public final int defaultToneId;
	public boolean audioRouted;
	public Network cellNetwork = null;
	public Vector eventQueue;
	public final BroadcastReceiver wifiStrengthReceiver;
	public BroadcastReceiver scoReceiver;
	public Timer t;
	public CountDownTimer countDownTimer;
	public TimerTask batteryTask;
	public CountDownTimer wakelockTimer;
	
	/**
	 * The work runs on a new thread. Exceptions thrown inside run() are not caught here; this
	 * catch only covers creating and starting the thread.
	 */
	public void startIdmExpiryAlarm(final long userData ){
		
		try	{	
              
			Thread alarmThread = new Thread() {
				@Override
				public void run() {

					Thread.currentThread().setName(
							"Thread-startIDMExpiryAlarm");				

					// State is refreshed before either branch reads or sets the alarm.
					APIAgent.refreshState(APIAgent.this);

					if (PoCMacro.pocFlagi) {
						APIAgent.getOrCreateInstance().setAlarmForCDE(userData,
								679926L,
								EnumForTimers.ENUM_TIMER_FROM_PLT);
					}
					else {
						APIAgent.setLastEventTime(APIAgent.this, userData);
					}
				}
			};
			alarmThread.start();			
		}
		catch (Exception ex) {
          Logger.logInfo(cLabel,"---Exception in startIDMExpiryAlarm()---"+ex.getMessage());
		  ex.printStackTrace();
		}
	}
/**
 * Synchronized: the 5 s sleep below holds this object's lock, so initialize() blocks until the
 * restart has been requested.
 */
public synchronized void restartOnSimChange() {
		
		try {						
			IPocEngineManager pocEngineManager = ( IPocEngineManager )AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE );
			
			if(pocEngineManager != null) {
				EnumBearerType bearerType = pocEngineManager.getBearerType();
				Logger.logInfo(cLabel,"------bearerType is -----"+bearerType);
				// On Wi-Fi with SIM detection enabled a SIM change never restarts the app. If the
				// engine interface is null the check is skipped and only the IMSI comparison
				// decides.
				if(bearerType == EnumBearerType.ENUM_NETWORK_BEARER_WIFI && isWifiUp() && 
						GlobalSettingsAgent.getInstance().isWifiSimDetectionEnabled()) {
					Logger.logInfo(cLabel,"WIFI SIM DETETCION NO RESTART");
					return;
				}
			}
			
			if(hasImsiChanged())
			{							
				// The hot-swap flag is set before the delay and the settings reset, and clearing
				// the launched flag precedes restartApp().
				POCMisc.getInstance().setHotSimSwapDetected(true);
				Thread.sleep(5000);				
				if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver() != null )
					LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver().notifyResourceEvent(EnumResourceId.ENUM_SIM_CHANGED);
				GlobalSettingsAgent.getInstance().setTutorialShown(false);
				GlobalSettingsAgent.getInstance().setSimChanged(false);

				SettingsMgr.getInstance().setDefaultSettings();
				SettingsMgr.getInstance().setUserLevelDefaultSettings();
				AppInitMgr.getInstance().clearLaunchedFlag();
				AppInitMgr.getInstance().restartApp(true, 3000);				
			}
		}catch(Exception e) {
			Logger.logInfo(cLabel, e.toString());
		}
	}
	
	/**
	 * Returns the baseband (or software) version plus "_" and Build.DISPLAY when the latter is
	 * non-empty. For example, "X" and "Y" give "X_Y". If lookup fails the result is "" or "_" plus
	 * the display string.
	 */
	public String getBaseBandVersion2() {
		String baseBand = "";
		try {
			if(DeviceSpecificConfiguration.isE6782OrE6560Device()) {
				// SystemProperties.get is static, so the receiver passed to invoke is ignored.
				Class c  = context.getClassLoader().loadClass("android.os.SystemProperties");
				java.lang.reflect.Method get = c.getMethod("get", new Class[] {
						String.class });		
				baseBand = (String)(get.invoke(c, new Object[] { new String( "ro.build.swversion" ) }));
				Logger.logInfo(cLabel,"--------------getBaseBandVersion()"+baseBand); 				
			}
			else {
				// Below SDK 13 the baseband is read from a system property; later versions use
				// Build.getRadioVersion().
				if(getSdkVersion() < 13){
				    Class c  = context.getClassLoader().loadClass("android.os.SystemProperties");
			        java.lang.reflect.Method get = c.getMethod("get", new Class[] {
			                        String.class });
			        
			        baseBand = (String)(get.invoke(c, new Object[] { new String("gsm.version.baseband") }));
				}
				else{
					baseBand = Build.getRadioVersion();
					if((baseBand == null || baseBand.equals("")) && DeviceSpecificConfiguration.isRealwearDevice())
					    baseBand = "T727VVRS4DVI3";
				} 
			}
	    } catch (Exception e) {
	      Logger.logInfo(cLabel,"-------------- Failed in getting BaseBandVersion" + e.getMessage());
	    }	
		
		String osVersion = Build.DISPLAY;
		if((osVersion!= null) && (!osVersion.isEmpty())) {	    
	        Logger.logInfo(cLabel,"-------------- baseBandNumber retrired is "+baseBand+"_"+osVersion); 
	        baseBand += "_"+osVersion;
	    }
	    return baseBand;
	}

	public kn_sim_nework_type getCarrierNetworkType(String imsi, String subscribedNwType){
		    kn_sim_nework_type networkType = kn_sim_nework_type.KN_NTWK_TYPE_INVALID;
		    if (this.telephonyManager != null) {
		      int phoneType = this.telephonyManager.getPhoneType();
			  Logger.logInfo(cLabel, "------- getCarrierNetworkType PhoneType = "+ phoneType);
		      // 1 and 2 are TelephonyManager's GSM and CDMA phone types; any other type stays
		      // INVALID unless overridden below.
		      switch (phoneType) {
		      case 1: 
		        networkType = kn_sim_nework_type.KN_NTWK_TYPE_GSM;
		        break;
		      case 2:
		        networkType = kn_sim_nework_type.KN_NTWK_TYPE_CDMA;
		        break;
		      }
		      if((DeviceSpecificConfiguration.isCcForTabletEnabled()) && isPackageForCarrier(2))
		          networkType = kn_sim_nework_type.KN_NTWK_TYPE_GSM;
		    }
		    else {
		      Logger.logInfo(cLabel, "------- getCarrierNetworkType mTelephonyMgr is Null!!");
		    }
		    // Any SIM with both values known is treated as GSM when the phone type gave no answer,
		    // including when telephonyManager is null.
		    if(((networkType == kn_sim_nework_type.KN_NTWK_TYPE_INVALID) && (imsi != null) && (subscribedNwType != null)))
		    	networkType = kn_sim_nework_type.KN_NTWK_TYPE_GSM;
			Logger.logInfo(cLabel, "------- getCarrierNetworkType: "+networkType);
			return networkType;
	}

	/**
	 * Does nothing at all while pocFlagb0 is set. DND suppresses every tone unless dndOverride is
	 * set.
	 */
	public void playTone(long toneId, boolean toPlay) {
		if(!PoCMacro.pocFlagb0) {
			try {
				Logger.logInfo(cLabel, "---Playing Tone-------"+toneId);
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, cLabel, Logger.tagPlt, "---Playing Tone------- id = "+toneId);
				Logger.logInfo(cLabel, "---------------isGCMTonePlayInprogress in playtone ------------------"+enabled);
				if(GlobalSettingsAgent.getInstance().isDndEnabled() && !GlobalSettingsAgent.dndOverride){
					Logger.logInfo(cLabel, "Device in DND so no playTone!");
					return;
				}
				if(PoCMacro.pocFlagr && ((toneId==21) && !SettingsMgr.getInstance().getVmfTonePlayMode())){				
						return;
				}
				// With no headset or speaker active, a nonzero network-loss timer and a tone
				// setting other than 3, tones 22 and 53 only schedule the network-down alarm and
				// are not played.
				if(!isHeadsetOrSpeakerActive()&&((SettingsMgr.getInstance().getNetworkLossTimer2())!=
						0)&&((SettingsMgr.getInstance().getCurrentNetworkTone2())!=
								3)&&((toneId == 22 || toneId == 53))){
					// Don't play the tone, only set the alarm for network down and connect
					Logger.logInfo(cLabel, "-----shouldAlertAudioPlay() is false so dont play tone, only Set alarm aftert for N/w down and connect ----");
					setAlarmAfterNetworkDown();
					return;
				}
					
				if(toPlay && GlobalSettingsAgent.getInstance().isRockerToneAllowed())
				{				
					if(!POCMisc.getInstance().isDeviceOnGsmCall() ){	
						try {
							// Every tone except 21, 56, 64, 55, 57 and 49 vibrates for 1000 ms.
							// Tones 55 and 57 vibrate only when call vibration is on, and nothing
							// vibrates during a GSM call.
							if(toneId != 21 && toneId != 56 && 
									toneId!=64 && toneId!=55 &&
									toneId!=57 && toneId!=49) {
								vibrateDevice(1000);		
							}	 	                 
							else  if((toneId == 57 || toneId == 55) && SettingsMgr.getInstance().isVibrateCallOn() ) {
								vibrateDevice(1000);			
							}
						}catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
				
				if(toneId == 1)
					enabled = false;
				
				// Tones 5 and 25 play whether or not a headset or speaker is active; only a GSM
				// call blocks them.
				if(toneId == 5 || toneId == 25) {
					try{
						if(POCMisc.getInstance().isDeviceOnGsmCall()){
						}
						else {
							playTone(toneId);
						}
					}
					catch(Exception e ){
						e.printStackTrace();
					}
					return;
				}
				
				if(toneId == 38 ||
						toneId == 70 ||
						toneId == 66 ||
						toneId == 34 ||
						toneId == 35 ||
						toneId == 36 ||
						toneId == 37 ||
						toneId == 48 ||
						toneId == 54){
					try{
						// The flags below are set before the GSM-call check, so they stay set even
						// when the tone is then skipped.
						if(toneId == 35){
							// Tone 35 is delayed 600 ms on the calling thread.
							Thread.sleep(600);
						}else if (toneId == 38 || toneId == 70 || toneId == 66){
							busyToneEnabled = true;
						}
						else if (toneId == 54){
							isDistinctTonePlayInProgress = true;
						}
						Logger.logInfo(cLabel, "---playTone called for Rocker channel change---"+toneId);
						if(POCMisc.getInstance().isDeviceOnGsmCall()){	
						}
						else{
							playTone(toneId);
						}
					}
					catch(Exception e ){
						e.printStackTrace();
					}
					return;
				}
				else if (((toneId==18 && shouldGCMAlertAudioPlay2((int)toneId)) ||
						(toneId!=18 && isHeadsetOrSpeakerActive())) &&
						!POCMisc.getInstance().isDeviceOnGsmCall()) {
					try{
						Logger.logInfo(cLabel, "playTone isGCMTonePlayInprogress calling playToneTask isGCMTonePlayInprogress: "+enabled);
						// Only one tone 18 plays at a time; a second request while the flag is set
						// is dropped. The flag is cleared by tone 1 or by a failure in
						// playTone(toneId).
						if(toneId == 18) {
							if(enabled) {
								Logger.logInfo(cLabel, "playTone. GCM tone is being played. Ignore");
								return;
							}
							else
								enabled = true;
						}
						else if(DeviceSpecificConfiguration.isMedPlayerResetRequired() && (toneId == 38 || toneId == 70 || toneId == 66)) {
							if(busyToneEnabled) {
								Logger.logInfo(cLabel, "playTone. EMERGENCY_ALERT tone is being played. Ignore");
								return;
							}
							else
								busyToneEnabled = true;
						}
						playTone(toneId);
					}catch (Exception e) {
						// Cleared for any tone that throws, not only tone 18.
						enabled = false;
						Logger.logInfo(cLabel, "Exception in playTone."+e.getMessage());
						Logger.logInfo(cLabel, "playTone isGCMTonePlayInprogress Exception : "+enabled);
						e.printStackTrace();
					}
				}				
				else if(toneId == 40 && 
						isHeadsetOrSpeakerActive()&&
						!(POCMisc.getInstance().isDeviceOnGsmCall())){
					Logger.logInfo(cLabel, "playTone. Video success tone is being played");
					playTone(toneId);
				}
				else if(toneId == 41 && 
						isHeadsetOrSpeakerActive()&&
						!(POCMisc.getInstance().isDeviceOnGsmCall())){
					Logger.logInfo(cLabel, "playTone. Video Incoming Call tone is being played");
					playTone(toneId);
				}else if(toneId == 51 && 
						isHeadsetOrSpeakerActive() && 
						!(POCMisc.getInstance().isDeviceOnGsmCall())){
					Logger.logInfo(cLabel, "playTone. Video Confirm Pull Incoming Call tone is being played");
					playTone(toneId);
				}else if(toneId == 52 && 
						isHeadsetOrSpeakerActive() && 
						!(POCMisc.getInstance().isDeviceOnGsmCall())){
					Logger.logInfo(cLabel, "playTone. Video UnConfirm Pull Incoming Call tone is being played");
					playTone(toneId);
				}else if(toneId == 1 && isHeadsetOrSpeakerActive() && 
						!(POCMisc.getInstance().isDeviceOnGsmCall())){
					Logger.logInfo(cLabel, "playTone. IPA tone is being played");
					playTone(toneId);					
				}
				else if((toneId==49 || toneId==50) &&
						isHeadsetOrSpeakerActive() &&
						!(POCMisc.getInstance().isDeviceOnGsmCall())){
					playTone(toneId);
				}
				else if((toneId==55 || toneId==57) &&
						isHeadsetOrSpeakerActive() &&
						!(POCMisc.getInstance().isDeviceOnGsmCall())){
					Logger.logInfo(cLabel, "playTone. PTT Ringing tone is being played");
					playTone(toneId);
				}else if((toneId==56 || toneId==64) &&
						isHeadsetOrSpeakerActive() &&
						!(POCMisc.getInstance().isDeviceOnGsmCall())){
					Logger.logInfo(cLabel, "playTone. PTT Dialing tone is being played");					
					playTone(toneId);
				} else if(toneId==85 && SettingsMgr.getInstance().isProfileRetryToneEnabled()) {
					Logger.logInfo(cLabel, "playTone. ID_USER_PROFILE_RETRY_FAILED tone is being played");
					playTone(toneId);
				}else if(toneId==86 && SettingsMgr.getInstance().isProfileRetryToneEnabled()) {
						Logger.logInfo(cLabel, "playTone. ID_USER_PROFILE_RETRY_SUCCESS tone is being played");
						playTone(toneId);	
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns true only when the level actually changed.
	 */
	public final boolean updateAudioChannelMode(int volumeLevel){
		int currentLev = AudioChannelModeController.getInstance().getBGVolumeLevel();
		if(currentLev != volumeLevel)
		{
			AudioChannelModeController.getInstance().setBGVolumeLevel(volumeLevel);
			return true;
		}
		return false;
	}

	/**
	 * Does nothing unless hook signalling, full duplex or PBX full duplex is enabled. Tone play
	 * and audio routing are reset only when stopAll is true.
	 */
	public void resetFeatureTimers(boolean stopAll){

		if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING) ||
				POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX) ||
				POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX)) {	
			if(stopAll) {
				APIAgent.resetTonePlay();
				APIAgent.getOrCreateInstance().resetAudioRouting3();
			}
			cancelToneTimer3(679922L);
			cancelToneTimer3(679923L);
			cancelToneTimer3(679924L);
			cancelToneTimer3(679925L);
		}
	}
	
	/**
	 * The value returned is a subscription ID as a decimal string, not an IMSI. It returns null
	 * when SubscriptionManager or the active list is null, when the list is empty, or when an
	 * exception is thrown.
	 */
	public String getImsi() {
		String imsi = null;

		try {
			MultiSimManager msimMgr = MultiSimManager.getInstance();
			// In dual-SIM mode a marked primary SIM takes precedence over the stored preference.
			if (msimMgr.isDualSimFeatureEnabled()) {
				if (msimMgr.isPrimarySimMarked()) {
					int primarySubId = msimMgr.getPrimarySimSubId();
					if (primarySubId != -1) {
						Logger.logInfo(cLabel, "getIMSI: Returning primary SIM subscription ID: " + primarySubId);
						return String.valueOf(primarySubId);
					}
				}
			}

			SubscriptionManager sm = this.getContext2().getSystemService(SubscriptionManager.class);

			if (sm == null) {
				Logger.logInfo(cLabel, "getIMSI: SubscriptionManager is null.");
				return null;
			}

			// A missing permission is only logged; the lookup goes on and may throw, which ends
			// with null.
			if(ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE")
					!= PackageManager.PERMISSION_GRANTED) {
				Logger.logInfo(cLabel, "getIMSI: READ_PHONE_STATE permission is not granted.");
			}

			List<SubscriptionInfo> subscriptions = sm.getActiveSubscriptionInfoList();

			if (subscriptions == null) {
				Logger.logInfo(cLabel, "getIMSI: Active subscription list is null.");
				return null;
			}

			SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(
					this.getContext2(),
					this.getContext2().getPackageName() + "_preferences_new");
			String storedImsi = prefs.getString("imsi", "");

			int listSize = subscriptions.size();
			int activeSubscriptionId = -1;

			// A missing or non-numeric stored value, including the "" default, leaves -1, so the
			// stored-ID match is skipped.
			try {
				activeSubscriptionId = Integer.parseInt(storedImsi);
			} catch (Exception ex) {
				Logger.logInfo(cLabel, "getIMSI: Stored IMSI is not a valid subscription ID.");
			}

			Logger.logInfo(cLabel, "getIMSI: Stored subscription ID: " + activeSubscriptionId);

			// First attempt: Check if the stored subscription ID is in the active subscription list
			if (activeSubscriptionId != -1) {
				for (SubscriptionInfo subInfo : subscriptions) {
					if (subInfo != null && subInfo.getSubscriptionId() == activeSubscriptionId) {
						Logger.logInfo(cLabel, "getIMSI: Returning stored IMSI from active subscription list.");
						imsi = storedImsi;  // Return stored IMSI if it's active
						Logger.logInfo(cLabel, "getIMSI: Returning IMSI: " + imsi);
						return imsi;
					}
				}
			}

			// If the stored IMSI is not active, check if there are any active subscriptions
			if (listSize > 0) {
				Logger.logInfo(cLabel, "getIMSI: Stored IMSI not active. Falling back to active subscription list.");
				Logger.logInfo(cLabel, "getIMSI: Active subscription list size: " + listSize);
				Logger.logInfo(cLabel, "getIMSI: Active subscription count from manager: " + sm.getActiveSubscriptionInfoCount());

				// Retrieve the first active subscription ID if available
				SubscriptionInfo firstSubInfo = subscriptions.get(0);
				if (firstSubInfo != null) {
					imsi = String.valueOf(firstSubInfo.getSubscriptionId());
				} else if (subscriptions.size() > 1) {
					// Additional check if there are multiple subscriptions in the list
					for (SubscriptionInfo subInfo : subscriptions) {
						if (subInfo == null) continue;

						String tempImsi = String.valueOf(subInfo.getSubscriptionId());
						Logger.logInfo(cLabel, "getIMSI: Active subscription ID from list: " + tempImsi);
						if (tempImsi != null) {
							imsi = tempImsi;
						}
					}
				}
			} else {
				Logger.logInfo(cLabel, "getIMSI: No active subscriptions available.");
			}
		} catch (Exception e) {
			Logger.logInfo(cLabel, "getIMSI: Exception while fetching IMSI: " + e.getMessage());
		}

		// Final log of the returned IMSI
		Logger.logInfo(cLabel, "getIMSI: Returning IMSI: " + imsi);
		return imsi;
	}

	
	public Context getContext() {
		return context;
	}
	
	/**
	 * With a device-type setting, returns the stored value ("" if unset), or null when there is no
	 * context or the read fails. Otherwise returns "3" or "0" from the device configuration.
	 */
	public String getServiceType() {	
		if(GlobalSettingsAgent.getInstance().hasDeviceTypeSetting())
		{
			if(context!=null) {
				SharedPreferences prefs= ObscuredSharedPreferences.getEncryptedPreferences(context,
					context.getPackageName() + "_preferences_new");
				if(prefs!= null)
				{
					try{
						String devType= prefs.getString("device_Type", "");

						return devType;
					}catch(Exception e){
						Logger.logInfo(cLabel, "Exception in getServiceType while fetching from shared preferences: "+e.getMessage());
						return null;
					}
				}
			}
			return null;
		}
		if(DeviceSpecificConfiguration.getPhoneTypeCode() == 0 && !DeviceSpecificConfiguration.isCcForTabletEnabled()) {
			return "3";
		}
		return "0";
	}
	/**
	 * Appends a Luhn check digit to a 14-digit IMEI; any other length or null is returned
	 * unchanged. For example, "49015420323751" gives a sum of 52, and 52 * 9 % 10 = 8, so the
	 * result is "490154203237518".
	 */
	public String addCheckDigitToImei(String imei) {
		try {
			Logger.logInfo(cLabel, "addCheckDigitToIMEI()");
			if((imei != null) && (imei.length() == 14)) {
				Logger.logInfo(cLabel, "In case of IMEI with 14 digit in lex11 devices, Add the check digit");
				int i, check;
				int sum = 0;
				char[] chatNumArray = imei.toCharArray();
				for( i = 14; i > 0; i-- )     {
					check = Character.getNumericValue(chatNumArray[i-1]);
					// Positions are counted from 1 at the leftmost digit, so the rightmost of the
					// 14 digits (position 14) is doubled. A doubled value of 10..18 is reduced to
					// its digit sum; for example, 7 * 2 = 14 becomes 5.
					if(( i % 2 ) == 0)          /* even position */
					{
						if( (check *= 2) >= 10 )
							check = (check % 10) + 1;
					}
					sum += check;
				}
				Logger.logInfo(cLabel, "IMEI sum for the 14 digit is: " + sum);
				check = 9;
				//check digit value is calculated as  9*sum % 10;
				int checkDigit = (( sum * check ) % 10 );

				imei = imei + checkDigit;
			}			
		} catch(Exception e) {
			Logger.logInfo(cLabel, "addCheckDigitToIMEI() from Exception" + e.getMessage());
			e.printStackTrace();
		 }
		return imei;
	}
	
	/**
	 * Synchronized with restartOnSimChange(), so it waits while a SIM-change restart is in
	 * progress.
	 */
	public synchronized void initialize(Context context) {
			this.context=context;				
			this.audioRouting = PocCallAudioRoutingUtils.getInstance(context);
	}

	
public boolean isFloorTonePlay(long toneId) {
	boolean ret=false;
	if(toneId==17||toneId==20||toneId==9||toneId==5||
			toneId==16||toneId==4||toneId==25||toneId==33||
			toneId==32||toneId==39||toneId==40||toneId==65) {
		Logger.logInfo(cLabel, "isFloorTonePlay");
		ret=true;
	}
	return ret;
}

	public int getSdkVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * True only when this app's package is the lite-client package and the bootstrap package is
	 * installed. It is false when the context is null.
	 */
	public boolean isLiteClient() {
		boolean returnBoolean=false;
		if(context != null ) {
		     String appPackageName = context.getPackageName();
		     if(!appPackageName.equals("com.example.pttclient")) {
		     Logger.logInfo(cLabel, "----- Non lite client package so returning false -----");		
		     return returnBoolean;
		}
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo("com.example.bootstrapclient", PackageManager.GET_ACTIVITIES);
			returnBoolean = true;
		} catch (PackageManager.NameNotFoundException nameNotFoundException) {
			returnBoolean = false;
		}
		}
		return returnBoolean;
	}
}
