/*
 * Wraps a native list record of telemetry detail pointers and their item count, using CdeApiJNI
 * calls on one handle. The no-argument constructor allocates an owned record, and delete or
 * finalize frees it once. The count and pointer are written separately, so callers must keep them
 * consistent.
 */
package com.kn.jni;

public class KN_DeviceTelemetryDetailList {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_DeviceTelemetryDetailList(long cPtr, boolean cMemoryOwn) {
  swigCMemOwn = cMemoryOwn;
  swigCPtr = cPtr;
  }

  public KN_DeviceTelemetryDetailList() {
  this(CdeApiJNI.new_KN_DeviceTelemetryDetailList(), true);
  }

  public static long getCPtr(KN_DeviceTelemetryDetailList obj) {
  return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
  if (swigCPtr != 0) {
    if (swigCMemOwn) {
    swigCMemOwn = false;
    CdeApiJNI.delete_KN_DeviceTelemetryDetailList(swigCPtr);
    }
    swigCPtr = 0;
  }
  }

  @Override
  public void finalize() {
  delete();
  }

  public int getItemCount() {
  return CdeApiJNI.KN_DeviceTelemetryDetailList_itemCount_get(swigCPtr, this);
  }

  public SWIGTYPE_p_p_KN_DeviceTelemetryDetails getTelemetryList() {
  // Zero yields null; otherwise a non-owning wrapper valid only while this record lives.
  long cPtr = CdeApiJNI.KN_DeviceTelemetryDetailList_telemetryList_get(swigCPtr, this);
  return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_DeviceTelemetryDetails(cPtr, false);
  }

  public void setItemCount(int value) {
  CdeApiJNI.KN_DeviceTelemetryDetailList_itemCount_set(swigCPtr, this, value);
  }

  public void setTelemetryList(SWIGTYPE_p_p_KN_DeviceTelemetryDetails value) {
  CdeApiJNI.KN_DeviceTelemetryDetailList_telemetryList_set(swigCPtr, this, SWIGTYPE_p_p_KN_DeviceTelemetryDetails.getCPtr(value));
  }

}
