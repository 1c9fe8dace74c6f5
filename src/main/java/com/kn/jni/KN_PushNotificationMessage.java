/*
 * Wraps a native push notification that holds a JSON message string and a separate integer length,
 * each read and written through CdeApiJNI by the address in swigCPtr. The no-argument constructor
 * allocates and owns the native struct, and delete or finalize then frees it once.
 */
package com.kn.jni;

public class KN_PushNotificationMessage {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_PushNotificationMessage(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_PushNotificationMessage() {
    this(CdeApiJNI.new_KN_PushNotificationMessage(), true);
  }

  public static long getCPtr(KN_PushNotificationMessage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_PushNotificationMessage(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public int getIJsonMsgLen() {
    return CdeApiJNI.KN_PushNotificationMessage_iJsonMsgLen_get(swigCPtr, this);
  }

  public String getPJsonMsg() {
    return CdeApiJNI.KN_PushNotificationMessage_pJsonMsg_get(swigCPtr, this);
  }

  /**
   * The length is stored exactly as given; nothing here derives it from the string passed to
   * setPJsonMsg.
   */
  public void setIJsonMsgLen(int value) {
    CdeApiJNI.KN_PushNotificationMessage_iJsonMsgLen_set(swigCPtr, this, value);
  }

  public void setPJsonMsg(String value) {
    CdeApiJNI.KN_PushNotificationMessage_pJsonMsg_set(swigCPtr, this, value);
  }

}
