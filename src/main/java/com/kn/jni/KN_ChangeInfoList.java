/*
 * Read-only wrapper over a native list record. It gives an int count, a long named pChangeInfo and
 * an int size value, each fetched through CdeApiJNI on every call.
 */
package com.kn.jni;

public class KN_ChangeInfoList {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_ChangeInfoList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_ChangeInfoList() {
    this(CdeApiJNI.new_KN_ChangeInfoList(), true);
  }

  public static long getCPtr(KN_ChangeInfoList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_ChangeInfoList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public int getCount() {
    // Returned exactly as CdeApiJNI gives it, with no bounds check in Java.
    return CdeApiJNI.KN_ChangeInfoList_count_get(swigCPtr, this);
  }

  public long getPChangeInfo() {
    // Returned as a bare long rather than a wrapper object, so no null mapping or ownership flag
    // applies to it here.
    return CdeApiJNI.KN_ChangeInfoList_pChangeInfo_get(swigCPtr, this);
  }

  public int getSizeOfDeltaInfoStruct() {
    return CdeApiJNI.KN_ChangeInfoList_sizeOfDeltaInfoStruct_get(swigCPtr, this);
  }

}
