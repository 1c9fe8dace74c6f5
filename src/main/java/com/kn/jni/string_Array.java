/*
 * Wraps a native array of strings allocated by CdeApiJNI with a given element count. getitem and
 * setitem read and write elements by index through native calls. cast exposes the base address,
 * and frompointer wraps an existing address without ownership. Owned memory is freed at most once,
 * by delete or finalize; swigRelease instead hands ownership over without freeing.
 */
package com.kn.jni;

public class string_Array {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public string_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * This wrapper owns the new array; no index check happens on the Java side, so callers must keep
   * indexes below nelements.
   */
  public string_Array(int nelements) {
    this(CdeApiJNI.new_string_Array(nelements), true);
  }

  public static string_Array frompointer(SWIGTYPE_p_std__string t) {
    long cPtr = CdeApiJNI.string_Array_frompointer(SWIGTYPE_p_std__string.getCPtr(t));
    return (cPtr == 0) ? null : new string_Array(cPtr, false);
  }

  public static long getCPtr(string_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Hands ownership over: the pointer is read, the owner flag cleared so delete skips the native
   * free, then delete zeroes the field. Afterwards the Java side never frees it, and a non-owning
   * wrapper throws instead.
   */
  public static long swigRelease(string_Array obj) {
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      long ptr = obj.swigCPtr;
      obj.swigCMemOwn = false;
      obj.delete();
      return ptr;
    } else {
      return 0;
    }
  }

  public SWIGTYPE_p_std__string cast() {
    long cPtr = CdeApiJNI.string_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__string(cPtr, false);
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_string_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getitem(int index) {
    return CdeApiJNI.string_Array_getitem(swigCPtr, this, index);
  }

  public void setitem(int index, String value) {
    CdeApiJNI.string_Array_setitem(swigCPtr, this, index, value);
  }

}
