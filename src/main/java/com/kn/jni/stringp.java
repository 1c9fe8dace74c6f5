/*
 * Wraps one native string cell through CdeApiJNI. The no-argument constructor allocates and owns
 * it, assign and value write and read it as a Java String, and cast yields its address as a
 * SWIGTYPE_p_std__string. delete, finalize and swigRelease all free native memory only while
 * swigCMemOwn is true.
 */
package com.kn.jni;

public class stringp {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public stringp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public stringp() {
    this(CdeApiJNI.new_stringp(), true);
  }

  /**
   * Wraps an existing address without ownership; a zero result becomes null.
   */
  public static stringp frompointer(SWIGTYPE_p_std__string t) {
    long cPtr = CdeApiJNI.stringp_frompointer(SWIGTYPE_p_std__string.getCPtr(t));
    return (cPtr == 0) ? null : new stringp(cPtr, false);
  }

  public static long getCPtr(stringp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The owner flag is cleared before delete, so the native free is skipped while the field is
   * still zeroed; a non-owning wrapper throws instead.
   */
  public static long swigRelease(stringp obj) {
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

  public void assign(String value) {
    CdeApiJNI.stringp_assign(swigCPtr, this, value);
  }

  public SWIGTYPE_p_std__string cast() {
    long cPtr = CdeApiJNI.stringp_cast(swigCPtr, this);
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
        CdeApiJNI.delete_stringp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String value() {
    return CdeApiJNI.stringp_value(swigCPtr, this);
  }

}
