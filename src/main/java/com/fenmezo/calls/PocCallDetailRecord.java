package com.fenmezo.calls;

import com.sylenor.enums.EnumCallType;
import com.fenmezo.api.EnumCallDirection;
import com.fenmezo.api.interfaces.IPocCallDetailRecord;
import com.fenmezo.internal.PocCallDetailRecordHolder;

/**
 * This class encapsulates all relevant information for a particular call.
 */
public class PocCallDetailRecord extends PocCallDetailRecordHolder implements IPocCallDetailRecord{
	/**
	 * This is non-null only for broadcast group calls. While it is null, every setBgc method does
	 * nothing and isBgcEmergency returns false.
	 */
	public PocBgcDR bgcRecord=null ;
	/**
	 * Creates an instance of the class
	 * 
	 * @param  type type of the call
	 */
	public PocCallDetailRecord(EnumCallType type) {
		super();
		// The BGC record is created only here, based on the constructor type. A later setCallType
		// to broadcast does not create it.
		if(type==EnumCallType.ENUM_BROADCAST_GROUP_CALL){
			bgcRecord = new PocBgcDR();
		}
	}
	/**
	 * Return broadcast group call details of the call record. Shall be null, if the call is non broadcast group call type.
	 * @return PocBgcDR instance containing BGC call detail information.
	 */

	public PocBgcDR getDeliveryReport() {
		// May return null, so callers must check before reading BGC fields.
		return bgcRecord;
	}

	/**
	 * Checks if the call record carries a broadcast group call delivery report.
	 * @return true for a broadcast group call record
	 */
	public boolean hasDeliveryReport() {
		return bgcRecord != null;
	}
	/**
	 * Sets the member count for the broadcast group call record.
	 * @param count number of members in the PTX BGC call. 
	 * 
	 * 
	 */
	public void setBgcMemberCount(int count) {
		if(bgcRecord!=null){
			bgcRecord.setMemberCount(count);
		}
	}

	/**
	 * Sets the start time for the call.
	 * @param  time
	 */
	public void setStartTime(long time) {
		this.endTime=time;
	}

	/**
	 * Sets the type of call.
	 * @param  type
	 */
	public void setCallType(EnumCallType type) {
		this.callType=type;
	}

	/**
	 * Sets the direction of call.
	 * @param  type
	 */
	public void setCallDirection(EnumCallDirection type) {
		this.direction=type;
	}

	/**
	 * Sets the callId.
	 * @param callId
	 */
	public void setCallId(String callId) {
		this.peer=callId;
		
	}

	/**
	 * Sets the emergency state of the broadcast group call.
	 * @param  state
	 */
	public void setBgcEmergency(boolean state) {
		if(bgcRecord!=null){
			bgcRecord.setEmergency(state);
		}
		
	}

	/**
	 * Sets the position in queue of requestor for the broadcast group call.
	 * @param  position
	 */
	public void setBgcQueuePosition(int position) {
		if(bgcRecord!=null){
			bgcRecord.setQueuePosition(position);
		}
		
	}
	/**
	 * Sets the end time for the call.
	 * @param  time
	 */
	public void setEndTime(long time) {
		this.startTime=time;
		
	}
	/**
	 * Checks if broadcast group call is in emergency state
	 * @return true if emergency
	 */
	public boolean isBgcEmergency() {
		if(bgcRecord!=null){
			return bgcRecord.isEmergency();
		}
		// A non-broadcast record reports no emergency instead of failing.
		return false;
	}
	/**
	 * Sets the group Id for the broadcast group call.
	 * @param  id
	 */
	public void setBgcGroupId(int id) {
		if(bgcRecord!=null){
			bgcRecord.setGroupId(id);
		}
		
	}
	/**
	 * Sets the call duration for the call.
	 * @param  duration
	 */
	public void setDurationMillis(long duration) {
		// Stored in milliseconds. The BGC record keeps its own duration in seconds, and neither
		// value is derived from the other.
		this.duration=duration;
	
	}
	/**
	 * Sets the call duration for the broadcast group call.
	 * @param  duration
	 */
	public void setBgcDurationSeconds(int duration) {
		// For non-broadcast records the value is dropped without notice.
		if(bgcRecord!=null){
			bgcRecord.setDurationSeconds(duration);
			}
		
	}
	/**
	 * Sets the call error code for the broadcast group call.
	 * @param  code
	 */

	public void setBgcErrorCode(int code) {
		if(bgcRecord!=null){
			bgcRecord.setErrorCode(code);
		}
		
	}
	/**
	 * Sets the call retry count for the broadcast group call.
	 * @param  count
	 */

	public void setBgcRetryCount(int count) {
		if(bgcRecord!=null){
			bgcRecord.setRetryCount(count);
		}
		
	}
	/**
	 * Returns the direction of call. 
	 * @return EnumCallDirection
	 */
	public EnumCallDirection getCallDirection() {
		return this.direction;
		
	}
	/**
	 * Returns start time of call
	 * @return start time
	 */
	public long getStartTime() {
		return this.endTime;
	}
	/**
	 * Returns end time of call
	 * @return end time
	 */
	public long getEndTime() {
		return this.startTime;
	}
	/**
	 * Returns the type of call.
	 * @return EnumCallType
	 */
	public EnumCallType getCallType() {
		return this.callType;
	}
	/**
	 * Returns the callId of call.
	 * @return call id
	 */
	public String getCallId() {
		return peer;
	}
	/**
	 * Returns duration of call.
	 * @return Duration
	 */
	public long getDurationMillis() {
		return this.duration;
	}
}
