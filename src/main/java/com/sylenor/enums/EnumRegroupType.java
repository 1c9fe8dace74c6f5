/*
 * Tells whether a regroup request targets a user, code 0, or a group, code 1.
 */
package com.sylenor.enums;

/*!
    *
    * Enumeration for regroup Request's type.
    */
public enum EnumRegroupType
{
    ENUM_REGROUP_TYPE_USER(0x00),
    ENUM_REGROUP_TYPE_GROUP(0x01);
	/**
	 * Public and mutable; getValue() returns this same number.
	 */
	public int value;
	private EnumRegroupType(int value)
	{
		this.value = value;
	}
	/**
	 * Returns a new array each call, in declaration order.
	 */
	public static EnumRegroupType[] allValues() {
		EnumRegroupType[] values = {
			    ENUM_REGROUP_TYPE_USER,
			    ENUM_REGROUP_TYPE_GROUP
		};
		return values;
	}
	public int getValue() {
		return this.value;
	}
}
