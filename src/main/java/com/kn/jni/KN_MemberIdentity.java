/*
 * Wraps a native member identity record whose four string fields (dtmf, name, phoneNumber, uri)
 * are read and written through CdeApiJNI on each call. The array classes build instances of it
 * from the pointers their native calls return.
 */
package com.kn.jni;

public class KN_MemberIdentity {
  private long swigCPtr;
  public boolean swigCMemOwn;
  
  /**
   * With cMemoryOwn false the wrapper only views the record, and its delete never frees it.
   */
  public KN_MemberIdentity(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public KN_MemberIdentity() {
    this(CdeApiJNI.new_KN_MemberIdentity(), true);
  }
  
  public static long getCPtr(KN_MemberIdentity obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    // After delete, swigCPtr is 0, and any later accessor passes 0 to CdeApiJNI.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_MemberIdentity(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  public String getDtmf() {
    return CdeApiJNI.KN_MemberIdentity_dtmf_get(swigCPtr, this);
  }
  
  public String getName() {
    return CdeApiJNI.KN_MemberIdentity_name_get(swigCPtr, this);
  }
  
  public String getPhoneNumber() {
    return CdeApiJNI.KN_MemberIdentity_phoneNumber_get(swigCPtr, this);
  }
  
  public String getUri() {
    return CdeApiJNI.KN_MemberIdentity_uri_get(swigCPtr, this);
  }
  
  public void setDtmf(String value) {
    CdeApiJNI.KN_MemberIdentity_dtmf_set(swigCPtr, this, value);
  }
  
  public void setName(String value) {
    CdeApiJNI.KN_MemberIdentity_name_set(swigCPtr, this, value);
  }
  
  public void setPhoneNumber(String value) {
    CdeApiJNI.KN_MemberIdentity_phoneNumber_set(swigCPtr, this, value);
  }
  
  public void setUri(String value) {
    CdeApiJNI.KN_MemberIdentity_uri_set(swigCPtr, this, value);
  }
}
