/*
 * Wraps a native user-check report: a check type enum, a reqInfoBit value, battery, emergency and
 * signal-strength values, and an embedded location struct. Each accessor reads or writes one
 * native field through CdeApiJNI, so the values live in native memory rather than in Java fields.
 * An object made with the no-argument constructor owns that memory and frees it in delete.
 */
package com.kn.jni;

public class KN_UserCheckInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_UserCheckInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_UserCheckInfo() {
    this(CdeApiJNI.new_KN_UserCheckInfo(), true);
  }

  public static long getCPtr(KN_UserCheckInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_UserCheckInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setEUserCheckType(KN_USER_CHECK_TYPE value) {
    // A null enum throws NullPointerException at swigValue before the native call.
    CdeApiJNI.KN_UserCheckInfo_eUserCheckType_set(swigCPtr, this, value.swigValue());
  }

  public KN_USER_CHECK_TYPE getEUserCheckType() {
    return KN_USER_CHECK_TYPE.swigToEnum(CdeApiJNI.KN_UserCheckInfo_eUserCheckType_get(swigCPtr, this));
  }

  public void setReqInfoBit(int value) {
    // Stored as a plain int; this class checks no bits or ranges.
    CdeApiJNI.KN_UserCheckInfo_reqInfoBit_set(swigCPtr, this, value);
  }

  public int getReqInfoBit() {
    return CdeApiJNI.KN_UserCheckInfo_reqInfoBit_get(swigCPtr, this);
  }

  public void setIBatteryAvailability(int value) {
    CdeApiJNI.KN_UserCheckInfo_iBatteryAvailability_set(swigCPtr, this, value);
  }

  public int getIBatteryAvailability() {
    return CdeApiJNI.KN_UserCheckInfo_iBatteryAvailability_get(swigCPtr, this);
  }

  public void setBBatteryCharging(short value) {
    // Flag-like fields use short here, and the class does not restrict them to zero or one.
    CdeApiJNI.KN_UserCheckInfo_bBatteryCharging_set(swigCPtr, this, value);
  }

  public short getBBatteryCharging() {
    return CdeApiJNI.KN_UserCheckInfo_bBatteryCharging_get(swigCPtr, this);
  }

  public void setBEmergencyStatus(short value) {
    CdeApiJNI.KN_UserCheckInfo_bEmergencyStatus_set(swigCPtr, this, value);
  }

  public short getBEmergencyStatus() {
    return CdeApiJNI.KN_UserCheckInfo_bEmergencyStatus_get(swigCPtr, this);
  }

  public void setStLocationInfo(KN_LocationInfo value) {
    // A null location passes a zero pointer through getCPtr.
    CdeApiJNI.KN_UserCheckInfo_stLocationInfo_set(swigCPtr, this, KN_LocationInfo.getCPtr(value), value);
  }

  public KN_LocationInfo getStLocationInfo() {
    long cPtr = CdeApiJNI.KN_UserCheckInfo_stLocationInfo_get(swigCPtr, this);
    // The location wrapper is non-owning, so its delete frees nothing, and a zero native pointer
    // gives null.
    return (cPtr == 0) ? null : new KN_LocationInfo(cPtr, false);
  }

  public void setICellSignalStrength(int value) {
    // Signal strengths are plain ints, with no unit or range enforced on the Java side.
    CdeApiJNI.KN_UserCheckInfo_iCellSignalStrength_set(swigCPtr, this, value);
  }

  public int getICellSignalStrength() {
    return CdeApiJNI.KN_UserCheckInfo_iCellSignalStrength_get(swigCPtr, this);
  }

  public void setIWifiSignalStrength(int value) {
    CdeApiJNI.KN_UserCheckInfo_iWifiSignalStrength_set(swigCPtr, this, value);
  }

  public int getIWifiSignalStrength() {
    return CdeApiJNI.KN_UserCheckInfo_iWifiSignalStrength_get(swigCPtr, this);
  }

}
