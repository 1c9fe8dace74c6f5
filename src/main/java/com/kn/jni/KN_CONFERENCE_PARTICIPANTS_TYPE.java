/*
 * Maps the two conference participant types to int codes 0 and 1 and back; swigValue returns a
 * constant's code, and swigToEnum resolves a code or throws.
 */
package com.kn.jni;

public enum KN_CONFERENCE_PARTICIPANTS_TYPE {
  /**
   * Numbered by position through the no-arg constructor, so PARTICIPANTS_TYPE_0 is 0 and
   * PARTICIPANTS_TYPE_1 is 1.
   */
  KN_CONFERENCE_PARTICIPANTS_TYPE_0,
  KN_CONFERENCE_PARTICIPANTS_TYPE_1;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_CONFERENCE_PARTICIPANTS_TYPE swigToEnum(int swigValue) {
    KN_CONFERENCE_PARTICIPANTS_TYPE[] swigValues = KN_CONFERENCE_PARTICIPANTS_TYPE.class.getEnumConstants();
    // A valid code equals its index, so the direct read succeeds; for 2 the bounds test fails, the
    // scan finds nothing and IllegalArgumentException follows.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CONFERENCE_PARTICIPANTS_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CONFERENCE_PARTICIPANTS_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CONFERENCE_PARTICIPANTS_TYPE() {
    // The post-increment hands out the current counter and leaves the next number for the
    // following constant.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CONFERENCE_PARTICIPANTS_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CONFERENCE_PARTICIPANTS_TYPE(KN_CONFERENCE_PARTICIPANTS_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
