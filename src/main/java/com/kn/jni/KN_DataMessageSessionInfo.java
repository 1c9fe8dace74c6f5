/*
 * Wraps a native session record. It holds an application number, the conversation, message and
 * reply-to identifiers, and an extended application identity, each read and written through
 * CdeApiJNI with the record's address. Only instances from the no-argument constructor own and
 * free their native memory. Wrappers built from an address with false leave freeing to the owner.
 * KN_DataMessageInfo.getStSessionInfo hands out instances of this type as non-owning views.
 */
package com.kn.jni;

public class KN_DataMessageSessionInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_DataMessageSessionInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_DataMessageSessionInfo() {
    this(CdeApiJNI.new_KN_DataMessageSessionInfo(), true);
  }

  public static long getCPtr(KN_DataMessageSessionInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Repeat calls do nothing once the address has been set to 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_DataMessageSessionInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public short getApplicationID() {
    return CdeApiJNI.KN_DataMessageSessionInfo_ApplicationID_get(swigCPtr, this);
  }

  public String getSConversationID() {
    return CdeApiJNI.KN_DataMessageSessionInfo_sConversationID_get(swigCPtr, this);
  }

  public KN_ExtApplicationID getSExtApplicationID() {
    // The nested identity is wrapped without ownership; null when its address is 0.
    long cPtr = CdeApiJNI.KN_DataMessageSessionInfo_sExtApplicationID_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_ExtApplicationID(cPtr, false);
  }

  public String getSInReplyToMessageID() {
    return CdeApiJNI.KN_DataMessageSessionInfo_sInReplyToMessageID_get(swigCPtr, this);
  }

  public String getSMessageID() {
    return CdeApiJNI.KN_DataMessageSessionInfo_sMessageID_get(swigCPtr, this);
  }

  public void setApplicationID(short value) {
    CdeApiJNI.KN_DataMessageSessionInfo_ApplicationID_set(swigCPtr, this, value);
  }

  public void setSConversationID(String value) {
    CdeApiJNI.KN_DataMessageSessionInfo_sConversationID_set(swigCPtr, this, value);
  }

  public void setSExtApplicationID(KN_ExtApplicationID value) {
    // A null value reaches native code as address 0 through getCPtr.
    CdeApiJNI.KN_DataMessageSessionInfo_sExtApplicationID_set(swigCPtr, this, KN_ExtApplicationID.getCPtr(value), value);
  }

  public void setSInReplyToMessageID(String value) {
    CdeApiJNI.KN_DataMessageSessionInfo_sInReplyToMessageID_set(swigCPtr, this, value);
  }

  public void setSMessageID(String value) {
    CdeApiJNI.KN_DataMessageSessionInfo_sMessageID_set(swigCPtr, this, value);
  }

}
