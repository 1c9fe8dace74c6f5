/*
 * Wraps one native video-source record whose address sits in swigCPtr, and passes each field read
 * or write to CdeApiJNI along with this object. The no-argument constructor allocates a record and
 * owns it, the other constructor adopts an address with the caller's ownership flag, and finalize
 * calls delete.
 */
package com.kn.jni;

public class KN_VideoSource {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_VideoSource(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_VideoSource obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clearing swigCMemOwn first and zeroing swigCPtr afterwards make any later call, including the
   * one from finalize, do nothing, so an owned record is freed at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_VideoSource(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public KN_VideoSource() {
    this(CdeApiJNI.new_KN_VideoSource(), true);
  }

  public void setSorceType(MC_VIDEO_SOURCE_TYPE value) {
    CdeApiJNI.KN_VideoSource_sorceType_set(swigCPtr, this, value.swigValue());
  }

  public MC_VIDEO_SOURCE_TYPE getSorceType() {
    return MC_VIDEO_SOURCE_TYPE.swigToEnum(CdeApiJNI.KN_VideoSource_sorceType_get(swigCPtr, this));
  }

  public void setName(String value) {
    CdeApiJNI.KN_VideoSource_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return CdeApiJNI.KN_VideoSource_name_get(swigCPtr, this);
  }

  public void setIndex(long value) {
    CdeApiJNI.KN_VideoSource_index_set(swigCPtr, this, value);
  }

  public long getIndex() {
    return CdeApiJNI.KN_VideoSource_index_get(swigCPtr, this);
  }

  public void setPosition(MC_VIDEO_SOURCE_POSITION value) {
    CdeApiJNI.KN_VideoSource_position_set(swigCPtr, this, value.swigValue());
  }

  public MC_VIDEO_SOURCE_POSITION getPosition() {
    return MC_VIDEO_SOURCE_POSITION.swigToEnum(CdeApiJNI.KN_VideoSource_position_get(swigCPtr, this));
  }

}
