package obfuscated;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.util.Base64;

import com.sylenor.apis.CCFThirdPartyGenericData;
import com.kn.jni.ClientLCMSInfo;
import com.kn.jni.DenyStatusInfo;
import com.kn.jni.KN_AuthorizedUserList;
import com.kn.jni.KN_CQIResInfo;
import com.kn.jni.KN_CQI_Catagory_e;
import com.kn.jni.KN_ConfParticipantInfo_Array;
import com.kn.jni.KN_ConfParticipantsResp;
import com.kn.jni.KN_GenericString;
import com.kn.jni.KN_MIString;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_ON_FENCE_REQUEST_DATA;
import com.kn.jni.KN_OPERATION_TYPE;
import com.kn.jni.KN_PDS_ResultInfo;
import com.kn.jni.KN_REGROUP_TYPE;
import com.kn.jni.KN_Regroup_FetchedRegroupInfo;
import com.kn.jni.KN_Regroup_ListFetchInfo;
import com.kn.jni.KN_Regroup_ResponseInfo;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;
import com.kn.jni.KN_UserProfile;
import com.kn.jni.KN_UserProfileList;
import com.kn.jni.KN_UserProfile_Array;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.UpgradeStatusInfo;
import com.kn.jni.cqiInfo;
import com.kn.jni.cqiInfo_Array;
import com.kn.jni.kn_json_status_value;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.mandownloneworker.LoneWorkerHandler;
import com.fenmezo.mandownloneworker.ManDownDetectionService;
import com.fenmezo.platform.LcmsDeviceSpecificConfiguration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Condition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Engine-side lifecycle manager. Its inner EngineCallback turns native server responses into
 * engine state changes, observer results and UI events.
 */
public class CdeLifecycleManager implements CdeInterface {

	public static CdeLifecycleManager instance;
	public static String className = "com.fenmezo.cde.CdeLifecycleManager";
	public static final Uri contactsUri = Uri.parse("content://com.fenmezo.platform.PTTContentProvider/poccontacts");
	/**
	 * This is a distinct String instance, so comparing it with == against an "" literal gives
	 * false. Compare with equals().
	 */
	public static String EMPTY_STRING=new String();
	public static long lastUpdateTime = 0;
	public static long lastCallbackTime = 0; 
	public Handler handler;
	public int operationCount;
	public String lastRequest;
	public int requestCount;
	public final int maxRetries;
	public final int retryDelay;
	public final int timeout;
	public PowerManager.WakeLock wakeLock;
	public HandlerThread handlerThread;
	public final Condition stateChanged;
	public boolean initialized;
	public int engineState;
	public JSONObject pendingResponse;
	public ExecutorService executor;

	/**
	 * Receives server responses from the native engine. The operation type selects the case, and
	 * the response code selects the outcome within it. Wrappers built from obj pass false as the
	 * ownership flag, so Java never frees that native memory. Read such a wrapper only inside this
	 * call.
	 */
	public class EngineCallback extends com.kn.jni.Callback {

