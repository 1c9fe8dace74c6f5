/*
 * Device login types with int codes: IMPLICIT is pinned at 1 and sets the counter to 2, so
 * EXPLICIT is 2 and INVALID 3; no constant has code 0.
 */
package com.fenmezo.api;

public enum EnumGetDeviceLoginType {
	ENUM_DEV_LOGIN_IMPLICIT (1),
	ENUM_DEV_LOGIN_EXPLICIT,
	ENUM_DEV_LOGIN_INVALID;
	
	public static class EnumValue{
		public static int counter;
		public static int nextValue(){return counter++;}
		public static int setValue(int value){counter = value;return value;}
	}
	public final int value;
	EnumGetDeviceLoginType(){
		value = EnumValue.nextValue();
	}
	EnumGetDeviceLoginType(int value){
		this.value = value;
		EnumValue.setValue(value + 1);
	}
	public static EnumGetDeviceLoginType[] getAll(){
			return new EnumGetDeviceLoginType[]{ENUM_DEV_LOGIN_IMPLICIT,
					ENUM_DEV_LOGIN_EXPLICIT,ENUM_DEV_LOGIN_INVALID};
	};
	public int getValue() { return value; }
}
