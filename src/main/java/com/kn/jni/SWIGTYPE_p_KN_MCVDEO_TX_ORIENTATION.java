/*
 * Stores one native address that is unowned and never released. The boolean is unused, and getCPtr
 * yields 0 for a null argument.
 */
package com.kn.jni;

public class SWIGTYPE_p_KN_MCVDEO_TX_ORIENTATION {
  private long swigCPtr;

  public SWIGTYPE_p_KN_MCVDEO_TX_ORIENTATION(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_KN_MCVDEO_TX_ORIENTATION() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_KN_MCVDEO_TX_ORIENTATION obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
