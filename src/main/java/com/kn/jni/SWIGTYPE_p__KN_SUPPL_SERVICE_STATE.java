/*
 * Carries one native address as a long and frees nothing; the no-argument constructor gives
 * address 0, as does getCPtr(null).
 */
package com.kn.jni;

public class SWIGTYPE_p__KN_SUPPL_SERVICE_STATE {
  private long swigCPtr;

  public SWIGTYPE_p__KN_SUPPL_SERVICE_STATE(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p__KN_SUPPL_SERVICE_STATE() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p__KN_SUPPL_SERVICE_STATE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
