/*
 * Read-only wrapper over a native record whose single accessor returns the camping state as a
 * KN_CAMPING_STATE constant.
 */
package com.kn.jni;

public class KN_CampGroupInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_CampGroupInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_CampGroupInfo() {
    this(CdeApiJNI.new_KN_CampGroupInfo(), true);
  }

  public static long getCPtr(KN_CampGroupInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_CampGroupInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public KN_CAMPING_STATE getCampState() {
    // If the code has no matching constant, swigToEnum throws IllegalArgumentException instead of
    // returning null.
    return KN_CAMPING_STATE.swigToEnum(CdeApiJNI.KN_CampGroupInfo_campState_get(swigCPtr, this));
  }

}
