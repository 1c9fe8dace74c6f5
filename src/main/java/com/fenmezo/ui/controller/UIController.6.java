package com.fenmezo.ui.controller;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import com.sylenor.apis.IAudioCallBackListener;
import com.sylenor.apis.ICCFLocationCallbackObserver;
import com.sylenor.apis.ICCFMessagingCallbackObserver;
import com.sylenor.enums.EnumBluetoothKeyState;
import com.sylenor.enums.EnumBluetoothKeyType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.Enum_UserProfile_ErrorCode;
import com.sylenor.receivers.AlertCallbackReceiver;
import com.sylenor.receivers.AudioCallbackReceiver;
import com.sylenor.receivers.CallDetailsCBReceiver;
import com.sylenor.receivers.ContactsCBReceiver;
import com.sylenor.receivers.GenericCallbackReceiver;
import com.sylenor.receivers.GeoFenceCallbackReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.sylenor.receivers.LocationCallbackReceiver;
import com.sylenor.receivers.MessagingCBReceiver;
import com.sylenor.receivers.NetworkCallbackReceiver;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_OPERATION_TYPE;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IImageColorDBHelper;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.LedDisplayLibrary;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.AppRestartEventStateMachine;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relays engine callbacks to the CCF receivers held here. Each receiver field stays null until it
 * is set, and most callbacks call their receiver without a null check.
 */
public class UIController implements IEngineObserver {

	private static final String TAG = "com.fenmezo.ui.controller.UIController";

	public Handler handler;

	public Context context;

	public final String accountId;
	public final String groupKey;

	public GenericCallbackReceiver genericReceiver = null;
	public AlertCallbackReceiver alertCallbackReceiver = null;
	public NetworkCallbackReceiver networkReceiver = null;
	public ContactsCBReceiver contactsReceiver = null;
	public CallDetailsCBReceiver callDetailsReceiver = null;
	public MessagingCBReceiver messagingBroadcastReceiver = null;
	public LocationCallbackReceiver locationReceiver = null;
	public LifeCycleCBReceiver lifeCycleReceiver = null;
	public GeoFenceCallbackReceiver geoFenceReceiver = null;
	public AudioCallbackReceiver audioReceiver = null;

	public int currentState;

	public final int defaultIpaTimer;

	public final int timeoutMs;

	public Object lock;

	public boolean forceSyncActive;

	public IAudioCallBackListener audioListener = null;

	public ICCFLocationCallbackObserver.ICCFLocationCallbackListener locationListener = null;

	public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener messagingListener = null;

	public HashMap<EnumBluetoothKeyType, Object> btKeyStates;


	@Override
	public void onContactsUpdated(JSONArray dataArray) {
		JSONArray dataArray1 = new JSONArray();
		Logger.logInfo(TAG, "------------Entering OnContactDbUpdate----------");
		try {

			Logger.logInfo(TAG, "discreteListenDisabledtrigger " + GlobalSettingsAgent.discreteListenDisabledTrigger);
			if (dataArray.length() > 0) {
				Logger.logInfo(TAG, "teluri " + CustomLogPrinter.formatTag("Tag MDN", dataArray.getJSONObject(0).getString("teluri")));
				if (GlobalSettingsAgent.discreteListenDisabledTrigger && dataArray.getJSONObject(0).getString("teluri").contains(SettingsMgr.getInstance().getDiscreteMdn())) {
					Logger.logInfo(TAG, "isdesrtlsnenabled" + dataArray.getJSONObject(0).getInt("isdesrtlsnenabled"));
					// The discrete MDN is reset to "0" only when the flag is 0. The trigger on the
					// next line is cleared whatever the flag is.
					if (dataArray.getJSONObject(0).getInt("isdesrtlsnenabled") == 0) {
						SettingsMgr.getInstance().setDiscreteMdn("0");
					}
					GlobalSettingsAgent.discreteListenDisabledTrigger = false;
				}
			}


		} catch (JSONException e) {
			Logger.logInfo(TAG, "Exception in OnContactDbUpdate" + e.getMessage());
			e.printStackTrace();
		}


		contactsReceiver.onUpdateContactDeltaSuccess(dataArray);
		// Wraps the whole array as a single element, so the log shows it nested one level deeper.
		dataArray1.put(dataArray);
		Logger.logInfo(TAG, "ContactMgrCB.updateContactDeltaSuccessCB = " + CustomLogPrinter.processArray(dataArray1));
		Logger.logInfo(TAG, "------------Exiting OnContactDbUpdate----------");
	}

