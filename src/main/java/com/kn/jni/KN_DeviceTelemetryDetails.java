/*
 * Reads and writes one native telemetry record holding a string, an array of info pointers and
 * that array's count, all through CdeApiJNI on one handle. The no-argument constructor allocates a
 * record this wrapper owns. delete frees that record at most once and zeroes the handle, and
 * finalize calls delete when the wrapper is collected.
 */
package com.kn.jni;

public class KN_DeviceTelemetryDetails {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_DeviceTelemetryDetails(long cPtr, boolean cMemoryOwn) {
  swigCMemOwn = cMemoryOwn;
  swigCPtr = cPtr;
  }

  public KN_DeviceTelemetryDetails() {
  this(CdeApiJNI.new_KN_DeviceTelemetryDetails(), true);
  }

  public static long getCPtr(KN_DeviceTelemetryDetails obj) {
  return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
  if (swigCPtr != 0) {
    if (swigCMemOwn) {
    swigCMemOwn = false;
    CdeApiJNI.delete_KN_DeviceTelemetryDetails(swigCPtr);
    }
    swigCPtr = 0;
  }
  }

  @Override
  public void finalize() {
  delete();
  }

  public String getMdn() {
  return CdeApiJNI.KN_DeviceTelemetryDetails_mdn_get(swigCPtr, this);
  }

  public SWIGTYPE_p_p_KN_TelemetryInfo getTelemetryInfo() {
  long cPtr = CdeApiJNI.KN_DeviceTelemetryDetails_telemetryInfo_get(swigCPtr, this);
  // Non-owning wrapper over the info pointer array; it must not be used after this record is
  // deleted.
  return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_TelemetryInfo(cPtr, false);
  }

  public short getTelemetryInfoCount() {
  // Stored separately from the array pointer, so setTelemetryInfo leaves it unchanged.
  return CdeApiJNI.KN_DeviceTelemetryDetails_telemetryInfoCount_get(swigCPtr, this);
  }

  public void setMdn(String value) {
  CdeApiJNI.KN_DeviceTelemetryDetails_mdn_set(swigCPtr, this, value);
  }

  public void setTelemetryInfo(SWIGTYPE_p_p_KN_TelemetryInfo value) {
  // A null value stores handle 0 as the array pointer.
  CdeApiJNI.KN_DeviceTelemetryDetails_telemetryInfo_set(swigCPtr, this, SWIGTYPE_p_p_KN_TelemetryInfo.getCPtr(value));
  }

  public void setTelemetryInfoCount(short value) {
  CdeApiJNI.KN_DeviceTelemetryDetails_telemetryInfoCount_set(swigCPtr, this, value);
  }

}
