package obfuscated;
import android.os.Handler;
import android.os.PowerManager;
import com.kn.jni.KN_DATA_MSG_GRP_INDICATOR_TYPE;
import com.kn.jni.KN_DATA_MSG_PAYLOAD_TYPE;
import com.kn.jni.KN_DataMessageDispositionInfo;
import com.kn.jni.KN_DataMessageInfo;
import com.kn.jni.KN_DataMessagePayload;
import com.kn.jni.KN_DataMessagePayloadContents;
import com.kn.jni.KN_DataMessagePayloadPtr_Array;
import com.kn.jni.KN_DataMessageSessionInfo;
import com.kn.jni.KN_EXT_APP_ID_TYPE;
import com.kn.jni.KN_ExtApplicationID;
import com.kn.jni.KN_FD_SESSION_DISPOSITION_NOTIFICATION;
import com.kn.jni.KN_LocationInfo;
import com.kn.jni.KN_OPERATION_TYPE;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;
import com.kn.jni.SWIGTYPE_p_void;

import org.json.JSONArray;
import org.json.JSONObject;

public class CdeLifecycleManager implements CdeEngineInterface {
    public static long lastUpdateTime = 0L;
    public Handler handler;
    public final int maxRetries;
    public final int timeoutMs;
    public PowerManager.WakeLock wakeLock;

