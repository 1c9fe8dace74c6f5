/*
 * Mirrors native integer codes. INVALID is fixed at 0, and each later constant takes the previous
 * value plus one, so GSM is 1, CDMA 2 and MAX_LIMIT 3.
 */
package com.kn.jni;

public enum kn_sim_nework_type {
  KN_NTWK_TYPE_INVALID(0),
  KN_NTWK_TYPE_GSM,
  KN_NTWK_TYPE_CDMA,
  KN_NTWK_TYPE_MAX_LIMIT;

  public final int swigValue() {
    return swigValue;
  }

  public static kn_sim_nework_type swigToEnum(int swigValue) {
    kn_sim_nework_type[] swigValues = kn_sim_nework_type.class.getEnumConstants();
    // Fast path: when codes match ordinals, index directly; otherwise scan every constant, and
    // throw for unknown codes such as -1 or 4.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (kn_sim_nework_type swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + kn_sim_nework_type.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private kn_sim_nework_type() {
    // Takes the running counter and then advances it; this relies on enum constants being
    // constructed in declaration order.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private kn_sim_nework_type(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private kn_sim_nework_type(kn_sim_nework_type swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because enum constructors may not read or write the enum's
   * own non-constant static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
