/*
 * Four emergency start reasons mapped to native integer codes. KN_EmergencyAlertInfo sets and
 * reads one through its start reason accessors.
 */
package com.kn.jni;

public enum KN_EMERGENCY_START_REASON {
  /**
   * None has an explicit number, so the counter gives 0, 1, 2 and 3 in declaration order.
   * Reordering these constants would change the codes sent to native code.
   */
  KN_EMERGENCY_START_REASON_0,
  KN_EMERGENCY_START_REASON_1,
  KN_EMERGENCY_START_REASON_2,
  KN_EMERGENCY_START_REASON_3;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_EMERGENCY_START_REASON swigToEnum(int swigValue) {
    KN_EMERGENCY_START_REASON[] swigValues = KN_EMERGENCY_START_REASON.class.getEnumConstants();
    // Codes 0 to 3 are found directly by index. Anything else goes to the scan and then throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_EMERGENCY_START_REASON swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_EMERGENCY_START_REASON.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_EMERGENCY_START_REASON() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_EMERGENCY_START_REASON(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_EMERGENCY_START_REASON(KN_EMERGENCY_START_REASON swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
