/*
 * Maps native floor-status codes to Java constants, starting at RELEASED 1 and counting up to
 * REQUEST_FAILED 9.
 */
package com.kn.jni;

public enum KN_FLOOR_STATUS {
  KN_FLOOR_RELEASED(1),
  KN_FLOOR_GRANTED,
  KN_FLOOR_TAKEN,
  KN_FLOOR_IDLE,
  KN_FLOOR_REVOKED,
  KN_FLOOR_DENIED,
  KN_FLOOR_REQUESTED,
  KN_FLOOR_REVOKE_WARNING,
  KN_FLOOR_REQUEST_FAILED;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Every value is one above its array position, so the index shortcut always misses.
   * swigToEnum(1) checks index 1, finds GRANTED holding 2, then scans and finds RELEASED. Codes 0
   * and 10 throw IllegalArgumentException.
   */
  public static KN_FLOOR_STATUS swigToEnum(int swigValue) {
    KN_FLOOR_STATUS[] swigValues = KN_FLOOR_STATUS.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_FLOOR_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_FLOOR_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_FLOOR_STATUS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_FLOOR_STATUS(int swigValue) {
    // RELEASED(1) sets the counter to 2, from which GRANTED onward are numbered.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_FLOOR_STATUS(KN_FLOOR_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
