/*
 * Wraps a native capability record made of a text type, a camera count and a pointer to an array
 * of camera-detail pointers. Nothing here ties the count to the array: setCameraDetailCount and
 * setCameraDetails each write only their own field. Ownership follows the same
 * no-argument-constructor rule as the other wrappers.
 */
package com.kn.jni;

public class KN_DeviceCapability {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_DeviceCapability(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_DeviceCapability() {
    this(CdeApiJNI.new_KN_DeviceCapability(), true);
  }

  public static long getCPtr(KN_DeviceCapability obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_DeviceCapability(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public short getCameraDetailCount() {
    return CdeApiJNI.KN_DeviceCapability_cameraDetailCount_get(swigCPtr, this);
  }

  public SWIGTYPE_p_p_KN_CameraDetails getCameraDetails() {
    // Opaque, non-owning handle to the array; null when the native pointer is 0.
    long cPtr = CdeApiJNI.KN_DeviceCapability_cameraDetails_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_CameraDetails(cPtr, false);
  }

  public String getCapabilityType() {
    return CdeApiJNI.KN_DeviceCapability_capabilityType_get(swigCPtr, this);
  }

  public void setCameraDetailCount(short value) {
    CdeApiJNI.KN_DeviceCapability_cameraDetailCount_set(swigCPtr, this, value);
  }

  public void setCameraDetails(SWIGTYPE_p_p_KN_CameraDetails value) {
    // Passes only the address; unlike the object setters in the other wrappers, the wrapper itself
    // is not handed to native code.
    CdeApiJNI.KN_DeviceCapability_cameraDetails_set(swigCPtr, this, SWIGTYPE_p_p_KN_CameraDetails.getCPtr(value));
  }

  public void setCapabilityType(String value) {
    CdeApiJNI.KN_DeviceCapability_capabilityType_set(swigCPtr, this, value);
  }

}
