/*
 * Wraps a raw native address under a dedicated type without owning it; the futureUse argument is
 * ignored and getCPtr maps null to zero.
 */
package com.kn.jni;

public class SWIGTYPE_p__KN_CONFERENCE_PARTICIPANTS_TYPE {
  private transient long swigCPtr;

  public SWIGTYPE_p__KN_CONFERENCE_PARTICIPANTS_TYPE(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p__KN_CONFERENCE_PARTICIPANTS_TYPE() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p__KN_CONFERENCE_PARTICIPANTS_TYPE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
