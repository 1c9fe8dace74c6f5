/*
 * Enum meant to bridge native integer values to Java constants, though it declares none.
 * swigToEnum first tries the constant at the index equal to the value, then scans all constants,
 * and otherwise throws IllegalArgumentException; with no constants every call throws.
 */
package com.kn.jni;

public enum VIDEO_STAT_INTO_TYPE_E {
  ;

  public final int swigValue() {
    return swigValue;
  }

  public static VIDEO_STAT_INTO_TYPE_E swigToEnum(int swigValue) {
    VIDEO_STAT_INTO_TYPE_E[] swigValues = VIDEO_STAT_INTO_TYPE_E.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VIDEO_STAT_INTO_TYPE_E swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VIDEO_STAT_INTO_TYPE_E.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VIDEO_STAT_INTO_TYPE_E() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VIDEO_STAT_INTO_TYPE_E(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VIDEO_STAT_INTO_TYPE_E(VIDEO_STAT_INTO_TYPE_E swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because a Java enum constructor may not read a non-constant
   * static field of its own enum.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
