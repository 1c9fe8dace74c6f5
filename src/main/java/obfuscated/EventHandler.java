/*
 * Declares the callbacks an event source uses to deliver decoded events. Most methods take
 * JSONObject payloads, some with JSONArray lists, together with enums for receipt type,
 * communication type, operation or status. handleReset and handleClose take no arguments.
 */
package obfuscated;

import org.json.JSONArray;
import org.json.JSONObject;

public interface EventHandler {
    void handleProfile(JSONObject profile, JSONObject additionalData, JSONObject session, DataMsgReceiptType receiptType, JSONArray groupInfo);

    void handleContacts(JSONObject profile, JSONArray contactList, DataMsgReceiptType receiptType, DataMsgCommType commType);

    void handleStatus(JSONObject sessionInfo);

    void handleAck(JSONObject ackError);

    void handlePresence(JSONObject groupInfo);

    void handleReset();

    void handleGroup(GroupEventType type, JSONObject groupInfo);

    /**
     * handleChat carries the most context: operation and result enums, the sender, an array of
     * recipients, the message and a session disposition.
     */
    void handleChat(OperationType operation, FdResponseStatus result, JSONObject sender, JSONArray recipients, JSONObject message, FdSessionDisposition disposition);

    void handleNotice(JSONObject notice);

    void handleSync(JSONObject profile);

    void handleClose();

    void handleFile(MediaFileDownloadStatus success, JSONObject profileInfo);

    void handleError(JSONObject contactsInfo);

    void handleInvite(MiUpdateFlagStatus status, JSONObject groupRemoved);

    void handleCall(MiSyncStatus evt, JSONObject param);

    void handleQuit(JSONObject error);

    void handleResult(JSONObject code, DataMsgReceiptType receiptType);

}
