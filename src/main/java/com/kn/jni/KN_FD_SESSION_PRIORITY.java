/*
 * Translates native priority integers into Java constants and back. INVALID is 0, and LOW through
 * MAX take 1 to 5 in declaration order.
 */
package com.kn.jni;

public enum KN_FD_SESSION_PRIORITY {
  KN_FD_SESSION_PRIORITY_INVALID(0),
  KN_FD_SESSION_PRIORITY_LOW,
  KN_FD_SESSION_PRIORITY_MEDIUM,
  KN_FD_SESSION_PRIORITY_HIGH,
  KN_FD_SESSION_PRIORITY_EMERGENCY,
  KN_FD_SESSION_PRIORITY_MAX;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Lookup takes constant time when the value is also the array index, as here: swigToEnum(4)
   * returns EMERGENCY. Out-of-range input such as 6 skips the index test, scans, and throws
   * IllegalArgumentException.
   */
  public static KN_FD_SESSION_PRIORITY swigToEnum(int swigValue) {
    KN_FD_SESSION_PRIORITY[] swigValues = KN_FD_SESSION_PRIORITY.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_FD_SESSION_PRIORITY swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_FD_SESSION_PRIORITY.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_FD_SESSION_PRIORITY() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_FD_SESSION_PRIORITY(int swigValue) {
    // Writes the counter so that later unnumbered constants continue from this value.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_FD_SESSION_PRIORITY(KN_FD_SESSION_PRIORITY swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
