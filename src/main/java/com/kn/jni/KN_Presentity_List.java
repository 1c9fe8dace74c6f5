/*
 * Wraps a native list holding a count, a default presence status and a pointer to an array of
 * record pointers, each read and written through CdeApiJNI by the address in swigCPtr. Only an
 * instance from the no-argument constructor, or one built with cMemoryOwn true, frees the native
 * struct on delete.
 */
package com.kn.jni;

public class KN_Presentity_List {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_Presentity_List(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_Presentity_List() {
    this(CdeApiJNI.new_KN_Presentity_List(), true);
  }

  public static long getCPtr(KN_Presentity_List obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_Presentity_List(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public long getCount() {
    return CdeApiJNI.KN_Presentity_List_count_get(swigCPtr, this);
  }

  public KN_PRESENCE_STATUS getDefaultPresenceStatus() {
    return KN_PRESENCE_STATUS.swigToEnum(CdeApiJNI.KN_Presentity_List_defaultPresenceStatus_get(swigCPtr, this));
  }

  /**
   * The returned pointer wrapper does not own the array, and it can be passed to
   * KN_PresentityInfo_Array.frompointer for indexed access; the entry count comes from getCount,
   * which is set by a separate call.
   */
  public SWIGTYPE_p_p_KN_Presentity_Info getPresentityList() {
    long cPtr = CdeApiJNI.KN_Presentity_List_presentityList_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_Presentity_Info(cPtr, false);
  }

  public void setCount(long value) {
    CdeApiJNI.KN_Presentity_List_count_set(swigCPtr, this, value);
  }

  public void setDefaultPresenceStatus(KN_PRESENCE_STATUS value) {
    CdeApiJNI.KN_Presentity_List_defaultPresenceStatus_set(swigCPtr, this, value.swigValue());
  }

  public void setPresentityList(SWIGTYPE_p_p_KN_Presentity_Info value) {
    CdeApiJNI.KN_Presentity_List_presentityList_set(swigCPtr, this, SWIGTYPE_p_p_KN_Presentity_Info.getCPtr(value));
  }

}
