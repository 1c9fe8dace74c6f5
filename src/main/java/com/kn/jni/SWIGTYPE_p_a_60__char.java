/*
 * Keeps a native address as a long, frees nothing, and reports 0 from getCPtr for null.
 */
package com.kn.jni;

public class SWIGTYPE_p_a_60__char {
  private long swigCPtr;

  public SWIGTYPE_p_a_60__char(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_a_60__char() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_a_60__char obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
