package com.sylenor.enums;

/**
 * There is no value field. ordinal() runs from KPOC 0 to INVALID 3, so INVALID here is last, not
 * 0.
 */
public enum EnumMemberCorp {
	/* PTT Number belongs to KPOC */
	ENUM_MEMBER_CORP_KPOC,
	/* PTT Number belongs to external corporate hosted in MPTT*/
	ENUM_MEMBER_CORP_EXT_MPTT,
	/* PTT Number belongs to external corporate (Not in MPTT)*/
	ENUM_MEMBER_CORP_EXT,
	/* Invalid */
	ENUM_MEMBER_CORP_INVALID;

	public static EnumMemberCorp[] getAll()
	{
        EnumMemberCorp[] values = { ENUM_MEMBER_CORP_KPOC, ENUM_MEMBER_CORP_EXT_MPTT, ENUM_MEMBER_CORP_EXT, ENUM_MEMBER_CORP_INVALID };
		return values;
	}
}
