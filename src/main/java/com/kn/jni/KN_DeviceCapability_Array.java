/*
 * Wraps a native array of capability pointers held by a raw handle, either allocated through
 * CdeApiJNI and owned, or adopted without ownership via frompointer. Every value stored with
 * setitem is also kept in a Java list at the same index. Because of that list, getitem returns the
 * very object that was set, and that object stays reachable while this wrapper lives. delete frees
 * owned native memory at most once, and finalize empties the list before calling it.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_DeviceCapability_Array {
  /**
   * Zero once deleted; transient so Java serialization never copies the native address.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  private ArrayList<KN_DeviceCapability> capabilities = new ArrayList<KN_DeviceCapability>();

  public KN_DeviceCapability_Array(long cPtr, boolean cMemoryOwn) {
  swigCMemOwn = cMemoryOwn;
  swigCPtr = cPtr;
  }

  public KN_DeviceCapability_Array(int nelements) {
  this(CdeApiJNI.new_KN_DeviceCapability_Array(nelements), true);
  }

  public static KN_DeviceCapability_Array frompointer(SWIGTYPE_p_p_KN_DeviceCapability t) {
  long cPtr = CdeApiJNI.KN_DeviceCapability_Array_frompointer(SWIGTYPE_p_p_KN_DeviceCapability.getCPtr(t));
  // A zero native result gives null; the wrapper never owns the memory, so its delete leaves the
  // array allocated.
  return (cPtr == 0) ? null : new KN_DeviceCapability_Array(cPtr, false);
  }

  public static long getCPtr(KN_DeviceCapability_Array obj) {
  return (obj == null) ? 0 : obj.swigCPtr;
  }

  public SWIGTYPE_p_p_KN_DeviceCapability cast() {
  long cPtr = CdeApiJNI.KN_DeviceCapability_Array_cast(swigCPtr, this);
  return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_DeviceCapability(cPtr, false);
  }

  public synchronized void delete() {
  if (swigCPtr != 0) {
    if (swigCMemOwn) {
    // Cleared before the native free so a repeated or concurrent call cannot free the same memory
    // twice.
    swigCMemOwn = false;
    CdeApiJNI.delete_KN_DeviceCapability_Array(swigCPtr);
    }
    swigCPtr = 0;
  }
  }

  @Override
  public void finalize() {
  if(capabilities!=null)
    {
    capabilities.clear();
    capabilities = null;
    }
  delete();
  }

  public KN_DeviceCapability getitem(int index) {
	long cPtr= CdeApiJNI.KN_DeviceCapability_Array_getitem(swigCPtr, this, index);
  
  // Items set from Java are returned as the same objects
  if(capabilities!=null && capabilities.size()>0 && index<capabilities.size() && capabilities.get(index)!=null)
  {
	  return capabilities.get(index);
  }
	return (cPtr == 0) ? null : new KN_DeviceCapability(cPtr, false);
  }

  public void setitem(int index, KN_DeviceCapability value) {
	  // Replaces the cached entry at index, padding unset lower indexes with nulls first.
	  while (capabilities.size() <= index) {
		  capabilities.add(null);
	  }
	  capabilities.set(index, value);
	  CdeApiJNI.KN_DeviceCapability_Array_setitem(swigCPtr, this, index, KN_DeviceCapability.getCPtr(value), value);

  }
}
