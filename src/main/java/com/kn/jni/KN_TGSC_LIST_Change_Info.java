/*
 * Wraps a native record of a list count and scan-list identifiers; the count can be set and read,
 * while the identifiers can only be read.
 */
package com.kn.jni;

public class KN_TGSC_LIST_Change_Info {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_TGSC_LIST_Change_Info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_TGSC_LIST_Change_Info() {
    this(CdeApiJNI.new_KN_TGSC_LIST_Change_Info(), true);
  }

  public static long getCPtr(KN_TGSC_LIST_Change_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_TGSC_LIST_Change_Info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNoOfLists(long value) {
    CdeApiJNI.KN_TGSC_LIST_Change_Info_noOfLists_set(swigCPtr, this, value);
  }

  public long getNoOfLists() {
    return CdeApiJNI.KN_TGSC_LIST_Change_Info_noOfLists_get(swigCPtr, this);
  }

  /**
   * The identifiers come back as a String array from the native call; nothing here ties its length
   * to the value of getNoOfLists().
   */
  public String[] getPScanListId() {
    return CdeApiJNI.KN_TGSC_LIST_Change_Info_pScanListId_get(swigCPtr, this);
  }

}
