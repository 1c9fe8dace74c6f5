/*
 * Wraps a native array of string-buffer records, created with a given element count or adopted
 * from an existing pointer without ownership. setitem writes to both a Java list of wrappers and
 * the native array. getitem prefers that list, so a wrapper stored from Java comes back as the
 * same object. delete releases the native array only when owned, and finalize clears the list
 * first.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_GenericString_Array {
  public boolean swigCMemOwn;
  private long swigCPtr;

  public KN_GenericString_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_GenericString_Array(int nelements) {
    this(CdeApiJNI.new_KN_GenericString_Array(nelements), true);
  }

  public static KN_GenericString_Array frompointer(SWIGTYPE_p_p_KN_GenericString t) {
    long cPtr = CdeApiJNI.KN_GenericString_Array_frompointer(SWIGTYPE_p_p_KN_GenericString.getCPtr(t));
    // A zero pointer yields null; the resulting wrapper never releases the native array.
    return (cPtr == 0) ? null : new KN_GenericString_Array(cPtr, false);
  }

  public static long getCPtr(KN_GenericString_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public SWIGTYPE_p_p_KN_GenericString cast() {
    long cPtr = CdeApiJNI.KN_GenericString_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_GenericString(cPtr, false);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_GenericString_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Slots not set through setitem stay null, and getitem falls through to a fresh non-owning
   * wrapper for them.
   */
  private ArrayList<KN_GenericString> elements = new ArrayList<KN_GenericString>();
  @Override
  public void finalize() {
	if(elements != null){
		elements.clear();
		elements = null;
	}
    delete();
  }

  public KN_GenericString getitem(int index) {
    // The native read always happens. A cached wrapper is returned when one is held at index,
    // otherwise a non-owning wrapper.
    long cPtr = CdeApiJNI.KN_GenericString_Array_getitem(swigCPtr, this, index);
    if(elements != null && elements.size() > 0 && index < elements.size() && elements.get(index) != null)
    	return elements.get(index);
    return (cPtr == 0) ? null : new KN_GenericString(cPtr, false);
  }

  public void setitem(int index, KN_GenericString value) {
	  // Replaces the cached wrapper at index, padding the cache with nulls up to index as needed.
	  while (elements.size() <= index)
		  elements.add(null);
	  elements.set(index, value);
    // The value object goes along with its handle; a null value sends handle 0.
    CdeApiJNI.KN_GenericString_Array_setitem(swigCPtr, this, index, KN_GenericString.getCPtr(value), value);
  }

}
