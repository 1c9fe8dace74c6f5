/*
 * Maps each IP preference to a fixed integer for native calls and back: swigValue() reads the
 * number stored at construction, and swigToEnum() turns a native number into a constant or throws.
 */
package com.kn.jni;

public enum KN_IP_PREFERENCE_E {
  /**
   * The explicit 0 also sets the shared counter to 1, so the next constant, IPV6, takes 1.
   */
  KN_IP_PREF_IPV4(0),
  KN_IP_PREF_IPV6;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_IP_PREFERENCE_E swigToEnum(int swigValue) {
    KN_IP_PREFERENCE_E[] swigValues = KN_IP_PREFERENCE_E.class.getEnumConstants();
    // Fast path: the slot at the ordinal index is returned only when its stored value matches the
    // number asked for.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_IP_PREFERENCE_E swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_IP_PREFERENCE_E.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_IP_PREFERENCE_E() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_IP_PREFERENCE_E(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_IP_PREFERENCE_E(KN_IP_PREFERENCE_E swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
