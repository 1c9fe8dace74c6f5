/*
 * Treats a native address as an indexed block of frequency records. The nitems constructor
 * allocates a block and owns it, while frompointer and the (cPtr, false) constructor view existing
 * memory without freeing it. Elements are reached through the block's own address.
 */
package com.kn.jni;

public class KN_FrequencyInfoPtr_Struct_Array {
	private transient long swigCPtr;
	  
	  public transient boolean swigCMemOwn;
	  
	  public KN_FrequencyInfoPtr_Struct_Array(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  /**
	   * Allocates room for nitems records, and this wrapper frees the block on delete.
	   */
	  public KN_FrequencyInfoPtr_Struct_Array(int nitems) {
	    this(CdeApiJNI.new_KN_FrequencyInfoPtr_Struct_Array(nitems), true);
	  }
	  
	  public static long getCPtr(KN_FrequencyInfoPtr_Struct_Array obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_FrequencyInfoPtr_Struct_Array(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  @Override
	  public void finalize() {
	    delete();
	  }
	  
	  /**
	   * Unlike cast and frompointer, this creates the element wrapper with ownership true. Its
	   * delete or finalization therefore passes the element's address to delete_KN_FrequencyInfo.
	   */
	  public KN_FrequencyInfo getitem(int index) {
	    return new KN_FrequencyInfo(CdeApiJNI.KN_FrequencyInfoPtr_Struct_Array_getitem(swigCPtr, this, index), true);
	  }
	  
	  public void setitem(int index, KN_FrequencyInfo value) {
	    CdeApiJNI.KN_FrequencyInfoPtr_Struct_Array_setitem(swigCPtr, this, index, KN_FrequencyInfo.getCPtr(value), value);
	  }
	  
	  public KN_FrequencyInfo cast() {
	    long cPtr = CdeApiJNI.KN_FrequencyInfoPtr_Struct_Array_cast(swigCPtr, this);
	    return (cPtr == 0) ? null : new KN_FrequencyInfo(cPtr, false);
	  }
	  
	  /**
	   * A zero result gives null. Otherwise the view is non-owning, so deleting it leaves the
	   * record's memory alone.
	   */
	  public static KN_FrequencyInfoPtr_Struct_Array frompointer(KN_FrequencyInfo t) {
	    long cPtr = CdeApiJNI.KN_FrequencyInfoPtr_Struct_Array_frompointer(KN_FrequencyInfo.getCPtr(t), t);
	    return (cPtr == 0) ? null : new KN_FrequencyInfoPtr_Struct_Array(cPtr, false);
	  }
}
