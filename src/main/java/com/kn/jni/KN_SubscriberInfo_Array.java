/*
 * Wraps a native array of subscriber configuration records, with a Java list caching the wrappers
 * stored by setitem at their indexes. getitem returns a cached wrapper when one sits at that index
 * and otherwise wraps the native element without ownership. delete() frees the native array only
 * when this wrapper owns it, which the int constructor sets and frompointer does not.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_SubscriberInfo_Array {
  private long swigCPtr;
  public boolean swigCMemOwn;
	private ArrayList<KN_SubscriberConfigInfo> al = new ArrayList<KN_SubscriberConfigInfo>();
  public KN_SubscriberInfo_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_SubscriberInfo_Array(int nelements) {
    this(CdeApiJNI.new_KN_SubscriberInfo_Array(nelements), true);
  }

  public static long getCPtr(KN_SubscriberInfo_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The cache is dropped before the native array is released; once al is null, getitem always
   * falls back to the native element.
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
        CdeApiJNI.delete_KN_SubscriberInfo_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public KN_SubscriberConfigInfo getitem(int index) {
		long cPtr = CdeApiJNI.KN_SubscriberInfo_Array_getitem(swigCPtr, this, index);
		
		if(al != null && al.size() > 0 && index < al.size() && al.get(index) != null){
			return al.get(index);
		}else{
			return (cPtr == 0) ? null : new KN_SubscriberConfigInfo(cPtr, false);
		}    
  }

  public void setitem(int index, KN_SubscriberConfigInfo value) {
		// The list is grown with empty slots up to the index, and the value replaces what was there.
		while (al.size() <= index) {
			al.add(null);
		}
		al.set(index, value); 
    // A null value is cached as null and sent with address 0, so later reads of that index go to
    // the native element.
    CdeApiJNI.KN_SubscriberInfo_Array_setitem(swigCPtr, this, index, KN_SubscriberConfigInfo.getCPtr(value), value);
  }

  public SWIGTYPE_p_p_KN_SubscriberConfigInfo cast() {
    long cPtr = CdeApiJNI.KN_SubscriberInfo_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_SubscriberConfigInfo(cPtr, false);
  }

  public static KN_SubscriberInfo_Array frompointer(SWIGTYPE_p_p_KN_SubscriberConfigInfo t) {
    long cPtr = CdeApiJNI.KN_SubscriberInfo_Array_frompointer(SWIGTYPE_p_p_KN_SubscriberConfigInfo.getCPtr(t));
    return (cPtr == 0) ? null : new KN_SubscriberInfo_Array(cPtr, false);
  }

}
