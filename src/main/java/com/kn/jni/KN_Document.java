/*
 * Wraps a native document record with an error code, an identifier, a size and the document
 * content, each reached through CdeApiJNI on one handle. The no-argument constructor allocates a
 * record this wrapper owns, and delete frees it once and zeroes the handle. Unlike the sibling
 * wrappers, finalize does nothing here, so native memory stays allocated until delete is called.
 */
package com.kn.jni;

public class KN_Document {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_Document(long cPtr, boolean cMemoryOwn) {
  swigCMemOwn = cMemoryOwn;
  swigCPtr = cPtr;
  }

  public KN_Document() {
  this(CdeApiJNI.new_KN_Document(), true);
  }

  public static long getCPtr(KN_Document obj) {
  return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
  if (swigCPtr != 0) {
    if (swigCMemOwn) {
    swigCMemOwn = false;
    CdeApiJNI.delete_KN_Document(swigCPtr);
    }
    swigCPtr = 0;
  }
  }

  @Override
  @SuppressWarnings("deprecation")
public void finalize() {
  // Native memory is not released on finalization; call delete() explicitly
  }

  public KN_ERROR getDocError() {
  // The native integer is converted to a KN_ERROR constant through swigToEnum.
  return KN_ERROR.swigToEnum(CdeApiJNI.KN_Document_docError_get(swigCPtr, this));
  }

  public String getDocId() {
  return CdeApiJNI.KN_Document_docId_get(swigCPtr, this);
  }

  public int getDocSize() {
  return CdeApiJNI.KN_Document_docSize_get(swigCPtr, this);
  }

  public String getDocument() {
  return CdeApiJNI.KN_Document_document_get(swigCPtr, this);
  }

  public void setDocError(KN_ERROR value) {
  // A null value throws NullPointerException before any native call.
  CdeApiJNI.KN_Document_docError_set(swigCPtr, this, value.swigValue());
  }

  public void setDocId(String value) {
  CdeApiJNI.KN_Document_docId_set(swigCPtr, this, value);
  }

  public void setDocSize(int value) {
  CdeApiJNI.KN_Document_docSize_set(swigCPtr, this, value);
  }

  public void setDocument(byte[] value,int size) {
  // Content is written as bytes with an explicit length, though getDocument reads it back as a
  // String.
  CdeApiJNI.KN_Document_document_set(swigCPtr, this, value,size);
  }

}
