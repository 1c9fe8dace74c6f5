/*
 * Wraps a single disconnect reason with code 1 and converts between it and the native integer.
 */
package com.kn.jni;

public enum KN_DISCONNECT_REASON {
  /**
   * With one constant the array has length 1, so the index shortcut never applies and code 1 is
   * found by the scan. Any other code throws IllegalArgumentException.
   */
  KN_DISCONNECT_REASON_NORMAL(1);

  public final int swigValue() {
    return swigValue;
  }

  public static KN_DISCONNECT_REASON swigToEnum(int swigValue) {
    KN_DISCONNECT_REASON[] swigValues = KN_DISCONNECT_REASON.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_DISCONNECT_REASON swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_DISCONNECT_REASON.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_DISCONNECT_REASON() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_DISCONNECT_REASON(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_DISCONNECT_REASON(KN_DISCONNECT_REASON swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because an enum constructor may not read a non-constant
   * static field of its own enum.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
