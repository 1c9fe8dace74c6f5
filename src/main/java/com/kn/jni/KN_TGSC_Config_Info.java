/*
 * Wraps a native configuration record with two short flags and six long limits or priorities, each
 * read and written through CdeApiJNI using the stored address. No setter checks its argument;
 * values reach the native side as given.
 */
package com.kn.jni;

public class KN_TGSC_Config_Info {
  private long swigCPtr;
  /**
   * While true, delete() and finalize() free the native record; it is public so callers can take
   * over ownership by clearing it.
   */
  public boolean swigCMemOwn;

  /**
   * Wraps an existing address; pass true only when this object should free it.
   */
  public KN_TGSC_Config_Info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_TGSC_Config_Info() {
    this(CdeApiJNI.new_KN_TGSC_Config_Info(), true);
  }

  public static long getCPtr(KN_TGSC_Config_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native free and the address zeroed after, so a second call,
   * such as the one from finalize(), does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_TGSC_Config_Info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setIsEditEnable(short value) {
    CdeApiJNI.KN_TGSC_Config_Info_isEditEnable_set(swigCPtr, this, value);
  }

  public short getIsEditEnable() {
    return CdeApiJNI.KN_TGSC_Config_Info_isEditEnable_get(swigCPtr, this);
  }

  /**
   * Java long is 64-bit signed; whether a given value fits the native field is settled on the
   * native side, not here.
   */
  public void setGroupDefaultPriority(long value) {
    CdeApiJNI.KN_TGSC_Config_Info_groupDefaultPriority_set(swigCPtr, this, value);
  }

  public long getGroupDefaultPriority() {
    return CdeApiJNI.KN_TGSC_Config_Info_groupDefaultPriority_get(swigCPtr, this);
  }

  public void setModeChangeCapability(short value) {
    CdeApiJNI.KN_TGSC_Config_Info_modeChangeCapability_set(swigCPtr, this, value);
  }

  public short getModeChangeCapability() {
    return CdeApiJNI.KN_TGSC_Config_Info_modeChangeCapability_get(swigCPtr, this);
  }

  public void setMaxPriority(long value) {
    CdeApiJNI.KN_TGSC_Config_Info_maxPriority_set(swigCPtr, this, value);
  }

  public long getMaxPriority() {
    return CdeApiJNI.KN_TGSC_Config_Info_maxPriority_get(swigCPtr, this);
  }

  public void setMaxNoChannels(long value) {
    CdeApiJNI.KN_TGSC_Config_Info_maxNoChannels_set(swigCPtr, this, value);
  }

  public long getMaxNoChannels() {
    return CdeApiJNI.KN_TGSC_Config_Info_maxNoChannels_get(swigCPtr, this);
  }

  public void setMaxNoScanLists(long value) {
    CdeApiJNI.KN_TGSC_Config_Info_maxNoScanLists_set(swigCPtr, this, value);
  }

  public long getMaxNoScanLists() {
    return CdeApiJNI.KN_TGSC_Config_Info_maxNoScanLists_get(swigCPtr, this);
  }

  public void setMaxNoGrpsInScanList(long value) {
    CdeApiJNI.KN_TGSC_Config_Info_maxNoGrpsInScanList_set(swigCPtr, this, value);
  }

  public long getMaxNoGrpsInScanList() {
    return CdeApiJNI.KN_TGSC_Config_Info_maxNoGrpsInScanList_get(swigCPtr, this);
  }

}
