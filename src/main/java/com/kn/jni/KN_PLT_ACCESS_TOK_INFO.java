/*
 * Wraps a native access-token record that pairs a buffer length with a token string, both passed
 * through CdeApiJNI on swigCPtr. The no-argument constructor allocates owned memory, freed at most
 * once by finalize or delete.
 */
package com.kn.jni;

public class KN_PLT_ACCESS_TOK_INFO {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_PLT_ACCESS_TOK_INFO(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_PLT_ACCESS_TOK_INFO obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so that concurrent calls free the record at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_PLT_ACCESS_TOK_INFO(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The length is a separate field. Neither setter in this class changes the other field.
   */
  public void setIBufLen(long value) {
    CdeApiJNI.KN_PLT_ACCESS_TOK_INFO_iBufLen_set(swigCPtr, this, value);
  }

  public long getIBufLen() {
    return CdeApiJNI.KN_PLT_ACCESS_TOK_INFO_iBufLen_get(swigCPtr, this);
  }

  public void setPAccessTokenBuf(String value) {
    CdeApiJNI.KN_PLT_ACCESS_TOK_INFO_pAccessTokenBuf_set(swigCPtr, this, value);
  }

  public String getPAccessTokenBuf() {
    return CdeApiJNI.KN_PLT_ACCESS_TOK_INFO_pAccessTokenBuf_get(swigCPtr, this);
  }

  public KN_PLT_ACCESS_TOK_INFO() {
    this(CdeApiJNI.new_KN_PLT_ACCESS_TOK_INFO(), true);
  }

}
