/*
 * Names three object kinds, CREATED, VANISHED and FLAGIMDN, numbered 0, 1 and 2 by declaration
 * order, since none gives an explicit number.
 */
package com.kn.jni;

public enum KN_MI_OBJECT_TYPES {
  KN_MI_CREATED_OBJECT,
  KN_MI_VANISHED_OBJECT,
  KN_MI_FLAGIMDN_OBJECT;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_MI_OBJECT_TYPES swigToEnum(int swigValue) {
    KN_MI_OBJECT_TYPES[] swigValues = KN_MI_OBJECT_TYPES.class.getEnumConstants();
    // Each number from 0 to 2 returns from this check. Any other value scans all three constants
    // and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_MI_OBJECT_TYPES swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_MI_OBJECT_TYPES.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_MI_OBJECT_TYPES() {
    // Unnumbered constants draw from the counter, so inserting a constant ahead of others would
    // shift their native numbers.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_MI_OBJECT_TYPES(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_MI_OBJECT_TYPES(KN_MI_OBJECT_TYPES swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
