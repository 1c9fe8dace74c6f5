/*
 * Wraps a native record of three integers, a default value with its minimum and maximum, read
 * through CdeApiJNI. Only an object built by the no-argument constructor owns its record, and it
 * frees that record once, in delete() or finalize().
 */
package com.kn.jni;

public class KN_PTX_Intrvl_Conf {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_PTX_Intrvl_Conf(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_PTX_Intrvl_Conf() {
    this(CdeApiJNI.new_KN_PTX_Intrvl_Conf(), true);
  }

  public static long getCPtr(KN_PTX_Intrvl_Conf obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_PTX_Intrvl_Conf(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public int getIDefault_Val() {
    return CdeApiJNI.KN_PTX_Intrvl_Conf_iDefault_Val_get(swigCPtr, this);
  }

  public int getIMax_Val() {
    return CdeApiJNI.KN_PTX_Intrvl_Conf_iMax_Val_get(swigCPtr, this);
  }

  public int getIMin_Val() {
    return CdeApiJNI.KN_PTX_Intrvl_Conf_iMin_Val_get(swigCPtr, this);
  }

}
