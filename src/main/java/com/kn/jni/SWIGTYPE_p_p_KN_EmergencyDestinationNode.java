/*
 * Non-owning object around a native address; the constructor copies the long, ignoring futureUse,
 * and getCPtr maps null to 0.
 */
package com.kn.jni;

public class SWIGTYPE_p_p_KN_EmergencyDestinationNode {
  private long swigCPtr;

  public SWIGTYPE_p_p_KN_EmergencyDestinationNode(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_KN_EmergencyDestinationNode() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_KN_EmergencyDestinationNode obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
