/*
 * Maps conference response states to int codes and back: RESP_STATE_0 carries 0 and RESP_STATE_1
 * carries 1, and swigToEnum rejects any other code.
 */
package com.kn.jni;

public enum KN_CONFERENCE_RESP_STATE {
  /**
   * With no explicit codes the values depend only on order, so inserting a state before these
   * shifts both.
   */
  KN_CONFERENCE_RESP_STATE_0,
  KN_CONFERENCE_RESP_STATE_1;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_CONFERENCE_RESP_STATE swigToEnum(int swigValue) {
    KN_CONFERENCE_RESP_STATE[] swigValues = KN_CONFERENCE_RESP_STATE.class.getEnumConstants();
    // Only 0 and 1 pass the index test and match; other values reach the loop, find no equal code,
    // and throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CONFERENCE_RESP_STATE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CONFERENCE_RESP_STATE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CONFERENCE_RESP_STATE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CONFERENCE_RESP_STATE(int swigValue) {
    this.swigValue = swigValue;
    // Resets the counter past an explicit code so that implicit constants after it continue in
    // sequence; no constant here uses this path.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CONFERENCE_RESP_STATE(KN_CONFERENCE_RESP_STATE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
