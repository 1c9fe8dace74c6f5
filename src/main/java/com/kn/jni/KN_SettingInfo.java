/*
 * Wraps a native setting record holding a count and a setting type, both reached through CdeApiJNI
 * using the record's pointer. Ownership of the native memory follows the constructor flag, and
 * delete frees owned memory once and then clears the pointer.
 */
package com.kn.jni;

public class KN_SettingInfo {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_SettingInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_SettingInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_SettingInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setCount(long value) {
    CdeApiJNI.KN_SettingInfo_count_set(swigCPtr, this, value);
  }

  public long getCount() {
    return CdeApiJNI.KN_SettingInfo_count_get(swigCPtr, this);
  }

  /**
   * value must be non-null, since its swigValue() is read before the call.
   */
  public void setSettingType(KN_SETTING_TYPE value) {
    CdeApiJNI.KN_SettingInfo_settingType_set(swigCPtr, this, value.swigValue());
  }

  public KN_SETTING_TYPE getSettingType() {
    return KN_SETTING_TYPE.swigToEnum(CdeApiJNI.KN_SettingInfo_settingType_get(swigCPtr, this));
  }

  public KN_SettingInfo() {
    this(CdeApiJNI.new_KN_SettingInfo(), true);
  }

}
