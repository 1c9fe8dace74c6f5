/*
 * Holds a raw native address without ownership; constructors store the long or 0, and getCPtr
 * returns 0 for null.
 */
package com.kn.jni;

public class SWIGTYPE_p_p_KN_Presentity_Info {
  private long swigCPtr;

  public SWIGTYPE_p_p_KN_Presentity_Info(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_KN_Presentity_Info() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_KN_Presentity_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
