/*
 * Wraps a native string-buffer record with a text pointer, a used length and a buffer size, each
 * exposed as a getter and setter over CdeApiJNI keyed by the held handle. The no-argument
 * constructor allocates an owned record. delete releases it at most once if owned and zeroes the
 * handle, and finalize calls delete.
 */
package com.kn.jni;

public class KN_GenericString {
  public boolean swigCMemOwn;
  private long swigCPtr;

  public KN_GenericString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_GenericString() {
    this(CdeApiJNI.new_KN_GenericString(), true);
  }

  public static long getCPtr(KN_GenericString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_GenericString(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * bufLen and bufSize are read independently, and nothing on the Java side relates them to the
   * text.
   */
  public int getBufLen() {
    return CdeApiJNI.KN_GenericString_bufLen_get(swigCPtr, this);
  }

  public int getBufSize() {
    return CdeApiJNI.KN_GenericString_bufSize_get(swigCPtr, this);
  }

  public String getPbuf() {
    return CdeApiJNI.KN_GenericString_pbuf_get(swigCPtr, this);
  }

  public void setBufLen(int value) {
    CdeApiJNI.KN_GenericString_bufLen_set(swigCPtr, this, value);
  }

  public void setBufSize(int value) {
    CdeApiJNI.KN_GenericString_bufSize_set(swigCPtr, this, value);
  }

  public void setPbuf(String value) {
    CdeApiJNI.KN_GenericString_pbuf_set(swigCPtr, this, value);
  }

}
