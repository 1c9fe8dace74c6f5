/*
 * Defines four operation constants with no explicit numeric codes, so only their names and
 * declaration order tell them apart.
 */
package com.sylenor.enums;

public enum EnumOperationFenmezoApp {
	ENUM_OPERATION_ADD_CONTACT,
	ENUM_OPERATION_DELETE_CONTACT,
	ENUM_OPERATION_SYNC_END,
	ENUM_OPERATION_ALL_REG_SUCCESS;
	
	/**
	 * Builds a new array on every call, in declaration order.
	 */
	public static EnumOperationFenmezoApp[] allValues() {
		EnumOperationFenmezoApp[] values = {
			ENUM_OPERATION_ADD_CONTACT,
			ENUM_OPERATION_DELETE_CONTACT,
			ENUM_OPERATION_SYNC_END,
			ENUM_OPERATION_ALL_REG_SUCCESS
		};
		return values;
	}
}
