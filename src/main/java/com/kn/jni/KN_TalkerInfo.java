/*
 * Wraps a native talker record that holds a client type and a pointer to the current talker's
 * member identity, each read or written through CdeApiJNI.
 */
package com.kn.jni;

public class KN_TalkerInfo {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_TalkerInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_TalkerInfo() {
    this(CdeApiJNI.new_KN_TalkerInfo(), true);
  }

  public static long getCPtr(KN_TalkerInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_TalkerInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setClientType(KN_CLIENT_TYPE value) {
    // swigValue turns the enum into its native integer; a null value throws before the native
    // call.
    CdeApiJNI.KN_TalkerInfo_clientType_set(swigCPtr, this, value.swigValue());
  }

  public KN_CLIENT_TYPE getClientType() {
    return KN_CLIENT_TYPE.swigToEnum(CdeApiJNI.KN_TalkerInfo_clientType_get(swigCPtr, this));
  }

  public void setPCurrentTalker(KN_MemberIdentity value) {
    // A null value becomes a zero pointer through getCPtr.
    CdeApiJNI.KN_TalkerInfo_pCurrentTalker_set(swigCPtr, this, KN_MemberIdentity.getCPtr(value), value);
  }

  public KN_MemberIdentity getPCurrentTalker() {
    long cPtr = CdeApiJNI.KN_TalkerInfo_pCurrentTalker_get(swigCPtr, this);
    // The returned wrapper does not own the identity, so its delete frees nothing; null means the
    // native pointer was zero.
    return (cPtr == 0) ? null : new KN_MemberIdentity(cPtr, false);
  }

}
