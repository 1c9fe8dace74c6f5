/*
 * Models one status message: an originator, a list of recipient ComParticipant objects, its ids,
 * an event timestamp and a text payload. Most getters delegate to the id or text object and return
 * null, -1 or INVALID when that part is absent. Setters that write ids do nothing while id is
 * null; updateIds is the only method that creates it. toKnStatusMessageInfo assembles the native
 * record from all parts.
 */
package com.fenmezo.ui.dataholder;

import com.kn.jni.KN_STATUSMESSAGE_PARTICIPANT_TYPE;
import com.kn.jni.KN_STATUSMESSAGE_TYPE;
import com.kn.jni.KN_StatusMessageIDs;
import com.kn.jni.KN_StatusMessageInfo;

import java.util.Iterator;
import java.util.LinkedList;

public class StatusMessage {

	public ComParticipant originator = null;

	/**
	 * Raw list whose elements are ComParticipant; callers cast each element.
	 */
	public LinkedList participants = null;

	public StatusMessageId id = null;

	public long timestamp = 0;

	public StatusMessageText text = null;

	public StatusMessage(ComParticipant originator,
			LinkedList participants, StatusMessageId id,
			long timestamp, StatusMessageText text) {
		this.originator = originator;
		this.participants = participants;
		this.id = id;
		this.timestamp = timestamp;
		this.text = text;
	}

	// Copy constructor.
        public StatusMessage(StatusMessage message) {

                // Both the originator and each participant are deep-copied with the ComParticipant
                // copy constructor. id and text are the same references as in the source. The
                // source must have a non-null originator and participant list.
                this(new ComParticipant(message.originator),
                     null, // Participants are copied in the following for loop.
                     message.id,
                     message.timestamp,
                     message.text);

                this.participants = new LinkedList();

                for (Iterator iter = message.participants.iterator(); iter.hasNext(); ) {
                    this.participants.add(new ComParticipant((ComParticipant) iter.next()));
                }
        }

	/**
	 * Recipients and text only: originator and id are null and the timestamp is 0.
	 */
	public StatusMessage(LinkedList recipients, StatusMessageText text) {
                this(null, recipients, null, 0, text);
	}

	public String getConversationId() {
		String conversationID = null;
		if (id != null) {
			conversationID = id.getConversationId();
		}

		return conversationID;
	}

	/**
	 * Creates the id holder on first use; later calls overwrite all three ids, even with nulls.
	 */
	public void updateIds(KN_StatusMessageIDs smIDs) {
		if (id == null) {
			id = new StatusMessageId(smIDs);
		} else {
			id.updateFrom(smIDs);
		}
	}

	public void setLocation(LocationInfo location) {
		if (text != null) {
			text.setLocation(location);
		}
	}

	/**
	 * No effect until an id exists, so call updateIds or pass an id at construction first.
	 */
	public void setConversationId(String conversationId) {
		if (id != null) {
			id.setConversationId(conversationId);
		}
	}

	public String getFormText() {
		String form = null;
		if (text != null) {
			form = text.getFormText();
		}

		return form;
	}

	public void setMessageId(String messageId) {
		if (id != null) {
			id.setMessageId(messageId);
		}
	}

	public LocationInfo getLocation() {
		LocationInfo locationInfo = null;
		if (text != null) {
			locationInfo = text.getLocation();
		}

		return locationInfo;
	}

	public void setInReplyToMessageId(String inReplyToMessageId) {
		if (id != null) {
			id.setInReplyToMessageId(inReplyToMessageId);
		}
	}

	public String getLongDesc() {

		String longDesc = null;

		if (text != null) {
			longDesc = text.getLongDesc();
		}

		return longDesc;
	}

	public String getMessageId() {
		String messageID = null;
		if (id != null) {
			messageID = id.getMessageId();
		}

		return messageID;
	}

	public ComParticipant getOriginator() {
                // Create copy of originator and return it.
		return originator != null ? new ComParticipant(originator) : null;
	}

	/**
	 * Shallow clone: a new list holding the same ComParticipant objects. The participant list must
	 * be non-null.
	 */
	public LinkedList getParticipants() {
                // Create copy of participants and return it.
		return (LinkedList) participants.clone();
	}

	public String getInReplyToMessageId() {
		String inReplyToMessageID = null;
		if (id != null) {
			inReplyToMessageID = id.getInReplyToMessageId();
		}

		return inReplyToMessageID;
	}

	public String getShortDesc() {
		String shortDesc = null;
		if (text != null) {
			shortDesc = text.getShortDesc();
		}

		return shortDesc;
	}

	public int getStatusMsgId() {
		int statusMsgId = -1;
		if (text != null) {
			statusMsgId = text.getStatusMsgId();
		}

		return statusMsgId;
	}

	public KN_STATUSMESSAGE_TYPE getType() {
		KN_STATUSMESSAGE_TYPE type = KN_STATUSMESSAGE_TYPE.KN_STATUSMESSAGE_TYPE_INVALID;
		if (text != null) {
			type = text.getType();
		}

		return type;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public KN_StatusMessageInfo toKnStatusMessageInfo() {

		KN_StatusMessageInfo statusMessageInfo = new KN_StatusMessageInfo();

		// Only the first participant is sent, and the list must not be empty. Each getParticipants
		// call clones the list again.
		if ((getParticipants() != null) && (getParticipants().get(0) != null)) {

			statusMessageInfo.setSmParticipantInfo(((ComParticipant) getParticipants()
					.get(0)).toParticipantInfo());

			// The participant type is set only when it is not INVALID, so the native default stays
			// otherwise.
			if (((ComParticipant) getParticipants().get(0)).getType() != KN_STATUSMESSAGE_PARTICIPANT_TYPE.KN_STATUSMESSAGE_PARTICIPANT_TYPE_INVALID) {

				statusMessageInfo.setSmParticipantType(((ComParticipant) getParticipants()
						.get(0)).getType());
			}
		}

		// The originator is copied by getOriginator and then converted to a member identity.
		if (getOriginator() != null) {
			statusMessageInfo.setOriginator(getOriginator()
					.toMemberIdentity());
		}

		if (id != null) {
			statusMessageInfo.setSmID(id.toKnStatusMessageIDs());
		}

		if (text != null) {
			statusMessageInfo.setSmValue(text.toKnStatusMessageValue());
		}
		
		// The location comes from the text payload and is sent as a separate field of the info
		// record.
		if(getLocation() != null) {
			statusMessageInfo.setSmLocationInfo(getLocation().toKnLocationInfo());
		}
		
		// The timestamp is passed unchanged, 0 when it was never set.
		statusMessageInfo.setEvent_timeStamp(getTimestamp());
		
		return statusMessageInfo;
	}
}
