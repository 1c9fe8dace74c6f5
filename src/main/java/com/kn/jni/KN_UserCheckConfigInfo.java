/*
 * Wraps a native user-check configuration struct with one value, uiUCThrottleIntvl, read and
 * written through CdeApiJNI.
 */
package com.kn.jni;

public class KN_UserCheckConfigInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_UserCheckConfigInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_UserCheckConfigInfo() {
    this(CdeApiJNI.new_KN_UserCheckConfigInfo(), true);
  }

  public static long getCPtr(KN_UserCheckConfigInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Only an owning wrapper frees native memory; zeroing swigCPtr afterwards makes later calls,
   * such as the one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_UserCheckConfigInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Passed as a Java long; no range check is made here.
   */
  public void setUiUCThrottleIntvl(long value) {
    CdeApiJNI.KN_UserCheckConfigInfo_uiUCThrottleIntvl_set(swigCPtr, this, value);
  }

  public long getUiUCThrottleIntvl() {
    return CdeApiJNI.KN_UserCheckConfigInfo_uiUCThrottleIntvl_get(swigCPtr, this);
  }

}
