/*
 * Typed handle over a native address that is never freed from Java; the futureUse flag passed in
 * is discarded.
 */
package com.kn.jni;

public class SWIGTYPE_p_p_KN_Regroup_ResponseInfo {
  private long swigCPtr;

  public SWIGTYPE_p_p_KN_Regroup_ResponseInfo(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_KN_Regroup_ResponseInfo() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_KN_Regroup_ResponseInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
