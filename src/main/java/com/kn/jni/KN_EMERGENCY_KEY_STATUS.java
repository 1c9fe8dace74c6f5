/*
 * Phases of an emergency key press, passed to and from native code as integers.
 */
package com.kn.jni;

public enum KN_EMERGENCY_KEY_STATUS {
  /**
   * Start is 0, abort is 1 and end is 2. Each code equals its ordinal, so swigToEnum returns all
   * of them through its index check.
   */
  KN_EMERGENCY_KEY_STATUS_PRESS_START(0),
  KN_EMERGENCY_KEY_STATUS_PRESS_ABORT,
  KN_EMERGENCY_KEY_STATUS_PRESS_END;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_EMERGENCY_KEY_STATUS swigToEnum(int swigValue) {
    KN_EMERGENCY_KEY_STATUS[] swigValues = KN_EMERGENCY_KEY_STATUS.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_EMERGENCY_KEY_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Reached for any code outside 0 to 2. The message names the enum class and the rejected code.
    throw new IllegalArgumentException("No enum " + KN_EMERGENCY_KEY_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_EMERGENCY_KEY_STATUS() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Sets this constant's code and moves the shared counter one past it, which is how the
   * unnumbered constants after it get their numbers.
   */
  @SuppressWarnings("unused")
  private KN_EMERGENCY_KEY_STATUS(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_EMERGENCY_KEY_STATUS(KN_EMERGENCY_KEY_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
