/*
 * Wraps a native record of five string fields, reading and writing each through CdeApiJNI with the
 * stored address and this object. The no-argument constructor allocates and owns a record; the
 * other adopts an address with the caller's ownership flag. delete frees the record only when
 * owned and then zeroes the address, so the call from finalize after an explicit delete does
 * nothing.
 */
package com.kn.jni;

public class UpgradeStatusInfo {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public UpgradeStatusInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(UpgradeStatusInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * synchronized keeps two threads, such as a caller and the finalizer, from both passing the
   * owned check and freeing the record twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_UpgradeStatusInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public UpgradeStatusInfo() {
    this(CdeApiJNI.new_UpgradeStatusInfo(), true);
  }

  public void setVersion(String value) {
    CdeApiJNI.UpgradeStatusInfo_version_set(swigCPtr, this, value);
  }

  public String getVersion() {
    return CdeApiJNI.UpgradeStatusInfo_version_get(swigCPtr, this);
  }

  public void setLevel(String value) {
    CdeApiJNI.UpgradeStatusInfo_level_set(swigCPtr, this, value);
  }

  public String getLevel() {
    return CdeApiJNI.UpgradeStatusInfo_level_get(swigCPtr, this);
  }

  public void setRelnotes_url(String value) {
    CdeApiJNI.UpgradeStatusInfo_relnotes_url_set(swigCPtr, this, value);
  }

  public String getRelnotes_url() {
    return CdeApiJNI.UpgradeStatusInfo_relnotes_url_get(swigCPtr, this);
  }

  public void setDwnld_url(String value) {
    CdeApiJNI.UpgradeStatusInfo_dwnld_url_set(swigCPtr, this, value);
  }

  public String getDwnld_url() {
    return CdeApiJNI.UpgradeStatusInfo_dwnld_url_get(swigCPtr, this);
  }

  public void setType(String value) {
    CdeApiJNI.UpgradeStatusInfo_type_set(swigCPtr, this, value);
  }

  public String getType() {
    return CdeApiJNI.UpgradeStatusInfo_type_get(swigCPtr, this);
  }

}
