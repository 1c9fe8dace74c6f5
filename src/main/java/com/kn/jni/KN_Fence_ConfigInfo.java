/*
 * Wraps one native fence configuration record. It holds an owner, centre coordinates as strings,
 * radius, timing and angle numbers, and enum settings for service, mode, expiry status, operation
 * and tone type, plus tone, group and trigger ids. Each getter and setter passes the held pointer
 * and the wrapper to its CdeApiJNI accessor, so every read reflects native memory and nothing is
 * stored in Java. Enum fields cross JNI as integers: setters send swigValue() and getters map the
 * result back through the enum's swigToEnum.
 */
package com.kn.jni;

public class KN_Fence_ConfigInfo {
  private long swigCPtr;
  public boolean swigCMemOwn;
  
  public KN_Fence_ConfigInfo(long cPtr, boolean cMemoryOwn) {
    // Ownership decides whether delete() frees the native record (true) or only forgets the
    // pointer (false).
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(KN_Fence_ConfigInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    // Zeroing the pointer and clearing ownership before or with the free means a second delete()
    // or a later finalize() never frees the record twice.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_Fence_ConfigInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Runs the same release as delete(), so a wrapper dropped without an explicit delete() still
   * frees a record it owns.
   */
  public void finalize() {
    delete();
  }
  
  public void setFenceOwner(String value) {
    CdeApiJNI.KN_Fence_ConfigInfo_fenceOwner_set(swigCPtr, this, value);
  }
  
  public String getFenceOwner() {
    return CdeApiJNI.KN_Fence_ConfigInfo_fenceOwner_get(swigCPtr, this);
  }
  
  /**
   * Coordinates travel as strings, so this layer checks neither their range nor their format.
   */
  public void setFenceLat(String value) {
    CdeApiJNI.KN_Fence_ConfigInfo_fenceLat_set(swigCPtr, this, value);
  }
  
  public String getFenceLat() {
    return CdeApiJNI.KN_Fence_ConfigInfo_fenceLat_get(swigCPtr, this);
  }
  
  public void setFenceLong(String value) {
    CdeApiJNI.KN_Fence_ConfigInfo_fenceLong_set(swigCPtr, this, value);
  }
  
  public String getFenceLong() {
    return CdeApiJNI.KN_Fence_ConfigInfo_fenceLong_get(swigCPtr, this);
  }
  
  /**
   * Numeric fields are passed to native code as Java longs, with no range check here.
   */
  public void setFenceRadius(long value) {
    CdeApiJNI.KN_Fence_ConfigInfo_fenceRadius_set(swigCPtr, this, value);
  }
  
  public long getFenceRadius() {
    return CdeApiJNI.KN_Fence_ConfigInfo_fenceRadius_get(swigCPtr, this);
  }
  
  public void setFencePeriod(long value) {
    CdeApiJNI.KN_Fence_ConfigInfo_fencePeriod_set(swigCPtr, this, value);
  }
  
  public long getFencePeriod() {
    return CdeApiJNI.KN_Fence_ConfigInfo_fencePeriod_get(swigCPtr, this);
  }
  
  public void setFenceRemainingPeriod(long value) {
    CdeApiJNI.KN_Fence_ConfigInfo_fenceRemainingPeriod_set(swigCPtr, this, value);
  }
  
  public long getFenceRemainingPeriod() {
    return CdeApiJNI.KN_Fence_ConfigInfo_fenceRemainingPeriod_get(swigCPtr, this);
  }
  
  public void setFenceIncludedAngle(long value) {
    CdeApiJNI.KN_Fence_ConfigInfo_fenceIncludedAngle_set(swigCPtr, this, value);
  }
  
  public long getFenceIncludedAngle() {
    return CdeApiJNI.KN_Fence_ConfigInfo_fenceIncludedAngle_get(swigCPtr, this);
  }
  
  public void setFenceOffsetAngle(long value) {
    CdeApiJNI.KN_Fence_ConfigInfo_fenceOffsetAngle_set(swigCPtr, this, value);
  }
  
  public long getFenceOffsetAngle() {
    return CdeApiJNI.KN_Fence_ConfigInfo_fenceOffsetAngle_get(swigCPtr, this);
  }
  
  public void setFenceService(KN_FENCE_SERVICE_E value) {
    // A null value throws NullPointerException at swigValue() before the native setter is reached;
    // the same holds for every enum setter below.
    CdeApiJNI.KN_Fence_ConfigInfo_fenceService_set(swigCPtr, this, value.swigValue());
  }
  
  public KN_FENCE_SERVICE_E getFenceService() {
    // The stored integer is converted back through KN_FENCE_SERVICE_E.swigToEnum, so what comes
    // back depends on how that enum maps native numbers.
    return KN_FENCE_SERVICE_E.swigToEnum(CdeApiJNI.KN_Fence_ConfigInfo_fenceService_get(swigCPtr, this));
  }
  
  public void setFenceMode(KN_FENCE_MODE_E value) {
    CdeApiJNI.KN_Fence_ConfigInfo_fenceMode_set(swigCPtr, this, value.swigValue());
  }
  
  public KN_FENCE_MODE_E getFenceMode() {
    return KN_FENCE_MODE_E.swigToEnum(CdeApiJNI.KN_Fence_ConfigInfo_fenceMode_get(swigCPtr, this));
  }
  
  public void setFenceExpiryStatus(KN_FENCE_EXPIRY_STATUS_E value) {
    CdeApiJNI.KN_Fence_ConfigInfo_fenceExpiryStatus_set(swigCPtr, this, value.swigValue());
  }
  
  public KN_FENCE_EXPIRY_STATUS_E getFenceExpiryStatus() {
    return KN_FENCE_EXPIRY_STATUS_E.swigToEnum(CdeApiJNI.KN_Fence_ConfigInfo_fenceExpiryStatus_get(swigCPtr, this));
  }
  
  public void setFenceOP(KN_FENCE_OPERATION_E value) {
    CdeApiJNI.KN_Fence_ConfigInfo_fenceOP_set(swigCPtr, this, value.swigValue());
  }
  
  public KN_FENCE_OPERATION_E getFenceOP() {
    return KN_FENCE_OPERATION_E.swigToEnum(CdeApiJNI.KN_Fence_ConfigInfo_fenceOP_get(swigCPtr, this));
  }
  
  public void setToneID(String value) {
    // Like the other id fields, the string is handed to native code as is, with no validation
    // here.
    CdeApiJNI.KN_Fence_ConfigInfo_toneID_set(swigCPtr, this, value);
  }
  
  public String getToneID() {
    return CdeApiJNI.KN_Fence_ConfigInfo_toneID_get(swigCPtr, this);
  }
  
  public void setToneType(KN_TONE_TYPE_E value) {
    CdeApiJNI.KN_Fence_ConfigInfo_toneType_set(swigCPtr, this, value.swigValue());
  }
  
  public KN_TONE_TYPE_E getToneType() {
    return KN_TONE_TYPE_E.swigToEnum(CdeApiJNI.KN_Fence_ConfigInfo_toneType_get(swigCPtr, this));
  }
  
  public void setGrpID(String value) {
    CdeApiJNI.KN_Fence_ConfigInfo_grpID_set(swigCPtr, this, value);
  }
  
  public String getGrpID() {
    return CdeApiJNI.KN_Fence_ConfigInfo_grpID_get(swigCPtr, this);
  }
  
  public void setTriggerID(String value) {
    CdeApiJNI.KN_Fence_ConfigInfo_triggerID_set(swigCPtr, this, value);
  }
  
  public String getTriggerID() {
    return CdeApiJNI.KN_Fence_ConfigInfo_triggerID_get(swigCPtr, this);
  }
  
  public void setFenceComputeInterval(long value) {
    CdeApiJNI.KN_Fence_ConfigInfo_fenceComputeInterval_set(swigCPtr, this, value);
  }
  
  public long getFenceComputeInterval() {
    return CdeApiJNI.KN_Fence_ConfigInfo_fenceComputeInterval_get(swigCPtr, this);
  }
  
  public KN_Fence_ConfigInfo() {
    // Allocates a fresh native record and owns it, so delete() or finalize() will free it.
    this(CdeApiJNI.new_KN_Fence_ConfigInfo(), true);
  }
}
