/*
 * Wraps a native array of KN_ObjSearchInput, addressed by swigCPtr and freed by delete only when
 * swigCMemOwn is set. Elements stored with setitem are also kept in the items list, and getitem
 * returns them from there when present. Other elements come back as fresh non-owning wrappers.
 * frompointer and cast move between this wrapper and a raw pointer-to-pointer without taking
 * ownership.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_ObjSearchInput_Array {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_ObjSearchInput_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_ObjSearchInput_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Keeps each wrapper passed to setitem reachable for as long as this array is, indexed like the
   * native array.
   */
  private ArrayList<KN_ObjSearchInput> items = new ArrayList<KN_ObjSearchInput>();
  public KN_ObjSearchInput_Array(int nelements) {
    this(CdeApiJNI.new_KN_ObjSearchInput_Array(nelements), true);
  }

  public static KN_ObjSearchInput_Array frompointer(SWIGTYPE_p_p_KN_ObjSearchInput t) {
    long cPtr = CdeApiJNI.KN_ObjSearchInput_Array_frompointer(SWIGTYPE_p_p_KN_ObjSearchInput.getCPtr(t));
    return (cPtr == 0) ? null : new KN_ObjSearchInput_Array(cPtr, false);
  }

  public SWIGTYPE_p_p_KN_ObjSearchInput cast() {
    long cPtr = CdeApiJNI.KN_ObjSearchInput_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_ObjSearchInput(cPtr, false);
  }

  /**
   * The list is cleared and dropped first, so the cached wrappers are no longer held by this
   * array. delete then frees the native array if it is owned.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    if(items != null){
      items.clear();
      items = null;
    }
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_ObjSearchInput_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * A slot that holds a cached wrapper returns that object. A null slot or an index past the list
   * falls back to the native pointer, and a zero pointer gives null.
   */
  public KN_ObjSearchInput getitem(int index) {
    long cPtr = CdeApiJNI.KN_ObjSearchInput_Array_getitem(swigCPtr, this, index);
    if(items != null && items.size() > 0 && index < items.size() && items.get(index) != null)
      return items.get(index);
    return (cPtr == 0) ? null : new KN_ObjSearchInput(cPtr, false);
  }

  public void setitem(int index, KN_ObjSearchInput value) {
    // The list grows with empty slots up to index, and the entry at index is replaced.
    while (items.size() <= index)
      items.add(null);
    // For example, on an empty list setitem(2, v) adds three nulls and then sets slot 2, leaving a
    // size of 3.
    items.set(index, value);
    CdeApiJNI.KN_ObjSearchInput_Array_setitem(swigCPtr, this, index, KN_ObjSearchInput.getCPtr(value), value);
  }

}
