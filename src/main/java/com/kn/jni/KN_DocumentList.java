/*
 * Wraps a native document list with a count and a pointer to an array of document pointers,
 * accessed through CdeApiJNI on one handle. The no-argument constructor allocates an owned record
 * that delete or finalize frees once.
 */
package com.kn.jni;

public class KN_DocumentList {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_DocumentList(long cPtr, boolean cMemoryOwn) {
  swigCMemOwn = cMemoryOwn;
  swigCPtr = cPtr;
  }

  public KN_DocumentList() {
  this(CdeApiJNI.new_KN_DocumentList(), true);
  }

  public static long getCPtr(KN_DocumentList obj) {
  return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
  if (swigCPtr != 0) {
    if (swigCMemOwn) {
    swigCMemOwn = false;
    CdeApiJNI.delete_KN_DocumentList(swigCPtr);
    }
    swigCPtr = 0;
  }
  }

  @Override
  public void finalize() {
  delete();
  }

  public int getCount() {
  return CdeApiJNI.KN_DocumentList_count_get(swigCPtr, this);
  }

  public SWIGTYPE_p_p__KN_Document getDocuments() {
  long cPtr = CdeApiJNI.KN_DocumentList_documents_get(swigCPtr, this);
  // Can be indexed by passing it to KN_DocumentNew_Array.frompointer; it is non-owning and valid
  // only while this list lives.
  return (cPtr == 0) ? null : new SWIGTYPE_p_p__KN_Document(cPtr, false);
  }

  public void setCount(int value) {
  // The count is independent of the documents pointer and is not changed by setDocuments.
  CdeApiJNI.KN_DocumentList_count_set(swigCPtr, this, value);
  }

  public void setDocuments(SWIGTYPE_p_p__KN_Document value) {
  CdeApiJNI.KN_DocumentList_documents_set(swigCPtr, this, SWIGTYPE_p_p__KN_Document.getCPtr(value));
  }

}
