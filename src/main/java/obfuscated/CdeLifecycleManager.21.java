package obfuscated;
import android.os.Handler;
import android.os.PowerManager;
import com.kn.jni.KN_DATA_MSG_COMM_TYPE;
import com.kn.jni.KN_DATA_MSG_GRP_INDICATOR_TYPE;
import com.kn.jni.KN_DATA_MSG_PAYLOAD_TYPE;
import com.kn.jni.KN_DATA_MSG_RECEIPT_TYPE;
import com.kn.jni.KN_DataMessageInfo;
import com.kn.jni.KN_DataMessagePayload;
import com.kn.jni.KN_DataMessagePayloadContents;
import com.kn.jni.KN_DataMessagePayloadPtr_Array;
import com.kn.jni.KN_EXT_APP_ID_TYPE;
import com.kn.jni.KN_ExtApplicationID;
import com.kn.jni.KN_FileMetadataInfo;
import com.kn.jni.KN_LocationInfo;
import com.kn.jni.SWIGTYPE_p_void;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bridges the native engine to the app: engine callbacks are turned into JSON objects and enums
 * and passed to the UI event dispatcher.
 */
public class CdeLifecycleManager implements CdeInterface {

    public static long lastUpdateTime = 0L;
    public final int maxRetries;
    public Handler handler;
    public PowerManager.WakeLock wakeLock;

