/*
 * Wraps the native result of a regroup list fetch, made of an untyped data pointer and a count of
 * user regroups updated, both accessed through CdeApiJNI by the address in swigCPtr. Besides the
 * usual delete, swigRelease lets a caller take over the native struct.
 */
package com.kn.jni;

public class KN_Regroup_ListFetchInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_Regroup_ListFetchInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_Regroup_ListFetchInfo() {
    this(CdeApiJNI.new_KN_Regroup_ListFetchInfo(), true);
  }

  public static long getCPtr(KN_Regroup_ListFetchInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Hands ownership to the caller: the flag is cleared before delete so the struct is not freed,
   * delete then zeroes this wrapper's address, and the old address is returned. A null argument
   * returns 0, and a non-owning wrapper throws.
   */
  public static long swigRelease(KN_Regroup_ListFetchInfo obj) {
    long ptr = 0;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.swigCPtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return ptr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_Regroup_ListFetchInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public SWIGTYPE_p_void getPData() {
    long cPtr = CdeApiJNI.KN_Regroup_ListFetchInfo_pData_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public long getUiNumUserRegroupsUpdated() {
    return CdeApiJNI.KN_Regroup_ListFetchInfo_uiNumUserRegroupsUpdated_get(swigCPtr, this);
  }

  public void setPData(SWIGTYPE_p_void value) {
    CdeApiJNI.KN_Regroup_ListFetchInfo_pData_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  public void setUiNumUserRegroupsUpdated(long value) {
    CdeApiJNI.KN_Regroup_ListFetchInfo_uiNumUserRegroupsUpdated_set(swigCPtr, this, value);
  }

}
