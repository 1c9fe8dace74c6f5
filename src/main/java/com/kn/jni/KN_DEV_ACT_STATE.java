/*
 * Maps device activation states to the integer codes exchanged with native code, and converts both
 * ways through swigValue and swigToEnum.
 */
package com.kn.jni;

public enum KN_DEV_ACT_STATE {
  /**
   * Only the first constant has an explicit number. Each later one takes the counter's next value,
   * so ACTIVATED is 1, SIM_SWAP is 2 and DATA_RESET is 3.
   */
  KN_DEV_STATE_NOT_ACTIVATED(0),
  KN_DEV_STATE_ACTIVATED,
  KN_DEV_STATE_SIM_SWAP,
  KN_DEV_STATE_DATA_RESET;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_DEV_ACT_STATE swigToEnum(int swigValue) {
    KN_DEV_ACT_STATE[] swigValues = KN_DEV_ACT_STATE.class.getEnumConstants();
    // Every code here equals its ordinal, so 0 through 3 return from this index check. Any other
    // code falls through the scan and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_DEV_ACT_STATE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_DEV_ACT_STATE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_DEV_ACT_STATE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_DEV_ACT_STATE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_DEV_ACT_STATE(KN_DEV_ACT_STATE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
