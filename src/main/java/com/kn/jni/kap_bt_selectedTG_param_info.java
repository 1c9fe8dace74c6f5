/*
 * Wraps a native record holding a group-name string and a nested kap_bt_param_info. The nested
 * record is read back as a wrapper that does not own its memory.
 */
package com.kn.jni;

public class kap_bt_selectedTG_param_info {
  /**
   * transient keeps the handle and the ownership flag out of Java serialization.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public kap_bt_selectedTG_param_info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public kap_bt_selectedTG_param_info() {
    this(CdeApiJNI.new_kap_bt_selectedTG_param_info(), true);
  }

  public static long getCPtr(kap_bt_selectedTG_param_info obj) {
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
        CdeApiJNI.delete_kap_bt_selectedTG_param_info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setPGroupName(String value) {
    CdeApiJNI.kap_bt_selectedTG_param_info_pGroupName_set(swigCPtr, this, value);
  }

  public void setParamInfo(kap_bt_param_info value) {
    // A null value passes handle 0 through getCPtr instead of throwing; the object itself is
    // passed alongside the handle.
    CdeApiJNI.kap_bt_selectedTG_param_info_paramInfo_set(swigCPtr, this, kap_bt_param_info.getCPtr(value), value);
  }

  public String getPGroupName() {
    return CdeApiJNI.kap_bt_selectedTG_param_info_pGroupName_get(swigCPtr, this);
  }

  public kap_bt_param_info getParamInfo() {
    // A 0 result becomes null. Otherwise the wrapper is built with cMemoryOwn false, so deleting
    // it never frees any native memory.
    long cPtr = CdeApiJNI.kap_bt_selectedTG_param_info_paramInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new kap_bt_param_info(cPtr, false);
  }

}
