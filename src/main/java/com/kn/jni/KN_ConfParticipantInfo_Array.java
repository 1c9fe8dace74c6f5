/*
 * Wraps a native array of conference participant records whose address lives in swigCPtr. An array
 * made with the int constructor is owned and freed by delete(), while one from frompointer only
 * borrows the memory. Each setitem stores the element natively and keeps its Java wrapper in items
 * at the same index. getitem returns that wrapper in preference to building a new one.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_ConfParticipantInfo_Array {
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;
    private ArrayList<KN_ConfParticipantInfo> items = new ArrayList<KN_ConfParticipantInfo>();

    public KN_ConfParticipantInfo_Array(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public KN_ConfParticipantInfo_Array(int nelements)
    {
        this(CdeApiJNI.new_KN_ConfParticipantInfo_Array(nelements), true);
    }

    public static KN_ConfParticipantInfo_Array frompointer(SWIGTYPE_p_p__KN_ConfParticipantInfo t)
    {
        long cPtr = CdeApiJNI.KN_ConfParticipantInfo_Array_frompointer(SWIGTYPE_p_p__KN_ConfParticipantInfo.getCPtr(t));
        return (cPtr == 0) ? null : new KN_ConfParticipantInfo_Array(cPtr, false);
    }

    public static long getCPtr(KN_ConfParticipantInfo_Array obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public SWIGTYPE_p_p__KN_ConfParticipantInfo cast()
    {
        long cPtr = CdeApiJNI.KN_ConfParticipantInfo_Array_cast(swigCPtr, this);
        // Exposes the same memory as a pointer-to-pointer type, without ownership.
        return (cPtr == 0) ? null : new SWIGTYPE_p_p__KN_ConfParticipantInfo(cPtr, false);
    }

    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                CdeApiJNI.delete_KN_ConfParticipantInfo_Array(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    public void finalize()
    {
        // The cache is dropped first, then the native array is released if this wrapper owns it.
        if(items != null) {
            items.clear();
            items = null;
        }
        delete();
    }

    //用于返回结构体数组元素
    public KN_ConfParticipantInfo getitem(int index)
    {
        long cPtr = CdeApiJNI.KN_ConfParticipantInfo_Array_getitem(swigCPtr, this, index);
        // A cached wrapper wins. Example: with items [a, null], index 0 returns a, while index 1
        // or 5 returns a fresh non-owning wrapper around cPtr, or null if cPtr is 0.
        if(items != null && items.size() > 0 && index < items.size() && items.get(index) != null) {
            return items.get(index);
        }
        return (cPtr == 0) ? null : new KN_ConfParticipantInfo(cPtr, false);
    }

    //用于设置结构体数组元素值
    public void setitem(int index, KN_ConfParticipantInfo value)
    {
        // This replaces the entry at index in items, padding with null entries up to index first.
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, value);
        CdeApiJNI.KN_ConfParticipantInfo_Array_setitem(swigCPtr, this, index, KN_ConfParticipantInfo.getCPtr(value), value);
    }

}
