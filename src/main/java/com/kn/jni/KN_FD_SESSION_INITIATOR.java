/*
 * Maps native session-initiator integers to Java constants: INVALID 0, USER 1, AUTO 2, INBOX_SYNC
 * 3 and MAX 4.
 */
package com.kn.jni;

public enum KN_FD_SESSION_INITIATOR {
  KN_FD_SESSION_INITIATOR_INVALID(0),
  KN_FD_SESSION_INITIATOR_USER,
  KN_FD_SESSION_INITIATOR_AUTO,
  KN_FD_SESSION_INITIATOR_INBOX_SYNC,
  KN_FD_SESSION_INITIATOR_MAX;

  /**
   * Returns the native integer rather than the Java ordinal, though the two coincide for this
   * enum.
   */
  public final int swigValue() {
    return swigValue;
  }

  /**
   * Values equal array positions, so the index check returns directly; swigToEnum(3) gives
   * INBOX_SYNC. The scan only runs for values such as -1 or 5, which then throw
   * IllegalArgumentException.
   */
  public static KN_FD_SESSION_INITIATOR swigToEnum(int swigValue) {
    KN_FD_SESSION_INITIATOR[] swigValues = KN_FD_SESSION_INITIATOR.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_FD_SESSION_INITIATOR swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_FD_SESSION_INITIATOR.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_FD_SESSION_INITIATOR() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_FD_SESSION_INITIATOR(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_FD_SESSION_INITIATOR(KN_FD_SESSION_INITIATOR swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
