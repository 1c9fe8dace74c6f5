/*
 * Wraps a native int array: the nelements constructor allocates and owns it, frompointer wraps an
 * existing address without owning it, and cast returns a non-owning SWIGTYPE_p_int view. Element
 * reads and writes go straight to native code with no Java-side copy.
 */
package com.kn.jni;

public class int_Array {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public int_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(int_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Frees only when owned and zeroes the pointer, so finalize after an explicit delete does
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_int_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int_Array(int nelements) {
    this(CdeApiJNI.new_int_Array(nelements), true);
  }

  public int getitem(int index) {
    return CdeApiJNI.int_Array_getitem(swigCPtr, this, index);
  }

  public void setitem(int index, int value) {
    CdeApiJNI.int_Array_setitem(swigCPtr, this, index, value);
  }

  public SWIGTYPE_p_int cast() {
    long cPtr = CdeApiJNI.int_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  public static int_Array frompointer(SWIGTYPE_p_int t) {
    long cPtr = CdeApiJNI.int_Array_frompointer(SWIGTYPE_p_int.getCPtr(t));
    return (cPtr == 0) ? null : new int_Array(cPtr, false);
  }
}
