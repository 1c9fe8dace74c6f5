/*
 * Opaque holder for a native address passed to JNI calls. The boolean constructor argument is
 * ignored, nothing is ever freed, and getCPtr maps null to 0.
 */
package com.kn.jni;

public class SWIGTYPE_p_p__KN_SimNwkCarrier_Info {
  private long swigCPtr;

  public SWIGTYPE_p_p__KN_SimNwkCarrier_Info(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__KN_SimNwkCarrier_Info() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__KN_SimNwkCarrier_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
