/*
 * Wraps a native video-talker record whose camera switch status, camera ID and talker URI are read
 * and written through CdeApiJNI by address. The no-argument constructor allocates and owns a
 * record, delete frees it only when owned, and finalize calls delete.
 */
package com.kn.jni;

public class KN_VideoTalkerInfo {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_VideoTalkerInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_VideoTalkerInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_VideoTalkerInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public KN_VideoTalkerInfo() {
    this(CdeApiJNI.new_KN_VideoTalkerInfo(), true);
  }

  /**
   * The status crosses as its swigValue integer and comes back through swigToEnum; a null argument
   * throws NullPointerException before any native call.
   */
  public void setCamSwitchStatus(KN_VIDEO_CAMERA_SWITCH_STATUS value) {
    CdeApiJNI.KN_VideoTalkerInfo_camSwitchStatus_set(swigCPtr, this, value.swigValue());
  }

  public KN_VIDEO_CAMERA_SWITCH_STATUS getCamSwitchStatus() {
    return KN_VIDEO_CAMERA_SWITCH_STATUS.swigToEnum(CdeApiJNI.KN_VideoTalkerInfo_camSwitchStatus_get(swigCPtr, this));
  }

  public void setCameraID(String value) {
    CdeApiJNI.KN_VideoTalkerInfo_cameraID_set(swigCPtr, this, value);
  }

  public String getCameraID() {
    return CdeApiJNI.KN_VideoTalkerInfo_cameraID_get(swigCPtr, this);
  }

  public void setTalkerURI(String value) {
    CdeApiJNI.KN_VideoTalkerInfo_talkerURI_set(swigCPtr, this, value);
  }

  public String getTalkerURI() {
    return CdeApiJNI.KN_VideoTalkerInfo_talkerURI_get(swigCPtr, this);
  }

}
