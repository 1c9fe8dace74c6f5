/*
 * Wraps a native file record holding a download URL, a file category enum, conversation and
 * message IDs, a name, a local path and an encryption flag. Each accessor passes the address in
 * swigCPtr to its CdeApiJNI counterpart. The wrapper frees the record in delete only if it owns
 * it, and finalize calls delete.
 */
package com.kn.jni;

public class KN_MIFileInfo {
  /**
   * Ownership flag and native address, declared without transient here.
   */
  public boolean swigCMemOwn;
  private long swigCPtr;

  public KN_MIFileInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_MIFileInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A zero address means nothing is left to free or clear, so extra calls to delete return at
    // once.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native free so the record is released only once.
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_MIFileInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSDownloadURL(String value) {
    CdeApiJNI.KN_MIFileInfo_sDownloadURL_set(swigCPtr, this, value);
  }

  public String getSDownloadURL() {
    return CdeApiJNI.KN_MIFileInfo_sDownloadURL_get(swigCPtr, this);
  }

  public void setEFileCategory(KN_FD_FILE_CATEGORY value) {
    // The category crosses as its int value, and a null category throws NullPointerException
    // before the call.
    CdeApiJNI.KN_MIFileInfo_eFileCategory_set(swigCPtr, this, value.swigValue());
  }

  public KN_FD_FILE_CATEGORY getEFileCategory() {
    return KN_FD_FILE_CATEGORY.swigToEnum(CdeApiJNI.KN_MIFileInfo_eFileCategory_get(swigCPtr, this));
  }

  public void setSConversationID(String value) {
    CdeApiJNI.KN_MIFileInfo_sConversationID_set(swigCPtr, this, value);
  }

  public String getSConversationID() {
    return CdeApiJNI.KN_MIFileInfo_sConversationID_get(swigCPtr, this);
  }

  public void setChFileName(String value) {
    CdeApiJNI.KN_MIFileInfo_chFileName_set(swigCPtr, this, value);
  }

  public String getChFileName() {
    return CdeApiJNI.KN_MIFileInfo_chFileName_get(swigCPtr, this);
  }

  public void setPFilePath(String value) {
    CdeApiJNI.KN_MIFileInfo_pFilePath_set(swigCPtr, this, value);
  }

  public String getPFilePath() {
    return CdeApiJNI.KN_MIFileInfo_pFilePath_get(swigCPtr, this);
  }

  public void setSMessageID(String value) {
    CdeApiJNI.KN_MIFileInfo_sMessageID_set(swigCPtr, this, value);
  }

  public String getSMessageID() {
    return CdeApiJNI.KN_MIFileInfo_sMessageID_get(swigCPtr, this);
  }

  /**
   * The encryption flag is a short, so it is stored and returned as given rather than as a
   * boolean.
   */
  public void setBIsEncrypted(short value) {
    CdeApiJNI.KN_MIFileInfo_bIsEncrypted_set(swigCPtr, this, value);
  }

  public short getBIsEncrypted() {
    return CdeApiJNI.KN_MIFileInfo_bIsEncrypted_get(swigCPtr, this);
  }

  public KN_MIFileInfo() {
    // Allocates a native record and owns it.
    this(CdeApiJNI.new_KN_MIFileInfo(), true);
  }

}
