/*
 * Wraps a native record of six pointer slots named init, open, start, stop, close and shutdown,
 * each carried in Java as an opaque SWIGTYPE_p_f_ wrapper. Setters take the raw pointer out of the
 * wrapper with getCPtr and store it. Getters read the pointer back and wrap it without ownership,
 * or return null for 0. Java code can move these values between records, but nothing here invokes
 * them.
 */
package com.kn.jni;

public class kn_plt_audio_device_interface {
  private long swigCPtr;
  public boolean swigCMemOwn;

  /**
   * Adopts cPtr as is; pass cMemoryOwn true only if this wrapper should free the record on delete.
   */
  public kn_plt_audio_device_interface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public kn_plt_audio_device_interface() {
    this(CdeApiJNI.new_kn_plt_audio_device_interface(), true);
  }

  public static long getCPtr(kn_plt_audio_device_interface obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * synchronized keeps finalize and an explicit delete from both reaching the native free.
   * Whichever runs first clears swigCMemOwn and swigCPtr.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_kn_plt_audio_device_interface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setClose(SWIGTYPE_p_f_enum_kn_plt_audio_dir__unsigned_char value) {
    // A null value is sent as 0 through getCPtr, with no exception on the Java side.
    CdeApiJNI.kn_plt_audio_device_interface_close_set(swigCPtr, this, SWIGTYPE_p_f_enum_kn_plt_audio_dir__unsigned_char.getCPtr(value));
  }

  public void setInit(SWIGTYPE_p_f___unsigned_char value) {
    CdeApiJNI.kn_plt_audio_device_interface_init_set(swigCPtr, this, SWIGTYPE_p_f___unsigned_char.getCPtr(value));
  }

  /**
   * Only the open slot uses its own wrapper type. Start, stop and close share one type, and init
   * and shutdown share another, so the compiler rejects moving a value between these groups.
   */
  public void setOpen(SWIGTYPE_p_f_p__kn_plt_audio_config_info_p__kn_plt_audio_callbacks_info__unsigned_char value) {
    CdeApiJNI.kn_plt_audio_device_interface_open_set(swigCPtr, this, SWIGTYPE_p_f_p__kn_plt_audio_config_info_p__kn_plt_audio_callbacks_info__unsigned_char.getCPtr(value));
  }

  public void setShutdown(SWIGTYPE_p_f___unsigned_char value) {
    CdeApiJNI.kn_plt_audio_device_interface_shutdown_set(swigCPtr, this, SWIGTYPE_p_f___unsigned_char.getCPtr(value));
  }

  public void setStart(SWIGTYPE_p_f_enum_kn_plt_audio_dir__unsigned_char value) {
    CdeApiJNI.kn_plt_audio_device_interface_start_set(swigCPtr, this, SWIGTYPE_p_f_enum_kn_plt_audio_dir__unsigned_char.getCPtr(value));
  }

  public void setStop(SWIGTYPE_p_f_enum_kn_plt_audio_dir__unsigned_char value) {
    CdeApiJNI.kn_plt_audio_device_interface_stop_set(swigCPtr, this, SWIGTYPE_p_f_enum_kn_plt_audio_dir__unsigned_char.getCPtr(value));
  }

  public SWIGTYPE_p_f_enum_kn_plt_audio_dir__unsigned_char getClose() {
    // Each getter builds a new non-owning wrapper on every call. Two reads give distinct objects
    // with equal handles, so compare them with getCPtr, not with ==.
    long cPtr = CdeApiJNI.kn_plt_audio_device_interface_close_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_enum_kn_plt_audio_dir__unsigned_char(cPtr, false);
  }

  public SWIGTYPE_p_f___unsigned_char getInit() {
    long cPtr = CdeApiJNI.kn_plt_audio_device_interface_init_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f___unsigned_char(cPtr, false);
  }

  public SWIGTYPE_p_f_p__kn_plt_audio_config_info_p__kn_plt_audio_callbacks_info__unsigned_char getOpen() {
    long cPtr = CdeApiJNI.kn_plt_audio_device_interface_open_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p__kn_plt_audio_config_info_p__kn_plt_audio_callbacks_info__unsigned_char(cPtr, false);
  }

  public SWIGTYPE_p_f___unsigned_char getShutdown() {
    long cPtr = CdeApiJNI.kn_plt_audio_device_interface_shutdown_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f___unsigned_char(cPtr, false);
  }

  public SWIGTYPE_p_f_enum_kn_plt_audio_dir__unsigned_char getStart() {
    long cPtr = CdeApiJNI.kn_plt_audio_device_interface_start_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_enum_kn_plt_audio_dir__unsigned_char(cPtr, false);
  }

  public SWIGTYPE_p_f_enum_kn_plt_audio_dir__unsigned_char getStop() {
    long cPtr = CdeApiJNI.kn_plt_audio_device_interface_stop_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_enum_kn_plt_audio_dir__unsigned_char(cPtr, false);
  }

}
