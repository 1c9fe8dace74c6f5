/*
 * Marks whether a member is PUBLIC, CORPORATE or PUBLIC_CORPORATE, stored natively as 0, 1 and 2.
 */
package com.kn.jni;

public enum KN_MEMBER_TYPE {
  KN_MEMBER_TYPE_PUBLIC(0),
  KN_MEMBER_TYPE_CORPORATE,
  KN_MEMBER_TYPE_PUBLIC_CORPORATE;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_MEMBER_TYPE swigToEnum(int swigValue) {
    KN_MEMBER_TYPE[] swigValues = KN_MEMBER_TYPE.class.getEnumConstants();
    // The range test comes first, so a negative or too-large number never indexes the array. The
    // value check guards against slots whose number differs from their ordinal.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_MEMBER_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_MEMBER_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_MEMBER_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_MEMBER_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_MEMBER_TYPE(KN_MEMBER_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  /**
   * Final, so a constant's native number cannot change after construction.
   */
  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
