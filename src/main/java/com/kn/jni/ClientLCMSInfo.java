/*
 * Wraps a native record by its address and reads or writes each field through static native calls
 * on CdeApiJNI, passing that address plus the wrapper itself. The no-argument constructor
 * allocates a record that this wrapper owns, while the two-argument one adopts an existing address
 * with the ownership it is given. Nested records come back as non-owning wrappers, and delete,
 * also run from finalize, frees an owned record at most once.
 */
package com.kn.jni;

public class ClientLCMSInfo {
	  private long swigCPtr;
	  public boolean swigCMemOwn;

	  public ClientLCMSInfo(long cPtr, boolean cMemoryOwn)
	  {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  public static long getCPtr(ClientLCMSInfo obj) {
	    return obj == null ? 0L : obj.swigCPtr;
	  }

	  @Override
	  public void finalize() {
	    delete();
	  }

	  public synchronized void delete()
	  {
	    if (swigCPtr != 0L) {
	      // Ownership is cleared before the native free, so a second delete, such as finalize
	      // after an explicit call, cannot free the same address twice.
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_ClientLCMSInfo(swigCPtr);
	      }
	      swigCPtr = 0L;
	    }
	  }

	  public void setDeny_info(DenyStatusInfo deny_info)
	  {
	    CdeApiJNI.ClientLCMSInfo_deny_info_set(swigCPtr, this, DenyStatusInfo.getCPtr(deny_info), deny_info);
	  }

	  public DenyStatusInfo getDeny_info() {
	    long cPtr = CdeApiJNI.ClientLCMSInfo_deny_info_get(swigCPtr, this);
	    // The returned wrapper is built with ownership false, so deleting or finalizing it never
	    // frees this memory.
	    return cPtr == 0L ? null : new DenyStatusInfo(cPtr, false);
	  }

	  public void setDeviceDetails(SWIGTYPE_p_void deviceDetails)
	  {
	    CdeApiJNI.ClientLCMSInfo_deviceDetails_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(deviceDetails));
	  }

	  public SWIGTYPE_p_void getDeviceDetails()
	  {
	    long cPtr = CdeApiJNI.ClientLCMSInfo_deviceDetails_get(swigCPtr, this);
	    return cPtr == 0L ? null : new SWIGTYPE_p_void(cPtr, false);
	  }

	  public void setId(String id)
	  {
	    CdeApiJNI.ClientLCMSInfo_id_set(swigCPtr, this, id);
	  }

	  public String getId() {
	    return CdeApiJNI.ClientLCMSInfo_id_get(swigCPtr, this);
	  }

	  public void setStatus(kn_json_status_value status) {
	    CdeApiJNI.ClientLCMSInfo_status_set(swigCPtr, this, status.swigValue());
	  }

	  public kn_json_status_value getStatus(){
	    return kn_json_status_value.swigToEnum(CdeApiJNI.ClientLCMSInfo_status_get(swigCPtr, this));
	  }

	  public void setUpgrade_info(UpgradeStatusInfo upgrade_info){
	    CdeApiJNI.ClientLCMSInfo_upgrade_info_set(swigCPtr, this, UpgradeStatusInfo.getCPtr(upgrade_info), upgrade_info);
	  }

	  public UpgradeStatusInfo getUpgrade_info(){
	    long cPtr = CdeApiJNI.ClientLCMSInfo_upgrade_info_get(swigCPtr, this);
	    return cPtr == 0L ? null : new UpgradeStatusInfo(cPtr, false);
	  }
	  public ClientLCMSInfo() {
	    this(CdeApiJNI.new_ClientLCMSInfo(), true);
	  }
	}
