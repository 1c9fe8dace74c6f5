/*
 * Wraps a native participant record: it reads the contact ID and reads or writes the group ID
 * through CdeApiJNI. delete() and finalize() free the record only while swigCMemOwn is true, which
 * the no-argument constructor sets.
 */
package com.kn.jni;

public class KN_ParticipantInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_ParticipantInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_ParticipantInfo() {
    this(CdeApiJNI.new_KN_ParticipantInfo(), true);
  }

  public static long getCPtr(KN_ParticipantInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_ParticipantInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public String getContactID() {
    return CdeApiJNI.KN_ParticipantInfo_contactID_get(swigCPtr, this);
  }

  /**
   * The group ID is the only field this class writes; the contact ID can only be read from Java.
   */
  public void setGroupID(String value) {
    CdeApiJNI.KN_ParticipantInfo_groupID_set(swigCPtr, this, value);
  }

  public String getGroupID() {
    return CdeApiJNI.KN_ParticipantInfo_groupID_get(swigCPtr, this);
  }

}
