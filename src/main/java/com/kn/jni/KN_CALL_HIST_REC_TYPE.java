/*
 * Maps the twelve call history record types to int codes 0 to 11 and back; codes come from
 * declaration order, and swigToEnum resolves a code or throws IllegalArgumentException when none
 * matches.
 */
package com.kn.jni;

public enum KN_CALL_HIST_REC_TYPE {
  /**
   * Position sets the code: PVT_CALL is 0, EMERGENCY 2, GROUP_CALL 5, and so on, so adding a
   * constant in the middle renumbers all later ones.
   */
  KN_CALL_HIST_REC_PVT_CALL,
  KN_CALL_HIST_REC_PVT_VIDEO_CALL,
  KN_CALL_HIST_REC_EMERGENCY,
  KN_CALL_HIST_REC_IPA,
  KN_CALL_HIST_REC_BGC_CALL,
  KN_CALL_HIST_REC_GROUP_CALL,
  KN_CALL_HIST_REC_GROUP_VIDEO_CALL,
  KN_CALL_HIST_REC_GEO,
  KN_CALL_HIST_REC_ABDG,
  KN_CALL_HIST_REC_SM,
  KN_CALL_HIST_REC_ADHOC_CALL,
  /**
   * As the twelfth constant this receives code 11, the highest value swigToEnum accepts.
   */
  KN_CALL_HIST_REC_ADHOC_VIDEO_CALL;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_CALL_HIST_REC_TYPE swigToEnum(int swigValue) {
    KN_CALL_HIST_REC_TYPE[] swigValues = KN_CALL_HIST_REC_TYPE.class.getEnumConstants();
    // Because every code equals its index, swigToEnum(7) reads index 7 and returns
    // KN_CALL_HIST_REC_GEO without scanning; 12 or above falls through and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CALL_HIST_REC_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CALL_HIST_REC_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CALL_HIST_REC_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CALL_HIST_REC_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CALL_HIST_REC_TYPE(KN_CALL_HIST_REC_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
