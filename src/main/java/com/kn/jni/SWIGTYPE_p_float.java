/*
 * Opaque Java holder for a native address; it owns and frees nothing, and getCPtr maps a null
 * holder to 0.
 */
package com.kn.jni;

public class SWIGTYPE_p_float {
  private long swigCPtr;

  public SWIGTYPE_p_float(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_float() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_float obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
