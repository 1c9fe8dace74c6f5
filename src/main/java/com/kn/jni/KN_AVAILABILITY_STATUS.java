/*
 * Converts availability states to and from plain int codes: each constant stores its code,
 * swigValue returns it, and swigToEnum turns a code back into a constant or throws
 * IllegalArgumentException for an unknown one.
 */
package com.kn.jni;

public enum KN_AVAILABILITY_STATUS {
  /**
   * The explicit 0 sets the shared counter to 1, so KN_DND, built next by the no-arg constructor,
   * receives code 1.
   */
  KN_AVAILABLE(0),
  KN_DND;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_AVAILABILITY_STATUS swigToEnum(int swigValue) {
    KN_AVAILABILITY_STATUS[] swigValues = KN_AVAILABILITY_STATUS.class.getEnumConstants();
    // Codes here equal declaration positions, so swigToEnum(1) reads index 1 directly; the loop
    // below runs only for codes outside 0..1, and those end in the exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_AVAILABILITY_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_AVAILABILITY_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_AVAILABILITY_STATUS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_AVAILABILITY_STATUS(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_AVAILABILITY_STATUS(KN_AVAILABILITY_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
