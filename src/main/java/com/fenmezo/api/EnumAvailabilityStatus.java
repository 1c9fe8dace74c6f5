/*
 * User availability states with int codes. The explicit constructor stores its code and sets the
 * counter to code + 1, and the no-argument one takes the next counter value, so AVAILABLE is 0,
 * DND 1 and INVALID_AVAIL_STS 2.
 */
package com.fenmezo.api;

public enum EnumAvailabilityStatus {
	ENUM_AVAILABLE(0),
	ENUM_DND,
	ENUM_INVALID_AVAIL_STS;
	public static class EnumValue{
		public static int counter;
		public static int nextValue(){return counter++;}
		public static int setValue(int value){counter = value;return value;}
	}
	public final int value;
	EnumAvailabilityStatus(){
		value = EnumValue.nextValue();
	}
	EnumAvailabilityStatus(int value){
		this.value = value;
		EnumValue.setValue(value + 1);
	}
	public static EnumAvailabilityStatus[] getAll(){
			return new EnumAvailabilityStatus[]{ENUM_AVAILABLE,
					ENUM_DND,ENUM_INVALID_AVAIL_STS};
	};
}
