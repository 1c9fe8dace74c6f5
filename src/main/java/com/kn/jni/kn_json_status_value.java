/*
 * Three status constants with codes 0 to 2 in declaration order, converted to and from those
 * integers by swigValue and swigToEnum.
 */
package com.kn.jni;

public enum kn_json_status_value {
  /**
   * Implicit codes: kn_json_status_notify_upgrd 0, kn_json_status_notify_deny 1, kn_json_status_ok
   * 2.
   */
  kn_json_status_notify_upgrd,
  kn_json_status_notify_deny,
  kn_json_status_ok;

  public final int swigValue() {
    return swigValue;
  }

  public static kn_json_status_value swigToEnum(int swigValue) {
    kn_json_status_value[] swigValues = kn_json_status_value.class.getEnumConstants();
    // A code of 2 passes the length, sign and match tests and returns kn_json_status_ok directly.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (kn_json_status_value swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Codes outside 0 to 2 end here.
    throw new IllegalArgumentException("No enum " + kn_json_status_value.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private kn_json_status_value() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private kn_json_status_value(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private kn_json_status_value(kn_json_status_value swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
