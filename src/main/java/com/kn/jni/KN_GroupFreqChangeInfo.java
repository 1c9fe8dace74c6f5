/*
 * Wraps a native record that pairs a group URI with a frequency ID. The no-argument constructor
 * allocates and owns it, and delete frees it only while it is owned.
 */
package com.kn.jni;

public class KN_GroupFreqChangeInfo {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public KN_GroupFreqChangeInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_GroupFreqChangeInfo() {
    this(CdeApiJNI.new_KN_GroupFreqChangeInfo(), true);
  }

  public static long getCPtr(KN_GroupFreqChangeInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Ownership is dropped before the native free and the address is zeroed afterwards, so finalize
   * after an explicit delete frees nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_GroupFreqChangeInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setFsGroupUri(String value) {
    // The string value goes straight to the native setter, along with this wrapper's address.
    CdeApiJNI.KN_GroupFreqChangeInfo_fsGroupUri_set(swigCPtr, this, value);
  }

  public String getFsGroupUri() {
    return CdeApiJNI.KN_GroupFreqChangeInfo_fsGroupUri_get(swigCPtr, this);
  }

  public void setIFreqID(int value) {
    CdeApiJNI.KN_GroupFreqChangeInfo_iFreqID_set(swigCPtr, this, value);
  }

  public int getIFreqID() {
    return CdeApiJNI.KN_GroupFreqChangeInfo_iFreqID_get(swigCPtr, this);
  }

}
