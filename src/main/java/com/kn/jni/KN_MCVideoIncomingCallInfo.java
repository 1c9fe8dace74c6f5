/*
 * Wraps a native record for an incoming video call and reads or writes its fields through
 * CdeApiJNI accessors keyed by the address in swigCPtr. The answer mode is an enum carried as an
 * int, and the nested call info comes back as a non-owning wrapper. delete frees the record only
 * when swigCMemOwn is set, and it zeroes the address so later calls to delete do nothing.
 */
package com.kn.jni;

public class KN_MCVideoIncomingCallInfo {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public KN_MCVideoIncomingCallInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_MCVideoIncomingCallInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Guarded by the monitor and by the zeroed address, so the native free runs at most once per
   * owned record.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_MCVideoIncomingCallInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The flag is carried as a short, not a boolean, and is passed through unchanged.
   */
  public void setIsAlreadyAccepted(short value) {
    CdeApiJNI.KN_MCVideoIncomingCallInfo_isAlreadyAccepted_set(swigCPtr, this, value);
  }

  public short getIsAlreadyAccepted() {
    return CdeApiJNI.KN_MCVideoIncomingCallInfo_isAlreadyAccepted_get(swigCPtr, this);
  }

  public void setChannel_id(long value) {
    CdeApiJNI.KN_MCVideoIncomingCallInfo_channel_id_set(swigCPtr, this, value);
  }

  public long getChannel_id() {
    return CdeApiJNI.KN_MCVideoIncomingCallInfo_channel_id_get(swigCPtr, this);
  }

  public void setCallInfo(KN_CallInfo value) {
    CdeApiJNI.KN_MCVideoIncomingCallInfo_callInfo_set(swigCPtr, this, KN_CallInfo.getCPtr(value), value);
  }

  public KN_CallInfo getCallInfo() {
    long cPtr = CdeApiJNI.KN_MCVideoIncomingCallInfo_callInfo_get(swigCPtr, this);
    // The returned KN_CallInfo does not own its memory, and a 0 address yields null instead of a
    // wrapper.
    return (cPtr == 0) ? null : new KN_CallInfo(cPtr, false);
  }

  public void setMode(KN_MCVDEO_PRIV_ANSWER_MODE value) {
    CdeApiJNI.KN_MCVideoIncomingCallInfo_mode_set(swigCPtr, this, value.swigValue());
  }

  public KN_MCVDEO_PRIV_ANSWER_MODE getMode() {
    return KN_MCVDEO_PRIV_ANSWER_MODE.swigToEnum(CdeApiJNI.KN_MCVideoIncomingCallInfo_mode_get(swigCPtr, this));
  }

  public KN_MCVideoIncomingCallInfo() {
    // Creates and owns a new native record.
    this(CdeApiJNI.new_KN_MCVideoIncomingCallInfo(), true);
  }

}
