/*
 * Wraps a native network record that holds a bearer type and an IP family. Both fields travel as
 * integer enum values and are converted back with swigToEnum when read.
 */
package com.kn.jni;

public class KN_NWK_INFO {
	  private long swigCPtr;
	  public boolean swigCMemOwn;

	  public KN_NWK_INFO(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  public KN_NWK_INFO() {
	    this(CdeApiJNI.new_KN_NWK_INFO(), true);
	  }

	  public static long getCPtr(KN_NWK_INFO obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }

	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_NWK_INFO(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }

	  public void finalize() {
	    delete();
	  }

	  /**
	   * A null value throws NullPointerException at swigValue, before the native call.
	   */
	  public void setEBearerType(KN_BEARER_TYPE value) {
	    CdeApiJNI.KN_NWK_INFO_eBearerType_set(swigCPtr, this, value.swigValue());
	  }

	  public KN_BEARER_TYPE getEBearerType() {
	    return KN_BEARER_TYPE.swigToEnum(CdeApiJNI.KN_NWK_INFO_eBearerType_get(swigCPtr, this));
	  }

	  public void setEAvailIpfamily(KN_IP_FAMLY_E value) {
	    CdeApiJNI.KN_NWK_INFO_eAvailIpfamily_set(swigCPtr, this, value.swigValue());
	  }

	  public KN_IP_FAMLY_E getEAvailIpfamily() {
	    return KN_IP_FAMLY_E.swigToEnum(CdeApiJNI.KN_NWK_INFO_eAvailIpfamily_get(swigCPtr, this));
	  }

	
}
