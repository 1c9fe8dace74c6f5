/*
 * Exposes a native client configuration record, a file length and a file content string, through
 * getters and setters that each read or write one native field through CdeApiJNI at the stored
 * address.
 */
package com.kn.jni;

public class KN_ClientConfigInfo {
    private transient long swigCPtr;

    public transient boolean swigCMemOwn;

    public KN_ClientConfigInfo(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public KN_ClientConfigInfo()
    {
        this(CdeApiJNI.new_KN_ClientConfigInfo(), true);
    }

    public static long getCPtr(KN_ClientConfigInfo obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Frees native memory only when this wrapper owns it, then zeroes swigCPtr so a repeated
     * delete or the finalizer does nothing.
     */
    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                CdeApiJNI.delete_KN_ClientConfigInfo(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    public void finalize()
    {
        // Lets garbage collection release an owned record that was never deleted explicitly.
        delete();
    }

    public int getFileLen()
    {
        return CdeApiJNI.KN_ClientConfigInfo_fileLen_get(swigCPtr, this);
    }

    public String getPFileContent()
    {
        return CdeApiJNI.KN_ClientConfigInfo_pFileContent_get(swigCPtr, this);
    }

    public void setFileLen(int fileLen)
    {
        CdeApiJNI.KN_ClientConfigInfo_fileLen_set(swigCPtr, this, fileLen);
    }

    public void setPFileContent(String pFileContent)
    {
        CdeApiJNI.KN_ClientConfigInfo_pFileContent_set(swigCPtr, this, pFileContent);
    }

}
