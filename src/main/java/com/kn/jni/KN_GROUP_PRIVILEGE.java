/*
 * Maps native group-privilege integers to Java constants: NORMAL 0, SUPERVISOR 1, DISPATCHER 2,
 * INTER_OP 3.
 */
package com.kn.jni;

public enum KN_GROUP_PRIVILEGE {
  KN_GRP_PRI_NORMAL(0),
  KN_GRP_PRI_SUPERVISOR,
  KN_GRP_PRI_DISPATCHER,
  KN_GRP_PRI_INTER_OP;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * swigToEnum(2) resolves by index to DISPATCHER. Values without a constant, such as 4, throw
   * IllegalArgumentException.
   */
  public static KN_GROUP_PRIVILEGE swigToEnum(int swigValue) {
    KN_GROUP_PRIVILEGE[] swigValues = KN_GROUP_PRIVILEGE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_GROUP_PRIVILEGE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_GROUP_PRIVILEGE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_GROUP_PRIVILEGE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_GROUP_PRIVILEGE(int swigValue) {
    // NORMAL(0) stores 0 and sets the counter to 1, which the three unnumbered constants then
    // consume.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_GROUP_PRIVILEGE(KN_GROUP_PRIVILEGE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
