/*
 * Gives access to four numeric status fields of a native record, each getter and setter a single
 * CdeApiJNI call on the stored handle. Owned records come from the no-argument constructor, and
 * delete frees them at most once before zeroing the handle. finalize calls delete, so an owned
 * record is released when the wrapper is collected. Handle fields are transient and excluded from
 * Java serialization.
 */
package com.kn.jni;

public class KN_DeviceStatusInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_DeviceStatusInfo(long cPtr, boolean cMemoryOwn) {
  swigCMemOwn = cMemoryOwn;
  swigCPtr = cPtr;
  }

  public KN_DeviceStatusInfo() {
  this(CdeApiJNI.new_KN_DeviceStatusInfo(), true);
  }

  public static long getCPtr(KN_DeviceStatusInfo obj) {
  return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
  // Once the handle is zero, further calls do nothing; a non-owning wrapper only forgets its
  // handle.
  if (swigCPtr != 0) {
    if (swigCMemOwn) {
    swigCMemOwn = false;
    CdeApiJNI.delete_KN_DeviceStatusInfo(swigCPtr);
    }
    swigCPtr = 0;
  }
  }

  @Override
  public void finalize() {
  delete();
  }

  public int getBatteryAvailability() {
  return CdeApiJNI.KN_DeviceStatusInfo_batteryAvailability_get(swigCPtr, this);
  }

  public short getBatteryCharging() {
  // Read as a short, unlike the other three fields, which are ints.
  return CdeApiJNI.KN_DeviceStatusInfo_batteryCharging_get(swigCPtr, this);
  }

  public int getCellSignalStrength() {
  return CdeApiJNI.KN_DeviceStatusInfo_cellSignalStrength_get(swigCPtr, this);
  }

  public int getWifiSignalStrength() {
  return CdeApiJNI.KN_DeviceStatusInfo_wifiSignalStrength_get(swigCPtr, this);
  }

  public void setBatteryAvailability(int value) {
  CdeApiJNI.KN_DeviceStatusInfo_batteryAvailability_set(swigCPtr, this, value);
  }

  public void setBatteryCharging(short value) {
  CdeApiJNI.KN_DeviceStatusInfo_batteryCharging_set(swigCPtr, this, value);
  }

  public void setCellSignalStrength(int value) {
  CdeApiJNI.KN_DeviceStatusInfo_cellSignalStrength_set(swigCPtr, this, value);
  }

  public void setWifiSignalStrength(int value) {
  CdeApiJNI.KN_DeviceStatusInfo_wifiSignalStrength_set(swigCPtr, this, value);
  }

}
