/*
 * Wrapper over a native camp-setting record. groupId and modeEnabled can be both set and read,
 * groupName is read-only and waitingPeriod is write-only. Every call goes through CdeApiJNI with
 * the stored handle.
 */
package com.kn.jni;

public class KN_CampInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_CampInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    // When cMemoryOwn is false, this wrapper only borrows the record and delete() will not free
    // it.
    swigCPtr = cPtr;
  }

  public KN_CampInfo() {
    this(CdeApiJNI.new_KN_CampInfo(), true);
  }

  public static long getCPtr(KN_CampInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_CampInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setGroupId(String value) {
    CdeApiJNI.KN_CampInfo_groupId_set(swigCPtr, this, value);
  }

  public String getGroupId() {
    return CdeApiJNI.KN_CampInfo_groupId_get(swigCPtr, this);
  }

  public String getGroupName() {
    return CdeApiJNI.KN_CampInfo_groupName_get(swigCPtr, this);
  }

  public void setModeEnabled(short value) {
    // No range check happens in Java; the short goes to CdeApiJNI as is, the same as in
    // setWaitingPeriod.
    CdeApiJNI.KN_CampInfo_modeEnabled_set(swigCPtr, this, value);
  }

  public short getModeEnabled() {
    return CdeApiJNI.KN_CampInfo_modeEnabled_get(swigCPtr, this);
  }

  public void setWaitingPeriod(short value) {
    CdeApiJNI.KN_CampInfo_waitingPeriod_set(swigCPtr, this, value);
  }

}
