/*
 * Holds a single client mode update constant with code 0 and converts it to and from an int;
 * swigToEnum accepts only 0 and throws IllegalArgumentException for every other value.
 */
package com.kn.jni;

public enum KN_CLIENT_MODE_UPDATE {
  /**
   * Being the only constant, it takes code 0 from the counter.
   */
  KN_CLIENT_MODE_UPDATE_FROM_LMR_TO_HYBRID;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_CLIENT_MODE_UPDATE swigToEnum(int swigValue) {
    KN_CLIENT_MODE_UPDATE[] swigValues = KN_CLIENT_MODE_UPDATE.class.getEnumConstants();
    // The single-element array means only 0 passes the bounds check and matches; the scan then
    // finds nothing for other inputs.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CLIENT_MODE_UPDATE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CLIENT_MODE_UPDATE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CLIENT_MODE_UPDATE() {
    // After this runs the counter holds 1, which no constant uses.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CLIENT_MODE_UPDATE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CLIENT_MODE_UPDATE(KN_CLIENT_MODE_UPDATE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
