/*
 * Moves attachment files and call-history records between the app and a Couchbase Lite database
 * held in the static ptxDatabase field. saveAttachmentDoc either passes attachment metadata to the
 * UI or stores it as a new document revision with the file attached. getAttachmentFile does the
 * reverse: it either builds a file from UI JSON or copies a stored attachment into the app's files
 * directory. toPttHistoryDocs turns server history maps into document-shaped maps.
 * getAllMigrationDocuments2 pages through a view keyed by [docType, timestamp].
 * FeatureFlags.flagLowerN chooses between the UI-only and database-backed behaviour, and
 * ptxDatabase must be set before any database-backed call.
 */
package obfuscated;

import com.couchbase.lite.Attachment;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryEnumerator;
import com.couchbase.lite.QueryRow;
import com.couchbase.lite.SavedRevision;
import com.couchbase.lite.UnsavedRevision;
import com.couchbase.lite.Validator;
import com.couchbase.lite.View;
import com.couchbase.lite.replicator.Replication;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouchBaseLiteManager implements CbLiteInterface {
    /**
     * Shared by every instance and used without a null check. If it is unset, the database paths
     * throw a NullPointerException, which is caught, logged, and turned into a false or null
     * result.
     */
    public static Database ptxDatabase;
    /**
     * Replication that stopMetaPullReplication stops; null means there is nothing to stop.
     */
    public Replication mMetaPullReplication = null;
    public List<String> mNpttContentChannels;
    public CountDownLatch mOpenLatch;
    public Validator ptxValidator;
    public final String databaseName2;
    /**
     * Lower bound (end key) of the migration query. Every getAllMigrationDocuments2 call
     * overwrites it, so its value depends on the last docType queried.
     */
    public long mLastSyncTime;

    /**
     * Pairs a file with a string; getAttachmentFile fills that string with the attachment type,
     * not the file name.
     */
    public final class AttachmentFile {
        public final File file;
        public final String name;

        public AttachmentFile(File file, String name) {
            this.file = file;
            this.name = name;
        }

        public File getFile() {
            return this.file;
        }

        public String getName2() {
            return this.name;
        }
    }

    /**
     * Returns true only when the attachment reached the UI or the revision was saved. isMaxSize is
     * a parameter copy, so setting it here changes only this call.
     */
    @Override
    public boolean saveAttachmentDoc(JSONObject attachMentObject, boolean isMaxSize) {
        if (FeatureFlags.flagLowerN) {
            try {
                if (null != attachMentObject) {   //there is noneed to store attachment doc just pass in to UI as json array
                    // The path is plain string concatenation, so filePath must already end with a
                    // separator.
                    String filePath = attachMentObject.getString("filePath");
                    String fileName = attachMentObject.getString("fileName");
                    String attachmentPath = filePath + fileName;
                    File attachMentFile = new File(attachmentPath);
                    // File.length() returns 0 for a missing file, so a missing file always passes
                    // the size check below.
                    long attachMentFileLength = attachMentFile.length();
                    Logger2.d("CouchBaseLiteManager", "Compress File Length: " + attachMentFileLength);
                    // Converted to whole megabytes only for the analytics event; 15728640 bytes
                    // gives 15. The comparison on the next lines uses the raw byte limit.
                    long maxFileSize = AppSettings.getInstance().getMaxFileSize() / 1024L / 1024L;
                    Logger2.d("CouchBaseLiteManager", "attachMentFile.length(): " + attachMentFileLength);
                    if (attachMentFileLength > AppSettings.getInstance().getMaxFileSize()) {
                        Logger2.d("CouchBaseLiteManager", "file is more than server configured after compress");
                        isMaxSize = true;
                        if (AnalyticsHubHolder.Companion.getInstance().getCallbackHandler() != null) {
                            AnalyticsHubHolder.Companion.getInstance().getCallbackHandler().onEvent(ServiceEvent.ENUM_MAX_MSG_SIZE, maxFileSize);
                        }
                    }
                    JSONArray attachMentInfoArray = new JSONArray();
                    // Replaces any caller-supplied size with the measured length, so the UI sees
                    // the real on-disk size.
                    attachMentObject.remove("fileSize");
                    attachMentObject.put("fileSize", attachMentFileLength);
                    // Flagged when the caller already passed true or the file exceeds the limit;
                    // the same condition sends the array to the error view below.
                    if (isMaxSize) {
                        attachMentObject.put("errorCode", 9005);
                    }
                    attachMentInfoArray.put(attachMentObject);
                    Logger2.d("CouchBaseLiteManager", "CouchBaseLiteManager.saveAttachmentDoc() >> Passing attachment in to UI");
                    Logger2.d("CouchBaseLiteManager", "CouchBaseLiteManager.saveAttachmentDoc() >> PoCMacro.isInAppCameraSupportedfalse");
                    if (isMaxSize) {
                        UIController.getEventDispatcher().getStateHolder().showAttachmentError(attachMentInfoArray);
                    } else {
                        UIController.getEventDispatcher().getStateHolder().showAttachment(attachMentInfoArray);
                    }
                    return true;
                } else {
                    Logger2.d("CouchBaseLiteManager", "CouchBaseLiteManager.saveAttachmentDoc() >> Could not pass attachment info to UI");
                }
            } catch (Exception e) {
                Logger2.d("CouchBaseLiteManager",  "CouchBaseLiteManager.saveAttachmentDoc() Exception >> Could not pass attachment info to UI");
            }
        } else {
            // Database-backed path: a null object skips straight to returning false.
            if (null != attachMentObject) {
                try {
                    String docId = attachMentObject.getString("_id");
                    String attachmentUrl = attachMentObject.getString("fileUrl");
                    String contentType = attachMentObject.getString("contentType");

                    File attachMentFile = new File(attachmentUrl);

                    // Only video is rejected for size; every other content type is saved whatever
                    // its length.
                    if (contentType.equals("video") && attachMentFile.length() > AppSettings.getInstance().getMaxFileSize()) {
                        Logger2.d("CouchBaseLiteManager", "----------file is more than 15 mb after compress --------");
                        return false;
                    }

                    Document doc = ptxDatabase.getDocument(docId);

                    File file = new File(attachmentUrl);
                    Logger2.d("CouchBaseLiteManager", "----------file exists---------- " + file.exists() + "--File---" + file.length());

                    // Removed so these keys don't become document properties; every remaining
                    // field, including _id, is copied into the revision.
                    attachMentObject.remove("fileName");
                    attachMentObject.remove("fileUrl");

                    URL url = file.toURI().toURL();
                    // Jackson parses the JSON text into a plain map so it can be set as revision
                    // properties.
                    Map<String, Object> docObj = (new ObjectMapper()).readValue(attachMentObject.toString(), HashMap.class);
                    UnsavedRevision rev = doc.createRevision();
                    rev.setProperties(docObj);
                    // The attachment is named after the document id, so each document carries one
                    // attachment under that name.
                    rev.setAttachment(docId, contentType, url);
                    rev.save();

                    //delete if it compressed file
                    if (file.getParent().equals(ImageUtils.getPicturesTempDir().toString())) {
                        // Reached only after rev.save() succeeds; if saving throws, the temporary
                        // file stays on disk.
                        file.delete();
                    }

                    return true;
                } catch (Exception e) {
                    Logger2.d("CouchBaseLiteManager",  "-------saveAttachmentDoc Failed----" + ImageUtils.getStackTraceString(e));
                }
            }
        }
        // Reached when the UI path gets a null object or an exception, or the database path fails
        // or gets null.
        return false;
    }

    /**
     * API is to convert the PTTHistory Response Data into PTTHistory To be stored in CBL
     *
     * @param pttNotifyHistoryList
     * @return CBL Compatible PTTHistory Data
     */
    public final ArrayList<HashMap> toPttHistoryDocs(ArrayList<HashMap> pttNotifyHistoryList) {
        // Each entry is converted inside its own try. Any exception in one entry is logged and
        // only that entry is dropped, so the output may be shorter than the input.
        ArrayList<HashMap> pttHistoryCBLJsonList = new ArrayList<>();
        ArrayList<HashMap> recipientsList;
        HashMap senderMap;
        Logger2.d("CouchBaseLiteManager", "pttNotifyHist --> " + pttNotifyHistoryList);
        for (Map<String, Object> eachContent : pttNotifyHistoryList) {
            String msg = null;
            try {
                recipientsList = new ArrayList<>();
                senderMap = new HashMap<>();
                long timeStamp = 0;
                RecipientType recipientType = RecipientType.RECIPIENT_TYPE_9X_INVALID;
                CallDirection dir = CallDirection.CALL_DIRECTION_9X_INVALID;

                HashMap<String, Object> payLoad = (HashMap<String, Object>) eachContent.get("payload");
                // The payload is required; a missing one throws here and the entry is skipped. An
                // empty payload leaves msg null and callType 0.
                int payLoadSize = payLoad.size();
                ArrayList<HashMap<String, Object>> toMapArray = null;
                int callType = 0;
                if (payLoadSize > 0) {
                    msg = (String) payLoad.get("msg");
                    int payLoadType = (Integer) payLoad.get("type");
                    // Payload type 1 maps to GEO, 2 to ABDG and 3 to EMERGENCY. Any other value
                    // drops the entry.
                    switch (payLoadType) {
                        case 1: {
                            callType = CallType.CALL_TYPE_9X_GEO.getValue();
                        }

                        break;
                        case 2: {
                            callType = CallType.CALL_TYPE_9X_ABDG.getValue();
                        }

                        break;
                        case 3: {
                            callType = CallType.CALL_TYPE_9X_EMERGENCY.getValue();
                        }

                        break;
                        default: {
                            Logger2.d("CouchBaseLiteManager", "getCBLPTTNotifyHistoryJson ERROR not handled payLoadType" + (String) payLoad.get("type"));
                            continue;
                        }
                    }
                }
                // "to" wins over "recipients". If neither key exists, toMapArray stays null and
                // get(0) throws, which skips the entry.
                if (eachContent.containsKey("to")) {
                    toMapArray = (ArrayList<HashMap<String, Object>>) eachContent.get("to");
                } else if (eachContent.containsKey("recipients")) {
                    toMapArray = (ArrayList<HashMap<String, Object>>) eachContent.get("recipients");
                }
                // Only the first recipient is kept, renamed to id and name. Recipients after the
                // first are ignored.
                HashMap<String, Object> eachToMap = toMapArray.get(0);
                Object senderEntityType = eachToMap.get("recipientId");
                Object senderName = eachToMap.get("recipientName");
                HashMap recipientMap = new HashMap();
                recipientMap.put("id", senderEntityType);
                recipientMap.put("name", senderName);
                recipientsList.add(recipientMap);
                HashMap<String, Object> eachFromMap;
                // The sender map is required; without "from", the get below throws and the entry
                // is skipped.
                eachFromMap = (HashMap<String, Object>) eachContent.get("from");
                Object entityType = eachFromMap.get("senderId");
                Object name = eachFromMap.get("name");
                senderMap.put("id", entityType);
                senderMap.put("name", name);
                // "timeStamp" wins over "timeStampOrig", and if neither is present the value stays
                // 0. The cast needs a boxed Long, so an Integer value throws and drops the entry.
                if (eachContent.containsKey("timeStamp")) {
                    timeStamp = (long) eachContent.get("timeStamp");
                } else if (eachContent.containsKey("timeStampOrig")) {
                    timeStamp = (long) eachContent.get("timeStampOrig");
                }
                String recipientTypeStr = (String) eachContent.get("recipientType");
                // A missing recipientType makes the string switch throw and drops the entry. An
                // unknown string keeps RECIPIENT_TYPE_9X_INVALID.
                switch (recipientTypeStr) {
                    case "contact": {
                        recipientType = RecipientType.RECIPIENT_TYPE_9X_CONTACT;
                    }

                        break;
                    case "group": {
                        recipientType = RecipientType.RECIPIENT_TYPE_9X_GROUP;
                    }

                        break;
                    default: {
                        Logger2.d("CouchBaseLiteManager", "getCBLPTTHistoryEmergencyJson ERROR not handled recipientType" + (String) eachContent.get("recipientType"));
                        break;
                    }
                }
                CallDirection8x callDirection = getCallDirection(eachContent);
                // Received calls become incoming and called-party calls become outgoing; every
                // other direction keeps CALL_DIRECTION_9X_INVALID.
                switch (callDirection) {
                    case CALL_DIRECTION_8X_CALL_RECEIVED: {
                        dir = CallDirection.CALL_DIRECTION_9X_INCOMING;
                    }
                    break;
                    case CALL_DIRECTION_8X_CALL_CALLED_PARTY: {
                        dir = CallDirection.CALL_DIRECTION_9X_OUTGOING;
                    }
                    break;
                    default: {
                        Logger2.d("CouchBaseLiteManager", "getCBLPTTHistoryEmergencyJson ERROR not handled callDirection");
                    }
                    break;
                }
                String userId = CdeLifecycleManager.getInstance().getSelfMobileNumber2();
                String threadId = getMapString(eachContent, "threadId");

                String docid;
                try {
                    // A missing _id throws here, so an id is built instead. For example, userId
                    // 555, timestamp 1000 and threadId t1 give "s555_1000_t1_ptt.doc".
                    docid = eachContent.get("_id").toString();
                } catch (Exception exe) {
                    docid = "s" + userId + "_" + timeStamp + "_" + threadId + "_" + "ptt.doc";
                }
                //make it to push to CBL db
                HashMap pttNotifyHistoryCBLJson = new HashMap();

                pttNotifyHistoryCBLJson.put("type", "pttHistory");
                pttNotifyHistoryCBLJson.put("_id", docid);
                pttNotifyHistoryCBLJson.put("userId", userId);
                pttNotifyHistoryCBLJson.put("msg", msg);
                pttNotifyHistoryCBLJson.put("from", senderMap);
                pttNotifyHistoryCBLJson.put("to", recipientsList);
                pttNotifyHistoryCBLJson.put("timestamp", timeStamp);
                pttNotifyHistoryCBLJson.put("recipientType", recipientType.getValue());
                pttNotifyHistoryCBLJson.put("callType", callType);
                pttNotifyHistoryCBLJson.put("direction", dir.getValue());
                // Every converted record starts in state "localpending".
                pttNotifyHistoryCBLJson.put("state", "localpending");
                pttHistoryCBLJsonList.add(pttNotifyHistoryCBLJson);
                Logger2.d("CouchBaseLiteManager", "pttEmergencyHistoryCBLJsonList Value -->" + pttHistoryCBLJsonList);
            } catch (Exception e) {
                Logger2.d("CouchBaseLiteManager", "Exception in getCBLPTTHistoryEmergencyJson history data to JSON " + e.getMessage());
            }
        }
        return pttHistoryCBLJsonList;
    }

    /**
     * Returns false on every path, including after a stop, so the result cannot tell callers
     * whether replication was stopped. Under the flag it never touches replication.
     */
    @Override
    public synchronized boolean stopMetaPullReplication() {
        if (FeatureFlags.flagLowerN) {
            return false;
        }
        Logger2.d("CouchBaseLiteManager", "-----------stopMetaPullReplication -------------");
        if (null != mMetaPullReplication)
            mMetaPullReplication.stop();
        else
            return false;
        return false;
    }

    public final AttachmentFile getAttachmentFile(JSONArray attachMentInfoArray) {
        File attachMentFile = null;
        String type = null;

        // While a call is active the file comes straight from the UI JSON. Only JSONException is
        // caught, so a null array throws out of this method.
        if (AppSettings.getInstance().isCallActive()) {
            Logger2.d("CouchBaseLiteManager", "---getAttachmentFile From UIdata---");
            try {
                final JSONObject currentobject = attachMentInfoArray.getJSONObject(0);
                String filePath = currentobject.getString("filePath");
                String fileName = currentobject.getString("fileName");
                String attachmentPath = filePath + fileName;
                attachMentFile = new File(attachmentPath);
                type = currentobject.getString("attachmentType");
            } catch (JSONException json) {
                Logger2.d("CouchBaseLiteManager", "Exception getAttachmentFileFromUIdata: " + json.getMessage());
            }
            // On a JSONException this still returns an AttachmentFile, with file and/or type left
            // null, rather than null.
            return new AttachmentFile(attachMentFile, type);
        } else {
            // Without the flag, and no active call, the method always returns null.
            if (FeatureFlags.flagLowerN) {
                if (null == attachMentInfoArray) {
                    Logger2.d("CouchBaseLiteManager", "jsonArray is not a JsonArray object; its a null.");
                    return null;
                }
                JSONObject lAttachmentInfoObject;
                try {
                    // Each required field (attachmentType, fileName, filePath) gets its own catch,
                    // so a missing key logs which field failed and returns null.
                    lAttachmentInfoObject = attachMentInfoArray.getJSONObject(0);
                } catch (JSONException jsonExce) {
                    Logger2.d("CouchBaseLiteManager", "attachmnet info object is not mapped into jsonArray" + ImageUtils.getStackTraceString(jsonExce));
                    return null;
                }
                String lType;
                try {
                    lType = lAttachmentInfoObject.getString("attachmentType");
                } catch (JSONException jsonExce) {
                    Logger2.d("CouchBaseLiteManager", "attachmnet type is not mapped into attachmnet info jsonObject" + ImageUtils.getStackTraceString(jsonExce));
                    return null;
                }
                String lFileName;
                try {
                    lFileName = lAttachmentInfoObject.getString("fileName");
                } catch (JSONException jsonExce) {
                    Logger2.d("CouchBaseLiteManager", "attachmnet file name is not mapped into attachmnet info jsonObject" + ImageUtils.getStackTraceString(jsonExce));
                    return null;
                }
                String lFilePath;
                try {
                    lFilePath = lAttachmentInfoObject.getString("filePath");
                } catch (JSONException jsonExce) {
                    Logger2.d("CouchBaseLiteManager", "attachmnet file path is not mapped into attachmnet info jsonObject" + ImageUtils.getStackTraceString(jsonExce));
                    return null;
                }
                Logger2.d("CouchBaseLiteManager", "getAttachemntFileFromCbLite lAttachmentInfoObject------------" + lAttachmentInfoObject.toString());
                try {
                    // Only validates that path and name form a URL; throws otherwise
                    new URL(lFilePath + URLEncoder.encode(lFileName, "UTF-8"));

                    ImageUtils.getAttachmentDir();
                    // The copy goes to the files directory under "attpath", with the name
                    // URL-encoded; "my file.jpg" becomes "my+file.jpg".
                    File attachMentDirInCBLite = new File(DroidApiManager.getContext().getFilesDir(), "attpath");
                    File lAttachmentFile = new File(attachMentDirInCBLite, URLEncoder.encode(lFileName, "UTF-8"));
                    // getString throws on a missing key, which the outer catch turns into a null
                    // result.
                    String lAttachmentId = lAttachmentInfoObject.getString("attachmentId");
                    if (null == lAttachmentId) {
                        return null;
                    }
                    try {

                        // The attachment content comes from the document's current revision. The
                        // destination file holds the content of the first attachment in that
                        // revision.
                        Document doc = ptxDatabase.getDocument(lAttachmentId);
                        SavedRevision newRev = doc.getCurrentRevision();
                        List<Attachment> attachments = newRev.getAttachments();
                        // With no attachments the loop never runs, and the AttachmentFile returned
                        // still points at a file that may not exist.
                        for (Attachment attachmentTemp : attachments) {
                            Attachment lAttachment = attachments.get(0);
                            if (null != lAttachment) {
                                InputStream inputStream = lAttachment.getContent();
                                AppSettings.getInstance().saveStreamToFile(inputStream, lAttachmentFile);
                                inputStream.close();
                            }
                        }
                    } catch (Exception e) {
                        Logger2.d("CouchBaseLiteManager", "Error in getAttachemntFileFromCbLite------------" + ImageUtils.getStackTraceString(e));
                        return null;
                    }
                    // The logged exists/length is the only check that the copy produced data; the
                    // caller gets the file either way.
                    Logger2.d("CouchBaseLiteManager", "getAttachemntFileFromCbLite " + "lAttachmentFile?:" + lAttachmentFile.exists() + " lAttachmentFile Length: " + lAttachmentFile.length());
                    return new AttachmentFile(lAttachmentFile, lType);
                } catch (Exception e) {
                    Logger2.e("CouchBaseLiteManager", "getAttachemntFileFromCbLite() >> Exception! " + ImageUtils.getStackTraceString(e));
                }
            } else {
                return null;
            }
        }
        // Reached after an exception in the URL, encoding or lookup steps.
        return null;
    }

    /**
     * Returns up to 25 document property maps (100 for usersettings), newest first, for one
     * docType. On an exception it logs and returns whatever was collected, possibly an empty list.
     */
    @Override
    public ArrayList getAllMigrationDocuments2(String docType) {
        ArrayList<Map<String, Object>> docList2 = new ArrayList<>();
        try {
            Logger2.d("CouchBaseLiteManager", "getAllMigrationDocuments() mCBPTXdatabase: " + ptxDatabase);
            View ptxView = getMigrationDocsView();
            if (ptxView != null) {
                // The migration lower bound is cached in AppSettings. When it is 0, it is computed
                // once and stored so later calls reuse it.
                if (!docType.equals("usersettings")) {
                    mLastSyncTime = AppSettings.getInstance().getMigrationTimestamp();
                    if (0 == mLastSyncTime) {
                        mLastSyncTime = findMigrationTimestamp();
                        AppSettings.getInstance().setMigrationTimestamp(mLastSyncTime);
                    }
                }
                long startKeyLong = 0;
                // For usersettings, the range runs from now down to a fixed lower bound, and that
                // bound replaces the shared field.
                if (docType.equals("usersettings")) {
                    startKeyLong = System.currentTimeMillis();
                    mLastSyncTime = 41697900L;
                } else if (docType.equals("pttHistory") || docType.equals("ptthistory") || docType.equals("notifyhist")) {
                    startKeyLong = AppSettings.getInstance().getPttHistoryTimestamp();
                    if (0 == startKeyLong) {
                        startKeyLong = System.currentTimeMillis();
                    }
                } else if (docType.equals("ptxmeta")) {
                    startKeyLong = AppSettings.getInstance().getPtxMetaTimestamp();
                    if (0 == startKeyLong) {
                        startKeyLong = System.currentTimeMillis();
                    }
                } else if (docType.equals("multimedia")) {
                    startKeyLong = AppSettings.getInstance().getMultimediaTimestamp();
                    if (0 == startKeyLong) {
                        startKeyLong = System.currentTimeMillis();
                    }
                }
                Query qry = ptxView.createQuery();
                qry.setMapOnly(true);
                // In a descending query the start key must be the larger one, which is why start
                // uses the newer timestamp. With startKeyLong 2000 and mLastSyncTime 1000, the
                // query returns keys from [docType,2000] down to [docType,1000].
                qry.setDescending(true);
                if (docType.equals("usersettings")) {
                    qry.setLimit(100);
                } else {
                    qry.setLimit(25);
                }
                List<Object> startKey = new ArrayList<>();
                startKey.add(docType);
                startKey.add(startKeyLong);
                List<Object> endKey = new ArrayList<>();
                endKey.add(docType);
                endKey.add(mLastSyncTime);
                qry.setStartKey(startKey);
                qry.setEndKey(endKey);
                // QueryEnumerator is itself the iterator. Each row contributes its document's
                // current properties.
                QueryEnumerator rows = qry.run();
                for (Iterator<QueryRow> it = rows; it.hasNext(); ) {
                    QueryRow queryRow = it.next();
                    docList2.add(queryRow.getDocument().getProperties());
                }
            }
        } catch (Exception ex) {
            Logger2.d("CouchBaseLiteManager", "getAllMigrationDocuments() Exception: " + ex.getMessage());
        }
        Logger2.d("CouchBaseLiteManager", "getAllMigrationDocuments() documentType: " + docType + " count: " + docList2.size());
        return docList2;
    }
}
