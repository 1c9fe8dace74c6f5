/*
 * Pairs each location-config scope with the integer the native layer uses. No constant gives a
 * number, so the values run 0 to 3 in declaration order, and swigToEnum() finds each one by direct
 * index.
 */
package com.kn.jni;

public enum KN_LOCATION_CONFIG_SCOPE {
  KN_LOC_CONFIG_SCOPE_DELETE_ALL,
  KN_LOC_CONFIG_SCOPE_FULL,
  KN_LOC_CONFIG_SCOPE_UPDATE,
  KN_LOC_CONFIG_SCOPE_DELETE;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_LOCATION_CONFIG_SCOPE swigToEnum(int swigValue) {
    KN_LOCATION_CONFIG_SCOPE[] swigValues = KN_LOCATION_CONFIG_SCOPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_LOCATION_CONFIG_SCOPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_LOCATION_CONFIG_SCOPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_LOCATION_CONFIG_SCOPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_LOCATION_CONFIG_SCOPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_LOCATION_CONFIG_SCOPE(KN_LOCATION_CONFIG_SCOPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because enum constructors run before the enum's own static
   * fields are set and may not read them. This holder starts at 0 before the first constant is
   * built.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
