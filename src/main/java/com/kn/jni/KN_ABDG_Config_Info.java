/*
 * Wraps a native record of three limit values held as Java longs, each passed to or read from
 * CdeApiJNI along with the record's address and this wrapper. A wrapper made with ownership frees
 * the record on its first delete or finalize; later calls find address 0 and do nothing.
 */
package com.kn.jni;

public class KN_ABDG_Config_Info {
	  private long swigCPtr;

	  public boolean swigCMemOwn;

	  public KN_ABDG_Config_Info(long cPtr, boolean cMemoryOwn)
	  {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  public static long getCPtr(KN_ABDG_Config_Info obj) {
		    return obj == null ? 0L : obj.swigCPtr;
		  }

	  @Override
	  public void finalize()
	  {
	    delete();
	  }

	  /**
	   * Synchronized so that an explicit delete racing with finalize cannot both see ownership set
	   * and free the record twice.
	   */
	  public synchronized void delete() {
	    if (this.swigCPtr != 0L) {
	      if (this.swigCMemOwn) {
	        this.swigCMemOwn = false;
	        CdeApiJNI.delete_KN_ABDG_Config_Info(this.swigCPtr);
	      }
	      this.swigCPtr = 0L;
	    }
	  }

	  public void setMaxABDG(long maxABDG) {
	    CdeApiJNI.KN_ABDG_Config_Info_maxABDG_set(this.swigCPtr, this, maxABDG);
	  }

	  public long getMaxABDG() {
	    return CdeApiJNI.KN_ABDG_Config_Info_maxABDG_get(this.swigCPtr, this);
	  }

	  public void setMaxLargeABDGInCorp(long maxLargeABDGInCorp){
	    CdeApiJNI.KN_ABDG_Config_Info_maxLargeABDGInCorp_set(this.swigCPtr, this, maxLargeABDGInCorp);
	  }

	  public long getMaxLargeABDGInCorp(){
	    return CdeApiJNI.KN_ABDG_Config_Info_maxLargeABDGInCorp_get(this.swigCPtr, this);
	  }

	  public void setMaxUsersInLargeABDG(long maxUsersInLargeABDG){
	    CdeApiJNI.KN_ABDG_Config_Info_maxUsersInLargeABDG_set(this.swigCPtr, this, maxUsersInLargeABDG);
	  }

	  public long getMaxUsersInLargeABDG(){
	    return CdeApiJNI.KN_ABDG_Config_Info_maxUsersInLargeABDG_get(this.swigCPtr, this);
	  }

	  public KN_ABDG_Config_Info(){
	    this(CdeApiJNI.new_KN_ABDG_Config_Info(), true);
	  }
}
