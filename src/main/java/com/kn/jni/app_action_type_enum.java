/*
 * Maps native integer action codes to two Java constants. Both use the no-argument constructor, so
 * the shared counter gives APP_ACTION_RESTART 0 and APP_ACTION_RESTART_ON_BAD_STATE 1.
 */
package com.kn.jni;

public enum app_action_type_enum {
  APP_ACTION_RESTART,
  APP_ACTION_RESTART_ON_BAD_STATE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Example: swigToEnum(1) passes the index check and returns APP_ACTION_RESTART_ON_BAD_STATE
   * directly; swigToEnum(2) fails it, matches nothing in the scan, and throws
   * IllegalArgumentException.
   */
  public static app_action_type_enum swigToEnum(int swigValue) {
    app_action_type_enum[] swigValues = app_action_type_enum.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (app_action_type_enum swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + app_action_type_enum.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private app_action_type_enum() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private app_action_type_enum(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private app_action_type_enum(app_action_type_enum swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
