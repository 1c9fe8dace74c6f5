/*
 * Wraps a native one-to-one SDS config record with four int fields. Each accessor passes the
 * wrapper's address to its CdeApiJNI counterpart, so the values live only in native memory.
 * Ownership follows the constructor used: the no-argument form owns and frees its record, while
 * the address form frees it only when told that it owns it.
 */
package com.kn.jni;

public class KN_SDS_One_To_One_Config_Info {
  public boolean swigCMemOwn;
  private long swigCPtr;

  public KN_SDS_One_To_One_Config_Info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_SDS_One_To_One_Config_Info() {
        this(CdeApiJNI.new_KN_SDS_One_To_One_Config_Info(), true);
  }

  public static long getCPtr(KN_SDS_One_To_One_Config_Info obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized, so concurrent calls free the record only once.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_SDS_One_To_One_Config_Info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
        delete();
  }

  public int getIMax_User_PreDef_Msg() {
    return CdeApiJNI.KN_SDS_One_To_One_Config_Info_iMax_User_PreDef_Msg_get(swigCPtr, this);
  }

  public int getMaxDataSize() {
    return CdeApiJNI.KN_SDS_One_To_One_Config_Info_maxDataSize_get(swigCPtr, this);
  }

  public int getMaxDataSizeSingleReq() {
    return CdeApiJNI.KN_SDS_One_To_One_Config_Info_maxDataSizeSingleReq_get(swigCPtr, this);
  }

  /**
   * Returned as a raw int; no unit conversion is done here.
   */
  public int getTReadDeliveredDispNotifTimerVal() {
    return CdeApiJNI.KN_SDS_One_To_One_Config_Info_tReadDeliveredDispNotifTimerVal_get(swigCPtr, this);
  }

  public void setIMax_User_PreDef_Msg(int value) {
    CdeApiJNI.KN_SDS_One_To_One_Config_Info_iMax_User_PreDef_Msg_set(swigCPtr, this, value);
  }

  public void setMaxDataSize(int value) {
    CdeApiJNI.KN_SDS_One_To_One_Config_Info_maxDataSize_set(swigCPtr, this, value);
  }

  public void setMaxDataSizeSingleReq(int value) {
    CdeApiJNI.KN_SDS_One_To_One_Config_Info_maxDataSizeSingleReq_set(swigCPtr, this, value);
  }

  public void setTReadDeliveredDispNotifTimerVal(int value) {
    CdeApiJNI.KN_SDS_One_To_One_Config_Info_tReadDeliveredDispNotifTimerVal_set(swigCPtr, this, value);
  }

}
