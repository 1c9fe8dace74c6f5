/*
 * Wraps a native call-status record behind the long handle swigCPtr and forwards every getter and
 * setter to a static CdeApiJNI method that gets that handle. Getters turn the native int into an
 * enum with swigToEnum, and setters send the enum's swigValue. swigCMemOwn decides whether delete
 * frees the native record. The no-argument constructor allocates a record and owns it, while the
 * two-argument constructor adopts a pointer exactly as given.
 */
package com.kn.jni;

public class kap_bt_ptt_call_status_info {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public kap_bt_ptt_call_status_info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public kap_bt_ptt_call_status_info() {
    this(CdeApiJNI.new_kap_bt_ptt_call_status_info(), true);
  }

  public static long getCPtr(kap_bt_ptt_call_status_info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Calling this again does nothing, because swigCPtr is 0 after the first call. The native record
   * is freed only when this wrapper owns it. After this call, every accessor passes a 0 handle, so
   * accessors belong before delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_kap_bt_ptt_call_status_info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public kap_bt_call_category_enum getECallCategory() {
    return kap_bt_call_category_enum.swigToEnum(CdeApiJNI.kap_bt_ptt_call_status_info_eCallCategory_get(swigCPtr, this));
  }

  public kap_bt_sub_call_type_enum getECallSubType() {
    return kap_bt_sub_call_type_enum.swigToEnum(CdeApiJNI.kap_bt_ptt_call_status_info_eCallSubType_get(swigCPtr, this));
  }

  public kap_bt_call_type_enum getECallType() {
    return kap_bt_call_type_enum.swigToEnum(CdeApiJNI.kap_bt_ptt_call_status_info_eCallType_get(swigCPtr, this));
  }

  public kn_kap_bt_ptt_floor_status_enum getEFloorStatus() {
    return kn_kap_bt_ptt_floor_status_enum.swigToEnum(CdeApiJNI.kap_bt_ptt_call_status_info_eFloorStatus_get(swigCPtr, this));
  }

  public String getPContactURI() {
    return CdeApiJNI.kap_bt_ptt_call_status_info_pContactURI_get(swigCPtr, this);
  }

  /**
   * A null value throws NullPointerException at swigValue before any native call is made.
   */
  public void setECallCategory(kap_bt_call_category_enum value) {
    CdeApiJNI.kap_bt_ptt_call_status_info_eCallCategory_set(swigCPtr, this, value.swigValue());
  }

  public void setECallSubType(kap_bt_sub_call_type_enum value) {
    CdeApiJNI.kap_bt_ptt_call_status_info_eCallSubType_set(swigCPtr, this, value.swigValue());
  }

  public void setECallType(kap_bt_call_type_enum value) {
    CdeApiJNI.kap_bt_ptt_call_status_info_eCallType_set(swigCPtr, this, value.swigValue());
  }

  public void setEFloorStatus(kn_kap_bt_ptt_floor_status_enum value) {
    CdeApiJNI.kap_bt_ptt_call_status_info_eFloorStatus_set(swigCPtr, this, value.swigValue());
  }

  public void setPContactURI(String value) {
    CdeApiJNI.kap_bt_ptt_call_status_info_pContactURI_set(swigCPtr, this, value);
  }

}
