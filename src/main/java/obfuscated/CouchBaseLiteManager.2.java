/*
 * Converts stored PTT history records, given as maps, into a new JSON record shape and hands them
 * in one batch to the CDE interface for insertion; afterwards it records the last migrated time
 * and flags records that failed. It also queries, purges and reads attachments from the static
 * Couchbase Lite database, pauses replications when the network drops, and reports a state value.
 * Most methods first check FeatureFlags.cbLiteDisabled and do nothing, or return null, when it is
 * set. ptxDatabase is dereferenced without a null check everywhere except getDocument2.
 */
package obfuscated;

import android.app.Activity;

import com.couchbase.lite.Attachment;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Emitter;
import com.couchbase.lite.Manager;
import com.couchbase.lite.Mapper;
import com.couchbase.lite.View;
import com.couchbase.lite.replicator.Replication;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.kn.jni.KN_CALL_HIST_REC_TYPE;
import com.kn.jni.KN_EMERGENCY_TARGET_TYPE;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// Couchbase Lite storage: migration of PTT history, purging of documents, attachment access
// and replication handling.
public class CouchBaseLiteManager implements CbLiteInterface {

    /**
     * Returned as is by getState; it stays null until something assigns it.
     */
    public CbLiteInterface.State status;
    /**
     * Static, so every instance reads and purges the same database.
     */
    public static Database ptxDatabase;
    public final String ptxMetaView;
    public final String ptxIdView;
    public final String userView;
    public final String callView;
    public final String attachmentView;
    public final String pttHistoryView;
    public final String mcdataView;
    public final String asymKeyName;
    public final int mapVersion;
    public final String databaseName;
    public boolean dbReady;
    public HashMap<String, ArrayList<String>> attachmentIdsByDoc;
    /**
     * The replication fields are only stopped and taken offline here, in onNetworkDown; a null
     * field means that replication is skipped.
     */
    public Replication fileReplicationpull = null;
    public Replication fileReplicationPush = null;
    public Replication pttPushReplication = null;
    public Replication pttPullReplication = null;

