/*
 * Wraps a native document-fetch request that holds a document id and a nested user record. Its
 * getters and setters forward each field to CdeApiJNI using the stored address. getUserInfo
 * returns a non-owning KN_ClientSpcDocUserInfo, so deleting that wrapper leaves this record's data
 * in place.
 */
package com.kn.jni;

public class KN_ClientSpcDocfetchInfo {
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public KN_ClientSpcDocfetchInfo(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public KN_ClientSpcDocfetchInfo()
    {
        this(CdeApiJNI.new_KN_ClientSpcDocfetchInfo(), true);
    }

    public static long getCPtr(KN_ClientSpcDocfetchInfo obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Clears ownership before freeing, so the native delete runs at most once.
     */
    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                CdeApiJNI.delete_KN_ClientSpcDocfetchInfo(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    public void finalize()
    {
        delete();
    }

    public String getDocId()
    {
        return CdeApiJNI.KN_ClientSpcDocfetchInfo_docId_get(swigCPtr, this);
    }

    public KN_ClientSpcDocUserInfo getUserInfo()
    {
        long cPtr = CdeApiJNI.KN_ClientSpcDocfetchInfo_userInfo_get(swigCPtr, this);
        return (cPtr == 0) ? null : new KN_ClientSpcDocUserInfo(cPtr, false);
    }

    public void setDocId(String docId)
    {
        CdeApiJNI.KN_ClientSpcDocfetchInfo_docId_set(swigCPtr, this, docId);
    }

    public void setUserInfo(KN_ClientSpcDocUserInfo userInfo)
    {
        // getCPtr maps a null userInfo to address 0 before the native setter runs.
        CdeApiJNI.KN_ClientSpcDocfetchInfo_userInfo_set(swigCPtr, this, KN_ClientSpcDocUserInfo.getCPtr(userInfo), userInfo);
    }

}
