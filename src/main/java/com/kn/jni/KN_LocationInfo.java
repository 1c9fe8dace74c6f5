/*
 * Wraps a native location record whose ten fields (coordinates, accuracies, cell identifiers and a
 * time stamp) are all strings, each read or written by a CdeApiJNI call on the held address.
 * Values cross as Java strings, so numeric-looking fields such as latitude are never parsed or
 * checked here. A wrapper made with the no-argument constructor owns its record; delete frees it
 * once and zeroes the address, and finalize repeats delete when the object is collected.
 */
package com.kn.jni;

public class KN_LocationInfo {
	  /**
	   * Set when delete must free native memory; transient, so serialization skips it.
	   */
	  public transient boolean swigCMemOwn;
	  /**
	   * Native address; zero after delete.
	   */
	  private transient long swigCPtr;

	  public KN_LocationInfo(long cPtr, boolean cMemoryOwn)
	  {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  public KN_LocationInfo()
	  {
	    // Allocates the native record and takes ownership of it.
	    this(CdeApiJNI.new_KN_LocationInfo(), true);
	  }

	  public static long getCPtr(KN_LocationInfo obj)
	  {
	    return obj == null ? 0 : obj.swigCPtr;
	  }

	  public synchronized void delete()
	  {
	    if (swigCPtr != 0) {
	      // The flag drops before the free, so repeated calls do nothing more.
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_LocationInfo(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }

	  public void finalize()
	  {
	    delete();
	  }

	  public String getAltitude()
	  {
	    // Each call reads straight from native memory; nothing is cached in Java.
	    return CdeApiJNI.KN_LocationInfo_altitude_get(swigCPtr, this);
	  }

	  public String getCellId()
	  {
	    return CdeApiJNI.KN_LocationInfo_cellId_get(swigCPtr, this);
	  }

	  public String getHoriztlAccuracy()
	  {
	    return CdeApiJNI.KN_LocationInfo_horiztlAccuracy_get(swigCPtr, this);
	  }

	  public String getLac()
	  {
	    return CdeApiJNI.KN_LocationInfo_lac_get(swigCPtr, this);
	  }

	  public String getLatitude()
	  {
	    return CdeApiJNI.KN_LocationInfo_latitude_get(swigCPtr, this);
	  }

	  public String getLongitude()
	  {
	    return CdeApiJNI.KN_LocationInfo_longitude_get(swigCPtr, this);
	  }

	  public String getMcc()
	  {
	    return CdeApiJNI.KN_LocationInfo_mcc_get(swigCPtr, this);
	  }

	  public String getMnc()
	  {
	    return CdeApiJNI.KN_LocationInfo_mnc_get(swigCPtr, this);
	  }

	  public String getTimeStamp()
	  {
	    return CdeApiJNI.KN_LocationInfo_timeStamp_get(swigCPtr, this);
	  }

	  public String getVerticalAccuracy()
	  {
	    return CdeApiJNI.KN_LocationInfo_verticalAccuracy_get(swigCPtr, this);
	  }

	  public void setAltitude(String value)
	  {
	    // Each call writes straight into the native record.
	    CdeApiJNI.KN_LocationInfo_altitude_set(swigCPtr, this, value);
	  }

	  public void setCellId(String value)
	  {
	    CdeApiJNI.KN_LocationInfo_cellId_set(swigCPtr, this, value);
	  }

	  public void setHoriztlAccuracy(String value)
	  {
	    CdeApiJNI.KN_LocationInfo_horiztlAccuracy_set(swigCPtr, this, value);
	  }

	  public void setLac(String value)
	  {
	    CdeApiJNI.KN_LocationInfo_lac_set(swigCPtr, this, value);
	  }

	  public void setLatitude(String value)
	  {
	    CdeApiJNI.KN_LocationInfo_latitude_set(swigCPtr, this, value);
	  }

	  public void setLongitude(String value)
	  {
	    CdeApiJNI.KN_LocationInfo_longitude_set(swigCPtr, this, value);
	  }

	  public void setMcc(String value)
	  {
	    CdeApiJNI.KN_LocationInfo_mcc_set(swigCPtr, this, value);
	  }

	  public void setMnc(String value)
	  {
	    CdeApiJNI.KN_LocationInfo_mnc_set(swigCPtr, this, value);
	  }

	  public void setTimeStamp(String value)
	  {
	    CdeApiJNI.KN_LocationInfo_timeStamp_set(swigCPtr, this, value);
	  }

	  public void setVerticalAccuracy(String value)
	  {
	    CdeApiJNI.KN_LocationInfo_verticalAccuracy_set(swigCPtr, this, value);
	  }

	}
