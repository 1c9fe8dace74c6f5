/*
 * Identifies which kind of map service call is meant, as five constants numbered 0 to 4 in
 * declaration order. swigValue() yields the number for native calls, and swigToEnum() maps a
 * native number back.
 */
package com.kn.jni;

public enum KN_MAP_API_TYPE {
  KN_MAP_WEB_SERVICE_API,
  KN_MAP_ANDROID_API,
  KN_MAP_JAVA_SCRIPT_API,
  KN_MAP_DIRECTION_API,
  KN_MAP_GEO_CODING_API;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_MAP_API_TYPE swigToEnum(int swigValue) {
    KN_MAP_API_TYPE[] swigValues = KN_MAP_API_TYPE.class.getEnumConstants();
    // Here each constant's value equals its ordinal, so every valid number returns from this
    // indexed check, and the loop is reached only for unknown values.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_MAP_API_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_MAP_API_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_MAP_API_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_MAP_API_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_MAP_API_TYPE(KN_MAP_API_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
