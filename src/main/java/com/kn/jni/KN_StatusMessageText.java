/*
 * Wraps a native status-message text record holding form, long-description and short-description
 * strings. Each setter writes the native field and also keeps the passed Java object in a public
 * field, so the last value set stays reachable from this wrapper. The getters instead read the
 * native pointer and return a new non-owning wrapper, not the stored object.
 */
package com.kn.jni;

public class KN_StatusMessageText {
	/**
	 * These three hold the last wrappers passed to the matching setters, and stay null until that
	 * setter runs.
	 */
	public KN_GenericString formString = null;
	public KN_GenericString longDescString = null;
	public KN_GenericString shortDescString = null;
	private transient long swigCPtr;
	public transient boolean swigCMemOwn;

	public KN_StatusMessageText(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(KN_StatusMessageText obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				CdeApiJNI.delete_KN_StatusMessageText(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setFormText(KN_GenericString value) {
		CdeApiJNI.KN_StatusMessageText_formText_set(swigCPtr, this, KN_GenericString.getCPtr(value), value);
		// Runs after the native write; a null value also clears the Java field.
		setFormString(value);
	}

	/**
	 * Returns a new wrapper on every call, so even after setFormText it is not the same object as
	 * formString.
	 */
	public KN_GenericString getFormText() {
		long cPtr = CdeApiJNI.KN_StatusMessageText_formText_get(swigCPtr, this);
		return (cPtr == 0) ? null : new KN_GenericString(cPtr, false);
	}

	public void setLongDescText(KN_GenericString value) {
		CdeApiJNI.KN_StatusMessageText_longDescText_set(swigCPtr, this, KN_GenericString.getCPtr(value), value);
		setLongDescString(value);
	}

	public KN_GenericString getLongDescText() {
		long cPtr = CdeApiJNI.KN_StatusMessageText_longDescText_get(swigCPtr, this);
		return (cPtr == 0) ? null : new KN_GenericString(cPtr, false);
	}

	public void setShortDescText(KN_GenericString value) {
		CdeApiJNI.KN_StatusMessageText_shortDescText_set(swigCPtr, this, KN_GenericString.getCPtr(value), value);
		setShortDescString(value);
	}

	public KN_GenericString getShortDescText() {
		long cPtr = CdeApiJNI.KN_StatusMessageText_shortDescText_get(swigCPtr, this);
		return (cPtr == 0) ? null : new KN_GenericString(cPtr, false);
	}

	public KN_StatusMessageText() {
		this(CdeApiJNI.new_KN_StatusMessageText(), true);
	}

	private void setFormString(KN_GenericString formString) {
		this.formString = formString;
	}

	private void setLongDescString(KN_GenericString longDescString) {
		this.longDescString = longDescString;
	}

	private void setShortDescString(KN_GenericString shortDescString) {
		this.shortDescString = shortDescString;
	}

}
