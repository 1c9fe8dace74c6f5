/*
 * Wraps one native location record held by raw address in swigCPtr; every getter and setter
 * forwards that address and this object to a CdeApiJNI native call, so no field value is stored on
 * the Java side. The no-argument constructor allocates a new native record and owns it, while the
 * (cPtr, cMemoryOwn) constructor wraps an existing record and owns it only when told to. delete
 * frees the record only when owned and then zeroes the address, and finalize calls delete so an
 * owned record is released once the wrapper is collected. All fields are strings except dataInfo,
 * which is a long.
 */
package com.kn.jni;

public class KN_Location_Info {
  /**
   * Native address of the record, or 0 once delete has run; transient keeps it out of Java
   * serialization.
   */
  private transient long swigCPtr;
  /**
   * True only while this wrapper must free the native record; it is public so other code can take
   * over or hand off ownership.
   */
  public transient boolean swigCMemOwn;

  /**
   * Use cMemoryOwn false for records owned elsewhere, such as elements read out of an array, so
   * that delete and finalize never free them.
   */
  public KN_Location_Info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_Location_Info() {
    this(CdeApiJNI.new_KN_Location_Info(), true);
  }

  /**
   * Null maps to 0, so a null argument reaches native code as a zero address instead of throwing.
   */
  public static long getCPtr(KN_Location_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * synchronized so the finalizer thread and a caller cannot both see a nonzero owned address and
   * free it twice; for an owned wrapper the first call frees and zeroes, and a second call sees 0
   * and returns.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native free, so no later path tries to free the same
        // record again.
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_Location_Info(swigCPtr);
      }
      // Zeroed even when not owned, so the wrapper stops pointing at memory it never controlled.
      swigCPtr = 0;
    }
  }

  /**
   * Runs when the wrapper is collected; it frees the record only if this wrapper still owns it.
   */
  public void finalize() {
    delete();
  }

  /**
   * Passing this along with the address keeps the wrapper reachable for the length of the native
   * call, so its finalizer cannot free the record while the call is still running; every accessor
   * below does the same.
   */
  public void setLatitude(String value) {
    CdeApiJNI.KN_Location_Info_latitude_set(swigCPtr, this, value);
  }

 public String getLatitude() {
    return CdeApiJNI.KN_Location_Info_latitude_get(swigCPtr, this);
  }

  public void setLongitude(String value) {
    CdeApiJNI.KN_Location_Info_longitude_set(swigCPtr, this, value);
  }

  public String getLongitude() {
    return CdeApiJNI.KN_Location_Info_longitude_get(swigCPtr, this);
  }

  public void setDeviceType(String value) {
    CdeApiJNI.KN_Location_Info_deviceType_set(swigCPtr, this, value);
  }

  public String getDeviceType() {
    return CdeApiJNI.KN_Location_Info_deviceType_get(swigCPtr, this);
  }

  public void setLocationType(String value) {
    CdeApiJNI.KN_Location_Info_locationType_set(swigCPtr, this, value);
  }

  public String getLocationType() {
    return CdeApiJNI.KN_Location_Info_locationType_get(swigCPtr, this);
  }

  public void setTimeStamp(String value) {
    CdeApiJNI.KN_Location_Info_timeStamp_set(swigCPtr, this, value);
  }

  public String getTimeStamp() {
    return CdeApiJNI.KN_Location_Info_timeStamp_get(swigCPtr, this);
  }

  public void setAccuracy(String value) {
    CdeApiJNI.KN_Location_Info_accuracy_set(swigCPtr, this, value);
  }

  public String getAccuracy() {
    return CdeApiJNI.KN_Location_Info_accuracy_get(swigCPtr, this);
  }

  public void setAltitude(String value) {
    CdeApiJNI.KN_Location_Info_altitude_set(swigCPtr, this, value);
  }

  public String getAltitude() {
    return CdeApiJNI.KN_Location_Info_altitude_get(swigCPtr, this);
  }

  public void setHSpeed(String value) {
    CdeApiJNI.KN_Location_Info_hSpeed_set(swigCPtr, this, value);
  }

  public String getHSpeed() {
    return CdeApiJNI.KN_Location_Info_hSpeed_get(swigCPtr, this);
  }

  public void setHDirection(String value) {
    CdeApiJNI.KN_Location_Info_hDirection_set(swigCPtr, this, value);
  }

  public String getHDirection() {
    return CdeApiJNI.KN_Location_Info_hDirection_get(swigCPtr, this);
  }

  public void setVAccuracy(String value) {
    CdeApiJNI.KN_Location_Info_vAccuracy_set(swigCPtr, this, value);
  }

  public String getVAccuracy() {
    return CdeApiJNI.KN_Location_Info_vAccuracy_get(swigCPtr, this);
  }

  public void setGpsStatus(String value) {
    CdeApiJNI.KN_Location_Info_gpsStatus_set(swigCPtr, this, value);
  }

  public String getGpsStatus() {
    return CdeApiJNI.KN_Location_Info_gpsStatus_get(swigCPtr, this);
  }

  public void setGpsTSFromLastFix(String value) {
    CdeApiJNI.KN_Location_Info_gpsTSFromLastFix_set(swigCPtr, this, value);
  }

  public String getGpsTSFromLastFix() {
    return CdeApiJNI.KN_Location_Info_gpsTSFromLastFix_get(swigCPtr, this);
  }

  public void setDistFromLastFix(String value) {
    CdeApiJNI.KN_Location_Info_distFromLastFix_set(swigCPtr, this, value);
  }

  public String getDistFromLastFix() {
    return CdeApiJNI.KN_Location_Info_distFromLastFix_get(swigCPtr, this);
  }

  public void setNoOfVisibleSatellites(String value) {
    CdeApiJNI.KN_Location_Info_noOfVisibleSatellites_set(swigCPtr, this, value);
  }

  public String getNoOfVisibleSatellites() {
    return CdeApiJNI.KN_Location_Info_noOfVisibleSatellites_get(swigCPtr, this);
  }

  public void setNoOfUsedSatellites(String value) {
    CdeApiJNI.KN_Location_Info_noOfUsedSatellites_set(swigCPtr, this, value);
  }

  public String getNoOfUsedSatellites() {
    return CdeApiJNI.KN_Location_Info_noOfUsedSatellites_get(swigCPtr, this);
  }

  public void setConfidence(String value) {
    CdeApiJNI.KN_Location_Info_confidence_set(swigCPtr, this, value);
  }

  public String getConfidence() {
    return CdeApiJNI.KN_Location_Info_confidence_get(swigCPtr, this);
  }

  public void setDop(String value) {
    CdeApiJNI.KN_Location_Info_dop_set(swigCPtr, this, value);
  }

  public String getDop() {
    return CdeApiJNI.KN_Location_Info_dop_get(swigCPtr, this);
  }

  public void setCtonDensity(String value) {
    CdeApiJNI.KN_Location_Info_ctonDensity_set(swigCPtr, this, value);
  }

  public String getCtonDensity() {
    return CdeApiJNI.KN_Location_Info_ctonDensity_get(swigCPtr, this);
  }

  public void setAvgVelocity(String value) {
    CdeApiJNI.KN_Location_Info_avgVelocity_set(swigCPtr, this, value);
  }

  public String getAvgVelocity() {
    return CdeApiJNI.KN_Location_Info_avgVelocity_get(swigCPtr, this);
  }

  public void setBattery(String value) {
    CdeApiJNI.KN_Location_Info_battery_set(swigCPtr, this, value);
  }

  public String getBattery() {
    return CdeApiJNI.KN_Location_Info_battery_get(swigCPtr, this);
  }

  /**
   * The only non-string field; it crosses JNI as a Java long.
   */
  public void setDataInfo(long value) {
    CdeApiJNI.KN_Location_Info_dataInfo_set(swigCPtr, this, value);
  }

  public long getDataInfo() {
    return CdeApiJNI.KN_Location_Info_dataInfo_get(swigCPtr, this);
  }

}
