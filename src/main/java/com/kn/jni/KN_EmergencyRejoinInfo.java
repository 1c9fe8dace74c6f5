/*
 * Read-only Java handle over a native emergency rejoin record. It exposes the target, the target's
 * type and a short flag, each read through CdeApiJNI with the stored address.
 */
package com.kn.jni;

public class KN_EmergencyRejoinInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_EmergencyRejoinInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_EmergencyRejoinInfo() {
    this(CdeApiJNI.new_KN_EmergencyRejoinInfo(), true);
  }

  public static long getCPtr(KN_EmergencyRejoinInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Ownership is cleared before the native free and the pointer is zeroed, so later calls and
   * finalize skip the native delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_EmergencyRejoinInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public String getEmrgTarget() {
    return CdeApiJNI.KN_EmergencyRejoinInfo_emrgTarget_get(swigCPtr, this);
  }

  public KN_EMERGENCY_TARGET_TYPE getEmrgTargetType() {
    // Unknown native codes throw IllegalArgumentException.
    return KN_EMERGENCY_TARGET_TYPE.swigToEnum(CdeApiJNI.KN_EmergencyRejoinInfo_emrgTargetType_get(swigCPtr, this));
  }

  public short getIsUserInEmrg() {
    return CdeApiJNI.KN_EmergencyRejoinInfo_isUserInEmrg_get(swigCPtr, this);
  }

}
