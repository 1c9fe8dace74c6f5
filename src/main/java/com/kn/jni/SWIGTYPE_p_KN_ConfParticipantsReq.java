/*
 * Keeps a native address as an opaque typed handle that frees nothing; getCPtr returns zero for a
 * null handle.
 */
package com.kn.jni;

public class SWIGTYPE_p_KN_ConfParticipantsReq {
  private transient long swigCPtr;

  public SWIGTYPE_p_KN_ConfParticipantsReq(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_KN_ConfParticipantsReq() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_KN_ConfParticipantsReq obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
