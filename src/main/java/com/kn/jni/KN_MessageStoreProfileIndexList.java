/*
 * Wraps a native list of message-store profiles, with the profile pointer array and its count
 * stored as separate fields. Each field is set through its own native call.
 */
package com.kn.jni;

public class KN_MessageStoreProfileIndexList {
	  /**
	   * Both fields are transient, so serialization skips them; a deserialized copy has address 0
	   * and does not own any memory.
	   */
	  private transient long swigCPtr;
	  public transient boolean swigCMemOwn;

	  public KN_MessageStoreProfileIndexList(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  public KN_MessageStoreProfileIndexList() {
	    this(CdeApiJNI.new_KN_MessageStoreProfileIndexList(), true);
	  }

	  public static long getCPtr(KN_MessageStoreProfileIndexList obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }

	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_MessageStoreProfileIndexList(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }

	  public void finalize() {
	    delete();
	  }

	  /**
	   * Only the raw address is sent, not the Java wrapper object.
	   */
	  public void setProfiles(SWIGTYPE_p_p_char value) {
	    CdeApiJNI.KN_MessageStoreProfileIndexList_profiles_set(swigCPtr, this, SWIGTYPE_p_p_char.getCPtr(value));
	  }

	  public SWIGTYPE_p_p_char getProfiles() {
	    long cPtr = CdeApiJNI.KN_MessageStoreProfileIndexList_profiles_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new SWIGTYPE_p_p_char(cPtr, false);
	  }

	  public void setProfilesCount(int value) {
	    CdeApiJNI.KN_MessageStoreProfileIndexList_profilesCount_set(swigCPtr, this, value);
	  }

	  public int getProfilesCount() {
	    return CdeApiJNI.KN_MessageStoreProfileIndexList_profilesCount_get(swigCPtr, this);
	  }

	
}
