/*
 * Declares a contract for handling calls in which most operations report an EnumErrorType instead
 * of returning data, and lists come back as ICollection. Methods identify a call in one of two
 * forms: a String unique ID for drop, end, reject, hold and resume, and a long ID for remove,
 * invite, accept and state updates. The interface fixes no call order.
 */
package com.fenmezo.api.interfaces;

import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumErrorType;
import com.kn.jni.KN_CallDetail;

public interface ICallsManager {
	public abstract ICollection getCallList();

	public abstract EnumErrorType startCall(KN_CallDetail mCallDetails);

	public abstract ICollection findCalls(String name);

	public abstract EnumErrorType dropCall(String uniqueID);

	public abstract ICollection getActiveCalls();

	/**
	 * Takes a long rather than the String unique ID used by dropCall and endCall, so callers must
	 * pass the matching identifier form.
	 */
	public abstract EnumErrorType removeCall(long grandParent);

	public abstract boolean isInCall();

	public abstract EnumErrorType inviteToCall(String address, long callID);

	public abstract ICollection getCallsByType(EnumCallType type);

	public abstract void clearCalls();

	public abstract int getCallHistorySize();

	public abstract EnumErrorType endCall(String uniqueID);

	/**
	 * callstate is a plain String, not an enum, so the compiler checks no set of allowed values.
	 */
	public abstract EnumErrorType updateCallState(long connectionID,
			String callstate);

	public abstract int getCallCount();

	public abstract EnumErrorType rejectCall(String uniqueID);

	public abstract EnumErrorType acceptCall(long callID);

	public abstract EnumErrorType getErrorStatus();

	public abstract void setMuted(boolean mutestate);

	public abstract EnumErrorType holdCall(String uniqueID);

	public abstract EnumErrorType resumeCall(String uniqueID);
}
