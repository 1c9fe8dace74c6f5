/*
 * Wraps a native value struct by address, reading a contact index string and reading or writing a
 * contact URI string through CdeApiJNI.
 */
package com.kn.jni;

public class kap_bt_param_info_value {
  private transient long swigCPtr;
  /**
   * The wrapper returned by kap_bt_param_info.getValue has this false.
   */
  public transient boolean swigCMemOwn;

  public kap_bt_param_info_value(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public kap_bt_param_info_value() {
    this(CdeApiJNI.new_kap_bt_param_info_value(), true);
  }

  public static long getCPtr(kap_bt_param_info_value obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees only when owned; either way the address becomes 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_kap_bt_param_info_value(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public String getPContactIndex() {
    return CdeApiJNI.kap_bt_param_info_value_pContactIndex_get(swigCPtr, this);
  }

  public void setPContactURI(String value) {
    // The string goes to CdeApiJNI unchanged, keyed by this wrapper's address.
    CdeApiJNI.kap_bt_param_info_value_pContactURI_set(swigCPtr, this, value);
  }

  public String getPContactURI() {
    return CdeApiJNI.kap_bt_param_info_value_pContactURI_get(swigCPtr, this);
  }

}
