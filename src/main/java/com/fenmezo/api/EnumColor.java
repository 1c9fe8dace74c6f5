/*
 * Eleven named colors with no numeric codes; getAll returns them in declaration order, so each
 * constant's array index equals its ordinal.
 */
package com.fenmezo.api;

public enum EnumColor {
	ENUM_VIOLET,
	ENUM_INDIGO,
	ENUM_GREEN,
	ENUM_BLUE,
	ENUM_YELLOW,
	ENUM_ORANGE,
	ENUM_RED,
	ENUM_BLACK,
	ENUM_WHITE,
	ENUM_BROWN,
	ENUM_PURPLE;
	
	public static EnumColor[] getAll(){
			return new EnumColor[]{ENUM_VIOLET,
					ENUM_INDIGO,ENUM_GREEN,ENUM_BLUE,ENUM_YELLOW,
					ENUM_ORANGE,ENUM_RED,ENUM_BLACK,ENUM_WHITE,ENUM_BROWN, ENUM_PURPLE};
	};
}
