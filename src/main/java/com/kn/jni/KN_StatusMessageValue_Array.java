/*
 * Wraps a native array of status-message records and pairs it with a Java list caching the
 * wrappers passed to setitem. Writes go to both the list and the native array; reads prefer the
 * cached wrapper and otherwise wrap the native element without ownership. Arrays built by
 * frompointer or the long constructor start with an empty cache.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_StatusMessageValue_Array {		
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
	/**
	 * Holding each set value keeps it reachable for as long as this array is, so an owning value
	 * is not finalized while the array still holds its address.
	 */
	private ArrayList<KN_StatusMessageValue> al = new ArrayList<KN_StatusMessageValue>();
  public KN_StatusMessageValue_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  public KN_StatusMessageValue_Array(int nelements) {
    this(CdeApiJNI.new_KN_StatusMessageValue_Array(nelements), true);
  }

  public static long getCPtr(KN_StatusMessageValue_Array obj) {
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
        CdeApiJNI.delete_KN_StatusMessageValue_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public KN_StatusMessageValue getitem(int index) {
		long cPtr = CdeApiJNI.KN_StatusMessageValue_Array_getitem(swigCPtr, this, index);
		
		// Example: after setitem(3, v) on a fresh array the list is [null, null, null, v];
		// getitem(3) returns v itself, while getitem(1) and getitem(5) wrap the native element.
		// The native lookup runs first in every case.
		if(al != null && al.size() > 0 && index < al.size() && al.get(index) != null){
			return al.get(index);
		}else{
			return (cPtr == 0) ? null : new KN_StatusMessageValue(cPtr, false);
		}		
  }

  public void setitem(int index, KN_StatusMessageValue value) {
		// Each value is kept at its native index; the list is padded with nulls up to that index,
		// so items may be set in any order and set again.
		while (al.size() <= index) {
			al.add(null);
		}
		al.set(index, value); 
    CdeApiJNI.KN_StatusMessageValue_Array_setitem(swigCPtr, this, index, KN_StatusMessageValue.getCPtr(value), value);
  }

  public SWIGTYPE_p_p__KN_StatusMessageValue cast() {
    long cPtr = CdeApiJNI.KN_StatusMessageValue_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__KN_StatusMessageValue(cPtr, false);
  }

  public static KN_StatusMessageValue_Array frompointer(SWIGTYPE_p_p__KN_StatusMessageValue t) {
    long cPtr = CdeApiJNI.KN_StatusMessageValue_Array_frompointer(SWIGTYPE_p_p__KN_StatusMessageValue.getCPtr(t));
    return (cPtr == 0) ? null : new KN_StatusMessageValue_Array(cPtr, false);
  }

}
