/*
 * Wraps a native record describing one group as sent by a server: name, URI, supervisor and change
 * flags, client and contact types, and call permissions. The no-argument constructor allocates and
 * owns the record, and delete frees it once. Enum fields cross the native boundary as integers,
 * and nested structures are handed back as non-owning wrappers.
 */
package com.kn.jni;

public class KN_GroupDataFromServer {
  public boolean swigCMemOwn;
  private long swigCPtr;

  public KN_GroupDataFromServer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_GroupDataFromServer() {
    this(CdeApiJNI.new_KN_GroupDataFromServer(), true);
  }

  public static long getCPtr(KN_GroupDataFromServer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Clearing ownership first and then zeroing the address makes a second call, from finalize or
   * elsewhere, a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_GroupDataFromServer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setChangeBit(char value) {
    // The setter takes a char, and getChangeBit returns the stored value widened to int.
    CdeApiJNI.KN_GroupDataFromServer_changeBit_set(swigCPtr, this, value);
  }

  public int getChangeBit() {
    return CdeApiJNI.KN_GroupDataFromServer_changeBit_get(swigCPtr, this);
  }

  public void setMCallPermInfo(KN_CallPermissionInfo value) {
    CdeApiJNI.KN_GroupDataFromServer_mCallPermInfo_set(swigCPtr, this, KN_CallPermissionInfo.getCPtr(value), value);
  }

  public KN_CallPermissionInfo getMCallPermInfo() {
    long cPtr = CdeApiJNI.KN_GroupDataFromServer_mCallPermInfo_get(swigCPtr, this);
    // A view without ownership: deleting it never frees the permission data, and a zero address
    // becomes null.
    return (cPtr == 0) ? null : new KN_CallPermissionInfo(cPtr, false);
  }

  public void setMClientType(KN_CLIENT_TYPE value) {
    // swigValue turns the enum into its native integer, so a null value throws
    // NullPointerException before any native call.
    CdeApiJNI.KN_GroupDataFromServer_mClientType_set(swigCPtr, this, value.swigValue());
  }

  public KN_CLIENT_TYPE getMClientType() {
    // swigToEnum maps the native integer back to a KN_CLIENT_TYPE constant.
    return KN_CLIENT_TYPE.swigToEnum(CdeApiJNI.KN_GroupDataFromServer_mClientType_get(swigCPtr, this));
  }

  public void setMContactType(KN_MEMBER_CORP value) {
    CdeApiJNI.KN_GroupDataFromServer_mContactType_set(swigCPtr, this, value.swigValue());
  }

  public KN_MEMBER_CORP getMContactType() {
    return KN_MEMBER_CORP.swigToEnum(CdeApiJNI.KN_GroupDataFromServer_mContactType_get(swigCPtr, this));
  }

  public void setMName(String value) {
    CdeApiJNI.KN_GroupDataFromServer_mName_set(swigCPtr, this, value);
  }

  public String getMName() {
    return CdeApiJNI.KN_GroupDataFromServer_mName_get(swigCPtr, this);
  }

  public void setMSupervisor(char value) {
    CdeApiJNI.KN_GroupDataFromServer_mSupervisor_set(swigCPtr, this, value);
  }

  public int getMSupervisor() {
    return CdeApiJNI.KN_GroupDataFromServer_mSupervisor_get(swigCPtr, this);
  }

  public void setMUri(String value) {
    CdeApiJNI.KN_GroupDataFromServer_mUri_set(swigCPtr, this, value);
  }

  public String getMUri() {
    return CdeApiJNI.KN_GroupDataFromServer_mUri_get(swigCPtr, this);
  }

}
