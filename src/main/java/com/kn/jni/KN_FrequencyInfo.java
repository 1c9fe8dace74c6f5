/*
 * Wraps a native frequency record with a name string, an integer id and an integer order id, each
 * read or written through CdeApiJNI with this wrapper's native address. Ownership follows the
 * constructor flag. The no-argument constructor allocates and owns the record, and delete frees
 * only an owned record before zeroing the address.
 */
package com.kn.jni;

public class KN_FrequencyInfo {
    private transient long swigCPtr;
	  
	  public transient boolean swigCMemOwn;
	  
	  /**
	   * Adopts an existing address. Pass false when some other object frees that record.
	   */
	  public KN_FrequencyInfo(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  public KN_FrequencyInfo() {
	    this(CdeApiJNI.new_KN_FrequencyInfo(), true);
	  }
	  
	  public static long getCPtr(KN_FrequencyInfo obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_FrequencyInfo(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  @Override
	  public void finalize() {
	    delete();
	  }
	  
	  public void setFrequencyName(String value) {
	    CdeApiJNI.KN_FrequencyInfo_frequencyName_set(swigCPtr, this, value);
	  }
	  
	  public String getFrequencyName() {
	    return CdeApiJNI.KN_FrequencyInfo_frequencyName_get(swigCPtr, this);
	  }
	  
	  public void setIFreqID(int value) {
	    CdeApiJNI.KN_FrequencyInfo_iFreqID_set(swigCPtr, this, value);
	  }
	  
	  public int getIFreqID() {
	    return CdeApiJNI.KN_FrequencyInfo_iFreqID_get(swigCPtr, this);
	  }
	  
	  public void setIFreq_OrderID(int value) {
	    CdeApiJNI.KN_FrequencyInfo_iFreq_OrderID_set(swigCPtr, this, value);
	  }
	  
	  public int getIFreq_OrderID() {
	    return CdeApiJNI.KN_FrequencyInfo_iFreq_OrderID_get(swigCPtr, this);
	  }
}
