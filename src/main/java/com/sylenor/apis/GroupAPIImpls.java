/*
 * Wraps group operations, call-state display updates and spoken announcements behind one shared
 * instance, reached through GroupAPIImplsHelper. Most group methods pass their argument straight
 * to the cached GroupsManager or UIController and return its result. speakCatoAnnouncement pushes
 * the first entry of an announcement to the LED display, switches audio to communication mode on
 * the current route, then on a new thread starts the shared GlobalSettingsAgent.ttsEngine if
 * needed, picks Bluetooth or other routing, installs a listener that restores routing when speech
 * ends, and speaks. playAnnouncement uses the same shared engine but leaves routing alone.
 */
package com.sylenor.apis;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.view.accessibility.AccessibilityManager;

import com.sylenor.enums.EnumErrorType;
import com.fenmezo.AppInitMgr;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.groups.GroupsManager;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.fenmezo.platform.EnumRotaryKnobConnectionState;
import com.fenmezo.platform.EnumUSBHeadsetState;
import com.fenmezo.platform.EnumWiredHeadsetState;
import com.fenmezo.platform.LedDisplayLibrary;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupAPIImpls {

	/**
	 * Read only in a log line after a forced speak; nothing in this class assigns it, so it logs
	 * null unless set from outside.
	 */
	public HashMap callbackMap = null;
	public  UIController uiController = null;
	public  GroupsManager groupsManager  = null;
	/**
	 * Set to STREAM_VOICE_CALL by speakCatoAnnouncement before its speech thread copies it into
	 * the utterance Bundle, so this one field is shared by every announcement.
	 */
	public int streamType;
	/**
	 * Extra key names read by sendTtsBroadcast when it builds the broadcast Intent.
	 */
	public String textToSpeakExtra = "text_to_speak";
	public String pauseRecognizerExtra = "pause_speech_recognizer";
	
	
	/**
	 * Written by each speech thread and read later by the Bluetooth listener's onDone, so a newer
	 * announcement can change it before an older utterance finishes.
	 */
	public static boolean useBluetoothRouting;
	
	/**
	 * Private so that the only instance is the one the helper holds; the two manager references
	 * are fetched once here and reused by every delegating method.
	 */
	private GroupAPIImpls(){
		uiController = UIController.getInstance();
		groupsManager = GroupsManager.getInstance();
	}
	
	 public static class GroupAPIImplsHelper {

		/**
		 * Built when the helper class is first initialized; JVM class initialization runs it
		 * exactly once, even with concurrent first calls.
		 */
		public static final GroupAPIImpls instance = new GroupAPIImpls();
		
		public static GroupAPIImpls getInstance(){
			return instance;
		}
	}

	 /**
	  * From here to dispatchUiEvent each method hands its argument to a single GroupsManager or
	  * UIController method and returns that result unchanged, so the behaviour is the callee's,
	  * not what this method's name suggests.
	  */
	 public JSONObject queryGroups(String groupName, boolean last, boolean isAdhocGroup) {
		return groupsManager.setCampInfo(groupName, last, isAdhocGroup);
	}

	 public EnumErrorType createGroup(JSONObject groupObj) {
			 // The result is whatever GroupsManager.leaveGroup returns for this object.
			 return groupsManager.leaveGroup(groupObj);
		}
	 
	 public EnumErrorType processGroupArray(JSONArray groupObject) {
		 return groupsManager.saveGroups(groupObject);
		}
	 
	 
	 public EnumErrorType processGroupObject(JSONObject groupObject) {
		 
		 return groupsManager.addGroupsToTgscList(groupObject);
		}
	 
	 public EnumErrorType processGroupString(String groupName) {
		 return groupsManager.deleteTgscList(groupName);
	 }
	 
	  public EnumErrorType updateGroup(JSONObject groupObj) {
			 return groupsManager.saveGroup(groupObj);
		}
	 
	  public EnumErrorType setGroupFlag(boolean flag) {
			 return groupsManager.setTgscMode(flag);
		}

	  public JSONArray getGroupMembers(String groupName) {
			return groupsManager.getCallPermission(groupName);
		}
	  
	  public JSONObject getGroupDetails(String groupName) {
			return groupsManager.getGroupStatusMessageValues(groupName);
		}
	  
	  
	  
	  public JSONArray getGroupSettings() {
		  
		  return groupsManager.getGroups();
		}
	  
	  
	  public void saveScanModeSelection(String settings) {
		  // Stored through SettingsMgr, not GroupsManager, so no group state changes here.
		  SettingsMgr.getInstance().setScanModeSelectedGroupId(settings);
		}
	  
	public void setGroupState(String tgscMode, boolean isActive) {
		
		groupsManager.setGroupActive(tgscMode,isActive);
	}
	public void removeGroupByName(String name)
	{
		groupsManager.storeTgscModeState(name);
	}
	
	public String fetchGroupInfo(JSONArray groupArray)
	{
		return groupsManager.createTgscList(groupArray);
	}
	
	public JSONObject lookupGroup(String groupName)
	{
		return groupsManager.getRegroupInfo(groupName);
	}
	
	public void addUiListener(ICCFGroupCallbackObserver.ICCFGroupCallbackListener ccbl) {
		uiController.setGroupCallbackListener(ccbl);
	}

	public void sendToUiController(JSONObject data) {
		uiController.createGroupFromJson(data);
	}

	public JSONObject requestFromUi(JSONObject request) {
		// The request always goes out with the fixed code 1001.
		return uiController.reGroupOperation(request, 1001);
	}

	public void notifyLifecycleListener(JSONObject statusObject) {
		// The observer is looked up twice; when it is null the status object is dropped without
		// any error.
		if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
				.getAppNotificationObserver() != null) {
			LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
					.getAppNotificationObserver()
					.onMessageNotification(statusObject);
		}
	}

	
	public void notifyUiWithString(String subscriberId) {
		uiController.deleteGroup(subscriberId);
	}

	
	public void applyUiUpdate(JSONObject data) {
		uiController.deleteReGroup(data);
	}

	public void dispatchUiEvent(JSONObject data) {
		uiController.updateGroupFromJson(data);
	}
	
	/**
	 * Returns early with nothing shown or spoken during a GSM call; otherwise display and audio
	 * setup run on the caller's thread and speech runs on a new thread, so the method returns
	 * before speech starts.
	 */
	public void speakCatoAnnouncement(JSONArray jsonArray) {
		
		try
		{
			
			if(POCMisc.getInstance().isDeviceOnGsmCall()){
				Logger
						.logInfo("com.sylenor.apis.GroupAPIImpls","catoToSpeakGroupName  returned due to active GSM. ");
				return;
			}
			final JSONArray announcement = new JSONArray();
			// The wrapper array is built only so the log line can print the input.
			announcement.put(jsonArray);
			Logger
            .logInfo("com.sylenor.apis.GroupAPIImpls"," catoToSpeakGroupName jsonArray = "+CustomLogPrinter.processArray(announcement));
			
			// The display step needs AppInitMgr to be initialized, but audio setup and speech
			// still run when it is not.
			if(AppInitMgr.initialized)
			{
				// Only the first element is used, both here and for speech; an empty array throws
				// JSONException, which the outer catch swallows, so nothing is shown or spoken.
				JSONObject jsonObj = jsonArray.getJSONObject(0);
				// All four keys must be present, otherwise the display step is skipped and only
				// speech follows.
				if(jsonObj.has("line1") && jsonObj.has("line2") 
						&& jsonObj.has("grptype") && jsonObj.has("eventtype")){
					
					// Replace the HTML entity with its decoded character for these displays.
					if(CCFGeneralUtilAccessor.getDeviceModel().contains("toronto_sd7") || CCFGeneralUtilAccessor.getDeviceModel().contains("Edmonton")){
						if(jsonObj.has("line1")){
							String firstLinevalue = jsonObj.getString("line1");
							// For example "&#9906;Alpha" becomes the decoded character, a space,
							// then "Alpha", written back into the same object that is later passed
							// to speech.
							if(firstLinevalue.contains("&#9906;")){
								firstLinevalue = firstLinevalue.replace("&#9906;", Html.fromHtml("&#9906;", Html.FROM_HTML_MODE_LEGACY).toString() + " ");
								jsonObj.put("line1", firstLinevalue);
							}
						}
					}
					// During a call or emergency the entry goes to setDeviceOptions, unless an
					// ambient call is active, which takes the same dispatchLedEvent path as the
					// idle case.
					if((POCMisc.getInstance().isActiveCall())||(EmrgCallsManager.emrgState)){
						if(POCMisc.getInstance().isAmbientCallActive()){
							LedDisplayLibrary.getInstance().dispatchLedEvent(jsonObj);
						}else{						
						LedDisplayLibrary.getInstance().setDeviceOptions(jsonObj);
						}
					}else{
						LedDisplayLibrary.getInstance().dispatchLedEvent(jsonObj);					
					}
					
				}
			}
			
			PocCallAudioRoutingUtils prouting = PocCallAudioRoutingUtils.getInstance(APIAgent.getInstance().getContext2());
			
			// Communication mode and the voice-call stream are set before routing so the speech
			// below plays on the call path.
			prouting.setMode(AudioManager.MODE_IN_COMMUNICATION);		
			streamType = AudioManager.STREAM_VOICE_CALL;
			
			// Each route is followed by a blocking wait on the caller's thread (1.2 s speaker or
			// Bluetooth, 1.6 s earpiece); an interrupt here lands in the outer catch and skips
			// speech.
			switch (prouting.getActiveRoutingDevice()) {
	
			case ENUM_ROUTE_TO_SPEAKER:
				prouting.routeAlertAudioToSpeaker(true);
				Thread.sleep(1200);
				break;
	
			case ENUM_ROUTE_TO_BT:
				prouting.routeAlertAudioToBtHeadset();
				Thread.sleep(1200);
				break;
	
			case ENUM_ROUTE_TO_EARPICE:
				prouting.routeAlertAudioToSpeaker(false);
				Thread.sleep(1600);
				break;
	
			default:
				break;
	
			}
			
			
			JSONObject ttsData;
			// Read again on the caller's thread so the anonymous Runnable can capture it.
			ttsData = jsonArray.getJSONObject(0);
			Thread thread = new Thread(new Runnable(){
			@Override
			public void run() {
				boolean isForceTTSNeeded = false;
				try 
				{
					// A missing or non-boolean "play" value falls into the catch and counts as not
					// forced.
					isForceTTSNeeded = ttsData.getBoolean("play");
				} 
				catch (Exception e) 
				{
					isForceTTSNeeded = false;
					Logger.logInfo("com.sylenor.apis.GroupAPIImpls",
							"TTS API called without forcePlayParam");
				}
				
				AccessibilityManager am = (AccessibilityManager) DroidApiManager.getAppContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
				// Speech goes ahead only when touch exploration is enabled or "play" is true.
				if ((am != null || isForceTTSNeeded)
						&& (am.isTouchExplorationEnabled() || isForceTTSNeeded)) 
				{
					
					try 
					{
						// Held true until the speak call below is queued; the Bluetooth onDone
						// restore runs only while this flag is false.
						POCMisc.getInstance().setCatoCalled(true);
						final CountDownLatch initLatch = new CountDownLatch(1);
						// Captured once so the wait below happens only when this call created the
						// engine.
						final boolean createEngine = GlobalSettingsAgent.ttsEngine == null;
						if(createEngine)
						{
							// Initialize the shared TTS engine if it does not exist yet
							Logger.logInfo("com.sylenor.apis.GroupAPIImpls","CATO_TO_SPEAK_GROUP_NAME Plugin tts init");
							GlobalSettingsAgent.ttsEngine=new TextToSpeech(DroidApiManager.getAppContext(), new TextToSpeech.OnInitListener() 
							{
								
								@Override
								public void onInit(int status) {
									initLatch.countDown();
									Logger.logInfo("com.sylenor.apis.GroupAPIImpls","CATO_TO_SPEAK_GROUP_NAME Plugin tts onInit");						
								}
							});								
						}							
						
						// wait for startup so nothing gets lost
						Thread.sleep(100L);
						if(createEngine)
							initLatch.await(5, TimeUnit.SECONDS);
						Logger.logInfo("com.sylenor.apis.GroupAPIImpls","");						

						if(GlobalSettingsAgent.ttsEngine != null)
						{
							Logger.logInfo("com.sylenor.apis.GroupAPIImpls","CATO_TO_SPEAK_GROUP_NAME Plugin speak");
							final EnumBluetoothHeadsetState btHeadsetCon = DroidApiManager.getInstance().getBluetoothHeadsetState();							
							final PocCallAudioRoutingUtils routingUtils = PocCallAudioRoutingUtils.getInstance(APIAgent.getInstance().getContext2());
							// Bluetooth routing is used only when all of these hold: speaker off,
							// Bluetooth routing allowed, Bluetooth headset connected, wired
							// headset disconnected and rotary knob disconnected; any one failing
							// selects the other listener.
							useBluetoothRouting = (!AudioChannelModeController.getInstance().isSpeakerOn()) && GlobalSettingsAgent.getInstance().isBluetoothRoutingAllowed()  //for Speech routing
									&& (btHeadsetCon.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED))
									&& DroidApiManager.getInstance().getWiredHeadsetState().equals(
											EnumWiredHeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED)
									&& APIAgent.getInstance().getRotaryKnobConnectionState().equals(EnumRotaryKnobConnectionState.ENUM_ROTARY_KNOB_HEADSET_DISCONNECTED);
							
							Logger.logInfo("com.sylenor.apis.GroupAPIImpls","CATO_TO_SPEAK_GROUP_NAME Plugin speak = "+ useBluetoothRouting);
							final LoneWorkerHandler loneWorker = LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance();
							
							if(useBluetoothRouting){
								Logger.logInfo("com.sylenor.apis.GroupAPIImpls","Entering setOnUtteranceProgressListener...");
							// setOnUtteranceProgressListener replaces any earlier listener on the
							// shared engine, so the most recent call decides how every pending
							// utterance is cleaned up.
							GlobalSettingsAgent.ttsEngine.setOnUtteranceProgressListener(new UtteranceProgressListener() {

								@Override
								public void onDone(String arg0) {
									GlobalSettingsAgent.getInstance();
									Logger.logInfo("com.sylenor.apis.GroupAPIImpls","setOnUtteranceProgressListener : onDone "+ arg0 + " ttobj.isSpeaking():"+ GlobalSettingsAgent.ttsEngine.isSpeaking());
									// Restore audio routing once TTS is no longer speaking
									GlobalSettingsAgent.getInstance();
									// Routing is restored only when no further utterance is
									// playing; a queued announcement keeps the Bluetooth route
									// until the last one ends.
									if (!GlobalSettingsAgent.ttsEngine.isSpeaking() ){

										// Need to have some delay to reroute speech audio to headset only if the headset is connected
										if (useBluetoothRouting && DeviceSpecificConfiguration.needsBtRoutingDelay()){
											if(btHeadsetCon.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)){
												Logger.logInfo("com.sylenor.apis.GroupAPIImpls","Delay added for safe routing...");
												try {
													Thread.sleep(1500);
												} catch (InterruptedException e) {
													e.printStackTrace();
												}
											}
										}
									    GlobalSettingsAgent.getInstance();
									    boolean ttsSpeaking = GlobalSettingsAgent.ttsEngine.isSpeaking();
										// isSpeaking is checked again after the wait, and routing
										// is left unchanged while any listed activity is still
										// running.
										if (!ttsSpeaking && !POCMisc.getInstance().isRemoteAmbientCallActive() && !GlobalSettingsAgent.ttsAnnouncementActive && !POCMisc.getInstance().isCatoCalled()
												&& !POCMisc.getInstance().isAmbientCallActive() && !POCMisc.getInstance().isDeviceOnGsmCall()

												&& !loneWorker.isSirenPlaying()) 
										{
											
										    // Uses the headset state captured before speaking, not
										    // the state at the moment speech ends.
										    if(btHeadsetCon.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED))
										    {
										    	if(DeviceSpecificConfiguration.shouldDisableSpeaker() || DeviceSpecificConfiguration.shouldDisableSpeakerOnBt())
										    	{
											    	routingUtils.disableSpeakerForAndroidP();
										    	}
										    	// Some devices keep the Bluetooth route instead of
										    	// stopping and resetting it.
										    	if(!DeviceSpecificConfiguration.skipBtRoutingReset())
										    	{
										    		routingUtils.stopBtRouting();
										    		// Stop comes before reset so the reset starts from a
										    		// state with no Bluetooth route.
										    		routingUtils.resetAudioRouting();
										    	}											    	
										    } 
										    else
										    	routingUtils.routeAlertAudioToSpeaker(false);
										}							
										}							
								}

								@Override
								public void onError(String arg0) {
									Logger.logInfo("com.sylenor.apis.GroupAPIImpls","setOnUtteranceProgressListener : onError "+ arg0);
								}

								@Override
								public void onStart(String arg0) {
										Logger.logInfo("com.sylenor.apis.GroupAPIImpls","setOnUtteranceProgressListener : onStart "+ arg0);
								}

								@Override
								public void onStop(String utteranceId, boolean interrupted) {
									GlobalSettingsAgent.getInstance();
									Logger.logInfo("com.sylenor.apis.GroupAPIImpls","setOnUtteranceProgressListener: onStop interrupted: "+interrupted+" ttobj.isSpeaking():"+ GlobalSettingsAgent.ttsEngine.isSpeaking());									
								}
								
							});		
							}
							else{
								Logger.logInfo("com.sylenor.apis.GroupAPIImpls","Entering setOnUtteranceProgressListener for other than BT...");
								GlobalSettingsAgent.getInstance();
								GlobalSettingsAgent.ttsEngine.setOnUtteranceProgressListener(new UtteranceProgressListener() {

									/**
									 * Restores the audio mode and routing once the announcement is done.
									 */
									@SuppressWarnings({ "deprecation" })
									@Override
									public void onDone(String arg0) {
										Logger.logInfo("com.sylenor.apis.GroupAPIImpls","setOnUtteranceProgressListener other than BT: onDone "+ arg0);

										// With a USB headset on the speaker route during an
										// announcement or video call, the default audio mode and
										// speaker route come back, unless speech or a remote
										// ambient call is still running.
										if( DroidApiManager.getInstance().getUsbHeadsetState().equals(
												EnumUSBHeadsetState.ENUM_USB_HEADSET_CONNECTED)
												&& routingUtils.getActiveRoutingDevice() == PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_SPEAKER
												&&( GlobalSettingsAgent.ttsAnnouncementActive|| POCMisc.getInstance().isVideoCallActive()) && !loneWorker.isSirenPlaying()){
											GlobalSettingsAgent.getInstance();
											if(!GlobalSettingsAgent.ttsEngine.isSpeaking() && !POCMisc.getInstance().isRemoteAmbientCallActive()){
												routingUtils.setMode(DeviceSpecificConfiguration.getDefaultAudioMode());
												routingUtils.routeAlertAudioToSpeaker(true);
											} else{
												Logger.logInfo("com.sylenor.apis.GroupAPIImpls","CATO announcement is going on, hence no need of audio routing..");
											}
										}
										// On the earpiece route the speakerphone is turned off
										// again once speech has ended.
										if(routingUtils.getActiveRoutingDevice() == PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE && !loneWorker.isSirenPlaying()){
											GlobalSettingsAgent.getInstance();
											if(!GlobalSettingsAgent.ttsEngine.isSpeaking() && !POCMisc.getInstance().isRemoteAmbientCallActive()){
												routingUtils.disableSpeakerPhone(true);
											} else {
												Logger.logInfo("com.sylenor.apis.GroupAPIImpls","CATO announcement is going on, hence no need of audio routing..");
											}
											
											
										}
										// During an ambient call only the audio mode is restored;
										// the route is left as it is.
										if(POCMisc.getInstance().isAmbientCallActive()){
											GlobalSettingsAgent.getInstance();
											if(!GlobalSettingsAgent.ttsEngine.isSpeaking()){
											routingUtils.setMode(DeviceSpecificConfiguration.getDefaultAudioMode());
											}
										}
									}

									@Override
									public void onError(String arg0) {
										Logger.logInfo("com.sylenor.apis.GroupAPIImpls","setOnUtteranceProgressListener other than BT: onError "+ arg0);

										// The failed engine is shut down and replaced; the
										// replacement has no progress listener until the next
										// announcement sets one.
										GlobalSettingsAgent.ttsEngine.shutdown();
										GlobalSettingsAgent.ttsEngine=new TextToSpeech(DroidApiManager.getAppContext(), new TextToSpeech.OnInitListener() 
										{
											
											@Override
											public void onInit(int status) {
												Logger.logInfo("com.sylenor.apis.GroupAPIImpls","onError Handled CATO_TO_SPEAK_GROUP_NAME Plugin tts onInit");						
											}
										});
									}

									@Override
									public void onStart(String arg0) {
										Logger.logInfo("com.sylenor.apis.GroupAPIImpls","setOnUtteranceProgressListener other than BT: onStart "+ arg0);
										
									}
									
									@Override
									public void onStop(String utteranceId, boolean interrupted) {
										Logger.logInfo("com.sylenor.apis.GroupAPIImpls","setOnUtteranceProgressListener: onStop interrupted: ");
										
									}
									
								});
							}
							
							
							final AudioManager aMgr = (AudioManager) DroidApiManager.getInstance().getAppContext().getSystemService(Context.AUDIO_SERVICE);
						
							Logger.logInfo("com.sylenor.apis.GroupAPIImpls","isBluetoothScoStateOn ===="+routingUtils.isBluetoothScoStateOn());

							// Bluetooth speech waits 800 ms after routing, plus 1500 ms more on
							// devices that need the delay, for example 2.3 s in total.
							if (useBluetoothRouting ){

								routingUtils.routeAlertAudioToBtHeadset();

								// Need to have some delay to avoid the CATO Speech in earpiece
								Logger.logInfo("com.sylenor.apis.GroupAPIImpls","Delay added for proper CATO Speech routing...");
								Thread.sleep(800);

							}

							if (useBluetoothRouting && DeviceSpecificConfiguration.needsBtRoutingDelay()){
								Logger.logInfo("com.sylenor.apis.GroupAPIImpls","Delay added for proper CATO Speech routing...");
								Thread.sleep(1500);
							}


							// Mirrors the USB condition in the non-Bluetooth onDone, which later
							// undoes this switch to normal mode and the USB route.
							if(DroidApiManager.getInstance().getUsbHeadsetState().equals(EnumUSBHeadsetState.ENUM_USB_HEADSET_CONNECTED) 
									&& routingUtils.getActiveRoutingDevice() == PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_SPEAKER
									&&( GlobalSettingsAgent.ttsAnnouncementActive|| POCMisc.getInstance().isVideoCallActive())){
								Logger.logInfo("com.sylenor.apis.GroupAPIImpls","Inside USB connected state");
								routingUtils.setMode(AudioManager.MODE_NORMAL);
								routingUtils.routeAlertAudioToUsbHeadset();
								try {
									Thread.sleep(100);
								}catch (InterruptedException e) {
									Logger.logStackTrace("com.sylenor.apis.GroupAPIImpls", e);
								}
							}

							// In an ambient call on the earpiece route the speakerphone is turned
							// on so the speech is heard; the non-Bluetooth onDone turns it off
							// again.
							if(POCMisc.getInstance().isAmbientCallActive() && routingUtils.getActiveRoutingDevice() == PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE){
								routingUtils.enableSpeakerPhone();
							}
							Bundle hashMap = null;
				
							// Unforced speech is queued behind anything already playing; forced
							// speech below uses QUEUE_FLUSH and drops queued utterances.
							int state = TextToSpeech.QUEUE_ADD;
							{
								hashMap = new Bundle();
								// The Bundle sets the stream and full volume; progress callbacks
								// get the separate random id passed as the last argument of speak.
								hashMap.putString("utteranceId", UUID.randomUUID().toString());
								hashMap.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, streamType);
								hashMap.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, 1.0f);	

								Logger.logInfo("com.sylenor.apis.GroupAPIImpls","isForceTTSNeeded : " + isForceTTSNeeded);
								GlobalSettingsAgent.getInstance();
								GlobalSettingsAgent.ttsEngine.setPitch(1.0f);
								if(isForceTTSNeeded) {
									// In this branch the text goes out as a broadcast, the engine
									// is not used, and the routing restore in the listeners never
									// runs.
									if (DeviceSpecificConfiguration.useExternalTtsService()){
										sendTtsBroadcast(ttsData.getString("str"));
									} else {
										if (Build.MODEL.contains("MSLB-MKZ")){
											Thread.sleep(500);
			                            }
									GlobalSettingsAgent.getInstance();
									GlobalSettingsAgent.ttsEngine.speak(ttsData.getString("str"), TextToSpeech.QUEUE_FLUSH, hashMap, UUID.randomUUID().toString());
									Logger.logInfo("com.sylenor.apis.GroupAPIImpls","PsetOnUtteranceProgressListener : onStart:"+callbackMap);
									}
								}
								else{
									if (DeviceSpecificConfiguration.useExternalTtsService()){
										sendTtsBroadcast(ttsData.getString("str"));
									} else {
										if (Build.MODEL.contains("MSLB-MKZ")){
											Thread.sleep(500);
			                            }
				                        GlobalSettingsAgent.getInstance();
										GlobalSettingsAgent.ttsEngine.speak(ttsData.getString("str"), state, hashMap, UUID.randomUUID().toString());	
									}									
								}

								// Cleared once the utterance is queued, not when it finishes; an
								// exception before this point leaves the flag as it was.
								POCMisc.getInstance().setCatoCalled(false);
							}
						}
						
						
					} 
					catch (JSONException e) 
					{
						Logger.logInfo("com.sylenor.apis.GroupAPIImpls","Exception while playing TTS :" + e.getMessage());
						e.printStackTrace();
					} catch (InterruptedException e) {
						Logger.logInfo("com.sylenor.apis.GroupAPIImpls","InterruptedException while playing TTS :" + e.getMessage());
						e.printStackTrace();
					}
				}
				
			}
					
			});
			thread.start();
					
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
	}
	

	/**
	 * Speaks on the calling thread, or once a new engine reports ready, and changes no audio
	 * routing or mode, unlike
	 * speakCatoAnnouncement.
	 */
	public void playAnnouncement(JSONObject ttsData) {
		// Same "play" parsing as in speakCatoAnnouncement: missing or invalid means not forced.
		boolean isForceTTSNeeded = false;
		try 
		{
			isForceTTSNeeded = ttsData.getBoolean("play");
		} 
		catch (Exception e) 
		{
			isForceTTSNeeded = false;
			Logger.logInfo("com.sylenor.apis.GroupAPIImpls",
					"TTS API called without forcePlayParam");
		}
		try 
		{
			AccessibilityManager am = (AccessibilityManager) DroidApiManager.getAppContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
			// Same gate as in speakCatoAnnouncement: touch exploration on or forced playback.
			if ((am != null || isForceTTSNeeded)
					&& (am.isTouchExplorationEnabled() || isForceTTSNeeded)) 
			{
				
				try 
				{
					// With no engine the call creates one and returns; onInit with SUCCESS calls
					// this method again, which then finds the engine and speaks. On failed init
					// nothing is spoken and the field still holds the engine.
					if (GlobalSettingsAgent.ttsEngine == null) 
					{
						Logger.logInfo("com.sylenor.apis.GroupAPIImpls",
								"UPDATE_GROUP Plugin tts init");
						GlobalSettingsAgent.ttsEngine = new TextToSpeech(
								DroidApiManager.getAppContext(),
								new TextToSpeech.OnInitListener() 
								{
	
							@Override
							public void onInit(int status) 
							{						
								if (status == TextToSpeech.SUCCESS) {
									Logger.logInfo("com.sylenor.apis.GroupAPIImpls",
											"UPDATE_GROUP Plugin tts onInit");
									playAnnouncement(ttsData);
								}
								else
									Logger.logInfo("TAG", "Initilization Failed!");
					
								try {
									// This 200 ms wait runs after the recursive call, so it delays
									// only the return from onInit.
									Thread.sleep(200);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
	
								});
						return;
					}
					
					GlobalSettingsAgent.getInstance();
					if (GlobalSettingsAgent.ttsEngine != null) 
					{
						Logger.logInfo("com.sylenor.apis.GroupAPIImpls",
								"UPDATE_GROUP Plugin speak");
						// forced playback bypasses the accessibility requirement
						if(isForceTTSNeeded)
						{							
							String speakText =  ttsData.getString("str");
							// Forced text is spoken when the announcement mode is nonzero, or when
							// it is zero and the privacy mode is 2; in every other case forced
							// text is silently dropped.
							if(GlobalSettingsAgent.getInstance().getAnnouncementMode() != 0)
							{
								// To avoid conflict with accessibility utterance id an UUID is used here not null
								GlobalSettingsAgent.getInstance();
								// A null Bundle leaves the engine's default stream and volume,
								// unlike speakCatoAnnouncement, which sets the voice-call stream.
								GlobalSettingsAgent.ttsEngine.speak(speakText, TextToSpeech.QUEUE_FLUSH, null, UUID.randomUUID().toString());
								Logger.logInfo("com.sylenor.apis.GroupAPIImpls",
										"Played announcement for :" + CustomLogPrinter.formatTag("Tag Name", speakText));
							}
							// allow play for off mode
							else if(SettingsMgr.getInstance().getPrivacyMode() == 2)
							{
								// To avoid conflict with accessibility utterance id an UUID is used here not null
								GlobalSettingsAgent.getInstance();
								GlobalSettingsAgent.ttsEngine.speak(speakText, TextToSpeech.QUEUE_FLUSH, null, UUID.randomUUID().toString());
								Logger.logInfo("com.sylenor.apis.GroupAPIImpls",
										"Played announcement while privacy mode off Str is :" + CustomLogPrinter.formatTag("Tag Name", speakText));
							}
							
						}
						 else 
						{
							// Stop the ongoing TTS first when pre-emption is requested.
							String speakText =  ttsData.getString("str");
							// With "prEmptonGoing" true, stop clears current and queued speech, so
							// the QUEUE_ADD below plays at once instead of waiting.
							if(ttsData.has("prEmptonGoing") && ttsData.getBoolean("prEmptonGoing"))
							{
								GlobalSettingsAgent.getInstance();
								GlobalSettingsAgent.ttsEngine.stop();
							}
							GlobalSettingsAgent.getInstance();
							GlobalSettingsAgent.ttsEngine.speak(speakText, TextToSpeech.QUEUE_ADD, null, UUID.randomUUID().toString());
							
						}
					}
				} 
				catch (JSONException e) 
				{
					Logger.logInfo("com.sylenor.apis.GroupAPIImpls","Exception while playing TTS :" + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	// Sends the text to the RealWear TTS service
	public final void sendTtsBroadcast(String ttsText)
	{
		Logger.logInfo("com.sylenor.apis.GroupAPIImpls",
				"catoToSpeakGroupName sendTTSBroadcast for Realwear");
		
		// The text goes out as an Intent broadcast with a fixed id of 34 and speech recognition
		// left running.
		Intent ttsIntent = new Intent("com.realwear.ttsservice.intent.action.TTS");
        ttsIntent.putExtra(textToSpeakExtra, ttsText);
        ttsIntent.putExtra("tts_id", 34);
        ttsIntent.putExtra(pauseRecognizerExtra, false);
        // Sending is one-way: no result or completion comes back to this class, so callers cannot
        // tell when speech ends.
        DroidApiManager.getAppContext().sendBroadcast(ttsIntent);
		
	}
}
