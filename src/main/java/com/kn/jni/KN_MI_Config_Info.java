/*
 * Wraps a native configuration record held by a raw pointer and reads or writes its two numeric
 * fields through CdeApiJNI. The no-arg constructor allocates the record natively and owns it. A
 * wrapper built from an existing pointer frees it only when cMemoryOwn is true. Freeing happens at
 * most once, in delete or in finalize.
 */
package com.kn.jni;

public class KN_MI_Config_Info {
   private transient long swigCPtr;

   /**
    * @hide
    */
   public transient boolean swigCMemOwn;

   /**
    * @hide
    */
   public KN_MI_Config_Info(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
   }

   /**
    * @hide
    */
   public KN_MI_Config_Info() {
      this(CdeApiJNI.new_KN_MI_Config_Info(), true);
   }

   /**
    * @hide
    */
   public static long getCPtr(KN_MI_Config_Info obj) {
      return obj == null ? 0L : obj.swigCPtr;
   }

   /**
    * @hide
    */
   public synchronized void delete() {
      // The pointer is zeroed even when this wrapper does not own the memory, so a second delete
      // does nothing.
      if (this.swigCPtr != 0L) {
         if (this.swigCMemOwn) {
            this.swigCMemOwn = false;
            CdeApiJNI.delete_KN_MI_Config_Info(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   public void finalize() {
      this.delete();
   }

   public long getMaxSimulFdTxns() {
      return CdeApiJNI.KN_MI_Config_Info_maxSimulFdTxns_get(this.swigCPtr, this);
   }

   public long getMaxSimulSdsTxns() {
      return CdeApiJNI.KN_MI_Config_Info_maxSimulSdsTxns_get(this.swigCPtr, this);
   }

   public void setMaxSimulFdTxns(long value) {
      CdeApiJNI.KN_MI_Config_Info_maxSimulFdTxns_set(this.swigCPtr, this, value);
   }

   public void setMaxSimulSdsTxns(long value) {
      CdeApiJNI.KN_MI_Config_Info_maxSimulSdsTxns_set(this.swigCPtr, this, value);
   }
}
