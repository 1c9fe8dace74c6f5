/*
 * Wraps a native telemetry record with a source ID string, a device type stored as its enum
 * integer, and a nested encoded-telemetry block reached through KN_TelemetryInfo_encTelemetryData.
 */
package com.kn.jni;

public class KN_TelemetryInfo {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_TelemetryInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_TelemetryInfo() {
    this(CdeApiJNI.new_KN_TelemetryInfo(), true);
  }

  public static long getCPtr(KN_TelemetryInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_TelemetryInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public KN_TelemetryInfo_encTelemetryData getEncTelemetryData() {
    long cPtr = CdeApiJNI.KN_TelemetryInfo_encTelemetryData_get(swigCPtr, this);
    // There is no setter for this block; it is changed through the returned wrapper's own setters,
    // and that wrapper is non-owning, so its delete frees nothing.
    return (cPtr == 0) ? null : new KN_TelemetryInfo_encTelemetryData(cPtr, false);
  }

  public void setSourceID(String value) {
    // Conversion between the Java String and the native text happens inside CdeApiJNI.
    CdeApiJNI.KN_TelemetryInfo_sourceID_set(swigCPtr, this, value);
  }

  public String getSourceID() {
    return CdeApiJNI.KN_TelemetryInfo_sourceID_get(swigCPtr, this);
  }

  public void setType(KN_DEVICE_TYPE value) {
    // A null value throws NullPointerException at swigValue before reaching native code.
    CdeApiJNI.KN_TelemetryInfo_type_set(swigCPtr, this, value.swigValue());
  }

  public KN_DEVICE_TYPE getType() {
    return KN_DEVICE_TYPE.swigToEnum(CdeApiJNI.KN_TelemetryInfo_type_get(swigCPtr, this));
  }

}
