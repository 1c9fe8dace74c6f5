/*
 * Maps call history operations to sparse int codes 0, 2 and 5 and back, with swigToEnum throwing
 * for the gaps.
 */
package com.kn.jni;

public enum KN_CH_Operation {
  KN_CH_REC_ADD(0),
  /**
   * Explicit codes skip 1, 3 and 4, so those ints name no constant.
   */
  KN_CH_REC_UPDATE(2),
  KN_CH_THREAD_UPDATE(5);

  public final int swigValue() {
    return swigValue;
  }

  public static KN_CH_Operation swigToEnum(int swigValue) {
    KN_CH_Operation[] swigValues = KN_CH_Operation.class.getEnumConstants();
    // swigToEnum(2) reads index 2, finds THREAD_UPDATE with 5 and scans to REC_UPDATE;
    // swigToEnum(1) finds REC_UPDATE's 2 at index 1, scans without a match and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CH_Operation swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CH_Operation.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CH_Operation() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CH_Operation(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CH_Operation(KN_CH_Operation swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
