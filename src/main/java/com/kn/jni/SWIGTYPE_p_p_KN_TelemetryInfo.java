/*
 * Holds a native address as a long without ownership; the boolean is ignored and getCPtr maps null
 * to 0.
 */
package com.kn.jni;

public class SWIGTYPE_p_p_KN_TelemetryInfo {
  private long swigCPtr;

  public SWIGTYPE_p_p_KN_TelemetryInfo(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_KN_TelemetryInfo() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_KN_TelemetryInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
