/*
 * Wraps the nested data part of a group record, with member URI and new group ID strings passed
 * through CdeApiJNI on swigCPtr. Instances from getData do not own their memory. The no-argument
 * constructor allocates memory that this wrapper frees.
 */
package com.kn.jni;

public class KN_POC_GRP_DATA_T_data
{
		private long swigCPtr;
		public boolean swigCMemOwn;

		public KN_POC_GRP_DATA_T_data(long cPtr, boolean cMemoryOwn) 
		{
			swigCMemOwn = cMemoryOwn;
			swigCPtr = cPtr;
		}
		
		public static long getCPtr(KN_POC_GRP_DATA_T_data obj) {
			return (obj == null) ? 0 : obj.swigCPtr;
		}

	  @Override
	  @SuppressWarnings("deprecation")
	  public void finalize() {
	    delete();
	  }

	  /**
	   * Idempotent and synchronized: the first call zeroes swigCPtr, and the native free runs only
	   * for an owning wrapper.
	   */
	  public synchronized void delete() {
			if (swigCPtr != 0) {
				if (swigCMemOwn) {
					swigCMemOwn = false;
					CdeApiJNI.delete_KN_POC_GRP_DATA_T_data(swigCPtr);
				}
				swigCPtr = 0;
			}
		}

    public void setMemberUri(String value) 
    {
  		CdeApiJNI.KN_POC_GRP_DATA_T_data_memberUri_set(swigCPtr, this, value);
  	}

  	public String getMemberUri() 
  	{
  		return CdeApiJNI.KN_POC_GRP_DATA_T_data_memberUri_get(swigCPtr, this);
  	}

  	public void setNewGrpId(String value) {
  		CdeApiJNI.KN_POC_GRP_DATA_T_data_newGrpId_set(swigCPtr, this, value);
  	}

  	public String getNewGrpId() 
  	{
  		return CdeApiJNI.KN_POC_GRP_DATA_T_data_newGrpId_get(swigCPtr, this);
  	}

   	public KN_POC_GRP_DATA_T_data() {
   		this(CdeApiJNI.new_KN_POC_GRP_DATA_T_data(), true);
  	}
}
