/*
 * Java handle on a native JSON record. It holds a pointer to the record and a flag saying whether
 * this wrapper frees it; the string and its length are read and written through CdeApiJNI calls.
 */
package com.kn.jni;

import com.fenmezo.ui.util.Logger;

public class KN_Generic_JSON {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    public KN_Generic_JSON(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public KN_Generic_JSON() {
        this(CdeApiJNI.new_KN_Generic_JSON(), true);
    }

    public static long getCPtr(KN_Generic_JSON obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    /**
     * Frees the native record only if this wrapper owns it, then zeroes the pointer, so a repeated
     * call or a later finalize does nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                CdeApiJNI.delete_KN_Generic_JSON(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }
    }

    public void finalize() {
        // Logs on every finalization, including for non-owning wrappers such as those returned by
        // other classes' getters.
        Logger.logInfo("KN_Generic_JSON", "finalize delete()");
        this.delete();
    }

    public void setAJson(String value) {
        CdeApiJNI.KN_Generic_JSON_aJson_set(this.swigCPtr, this, value);
    }

    public String getAJson() {
        return CdeApiJNI.KN_Generic_JSON_aJson_get(this.swigCPtr, this);
    }

    public void setUiJsonLen(long value) {
        CdeApiJNI.KN_Generic_JSON_uiJsonLen_set(this.swigCPtr, this, value);
    }

    public long getUiJsonLen() {
        return CdeApiJNI.KN_Generic_JSON_uiJsonLen_get(this.swigCPtr, this);
    }
}
