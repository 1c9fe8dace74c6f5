/*
 * Converts presence icon codes from the native layer into nine Java constants and back.
 * KN_ICON_OFFLINE fixes its code at 0 and sets the SwigNext counter to 1. The following constants
 * then take 1 through 8 in order, ending with KN_INVALID_ICON_TYPE at 8.
 */
package com.kn.jni;

public enum KN_PRESENCE_STATUS {
  KN_ICON_OFFLINE(0),
  KN_ICON_AVAILABLE,
  KN_ICON_DND,
  KN_ICON_SILENT,
  KN_ICON_UNREACHABLE,
  KN_ICON_PENDING,
  KN_ICON_IGNORE,
  KN_ICON_UNKNOWN,
  KN_INVALID_ICON_TYPE;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_PRESENCE_STATUS swigToEnum(int swigValue) {
    KN_PRESENCE_STATUS[] swigValues = KN_PRESENCE_STATUS.class.getEnumConstants();
    // Because codes equal ordinals, swigToEnum(4) reads index 4 and returns KN_ICON_UNREACHABLE
    // without scanning. A code of 9 or -1 falls through the loop and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_PRESENCE_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_PRESENCE_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_PRESENCE_STATUS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_PRESENCE_STATUS(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_PRESENCE_STATUS(KN_PRESENCE_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
