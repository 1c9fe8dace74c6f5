/*
 * Holds a raw native address. The flag is discarded, a default instance holds 0, and getCPtr(null)
 * returns 0.
 */
package com.kn.jni;

public class SWIGTYPE_p_KN_SUBSCRIPTION_TYPE {
  private long swigCPtr;

  public SWIGTYPE_p_KN_SUBSCRIPTION_TYPE(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_KN_SUBSCRIPTION_TYPE() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_KN_SUBSCRIPTION_TYPE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
