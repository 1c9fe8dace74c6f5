/*
 * Wraps a native array of fence configuration pointers. An array built from a count is owned and
 * freed by delete(), while frompointer() and cast() only view existing memory. setitem() stores
 * the wrapper in al as well as in the native slot, getitem() prefers that cached wrapper, and
 * finalize() empties the cache before delete().
 */
package com.kn.jni;

public class KN_Fence_ConfigInfo_Array {
  private long swigCPtr;
  public boolean swigCMemOwn;
  private java.util.ArrayList<KN_Fence_ConfigInfo> al = new java.util.ArrayList<KN_Fence_ConfigInfo>();
  
  public KN_Fence_ConfigInfo_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(KN_Fence_ConfigInfo_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_Fence_ConfigInfo_Array(swigCPtr);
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
  
  public KN_Fence_ConfigInfo_Array(int nelements) {
    // Unlike the views made by frompointer(), this array is owned, so delete() frees it.
    this(CdeApiJNI.new_KN_Fence_ConfigInfo_Array(nelements), true);
  }
  
  public static KN_Fence_ConfigInfo_Array frompointer(SWIGTYPE_p_p__KN_Fence_ConfigInfo t) {
    long cPtr = CdeApiJNI.KN_Fence_ConfigInfo_Array_frompointer(SWIGTYPE_p_p__KN_Fence_ConfigInfo.getCPtr(t));
    return (cPtr == 0) ? null : new KN_Fence_ConfigInfo_Array(cPtr, false);
  }
  
  public KN_Fence_ConfigInfo getitem(int index) {
    long cPtr = CdeApiJNI.KN_Fence_ConfigInfo_Array_getitem(swigCPtr, this, index);
    // A cached wrapper for the index is returned ahead of the fresh native pointer, so callers see
    // the object they stored; otherwise they get a new non-owning wrapper.
    if (al != null && al.size() > 0 && index < al.size() && al.get(index) != null) {
      return (al.get(index));
    }
    return (cPtr == 0) ? null : new KN_Fence_ConfigInfo(cPtr, false);
  }
  
  public void setitem(int index, KN_Fence_ConfigInfo value) {
    // Stores value at index, growing the cache with empty slots as needed.
    while (al.size() <= index) {
      al.add(null);
    }
    al.set(index, value);
    // Because al keeps the value referenced, its finalizer cannot free the record while the native
    // array points at it.
    CdeApiJNI.KN_Fence_ConfigInfo_Array_setitem(swigCPtr, this, index, KN_Fence_ConfigInfo.getCPtr(value), value);
  }
  
  public SWIGTYPE_p_p__KN_Fence_ConfigInfo cast() {
    long cPtr = CdeApiJNI.KN_Fence_ConfigInfo_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__KN_Fence_ConfigInfo(cPtr, false);
  }
}
