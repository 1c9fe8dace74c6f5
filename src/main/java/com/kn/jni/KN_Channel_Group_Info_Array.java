/*
 * Wraps a native array of channel-group records, held by address in swigCPtr, with swigCMemOwn
 * deciding whether delete() frees it. The int constructor allocates an owned array, while
 * frompointer borrows an existing one. setitem writes each element to native memory and also keeps
 * its Java wrapper in items. getitem hands back that kept wrapper when there is one.
 */
package com.kn.jni;

import java.util.ArrayList;

public class KN_Channel_Group_Info_Array {
    private long swigCPtr;
    public boolean swigCMemOwn;
    private ArrayList<KN_Channel_Group_Info> items = new ArrayList<KN_Channel_Group_Info>();

    public KN_Channel_Group_Info_Array(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public KN_Channel_Group_Info_Array(int nelements)
    {
        this(CdeApiJNI.new_KN_Channel_Group_Info_Array(nelements), true);
    }

    public static KN_Channel_Group_Info_Array frompointer(SWIGTYPE_p_p_KN_Channel_Group_Info t)
    {
        long cPtr = CdeApiJNI.KN_Channel_Group_Info_Array_frompointer(SWIGTYPE_p_p_KN_Channel_Group_Info.getCPtr(t));
        return (cPtr == 0) ? null : new KN_Channel_Group_Info_Array(cPtr, false);
    }

    public static long getCPtr(KN_Channel_Group_Info_Array obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public SWIGTYPE_p_p_KN_Channel_Group_Info cast()
    {
        long cPtr = CdeApiJNI.KN_Channel_Group_Info_Array_cast(swigCPtr, this);
        return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_Channel_Group_Info(cPtr, false);
    }

    /**
     * Frees native memory at most once: swigCMemOwn is cleared before the native call and swigCPtr
     * is zeroed after it, so a repeated delete or a later finalize does nothing.
     */
    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                CdeApiJNI.delete_KN_Channel_Group_Info_Array(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    public void finalize()
    {
        if(items != null) {
            items.clear();
            items = null;
        }
        delete();
    }

    //用于返回结构体数组元素
    public KN_Channel_Group_Info getitem(int index)
    {
        long cPtr = CdeApiJNI.KN_Channel_Group_Info_Array_getitem(swigCPtr, this, index);
        // Example: after setitem(2, v) on an empty cache, items is [null, null, v], so getitem(2)
        // returns v itself, while getitem(0) wraps cPtr in a new wrapper without ownership, or
        // returns null if cPtr is 0.
        if(items != null && items.size() > 0 && index < items.size() && items.get(index) != null) {
            return items.get(index);
        }
        return (cPtr == 0) ? null : new KN_Channel_Group_Info(cPtr, false);
    }

    //用于设置结构体数组元素值
    public void setitem(int index, KN_Channel_Group_Info value)
    {
        // The list is padded with nulls up to the index, and the entry there is replaced, so
        // other entries keep their positions.
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, value);
        CdeApiJNI.KN_Channel_Group_Info_Array_setitem(swigCPtr, this, index, KN_Channel_Group_Info.getCPtr(value), value);
    }

}
