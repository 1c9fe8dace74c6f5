/*
 * Wraps a native data-message disposition record holding a notification enum and a nested
 * KN_DataMessageInfo session record. The enum travels as a swigValue() integer and comes back
 * through swigToEnum. The nested getter returns a non-owning wrapper, and the nested setter passes
 * both the address and the Java object to CdeApiJNI.
 */
package com.kn.jni;

public class KN_DataMessageDispositionInfo {
    private long swigCPtr;
    public boolean swigCMemOwn;

    public KN_DataMessageDispositionInfo(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public KN_DataMessageDispositionInfo()
    {
        this(CdeApiJNI.new_KN_DataMessageDispositionInfo(), true);
    }

    public static long getCPtr(KN_DataMessageDispositionInfo obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Frees native memory only when this wrapper owns it, then zeroes swigCPtr so repeated calls
     * do nothing.
     */
    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                CdeApiJNI.delete_KN_DataMessageDispositionInfo(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    public void finalize()
    {
        delete();
    }

    public KN_FD_SESSION_DISPOSITION_NOTIFICATION getEFDDispNotf()
    {
        return KN_FD_SESSION_DISPOSITION_NOTIFICATION.swigToEnum(CdeApiJNI.KN_DataMessageDispositionInfo_eFDDispNotf_get(swigCPtr, this));
    }

    public KN_DataMessageInfo getStDispNotSessionInfo()
    {
        long cPtr = CdeApiJNI.KN_DataMessageDispositionInfo_stDispNotSessionInfo_get(swigCPtr, this);
        return (cPtr == 0) ? null : new KN_DataMessageInfo(cPtr, false);
    }

    public void setEFDDispNotf(KN_FD_SESSION_DISPOSITION_NOTIFICATION eFDDispNotf)
    {
        CdeApiJNI.KN_DataMessageDispositionInfo_eFDDispNotf_set(swigCPtr, this, eFDDispNotf.swigValue());
    }

    public void setStDispNotSessionInfo(KN_DataMessageInfo stDispNotSessionInfo)
    {
        // getCPtr sends a null argument as address 0.
        CdeApiJNI.KN_DataMessageDispositionInfo_stDispNotSessionInfo_set(swigCPtr, this, KN_DataMessageInfo.getCPtr(stDispNotSessionInfo), stDispNotSessionInfo);
    }

}
