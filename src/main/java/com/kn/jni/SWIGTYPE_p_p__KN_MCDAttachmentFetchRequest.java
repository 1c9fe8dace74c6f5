/*
 * Holds a native address under a distinct type so it is not confused with other handles; it frees
 * nothing and ignores futureUse.
 */
package com.kn.jni;

public class SWIGTYPE_p_p__KN_MCDAttachmentFetchRequest {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__KN_MCDAttachmentFetchRequest(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__KN_MCDAttachmentFetchRequest() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__KN_MCDAttachmentFetchRequest obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
