/*
 * Wraps a native list record made of a user array and a separate count, each stored through
 * CdeApiJNI with the record's address and this wrapper. Ownership comes from construction, and
 * delete or finalize frees an owned record once.
 */
package com.kn.jni;

public class KN_AuthorizedUserList {
	  private transient long swigCPtr;

	  public transient boolean swigCMemOwn;

	  public KN_AuthorizedUserList(long cPtr, boolean cMemoryOwn)
	  {
	    this.swigCMemOwn = cMemoryOwn;
	    this.swigCPtr = cPtr;
	  }

	  public static long getCPtr(KN_AuthorizedUserList obj) {
	    return obj == null ? 0L : obj.swigCPtr;
	  }

	  @Override
	  public void finalize() {
	    delete();
	  }

	  public synchronized void delete()
	  {
	    if (this.swigCPtr != 0L) {
	      if (this.swigCMemOwn) {
	        this.swigCMemOwn = false;
	        CdeApiJNI.delete_KN_AuthorizedUserList(this.swigCPtr);
	      }
	      this.swigCPtr = 0L;
	    }
	  }

	  /**
	   * The setter takes a raw pointer wrapper and passes only its address, while the getter
	   * returns a Java String array produced by the native call, so the two directions use
	   * different types.
	   */
	  public void setAuthorizedUsers(SWIGTYPE_p_p_char authorizedUsers) {
	    CdeApiJNI.KN_AuthorizedUserList_authorizedUsers_set(this.swigCPtr, this, SWIGTYPE_p_p_char.getCPtr(authorizedUsers));
	  }

	  public String[] getAuthorizedUsers() {
	    return CdeApiJNI.KN_AuthorizedUserList_authorizedUsers_get(this.swigCPtr, this);
	  }

	  public void setNumberOfAuthorizedUsers(long numberOfAuthorizedUsers) {
	    CdeApiJNI.KN_AuthorizedUserList_numberOfAuthorizedUsers_set(this.swigCPtr, this, numberOfAuthorizedUsers);
	  }

	  public long getNumberOfAuthorizedUsers(){
	    return CdeApiJNI.KN_AuthorizedUserList_numberOfAuthorizedUsers_get(this.swigCPtr, this);
	  }

	  public KN_AuthorizedUserList(){
	    this(CdeApiJNI.new_KN_AuthorizedUserList(), true);
	  }
}
