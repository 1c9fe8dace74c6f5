/*
 * Wraps a native status-message event record: timestamp, originator identity, message IDs,
 * location, participant info, participant type and value. Scalar and enum fields pass straight
 * through CdeApiJNI. Struct fields are set by handing over the other wrapper's pointer, and are
 * read back as new non-owning wrappers, or as null on a zero pointer. The no-argument constructor
 * allocates and owns the native record, and delete frees it once when owned.
 */
package com.kn.jni;

public class KN_StatusMessageInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * cMemoryOwn decides whether delete frees cPtr; pass false for pointers this wrapper must not
   * free.
   */
  public KN_StatusMessageInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_StatusMessageInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Clears the owner flag before the native free and zeroes the pointer after it, so a second
   * call, such as from finalize, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_StatusMessageInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setEvent_timeStamp(long value) {
    CdeApiJNI.KN_StatusMessageInfo_event_timeStamp_set(swigCPtr, this, value);
  }

  public long getEvent_timeStamp() {
    return CdeApiJNI.KN_StatusMessageInfo_event_timeStamp_get(swigCPtr, this);
  }

  public void setOriginator(KN_MemberIdentity value) {
    CdeApiJNI.KN_StatusMessageInfo_originator_set(swigCPtr, this, KN_MemberIdentity.getCPtr(value), value);
  }

  public KN_MemberIdentity getOriginator() {
    long cPtr = CdeApiJNI.KN_StatusMessageInfo_originator_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_MemberIdentity(cPtr, false);
  }

  /**
   * A null value passes pointer 0 through getCPtr.
   */
  public void setSmID(KN_StatusMessageIDs value) {
    CdeApiJNI.KN_StatusMessageInfo_smID_set(swigCPtr, this, KN_StatusMessageIDs.getCPtr(value), value);
  }

  /**
   * Builds a fresh wrapper on each call, so two calls give distinct Java objects for the same
   * native field.
   */
  public KN_StatusMessageIDs getSmID() {
    long cPtr = CdeApiJNI.KN_StatusMessageInfo_smID_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_StatusMessageIDs(cPtr, false);
  }

  public void setSmLocationInfo(KN_LocationInfo value) {
    CdeApiJNI.KN_StatusMessageInfo_smLocationInfo_set(swigCPtr, this, KN_LocationInfo.getCPtr(value), value);
  }

  public KN_LocationInfo getSmLocationInfo() {
    long cPtr = CdeApiJNI.KN_StatusMessageInfo_smLocationInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_LocationInfo(cPtr, false);
  }

  public void setSmParticipantInfo(KN_ParticipantInfo value) {
    CdeApiJNI.KN_StatusMessageInfo_smParticipantInfo_set(swigCPtr, this, KN_ParticipantInfo.getCPtr(value), value);
  }

  public KN_ParticipantInfo getSmParticipantInfo() {
    long cPtr = CdeApiJNI.KN_StatusMessageInfo_smParticipantInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_ParticipantInfo(cPtr, false);
  }

  /**
   * value must be non-null, since its swigValue() is read first.
   */
  public void setSmParticipantType(KN_STATUSMESSAGE_PARTICIPANT_TYPE value) {
    CdeApiJNI.KN_StatusMessageInfo_smParticipantType_set(swigCPtr, this, value.swigValue());
  }

  public KN_STATUSMESSAGE_PARTICIPANT_TYPE getSmParticipantType() {
    return KN_STATUSMESSAGE_PARTICIPANT_TYPE.swigToEnum(CdeApiJNI.KN_StatusMessageInfo_smParticipantType_get(swigCPtr, this));
  }

  public void setSmValue(KN_StatusMessageValue value) {
    CdeApiJNI.KN_StatusMessageInfo_smValue_set(swigCPtr, this, KN_StatusMessageValue.getCPtr(value), value);
  }

  public KN_StatusMessageValue getSmValue() {
    long cPtr = CdeApiJNI.KN_StatusMessageInfo_smValue_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_StatusMessageValue(cPtr, false);
  }

  public KN_StatusMessageInfo() {
    this(CdeApiJNI.new_KN_StatusMessageInfo(), true);
  }

}
