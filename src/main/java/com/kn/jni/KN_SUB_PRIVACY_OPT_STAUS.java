/*
 * Maps three privacy opt-in states to native codes 0, 1 and 2. The first constant takes 0 from the
 * counter, and KN_SUB_PRIVACY_STS_OPT_IN states 1, which moves the counter to 2. The last constant
 * then takes 2.
 */
package com.kn.jni;

public enum KN_SUB_PRIVACY_OPT_STAUS {
  KN_SUB_PRIVACY_STS_0,
  KN_SUB_PRIVACY_STS_OPT_IN(1),
  KN_SUB_PRIVACY_STS_2;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_SUB_PRIVACY_OPT_STAUS swigToEnum(int swigValue) {
    KN_SUB_PRIVACY_OPT_STAUS[] swigValues = KN_SUB_PRIVACY_OPT_STAUS.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_SUB_PRIVACY_OPT_STAUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_SUB_PRIVACY_OPT_STAUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_SUB_PRIVACY_OPT_STAUS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_SUB_PRIVACY_OPT_STAUS(int swigValue) {
    this.swigValue = swigValue;
    // Setting next to the stated code plus one is what gives KN_SUB_PRIVACY_STS_2 its code of 2.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_SUB_PRIVACY_OPT_STAUS(KN_SUB_PRIVACY_OPT_STAUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
