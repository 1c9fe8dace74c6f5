/*
 * Wraps a native array of location records and pairs it with a Java list holding the
 * KN_Location_Info objects given to setitem. setitem writes into both. getitem always calls the
 * native getter but returns the stored Java object when there is one, and otherwise builds a
 * non-owning wrapper around the native element. Because the list keeps strong references, stored
 * element wrappers are not finalized while this array is reachable.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_Location_Info_Array {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_Location_Info_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_Location_Info_Array(int nelements) {
    this(CdeApiJNI.new_KN_Location_Info_Array(nelements), true);
  }

  public static KN_Location_Info_Array frompointer(SWIGTYPE_p_p__KN_Location_Info t) {
    long cPtr = CdeApiJNI.KN_Location_Info_Array_frompointer(SWIGTYPE_p_p__KN_Location_Info.getCPtr(t));
    // The result never owns the buffer, and a zero native address yields null.
    return (cPtr == 0) ? null : new KN_Location_Info_Array(cPtr, false);
  }

  public static long getCPtr(KN_Location_Info_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public SWIGTYPE_p_p__KN_Location_Info cast() {
    long cPtr = CdeApiJNI.KN_Location_Info_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__KN_Location_Info(cPtr, false);
  }

  /**
   * Indexed like the native array; slots hold null where setitem was never called.
   */
  private ArrayList<KN_Location_Info>items = new ArrayList<KN_Location_Info>();
  
  public void finalize() {
	  if (items != null) {
		  items.clear();
		  items = null;
	  }
	  delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_Location_Info_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The Java list stores value at index, replacing any earlier entry and growing the list with
   * empty entries when index is past its current size.
   */
  public void setitem(int index, KN_Location_Info value) {
	// With 2 entries and index 4, nulls are added at 2, 3 and 4, and then slot 4 is replaced.
	while (items.size() <= index) {
		items.add(null);
	}
	items.set(index, value);
    CdeApiJNI.KN_Location_Info_Array_setitem(swigCPtr, this, index, KN_Location_Info.getCPtr(value), value);
    
  }

  public KN_Location_Info getitem(int index) {
	long cPtr;

	cPtr = CdeApiJNI.KN_Location_Info_Array_getitem(swigCPtr, this, index);
	// The stored object wins over the native result, so the caller gets back the same instance it
	// passed to setitem.
	if (items != null && items.size() > 0 && index < items.size() && items.get(index) != null) {
		return items.get(index);
	}

	// A fresh non-owning wrapper is built on each call, so two calls do not return the same
	// object.
	return (cPtr == 0) ? null : new KN_Location_Info(cPtr, false);
  }

}
