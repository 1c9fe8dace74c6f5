/*
 * Classifies a member's corporation kind as KPOC, EXT_MPTT, EXT or INVALID, numbered 0 to 3 for
 * exchange with native code.
 */
package com.kn.jni;

public enum KN_MEMBER_CORP {
  /**
   * The explicit 0 matches what the counter would give anyway and sets it to 1, so EXT_MPTT is 1,
   * EXT is 2 and INVALID is 3.
   */
  KN_MEMBER_CORP_KPOC(0),
  KN_MEMBER_CORP_EXT_MPTT,
  KN_MEMBER_CORP_EXT,
  KN_MEMBER_CORP_INVALID;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_MEMBER_CORP swigToEnum(int swigValue) {
    KN_MEMBER_CORP[] swigValues = KN_MEMBER_CORP.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_MEMBER_CORP swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_MEMBER_CORP.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_MEMBER_CORP() {
    // Used by each constant that gives no number.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_MEMBER_CORP(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_MEMBER_CORP(KN_MEMBER_CORP swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
