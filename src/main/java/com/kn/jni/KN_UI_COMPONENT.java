/*
 * Gives three UI component constants the ints 0, 1 and 2 by declaration order and converts between
 * the two forms. Reordering the constants changes their ints.
 */
package com.kn.jni;

public enum KN_UI_COMPONENT {
  KN_UI_CALLABLE_SCREEN,
  KN_UI_APP,
  KN_UI_CONTACT_SELECTED;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_UI_COMPONENT swigToEnum(int swigValue) {
    KN_UI_COMPONENT[] swigValues = KN_UI_COMPONENT.class.getEnumConstants();
    // Bounds are checked before indexing, so a negative or too-large int goes to the scan instead
    // of raising ArrayIndexOutOfBoundsException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_UI_COMPONENT swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_UI_COMPONENT.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_UI_COMPONENT() {
    // Takes the current counter value, then advances the counter for the next constant.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_UI_COMPONENT(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_UI_COMPONENT(KN_UI_COMPONENT swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
