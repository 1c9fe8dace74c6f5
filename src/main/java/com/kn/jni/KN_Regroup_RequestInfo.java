/*
 * Wraps a native regroup request that holds a type, a display name and its language, two
 * char-pointer arrays and two counts. Every accessor forwards the address in swigCPtr to
 * CdeApiJNI. The arrays cross as raw pointer wrappers, and the counts are read and set by their
 * own calls.
 */
package com.kn.jni;

public class KN_Regroup_RequestInfo {
  private long swigCPtr;
  public boolean swigCMemOwn;

  public KN_Regroup_RequestInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_Regroup_RequestInfo() {
    this(CdeApiJNI.new_KN_Regroup_RequestInfo(), true);
  }

  public static long getCPtr(KN_Regroup_RequestInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_Regroup_RequestInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public KN_REGROUP_TYPE getERegroupType() {
    return KN_REGROUP_TYPE.swigToEnum(CdeApiJNI.KN_Regroup_RequestInfo_eRegroupType_get(swigCPtr, this));
  }

  /**
   * The display name comes back as a KN_GenericString built without ownership, so deleting it
   * never frees the native string.
   */
  public KN_GenericString getPDisplayName() {
    long cPtr = CdeApiJNI.KN_Regroup_RequestInfo_pDisplayName_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KN_GenericString(cPtr, false);
  }

  public String getSDisplayNameLang() {
    return CdeApiJNI.KN_Regroup_RequestInfo_sDisplayNameLang_get(swigCPtr, this);
  }

  /**
   * The returned wrapper carries only an address, with no length, and is created without
   * ownership.
   */
  public SWIGTYPE_p_p_char getSaParticipantURIs() {
    long cPtr = CdeApiJNI.KN_Regroup_RequestInfo_saParticipantURIs_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_char(cPtr, false);
  }

  public SWIGTYPE_p_p_char getSaRemoveURIs() {
    long cPtr = CdeApiJNI.KN_Regroup_RequestInfo_saRemoveURIs_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_char(cPtr, false);
  }

  public long getUiParticipantURICount() {
    return CdeApiJNI.KN_Regroup_RequestInfo_uiParticipantURICount_get(swigCPtr, this);
  }

  public long getUiRemoveURICount() {
    return CdeApiJNI.KN_Regroup_RequestInfo_uiRemoveURICount_get(swigCPtr, this);
  }

  /**
   * A null type throws NullPointerException before the native setter is reached.
   */
  public void setERegroupType(KN_REGROUP_TYPE value) {
    CdeApiJNI.KN_Regroup_RequestInfo_eRegroupType_set(swigCPtr, this, value.swigValue());
  }

  public void setPDisplayName(KN_GenericString value) {
    CdeApiJNI.KN_Regroup_RequestInfo_pDisplayName_set(swigCPtr, this, KN_GenericString.getCPtr(value), value);
  }

  public void setSDisplayNameLang(String value) {
    CdeApiJNI.KN_Regroup_RequestInfo_sDisplayNameLang_set(swigCPtr, this, value);
  }

  /**
   * Only the raw address is stored, and a null argument stores address 0 through getCPtr; unlike
   * setPDisplayName, no Java wrapper object is passed along with it.
   */
  public void setSaParticipantURIs(SWIGTYPE_p_p_char value) {
    CdeApiJNI.KN_Regroup_RequestInfo_saParticipantURIs_set(swigCPtr, this, SWIGTYPE_p_p_char.getCPtr(value));
  }

  public void setSaRemoveURIs(SWIGTYPE_p_p_char value) {
    CdeApiJNI.KN_Regroup_RequestInfo_saRemoveURIs_set(swigCPtr, this, SWIGTYPE_p_p_char.getCPtr(value));
  }

  public void setUiParticipantURICount(long value) {
    CdeApiJNI.KN_Regroup_RequestInfo_uiParticipantURICount_set(swigCPtr, this, value);
  }

  public void setUiRemoveURICount(long value) {
    CdeApiJNI.KN_Regroup_RequestInfo_uiRemoveURICount_set(swigCPtr, this, value);
  }

}
