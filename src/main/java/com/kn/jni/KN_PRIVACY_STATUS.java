/*
 * Pairs three privacy status constants with the integer codes 0, 1 and 2 used across the native
 * boundary. Each constant takes its code from the SwigNext counter in declaration order, so
 * reordering the constants changes their codes.
 */
package com.kn.jni;

public enum KN_PRIVACY_STATUS {
  KN_PRIV_STATUS_CODED,
  KN_PRIV_STATUS_CLEAR,
  KN_PRIV_STATUS_NONE;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_PRIVACY_STATUS swigToEnum(int swigValue) {
    KN_PRIVACY_STATUS[] swigValues = KN_PRIVACY_STATUS.class.getEnumConstants();
    // Any code other than 0, 1 or 2 fails both the direct index check and the scan and ends in
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_PRIVACY_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_PRIVACY_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_PRIVACY_STATUS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_PRIVACY_STATUS(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_PRIVACY_STATUS(KN_PRIVACY_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
