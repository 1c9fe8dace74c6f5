/*
 * Call end reasons, converted to and from native integer codes.
 */
package com.kn.jni;

public enum KN_END_CALL_REASON_E {
  /**
   * NORMAL is 0, so DISCONNECTED_BY_USER takes 1 from the counter.
   */
  KN_END_CALL_REASON_NORMAL(0),
  KN_END_CALL_REASON_DISCONNECTED_BY_USER;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_END_CALL_REASON_E swigToEnum(int swigValue) {
    KN_END_CALL_REASON_E[] swigValues = KN_END_CALL_REASON_E.class.getEnumConstants();
    // Both codes equal their ordinals and return from this check. Other codes fall through to the
    // exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_END_CALL_REASON_E swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_END_CALL_REASON_E.class + " with value " + swigValue);
  }

  /**
   * Takes the next counter value and advances it. Constants are built in declaration order, so
   * each unnumbered one gets the previous code plus one.
   */
  @SuppressWarnings("unused")
  private KN_END_CALL_REASON_E() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_END_CALL_REASON_E(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_END_CALL_REASON_E(KN_END_CALL_REASON_E swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
