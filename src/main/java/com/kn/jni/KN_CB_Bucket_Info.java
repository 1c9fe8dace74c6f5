/*
 * Wraps a native bucket record behind a raw pointer: it reads the bucket name and number through
 * CdeApiJNI, frees native memory once on delete when it owns it, and finalize calls delete.
 */
package com.kn.jni;

public class KN_CB_Bucket_Info {
  /**
   * Native address; 0 means released.
   */
  private transient long swigCPtr;
  /**
   * True only when this object must free the native memory.
   */
  public transient boolean swigCMemOwn;

  public KN_CB_Bucket_Info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_CB_Bucket_Info() {
    this(CdeApiJNI.new_KN_CB_Bucket_Info(), true);
  }

  /**
   * A null wrapper yields pointer 0.
   */
  public static long getCPtr(KN_CB_Bucket_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized and idempotent: ownership is cleared before the free and the pointer zeroed
   * after, so repeated calls, including from finalize, free at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_CB_Bucket_Info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public String getABucketName() {
    return CdeApiJNI.KN_CB_Bucket_Info_aBucketName_get(swigCPtr, this);
  }

  public int getEBucket() {
    return CdeApiJNI.KN_CB_Bucket_Info_eBucket_get(swigCPtr, this);
  }

}
