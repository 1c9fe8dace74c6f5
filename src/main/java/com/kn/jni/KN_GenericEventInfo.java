/*
 * Wraps a native event record holding an event ID, a JSON text and its length, each read and
 * written through CdeApiJNI using the held handle. The handle and ownership fields are transient,
 * so Java serialization does not carry them. delete releases the record only when this wrapper
 * owns it and then zeroes the handle, and finalize calls delete.
 */
package com.kn.jni;

public class KN_GenericEventInfo {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public KN_GenericEventInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_GenericEventInfo() {
    this(CdeApiJNI.new_KN_GenericEventInfo(), true);
  }

  public static long getCPtr(KN_GenericEventInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_GenericEventInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public KN_GENERIC_INFO_CB_EVENT_ID getEventID() {
    return KN_GENERIC_INFO_CB_EVENT_ID.swigToEnum(CdeApiJNI.KN_GenericEventInfo_eventID_get(swigCPtr, this));
  }

  public String getJsonData() {
    return CdeApiJNI.KN_GenericEventInfo_jsonData_get(swigCPtr, this);
  }

  public long getJsonDataLen() {
    return CdeApiJNI.KN_GenericEventInfo_jsonDataLen_get(swigCPtr, this);
  }

  public void setEventID(KN_GENERIC_INFO_CB_EVENT_ID value) {
    // The enum is stored as its raw numeric value; a null value throws a NullPointerException
    // before any native call is made.
    CdeApiJNI.KN_GenericEventInfo_eventID_set(swigCPtr, this, value.swigValue());
  }

  public void setJsonData(String value) {
    CdeApiJNI.KN_GenericEventInfo_jsonData_set(swigCPtr, this, value);
  }

  public void setJsonDataLen(long value) {
    CdeApiJNI.KN_GenericEventInfo_jsonDataLen_set(swigCPtr, this, value);
  }

}
