/*
 * Holds a native list record made of an item count and a pointer to an array of presence records,
 * read and written through CdeApiJNI on one handle. The no-argument constructor allocates an owned
 * record, and delete or finalize frees it once. The count and the list pointer are separate
 * fields, so changing one never adjusts the other.
 */
package com.kn.jni;

public class KN_DevicePresenceAndCapabilityList {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_DevicePresenceAndCapabilityList(long cPtr, boolean cMemoryOwn) {
  swigCMemOwn = cMemoryOwn;
  swigCPtr = cPtr;
  }

  public KN_DevicePresenceAndCapabilityList() {
  this(CdeApiJNI.new_KN_DevicePresenceAndCapabilityList(), true);
  }

  public static long getCPtr(KN_DevicePresenceAndCapabilityList obj) {
  return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
  if (swigCPtr != 0) {
    if (swigCMemOwn) {
    swigCMemOwn = false;
    CdeApiJNI.delete_KN_DevicePresenceAndCapabilityList(swigCPtr);
    }
    swigCPtr = 0;
  }
  }

  @Override
  public void finalize() {
  delete();
  }

  public int getItemCount() {
  return CdeApiJNI.KN_DevicePresenceAndCapabilityList_itemCount_get(swigCPtr, this);
  }

  public SWIGTYPE_p_p_KN_DevicePresenceAndCapability getList() {
  long cPtr = CdeApiJNI.KN_DevicePresenceAndCapabilityList_list_get(swigCPtr, this);
  // The returned pointer wrapper is non-owning and valid only while this list's native memory
  // lives.
  return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_DevicePresenceAndCapability(cPtr, false);
  }

  public void setItemCount(int value) {
  CdeApiJNI.KN_DevicePresenceAndCapabilityList_itemCount_set(swigCPtr, this, value);
  }

  public void setList(SWIGTYPE_p_p_KN_DevicePresenceAndCapability value) {
  // A null value stores handle 0 in the native list pointer.
  CdeApiJNI.KN_DevicePresenceAndCapabilityList_list_set(swigCPtr, this, SWIGTYPE_p_p_KN_DevicePresenceAndCapability.getCPtr(value));
  }

}
