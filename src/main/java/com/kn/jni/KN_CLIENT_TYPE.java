/*
 * Maps eighteen client types to int codes 0 to 17 and back; codes follow declaration order from an
 * explicit 0, and swigToEnum throws IllegalArgumentException for values outside that range.
 */
package com.kn.jni;

public enum KN_CLIENT_TYPE {
  /**
   * The explicit 0 starts the count, so HANDSET is 1 and DISPATCH 3.
   */
  KN_INVALID_CLIENT_TYPE(0),
  KN_HANDSET_CLIENT,
  KN_DESKTOP_CLIENT,
  KN_DISPATCH_CLIENT,
  KN_INTER_OP_DONOR_RADIO,
  KN_WIFI_ONLY_CLIENT,
  KN_THIRD_PARTY_POC_CLIENT,
  KN_NNI_ALIAS_MDN_CLIENT,
  KN_NNI_GROUP_MDN_CLIENT,
  /**
   * RESERVED_CLIENT1 is 9 and RESERVED_CLIENT is 11, with CROSS_CARRIER between them at 10; both
   * are real codes that swigToEnum returns.
   */
  KN_RESERVED_CLIENT1,
  KN_CROSS_CARRIER_CLIENT,
  KN_RESERVED_CLIENT,
  KN_THIRD_PARTY_DISPATCHER_CLIENT,
  KN_THIRD_PARTY_MOBILE_CLIENT,
  KN_PTT_RADIO_HANDSET,
  KN_PTT_RADIO_CROSS_CARRIER,
  KN_PTT_RADIO_WIFI_ONLY,
  /**
   * Last of eighteen constants, so its code is 17.
   */
  KN_SG_MDN_CLIENT;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_CLIENT_TYPE swigToEnum(int swigValue) {
    KN_CLIENT_TYPE[] swigValues = KN_CLIENT_TYPE.class.getEnumConstants();
    // Every code equals its index, so swigToEnum(14) returns PTT_RADIO_HANDSET directly; 18 fails
    // the bounds test, scans and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CLIENT_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CLIENT_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CLIENT_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CLIENT_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CLIENT_TYPE(KN_CLIENT_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
