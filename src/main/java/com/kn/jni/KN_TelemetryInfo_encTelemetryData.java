/*
 * Wraps the nested encoded-telemetry block of a telemetry record, exposing two sub-structures,
 * KN_4RE_TelemetryInfo and KN_BWC_TelemetryInfo. Each is read back as a non-owning wrapper and
 * written by passing its native pointer.
 */
package com.kn.jni;

public class KN_TelemetryInfo_encTelemetryData {
  private long swigCPtr;
  public boolean swigCMemOwn;

  /**
   * KN_TelemetryInfo.getEncTelemetryData uses this with cMemoryOwn false, so those instances never
   * free native memory.
   */
  public KN_TelemetryInfo_encTelemetryData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_TelemetryInfo_encTelemetryData() {
    this(CdeApiJNI.new_KN_TelemetryInfo_encTelemetryData(), true);
  }

  public static long getCPtr(KN_TelemetryInfo_encTelemetryData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_TelemetryInfo_encTelemetryData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setTelemetry4RE(KN_4RE_TelemetryInfo value) {
    // getCPtr maps a null value to a zero pointer before the native call.
    CdeApiJNI.KN_TelemetryInfo_encTelemetryData_telemetry4RE_set(swigCPtr, this, KN_4RE_TelemetryInfo.getCPtr(value), value);
  }

  public KN_4RE_TelemetryInfo getTelemetry4RE() {
    long cPtr = CdeApiJNI.KN_TelemetryInfo_encTelemetryData_telemetry4RE_get(swigCPtr, this);
    // Returns null when the native pointer is zero, otherwise a wrapper whose delete will not free
    // the memory.
    return (cPtr == 0) ? null : new KN_4RE_TelemetryInfo(cPtr, false);
  }

  public void setTelemetryBWC(KN_BWC_TelemetryInfo value) {
    CdeApiJNI.KN_TelemetryInfo_encTelemetryData_telemetryBWC_set(swigCPtr, this, KN_BWC_TelemetryInfo.getCPtr(value), value);
  }

  public KN_BWC_TelemetryInfo getTelemetryBWC() {
    long cPtr = CdeApiJNI.KN_TelemetryInfo_encTelemetryData_telemetryBWC_get(swigCPtr, this);
    // Follows the same null and ownership rule as getTelemetry4RE.
    return (cPtr == 0) ? null : new KN_BWC_TelemetryInfo(cPtr, false);
  }


}
