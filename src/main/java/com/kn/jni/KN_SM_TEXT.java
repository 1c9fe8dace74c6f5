/*
 * Wraps a native status-message text record holding a numeric message ID and a generic-string
 * payload, read and written through CdeApiJNI using the record's pointer. Ownership follows the
 * constructor flag, and delete releases owned memory only once.
 */
package com.kn.jni;

public class KN_SM_TEXT {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_SM_TEXT(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_SM_TEXT obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_SM_TEXT(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setStatusMsgID(long value) {
    CdeApiJNI.KN_SM_TEXT_statusMsgID_set(swigCPtr, this, value);
  }

  public long getStatusMsgID() {
    return CdeApiJNI.KN_SM_TEXT_statusMsgID_get(swigCPtr, this);
  }

  public void setStatusMsgData(KN_GenericString value) {
    CdeApiJNI.KN_SM_TEXT_statusMsgData_set(swigCPtr, this, KN_GenericString.getCPtr(value), value);
  }

  /**
   * Builds a new non-owning wrapper on each call, or returns null when the native pointer is 0.
   */
  public KN_GenericString getStatusMsgData() {
    long cPtr = CdeApiJNI.KN_SM_TEXT_statusMsgData_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_GenericString(cPtr, false);
  }

  public KN_SM_TEXT() {
    this(CdeApiJNI.new_KN_SM_TEXT(), true);
  }

}
