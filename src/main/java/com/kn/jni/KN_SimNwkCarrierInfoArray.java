/*
 * Wraps a native array of carrier-info records by its address. getitem, setitem and cast forward
 * to CdeApiJNI, while a Java list mirrors the wrappers stored through setitem. Only an owning
 * instance releases the native array, whether made by the size constructor or with cMemoryOwn
 * true.
 */
package com.kn.jni;

public class KN_SimNwkCarrierInfoArray {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  /**
   * Keeps each wrapper passed to setitem reachable, so that wrapper's finalize, which calls
   * delete, cannot run while this array is reachable; getitem returns these same objects when
   * present.
   */
  private java.util.ArrayList<KN_SimNwkCarrier_Info> al = new java.util.ArrayList<KN_SimNwkCarrier_Info>();

  public KN_SimNwkCarrierInfoArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_SimNwkCarrierInfoArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_SimNwkCarrierInfoArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    if (al != null) {
      al.clear();
      al = null;
    }
    delete();
  }

  public KN_SimNwkCarrierInfoArray(int nelements) {
    this(CdeApiJNI.new_KN_SimNwkCarrierInfoArray(nelements), true);
  }

  public static KN_SimNwkCarrierInfoArray frompointer(SWIGTYPE_p_p__KN_SimNwkCarrier_Info t) {
    long cPtr = CdeApiJNI.KN_SimNwkCarrierInfoArray_frompointer(SWIGTYPE_p_p__KN_SimNwkCarrier_Info.getCPtr(t));
    // A wrapper made here never owns the memory, so calling delete on it only forgets the address.
    return (cPtr == 0) ? null : new KN_SimNwkCarrierInfoArray(cPtr, false);
  }

  public KN_SimNwkCarrier_Info getitem(int index) {
    long cPtr = CdeApiJNI.KN_SimNwkCarrierInfoArray_getitem(swigCPtr, this, index);
    if (al != null && al.size() > 0 && index < al.size() && al.get(index) != null) {
      return (al.get(index));
    }
    return (cPtr == 0) ? null : new KN_SimNwkCarrier_Info(cPtr, false);
  }

  public void setitem(int index, KN_SimNwkCarrier_Info value) {
    // Pads with nulls up to index. On an empty list, setitem(3, v) adds four nulls and then stores
    // v at position 3.
    while (al.size() <= index) {
      al.add(null);
    }
    al.set(index, value);
    CdeApiJNI.KN_SimNwkCarrierInfoArray_setitem(swigCPtr, this, index, KN_SimNwkCarrier_Info.getCPtr(value), value);
  }

  public SWIGTYPE_p_p__KN_SimNwkCarrier_Info cast() {
    long cPtr = CdeApiJNI.KN_SimNwkCarrierInfoArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__KN_SimNwkCarrier_Info(cPtr, false);
  }
}
