/*
 * Write-only wrapper for a native call-detail record. Java sets the call id, end reason and
 * release flag through setters that pass the handle to CdeApiJNI.
 */
package com.kn.jni;

public class KN_CallDetail {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_CallDetail(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_CallDetail() {
    this(CdeApiJNI.new_KN_CallDetail(), true);
  }

  public static long getCPtr(KN_CallDetail obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_CallDetail(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setCall_id(long value) {
    CdeApiJNI.KN_CallDetail_call_id_set(swigCPtr, this, value);
  }

  public void setEndCallReason(KN_END_CALL_REASON_E value) {
    // Sends the constant's integer code, not its ordinal. A null argument throws
    // NullPointerException before any native call is made.
    CdeApiJNI.KN_CallDetail_endCallReason_set(swigCPtr, this, value.swigValue());
  }

  public void setReleaseCall(short value) {
    CdeApiJNI.KN_CallDetail_releaseCall_set(swigCPtr, this, value);
  }

}
