/*
 * Java handle on a native location-notification record whose member location is a nested JSON
 * record, exchanged as KN_Generic_JSON wrappers through CdeApiJNI. delete or finalize frees the
 * record only when this wrapper owns it.
 */
package com.kn.jni;

public class KN_Notify_Location {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	public KN_Notify_Location(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public KN_Notify_Location() {
		this(CdeApiJNI.new_KN_Notify_Location(), true);
	}

	public static long getCPtr(KN_Notify_Location obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				CdeApiJNI.delete_KN_Notify_Location(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void finalize() {
		delete();
	}

	public void setMemberLocation(KN_Generic_JSON value) {
		CdeApiJNI.KN_Notify_Location_memberLocation_set(swigCPtr, this, KN_Generic_JSON.getCPtr(value), value);
	}

	public KN_Generic_JSON getMemberLocation() {
		// Returns null for a 0 address, otherwise a non-owning wrapper that never frees the JSON
		// record.
		final long cPtr = CdeApiJNI.KN_Notify_Location_memberLocation_get(swigCPtr, this);
		return (cPtr == 0) ? null : new KN_Generic_JSON(cPtr, false);
	}

	public long getCount() {
		return CdeApiJNI.KN_Notify_Location_count_get(swigCPtr, this);
	}

	public SWIGTYPE_p_p_KN_New_Loc_Info getLocInfo() {
		final long cPtr = CdeApiJNI.KN_Notify_Location_locInfo_get(swigCPtr, this);
		return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_New_Loc_Info(cPtr, false);
	}

}
