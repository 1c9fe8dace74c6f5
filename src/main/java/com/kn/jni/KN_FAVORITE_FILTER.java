/*
 * Java enum tied to a native integer type, but it declares no constants, so it has nothing to map.
 */
package com.kn.jni;

public enum KN_FAVORITE_FILTER {
  ;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * With no constants the array is empty, so both lookups fail and any value, 0 included, ends in
   * IllegalArgumentException.
   */
  public static KN_FAVORITE_FILTER swigToEnum(int swigValue) {
    KN_FAVORITE_FILTER[] swigValues = KN_FAVORITE_FILTER.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_FAVORITE_FILTER swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_FAVORITE_FILTER.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_FAVORITE_FILTER() {
    // The constructors keep SwigNext.next one past the last value, so an unnumbered constant
    // follows its predecessor.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_FAVORITE_FILTER(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_FAVORITE_FILTER(KN_FAVORITE_FILTER swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because an enum constructor may not read the enum's own
   * static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
