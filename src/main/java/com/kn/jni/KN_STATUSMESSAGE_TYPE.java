/*
 * Maps status message kinds to native codes 0, 1 and 2. The invalid marker states 0 explicitly,
 * which sets the counter to 1 for the instant and form constants that follow. Conversions in each
 * direction go through swigValue() and swigToEnum().
 */
package com.kn.jni;

public enum KN_STATUSMESSAGE_TYPE {
  KN_STATUSMESSAGE_TYPE_INVALID(0),
  KN_STATUSMESSAGE_TYPE_INSTANT,
  KN_STATUSMESSAGE_TYPE_FORM;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_STATUSMESSAGE_TYPE swigToEnum(int swigValue) {
    KN_STATUSMESSAGE_TYPE[] swigValues = KN_STATUSMESSAGE_TYPE.class.getEnumConstants();
    // For code 2 this check finds KN_STATUSMESSAGE_TYPE_FORM at index 2 with code 2 and returns it
    // without scanning.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_STATUSMESSAGE_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_STATUSMESSAGE_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_STATUSMESSAGE_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_STATUSMESSAGE_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_STATUSMESSAGE_TYPE(KN_STATUSMESSAGE_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
