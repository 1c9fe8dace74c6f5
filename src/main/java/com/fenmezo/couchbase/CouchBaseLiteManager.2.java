package com.fenmezo.couchbase;

import com.sylenor.enums.Enum_CALL_DIRECTION_8X;
import com.sylenor.enums.Enum_CALL_DIRECTION_9X;
import com.sylenor.enums.Enum_CALL_TYPE_9X;
import com.sylenor.enums.Enum_RECIPIENT_TYPE_9X;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.DocumentChange;
import com.couchbase.lite.Emitter;
import com.couchbase.lite.Manager;
import com.couchbase.lite.Mapper;
import com.couchbase.lite.SavedRevision;
import com.couchbase.lite.View;
import com.couchbase.lite.replicator.Replication;
import com.google.gson.Gson;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.mcData.Documents;
import com.fenmezo.mcData.ENUMDocumentMigrationState;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.ptx.PTXUtils;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the Couchbase Lite databases, their replications and the attachment path caches. It turns
 * PTT history into local documents, migrates attachments, and provides the view that selects
 * documents for migration.
 */
public class CouchBaseLiteManager implements ICouchBaseLiteManager {

    private static final String TAG = "CouchBaseLiteManager";

    public final String databaseName;
    public Database database;

    public Replication pushReplication = null;
    public Replication pullReplication = null;

    public Replication pttPullReplication = null;
    public PttPullReplicationChangeListener pttPullListener;

    public static Database ptxDatabase;
    public Replication ptxPushReplication = null;

    public HashMap documentCache;
    public HashMap documentCache2;
    public HashMap attachmentDocCache;

    public List channels;
    public boolean initialized;

    public final String cblUserId;
    public String userId = null;

    public String defaultNumber ="000000000000";


