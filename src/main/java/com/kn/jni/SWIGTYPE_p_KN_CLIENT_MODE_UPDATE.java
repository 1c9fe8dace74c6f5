/*
 * Keeps a native address and hands it back through getCPtr, which yields 0 for null; the second
 * constructor argument is ignored.
 */
package com.kn.jni;

public class SWIGTYPE_p_KN_CLIENT_MODE_UPDATE {
  private long swigCPtr;

  public SWIGTYPE_p_KN_CLIENT_MODE_UPDATE(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_KN_CLIENT_MODE_UPDATE() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_KN_CLIENT_MODE_UPDATE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
