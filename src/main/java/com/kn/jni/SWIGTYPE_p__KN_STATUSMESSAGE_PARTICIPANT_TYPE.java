/*
 * Wraps a raw native address as an opaque long; futureUse is ignored, nothing is freed, and
 * getCPtr maps null to 0.
 */
package com.kn.jni;

public class SWIGTYPE_p__KN_STATUSMESSAGE_PARTICIPANT_TYPE {
  private long swigCPtr;

  public SWIGTYPE_p__KN_STATUSMESSAGE_PARTICIPANT_TYPE(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p__KN_STATUSMESSAGE_PARTICIPANT_TYPE() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p__KN_STATUSMESSAGE_PARTICIPANT_TYPE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
