package obfuscated;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_DATA_MSG_COMM_TYPE;
import com.kn.jni.KN_DATA_MSG_GRP_INDICATOR_TYPE;
import com.kn.jni.KN_DATA_MSG_PAYLOAD_TYPE;
import com.kn.jni.KN_DATA_MSG_RECEIPT_TYPE;
import com.kn.jni.KN_DOCUMENT_ORDER;
import com.kn.jni.KN_DataMessageInfo;
import com.kn.jni.KN_DataMessagePayload;
import com.kn.jni.KN_DataMessagePayloadContents;
import com.kn.jni.KN_DataMessagePayloadPtr_Array;
import com.kn.jni.KN_DataMessageSessionInfo;
import com.kn.jni.KN_Document;
import com.kn.jni.KN_DocumentCursor;
import com.kn.jni.KN_DocumentList;
import com.kn.jni.KN_DocumentNew_Array;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_EXT_APP_ID_TYPE;
import com.kn.jni.KN_ExtApplicationID;
import com.kn.jni.KN_FetchCriteria;
import com.kn.jni.KN_InboxThreadInfo;
import com.kn.jni.KN_LocationInfo;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_MessageStoreProfileIndexList;
import com.kn.jni.KN_TAB_INFO;
import com.kn.jni.KN_TokenInfo;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.unsigned_intp;
import com.fenmezo.jni.JNIBridge;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps CdeApi calls: builds the native structures from JSON, makes the call, reads the KN_ERROR
 * result and turns the output back into JSON or a ResultCode.
 */
public class CdeLifecycleManager implements CdeInterface {
	public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";
	public int state;

