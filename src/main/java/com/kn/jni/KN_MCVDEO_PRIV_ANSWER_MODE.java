/*
 * Carries the answer mode for private video pull calls as an enum with one constant, AUTO, whose
 * native number is 0.
 */
package com.kn.jni;

public enum KN_MCVDEO_PRIV_ANSWER_MODE {
  KN_MC_VIDEO_PULL_ANSWER_MODE_AUTO;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_MCVDEO_PRIV_ANSWER_MODE swigToEnum(int swigValue) {
    KN_MCVDEO_PRIV_ANSWER_MODE[] swigValues = KN_MCVDEO_PRIV_ANSWER_MODE.class.getEnumConstants();
    // With one constant, only 0 passes the indexed check. Every other number falls through to the
    // loop and then throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_MCVDEO_PRIV_ANSWER_MODE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_MCVDEO_PRIV_ANSWER_MODE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_MCVDEO_PRIV_ANSWER_MODE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_MCVDEO_PRIV_ANSWER_MODE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_MCVDEO_PRIV_ANSWER_MODE(KN_MCVDEO_PRIV_ANSWER_MODE swigEnum) {
    // Copies another constant's number and moves the counter past it, so the next unnumbered
    // constant follows that one.
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  /**
   * Set once by whichever constructor built the constant, and never changed.
   */
  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
