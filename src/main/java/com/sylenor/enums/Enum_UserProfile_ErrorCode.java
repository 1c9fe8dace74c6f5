/*
 * Names the error categories a user-profile operation can report, and getAll returns a new array
 * of all five in declaration order.
 */
package com.sylenor.enums;

public enum Enum_UserProfile_ErrorCode 
{
	CANNOT_CALL_API,
	PROFILE_LIST_RETRY,
	PROFILE_DOC_RETRY,
	GENERIC,
	USER_ACTION_REJECTED,
	;
	
	
	public static Enum_UserProfile_ErrorCode[] getAll()
	{
		return ( new Enum_UserProfile_ErrorCode[] {
				CANNOT_CALL_API,
				PROFILE_LIST_RETRY,
				PROFILE_DOC_RETRY,
				GENERIC,
				USER_ACTION_REJECTED });
	}
}
