package obfuscated;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_ATTACHMENT_FETCH_REQUEST_TYPE;
import com.kn.jni.KN_CONFIG_INFO_TYPE;
import com.kn.jni.KN_DEV_ACT_STATE;
import com.kn.jni.KN_Document;
import com.kn.jni.KN_DocumentList;
import com.kn.jni.KN_DocumentNew_Array;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FD_FILE_CATEGORY;
import com.kn.jni.KN_GRP_ATTR_TYPE;
import com.kn.jni.KN_MCDAttachmentFetchRequest;
import com.kn.jni.KN_MCDAttachmentFetchRequestNew_Array;
import com.kn.jni.KN_MCDAttachmentId;
import com.kn.jni.KN_MSync_And_PTX_Config_Info;
import com.kn.jni.SWIGTYPE_p_KN_DEV_ACT_STATE;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/******************************************************************
  *  CdeLifecycleManager is used for managing the lifecycle of
  *  the CDE engine, e.g. device activation state and login.
*******************************************************************/
public class CdeLifecycleManager implements CdeInterface {

	public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";
	public int state;
	public CdeEventListener engineObserver = null;

	/*************************************************************************************************
	 * Get List of Documents Information
	 * 
	 */
	@Override
	public JSONObject getDocumentsById(JSONObject listofDocumentJsonInput) {

		Logger2.log(logTag, "getDocumentsById = " + listofDocumentJsonInput.toString());		
		
		JSONObject listofDocumentJsonOut = new JSONObject();
		String docIdArray[] = null;
		int count=0;
		try {
			//============== input creation from Json Object
			KN_DocumentList docList= new KN_DocumentList();
            try {
				count = listofDocumentJsonInput.has("count") ? Integer.parseInt(listofDocumentJsonInput.getString("count")) : 0 ;
				if (listofDocumentJsonInput.has("docIds")) {
					JSONArray jsonArray = listofDocumentJsonInput.getJSONArray("docIds");
					List<String> list = new ArrayList<String>();
					for (int i = 0; i < jsonArray.length(); i++) {
						list.add(jsonArray.getString(i));
					}
					docIdArray = list.toArray(new String[list.size()]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SWIGTYPE_p__KN_ERROR eSWIGTYPE_p__KN_ERROR = CdeApi.new_KN_ERROR();
			Logger2.logEvent(Logger2.SECTION_DOCUMENTS, Logger2.LEVEL_INFO, Logger2.DIRECTION_CALL, "CALLED KN_GetDocumentsById");
			//===================calling function============================
			CdeApi.KN_GetDocumentsById(docIdArray, count, docList, eSWIGTYPE_p__KN_ERROR);
			int res_KN_GetDocumentsById = CdeApi.get_enum_KN_ERROR(eSWIGTYPE_p__KN_ERROR);
			
			JSONArray documentsArray = new JSONArray();
			for (int i = 0; i < docList.getCount(); i++) {
				JSONObject documentJSON = new JSONObject();
				KN_Document tmp_document = KN_DocumentNew_Array
						.frompointer(docList.getDocuments()).getitem(i);
				String document = tmp_document.getDocument();
				Logger2.log(logTag, "document = Tag-NAME:("+document+")");				
				String docId = tmp_document.getDocId();
				int docSize = tmp_document.getDocSize();
				documentJSON.put("document", document);
				documentJSON.put("docId", docId);
				documentJSON.put("docSize", docSize);
				
				documentsArray.put(documentJSON);
				
				// free
				tmp_document.delete();
			}
			
			listofDocumentJsonOut.put("count", docList.getCount());
			listofDocumentJsonOut.put("errorCode", res_KN_GetDocumentsById);
			listofDocumentJsonOut.put("documents", documentsArray);
			
			Logger2.log(logTag, "---KN_GetDocumentsById() errorCode" + res_KN_GetDocumentsById);
			if (res_KN_GetDocumentsById != KN_ERROR.KN_SUCCESS.swigValue()) {
	 			Logger2.logEvent(Logger2.SECTION_DOCUMENTS, Logger2.LEVEL_WARNING, Logger2.DIRECTION_RETURN, "RETURNED KN_GetDocumentsById--> errorCode:" + res_KN_GetDocumentsById);
			} else {
				Logger2.logEvent(Logger2.SECTION_DOCUMENTS, Logger2.LEVEL_DEBUG, Logger2.DIRECTION_RETURN,"RETURNED KN_GetDocumentsById--> errorCode:" + res_KN_GetDocumentsById);
			}
			Logger2.log(logTag, "Received form CDE KN_GetDocumentsById is :Tag-NAME:(" + listofDocumentJsonOut + ")");
			
			return listofDocumentJsonOut;
		} catch (Exception e) {
			Logger2.log(logTag, "---KN_GetDocumentsById() from exception" + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public JSONObject getMSyncAndPtxConfigInfo() {
		
		JSONObject configJsonObj = new JSONObject();
		
		try {
			SWIGTYPE_p__KN_ERROR eSWIGTYPE_p__KN_ERROR = null;
			KN_CONFIG_INFO_TYPE cdeConfigInfoType;
			KN_MSync_And_PTX_Config_Info cdeMsyncAndPtxObj = new KN_MSync_And_PTX_Config_Info();
			SWIGTYPE_p_void cdeConfigData = new SWIGTYPE_p_void(KN_MSync_And_PTX_Config_Info.getCPtr(cdeMsyncAndPtxObj), false);
			
            eSWIGTYPE_p__KN_ERROR = CdeApi.new_KN_ERROR();
            cdeConfigInfoType = KN_CONFIG_INFO_TYPE.KN_MSYNC_AND_PTX_CONFIG_INFO;

			Logger2.logEvent(Logger2.SECTION_CONFIG_REQUEST, Logger2.LEVEL_CONFIG, Logger2.DIRECTION_CONFIG_CALL, "CALLED KN_MSync_And_PTX_Config_Info");
			CdeApi.KN_GetConfigInfo(cdeConfigInfoType, cdeConfigData, eSWIGTYPE_p__KN_ERROR);
			
			int error_code = CdeApi.get_enum_KN_ERROR(eSWIGTYPE_p__KN_ERROR);
			
			Logger2.log(logTag, "--- KN_MSync_And_PTX_Config_Info error code:"+ error_code);
			Logger2.logEvent(Logger2.SECTION_CONFIG_RESPONSE, Logger2.LEVEL_DEBUG, Logger2.DIRECTION_CONFIG_RETURN, "RETURNED KN_MSync_And_PTX_Config_Info -->"+ error_code);
			
			if (KN_ERROR.swigToEnum(error_code) == KN_ERROR.KN_SUCCESS) {
				long receivedCPtr = SWIGTYPE_p_void.getCPtr(cdeConfigData);
				cdeMsyncAndPtxObj = new KN_MSync_And_PTX_Config_Info(receivedCPtr, false);

				configJsonObj.put("mdn",cdeMsyncAndPtxObj.getAUserID());
				configJsonObj.put("authURL", cdeMsyncAndPtxObj.getAAuthURI());
				configJsonObj.put("pttURL",cdeMsyncAndPtxObj.getAPTT_Data_URI());
				configJsonObj.put("ptxURL",cdeMsyncAndPtxObj.getAPTX_URI());
				configJsonObj.put("pv",cdeMsyncAndPtxObj.getAPV());
				configJsonObj.put("authKey",cdeMsyncAndPtxObj.getAAuthKey());			
				
				return configJsonObj;
			} else {
				Logger2.log(logTag,"Error in Config data "+KN_ERROR.swigToEnum(error_code));
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}	
	
	/**
	 * This function is used to get the current Device Activation state.
	 * 
	 * @return DeviceState
	 */
	@Override
	public DeviceState getDeviceState2() {

        Logger2.log(logTag, "Entering ---- getDeviceState() -----");
        DeviceState devState;
		try {
			SWIGTYPE_p__KN_ERROR eSWIGTYPE_p__KN_ERROR = null;
			SWIGTYPE_p_KN_DEV_ACT_STATE eSWIGTYPE_p_KN_DEV_ACT_STATE = null;
			KN_DEV_ACT_STATE tmp_KN_DEV_ACT_STATE = null;
			DeviceState device_actState = null;

			eSWIGTYPE_p__KN_ERROR = CdeApi.new_KN_ERROR();
			eSWIGTYPE_p_KN_DEV_ACT_STATE = CdeApi.new_KN_DEV_ACT_STATE();

			CdeApi.KN_GetDeviceActState(eSWIGTYPE_p_KN_DEV_ACT_STATE,eSWIGTYPE_p__KN_ERROR);
			int res_KN_GetDeviceActState = CdeApi.get_enum_KN_ERROR(eSWIGTYPE_p__KN_ERROR);
			Logger2.log(logTag, "-----------getDeviceState---------------: "+ res_KN_GetDeviceActState);
			if (KN_ERROR.swigToEnum(res_KN_GetDeviceActState) == KN_ERROR.KN_SUCCESS) {
				tmp_KN_DEV_ACT_STATE = KN_DEV_ACT_STATE.swigToEnum(CdeApi.get_enum_KN_DEV_ACT_STATE(eSWIGTYPE_p_KN_DEV_ACT_STATE));
				Logger2.log(logTag, "-----------KN_DEV_ACT_STATE-------------: "+tmp_KN_DEV_ACT_STATE);
				switch (tmp_KN_DEV_ACT_STATE) {
				case KN_DEV_STATE_NOT_ACTIVATED:
					device_actState = DeviceState.ENUM_DEV_STATE_NOT_ACTIVATED;
					break;
				case KN_DEV_STATE_ACTIVATED:
					device_actState = DeviceState.ENUM_DEV_STATE_ACTIVATED;
					break;
				case KN_DEV_STATE_SIM_SWAP:
					device_actState = DeviceState.ENUM_DEV_STATE_SIM_SWAP;
					PttAppState.getInstance().setSimSwapDetected(true);
					break;
				case KN_DEV_STATE_DATA_RESET:
					device_actState = DeviceState.ENUM_DEV_STATE_DATA_RESET;
					break;
				default:
					break;
				}
			}
			CdeApi.free(new SWIGTYPE_p_void(SWIGTYPE_p_KN_DEV_ACT_STATE.getCPtr(eSWIGTYPE_p_KN_DEV_ACT_STATE), false));
			if(KN_ERROR.swigToEnum(res_KN_GetDeviceActState) == KN_ERROR.KN_NETWORK_ERROR)
				return DeviceState.ENUM_INVALID_DEV_ACT_STATE;
			else if(KN_ERROR.swigToEnum(res_KN_GetDeviceActState) != KN_ERROR.KN_SUCCESS && engineObserver != null) {
				engineObserver.onOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED, ResultCode.ENUM_FAILURE);
				return DeviceState.ENUM_INVALID_DEV_ACT_STATE;
			}
			 Logger2.log(logTag, "Exiting ---- getDeviceState() -----");
			return device_actState;
			
		} catch (Exception e) { 
			devState = DeviceState.ENUM_DEV_STATE_NOT_ACTIVATED;
			Logger2.log(logTag, "Exiting ---- getDeviceState() -----");
			return devState;
		}
	}
	
	/**
	 * This function is used to authenticate the user
	 * 
	 * @return ResultCode
	 */
	@Override
	public ResultCode userAuthentication2() {

        Logger2.log(logTag, "Entering ---- userAuthentication() -----");
		try {
			SWIGTYPE_p__KN_ERROR eSWIGTYPE_p__KN_ERROR = null;
			eSWIGTYPE_p__KN_ERROR = CdeApi.new_KN_ERROR();
			CdeApi.KN_AuthenticateUser(eSWIGTYPE_p__KN_ERROR);
			int error_code = CdeApi.get_enum_KN_ERROR(eSWIGTYPE_p__KN_ERROR);
			Logger2.log(logTag, "userAuthentication: " + error_code);
	        Logger2.log(logTag, "Exiting ---- userAuthentication() -----");
			if (KN_ERROR.swigToEnum(error_code) == KN_ERROR.KN_SUCCESS ||
                    KN_ERROR.swigToEnum(error_code) == KN_ERROR.KN_NETWORK_ERROR)
				return ResultCode.ENUM_SUCCESS;
		} catch (Exception e) {
			Logger2.logException(logTag, e);
		}
		return ResultCode.ENUM_FAILURE;
	}
	
	/*********************************************************************************************
  	 * Fetches MCD Attachments 
  	 * 
	 * @param fetchInputJsonObject
	 * @return fetchOutJsonObject
	 */
	@Override
	public JSONObject fetchMCDAttachment(JSONObject fetchInputJsonObject) {

		Logger2.log(logTag, "fetchMCDAttachment = " + fetchInputJsonObject.toString());		

		JSONObject fetchOutJsonObject = new JSONObject();
		JSONArray fetchRequestsArray = null;
		KN_ATTACHMENT_FETCH_REQUEST_TYPE fetchRequestTypeEnum = null;
		KN_FD_FILE_CATEGORY fd_File_CategoryEnum = null;
		int requestCount = 0;
		
		//=========================input creation from Json Object
		
		try {
			requestCount = fetchInputJsonObject.getInt("requestCount");
			fetchRequestTypeEnum = KN_ATTACHMENT_FETCH_REQUEST_TYPE.swigToEnum(fetchInputJsonObject.getInt("fetchRequestType"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		KN_MCDAttachmentFetchRequestNew_Array fetchRequestsNewArray = new KN_MCDAttachmentFetchRequestNew_Array(requestCount);
		KN_MCDAttachmentFetchRequest mcdAttachmentFetchRequestObj = null;
		
		try {
			fetchRequestsArray = fetchInputJsonObject.getJSONArray("fetchRequests");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			for (int i = 0; i < requestCount ; i++) {
				mcdAttachmentFetchRequestObj = new KN_MCDAttachmentFetchRequest();
				KN_MCDAttachmentId mcdAttachmentIdObj = new KN_MCDAttachmentId();
				JSONObject attachmentRequest = (JSONObject) fetchRequestsArray.getJSONObject(i);
				mcdAttachmentFetchRequestObj.setRequestStatus(KN_ERROR.KN_FAILURE);
				if (attachmentRequest.has("category")) {
					try {
						fd_File_CategoryEnum = KN_FD_FILE_CATEGORY.swigToEnum(attachmentRequest.getInt("category"));
						mcdAttachmentFetchRequestObj.setCategory(fd_File_CategoryEnum);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (attachmentRequest.has("attachmentId")) {
					try {
						JSONObject attachmentIdRequest = attachmentRequest.getJSONObject("attachmentId");
						if(attachmentIdRequest.has("documentId")) {
							String document_Id = attachmentIdRequest.getString("documentId");
							if (document_Id != null && !document_Id.equals(""))
								mcdAttachmentIdObj.setMCDocumentId(document_Id);
						}
						if (attachmentIdRequest.has("hash")) {
							String hash = attachmentIdRequest.getString("hash");
							if (hash != null && !hash.equals(""))
								mcdAttachmentIdObj.setHash(hash);
						}
						mcdAttachmentFetchRequestObj.setAttachmentId(mcdAttachmentIdObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				if (attachmentRequest.has("fileName")) {
					try {
						String fileName = attachmentRequest.getString("fileName");
						if (fileName != null && !fileName.equals(""))
							mcdAttachmentFetchRequestObj.setFileName(fileName);
						
						if(AppSettings.getAttachmentDirectory()!=null) {
							
							String filePath = AppSettings.getAttachmentDirectory().getAbsolutePath()+"/";
							Logger2.log(logTag, "KN_FetchMCDAttachment() filePath: " + filePath);
							if (filePath != null && !filePath.equals(""))
								mcdAttachmentFetchRequestObj.setPath(filePath);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				fetchRequestsNewArray.setitem(i, mcdAttachmentFetchRequestObj);
			}
			SWIGTYPE_p__KN_ERROR eSWIGTYPE_p__KN_ERROR = CdeApi.new_KN_ERROR();
			Logger2.logEvent(Logger2.SECTION_DOCUMENTS, Logger2.LEVEL_WARNING, Logger2.DIRECTION_CALL, "CALL KN_FetchMCDAttachment");
			//===================calling function============================
			CdeApi.KN_FetchMCDAttachment(fetchRequestTypeEnum, fetchRequestsNewArray.cast(), requestCount, eSWIGTYPE_p__KN_ERROR);
			int res_KN_FetchMCDAttachment = CdeApi.get_enum_KN_ERROR(eSWIGTYPE_p__KN_ERROR);
			
			Logger2.log(logTag, "---KN_FetchMCDAttachment() errorCode" + res_KN_FetchMCDAttachment);
			if (res_KN_FetchMCDAttachment != KN_ERROR.KN_SUCCESS.swigValue()) {
	 			Logger2.logEvent(Logger2.SECTION_DOCUMENTS, Logger2.LEVEL_WARNING, Logger2.DIRECTION_RETURN, "RETURNED KN_FetchMCDAttachment--> errorCode: " + res_KN_FetchMCDAttachment);
			} else {
				Logger2.logEvent(Logger2.SECTION_DOCUMENTS, Logger2.LEVEL_DEBUG, Logger2.DIRECTION_RETURN,"RETURNED KN_FetchMCDAttachment--> errorCode:"+res_KN_FetchMCDAttachment);
			}
			
			JSONArray responsesArray = new JSONArray();
			for (int i = 0; i < requestCount; i++) {
				JSONObject mcdAttachmentFetchResponseObj = new JSONObject();
				mcdAttachmentFetchResponseObj.put("category", fetchRequestsNewArray.getitem(i).getCategory().swigValue());

				JSONObject mcdAttachmentIdObj = new JSONObject();
				mcdAttachmentIdObj.put("documentId", fetchRequestsNewArray.getitem(i).getAttachmentId().getMCDocumentId());
				mcdAttachmentIdObj.put("hash", fetchRequestsNewArray.getitem(i).getAttachmentId().getHash());
				mcdAttachmentFetchResponseObj.put("attachmentId", mcdAttachmentIdObj);
				mcdAttachmentFetchResponseObj.put("fileName", fetchRequestsNewArray.getitem(i).getFileName());
				mcdAttachmentFetchResponseObj.put("requestStatus", fetchRequestsNewArray.getitem(i).getRequestStatus().swigValue());
				mcdAttachmentFetchResponseObj.put("filePath", fetchRequestsNewArray.getitem(i).getPath());
				
				responsesArray.put(mcdAttachmentFetchResponseObj);
				// free
				fetchRequestsNewArray.getitem(i).getAttachmentId().delete();
				fetchRequestsNewArray.getitem(i).delete();
			}
			fetchOutJsonObject.put("fetchRequestType", fetchInputJsonObject.getInt("fetchRequestType"));
			fetchOutJsonObject.put("fetchRequests", responsesArray);
			fetchOutJsonObject.put("requestCount", responsesArray.length());
			fetchOutJsonObject.put("errorCode", res_KN_FetchMCDAttachment);
			Logger2.log(logTag, "Received form CDE KN_FetchMCDAttachment is :" 
														+ fetchOutJsonObject.toString());
			return fetchOutJsonObject;
		} catch (Exception e) {
			Logger2.log(logTag, "---KN_FetchMCDAttachment() from exception" + e.getMessage());
			e.printStackTrace();
			return fetchOutJsonObject;
		}
	}
	
	/*********************************************************************************************
	 * This function is used to get the SELF NAME BLOCKING STATUS
	 * 
	 * @return boolean
	 */
	@Override
	public boolean getSelfNameBlockingStatus() {
		boolean selfNameBlockingStatus = true;
		try {
			SWIGTYPE_p__KN_ERROR eSWIGTYPE_p__KN_ERROR = CdeApi.new_KN_ERROR();
			int res_KN_GetSelfNameBlockingStatus = CdeApi.KN_GetSelfNameBlockingStatus(eSWIGTYPE_p__KN_ERROR);
			if(res_KN_GetSelfNameBlockingStatus < 1)
				selfNameBlockingStatus = false;
		} catch (Exception e) {
			Logger2.log(logTag,"Exception in getSelfNameBlockingStatus");
			selfNameBlockingStatus = false;
		}
		Logger2.log(logTag, "getSelfNameBlockingStatus: "	+ selfNameBlockingStatus);
		return selfNameBlockingStatus;
	}
	
	public final Lock stateLock;
	public final Condition condition;
	public JSONObject pendingConfig;
	// Protected by stateLock.
    public boolean busy;

    @Override
    public void setMapstatsData(JSONObject config) {
    	Logger2.log(logTag, "setMapstatsData Entering");
        stateLock.lock();
        try {
            pendingConfig = config;
            if (!busy) {
                if (config != null) {
                    SWIGTYPE_p__KN_ERROR eSWIGTYPE_p__KN_ERROR = CdeApi.new_KN_ERROR();
                    CdeApi.KN_UpdateMapStats((short)0, eSWIGTYPE_p__KN_ERROR);
                    Logger2.log(logTag, "KN_UpdateMapStats:" +
                            CdeApi.get_enum_KN_ERROR(eSWIGTYPE_p__KN_ERROR));
                    if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(eSWIGTYPE_p__KN_ERROR)) != KN_ERROR.KN_SUCCESS)
                        Logger2.log(logTag,"Failed to update mapstats");
                }
                return;
            }
            busy = false;
            condition.signal();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stateLock.unlock();
        }
        return;
    }

    //********************** Helper Functions *****************************
    
    public final int mapGroupAttrType(KN_GRP_ATTR_TYPE kn) {
    	int ret = GroupAttr.ENUM_GRP_ATTR_INVALID.getValue();
        if (kn == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_NORMAL)
            ret = GroupAttr.ENUM_GRP_ATTR_NORMAL.getValue();
        else if (kn == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_BROADCAST)
            ret = GroupAttr.ENUM_GRP_ATTR_BROADCAST.getValue();
        else if (kn == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_ABDG)
            ret = GroupAttr.ENUM_GRP_ATTR_ABDG.getValue();
        else if (kn == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_GROUP_REGROUP)
            ret = GroupAttr.ENUM_GRP_ATTR_GROUP_REGROUP.getValue();
        else if (kn == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_USER_REGROUP)
            ret = GroupAttr.ENUM_GRP_ATTR_USER_REGROUP.getValue();
        
		return ret;
	}
	
  }
