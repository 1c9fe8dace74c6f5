/*
 * Translates between native integer codes and five Java constants: swigValue() gives a constant's
 * code, and swigToEnum() gives the constant for a code. No constant names its own code, so each
 * one is built by the no-argument constructor. That constructor takes the next value from the
 * SwigNext counter, which numbers the constants 0 through 4 in declaration order.
 */
package com.kn.jni;

public enum KN_PLTUPDATE_VAL_T {
  KN_UPDATE_HA_VALUE,
  KN_UPDATE_APN_SWITCH,
  KN_UPDATE_WAKELOCK_RELEASE_EVNT,
  KN_UPDATE_PREF_IP,
  KN_UPDATE_ACCESS_TOKEN_VALUE;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_PLTUPDATE_VAL_T swigToEnum(int swigValue) {
    KN_PLTUPDATE_VAL_T[] swigValues = KN_PLTUPDATE_VAL_T.class.getEnumConstants();
    // Codes equal ordinals here, so swigToEnum(3) returns KN_UPDATE_PREF_IP straight from index 3.
    // A code such as 7 skips to the scan, finds nothing and throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_PLTUPDATE_VAL_T swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_PLTUPDATE_VAL_T.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_PLTUPDATE_VAL_T() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_PLTUPDATE_VAL_T(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_PLTUPDATE_VAL_T(KN_PLTUPDATE_VAL_T swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
