/*
 * Java handle to a native object kept as a raw address, which the no-argument constructor
 * allocates and owns.
 */
package com.kn.jni;

public class kn_plt_vendor_hook_funcs {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public kn_plt_vendor_hook_funcs(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public kn_plt_vendor_hook_funcs() {
    this(CdeApiJNI.new_kn_plt_vendor_hook_funcs(), true);
  }

  public static long getCPtr(kn_plt_vendor_hook_funcs obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Only an owned handle is freed natively; a borrowed one is just zeroed. finalize calls this
   * too.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_kn_plt_vendor_hook_funcs(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

}
