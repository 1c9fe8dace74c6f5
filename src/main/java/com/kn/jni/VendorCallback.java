/*
 * Java peer of a native callback object whose hook methods can be overridden in Java subclasses.
 * The no-argument constructor allocates the native object, owns it, and connects this instance to
 * it; each hook method forwards to a native entry chosen by the runtime class. swigCMemOwn decides
 * whether delete frees the native object, and the ownership methods flip it while telling the
 * native side.
 */
package com.kn.jni;

public class VendorCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected VendorCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VendorCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Idempotent: the first call frees the native object only if owned, then zeroes the pointer so
   * later calls, including from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_VendorCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clearing ownership first makes delete drop the pointer without freeing the native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    CdeApiJNI.VendorCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    CdeApiJNI.VendorCallback_change_ownership(this, swigCPtr, true);
  }

  /**
   * An instance of exactly VendorCallback uses the plain native entry; any subclass instance uses
   * the SwigExplicitVendorCallback entry. The other three hook methods choose the same way.
   */
  public short kn_plt_vendor_getHookImpls(kn_plt_vendor_hook_funcs hookFuncs) {
    return (getClass() == VendorCallback.class) ? CdeApiJNI.VendorCallback_kn_plt_vendor_getHookImpls(swigCPtr, this, kn_plt_vendor_hook_funcs.getCPtr(hookFuncs), hookFuncs) : CdeApiJNI.VendorCallback_kn_plt_vendor_getHookImplsSwigExplicitVendorCallback(swigCPtr, this, kn_plt_vendor_hook_funcs.getCPtr(hookFuncs), hookFuncs);
  }

  public short kn_plt_vendor_alarm_funcs(kn_vendor_alarm_interface pGetInterface) {
    return (getClass() == VendorCallback.class) ? CdeApiJNI.VendorCallback_kn_plt_vendor_alarm_funcs(swigCPtr, this, kn_vendor_alarm_interface.getCPtr(pGetInterface), pGetInterface) : CdeApiJNI.VendorCallback_kn_plt_vendor_alarm_funcsSwigExplicitVendorCallback(swigCPtr, this, kn_vendor_alarm_interface.getCPtr(pGetInterface), pGetInterface);
  }

  public short kn_plt_vendor_getKapBtImpls(kn_plt_kap_bt_interface getInterface) {
    return (getClass() == VendorCallback.class) ? CdeApiJNI.VendorCallback_kn_plt_vendor_getKapBtImpls(swigCPtr, this, kn_plt_kap_bt_interface.getCPtr(getInterface), getInterface) : CdeApiJNI.VendorCallback_kn_plt_vendor_getKapBtImplsSwigExplicitVendorCallback(swigCPtr, this, kn_plt_kap_bt_interface.getCPtr(getInterface), getInterface);
  }

  public short kn_plt_vendor_getFactoryImpls(kn_plt_platform_interface platform_interface, kn_plt_audio_device_interface audio_interface) {
    return (getClass() == VendorCallback.class) ? CdeApiJNI.VendorCallback_kn_plt_vendor_getFactoryImpls(swigCPtr, this, kn_plt_platform_interface.getCPtr(platform_interface), platform_interface, kn_plt_audio_device_interface.getCPtr(audio_interface), audio_interface) : CdeApiJNI.VendorCallback_kn_plt_vendor_getFactoryImplsSwigExplicitVendorCallback(swigCPtr, this, kn_plt_platform_interface.getCPtr(platform_interface), platform_interface, kn_plt_audio_device_interface.getCPtr(audio_interface), audio_interface);
  }

  public VendorCallback() {
    this(CdeApiJNI.new_VendorCallback(), true);
    // Runs after this(...) so swigCPtr is already set; passes the current ownership flag and true.
    CdeApiJNI.VendorCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
