/*
 * Wraps a native regroup response record in a Java object that holds its address in swigCPtr and a
 * flag saying whether this wrapper owns that memory. Every getter and setter passes that address
 * and the wrapper itself to a CdeApiJNI static method, so no field value is cached on the Java
 * side. Enum fields are converted with swigToEnum on read and swigValue on write. Nested records
 * come back as non-owning wrappers, and setPDisplayName also keeps its argument in localObject.
 * The native record is freed at most once, by delete or by the finalizer.
 */
package com.kn.jni;

public class KN_Regroup_ResponseInfo {
  /**
   * True when this wrapper must free the native record; delete clears it before freeing, so the
   * free call runs only once.
   */
  public boolean swigCMemOwn;
  /**
   * Address of the native record; it becomes 0 after delete, and getCPtr also yields 0 for a null
   * wrapper.
   */
  private long swigCPtr;
  // Keeps the Java wrapper of the display name reachable while the native side refers to it
  private KN_GenericString localObject = null;

  /**
   * Wraps an existing address; pass cMemoryOwn true only when this wrapper should free it, because
   * delete frees whatever it owns.
   */
  public KN_Regroup_ResponseInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Only the raw address of value is passed on, and no reference to value is kept here, unlike
   * setPDisplayName.
   */
  public void saParticipantURIs(SWIGTYPE_p_p_char value) {
    CdeApiJNI.KN_Regroup_ResponseInfo_saParticipantURIs_set(swigCPtr, this, SWIGTYPE_p_p_char.getCPtr(value));
  }

  /**
   * The array is built by the native getter; nothing here checks its length against
   * getUiParticipantURICount.
   */
  public String[] saParticipantURIs() {
    return CdeApiJNI.KN_Regroup_ResponseInfo_saParticipantURIs_get(swigCPtr, this);
  }

  /**
   * Allocates a new native record and owns it, so delete or finalize will free it.
   */
  public KN_Regroup_ResponseInfo() {
        this(CdeApiJNI.new_KN_Regroup_ResponseInfo(), true);
  }

