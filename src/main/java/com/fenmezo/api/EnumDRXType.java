/*
 * Two DRX modes with codes 0 for default and 1 for reduced, read through getValue.
 */
package com.fenmezo.api;

public enum EnumDRXType {
	ENUM_DEFAULT_MODE (0),
	ENUM_REDUCED_MODE(1);

	public int value;
	EnumDRXType (int val) { value = val; }	
	public static EnumDRXType[] getAll(){
			return new EnumDRXType[]{ENUM_DEFAULT_MODE,
					ENUM_REDUCED_MODE};
	};
	public int getValue()     { return value; }
}
