/*
 * Wraps a native record with two kn_plt_audio_resource_status fields, the MIC field and the
 * speaker field. Each is converted with swigValue on write and with swigToEnum on read.
 */
package com.kn.jni;

public class kn_plt_audio_resource_info {
  /**
   * Both fields are transient, so Java serialization skips them.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public kn_plt_audio_resource_info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public kn_plt_audio_resource_info() {
    this(CdeApiJNI.new_kn_plt_audio_resource_info(), true);
  }

  public static long getCPtr(kn_plt_audio_resource_info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * After this call the handle is 0, yet the getters and setters still pass it to CdeApiJNI, so
   * they must be called before delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_kn_plt_audio_resource_info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * A null status throws NullPointerException at swigValue before any native call is made.
   */
  public void setEAudioResourceMICInfo(kn_plt_audio_resource_status value) {
    CdeApiJNI.kn_plt_audio_resource_info_eAudioResourceMICInfo_set(swigCPtr, this, value.swigValue());
  }

  public void setEAudioResourceSpeakerInfo(kn_plt_audio_resource_status value) {
    CdeApiJNI.kn_plt_audio_resource_info_eAudioResourceSpeakerInfo_set(swigCPtr, this, value.swigValue());
  }

  public kn_plt_audio_resource_status getEAudioResourceMICInfo() {
    return kn_plt_audio_resource_status.swigToEnum(CdeApiJNI.kn_plt_audio_resource_info_eAudioResourceMICInfo_get(swigCPtr, this));
  }

  public kn_plt_audio_resource_status getEAudioResourceSpeakerInfo() {
    return kn_plt_audio_resource_status.swigToEnum(CdeApiJNI.kn_plt_audio_resource_info_eAudioResourceSpeakerInfo_get(swigCPtr, this));
  }

}
