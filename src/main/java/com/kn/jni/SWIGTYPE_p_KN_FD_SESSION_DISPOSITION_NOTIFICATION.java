/*
 * Holds a native address behind a distinct Java type so it cannot be mixed up with others; the
 * futureUse flag is ignored.
 */
package com.kn.jni;

public class SWIGTYPE_p_KN_FD_SESSION_DISPOSITION_NOTIFICATION {
  private long swigCPtr;

  public SWIGTYPE_p_KN_FD_SESSION_DISPOSITION_NOTIFICATION(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_KN_FD_SESSION_DISPOSITION_NOTIFICATION() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_KN_FD_SESSION_DISPOSITION_NOTIFICATION obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
