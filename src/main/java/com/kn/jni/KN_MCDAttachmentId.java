/*
 * Wraps a native attachment identifier with two string fields, a document id and a hash, read and
 * written through CdeApiJNI calls on the stored address. The no-argument constructor allocates and
 * owns the record. Because finalize is empty, an owned id is freed only by an explicit delete,
 * which frees the record once and then zeroes the address.
 */
package com.kn.jni;

public class KN_MCDAttachmentId {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_MCDAttachmentId(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_MCDAttachmentId() {
    this(CdeApiJNI.new_KN_MCDAttachmentId(), true);
  }

  public static long getCPtr(KN_MCDAttachmentId obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Reached only when ownership is still held, and ownership is cleared just before, so the
        // record is freed at most once.
        CdeApiJNI.delete_KN_MCDAttachmentId(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
  }

  public void setMCDocumentId(String value) {
    CdeApiJNI.KN_MCDAttachmentId_MCDocumentId_set(swigCPtr, this, value);
  }

  public String getMCDocumentId() {
    return CdeApiJNI.KN_MCDAttachmentId_MCDocumentId_get(swigCPtr, this);
  }

  public void setHash(String value) {
    CdeApiJNI.KN_MCDAttachmentId_hash_set(swigCPtr, this, value);
  }

  public String getHash() {
    return CdeApiJNI.KN_MCDAttachmentId_hash_get(swigCPtr, this);
  }

}
