/*
 * Wraps a sub-record of a call alert. Its one getter returns the group details as a non-owning
 * KN_CallAlert_GroupInfo, or null when the handle is 0.
 */
package com.kn.jni;

public class KN_CallAlertInfo_u {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_CallAlertInfo_u(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_CallAlertInfo_u() {
    this(CdeApiJNI.new_KN_CallAlertInfo_u(), true);
  }

  public static long getCPtr(KN_CallAlertInfo_u obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees memory only when this wrapper owns it, which instances built by KN_CallAlertInfo.getU()
   * do not.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_CallAlertInfo_u(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public KN_CallAlert_GroupInfo getGroupInfo() {
    long cPtr = CdeApiJNI.KN_CallAlertInfo_u_groupInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_CallAlert_GroupInfo(cPtr, false);
  }

}
