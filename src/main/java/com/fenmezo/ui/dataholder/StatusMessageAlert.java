/*
 * Presents a status message as a PoCAlert of the SM alert type. It keeps its own copy of the
 * message. Name, title and tel URI come from the message originator. getDescription and getSummary
 * build display text, toJson serializes the alert, and isDifferentFrom compares two alerts by
 * first recipient and sender.
 */
package com.fenmezo.ui.dataholder;

import com.sylenor.apis.ReadResourceFromThirdParty;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumCallType;
import com.kn.jni.KN_STATUSMESSAGE_TYPE;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.DateUtil;
import com.fenmezo.ui.util.Logger;

import org.json.JSONObject;

public class StatusMessageAlert extends PoCAlert {

    public StatusMessage statusMessage = null;

    public StatusMessageAlert(StatusMessage statusMessage) {

        super();

        // The copy keeps later changes to the caller's originator or participant list out of the
        // alert. id and text are still shared with the caller.
        this.statusMessage = new StatusMessage(statusMessage);

        // Assigned after super() because the no-argument base constructor sets no time. This alert
        // always uses the current clock, never a saved missed-call time.
        alertType = EnumAlertType.ENUM_ALERT_TYPE_SM;
        timeInMillis = System.currentTimeMillis();
        date = DateUtil.formatDate(timeInMillis);
        callType = EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
    }

    @Override
    public String getTitle() {

        // The title is the originator's name, which may be null.
        return getName();
    }

    @Override
    public String getName() {

        return statusMessage.getOriginator().getName();
    }

    @Override
    public String getDescription() {

        // Missing parts print as "null": short "Busy" with no long or form text gives "Busy null
        // null".
        return statusMessage.getShortDesc() + " " + statusMessage.getLongDesc()
                + " " + statusMessage.getFormText();
    }

    @Override
    public String getSummary() {

        // The format string is found by the resource name "str_recived_sm" and filled with the
        // originator's name.
        return DroidApiManager.getAppContext().getString( ReadResourceFromThirdParty.getInstance().getStringId( "str_recived_sm" ),
        		statusMessage.getOriginator().getName() );
    }

    @Override
    public String getTelUri() {

        return statusMessage.getOriginator().getUri();
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonAlert = new JSONObject();

        try {

            JSONObject originator = new JSONObject();
            // The originator URI is stored under the key "mdn"; "name" is added only when a name
            // exists.
            originator.put("mdn", statusMessage.getOriginator().getUri());

            if (statusMessage.getOriginator().getName() != null) {

                originator.put("name", statusMessage.getOriginator().getName());
            }

            jsonAlert.put("originator", originator);

            // groupId is the first participant's URI. An empty list throws here and the exception
            // is caught below.
            jsonAlert
                    .put("groupId",
                         ((ComParticipant) statusMessage
                            .getParticipants().getFirst()).getUri());

            jsonAlert.put("timeStamp", statusMessage.getTimestamp());

            // Stores the alert's code rather than the enum itself.
            jsonAlert.put("alertType", getAlertType().getAlertCode());

            JSONObject statusMsg = new JSONObject();

            statusMsg.put("statusMsgID", statusMessage.getStatusMsgId());
            // The message type is written as its swig integer value.
            statusMsg.put("statusMsgType", statusMessage.getType().swigValue());
            statusMsg.put("longDescText", statusMessage.getLongDesc());
            statusMsg.put("shortDescText", statusMessage.getShortDesc());
            statusMsg.put("conversationID", statusMessage.getConversationId());
            statusMsg.put("messageID", statusMessage.getMessageId());
            statusMsg.put("inReplyToMessageID", statusMessage
                    .getInReplyToMessageId());

            // formText is included only for FORM messages.
            if (statusMessage.getType()
                    .equals(KN_STATUSMESSAGE_TYPE.KN_STATUSMESSAGE_TYPE_FORM)) {

                statusMsg.put("formText", statusMessage.getFormText());
            }

            jsonAlert.put("smValue", statusMsg);

            return jsonAlert;

        } catch (Exception e) {
            Logger.logStackTrace("StatusMessageAlert", e);
        }

        return null;
    }

    /**
     * Same first recipient and same sender gives false; any other combination gives true. Example:
     * two messages to group g1 from the same URI count as not different.
     */
    public boolean isDifferentFrom(StatusMessageAlert statusMessageAlert) {

        // True if both alerts are addressed to the same first participant.
        boolean groupAlert = ((ComParticipant) statusMessage.getParticipants()
                .get(0)).getUri().equals(((ComParticipant) statusMessageAlert.statusMessage
                .getParticipants().get(0)).getUri());

        // Only then are the MDNs compared.
        return !groupAlert ? true : !getTelUri().equals(statusMessageAlert.getTelUri());
    }
}
