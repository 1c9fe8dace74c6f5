package com.fenmezo.ui.controller;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import com.sylenor.apis.IAudioCallBackListener;
import com.sylenor.apis.ICCFAudioCallbackObserver;
import com.sylenor.apis.ICCFLocationCallbackObserver;
import com.sylenor.apis.ICCFLoneWorkerHandlerObserver;
import com.sylenor.apis.ICCFMessagingCallbackObserver;
import com.sylenor.apis.ICCFVideoCallbackObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumBluetoothConnectionType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumTGSCOperations;
import com.sylenor.receivers.CallDetailsCBReceiver;
import com.sylenor.receivers.GenericCallbackReceiver;
import com.sylenor.receivers.GroupCallbackReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.sylenor.receivers.LocationCallbackReceiver;
import com.sylenor.receivers.LoneWorkerHandlerCBReceiver;
import com.sylenor.receivers.MessagingCBReceiver;
import com.sylenor.receivers.NetworkCallbackReceiver;
import com.sylenor.receivers.VideoCallbackReceiver;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_USER_CHECK_TYPE;
import com.kn.jni.KN_UserCheckInfo;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumHistoryOperationType;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.bootup.ServiceObserverforAPI18;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.UserCheckManager;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.AppRestartEventStateMachine;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.JSONObjectData;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Engine observer that turns engine callbacks into calls on the registered receivers. Most
 * callbacks assume their receiver has been set before the engine fires.
 */
public class UIController implements IEngineObserver {
	
	public LifeCycleCBReceiver lifeCycleReceiver;

	public CallDetailsCBReceiver  callDetailsReceiver;
	public GenericCallbackReceiver genericReceiver;
	public GroupCallbackReceiver groupReceiver;
	public NetworkCallbackReceiver networkReceiver;
		public MessagingCBReceiver messagingReceiver;
	public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener messagingListener2;

	public LoneWorkerHandlerCBReceiver loneWorkerReceiver;
	public ICCFLoneWorkerHandlerObserver.ICCFLoneWorkerHandlerCallbackListener loneWorkerCallbackListener;
	
	public IAudioCallBackListener audioListener;
	public ICCFAudioCallbackObserver.ICCFAudioCallbackListener audioCallbackListener;
	public ServiceObserverforAPI18 serviceObserver;
	
	public LocationCallbackReceiver locationReceiver;
	public ICCFLocationCallbackObserver.ICCFLocationCallbackListener locationListener;
	
	public VideoCallbackReceiver videoCallbackReceiver;
	public ICCFVideoCallbackObserver.ICCFVideoCallbackListener videoListener;
	
	public Context context;
	public ExecutorService executor;

	public EnumBluetoothConnectionType bluetoothConnectionType;
	public Handler handler;
	public Timer waitTimer;
	public WaitTask waitTask;
	public boolean allRegistrationSuccess;
	public boolean appStarted;
	public Object stateLock;

	public boolean active;
	
	public JSONArray cachedArray2;
	public Object lock;
	
	public HandlerThread handlerThread;
	public boolean activated;
	
	public JSONObject cachedObject;

	public JSONArray cachedArrayQueue = null;
	public Vector pendingVector = null;
	public boolean autoStartPending;
	public boolean stateFlag;
	public JSONArray pendingArray;
	public JSONObject pendingJson;
	public HashMap dataMap;
	public PowerManager.WakeLock wakeLock2;

	/**
	 * Asks for contacts permission with request code 2. Any failure is logged and not rethrown.
	 */
	public void requestContactsPermission() {
		try {
			AppInitMgr.getInstance().handlePermissionRequest(Manifest.permission.READ_CONTACTS, 2);
		} catch (Exception e) {

			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---" + e.getMessage());
		}
	}

