package com.kn.jni;

import java.util.ArrayList;

public class KN_MemberLocInfo_Array {
	/**
	 * Holds items passed to setitem; when this list holds an item at an index, getitem answers
	 * from it instead of native memory.
	 */
	private ArrayList<KN_MemberLocInfo> al = new ArrayList<KN_MemberLocInfo> ();
	
	private long swigCPtr;
	public boolean swigCMemOwn;

	public KN_MemberLocInfo_Array(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	public KN_MemberLocInfo_Array(int nelements) {
	    this(CdeApiJNI.new_KN_MemberLocInfo_Array(nelements), true);
	  }

	 public static long getCPtr(KN_MemberLocInfo_Array obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }

	 /**
	  * Clears the cached items, then frees native memory; delete() guards against a double free.
	  */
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
	        CdeApiJNI.delete_KN_MemberLocInfo_Array(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }

	
	 public KN_MemberLocInfo getitem(int index) {
	    long cPtr = CdeApiJNI.KN_MemberLocInfo_Array_getitem(swigCPtr, this, index);
	    // The cache serves only indices that setitem has filled; others come from native memory.
	    if(al != null && al.size() > 0 && index < al.size() && al.get(index) != null){
	    	return al.get(index);
	    }
	    
	    return (cPtr == 0) ? null :new KN_MemberLocInfo(cPtr, false);
	  }

	  public void setitem(int index, KN_MemberLocInfo value) {
		// Replaces the cached item at the index, padding the list with nulls when needed.
	    CdeApiJNI.KN_MemberLocInfo_Array_setitem(swigCPtr, this, index, KN_MemberLocInfo.getCPtr(value), value);
		while (al.size() <= index) {
			al.add(null);
		}
		al.set(index, value);
	  }

	  public SWIGTYPE_p_p__KN_MemberLocInfo cast() {
	    long cPtr = CdeApiJNI.KN_MemberLocInfo_Array_cast(swigCPtr, this);
	    return (cPtr == 0) ? null : new SWIGTYPE_p_p__KN_MemberLocInfo(cPtr, false);
	  }

	  /**
	   * Wraps a native pointer without owning it; null input gives pointer 0 and a null result.
	   */
	  public static KN_MemberLocInfo_Array frompointer(SWIGTYPE_p_p__KN_MemberLocInfo t) {
	    long cPtr = CdeApiJNI.KN_MemberLocInfo_Array_frompointer(SWIGTYPE_p_p__KN_MemberLocInfo.getCPtr(t));
	    return (cPtr == 0) ? null : new KN_MemberLocInfo_Array(cPtr, false);
	  }

}
