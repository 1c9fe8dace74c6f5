package obfuscated;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import com.kn.jni.KN_CallDetail;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_END_CALL_REASON_E;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives engine callbacks through ControllerCallbacks and forwards them to the UI listeners held
 * in the public fields. Those fields are assigned from outside, so each one must be set before the
 * callbacks that use it fire.
 */
public class UIController implements ControllerCallbacks
{
    public static String silentMode                = "Silent";
	public static int retryCount;
	public Object lock2;
	public boolean paused;
    public Context context;
	public CallEventListener2 callListener;
	public VideoCallListener callListener2;
	public ConnectionState callInfoSource;
	public int currentState;
	public JSONArray cachedArray2;
	public JSONObject pendingJson;
    public Timer alertTimer;
	public String cachedUserName;
	public boolean enabled;
	public boolean alertRepeating;
	public boolean active;
	public int retryCount2;
	public RosterManager alarmController;
	public boolean appActive;
    public final Handler handler;
    public PowerManager.WakeLock screenWakeLock;
 	public UiBridge uiCallback;
	public CallEventSink authManager;
	public GroupListListener groupListener;
	public CallStateListener alertHandler2;
	public ControllerListener callManager;
    public EmergencyCallbacks contactSyncer;
	public EventDispatcher contactLocationHandler;
    public CallbackRelay cdeSettings;
	public ProfileManager callSessionListener;
	public CallSettingsHandler callSettings;
	public AlertDispatcher alertDispatcher;
	public ExecutorService executor;

