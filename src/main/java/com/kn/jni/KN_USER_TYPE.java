/*
 * Converts user-type constants to and from ints. KN_USER_NORMAL is pinned to 0, and the rest
 * follow as 1, 2 and 3.
 */
package com.kn.jni;

public enum KN_USER_TYPE {
  /**
   * The explicit 0 resets the counter to 1, so the numbering matches what implicit constants would
   * have had anyway.
   */
  KN_USER_NORMAL(0),
  KN_USER_SUPERVISOR,
  KN_USER_DISPATCHER,
  KN_USER_PDR;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_USER_TYPE swigToEnum(int swigValue) {
    KN_USER_TYPE[] swigValues = KN_USER_TYPE.class.getEnumConstants();
    // Values run without gaps from 0, so every valid int takes this index path.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_USER_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_USER_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_USER_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_USER_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_USER_TYPE(KN_USER_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
