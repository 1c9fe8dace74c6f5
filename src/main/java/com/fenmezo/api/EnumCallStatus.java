/*
 * Call progress states with codes 0 to 12 in declaration order, so each constant's code equals its
 * ordinal.
 */
package com.fenmezo.api;

public enum EnumCallStatus {
    ENUM_UNKNOWN (0),
    ENUM_CONNECTED(1),
    ENUM_DISCONNECTED(2),
    ENUM_RINGING(3),
    ENUM_ANSWERING(4),
    ENUM_DIALING(5),
    ENUM_HANGINGUP(6),
    ENUM_FLOOR_CHANGE(7),
    ENUM_RECONNECTING_CALL(8),
    ENUM_RECONNECTING_CALL_PARTICIPANT(9),
    ENUM_RECONNECTING_CALL_PARTICIPANT_COMPLETED(10),
    ENUM_CONNECTION_RESTORED(11),
    ENUM_CALL_RECONNECTED(12);

	public int value;
	EnumCallStatus (int val) { value = val; }	
	/**
	 * The array follows declaration order, so a constant's index in it also equals its code, for
	 * example ENUM_RINGING at index 3.
	 */
	public static EnumCallStatus[] getAll(){
			return new EnumCallStatus[]{ENUM_UNKNOWN, ENUM_CONNECTED,
					ENUM_DISCONNECTED,ENUM_RINGING,ENUM_ANSWERING,
					ENUM_DIALING,ENUM_HANGINGUP,ENUM_FLOOR_CHANGE,
					ENUM_RECONNECTING_CALL, ENUM_RECONNECTING_CALL_PARTICIPANT,
					ENUM_RECONNECTING_CALL_PARTICIPANT_COMPLETED,ENUM_CONNECTION_RESTORED,ENUM_CALL_RECONNECTED};
	}
	public int getValue() { return value; }
}
