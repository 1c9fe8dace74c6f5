/*
 * Converts the call-screen constants to and from ints, with the first pinned to 0 and the rest
 * counting on from it.
 */
package com.kn.jni;

public enum KN_UI_CALL_SCREEN {
  // The screen a call or alert is started from; 0 is sent when no screen is involved (PTT key).
  KN_UI_CALL_SCREEN_NONE(0),
  /**
   * Gets 1 because the explicit-0 constructor set the counter to 1; GROUP_BROADCAST then gets 2
   * and IPA gets 3.
   */
  KN_UI_CALL_SCREEN_PRIVATE_ADHOC,
  KN_UI_CALL_SCREEN_GROUP_BROADCAST,
  KN_UI_CALL_SCREEN_IPA;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_UI_CALL_SCREEN swigToEnum(int swigValue) {
    KN_UI_CALL_SCREEN[] swigValues = KN_UI_CALL_SCREEN.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_UI_CALL_SCREEN swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_UI_CALL_SCREEN.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_UI_CALL_SCREEN() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_UI_CALL_SCREEN(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_UI_CALL_SCREEN(KN_UI_CALL_SCREEN swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
