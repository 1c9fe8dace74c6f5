/*
 * Wraps a native array of attachment records and keeps the Java wrappers passed to setitem in a
 * parallel list. getitem always asks native code for the element first. If a cached wrapper exists
 * at that index it returns the cached wrapper, and otherwise it wraps the native address without
 * owning it. frompointer and cast convert to and from the pointer-to-pointer type, also without
 * taking ownership.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_MIAttachmentInfoNew_Array {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;
  /**
   * Sparse cache indexed like the native array. Slots never passed to setitem hold null.
   */
  private ArrayList<KN_MIAttachmentInfo> attachments = new ArrayList<KN_MIAttachmentInfo>();

  public KN_MIAttachmentInfoNew_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_MIAttachmentInfoNew_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    // The cache is emptied and dropped before the native array is freed. getitem checks for null,
    // so after this it falls back to native wrappers.
    if(this.attachments != null) {
      this.attachments.clear();
      this.attachments = null;
    }
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_MIAttachmentInfoNew_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public KN_MIAttachmentInfoNew_Array(int nelements) {
    // Allocates a native array of nelements and owns it.
    this(CdeApiJNI.new_KN_MIAttachmentInfoNew_Array(nelements), true);
  }

  public static KN_MIAttachmentInfoNew_Array frompointer(SWIGTYPE_p_p_KN_MIAttachmentInfo t) {
    long cPtr = CdeApiJNI.KN_MIAttachmentInfoNew_Array_frompointer(SWIGTYPE_p_p_KN_MIAttachmentInfo.getCPtr(t));
    // Wrapping an existing native array never takes ownership, so delete on the result leaves it
    // allocated.
    return (cPtr == 0) ? null : new KN_MIAttachmentInfoNew_Array(cPtr, false);
  }

  public KN_MIAttachmentInfo getitem(int index) {
    long cPtr = CdeApiJNI.KN_MIAttachmentInfoNew_Array_getitem(swigCPtr, this, index);
    // Returns the cached wrapper only when the list is present, long enough and non-null at that
    // index. Otherwise a fresh non-owning wrapper is made from cPtr, which is null when cPtr is 0.
    if(this.attachments != null && this.attachments.size() > 0 && index < this.attachments.size() && this.attachments.get(index) != null) {
    	return this.attachments.get(index);
    }
    return (cPtr == 0) ? null : new KN_MIAttachmentInfo(cPtr, false);
  }

  public void setitem(int index, KN_MIAttachmentInfo value) {
	// Pads with nulls until index fits. For example, on an empty list with index 3 this adds four
	// nulls, giving size 4, and then slot 3 is overwritten.
	while (this.attachments.size() <= index) {
	  this.attachments.add(null);
	}
	this.attachments.set(index, value);// keep the Java object so getitem can return it instead of a new wrapper
    // A null value reaches native code as address 0 via getCPtr.
    CdeApiJNI.KN_MIAttachmentInfoNew_Array_setitem(swigCPtr, this, index, KN_MIAttachmentInfo.getCPtr(value), value);
  }

  public SWIGTYPE_p_p_KN_MIAttachmentInfo cast() {
    long cPtr = CdeApiJNI.KN_MIAttachmentInfoNew_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_MIAttachmentInfo(cPtr, false);
  }

}
