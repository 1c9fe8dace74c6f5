/*
 * Maps call alert kinds to consecutive int codes 0 to 2 and back, with swigValue giving a
 * constant's code and swigToEnum resolving a code or throwing when none matches.
 */
package com.kn.jni;

public enum KN_CALL_ALERT_TYPE {
  /**
   * With no explicit codes, the no-arg constructor numbers constants by position, so inserting or
   * reordering one changes the code of every constant after it.
   */
  KN_CALL_ALERT_TYPE_VIDEO_MISSED,
  KN_CALL_ALERT_TYPE_END,
  KN_CALL_ALERT_TYPE_MISSED;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_CALL_ALERT_TYPE swigToEnum(int swigValue) {
    KN_CALL_ALERT_TYPE[] swigValues = KN_CALL_ALERT_TYPE.class.getEnumConstants();
    // Codes 0..2 are found directly by index; any other value, such as 3 or -1, goes through the
    // scan and reaches the exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CALL_ALERT_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CALL_ALERT_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CALL_ALERT_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CALL_ALERT_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CALL_ALERT_TYPE(KN_CALL_ALERT_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because an enum constructor may not read the enum's own
   * static fields; it starts at 0 when constant construction first touches it.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
