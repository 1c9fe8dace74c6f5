/*
 * Wraps a native delivery report with a total count, a success count and four failure counts by
 * cause (missed, offline, rejected, unavailable), each an int read and written through CdeApiJNI.
 * Instances from the no-argument constructor own their native record and free it in delete or,
 * failing that, at finalization. Instances built from an address with false never free it. No
 * count is derived from the others here, so getTotalCount returns only what the native record
 * stores.
 */
package com.kn.jni;

public class KN_Delivery_Report {
	private long swigCPtr;
	public boolean swigCMemOwn;

	public KN_Delivery_Report(long cPtr, boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	public KN_Delivery_Report() {
		this(CdeApiJNI.new_KN_Delivery_Report(), true);
	}

	/**
	 * A null report maps to address 0.
	 */
	public static long getCPtr(KN_Delivery_Report report) {
		return report == null ? 0L
				: report.swigCPtr;
	}

	/**
	 * Frees at most once: ownership is cleared before the native free and the address is zeroed
	 * after it, so later calls skip the block.
	 */
	public synchronized void delete() {
		if (this.swigCPtr != 0L) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = false;
				CdeApiJNI.delete_KN_Delivery_Report(this.swigCPtr);
			}
			this.swigCPtr = 0L;
		}
	}

	public void finalize() {
		delete();
	}

	/**
	 * Each getter reads the native field directly; no value is cached on the Java side.
	 */
	public int getNoOfFailCntMissed() {
		return CdeApiJNI.KN_Delivery_Report_noOfFailCntMissed_get(this.swigCPtr,
				this);
	}

	public int getNoOfFailCntOffline() {
		return CdeApiJNI.KN_Delivery_Report_noOfFailCntOffline_get(
				this.swigCPtr, this);
	}

	public int getNoOfFailCntRejected() {
		return CdeApiJNI.KN_Delivery_Report_noOfFailCntRejected_get(
				this.swigCPtr, this);
	}

	public int getNoOfFailCntUnavailable() {
		return CdeApiJNI.KN_Delivery_Report_noOfFailCntUnavailable_get(
				this.swigCPtr, this);
	}

	public int getNoOfSuccessfulCalls() {
		return CdeApiJNI.KN_Delivery_Report_noOfSuccessfulCalls_get(
				this.swigCPtr, this);
	}

	public int getTotalCount() {
		return CdeApiJNI.KN_Delivery_Report_totalCount_get(this.swigCPtr, this);
	}

	public void setNoOfFailCntMissed(int value) {
		CdeApiJNI.KN_Delivery_Report_noOfFailCntMissed_set(this.swigCPtr, this,
				value);
	}

	public void setNoOfFailCntOffline(int value) {
		CdeApiJNI.KN_Delivery_Report_noOfFailCntOffline_set(this.swigCPtr,
				this, value);
	}

	public void setNoOfFailCntRejected(int value) {
		CdeApiJNI.KN_Delivery_Report_noOfFailCntRejected_set(this.swigCPtr,
				this, value);
	}

	public void setNoOfFailCntUnavailable(int value) {
		CdeApiJNI.KN_Delivery_Report_noOfFailCntUnavailable_set(this.swigCPtr,
				this, value);
	}

	public void setNoOfSuccessfulCalls(int value) {
		CdeApiJNI.KN_Delivery_Report_noOfSuccessfulCalls_set(this.swigCPtr,
				this, value);
	}

	public void setTotalCount(int value) {
		CdeApiJNI.KN_Delivery_Report_totalCount_set(this.swigCPtr, this,
				value);
	}
}