	/**
	 * Takes presence from the CDE interface when it is available; otherwise the cached value is
	 * kept. When the restart state is 50 and the login name is empty, offline is shown in place of
	 * the cached presence. uiCallback must be set.
	 */
	public final void updatePresence(){
		Logger.debug("com.fenmezo.ui.controller.UIController", "---------------------- updateSelfPresence() --------------"+ AppSettings.selfPresence);
		CdeInterface cdeInterface = (CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
		if(cdeInterface != null){
			AppSettings.selfPresence = cdeInterface.getPresence();
			Logger.debug("com.fenmezo.ui.controller.UIController", " updateSelfPresence : presence : "+ AppSettings.selfPresence);
		}
		if(ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier() != null) {
			ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier();
		}
		if(AppRestartStateMachine.getInstance().getState() == 50 && 
				AppSettings.getInstance().getLoginName().length() == 0){
			uiCallback.setPresenceState(PresenceState.ENUM_PRESENCE_OFFLINE);
			if(ServiceRegistry.AnalyticsHubHolder.getInstance() != null && ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier() != null){
				ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier().updatePresence(context,PresenceState.ENUM_PRESENCE_OFFLINE, true);
			}
		} else {
			uiCallback.setPresenceState(AppSettings.selfPresence);
			if(ServiceRegistry.AnalyticsHubHolder.getInstance() != null && ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier() != null){
				ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier().updatePresence(context,AppSettings.selfPresence, true);
			}
		}
	}
	
	/**
	 * Replays the current call state to the UI listeners, for example after the app is restarted
	 * from recents. The PTT or ringing branch runs first, then the video block runs on its own.
	 * Any exception is only printed, so a failure partway through leaves the remaining listeners
	 * without an update.
	 */
	public final void updateCallStatusToUi(){	

	       try {
	        	Logger.debug("com.fenmezo.ui.controller.UIController", "callStatusToUI():App restart after recents GlobalSettingsAgent.IS_PTT_CALL_ACTIVE :-"+ AppSettings.isPttCallActive);
	        	if (AppSettings.isPttCallActive){
		    		// Incoming data wins over outgoing data. Only element 0 is used. org.json
		    		// returns the stored object, so the elapsedcallTime put here stays in the
		    		// cached AppSettings data.
		    		if (AppSettings.incomingCallData!= null){
			            Logger.event(Logger.CATEGORY,Logger.TAG_CALL, Logger.LEVEL_INFO, "CALLED RECEIVER_CALL_INCOMING" );
		        	    JSONArray jsonArray = new JSONArray();
		               JSONObject rxObj =  AppSettings.incomingCallData.getJSONObject(0);
		               rxObj.put("elapsedcallTime", AppSettings.callStartTime);
		               jsonArray.put(rxObj);
		               authManager.onCallStatus(jsonArray);
		    		} else if(AppSettings.outgoingCallData != null) {
		    				
		    			JSONArray jsonArray = new JSONArray();
		    			JSONObject dialingObj =  AppSettings.outgoingCallData.getJSONObject(0);
		    			dialingObj.put("elapsedcallTime", AppSettings.callStartTime);
		    			jsonArray.put(dialingObj);
			            Logger.event(Logger.CATEGORY,Logger.TAG_CALL, Logger.LEVEL_INFO, "CALLED "+ "outgoingCallData" );
		    			authManager.onCallStatus(jsonArray);
		    		}

		    		 if (AppSettings.profileObject!= null){
		    			 authManager.onProfileUpdate(AppSettings.profileObject);
		    		 }

		    		 if (AppSettings.lastCallObject!= null){
		    			authManager.onLastCallUpdate(AppSettings.lastCallObject);
		    		 }

		    		 // for PTT provide current floorstaus on application restart       
		    		JSONObject floorState = AppState.getInstance().getFloorStatus();
		    		if (floorState != null) {
			            Logger.event(Logger.CATEGORY,Logger.TAG_FLOOR, Logger.LEVEL_INFO, "CALLED "+ "updateFloorStatus : " + floorState.toString());
		    			authManager.onFloorStatus(floorState);
		    		}
		    		
			      	    AudioRouter.getInstance(context).refreshRoute();
		    		        		
		    		// The status is reset to unknown after it is replayed, so the same
		    		// reconnecting or floor-change event is not sent again on the next replay.
		    		if (AppState.getInstance().getCallStatus().getValue() != CallStatus.ENUM_UNKNOWN.getValue()) {
			    		if (AppState.getInstance().getCallStatus().getValue() == CallStatus.ENUM_RECONNECTING_CALL_PARTICIPANT.getValue()) {
				    		authManager.onParticipantReconnecting(null); 
			    		}
			    		else if (AppState.getInstance().getCallStatus().getValue() == CallStatus.ENUM_RECONNECTING_CALL.getValue()) {
				    		authManager.onCallReconnecting(null); 
				    	}
			    		else if (AppState.getInstance().getCallStatus().getValue() == CallStatus.ENUM_FLOOR_CHANGE.getValue()){
			    			authManager.onFloorChange(null);
			    		}
			    		// Reset the current state to unknown
			    		AppState.getInstance().setCallStatus(CallStatus.ENUM_UNKNOWN);	    		
		    		}

	        	} else if (((AppSettings.getInstance().isCallScreenShown() || AppSettings.getInstance().isDialingScreenShown() || AppSettings.getInstance().isRingingScreenShown()) && (AppSettings.ringingCallData!= null)) ) {
	        		
	        		JSONObject onCallRinging = AppState.getInstance().getRingingData();
	        		
	    		    Logger.debug("com.fenmezo.ui.controller.UIController", "onCallRinging JSON data :: "+ onCallRinging);
		            Logger.event(Logger.CATEGORY,Logger.TAG_CALL, Logger.LEVEL_INFO, "CALLED "+ "onCallRinging" );
	    		    callListener.onCallRinging(onCallRinging);
	    		    
	        	} else  if ((AppSettings.getInstance().isCallScreenShown() || AppSettings.getInstance().isDialingScreenShown() || AppSettings.getInstance().isRingingScreenShown()) && AppSettings.isRinging()
	        			&& AppSettings.outgoingCallData != null) {
	        		
	            	JSONArray jsonArray = new JSONArray();
	                Logger.debug("com.fenmezo.ui.controller.UIController", "callStatusToUI()==>isRinging: "+  AppSettings.isRinging());
	            	
	            	Logger.event(Logger.CATEGORY,Logger.TAG_CALL, Logger.LEVEL_INFO, "CALLED "+ "outgoingCallData" );

	            	long callId = AlarmScheduler.getInstance().getCurrentCallId();
	            	// -1 means there is no current call, and then neither the status nor the
	            	// dialing event is sent.
	            	if(callId != -1 ){
	        		JSONObject dialingObj = null;
						dialingObj =  AppSettings.outgoingCallData.getJSONObject(0);
					dialingObj.put("elapsedcallTime", AppSettings.callStartTime);
					dialingObj.put("callId", callId);
					jsonArray.put(dialingObj);
					authManager.onCallStatus(jsonArray);
    		
		    		 // This has its own catch so that a failure here does not reach the outer
		    		 // catch and skip the video replay below.
		    		 try{
			    		 JSONObject extObj = new JSONObject();
			    			 extObj.put("callId", callId);
			    		   authManager.onCallDialing(extObj);
					  }catch(Exception e){
						 Logger.debug("com.fenmezo.ui.controller.UIController", "Exception in callDialing " + e.getMessage()); 
					  }
	            	}
	             }
	        	
	        	// This block runs whichever call branch above was taken.
	        	if(AppState.getInstance().isVideoCallActive()){
	        		AppCleaner.getInstance().onVideoCallResumed();
	        		if (AppSettings.incomingVideoCallData != null){
	        			Logger.event(Logger.CATEGORY,Logger.TAG_CALL, Logger.LEVEL_INFO, "CALLED "+"RECEIVER_VIDEO_CALL_INCOMING" );
	        			AppState appState = AppState.getInstance();
	        			JSONObject rxObj =  AppSettings.incomingVideoCallData.getJSONObject(0);
	        			rxObj.put("elapsedVideoCallTime", AppSettings.videoCallStartTime);
	        			rxObj.put("transmissionStatus", appState.getTransmissionStatus().swigValue());
	        			rxObj.put("width", appState.getVideoWidth());
		           		rxObj.put("height", appState.getVideoHeight());
		           		rxObj.put("left", appState.getVideoLeft());
		           		rxObj.put("top", appState.getVideoTop());
		           		rxObj.put("muteStatus", AppState.getInstance().isMuted());
		           		rxObj.put("speakerStatus", AppState.getInstance().isSpeakerOn());		                    		
		           		rxObj.put("isPTTCallActive", AppState.getInstance().isPttCallActive());
		           		rxObj.put("minimizedView",AppState.getInstance().isMinimizedView());
		           		// The cached array is sent as is, and its first object now carries the
		           		// fields written just above.
		           		JSONArray jsonArray = AppSettings.incomingVideoCallData;
	        			callSessionListener.onVideoCallStatus(jsonArray);
	                    Logger.debug("com.fenmezo.ui.controller.UIController", "VideoCallStatusCB:" + jsonArray.toString());
	        		}
	        		else if (AppSettings.outgoingVideoCallData != null) {
	        			Logger.event(Logger.CATEGORY,Logger.TAG_CALL, Logger.LEVEL_INFO, "CALLED "+"RECEIVER_VIDEO_CALL_OUTGOING" );
	        			AppState appState = AppState.getInstance();
	        			JSONObject rxObj =  AppSettings.outgoingVideoCallData.getJSONObject(0);
	        			rxObj.put("elapsedVideoCallTime", AppSettings.videoCallStartTime);
	        			rxObj.put("transmissionStatus", appState.getTransmissionStatus().swigValue());
	        			rxObj.put("width", appState.getVideoWidth());
		           		rxObj.put("height", appState.getVideoHeight());
		           		rxObj.put("left", appState.getVideoLeft());
		           		rxObj.put("top", appState.getVideoTop());
		           		rxObj.put("muteStatus", AppState.getInstance().isMuted());
		           		rxObj.put("speakerStatus", AppState.getInstance().isSpeakerOn());		                    		
		           		rxObj.put("isPTTCallActive", AppState.getInstance().isPttCallActive());
		           		rxObj.put("minimizedView",AppState.getInstance().isMinimizedView());
		           		JSONArray jsonArray = AppSettings.outgoingVideoCallData;
	        			callSessionListener.onVideoCallStatus(jsonArray);
	        			AppCleaner.getInstance().onOutgoingVideoCallResumed();
			           	Logger.debug("com.fenmezo.ui.controller.UIController", "VideoCallStatusCB:" + jsonArray.toString());
	        		}
	        	}
	        	else{
	        		// With no active video call, a cached incoming video call is treated as still
	        		// pending. The presence of the videoPullAnswerMode key chooses pull handling
	        		// over a normal incoming call.
	        		if (AppSettings.incomingVideoCallData != null) {
	        			Logger.event(Logger.CATEGORY,Logger.TAG_CALL, Logger.LEVEL_INFO, "CALLED "+"RECEIVER_VIDEO_CALL_INCOMING" );
	        			APIAgent.getInstance().scheduleVideoAnswer(679927L);
	                  JSONObject rxObj =  AppSettings.incomingVideoCallData.getJSONObject(0);
	                  if(rxObj.has("videoPullAnswerMode")){
	                	  callSessionListener.onVideoPullCall(AppSettings.incomingVideoCallData);
	                  }
	                  else{
	                	  callSessionListener.onIncomingVideoCall(AppSettings.incomingVideoCallData);

	                  }

                   Logger.debug("com.fenmezo.ui.controller.UIController", "VideoCallStatusCB:" + AppSettings.incomingVideoCallData.toString());
	        		}
	        		else if (AppSettings.outgoingVideoCallData != null) {
	        			Logger.event(Logger.CATEGORY,Logger.TAG_CALL, Logger.LEVEL_INFO, "CALLED "+"RECEIVER_VIDEO_CALL_OUTGOING" );
	        			// This branch writes fewer fields than the active-video branch: no mute,
	        			// speaker or minimized-view status.
	        			AppState appState = AppState.getInstance();
	        			JSONObject rxObj =  AppSettings.outgoingVideoCallData.getJSONObject(0);
	        			rxObj.put("elapsedVideoCallTime", AppSettings.videoCallStartTime);
	        			rxObj.put("transmissionStatus", appState.getTransmissionStatus().swigValue());
	        			rxObj.put("width", appState.getVideoWidth());
		           		rxObj.put("height", appState.getVideoHeight());
		           		rxObj.put("left", appState.getVideoLeft());
		           		rxObj.put("top", appState.getVideoTop());
		           		
		           		rxObj.put("isPTTCallActive", AppState.getInstance().isPttCallActive());
		           		
		           		JSONArray jsonArray = AppSettings.outgoingVideoCallData;
	        			callSessionListener.onVideoCallStatus(jsonArray);
			           	Logger.debug("com.fenmezo.ui.controller.UIController", "VideoCallStatusCB:" + jsonArray.toString());
	        		}

	        	}
	        }
	        catch (Exception e) {
	        	e.printStackTrace();
	        }

	}
	
    
	/**
	 * This method is synchronized, so any delay inside it, such as the sleep below, holds back
	 * every other synchronized callback on this object. Exceptions are logged and the call is then
	 * left as it is.
	 */
	@Override
	public synchronized void onCallIncoming(final String callName, final String number, final String originName, final long callId, final
			CallType calliType, final String groupId, final KN_CallSupplInfo callSupplInfo, final short isFullDuplexCall)
	    {
		 // Silent call types neither mark a call as pending nor interrupt text-to-speech.
		 if (!AppState.getInstance().isSilentCallType(callSupplInfo.getESuppServCallType().swigValue())) {
				AppSettings.incomingCallPending = true;
				AppSettings.getInstance();
					if (AppSettings.textToSpeech.isSpeaking())
					{			
						Logger.debug("com.fenmezo.ui.controller.UIController", "Stop Cato Speak...");
	                    AppSettings.getInstance();
						AppSettings.textToSpeech.stop();
					}
		 }

	    	try {
	    	Logger.debug("com.fenmezo.ui.controller.UIController", "KN_OnCallIncomingCB callId: "+callId);
	    	if (AppSettings.getInstance().isHeadsetRoutingEnabled() && AlertSender.alertInProgress && !AppSettings.getInstance().isSpeakerForced()) {
	    		AudioManager audioManager = (AudioManager) context.getSystemService("audio");
	    		AudioRouter.getInstance(context).setSpeakerphone(audioManager, false);
	    	}
				if(AppState.getInstance().isVideoCallActive() && AppState.getInstance().isAmbientCallActive())
                {
                    Logger.debug("com.fenmezo.ui.controller.UIController","Video call is active and Ambient call also started");
                    APIAgent agent = APIAgent.getInstance();
                    APIAgent.getInstance();
                    // The parameters are set before the command is sent, and only when a video
                    // call and an ambient call are both active.
                    agent.setParameters("ptt_mode=3");
                    APIAgent.getInstance().sendCommand(102, 0);
                }
	         if (calliType == CallType.ENUM_PRE_ARRANGED_GROUP_CALL) {
	        	 Logger.debug("com.fenmezo.ui.controller.UIController", "incomingCall() ====> clearing group call wait notification");
	        	 if(ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier() != null) {
			   			ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier().setGroupCallWaiting(context, false);
				 }
			 }
			// An emergency call sets both emergency flags before any routing decision is made.
			if ((callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY))
			 {
				 AlertSender.emergencyCallActive = true;
			       AppSettings.setEmergencyCall(true);
			 }
			// An emergency alert is stopped only if one is both flagged and current, and only for
			// an emergency call.
			if (AppSettings.emergencyAlertActive && AlertSender.currentAlert != null
					&& callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
				AlertSender.Holder.getInstance().stopAlert();
			}
              // This start time is what updateCallStatusToUi later reports as elapsedcallTime.
              AppSettings.callStartTime = System.currentTimeMillis();
            ImManager.getInstance().setFloorState(FloorState2.ENUM_FLOOR_TAKEN);
			
			if (CapabilityFlags.trackIncomingCall) {
	              AlarmScheduler.currentCallName = callName;
	                AlarmScheduler.getInstance().currentCallType = calliType;
			}
			
	         Logger.debug("com.fenmezo.ui.controller.UIController", "displayName: Tag-NAME:(" + callName + ")");
	         Logger.debug("com.fenmezo.ui.controller.UIController", "number: " + number);
	         Logger.debug("com.fenmezo.ui.controller.UIController", "calliType: " + calliType);
	         Logger.debug("com.fenmezo.ui.controller.UIController", "groupId: " + groupId);
	         Logger.debug("com.fenmezo.ui.controller.UIController", "supplServiceCallType: " + callSupplInfo.getESuppServCallType());
	         Logger.debug("com.fenmezo.ui.controller.UIController", "userInEmrg: " + callSupplInfo.getUserInEmrg());
	         Logger.debug("com.fenmezo.ui.controller.UIController", "isFullDuplexCall: " + isFullDuplexCall);
	         if(originName != null) {
	             Logger.debug("com.fenmezo.ui.controller.UIController", "---- originatorName: Tag-NAME:(" + originName + ") --------");
	         } else {
	            	Logger.debug("com.fenmezo.ui.controller.UIController", "------ originatorName = null -----------");
	         }
	         boolean bgMode = AppRuntime.getInstance().isBackgroundMode();
	         Logger.debug("com.fenmezo.ui.controller.UIController", "IS_PTTCALL_CANCELLED_RECORDING:=" + AppSettings.pttCallCancelledRecording);
	         // The 400 ms sleep runs on the callback thread while this object's lock is held. The
	         // flag is cleared so the delay happens only once.
	         if((AppSettings.pttCallCancelledRecording && DeviceUtils.needsLaunchDelay())) {
	        	 Thread.sleep(400);
	        	 AppSettings.pttCallCancelledRecording = false;
	         }
					// The overlay permission is read again on every incoming call rather than
					// cached, so a permission the user grants later takes effect.
					FeatureFlags.cannotDrawOverlays= !Settings.canDrawOverlays(AppRuntime.getContext());

					if (FeatureFlags.cannotDrawOverlays && (AppState.getInstance().isVideoCallActive() || AppSettings.videoCallRinging)) {
							if (ServiceRegistry.AnalyticsHubHolder.getInstance().getScreenController() != null){
								ServiceRegistry.AnalyticsHubHolder.getInstance().getScreenController().requestOverlayPermission();
							}
					}
	         if(!FeatureFlags.skipCallPreparation){
	        	 AppCleaner.getInstance().prepareForIncomingCall();
	          }
			// init states 2 and 5 let the call be handled directly
			if(!bgMode && (AppInitTracker.getInstance().getState() == 2 || AppInitTracker.getInstance().getState() == 5)) {
				handlePocCall2(callName, number, originName, callId, calliType,
						groupId, callSupplInfo, false, isFullDuplexCall);
			} else if(FeatureFlags.incomingCallAllowed){
				handleIncomingCall(callName, number, originName, callId, calliType,
						groupId, callSupplInfo, false, isFullDuplexCall);
			}
			else {
				Logger.debug("com.fenmezo.ui.controller.UIController", "-----INCOMING NOT OK,GSM UP or User Not Logged In----");
				int appState = AppInitTracker.getInstance().getState();
				if(!(appState == 2)) {
					Logger.debug("com.fenmezo.ui.controller.UIController", "------ State is not logged in; state =  " + appState + " ----");
				}
				// The call cannot be taken here, so it is released in the background
				new Thread() {
					@Override
					public void run() {
						Thread.currentThread().setName("endCall Thread");
					CallsInterface ci = (CallsInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);
					if(ci != null) {
						KN_CallDetail kn_CallDetail=new KN_CallDetail();
						kn_CallDetail.setCall_id(callId);
						kn_CallDetail.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_NORMAL);
						kn_CallDetail.setReleaseCall((short)0);
						ci.endCall(kn_CallDetail);
							}
	            	} 
				}.start();
			}
		} catch (Exception e) {
	          Logger.error("com.fenmezo.ui.controller.UIController", e);
		}
	 }

