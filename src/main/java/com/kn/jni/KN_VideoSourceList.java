/*
 * Wraps a native list record with a count field and a sources field, reading and writing both
 * through CdeApiJNI by address. Ownership and release follow the same delete-once rule, and
 * finalize calls delete.
 */
package com.kn.jni;

public class KN_VideoSourceList {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_VideoSourceList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_VideoSourceList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_VideoSourceList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public KN_VideoSourceList() {
    this(CdeApiJNI.new_KN_VideoSourceList(), true);
  }

  public void setCount(long value) {
    CdeApiJNI.KN_VideoSourceList_count_set(swigCPtr, this, value);
  }

  public long getCount() {
    return CdeApiJNI.KN_VideoSourceList_count_get(swigCPtr, this);
  }

  public void setSources(SWIGTYPE_p_p__KN_VideoSource value) {
    CdeApiJNI.KN_VideoSourceList_sources_set(swigCPtr, this, SWIGTYPE_p_p__KN_VideoSource.getCPtr(value));
  }

  /**
   * A zero address yields null; otherwise the returned handle is a bare address with no delete, so
   * nothing is freed when it is collected.
   */
  public SWIGTYPE_p_p__KN_VideoSource getSources() {
    long cPtr = CdeApiJNI.KN_VideoSourceList_sources_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__KN_VideoSource(cPtr, false);
  }

}
