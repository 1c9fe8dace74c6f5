/*
 * Wraps a native alias record with a string id and an int type, both accessed through CdeApiJNI
 * with this wrapper's address. Its pointer and ownership fields are transient, and an owned record
 * is freed once, by delete or finalize.
 */
package com.kn.jni;

public class KN_SELF_ALIAS_INFO {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public KN_SELF_ALIAS_INFO(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_SELF_ALIAS_INFO() {
        this(CdeApiJNI.new_KN_SELF_ALIAS_INFO(), true);
  }

  public static long getCPtr(KN_SELF_ALIAS_INFO obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_SELF_ALIAS_INFO(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
        delete();
  }

  public String getAlias_id() {
    return CdeApiJNI.KN_SELF_ALIAS_INFO_alias_id_get(swigCPtr, this);
  }

  /**
   * The type stays a plain int here; no enum mapping is applied.
   */
  public int getAlias_type() {
    return CdeApiJNI.KN_SELF_ALIAS_INFO_alias_type_get(swigCPtr, this);
  }

  public void setAlias_id(String value) {
    CdeApiJNI.KN_SELF_ALIAS_INFO_alias_id_set(swigCPtr, this, value);
  }

  public void setAlias_type(int value) {
    CdeApiJNI.KN_SELF_ALIAS_INFO_alias_type_set(swigCPtr, this, value);
  }

}
