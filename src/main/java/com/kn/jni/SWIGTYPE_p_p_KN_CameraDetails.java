/*
 * Keeps one native address as a long without freeing it; getCPtr gives that long, or 0 for null.
 */
package com.kn.jni;

public class SWIGTYPE_p_p_KN_CameraDetails {
  private long swigCPtr;

  public SWIGTYPE_p_p_KN_CameraDetails(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_KN_CameraDetails() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_KN_CameraDetails obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
