/*
 * Stores a native address only and never frees it. A default instance holds 0, and getCPtr(null)
 * also returns 0.
 */
package com.kn.jni;

public class SWIGTYPE_p_KN_CLIENT_TYPE {
  private long swigCPtr;

  public SWIGTYPE_p_KN_CLIENT_TYPE(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_KN_CLIENT_TYPE() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_KN_CLIENT_TYPE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
