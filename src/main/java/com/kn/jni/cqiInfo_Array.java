/*
 * Java wrapper for a native array of cqiInfo elements that also keeps a Java list of the objects
 * stored through setitem, so getitem hands back those same instances. Arrays made with nelements
 * own their native memory; frompointer wraps an existing address without owning it.
 */
package com.kn.jni;

public class cqiInfo_Array {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  /**
   * Holds references to stored cqiInfo objects, keeping them reachable while the array exists.
   */
  private java.util.ArrayList<cqiInfo> al = new java.util.ArrayList<cqiInfo>();

  public cqiInfo_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(cqiInfo_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_cqiInfo_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    if (al != null) {
      al.clear();
      al = null;
    }
    delete();
  }

  public cqiInfo_Array(int nelements) {
    this(CdeApiJNI.new_cqiInfo_Array(nelements), true);
  }

  public static cqiInfo_Array frompointer(SWIGTYPE_p_p_cqiInfo t) {
    long cPtr = CdeApiJNI.cqiInfo_Array_frompointer(SWIGTYPE_p_p_cqiInfo.getCPtr(t));
    return (cPtr == 0) ? null : new cqiInfo_Array(cPtr, false);
  }

  public cqiInfo getitem(int index) {
    long cPtr = CdeApiJNI.cqiInfo_Array_getitem(swigCPtr, this, index);
    // The native read happens first even when a cached object is returned.
    if (al != null && al.size() > 0 && index < al.size() && al.get(index) != null) {
      return (al.get(index));
    }
    return (cPtr == 0) ? null : new cqiInfo(cPtr, false);
  }

  public void setitem(int index, cqiInfo value) {
    // Pads with nulls up to the index: on an empty list, setitem(2, v) adds three nulls, then
    // replaces slot 2.
    while (al.size() <= index) {
      al.add(null);
    }
    al.set(index, value);
    CdeApiJNI.cqiInfo_Array_setitem(swigCPtr, this, index, cqiInfo.getCPtr(value), value);
  }

  public SWIGTYPE_p_p_cqiInfo cast() {
    long cPtr = CdeApiJNI.cqiInfo_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_cqiInfo(cPtr, false);
  }
}
