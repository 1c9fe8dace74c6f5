/*
 * Wraps a native list record whose array pointer and count can only be written from Java. The
 * array pointer it accepts has the same type that KN_SimNwkCarrierInfoArray.cast returns.
 */
package com.kn.jni;

public class KN_SimNwkCarrier_Info_List {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_SimNwkCarrier_Info_List(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_SimNwkCarrier_Info_List() {
    this(CdeApiJNI.new_KN_SimNwkCarrier_Info_List(), true);
  }

  public static long getCPtr(KN_SimNwkCarrier_Info_List obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Releases native memory only when this instance owns it; later calls find a zero address and do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_SimNwkCarrier_Info_List(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setSimNwkCarrierInfoList(SWIGTYPE_p_p__KN_SimNwkCarrier_Info value) {
    // A null argument is sent as address 0, because getCPtr maps null to 0.
    CdeApiJNI.KN_SimNwkCarrier_Info_List_simNwkCarrierInfoList_set(swigCPtr, this, SWIGTYPE_p_p__KN_SimNwkCarrier_Info.getCPtr(value));
  }

  public void setCount(int value) {
    CdeApiJNI.KN_SimNwkCarrier_Info_List_count_set(swigCPtr, this, value);
  }

}
