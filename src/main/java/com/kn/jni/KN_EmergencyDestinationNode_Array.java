/*
 * Indexed access to a native array of destination node pointers. setitem records each Java node in
 * a list alongside the native write, and getitem prefers that cached object. frompointer and cast
 * convert to and from the pointer-to-pointer type used by KN_EmergencyConfigInfo's destination
 * list.
 */
package com.kn.jni;

public class KN_EmergencyDestinationNode_Array {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  /**
   * Holds the wrappers passed to setitem. This keeps them reachable, so their finalizers cannot
   * free native nodes the array still points to.
   */
  private java.util.ArrayList<KN_EmergencyDestinationNode> al = new java.util.ArrayList<KN_EmergencyDestinationNode>();

  public KN_EmergencyDestinationNode_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_EmergencyDestinationNode_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_EmergencyDestinationNode_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    if (al != null) {
      al.clear();
      al = null;
    }
    delete();
  }

  public KN_EmergencyDestinationNode_Array(int nelements) {
    this(CdeApiJNI.new_KN_EmergencyDestinationNode_Array(nelements), true);
  }

  public static KN_EmergencyDestinationNode_Array frompointer(SWIGTYPE_p_p_KN_EmergencyDestinationNode t) {
    long cPtr = CdeApiJNI.KN_EmergencyDestinationNode_Array_frompointer(SWIGTYPE_p_p_KN_EmergencyDestinationNode.getCPtr(t));
    return (cPtr == 0) ? null : new KN_EmergencyDestinationNode_Array(cPtr, false);
  }

  public KN_EmergencyDestinationNode getitem(int index) {
    long cPtr = CdeApiJNI.KN_EmergencyDestinationNode_Array_getitem(swigCPtr, this, index);
    // The native getitem has already run, but a non-null cached entry wins over a fresh wrapper.
    // After setitem(2, v) on a new array the list is [null, null, v], so index 2 returns v and
    // index 0 returns a new non-owning wrapper.
    if (al != null && al.size() > 0 && index < al.size() && al.get(index) != null) {
      return (al.get(index));
    }
    return (cPtr == 0) ? null : new KN_EmergencyDestinationNode(cPtr, false);
  }

  public void setitem(int index, KN_EmergencyDestinationNode value) {
    // Pads the list with nulls up to index so that set stays in range.
    while (al.size() <= index) {
      al.add(null);
    }
    al.set(index, value);
    CdeApiJNI.KN_EmergencyDestinationNode_Array_setitem(swigCPtr, this, index, KN_EmergencyDestinationNode.getCPtr(value), value);
  }

  public SWIGTYPE_p_p_KN_EmergencyDestinationNode cast() {
    long cPtr = CdeApiJNI.KN_EmergencyDestinationNode_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_KN_EmergencyDestinationNode(cPtr, false);
  }
}
