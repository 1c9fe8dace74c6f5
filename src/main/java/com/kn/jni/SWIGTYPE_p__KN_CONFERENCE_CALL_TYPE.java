/*
 * Carries a native address under its own type and never frees it; the no-argument constructor
 * leaves the address at zero.
 */
package com.kn.jni;

public class SWIGTYPE_p__KN_CONFERENCE_CALL_TYPE {
  private transient long swigCPtr;

  public SWIGTYPE_p__KN_CONFERENCE_CALL_TYPE(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p__KN_CONFERENCE_CALL_TYPE() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p__KN_CONFERENCE_CALL_TYPE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
