/*
 * Read-only Java view of a native accessory record: four getters fetch the model name, type and
 * two capability ints through native calls. It frees the record in delete only when it owns it.
 */
package com.kn.jni;

public class kap_bt_accessory_info {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public kap_bt_accessory_info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public kap_bt_accessory_info() {
    this(CdeApiJNI.new_kap_bt_accessory_info(), true);
  }

  public static long getCPtr(kap_bt_accessory_info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_kap_bt_accessory_info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public String getChModelName() {
    return CdeApiJNI.kap_bt_accessory_info_chModelName_get(swigCPtr, this);
  }

  /**
   * kap_bt_accessory_type_enum has one constant, value 0, so any other native value makes
   * swigToEnum throw IllegalArgumentException.
   */
  public kap_bt_accessory_type_enum getEAccType() {
    return kap_bt_accessory_type_enum.swigToEnum(CdeApiJNI.kap_bt_accessory_info_eAccType_get(swigCPtr, this));
  }

  public int getIsBtScoCapable() {
    return CdeApiJNI.kap_bt_accessory_info_isBtScoCapable_get(swigCPtr, this);
  }

  public int getIsMultifuncCapable() {
    return CdeApiJNI.kap_bt_accessory_info_isMultifuncCapable_get(swigCPtr, this);
  }

}
