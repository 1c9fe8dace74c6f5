/*
 * Provides only lifetime handling for a native participant record: the handle, the ownership flag,
 * creation through CdeApiJNI and release in delete(). It has no field accessors.
 */
package com.kn.jni;

public class KN_CallAlert_ParticipantInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_CallAlert_ParticipantInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_CallAlert_ParticipantInfo() {
    this(CdeApiJNI.new_KN_CallAlert_ParticipantInfo(), true);
  }

  public static long getCPtr(KN_CallAlert_ParticipantInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * A second call, including the one from finalize() after an explicit delete(), finds the handle
   * zeroed and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_CallAlert_ParticipantInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

}
