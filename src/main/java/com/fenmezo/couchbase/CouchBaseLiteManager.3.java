package com.fenmezo.couchbase;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Manager;
import com.couchbase.lite.replicator.Replication;
import com.kn.jni.KN_DATA_MSG_RECEIPT_TYPE;
import com.kn.jni.KN_DATA_MSG_TRANSACTION_STATE;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Maps legacy PTX message documents into the SDS/mcdata JSON layout. ptxDatabase is static, so
 * every instance reads DR documents from the same database.
 */
public class CouchBaseLiteManager implements ICouchBaseLiteManager {

    public String userId = null;
    public String defaultNumber = "000000000000";

    public Replication pullReplication = null;
    public Replication pushReplication = null;
    public Replication pttPushReplication = null;

    public final String databaseName;
    public static Database ptxDatabase;
    public HashMap attachmentDocCache;

    /**
     * Sources are tried in a fixed order: channels, then from.profileID, then userId. The first
     * one that yields something wins. Any exception leaves whatever was collected so far, which is
     * usually an empty array.
     */
    public final JSONArray getProfileMdns(Map documentMap){
        JSONArray profileMdn = new JSONArray();

        try {
            ArrayList<String> channels = null;
            try {
                channels = (ArrayList)documentMap.get("channels");
            } catch (Exception ignored) {
                Logger.logInfo("CouchBaseLiteManager", "getProfileMdns() channels Exception:");
            }

            if(channels != null && channels.size() > 0){
                Logger.logInfo("CouchBaseLiteManager", "getProfileMdns() channels present: ");

                String[] recipientIds = new String[channels.size()];

                for(int idx=0; idx<channels.size(); idx++){
                    String channel = channels.get(idx);
                    // Keeps the second "-" segment, so "abc-15551234567" becomes
                    // "tel:+15551234567". A channel with no "-" throws here, and the outer catch
                    // then returns an empty array.
                    recipientIds[idx] = channel.split("-")[1];
                }

                if(recipientIds.length > 0){
                    // Duplicate ids collapse to one entry. HashSet does not keep the channel
                    // order.
                    HashSet uniqueIds = new HashSet(Arrays.asList(recipientIds));
                    String[] uniqueIdsArray = (String[]) uniqueIds.toArray(new String[0]);

                    for(int idx=0; idx<uniqueIdsArray.length; idx++){
                        profileMdn.put("tel:+"+uniqueIdsArray[idx]);
                    }
                }
            }

            if(profileMdn.length() > 0){
                return profileMdn;
            }

            HashMap fromMap = (HashMap) documentMap.get("from");
            String profileID = null;
            try {
                profileID = (String) fromMap.get("profileID");
            }catch (Exception exception){
                profileID = null;
            }

            if(profileID != null && profileID.length() > 0){
                String type = (String)documentMap.get("type");

                if(type.equals("pttHistory") || type.equals("ptthistory") || type.equals("notifyhist")){
                    int recipientAttribute;
                    try {
                        recipientAttribute = (int)documentMap.get("recipientAttribute");
                    } catch (Exception ignored) {
                        // A missing or non-int recipientAttribute counts as 1, so the profile id
                        // is included.
                        recipientAttribute = 1;
                    }

                    if(recipientAttribute != 113){
                        // A recipientAttribute of 113 adds nothing, yet the method still returns
                        // here. The userId fallback is therefore skipped and the result is empty.
                        profileMdn.put(profileID.substring(1));
                    }
                } else {
                    // Drops the first character only. Unlike the other sources, no "tel:+" prefix
                    // is added.
                    profileMdn.put(profileID.substring(1));
                }
                Logger.logInfo("CouchBaseLiteManager", "getProfileMdns() profileID jsonArray: " + CustomLogPrinter.tagMdnArray(profileMdn));

                return profileMdn;
            }

            if (profileMdn.length() == 0) {
                String userID = null;
                try {
                    userID = (String) documentMap.get("userId");
                } catch (Exception ignored) {
                }

                if (userID != null && userID.length() > 0) {
                    profileMdn.put("tel:+" + userID);
                }
                Logger.logInfo("CouchBaseLiteManager", "getProfileMdns() userID jsonArray: " + profileMdn.toString());
            }

        } catch (Exception e) {
            Logger.logInfo("CouchBaseLiteManager", "getProfileMdns() profileID Exception: " + e.getMessage());
            e.printStackTrace();
        }

        return profileMdn;
    }

