/*
 * Wraps a native search-result record holding an error code, a search transaction ID and a
 * response string length. Each is read and written through CdeApiJNI on swigCPtr. The no-argument
 * constructor allocates owned memory, freed at most once by finalize or delete.
 */
package com.kn.jni;

public class KN_PDS_ResultInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_PDS_ResultInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_PDS_ResultInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native free. The pointer is zeroed even for non-owning
   * wrappers, so later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_PDS_ResultInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setErrorCode(int value) {
    CdeApiJNI.KN_PDS_ResultInfo_errorCode_set(swigCPtr, this, value);
  }

  public int getErrorCode() {
    return CdeApiJNI.KN_PDS_ResultInfo_errorCode_get(swigCPtr, this);
  }

  public void setSearchTxnId(long value) {
    CdeApiJNI.KN_PDS_ResultInfo_searchTxnId_set(swigCPtr, this, value);
  }

  public long getSearchTxnId() {
    return CdeApiJNI.KN_PDS_ResultInfo_searchTxnId_get(swigCPtr, this);
  }

  /**
   * Only a length is held here; no accessor in this class exposes the response string itself.
   */
  public void setSearchResponseStrLen(long value) {
    CdeApiJNI.KN_PDS_ResultInfo_searchResponseStrLen_set(swigCPtr, this, value);
  }

  public long getSearchResponseStrLen() {
    return CdeApiJNI.KN_PDS_ResultInfo_searchResponseStrLen_get(swigCPtr, this);
  }

  public KN_PDS_ResultInfo() {
    this(CdeApiJNI.new_KN_PDS_ResultInfo(), true);
  }

}
