/*
 * Stores one native address without freeing it; the default constructor uses 0, and getCPtr(null)
 * returns 0.
 */
package com.kn.jni;

public class SWIGTYPE_p_p_KN_GenericString {
  private long swigCPtr;

  public SWIGTYPE_p_p_KN_GenericString(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_KN_GenericString() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_KN_GenericString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
