/*
 * Wraps a native fetch-criteria record that holds a count, a document cursor and two
 * KN_DOCUMENT_ORDER values, each read or written through CdeApiJNI with this wrapper's address.
 * delete frees only an owned record and then zeroes the address.
 */
package com.kn.jni;

public class KN_FetchCriteria {
	 private transient long swigCPtr;
	  
	  public transient boolean swigCMemOwn;
	  
	  public KN_FetchCriteria(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  public KN_FetchCriteria() {
	    this(CdeApiJNI.new_KN_FetchCriteria(), true);
	  }
	  
	  public static long getCPtr(KN_FetchCriteria obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_FetchCriteria(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  @Override
	  public void finalize() {
	    delete();
	  }
	  
	  public void setCount(int value) {
	    CdeApiJNI.KN_FetchCriteria_count_set(swigCPtr, this, value);
	  }
	  
	  public int getCount() {
	    return CdeApiJNI.KN_FetchCriteria_count_get(swigCPtr, this);
	  }
	  
	  public void setCursor(KN_DocumentCursor value) {
	    CdeApiJNI.KN_FetchCriteria_cursor_set(swigCPtr, this, KN_DocumentCursor.getCPtr(value), value);
	  }
	  
	  public KN_DocumentCursor getCursor() {
	    long cPtr = CdeApiJNI.KN_FetchCriteria_cursor_get(swigCPtr, this);
	    // The cursor comes back as a non-owning wrapper, or as null for a zero address.
	    return (cPtr == 0) ? null : new KN_DocumentCursor(cPtr, false);
	  }
	  
	  public void setFetchOrder(KN_DOCUMENT_ORDER value) {
	    // The enum is stored as the integer from swigValue(). A null value throws
	    // NullPointerException before the native call is made.
	    CdeApiJNI.KN_FetchCriteria_fetchOrder_set(swigCPtr, this, value.swigValue());
	  }
	  
	  public KN_DOCUMENT_ORDER getFetchOrder() {
	    // The stored integer is mapped back to a constant through swigToEnum.
	    return KN_DOCUMENT_ORDER.swigToEnum(CdeApiJNI.KN_FetchCriteria_fetchOrder_get(swigCPtr, this));
	  }
	  
	  public void setSortOrder(KN_DOCUMENT_ORDER value) {
	    CdeApiJNI.KN_FetchCriteria_sortOrder_set(swigCPtr, this, value.swigValue());
	  }
	  
	  public KN_DOCUMENT_ORDER getSortOrder() {
	    return KN_DOCUMENT_ORDER.swigToEnum(CdeApiJNI.KN_FetchCriteria_sortOrder_get(swigCPtr, this));
	  }
}
