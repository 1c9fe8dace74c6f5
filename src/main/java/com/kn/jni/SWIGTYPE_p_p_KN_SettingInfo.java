/*
 * Carries a native address as an opaque long, frees nothing, and returns 0 from getCPtr for null.
 */
package com.kn.jni;

public class SWIGTYPE_p_p_KN_SettingInfo {
  private long swigCPtr;

  public SWIGTYPE_p_p_KN_SettingInfo(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_KN_SettingInfo() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_KN_SettingInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
