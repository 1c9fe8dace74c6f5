/*
 * Wraps a native record describing a change in a video call's status and reaches it through the
 * native address held in swigCPtr. Every getter and setter hands that address to a matching
 * CdeApiJNI accessor. Enum fields cross the boundary as ints, using swigValue on the way in and
 * swigToEnum on the way out. The nested talker record comes back as a wrapper that does not own
 * its memory. swigCMemOwn decides whether delete frees the native record, and finalize falls back
 * to delete.
 */
package com.kn.jni;

public class KN_MCVideoCallStatusChangeInfo {
  /**
   * True only while this wrapper must free the native record. The no-argument constructor sets it,
   * and the (cPtr, cMemoryOwn) constructor takes it from the caller.
   */
  public transient boolean swigCMemOwn;
  /**
   * Native address of the record. 0 means there is none or it was already released, and each
   * accessor passes it on as is.
   */
  private transient long swigCPtr;

  public KN_MCVideoCallStatusChangeInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_MCVideoCallStatusChangeInfo obj) {
    // A null wrapper yields address 0, so callers can pass a missing object without a separate
    // check.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so that two threads, or a thread and the finalizer, cannot both reach the native
   * free for the same record.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before the native free, and the address is zeroed afterwards
        // whether or not it was owned, so a second delete does nothing.
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_MCVideoCallStatusChangeInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setVideoCallDissConnectReason(int value) {
    CdeApiJNI.KN_MCVideoCallStatusChangeInfo_VideoCallDissConnectReason_set(swigCPtr, this, value);
  }

  public int getVideoCallDissConnectReason() {
    return CdeApiJNI.KN_MCVideoCallStatusChangeInfo_VideoCallDissConnectReason_get(swigCPtr, this);
  }

  public void setChannel_id(long value) {
    CdeApiJNI.KN_MCVideoCallStatusChangeInfo_channel_id_set(swigCPtr, this, value);
  }

  public long getChannel_id() {
    return CdeApiJNI.KN_MCVideoCallStatusChangeInfo_channel_id_get(swigCPtr, this);
  }

  public void setReason(KN_VIDEO_TRANSMISSION_STATUS_REASON value) {
    // A null argument throws NullPointerException at swigValue before anything reaches native
    // code. The other enum setters behave the same way.
    CdeApiJNI.KN_MCVideoCallStatusChangeInfo_reason_set(swigCPtr, this, value.swigValue());
  }

  public KN_VIDEO_TRANSMISSION_STATUS_REASON getReason() {
    return KN_VIDEO_TRANSMISSION_STATUS_REASON.swigToEnum(CdeApiJNI.KN_MCVideoCallStatusChangeInfo_reason_get(swigCPtr, this));
  }

  public void setState(KN_CALL_STATUS value) {
    CdeApiJNI.KN_MCVideoCallStatusChangeInfo_state_set(swigCPtr, this, value.swigValue());
  }

  public KN_CALL_STATUS getState() {
    return KN_CALL_STATUS.swigToEnum(CdeApiJNI.KN_MCVideoCallStatusChangeInfo_state_get(swigCPtr, this));
  }

  public void setTalkerInfo(KN_VideoTalkerInfo value) {
    CdeApiJNI.KN_MCVideoCallStatusChangeInfo_talkerInfo_set(swigCPtr, this, KN_VideoTalkerInfo.getCPtr(value), value);
  }

  public KN_VideoTalkerInfo getTalkerInfo() {
    long cPtr = CdeApiJNI.KN_MCVideoCallStatusChangeInfo_talkerInfo_get(swigCPtr, this);
    // The talker wrapper is built with cMemoryOwn false, so deleting it or letting it be collected
    // never frees the talker record. An address of 0 becomes null.
    return (cPtr == 0) ? null : new KN_VideoTalkerInfo(cPtr, false);
  }

  public void setTransStatus(KN_VIDEO_TRANSMISSION_STATUS value) {
    CdeApiJNI.KN_MCVideoCallStatusChangeInfo_transStatus_set(swigCPtr, this, value.swigValue());
  }

  public KN_VIDEO_TRANSMISSION_STATUS getTransStatus() {
    return KN_VIDEO_TRANSMISSION_STATUS.swigToEnum(CdeApiJNI.KN_MCVideoCallStatusChangeInfo_transStatus_get(swigCPtr, this));
  }

  public void setUserType_e(KN_USER_TYPE value) {
    CdeApiJNI.KN_MCVideoCallStatusChangeInfo_userType_e_set(swigCPtr, this, value.swigValue());
  }

  public KN_USER_TYPE getUserType_e() {
    return KN_USER_TYPE.swigToEnum(CdeApiJNI.KN_MCVideoCallStatusChangeInfo_userType_e_get(swigCPtr, this));
  }

  public KN_MCVideoCallStatusChangeInfo() {
    // Allocates a new native record and owns it, so delete or finalization frees it.
    this(CdeApiJNI.new_KN_MCVideoCallStatusChangeInfo(), true);
  }

}
