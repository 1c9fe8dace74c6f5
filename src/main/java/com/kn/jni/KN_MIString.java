/*
 * Wraps a native record holding a JSON string and a length field, each reached through CdeApiJNI
 * with the address in swigCPtr. The length is set as an int but read back as a long.
 */
package com.kn.jni;

public class KN_MIString {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public KN_MIString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_MIString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The flag is dropped before the free and the address zeroed after, so a repeated delete is
      // a no-op.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_MIString(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setPJsonData(String value) {
    CdeApiJNI.KN_MIString_pJsonData_set(swigCPtr, this, value);
  }

  public String getPJsonData() {
    return CdeApiJNI.KN_MIString_pJsonData_get(swigCPtr, this);
  }

  public void setJsonDataLen(int value) {
    CdeApiJNI.KN_MIString_jsonDataLen_set(swigCPtr, this, value);
  }

  public long getJsonDataLen() {
    return CdeApiJNI.KN_MIString_jsonDataLen_get(swigCPtr, this);
  }

  public KN_MIString() {
    // Allocates and owns a new native record.
    this(CdeApiJNI.new_KN_MIString(), true);
  }

}
