/*
 * Maps six shutdown reasons to the native codes 0 through 5 and back. KN_SHUTDOWN_USER_INITIATED
 * fixes 0 and primes the counter at 1. The remaining constants take 1 to 5 in declaration order,
 * with KN_SHUTDOWN_INVALID_REASON last at 5.
 */
package com.kn.jni;

public enum KN_SHUTDOWN_REASON {
  KN_SHUTDOWN_USER_INITIATED(0),
  KN_SHUTDOWN_SUBSCRIPTION_DELETED,
  KN_SHUTDOWN_SUBSCRIPTION_DEACTIVATED,
  KN_SHUTDOWN_ROAMING_DISABLED,
  KN_SHUTDOWN_FORCE_EXIT,
  KN_SHUTDOWN_INVALID_REASON;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_SHUTDOWN_REASON swigToEnum(int swigValue) {
    KN_SHUTDOWN_REASON[] swigValues = KN_SHUTDOWN_REASON.class.getEnumConstants();
    // Code 4 indexes KN_SHUTDOWN_FORCE_EXIT, whose code is 4, so it returns at once. Code 6 fails
    // the bounds check, finds no match in the scan and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_SHUTDOWN_REASON swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_SHUTDOWN_REASON.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_SHUTDOWN_REASON() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_SHUTDOWN_REASON(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_SHUTDOWN_REASON(KN_SHUTDOWN_REASON swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
