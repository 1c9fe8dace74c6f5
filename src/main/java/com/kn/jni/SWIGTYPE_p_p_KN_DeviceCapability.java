/*
 * Wraps a native address in an object with no cleanup; getCPtr unwraps it, returning 0 for null.
 */
package com.kn.jni;

public class SWIGTYPE_p_p_KN_DeviceCapability {
  private long swigCPtr;

  public SWIGTYPE_p_p_KN_DeviceCapability(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_KN_DeviceCapability() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_KN_DeviceCapability obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
