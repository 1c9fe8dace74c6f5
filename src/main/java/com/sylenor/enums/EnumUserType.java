/*
 * Gives each user type a fixed integer from 0 to 4, read through value or getValue. The numbers
 * follow declaration order, so ordinal and value currently agree.
 */
package com.sylenor.enums;

public enum EnumUserType {

	ENUM_USER_NORMAL(0),
	ENUM_USER_SUPERVISOR(1),
	ENUM_USER_DISPATCHER(2),
	ENUM_USER_PDR(3),
	ENUM_USER_INVALID(4),;
	
	public final int value;
	
	private EnumUserType(int value) {
		this.value = value;
		EnumValue.setCurrent(value+1);
	}

	public static EnumUserType[] allValues() {
	
		return new EnumUserType[] {
				ENUM_USER_NORMAL,
				ENUM_USER_SUPERVISOR,
				ENUM_USER_DISPATCHER,
				ENUM_USER_PDR,
				ENUM_USER_INVALID,
				
		};
	}
	
	public int getValue() {
		return this.value;
	}

	public static class EnumValue {
		public static int current = 0;
		
		public static int setCurrent(int _current){
			current = _current;
			return current;
		}
	}
}
