/*
 * Kinds of external app identifier, converted to and from native integer codes.
 */
package com.kn.jni;

public enum KN_EXT_APP_ID_TYPE {
  /**
   * The counter gives INVALID 0, URI 1 and TEXT 2.
   */
  KN_EXT_APP_ID_TYPE_INVALID,
  KN_EXT_APP_ID_TYPE_URI,
  KN_EXT_APP_ID_TYPE_TEXT;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_EXT_APP_ID_TYPE swigToEnum(int swigValue) {
    KN_EXT_APP_ID_TYPE[] swigValues = KN_EXT_APP_ID_TYPE.class.getEnumConstants();
    // Those three codes return by index. Others reach the scan and throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_EXT_APP_ID_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_EXT_APP_ID_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_EXT_APP_ID_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_EXT_APP_ID_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  /**
   * Copies another constant's code and continues numbering after it.
   */
  @SuppressWarnings("unused")
  private KN_EXT_APP_ID_TYPE(KN_EXT_APP_ID_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
