/*
 * Wraps a native sync-input record holding a short flag and a pointer-to-pointer to search input.
 * Its fields are read and written through CdeApiJNI using the address in swigCPtr, and delete
 * frees the record only when this wrapper owns it.
 */
package com.kn.jni;

public class KN_MISyncInput {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public KN_MISyncInput(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_MISyncInput obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_MISyncInput(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setAutoDownload(short value) {
    CdeApiJNI.KN_MISyncInput_autoDownload_set(swigCPtr, this, value);
  }

  public short getAutoDownload() {
    return CdeApiJNI.KN_MISyncInput_autoDownload_get(swigCPtr, this);
  }

  public void setObjSearchInput(SWIGTYPE_p_p_KN_ObjSearchInput value) {
    // Only the raw address is passed here, without the Java object as the other setters pass it.
    CdeApiJNI.KN_MISyncInput_objSearchInput_set(swigCPtr, this, SWIGTYPE_p_p_KN_ObjSearchInput.getCPtr(value));
  }

  public SWIGTYPE_p_p_KN_ObjSearchInput getObjSearchInput() {
    long cPtr = CdeApiJNI.KN_MISyncInput_objSearchInput_get(swigCPtr, this);
    // The search input comes back as a non-owning wrapper, or null when the stored address is 0.
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_ObjSearchInput(cPtr, false);
  }

  public KN_MISyncInput() {
    // Allocates and owns a new native record.
    this(CdeApiJNI.new_KN_MISyncInput(), true);
  }

}
