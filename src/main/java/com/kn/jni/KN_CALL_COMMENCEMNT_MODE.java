/*
 * Maps call start modes to int codes and back; swigValue returns a constant's stored code and
 * swigToEnum resolves a code, throwing IllegalArgumentException when no constant carries it.
 */
package com.kn.jni;

public enum KN_CALL_COMMENCEMNT_MODE {
  KN_CALL_MODE_AUTO,
  KN_CALL_MODE_MANUAL,
  /**
   * Numbering by position gives AUTO 0, MANUAL 1 and INVALID 2, so INVALID is an ordinary member
   * and swigToEnum(2) returns it rather than throwing.
   */
  KN_CALL_MODE_INVALID;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_CALL_COMMENCEMNT_MODE swigToEnum(int swigValue) {
    KN_CALL_COMMENCEMNT_MODE[] swigValues = KN_CALL_COMMENCEMNT_MODE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CALL_COMMENCEMNT_MODE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CALL_COMMENCEMNT_MODE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CALL_COMMENCEMNT_MODE() {
    // The counter is read and then post-incremented, so the first implicit constant gets 0 and the
    // next 1.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CALL_COMMENCEMNT_MODE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CALL_COMMENCEMNT_MODE(KN_CALL_COMMENCEMNT_MODE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
