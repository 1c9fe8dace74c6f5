/*
 * Java handle to a native array of unsigned ints, created with a given element count and owned by
 * this handle. Elements are read and written by index; their values travel as long so the unsigned
 * 32-bit range fits.
 */
package com.kn.jni;

public class unsignedint_Array {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public unsignedint_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(unsignedint_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_unsignedint_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public unsignedint_Array(int nelements) {
    // The element count is passed as given to the native allocator, and the new array is owned
    // here.
    this(CdeApiJNI.new_unsignedint_Array(nelements), true);
  }

  public long getitem(int index) {
    return CdeApiJNI.unsignedint_Array_getitem(swigCPtr, this, index);
  }

  public void setitem(int index, long value) {
    CdeApiJNI.unsignedint_Array_setitem(swigCPtr, this, index, value);
  }

  public SWIGTYPE_p_unsigned_int cast() {
    long cPtr = CdeApiJNI.unsignedint_Array_cast(swigCPtr, this);
    // The plain pointer shares this array's memory without owning it.
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_int(cPtr, false);
  }

  public static unsignedint_Array frompointer(SWIGTYPE_p_unsigned_int t) {
    long cPtr = CdeApiJNI.unsignedint_Array_frompointer(SWIGTYPE_p_unsigned_int.getCPtr(t));
    // The handle made from a pointer borrows the memory, so delete on it never frees the array.
    return (cPtr == 0) ? null : new unsignedint_Array(cPtr, false);
  }
}
