/*
 * Read-only wrapper that returns the group ID and group name of a call alert as Java strings,
 * fetched through CdeApiJNI.
 */
package com.kn.jni;

public class KN_CallAlert_GroupInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_CallAlert_GroupInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_CallAlert_GroupInfo() {
    this(CdeApiJNI.new_KN_CallAlert_GroupInfo(), true);
  }

  public static long getCPtr(KN_CallAlert_GroupInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_CallAlert_GroupInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * Nothing is cached on the Java side, so every call goes through CdeApiJNI again, as
   * getGroupName() does too.
   */
  public String getGroupID() {
    return CdeApiJNI.KN_CallAlert_GroupInfo_groupID_get(swigCPtr, this);
  }

  public String getGroupName() {
    return CdeApiJNI.KN_CallAlert_GroupInfo_groupName_get(swigCPtr, this);
  }

}
