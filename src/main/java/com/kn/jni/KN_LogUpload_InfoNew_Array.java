/*
 * Wraps a native array of KN_LogUpload_Info pointers. setitem() writes the element's address
 * natively and keeps the Java wrapper in a local list. getitem() returns that kept wrapper when
 * its slot is filled, and otherwise returns a new non-owning wrapper over the native address.
 * cast() and frompointer() convert between this array and the raw pointer type stored by
 * KN_LogUpload_Info_List.
 */
package com.kn.jni;

public class KN_LogUpload_InfoNew_Array {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  /**
   * While an element is held here it cannot be finalized, so an owned element's finalize() cannot
   * free its native memory while it is stored.
   */
  private java.util.ArrayList<KN_LogUpload_Info> al = new java.util.ArrayList<KN_LogUpload_Info>();

  public KN_LogUpload_InfoNew_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_LogUpload_InfoNew_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_LogUpload_InfoNew_Array(swigCPtr);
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

  public KN_LogUpload_InfoNew_Array(int nelements) {
    this(CdeApiJNI.new_KN_LogUpload_InfoNew_Array(nelements), true);
  }

  public static KN_LogUpload_InfoNew_Array frompointer(SWIGTYPE_p_p_KN_LogUpload_Info t) {
    long cPtr = CdeApiJNI.KN_LogUpload_InfoNew_Array_frompointer(SWIGTYPE_p_p_KN_LogUpload_Info.getCPtr(t));
    return (cPtr == 0) ? null : new KN_LogUpload_InfoNew_Array(cPtr, false);
  }

  public KN_LogUpload_Info getitem(int index) {
    long cPtr = CdeApiJNI.KN_LogUpload_InfoNew_Array_getitem(swigCPtr, this, index);
    if (al != null && al.size() > 0 && index < al.size() && al.get(index) != null) {
      return (al.get(index));
    }
    return (cPtr == 0) ? null : new KN_LogUpload_Info(cPtr, false);
  }

  public void setitem(int index, KN_LogUpload_Info value) {
    // Pads with nulls up to the index. For example, setting index 3 on an empty list adds four
    // nulls and then replaces the fourth.
    while (al.size() <= index) {
      al.add(null);
    }
    al.set(index, value);
    CdeApiJNI.KN_LogUpload_InfoNew_Array_setitem(swigCPtr, this, index, KN_LogUpload_Info.getCPtr(value), value);
  }

  public SWIGTYPE_p_p_KN_LogUpload_Info cast() {
    long cPtr = CdeApiJNI.KN_LogUpload_InfoNew_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_LogUpload_Info(cPtr, false);
  }
}
