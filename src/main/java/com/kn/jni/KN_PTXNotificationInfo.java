/*
 * Wraps a native notification record whose address is in swigCPtr and reads its message, type and
 * document ID through CdeApiJNI. The no-argument constructor allocates a new record and owns it.
 * delete(), which finalize() also runs, frees the record only when owned and then zeroes the
 * pointer, so later delete() calls do nothing.
 */
package com.kn.jni;

public class KN_PTXNotificationInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_PTXNotificationInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_PTXNotificationInfo() {
    this(CdeApiJNI.new_KN_PTXNotificationInfo(), true);
  }

  public static long getCPtr(KN_PTXNotificationInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so that an explicit delete() racing finalize() cannot pass the ownership check
   * twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_PTXNotificationInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public KN_PushNotificationMessage getNotificationMessage() {
    long cPtr = CdeApiJNI.KN_PTXNotificationInfo_notificationMessage_get(swigCPtr, this);
    // The message wrapper is built without ownership, so deleting or finalizing it never frees the
    // native message.
    return (cPtr == 0) ? null : new KN_PushNotificationMessage(cPtr, false);
  }

  public KN_PTX_NOTIFICATION_TYPE getNotificationType() {
    // A native type code other than 0 or 1 makes swigToEnum throw IllegalArgumentException.
    return KN_PTX_NOTIFICATION_TYPE.swigToEnum(CdeApiJNI.KN_PTXNotificationInfo_notificationType_get(swigCPtr, this));
  }

  public String getPtxMetaDocID() {
    return CdeApiJNI.KN_PTXNotificationInfo_ptxMetaDocID_get(swigCPtr, this);
  }

}
