/*
 * Wraps a native struct holding two IP preference enum values and a nested network-info struct,
 * each read and written through CdeApiJNI using the held address; delete frees the struct only if
 * this wrapper owns it.
 */
package com.kn.jni;

public class KN_IP_PREF_INFO {
	  /**
	   * Unlike most wrappers in this package these fields are not transient, so Java serialization
	   * would include them.
	   */
	  public boolean swigCMemOwn;
	  private long swigCPtr;

	  public KN_IP_PREF_INFO(long cPtr, boolean cMemoryOwn)
	  {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  public KN_IP_PREF_INFO()
	  {
	    this(CdeApiJNI.new_KN_IP_PREF_INFO(), true);
	  }

	  public static long getCPtr(KN_IP_PREF_INFO obj)
	  {
	    return obj == null ? 0 : obj.swigCPtr;
	  }

	  public synchronized void delete()
	  {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_IP_PREF_INFO(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }

	  public void finalize()
	  {
	    delete();
	  }

	  public KN_IP_PREFERENCE_E getEConcludedIpPref()
	  {
	    // swigToEnum turns the native int into an enum constant.
	    return KN_IP_PREFERENCE_E
	        .swigToEnum(CdeApiJNI.KN_IP_PREF_INFO_eConcludedIpPref_get(swigCPtr, this));
	  }

	  public KN_IP_PREFERENCE_E getEFallbackIpPref()
	  {
	    return KN_IP_PREFERENCE_E
	        .swigToEnum(CdeApiJNI.KN_IP_PREF_INFO_eFallbackIpPref_get(swigCPtr, this));
	  }

	  public KN_NWK_INFO getSAvailNwkInfo()
	  {
	    long cPtr = CdeApiJNI.KN_IP_PREF_INFO_sAvailNwkInfo_get(swigCPtr, this);
	    // The nested struct comes back as a non-owning view.
	    return cPtr == 0 ? null : new KN_NWK_INFO(cPtr, false);
	  }

	  public void setEConcludedIpPref(KN_IP_PREFERENCE_E value)
	  {
	    // A null value throws NullPointerException at swigValue, before any native write happens.
	    CdeApiJNI.KN_IP_PREF_INFO_eConcludedIpPref_set(swigCPtr, this, value.swigValue());
	  }

	  public void setEFallbackIpPref(KN_IP_PREFERENCE_E value)
	  {
	    CdeApiJNI.KN_IP_PREF_INFO_eFallbackIpPref_set(swigCPtr, this, value.swigValue());
	  }

	  public void setSAvailNwkInfo(KN_NWK_INFO value)
	  {
	    CdeApiJNI.KN_IP_PREF_INFO_sAvailNwkInfo_set(swigCPtr, this, KN_NWK_INFO.getCPtr(value), value);
	  }

	}
