/*
 * Wraps a native record that pairs a location with a member identity, and reaches both nested
 * records by address through CdeApiJNI calls. Ownership follows the flag given at construction,
 * and delete frees only an owned record, once.
 */
package com.kn.jni;

public class KN_MemberLocInfo {
	  private long swigCPtr;
	  public boolean swigCMemOwn;

	  public KN_MemberLocInfo(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  public KN_MemberLocInfo() {
	    this(CdeApiJNI.new_KN_MemberLocInfo(), true);
	  }

	  public static long getCPtr(KN_MemberLocInfo obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }

	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_MemberLocInfo(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }

	  public void finalize() {
	    delete();
	  }

	  /**
	   * Stores the record passed in by its address; a null value sends address 0.
	   */
	  public void setStLocationInfo(KN_Location_Info value) {
	    CdeApiJNI.KN_MemberLocInfo_stLocationInfo_set(swigCPtr, this, KN_Location_Info.getCPtr(value), value);
	  }

	  public KN_Location_Info getStLocationInfo() {
	    long cPtr = CdeApiJNI.KN_MemberLocInfo_stLocationInfo_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new KN_Location_Info(cPtr, false);
	  }

	  public void setMemberIdentity(KN_MemberIdentity value) {
	    CdeApiJNI.KN_MemberLocInfo_memberIdentity_set(swigCPtr, this, KN_MemberIdentity.getCPtr(value), value);
	  }

	  /**
	   * The wrapper returned here never frees the nested record; a native address of 0 yields
	   * null.
	   */
	  public KN_MemberIdentity getMemberIdentity() {
	    long cPtr = CdeApiJNI.KN_MemberLocInfo_memberIdentity_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new KN_MemberIdentity(cPtr, false);
	  }

	
}
