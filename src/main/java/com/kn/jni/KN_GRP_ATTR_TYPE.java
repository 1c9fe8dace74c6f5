/*
 * Maps native group-attribute codes to Java constants, with gaps in the numbering: NORMAL 0,
 * BROADCAST 1, ABDG 100, USER_REGROUP 104, GROUP_REGROUP 105, INVALID 106.
 */
package com.kn.jni;

public enum KN_GRP_ATTR_TYPE {
  KN_GRP_ATTR_NORMAL(0),
  KN_GRP_ATTR_BROADCAST,
  KN_GRP_ATTR_ABDG(100),
  KN_GRP_ATTR_USER_REGROUP(104),
  KN_GRP_ATTR_GROUP_REGROUP,
  KN_GRP_ATTR_INVALID;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Codes 0 and 1 resolve by index. Codes of 100 and above exceed the six-element array and are
   * found by the scan, while gap values such as 50 throw IllegalArgumentException.
   */
  public static KN_GRP_ATTR_TYPE swigToEnum(int swigValue) {
    KN_GRP_ATTR_TYPE[] swigValues = KN_GRP_ATTR_TYPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_GRP_ATTR_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_GRP_ATTR_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_GRP_ATTR_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_GRP_ATTR_TYPE(int swigValue) {
    // ABDG(100) and USER_REGROUP(104) each reset the counter, which is why GROUP_REGROUP gets 105
    // and INVALID gets 106.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_GRP_ATTR_TYPE(KN_GRP_ATTR_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
