/*
 * Maps native generic-data-type integers to Java constants, counting up from the explicit 0 on
 * BOOL_P: INT_P is 1, UINT_P 2 and GEN_STRING_ARRAY 3.
 */
package com.kn.jni;

public enum KN_GENERIC_DATA_TYPE {
  KN_GENERIC_DATA_TYPE_BOOL_P(0),
  KN_GENERIC_DATA_TYPE_INT_P,
  KN_GENERIC_DATA_TYPE_UINT_P,
  KN_GENERIC_DATA_TYPE_GEN_STRING_ARRAY;

  /**
   * Use this integer for native calls instead of the ordinal; the two match here only because
   * numbering starts at 0 without gaps.
   */
  public final int swigValue() {
    return swigValue;
  }

  /**
   * For 0 to 3 the array position equals the value, so the result comes from the index check.
   * Other integers run the scan and throw IllegalArgumentException.
   */
  public static KN_GENERIC_DATA_TYPE swigToEnum(int swigValue) {
    KN_GENERIC_DATA_TYPE[] swigValues = KN_GENERIC_DATA_TYPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_GENERIC_DATA_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_GENERIC_DATA_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_GENERIC_DATA_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_GENERIC_DATA_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_GENERIC_DATA_TYPE(KN_GENERIC_DATA_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
