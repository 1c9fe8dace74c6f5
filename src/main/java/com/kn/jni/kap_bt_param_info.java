/*
 * Wraps a native parameter struct by address with a value-type enum and a nested value block, both
 * readable and writable through CdeApiJNI; several other wrappers here hand out non-owning
 * instances of it.
 */
package com.kn.jni;

public class kap_bt_param_info {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public kap_bt_param_info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public kap_bt_param_info() {
    this(CdeApiJNI.new_kap_bt_param_info(), true);
  }

  public static long getCPtr(kap_bt_param_info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_kap_bt_param_info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setEValueType(kap_bt_param_info_enum value) {
    // Writes the enum's code, 0 for KAP_BT_PARAM_URI or 1 for KAP_BT_PARAM_INDEX.
    CdeApiJNI.kap_bt_param_info_eValueType_set(swigCPtr, this, value.swigValue());
  }

  public kap_bt_param_info_enum getEValueType() {
    return kap_bt_param_info_enum.swigToEnum(CdeApiJNI.kap_bt_param_info_eValueType_get(swigCPtr, this));
  }

  public void setValue(kap_bt_param_info_value value) {
    // Passes the value's address, 0 for null, alongside the wrapper.
    CdeApiJNI.kap_bt_param_info_value_set(swigCPtr, this, kap_bt_param_info_value.getCPtr(value), value);
  }

  public kap_bt_param_info_value getValue() {
    long cPtr = CdeApiJNI.kap_bt_param_info_value_get(swigCPtr, this);
    // The value block is wrapped without ownership, so deleting the returned wrapper frees
    // nothing.
    return (cPtr == 0) ? null : new kap_bt_param_info_value(cPtr, false);
  }

}
