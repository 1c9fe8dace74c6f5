/*
 * Wraps a native parameter struct of one short flag and six numeric fields, each read and written
 * by a CdeApiJNI call on the held address. Java long carries the numeric fields. The ownership set
 * at construction decides whether delete frees the struct, and finalize calls delete when the
 * object is collected.
 */
package com.kn.jni;

public class KN_Location_ConfigParams {
	  public transient boolean swigCMemOwn;
	  private transient long swigCPtr;

	  public KN_Location_ConfigParams(long cPtr, boolean cMemoryOwn)
	  {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  public KN_Location_ConfigParams()
	  {
	    // Allocates and owns the struct; the getters in KN_Location_ConfigInfo instead use the
	    // two-argument constructor with ownership false.
	    this(CdeApiJNI.new_KN_Location_ConfigParams(), true);
	  }

	  public static long getCPtr(KN_Location_ConfigParams obj)
	  {
	    return obj == null ? 0 : obj.swigCPtr;
	  }

	  public synchronized void delete()
	  {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        // The flag is cleared before the free, so a repeated or concurrent delete frees
	        // nothing more.
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_Location_ConfigParams(swigCPtr);
	      }
	      // Zeroed whatever the ownership, so later accessors pass address zero to native code.
	      swigCPtr = 0;
	    }
	  }

	  public void finalize()
	  {
	    delete();
	  }

	  public short getIsApplicable()
	  {
	    // The flag is read as a short, not a boolean.
	    return CdeApiJNI.KN_Location_ConfigParams_isApplicable_get(swigCPtr, this);
	  }

	  public long getLowBatteryPercentage()
	  {
	    return CdeApiJNI.KN_Location_ConfigParams_lowBatteryPercentage_get(swigCPtr, this);
	  }

	  public long getMaxGpsTimeout()
	  {
	    return CdeApiJNI.KN_Location_ConfigParams_maxGpsTimeout_get(swigCPtr, this);
	  }

	  public long getMaxStalenessTime()
	  {
	    return CdeApiJNI.KN_Location_ConfigParams_maxStalenessTime_get(swigCPtr, this);
	  }

	  public long getMinIntvl()
	  {
	    return CdeApiJNI.KN_Location_ConfigParams_minIntvl_get(swigCPtr, this);
	  }

	  public long getPeriodicIntvl()
	  {
	    return CdeApiJNI.KN_Location_ConfigParams_periodicIntvl_get(swigCPtr, this);
	  }

	  public long getTravelledDistance()
	  {
	    return CdeApiJNI.KN_Location_ConfigParams_travelledDistance_get(swigCPtr, this);
	  }

	  public void setIsApplicable(short value)
	  {
	    CdeApiJNI.KN_Location_ConfigParams_isApplicable_set(swigCPtr, this, value);
	  }

	  public void setLowBatteryPercentage(long value)
	  {
	    // Java makes no range check; the value goes straight into native memory.
	    CdeApiJNI.KN_Location_ConfigParams_lowBatteryPercentage_set(swigCPtr, this, value);
	  }

	  public void setMaxGpsTimeout(long value)
	  {
	    CdeApiJNI.KN_Location_ConfigParams_maxGpsTimeout_set(swigCPtr, this, value);
	  }

	  public void setMaxStalenessTime(long value)
	  {
	    CdeApiJNI.KN_Location_ConfigParams_maxStalenessTime_set(swigCPtr, this, value);
	  }

	  public void setMinIntvl(long value)
	  {
	    CdeApiJNI.KN_Location_ConfigParams_minIntvl_set(swigCPtr, this, value);
	  }

	  public void setPeriodicIntvl(long value)
	  {
	    CdeApiJNI.KN_Location_ConfigParams_periodicIntvl_set(swigCPtr, this, value);
	  }

	  public void setTravelledDistance(long value)
	  {
	    CdeApiJNI.KN_Location_ConfigParams_travelledDistance_set(swigCPtr, this, value);
	  }

	}
