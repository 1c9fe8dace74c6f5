package com.kn.jni;

import java.util.ArrayList;

/**
 * Array wrapper that also keeps the Java item objects passed to setitem in al, so they stay
 * reachable while the native array refers to them.
 */
public class KN_MemberIdentity_Array {
  private long swigCPtr;
  public boolean swigCMemOwn;
  private ArrayList<KN_MemberIdentity> al = new ArrayList<>();
  
  public KN_MemberIdentity_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public KN_MemberIdentity_Array(int nelements) {
    this(CdeApiJNI.new_KN_MemberIdentity_Array(nelements), true);
  }
  
  public static KN_MemberIdentity_Array frompointer(SWIGTYPE_p_p__KN_MemberIdentity t) {
    // The wrapper that comes back borrows the native array and never frees it.
    long cPtr = CdeApiJNI.KN_MemberIdentity_Array_frompointer(SWIGTYPE_p_p__KN_MemberIdentity.getCPtr(t));
    return (cPtr == 0) ? null : new KN_MemberIdentity_Array(cPtr, 
      false);
  }
  
  public static long getCPtr(KN_MemberIdentity_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public SWIGTYPE_p_p__KN_MemberIdentity cast() {
    long cPtr = CdeApiJNI.KN_MemberIdentity_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__KN_MemberIdentity(cPtr, 
      false);
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_MemberIdentity_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    // The Java references are dropped before the native array is released; al is null afterwards,
    // so getitem uses only the native path.
    if (al != null) {
      al.clear();
      al = null;
    }
    delete();
  }
  
  public KN_MemberIdentity getitem(int index) {
    long cPtr = CdeApiJNI.KN_MemberIdentity_Array_getitem(swigCPtr, this, index);
    // An item stored through setitem is returned from al when al holds one at index;
    // otherwise a new non-owning wrapper is built from the native pointer.
    if ((al != null) && (al.size() > 0) && (index < al.size()) && (al.get(index) != null)) {
      return al.get(index);
    }
    return (cPtr == 0) ? null : new KN_MemberIdentity(cPtr, 
      false);
  }
  
  public void setitem(int index, KN_MemberIdentity value) {
    // al is padded with nulls up to index and the slot is replaced, so entries never shift.
    while (al.size() <= index) {
      al.add(null);
    }
    al.set(index, value);
    CdeApiJNI.KN_MemberIdentity_Array_setitem(swigCPtr, this, index, KN_MemberIdentity.getCPtr(value), value);
  }
}
