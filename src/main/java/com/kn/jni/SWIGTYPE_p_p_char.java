/*
 * Non-owning native-address holder; getCPtr returns the stored long, or 0 when given null.
 */
package com.kn.jni;

public class SWIGTYPE_p_p_char {
  private long swigCPtr;

  public SWIGTYPE_p_p_char(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_char() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_char obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
