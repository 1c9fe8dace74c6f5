package com.kn.jni;

import java.util.ArrayList;

/**
 * Java view of a native array of presentity pointers; swigCPtr is the native address and
 * swigCMemOwn says whether delete() frees it.
 */
public class KN_PresentityInfo_Array {
  private long swigCPtr;
  /**
   * Holds the Java objects handed to setitem so getitem can return them and they stay reachable
   * while the native array points at them.
   */
  private ArrayList<KN_Presentity_Info> al = new ArrayList<KN_Presentity_Info>(); // Java-side items passed to setitem
  public boolean swigCMemOwn;

  public KN_PresentityInfo_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_PresentityInfo_Array(int nelements) {
    this(CdeApiJNI.new_KN_PresentityInfo_Array(nelements), true);
  }

  /**
   * Wraps an existing native array without taking ownership, so delete() on the result never frees
   * it; a zero pointer gives null.
   */
  public static KN_PresentityInfo_Array frompointer(SWIGTYPE_p_p_KN_Presentity_Info t) {
    long cPtr = CdeApiJNI.KN_PresentityInfo_Array_frompointer(SWIGTYPE_p_p_KN_Presentity_Info.getCPtr(t));
    return (cPtr == 0) ? null : new KN_PresentityInfo_Array(cPtr, false);
  }

  public static long getCPtr(KN_PresentityInfo_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public SWIGTYPE_p_p_KN_Presentity_Info cast() {
    long cPtr = CdeApiJNI.KN_PresentityInfo_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_Presentity_Info(cPtr, false);
  }

  /**
   * Frees native memory only when owned, and zeroes the pointer so repeated calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_PresentityInfo_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
	 if(al != null){
		 al.clear();
		 al = null;
	  }
    delete();
  }

  public KN_Presentity_Info getitem(int index) {
	long cPtr = CdeApiJNI.KN_PresentityInfo_Array_getitem(swigCPtr, this, index);
    // An index with a stored Java object in the cached list returns it; the native getitem call
    // above still runs first either way.
    if(al != null && al.size() > 0 && index < al.size() && al.get(index) != null){
	    return al.get(index);    	
    }else{
    	return (cPtr == 0) ? null : new KN_Presentity_Info(cPtr, false);
    }
  }

  public void setitem(int index, KN_Presentity_Info value) {
	  // The list is padded with nulls up to index, then the entry at index is replaced in place.
	  while (al.size() <= index) {
		  al.add(null);
	  }
	  al.set(index, value);
	  CdeApiJNI.KN_PresentityInfo_Array_setitem(swigCPtr, this, index, KN_Presentity_Info.getCPtr(value), value);
  }
}
