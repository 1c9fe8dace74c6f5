/*
 * Wraps a native log-upload descriptor holding a file name and a file path, both accessed through
 * CdeApiJNI.
 */
package com.kn.jni;

public class KN_UploadLogDetails {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_UploadLogDetails(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_UploadLogDetails() {
    this(CdeApiJNI.new_KN_UploadLogDetails(), true);
  }

  public static long getCPtr(KN_UploadLogDetails obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_UploadLogDetails(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setFileName(SWIGTYPE_p_a_60__char value) {
    // The name is written by passing the native address held by an opaque SWIGTYPE_p_a_60__char
    // wrapper rather than a Java string; a null wrapper passes zero.
    CdeApiJNI.KN_UploadLogDetails_fileName_set(swigCPtr, this, SWIGTYPE_p_a_60__char.getCPtr(value));
  }

  public String getFileName() {
    // Reading converts the native field into a Java String, so set and get use different types.
    return CdeApiJNI.KN_UploadLogDetails_fileName_get(swigCPtr, this);
  }

  public void setPFilePath(String value) {
    CdeApiJNI.KN_UploadLogDetails_pFilePath_set(swigCPtr, this, value);
  }

  public String getPFilePath() {
    return CdeApiJNI.KN_UploadLogDetails_pFilePath_get(swigCPtr, this);
  }

}
