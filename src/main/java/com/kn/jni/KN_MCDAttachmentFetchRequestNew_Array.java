/*
 * Wraps a native array of attachment fetch requests and mirrors setitem calls into a Java list of
 * the request objects. setitem writes into both the list and the native array. getitem calls
 * native first, then prefers the stored Java object and falls back to a non-owning wrapper.
 * finalize drops the list and frees the native buffer when owned. The list keeps every stored
 * request wrapper reachable for as long as the array is.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_MCDAttachmentFetchRequestNew_Array {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  /**
   * Slot i holds the object last given to setitem(i), or null where nothing was stored.
   */
  private ArrayList<KN_MCDAttachmentFetchRequest>items = new ArrayList<KN_MCDAttachmentFetchRequest>();

  public KN_MCDAttachmentFetchRequestNew_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    
  }

  public KN_MCDAttachmentFetchRequestNew_Array(int nelements) {
    this(CdeApiJNI.new_KN_MCDAttachmentFetchRequestNew_Array(nelements), true);
  }

  public static KN_MCDAttachmentFetchRequestNew_Array frompointer(SWIGTYPE_p_p__KN_MCDAttachmentFetchRequest t) {
    long cPtr = CdeApiJNI.KN_MCDAttachmentFetchRequestNew_Array_frompointer(SWIGTYPE_p_p__KN_MCDAttachmentFetchRequest.getCPtr(t));
    // A zero result gives null, and any other result never owns the buffer.
    return (cPtr == 0) ? null : new KN_MCDAttachmentFetchRequestNew_Array(cPtr, false);
  }

  public static long getCPtr(KN_MCDAttachmentFetchRequestNew_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public SWIGTYPE_p_p__KN_MCDAttachmentFetchRequest cast() {
    long cPtr = CdeApiJNI.KN_MCDAttachmentFetchRequestNew_Array_cast(swigCPtr, this);
    // Exposes the buffer as a pointer-to-pointer view without ownership.
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__KN_MCDAttachmentFetchRequest(cPtr, false);
  }


  /**
   * Clearing the list first releases the element references before the native buffer is freed.
   */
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
        CdeApiJNI.delete_KN_MCDAttachmentFetchRequestNew_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The list is padded with nulls up to index, then the entry at index is replaced.
   */
  public void setitem(int index, KN_MCDAttachmentFetchRequest value) {
	// With an empty list and index 0, one null is added and then replaced, leaving a size of 1.
	while (items.size() <= index) {
		items.add(null);
	}
	items.set(index, value);
    CdeApiJNI.KN_MCDAttachmentFetchRequestNew_Array_setitem(swigCPtr, this, index, KN_MCDAttachmentFetchRequest.getCPtr(value), value);
  }

  public KN_MCDAttachmentFetchRequest getitem(int index) {

      long cPtr = CdeApiJNI.KN_MCDAttachmentFetchRequestNew_Array_getitem(swigCPtr, this, index);
      
      // The size and null checks avoid IndexOutOfBounds for indices never set and fall through for
      // unset slots.
      if (items != null && items.size() > 0 && index < items.size() && items.get(index) != null) {
    	  return items.get(index);
      }
      
      // Built fresh on each call and never owning, so the caller must not expect identity across
      // calls.
      return (cPtr == 0) ? null : new KN_MCDAttachmentFetchRequest(cPtr, false);
  }
}
