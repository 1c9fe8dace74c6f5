/*
 * Enum of group-indicator kinds for data messages, each tied to an integer code that swigValue()
 * returns and swigToEnum resolves.
 */
package com.kn.jni;

public enum KN_DATA_MSG_GRP_INDICATOR_TYPE {
  /**
   * Starting from 0, each following constant takes the counter's next value: BROADCAST is 1 up
   * through ABDG at 5 and MAX at 6.
   */
  KN_DATA_MSG_GROUP_INDICATOR_TYPE_NONE(0),
  KN_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST,
  KN_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC,
  KN_DATA_MSG_GROUP_INDICATOR_TYPE_USER_REGROUP,
  KN_DATA_MSG_GROUP_INDICATOR_TYPE_GRP_REGROUP,
  KN_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG,
  KN_DATA_MSG_GROUP_INDICATOR_TYPE_MAX;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_DATA_MSG_GRP_INDICATOR_TYPE swigToEnum(int swigValue) {
    KN_DATA_MSG_GRP_INDICATOR_TYPE[] swigValues = KN_DATA_MSG_GRP_INDICATOR_TYPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_DATA_MSG_GRP_INDICATOR_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_DATA_MSG_GRP_INDICATOR_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_DATA_MSG_GRP_INDICATOR_TYPE() {
    // Uses the shared counter and then increments it. This gives the right codes only because
    // constants are built in declaration order.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_DATA_MSG_GRP_INDICATOR_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_DATA_MSG_GRP_INDICATOR_TYPE(KN_DATA_MSG_GRP_INDICATOR_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    /**
     * Kept in a nested holder because enum constructors cannot use the enum's own static fields.
     * It starts at 0.
     */
    private static int next = 0;
  }
}
