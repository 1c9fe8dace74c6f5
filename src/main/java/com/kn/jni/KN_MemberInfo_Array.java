/*
 * Wraps a native array of member-info records and mirrors each stored element in a Java list, so
 * getitem can return the same wrapper that setitem received.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_MemberInfo_Array {
	 
	  /**
	   * Holding each stored wrapper keeps it reachable, so its finalizer cannot run while this
	   * array still refers to it.
	   */
	  private ArrayList<KN_MemberInfo> al = new ArrayList<KN_MemberInfo> ();
	  
	  private long swigCPtr;
	  public boolean swigCMemOwn;

	  public KN_MemberInfo_Array(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  public KN_MemberInfo_Array(int nelements) {
	    this(CdeApiJNI.new_KN_MemberInfo_Array(nelements), true);
	  }

	  public static long getCPtr(KN_MemberInfo_Array obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }

	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_MemberInfo_Array(swigCPtr);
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

	  public KN_MemberInfo getitem(int index) {
	    // The native read always runs, even when the cached wrapper is returned. For example,
	    // after setitem(2, m), getitem(2) returns m itself, while getitem(0) wraps the native
	    // address without owning it.
	    long cPtr = CdeApiJNI.KN_MemberInfo_Array_getitem(swigCPtr, this, index);
	   
	    if(al != null && al.size() > 0 && index < al.size() && al.get(index) != null){
	    	return al.get(index);
	    }
	    return  (cPtr == 0) ? null : new KN_MemberInfo(cPtr, false);
	  }

	  public void setitem(int index, KN_MemberInfo value) {
		// The list is padded with nulls up to index, then the entry at index is replaced.
		while (al.size() <= index) {
			al.add(null);
		}
		al.set(index, value);
	    CdeApiJNI.KN_MemberInfo_Array_setitem(swigCPtr, this, index, KN_MemberInfo.getCPtr(value), value);
	  }

	  public SWIGTYPE_p_p__KN_MemberInfo cast() {
	    long cPtr = CdeApiJNI.KN_MemberInfo_Array_cast(swigCPtr, this);
	    return (cPtr == 0) ? null : new SWIGTYPE_p_p__KN_MemberInfo(cPtr, false);
	  }

	  /**
	   * Wraps an existing native array without owning it; its list starts empty, so getitem reads
	   * native memory.
	   */
	  public static KN_MemberInfo_Array frompointer(SWIGTYPE_p_p__KN_MemberInfo t) {
	    long cPtr = CdeApiJNI.KN_MemberInfo_Array_frompointer(SWIGTYPE_p_p__KN_MemberInfo.getCPtr(t));
	    return (cPtr == 0) ? null : new KN_MemberInfo_Array(cPtr, false);
	  }

	
}
