/*
 * Java handle to one native unsigned short cell. value and assign use int because an unsigned
 * 16-bit number reaches 65535, past Java's short range. cast and frompointer convert between this
 * handle and a plain pointer type without handing over ownership.
 */
package com.kn.jni;

public class unsigned_shortp {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public unsigned_shortp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(unsigned_shortp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_unsigned_shortp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public unsigned_shortp() {
    this(CdeApiJNI.new_unsigned_shortp(), true);
  }

  public void assign(int value) {
    CdeApiJNI.unsigned_shortp_assign(swigCPtr, this, value);
  }

  public int value() {
    return CdeApiJNI.unsigned_shortp_value(swigCPtr, this);
  }

  public SWIGTYPE_p_unsigned_short cast() {
    long cPtr = CdeApiJNI.unsigned_shortp_cast(swigCPtr, this);
    // The pointer wrapper is created with no ownership, so freeing stays with this handle.
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_short(cPtr, false);
  }

  public static unsigned_shortp frompointer(SWIGTYPE_p_unsigned_short t) {
    long cPtr = CdeApiJNI.unsigned_shortp_frompointer(SWIGTYPE_p_unsigned_short.getCPtr(t));
    // A zero address yields null; otherwise the new handle borrows the memory.
    return (cPtr == 0) ? null : new unsigned_shortp(cPtr, false);
  }

  public short valueconvert(long cPtr) {
    // Passes a second native address along with this cell's own; the result comes back as a signed
    // Java short.
    return CdeApiJNI.unsigned_shortp_valueconvert(swigCPtr, this, cPtr);
  }
}
