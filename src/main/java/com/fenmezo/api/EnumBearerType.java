/*
 * Network bearer kinds with int codes: INVALID is pinned at -1, which sets the counter to 0, and
 * each later constant takes the next counter value, giving 3G 0, WIFI 1 and OTHERS 2.
 */
package com.fenmezo.api;

public enum EnumBearerType { 
	ENUM_NETWORK_BEARER_INVALID(-1),
	ENUM_NETWORK_BEARER_3G,
	ENUM_NETWORK_BEARER_WIFI,
	ENUM_NETWORK_BEARER_OTHERS;
	public static class EnumValue{
		public static int counter;
		public static int nextValue(){return counter++;}
		public static int setValue(int value){counter = value;return value;}
	}
	public final int value;
	EnumBearerType(){
		value = EnumValue.nextValue();
	}
	EnumBearerType(int value){
		this.value = value;
		EnumValue.setValue(value + 1);
	}
	public static EnumBearerType[] getAll(){
			return new EnumBearerType[]{ENUM_NETWORK_BEARER_INVALID,
					ENUM_NETWORK_BEARER_3G,ENUM_NETWORK_BEARER_WIFI,ENUM_NETWORK_BEARER_OTHERS};
	};
}
