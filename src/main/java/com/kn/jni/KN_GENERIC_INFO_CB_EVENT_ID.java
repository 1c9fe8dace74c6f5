/*
 * Java counterpart of a native enumeration that declares no constants, so no integer converts to
 * it.
 */
package com.kn.jni;

public enum KN_GENERIC_INFO_CB_EVENT_ID {
  ;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The constants array has length zero, so the index test fails and the scan does nothing. Every
   * call therefore ends in an IllegalArgumentException naming the value.
   */
  public static KN_GENERIC_INFO_CB_EVENT_ID swigToEnum(int swigValue) {
    KN_GENERIC_INFO_CB_EVENT_ID[] swigValues = KN_GENERIC_INFO_CB_EVENT_ID.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_GENERIC_INFO_CB_EVENT_ID swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_GENERIC_INFO_CB_EVENT_ID.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_GENERIC_INFO_CB_EVENT_ID() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_GENERIC_INFO_CB_EVENT_ID(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_GENERIC_INFO_CB_EVENT_ID(KN_GENERIC_INFO_CB_EVENT_ID swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter is held apart from the enum because enum constructors cannot refer to the enum's
   * own static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
