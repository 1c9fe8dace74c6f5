/*
 * Wraps one native status-message record behind a long address so Java code can read and write its
 * order ID, message ID, message type and message text through CdeApiJNI calls. Every accessor
 * passes the stored address, which delete() resets to 0.
 */
package com.kn.jni;

public class KN_StatusMessageValue {
  private transient long swigCPtr;
  /**
   * Public so callers can hand ownership over: while true, delete() frees the native record.
   */
  public transient boolean swigCMemOwn;

  public KN_StatusMessageValue(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_StatusMessageValue() {
    this(CdeApiJNI.new_KN_StatusMessageValue(), true);
  }

  public static long getCPtr(KN_StatusMessageValue obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Clearing the flag before the native free and zeroing the address after makes repeat calls,
   * including the one from finalize(), do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_StatusMessageValue(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setStatusMsgText(KN_StatusMessageText value) {
    CdeApiJNI.KN_StatusMessageValue_statusMsgText_set(swigCPtr, this, KN_StatusMessageText.getCPtr(value), value);
  }

  /**
   * The result wraps the returned address with ownership off, so deleting it frees nothing; a 0
   * address gives null.
   */
  public KN_StatusMessageText getStatusMsgText() {
    long cPtr = CdeApiJNI.KN_StatusMessageValue_statusMsgText_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_StatusMessageText(cPtr, false);
  }

  public int getOrderID() {
    return CdeApiJNI.KN_StatusMessageValue_orderID_get(swigCPtr, this);
  }

  public void setOrderID(int value) {
    CdeApiJNI.KN_StatusMessageValue_orderID_set(swigCPtr, this, value);
  }

  public int getStatusMsgID() {
    return CdeApiJNI.KN_StatusMessageValue_statusMsgID_get(swigCPtr, this);
  }

  public KN_STATUSMESSAGE_TYPE getStatusMsgType() {
    return KN_STATUSMESSAGE_TYPE.swigToEnum(CdeApiJNI.KN_StatusMessageValue_statusMsgType_get(swigCPtr, this));
  }

  public void setStatusMsgType(KN_STATUSMESSAGE_TYPE value) {
    CdeApiJNI.KN_StatusMessageValue_statusMsgType_set(swigCPtr, this, value.swigValue());
  }

  public void setStatusMsgID(int value) {
    CdeApiJNI.KN_StatusMessageValue_statusMsgID_set(swigCPtr, this, value);
  }

}
