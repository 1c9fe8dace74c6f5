/*
 * Maps each recipient attribute to a fixed integer code. Zero marks the invalid entry, and the
 * other four take consecutive codes from 0x6F to 0x72.
 */
package com.sylenor.enums;

public enum Enum_RECIPIENT_ATTRIBUTE_9X 
{
	RECIPIENT_ATTRIBUTE_9X_INVALID(0),
	RECIPIENT_ATTRIBUTE_9X_BGC(0x6F),
	RECIPIENT_ATTRIBUTE_9X_CORP(0x70),
	RECIPIENT_ATTRIBUTE_9X_PUBLIC(0x71),
	RECIPIENT_ATTRIBUTE_9X_CORP_PUBLIC(0x72),
	;
	
	// constructor
	public int code;
	private Enum_RECIPIENT_ATTRIBUTE_9X(int code) 
	{
		this.code=code;
	}

	public int getCode() {
		return code;
	}
	
	/**
	 * Builds a new array on each call, listing the constants in declaration order.
	 */
	public static Enum_RECIPIENT_ATTRIBUTE_9X[] getAll()
	{
		return ( new Enum_RECIPIENT_ATTRIBUTE_9X[] {
				RECIPIENT_ATTRIBUTE_9X_INVALID,
				RECIPIENT_ATTRIBUTE_9X_BGC,
				RECIPIENT_ATTRIBUTE_9X_CORP,
				RECIPIENT_ATTRIBUTE_9X_PUBLIC,
				RECIPIENT_ATTRIBUTE_9X_CORP_PUBLIC });
	}
	
}
