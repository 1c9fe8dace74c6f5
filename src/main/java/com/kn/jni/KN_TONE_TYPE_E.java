/*
 * Numbers four tone types 0 to 3 in declaration order, with KN_TONE_TYPE_INVALID as 0, and
 * converts between the constants and those ints.
 */
package com.kn.jni;

public enum KN_TONE_TYPE_E {
  KN_TONE_TYPE_INVALID,
  KN_TONE_TYPE_EMERGENCY,
  KN_TONE_TYPE_EVAC,
  KN_TONE_TYPE_BLAST;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_TONE_TYPE_E swigToEnum(int swigValue) {
    KN_TONE_TYPE_E[] swigValues = KN_TONE_TYPE_E.class.getEnumConstants();
    // Every value equals its position, so the int doubles as an index: swigToEnum(3) returns
    // KN_TONE_TYPE_BLAST directly.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_TONE_TYPE_E swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Out-of-range ints such as 4 fall through the scan and end here.
    throw new IllegalArgumentException("No enum " + KN_TONE_TYPE_E.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_TONE_TYPE_E() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_TONE_TYPE_E(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_TONE_TYPE_E(KN_TONE_TYPE_E swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
