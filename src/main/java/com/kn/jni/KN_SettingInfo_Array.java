/*
 * Wraps a native array of setting-record pointers and mirrors the Java wrappers stored in it in
 * the list al, using the same indexes. setitem writes both the list and the native slot. getitem
 * prefers the cached wrapper and otherwise builds a non-owning wrapper from the native pointer.
 * finalize empties the list before releasing native memory.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_SettingInfo_Array {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_SettingInfo_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_SettingInfo_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
	if (al != null) {
		al.clear();
		al = null;
	}
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_SettingInfo_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public KN_SettingInfo getitem(int index) {
    long cPtr = CdeApiJNI.KN_SettingInfo_Array_getitem(swigCPtr, this, index);
    // The native lookup runs first either way. A cached entry wins only when the index is inside
    // the list and its slot is non-null. For example, after setitem(3, x) the list has size 4, so
    // getitem(3) returns x itself.
    if (al != null && al.size() > 0 && index < al.size() && al.get(index) != null) {
    	return al.get(index);
    } else {
    	return (cPtr == 0) ? null : new KN_SettingInfo(cPtr, false);
    }
  }

  public void setitem(int index, KN_SettingInfo value) {
    // Pads the list with nulls up to index, so setitem(2, x) on an empty list gives [null, null,
    // x].
    while (al.size() <= index) {
    	al.add(null);
    }
    al.set(index, value);
    CdeApiJNI.KN_SettingInfo_Array_setitem(swigCPtr, this, index, KN_SettingInfo.getCPtr(value), value);
  }

  public KN_SettingInfo_Array(int nelements) {
    this(CdeApiJNI.new_KN_SettingInfo_Array(nelements), true);
  }

  public static KN_SettingInfo_Array frompointer(SWIGTYPE_p_p_KN_SettingInfo t) {
    long cPtr = CdeApiJNI.KN_SettingInfo_Array_frompointer(SWIGTYPE_p_p_KN_SettingInfo.getCPtr(t));
    return (cPtr == 0) ? null : new KN_SettingInfo_Array(cPtr, false);
  }

  public SWIGTYPE_p_p_KN_SettingInfo cast() {
    long cPtr = CdeApiJNI.KN_SettingInfo_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_SettingInfo(cPtr, false);
  }
  
  private ArrayList<KN_SettingInfo> al = new ArrayList<KN_SettingInfo>();
}
