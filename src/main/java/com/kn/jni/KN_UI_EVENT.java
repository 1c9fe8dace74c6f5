/*
 * Holds a single UI event constant, KN_UI_IN_FOCUS, with native value 0, and converts it to and
 * from that int.
 */
package com.kn.jni;

public enum KN_UI_EVENT {
  KN_UI_IN_FOCUS;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_UI_EVENT swigToEnum(int swigValue) {
    KN_UI_EVENT[] swigValues = KN_UI_EVENT.class.getEnumConstants();
    // Only 0 passes this check. Any other int is scanned without a match and throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_UI_EVENT swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_UI_EVENT.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_UI_EVENT() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_UI_EVENT(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_UI_EVENT(KN_UI_EVENT swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    /**
     * Starts at 0 and is read once, when the single constant is built.
     */
    private static int next = 0;
  }
}
