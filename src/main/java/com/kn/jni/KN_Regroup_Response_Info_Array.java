/*
 * Wraps a native array of regroup response records and mirrors the items stored through setitem in
 * a Java list. setitem records the wrapper in the list and then hands its address and the wrapper
 * to the native setter. getitem returns the listed wrapper when one exists for that index, and
 * otherwise a non-owning wrapper over the native item. The finalizer drops the list before freeing
 * any owned native array.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_Regroup_Response_Info_Array {
  public boolean swigCMemOwn;
  /**
   * References to the wrappers passed to setitem, indexed like the native array, with null in
   * slots never set from Java.
   */
  private ArrayList<KN_Regroup_ResponseInfo> al = new ArrayList<KN_Regroup_ResponseInfo>();
  private long swigCPtr;

  public KN_Regroup_Response_Info_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Allocates a native array of nelements entries and owns it.
   */
  public KN_Regroup_Response_Info_Array(int nelements) {
        this(CdeApiJNI.new_KN_Regroup_Response_Info_Array(nelements), true);
  }

  /**
   * Views an existing pointer as an array without owning it; a 0 result gives null.
   */
  public static KN_Regroup_Response_Info_Array frompointer(SWIGTYPE_p_p_KN_Regroup_ResponseInfo t) {
    long cPtr = CdeApiJNI.KN_Regroup_Response_Info_Array_frompointer(SWIGTYPE_p_p_KN_Regroup_ResponseInfo.getCPtr(t));
    return (cPtr == 0) ? null : new KN_Regroup_Response_Info_Array(cPtr, false);
  }

  public static long getCPtr(KN_Regroup_Response_Info_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns the array's address as a non-owning pointer wrapper, or null for 0.
   */
  public SWIGTYPE_p_p_KN_Regroup_ResponseInfo cast() {
    long cPtr = CdeApiJNI.KN_Regroup_Response_Info_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_Regroup_ResponseInfo(cPtr, false);
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_Regroup_Response_Info_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The list is cleared and set to null first, so any later getitem skips the cache.
   */
  public void finalize() {
        if (al != null) {
            al.clear();
            al = null;
        }
        delete();
  }

  /**
   * The native getter runs even when the cached wrapper is returned. For example, after setitem(2,
   * r) the list holds [null, null, r]: getitem(2) returns r itself, while getitem(0) and
   * getitem(5) wrap the native address.
   */
  public KN_Regroup_ResponseInfo getitem(int index) {
    long cPtr = CdeApiJNI.KN_Regroup_Response_Info_Array_getitem(swigCPtr, this, index);
        if (al != null) {
            if (al.size() > 0 && index < al.size() && al.get(index) != null)
                return al.get(index);
        }
        return (cPtr == 0) ? null : new KN_Regroup_ResponseInfo(cPtr, false);
  }

  public void setitem(int index, KN_Regroup_ResponseInfo value) {
        // The list is padded with empty entries up to index, then the entry at index is replaced.
        while (al.size() <= index)
            al.add(null);
        al.set(index, value);
    CdeApiJNI.KN_Regroup_Response_Info_Array_setitem(swigCPtr, this, index, KN_Regroup_ResponseInfo.getCPtr(value), value);
  }

}
