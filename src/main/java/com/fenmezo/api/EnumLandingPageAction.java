/*
 * Names landing page choices with explicit codes 0 to 6, with NONE at 0. The codes are read
 * through the public code field, since no getter is declared.
 */
package com.fenmezo.api;

public enum EnumLandingPageAction {
	
	ENUM_LANDINGPAGE_NONE 		(0),
	ENUM_LANDINGPAGE_HISTORY 	(1),
	ENUM_LANDINGPAGE_CONTACT 	(2),
	ENUM_LANDINGPAGE_GROUP		(3),
	ENUM_LANDINGPAGE_FAV_CNT	(4),
	ENUM_LANDINGPAGE_FAV_GRP	(5),
	ENUM_LANDINGPAGE_MAP		(6);
	
	public static EnumLandingPageAction[] allValues(){
		// Returns a new array on each call, ordered as declared.
		return new EnumLandingPageAction[] {ENUM_LANDINGPAGE_NONE,
                                            ENUM_LANDINGPAGE_HISTORY,
                                            ENUM_LANDINGPAGE_CONTACT,
                                            ENUM_LANDINGPAGE_GROUP,
                                            ENUM_LANDINGPAGE_FAV_CNT,
                                            ENUM_LANDINGPAGE_FAV_GRP,
                                            ENUM_LANDINGPAGE_MAP};
	}
	public int code ;
	
	/**
	 * Stores the explicit code, so constants may be reordered without changing their codes.
	 */
	EnumLandingPageAction(int code){
		this.code =code;
	}

}
