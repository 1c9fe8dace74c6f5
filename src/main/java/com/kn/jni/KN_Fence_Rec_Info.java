/*
 * Wraps a record holding a display name, a record type, a terminator party id, an originator
 * identity, and a count next to a member identity pointer. Strings and the count pass straight
 * through `CdeApiJNI`, and the record type crosses as its `swigValue` integer. The two identity
 * getters wrap whatever handle comes back without taking ownership, and return null for handle 0.
 */
package com.kn.jni;

public class KN_Fence_Rec_Info {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_Fence_Rec_Info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_Fence_Rec_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_Fence_Rec_Info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setDisplayName(String value) {
    CdeApiJNI.KN_Fence_Rec_Info_displayName_set(swigCPtr, this, value);
  }

  public String getDisplayName() {
    return CdeApiJNI.KN_Fence_Rec_Info_displayName_get(swigCPtr, this);
  }

  public void setEFenceRecType(KN_FENCE_REC_TYPE value) {
    CdeApiJNI.KN_Fence_Rec_Info_eFenceRecType_set(swigCPtr, this, value.swigValue());
  }

  public KN_FENCE_REC_TYPE getEFenceRecType() {
    return KN_FENCE_REC_TYPE.swigToEnum(CdeApiJNI.KN_Fence_Rec_Info_eFenceRecType_get(swigCPtr, this));
  }

  public void setPTerminatorPartyId(String value) {
    CdeApiJNI.KN_Fence_Rec_Info_pTerminatorPartyId_set(swigCPtr, this, value);
  }

  public String getPTerminatorPartyId() {
    return CdeApiJNI.KN_Fence_Rec_Info_pTerminatorPartyId_get(swigCPtr, this);
  }

  /**
   * Hands over both the identity's handle (0 for null) and the object itself. The identity
   * wrapper's ownership flag is left unchanged, so if it owns its record it can still free it on
   * `delete`.
   */
  public void setPOriginator(KN_MemberIdentity value) {
    CdeApiJNI.KN_Fence_Rec_Info_pOriginator_set(swigCPtr, this, KN_MemberIdentity.getCPtr(value), value);
  }

  public KN_MemberIdentity getPOriginator() {
    long cPtr = CdeApiJNI.KN_Fence_Rec_Info_pOriginator_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_MemberIdentity(cPtr, false);
  }

  public void setMemIdCount(int value) {
    CdeApiJNI.KN_Fence_Rec_Info_memIdCount_set(swigCPtr, this, value);
  }

  public int getMemIdCount() {
    return CdeApiJNI.KN_Fence_Rec_Info_memIdCount_get(swigCPtr, this);
  }

  public void setPMemberIdentities(KN_MemberIdentity value) {
    CdeApiJNI.KN_Fence_Rec_Info_pMemberIdentities_set(swigCPtr, this, KN_MemberIdentity.getCPtr(value), value);
  }

  /**
   * Returns one non-owning wrapper for the handle stored in this field; `memIdCount` is read by a
   * separate call.
   */
  public KN_MemberIdentity getPMemberIdentities() {
    long cPtr = CdeApiJNI.KN_Fence_Rec_Info_pMemberIdentities_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_MemberIdentity(cPtr, false);
  }

  public KN_Fence_Rec_Info() {
    this(CdeApiJNI.new_KN_Fence_Rec_Info(), true);
  }

}
