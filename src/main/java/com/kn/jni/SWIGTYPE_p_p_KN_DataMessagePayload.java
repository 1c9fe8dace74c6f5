/*
 * Stores a native address unchanged and never releases it; futureUse has no effect, and getCPtr
 * returns 0 for null.
 */
package com.kn.jni;

public class SWIGTYPE_p_p_KN_DataMessagePayload {
  private long swigCPtr;

  public SWIGTYPE_p_p_KN_DataMessagePayload(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_KN_DataMessagePayload() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_KN_DataMessagePayload obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
