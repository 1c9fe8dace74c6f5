/*
 * Maps native initial-member-notify integers to DISABLE 0 and ENABLE 1, numbered by declaration
 * order.
 */
package com.kn.jni;

public enum KN_INITIAL_MEMBER_NOTIFY_E {
  KN_INITIAL_MEMBER_NOTIFY_DISABLE,
  KN_INITIAL_MEMBER_NOTIFY_ENABLE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * A value is returned from its array slot only if that constant's number equals it; otherwise
   * the scan covers non-sequential numbering. Here 0 and 1 hit directly, and 2 throws
   * IllegalArgumentException.
   */
  public static KN_INITIAL_MEMBER_NOTIFY_E swigToEnum(int swigValue) {
    KN_INITIAL_MEMBER_NOTIFY_E[] swigValues = KN_INITIAL_MEMBER_NOTIFY_E.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_INITIAL_MEMBER_NOTIFY_E swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_INITIAL_MEMBER_NOTIFY_E.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_INITIAL_MEMBER_NOTIFY_E() {
    // Unnumbered constants take the next counter value, so reordering them changes their native
    // numbers.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_INITIAL_MEMBER_NOTIFY_E(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_INITIAL_MEMBER_NOTIFY_E(KN_INITIAL_MEMBER_NOTIFY_E swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
