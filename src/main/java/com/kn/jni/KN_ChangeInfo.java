/*
 * Read-only wrapper over one native change entry. It exposes the entry's change type as a
 * KN_CDE_CHANGE_TYPE_E constant and its URI as a String.
 */
package com.kn.jni;

public class KN_ChangeInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * Instances built with cMemoryOwn false leave freeing to whoever owns the native entry.
   */
  public KN_ChangeInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_ChangeInfo() {
    this(CdeApiJNI.new_KN_ChangeInfo(), true);
  }

  public static long getCPtr(KN_ChangeInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_ChangeInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public KN_CDE_CHANGE_TYPE_E getChangeType() {
    // Throws IllegalArgumentException if the code matches no constant.
    return KN_CDE_CHANGE_TYPE_E.swigToEnum(CdeApiJNI.KN_ChangeInfo_changeType_get(swigCPtr, this));
  }

  public String getUri() {
    return CdeApiJNI.KN_ChangeInfo_uri_get(swigCPtr, this);
  }

}
