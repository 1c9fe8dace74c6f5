/*
 * Wraps a native call-history participants struct behind a JNI handle and exposes its display
 * name, participant type, ad hoc participant count and nested block through accessors that forward
 * the handle and this object to CdeApiJNI. The no-argument constructor allocates and owns the
 * struct, while the pointer constructor with cMemoryOwn false only borrows one.
 */
package com.kn.jni;

public class KN_CallHistCallParticipants {
	/**
	 * Zero means no native struct is attached; delete resets it to zero so that later accessor
	 * calls pass a null handle.
	 */
	private long swigCPtr;
	public boolean swigCMemOwn;
	
	public KN_CallHistCallParticipants(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	public KN_CallHistCallParticipants() {
		this(CdeApiJNI.new_KN_CallHistCallParticipants(), true);
	}
	
	public static long getCPtr(KN_CallHistCallParticipants obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	 /**
	  * Frees native memory only when this wrapper owns it, and clears the flag first so that a
	  * second call, or the finalizer after an explicit call, cannot free it twice.
	  */
	 public synchronized void delete() {
		 if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				CdeApiJNI.delete_KN_CallHistCallParticipants(swigCPtr);
			}
			swigCPtr = 0;
		}
	 }
	 
	 public void finalize() {
		 delete();
	 }
	 
	 public String getDisplayName() {
		 return CdeApiJNI.KN_CallHistCallParticipants_displayName_get(swigCPtr, this);
	 }
	 
	 public long getNumOfAdhocParticipants() {
		 return CdeApiJNI.KN_CallHistCallParticipants_numOfAdhocParticipants_get(swigCPtr, this);
	 }
	 
	 public KN_CALL_HIST_CALL_PARTICIPANTS_TYPE getType() {
		 return KN_CALL_HIST_CALL_PARTICIPANTS_TYPE.swigToEnum(CdeApiJNI.KN_CallHistCallParticipants_type_get(swigCPtr, this));
	 }
	 
	 public KN_CallHistCallParticipants_u getU() {
		 long cPtr = CdeApiJNI.KN_CallHistCallParticipants_u_get(swigCPtr, this);
		 // The count is read once, now, and fixed in the nested wrapper, so a later
		 // setNumOfAdhocParticipants does not change a wrapper that was already returned.
		 return (cPtr == 0) ? null : new KN_CallHistCallParticipants_u(cPtr, getNumOfAdhocParticipants() , false);
		
	 }
	 
	

	 public void setDisplayName(String value) {
		 CdeApiJNI.KN_CallHistCallParticipants_displayName_set(swigCPtr, this, value);
	 }
	 
	 
	 public void setNumOfAdhocParticipants(long value) {
		 CdeApiJNI.KN_CallHistCallParticipants_numOfAdhocParticipants_set(swigCPtr, this, value);
	 }
	 
	 public void setType(KN_CALL_HIST_CALL_PARTICIPANTS_TYPE type) {
		 CdeApiJNI.KN_CallHistCallParticipants_type_set(swigCPtr, this, type.swigValue());
	 }
	
	
}
