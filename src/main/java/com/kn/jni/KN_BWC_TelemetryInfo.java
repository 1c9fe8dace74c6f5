/*
 * Wraps a native telemetry record of three short fields and a text field, each moved through
 * CdeApiJNI with the record's address and this wrapper. The no-argument constructor allocates and
 * owns the record; delete, also called from finalize, frees it only when owned and then zeroes the
 * address.
 */
package com.kn.jni;

public class KN_BWC_TelemetryInfo {
	private long swigCPtr;
	  public boolean swigCMemOwn;

	  /**
	   * Adopts an existing native address; passing true makes this wrapper responsible for freeing
	   * it.
	   */
	  public KN_BWC_TelemetryInfo(long cPtr, boolean cMemoryOwn)
	  {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  public static long getCPtr(KN_BWC_TelemetryInfo obj)
	  {
	    return obj == null ? 0L : obj.swigCPtr;
	  }

	  @Override
	  public void finalize()
	  {
	    delete();
	  }

	  public synchronized void delete()
	  {
	    if (swigCPtr != 0L) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_BWC_TelemetryInfo(swigCPtr);
	      }
	      swigCPtr = 0L;
	    }
	  }

	  /**
	   * Values are Java shorts, so anything outside -32768 to 32767 must be narrowed by the caller
	   * before it reaches this setter.
	   */
	  public void setRecordingStatusProvided(short recordingStatusProvided) {
	    CdeApiJNI.KN_BWC_TelemetryInfo_recordingStatusProvided_set(swigCPtr, this, recordingStatusProvided);
	  }

	  public short getRecordingStatusProvided()
	  {
	    return CdeApiJNI.KN_BWC_TelemetryInfo_recordingStatusProvided_get(swigCPtr, this);
	  }

	  public void setRecordingStatus(short recordingStatus) {
	    CdeApiJNI.KN_BWC_TelemetryInfo_recordingStatus_set(swigCPtr, this, recordingStatus);
	  }

	  public short getRecordingStatus()
	  {
	    return CdeApiJNI.KN_BWC_TelemetryInfo_recordingStatus_get(swigCPtr, this);
	  }

	  public void setBatteryLevel(short batteryLevel) {
	    CdeApiJNI.KN_BWC_TelemetryInfo_batteryLevel_set(swigCPtr, this, batteryLevel);
	  }

	  public short getBatteryLevel(){
	    return CdeApiJNI.KN_BWC_TelemetryInfo_batteryLevel_get(swigCPtr, this);
	  }

	  public void setMemoryRemaining(String memoryRemaining){
	    CdeApiJNI.KN_BWC_TelemetryInfo_memoryRemaining_set(swigCPtr, this, memoryRemaining);
	  }

	  public String getMemoryRemaining(){
	    return CdeApiJNI.KN_BWC_TelemetryInfo_memoryRemaining_get(swigCPtr, this);
	  }

	  public KN_BWC_TelemetryInfo(){
	    this(CdeApiJNI.new_KN_BWC_TelemetryInfo(), true);
	  }
}
