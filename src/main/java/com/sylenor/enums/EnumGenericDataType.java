/*
 * Single-constant data-type enum; getAll returns a new one-element array holding it.
 */
package com.sylenor.enums;

public enum EnumGenericDataType {
	/* Self PTT Number get */
	ENUM_SELF_PTT_NUMBER;
	
	public static EnumGenericDataType[] getAll()
	{
		EnumGenericDataType[] values = { ENUM_SELF_PTT_NUMBER }; 
		return values;
	}

}
