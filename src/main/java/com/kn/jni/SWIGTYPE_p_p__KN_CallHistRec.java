/*
 * Opaque, non-owning carrier of a native address stored as a long; getCPtr returns it, or 0 for a
 * null reference.
 */
package com.kn.jni;

public class SWIGTYPE_p_p__KN_CallHistRec {
  private long swigCPtr;

  public SWIGTYPE_p_p__KN_CallHistRec(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__KN_CallHistRec() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__KN_CallHistRec obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
