/*
 * Video window kinds, with RENDER coded 0 and PREVIEW coded 1, read through the public code field;
 * allValues returns both in a new array.
 */
package com.fenmezo.api;

public enum EnumVideoWindowType {
	
	ENUM_VIDEO_WINDOW_RENDER 	(0),
	ENUM_VIDEO_WINDOW_PREVIEW 	(1);
		
	
	public static EnumVideoWindowType[] allValues(){
		return new EnumVideoWindowType[] {ENUM_VIDEO_WINDOW_RENDER,
                                          ENUM_VIDEO_WINDOW_PREVIEW};
	}
	public int code ;
	
	EnumVideoWindowType(int code){
		this.code =code;
	}

}
