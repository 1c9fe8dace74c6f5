/*
 * Tracks the outcome of a message delete as INVALID, INPROGRESS, FAILURE or SUCCESS, numbered 0 to
 * 3 for exchange with native code.
 */
package com.kn.jni;

public enum KN_MI_MSG_DELETE_STATUS {
  KN_MI_DELETE_INVALID(0),
  KN_MI_DELETE_INPROGRESS,
  KN_MI_DELETE_FAILURE,
  KN_MI_DELETE_SUCCESS;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_MI_MSG_DELETE_STATUS swigToEnum(int swigValue) {
    KN_MI_MSG_DELETE_STATUS[] swigValues = KN_MI_MSG_DELETE_STATUS.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_MI_MSG_DELETE_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_MI_MSG_DELETE_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_MI_MSG_DELETE_STATUS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_MI_MSG_DELETE_STATUS(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_MI_MSG_DELETE_STATUS(KN_MI_MSG_DELETE_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    // Puts the counter one past the copied number.
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because enum constructors run during the enum's own static
   * setup and may not read its non-constant static fields. It starts at 0.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
