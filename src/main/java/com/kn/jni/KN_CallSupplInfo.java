/*
 * Read-write wrapper over a native record of supplementary call data. Strings, shorts and the long
 * timestamp pass straight through CdeApiJNI. Enum fields are sent as swigValue() codes and read
 * back with swigToEnum. Nested records are set by handle and read back as non-owning wrappers.
 * qDDTargetInfo and sDeviceStatusInfo are read-only here, and ambientSessionTimestamp is
 * write-only.
 */
package com.kn.jni;

public class KN_CallSupplInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_CallSupplInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_CallSupplInfo() {
    this(CdeApiJNI.new_KN_CallSupplInfo(), true);
  }

  public static long getCPtr(KN_CallSupplInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_CallSupplInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setESuppServCallType(KN_SUPPL_SERV_CALL_TYPE value) {
    // A null value throws NullPointerException at swigValue() before the native call, as it does
    // in setRetryEmerg.
    CdeApiJNI.KN_CallSupplInfo_eSuppServCallType_set(swigCPtr, this, value.swigValue());
  }

  public KN_SUPPL_SERV_CALL_TYPE getESuppServCallType() {
    return KN_SUPPL_SERV_CALL_TYPE.swigToEnum(CdeApiJNI.KN_CallSupplInfo_eSuppServCallType_get(swigCPtr, this));
  }

  public void setEmrgCancelledBy(String value) {
    CdeApiJNI.KN_CallSupplInfo_emrgCancelledBy_set(swigCPtr, this, value);
  }

  public String getEmrgCancelledBy() {
    return CdeApiJNI.KN_CallSupplInfo_emrgCancelledBy_get(swigCPtr, this);
  }

  public void setIsHotMicReq(short value) {
    CdeApiJNI.KN_CallSupplInfo_isHotMicReq_set(swigCPtr, this, value);
  }

  public short getIsHotMicReq() {
    return CdeApiJNI.KN_CallSupplInfo_isHotMicReq_get(swigCPtr, this);
  }

  public void setPAstroConvtlInfo(KN_GroupAstroConvtlChangeInfo value) {
    // Passes both the handle from getCPtr, which is 0 for null, and the Java object itself to
    // CdeApiJNI.
    CdeApiJNI.KN_CallSupplInfo_pAstroConvtlInfo_set(swigCPtr, this, KN_GroupAstroConvtlChangeInfo.getCPtr(value), value);
  }

  public KN_GroupAstroConvtlChangeInfo getPAstroConvtlInfo() {
    long cPtr = CdeApiJNI.KN_CallSupplInfo_pAstroConvtlInfo_get(swigCPtr, this);
    // Returns null for handle 0. The wrapper is built with ownership false, so its delete() never
    // frees this nested record.
    return (cPtr == 0) ? null : new KN_GroupAstroConvtlChangeInfo(cPtr, false);
  }

  public String getQDDTargetInfo() {
    return CdeApiJNI.KN_CallSupplInfo_qDDTargetInfo_get(swigCPtr, this);
  }

  public void setRetryEmerg(KN_ERROR value) {
    CdeApiJNI.KN_CallSupplInfo_retryEmerg_set(swigCPtr, this, value.swigValue());
  }

  public KN_ERROR getRetryEmerg() {
    // Throws IllegalArgumentException if the stored code has no matching KN_ERROR constant.
    return KN_ERROR.swigToEnum(CdeApiJNI.KN_CallSupplInfo_retryEmerg_get(swigCPtr, this));
  }

  public KN_DeviceStatusInfo getSDeviceStatusInfo() {
    long cPtr = CdeApiJNI.KN_CallSupplInfo_sDeviceStatusInfo_get(swigCPtr, this);
    // Has no matching setter. It returns null when the native handle is 0 and otherwise a
    // non-owning wrapper.
    return (cPtr == 0) ? null : new KN_DeviceStatusInfo(cPtr, false);
  }

  public void setSEmrgOrgLocation(KN_LocationInfo value) {
    CdeApiJNI.KN_CallSupplInfo_sEmrgOrgLocation_set(swigCPtr, this, KN_LocationInfo.getCPtr(value), value);
  }

  public KN_LocationInfo getSEmrgOrgLocation() {
    long cPtr = CdeApiJNI.KN_CallSupplInfo_sEmrgOrgLocation_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_LocationInfo(cPtr, false);
  }

  public void setUserInEmrg(String value) {
    CdeApiJNI.KN_CallSupplInfo_userInEmrg_set(swigCPtr, this, value);
  }

  public String getUserInEmrg() {
    return CdeApiJNI.KN_CallSupplInfo_userInEmrg_get(swigCPtr, this);
  }

  public void setAmbientSessionTimestamp(long value) {
    // The value is passed unchanged as a Java long, with no range check.
    CdeApiJNI.KN_CallSupplInfo_ambientSessionTimestamp_set(swigCPtr, this, value);
  }

}
