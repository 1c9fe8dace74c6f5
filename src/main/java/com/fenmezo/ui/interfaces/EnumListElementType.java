/*
 * Names the three kinds of list element; allValues builds a new array of all three, in declaration
 * order, on every call.
 */
package com.fenmezo.ui.interfaces;

/**
 * enum for a type of list element 
 */
public enum EnumListElementType {
	
	ENUM_ELEMENT_IS_CONTACT,ENUM_ELEMENT_IS_GROUP, ENUM_ELEMENT_IS_GROUP_MEMBER ;

	private EnumListElementType(){};
	
	public static EnumListElementType[] allValues() {
		return new EnumListElementType[] { ENUM_ELEMENT_IS_CONTACT,ENUM_ELEMENT_IS_GROUP, ENUM_ELEMENT_IS_GROUP_MEMBER } ;
	}

}
