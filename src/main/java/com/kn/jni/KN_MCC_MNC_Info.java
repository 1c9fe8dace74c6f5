/*
 * Wraps a native record with four fields, mcc, mnc, lac and cellId, and exposes each one as an
 * opaque unsigned-char pointer wrapper. Ownership works as in the other wrappers: the no-argument
 * constructor allocates and owns the record, and delete frees it only when owned and then zeroes
 * the address. Setters pass just the address taken from the argument through getCPtr. Getters
 * return null for a zero address and otherwise a non-owning wrapper, so no field memory is freed
 * through what they return.
 */
package com.kn.jni;

public class KN_MCC_MNC_Info {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_MCC_MNC_Info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_MCC_MNC_Info() {
    this(CdeApiJNI.new_KN_MCC_MNC_Info(), true);
  }

  public static long getCPtr(KN_MCC_MNC_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * synchronized so that an owned record is freed at most once, even when delete and finalize
   * race.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_MCC_MNC_Info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setMcc(SWIGTYPE_p_unsigned_char value) {
    // Only the address is stored, so whatever it points to must outlive this record's use of it.
    CdeApiJNI.KN_MCC_MNC_Info_mcc_set(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
  }

  public SWIGTYPE_p_unsigned_char getMcc() {
    long cPtr = CdeApiJNI.KN_MCC_MNC_Info_mcc_get(swigCPtr, this);
    // A zero field address comes back as null instead of as a wrapper around 0.
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public void setMnc(SWIGTYPE_p_unsigned_char value) {
    CdeApiJNI.KN_MCC_MNC_Info_mnc_set(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
  }

  public SWIGTYPE_p_unsigned_char getMnc() {
    long cPtr = CdeApiJNI.KN_MCC_MNC_Info_mnc_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public void setLac(SWIGTYPE_p_unsigned_char value) {
    CdeApiJNI.KN_MCC_MNC_Info_lac_set(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
  }

  public SWIGTYPE_p_unsigned_char getLac() {
    long cPtr = CdeApiJNI.KN_MCC_MNC_Info_lac_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public void setCellId(SWIGTYPE_p_unsigned_char value) {
    CdeApiJNI.KN_MCC_MNC_Info_cellId_set(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
  }

  public SWIGTYPE_p_unsigned_char getCellId() {
    long cPtr = CdeApiJNI.KN_MCC_MNC_Info_cellId_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

}
