package com.fenmezo.ui.controller;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import com.sylenor.apis.ICCFAlertCallbackObserver;
import com.sylenor.apis.ICCFAudioCallbackObserver;
import com.sylenor.apis.ICCFLifeCycleCBObserver;
import com.sylenor.apis.ICCFMessagingCallbackObserver;
import com.sylenor.apis.ICCFSettingsCallbackObserver;
import com.sylenor.apis.ICallsDetailsObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumClientType;
import com.sylenor.enums.EnumConfigType;
import com.sylenor.receivers.AlertCallbackReceiver;
import com.sylenor.receivers.AudioCallbackReceiver;
import com.sylenor.receivers.ContactsCBReceiver;
import com.sylenor.receivers.GenericCallbackReceiver;
import com.sylenor.receivers.GroupCallbackReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.sylenor.receivers.LocationCallbackReceiver;
import com.sylenor.receivers.MessagingCBReceiver;
import com.kn.jni.KN_APP_STATE;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumKapCallType;
import com.fenmezo.api.EnumSubscriptionStatus;
import com.fenmezo.api.EnumSubscriptionType;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.audio.VolumeController;
import com.fenmezo.bootup.ServiceObserverforAPI18;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.contacts.ContactsManager;
import com.fenmezo.geofence.EnumGeofenceTransitionState;
import com.fenmezo.geofence.GeofenceBlastToneManager;
import com.fenmezo.groups.GroupsManager;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.kap.accesory.interfaces.EnumCdeKapEvent;
import com.fenmezo.kap.accessory.KapCdeEventHandler;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.PTTDevices;
import com.fenmezo.platform.RotaryKnobsMgr;
import com.fenmezo.ui.interfaces.ICallStatusObserver;
import com.fenmezo.ui.interfaces.IPocAlertReceiver;
import com.fenmezo.ui.interfaces.IVideoCallStatusObserver;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import com.fenmezo.ui.util.AppRestartEventStateMachine;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.JSONObjectData;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.MDNUtil;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.PtxEventStateMachine;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Engine observer that relays engine and cached state to the UI through the callback receivers
 * held in its fields.
 */
public class UIController implements IEngineObserver {

    public static boolean initialized;
    public JSONObject configObject;
    public String[] stringValues;
    public JSONArray cachedArray2;
    public JSONArray pendingArray = null;
    public Vector pendingVector = null;
    public final int primaryValue;
    public final int secondaryValue;
    public Object lockObject;
    public Object syncObject;
    public Context context;
    public ICallStatusObserver callStatusObserver;
    public ICCFSettingsCallbackObserver settingsObserver;
    public int count;
    public JSONArray cachedArrayQueue;
    public JSONObject responseObject;
    public JSONArray cachedArrayList;
    public boolean isReady;
    public Timer timer;
    public TimerTask timerTask;
    public final Vector firstQueue;
    public final Vector secondQueue;
    public HashMap callStateMap;
	public String groupKey;
    public boolean forceSyncActive;
    public boolean isBound;
    public boolean isResumed;
    public boolean allRegistrationSuccess;
    public final String label;
    public final int firstConfigValue;
    public final int secondConfigValue;
    public int counter;
    public ServiceObserverforAPI18 serviceObserver;
    public Timer waitTimer;
    public WaitTask waitTask;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    public PowerManager.WakeLock secondaryWakeLock;
    public PowerManager.WakeLock tertiaryWakeLock;
    public final CountDownTimer countdownTimer;
	public LifeCycleCBReceiver lifeCycleReceiver;
    public GenericCallbackReceiver genericReceiver;
    public GroupCallbackReceiver groupReceiver;
    public MessagingCBReceiver messagingReceiver;
    public ContactsCBReceiver contactsReceiver;
    public AlertCallbackReceiver alertCallbackReceiver;
    public ICCFLifeCycleCBObserver.ICCFLifeCycleCallbackListener lifeCycleListener;
    public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener messagingListener;
    public ICCFSettingsCallbackObserver.ICCFSettingsCallbackListener settingsListener;
    public ICallsDetailsObserver.ICCFCallDetailsCallbackListener callDetailsListener;
    public AudioCallbackReceiver audioReceiver;
    public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener secondaryMessagingListener;
    public MessagingCBReceiver secondaryMessagingReceiver;
    public ICCFAudioCallbackObserver.ICCFAudioCallbackListener audioListener;
    public LocationCallbackReceiver locationReceiver;
	public ICCFAlertCallbackObserver.ICCFAlertCallbackListener alertListener;

