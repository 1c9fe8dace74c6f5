/*
 * Wraps a native list record holding a count, a pointer to an array of KN_LogUpload_Info pointers,
 * and a KN_LogUpload_Req_Details. It follows the same ownership rule as the other wrappers:
 * delete() frees native memory only for objects this wrapper allocated.
 */
package com.kn.jni;

public class KN_LogUpload_Info_List {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_LogUpload_Info_List(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_LogUpload_Info_List() {
    this(CdeApiJNI.new_KN_LogUpload_Info_List(), true);
  }

  public static long getCPtr(KN_LogUpload_Info_List obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_LogUpload_Info_List(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setCount(long value) {
    CdeApiJNI.KN_LogUpload_Info_List_count_set(swigCPtr, this, value);
  }

  public long getCount() {
    return CdeApiJNI.KN_LogUpload_Info_List_count_get(swigCPtr, this);
  }

  public void setLoguploadfileList(SWIGTYPE_p_p_KN_LogUpload_Info value) {
    CdeApiJNI.KN_LogUpload_Info_List_loguploadfileList_set(swigCPtr, this, SWIGTYPE_p_p_KN_LogUpload_Info.getCPtr(value));
  }

  /**
   * Returns a non-owning wrapper, or null when the native field holds 0.
   * KN_LogUpload_InfoNew_Array.frompointer() can turn the result into an indexable array.
   */
  public SWIGTYPE_p_p_KN_LogUpload_Info getLoguploadfileList() {
    long cPtr = CdeApiJNI.KN_LogUpload_Info_List_loguploadfileList_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_LogUpload_Info(cPtr, false);
  }

  public void setReqDetails(KN_LogUpload_Req_Details value) {
    CdeApiJNI.KN_LogUpload_Info_List_reqDetails_set(swigCPtr, this, KN_LogUpload_Req_Details.getCPtr(value), value);
  }

  /**
   * Builds a fresh non-owning wrapper on each call, so two calls give distinct Java objects over
   * the same native record.
   */
  public KN_LogUpload_Req_Details getReqDetails() {
    long cPtr = CdeApiJNI.KN_LogUpload_Info_List_reqDetails_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_LogUpload_Req_Details(cPtr, false);
  }

}
