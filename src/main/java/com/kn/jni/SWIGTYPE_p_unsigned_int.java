/*
 * Opaque holder of a native address that frees nothing; getCPtr maps a null holder to 0.
 */
package com.kn.jni;

public class SWIGTYPE_p_unsigned_int {
  private long swigCPtr;

  public SWIGTYPE_p_unsigned_int(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_unsigned_int() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_unsigned_int obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
