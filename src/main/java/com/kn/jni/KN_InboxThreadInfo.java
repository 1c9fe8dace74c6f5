/*
 * Wraps a native struct with a single string field, the thread id, which is read and written
 * through CdeApiJNI using the held address; owned structs are freed by delete or at finalization.
 */
package com.kn.jni;

public class KN_InboxThreadInfo {
	  public transient boolean swigCMemOwn;
	  private transient long swigCPtr;

	  public KN_InboxThreadInfo(long cPtr, boolean cMemoryOwn)
	  {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  public KN_InboxThreadInfo()
	  {
	    this(CdeApiJNI.new_KN_InboxThreadInfo(), true);
	  }

	  public static long getCPtr(KN_InboxThreadInfo obj)
	  {
	    return obj == null ? 0 : obj.swigCPtr;
	  }

	  public synchronized void delete()
	  {
	    if (swigCPtr != 0) {
	      // Frees only when owned, and the flag is cleared first so a second delete skips the
	      // free.
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_InboxThreadInfo(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }

	  public void finalize()
	  {
	    delete();
	  }

	  public String getThreadId()
	  {
	    return CdeApiJNI.KN_InboxThreadInfo_threadId_get(swigCPtr, this);
	  }

	  public void setThreadId(String value)
	  {
	    CdeApiJNI.KN_InboxThreadInfo_threadId_set(swigCPtr, this, value);
	  }

	}
