/*
 * Has no constants but offers the same int conversions as its sibling enums, so swigToEnum can
 * never return and throws IllegalArgumentException for any int.
 */
package com.kn.jni;

public enum MC_VIDEO_SOURCE_TYPE {
  ;

  public final int swigValue() {
    return swigValue;
  }

  public static MC_VIDEO_SOURCE_TYPE swigToEnum(int swigValue) {
    MC_VIDEO_SOURCE_TYPE[] swigValues = MC_VIDEO_SOURCE_TYPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Iterates over an empty array, so control always reaches the throw.
    for (MC_VIDEO_SOURCE_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MC_VIDEO_SOURCE_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private MC_VIDEO_SOURCE_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Would pin a constant to swigValue and continue the numbering after it, but no constant uses
   * it.
   */
  @SuppressWarnings("unused")
  private MC_VIDEO_SOURCE_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private MC_VIDEO_SOURCE_TYPE(MC_VIDEO_SOURCE_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
