/*
 * Wraps a native configuration record with five directory-path fields, each held as a
 * SWIGTYPE_p_unsigned_char pointer wrapper. Getters read the raw pointer through CdeApiJNI and
 * wrap it without ownership. Setters store only the pointer taken from the given wrapper. The
 * record itself is owned and freed by delete when it was built with the no-argument constructor.
 */
package com.kn.jni;

public class kn_plt_app_config_info {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public kn_plt_app_config_info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public kn_plt_app_config_info() {
    this(CdeApiJNI.new_kn_plt_app_config_info(), true);
  }

  public static long getCPtr(kn_plt_app_config_info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * swigCMemOwn is cleared before the native delete, and swigCPtr is zeroed either way. A finalize
   * that runs after an explicit delete therefore finds nothing to free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_kn_plt_app_config_info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SWIGTYPE_p_unsigned_char getDbFilesDirPath() {
    // A 0 pointer maps to null. A nonzero pointer gets a wrapper with cMemoryOwn false, so the
    // caller never frees the path buffer through that wrapper.
    long cPtr = CdeApiJNI.kn_plt_app_config_info_dbFilesDirPath_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public SWIGTYPE_p_unsigned_char getDefaultConfigFileDirPath() {
    long cPtr = CdeApiJNI.kn_plt_app_config_info_defaultConfigFileDirPath_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public SWIGTYPE_p_unsigned_char getLogFilesDirPath() {
    long cPtr = CdeApiJNI.kn_plt_app_config_info_logFilesDirPath_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public SWIGTYPE_p_unsigned_char getSecurityCertFilesDirPath() {
    long cPtr = CdeApiJNI.kn_plt_app_config_info_securityCertFilesDirPath_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public SWIGTYPE_p_unsigned_char getToneFilesDirPath() {
    long cPtr = CdeApiJNI.kn_plt_app_config_info_toneFilesDirPath_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public void setDbFilesDirPath(SWIGTYPE_p_unsigned_char value) {
    // Only the pointer is passed, not the wrapper object, and a null value sends 0. This setter
    // keeps no Java reference to value.
    CdeApiJNI.kn_plt_app_config_info_dbFilesDirPath_set(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
  }

  public void setDefaultConfigFileDirPath(SWIGTYPE_p_unsigned_char value) {
    CdeApiJNI.kn_plt_app_config_info_defaultConfigFileDirPath_set(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
  }

  public void setLogFilesDirPath(SWIGTYPE_p_unsigned_char value) {
    CdeApiJNI.kn_plt_app_config_info_logFilesDirPath_set(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
  }

  public void setSecurityCertFilesDirPath(SWIGTYPE_p_unsigned_char value) {
    CdeApiJNI.kn_plt_app_config_info_securityCertFilesDirPath_set(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
  }

  public void setToneFilesDirPath(SWIGTYPE_p_unsigned_char value) {
    CdeApiJNI.kn_plt_app_config_info_toneFilesDirPath_set(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
  }

}
