/*
 * Opaque native-address holder with no ownership; futureUse is unused, and getCPtr yields the
 * stored long or 0 for null.
 */
package com.kn.jni;

public class SWIGTYPE_p_p_KN_GenericArgStructure {
  private long swigCPtr;

  public SWIGTYPE_p_p_KN_GenericArgStructure(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_KN_GenericArgStructure() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_KN_GenericArgStructure obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
