/*
 * Opaque non-owning pointer holder: the constructor stores the long unchanged, ignoring futureUse,
 * and getCPtr returns 0 when given null.
 */
package com.kn.jni;

public class SWIGTYPE_p__kap_bt_accessory_type_enum {
  private long swigCPtr;

  public SWIGTYPE_p__kap_bt_accessory_type_enum(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p__kap_bt_accessory_type_enum() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p__kap_bt_accessory_type_enum obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
