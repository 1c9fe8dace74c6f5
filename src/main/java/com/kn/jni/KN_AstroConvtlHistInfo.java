/*
 * Wraps a native record of an integer ID, a name string and a privacy status, reading and writing
 * each field through CdeApiJNI with the record's address. Delete, also run from finalize, frees
 * the record once when this wrapper owns it.
 */
package com.kn.jni;

public class KN_AstroConvtlHistInfo {
	/**
	 * Both fields are transient, so Java serialization skips them and a deserialized copy holds
	 * address 0 and no ownership.
	 */
	private transient long swigCPtr;
	  public transient boolean swigCMemOwn;

	  public KN_AstroConvtlHistInfo(long cPtr, boolean cMemoryOwn){
	    this.swigCMemOwn = cMemoryOwn;
	    this.swigCPtr = cPtr;
	  }

	  public static long getCPtr(KN_AstroConvtlHistInfo obj)
	  {
	    return obj == null ? 0L : obj.swigCPtr;
	  }

	  @Override
	  public void finalize()
	  {
	    delete();
	  }

	  public synchronized void delete() {
	    if (this.swigCPtr != 0L) {
	      if (this.swigCMemOwn) {
	        this.swigCMemOwn = false;
	        CdeApiJNI.delete_KN_AstroConvtlHistInfo(this.swigCPtr);
	      }
	      this.swigCPtr = 0L;
	    }
	  }

	  public void setIFreqID(int iFreqID) {
	    CdeApiJNI.KN_AstroConvtlHistInfo_iFreqID_set(this.swigCPtr, this, iFreqID);
	  }

	  public int getIFreqID(){
	    return CdeApiJNI.KN_AstroConvtlHistInfo_iFreqID_get(this.swigCPtr, this);
	  }

	  public void setFrequencyName(String frequencyName) {
	    CdeApiJNI.KN_AstroConvtlHistInfo_frequencyName_set(this.swigCPtr, this, frequencyName);
	  }

	  public String getFrequencyName() {
	    return CdeApiJNI.KN_AstroConvtlHistInfo_frequencyName_get(this.swigCPtr, this);
	  }

	  public void setEPrivacyStatus(KN_PRIVACY_STATUS ePrivacyStatus) {
	    // The enum travels as its swigValue integer; a null status throws NullPointerException
	    // before any native call.
	    CdeApiJNI.KN_AstroConvtlHistInfo_ePrivacyStatus_set(this.swigCPtr, this, ePrivacyStatus.swigValue());
	  }

	  public KN_PRIVACY_STATUS getEPrivacyStatus(){
	    return KN_PRIVACY_STATUS.swigToEnum(CdeApiJNI.KN_AstroConvtlHistInfo_ePrivacyStatus_get(this.swigCPtr, this));
	  }

	  public KN_AstroConvtlHistInfo(){
	    this(CdeApiJNI.new_KN_AstroConvtlHistInfo(), true);
	  }
}
