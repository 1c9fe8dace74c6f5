package com.kn.jni;

import java.util.ArrayList;

/**
 * Wraps a native array of group-info pointers; the Java list mirrors items set from Java so
 * getitem can hand back the same objects.
 */
public class KN_GroupInfo_Array {
	public boolean swigCMemOwn;
	private long swigCPtr;
	private ArrayList<KN_GroupInfo> items = new ArrayList<KN_GroupInfo>();
	public KN_GroupInfo_Array(long cPtr, boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	public KN_GroupInfo_Array(int nelements) {
		this(CdeApiJNI.new_KN_GroupInfo_Array(nelements), true);
	}

	public static KN_GroupInfo_Array frompointer(SWIGTYPE_p_p__KN_GroupInfo t) {
		long cPtr = CdeApiJNI.KN_GroupInfo_Array_frompointer(SWIGTYPE_p_p__KN_GroupInfo.getCPtr(t));
		// Wrapper does not own the memory, so delete() on it frees nothing.
		return (cPtr == 0) ? null : new KN_GroupInfo_Array(cPtr, false);
	}

	public static long getCPtr(KN_GroupInfo_Array obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public SWIGTYPE_p_p__KN_GroupInfo cast() {
		long cPtr = CdeApiJNI.KN_GroupInfo_Array_cast(swigCPtr, this);
		return (cPtr == 0) ? null : new SWIGTYPE_p_p__KN_GroupInfo(cPtr, false);
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				CdeApiJNI.delete_KN_GroupInfo_Array(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	@Override
	public void finalize() {
		// Drops the Java references before releasing native memory; after this, getitem relies on
		// the native array alone.
		if (null != items) {
			items.clear();
			items = null;
		}
		delete();
	}

	public KN_GroupInfo getitem(int index) {
		long cPtr = CdeApiJNI.KN_GroupInfo_Array_getitem(swigCPtr, this, index);
		// A non-empty list shadows native reads, but only for indexes set from Java; the native
		// read still runs first, so a bad pointer is reached either way.
		if (null != items && items.size() > 0 && index < items.size() && null != items.get(index)) {
			return items.get(index);
		}

		return (cPtr == 0) ? null : new KN_GroupInfo(cPtr, false);
	}

	public void setitem(int index, KN_GroupInfo value) {
		// The list entry is replaced in place, padding unset lower indexes, before the native store.
		while (items.size() <= index) {
			items.add(null);
		}
		items.set(index, value);
		CdeApiJNI.KN_GroupInfo_Array_setitem(swigCPtr, this, index, KN_GroupInfo.getCPtr(value), value);
	}

}