	public final CountDownTimer retryTimer;
   
    
    /**
     * Any exception from the KAP handler is logged and swallowed, so it never reaches the engine
     * callback that invoked this.
     */
    @Override
    public void onKapEvent(EnumCdeKapEvent event, EnumKapCallType kapCallType, int[] talkGroupId, String MDN){
    	// Forward Bluetooth KAP messages to the KAP event handler
    	try
    	{
    		KapCdeEventHandler.getInstance(context).onKapBtMsgReceived(event, kapCallType, talkGroupId, MDN);
    	}
    	catch(Exception e)
    	{
    		Logger.logInfo("com.fenmezo.ui.controller.UIController",  "----- OnKapBtMsgReceivedCB() >> Error!! -----"+e.getMessage());
    		e.printStackTrace();
    	}
    }

	public ICCFLifeCycleCBObserver.ICCFLifeCycleCallbackListener getLifeCycleCallbackListener() {
		return lifeCycleListener;
	}

    
    public void setAudioCallbackReceiver(AudioCallbackReceiver receiver) {
        this.audioReceiver = receiver;
    }

    
   
    public AlertCallbackReceiver getAlertCallbackReceiver()
    {
    	return alertCallbackReceiver;
    }


    /**
     * Replays the all-registration-success sequence to the UI from stored state. It sends screen,
     * settings, network and subscription state on the calling thread, then pushes cached lists
     * from background threads.
     */
    public final void fakeAllRegSuccessToUI(){

    	Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------------------- fakeAllRegSuccessToUI() --------------");

    	try{
    		// This is set before any step that can throw and is never reset in this method.
    		forceSyncActive = true;
    		JSONObject initJsonObject = new JSONObject();
    		
    		initJsonObject.put("isFirstTimeActivation", !GlobalSettingsAgent.getInstance().isTutorialShown());

    		// The pending screen is restored only when both the data and a nonzero id are present.
    		if(GlobalSettingsAgent.pendingScreenData != null 
    				&& GlobalSettingsAgent.pendingScreenId != 0)
    		{
    			restoreScreen(GlobalSettingsAgent.pendingScreenData, 
    					GlobalSettingsAgent.pendingScreenId);
    		}
			// States 6, 7 and 18 are the ones reported to the UI as network down. Every other
			// state reports false.
			if ((AppRestartEventStateMachine.getInstance().getState() == 6) 
    				|| (AppRestartEventStateMachine.getInstance().getState() == 7) 
    				|| (AppRestartEventStateMachine.getInstance().getState() == 18)) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------------------- (isNetworkDown, true) --------------");
				initJsonObject.put("isNetworkDown", true);
			}
    		else
    		{
    			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------------------- (isNetworkDown, false) --------------");
    			initJsonObject.put("isNetworkDown", false);
    		}

        	EnumSubscriptionStatus subscriptionStatus = 
      			  ((IPocEngineManager)(AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE))).getSubscriptionStatus();
        	
        	// onGlobalSettingsSync is sent once in either case. When enabled, it goes before the
        	// audio reset and call-end steps. Otherwise the send at 230 happens after them.
        	if(subscriptionStatus == EnumSubscriptionStatus.ENUM_SUBSCRIPTION_ENABLED){
        		
        		// With restartCdeOnSync, the CDE session is restarted before settings are sent,
        		// and no user profile is relayed. The other path also relays the user profile.
        		if(PoCMacro.restartCdeOnSync)
        		{
    				CdeLifecycleManager.getInstance().restartCdeSession();
    				lifeCycleReceiver.onGlobalSettingsSync(SettingsMgr.getInstance().buildSettingsData());	
        		}
        		else
        		{
    				lifeCycleReceiver.onGlobalSettingsSync(SettingsMgr.getInstance().buildSettingsData());
    				// Updating UI with user profile
    				JSONObject obj = new JSONObject();
    				obj.put("userprofile", GlobalSettingsAgent.getInstance().getUserProfile());
    				getInstance().getLifeCycleReceiver().relayObjectReport(obj);

        		}
        	}

