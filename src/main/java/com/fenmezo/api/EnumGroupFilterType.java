/*
 * Maps group filter choices to int codes 0 to 3. PRE_ARRANGED is pinned to 0, and the three later
 * constants take 1, 2 and 3 from a counter during construction, in declaration order.
 */
package com.fenmezo.api;

public enum EnumGroupFilterType {
	
	ENUM_GROUP_FILTER_PRE_ARRANGED	(0),
	ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED,
	ENUM_GROUP_FILTER_ALL,
	ENUM_INVALID_FILTER_TYPE;
	
	 /** Retrieves all the values */
		public static EnumGroupFilterType[] allValues(){
			return new EnumGroupFilterType[] {ENUM_GROUP_FILTER_PRE_ARRANGED,
		                        			  ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED,
		                        			  ENUM_GROUP_FILTER_ALL,
		                        			  ENUM_INVALID_FILTER_TYPE};
		}
		
		public final int code;
		/** Hands out the next code to constants declared without an explicit one */
		public static class EnumValue
		{
			public static int counter;
			/**
			 * Returns the current counter and then increments it, so successive implicit constants
			 * get consecutive codes.
			 */
			public static int allocate(){
			   return counter++;
			}
			public static int setCounter(int newCounter){
				counter = newCounter;
				return counter;
			}
		}
		
		EnumGroupFilterType(){
			this.code = EnumValue.allocate();
		}

		EnumGroupFilterType(int code){
			this.code = code;
			// Sets the counter to one past this code, so the following implicit constant continues
			// from here.
			EnumValue.setCounter(code+1);
		}
		
		 public int getCode() {
		        return code;
		    }
	

}
