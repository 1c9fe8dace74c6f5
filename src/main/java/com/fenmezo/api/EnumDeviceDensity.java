/*
 * Screen density buckets with codes 0 (unknown) through 4 (extra high) in declaration order;
 * getValue returns the code.
 */
package com.fenmezo.api;

public enum EnumDeviceDensity {
	ENUM_DENSITY_UNKOWN (0),
	ENUM_DENSITY_LOW (1),
	ENUM_DENSITY_MEDIUM (2),
	ENUM_DENSITY_HIGH(3),
	ENUM_DENSITY_XHIGH(4);

	public int value;
	EnumDeviceDensity (int val) { value = val; }	
	public static EnumDeviceDensity[] getAll(){
			return new EnumDeviceDensity[] {ENUM_DENSITY_UNKOWN,
					ENUM_DENSITY_LOW,ENUM_DENSITY_MEDIUM,ENUM_DENSITY_HIGH,
					ENUM_DENSITY_XHIGH};
	};
	public int getValue() { return value; }
}
