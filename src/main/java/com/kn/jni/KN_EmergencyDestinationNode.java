/*
 * Read-only Java handle over one native emergency destination entry, exposing its URI, priority
 * and target type. KN_EmergencyDestinationNode_Array.getitem creates non-owning instances.
 */
package com.kn.jni;

public class KN_EmergencyDestinationNode {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * With cMemoryOwn true, delete and finalize free the pointer. With false, the memory is left
   * with whoever owns it.
   */
  public KN_EmergencyDestinationNode(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_EmergencyDestinationNode() {
    this(CdeApiJNI.new_KN_EmergencyDestinationNode(), true);
  }

  public static long getCPtr(KN_EmergencyDestinationNode obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_EmergencyDestinationNode(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public String getEntryUri() {
    return CdeApiJNI.KN_EmergencyDestinationNode_entryUri_get(swigCPtr, this);
  }

  public int getEntryPriority() {
    return CdeApiJNI.KN_EmergencyDestinationNode_entryPriority_get(swigCPtr, this);
  }

  public KN_EMERGENCY_TARGET_TYPE getEntryType() {
    // Unknown native type codes throw IllegalArgumentException from swigToEnum.
    return KN_EMERGENCY_TARGET_TYPE.swigToEnum(CdeApiJNI.KN_EmergencyDestinationNode_entryType_get(swigCPtr, this));
  }

}
