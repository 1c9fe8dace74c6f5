package obfuscated;

import com.kn.jni.CdeApi;
import com.kn.jni.KN_AUTOLOGIN_STATE;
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
import com.kn.jni.KN_SUBSCRIPTION_STATUS;
import com.kn.jni.SWIGTYPE_p_KN_SUBSCRIPTION_STATUS;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.unsigned_intp;

import org.json.JSONArray;
import org.json.JSONObject;

public class CdeLifecycleManager implements CdeInterface {

    public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";

    public int state;

    public CallEventListener engineObserver = null;

    public int engineState;

    @Override
    public JSONObject startFileDistribution(JSONObject
                                                    dataMsgInfo,
                                            JSONObject fileMetaDataInfo, DataMsgCommType commType,
                                            DataMsgReceiptType notifyReceipt, JSONArray
                                                    dataMsgPayload, DataMessageGroupIndicatorType groupIndicatorType) {
        // Wrapped in an array only so the message info can be logged through JsonUtils.
        JSONArray requestArray = new JSONArray();
        requestArray.put(dataMsgInfo);
        Logger.log(logTag, "startFileDistribution : " + JsonUtils.toLogString(requestArray));
        Logger.log(logTag, fileMetaDataInfo.toString());

        // getting value from json

        KN_FileMetadataInfo file_info = new KN_FileMetadataInfo();
        KN_DataMessageInfo dataMesLsgInfo = new
                KN_DataMessageInfo();

        //to set the originator
        KN_MemberIdentity originatorIdentity = new KN_MemberIdentity();

        KN_DATA_MSG_GRP_INDICATOR_TYPE enumGrpIn =
                KN_DATA_MSG_GRP_INDICATOR_TYPE
                        .KN_DATA_MSG_GROUP_INDICATOR_TYPE_NONE;

        KN_DATA_MSG_COMM_TYPE datamsgCommType =
                KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_INVALID;

        //to set the instance of kn session info structre values

        KN_DataMessageSessionInfo sessionInfo = new KN_DataMessageSessionInfo();
        //to set the terminator party id
        String terminatorPartyId = "";
        int memIdCount = 0;
        String uri = "";
        String name = "";
        String phoneNumber = "";
        String sMessageId = "";
        String sConveID = "";
        String sInRelMsgId = "";
        long uiTimeStamp = 1000L;
        String sApplicationId = "";
        boolean isDgroup = false;
        String subject = "";
        String sGrpname = "";
        KN_EXT_APP_ID_TYPE eExtType = KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID;
        KN_DATA_MSG_RECEIPT_TYPE ekNotifyReceipt =
                KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_INVALID;

        unsigned_intp uiDataMessageID = new unsigned_intp();

        KN_ExtApplicationID application;

        // Native error holder; the native API writes its result code here instead of throwing.
        SWIGTYPE_p__KN_ERROR error = CdeApi
                .new_KN_ERROR();
        ResultCode resultCode = ResultCode.ENUM_FAILURE;

        JSONObject resultJsonObject = new JSONObject();

        try {
            Logger.log(logTag, "startFileDistribution()");
            String displayName = new String();
            String fileName = new String();

            // Each Java-side enum maps to the native enum of the same name; any value not listed
            // here, including null, becomes NONE.
            if (groupIndicatorType ==
                    DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST) {
                enumGrpIn =
                        KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST;
            } else if (groupIndicatorType ==
                    DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC) {
                enumGrpIn =
                        KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC;
            } else if (groupIndicatorType ==
                    DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_USER_REGROUP) {
                enumGrpIn =
                        KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_USER_REGROUP;
            } else if (groupIndicatorType ==
                    DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_GRP_REGROUP) {
                enumGrpIn =
                        KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_GRP_REGROUP;
            } else if (groupIndicatorType ==
                    DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG) {
                enumGrpIn =
                        KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG;
            } else {
                enumGrpIn =
                        KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_NONE;
            }

            // Receipt types not listed here, including null, become INVALID.
            if (notifyReceipt == DataMsgReceiptType
                    .DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE) {
                ekNotifyReceipt = KN_DATA_MSG_RECEIPT_TYPE
                        .KN_DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE;

            } else if (notifyReceipt == DataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED) {
                ekNotifyReceipt = KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_DELIVERED;

            } else if (notifyReceipt == DataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED_READ) {
                ekNotifyReceipt = KN_DATA_MSG_RECEIPT_TYPE
                        .KN_DATA_MSG_RECEIPT_DELIVERED_READ;

            } else if (notifyReceipt == DataMsgReceiptType.DATA_MSG_RECEIPT_READ) {
                ekNotifyReceipt = KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_READ;

            } else {
                ekNotifyReceipt = KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_INVALID;

            }

            // Communication types not listed here, including null, become INVALID.
            if (commType == DataMsgCommType.DATA_MSG_COMM_ADHOC_GROUP) {
                datamsgCommType = KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_ADHOC_GROUP;

            } else if (commType == DataMsgCommType.DATA_MSG_COMM_ONE_TO_ONE) {
                datamsgCommType = KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_ONE_TO_ONE;

            } else if (commType == DataMsgCommType.DATA_MSG_COMM_PRE_ARRANGED_GROUP) {
                datamsgCommType = KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_PRE_ARRANGED_GROUP;

            } else {
                datamsgCommType = KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_INVALID;
            }


            // This is the only required key in the message info; if it is missing, getString
            // throws, the catch below logs it, and the caller gets an empty result object.
            terminatorPartyId = dataMsgInfo.getString("pTerminatorPartyId");

            if (dataMsgInfo.has("displayName")) {
                displayName = dataMsgInfo.getString("displayName");
            }

            if (dataMsgInfo.has("memIdCount")) {
                memIdCount = dataMsgInfo.getInt("memIdCount");
            }
            if (dataMsgInfo.has("uri")) {
                uri = dataMsgInfo.getString("uri");
            }
            if (dataMsgInfo.has("name")) {
                name = dataMsgInfo.getString("name");
            }

            if (dataMsgInfo.has("phoneNumber")) {
                phoneNumber = dataMsgInfo.getString("phoneNumber");
            }

            // The timestamp stays at 1000 unless the caller supplies uiTimeStamp.
            if (dataMsgInfo.has("uiTimeStamp")) {
                uiTimeStamp = dataMsgInfo.getLong("uiTimeStamp");
            }
            if (dataMsgInfo.has("sMessageID")) {
                sMessageId = dataMsgInfo.getString("sMessageID");
            }

            if (dataMsgInfo.has("sConversationID")) {
                sConveID = dataMsgInfo.getString("sConversationID");
            }

            application = new KN_ExtApplicationID();

            // Without this key the external ID is marked invalid, with no content and length 0,
            // and the numeric session ID is 0.
            if (dataMsgInfo.has("sApplicationID")
                    && dataMsgInfo.getString("sApplicationID") != null) {
                sApplicationId = dataMsgInfo.getString("sApplicationID");
                Logger.log(logTag, "sApplicationID = " + sApplicationId + "--sApplicationId" +
                        ".length() = " + sApplicationId.length());
                try {
                    int applicationId = Integer.parseInt(sApplicationId);

                    // Numeric IDs of more than three characters or above 255 go out as an external
                    // application ID, with the numeric session ID set to 0; for example "42" goes
                    // into the session ID as 42, while "300" or "0042" goes out as text.
                    if (sApplicationId.length() > 3 || applicationId > 255) {
                        sessionInfo.setApplicationID((short)0);
                        application.setPExtAppIDContent(sApplicationId);
                        application.setUiContentLen(sApplicationId.length());

                        if (sApplicationId.length() > 3) {
                            if (isAbsoluteUrl(sApplicationId)) {
                                Logger.log(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");

                                eExtType = KN_EXT_APP_ID_TYPE
                                        .KN_EXT_APP_ID_TYPE_URI;

                                application.setEExtAppIDType(eExtType);
                            } else {
                                application.setEExtAppIDType(KN_EXT_APP_ID_TYPE
                                        .KN_EXT_APP_ID_TYPE_TEXT);
                            }
                        } else {
                            application
                                    .setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);

                        }

                    }else {
                        // Only reached for parsed values of at most three characters and no more
                        // than 255, so the cast to short keeps the value; a negative value such as
                        // "-1" also lands here.
                        sessionInfo.setApplicationID((short)applicationId);

                    }

                } catch (NumberFormatException numberFormatException){
                    Logger.log(logTag,"numberFormatException = " + numberFormatException);

                    sessionInfo.setApplicationID((short)0);
                    application
                            .setPExtAppIDContent(sApplicationId);
                    application
                            .setUiContentLen(sApplicationId.length());

                    // Only strings longer than three characters are checked as absolute URLs;
                    // shorter ones are always sent as text.
                    if (sApplicationId.length() > 3) {
                        if(isAbsoluteUrl(sApplicationId)){
                            Logger.log(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");

                            eExtType = KN_EXT_APP_ID_TYPE
                                    .KN_EXT_APP_ID_TYPE_URI;

                            application.setEExtAppIDType(eExtType);
                        }else{
                            application.setEExtAppIDType(KN_EXT_APP_ID_TYPE
                                    .KN_EXT_APP_ID_TYPE_TEXT);
                        }

                    } else {
                        application
                                .setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);

                    }
                }
            } else {
                sessionInfo.setApplicationID((short)0);
                Logger.log(logTag,"KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID");
                application.setPExtAppIDContent(null);
                application
                        .setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID);
                application.setUiContentLen(0);
                sessionInfo.setApplicationID((short)0);

            }
            // Only the string "1" marks a D-group; an empty string, or any other value, leaves it
            // false.
            if (dataMsgInfo.has("pIsDgroup")) {
                String strPDgroup = dataMsgInfo
                        .getString("pIsDgroup");
                if (strPDgroup != null && !strPDgroup.equals("")) {
                    isDgroup = strPDgroup.equals("1") ? true
                            : false;
                }

            }

            if (dataMsgInfo.has("subject")) {
                subject = dataMsgInfo.getString("subject");
            }
            if (dataMsgInfo.has("callingGroupNAME")) {
                sGrpname = dataMsgInfo.getString("callingGroupNAME");
            }

            dataMesLsgInfo.setPIsDgroup((short) (isDgroup ? 1
                    : 0));
            dataMesLsgInfo.setSubject(subject);
            dataMesLsgInfo.setCallingGroupNAME(sGrpname);

            dataMesLsgInfo.setEDataMsgCommType(datamsgCommType);
            dataMesLsgInfo.setEDataMsgGrpIndType(enumGrpIn);

            //Assigning the Values for KN_DataMesLsgInfo Values

            dataMesLsgInfo.setMemIdCount(memIdCount);

            dataMesLsgInfo.setDisplayName(displayName);

            dataMesLsgInfo
                    .setPTerminatorPartyId(terminatorPartyId);
            dataMesLsgInfo.setPMemberIdentities(null);

            originatorIdentity.setUri(uri);
            originatorIdentity.setName(name);
            originatorIdentity
                    .setPhoneNumber(phoneNumber);
            dataMesLsgInfo.setPOriginator(originatorIdentity);

            //Assigning the values for KN_SessionInfo values
            sessionInfo.setSExtApplicationID(application);
            sessionInfo.setSConversationID(sConveID);
            sessionInfo.setSMessageID(sMessageId);
            sessionInfo.setSInReplyToMessageID(sInRelMsgId);

            dataMesLsgInfo.setStSessionInfo(sessionInfo);
            dataMesLsgInfo.setUiTimeStamp(uiTimeStamp);

            //File Meta data Info

            file_info.setChFileName(fileMetaDataInfo
                    .getString("fileName"));
            file_info.setChFilePath(fileMetaDataInfo
                    .getString("filePath"));
            file_info.setChFileType(fileMetaDataInfo
                    .getString("fileType"));
            // fileName, filePath, fileType and fileSize are required; the other metadata keys are
            // optional and set only when present.
            file_info.setUiFileSize(fileMetaDataInfo
                    .getInt("fileSize"));

            //For file Hash
            if (fileMetaDataInfo.has("fileHash")) {
                file_info.setChFileHash(fileMetaDataInfo
                        .getString("fileHash"));
            }

            //For file Creation Date
            if (fileMetaDataInfo.has("fileCreationDate")) {
                file_info.setChFileCreationDate(fileMetaDataInfo
                        .getString("fileCreationDate"));
            }

            //For file Last Modified Date
            if (fileMetaDataInfo.has("fileLastModifiedDate")) {
                file_info.setChFileCreationDate(fileMetaDataInfo
                        .getString("fileLastModifiedDate"));
            }

            //For File Read Date
            if (fileMetaDataInfo.has("fileReadDate")) {
                file_info.setChFileCreationDate(fileMetaDataInfo
                        .getString("fileReadDate"));
            }

            // For File AvailableUntill on
            if (fileMetaDataInfo
                    .has("fileAvailableUntil")) {
                file_info.setChFileAvailableUntil(fileMetaDataInfo
                        .getString("fileAvailableUntil"));
            }

            //For Content Duration
            if (fileMetaDataInfo.has("contentDuration")) {
                file_info.setChContentDuration(fileMetaDataInfo.getLong("contentDuration"));
            }
            Logger.trace(Logger.CATEGORY_DATA, Logger.LEVEL_INFO, Logger.TAG_CALLED, "CALLED KN_StartFileDistribution");

            if (dataMsgPayload != null) {

                Logger.log(logTag, "Before dataMessagePayloadContents is :"+dataMsgPayload);
                KN_MemberIdentity originator = new KN_MemberIdentity();

                KN_DataMessagePayloadContents dataMsgPayloadContents = new KN_DataMessagePayloadContents();
                KN_LocationInfo location = new KN_LocationInfo();
                //setting the Originator
                originator.setUri(uri);
                originator.setName(name);
                originator.setPhoneNumber(phoneNumber);

                // The pointer array is sized from the JSON payload count, and the same count is
                // passed on as the number of payloads, so the two always match.
                int spLen = dataMsgPayload.length();
                KN_DataMessagePayloadPtr_Array dataMessagePayloadptr_arr = new KN_DataMessagePayloadPtr_Array(spLen);

                for (int indx = 0; indx < spLen; indx++) {
                    KN_DataMessagePayload dataMessagePayload = new KN_DataMessagePayload();
                    JSONObject kn_dataMessagePayload = new JSONObject();
                    kn_dataMessagePayload = (JSONObject) dataMsgPayload.getJSONObject(indx);

                    String value = "";
                    // eType is read as the native enum's integer value, and only text and location
                    // are filled in; any other type leaves its slot in the pointer array unset.
                    KN_DATA_MSG_PAYLOAD_TYPE val = KN_DATA_MSG_PAYLOAD_TYPE.swigToEnum(kn_dataMessagePayload.getInt("eType"));
                    switch (val) {
                        case KN_DATA_MSG_PAYLOAD_TEXT: {

                            String dataString = kn_dataMessagePayload.getString("pData");
                            Logger.log(logTag, "PLT Java_com_kn_jni_CdeApiJNI_KN_1SendShortDataMessage" +dataString);
                            // Text is sent as raw UTF-8 bytes, and the byte count, not the
                            // character count, is the length; for example "é" is one character but
                            // two bytes.
                            byte[] binaryData = dataString.getBytes("UTF-8");
                            dataMessagePayload.setEType(val);
                            String formText = new String(binaryData,"UTF-8");
                            Logger.log(logTag,"formText"+formText);
                            dataMessagePayload.setStringPData(binaryData, binaryData.length);
                            dataMessagePayload.setUiLength(binaryData.length);

                            dataMessagePayloadptr_arr.setitem(indx, dataMessagePayload);
                        }
                        break;
                        case KN_DATA_MSG_PAYLOAD_LOCATION: {

                            KN_LocationInfo location1 = new KN_LocationInfo();
                            String mcc = kn_dataMessagePayload.getString("mcc");
                            String mnc = kn_dataMessagePayload.getString("mnc");
                            String lac =  kn_dataMessagePayload.getString("lac");
                            String cellId = kn_dataMessagePayload.getString("cellId");
                            String latitude = kn_dataMessagePayload.getString("latitude");
                            String longitude = kn_dataMessagePayload.getString("longitude");
                            String timeStamp = kn_dataMessagePayload.getString("timeStamp");
                            String horiztlAccuracy =  kn_dataMessagePayload.getString("horiztlAccuracy");
                            location1.setMcc(mcc);
                            location1.setMnc(mnc);
                            location1.setLac(lac);
                            location1.setCellId(cellId);
                            location1.setLatitude(latitude);
                            location1.setLongitude(longitude);
                            location1.setTimeStamp(timeStamp);
                            location1.setHoriztlAccuracy(horiztlAccuracy);
                            // The second argument, false, means this wrapper does not own the
                            // native memory; location1 stays the owner, so it must stay reachable
                            // until the native call below returns.
                            SWIGTYPE_p_void pDataLocation = new SWIGTYPE_p_void(KN_LocationInfo.getCPtr(location1),false);

                            dataMessagePayload.setEType(val);
                            dataMessagePayload.setPData(pDataLocation);
                            dataMessagePayload.setUiLength(KN_LocationInfo.getCPtr(location1));


                            dataMessagePayloadptr_arr.setitem(indx, dataMessagePayload);
                        }
                        break;

                    }
                }

                // The same native array is passed both inside the contents and as a separate
                // argument to the native call.
                dataMsgPayloadContents.setStPayload(dataMessagePayloadptr_arr.cast());
                dataMsgPayloadContents.setUiNumPayload(spLen);

                CdeApi
                        .KN_StartFileDistribution(dataMesLsgInfo, file_info, ekNotifyReceipt,
                                uiDataMessageID.cast(), error, dataMsgPayloadContents, dataMessagePayloadptr_arr.cast());
            }else {
                CdeApi
                        .KN_StartFileDistribution(dataMesLsgInfo, file_info, ekNotifyReceipt,
                                uiDataMessageID.cast(), error , null, null);
            }

            // The native call reports failure only through the error holder, so it is read after
            // the call; a non-success code is still returned to the caller rather than thrown.
            int errCode = CdeApi.get_enum_KN_ERROR(error);

            Logger.log(logTag, "startFileDistribution() error code" + errCode);
            if (errCode != KN_ERROR.KN_SUCCESS.swigValue()) {
                Logger.trace(Logger.CATEGORY_DATA, Logger.LEVEL_WARNING, Logger.TAG_RETURNED, "RETURNED startFileDistribution--> errorCode:"
                        + errCode);

            } else {
                Logger.trace(Logger.CATEGORY_DATA, Logger.LEVEL_DEBUG, Logger.TAG_RETURNED, "RETURNED startFileDistribution--> errorCode:"
                        + errCode);


            }

            // The message ID is filled in by the native call through uiDataMessageID, while the
            // message and conversation IDs are read back from the session info that was sent.
            long messageId = uiDataMessageID.value();
            String messageIntID = dataMesLsgInfo
                    .getStSessionInfo().getSMessageID();
            String sConversID = dataMesLsgInfo
                    .getStSessionInfo().getSConversationID();

            resultJsonObject.put("uiDataMessageID", messageId);
            resultJsonObject.put("messageID", messageIntID);
            resultJsonObject.put("conversationID", sConversID);
            resultJsonObject.put("errorCode", errCode);
            Logger.log(logTag, "startFileDistribution() " + resultJsonObject);
            return resultJsonObject;
        } catch (Exception e) {
            Logger.log(logTag, "startFileDistribution() From Exception" + e.getMessage
                    ());
            e.printStackTrace();
        }
        return resultJsonObject;
    }

    /**
     * Success is returned only when an observer is registered and has been told the result; with
     * no observer, the result is failure even though the auto-login state was read.
     */
    @Override
    public ResultCode startAutoLogin() {
        try {
            // Report the current auto-login state to the observer
            if(getAutologinState() == KN_AUTOLOGIN_STATE
                    .KN_AUTOLOGIN_STATE_ENABLED){
                if(engineObserver != null){
                    engineObserver.onOperationResult(OperationType
                            .ENUM_OPERATION_APP_LOGIN,ResultCode.ENUM_SUCCESS);
                    return ResultCode.ENUM_SUCCESS;
                }
            }
            else{
                if(engineObserver != null){
                    // Set before the observer is notified, so the observer can already see the new
                    // state value.
                    state = 14;
                    engineObserver.onOperationResult(OperationType.ENUM_OPERATION_APP_AUTO_LOGIN_DISABLED,ResultCode.ENUM_SUCCESS);


                    return ResultCode.ENUM_SUCCESS;
                }
            }
        }
        catch (Exception e){
            // Any exception while reading the auto-login state is logged, and the method returns
            // failure.
            Logger.logException(logTag,e);
        }
        return ResultCode.ENUM_FAILURE;
    }

    /**
     * Returns 0 both when the list has no groups and when the native call fails or throws, so
     * callers cannot tell these cases apart.
     */
    public final int getNumberOfGroups(String tgscListName) {
        int numberOfGroups = 0;
        try {

            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            unsigned_intp uiSzMemIdCount = new unsigned_intp();
            Logger.trace(Logger.CATEGORY_GROUP_REQUEST, Logger.LEVEL_VERBOSE, Logger.TAG_REQUEST, "CALLED KN_GetNoOfGroupsInTGScList");

            CdeApi.KN_GetNoOfGroupsInTGScList(tgscListName, uiSzMemIdCount
                    .cast(), error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);

            Logger.log(logTag, "--- KN_GetNoOfGroupsInTGScList error code:" + errorCode);
            Logger.trace(Logger.CATEGORY_GROUP_RESPONSE, Logger.LEVEL_DEBUG, Logger.TAG_RESPONSE, "RETURNED KN_GetNoOfGroupsInTGScList -->" +
                    errorCode);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                // The native count is unsigned; the cast to int keeps values up to
                // Integer.MAX_VALUE unchanged.
                numberOfGroups = (int) uiSzMemIdCount.value();
                Logger.log(logTag, "--- KN_GetNoOfGroupsInTGScList error code:" + errorCode +
                        "numOfGrps" + numberOfGroups);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return numberOfGroups;
    }

    @Override
    public JSONArray getAllTgscLists(){
        // An empty array is created before filling, so if populating throws, the caller gets the
        // entries added so far instead of null.
        JSONArray jsonArray = null;
        try{
            Logger.log(logTag, "------ getAllTGScLists() ------");
            jsonArray = new JSONArray();

            populateTgscLists(jsonArray);
        }catch(Exception e){
            e.printStackTrace();
        }


        return jsonArray;
    }

    /**
     * Falls back to NOT_CONFIGURED when the native status does not match any listed case.
     */
    @Override
    public SubscriptionState checkSubscriptionStatus() {

        SubscriptionState ekSubscriptionStatus = SubscriptionState.ENUM_SUBSCRIPTION_NOT_CONFIGURED;
        SWIGTYPE_p_KN_SUBSCRIPTION_STATUS ssubStatus = CdeApi.new_KN_SUBSCRIPTION_STATUS();
        SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
        Logger.trace(Logger.CATEGORY_DATA, Logger.LEVEL_INFO, Logger.TAG_CALLED, "CALLED checkSubscriptionStatus");
        CdeApi.KN_GetSubscriptionStatus(ssubStatus, error);
        int errCode = CdeApi.get_enum_KN_ERROR(error);
        Logger.trace(Logger.CATEGORY_DATA, Logger.LEVEL_DEBUG, Logger.TAG_RETURNED, "RETURNED checkSubscriptionStatus--> errorCode: "
                + errCode);
        // This error code is checked before the status is read and maps straight to a network
        // error; every other error code still reads the status holder.
        if (errCode == 1046) {
            return SubscriptionState.ENUM_NETWORK_ERROR;
        }
        Logger.log(logTag, "KN_GetSubscriptionStatus: " + errCode);

        // The status is read through the native holder and turned into the SWIG enum before
        // mapping it to the Java-side state.
        KN_SUBSCRIPTION_STATUS enumSubCrStatus = KN_SUBSCRIPTION_STATUS
                .swigToEnum(CdeApi.get_enum_KN_SUBSCRIPTION_STATUS(ssubStatus));
        Logger.log(logTag, "--- Subcription Status : " + enumSubCrStatus);

        switch (enumSubCrStatus) {
            case KN_SUBSCRIPTION_SIM_SWAP:
                ekSubscriptionStatus = SubscriptionState.ENUM_SUBSCRIPTION_SIM_SWAP;
                break;

            case KN_SUBSCRIPTION_CANCELLED:
                ekSubscriptionStatus = SubscriptionState.ENUM_SUBSCRIPTION_CANCELLED;
                break;
            case KN_SUBSCRIPTION_DELETED:
                ekSubscriptionStatus = SubscriptionState.ENUM_SUBSCRIPTION_DELETED;
                break;
            case KN_SUBSCRIPTION_DATA_RESET:
                ekSubscriptionStatus = SubscriptionState.ENUM_SUBSCRIPTION_DATA_RESET;
                break;
            case KN_SUBSCRIPTION_ENABLED:
                ekSubscriptionStatus = SubscriptionState.ENUM_SUBSCRIPTION_ENABLED;

                break;
            case KN_INVALID_SUBSCRIPTION_STATE:
                ekSubscriptionStatus = SubscriptionState.ENUM_INVALID_SUBSCRIPTION_STATE;

                break;
            default: {
            }
            break;
        }

        return ekSubscriptionStatus;
    }

}
