package obfuscated;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_Document;
import com.kn.jni.KN_DocumentList;
import com.kn.jni.KN_DocumentNew_Array;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_Location_ConfigInfo;
import com.kn.jni.KN_MIFileInfo;
import com.kn.jni.KN_MIString;
import com.kn.jni.KN_MI_FILE_DOWNLOAD_STATUS;
import com.kn.jni.KN_MI_FLAG_UPDATE_STATUS;
import com.kn.jni.KN_MI_SYNC_STATUS;
import com.kn.jni.KN_OPERATION_TYPE;
import com.kn.jni.KN_PRESENCE_STATUS;
import com.kn.jni.KN_PTXNotificationInfo;
import com.kn.jni.KN_PTX_NOTIFICATION_TYPE;
import com.kn.jni.KN_PushNotificationMessage;
import com.kn.jni.KN_RECONNECT_REASON;
import com.kn.jni.KN_UploadLogDetails;
import com.kn.jni.SWIGTYPE_p_KN_PRESENCE_STATUS;
import java.util.concurrent.locks.Condition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the callbacks of the native CDE engine and passes them on to the higher layers.
 */
public class CdeLifecycleManager implements CdeInterface {

 /** Static Initializations **/
    public static String  EMPTY_STRING               = new String();

    /**
     * Each override catches its own exceptions, so errors are logged or printed instead of
     * reaching the native caller.
     */
    public class EngineCallback extends com.kn.jni.Callback{

       @Override
       public void KN_OnLocConfigReceivedCB(KN_Location_ConfigInfo location_configInfo) {
           try {
               Logger2.trace(Logger2.CDE_LAYER, Logger2.LOCATION, Logger2.RETURNED, "RETURNED KN_OnLocConfigReceivedCB");
               // Failures are logged by message only, and the location config is not retried.
               LocationReporter.InstanceHolder.getInstance().onLocationConfigReceived(location_configInfo);
           } catch (Exception e) {
               Logger2.info(getLifecycleClassName(), e.getMessage());
           }
       }
        
       @Override
       public void KN_OnLogUploadCompletedCB(KN_UploadLogDetails pUploadLogDetails, short bIsSuccess)  {
           try {
               // A null detail object ends the callback, so the log upload helper is never told of
               // completion.
               if (pUploadLogDetails == null) {
                   Logger2.info(getLifecycleClassName(), "----- CdeObserver:KN_OnLogUploadCompletedCB() >> pUploadLogDetails is NULL; Aborting!");
                   return;
               }

               String fileName;
               String filePath;
               boolean isSuccess;

               fileName = pUploadLogDetails.getFileName();
               filePath = pUploadLogDetails.getPFilePath();
               // Only the value 1 counts as success; 0 or any other value is a failure.
               isSuccess = bIsSuccess == 1 ? true : false;

               Logger2.info(getLifecycleClassName(), "----- CdeObserver:KN_OnLogUploadCompletedCB() >> FilePath=" + filePath + " FileName =" + fileName + " >> IsSuccess=" + isSuccess);
               LogUploadHelper.onLogUploadCompleted(filePath, fileName, isSuccess);
           } catch (Exception e) {
               Logger2.info(getLifecycleClassName(), "----- CdeObserver:KN_OnLogUploadCompletedCB() >> Error! " + e.getMessage());
               e.printStackTrace();
           }
       }
        
