/*
 * Wraps one native fence-request record with a trigger ID string and a fence ID number, each read
 * and written through CdeApiJNI on swigCPtr. The no-argument constructor allocates an owned
 * record, which finalize or delete frees at most once.
 */
package com.kn.jni;

public class KN_ON_FENCE_REQUEST_DATA {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_ON_FENCE_REQUEST_DATA(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_ON_FENCE_REQUEST_DATA obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * After the first call swigCPtr is zero, so later calls do nothing. The native free runs only
   * for an owning wrapper, and ownership is cleared first.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_ON_FENCE_REQUEST_DATA(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public KN_ON_FENCE_REQUEST_DATA() {
    this(CdeApiJNI.new_KN_ON_FENCE_REQUEST_DATA(), true);
  }

  public void setTriggerID(String value) {
    CdeApiJNI.KN_ON_FENCE_REQUEST_DATA_triggerID_set(swigCPtr, this, value);
  }

  public String getTriggerID() {
    return CdeApiJNI.KN_ON_FENCE_REQUEST_DATA_triggerID_get(swigCPtr, this);
  }

  public void setUiFenceID(long value) {
    CdeApiJNI.KN_ON_FENCE_REQUEST_DATA_uiFenceID_set(swigCPtr, this, value);
  }

  public long getUiFenceID() {
    return CdeApiJNI.KN_ON_FENCE_REQUEST_DATA_uiFenceID_get(swigCPtr, this);
  }

}
