/*
 * Subscription types with CORPORATE pinned to 0, and with PUBLIC, CORPORATE_PUBLIC and INVALID
 * taking 1, 2 and 3 from a counter in declaration order; getCode returns the code.
 */
package com.fenmezo.api;

public enum EnumSubscriptionType {
	
	ENUM_SUBCRIPTION_TYPE_CORPORATE		(0),
	ENUM_SUBCRIPTION_TYPE_PUBLIC,
	ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC,
	ENUM_SUBCRIPTION_TYPE_INVALID;
	
	
	/** Retrieves all the values */
	public static EnumSubscriptionType[] allValues(){
		// Builds a new array on each call, in declaration order.
		return new EnumSubscriptionType[] {ENUM_SUBCRIPTION_TYPE_CORPORATE,
		        							ENUM_SUBCRIPTION_TYPE_PUBLIC,
		        							ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC,
		        							ENUM_SUBCRIPTION_TYPE_INVALID};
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
	
	EnumSubscriptionType(){
		// Draws the next code from the counter, which the explicit constructor left at 1 after
		// CORPORATE.
		this.code = EnumValue.allocate();
	}

	EnumSubscriptionType(int code){
		this.code = code;
            EnumValue.setCounter(code+1);
	}
	
	 public int getCode() {
	        return code;
	    }

}
