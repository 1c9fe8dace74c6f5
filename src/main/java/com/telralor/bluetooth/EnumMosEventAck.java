/*
 * Acknowledgement types for MOS events: private and group calls, floor control, call end, round
 * trips, PTX contact and text, and channel switching.
 */
package com.telralor.bluetooth;

public enum EnumMosEventAck {
	PRIVATE_CALL_ACK,
	GROUP_CALL_ACK,
	FLOOR_RELEASE_ACK,
	FLOOR_REQUESTED_ACK,
	END_CALL_ACK,
	NETWORK_ROUND_TRIP_ACK,
	SELECT_FIRST_PTX_CONTACT_ACK,
	SEND_PTX_TEXT_ACK,
	CHANNEL_SWITCH_REQUEST_ACK;
	
	/**
	 * Returns a new array of all nine constants in declaration order.
	 */
	public static EnumMosEventAck[] listAll(){
		return new EnumMosEventAck[]{
								PRIVATE_CALL_ACK,
								GROUP_CALL_ACK,
								FLOOR_RELEASE_ACK,
								FLOOR_REQUESTED_ACK,
								END_CALL_ACK,
								NETWORK_ROUND_TRIP_ACK,
								SELECT_FIRST_PTX_CONTACT_ACK,
								SEND_PTX_TEXT_ACK,
								CHANNEL_SWITCH_REQUEST_ACK};
	}
}
