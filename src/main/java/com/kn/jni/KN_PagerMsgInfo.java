/*
 * Holds only the lifecycle of a native pager message record, with no fields readable from Java.
 * The no-argument constructor allocates and owns a record, and delete() or finalize() frees it
 * once when owned, after which swigCPtr stays 0.
 */
package com.kn.jni;

public class KN_PagerMsgInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_PagerMsgInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_PagerMsgInfo() {
    this(CdeApiJNI.new_KN_PagerMsgInfo(), true);
  }

  public static long getCPtr(KN_PagerMsgInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_PagerMsgInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

}
