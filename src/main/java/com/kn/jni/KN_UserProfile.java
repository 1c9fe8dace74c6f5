/*
 * Wraps a native user-profile entry holding a name, an index kept as a string, and two short flags
 * for default and selected. Each value is accessed directly in native memory through CdeApiJNI.
 */
package com.kn.jni;

public class KN_UserProfile {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * Can also wrap entries owned elsewhere; with cMemoryOwn false, delete only clears the pointer.
   */
  public KN_UserProfile(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_UserProfile() {
    this(CdeApiJNI.new_KN_UserProfile(), true);
  }

  public static long getCPtr(KN_UserProfile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_UserProfile(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setProfileName(String value) {
    CdeApiJNI.KN_UserProfile_profileName_set(swigCPtr, this, value);
  }

  public String getProfileName() {
    return CdeApiJNI.KN_UserProfile_profileName_get(swigCPtr, this);
  }

  public void setProfileIndex(String value) {
    // Although named an index, it is passed and returned as a String.
    CdeApiJNI.KN_UserProfile_profileIndex_set(swigCPtr, this, value);
  }

  public String getProfileIndex() {
    return CdeApiJNI.KN_UserProfile_profileIndex_get(swigCPtr, this);
  }

  public void setIsDefault(short value) {
    // Any short is accepted; nothing here limits the flag to zero or one.
    CdeApiJNI.KN_UserProfile_isDefault_set(swigCPtr, this, value);
  }

  public short getIsDefault() {
    return CdeApiJNI.KN_UserProfile_isDefault_get(swigCPtr, this);
  }

  public void setIsSelected(short value) {
    // isDefault and isSelected are independent fields; setting one does not change the other.
    CdeApiJNI.KN_UserProfile_isSelected_set(swigCPtr, this, value);
  }

  public short getIsSelected() {
    return CdeApiJNI.KN_UserProfile_isSelected_get(swigCPtr, this);
  }

}
