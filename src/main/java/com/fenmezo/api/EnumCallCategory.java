/*
 * Call categories with fixed hex codes from -1 up to 6, read through value or getValue.
 */
package com.fenmezo.api;

public enum EnumCallCategory {
	
	CALL_CATEGORY_INVALID			(-1),
	CALL_CATEGORY_PTT_CALL			(0x00),		
	CALL_CATEGORY_FD_CALL			(0x01),
	CALL_CATEGORY_VIDEO_CALL		(0x02),
	CALL_CATEGORY_VIDEO_PULL		(0x03),
	CALL_CATEGORY_AMBIENT_CALL_TU	(0x04),
	CALL_CATEGORY_AMBIENT_CALL_AU	(0x05),
	CALL_CATEGORY_DISCREET_CALL_AU	(0x06);
	
	/**
	 * Each constructor call sets counter to its code plus one, so once the last constant is built
	 * it holds 7; there is no nextValue here, so every constant must be given its code explicitly.
	 */
	public static class EnumValue{
		public static int counter;
		public static int setValue(int value){counter = value;return value;}
	}
	
	public final int value;

    EnumCallCategory(int value) {  
    	this.value = value;
    	EnumValue.setValue( value + 1);  
    }
	
	public static EnumCallCategory[] getAll(){
			return new EnumCallCategory[]{CALL_CATEGORY_INVALID,
					CALL_CATEGORY_PTT_CALL,CALL_CATEGORY_FD_CALL,CALL_CATEGORY_VIDEO_CALL,
					CALL_CATEGORY_VIDEO_PULL,CALL_CATEGORY_AMBIENT_CALL_TU,CALL_CATEGORY_AMBIENT_CALL_AU,
					CALL_CATEGORY_DISCREET_CALL_AU};
	
	}
	public int getValue() 	{ return value; }
}
