/*
 * Maps call operation permission results to int codes and back: ALLOWED is fixed at 0 and
 * NOT_ALLOWED follows as 1, with swigToEnum rejecting other codes.
 */
package com.kn.jni;

public enum KN_CALL_OPR_PERMISSION {
  /**
   * The explicit 0 matches what position would give anyway, and it moves the counter to 1 for the
   * next constant.
   */
  KN_CALL_OPR_PERMISSION_ALLOWED(0),
  KN_CALL_OPR_PERMISSION_NOT_ALLOWED;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_CALL_OPR_PERMISSION swigToEnum(int swigValue) {
    KN_CALL_OPR_PERMISSION[] swigValues = KN_CALL_OPR_PERMISSION.class.getEnumConstants();
    // Both codes sit at their own index, so lookup succeeds directly; any third value throws after
    // an empty scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CALL_OPR_PERMISSION swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CALL_OPR_PERMISSION.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CALL_OPR_PERMISSION() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CALL_OPR_PERMISSION(int swigValue) {
    this.swigValue = swigValue;
    // Setting the counter here, not just the field, is what lets an implicit constant declared
    // after an explicit one continue the sequence.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CALL_OPR_PERMISSION(KN_CALL_OPR_PERMISSION swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
