/*
 * Holds one timestamp string in a native cursor record, read and written through CdeApiJNI. Owned
 * records come from the no-argument constructor and are freed once by delete, which finalize also
 * calls.
 */
package com.kn.jni;

public class KN_DocumentCursor {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_DocumentCursor(long cPtr, boolean cMemoryOwn) {
  swigCMemOwn = cMemoryOwn;
  swigCPtr = cPtr;
  }

  public KN_DocumentCursor() {
  this(CdeApiJNI.new_KN_DocumentCursor(), true);
  }

  public static long getCPtr(KN_DocumentCursor obj) {
  return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
  if (swigCPtr != 0) {
    if (swigCMemOwn) {
    swigCMemOwn = false;
    CdeApiJNI.delete_KN_DocumentCursor(swigCPtr);
    }
    swigCPtr = 0;
  }
  }

  @Override
  public void finalize() {
  delete();
  }

  public String getTimestamp() {
  return CdeApiJNI.KN_DocumentCursor_timestamp_get(swigCPtr, this);
  }

  public void setTimestamp(String value) {
  CdeApiJNI.KN_DocumentCursor_timestamp_set(swigCPtr, this, value);
  }

}
