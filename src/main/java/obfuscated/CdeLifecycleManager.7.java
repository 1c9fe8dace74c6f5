package obfuscated;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_CONFIG_INFO_TYPE;
import com.kn.jni.KN_DATA_MSG_COMM_TYPE;
import com.kn.jni.KN_DATA_MSG_GRP_INDICATOR_TYPE;
import com.kn.jni.KN_DATA_MSG_PAYLOAD_TYPE;
import com.kn.jni.KN_DATA_MSG_RECEIPT_TYPE;
import com.kn.jni.KN_DataMessageInfo;
import com.kn.jni.KN_DataMessagePayload;
import com.kn.jni.KN_DataMessagePayloadContents;
import com.kn.jni.KN_DataMessagePayloadPtr_Array;
import com.kn.jni.KN_DataMessageSessionInfo;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_EXT_APP_ID_TYPE;
import com.kn.jni.KN_ExtApplicationID;
import com.kn.jni.KN_FileMetadataInfo;
import com.kn.jni.KN_LocationInfo;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_SDS_One_To_One_Config_Info;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.intp;
import com.kn.jni.unsigned_intp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps the native CdeApi calls. Each method turns JSON input into the native structures, makes
 * the native call, reads the error back from a KN_ERROR handle and returns the results as JSON or
 * as plain arrays.
 */
public class CdeLifecycleManager implements CdeInterface {

    public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";

