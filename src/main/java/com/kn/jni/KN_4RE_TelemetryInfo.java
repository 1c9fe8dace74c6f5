/*
 * Wraps one native record holding a single integer, triggerStatus, read and set through CdeApiJNI
 * with the record's address; an owned record is freed once by delete or finalize.
 */
package com.kn.jni;

public class KN_4RE_TelemetryInfo {
	private long swigCPtr;
	public boolean swigCMemOwn;

	  public KN_4RE_TelemetryInfo(long cPtr, boolean cMemoryOwn)
	  {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  public static long getCPtr(KN_4RE_TelemetryInfo obj) {
	    return obj == null ? 0L : obj.swigCPtr;
	  }

	  @Override
	  public void finalize() {
	    delete();
	  }

	  public synchronized void delete()
	  {
	    // Address 0 marks a wrapper that was already released or never set, so delete does nothing
	    // more.
	    if (swigCPtr != 0L) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_4RE_TelemetryInfo(swigCPtr);
	      }
	      swigCPtr = 0L;
	    }
	  }

	  public void setTriggerStatus(int triggerStatus)
	  {
	    CdeApiJNI.KN_4RE_TelemetryInfo_triggerStatus_set(swigCPtr, this, triggerStatus);
	  }

	  public int getTriggerStatus() {
	    return CdeApiJNI.KN_4RE_TelemetryInfo_triggerStatus_get(swigCPtr, this);
	  }

	  public KN_4RE_TelemetryInfo(){
	    this(CdeApiJNI.new_KN_4RE_TelemetryInfo(), true);
	  }
}
