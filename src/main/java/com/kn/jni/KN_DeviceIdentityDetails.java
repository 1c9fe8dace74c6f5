/*
 * Exposes three identity strings of a native record, with each getter and setter passing straight
 * through CdeApiJNI on the stored handle, so nothing is cached in Java. The no-argument
 * constructor allocates a record this wrapper owns, while the other adopts a handle with the given
 * ownership. delete frees owned memory once and zeroes the handle, and finalize calls it, so the
 * wrapper must stay reachable while the handle is used.
 */
package com.kn.jni;

public class KN_DeviceIdentityDetails {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_DeviceIdentityDetails(long cPtr, boolean cMemoryOwn) {
  swigCMemOwn = cMemoryOwn;
  swigCPtr = cPtr;
  }

  public KN_DeviceIdentityDetails() {
  this(CdeApiJNI.new_KN_DeviceIdentityDetails(), true);
  }

  public static long getCPtr(KN_DeviceIdentityDetails obj) {
  return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
  if (swigCPtr != 0) {
    if (swigCMemOwn) {
    swigCMemOwn = false;
    CdeApiJNI.delete_KN_DeviceIdentityDetails(swigCPtr);
    }
    swigCPtr = 0;
  }
  }

  @Override
  public void finalize() {
  delete();
  }

  public String getAgencyID() {
  return CdeApiJNI.KN_DeviceIdentityDetails_agencyID_get(swigCPtr, this);
  }

  public String getOfficerID() {
  return CdeApiJNI.KN_DeviceIdentityDetails_officerID_get(swigCPtr, this);
  }

  public String getOfficerName() {
  return CdeApiJNI.KN_DeviceIdentityDetails_officerName_get(swigCPtr, this);
  }

  public void setAgencyID(String value) {
  CdeApiJNI.KN_DeviceIdentityDetails_agencyID_set(swigCPtr, this, value);
  }

  public void setOfficerID(String value) {
  CdeApiJNI.KN_DeviceIdentityDetails_officerID_set(swigCPtr, this, value);
  }

  public void setOfficerName(String value) {
  CdeApiJNI.KN_DeviceIdentityDetails_officerName_set(swigCPtr, this, value);
  }

}
