/*
 * Wraps a native struct with a count, a short flag, an enum type and a char** list, all reached
 * through CdeApiJNI using the held address; ownership decides whether delete frees it.
 */
package com.kn.jni;

public class KN_LOC_SUB_T {
	  public transient boolean swigCMemOwn;
	  private transient long swigCPtr;

	  public KN_LOC_SUB_T(long cPtr, boolean cMemoryOwn)
	  {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  public KN_LOC_SUB_T()
	  {
	    this(CdeApiJNI.new_KN_LOC_SUB_T(), true);
	  }

	  public static long getCPtr(KN_LOC_SUB_T obj)
	  {
	    return obj == null ? 0 : obj.swigCPtr;
	  }

	  public synchronized void delete()
	  {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_LOC_SUB_T(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }

	  public void finalize()
	  {
	    delete();
	  }

	  public int getCountList()
	  {
	    return CdeApiJNI.KN_LOC_SUB_T_countList_get(swigCPtr, this);
	  }

	  public short getIsSub()
	  {
	    return CdeApiJNI.KN_LOC_SUB_T_isSub_get(swigCPtr, this);
	  }

	  public SWIGTYPE_p_p_char getSubList()
	  {
	    long cPtr = CdeApiJNI.KN_LOC_SUB_T_subList_get(swigCPtr, this);
	    // The char** is wrapped without ownership, and null comes back when the native pointer is
	    // zero.
	    return cPtr == 0 ? null : new SWIGTYPE_p_p_char(cPtr, false);
	  }

	  public KN_LOC_SUB_TYPE_E getSubType()
	  {
	    // swigToEnum maps the native int to an enum constant.
	    return KN_LOC_SUB_TYPE_E.swigToEnum(CdeApiJNI.KN_LOC_SUB_T_subType_get(swigCPtr, this));
	  }

	  public void setCountList(int value)
	  {
	    CdeApiJNI.KN_LOC_SUB_T_countList_set(swigCPtr, this, value);
	  }

	  public void setIsSub(short value)
	  {
	    CdeApiJNI.KN_LOC_SUB_T_isSub_set(swigCPtr, this, value);
	  }

	  public void setSubList(SWIGTYPE_p_p_char value)
	  {
	    // Only the raw pointer is passed, with no Java object beside it, unlike the struct setters
	    // in this package.
	    CdeApiJNI.KN_LOC_SUB_T_subList_set(swigCPtr, this, SWIGTYPE_p_p_char.getCPtr(value));
	  }

	  public void setSubType(KN_LOC_SUB_TYPE_E value)
	  {
	    // A null value throws NullPointerException at swigValue before the native call.
	    CdeApiJNI.KN_LOC_SUB_T_subType_set(swigCPtr, this, value.swigValue());
	  }

	}
