/*
 * Wraps one native favorite entry, an id string and a type, and forwards every access through
 * CdeApiJNI with the held pointer. delete() frees the native entry only when this wrapper owns it.
 */
package com.kn.jni;

public class KN_FavoriteEntry {
  private long swigCPtr;
  public boolean swigCMemOwn;
  
  public KN_FavoriteEntry(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(KN_FavoriteEntry obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_FavoriteEntry(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  public void setEntryId(String value) {
    CdeApiJNI.KN_FavoriteEntry_entryId_set(swigCPtr, this, value);
  }
  
  public String getEntryId() {
    return CdeApiJNI.KN_FavoriteEntry_entryId_get(swigCPtr, this);
  }
  
  public void setEntryType(KN_FAVORITE_TYPE value) {
    // The enum crosses JNI as its integer swigValue, so a null value throws NullPointerException
    // here before any native call.
    CdeApiJNI.KN_FavoriteEntry_entryType_set(swigCPtr, this, value.swigValue());
  }
  
  public KN_FAVORITE_TYPE getEntryType() {
    // The native integer is mapped back through KN_FAVORITE_TYPE.swigToEnum.
    return KN_FAVORITE_TYPE.swigToEnum(CdeApiJNI.KN_FavoriteEntry_entryType_get(swigCPtr, this));
  }
  
  public KN_FavoriteEntry() {
    this(CdeApiJNI.new_KN_FavoriteEntry(), true);
  }
}
