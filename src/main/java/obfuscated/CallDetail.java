/*
 * Keeps one call's record: its times, duration, title, direction and source. Group-call delivery
 * state exists only for broadcast group calls. The constructor decides once whether a
 * DeliveryReport is made. Every group-state setter then checks for it, so on other call types
 * those setters do nothing and isActive returns false.
 */
package obfuscated;

public class CallDetail extends CallRecordBase implements CallRecord
{

	/**
	 * Stays null unless the constructor was given ENUM_BROADCAST_GROUP_CALL, and nothing here
	 * assigns it later.
	 */
	public DeliveryReport groupCallState = null;

	public CallDetail(CallType sourceInf)
	{
		if ( CallType.ENUM_BROADCAST_GROUP_CALL == sourceInf )
		{
			/** broadcast group call state information **/
			groupCallState = new DeliveryReport();
		}
	}

	/**
	 * @return the groupCallState
	 */
	public DeliveryReport getGroupCallState()
	{
		return groupCallState;
	}

	/**
	 * @param mode
	 *            the group call mode to set
	 */
	public void setGroupCallMode(int mode)
	{
		// Non-broadcast calls have no report, so the mode is dropped silently rather than raising
		// an exception.
		if ( groupCallState != null )
		{
			groupCallState.setMode(mode);
		}
	}

	/**
	 * 
	 * @param endTime
	 */
	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}
	
	/**
	 * 
	 * @param remoteNumber
	 */
	public void setTitle(String remoteNumber)
	{
		// The remote number becomes the title, which getTitle later returns unchanged.
		this.title = remoteNumber;
	}
	
	/**
	 * 
	 * @param callType
	 */
	public void setCallType(CallDirection callType)
	{
		this.callType = callType;
	}
	
	/**
	 * 
	 * @param callSource
	 */
	public void setCallSource(CallType callSource)
	{
		this.callSource = callSource;
	}
	
	/**
	 * 
	 * @param muteStatus
	 */
	public void setMuted(boolean muteStatus)
	{
		if ( groupCallState != null )
		{
			groupCallState.setMuted(muteStatus);
		}
	}
	
	/**
	 * 
	 * @param volume
	 */
	public void setVolume(int volume)
	{
		if ( groupCallState != null )
		{
			groupCallState.setVolume(volume);
		}
	}
	
	/**
	 * 
	 * @param startTime
	 */
	public void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}
	
	/**
	 * 
	 * @return false when there is no group call state
	 */
	public boolean isActive()
	{
		// A call created without broadcast group state is always reported inactive, whatever its
		// times or duration.
		return ( groupCallState != null )? groupCallState.isActive(): false;
	}
	
	/**
	 * @param broadcastCallPriority
	 */
	public void setPriority(int broadcastCallPriority)
	{
		if ( groupCallState != null )
		{
			groupCallState.setPriority(broadcastCallPriority);
		}
	}

	/**
	 * 
	 * @param duration
	 */
	public void setDuration(long duration)
	{
		this.duration = duration;
	}
	
	/**
	 * @param retryCount
	 */
	public void setRetryCount(int retryCount)
	{
		if ( groupCallState != null )
		{
			groupCallState.setRetryCount(retryCount);
		} 

	}

	/**
	 * @param statusCode
	 */
	public void setStatusCode(int statusCode)
	{
		if ( groupCallState != null )
		{
			groupCallState.setStatusCode(statusCode);
		}
	}
	
	/**
	 * Like the other group setters, this is a no-op for calls that are not broadcast group calls.
	 */
	public void setErrorCode(int errorCode)
	{

		if ( groupCallState != null )
		{
			groupCallState.setErrorCode(errorCode);
		}
	}

	public CallDirection getCallType()
	{
		return this.callType;
	}

	public long getEndTime()
	{
		return this.endTime;
	}

	public long getStartTime() 
	{
		return this.startTime;
	}
	
	public
	CallType getCallSource()
	{
		return callSource;
	}

	public String getTitle()
	{
		return title;
	}

	public long getDuration()
	{
		return this.duration;
	}

	
	
}
