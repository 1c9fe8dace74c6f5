/*
 * Wraps a native record with two enum-typed fields, eReasonForFailure and eRequestReplyTo. Both
 * are stored natively as ints, converted with swigToEnum on read and with swigValue on write. The
 * record is freed by delete only if this wrapper owns it.
 */
package com.kn.jni;

public class kap_bt_request_failure_info {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public kap_bt_request_failure_info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public kap_bt_request_failure_info() {
    this(CdeApiJNI.new_kap_bt_request_failure_info(), true);
  }

  /**
   * Returns 0 for a null wrapper, so callers can pass an absent record as a 0 handle without a
   * null check.
   */
  public static long getCPtr(kap_bt_request_failure_info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_kap_bt_request_failure_info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public kn_kap_bt_failure_reason_enum getEReasonForFailure() {
    return kn_kap_bt_failure_reason_enum.swigToEnum(CdeApiJNI.kap_bt_request_failure_info_eReasonForFailure_get(swigCPtr, this));
  }

  public kn_kap_bt_incoming_acc_event_enum getERequestReplyTo() {
    return kn_kap_bt_incoming_acc_event_enum.swigToEnum(CdeApiJNI.kap_bt_request_failure_info_eRequestReplyTo_get(swigCPtr, this));
  }

  public void setEReasonForFailure(kn_kap_bt_failure_reason_enum value) {
    CdeApiJNI.kap_bt_request_failure_info_eReasonForFailure_set(swigCPtr, this, value.swigValue());
  }

  public void setERequestReplyTo(kn_kap_bt_incoming_acc_event_enum value) {
    CdeApiJNI.kap_bt_request_failure_info_eRequestReplyTo_set(swigCPtr, this, value.swigValue());
  }

}
