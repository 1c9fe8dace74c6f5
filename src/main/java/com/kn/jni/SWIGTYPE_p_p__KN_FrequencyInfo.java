/*
 * Keeps a raw native address behind its own type without owning it; getCPtr maps null to zero.
 */
package com.kn.jni;

public class SWIGTYPE_p_p__KN_FrequencyInfo {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__KN_FrequencyInfo(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__KN_FrequencyInfo() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__KN_FrequencyInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
