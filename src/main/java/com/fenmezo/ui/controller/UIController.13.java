package com.fenmezo.ui.controller;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import com.sylenor.apis.IAudioCallBackListener;
import com.sylenor.apis.ICCFAccessoriesListener;
import com.sylenor.apis.ICCFAlertCallbackObserver;
import com.sylenor.apis.ICCFLifeCycleCBObserver;
import com.sylenor.apis.ICCFMessagingCallbackObserver;
import com.sylenor.apis.ICCFSettingsCallbackObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ReadResourceFromThirdParty;
import com.sylenor.enums.EnumAccessTokenType;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumBluetoothConnectionType;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumCampingState;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumOperation;
import com.sylenor.receivers.CallDetailsCBReceiver;
import com.sylenor.receivers.GenericCallbackReceiver;
import com.sylenor.receivers.GroupCallbackReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.sylenor.receivers.NetworkCallbackReceiver;
import com.sylenor.receivers.PTXCallbacksReceiver;
import com.kn.jni.KN_CallDetail;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_END_CALL_REASON_E;
import com.kn.jni.KN_GENERIC_API_ID;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumSubscriptionType;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.api.interfaces.IContactsManager;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IGroupsManager;
import com.fenmezo.api.interfaces.IImageColorDBHelper;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.multiapk.PlatformInterface;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.interfaces.ICallStatusObserver;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.JSONObjectData;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.test.doze.AppAlarmMgr;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the UI layer and the SDK.
 */
public class UIController implements IEngineObserver {
	
	// bridges incoming call receivers to UI callback
    public CallDetailsCBReceiver callDetailsReceiver;

    public Context context;

    /**
     * Holds the value returned by the last showNotification call in showOptNotification2.
     */
    public static int appInitCount;


	public ICallStatusObserver callStatusObserver;   

    public final CountDownTimer repeatTimer;

    // Wake Locks
    public PowerManager.WakeLock wakeLock;
    /**
     * A separate lock from wakeLock, used only by the geofence path.
     */
    public PowerManager.WakeLock cpuWakeLock;

    public PowerManager powerManager;
    
    public int currentState;
    
    public boolean isRegistered;
    
    public String[] activationKeys;

    public boolean isStarted;
    
    public final int retryLimit;
    
    public Object stateLock;
    public Object lock;

    
    public JSONArray cachedArray = null;
    public JSONArray cachedArrayQueue, cachedArrayList;
    public HandlerThread handlerThread;
    public Handler handler;
    public Vector pendingVector = null;
    public JSONObject pendingJson;
    public LifeCycleCBReceiver lifeCycleReceiver;
    /*
     * For PTX.
     */
    public PTXCallbacksReceiver ptxReceiver;
    public GenericCallbackReceiver genericReceiver;
    /*
     * bridges group changes to UI
     */
    public GroupCallbackReceiver groupReceiver;
    public NetworkCallbackReceiver networkReceiver;
    /*
     * for Accesory
     */
    public ICCFAccessoriesListener accessoriesListener;
    public ICCFLifeCycleCBObserver.ICCFLifeCycleCallbackListener lifeCycleListener;
    /*
     * for inbox messages.
     */
    public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener messagingListener2;
    /*
     * for settings listener.
     */
    public ICCFSettingsCallbackObserver settingsCallbackObserver;
    public IAudioCallBackListener audioListener;
    public ICCFAlertCallbackObserver.ICCFAlertCallbackListener alertListener;
    
    public EnumBluetoothConnectionType bluetoothConnectionType;


