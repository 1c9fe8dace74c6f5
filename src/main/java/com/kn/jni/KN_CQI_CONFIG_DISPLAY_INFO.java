/*
 * Read-only view of a native display-settings record: each getter passes the stored handle to
 * CdeApiJNI and returns the short it gets back.
 */
package com.kn.jni;

public class KN_CQI_CONFIG_DISPLAY_INFO {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_CQI_CONFIG_DISPLAY_INFO(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_CQI_CONFIG_DISPLAY_INFO() {
    this(CdeApiJNI.new_KN_CQI_CONFIG_DISPLAY_INFO(), true);
  }

  public static long getCPtr(KN_CQI_CONFIG_DISPLAY_INFO obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so that two threads cannot both see a nonzero handle and free it twice. Ownership
   * is cleared before the free and the handle is zeroed after it, so later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_CQI_CONFIG_DISPLAY_INFO(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public short getIsSelfCqiIconDisp() {
    return CdeApiJNI.KN_CQI_CONFIG_DISPLAY_INFO_isSelfCqiIconDisp_get(swigCPtr, this);
  }

  public short getIsTargetCqiIconDisp() {
    return CdeApiJNI.KN_CQI_CONFIG_DISPLAY_INFO_isTargetCqiIconDisp_get(swigCPtr, this);
  }

}
