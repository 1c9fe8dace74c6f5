/*
 * Maps call history record flag kinds to int codes and back; swigToEnum resolves only exact codes,
 * throwing IllegalArgumentException for anything else.
 */
package com.kn.jni;

public enum KN_CALL_HIST_REC_FLAGS {
  /**
   * Numbered by position: CALL_MISSED is 0 and BGC_STATS_RECVD is 1, consecutive codes rather than
   * separate bit values, so an int holding both cannot be resolved to one constant.
   */
  KN_CALL_HIST_REC_CALL_MISSED,
  KN_CALL_HIST_REC_BGC_STATS_RECVD;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_CALL_HIST_REC_FLAGS swigToEnum(int swigValue) {
    KN_CALL_HIST_REC_FLAGS[] swigValues = KN_CALL_HIST_REC_FLAGS.class.getEnumConstants();
    // For code 1 the direct index check succeeds; a value such as 2 is out of range, scans, finds
    // no match and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CALL_HIST_REC_FLAGS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CALL_HIST_REC_FLAGS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CALL_HIST_REC_FLAGS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CALL_HIST_REC_FLAGS(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CALL_HIST_REC_FLAGS(KN_CALL_HIST_REC_FLAGS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
