/*
 * Carries one native address as an opaque long with no delete; getCPtr returns 0 for null.
 */
package com.kn.jni;

public class SWIGTYPE_p_p__KN_UserProfile {
  private long swigCPtr;

  public SWIGTYPE_p_p__KN_UserProfile(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__KN_UserProfile() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__KN_UserProfile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