		/* (non-Javadoc)
		 * @see com.kn.jni.Callback#KN_OnServerResponseRecievedCB(com.kn.jni.KN_OPERATION_TYPE, com.kn.jni.KN_SERVER_RESPONSE_CODE, com.kn.jni.SWIGTYPE_p_void)
		 */
		@Override
		public void KN_OnServerResponseRecievedCB(
				KN_OPERATION_TYPE error,
				KN_SERVER_RESPONSE_CODE responseCode,
				SWIGTYPE_p_void obj) {

			// In this method the parameter named error holds the operation type. The actual server
			// result is in responseCode.
			Logger2.log(getLogTag(), "KN_OnServerResponseRecievedCB: errorcode "+error+"responseCode : "+responseCode+" mEngineObserver is "+getEngineObserver(CdeLifecycleManager.this));
			switch (error) {

			// Every login response resets the agent, and the messenger when enabled, and sets
			// state 3 before the response code is examined. Later branches may then overwrite that
			// state.
			case KN_OPTYPE_LOGIN:
				Logger2.log(getLogTag(), "--- KN_OnServerResponseRecievedCB: KN_LOGIN_RESPONSE ---");
				setEngineState(CdeLifecycleManager.this, 3);
				DroidApiManager.getInstance().resetAgent(); 
				if(FeatureFlags.messengerEnabled)
				{
					Messenger.getInstance().reset();
				}
				// When no observer is registered, a successful login still leaves state 3 but does
				// not update the UI state machine or share permission.
				if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS){
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						UIEventStateMachine.getInstance().setState(2);
						PttAppState.getInstance().setShareAllowed(false);
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_LOGIN_SUCCESS, ResultCode.ENUM_SUCCESS);

					}
				} else if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_ROAMING_DISABLED) {
					Logger2.log(getLogTag(), "-------------- KN_SERV_ROAMING_DISABLED ----------");
					// State 25 is checked by the logout success case. While it is set, a later
					// logout success is ignored and does not move the state to 2.
					setEngineState(CdeLifecycleManager.this, 25);
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_CALLBACK_ROAMING_DISABLED, ResultCode.ENUM_SUCCESS);
					}
				} else if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_LOGIN_IN_PROGRESS) {
					Logger2.log(getLogTag(), "---------------------- KN_SERV_LOGIN_IN_PROGRESS --------------");
					// Marks the app to log out on the next restart, because login is still in
					// progress on the server.
					GlobalSettings.getInstance().setLogoutOnRestart(true);
					setEngineState(CdeLifecycleManager.this, 18);
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_FALLBACK_TO_CONTACTING_SERVER, ResultCode.ENUM_SUCCESS);
					}
				} else if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_LOGIN_AUTH_FAILED) {
					Logger2.log(getLogTag(), "---------------------- KN_SERV_LOGIN_AUTH_FAILED --------------");
					setEngineState(CdeLifecycleManager.this, 4);
					// Authentication failure goes back to service activation rather than reporting
					// a login failure.
					UIController.getEventDispatcher().requestServiceActivation(); // to trigger app service activate request from native resource utility.
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_SUCCESS);
					}	
				} else if(responseCode==KN_SERVER_RESPONSE_CODE.KN_SERV_CONFIG_URI_UPDATED) {
					Logger2.log(getLogTag(), "---------------------- KN_SERV_CONFIG_URI_UPDATED --------------");
					setEngineState(CdeLifecycleManager.this, 4);
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_CONFIG_URI_UPDATED, ResultCode.ENUM_SUCCESS);
					}
				} else if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_SERVER_FORCED_LOGOUT) {
					Logger2.log(getLogTag(), "---------------------- KN_SERV_SERVER_FORCED_LOGOUT --------------");
					setEngineState(CdeLifecycleManager.this, 19);
					if (getEngineObserver(CdeLifecycleManager.this)!=null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_SERVER_FORCED_LOGOUT, ResultCode.ENUM_SUCCESS);
					}
				} else if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_PARTIAL_SVC_OCCURED) {
					Logger2.log(getLogTag(), "---------------------- KN_SERV_PARTIAL_SVC_OCCURED --------------");
					setEngineState(CdeLifecycleManager.this, 18);
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_PARTIAL_SERVICE_OCCURED, ResultCode.ENUM_SUCCESS);
					}
				}else if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_VERSION_NOT_SUPPORTED) {
					// Version and feature-not-supported responses report a login failure without
					// changing the engine state.
					if(getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED, ResultCode.ENUM_VERSION_NOT_SUPPORTED);
					}
				}else if( responseCode ==KN_SERVER_RESPONSE_CODE.KN_SER_USER_LOGIN_SUCCESS){
					/**
					 * Nothing to do for this response.
					 */
				}else if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_FEATURE_NOT_SUPPORTED) {
					if(getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED, ResultCode.ENUM_SERV_FEATURE_NOT_SUPPORTED);
					}
				}else if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_DEVICE_NOT_SUPPORTED) {
					setEngineState(CdeLifecycleManager.this, 8);
					if (getEngineObserver(CdeLifecycleManager.this)!=null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_DEVICE_NOT_SUPPORTED);
					}
				} else {
					// State 9 and the location configuration reset happen even when no observer is
					// registered.
					setEngineState(CdeLifecycleManager.this, 9);
					LocationReporter.InstanceHolder.getInstance().resetConfiguration2();
					SubscriptionState subState = checkSubscriptionStatus();
					// A login failure is not reported for cancelled or deleted subscriptions. Both
					// checks must fail before the observer is told.
					if(subState!=SubscriptionState.ENUM_SUBSCRIPTION_CANCELLED){
						if(subState!=SubscriptionState.ENUM_SUBSCRIPTION_DELETED){
							if (getEngineObserver(CdeLifecycleManager.this) != null) {
								getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED, ResultCode.ENUM_FAILURE);
							}
						}
					}

					// Stops the lone worker alarm and the man-down service only when the feature
					// is present and the user has enabled it. These are the same conditions that
					// start them.
					if(GlobalSettings.getInstance().hasLoneWorkerFeature() && SettingsManager.getInstance().isLoneWorkerEnabled()) {
						LoneWorkerHandler.InstanceHolder.getInstance().cancelLocalAlarm();
					}
					if(GlobalSettings.getInstance().hasManDownFeature() && SettingsManager.getInstance().isManDownEnabled()) {
						DroidApiManager.getContext().stopService(new Intent(DroidApiManager.getContext(), ManDownDetectionService.class));
					}
				}
				break;
			case KN_OPTYPE_UPDATE_FEATURE_SET:
				Logger2.log(getLogTag(), "---------------------- KN_OPTYPE_UPDATE_FEATURE_SET --------------");
				if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					if (getEngineObserver(CdeLifecycleManager.this) != null) {

						// Compares two agent codes. Only when the error code is lower is the
						// feature-set update treated as part of app login.
						if(DroidApiManager.getInstance().getAgentErrorCode() < DroidApiManager.getInstance().getAgentStateCode()){

							Logger2.log(getLogTag(), "------------ In KN_OPTYPE_UPDATE_FEATURE_SET------ ");
							if( GlobalSettings.getInstance().isFeatureSetUpdated() != true) {
								GlobalSettings.getInstance().setFeatureSetUpdated(true);
							}
							Logger2.log(getLogTag(), "------------ In KN_OPTYPE_UPDATE_FEATURE_SET ENUM_OPERATION_USER_LOGIN------ "+(DroidApiManager.getInstance().getVolumeLevel() >= 8.3));
							getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_APP_LOGIN, ResultCode.ENUM_SUCCESS);
						}else{
							// When the feature update is not pending, InstaDrx pending is checked
							// next. When neither is pending, the observer gets no result.
							if (GlobalSettings.getInstance().isFeatureUpdatePending()) {
								Logger2.log(getLogTag(), "------------ In KN_OPTYPE_UPDATE_FEATURE_SET------ ");
								GlobalSettings.getInstance().setFeatureUpdatePending(false);
								if (FeatureFlags.userLoginFlow) {
									Logger2.log(getLogTag(), "------------ In KN_OPTYPE_UPDATE_FEATURE_SET ENUM_OPERATION_USER_LOGIN------ ");
									getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_USER_LOGIN, ResultCode.ENUM_SUCCESS);
								} else {
									getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_APP_LOGIN, ResultCode.ENUM_SUCCESS);
								}
							} else if(GlobalSettings.getInstance().isInstaDrxUpdatePending()){
								Logger2.log(getLogTag(), "------------ In KN_OPTYPE_UPDATE_FEATURE_SET  for InstaDrx featureBit update------ ");
								GlobalSettings.getInstance().setInstaDrxUpdatePending(false);
								// Consuming a pending InstaDrx update turns InstaDrx on before
								// login is reported.
								GlobalSettings.getInstance().setInstaDrxEnabled(true);
								if(FeatureFlags.userLoginFlow) {
									Logger2.log(getLogTag(), "------------ In KN_OPTYPE_UPDATE_FEATURE_SET ENUM_OPERATION_USER_LOGIN------ ");
									getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_USER_LOGIN, ResultCode.ENUM_SUCCESS);
								} else {
									getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_APP_LOGIN, ResultCode.ENUM_SUCCESS);
								}
							}
						}
						// Clears any InstaDrx pending flag after a successful update, whichever
						// branch ran, so it never stays set past one response. This only happens
						// when an observer is registered.
						if (GlobalSettings.getInstance().isInstaDrxUpdatePending()) {
							GlobalSettings.getInstance().setInstaDrxUpdatePending(false);
						}
					}
				} else if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_AUTH_FAILED) {
					// Authentication failure clears both pending update flags before reactivation.
					// A later success then does not re-run the login report.
					Logger2.log(getLogTag(), "---------------------- KN_SERV_AUTH_FAILED going for reactivation--------------");
					setEngineState(CdeLifecycleManager.this, 4);
					GlobalSettings.getInstance().setFeatureUpdatePending(false);
					if (GlobalSettings.getInstance().isInstaDrxUpdatePending()) {
						GlobalSettings.getInstance().setInstaDrxUpdatePending(false);
					}
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_SUCCESS);
					}
				}
				else {
					// Any other feature-set response counts as a login failure. The observer still
					// gets ENUM_SUCCESS as the result code with the LOGIN_FAILED operation.
					Logger2.log(getLogTag(), "---------------------- ENUM_STATE_LOGIN_FAILED --------------");

					setEngineState(CdeLifecycleManager.this, 9);
					if (GlobalSettings.getInstance().isInstaDrxUpdatePending()) {
						GlobalSettings.getInstance().setInstaDrxUpdatePending(false);
					}
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED, ResultCode.ENUM_SUCCESS);
					}
				}
				break;
			case KN_OPTYPE_LOGOUT:
				if( responseCode ==KN_SERVER_RESPONSE_CODE.KN_SERV_LOGOUT_SUCCESS) {
					// State 25 is set only by a roaming-disabled login response. Returning here
					// keeps that state and sends no APP_STOP to the observer.
					if(getEngineState(CdeLifecycleManager.this) == 25) {
						Logger2.log(getLogTag(), "----------- Roaming Disabled ---------");
						return;
					}
					setEngineState(CdeLifecycleManager.this, 2);
					// With deferred logout, the next restart must log out again.
					if (FeatureFlags.deferredLogoutEnabled) {
						if (!GlobalSettings.getInstance().isLogoutOnRestart()) {
							GlobalSettings.getInstance().setLogoutOnRestart(true);
						}
					}
					if (getEngineObserver(CdeLifecycleManager.this)!=null) { 
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_APP_STOP, ResultCode.ENUM_SUCCESS);
					}
				} else if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SER_ACCESS_TOKEN_INVALID) {
					// An invalid access token clears alerts and the alert-shown flag before
					// presence is updated. The UI then does not show alerts from the expired
					// session.
					AlertService.getInstance().clearAlerts();
					AppInitManager.getInstance().setPocAlertShown(false);
					PresenceHandler presenceHandler ;
					if(WebAppBridge.AnalyticsHubHolder.getInstance().getPresenceHandler() != null) {
						presenceHandler = WebAppBridge.AnalyticsHubHolder.getInstance().getPresenceHandler() ;
						presenceHandler.onAccessTokenInvalid(UIController.getEventDispatcher().getSelfUri());
					}else {
						presenceHandler = null;
					}
					// Presence is published as offline only for CBL clients or when web app
					// presence is on, and only if a presence handler exists.
					if(FeatureFlags.cblClient || GlobalSettings.getInstance().isWebAppPresenceEnabled()) {
						if(presenceHandler != null) {
							presenceHandler.publishPresence(UIController.getEventDispatcher().getSelfUri(), false);
						}
					}
					JSONObject responseCodeObject = new JSONObject();
					// The global flag and restart state 57 are set before the server response
					// handler runs, so that handler already sees them.
					GlobalSettings.accessTokenInvalid = true;
					AppRestartStateMachine.getInstance().setState(57);
					try {
						// Values are the SWIG integer codes, not enum names. A receiver compares
						// them as numbers.
						responseCodeObject.put("operationType", KN_OPERATION_TYPE.KN_OPTYPE_LOGOUT.swigValue()); 
						responseCodeObject.put("responseCode", KN_SERVER_RESPONSE_CODE.KN_SER_ACCESS_TOKEN_INVALID.swigValue());

						if(FeatureFlags.userLessLoginSupported) {
							// The isExplicitViaUserLess key is added only when user-less login is
							// supported and the auth model equals 2. Otherwise the key is absent,
							// not false.
							if(SettingsManager.getInstance().getWebAppAuthModel() == 2) {
								responseCodeObject.put("isExplicitViaUserLess", true);
								Logger2.log(getLogTag(), " STATE_LOGOUT_ACCESS_TOKEN_INVALID ?, switch back to implicit login");
							}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Logger2.log(getLogTag(), "KN_SER_ACCESS_TOKEN_INVALID: ");
					Logger2.logEvent(Logger2.MODULE_CLIENT,Logger2.TAG_CALLBACK,Logger2.LEVEL_INFO, "CALLED onServerResponseRecievedCB");
					UIController.getEventDispatcher().getServerResponseHandler().onServerResponse(responseCodeObject);

					LocationReporter.InstanceHolder.getInstance().resetConfiguration2();
					// State 5 and the restart logout flag are set only with deferred logout and a
					// registered observer. Without an observer, the state from before this
					// response remains.
					if (FeatureFlags.deferredLogoutEnabled && getEngineObserver(CdeLifecycleManager.this) != null) {

						setEngineState(CdeLifecycleManager.this, 5);
						GlobalSettings.getInstance().setLogoutOnRestart(true);//Flag to inform the app logout while restart
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_APP_STOP, ResultCode.ENUM_ACCESS_TOKEN_INVALID);
					}
				} 
				break;
			case KN_OPTYPE_VOICECALL_FLAG: 
				// Any code other than success is reported as a failure.
				if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS){
					getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_VOICECALL_FLAG, ResultCode.ENUM_SUCCESS);
				}else{
					getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_VOICECALL_FLAG, ResultCode.ENUM_FAILURE);
				} 
				break; 
			case KN_OPTYPE_ALL_REG_SUCCESS:
				// Non-success responses to all-registered are ignored. allRegistered is only ever
				// set to true here, never cleared.
				if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					setEngineState(CdeLifecycleManager.this, 3);
					GlobalSettings.getInstance().allRegistered=true;
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_ALL_REG_SUCCESS, ResultCode.ENUM_SUCCESS);
					}
				}
				break;
			case KN_OPTYPE_ADD_CONTACT:
				Logger2.log(getLogTag(), "KN_OnServerResponseRecievedCB: KN_ADD_CONTACT_RESPONSE");

				// Add, delete, rename, name-update, group create, delete and update cases report
				// only failures. A success produces no observer call in this method.
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					boolean cblClient = FeatureFlags.cblClient;
					if (cblClient) {
						if (!cblClient) {
							return;
						}
						GlobalSettings.getInstance().checkLiteClient();
					}

					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_ADD_CONTACTS, ResultCode.ENUM_FAILURE);
					}
				}
				break;
			case KN_OPTYPE_DELETE_CONTACT:
				Logger2.log(getLogTag(), "KN_OnServerResponseRecievedCB: KN_DELETE_CONTACT_RESPONSE");
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_DELETE_CONTACTS, ResultCode.ENUM_FAILURE);
					}
				}
				break;
			case KN_OPTYPE_RENAME_CONTACT:
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_EDIT_CONTACT, ResultCode.ENUM_FAILURE);
					}
				}
				break;
			case KN_OPTYPE_UPDATE_SUBSCRIBER_NAME:
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_SELF_NAME_UPDATED, ResultCode.ENUM_FAILURE);
					}
				}
				break;
			case KN_OPTYPE_CREATE_GROUP:
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_ADD_GROUP, ResultCode.ENUM_FAILURE);
					}
				}
				break;
			case KN_OPTYPE_CAMPED_GROUP_UPDATE:
				// When the camped group feature is off, no result is reported in either direction.
				if(GlobalSettings.campedGroupFeatureEnabled) {// ensure feature is enabled
					if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
						if (getEngineObserver(CdeLifecycleManager.this) != null) {
							getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_CAMPED_GROUP_UPDATE, ResultCode.ENUM_FAILURE);
						}
					}else{
						if (getEngineObserver(CdeLifecycleManager.this) != null) {
							getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_CAMPED_GROUP_UPDATE, ResultCode.ENUM_SUCCESS);
						}
					}
				}else{
					Logger2.log(getLogTag(), "----------- KN_OPTYPE_CAMPED_GROUP_UPDATE : Feature disabled ---------");
				}
				break;
			case KN_OPTYPE_DELETE_GROUP:
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_DELETE_GROUP, ResultCode.ENUM_FAILURE);
					}
				}
				break;
			case KN_OPTYPE_UPDATE_GROUP:
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_UPDATE_GROUP, ResultCode.ENUM_FAILURE);
					}
				}
				break;
			case KN_OPTYPE_ACTIVATION:
				// HTTP, SMS and device-not-supported activation failures all set state 8.
				// Version-not-supported reports without changing state.
				if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_ACT_HTTP_FAILED) {
					setEngineState(CdeLifecycleManager.this, 8);
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_FAILURE);
					}
				} else if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_ACT_SMS_FAILED) {
					setEngineState(CdeLifecycleManager.this, 8);
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_ACTIVATION_SMS_DELIVERY_FAILED);
					}
				} else if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_DEVICE_NOT_SUPPORTED) {
					setEngineState(CdeLifecycleManager.this, 8);
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_DEVICE_NOT_SUPPORTED);
					}
				} else if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_VERSION_NOT_SUPPORTED){
					if(getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_VERSION_NOT_SUPPORTED);
					}
				} else if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					Logger2.log(getLogTag(), "KN_OnServerResponseRecievedCB: KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS");
					// A revision number of 0 starts the fingerprint from an empty JSON object
					// before the activation flow continues.
					if( PttAppState.getInstance().getRevisionNumber() == 0) {
						PttAppState.getInstance().setFingerPrintJsonObject(new JSONObject());
					}

					DroidApiManager.getInstance().wakeAgent();

					// The carrier mode is read before and after enabling cross-carrier support.
					// Only a change starts the event thread below.
					if (DeviceCapabilities2.isMultiCarrierDevice()) {
						CarrierMode before = GlobalSettings.getInstance().getCarrierMode();
						enableCrossCarrierSupport();
						Logger2.log(getLogTag(), "KN_SERV_STATUS_SUCCESS - Previous CarrierType ="+before+" Current CarrierType ="+GlobalSettings.getInstance().getCarrierMode());
						if (before != GlobalSettings.getInstance().getCarrierMode()) {
							// The event is sent on a new thread, so the native event call does not
							// run on the engine callback thread.
							new Thread( new Runnable() {
								@Override
								public void run() {
									Thread.currentThread().setName("KN_SERV_STATUS_SUCCESSThread");
									// One of two event codes is sent, depending on whether sift is
									// triggered with Wi-Fi enabled. PTX moves to the default
									// network only when it is configured for that and not already
									// in use.
									if (GlobalSettings.getInstance().isSiftTriggered() && DroidApiManager.getInstance().isWifiEnabled()) {
										JNIBridge
										.receivedEventString(
												34,
												"", "", (long)-1);
										if (GlobalSettings.getInstance().ptxOverDefaultNetwork && !GlobalSettings.getInstance().defaultNetworkInUse) {
											Logger2.log(getLogTag(), "Send PTX over Default Network...");
											PttAppState.getInstance().setDefaultNetwork(null);
											APIAgent.getInstance().sendPtxOverDefaultNetwork(true);
										}
									} else {
										JNIBridge
										.receivedEventString(
												29,
												"", "", (long)-1);
									}
								}
							}).start(); 
						}
					}
					// The subscriber is marked activated and state 18 is set before the observer
					// is told. These apply even without an observer.
					GlobalSettings.subscriberActivated = true;
					setEngineState(CdeLifecycleManager.this, 18);
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_CALLBACK_SUBSCRIBER_ACTIVATED, ResultCode.ENUM_SUCCESS);
						// Direct login and external IDM configure feature bits and report user
						// login, then return. Those paths skip onLoginCompleted.
						if(GlobalSettings.directLogin) {
							configureFeatureBits();
							getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_USER_LOGIN, ResultCode.ENUM_SUCCESS);
							return;
						} else {
							if (FeatureFlags.externalIdmEnabled) {
								Logger2.log(getLogTag(), "called setClientFeatureSet() for External IDM");
								configureFeatureBits();
								getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_USER_LOGIN, ResultCode.ENUM_SUCCESS);
								return;
							} else {
								getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_APP_LOGIN, ResultCode.ENUM_SUCCESS);
							}
						}
					}
					// Reached only when no observer is registered or the app-login path was taken.
					APIAgent.getInstance().onLoginCompleted();
				}
				break;
			case KN_OPTYPE_UPDATE_SELF_PRESENCE:
				// The speech dispatcher gets result 1 for success and 0 for any other code.
				// Request id 0 identifies this as a presence request.
				if (AppInitManager.enabled ) {
					try {
						JSONObject reqPresenceJSON = new JSONObject();
						reqPresenceJSON.put("reqid", 0);
						reqPresenceJSON.put("result", (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) ? 1 : 0);
						SpeechDispatcher.getInstance().sendRequestStatus(reqPresenceJSON);
					} catch (JSONException | NullPointerException e) {
						Logger2.log(getLogTag(), "Exception on reqStatusJSON :" + e.getMessage());
					}
				}
				// Only a publish failure reaches the observer. Other failure codes go only to the
				// speech dispatcher.
				if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_PUBLISH_FAILED){
					Logger2.log(getLogTag(), "---------------------- KN_SERV_PUBLISH_FAILED --------------");
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_PUBLISH_FAILURE, ResultCode.ENUM_FAILURE);
					}
				}
				break;
			case KN_OPTYPE_UPDATE_MEMBER_NAME:
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_GROUP_MEMBER_NAME_UPDATE, ResultCode.ENUM_FAILURE);
					}
				}
				break;

			case KN_OPTYPE_TRANSPORT:
				Logger2.log(getLogTag(), "Operation type = KN_OPTYPE_TRANSPORT, ResponseCode = " + responseCode);
				// The agent is told about every transport response, even when no observer exists.
				APIAgent.getInstance().onTransportResponse();
				if (getEngineObserver(CdeLifecycleManager.this) != null) {
					switch (responseCode) {
					case KN_SERV_TRANSPORT_INPROGRESS:
						// In-progress is delivered on a new thread, so the observer does not run
						// on the engine callback thread. Success and failure are delivered inline.
						new Thread(new Runnable() {
							public void run() {
								Logger2.log(getLogTag(), "------Thread Spwan---Rls the CDE thread??");
								Thread.currentThread().setName("KN_SERV_TRANSPORT_INPROGRESSThread");
								getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_TRANSPORT_INPROGRESS, ResultCode.ENUM_SUCCESS);
							}
						}).start();
						break;
					case KN_SERV_TRANSPORT_SUCCESS:
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_TRANSPORT_SUCCESS, ResultCode.ENUM_SUCCESS);
						break;
					case KN_SERV_TRANSPORT_FAILED:
						// Transport failure is signalled by the operation type. The result code
						// stays ENUM_SUCCESS.
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_TRANSPORT_FAILURE, ResultCode.ENUM_SUCCESS);
						break;
					}
				}
				break;
			case KN_OPTYPE_CREATE_TGSC_LIST:
			case KN_OPTYPE_DELETE_TGSC_LIST:
			case KN_OPTYPE_UPDATE_TGSC_LIST:
			case KN_OPTYPE_ADD_GRP_TGSC_LIST:
			case KN_OPTYPE_DEL_GRP_TGSC_LIST:
			case KN_OPTYPE_UPDATE_GRP_TGSC_LIST:
			case KN_OPTYPE_UPDATE_TGSC_MODE:
			case KN_OPTYPE_UPDATE_TGSC_LIST_NAME:
				Logger2.log(getLogTag(),"Operation type "+error,
						" ResponseCode = "+responseCode);

				boolean tgscCblClient = FeatureFlags.cblClient;
				if (tgscCblClient) {
					if (!tgscCblClient) {
						Logger2.log(getLogTag(), "KN_OnServerResponseRecievedCB():KN_OPTYPE_UPDATE_TGSC_LIST_NAME >> Ignore! Client is CBL lite client.");
						return;
					}
					GlobalSettings.getInstance().checkLiteClient();
				}
				// callType stays empty for UPDATE_TGSC_LIST_NAME because no branch matches it. The
				// observer then receives "".
				String callType = "";
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					if( error.equals(KN_OPERATION_TYPE.KN_OPTYPE_CREATE_TGSC_LIST)){
						callType = "CREATE";
					}else if(error.equals(KN_OPERATION_TYPE.KN_OPTYPE_ADD_GRP_TGSC_LIST)){
						callType = "ADD";
					} else if(error.equals(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_TGSC_LIST)){
						// List update and group-in-list update both map to "UPDATE", so the
						// observer cannot tell them apart.
						callType = "UPDATE";
					} else if(error.equals(KN_OPERATION_TYPE.KN_OPTYPE_DEL_GRP_TGSC_LIST)){
						callType = "REMOVE";
					} else if(error.equals(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_GRP_TGSC_LIST)){
						callType = "UPDATE";
					} else if(error.equals(KN_OPERATION_TYPE.KN_OPTYPE_DELETE_TGSC_LIST)){
						callType = "DELETE";
					}
					else if(error.equals(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_TGSC_MODE)){
						callType = "TGSC_MODE";
					}
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						getEngineObserver(CdeLifecycleManager.this).onTgscListFailure(callType);
					}
				}
				break;

			case KN_OPTYPE_CLIENT_UPGRADE_QUERY: 
				/* Upgrade status updates. */
				Logger2.log(getLogTag(),"Operation type "+error,
						" ResponseCode = "+responseCode);
				// The cptr declared here is reassigned by later cases, because all cases share one
				// switch scope. Moving or removing this case needs a new declaration for them.
				long cptr = SWIGTYPE_p_void.getCPtr(obj);
				ClientLCMSInfo data = new ClientLCMSInfo(cptr,false);
				JSONObject serverResponseObject = new JSONObject();
				Logger2.log(getLogTag(), "Upgrade Status" +data.getStatus());


				// Only the upgrade, deny and ok statuses are handled. Any other upgrade status
				// gives no observer call.
				if(data.getStatus()==kn_json_status_value.kn_json_status_notify_upgrd || data.getStatus()==kn_json_status_value.kn_json_status_notify_deny ||data.getStatus()==kn_json_status_value.kn_json_status_ok){
					UpgradeStatusInfo mUpgradeStatusInfo=data.getUpgrade_info();
					DenyStatusInfo mStatusInfo=data.getDeny_info();
					// statusCode stays 0 only if its getter throws. It is passed separately to the
					// observer as well as in the JSON.
					int statusCode = 0;
					try {
						statusCode = mStatusInfo.getStatus_code();
						serverResponseObject.put("statusCode", mStatusInfo.getStatus_code());
						serverResponseObject.put("statusText", mStatusInfo.getStatus_txt());
						serverResponseObject.put("statusUserNotifyMand", mStatusInfo.getUser_notify_mand());
						serverResponseObject.put("statusStartDate", mStatusInfo.getStart_date());
						serverResponseObject.put("statusUrl", mStatusInfo.getStatus_url());
						serverResponseObject.put("downloadUrl", mUpgradeStatusInfo.getDwnld_url());
						serverResponseObject.put("relNotesUrl", mUpgradeStatusInfo.getRelnotes_url());
						serverResponseObject.put("level", mUpgradeStatusInfo.getLevel());
						serverResponseObject.put("type", mUpgradeStatusInfo.getType());
						serverResponseObject.put("version", mUpgradeStatusInfo.getVersion());
						Logger2.log(getLogTag(), "Upgrade Status"+data.getStatus()+"Data recved from CDE :-Status Code"+mStatusInfo.getStatus_code()+"Stauts text"+mStatusInfo.getStatus_txt()+
								"downloadUrl"+mUpgradeStatusInfo.getDwnld_url()+"Rel Note url"+mUpgradeStatusInfo.getRelnotes_url()+
								"Level"+mUpgradeStatusInfo.getLevel()+"type"+mUpgradeStatusInfo.getType()+"version"+
								mUpgradeStatusInfo.getVersion()+"User Notify Mand"+mStatusInfo.getUser_notify_mand());

					} catch (JSONException e1) {
						e1.printStackTrace();
						// A JSON failure here returns without notifying the observer and without
						// parsing the device parameters.
						return;
					}
					String stringFromBase=null;
					try { 
						long cptr11 = SWIGTYPE_p_void.getCPtr(data.getDeviceDetails());
						KN_GenericString obj1 = new KN_GenericString(cptr11,false);
						String pfdBase64Str = obj1.getPbuf(); 

						// The device details arrive as Base64 text. Once decoded, they are JSON
						// that is drilled through params, then device_details, then dc_parameters.
						stringFromBase = new String(Base64.decode(pfdBase64Str, Base64.DEFAULT));
						Logger2.logTrace(getLogTag(), "DevSpecific Parameter from LCMS Server stringFromBase 1:"+stringFromBase.toString());

						// Each step re-parses the string form of the previous value. A missing key
						// or non-object value throws, and the catch below leaves the LCMS response
						// unmarked as received.
						JSONObject jsonObj1 = new JSONObject(stringFromBase); 
						stringFromBase = String.valueOf(jsonObj1.get("params"));
						jsonObj1 = new JSONObject(stringFromBase);
						stringFromBase = String.valueOf(jsonObj1.get("device_details"));
						jsonObj1 = new JSONObject(stringFromBase);
						stringFromBase = String.valueOf(jsonObj1.get("dc_parameters"));

						Logger2.logTrace(getLogTag(), "DevSpecific Parameter from LCMS Server stringFromBase:"+stringFromBase.toString());

						// The device configuration is parsed before the fingerprint. The received
						// flag is set only after all three steps succeed.
						LcmsDeviceSpecificConfiguration.getInstance().jsonParserGeneric(stringFromBase);
						AppInitManager.getInstance().logFeatureDetails();
						PttAppState.getInstance().parseFingerPrint(stringFromBase); 
						PttAppState.getInstance().setLcmsResponseReceived(true);
					}
					catch (Exception e) 
					{ 
						Logger2.log(getLogTag(), "Not Getting proper LCMS Server respone:"+stringFromBase);
						e.printStackTrace();
					}
					// The observer gets the upgrade status even when the device parameter parse
					// failed above.
					try {

						if (getEngineObserver(CdeLifecycleManager.this) != null) {
							getEngineObserver(CdeLifecycleManager.this).onClientUpgradeStatus(serverResponseObject,statusCode);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			case KN_OPTYPE_CQI_RESPONSE:
				if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_CQI_RESULT) {
					try {					
						// Only a CQI result response is read. Other response codes for this
						// operation are ignored.
						cptr = SWIGTYPE_p_void.getCPtr(obj);
						KN_CQIResInfo cqiResInfo = new KN_CQIResInfo(cptr, false);
						cqiInfo_Array temp=cqiInfo_Array.frompointer(cqiResInfo.getCqiResultParam());
						short count=cqiResInfo.getRemoteCount();
						Logger2.log(getLogTag(),"-------cqiResInfo count"+count);
						JSONArray cqiInfoArray=new JSONArray();
						// Reads exactly getRemoteCount items from the native array. The count is a
						// short, so at most 32767 entries.
						for(int i=0;i<count;i++){
							cqiInfo item=temp.getitem(i);
							String mdn=item.getRequestedMDN();
							KN_CQI_Catagory_e catagory_e=item.getCqiCatagory();
							Logger2.log(getLogTag(),"-------MDN:"+mdn+"catagory_e:"+catagory_e);
							JSONObject obj1=new JSONObject();
							obj1.put("mdn", mdn);
							// The category is sent as its enum ordinal in string form. Reordering
							// KN_CQI_Catagory_e changes the values the receiver sees.
							obj1.put("catagory", ""+catagory_e.ordinal());
							cqiInfoArray.put(obj1);
						}
						if(getEngineObserver(CdeLifecycleManager.this) != null) {
							getEngineObserver(CdeLifecycleManager.this).onCqiResult(cqiInfoArray);
						}
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case KN_OPTYPE_UPDATE_CAMP_SETTINGS:
				Logger2.log(getLogTag(), "KN_OPTYPE_UPDATE_CAMP_SETTINGS DO nothing");
				// Only a failure is reported, and only while a camp request is pending. The
				// pending flag is cleared only on failure, and request id 9 marks it as a camp
				// request.
				if ((AppInitManager.enabled) && SpeechDispatcher.getInstance().isCampRequestPending()) {
					if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
						Logger2.log(getLogTag(), "KN_OPTYPE_UPDATE_CAMP_SETTINGS Failure ");
						try {
							JSONObject campStatusJSON = new JSONObject();
							campStatusJSON.put("reqid", 9);
							campStatusJSON.put("result", 0);

							SpeechDispatcher.getInstance().sendRequestStatus(campStatusJSON);
							SpeechDispatcher.getInstance().setCampRequestPending(false);

						} catch (JSONException | NullPointerException e) {
							Logger2.log(getLogTag(), "Exception on reqStatusJSON :" + e.getMessage());
						}
					}
				}
				break;
			case KN_OPTYPE_DEV_IDENTIFICATION_RESPONSE:
				/* Response for device identification query */
				break;
			case KN_OPTYPE_USER_AUTHENTICATION_RESPONSE:
				if( responseCode ==KN_SERVER_RESPONSE_CODE.KN_SER_USER_AUTHENTICATION_SUCCESS){

					Logger2.log(getLogTag(), "---- KN_SER_USER_AUTHENTICATION_SUCCESS -----");
					// Feature bits are configured here only when none of external IDM, direct
					// login or command central login applies.
					if(!FeatureFlags.externalIdmEnabled && !GlobalSettings.directLogin && (!FeatureFlags.commandCentralLoginSupported || GlobalSettings.getInstance().getLoginType() != LoginType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL)) {

						if (FeatureFlags.loginModeCheckEnabled) {
							DeviceLoginMode loginMode = getDeviceLoginMode();
							Logger2.log(getLogTag(), "---- KN_SER_USER_AUTHENTICATION_SUCCESS -----" + loginMode);
							if (!FeatureFlags.userLessLoginSupported) {
								// Without user-less support, feature bits are configured only
								// under deferred logout, explicit or implicit login mode, or a
								// subscription that is not enabled. The observer still gets user
								// login either way.
								if (FeatureFlags.deferredLogoutEnabled || loginMode == DeviceLoginMode.ENUM_DEV_LOGIN_EXPLICIT || loginMode == DeviceLoginMode.ENUM_DEV_LOGIN_IMPLICIT
										|| checkSubscriptionStatus() != SubscriptionState.ENUM_SUBSCRIPTION_ENABLED) {
									configureFeatureBits();
								}
							} else {
								configureFeatureBits();
							}
						} else {
							configureFeatureBits();
						}
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_USER_LOGIN, ResultCode.ENUM_SUCCESS);
						APIAgent.getInstance().onLoginCompleted();
					} else {
						// The device state is read through the registered CDE interface service,
						// not through this instance.
						DeviceState devicestate = ((CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).getDeviceState();
						Logger2.log(getLogTag(), "KN_SER_USER_AUTHENTICATION_SUCCESS getDeviceState:" + devicestate);
						if (FeatureFlags.commandCentralLoginSupported && GlobalSettings.getInstance().getLoginType() == LoginType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL) {
							Logger2.log(getLogTag(), "KN_SER_USER_AUTHENTICATION_SUCCESS Login type: " + GlobalSettings.getInstance().getLoginType());
							configureFeatureBits();
							getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_USER_LOGIN, ResultCode.ENUM_SUCCESS);
							return;
						}

						// An unactivated device requests activation instead of reporting login.
						// The key is the device serial only with external IDM, otherwise an empty
						// string.
						if(devicestate == DeviceState.ENUM_DEV_STATE_NOT_ACTIVATED) {
							String keySraInfo="";
							if(FeatureFlags.externalIdmEnabled) {
								keySraInfo = CCFThirdPartyGenericData.getInstance().getDeviceSerialNo();
							}
							UIController.getEventDispatcher().requestActivation(keySraInfo);
						} else if (devicestate == DeviceState.ENUM_DEV_STATE_ACTIVATED) {
							configureFeatureBits();
							getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_USER_LOGIN, ResultCode.ENUM_SUCCESS);
						}
					}
				} else if(responseCode ==KN_SERVER_RESPONSE_CODE.KN_SER_USER_AUTHENTICATION_FAILED){
					// Failed user authentication sets state 9 and clears the authenticated flag
					// before the device state is checked.
					setEngineState(CdeLifecycleManager.this, 9);
					GlobalSettings.getInstance().setUserAuthenticated(false);

					Logger2.log(getLogTag(), "---- KN_SER_USER_AUTHENTICATION_FAILED -----");
					DeviceState devicestate = getDeviceState();
					if((devicestate == DeviceState.ENUM_DEV_STATE_CANCELLED) ||(devicestate == DeviceState.ENUM_DEV_STATE_DELETED))
					{
						// Cancelled or deleted devices do not report a login failure.
					}
					else if(getEngineObserver(CdeLifecycleManager.this) != null)
					{
						getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED, ResultCode.ENUM_FAILURE);
					}
				} else if(responseCode ==KN_SERVER_RESPONSE_CODE.KN_SER_USER_AUTH_SESSION_EXPIRED){
					Logger2.log(getLogTag(), "---- KN_SER_USER_AUTH_SESSION_EXPIRED -----");
					// Direct login only signals session expiry and returns, without a state
					// change.
					if (GlobalSettings.directLogin) {
						UIController.getEventDispatcher().onSessionExpired();
						return;
					}
					// Session expiry handling runs on a new thread. Tones, service stops and token
					// requests then stay off the engine callback thread.
					new Thread( new Runnable() {
						@Override 
						public void run() {
							if(FeatureFlags.externalIdmEnabled || (FeatureFlags.commandCentralLoginSupported && GlobalSettings.getInstance().getLoginType() == LoginType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL)) {
								setEngineState(CdeLifecycleManager.this, 9);

								// Sets logout on restart only when the UI state is 4, the restart
								// state is 8 or 2, and presence is offline.
								if(UIEventStateMachine.getInstance().getState() == 4 &&  (AppRestartStateMachine.getInstance().getState() == 8 ||
										AppRestartStateMachine.getInstance().getState() == 2)
											&& GlobalSettings.presenceStatus == PresenceStatus.ENUM_PRESENCE_OFFLINE ){
									Logger2.log(getLogTag(), "Token expired during transition");
									GlobalSettings.getInstance().setLogoutOnRestart(true);

								}
								Logger2.log(getLogTag(), "KN_OnServerResponseRecievedCB() KN_SER_USER_AUTH_SESSION_EXPIRED ====>onAccessTokenInfoCallback()");
								WebAppBridge.AnalyticsHubHolder.getInstance().onAccessTokenInfoCallback();
								// Command central login fetches a new token. Other logins report
								// the session as expired instead.
								if(FeatureFlags.commandCentralLoginSupported && GlobalSettings.getInstance().getLoginType() == LoginType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL) {
									UIController.getEventDispatcher().getAccessTokenHandler().onAccessTokenEvent(AccessTokenEvent.ENUM_GET_ACCESS_TOKEN);
								} else {
									UIController.getEventDispatcher().getAccessTokenHandler().onAccessTokenEvent(AccessTokenEvent.ENUM_ACCESS_TOKEN_SESSION_EXPIRED);
									UIController.getEventDispatcher().onSessionExpired();
								}
							} else {
								PresenceHandler presenceHandler = null;
								if (WebAppBridge.AnalyticsHubHolder.getInstance().getPresenceHandler() != null) {
									presenceHandler = WebAppBridge.AnalyticsHubHolder.getInstance().getPresenceHandler();
									presenceHandler.onSessionExpiring(DroidApiManager.getContext());
								}
								// The presence handler is told the session is expiring, then a
								// tone plays, then it is told the session expired. This order is
								// kept.
								DroidApiManager.getInstance().playTone2(3L);
								if (presenceHandler != null) {
									presenceHandler.onSessionExpired(DroidApiManager.getContext());
								}
								JSONObject responseCodeObject = new JSONObject();
								try {
									responseCodeObject.put("operationType", KN_OPERATION_TYPE.KN_OPTYPE_USER_AUTHENTICATION_RESPONSE.swigValue());
									responseCodeObject.put("responseCode", KN_SERVER_RESPONSE_CODE.KN_SER_USER_AUTH_SESSION_EXPIRED.swigValue());
								} catch (JSONException e) {
									e.printStackTrace();
								}
								Logger2.logEvent(Logger2.MODULE_CLIENT, Logger2.TAG_CALLBACK, Logger2.LEVEL_INFO, "CALLED onServerResponseRecievedCB");
								UIController.getEventDispatcher().getServerResponseHandler().onServerResponse(responseCodeObject);

								LocationReporter.InstanceHolder.getInstance().resetConfiguration2();

								if(GlobalSettings.getInstance().hasLoneWorkerFeature() && SettingsManager.getInstance().isLoneWorkerEnabled()) {
									LoneWorkerHandler.InstanceHolder.getInstance().cancelLocalAlarm();
								}
								if(GlobalSettings.getInstance().hasManDownFeature() && SettingsManager.getInstance().isManDownEnabled()) {
									DroidApiManager.getContext().stopService(new Intent(DroidApiManager.getContext(), ManDownDetectionService.class));
								}
							}
						}
					}).start();  
				} 
				break;
			case KN_OPTYPE_UPDATE_TARGET_USER_SERVICE_STATE:
				if (getEngineObserver(CdeLifecycleManager.this) != null) {
					// The id stays "0" when the engine passes no data object.
					String id="0";
					if(obj!=null) {
						cptr = SWIGTYPE_p_void.getCPtr(obj);
						KN_MemberIdentity temp= new KN_MemberIdentity(cptr,false);
						id = temp.getUri();
					}
					Logger2.log(getLogTag(), "---------KN_OPTYPE_UPDATE_TARGET_USER_SERVICE_STATE id = "+id);
					getEngineObserver(CdeLifecycleManager.this).onTargetUserServiceState(responseCode.swigValue(),id);
				}
				break;
			case KN_OPTYPE_UPDATE_DISCRETE_LISTENING_STATE:
				if (getEngineObserver(CdeLifecycleManager.this) != null) {
					String id="0";
					if(obj!=null) {
						cptr = SWIGTYPE_p_void.getCPtr(obj);
						KN_MemberIdentity temp= new KN_MemberIdentity(cptr,false);
						id = temp.getUri();
					}
					Logger2.log(getLogTag(), "---------KN_OPTYPE_UPDATE_DISCRETE_LISTENING_STATE id = "+id);
					getEngineObserver(CdeLifecycleManager.this).onDiscreteListeningState(responseCode.swigValue(),id);
				}
				break;

			case KN_OPTYPE_EMERGENCY_UPDATE_CALL_RESPONSE:
				EmergencyCallsManager.InstanceHolder.getInstance().onUpdateCallResponse(responseCode.swigValue());

				// The native code is compared by value with the FdResponseStatus code, because the
				// two enums are different types.
				if(responseCode.swigValue() == FdResponseStatus.ENUM_SERV_EMERGENCY_UPDATE_CALL_SUCCESS.getValue()) {
					if(GlobalSettings.getInstance().isEmergencyCall() || GlobalSettings.getInstance().isImminentPeril()) {
						// During emergency or imminent peril, an active emergency call or a
						// playing blast tone stops the tone. Otherwise the tone is started.
						if(EmergencyCallsManager.emergencyCallActive) {
							Logger2.log(getLogTag(),"Call upgrade happened called stopBlastTonePlaying");
							BlastToneManager.getInstance().stopBlastTone(false);
						} else {
							if(BlastToneManager.getInstance().isBlastTonePlaying()) {
								Logger2.log(getLogTag(),"Call upgrade happened called stopBlastTonePlaying");
								BlastToneManager.getInstance().stopBlastTone(false);
							} else {
								Logger2.log(getLogTag(),"Call down grade happened called processBlastTonePlay");
								BlastToneManager.getInstance().processBlastTonePlay(true);
							}
						}
					}
				}
				break;

			case KN_OPTYPE_PDS:
			{
				if (getEngineObserver(CdeLifecycleManager.this) != null) {
					// searchResp is null when obj is null. The length key is added only on
					// success.
					JSONObject searchResp = null;
					if(obj!=null) {
						try {
							cptr = SWIGTYPE_p_void.getCPtr(obj);
							KN_PDS_ResultInfo temp= new KN_PDS_ResultInfo(cptr,false);
							searchResp = new JSONObject();
							searchResp.put("searchTxnId", temp.getSearchTxnId());
							if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS){
								searchResp.put("length", temp.getSearchResponseStrLen());
							}
						} catch (JSONException e) {
							Logger2.log(getLogTag(), "---------KN_OPTYPE_PDS Exception !!! "+e.getMessage());
						}
					}
					getEngineObserver(CdeLifecycleManager.this).onPdsResult(responseCode.swigValue(), searchResp);
				}
			}
			break;
			case KN_OPTYPE_SEND_PRIVACY_OPT_STATUS:
				// Status of sending privacy opt request.
				/*
				 * On KN_SERV_PRIV_OPT_IN_STATUS_SUCCESS the privacy setting is changed to opted in.
				 */
				if (getEngineObserver(CdeLifecycleManager.this) != null) {
					try{
						// Opt-in is stored before the observer is told, so the observer reads the
						// new setting.
						if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_PRIV_OPT_IN_STATUS_SUCCESS)
							GlobalSettings.getInstance().setPrivacyOptIn(1);
						getEngineObserver(CdeLifecycleManager.this).onPrivacyOptStatus(responseCode.swigValue());
					}catch(Exception e)
					{
						Logger2.log(getLogTag(), "---KN_OPTYPE_SEND_PRIVACY_OPT_STATUS Exception !!! "+e.getMessage());
					}
				}
				break;

			case KN_OPTYPE_CALL_NOTIFICATION:
				try{
					Logger2.log(getLogTag(), "KN_OnServerResponseRecievedCB: KN_SERV_PTT_GROUP_CALL_REJECTED");
					if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_PTT_GROUP_CALL_REJECTED) {
						if (WebAppBridge.AnalyticsHubHolder.getInstance().getPresenceHandler() != null) {
							WebAppBridge.AnalyticsHubHolder.getInstance().getPresenceHandler().onGroupCallRejected(DroidApiManager.getContext(), true);
						}
					}
				}catch(Exception e)
				{
					Logger2.log(getLogTag(), "---------KN_SERV_PTT_GROUP_CALL_REJECTED Exception !!! "+e.getMessage());
				}
				break;
			case KN_OPTYPE_USER_PROFILE_FETCH_REQUEST:
				Logger2.log(getLogTag(), "KN_OPTYPE_USER_PROFILE_FETCH_REQUEST");
				Logger2.logEvent(Logger2.MODULE_CLIENT, Logger2.TAG_DEBUG, Logger2.LEVEL_GENERAL, "Returned KN_OPTYPE_USER_PROFILE_FETCH_REQUEST");
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					Logger2.logEvent(Logger2.MODULE_CLIENT, Logger2.TAG_WARNING, Logger2.LEVEL_GENERAL, " Returned KN_OPTYPE_USER_PROFILE_FETCH_REQUEST->errorCode" +responseCode.swigValue());
					// Only failures reach handleEvent. A successful fetch does nothing further
					// here.
					handleEvent(CdeLifecycleManager.this, responseCode.swigValue());
				}
				break;
			case KN_OPTYPE_USER_PROFILE_LIST_FETCH_REQUEST: 
				try{
					Logger2.log(getLogTag(), "KN_OPTYPE_USER_PROFILE_LIST_FETCH_REQUEST");
					// State 50 is set for every profile list response, including failures. Restart
					// state 50 is set only on success with data.
					setEngineState(CdeLifecycleManager.this, 50);
					if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
						if(obj != null) {
							AppRestartStateMachine.getInstance().setState(50);
							cptr = SWIGTYPE_p_void.getCPtr(obj);
							KN_UserProfileList profileListInfo = new KN_UserProfileList(cptr, false);
							long profilecount = profileListInfo.getNumberOfProfiles();
							Logger2.log(getLogTag(), "number of profiles : "+profilecount);
							Logger2.logEvent(Logger2.MODULE_CLIENT, getLogTag(), Logger2.LEVEL_GENERAL, "number of profiles"+profilecount);
							KN_UserProfile_Array kn_UserProfile_Array = KN_UserProfile_Array.frompointer(profileListInfo.getUserProfiles());
							JSONArray profileListObjects = new JSONArray();
							// Iterates the count cast to int, reading one native profile per
							// index. Each index is written at the same position in the JSON array.
							for(int j = 0; j < (int)profilecount; j++)
							{
								JSONObject profileData = new JSONObject();
								KN_UserProfile kn_UserProfile = kn_UserProfile_Array.getitem(j);
								String profileName = kn_UserProfile.getProfileName();
								profileData.put("profileName", profileName);
								// Any nonzero native flag is treated as true.
								boolean isDefault = (kn_UserProfile.getIsDefault() == 0) ? false : true;
								profileData.put("isDefault", isDefault);
								boolean isSelected = (kn_UserProfile.getIsSelected() == 0) ? false : true;
								profileData.put("isSelected", isSelected);
								profileData.put("profileIndex", kn_UserProfile.getProfileIndex());
								Logger2.log(getLogTag(), "profile details, name : " +"Tag-NAME:("+profileName+")");
								profileListObjects.put(j,profileData);
							}
							GlobalSettings.getInstance().setUserProfiles(profileListObjects);
							Logger2.logEvent(Logger2.MODULE_CLIENT, Logger2.TAG_DEBUG, Logger2.LEVEL_GENERAL, "Returned KN_OPTYPE_USER_PROFILE_FETCH_REQUEST");
							UIController.getEventDispatcher().getProfileHandler().onProfileList(profileListObjects);
						}
					} else {
						Logger2.logEvent(Logger2.MODULE_CLIENT, Logger2.TAG_WARNING, Logger2.LEVEL_GENERAL, " Returned KN_OPTYPE_USER_PROFILE_FETCH_REQUEST->errorCode" +responseCode.swigValue());
						handleStateChange(CdeLifecycleManager.this, responseCode.swigValue());
					}
				}catch(Exception e){
					Logger2.log(getLogTag(), "KN_OPTYPE_USER_PROFILE_FETCH_REQUEST Exception:"+e.getMessage());
				}
				break;
			case KN_OPTYPE_LOCATION_SUBSCRIPTION_REQUEST:
				try{
					if (getEngineObserver(CdeLifecycleManager.this) != null) {
						if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
							getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_LOCATION_SUBSCRIPTION_REQUEST, ResultCode.ENUM_SUCCESS);
						} else {
							getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_LOCATION_SUBSCRIPTION_REQUEST, ResultCode.ENUM_FAILURE);
						}
					}
				}catch(Exception e){
					Logger2.log(getLogTag(), "KN_OPTYPE_LOCATION_SUBSCRIPTION_REQUEST: Exception...");
					e.printStackTrace();
				}
				break;
			case KN_OPTYPE_AUTORIZED_USERS_FETCH_REQUEST:
				Logger2.log(getLogTag(), "KN_OPTYPE_AUTORIZED_USERS_FETCH_REQUEST");
				Logger2.log(getLogTag(), "Response Code "+responseCode);
				try{
					if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
						if(obj != null) {
							cptr = SWIGTYPE_p_void.getCPtr(obj);
							KN_AuthorizedUserList authorizedUserListInfo = new KN_AuthorizedUserList(cptr, false);
							int userCount = (int) authorizedUserListInfo.getNumberOfAuthorizedUsers();
							Logger2.log(getLogTag(), "number of authorized users : "+userCount);
							String[] userMsiGroupsInfo = authorizedUserListInfo.getAuthorizedUsers();
							JSONArray userListArray = new JSONArray();
							// Loops over the returned array's length, not the reported user count.
							// The count is only logged.
							for(int j = 0; j < userMsiGroupsInfo.length; j++)
							{
								JSONObject userInfo = new JSONObject();
								userInfo.put("teluri", String.valueOf(userMsiGroupsInfo[j]));
								userListArray.put(userInfo);
							}
							Logger2.logEvent(Logger2.MODULE_CLIENT, Logger2.TAG_DEBUG, Logger2.LEVEL_GENERAL, "Returned KN_OPTYPE_AUTORIZED_USERS_FETCH_REQUEST");
							UIController.getEventDispatcher().getProfileHandler().onAuthorizedUsers(userListArray);
						}
					} else {
						Logger2.log(getLogTag(), "Response Code value"+responseCode.swigValue());
						Logger2.logEvent(Logger2.MODULE_CLIENT, Logger2.TAG_WARNING, Logger2.LEVEL_GENERAL, "Response Code value"+responseCode.swigValue());
						UIController.getEventDispatcher().getProfileHandler().onAuthorizedUsersError(responseCode.swigValue());
					}
				}catch(Exception e){
					Logger2.log(getLogTag(), "Exception in KN_OPTYPE_AUTORIZED_USERS_FETCH_REQUEST : "+e.getMessage());
					e.printStackTrace();
				}
				break;
			case KN_OPTYPE_MAP_CONFIG_INFO_FETCH_REQUEST:
				Logger2.log(getLogTag(), "KN_OPTYPE_MAP_CONFIG_INFO_FETCH_REQUEST");
				try {
					JSONArray serviceJsonArray = new JSONArray();
					// The map config response code is reported first. The case then continues into
					// the token-fetch failure report below.
					JSONObject errorCodeObject = new JSONObject();
					errorCodeObject.put("opType", "MAP_CONFIG_INFO_FETCH");
					errorCodeObject.put("errorCode", responseCode.swigValue());
					serviceJsonArray.put(errorCodeObject);
					UIController.getEventDispatcher().getMapHandler().onMapResponse(serviceJsonArray);
				}catch(JSONException e){
					Logger2.log(getLogTag(), "KN_OPTYPE_MAP_CONFIG_INFO_FETCH_REQUEST Exception:"+e.getMessage());
				}
				// falls through: a map token fetch failure is reported as well
			case KN_OPTYPE_MAP_TOKEN_FETCH_REQUEST:
				JSONObject produceCodeObject = new JSONObject();
				JSONArray JsonArray = new JSONArray();

				try {
					produceCodeObject.put("opType", "MAP_TOKEN_FETCH");
					// Always reports the map service fetch failure code, whatever responseCode
					// says.
					produceCodeObject.put("errorCode",KN_SERVER_RESPONSE_CODE.KN_SERV_MAP_SERVICE_INFO_FETCH_FAILED.swigValue());
					JsonArray.put(produceCodeObject);
				}catch(JSONException e){
					Logger2.log(getLogTag(), "KN_OPTYPE_MAP_TOKEN_FETCH_REQUEST Exception:"+e.getMessage());
				} 
				UIController.getEventDispatcher().getMapHandler().onMapResponse(JsonArray);
				break;
			case KN_OPTYPE_REGROUP_CREATE:
				JSONObject createResponseInfo = new JSONObject();
				try {
					Logger2.logEvent(Logger2.MODULE_API, Logger2.TAG_PROCESS, Logger2.LEVEL_GENERAL, "RETURNED KN_OPTYPE_REGROUP_CREATE");
					Logger2.log(getLogTag(),"responseCode "+responseCode);
					// For create, update and delete regroup, only failures reach the handler. The
					// status is the numeric code as a string.
					if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {					
						cptr = SWIGTYPE_p_void.getCPtr(obj);
						KN_Regroup_ResponseInfo responseInfo = new KN_Regroup_ResponseInfo(cptr, false);
						String regroupUri= responseInfo.getSRegroupURI();
						createResponseInfo.put("regroupUri", regroupUri);
						createResponseInfo.put("status", String.valueOf(responseCode.swigValue()));
						Logger2.log(getLogTag(), "KN_OPTYPE_REGROUP_CREATE createResponseInfo:"+createResponseInfo.toString());
						UIController.getEventDispatcher().getRegroupHandler().onRegroupCreate(createResponseInfo);
						Logger2.log(getLogTag(), "createResponseInfo "+createResponseInfo);
					}	
				} catch (JSONException e) {
					e.printStackTrace();
					Logger2.log(getLogTag(),"KN_OPTYPE_REGROUP_CREATE Exception:"+e.getMessage());
				}
				break;					
			case KN_OPTYPE_REGROUP_UPDATE :
				JSONObject updateResponseInfo = new JSONObject(); 
				try {
					Logger2.logEvent(Logger2.MODULE_API, Logger2.TAG_PROCESS, Logger2.LEVEL_GENERAL, "RETURNED KN_OPTYPE_REGROUP_UPDATE");
					Logger2.log(getLogTag(),"responseCode "+responseCode);
					if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {						
						cptr = SWIGTYPE_p_void.getCPtr(obj);
						KN_Regroup_ResponseInfo responseInfo = new KN_Regroup_ResponseInfo(cptr, false);
						String regroupUri= responseInfo.getSRegroupURI();
						updateResponseInfo.put("regroupUri", regroupUri);
						updateResponseInfo.put("status", String.valueOf(responseCode.swigValue()));
						Logger2.log(getLogTag(), "KN_OPTYPE_REGROUP_UPDATE createResponseInfo:"+updateResponseInfo.toString());
						UIController.getEventDispatcher().getRegroupHandler().onRegroupUpdate(updateResponseInfo);
						Logger2.log(getLogTag(), "updateResponseInfo "+updateResponseInfo);
					}	
				} catch (JSONException e) {
					e.printStackTrace();
					Logger2.log(getLogTag(),"KN_OPTYPE_REGROUP_UPDATE Exception:"+e.getMessage());
				}
				break;
			case KN_OPTYPE_REGROUP_DELETE:
				JSONObject deleteResponseInfo = new JSONObject();
				try {
					Logger2.logEvent(Logger2.MODULE_API, Logger2.TAG_PROCESS, Logger2.LEVEL_GENERAL, "RETURNED KN_OPTYPE_REGROUP_DELETE");
					Logger2.log(getLogTag(),"responseCode "+responseCode);
					if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
						cptr = SWIGTYPE_p_void.getCPtr(obj);
						KN_Regroup_ResponseInfo responseInfo = new KN_Regroup_ResponseInfo(cptr, false);
						String regroupUri= responseInfo.getSRegroupURI();
						deleteResponseInfo.put("regroupUri", regroupUri);
						deleteResponseInfo.put("status", String.valueOf(responseCode.swigValue()));
						Logger2.log(getLogTag(), "KN_OPTYPE_REGROUP_DELETE deleteResponseInfo:"+deleteResponseInfo.toString());
						UIController.getEventDispatcher().getRegroupHandler().onRegroupDelete(deleteResponseInfo);
						Logger2.log(getLogTag(), "deleteResponseInfo "+deleteResponseInfo);
					}	
				} catch (JSONException e) {
					e.printStackTrace();
					Logger2.log(getLogTag(),"KN_OPTYPE_REGROUP_DELETE Exception:"+e.getMessage());
				}
				break;
			case KN_OPTYPE_FENCE_REQUEST: 
				JSONObject serverDataObject = new JSONObject(); 
				try {
					Logger2.logEvent(Logger2.MODULE_API, Logger2.TAG_PROCESS, Logger2.LEVEL_GENERAL, "RETURNED KN_OPTYPE_FENCE_REQUEST");
					serverDataObject.put("operationType", KN_OPERATION_TYPE.KN_OPTYPE_FENCE_REQUEST.swigValue());
					serverDataObject.put("responseCode", responseCode.swigValue());
					// The fence response is sent even if building the data object failed partway.
					// It then holds whatever keys were already set.
					long cptr1 = SWIGTYPE_p_void.getCPtr(obj);
					KN_ON_FENCE_REQUEST_DATA fenceUpdateInfo = new KN_ON_FENCE_REQUEST_DATA(cptr1,false);
					JSONObject dataObject = new JSONObject();
					dataObject.put("uiFenceID", fenceUpdateInfo.getUiFenceID());
					dataObject.put("triggerID", fenceUpdateInfo.getTriggerID());
					serverDataObject.put("data", dataObject);					
				} catch (JSONException e) {
					e.printStackTrace(); 
				}
				Logger2.logEvent(Logger2.MODULE_CLIENT,Logger2.TAG_CALLBACK,Logger2.LEVEL_INFO, "CALLED onServerResponseRecievedCB");
				UIController.getEventDispatcher().getServerResponseHandler().onServerResponse(serverDataObject);
				break;
			case KN_OPTYPE_GRP_ASTRO_CONVTL_FREQ_CHANGE_REQ:
				if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					// The observer is called without a null check, unlike most cases.
					getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.KN_OPTYPE_GRP_ASTRO_CONVTL_FREQ_CHANGE_REQ, ResultCode.ENUM_SUCCESS);
				} else {
					getEngineObserver(CdeLifecycleManager.this).onOperationResult(OperationType.KN_OPTYPE_GRP_ASTRO_CONVTL_FREQ_CHANGE_REQ, ResultCode.ENUM_FAILURE);
				}
				break;
			case KN_OPTYPE_FETCH_CLIENT_SPC_DOC:
				try {
					cptr = SWIGTYPE_p_void.getCPtr(obj);
					KN_MIString tmpData = new KN_MIString(cptr,false);
					JSONObject fetchCSDRequestInfoObj = new JSONObject();

					fetchCSDRequestInfoObj.put("pJsonData", tmpData.getPJsonData());
					fetchCSDRequestInfoObj.put("jsonDataLen", tmpData.getJsonDataLen());
					fetchCSDRequestInfoObj.put("responseCode", responseCode.swigValue());
					Logger2.log(getLogTag(), "fetchCSDResponse :"+fetchCSDRequestInfoObj.toString());
					UIController.getEventDispatcher().getClientDocHandler().onFetchClientDoc(fetchCSDRequestInfoObj);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case KN_OPTYPE_UPDATE_CLIENT_SPC_DOC:
				try{
					cptr = SWIGTYPE_p_void.getCPtr(obj);
					KN_MIString tmpData = new KN_MIString(cptr,false);
					JSONObject updateCSDRequestInfoObj = new JSONObject();

					updateCSDRequestInfoObj.put("pJsonData", tmpData.getPJsonData());
					updateCSDRequestInfoObj.put("jsonDataLen", tmpData.getJsonDataLen());
					updateCSDRequestInfoObj.put("responseCode", responseCode.swigValue());
					Logger2.log(getLogTag(), "updateCSDResponse :"+updateCSDRequestInfoObj.toString());
					UIController.getEventDispatcher().getClientDocHandler().onUpdateClientDoc(updateCSDRequestInfoObj);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case KN_OPTYPE_FETCH_CONF_PARTICIPANTS:
				try {
					if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_PARTICIPANTS_QUERY_SUCCESS) {
						Logger2.log(getLogTag(), "KN_OPTYPE_FETCH_CONF_PARTICIPANTS KN_SERV_PARTICIPANTS_QUERY_SUCCESS");
						if(obj != null) {
							cptr = SWIGTYPE_p_void.getCPtr(obj);
							KN_ConfParticipantsResp confParticipantsResp = new KN_ConfParticipantsResp(cptr,false);
							int fetchReqId = (int)confParticipantsResp.getFetchReqId();
							Logger2.log(getLogTag(), "KN_OPTYPE_FETCH_CONF_PARTICIPANTS fetchReqId : "+fetchReqId);
							// Participants are delivered only when the response id equals the
							// pending count. A stale or mismatched response goes to handleCode
							// with the success code.
							if(getPendingCount(CdeLifecycleManager.this)==fetchReqId) {
								JSONObject confParticipantsInfoObject = new JSONObject();
								int currParticipantsCnt = (int)confParticipantsResp.getCurrParticipantsCnt();
								confParticipantsInfoObject.put("fetchReqId", confParticipantsResp.getFetchReqId());
								confParticipantsInfoObject.put("targetConfURI", confParticipantsResp.getPTargetConfURI());
								confParticipantsInfoObject.put("confCallType", confParticipantsResp.getEConfCallType().ordinal());
								confParticipantsInfoObject.put("confRespState", confParticipantsResp.getEConfRespState().ordinal());
								confParticipantsInfoObject.put("confParticipantsCnt", confParticipantsResp.getConfParticipantsCnt());
								confParticipantsInfoObject.put("currParticipantsCnt", currParticipantsCnt);
								KN_ConfParticipantInfo_Array knConfParticipantInfo_Array = KN_ConfParticipantInfo_Array.frompointer(confParticipantsResp.getPParticipantList());
								JSONArray participantListJSONArray = new JSONArray();
								for(int i = 0; i < currParticipantsCnt; i++)
								{
									// A null native array leaves the participant list empty. The
									// counts above are still reported.
									if(knConfParticipantInfo_Array!=null){
										JSONObject participantListObject = new JSONObject();
										participantListObject.put("displayName", knConfParticipantInfo_Array.getitem(i).getDispName());
										participantListObject.put("telUri", knConfParticipantInfo_Array.getitem(i).getTeUri());
										participantListJSONArray.put(participantListObject);
									}
								}
								confParticipantsInfoObject.put("participantList", participantListJSONArray);
								UIController.getEventDispatcher().getConferenceHandler().onConfParticipants(confParticipantsInfoObject);
								Logger2.log(getLogTag(), "KN_OPTYPE_FETCH_CONF_PARTICIPANTS confParticipantsInfoObject : "+confParticipantsInfoObject);
							} else {
								Logger2.log(getLogTag(), "KN_OPTYPE_FETCH_CONF_PARTICIPANTS mFetchReqId doesn't match");
								handleCode(CdeLifecycleManager.this, responseCode.swigValue());
							}
						} else {
							Logger2.log(getLogTag(), "KN_OPTYPE_FETCH_CONF_PARTICIPANTS Data is null");
							handleCode(CdeLifecycleManager.this, responseCode.swigValue());
						}
					} else {
						Logger2.log(getLogTag(), "KN_OPTYPE_FETCH_CONF_PARTICIPANTS Fetch Failed");
						handleCode(CdeLifecycleManager.this, responseCode.swigValue());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}			
				break;

			case KN_OPTYPE_FETCH_USER_REGROUP_INFO: 
				if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					Logger2.log(getLogTag(), "KN_OPTYPE_FETCH_USER_REGROUP_INFO Fetched");
					if(obj != null) {
						try {
							cptr = SWIGTYPE_p_void.getCPtr(obj);
							JSONObject serverResponseObjectResp = new JSONObject();
							JSONObject regroupInfo = new JSONObject();
							KN_Regroup_FetchedRegroupInfo userRegroupInfo = new KN_Regroup_FetchedRegroupInfo(cptr,false);
							serverResponseObjectResp.put("status", userRegroupInfo.getEError().swigValue());
							serverResponseObjectResp.put("profileIndex", userRegroupInfo.getSProfileIndex());
							serverResponseObjectResp.put("regroupUri", userRegroupInfo.getSRegroupURI());
							serverResponseObjectResp.put("transactionId", userRegroupInfo.getSTransactionID());
							serverResponseObjectResp.put("uiLastUpdateTime",userRegroupInfo.getUiLastUpdateTime());
							KN_Regroup_ResponseInfo regroup_ResponseInfo = userRegroupInfo.getRegroup_info();
							regroupInfo.put("regroupUri", regroup_ResponseInfo.getSRegroupURI());
							regroupInfo.put("ownerURI", regroup_ResponseInfo.getSOwnerURI());
							// regroupType is left unset for types other than user or group.
							// regroupOpType is likewise unset for other operations.
							if(regroup_ResponseInfo.getERegroupType() == KN_REGROUP_TYPE.KN_REGROUP_TYPE_USER)
							{
								regroupInfo.put("regroupType", RegroupType.ENUM_REGROUP_TYPE_USER.getValue());
							} else if(regroup_ResponseInfo.getERegroupType() == KN_REGROUP_TYPE.KN_REGROUP_TYPE_GROUP){
								regroupInfo.put("regroupType", RegroupType.ENUM_REGROUP_TYPE_GROUP.getValue());
							}
							KN_GenericString pDisplayNameObj = regroup_ResponseInfo.getPDisplayName();
							// A missing display name or language is sent as an empty string rather
							// than omitted.
							if(pDisplayNameObj != null) {
								regroupInfo.put("displayName", pDisplayNameObj.getPbuf());
							}else {
								regroupInfo.put("displayName", "");
							}
							if(regroup_ResponseInfo.getSDisplayNameLang()!=null && !(regroup_ResponseInfo.getSDisplayNameLang().equals("")))
								regroupInfo.put("displayNameLang", regroup_ResponseInfo.getSDisplayNameLang());
							else 
							{	
								regroupInfo.put("displayNameLang", "");
							}	

							if(regroup_ResponseInfo.getERegroupOperationtype() == KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_CREATE)
								regroupInfo.put("regroupOpType", RegroupOpType.ENUM_OPTYPE_REGROUP_CREATE.getValue());
							else if(regroup_ResponseInfo.getERegroupOperationtype() == KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_UPDATE)
								regroupInfo.put("regroupOpType", RegroupOpType.ENUM_OPTYPE_REGROUP_UPDATE.getValue());
							else if(regroup_ResponseInfo.getERegroupOperationtype() == KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_DELETE)
								regroupInfo.put("regroupOpType", RegroupOpType.ENUM_OPTYPE_REGROUP_DELETE.getValue());
							JSONArray participantURIJSONArray = new JSONArray(regroup_ResponseInfo.saParticipantURIs());
							regroupInfo.put("participantURIs", participantURIJSONArray);
							regroupInfo.put("participantURICount", regroup_ResponseInfo.getUiParticipantURICount());
							serverResponseObjectResp.put("regroupInfo", regroupInfo);
							JSONArray serverResponseArray = new JSONArray();
							serverResponseArray.put(serverResponseObjectResp);
							Logger2.log(getLogTag(),"------ KN_OPTYPE_FETCH_USER_REGROUP_INFO serverResponseObject-------"+JsonFormatter.format(serverResponseArray));
							UIController.getEventDispatcher().getRegroupHandler().onRegroupInfo(serverResponseObjectResp);
						} catch (Exception e) {
							Logger2.logInfo(getLogTag(),"------ KN_OPTYPE_FETCH_USER_REGROUP_INFO Exception-------"+e.getMessage());
						}
					}
				} else {
					try {
						JSONObject serverResponseObjectResp = new JSONObject();

						// A failed fetch sends only the numeric status, with no regroup details.
						serverResponseObjectResp.put("status", responseCode.swigValue());

						JSONArray serverResponseArray = new JSONArray();
						serverResponseArray.put(serverResponseObjectResp);
						Logger2.log(getLogTag(),"------ KN_OPTYPE_FETCH_USER_REGROUP_INFO serverResponseObject-------"+JsonFormatter.format(serverResponseArray));
						UIController.getEventDispatcher().getRegroupHandler().onRegroupInfo(serverResponseObjectResp);
					} catch (Exception e) {
						Logger2.logInfo(getLogTag(),"------ KN_OPTYPE_FETCH_USER_REGROUP_INFO Exception-------"+e.getMessage());
					}
				}
				break;
			case  KN_OPTYPE_FETCH_USER_REGROUP_LIST_START:
				// Start fetching user regroup list from server
				Logger2.logInfo(getLogTag(),"------ KN_OPTYPE_FETCH_USER_REGROUP_LIST_START-------");
				break;
			case KN_OPTYPE_FETCH_USER_REGROUP_LIST_INPROGRESS:
				Logger2.logInfo(getLogTag(),"------ KN_OPTYPE_FETCH_USER_REGROUP_LIST_INPROGRESS-------");
				break;
			case KN_OPTYPE_FETCH_USER_REGROUP_LIST_END:
				Logger2.logInfo(getLogTag(),"------ KN_OPTYPE_FETCH_USER_REGROUP_LIST_END-------");
				cptr = SWIGTYPE_p_void.getCPtr(obj);
				KN_Regroup_ListFetchInfo regroupListFetchInfo = new KN_Regroup_ListFetchInfo(cptr,false);
				// The number of user regroups updated decides, in restart state 1, whether the
				// lists are sent.
				long updatedUserRegroupCount = regroupListFetchInfo.getUiNumUserRegroupsUpdated();
				Logger2.logInfo(getLogTag(),"------ KN_OPTYPE_FETCH_USER_REGROUP_LIST_END------- updatedUserRegroupCount : "+updatedUserRegroupCount);

				GroupsManager groupsManager = (GroupsManager) ServiceRegistry
				.getInstance().getService(ServiceType.ENUM_GROUPS_INTERFACE);

				// In restart state 1 the lists are only sent when user regroups were updated
				if(AppRestartStateMachine.getInstance().getState() != 1 ||
						(AppRestartStateMachine.getInstance().getState() == 1 && (updatedUserRegroupCount > 0 )))
				{
					// The group list and the user regroup list are sent in two calls. An empty or
					// null list is skipped, so the handler may get one, both or neither.
					JSONArray groupListJSONArray = groupsManager.getGroupList();
					if( groupListJSONArray !=null && groupListJSONArray.length() != 0 )
					{
						UIController.getEventDispatcher().getRegroupHandler().onRegroupList(groupListJSONArray);
					}

					JSONArray userRegroupListJSONArray = groupsManager.getUserRegroupList();
					if(userRegroupListJSONArray !=null && userRegroupListJSONArray.length() != 0 )
					{
						UIController.getEventDispatcher().getRegroupHandler().onRegroupList(userRegroupListJSONArray);
					}
				}

				break;
			case KN_OPTYPE_FETCH_USER_REGROUP_LIST_FAIL:
				Logger2.logInfo(getLogTag(),"------ KN_OPTYPE_FETCH_USER_REGROUP_LIST_FAIL-------");
				break;

			default:
				break;
			}
		}
	}

}
