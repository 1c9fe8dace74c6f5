/*
 * Wraps a native location report: a name, a URI, a list of group IDs with its count, a location
 * record, a GPS record, and two numeric fields. Strings and numbers are copied across on each
 * call, while nested records are reached by address through non-owning wrappers.
 */
package com.kn.jni;

public class KN_New_Loc_Info {
	  /**
	   * Transient, so serialization skips both fields, and a deserialized copy holds address 0 and
	   * does not own any memory.
	   */
	  private transient long swigCPtr;
	  public transient boolean swigCMemOwn;

	  public KN_New_Loc_Info(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  public KN_New_Loc_Info() {
	    this(CdeApiJNI.new_KN_New_Loc_Info(), true);
	  }

	  public static long getCPtr(KN_New_Loc_Info obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }

	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_New_Loc_Info(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }

	  public void finalize() {
	    delete();
	  }

	  /**
	   * The count is set through its own native call; this class does not derive it from the group
	   * ID list.
	   */
	  public void setGroupIDCount(int value) {
	    CdeApiJNI.KN_New_Loc_Info_groupIDCount_set(swigCPtr, this, value);
	  }

	  public int getGroupIDCount() {
	    return CdeApiJNI.KN_New_Loc_Info_groupIDCount_get(swigCPtr, this);
	  }

	  public void setName(String value) {
	    CdeApiJNI.KN_New_Loc_Info_name_set(swigCPtr, this, value);
	  }

	  public String getName() {
	    return CdeApiJNI.KN_New_Loc_Info_name_get(swigCPtr, this);
	  }

	  public void setUri(String value) {
	    CdeApiJNI.KN_New_Loc_Info_uri_set(swigCPtr, this, value);
	  }

	  public String getUri() {
	    return CdeApiJNI.KN_New_Loc_Info_uri_get(swigCPtr, this);
	  }

	  /**
	   * Takes an opaque char pointer-array wrapper and sends only its address; the getter instead
	   * returns a Java String array.
	   */
	  public void setGroupIDList(SWIGTYPE_p_p_char value) {
	    CdeApiJNI.KN_New_Loc_Info_groupIDList_set(swigCPtr, this, SWIGTYPE_p_p_char.getCPtr(value));
	  }

	  public String[] getGroupIDList() {
	    return CdeApiJNI.KN_New_Loc_Info_groupIDList_get(swigCPtr, this);
	  }

	  public void setLocInfo(KN_Location_Info value) {
	    CdeApiJNI.KN_New_Loc_Info_locInfo_set(swigCPtr, this, KN_Location_Info.getCPtr(value), value);
	  }

	  public KN_Location_Info getLocInfo() {
	    long cPtr = CdeApiJNI.KN_New_Loc_Info_locInfo_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new KN_Location_Info(cPtr, false);
	  }

	  /**
	   * Carried as a Java long and passed through unchanged.
	   */
	  public void setReportType(long value) {
	    CdeApiJNI.KN_New_Loc_Info_reportType_set(swigCPtr, this, value);
	  }

	  public long getReportType() {
	    return CdeApiJNI.KN_New_Loc_Info_reportType_get(swigCPtr, this);
	  }

	  public void setTriggerInfo(long value) {
	    CdeApiJNI.KN_New_Loc_Info_triggerInfo_set(swigCPtr, this, value);
	  }

	  public long getTriggerInfo() {
	    return CdeApiJNI.KN_New_Loc_Info_triggerInfo_get(swigCPtr, this);
	  }

	  public void setGpsInfo(KN_GPS_Info value) {
	    CdeApiJNI.KN_New_Loc_Info_gpsInfo_set(swigCPtr, this, KN_GPS_Info.getCPtr(value), value);
	  }

	  /**
	   * A native address of 0 yields null; otherwise the wrapper never frees the GPS record.
	   */
	  public KN_GPS_Info getGpsInfo() {
	    long cPtr = CdeApiJNI.KN_New_Loc_Info_gpsInfo_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new KN_GPS_Info(cPtr, false);
	  }

	
}
