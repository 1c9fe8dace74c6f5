/*
 * Wraps the nested participant block of a call-history participants record. Besides the native
 * handle, it keeps a size that bounds how many ad hoc participant ids are read back as a Java
 * array. Getters and setters pass the handle to CdeApiJNI.
 */
package com.kn.jni;

public class KN_CallHistCallParticipants_u {
	private long swigCPtr;
	/**
	 * Element count handed to the native id getter, taken from the owner's ad hoc participant
	 * count; the no-argument constructor sets it to 0.
	 */
	private long size;
	public boolean swigCMemOwn;
	

	public KN_CallHistCallParticipants_u(long cPtr, long size,  boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
		this.size = size;
	}
	
	
	public KN_CallHistCallParticipants_u() {
		this(CdeApiJNI.new_KN_CallHistCallParticipants_u(), 0, true);
	}
	
	public static long getCPtr(KN_CallHistCallParticipants_u obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	 public synchronized void delete() {
		 if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				CdeApiJNI.delete_KN_CallHistCallParticipants_u(swigCPtr);
			}
			swigCPtr = 0;
		}
	 }
	 
	 public void finalize() {
		 delete();
	 }
	 
	 public String[] getAdhocCallParticipantIds() {
		 // The stored size is narrowed to int for the native call, so a new size has to come from
		 // a new wrapper built by KN_CallHistCallParticipants.getU.
		 return CdeApiJNI.KN_CallHistCallParticipants_u_adhocCallParticipantIds_get(swigCPtr, (int)size, this);
	 }
	 
	 
	 public String getContactId() {
		 return CdeApiJNI.KN_CallHistCallParticipants_u_contactId_get(swigCPtr, this);
	 }
	 
	 
	 public String getGroupId() {
		 return CdeApiJNI.KN_CallHistCallParticipants_u_groupId_get(swigCPtr, this);
	 }
	 
	 public void setAdhocCallParticipantIds(SWIGTYPE_p_a_100__char value) {
		 // Passes only the raw pointer of the given wrapper, and getCPtr turns a null argument
		 // into 0.
		 CdeApiJNI.KN_CallHistCallParticipants_u_adhocCallParticipantIds_set(swigCPtr, this, SWIGTYPE_p_a_100__char.getCPtr(value));
	 }
	 
	 public void setContactId(String value) {
		 CdeApiJNI.KN_CallHistCallParticipants_u_contactId_set(swigCPtr, this, value);
	 }
	 
	 
	 public void setGroupId(String value) {
		 CdeApiJNI.KN_CallHistCallParticipants_u_groupId_set(swigCPtr, this, value);
	 }
	 
	 
	
}
