/*
 * Handles broadcasts from a Bluetooth LE push-to-talk accessory and turns them into floor,
 * emergency and launch requests. Connect and disconnect broadcasts update the shared connection
 * state in GlobalSettingsAgent and register or unregister the BLE key with PttKeyFeatureUtils. PTT
 * and SOS button broadcasts carry a key action extra, where 1 is a press and 0 is a release. PTT
 * presses are routed by foreground state, GSM call, active PoC call, client type and
 * key-assignment mode, and end in handleCallFloor, a tone, or launchAppFromBackground. Exceptions
 * in onReceive and handleCallFloor are logged and swallowed.
 */
package com.fenmezo.ble;

import android.app.PendingIntent;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumClientType;
import com.kn.jni.KN_APP_STATE;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumCarrierType;
import com.fenmezo.api.EnumEmergencyKeyEvent;
import com.fenmezo.api.EnumPTTKeyFeatureAction;
import com.fenmezo.api.EnumPTTKeyFeatureEvent;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.MotoLexPTTDevices;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import com.fenmezo.ui.util.CallManagerUtil;
import com.fenmezo.ui.util.EnumAppBGState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PttKeyFeatureUtils;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-broadcast state of its own; everything it reads or changes lives in singletons and
 * static fields, so each new receiver instance sees the same connection, screen and floor state.
 */
public class BLEPTTEventReceiver extends BroadcastReceiver {
 
	public static final String 			LOG_TAG = BLEPTTEventReceiver.class.getName();
	
