/*
 * Non-owning wrapper for a native address stored as a long; futureUse does nothing, and getCPtr
 * maps null to 0.
 */
package com.kn.jni;

public class SWIGTYPE_p_p_KN_SubscriberConfigInfo {
  private long swigCPtr;

  public SWIGTYPE_p_p_KN_SubscriberConfigInfo(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_KN_SubscriberConfigInfo() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_KN_SubscriberConfigInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
