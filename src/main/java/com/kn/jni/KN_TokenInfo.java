/*
 * Wraps a native token record with a token string, its length and an expiry value, each read and
 * written directly in native memory through CdeApiJNI.
 */
package com.kn.jni;

public class KN_TokenInfo {
  /**
   * transient keeps the native address and ownership flag out of Java serialization, since a raw
   * address has no meaning in another process.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_TokenInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_TokenInfo() {
    this(CdeApiJNI.new_KN_TokenInfo(), true);
  }

  public static long getCPtr(KN_TokenInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_TokenInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setITokenLength(int value) {
    // The length is a separate field from pToken; setting one does not update the other in this
    // class.
    CdeApiJNI.KN_TokenInfo_iTokenLength_set(swigCPtr, this, value);
  }

  public int getITokenLength() {
    return CdeApiJNI.KN_TokenInfo_iTokenLength_get(swigCPtr, this);
  }

  public void setPToken(String value) {
    CdeApiJNI.KN_TokenInfo_pToken_set(swigCPtr, this, value);
  }

  public String getPToken() {
    return CdeApiJNI.KN_TokenInfo_pToken_get(swigCPtr, this);
  }

  public void setITokenExpiry(int value) {
    // Stored as a plain int; this class applies no unit or range check.
    CdeApiJNI.KN_TokenInfo_iTokenExpiry_set(swigCPtr, this, value);
  }

  public int getITokenExpiry() {
    return CdeApiJNI.KN_TokenInfo_iTokenExpiry_get(swigCPtr, this);
  }

}
