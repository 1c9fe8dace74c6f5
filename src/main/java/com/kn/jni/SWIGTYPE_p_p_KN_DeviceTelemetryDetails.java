/*
 * Carries a native address without ownership; the no-argument form holds 0, and getCPtr returns 0
 * for a null wrapper.
 */
package com.kn.jni;

public class SWIGTYPE_p_p_KN_DeviceTelemetryDetails {
  private long swigCPtr;

  public SWIGTYPE_p_p_KN_DeviceTelemetryDetails(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_KN_DeviceTelemetryDetails() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_KN_DeviceTelemetryDetails obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
