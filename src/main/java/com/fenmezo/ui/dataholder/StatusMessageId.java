/*
 * Holds the three string ids of a status message (conversation, message and in-reply-to), filled
 * from or converted to the native KN_StatusMessageIDs record.
 */
package com.fenmezo.ui.dataholder;

import com.kn.jni.KN_StatusMessageIDs;

public class StatusMessageId {

	public String conversationId = null;
	public String messageId = null;
	public String inReplyToMessageId = null;

	public StatusMessageId(String conversationId, String messageId,
			String inReplyToMessageId) {
		this.conversationId = conversationId;
		this.messageId = messageId;
		this.inReplyToMessageId = inReplyToMessageId;
	}

	/**
	 * smIDs must be non-null; each id is copied as returned, possibly null.
	 */
	public StatusMessageId(KN_StatusMessageIDs smIDs) {

		this.conversationId = smIDs.getConversationID();
		this.messageId = smIDs.getMessageID();
		this.inReplyToMessageId = smIDs.getInReplyToMessageID();
	}

	public String getConversationId() {
		return conversationId;
	}

	/**
	 * Overwrites all three ids at once, including with null values.
	 */
	public void updateFrom(KN_StatusMessageIDs smIDs) {
		this.conversationId = smIDs.getConversationID();
		this.messageId = smIDs.getMessageID();
		this.inReplyToMessageId = smIDs.getInReplyToMessageID();
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getInReplyToMessageId() {
		return inReplyToMessageId;
	}

	public void setInReplyToMessageId(String inReplyToMessageId) {
		this.inReplyToMessageId = inReplyToMessageId;
	}

	public KN_StatusMessageIDs toKnStatusMessageIDs() {
		KN_StatusMessageIDs smiDs = new KN_StatusMessageIDs();

		// A null id is handed to the native setter as null; a non-null one is passed unchanged.
		if (getConversationId() != null) {
			smiDs.setConversationID(getConversationId());
		} else {
			smiDs.setConversationID(null);
		}

		if (getMessageId() != null) {
			smiDs.setMessageID(getMessageId());
		} else {
			smiDs.setMessageID(null);
		}

		if (getInReplyToMessageId() != null) {
			smiDs.setInReplyToMessageID(getInReplyToMessageId());
		} else {
			smiDs.setInReplyToMessageID(null);
		}

		return smiDs;
	}
}
