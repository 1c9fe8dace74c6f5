/*
 * Wraps a native record holding latitude and longitude behind a long handle. The fields are read
 * back as strings and written from raw native byte pointers. The handle and ownership flag decide
 * what delete does: only an owning wrapper releases its record, at most once, and then the handle
 * is zeroed. finalize calls delete as a last resort.
 */
package com.kn.jni;

public class KN_GPS_Info {
  public boolean swigCMemOwn;
  private long swigCPtr;

  public KN_GPS_Info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_GPS_Info() {
    this(CdeApiJNI.new_KN_GPS_Info(), true);
  }

  public static long getCPtr(KN_GPS_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_GPS_Info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public String getLatitude() {
    return CdeApiJNI.KN_GPS_Info_latitude_get(swigCPtr, this);
  }

  public String getLongitude() {
    return CdeApiJNI.KN_GPS_Info_longitude_get(swigCPtr, this);
  }

  /**
   * The pointer wrapper crosses as its raw handle, so a null value sends handle 0.
   */
  public void setLatitude(SWIGTYPE_p_unsigned_char value) {
    CdeApiJNI.KN_GPS_Info_latitude_set(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
  }

  public void setLongitude(SWIGTYPE_p_unsigned_char value) {
    CdeApiJNI.KN_GPS_Info_longitude_set(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
  }

}
