/*
 * Network and data connection states carry explicit codes that start at 100 and rise by one to
 * UNKNOWN at 110. EVENT_NO_IP_CHANGED sits at 104 among them despite its different prefix.
 */
package com.fenmezo.api;

public enum EnumNetworkState {
	
	ENUM_DATA_CONNECTED 		(100),
	ENUM_DATA_DISCONNECTED		(101),
	ENUM_SYSTEM_POWEROFF		(102),
	ENUM_IPADDRESS_CHANGED		(103),
	EVENT_NO_IP_CHANGED		(104),
	ENUM_WAIT_TIMER_EXPIRY		(105),
	ENUM_TRANSITION_IN_PROGRESS	(106),
	ENUM_TRANSITION_SUCCESS		(107),
	ENUM_TRANSITION_FAILED		(108),
	ENUM_SIM_STATE_ABSENT		(109),
	ENUM_UNKNOWN			(110);
	
	
	public static EnumNetworkState[] allValues(){
		// Builds a new eleven-element array on each call, in declaration order.
		return new EnumNetworkState[] {ENUM_DATA_CONNECTED,
                                       ENUM_DATA_DISCONNECTED,
                                       ENUM_SYSTEM_POWEROFF,
                                       ENUM_IPADDRESS_CHANGED,
                                       EVENT_NO_IP_CHANGED,
                                       ENUM_WAIT_TIMER_EXPIRY,
                                       ENUM_TRANSITION_IN_PROGRESS,
                                       ENUM_TRANSITION_SUCCESS,
                                       ENUM_TRANSITION_FAILED,
                                       ENUM_SIM_STATE_ABSENT,
                                       ENUM_UNKNOWN};
	}
	public int code ;
	
	/**
	 * Stores the explicit code, which is read through the public field since no getter is
	 * declared.
	 */
	EnumNetworkState(int code){
		this.code =code;
	}

}
