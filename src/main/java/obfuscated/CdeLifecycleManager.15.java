package obfuscated;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_ABDG_Config_Info;
import com.kn.jni.KN_CONFIG_INFO_TYPE;
import com.kn.jni.KN_DATA_MSG_COMM_TYPE;
import com.kn.jni.KN_DATA_MSG_GRP_INDICATOR_TYPE;
import com.kn.jni.KN_DATA_MSG_RECEIPT_TYPE;
import com.kn.jni.KN_DEV_LOGIN_TYPE;
import com.kn.jni.KN_DataMessageInfo;
import com.kn.jni.KN_DataMessageSessionInfo;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_EXT_APP_ID_TYPE;
import com.kn.jni.KN_ExtApplicationID;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.intp;
import com.kn.jni.unsigned_intp;
import com.fenmezo.jni.JNIBridge;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

public class CdeLifecycleManager implements CdeInterface {

	public CallEventListener engineObserver = null;
	public ExecutorService executor;
	public final int maxRetries;
	public int engineState;
	public int state;
	public JSONObject configJson;
	public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";


	public static String EMPTY_STRING = new String();




	@Override
	public JSONObject sendFileDistributionDispMessage(final JSONObject dataReceiptRespMessageInfo) {
		JSONObject objectRet = new JSONObject();

		try {
			Logger2.log(logTag, "---sendFDSDataReceiptRespMessage()");
			JSONArray dataReceiptRespMessageArray = new JSONArray();
			dataReceiptRespMessageArray.put(dataReceiptRespMessageInfo);
			Logger2.log(logTag, "Before sendFDSDataReceiptRespMessage dataReceiptRespMessageInfo is=> " + JsonUtils.toLogString(dataReceiptRespMessageArray));

			//Memory Allocations

			KN_DataMessageInfo dataReceiptRespMessageInfoNative = new KN_DataMessageInfo();
			KN_MemberIdentity pMemeberIdentityInfo = new KN_MemberIdentity();
			KN_DataMessageSessionInfo	KN_DataMessageSessionInfo = new KN_DataMessageSessionInfo();

			unsigned_intp dataMessageIDInfo = new unsigned_intp();

			SWIGTYPE_p__KN_ERROR error = null;
			error = CdeApi.new_KN_ERROR();

			String originatorURI = EMPTY_STRING;
			String subject = EMPTY_STRING;
			String callingGroupNAME = EMPTY_STRING;
			String displayName = EMPTY_STRING;
			String callerName = EMPTY_STRING;
			String callerPhoneNumber = EMPTY_STRING;
			String terminatorPartyId = EMPTY_STRING;
			String conversationsessionID = EMPTY_STRING;
			String messageID = EMPTY_STRING;
			long dataMessageID = 0;


			// 1. Check for Mandatory Parameter on the basis
			//	of Which the Message is Sent to Backend

			if ( dataReceiptRespMessageInfo.has("pTerminatorPartyId")==false||
					dataReceiptRespMessageInfo.has("uiTimeStamp")==false||
					dataReceiptRespMessageInfo.has("eDataMsgCommType")==false ||
					dataReceiptRespMessageInfo.has("conversationID")==false||
					dataReceiptRespMessageInfo.has("messageID")==false

			){
				Logger2.log(logTag, "sendShortDataMessage() insufficient Data from third party");
				return objectRet;
			}

			//2. Checked for which of the Non Mandatory Parameter  If not set them to EMPTY_STRING
			long uilTimeStamp = dataReceiptRespMessageInfo.getLong("uiTimeStamp");

			terminatorPartyId = dataReceiptRespMessageInfo.getString("pTerminatorPartyId");

			KN_DATA_MSG_COMM_TYPE  eDataMsgCommType = KN_DATA_MSG_COMM_TYPE.swigToEnum(dataReceiptRespMessageInfo.getInt("eDataMsgCommType"));

			// eDataMsgRecptType and eDataMsgGrpIndType are not in the required-key check, so a
			// request without them throws here from getInt and the method returns the empty result
			// through the catch below.
			KN_DATA_MSG_RECEIPT_TYPE  ereceiptType = KN_DATA_MSG_RECEIPT_TYPE.swigToEnum(dataReceiptRespMessageInfo.getInt("eDataMsgRecptType"));
			KN_DATA_MSG_GRP_INDICATOR_TYPE	eDataMsgGrpInd =  KN_DATA_MSG_GRP_INDICATOR_TYPE.swigToEnum(dataReceiptRespMessageInfo.getInt("eDataMsgGrpIndType"));
			conversationsessionID =	dataReceiptRespMessageInfo.getString("conversationID");
			messageID =  dataReceiptRespMessageInfo.getString("messageID");

			if (dataReceiptRespMessageInfo.has("pOriginator")) {
				originatorURI = dataReceiptRespMessageInfo.getString("pOriginator");
			}
			if (dataReceiptRespMessageInfo.has("name")) {
				callerName = dataReceiptRespMessageInfo.getString("name");
			}
			if (dataReceiptRespMessageInfo.has("phoneNumber")) {
				callerPhoneNumber = dataReceiptRespMessageInfo.getString("phoneNumber");
			}
			if (dataReceiptRespMessageInfo.has("displayName")) {
				displayName = dataReceiptRespMessageInfo.getString("displayName");
			}
			boolean temp_pIsDgroup = false;
			short isDgroup = 0;
			String data = "";

			// Only the exact string "1" marks a group; "0", an empty string, "true" or any other
			// text gives 0. A numeric JSON value makes getString throw, which aborts the whole
			// send.
			if (dataReceiptRespMessageInfo.has("pIsDgroup")) {
				data = dataReceiptRespMessageInfo.getString("pIsDgroup");
				if (data != null && !data.equals("")) {
					temp_pIsDgroup = data.equals("1") ? true : false;
				}
			}
			isDgroup = (short) (temp_pIsDgroup ? 1 : 0);
			if (dataReceiptRespMessageInfo.has("subject")) {
				subject = dataReceiptRespMessageInfo.getString("subject");
			}
			if (dataReceiptRespMessageInfo.has("callingGroupNAME")) {
				callingGroupNAME = dataReceiptRespMessageInfo.getString("callingGroupNAME");
			}

			// 3.  Set the Mandatory Parameters
			dataReceiptRespMessageInfoNative.setPIsDgroup(isDgroup);
			dataReceiptRespMessageInfoNative.setSubject(subject);
			dataReceiptRespMessageInfoNative.setCallingGroupNAME(callingGroupNAME);
			dataReceiptRespMessageInfoNative.setEDataMsgCommType(eDataMsgCommType);
			dataReceiptRespMessageInfoNative.setEDataMsgGrpIndType(eDataMsgGrpInd);
			dataReceiptRespMessageInfoNative.setUiTimeStamp(uilTimeStamp);
			dataReceiptRespMessageInfoNative.setDisplayName(displayName);
			dataReceiptRespMessageInfoNative.setPTerminatorPartyId(terminatorPartyId);
			// The originator is sent as a single identity below; the member identity list is
			// always left null.
			dataReceiptRespMessageInfoNative.setPMemberIdentities(null);

			//Member Identity
			pMemeberIdentityInfo.setUri(originatorURI);
			pMemeberIdentityInfo.setName(callerName);
			pMemeberIdentityInfo.setPhoneNumber(callerPhoneNumber);
			dataReceiptRespMessageInfoNative.setPOriginator(pMemeberIdentityInfo);

			//Data Session Info
			KN_ExtApplicationID KN_ExtApplicationID = new KN_ExtApplicationID();
			String sApplicationId = "";

			// With no sApplicationID both ids are empty: numeric id 0 and an extended id of type
			// INVALID with null content and length 0.
			if (!dataReceiptRespMessageInfo.has("sApplicationID")){
				KN_DataMessageSessionInfo.setApplicationID((short)0);
				Logger2.log(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID");
				KN_ExtApplicationID.setPExtAppIDContent(null);
				KN_ExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID);
				KN_ExtApplicationID.setUiContentLen(0);
			} else {
				sApplicationId = dataReceiptRespMessageInfo.getString("sApplicationID");
				Logger2.log(logTag, "sApplicationID = "+sApplicationId+"--sApplicationId.length() = "+sApplicationId.length());
				try
				{
					// Integer.parseInt accepts a sign, so "-5" or "+12" parses here; "-5" (length
					// 2, value -5) takes the numeric branch and becomes application id -5, and
					// "+12" becomes 12.
					int appID = Integer.parseInt(sApplicationId);
					// only short numeric ids up to 255 fit the native application id
					if (sApplicationId.length() > 3 ||
							appID > 255)
					{
						KN_DataMessageSessionInfo.setApplicationID((short)0);
						KN_ExtApplicationID.setPExtAppIDContent(sApplicationId);
						KN_ExtApplicationID.setUiContentLen(sApplicationId.length());
						// Inside this branch an id of three characters or fewer always has a value
						// over 255, such as "999", so it is tagged TEXT without the URL check;
						// only longer ids may be tagged URI.
						if (sApplicationId.length() > 3) {
							if (isAbsoluteUrl(sApplicationId)) {
								Logger2.log(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");
								KN_ExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI);
							} else {
								KN_ExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
							}

						} else {
							KN_ExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
						}
					}
					else
					{
						KN_DataMessageSessionInfo.setApplicationID((short)appID);
					}
				}
				catch(NumberFormatException numberFormatException)
				{
					Logger2.log(logTag, "numberFormatException = "+numberFormatException);
					KN_DataMessageSessionInfo.setApplicationID((short)0);
					KN_ExtApplicationID.setPExtAppIDContent(sApplicationId);
					KN_ExtApplicationID.setUiContentLen(sApplicationId.length());
					if (sApplicationId.length() > 3) {
						if (isAbsoluteUrl(sApplicationId)) {
							Logger2.log(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");
							KN_ExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI);
						} else {
							KN_ExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
						}

					} else {
						KN_ExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
					}
				}
			}

			KN_DataMessageSessionInfo.setSExtApplicationID(KN_ExtApplicationID);
			KN_DataMessageSessionInfo.setSConversationID(conversationsessionID);
			KN_DataMessageSessionInfo.setSMessageID(messageID);
			dataReceiptRespMessageInfoNative.setStSessionInfo(KN_DataMessageSessionInfo);
			//Data Session Info Ends

			JSONArray dataReceiptRespMessageArray3 = new JSONArray();
			dataReceiptRespMessageArray3.put(dataReceiptRespMessageInfo);
			Logger2.log(logTag, "---KN_SendFileDistributionDispMessage() dataReceiptRespMessageInfo"+JsonUtils.toLogString
					(dataReceiptRespMessageArray3));
			Logger2.fileLog(Logger2.TAG_DATA_MESSAGE, Logger2.TYPE_DATA_MESSAGE_CALL, Logger2.DIR_DATA_MESSAGE_REQUEST,"CALLED KN_SendFileDistributionDispMessage");
			// The native call fills dataMessageIDInfo with the new message id and sets the error
			// status in error; both are read back only after it returns.
			CdeApi.KN_SendFileDistributionDispMessage(dataReceiptRespMessageInfoNative, ereceiptType, dataMessageIDInfo.cast(), error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.log(logTag, "---KN_SendFileDistributionDispMessage() errorCode"+errorCode);

			if (errorCode != KN_ERROR.KN_SUCCESS.swigValue()) {
				Logger2.fileLog(Logger2.TAG_DATA_MESSAGE, Logger2.TYPE_FAILURE, Logger2.DIR_RESPONSE,
						"RETURNED KN_SendFileDistributionDispMessage--> errorCode:" + errorCode);
			}
			else {
				Logger2.fileLog(Logger2.TAG_DATA_MESSAGE, Logger2.TYPE_SUCCESS, Logger2.DIR_RESPONSE,
						"RETURNED KN_SendFileDistributionDispMessage--> errorCode:" + errorCode);
			}
			//Send messageID and conversationID as well as receipt ID
			dataMessageID = dataMessageIDInfo.value();
			// subject is reused to hold the message id read back from the native session info, and
			// it is returned under "messageID".
			subject = dataReceiptRespMessageInfoNative.getStSessionInfo().getSMessageID();
			String conversationID = dataReceiptRespMessageInfoNative.getStSessionInfo().getSConversationID();
			objectRet.put("uiDataMessageID",dataMessageID);
			objectRet.put("messageID",subject);
			objectRet.put("conversationID",conversationID);
			objectRet.put("errorCode",errorCode);
			Logger2.log(logTag, "Received form CDE KN_SendFileDistributionDispMessage objectRet is" + objectRet);
		} catch (Exception e) {
			Logger2.log(logTag, "---SendFileDistributionDispMessage() from exception" + e);
			e.printStackTrace();
		}
		return objectRet;

	}

	/**
	 * Decides the next startup step from the engine's activation state and reports it to
	 * engineObserver. The SSO branch returns early, and the remaining paths end in an activate,
	 * SIM swap, data reset or app start result.
	 */
	public void checkActivationStatus2() {

		Logger2.log(logTag, "-------- checkActivationStatus---------");

		if (DeviceCapabilities2.isCrossCarrierSupported()) {

			// check if the carrier type changed
			CarrierMode prevCarrierType = GlobalSettings.getInstance().getCarrierType();

			// The previous carrier type has to be read before this call, because the comparison
			// below sees the value this call leaves in GlobalSettings.
			enableCrossCarrierSupport();

			Logger2.log(logTag, "checkActivationStatus - Previous CarrierType =" + prevCarrierType + " Current " +
					"CarrierType =" + GlobalSettings.getInstance().getCarrierType());

			if (prevCarrierType != GlobalSettings.getInstance().getCarrierType()) {
				// Only a change of carrier type sends an event to the native bridge, and it runs
				// on its own thread so the activation check below is not held up.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Thread.currentThread().setName("checkActivationStatusThread");

						if (GlobalSettings.getInstance().isAlternateNetworkEnabled() && DroidApiManager.getInstance().isAlternateNetworkAvailable()) {
							JNIBridge.receivedEventString(34, "", "", -1L);

							if (GlobalSettings.ptxOverDefaultNetwork && !GlobalSettings.getInstance().defaultNetworkActive) {
								Logger2.log(CdeLifecycleManager.getLifecycleClassName(), "Send PTX over Default Network...");

								PttAppState.getInstance().sendPtx(null);
								APIAgent.getInstance().setPtxOverDefaultNetwork(true);
							}

						} else {
							JNIBridge.receivedEventString(29, "", "", -1L);
						}
					}
				}).start();
			}
		} else {
			// cross-carrier feature is not supported.
			enableCrossCarrierSupport();
		}

		// SSO with command-central login waits for an access token and skips the device and
		// subscription checks entirely.
		if (FeatureFlags.ssoEnabled && GlobalSettings.getInstance().getLoginType() == LoginType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL) {
			Logger2.log(logTag, "SSO Relogin called  onAccessTokenInfoCallback() ENUM_GET_ACCESS_TOKEN");
			engineState = 4;
			CallEventDispatcher.getInstance().getCallController().onAccessTokenEvent(AccessTokenEvent.ENUM_GET_ACCESS_TOKEN);

			return;
		}

		if (FeatureFlags.externalIdmSupported || GlobalSettings.externalIdmEnabled) {

			Logger2.log(logTag, "isExternalIDMSupported Client, Provide Serial no to CDE");

			engineState = 4;
			if (engineObserver != null) {
				engineObserver.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_SUCCESS);
			}
		} else {

			DeviceState devState = null;
			SubscriptionState subState = null;

			if (FeatureFlags.deviceStateSupported) {
				devState = getDeviceState2();
			} else {
				subState = checkSubscriptionStatus();
			}

			if (FeatureFlags.deviceStateSupported) {
				if (devState == DeviceState.ENUM_DEV_STATE_ACTIVATED) {

					Logger2
							.log(logTag, "KN_OnInitCompleteCB: Proceed to login "
									+ devState);

					Logger2.log(logTag, "DroidApiManager.getInstance()" +
							".getStoredVersionName() " + DroidApiManager.getInstance()
							.getStoredVersionName());


					DeviceLoginMode loginType = getDeviceLoginType2();
					Logger2.log(logTag, "---- checkActivationStatus() loginType" +
							"-----" + loginType);

					if (FeatureFlags.setLoginTypeSupported) {
						SWIGTYPE_p__KN_ERROR ERROR = CdeApi.new_KN_ERROR();

						// tell CDE the current login type
						Logger2.log(logTag, "KN_SetDeviceLoginType: calling with App state ->  " + loginType);
						Logger2.fileLog(Logger2.TAG_LIFECYCLE, Logger2.TYPE_LIFECYCLE_CALL, Logger2.DIR_LIFECYCLE_REQUEST,
								"CALLED KN_SetDeviceLoginType");
						if (loginType == DeviceLoginMode.ENUM_DEV_LOGIN_EXPLICIT) {
							CdeApi.KN_SetDeviceLoginType(KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_EXPLICIT, ERROR);
						} else if (loginType == DeviceLoginMode.ENUM_DEV_LOGIN_IMPLICIT) {
							CdeApi.KN_SetDeviceLoginType(KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_IMPLICIT, ERROR);
						}
					}
					// Both upgrade branches need a non-explicit login. The first needs property 2
					// set and a stored version code below 150; the second needs no property 2 and
					// a stored version name of exactly 0.0f, and only that one updates the stored
					// version and marks the upgrade as detected.
					if (loginType != DeviceLoginMode.ENUM_DEV_LOGIN_EXPLICIT &&
							APIAgent.getInstance().isPropertySet(2) &&
							DroidApiManager.getInstance().getStoredVersionCode() < 150) {
						Logger2.log(logTag, "Upgrade detected in " +
								"CheckActivationStatus ");
						PttAppState.getInstance().setServiceState(9);
					} else if (loginType != DeviceLoginMode.ENUM_DEV_LOGIN_EXPLICIT &&
							DroidApiManager.getInstance().getStoredVersionName() == 0.0f &&
							!APIAgent.getInstance().isPropertySet(2)) {
						Logger2.log(logTag, "Upgrade detected in " +
								"CheckActivationStatus ");
						PttAppState.getInstance().setServiceState(9);
						DroidApiManager.getInstance().updateStoredVersion();

						GlobalSettings.getInstance().setUpgradeDetected(true);
					} else {
						if (engineObserver != null) {
							engineObserver.onOperationResult(OperationType.ENUM_OPERATION_APP_START, ResultCode.ENUM_SUCCESS);
						}
					}
				} else if (devState == DeviceState.ENUM_DEV_STATE_NOT_ACTIVATED) {
					Logger2.log(logTag,
							"KN_OnInitCompleteCB: Confirm Activation " + devState);

					//Start to Activate...
					engineState = 4;

					if (engineObserver != null) {
						engineObserver.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_SUCCESS);
					}

				} else if (devState == DeviceState.ENUM_DEV_STATE_SIM_SWAP) {
					Logger2.log(logTag,
							"KN_OnInitCompleteCB: Confirm Activation SIM SWAP "
									+ devState);

					//Start to Activate...
					engineState = 4;

					if (engineObserver != null) {
						engineObserver.onOperationResult(OperationType.ENUM_OPERATION_SIM_SWAP, ResultCode.ENUM_SUCCESS);
					}
				} else if (devState == DeviceState.ENUM_DEV_STATE_DATA_RESET) {
					Logger2.log(logTag,
							"--------- Data Got Reset since it got Corrupted -------");

					if (engineObserver != null) {
						engineObserver.onOperationResult(OperationType.ENUM_OPERATION_DATA_RESET, ResultCode.ENUM_SUCCESS);
					}
				} else if (devState == DeviceState.ENUM_NETWORK_ERROR) {
					Logger2.log(logTag, "------- CDE Returned N/W Error ----------");
					DroidApiManager droidApi = DroidApiManager.getInstance();

					if (GlobalSettings.getInstance().isAlternateNetworkEnabled() && droidApi.isAlternateNetworkAvailable()) {
						droidApi.switchToAlternateNetwork();
					} else {
						droidApi.switchToDefaultNetwork();
					}

					// This blocks the calling thread for 4 seconds so the network switch can take
					// effect before availability is checked again.
					try {
						Thread.sleep(4000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Unlike the other branches, engineObserver is called here without a null
					// check, so a null observer throws a NullPointerException when the network
					// comes back.
					if (DroidApiManager.getInstance().isNetworkAvailable()) {
						if (GlobalSettings.getInstance().isActivated()) {
							engineObserver.onOperationResult(OperationType.ENUM_OPERATION_APP_START, ResultCode.ENUM_SUCCESS);
						} else {
							engineObserver.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_SUCCESS);
						}
					}
				} else {
					CallEventDispatcher.appInitDone = true;
					Logger2.log(logTag, "Received DeviceState"+ devState);
				}
			} else {
				if (subState == SubscriptionState.ENUM_SUBSCRIPTION_NOT_CONFIGURED) {
					Logger2.log(logTag,
							"KN_OnInitCompleteCB: Confirm Activation "
									+ subState);

					//Start to Activate...
					engineState = 4;

					if (engineObserver != null) {
						engineObserver.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_SUCCESS);
					}

				} else if (subState == SubscriptionState.ENUM_SUBSCRIPTION_SIM_SWAP) {
					Logger2.log(logTag,
							"KN_OnInitCompleteCB: Confirm Activation SIM SWAP "
									+ subState);

					//Start to Activate...
					engineState = 4;

					if (engineObserver != null) {
						engineObserver.onOperationResult(OperationType.ENUM_OPERATION_SIM_SWAP, ResultCode.ENUM_SUCCESS);
					}
				} else if (subState == SubscriptionState.ENUM_SUBSCRIPTION_DATA_RESET) {
					Logger2.log(logTag,
							"--------- Data Got Reset since it got Corrupted -------");

					if (engineObserver != null) {
						engineObserver.onOperationResult(OperationType.ENUM_OPERATION_DATA_RESET, ResultCode.ENUM_SUCCESS);
					}
				} else if (subState == SubscriptionState.ENUM_NETWORK_ERROR) {
					Logger2.log(logTag, "------- CDE Returned N/W Error ----------");
					DroidApiManager droidApi = DroidApiManager.getInstance();

					// Unlike the device-state path, this branch does not check whether the
					// alternate network is enabled in settings before switching to it.
					if (droidApi.isAlternateNetworkAvailable()) {
						droidApi.switchToAlternateNetwork();
					} else {
						droidApi.switchToDefaultNetwork();
					}

					try {
						Thread.sleep(4000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (DroidApiManager.getInstance().isNetworkAvailable()) {
						if (GlobalSettings.getInstance().isActivated()) {
							engineObserver.onOperationResult(OperationType.ENUM_OPERATION_APP_START, ResultCode.ENUM_SUCCESS);
						} else {
							engineObserver.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_SUCCESS);
						}
					}
				} else {
					if (engineObserver != null) {
						engineObserver.onOperationResult(OperationType.ENUM_OPERATION_APP_START, ResultCode.ENUM_SUCCESS);
					}
				}
			}
		}
	}

	/**
	 * get the Max Number of contacts allowed from CDE
	 * @return -It will contain 0th index of public contact
	 * 			1st index of corporate contact
	 */
	@Override
	public int[] getMaxContactsCount() {

		try {
			SWIGTYPE_p__KN_ERROR ERROR = CdeApi.new_KN_ERROR();

			int[] maxContactArr = new int[2];

			intp pMaxNoOfPublicCrctsAddressBook = new intp();
			intp pMaxNoOfCorporateCrctsAddressBook = new intp();

			CdeApi.KN_GetNumOfContactByType(pMaxNoOfPublicCrctsAddressBook.cast(), pMaxNoOfCorporateCrctsAddressBook.cast(), ERROR);

			if(KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(ERROR))==KN_ERROR.KN_SUCCESS){
				maxContactArr[0] = pMaxNoOfPublicCrctsAddressBook.value();
				maxContactArr[1] = pMaxNoOfCorporateCrctsAddressBook.value();
				Logger2.log(logTag,"---------CDE Returned getMaxContactsCount public contacts = "+maxContactArr[0] + "corp contacts = "+maxContactArr[1]);

				return maxContactArr;
			}

		}catch(Exception e){
			Logger2.logException(logTag,e);
		}
		return null;

	}



	@Override
	public void getAdbgConfigInfo(JSONObject objectRet) {

		try {
			Logger2.fileLog(Logger2.TAG_LIFECYCLE, Logger2.TYPE_LIFECYCLE_CALL, Logger2.DIR_LIFECYCLE_REQUEST,
					"getADBGConfigInfo");

			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			KN_ABDG_Config_Info abdgConfigInfo = new KN_ABDG_Config_Info();
			// The void pointer wraps the native memory of abdgConfigInfo without taking ownership
			// (false), so the engine writes straight into that object, and abdgConfigInfo must
			// stay reachable until the getters below have run.
			SWIGTYPE_p_void pstConfigInfo = new SWIGTYPE_p_void(KN_ABDG_Config_Info.getCPtr(abdgConfigInfo), false);

			CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_ABDG_CONFIG_INFO, pstConfigInfo, error);

			int errorCode = CdeApi.get_enum_KN_ERROR(error);

			// Only KN_SUBSCRIBER_INFO_UNAVAILABLE is logged; every other error code is ignored
			// without a trace.
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {

				objectRet.put("maxABDGGroups",(int) abdgConfigInfo.getMaxABDG());
				objectRet.put("maxLargeABDGTalkGroups",(int) abdgConfigInfo.getMaxLargeABDGInCorp());
				objectRet.put("maxUsersInLargeABDGTalkGroup",(int) abdgConfigInfo.getMaxUsersInLargeABDG());

			}else if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUBSCRIBER_INFO_UNAVAILABLE) {
				Logger2.log(logTag, "----KN_GetConfigInfo: error KN_ERROR" + ".KN_ABDG_CONFIG_INFO");
			}
		} catch (Exception e) {
			Logger2.log(logTag, "--- getADBGConfigInfo Exception occurs!!!"
					+ e.getMessage());
			e.printStackTrace();
		}
	}

}
