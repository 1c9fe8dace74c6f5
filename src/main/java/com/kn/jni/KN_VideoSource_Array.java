package com.kn.jni;

import java.util.ArrayList;

/**
 * Java view of a native array of KN_VideoSource pointers. setitem also keeps each Java wrapper it
 * receives in a Java list.
 */
public class KN_VideoSource_Array {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_VideoSource_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Holds the wrappers passed to setitem, so getitem can return the same Java objects while this
   * array is alive.
   */
  private ArrayList<KN_VideoSource> al = new ArrayList<KN_VideoSource>();

    @Override
    public void finalize() {
        if(al != null){
            al.clear();
            al = null;
        }
        delete();
    }

  public static long getCPtr(KN_VideoSource_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_VideoSource_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public KN_VideoSource_Array(int nelements) {
    this(CdeApiJNI.new_KN_VideoSource_Array(nelements), true);
  }

  public static KN_VideoSource_Array frompointer(SWIGTYPE_p_p__KN_VideoSource t) {
    long cPtr = CdeApiJNI.KN_VideoSource_Array_frompointer(SWIGTYPE_p_p__KN_VideoSource.getCPtr(t));
    // The returned array does not own the memory, so delete never frees it.
    return (cPtr == 0) ? null : new KN_VideoSource_Array(cPtr, false);
  }

  public SWIGTYPE_p_p__KN_VideoSource cast() {
    long cPtr = CdeApiJNI.KN_VideoSource_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__KN_VideoSource(cPtr, false);
  }

  public KN_VideoSource getitem(int index) {

      long cPtr = CdeApiJNI.KN_VideoSource_Array_getitem(swigCPtr, this, index);

      // The list takes priority whenever index is below its size and its entry is set. Otherwise a
      // non-owning wrapper is built from the native slot, or null if that slot is zero.
      if(al != null && al.size() > 0 && index < al.size() && al.get(index) != null){
          return al.get(index);
      }

      return (cPtr == 0) ? null : new KN_VideoSource(cPtr, false);
  }

  public void setitem(int index, KN_VideoSource value) {
      // The list is padded with nulls up to index, then the entry at index is replaced.
      while (al.size() <= index) {
          al.add(null);
      }
      al.set(index,value);
      CdeApiJNI.KN_VideoSource_Array_setitem(swigCPtr, this, index, KN_VideoSource.getCPtr(value), value);
  }

}
