/*
 * Wraps a native call-history detail entry that pairs a call record with its participants. Getters
 * return non-owning wrappers over the embedded structs, and setters hand over the given wrapper's
 * raw handle together with the wrapper itself.
 */
package com.kn.jni;

public class KN_CallHistRecDetails {
	private long swigCPtr;
	public boolean swigCMemOwn;
	
	public KN_CallHistRecDetails(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	
	public KN_CallHistRecDetails() {
		this(CdeApiJNI.new_KN_CallHistRecDetails(), true);
	}
	
	public static long getCPtr(KN_CallHistRecDetails obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	 public synchronized void delete() {
		 if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				CdeApiJNI.delete_KN_CallHistRecDetails(swigCPtr);
			}
			swigCPtr = 0;
		}
	 }
	 
	 public void finalize() {
		 delete();
	 }
	 
	 public KN_CallHistRec getCallRec() {
		 long cPtr = CdeApiJNI.KN_CallHistRecDetails_callRec_get(swigCPtr, this);
		    // The record wrapper borrows memory from this entry (cMemOwn false), so its delete
		    // never frees it; a zero pointer gives null.
		    return (cPtr == 0) ? null : new KN_CallHistRec(cPtr, false);
	 }
	 
	 public KN_CallHistCallParticipants getParticipants() {
		 long cPtr = CdeApiJNI.KN_CallHistRecDetails_participants_get(swigCPtr, this);
		    // Same borrowing rule as getCallRec; the participants wrapper never frees the native
		    // struct.
		    return (cPtr == 0) ? null : new KN_CallHistCallParticipants(cPtr, false);
	 }
	 
	
	 public void setCallRec(KN_CallHistRec value) {
		 // getCPtr turns a null value into handle 0 before the native call.
		 CdeApiJNI.KN_CallHistRecDetails_callRec_set(swigCPtr, this, KN_CallHistRec.getCPtr(value),value);
	 }
	 
	 
	 public void setParticipants(KN_CallHistCallParticipants value) {
		 CdeApiJNI.KN_CallHistRecDetails_participants_set(swigCPtr, this, KN_CallHistCallParticipants.getCPtr(value), value);
	 }
	 
	 
	
}
