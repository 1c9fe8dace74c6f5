/*
 * Wraps a native configuration record with an enable flag held as a short, a minimum character
 * count and a maximum page size. Each field is passed straight through CdeApiJNI on swigCPtr. The
 * no-argument constructor allocates owned memory that finalize or delete frees at most once. A
 * wrapper built with ownership false is only detached.
 */
package com.kn.jni;

public class KN_PDS_ConfigInfo 
{
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_PDS_ConfigInfo(long cPtr, boolean cMemoryOwn) 
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_PDS_ConfigInfo obj) 
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() 
  {
    delete();
  }

  /**
   * Synchronized and idempotent: swigCPtr is zeroed after the first call.
   */
  public synchronized void delete() 
  {
    if (swigCPtr != 0) 
    {
      if (swigCMemOwn) 
      {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_PDS_ConfigInfo(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }

  /**
   * The flag is a plain short, and this class gives no meaning to its values.
   */
  public void setIsPDSEnabled(short value) {
    CdeApiJNI.KN_PDS_ConfigInfo_isPDSEnabled_set(swigCPtr, this, value);
  }

  public short getIsPDSEnabled() {
    return CdeApiJNI.KN_PDS_ConfigInfo_isPDSEnabled_get(swigCPtr, this);
  }

  public void setMinCharForPDS(int value) {
    CdeApiJNI.KN_PDS_ConfigInfo_minCharForPDS_set(swigCPtr, this, value);
  }

  public int getMinCharForPDS() {
    return CdeApiJNI.KN_PDS_ConfigInfo_minCharForPDS_get(swigCPtr, this);
  }

  public void setMaxPageSize(long value) {
    CdeApiJNI.KN_PDS_ConfigInfo_maxPageSize_set(swigCPtr, this, value);
  }

  public long getMaxPageSize() {
    return CdeApiJNI.KN_PDS_ConfigInfo_maxPageSize_get(swigCPtr, this);
  }

  public KN_PDS_ConfigInfo() {
    this(CdeApiJNI.new_KN_PDS_ConfigInfo(), true);
  }

}
