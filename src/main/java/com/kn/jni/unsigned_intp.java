/*
 * Java handle to one native unsigned int cell, which assign writes and value reads. value returns
 * a long because an unsigned 32-bit number can pass Java's int range, as 4294967295 does. cast and
 * frompointer convert between this handle and a plain pointer type.
 */
package com.kn.jni;

public class unsigned_intp {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public unsigned_intp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(unsigned_intp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_unsigned_intp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public unsigned_intp() {
    this(CdeApiJNI.new_unsigned_intp(), true);
  }

  public void assign(long value) {
    CdeApiJNI.unsigned_intp_assign(swigCPtr, this, value);
  }

  public long value() {
    return CdeApiJNI.unsigned_intp_value(swigCPtr, this);
  }

  public SWIGTYPE_p_unsigned_int cast() {
    long cPtr = CdeApiJNI.unsigned_intp_cast(swigCPtr, this);
    // The returned pointer does not own the memory, so this handle still frees it.
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_int(cPtr, false);
  }

  public static unsigned_intp frompointer(SWIGTYPE_p_unsigned_int t) {
    long cPtr = CdeApiJNI.unsigned_intp_frompointer(SWIGTYPE_p_unsigned_int.getCPtr(t));
    // A null pointer maps to null; otherwise the wrapper borrows the memory and never frees it.
    return (cPtr == 0) ? null : new unsigned_intp(cPtr, false);
  }
}
