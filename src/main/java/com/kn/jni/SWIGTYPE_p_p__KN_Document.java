/*
 * Wraps a native address as an opaque handle with no release step; the no-argument form holds
 * zero.
 */
package com.kn.jni;

public class SWIGTYPE_p_p__KN_Document {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__KN_Document(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__KN_Document() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__KN_Document obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
