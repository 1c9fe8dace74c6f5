/*
 * Java handle to a native object kept as a raw address in swigCPtr, owned when this side allocated
 * it.
 */
package com.kn.jni;

public class kn_plt_platform_interface {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public kn_plt_platform_interface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public kn_plt_platform_interface() {
    this(CdeApiJNI.new_kn_plt_platform_interface(), true);
  }

  public static long getCPtr(kn_plt_platform_interface obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees native memory only when owned, then zeroes the address; the lock and zero check make
   * repeat calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_kn_plt_platform_interface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

}
