/*
 * Wraps a native call description: the originator and member identity, call type, camera id and
 * name, display name, full-duplex flag, called and actual called party ids, member count, session
 * id and supplementary info, plus a write-only external camera flag. Each accessor forwards the
 * handle and this object to CdeApiJNI. Pointer-valued fields come back as non-owning wrappers or
 * null, and the call type crosses as an enum integer.
 */
package com.kn.jni;

public class KN_CallInfo {
	/**
	 * Marked transient, so serializers that honor the modifier skip the raw pointer and the
	 * ownership flag.
	 */
	private transient long swigCPtr;
	public transient boolean swigCMemOwn;
	
	public KN_CallInfo(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	public KN_CallInfo() {
		this(CdeApiJNI.new_KN_CallInfo(), true);
	}
	
	public static long getCPtr(KN_CallInfo obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	 /**
	  * Frees the native struct only when owned, clears the flag first so a repeated call is
	  * harmless, and always zeroes the handle.
	  */
	 public synchronized void delete() {
		 if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				CdeApiJNI.delete_KN_CallInfo(swigCPtr);
			}
			swigCPtr = 0;
		}
	 }
	 
	 public void finalize() {
		 delete();
	 }
	 
	 public KN_MemberIdentity getCallOriginator() {
		 long cPtr = CdeApiJNI.KN_CallInfo_callOriginator_get(swigCPtr, this);
	     // The non-owning wrapper means the originator identity is never freed through it; a zero
	     // pointer gives null.
	     return (cPtr == 0) ? null : new KN_MemberIdentity(cPtr, false);
		 
	 }
	 
	 public KN_CALL_TYPE getCalltype() {
		 return KN_CALL_TYPE.swigToEnum(CdeApiJNI.KN_CallInfo_calltype_get(swigCPtr, this));
	 }
	 
	 
	 public String getCameraID() {
		 return CdeApiJNI.KN_CallInfo_cameraID_get(swigCPtr, this);
	 }
	 
	 public String getCameraName() {
		 return CdeApiJNI.KN_CallInfo_cameraName_get(swigCPtr, this);
	 }
	 
	 public String getDisplayName() {
		 return CdeApiJNI.KN_CallInfo_displayName_get(swigCPtr, this);
	 }
	 
	 public short getIsFullDuplexCall() {
		 // Returned as the raw native short, with no conversion to boolean.
		 return CdeApiJNI.KN_CallInfo_isFullDuplexCall_get(swigCPtr, this);
	 }
	 
	 
	 public String getPActualCalledPartyId() {
		 return CdeApiJNI.KN_CallInfo_pActualCalledPartyId_get(swigCPtr, this);
	 }
	 
	 public KN_CallSupplInfo getPCallSupplInfo() {
		 long cPtr = CdeApiJNI.KN_CallInfo_pCallSupplInfo_get(swigCPtr, this);
	     // Each call builds a new borrowing wrapper, so results are distinct objects over the same
	     // native info.
	     return (cPtr == 0) ? null : new KN_CallSupplInfo(cPtr, false);
	 }
	 
	 public String getPCalledPartyId() {
		 return CdeApiJNI.KN_CallInfo_pCalledPartyId_get(swigCPtr, this);
	 }
	 
	 public int getPMemCount() {
		 return CdeApiJNI.KN_CallInfo_pMemCount_get(swigCPtr, this);
		 
	 }
	 
	 public KN_MemberIdentity getPMemberIdentity() {
		 // Wraps only the pointer itself as one identity and does not consult getPMemCount.
		 long cPtr = CdeApiJNI.KN_CallInfo_pMemberIdentity_get(swigCPtr, this);
	     return (cPtr == 0) ? null : new KN_MemberIdentity(cPtr, false);
	 }
	 
	 public String getSessionId() {
		 return CdeApiJNI.KN_CallInfo_sessionId_get(swigCPtr, this);
	 }
	 
	 public void setCallOriginator(KN_MemberIdentity value) {
		 CdeApiJNI.KN_CallInfo_callOriginator_set(swigCPtr, this, KN_MemberIdentity.getCPtr(value), value);
	 }
	 
	 public void setCalltype(KN_CALL_TYPE value) {
		 // The call type is read through swigValue on the argument, so a null value throws
		 // NullPointerException before reaching native code.
		 CdeApiJNI.KN_CallInfo_calltype_set(swigCPtr, this, value.swigValue());
	 }
	 
	 public void setCameraID(String value){ 
		 CdeApiJNI.KN_CallInfo_cameraID_set(swigCPtr, this, value);
	 }
	 
	  public void setCameraName(String value){ 
		 CdeApiJNI.KN_CallInfo_cameraName_set(swigCPtr, this, value);
	 }
	  
	  public void setDisplayName(String value){ 
		 CdeApiJNI.KN_CallInfo_displayName_set(swigCPtr, this, value);
	 }
	  
	  public void setIsFullDuplexCall(short value){ 
		 CdeApiJNI.KN_CallInfo_isFullDuplexCall_set(swigCPtr, this, value);
	 }
	  
	  public void setPActualCalledPartyId(String value){ 
		 CdeApiJNI.KN_CallInfo_pActualCalledPartyId_set(swigCPtr, this, value);
	 }
	  
	  public void setPCallSupplInfo(KN_CallSupplInfo value) {
		  // getCPtr maps a null value to 0, and the Java object is passed alongside the raw
		  // handle.
		  CdeApiJNI.KN_CallInfo_pCallSupplInfo_set(swigCPtr, this, KN_CallSupplInfo.getCPtr(value), value);
	  }
	  
	  public void setPCalledPartyId(String value){ 
			 CdeApiJNI.KN_CallInfo_pCalledPartyId_set(swigCPtr, this, value);
		 }
	  
	  public void setPMemCount(int value){ 
			 CdeApiJNI.KN_CallInfo_pMemCount_set(swigCPtr, this, value);
		 }
	  
	  public void setPMemberIdentity(KN_MemberIdentity value) {
		  // The raw handle and the wrapper are both passed; a null wrapper becomes handle 0.
		  CdeApiJNI.KN_CallInfo_pMemberIdentity_set(swigCPtr, this, KN_MemberIdentity.getCPtr(value),value);
	  }
	  
	  public void setSessionId(String value){ 
			 CdeApiJNI.KN_CallInfo_sessionId_set(swigCPtr, this, value);
		 }
	  
	  
	  
	  /**
	   * The flag is set only; this class has no matching getter, so reading it back must happen on
	   * the native side.
	   */
	  public void setUseExternalCamera(boolean value) {
		  CdeApiJNI.KN_CallInfo_useExternalCamera_set(swigCPtr, this, value);
	  }
	 

}
