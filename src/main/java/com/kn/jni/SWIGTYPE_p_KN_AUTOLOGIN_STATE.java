/*
 * Holds a raw native address typed as KN_AUTOLOGIN_STATE pointer, with no ownership or release;
 * getCPtr maps null to 0.
 */
package com.kn.jni;

public class SWIGTYPE_p_KN_AUTOLOGIN_STATE {
  private long swigCPtr;

  public SWIGTYPE_p_KN_AUTOLOGIN_STATE(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_KN_AUTOLOGIN_STATE() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_KN_AUTOLOGIN_STATE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
