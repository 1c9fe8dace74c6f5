/*
 * Holds a native settings record behind a pointer and reads or writes its string fields through
 * CdeApiJNI, one native call per accessor, with nothing cached in Java. Ownership follows
 * swigCMemOwn: the no-arg constructor allocates natively and owns the result. delete frees the
 * record at most once, after which swigCPtr is 0.
 */
package com.kn.jni;

public class KN_MSync_And_PTX_Config_Info {
  private long swigCPtr;
  public boolean swigCMemOwn;
  
  public KN_MSync_And_PTX_Config_Info(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public KN_MSync_And_PTX_Config_Info() {
    this(CdeApiJNI.new_KN_MSync_And_PTX_Config_Info(), true);
  }
  
  public static long getCPtr(KN_MSync_And_PTX_Config_Info obj) {
    // A null wrapper yields 0, so native code receives a zero pointer instead of Java throwing a
    // NullPointerException here.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_MSync_And_PTX_Config_Info(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  /**
   * aAuthKey has a getter but no setter in this class, so Java code can read it but not change it.
   */
  public String getAAuthKey() {
    return CdeApiJNI.KN_MSync_And_PTX_Config_Info_aAuthKey_get(swigCPtr, this);
  }
  
  public String getAAuthURI() {
    return CdeApiJNI.KN_MSync_And_PTX_Config_Info_aAuthURI_get(swigCPtr, this);
  }
  
  public String getAPTT_Data_URI() {
    return CdeApiJNI.KN_MSync_And_PTX_Config_Info_aPTT_Data_URI_get(swigCPtr, this);
  }
  
  public String getAPTX_URI() {
    return CdeApiJNI.KN_MSync_And_PTX_Config_Info_aPTX_URI_get(swigCPtr, this);
  }
  
  public String getAPV() {
    return CdeApiJNI.KN_MSync_And_PTX_Config_Info_aPV_get(swigCPtr, this);
  }
  
  public String getAUserID() {
    return CdeApiJNI.KN_MSync_And_PTX_Config_Info_aUserID_get(swigCPtr, this);
  }
  
  public void setAAuthURI(String value) {
    CdeApiJNI.KN_MSync_And_PTX_Config_Info_aAuthURI_set(swigCPtr, this, value);
  }
  
  public void setAPTT_Data_URI(String value) {
    CdeApiJNI.KN_MSync_And_PTX_Config_Info_aPTT_Data_URI_set(swigCPtr, this, value);
  }
  
  public void setAPTX_URI(String value) {
    CdeApiJNI.KN_MSync_And_PTX_Config_Info_aPTX_URI_set(swigCPtr, this, value);
  }
  
  public void setAPV(String value) {
    CdeApiJNI.KN_MSync_And_PTX_Config_Info_aPV_set(swigCPtr, this, value);
  }
  
  public void setAUserID(String value) {
    CdeApiJNI.KN_MSync_And_PTX_Config_Info_aUserID_set(swigCPtr, this, value);
  }
}
