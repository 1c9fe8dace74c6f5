/*
 * Wraps a native talk-group configuration struct through the pointer in swigCPtr, reading and
 * writing its two numeric fields with CdeApiJNI calls.
 */
package com.kn.jni;

public class KN_TalkGroups_Config_Info {
  private long swigCPtr;
  public boolean swigCMemOwn;

  /**
   * Adopts an existing native pointer; cMemoryOwn decides whether delete will free it.
   */
  public KN_TalkGroups_Config_Info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_TalkGroups_Config_Info() {
    this(CdeApiJNI.new_KN_TalkGroups_Config_Info(), true);
  }

  public static long getCPtr(KN_TalkGroups_Config_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Frees the native struct only when this wrapper owns it, then zeroes the pointer so later
   * calls, including the one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_TalkGroups_Config_Info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setChannelsPerZone(long value) {
    CdeApiJNI.KN_TalkGroups_Config_Info_channelsPerZone_set(swigCPtr, this, value);
  }

  public long getChannelsPerZone() {
    return CdeApiJNI.KN_TalkGroups_Config_Info_channelsPerZone_get(swigCPtr, this);
  }

  public void setMaxChannels(long value) {
    CdeApiJNI.KN_TalkGroups_Config_Info_maxChannels_set(swigCPtr, this, value);
  }

  public long getMaxChannels() {
    return CdeApiJNI.KN_TalkGroups_Config_Info_maxChannels_get(swigCPtr, this);
  }

}
