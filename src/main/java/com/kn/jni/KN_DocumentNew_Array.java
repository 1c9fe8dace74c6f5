/*
 * Wraps a native array of document pointers, allocated and owned here or adopted without ownership
 * through frompointer. setitem also stores each value in a Java list at its index, so getitem
 * returns the same object that was set and keeps it reachable. Entries never set from Java are
 * read natively and wrapped as new objects on each call. delete frees owned memory at most once,
 * and finalize empties the list before calling it.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_DocumentNew_Array {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;


  private ArrayList<KN_Document> documents = new ArrayList<KN_Document>();

  public KN_DocumentNew_Array(long cPtr, boolean cMemoryOwn) {
  swigCMemOwn = cMemoryOwn;
  swigCPtr = cPtr;
  }

  public KN_DocumentNew_Array(int nelements) {
  this(CdeApiJNI.new_KN_DocumentNew_Array(nelements), true);
  }

  public static KN_DocumentNew_Array frompointer(SWIGTYPE_p_p__KN_Document t) {
  long cPtr = CdeApiJNI.KN_DocumentNew_Array_frompointer(SWIGTYPE_p_p__KN_Document.getCPtr(t));
  return (cPtr == 0) ? null : new KN_DocumentNew_Array(cPtr, false);
  }

  public static long getCPtr(KN_DocumentNew_Array obj) {
  return (obj == null) ? 0 : obj.swigCPtr;
  }

  public SWIGTYPE_p_p__KN_Document cast() {
  long cPtr = CdeApiJNI.KN_DocumentNew_Array_cast(swigCPtr, this);
  return (cPtr == 0) ? null : new SWIGTYPE_p_p__KN_Document(cPtr, false);
  }

  public synchronized void delete() {
  if (swigCPtr != 0) {
    if (swigCMemOwn) {
    swigCMemOwn = false;
    CdeApiJNI.delete_KN_DocumentNew_Array(swigCPtr);
    }
    swigCPtr = 0;
  }
  }

  @Override
  public void finalize() {
  
  if(documents!=null)
  {
	  documents.clear();
	  documents = null;
  }
  delete();
  }

  public KN_Document getitem(int index) {
	long cPtr= CdeApiJNI.KN_DocumentNew_Array_getitem(swigCPtr, this, index);
  
  // Items set from Java are returned as the same objects
  if(documents!=null && documents.size()>0 && index<documents.size() && documents.get(index)!=null)
  {
	  return documents.get(index);
  }
	// Unlike the cached path, this new wrapper is marked as owner, so an explicit delete on it
	// frees that native element.
	return (cPtr == 0) ? null : new KN_Document(cPtr, true);
  }

  public void setitem(int index, KN_Document value) {
	  // Stores at the given index, padding the cache so other entries keep their positions.
	  while (documents.size() <= index) {
		  documents.add(null);
	  }
	  documents.set(index, value);
	  CdeApiJNI.KN_DocumentNew_Array_setitem(swigCPtr, this, index, KN_Document.getCPtr(value), value);

  }
}
