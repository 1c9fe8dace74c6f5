package obfuscated;
import com.kn.jni.KN_AUTOLOGIN_STATE;
import com.kn.jni.KN_CONFIG_INFO_TYPE;
import com.kn.jni.KN_DATA_MSG_COMM_TYPE;
import com.kn.jni.KN_DATA_MSG_GRP_INDICATOR_TYPE;
import com.kn.jni.KN_DATA_MSG_RECEIPT_TYPE;
import com.kn.jni.KN_DataMessageInfo;
import com.kn.jni.KN_DataMessageSessionInfo;
import com.kn.jni.KN_EXT_APP_ID_TYPE;
import com.kn.jni.KN_ExtApplicationID;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_UserCheckConfigInfo;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.unsigned_intp;

import org.json.JSONArray;
import org.json.JSONObject;

public class CdeLifecycleManager implements CdeInterface {

	public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";
	public int state;
	public int engineState;
	
	public static String EMPTY_STRING = new String();
	private static final int ENGINE_STATE_STOPPED = 9;
	private static final int ENGINE_STATE_STARTED = 18;								

	
	@Override
	public JSONObject sendShortDataReceiptRespMessage2(JSONObject info) {
		JSONObject objectRet = new JSONObject();

		try {
			Logger2.debug(logTag, "---sendShortDataReceiptRespMessage()");
			JSONArray array=new JSONArray();
			array.put(info);
			Logger2.debug(logTag, "Before sendShortDataReceiptRespMessage dataReceiptRespMessageInfo is"
					+ JsonUtils.toLogString(array));

			KN_DATA_MSG_COMM_TYPE eDataMsgCommType = null;
			KN_DATA_MSG_GRP_INDICATOR_TYPE eDataMsgGrpIndType = null;
			String pTerminatorPartyId = EMPTY_STRING;
			long uiTimeStamp = 0;
			KN_ExtApplicationID sExtApplicationID = null;
			short iApplicationID = 0;
			
			KN_DataMessageInfo dataMessageInfo = new KN_DataMessageInfo();  
			KN_DATA_MSG_RECEIPT_TYPE eDataMsgRecptType = null;
			KN_MemberIdentity pOriginator = new KN_MemberIdentity(); //not compulsory
			KN_DataMessageSessionInfo stSessionInfo = new KN_DataMessageSessionInfo();
			unsigned_intp puiDataMessageID = new unsigned_intp();
			String sConversationID = EMPTY_STRING;
			String sMessageID = EMPTY_STRING;
			SWIGTYPE_p__KN_ERROR error = com.kn.jni.CdeApi.new_KN_ERROR();

			String displayName = new String();
			String subject = new String();
	        String name = new String(); //not neccessory
	        String phoneNumber = new String(); //not neccessory
	        String originator = new String();
	        String pIsDgroup = new String();
	        short pIsDgroupTemp;
	        String callingGroupNAME = new String();
	        String sApplicationID="";

			// All six keys must be present before any of them is read. If one is missing, an empty
			// object with no errorCode is returned and no native call is made.
			if (!info.has("pTerminatorPartyId") // Compulsory as per third party
					|| !info.has("uiTimeStamp")  // Compulsory as per third party
					|| !info.has("eDataMsgRecptType")  // Compulsory as per third party
					|| !info.has("eDataMsgCommType") //compulsory 
					|| !info.has("conversationID") //compulsory 
					|| !info.has("messageID")) { //compulsory 
				
				Logger2.debug(logTag, "sendShortDataMessage() insufficient Data from third party");
				return objectRet;
			}
			
			uiTimeStamp = info.getLong("uiTimeStamp");

			pTerminatorPartyId = info.getString("pTerminatorPartyId"); 
			
			eDataMsgCommType = KN_DATA_MSG_COMM_TYPE.swigToEnum(info.getInt("eDataMsgCommType"));
			
			if(info.has("eDataMsgGrpIndType")) {
				eDataMsgGrpIndType = KN_DATA_MSG_GRP_INDICATOR_TYPE.swigToEnum(info.getInt("eDataMsgGrpIndType"));
			}
			
			eDataMsgRecptType = KN_DATA_MSG_RECEIPT_TYPE.swigToEnum(info.getInt("eDataMsgRecptType"));
			
			// eDataMsgGrpIndType is read again here with no has() check, so an input without
			// "eDataMsgGrpIndType" throws a JSONException and the method returns an empty object
			// even though the guarded read above allows the key to be absent.
			eDataMsgGrpIndType = KN_DATA_MSG_GRP_INDICATOR_TYPE.swigToEnum(info.getInt("eDataMsgGrpIndType"));
			
			sConversationID = info.getString("conversationID"); //Compulsory
			
			sMessageID = info.getString("messageID"); //Compulsory
			sExtApplicationID = new KN_ExtApplicationID();
			
			// When the key is absent the extended ID is marked INVALID with no content and zero
			// length, and the short ID is zero.
			if(!info.has("sApplicationID") || (info.getString("sApplicationID")==null)) { //Non-compulsory
				iApplicationID=0;
				stSessionInfo.setApplicationID(iApplicationID);
				Logger2.debug(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID");
				sExtApplicationID.setPExtAppIDContent(null);
				sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID);
				sExtApplicationID.setUiContentLen(0);
				stSessionInfo.setApplicationID((short)iApplicationID);
			}
			else {
				sApplicationID=info.getString("sApplicationID");
				Logger2.debug(logTag, "sApplicationID = "+sApplicationID+"--sApplicationId.length() = "+sApplicationID.length());
				try {
					// Casting to short can wrap large values. For example "70000" becomes 4464,
					// and the check below still routes it to the extended ID because its length is
					// more than three.
					iApplicationID=(short)Integer.parseInt(sApplicationID);
					// A numeric ID is sent as the short application ID only when it has at most
					// three characters and is no more than 255. For example "42" is sent as 42,
					// while "0042" or "300" is sent as zero with the text carried in the extended
					// application ID instead.
					if(sApplicationID.length()>3 || iApplicationID>255) {
						iApplicationID=0;
						stSessionInfo.setApplicationID((short)iApplicationID);
						sExtApplicationID.setPExtAppIDContent(sApplicationID);
						sExtApplicationID.setUiContentLen(sApplicationID.length());;
						if(sApplicationID.length()>3) {
							if(isAbsoluteUrl(sApplicationID)) {							
								Logger2.debug(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");
								sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI);
							}
							else { 
								sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
							}
						}
						else { 
							sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);						
						}
					}
					else {
						stSessionInfo.setApplicationID((short)iApplicationID);
					}
				}
				catch(NumberFormatException numberFormatException) {
					Logger2.debug(logTag, "numberFormatException = "+numberFormatException);
					iApplicationID=0;
					stSessionInfo.setApplicationID((short)iApplicationID);
					sExtApplicationID.setPExtAppIDContent(sApplicationID);
					sExtApplicationID.setUiContentLen(sApplicationID.length());;
					if(sApplicationID.length()>3) {
						if(isAbsoluteUrl(sApplicationID)) {
							Logger2.debug(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");
							sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI);
						}
						else { 
							sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);						
						}
					}
					else { 
						sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);						
					}
				}
			}

			if(info.has("pOriginator")) { //Non-compulsory
				originator = info.getString("pOriginator");
			}
			if(info.has("name")) { //Non-compulsory
				name = info.getString("name");
			}
			if(info.has("phoneNumber")) { //Non-compulsory
				phoneNumber = info.getString("phoneNumber");
			}
			if(info.has("displayName")) { //Non-compulsory
				displayName = info.getString("displayName");
			}
			// Only the exact string "1" marks a group. A missing, empty or any other value gives
			// 0.
			if(info.has("pIsDgroup")) { //Non-compulsory
				pIsDgroup = info.getString("pIsDgroup");
				if(pIsDgroup != null && !pIsDgroup.equals("")) {
					if(pIsDgroup.equals("1")) {
						pIsDgroupTemp=1;
					}
					else {
						pIsDgroupTemp=0;
					}
				}
				else {
					pIsDgroupTemp=0;
				}
			}
			else {
				pIsDgroupTemp=0;
			}
			if(info.has("subject")) { //Non-compulsory
				subject = info.getString("subject");
			}
			if(info.has("callingGroupNAME")) { //Non-compulsory
				callingGroupNAME = info.getString("callingGroupNAME");
			}
			
			dataMessageInfo.setPIsDgroup(pIsDgroupTemp);
			dataMessageInfo.setSubject(subject);
			dataMessageInfo.setCallingGroupNAME(callingGroupNAME);
			dataMessageInfo.setEDataMsgCommType(eDataMsgCommType);
			dataMessageInfo.setEDataMsgGrpIndType(eDataMsgGrpIndType);
			dataMessageInfo.setUiTimeStamp(uiTimeStamp);
			dataMessageInfo.setDisplayName(displayName);
			dataMessageInfo.setPTerminatorPartyId(pTerminatorPartyId);
			// No member list is passed. The originator fields fall back to empty strings when
			// their keys are absent.
			dataMessageInfo.setPMemberIdentities(null);
			pOriginator.setUri(originator);
			pOriginator.setName(name);
			pOriginator.setPhoneNumber(phoneNumber);
			dataMessageInfo.setPOriginator(pOriginator);
			stSessionInfo.setSExtApplicationID(sExtApplicationID);
			stSessionInfo.setSConversationID(sConversationID);
			stSessionInfo.setSMessageID(sMessageID);
			
			dataMessageInfo.setStSessionInfo(stSessionInfo);

			Logger2.trace(Logger2.SOURCE_DATA_MSG,Logger2.LEVEL_DATA_MSG_CALL,Logger2.EVENT_DATA_MSG_CALL,"CALLED KN_SendShortDataReceiptRespMessage");
			com.kn.jni.CdeApi.KN_SendShortDataReceiptRespMessage(dataMessageInfo, eDataMsgRecptType, puiDataMessageID.cast(), error);
			int errorCode = com.kn.jni.CdeApi.get_enum_KN_ERROR(error);
			Logger2.debug(logTag, "---KN_SendShortDataReceiptRespMessage() errorCode"+errorCode);
			if (errorCode != com.kn.jni.KN_ERROR.KN_SUCCESS.swigValue()) {
				Logger2.trace(Logger2.SOURCE_DATA_MSG,Logger2.LEVEL_ERROR,Logger2.EVENT_DATA_MSG_RETURN,"RETURNED KN_SendShortDataReceiptRespMessage--> errorCode: " + errorCode);
			}
			else {
				Logger2.trace(Logger2.SOURCE_DATA_MSG,Logger2.LEVEL_SUCCESS,Logger2.EVENT_DATA_MSG_RETURN,"RETURNED KN_SendShortDataReceiptRespMessage--> errorCode:" + errorCode);
			}
			// The message ID and session values are read back and returned even when the native
			// call reported an error, so callers must check errorCode.
			long uiDataMessageID=puiDataMessageID.value();
			String messageID=dataMessageInfo.getStSessionInfo().getSMessageID();
			String conversationID=dataMessageInfo.getStSessionInfo().getSConversationID();
			objectRet.put("uiDataMessageID", uiDataMessageID);
			objectRet.put("messageID", messageID);
			objectRet.put("conversationID", conversationID);
			objectRet.put("errorCode", errorCode);
			Logger2.debug(logTag,"Received form CDE KN_SendShortDataReceiptRespMessage objectRet is"+objectRet);
		} catch (Exception e) {
			Logger2.debug(logTag, "---sendShortDataReceiptRespMessage() from exception" +e.getMessage());
			e.printStackTrace();
		}

		return objectRet;
	}
	@Override
	public ResultCode startEngine2() {
        try {
            boolean isInstaDrxActiveFS = false;
            Logger2.debug(logTag, "startEngine()");

            DeviceLoginMode mode = getDeviceLoginType2();
            Logger2.debug(logTag, "---- startEngine() loginType-----" + mode);						
            
            engineState = ENGINE_STATE_STARTED;
            AppRuntime droidApiManager = AppRuntime.getInstance();															 
            SubscriptionState subscriptionStatus = checkSubscriptionStatus();

            if (subscriptionStatus == SubscriptionState.ENUM_SUBSCRIPTION_ENABLED){
                isInstaDrxActiveFS = PttAppState.getInstance().isInstaDrxFeatureEnabled();
                Logger2.debug(logTag, "appLogin isInstaDrxActiveFS=" + isInstaDrxActiveFS);
            }

            GlobalSettings.pendingCallCount = droidApiManager.getAgentErrorCode();
            if (subscriptionStatus  == SubscriptionState.ENUM_SUBSCRIPTION_ENABLED) {
                // The branch runs when the stored code is below the current code, which the log
                // below reads as a new version being detected.
                if (droidApiManager.getAgentErrorCode() < droidApiManager.getAgentStateCode()) {

                    // At a level of 8.3 or above, four settings are switched on before the upgrade
                    // listener is told.
                    if(droidApiManager.getVolumeLevel()>= 8.3){
                        Logger2.debug(logTag, "droidApiManager.getAppVersionName() >= 8.3 ===== ");
                        SettingsManager.getInstance().setIpaEnabled(true);
                        SettingsManager.getInstance().setMissCallAlertEnabled(true);
                        SettingsManager.getInstance().setAudioAlertEnabled(true);
                        SettingsManager.getInstance().setGroupCountColorEnabled(true);
                    }

                    if(UIController.getEventDispatcher().getVersionUpgradeListener() != null) {
                        ((VersionUpgradeListener) UIController.getEventDispatcher().getVersionUpgradeListener()).onVersionUpgrade(null);
                    }

                }
            }

            if (droidApiManager.getAgentStateCode() > droidApiManager.getAgentErrorCode()) {
                GlobalSettings.getInstance().setVersionUpgraded(true);
            }
            Logger2.debug(logTag, "------------ KN_StartEngine() Current Version is " + droidApiManager.getAgentStateCode() + "and Stored Version is " +
                    droidApiManager.getAgentErrorCode());
            // A feature-set update is forced either by the flag or by a version change on an
            // enabled subscription. Otherwise only the InstaDRX bit is re-sent, and only when the
            // local setting and the feature set disagree and no update is already pending.
            if((subscriptionStatus == SubscriptionState.ENUM_SUBSCRIPTION_ENABLED && droidApiManager.getAgentErrorCode()
                    < droidApiManager.getAgentStateCode()) || GlobalSettings.getInstance().isFeatureSetUpdateRequired()) {
                Logger2.debug(logTag, "------------ KN_StartEngine() the New Version is Detected ------- Version is " + droidApiManager.getAgentStateCode());
                if(GlobalSettings.getInstance().isFeatureSetUpdateRequired())
                    configureFeatureBits();
            }else {
                // The InstaDRX feature bit is updated when the local setting and the feature set disagree
                if(subscriptionStatus == SubscriptionState.ENUM_SUBSCRIPTION_ENABLED && ((AppInitManager.getInstance().isInstaDrxEnabled()
                        && !isInstaDrxActiveFS && !GlobalSettings.getInstance().isInstaDrxUpdatePending()) ||
                        (!AppInitManager.getInstance().isInstaDrxEnabled() && isInstaDrxActiveFS && !GlobalSettings.getInstance().isInstaDrxUpdatePending()))) {
                    Logger2.debug(logTag,"KN_StartEngine setClientFeatureSet to update InstaDRX featurebit");
                    // The pending flag is set before configuring and cleared if configuring fails,
                    // so a failed attempt can be retried on the next start.
                    GlobalSettings.getInstance().setInstaDrxUpdatePending(true);
                    if(configureFeatureBits()) {
                        Logger2.debug(logTag,"Not returning for Implicit user as StartEngine is to be called by PLT");
                    }
                    else {
                        GlobalSettings.getInstance().setInstaDrxUpdatePending(false);
                    }

                }
            }

            Logger2.debug(logTag, "Entering ---- KN_StartEngine() -----");
            AppRuntime.getInstance().refreshAgentState();
            AppRuntime.getInstance().wakeAgent();
            SWIGTYPE_p__KN_ERROR error = com.kn.jni.CdeApi.new_KN_ERROR();
            com.kn.jni.CdeApi.KN_StartEngine(error);
            int errorCode = com.kn.jni.CdeApi.get_enum_KN_ERROR(error);
            Logger2.debug(logTag, " Exiting KN_StartEngine(): " + errorCode);
            Logger2.trace(Logger2.SOURCE_DATA_MSG,Logger2.LEVEL_SUCCESS, Logger2.EVENT_DATA_MSG_RETURN,"RETURNED KN_StartEngine--> errorCode:" + errorCode);
            if (com.kn.jni.KN_ERROR.swigToEnum(errorCode) == com.kn.jni.KN_ERROR.KN_SUCCESS) {
                return ResultCode.ENUM_SUCCESS;
            } else if (com.kn.jni.KN_ERROR.swigToEnum(errorCode) == com.kn.jni.KN_ERROR.KN_PUT_CLIENT_FS_PENDING) {
                GlobalSettings.getInstance().setClientFsPending(true);
                engineState = ENGINE_STATE_STOPPED;
                return ResultCode.ENUM_UPDATE_CLIENT_FS_PENDING;
            }
        } catch (Exception e) {
            Logger2.logException(logTag, e);
        }

        engineState = ENGINE_STATE_STOPPED;
        return ResultCode.ENUM_FAILURE;
    }

	/**
	 * Returns the raw native error code, not a mapped result, and does not catch exceptions from
	 * the native call.
	 */
	public int setAutoLoginState(boolean autologinState) {
		SWIGTYPE_p__KN_ERROR error = com.kn.jni.CdeApi.new_KN_ERROR();
		KN_AUTOLOGIN_STATE eAutoLoginState = KN_AUTOLOGIN_STATE.KN_AUTOLOGIN_STATE_DISABLED;
		if (autologinState)
			eAutoLoginState = KN_AUTOLOGIN_STATE.KN_AUTOLOGIN_STATE_ENABLED;

		com.kn.jni.CdeApi.KN_SetAutoLoginState(eAutoLoginState, error);
		Logger2.debug(logTag,
						"KN_SetAutoLoginState:" + com.kn.jni.CdeApi.get_enum_KN_ERROR(error));
		// The error is read twice, once for the log and once for the return. Both reads are of the
		// same error object after the call.
		return com.kn.jni.CdeApi.get_enum_KN_ERROR(error);

	}

	@Override
	public JSONObject getUserCheckConfigInfo() {
		JSONObject jsonObject = null;
		try {
			SWIGTYPE_p__KN_ERROR error = com.kn.jni.CdeApi.new_KN_ERROR();
			Logger2.trace(Logger2.SOURCE_CONFIG_CALL,Logger2.LEVEL_CONFIG_CALL,Logger2.EVENT_CONFIG_CALL,"CALLED KN_GetConfigInfo");
			KN_UserCheckConfigInfo ucConfigInfo = new KN_UserCheckConfigInfo();
			// The void pointer wraps the native memory of ucConfigInfo without taking ownership,
			// so the native layer fills the structure that ucConfigInfo already refers to.
			SWIGTYPE_p_void userCheckConfigInfo = new SWIGTYPE_p_void(
					KN_UserCheckConfigInfo.getCPtr(ucConfigInfo), false);
			com.kn.jni.CdeApi.KN_GetConfigInfo(
					KN_CONFIG_INFO_TYPE.KN_CONFIG_INFO_TYPE_USER_CHECK, userCheckConfigInfo, error);
			
			int errorCode = com.kn.jni.CdeApi.get_enum_KN_ERROR(error);
			Logger2.trace(Logger2.SOURCE_CONFIG_RETURN,Logger2.LEVEL_SUCCESS,Logger2.EVENT_CONFIG_RETURN,"RETURNED KN_GetConfigInfo -->" + errorCode);
			if (com.kn.jni.KN_ERROR.swigToEnum(errorCode) != com.kn.jni.KN_ERROR.KN_SUCCESS) {
				Logger2.debug(logTag,
						"Error in KN_CONFIG_INFO_TYPE_USER_CHECK Config data "
								+ com.kn.jni.KN_ERROR.swigToEnum(errorCode));
				return null;
			}
			long pTr = SWIGTYPE_p_void.getCPtr(userCheckConfigInfo);
			// This re-wraps the same native pointer, again without ownership, to read the fields
			// the native call wrote.
			ucConfigInfo = new KN_UserCheckConfigInfo(pTr, false);

			jsonObject = new JSONObject();
			jsonObject.put("throttleTimer", ucConfigInfo.getUiUCThrottleIntvl());
			Logger2.debug(logTag, "-----throttleTimer ?-----" + ucConfigInfo.getUiUCThrottleIntvl());

		} catch (Exception e) {
			Logger2.debug(logTag, "--- getUADConfigInfo Exception occurs!!!" + e.getMessage());
		}
		
		return jsonObject;
	}
	
}
