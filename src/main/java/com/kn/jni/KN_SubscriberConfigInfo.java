/*
 * Wraps a native subscriber configuration record holding a type enum and an untyped data address,
 * reading and writing both through CdeApiJNI with the stored address.
 */
package com.kn.jni;

public class KN_SubscriberConfigInfo {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_SubscriberConfigInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_SubscriberConfigInfo() {
    this(CdeApiJNI.new_KN_SubscriberConfigInfo(), true);
  }

  public static long getCPtr(KN_SubscriberConfigInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_SubscriberConfigInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The enum is sent as its integer value; a null argument throws NullPointerException before the
   * native call.
   */
  public void setConfigInfoType(KN_SUB_CONFIG_INFO_TYPE value) {
    CdeApiJNI.KN_SubscriberConfigInfo_configInfoType_set(swigCPtr, this, value.swigValue());
  }

  public KN_SUB_CONFIG_INFO_TYPE getConfigInfoType() {
    return KN_SUB_CONFIG_INFO_TYPE.swigToEnum(CdeApiJNI.KN_SubscriberConfigInfo_configInfoType_get(swigCPtr, this));
  }

  public void setData(SWIGTYPE_p_void value) {
    CdeApiJNI.KN_SubscriberConfigInfo_data_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  /**
   * Returns a non-owning wrapper, or null when the native field holds 0; nothing here records what
   * the address points to.
   */
  public SWIGTYPE_p_void getData() {
    long cPtr = CdeApiJNI.KN_SubscriberConfigInfo_data_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

}
