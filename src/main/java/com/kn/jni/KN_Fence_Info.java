/*
 * Wraps one fence record held outside the Java heap. `swigCPtr` is the handle, and each getter and
 * setter passes it to a matching `CdeApiJNI` call, so no field value is cached in Java. Enum
 * fields cross as their `swigValue` integers and come back through `swigToEnum`. The two location
 * configs come back as new wrappers that do not own their handle. The no-argument constructor
 * allocates a record and owns it, while the two-argument constructor adopts a handle with whatever
 * ownership the caller states.
 */
package com.kn.jni;

public class KN_Fence_Info {
  /**
   * Handle of the wrapped record; 0 means there is none, either from the start or after `delete`
   * has run.
   */
  private long swigCPtr;
  /**
   * True only when this wrapper must free the record; `delete` clears it before freeing, so the
   * free call is made at most once.
   */
  public boolean swigCMemOwn;

  /**
   * Adopts `cPtr` as given; with `cMemoryOwn` false the record is never freed through this object,
   * which is how `getEmerConfig` and `getNonEmerConfig` wrap the handles they read.
   */
  public KN_Fence_Info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets callers pass a possibly null wrapper on to `CdeApiJNI`: null maps to handle 0, as happens
   * in `setEmerConfig(null)`.
   */
  public static long getCPtr(KN_Fence_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs `delete` when the collector reclaims the wrapper, so an owned record that was never
   * deleted is freed then; an earlier explicit `delete` makes this a no-op.
   */
  public void finalize() {
    delete();
  }

  /**
   * Repeated calls do nothing, because the first one zeroes `swigCPtr`. It is synchronized so two
   * threads cannot both pass the checks and free the same record. A non-owning wrapper only drops
   * its handle, and accessors called afterwards pass handle 0 to `CdeApiJNI`.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_Fence_Info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setFenceName(String value) {
    CdeApiJNI.KN_Fence_Info_fenceName_set(swigCPtr, this, value);
  }

  public String getFenceName() {
    return CdeApiJNI.KN_Fence_Info_fenceName_get(swigCPtr, this);
  }

  public void setFenceOwner(String value) {
    CdeApiJNI.KN_Fence_Info_fenceOwner_set(swigCPtr, this, value);
  }

  public String getFenceOwner() {
    return CdeApiJNI.KN_Fence_Info_fenceOwner_get(swigCPtr, this);
  }

  public void setFenceCreateTime(String value) {
    CdeApiJNI.KN_Fence_Info_fenceCreateTime_set(swigCPtr, this, value);
  }

  public String getFenceCreateTime() {
    return CdeApiJNI.KN_Fence_Info_fenceCreateTime_get(swigCPtr, this);
  }

  public void setFenceUpdateTime(String value) {
    CdeApiJNI.KN_Fence_Info_fenceUpdateTime_set(swigCPtr, this, value);
  }

  public String getFenceUpdateTime() {
    return CdeApiJNI.KN_Fence_Info_fenceUpdateTime_get(swigCPtr, this);
  }

  /**
   * Only the enum's `swigValue` integer is stored; a null value throws `NullPointerException` in
   * Java before the native call is made.
   */
  public void setFenceStatus(KN_FENCE_STATUS_E value) {
    CdeApiJNI.KN_Fence_Info_fenceStatus_set(swigCPtr, this, value.swigValue());
  }

  /**
   * The stored integer is mapped back through `swigToEnum`, so callers receive an enum constant,
   * not the raw number.
   */
  public KN_FENCE_STATUS_E getFenceStatus() {
    return KN_FENCE_STATUS_E.swigToEnum(CdeApiJNI.KN_Fence_Info_fenceStatus_get(swigCPtr, this));
  }

  public void setFenceExpiryStatus(KN_FENCE_EXPIRY_STATUS_E value) {
    CdeApiJNI.KN_Fence_Info_fenceExpiryStatus_set(swigCPtr, this, value.swigValue());
  }

  public KN_FENCE_EXPIRY_STATUS_E getFenceExpiryStatus() {
    return KN_FENCE_EXPIRY_STATUS_E.swigToEnum(CdeApiJNI.KN_Fence_Info_fenceExpiryStatus_get(swigCPtr, this));
  }

  /**
   * Short flags such as this one and the notify fields pass straight through, with no range check
   * in Java.
   */
  public void setSelfFenceStatus(short value) {
    CdeApiJNI.KN_Fence_Info_selfFenceStatus_set(swigCPtr, this, value);
  }

  public short getSelfFenceStatus() {
    return CdeApiJNI.KN_Fence_Info_selfFenceStatus_get(swigCPtr, this);
  }

  public void setFenceService(KN_FENCE_SERVICE_E value) {
    CdeApiJNI.KN_Fence_Info_fenceService_set(swigCPtr, this, value.swigValue());
  }

  public KN_FENCE_SERVICE_E getFenceService() {
    return KN_FENCE_SERVICE_E.swigToEnum(CdeApiJNI.KN_Fence_Info_fenceService_get(swigCPtr, this));
  }

  public void setFenceMode(KN_FENCE_MODE_E value) {
    CdeApiJNI.KN_Fence_Info_fenceMode_set(swigCPtr, this, value.swigValue());
  }

  public KN_FENCE_MODE_E getFenceMode() {
    return KN_FENCE_MODE_E.swigToEnum(CdeApiJNI.KN_Fence_Info_fenceMode_get(swigCPtr, this));
  }

  /**
   * Passes both the config's handle and the config object; a null config sends handle 0 through
   * `getCPtr`.
   */
  public void setEmerConfig(KN_Fence_Location_Config value) {
    CdeApiJNI.KN_Fence_Info_emerConfig_set(swigCPtr, this, KN_Fence_Location_Config.getCPtr(value), value);
  }

  /**
   * Each call builds a fresh non-owning wrapper, so two calls return different Java objects for
   * the same handle, and deleting the result never frees the config. A 0 handle yields null.
   */
  public KN_Fence_Location_Config getEmerConfig() {
    long cPtr = CdeApiJNI.KN_Fence_Info_emerConfig_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_Fence_Location_Config(cPtr, false);
  }

  public void setNonEmerConfig(KN_Fence_Location_Config value) {
    CdeApiJNI.KN_Fence_Info_nonEmerConfig_set(swigCPtr, this, KN_Fence_Location_Config.getCPtr(value), value);
  }

  public KN_Fence_Location_Config getNonEmerConfig() {
    long cPtr = CdeApiJNI.KN_Fence_Info_nonEmerConfig_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_Fence_Location_Config(cPtr, false);
  }

  public void setFenceOP(KN_FENCE_OPERATION_E value) {
    CdeApiJNI.KN_Fence_Info_fenceOP_set(swigCPtr, this, value.swigValue());
  }

  public KN_FENCE_OPERATION_E getFenceOP() {
    return KN_FENCE_OPERATION_E.swigToEnum(CdeApiJNI.KN_Fence_Info_fenceOP_get(swigCPtr, this));
  }

  public void setFenceCenterLat(String value) {
    CdeApiJNI.KN_Fence_Info_fenceCenterLat_set(swigCPtr, this, value);
  }

  public String getFenceCenterLat() {
    return CdeApiJNI.KN_Fence_Info_fenceCenterLat_get(swigCPtr, this);
  }

  public void setFenceCenterLong(String value) {
    CdeApiJNI.KN_Fence_Info_fenceCenterLong_set(swigCPtr, this, value);
  }

  public String getFenceCenterLong() {
    return CdeApiJNI.KN_Fence_Info_fenceCenterLong_get(swigCPtr, this);
  }

  /**
   * Long fields such as radius, period and the two angles pass unchanged; Java adds no unit
   * conversion or range check.
   */
  public void setFenceRadius(long value) {
    CdeApiJNI.KN_Fence_Info_fenceRadius_set(swigCPtr, this, value);
  }

  public long getFenceRadius() {
    return CdeApiJNI.KN_Fence_Info_fenceRadius_get(swigCPtr, this);
  }

  public void setFencePeriod(long value) {
    CdeApiJNI.KN_Fence_Info_fencePeriod_set(swigCPtr, this, value);
  }

  public long getFencePeriod() {
    return CdeApiJNI.KN_Fence_Info_fencePeriod_get(swigCPtr, this);
  }

  public void setFencePermission(long value) {
    CdeApiJNI.KN_Fence_Info_fencePermission_set(swigCPtr, this, value);
  }

  public long getFencePermission() {
    return CdeApiJNI.KN_Fence_Info_fencePermission_get(swigCPtr, this);
  }

  public void setFenceComputeInterval(long value) {
    CdeApiJNI.KN_Fence_Info_fenceComputeInterval_set(swigCPtr, this, value);
  }

  public long getFenceComputeInterval() {
    return CdeApiJNI.KN_Fence_Info_fenceComputeInterval_get(swigCPtr, this);
  }

  public void setFenceRemainingPeriod(long value) {
    CdeApiJNI.KN_Fence_Info_fenceRemainingPeriod_set(swigCPtr, this, value);
  }

  public long getFenceRemainingPeriod() {
    return CdeApiJNI.KN_Fence_Info_fenceRemainingPeriod_get(swigCPtr, this);
  }

  public void setFenceIncludedAngle(long value) {
    CdeApiJNI.KN_Fence_Info_fenceIncludedAngle_set(swigCPtr, this, value);
  }

  public long getFenceIncludedAngle() {
    return CdeApiJNI.KN_Fence_Info_fenceIncludedAngle_get(swigCPtr, this);
  }

  public void setFenceOffsetAngle(long value) {
    CdeApiJNI.KN_Fence_Info_fenceOffsetAngle_set(swigCPtr, this, value);
  }

  public long getFenceOffsetAngle() {
    return CdeApiJNI.KN_Fence_Info_fenceOffsetAngle_get(swigCPtr, this);
  }

  public void setNotifyAU(short value) {
    CdeApiJNI.KN_Fence_Info_notifyAU_set(swigCPtr, this, value);
  }

  public short getNotifyAU() {
    return CdeApiJNI.KN_Fence_Info_notifyAU_get(swigCPtr, this);
  }

  public void setNotifyMember(short value) {
    CdeApiJNI.KN_Fence_Info_notifyMember_set(swigCPtr, this, value);
  }

  public short getNotifyMember() {
    return CdeApiJNI.KN_Fence_Info_notifyMember_get(swigCPtr, this);
  }

  public void setNotifyMemberBeforeAU(short value) {
    CdeApiJNI.KN_Fence_Info_notifyMemberBeforeAU_set(swigCPtr, this, value);
  }

  public short getNotifyMemberBeforeAU() {
    return CdeApiJNI.KN_Fence_Info_notifyMemberBeforeAU_get(swigCPtr, this);
  }

  public void setInitialMemberNotify(KN_INITIAL_MEMBER_NOTIFY_E value) {
    CdeApiJNI.KN_Fence_Info_initialMemberNotify_set(swigCPtr, this, value.swigValue());
  }

  public KN_INITIAL_MEMBER_NOTIFY_E getInitialMemberNotify() {
    return KN_INITIAL_MEMBER_NOTIFY_E.swigToEnum(CdeApiJNI.KN_Fence_Info_initialMemberNotify_get(swigCPtr, this));
  }

  public void setGrpID(String value) {
    CdeApiJNI.KN_Fence_Info_grpID_set(swigCPtr, this, value);
  }

  public String getGrpID() {
    return CdeApiJNI.KN_Fence_Info_grpID_get(swigCPtr, this);
  }

  public void setToneType(KN_TONE_TYPE_E value) {
    CdeApiJNI.KN_Fence_Info_toneType_set(swigCPtr, this, value.swigValue());
  }

  public KN_TONE_TYPE_E getToneType() {
    return KN_TONE_TYPE_E.swigToEnum(CdeApiJNI.KN_Fence_Info_toneType_get(swigCPtr, this));
  }

  public void setToneID(String value) {
    CdeApiJNI.KN_Fence_Info_toneID_set(swigCPtr, this, value);
  }

  public String getToneID() {
    return CdeApiJNI.KN_Fence_Info_toneID_get(swigCPtr, this);
  }

  public void setReqDeliveryStatus(short value) {
    CdeApiJNI.KN_Fence_Info_reqDeliveryStatus_set(swigCPtr, this, value);
  }

  public short getReqDeliveryStatus() {
    return CdeApiJNI.KN_Fence_Info_reqDeliveryStatus_get(swigCPtr, this);
  }

  public void setTriggerID(String value) {
    CdeApiJNI.KN_Fence_Info_triggerID_set(swigCPtr, this, value);
  }

  public String getTriggerID() {
    return CdeApiJNI.KN_Fence_Info_triggerID_get(swigCPtr, this);
  }

  /**
   * Allocates a new record through `new_KN_Fence_Info` and takes ownership, so this wrapper frees
   * it on `delete` or `finalize`.
   */
  public KN_Fence_Info() {
    this(CdeApiJNI.new_KN_Fence_Info(), true);
  }

}
