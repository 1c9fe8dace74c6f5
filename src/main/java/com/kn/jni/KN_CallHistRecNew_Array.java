/*
 * Wraps a native array of call-history record pointers, sized at construction. A Java list mirrors
 * values stored through setitem so getitem returns the same wrapper objects, and other indexes get
 * fresh borrowed wrappers. frompointer and cast convert to and from a raw pointer-to-pointer
 * handle without taking ownership.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_CallHistRecNew_Array {


	private long swigCPtr;
	public boolean swigCMemOwn;
	
	/**
	 * Holds the wrappers passed to setitem at their array positions, with null marking slots set
	 * only natively or never set.
	 */
	private ArrayList<KN_CallHistRec>  al = new ArrayList<KN_CallHistRec>();
	public KN_CallHistRecNew_Array(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	public KN_CallHistRecNew_Array(int nelements) {
	    this(CdeApiJNI.new_KN_CallHistRecNew_Array(nelements), true);
	  }

	  public static KN_CallHistRecNew_Array frompointer(SWIGTYPE_p_p__KN_CallHistRec t) {
	    long cPtr = CdeApiJNI.KN_CallHistRecNew_Array_frompointer(SWIGTYPE_p_p__KN_CallHistRec.getCPtr(t));
	    return (cPtr == 0) ? null : new KN_CallHistRecNew_Array(cPtr, false);
	  }
	  
	  public static long getCPtr(KN_CallHistRecNew_Array obj) {
		    return (obj == null) ? 0 : obj.swigCPtr;
		  }
	  
	  
	  /**
	   * The returned pointer wrapper does not own memory, so the array must still be freed through
	   * this object.
	   */
	  public SWIGTYPE_p_p__KN_CallHistRec cast() {
		    long cPtr = CdeApiJNI.KN_CallHistRecNew_Array_cast(swigCPtr, this);
		    return (cPtr == 0) ? null : new SWIGTYPE_p_p__KN_CallHistRec(cPtr, false);
		  }
	  public synchronized void delete() {
		    if (swigCPtr != 0) {
		      if (swigCMemOwn) {
		        swigCMemOwn = false;
		        CdeApiJNI.delete_KN_CallHistRecNew_Array(swigCPtr);
		      }
		      swigCPtr = 0;
		    }
		  }
	  
	  /**
	   * Empties and drops the cache, then frees the native array if this wrapper owns it.
	   */
	  public void finalize() {
		  if(al != null) {
			  al.clear();
			  al = null;
		  }
		  delete();
	  }
	  
	  public KN_CallHistRec getitem(int index) {
		    // After setitem(1, r) the cache is [null, r]: getitem(1) returns r, while getitem(0)
		    // hits the null entry and getitem(5) lies past the cache size, so both wrap the native
		    // pointer instead.
		    long cPtr = CdeApiJNI.KN_CallHistRecNew_Array_getitem(swigCPtr, this, index);
		    if(al != null &&  al.size() > 0 && index < al.size() && al.get(index) != null) 
		    	return al.get(index);
		    else return (cPtr == 0) ? null : new KN_CallHistRec(cPtr, false);
	  }
	  
	  
	  
	  /**
	   * Replaces the cached entry at index, padding the cache as needed, then stores the item
	   * in the native array.
	   */
	  public void setitem(int index, KN_CallHistRec value) {
		  while (al.size() <= index) {
			  al.add(null);
		  }
		  al.set(index, value);
	    CdeApiJNI.KN_CallHistRecNew_Array_setitem(swigCPtr, this, index, KN_CallHistRec.getCPtr(value), value);
	  }
	  
}
