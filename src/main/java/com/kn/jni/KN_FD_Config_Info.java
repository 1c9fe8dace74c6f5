/*
 * Wraps one native record of size and length limits, reached through the raw pointer in swigCPtr.
 * Each getter and setter passes that pointer and the wrapper to its CdeApiJNI accessor, so values
 * live only in native memory and nothing is cached in Java. The ownership flag decides whether
 * delete(), called directly or from finalize(), frees the native record or only forgets the
 * pointer.
 */
package com.kn.jni;

public class KN_FD_Config_Info {
  private long swigCPtr;
  public boolean swigCMemOwn;
  
  public KN_FD_Config_Info(long cPtr, boolean cMemoryOwn) {
    // With cMemoryOwn true, delete() frees the native record; with false, this wrapper only
    // borrows it.
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(KN_FD_Config_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Ownership is cleared before the native free and the pointer is zeroed either way, so a repeat
   * call, or finalize() after an explicit delete(), does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_FD_Config_Info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  public void setMaxFDFileSize(long value) {
    CdeApiJNI.KN_FD_Config_Info_maxFDFileSize_set(swigCPtr, this, value);
  }
  
  public long getMaxFDFileSize() {
    return CdeApiJNI.KN_FD_Config_Info_maxFDFileSize_get(swigCPtr, this);
  }
  
  public void setIMax_Cell_MM_Msg_Size(long value) {
    CdeApiJNI.KN_FD_Config_Info_iMax_Cell_MM_Msg_Size_set(swigCPtr, this, value);
  }
  
  public long getIMax_Cell_MM_Msg_Size() {
    return CdeApiJNI.KN_FD_Config_Info_iMax_Cell_MM_Msg_Size_get(swigCPtr, this);
  }
  
  public void setIMax_Wifi_MM_Msg_Size(long value) {
    CdeApiJNI.KN_FD_Config_Info_iMax_Wifi_MM_Msg_Size_set(swigCPtr, this, value);
  }
  
  public long getIMax_Wifi_MM_Msg_Size() {
    return CdeApiJNI.KN_FD_Config_Info_iMax_Wifi_MM_Msg_Size_get(swigCPtr, this);
  }
  
  public void setMaxAutoDownloadFDFileSize(long value) {
    CdeApiJNI.KN_FD_Config_Info_maxAutoDownloadFDFileSize_set(swigCPtr, this, value);
  }
  
  public long getMaxAutoDownloadFDFileSize() {
    return CdeApiJNI.KN_FD_Config_Info_maxAutoDownloadFDFileSize_get(swigCPtr, this);
  }
  
  public void setIMin_VoiceMsg_FBK_Len(long value) {
    CdeApiJNI.KN_FD_Config_Info_iMin_VoiceMsg_FBK_Len_set(swigCPtr, this, value);
  }
  
  public long getIMin_VoiceMsg_FBK_Len() {
    return CdeApiJNI.KN_FD_Config_Info_iMin_VoiceMsg_FBK_Len_get(swigCPtr, this);
  }
  
  public KN_FD_Config_Info() {
    // Allocates a fresh native record and takes ownership of it.
    this(CdeApiJNI.new_KN_FD_Config_Info(), true);
  }
}
