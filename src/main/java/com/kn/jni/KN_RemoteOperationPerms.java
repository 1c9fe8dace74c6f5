/*
 * Wraps a native record of remote operation permission flags, each read and written as a short
 * through CdeApiJNI using this wrapper's address. The pointer and ownership fields are marked
 * transient, so default Java serialization skips them. A wrapper made by the no-argument
 * constructor owns its record and frees it in delete, which the finalizer also calls.
 */
package com.kn.jni;

public class KN_RemoteOperationPerms {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * cMemoryOwn decides whether delete frees cPtr.
   */
  public KN_RemoteOperationPerms(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_RemoteOperationPerms() {
    this(CdeApiJNI.new_KN_RemoteOperationPerms(), true);
  }

  public static long getCPtr(KN_RemoteOperationPerms obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clears ownership before the native free and zeroes the address in either case, so a second
   * call returns at once.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_RemoteOperationPerms(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * Flags are short values; no conversion to boolean happens here.
   */
  public short getBAmbientListeningAllowed() {
    return CdeApiJNI.KN_RemoteOperationPerms_bAmbientListeningAllowed_get(swigCPtr, this);
  }

  public short getBDiscreteListeningAllowed() {
    return CdeApiJNI.KN_RemoteOperationPerms_bDiscreteListeningAllowed_get(swigCPtr, this);
  }

  public short getBIsEmrgOprAllowed() {
    return CdeApiJNI.KN_RemoteOperationPerms_bIsEmrgOprAllowed_get(swigCPtr, this);
  }

  public short getBServiceChangeAllowed() {
    return CdeApiJNI.KN_RemoteOperationPerms_bServiceChangeAllowed_get(swigCPtr, this);
  }

  public short getBUserCheckAllowed() {
    return CdeApiJNI.KN_RemoteOperationPerms_bUserCheckAllowed_get(swigCPtr, this);
  }

  /**
   * Writes straight into the native record; nothing is cached on the Java side.
   */
  public void setBAmbientListeningAllowed(short value) {
    CdeApiJNI.KN_RemoteOperationPerms_bAmbientListeningAllowed_set(swigCPtr, this, value);
  }

  public void setBDiscreteListeningAllowed(short value) {
    CdeApiJNI.KN_RemoteOperationPerms_bDiscreteListeningAllowed_set(swigCPtr, this, value);
  }

  public void setBIsEmrgOprAllowed(short value) {
    CdeApiJNI.KN_RemoteOperationPerms_bIsEmrgOprAllowed_set(swigCPtr, this, value);
  }

  public void setBServiceChangeAllowed(short value) {
    CdeApiJNI.KN_RemoteOperationPerms_bServiceChangeAllowed_set(swigCPtr, this, value);
  }

  public void setBUserCheckAllowed(short value) {
    CdeApiJNI.KN_RemoteOperationPerms_bUserCheckAllowed_set(swigCPtr, this, value);
  }

}
