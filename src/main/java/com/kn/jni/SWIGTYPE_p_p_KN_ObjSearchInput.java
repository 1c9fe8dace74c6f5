/*
 * Opaque holder keeping a native address as a long; it has no delete, and getCPtr maps null to 0.
 */
package com.kn.jni;

public class SWIGTYPE_p_p_KN_ObjSearchInput {
  private long swigCPtr;

  public SWIGTYPE_p_p_KN_ObjSearchInput(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_KN_ObjSearchInput() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_KN_ObjSearchInput obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
