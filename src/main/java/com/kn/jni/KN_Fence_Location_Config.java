/*
 * Wraps a record of three long settings: two intervals and a travelled distance. `KN_Fence_Info`
 * holds two such records, read through `getEmerConfig` and `getNonEmerConfig`. Values pass
 * straight through `CdeApiJNI`, so a change made through a wrapper from those getters lands in the
 * record behind that handle.
 */
package com.kn.jni;

public class KN_Fence_Location_Config {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_Fence_Location_Config(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_Fence_Location_Config obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_Fence_Location_Config(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setPeriodicIntvl(long value) {
    CdeApiJNI.KN_Fence_Location_Config_periodicIntvl_set(swigCPtr, this, value);
  }

  public long getPeriodicIntvl() {
    return CdeApiJNI.KN_Fence_Location_Config_periodicIntvl_get(swigCPtr, this);
  }

  public void setMinIntvl(long value) {
    CdeApiJNI.KN_Fence_Location_Config_minIntvl_set(swigCPtr, this, value);
  }

  public long getMinIntvl() {
    return CdeApiJNI.KN_Fence_Location_Config_minIntvl_get(swigCPtr, this);
  }

  public void setTravelledDistance(long value) {
    CdeApiJNI.KN_Fence_Location_Config_travelledDistance_set(swigCPtr, this, value);
  }

  public long getTravelledDistance() {
    return CdeApiJNI.KN_Fence_Location_Config_travelledDistance_get(swigCPtr, this);
  }

  /**
   * Owns the newly allocated record, so `delete` or `finalize` frees it; a `KN_Fence_Info` setter
   * receives its handle through `getCPtr`.
   */
  public KN_Fence_Location_Config() {
    this(CdeApiJNI.new_KN_Fence_Location_Config(), true);
  }

}
