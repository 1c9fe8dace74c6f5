/*
 * Wraps a native configuration record of eight text fields, each with a setter and getter that
 * pass the record's address and this wrapper to a matching CdeApiJNI native call. The address and
 * ownership flag are transient, so Java serialization does not carry them. The no-argument
 * constructor allocates and owns a record; delete, also run from finalize, frees it only while
 * owned and then sets the address to 0 so later deletes return at once.
 */
package com.kn.jni;

public class KN_CBL_Config_Info {
	  private transient long swigCPtr;
	  public transient boolean swigCMemOwn;

	  /**
	   * Adopts an existing address; with cMemoryOwn false, delete only clears the address and
	   * leaves the native record alone.
	   */
	  public KN_CBL_Config_Info(long cPtr, boolean cMemoryOwn){
	    this.swigCMemOwn = cMemoryOwn;
	    this.swigCPtr = cPtr;
	  }

	  public static long getCPtr(KN_CBL_Config_Info obj)
	  {
	    return obj == null ? 0L : obj.swigCPtr;
	  }

	  @Override
	  public void finalize() {
	    delete();
	  }

	  public synchronized void delete(){
	    // Ownership is cleared before the native free, so even if that call throws, no later
	    // delete tries to free the same address again.
	    if (this.swigCPtr != 0L) {
	      if (this.swigCMemOwn) {
	        this.swigCMemOwn = false;
	        CdeApiJNI.delete_KN_CBL_Config_Info(this.swigCPtr);
	      }
	      this.swigCPtr = 0L;
	    }
	  }

	  public void setAuth_cell_uri(String auth_cell_uri){
	    // The string goes to native code as given; each setter below follows the same pattern,
	    // differing only in the native field it writes.
	    CdeApiJNI.KN_CBL_Config_Info_auth_cell_uri_set(this.swigCPtr, this, auth_cell_uri);
	  }

	  public String getAuth_cell_uri(){
	    return CdeApiJNI.KN_CBL_Config_Info_auth_cell_uri_get(this.swigCPtr, this);
	  }

	  public void setAuth_wifi_uri(String auth_wifi_uri){
	    CdeApiJNI.KN_CBL_Config_Info_auth_wifi_uri_set(this.swigCPtr, this, auth_wifi_uri);
	  }

	  public String getAuth_wifi_uri(){
	    return CdeApiJNI.KN_CBL_Config_Info_auth_wifi_uri_get(this.swigCPtr, this);
	  }

	  public void setMap_gcell_uri(String map_gcell_uri){
	    CdeApiJNI.KN_CBL_Config_Info_map_gcell_uri_set(this.swigCPtr, this, map_gcell_uri);
	  }

	  public String getMap_gcell_uri(){
	    return CdeApiJNI.KN_CBL_Config_Info_map_gcell_uri_get(this.swigCPtr, this);
	  }

	  public void setMap_cell_uri(String map_cell_uri){
	    CdeApiJNI.KN_CBL_Config_Info_map_cell_uri_set(this.swigCPtr, this, map_cell_uri);
	  }

	  public String getMap_cell_uri(){
	    return CdeApiJNI.KN_CBL_Config_Info_map_cell_uri_get(this.swigCPtr, this);
	  }

	  public void setMap_gwifi_uri(String map_gwifi_uri){
	    CdeApiJNI.KN_CBL_Config_Info_map_gwifi_uri_set(this.swigCPtr, this, map_gwifi_uri);
	  }

	  public String getMap_gwifi_uri(){
	    return CdeApiJNI.KN_CBL_Config_Info_map_gwifi_uri_get(this.swigCPtr, this);
	  }

	  public void setMap_wifi_uri(String map_wifi_uri){
	    CdeApiJNI.KN_CBL_Config_Info_map_wifi_uri_set(this.swigCPtr, this, map_wifi_uri);
	  }

	  public String getMap_wifi_uri(){
	    return CdeApiJNI.KN_CBL_Config_Info_map_wifi_uri_get(this.swigCPtr, this);
	  }

	  public void setSgw_root_cell_uri(String sgw_root_cell_uri){
	    CdeApiJNI.KN_CBL_Config_Info_sgw_root_cell_uri_set(this.swigCPtr, this, sgw_root_cell_uri);
	  }

	  public String getSgw_root_cell_uri(){
	    return CdeApiJNI.KN_CBL_Config_Info_sgw_root_cell_uri_get(this.swigCPtr, this);
	  }

	  public void setSgw_root_wifi_uri(String sgw_root_wifi_uri){
	    CdeApiJNI.KN_CBL_Config_Info_sgw_root_wifi_uri_set(this.swigCPtr, this, sgw_root_wifi_uri);
	  }

	  public String getSgw_root_wifi_uri(){
	    return CdeApiJNI.KN_CBL_Config_Info_sgw_root_wifi_uri_get(this.swigCPtr, this);
	  }

	  public KN_CBL_Config_Info(){
	    this(CdeApiJNI.new_KN_CBL_Config_Info(), true);
	  }
}