  /**
   * A null wrapper maps to address 0.
   */
  public static long getCPtr(KN_Regroup_ResponseInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so that two threads cannot both see the owned pointer and free it twice;
   * ownership is dropped before the free call, and the address is zeroed even for non-owning
   * wrappers, so repeated calls do nothing.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_Regroup_ResponseInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Runs delete when the collector reclaims the wrapper, so an owned record that was never freed
   * explicitly is released then.
   */
  public void finalize() {
        delete();
  }

  /**
   * Flag fields come back as the short values stored natively; no conversion to boolean is done
   * here.
   */
  public short getBIsBroadcaster() {
    return CdeApiJNI.KN_Regroup_ResponseInfo_bIsBroadcaster_get(swigCPtr, this);
  }

  public short getBIsLocWatcher() {
    return CdeApiJNI.KN_Regroup_ResponseInfo_bIsLocWatcher_get(swigCPtr, this);
  }

  public short getBIsSupervisorOverride() {
    return CdeApiJNI.KN_Regroup_ResponseInfo_bIsSupervisorOverride_get(swigCPtr, this);
  }

  public short getBStatusMessageAllowed() {
    return CdeApiJNI.KN_Regroup_ResponseInfo_bStatusMessageAllowed_get(swigCPtr, this);
  }

  /**
   * The native int is mapped to a KN_GROUP_PRIVILEGE constant by swigToEnum.
   */
  public KN_GROUP_PRIVILEGE getEMemberPrivilege() {
    return KN_GROUP_PRIVILEGE.swigToEnum(CdeApiJNI.KN_Regroup_ResponseInfo_eMemberPrivilege_get(swigCPtr, this));
  }

  public KN_OPERATION_TYPE getERegroupOperationtype() {
    return KN_OPERATION_TYPE.swigToEnum(CdeApiJNI.KN_Regroup_ResponseInfo_eRegroupOperationtype_get(swigCPtr, this));
  }

  public KN_REGROUP_TYPE getERegroupType() {
    return KN_REGROUP_TYPE.swigToEnum(CdeApiJNI.KN_Regroup_ResponseInfo_eRegroupType_get(swigCPtr, this));
  }

  /**
   * A 0 address yields null; otherwise the result is a non-owning view into this record, so
   * deleting that wrapper never frees the display name.
   */
  public KN_GenericString getPDisplayName() {
    long cPtr = CdeApiJNI.KN_Regroup_ResponseInfo_pDisplayName_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_GenericString(cPtr, false);
  }

  /**
   * Like getPDisplayName, this returns a non-owning wrapper, or null for address 0.
   */
  public KN_CallPermissionInfo getSCallPermInfo() {
    long cPtr = CdeApiJNI.KN_Regroup_ResponseInfo_sCallPermInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_CallPermissionInfo(cPtr, false);
  }

  public String getSDisplayNameLang() {
    return CdeApiJNI.KN_Regroup_ResponseInfo_sDisplayNameLang_get(swigCPtr, this);
  }

  public String getSOwnerURI() {
    return CdeApiJNI.KN_Regroup_ResponseInfo_sOwnerURI_get(swigCPtr, this);
  }

  public String getSRegroupURI() {
    return CdeApiJNI.KN_Regroup_ResponseInfo_sRegroupURI_get(swigCPtr, this);
  }

  public long getUiParticipantURICount() {
    return CdeApiJNI.KN_Regroup_ResponseInfo_uiParticipantURICount_get(swigCPtr, this);
  }

  public long getUiServiseBit() {
    return CdeApiJNI.KN_Regroup_ResponseInfo_uiServiseBit_get(swigCPtr, this);
  }

  public void setBIsBroadcaster(short value) {
    CdeApiJNI.KN_Regroup_ResponseInfo_bIsBroadcaster_set(swigCPtr, this, value);
  }

  public void setBIsLocWatcher(short value) {
    CdeApiJNI.KN_Regroup_ResponseInfo_bIsLocWatcher_set(swigCPtr, this, value);
  }

  public void setBIsSupervisorOverride(short value) {
    CdeApiJNI.KN_Regroup_ResponseInfo_bIsSupervisorOverride_set(swigCPtr, this, value);
  }

  public void setBStatusMessageAllowed(short value) {
    CdeApiJNI.KN_Regroup_ResponseInfo_bStatusMessageAllowed_set(swigCPtr, this, value);
  }

  /**
   * Stores the enum's swigValue; a null value throws NullPointerException before any native call.
   */
  public void setEMemberPrivilege(KN_GROUP_PRIVILEGE value) {
    CdeApiJNI.KN_Regroup_ResponseInfo_eMemberPrivilege_set(swigCPtr, this, value.swigValue());
  }

  public void setERegroupOperationtype(KN_OPERATION_TYPE value) {
    CdeApiJNI.KN_Regroup_ResponseInfo_eRegroupOperationtype_set(swigCPtr, this, value.swigValue());
  }

  public void setERegroupType(KN_REGROUP_TYPE value) {
    CdeApiJNI.KN_Regroup_ResponseInfo_eRegroupType_set(swigCPtr, this, value.swigValue());
  }

  public void setGenericStringObject(KN_GenericString caller_member) {
    this.localObject = caller_member;
  }

  /**
   * The reference is stored only after the native call returns, and each call replaces
   * localObject, so only the latest display name wrapper is held.
   */
  public void setPDisplayName(KN_GenericString value) {
    CdeApiJNI.KN_Regroup_ResponseInfo_pDisplayName_set(swigCPtr, this, KN_GenericString.getCPtr(value), value);
    setGenericStringObject(value);
  }

  /**
   * Unlike setPDisplayName, no Java reference to value is kept here.
   */
  public void setSCallPermInfo(KN_CallPermissionInfo value) {
    CdeApiJNI.KN_Regroup_ResponseInfo_sCallPermInfo_set(swigCPtr, this, KN_CallPermissionInfo.getCPtr(value), value);
  }

  public void setSDisplayNameLang(String value) {
    CdeApiJNI.KN_Regroup_ResponseInfo_sDisplayNameLang_set(swigCPtr, this, value);
  }

  public void setSOwnerURI(String value) {
    CdeApiJNI.KN_Regroup_ResponseInfo_sOwnerURI_set(swigCPtr, this, value);
  }

  public void setSRegroupURI(String value) {
    CdeApiJNI.KN_Regroup_ResponseInfo_sRegroupURI_set(swigCPtr, this, value);
  }

  /**
   * Only the count field changes; the URI array set by saParticipantURIs is left as it is, so
   * keeping the two consistent is up to the caller.
   */
  public void setUiParticipantURICount(long value) {
    CdeApiJNI.KN_Regroup_ResponseInfo_uiParticipantURICount_set(swigCPtr, this, value);
  }

  public void setUiServiseBit(long value) {
    CdeApiJNI.KN_Regroup_ResponseInfo_uiServiseBit_set(swigCPtr, this, value);
  }

}
