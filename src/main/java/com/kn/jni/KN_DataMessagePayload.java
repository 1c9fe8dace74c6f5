/*
 * Wraps one native payload record made of a type code, a raw data pointer and a length, each read
 * and written through CdeApiJNI. Only instances from the no-argument constructor free their native
 * memory in delete. The data can be handled either as an opaque pointer or as a string on read and
 * a byte array on write.
 */
package com.kn.jni;

public class KN_DataMessagePayload {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_DataMessagePayload(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_DataMessagePayload() {
    this(CdeApiJNI.new_KN_DataMessagePayload(), true);
  }

  public static long getCPtr(KN_DataMessagePayload obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_DataMessagePayload(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public KN_DATA_MSG_PAYLOAD_TYPE getEType() {
    return KN_DATA_MSG_PAYLOAD_TYPE.swigToEnum(CdeApiJNI.KN_DataMessagePayload_eType_get(swigCPtr, this));
  }

  public SWIGTYPE_p_void getPData() {
    long cPtr = CdeApiJNI.KN_DataMessagePayload_pData_get(swigCPtr, this);
    // Opaque, non-owning handle to the data; null when the data pointer is 0.
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  /**
   * Reads the same data field as a Java String instead of a raw pointer.
   */
  public String getStringPData() {
    return CdeApiJNI.KN_DataMessagePayload_pData_getString(swigCPtr, this);
  }


  public long getUiLength() {
    return CdeApiJNI.KN_DataMessagePayload_uiLength_get(swigCPtr, this);
  }

  public void setEType(KN_DATA_MSG_PAYLOAD_TYPE value) {
    CdeApiJNI.KN_DataMessagePayload_eType_set(swigCPtr, this, value.swigValue());
  }

  public void setPData(SWIGTYPE_p_void value) {
    CdeApiJNI.KN_DataMessagePayload_pData_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  /**
   * Hands native code the byte array together with an explicit length count rather than a pointer
   * wrapper.
   */
  public void setStringPData(byte value[], int length){
    CdeApiJNI.KN_DataMessagePayload_pData_set_string(swigCPtr, this, value,length);
  }

  public void setUiLength(long value) {
    CdeApiJNI.KN_DataMessagePayload_uiLength_set(swigCPtr, this, value);
  }

}
