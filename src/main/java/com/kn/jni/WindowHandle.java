/*
 * Owning Java wrapper for a native window-handle object: the no-argument constructor allocates it,
 * setWindow passes an android.view.Surface to the native object, and delete frees it once.
 */
package com.kn.jni;

public class WindowHandle {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public WindowHandle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public WindowHandle() {
    this(CdeApiJNI.new_WindowHandle(), true);
  }

  public static long getCPtr(WindowHandle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees only when owned, then zeroes the pointer so repeat calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_WindowHandle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setWindow(android.view.Surface value) {
    CdeApiJNI.WindowHandle_window_set(swigCPtr, this, value);
  }

}
