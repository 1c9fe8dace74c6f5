package com.fenmezo.couchbase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sylenor.apis.CCFMediaAndFileUtilAccessor;
import com.couchbase.lite.Attachment;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Manager;
import com.couchbase.lite.replicator.Replication;
import com.kn.jni.KN_DATA_MSG_TRANSACTION_STATE;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouchBaseLiteManager implements ICouchBaseLiteManager {

    /**
     * buildMessageJson reads every document from this shared database, never from the instance
     * field below.
     */
    public static Database ptxDatabase;

    public Database database;

    public String userId = null;
    public Replication pullReplication = null;
    public Replication pushReplication = null;
    public Replication pttPushReplication = null;

    public final String databaseName;

    public URL syncUrl;

    public ICouchBaseLiteManager.COUCHBASELITE_STATE state;

    // thumbnail file paths, keyed by meta document id + "Thumb"
    public HashMap documentCache;
    // master file paths, keyed by meta document id + "Master"
    public HashMap documentCache2;
    // delivery report document ids, keyed by meta document id
    public HashMap attachmentDocCache;

    /**
     * Converts one meta document map into the message JSON. Along the way it writes the thumbnail
     * and master content under filesDir/migrationPath and records their paths in documentCache and
     * documentCache2, keyed by meta id plus "Thumb" or "Master". The delivery report id goes into
     * attachmentDocCache. Any exception returns null after the purge-or-update handling in the
     * catch.
     */
    public final JSONObject buildMessageJson(Map docMap) {
        JSONObject jsonObject = new JSONObject();
        Document metaDocument = null;
        String metaDocId = null;
        String docId = null;

        try {
            Logger.logInfo("CouchBaseLiteManager", "getAttachmentMappedfdsObject docMap: " + Manager.getObjectMapper().
                    writeValueAsString(docMap));
            // A recipientType outside these four goes through the adhoc participant lookup below,
            // but is written out by the non-adhoc group branch.
            boolean isContact = docMap.get("recipientType").equals("contact");
            boolean isAdhoc = docMap.get("recipientType").equals("adhoc");
            boolean isPgroup = docMap.get("recipientType").equals("pgroup");
            boolean isCgroup = docMap.get("recipientType").equals("cgroup");
            metaDocId = (String) docMap.get("_id");
            metaDocument = ptxDatabase.getDocument(metaDocId);

            JSONObject fileIconSelector = null;
            Map thumbAttachment = null;
            File appDocFile = null;
            List<Attachment> attachmentList = metaDocument.getCurrentRevision().getAttachments();
            Map attachment = (HashMap) docMap.get("_attachments");
            if (attachment != null) {
                String appDocFileName = null;
                // Only the last key survives this loop, and thumbAttachment is that key's entry.
                // URLEncoder also encodes "/", so the name stays a single file inside
                // migrationPath.
                for (Object key : attachment.keySet()) {
                    thumbAttachment = (HashMap) attachment.get(key);
                    appDocFileName = sanitizeId((String) key);
                }
                File migrationPathAppDoc = new File(DroidApiManager.
                        getAppContext().getFilesDir(), "migrationPath");
                appDocFile = new File(migrationPathAppDoc, URLEncoder.encode(appDocFileName, "UTF-8"));
                // every pass writes the revision's first attachment to the thumbnail file
                for (Attachment att1 : attachmentList) {
                    Attachment attachment41 = attachmentList.get(0);
                    if (attachment41 != null) {
                        InputStream inputStream1 = attachment41.getContent();
                        GlobalSettingsAgent.getInstance().copyStreamToFile(inputStream1, appDocFile);
                        long file_size = appDocFile.length();
                        Logger.logInfo("CouchBaseLiteManager", "FDS File size: " + file_size);
                        // 131072 bytes is 128 KiB. Only files whose encoded name contains "thumb"
                        // are recompressed, and they are overwritten in place.
                        if (file_size > 131072L) {
                            if (appDocFile.getName().contains("thumb")) {
                                Bitmap bitmap = BitmapFactory.decodeFile(appDocFile.getAbsolutePath());
                                CCFMediaAndFileUtilAccessor.compressBitmap(bitmap, appDocFile);
                                Logger.logInfo("CouchBaseLiteManager", "FDS thumb after compress file size: " + appDocFile.length());
                            }
                        }
                        inputStream1.close();
                    }
                }
                fileIconSelector = new JSONObject();
                fileIconSelector.put("name", appDocFileName);
                fileIconSelector.put("size", thumbAttachment.get("length"));
                fileIconSelector.put("type", thumbAttachment.get("content_type"));
                documentCache.put(metaDocId + "Thumb", appDocFile.getAbsolutePath());
            }

            JSONArray list = new JSONArray();
            JSONObject payloadObject = new JSONObject();
            // "attachments" must be a non-empty list; only its first entry is read, and its aID
            // names the master document.
            Map attachmentMap2 = (HashMap) ((ArrayList) docMap.get("attachments")).get(0);
            String aID = (String) (attachmentMap2.get("aID"));
            Document thumbDocument = ptxDatabase.getDocument(aID);
            File appDocMasterFile = null;
            String string = null;
            // Couchbase Lite's getDocument creates an unsaved document for an unknown id, so null
            // properties is what tells a missing master document apart.
            if ((thumbDocument != null) && (thumbDocument.getProperties()) != null) {
                Map<String, Object> thumbDocumentMap = thumbDocument.getProperties();
                List<Attachment> attachmentList2 = thumbDocument.getCurrentRevision().getAttachments();
                Map AppDocAttachmentMap = (HashMap) thumbDocumentMap.get("_attachments");

                // With no _attachments on the master document, nothing is written and no
                // Content-Type is set. appDocMasterFile stays null, so the message counts as
                // thumbnail-only.
                if (AppDocAttachmentMap != null) {
                    Map msgType = null;
                    String masterFileName = null;
                    for (Object key : AppDocAttachmentMap.keySet()) {
                        msgType = (HashMap) AppDocAttachmentMap.get(key);
                        masterFileName = sanitizeId((String) key);
                    }
                    File migrationPathAppDoc = new File(DroidApiManager.getAppContext().getFilesDir(), "migrationPath");
                    appDocMasterFile = new File(migrationPathAppDoc, URLEncoder.encode(masterFileName, "UTF-8"));
                    for (Attachment att1 : attachmentList2) {
                        Attachment attachment41 = attachmentList2.get(0);
                        if (attachment41 != null) {
                            InputStream inputStream1 = attachment41.getContent();
                            GlobalSettingsAgent.getInstance().copyStreamToFile(inputStream1, appDocMasterFile);
                            inputStream1.close();
                        }
                    }

                    documentCache2.put(metaDocId + "Master", appDocMasterFile.getAbsolutePath());
                    string = (String) attachmentMap2.get("aType");
                    if (string != null && string.equals("audio")) {
                        payloadObject.put("contentType", "audio/mp4");
                        // String.valueOf lets aDuration be stored as an Integer, a Long or a
                        // String. A missing value becomes "null", which fails to parse and ends in
                        // the catch below.
                        payloadObject.put("content-duration", Long.parseLong(String.valueOf(attachmentMap2.get("aDuration"))));
                    } else {
                        payloadObject.put("contentType", msgType.get("content_type"));
                    }
                    payloadObject.put("size", msgType.get("length"));
                    payloadObject.put("contentId", aID);
                    JSONObject fileSelector;
                    fileSelector = new JSONObject();
                    fileSelector.put("name", masterFileName);
                    fileSelector.put("size", msgType.get("length"));

                    if (string != null && string.equals("audio")) {
                        payloadObject.put("type", "audio/mp4");
                        fileSelector.put("type", "audio/mp4");
                    } else {
                        payloadObject.put("type", msgType.get("content_type"));
                        fileSelector.put("type", msgType.get("content_type"));
                    }
                    payloadObject.put("file-selector", fileSelector);
                    JSONArray mediaList = new JSONArray();
                    if (string != null && string.equals("audio")) {
                        mediaList.put("audio/mp4");
                    } else {
                        mediaList.put(msgType.get("content_type"));
                    }
                    jsonObject.put("Content-Type", mediaList);
                }
            } else {
                // no master document: describe the content from the attachment entry and the thumbnail
                string = (String) attachmentMap2.get("aType");
                if (string != null && string.equals("audio")) {
                    payloadObject.put("contentType", "audio/mp4");
                    payloadObject.put("content-duration", Long.parseLong(String.valueOf(attachmentMap2.get("aDuration"))));
                } else if (string != null && string.equals("file")) {
                    payloadObject.put("contentType", "application/pdf");
                } else {
                    // thumbAttachment is null when the meta document had no _attachments, so this
                    // path then throws into the catch.
                    payloadObject.put("contentType", thumbAttachment.get("content_type"));
                }
                payloadObject.put("size", attachmentMap2.get("aFilesize"));
                payloadObject.put("contentId", (attachmentMap2.get("aID")));
                JSONObject fileSelector;
                fileSelector = new JSONObject();
                fileSelector.put("name", sanitizeId((String) attachmentMap2.get("aFilename")));
                fileSelector.put("size", (attachmentMap2.get("aFilesize")));
                if (string != null && string.equals("audio")) {
                    payloadObject.put("type", "audio/mp4");
                    fileSelector.put("type", "audio/mp4");
                } else if (string != null && string.equals("file")) {
                    // For "file", only the payload gets the PDF type; the file selector carries
                    // just the name and size.
                    payloadObject.put("type", "application/pdf");
                } else {
                    payloadObject.put("type", thumbAttachment.get("content_type"));
                    fileSelector.put("type", thumbAttachment.get("content_type"));
                }
                payloadObject.put("file-selector", fileSelector);
                JSONArray mediaArray = new JSONArray();
                if (string != null && string.equals("audio")) {
                    mediaArray.put("audio/mp4");
                } else if (string != null && string.equals("file")) {
                    mediaArray.put("application/pdf");
                } else {
                    mediaArray.put(thumbAttachment.get("content_type"));
                }
                jsonObject.put("Content-Type", mediaArray);
                // Clearing the master file makes the response-code step below treat this message
                // as thumbnail-only, or as having no file at all.
                appDocMasterFile = null;
            }

            if (fileIconSelector != null) {
                payloadObject.put("file-icon-selector", fileIconSelector);
            }
            HashMap fromMap = (HashMap) docMap.get("from");
            String from = (String) fromMap.get("senderId");
            String senderName = (String) fromMap.get("name");
            // The sender counts as self when its id contains the own number anywhere, not only
            // when it is equal.
            boolean isSelf = from.contains(GlobalSettingsAgent.getInstance().getSelfMobileNumber());
            String state = (String) docMap.get("state");

            String to = null;
            String name = null;
            JSONObject goupObj = null;

            if (isContact) {
                HashMap metaDocumentMap = (HashMap) ((ArrayList) docMap.get("to")).get(0);
                to = (String) metaDocumentMap.get("recipientId");
                name = (String) metaDocumentMap.get("recipientName");
            } else if (isPgroup || isCgroup) {
                HashMap metaDocumentMap = (HashMap) ((ArrayList) docMap.get("to")).get(0);
                // Group recipient ids drop their first two characters; contact ids keep theirs
                // until "To" drops the first one.
                to = ((String) metaDocumentMap.get("recipientId")).substring(2);
                name = (String) metaDocumentMap.get("recipientName");
            } else {
                goupObj = getAdhocMigrationData(docMap, true);
                jsonObject.put("AdhocParticipants", goupObj.get("AdhocParticipants"));
            }

            if (isContact) {
                Logger.logInfo("CouchBaseLiteManager", "contact check");
                // The delivery report id is built from the digits after "+" in both numbers and
                // the second "_" segment of metaDocId. For to "+111", from "+222" and metaDocId
                // "a_b_c" it is "s111_b_s222_DR.doc", with "s111_b_s222_DR" as the fallback.
                // metaDocId needs at least one "_".
                String[] array = metaDocId.split("_");
                String docId2 = to.substring(to.indexOf("+") + 1);
                docId = "s" + docId2 + '_' + array[1] + '_' +
                        "s" + from.substring(from.indexOf("+") + 1) + '_' + "DR.doc";
                Logger.logInfo("CouchBaseLiteManager", "migrateAttachmentToFds() drDocId: " + docId);
                Map<String, Object> drDocumentMap = ptxDatabase.getDocument(docId).getProperties();
                if (drDocumentMap == null) {
                    docId = "s" + docId2 + '_' + array[1] + '_' +
                            "s" + from.substring(from.indexOf("+") + 1) + '_' + "DR";
                    Logger.logInfo("CouchBaseLiteManager", "12x DR doc getAttachmentMappedfdsObject() drDocId: " + docId);
                    drDocumentMap = ptxDatabase.getDocument(docId).getProperties();
                }
                // a delivery report document marks the message as delivered
                if (drDocumentMap != null) {
                    Logger.logInfo("CouchBaseLiteManager", "drDocumentMap check");
                    // deliverytime is stored as Integer seconds; multiplying by 1000L gives
                    // milliseconds in long arithmetic without int overflow, e.g. 1700000000
                    // becomes 1700000000000.
                    long deliverytime = ((Integer) drDocumentMap.get("deliverytime")).intValue() * 1000L;
                    String createTime = getZuluTime2(deliverytime);
                    JSONObject imdns = new JSONObject();
                    JSONArray imdnArray = new JSONArray();
                    JSONArray indnArray2 = new JSONArray();
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("type", "delivered");
                    jsonObject2.put("date", createTime + "Z");
                    indnArray2.put(jsonObject2);

                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("originalTo", to.substring(1));
                    jsonObject3.put("imdnInfo", indnArray2);
                    imdnArray.put(jsonObject3);
                    imdns.put("imdn", imdnArray);
                    imdns.put("lastModSeq", "");
                    imdns.put("resourceURL", "");
                    jsonObject.put("imdns", imdns);
                    // This overrides the meta document's state, so the mapping below yields
                    // DELIVERED even for a message stored as processed.
                    state = "delivered";
                }
            }

            int msgTransactionState = 0;
            int serverResponse = 0;
            // The transaction state is assigned before the status cast. A missing or non-Integer
            // status throws here but keeps the state and leaves serverResponse at 0. A null state,
            // or an unlisted one, leaves both at 0.
            try {
                if (state.equals("pending") || state.equals("attachmentpending")) {
                    msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_PENDING_IN_DB.swigValue();
                } else if (state.equals("processed")) {
                    if (isSelf) {
                        msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_SENT.swigValue();
                    } else {
                        msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_RECEIVED.swigValue();
                    }
                    serverResponse = (int) docMap.get("status");
                } else if (state.equals("nondeliverable")) {
                    msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_FAILED.swigValue();
                    serverResponse = (int) docMap.get("status");
                } else if (state.equals("delivered")) {
                    msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_DELIVERED.swigValue();
                    serverResponse = (int) docMap.get("status");
                }
            } catch (Exception e) {
                Logger.logInfo("CouchBaseLiteManager", "migrateAttachmentToFds() metaDocumentMap.get(\"status\"): " + e.getMessage());
            }

            JSONObject appInfo2 = setRetryAndErrorFields(serverResponse, new JSONObject());
            appInfo2.put("msgTransactionState", msgTransactionState);
            jsonObject.put("_appinfo", appInfo2);

            JSONObject appInfo3 = new JSONObject();
            // Success codes need a non-empty master file and a SENT or RECEIVED state; isSelf
            // picks upload over download. A master file that exists but is empty matches none of
            // the three branches, so serverResponseCode is left unset.
            if (appDocMasterFile != null && appDocMasterFile.length() > 0) {
                if (appDocFile != null) {
                    // Both paths are the directory of the file plus "/", and both files sit in the
                    // same migrationPath directory.
                    appInfo3.put("thumbnailFilePath", appDocFile.getParent() + "/");
                }
                appInfo3.put("masterFilePath", appDocMasterFile.getParent() + "/");
                if (msgTransactionState == KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_SENT.swigValue() ||
                        msgTransactionState == KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_RECEIVED.swigValue()) {
                    if (isSelf) {
                        jsonObject.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_SUCCESS.ordinal());
                    } else {
                        jsonObject.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_SUCCESS.ordinal());
                    }
                } else {
                    if (isSelf) {
                        jsonObject.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_FAILED.ordinal());
                    } else {
                        jsonObject.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_FAILED.ordinal());
                    }
                }
            } else if (appDocFile != null && appDocFile.length() > 0 && appDocMasterFile == null) {
                appInfo3.put("thumbnailFilePath", appDocFile.getParent() + "/");
                if (isSelf) {
                    jsonObject.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_FAILED.ordinal());
                } else {
                    jsonObject.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_FAILED.ordinal());
                }
            } else if (appDocFile == null && appDocMasterFile == null) {
                if (isSelf) {
                    jsonObject.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_FAILED.ordinal());
                } else {
                    jsonObject.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_FAILED.ordinal());
                }
            }

            payloadObject.put("_appinfo", appInfo3);
            list.put(payloadObject);
            // msgCreateTime must be stored as a Long and is used as milliseconds, while
            // msgReceivedTime below is Integer seconds scaled by 1000.
            long msgCreateTime = (long) docMap.get("msgCreateTime");

            String requestType;
            if (!isContact) {
                if (isAdhoc) {
                    jsonObject.put("From", from.substring(1));
                    jsonObject.put("To", goupObj.get("To"));
                    jsonObject.put("Calling-Group-Name", goupObj.get("Calling-Group-Name"));
                    jsonObject.put("Calling-User-Name", goupObj.get("Calling-User-Name"));
                    requestType = "group-fd";
                } else {
                    jsonObject.put("From", from.substring(1));
                    if (isCgroup) {
                        to = buildTelUri(to);
                    }
                    jsonObject.put("To", to);
                    requestType = "group-fd";
                    jsonObject.put("Calling-Group-Name", name);
                    jsonObject.put("Calling-User-Name", senderName);
                }
            } else {
                jsonObject.put("From", from.substring(1));
                jsonObject.put("To", to.substring(1));
                requestType = "one-to-one-fd";
                if (isSelf) {
                    jsonObject.put("Calling-User-Name", name);
                } else {
                    jsonObject.put("Calling-User-Name", senderName);
                    jsonObject.put("dispositionRequestType", "91");
                }
            }
            jsonObject.put("request-type", requestType);
            jsonObject.put("Subject", "");
            jsonObject.put("applicationID", "0");
            jsonObject.put("LastUpdateDate", "");
            ArrayList ptxType = (ArrayList) docMap.get("ptxType");
            JSONArray contextArray = new JSONArray();
            boolean hasText = false;
            JSONObject msgPayload = null;
            // Each "text" entry appends a payload part with the same msgText. A null msgText adds
            // nothing and leaves hasText false.
            for (int i = 0; i < ptxType.size(); i++) {
                String type = (String) (ptxType.get(i));
                if (type.equals("text")) {
                    msgPayload = new JSONObject();
                    String msgText = (String) docMap.get("msgText");
                    if (msgText != null) {
                        // UiLength counts UTF-8 bytes, not characters: "é" gives 2.
                        byte[] msgTextBytes = msgText.getBytes("UTF-8");
                        String nativeEncoding = new String(msgTextBytes, "UTF-8");
                        msgPayload.put("eType", "DATA_MSG_PAYLOAD_TEXT");
                        msgPayload.put("pData", nativeEncoding);
                        msgPayload.put("UiLength", msgTextBytes.length);
                        list.put(msgPayload);
                        hasText = true;
                    }
                } else if (type.equals("multimedia")) {

                } else if (type.equals("location")) {

                }
            }
            jsonObject.put("payloadPart", list);
            jsonObject.put("lastModSeq", "");

            contextArray.put("multimedia-message");
            contextArray.put("file-message");

            // These are substring tests on aType; "file", null and anything else fall through to
            // document-message.
            if (string != null && string.contains("audio")) {
                contextArray.put("voice-message");
            } else if (string != null && string.contains("video")) {
                contextArray.put("video-message");
            } else if (string != null && string.contains("image")) {
                contextArray.put("image-message");
            } else {
                contextArray.put("document-message");
            }
            if (hasText) {
                contextArray.put("text-message");
            }

            jsonObject.put("Message-Context", contextArray);
            jsonObject.put("replyTo-correlationId", "");
            JSONArray profileIndexArray = new JSONArray();

            // The ABDG check wins over the cgroup rule, and adhoc messages never take it. A cgroup
            // with profile numbers sends an empty index array alongside them.
            boolean isAbdg = to != null && !isAdhoc && isAbdgGroup(to);
            if (isAbdg) {
                profileIndexArray.put("c");
                jsonObject.put("user-profile-index", profileIndexArray);
            } else if (isCgroup) {
                JSONArray groupMdnArray = getProfileMdns2(docMap);
                if (groupMdnArray.length() > 0) {
                    jsonObject.put("user-profile-mdn", groupMdnArray);
                    jsonObject.put("user-profile-index", profileIndexArray);
                } else {
                    profileIndexArray.put("c");
                    jsonObject.put("user-profile-index", profileIndexArray);
                }
            } else {
                profileIndexArray.put("c");
                jsonObject.put("user-profile-index", profileIndexArray);
            }
            jsonObject.put("doc-type", "mcdata-msg");
            jsonObject.put("PTX-Meta-Id", metaDocId);
            jsonObject.put("docId", "");
            if (isSelf) {
                jsonObject.put("Direction", "OUT");
                jsonObject.put("Date", getZuluTime2(msgCreateTime) + "Z");
            } else {
                long msgReceivedTime = 1000L * (int) (docMap.get("msgReceivedTime"));
                jsonObject.put("Direction", "IN");
                jsonObject.put("Date", getZuluTime2(msgReceivedTime) + "Z");
                JSONObject flagsObject = new JSONObject();
                JSONArray flagsArray = new JSONArray();
                // Incoming messages are always marked Seen; $MDNSent is added only when the state
                // is delivered.
                boolean isDelivered = state.equals("delivered");
                if (isDelivered) {
                    flagsArray.put("$MDNSent");
                }
                flagsArray.put("\\Seen");
                flagsObject.put("flag", flagsArray);
                flagsObject.put("resourceURL", "");
                jsonObject.put("flags", flagsObject);
            }

            ArrayList<String> docIdArrayList;
            // One DR id is appended per call, so repeated calls for the same meta id build up a
            // list. Non-contact messages append null because docId is never set for them.
            if (!attachmentDocCache.containsKey(metaDocId)) {
                docIdArrayList = new ArrayList<String>();
                docIdArrayList.add(docId);
            } else {
                docIdArrayList = ((ArrayList<String>) attachmentDocCache.get(metaDocId));
                if (docIdArrayList == null) {
                    docIdArrayList = new ArrayList<String>();
                }
                docIdArrayList.add(docId);
            }
            attachmentDocCache.put(metaDocId, docIdArrayList);
            return jsonObject;
        } catch (Exception e) {
            String message = e.getMessage();
            Logger.logInfo("CouchBaseLiteManager", "getAttachmentMappedfdsObject Exception: " + message);
            // Only this exact message leads to counting and purging the meta document. The DR id
            // and meta id are passed to updateCBDocument2 only when the purge throws, or for any
            // other failure. docId is still null if the failure came before it was built.
            if (message.contains("Attempt to get length of null array")) {
                try {
                    incrementCounter();
                    if (metaDocument != null) {
                        Logger.logInfo("CouchBaseLiteManager", "getAttachmentMappedfdsObject fail purging: " + metaDocument.getId());
                        metaDocument.purge();
                    }
                } catch (Exception e1) {
                    Logger.logInfo("CouchBaseLiteManager", "getAttachmentMappedfdsObject fail Exception: " + e1.getMessage());
                    updateCBDocument2(docId, false, "unknown");
                    updateCBDocument2(metaDocId, true, "multimedia");
                }
            } else {
                updateCBDocument2(docId, false, "unknown");
                updateCBDocument2(metaDocId, true, "multimedia");
            }
            e.printStackTrace();
            return null;
        }
    }

}
