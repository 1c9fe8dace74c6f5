/*
 * Wraps one native fence sub-configuration record held at a raw address, and sends each property
 * read or write to a matching static call on CdeApiJNI with that address. Cleanup depends on
 * ownership. The no-argument constructor allocates a record and owns it, while the (cPtr,
 * cMemoryOwn) constructor adopts an address with whatever ownership it is told. delete, called
 * directly or from finalize, frees the record only when it is owned and then zeroes the address.
 * Nested interval and unsigned-int members come back as non-owning wrappers over the addresses the
 * native getter returns.
 */
package com.kn.jni;

public class KN_Fence_Sub_Config_Info {
	 /**
	  * Native address of the record. It is 0 after delete, or when the wrapper was built from a
	  * zero address.
	  */
	 private long swigCPtr;
	 
	  /**
	   * True when this wrapper must free the native record. delete clears it before the free, so
	   * the free happens at most once.
	   */
	  public boolean swigCMemOwn;
	  
	  public KN_Fence_Sub_Config_Info(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  public KN_Fence_Sub_Config_Info() {
	    this(CdeApiJNI.new_KN_Fence_Sub_Config_Info(), true);
	  }
	  
	  /**
	   * Returns 0 for null, so a null argument passed to a setter reaches the native side as a
	   * zero address.
	   */
	  public static long getCPtr(KN_Fence_Sub_Config_Info obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  /**
	   * Synchronized so that the finalizer thread and a caller cannot both pass the ownership
	   * check. The address is zeroed even for a non-owned wrapper, so a second delete does
	   * nothing.
	   */
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_Fence_Sub_Config_Info(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  @Override
	  public void finalize() {
	    delete();
	  }
	  
	  public void setFenceInterval(KN_Fence_Intrvl_Conf value) {
	    CdeApiJNI.KN_Fence_Sub_Config_Info_fenceInterval_set(swigCPtr, this, KN_Fence_Intrvl_Conf.getCPtr(value), value);
	  }
	  
	  public KN_Fence_Intrvl_Conf getFenceInterval() {
	    long cPtr = CdeApiJNI.KN_Fence_Sub_Config_Info_fenceInterval_get(swigCPtr, this);
	    // The result is built with ownership false, so deleting it never frees memory that belongs
	    // to this record. A zero address gives null.
	    return (cPtr == 0) ? null : new KN_Fence_Intrvl_Conf(cPtr, false);
	  }
	  
	  public void setFenceDistanceInterval(KN_Fence_Intrvl_Conf value) {
	    CdeApiJNI.KN_Fence_Sub_Config_Info_fenceDistanceInterval_set(swigCPtr, this, KN_Fence_Intrvl_Conf.getCPtr(value), value);
	  }
	  
	  public KN_Fence_Intrvl_Conf getFenceDistanceInterval() {
	    long cPtr = CdeApiJNI.KN_Fence_Sub_Config_Info_fenceDistanceInterval_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new KN_Fence_Intrvl_Conf(cPtr, false);
	  }
	  
	  public void setIsRadiusinMeters(short value) {
	    CdeApiJNI.KN_Fence_Sub_Config_Info_isRadiusinMeters_set(swigCPtr, this, value);
	  }
	  
	  public short getIsRadiusinMeters() {
	    return CdeApiJNI.KN_Fence_Sub_Config_Info_isRadiusinMeters_get(swigCPtr, this);
	  }
	  
	  public void setFencePeriodicInterval(KN_Fence_Intrvl_Conf value) {
	    CdeApiJNI.KN_Fence_Sub_Config_Info_fencePeriodicInterval_set(swigCPtr, this, KN_Fence_Intrvl_Conf.getCPtr(value), value);
	  }
	  
	  public KN_Fence_Intrvl_Conf getFencePeriodicInterval() {
	    long cPtr = CdeApiJNI.KN_Fence_Sub_Config_Info_fencePeriodicInterval_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new KN_Fence_Intrvl_Conf(cPtr, false);
	  }
	  
	  public void setBlastInterval(KN_Fence_Intrvl_Conf value) {
	    CdeApiJNI.KN_Fence_Sub_Config_Info_blastInterval_set(swigCPtr, this, KN_Fence_Intrvl_Conf.getCPtr(value), value);
	  }
	  
	  public KN_Fence_Intrvl_Conf getBlastInterval() {
	    long cPtr = CdeApiJNI.KN_Fence_Sub_Config_Info_blastInterval_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new KN_Fence_Intrvl_Conf(cPtr, false);
	  }
	  
	  public void setTonePauseInterval(SWIGTYPE_p_unsigned_int value) {
	    // Only the opaque pointer's address is passed here, not the Java object, unlike the
	    // interval setters, which pass both.
	    CdeApiJNI.KN_Fence_Sub_Config_Info_tonePauseInterval_set(swigCPtr, this, SWIGTYPE_p_unsigned_int.getCPtr(value));
	  }
	  
	  public SWIGTYPE_p_unsigned_int getTonePauseInterval() {
	    long cPtr = CdeApiJNI.KN_Fence_Sub_Config_Info_tonePauseInterval_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_int(cPtr, false);
	  }
	  
	  public void setMaxBlastFencePerOwner(long value) {
	    CdeApiJNI.KN_Fence_Sub_Config_Info_maxBlastFencePerOwner_set(swigCPtr, this, value);
	  }
	  
	  public long getMaxBlastFencePerOwner() {
	    return CdeApiJNI.KN_Fence_Sub_Config_Info_maxBlastFencePerOwner_get(swigCPtr, this);
	  }
	  
	  public void setMaxGeoFencePerOwner(int value) {
	    CdeApiJNI.KN_Fence_Sub_Config_Info_maxGeoFencePerOwner_set(swigCPtr, this, value);
	  }
	  
	  public int getMaxGeoFencePerOwner() {
	    return CdeApiJNI.KN_Fence_Sub_Config_Info_maxGeoFencePerOwner_get(swigCPtr, this);
	  }
	  
	  public void setFencePriority(SWIGTYPE_p_unsigned_int value) {
	    CdeApiJNI.KN_Fence_Sub_Config_Info_fencePriority_set(swigCPtr, this, SWIGTYPE_p_unsigned_int.getCPtr(value));
	  }
	  
	  public SWIGTYPE_p_unsigned_int getFencePriority() {
	    long cPtr = CdeApiJNI.KN_Fence_Sub_Config_Info_fencePriority_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_int(cPtr, false);
	  }
}
