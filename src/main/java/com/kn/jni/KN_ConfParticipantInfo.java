/*
 * Wraps one native conference participant record, a display name and a URI string, and reads and
 * writes each field through CdeApiJNI at the stored address.
 */
package com.kn.jni;

public class KN_ConfParticipantInfo {
    private transient long swigCPtr;

    public transient boolean swigCMemOwn;

    public KN_ConfParticipantInfo(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public KN_ConfParticipantInfo()
    {
        this(CdeApiJNI.new_KN_ConfParticipantInfo(), true);
    }

    /**
     * Returns 0 for null, so an absent participant can be passed to native calls such as the
     * array's setitem.
     */
    public static long getCPtr(KN_ConfParticipantInfo obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Only an owning wrapper frees native memory. Either way swigCPtr becomes 0, so a second
     * delete or the finalizer does nothing.
     */
    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                CdeApiJNI.delete_KN_ConfParticipantInfo(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    public void finalize()
    {
        delete();
    }

    public String getDispName()
    {
        return CdeApiJNI.KN_ConfParticipantInfo_dispName_get(swigCPtr, this);
    }

    public String getTeUri()
    {
        return CdeApiJNI.KN_ConfParticipantInfo_teUri_get(swigCPtr, this);
    }

    public void setDispName(String dispName)
    {
        CdeApiJNI.KN_ConfParticipantInfo_dispName_set(swigCPtr, this, dispName);
    }

    public void setTeUri(String teUri)
    {
        CdeApiJNI.KN_ConfParticipantInfo_teUri_set(swigCPtr, this, teUri);
    }

}