     @Override
     public void onReceive(Context context, Intent intent) {
    	 // Any runtime exception is caught at the bottom and only logged, including one from a
    	 // null action at the first comparison, so a malformed broadcast ends handling quietly
    	 // instead of crashing the receiver.
    	 try{
    	 
			     String action = intent.getAction();
			  
			     // Actions are matched case-insensitively; an action matching none of the four
			     // branches does nothing.
			     if (action.equalsIgnoreCase("com.fenmezo.ui.action.ble_ptt_connected")){
			    	 Logger.logInfo(LOG_TAG, "------------ACTION_BLE_PTT_CONNECTED---------------");
			    	 
			    	 // The connected flag is set here and cleared only in the disconnect branch
			    	 // below, where it also gates the floor release.
			    	 GlobalSettingsAgent.getInstance().isBleDeviceConnected = true;
			    	 Logger.logInfo(LOG_TAG, "isBLEDeviceConnected: "+GlobalSettingsAgent.getInstance().isBleDeviceConnected);
			    	 
						// bleState is a static mirror of the BluetoothProfile connection
						// constants, kept apart from the instance flag above.
						GlobalSettingsAgent.bleState = BluetoothProfile.STATE_CONNECTED;

					/*Register the BLE key with PttKeyFeatureUtils*/
					PttKeyFeatureUtils.getInstance().addKeyFeatureType(EnumPTTKeyFeatureEvent.ENUM_PTT_KEY_BLE, true);
				}else if (action.equalsIgnoreCase("com.fenmezo.ui.action.ble_ptt_disconnected")){
					Logger.logInfo(LOG_TAG, "------------ACTION_BLE_PTT_DISCONNECTED ---------------");
					Logger.logInfo(LOG_TAG, "isBLEDeviceConnected: "+ GlobalSettingsAgent.getInstance().isBleDeviceConnected);

					GlobalSettingsAgent.bleState = BluetoothProfile.STATE_DISCONNECTED;

					/*Unregister the BLE key from PttKeyFeatureUtils*/
					PttKeyFeatureUtils.getInstance().removeKeyFeatureType(EnumPTTKeyFeatureEvent.ENUM_PTT_KEY_BLE, false);
					
					//BLE has been switched from ON -> OFF, so, we need to release the floor if key has been gripped.
					if (GlobalSettingsAgent.bleDisconnectRequested || GlobalSettingsAgent.getInstance().isBleDeviceConnected){
						Logger.logInfo(LOG_TAG, "setting the isBLEDeviceConnected as false");
						GlobalSettingsAgent.getInstance().isBleDeviceConnected = false;
						// Lock state here comes from the keyguard alone; the screen-off flag is
						// not consulted on disconnect.
						handleCallFloor(false, KeyGaurdManager.getInstance().isLocked());
					}
				
				}else if (action.equalsIgnoreCase("com.fenmezo.ui.action.ble_ptt_button")){
					
					// -1 is also the default when the extra is missing; the background path
					// ignores it explicitly and the foreground path ignores any value other than 0
					// and 1.
					int keyAction = -1;
					Logger.logInfo(LOG_TAG, "------------BLE PTT  Key Action ---------------");
					
				    keyAction = intent.getIntExtra("com.fenmezo.ui.extra.ble_ptt_data", -1);
					Logger.logInfo(LOG_TAG, "Key Received ===="+keyAction);
					
					//Ignoring BLE button action if it is MOTO LEX L11 device and if Radio Service is ON
			    	if(DeviceSpecificConfiguration.isLexL11Device()) {               
			            if(MotoLexPTTDevices.getInstance().isRadioActive()){
			            	Logger.logInfo(LOG_TAG, "MOTO_LEX_L11 devices if Radio Service ON... key action ignored");
			            	
			            	return;
			            }
			         }

					boolean inForeground = DroidApiManager.getInstance().isAppReady();
					boolean gsmCallActive = POCMisc.getInstance().isDeviceOnGsmCall();
					boolean isPDRClient = (GlobalSettingsAgent.getInstance().getClientType() == EnumClientType.ENUM_INTER_OP_DONOR_RADIO);
					boolean pttKeyAssignmentSupported = PoCMacro.PTT_KEY_ASSIGNMENT_SUPPORTED;
					
					Logger.logInfo(LOG_TAG, "is in Foreground="+inForeground+" is GSM Call active "+gsmCallActive+" Is PDR client "+isPDRClient);
					Logger.logInfo(LOG_TAG, "--------- GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF 1-----------"+ GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF);
					
					// The screen-off flag is only recomputed while it is false, so once it becomes
					// true this branch never sets it back to false.
					if (!GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF) {
						GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF = !AppInitMgr.getInstance().isScreenInteractive();
					}
					
					// Counts as locked when either the keyguard is locked or the display is off;
					// for example an unlocked keyguard with the screen off still gives true.
					boolean isLockScreen = ( KeyGaurdManager.getInstance().isLocked() || GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF );
					Logger.logInfo(LOG_TAG, "is LockScreen state=" +isLockScreen);
					// The background path acts only on a real key action, with no GSM call and a
					// non-PDR client; any other combination leaves the press unhandled.
					if ( !inForeground )
					{
						Logger.logInfo(LOG_TAG, "App is in Background");
						if (keyAction != -1){
							if ( !gsmCallActive ){
								if ( !isPDRClient ){
									// With a PoC call already running, press and release map
									// directly to acquiring and releasing the floor, with no
									// launch or tone.
									if(POCMisc.getInstance().isActiveCall()){						
										Logger.logInfo(LOG_TAG, "POC call is active Key action is "+ keyAction);
											if (keyAction == 1){
												handleCallFloor(true, isLockScreen);
												Logger.logInfo(LOG_TAG, "Floor acquired from BLE");
											}
										 
										 else if (keyAction == 0){
											 handleCallFloor(false, isLockScreen);
											 Logger.logInfo(LOG_TAG, "Floor released from BLE");
										}
									}
									else if (keyAction == 1) {				
										Logger.logInfo(LOG_TAG, Logger.ALA_EVENT_KEY + " POC call is not active  and PTT key down Key action is "+ keyAction);
										Logger.logAlaSignalIfEnabled(Logger.ALA_DOMAIN_KEY, LOG_TAG, Logger.ALA_EVENT_KEY,
										          " POC call is not active  and PTT key down Key action is "+ keyAction);
										POCMisc.storeCurrentTimestamp();
										// The key-assignment path is taken when the key feature
										// action is not normal and either PKA mode is set or key
										// assignment is supported at build time.
										if(POCMisc.getInstance().isPkaModeSet() && (GlobalSettingsAgent.pttKeyFeatureAction != EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL) ||
												(pttKeyAssignmentSupported && GlobalSettingsAgent.pttKeyFeatureAction != EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL)){
											Logger.logInfo(LOG_TAG, "----- pttKeyAssignmentSupported ---");
											int pttState = UIEventStateMachine.getInstance().getState();
											// -1 is the logged out state
											if(pttState != -1){
												EnumClientType clientType = GlobalSettingsAgent.getClientType();
												boolean isClientTypeHandset = (clientType==EnumClientType.ENUM_HANDSET_CLIENT)
												       || (clientType==EnumClientType.ENUM_WIFI_ONLY_CLIENT)
												       || (clientType==EnumClientType.ENUM_CROSS_CARRIER_CLIENT);
												
												boolean isAppInBG = !DroidApiManager.getInstance().isAppReady();
												// Foregrounding is limited to handset, Wi-Fi-only
												// and cross-carrier clients, with app state changes
												// not suppressed and the keyguard unlocked; the
												// landing-page action also marks the app foreground
												// before bringing it up.
												if(isAppInBG && isClientTypeHandset && !GlobalSettingsAgent.appStateChangeSuppressed && !KeyGaurdManager.getInstance().isLocked()){
												    if(GlobalSettingsAgent.pttKeyFeatureAction == EnumPTTKeyFeatureAction.ENUM_ACTION_LANDING_PAGE){
											     		Logger.logInfo(LOG_TAG, "On BLE_PTT_KEY_DOWN moved the app to FG via bringAppToForeground");
														POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_FOREGROUND);														
												    	LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getLifecycleHandler().bringAppToForeground(1);
												    }else if(GlobalSettingsAgent.pttKeyFeatureAction == EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL){
												    	Logger.logInfo(LOG_TAG, "On BLE_PTT_KEY_DOWN Since OTC is EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL doing doing nothing....");
												    }else{
												    	// Other non-normal actions bring the app up only
												    	// when background call mode is off, so in background
												    	// call mode the floor request below is made without
												    	// foregrounding.
												    	if(!SettingsMgr.getInstance().isBackgroundCallMode()){
												    		Logger.logInfo(LOG_TAG, "On BLE_PTT_KEY_DOWN moved the app to FG via bringAppToForeground");
												    		LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getLifecycleHandler().bringAppToForeground(1);
												    	}
												    }
												}
												handleCallFloor(true, isLockScreen);
												
											}else{
												Logger.logInfo(LOG_TAG, "----- BLE Logged out state bring app to foreground ---");
												// No launch while locked or with the display off,
												// and no floor request in either case for a
												// logged-out user.
												if(!isLockScreen){
													Context context2 = DroidApiManager.getAppContext();
													launchAppFromBackground(context2);
												}										
											}
										}else{
											
											EnumClientType clientType = GlobalSettingsAgent.getInstance().getClientType();
											boolean isClientTypeHandset = (clientType==EnumClientType.ENUM_HANDSET_CLIENT)
											       || (clientType==EnumClientType.ENUM_WIFI_ONLY_CLIENT)
											       || (clientType==EnumClientType.ENUM_CROSS_CARRIER_CLIENT);
											
											// For logged-in handset clients with key assignment
											// supported and the normal action, a key press only
											// plays a tone and returns, with no floor request and
											// no launch.
											if (pttKeyAssignmentSupported==true && isClientTypeHandset && GlobalSettingsAgent.pttKeyFeatureAction == EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL){
												int pttState = UIEventStateMachine.getInstance().getState();
												if(pttState != -1){
													
													// A repeating tone is stopped when locked, the
													// repeat counter is nonzero and either tone play
													// mode is 1, before the press tone is played.
													if(AlertRepeateReceiver.repeatCounter != 0 && (SettingsMgr.getInstance().getIpaTonePlayMode()==1 || SettingsMgr.getInstance().getMcaTonePlayMode()==1) && isLockScreen){
														//NM Tone should not be played if screen is locked. So stopping NM tone if it is running e.g. MCA,IPA
														APIAgent.resetTonePlay();
														APIAgent.getInstance().resetAudioRouting();
														UIController.getInstance().refreshSafely();
													}
													long toneId = 3L;
													DroidApiManager.getInstance().playTone(toneId);
													
													return;
												}
											}
											Logger.logInfo(LOG_TAG, "--------- GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF 2-----------"+ GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF);
											// A press is forwarded as a floor request here only
											// when locked or with the display off; when unlocked
											// the app is launched below instead.
											if(isLockScreen || GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF ) {
												handleCallFloor(true, isLockScreen);
											}
											POCMisc.getInstance().setWifiCallFlag(true);
											// The launch is skipped only when background call mode
											// is on, emergency is enabled and no emergency call is
											// in progress; for example background mode off always
											// launches.
											if(!SettingsMgr.getInstance().isBackgroundCallMode() || !GlobalSettingsAgent.isEmergencyEnabled || EmrgCallsManager.emrgCallInProgress) {
												Context ctx = DroidApiManager.getAppContext();
												launchAppFromBackground(ctx);
												Logger.logInfo(LOG_TAG, "App brings to foreground ");
											}
											
										}
									}
									else if (keyAction == 0){
										Logger.logInfo(LOG_TAG, "POC call is not active  and PTT key up Key action is "+ keyAction);
										// Unlike the press path, the release check ignores the key
										// feature action, so any PKA mode or build-time key
										// assignment always sends a release.
										boolean pttKeyAssignmentSupported1 = (POCMisc.getInstance().isPkaModeSet()) || (PoCMacro.PTT_KEY_ASSIGNMENT_SUPPORTED==true);
										
										if(pttKeyAssignmentSupported1 ){
											Logger.logInfo(LOG_TAG, "----- pttKeyAssignmentSupported ---");
											handleCallFloor(false, isLockScreen);
										}else {
											// Without key assignment, a release is forwarded only
											// when locked or with the display off, matching the
											// press path that acquired the floor only in that
											// state.
											if(isLockScreen || GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF ) {
												handleCallFloor(false, isLockScreen);
											}	
										}
									}
								}
							}
						}
					}
					else	//App in FG
					{
						Logger.logInfo(LOG_TAG, "App is in Foreground");
						// In the foreground PDR clients are ignored; for others a press or release
						// is forwarded regardless of GSM or PoC call state.
						if((isPDRClient == false)){
							int keyCode = keyAction;
							Logger.logInfo(LOG_TAG, "----- key code is: " + keyCode);
							if (keyCode == 1) {
								Logger.logInfo(LOG_TAG, Logger.ALA_EVENT_KEY + " Key DOWN Code: " + keyCode);
								Logger.logAlaSignalIfEnabled(Logger.ALA_DOMAIN_KEY, LOG_TAG, Logger.ALA_EVENT_KEY, " Key DOWN Code: " + keyCode);
								POCMisc.storeCurrentTimestamp();
							
								handleCallFloor(true, isLockScreen);
							}
							else if (keyCode == 0){								
								Logger.logInfo(LOG_TAG, "Key UP Code: " + keyCode);																			
								handleCallFloor(false, isLockScreen);
							}
						}
					}
				}
				else if(action.equalsIgnoreCase("com.fenmezo.ui.action.ble_sos_button"))
				{
					int keyAction = intent.getIntExtra("com.fenmezo.ui.extra.ble_ptt_data", -1);
					Logger.logInfo(LOG_TAG, "----- ACTION_BLE_SOS_BUTTON --entry @-"+keyAction);

					// SOS release maps to the emergency key-up event and press to key-down; the
					// sosKeyPressed flag is set only on release, and only with background call
					// mode and emergency both enabled.
					if(keyAction == 0){
						if(SettingsMgr.getInstance().isBackgroundCallMode() && GlobalSettingsAgent.isEmergencyEnabled){
							GlobalSettingsAgent.sosKeyPressed = true;
						}
						Logger.logInfo(LOG_TAG, "----- ACTION_BLE_SOS_BUTTON --entry 1@ =>"+keyAction);
						Logger.logAlaSignalIfEnabled(Logger.ALA_DOMAIN_CALL, Logger.ALA_TAG, Logger.ALA_EVENT_CALLED, "CALLED onEmrgKeyPresssed");
						UIController.getInstance().getAccessoriesReceiver().onEmergencyKeyEvent(EnumEmergencyKeyEvent.ENUM_EVENT_KEYUP.getValue());
					}else if(keyAction == 1){
						Logger.logInfo(LOG_TAG, "----- ACTION_BLE_SOS_BUTTON --entry 2@ =>"+keyAction);
						Logger.logAlaSignalIfEnabled(Logger.ALA_DOMAIN_CALL, Logger.ALA_TAG, Logger.ALA_EVENT_CALLED, "CALLED onEmrgKeyPresssed");
						UIController.getInstance().getAccessoriesReceiver().onEmergencyKeyEvent(EnumEmergencyKeyEvent.ENUM_EVENT_KEYDOWN.getValue());
					}
				
			}
       }catch(Exception e){
    	   Logger.logInfo(LOG_TAG, "Exception on BLEPTTEventReceiver ex="+e.toString());
       }
     }
     
		/**
		 * Acquires the floor when pressed is true and releases it when false, passing the lock
		 * state in a one-element JSON parameter array to the call details receiver, then updates
		 * the engine's app state and may stop a repeating tone.
		 */
		public final void handleCallFloor(boolean pressed, boolean isLockScreen){
		    GlobalSettingsAgent settings = GlobalSettingsAgent.getInstance();
		    UIController uiController = UIController.getInstance();
		    SettingsMgr settingsMgr= SettingsMgr.getInstance();
			try{
			    
				//PTT key press will be handled only for POC enabled devices except: {MOC devices}
				if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MESSAGE_ONLY)){
					Logger.logInfo(LOG_TAG, "returning without handling as this is MOC client");
					return;
				}			
				Logger.logInfo(LOG_TAG, "----------Inside handleCallFloor()------");
				
				// The floor-held state is recorded before the JSON is built, so it changes even if
				// the acquire or release call later throws.
				BLEServiceManager.getInstance().setFloorHeld(pressed);
				
				// The array is created before any put; if a put throws, the request still goes out
				// with an empty array, since the object is only appended at the end.
				JSONArray paramsArray = null;			
				try{

					paramsArray = new JSONArray();
															
					JSONObject paramsObj = new JSONObject();
						paramsObj.put("isPhoneScreenLocked", isLockScreen);
					
					paramsObj.put("accessoryType", 4);
					
					if(pressed)
					{
						// ignoreMakeCall is added only on a press and is decided from the keyguard
						// alone, not from the display-off state passed in.
						if(GlobalSettingsAgent.shouldIgnoreMakeCall(KeyGaurdManager.getInstance().isLocked()))
						{
							paramsObj.put("ignoreMakeCall", true);
						}
					}

					if (PoCMacro.TARGET_SELECTION_SUPPORTED && GlobalSettingsAgent.targetSelectionEnabled){
						// Index stays 0 unless target selection is required and a target selector
						// exists, in which case its notice type is sent.
						int index = 0;
						if(!PoCMacro.PROCEED_WITHOUT_TARGET_SELECTION && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getTargetSelector() != null){
							index = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getTargetSelector().getNoticeType();
						}
						Logger.logInfo(LOG_TAG, "Selected Index Value is "+index);
						paramsObj.put("index", index);
					}
					paramsArray.put(paramsObj);
				}catch(JSONException e){	
					Logger.logInfo(LOG_TAG, "handleCallFloor-> PTT_KEY_PRESSED_PHONE Exception while making Json data to send it to UI ex="+e.toString());
				}		
				
				if(pressed){
					Logger.logAlaSignalIfEnabled(Logger.ALA_DOMAIN_CALL, Logger.ALA_TAG, Logger.ALA_EVENT_CALLED, "CALLED acquireFloor");
					
					// On a press, a call may be set up through makeCallToCde before the floor is
					// requested in the same step.
					if(pressed && GlobalSettingsAgent.shouldMakeCallOnFloorRequest()){
						CallManagerUtil.makeCallToCde(null);
					}
					uiController.getCallDetailsReceiver().acquireFloor(paramsArray);
					POCMisc.getInstance().logPerfType11();
				}else{
					Logger.logAlaSignalIfEnabled(Logger.ALA_DOMAIN_CALL, Logger.ALA_TAG, Logger.ALA_EVENT_CALLED, "CALLED releaseFloor");
					
					uiController.getCallDetailsReceiver().releaseFloor(paramsArray);
				}
				
				// The engine app state is reported only for off-carrier clients when state changes
				// are not suppressed; foreground or background follows isAppReady at this moment,
				// not at the time of the broadcast.
				if (!GlobalSettingsAgent.appStateChangeSuppressed) {
					IPocEngineManager pocEngMgr = (IPocEngineManager) (AppInterfaceFactory.getInstance()
							.getInterface(EnumAppInterface.ENUM_CDE_INTERFACE));

					boolean appInFg = DroidApiManager.getInstance().isAppReady();
					if (pocEngMgr != null && appInFg
							&& settings.getCarrierType() == EnumCarrierType.ENUM_OFF_CARRIER)
						pocEngMgr.setAppState(KN_APP_STATE.KN_APP_NON_CALL_STATE_FOREGROUND);

					if(pocEngMgr != null && !appInFg && settings.getCarrierType() ==  EnumCarrierType.ENUM_OFF_CARRIER)
						pocEngMgr.setAppState(KN_APP_STATE.KN_APP_NON_CALL_STATE_BACKGROUND);
				}
				
				// Same tone stop as in onReceive, but here it also requires build-time key
				// assignment support.
				if ( PoCMacro.PTT_KEY_ASSIGNMENT_SUPPORTED && (AlertRepeateReceiver.repeatCounter != 0) && (settingsMgr.getIpaTonePlayMode()==1 || settingsMgr.getMcaTonePlayMode()==1) && isLockScreen){
				  //NM Tone should not be played if screen is locked. So stopping NM tone if it is running e.g. MCA,IPA
					APIAgent.resetTonePlay();
					APIAgent.getInstance().resetAudioRouting();
					uiController.refreshSafely();
				}
			}
			catch(Exception e){
				Logger.logInfo(LOG_TAG, "handleCallFloor() -> "+e.toString());
			}
		}
		/**
		 * Starts the main activity as a launcher intent through a PendingIntent; the whole method
		 * does nothing when background launch is skipped by the build flag.
		 */
		public final void launchAppFromBackground(Context context) {
			Logger.logInfo(LOG_TAG, "-----------------Application in Backgroud Launching the app-------------");
			if(!PoCMacro.SKIP_BACKGROUND_LAUNCH) {
				Intent msgIntent = new Intent(context, GlobalSettingsAgent.getMainActivityClass());
				msgIntent.setAction(Intent.ACTION_MAIN);
				msgIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				// NEW_TASK is needed because the context here is not an activity; CLEAR_TOP brings
				// an existing instance of the activity back rather than stacking a new one on top
				// of it.
				msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				try {
					// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across
					// launches and refreshes its extras; newer Android releases require
					// FLAG_MUTABLE or FLAG_IMMUTABLE to be set explicitly.
					PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
					pendingIntent.send();
					Logger.logInfo(LOG_TAG, "-----Launch app using pendingIntent.send() in XP5S-----");
				} catch (PendingIntent.CanceledException e) {
					Logger.logInfo(LOG_TAG, "-------Exception while Launch app using pendingIntent.send()-------"+e.getMessage());
				}
				// The extra foreground request runs only when the build flag asks for it, no call
				// is active and a lifecycle handler exists.
				if(PoCMacro.BRING_TO_FOREGROUND_AFTER_LAUNCH && !APIAgent.getInstance().isCallActive() && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getLifecycleHandler() != null){
					LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getLifecycleHandler().bringAppToForeground(1);	
				}
			}
		}
}
