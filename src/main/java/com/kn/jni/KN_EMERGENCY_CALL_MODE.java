/*
 * Emergency call modes as native integer codes. KN_EmergencyConfigInfo returns this type from both
 * getEmrgCallMode and getEmrgHardPTTMode.
 */
package com.kn.jni;

public enum KN_EMERGENCY_CALL_MODE {
  /**
   * INVALID is 0, then MANUAL 1, AUTOMATIC 2 and MAX 3, so each code equals its ordinal.
   */
  KN_EC_MODE_INVALID(0),
  KN_EC_MODE_MANUAL,
  KN_EC_MODE_AUTOMATIC,
  KN_EC_MODE_MAX;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * A native code with no constant, such as 4, passes neither the index check nor the scan. It
   * ends in IllegalArgumentException, which propagates to whichever getter called this.
   */
  public static KN_EMERGENCY_CALL_MODE swigToEnum(int swigValue) {
    KN_EMERGENCY_CALL_MODE[] swigValues = KN_EMERGENCY_CALL_MODE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_EMERGENCY_CALL_MODE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_EMERGENCY_CALL_MODE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_EMERGENCY_CALL_MODE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_EMERGENCY_CALL_MODE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_EMERGENCY_CALL_MODE(KN_EMERGENCY_CALL_MODE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
