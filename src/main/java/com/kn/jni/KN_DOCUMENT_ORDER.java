/*
 * Two-value sort direction, converted to and from its native integer code.
 */
package com.kn.jni;

public enum KN_DOCUMENT_ORDER {
  /**
   * No constant gives a number, so the no-argument constructor hands out codes from the counter,
   * which starts at 0. ASCENDING gets 0 and DESCENDING gets 1.
   */
  KN_DOCUMENT_ORDER_ASCENDING,
  KN_DOCUMENT_ORDER_DESCENDING;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_DOCUMENT_ORDER swigToEnum(int swigValue) {
    KN_DOCUMENT_ORDER[] swigValues = KN_DOCUMENT_ORDER.class.getEnumConstants();
    // Both codes equal their ordinals and return here. Codes other than 0 and 1 reach the scan and
    // then the exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_DOCUMENT_ORDER swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_DOCUMENT_ORDER.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_DOCUMENT_ORDER() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_DOCUMENT_ORDER(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_DOCUMENT_ORDER(KN_DOCUMENT_ORDER swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