	@Override
	public JSONObject sendShortDataMessage2(JSONObject recievedJsonDataMsgObj, JSONArray bindArray) 
	{
		JSONObject jsObj = new JSONObject();
		try
		{
			KnLog.debug(logTag, "---sendShortDataMessage()");
			JSONArray tempJsonArray = new JSONArray();
			tempJsonArray.put(recievedJsonDataMsgObj);			
			KnLog.debug(logTag, "Before sendShortDataMessage dataMessageInfo is :"+JsonUtils.toLogString(tempJsonArray));						
			KnLog.debug(logTag, "Before dataMessagePayloadContents is :"+bindArray);
			
			
			KN_MemberIdentity memberIdentity = new KN_MemberIdentity();
			KN_DataMessageSessionInfo dataMessageSessionInfo = new KN_DataMessageSessionInfo();
			KN_DataMessageInfo dataMessageInfo = new KN_DataMessageInfo();
			KN_DataMessagePayloadContents dataMessagePayloadContents = new KN_DataMessagePayloadContents();
			KN_LocationInfo kn_LocationInfo = new KN_LocationInfo();
			unsigned_intp dataMsgIdPtr = new unsigned_intp();
			SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
			String _pTerminatorPartyId = null;
			long _uiTimeStamp = 0;
			KN_DATA_MSG_RECEIPT_TYPE _eDataMsgRecptType = null;
			KN_DATA_MSG_COMM_TYPE _eDataMsgCommType = null;
			KN_DATA_MSG_GRP_INDICATOR_TYPE grpIndicatorType = null;
	
			// All four of these keys are required. If any is missing nothing is sent and the
			// returned object stays empty, with no errorCode key.
			if(! recievedJsonDataMsgObj.has("pTerminatorPartyId") || !recievedJsonDataMsgObj.has("uiTimeStamp") || !recievedJsonDataMsgObj.has("eDataMsgRecptType") || !recievedJsonDataMsgObj.has("eDataMsgCommType") )
			{
				KnLog.debug(logTag, "sendShortDataMessage() insufficient Data from third party");
			}
			else
			{
	
				String recievedDataMessage_objectFromUser = new String();
				String _pPayLoadContent = new String();
				String _displayName = new String();
				String _uri = new String();
				String _name = new String();
				String _phoneNumber = new String();
				String _conversationID = new String();
				String _messageID = new String();
				String _inReplyToMessageID = new String();
				
				_eDataMsgRecptType = KN_DATA_MSG_RECEIPT_TYPE.swigToEnum(recievedJsonDataMsgObj.getInt("eDataMsgRecptType"));
				_eDataMsgCommType = KN_DATA_MSG_COMM_TYPE.swigToEnum(recievedJsonDataMsgObj.getInt("eDataMsgCommType"));
				
				if(recievedJsonDataMsgObj.has("eDataMsgGrpIndType"))
				{
					grpIndicatorType = KN_DATA_MSG_GRP_INDICATOR_TYPE.swigToEnum(recievedJsonDataMsgObj.getInt("eDataMsgGrpIndType"));
				}
				
				_pTerminatorPartyId = recievedJsonDataMsgObj.getString("pTerminatorPartyId");
				_uiTimeStamp = recievedJsonDataMsgObj.getLong("uiTimeStamp");
				short _pIsDgroup = 0; 
				String _pIsDgroupValue =null;
				String _callingGroupNAME = new String();
				String _subject = new String(); 
				int _memIdCount = 0;
				
				
				
				// Only the exact string "1" marks a Dgroup; any other value, including "true",
				// leaves it 0.
				if(recievedJsonDataMsgObj.has("pIsDgroup"))
				{
					_pIsDgroupValue = recievedJsonDataMsgObj.getString("pIsDgroup");
					
					if(_pIsDgroupValue != null && ! _pIsDgroupValue.equals(""))
					{
						if(_pIsDgroupValue.equals("1"))
						{
							_pIsDgroup = 1;
						}
					}
				}
				if(recievedJsonDataMsgObj.has("subject"))
				{
					_subject = recievedJsonDataMsgObj.getString("subject");
				}
				if(recievedJsonDataMsgObj.has("callingGroupNAME"))
				{
					_callingGroupNAME = recievedJsonDataMsgObj.getString("callingGroupNAME");
				}
				 
				if(recievedJsonDataMsgObj.has("displayName"))
				{
					_displayName = recievedJsonDataMsgObj.getString("displayName");
				}
				if(recievedJsonDataMsgObj.has("memIdCount"))
				{
					_memIdCount = recievedJsonDataMsgObj.getInt("memIdCount");
				}
				if(recievedJsonDataMsgObj.has("uri"))
				{
					_uri = recievedJsonDataMsgObj.getString("uri");
				}
				if(recievedJsonDataMsgObj.has("name"))
				{
					_name = recievedJsonDataMsgObj.getString("name");
				}
				if(recievedJsonDataMsgObj.has("phoneNumber"))
				{
					_phoneNumber = recievedJsonDataMsgObj.getString("phoneNumber");
				}
				if(recievedJsonDataMsgObj.has("sInReplyToMessageID"))
				{
					_inReplyToMessageID = recievedJsonDataMsgObj.getString("sInReplyToMessageID");
				}
				if(recievedJsonDataMsgObj.has("sMessageID"))
				{
					_messageID = recievedJsonDataMsgObj.getString("sMessageID");
				}
				if(recievedJsonDataMsgObj.has("sConversationID"))
				{
					_conversationID = recievedJsonDataMsgObj.getString("sConversationID");
				}
				
				 KN_ExtApplicationID extAppIDvar = new KN_ExtApplicationID();
				 if(recievedJsonDataMsgObj.has("sApplicationID") && recievedJsonDataMsgObj.getString("sApplicationID") != null)
				 {
					 String sApplicationId = recievedJsonDataMsgObj.getString("sApplicationID");
					 KnLog.debug(logTag, "sApplicationID = "+sApplicationId+ "--sApplicationId.length() = "+sApplicationId.length());
					 
					 try
					 {
						
						    //Using parseInt() to convert 'SessionAppId' String to Integer primitive type
						 int sessionAppId = Integer.parseInt(sApplicationId);
						 
						 // Numeric IDs of more than three characters, such as "0042", or above
						 // 255, such as 300, do not fit the short application ID, so the session
						 // ID is forced to 0 and the raw string travels in the extended ID
						 // instead.
						 if(sApplicationId.length() > 3 || sessionAppId > 255)
						 {
							 dataMessageSessionInfo.setApplicationID((short) 0);
							 extAppIDvar.setPExtAppIDContent(sApplicationId);							 
							 extAppIDvar.setUiContentLen(sApplicationId.length());
							 
							 if(sApplicationId.length() > 3)
							 {
								 boolean isUri = isAbsoluteUrl(sApplicationId);
								 
								 if(isUri)
								 {
									 KnLog.debug(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");
									 extAppIDvar.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI);
								 }
								 else
								 {
									 extAppIDvar.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
								 }
								 
							 }
							 else
							 {
								 extAppIDvar.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
							 }					
						 }		
						 else
						 {
							 dataMessageSessionInfo.setApplicationID((short) sessionAppId);
						 }
					 }
					 catch (NumberFormatException numberFormatException) 
					 {
						 	KnLog.debug(logTag, "numberFormatException = "+numberFormatException);
						 	
							 dataMessageSessionInfo.setApplicationID((short) 0);
							 extAppIDvar.setPExtAppIDContent(sApplicationId);							 
							 extAppIDvar.setUiContentLen(sApplicationId.length());
							 
							 if(sApplicationId.length() > 3)
							 {
								 boolean isUri = isAbsoluteUrl(sApplicationId);
								 
								 if(isUri)
								 {
									 KnLog.debug(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");
									 extAppIDvar.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI);
								 }
								 else
								 {
									 extAppIDvar.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
								 }
								 
							 }
							 else
							 {
								 extAppIDvar.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
							 }					
					
					 }
				 }
				 else
				 {
					 dataMessageSessionInfo.setApplicationID((short) 0);
					 KnLog.debug(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID");
					 extAppIDvar.setPExtAppIDContent(null);
					 extAppIDvar.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID);
					 extAppIDvar.setUiContentLen(0);
					 dataMessageSessionInfo.setApplicationID((short) 0);
				 }
				
				
	
				dataMessageInfo.setPIsDgroup(_pIsDgroup);
				dataMessageInfo.setSubject(_subject);
				dataMessageInfo.setCallingGroupNAME(_callingGroupNAME);
				dataMessageInfo.setEDataMsgCommType(_eDataMsgCommType);
				// The group indicator is set only when the caller supplied it; otherwise the
				// native default stays.
				if(grpIndicatorType != null)
				{
					dataMessageInfo.setEDataMsgGrpIndType(grpIndicatorType);				
				}
				dataMessageInfo.setMemIdCount(_memIdCount);
				dataMessageInfo.setUiTimeStamp(_uiTimeStamp);
				dataMessageInfo.setDisplayName(_displayName);
				dataMessageInfo.setPTerminatorPartyId(_pTerminatorPartyId);
				dataMessageInfo.setPMemberIdentities(null);
				memberIdentity.setUri(_uri);
				memberIdentity.setName(_name);
				memberIdentity.setPhoneNumber(_phoneNumber);
				dataMessageInfo.setPOriginator(memberIdentity);
				dataMessageSessionInfo.setSConversationID(_conversationID);
				dataMessageSessionInfo.setSMessageID(_messageID);
				dataMessageSessionInfo.setSInReplyToMessageID(_inReplyToMessageID);
				dataMessageSessionInfo.setSExtApplicationID(extAppIDvar);
				dataMessageInfo.setStSessionInfo(dataMessageSessionInfo);
	
				// The payload array is sized to the whole bindArray and uiNumPayload uses the same
				// count. An element whose eType is neither TEXT nor LOCATION leaves its slot unset
				// but still counted.
				int maxArrayLength = bindArray.length();
				KN_DataMessagePayloadPtr_Array dataMessagePayloadPtr_Array = 	new KN_DataMessagePayloadPtr_Array(maxArrayLength);			
				for(int count =0;count<maxArrayLength;count++)
				{
					KN_DataMessagePayload dataMessagePayload = new KN_DataMessagePayload();				
					JSONObject objDataMsgObjFromUser = new JSONObject();
					objDataMsgObjFromUser = bindArray.getJSONObject(count);				
					String  dataType = new String();	
					KN_DATA_MSG_PAYLOAD_TYPE  dataMessageType = KN_DATA_MSG_PAYLOAD_TYPE.swigToEnum(objDataMsgObjFromUser.getInt("eType"));
					switch (dataMessageType) 
					{
					case KN_DATA_MSG_PAYLOAD_TEXT:
							String string = objDataMsgObjFromUser.getString("pData");
							KnLog.debug(logTag,"PLT Java_com_kn_jni_CdeApiJNI_KN_1SendShortDataMessage" + string);
							// The length passed on is the UTF-8 byte count, not the character
							// count. For example "héllo" is 5 characters but 6 bytes.
							byte [] work = string.getBytes("UTF-8");
							dataMessagePayload.setEType(KN_DATA_MSG_PAYLOAD_TYPE.swigToEnum(objDataMsgObjFromUser.getInt("eType")));
							String temp = new String(work,"UTF-8"); //Text message which is getting composed by user when reading them from byte array again
							KnLog.debug(logTag, "formText " + temp + " UiLength:" + work.length);
							int uiLength = work.length;
							dataMessagePayload.setStringPData(work, uiLength);
							dataMessagePayload.setUiLength(work.length);				
							dataMessagePayloadPtr_Array.setitem(count, dataMessagePayload);							
						break;
						
					case KN_DATA_MSG_PAYLOAD_LOCATION:						
							KN_LocationInfo location = new KN_LocationInfo();
							String mcc = objDataMsgObjFromUser.getString("mcc");
							String mnc = objDataMsgObjFromUser.getString("mnc");
							String lac = objDataMsgObjFromUser.getString("lac");
							String cellId = objDataMsgObjFromUser.getString("cellId");
							String latitude = objDataMsgObjFromUser.getString("latitude");
							String longitude = objDataMsgObjFromUser.getString("longitude");
							String timeStamp = objDataMsgObjFromUser.getString("timeStamp");
							String horiztlAccuracy = objDataMsgObjFromUser.getString("horiztlAccuracy");
							
							// For location payloads uiLength is the size of the native
							// KN_LocationInfo structure, not the length of any string.
							int iCdeSize = JNIBridge.getCDEStructureSize(CdeStructType.ENUM_STRUCT_KN_LocationInfo.ordinal());
							
							location.setMcc(mcc);
							location.setMnc(mnc);
							location.setLac(lac);
							location.setCellId(cellId);
							location.setLatitude(latitude);
							location.setLongitude(longitude);
							location.setTimeStamp(timeStamp);
							location.setHoriztlAccuracy(horiztlAccuracy);
							
							// The pointer wraps the native memory of the Java-side location object
							// without taking ownership. The object is still reachable through
							// local scope while the native send runs.
							SWIGTYPE_p_void voidDataPtr = new SWIGTYPE_p_void(KN_LocationInfo.getCPtr(location), false);
							dataMessagePayload.setEType(KN_DATA_MSG_PAYLOAD_TYPE.swigToEnum(objDataMsgObjFromUser.getInt("eType")));
							dataMessagePayload.setPData(voidDataPtr);
							dataMessagePayload.setUiLength(iCdeSize);
							dataMessagePayloadPtr_Array.setitem(count, dataMessagePayload);							
						break;

					default:
						break;
					}							
				}
					
				dataMessagePayloadContents.setStPayload(dataMessagePayloadPtr_Array.cast());
				dataMessagePayloadContents.setUiNumPayload(maxArrayLength);
				
				KnLog.trace(KnLog.COMPONENT_MESSAGING, KnLog.LEVEL_INFO, KnLog.EVENT_REQUEST, "CALLED KN_SendShortDataMessage");
				CdeApi.KN_SendShortDataMessage(dataMessageInfo,dataMessagePayloadContents,_eDataMsgRecptType,dataMsgIdPtr.cast(),errorCode,dataMessagePayloadPtr_Array.cast());
				int errorStatus = CdeApi.get_enum_KN_ERROR(errorCode);
				KnLog.debug(logTag, "---KN_SendShortDataMessage() errorCode"+errorStatus);
				if(errorStatus != KN_ERROR.KN_SUCCESS.swigValue())
				{
					KnLog.trace(KnLog.COMPONENT_MESSAGING, KnLog.LEVEL_WARNING, KnLog.EVENT_RESPONSE, "RETURNED KN_SendShortDataMessage--> errorCode: " + errorStatus);
				}
				else
				{
					KnLog.trace(KnLog.COMPONENT_MESSAGING, KnLog.LEVEL_DEBUG, KnLog.EVENT_RESPONSE, "RETURNED KN_SendShortDataMessage--> errorCode:" + errorStatus);
				}
			
				// The message ID is read even when the call failed, so callers must check
				// errorCode before trusting uiDataMessageID.
				long unsignedValue = dataMsgIdPtr.value();
				// Message and conversation IDs are read back from the session info after the call,
				// so they reflect whatever the native side left there.
				String jsMessageID = dataMessageInfo.getStSessionInfo().getSMessageID();
				String jsConversationID = dataMessageInfo.getStSessionInfo().getSConversationID();
	
	
	
				jsObj.put("uiDataMessageID", unsignedValue);
				jsObj.put("messageID", jsMessageID);
				jsObj.put("conversationID", jsConversationID);
				jsObj.put("errorCode", errorStatus);	
				KnLog.debug(logTag, "Received form CDE KN_SendShortDataMessage dataMessageInfo is :"+jsObj);
			}
		}catch (Exception e)
		{
			KnLog.debug(logTag, "---sendShortDataMessage() from exception"+e.getMessage());
			e.printStackTrace();
		}
		return jsObj;
	}
	
	
	
	
	/**
	 * Passes the token to the native layer. Returns SUCCESS or TOKEN_ALREADY_PROCESSED on those
	 * native results. Returns FAILURE for a null token, any other native error, or a non-numeric
	 * expiry.
	 */
	public ResultCode setTokenInfo(String tokenID, String tokenExpiryValue)
	{
		try
		{
			if(tokenID != null && tokenID.length() >= 0)
			{
				long apocInSeconds, apocToSeconds;
				
				SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
				KnLog.trace(KnLog.COMPONENT_APP, KnLog.LEVEL_VERBOSE, KnLog.EVENT_CALL, "CALLED setTokenInfo");
				// tokenExpiryValue is an absolute epoch time in seconds. apocToSeconds is the time
				// left, e.g. expiry 1000 with now 400 gives 600.
				apocInSeconds = Long.valueOf(tokenExpiryValue);
				apocToSeconds = apocInSeconds - System.currentTimeMillis() / 1000;
				KnLog.debug(logTag, "tokenExpiryValue: " + apocInSeconds + " apocToSeconds:" + apocToSeconds);
				long expiryInMillis, now;
				
				if(FeatureFlags.lowerBuild || AppSettings.getInstance().getLoginType() == LoginMode.ENUM_LOGIN_TYPE_COMMAND_CENTRAL)
				{
					// Fire the expiry alarm 240 seconds before the token runs out
					now = apocToSeconds - 240L;
					// Continuing the example, 600 - 240 = 360 seconds, so the alarm gets 360000
					// ms. A token with less than 240 seconds left yields a negative delay.
					expiryInMillis = now * 1000;
					KnLog.debug(logTag, "expiryInMillis: " + expiryInMillis);
					APIAgent.getInstance().startIdmExpiryAlarm(expiryInMillis);
				}
				
				
				KN_TokenInfo tokenInfo = new KN_TokenInfo();
				tokenInfo.setPToken(tokenID);
				tokenInfo.setITokenLength(tokenID.length());
				// The default expiry is the absolute epoch value. Integer.parseInt throws for
				// values outside int range, which ends in FAILURE.
				tokenInfo.setITokenExpiry(Integer.parseInt(tokenExpiryValue));
				// Under the same condition as the alarm, the native layer gets the relative
				// seconds remaining instead of the absolute time.
				if(FeatureFlags.lowerBuild || AppSettings.getInstance().getLoginType() == LoginMode.ENUM_LOGIN_TYPE_COMMAND_CENTRAL)
				{
					tokenInfo.setITokenExpiry(Integer.parseInt(String.valueOf(apocToSeconds)));
				}
				
				CdeApi.KN_SetTokenInfo(tokenInfo,error);
				int errorCode = CdeApi.get_enum_KN_ERROR(error);
				
				KnLog.debug(logTag, "--- setTokenInfo error code:" + errorCode);
				KnLog.trace(KnLog.COMPONENT_CDE, KnLog.LEVEL_DEBUG, KnLog.EVENT_RETURN, "RETURNED setTokenInfo" + errorCode);
				if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
					return ResultCode.ENUM_SUCCESS;
				} else if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_TOKEN_ALREADY_PROCESSED) {
					return ResultCode.ENUM_TOKEN_ALREADY_PROCESSED;
				}
			}
		}
		catch(Exception ex)
		{
			KnLog.debug(logTag, "--- setTokenInfo Exception " + ex.getMessage());
		}
		return ResultCode.ENUM_FAILURE;
	}
	
	
	
	
	@Override
	public JSONObject getHistoryDocumentsInThread2(JSONObject request) {
		KnLog.debug(logTag, "getHistoryDocumentsInThread = " + request.toString());
		JSONObject jsObj = new JSONObject();
		try {
			KN_FetchCriteria fetchCriteria = new KN_FetchCriteria();
			KN_InboxThreadInfo threadInfo = new KN_InboxThreadInfo();
			KN_MessageStoreProfileIndexList messageStoreProfileIndexList = new KN_MessageStoreProfileIndexList();
			KN_DocumentCursor knDocumentCursor = new KN_DocumentCursor();
			KN_DocumentList documentList = new KN_DocumentList();

			String[] profilesArray = null;

			if (request.has("threadId")) {
				threadInfo.setThreadId(request.getString("threadId"));
			}

			// A malformed fetchCriteria or profileIndexList is only logged. The native call still
			// runs with whatever fields were set before the failure.
			try {
				if (request.has("fetchCriteria")) {
					JSONObject fetchCriteriaObj = new JSONObject();
					fetchCriteriaObj = request.getJSONObject("fetchCriteria");

					String cursor = fetchCriteriaObj.getString("cursor");
					// An empty cursor leaves the cursor unset rather than sending an empty
					// timestamp.
					if (!cursor.isEmpty()) {
						knDocumentCursor.setTimestamp(cursor);
						fetchCriteria.setCursor(knDocumentCursor);
					}
					fetchCriteria.setFetchOrder(KN_DOCUMENT_ORDER.swigToEnum(Integer.parseInt(fetchCriteriaObj.getString("fetchOrder"))));
					fetchCriteria.setSortOrder(KN_DOCUMENT_ORDER.swigToEnum(Integer.parseInt(fetchCriteriaObj.getString("sortOrder"))));
					fetchCriteria.setCount(Integer.parseInt(fetchCriteriaObj.getString("count")));
				}

				if (request.has("profileIndexList")) {
					JSONObject profileIndexListObj = new JSONObject();
					profileIndexListObj = request.getJSONObject("profileIndexList");
					// The profile count comes from the "count" field, independent of how many
					// entries the profiles array actually has.
					messageStoreProfileIndexList.setProfilesCount(profileIndexListObj.getInt("count"));

					JSONArray profilesJSONArray = new JSONArray();
					profilesJSONArray = profileIndexListObj.getJSONArray("profiles");
					List<String> profilesList = new ArrayList<String>();
					for (int i = 0; i < profilesJSONArray.length(); i++) {
						profilesList.add(profilesJSONArray.getString(i));
					}
					profilesArray = profilesList.toArray(new String[profilesList.size()]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
			KnLog.trace(KnLog.COMPONENT_MESSAGING, KnLog.LEVEL_INFO, KnLog.EVENT_REQUEST, "CALLED KN_GetHistoryDocumentsInThread");
			CdeApi.KN_GetHistoryDocumentsInThread(threadInfo, fetchCriteria, messageStoreProfileIndexList, documentList,  errorCode, profilesArray);

			int errorStatus = CdeApi.get_enum_KN_ERROR(errorCode);

			KN_Document doc;
			String docTag;
			String docId;
			int docSize;
			JSONObject documentObj;
			JSONArray documents = new JSONArray();
			// Documents are copied out of native memory into JSON before the list is released
			// below.
			for (int docItem = 0; docItem < documentList.getCount(); docItem++) {
				documentObj = new JSONObject();
				doc = KN_DocumentNew_Array.frompointer(documentList.getDocuments()).getitem(docItem);
				docTag = doc.getDocument();
				KnLog.debug(logTag,"document = Tag-NAME:("+docTag+")");
				docId = doc.getDocId();
				docSize = doc.getDocSize();

				documentObj.put("document", docTag);
				documentObj.put("docId", docId);
				documentObj.put("docSize", docSize);

				documents.put(documentObj);
			}
			jsObj.put("count", documentList.getCount());
			jsObj.put("errorCode", errorStatus);
			jsObj.put("documents", documents);


			KnLog.debug(logTag, "---getHistoryDocumentsInThread() errorCode" + errorStatus);
			if (errorStatus != KN_ERROR.KN_SUCCESS.swigValue()) {
				KnLog.trace(KnLog.COMPONENT_MESSAGING, KnLog.LEVEL_WARNING, KnLog.EVENT_RESPONSE, "RETURNED KN_GetHistoryDocumentsInThread--> errorCode:" + errorStatus);
			} else {
				KnLog.trace(KnLog.COMPONENT_MESSAGING, KnLog.LEVEL_DEBUG, KnLog.EVENT_RESPONSE, "RETURNED KN_GetHistoryDocumentsInThread--> errorCode:" + errorStatus);
			}

			KnLog.debug(logTag, "Received form CDE getHistoryDocumentsInThread is : Tag-Name:("+jsObj.toString()+")");
			// Frees the native document list; the strings read from it earlier have to be copied
			// first. An exception before this line skips the free.
			CdeApi.KN_freeInternalDocumentListCB(KN_DocumentList.getCPtr(documentList));
		} catch (Exception e) {
			KnLog.debug(logTag, "---getHistoryDocumentsInThread() from exception" + e.getMessage());
			e.printStackTrace();
			return null;
		}
		return jsObj;
	}
	
	
	@Override
	public void setTabInfo(int tabInfo) {
		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			KnLog.debug(logTag, "KN_SetTabInfo: calling with Tab Info ->  "+tabInfo);
			KnLog.trace(KnLog.COMPONENT_APP, KnLog.LEVEL_VERBOSE, KnLog.EVENT_CALL, "CALLED KN_SetTabInfo");
			// swigToEnum on a value that matches no KN_TAB_INFO constant throws, which is caught
			// here, so the native call is skipped and only the stack trace is printed.
			CdeApi.KN_SetTabInfo(KN_TAB_INFO.swigToEnum(tabInfo),error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			KnLog.trace(KnLog.COMPONENT_CDE, KnLog.LEVEL_DEBUG, KnLog.EVENT_RETURN, "RETURNED ->KN_SetTabInfo");
			KnLog.debug(logTag, "KN_SetTabInfoerror :-"+errorCode);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