    		onAudioReset();
    		
    		if(POCMisc.getInstance().isFeatureBitEnabled(
    				KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING))
    		{
    			// onCallEnded is called only when the hook signalling feature bit is set.
    			onCallEnded(); 
    		}
    		// This is the counterpart of the enabled branch above, so settings reach the UI even
    		// without an active subscription.
    		if(subscriptionStatus != EnumSubscriptionStatus.ENUM_SUBSCRIPTION_ENABLED)
    		{    		
    			this.lifeCycleReceiver.onGlobalSettingsSync(
    					SettingsMgr.getInstance().buildSettingsData());
    		}
    		initJsonObject.put("isActivityRestarted", GlobalSettingsAgent.activityRestarted);
    		
			// State 50 never triggers the profile-list fetch, and an empty pending list is skipped
			// as well.
			if(AppRestartEventStateMachine.getInstance().getState() != 50 && GlobalSettingsAgent.getInstance().getPendingProfiles().length() > 0 ){
				onUserProfileListFetched();
			}else{
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "Either State is user profile or list size is 0");
			}

			Logger.logInfo("com.fenmezo.ui.controller.UIController", "Eula state : " + GlobalSettingsAgent.getInstance().eulaAccepted);
			// The main screen and the geofence tone state are sent only when the EULA is accepted
			// and the default screen is allowed. defaultScreenCalled is set only on this path.
			if(GlobalSettingsAgent.getInstance().eulaAccepted
					&& GlobalSettingsAgent.getInstance().isCallToDefaultScreenAllowed())
			{
				lifeCycleReceiver.onMoveToMainScreen(initJsonObject);
				GeofenceBlastToneManager.getInstance().notifyActiveFenceToneStateToUI(
						EnumGeofenceTransitionState.GEOFENCE_TRANSITION_ENTER.getCode());  
				GlobalSettingsAgent.defaultScreenCalled = true;
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "calltoDeaultScreen_OnFakecalltoUI----->"+GlobalSettingsAgent.defaultScreenCalled);
			}
			else
			{
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "Call to default screen is not called.");
			}

	    		if(cachedArray2 != null){
					Logger.logInfo("com.fenmezo.ui.controller.UIController","Whitelisting styleUrl and BaseUrl");
	    			// Only the first entry of cachedArray2 is read. An empty array throws
	    			// JSONException here, which ends the try block the same way a bad URL does.
	    			JSONObject data = this.cachedArray2.getJSONObject(0);
	    			
	    			if(data.has("styleUrl")){
	    				String styleUrl = data.getString("styleUrl");
	    
	    				if(styleUrl != null && !styleUrl.isEmpty())
	    				{
	    					// A malformed styleUrl or baseUrl throws MalformedURLException to the
	    					// outer catch. That skips everything still left in the try block:
	    					// restart handling, presence, call UI restore and onSessionEnd.
	    					URL url = new URL(styleUrl);
	    					
	    					// whitelist every subdomain of the style host's parent domain
	    					String finalstyleUrl="*://*" + url.getHost().substring(url.getHost().indexOf('.')) + "/*";
	   						whitelistNumber(finalstyleUrl);
	   						Logger.logInfo("com.fenmezo.ui.controller.UIController", "Whitelisting styleUrl done.");
							}
	    				}
	    			if(data.has("baseUrl")){
	    				String baseUrl = data.getString("baseUrl");
	    
	    				if(baseUrl != null && !baseUrl.isEmpty())
	    				{
		    				URL url1 = new URL(baseUrl);
	    					
		    				String finalbaseUrl="*://*" + url1.getHost().substring(url1.getHost().indexOf('.')) + "/*";
		    				whitelistNumber(finalbaseUrl);
		    				Logger.logInfo("com.fenmezo.ui.controller.UIController", "Whitelisting baseUrl done.");
	    				}
	    				
	    			}
	    			
	    			getLocationReceiver().notifyLocationUpdate(this.cachedArray2);
		   		}
	    	
			// Activity was removed from recents and restarted
			if(GlobalSettingsAgent.activityRestarted){

				handleAppRestartState();
			}
    		if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP))
    			SettingsMgr.getInstance().setXcapActivationStatus(true);
    		Logger.logInfo("com.fenmezo.ui.controller.UIController", "fakeAllRegSuccessToUI(); presenceValue =  "+GlobalSettingsAgent.presenceValue );
    		updateSelfPresence2();
    		Logger.logInfo("com.fenmezo.ui.controller.UIController", "App restart after recents :-"+GlobalSettingsAgent.activityRestarted);
    		Logger.logInfo("com.fenmezo.ui.controller.UIController", "ptxClosedOnActiveCall :-"+GlobalSettingsAgent.ptxClosedOnActiveCall);
    		// The preview screen opens only in PTX state 4, when PTX was not closed on an active
    		// call, and when preview is enabled.
    		if((PtxEventStateMachine.getInstance().getState() == 4) 
    				&& !GlobalSettingsAgent.ptxClosedOnActiveCall && PoCMacro.ptxPreviewEnabled)
    		{
    			LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().showPreviewScreen();
    		}
    		else
    		{
    			Logger.logInfo("com.fenmezo.ui.controller.UIController", "Not launching ptx preview screen.");
    		}
    		
    		// Call UI restore and session end run last in the try block, so any earlier JSON or
    		// URL exception skips both.
    		restoreCallUiState();
    		onSessionEnd();
    	}
    	catch (JSONException | MalformedURLException e) {
			Logger.logIfN1Enabled("com.fenmezo.ui.controller.UIController", "JSONException", e);
		}
    	// These two lines sit after the try/catch, so they still run when a JSONException or
    	// MalformedURLException cut the block short. Any other runtime exception propagates out of
    	// the method and skips them, along with the threads below.
    	UIEventStateMachine.getInstance().setState(2);
    	allRegistrationSuccess = true;

		if(DeviceSpecificConfiguration.isUserProfileSwitchSupported() 
				&& !POCMisc.getInstance().isAutoSubscribeFlag())
		{
	    	// The JNI event is raised on its own thread so this method does not wait for it. It
	    	// only happens when profile switching is supported and auto-subscribe is off.
	    	new Thread(new Runnable() {
	    		@Override
	    		public void run() {
	    			Thread.currentThread().setName("EVENT OUTGOING CALL Thread");
	    			JNIBridge.receivedEvent(1, -1L);
	    		}
	    	}).start();
		}

    	// Push the stored data to the UI receivers in the background
    	new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.currentThread().setName("UICTRLR Thread");
					
					DroidApiManager.getInstance().flushLogs();

						if(PoCMacro.volumeSyncEnabled){
							int audioMgrStream = DeviceSpecificConfiguration.getDefaultAudioStream2();
							audioReceiver.onAudioRoute(audioMgrStream);
						    VolumeController.getInstance(getContext(UIController.this)).updateVolumeToUI();
						}
						
						final GroupsManager grpMgr =  (GroupsManager)
					    		  (AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE));
							    	
						// Groups and history are fetched once, up front. s[0] is then reused for
						// contacts and set to null after each send, so the large arrays are not
						// held longer than needed.
						JSONArray s[] = {grpMgr.getStoredGroups2(),
	    		     JSONObjectData.getHistoryRecordsJsonArrayInitial(), };
				    	// t[0] stays null unless the scan-list bit is set. It is only read under
				    	// the same bit at 424.
				    	JSONArray t[] = {null};
				    	
						if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_SCAN_LIST_SUPPORT))
							t[0] = ((IPocEngineManager)(AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE))).getEntries();		
						
				    	GlobalSettingsAgent.getInstance().setSelfMobileNumber(null);
				    														   
				    	EnumClientType clientType = ((IPocEngineManager)(AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE))).getClientType();
				    	
				    	GlobalSettingsAgent.getInstance().setClientType(clientType);
	       				
				    	if(clientType == EnumClientType.ENUM_INTER_OP_DONOR_RADIO){
	       					DroidApiManager.getInstance().startVoiceSession();						
	       				}
				    	
	       				{ // Provisioning Data
		       				JSONObject obj = new JSONObject();
		       				
		       				// A JSONException while filling the provisioning object is ignored.
		       				// Whatever keys were already put are still sent at 380.
		       				try{
		       					obj.put("countryCode", MDNUtil.getInstance().getCountryCode());
			    	    		obj.put("countryIDD", MDNUtil.getInstance().getDialPrefix());
			    	    		obj.put("countryNDD", MDNUtil.getInstance().getExtraDialInfo());
		       					
		       				}catch(JSONException jEx){
		       					
		       				}
		       	
					genericReceiver.onObjectStatus(obj);
	       				}
					String userName = ((IPocEngineManager)(AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE))).getUsername();
					
					genericReceiver.onStringAlert(userName);
					
					onUserNameSynced(UIController.this);
					
					// get the preloaded alert tones and pass them to the UI
					JSONArray alertTones = GlobalSettingsAgent.getInstance().getAlertTones();
					alertCallbackReceiver.onAlertToneData(alertTones);
					
					
					if(POCMisc.getInstance().isFeatureBitEnabled(
							KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) ||
							POCMisc.getInstance().isFeatureBitEnabled(
									KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)){
						// Message alert tones are read from the same getAlertTones list as the
						// general alert tones.
						JSONArray messageAlertTones = GlobalSettingsAgent.getInstance().getAlertTones();
						alertCallbackReceiver.onMessageAlertToneData(messageAlertTones);
					}
					
					// send speed dial numbers to UI
					if(PoCMacro.ipaFeatureEnabled || PoCMacro.speedDialEnabled){
						JSONArray speeDialData = SettingsMgr.getInstance().getSpeedDialData();
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------speeDialData --------"+ speeDialData);
						genericReceiver.onArrayNotification(speeDialData);
					}
					
					// Send the self mobile number 
					
					final String mobNumber=GlobalSettingsAgent.getInstance().getSelfMobileNumber();
					lifeCycleReceiver.relayStringStatus(
							mobNumber);
					
					groupReceiver.onGroupCollection(s[0]);
	     		   	s[0] = null;        		   	

	     		   	if(!POCMisc.getInstance().isFeatureBitEnabled(
						   	KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) &&
		      			!POCMisc.getInstance().isFeatureBitEnabled(
		      					KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)){		      			
	     		   		// History goes out here only when neither MCDATA feature bit is enabled.
	     		   		lifeCycleReceiver.relayAppArray(s[1]);
	     		   	}
	     		   	
					if(POCMisc.getInstance().isFeatureBitEnabled(
							KN_FEATURE_SET_BITS.FEATURE_SCAN_LIST_SUPPORT))
						groupReceiver.onTgscCollectionCallback(t[0]);
					
					s[0] = ((ContactsManager)
							AppInterfaceFactory.getInstance().
							getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE)).getStoredContacts2();

					contactsReceiver.onContactsCollection(s[0]);

					s[0] = null;
			     	Logger.logIfW2Enabled("com.fenmezo.ui.controller.UIController", "TGSc Lists Synced");
			     	
					if(PoCMacro.speedDialEntriesEnabled){
						JSONArray entries = SettingsMgr.getInstance().getSpeedDialEntries();
						getGenericCallbackReceiver().onArrayChange(entries);
					}
					
					// The IPA alert timer config value is passed to onErrorCode before the alert,
					// retry and UI timers are started.
					if(PoCMacro.ipaFeatureEnabled){
			    	int alertTone = ((IPocEngineManager)(AppInterfaceFactory.getInstance().
			    			getInterface(EnumAppInterface.ENUM_CDE_INTERFACE))).getConfigValue(EnumConfigType.ENUM_IPA_ALERT_TIMER_CONFIG_INFO);
		    		onErrorCode(alertTone);
					refreshAlertTimer(UIController.this);
		    		startRetryTimer();
		    		startUiTimers();
		    		scheduleUpdate(true, 1000, 0);
					}
					

					
					// This re-sends contacts for states 6 and 18 only, so the UI gets the contact
					// list twice there. State 7, though reported as network down above, is not
					// included.
					if(AppRestartEventStateMachine.getInstance().getState() == 6
						|| AppRestartEventStateMachine.getInstance().getState() == 18){
					
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Fetching Contacts in case of application removed from recents in N/w down---");
					s[0] = ((ContactsManager)
							AppInterfaceFactory.getInstance().
							getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE)).getStoredContacts2();
					//notify UI
					contactsReceiver.onContactsCollection(s[0]);
					
					s[0] = null;
					}
					
					if(POCMisc.getInstance().isListeningMode())
					onDisconnected();
					
					// Safety mode is sent before refreshSafetyState, and both use the same
					// person-down or lone-worker condition.
					if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)
							|| POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER)){
						sendPublicSafetyMode(false, false);
					}	

					if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)
							|| POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER)){
					refreshSafetyState(UIController.this);
			        }

					// The flag is cleared before the dialog is shown, so one pending pre-alarm
					// produces one dialog.
					if(LoneWorkerHandler.preAlarmActive){
					LoneWorkerHandler.preAlarmActive = false;
					LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().showPreAlarmDialog(
						LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().detectionEvent);
					}
		    		if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)){
		    			EmrgCallsManager.EmrgCallsManagerHelper.getInstance().getEmrgConfigInfo2();
		    			// The cached emergency data is kept when isUserInEmrg is missing or true.
		    			// It is cleared only when the key is present and false.
		    			if(EmrgCallsManager.selfEmrgData != null){
		    				EmrgCallsManager.EmrgCallsManagerHelper.getInstance().emrgRejoinInfoToUI2(EmrgCallsManager.selfEmrgData);
		    				// drop the cached data once the user is no longer in emergency
		    				if(EmrgCallsManager.selfEmrgData.has("isUserInEmrg")
		    						&& !EmrgCallsManager.selfEmrgData.getBoolean("isUserInEmrg")){
		    					EmrgCallsManager.selfEmrgData = null;
		    				}
		    			}
		    			
		    			EmrgCallsManager.EmrgCallsManagerHelper.getInstance().emrgAllAlertInfoToUI2();
		    		}

		    		JSONArray netTrackObj =  SettingsMgr.getInstance().getUsageInfo2();
					
		    		lifeCycleReceiver.relayArrayUpdate(netTrackObj);
					
					PTTDevices.getInstance().configurePttKeyFeature(DroidApiManager.getInstance().getNetworkOperatorName());
					if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_CAMP_GROUP_SUPPORT)){
						JSONArray campedArray = JSONObjectData.getCampingStatusJsonArray();
						groupReceiver.relayTgscCollection(campedArray);
					}
					

					if(PoCMacro.ipaFeatureEnabled && PoCMacro.rotaryKnobSupported &&
							GlobalSettingsAgent.rotaryKnobEnabled &&
							RotaryKnobsMgr.RotaryKnobMgrHelper.getInstance().isRotaryKnobAvailable2()){
						RotaryKnobsMgr.RotaryKnobMgrHelper.getInstance().getKnobProperties2();
					}
					
					JSONObject infoObj = new JSONObject();
					// A JSONException is ignored, so the UI may receive the info object with some
					// keys missing.
					try {
						infoObj.put("platform", APIAgent.getOrCreateInstance().getPlatformVersionTag());
						infoObj.put("engine", APIAgent.getOrCreateInstance().getPocEngineString());
						infoObj.put("version", APIAgent.getOrCreateInstance().getAppVersion());
					} catch (JSONException e) {
					}
					lifeCycleReceiver.relayObjectRequest(infoObj);
					
					EnumSubscriptionType subscriptionType =  CdeLifecycleManager.getInstance().getSubscriptionType();
					lifeCycleReceiver.relayIntNotice(subscriptionType.getCode());
					
		    		// This drops the array references before the remaining steps.
		    		s[0] = null;
		    		s[1] = null;
				
					if(POCMisc.getInstance().isDeviceOnGsmCall())
						audioReceiver.onAudioEnabled(true);
					if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_SCAN_LIST_SUPPORT)){
						refreshScanList(UIController.this);
						refreshAlertTimer(UIController.this);
					}
					
					if(DeviceSpecificConfiguration.isPttRockerIntentSupported()){
						int announcementMode =GlobalSettingsAgent.getInstance().getAnnouncementMode();
						Logger.logIfW2Enabled("com.fenmezo.ui.controller.UIController", "Announcement mode:" + announcementMode); 
						Logger.logIfW2Enabled("com.fenmezo.ui.controller.UIController", "AppSettingsCB.setAnnouncementModeCB"); 
						audioReceiver.onAudioMode(announcementMode);
						Logger.logIfW2Enabled("com.fenmezo.ui.controller.UIController", "AppSettingsCB.setAnnouncementModeCB done"); 
					}
					
					if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PRE_CALL_CQI_SUPPORT)
							||POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_IN_CALL_CQI_SUPPORT)){
						requestCqiThresholds(UIController.this);
					}
					
					JSONArray reGroupData = grpMgr.getStoredUserRegroups();
					// Null or empty regroup arrays are not sent. User regroups are sent before
					// group regroups.
					if(reGroupData != null && reGroupData.length() != 0){
						groupReceiver.onReGroupResponseArray(reGroupData);
					}
					//To get regroup data from groups manager.
					reGroupData = grpMgr.getStoredGroupRegroups();
					if(reGroupData != null && reGroupData.length() != 0){
						groupReceiver.onReGroupResponseArray(reGroupData);
					}
					
				//Display pending alerts here 	
					displayPendingAlerts2(true);

					//Show status alerts here
				if(PoCAlertQueue.getInstance().getAlertQueueSize() > 0){
					PoCAlertQueue.getInstance().showLatestAlert();
					
                    // showLatestAlert may leave alerts queued. The repeating alarm is armed only
                    // if some remain and the repeat mode is 2, or the mode is 1 with a nonzero
                    // repeatCounter.
                    if(PoCAlertQueue.getInstance().getAlertQueueSize() > 0 && 
                    		(GlobalSettingsAgent.getInstance().getAlertRepeatMode() ==2 || 
                    		(GlobalSettingsAgent.getInstance().getAlertRepeatMode() == 1 
                    		&& AlertRepeateReceiver.repeatCounter != 0))){                        
                        UIController.getInstance().setRepeatingAlarm2(PoCAlertQueue.getInstance().getLatestAlertType());
                    }

				}
				
	       	} 
	       			catch (Exception e) {
	       				Logger.logInfo("com.fenmezo.ui.controller.UIController","---------- Exception ENUM_OPERATION_ALL_REG_SUCCESS----"+e.getMessage());
				e.printStackTrace();
	       			}
	       			}    
       		 
    			}).start();


    	// This runs on the calling thread right after the threads start. Its order relative to the
    	// pushes in the background thread is not fixed.
    	if(GlobalSettingsAgent.alertEnabled)
    		alertCallbackReceiver.onEmergencyAlertStatus(true);

    	

    	// The engine is told foreground or background based on isAppReady. If the CDE interface is
    	// null, the call is skipped.
    	new Thread()
    	{
    		@Override
    		public void run()
    		{
    			Thread.currentThread().setName("PocStateCDE Thread");
    			KN_APP_STATE appState = KN_APP_STATE.KN_APP_STATE_INVALID;
				if(!DroidApiManager.getInstance().isAppReady())
					appState = KN_APP_STATE.KN_APP_NON_CALL_STATE_BACKGROUND;
				else
					appState = KN_APP_STATE.KN_APP_NON_CALL_STATE_FOREGROUND;

    			IPocEngineManager iPocEngineManager = 
						(IPocEngineManager)AppInterfaceFactory.getInstance().
							getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
					if(iPocEngineManager != null)
						iPocEngineManager.setAppState(appState);   				
    		}
    	}.start();
    


    }

	// variables
	public HashMap btKeyStates;
	public boolean isStarted;
	public Handler handler;
	public boolean active;
	public Handler uiHandler;
	public HandlerThread handlerThread;
	public ExecutorService executor;
	
	public IPocAlertReceiver alertReceiver;
	public IVideoCallStatusObserver videoCallStatusObserver;
	public boolean activated;
	
}
