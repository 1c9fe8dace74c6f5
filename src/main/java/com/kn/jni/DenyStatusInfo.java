/*
 * Holds a native record of text and integer fields, each read and written by a static native call
 * on CdeApiJNI that receives the record's address and this wrapper. Memory ownership follows the
 * flag given at construction: delete, also called from finalize, frees the record only when the
 * flag is set, then zeroes the address.
 */
package com.kn.jni;

public class DenyStatusInfo {
	 private long swigCPtr;
	  public boolean swigCMemOwn;

	  public DenyStatusInfo(long cPtr, boolean cMemoryOwn)
	  {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  /**
	   * A null wrapper maps to address 0, which is what ClientLCMSInfo.setDeny_info passes on when
	   * given null.
	   */
	  public static long getCPtr(DenyStatusInfo obj){
		    return obj == null ? 0L : obj.swigCPtr;
		  }
	  @Override
	  public void finalize()
	  {
	    delete();
	  }

	  public synchronized void delete() {
	    if (swigCPtr != 0L) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_DenyStatusInfo(swigCPtr);
	      }
	      swigCPtr = 0L;
	    }
	  }

	  public void setStart_date(String start_date) {
	    CdeApiJNI.DenyStatusInfo_start_date_set(swigCPtr, this, start_date);
	  }

	  public String getStart_date() {
	    return CdeApiJNI.DenyStatusInfo_start_date_get(swigCPtr, this);
	  }

	  public void setStatus_code(int status_code){
	    CdeApiJNI.DenyStatusInfo_status_code_set(swigCPtr, this, status_code);
	  }

	  public int getStatus_code(){
	    return CdeApiJNI.DenyStatusInfo_status_code_get(swigCPtr, this);
	  }

	  public void setStatus_txt(String status_txt){
	    CdeApiJNI.DenyStatusInfo_status_txt_set(swigCPtr, this, status_txt);
	  }

	  public String getStatus_txt(){
	    return CdeApiJNI.DenyStatusInfo_status_txt_get(swigCPtr, this);
	  }

	  public void setStatus_url(String status_url){
	    CdeApiJNI.DenyStatusInfo_status_url_set(swigCPtr, this, status_url);
	  }

	  public String getStatus_url() {
	    return CdeApiJNI.DenyStatusInfo_status_url_get(swigCPtr, this);
	  }

	  public void setUser_notify_mand(int user_notify_mand) {
	    CdeApiJNI.DenyStatusInfo_user_notify_mand_set(swigCPtr, this, user_notify_mand);
	  }
	  public int getUser_notify_mand(){
	    return CdeApiJNI.DenyStatusInfo_user_notify_mand_get(swigCPtr, this);
	  }
	  public DenyStatusInfo(){
		  // Allocates a fresh native record and takes ownership, so this wrapper's delete frees
		  // it.
		  this(CdeApiJNI.new_DenyStatusInfo(), true);
	  }
}
