/*
 * Converts video transmission states to and from ints. KN_TRANSMISSION_UNKNOWN is pinned to -1,
 * and the rest count 0 through 8 in declaration order.
 */
package com.kn.jni;

public enum KN_VIDEO_TRANSMISSION_STATUS {
  KN_TRANSMISSION_UNKNOWN(-1),
  /**
   * Starts at 0 because the -1 constructor set the counter to 0, which leaves
   * KN_TRANSMISSION_STOPPING_TX at 8.
   */
  KN_TRANSMISSION_RX_INIT,
  KN_TRANSMISSION_TX_STARTED,
  KN_TRANSMISSION_RX_STARTED,
  KN_TRANSMISSION_TX_ENDED,
  KN_TRANSMISSION_RX_ENDED,
  KN_TRANSMISSION_FLOOR_REVOKE,
  KN_TRANSMISSION_VIDEO_CALL_RECONNECTING,
  KN_TRANSMISSION_VIDEO_CALL_SESSION_REFRESH_IND,
  KN_TRANSMISSION_STOPPING_TX;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_VIDEO_TRANSMISSION_STATUS swigToEnum(int swigValue) {
    KN_VIDEO_TRANSMISSION_STATUS[] swigValues = KN_VIDEO_TRANSMISSION_STATUS.class.getEnumConstants();
    // Each value sits one below its position, so this check always fails. For 0, position 0 holds
    // -1, and the scan below finds KN_TRANSMISSION_RX_INIT instead; negative ints skip the check
    // too.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_VIDEO_TRANSMISSION_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_VIDEO_TRANSMISSION_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_VIDEO_TRANSMISSION_STATUS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_VIDEO_TRANSMISSION_STATUS(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_VIDEO_TRANSMISSION_STATUS(KN_VIDEO_TRANSMISSION_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
