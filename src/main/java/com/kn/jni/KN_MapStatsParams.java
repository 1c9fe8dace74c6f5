/*
 * Wraps a native statistics record with one plain count and two pointer fields, each read or
 * written through CdeApiJNI. Pointer fields cross as longs. Getters wrap a nonzero result in a
 * non-owning SWIGTYPE handle, and setters unwrap a handle with its getCPtr. The no-arg constructor
 * owns its native record, and delete frees it only while swigCMemOwn is set.
 */
package com.kn.jni;

public class KN_MapStatsParams {
   private transient long swigCPtr;

   /**
    * @hide
    */
   public transient boolean swigCMemOwn;

   /**
    * @hide
    */
   public KN_MapStatsParams(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
   }

   /**
    * @hide
    */
   public KN_MapStatsParams() {
      this(CdeApiJNI.new_KN_MapStatsParams(), true);
   }

   /**
    * @hide
    */
   public static long getCPtr(KN_MapStatsParams obj) {
      return obj == null ? 0L : obj.swigCPtr;
   }

   /**
    * @hide
    */
   public synchronized void delete() {
      if (this.swigCPtr != 0L) {
         if (this.swigCMemOwn) {
            this.swigCMemOwn = false;
            CdeApiJNI.delete_KN_MapStatsParams(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   public void finalize() {
      this.delete();
   }

   public long getMdnCount() {
      return CdeApiJNI.KN_MapStatsParams_mdnCount_get(this.swigCPtr, this);
   }

   public SWIGTYPE_p_int getNumOfMapApiCall() {
      long cPtr = CdeApiJNI.KN_MapStatsParams_numOfMapApiCall_get(this.swigCPtr, this);
      // The handle is built with ownership false, so dropping it never frees the pointed-to ints;
      // a zero pointer yields null.
      return cPtr == 0L ? null : new SWIGTYPE_p_int(cPtr, false);
   }

   public SWIGTYPE_p_p_char getPLocatedMdnList() {
      long cPtr = CdeApiJNI.KN_MapStatsParams_pLocatedMdnList_get(this.swigCPtr, this);
      return cPtr == 0L ? null : new SWIGTYPE_p_p_char(cPtr, false);
   }

   public void setMdnCount(long value) {
      CdeApiJNI.KN_MapStatsParams_mdnCount_set(this.swigCPtr, this, value);
   }

   public void setNumOfMapApiCall(SWIGTYPE_p_int value) {
      // A null value reaches native code as 0 through getCPtr.
      CdeApiJNI.KN_MapStatsParams_numOfMapApiCall_set(this.swigCPtr, this, SWIGTYPE_p_int.getCPtr(value));
   }

   public void setPLocatedMdnList(SWIGTYPE_p_p_char value) {
      CdeApiJNI.KN_MapStatsParams_pLocatedMdnList_set(this.swigCPtr, this, SWIGTYPE_p_p_char.getCPtr(value));
   }
}
