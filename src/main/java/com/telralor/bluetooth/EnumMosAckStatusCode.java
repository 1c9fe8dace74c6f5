/*
 * Status codes for MOS acknowledgements; listAll returns a new array of all four in declaration
 * order.
 */
package com.telralor.bluetooth;

public enum EnumMosAckStatusCode {
	
	NO_CONTACT_PRESENT,
	NO_GROUP_PRESENT,
	MOS_EVENT_SUCCESS,
	MOS_EVENT_FAILURE;

	public static EnumMosAckStatusCode[] listAll(){
		return new EnumMosAckStatusCode[]{NO_CONTACT_PRESENT, 
										  NO_GROUP_PRESENT, 
										  MOS_EVENT_SUCCESS, 
										  MOS_EVENT_FAILURE};
	}
}
