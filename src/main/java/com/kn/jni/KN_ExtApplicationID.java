/*
 * Wraps a native structure reached through a raw address, plus a flag saying whether this object
 * must free it. Getters and setters forward that address to CdeApiJNI, and delete frees owned
 * memory at most once and leaves the address zero.
 */
package com.kn.jni;

public class KN_ExtApplicationID {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_ExtApplicationID(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_ExtApplicationID() {
    this(CdeApiJNI.new_KN_ExtApplicationID(), true);
  }

  public static long getCPtr(KN_ExtApplicationID obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clears the flag before freeing, so a second call cannot free again. An unowned address is only
   * dropped, never freed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_ExtApplicationID(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Frees owned native memory if the object is collected without an explicit delete.
   */
  public void finalize() {
    delete();
  }

  /**
   * A null value throws NullPointerException before any native call is made.
   */
  public void setEExtAppIDType(KN_EXT_APP_ID_TYPE value) {
    CdeApiJNI.KN_ExtApplicationID_eExtAppIDType_set(swigCPtr, this, value.swigValue());
  }

  /**
   * Throws IllegalArgumentException if the native number matches no constant.
   */
  public KN_EXT_APP_ID_TYPE getEExtAppIDType() {
    return KN_EXT_APP_ID_TYPE.swigToEnum(CdeApiJNI.KN_ExtApplicationID_eExtAppIDType_get(swigCPtr, this));
  }

  public void setPExtAppIDContent(String value) {
    CdeApiJNI.KN_ExtApplicationID_pExtAppIDContent_set(swigCPtr, this, value);
  }

  public String getPExtAppIDContent() {
    return CdeApiJNI.KN_ExtApplicationID_pExtAppIDContent_get(swigCPtr, this);
  }

  /**
   * Stored apart from the content string; nothing here derives one from the other.
   */
  public void setUiContentLen(int value) {
    CdeApiJNI.KN_ExtApplicationID_uiContentLen_set(swigCPtr, this, value);
  }

  public int getUiContentLen() {
    return CdeApiJNI.KN_ExtApplicationID_uiContentLen_get(swigCPtr, this);
  }

}
