/*
 * Wraps a native array of favorite-entry pointers. setitem() writes the native slot and also keeps
 * the Java wrapper in al. getitem() returns that cached wrapper when there is one, and otherwise a
 * new non-owning wrapper around the native element. finalize() drops the cache before releasing
 * the array.
 */
package com.kn.jni;

public class KN_FavoriteEntry_Array {
  private long swigCPtr;
  public boolean swigCMemOwn;
  /**
   * Holding each stored wrapper keeps it reachable, so its own finalizer cannot free the entry
   * while the native array still points to it.
   */
  private java.util.ArrayList<KN_FavoriteEntry> al = new java.util.ArrayList<KN_FavoriteEntry>();
  
  public KN_FavoriteEntry_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(KN_FavoriteEntry_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_FavoriteEntry_Array(swigCPtr);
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
  
  public KN_FavoriteEntry_Array(int nelements) {
    // The array built here is flagged as not owned, so delete() only drops the pointer.
    this(CdeApiJNI.new_KN_FavoriteEntry_Array(nelements), false);
  }
  
  public static KN_FavoriteEntry_Array frompointer(SWIGTYPE_p_p_KN_FavoriteEntry t) {
    long cPtr = CdeApiJNI.KN_FavoriteEntry_Array_frompointer(SWIGTYPE_p_p_KN_FavoriteEntry.getCPtr(t));
    return (cPtr == 0) ? null : new KN_FavoriteEntry_Array(cPtr, false);
  }
  
  public KN_FavoriteEntry getitem(int index) {
    long cPtr = CdeApiJNI.KN_FavoriteEntry_Array_getitem(swigCPtr, this, index);
    // The native lookup runs first, but a cached wrapper for that index wins, so the caller gets
    // back the same object it stored.
    if (al != null && al.size() > 0 && index < al.size() && al.get(index) != null) {
      return (al.get(index));
    }
    return (cPtr == 0) ? null : new KN_FavoriteEntry(cPtr, false);
  }
  
  public void setitem(int index, KN_FavoriteEntry value) {
    // The cache is padded with nulls up to index and the slot is replaced, so it stays aligned
    // with the native array.
    while (al.size() <= index) {
      al.add(null);
    }
    al.set(index, value);
    CdeApiJNI.KN_FavoriteEntry_Array_setitem(swigCPtr, this, index, KN_FavoriteEntry.getCPtr(value), value);
  }
  
  public SWIGTYPE_p_p_KN_FavoriteEntry cast() {
    long cPtr = CdeApiJNI.KN_FavoriteEntry_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_FavoriteEntry(cPtr, false);
  }
}
