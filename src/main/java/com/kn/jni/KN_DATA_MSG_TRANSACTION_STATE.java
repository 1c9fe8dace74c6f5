/*
 * Enum of data-message transaction states, converted to and from integer codes by swigValue() and
 * swigToEnum.
 */
package com.kn.jni;

public enum KN_DATA_MSG_TRANSACTION_STATE {
  /**
   * No constant gives an explicit value, so codes come from the counter starting at 0:
   * PENDING_IN_DB 0, SENT 1, RECEIVED 2, FAILED 3 and DELIVERED 4.
   */
  KN_DATA_MSG_TRANSACTION_PENDING_IN_DB,
  KN_DATA_MSG_TRANSACTION_SENT,
  KN_DATA_MSG_TRANSACTION_RECEIVED,
  KN_DATA_MSG_TRANSACTION_FAILED,
  KN_DATA_MSG_TRANSACTION_DELIVERED;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_DATA_MSG_TRANSACTION_STATE swigToEnum(int swigValue) {
    KN_DATA_MSG_TRANSACTION_STATE[] swigValues = KN_DATA_MSG_TRANSACTION_STATE.class.getEnumConstants();
    // Positions equal codes, so 2 returns RECEIVED through the index. A code of 5 is past the
    // length of 5, finds nothing in the scan, and the method throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_DATA_MSG_TRANSACTION_STATE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_DATA_MSG_TRANSACTION_STATE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_DATA_MSG_TRANSACTION_STATE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_DATA_MSG_TRANSACTION_STATE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_DATA_MSG_TRANSACTION_STATE(KN_DATA_MSG_TRANSACTION_STATE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
