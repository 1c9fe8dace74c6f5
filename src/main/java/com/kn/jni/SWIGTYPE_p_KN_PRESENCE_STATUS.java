/*
 * Wraps an unowned native address. The second constructor argument is ignored, and null maps to
 * address 0.
 */
package com.kn.jni;

public class SWIGTYPE_p_KN_PRESENCE_STATUS {
  private long swigCPtr;

  public SWIGTYPE_p_KN_PRESENCE_STATUS(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_KN_PRESENCE_STATUS() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_KN_PRESENCE_STATUS obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
