/*
 * Maps MC_VIDEO_SOURCE_POSITION_BACK to 0 and MC_VIDEO_SOURCE_POSITION_FRONT to 1 by declaration
 * order and converts them back. Swapping the two lines would swap their ints.
 */
package com.kn.jni;

public enum MC_VIDEO_SOURCE_POSITION {
  MC_VIDEO_SOURCE_POSITION_BACK,
  MC_VIDEO_SOURCE_POSITION_FRONT;

  public final int swigValue() {
    return swigValue;
  }

  public static MC_VIDEO_SOURCE_POSITION swigToEnum(int swigValue) {
    MC_VIDEO_SOURCE_POSITION[] swigValues = MC_VIDEO_SOURCE_POSITION.class.getEnumConstants();
    // Values equal their positions, so 0 and 1 are returned by index, while other ints go to the
    // scan and then throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MC_VIDEO_SOURCE_POSITION swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MC_VIDEO_SOURCE_POSITION.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private MC_VIDEO_SOURCE_POSITION() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private MC_VIDEO_SOURCE_POSITION(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private MC_VIDEO_SOURCE_POSITION(MC_VIDEO_SOURCE_POSITION swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    /**
     * Shared by all constructors; the ones given an explicit value reset it to value+1.
     */
    private static int next = 0;
  }
}
