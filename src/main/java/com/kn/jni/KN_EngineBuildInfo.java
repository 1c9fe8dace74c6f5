/*
 * Java handle over a native engine build record, exposing the major, minor and patch numbers as
 * ints read through CdeApiJNI.
 */
package com.kn.jni;

public class KN_EngineBuildInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_EngineBuildInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Allocates a new native record and owns it, so delete or finalize frees it.
   */
  public KN_EngineBuildInfo() {
    this(CdeApiJNI.new_KN_EngineBuildInfo(), true);
  }

  public static long getCPtr(KN_EngineBuildInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clears ownership before the native free and zeroes the pointer, so a second call does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_EngineBuildInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public int getMajorVersion() {
    return CdeApiJNI.KN_EngineBuildInfo_majorVersion_get(swigCPtr, this);
  }

  public int getMinorVersion() {
    return CdeApiJNI.KN_EngineBuildInfo_minorVersion_get(swigCPtr, this);
  }

  public int getPatchNum() {
    return CdeApiJNI.KN_EngineBuildInfo_patchNum_get(swigCPtr, this);
  }

}
