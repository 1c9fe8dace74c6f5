/*
 * Wraps a native argument record that carries an untyped data pointer, a numeric type tag and a
 * string-array length, each read and written through CdeApiJNI by the held handle. The no-argument
 * constructor allocates an owned record, and the two-argument one adopts an existing handle,
 * owning it or not as told. delete releases an owned record only once and zeroes the handle,
 * because later calls find it already zero.
 */
package com.kn.jni;

public class KN_GenericArgStructure {
  public boolean swigCMemOwn;
  private long swigCPtr;

  public KN_GenericArgStructure(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_GenericArgStructure() {
    this(CdeApiJNI.new_KN_GenericArgStructure(), true);
  }

  public static long getCPtr(KN_GenericArgStructure obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_GenericArgStructure(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public SWIGTYPE_p_void getData() {
    long cPtr = CdeApiJNI.KN_GenericArgStructure_data_get(swigCPtr, this);
    // A zero native pointer maps to null; otherwise the returned wrapper does not own the
    // pointed-to data, so dropping it frees nothing.
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public KN_GENERIC_DATA_TYPE getDataType() {
    return KN_GENERIC_DATA_TYPE.swigToEnum(CdeApiJNI.KN_GenericArgStructure_dataType_get(swigCPtr, this));
  }

  public int getGenericStringArrayLen() {
    return CdeApiJNI.KN_GenericArgStructure_genericStringArrayLen_get(swigCPtr, this);
  }

  public void setData(SWIGTYPE_p_void value) {
    CdeApiJNI.KN_GenericArgStructure_data_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  /**
   * Takes the raw int tag, while the getter maps the stored tag back to the enum.
   */
  public void setDataType(int value) {
    CdeApiJNI.KN_GenericArgStructure_dataType_set(swigCPtr, this, value);
  }
  private Object genericObject = null;

  public void setGenericObject(Object object) {
	genericObject = object;
  }
  public void setGenericStringArrayLen(int value) {
    CdeApiJNI.KN_GenericArgStructure_genericStringArrayLen_set(swigCPtr, this, value);
  }

}
