/*
 * Maps call types to int codes and back; explicit codes at the first constant and at BROADCAST
 * leave a gap from 4 to 6 that swigToEnum does not accept.
 */
package com.kn.jni;

public enum KN_CALL_TYPE {
  /**
   * Starting at 1 gives PRE_ARRANGED 2 and ADHOC 3.
   */
  KN_ONE_TO_ONE_PRIVATE_CALL(1),
  KN_PRE_ARRANGED_GROUP_CALL,
  KN_ADHOC_GROUP_CALL,
  /**
   * Sets 7, so the three following video constants become 8, 9 and 10.
   */
  KN_BROADCAST_GROUP_CALL(7),
  KN_ONE_TO_ONE_PRIVATE_VIDEO_CALL,
  KN_PRE_ARRANGED_GROUP_VIDEO_CALL,
  KN_ADHOC_GROUP_VIDOE_CALL;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_CALL_TYPE swigToEnum(int swigValue) {
    KN_CALL_TYPE[] swigValues = KN_CALL_TYPE.class.getEnumConstants();
    // No code equals its index here (index 0 holds 1), so every lookup takes the scan;
    // swigToEnum(5) finds nothing and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CALL_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CALL_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CALL_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CALL_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CALL_TYPE(KN_CALL_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
