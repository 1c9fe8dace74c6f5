/*
 * Wraps a native config record of five numeric settings, each carried as a Java long and read or
 * written through CdeApiJNI with this wrapper's address. The no-argument constructor allocates and
 * owns the record, while the address constructor lets the caller decide ownership. delete frees
 * only owned records and does nothing when called again.
 */
package com.kn.jni;

public class KN_SM_CONFIG_INFO {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public KN_SM_CONFIG_INFO(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_SM_CONFIG_INFO() {
        this(CdeApiJNI.new_KN_SM_CONFIG_INFO(), true);
  }

  public static long getCPtr(KN_SM_CONFIG_INFO obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * After the first call swigCPtr is 0, so later explicit or finalizer calls skip the native free.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_SM_CONFIG_INFO(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
        delete();
  }

  /**
   * Returned as a long; no unit conversion is done here.
   */
  public long getLocationStalenessTimer() {
    return CdeApiJNI.KN_SM_CONFIG_INFO_locationStalenessTimer_get(swigCPtr, this);
  }

  public long getMaxFormMsgLen() {
    return CdeApiJNI.KN_SM_CONFIG_INFO_maxFormMsgLen_get(swigCPtr, this);
  }

  public long getMaxMessageLen() {
    return CdeApiJNI.KN_SM_CONFIG_INFO_maxMessageLen_get(swigCPtr, this);
  }

  public long getMaxNumOfDestinations() {
    return CdeApiJNI.KN_SM_CONFIG_INFO_maxNumOfDestinations_get(swigCPtr, this);
  }

  public long getMaxNumOfMessages() {
    return CdeApiJNI.KN_SM_CONFIG_INFO_maxNumOfMessages_get(swigCPtr, this);
  }

  /**
   * Writes directly to the native record; no range check happens in Java, so any long value is
   * passed on.
   */
  public void setLocationStalenessTimer(long value) {
    CdeApiJNI.KN_SM_CONFIG_INFO_locationStalenessTimer_set(swigCPtr, this, value);
  }

  public void setMaxFormMsgLen(long value) {
    CdeApiJNI.KN_SM_CONFIG_INFO_maxFormMsgLen_set(swigCPtr, this, value);
  }

  public void setMaxMessageLen(long value) {
    CdeApiJNI.KN_SM_CONFIG_INFO_maxMessageLen_set(swigCPtr, this, value);
  }

  public void setMaxNumOfDestinations(long value) {
    CdeApiJNI.KN_SM_CONFIG_INFO_maxNumOfDestinations_set(swigCPtr, this, value);
  }

  public void setMaxNumOfMessages(long value) {
    CdeApiJNI.KN_SM_CONFIG_INFO_maxNumOfMessages_set(swigCPtr, this, value);
  }

}
