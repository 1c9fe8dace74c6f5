package com.fenmezo.calls;

import com.sylenor.enums.EnumCallType;
import com.fenmezo.api.EnumCallDirection;
import com.fenmezo.api.interfaces.IPocCallEntry;
import com.fenmezo.internal.PocCallEntryHolder;
import com.fenmezo.ui.util.Logger;

import java.util.Vector;

import org.json.JSONObject;

/**
 * This class encapsulates the details of a call.A call can be a Private or Group call or a video call.It holds the
 * relevant data of any type of call.
 * 
 * 
 */
public class PocCallEntry extends PocCallEntryHolder implements IPocCallEntry {
	/**
	 * Both lists exist only for ad hoc group calls, voice or video. For other types they stay null
	 * and addParticipant and addInvitee do nothing.
	 */
	public Vector participants = null;
	public Vector invitees = null;
	public JSONObject frequencyData=null ;

	/**
	 * Creates an Instance of the class with a given type.
	 * 
	 * @param callType
	 *            : Type of call for which a PocCallEntry instance is created.
	 */
	public PocCallEntry(EnumCallType callType) {
		super();
		this.callType = callType;
		// The call type is fixed here, and these vectors are never created later. An entry built
		// with another type can never hold participants or invitees.
		if (callType == EnumCallType.ENUM_ADHOC_GROUP_CALL || callType == EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL) {
			participants = new Vector();
			invitees = new Vector();
		}
	}

	/**
	 * Returns the type of call
	 * 
	 */
	public EnumCallType getCallType() {
		return callType;
	}

	/**
	 * Returns the identifier of Caller
	 * 
	 */
	public String getCallerName() {
		return callerName;
	}

	/**
	 * Returns the identifier for the call
	 * 
	 */
	public String getCallId() {
		return callId;
	}
	/**
	 * Returns the extra data of the call
	 * 
	 */
	public JSONObject getExtraData() {
		return extraData;
	}
	
	/**
	 * Gets callTitle.
	 * 
	 */
	public String getCallTitle() {
		return callTitle;
	}
	/**
	 * Gets call note.
	 * 
	 */
	public String getCallNote() {
		return callNote;
	}

	/**
	 * Returns direction of call
	 * 
	 */
	public EnumCallDirection getCallDirection() {
		return callDirection;
	}

	/**
	 * Returns status of the call
	 * 
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Returns region of the call
	 * 
	 */
	public String getRegion() {
		return region;
	}

	/**
	 * Returns the textual description of call
	 * 
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Returns location of the call
	 * 
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * Returns groupId of the call
	 * 
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * Returns identifiers of invitee of the call
	 * 
	 */
	public String[] getInviteeIds() {
		try {
			// A null list and an empty list both return null, never an empty array, so callers
			// only need a null check.
			if (this.invitees == null) {
				return null;
			} else {
				if (this.invitees.size() == 0) {
					return null;
				} else {
					String res[] = new String[this.invitees.size()];
					for (int i = 0; i < this.invitees.size(); i++) {
						// The cast throws if a non-String value reached the public raw Vector. The
						// catch then turns the whole result into null.
						res[i] = (String) this.invitees.elementAt(i);

					}
                    return res ;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Returns identifiers of participant of the call
	 * 
	 */
	public String[] getParticipantIds() {
		try {
			if (this.participants == null) {
				return null;
			} else {
				if (this.participants.size() == 0) {
					return null;
				} else {
					String res[] = new String[this.participants.size()];
					for (int i = 0; i < this.participants.size(); i++) {
						// The returned array follows the order in which addParticipant added the
						// ids.
						res[i] = (String) this.participants.elementAt(i);

					}
                    return res ;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Returns the timestamp
	 * 
	 */
	public long getTimestamp() {
		return timestamp;

	}
	
	/**
	 * Returns the frequency data
	 * 
	 */
	public JSONObject getFrequencyData() {
		return frequencyData;

	}
	/**
	 * Sets the Callers name.
	 * 
	 * @param name
	 *            : Caller name.
	 */
	public void setCallerName(String name) {
		// A null argument is ignored and the previous value stays, so this setter cannot clear the
		// field. The other String setters here follow the same rule.
		if (name != null)
			callerName = new String(name);
	}
	/**
	 * Sets the Call id.
	 * 
	 * @param name
	 *            : Call id.
	 */
	public void setCallId(String name) {
		if (name != null)
			callId = new String(name);
	}

	/**
	 * Sets the Call Title.
	 * 
	 * @param name
	 *            : title.
	 */
	public void setCallTitle(String name) {
		if (name != null)
			callTitle = new String(name);

	}
	/**
	 * Sets the Call note.
	 * 
	 * @param name
	 *            : note.
	 */
	public void setCallNote(String name) {
		if (name != null)
			callNote = new String(name);

	}
	/**
	 * Sets the extra data.
	 * 
	 * @param extraData
	 *            : extradata.
	 */
	public void setExtraData(JSONObject extraData) {
			// Unlike the String setters, passing null here does clear the stored value.
			this.extraData = extraData;

	}
	/**
	 * Sets the frequency data.
	 * 
	 * @param extraData
	 *            : frequency data.
	 */
	public void setFrequencyData(JSONObject extraData) {
		// The whole JSON payload is logged at info level on every call.
		Logger.logInfo("PocCallEntry","Frequency Data is:==== "+extraData);
			this.frequencyData = extraData;

	}

	/**
	 * Sets the Call Direction.
	 * 
	 * @param name
	 *            : Direction.
	 */
	public void setCallDirection(EnumCallDirection name) {

		callDirection = name;

	}

	/**
	 * Adds the identifier of a participant to the call object instance.
	 * 
	 * @param id
	 *            : participant id.
	 */
	public void addParticipant(String id) {
		try {
			// Null ids are dropped. Duplicates are not checked and are appended again.
			if (participants != null && id != null) {
				participants.add(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the time stamp of a call.
	 * 
	 * @param time
	 *            : time stamp of a call.
	 */
	public void setTimestamp(long time) {
		timestamp = time;
	}

	/**
	 * Adds the identifier of invitee to the call object instance.
	 * 
	 * @param id
	 *            : Call invitee ID.
	 */
	public void addInvitee(String id) {
		try {
			if (invitees != null && id != null) {
				invitees.add(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the groupId to the call object instance.
	 * 
	 * @param id
	 *            : Call GroupId.
	 */
	public void setGroupId(String id) {
		if (id != null)
			groupId = new String(id);
	}

	/**
	 * Sets the location to the call object instance.
	 * 
	 * @param loc
	 *            : location of call.
	 */
	public void setLocation(String loc) {
		if (loc != null)
			location = new String(loc);
	}

	/**
	 * Sets the status to the call object instance.
	 * 
	 * @param sts
	 *            : status text.
	 */
	public void setStatus(String sts) {
		if (sts != null)
			status = new String(sts);
	}

	/**
	 * Sets the region to the call object instance.
	 * 
	 * @param region
	 *            : region
	 */
	public void setRegion(String region) {
		if (region != null)
			this.region = new String(region);
	}

	/**
	 * Sets the description to the call object.
	 * 
	 * @param desc
	 *            : description text.
	 */
	public void setDescription(String desc) {
		if (desc != null)
			description = new String(desc);
	}
}