	/**
	 * All the work is posted to the UI thread, so the alert state is read when the post runs, not
	 * when this method is called.
	 */
	public final void showLockScreenAlert() {
		UiThreadHelper.post(new Runnable() {
			@Override
			public void run() {
            	Logger.event(Logger.CATEGORY,Logger.TAG_ALERT, Logger.LEVEL_INFO, "CALLED RECEIVER_IPA_OR_MISSED_CALL_ALERT" );
				CallAlert alert = AlertManager.getInstance().getCurrentAlert();
				DisplayManager  displayManager = DisplayManager.getInstance();
				boolean displayAlarmScreen;
				if(!DisplayManager.getInstance().isAlarmScreenForced()){
					// The non-short-circuit | means both values are always read.
					displayAlarmScreen = displayManager.isLocked() | AppSettings.turnScreenOnPending;
				}
				else{
					displayAlarmScreen = true;
				}
				Logger.debug("com.fenmezo.ui.controller.UIController", "---------Lock state is lockState ---" + displayAlarmScreen);
				JSONObject alarmMsgItem = DisplayHelper.buildAlertItem(alert, displayAlarmScreen);
				alertHandler2.onAlertReceived(alarmMsgItem);
				if(Build.MODEL.contains("sq80x")){
					AlertManager.getInstance().clearAlert(AlertType.ENUM_INSTANT_PERSONAL_ALERT);
				}
				// This is cleared after the alert item is built. The item keeps the earlier value,
				// but the screen is not brought forward.
				if(BluetoothManager2.getInstance().isBackgroundModeEnabled()){
					Logger.debug("com.fenmezo.ui.controller.UIController", "No need to turn on display if BG mode enabled");
					displayAlarmScreen = false;
				}

				// The if has no braces, so it controls only the try that follows.
				if (BluetoothManager2.getInstance().getDeviceType() != 1)
				try{
					CapabilityFlags.getInstance().turnScreenOn();
				}catch(Exception e){	
					Logger.debug("com.fenmezo.ui.controller.UIController", "---" + e.getMessage());
				}
				// During a GSM call nothing is brought forward and the alarm-screen flag stays
				// unset.
				if(!AppState.getInstance().isOnGsmCall()) { 
					if(displayAlarmScreen) {								   
						 stopTimers();
						if(!DeviceUtils.isKioskMode()) {
							// The bringToFront argument is 1000 while the presence update wait is
							// not over, and 1 once it is. Neither path brings the screen forward
							// while an alert is being sent.
							if(!AppSettings.presenceUpdateWaitOver) {		                        						
								if(!AlertSender.alertInProgress && ServiceRegistry.AnalyticsHubHolder.getInstance().getScreenController() != null){
									ServiceRegistry.AnalyticsHubHolder.getInstance().getScreenController().bringToFront(1000);
									AppState.getInstance().setAppState(AppState2.APP_STATE_BACKGROUND_TO_FOREGROUND);
								}						
								Logger.debug("com.fenmezo.ui.controller.UIController", "---------IS_PRESENCE_UPDATE_WAIT_OVER FALSE ---");
							}
							else {	

                                if (!AlertSender.alertInProgress) {
										  if(ServiceRegistry.AnalyticsHubHolder.getInstance().getScreenController() != null){
											  ServiceRegistry.AnalyticsHubHolder.getInstance().getScreenController().bringToFront(1);
										  }
                                    AppState.getInstance().setAppState(AppState2.APP_STATE_BACKGROUND_TO_FOREGROUND);
                                }
								Logger.debug("com.fenmezo.ui.controller.UIController", "---------IS_PRESENCE_UPDATE_WAIT_OVER TRUE---");
							}
						}					   
						DisplayManager.getInstance().setAlarmScreenShown(true); // set the flag for displayAlarmScreen
					}
				}
				else {
					Logger.debug("com.fenmezo.ui.controller.UIController", " ---- Device on GSM call so no flag setting for display over lock screem -----");
				}
			}
		});		
    }
	
