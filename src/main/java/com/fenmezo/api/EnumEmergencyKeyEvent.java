/*
 * Emergency key events with int codes: TOGGLE is pinned at 0, setting the counter to 1, and each
 * later constant takes the next value, so DECLARE is 1, CANCEL 2, KEYDOWN 3 and KEYUP 4. The
 * counter class is nested in this enum, so its count is separate from other enums' counters.
 */
package com.fenmezo.api;

public enum EnumEmergencyKeyEvent {

	ENUM_EVENT_TOGGLE (0),
	ENUM_EVENT_DECLARE,
	ENUM_EVENT_CANCEL,
	ENUM_EVENT_KEYDOWN,
	ENUM_EVENT_KEYUP;

	public static class EnumValue{
		public static int counter;
		public static int nextValue(){return counter++;}
		public static int setValue(int value){counter = value;return value;}
	}
	public final int value;
	EnumEmergencyKeyEvent(){ 
	    value = EnumValue.nextValue(); 
	}
	EnumEmergencyKeyEvent( int value) {  
    	this.value = value;
    	EnumValue.setValue( value + 1); 
	}
	public static EnumEmergencyKeyEvent[] getAll(){
			return new EnumEmergencyKeyEvent[]{ENUM_EVENT_TOGGLE,
					ENUM_EVENT_DECLARE,ENUM_EVENT_CANCEL,ENUM_EVENT_KEYDOWN,ENUM_EVENT_KEYUP};
	};
	public int getValue() { return value; }
};
