/*
 * Mostly read-only Java handle over a native emergency configuration record, with each getter
 * forwarding the stored address to CdeApiJNI. Only the destination list has a setter. That list
 * crosses as a pointer-to-pointer handle, which KN_EmergencyDestinationNode_Array.frompointer can
 * index and whose cast result setEmrgDstNodeList accepts.
 */
package com.kn.jni;

public class KN_EmergencyConfigInfo {
  private transient long swigCPtr;
  /**
   * Decides whether delete frees the native record. It is true through the no-argument constructor
   * or when a caller passes true.
   */
  public transient boolean swigCMemOwn;

  public KN_EmergencyConfigInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public KN_EmergencyConfigInfo() {
    this(CdeApiJNI.new_KN_EmergencyConfigInfo(), true);
  }

  public static long getCPtr(KN_EmergencyConfigInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the record only when this object owns it, then clears the pointer, so repeated calls do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_EmergencyConfigInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public int getEmrLocTimer() {
    return CdeApiJNI.KN_EmergencyConfigInfo_emrLocTimer_get(swigCPtr, this);
  }

  public KN_EMERGENCY_CALL_MODE getEmrgCallMode() {
    // A native code outside KN_EMERGENCY_CALL_MODE throws IllegalArgumentException.
    // getEmrgHardPTTMode converts its value the same way.
    return KN_EMERGENCY_CALL_MODE.swigToEnum(CdeApiJNI.KN_EmergencyConfigInfo_emrgCallMode_get(swigCPtr, this));
  }

  public short getEmrgCancelReaonPopup() {
    return CdeApiJNI.KN_EmergencyConfigInfo_emrgCancelReaonPopup_get(swigCPtr, this);
  }

  public void setEmrgDstNodeList(SWIGTYPE_p_p_KN_EmergencyDestinationNode value) {
    // Stores only the address the handle holds (0 for null). This object keeps no reference to the
    // handle itself.
    CdeApiJNI.KN_EmergencyConfigInfo_emrgDstNodeList_set(swigCPtr, this, SWIGTYPE_p_p_KN_EmergencyDestinationNode.getCPtr(value));
  }

  public SWIGTYPE_p_p_KN_EmergencyDestinationNode getEmrgDstNodeList() {
    long cPtr = CdeApiJNI.KN_EmergencyConfigInfo_emrgDstNodeList_get(swigCPtr, this);
    // Returns a non-owning handle, or null when the native list pointer is 0.
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_EmergencyDestinationNode(cPtr, false);
  }

  public KN_EMERGENCY_DESTINATION_TYPE getEmrgDstType() {
    return KN_EMERGENCY_DESTINATION_TYPE.swigToEnum(CdeApiJNI.KN_EmergencyConfigInfo_emrgDstType_get(swigCPtr, this));
  }

  public KN_EMERGENCY_CALL_MODE getEmrgHardPTTMode() {
    return KN_EMERGENCY_CALL_MODE.swigToEnum(CdeApiJNI.KN_EmergencyConfigInfo_emrgHardPTTMode_get(swigCPtr, this));
  }

  public short getEmrgTalkGrpSteeringMode() {
    return CdeApiJNI.KN_EmergencyConfigInfo_emrgTalkGrpSteeringMode_get(swigCPtr, this);
  }

  public short getIncomingEmrgAlertConfig() {
    return CdeApiJNI.KN_EmergencyConfigInfo_incomingEmrgAlertConfig_get(swigCPtr, this);
  }

  public short getOutgoingEmrgAlertConfig() {
    return CdeApiJNI.KN_EmergencyConfigInfo_outgoingEmrgAlertConfig_get(swigCPtr, this);
  }

  public short getSelfEmrgCancelFlag() {
    return CdeApiJNI.KN_EmergencyConfigInfo_selfEmrgCancelFlag_get(swigCPtr, this);
  }

  public short getSelfEmrgStartFlag() {
    return CdeApiJNI.KN_EmergencyConfigInfo_selfEmrgStartFlag_get(swigCPtr, this);
  }

}
