/*
 * Wraps a native array of argument records. The array is either sized at construction, or adopted
 * by frompointer from an existing native array without taking ownership; cast returns its base
 * pointer. Alongside the native storage it keeps a Java list of the wrappers passed to setitem, so
 * getitem hands back the same object that was stored rather than a fresh view. finalize drops that
 * list before releasing the native array.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_GenericArgStructure_Array {
  public boolean swigCMemOwn;
  private long swigCPtr;

  public KN_GenericArgStructure_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_GenericArgStructure_Array(int nelements) {
    this(CdeApiJNI.new_KN_GenericArgStructure_Array(nelements), true);
  }

  public static KN_GenericArgStructure_Array frompointer(SWIGTYPE_p_p_KN_GenericArgStructure t) {
    long cPtr = CdeApiJNI.KN_GenericArgStructure_Array_frompointer(SWIGTYPE_p_p_KN_GenericArgStructure.getCPtr(t));
    return (cPtr == 0) ? null : new KN_GenericArgStructure_Array(cPtr, false);
  }

  public static long getCPtr(KN_GenericArgStructure_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public SWIGTYPE_p_p_KN_GenericArgStructure cast() {
    long cPtr = CdeApiJNI.KN_GenericArgStructure_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_GenericArgStructure(cPtr, false);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_GenericArgStructure_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Index i holds the wrapper last stored at i, or null for slots never set from Java; holding
   * them here keeps stored wrappers reachable while this array lives.
   */
  private ArrayList<KN_GenericArgStructure> elements = new ArrayList<KN_GenericArgStructure>();
  @Override
  public void finalize() {
	if(elements != null){
		elements.clear();
		elements = null;
	}
    delete();
  }

  public KN_GenericArgStructure getitem(int index) {
    // The native read always happens. A cached wrapper wins when one is cached at index,
    // otherwise a non-owning wrapper is returned.
    long cPtr = CdeApiJNI.KN_GenericArgStructure_Array_getitem(swigCPtr, this, index);
    // Example: after setitem(2, w) the list is [null, null, w], so getitem(2) returns w, while
    // getitem(0) or getitem(5) fall back to a wrapper over the native pointer.
    if(elements != null && elements.size() > 0 && index < elements.size() && elements.get(index) != null)
    	return elements.get(index);
    return (cPtr == 0) ? null : new KN_GenericArgStructure(cPtr, false);
  }

  public void setitem(int index, KN_GenericArgStructure value) {
	// The cache grows with empty slots up to index, and the slot at index is replaced.
	while (elements.size() <= index)
		elements.add(null);
	elements.set(index, value);
    CdeApiJNI.KN_GenericArgStructure_Array_setitem(swigCPtr, this, index, KN_GenericArgStructure.getCPtr(value), value);
  }

}
