/*
 * Holds a native per-group frequency-selection record behind a Java handle made of a raw address
 * and an ownership flag. The no-argument constructor allocates the record natively and owns it.
 * delete, which finalize also runs, frees it. Each accessor passes the stored address to a native
 * getter or setter.
 */
package com.kn.jni;

public class KN_GroupAstroConvtlDeltaInfo {
  /**
   * True only while this wrapper must free the native record; delete clears it before freeing.
   */
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public KN_GroupAstroConvtlDeltaInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_GroupAstroConvtlDeltaInfo() {
    this(CdeApiJNI.new_KN_GroupAstroConvtlDeltaInfo(), true);
  }

  /**
   * Returns 0 for null, so native setters receive a missing object as a zero address.
   */
  public static long getCPtr(KN_GroupAstroConvtlDeltaInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native free and the address is zeroed after it, so a later
   * call, such as finalize after an explicit delete, frees nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_GroupAstroConvtlDeltaInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setBIsFreqSelectEnabled(short value) {
    // Passing this along with the address keeps the wrapper reachable for the whole native call,
    // so finalize cannot free the record while the call runs.
    CdeApiJNI.KN_GroupAstroConvtlDeltaInfo_bIsFreqSelectEnabled_set(swigCPtr, this, value);
  }

  public short getBIsFreqSelectEnabled() {
    return CdeApiJNI.KN_GroupAstroConvtlDeltaInfo_bIsFreqSelectEnabled_get(swigCPtr, this);
  }

  public void setBIsFreqSelectSyncON(short value) {
    CdeApiJNI.KN_GroupAstroConvtlDeltaInfo_bIsFreqSelectSyncON_set(swigCPtr, this, value);
  }

  public short getBIsFreqSelectSyncON() {
    return CdeApiJNI.KN_GroupAstroConvtlDeltaInfo_bIsFreqSelectSyncON_get(swigCPtr, this);
  }

  public void setFsGroupUri(String value) {
    CdeApiJNI.KN_GroupAstroConvtlDeltaInfo_fsGroupUri_set(swigCPtr, this, value);
  }

  public String getFsGroupUri() {
    return CdeApiJNI.KN_GroupAstroConvtlDeltaInfo_fsGroupUri_get(swigCPtr, this);
  }

  public void setIFreqListCount(int value) {
    CdeApiJNI.KN_GroupAstroConvtlDeltaInfo_iFreqListCount_set(swigCPtr, this, value);
  }

  public int getIFreqListCount() {
    return CdeApiJNI.KN_GroupAstroConvtlDeltaInfo_iFreqListCount_get(swigCPtr, this);
  }

  public void setISelectedFreqID(KN_FrequencyInfo value) {
    CdeApiJNI.KN_GroupAstroConvtlDeltaInfo_selectedFreqInfo_set(swigCPtr, this, KN_FrequencyInfo.getCPtr(value), value);
  }

  public long getISelectedFreqID() {
    return CdeApiJNI.KN_GroupAstroConvtlDeltaInfo_selectedFreqInfo_get(swigCPtr, this);
  }

  public void setPFreqListInfo(KN_FrequencyInfo value) {
    CdeApiJNI.KN_GroupAstroConvtlDeltaInfo_pFreqListInfo_set(swigCPtr, this, KN_FrequencyInfo.getCPtr(value), value);
  }

  public KN_FrequencyInfo getPFreqListInfo() {
    long cPtr = CdeApiJNI.KN_GroupAstroConvtlDeltaInfo_pFreqListInfo_get(swigCPtr, this);
    // The wrapper is built without ownership, so deleting it never frees the record it points to;
    // a zero address yields null.
    return (cPtr == 0) ? null : new KN_FrequencyInfo(cPtr, false);
  }

}
