/*
 * Wraps a native array of KN_New_Loc_Info through the address in swigCPtr, with swigCMemOwn
 * deciding whether delete frees it. The int constructor allocates an owned array, while
 * frompointer wraps one it will not free. setitem writes to both the native array and the items
 * list. getitem prefers that list, so values stored from Java come back as the same objects.
 * finalize drops the list before calling delete.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_New_Loc_Info_Array {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_New_Loc_Info_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_New_Loc_Info_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Holds the wrapper stored at each index, keeping it reachable as long as this array is.
   */
  private ArrayList<KN_New_Loc_Info> items = new ArrayList<KN_New_Loc_Info>();
  public KN_New_Loc_Info_Array(int nelements) {
    this(CdeApiJNI.new_KN_New_Loc_Info_Array(nelements), true);
  }

  public static KN_New_Loc_Info_Array frompointer(SWIGTYPE_p_p_KN_New_Loc_Info t) {
    long cPtr = CdeApiJNI.KN_New_Loc_Info_Array_frompointer(SWIGTYPE_p_p_KN_New_Loc_Info.getCPtr(t));
    return (cPtr == 0) ? null : new KN_New_Loc_Info_Array(cPtr, false);
  }

  public SWIGTYPE_p_p_KN_New_Loc_Info cast() {
    long cPtr = CdeApiJNI.KN_New_Loc_Info_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_New_Loc_Info(cPtr, false);
  }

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
        CdeApiJNI.delete_KN_New_Loc_Info_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public KN_New_Loc_Info getitem(int index) {
    long cPtr = CdeApiJNI.KN_New_Loc_Info_Array_getitem(swigCPtr, this, index);
    // The native read runs on every call. A non-null cached entry wins; otherwise a non-owning
    // wrapper is built. For example, after only setitem(3, v), getitem(1) finds null at slot 1 and
    // wraps the native pointer.
    if(items != null && items.size() > 0 && index < items.size() && items.get(index) != null)
      return items.get(index);
    return (cPtr == 0) ? null : new KN_New_Loc_Info(cPtr, false);
  }

  public void setitem(int index, KN_New_Loc_Info value) {
    // The items list grows to cover index, and each index keeps only its latest value.
    while (items.size() <= index)
      items.add(null);
    items.set(index, value);
    CdeApiJNI.KN_New_Loc_Info_Array_setitem(swigCPtr, this, index, KN_New_Loc_Info.getCPtr(value), value);
  }

}
