/*
 * Wraps a native record of three text fields (codec, make and model, and resolution), each passed
 * as a Java String on read and write through CdeApiJNI. The no-argument constructor allocates and
 * owns a record. The two-argument constructor adopts an existing address and frees it in delete
 * only when told that it owns it.
 */
package com.kn.jni;

public class KN_DeviceAdditionalCapability {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_DeviceAdditionalCapability(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_DeviceAdditionalCapability() {
    this(CdeApiJNI.new_KN_DeviceAdditionalCapability(), true);
  }

  public static long getCPtr(KN_DeviceAdditionalCapability obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * A second call, or finalize after an explicit delete, finds address 0 and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_DeviceAdditionalCapability(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public String getCodec() {
    return CdeApiJNI.KN_DeviceAdditionalCapability_codec_get(swigCPtr, this);
  }

  public String getMakeModel() {
    return CdeApiJNI.KN_DeviceAdditionalCapability_makeModel_get(swigCPtr, this);
  }

  public String getResolution() {
    return CdeApiJNI.KN_DeviceAdditionalCapability_resolution_get(swigCPtr, this);
  }

  public void setCodec(String value) {
    CdeApiJNI.KN_DeviceAdditionalCapability_codec_set(swigCPtr, this, value);
  }

  public void setMakeModel(String value) {
    CdeApiJNI.KN_DeviceAdditionalCapability_makeModel_set(swigCPtr, this, value);
  }

  public void setResolution(String value) {
    CdeApiJNI.KN_DeviceAdditionalCapability_resolution_set(swigCPtr, this, value);
  }

}
