/*
 * Non-owning holder for the addresses returned by the stringp and string_Array casts; nothing is
 * freed here.
 */
package com.kn.jni;

public class SWIGTYPE_p_std__string {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__string(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_std__string() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__string obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Unlike stringp.swigRelease, this checks no ownership and leaves the pointer set; it just
   * returns the address, or 0 for null.
   */
  public static long swigRelease(SWIGTYPE_p_std__string obj) {
    if (obj != null) {
      return obj.swigCPtr;
    }
    return 0;
  }
}
