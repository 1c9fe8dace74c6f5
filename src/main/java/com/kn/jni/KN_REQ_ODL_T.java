/*
 * Wraps a native request struct with a URI and an integer notify interval, and each field is
 * accessed through a CdeApiJNI call given the address in swigCPtr.
 */
package com.kn.jni;

public class KN_REQ_ODL_T {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_REQ_ODL_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_REQ_ODL_T() {
    this(CdeApiJNI.new_KN_REQ_ODL_T(), true);
  }

  public static long getCPtr(KN_REQ_ODL_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Only an owning wrapper frees the native struct, while a non-owning one just drops its address;
   * both end with swigCPtr at zero, so repeated calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_REQ_ODL_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public int getNotifyInterval() {
    return CdeApiJNI.KN_REQ_ODL_T_notifyInterval_get(swigCPtr, this);
  }

  public String getUri() {
    return CdeApiJNI.KN_REQ_ODL_T_uri_get(swigCPtr, this);
  }

  public void setNotifyInterval(int value) {
    CdeApiJNI.KN_REQ_ODL_T_notifyInterval_set(swigCPtr, this, value);
  }

  public void setUri(String value) {
    CdeApiJNI.KN_REQ_ODL_T_uri_set(swigCPtr, this, value);
  }

}
