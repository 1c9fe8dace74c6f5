/*
 * Exposes six string fields of a native provider record as getter and setter pairs: client_id,
 * secret_key, pri_cell_uri, pri_wifi_uri, geo_cell_uri and geo_wifi_uri. Each pair forwards to
 * CdeApiJNI with the stored pointer. No value is held in Java, so every call reads or writes
 * native memory. The wrapper owns that memory when built with the no-arg constructor and releases
 * it through delete, which finalize also calls.
 */
package com.kn.jni;

public class KN_Map_Provider_Info {
   private transient long swigCPtr;
   /** @hide */
   public transient boolean swigCMemOwn;
   /** @hide */
   public KN_Map_Provider_Info(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
   }
     /** @hide */
   public KN_Map_Provider_Info() {
      this(CdeApiJNI.new_KN_Map_Provider_Info(), true);
   }
   /** @hide */
   public static long getCPtr(KN_Map_Provider_Info obj) {
      return obj == null ? 0L : obj.swigCPtr;
   }
   /** @hide */
   public synchronized void delete() {
      // delete is synchronized and clears swigCMemOwn before freeing, so finalize and an explicit
      // call cannot both pass the ownership check and free the record twice.
      if (this.swigCPtr != 0L) {
         if (this.swigCMemOwn) {
            this.swigCMemOwn = false;
            CdeApiJNI.delete_KN_Map_Provider_Info(this.swigCPtr);
         }
        this.swigCPtr = 0L;
      }
   }
     /** @hide */
   public void finalize() {
      delete();
   }
     /** @hide */
   public String getClient_id() {
      // Passing this beside the pointer keeps the wrapper reachable during the native call, so its
      // finalizer cannot free the record mid-call.
      return CdeApiJNI.KN_Map_Provider_Info_client_id_get(this.swigCPtr, this);
   }
     /** @hide */
   public String getGeo_cell_uri() {
      return CdeApiJNI.KN_Map_Provider_Info_geo_cell_uri_get(this.swigCPtr, this);
   }
     /** @hide */
   public String getGeo_wifi_uri() {
      return CdeApiJNI.KN_Map_Provider_Info_geo_wifi_uri_get(this.swigCPtr, this);
   }
     /** @hide */
   public String getPri_cell_uri() {
      return CdeApiJNI.KN_Map_Provider_Info_pri_cell_uri_get(this.swigCPtr, this);
   }
     /** @hide */
   public String getPri_wifi_uri() {
      return CdeApiJNI.KN_Map_Provider_Info_pri_wifi_uri_get(this.swigCPtr, this);
   }
     /** @hide */
   public String getSecret_key() {
      return CdeApiJNI.KN_Map_Provider_Info_secret_key_get(this.swigCPtr, this);
   }
     /** @hide */
   public void setClient_id(String client_id) {
      CdeApiJNI.KN_Map_Provider_Info_client_id_set(this.swigCPtr, this, client_id);
   }
     /** @hide */
   public void setGeo_cell_uri(String geo_cell_uri) {
      CdeApiJNI.KN_Map_Provider_Info_geo_cell_uri_set(this.swigCPtr, this, geo_cell_uri);
   }
     /** @hide */
   public void setGeo_wifi_uri(String geo_wifi_uri) {
      CdeApiJNI.KN_Map_Provider_Info_geo_wifi_uri_set(this.swigCPtr, this, geo_wifi_uri);
   }
     /** @hide */
   public void setPri_cell_uri(String pri_cell_uri) {
      CdeApiJNI.KN_Map_Provider_Info_pri_cell_uri_set(this.swigCPtr, this, pri_cell_uri);
   }
     /** @hide */
   public void setPri_wifi_uri(String pri_wifi_uri) {
      CdeApiJNI.KN_Map_Provider_Info_pri_wifi_uri_set(this.swigCPtr, this, pri_wifi_uri);
   }
     /** @hide */
   public void setSecret_key(String secret_key) {
      CdeApiJNI.KN_Map_Provider_Info_secret_key_set(this.swigCPtr, this, secret_key);
   }
}