    /**
     * Turns each raw history map into a "pttHistory" document map in state "localpending". Each
     * entry has its own try, so an entry that throws is logged and left out while the rest are
     * still converted. Empty input gives an empty list.
     */
    public final ArrayList buildPttHistoryDocs(ArrayList history) {

        StringBuilder msgId;
        ArrayList<Map<String, Object>> pttressionData = new ArrayList<Map<String, Object>>();
        Logger.logInfo(TAG, "pttNotifyHist --> "+history);

        Map<String, Object> emergencyHistoryMap =  null;

        List<Map<String, Object>> to = null;

        for(Map historyIn : (ArrayList<Map>)history) {
            try {
                to = new ArrayList<Map<String, Object>>();
                Map<String,Object> from_data = new HashMap<String,Object>();
                Enum_RECIPIENT_TYPE_9X recipientType = Enum_RECIPIENT_TYPE_9X.RECIPIENT_TYPE_9X_INVALID;
                Enum_CALL_DIRECTION_9X direction = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_INVALID;
                String message = null;
                int callType = 0;
                // An empty payload is not skipped. The entry is still built with callType 0 and a
                // null message.
                if(((HashMap<String, Object>) historyIn.get("payload")).size() > 0) {
                    HashMap<String, Object> payload = (HashMap<String, Object>)historyIn.get("payload");
                    message = (String) payload.get("msg");
                    int payloadType = (Integer)payload.get("type");
                    switch(payloadType){
                        case 1:
                            callType = Enum_CALL_TYPE_9X.CALL_TYPE_9X_GEO.getValue();
                            break;
                        case 2:
                            callType = Enum_CALL_TYPE_9X.CALL_TYPE_9X_ABDG.getValue();
                            break;
                        case 3:
                            callType = Enum_CALL_TYPE_9X.CALL_TYPE_9X_EMERGENCY.getValue();
                            break;
                        default:
                            Logger.logInfo(TAG, "getCBLPTTNotifyHistoryJson ERROR not handled payLoadType"+ payload.get("type"));
                            // Inside this switch, continue applies to the for loop. An entry with
                            // payload type other than 1, 2 or 3 is skipped without building a
                            // document.
                            continue;
                    }
                }
                ArrayList<HashMap<String,Object>> recipients = null;

                // "to" wins over "recipients" when both keys exist.
                if(historyIn.containsKey("to")){
                    recipients = (ArrayList<HashMap<String, Object>>) historyIn.get("to");
                }else if(historyIn.containsKey("recipients")){
                    recipients = (ArrayList<HashMap<String, Object>>) historyIn.get("recipients");
                }

                // Only the first recipient is used, so the "to" list of every built document holds
                // exactly one entry.
                HashMap<String, Object> recipient = recipients.get(0);
                Object senderId = recipient.get("recipientId");
                Object name = recipient.get("recipientName");
                Map<String,Object> to_data = new HashMap<String,Object>();
                to_data.put("id",senderId);
                to_data.put("name",name);

                to.add(to_data);
                HashMap<String,Object>fromMap = (HashMap<String, Object>) historyIn.get("from");
                Object fromName = fromMap.get("name");
                Object fromId = fromMap.get("senderId");
                from_data.put("id",fromId);
                from_data.put("name",fromName);
                long msgCreateTime = 0;
                // "timeStamp" is preferred over "timeStampOrig", and the time stays 0 when neither
                // key exists. A value stored as Integer fails the Long cast, and the entry is
                // dropped by the catch below.
                if(historyIn.containsKey("timeStamp")) {
                    msgCreateTime = (Long) historyIn.get("timeStamp");
                }else if(historyIn.containsKey("timeStampOrig")){
                    msgCreateTime = (Long) historyIn.get("timeStampOrig");
                }
                String recipientType_str = (String) historyIn.get("recipientType");
                // A missing recipientType makes this String switch throw, and the entry is
                // dropped. An unknown value keeps the entry with the INVALID code.
                switch (recipientType_str) {
                    case "group":
                        recipientType = Enum_RECIPIENT_TYPE_9X.RECIPIENT_TYPE_9X_GROUP;
                        break;
                    case "contact":
                        recipientType= Enum_RECIPIENT_TYPE_9X.RECIPIENT_TYPE_9X_CONTACT;
                        break;
                    default:
                        recipientType =Enum_RECIPIENT_TYPE_9X.RECIPIENT_TYPE_9X_INVALID;
                        Logger.logInfo(TAG, "getCBLPTTHistoryEmergencyJson ERROR not handled recipientType"+ historyIn.get("recipientType"));
                        break;
                }

                // convert the Callhistory callDirection to UI understanding
                Enum_CALL_DIRECTION_8X callDirectionEnum = toCallDirection(historyIn);
                // Any direction other than called party or received leaves direction INVALID, but
                // the entry is still kept.
                switch (callDirectionEnum){
                    case CALL_DIRECTION_8X_CALL_CALLED_PARTY:
                        direction = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_OUTGOING;
                        break;
                    case CALL_DIRECTION_8X_CALL_RECEIVED:
                        direction = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_INCOMING;
                        break;
                    default :
                        Logger.logInfo(TAG, "getCBLPTTHistoryEmergencyJson ERROR not handled callDirection");
                }

                // This local userId shadows the field of the same name.
                String userId = CdeLifecycleManager.getInstance().getUserId();
                String recipient_id = getMapString(historyIn,"threadId");
                String timestamp = String.valueOf(msgCreateTime);

                msgId = null;

                // An existing "_id" is reused, so converting the same history again gives the same
                // id. A missing "_id" throws on toString and falls back to a built id. For
                // example, user "u1", time 1700 and thread "t9" give "su1_1700_t9_ptt.doc".
                try{
                    String msgId_str = historyIn.get("_id").toString();
                    msgId = new StringBuilder().append(msgId_str);

                }catch (Exception e){
                    msgId = new StringBuilder().append("s").append(userId).append("_").append(timestamp).append("_").append(recipient_id).append("_").append("ptt.doc");
                }


                emergencyHistoryMap = new HashMap<String, Object>();
                emergencyHistoryMap.put("type", "pttHistory");
                emergencyHistoryMap.put("_id", msgId.toString());
                emergencyHistoryMap.put("userId", userId);
                emergencyHistoryMap.put("msg", message);
                emergencyHistoryMap.put("from", from_data);
                emergencyHistoryMap.put("to", to);
                emergencyHistoryMap.put("timestamp", msgCreateTime);
                emergencyHistoryMap.put("recipientType", recipientType.getCode());
                emergencyHistoryMap.put("callType", callType);
                emergencyHistoryMap.put("direction", direction.getValue());
                emergencyHistoryMap.put("state", "localpending");

                pttressionData.add(emergencyHistoryMap);
                Logger.logInfo(TAG, "pttEmergencyHistoryCBLJsonList Value -->"+ pttressionData);

            } catch (Exception je) {
                Logger.logInfo(TAG, "Exception in getCBLPTTHistoryEmergencyJson history data to JSON " + je.getMessage());
            }
        }

        return pttressionData;
    }


