/*
 * Wraps one native log-upload record through its address. The constructors either allocate a new
 * native object that this wrapper owns or adopt an existing address without owning it. Each
 * accessor passes the address to CdeApiJNI to read or write the file name, size, path and status.
 * delete() frees the native memory only when the wrapper owns it.
 */
package com.kn.jni;

public class KN_LogUpload_Info {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_LogUpload_Info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_LogUpload_Info() {
    this(CdeApiJNI.new_KN_LogUpload_Info(), true);
  }

  public static long getCPtr(KN_LogUpload_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clears ownership before freeing and zeroes the address afterwards, so a second call, or the
   * later finalize(), does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_LogUpload_Info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setFileName(String value) {
    CdeApiJNI.KN_LogUpload_Info_fileName_set(swigCPtr, this, value);
  }

  public String getFileName() {
    return CdeApiJNI.KN_LogUpload_Info_fileName_get(swigCPtr, this);
  }

  public void setFilesize(long value) {
    CdeApiJNI.KN_LogUpload_Info_filesize_set(swigCPtr, this, value);
  }

  public long getFilesize() {
    return CdeApiJNI.KN_LogUpload_Info_filesize_get(swigCPtr, this);
  }

  public void setFilePath(String value) {
    CdeApiJNI.KN_LogUpload_Info_filePath_set(swigCPtr, this, value);
  }

  public String getFilePath() {
    return CdeApiJNI.KN_LogUpload_Info_filePath_get(swigCPtr, this);
  }

  public void setStatus(KN_LOG_UPLOAD_STATUS value) {
    CdeApiJNI.KN_LogUpload_Info_status_set(swigCPtr, this, value.swigValue());
  }

  public KN_LOG_UPLOAD_STATUS getStatus() {
    return KN_LOG_UPLOAD_STATUS.swigToEnum(CdeApiJNI.KN_LogUpload_Info_status_get(swigCPtr, this));
  }

}
