/*
 * Maps camping states to int codes 0 to 3 and back; swigToEnum returns the constant for a known
 * code and throws IllegalArgumentException for others.
 */
package com.kn.jni;

public enum KN_CAMPING_STATE {
  /**
   * Fixing OFF at 0 lets ON, NOT_ALLOWED and INVALID follow as 1, 2 and 3.
   */
  KN_CAMPING_STATE_OFF(0),
  KN_CAMPING_STATE_ON,
  KN_CAMPING_STATE_NOT_ALLOWED,
  KN_CAMPING_STATE_INVALID;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_CAMPING_STATE swigToEnum(int swigValue) {
    KN_CAMPING_STATE[] swigValues = KN_CAMPING_STATE.class.getEnumConstants();
    // Each code equals its index, so 0..3 resolve directly; INVALID is a normal member at 3, while
    // 4 or -1 scan and throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CAMPING_STATE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CAMPING_STATE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CAMPING_STATE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CAMPING_STATE(int swigValue) {
    this.swigValue = swigValue;
    // Moving the counter past the explicit value is what numbers the three implicit constants
    // after OFF.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CAMPING_STATE(KN_CAMPING_STATE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
