/*
 * Wraps a native fetched-regroup record with these fields: an error code, a nested response, a
 * profile index, a regroup URI, a transaction ID and a last update time. Each field is read or
 * written through CdeApiJNI using the address in swigCPtr. Enum fields cross as integers through
 * swigToEnum and swigValue, and strings pass straight to the native setters. delete frees the
 * native struct only when swigCMemOwn is set, then zeroes the address so later calls to delete do
 * nothing.
 */
package com.kn.jni;

public class KN_Regroup_FetchedRegroupInfo {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_Regroup_FetchedRegroupInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_Regroup_FetchedRegroupInfo() {
    this(CdeApiJNI.new_KN_Regroup_FetchedRegroupInfo(), true);
  }

  public static long getCPtr(KN_Regroup_FetchedRegroupInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_Regroup_FetchedRegroupInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public KN_ERROR getEError() {
    return KN_ERROR.swigToEnum(CdeApiJNI.KN_Regroup_FetchedRegroupInfo_eError_get(swigCPtr, this));
  }

  /**
   * The response wrapper is created with ownership false, so its delete and finalize only clear
   * its own address and never free the native data.
   */
  public KN_Regroup_ResponseInfo getRegroup_info() {
    long cPtr = CdeApiJNI.KN_Regroup_FetchedRegroupInfo_regroup_info_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_Regroup_ResponseInfo(cPtr, false);
  }

  public String getSProfileIndex() {
    return CdeApiJNI.KN_Regroup_FetchedRegroupInfo_sProfileIndex_get(swigCPtr, this);
  }

  public String getSRegroupURI() {
    return CdeApiJNI.KN_Regroup_FetchedRegroupInfo_sRegroupURI_get(swigCPtr, this);
  }

  public String getSTransactionID() {
    return CdeApiJNI.KN_Regroup_FetchedRegroupInfo_sTransactionID_get(swigCPtr, this);
  }

  public long getUiLastUpdateTime() {
    return CdeApiJNI.KN_Regroup_FetchedRegroupInfo_uiLastUpdateTime_get(swigCPtr, this);
  }

  /**
   * A null error code throws NullPointerException before the native call, because its swigValue is
   * read first.
   */
  public void setEError(KN_ERROR value) {
    CdeApiJNI.KN_Regroup_FetchedRegroupInfo_eError_set(swigCPtr, this, value.swigValue());
  }

  public void setRegroup_info(KN_Regroup_ResponseInfo value) {
    CdeApiJNI.KN_Regroup_FetchedRegroupInfo_regroup_info_set(swigCPtr, this, KN_Regroup_ResponseInfo.getCPtr(value), value);
  }

  public void setSProfileIndex(String value) {
    CdeApiJNI.KN_Regroup_FetchedRegroupInfo_sProfileIndex_set(swigCPtr, this, value);
  }

  public void setSRegroupURI(String value) {
    CdeApiJNI.KN_Regroup_FetchedRegroupInfo_sRegroupURI_set(swigCPtr, this, value);
  }

  public void setSTransactionID(String value) {
    CdeApiJNI.KN_Regroup_FetchedRegroupInfo_sTransactionID_set(swigCPtr, this, value);
  }

  public void setUiLastUpdateTime(long value) {
    CdeApiJNI.KN_Regroup_FetchedRegroupInfo_uiLastUpdateTime_set(swigCPtr, this, value);
  }

}
