/*
 * Presents a native array of payload pointers through indexed getitem and setitem calls. An array
 * built with a size owns its native block, while frompointer wraps an existing block without
 * owning it. Each wrapper passed to setitem is also kept in al, so Java holds a reference to every
 * payload stored and getitem returns that same object.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_DataMessagePayloadPtr_Array {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  /**
   * Indexed like the native array; a null slot means nothing was set at that index from Java.
   */
  private ArrayList<KN_DataMessagePayload> al = new ArrayList<KN_DataMessagePayload>();

  public KN_DataMessagePayloadPtr_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_DataMessagePayloadPtr_Array(int nelements) {
    this(CdeApiJNI.new_KN_DataMessagePayloadPtr_Array(nelements), true);
  }

  public static KN_DataMessagePayloadPtr_Array frompointer(SWIGTYPE_p_p_KN_DataMessagePayload t) {
    long cPtr = CdeApiJNI.KN_DataMessagePayloadPtr_Array_frompointer(SWIGTYPE_p_p_KN_DataMessagePayload.getCPtr(t));
    return (cPtr == 0) ? null : new KN_DataMessagePayloadPtr_Array(cPtr, false);
  }

  public static long getCPtr(KN_DataMessagePayloadPtr_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public SWIGTYPE_p_p_KN_DataMessagePayload cast() {
    long cPtr = CdeApiJNI.KN_DataMessagePayloadPtr_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_DataMessagePayload(cPtr, false);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_DataMessagePayloadPtr_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    // Drops the cached references before freeing the native array.
    if(al != null){
    al.clear();
    al = null;
    }
    delete();
  }

  public KN_DataMessagePayload getitem(int index) {
     long cPtr = CdeApiJNI.KN_DataMessagePayloadPtr_Array_getitem(swigCPtr, this, index);
    // A cached wrapper wins; otherwise a non-owning wrapper around the native pointer is built, or
    // null for address 0. The native read happens in both cases.
    if( al != null && al.size() > 0 && (index < al.size()) && al.get(index) != null){
      return al.get(index);
     }else{
       return (cPtr == 0) ? null : new KN_DataMessagePayload(cPtr, false);
    }
  }

  public void setitem(int index, KN_DataMessagePayload value) {
     // Pads the list with nulls so that set(index) is in range; for example, on an empty list
     // setitem(2, p) adds three nulls and then fills slot 2.
     while (al.size() <= index) {
       al.add(null);
     }
     al.set(index, value );
     CdeApiJNI.KN_DataMessagePayloadPtr_Array_setitem(swigCPtr, this, index, KN_DataMessagePayload.getCPtr(value), value);
  }

}
