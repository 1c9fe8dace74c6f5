/*
 * Maps call statuses to int codes and back; two explicit codes break the plain count, leaving gaps
 * that swigToEnum rejects.
 */
package com.kn.jni;

public enum KN_CALL_STATUS {
  /**
   * Starting at 1 gives DISCONNECTED 2 up to RECONNECTING_CALL_PARTICIPANT 9; no constant has code
   * 0 or 10.
   */
  KN_CONNECTED(1),
  KN_DISCONNECTED,
  KN_RINGING,
  KN_ANSWERING,
  KN_DIALING,
  KN_HANGINGUP,
  KN_FLOOR_CHANGE,
  KN_RECONNECTING_CALL,
  KN_RECONNECTING_CALL_PARTICIPANT,
  /**
   * Jumps to 11, so CALL_RECONNECTED becomes 12, beyond the array length of 11.
   */
  KN_CONNECTION_RESTORED(11),
  KN_CALL_RECONNECTED;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_CALL_STATUS swigToEnum(int swigValue) {
    KN_CALL_STATUS[] swigValues = KN_CALL_STATUS.class.getEnumConstants();
    // swigToEnum(2) reads index 2, finds RINGING with 3 and falls to the scan, which returns
    // DISCONNECTED; 10 scans without a match and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CALL_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CALL_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CALL_STATUS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CALL_STATUS(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CALL_STATUS(KN_CALL_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
