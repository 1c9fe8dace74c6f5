/*
 * Pairs four call release reasons with integer codes 0 to 3 and converts codes back to constants.
 * The first constant sets code 0 explicitly, and the no-argument constructor numbers the rest from
 * the shared SwigNext counter.
 */
package com.kn.jni;

public enum KN_AMB_CALL_RELEASE_REASON {
  KN_AMB_CALL_REL_REASON_PRIVATE_CALL_EXPIRY(0),
  KN_AMB_CALL_REL_REASON_ADMINISTRATOR_ACTION,
  KN_AMB_CALL_REL_REASON_CALL_REQUEST_FOR_TARGET_USER,
  KN_AMB_CALL_REL_REASON_CALL_REQUEST_INITIATED_BY_TARGET_USER;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_AMB_CALL_RELEASE_REASON swigToEnum(int swigValue) {
    KN_AMB_CALL_RELEASE_REASON[] swigValues = KN_AMB_CALL_RELEASE_REASON.class.getEnumConstants();
    // This is the fast path. When codes equal ordinals, as here, swigToEnum(2) is answered by
    // indexing the array; otherwise a linear scan follows.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_AMB_CALL_RELEASE_REASON swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_AMB_CALL_RELEASE_REASON.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_AMB_CALL_RELEASE_REASON() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_AMB_CALL_RELEASE_REASON(int swigValue) {
    this.swigValue = swigValue;
    // Resetting the counter lets later implicit constants continue after an explicit code, so 0
    // here makes the next one 1.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_AMB_CALL_RELEASE_REASON(KN_AMB_CALL_RELEASE_REASON swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
