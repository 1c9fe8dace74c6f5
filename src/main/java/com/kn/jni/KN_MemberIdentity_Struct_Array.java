/*
 * Wraps a native array of member identity records, either allocated with a given element count or
 * viewed from an existing record pointer. Elements are read and written through CdeApiJNI by
 * index. setitem also keeps each stored Java wrapper in al, which finalize clears before freeing
 * the native array.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_MemberIdentity_Struct_Array {
  private long swigCPtr;
  public boolean swigCMemOwn;
  private ArrayList<KN_MemberIdentity> al = new ArrayList<>();
  
  public KN_MemberIdentity_Struct_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public KN_MemberIdentity_Struct_Array(int nelements) {
    this(CdeApiJNI.new_KN_MemberIdentity_Struct_Array(nelements), true);
  }
  
  public static KN_MemberIdentity_Struct_Array frompointer(KN_MemberIdentity t) {
    long cPtr = CdeApiJNI.KN_MemberIdentity_Struct_Array_frompointer(KN_MemberIdentity.getCPtr(t), t);
    return (cPtr == 0) ? null : new KN_MemberIdentity_Struct_Array(cPtr, 
      false);
  }
  
  public static long getCPtr(KN_MemberIdentity_Struct_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public KN_MemberIdentity cast() {
    long cPtr = CdeApiJNI.KN_MemberIdentity_Struct_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_MemberIdentity(cPtr, 
      false);
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_MemberIdentity_Struct_Array(swigCPtr);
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
  
  public KN_MemberIdentity getitem(int index) {
    // Each call builds a new wrapper with ownership true, so its delete or finalizer passes the
    // returned pointer to delete_KN_MemberIdentity; a zero pointer gives a wrapper whose delete
    // does nothing.
    return new KN_MemberIdentity(CdeApiJNI.KN_MemberIdentity_Struct_Array_getitem(swigCPtr, this, index), true);
  }
  
  public void setitem(int index, KN_MemberIdentity value) {
    // al is padded with nulls up to index and the slot at index is then replaced, so the
    // native write is reached for any index the array holds.
    while (al.size() <= index) {
      al.add(null);
    }
    // With index 2 on an empty list the loop adds three nulls before slot 2 is set. A negative
    // index skips the loop, and al.set throws IndexOutOfBoundsException before the native write.
    al.set(index, value);
    CdeApiJNI.KN_MemberIdentity_Struct_Array_setitem(swigCPtr, this, index, KN_MemberIdentity.getCPtr(value), value);
  }
}
