/*
 * Keeps a native address without owning it. getCPtr returns that address, or 0 when passed null,
 * and the flag is unused.
 */
package com.kn.jni;

public class SWIGTYPE_p__KN_INCALL_PERMISSION {
  private long swigCPtr;

  public SWIGTYPE_p__KN_INCALL_PERMISSION(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p__KN_INCALL_PERMISSION() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p__KN_INCALL_PERMISSION obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
