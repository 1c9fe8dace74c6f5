package obfuscated;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import com.kn.jni.KN_CAMPING_STATE;
import com.kn.jni.KN_CLIENT_MODE_UPDATE;
import com.kn.jni.KN_CQI_CONFIG_DISPLAY_INFO;
import com.kn.jni.KN_CampGroupInfo;
import com.kn.jni.KN_MI_Config_Info;
import com.kn.jni.KN_Map_Provider_Info_Ex;
import com.kn.jni.KN_SM_CONFIG_INFO;
import com.kn.jni.KN_SUBSCRIPTION_STATUS;
import com.kn.jni.KN_SUBSCRIPTION_TYPE;
import com.kn.jni.KN_SUB_CONFIG_INFO_TYPE;
import com.kn.jni.KN_SubscriberConfigInfo;
import com.kn.jni.KN_SubscriberInfo_Array;
import com.kn.jni.KN_TGSC_Config_Info;
import com.kn.jni.KN_UserProfile;
import com.kn.jni.SWIGTYPE_p_p_KN_SubscriberConfigInfo;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.intp;
import com.kn.jni.unsigned_shortp;
import com.fenmezo.jni.JNIBridge;
import java.net.URL;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CdeLifecycleManager implements CdeInterface {

	public static String logTag = "com.fenmezo.cde.CdeLifecycleManager"; 
	
	public static final Uri groupsUri = Uri.parse("content://com.fenmezo.platform.PTTContentProvider/pocgroups");
	public ExecutorService executor;
	
	public HandlerThread handlerThread;
	
	public Handler handler;
	public final int checkIntervalMs;


	public final int maxRetries2;
	


	public static String EMPTY_STRING = new String();

	public static long lastUpdateTime = 0L;

    
    public static long lastCallbackTime = 0L;
        
    public PowerManager.WakeLock wakeLock;

    public int subscriptionState;

    public String savedNumber;

    public int retryCount;

    public final int retryDelayMs;

    public int engineState;

    public JSONObject pendingConfig;


       
	public class EngineCallback extends com.kn.jni.Callback {

		@Override
		public void KN_OnSubscriberConfigInfoChangeCB(SWIGTYPE_p_p_KN_SubscriberConfigInfo p_pSubscriberInfo, long uiNumOfChangeCount)
		{
			Logger2.logJni(Logger2.CATEGORY_CALLBACK, Logger2.TYPE_CALLBACK, Logger2.DIRECTION_RETURNED, "RETURNED KN_OnSubscriberConfigInfoChangeCB " + uiNumOfChangeCount);

			if(p_pSubscriberInfo == null)
				return;
			
			try{
			KN_SubscriberInfo_Array push_arry = KN_SubscriberInfo_Array.frompointer(p_pSubscriberInfo);
			if(push_arry == null)
				return;
			
			// The count comes from native code as a long and is cast to int; a value above
			// Integer.MAX_VALUE would wrap negative and the loop would run zero times.
			for(int i=0; i<(int) uiNumOfChangeCount;++i)
			{
				KN_SubscriberConfigInfo subscriberConfigInfo = push_arry.getitem(i);
				
				// Null entries in the native array are skipped so one missing item does not stop
				// the rest of the batch.
				if(subscriberConfigInfo != null) { 

                    Logger2.logJni(Logger2.CATEGORY_JNI, Logger2.TYPE_REQUEST, Logger2.DIRECTION_CALLED,"CALLED getConfigInfoType");
                    KN_SUB_CONFIG_INFO_TYPE configInfoType = subscriberConfigInfo.getConfigInfoType();
                    Logger2.logJni(Logger2.CATEGORY_JNI, Logger2.TYPE_RESPONSE, Logger2.DIRECTION_RETURNED,"RETURNED getConfigInfoType--> configInfoType:"+configInfoType);

					// cases are the ordinals of KN_SUB_CONFIG_INFO_TYPE
					switch(configInfoType.ordinal()) {

					// Cases 35, 28, 20 and 14 carry no payload; they only tell the sink which area
					// of configuration changed.
					case 35:
					{
						if(getEventSink(CdeLifecycleManager.this) != null ) {
							getEventSink(CdeLifecycleManager.this).onFeatureConfigChanged();
						}
						break;
					}

					case 28:
					{
						if(getEventSink(CdeLifecycleManager.this) != null ) {
							getEventSink(CdeLifecycleManager.this).onClientConfigChanged();
						}
						break;
					}

					case 20:
					{
						if(getEventSink(CdeLifecycleManager.this) != null ) {
							getEventSink(CdeLifecycleManager.this).onGroupConfigChanged();
						}
						break;
					}

					case 14:
					{
						if(getEventSink(CdeLifecycleManager.this) != null ) {
							getEventSink(CdeLifecycleManager.this).onServiceConfigChanged();
						}
						break;
					}

					case 0:
					{
						long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
						// The payload is read through an intp view that does not own the native
						// memory (second argument false), so nothing here frees it; the value is
						// only valid during this callback.
						intp configData = new intp(cPtr, false);
						int value = configData.value();
						Logger2.info(getLifecycleClassName() ,"----KN_CONFIG_INFO_TYPE_SUB_STATUS "+value);                        
						KN_SUBSCRIPTION_STATUS subStatus = KN_SUBSCRIPTION_STATUS.swigToEnum(value);

                        Logger2.info(getLifecycleClassName(), "----KN_OnSubscriberConfigInfoChangeCB "+ subStatus);
						

						switch(subStatus) {
						case KN_SUBSCRIPTION_NOT_CONFIGURED:
							setEngineState(CdeLifecycleManager.this, 8);
							if(getEventSink(CdeLifecycleManager.this) != null ) {	
								getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_INVALID_PTT_SUBSCRIBER);
							}
							break;

						case KN_SUBSCRIPTION_CANCELLED:
							setEngineState(CdeLifecycleManager.this, 23);
							if(getEventSink(CdeLifecycleManager.this) != null ) {	
								getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_DEACTIVATED, ResultCode.ENUM_SUCCESS);
							}
							break;

						case KN_SUBSCRIPTION_DELETED:
							setEngineState(CdeLifecycleManager.this, 24);
							if(getEventSink(CdeLifecycleManager.this) != null ) {	
								getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_DEPROVISIONED, ResultCode.ENUM_SUCCESS);
							}
							break;


						case KN_SUBSCRIPTION_ENABLED:
							Logger2.info(getLifecycleClassName(), "KN_OnServerResponseRecievedCB: KN_ACTIVATION_RESPONSE");

							try {
								Logger2.info(getLifecycleClassName(), "--------knFipsClient start ------------");

								// A failure to start the FIPS client is caught and logged so
								// activation still continues to the state updates below.
								KnFipsClient.getInstance().start(APIAgent.getInstance().getDataDirectory() + "kn_kodiakincludedcacert.pem", null);

								Logger2.info(getLifecycleClassName(), "--------knFipsClient end ------------");
								if (GlobalSettings.defaultNetworkSupported && !GlobalSettings.getInstance().defaultNetworkBlocked) {
									DroidApiManager.getInstance().registerDefaultNetwork();
								}
							} catch (Exception ee) {
								Logger2.info(getLifecycleClassName(), "--------knFipsClient.start fail? No CBL FIPS ------------");
							}
							
							// With this flag set, registerDefaultNetwork may be called a second
							// time after the one inside the try block above.
							if (FeatureFlags.fipsDefaultNetworkEnabled) {

								if (GlobalSettings.defaultNetworkSupported && !GlobalSettings.getInstance().defaultNetworkBlocked) {
									DroidApiManager.getInstance().registerDefaultNetwork();
								}
							}

							UIEventStateMachine.getInstance().setState(1);
                            DroidApiManager.getInstance().onActivated();
                            DroidApiManager.getInstance().refreshState();
                            
							GlobalSettings.activationMessage = "";
                            
                            GlobalSettings.activationPending = false; 

							if (DeviceCapabilities2.isCrossCarrierSupported()) {

								CarrierType cType = GlobalSettings.getInstance().getCarrierType();
								CdeLifecycleManager.this.enableCrossCarrierSupport();
								Logger2.info(getLifecycleClassName(), "KN_SUBSCRIPTION_ENABLED - Previous CarrierType =" + cType +" Current CarrierType ="+GlobalSettings.getInstance().getCarrierType());
	
								// Work is started only when enabling cross-carrier support
								// actually changed the carrier type; an unchanged type sends no
								// event.
								if (cType != GlobalSettings.getInstance().getCarrierType()) {
									// The network switch runs on its own thread so the native
									// callback thread returns without waiting on connectivity
									// checks or the default-network switch.
									new Thread(new Runnable(){
										@Override
										public void run() {	

                                            Thread.currentThread().setName("KN_SUBSCRIPTION_ENABLEDThread");
											
											// Event 34 is sent only when data and Wi-Fi are both
											// connected; otherwise event 29 is sent instead, so
											// exactly one of the two reaches the bridge per
											// carrier change.
											if (GlobalSettings.getInstance().isDataConnected() && DroidApiManager.getInstance().isWifiConnected()) {
												JNIBridge.receivedEventString(34, "", "", -1L);
												if (GlobalSettings.defaultNetworkSupported && !GlobalSettings.getInstance().defaultNetworkBlocked) {
													Logger2.info(getLifecycleClassName(), "Send PTX over Default Network...");
													PttAppState.getInstance().switchToDefaultNetwork(null);
													APIAgent.getInstance().setDefaultNetworkActive(true);
												}
											} else {
												JNIBridge.receivedEventString(29, "", "", -1L);
											}
										}						
									}).start();
			
								}
							}

							// The activated flag and engine state 18 are set before the sink is
							// told, so a listener reacting to the activation callback sees the new
							// state.
							GlobalSettings.subscriberActivated = true;
							setEngineState(CdeLifecycleManager.this, 18);
							if(getEventSink(CdeLifecycleManager.this) != null ) {
								getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_CALLBACK_SUBSCRIBER_ACTIVATED, ResultCode.ENUM_SUCCESS);
							}
							
							if (GlobalSettings.getInstance().isFirstActivation()) {
								GlobalSettings.getInstance().setFirstActivation(false);
							}
							
							if (FeatureFlags.deviceSharingPhase2Enabled) {

								// With device sharing phase 2 the post-activation sync runs on a
								// separate thread, so the activated callback above is sent before
								// CbLite setup and settings migration finish.
								new Thread(new Runnable(){
									@Override
									public void run() {	

                                        Thread.currentThread().setName("deviceSharingPhase2 Thread");
										
											PttAppState.getInstance().onSubscriberActivated();
											CdeLifecycleManager.this.setConfigData2();

										GlobalSettings.getInstance().setDeviceSharingInfo(null);
										
											if (!GlobalSettings.getInstance().isContactsSynced() || !GlobalSettings.getInstance().isGroupsSynced()) {
									            UIController.getEventDispatcher().initCbLite();

									            CbLiteInterface cblife = (CbLiteInterface)ServiceRegistry.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE);
									            if(cblife != null ) {
                                                    Logger2.info(getLifecycleClassName(), "devicesharingPhase ON");
									                String selfMobileNumber = CdeLifecycleManager.this.getProfileMdn();
									                						
									                // A null profile number is kept as is; only an empty
									                // string falls back to the self mobile number.
									                if(selfMobileNumber != null && selfMobileNumber.equals("")) {
										                selfMobileNumber = CdeLifecycleManager.this.getSelfMobileNumber2();
									                }
									            						
													// Registration with CbLite happens once per number;
													// the number is recorded after registerUser so a
													// repeat activation skips it.
													if(!GlobalSettings.getInstance().isCbLiteUserRegistered(selfMobileNumber)) {
													
													cblife.registerUser(selfMobileNumber, false);
													GlobalSettings.getInstance().setCbLiteUser(selfMobileNumber);
										            }    
									            }
                                            }
                                            
                                            GlobalSettings.getInstance().setMigrationCompleted(true);
                                            JSONArray arr = SettingsManager.getInstance().getSettings();

                                            try {
                                                // Only the first settings object carries the
                                                // migration flag; a JSONException here is printed
                                                // and the settings are still saved unchanged.
                                                JSONObject uObj = (JSONObject)arr.get(0);								
                                                uObj.put("isMigrationPending", false);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                                                            
                                            UIController.getEventDispatcher().getProfileManager().updateSettings(arr);
                                            
										}						
									}).start();

							} else {

								String savedSelfMobileNumber = GlobalSettings.getInstance().getSavedSelfMobileNumber();
								String selfNumber = ((CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).getSelfMobileNumber2();
								Logger2.info(getLifecycleClassName(), "selfNumber :: " + selfNumber + "---savedSelfMobileNumber---" + savedSelfMobileNumber);

								// An empty saved number always counts as a changed number, even
								// when the current number is also empty.
								if (!savedSelfMobileNumber.equals("") && savedSelfMobileNumber.equals(selfNumber)) {
									GlobalSettings.getInstance().setSelfNumberChanged(false);
								} else {
									GlobalSettings.getInstance().setSelfNumberChanged(true);
								}

								PttAppState.getInstance().onSubscriberActivated();

								if (!GlobalSettings.getInstance().isContactsSynced() || !GlobalSettings.getInstance().isGroupsSynced()) {
									UIController.getEventDispatcher().initCbLite();

									CbLiteInterface cblife = (CbLiteInterface)ServiceRegistry.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE);
									if(cblife != null ) {
										Logger2.info(getLifecycleClassName(), "devicesharingPhase OFF");
										String selfMobileNumber = CdeLifecycleManager.this.getProfileMdn();

										if(selfMobileNumber != null && selfMobileNumber.equals("")) {
											selfMobileNumber = CdeLifecycleManager.this.getSelfMobileNumber2();
										}

										if(!GlobalSettings.getInstance().isCbLiteUserRegistered(selfMobileNumber)) {
											cblife.registerUser(selfMobileNumber, false);
											GlobalSettings.getInstance().setCbLiteUser(selfMobileNumber);
										}
									}
								}

								GlobalSettings.getInstance().setMigrationCompleted(true);
								JSONArray arr = SettingsManager.getInstance().getSettings();
								((JSONObject)arr.get(0)).put("isMigrationPending", false);
								UIController.getEventDispatcher().getProfileManager().updateSettings(arr);

								JSONObject profileObj = new JSONObject();
								profileObj.put("userprofile", GlobalSettings.getInstance().getUserProfile());
								UIController.getEventDispatcher().getProfileManager().updateUserProfile(profileObj);

								if (!UIEventStateMachine.getInstance().isUiInitialized()) {
									Logger2.info(getLifecycleClassName(), "KN_SUBSCRIPTION_ENABLED called UI not init call KN_USER_LOGIN from PLT ");
									// Login is started when the UI state is neither 2 nor 5, or
									// whenever a login is pending or the user profile was already
									// fetched.
									if (UIEventStateMachine.getInstance().getState() != 2 && UIEventStateMachine.getInstance().getState() != 5
											|| (PttAppState.getInstance().isLoginPending() || GlobalSettings.userProfileFetched)) {
										UIController.getEventDispatcher().loginUser();
									}
								}
							}		
												
							break;

						case KN_INVALID_SUBSCRIPTION_STATE:
							setEngineState(CdeLifecycleManager.this, 8);
							if(getEventSink(CdeLifecycleManager.this) != null ) {	
								getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_FAILURE);
							}							
							break;
							
						case KN_SUBSCRIPTION_ADMIN_CANCELLED:
							setEngineState(CdeLifecycleManager.this, 23);
							if(getEventSink(CdeLifecycleManager.this) != null ) {	
								getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ADMIN_DEACTIVATED, ResultCode.ENUM_SUCCESS);
							}
							break;

							
						case KN_SUBSCRIPTION_CRED_CHANGED:
								

								if (getEventSink(CdeLifecycleManager.this) != null) {
                                            getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_SUBSCRIPTION_CRED_CHANGED, ResultCode.ENUM_SUCCESS);
								}
								break;
								
						case KN_SUBSCRIPTION_CLIENT_TYPE_CHANGED:

							if (DeviceCapabilities2.isCrossCarrierSupported()) {

								CarrierType cType = GlobalSettings.getInstance().getCarrierType();
								CdeLifecycleManager.this.enableCrossCarrierSupport();
								Logger2.info(getLifecycleClassName(), "KN_SUBSCRIPTION_CLIENT_TYPE_CHANGED - Previous CarrierType ="+cType+" Current CarrierType ="+GlobalSettings.getInstance().getCarrierType());
	
								if (cType != GlobalSettings.getInstance().getCarrierType()) {

									new Thread(new Runnable(){
										@Override
										public void run() {	
                                            
                                            Thread.currentThread().setName("KN_SUBSCRIPTION_CLIENT_TYPE_CHANGEDThread");

											if (GlobalSettings.getInstance().isDataConnected() && DroidApiManager.getInstance().isWifiConnected()) {
												JNIBridge.receivedEventString(34, "", "", -1L);
												if (GlobalSettings.defaultNetworkSupported && !GlobalSettings.getInstance().defaultNetworkBlocked) {
													Logger2.info(getLifecycleClassName(), "Send PTX over Default Network...");
													PttAppState.getInstance().switchToDefaultNetwork(null);
													APIAgent.getInstance().setDefaultNetworkActive(true);
												}
											} else {
												JNIBridge.receivedEventString(29, "", "", -1L);
											}
										}	
									}).start();
			
								}
							}

							if (getEventSink(CdeLifecycleManager.this) != null) {
							    getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_SUBSCRIPTION_CLIENT_TYPE_CHANGED, ResultCode.ENUM_SUCCESS);
							}
							break;

						 case KN_SUBSCRIPTION_MSISDN_CHANGED:
							if(getEventSink(CdeLifecycleManager.this) != null ) {
								getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_SUBSCRIPTION_MSISDN_CHANGED, ResultCode.ENUM_SUCCESS);
							}							

							break;
						default:
							break;
						}
						break;
					}
					
					case 26:
					{
						// A deleted profile clears both the selected profile and the profile list
						// before the profile manager is notified, so it sees empty data.
						GlobalSettings.getInstance().setUserProfileSelected(false);
						UIEventStateMachine.getInstance().setState(1);
						setEngineState(CdeLifecycleManager.this, 52);	
						AppRestartStateMachine.getInstance().setState(55);
						GlobalSettings.getInstance().setUserProfileList(new JSONArray());
						GlobalSettings.getInstance().setSelectedUserProfile(new JSONObject());

						UIController.getEventDispatcher().getProfileManager().onUserProfileDeleted();
						break;
					}
					
					case 25:
					{
						
						try{
							Logger2.info(getLifecycleClassName(), "KN_CONFIG_INFO_SELECTED_USER_PROFILE_FETCHED");
							
							// This flag is set before parsing, so it stays true even if building
							// the profile object below throws.
							GlobalSettings.userProfileFetched = true;
							
							long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
							
							// The profile struct is wrapped without taking ownership and is copied
							// into a JSON object, since the native memory is not kept after this
							// callback.
							KN_UserProfile profile = new KN_UserProfile(cPtr, false);
							
							JSONObject obj = new JSONObject();
							String pName = profile.getProfileName();
							
							obj.put("profileName", pName);					
							obj.put("isDefault", profile.getIsDefault() != 0);
							obj.put("isSelected", profile.getIsSelected() != 0);
							obj.put("profileMDN", CdeLifecycleManager.this.getProfileMdn());
							obj.put("profileIndex", profile.getProfileIndex());
							
							Logger2.info(getLifecycleClassName(), "KN_CONFIG_INFO_SELECTED_USER_PROFILE_FETCHED Name : " + pName);
							
							GlobalSettings.getInstance().setSelectedUserProfile(obj);
							// Fetching one selected profile replaces the stored profile list with
							// an empty array.
							GlobalSettings.getInstance().setUserProfileList(new JSONArray());

							AlertService.getInstance().reset();
							
			                	if(WebAppBridge.InstanceHolder.getInstance().getHandler()!=null)
							    { 			                	    WebAppBridge.InstanceHolder.getInstance().getHandler().onProfileChanged(DroidApiManager.getContext());
									    WebAppBridge.InstanceHolder.getInstance().getHandler().reloadSettings(DroidApiManager.getContext());
			                	}
			                	
							if(GlobalSettings.emergencyEnabled)
			                	{
			                	    EmergencyCallsManager.InstanceHolder.getInstance().getEmrgConfigInfo2();
			                	}

							
							
							UIController.getEventDispatcher().getProfileManager().onUserProfileFetched(obj);
				
						} catch (Exception e) {

							Logger2.info(getLifecycleClassName(), "KN_CONFIG_INFO_SELECTED_USER_PROFILE_FETCHED Exception: " + e.getMessage());
						}
					
												
						break;
					}
					
					case 6:
					{

						if (GlobalSettings.talkGroupFeatureEnabled) {

							Logger2.info(getLifecycleClassName(),"----------- KN_CONFIG_INFO_TYPE_CAMP_GROUP----------- ");

							long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
							
							KN_CampGroupInfo campGroupInfo = new KN_CampGroupInfo(cPtr,
									false);
							
							KN_CAMPING_STATE campginState = campGroupInfo.getCampState();

							// Only the ON and NOT_ALLOWED camping states are reported; any other
							// state is ignored.
							if(campginState == KN_CAMPING_STATE.KN_CAMPING_STATE_ON || (campginState == KN_CAMPING_STATE.KN_CAMPING_STATE_NOT_ALLOWED)) {
													
								if(getEventSink(CdeLifecycleManager.this) != null ) {								
									getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_CAMPED_GROUP_UPDATE, ResultCode.ENUM_SUCCESS);
								}	
							}
						} else {

							Logger2.info(getLifecycleClassName(),"KN_CONFIG_INFO_TYPE_CAMP_GROUP : Talk Group Feature is disabled ... ");
						}

						break;
					}

					case 11:
					{
						
						long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
						intp configData = new intp(cPtr, false);
						int value = configData.value();

						Logger2.info(getLifecycleClassName() ,"----KN_CONFIG_INFO_IPA_ALERT_TIMER "+value);

						if(getEventSink(CdeLifecycleManager.this) != null ) {

							getEventSink(CdeLifecycleManager.this).onIpaAlertTimerChanged(value);

						}
						break;
					}
					case 13:
					{
						
							Logger2.info(getLifecycleClassName(),"----------- KN_CONFIG_INFO_TYPE_CQI_INFO----------- ");

							try {
							{
						
								JSONObject obj = new JSONObject();

								long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
								
								KN_CQI_CONFIG_DISPLAY_INFO cqiInfo = new KN_CQI_CONFIG_DISPLAY_INFO(cPtr, false);
								
								short selfcqi = cqiInfo.getIsSelfCqiIconDisp();
								short targetcqi = cqiInfo.getIsTargetCqiIconDisp();
								
								boolean selfb = (selfcqi != 0) ? true : false;
								boolean targetb = (targetcqi != 0) ? true : false;

								obj.put("selfCQIdisplay", selfb);
								obj.put("targetCQIdisplay", targetb);

								Logger2.info(getLifecycleClassName(),"-----selfCQIdisplay ?-----" + selfb);
								Logger2.info(getLifecycleClassName(),"-----targetCQIdisplay ?-----" + targetb);

								if(getEventSink(CdeLifecycleManager.this) != null ) {
									getEventSink(CdeLifecycleManager.this).onCqiDisplayConfig(obj);
								}
							}
							} catch (Exception ex) {

								Logger2.info(getLifecycleClassName(),"----------- KN_CONFIG_INFO_TYPE_CQI_INFO----------- " + ex.getMessage());					
							}
						break;
					}
						
							
					case 17:
					{

						Logger2.info(getLifecycleClassName(),"----------- KN_CONFIG_INFO_TYPE_SM_INFO----------- ");
						
						long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
						KN_SM_CONFIG_INFO sm_config_info = new KN_SM_CONFIG_INFO(cPtr, false);

						long maxNumOfSM = sm_config_info.getMaxNumOfMessages();
						long maxLenOfSM = sm_config_info.getMaxMessageLen();
						long maxNumOfDest = sm_config_info.getMaxNumOfDestinations();
						long maxFormMsgLen = sm_config_info.getMaxFormMsgLen();
						long locStale = sm_config_info.getLocationStalenessTimer();
						
						JSONObject obj = new JSONObject();
						
						obj.put("maxNumOfStatusMessages", maxNumOfSM);
						obj.put("maxStatusMessageLen", maxLenOfSM);
						obj.put("maxNumOfSMDestinations", maxNumOfDest);
						obj.put("maxFormMsgLen", maxFormMsgLen);
						
						StatusMessageManager.getInstance().setLocationStalenessTimer(locStale);
						
						if(getEventSink(CdeLifecycleManager.this) != null ) {
							getEventSink(CdeLifecycleManager.this).onStatusMessageConfig(obj);
						}
						break;
					}		
					case 16:
					{
						Logger2.info(getLifecycleClassName(),"----------- KN_CONFIG_INFO_TYPE_EMRG_INFO----------- ");
				                    // The emergency config fetch runs on its own named thread; the
				                    // sink check happens on that thread when it runs, not when the
				                    // event arrives.
				                    new Thread(new Runnable(){
								@Override
								public void run() {	
									if(getEventSink(CdeLifecycleManager.this) != null ) {
							    		 EmergencyCallsManager.InstanceHolder.getInstance().getEmrgConfigInfo2();
									}
								}
							}, "Thread-EmrgConfig").start();
						break;
					}
					case 2:
					{
						if(getEventSink(CdeLifecycleManager.this) != null ) {
								getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_SELF_NAME_UPDATED, ResultCode.ENUM_SUCCESS);
						}							
						break;
					}
	         case 3:
	            {
       	              if (getEventSink(CdeLifecycleManager.this) != null) {
       	        	getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_SERVER_INITIATED_FEATURE_SET, ResultCode.ENUM_SUCCESS);
       	              	    }                                            
       	              break;
	            }                            
	            case 8:
	            {
       	              if (getEventSink(CdeLifecycleManager.this) != null) {
       	        	getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_SET_SELF_NAME_BLOCK_STATUS, ResultCode.ENUM_SUCCESS);
       	              	    }                                            
       	              break;
	            }	
					
					case 9: {

						Logger2.info(getLifecycleClassName(), "----------- KN_CONFIG_INFO_TYPE_TGSC_INFO----------- ");
						long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
						KN_TGSC_Config_Info tgscInfo = new KN_TGSC_Config_Info(cPtr, false);
						JSONObject optInfoData = new JSONObject();
						
						optInfoData.put("opStatus", "SUCCESS");
						optInfoData.put("opType", "TGSC_INFO");
						optInfoData.put("maxtgscgroups", tgscInfo.getMaxNoGrpsInScanList());
						optInfoData.put("maxtgscpriority", tgscInfo.getMaxPriority());
						optInfoData.put("tgscmaxscanlistcount", tgscInfo.getMaxNoScanLists());
						optInfoData.put("tgscgroupdefaultpriority", tgscInfo.getGroupDefaultPriority());
						if(FeatureFlags.channelConfigEnabled){
							optInfoData.put("channelgrpcount", tgscInfo.getMaxNoChannels());
							optInfoData.put("modechangecapability", tgscInfo.getModeChangeCapability());
						}
						// The mode-change capability is stored globally whether or not the channel
						// config flag adds it to the JSON.
						GlobalSettings.modeChangeCapability = tgscInfo.getModeChangeCapability();
						
						if(0 != tgscInfo.getIsEditEnable())
							optInfoData.put("tgsceditmode", true);
						else
							optInfoData.put("tgsceditmode", false);

						if(getEventSink(CdeLifecycleManager.this) != null ) {
							getEventSink(CdeLifecycleManager.this).onTgscInfo(optInfoData);
						}
						break;
					}		
					
					case 1:
					{
						long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
						intp configData = new intp(cPtr, false);
						int value = configData.value();

						Logger2.info(getLifecycleClassName() ,"----KN_CONFIG_INFO_TYPE_SUB_TYPE "+value);
						KN_SUBSCRIPTION_TYPE subscriptionType = KN_SUBSCRIPTION_TYPE.swigToEnum(value);
						
						SubscriptionType oldSubscriptionType = GlobalSettings.getInstance().getSubscriptionType();
						
						Logger2.info(getLifecycleClassName(),"----KN_SUBSCRIPTION_TYPE  " + subscriptionType + ", oldSubscriptionType = " + oldSubscriptionType);
						
						// With no sink registered the new subscription type is not stored either,
						// so the global type stays at its old value.
						if(getEventSink(CdeLifecycleManager.this) != null ) {
							
							switch(subscriptionType) {
								
								case KN_SUB_TYPE_CORPORATE_PUBLIC:
								{
									GlobalSettings.getInstance().setSubscriptionType(SubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC);
									
									if(oldSubscriptionType == SubscriptionType.ENUM_SUBCRIPTION_TYPE_PUBLIC) {
									
										getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_TYPE_P_TO_CP_SUBSCRIPTION_TRANSITION, ResultCode.ENUM_SUCCESS);
									}
									else if(oldSubscriptionType == SubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE) {
										
										getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_TYPE_C_TO_CP_SUBSCRIPTION_TRANSITION, ResultCode.ENUM_SUCCESS);									
									}
									break;
								}
								case KN_SUB_TYPE_CORPORATE:
								{
									GlobalSettings.getInstance().setSubscriptionType(SubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE);
									
									if(oldSubscriptionType == SubscriptionType.ENUM_SUBCRIPTION_TYPE_PUBLIC) {
										
										getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_TYPE_P_TO_C_SUBSCRIPTION_TRANSITION, ResultCode.ENUM_SUCCESS);
									}
									else if(oldSubscriptionType == SubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC) {
										
										getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_TYPE_CP_TO_C_SUBSCRIPTION_TRANSITION, ResultCode.ENUM_SUCCESS);									
									}									
									break;	
								}
								case KN_SUB_TYPE_PUBLIC:
								{
									GlobalSettings.getInstance().setSubscriptionType(SubscriptionType.ENUM_SUBCRIPTION_TYPE_PUBLIC);
								
									if(oldSubscriptionType == SubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC) {
										
										getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_TYPE_CP_TO_P_SUBSCRIPTION_TRANSITION, ResultCode.ENUM_SUCCESS);
									}
									
									// A change to public reports one transition event matching the
									// old type; a change from public to public reports none.
									if(oldSubscriptionType == SubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE) {
										
										getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_TYPE_C_TO_P_SUBSCRIPTION_TRANSITION, ResultCode.ENUM_SUCCESS);									
									}																		
									
									break;
								}
								default:
									break;
							}
						}
											
						break;
					}
					
					case 12:
					{

						if(getEventSink(CdeLifecycleManager.this) != null ) {	
							long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());

							intp configData = new intp(cPtr, false);
							int value = configData.value();

							Logger2.info(getLifecycleClassName(), "----KN_CONFIG_INFO_CLIENT_MODE_CHANGE "+value);

							KN_CLIENT_MODE_UPDATE mode = KN_CLIENT_MODE_UPDATE.swigToEnum(value);

							Logger2.info(getLifecycleClassName(), "----KN_CONFIG_INFO_CLIENT_MODE_CHANGE mode is "+ mode);
							
							// A client mode change clears the selected profile before the sink is
							// told.
							GlobalSettings.getInstance().setSelectedUserProfile(new JSONObject());
							
							if(getEventSink(CdeLifecycleManager.this) != null ) {
								getEventSink(CdeLifecycleManager.this).onClientModeChanged(mode);
							}
						}
						break;
					}

					case 19 :
						{
							SWIGTYPE_p_void configData = subscriberConfigInfo.getData();
    
							Logger2.info(getLifecycleClassName(), "KN_CONFIG_INFO_TYPE_MAP_PROVIDER_INFO: ");
							long cPtr = SWIGTYPE_p_void.getCPtr(configData);
							KN_Map_Provider_Info_Ex mapProviderInfoEx = new KN_Map_Provider_Info_Ex(cPtr ,false);

							JSONObject providerObj = new JSONObject();

							JSONArray providerObjArray = new JSONArray();

							try {
		                                            
								String styleurlToken = mapProviderInfoEx.getCdnStyleSheetPath().getPbuf();
								if (null != styleurlToken) {
									URL cdnStyleAPI_URL = new URL(mapProviderInfoEx.getCdnStyleSheetPath().getPbuf());
									providerObj.put("styleUrl", cdnStyleAPI_URL);
									String whitelisturl = "*://*" + cdnStyleAPI_URL.getHost().substring(cdnStyleAPI_URL.getHost().indexOf('.')) + "/*";

									UIController.getEventDispatcher().addWhitelistUrl(whitelisturl);
								
								}							

								providerObj.put("tokenId", mapProviderInfoEx.getToken().getPbuf());
								providerObj.put("aGoogleMapsAPIKey", mapProviderInfoEx.getAGoogleMapsAPIKey());
								providerObj.put("geocodeContext", mapProviderInfoEx.getGeocodeContext().getPbuf());
								providerObj.put("geoprocessingContext", mapProviderInfoEx.getGeoprocessingContext().getPbuf());
								providerObj.put("imageContext", mapProviderInfoEx.getImageContext().getPbuf());

								String baseMap= mapProviderInfoEx.getBaseUrl().getPbuf();
								providerObj.put("baseUrl", baseMap);
									
								if (baseMap != null) {

									Logger2.info(getLifecycleClassName(), "Entering Whitelisting of baseUrl");

									// A malformed baseUrl throws MalformedURLException, which is
									// not a JSONException, so it escapes this try and ends the
									// whole callback loop in the outer catch, dropping later
									// entries.
									URL whitelistStr = new URL(baseMap);
									String whitelisturl = "*://*" + whitelistStr.getHost().substring(whitelistStr.getHost().indexOf('.')) + "/*";
									UIController.getEventDispatcher().addWhitelistUrl(whitelisturl);
									
								}
								
								Logger2.info(getLifecycleClassName(), "Adding mapLayerContext");
								providerObj.put("mapLayerContext", mapProviderInfoEx.getMapLayerContext().getPbuf());
                                providerObj.put("featureMapContext",  mapProviderInfoEx.getFeatureMapContext().getPbuf());
								
								providerObj.put("scriptUrl", mapProviderInfoEx.getCdnScriptPath().getPbuf());
                                providerObj.put("authType", mapProviderInfoEx.getAuthType());

								providerObj.put("tokenRefreshTime", mapProviderInfoEx.getTokenRefreshTime());

							
							providerObj.put("secret_key", mapProviderInfoEx.getSecret_key());
							providerObj.put("client_id", mapProviderInfoEx.getClient_id());
							
							providerObj.put("iMapProviderId", mapProviderInfoEx.getIMapProviderId());
							providerObj.put("version", mapProviderInfoEx.getVersion().getPbuf());
							
							
							// only the keys are logged, the values hold tokens and secrets
							Logger2.debug(getLifecycleClassName(), "KN_CONFIG_INFO_TYPE_MAP_PROVIDER_INFO: " + providerObj.names());
                            
							providerObjArray.put(providerObj);
							
							UIController.getEventDispatcher().setMapProviderInfo(providerObjArray);
							UIController.getEventDispatcher().getMapController().updateMapProviders(providerObjArray);
						
							} catch(JSONException e) {
								Logger2.info(getLifecycleClassName(), "KN_CONFIG_INFO_TYPE_MAP_PROVIDER_INFO: exception" + e.getMessage());
								e.printStackTrace();
							}
							
							break;
						}
					case 5:
					{
						PttController.InstanceHolder.getInstance().setLSAMode();
						break;
					}
					case 22:
					{
						if(getEventSink(CdeLifecycleManager.this) != null ) {
							long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
							intp configData = new intp(cPtr, false);
							int value = configData.value();
									// Only the value 1 turns roaming subscription on; every other
									// value is stored as status 0.
									if(value==1)
									{
										// The static roaming flag is only set to true here and
										// never cleared by a later value of 0.
										GlobalSettings.roamSubscriptionEnabled=true;
										GlobalSettings.getInstance().setRoamSubscriptionStatus(1);
									}else
										GlobalSettings.getInstance().setRoamSubscriptionStatus(0);

								// Roaming state is reset only when the subscription is off and
								// roaming is not active at that moment.
								if(!UIController.getEventDispatcher().isRoamingActive() && value==0){
									GlobalSettings.getInstance().setRoamingState(0);
								}	
							getEventSink(CdeLifecycleManager.this).onRoamSubscriptionStatus(value);
						}
							
						break;
					}
					case 30:
					{
							Logger2.info(getLifecycleClassName(),"----------- KN_CONFIG_INFO_TYPE_TGSC_INFO----------- ");
							long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
							KN_MI_Config_Info MiInfo = new KN_MI_Config_Info(cPtr, false);
							JSONObject optInfoData = new JSONObject();
							
							optInfoData.put("maxSimulFdTxns", MiInfo.getMaxSimulFdTxns());
							optInfoData.put("maxSimulSdsTxns", MiInfo.getMaxSimulSdsTxns());
							UIController.getEventDispatcher().getMiController().setMiConfig(optInfoData);
							break;
					}
					case 31:
					{
						Logger2.info(getLifecycleClassName(),"----------- KN_CONFIG_INFO_TYPE_MI_URL_CONFIG_STATUS----------- ");
						long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
						unsigned_shortp p_short = new unsigned_shortp(cPtr, false);

						JSONObject optInfoData = new JSONObject();
						// The value is read with valueconvert on the raw pointer rather than
						// value(), and the unsigned native short is held in a signed Java short,
						// so values above 32767 read as negative.
						short value = p_short.valueconvert(cPtr);
						Logger2.info(getLifecycleClassName(),"----------- KN_CONFIG_INFO_TYPE_MI_URL_CONFIG_STATUS-----------"
							   + "After getting configData.value() " + value);
						optInfoData.put("miUrlConfigStatus", value);
						UIController.getEventDispatcher().getMiController().setMiUrlConfigStatus(optInfoData);
						break;
					}
					default:
						break;
					}

				}

			}

		} catch (Exception e){
			e.printStackTrace();
		}
    }
}
}
