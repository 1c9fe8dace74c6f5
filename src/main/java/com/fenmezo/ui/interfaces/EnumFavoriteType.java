package com.fenmezo.ui.interfaces;

/**
 * enum for a favorite type of list element 
 */
public enum EnumFavoriteType {

	ENUM_FAVOURITE_CONTACT,ENUM_FAVOURITE_GROUP ;

	private EnumFavoriteType(){};
	
	/**
	 * Returns a new array on every call, so a caller can change it without affecting other
	 * callers.
	 */
	public static EnumFavoriteType[] allValues() {
		return new EnumFavoriteType[] { ENUM_FAVOURITE_CONTACT,ENUM_FAVOURITE_GROUP, } ;
	}

}