    /**
     * Source 0 takes a lock that expires after msec milliseconds. Source 1 takes a lock with no
     * timeout. Any other source value does nothing. Exceptions are logged and swallowed.
     */
    public void acquireWakeLock2(int source,long msec)
    {
    	if(source == 0)
    	{
			try
			 {
		    	Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagPltSystem,"Called aquirePartialWakeLock()");
			   
			   powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
					    
			   if(wakeLock == null)
	           {
	              wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"sampleptt:CDE_AND_JAVA_TIMER_DRIFT_LOCK");
	           }
	           // WakeLock is reference counted by default, so an existing hold is released before
	           // acquire(msec). This keeps at most one hold outstanding, and the timeout counts
	           // from this call.
	           if(wakeLock.isHeld())
	   		  {
	   		      wakeLock.release();
	   		  }
	           
	          Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagSystemPlt,"Wake Lock Status Before acquiring = "+wakeLock.isHeld());
	          wakeLock.acquire(msec);
	          Logger.logInfo("com.fenmezo.ui.controller.UIController","WAKE_LOCK_TAG sampleptt:CDE_AND_JAVA_TIMER_DRIFT_LOCK_TIMEOUT_LOCK "+
		          		"STATE: ACQUIRED Wakelock held state: " +wakeLock.isHeld());
	          Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagSystemPlt,"returned aquirePartialWakeLock() with status = "+wakeLock.isHeld());
			  }
			  catch (Exception e)
			  {
				    Logger.logInfo("com.fenmezo.ui.controller.UIController","Exception in acquiring wake lock" + e.toString());			    	
			  }
    	}
	    else if(source==1)
		{
			releasePartialWakeLock2();
			IPocEngineManager pocEngMgr = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
			// When the engine interface is unavailable, the method returns after
			// releasePartialWakeLock2 and takes no new lock.
			if(pocEngMgr == null)
			{
				return;
			}
			
		    pocEngMgr.getBearerType();
			     
			     try
				 {
			    	Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagPltSystem,"Called aquirePartialWakeLock()");
				   
				   powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
						    
				   if(wakeLock == null)
		           {
		              wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"sampleptt:CDE_AND_JAVA_TIMER_DRIFT_LOCK");
		           }
		         
		           
		          Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagSystemPlt,"Wake Lock Status Before acquiring = "+wakeLock.isHeld());
		          // This acquire has no timeout, and no isHeld check comes before it. The hold
		          // lasts until something releases wakeLock. Path 0 and path 1 share the same
		          // wakeLock object.
		          wakeLock.acquire();
		          Logger.logInfo("com.fenmezo.ui.controller.UIController","WAKE_LOCK_TAG sampleptt:CDE_AND_JAVA_TIMER_DRIFT_LOCK "+
			          		"STATE: ACQUIRED Wakelock held state: " +wakeLock.isHeld());
		          Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagSystemPlt,"returned aquirePartialWakeLock() with status = "+wakeLock.isHeld());
				  }
				  catch (Exception e)
				  {
					    Logger.logInfo("com.fenmezo.ui.controller.UIController","Exception in acquiring wake lock" + e.toString());			    	
				  }
	   }
    }
			
    /**
     * Runs on a new thread. Types 1 and 2 remove the selected group. Types 0 and 3 delete groupId.
     * Type 4 sets the camping state from POCMisc. Any other type does nothing. A null groupId does
     * nothing for every type, including 4.
     */
    public void updateTalkGroup(final String groupId, final int nAddOrRemoveType) {
		Thread removeGroupThread = new Thread(new Runnable() {
			public void run() {
				Thread.currentThread().setName("updateTalkGroup Thread");
				if (groupId != null)
				{
					IGroupsManager groupsMgr = (IGroupsManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
					String activeGroupId = GlobalSettingsAgent.getInstance().getSelectedGroupId();

					EnumErrorType result;
					if (nAddOrRemoveType == 2 || nAddOrRemoveType == 1) {
						// This short-circuits. An empty selected group id returns before
						// removeGroup is called. The group that is removed is the selected one,
						// not groupId.
						if (activeGroupId.equals("") || (result = groupsMgr.removeGroup(activeGroupId))	== EnumErrorType.ENUM_SUCCESS) {
							return ;
						} 


					} else if (nAddOrRemoveType == 0 || nAddOrRemoveType == 3) {
						if ((result = groupsMgr.deleteGroup(groupId)) == EnumErrorType.ENUM_SUCCESS) {
							return ;

						}
					}

					else if (nAddOrRemoveType == 4) {
						if (POCMisc.getInstance().isCampingEnabled()) {
							 result = groupsMgr.setCampingState(EnumCampingState.ENUM_CAMPING_STATE_ON);
						} else {
							 result = groupsMgr.setCampingState(EnumCampingState.ENUM_CAMPING_STATE_OFF);
						}
						if (result == EnumErrorType.ENUM_SUCCESS) { return; }
					}

					else {
						return;
					}


					// This is reached only when the operation for a known type did not return
					// ENUM_SUCCESS. Success returns without relaying anything.
					JSONArray groupJSon = JSONObjectData.getTgsStatusJsonArray(1);
					groupReceiver.relayGroupUpdate(groupJSon);
			}

			}
		});
		removeGroupThread.start();
	}	
	
	public NetworkCallbackReceiver getNetworkReceiver() {
        return networkReceiver;
    }
	
    public EnumSubscriptionType getSubscriptionType() {
        EnumSubscriptionType type = null;
        final CdeLifecycleManager cdeLifeCycleMgr = CdeLifecycleManager.getInstance();
        type = cdeLifeCycleMgr.getSubscriptionType();
        // Every call also relays the subscription code to lifeCycleReceiver.
        lifeCycleReceiver.relayIntNotice(type.getCode());
        return type;
    }

    @Override
	public void onCallSupplInfo(long callId, KN_CallSupplInfo callSupplInfo) {
    	
    	if(callStatusObserver != null)
    	{
    		callStatusObserver.onCallSupplInfo(callId, callSupplInfo);
    	}
	}	
	
    public void refreshSafely() {
		try {
				// Exceptions from cancelling the repeat timer are logged, not thrown.
				cancelRepeatTimer3();
			
		} catch (Exception ex) {
			Logger.logIfN1Enabled("com.fenmezo.ui.controller.UIController", "Error!", ex);
		}
	}

    public void setContext(Context context)
    {
        this.context = context;

    }

    /**
     * Handles an incoming PoC call according to the call priority set under settings.
     */
    public final void handleIncomingCall(String strIp, final String strDisplay, final String strImgurl, final long call_id, final EnumCallType eType, final String strGrpId, final KN_CallSupplInfo pCallSupplInfo, final boolean bVideo, final short bEmergencyType) {
        
        // Integer.parseInt throws NumberFormatException out of this method if the trimmed setting
        // is not an integer.
        int callPriority = Integer.parseInt(SettingsMgr.getInstance().getGsmCallAsPriority().trim());


    	// 2 accepts the PoC call. 0 and 1 reject it. Any other value leaves the call neither
    	// accepted nor rejected.
    	switch (callPriority) {
            case 2:
            	if (!bVideo)
            		POCMisc.getInstance().setActiveCall(true);
            	POCMisc.getInstance().handleGsmCallChange(false);
                endTelecomCall();
                handlePocCall2(strIp, strDisplay, strImgurl, call_id, eType, strGrpId, pCallSupplInfo, bVideo, bEmergencyType);
                break;
            case 0:
            case 1:
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----INCOMING NOT OK,GSM UP or User Not Logged In----");
                int state = UIEventStateMachine.getInstance().getState();
                // This check only logs. The call is rejected below whatever the state is.
                if (state != 2) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "------ State is not logged in; state =  " + state + " ----");
                }

                // Let's reject the call from POC side. 
                Thread t = new Thread()
                				{
                						public void run() {
                							Thread.currentThread().setName("handleCallPriorities Thread");
                							ICallsManager callsMgr = (ICallsManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
                							if ( callsMgr != null ) {
                								// Rejection goes through startCall with a detail
                								// that holds the call id, a normal end reason and
                								// releaseCall 0. It runs on its own thread, so this
                								// method returns before the SDK sees it. If the
                								// calls interface is missing, nothing is sent.
                								KN_CallDetail callDetail = new KN_CallDetail();
                								callDetail.setCall_id(call_id);
                								callDetail.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_NORMAL);
                								callDetail.setReleaseCall((short)0);
                								callsMgr.startCall(callDetail);
                							}
                						}
                					};
                	t.start();
                	break;
            default:
                break;
        }
    }
	
	public final void showOptNotification2() 
	{
		try {
			Logger.logInfo("com.fenmezo.ui.controller.UIController","---Entering showOptNotification()---");

			// Any earlier notification is cleared before a new one is posted.
			clearOptNotification2();
			Resources resource = DroidApiManager.getAppContext().getResources();
			String pkg = DroidApiManager.getAppContext().getPackageName();
			String resource_name = "presence_sb_pending";
			// getIdentifier returns 0 when no drawable has this name. That 0 is passed on as the
			// icon id.
			int resource_id = resource.getIdentifier(resource_name, "drawable", pkg);

			PlatformInterface.EnumNotificationType type = PlatformInterface.EnumNotificationType.ENUM_PRESENCE_PENDING;
			// The title and the text use the same string resource.
			String contentTitle = ReadResourceFromThirdParty.getInstance().getString2("str_att_need_touch_shw_app");
			String contentText = ReadResourceFromThirdParty.getInstance().getString2("str_att_need_touch_shw_app");
			

				if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null)
				{
					// The observer's return value is stored in the static appInitCount. No
					// notification is shown when the observer is null.
					appInitCount = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showNotification(resource_id,
			        		contentTitle,
			        		contentText,
			        		0L,
			        		false,
			        		null,
			        		0L,
			        		type.toString());
					
					// On models whose name contains "Edmonton", the notification is cancelled
					// right after it is shown.
					if(Build.MODEL.contains("Edmonton"))
					{
						LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().cancelNotification(resource_id);						
					}
				}
				Logger.logInfo("com.fenmezo.ui.controller.UIController","---Exiting showOptNotification()---");

		} catch (Exception ex) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController","---Exception while showOptNotification()---");
		}

		
	}
    
    public void userLogin2() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------- userLogin called ----------");

        try {
            // This posts message 23 to whatever handler is assigned. It does nothing when handler
            // is null.
            if (handler != null)
                handler.sendEmptyMessage(23);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onAvailabilityUpdated(JSONArray groupId) {
    	Logger.logInfo("com.fenmezo.ui.controller.UIController","-------- onCQIResponseReceived Start---");

    	// A null array is ignored. Otherwise the array is relayed unchanged.
    	if(groupId == null){
    		return;
    	}	
    	
		Logger.logAlaSignalIfEnabled(Logger.tagCui,Logger.tagPluginUi,Logger.tagPltUi," onCQIResponseReceived Callback");

		lifeCycleReceiver.relayArrayCallback(groupId);

		Logger.logInfo("com.fenmezo.ui.controller.UIController","-------- onCQIResponseReceived End---");
    }
    
    public void onIdmTokenExpiry() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "onIdmTokenExpiry");
        // Invalidating the token.
        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().resetTokens();
        if (lifeCycleListener != null){
        	
        	GlobalSettingsAgent.getInstance().setSessionExpiredFlag(false);
        	lifeCycleListener.onAccessTokenChanged(EnumAccessTokenType.ENUM_ACCESS_TOKEN_SESSION_EXPIRED);
        } 
    }
                             
    public void setAudioListener(IAudioCallBackListener audioListener) {
        this.audioListener = audioListener;
    }

    public void addContacts(final Vector contacts) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- addContacts  Start ---");
                    Thread.currentThread().setName("addContacts Thread");
                    // Observers are set before the empty check, so an empty vector still sets
                    // them.
                    UIController.setObservers(UIController.this, contacts);                   
                    // An empty vector is reported as ENUM_ENTRY_ALREADY_EXISTS without calling the
                    // contacts manager.
                    if (contacts.isEmpty()) {                      
                        onOperationResult(EnumOperation.ENUM_OPERATION_ADD_CONTACTS, EnumErrorType.ENUM_ENTRY_ALREADY_EXISTS);                       
                        return;
                    }    
                    contacts.size();

                    final IContactsManager contactsMgr = (IContactsManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE);                    
                    final EnumErrorType    result      = contactsMgr.importContacts(contacts);                   
                    // Only a failed import is reported from here. Success produces no result
                    // callback in this method.
                    if (result != EnumErrorType.ENUM_SUCCESS) {                                              
                        onOperationResult(EnumOperation.ENUM_OPERATION_ADD_CONTACTS, result);                 
                    }
                } catch (Exception ex) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- addContacts  Failed ---" + ex.getMessage());
                }
            }
        };

        new Thread(runnable).start();
    }

    /**
     * acquirePartial wakeLock on the CPU 
	 */
	public void acquireGeoFenceWakeLock() 
	{
		 try
		 {
			 Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagPltSystem,"Called GeoFence acquireWakeLock()");
			 powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				    
			 if(cpuWakeLock == null)
	         {
				 cpuWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"sampleptt:GeoFence wakelock");
	         }
			 Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagSystemPlt,"GeoFence Wake Lock Status Before acquiring = "+cpuWakeLock.isHeld());
			 // The lock is taken only when it is not already held, so its reference count never
			 // goes above one. It is also skipped while AppAlarmMgr.g is true. No timeout is set.
			 if (!AppAlarmMgr.g && !cpuWakeLock.isHeld()) 
			 {
				 cpuWakeLock.acquire();
				 Logger.logInfo("com.fenmezo.ui.controller.UIController","WAKE_LOCK_TAG sampleptt:sampleptt:GeoFence wakelock: " +
			               		"ACQUIRED Wakelock held state: " +cpuWakeLock.isHeld());
			 }
			 
			 Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagSystemPlt,"returned GeoFence acquireWakeLock() with status = "+cpuWakeLock.isHeld());
		  }
		 catch (Exception e)
		 {
			    Logger.logInfo("com.fenmezo.ui.controller.UIController","Exception in GeoFence acquiring wake lock" + e.toString());			    	
		 }
	}

	public void sendPendingRefresh() {
        // This posts message 26. It does nothing when handler is null.
        if (handler != null)
            handler.sendEmptyMessage(26);
    }

    @Override
    public void onRequestResult(final int type, final JSONObject obj) {
    	Logger.logInfo("com.fenmezo.ui.controller.UIController","------------- Entering onPDSResult ------------"+type+obj);

        if(type == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.swigValue() && obj != null) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.logInfo("com.fenmezo.ui.controller.UIController","----- callingGetCDEGenericAPI() >> -----");

                        // Builds a two-argument generic API request. argCount must match the two
                        // entries in argType and argData. For example, obj
                        // {"searchTxnId":42,"length":10} gives argData
                        // [{"value":42},{"count":[10],"length":1}].
                        JSONObject finalJson = new JSONObject();

                        JSONArray argTypeArray = new JSONArray();
                        argTypeArray.put(2);
                        argTypeArray.put(3);

                        JSONArray argDataArray = new JSONArray();

                        JSONObject responseIdJsonArray = new JSONObject();
                        // getLong throws JSONException when the key is missing or not numeric. The
                        // catch below then reports the error with the same type.
                        responseIdJsonArray.put("value", obj.getLong("searchTxnId"));
                        argDataArray.put(responseIdJsonArray);

                        JSONObject responseJsonArray = new JSONObject();
                        long length = obj.getLong("length");
                        JSONArray temp = new JSONArray();
                        temp.put(length);
                        responseJsonArray.put("count",temp);
                        responseJsonArray.put("length",1);

                        argDataArray.put(responseJsonArray);

                        finalJson.put("apiId", KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue());
                        finalJson.put("argCount", 2);
                        finalJson.put("argType", argTypeArray);
                        finalJson.put("argData", argDataArray);
                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "----- callingGetCDEGenericAPI() JSON Object " + finalJson.toString());

                        IPocEngineManager engMgr = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                        engMgr.sendMessage(finalJson,true);

                    } catch (JSONException e) {
                        Logger.logInfoDetail("com.fenmezo.ui.controller.UIController", "Error!", e.getMessage());
                        notifyPdsError(KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue(), type);
                    }
                }
            };
            new Thread(run, "onPDSResult").start();
        } else {
            // A non-success type or a null obj is reported here on the caller's thread. The
            // success path sends its request on the "onPDSResult" thread.
            notifyPdsError(KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue(), type);
        }

        Logger.logInfo("com.fenmezo.ui.controller.UIController","------------Exiting onPDSConfigUpdate------------");
    }

    public final void getCqiConfigInfo() {
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----Entering getCQIConfigInfo()-----");
            final IPocEngineManager engMgr = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
            JSONObject obj = engMgr.getData();
            // Runs on the caller's thread. A null result is skipped, and exceptions are logged.
            if (obj != null) {
                onGroupUpdate(obj);
            }
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----Exiting getCQIConfigInfo()-----");

        } catch (Exception ex) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----Exception in getCQIConfigInfo()-----" + ex.getMessage());
        }
    }

    public void setAccessoriesListener(ICCFAccessoriesListener accessoriesListener) {
        this.accessoriesListener = accessoriesListener;
    }

    public void fetchConfParticipantsList(final JSONArray participantsList) {
    	// The fetch runs on its own thread. Failures are only logged.
    	Thread fetchConfParticipants = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- Fetch Conf Participants List  Start ---");
                    Thread.currentThread().setName("fetchConfParticipantsList Thread");
                    final CdeLifecycleManager cdeLifeCycleMgr = CdeLifecycleManager.getInstance();
                    cdeLifeCycleMgr.fetchConferenceParticipants(participantsList);
                } catch (Exception ex) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- fetchConfParticipantsList  Failed ---" + ex.getMessage());
                }
				
			}
		});
    	fetchConfParticipants.start();
    }
	    
    /**
	 * This function removes the cached avatar color pair for the specified tel
	 * @param tel
	 */
	public void clearAvatarColor(String tel) 
	{
		try
		{
			// Does nothing while avatar colours are disabled.
			if(!PoCMacro.avatarColorEnabled)
				return;
			
			IImageColorDBHelper    colorDbMgr = (IImageColorDBHelper)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
			
			if(colorDbMgr != null)
			{
			// The avatar id is read before the entry for tel is deleted, because the temp image is
			// keyed by that id.
			final long avatarId = colorDbMgr.getAvatar(tel);
			
			AppInitMgr.getInstance().clearTempImage("" + avatarId);
			
			colorDbMgr.deleteImageColorEntry(tel);
			}
		}
		catch(Exception e)
		{
			Logger.logInfo("com.fenmezo.ui.controller.UIController","---" + e.getMessage());
		}
	}


	@Override
	public void onRegistered()
	{
			 Logger.logInfo("com.fenmezo.ui.controller.UIController","------------- Entering onGroupChannelUpdate ------------");
			 final IGroupsManager grpsMgr = (IGroupsManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
			 // Every group is fetched and pushed as the channel group list each time registration
			 // completes.
			 final JSONArray      grpsJson = grpsMgr.getAllGroups();
			 
			 groupReceiver.onChannelGroupList(grpsJson);
			 boolean channelFlag = PoCMacro.groupChannelFlag;
			 	
			 Logger.logInfo("com.fenmezo.ui.controller.UIController","------------Exiting onGroupChannelUpdate------------");

	}
 
 /**
  * Plays the instant personal alert tone, or vibrates, depending on the tone play mode.
  */
 public synchronized void playIPAAlertTone2() {

     // Nothing plays or vibrates while a voice or video call is ringing.
     if(!GlobalSettingsAgent.isRinging() && !(GlobalSettingsAgent.videoCallRinging)) 
     {
	     // Mode 1 clears the session flag and marks the feature set ready, then falls through to
	     // the tone branch below.
	     if(SettingsMgr.getInstance().getIpaTonePlayMode() == 1)
	     {
	         if (POCMisc.getInstance().isSessionFlag()){ POCMisc.getInstance().setSessionFlag(false);}
	         POCMisc.getInstance().setFeatureSetReady(true);
	         
	     }
	     // Every mode except 2 and 3 plays the tone. Mode 2 vibrates. Mode 3 does nothing.
	     if((SettingsMgr.getInstance().getIpaTonePlayMode() != 2) && (SettingsMgr.getInstance().getIpaTonePlayMode() != 3))
	     {
		     
		     if(GlobalSettingsAgent.getInstance().canPlayAlertTone(context) && !POCMisc.getInstance().isTonePlayed())
		     {
			     Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------------playIPAAlertTone():Playing Tone ------------");
			     // The played flag is set before the tone plays, so later calls skip the tone
			     // until something clears the flag.
			     POCMisc.getInstance().setTonePlayed(true);
			     // The counter is reset to 0 and then raised to 1 only when a repeat is scheduled,
			     // so the first play counts as the first repeat. In mode 1 with a headset active,
			     // no repeat is scheduled.
			     AlertRepeateReceiver.repeatCounter = 0;
			     DroidApiManager.getInstance().playTone2(1L);
			     if(GlobalSettingsAgent.getInstance().getAlertRepeatCount() != 0 && (!APIAgent.getOrCreateInstance().isHeadsetActive() ||  SettingsMgr.getInstance().getIpaTonePlayMode() != 1))
			     {
			     	 AlertRepeateReceiver.repeatCounter++;
			         setRepeatingAlarm2(EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT);
			     }
		     }
		     else
		     {
			     Logger.logInfo("com.fenmezo.ui.controller.UIController", "----------playIPAAlertTone(): tone not played----------");
		     }
	     } 
	     else if(SettingsMgr.getInstance().getIpaTonePlayMode() == 2)
	     {
		     if (GlobalSettingsAgent.getInstance().isAlertAllowed() && !POCMisc.getInstance().isDeviceOnGsmCall() && !POCMisc.getInstance().isTonePlayed()) 
		     {
			     try 
			     {
				     // Vibrates for 1000 ms, once until the played flag is cleared. It is skipped
				     // during a GSM call.
				     APIAgent.getOrCreateInstance().vibrateDevice(1000);
				     POCMisc.getInstance().setTonePlayed(true);
			     } 
			     catch (Exception e) 
			     {
				     e.printStackTrace();
			     }
		     }
		 }
     }
     else
     {
	     Logger.logInfo("com.fenmezo.ui.controller.UIController", "playIPAAlertTone() isRinging:"+ GlobalSettingsAgent.isRinging()+"IS_VIDEO_CALL_RINGING " + GlobalSettingsAgent.videoCallRinging);
     }
 }

    public void setAlertListener(ICCFAlertCallbackObserver.ICCFAlertCallbackListener alertListener) {
        this.alertListener = alertListener;
    }

    public void createGroupFromJson(JSONObject grpObj) {
        // Parses with the label "createGroup" before creating the group.
        createGroup(parseJsonToPocGroup2(grpObj, "createGroup"));
    }

    public void handleGroupResponse(JSONObject json)
    {
    	// The pending flag is cleared before the response is relayed, so code run by the relay
    	// sees no response pending.
    	GlobalSettingsAgent.pendingGroupResponse  = false;
	   	lifeCycleReceiver.relayObjectResult(json);
    }
    
    public void whitelistNumber( String tel){
    	Logger.logInfo("com.fenmezo.ui.controller.UIController","Whitelisting: "+tel);
    	// Whitelisting is skipped silently when no activity observer is set.
    	if ( LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null ){
    		LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().addToWhitelist(tel); 
    	}
  	}

	
}
