/*
 * Single native int cell: the no-argument constructor allocates and owns it, assign and value
 * write and read it through native calls, and cast and frompointer convert to and from
 * SWIGTYPE_p_int without taking ownership.
 */
package com.kn.jni;

public class intp {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public intp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(intp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_intp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public intp() {
    this(CdeApiJNI.new_intp(), true);
  }

  public void assign(int value) {
    CdeApiJNI.intp_assign(swigCPtr, this, value);
  }

  public int value() {
    return CdeApiJNI.intp_value(swigCPtr, this);
  }

  public SWIGTYPE_p_int cast() {
    long cPtr = CdeApiJNI.intp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  /**
   * A zero native result gives null rather than a wrapper around address 0.
   */
  public static intp frompointer(SWIGTYPE_p_int t) {
    long cPtr = CdeApiJNI.intp_frompointer(SWIGTYPE_p_int.getCPtr(t));
    return (cPtr == 0) ? null : new intp(cPtr, false);
  }
}
