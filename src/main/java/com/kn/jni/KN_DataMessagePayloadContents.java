/*
 * Wraps a native list of payloads: a count and a pointer to an array of payload pointers.
 * stPayload comes back as an opaque handle. KN_DataMessagePayloadPtr_Array.frompointer turns that
 * handle into an indexable view, and uiNumPayload says how many entries to read. Release follows
 * the same delete rules as the other wrappers.
 */
package com.kn.jni;

public class KN_DataMessagePayloadContents {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_DataMessagePayloadContents(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_DataMessagePayloadContents() {
    this(CdeApiJNI.new_KN_DataMessagePayloadContents(), true);
  }

  public static long getCPtr(KN_DataMessagePayloadContents obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_DataMessagePayloadContents(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public SWIGTYPE_p_p_KN_DataMessagePayload getStPayload() {
    // Non-owning handle to the pointer array; null when the native field is 0.
    long cPtr = CdeApiJNI.KN_DataMessagePayloadContents_stPayload_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_DataMessagePayload(cPtr, false);
  }

  public int getUiNumPayload() {
    return CdeApiJNI.KN_DataMessagePayloadContents_uiNumPayload_get(swigCPtr, this);
  }

  public void setStPayload(SWIGTYPE_p_p_KN_DataMessagePayload value) {
    CdeApiJNI.KN_DataMessagePayloadContents_stPayload_set(swigCPtr, this, SWIGTYPE_p_p_KN_DataMessagePayload.getCPtr(value));
  }

  public void setUiNumPayload(int value) {
    CdeApiJNI.KN_DataMessagePayloadContents_uiNumPayload_set(swigCPtr, this, value);
  }

}
