/*
 * Lists landing page choices with codes from 0x0000 to 0x0006 in declaration order, so each value
 * equals its ordinal. Inserting a constant without renumbering breaks that match.
 */
package com.sylenor.enums;

public enum Enum_Landing_Page_Action {

	ENUM_LANDING_PAGE_NONE(0x0000),
	ENUM_LANDING_PAGE_HISTORY(0x0001),
	ENUM_LANDING_PAGE_CONTACT(0x0002),
	ENUM_LANDING_PAGE_GROUP(0x0003),	
	ENUM_LANDING_PAGE_FAV_CNT(0x0004),	
	ENUM_LANDING_PAGE_FAV_GRP(0x0005),	
	ENUM_LANDING_PAGE_MAP(0x0006);

	public int value;
	
	Enum_Landing_Page_Action(int value) {
		this.value = value;
	}

	/**
	 * Returns a new array on each call, in declaration order.
	 */
	public static Enum_Landing_Page_Action[] allValues() {
		return new Enum_Landing_Page_Action[] {
				ENUM_LANDING_PAGE_NONE,
				ENUM_LANDING_PAGE_HISTORY,
				ENUM_LANDING_PAGE_CONTACT,
				ENUM_LANDING_PAGE_GROUP,
				ENUM_LANDING_PAGE_FAV_CNT,
				ENUM_LANDING_PAGE_FAV_GRP,
				ENUM_LANDING_PAGE_MAP};
	}
}
