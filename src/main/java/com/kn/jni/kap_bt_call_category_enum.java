package com.kn.jni;

/**
 * Maps native call-category codes to Java constants. KAP_BT_CALL_CATEGORY_INVALID sets its value
 * to -1 and the counter to 0, so the following constants take 0 through 6 in order, PTT_CALL 0 and
 * DISCREET_CALL_AU 6.
 */
public enum kap_bt_call_category_enum {
  KAP_BT_CALL_CATEGORY_INVALID(-1),
  KAP_BT_CALL_CATEGORY_PTT_CALL,
  KAP_BT_CALL_CATEGORY_FD_CALL,
  KAP_BT_CALL_CATEGORY_VIDEO_CALL,
  KAP_BT_CALL_CATEGORY_VIDEO_PULL,
  KAP_BT_CALL_CATEGORY_AMBIENT_CALL_TU,
  KAP_BT_CALL_CATEGORY_AMBIENT_CALL_AU,
  KAP_BT_CALL_CATEGORY_DISCREET_CALL_AU;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Each constant's value is one less than its position, so the index shortcut never matches:
   * swigToEnum(0) finds values[0] holding -1, falls to the scan and returns PTT_CALL;
   * swigToEnum(-1) also reaches the scan and returns INVALID.
   */
  public static kap_bt_call_category_enum swigToEnum(int swigValue) {
    kap_bt_call_category_enum[] swigValues = kap_bt_call_category_enum.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (kap_bt_call_category_enum swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + kap_bt_call_category_enum.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private kap_bt_call_category_enum() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private kap_bt_call_category_enum(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private kap_bt_call_category_enum(kap_bt_call_category_enum swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
