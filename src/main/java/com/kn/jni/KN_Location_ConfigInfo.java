/*
 * Wraps a native location-configuration struct: a scope enum, two nested KN_Location_ConfigParams
 * structs (emerConfig and nonEmerConfig), a pointer-to-pointer of fence configurations, a fence
 * count and a trigger value. Nested structs come back as non-owning wrappers, or null when the
 * native pointer is zero. Setters pass the nested object's address together with the object.
 */
package com.kn.jni;

public class KN_Location_ConfigInfo {
	  public transient boolean swigCMemOwn;
	  private transient long swigCPtr;

	  public KN_Location_ConfigInfo(long cPtr, boolean cMemoryOwn)
	  {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  public KN_Location_ConfigInfo()
	  {
	    this(CdeApiJNI.new_KN_Location_ConfigInfo(), true);
	  }

	  public static long getCPtr(KN_Location_ConfigInfo obj)
	  {
	    return obj == null ? 0 : obj.swigCPtr;
	  }

	  public synchronized void delete()
	  {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        // Ownership is cleared before the free, so a second delete is a no-op.
	        CdeApiJNI.delete_KN_Location_ConfigInfo(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }

	  public void finalize()
	  {
	    delete();
	  }

	  public KN_LOCATION_CONFIG_SCOPE getConfigScope()
	  {
	    // swigToEnum maps the native int to an enum constant.
	    return KN_LOCATION_CONFIG_SCOPE
	        .swigToEnum(CdeApiJNI.KN_Location_ConfigInfo_configScope_get(swigCPtr, this));
	  }

	  public KN_Location_ConfigParams getEmerConfig()
	  {
	    long cPtr = CdeApiJNI.KN_Location_ConfigInfo_emerConfig_get(swigCPtr, this);
	    // A non-owning view, so deleting or collecting it never frees the native data.
	    return cPtr == 0 ? null : new KN_Location_ConfigParams(cPtr, false);
	  }

	  public SWIGTYPE_p_p__KN_Fence_ConfigInfo getFenceConfig()
	  {
	    long cPtr = CdeApiJNI.KN_Location_ConfigInfo_fenceConfig_get(swigCPtr, this);
	    // The fence list comes back as an opaque pointer wrapper without ownership.
	    return cPtr == 0 ? null : new SWIGTYPE_p_p__KN_Fence_ConfigInfo(cPtr, false);
	  }

	  public long getNoOfFences()
	  {
	    return CdeApiJNI.KN_Location_ConfigInfo_noOfFences_get(swigCPtr, this);
	  }

	  public KN_Location_ConfigParams getNonEmerConfig()
	  {
	    long cPtr = CdeApiJNI.KN_Location_ConfigInfo_nonEmerConfig_get(swigCPtr, this);
	    return cPtr == 0 ? null : new KN_Location_ConfigParams(cPtr, false);
	  }

	  public long getTriggerCriterias()
	  {
	    return CdeApiJNI.KN_Location_ConfigInfo_triggerCriterias_get(swigCPtr, this);
	  }

	  public void setConfigScope(KN_LOCATION_CONFIG_SCOPE value)
	  {
	    // A null value throws NullPointerException at swigValue before anything is written.
	    CdeApiJNI.KN_Location_ConfigInfo_configScope_set(swigCPtr, this, value.swigValue());
	  }

	  public void setEmerConfig(KN_Location_ConfigParams value)
	  {
	    // The object is passed along with its address in the same native call.
	    CdeApiJNI.KN_Location_ConfigInfo_emerConfig_set(swigCPtr, this,
	        KN_Location_ConfigParams.getCPtr(value), value);
	  }

	  public void setFenceConfig(SWIGTYPE_p_p__KN_Fence_ConfigInfo value)
	  {
	    // Only the raw address is passed, with no Java object, in contrast to the other struct
	    // setters here.
	    CdeApiJNI.KN_Location_ConfigInfo_fenceConfig_set(swigCPtr, this,
	        SWIGTYPE_p_p__KN_Fence_ConfigInfo.getCPtr(value));
	  }

	  public void setNoOfFences(long value)
	  {
	    CdeApiJNI.KN_Location_ConfigInfo_noOfFences_set(swigCPtr, this, value);
	  }

	  public void setNonEmerConfig(KN_Location_ConfigParams value)
	  {
	    CdeApiJNI.KN_Location_ConfigInfo_nonEmerConfig_set(swigCPtr, this,
	        KN_Location_ConfigParams.getCPtr(value), value);
	  }

	  public void setTriggerCriterias(long value)
	  {
	    CdeApiJNI.KN_Location_ConfigInfo_triggerCriterias_set(swigCPtr, this, value);
	  }

	}
