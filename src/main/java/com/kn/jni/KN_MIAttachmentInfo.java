/*
 * Wraps a native record describing a message attachment. It holds text fields such as download
 * URL, file hash, name, type, message and conversation IDs, a size, and enum fields for error
 * status, file category, download priority and download initiator. Each accessor forwards the
 * native address in swigCPtr to its CdeApiJNI counterpart, with enums converted to and from ints.
 * delete frees the record only when this wrapper owns it, and finalize calls delete as a fallback.
 */
package com.kn.jni;

public class KN_MIAttachmentInfo {
  /**
   * Unlike most wrappers here these fields are not transient, but they play the same part:
   * ownership flag and native address.
   */
  public boolean swigCMemOwn;
  private long swigCPtr;

  public KN_MIAttachmentInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, which is how KN_MIAttachmentInfoNew_Array.setitem passes an empty slot.
   */
  public static long getCPtr(KN_MIAttachmentInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // An instance made by the array's getitem has this flag false, so deleting it leaves the
      // array's element alone.
      if (swigCMemOwn) {
        // Cleared before the native free, and the address is zeroed right after, so repeated calls
        // to delete cannot free twice.
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_MIAttachmentInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSDownloadURL(String value) {
    CdeApiJNI.KN_MIAttachmentInfo_sDownloadURL_set(swigCPtr, this, value);
  }

  public String getSDownloadURL() {
    return CdeApiJNI.KN_MIAttachmentInfo_sDownloadURL_get(swigCPtr, this);
  }

  public void setChFileHash(String value) {
    CdeApiJNI.KN_MIAttachmentInfo_chFileHash_set(swigCPtr, this, value);
  }

  public String getChFileHash() {
    return CdeApiJNI.KN_MIAttachmentInfo_chFileHash_get(swigCPtr, this);
  }

  public void setEErrorStatus(KN_ERROR value) {
    // Throws NullPointerException on a null status before the native call. The same holds for the
    // other enum setters.
    CdeApiJNI.KN_MIAttachmentInfo_eErrorStatus_set(swigCPtr, this, value.swigValue());
  }

  public KN_ERROR getEErrorStatus() {
    // Converts the stored int back to a KN_ERROR constant.
    return KN_ERROR.swigToEnum(CdeApiJNI.KN_MIAttachmentInfo_eErrorStatus_get(swigCPtr, this));
  }

  public void setEFileCategory(KN_FD_FILE_CATEGORY value) {
    CdeApiJNI.KN_MIAttachmentInfo_eFileCategory_set(swigCPtr, this, value.swigValue());
  }

  public KN_FD_FILE_CATEGORY getEFileCategory() {
    return KN_FD_FILE_CATEGORY.swigToEnum(CdeApiJNI.KN_MIAttachmentInfo_eFileCategory_get(swigCPtr, this));
  }

  public void setSConversationID(String value) {
    CdeApiJNI.KN_MIAttachmentInfo_sConversationID_set(swigCPtr, this, value);
  }

  public String getSConversationID() {
    return CdeApiJNI.KN_MIAttachmentInfo_sConversationID_get(swigCPtr, this);
  }

  public void setChFileName(String value) {
    CdeApiJNI.KN_MIAttachmentInfo_chFileName_set(swigCPtr, this, value);
  }

  public String getChFileName() {
    return CdeApiJNI.KN_MIAttachmentInfo_chFileName_get(swigCPtr, this);
  }

  public void setChFileType(String value) {
    CdeApiJNI.KN_MIAttachmentInfo_chFileType_set(swigCPtr, this, value);
  }

  public String getChFileType() {
    return CdeApiJNI.KN_MIAttachmentInfo_chFileType_get(swigCPtr, this);
  }

  public void setSMessageID(String value) {
    CdeApiJNI.KN_MIAttachmentInfo_sMessageID_set(swigCPtr, this, value);
  }

  public String getSMessageID() {
    return CdeApiJNI.KN_MIAttachmentInfo_sMessageID_get(swigCPtr, this);
  }

  /**
   * The size travels as a Java long in both directions.
   */
  public void setUiFileSize(long value) {
    CdeApiJNI.KN_MIAttachmentInfo_uiFileSize_set(swigCPtr, this, value);
  }

  public long getUiFileSize() {
    return CdeApiJNI.KN_MIAttachmentInfo_uiFileSize_get(swigCPtr, this);
  }

  public void setEDownloadPriority(KN_FD_SESSION_PRIORITY value) {
    CdeApiJNI.KN_MIAttachmentInfo_eDownloadPriority_set(swigCPtr, this, value.swigValue());
  }

  public KN_FD_SESSION_PRIORITY getEDownloadPriority() {
    return KN_FD_SESSION_PRIORITY.swigToEnum(CdeApiJNI.KN_MIAttachmentInfo_eDownloadPriority_get(swigCPtr, this));
  }

  public void setEDownloadInitiator(KN_FD_SESSION_INITIATOR value) {
    CdeApiJNI.KN_MIAttachmentInfo_eDownloadInitiator_set(swigCPtr, this, value.swigValue());
  }

  public KN_FD_SESSION_INITIATOR getEDownloadInitiator() {
    return KN_FD_SESSION_INITIATOR.swigToEnum(CdeApiJNI.KN_MIAttachmentInfo_eDownloadInitiator_get(swigCPtr, this));
  }

  public KN_MIAttachmentInfo() {
    // The no-argument form allocates a native record and owns it.
    this(CdeApiJNI.new_KN_MIAttachmentInfo(), true);
  }

}
