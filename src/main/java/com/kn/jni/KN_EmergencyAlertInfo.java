/*
 * Java handle over a native emergency alert record. Each accessor passes the stored native address
 * to CdeApiJNI and converts the result. Enum fields cross as integers via swigValue and
 * swigToEnum, strings pass directly, and the nested device status and location records come back
 * as wrappers over the same native memory. Some fields have only a getter.
 */
package com.kn.jni;

public class KN_EmergencyAlertInfo {
  /**
   * Native address of the record. It is 0 after delete.
   */
  private transient long swigCPtr;
  /**
   * True when this object must free the native record. The no-argument constructor sets it, while
   * the nested-record getters pass false.
   */
  public transient boolean swigCMemOwn;

  public KN_EmergencyAlertInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_EmergencyAlertInfo() {
    this(CdeApiJNI.new_KN_EmergencyAlertInfo(), true);
  }

  public static long getCPtr(KN_EmergencyAlertInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized, and safe to call more than once. Ownership is cleared before the native free, so
   * a second call from finalize or another thread never frees twice. The pointer is zeroed whether
   * or not this object owned it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_EmergencyAlertInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Runs delete when the collector reclaims the object, so an owned record that was never deleted
   * explicitly is freed then.
   */
  public void finalize() {
    delete();
  }

  public int getAlertDeliveryInd() {
    return CdeApiJNI.KN_EmergencyAlertInfo_alertDeliveryInd_get(swigCPtr, this);
  }

  public void setAlertType(KN_EMERGENCY_ALERT_TYPE value) {
    // A null value throws NullPointerException at swigValue, before any native call is made.
    CdeApiJNI.KN_EmergencyAlertInfo_alertType_set(swigCPtr, this, value.swigValue());
  }

  public KN_EMERGENCY_ALERT_TYPE getAlertType() {
    // Throws IllegalArgumentException if the native field holds a code outside
    // KN_EMERGENCY_ALERT_TYPE, such as 5.
    return KN_EMERGENCY_ALERT_TYPE.swigToEnum(CdeApiJNI.KN_EmergencyAlertInfo_alertType_get(swigCPtr, this));
  }

  public void setAuId(String value) {
    CdeApiJNI.KN_EmergencyAlertInfo_auId_set(swigCPtr, this, value);
  }

  public String getAuId() {
    return CdeApiJNI.KN_EmergencyAlertInfo_auId_get(swigCPtr, this);
  }

  public void setCancelReason(KN_EMERGENCY_CANCEL_REASON value) {
    CdeApiJNI.KN_EmergencyAlertInfo_cancelReason_set(swigCPtr, this, value.swigValue());
  }

  public KN_EMERGENCY_CANCEL_REASON getCancelReason() {
    return KN_EMERGENCY_CANCEL_REASON.swigToEnum(CdeApiJNI.KN_EmergencyAlertInfo_cancelReason_get(swigCPtr, this));
  }

  public void setEmrgTarget(String value) {
    CdeApiJNI.KN_EmergencyAlertInfo_emrgTarget_set(swigCPtr, this, value);
  }

  public String getEmrgTarget() {
    return CdeApiJNI.KN_EmergencyAlertInfo_emrgTarget_get(swigCPtr, this);
  }

  public void setEmrgTargetType(KN_EMERGENCY_TARGET_TYPE value) {
    CdeApiJNI.KN_EmergencyAlertInfo_emrgTargetType_set(swigCPtr, this, value.swigValue());
  }

  public KN_EMERGENCY_TARGET_TYPE getEmrgTargetType() {
    return KN_EMERGENCY_TARGET_TYPE.swigToEnum(CdeApiJNI.KN_EmergencyAlertInfo_emrgTargetType_get(swigCPtr, this));
  }

  public short getIsAlertAck() {
    return CdeApiJNI.KN_EmergencyAlertInfo_isAlertAck_get(swigCPtr, this);
  }

  public void setSDeviceStatusInfo(KN_DeviceStatusInfo value) {
    // Passes the native address of value (0 if value is null) together with the wrapper itself.
    CdeApiJNI.KN_EmergencyAlertInfo_sDeviceStatusInfo_set(swigCPtr, this, KN_DeviceStatusInfo.getCPtr(value), value);
  }

  public KN_DeviceStatusInfo getSDeviceStatusInfo() {
    long cPtr = CdeApiJNI.KN_EmergencyAlertInfo_sDeviceStatusInfo_get(swigCPtr, this);
    // The returned wrapper does not own the nested record, so deleting it only clears its own
    // pointer. A native address of 0 gives null.
    return (cPtr == 0) ? null : new KN_DeviceStatusInfo(cPtr, false);
  }

  public void setSEmrgOrgLocation(KN_LocationInfo value) {
    CdeApiJNI.KN_EmergencyAlertInfo_sEmrgOrgLocation_set(swigCPtr, this, KN_LocationInfo.getCPtr(value), value);
  }

  public KN_LocationInfo getSEmrgOrgLocation() {
    long cPtr = CdeApiJNI.KN_EmergencyAlertInfo_sEmrgOrgLocation_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_LocationInfo(cPtr, false);
  }

  public void setStartReason(KN_EMERGENCY_START_REASON value) {
    CdeApiJNI.KN_EmergencyAlertInfo_startReason_set(swigCPtr, this, value.swigValue());
  }

  public KN_EMERGENCY_START_REASON getStartReason() {
    return KN_EMERGENCY_START_REASON.swigToEnum(CdeApiJNI.KN_EmergencyAlertInfo_startReason_get(swigCPtr, this));
  }

  public KN_EMERGENCY_UPDATE_REASON getUpdateReason() {
    return KN_EMERGENCY_UPDATE_REASON.swigToEnum(CdeApiJNI.KN_EmergencyAlertInfo_updateReason_get(swigCPtr, this));
  }

  public void setUserInEmrg(String value) {
    CdeApiJNI.KN_EmergencyAlertInfo_userInEmrg_set(swigCPtr, this, value);
  }

  public String getUserInEmrg() {
    return CdeApiJNI.KN_EmergencyAlertInfo_userInEmrg_get(swigCPtr, this);
  }

  public String getUserNameInEmrg() {
    return CdeApiJNI.KN_EmergencyAlertInfo_userNameInEmrg_get(swigCPtr, this);
  }

}
