/*
 * Reads and writes a native device record holding a string, a capability pointer array with its
 * count, and embedded identity details, all through CdeApiJNI on one handle. Owned records come
 * from the no-argument constructor and are freed once by delete or finalize. Pointer and struct
 * getters return non-owning wrappers that depend on this record's native memory staying alive.
 */
package com.kn.jni;

public class KN_DevicePresenceAndCapability {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_DevicePresenceAndCapability(long cPtr, boolean cMemoryOwn) {
  swigCMemOwn = cMemoryOwn;
  swigCPtr = cPtr;
  }

  public KN_DevicePresenceAndCapability() {
  this(CdeApiJNI.new_KN_DevicePresenceAndCapability(), true);
  }

  public static long getCPtr(KN_DevicePresenceAndCapability obj) {
  return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
  if (swigCPtr != 0) {
    if (swigCMemOwn) {
    swigCMemOwn = false;
    CdeApiJNI.delete_KN_DevicePresenceAndCapability(swigCPtr);
    }
    swigCPtr = 0;
  }
  }

  @Override
  public void finalize() {
  delete();
  }

  public SWIGTYPE_p_p_KN_DeviceCapability getCapabilities() {
  long cPtr = CdeApiJNI.KN_DevicePresenceAndCapability_capabilities_get(swigCPtr, this);
  // Can be indexed by passing it to KN_DeviceCapability_Array.frompointer; it is only valid while
  // this record has not been deleted.
  return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_DeviceCapability(cPtr, false);
  }

  public short getCapabilityCount() {
  // The count is a separate field, so setting a new pointer array does not update it; callers set
  // both.
  return CdeApiJNI.KN_DevicePresenceAndCapability_capabilityCount_get(swigCPtr, this);
  }

  public KN_DeviceIdentityDetails getIdentityDetails() {
  long cPtr = CdeApiJNI.KN_DevicePresenceAndCapability_identityDetails_get(swigCPtr, this);
  // The details wrapper does not own its memory, so deleting it frees nothing and the record must
  // outlive it.
  return (cPtr == 0) ? null : new KN_DeviceIdentityDetails(cPtr, false);
  }

  public String getMdn() {
  return CdeApiJNI.KN_DevicePresenceAndCapability_mdn_get(swigCPtr, this);
  }

  public void setCapabilities(SWIGTYPE_p_p_KN_DeviceCapability value) {
  CdeApiJNI.KN_DevicePresenceAndCapability_capabilities_set(swigCPtr, this, SWIGTYPE_p_p_KN_DeviceCapability.getCPtr(value));
  }

  public void setCapabilityCount(short value) {
  CdeApiJNI.KN_DevicePresenceAndCapability_capabilityCount_set(swigCPtr, this, value);
  }

  public void setIdentityDetails(KN_DeviceIdentityDetails value) {
  // A null value passes handle 0, and the Java object itself is handed to the native call
  // alongside its handle.
  CdeApiJNI.KN_DevicePresenceAndCapability_identityDetails_set(swigCPtr, this, KN_DeviceIdentityDetails.getCPtr(value), value);
  }

  public void setMdn(String value) {
  CdeApiJNI.KN_DevicePresenceAndCapability_mdn_set(swigCPtr, this, value);
  }

}
