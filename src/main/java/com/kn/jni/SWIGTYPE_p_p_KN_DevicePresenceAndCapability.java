/*
 * Opaque holder of a native address as a long; it owns nothing, ignores futureUse, and getCPtr
 * reports 0 for null.
 */
package com.kn.jni;

public class SWIGTYPE_p_p_KN_DevicePresenceAndCapability {
  private long swigCPtr;

  public SWIGTYPE_p_p_KN_DevicePresenceAndCapability(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_KN_DevicePresenceAndCapability() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_KN_DevicePresenceAndCapability obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
