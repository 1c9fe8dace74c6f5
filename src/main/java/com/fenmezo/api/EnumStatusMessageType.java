/*
 * Status message types with INVALID pinned to 0, and with INSTANT, FORM and MAX taking 1, 2 and 3
 * from a counter as the constants are built in declaration order.
 */
package com.fenmezo.api;

public enum EnumStatusMessageType {

	KN_STATUSMESSAGE_TYPE_INVALID (0),
	KN_STATUSMESSAGE_TYPE_INSTANT,
	KN_STATUSMESSAGE_TYPE_FORM,
	KN_STATUSMESSAGE_TYPE_MAX;
	
	 public static EnumStatusMessageType[] allValues(){
			return new EnumStatusMessageType[] {KN_STATUSMESSAGE_TYPE_INVALID,
				                                KN_STATUSMESSAGE_TYPE_INSTANT,
				                                KN_STATUSMESSAGE_TYPE_FORM,
				                                KN_STATUSMESSAGE_TYPE_MAX};
		}
	    public final int code;
		/** Hands out the next code to constants declared without an explicit one */
		public static class EnumValue
		{
			public static int counter;
			public static int allocate(){
			   // Hands back the current count and then advances it, so MAX ends at 3 and the
			   // counter at 4.
			   return counter++;
			}
			public static int setCounter(int newCounter){
				counter =newCounter;
	               return counter;
			}
		}
	    
	    EnumStatusMessageType(){
			this.code = EnumValue.allocate();
		}

	    EnumStatusMessageType(int code){
			this.code = code;
	        EnumValue.setCounter(code+1);
		}
}