    public int state;
    /*
     * startFileDistribution()
     */
    @Override
    public JSONObject startFileDistribution3(JSONObject messageData, JSONObject fileData, JSONObject thumbnailData, DataMsgCommType messageCommType, DataMsgReceiptType eReceiptType,JSONArray payloadData,DataMessageGroupIndicatorType messageGroupIndicatorType) {
        JSONArray destinations = new JSONArray();
        destinations.put(messageData);
        Logger2.log(logTag,"startFileDistribution2 : "+JsonUtils.toLogString(destinations));

        if (fileData!=null) {
            Logger2.log(logTag,fileData.toString());
        }
        if (thumbnailData!=null) {
            Logger2.log(logTag,thumbnailData.toString());
        }

        JSONObject returnData = new JSONObject();
        KN_FileMetadataInfo stFileMetadata = new KN_FileMetadataInfo();
        KN_FileMetadataInfo stThumbnailMetadata = new KN_FileMetadataInfo();
        KN_DataMessageInfo stDataMessageInfo = new KN_DataMessageInfo();
        KN_MemberIdentity pMember = new KN_MemberIdentity();
        KN_DataMessageSessionInfo sSessionInfo = new KN_DataMessageSessionInfo();

        unsigned_intp  uiDataMessageID = new unsigned_intp();
        SWIGTYPE_p__KN_ERROR sError = CdeApi.new_KN_ERROR();
        ResultCode errorCode = ResultCode.ENUM_FAILURE;
        try {
            Logger2.log(logTag,"startFileDistribution()");
            String displayName = new String();
            String pTerminatorPartyId = new String();
            String uri = new String();
            String name = new String();
            String phoneNumber = new String();
            String sConversationID = new String();
            String sMessageID = new String();
            String sInReplyToMessageID = new String();
            KN_DATA_MSG_RECEIPT_TYPE eRcptType;
            if (eReceiptType==DataMsgReceiptType.DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE)
                eRcptType = KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE;
            else if (eReceiptType==DataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED) {
                eRcptType = KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_DELIVERED;
            } else if (eReceiptType==DataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED_READ){
                eRcptType = KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_DELIVERED_READ;
            } else if (eReceiptType==DataMsgReceiptType.DATA_MSG_RECEIPT_READ){
                eRcptType = KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_READ;
            }else
                eRcptType = KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_INVALID;

            KN_DATA_MSG_COMM_TYPE eDataMsgCommType;
            if(messageCommType ==DataMsgCommType.DATA_MSG_COMM_ADHOC_GROUP)
                eDataMsgCommType = KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_ADHOC_GROUP;
            else if(messageCommType ==DataMsgCommType.DATA_MSG_COMM_ONE_TO_ONE){
                eDataMsgCommType = KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_ONE_TO_ONE;
            } else if (messageCommType ==DataMsgCommType.DATA_MSG_COMM_PRE_ARRANGED_GROUP){
                eDataMsgCommType = KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_PRE_ARRANGED_GROUP;
            }else
                eDataMsgCommType = KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_INVALID;

            KN_DATA_MSG_GRP_INDICATOR_TYPE  eDataMsgGrpIndType;

            if(messageGroupIndicatorType==DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST)
                eDataMsgGrpIndType = KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST;
            else if (messageGroupIndicatorType==DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC){
                eDataMsgGrpIndType = KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC;
            } else if(messageGroupIndicatorType==DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG){
                eDataMsgGrpIndType = KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG;
            }else
                eDataMsgGrpIndType = KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_NONE;



            short iIsDgroup =0;
            String subject = new String();
            String sCallingGroupNAME = new String();
            // This is the only required key in messageData. getString throws if it is missing, and
            // the method then returns an empty result.
            pTerminatorPartyId = messageData.getString("pTerminatorPartyId");

            if (messageData.has("displayName")) {
                displayName = messageData.getString("displayName");
            }

            // The count is passed as given. The member identity list itself is always set to null
            // below.
            int pMemberCount =0;
            if (messageData.has("memIdCount")) {
                pMemberCount =  messageData.getInt("memIdCount");
            }

            if (messageData.has("uri")) {
                uri = messageData.getString("uri");
            }

            if (messageData.has("name")) {
                name = messageData.getString("name");
            }

            if (messageData.has("phoneNumber")) {
                phoneNumber = messageData.getString("phoneNumber");
            }

            // When the caller gives no uiTimeStamp, 1000 is sent.
            long uiTimeStamp = 1000;
            if (messageData.has("uiTimeStamp")) {
                uiTimeStamp = messageData.getLong("uiTimeStamp");
            }
            if (messageData.has("sMessageID")) {
                sMessageID = messageData.getString("sMessageID");
            }

            if (messageData.has("sConversationID")) {
                sConversationID = messageData.getString("sConversationID");
            }

            // Numeric IDs of up to three digits and 255 go into the session info; anything else is sent as an extended application ID
            KN_ExtApplicationID sExtApplicationID = new KN_ExtApplicationID();
            String sApplicationId = messageData.has("sApplicationID") ? messageData.getString("sApplicationID") : null;
            if(sApplicationId == null){
                stDataMessageInfo.getStSessionInfo().setApplicationID((short) 0);
                Logger2.log(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID");
                sExtApplicationID.setPExtAppIDContent(null);
                sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID);
                sExtApplicationID.setUiContentLen(0);
                sSessionInfo.setApplicationID((short) 0);
            }else{
                Logger2.log(logTag, "sApplicationID = " + sApplicationId +"--sApplicationId.length() = " + sApplicationId.length());
                boolean isUri;
                try{
                    int appId = Integer.parseInt(sApplicationId);
                    // Numeric IDs stay in the session info only when they have at most three
                    // characters and are at most 255. For example, "42" gives session ID 42. "300"
                    // fails the range check and "0042" fails the length check, so both go out as
                    // extended IDs with session ID 0.
                    if ((sApplicationId.length() > 3 ) || (appId > 255)) {
                        sSessionInfo.setApplicationID((short) 0);
                            sExtApplicationID.setPExtAppIDContent(sApplicationId);
                            sExtApplicationID.setUiContentLen(sApplicationId.length());
                            // Only IDs longer than three characters are tested as absolute URLs.
                            // Shorter ones are always typed as text.
                            if(sApplicationId.length() > 3) {
                                isUri = isAbsoluteUrl(sApplicationId);
                                if (isUri) {
                                    Logger2.log(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");
                                    sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI);
                                } else sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
                            }else sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
                    }else {
                        sSessionInfo.setApplicationID((short) appId);
                    }
                }catch(NumberFormatException numberFormatException){
                    Logger2.log(logTag, "numberFormatException = " + numberFormatException);
                    stDataMessageInfo.getStSessionInfo().setApplicationID((short) 0);
                        sExtApplicationID.setPExtAppIDContent(sApplicationId);
                        sExtApplicationID.setUiContentLen(sApplicationId.length());
                        if(sApplicationId.length() > 3) {
                            isUri = isAbsoluteUrl(sApplicationId);
                            if (isUri) {
                                Logger2.log(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");
                                sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI);
                            } else sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
                        }else sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
                }
            }

            // Only the exact string "1" marks a D-group. Any other value, or a missing key, sends
            // 0.
            if (messageData.has("pIsDgroup")) {
                String pGrpIsDgroup = messageData.getString("pIsDgroup");
                if(pGrpIsDgroup!= null && !pGrpIsDgroup.equals(""))
                    iIsDgroup = (short)(pGrpIsDgroup.equals("1")?1:0);

            }

            if (messageData.has("subject")) {
                subject = messageData.getString("subject");
            }

            if (messageData.has("callingGroupNAME")) {
                sCallingGroupNAME = messageData.getString("callingGroupNAME");
            }

            stDataMessageInfo.setPIsDgroup(iIsDgroup);
            stDataMessageInfo.setSubject(subject);
            stDataMessageInfo.setCallingGroupNAME(sCallingGroupNAME);

            stDataMessageInfo.setEDataMsgCommType(eDataMsgCommType);
            stDataMessageInfo.setEDataMsgGrpIndType(eDataMsgGrpIndType);

            stDataMessageInfo.setMemIdCount(pMemberCount);
            stDataMessageInfo.setDisplayName(displayName);

            stDataMessageInfo.setPTerminatorPartyId(pTerminatorPartyId);

            stDataMessageInfo.setPMemberIdentities(null);

            pMember.setUri(uri);
            pMember.setName(name);
            pMember.setPhoneNumber(phoneNumber);

            stDataMessageInfo.setPOriginator(pMember);

            sSessionInfo.setSExtApplicationID(sExtApplicationID);
            sSessionInfo.setSConversationID(sConversationID);
            sSessionInfo.setSMessageID(sMessageID);
            sSessionInfo.setSInReplyToMessageID(sInReplyToMessageID);
            stDataMessageInfo.setStSessionInfo(sSessionInfo);
            stDataMessageInfo.setUiTimeStamp(uiTimeStamp);


            // With no file data, a null metadata pointer goes to the native side. The same applies
            // to the thumbnail below.
            if (fileData != null) {
                stFileMetadata.setChFileName(fileData.getString("fileName"));
                stFileMetadata.setChFilePath(fileData.getString("filePath"));
                stFileMetadata.setChFileType(fileData.getString("fileType"));
                // fileName, filePath, fileType and fileSize are required once fileData is given.
                // Each getter throws if its key is absent.
                stFileMetadata.setUiFileSize(fileData.getInt("fileSize"));

                if (fileData.has("fileHash"))
                    stFileMetadata.setChFileHash(fileData.getString("fileHash") );

                if (fileData.has("fileCreationDate"))
                    stFileMetadata.setChFileCreationDate(fileData.getString("fileCreationDate"));
                if (fileData.has("fileLastModifiedDate"))
                    stFileMetadata.setChFileCreationDate(fileData.getString("fileLastModifiedDate"));
                if (fileData.has("fileReadDate"))
                    stFileMetadata.setChFileCreationDate(fileData.getString("fileReadDate"));
                if (fileData.has("fileAvailableUntil"))
                    stFileMetadata.setChFileAvailableUntil(fileData.getString("fileAvailableUntil"));
                if (fileData.has("contentDuration"))
                    stFileMetadata.setChContentDuration(fileData.getLong("contentDuration"));

            } else {
                stFileMetadata = null;
            }

            if (thumbnailData != null) {
                    stThumbnailMetadata.setChFileName(thumbnailData.getString("fileName"));
                    stThumbnailMetadata.setChFilePath(thumbnailData.getString("filePath"));
                    stThumbnailMetadata.setChFileType(thumbnailData.getString("fileType"));
                    stThumbnailMetadata.setUiFileSize(thumbnailData.getInt("fileSize"));

                if (thumbnailData.has("fileHash"))
                    stThumbnailMetadata.setChFileHash(thumbnailData.getString("fileHash") );

                if (thumbnailData.has("fileCreationDate"))
                    stThumbnailMetadata.setChFileCreationDate(thumbnailData.getString("fileCreationDate"));
                if (thumbnailData.has("fileLastModifiedDate"))
                    stThumbnailMetadata.setChFileCreationDate(thumbnailData.getString("fileLastModifiedDate"));
                if (thumbnailData.has("fileReadDate"))
                    stThumbnailMetadata.setChFileCreationDate(thumbnailData.getString("fileReadDate"));
                if (thumbnailData.has("fileAvailableUntil"))
                    stThumbnailMetadata.setChFileAvailableUntil(thumbnailData.getString("fileAvailableUntil"));
                if (thumbnailData.has("contentDuration"))
                    stThumbnailMetadata.setChContentDuration(thumbnailData.getLong("contentDuration"));
            } else {
                stThumbnailMetadata = null;
            }


            /*  Put payload contents */



            Logger2.logApiTrace(Logger2.MODULE_DATA_MESSAGE, Logger2.LEVEL_MESSAGE_CALL, Logger2.DIRECTION_CALL, "CALLED KN_StartFileDistribution2");

            // The originator fields are copied into a separate identity for the payload path.
            if(payloadData!=null) {
                Logger2.log(logTag, "Before dataMessagePayloadContents is :" + payloadData);
                KN_MemberIdentity pMemberIdentities = new KN_MemberIdentity();

                KN_DataMessagePayloadContents dataMessagePayloadContents = new KN_DataMessagePayloadContents();

                new KN_LocationInfo();

                /** Member Identities**/

                pMemberIdentities.setUri(uri);
                pMemberIdentities.setName(name);
                pMemberIdentities.setPhoneNumber(phoneNumber);


                int iNumPayload = payloadData.length();

                // The array is sized from the JSON array, so an empty payload list sends zero
                // payloads rather than null.
                KN_DataMessagePayloadPtr_Array kn_dataMessagePayloadArray = new KN_DataMessagePayloadPtr_Array(iNumPayload);
                for (int i = 0; i < iNumPayload; i++) {
                    KN_DataMessagePayload kn_dataMessagePayload = new KN_DataMessagePayload();
                    JSONObject arrayobj = new JSONObject();
                    arrayobj = payloadData.getJSONObject(i);

                    String pData;
                    KN_DATA_MSG_PAYLOAD_TYPE eType;

                    int type = arrayobj.getInt("eType");
                    // If the JSON holds an integer with no matching payload type, swigToEnum
                    // throws. The outer catch then handles it and the method returns an empty
                    // result.
                    eType = KN_DATA_MSG_PAYLOAD_TYPE.swigToEnum(type);


                    switch (eType) {

                        case KN_DATA_MSG_PAYLOAD_TEXT:

                            pData = arrayobj.getString("pData");

                            Logger2.log(logTag, "PLT Java_com_kn_jni_CdeApiJNI_KN_1SendShortDataMessage" + pData);

                            // The length passed to the native side is the number of UTF-8 bytes,
                            // not Java characters. For example, "é" is one character but counts as
                            // 2 bytes.
                            byte[] utf8Bytes = pData.getBytes("UTF-8");

                            kn_dataMessagePayload.setEType(eType);

                            String formText = new String(utf8Bytes, "UTF-8");

                            Logger2.log(logTag, "formText" +formText);
                            kn_dataMessagePayload.setStringPData(utf8Bytes, utf8Bytes.length);

                            kn_dataMessagePayload.setUiLength(utf8Bytes.length);

                            kn_dataMessagePayloadArray.setitem(i, kn_dataMessagePayload);
                            break;

                        case KN_DATA_MSG_PAYLOAD_LOCATION:

                            KN_LocationInfo locationInfo = new KN_LocationInfo();
                            String mcc;
                            String mnc;
                            String lac;
                            String cellId;
                            String latitude;
                            String longtitude;
                            String timeStamp1;
                            String horiztlAccuracy;

                            mcc = arrayobj.getString("mcc");
                            mnc = arrayobj.getString("mnc");
                            lac = arrayobj.getString("lac");
                            cellId = arrayobj.getString("cellId");
                            latitude = arrayobj.getString("latitude");
                            longtitude = arrayobj.getString("longitude");
                            timeStamp1 = arrayobj.getString("timeStamp");
                            horiztlAccuracy = arrayobj.getString("horiztlAccuracy");


                            locationInfo.setMcc(mcc);
                            locationInfo.setMnc(mnc);
                            locationInfo.setLac(lac);
                            locationInfo.setCellId(cellId);
                            locationInfo.setLatitude(latitude);
                            locationInfo.setLongitude(longtitude);
                            locationInfo.setTimeStamp(timeStamp1);
                            locationInfo.setHoriztlAccuracy(horiztlAccuracy);

                            // The false flag means this void wrapper never frees the native
                            // struct. The native memory belongs to locationInfo, so that object
                            // must stay reachable until the native call has used the payload
                            // array.
                            SWIGTYPE_p_void pLocationData = new SWIGTYPE_p_void(KN_LocationInfo.getCPtr(locationInfo), false);

                            kn_dataMessagePayload.setEType(eType);
                            kn_dataMessagePayload.setPData(pLocationData);

                            kn_dataMessagePayload.setUiLength(KN_LocationInfo.getCPtr(locationInfo));
                            kn_dataMessagePayloadArray.setitem(i, kn_dataMessagePayload);
                            break;

                        // Payload types other than text and location leave slot i of the array
                        // unset, but the count passed to the native side still includes them.
                        default:
                            break;
                    }
                }

                dataMessagePayloadContents.setStPayload(kn_dataMessagePayloadArray.cast());

                dataMessagePayloadContents.setUiNumPayload(iNumPayload);

                // The payload array pointer goes both into the contents struct and as a separate
                // argument. Without payloads, both are passed as null.
                CdeApi.KN_StartFileDistribution2(stDataMessageInfo, stFileMetadata, eRcptType, uiDataMessageID.cast(), sError, dataMessagePayloadContents, kn_dataMessagePayloadArray.cast(), stThumbnailMetadata);
            }else{
                CdeApi.KN_StartFileDistribution2(stDataMessageInfo, stFileMetadata, eRcptType, uiDataMessageID.cast(), sError, null,null, stThumbnailMetadata);
            }
            // The error is read only after the call, from the handle the call filled in. The
            // result JSON always carries this code once the native call returns.
            int iError = CdeApi.get_enum_KN_ERROR(sError);

            Logger2.log(logTag, "startFileDistribution() error code" + iError);
            if(iError != KN_ERROR.KN_SUCCESS.swigValue())
                Logger2.logApiTrace(Logger2.MODULE_DATA_MESSAGE, Logger2.LEVEL_WARNING, Logger2.DIRECTION_RETURN, "RETURNED KN_StartFileDistribution2--> errorCode:" + iError);
            else Logger2.logApiTrace(Logger2.MODULE_DATA_MESSAGE, Logger2.LEVEL_DEBUG, Logger2.DIRECTION_RETURN, "RETURNED KN_StartFileDistribution2--> errorCode:" + iError);

            // The native call writes the data message ID through this pointer.
            long iMessageID = uiDataMessageID.value();

            // The session IDs are read back from the struct after the call rather than taken from
            // the input JSON, so any values set by the native side are the ones returned.
            String sMsgID = stDataMessageInfo.getStSessionInfo().getSMessageID();
            String sLogicalConv = stDataMessageInfo.getStSessionInfo().getSConversationID();

            returnData.put("uiDataMessageID", iMessageID);
            returnData.put("messageID", sMsgID);
            returnData.put("conversationID", sLogicalConv);
            returnData.put("errorCode", iError);

            Logger2.log(logTag, "startFileDistribution() " + returnData);

        } catch (Exception exception) {
            Logger2.log(logTag, "startFileDistribution() From Exception" + exception.getMessage());
            exception.printStackTrace();
        }
        // On any exception, including a missing pTerminatorPartyId or a missing required file
        // field, the result is an empty object with no errorCode key.
        return returnData;
    }