	 /**
	    * Registers KCD video call status listener.
	   */

	public void setVideoCallStatusObserver(VideoCallListener job) {
		this.callListener2 = job;
		Logger.debug("com.fenmezo.ui.controller.UIController", "-----HS----- setVideoCallStatusObserver ----- (SET)");
	}

	/**
	 * Acts only when the target matches the stored group. targetOpCde must not be null, because
	 * equals is called on it. On a match the group is reset to an empty string and a state-0 group
	 * array is pushed.
	 */
	public final void takeActionTgsGroup(final String targetOpCde){
    	
    	if(targetOpCde.equals(AppSettings.getInstance().getTgsGroup())){
    		Logger.debug("com.fenmezo.ui.controller.UIController", "-------takeActionTGSGroup callled----");
    		AppSettings.getInstance().setTgsGroup("");
    		
    		AppState.getInstance().setTgsGroupActive(false);
    		
    		JSONArray jsonArray = DisplayHelper.buildGroupStateArray(0);
    		groupListener.onGroupListUpdate(jsonArray);
    	}
    	
    }

	 @Override
	    public void onCqiDisplayConfig(JSONObject configMap) {//Call back will return with Configuration payload
	       try {
	           
	            Logger.event(Logger.CATEGORY,Logger.TAG_ALERT, Logger.LEVEL_INFO, "onCQIDisplayConfigCB" );
               uiCallback.updateCqiDisplayConfig(configMap);
            
	       }catch(Exception e) {
	    	   Logger.debug("com.fenmezo.ui.controller.UIController", "--------Exception in onCQIDisplayConfigReceived()---"+e.getMessage());
	       }
	       
	   }
	 
