/*
 * Wraps a handle to a native request record that Java only writes to. The no-argument constructor
 * allocates the record through CdeApiJNI and owns it. Each setter passes the handle, this object
 * and the value to a CdeApiJNI call. delete() or finalize() releases the record once.
 */
package com.kn.jni;

public class KN_CQIReqInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_CQIReqInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_CQIReqInfo() {
    this(CdeApiJNI.new_KN_CQIReqInfo(), true);
  }

  public static long getCPtr(KN_CQIReqInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_CQIReqInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setCallOriginator(KN_MemberIdentity value) {
    // A null value goes down as handle 0, because getCPtr maps null to 0.
    CdeApiJNI.KN_CQIReqInfo_callOriginator_set(swigCPtr, this, KN_MemberIdentity.getCPtr(value), value);
  }

  public void setPMemCount(int value) {
    CdeApiJNI.KN_CQIReqInfo_pMemCount_set(swigCPtr, this, value);
  }

  public void setPMemberIdentity(KN_MemberIdentity value) {
    CdeApiJNI.KN_CQIReqInfo_pMemberIdentity_set(swigCPtr, this, KN_MemberIdentity.getCPtr(value), value);
  }

}
