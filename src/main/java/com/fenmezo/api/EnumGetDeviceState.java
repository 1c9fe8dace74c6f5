/*
 * Gives each device activation state an int code. The first constant is pinned to 0, and the
 * others take consecutive codes from a counter as they are built in declaration order, so
 * NOT_ACTIVATED is 0, ACTIVATED is 1 and DELETED is 7.
 */
package com.fenmezo.api;

public enum EnumGetDeviceState {

	ENUM_DEV_STATE_NOT_ACTIVATED	(0),
	ENUM_DEV_STATE_ACTIVATED,
	ENUM_DEV_STATE_SIM_SWAP,
	ENUM_DEV_STATE_DATA_RESET,
	ENUM_INVALID_DEV_ACT_STATE,
	ENUM_NETWORK_ERROR,
	ENUM_DEV_STATE_CANCELLED,
	ENUM_DEV_STATE_DELETED;
	
	/**
	 * Builds a new array on each call, listing the constants in declaration order.
	 */
	public static EnumGetDeviceState[] allValues(){
		return new EnumGetDeviceState[] {ENUM_DEV_STATE_NOT_ACTIVATED,
                                         ENUM_DEV_STATE_ACTIVATED,
                                         ENUM_DEV_STATE_SIM_SWAP,
                                         ENUM_DEV_STATE_DATA_RESET,
                                         ENUM_INVALID_DEV_ACT_STATE,
                                         ENUM_NETWORK_ERROR,
                                         ENUM_DEV_STATE_CANCELLED,
                                         ENUM_DEV_STATE_DELETED};
	}
	
	public final int code;
	/** Hands out the next code to constants declared without an explicit one */
	public static class EnumValue
	{
		public static int counter;
		public static int allocate(){
		   return counter++;
		}
		public static int setCounter(int newCounter){
		   counter = newCounter;
              return counter;
		}
	}
	
	/**
	 * Takes the counter's current value and then advances it, so inserting or reordering constants
	 * shifts every later code.
	 */
	EnumGetDeviceState(){
		this.code = EnumValue.allocate();
	}

	EnumGetDeviceState(int code){
		this.code = code;
            // Makes the next implicit code follow this one: code 0 leaves the counter at 1 for
            // ACTIVATED.
            EnumValue.setCounter(code+1);
	}
}
