/*
 * Maps six tab constants to ints 0 through 5, each taking the running counter because none gives
 * an explicit value. swigValue and swigToEnum convert in both directions.
 */
package com.kn.jni;

public enum KN_TAB_INFO {
  KN_TAB_INFO_0,
  KN_TAB_INFO_1,
  KN_TAB_INFO_2,
  KN_TAB_INFO_3,
  KN_TAB_INFO_4,
  KN_TAB_INFO_5;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_TAB_INFO swigToEnum(int swigValue) {
    KN_TAB_INFO[] swigValues = KN_TAB_INFO.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Reached only for ints with no constant, such as 6 or -1; nothing matches, so the call
    // throws.
    for (KN_TAB_INFO swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_TAB_INFO.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_TAB_INFO() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_TAB_INFO(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_TAB_INFO(KN_TAB_INFO swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * A nested holder class lets enum constructors update the counter, which Java forbids for the
   * enum's own static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
