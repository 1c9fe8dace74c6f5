/*
 * Wraps a native document-update record that holds a nested document and a nested user record,
 * plus a shared flag, a revision id and an update time. The scalar and string getters and setters
 * pass straight to CdeApiJNI at the stored address. The nested getters return wrappers built
 * without ownership, so deleting them never frees the nested data.
 */
package com.kn.jni;

public class KN_ClientSpcDocUpdateInfo {
    private transient long swigCPtr;

    public transient boolean swigCMemOwn;

    public KN_ClientSpcDocUpdateInfo(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public KN_ClientSpcDocUpdateInfo()
    {
        // Allocates a fresh native record that this wrapper owns and frees on delete.
        this(CdeApiJNI.new_KN_ClientSpcDocUpdateInfo(), true);
    }

    public static long getCPtr(KN_ClientSpcDocUpdateInfo obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                CdeApiJNI.delete_KN_ClientSpcDocUpdateInfo(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    public void finalize()
    {
        delete();
    }

    public KN_Document getDocumentInfo()
    {
        long cPtr = CdeApiJNI.KN_ClientSpcDocUpdateInfo_documentInfo_get(swigCPtr, this);
        // A zero address gives null; otherwise the wrapper is non-owning, so its delete() leaves
        // native memory alone.
        return (cPtr == 0) ? null : new KN_Document(cPtr, false);
    }

    public short getIsShared()
    {
        return CdeApiJNI.KN_ClientSpcDocUpdateInfo_isShared_get(swigCPtr, this);
    }

    public String getLastUpdateTime()
    {
        return CdeApiJNI.KN_ClientSpcDocUpdateInfo_lastUpdateTime_get(swigCPtr, this);
    }

    public String getRevId()
    {
        return CdeApiJNI.KN_ClientSpcDocUpdateInfo_revId_get(swigCPtr, this);
    }

    public KN_ClientSpcDocUserInfo getUserInfo()
    {
        long cPtr = CdeApiJNI.KN_ClientSpcDocUpdateInfo_userInfo_get(swigCPtr, this);
        return (cPtr == 0) ? null : new KN_ClientSpcDocUserInfo(cPtr, false);
    }

    public void setDocumentInfo(KN_Document documentInfo)
    {
        // The Java object is passed along with its address, and getCPtr turns a null argument into
        // address 0.
        CdeApiJNI.KN_ClientSpcDocUpdateInfo_documentInfo_set(swigCPtr, this, KN_Document.getCPtr(documentInfo), documentInfo);
    }

    public void setIsShared(short isShared)
    {
        CdeApiJNI.KN_ClientSpcDocUpdateInfo_isShared_set(swigCPtr, this, isShared);
    }

    public void setLastUpdateTime(String lastUpdateTime)
    {
        CdeApiJNI.KN_ClientSpcDocUpdateInfo_lastUpdateTime_set(swigCPtr, this, lastUpdateTime);
    }

    public void setRevId(String revId)
    {
        CdeApiJNI.KN_ClientSpcDocUpdateInfo_revId_set(swigCPtr, this, revId);
    }

    public void setUserInfo(KN_ClientSpcDocUserInfo userInfo)
    {
        CdeApiJNI.KN_ClientSpcDocUpdateInfo_userInfo_set(swigCPtr, this, KN_ClientSpcDocUserInfo.getCPtr(userInfo), userInfo);
    }

}
