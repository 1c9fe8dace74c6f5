/*
 * Wraps a native status-message record reached through a raw pointer, and reads and writes its
 * originator, destination participant, text and type with CdeApiJNI calls. The no-argument
 * constructor allocates a native record and owns it. The two-argument form adopts an existing
 * pointer and owns it only when told to. delete frees owned memory once and zeroes the pointer, so
 * later calls and finalize do nothing.
 */
package com.kn.jni;

public class KN_SM_INFO {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_SM_INFO(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_SM_INFO obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_SM_INFO(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setOriginator(KN_MemberIdentity value) {
    CdeApiJNI.KN_SM_INFO_originator_set(swigCPtr, this, KN_MemberIdentity.getCPtr(value), value);
  }

  /**
   * Returns a wrapper built with cMemoryOwn false, so dropping it never frees native memory;
   * returns null when the native side reports pointer 0.
   */
  public KN_MemberIdentity getOriginator() {
    long cPtr = CdeApiJNI.KN_SM_INFO_originator_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_MemberIdentity(cPtr, false);
  }

  public void setStatusMsgDestinationInfo(KN_CallAlert_ParticipantInfo value) {
    CdeApiJNI.KN_SM_INFO_statusMsgDestinationInfo_set(swigCPtr, this, KN_CallAlert_ParticipantInfo.getCPtr(value), value);
  }

  public KN_CallAlert_ParticipantInfo getStatusMsgDestinationInfo() {
    long cPtr = CdeApiJNI.KN_SM_INFO_statusMsgDestinationInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_CallAlert_ParticipantInfo(cPtr, false);
  }

  public void setStatusMsgText(KN_SM_TEXT value) {
    CdeApiJNI.KN_SM_INFO_statusMsgText_set(swigCPtr, this, KN_SM_TEXT.getCPtr(value), value);
  }

  public KN_SM_TEXT getStatusMsgText() {
    long cPtr = CdeApiJNI.KN_SM_INFO_statusMsgText_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_SM_TEXT(cPtr, false);
  }

  public void setStatusMsgType(KN_SM_TYPE value) {
    // value must be non-null, because its swigValue() is read before the native call.
    CdeApiJNI.KN_SM_INFO_statusMsgType_set(swigCPtr, this, value.swigValue());
  }

  public KN_SM_TYPE getStatusMsgType() {
    return KN_SM_TYPE.swigToEnum(CdeApiJNI.KN_SM_INFO_statusMsgType_get(swigCPtr, this));
  }

  public KN_SM_INFO() {
    this(CdeApiJNI.new_KN_SM_INFO(), true);
  }

}