    /**
     * Returns the one-to-one limits as JSON. It returns null when the native call reports an
     * error, and an empty object if an exception occurs.
     */
    @Override
    public JSONObject getOneToOneConfig() {
        JSONObject returnData = new JSONObject();
        try {
            int iErrorCode;

            SWIGTYPE_p__KN_ERROR sError = CdeApi.new_KN_ERROR();
            KN_SDS_One_To_One_Config_Info sOneToOneConfigInfo = new KN_SDS_One_To_One_Config_Info();
            // The void wrapper does not own the struct. The native call fills sOneToOneConfigInfo
            // in place through this pointer.
            SWIGTYPE_p_void pConfigInfoData =
                    new SWIGTYPE_p_void(KN_SDS_One_To_One_Config_Info.getCPtr(sOneToOneConfigInfo), false);

            Logger2.logApiTrace(Logger2.MODULE_CONFIG, Logger2.LEVEL_CONFIG_CALL, Logger2.DIRECTION_CONFIG_CALL, "CALLED KN_SDS_One_To_One_Config_Info KN_SDS_ONE_TO_ONE_CONFIG_INFO");
            CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_SDS_ONE_TO_ONE_CONFIG_INFO, pConfigInfoData, sError);

            iErrorCode = CdeApi.get_enum_KN_ERROR(sError);

            Logger2.log(logTag, "--- KN_GetConfigInfo error code:" + iErrorCode);

            Logger2.logApiTrace(Logger2.MODULE_DATA_MESSAGE, Logger2.LEVEL_DEBUG, Logger2.DIRECTION_RETURN,"RETURNED KN_SDS_One_To_One_Config_Info--> errorCode:"+ iErrorCode);
            if (KN_ERROR.swigToEnum(iErrorCode) == KN_ERROR.KN_SUCCESS) {

                // This rewraps the same native address without taking ownership. The values read
                // here are the ones the native call wrote.
                long ptr = SWIGTYPE_p_void.getCPtr(pConfigInfoData);
                KN_SDS_One_To_One_Config_Info sOneToOneConfig = new KN_SDS_One_To_One_Config_Info(ptr, false);

                int iMaxDataSize = sOneToOneConfig.getMaxDataSize();
                int uiReadDeliveredDispNotifTimerVal = sOneToOneConfig.getTReadDeliveredDispNotifTimerVal();
                int iMaxDataSizeSingleReq = sOneToOneConfig.getMaxDataSizeSingleReq();
                int iMaxUserPreDefMsg = sOneToOneConfig.getIMax_User_PreDef_Msg();
                returnData.put("maxDataSize",iMaxDataSize);
                returnData.put("maxDataSizeSingleReq",iMaxDataSizeSingleReq);
                returnData.put("tReadDeliveredDispNotifTimerVal",uiReadDeliveredDispNotifTimerVal);
                returnData.put("maxUsrDefinedMsg",iMaxUserPreDefMsg);
            } else {
                Logger2.log(logTag, "Error in Config data " + KN_ERROR.swigToEnum(iErrorCode));
                Logger2.logApiTrace(Logger2.MODULE_DATA_MESSAGE, Logger2.LEVEL_WARNING, Logger2.DIRECTION_RETURN,"RETURNED KN_SDS_One_To_One_Config_Info--> errorCode: "+ iErrorCode);
                return null;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return returnData;
    }


    /*
     * getDialPlan()
     */
    @Override
    public String[] getDialPlan() {
        // Returns the country code, IDC and NDC, in that order. It returns null on a native error
        // or an exception.
        try {
            SWIGTYPE_p__KN_ERROR pErr = CdeApi.new_KN_ERROR();
            // Each buffer holds at most 10 bytes. The native call is given this capacity and
            // reports the used length through the matching intp.
            int iCountryCodeLen = 10;
            byte[] pCountryCode = new byte[iCountryCodeLen];
            intp pCountryCodeLen = new intp();
            int iIDCLen = 10;
            byte[] pIDC = new byte[iIDCLen];
            intp pIDCLen = new intp();
            int iNDCLen = 10;
            byte[] pNDC = new byte[iNDCLen];
            intp pNDCLen = new intp();
            CdeApi.KN_GetCDEDialPlan(pCountryCode,iCountryCodeLen,pCountryCodeLen.cast(),pIDC,iIDCLen,pIDCLen.cast(),pNDC,iNDCLen,pNDCLen.cast(),pErr);
            int iError = CdeApi.get_enum_KN_ERROR(pErr);
            String[] dialPlan = new String[3];
            if(KN_ERROR.swigToEnum(iError) == KN_ERROR.KN_SUCCESS) {
                // Only the reported number of bytes is decoded, so unused buffer bytes are never
                // included. The decoding uses the platform default charset.
                dialPlan[0] = new String(pCountryCode, 0, pCountryCodeLen.value());
                dialPlan[1] = new String(pIDC, 0, pIDCLen.value());
                dialPlan[2] = new String(pNDC, 0, pNDCLen.value());

                Logger2.log(logTag, "--KN_GetCDEDialPlan: CC = " + dialPlan[0]
                        + "IDC = " + dialPlan[1] + "NDC = " + dialPlan[2]);
                return dialPlan;
            }
        } catch (Exception exc) {
            Logger2.logException(logTag, exc);
        }
        return null;
    }

}