    public class EngineCallback extends com.kn.jni.Callback {
        @Override
        public void KN_OnFileDistributionStatusCB(KN_OPERATION_TYPE meesageOpType,
                                                  KN_SERVER_RESPONSE_CODE responseCode, long uiDataMessageID,
                                                  KN_DataMessageSessionInfo stSessionInfo,
                                                  KN_DataMessagePayloadContents stPayloadCnt,
                                                  SWIGTYPE_p_void data) {
            try {
                Logger2.logTrace(Logger2.SOURCE_ENGINE, Logger2.TARGET_SDK, Logger2.EVENT_RETURNED, "RETURNED KN_OnFileDistributionStatusCB");

                OperationType operationType = null;
                FdResponseStatus responseCodeEnum = null;
                JSONObject sessionInfoJSON = new JSONObject();
                JSONObject dataMessageInfoJSON = new JSONObject ();
                JSONObject dataMsgInfoOriginatorJSON = new JSONObject ();
                FdSessionDisposition enumFdSessionDispositionNotification = FdSessionDisposition.ENUM_FD_SESSION_DISPOSITION_NOTIFICATION_INVALID;

                // Only file distribution operations are handled; every other operation type is
                // ignored without a callback.
                switch (meesageOpType) {
                    case KN_OPTYPE_FILEDISTRIBUTION_SERVICE:

                        operationType = OperationType.ENUM_OPERATION_FILEDISTRIBUTION_SERVICE;
                        if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_STORAGE_DISCOVERY_INPROGRESS == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_STORAGE_DISCOVERY_INPROGRESS;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_STORAGE_DISCOVERY_FAILED == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_STORAGE_DISCOVERY_FAILED;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_STORAGE_DISCOVERED == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_STORAGE_DISCOVERED;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_INPROGRESS == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_UPLOAD_INPROGRESS;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_SUCCESS == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_UPLOAD_SUCCESS;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_TIMG_FILE_UPLOAD_INPROGRESS == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_TIMG_FILE_UPLOAD_INPROGRESS;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_TIMG_FILE_UPLOAD_SUCCESS == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_TIMG_FILE_UPLOAD_SUCCESS;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_TIMG_FILE_UPLOAD_FAILED == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_TIMG_FILE_UPLOAD_FAILED;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_FAILED == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_UPLOAD_FAILED;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_ESTABLISHED == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_ESTABLISHED;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_REQUEST == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_REQUEST;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_ANSWER_SUCCESS == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_ANSWER_SUCCESS;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_ANSWER_FAILED == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_ANSWER_FAILED;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_ANSWER == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_ANSWER;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_INPROGRESS == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DOWNLOAD_INPROGRESS;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_SUCCESS == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DOWNLOAD_SUCCESS;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_FAILED == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DOWNLOAD_FAILED;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_DISPOSITION_NOTIFICATION_SUCCESS == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_DISPOSITION_NOTIFICATION_SUCCESS;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_DISPOSITION_NOTIFICATION_FAILED == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_DISPOSITION_NOTIFICATION_FAILED;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_DISPOSITION_NOTIFICATION == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_DISPOSITION_NOTIFICATION;

                            // Only the DISPOSITION_NOTIFICATION code fills dataMessageInfoJSON and
                            // the disposition enum; every other code sends an empty info object
                            // and the INVALID disposition.
                            if (data != null) {
                                Logger2.log(getLifecycleClassName(), "KN_OnFileDistributionStatusCB()  data: " + data);
                                // the opaque data pointer carries the disposition info
                                long stobj = SWIGTYPE_p_void.getCPtr(data);
                                // The wrapper is created with ownership false, so Java never frees
                                // this native struct; it is only valid while the engine keeps it
                                // alive, so it must not be kept after the callback returns.
                                KN_DataMessageDispositionInfo stDispNotSessionInfo = new KN_DataMessageDispositionInfo(stobj,
                                        false);

                                // element 1
                                KN_FD_SESSION_DISPOSITION_NOTIFICATION efdDispNotf = stDispNotSessionInfo
                                        .getEFDDispNotf();
                                // Only the two known disposition values are mapped; any other
                                // value keeps the INVALID default set above.
                                if (efdDispNotf == KN_FD_SESSION_DISPOSITION_NOTIFICATION.KN_FD_SESSION_DISPOSITION_NOTIFICATION_FILE_DOWNLOAD_COMPLETE) {
                                    enumFdSessionDispositionNotification = FdSessionDisposition.ENUM_FD_SESSION_DISPOSITION_NOTIFICATION_FILE_DOWNLOAD_COMPLETE;
                                } else if (efdDispNotf == KN_FD_SESSION_DISPOSITION_NOTIFICATION.KN_FD_SESSION_DISPOSITION_NOTIFICATION_FILE_DOWNLOAD_DEFERRED) {
                                    enumFdSessionDispositionNotification = FdSessionDisposition.ENUM_FD_SESSION_DISPOSITION_NOTIFICATION_FILE_DOWNLOAD_DEFERRED;
                                }

                                // element 2
                                KN_DataMessageInfo stDispNotSessionInfoJNI =
                                        stDispNotSessionInfo.getStDispNotSessionInfo();
                                dataMsgInfoOriginatorJSON.put("uri",
                                        stDispNotSessionInfoJNI.getPOriginator().getUri());
                                dataMsgInfoOriginatorJSON.put("name",
                                        stDispNotSessionInfoJNI.getPOriginator().getName());
                                dataMsgInfoOriginatorJSON.put("phoneNumber",
                                        stDispNotSessionInfoJNI.getPOriginator().getPhoneNumber());

                                dataMessageInfoJSON.put("displayName",
                                        stDispNotSessionInfoJNI.getDisplayName());
                                dataMessageInfoJSON.put("uiTimeStamp",
                                        stDispNotSessionInfoJNI.getUiTimeStamp());
                                dataMessageInfoJSON.put("conversationID",
                                        stDispNotSessionInfoJNI.getStSessionInfo().getSConversationID());
                                stDispNotSessionInfoJNI.getStSessionInfo().getSExtApplicationID();

                                // A nonzero numeric application ID is used as sApplicationID; only
                                // when it is 0 does the extended ID take its place.
                                if (stDispNotSessionInfoJNI.getStSessionInfo().getApplicationID() != 0) {
                                    dataMessageInfoJSON.put("sApplicationID",
                                            stDispNotSessionInfoJNI.getStSessionInfo().getApplicationID());
                                } else {
                                    KN_ExtApplicationID stExtApplicationID = stDispNotSessionInfoJNI
                                            .getStSessionInfo().getSExtApplicationID();
                                    // The extended ID is only reported when its type is valid;
                                    // with an INVALID type none of sApplicationID, uiContentLen or
                                    // eExtAppIDType is set.
                                    if (!KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID.equals(stExtApplicationID
                                            .getEExtAppIDType())) {
                                        String payloadContent = stExtApplicationID.getPExtAppIDContent();
                                        // A null or empty extended ID string leaves sApplicationID
                                        // unset, while uiContentLen and eExtAppIDType are still
                                        // reported.
                                        if (!(payloadContent == null || payloadContent.equals(""))) {
                                            dataMessageInfoJSON.put("sApplicationID", stExtApplicationID
                                                    .getPExtAppIDContent());
                                        }
                                        dataMessageInfoJSON.put("uiContentLen",
                                                stExtApplicationID.getUiContentLen());
                                        dataMessageInfoJSON.put("eExtAppIDType",
                                                stExtApplicationID.getEExtAppIDType());
                                    }
                                }
                                dataMessageInfoJSON.put("messageID",
                                        stDispNotSessionInfoJNI.getStSessionInfo().getSMessageID());
                                dataMessageInfoJSON.put("originatorInfo", dataMsgInfoOriginatorJSON);
                                dataMessageInfoJSON.put("pTerminatorPartyId",
                                        stDispNotSessionInfoJNI.getPTerminatorPartyId());
                                dataMessageInfoJSON.put("pIsDgroup",
                                        stDispNotSessionInfoJNI.getPIsDgroup());
                                dataMessageInfoJSON.put("subject",
                                        stDispNotSessionInfoJNI.getSubject());
                                dataMessageInfoJSON.put("callingGroupNAME",
                                        stDispNotSessionInfoJNI.getCallingGroupNAME());

                                KN_DATA_MSG_GRP_INDICATOR_TYPE dmGrpIndType =
                                        stDispNotSessionInfoJNI.getEDataMsgGrpIndType();

                                // The native group indicator is turned into the app enum's numeric
                                // value; an unmatched indicator leaves eDataMsgGrpIndType out of
                                // the JSON.
                                if (dmGrpIndType == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_NONE) {
                                    dataMessageInfoJSON.put("eDataMsgGrpIndType",
                                            DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_NONE.getValue());
                                } else if (dmGrpIndType == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST) {
                                    dataMessageInfoJSON.put("eDataMsgGrpIndType",
                                            DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST.getValue());
                                } else if (dmGrpIndType == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC) {
                                    dataMessageInfoJSON.put("eDataMsgGrpIndType",
                                            DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC.getValue());
                                } else if (dmGrpIndType == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_USER_REGROUP) {
                                    dataMessageInfoJSON.put("eDataMsgGrpIndType",
                                            DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_USER_REGROUP.getValue());
                                } else if (dmGrpIndType == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_GRP_REGROUP) {
                                    dataMessageInfoJSON.put("eDataMsgGrpIndType",
                                            DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_GRP_REGROUP.getValue());
                                } else if (dmGrpIndType == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG) {
                                    dataMessageInfoJSON.put("eDataMsgGrpIndType",
                                            DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG.getValue());
                                }
                            }
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_FAILED_WRITE_ERROR == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DOWNLOAD_FAILED_WRITE_ERROR;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DATA_CONTENT == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DATA_CONTENT;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_UNSUPRTD_FILETYPE == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_UNSUPRTD_FILETYPE;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_TEMP_UNAVAILABLE == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_TEMP_UNAVAILABLE;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_SERVICE_UNAVAILABLE == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_SERVICE_UNAVAILABLE;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_CONTACT_NOT_FOUND == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_CONTACT_NOT_FOUND;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_USER_UNKOWN_TO_SERVER == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_USER_UNKOWN_TO_SERVER;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_USER_NOT_AUTH_TO_TX_DATA == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_USER_NOT_AUTH_TO_TX_DATA;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_USER_NOT_AUTH_FOR_1TO1_MCDATA_COMM == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_USER_NOT_AUTH_FOR_1TO1_MCDATA_COMM;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_TOO_MANY_SIGNALLING_PAYLOADS_IN_REQ == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_TOO_MANY_SIGNALLING_PAYLOADS_IN_REQ;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_TOO_MANY_FD_URLS_IN_REQ == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_TOO_MANY_FD_URLS_IN_REQ;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_TOO_FILEURL_INVALID == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_TOO_FILEURL_INVALID;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_FILEURL_DOES_NOT_EXIST == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_FILEURL_DOES_NOT_EXIST;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_TIMEOUT == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_TIMEOUT;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_REQ_SIZE_TOO_LARGE == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_REQ_SIZE_TOO_LARGE;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_USER_NOT_AUTH_TO_TX_DATA_IN_GRP_ID == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_USER_NOT_AUTH_TO_TX_DATA_IN_GRP_ID;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_NOT_ALLOWED_IN_GRP == responseCode) {
                            responseCodeEnum = FdResponseStatus.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_NOT_ALLOWED_IN_GRP;
                        }

                        // Response codes not listed above leave responseCodeEnum null, and such
                        // callbacks are dropped without reaching the app.
                        if(responseCodeEnum != null) {
                            JSONArray dataMessageInfoJSONArray = new JSONArray();
                            dataMessageInfoJSONArray.put(dataMessageInfoJSON);
                            Logger2.log(getLifecycleClassName(), "KN_OnFileDistributionStatusCB dataMessageInfo:" + JsonUtils.toLogString(dataMessageInfoJSONArray));
                            Logger2.log(getLifecycleClassName(),"KN_OnFileDistributionStatusCB() responseCode: "+ responseCodeEnum);
                            Logger2.log(getLifecycleClassName(),"KN_OnFileDistributionStatusCB() enumFdSessionDispositionNotification: "+enumFdSessionDispositionNotification);
                            Logger2.log(getLifecycleClassName(),"KN_OnFileDistributionStatusCB() uiDataMessageID: "+uiDataMessageID);
                            // stSessionInfo is read with no null check; a null here is caught by
                            // the outer handler and the event is lost.
                            Logger2.log(getLifecycleClassName(),"KN_OnFileDistributionStatusCB() ConversationID: "+stSessionInfo.getSConversationID());
                            Logger2.log(getLifecycleClassName(),"KN_OnFileDistributionStatusCB() SMessageID: "+stSessionInfo.getSMessageID());

                            sessionInfoJSON.put("uiDataMessageID", uiDataMessageID);

                            sessionInfoJSON.put("conversationID", stSessionInfo.getSConversationID());
                            sessionInfoJSON.put("messageID", stSessionInfo.getSMessageID());
                            sessionInfoJSON.put("inReplyToMessageID", stSessionInfo.getSInReplyToMessageID());
                            JSONArray dataMessagePayloadArrays = new JSONArray();

                            // Only used for text payloads; each text payload gets its own new
                            // object, so entries in the array never share state.
                            JSONObject payloadPairs = null;

                            if (stPayloadCnt != null) {
                                KN_DataMessagePayloadPtr_Array payloadPtrArray =
                                        KN_DataMessagePayloadPtr_Array.frompointer(
                                                stPayloadCnt.getStPayload());
                                // A count of 0 gives an empty payload array, which differs from
                                // the null array sent when stPayloadCnt itself is null.
                                int count = stPayloadCnt.getUiNumPayload();

                                // Any exception while reading payloads or dispatching is caught
                                // here, so a bad payload ends this callback without an event and
                                // without touching the outer handler.
                                try {
                                    for (int i = 0; i < count; i++) {
                                        // Only the first count entries are read, so the native
                                        // side must provide at least count elements behind the
                                        // payload pointer; a larger count reads past the array.
                                        KN_DataMessagePayload item = payloadPtrArray.getitem(i);
                                        KN_DATA_MSG_PAYLOAD_TYPE stPayloadJNI = item.getEType();

                                        switch (stPayloadJNI) {
                                            case KN_DATA_MSG_PAYLOAD_LOCATION: {
                                                long data1 = SWIGTYPE_p_void.getCPtr(item.getPData());
                                                // As with the disposition info, ownership stays
                                                // native; the location fields are copied into JSON
                                                // here because the struct is not valid after the
                                                // callback.
                                                KN_LocationInfo knLocationInfo = new KN_LocationInfo(data1,
                                                        false);
                                                JSONObject jLocatationInfo = new JSONObject();
                                                jLocatationInfo.put("eType",DataMsgPayloadKeys.DATA_MSG_PAYLOAD_LOCATION);
                                                jLocatationInfo.put("mcc", knLocationInfo.getMcc());
                                                jLocatationInfo.put("mnc", knLocationInfo.getMnc());
                                                jLocatationInfo.put("lac", knLocationInfo.getLac());
                                                jLocatationInfo.put("cellId", knLocationInfo.getCellId());
                                                jLocatationInfo.put("latitude", knLocationInfo.getLatitude());
                                                jLocatationInfo.put("longitude", knLocationInfo.getLongitude());
                                                jLocatationInfo.put("horiztlAccuracy", knLocationInfo.getHoriztlAccuracy());
                                                dataMessagePayloadArrays.put(jLocatationInfo);
                                                break;
                                            }
                                            case KN_DATA_MSG_PAYLOAD_TEXT: {
                                                String pData1 = item.getPData1();
                                                long uiLength = item.getUiLength();
                                                payloadPairs = new JSONObject();
                                                payloadPairs.put("eType", DataMsgPayloadKeys.DATA_MSG_PAYLOAD_TEXT);
                                                payloadPairs.put("pData", pData1);
                                                payloadPairs.put("UiLength", uiLength);
                                                dataMessagePayloadArrays.put(payloadPairs);
                                                break;
                                            }
                                            default:
                                                Logger2.log(getLifecycleClassName(), "payload:" + stPayloadJNI + " not supported");
                                                // An unsupported payload type returns from the whole
                                                // callback, so the app gets no status event at all
                                                // for this message, not even one with the payloads
                                                // already gathered.
                                                return;
                                        }
                                    }

                                    Logger2.log(getLifecycleClassName(), "onFileDistributionStatusCallback dataMessageInfo:" + dataMessageInfoJSON);
                                    Logger2.log(getLifecycleClassName(), "onFileDistributionStatusCallback dataMessagePayloadArrays:" + dataMessagePayloadArrays);
                                    Logger2.logTrace(Logger2.SOURCE_SDK, Logger2.TARGET_APP, Logger2.EVENT_SEND, "SEND onFileDistributionStatusCallback");
                                    Logger2.logTrace(Logger2.SOURCE_SDK, Logger2.TARGET_APP, Logger2.EVENT_CALLED, "CALLED onFileDistributionStatusCallback");
                                    UIController.getEventDispatcher().getCallback().onFileDistributionStatusCallback(operationType, responseCodeEnum, sessionInfoJSON, dataMessagePayloadArrays, dataMessageInfoJSON, enumFdSessionDispositionNotification);
                                } catch (Exception e) {
                                    Logger2.log(getLifecycleClassName(),"---KN_OnFileDistributionStatusCB() From Exception: "+e.getStackTrace());
                                    e.printStackTrace();
                                }
                            } else {
                                // With no payload contents the app gets null for the payload array
                                // rather than an empty one, so the callee must handle both.
                                Logger2.logTrace(Logger2.SOURCE_SDK, Logger2.TARGET_APP, Logger2.EVENT_CALLED, "CALLED onFileDistributionStatusCallback");
                                UIController.getEventDispatcher().getCallback().
                                        onFileDistributionStatusCallback(operationType, responseCodeEnum,
                                                sessionInfoJSON, null, dataMessageInfoJSON,
                                                enumFdSessionDispositionNotification);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch(Exception e){
                Logger2.log(getLifecycleClassName(),"KN_OnFileDistributionStatusCB() Exception: "+e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