    /**
     * Receives engine callbacks. Every field read from the native structs happens inside a try
     * block, so any exception ends the callback with only a log line and no listener call.
     */
    public class EngineCallback extends com.kn.jni.Callback {
        @Override
        public void KN_OnFileDistributionSessionRequestRcvdCB(long uiDataMessageID,
                                                              KN_DataMessageInfo objFDMessageInfo,
                                                              KN_FileMetadataInfo objFileMetadataInfo,
                                                              KN_FileMetadataInfo objTIMGFileMetadataInfo,
                                                              KN_DATA_MSG_RECEIPT_TYPE knDataMsgReceiptType,
                                                              KN_DataMessagePayloadContents pObjDataMessagePayloadContents) {
            DataMsgReceiptType enumDataMsgReceiptType = null;
            try {
                Logger2.logFlow(Logger2.ENGINE_SOURCE, Logger2.ENGINE_TARGET, Logger2.EVENT_RETURNED, "RETURNED KN_OnFileDistributionSessionRequestRcvdCB");


                JSONObject receivedMessageObject = new JSONObject();
                JSONObject fileObjectData = new JSONObject();
                JSONObject thumbFileObjectData = new JSONObject();
                JSONArray payloadJSONArray = new JSONArray();

                // Unknown receipt types map to DATA_MSG_RECEIPT_INVALID instead of failing. A null
                // receipt type throws here, and the outer catch handles it.
                switch (knDataMsgReceiptType) {

                    case KN_DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE:
                        enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE;
                        break;
                    case KN_DATA_MSG_RECEIPT_DELIVERED:
                        enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED;
                        break;
                    case KN_DATA_MSG_RECEIPT_READ:
                        enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_READ;
                        break;
                    case KN_DATA_MSG_RECEIPT_DELIVERED_READ:
                        enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED_READ;
                        break;
                    case KN_DATA_MSG_RECEIPT_NONE:
                        enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_NONE;
                        break;
                    default:
                        enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_INVALID;
                        break;
                }

                Logger2.log(getLifecycleClassName(), "knDataMsgReceiptType: "
                        + knDataMsgReceiptType + "enumDataMsgReceiptType:"
                        + enumDataMsgReceiptType);


                receivedMessageObject.put("uiDataMessageID", uiDataMessageID);
                receivedMessageObject.put("displayName", objFDMessageInfo
                        .getDisplayName());
                receivedMessageObject.put("messageID", objFDMessageInfo
                        .getStSessionInfo().getSMessageID());
                receivedMessageObject.put("conversationID", objFDMessageInfo
                        .getStSessionInfo().getSConversationID());

                // Read up front so the unconditional puts below always have an extended ID to read
                // from, even when the numeric application ID branch is taken.
                KN_ExtApplicationID oKnExtAppID = objFDMessageInfo
                        .getStSessionInfo().getSExtApplicationID();

                // A numeric application ID of 0 means none is set, so the extended ID is used
                // instead.
                if (objFDMessageInfo.getStSessionInfo().getApplicationID() != 0) {
                    receivedMessageObject.put("sApplicationID", objFDMessageInfo
                            .getStSessionInfo().getApplicationID());
                } else {
                    oKnExtAppID = objFDMessageInfo.getStSessionInfo()
                            .getSExtApplicationID();
                    // For an extended ID of type INVALID, sApplicationID is left unset.
                    if (oKnExtAppID.getEExtAppIDType() != KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID) {
                        // Null or empty content is left out rather than stored as an empty
                        // sApplicationID.
                        if (null != oKnExtAppID.getPExtAppIDContent() && !oKnExtAppID
                                .getPExtAppIDContent().equals("")) {
                            receivedMessageObject.put("sApplicationID", oKnExtAppID
                                    .getPExtAppIDContent());
                        }

                        receivedMessageObject.put("uiContentLen", oKnExtAppID
                                .getUiContentLen());
                        receivedMessageObject.put("eExtAppIDType", oKnExtAppID
                                .getEExtAppIDType());
                    }
                }


                // These two keys are always written from the extended application ID, even when a
                // numeric sApplicationID was stored above. They overwrite any values put in the
                // else branch.
                receivedMessageObject.put("uiContentLen", oKnExtAppID
                        .getUiContentLen());
                receivedMessageObject.put("eExtAppIDType", oKnExtAppID
                        .getEExtAppIDType());

                KN_DATA_MSG_COMM_TYPE knDataCommType = objFDMessageInfo
                        .getEDataMsgCommType();

                DataMsgCommType enumDataMsgCommType = null;

                // Unmapped communication types become DATA_MSG_COMM_INVALID. The MAX marker is
                // passed through as its own value.
                switch (knDataCommType) {
                    case KN_DATA_MSG_COMM_ONE_TO_ONE:
                        enumDataMsgCommType = DataMsgCommType.DATA_MSG_COMM_ONE_TO_ONE;
                        break;
                    case KN_DATA_MSG_COMM_PRE_ARRANGED_GROUP:
                        enumDataMsgCommType = DataMsgCommType.DATA_MSG_COMM_PRE_ARRANGED_GROUP;
                        break;
                    case KN_DATA_MSG_COMM_ADHOC_GROUP:
                        enumDataMsgCommType = DataMsgCommType.DATA_MSG_COMM_ADHOC_GROUP;
                        break;
                    case KN_DATA_MSG_COMM_MAX:
                        enumDataMsgCommType = DataMsgCommType.DATA_MSG_COMM_MAX;
                        break;
                    default:
                        enumDataMsgCommType = DataMsgCommType.DATA_MSG_COMM_INVALID;
                        break;
                }

                KN_DATA_MSG_GRP_INDICATOR_TYPE knDataMsgGrpIndType = objFDMessageInfo
                        .getEDataMsgGrpIndType();

                DataMessageGroupIndicatorType enumDataMessageGroupIndicatorType = null;

                switch (knDataMsgGrpIndType) {
                    case KN_DATA_MSG_GROUP_INDICATOR_TYPE_NONE:
                        enumDataMessageGroupIndicatorType = DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_NONE;
                        break;
                    case KN_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST:
                        enumDataMessageGroupIndicatorType = DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST;
                        break;
                    case KN_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC:
                        enumDataMessageGroupIndicatorType = DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC;
                        break;
                    case KN_DATA_MSG_GROUP_INDICATOR_TYPE_USER_REGROUP:
                        enumDataMessageGroupIndicatorType = DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_USER_REGROUP;
                        break;
                    case KN_DATA_MSG_GROUP_INDICATOR_TYPE_GRP_REGROUP:
                        enumDataMessageGroupIndicatorType = DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_GRP_REGROUP;
                        break;
                    case KN_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG:
                        enumDataMessageGroupIndicatorType = DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG;
                        break;
                    case KN_DATA_MSG_GROUP_INDICATOR_TYPE_MAX:
                        enumDataMessageGroupIndicatorType = DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_MAX;
                        break;
                }
                Logger2.log(getLifecycleClassName(), "knDataMsgCommType: "
                        + knDataCommType + "--enumDataMsgCommType:"
                        + enumDataMsgCommType + "---enumDataMsgGrpIndicatorType:"
                        + enumDataMessageGroupIndicatorType);

                receivedMessageObject.put("eDataMsgCommType", enumDataMsgCommType);
                // getValue is called directly on the mapped group indicator. An indicator not
                // listed in the switch above leaves it null, and the resulting exception is caught
                // by the outer catch, so the listener is not called.
                receivedMessageObject.put("eDataMsgGrpIndType", enumDataMessageGroupIndicatorType.getValue());

                JSONObject originatorJSONData = new JSONObject();
                JSONObject callerInfoJsonObject = new JSONObject();

                originatorJSONData.put("uri", objFDMessageInfo.getPOriginator().getUri());
                originatorJSONData.put("name", objFDMessageInfo.getPOriginator().getName());
                originatorJSONData.put("phoneNumber", objFDMessageInfo.getPOriginator().getPhoneNumber());

                receivedMessageObject.put("originatorInfo", originatorJSONData);

                receivedMessageObject.put("pTerminatorPartyId", objFDMessageInfo
                        .getPTerminatorPartyId());
                receivedMessageObject.put("pIsDgroup", objFDMessageInfo.getPIsDgroup());
                receivedMessageObject.put("subject", objFDMessageInfo.getSubject());
                receivedMessageObject.put("callingGroupNAME", objFDMessageInfo
                        .getCallingGroupNAME());
                receivedMessageObject.put("uiTimeStamp", objFDMessageInfo
                        .getUiTimeStamp());


                File filesDir = new File(AppRuntime.getContext().getFilesDir()
                        .getAbsolutePath());

                String duplicateFileDir = filesDir.getAbsolutePath();
                String localPathToSave = File.separator;

                // Keys here are the names the file-received listener reads. Renaming one breaks
                // the consumer.
                fileObjectData.put("fileName", objFileMetadataInfo.getChFileName());
                fileObjectData.put("filePath", objFileMetadataInfo.getChFilePath())
                ;
                fileObjectData.put("fileType", objFileMetadataInfo.getChFileType());
                fileObjectData.put("fileSize", objFileMetadataInfo.getUiFileSize());
                fileObjectData.put("downloadURL", objFileMetadataInfo
                        .getSDownloadURL());
                fileObjectData.put("fileAutoDownload", objFileMetadataInfo
                        .getBAutoDownload());
                fileObjectData.put("fileCreationDate", objFileMetadataInfo
                        .getChFileCreationDate());
                fileObjectData.put("fileReadDate", objFileMetadataInfo
                        .getChFileReadDate());
                fileObjectData.put("fileLastModifiedDate", objFileMetadataInfo
                        .getChFileModifiedDate());
                fileObjectData.put("fileAvailableUntil", objFileMetadataInfo
                        .getChFileAvailableUntil());
                fileObjectData.put("contentDuration", objFileMetadataInfo
                        .getChContentDuration());
                fileObjectData.put("fileHash", objFileMetadataInfo.getChFileHash());

                // The thumbnail metadata is copied field for field like the main file, except the
                // thumbnail path is not passed through a duplicate-directory check. Both objects
                // share the same key names.
                thumbFileObjectData.put("fileName", objTIMGFileMetadataInfo
                        .getChFileName());
                thumbFileObjectData.put("filePath", objTIMGFileMetadataInfo
                        .getChFilePath());
                thumbFileObjectData.put("fileType", objTIMGFileMetadataInfo
                        .getChFileType());
                thumbFileObjectData.put("fileSize", objTIMGFileMetadataInfo
                        .getUiFileSize());
                thumbFileObjectData.put("downloadURL", objTIMGFileMetadataInfo
                        .getSDownloadURL());
                thumbFileObjectData.put("fileAutoDownload", objTIMGFileMetadataInfo
                        .getBAutoDownload());
                thumbFileObjectData.put("fileCreationDate", objTIMGFileMetadataInfo
                        .getChFileCreationDate());
                thumbFileObjectData.put("fileReadDate", objTIMGFileMetadataInfo
                        .getChFileReadDate());
                thumbFileObjectData.put("fileLastModifiedDate", objTIMGFileMetadataInfo
                        .getChFileModifiedDate());

                thumbFileObjectData.put("fileAvailableUntil",
                        objTIMGFileMetadataInfo.getChFileAvailableUntil());
                thumbFileObjectData.put("contentDuration", objTIMGFileMetadataInfo
                        .getChContentDuration());
                thumbFileObjectData.put("fileHash", objTIMGFileMetadataInfo
                        .getChFileHash());

                // With no payload contents the listener gets a null payload array, not an empty
                // one. Listeners must handle both.
                if (null != pObjDataMessagePayloadContents) {
                    KN_DataMessagePayloadPtr_Array dataMessagePayloadArrays = KN_DataMessagePayloadPtr_Array
                            .frompointer(pObjDataMessagePayloadContents
                                    .getStPayload());

                    // The loop count comes from the native count field, not from the array
                    // wrapper, which has no length of its own. Each getitem reads native memory at
                    // that index.
                    int dataMessagePayloadArraySize = pObjDataMessagePayloadContents.getUiNumPayload();

                    for (int index = 0; index < dataMessagePayloadArraySize; index++) {
                        try {
                            KN_DataMessagePayload objDataMessagePayLoad = dataMessagePayloadArrays
                                    .getitem(index);
                            KN_DATA_MSG_PAYLOAD_TYPE eKnDataMsgPayloadType = objDataMessagePayLoad
                                    .getEType();

                            switch (eKnDataMsgPayloadType) {
                                case KN_DATA_MSG_PAYLOAD_LOCATION:
                                    // The false flag means this Java wrapper does not own the
                                    // native memory, so it never frees the payload data, which
                                    // stays owned by the engine.
                                    KN_LocationInfo objLocationInfo = new KN_LocationInfo(SWIGTYPE_p_void
                                            .getCPtr(objDataMessagePayLoad.getPData()),
                                            false);

                                    JSONObject dataMessagePayloadObjectLocation = new JSONObject();
                                    dataMessagePayloadObjectLocation
                                            .put("eType",
                                                    DataMsgPayloadKeys.DATA_MSG_PAYLOAD_LOCATION);
                                    dataMessagePayloadObjectLocation.put("mcc",
                                            objLocationInfo.getMcc());
                                    dataMessagePayloadObjectLocation.put("mnc",
                                            objLocationInfo.getMnc());
                                    dataMessagePayloadObjectLocation.put("lac",
                                            objLocationInfo.getLac());
                                    dataMessagePayloadObjectLocation.put("cellId",
                                            objLocationInfo.getCellId());
                                    dataMessagePayloadObjectLocation.put("latitude",
                                            objLocationInfo.getLatitude());
                                    dataMessagePayloadObjectLocation.put("longitude",
                                            objLocationInfo.getLongitude());
                                    dataMessagePayloadObjectLocation.put(
                                            "horiztlAccuracy",
                                            objLocationInfo.getHoriztlAccuracy()
                                    );
                                    payloadJSONArray
                                            .put(dataMessagePayloadObjectLocation);
                                    break;
                                case KN_DATA_MSG_PAYLOAD_TEXT:
                                    // Text payloads are read from the pData1 accessor. The length
                                    // is passed on as reported by the engine and is not checked
                                    // against the string.
                                    String content = objDataMessagePayLoad.getPData1();
                                    long mapTextMessagelength = objDataMessagePayLoad
                                            .getUiLength();
                                    JSONObject dataMessagePayloadObject = new JSONObject();
                                    dataMessagePayloadObject.put("eType",
                                            DataMsgPayloadKeys.DATA_MSG_PAYLOAD_TEXT);
                                    dataMessagePayloadObject.put("pData", content);
                                    dataMessagePayloadObject.put("UiLength",
                                            mapTextMessagelength);
                                    payloadJSONArray.put(dataMessagePayloadObject);
                                    break;
                                default:
                                    Logger2.log(getLifecycleClassName(), "payload:" + eKnDataMsgPayloadType + " not supported");
                                    // An unsupported payload type returns from the whole callback,
                                    // not just the loop, so onFileReceived is never called for
                                    // this message, even if earlier payloads were read.
                                    return;
                            }
                        } catch (Exception exception) {

                            Logger2.log(getLifecycleClassName(),
                                    "---KN_OnFileDistributionSessionRequestRcvdCB() From Exception: "
                                            + exception.getStackTrace());
                            exception.printStackTrace();
                            // stop reading further payloads after a failing one
                            break;
                        }
                    }
                } else {
                    // no payload contents: report the payloads as null
                    payloadJSONArray = null;
                }

                Logger2.logFlow(Logger2.APP_SOURCE, Logger2.APP_TARGET, Logger2.EVENT_SEND, "SEND onFileReceivedCallBack");

                // Wrapped in an array only for logging. The listener receives the bare object.
                JSONArray objFDMessageInfoJSONArray = new JSONArray();
                objFDMessageInfoJSONArray.put(receivedMessageObject);
                Logger2.log(getLifecycleClassName(), "onFileReceivedCallBack objFDMessageInfo=" + JsonUtils.toLogString(objFDMessageInfoJSONArray));
                Logger2.log(getLifecycleClassName(), "onFileReceivedCallBack objFileMetadataInfo=" + fileObjectData);
                Logger2.log(getLifecycleClassName(), "onFileReceivedCallBack objTIMGFileMetadataInfo=" + thumbFileObjectData.toString());
                Logger2.log(getLifecycleClassName(), "onFileReceivedCallBack dataMessagePayloadArrays: =" + payloadJSONArray);
                Logger2.logFlow(Logger2.APP_SOURCE, Logger2.APP_TARGET, Logger2.EVENT_CALLED, "CALLED onFileReceivedCallBack");

                // The listener gets the same JSON objects that were just logged, plus the mapped
                // receipt type and the payload array, which may be null or partial.
                UIController.getEventDispatcher().getFileReceivedListener().onFileReceived(receivedMessageObject, fileObjectData,
                        thumbFileObjectData,
                        enumDataMsgReceiptType, payloadJSONArray);
            } catch (Exception e) {
                // Only the message is logged here, and the stack trace goes to standard error.
                // Callers in the engine see a normal return either way.
                Logger2.log(getLifecycleClassName(), "KN_OnFileDistributionSessionRequestRcvdCB() Exception: " + e.getMessage());
                e.printStackTrace();
            }
        }

    }


}
