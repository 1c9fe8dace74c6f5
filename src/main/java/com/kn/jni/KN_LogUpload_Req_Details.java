/*
 * Wraps a native log-upload request holding a file start time, a file end time, an upload type and
 * a transaction id string. Values move through CdeApiJNI calls keyed by the stored address. The
 * type crosses as its integer and comes back through KN_LOG_UPLOAD_TYPE.swigToEnum().
 */
package com.kn.jni;

public class KN_LogUpload_Req_Details {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * Wraps an existing address. Pass false for memory owned elsewhere, as the getters of
   * KN_LogUpload_Info_List do, so that delete() leaves it alone.
   */
  public KN_LogUpload_Req_Details(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_LogUpload_Req_Details() {
    this(CdeApiJNI.new_KN_LogUpload_Req_Details(), true);
  }

  public static long getCPtr(KN_LogUpload_Req_Details obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_LogUpload_Req_Details(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setFileStartTime(long value) {
    CdeApiJNI.KN_LogUpload_Req_Details_fileStartTime_set(swigCPtr, this, value);
  }

  public long getFileStartTime() {
    return CdeApiJNI.KN_LogUpload_Req_Details_fileStartTime_get(swigCPtr, this);
  }

  public void setFileEndTime(long value) {
    CdeApiJNI.KN_LogUpload_Req_Details_fileEndTime_set(swigCPtr, this, value);
  }

  public long getFileEndTime() {
    return CdeApiJNI.KN_LogUpload_Req_Details_fileEndTime_get(swigCPtr, this);
  }

  public void setELoguploadType(KN_LOG_UPLOAD_TYPE value) {
    // The value must be non-null, since its number is read before the native call.
    CdeApiJNI.KN_LogUpload_Req_Details_eLoguploadType_set(swigCPtr, this, value.swigValue());
  }

  public KN_LOG_UPLOAD_TYPE getELoguploadType() {
    return KN_LOG_UPLOAD_TYPE.swigToEnum(CdeApiJNI.KN_LogUpload_Req_Details_eLoguploadType_get(swigCPtr, this));
  }

  public void setTxn_id(String value) {
    CdeApiJNI.KN_LogUpload_Req_Details_txn_id_set(swigCPtr, this, value);
  }

  public String getTxn_id() {
    return CdeApiJNI.KN_LogUpload_Req_Details_txn_id_get(swigCPtr, this);
  }

}
