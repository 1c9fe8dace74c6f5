/*
 * Fifty event constants, each tied to an integer code equal to its position in the declaration, 0
 * through 49. swigValue gives a constant's code and swigToEnum turns a code back into a constant
 * or throws IllegalArgumentException. Because every code comes from the shared counter, inserting,
 * removing or reordering constants renumbers everything after that point.
 */
package com.kn.jni;

public enum kn_kap_bt_incoming_acc_event_enum {
  /**
   * First constant, code 0; KN_KAP_BT_INCOMING_ACC_EVENT_INIT below is 7 and
   * KN_KAP_BT_INCOMING_ACC_EVENT_REQUEST_PTT is 49.
   */
  KN_KAP_BT_SELECTED_TALKGROUP,
  KN_KAP_BT_QUERY_OSM,
  KN_KAP_BT_INCOMING_ACC_EVENT_SEND_MESSAGE,
  KN_KAP_BT_OUTGOING_ACC_EVENT_RECEIVE_MESSAGE,
  KN_KAP_BT_INCOMING_ACC_EVENT_CHANGE_SCAN_MODE,
  KN_KAP_BT_DECLARE_EMERGENCY,
  KN_KAP_BT_CANCEL_EMERGENCY,
  KN_KAP_BT_INCOMING_ACC_EVENT_INIT,
  KN_KAP_BT_INCOMING_ACC_EVENT_CONNECTED,
  KN_KAP_BT_INCOMING_ACC_EVENT_DISCONNECTED,
  KN_KAP_BT_INCOMING_ACC_EVENT_PTT_CALL_SETUP,
  KN_KAP_BT_INCOMING_ACC_EVENT_PTT_END_CALL,
  KN_KAP_BT_ACCEPT_PTT_CALL,
  KN_KAP_BT_REJECT_PTT_CALL,
  KN_KAP_BT_ACCEPT_VIDEO_CALL,
  KN_KAP_BT_REJECT_VIDEO_CALL,
  KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_DOWN,
  KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_UP,
  KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DIAL_RIGHT,
  KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DIAL_LEFT,
  KN_KAP_BT_INCOMING_ACC_EVENT_JOG_UP_KEY_PRESS,
  KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DOWN_KEY_PRESS,
  KN_KAP_BT_INCOMING_ACC_EVENT_JOG_RIGHT_KEY_PRESS,
  KN_KAP_BT_INCOMING_ACC_EVENT_JOG_LEFT_KEY_PRESS,
  KN_KAP_BT_INCOMING_ACC_EVENT_JOG_UP_KEY_RELEASE,
  KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DOWN_KEY_RELEASE,
  KN_KAP_BT_INCOMING_ACC_EVENT_JOG_RIGHT_KEY_RELEASE,
  KN_KAP_BT_INCOMING_ACC_EVENT_JOG_LEFT_KEY_RELEASE,
  KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_FUN_ASSGN_PREV_KEY,
  KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_FUN_ASSGN_NEXT_KEY,
  KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DIAL_UP,
  KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DIAL_DOWN,
  KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_HOT_FUN_ASSGN_KEY,
  KN_KAP_BT_INCOMING_ACC_EVENT_PROGRAMMABLE_KEY_DOWN,
  KN_KAP_BT_INCOMING_ACC_EVENT_PROGRAMMABLE_KEY_UP,
  KN_KAP_BT_INCOMING_ACC_EVENT_SEND_IPA,
  KN_KAP_BT_INCOMING_ACC_EVENT_SEND_OSM,
  KN_KAP_BT_INCOMING_ACC_EVENT_SELECT_TALKGROUP,
  KN_KAP_BT_INCOMING_ACC_EVENT_VOLUME_UP,
  KN_KAP_BT_INCOMING_ACC_EVENT_VOLUME_DOWN,
  KN_KAP_BT_GET_EMERGENCY_STATE,
  KN_KAP_BT_INCOMING_ACC_EVENT_EMERGENCY_KEY_DOWN,
  KN_KAP_BT_INCOMING_ACC_EVENT_EMERGENCY_KEY_UP,
  KN_KAP_BT_INCOMING_ACC_EVENT_EMERGENCY,
  KN_KAP_BT_INCOMING_ACC_EVENT_SPEAKER_ON,
  KN_KAP_BT_INCOMING_ACC_EVENT_SPEAKER_OFF,
  KN_KAP_BT_INCOMING_ACC_EVENT_PRESENCE_DND,
  KN_KAP_BT_INCOMING_ACC_EVENT_PRESENCE_AVAILABLE,
  KN_KAP_BT_INCOMING_ACC_EVENT_LOGOUT,
  KN_KAP_BT_INCOMING_ACC_EVENT_REQUEST_PTT;

  public final int swigValue() {
    return swigValue;
  }

  public static kn_kap_bt_incoming_acc_event_enum swigToEnum(int swigValue) {
    kn_kap_bt_incoming_acc_event_enum[] swigValues = kn_kap_bt_incoming_acc_event_enum.class.getEnumConstants();
    // With codes equal to positions, every code from 0 to 49 is answered by one array read, so the
    // loop below only runs for codes outside that range and always ends in the exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (kn_kap_bt_incoming_acc_event_enum swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + kn_kap_bt_incoming_acc_event_enum.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private kn_kap_bt_incoming_acc_event_enum() {
    // Each constant here uses this constructor, taking the counter's current value and
    // incrementing it.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private kn_kap_bt_incoming_acc_event_enum(int swigValue) {
    this.swigValue = swigValue;
    // Keeps numbering continuous after a constant with an explicit code.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private kn_kap_bt_incoming_acc_event_enum(kn_kap_bt_incoming_acc_event_enum swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    /**
     * Starts at 0 and is advanced by each constructor in declaration order.
     */
    private static int next = 0;
  }
}
