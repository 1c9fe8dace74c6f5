/*
 * Stores a native address as a long without owning it; futureUse is ignored, and getCPtr maps null
 * to 0.
 */
package com.kn.jni;

public class SWIGTYPE_p__kap_bt_call_category_enum {
  private long swigCPtr;

  public SWIGTYPE_p__kap_bt_call_category_enum(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p__kap_bt_call_category_enum() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p__kap_bt_call_category_enum obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
