/*
 * Enum of APN types, each paired with an integer code. The codes run 0, 1, 2 in declaration order:
 * IMS is set explicitly and the rest follow through the SwigNext counter.
 */
package com.fenmezo.jni;

@SuppressWarnings("all")
public enum kn_plt_apn_type_e {
  KN_PLT_IMS_APN(0),
  KN_PLT_INTET_APN,
  KN_PLT_CBS_APN;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Because each code equals the constant's position, any valid code is found by the index check
   * without the loop. A code outside 0–2 throws IllegalArgumentException.
   */
  public static kn_plt_apn_type_e swigToEnum(int swigValue) {
    kn_plt_apn_type_e[] swigValues = kn_plt_apn_type_e.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (kn_plt_apn_type_e swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + kn_plt_apn_type_e.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private kn_plt_apn_type_e() {
    this.swigValue = SwigNext.next();
  }

  @SuppressWarnings("unused")
  private kn_plt_apn_type_e(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.setNext(swigValue+1);
  }

  public final int swigValue;

  public static class SwigNext {

    public static int next() {
      return nextValue++;
    }

    public static int setNext(int value) {
      return nextValue = value;
    }

    public static int nextValue = 0;
  }


}
