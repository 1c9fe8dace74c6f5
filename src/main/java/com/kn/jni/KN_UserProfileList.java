/*
 * Wraps a native profile list made of a count and a pointer to an array of profile pointers,
 * exposed only as an opaque SWIGTYPE_p_p__KN_UserProfile handle.
 */
package com.kn.jni;

public class KN_UserProfileList {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_UserProfileList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_UserProfileList() {
    this(CdeApiJNI.new_KN_UserProfileList(), true);
  }

  public static long getCPtr(KN_UserProfileList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_UserProfileList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNumberOfProfiles(long value) {
    // The count and the array pointer are separate fields, and this class does not keep them
    // consistent, so set both together.
    CdeApiJNI.KN_UserProfileList_numberOfProfiles_set(swigCPtr, this, value);
  }

  public long getNumberOfProfiles() {
    return CdeApiJNI.KN_UserProfileList_numberOfProfiles_get(swigCPtr, this);
  }

  public void setUserProfiles(SWIGTYPE_p_p__KN_UserProfile value) {
    // Stores the opaque handle's raw address; a null handle stores zero.
    CdeApiJNI.KN_UserProfileList_userProfiles_set(swigCPtr, this, SWIGTYPE_p_p__KN_UserProfile.getCPtr(value));
  }

  public SWIGTYPE_p_p__KN_UserProfile getUserProfiles() {
    // A zero native pointer yields null; otherwise the handle is non-owning, so no profile memory
    // is freed through it.
    long cPtr = CdeApiJNI.KN_UserProfileList_userProfiles_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__KN_UserProfile(cPtr, false);
  }

}
