/*
 * Converts transmission reasons to and from ints. KN_TRANS_REASON_INVALID is -1, followed by the
 * two disconnect reasons at 0 and 1.
 */
package com.kn.jni;

public enum KN_VIDEO_TRANSMISSION_STATUS_REASON {
  KN_TRANS_REASON_INVALID(-1),
  KN_TRANS_DISCONNECT_REASON_NORMAL,
  KN_TRANS_DISCONNECT_REASON_USER_OUT_OF_COVERAGE_AREA;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_VIDEO_TRANSMISSION_STATUS_REASON swigToEnum(int swigValue) {
    KN_VIDEO_TRANSMISSION_STATUS_REASON[] swigValues = KN_VIDEO_TRANSMISSION_STATUS_REASON.class.getEnumConstants();
    // This index check never succeeds here, because each constant's value is one less than its
    // position; -1, 0 and 1 are all found by the scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_VIDEO_TRANSMISSION_STATUS_REASON swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_VIDEO_TRANSMISSION_STATUS_REASON.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_VIDEO_TRANSMISSION_STATUS_REASON() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_VIDEO_TRANSMISSION_STATUS_REASON(int swigValue) {
    this.swigValue = swigValue;
    // Moving the counter to value+1, here 0, is what gives the next constant the value 0.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_VIDEO_TRANSMISSION_STATUS_REASON(KN_VIDEO_TRANSMISSION_STATUS_REASON swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