	@Override
	public void onLoggedOut() {
		genericReceiver.onRefreshReceived();
	}


	/**
	 * Recomputes the IPA timer multiplier from timerValue on every call. The multiplier always
	 * starts again from 1.
	 */
	@Override
	public void onErrorCode(int timerValue) {
		Logger.logInfo(TAG, "------------- Entering onSetConfigIPATimer ------------");

		GlobalSettingsAgent.ipaTimerMultiplier = 1;

		// Only timer values from 1 to 60 scale the multiplier. Integer division gives 1 for 1–19,
		// 2 for 20–39, 3 for 40–59 and 4 for 60. Any value outside that range leaves the
		// multiplier at 1.
		if ((timerValue > 0) && (timerValue <= 60)) {

			GlobalSettingsAgent.ipaTimerMultiplier = ((timerValue + 20) / 20);
		}

		// The raw timer value is forwarded, not the multiplier.
		alertCallbackReceiver.onDismissalTimer(timerValue);

		Logger.logInfo(TAG, "------------Exiting onSetConfigIPATimer------------" + timerValue + " " + GlobalSettingsAgent.ipaTimerMultiplier);
	}

	/**
	 * The GSM call state is read even when no audio receiver is set. In that case nothing is
	 * reported.
	 */
	public void setDeviceOnGsmCall() {
		boolean deviceOnGsmCall = POCMisc.getInstance().isDeviceOnGsmCall();
		if (null != audioReceiver) {
			Logger.logInfo(TAG, "------------Entering setDeviceOnGsmCall----------");
			audioReceiver.onAudioEnabled(deviceOnGsmCall);
		}
	}

