/*
 * Wraps one native struct, reached through an address kept as a long, and exposes each of its
 * fields as a get/set pair that reads or writes native memory through CdeApiJNI. A wrapper either
 * allocates and owns its struct or only views one. delete frees owned memory and zeroes the
 * address, and finalize calls delete when the object is collected. Pointer fields come back as new
 * non-owning wrappers, or null when the native pointer is zero.
 */
package com.kn.jni;

public class KN_Group_AstroConvtlInfo {
	  /**
	   * True when delete must free the native struct; it is public, so a caller can hand ownership
	   * over.
	   */
	  public transient boolean swigCMemOwn;
	  /**
	   * Native address, zero once deleted; transient keeps it out of Java serialization.
	   */
	  private transient long swigCPtr;

	  /**
	   * Wraps an existing address without copying; pass false when something else frees that
	   * memory.
	   */
	  public KN_Group_AstroConvtlInfo(long cPtr, boolean cMemoryOwn)
	  {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  public KN_Group_AstroConvtlInfo()
	  {
	    // Allocates a fresh native struct and takes ownership of it.
	    this(CdeApiJNI.new_KN_Group_AstroConvtlInfo(), true);
	  }

	  public static long getCPtr(KN_Group_AstroConvtlInfo obj)
	  {
	    // A null wrapper yields address zero, which the setters forward as a null pointer.
	    return obj == null ? 0 : obj.swigCPtr;
	  }

	  public synchronized void delete()
	  {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        // Ownership is cleared before the native free, so a repeated call cannot free the same
	        // memory twice; synchronized also stops two threads from racing here.
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_Group_AstroConvtlInfo(swigCPtr);
	      }
	      // Zeroed for owned and borrowed wrappers alike, so this wrapper no longer points at the
	      // struct.
	      swigCPtr = 0;
	    }
	  }

	  public void finalize()
	  {
	    delete();
	  }

	  public short getBIsFreqSelectEnabled()
	  {
	    return CdeApiJNI.KN_Group_AstroConvtlInfo_bIsFreqSelectEnabled_get(swigCPtr, this);
	  }

	  public short getBIsFreqSelectSyncON()
	  {
	    return CdeApiJNI.KN_Group_AstroConvtlInfo_bIsFreqSelectSyncON_get(swigCPtr, this);
	  }

	  public short getBIsPrivacyStatusEnabled()
	  {
	    return CdeApiJNI.KN_Group_AstroConvtlInfo_bIsPrivacyStatusEnabled_get(swigCPtr, this);
	  }

	  public int getIFreqListCount()
	  {
	    return CdeApiJNI.KN_Group_AstroConvtlInfo_iFreqListCount_get(swigCPtr, this);
	  }

	  public int getIPrivacyStatusListCount()
	  {
	    return CdeApiJNI.KN_Group_AstroConvtlInfo_iPrivacyStatusListCount_get(swigCPtr, this);
	  }

	  public int getISelectedPrivStatus()
	  {
	    return CdeApiJNI.KN_Group_AstroConvtlInfo_selectedPrivStatus_get(swigCPtr, this);
	  }

	  public KN_FrequencyInfo getPFreqListInfo()
	  {
	    long cPtr = CdeApiJNI.KN_Group_AstroConvtlInfo_pFreqListInfo_get(swigCPtr, this);
	    // Built with ownership false, so deleting or collecting the returned wrapper never frees
	    // the native data.
	    return cPtr == 0 ? null : new KN_FrequencyInfo(cPtr, false);
	  }

	  public KN_PrivStatusInfo getPPrivSatusListInfo()
	  {
	    long cPtr = CdeApiJNI.KN_Group_AstroConvtlInfo_pPrivSatusListInfo_get(swigCPtr, this);
	    return cPtr == 0 ? null : new KN_PrivStatusInfo(cPtr, false);
	  }

	  public KN_FrequencyInfo getSelectedFreqInfo()
	  {
	    long cPtr = CdeApiJNI.KN_Group_AstroConvtlInfo_selectedFreqInfo_get(swigCPtr, this);
	    return cPtr == 0 ? null : new KN_FrequencyInfo(cPtr, false);
	  }

	  public void setBIsFreqSelectEnabled(short value)
	  {
	    CdeApiJNI.KN_Group_AstroConvtlInfo_bIsFreqSelectEnabled_set(swigCPtr, this, value);
	  }

	  public void setBIsFreqSelectSyncON(short value)
	  {
	    CdeApiJNI.KN_Group_AstroConvtlInfo_bIsFreqSelectSyncON_set(swigCPtr, this, value);
	  }

	  public void setBIsPrivacyStatusEnabled(short value)
	  {
	    CdeApiJNI.KN_Group_AstroConvtlInfo_bIsPrivacyStatusEnabled_set(swigCPtr, this, value);
	  }

	  public void setIFreqListCount(int value)
	  {
	    CdeApiJNI.KN_Group_AstroConvtlInfo_iFreqListCount_set(swigCPtr, this, value);
	  }

	  public void setIPrivacyStatusListCount(int value)
	  {
	    CdeApiJNI.KN_Group_AstroConvtlInfo_iPrivacyStatusListCount_set(swigCPtr, this, value);
	  }

	  public void setISelectedPrivStatus(int value)
	  {
	    CdeApiJNI.KN_Group_AstroConvtlInfo_selectedPrivStatus_set(swigCPtr, this, value);
	  }

	  public void setPFreqListInfo(KN_FrequencyInfo value)
	  {
	    // The Java object is passed along with its address in the same native call.
	    CdeApiJNI.KN_Group_AstroConvtlInfo_pFreqListInfo_set(swigCPtr, this, KN_FrequencyInfo.getCPtr(value), value);
	  }

	  public void setPPrivSatusListInfo(KN_PrivStatusInfo value)
	  {
	    CdeApiJNI.KN_Group_AstroConvtlInfo_pPrivSatusListInfo_set(swigCPtr, this, KN_PrivStatusInfo.getCPtr(value), value);
	  }

	  public void setSelectedFreqInfo(KN_FrequencyInfo value)
	  {
	    CdeApiJNI.KN_Group_AstroConvtlInfo_selectedFreqInfo_set(swigCPtr, this, KN_FrequencyInfo.getCPtr(value), value);
	  }

	}
