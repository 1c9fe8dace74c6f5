package com.kn.jni;

import java.util.ArrayList;

/**
 * Wraps a native array of record pointers and also keeps a Java list of the values set through
 * setitem.
 */
public class KN_FrequencyInfo_Array {
	private transient long swigCPtr;
	  
	  public transient boolean swigCMemOwn;
	  
	  public KN_FrequencyInfo_Array(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  public KN_FrequencyInfo_Array(int nitems) {
	    this(CdeApiJNI.new_KN_FrequencyInfo_Array(nitems), true);
	  }
	  
	  public static long getCPtr(KN_FrequencyInfo_Array obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_FrequencyInfo_Array(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  @Override
	  public void finalize() {
		  // The cached list is dropped before native memory is freed.
		  if (items != null) {
		      items.clear();
		      items = null;
		    }
	    delete();
	  }
	  
	  public KN_FrequencyInfo getitem(int index) {
		  // The native lookup always runs, even when the cached Java object is returned instead.
		  long cPtr = CdeApiJNI.KN_FrequencyInfo_Array_getitem(swigCPtr, this, index);
		    // A cached entry is preferred when the index falls inside the list and holds a value,
		    // which keeps the stored Java object reachable.
		    if ((items != null) && (items.size() > 0) && (index < items.size()) && (items.get(index) != null))
		      return items.get(index);

		    return (cPtr == 0) ? null : new KN_FrequencyInfo(cPtr, false);
	  }
	  
	  public void setitem(int index, KN_FrequencyInfo value) {
		  // The list is changed before the native store. It is padded with nulls up to index and
		  // the entry at index is replaced, so other entries keep their positions.
		  while (items.size() <= index)
		    items.add(null);
		  items.set(index, value);
		    CdeApiJNI.KN_FrequencyInfo_Array_setitem(swigCPtr, this, index, KN_FrequencyInfo.getCPtr(value), value);
	  }
	  
	  public KN_FrequencyInfo cast() {
	    long cPtr = CdeApiJNI.KN_FrequencyInfo_Array_cast(swigCPtr, this);
	    return (cPtr == 0) ? null : new KN_FrequencyInfo(cPtr, false);
	  }
	  
	  public static KN_FrequencyInfo_Array frompointer(SWIGTYPE_p_p__KN_FrequencyInfo t) {
	    // Wraps an existing pointer-to-pointer without ownership, and its Java list starts empty.
	    long cPtr = CdeApiJNI.KN_FrequencyInfo_Array_frompointer(SWIGTYPE_p_p__KN_FrequencyInfo.getCPtr(t));
	    return (cPtr == 0) ? null : new KN_FrequencyInfo_Array(cPtr, false);
	  }

	/**
	 * Holds Java references to the values that were set, so they stay reachable while the native
	 * array points at them.
	 */
	private ArrayList<KN_FrequencyInfo> items = new ArrayList<KN_FrequencyInfo>();
}
