/*
 * Traversal kinds that hold no code of their own. allValues returns a new array of all four
 * constants in declaration order, matching their ordinals 0 to 3.
 */
package com.fenmezo.api;

public enum EnumTraversal {
	
	ENUM_TAB_TRAVERSAL,
	ENUM_SUB_TAB_TRAVERSABLE,
	ENUM_CALLABLE_SCREEN_TRAVERSAL,
	ENUM_CALLABLE_CONTACT_SELECTED;

	
	
	public static EnumTraversal[] allValues(){
		return new EnumTraversal[] {ENUM_TAB_TRAVERSAL,
                                    ENUM_SUB_TAB_TRAVERSABLE,
                                    ENUM_CALLABLE_SCREEN_TRAVERSAL,
                                    ENUM_CALLABLE_CONTACT_SELECTED};
	}

}
