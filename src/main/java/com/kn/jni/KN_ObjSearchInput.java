/*
 * Wraps a native object-search input holding an object type and three strings: a last sync time
 * plus global and intermediate checkpoints. Every accessor goes through CdeApiJNI with swigCPtr
 * and this. The no-argument constructor allocates owned memory. The two-argument one can wrap
 * memory that delete leaves alone.
 */
package com.kn.jni;

public class KN_ObjSearchInput {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_ObjSearchInput(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_ObjSearchInput obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so that two threads cannot both free the record. Ownership is cleared before the
   * native free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_ObjSearchInput(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The enum crosses as its swigValue integer, so a null value throws NullPointerException before
   * any native call.
   */
  public void setObjectType(KN_MI_OBJECT_TYPES value) {
    CdeApiJNI.KN_ObjSearchInput_objectType_set(swigCPtr, this, value.swigValue());
  }

  /**
   * swigToEnum maps the stored integer back to a KN_MI_OBJECT_TYPES constant.
   */
  public KN_MI_OBJECT_TYPES getObjectType() {
    return KN_MI_OBJECT_TYPES.swigToEnum(CdeApiJNI.KN_ObjSearchInput_objectType_get(swigCPtr, this));
  }

  public void setLastSyncTime(String value) {
    CdeApiJNI.KN_ObjSearchInput_lastSyncTime_set(swigCPtr, this, value);
  }

  public String getLastSyncTime() {
    return CdeApiJNI.KN_ObjSearchInput_lastSyncTime_get(swigCPtr, this);
  }

  public void setGlobalChkpnt(String value) {
    CdeApiJNI.KN_ObjSearchInput_globalChkpnt_set(swigCPtr, this, value);
  }

  public String getGlobalChkpnt() {
    return CdeApiJNI.KN_ObjSearchInput_globalChkpnt_get(swigCPtr, this);
  }

  public void setIntermediateChkpnt(String value) {
    CdeApiJNI.KN_ObjSearchInput_intermediateChkpnt_set(swigCPtr, this, value);
  }

  public String getIntermediateChkpnt() {
    return CdeApiJNI.KN_ObjSearchInput_intermediateChkpnt_get(swigCPtr, this);
  }

  public KN_ObjSearchInput() {
    this(CdeApiJNI.new_KN_ObjSearchInput(), true);
  }

}
