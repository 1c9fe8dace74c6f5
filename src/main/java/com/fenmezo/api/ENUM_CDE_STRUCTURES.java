/*
 * Single-constant enum; getAll returns a new one-element array holding it.
 */
package com.fenmezo.api;

public enum ENUM_CDE_STRUCTURES { 
	ENUM_STRUCT_KN_LocationInfo;
	public static ENUM_CDE_STRUCTURES[] getAll(){
			return new ENUM_CDE_STRUCTURES[]{ENUM_STRUCT_KN_LocationInfo};
	};
}
