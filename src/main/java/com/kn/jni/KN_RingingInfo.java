/*
 * Wraps a native ringing record holding an originator, a display name, a call type and a
 * full-duplex flag. Strings pass through CdeApiJNI as Java String values, the call type is
 * converted with swigToEnum and swigValue, and the flag stays a short. An owned record is freed
 * once, by delete or by the finalizer.
 */
package com.kn.jni;

public class KN_RingingInfo {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public KN_RingingInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_RingingInfo() {
    this(CdeApiJNI.new_KN_RingingInfo(), true);
  }

  public static long getCPtr(KN_RingingInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_RingingInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public String getCallOriginator() {
    return CdeApiJNI.KN_RingingInfo_callOriginator_get(swigCPtr, this);
  }

  /**
   * The stored int maps to a KN_CALL_TYPE constant through swigToEnum.
   */
  public KN_CALL_TYPE getCalltype() {
    return KN_CALL_TYPE.swigToEnum(CdeApiJNI.KN_RingingInfo_calltype_get(swigCPtr, this));
  }

  public String getDisplayName() {
    return CdeApiJNI.KN_RingingInfo_displayName_get(swigCPtr, this);
  }

  public short getIsFullDuplexCall() {
    return CdeApiJNI.KN_RingingInfo_isFullDuplexCall_get(swigCPtr, this);
  }

  public void setCallOriginator(String value) {
    CdeApiJNI.KN_RingingInfo_callOriginator_set(swigCPtr, this, value);
  }

  /**
   * A null value throws NullPointerException at swigValue before the native setter runs.
   */
  public void setCalltype(KN_CALL_TYPE value) {
    CdeApiJNI.KN_RingingInfo_calltype_set(swigCPtr, this, value.swigValue());
  }

  public void setDisplayName(String value) {
    CdeApiJNI.KN_RingingInfo_displayName_set(swigCPtr, this, value);
  }

  public void setIsFullDuplexCall(short value) {
    CdeApiJNI.KN_RingingInfo_isFullDuplexCall_set(swigCPtr, this, value);
  }

}
