/*
 * Wraps a native array of call-history detail pointers and mirrors items stored through setitem in
 * a Java list, so getitem can hand back the very wrapper objects that were stored. For indexes
 * never set from Java, getitem falls back to a new borrowed wrapper. frompointer and cast move
 * between this wrapper and a raw pointer-to-pointer handle without taking ownership.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_CallHistRecDetailsNew_Array {
	private long swigCPtr;
	public boolean swigCMemOwn;
	
	 /**
	  * Cache of wrappers given to setitem, indexed like the native array; holding them keeps those
	  * wrappers, and any native memory they own, from being finalized while this array is
	  * reachable.
	  */
	 private ArrayList<KN_CallHistRecDetails>  al = new ArrayList<KN_CallHistRecDetails>();
	public KN_CallHistRecDetailsNew_Array(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	public KN_CallHistRecDetailsNew_Array(int nelements) {
	    // Allocates a native array of nelements slots that this wrapper owns and frees in delete.
	    this(CdeApiJNI.new_KN_CallHistRecDetailsNew_Array(nelements), true);
	  }

	  public static KN_CallHistRecDetailsNew_Array frompointer(SWIGTYPE_p_p__KN_CallHistRecDetails t) {
	    long cPtr = CdeApiJNI.KN_CallHistRecDetailsNew_Array_frompointer(SWIGTYPE_p_p__KN_CallHistRecDetails.getCPtr(t));
	    return (cPtr == 0) ? null : new KN_CallHistRecDetailsNew_Array(cPtr, false);
	  }
	  
	  public static long getCPtr(KN_CallHistRecDetailsNew_Array obj) {
		    return (obj == null) ? 0 : obj.swigCPtr;
		  }
	  
	  
	  public SWIGTYPE_p_p__KN_CallHistRecDetails cast() {
		    long cPtr = CdeApiJNI.KN_CallHistRecDetailsNew_Array_cast(swigCPtr, this);
		    return (cPtr == 0) ? null : new SWIGTYPE_p_p__KN_CallHistRecDetails(cPtr, false);
		  }
	  public synchronized void delete() {
		    if (swigCPtr != 0) {
		      if (swigCMemOwn) {
		        swigCMemOwn = false;
		        CdeApiJNI.delete_KN_CallHistRecDetailsNew_Array(swigCPtr);
		      }
		      swigCPtr = 0;
		    }
		  }
	  
	  /**
	   * Drops the cached wrappers before releasing the native array; getitem checks that al is not
	   * null, so it still works after this.
	   */
	  public void finalize() {
		  if(al != null) {
			  al.clear();
			  al = null;
		  }
		  delete();
	  }
	  
	  public KN_CallHistRecDetails getitem(int index) {
		    // The native lookup runs on every call, but its result is used only when the cache has
		    // no non-null entry at index. For example, after setitem(2, x), getitem(2) returns x
		    // itself while getitem(0) returns a new borrowed wrapper.
		    long cPtr = CdeApiJNI.KN_CallHistRecDetailsNew_Array_getitem(swigCPtr, this, index);
		    if(al != null &&  al.size() > 0 && index < al.size() && al.get(index) != null)
		    	return al.get(index);
		    else
		    	return (cPtr == 0) ? null : new KN_CallHistRecDetails(cPtr, false);
	  }
	  
	  
	  
	  /**
	   * The list is padded with nulls up to index and the entry at index is replaced, so later
	   * entries keep their positions.
	   */
	  public void setitem(int index, KN_CallHistRecDetails value) {
		  while (al.size() <= index)
			  al.add(null);
		  al.set(index, value);
	    CdeApiJNI.KN_CallHistRecDetailsNew_Array_setitem(swigCPtr, this, index, KN_CallHistRecDetails.getCPtr(value), value);
	  }
	
}
