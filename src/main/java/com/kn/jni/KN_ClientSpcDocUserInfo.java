/*
 * Wraps a native user record with a profile index and a user id string, each read and written
 * through a CdeApiJNI getter or setter at the stored address.
 */
package com.kn.jni;

public class KN_ClientSpcDocUserInfo {
    private transient long swigCPtr;

    public transient boolean swigCMemOwn;


    /**
     * With cMemoryOwn false, as when KN_ClientSpcDocUpdateInfo.getUserInfo builds this wrapper,
     * delete() only forgets the address and never frees it.
     */
    public KN_ClientSpcDocUserInfo(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public KN_ClientSpcDocUserInfo()
    {
        // Allocates a native record owned by this wrapper.
        this(CdeApiJNI.new_KN_ClientSpcDocUserInfo(), true);
    }

    public static long getCPtr(KN_ClientSpcDocUserInfo obj)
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
                CdeApiJNI.delete_KN_ClientSpcDocUserInfo(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    public void finalize()
    {
        // Releases an owned record if delete() was never called.
        delete();
    }

    public String getProfileIndex()
    {
        return CdeApiJNI.KN_ClientSpcDocUserInfo_profileIndex_get(swigCPtr, this);
    }

    public String getUserId()
    {
        return CdeApiJNI.KN_ClientSpcDocUserInfo_userId_get(swigCPtr, this);
    }

    public void setProfileIndex(String profileIndex)
    {
        CdeApiJNI.KN_ClientSpcDocUserInfo_profileIndex_set(swigCPtr, this, profileIndex);
    }

    public void setUserId(String userId)
    {
        CdeApiJNI.KN_ClientSpcDocUserInfo_userId_set(swigCPtr, this, userId);
    }

}
