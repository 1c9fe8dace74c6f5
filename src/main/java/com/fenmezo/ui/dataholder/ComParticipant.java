/*
 * Holds one participant of a status message: a URI, an optional display name and phone number, and
 * a participant type. It converts that data into the native KN_ParticipantInfo or
 * KN_MemberIdentity records. Every constructor chains into the four-argument one. When a type is
 * not given it defaults to the INVALID value, and a missing name or phone number stays null. All
 * fields are public and mutable.
 */
package com.fenmezo.ui.dataholder;

import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_ParticipantInfo;
import com.kn.jni.KN_STATUSMESSAGE_PARTICIPANT_TYPE;

public class ComParticipant {

	// This URI might represent a user or a group.
	public String uri = null;

	public String name = null;
	public KN_STATUSMESSAGE_PARTICIPANT_TYPE type = KN_STATUSMESSAGE_PARTICIPANT_TYPE
			.KN_STATUSMESSAGE_PARTICIPANT_TYPE_INVALID;
	public String phoneNumber = null;

	public ComParticipant(String uri) {
		// The three nulls resolve to the (String, String, String) constructor, so the type ends up
		// INVALID.
		this(uri, null, null);
	}

	public ComParticipant(String uri, String name) {
		this(uri, KN_STATUSMESSAGE_PARTICIPANT_TYPE.KN_STATUSMESSAGE_PARTICIPANT_TYPE_INVALID, name, null);
	}

	public ComParticipant(String uri, String name, String phoneNumber) {
		this(uri, KN_STATUSMESSAGE_PARTICIPANT_TYPE.KN_STATUSMESSAGE_PARTICIPANT_TYPE_INVALID, name, phoneNumber);
	}

	public ComParticipant(String uri, KN_STATUSMESSAGE_PARTICIPANT_TYPE type) {
		this(uri, type, null, null);
	}

	public ComParticipant(String uri, KN_STATUSMESSAGE_PARTICIPANT_TYPE type,
			String name, String phoneNumber) {
		this.uri = uri;
		this.name = name;
		this.type = type;
		this.phoneNumber = phoneNumber;
	}
	
	// Copy constructor.
        public ComParticipant(ComParticipant participant) {
            // The type is looked up again through swigToEnum of its swig value. The source
            // participant and its type must both be non-null.
            this(participant.uri,
                 KN_STATUSMESSAGE_PARTICIPANT_TYPE.swigToEnum(participant.type.swigValue()),
                 participant.name, participant.phoneNumber);
        }

	public String getUri() {
		return uri;
	}

	public String getName() {
		return name;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}

	public KN_STATUSMESSAGE_PARTICIPANT_TYPE getType() {
		// Returns the enum constant found by its swig value, not the stored field reference
		// itself.
		return KN_STATUSMESSAGE_PARTICIPANT_TYPE.swigToEnum(type.swigValue());
	}

	public KN_ParticipantInfo toParticipantInfo() {

		KN_ParticipantInfo pInfo = new KN_ParticipantInfo();
		// Only the URI is carried over, and it goes in as the group ID; the name, phone number and
		// type are not set here.
		pInfo.setGroupID(getUri());

		return pInfo;
	}

	public KN_MemberIdentity toMemberIdentity() {

		KN_MemberIdentity member = new KN_MemberIdentity();
		member.setUri(getUri());

		// Name and phone are set only when non-null, so absent values keep whatever the native
		// object starts with.
		if (getName() != null) {
			member.setName(getName());
		}

		if (getPhoneNumber() != null) {
			member.setPhoneNumber(getPhoneNumber());
		}

		return member;
	}
}