	public void setGenericCallbackReceiver(GenericCallbackReceiver genericCallbackReceiver) {
		try {
			this.genericReceiver = genericCallbackReceiver;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setContactsReceiver(ContactsCBReceiver contactsCBReceiver) {
		this.contactsReceiver = contactsCBReceiver;

	}

	/**
	 * The same receiver is also handed to CallHandler, so both refer to one instance.
	 */
	public void setCallDetailsReceiver(CallDetailsCBReceiver callDetailsReceiver) {
		try {
			this.callDetailsReceiver = callDetailsReceiver;
			CallHandler.getInstance().setCallDetailsReceiver(this.callDetailsReceiver);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public LocationCallbackReceiver getLocationReceiver() {
		return locationReceiver;
	}

	public void setGeoFenceReceiver(
			GeoFenceCallbackReceiver geoFenceReceiver) {
		this.geoFenceReceiver = geoFenceReceiver;
	}

	/**
	 * If a put fails, the partly filled object is still relayed.
	 */
	public void sendPlatformVersionInfo() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("platform", APIAgent.getOrCreateInstance().getPlatformVersionTag());
			obj.put("engine", APIAgent.getOrCreateInstance().getPocEngineString());
			obj.put("version", APIAgent.getOrCreateInstance().getAppVersion());

		} catch (JSONException e) {
			Logger.logInfo(TAG, "JSON Exception " + e.toString());
			e.printStackTrace();
		}

		lifeCycleReceiver.relayObjectRequest(obj);

	}


	public void sendEmptyHandlerMessage() {
		// Does nothing until a handler has been assigned.
		if (handler != null) {
			handler.sendEmptyMessage(3);
		}
	}

	/**
	 * The UI and restart states are set first, so they are updated even if a later step throws.
	 * Any exception is logged and skips the remaining steps.
	 */
	public void updateAppStateAsReActivation() {

		try {
			Logger.logInfo(TAG, "Called UpdateAppStateAsReActivation");
			UIEventStateMachine.getInstance().setState(16);
			AppRestartEventStateMachine.getInstance().setState(48);

			Logger.logInfo(TAG, "--- Dropping Visual Info Table -----");
			if (PoCMacro.visualInfoEnabled) {

				IImageColorDBHelper iImageColorDBHelper = (IImageColorDBHelper) AppInterfaceFactory.getInstance()
						.getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
				if (iImageColorDBHelper != null) {
					// Dropping before creating leaves an empty images table. This only happens
					// when visual info is enabled and the helper is registered.
					iImageColorDBHelper.dropImagesColorsTable();
					iImageColorDBHelper.createTable();
				}


			}

			AppEngOptionMgr.getInstance().setDefaultSecretValues2();

		} catch (Exception e) {
			Logger.logInfo(TAG, "UpdateAppStateAsReActivation Exception: " + e.getMessage());
		}

	}

	/**
	 * Each service is stopped when either its feature bit or its user setting is on.
	 */
	public void stopSafetyServices() {
		if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER) || SettingsMgr.getInstance().isLoanWorkerMode()) {
			LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().cancelLocalAlarm();
		}

		if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN) || SettingsMgr.getInstance().getPersonDownMode2()) {
			Context context = DroidApiManager.getAppContext();
			Intent detectionService = new Intent(context, PersonDownDetectionService.class);
			context.stopService(detectionService);
		}
	}

	/**
	 * Sets the engine log level to intDebugLevel. A missing or wrong interface is caught and
	 * logged.
	 */
	public void traverseTabScreen(int intDebugLevel) {
		try {

			IPocEngineManager iManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);

			iManager.setLogLevel(intDebugLevel);

		} catch (Exception e) {
			Logger.logInfo(TAG, "--------tabScreenTraversal---" + e.getMessage());
		}

	}

	/**
	 * Passes the array to the engine unchanged. Failures are only logged.
	 */
	public void sendSettingsInfo(JSONArray dataArray) {
		try {

			IPocEngineManager iManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);

			iManager.setEntries(dataArray);

		} catch (Exception e) {
			Logger.logInfo(TAG, "--------sendSettingsInfo---" + e.getMessage());
		}

	}

	/**
	 * Returns forceSyncActive.
	 */
	public boolean isMainTabShown() {
		Logger.logInfo(TAG, "isMainTabShown ?" + forceSyncActive);
		return forceSyncActive;
	}


	/**
	 * Acts on the current restart state machine value by relaying the matching lifecycle, network
	 * or profile callback.
	 */
	public void handleRestartState() {

		JSONObject obj = null;
		JSONObject infoObj = null;
		switch (AppRestartEventStateMachine.getInstance().getState()) {

			case 25:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED loginFailedCB");
				Logger.logInfo(TAG, "----- STATE_LOGIN_FAILED_SERVER_FAILURE -----");
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED ENUM_STATE_LOGIN_FAILED");
				lifeCycleReceiver.onLifecycleOperations(
						EnumOperation.ENUM_OPERATION_LOGIN_FAILED,
						EnumErrorType.ENUM_FAILURE, null);

				break;

			case 24:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED appInitFailureCB");
				Logger.logInfo(TAG, "----- STATE_LOGIN_FAILED_API_FAILURE -----");
				lifeCycleReceiver.onLifecycleOperations(
						EnumOperation.ENUM_OPERATION_APP_INIT,
						EnumErrorType.ENUM_FAILURE, null);
				break;

			case 49:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED roamingCB");
				Logger.logInfo(TAG,
						"----- STATE_LOGIN_PROGRESS_ROAMING_DISABLED -----");
				lifeCycleReceiver.onLifecycleOperations(
						EnumOperation.ENUM_CALLBACK_ROAMING_DISABLED,
						EnumErrorType.ENUM_SUCCESS, null);
				break;

			case 3:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED loginProgress");
				Logger.logInfo(
						TAG,
						"----- STATE_LOGIN_PROGRESS_LOGIN_IN_PROGRESS ? app is in login progress and swipe kill?");
				// Login is reported as in progress only while it has not succeeded and no login
				// response is stored. Otherwise the registration success is replayed.
				if (!GlobalSettingsAgent.getInstance().isLoginSuccessful() && GlobalSettingsAgent.getInstance().getLoginResponse().length() <= 0)
					lifeCycleReceiver.onLifecycleOperations(
							EnumOperation.ENUM_OPERATION_LOGIN_IN_PROGRESS,
							EnumErrorType.ENUM_SUCCESS, null);
				else
					fakeAllRegSuccessToUI2();
				break;

			case 33:
				Logger.logInfo(TAG,
						"---------- STATE_ACTIVATION_FAILED_INVALID_PTT_SUBSCRIBER --------");
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED activationInvalidSubscriberCB");
				lifeCycleReceiver.onLifecycleOperations(
						EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
						EnumErrorType.ENUM_INVALID_PTT_SUBSCRIBER, null);
				break;

			case 34:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED activationDeviceNotSupportedCB");
				Logger.logInfo(TAG,
						"---------- STATE_ACTIVATION_FAILED_DEVICE_NOT_SUPPORTED --------");
				lifeCycleReceiver.onLifecycleOperations(
						EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
						EnumErrorType.ENUM_DEVICE_NOT_SUPPORTED, null);
				break;

			case 35:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED versionNotSupportedCB");
				Logger.logInfo(TAG,
						"---------- STATE_ACTIVATION_FAILED_VERSION_NOT_SUPPORTED --------");
				lifeCycleReceiver.onLifecycleOperations(
						EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
						EnumErrorType.ENUM_VERSION_NOT_SUPPORTED, null);
				break;

			case 57:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED STATE_LOGOUT_ACCESS_TOKEN_INVALID");
				Logger.logInfo(TAG,
						"----- STATE_LOGOUT_ACCESS_TOKEN_INVALID ? app is in STATE_LOGOUT_ACCESS_TOKEN_INVALID and swipe kill?");

				// If a put fails, the partly built object is still sent.
				obj = new JSONObject();
				try {
					obj.put("operationType",
							KN_OPERATION_TYPE.KN_OPTYPE_LOGOUT.swigValue());
					obj.put("responseCode",
							KN_SERVER_RESPONSE_CODE.KN_SER_ACCESS_TOKEN_INVALID
									.swigValue());
					if (PoCMacro.userlessLoginEnabled) {
						int userMode = SettingsMgr.getInstance()
								.getCurrentActiveUser2();
						// isExplicitViaUserLess is added only when userless login is enabled and
						// the active user mode is 2.
						if (userMode == 2) {
							obj.put("isExplicitViaUserLess", true);
							Logger.logInfo(TAG,
									" STATE_LOGOUT_ACCESS_TOKEN_INVALID ?, switch back to implicit login");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// This notice goes through getInstance() rather than this instance.
				UIController.getInstance().getGenericCallbackReceiver()
						.onObjectNotice(obj);
				break;

			case 41:
				Logger.logInfo(TAG,
						"--- STATE_ACTIVATION_INPROGRESS_ACTIVATION_KEY ---- ");
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED appActivationInProgressCB");
				lifeCycleReceiver.relayEventNoArgs();
				break;

			case 39:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED STATE_ACTIVATION_INPROGRESS");
				lifeCycleReceiver.relayEventNoArgs();
				break;

			case 37:

				try {
					// A ClassCastException from this cast, or a failure reading the subscription,
					// is caught below. In that case no deactivation is relayed and the safety
					// services keep running.
					IPocEngineManager iCdeManager = (CdeLifecycleManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
					obj = new JSONObject();

					obj.put("subscriptiontype", iCdeManager.getSubscription().getType());
					Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED ENUM_STATE_DEACTIVATED");
					lifeCycleReceiver.onLifecycleOperations(
							EnumOperation.ENUM_OPERATION_APP_SERVICE_DEACTIVATED,
							EnumErrorType.ENUM_SUCCESS, obj);

					// Safety services are stopped only after the deactivation has been relayed.
					stopSafetyServices();
					break;
				} catch (Exception e) {
					Logger.logStackTrace(TAG, e);
					break;
				}

			case 38:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED ENUM_STATE_DEPROVISIONED");
				lifeCycleReceiver.onLifecycleOperations(
						EnumOperation.ENUM_OPERATION_APP_SERVICE_DEPROVISIONED,
						EnumErrorType.ENUM_SUCCESS, null);
				break;

			case 40:
				Logger.logInfo(TAG,
						"--- STATE_ACTIVATION_INPROGRESS_SIM_SWAP Called checkActivationMode()---- ");
				checkActivationMode2();
				break;

			case 32:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED activationFailureCB");
				Logger.logInfo(TAG,
						"----- STATE_ACTIVATION_FAILED_SMS_DELIVERY_FAILED -----");
				lifeCycleReceiver.onLifecycleOperations(
						EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
						EnumErrorType.ENUM_ACTIVATION_SMS_DELIVERY_FAILED, null);
				break;

			case 36:
				Logger.logInfo(TAG, "--- ENUM_STATE_ACTIVATION_FAILED ---- ");
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED ENUM_STATE_ACTIVATION_FAILED");
				lifeCycleReceiver.onLifecycleOperations(
						EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
						EnumErrorType.ENUM_FAILURE, null);
				break;

			case 22:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED ENUM_CELLULAR_NETWORK_DISABLED");
				networkReceiver.notifyNetworkLost();
				break;

			// States 22 and 23 are both reported as a network loss.
			case 23:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED ENUM_CELLULAR_NETWORK_DISABLED");
				networkReceiver.notifyNetworkLost();
				break;
			case 51:
			case 53:
			case 67:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"STATE_USER_PROFILE_FETCH_FAILED");
				obj = new JSONObject();
				try {
					sendActiveFeatureSetDataToUI();
					// The error code is sent as the enum ordinal, so reordering
					// Enum_UserProfile_ErrorCode changes the value the receiver gets.
					if (KN_ERROR.swigToEnum(GlobalSettingsAgent.getInstance().getLastErrorCode()) == KN_ERROR.KN_CANNOT_CALL_THE_API) {
						obj.put("errorCode", Enum_UserProfile_ErrorCode.CANNOT_CALL_API.ordinal());
					} else {
						obj.put("errorCode", Enum_UserProfile_ErrorCode.GENERIC.ordinal());
					}
				} catch (JSONException e) {
					// Unlike the other cases, a JSONException here is rethrown unchecked and no
					// error is sent.
					throw new RuntimeException(e);
				}

				CdeLifecycleManager.getInstance().sendUserProfileError(obj);
				break;
			case 66:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"STATE_USER_PROFILE_LIST_RETRY");
				obj = new JSONObject();
				try {
					sendActiveFeatureSetDataToUI();
					obj.put("errorCode", Enum_UserProfile_ErrorCode.PROFILE_LIST_RETRY.ordinal());
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}

				CdeLifecycleManager.getInstance().sendUserProfileListRetry(obj);
				break;
			case 68:
				// profile list retry reported together with the last selected profile
				obj = new JSONObject();
				try {
					sendActiveFeatureSetDataToUI();
					obj.put("errorCode", Enum_UserProfile_ErrorCode.PROFILE_LIST_RETRY.ordinal());
					// This case sends a fixed retryBitSet, while case 65 copies it from the last
					// selected profile.
					obj.put("retryBitSet", 10);
					obj.put("lastSelectedProfile", GlobalSettingsAgent.getInstance().getLastSelectedProfile());
					obj.put("currentProfile", GlobalSettingsAgent.getInstance().getCurrentProfile());

				} catch (JSONException e) {
					throw new RuntimeException(e);
				}

				CdeLifecycleManager.getInstance().sendUserProfileError(obj);
				break;
			case 65:
				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
						"CALLED STATE_USER_PROFILE_DOC_RETRY");
				try {
					sendActiveFeatureSetDataToUI();
					obj = GlobalSettingsAgent.getInstance().getLastSelectedProfile();
					infoObj = new JSONObject();
					infoObj.put("errorCode", Enum_UserProfile_ErrorCode.PROFILE_DOC_RETRY.ordinal());
					// If the stored profile has no retryBitSet, the JSONException is only logged
					// and no error is sent.
					infoObj.put("retryBitSet", obj.getLong("retryBitSet"));
					infoObj.put("lastSelectedProfile", obj);
					infoObj.put("currentProfile", GlobalSettingsAgent.getInstance().getCurrentProfile());
					CdeLifecycleManager.getInstance().sendUserProfileError(infoObj);
				} catch (JSONException e) {
					Logger.logIfN1Enabled(TAG, "JSONException occurred while parsing the JSON "+e.getMessage());

				}
				break;
			// Every state without its own case, including unknown values, replays the registration
			// success.
			default:
				Logger.logInfo(TAG,
						"----------------------Entering fakeLoginToUI() --------------"
								+ GlobalSettingsAgent.fakeLoginState);
				fakeAllRegSuccessToUI2();
				Logger.logInfo(TAG,
						"----------------------Exiting fakeLoginToUI() --------------");
				break;
		}
	}

	@Override
	public void onGroupUpdate(JSONObject connInfo) {
		try {
			Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi,
					"onCQIDisplayConfigCB");
			lifeCycleReceiver.relayObjectNotice(connInfo);

		} catch (Exception e) {
			Logger.logInfo(TAG, "--------Exception in onCQIDisplayConfigReceived()---" + e.getMessage());
		}
	}

	public ICCFLocationCallbackObserver.ICCFLocationCallbackListener getLocationListener() {
		return locationListener;
	}

	public void setShutDownCode(String error) {
		if (this.context != null) {
			Logger.logInfo(TAG, "---------- setShutDownCode called ----------" + error);

			// commit() writes synchronously and its boolean result is logged. The call is skipped
			// when no context is set.
			Logger.logInfo(TAG, "---------- setShutDownCode exiting ----------" + ObscuredSharedPreferences.getEncryptedPreferences(this.context, this.context.getPackageName() + "_preferences_new").edit().putString("SHUTDOWN_CODE", error).commit());

		}
	}

	/**
	 * Fills btKeyStates with a released state for every key type except ENUM_ALL_KEYS. Only the
	 * programmable key also gets keyCode 1. Existing entries are overwritten, and btKeyStates must
	 * already be created. An exception stops the loop and leaves the map partly filled.
	 */
	public void initializeBTDataContainer2() {
		try {
			Logger.logInfo(TAG, "initializeBTDataContainer is called...");

			for (EnumBluetoothKeyType entry : EnumBluetoothKeyType.values()) {
				JSONObject keyDetails = new JSONObject();
				if (entry != EnumBluetoothKeyType.ENUM_ALL_KEYS) {
					if (entry == EnumBluetoothKeyType.ENUM_PROGRAMMABLE_KEY) {
						keyDetails.put("state", EnumBluetoothKeyState.ENUM_KEY_RELEASED);
						keyDetails.put("keyCode", 1);
						btKeyStates.put(entry, keyDetails);
					} else {
						keyDetails.put("state", EnumBluetoothKeyState.ENUM_KEY_RELEASED);
						btKeyStates.put(entry, keyDetails);
					}
				}
			}
		} catch (Exception e) {
			Logger.logIfN1Enabled(TAG, "Exception in initializeBTDataContainer(): " + e.getMessage());
			e.printStackTrace();
		}
	}

	public void displayLedInfo(final JSONObject command) {
		LedDisplayLibrary.getInstance().configureEmergency(command);
	}

}
