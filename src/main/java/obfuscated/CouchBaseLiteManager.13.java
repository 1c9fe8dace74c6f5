/*
 * Turns a stored message document, given as a map read from Couchbase Lite, into a JSON record of
 * SDS fields, and also holds two replication listeners and a small file-and-name holder.
 * buildSdsObject reads recipients, payloads, times and state from the map and writes the record
 * field by field. For one-to-one messages it also looks up a delivery report document in the
 * shared static ptxDatabase and, if one exists, adds an imdn entry and treats the message as
 * delivered. Each call records the meta document id with the delivery report id in
 * attachmentIdsByDoc, so that map must be assigned before the first call. The pull and push
 * listeners only log replication progress and errors, catching every exception so none reaches the
 * replicator.
 */
package obfuscated;

import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Manager;
import com.couchbase.lite.replicator.Replication;
import com.kn.jni.KN_DATA_MSG_RECEIPT_TYPE;
import com.kn.jni.KN_DATA_MSG_TRANSACTION_STATE;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouchBaseLiteManager implements CbLiteInterface {

    public final String callView;
    /**
     * Static, so every instance shares it; buildSdsObject reads delivery report documents from it
     * and needs it set before a one-to-one document is converted.
     */
    public static Database ptxDatabase;
    public final String databasePath;
    public Database database;
    public boolean dbReady;
    /**
     * Maps a meta document id to the delivery report ids gathered by buildSdsObject; repeated
     * calls for the same id keep appending to the same list.
     */
    public HashMap<String, ArrayList<String>> attachmentIdsByDoc;


    /**
     * Logs the session, status and foreground flag, then either a not-running note or
     * processed/total change counts, then any sync error; it never changes replication state.
     */
    public class PullChangeListener implements Replication.ChangeListener {

        @Override
        public void changed(Replication.ChangeEvent event) {
            try {
                Replication replication = event.getSource();
                Logger2.log("CouchBaseLiteManager", "-----------mPTTPullReplication Changed----getSessionID:" + replication.getSessionID() + "--getStatus:" + replication.getStatus() + "--IS_POC_APP_IN_FOREGROUND:" + AppManager.isPocAppInForeground);
                if (!replication.isRunning()) {
                    Logger2.log("CouchBaseLiteManager", String.format("mPTTPullReplication %s not running", replication));
                } else {
                    int processed = replication.getCompletedChangesCount();
                    int total = replication.getChangesCount();
                    Logger2.log("CouchBaseLiteManager", String.format(Locale.US, "mPTTPullReplication processed %d / %d", processed, total));
                }

                if (event.getError() != null) {
                    Logger2.log(" mPTTPullReplication sync error", event.getError().toString());
                }
            } catch (Exception e) {
                Logger2.log("CouchBaseLiteManager", "-------- error PttPullReplicationChangeListener changed------------" + ImageUtils.getStackTraceString(e));
            }
        }

    }

    /**
     * Immutable pair of a file and a name, both fixed at construction.
     */
    public final class AttachmentFile {
        public final File file;
        public final String name;

        public AttachmentFile(final File file, final String name) {
            this.file = file;
            this.name = name;
        }

        public File getFile() {
            return file;
        }

        public String getName2() {
            return name;
        }
    }

    /**
     * Returns the SDS record, or null after any exception, since every step runs inside one try
     * block; a missing or wrongly typed key, such as no recipientType or a non-list ptxType, ends
     * up in the catch.
     */
    public final JSONObject buildSdsObject(Map documentMap) {
        Logger2.log("CouchBaseLiteManager", "getMetaMappedSdsObject ");
        JSONObject sdsObject = new JSONObject();
        String docId = null;
        String metaDocId = null;
        String recipientId = null;
        try {
            Logger2.log("CouchBaseLiteManager", "getMetaMappedSdsObject docMap: " + Manager.getObjectMapper().writeValueAsString(documentMap));
            boolean isOneToOne, isAdhoc, isPGroup, isCGroup;
            // A missing recipientType throws here; any value other than the four listed falls into
            // the adhoc branch below but leaves isAdhoc false.
            isOneToOne = documentMap.get("recipientType").equals("contact");
            isAdhoc = documentMap.get("recipientType").equals("adhoc");
            isPGroup = documentMap.get("recipientType").equals("pgroup");
            isCGroup = documentMap.get("recipientType").equals("cgroup");
            metaDocId = (String) documentMap.get("_id");
            HashMap fromMap = (HashMap) documentMap.get("from");
            String senderId = (String) fromMap.get("senderId");
            String fromUserName = (String) fromMap.get("name");
            String toUserName = null;
            JSONObject adhocObject = null;
            if (isOneToOne) {
                ArrayList<HashMap> toArr = (ArrayList<HashMap>) documentMap.get("to");
                Map toMap = toArr.get(0);
                recipientId = (String) toMap.get("recipientId");
                toUserName = (String) toMap.get("recipientName");
            } else if (isPGroup || isCGroup) {
                ArrayList<HashMap> toArr = (ArrayList<HashMap>) documentMap.get("to");
                Map map = toArr.get(0);
                recipientId = (String) map.get("recipientId");
                // Group recipient ids lose their first two characters, so a value like "ab123"
                // becomes "123".
                recipientId = recipientId.substring(2);
                toUserName = (String) map.get("recipientName");
            } else {
                // Only the adhoc branch fills adhocObject, and later adhoc code reads To and the
                // two names from it.
                adhocObject = getAdhocMigrationData(documentMap, true);
                sdsObject.put("AdhocParticipants", adhocObject.get("AdhocParticipants"));
            }

            ArrayList<String> ptxTypes = (ArrayList<String>) documentMap.get("ptxType");
            JSONArray messageContextArray = new JSONArray();
            JSONArray payloadParts = new JSONArray();
            // Each ptxType entry adds one Message-Context entry, but only text with a non-null
            // msgText and location add a payload part, so the two arrays can differ in length; an
            // unrecognised type leaves messageContextType null for its entry.
            for (int i = 0; i < ptxTypes.size(); i++) {
                String messageContextType = null;
                String type = ptxTypes.get(i);
                if (type.equals("text")) {
                    messageContextType = "text-message";
                    JSONObject msgPayload = new JSONObject();
                    String textMessage = (String) documentMap.get("msgText");
                    if (textMessage != null) {
                        // UiLength is the UTF-8 byte count, not the character count, so "é" gives
                        // 2.
                        byte[] utf8Bytes = textMessage.getBytes("UTF-8");
                        String text = new String(utf8Bytes, "UTF-8");
                        msgPayload.put("eType", "DATA_MSG_PAYLOAD_TEXT");
                        msgPayload.put("pData", text);
                        msgPayload.put("UiLength", utf8Bytes.length);
                        payloadParts.put(msgPayload);
                    }
                } else if (type.equals("multimedia")) {
                    messageContextType = "multimedia-message";
                } else if (type.equals("location")) {
                    messageContextType = "location-message";
                    JSONObject msgPayload = new JSONObject();
                    HashMap msgLocation = (HashMap) documentMap.get("msgLocation");
                    HashMap geoLocation = (HashMap) msgLocation.get("geoLocation");
                    HashMap geometry = (HashMap) geoLocation.get("geometry");
                    // Coordinates follow the GeoJSON order of longitude then latitude, which is
                    // why index 1 is stored as latitude and index 0 as longitude.
                    ArrayList coordinates = (ArrayList) geometry.get("coordinates");
                    HashMap properties = (HashMap) geoLocation.get("properties");
                    long millis = 0;
                    // clientReportTime may be stored as a string or a number; a string is parsed,
                    // anything else is cast to long, and the result goes straight to getZuluTime2
                    // as milliseconds.
                    try {
                        String clientReportTime = (String) properties.get("clientReportTime");
                        millis = Long.parseLong(clientReportTime);
                    } catch (Exception e) {
                        millis = (long) properties.get("clientReportTime");
                    }
                    String zuluTime = getZuluTime2(millis);
                    msgPayload.put("eType", "DATA_MSG_PAYLOAD_LOCATION");
                    msgPayload.put("mcc", "");
                    msgPayload.put("mnc", "");
                    msgPayload.put("lac", "");
                    msgPayload.put("cellId", "");
                    msgPayload.put("latitude", coordinates.get(1));
                    msgPayload.put("longitude", coordinates.get(0));
                    msgPayload.put("timeStamp", zuluTime + "Z");
                    msgPayload.put("horiztlAccuracy", properties.get("accuracy"));
                    payloadParts.put(msgPayload);
                }
                messageContextArray.put(messageContextType);
            }
            sdsObject.put("Message-Context", messageContextArray);
            sdsObject.put("payloadPart", payloadParts);
            sdsObject.put("lastModSeq", "");
            long msgCreateTime = 0;
            // A long value is used as milliseconds; if it is stored as an int it is taken as
            // seconds and scaled, so 1500 becomes 1500000.
            try {
                msgCreateTime = (long) documentMap.get("msgCreateTime");
            } catch (Exception e) {
                int createTime = (int) documentMap.get("msgCreateTime");
                msgCreateTime = createTime * 1000L;
            }

            // Direction depends only on whether senderId contains the current user profile string;
            // it drives the user name, status, date and flag choices below.
            boolean isOutgoing = senderId.contains(AppManager.getInstance().getRequestUserProfile());
            String docMessageStatus = (String) documentMap.get("state");
            if (isOneToOne) {
                Logger2.log("CouchBaseLiteManager", "contact check");
                // From and To drop the first character of each id.
                sdsObject.put("From", senderId.substring(1));
                sdsObject.put("To", recipientId.substring(1));
                if (isOutgoing) {
                    sdsObject.put("Calling-User-Name", toUserName);
                } else {
                    sdsObject.put("Calling-User-Name", fromUserName);
                    sdsObject.put("dispositionRequestType", "81");
                }
                // The uuid is the second underscore-separated part of the meta id; an id with no
                // underscore throws here and the method returns null.
                String[] metaDocAry = metaDocId.split("_");
                String uuid = metaDocAry[1];
                // With recipientId "x+123", uuid "u1" and senderId "y+456" this gives
                // "s123_u1_s456_DR.doc"; an id with no "+" has indexOf -1, so the whole id is
                // kept.
                docId = "s" + recipientId.substring(recipientId.indexOf("+") + 1) + "_" + uuid + "_s" + senderId.substring(senderId.indexOf("+") + 1) + "_DR.doc";
                Logger2.log("CouchBaseLiteManager", "getMetaMappedSdsObject() drDocId: " + docId);
                // A document with no stored revision has null properties, which is what the next
                // check relies on.
                Document drDoc = ptxDatabase.getDocument(docId);
                Map drDocumentMap = drDoc.getProperties();

                if (drDocumentMap == null) {// Fall back to the delivery report id without the ".doc" suffix.
                    docId = "s" + recipientId.substring(recipientId.indexOf("+") + 1) + "_" + uuid + "_s" + senderId.substring(senderId.indexOf("+") + 1) + "_DR";
                    Logger2.log("CouchBaseLiteManager", "12x DR doc getMetaMappedSdsObject() drDocId: " + docId);
                    drDoc = ptxDatabase.getDocument(docId);
                    drDocumentMap = drDoc.getProperties();
                }

                // Only when one of the two delivery report ids has content is the imdn block
                // added.
                if (drDocumentMap != null) {
                    Logger2.log("CouchBaseLiteManager", "drDocumentMap check");
                    // deliverytime must be an int of seconds; it is scaled to milliseconds before
                    // formatting.
                    int deliveryTimeStamp = (int) drDocumentMap.get("deliverytime");
                    String deliveryTime = getZuluTime2(deliveryTimeStamp * 1000L);
                    JSONObject imdnObject = new JSONObject();
                    JSONArray imdnArray = new JSONArray();
                    JSONArray imdnInfoArray = new JSONArray();
                    JSONObject imdnInfoObject = new JSONObject();
                    imdnInfoObject.put("type", "delivered");
                    imdnInfoObject.put("date", deliveryTime + "Z");
                    imdnInfoArray.put(imdnInfoObject);
                    JSONObject imdnDetailObject = new JSONObject();
                    imdnDetailObject.put("originalTo", recipientId.substring(1));
                    imdnDetailObject.put("imdnInfo", imdnInfoArray);
                    imdnArray.put(imdnDetailObject);
                    imdnObject.put("imdn", imdnArray);
                    imdnObject.put("lastModSeq", "");
                    imdnObject.put("resourceURL", "");
                    sdsObject.put("imdns", imdnObject);
                    // Overriding the state makes the status switch below choose DELIVERED and adds
                    // the $MDNSent flag for incoming messages.
                    docMessageStatus = "delivered";
                }
                Logger2.log("CouchBaseLiteManager", "migrateMetaDocumentsToSds() drDocId: " + docId);
                sdsObject.put("request-type", "one-to-one-sds");
            } else {
                if (!isAdhoc) {
                    sdsObject.put("From", senderId.substring(1));
                    if (isCGroup) {
                        // Only cgroup recipients pass through buildTelAddress; pgroup ids stay as
                        // the trimmed value from above.
                        recipientId = buildTelAddress(recipientId);
                    }
                    sdsObject.put("To", recipientId);
                    sdsObject.put("Calling-Group-Name", toUserName);
                    sdsObject.put("Calling-User-Name", fromUserName);
                } else {
                    sdsObject.put("From", senderId.substring(1));
                    sdsObject.put("To", adhocObject.get("To"));
                    sdsObject.put("Calling-Group-Name", adhocObject.get("Calling-Group-Name"));
                    sdsObject.put("Calling-User-Name", adhocObject.get("Calling-User-Name"));
                }
                sdsObject.put("request-type", "group-sds");
            }

            sdsObject.put("Subject", "");
            sdsObject.put("applicationID", "0");
            sdsObject.put("LastUpdateDate", "");
            JSONArray contentTypeArray = new JSONArray();
            contentTypeArray.put("application\\\\\\/vnd.3gpp.mcdata-payload");
            sdsObject.put("Content-Type", contentTypeArray);
            // Pending states keep status 0; the others read it from the document.
            int transactionState = 0;
            int status = 0;
            // If status is missing or not an int, the exception is only logged: transactionState
            // keeps the value already set and status stays 0. A null or unknown state leaves both
            // at 0.
            try {
                if (docMessageStatus.equals("pending")) {
                    transactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_PENDING_IN_DB.swigValue();
                } else if (docMessageStatus.equals("processed")) {
                    if (isOutgoing) {
                        transactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_SENT.swigValue();
                    } else {
                        transactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_RECEIVED.swigValue();
                    }
                    status = (int) documentMap.get("status");
                } else if (docMessageStatus.equals("nondeliverable")) {
                    transactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_FAILED.swigValue();
                    status = (int) documentMap.get("status");
                } else if (docMessageStatus.equals("attachmentpending")) {
                    transactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_PENDING_IN_DB.swigValue();
                } else if (docMessageStatus.equals("delivered")) {
                    transactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_DELIVERED.swigValue();
                    status = (int) documentMap.get("status");
                }
            } catch (Exception ex) {
                Logger2.log("CouchBaseLiteManager", "metaDocumentMap.get(\"status\") " + ex.getMessage());
            }
            JSONObject appInfoObject = new JSONObject();
            // setRetryAndError receives status and its returned object replaces the empty one.
            appInfoObject = setRetryAndError(status, appInfoObject);
            appInfoObject.put("msg_receipt_type", KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_DELIVERED.swigValue());
            appInfoObject.put("msgTransactionState", transactionState);
            sdsObject.put("_appinfo", appInfoObject);
            JSONArray userProfileIndexArray = new JSONArray();
            // Index "c" is used unless a cgroup that fails the isABDGGroup2 test has profile mdns;
            // then the mdn array is added with an empty index array.
            if ((recipientId != null) && (!isAdhoc && isABDGGroup2(recipientId))) {
                userProfileIndexArray.put("c");
                sdsObject.put("user-profile-index", userProfileIndexArray);
            } else {
                if (isCGroup) {
                    JSONArray userProfileMdnArray = getProfileMdns2(documentMap);
                    if (userProfileMdnArray.length() > 0) {
                        sdsObject.put("user-profile-mdn", userProfileMdnArray);
                        sdsObject.put("user-profile-index", userProfileIndexArray);
                    } else {
                        userProfileIndexArray.put("c");
                        sdsObject.put("user-profile-index", userProfileIndexArray);
                    }
                } else {
                    userProfileIndexArray.put("c");
                    sdsObject.put("user-profile-index", userProfileIndexArray);
                }
            }
            sdsObject.put("doc-type", "mcdata-msg");
            sdsObject.put("PTX-Meta-Id", metaDocId);
            sdsObject.put("docId", "");
            // Outgoing dates use msgCreateTime as milliseconds; incoming dates read
            // msgReceivedTime as int seconds and scale it.
            if (isOutgoing) {
                sdsObject.put("Direction", "OUT");
                sdsObject.put("Date", getZuluTime2(msgCreateTime) + "Z");
            } else {
                int msgReceivedTime = (int) documentMap.get("msgReceivedTime");

                sdsObject.put("Direction", "IN");
                sdsObject.put("Date", getZuluTime2(msgReceivedTime * 1000L) + "Z");
                JSONObject flagsObject = new JSONObject();
                JSONArray flagArray = new JSONArray();
                // $MDNSent is added only for delivered messages, and \Seen is always added after
                // it.
                if (docMessageStatus.equals("delivered")) {
                    flagArray.put("$MDNSent");
                }
                flagArray.put("\\Seen");
                flagsObject.put("flag", flagArray);
                flagsObject.put("resourceURL", "");
                sdsObject.put("flags", flagsObject);
            }

            // An existing list is changed in place, and a null entry is replaced by a new list.
            // The appended id is the last delivery report id tried for one-to-one messages and
            // null for group and adhoc ones, so repeated calls can add duplicates.
            ArrayList<String> attachmentDocIds = new ArrayList<>();
            if (attachmentIdsByDoc.containsKey(metaDocId)) {
                attachmentDocIds = attachmentIdsByDoc.get(metaDocId);
                if (attachmentDocIds == null) {
                    attachmentDocIds = new ArrayList<>();
                }
                attachmentDocIds.add(docId);
            } else {
                attachmentDocIds.add(docId);
            }
            attachmentIdsByDoc.put(metaDocId, attachmentDocIds);

            return sdsObject;
        } catch (Exception e) {
            // docId is still null if the failure came before the one-to-one lookup; both ids are
            // passed on anyway, with different flag and type arguments.
            updateCBDocument2(docId, false, "unknown");
            updateCBDocument2(metaDocId, true, "ptxmeta");
            Logger2.log("CouchBaseLiteManager", "Exception getMetaMappedSdsObject(): " + e.getMessage());
            e.printStackTrace();
        }
        // Reached only after the catch, so null always means the conversion failed.
        return null;
    }

    /**
     * Returns at once while FeatureFlags.ignorePushReplicationEvents is set; otherwise logs
     * progress and errors just like the pull listener.
     */
    public class PushChangeListener implements Replication.ChangeListener {

        @Override
        public void changed(Replication.ChangeEvent event) {
            if (FeatureFlags.ignorePushReplicationEvents) {
                return;
            }
            try {
                Replication replication = event.getSource();
                Logger2.log("CouchBaseLiteManager", "-----------mPTXPushReplication : " + replication + "--Changed----getSessionID:" + replication.getSessionID() + "getStatus:" + replication.getStatus());
                if (!replication.isRunning()) {
                    Logger2.log("CouchBaseLiteManager", String.format("mPTXPushReplication %s not running", replication));
                } else {
                    int processed = replication.getCompletedChangesCount();
                    int total = replication.getChangesCount();

                    Logger2.log("CouchBaseLiteManager", String.format(Locale.US, "mPTXPushReplication processed %d / %d", processed, total));
                }
                if (event.getError() != null) {
                    Logger2.log(" mPTXPushReplication Sync error", event.getError().toString());
                }

                if (replication.getStatus() == Replication.ReplicationStatus.REPLICATION_IDLE) {
                    Locale locale = AppManager.defaultLocale;
                }
            } catch (Exception e) {
                Logger2.log("CouchBaseLiteManager", "-------- error PtxPushReplicationChangeListener changed------------" + ImageUtils.getStackTraceString(e));
            }

        }

    }


}
