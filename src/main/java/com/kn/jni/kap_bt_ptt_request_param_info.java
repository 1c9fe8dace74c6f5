/*
 * Holds a native request-parameter record behind swigCPtr, with the same ownership rules as the
 * other wrappers here. The no-argument constructor allocates a record and owns it, and delete
 * frees it at most once. Each accessor passes both the handle and this to CdeApiJNI.
 */
package com.kn.jni;

public class kap_bt_ptt_request_param_info {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public kap_bt_ptt_request_param_info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public kap_bt_ptt_request_param_info() {
    this(CdeApiJNI.new_kap_bt_ptt_request_param_info(), true);
  }

  public static long getCPtr(kap_bt_ptt_request_param_info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_kap_bt_ptt_request_param_info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Sends value.swigValue(), so a null enum throws NullPointerException; getEPttRequestType maps
   * the stored int back through swigToEnum.
   */
  public void setEPttRequestType(kap_bt_ptt_request_type_enum value) {
    CdeApiJNI.kap_bt_ptt_request_param_info_ePttRequestType_set(swigCPtr, this, value.swigValue());
  }

  /**
   * The String goes to the native setter unchanged, with no null check on the Java side.
   */
  public void setPEmailId(String value) {
    CdeApiJNI.kap_bt_ptt_request_param_info_pEmailId_set(swigCPtr, this, value);
  }

  public void setPEngMenuCode(String value) {
    CdeApiJNI.kap_bt_ptt_request_param_info_pEngMenuCode_set(swigCPtr, this, value);
  }

  public kap_bt_ptt_request_type_enum getEPttRequestType() {
    return kap_bt_ptt_request_type_enum.swigToEnum(CdeApiJNI.kap_bt_ptt_request_param_info_ePttRequestType_get(swigCPtr, this));
  }

  public String getPEmailId() {
    return CdeApiJNI.kap_bt_ptt_request_param_info_pEmailId_get(swigCPtr, this);
  }

  public String getPEngMenuCode() {
    return CdeApiJNI.kap_bt_ptt_request_param_info_pEngMenuCode_get(swigCPtr, this);
  }

}
