/*
 * Stores a native address without freeing it; the no-argument constructor holds 0, and getCPtr
 * returns 0 for null.
 */
package com.kn.jni;

public class SWIGTYPE_p_p__KN_CallHistRecDetails {
  private long swigCPtr;

  public SWIGTYPE_p_p__KN_CallHistRecDetails(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__KN_CallHistRecDetails() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__KN_CallHistRecDetails obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
