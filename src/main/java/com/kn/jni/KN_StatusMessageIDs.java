/*
 * Wraps a native record holding three string identifiers, for the conversation, the message
 * replied to and the message itself, each read and written by CdeApiJNI calls using the record's
 * pointer. The no-argument constructor allocates and owns the native record. The other constructor
 * adopts a pointer and owns it only if cMemoryOwn is true. delete frees owned memory at most once
 * and zeroes the pointer.
 */
package com.kn.jni;

public class KN_StatusMessageIDs {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KN_StatusMessageIDs(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KN_StatusMessageIDs obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * synchronized, and the owner flag is cleared before the free, so delete from finalize and from
   * user code cannot both free the same pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_KN_StatusMessageIDs(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setConversationID(String value) {
    CdeApiJNI.KN_StatusMessageIDs_conversationID_set(swigCPtr, this, value);
  }

  public String getConversationID() {
    return CdeApiJNI.KN_StatusMessageIDs_conversationID_get(swigCPtr, this);
  }

  public void setInReplyToMessageID(String value) {
    CdeApiJNI.KN_StatusMessageIDs_inReplyToMessageID_set(swigCPtr, this, value);
  }

  public String getInReplyToMessageID() {
    return CdeApiJNI.KN_StatusMessageIDs_inReplyToMessageID_get(swigCPtr, this);
  }

  public void setMessageID(String value) {
    CdeApiJNI.KN_StatusMessageIDs_messageID_set(swigCPtr, this, value);
  }

  public String getMessageID() {
    return CdeApiJNI.KN_StatusMessageIDs_messageID_get(swigCPtr, this);
  }

  public KN_StatusMessageIDs() {
    this(CdeApiJNI.new_KN_StatusMessageIDs(), true);
  }

}
