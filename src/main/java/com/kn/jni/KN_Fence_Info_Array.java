/*
 * Wraps an array of `KN_Fence_Info` handles. It keeps the Java wrappers passed to `setitem` in
 * `al`, so they stay reachable while the array refers to them and `getitem` can hand back the same
 * objects.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_Fence_Info_Array {
  private long swigCPtr;
  public boolean swigCMemOwn;
private ArrayList<KN_Fence_Info> al = new ArrayList<KN_Fence_Info> ();

  public KN_Fence_Info_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_Fence_Info_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Drops the cached wrappers before the array itself is freed.
   */
  public void finalize() {
    if(al!= null)
    {
      al.clear();
      al = null;
    }
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_Fence_Info_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static KN_Fence_Info_Array frompointer(SWIGTYPE_p_p__KN_Fence_Info t) {
    long cPtr = CdeApiJNI.KN_Fence_Info_Array_frompointer(SWIGTYPE_p_p__KN_Fence_Info.getCPtr(t));
    return (cPtr == 0) ? null : new KN_Fence_Info_Array(cPtr, false);
  }

  public SWIGTYPE_p_p__KN_Fence_Info cast() {
    long cPtr = CdeApiJNI.KN_Fence_Info_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__KN_Fence_Info(cPtr, false);
  }

  /**
   * The item is always fetched from `CdeApiJNI` first. A cached non-null wrapper at `index` wins;
   * otherwise a new non-owning wrapper is made, or null is returned for handle 0. After
   * `setitem(3, x)`, `getitem(3)` returns `x`, while `getitem(1)` wraps the pointer returned by
   * `CdeApiJNI`.
   */
  public KN_Fence_Info getitem(int index) {
    long cPtr = CdeApiJNI.KN_Fence_Info_Array_getitem(swigCPtr, this, index);
    if(al!=null && al.size()>0 && index < al.size() && al.get(index) != null)
    {
      return al.get(index);
    }   
    return (cPtr == 0) ? null : new KN_Fence_Info(cPtr, false);   
  }

  public void setitem(int index, KN_Fence_Info value) {
    // The list is padded up to index so the wrapper replaces any earlier one at the same slot.
    while (al.size() <= index) {
      al.add(null);
    }
    al.set(index, value);
    CdeApiJNI.KN_Fence_Info_Array_setitem(swigCPtr, this, index, KN_Fence_Info.getCPtr(value), value);

  }
  
  
  public KN_Fence_Info_Array(int nelements) {
    this(CdeApiJNI.new_KN_Fence_Info_Array(nelements), true);
  }

}
