/*
 * Wraps a native record that names a message session by message, conversation and object ID
 * strings. Each getter and setter forwards the address in swigCPtr to CdeApiJNI. delete frees the
 * record only when swigCMemOwn is true and then zeroes the address, and finalize calls delete.
 */
package com.kn.jni;

public class KN_MIMessageSessionInfo {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public KN_MIMessageSessionInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_MIMessageSessionInfo obj) {
    // 0 stands for a null wrapper.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Only an owning wrapper frees native memory. A borrowed one just forgets its address.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_MIMessageSessionInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSMessageID(String value) {
    CdeApiJNI.KN_MIMessageSessionInfo_sMessageID_set(swigCPtr, this, value);
  }

  public String getSMessageID() {
    return CdeApiJNI.KN_MIMessageSessionInfo_sMessageID_get(swigCPtr, this);
  }

  public void setSConversationID(String value) {
    CdeApiJNI.KN_MIMessageSessionInfo_sConversationID_set(swigCPtr, this, value);
  }

  public String getSConversationID() {
    return CdeApiJNI.KN_MIMessageSessionInfo_sConversationID_get(swigCPtr, this);
  }

  public void setSObjectID(String value) {
    CdeApiJNI.KN_MIMessageSessionInfo_sObjectID_set(swigCPtr, this, value);
  }

  public String getSObjectID() {
    return CdeApiJNI.KN_MIMessageSessionInfo_sObjectID_get(swigCPtr, this);
  }

  public KN_MIMessageSessionInfo() {
    // Allocates and owns a new native record.
    this(CdeApiJNI.new_KN_MIMessageSessionInfo(), true);
  }

}