    /**
     * Each source map is turned into one JSONObject in the new shape, and all of them are sent in
     * a single insertDocumentsById call. A record that throws during conversion is skipped and
     * reported through updateCBDocument2, so the other records still migrate. When updateFlag is
     * false, the returned results are ignored.
     */
    public final void migratePttHistoryToMcdata2(ArrayList<HashMap> docsList, boolean updateFlag)
    {
        ArrayList<HashMap> docsById = new ArrayList<>();
        Logger2.log("CouchBaseLiteManager", "migratePttHistoryToMcdata() Start");
        ArrayList<Object> mcdataPttHistoryArray = new ArrayList<>();
        AppSettings.getInstance().prepareForMigration();
        Iterator<HashMap> it = docsList.iterator();
        // Declared outside the loop so the catch block can report the id. If a record fails before
        // its _id is read, the catch sees the previous record's id, or null for the first record.
        String docId = null;

        while (it.hasNext()) {
            HashMap value = it.next();
            Map<String, Object> keyValueMap = value;
            try {
                JSONObject documentJsonById = new JSONObject();
                Logger2.log("CouchBaseLiteManager", "migratePttHistoryToMcdata docMap: " + Manager.getObjectMapper().writeValueAsString(keyValueMap));
                // Unboxing casts: if callType, recipientType or direction is missing, a
                // NullPointerException sends this record to the catch block.
                int callType = (Integer) keyValueMap.get("callType");
                String type = (String) keyValueMap.get("type");
                docId = (String) keyValueMap.get("_id");
                int recipientType = (Integer) keyValueMap.get("recipientType");
                int direction = (Integer) keyValueMap.get("direction");
                // Duration is kept only for call types 121 and 122. Every other type gets null,
                // which later gives NOT_CONNECTED unless the call was missed.
                String duration = (callType == 121 || callType == 122) ? (String) keyValueMap.get("duration") : null;
                String zuluTime;
                // Records may store the time under "timestamp" or "timeStamp"; the second key is
                // tried only if the first attempt throws.
                try {
                    zuluTime = getZuluTime2((Long) keyValueMap.get("timestamp"));
                } catch (Exception e) {
                    zuluTime = getZuluTime2((Long) keyValueMap.get("timeStamp"));
                }
                HashMap<String, Object> fromMap = (HashMap) keyValueMap.get("from");
                // Only the first entry of "to" is used. A missing or empty list throws, and the
                // record goes to the catch block.
                HashMap<String, Object> toMap = (HashMap) ((ArrayList) keyValueMap.get("to")).get(0);
                documentJsonById.put("doc-type", "ptthistory");
                documentJsonById.put("PTX-Meta-Id", docId);
                // Only 132 maps to OUT; 131 and every other value become IN.
                if (direction == 132) {
                    documentJsonById.put("Direction", "OUT");
                } else if (direction == 131) {
                    documentJsonById.put("Direction", "IN");
                } else {
                    documentJsonById.put("Direction", "IN");
                }
                documentJsonById.put("Duration", duration);
                // getZuluTime2's result gets a trailing "Z" appended here.
                documentJsonById.put("Date", zuluTime + "Z");
                // Flags deciding the profile index and the record flags below
                boolean isABDG = false;
                boolean isIndv = false;
                boolean isBGC = false;
                boolean bgcStatsReceived = false;
                // For recipientType 102, From and To are the raw ids and DisplayName is the
                // sender's name. recipientAttribute is always 1 here, and callType maps directly
                // to a record type, with 0 for anything unmapped.
                if (recipientType == 102) {
                    if (fromMap != null && toMap != null) {
                        String from = (String) fromMap.get("id");
                        String to = (String) toMap.get("id");
                        documentJsonById.put("From", from);
                        documentJsonById.put("To", to);
                        documentJsonById.put("DisplayName", fromMap.get("name"));
                    }
                    int callTypeMig;
                    if (callType == 121) {
                        callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_PVT_CALL.swigValue();
                    } else if (callType == 122) {
                        callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_PVT_VIDEO_CALL.swigValue();
                    } else if (callType == 124) {
                        // An emergency record here also carries an alert object whose target type
                        // is the corp-contact value. The group branch below uses the corp-group
                        // value instead.
                        callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_EMERGENCY.swigValue();
                        String msg = (String) keyValueMap.get("msg");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("msg", msg);
                        jsonObject.put("alert-type", 100);
                        jsonObject.put("targetType", KN_EMERGENCY_TARGET_TYPE.KN_ET_TYPE_CORP_CONTACT.swigValue());
                        documentJsonById.put("EmergenyAlertInfo", jsonObject);
                    } else if (callType == 127) {
                        callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_IPA.swigValue();
                    } else {
                        callTypeMig = 0;
                    }
                    documentJsonById.put("Recordtype", callTypeMig);
                    documentJsonById.put("recipientAttribute", 1);
                } else if (recipientType == 101) {
                    String telAddress = null;
                    if (fromMap != null && toMap != null) {
                        String from = (String) fromMap.get("id");
                        telAddress = buildTelAddress((String) toMap.get("id"));
                        documentJsonById.put("From", from);
                        documentJsonById.put("To", telAddress);
                        documentJsonById.put("DisplayName", toMap.get("name"));
                        documentJsonById.put("Calling-User-Name", fromMap.get("name"));
                    }
                    // A group counts as ABDG if its tel address passes isABDGGroup2. Call type 125
                    // below also sets this flag.
                    isABDG = telAddress != null && isABDGGroup2(telAddress);
                    int recipientAttribute = 1;
                    // A missing attribute unboxes null and throws, so the default of 1 stays.
                    // Because 1 matches none of 111, 112 or 114, attributeMig then stays 0.
                    try {
                        recipientAttribute = (Integer) keyValueMap.get("recipientAttribute");
                    } catch (Exception e) {
                        // a missing attribute keeps the default
                    }
                    int callTypeMig = 0;
                    int attributeMig = 0;
                    // Attribute mapping: 112 gives 1 and marks the record individual, 114 gives 2,
                    // and 111 gives attribute 0 with the BGC call type and a possible delivery
                    // report.
                    if (recipientAttribute == 112) {
                        attributeMig = 1;
                        isIndv = true;
                    } else if (recipientAttribute == 114) {
                        attributeMig = 2;
                    } else if (recipientAttribute == 111) {
                        callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_BGC_CALL.swigValue();
                        try {
                            // The "dr" map goes through Jackson and then org.json. Jackson writes
                            // a null map as "null", which is skipped, so bgcStatsReceived stays
                            // false. Keys are renamed: total to totalCount, success to succCnt and
                            // failure to rejectCnt.
                            String drPtxJson = new ObjectMapper().writeValueAsString((HashMap) keyValueMap.get("dr"));
                            JSONObject drPtxJsonObject = null;
                            if (!drPtxJson.equals("null")) {
                                drPtxJsonObject = new JSONObject(drPtxJson);
                            }
                            if (drPtxJsonObject != null) {
                                JSONObject drJsonObject = new JSONObject();
                                drJsonObject.put("totalCount", drPtxJsonObject.get("total"));
                                drJsonObject.put("succCnt", drPtxJsonObject.get("success"));
                                drJsonObject.put("rejectCnt", drPtxJsonObject.get("failure"));
                                documentJsonById.put("BGCDeliveryreport", drJsonObject);
                                bgcStatsReceived = true;
                            }
                        } catch (Exception e) {
                            Logger2.log("CouchBaseLiteManager", "No drPtxJsonObject()");
                        }
                        // Set even when the delivery report is missing or fails to parse, so the
                        // record is still treated as BGC when the profile index is chosen.
                        isBGC = true;
                    }
                    // The switch can overwrite the BGC type set above. For example, attribute 111
                    // with callType 122 becomes GROUP_VIDEO_CALL, while 111 with 121 keeps
                    // BGC_CALL. The default case leaves callTypeMig unchanged.
                    switch (callType) {
                        case 121:
                            // This check keeps BGC_CALL for attribute 111; any other attribute
                            // becomes GROUP_CALL.
                            if (recipientAttribute != 111) {
                                callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GROUP_CALL.swigValue();
                            }
                            break;
                        case 122:
                            callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GROUP_VIDEO_CALL.swigValue();
                            break;
                        case 123:
                            callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GEO.swigValue();
                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put("msg", (String) keyValueMap.get("msg"));
                            jsonObject2.put("alert-type", 100);
                            documentJsonById.put("GeofenceNotification", jsonObject2);
                            break;
                        case 124:
                            callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_EMERGENCY.swigValue();
                            String msg = (String) keyValueMap.get("msg");
                            JSONObject jsonObject3 = new JSONObject();
                            jsonObject3.put("msg", msg);
                            jsonObject3.put("alert-type", 100);
                            jsonObject3.put("targetType", KN_EMERGENCY_TARGET_TYPE.KN_ET_TYPE_CORP_GROUP.swigValue());
                            documentJsonById.put("EmergenyAlertInfo", jsonObject3);
                            break;
                        case 125:
                            callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ABDG.swigValue();
                            JSONObject jsonObject4 = new JSONObject();
                            jsonObject4.put("msg", (String) keyValueMap.get("msg"));
                            jsonObject4.put("alert-type", 100);
                            documentJsonById.put("ABDGNotification", jsonObject4);
                            isABDG = true;
                            break;
                        case 126:
                            callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_SM.swigValue();
                            JSONObject statusMsgJsonObject = new JSONObject();
                            // If "payload" is missing, Jackson writes "null", and the JSONObject
                            // constructor rejects it. A missing longDescText or shortDescText also
                            // throws, so in both cases the record goes to the catch block.
                            JSONObject pyloadJsonObject = new JSONObject(new ObjectMapper().writeValueAsString((HashMap) keyValueMap.get("payload")));
                            statusMsgJsonObject.put("StatusMessageData", pyloadJsonObject.get("longDescText"));
                            statusMsgJsonObject.put("smShortText", pyloadJsonObject.get("shortDescText"));
                            // formText is optional and is copied only when present.
                            if (pyloadJsonObject.has("formText")) {
                                statusMsgJsonObject.put("smFormText", pyloadJsonObject.get("formText"));
                            }
                            documentJsonById.put("OSM", statusMsgJsonObject);
                            break;
                        default:
                            break;
                    }
                    documentJsonById.put("Recordtype", callTypeMig);
                    documentJsonById.put("recipientAttribute", attributeMig);
                } else if (recipientType == 103) {
                    // Ad hoc record type: callType 121 gives ADHOC_CALL, 122 gives
                    // ADHOC_VIDEO_CALL, and anything else gives 0.
                    documentJsonById.put("Recordtype", callType != 121
                            ? callType != 122 ? 0 : KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_VIDEO_CALL.swigValue()
                            : KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_CALL.swigValue());
                    documentJsonById.put("recipientAttribute", 1);
                    // To and AdhocParticipants always come from getAdhocMigrationData, even when
                    // the from or to maps are missing. Other recipientType values get no From, To
                    // or Recordtype fields but are still added.
                    JSONObject adhocJsonObject = getAdhocMigrationData(keyValueMap, false);
                    documentJsonById.put("To", adhocJsonObject.get("To"));
                    documentJsonById.put("AdhocParticipants", adhocJsonObject.get("AdhocParticipants"));
                    if (fromMap != null && toMap != null) {
                        documentJsonById.put("From", (String) fromMap.get("id"));
                        documentJsonById.put("DisplayName", adhocJsonObject.get("Calling-Group-Name"));
                        documentJsonById.put("Calling-User-Name", fromMap.get("name"));
                    }
                }
                // Profile index rule: ABDG records always get ["c"]. Records that are neither
                // individual nor BGC also get ["c"]; bgcStatsReceived implies isBGC, so that test
                // reduces to !isIndv && !isBGC. Individual or BGC records look up profile MDNs,
                // and only a non-empty result replaces "c" with user-profile-mdn plus an empty
                // index.
                JSONArray pofileIndex = new JSONArray();
                if (isABDG) {
                    pofileIndex.put("c");
                    documentJsonById.put("user-profile-index", pofileIndex);
                } else if (!isIndv && !bgcStatsReceived && !isBGC) {
                    pofileIndex.put("c");
                    documentJsonById.put("user-profile-index", pofileIndex);
                } else {
                    JSONArray profileMdns = getProfileMdns2(keyValueMap);
                    if (profileMdns.length() > 0) {
                        documentJsonById.put("user-profile-mdn", profileMdns);
                        documentJsonById.put("user-profile-index", pofileIndex);
                    } else {
                        pofileIndex.put("c");
                        documentJsonById.put("user-profile-index", pofileIndex);
                    }
                }
                JSONObject recordFlagJsonObject = new JSONObject();
                // Geofence (123) and IPA (127) records get empty strings for all three flags.
                // Other records are MISSED when direction is 143, even though 143 was written as
                // IN above. Otherwise they are CONNECTED only if the duration converts to more
                // than 0 ms.
                if (callType != 123 && callType != 127) {
                    if (direction == 143) {
                        recordFlagJsonObject.put("callstatus", "MISSED");
                    } else if (duration != null && durationToMillis(duration) > 0L) {
                        recordFlagJsonObject.put("callstatus", "CONNECTED");
                    } else {
                        recordFlagJsonObject.put("callstatus", "NOT_CONNECTED");
                    }
                    if (!bgcStatsReceived) {
                        recordFlagJsonObject.put("BGC_Stats_Received", "No");
                    } else {
                        recordFlagJsonObject.put("BGC_Stats_Received", "Yes");
                    }
                    // Migrated records are always marked as seen.
                    recordFlagJsonObject.put("Seen", "Yes");
                    documentJsonById.put("Recordflag", recordFlagJsonObject);
                } else {
                    recordFlagJsonObject.put("callstatus", "");
                    recordFlagJsonObject.put("BGC_Stats_Received", "");
                    recordFlagJsonObject.put("Seen", "");
                    documentJsonById.put("Recordflag", recordFlagJsonObject);
                }
                documentJsonById.put("docId", "");
                mcdataPttHistoryArray.add(documentJsonById);
            } catch (Exception e3) {
                Logger2.log("CouchBaseLiteManager", "Exception in Convert Ptt history data to JSON " + e3.getMessage());
                updateCBDocument2(docId, true, "pttHistory");
                e3.printStackTrace();
            }
        }
        try {
            // If nothing converted, the CDE service is never called and no last migrated time is
            // stored.
            if (mcdataPttHistoryArray.size() <= 0) {
                Logger2.log("CouchBaseLiteManager", "migratePttHistoryToMcdata() as mcdataPttHistoryArray size is 0");
                return;
            }
            DocumentRecord[] metaDocumentIds = ((CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).insertDocumentsById(mcdataPttHistoryArray);
            Logger2.log("CouchBaseLiteManager", "migratePttHistoryToMcdata()  insertDocumentsById metaDocumentIds.length: " + metaDocumentIds.length);
            // Without updateFlag, the documents are inserted, but the last-migrated time and
            // failed states are not recorded.
            if (!updateFlag) {
                return;
            }
            for (int i = 0; i < metaDocumentIds.length; i++) {
                if (metaDocumentIds[i] != null) {
                    // Only the final result sets the last migrated time, using the database
                    // document with the returned id. If that last entry is null, no time is
                    // stored.
                    if (i == metaDocumentIds.length - 1) {
                        updateLastMigratedDocTime2(ptxDatabase.getDocument(metaDocumentIds[i].getDocumentId()), "pttHistory");
                    }
                    // Each failed result is flagged through updateCBDocument2 with false and
                    // "unknown"; a null result is only logged.
                    if (metaDocumentIds[i].getMigrationState() == MigrationState.DOCUMENT_MIGRATION_STATE_FAILED) {
                        updateCBDocument2(metaDocumentIds[i].getDocumentId(), false, "unknown");
                    }
                } else {
                    Logger2.log("CouchBaseLiteManager", "migratePttHistoryToMcdata() doc id null from cde retry?");
                }
            }
        } catch (Exception e4) {
            Logger2.log("CouchBaseLiteManager", "migratePttHistoryToMcdata Exception : " + e4.getMessage());
            e4.printStackTrace();
        }
    }

    @Override
    public String getAllPtxMetaDocs(String tableDataString) {

        String metaDocListString = null;
        if (!FeatureFlags.cbLiteDisabled) {
            Logger2.log("CouchBaseLiteManager", "---------getAllPTXMetaDocs Start-----");
            View view = ptxDatabase.getView("ptxmetadocs");
            // Couchbase Lite rebuilds a view's index only when the map version string changes. If
            // this map function is edited, "1" must change too, or stale rows remain.
            view.setMap(new Mapper() {
                @Override
                public void map(Map<String, Object> document, Emitter emitter) {
                    if (document.get("type") != null && document.get("type").equals("ptxmeta")) {
                        // Rows are keyed by document id, and each row's value is the whole
                        // document map.
                        emitter.emit(document.get("_id"), document);
                    }
                }
            }, "1");

            ArrayList<Object> metaDocList = convertRowsToValueMap(view, tableDataString, false, false);

            if (metaDocList != null) {
                metaDocListString = convertListToJson(metaDocList);
            }
        }
        return metaDocListString;
    }


    /**
     * The whole list is handed to the state holder's applyPurge first. Then every non-null id in
     * each entry's ptxIDRef and attachementIDs lists is purged from the local database. Couchbase
     * Lite's purge removes a document locally without leaving a deletion to replicate. An
     * exception stops the remaining purges, but earlier ones stay purged.
     */
    public final void handlePurgeDocs(List<Object> purgedList) {
        if (!FeatureFlags.cbLiteDisabled) {
            try {
                JSONArray jsonArray = new JSONArray(purgedList);
                AppController.getInstance().getStateHolder().applyPurge(jsonArray);
                for (Map value : (List<Map>) (List) purgedList) {
                    ArrayList<String> mainDocs = (ArrayList<String>) value.get("ptxIDRef");
                    ArrayList<String> attchDocs = (ArrayList<String>) value.get("attachementIDs");
                    if (mainDocs != null) {
                        for (String mainId : mainDocs) {
                            if (mainId != null) {
                                Logger2.log("CouchBaseLiteManager", "-------- meta doc id " + mainId);
                                ptxDatabase.getDocument(mainId).purge();
                                Logger2.log("CouchBaseLiteManager", "--------meta doc purging done " + mainId);
                            }
                        }
                    }
                    if (attchDocs != null) {
                        for (String attchId : attchDocs) {
                            if (attchId != null) {
                                Logger2.log("CouchBaseLiteManager", "--------Attchement meta doc id " + attchId);
                                ptxDatabase.getDocument(attchId).purge();
                                Logger2.log("CouchBaseLiteManager", "--------Attchement Purging Done" + attchId);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Logger2.log("CouchBaseLiteManager", "-------handlePurgeDocs Failed----" + ImageUtils.getStackTraceString(ex));
            }
        }
    }

    @Override
    public void onNetworkDown() {
        Logger2.log("CouchBaseLiteManager", "----Network down. Triggering Replication OFFLINE");
        if(!FeatureFlags.cbLiteDisabled) {
            if (fileReplicationpull != null) {
                fileReplicationpull.stop();
                fileReplicationpull.goOffline();
            }
        }

        if(!AppSettings.getInstance().btAudioReady()) {
            if (pttPullReplication != null) {
                pttPullReplication.stop();
                pttPullReplication.goOffline();
            }

            if (pttPushReplication != null) {
                pttPushReplication.stop();
                pttPushReplication.goOffline();
            }
        }
    }


    /**
     * Returns a fixed 1000-byte buffer from the first attachment of the document's current
     * revision. The content is read with a single read call, so any unfilled bytes stay zero.
     * attchID must be non-null but does not choose which attachment is read. With no attachments,
     * a disabled flag, a null argument or any exception, the result is null.
     */
    public final byte[] getAttachmentFromCbLite(String locationUrl, String attchID) {
        Logger2.log("CouchBaseLiteManager", "-----------getAttachemntFileFromCbLite doc id:" + locationUrl + "attachmentID:" + attchID);
        if (!FeatureFlags.cbLiteDisabled && attchID != null && locationUrl != null) {
            try {
                Document doc = ptxDatabase.getDocument(locationUrl);
                List<Attachment> attachments = doc.getCurrentRevision().getAttachments();
                for (Attachment attachment : attachments) {
                    Attachment attchFile = attachments.get(0);
                    if (attchFile != null) {
                        InputStream inputStream = attchFile.getContent();
                        byte[] att = new byte[1000];
                        inputStream.read(att, 0, 1000);
                        inputStream.close();
                        attchFile.getName();
                        return att;
                    }
                }
            } catch (Exception ex) {
                Logger2.log("CouchBaseLiteManager", "--------Error in getAttachemntFileFromCbLite------------" + ImageUtils.getStackTraceString(ex));
            }
        }
        return null;
    }

    @Override
    public void onActivityStart(Activity activity){
        AudioPlayer.getInstance().stopPlaying2();
        if(ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null)
        {
            ActivityCallbacks2 cameraActivity = ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView();
            cameraActivity.release(102);
            cameraActivity.release(101);
        }
    }

    /**
     * Returns null only when the static database is unset; otherwise the lookup goes straight to
     * ptxDatabase.getDocument.
     */
    public Document getDocument2(String locationUrl)
    {
        if(ptxDatabase == null)
            return null;
        else
            return ptxDatabase.getDocument(locationUrl);
    }

    @Override
    public boolean stopLocalServer(){
        try {
            if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
                ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().stopServer();
            }
        }catch (Exception e) {
            Logger2.log("CouchBaseLiteManager", " ExceptionstopLocalServer :"+ e.getMessage());
        }
        return true;
    }

    /**
     * Uses the same selection as getAttachmentFromCbLite and returns the first attachment's name.
     * It returns null when there are no attachments, when the flag is disabled, when an argument
     * is null or when an exception occurs.
     */
    public final String getAttachmentName(String locationUrl, String attchID) {
        Logger2.log("CouchBaseLiteManager", "-----------getAttachemntFileFromCbLite doc id:" + locationUrl + "attachmentID:" + attchID);
        if (!FeatureFlags.cbLiteDisabled && attchID != null && locationUrl != null) {
            try {
                Document doc = ptxDatabase.getDocument(locationUrl);
                List<Attachment> attachments = doc.getCurrentRevision().getAttachments();

                for (Attachment attachment : attachments) {
                    Attachment attchFile = attachments.get(0);
                    if (attchFile != null) {
                        return attchFile.getName();
                    }
                }
            } catch (Exception ex) {
                Logger2.log("CouchBaseLiteManager", "--------Error in getAttachemntFileFromCbLite------------" + ImageUtils.getStackTraceString(ex));
            }
        }
        return null;
    }

    @Override
    public CbLiteInterface.State getState() {
        Logger2.log("CouchBaseLiteManager", "getState: " + status);
        return status;
    }
}