    public final Object getMapValue(Map map, String key){
        return (map.get(key) != null) ? map.get(key) : null;
    }

    /**
     * Returns null on any failure, after marking the DR and ptx documents through
     * updateCBDocument. drDocId may still be null at that point.
     */
    public final JSONObject getMetaMappedSdsObject(Map documentMap){
        Logger.logInfo("CouchBaseLiteManager", "getMetaMappedSdsObject ");
        JSONObject updatedMetaDocumentMap = new JSONObject();

        String recipientId = null, recipientName = null, drDocId = null;
        String senderName = null;
        String senderId = null, ptxDocId = null;
        boolean isAdhocMigratedDocument = false;
        JSONArray tempPayloadPart = new JSONArray();
        JSONArray tempMessageContext = new JSONArray();

        try {
            Logger.logInfo("CouchBaseLiteManager", "getMetaMappedSdsObject docMap: "+Manager.getObjectMapper().writeValueAsString(documentMap));

            Object recipientType = documentMap.get("recipientType");
            // A null recipientType throws here and goes straight to the outer catch.
            boolean isContactType = recipientType.equals("contact")?true:false;
            boolean isAdhocType = recipientType.equals("adhoc")?true:false;
            boolean isPgrouptype = recipientType.equals("pgroup")?true:false;
            boolean isCgrouptype = recipientType.equals("cgroup")?true:false;
            ptxDocId = (String) documentMap.get("_id");

            HashMap fromMap = (HashMap) documentMap.get("from");
            senderId = (String) fromMap.get("senderId");
            senderName = (String)fromMap.get("name");
            JSONObject adhocDocMap = null;
            if(isContactType){
                ArrayList<HashMap> toList = (ArrayList)documentMap.get("to");
                HashMap toObject = toList.get(0);
                recipientId = (String) toObject.get("recipientId");
                recipientName = (String) toObject.get("recipientName");
            } else if(isPgrouptype||isCgrouptype){
                ArrayList<HashMap> toList = (ArrayList)documentMap.get("to");
                HashMap toObject = toList.get(0);
                // Group ids lose their first two characters before use.
                recipientId = ((String) toObject.get("recipientId")).substring(2);
                recipientName = (String) toObject.get("recipientName");
            } else {
                isAdhocMigratedDocument = true;
                adhocDocMap = getAdhocMigrationData(documentMap, isAdhocMigratedDocument);
                updatedMetaDocumentMap.put("AdhocParticipants", adhocDocMap.get("AdhocParticipants"));
            }

            ArrayList<String> ptxTypes = (ArrayList)documentMap.get("ptxType");
            // Message-Context keeps the ptxType order. Multimedia adds no payload part, so
            // Message-Context and payloadPart can differ in length.
            for(int count = 0; count < ptxTypes.size(); count++){
                String type = ptxTypes.get(count);
                switch (type){
                    case "text":
                        tempMessageContext.put("text-message");

                        String text = (String) documentMap.get("msgText");
                        if(text != null){
                            byte[] textBytes = text.getBytes("UTF-8");
                            String uiData = new String(textBytes, "UTF-8");

                            JSONObject textPayloadPart = new JSONObject();
                            textPayloadPart.put("eType", "DATA_MSG_PAYLOAD_TEXT");
                            textPayloadPart.put("pData", uiData);
                            // This is the UTF-8 byte count, not the character count. "héllo" has 5
                            // characters but a UiLength of 6.
                            textPayloadPart.put("UiLength", textBytes.length);

                            tempPayloadPart.put(textPayloadPart);
                        }

                        break;

                    case "multimedia":

                        tempMessageContext.put("multimedia-message");
                        break;

                    case "location":
                        tempMessageContext.put("location-message");

                        JSONObject locPayloadPartMap = new JSONObject();

                        HashMap msgLocation = (HashMap) documentMap.get("msgLocation");
                        HashMap geoLocation = (HashMap) msgLocation.get("geoLocation");
                        HashMap geometry = (HashMap) geoLocation.get("geometry");
                        ArrayList coordinates = (ArrayList) geometry.get("coordinates");
                        HashMap locProperties = (HashMap) geoLocation.get("properties");

                        long clientReportTime;
                        try {
                            // clientReportTime may be stored as a numeric string or as a long. An
                            // Integer value fails both paths and ends in the outer catch.
                            clientReportTime = Long.parseLong((String) locProperties.get("clientReportTime"));
                        } catch (Exception exception) {
                            clientReportTime = (long) locProperties.get("clientReportTime");
                        }

                        String timeStamp = getZuluTime2(clientReportTime);

                        locPayloadPartMap.put("eType", "DATA_MSG_PAYLOAD_LOCATION");
                        locPayloadPartMap.put("mcc", ""); //mcc
                        locPayloadPartMap.put("mnc", ""); //mnc
                        locPayloadPartMap.put("lac", ""); //lac
                        locPayloadPartMap.put("cellId", ""); //cellId

                        // GeoJSON coordinates are [longitude, latitude], hence index 1 for
                        // latitude.
                        locPayloadPartMap.put("latitude", coordinates.get(1));
                        locPayloadPartMap.put("longitude", coordinates.get(0));
                        locPayloadPartMap.put("timeStamp", timeStamp+"Z");
                        locPayloadPartMap.put("horiztlAccuracy", locProperties.get("accuracy"));

                        tempPayloadPart.put(locPayloadPartMap);
                        break;

                    default:
                        // unknown types still take a (null) slot in the message context
                        tempMessageContext.put((String) null);
                }
            }
            updatedMetaDocumentMap.put("Message-Context", tempMessageContext);
            updatedMetaDocumentMap.put("payloadPart", tempPayloadPart);
            updatedMetaDocumentMap.put("lastModSeq", "");

            // A long msgCreateTime is taken as milliseconds already. An int is taken as seconds,
            // so 1000 becomes 1000000.
            long msgCreationTime;
            try {
                msgCreationTime = (long)documentMap.get("msgCreateTime");
            } catch (Exception exception) {
                msgCreationTime = (int)documentMap.get("msgCreateTime");
                msgCreationTime = msgCreationTime * 1000L;
            }

            try {
                int receivedTime;
                String status;
                String requestType = "group-sds";

                // True when senderId contains the local number. It selects the sent branch, the
                // OUT direction and the SENT state.
                boolean isRecipientMacAddress = senderId.contains(GlobalSettingsAgent.getInstance().getSelfMobileNumber());
                status = (String) documentMap.get("state");

                if(isContactType) {
                    Logger.logInfo("CouchBaseLiteManager", "contact check");

                    updatedMetaDocumentMap.put("From", senderId.substring(1));
                    updatedMetaDocumentMap.put("To", recipientId.substring(1));

                    if(isRecipientMacAddress) {
                        //message sent
                        updatedMetaDocumentMap.put("Calling-User-Name", recipientName);
                    }else {
                        //message received
                        updatedMetaDocumentMap.put("Calling-User-Name", senderName);
                        updatedMetaDocumentMap.put("dispositionRequestType", "81");
                    }
                    
                    String[] ptxIdSplit = ptxDocId.split("_");
                    // Example: recipientId "x+1555", sender "y+1666" and ptxDocId "a_b_c" give
                    // "s1555_b_s1666_DR.doc". A ptxDocId without "_" throws here.
                    drDocId = "s"+recipientId.substring(recipientId.indexOf("+")+1)+"_"+ptxIdSplit[1]+"_s"+senderId.substring(senderId.indexOf("+")+1)+"_DR.doc";
                    Logger.logInfo("CouchBaseLiteManager", "getMetaMappedSdsObject() drDocId: "+drDocId);
                    Document drDoc = ptxDatabase.getDocument(drDocId);
                    Map drDocMap = drDoc.getProperties();
                    // A document with no saved revision has null properties and counts as not
                    // found. The id without the ".doc" suffix is tried next.
                    if(drDocMap == null) {
                        drDocId = "s"+recipientId.substring(recipientId.indexOf("+")+1)+"_"+ptxIdSplit[1]+"_s"+senderId.substring(senderId.indexOf("+")+1)+"_DR";
                        Logger.logInfo("CouchBaseLiteManager", "12x DR doc getMetaMappedSdsObject() drDocId: "+drDocId);
                        drDoc = ptxDatabase.getDocument(drDocId);
                        drDocMap = drDoc.getProperties();
                    }

                    if(drDocMap != null){
                        Logger.logInfo("CouchBaseLiteManager", "drDocumentMap check");
                        int deliveryTime = (int)drDocMap.get("deliverytime");
                        // The int is widened to long before multiplying, so the
                        // seconds-to-milliseconds step cannot overflow int.
                        long lDeliveryTime = deliveryTime * 1000L;
                        String deliveredDate = this.getZuluTime2(lDeliveryTime);
                        JSONObject imdnsObject = new JSONObject();
                        JSONArray imdnArray = new JSONArray();
                        JSONArray imdnInfoArray = new JSONArray();
                        JSONObject imdnData = new JSONObject();
                        imdnData.put("type", "delivered");
                        imdnData.put("date", deliveredDate+"Z");
                        imdnInfoArray.put(imdnData);
                        JSONObject imdnObj3 = new JSONObject();
                        imdnObj3.put("originalTo", recipientId.substring(1));
                        imdnObj3.put("imdnInfo", imdnInfoArray);
                        imdnArray.put(imdnObj3);
                        imdnsObject.put("imdn", imdnArray);
                        imdnsObject.put("lastModSeq", "");
                        imdnsObject.put("resourceURL", "");
                        updatedMetaDocumentMap.put("imdns", imdnsObject);
                        // A found DR document overrides the stored state. This drives the
                        // DELIVERED transaction state and the $MDNSent flag below.
                        status = "delivered";
                    }
                    Logger.logInfo("CouchBaseLiteManager", "migrateMetaDocumentsToSds() drDocId: "+ drDocId);
                    // Only contact documents are one-to-one. Every other type keeps "group-sds".
                    requestType = "one-to-one-sds";
                } else if(isAdhocType) {
                    updatedMetaDocumentMap.put("From", senderId.substring(1));
                    updatedMetaDocumentMap.put("To", adhocDocMap.get("To"));
                    updatedMetaDocumentMap.put("Calling-Group-Name", adhocDocMap.get("Calling-Group-Name"));
                    updatedMetaDocumentMap.put("Calling-User-Name", adhocDocMap.get("Calling-User-Name"));
                } else {
                    updatedMetaDocumentMap.put("From", senderId.substring(1));
                    if(isCgrouptype){
                        recipientId = buildTelUri(recipientId);
                    }
                    updatedMetaDocumentMap.put("To", recipientId);
                    updatedMetaDocumentMap.put("Calling-Group-Name", recipientName);
                    updatedMetaDocumentMap.put("Calling-User-Name", senderName);
                }
                updatedMetaDocumentMap.put("request-type", requestType);
                updatedMetaDocumentMap.put("Subject", "");
                updatedMetaDocumentMap.put("applicationID", "0");
                updatedMetaDocumentMap.put("LastUpdateDate", "");
                JSONArray contentTypeArray = new JSONArray();
                contentTypeArray.put("application\\\\\\/vnd.3gpp.mcdata-payload");
                updatedMetaDocumentMap.put("Content-Type", contentTypeArray);

                int mediaTransferStateInt = 0;
                int errorCode = 0;

                // the error code is only read for processed, non-deliverable and delivered messages
                try {
                    // A null state throws into the catch below, leaving the transaction state and
                    // the error code at 0. A non-int "status" throws after the state is already
                    // set, so the state is kept.
                    if (status.equals("pending")) {
                        mediaTransferStateInt = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_PENDING_IN_DB.swigValue();
                    } else if (status.equals("processed")) {
                        if (isRecipientMacAddress)
                            mediaTransferStateInt = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_SENT.swigValue();
                        else
                            mediaTransferStateInt = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_RECEIVED.swigValue();
                        errorCode = (int) documentMap.get("status");
                    } else if (status.equals("nondeliverable")) {
                        mediaTransferStateInt = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_FAILED.swigValue();
                        errorCode = (int) documentMap.get("status");
                    } else if (status.equals("attachmentpending")) {
                        mediaTransferStateInt = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_PENDING_IN_DB.swigValue();
                    } else if (status.equals("delivered")) {
                        mediaTransferStateInt = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_DELIVERED.swigValue();
                        errorCode = (int) documentMap.get("status");
                    }
                } catch (Exception exception) {
                    Logger.logInfo("CouchBaseLiteManager", "metaDocumentMap.get(\"status\") "+exception.getMessage());
                }

                // Built after the state block so errorCode reflects the document status. It is 0
                // when that status is absent.
                JSONObject _appInfo = this.setRetryAndErrorFields(errorCode, new JSONObject());
                _appInfo.put("msg_receipt_type", KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_DELIVERED.swigValue());
                _appInfo.put("msgTransactionState", mediaTransferStateInt);
                updatedMetaDocumentMap.put("_appinfo", _appInfo);

                //Adding user-profile-index
                JSONArray profileIndexArray = new JSONArray();
                boolean isAbdgGroup = false;

                // Adhoc documents and a null recipientId skip the ABDG check.
                if(recipientId != null && !isAdhocType) {
                    isAbdgGroup = isAbdgGroup(recipientId);
                }

                // The index is "c" in every case except a cgroup with profile MDNs. That case gets
                // an empty index plus user-profile-mdn.
                if(isAbdgGroup) {
                    profileIndexArray.put("c");
                    updatedMetaDocumentMap.put("user-profile-index", profileIndexArray);
                } else if(isCgrouptype) {
                    JSONArray profileMdnArray = getProfileMdns(documentMap);
                    if(profileMdnArray.length() > 0) {
                        updatedMetaDocumentMap.put("user-profile-mdn", profileMdnArray);
                        updatedMetaDocumentMap.put("user-profile-index", profileIndexArray);
                    }
                    else {
                        profileIndexArray.put("c");
                        updatedMetaDocumentMap.put("user-profile-index", profileIndexArray);
                    }
                } else {
                    profileIndexArray.put("c");
                    updatedMetaDocumentMap.put("user-profile-index", profileIndexArray);
                }

                updatedMetaDocumentMap.put("doc-type", "mcdata-msg");

                updatedMetaDocumentMap.put("PTX-Meta-Id", ptxDocId);
                updatedMetaDocumentMap.put("docId", "");

                if(isRecipientMacAddress) {
                    //outgoing
                    updatedMetaDocumentMap.put("Direction", "OUT");
                    String messageTime = getZuluTime2(msgCreationTime);
                    updatedMetaDocumentMap.put("Date", messageTime+"Z");
                } else {
                    // incoming
                    receivedTime = (int) documentMap.get("msgReceivedTime");
                    updatedMetaDocumentMap.put("Direction", "IN");
                    String messageTime = getZuluTime2(receivedTime * 1000L);
                    updatedMetaDocumentMap.put("Date", messageTime+"Z");
                    
                    JSONObject flagObj = new JSONObject();
                    JSONArray flagArray = new JSONArray();
                    if(status.equals("delivered")) {
                        flagArray.put("$MDNSent");
                    }
                    // The Java literal is the IMAP system flag \Seen. Incoming messages are always
                    // marked seen.
                    flagArray.put("\\Seen");
                    flagObj.put("flag", flagArray);
                    flagObj.put("resourceURL", "");
                    updatedMetaDocumentMap.put("flags", flagObj);

                }

                // Each call appends this DR id under the ptx id, even when the id is null for
                // non-group types. Repeated calls for the same document accumulate entries. A null
                // attachmentDocCache throws and falls to the outer catch.
                ArrayList drDocIds = null;
                if(attachmentDocCache.containsKey(ptxDocId)) {
                    drDocIds = (ArrayList)attachmentDocCache.get(ptxDocId);
                    if(drDocIds == null) {
                        drDocIds = new ArrayList();
                    }
                    drDocIds.add(drDocId);
                } else {
                    drDocIds = new ArrayList();
                    drDocIds.add(drDocId);
                }
                attachmentDocCache.put(ptxDocId, drDocIds);
                return updatedMetaDocumentMap;

            }catch (Exception exception){
                // Rethrows so every failure reaches the single outer handler.
                throw exception;
            }

        } catch (Exception exception){
            // The DR id is marked first, then the ptx document is marked as ptxmeta.
            updateCBDocument(drDocId, false, "unknown");
            updateCBDocument(ptxDocId, true, "ptxmeta");
            Logger.logInfo("CouchBaseLiteManager", "Exception getMetaMappedSdsObject(): "+exception.getMessage());

            exception.printStackTrace();

        }
        return null;
    }

}