    /**
     * Builds message JSON for each attachment document and hands the batch to the engine. Each
     * returned Documents entry is then handled on its own: a failed one is marked on its document,
     * and any other has its attachment document purged and its cached files deleted.
     */
    public final void migrateAttachmentsToFds(ArrayList<Map> attachmentDocuments) {
        Documents[] metaDocumentIds;

        try {
            Logger.logInfo(TAG, "migrateAttachmentToFds()");
            ArrayList<String> jsonData = new ArrayList<String>();

            for (Map documentData : attachmentDocuments) {
                jsonData.add(buildMessageJson(documentData));
            }
            if(jsonData.size()>0) {

                IPocEngineManager pocEngineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                metaDocumentIds = pocEngineManager.toDocuments(jsonData);
                Logger.logInfo(TAG, "migrateAttachmentToFds()  insertDocumentsById metaDocumentIds.length: " + metaDocumentIds.length);

                //Delete sent media attachments form document
                for (int index=0; index < metaDocumentIds.length;index++) {

                    // The per-entry catch keeps one failing entry from stopping the rest of the
                    // batch.
                    try {
                        Documents metaDoc = (Documents) metaDocumentIds[index];
                        if (metaDoc != null) {
                            Document metaDocument = ptxDatabase.getDocument(metaDoc.getDocumentId());
                            // The last-migrated time is taken only from the last returned entry.
                            // It is written before that entry's failure check, so it is recorded
                            // even when that entry failed.
                            if (index == metaDocumentIds.length - 1) {
                                updateLastMigratedDocTime2(metaDocument, "multimedia");
                            }

                            // Failed entries skip the purge and file deletion below, so their
                            // local copies stay in place.
                            if (metaDocumentIds[index].getMigrationState() == ENUMDocumentMigrationState.DOCUMENT_MIGRATION_STATE_FAILED) {
                                updateCBDocument2(metaDocumentIds[index].getDocumentId(), false, "unknown");
                                continue;

                            }else {

                                if (metaDocumentIds[index] != null && metaDocument != null && metaDocument.getProperties() != null) {
                                    Map<String, Object> attachmentContentArrMap = metaDocument.getProperties();
                                    ArrayList<HashMap<String, String>> attachmentArray = (ArrayList<HashMap<String, String>>) attachmentContentArrMap.get("attachments");
                                    // Only the first attachment's aID is purged.
                                    HashMap<String, String> attachmentMap = attachmentArray.get(0);
                                    String attachmentIdHere = attachmentMap.get("aID");
                                    Logger.logInfo(TAG, "migrateAttachmentToFds() Purged meta Doc: " + CustomLogPrinter.formatTag("Tag MDN", metaDocumentIds[index].getDocumentId()));
                                    if (attachmentIdHere != null) {
                                        Document attachmentDocument = ptxDatabase.getDocument(attachmentIdHere);
                                        if (attachmentDocument != null && attachmentDocument.getProperties() != null) {
                                            Logger.logInfo(TAG, "migrateAttachmentToFds() purging attachmentIdHere Doc: " + CustomLogPrinter.formatTag("Tag MDN", attachmentIdHere));
                                            // A purge removes the document and its revisions
                                            // locally instead of leaving a deletion revision.
                                            attachmentDocument.purge();
                                        }
                                    }
                                }else{
                                    Logger.logInfo(TAG, "migrateAttachmentToFds() already perged?: " + CustomLogPrinter.formatTag("Tag MDN", metaDocumentIds[index].getDocumentId()));
                                }


                                //Delete the master and thumbnail files from the file system
                                String masterFile = (String) documentCache2.get(metaDocumentIds[index].getDocumentId() + "Master");

                                File masterFileFinal = new File(masterFile);
                                if (masterFileFinal.exists()) {
                                    masterFileFinal.delete();
                                    Logger.logInfo(TAG, "migrateAttachmentToFds() masterFileFinal deleted");
                                }
                                String thumbnailFilePath = (String) documentCache.get(metaDocumentIds[index].getDocumentId() + "Thumb");

                                if(thumbnailFilePath!=null) {
                                    File thumbnailFile = new File(thumbnailFilePath);
                                    if (thumbnailFile.exists()) {
                                        thumbnailFile.delete();
                                        Logger.logInfo(TAG, "migrateAttachmentToFds() thumbnailFile deleted");
                                    }
                                }

                            }
                        }else{
                            Logger.logInfo(TAG, "migrateAttachmentToFds() meta null from cde retry");
                        }
                    } catch (Exception e) {
                        Logger.logInfo(TAG, "migrateAttachmentToFds() delete Exception: " + e.getMessage());
                        e.getMessage();
                        e.printStackTrace();

                    }

                }
            }else{
                Logger.logInfo(TAG, "migrateAttachmentToFds() as attachmentDocumets size is 0");

            }

            // The caches are cleared only after all entries have used them. An exception earlier
            // in the outer try skips this clearing.
            attachmentDocCache.clear();
            documentCache2.clear();
            documentCache.clear();


        } catch (Exception e) {
            Logger.logInfo(TAG, "migrateAttachmentToFds() Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Returns null when ptxDatabase has not been set.
     */
    public Map getLocalDocument(String docId) {

        if(ptxDatabase == null )
            return null;
        Map<String,Object> locald = ptxDatabase.getExistingLocalDocument(docId);

        return locald;
    }

    /**
     * A listener is added only when none of the three feature bits is enabled and the database
     * exists. Every call adds another listener, so repeated calls deliver each change more than
     * once.
     */
    public final void addDbChangeListener() {
        if (!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP) && !POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD)
                && !POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
            if (database != null) {
                database.addChangeListener(new Database.ChangeListener() {
                    @Override
                    public void changed(Database.ChangeEvent changeEvent) {
                        // Exceptions are caught here so they do not propagate into the database's
                        // change notification.
                        try {
                            Logger.logInfo(TAG, "-----------mCBPTTdatabase changed called-------");
                            onDatabaseChanged(CouchBaseLiteManager.this, changeEvent, getDatabase(CouchBaseLiteManager.this));
                        } catch (Exception e) {
                            Logger.logInfo(TAG, "---------- Error in mCBPTTdatabase CB changed -----------");
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Only flags 1 to 5 are passed on to doAuthenticate. Any other value does nothing.
     */
    public void authenticateForType(int authFlag) {

        switch (authFlag){

            case 1:
                doAuthenticate(1);
                break;
            case 2:
                doAuthenticate(2);
                break;
            case 3:
                doAuthenticate(3);
                break;
            case 4:
                doAuthenticate(4);
                break;

            case 5:
                doAuthenticate(5);
                break;

            default:
                break;

        }


    }


    /**
     * Serializes with the shared Couchbase Lite object mapper. Returns null if serialization
     * fails.
     */
    public final String convertListToJsonString(final List list){
        Logger.logInfo(TAG,"---------convertArrayListToJsonStr Start-----");
        String jsonString = null;
        try {
            jsonString = Manager.getObjectMapper()
                    .writeValueAsString(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }
    /**
     * Re-reads the current revision of each changed document and forwards every typed document to
     * the UI. Self-location documents also drive location, interval, replication and wake lock
     * handling. Each change has its own try, so one bad document does not stop the others.
     */
    public final void handleDbChange(Database.ChangeEvent  event, Database  CBDatabase ) {
        try {
            List<DocumentChange> changes = event.getChanges();


            Logger.logInfo(TAG, "----------- handleDbChange -------isExternal:" + event.isExternal() + "--Size is:" + changes.size());
            List<Map<String, Object>> lstDataObject =new ArrayList<>();
            List<Map<String, Object>> lstNotifyObject =new ArrayList<>();

            for (DocumentChange change : changes) {
                try {
                    Document doc = CBDatabase.getExistingDocument(change.getDocumentId());
                    Logger.logInfo(TAG, "----------- DocumentChange -------change.isConflict():" + change.isConflict());

                    if (doc != null) {
                        Logger.logInfo(TAG, "-------document RevisionHistory count:" + doc.getRevisionHistory().size());
                        SavedRevision dbRevision = doc.getCurrentRevision();
                        if(dbRevision!=null) {
                            Logger.logInfo(TAG, "----------- DocumentChange :getSequence:" + dbRevision.getSequence()+":isDeletion:"+dbRevision.isDeletion()+":isGone:"+dbRevision.isGone());
                            Map<String, Object> documentProperties = dbRevision.getProperties();
                            String jsonType = (String) documentProperties.get("type");
                            Logger.logInfo(TAG, "----------- handleDbChange id:" + documentProperties.get("_id") + "-----type:" + jsonType);
                            // Documents without a "type" are not forwarded.
                            if (jsonType != null) {

                                if (jsonType.equals("selfLocation")) {
                                    Map<String, Object> selfMapObject = (Map<String, Object>) documentProperties.get("selfLocation");
                                    String recipientId = (String) selfMapObject.get("id");
                                    // A selfLocation document is forwarded whatever its id or
                                    // state.
                                    lstNotifyObject.add(documentProperties);

                                    // The follow-up steps run only for this device's own location
                                    // document once it reaches state "processed".
                                    if (recipientId.equals(GlobalSettingsAgent.getInstance().getSelfMobileNumber())) {
                                        if (((String) documentProperties.get("state")).equals("processed")) {
                                            // The current location is saved again only after
                                            // initialization.
                                            if (initialized) {
                                                String selfValue = ((IKnGeoLocation) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE)).getCurrentLocation();
                                                Logger.logInfo(TAG, "----------Self location processed and we missed a location update before send locationData now" + selfValue);

                                                if(selfValue!=null)
                                                    saveLocationDocument(selfValue);
                                            }

                                            String locInterval = (String) documentProperties.get("locUpdInterval");
                                            if (locInterval != null) {
                                                // locUpdInterval is stored as a string. A
                                                // non-numeric value throws here, and the catch for
                                                // this change then skips the replication stop and
                                                // wake lock release below.
                                                long locationIntervalValueL = Long.parseLong(locInterval);
                                                Logger.logInfo(TAG, "---------- Received locationIntervalValueL:" + locationIntervalValueL + "-------Stored locationIntervalValue " + SettingsMgr.getInstance().getGeoLocationInterval());
                                                // The stored interval is overwritten whenever it
                                                // differs from the received one.
                                                if (SettingsMgr.getInstance().getGeoLocationInterval() == 0 || SettingsMgr.getInstance().getGeoLocationInterval() != locationIntervalValueL) {
                                                    SettingsMgr.getInstance().setGeoLocationInterval(locationIntervalValueL);
                                                }
                                            }

                                            // Pull replication stops unless the global flag still
                                            // requires it. The wake lock is released last.
                                            if(GlobalSettingsAgent.pttPullReplicationRequired == false){
                                                stopPTTPullReplication();
                                            }

                                            APIAgent.getOrCreateInstance().releaseWakeLock();

                                        }

                                    }

                                } else {
                                    lstNotifyObject.add(documentProperties);
                                }
                            }

                        }
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                    Logger.logInfo(TAG, "-------Error in parsing doc proceed futher for other docs now---------");
                }

            }

            if(lstDataObject.size()>0) {
                String jsonString1= convertListToJsonString(lstDataObject);
                Logger.logInfo(TAG, "-------DB update Value is :" +jsonString1  );
                UIController.getInstance().getPtxReceiver().notifyDbUpdate(jsonString1);
            }


            // The notify list goes to the UI in one batch per change event.
            if(lstNotifyObject.size()>0) {
                String jsonString1= convertListToJsonString(lstNotifyObject);
                Logger.logInfo(TAG, "-------DB update Value is :" +jsonString1  );
                UIController.getInstance().getPtxReceiver().notifyDbUpdate(jsonString1);
            }


        }catch (Exception e){
            Logger.logInfo(TAG, "--------Error in handleDbChange  ------------"+ PTXUtils.getStackTraceString(e));

        }
    }

    /**
     * Indexes the documents that can be migrated under the key [migration type, time], with the
     * whole document as the value. Array keys sort element by element, so rows come grouped by
     * type and then ordered by time.
     */
    public View createMigrationDocumentsView() {
        // create a view
        View migrationDocumentsView = ptxDatabase.getView("migrationdocumentsview");
        migrationDocumentsView.setMap(new Mapper() {
            @Override
            public void map(Map<String, Object> document, Emitter emitter) {

                // The document is converted to JSON here only for the sanitized log line. A
                // JSONException aborts the map call as a RuntimeException.
                Gson gson = new Gson();
                JSONObject jsonObject = null;
                String dataToPost = gson.toJson(document);
                try {
                    jsonObject = new JSONObject(dataToPost);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                Logger.logInfo(TAG, "getAllMigrationView() DATA: " + CustomLogPrinter.sanitizeJson(jsonObject));
                if (document.get("type") != null) {
                    // Documents that already carry a retryCount are never emitted.
                    if (document.get("retryCount") == null) {

                        if (null != document.get("type")
                                && (
                                document.get("type").equals("pttHistory")
                                        || document.get("type").equals("ptthistory")
                                        || document.get("type").equals("notifyhist")
                                        || document.get("type").equals("ptxmeta")
                                        || (document.get("type").equals("usersettings") //only save usersettings if it is localpending
                                        && document.get("state") != null
                                        && document.get("state").equals("localpending"))
                        )
                        ) {

                            long timeStamp = 0L;
                            List returnList = null;
                            String documentTypeMigrate = "";
                            if (document.get("type").equals("ptxmeta")) {
                                try {
                                    // A Long msgCreateTime is used as it is. An Integer value is
                                    // scaled by 1000 in long arithmetic, so 1700 becomes 1700000.
                                    timeStamp += (Long) document.get("msgCreateTime");
                                } catch (Exception e) {
                                    timeStamp += ((Integer) document.get("msgCreateTime")) * 1000L;
                                }
                                // A ptxmeta document whose ptxType list contains "multimedia" is
                                // keyed as "multimedia". Any other ptxmeta document is keyed as
                                // "ptxmeta".
                                if (((ArrayList) document.get("ptxType")).contains("multimedia")) {
                                    documentTypeMigrate = "multimedia";
                                } else {
                                    documentTypeMigrate = "ptxmeta";
                                }
                            } else if (document.get("type").equals("pttHistory") || document.get("type").equals("ptthistory") || document.get("type").equals("notifyhist")) {
                                try {
                                    // A missing "timestamp" makes the unboxing throw, which falls
                                    // back to "timeStamp".
                                    timeStamp += (Long) document.get("timestamp");
                                } catch (Exception e) {
                                    timeStamp += (Long) document.get("timeStamp");
                                }
                                documentTypeMigrate = "pttHistory";
                            } else if (document.get("type").equals("usersettings")) {
                                // All usersettings rows share the fixed time 41697900 rather than
                                // a document time.
                                timeStamp += 41697900;
                                documentTypeMigrate = "usersettings";
                            }


                            returnList = new ArrayList();
                            returnList.add(documentTypeMigrate);
                            returnList.add(timeStamp);
                            emitter.emit(returnList, document);

                        }
                    }
                }
            }
        }, "1");

        return migrationDocumentsView;

    }
}
