/*
 * Five failure-reason constants numbered 0 to 4 in declaration order, converted to and from those
 * integer codes by swigValue and swigToEnum.
 */
package com.kn.jni;

public enum kn_kap_bt_failure_reason_enum {
  /**
   * Codes follow position: EMPTY_GROUPS_LIST 0, INVALID 1, NO_EMERGENCY_DESTINATION 2,
   * EMERGENCY_INITIATION_OR_CANCELATION_NOT_SUPPORTED 3, EMERGENCY_FEATURE_NOT_SUPPORTED 4.
   */
  KN_KAP_BT_FAILURE_REASON_EMPTY_GROUPS_LIST,
  KN_KAP_BT_FAILURE_REASON_INVALID,
  KN_KAP_BT_FAILURE_REASON_NO_EMERGENCY_DESTINATION,
  KN_KAP_BT_FAILURE_REASON_EMERGENCY_INITIATION_OR_CANCELATION_NOT_SUPPORTED,
  KN_KAP_BT_FAILURE_REASON_EMERGENCY_FEATURE_NOT_SUPPORTED;

  public final int swigValue() {
    return swigValue;
  }

  public static kn_kap_bt_failure_reason_enum swigToEnum(int swigValue) {
    kn_kap_bt_failure_reason_enum[] swigValues = kn_kap_bt_failure_reason_enum.class.getEnumConstants();
    // The position check finds any code from 0 to 4 without scanning.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (kn_kap_bt_failure_reason_enum swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // A code of 5 fails the length test, matches nothing in the loop and is rejected here.
    throw new IllegalArgumentException("No enum " + kn_kap_bt_failure_reason_enum.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private kn_kap_bt_failure_reason_enum() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private kn_kap_bt_failure_reason_enum(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private kn_kap_bt_failure_reason_enum(kn_kap_bt_failure_reason_enum swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
