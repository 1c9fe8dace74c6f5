/*
 * Enum of data-session states tied to integer codes that swigValue() returns and swigToEnum
 * resolves.
 */
package com.kn.jni;

public enum KN_DATA_SESSION_STATUS {
  /**
   * Codes follow declaration order from 0: DOWN 0, RESET 1, UP 2 and WAIT_TIMER_EXPIRY 3.
   * Reordering these lines changes the codes of the moved constants.
   */
  KN_DATA_SESSION_DOWN,
  KN_DATA_SESSION_RESET,
  KN_DATA_SESSION_UP,
  KN_DATA_SESSION_WAIT_TIMER_EXPIRY;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_DATA_SESSION_STATUS swigToEnum(int swigValue) {
    KN_DATA_SESSION_STATUS[] swigValues = KN_DATA_SESSION_STATUS.class.getEnumConstants();
    // The index shortcut covers 0 to 3. Any other int reaches the throw after a scan that finds no
    // match.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_DATA_SESSION_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_DATA_SESSION_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_DATA_SESSION_STATUS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_DATA_SESSION_STATUS(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_DATA_SESSION_STATUS(KN_DATA_SESSION_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
