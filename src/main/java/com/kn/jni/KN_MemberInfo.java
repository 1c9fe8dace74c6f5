/*
 * Wraps one native member-info record in a Java object that holds only its native address, and
 * reads and writes every field through a CdeApiJNI call instead of keeping Java copies. Enum
 * fields cross as their integer swigValue and come back through swigToEnum. Nested records cross
 * as raw addresses from getCPtr and come back as non-owning wrappers. The native memory is freed
 * at most once, by delete or finalize, and only when this wrapper owns it.
 */
package com.kn.jni;

public class KN_MemberInfo {
	  /**
	   * Native address of the record; it is 0 when there is none, including after delete has run.
	   */
	  private long swigCPtr;
	  /**
	   * True when this wrapper must free the native record; delete clears it before freeing, so a
	   * second call cannot free the record again.
	   */
	  public boolean swigCMemOwn;
	  /**
	   * Adopts an existing native record; pass false when something else frees it, as the
	   * nested-field getters do.
	   */
	  public KN_MemberInfo(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  /**
	   * Allocates a fresh native record and takes ownership of it.
	   */
	  public KN_MemberInfo() {
	    this(CdeApiJNI.new_KN_MemberInfo(), true);
	  }

	  /**
	   * Gives native calls the address to use; a null wrapper maps to 0.
	   */
	  public static long getCPtr(KN_MemberInfo obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }

	  /**
	   * Synchronized so two threads cannot both pass the ownership check and free the record
	   * twice; afterwards every accessor passes address 0 to the native side.
	   */
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_MemberInfo(swigCPtr);
	      }
	      // Also cleared for non-owning wrappers, so a borrowed address is dropped without being
	      // freed.
	      swigCPtr = 0;
	    }
	  }

	  /**
	   * Runs delete when the garbage collector reclaims this wrapper, so an owned record that was
	   * never deleted by hand is freed at that point.
	   */
	  public void finalize() {
	    delete();
	  }

	  public void setMemberUA(String value) {
	    CdeApiJNI.KN_MemberInfo_memberUA_set(swigCPtr, this, value);
	  }

	  public String getMemberUA() {
	    return CdeApiJNI.KN_MemberInfo_memberUA_get(swigCPtr, this);
	  }

	  /**
	   * A null value throws NullPointerException at swigValue, before any native call is made.
	   */
	  public void setMemberCorp(KN_MEMBER_CORP value) {
	    CdeApiJNI.KN_MemberInfo_memberCorp_set(swigCPtr, this, value.swigValue());
	  }

	  public KN_MEMBER_CORP getMemberCorp() {
	    return KN_MEMBER_CORP.swigToEnum(CdeApiJNI.KN_MemberInfo_memberCorp_get(swigCPtr, this));
	  }

	  public void setMembertype(KN_MEMBER_TYPE value) {
	    CdeApiJNI.KN_MemberInfo_membertype_set(swigCPtr, this, value.swigValue());
	  }

	  public KN_MEMBER_TYPE getMembertype() {
	    return KN_MEMBER_TYPE.swigToEnum(CdeApiJNI.KN_MemberInfo_membertype_get(swigCPtr, this));
	  }

	  public void setMembericontype(KN_PRESENCE_STATUS value) {
	    CdeApiJNI.KN_MemberInfo_membericontype_set(swigCPtr, this, value.swigValue());
	  }

	  public KN_PRESENCE_STATUS getMembericontype() {
	    return KN_PRESENCE_STATUS.swigToEnum(CdeApiJNI.KN_MemberInfo_membericontype_get(swigCPtr, this));
	  }

	  public void setCameraType(KN_CAMERA_TYPE value) {
	    CdeApiJNI.KN_MemberInfo_cameraType_set(swigCPtr, this, value.swigValue());
	  }

	  public KN_CAMERA_TYPE getCameraType() {
	    return KN_CAMERA_TYPE.swigToEnum(CdeApiJNI.KN_MemberInfo_cameraType_get(swigCPtr, this));
	  }

	  /**
	   * Passes both the address and the Java object; a null value passes address 0.
	   */
	  public void setStLocationInfo(KN_Location_Info value) {
	    CdeApiJNI.KN_MemberInfo_stLocationInfo_set(swigCPtr, this, KN_Location_Info.getCPtr(value), value);
	  }

	  /**
	   * The returned wrapper does not own the nested record, so deleting or finalizing it never
	   * frees that memory; a native address of 0 yields null.
	   */
	  public KN_Location_Info getStLocationInfo() {
	    long cPtr = CdeApiJNI.KN_MemberInfo_stLocationInfo_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new KN_Location_Info(cPtr, false);
	  }

	  public void setRemoteOperationPerms(KN_RemoteOperationPerms value) {
	    CdeApiJNI.KN_MemberInfo_remoteOperationPerms_set(swigCPtr, this, KN_RemoteOperationPerms.getCPtr(value), value);
	  }

	  public KN_RemoteOperationPerms getRemoteOperationPerms() {
	    long cPtr = CdeApiJNI.KN_MemberInfo_remoteOperationPerms_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new KN_RemoteOperationPerms(cPtr, false);
	  }

	  /**
	   * Flags are shorts that pass through unchanged; the Java side does no range check.
	   */
	  public void setIsFavorite(short value) {
	    CdeApiJNI.KN_MemberInfo_isFavorite_set(swigCPtr, this, value);
	  }

	  public short getIsFavorite() {
	    return CdeApiJNI.KN_MemberInfo_isFavorite_get(swigCPtr, this);
	  }

	  public void setIsServiceEnabled(short value) {
	    CdeApiJNI.KN_MemberInfo_isServiceEnabled_set(swigCPtr, this, value);
	  }

	  public short getIsServiceEnabled() {
	    return CdeApiJNI.KN_MemberInfo_isServiceEnabled_get(swigCPtr, this);
	  }

	  public void setIsPBXContact(short value) {
	    CdeApiJNI.KN_MemberInfo_isPBXContact_set(swigCPtr, this, value);
	  }

	  public short getIsPBXContact() {
	    return CdeApiJNI.KN_MemberInfo_isPBXContact_get(swigCPtr, this);
	  }

	  public void setIsAuthorizedUser(short value) {
	    CdeApiJNI.KN_MemberInfo_isAuthorizedUser_set(swigCPtr, this, value);
	  }

	  public short getIsAuthorizedUser() {
	    return CdeApiJNI.KN_MemberInfo_isAuthorizedUser_get(swigCPtr, this);
	  }

	  public void setMPrivilege(KN_MEMBER_PRIVILEGE value) {
	    CdeApiJNI.KN_MemberInfo_mPrivilege_set(swigCPtr, this, value.swigValue());
	  }

	  public KN_MEMBER_PRIVILEGE getMPrivilege() {
	    return KN_MEMBER_PRIVILEGE.swigToEnum(CdeApiJNI.KN_MemberInfo_mPrivilege_get(swigCPtr, this));
	  }

	  public void setClientType(KN_CLIENT_TYPE value) {
	    CdeApiJNI.KN_MemberInfo_clientType_set(swigCPtr, this, value.swigValue());
	  }

	  public KN_CLIENT_TYPE getClientType() {
	    return KN_CLIENT_TYPE.swigToEnum(CdeApiJNI.KN_MemberInfo_clientType_get(swigCPtr, this));
	  }

	  public void setIsDiscreteListeningEnabled(short value) {
	    CdeApiJNI.KN_MemberInfo_isDiscreteListeningEnabled_set(swigCPtr, this, value);
	  }

	  public short getIsDiscreteListeningEnabled() {
	    return CdeApiJNI.KN_MemberInfo_isDiscreteListeningEnabled_get(swigCPtr, this);
	  }

	  public void setMemberIdentity(KN_MemberIdentity value) {
	    CdeApiJNI.KN_MemberInfo_memberIdentity_set(swigCPtr, this, KN_MemberIdentity.getCPtr(value), value);
	  }

	  public KN_MemberIdentity getMemberIdentity() {
	    long cPtr = CdeApiJNI.KN_MemberInfo_memberIdentity_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new KN_MemberIdentity(cPtr, false);
	  }

	
}
