/*
 * Wraps a native group record holding a group ID string and a nested data part, which is reached
 * through getData. The no-argument constructor allocates owned memory, freed at most once by
 * finalize or delete.
 */
package com.kn.jni;

public class KN_POC_GRP_DATA_T {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_POC_GRP_DATA_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_POC_GRP_DATA_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_POC_GRP_DATA_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setGrpId(String value) 
  {
    CdeApiJNI.KN_POC_GRP_DATA_T_grpId_set(swigCPtr, this, value);
  }

  public String getGrpId() 
  {
    return CdeApiJNI.KN_POC_GRP_DATA_T_grpId_get(swigCPtr, this);
  }

  /**
   * Each call returns a new wrapper that does not own its memory, so deleting it never frees
   * anything. A zero address gives null.
   */
  public KN_POC_GRP_DATA_T_data getData() 
  {
    long cPtr = CdeApiJNI.KN_POC_GRP_DATA_T_data_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_POC_GRP_DATA_T_data(cPtr, false);
  }

  public KN_POC_GRP_DATA_T() {
    this(CdeApiJNI.new_KN_POC_GRP_DATA_T(), true);
  }
}
