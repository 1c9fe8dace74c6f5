/*
 * Wraps a native conference participants response: a request id, call type, response state, target
 * URI, two participant counts and a participant list pointer. Each getter and setter moves one
 * field through CdeApiJNI at the stored address, with enums carried as swigValue() integers. The
 * list is exposed only as a pointer-to-pointer wrapper, which
 * KN_ConfParticipantInfo_Array.frompointer can wrap so that single participants can be read with
 * getitem.
 */
package com.kn.jni;

public class KN_ConfParticipantsResp {
    private transient long swigCPtr;

    public transient boolean swigCMemOwn;

    public KN_ConfParticipantsResp(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public KN_ConfParticipantsResp()
    {
        this(CdeApiJNI.new_KN_ConfParticipantsResp(), true);
    }

    public static long getCPtr(KN_ConfParticipantsResp obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Frees at most once, because ownership is cleared before the native delete and swigCPtr is
     * zeroed after it.
     */
    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                CdeApiJNI.delete_KN_ConfParticipantsResp(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    public void finalize()
    {
        delete();
    }

    /**
     * Both counts are read on their own, and nothing here ties them to the length of the
     * participant list.
     */
    public long getConfParticipantsCnt()
    {
        return CdeApiJNI.KN_ConfParticipantsResp_confParticipantsCnt_get(swigCPtr, this);
    }

    public long getCurrParticipantsCnt()
    {
        return CdeApiJNI.KN_ConfParticipantsResp_currParticipantsCnt_get(swigCPtr, this);
    }

    public KN_CONFERENCE_CALL_TYPE getEConfCallType()
    {
        return KN_CONFERENCE_CALL_TYPE.swigToEnum(CdeApiJNI.KN_ConfParticipantsResp_eConfCallType_get(swigCPtr, this));
    }

    public KN_CONFERENCE_RESP_STATE getEConfRespState()
    {
        return KN_CONFERENCE_RESP_STATE.swigToEnum(CdeApiJNI.KN_ConfParticipantsResp_eConfRespState_get(swigCPtr, this));
    }

    public long getFetchReqId()
    {
        return CdeApiJNI.KN_ConfParticipantsResp_fetchReqId_get(swigCPtr, this);
    }

    public SWIGTYPE_p_p__KN_ConfParticipantInfo getPParticipantList()
    {
        long cPtr = CdeApiJNI.KN_ConfParticipantsResp_pParticipantList_get(swigCPtr, this);
        // A zero address yields null; otherwise the wrapper does not own the list, so nothing here
        // frees it.
        return (cPtr == 0) ? null : new SWIGTYPE_p_p__KN_ConfParticipantInfo(cPtr, false);
    }

    public String getPTargetConfURI()
    {
        return CdeApiJNI.KN_ConfParticipantsResp_pTargetConfURI_get(swigCPtr, this);
    }

    public void setConfParticipantsCnt(long confParticipantsCnt)
    {
        CdeApiJNI.KN_ConfParticipantsResp_confParticipantsCnt_set(swigCPtr, this, confParticipantsCnt);
    }

    public void setCurrParticipantsCnt(long currParticipantsCnt)
    {
        CdeApiJNI.KN_ConfParticipantsResp_currParticipantsCnt_set(swigCPtr, this, currParticipantsCnt);
    }

    public void setEConfCallType(KN_CONFERENCE_CALL_TYPE eConfCallType)
    {
        CdeApiJNI.KN_ConfParticipantsResp_eConfCallType_set(swigCPtr, this, eConfCallType.swigValue());
    }

    public void setEConfRespState(KN_CONFERENCE_RESP_STATE eConfRespState)
    {
        // A null state throws, since swigValue() is called before the native setter.
        CdeApiJNI.KN_ConfParticipantsResp_eConfRespState_set(swigCPtr, this, eConfRespState.swigValue());
    }

    public void setFetchReqId(long fetchReqId)
    {
        CdeApiJNI.KN_ConfParticipantsResp_fetchReqId_set(swigCPtr, this, fetchReqId);
    }

    public void setPParticipantList(SWIGTYPE_p_p__KN_ConfParticipantInfo pParticipantList)
    {
        // Unlike the struct setters, only the address is passed and no Java object goes with it; a
        // null list becomes address 0.
        CdeApiJNI.KN_ConfParticipantsResp_pParticipantList_set(swigCPtr, this, SWIGTYPE_p_p__KN_ConfParticipantInfo.getCPtr(pParticipantList));
    }

    public void setPTargetConfURI(String pTargetConfURI)
    {
        CdeApiJNI.KN_ConfParticipantsResp_pTargetConfURI_set(swigCPtr, this, pTargetConfURI);
    }

}
