/*
 * Wraps a native list record that holds a count and a pointer to group frequency-selection
 * entries, using the same address-plus-ownership handle scheme. delete frees the record only when
 * this wrapper owns it.
 */
package com.kn.jni;

public class KN_GroupAstroConvtlDeltaListInfo {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public KN_GroupAstroConvtlDeltaListInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_GroupAstroConvtlDeltaListInfo() {
    this(CdeApiJNI.new_KN_GroupAstroConvtlDeltaListInfo(), true);
  }

  public static long getCPtr(KN_GroupAstroConvtlDeltaListInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Ownership is dropped before the native free and the address is zeroed after it, so repeated
   * calls free at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_GroupAstroConvtlDeltaListInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setICount(int value) {
    CdeApiJNI.KN_GroupAstroConvtlDeltaListInfo_iCount_set(swigCPtr, this, value);
  }

  public int getICount() {
    return CdeApiJNI.KN_GroupAstroConvtlDeltaListInfo_iCount_get(swigCPtr, this);
  }

  public void setPAstroConvtlDeltaListInfo(KN_GroupAstroConvtlDeltaInfo value) {
    // A null value is passed as address 0 through getCPtr.
    CdeApiJNI.KN_GroupAstroConvtlDeltaListInfo_pAstroConvtlDeltaListInfo_set(swigCPtr, this, KN_GroupAstroConvtlDeltaInfo.getCPtr(value), value);
  }

  public KN_GroupAstroConvtlDeltaInfo getPAstroConvtlDeltaListInfo() {
    long cPtr = CdeApiJNI.KN_GroupAstroConvtlDeltaListInfo_pAstroConvtlDeltaListInfo_get(swigCPtr, this);
    // Returns a non-owning view of the entry pointer, or null when the address is 0; deleting the
    // view frees nothing.
    return (cPtr == 0) ? null : new KN_GroupAstroConvtlDeltaInfo(cPtr, false);
  }

}
