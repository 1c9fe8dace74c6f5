/*
 * Wraps a native result record that is read from Java. An owned instance comes from the
 * no-argument constructor, or a caller supplies a handle and an ownership flag.
 */
package com.kn.jni;

public class KN_CQIResInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_CQIResInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_CQIResInfo() {
    this(CdeApiJNI.new_KN_CQIResInfo(), true);
  }

  public static long getCPtr(KN_CQIResInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_CQIResInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public SWIGTYPE_p_p_cqiInfo getCqiResultParam() {
    long cPtr = CdeApiJNI.KN_CQIResInfo_cqiResultParam_get(swigCPtr, this);
    // Handle 0 becomes null. Any other handle is wrapped with ownership false, so deleting that
    // wrapper leaves the memory alone.
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_cqiInfo(cPtr, false);
  }

  public short getRemoteCount() {
    return CdeApiJNI.KN_CQIResInfo_remoteCount_get(swigCPtr, this);
  }

}
