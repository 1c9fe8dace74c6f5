/*
 * Wraps a native IP record holding an address family enum and an address field, both accessed
 * through CdeApiJNI on swigCPtr. The no-argument constructor allocates owned memory, freed at most
 * once by finalize or delete.
 */
package com.kn.jni;

public class KN_PLT_IP_INFO {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_PLT_IP_INFO(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_PLT_IP_INFO obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_PLT_IP_INFO(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Stores the enum's swigValue integer, so a null value throws NullPointerException before the
   * native call.
   */
  public void setAddress_family(IP_family_e value) {
    CdeApiJNI.KN_PLT_IP_INFO_address_family_set(swigCPtr, this, value.swigValue());
  }

  public IP_family_e getAddress_family() {
    return IP_family_e.swigToEnum(CdeApiJNI.KN_PLT_IP_INFO_address_family_get(swigCPtr, this));
  }

  /**
   * The setter passes the raw address of an unsigned-char buffer, while getDataIpAddress reads the
   * same field back as a String.
   */
  public void setDataIpAddress(SWIGTYPE_p_unsigned_char value) {
    CdeApiJNI.KN_PLT_IP_INFO_DataIpAddress_set(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
  }

  public String getDataIpAddress() {
    return CdeApiJNI.KN_PLT_IP_INFO_DataIpAddress_get(swigCPtr, this);
  }

  public KN_PLT_IP_INFO() {
    this(CdeApiJNI.new_KN_PLT_IP_INFO(), true);
  }

}
