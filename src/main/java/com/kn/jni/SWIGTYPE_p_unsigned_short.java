/*
 * Keeps one native address as a long without cleanup; getCPtr gives 0 for null.
 */
package com.kn.jni;

public class SWIGTYPE_p_unsigned_short {
  private long swigCPtr;

  public SWIGTYPE_p_unsigned_short(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_unsigned_short() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_unsigned_short obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
