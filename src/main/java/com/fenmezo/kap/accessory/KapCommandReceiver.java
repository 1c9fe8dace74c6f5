/*
 * Turns accessory key and acknowledgement intents into calls on the UI controller's accessory and
 * call-details receivers, and into presence changes. handleBTEvents first drops null actions and
 * caches a KeyguardManager. It may also drop the event while the app is not ready. Otherwise it
 * works out whether the phone counts as locked and builds one JSON property object. It then
 * dispatches on the action string, adding an eventType and optional eventData to that object
 * before passing it on. Presence actions go to setPresence, which does its work on a new thread.
 * The singleton, the cached KeyguardManager and the lock flag are shared across calls, and the
 * method reads and writes static flags on GlobalSettingsAgent.
 */
package com.fenmezo.kap.accessory;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumAvailabilityStatus;
import com.sylenor.enums.EnumClientType;
import com.sylenor.enums.EnumErrorType;
import com.kn.jni.kn_kap_bt_incoming_acc_event_enum;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumPTTKeyFeatureAction;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import com.fenmezo.ui.util.CallManagerUtil;
import com.fenmezo.ui.util.EnumAppBGState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KapCommandReceiver {

	/**
	 * Shared singleton, created lazily by getInstance.
	 */
	public static KapCommandReceiver instance = null;
	/**
	 * Cached on the first handleBTEvents call from that call's Context and reused on every later
	 * call, whichever context they pass.
	 */
	public static KeyguardManager keyguardManager = null;
	/**
	 * Overwritten on every handleBTEvents call that gets past the early returns; it holds the lock
	 * state of the latest event.
	 */
	public boolean isPhoneScreenLocked = false;
    /**
     * Lazy singleton: the first call creates the object and later calls return that same object.
     */
    public static KapCommandReceiver getInstance() {
        if (instance == null) {
            instance = new KapCommandReceiver();
        }
        return instance;
    }
    
	/**
	 * Entry point for one accessory intent; the intent's action string alone picks the branch, and
	 * only some branches read extras. Exceptions stay inside: JSONException is only printed, and
	 * any other exception is logged and printed.
	 */
	public void handleBTEvents(Context ctx, Intent intent) {
        // Despite its name this is true when the keyguard helper reports locked or the display-off
        // flag is already set. It is read before the flag can be updated below, so it reflects the
        // state on entry. Example: unlocked with the flag false gives false, even if the screen
        // turned off since the flag was last set.
        boolean screenOn = (false | KeyGaurdManager.getInstance().isLocked() | GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF);
    	try {    		
	    	UIController uic = UIController.getInstance();
	    	SettingsMgr settingsMgr = SettingsMgr.getInstance();
	    	GlobalSettingsAgent agent = GlobalSettingsAgent.getInstance();
	        
	        // A null action cannot match any branch, so the method returns before touching the
	        // keyguard or building JSON.
	        String action = intent.getAction();
	        
	        if (action == null)
			{
				Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- onReceive() >> Warning! action string is NULL; ABORTING!! ");
				return;
			}
	        
            // Only the first call fetches the system service; the static cache avoids a lookup per
            // event.
            if (keyguardManager == null) {
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver",
                        "----------------ManageKeyguard initialize---------------");
                keyguardManager = (KeyguardManager) ctx
                        .getSystemService(Context.KEYGUARD_SERVICE);
            }

            Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver",
                    "--------- GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF 1-----------"
                    + GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF);

            // The multifunction key is handled here, ahead of the gating and lock checks below, so
            // it runs even when the ready-state gate later returns.
            if (action.equals("poc.kap.action.multifunction.key_pressed")) {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
                        "CALLED ACCESSORY_ACTION_PTT_MULTI_FUNCTION_KEY_PRESS");
                uic.getAccessoriesReceiver().onMultiFunctionKeyPressed(0);
            }

            // Handset, Wi-Fi-only and cross-carrier clients count as PTT clients; the key-down
            // branch also depends on this flag.
            EnumClientType uiClientType = GlobalSettingsAgent.getInstance().getClientType();
            boolean isPttClient = (uiClientType == EnumClientType.ENUM_HANDSET_CLIENT
                    || uiClientType == EnumClientType.ENUM_WIFI_ONLY_CLIENT
                    || uiClientType == EnumClientType.ENUM_CROSS_CARRIER_CLIENT);
			
			// Gate used only when MCA is on, the client is a PTT client and the PTT key action is
			// NORMAL. If there is no active call, the app is not ready and the UI state machine is
			// not at -1, every action is dropped here, presence and call actions included.
			if (PoCMacro.isMcaEnabled && isPttClient
                        && (GlobalSettingsAgent.pttKeyFeatureAction == EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL)) {

                if (!POCMisc.getInstance().isActiveCall() && !DroidApiManager.getInstance().isAppReady()
                        && UIEventStateMachine.getInstance().getState() != -1) {

                    // Stops a repeating alert tone only when the repeat counter is non-zero,
                    // either tone play mode is 1 and screenOn is true. It resets tone play and
                    // audio routing, then refreshes the UI. The key-down branch repeats this same
                    // check.
                    if (AlertRepeateReceiver.repeatCounter != 0
                            && (settingsMgr.getIpaTonePlayMode() == 1 || settingsMgr.getMcaTonePlayMode() == 1) && screenOn) {
                        APIAgent.resetTonePlay();
                        APIAgent.getOrCreateInstance().resetAudioRouting();
                        uic.refreshSafely();
                    }
                    Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver",
                            "---Ignoring key pressed : Handling None button action----");
                    // Only a PTT key down gets an audible tone before the drop; other actions are
                    // ignored silently apart from the log.
                    if (action.equals("poc.kap.action.ptt_key_down")) {
                    	  DroidApiManager.getInstance().playTone(3L);
                          Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver",
                                  "ErrorTone played for OTC ACTION: NONE");
                    }

                    // Returning here skips the JSON build and the dispatch chain entirely.
                    return;
                }
            }
	        
			// The flag is only ever turned on here, never cleared. Once it is true, this method
			// leaves it true whatever the screen's interactive state.
			if (!GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF) {
				GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF = !AppInitMgr.getInstance().isScreenInteractive();
	        }

            // The phone counts as locked if the keyguard is locked or the display-off flag is set.
            // For example, keyguard unlocked but screen not interactive gives true through the
            // flag set just above.
            boolean inKeyguardRestrictedInputMode = keyguardManager.isKeyguardLocked();
            if (inKeyguardRestrictedInputMode || GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF) {

                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "inKeyguardRestrictedInputMode=" + keyguardManager.isKeyguardLocked());
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "is_screen_display_off=" + GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF);
                isPhoneScreenLocked = true;
            }else{
                isPhoneScreenLocked = false;
            }
			
			// property is the single object handed to the receivers. It always carries
			// accessoryType 2 and the lock flag, and branches add eventType and eventData to it.
			JSONObject property = null;
			// props wraps the same property object, so keys added after the put below also appear
			// in it. Floor acquire and release take this array rather than the bare object.
			JSONArray props = new JSONArray();
			property = new JSONObject();
			property.put("accessoryType", 2);
			property.put("isPhoneScreenLocked", isPhoneScreenLocked);

            // ignoreMakeCall is only ever added as true, and only for a key down. In every other
            // case the key is absent rather than false.
            if (action.equals("poc.kap.action.ptt_key_down") && GlobalSettingsAgent.shouldIgnoreMakeCall(isPhoneScreenLocked)) {
            	property.put("ignoreMakeCall", true);
            }

            // The display index is only sent on Android L builds while a call-active display is
            // shown and no PTT call is active. It stays 0 when index selection is disabled or no
            // secondary display observer exists.
            if(PoCMacro.isAndroidVersionL && GlobalSettingsAgent.IS_CALL_ACTIVE_DISPLAY && !GlobalSettingsAgent.IS_PTT_CALL_ACTIVE) {
                int index=0;
                if(!PoCMacro.isDisplayIndexDisabled && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null)
                {
                	index =LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().getNoticeType();
                }
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "Selected Index Value is " + index);
                property.put("index", index);
            }
            
            props.put(property);
            
			Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "-----JSONArray------  " + props);
	        Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- handleBTEvents() >> Action = " + action);
			Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "Action " + action);

			
			// Dispatch chain: exactly one branch runs per action. Unknown actions fall through to
			// the final warning.
			if (action.equals("poc.kap.action.presence_dnd")) {
				// SetPresence to DND
				setPresence(EnumAvailabilityStatus.ENUM_DND);
	        }else if (action.equals("poc.kap.action.presence_available")) {
	        	// SetPresence to Available
	        	setPresence(EnumAvailabilityStatus.ENUM_AVAILABLE);
	        }else if (action.equals("poc.kap.action.ptt_emergency")) {
                // Most accessory events follow this pattern: the native enum's swig value becomes
                // eventType, and the shared property object goes to handleAccessoryEvent.
                property.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_EMERGENCY.swigValue());	        		
				uic.getAccessoriesReceiver().handleAccessoryEvent(property);
	        }else if (action.equals("poc.kap.action.speaker_on")) {
                property.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_SPEAKER_ON.swigValue());                
                uic.getAccessoriesReceiver().handleAccessoryEvent(property);
	        }else if (action.equals("poc.kap.action.speaker_off")) {
                property.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_SPEAKER_OFF.swigValue());
                uic.getAccessoriesReceiver().handleAccessoryEvent(property);
	        }else if (action.equals("accessory_programmable_key_down")) {
                property.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_PROGRAMMABLE_KEY_DOWN.swigValue());
                uic.getAccessoriesReceiver().handleAccessoryEvent(property);
	        }else if (action.equals("poc.kap.action.send_ipa")) {
				try {
					// The URI is wrapped as keyUri inside an eventData object. This branch has its
					// own catch, so a failure here is logged without reaching the outer handlers.
					String keyUri = intent.getStringExtra("accessory_key_uri");
                    property.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_SEND_IPA.swigValue());
					JSONObject objData = new JSONObject();
					objData.put("keyUri", keyUri);
                    property.put("eventData", objData);
					uic.getAccessoriesReceiver().handleAccessoryEvent(property);
				} catch (Exception e) {
					Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver","----- handleBTEvents() >> ACCESSORY_ACTION_SEND_IPA!! ---"+ e.getMessage());
                    e.printStackTrace();
				}
	        }else if (action.equals("poc.kap.action.ptt_jog_dial_up")) {
                uic.getAccessoriesReceiver().onJogDialNext();
	        }else if (action.equals("poc.kap.action.ptt_jog_dial_down")) {
                uic.getAccessoriesReceiver().onJogDialPrevious();
	        }else if (action.equals("poc.kap.action.ptt_jog_dial_right")) {
                uic.getAccessoriesReceiver().onJogDialNext();
	        }else if (action.equals("poc.kap.action.ptt_jog_dial_left")) {
                uic.getAccessoriesReceiver().onJogDialPrevious();
	        }else if (action.equals("poc.kap.action.ptt_jog_up_key_press")) {
                uic.getAccessoriesReceiver().onJogNextKeyPress();
	        }else if (action.equals("poc.kap.action.ptt_jog_down_key_press")) {
                uic.getAccessoriesReceiver().onJogPreviousKeyPress();
	        }else if (action.equals("poc.kap.action.ptt_jog_right_key_press")) {
                uic.getAccessoriesReceiver().onJogNextKeyPress();
	        }else if (action.equals("poc.kap.action.ptt_jog_left_key_press")) {
                uic.getAccessoriesReceiver().onJogPreviousKeyPress();
	        }else if (action.equals("poc.kap.action.ptt_jog_up_key_release")) {
                uic.getAccessoriesReceiver().onJogNextKeyRelease();
	        }else if (action.equals("poc.kap.action.ptt_jog_down_key_release")) {
                uic.getAccessoriesReceiver().onJogPreviousKeyRelease();
	        }else if (action.equals("poc.kap.action.ptt_jog_right_key_release")) {
                uic.getAccessoriesReceiver().onJogNextKeyRelease();
	        }else if (action.equals("poc.kap.action.ptt_jog_left_key_release")) {
                uic.getAccessoriesReceiver().onJogPreviousKeyRelease();
	        }else if (action.equals("poc.kap.action.ptt_key_up")) {
                // Floor release gets the props array, which carries no eventType because this
                // branch adds none.
                uic.getCallDetailsReceiver().releaseFloor(props);
	        }else if (action.equals("poc.kap.action.ptt_key_down")) {
	        	Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "ACCESSORY_ACTION_PTT_KEY_DOWN 1");
	        	
	        	// Foreground handling runs only while the app is not ready; floor acquisition
	        	// below runs in every case.
	        	if (!DroidApiManager.getInstance().isAppReady()) {
					
		        	// Needs a PTT client, no active PTT call and an unlocked keyguard; otherwise
		        	// none of the three feature-action cases run.
		        	if (isPttClient && !GlobalSettingsAgent.IS_PTT_CALL_ACTIVE && !KeyGaurdManager.getInstance().isLocked()){
	
			        	// LANDING_PAGE marks the app as foreground before bringing it up. The
			        	// fallback case below brings it up without changing that status, and only
			        	// when background call mode is off. NORMAL does nothing.
			        	if (GlobalSettingsAgent.pttKeyFeatureAction == EnumPTTKeyFeatureAction.ENUM_ACTION_LANDING_PAGE){
				        	Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "On BLE_PTT_KEY_DOWN moved the app to FG via bringAppToForeground");
				        	
				        	POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_FOREGROUND);
				        	LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
									.getActivityObserver().bringAppToForeground(1);
			        	}else if (GlobalSettingsAgent.pttKeyFeatureAction == EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL){
				        	Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "On BLE_PTT_KEY_DOWN Since OTC is EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL doing doing nothing....");
                        }else if (!SettingsMgr.getInstance().isBackgroundCallMode()){
							Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "On BLE_PTT_KEY_DOWN moved the app to FG via bringAppToForeground");
							LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
									.getActivityObserver().bringAppToForeground(1);
			        	}
		        
		        	}
		        	
					// An independent check that also runs after the block above. With the feature
					// on and UI init not done, bringAppToForeground can be called a second time on
					// the same key press.
					if (PoCMacro.isForegroundOnKeyDownEnabled
							&& UIEventStateMachine.getInstance().isUiInitDone() == false
							&& LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
									.getActivityObserver() != null) {
				        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
					    .getActivityObserver().bringAppToForeground(1);
	
					}
	        	}
	        	
	        	// Ordering: the secondary display is notified before the floor request. After
	        	// acquireFloor, a call may also be made on floor request, depending on
	        	// GlobalSettingsAgent.
	        	agent.notifySecondaryDisplay();
                uic.getCallDetailsReceiver().acquireFloor(props);
                
                if (GlobalSettingsAgent.shouldMakeCallOnFloorRequest()){
        			CallManagerUtil.makeCallToCde(null);
                }

				POCMisc.getInstance().logPerfType11();

                // Same alert-tone stop as in the ready-state gate. It uses screenOn captured on
                // entry, not the lock state computed later.
                if (AlertRepeateReceiver.repeatCounter != 0
                        && (settingsMgr.getIpaTonePlayMode() == 1 || settingsMgr.getMcaTonePlayMode() == 1) && screenOn) {
                    APIAgent.resetTonePlay();
                    APIAgent.getOrCreateInstance().resetAudioRouting();
                    uic.refreshSafely();
                }
	        }else if (action.equals("poc.kap.action.ptt_end_call")) {
				property.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_PTT_END_CALL.swigValue());
				
				Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver",
						"IS_PTT_CALL_ACTIVE : " + GlobalSettingsAgent.IS_PTT_CALL_ACTIVE
								+ ", isVideoCallActive : "
								+ POCMisc.getInstance().isVideoCallActive()
								+ ", IS_VIDEO_CALL_RINGING : " + GlobalSettingsAgent.isVideoCallRinging
								+ ", isRinging : " + GlobalSettingsAgent.isRinging());
				
				// End call proceeds only when a PTT call or video call is active, or a video or
				// normal call is ringing; otherwise it just logs.
				if (GlobalSettingsAgent.IS_PTT_CALL_ACTIVE || POCMisc.getInstance()
								.isVideoCallActive() || GlobalSettingsAgent.isVideoCallRinging || GlobalSettingsAgent.isRinging()) {

					// Call type comes from the first primary call entry, or from the first
					// secondary entry if the primary list is null. It stays -1 when both are null.
					// An empty array makes getJSONObject(0) throw, the outer JSONException catch
					// takes over, and endCall is not reached.
					int activeCallType=-1;
					JSONArray primaryCalls = GlobalSettingsAgent.PRIMARY_CALL_DETAILS;
					if(primaryCalls != null){						
						JSONObject callDetails = primaryCalls.getJSONObject(0);						
						activeCallType = callDetails.getInt("suppServCallType");
					} else {
						JSONArray secondaryCalls = GlobalSettingsAgent.SECONDARY_CALL_DETAILS;
						if(secondaryCalls != null){						
							JSONObject callDetails = secondaryCalls.getJSONObject(0);						
							activeCallType = callDetails.getInt("suppServCallType");
						}
					}
					
					Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "activeCallType : "+ activeCallType+", isAmbientCallTU : "+POCMisc.getInstance().isAmbientCallTU(activeCallType));

					// An active PTT call whose type POCMisc reports as ambient TU is never ended
					// here. Other cases end the call unless the device is on a GSM call.
					if(GlobalSettingsAgent.IS_PTT_CALL_ACTIVE && activeCallType!=-1 && POCMisc.getInstance().isAmbientCallTU(activeCallType)){
						Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "-------Not calling End key As AL at TU is active---------");
					}else if (!POCMisc.getInstance().isDeviceOnGsmCall()) {
                        UIController.getInstance().getCallDetailsReceiver()
                                .endCall();
					} else {
						Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "Not calling end key.");
					}

				} else {
					Logger.logInfo(
							"com.fenmezo.kap.accessory.KapAccessoryCommandReceiver",
							"-------EndCallKeyAccessoryReceiver Returning  since call in not active---------");
				}
	        }else if (action.equals("poc.kap.action.logout")) {
                property.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_LOGOUT.swigValue());            
                UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(property);
	        }else if (action.equals("poc.kap.action.ptt_call_setup")) {
	        	// Call setup is refused while already on a PoC call, so no event reaches the
	        	// receiver.
	        	if (!GlobalSettingsAgent.IS_ON_POC_CALL){
	        		try {
				        // Missing call type or index extras default to 0.
				        int callType = intent.getIntExtra("accessory_key_call_type", 0x0); 
				        int index = intent.getIntExtra("accessory_key_index", 0x0);				
						String keyUri = intent.getStringExtra("accessory_key_uri");
				        
						JSONArray mArray = new JSONArray();
						// Unlike send_ipa, here the URI is wrapped in a one-element array under
						// keyUri.
						mArray.put(keyUri);
						
		                property.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_PTT_CALL_SETUP.swigValue());
						JSONObject objData = new JSONObject();
						objData.put("callType", callType);
						objData.put("keyIndex", index);
						objData.put("keyUri", mArray);
						
						// timeout mirrors the device-specific always-enabled feature flag.
						if (DeviceSpecificConfiguration.isAlwaysEnabledFeature()){
							objData.put("timeout", true);
						}else{
							objData.put("timeout", false);
						}
						
		                property.put("eventData", objData);
		                UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(property);
					} catch (Exception e) {
						Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- handleBTEvents() >> Error!! ---" + e.getMessage());
						e.printStackTrace();
					}
	        	}else{
					Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- handleBTEvents() >> Warning! Already on poc call; Aborting!! ---");
	        	}
	        } else if (action.equals("poc.ack.key.emergency")) {
				Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- handleBTEvents() >> Calling emrgKeyPresssed() ---");
                // The emergency acknowledgement calls the key handler directly with -1 instead of
                // building an accessory event.
                UIController.getInstance().getAccessoriesReceiver().onEmergencyKeyEvent(-1);
	        } else if (action.equals("poc.ack.accept_ptt_call")) {
				Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- handleBTEvents() >> Calling acceptPTTCall() ---");
                property.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_ACCEPT_PTT_CALL.swigValue());                
                UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(property);
            } else if (action.equals("poc.ack.reject_ptt_call")) {
				Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- handleBTEvents() >> Calling rejectPTTCall() ---");
                property.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_REJECT_PTT_CALL.swigValue());                
                UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(property);
            } else if (action.equals("poc.ack.accept_video_call")) {
				Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- handleBTEvents() >> Calling acceptVideoCall() ---");
                property.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_ACCEPT_VIDEO_CALL.swigValue());                
                UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(property);
            } else if (action.equals("poc.ack.reject_video_call")) {
				Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- handleBTEvents() >> Calling rejectVideoCall() ---");
                property.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_REJECT_VIDEO_CALL.swigValue());                
                UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(property);
            } else if (action.equals("poc.ack.selected_talkgroup")) {
				Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- handleBTEvents() >> Calling selectedTalkGroup() ---");
                property.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_SELECTED_TALKGROUP.swigValue());                
                UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(property);
            } else if (action.equals("poc.ack.query_osm")) {
				Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- handleBTEvents() >> Calling QueryOSM() ---");
				// Here eventData is the bare URI string, not an object, unlike the send_ipa and
				// call setup branches.
				String keyUri = intent.getStringExtra("accessory_key_uri");
                property.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_QUERY_OSM.swigValue());
                property.put("eventData", keyUri);
				UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(property);
			} else if (action.equals("poc.ack.get_emergency_state")) {
				Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- handleBTEvents() >> Calling getEmergencyState() ---");
                property.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_GET_EMERGENCY_STATE.swigValue());
				UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(property);
			} else if (action.equals("poc.ack.declare_emergency")) {
				Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- handleBTEvents() >> Calling declareEmergency() ---");
                property.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_DECLARE_EMERGENCY.swigValue());
				UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(property);
			} else {
				Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- handleBTEvents() >> Warning! Invalid accessory action---");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (Exception e2) {
			Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- handleBTEvents() >> Error!! ---" + e2.getMessage() );
			e2.printStackTrace();
		}
	}
	
	/**
	 * Returns at once. A new thread is started on every call, and it looks up the CDE interface
	 * and sets availability with the second argument true.
	 */
	public final void setPresence(final EnumAvailabilityStatus p)
	{
		try
		{
			Thread setPresenceThread = new Thread(new Runnable() {
				public void run() {
					// This overrides the name given before start, so the running thread carries
					// this name.
					Thread.currentThread().setName("setPresence Thread");
					try {
						IPocEngineManager pocEngineMgr = (IPocEngineManager) AppInterfaceFactory
								.getInstance().getInterface(
										EnumAppInterface.ENUM_CDE_INTERFACE);
						// If the engine interface is not available yet, the change is dropped
						// after a log line rather than retried.
						if (pocEngineMgr == null){
							Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- setPresence() >> Warning! pocEngineMgr is NULL; while setting self presence to " + p + "-----");
							return;
						}

						EnumErrorType errorType = pocEngineMgr.setAvailability(p, true);
						
						// Any result other than ENUM_SUCCESS is only logged; the caller never
						// learns of it.
						if (errorType != EnumErrorType.ENUM_SUCCESS) {
							Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- setPresence() >> Warning! Failed set self presence to " + p + "-----");
						}
					} catch (Exception e) {
						Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- setPresence() >> Error! while setting self presence to " + p + "-----" + e.getMessage());
						e.printStackTrace();
					}
				}
			});
			
			// Outer try: this catch covers failures in creating or starting the thread. Errors
			// inside run are caught on the new thread.
			setPresenceThread.setName("kap_cmd_rcvr_set_presence");
			setPresenceThread.start();
		}
		catch(Exception e)
		{
			Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryCommandReceiver", "----- setPresence() >> Error! while executing thread to set self presence to " + p + "-----" + e.getMessage());
			e.printStackTrace();
		}
	}
	
}
