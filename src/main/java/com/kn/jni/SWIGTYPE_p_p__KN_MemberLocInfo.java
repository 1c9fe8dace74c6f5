/*
 * Wraps one native address as an opaque typed handle; getCPtr returns zero for null, and nothing
 * is freed.
 */
package com.kn.jni;

public class SWIGTYPE_p_p__KN_MemberLocInfo {
  private long swigCPtr;

  public SWIGTYPE_p_p__KN_MemberLocInfo(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__KN_MemberLocInfo() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__KN_MemberLocInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
