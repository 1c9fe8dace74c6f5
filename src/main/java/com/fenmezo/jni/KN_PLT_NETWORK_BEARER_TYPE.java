/*
 * Enum of network bearer types, each paired with an integer code that native code uses. A constant
 * with no explicit code takes the previous code plus one through the shared SwigNext counter. LAN
 * is set to 1, so the codes run WIFI 2 through 5G_NR 8, and UNKNOWN is set to 99.
 */
package com.fenmezo.jni;

@SuppressWarnings("all")
public enum KN_PLT_NETWORK_BEARER_TYPE {
  KN_PLT_NW_LAN(1),
  KN_PLT_NW_WIFI,
  KN_PLT_NW_2G_GPRS,
  KN_PLT_NW_2G_EDGE,
  KN_PLT_NW_3G_UMTS,
  KN_PLT_NW_3G_HSPA,
  KN_PLT_NW_4G_LTE,
  KN_PLT_NW_5G_NR,
  KN_PLT_NW_UNKNOWN(99);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Looks up a constant by its code. For example, code 2 first tries index 2 (2G_GPRS, code 3),
   * which does not match, so the loop finds WIFI. An absent code such as 50 throws
   * IllegalArgumentException.
   */
  public static KN_PLT_NETWORK_BEARER_TYPE swigToEnum(int swigValue) {
    KN_PLT_NETWORK_BEARER_TYPE[] swigValues = KN_PLT_NETWORK_BEARER_TYPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_PLT_NETWORK_BEARER_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_PLT_NETWORK_BEARER_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_PLT_NETWORK_BEARER_TYPE() {
    // Declaration order matters here, because this reads the counter that the constant before it
    // left behind.
    this.swigValue = SwigNext.next();
  }

  @SuppressWarnings("unused")
  private KN_PLT_NETWORK_BEARER_TYPE(int swigValue) {
    this.swigValue = swigValue;
    // Sets the counter so that the next constant with no explicit code follows this one.
    SwigNext.setNext(swigValue+1);
  }

  public final int swigValue;

  public static class SwigNext {

    public static int next() {
      return nextValue++;
    }

    public static int setNext(int value) {
      return nextValue = value;
    }

    public static int nextValue = 0;
  }


}
