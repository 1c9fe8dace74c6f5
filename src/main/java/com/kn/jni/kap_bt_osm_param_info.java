/*
 * Wraps a native struct by address and reads one string field, pOsmIndex, through CdeApiJNI.
 */
package com.kn.jni;

public class kap_bt_osm_param_info {
  /**
   * Zero marks a wrapper that was deleted or built around address 0.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public kap_bt_osm_param_info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public kap_bt_osm_param_info() {
    this(CdeApiJNI.new_kap_bt_osm_param_info(), true);
  }

  public static long getCPtr(kap_bt_osm_param_info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_kap_bt_osm_param_info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public String getPOsmIndex() {
    // The string comes back from CdeApiJNI without further handling here.
    return CdeApiJNI.kap_bt_osm_param_info_pOsmIndex_get(swigCPtr, this);
  }

}
