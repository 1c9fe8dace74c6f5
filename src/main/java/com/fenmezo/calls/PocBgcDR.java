package com.fenmezo.calls;

/**
 * Plain holder for broadcast group call details. Every field is public, so the setters are not the
 * only way to change the values.
 */
public class PocBgcDR {
	public int groupId;
	public int memberCount;
	public int queuePosition ;
	public int durationSeconds;
	public int errorCode;
	public int retryCount;
	public boolean emergency;
	/**
	 * Sets every field explicitly. Java defaults give the same values, so this only makes the
	 * starting state visible.
	 */
	public  PocBgcDR (){
		queuePosition=0;
		groupId=0;
		memberCount=0;
		durationSeconds=0;
		errorCode=0;
		retryCount=0;
		emergency=false;
	}

	/**
	 * Returns groupId of BGC PTX Call.
	 * 
	 * @return group id
	 */
	  public int getGroupId() {
		    return this.groupId;
	    }
	  /**
	   * Sets the number of participants in BGC PTX Call.
	   * @param count member count
	   */
	  public void setMemberCount( int count ) {
		    this.memberCount = count;
	    }
	  /**
	   * set the emergency state of the BGC PTX call.
	   * @param emergency
	   */
	  public void setEmergency( boolean emergency ) {
		    this.emergency = emergency;
	    }
	 
	  /**
	   * Sets position in call Queue.
	   * 
	   * @param position for the requestor
	   * 
	   */
	  public void setQueuePosition(int position) {
		  queuePosition=position;
	  }
	  /**
	   * Return true if call is Emergency BGC PTX Call else false
	   * @return
	   */
	  public boolean isEmergency() {
		    return this.emergency;
	    }
	  /**
	   * Returns errorcode of BGC PTX call
	   * 
	   */
	  public int getErrorCode() {
		    return this.errorCode;
	    }
	  /**
	   * set the Group ID for the BGC PTX call.
	   * @param groupId
	   */
	  public void setGroupId( int groupId ) {
		    this.groupId = groupId;
	    }
	  /**
	   * gets the retry count of the BGC PTX call
	   * @return retry count 
	   */
	  public int getRetryCount( ) {
		    return this.retryCount;
	    }
	  /**
	   * Sets the call duration for the BGC PTX call.
	   * @param  durationSeconds
	   */

	public void setDurationSeconds(int durationSeconds) {
		this.durationSeconds = durationSeconds;
	}
	/**
	 * Sets the error code for the BGC PTX call.
	 * @param  errorCode
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	/**
	 * Sets the retry count for the BGC PTX call.
	 * @param retryCount
	 */
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
}
