/*
 * Wraps a native call-history record of a record ID, an operation enum and a thread ID string,
 * each read or written through CdeApiJNI using the record's address and this wrapper. An owned
 * record is freed by the first delete or finalize; a non-owning wrapper only drops its address.
 */
package com.kn.jni;

public class KN_CALL_HISTORY_DATA {
	private long swigCPtr;
	  public boolean swigCMemOwn;

	  public KN_CALL_HISTORY_DATA(long cPtr, boolean cMemoryOwn)
	  {
	    this.swigCMemOwn = cMemoryOwn;
	    this.swigCPtr = cPtr;
	  }

	  public static long getCPtr(KN_CALL_HISTORY_DATA obj) { return obj == null ? 0L : obj.swigCPtr; }

	  @Override
	  public void finalize() {
	    delete();
	  }

	  public synchronized void delete() {
	    if (this.swigCPtr != 0L) {
	      if (this.swigCMemOwn) {
	        this.swigCMemOwn = false;
	        CdeApiJNI.delete_KN_CALL_HISTORY_DATA(this.swigCPtr);
	      }
	      this.swigCPtr = 0L;
	    }
	  }

	  public void setRecordId(int recordId){
	    CdeApiJNI.KN_CALL_HISTORY_DATA_recordId_set(this.swigCPtr, this, recordId);
	  }

	  public int getRecordId(){
	    return CdeApiJNI.KN_CALL_HISTORY_DATA_recordId_get(this.swigCPtr, this);
	  }

	  public void setCh_operation(KN_CH_Operation ch_operation) {
	    // The operation is sent as its integer swigValue and mapped back with swigToEnum in the
	    // getter, so a null argument fails here with NullPointerException.
	    CdeApiJNI.KN_CALL_HISTORY_DATA_ch_operation_set(this.swigCPtr, this, ch_operation.swigValue());
	  }

	  public KN_CH_Operation getCh_operation() {
	    return KN_CH_Operation.swigToEnum(CdeApiJNI.KN_CALL_HISTORY_DATA_ch_operation_get(this.swigCPtr, this));
	  }

	  public void setThreadId(String threadId){
	    CdeApiJNI.KN_CALL_HISTORY_DATA_threadId_set(this.swigCPtr, this, threadId);
	  }

	  public String getThreadId(){
	    return CdeApiJNI.KN_CALL_HISTORY_DATA_threadId_get(this.swigCPtr, this);
	  }

	  public KN_CALL_HISTORY_DATA(){
	    this(CdeApiJNI.new_KN_CALL_HISTORY_DATA(), true);
	  }
}