    /**
     * Returns false when there is no context, or when the flag has never been stored.
     */
    public boolean isManualLogout() {
        boolean isManualLogout = false;
        if (context != null) {
            isManualLogout = PreferencesHelper.getPreferences(context, context.getPackageName() + "_preferences_new")
                    .getBoolean("MANUAL_LOGOUT", false);
        }
        return isManualLogout;
    }

    public void setEmergencyCallbacks(EmergencyCallbacks callbacks) {
        this.contactSyncer = callbacks;
    }

    /**
     * Both names are trimmed before comparing, and the first match is returned. Returns null when
     * nothing matches. name must not be null.
     */
    public final ListItem findItemByName(String name) {
        List<ListItem> items = getItems();
        for (int index = 0; index < items.size(); index++) {
            if (items.get(index).getName().trim().equals(name.trim())) {
                return items.get(index);
            }
        }
        return null;
    }

    /**
     * The CDE service must be registered, because the result of the lookup is cast and used
     * without a null check.
     */
    public final void refreshCdeSettings() {
        updateCdeSettings(((CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).getSettings());
    }

	    @Override
	    public void onContactLocationInfoChange2(final JSONArray locInfoArray )
	    {
	    	 
	    	Logger.debug("com.fenmezo.ui.controller.UIController", "onContactLocationInfoChange called");
	    	// The work is handed to the executor so the callback thread returns at once. A null or
	    	// empty array is only logged.
	    	executor.submit(new Runnable() {

				@Override
				public void run() {
					 Logger.debug("com.fenmezo.ui.controller.UIController", "onContactLocationInfoChange singleThreadExecutor called");
					//Send the data to UI
				    if (locInfoArray != null && locInfoArray.length() > 0) {
						Logger.event(Logger.CATEGORY,Logger.TAG_ALERT, Logger.LEVEL_INFO, "CALLED "+"UPDATE_CONTACT_LOCATION_INFO_RES" );
					    Logger.debug("com.fenmezo.ui.controller.UIController", "onContactLocationInfoChange() locInfoArray length= "
							    + locInfoArray.length() );
				        contactLocationHandler.onContactLocationUpdate(locInfoArray);
				    } else{
					    Logger.debug("com.fenmezo.ui.controller.UIController", "onContactLocationInfoChange locInfoArray is NULL or it is empty");
				    }
					
				}
			});
	 	        
	   	}

	/**
	 * Clears the existing notification before showing the pending-presence one. retryCount
	 * receives the value returned by showNotification, and is left unchanged when there is no
	 * notifier.
	 */
	public final void resetState(){
		try {
			Logger.debug("com.fenmezo.ui.controller.UIController", "---Entering showOptNotification()---");
			clearOptNotification2();
			int iconId = AppRuntime.getContext().getResources().getIdentifier("presence_sb_pending", "drawable", AppRuntime.getContext().getPackageName());
			NotificationTypes.Status presenceState = NotificationTypes.Status.ENUM_PRESENCE_PENDING;
			String contentTitle =ResourceLookup.getInstance().getString("str_att_need_touch_shw_app");
			String contentMessage = ResourceLookup.getInstance().getString("str_att_need_touch_shw_app");
			if(ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier() != null){
				retryCount = ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier().showNotification(iconId, contentTitle, contentMessage, 0L, false, null, 0L, presenceState.toString());
			}
	        Logger.debug("com.fenmezo.ui.controller.UIController", "---Exiting showOptNotification()---");
		} catch (Exception e) {
	        Logger.debug("com.fenmezo.ui.controller.UIController", "---Exception while showOptNotification()---");
		} 
	}

	    public void setCallSessionListener(ProfileManager callSessionListener){
	    	this.callSessionListener = callSessionListener;
	    }

	    @Override
	    public synchronized void onPresenceChange(PresenceState statusType, boolean isActive) {
	    	// When sync is enabled, presence is refreshed before the new status is stored and
	    	// pushed.
	    	boolean syncEnabled = FeatureFlags.presenceSyncEnabled;
	    	if(syncEnabled){
	    		if(!syncEnabled){
                return; 
            	}
            	AppSettings.getInstance().refreshPresence();
	    	}
	    	
	    	// The status is stored even when no notifier or UI callback is set, so a later
	    	// updatePresence still reports it.
	    	AppSettings.selfPresence = statusType;
	    	if(ServiceRegistry.AnalyticsHubHolder.getInstance() != null && ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier() != null){
				ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier().updatePresence(context, statusType, isActive);
			}
	    	if(uiCallback != null){
	    		uiCallback.setPresenceState(statusType);
	    	}
	    }
	}
