/*
 * Wraps a native change record carrying a privacy status, a group URI string and a frequency ID,
 * read and written through CdeApiJNI by the held handle. The privacy status crosses as its numeric
 * value and is mapped back to the enum on read. The handle and ownership fields are transient and
 * so excluded from Java serialization. delete releases an owned record once and zeroes the handle.
 */
package com.kn.jni;

public class KN_GroupAstroConvtlChangeInfo {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public KN_GroupAstroConvtlChangeInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_GroupAstroConvtlChangeInfo() {
    this(CdeApiJNI.new_KN_GroupAstroConvtlChangeInfo(), true);
  }

  public static long getCPtr(KN_GroupAstroConvtlChangeInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_GroupAstroConvtlChangeInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public KN_PRIVACY_STATUS getEPrivacyStatus() {
    return KN_PRIVACY_STATUS.swigToEnum(CdeApiJNI.KN_GroupAstroConvtlChangeInfo_ePrivacyStatus_get(swigCPtr, this));
  }

  public String getFsGroupUri() {
    return CdeApiJNI.KN_GroupAstroConvtlChangeInfo_fsGroupUri_get(swigCPtr, this);
  }

  public int getIFreqID() {
    return CdeApiJNI.KN_GroupAstroConvtlChangeInfo_iFreqID_get(swigCPtr, this);
  }

  public void setEPrivacyStatus(KN_PRIVACY_STATUS value) {
    // A null status throws a NullPointerException here, before the native setter runs.
    CdeApiJNI.KN_GroupAstroConvtlChangeInfo_ePrivacyStatus_set(swigCPtr, this, value.swigValue());
  }

  public void setFsGroupUri(String value) {
    CdeApiJNI.KN_GroupAstroConvtlChangeInfo_fsGroupUri_set(swigCPtr, this, value);
  }

  public void setIFreqID(int value) {
    CdeApiJNI.KN_GroupAstroConvtlChangeInfo_iFreqID_set(swigCPtr, this, value);
  }

}
