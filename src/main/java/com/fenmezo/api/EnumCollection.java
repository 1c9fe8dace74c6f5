/*
 * Kinds of stored collection; getAll returns a fresh array of all three in declaration order.
 */
package com.fenmezo.api;

public enum EnumCollection {
	ENUM_CONTACTS_COLLECTION,
	ENUM_GROUPS_COLLECTION,
	ENUM_CONVERSATIONS_COLLECTION;
	
	public static EnumCollection[] getAll(){
			return new EnumCollection[]{ENUM_CONTACTS_COLLECTION,
					ENUM_GROUPS_COLLECTION,ENUM_CONVERSATIONS_COLLECTION};
	};
}