	@Override
	public void onGroupsListed(JSONArray locInfoArray) {
		Logger.logInfo("com.fenmezo.ui.controller.UIController","onContactLocationInfoChange called");
		executor.submit(new Runnable() {
			@Override
			public void run() {
				String ATTRIB = "onContactLocationInfoChange";
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "onContactLocationInfoChange singleThreadExecutor called");
				if (locInfoArray != null && locInfoArray.length() > 0) {
	
					Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "CALLED UPDATE_CONTACT_LOCATION_INFO_RES");
					Logger.logInfo("com.fenmezo.ui.controller.UIController", ATTRIB  + "() locInfoArray length= " + locInfoArray.length());
					locationReceiver.notifyLocationBatch(locInfoArray);
				}else{
					Logger.logInfo("com.fenmezo.ui.controller.UIController",ATTRIB +" locInfoArray is NULL or it is empty");
				}
			}
		});
		
	}

	/**
	 * Order matters to the receiver: the device config object first, then the UI features array,
	 * then the closing event.
	 */
	public void sendDeviceInfo(){
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------modelName-----" + DeviceSpecificConfiguration.getDeviceModel());
		lifeCycleReceiver.relayEventObject(DeviceSpecificConfiguration.buildDeviceConfigInfo());
		lifeCycleReceiver.relayArrayReport(DeviceSpecificConfiguration.buildUiFeaturesJson());
		lifeCycleReceiver.relayVoidEvent();
	}

	public void setGroupReceiver(GroupCallbackReceiver groupReceiver) {
		try{
		this.groupReceiver = groupReceiver;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tears down an active service. The state machines move first, then timers, alerts and
	 * notifications are cleared, and the deactivation event is relayed before the service is
	 * stopped. Receivers still see the event even if stopping the service fails.
	 */
	public final void handleServiceDeactivation(boolean isAdminDeactivation) {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "----- handleServiceDeactivation ------" + isAdminDeactivation);
		IPocEngineManager cdeAPIInstance = null;
		UIEventStateMachine.getInstance().setState(8);
		AppRestartEventStateMachine.getInstance().setState(37);
		
		// Each reference is set to null after cancel so a repeated deactivation skips it. A
		// cancelled Timer cannot schedule again, so a new one must be created later.
		if(waitTimer!=null){
			waitTimer.cancel();
			waitTimer=null;
		}
		
		if(waitTask!=null){
			waitTask.cancel();
			waitTask=null;
		}
		
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_DEACTIVATED ---- ");
		// The registered set is emptied and left holding only 24. Any other entries added before
		// this point are dropped.
		Set alertSet = AppInitMgr.getInstance().getRegisteredSet();
		alertSet.clear();
		alertSet.add(24);
		PoCAlertQueue.getInstance().clearAllAlerts();

		DroidApiManager.getInstance().disconnect();

		if(POCMisc.getInstance().isFeatureBitEnabled(
				KN_FEATURE_SET_BITS.FEATURE_REM_USER_CHECK))
				{
					UserCheckManager.getInstance().cancelLocAlarm();
				}
		
		AppInitMgr.getInstance().manageKeyguard();
		GlobalSettingsAgent.getInstance().setLockScreenEnabled(false);

	if( LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
		LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().clearAppNotifications(
					getContext());
}
		if(POCMisc.getInstance().isFeatureBitEnabled(
									KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) || POCMisc.getInstance().isFeatureBitEnabled(
									KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)){
			if( LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()
														.clearMessagingNotifications(
											getContext());
			}
		}

		// In user-less mode with explicit login the broadcast receivers stay registered
		if(PoCMacro.userLessModeEnabled && SettingsMgr.getInstance().getCurrentActiveUser2() == 2) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "User less mode and explicit login is satisfied not doing unregister broadcasts ");
		} else {
			DroidApiManager.getInstance().cancelVibrate();
		}
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "Cancel n/w loss tone repeat timer when subscriber is suspended" );
		APIAgent.getOrCreateInstance().cancelRepeatTimer2();
		GlobalSettingsAgent.getInstance().setServiceStateFlag(false);
		GlobalSettingsAgent.getInstance().resetServiceState();
		// If getInterface, the cast or getSubscription throws, the outer catch only logs it. No
		// deactivation event is relayed and the service is not stopped.
		try {
			cdeAPIInstance = (CdeLifecycleManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("isAdminDeactivated", isAdminDeactivation);
			jsonObject.put("subscriptiontype", cdeAPIInstance.getSubscription().getType());

			// The key is added only in this mode. Readers must treat a missing key as false.
			if(PoCMacro.userLessModeEnabled && SettingsMgr.getInstance().getCurrentActiveUser2() == 2) {
				jsonObject.put("isExplicitViaUserLess", true);
			}
			Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_DEACTIVATED "+jsonObject);
			lifeCycleReceiver.onLifecycleOperations(EnumOperation.ENUM_OPERATION_APP_SERVICE_DEACTIVATED, EnumErrorType.ENUM_SUCCESS, jsonObject);
			// Failures while stopping the service or the safety services are only logged. The
			// deactivation event has already gone out by then.
			try {
				DroidApiManager.getAppContext().stopService(new Intent(DroidApiManager.getAppContext(), GlobalSettingsAgent.getServiceClass()));
				stopSafetyServices();
			} catch (Exception e) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in PTT application service to kill the secondary process before main process");
			}
		} catch (Exception e) {
			Logger.logStackTrace("com.fenmezo.ui.controller.UIController", e);
		}
	}

	/**
	 * Requires the "oldGroupName" and "isCdeCall" keys. If either is missing, or parsing fails,
	 * the exception is logged and no update happens.
	 */
	public void updateGroup3(JSONObject groupObject) {
		String oldGroupName = "";
		boolean isCdeCall = false;
		try {
			PocGroup group = null;
			oldGroupName = groupObject.getString("oldGroupName");
			isCdeCall = groupObject.getBoolean("isCdeCall");
			
			group = parseJsonToPocGroup2(groupObject, "updateGroup");
			updateGroup2(group, oldGroupName, isCdeCall);

		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----updateGroup() Exception "+e);
		}
	}

	/**
	 * Returns false both when there is no context and when reading the encrypted preferences
	 * fails.
	 */
	public boolean isManualLoginRequired(){
		SharedPreferences loginPrefs = null;
		boolean manualLogin = false;
		try
		{
			if(context == null)
				return false;
			loginPrefs = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName()+"_preferences_new");
			manualLogin = loginPrefs.getBoolean("MANUAL_LOGIN", false);
			Logger.logInfo("com.fenmezo.ui.controller.UIController","-------- Is Manual Login Required: " +manualLogin+" ------------");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return manualLogin;
	}

	@Override
	public void onUserCount(int paramInt) {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------- Entering onAmbientCallDisconnectInfoCB ------------");
		callDetailsReceiver.onAmbientCallDisconnectInfo(paramInt);
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------Exiting onAmbientCallDisconnectInfoCB------------");
	}
	
	public ICCFLoneWorkerHandlerObserver.ICCFLoneWorkerHandlerCallbackListener getLoneWorkerCallbackListener() {
		return loneWorkerCallbackListener;
	}

	public void setLifeCycleReceiver(LifeCycleCBReceiver lifeCycleReceiver) {
		try{
		this.lifeCycleReceiver = lifeCycleReceiver;
		}
		catch ( Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Synchronized so concurrent calls deliver their flags one at a time. The call is ignored
	 * while no lifecycle receiver is set.
	 */
	public synchronized void notifyServiceState(boolean isServiceStarted) {
		LifeCycleCBReceiver lifeCycleCBReceiver = null;
		if (lifeCycleReceiver != null) {
			lifeCycleCBReceiver = lifeCycleReceiver;
			lifeCycleCBReceiver.onSatelliteMode(isServiceStarted);
		}
	}

	/**
	 * Runs on its own thread so the native fetch never blocks the caller. On a non-success result
	 * the raw native error code is relayed to the lifecycle receiver. Exceptions are only logged.
	 */
	public void fetchDynamicAuList(){
		new Thread(new Runnable(){
			@Override
			public void run(){
				try {
					Logger.logInfo("com.fenmezo.ui.controller.UIController","--- Fetch Dynamic AU List  Start ---");
					Thread.currentThread().setName("fetchDynamicAUList Thread");
					SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
					CdeApi.KN_FetchAuthorizedUsers(error);
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "KN_FetchAuthorizedUsers:" + CdeApi.get_enum_KN_ERROR(error));
					if(KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(error)) != KN_ERROR.KN_SUCCESS) {
						Logger.logInfo("com.fenmezo.ui.controller.UIController","Failed to update FetchAuthorizedUsers");
						UIController.getInstance().getLifeCycleReceiver().relayIntSignal(CdeApi.get_enum_KN_ERROR(error));
						return;
					}
				} catch (Exception e) {
					Logger.logInfo("com.fenmezo.ui.controller.UIController","--- fetchDynamicAUList  Failed ---"+e.getMessage());
				}
			}
		}).start();
	}

	@Override
	public void onHistoryUpdate(String uri, long rowId, EnumHistoryOperationType opType) {

		switch (opType){

			case Enum_CH_REC_ADD:
			case Enum_CH_THREAD_UPDATE:
				JSONArray jsonArray = JSONObjectData.getCallHistoryJsonArray();
				lifeCycleReceiver.relayArraySignal(jsonArray);
				break;
		}
	}

	/**
	 * Sends the engineering settings data to the lifecycle receiver once the UI is ready.
	 */
	public void onAppUiReady() {
		JSONArray jsonArray = AppEngOptionMgr.getInstance().getSecretSettingsData2();
		Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED mAppUIReadyListener");
		lifeCycleReceiver.relayUiReadyData(jsonArray);
	}

	public void setLocationReceiver(LocationCallbackReceiver locationCBReceiver){

		this.locationReceiver = locationCBReceiver;

	}
	
	public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener getMessagingCallbackListener(){
		return messagingListener2;
	}

	/**
	 * Returns "-1" when the key is absent and "" when there is no context, so callers can tell
	 * these cases apart.
	 */
	public String getShutdownCode() {
		if (context != null) {
			return ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new")
					.getString("SHUTDOWN_CODE", "-1");
		}
		return "";
	}

	public boolean isAllRegistrationSuccess() {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "ismHasAllRegSuccess ?" + allRegistrationSuccess);
		return allRegistrationSuccess;
	}

	@Override
	public void onAutoRecoveryTimer() {
		try {
			if (UIEventStateMachine.getInstance().isServiceActivated()) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Entering autoRecoveryTimer()---");
				new JSONObject();
				JSONObject jsonObject = CdeLifecycleManager.getInstance().getAutoRecoveryTimerValue();
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED getAutoRecoveryTimerValue");
				getInstance().getGenericCallbackReceiver().relayAutoRecoveryTimer(jsonObject);
			}
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception:" + e.getMessage());
		}
	}

	public IAudioCallBackListener getAudioListener() {
		return audioListener;
	}

	public void setLoneWorkerReceiver(LoneWorkerHandlerCBReceiver loneWorkerCBReceiver) {
		this.loneWorkerReceiver = loneWorkerCBReceiver;
	}
	
	/**
	 * Relays whether the device has a touch screen.
	 */
	public void sendSpecificConfiguration() {
		boolean isTouchDeviceAvl = DeviceSpecificConfiguration
				.isTouchScreenDevice();
		lifeCycleReceiver.relayBooleanFlag(isTouchDeviceAvl);

	}

	public void clearServiceObserver(){
		if(serviceObserver != null){
			serviceObserver = null;
		}
	}
	
	/**
	 * The message is dropped without notice when no handler has been set.
	 */
	public void sendUiRefreshMessage(){
		if(handler != null){
			handler.sendEmptyMessage(25);
		}
	}

	@Override
	public void onUserCheck(String id, KN_UserCheckInfo userCheckData) {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------- Entering OnUserCheckAlertReceived ------------");
		if(userCheckData.getEUserCheckType().equals(KN_USER_CHECK_TYPE.KN_USER_CHECK_TYPE_REQ)){
			UserCheckManager.getInstance().sendUserCheckInfo(id, null, false);
		
	}else if(userCheckData.getEUserCheckType().equals(KN_USER_CHECK_TYPE.KN_USER_CHECK_TYPE_INFO)){
		JSONObject jsonObject = JSONObjectData.getUserCheckJson(id, userCheckData);
		genericReceiver.onFetchUserCheckUpdate(jsonObject);
	}

		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------Exiting OnUserCheckAlertReceived------------");
	}

	public final void setSelfNameBlockingStatus() {
		// Runs on a new thread. The engine's isRunning result is what gets relayed as the blocked
		// flag.
		new Thread(new Runnable(){
			@Override
			public void run(){
				Thread.currentThread().setName("setSelfNameBlockingStatus Thread");
				boolean  isBlocked = false;
				IPocEngineManager cdeAPIInstance = (IPocEngineManager)AppInterfaceFactory.getInstance()
						.getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
				isBlocked = cdeAPIInstance.isRunning();
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "------block status-----"+isBlocked);
				lifeCycleReceiver.relayBooleanReply(isBlocked);
			}
		}).start();
	}

	public void setMessagingReceiver(MessagingCBReceiver messagingReceiver) {
		try{
		this.messagingReceiver = messagingReceiver;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Both sides are trimmed before comparing, so " x " matches "x". The first match in list order
	 * wins and null means no match. A null operation throws.
	 */
	public final EnumTGSCOperations findTgscOperation(String operation){
	    List list = getTgscOperations();
	    for(int i = 0 ; i < list.size(); i++){
	       if(((EnumTGSCOperations)list.get(i)).getText().trim().equals(operation.trim()))
		 return (EnumTGSCOperations)list.get(i);
	     }
	    
	    return null;
	  }

	@Override
	public void onDisconnected() {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------- Entering onUADConfigUpdate ------------");
		 IPocEngineManager cdeAPIInstance = (IPocEngineManager)AppInterfaceFactory.getInstance()
			      .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		JSONObject jsonObject = cdeAPIInstance.getSnapshot();
		genericReceiver.onObjectData(jsonObject);
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------Exiting onUADConfigUpdate------------");
	}
		public void setNetworkReceiver(NetworkCallbackReceiver networkReceiver) {
		try{
		this.networkReceiver = networkReceiver;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
