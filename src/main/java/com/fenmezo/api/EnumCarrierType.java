/*
 * Carrier kinds with int codes: OFF_CARRIER is pinned at 0 and sets the counter to 1, so
 * ON_CARRIER gets 1 and INVALID_CARRIER 2.
 */
package com.fenmezo.api;

public enum EnumCarrierType { 
	ENUM_OFF_CARRIER(0),
	ENUM_ON_CARRIER,
	ENUM_INVALID_CARRIER;
	
	public static class EnumValue{
		public static int counter;
		public static int nextValue(){return counter++;}
		public static int setValue(int value){counter = value;return value;}
	}
	public final int value;
	EnumCarrierType(){
		value = EnumValue.nextValue();
	}
	EnumCarrierType(int value){
		this.value = value;
		EnumValue.setValue(value + 1);
	}
	public static EnumCarrierType[] getAll(){
			return new EnumCarrierType[]{ENUM_OFF_CARRIER,
					ENUM_ON_CARRIER,ENUM_INVALID_CARRIER};
	}
	public int getValue() { return value; }
}
