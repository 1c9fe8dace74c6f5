/*
 * Enum that maps integer codes to constants, but it declares no constants. swigToEnum therefore
 * throws IllegalArgumentException for every value: for 0, the bounds test against length 0 fails
 * and the scan loop never runs.
 */
package com.kn.jni;

public enum KN_CQI_Catagory_e {
  ;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_CQI_Catagory_e swigToEnum(int swigValue) {
    KN_CQI_Catagory_e[] swigValues = KN_CQI_Catagory_e.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CQI_Catagory_e swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CQI_Catagory_e.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CQI_Catagory_e() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CQI_Catagory_e(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CQI_Catagory_e(KN_CQI_Catagory_e swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because enum constructors may not read the enum's own
   * static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
