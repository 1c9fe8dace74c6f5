/*
 * Java view of a native record whose two fields are read through native getters; it frees the
 * record only when built with the no-argument constructor or with cMemoryOwn true.
 */
package com.kn.jni;

public class cqiInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public cqiInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public cqiInfo() {
    this(CdeApiJNI.new_cqiInfo(), true);
  }

  public static long getCPtr(cqiInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_cqiInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * The native int is mapped through KN_CQI_Catagory_e.swigToEnum.
   */
  public KN_CQI_Catagory_e getCqiCatagory() {
    return KN_CQI_Catagory_e.swigToEnum(CdeApiJNI.cqiInfo_cqiCatagory_get(swigCPtr, this));
  }

  public String getRequestedMDN() {
    return CdeApiJNI.cqiInfo_requestedMDN_get(swigCPtr, this);
  }

}
