/*
 * Subscription states where NOT_CONFIGURED is pinned to 0 and the nine constants after it take 1
 * through 9 from a counter in declaration order, so ENABLED is 1 and INVALID_SUBSCRIPTION_STATE is
 * 9. NETWORK_ERROR is set explicitly to 1046, which moves the counter to 1047.
 */
package com.fenmezo.api;

public enum EnumSubscriptionStatus {

	ENUM_SUBSCRIPTION_NOT_CONFIGURED 	(0),
	ENUM_SUBSCRIPTION_ENABLED,
	ENUM_SUBSCRIPTION_CANCELLED,
	ENUM_SUBSCRIPTION_DELETED,
	ENUM_SUBSCRIPTION_SIM_SWAP,
	ENUM_SUBSCRIPTION_DATA_RESET,
	KN_SUBSCRIPTION_CLIENT_TYPE_CHANGED,
	KN_SUBSCRIPTION_CRED_CHANGED,
	KN_SUBSCRIPTION_MSISDN_CHANGED,
	ENUM_INVALID_SUBSCRIPTION_STATE,
	/**
	 * This explicit code does not depend on position; inserting a constant before this one changes
	 * only the implicit codes above it.
	 */
	ENUM_NETWORK_ERROR 	(1046);
	
	public static EnumSubscriptionStatus[] allValues(){
		return new EnumSubscriptionStatus[] {ENUM_SUBSCRIPTION_NOT_CONFIGURED,
                                             ENUM_SUBSCRIPTION_ENABLED,
                                             ENUM_SUBSCRIPTION_CANCELLED,
                                             ENUM_SUBSCRIPTION_DELETED,
                                             ENUM_SUBSCRIPTION_SIM_SWAP,
                                             ENUM_SUBSCRIPTION_DATA_RESET,
                                             KN_SUBSCRIPTION_CLIENT_TYPE_CHANGED,
                                             KN_SUBSCRIPTION_CRED_CHANGED,
                                             KN_SUBSCRIPTION_MSISDN_CHANGED,
                                             ENUM_INVALID_SUBSCRIPTION_STATE,
                                             ENUM_NETWORK_ERROR};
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
	
	EnumSubscriptionStatus(){
		// Each implicit constant takes the counter value and bumps it: DATA_RESET gets 5, which
		// leaves 6 for CLIENT_TYPE_CHANGED.
		this.code = EnumValue.allocate();
	}

	EnumSubscriptionStatus(int code){
		this.code = code;
            EnumValue.setCounter(code+1);
	}
}
