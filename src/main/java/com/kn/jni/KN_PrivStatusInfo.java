/*
 * Wraps a single native privacy status field and converts it between the KN_PRIVACY_STATUS enum
 * and its integer value on each get and set. delete frees the native struct only when swigCMemOwn
 * is set, and in both cases it zeroes the address.
 */
package com.kn.jni;

public class KN_PrivStatusInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_PrivStatusInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_PrivStatusInfo() {
    this(CdeApiJNI.new_KN_PrivStatusInfo(), true);
  }

  public static long getCPtr(KN_PrivStatusInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_PrivStatusInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public KN_PRIVACY_STATUS getEPrivacyStatus() {
    return KN_PRIVACY_STATUS.swigToEnum(CdeApiJNI.KN_PrivStatusInfo_ePrivacyStatus_get(swigCPtr, this));
  }

  public void setEPrivacyStatus(KN_PRIVACY_STATUS value) {
    CdeApiJNI.KN_PrivStatusInfo_ePrivacyStatus_set(swigCPtr, this, value.swigValue());
  }

}
