/*
 * Wraps a native record of three int network codes, reading and writing each one through
 * CdeApiJNI. delete frees the record only when this wrapper owns it, and the address is set to 0
 * afterwards.
 */
package com.kn.jni;

// Network information:
// Mobile Country Code (MCC), Mobile Network Code (MNC), Location Area Code (LAC)


public class KN_NetworkInfo {
	  /**
	   * Native address of the record; 0 after delete.
	   */
	  private long swigCPtr;
	  public boolean swigCMemOwn;

	  public KN_NetworkInfo(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  public KN_NetworkInfo() {
	    this(CdeApiJNI.new_KN_NetworkInfo(), true);
	  }

	  public static long getCPtr(KN_NetworkInfo obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }

	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_NetworkInfo(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }

	  public void finalize() {
	    delete();
	  }

	  /**
	   * Ints pass through unchanged, and the Java side does no range check.
	   */
	  public void setMcc(int value) {
	    CdeApiJNI.KN_NetworkInfo_mcc_set(swigCPtr, this, value);
	  }

	  public int getMcc() {
	    return CdeApiJNI.KN_NetworkInfo_mcc_get(swigCPtr, this);
	  }

	  public void setMnc(int value) {
	    CdeApiJNI.KN_NetworkInfo_mnc_set(swigCPtr, this, value);
	  }

	  public int getMnc() {
	    return CdeApiJNI.KN_NetworkInfo_mnc_get(swigCPtr, this);
	  }

	  public void setLac(int value) {
	    CdeApiJNI.KN_NetworkInfo_lac_set(swigCPtr, this, value);
	  }

	  public int getLac() {
	    return CdeApiJNI.KN_NetworkInfo_lac_get(swigCPtr, this);
	  }

	
}
