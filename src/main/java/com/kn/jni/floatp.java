/*
 * Wraps one native float cell through CdeApiJNI. The no-argument constructor allocates and owns a
 * cell, while frompointer wraps existing memory without owning it. assign and value write and read
 * the cell, and delete or finalize frees it only when owned.
 */
package com.kn.jni;

public class floatp {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  public floatp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public floatp() {
    this(CdeApiJNI.new_floatp(), true);
  }

  public static floatp frompointer(SWIGTYPE_p_float t) {
    long cPtr = CdeApiJNI.floatp_frompointer(SWIGTYPE_p_float.getCPtr(t));
    // A zero address becomes null, and a non-zero one gets a non-owning wrapper, so delete never
    // frees that memory.
    return (cPtr == 0) ? null : new floatp(cPtr, false);
  }

  public static long getCPtr(floatp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void assign(float value) {
    CdeApiJNI.floatp_assign(swigCPtr, this, value);
  }

  public SWIGTYPE_p_float cast() {
    long cPtr = CdeApiJNI.floatp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_float(cPtr, false);
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  /**
   * The owner flag is cleared before the native free and the pointer zeroed after it, so an
   * explicit delete followed by finalize frees at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_floatp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public float value() {
    return CdeApiJNI.floatp_value(swigCPtr, this);
  }

}
