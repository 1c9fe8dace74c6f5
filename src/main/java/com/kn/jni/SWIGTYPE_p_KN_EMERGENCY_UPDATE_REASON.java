/*
 * Typed wrapper around a bare native address. The default constructor stores 0, and getCPtr
 * returns 0 for a null wrapper.
 */
package com.kn.jni;

public class SWIGTYPE_p_KN_EMERGENCY_UPDATE_REASON {
  private long swigCPtr;

  public SWIGTYPE_p_KN_EMERGENCY_UPDATE_REASON(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_KN_EMERGENCY_UPDATE_REASON() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_KN_EMERGENCY_UPDATE_REASON obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
