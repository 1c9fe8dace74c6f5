/*
 * Typed wrapper for a raw native address, with no release step; a null wrapper reads as address
 * zero.
 */
package com.kn.jni;

public class SWIGTYPE_p_KN_REGROUP_TYPE {
  private long swigCPtr;

  public SWIGTYPE_p_KN_REGROUP_TYPE(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_KN_REGROUP_TYPE() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_KN_REGROUP_TYPE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
