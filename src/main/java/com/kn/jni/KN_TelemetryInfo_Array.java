package com.kn.jni;

import java.util.ArrayList;

/**
 * Keeps a Java-side list alongside the native array so that objects passed to setitem stay
 * referenced.
 */
public class KN_TelemetryInfo_Array {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  private ArrayList<KN_TelemetryInfo> items = new ArrayList<KN_TelemetryInfo>();

  public KN_TelemetryInfo_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_TelemetryInfo_Array(int nelements) {
    this(CdeApiJNI.new_KN_TelemetryInfo_Array(nelements), true);
  }

  public static long getCPtr(KN_TelemetryInfo_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
	// The list is dropped before delete() so the cached elements no longer hold references once
	// this wrapper is finalized.
	if(this.items!=null){
		this.items.clear();
		this.items = null;
	}
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_TelemetryInfo_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public KN_TelemetryInfo getitem(int index) {
    long cPtr = CdeApiJNI.KN_TelemetryInfo_Array_getitem(swigCPtr, this, index);
	// The native lookup runs first either way; a cached Java object is preferred whenever one
	// is held at that index.
	if(this.items!=null) {
		if (this.items.size() > 0 && index<this.items.size() && this.items.get(index) != null) {
			return this.items.get(index);
		}
	}
    return (cPtr == 0) ? null : new KN_TelemetryInfo(cPtr, false);
  }

  public void setitem(int index, KN_TelemetryInfo value) {
	  // Entries are replaced in place; the list is padded with nulls up to the index so that
	  // positions line up with the native array.
	  while (this.items.size() <= index) {
		  this.items.add(null);
	  }
	  this.items.set(index, value);
    CdeApiJNI.KN_TelemetryInfo_Array_setitem(swigCPtr, this, index, KN_TelemetryInfo.getCPtr(value), value);
  }

  public static KN_TelemetryInfo_Array frompointer(SWIGTYPE_p_p_KN_TelemetryInfo t) {
    long cPtr = CdeApiJNI.KN_TelemetryInfo_Array_frompointer(SWIGTYPE_p_p_KN_TelemetryInfo.getCPtr(t));
    // A wrapper built from an existing pointer does not own it and will not free it.
    return (cPtr == 0) ? null : new KN_TelemetryInfo_Array(cPtr, false);
  }

  public SWIGTYPE_p_p_KN_TelemetryInfo cast() {
    long cPtr = CdeApiJNI.KN_TelemetryInfo_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_TelemetryInfo(cPtr, false);
  }

}