       @Override
       public void KN_OnMCDBHistoryCB(KN_DocumentList pDocList){
            try {
                Logger2.trace(Logger2.CDE_LAYER, Logger2.DEBUG, Logger2.RETURNED, "KN_OnMCDBHistoryCB");

                JSONObject jsonMcdbHistory = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                JSONObject documentInfoArrayOnly = null;
                // The native count is read on every pass and again for the "count" field, so the
                // list must not change while the callback runs.
                for (int i = 0; i < pDocList.getCount(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    KN_Document doc = KN_DocumentNew_Array.frompointer(pDocList.getDocuments()).getitem(i);

                    String document = doc.getDocument();
                    // Every document must parse as JSON. One malformed document aborts the
                    // callback and nothing is dispatched, although the dispatched result still
                    // carries the raw string.
                    documentInfoArrayOnly = new JSONObject(document);
                    String docId = doc.getDocId();
                    int docSize = doc.getDocSize();

                    jsonObject.put("document", document);
                    jsonObject.put("docId", docId);
                    jsonObject.put("docSize", docSize);
                    jsonArray.put(jsonObject);
                }
                jsonMcdbHistory.put("count", pDocList.getCount());
                jsonMcdbHistory.put("documents", jsonArray);

                /*
                * A copy of the result, with the last parsed document set as a JSON object
                * into the first entry, is built for the log only.
                */
                JSONObject retObj = new JSONObject(jsonMcdbHistory.toString());
                // With an empty document list this index lookup throws, and the catch below
                // swallows it. The whole callback then ends here and onMCDBHistoryCB is never
                // sent.
                retObj.getJSONArray("documents").getJSONObject(0).put("document", documentInfoArrayOnly);

                Logger2.info(getLifecycleClassName(), "SEND KN_OnMCDBHistoryCB: Tag-NAME:(" + retObj + ")");
                Logger2.trace(Logger2.APP_LAYER, Logger2.MESSAGE, Logger2.CALLED, "CALLED onMCDBHistoryCB");
                UIController.getEventDispatcher().getMessageCallbacks().onMCDBHistoryCB(jsonMcdbHistory);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

       @Override
       public void KN_OnMIDownloadAttStatusCallback(long uicbId, KN_MI_FILE_DOWNLOAD_STATUS enumDwnldSts, KN_MIFileInfo pMIFileInfo, KN_ERROR enumFailureReason) {
           try {
               if (enumFailureReason != KN_ERROR.KN_SUCCESS) {
                   Logger2.trace(Logger2.CDE_LAYER, Logger2.WARNING, Logger2.RETURNED, "RETURNED KN_OnMIDownloadAttStatusCallback Error: " + enumFailureReason);
               } else {
                   Logger2.trace(Logger2.CDE_LAYER, Logger2.DEBUG, Logger2.RETURNED, "RETURNED KN_OnMIDownloadAttStatusCallback");
               }
               Logger2.info(getLifecycleClassName(), "KN_OnMIDownloadAttStatusCallback: ");

               JSONObject jsonObject = new JSONObject();
               MediaFileDownloadStatus event = null;
               // The status goes out as its native swig value, while the category below uses the
               // ordinal of its Java enum.
               jsonObject.put("dwnldSts", enumDwnldSts.swigValue());
               jsonObject.put("uiCbID", uicbId);
               jsonObject.put("psFilePath", pMIFileInfo.getPFilePath());
               jsonObject.put("fileName", pMIFileInfo.getChFileName());
               jsonObject.put("sMessageID", pMIFileInfo.getSMessageID());
               jsonObject.put("conversationID", pMIFileInfo.getSConversationID());
               jsonObject.put("category", pMIFileInfo.getEFileCategory().ordinal());
               jsonObject.put("isEncrypted", pMIFileInfo.getBIsEncrypted());
               // The failure reason and download URL are added only for a failed download. Other
               // statuses carry no such keys even when the reason is not success.
               if (KN_MI_FILE_DOWNLOAD_STATUS.MI_SERV_FDS_FILE_DOWNLOAD_FAILED == enumDwnldSts) {
                  jsonObject.put("enumFailureReason", enumFailureReason);
                  jsonObject.put("downloadURL", pMIFileInfo.getSDownloadURL());
               }

               // A status not listed here leaves the event null, and it is still dispatched
               // together with the JSON.
               if (KN_MI_FILE_DOWNLOAD_STATUS.MI_SERV_FDS_FILE_DOWNLOAD_INVALID == enumDwnldSts) {
                  event = MediaFileDownloadStatus.MI_SERV_FDS_FILE_DOWNLOAD_INVALID;
               } else if (KN_MI_FILE_DOWNLOAD_STATUS.MI_SERV_FDS_FILE_DOWNLOAD_INPROGRESS == enumDwnldSts) {
                  event = MediaFileDownloadStatus.MI_SERV_FDS_FILE_DOWNLOAD_INPROGRESS;
               } else if (KN_MI_FILE_DOWNLOAD_STATUS.MI_SERV_FDS_FILE_DOWNLOAD_FAILED == enumDwnldSts) {
                  event = MediaFileDownloadStatus.MI_SERV_FDS_FILE_DOWNLOAD_FAILED;
               } else if (KN_MI_FILE_DOWNLOAD_STATUS.MI_SERV_FDS_FILE_DOWNLOAD_SUCCESS == enumDwnldSts) {
                  event = MediaFileDownloadStatus.MI_SERV_FDS_FILE_DOWNLOAD_SUCCESS;
               } else if (KN_MI_FILE_DOWNLOAD_STATUS.MI_SERV_FDS_FILE_NOT_DOWNLOAD == enumDwnldSts) {
                  event = MediaFileDownloadStatus.MI_SERV_FDS_FILE_NOT_DOWNLOAD;
               }

                Logger2.trace(Logger2.APP_LAYER, Logger2.MESSAGE, Logger2.SEND, "SEND KN_OnMIDownloadAttStatusCallback");
               Logger2.info(getLifecycleClassName(), "KN_OnMIDownloadAttStatusCallback: " + jsonObject.toString());
               Logger2.trace(Logger2.APP_LAYER, Logger2.MESSAGE, Logger2.CALLED, "CALLED onMIDownloadAttStatusCallback");
               UIController.getEventDispatcher().getFileDownloadCallbacks().onMIDownloadAttStatusCallback(event, jsonObject);
           } catch (Exception e) {
               e.printStackTrace();
           }
       }

       @Override
       public void KN_OnMISyncDataCallback(KN_MIString pMIStringData) {
           try {
               Logger2.trace(Logger2.CDE_LAYER, Logger2.DEBUG, Logger2.RETURNED, "KN_OnMISyncDataCallback");

                // Both the wrapper and its JSON text must be present. Otherwise the sync data is
                // only logged and nothing is dispatched.
                if(pMIStringData != null && pMIStringData.getPJsonData() != null){
                    JSONObject jsonMsgObj = new JSONObject(pMIStringData.getPJsonData());
                    Logger2.info(getLifecycleClassName(), "SEND KN_OnMISyncDataCallback: Tag-NAME:(" + jsonMsgObj.toString() + ")");
                    Logger2.trace(Logger2.APP_LAYER, Logger2.MESSAGE, Logger2.CALLED, "CALLED onMISyncDataCallback");
                    UIController.getEventDispatcher().getMessageCallbacks().onMISyncDataCallback(jsonMsgObj);
                } else {
                    Logger2.trace(Logger2.CDE_LAYER, Logger2.DEBUG, Logger2.RETURNED, "KN_OnMISyncDataCallback PJsonData is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

       @Override
       public void KN_OnMISyncStatusCallback(KN_MI_SYNC_STATUS enumSyncStatus, KN_ERROR enumFailureReason) {
           try {
               if (enumFailureReason != KN_ERROR.KN_SUCCESS) {
                   Logger2.trace(Logger2.CDE_LAYER, Logger2.WARNING, Logger2.RETURNED, "RETURNED KN_OnMISyncStatusCallback Error: " + enumFailureReason);
               } else {
                   Logger2.trace(Logger2.CDE_LAYER, Logger2.DEBUG, Logger2.RETURNED, "RETURNED KN_OnMISyncStatusCallback");
               }
               Logger2.info(getLifecycleClassName(), "KN_OnMISyncStatusCallback()");

               JSONObject jsonSyncStatus = new JSONObject();
               MiSyncStatus event = null;
               jsonSyncStatus.put("enumSyncStatus", enumSyncStatus);
               jsonSyncStatus.put("enumFailureReason", enumFailureReason);

               // An unmatched sync status is dispatched with a null event. The JSON holds the raw
               // enum objects in either case.
               if (enumSyncStatus == KN_MI_SYNC_STATUS.KN_MI_SYNC_INVALID) {
                  event = MiSyncStatus.KN_MI_SYNC_INVALID;
               } else if (enumSyncStatus == KN_MI_SYNC_STATUS.KN_MI_SYNC_BEGUN) {
                  event = MiSyncStatus.KN_MI_SYNC_BEGUN;
               } else if (enumSyncStatus == KN_MI_SYNC_STATUS.KN_MI_SYNC_FAILURE) {
                  event = MiSyncStatus.KN_MI_SYNC_FAILURE;
               } else if (enumSyncStatus == KN_MI_SYNC_STATUS.KN_MI_SYNC_ABORTED) {
                  event = MiSyncStatus.KN_MI_SYNC_ABORTED;
               } else if (enumSyncStatus == KN_MI_SYNC_STATUS.KN_MI_SYNC_ENDED) {
                  event = MiSyncStatus.KN_MI_SYNC_ENDED;
               } else if (enumSyncStatus == KN_MI_SYNC_STATUS.KN_MI_SYNC_BOX_RESET) {
                  event = MiSyncStatus.KN_MI_SYNC_BOX_RESET;
               }

               JSONArray jsonArray = new JSONArray();
               jsonArray.put(jsonSyncStatus);
               Logger2.info(getLifecycleClassName(), "SEND KN_OnMISyncStatusCallback: " + JsonUtils.toLogString(jsonArray));
               Logger2.trace(Logger2.APP_LAYER, Logger2.MESSAGE, Logger2.CALLED, "CALLED onMISyncStatusCallback");
               UIController.getEventDispatcher().getMessageCallbacks().onMISyncStatusCallback(event, jsonSyncStatus);
           } catch (Exception e) {
               e.printStackTrace();
           }
       }

       @Override
       public void KN_OnMIUpdateFlagsCallback(long uicbId, KN_MI_FLAG_UPDATE_STATUS enumUpdateStatus, KN_ERROR enumFailureReason) {
           try {
               if (enumFailureReason != KN_ERROR.KN_SUCCESS) {
                   Logger2.trace(Logger2.CDE_LAYER, Logger2.WARNING, Logger2.RETURNED, "RETURNED KN_OnMIUpdateFlagsCallbackk Error: " + enumFailureReason);
               } else {
                   Logger2.trace(Logger2.CDE_LAYER, Logger2.DEBUG, Logger2.RETURNED, "RETURNED KN_OnMIUpdateFlagsCallbackk");
               }

               Logger2.info(getLifecycleClassName(), "KN_OnMIUpdateFlagsCallback: ");

               JSONObject jsonUpdationObj = new JSONObject();
               MiUpdateFlagStatus event = null;
               jsonUpdationObj.put("updateSts", enumUpdateStatus);
               jsonUpdationObj.put("uiCbID", uicbId);
               // The failure reason is sent only when the update status is a failure.
               if (KN_MI_FLAG_UPDATE_STATUS.KN_MI_UPDATE_FAILURE == enumUpdateStatus) {
                  jsonUpdationObj.put("failureReason", enumFailureReason);
               }

               // An unmatched update status reaches the callback as a null event.
               if (KN_MI_FLAG_UPDATE_STATUS.KN_MI_UPDATE_INVALID == enumUpdateStatus) {
                  event = MiUpdateFlagStatus.KN_MI_UPDATE_INVALID;
               } else if (KN_MI_FLAG_UPDATE_STATUS.KN_MI_UPDATE_INPROGRESS == enumUpdateStatus) {
                  event = MiUpdateFlagStatus.KN_MI_UPDATE_INPROGRESS;
               } else if (KN_MI_FLAG_UPDATE_STATUS.KN_MI_UPDATE_FAILURE == enumUpdateStatus) {
                  event = MiUpdateFlagStatus.KN_MI_UPDATE_FAILURE;
               } else if (KN_MI_FLAG_UPDATE_STATUS.KN_MI_UPDATE_SUCCESS == enumUpdateStatus) {
                  event = MiUpdateFlagStatus.KN_MI_UPDATE_SUCCESS;
               }

                Logger2.trace(Logger2.APP_LAYER, Logger2.MESSAGE, Logger2.SEND, "SEND KN_OnMIUpdateFlagsCallback");
               Logger2.info(getLifecycleClassName(), "KN_OnMIUpdateFlagsCallback: " + jsonUpdationObj.toString());

                Logger2.trace(Logger2.APP_LAYER, Logger2.MESSAGE, Logger2.CALLED, "CALLED onMIUpdateFlagsCallback");
               UIController.getEventDispatcher().getMessageCallbacks().onMIUpdateFlagsCallback(event, jsonUpdationObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
       }

       @Override
        public void KN_OnPTXNotificationReceivedCB(KN_PTXNotificationInfo pNotifInfo) {
        JSONObject j  = new JSONObject();
        String cmdName = null;
        KN_PTX_NOTIFICATION_TYPE type = pNotifInfo.getNotificationType();
        KN_PushNotificationMessage msg = pNotifInfo.getNotificationMessage();
        Logger2.info(getLifecycleClassName(), "[KN-PTX]---------KN_OnPTXNotificationReceivedCB -------- Type:" + type );
        // The notification is handled only when alertPlaying or silentMode is set. With both false
        // it is dropped before the wake lock and before dispatch.
        if(!GlobalSettings.alertPlaying && !GlobalSettings.silentMode) {
            Logger2.info(getLifecycleClassName(), "[KN-PTX] KN_OnPTXNotificationReceivedCB() >> QPP-PTX and PTX SIP Push Notification not supported. QPP: " + GlobalSettings.alertPlaying+ "\t SIP Push Not:" + GlobalSettings.silentMode);
            return;
        }

        try {
            CdeInterface cdeInterface  = (CdeInterface) ServiceRegistry.getInstance().getService(InterfaceType.ENUM_CDE_INTERFACE);
            // The wake lock is taken only on a Wi-Fi bearer and on API levels above Q. On mobile
            // data or older releases the notification is processed without one.
            if (cdeInterface != null && cdeInterface.getNetworkBearer() == NetworkBearerType.ENUM_NETWORK_BEARER_WIFI && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                 PowerManager powerManager = (PowerManager) DroidApiManager.getContext().getSystemService(Context.POWER_SERVICE);
                 // The lock is created once and kept on the manager, so later notifications reuse
                 // the same instance.
                 if (getWakeLock(CdeLifecycleManager.this) == null) {
                     setWakeLock(CdeLifecycleManager.this, powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "sampleapp:POC SIP NOTIFY PARTIAL_WAKE_LOCK"));
                 }
                 // A lock that is already held is left alone. A second notification inside the
                 // window does not extend the timeout.
                 if (!getWakeLock(CdeLifecycleManager.this).isHeld()) {
                     // Held for at most 20 seconds
                     getWakeLock(CdeLifecycleManager.this).acquire(20 * 1000);
                     Logger2.info(getLifecycleClassName(), "---------KN_OnPTXNotificationReceivedCB ----- wakelock acquired for PTX ");
                 }
            }
        } catch (Exception e){
            Logger2.error(getLifecycleClassName(), "---------KN_OnPTXNotificationReceivedCB ----- Exception acquiring wakelock ");
        }

        // Only the two known types get a command name. Any other type returns here without
        // dispatch, though the wake lock may already be held until its timeout.
        if(type == KN_PTX_NOTIFICATION_TYPE.KN_PTX_NOTIFICATION_TYPE_PTX_NOTIFY) {
            cmdName = "ptx_notify_req";
        }
        else  if(type == KN_PTX_NOTIFICATION_TYPE.KN_PTX_NOTIFICATION_TYPE_GEO_FENCE_CROSS_NOTIFY) {
            cmdName = "geo_fence_cross_notify_req";
        } else {
            Logger2.info(getLifecycleClassName(), "[KN-PTX] KN_OnPTXNotificationReceivedCB Invalide Notification Type, So Returning!!!");
            return;
        }

        JSONObject jsonMsgObj = new JSONObject();
        JSONObject body = new JSONObject();
        try {

            // A non-empty JSON message is forwarded as-is under the command name. Without one, a
            // ptx_notify_req holding only the meta document id goes to sipNotify, even for a geo
            // fence notification.
            if(msg.getIJsonMsgLen() > 0){
                jsonMsgObj = new JSONObject(msg.getPJsonMsg());
                sendJsonEvent(CdeLifecycleManager.this, cmdName, jsonMsgObj);
            } else {
                body.put("ptx_msg_ref_id", pNotifInfo.getPtxMetaDocID());
                j.put("type", "ptx_notify_req");
                j.put("ptx_notify_req", body);

                Logger2.trace(Logger2.APP_LAYER, Logger2.MESSAGE, Logger2.CALLED, "CALLED PushToXCBInterface.sipNotify");
                UIController.getEventDispatcher().getPushToXCallbacks().sipNotify(j);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

       @Override
       public void KN_OnReConnectRequestCB(KN_RECONNECT_REASON reason) {
       Logger2.info(getLifecycleClassName(), "------------- KN_OnReConnectRequestCB: " + reason);
       if(getEventSink(CdeLifecycleManager.this) != null) {
           // Only a config change is acted on. Every other reason is logged and ignored, and
           // nothing happens at all while no event sink is set.
           switch (reason) {

               case KN_REASON_CONFIG_INFO_CHANGE:
                   // State 19 is recorded before the sink is told, so the observer already sees
                   // the new state when it runs.
                   setEngineState(CdeLifecycleManager.this, 19);
                   getEventSink(CdeLifecycleManager.this).onOperationStatus(OperationType.ENUM_OPERATION_CONFIG_CHANGE, ResultCode.ENUM_SUCCESS);
                   break;
           }
       }
   }

       @Override
       public void KN_OnSelfPresenceChangeCB(SWIGTYPE_p_KN_PRESENCE_STATUS presenceStatus) {
       try {
           // The status defaults to available. Any native value other than DND or offline,
           // including unknown ones, is reported as available.
           PresenceStatus pu = PresenceStatus.ENUM_PRESENCE_AVAILABLE;
           int presenceValue = CdeApi.get_enum_KN_PRESENCE_STATUS(presenceStatus);
           Logger2.info(getLifecycleClassName(), "KN_OnSelfPresenceChangeCB; presenceValue =  " + presenceValue);
           if (KN_PRESENCE_STATUS.swigToEnum(presenceValue) == KN_PRESENCE_STATUS.KN_ICON_DND) {
               pu = PresenceStatus.ENUM_PRESENCE_DND;
           } else if (KN_PRESENCE_STATUS.swigToEnum(presenceValue) == KN_PRESENCE_STATUS.KN_ICON_OFFLINE){
               pu = PresenceStatus.ENUM_PRESENCE_OFFLINE;
           }

           if(getEventSink(CdeLifecycleManager.this) != null) {
               getEventSink(CdeLifecycleManager.this).onSelfPresenceChanged(pu, UIController.getEventDispatcher().getPresenceDetails());
           }
       } catch (Exception e) {
           Logger2.logException(getLifecycleClassName(), e);
       }
   }

       @Override
       public void KN_OnServerRequestSendingCB(KN_OPERATION_TYPE enumOperation) {
              Logger2.info(getLifecycleClassName(), "------------- KN_OnServerRequestSendingCB: " + enumOperation);
              // A missing sink is only logged here. The MSISDN branch checks for it again before
              // use.
              if(getEventSink(CdeLifecycleManager.this) == null) {
                  Logger2.info(getLifecycleClassName(), "------------- mEngineObserver is null: ");
              }

           switch (enumOperation) {
              case KN_OPTYPE_LOGIN:
                  LogUploadHelper.setLoginRequested(true);
                  // state 25: a roaming registration is being retried
                  if(getEngineState(CdeLifecycleManager.this) == 25) {
                      Logger2.info(getLifecycleClassName(), "------------- Roaming Retry --------------------");
                      // Both login branches move to state 18. Only the event reported to the sink
                      // differs.
                      setEngineState(CdeLifecycleManager.this, 18);
                      getEventSink(CdeLifecycleManager.this).onOperationStatus(OperationType.ENUM_CALLBACK_ROAMING_ENABLED, ResultCode.ENUM_SUCCESS);
                  } else {
                      setEngineState(CdeLifecycleManager.this, 18);
                      getEventSink(CdeLifecycleManager.this).onOperationStatus(OperationType.ENUM_OPERATION_FALLBACK_TO_CONTACTING_SERVER, ResultCode.ENUM_SUCCESS);
                  }
                  break;
              case KN_OPTYPE_MSISDN_CHANGE_ACTIVATION:
                  if(getEventSink(CdeLifecycleManager.this) != null) {

                      // The local store is cleared before the MSISDN change is reported, so
                      // listeners do not read data from the previous number.
                      if(FeatureFlags.cbLiteEnabled) {
                          CbLiteInterface cdbInterface = (CbLiteInterface) ServiceRegistry.getInstance().getService(InterfaceType.ENUM_CBLITE_INTERFACE);
                          cdbInterface.clear();
                      }

                      UIController.getEventDispatcher().getActivationCallbacks().onMsisdnChanged(GlobalSettings.getInstance().getMsisdn());
                      // The new MSISDN is announced first, then the engine falls back to
                      // contacting the server in state 18.
                      setEngineState(CdeLifecycleManager.this, 18);
                      getEventSink(CdeLifecycleManager.this).onOperationStatus(OperationType.ENUM_OPERATION_FALLBACK_TO_CONTACTING_SERVER, ResultCode.ENUM_SUCCESS);
                  }
                  break;
                default:
                   break;
           }
       }
    }

  public Handler handler;
  public PowerManager.WakeLock wakeLock;

  public final int timeoutMs;
  public final int maxRetries;
  public final int maxRetries2;
  public final Condition condition;

  public boolean busy;

  public int engineState;

  public JSONObject pendingConfig;

  /**
   * Static, so one value is shared by all instances of the manager.
   */
  public static long lastUpdateTime = 0L;
}
