/*
 * Read-only wrapper over a native permission record that holds three codes. Each getter turns its
 * code into a Java enum constant on every read.
 */
package com.kn.jni;

public class KN_CallPermissionInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_CallPermissionInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_CallPermissionInfo() {
    this(CdeApiJNI.new_KN_CallPermissionInfo(), true);
  }

  public static long getCPtr(KN_CallPermissionInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_CallPermissionInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public KN_CALL_OPR_PERMISSION getECallInitiatePermVal() {
    // The initiate and receive values both decode through KN_CALL_OPR_PERMISSION.swigToEnum. It
    // first tries the code as an array index, scans the constants if that fails, and throws
    // IllegalArgumentException when nothing matches.
    return KN_CALL_OPR_PERMISSION.swigToEnum(CdeApiJNI.KN_CallPermissionInfo_eCallInitiatePermVal_get(swigCPtr, this));
  }

  public KN_CALL_OPR_PERMISSION getECallReceivePermVal() {
    return KN_CALL_OPR_PERMISSION.swigToEnum(CdeApiJNI.KN_CallPermissionInfo_eCallReceivePermVal_get(swigCPtr, this));
  }

  public KN_INCALL_PERMISSION getEInCallPermVal() {
    return KN_INCALL_PERMISSION.swigToEnum(CdeApiJNI.KN_CallPermissionInfo_eInCallPermVal_get(swigCPtr, this));
  }

}
