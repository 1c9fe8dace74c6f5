/*
 * Wraps a native scan-list record with an ID, a name, an active flag and a group count, each
 * accessed through CdeApiJNI with the stored address. The no-argument constructor allocates a
 * record this wrapper owns; the long constructor wraps an existing one.
 */
package com.kn.jni;

public class KN_TGSc_List_Info {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_TGSc_List_Info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_TGSc_List_Info() {
    this(CdeApiJNI.new_KN_TGSc_List_Info(), true);
  }

  public static long getCPtr(KN_TGSc_List_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_TGSc_List_Info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setScanListId(String value) {
    CdeApiJNI.KN_TGSc_List_Info_scanListId_set(swigCPtr, this, value);
  }

  public String getScanListId() {
    return CdeApiJNI.KN_TGSc_List_Info_scanListId_get(swigCPtr, this);
  }

  /**
   * The flag is a short passed through unchanged; no Java-side check limits it to particular
   * values.
   */
  public void setIsActive(short value) {
    CdeApiJNI.KN_TGSc_List_Info_isActive_set(swigCPtr, this, value);
  }

  public short getIsActive() {
    return CdeApiJNI.KN_TGSc_List_Info_isActive_get(swigCPtr, this);
  }

  /**
   * The count is stored as given; nothing here links it to any group array.
   */
  public void setNoOfGroups(long value) {
    CdeApiJNI.KN_TGSc_List_Info_noOfGroups_set(swigCPtr, this, value);
  }

  public long getNoOfGroups() {
    return CdeApiJNI.KN_TGSc_List_Info_noOfGroups_get(swigCPtr, this);
  }

  public void setScanListName(String value) {
    CdeApiJNI.KN_TGSc_List_Info_scanListName_set(swigCPtr, this, value);
  }

  public String getScanListName() {
    return CdeApiJNI.KN_TGSc_List_Info_scanListName_get(swigCPtr, this);
  }

}
