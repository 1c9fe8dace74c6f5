/*
 * Read-write wrapper over a native channel group record with six string fields and one long
 * priority. Each field has a setter and a getter that pass the stored handle and this object to
 * CdeApiJNI. No value is cached on the Java side, so every get reads through the native call.
 */
package com.kn.jni;

public class KN_Channel_Group_Info {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * Takes an existing handle. With cMemoryOwn false the record is borrowed, and delete() only
   * zeroes the handle.
   */
  public KN_Channel_Group_Info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_Channel_Group_Info() {
    this(CdeApiJNI.new_KN_Channel_Group_Info(), true);
  }

  public static long getCPtr(KN_Channel_Group_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Checks and clears ownership inside one synchronized method, so concurrent delete() and
   * finalize() calls free the record at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_Channel_Group_Info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setAvatarID(String value) {
    CdeApiJNI.KN_Channel_Group_Info_avatarID_set(swigCPtr, this, value);
  }

  public String getAvatarID() {
    return CdeApiJNI.KN_Channel_Group_Info_avatarID_get(swigCPtr, this);
  }

  public void setChannelIndex(String value) {
    // The channel index is passed as a String, not a number, so no numeric parsing happens here.
    CdeApiJNI.KN_Channel_Group_Info_channelIndex_set(swigCPtr, this, value);
  }

  public String getChannelIndex() {
    return CdeApiJNI.KN_Channel_Group_Info_channelIndex_get(swigCPtr, this);
  }

  public void setGroupName(String value) {
    CdeApiJNI.KN_Channel_Group_Info_groupName_set(swigCPtr, this, value);
  }

  public String getGroupName() {
    return CdeApiJNI.KN_Channel_Group_Info_groupName_get(swigCPtr, this);
  }

  public void setGrpID(String value) {
    CdeApiJNI.KN_Channel_Group_Info_grpID_set(swigCPtr, this, value);
  }

  public String getGrpID() {
    return CdeApiJNI.KN_Channel_Group_Info_grpID_get(swigCPtr, this);
  }

  public void setPriority(long value) {
    CdeApiJNI.KN_Channel_Group_Info_priority_set(swigCPtr, this, value);
  }

  public long getPriority() {
    return CdeApiJNI.KN_Channel_Group_Info_priority_get(swigCPtr, this);
  }

  public void setZoneID(String value) {
    CdeApiJNI.KN_Channel_Group_Info_zoneID_set(swigCPtr, this, value);
  }

  public String getZoneID() {
    return CdeApiJNI.KN_Channel_Group_Info_zoneID_get(swigCPtr, this);
  }

  public void setZoneName(String value) {
    CdeApiJNI.KN_Channel_Group_Info_zoneName_set(swigCPtr, this, value);
  }

  public String getZoneName() {
    return CdeApiJNI.KN_Channel_Group_Info_zoneName_get(swigCPtr, this);
  }

}
