package com.sylenor.enums;

/**
 *
 * Enumeration for regroup operation type.
 */
public enum EnumRegroupOpType
{
	/**
	 * Codes start at 1, one above the ordinal, so CREATE has ordinal 0 but value 1. Use
	 * getValue(), not ordinal(), where the code is needed.
	 */
	ENUM_OPTYPE_REGROUP_CREATE(0x01),  /**< Regroup creation request. */
	ENUM_OPTYPE_REGROUP_UPDATE(0x02), /**< Regroup update requet. */
	ENUM_OPTYPE_REGROUP_DELETE(0x03);  /**< Regroup deletion request. */

	public int value;
	private EnumRegroupOpType(int value)
	{
		this.value = value;
	}

	public static EnumRegroupOpType[] allValues() {
		EnumRegroupOpType[] values = {
			ENUM_OPTYPE_REGROUP_CREATE,
			ENUM_OPTYPE_REGROUP_UPDATE,
			ENUM_OPTYPE_REGROUP_DELETE
		};
		return values;
	}

	public int getValue() {
		return this.value;
	}
}
