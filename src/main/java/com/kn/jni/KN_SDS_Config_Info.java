/*
 * Wraps a native SDS config record with a short flag and an int payload size, both read and
 * written through CdeApiJNI with the wrapper's address; an owned record is freed at most once, by
 * delete or finalize.
 */
package com.kn.jni;

public class KN_SDS_Config_Info {
  public boolean swigCMemOwn;
  private long swigCPtr;

  public KN_SDS_Config_Info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_SDS_Config_Info() {
        this(CdeApiJNI.new_KN_SDS_Config_Info(), true);
  }

  public static long getCPtr(KN_SDS_Config_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Zeroes the address even when the wrapper does not own it, so later delete calls do nothing.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_SDS_Config_Info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
        delete();
  }

  public short getBIsAllowedToTransmitData() {
    return CdeApiJNI.KN_SDS_Config_Info_bIsAllowedToTransmitData_get(swigCPtr, this);
  }

  /**
   * The payload size is carried as an int on the Java side and passed through unchanged.
   */
  public int getMaxPayloadSizeCplane() {
    return CdeApiJNI.KN_SDS_Config_Info_maxPayloadSizeCplane_get(swigCPtr, this);
  }

  public void setBIsAllowedToTransmitData(short value) {
    CdeApiJNI.KN_SDS_Config_Info_bIsAllowedToTransmitData_set(swigCPtr, this, value);
  }

  public void setMaxPayloadSizeCplane(int value) {
    CdeApiJNI.KN_SDS_Config_Info_maxPayloadSizeCplane_set(swigCPtr, this, value);
  }

}
