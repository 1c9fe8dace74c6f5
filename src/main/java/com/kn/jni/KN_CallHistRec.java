/*
 * Wraps a native call-history record. Direction, record type and flags cross JNI as enum integers
 * via swigValue and come back through swigToEnum. The caller name, party id and thread id are
 * strings, and the timestamp, duration and id are longs. Pointer fields for astro history info and
 * status message ids and value come back as non-owning wrappers, or as null when the native
 * pointer is zero. Setters for those pointer fields pass both the raw handle and the Java object.
 */
package com.kn.jni;

public class KN_CallHistRec {
	/**
	 * Native address of the record, or 0 after delete; every accessor hands it to CdeApiJNI
	 * unchecked.
	 */
	private long swigCPtr;
	public boolean swigCMemOwn;
	
	public KN_CallHistRec(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	public KN_CallHistRec() {
		this(CdeApiJNI.new_KN_CallHistRec(), true);
	}
	
	public static long getCPtr(KN_CallHistRec obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	 /**
	  * Idempotent release: only an owning wrapper frees the native record, and the handle is
	  * zeroed in both cases.
	  */
	 public synchronized void delete() {
		 if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				CdeApiJNI.delete_KN_CallHistRec(swigCPtr);
			}
			swigCPtr = 0;
		}
	 }
	 
	 public void finalize() {
		 delete();
	 }
	 
	 public KN_CALL_HIST_REC_DIR getCallDir() {
		 return KN_CALL_HIST_REC_DIR.swigToEnum(CdeApiJNI.KN_CallHistRec_callDir_get(swigCPtr, this));
	 }
	 
	 
	 public String getCallerName() {
		 return CdeApiJNI.KN_CallHistRec_callerName_get(swigCPtr, this);
	 }
	 
	 
	 public String getCallingPartyId() {
		 return CdeApiJNI.KN_CallHistRec_callingPartyId_get(swigCPtr, this);
	 }
	 
	 public long getDurationInSecs() {
		 return CdeApiJNI.KN_CallHistRec_durationInSecs_get(swigCPtr, this);
	 }
	 public KN_CALL_HIST_REC_FLAGS getFlags() {
		 return KN_CALL_HIST_REC_FLAGS.swigToEnum(CdeApiJNI.KN_CallHistRec_flags_get(swigCPtr, this));
	 }
	 
	 public long getId() {
		 return CdeApiJNI.KN_CallHistRec_id_get(swigCPtr, this);
	 }
	 
	 /**
	  * The wrapper is built with cMemOwn false, so deleting or finalizing it never frees the
	  * native info. Each call creates a fresh wrapper, so two results are different Java objects
	  * even when they share one pointer.
	  */
	 public KN_AstroConvtlHistInfo getPAstroConvtlHistInfo() {
		 long cPtr = CdeApiJNI.KN_CallHistRec_pAstroConvtlHistInfo_get(swigCPtr, this);
		 return (cPtr == 0) ? null : new KN_AstroConvtlHistInfo(cPtr, false);
		
	 }
	 
	 public KN_CALL_HIST_REC_TYPE getRecordType() {
		 return KN_CALL_HIST_REC_TYPE.swigToEnum(CdeApiJNI.KN_CallHistRec_recordType_get(swigCPtr, this));
	 }
	 
	 public KN_StatusMessageIDs getStatusMessageID() {
		 long cPtr = CdeApiJNI.KN_CallHistRec_statusMessageID_get(swigCPtr, this);
		 // A zero native pointer yields null rather than a wrapper around address 0, so callers
		 // must null-check before use.
		 return (cPtr == 0) ? null : new KN_StatusMessageIDs(cPtr,false);
	 }
	 
	 public KN_StatusMessageValue getStatusMessageValue() {
		 long cPtr = CdeApiJNI.KN_CallHistRec_statusMessageValue_get(swigCPtr, this);
		 return (cPtr == 0) ? null : new KN_StatusMessageValue(cPtr, false);
		
	 }
	 
	 public String getThreadId() {
		 return CdeApiJNI.KN_CallHistRec_threadId_get(swigCPtr, this);
	 }
	 
	 public long getTimeStamp() {
		 return CdeApiJNI.KN_CallHistRec_timeStamp_get(swigCPtr, this);
	 }
	 
	 
	 /**
	  * The argument's swigValue is read first, so a null direction throws NullPointerException
	  * before any native call.
	  */
	 public void setCallDir(KN_CALL_HIST_REC_DIR callDir) {
		 CdeApiJNI.KN_CallHistRec_callDir_set(swigCPtr, this, callDir.swigValue());
	 }
	 
	 
	 public void setCallerName(String value) {
		 CdeApiJNI.KN_CallHistRec_callerName_set(swigCPtr, this, value);
	 }
	 
	 public void setCallingPartyId(String value) {
		 CdeApiJNI.KN_CallHistRec_callingPartyId_set(swigCPtr, this, value);
	 }
	 
	 public void setDurationInSecs(long value) {
		 CdeApiJNI.KN_CallHistRec_durationInSecs_set(swigCPtr, this, value);
	 }
	 
	 public void setFlags(KN_CALL_HIST_REC_FLAGS kn_CALL_HIST_REC_FLAGS) {
		 CdeApiJNI.KN_CallHistRec_flags_set(swigCPtr, this, kn_CALL_HIST_REC_FLAGS.swigValue());
	 }
	 
	 public void setId(long l) {
		 CdeApiJNI.KN_CallHistRec_id_set(swigCPtr, this, l);
	 }
	 
	 public void setPAstroConvtlHistInfo(KN_AstroConvtlHistInfo kn_AstroConvtlHistInfo) {
		 // getCPtr maps a null argument to 0, so passing null sends a zero handle together with a
		 // null object.
		 CdeApiJNI.KN_CallHistRec_pAstroConvtlHistInfo_set(swigCPtr, this, KN_AstroConvtlHistInfo.getCPtr(kn_AstroConvtlHistInfo),kn_AstroConvtlHistInfo);
	 }
	 
	 public void setRecordType(KN_CALL_HIST_REC_TYPE kn_CALL_HIST_REC_TYPE) {
		 CdeApiJNI.KN_CallHistRec_recordType_set(swigCPtr, this, kn_CALL_HIST_REC_TYPE.swigValue());
	 }
	 
	 public void setStatusMessageID(KN_StatusMessageIDs ds) {
		 // The raw handle of the given wrapper is passed along with the wrapper itself, so the
		 // native side receives both the address and the Java object.
		 CdeApiJNI.KN_CallHistRec_statusMessageID_set(swigCPtr, this, KN_StatusMessageIDs.getCPtr(ds), ds);
	 }
	 
	 
	 
	 public void setStatusMessageValue(KN_StatusMessageValue kn_StatusMessageValue) {
		 CdeApiJNI.KN_CallHistRec_statusMessageValue_set(swigCPtr, this, KN_StatusMessageValue.getCPtr(kn_StatusMessageValue), kn_StatusMessageValue);
	 }
	 
	 public void setThreadId(String value) {
		 CdeApiJNI.KN_CallHistRec_threadId_set(swigCPtr, this, value);
	 }
	 
	 public void setTimeStamp(long value) {
		 CdeApiJNI.KN_CallHistRec_timeStamp_set(swigCPtr, this, value);
	 }
	 
	
}
