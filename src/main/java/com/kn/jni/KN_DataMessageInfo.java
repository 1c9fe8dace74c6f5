/*
 * Wraps a native message-info record behind the long address in swigCPtr. Each native field has a
 * get/set pair that forwards to a static CdeApiJNI call with that address and this object. Only
 * objects made with the no-argument constructor own their native memory and free it in delete.
 * Nested structures returned by getters are wrapped as non-owning views. Enum fields cross the
 * boundary as integer codes, converted by swigToEnum on read and swigValue on write. After delete
 * the address is 0, and the accessors still pass it to native code.
 */
package com.kn.jni;

public class KN_DataMessageInfo {
  /**
   * Native address of the wrapped record; 0 means there is no record or it has already been
   * released.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native record; it is public, so code outside the class
   * can change who frees it.
   */
  public transient boolean swigCMemOwn;

  /**
   * Wraps an existing native address as it is; pass false for memory owned elsewhere so that
   * delete leaves it alone.
   */
  public KN_DataMessageInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Allocates a fresh native record through CdeApiJNI and takes ownership of it.
   */
  public KN_DataMessageInfo() {
    this(CdeApiJNI.new_KN_DataMessageInfo(), true);
  }

  /**
   * Returns 0 for a null wrapper, so setters can pass an absent value as a null native pointer.
   */
  public static long getCPtr(KN_DataMessageInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so that a finalizer thread and user code cannot both free the same record.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native free and the address is zeroed after it, so any
        // later call skips the block.
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_DataMessageInfo(swigCPtr);
      }
      // Zeroed even for non-owned records, which detaches the wrapper without freeing memory it
      // never owned.
      swigCPtr = 0;
    }
  }

  /**
   * Releases owned native memory at garbage collection when delete was never called; after an
   * earlier delete this finds address 0 and does nothing.
   */
  public void finalize() {
    delete();
  }

  public String getCallingGroupNAME() {
    return CdeApiJNI.KN_DataMessageInfo_callingGroupNAME_get(swigCPtr, this);
  }

  public String getDisplayName() {
    return CdeApiJNI.KN_DataMessageInfo_displayName_get(swigCPtr, this);
  }

  public KN_DATA_MSG_COMM_TYPE getEDataMsgCommType() {
    // The native getter returns an int code that swigToEnum maps back to the matching Java
    // constant.
    return KN_DATA_MSG_COMM_TYPE.swigToEnum(CdeApiJNI.KN_DataMessageInfo_eDataMsgCommType_get(swigCPtr, this));
  }

  public KN_DATA_MSG_GRP_INDICATOR_TYPE getEDataMsgGrpIndType() {
    return KN_DATA_MSG_GRP_INDICATOR_TYPE.swigToEnum(CdeApiJNI.KN_DataMessageInfo_eDataMsgGrpIndType_get(swigCPtr, this));
  }

  public int getMemIdCount() {
    return CdeApiJNI.KN_DataMessageInfo_memIdCount_get(swigCPtr, this);
  }

  public short getPIsDgroup() {
    return CdeApiJNI.KN_DataMessageInfo_pIsDgroup_get(swigCPtr, this);
  }

  public KN_MemberIdentity getPMemberIdentities() {
    long cPtr = CdeApiJNI.KN_DataMessageInfo_pMemberIdentities_get(swigCPtr, this);
    // Address 0 yields null rather than an empty wrapper, and the wrapper is non-owning (false),
    // so deleting it never frees the member list.
    return (cPtr == 0) ? null : new KN_MemberIdentity(cPtr, false);
  }

  public KN_MemberIdentity getPOriginator() {
    long cPtr = CdeApiJNI.KN_DataMessageInfo_pOriginator_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_MemberIdentity(cPtr, false);
  }

  public String getPTerminatorPartyId() {
    return CdeApiJNI.KN_DataMessageInfo_pTerminatorPartyId_get(swigCPtr, this);
  }

  public KN_DataMessageSessionInfo getStSessionInfo() {
    // The session info is handed out as a non-owning view of this record's field.
    long cPtr = CdeApiJNI.KN_DataMessageInfo_stSessionInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_DataMessageSessionInfo(cPtr, false);
  }

  public String getSubject() {
    return CdeApiJNI.KN_DataMessageInfo_subject_get(swigCPtr, this);
  }

  public long getUiTimeStamp() {
    return CdeApiJNI.KN_DataMessageInfo_uiTimeStamp_get(swigCPtr, this);
  }

  public void setCallingGroupNAME(String value) {
    CdeApiJNI.KN_DataMessageInfo_callingGroupNAME_set(swigCPtr, this, value);
  }

  public void setDisplayName(String value) {
    CdeApiJNI.KN_DataMessageInfo_displayName_set(swigCPtr, this, value);
  }

  public void setEDataMsgCommType(KN_DATA_MSG_COMM_TYPE value) {
    // Sends the enum's integer code; a null value throws NullPointerException before any native
    // call.
    CdeApiJNI.KN_DataMessageInfo_eDataMsgCommType_set(swigCPtr, this, value.swigValue());
  }

  public void setEDataMsgGrpIndType(KN_DATA_MSG_GRP_INDICATOR_TYPE value) {
    CdeApiJNI.KN_DataMessageInfo_eDataMsgGrpIndType_set(swigCPtr, this, value.swigValue());
  }

  public void setMemIdCount(int value) {
    CdeApiJNI.KN_DataMessageInfo_memIdCount_set(swigCPtr, this, value);
  }

  public void setPIsDgroup(short value) {
    CdeApiJNI.KN_DataMessageInfo_pIsDgroup_set(swigCPtr, this, value);
  }

  public void setPMemberIdentities(KN_MemberIdentity value) {
    // Passes both the raw address (0 for null, through getCPtr) and the wrapper object itself to
    // the native setter.
    CdeApiJNI.KN_DataMessageInfo_pMemberIdentities_set(swigCPtr, this, KN_MemberIdentity.getCPtr(value), value);
  }

  public void setPOriginator(KN_MemberIdentity value) {
    CdeApiJNI.KN_DataMessageInfo_pOriginator_set(swigCPtr, this, KN_MemberIdentity.getCPtr(value), value);
  }

  public void setPTerminatorPartyId(String value) {
    CdeApiJNI.KN_DataMessageInfo_pTerminatorPartyId_set(swigCPtr, this, value);
  }

  public void setStSessionInfo(KN_DataMessageSessionInfo value) {
    CdeApiJNI.KN_DataMessageInfo_stSessionInfo_set(swigCPtr, this, KN_DataMessageSessionInfo.getCPtr(value), value);
  }

  public void setSubject(String value) {
    CdeApiJNI.KN_DataMessageInfo_subject_set(swigCPtr, this, value);
  }

  public void setUiTimeStamp(long value) {
    CdeApiJNI.KN_DataMessageInfo_uiTimeStamp_set(swigCPtr, this, value);
  }

}
