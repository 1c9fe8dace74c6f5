/*
 * Six outgoing event constants with codes 0 to 5 in declaration order, converted to and from those
 * integers by swigValue and swigToEnum.
 */
package com.kn.jni;

public enum kn_kap_bt_outgoing_acc_event_enum {
  KN_KAP_BT_OUTGOING_ACC_EVENT_SELECTED_TALKGROUP_NOTIFICATION,
  KN_KAP_BT_OUTGOING_ACC_EVENT_OSM_LIST_COUNT,
  KN_KAP_BT_OUTGOING_ACC_EVENT_OSM_LIST,
  KN_KAP_BT_OUTGOING_ACC_EVENT_RECEIVE_MESSAGE,
  /**
   * Code 4; KN_KAP_BT_OUTGOING_ACC_EVENT_PTTUS_CALL_STATUS after it takes 5.
   */
  KN_KAP_BT_OUTGOING_ACC_EVENT_FAILURE,
  KN_KAP_BT_OUTGOING_ACC_EVENT_PTTUS_CALL_STATUS;

  public final int swigValue() {
    return swigValue;
  }

  public static kn_kap_bt_outgoing_acc_event_enum swigToEnum(int swigValue) {
    kn_kap_bt_outgoing_acc_event_enum[] swigValues = kn_kap_bt_outgoing_acc_event_enum.class.getEnumConstants();
    // swigToEnum(4) returns KN_KAP_BT_OUTGOING_ACC_EVENT_FAILURE here without scanning.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (kn_kap_bt_outgoing_acc_event_enum swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // A code such as 6 or -1 reaches this throw after the loop finds no match.
    throw new IllegalArgumentException("No enum " + kn_kap_bt_outgoing_acc_event_enum.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private kn_kap_bt_outgoing_acc_event_enum() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private kn_kap_bt_outgoing_acc_event_enum(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private kn_kap_bt_outgoing_acc_event_enum(kn_kap_bt_outgoing_acc_event_enum swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  /**
   * Fixed per constant at construction; the counter is not read after that.
   */
  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
