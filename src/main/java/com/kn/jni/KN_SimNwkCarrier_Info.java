/*
 * Exposes one native carrier-info record by its address. Each getter and setter passes swigCPtr
 * and this wrapper to CdeApiJNI, and the two enum fields are converted with swigValue and
 * swigToEnum. Native memory is released only by an owning instance, once, through delete or
 * finalize.
 */
package com.kn.jni;

public class KN_SimNwkCarrier_Info {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_SimNwkCarrier_Info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Asks CdeApiJNI for a new native record and takes ownership of it.
   */
  public KN_SimNwkCarrier_Info() {
    this(CdeApiJNI.new_KN_SimNwkCarrier_Info(), true);
  }

  public static long getCPtr(KN_SimNwkCarrier_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_SimNwkCarrier_Info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setPSubId(int value) {
    CdeApiJNI.KN_SimNwkCarrier_Info_pSubId_set(swigCPtr, this, value);
  }

  public int getPSubId() {
    return CdeApiJNI.KN_SimNwkCarrier_Info_pSubId_get(swigCPtr, this);
  }

  public void setHomeMcc(String value) {
    CdeApiJNI.KN_SimNwkCarrier_Info_homeMcc_set(swigCPtr, this, value);
  }

  public String getHomeMcc() {
    return CdeApiJNI.KN_SimNwkCarrier_Info_homeMcc_get(swigCPtr, this);
  }

  public void setHomeMnc(String value) {
    CdeApiJNI.KN_SimNwkCarrier_Info_homeMnc_set(swigCPtr, this, value);
  }

  public String getHomeMnc() {
    return CdeApiJNI.KN_SimNwkCarrier_Info_homeMnc_get(swigCPtr, this);
  }

  public void setESimNetworkType(kn_sim_nework_type value) {
    // A null value throws NullPointerException here, before any native call is made.
    CdeApiJNI.KN_SimNwkCarrier_Info_eSimNetworkType_set(swigCPtr, this, value.swigValue());
  }

  public kn_sim_nework_type getESimNetworkType() {
    // An int with no matching constant makes swigToEnum throw IllegalArgumentException.
    return kn_sim_nework_type.swigToEnum(CdeApiJNI.KN_SimNwkCarrier_Info_eSimNetworkType_get(swigCPtr, this));
  }

  /**
   * Read-only from Java, since the carrier type has no setter.
   */
  public KN_CARRIER_TYPE getECarrierType() {
    return KN_CARRIER_TYPE.swigToEnum(CdeApiJNI.KN_SimNwkCarrier_Info_eCarrierType_get(swigCPtr, this));
  }

}
