/*
 * Wraps a record of three int settings: a minimum, a maximum and a default. Each is read and
 * written straight through `CdeApiJNI`, with no caching and no check in Java that the default lies
 * between the bounds. Only a wrapper built with `cMemoryOwn` true frees the record, once, on
 * `delete` or `finalize`.
 */
package com.kn.jni;

public class KN_Fence_Intrvl_Conf {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_Fence_Intrvl_Conf(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_Fence_Intrvl_Conf obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_Fence_Intrvl_Conf(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setIMin_Val(int value) {
    CdeApiJNI.KN_Fence_Intrvl_Conf_iMin_Val_set(swigCPtr, this, value);
  }

  public int getIMin_Val() {
    return CdeApiJNI.KN_Fence_Intrvl_Conf_iMin_Val_get(swigCPtr, this);
  }

  public void setIMax_Val(int value) {
    CdeApiJNI.KN_Fence_Intrvl_Conf_iMax_Val_set(swigCPtr, this, value);
  }

  public int getIMax_Val() {
    return CdeApiJNI.KN_Fence_Intrvl_Conf_iMax_Val_get(swigCPtr, this);
  }

  public void setIDefault_Val(int value) {
    CdeApiJNI.KN_Fence_Intrvl_Conf_iDefault_Val_set(swigCPtr, this, value);
  }

  public int getIDefault_Val() {
    return CdeApiJNI.KN_Fence_Intrvl_Conf_iDefault_Val_get(swigCPtr, this);
  }

  public KN_Fence_Intrvl_Conf() {
    this(CdeApiJNI.new_KN_Fence_Intrvl_Conf(), true);
  }

}
