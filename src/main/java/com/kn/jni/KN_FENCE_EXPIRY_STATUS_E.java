/*
 * Maps native fence-expiry integers to Java constants. NOT_EXPIRED is 0 and EXPIRED is 1, both
 * drawn from a counter that starts at zero.
 */
package com.kn.jni;

public enum KN_FENCE_EXPIRY_STATUS_E {
  KN_FENCE_NOT_EXPIRED,
  KN_FENCE_EXPIRED;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Values 0 and 1 hit the array-index shortcut. Anything else fails both the index test and the
   * scan and raises IllegalArgumentException rather than returning null.
   */
  public static KN_FENCE_EXPIRY_STATUS_E swigToEnum(int swigValue) {
    KN_FENCE_EXPIRY_STATUS_E[] swigValues = KN_FENCE_EXPIRY_STATUS_E.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_FENCE_EXPIRY_STATUS_E swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_FENCE_EXPIRY_STATUS_E.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_FENCE_EXPIRY_STATUS_E() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_FENCE_EXPIRY_STATUS_E(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_FENCE_EXPIRY_STATUS_E(KN_FENCE_EXPIRY_STATUS_E swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Starts at zero, so the first unnumbered constant receives 0.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
