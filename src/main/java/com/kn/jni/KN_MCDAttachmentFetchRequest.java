/*
 * Wraps a native attachment fetch request holding an attachment id, file name, category, path,
 * request status and an opaque user-data pointer. Enum fields cross JNI as ints, converted with
 * swigValue on the way in and swigToEnum on the way out. The nested attachment id is passed in by
 * address and returned as a non-owning wrapper. finalize does nothing here, so an owned request is
 * freed only when delete is called.
 */
package com.kn.jni;

public class KN_MCDAttachmentFetchRequest {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_MCDAttachmentFetchRequest(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_MCDAttachmentFetchRequest() {
    this(CdeApiJNI.new_KN_MCDAttachmentFetchRequest(), true);
  }

  public static long getCPtr(KN_MCDAttachmentFetchRequest obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_MCDAttachmentFetchRequest(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
  }

  public void setAttachmentId(KN_MCDAttachmentId value) {
    // The id wrapper is passed along with its address; a null id becomes address 0.
    CdeApiJNI.KN_MCDAttachmentFetchRequest_attachmentId_set(swigCPtr, this, KN_MCDAttachmentId.getCPtr(value), value);
  }

  public KN_MCDAttachmentId getAttachmentId() {
    long cPtr = CdeApiJNI.KN_MCDAttachmentFetchRequest_attachmentId_get(swigCPtr, this);
    // Non-owning, so deleting the returned id never frees memory that belongs to the request.
    return (cPtr == 0) ? null : new KN_MCDAttachmentId(cPtr, false);
  }

  public void setFileName(String value) {
    CdeApiJNI.KN_MCDAttachmentFetchRequest_fileName_set(swigCPtr, this, value);
  }

  public String getFileName() {
    return CdeApiJNI.KN_MCDAttachmentFetchRequest_fileName_get(swigCPtr, this);
  }

  public void setCategory(KN_FD_FILE_CATEGORY value) {
    // A null value throws NullPointerException at swigValue before any native call is made.
    CdeApiJNI.KN_MCDAttachmentFetchRequest_category_set(swigCPtr, this, value.swigValue());
  }

  public KN_FD_FILE_CATEGORY getCategory() {
    // The native int is mapped back to its enum constant by swigToEnum.
    return KN_FD_FILE_CATEGORY.swigToEnum(CdeApiJNI.KN_MCDAttachmentFetchRequest_category_get(swigCPtr, this));
  }

  public void setPath(String value) {
    CdeApiJNI.KN_MCDAttachmentFetchRequest_path_set(swigCPtr, this, value);
  }

  public String getPath() {
    return CdeApiJNI.KN_MCDAttachmentFetchRequest_path_get(swigCPtr, this);
  }

  public void setRequestStatus(KN_ERROR value) {
    // Same conversion as category; a null status throws before the native call.
    CdeApiJNI.KN_MCDAttachmentFetchRequest_requestStatus_set(swigCPtr, this, value.swigValue());
  }

  public KN_ERROR getRequestStatus() {
    return KN_ERROR.swigToEnum(CdeApiJNI.KN_MCDAttachmentFetchRequest_requestStatus_get(swigCPtr, this));
  }

  public void setUserData(SWIGTYPE_p_void value) {
    CdeApiJNI.KN_MCDAttachmentFetchRequest_userData_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  public SWIGTYPE_p_void getUserData() {
    long cPtr = CdeApiJNI.KN_MCDAttachmentFetchRequest_userData_get(swigCPtr, this);
    // Opaque pointer; 0 yields null, and anything else is wrapped without ownership.
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

}
