/*
 * Wraps a native presentity record through the address in swigCPtr, and every accessor hands that
 * address to a CdeApiJNI call that reads or writes one field. A wrapper built by the no-argument
 * constructor owns the native memory, so delete or finalize frees it once. Nested GPS and MCC/MNC
 * records come back as non-owning views, which never free that memory.
 */
package com.kn.jni;

public class KN_Presentity_Info {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_Presentity_Info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_Presentity_Info() {
    this(CdeApiJNI.new_KN_Presentity_Info(), true);
  }

  public static long getCPtr(KN_Presentity_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clearing swigCMemOwn before the native free and then zeroing swigCPtr make a second call do
   * nothing, such as finalize running after an explicit delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_Presentity_Info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public KN_GPS_Info getGps_Info() {
    long cPtr = CdeApiJNI.KN_Presentity_Info_gps_Info_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_GPS_Info(cPtr, false);
  }

  public KN_MCC_MNC_Info getMcc_mnc_Info() {
    long cPtr = CdeApiJNI.KN_Presentity_Info_mcc_mnc_Info_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_MCC_MNC_Info(cPtr, false);
  }

  public KN_PRESENCE_STATUS getPresenceStatus() {
    return KN_PRESENCE_STATUS.swigToEnum(CdeApiJNI.KN_Presentity_Info_presenceStatus_get(swigCPtr, this));
  }

  public String getTimeStamp() {
    return CdeApiJNI.KN_Presentity_Info_timeStamp_get(swigCPtr, this);
  }

  public String getUri() {
    return CdeApiJNI.KN_Presentity_Info_uri_get(swigCPtr, this);
  }

  public void setGps_Info(KN_GPS_Info value) {
    CdeApiJNI.KN_Presentity_Info_gps_Info_set(swigCPtr, this, KN_GPS_Info.getCPtr(value), value);
  }

  public void setMcc_mnc_Info(KN_MCC_MNC_Info value) {
    CdeApiJNI.KN_Presentity_Info_mcc_mnc_Info_set(swigCPtr, this, KN_MCC_MNC_Info.getCPtr(value), value);
  }

  public void setPresenceStatus(KN_PRESENCE_STATUS value) {
    // A null status throws NullPointerException here, before any native call, because swigValue is
    // read from it.
    CdeApiJNI.KN_Presentity_Info_presenceStatus_set(swigCPtr, this, value.swigValue());
  }

  public void setTimeStamp(String value) {
    CdeApiJNI.KN_Presentity_Info_timeStamp_set(swigCPtr, this, value);
  }

  public void setUri(String value) {
    CdeApiJNI.KN_Presentity_Info_uri_set(swigCPtr, this, value);
  }

}
