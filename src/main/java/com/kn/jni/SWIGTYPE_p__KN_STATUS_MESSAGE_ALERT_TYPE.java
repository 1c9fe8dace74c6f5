/*
 * Holds a native address without owning it; the boolean constructor argument is unused and getCPtr
 * yields 0 for null.
 */
package com.kn.jni;

public class SWIGTYPE_p__KN_STATUS_MESSAGE_ALERT_TYPE {
  private long swigCPtr;

  public SWIGTYPE_p__KN_STATUS_MESSAGE_ALERT_TYPE(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p__KN_STATUS_MESSAGE_ALERT_TYPE() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p__KN_STATUS_MESSAGE_ALERT_TYPE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
