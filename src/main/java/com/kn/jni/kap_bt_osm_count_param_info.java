/*
 * Wraps a native struct by address and offers write-only setters for a count, a group name string
 * and a nested parameter block, each forwarded to CdeApiJNI.
 */
package com.kn.jni;

public class kap_bt_osm_count_param_info {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public kap_bt_osm_count_param_info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public kap_bt_osm_count_param_info() {
    this(CdeApiJNI.new_kap_bt_osm_count_param_info(), true);
  }

  public static long getCPtr(kap_bt_osm_count_param_info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_kap_bt_osm_count_param_info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * Passes the long straight to CdeApiJNI with no range check here.
   */
  public void setCount(long value) {
    CdeApiJNI.kap_bt_osm_count_param_info_count_set(swigCPtr, this, value);
  }

  public void setPGroupName(String value) {
    CdeApiJNI.kap_bt_osm_count_param_info_pGroupName_set(swigCPtr, this, value);
  }

  public void setParamInfo(kap_bt_param_info value) {
    // Sends both the inner address, 0 for null, and the wrapper object itself.
    CdeApiJNI.kap_bt_osm_count_param_info_paramInfo_set(swigCPtr, this, kap_bt_param_info.getCPtr(value), value);
  }

}
