/*
 * Wraps a native record pairing a group ID string with a priority, read and written through
 * CdeApiJNI; delete() frees the record only when this wrapper owns it.
 */
package com.kn.jni;

public class KN_TGSc_Group_Info {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_TGSc_Group_Info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_TGSc_Group_Info() {
    this(CdeApiJNI.new_KN_TGSc_Group_Info(), true);
  }

  public static long getCPtr(KN_TGSc_Group_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_TGSc_Group_Info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The string is handed to the native setter as is; getGrpID() returns whatever that call stored,
   * converted back to a Java String.
   */
  public void setGrpID(String value) {
    CdeApiJNI.KN_TGSc_Group_Info_grpID_set(swigCPtr, this, value);
  }

  public String getGrpID() {
    return CdeApiJNI.KN_TGSc_Group_Info_grpID_get(swigCPtr, this);
  }

  public void setPriority(long value) {
    CdeApiJNI.KN_TGSc_Group_Info_priority_set(swigCPtr, this, value);
  }

  public long getPriority() {
    return CdeApiJNI.KN_TGSc_Group_Info_priority_get(swigCPtr, this);
  }

}
