/*
 * Wraps a native array of scan-list records and keeps a Java list of the wrappers passed to
 * setitem, indexed like the native slots. Reads return the cached wrapper for an index when
 * present and otherwise a non-owning wrapper over the native element.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_TGSc_List_Info_Array {
  private long swigCPtr;
  public boolean swigCMemOwn;
	/**
	 * Because it holds every value set, each stays reachable and unfinalized for as long as this
	 * array is.
	 */
	private ArrayList<KN_TGSc_List_Info> al = new ArrayList<KN_TGSc_List_Info>();
  public KN_TGSc_List_Info_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_TGSc_List_Info_Array(int nelements) {
    this(CdeApiJNI.new_KN_TGSc_List_Info_Array(nelements), true);
  }

  public static long getCPtr(KN_TGSc_List_Info_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
		if(al != null){
			al.clear();
			al = null;
		}
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_TGSc_List_Info_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Example: with the list [null, a], getitem(1) returns a, while getitem(0) and getitem(2) wrap
   * the native element; an element address of 0 yields null.
   */
  public KN_TGSc_List_Info getitem(int index) {
		long cPtr = CdeApiJNI.KN_TGSc_List_Info_Array_getitem(swigCPtr, this, index);
		
		if(al != null && al.size() > 0 && index < al.size() && al.get(index) != null){
			return al.get(index);
		}else{
			return (cPtr == 0) ? null : new KN_TGSc_List_Info(cPtr, false);
		}  
  }

  public void setitem(int index, KN_TGSc_List_Info value) {
		// The list grows with empty entries up to index, and the entry at index is overwritten.
		while (al.size() <= index) {
			al.add(null);
		}
		al.set(index, value); 
    CdeApiJNI.KN_TGSc_List_Info_Array_setitem(swigCPtr, this, index, KN_TGSc_List_Info.getCPtr(value), value);
  }

  public SWIGTYPE_p_p_KN_TGSc_List_Info cast() {
    long cPtr = CdeApiJNI.KN_TGSc_List_Info_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_TGSc_List_Info(cPtr, false);
  }

  /**
   * The result does not own the native array, so its delete() only clears the address, and its
   * cache starts empty.
   */
  public static KN_TGSc_List_Info_Array frompointer(SWIGTYPE_p_p_KN_TGSc_List_Info t) {
    long cPtr = CdeApiJNI.KN_TGSc_List_Info_Array_frompointer(SWIGTYPE_p_p_KN_TGSc_List_Info.getCPtr(t));
    return (cPtr == 0) ? null : new KN_TGSc_List_Info_Array(cPtr, false);
  }

}
