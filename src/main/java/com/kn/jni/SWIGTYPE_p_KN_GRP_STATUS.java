/*
 * Holds a native address without freeing it. getCPtr reads the address back and returns 0 for
 * null.
 */
package com.kn.jni;

public class SWIGTYPE_p_KN_GRP_STATUS {
  private long swigCPtr;

  public SWIGTYPE_p_KN_GRP_STATUS(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_KN_GRP_STATUS() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_KN_GRP_STATUS obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
