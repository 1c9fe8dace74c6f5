package obfuscated;

import com.kn.jni.KN_STATUSMESSAGE_PARTICIPANT_TYPE;
import com.kn.jni.KN_STATUSMESSAGE_TYPE;
import com.kn.jni.KN_StatusMessageIDs;
import com.kn.jni.KN_StatusMessageInfo;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Holds a status message: originator, participant list, message identifiers, timestamp and call
 * info. It converts these into the native KN_StatusMessageInfo. Most accessors delegate to
 * messageInfo or callInfo and return null, -1 or the INVALID type when the target is null, while
 * setters then do nothing. getOriginator returns a new ParticipantData, and getParticipants
 * returns a shallow clone of the list.
 */
public class StatusMessage {
    public CallInfo callInfo;
    public MessageIdSet messageInfo;
    public ParticipantData originator;
    public LinkedList<ParticipantData> participants;
    public long timeStamp;

    public StatusMessage(ParticipantData originator, LinkedList<ParticipantData> participants, MessageIdSet messageInfo, long timeStamp, CallInfo callInfo) {
        this.originator = originator;
        this.participants = participants;
        this.messageInfo = messageInfo;
        this.timeStamp = timeStamp;
        this.callInfo = callInfo;
    }

    /**
     * Copies the originator and each participant into new ParticipantData objects, but shares
     * messageInfo and callInfo with the source, so changes to those show through both. A null
     * participant list in the source throws NullPointerException at iterator().
     */
    public StatusMessage(StatusMessage statusMessage) {
        this(new ParticipantData(statusMessage.originator), null, statusMessage.messageInfo, statusMessage.timeStamp, statusMessage.callInfo);
        this.participants = new LinkedList<>();
        Iterator<ParticipantData> it = statusMessage.participants.iterator();
        while (it.hasNext()) {
            this.participants.add(new ParticipantData(it.next()));
        }
    }

    /**
     * Leaves the originator and message ids null and the timestamp 0.
     */
    public StatusMessage(LinkedList<ParticipantData> participants, CallInfo callInfo) {
        this(null, participants, null, 0L, callInfo);
    }

    /**
     * Returns the conversation id, which is set through setDetail.
     */
    public String getDetail() {
        MessageIdSet messageInfo = this.messageInfo;
        if (messageInfo != null) {
            return messageInfo.getConversationId();
        }
        return null;
    }

    /**
     * The first call creates the MessageIdSet, and later calls update the same object in place.
     */
    public void setStatusId(KN_StatusMessageIDs statusMessageIDs) {
        if (this.messageInfo == null) {
            this.messageInfo = new MessageIdSet(statusMessageIDs);
        } else {
            this.messageInfo.updateFrom(statusMessageIDs);
        }
    }

    public void setDetail(String str) {
        MessageIdSet messageInfo = this.messageInfo;
        if (messageInfo != null) {
            messageInfo.setConversationId(str);
        }
    }

    public void setLocation(LocationData locationData) {
        CallInfo callInfo = this.callInfo;
        if (callInfo != null) {
            callInfo.setLocation(locationData);
        }
    }

    public String getLocationName() {
        CallInfo callInfo = this.callInfo;
        if (callInfo != null) {
            return callInfo.getLocationName();
        }
        return null;
    }

    /**
     * Writes the message id, which getStatusName reads back.
     */
    public void setLabel(String str) {
        MessageIdSet messageInfo = this.messageInfo;
        if (messageInfo != null) {
            messageInfo.setMessageId(str);
        }
    }

    public LocationData getLocation() {
        CallInfo callInfo = this.callInfo;
        if (callInfo != null) {
            return callInfo.getLocation();
        }
        return null;
    }

    /**
     * Writes the in-reply-to message id, which getStatusLabel reads back.
     */
    public void setDescription(String str) {
        MessageIdSet messageInfo = this.messageInfo;
        if (messageInfo != null) {
            messageInfo.setInReplyToMessageId(str);
        }
    }

    public String getCallName() {
        CallInfo callInfo = this.callInfo;
        if (callInfo != null) {
            return callInfo.getCallName();
        }
        return null;
    }

    public String getStatusName() {
        MessageIdSet messageInfo = this.messageInfo;
        if (messageInfo != null) {
            return messageInfo.getMessageId();
        }
        return null;
    }

    public ParticipantData getOriginator() {
        if (this.originator != null) {
            return new ParticipantData(this.originator);
        }
        return null;
    }

    /**
     * The clone copies the list, not its elements. A null participant list throws
     * NullPointerException here.
     */
    public LinkedList<ParticipantData> getParticipants() {
        return (LinkedList) this.participants.clone();
    }

    public String getStatusLabel() {
        MessageIdSet messageInfo = this.messageInfo;
        if (messageInfo != null) {
            return messageInfo.getInReplyToMessageId();
        }
        return null;
    }

    public String getValueText() {
        CallInfo callInfo = this.callInfo;
        if (callInfo != null) {
            return callInfo.getValueText();
        }
        return null;
    }

    public int getValueType() {
        CallInfo callInfo = this.callInfo;
        if (callInfo != null) {
            return callInfo.getValueType();
        }
        return -1;
    }

    public KN_STATUSMESSAGE_TYPE getMessageType() {
        KN_STATUSMESSAGE_TYPE type = KN_STATUSMESSAGE_TYPE.KN_STATUSMESSAGE_TYPE_INVALID;
        CallInfo callInfo = this.callInfo;
        if (callInfo != null) {
            return callInfo.getMessageType();
        }
        return type;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    /**
     * Each optional part is set only when present, while the event timestamp is always set.
     * Messages built with the participants-only constructor therefore send 0.
     */
    public KN_StatusMessageInfo toStatusMessageInfo() {
        KN_StatusMessageInfo info = new KN_StatusMessageInfo();
        // Only the first participant is sent. A null or empty list skips this block.
        if (!(this.participants == null || this.participants.isEmpty() || getParticipants().get(0) == null)) {
            info.setSmParticipantInfo(((ParticipantData) getParticipants().get(0)).toParticipantInfo());
            // An INVALID participant type is not copied, so the info keeps its own default for
            // that field.
            if (!(((ParticipantData) getParticipants().get(0)).getParticipantType() == KN_STATUSMESSAGE_PARTICIPANT_TYPE.KN_STATUSMESSAGE_PARTICIPANT_TYPE_INVALID)) {
                info.setSmParticipantType(((ParticipantData) getParticipants().get(0)).getParticipantType());
            }
        }
        // getOriginator builds a fresh copy on each of these two calls.
        if (getOriginator() != null) {
            info.setOriginator(getOriginator().toMemberIdentity());
        }
        if (this.messageInfo != null) {
            info.setSmID(this.messageInfo.toStatusMessageIDs());
        }
        if (this.callInfo != null) {
            info.setSmValue(this.callInfo.toSmValue());
        }
        // The location comes from callInfo, so it is absent whenever callInfo is null.
        if (getLocation() != null) {
            info.setSmLocationInfo(getLocation().toLocationInfo());
        }
        info.setEvent_timeStamp(getTimeStamp());
        return info;
    }
}
