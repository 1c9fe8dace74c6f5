/*
 * Read-only wrapper over a native call-alert record. Code fields come back as ints that swigToEnum
 * turns into KN_CALL_ALERT_TYPE or KN_CALL_TYPE constants. Nested records come back as non-owning
 * wrappers, so getU() followed by getGroupInfo() reaches the group details.
 */
package com.kn.jni;

public class KN_CallAlertInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_CallAlertInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_CallAlertInfo() {
    this(CdeApiJNI.new_KN_CallAlertInfo(), true);
  }

  public static long getCPtr(KN_CallAlertInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_CallAlertInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public KN_CALL_ALERT_TYPE getCallAlertType() {
    // swigToEnum throws IllegalArgumentException when the code matches no constant.
    return KN_CALL_ALERT_TYPE.swigToEnum(CdeApiJNI.KN_CallAlertInfo_callAlertType_get(swigCPtr, this));
  }

  public KN_MemberIdentity getCallOriginator() {
    long cPtr = CdeApiJNI.KN_CallAlertInfo_callOriginator_get(swigCPtr, this);
    // Returns null when CdeApiJNI returns 0. Otherwise it returns a wrapper that never frees this
    // memory.
    return (cPtr == 0) ? null : new KN_MemberIdentity(cPtr, false);
  }

  public KN_CALL_TYPE getCallType() {
    return KN_CALL_TYPE.swigToEnum(CdeApiJNI.KN_CallAlertInfo_callType_get(swigCPtr, this));
  }

  public KN_CallAlertInfo_u getU() {
    long cPtr = CdeApiJNI.KN_CallAlertInfo_u_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_CallAlertInfo_u(cPtr, false);
  }

}
