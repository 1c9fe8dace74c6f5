/*
 * Converts network bearer kinds between enum constants and int codes; a constant without an
 * explicit code takes the previous code plus one, so declaration order fixes the values.
 */
package com.kn.jni;

public enum KN_BEARER_TYPE {
  /**
   * Starting at -1 shifts the rest: 3G is 0, WIFI 1, OTHERS 2, so no constant sits at the array
   * index equal to its code.
   */
  KN_NETWORK_BEARER_INVALID(-1),
  KN_NETWORK_BEARER_3G,
  KN_NETWORK_BEARER_WIFI,
  KN_NETWORK_BEARER_OTHERS;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_BEARER_TYPE swigToEnum(int swigValue) {
    KN_BEARER_TYPE[] swigValues = KN_BEARER_TYPE.class.getEnumConstants();
    // swigToEnum(0) checks index 0, finds KN_NETWORK_BEARER_INVALID with -1, and falls to the
    // scan, which returns 3G; -1 fails the bounds test and is also found by the scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_BEARER_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_BEARER_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_BEARER_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_BEARER_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_BEARER_TYPE(KN_BEARER_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
