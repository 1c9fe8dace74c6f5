/*
 * Pairs each recipient type with an integer code. Zero marks the invalid entry, and the other
 * three take consecutive codes from 0x65 to 0x67.
 */
package com.sylenor.enums;

public enum Enum_RECIPIENT_TYPE_9X 
{
	RECIPIENT_TYPE_9X_INVALID(0),
	RECIPIENT_TYPE_9X_GROUP(0x65),
	RECIPIENT_TYPE_9X_CONTACT(0x66),
	RECIPIENT_TYPE_9X_ADHOC_GROUP(0x67);
	
	// constructor
	public int code;
	private Enum_RECIPIENT_TYPE_9X(int code) 
	{
		this.code=code;
	}

	public int getCode() {
		return code;
	}
	
	/**
	 * Returns a new array on each call, in declaration order.
	 */
	public static Enum_RECIPIENT_TYPE_9X[] getAll()
	{
		return ( new Enum_RECIPIENT_TYPE_9X[] {
				RECIPIENT_TYPE_9X_INVALID,
				RECIPIENT_TYPE_9X_GROUP,
				RECIPIENT_TYPE_9X_CONTACT,
				RECIPIENT_TYPE_9X_ADHOC_GROUP });
	}
	

}
