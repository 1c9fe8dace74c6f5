/*
 * Wraps a native conference participants request holding a call type, a participants type and a
 * target conference URI. Enum fields cross the native boundary as integers: the setters send
 * swigValue(), and the getters map the returned integer back with swigToEnum.
 */
package com.kn.jni;

public class KN_ConfParticipantsReq {
    private transient long swigCPtr;

    public transient boolean swigCMemOwn;

    public KN_ConfParticipantsReq(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public KN_ConfParticipantsReq()
    {
        // Allocates an owned native request, which delete() or finalize frees.
        this(CdeApiJNI.new_KN_ConfParticipantsReq(), true);
    }

    public static long getCPtr(KN_ConfParticipantsReq obj)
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
                CdeApiJNI.delete_KN_ConfParticipantsReq(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    public void finalize()
    {
        delete();
    }

    public KN_CONFERENCE_CALL_TYPE getEConfCallType()
    {
        // The integer read from native memory is turned back into the Java enum constant.
        return KN_CONFERENCE_CALL_TYPE.swigToEnum(CdeApiJNI.KN_ConfParticipantsReq_eConfCallType_get(swigCPtr, this));
    }

    public KN_CONFERENCE_PARTICIPANTS_TYPE getEConfParticipantsType()
    {
        return KN_CONFERENCE_PARTICIPANTS_TYPE.swigToEnum(CdeApiJNI.KN_ConfParticipantsReq_eConfParticipantsType_get(swigCPtr, this));
    }

    public String getPTargetConfURI()
    {
        return CdeApiJNI.KN_ConfParticipantsReq_pTargetConfURI_get(swigCPtr, this);
    }

    public void setEConfCallType(KN_CONFERENCE_CALL_TYPE eConfCallType)
    {
        // A null argument throws before any native call, because swigValue() is called on it.
        CdeApiJNI.KN_ConfParticipantsReq_eConfCallType_set(swigCPtr, this, eConfCallType.swigValue());
    }

    public void setEConfParticipantsType(KN_CONFERENCE_PARTICIPANTS_TYPE eConfParticipantsType)
    {
        CdeApiJNI.KN_ConfParticipantsReq_eConfParticipantsType_set(swigCPtr, this, eConfParticipantsType.swigValue());
    }

    public void setPTargetConfURI(String pTargetConfURI)
    {
        CdeApiJNI.KN_ConfParticipantsReq_pTargetConfURI_set(swigCPtr, this, pTargetConfURI);
    }

}
