package com.kn.jni;

import java.util.ArrayList;

/**
 * Array proxy that mirrors setitem values in a Java list.
 */
public class KN_TGSc_Group_Info_Array {
  private long swigCPtr;
  public boolean swigCMemOwn;
	private ArrayList<KN_TGSc_Group_Info> al = new ArrayList<KN_TGSc_Group_Info>();
  public KN_TGSc_Group_Info_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_TGSc_Group_Info_Array(int nelements) {
    this(CdeApiJNI.new_KN_TGSc_Group_Info_Array(nelements), true);
  }

  public static long getCPtr(KN_TGSc_Group_Info_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
		if(al != null){
			al.clear();
			al = null;
		}
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_TGSc_Group_Info_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public KN_TGSc_Group_Info getitem(int index) {
		long cPtr = CdeApiJNI.KN_TGSc_Group_Info_Array_getitem(swigCPtr, this, index);
		
		// Indexes below the list size that hold a cached Java object return it; others wrap the
		// native slot without owning it.
		if(al != null && al.size() > 0 && index < al.size() && al.get(index) != null){
			return al.get(index);
		}else{
			return (cPtr == 0) ? null : new KN_TGSc_Group_Info(cPtr, false);
		}    
  }

  public void setitem(int index, KN_TGSc_Group_Info value) {
		// The list is padded up to the index and the entry replaced, so list positions match
		// native indexes whatever order items are set in.
		while (al.size() <= index) {
			al.add(null);
		}
		al.set(index, value); 
    CdeApiJNI.KN_TGSc_Group_Info_Array_setitem(swigCPtr, this, index, KN_TGSc_Group_Info.getCPtr(value), value);
  }

  public SWIGTYPE_p_p_KN_TGSc_Group_Info cast() {
    long cPtr = CdeApiJNI.KN_TGSc_Group_Info_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_TGSc_Group_Info(cPtr, false);
  }

  public static KN_TGSc_Group_Info_Array frompointer(SWIGTYPE_p_p_KN_TGSc_Group_Info t) {
    long cPtr = CdeApiJNI.KN_TGSc_Group_Info_Array_frompointer(SWIGTYPE_p_p_KN_TGSc_Group_Info.getCPtr(t));
    // The wrapper does not own the memory, so the native array outlives it.
    return (cPtr == 0) ? null : new KN_TGSc_Group_Info_Array(cPtr, false);
  }

}
