/*
 * Maps native history-migration integers to Java constants, with Start as 0 and End as 1.
 */
package com.kn.jni;

public enum KN_History_Migration_Status {
  KN_History_Migration_Start,
  KN_History_Migration_End;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The index check comes first, so swigToEnum(0) returns Start immediately. A value such as 2
   * fails the bounds test, misses in the scan and throws IllegalArgumentException, so unknown
   * native codes surface as exceptions.
   */
  public static KN_History_Migration_Status swigToEnum(int swigValue) {
    KN_History_Migration_Status[] swigValues = KN_History_Migration_Status.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_History_Migration_Status swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_History_Migration_Status.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_History_Migration_Status() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_History_Migration_Status(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_History_Migration_Status(KN_History_Migration_Status swigEnum) {
    // Takes another constant's number and continues counting after it.
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
