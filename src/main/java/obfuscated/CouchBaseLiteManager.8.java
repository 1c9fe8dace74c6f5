/*
 * Turns one stored message document from a Couchbase Lite database into a JSON message object in
 * fds form, and copies the message's attachment content into files under the app's "migrationPath"
 * directory along the way. The thumbnail comes from the message document's own attachments, and
 * the master file comes from a separate document named by the first entry of "attachments".
 * Recipient, delivery-report, state, payload and profile fields are added after that. State is
 * shared through the instance maps: cache gets the thumbnail path, masterPaths gets the master
 * path, and attachmentIdsByDoc collects delivery-report ids per message. ptxDatabase is static and
 * must be open before the call. On any exception the method logs, then either purges the document
 * or calls updateCBDocument2, and returns null.
 */
package obfuscated;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.couchbase.lite.Attachment;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Manager;
import com.kn.jni.KN_DATA_MSG_TRANSACTION_STATE;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouchBaseLiteManager implements CbLiteInterface {

    /**
     * Static, so every instance shares it. Every document read in getAttachmentMappedFdsObject
     * goes through it, so it must be assigned before that method runs.
     */
    public static Database ptxDatabase;
    public final String databasePath;
    public final String callView;
    public boolean dbReady;
    public CbLiteInterface.ChangeCallback listener;
    /**
     * Keyed by message id plus "Thumb", for example "m_42_xThumb", with the absolute path of the
     * written thumbnail file as the value.
     */
    public HashMap cache;
    /**
     * Maps a message document id to the delivery-report ids gathered over calls. Each call appends
     * one more entry, so repeated calls for one id add repeats. A message that is not one-to-one
     * adds null, because drDocId is only set in the contact branch.
     */
    public HashMap<String, ArrayList<String>> attachmentIdsByDoc;
    /**
     * Keyed by message id plus "Master", with the absolute path of the written master file as the
     * value.
     */
    public HashMap masterPaths;

    /**
     * Transforming the CBLite attached attachment files into fds format.
     **/
    public final JSONObject getAttachmentMappedFdsObject(Map docMap) {
        // messageJson is built up in place and returned. docId and drDocId are declared outside
        // the try so the catch block can still pass them to updateCBDocument2.
        JSONObject messageJson = new JSONObject();
        String drDocId = null;
        String docId = null;
        Document document = null;
        try {
            Logger2.log("CouchBaseLiteManager", "getAttachmentMappedfdsObject docMap: " + Manager.getObjectMapper().writeValueAsString(docMap));
            // A missing recipientType throws NullPointerException here, which the outer catch
            // handles. Only "contact", "pgroup" and "cgroup" get their own "to" handling further
            // down; any other value takes the adhoc path.
            boolean contact = docMap.get("recipientType").equals("contact");
            boolean adhoc = docMap.get("recipientType").equals("adhoc");
            boolean isPgroup = docMap.get("recipientType").equals("pgroup");
            boolean isCgroup = docMap.get("recipientType").equals("cgroup");
            docId = (String) docMap.get("_id");
            document = ptxDatabase.getDocument(docId);
            // Attachments of the message document's current revision; the loop below copies
            // content out of this list.
            List<Attachment> attachmentList = document.getCurrentRevision().getAttachments();
            HashMap migrationAttachments = (HashMap) docMap.get("_attachments");
            File templateThumbFile = null;
            JSONObject fileIcon = null;
            Map<String, Object> migrationProps = null;
            String attName = null;
            // "_attachments" in the map describes the thumbnail. When it is absent, nothing is
            // written here and templateThumbFile, fileIcon and migrationProps stay null.
            if (migrationAttachments != null) {
                // Only the last key the iterator returns survives, so with several entries attName
                // and migrationProps describe whichever key a HashMap happens to yield last.
                Iterator it = migrationAttachments.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    migrationProps = (HashMap) migrationAttachments.get(key);
                    attName = sanitizeId(key);
                }

                File migrationPath = new File(AppRuntime.getContext().getFilesDir(), "migrationPath");
                // The name is URL-encoded with UTF-8, so for example "a b/c.jpg" becomes
                // "a+b%2Fc.jpg". A "/" in a name therefore cannot point outside migrationPath.
                templateThumbFile = new File(migrationPath, URLEncoder.encode(attName, "UTF-8"));
                // The first attachment is written out once per attachment in the list
                for (Attachment attachment : attachmentList) {
                    Attachment firstAttachment = attachmentList.get(0);
                    if (firstAttachment != null) {
                        InputStream inputStream = firstAttachment.getContent();
                        GlobalSettings.getInstance().writeStreamToFile(inputStream, templateThumbFile);
                        long size = templateThumbFile.length();
                        Logger2.log("CouchBaseLiteManager", "FDS File size: " + size);
                        // Recompression happens only when the written file exceeds 131072 bytes
                        // and its encoded name contains "thumb". A 200000-byte "img_thumb.jpg" is
                        // decoded to a Bitmap and rewritten by ImageCompressor into the same file.
                        // A 200000-byte "photo.jpg" is left as written.
                        if (size > 128 * 1024 && templateThumbFile.getName().contains("thumb")) {
                            Bitmap bitmap = BitmapFactory.decodeFile(templateThumbFile.getAbsolutePath());
                            ImageCompressor.compress(bitmap, templateThumbFile);
                            Logger2.log("CouchBaseLiteManager", "FDS thumb after compress file size: " + templateThumbFile.length());
                        }
                        inputStream.close();
                    }
                }
                // Describes the thumbnail by name, byte length and content type from its
                // "_attachments" entry. Further down it is attached to fileData as
                // "file-icon-selector" only when it was built.
                fileIcon = new JSONObject();
                fileIcon.put("name", attName);
                fileIcon.put("size", migrationProps.get("length"));
                fileIcon.put("type", migrationProps.get("content_type"));
                // Records the thumbnail's absolute path in cache under the message id followed by
                // "Thumb".
                cache.put(docId + "Thumb", templateThumbFile.getAbsolutePath());
            }

            JSONArray payloadArray = new JSONArray();
            JSONObject fileData = new JSONObject();
            // The master attachment is described by the first element of the "attachments" list.
            // Its "aID" names the separate database document that holds the master content. A
            // missing or empty list throws, and the outer catch handles it.
            HashMap firstAttachmentMap = (HashMap) ((ArrayList) docMap.get("attachments")).get(0);
            String attId = (String) firstAttachmentMap.get("aID");
            Document attDoc = ptxDatabase.getDocument(attId);
            File masterFile = null;
            String aType = null;
            // When that document exists with properties, the master content is copied from it.
            // Otherwise only the metadata in firstAttachmentMap is used, masterFile stays null,
            // and a failure server response code is chosen later.
            if (attDoc != null && attDoc.getProperties() != null) {
                Map<String, Object> props = attDoc.getProperties();
                List<Attachment> docAttachmentList = attDoc.getCurrentRevision().getAttachments();
                Map regProps = null;
                String regAttName = null;
                HashMap regAttachments = (HashMap) props.get("_attachments");
                // If the attachment document has no "_attachments", masterFile stays null and
                // neither fileData nor "Content-Type" gets any entries in this branch.
                if (regAttachments != null) {
                    Iterator it = regAttachments.keySet().iterator();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        regProps = (HashMap) regAttachments.get(key);
                        regAttName = sanitizeId(key);
                    }
                    File imagesDir = new File(AppRuntime.getContext().getFilesDir(), "migrationPath");
                    masterFile = new File(imagesDir, URLEncoder.encode(regAttName, "UTF-8"));
                    // Each pass writes the list's first attachment to the same masterFile path, so
                    // the file holds that attachment's content however long the list is.
                    for (Attachment attachment : docAttachmentList) {
                        attachment = docAttachmentList.get(0);
                        if (attachment != null) {
                            InputStream inputStream = attachment.getContent();
                            GlobalSettings.getInstance().writeStreamToFile(inputStream, masterFile);
                            inputStream.close();
                        }
                    }

                    // Records the master file's absolute path under the message id followed by
                    // "Master".
                    masterPaths.put(docId + "Master", masterFile.getAbsolutePath());
                    aType = (String) firstAttachmentMap.get("aType");
                    // Audio overrides the stored content type everywhere with "audio/mp4". It also
                    // adds "content-duration", parsed through String.valueOf so a stored Integer
                    // 37 and a string "37" both give 37L. A missing or non-numeric aDuration
                    // throws NumberFormatException.
                    if (aType != null && aType.equals("audio")) {
                        fileData.put("contentType", "audio/mp4");
                        fileData.put("content-duration", Long.parseLong(String.valueOf(firstAttachmentMap.get("aDuration"))));
                    } else {
                        fileData.put("contentType", regProps.get("content_type"));
                    }
                    fileData.put("size", regProps.get("length"));
                    // contentId is the id of the attachment document, the same value as "aID".
                    fileData.put("contentId", attId);
                    JSONObject fileSelector = new JSONObject();
                    fileSelector.put("name", regAttName);
                    fileSelector.put("size", regProps.get("length"));
                    if (aType != null && aType.equals("audio")) {
                        fileData.put("type", "audio/mp4");
                        fileSelector.put("type", "audio/mp4");
                    } else {
                        fileData.put("type", regProps.get("content_type"));
                        fileSelector.put("type", regProps.get("content_type"));
                    }
                    fileData.put("file-selector", fileSelector);
                    JSONArray jsonArrayType = new JSONArray();
                    if (aType != null && aType.equals("audio")) {
                        jsonArrayType.put("audio/mp4");
                    } else {
                        jsonArrayType.put(regProps.get("content_type"));
                    }
                    // "Content-Type" is a one-element JSON array holding the same type written to
                    // fileData.
                    messageJson.put("Content-Type", jsonArrayType);
                }

            } else {
                // Without a readable attachment document, the type comes from aType. "audio" gives
                // audio/mp4 and "file" gives application/pdf. Anything else takes content_type
                // from the thumbnail's migrationProps, which is null when the message had no
                // "_attachments", so that case throws into the outer catch.
                aType = (String) firstAttachmentMap.get("aType");
                if (aType != null && aType.equals("audio")) {
                    fileData.put("contentType", "audio/mp4");
                    fileData.put("content-duration", Long.parseLong(String.valueOf(firstAttachmentMap.get("aDuration"))));
                } else if (aType != null && aType.equals("file")) {
                    fileData.put("contentType", "application/pdf");

                } else {
                    fileData.put("contentType", migrationProps.get("content_type"));
                }

                // Size and contentId come straight from the list entry's "aFilesize" and "aID",
                // not from a stored attachment.
                fileData.put("size", firstAttachmentMap.get("aFilesize"));
                fileData.put("contentId", firstAttachmentMap.get("aID"));

                JSONObject fileSelector = new JSONObject();
                // For aType "file", the selector gets a name and size but no "type" key, while
                // fileData still gets "application/pdf".
                fileSelector.put("name", sanitizeId((String) firstAttachmentMap.get("aFilename")));
                fileSelector.put("size", firstAttachmentMap.get("aFilesize"));
                if (aType != null && aType.equals("audio")) {
                    fileData.put("type", "audio/mp4");
                    fileSelector.put("type", "audio/mp4");
                } else if (aType != null && aType.equals("file")) {
                    fileData.put("type", "application/pdf");
                } else {
                    fileData.put("type", migrationProps.get("content_type"));
                    fileSelector.put("type", migrationProps.get("content_type"));
                }
                fileData.put("file-selector", fileSelector);

                JSONArray jsonArrayType = new JSONArray();
                if (aType != null && aType.equals("audio")) {
                    jsonArrayType.put("audio/mp4");
                } else if (aType != null && aType.equals("file")) {
                    jsonArrayType.put("application/pdf");
                } else {
                    jsonArrayType.put(migrationProps.get("content_type"));
                }
                messageJson.put("Content-Type", jsonArrayType);
            }

            if (fileIcon != null) {
                fileData.put("file-icon-selector", fileIcon);
            }

            // "from" and its "senderId" must be present. isSelf is a substring test: it is true
            // whenever senderId contains the id returned by getSelfId.
            HashMap fromMap = (HashMap) docMap.get("from");
            String from = (String) fromMap.get("senderId");
            String callingUserName = (String) fromMap.get("name");
            boolean isSelf = from.contains(GlobalSettings.getInstance().getSelfId());
            String state = (String) docMap.get("state");
            String to = null;
            String callingGroupName = null;
            JSONObject adhocMsg = null;
            if (contact) {
                // Only the first entry of "to" is used, for both one-to-one and group messages.
                HashMap toMap = (HashMap) ((ArrayList) docMap.get("to")).get(0);
                to = (String) toMap.get("recipientId");
                callingGroupName = (String) toMap.get("recipientName");
            } else if (isPgroup || isCgroup) {
                HashMap toMap = (HashMap) ((ArrayList) docMap.get("to")).get(0);
                to = (String) toMap.get("recipientId");
                callingGroupName = (String) toMap.get("recipientName");
                // Group recipient ids lose their first two characters, for example "ab9876"
                // becomes "9876". That shortened value is what later feeds buildTelAddress, "To"
                // and isABDGGroup2.
                to = to.substring(2);
            } else {
                // In this branch "to" stays null, so the profile check further down is skipped.
                // The adhoc "To" and calling names are read from adhocMsg later.
                adhocMsg = getAdhocMigrationData(docMap, true);
                messageJson.put("AdhocParticipants", adhocMsg.get("AdhocParticipants"));
            }


            /**** For one to one messages, a delivery report from the _DR.doc (or _DR) document
             * marks the message as delivered ****/
            JSONObject payloadJson = null;
            // Stays 0 when the state matches none of the cases below.
            int msgTransactionState = 0;
            if (contact) {
                Logger2.log("CouchBaseLiteManager", "contact check");
                String[] toArray = docId.split("_");
                // Built from the recipient and sender ids after their "+" and from the second
                // underscore-separated part of docId. For example, to "t+111", docId "m_42_x" and
                // from "f+222" give "s111_42_s222_DR.doc". With no "+", indexOf returns -1 and the
                // whole string is used.
                drDocId = "s" + to.substring(to.indexOf("+") + 1) + "_" + toArray[1] + "_s" + from.substring(from.indexOf("+") + 1) + "_DR.doc";
                Logger2.log("CouchBaseLiteManager", "migrateAttachmentToFds() drDocId: " + drDocId);
                Document drDocument = ptxDatabase.getDocument(drDocId);
                Map<String, Object> drDocumentMap = drDocument.getProperties();
                // If the ".doc" report has no properties, the same id without ".doc" is tried
                // next.
                if (drDocumentMap == null) {
                    drDocId = "s" + to.substring(to.indexOf("+") + 1) + "_" + toArray[1] + "_s" + from.substring(from.indexOf("+") + 1) + "_DR";

                    Logger2.log("CouchBaseLiteManager", "12x DR doc getAttachmentMappedfdsObject() drDocId: " + drDocId);
                    drDocument = ptxDatabase.getDocument(drDocId);
                    drDocumentMap = drDocument.getProperties();
                }
                // If neither report document exists, no "imdns" are added and the stored state is
                // kept.
                if (drDocumentMap != null) {
                    Logger2.log("CouchBaseLiteManager", "drDocumentMap check");
                    // "deliverytime" must be stored as an Integer; a Long throws
                    // ClassCastException into the outer catch. It is widened to long before the
                    // multiplication by 1000, which turns seconds into milliseconds without int
                    // overflow.
                    int deliveryTimeInt = (int) drDocumentMap.get("deliverytime");
                    long deliveryTimeLong = (long) deliveryTimeInt;
                    String deliveryTime = getZuluTime2(deliveryTimeLong * 1000);
                    JSONObject imdnJson = new JSONObject();
                    JSONArray imdnJsonArray = new JSONArray();
                    JSONArray imdnInfoJsonArray = new JSONArray();
                    JSONObject imdnInfoJson = new JSONObject();
                    imdnInfoJson.put("type", "delivered");
                    imdnInfoJson.put("date", deliveryTime + "Z");
                    imdnInfoJsonArray.put(imdnInfoJson);
                    payloadJson = new JSONObject();
                    // originalTo drops the first character of the recipient id.
                    payloadJson.put("originalTo", to.substring(1));
                    payloadJson.put("imdnInfo", imdnInfoJsonArray);
                    imdnJsonArray.put(payloadJson);
                    imdnJson.put("imdn", imdnJsonArray);
                    imdnJson.put("lastModSeq", "");
                    imdnJson.put("resourceURL", "");
                    messageJson.put("imdns", imdnJson);
                    // Overwriting the state makes the switch below choose DELIVERED, and makes an
                    // incoming message get the "$MDNSent" flag.
                    state = "delivered";
                }
            }

            // The message status is only read for processed, non deliverable and delivered messages
            int msgStatus = 0;
            // A missing or non-Integer "status", or a null state, throws inside this try. In that
            // case msgStatus stays 0 and msgTransactionState keeps whatever was already assigned,
            // or 0.
            try {
                // "pending" and "attachmentpending" share PENDING_IN_DB. "processed" becomes SENT
                // for the user's own messages and RECEIVED for everyone else's.
                switch (state) {
                    case "pending":
                    case "attachmentpending":
                        msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_PENDING_IN_DB.swigValue();
                        break;
                    case "processed":
                        if (isSelf) {
                            msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_SENT.swigValue();
                        } else {
                            msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_RECEIVED.swigValue();
                        }
                        msgStatus = (int) docMap.get("status");
                        break;
                    case "nondeliverable":
                        msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_FAILED.swigValue();
                        msgStatus = (int) docMap.get("status");
                        break;
                    case "delivered":
                        msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_DELIVERED.swigValue();
                        msgStatus = (int) docMap.get("status");
                        break;
                }
            } catch (Exception ex) {
                Logger2.log("CouchBaseLiteManager", "migrateAttachmentToFds() metaDocumentMap.get(\"status\"): " + ex.getMessage());
            }

            // msgStatus goes to setRetryAndError with a fresh object, and the returned object gets
            // the transaction state before becoming the message's "_appinfo".
            JSONObject appinfoJson = setRetryAndError(msgStatus, new JSONObject());
            appinfoJson.put("msgTransactionState", msgTransactionState);
            messageJson.put("_appinfo", appinfoJson);

            JSONObject templateJson = new JSONObject();
            // Success codes are chosen only when a non-empty master file was written and the state
            // is SENT or RECEIVED. isSelf picks upload over download. A thumbnail alone, or no
            // files at all, gives a failure code. A master file of zero bytes matches none of
            // these branches, so no code or paths are set.
            if (masterFile != null && masterFile.length() > 0) {
                if (templateThumbFile != null) {
                    // Paths are parent directories with a trailing "/", for example
                    // ".../files/migrationPath/", not the file paths themselves.
                    templateJson.put("thumbnailFilePath", templateThumbFile.getParent() + "/");
                }
                templateJson.put("masterFilePath", masterFile.getParent() + "/");
                if (msgTransactionState != KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_SENT.swigValue() &&
                        msgTransactionState != KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_RECEIVED.swigValue()) {
                    if (isSelf) {
                        messageJson.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_FAILED.ordinal());
                    } else {
                        messageJson.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_FAILED.ordinal());
                    }
                } else {
                    if (isSelf) {
                        messageJson.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_SUCCESS.ordinal());
                    } else {
                        messageJson.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_SUCCESS.ordinal());
                    }
                }
            } else if (templateThumbFile != null && templateThumbFile.length() > 0 && masterFile == null) {
                templateJson.put("thumbnailFilePath", templateThumbFile.getParent() + "/");
                if (isSelf) {
                    messageJson.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_FAILED.ordinal());
                } else {
                    messageJson.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_FAILED.ordinal());
                }
            } else if (templateThumbFile == null && masterFile == null) {
                if (isSelf) {
                    messageJson.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_FAILED.ordinal());
                } else {
                    messageJson.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_FAILED.ordinal());
                }
            }

            /**** Mapping group, 1:1, adhoc payload, request-type, states and payloads etc. ****/
            fileData.put("_appinfo", templateJson);
            // The file part is always the first payload element; text parts are appended after it.
            payloadArray.put(fileData);
            // "msgCreateTime" must be stored as a Long, and it is used below without scaling,
            // unlike the received and delivery times.
            long msgCreateTime = (long) docMap.get("msgCreateTime");
            String requestType = null;
            if (contact) {
                // "From" and "To" drop the leading character of each id.
                messageJson.put("From", from.substring(1));
                messageJson.put("To", to.substring(1));
                requestType = "one-to-one-fd";
                if (isSelf) {
                    // For one-to-one messages, "Calling-User-Name" is the recipient's name when
                    // the user sent the message and the sender's name when it was received.
                    messageJson.put("Calling-User-Name", callingGroupName);
                } else {
                    messageJson.put("Calling-User-Name", callingUserName);
                    messageJson.put("dispositionRequestType", "91");
                }
            } else if (adhoc) {
                messageJson.put("From", from.substring(1));
                messageJson.put("To", adhocMsg.get("To"));
                messageJson.put("Calling-Group-Name", adhocMsg.get("Calling-Group-Name"));
                messageJson.put("Calling-User-Name", adhocMsg.get("Calling-User-Name"));
                requestType = "group-fd";
            } else {
                messageJson.put("From", from.substring(1));
                if (isCgroup) {
                    // Only "cgroup" ids go through buildTelAddress; "pgroup" ids keep the
                    // shortened value.
                    to = buildTelAddress(to);
                }
                messageJson.put("To", to);
                messageJson.put("Calling-Group-Name", callingGroupName);
                messageJson.put("Calling-User-Name", callingUserName);
                requestType = "group-fd";
            }

            messageJson.put("request-type", requestType);
            messageJson.put("Subject", "");
            messageJson.put("applicationID", "0");
            messageJson.put("LastUpdateDate", "");
            // "ptxType" must be present. Only "text" adds a payload part, and "location" and
            // "multimedia" are accepted without effect.
            ArrayList messageTypeArrayList = (ArrayList) docMap.get("ptxType");
            JSONArray messageTypeArray = new JSONArray();
            boolean isText = false;
            for (int i = 0; i < messageTypeArrayList.size(); i++) {
                String messageType = (String) messageTypeArrayList.get(i);
                switch (messageType) {
                    case "text":
                        JSONObject textJson = new JSONObject();
                        String msgText = (String) docMap.get("msgText");
                        if (msgText != null) {
                            // UiLength counts UTF-8 bytes, not characters, so "héllo" gives 6. A
                            // null msgText adds no part and leaves isText false.
                            byte[] finalMessage = msgText.getBytes("UTF-8");
                            String messageText = new String(finalMessage, "UTF-8");
                            textJson.put("eType", "DATA_MSG_PAYLOAD_TEXT");
                            textJson.put("pData", messageText);
                            textJson.put("UiLength", finalMessage.length);
                            payloadArray.put(textJson);
                            isText = true;
                        }
                        break;
                    case "location":
                    case "multimedia":
                        break;
                }
            }

            messageJson.put("payloadPart", payloadArray);
            messageJson.put("lastModSeq", "");
            // The context always starts with multimedia-message and file-message, then adds one
            // kind by substring match on aType, then text-message if a text part was added. aType
            // "audio" with text gives [multimedia-message, file-message, voice-message,
            // text-message]. "file" or a null aType gives document-message.
            messageTypeArray.put("multimedia-message");
            messageTypeArray.put("file-message");
            if (aType != null) {
                if (aType.contains("audio")) {
                    messageTypeArray.put("voice-message");
                } else if (aType.contains("video")) {
                    messageTypeArray.put("video-message");
                } else if (aType.contains("image")) {
                    messageTypeArray.put("image-message");
                } else {
                    messageTypeArray.put("document-message");
                }
            } else {
                messageTypeArray.put("document-message");
            }
            if (isText) {
                messageTypeArray.put("text-message");
            }
            messageJson.put("Message-Context", messageTypeArray);
            messageJson.put("replyTo-correlationId", "");
            JSONArray userProfileTypeArray = new JSONArray();
            boolean isABDGcontact = false;
            // isABDGGroup2 is only consulted for non-adhoc messages with a recipient id. For
            // pgroup and cgroup that id is the shortened form, and for cgroup it is the one
            // returned by buildTelAddress.
            if (to != null) {
                if (!adhoc) {
                    isABDGcontact = isABDGGroup2(to);
                }
            }

            // A cgroup with profile mdns gets "user-profile-mdn" plus an empty index array. Every
            // other case gets the one-element index array ["c"].
            if (isABDGcontact) {
                userProfileTypeArray.put("c");
                messageJson.put("user-profile-index", userProfileTypeArray);
            } else if (isCgroup) {
                JSONArray userProfileMdns = getProfileMdns2(docMap);
                if (userProfileMdns.length() > 0) {
                    messageJson.put("user-profile-mdn", userProfileMdns);
                    messageJson.put("user-profile-index", userProfileTypeArray);
                } else {
                    userProfileTypeArray.put("c");
                    messageJson.put("user-profile-index", userProfileTypeArray);
                }
            } else {
                userProfileTypeArray.put("c");
                messageJson.put("user-profile-index", userProfileTypeArray);
            }

            messageJson.put("doc-type", "mcdata-msg");
            // The source message id travels in "PTX-Meta-Id", while "docId" is left empty.
            messageJson.put("PTX-Meta-Id", docId);
            messageJson.put("docId", "");
            if (!isSelf) {
                // "msgReceivedTime" must be an Integer in seconds. Multiplying by 1000L does the
                // arithmetic in long, since any value above 2147483 seconds would overflow int.
                int msgReceivedTime = (int) docMap.get("msgReceivedTime");
                messageJson.put("Direction", "IN");
                String receivedTime = getZuluTime2(msgReceivedTime * 1000L);
                messageJson.put("Date", receivedTime + "Z");
                JSONObject flagJson = new JSONObject();
                JSONArray flagJsonArray = new JSONArray();
                // In the Java source "\\Seen" is the string \Seen, and it is added to every
                // incoming message; "$MDNSent" is added only when the state is delivered.
                if (state.equals("delivered")) {
                    flagJsonArray.put("$MDNSent");
                }
                flagJsonArray.put("\\Seen");
                flagJson.put("flag", flagJsonArray);
                flagJson.put("resourceURL", "");
                messageJson.put("flags", flagJson);
            } else {
                messageJson.put("Direction", "OUT");
                // Outgoing messages are dated from msgCreateTime as stored, without the ×1000
                // applied to the received time.
                String createTime = getZuluTime2(msgCreateTime);
                messageJson.put("Date", createTime + "Z");
            }

            ArrayList<String> attIdList;
            // A key mapped to null gets a new list, and the drDocId from this call is appended to
            // whichever list is used.
            if (attachmentIdsByDoc.containsKey(docId)) {
                attIdList = attachmentIdsByDoc.get(docId);
                if (attIdList == null) {
                    attIdList = new ArrayList<String>();
                }
                attIdList.add(drDocId);
            } else {
                attIdList = new ArrayList<String>();
                attIdList.add(drDocId);
            }

            // Writing the list back is what stores a newly created list; an existing list was
            // already changed in place.
            attachmentIdsByDoc.put(docId, attIdList);
            return messageJson;
        } catch (Exception ex) {
            String errorString = ex.getMessage();
            Logger2.log("CouchBaseLiteManager", "getAttachmentMappedfdsObject Exception: " + errorString);
            // Only this message text leads to incrementCounter and a purge of the message
            // document. updateCBDocument2 is called for both ids only when the purge itself
            // throws, or for any other exception. drDocId is null there for messages that are not
            // one-to-one.
            if (errorString.contains("Attempt to get length of null array")) {
                try {
                    incrementCounter();
                    if (document != null) {
                        Logger2.log("CouchBaseLiteManager", "getAttachmentMappedfdsObject fail purging: " + document.getId());
                        document.purge();
                    }
                } catch (Exception ex1) {
                    Logger2.log("CouchBaseLiteManager", "getAttachmentMappedfdsObject fail Exception: " + ex1.getMessage());
                    updateCBDocument2(drDocId, false, "unknown");
                    updateCBDocument2(docId, true, "multimedia");
                }
            } else {
                updateCBDocument2(drDocId, false, "unknown");
                updateCBDocument2(docId, true, "multimedia");
            }
            ex.printStackTrace();
            // null tells the caller the mapping failed, after the document has been purged or both
            // documents have been updated.
            return null;
        }
    }

}
