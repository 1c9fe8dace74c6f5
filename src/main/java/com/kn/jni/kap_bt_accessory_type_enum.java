/*
 * Maps native integer codes to a single constant, KAP_APP_TO_APP, which takes value 0 from the
 * counter. swigToEnum(0) returns it via the index check; every other value fails both the index
 * check and the scan and throws IllegalArgumentException.
 */
package com.kn.jni;

public enum kap_bt_accessory_type_enum {
  KAP_APP_TO_APP;

  public final int swigValue() {
    return swigValue;
  }

  public static kap_bt_accessory_type_enum swigToEnum(int swigValue) {
    kap_bt_accessory_type_enum[] swigValues = kap_bt_accessory_type_enum.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (kap_bt_accessory_type_enum swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + kap_bt_accessory_type_enum.class + " with value " + swigValue);
  }

  /**
   * Counter-based constructor: each constant declared without an argument takes the next value,
   * starting at 0.
   */
  @SuppressWarnings("unused")
  private kap_bt_accessory_type_enum() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private kap_bt_accessory_type_enum(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private kap_bt_accessory_type_enum(kap_bt_accessory_type_enum swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
